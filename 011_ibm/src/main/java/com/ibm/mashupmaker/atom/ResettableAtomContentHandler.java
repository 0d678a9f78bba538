package com.ibm.mashupmaker.atom;

/**
 * Generic interface for Atom Content Handler that allows configuration of the underlying Atom event handler.
 */
public interface ResettableAtomContentHandler extends AtomContentHandler 
{
    /**
     * Set the underlying Atom content handler.
     */
    public void setAtomContentHandler(AtomContentHandler contentHandler);

    /**
     * Get the underlying Atom content handler.
     */
    public AtomContentHandler getAtomContentHandler();
}
