/*
 * Adds to the Atom callbacks a way to read and replace the AtomContentHandler an implementation
 * holds.
 */
package com.ibm.mashups.atom;

/**
 * Interface for resetting the ATOM-specific core of a content handler.
 */
public interface ResettableAtomContentHandler
    extends AtomContentHandler
{
    String COPYRIGHT =
        "Licensed Materials - Property of IBM, , " +
        "(C) 5724-U69 Copyright IBM Corp. 2008 - All Rights reserved. " +
        "US Government Users Restricted Rights - Use, duplication or disclosure " +
        "restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * With the getter below, code can save the current handler, install another and restore the
     * saved one later.
     */
    void setAtomContentHandler(AtomContentHandler atomContentHandler);
    AtomContentHandler getAtomContentHandler();
}
