package com.ibm.mashups.atom;

import org.xml.sax.ContentHandler;
import org.xml.sax.XMLFilter;

/**
 * Interface for XML filters for Atom format documents.
 *
 * The Atom_Publishing extension to Atom is handled by the
 * AtomPublishingContentHandler interface. The Atom_Threading extension to Atom
 * is handled by the AtomThreadingContentHandler interface.
 */
public interface AtomXMLReader
    extends XMLFilter
{
    String COPYRIGHT =
        "Licensed Materials - Property of IBM, , " +
        "(C) 5724-U69 Copyright IBM Corp. 2008 - All Rights reserved. " +
        "US Government Users Restricted Rights - Use, duplication or disclosure " +
        "restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Sets the receiver of Atom callbacks, independent of the plain SAX handler below.
     */
    void setAtomContentHandler(AtomContentHandler atomContentHandler);
    /**
     * Redeclared from XMLFilter, so ordinary SAX events can target a separate handler.
     */
    void setContentHandler(ContentHandler contentHandler);
}
