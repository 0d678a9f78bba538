package com.ibm.mashups.atom;

import org.xml.sax.ContentHandler;
import org.xml.sax.XMLFilter;

/**
 * Interface for XML filters for Atom_Threading format documents.
 *
 * The Atom_Publishing extension to Atom is handled by the
 * AtomPublishingContentHandler interface. The Atom_Threading extension to Atom
 * is handled by the AtomThreadingContentHandler interface.
 */
public interface AtomThreadingXMLReader
    extends XMLFilter
{
    String COPYRIGHT =
        "Licensed Materials - Property of IBM, , " +
        "(C) 5724-U69 Copyright IBM Corp. 2008 - All Rights reserved. " +
        "US Government Users Restricted Rights - Use, duplication or disclosure " +
        "restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Sets the receiver of Atom_Threading callbacks, which is separate from the plain SAX handler
     * below.
     */
    void setAtomThreadingContentHandler(AtomThreadingContentHandler atomThreadingContentHandler);
    /**
     * Redeclared from XMLFilter, so ordinary SAX events can go to a different handler than
     * threading callbacks.
     */
    void setContentHandler(ContentHandler contentHandler);
}
