package com.ibm.mashupmaker.atom;

/**
 * Generic interface for Atom Threading Content Handler that allows configuration of the underlying content handler.
 */
public interface ResettableAtomThreadingContentHandler extends AtomThreadingContentHandler 
{
    /**
     * Set the underlying Atom Threading content handler.
     */
    public void setAtomThreadingContentHandler(AtomThreadingContentHandler contentHandler);

    /**
     * Get the underlying Atom Threading content handler.
     */
    public AtomThreadingContentHandler getAtomThreadingContentHandler();
}
