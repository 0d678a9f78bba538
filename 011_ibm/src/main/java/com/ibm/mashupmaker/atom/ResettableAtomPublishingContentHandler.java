package com.ibm.mashupmaker.atom;

/**
 * Generic interface for Atom Publishing Protocol Content Handler that allows configuration of the underlying content handler.
 */
public interface ResettableAtomPublishingContentHandler extends AtomPublishingContentHandler 
{
    /**
     * Set the underlying Atom Publishing Protocol content handler.
     */
    public void setAtomPublishingContentHandler(AtomPublishingContentHandler contentHandler);

    /**
     * Get the underlying Atom Publishing Protocol content handler.
     */
    public AtomPublishingContentHandler getAtomPublishingContentHandler();
}
