/*
 * Adds to the publishing callbacks a way to read and replace the AtomPublishingContentHandler an
 * implementation holds.
 */
package com.ibm.mashups.atom;

/**
 * Interface for resetting the Atom_Publishing-specific core of a content handler.
 */
public interface ResettableAtomPublishingContentHandler
    extends AtomPublishingContentHandler
{
    String COPYRIGHT =
        "Licensed Materials - Property of IBM, , " +
        "(C) 5724-U69 Copyright IBM Corp. 2008 - All Rights reserved. " +
        "US Government Users Restricted Rights - Use, duplication or disclosure " +
        "restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Used with the getter, it lets a caller swap the held handler and put the previous one back
     * afterwards.
     */
    void setAtomPublishingContentHandler(AtomPublishingContentHandler atomPublishingContentHandler);
    AtomPublishingContentHandler getAtomPublishingContentHandler();
}
