package com.ibm.mashups.atom;

import org.xml.sax.ContentHandler;
import org.xml.sax.XMLFilter;

/**
 * Interface for XML filters for Atom_Publishing format documents.
 *
 * The Atom_Publishing extension to Atom is handled by the
 * AtomPublishingContentHandler interface. The Atom_Threading extension to Atom
 * is handled by the AtomThreadingContentHandler interface.
 */
public interface AtomPublishingXMLReader
    extends XMLFilter
{
    String COPYRIGHT =
        "Licensed Materials - Property of IBM, , " +
        "(C) 5724-U69 Copyright IBM Corp. 2008 - All Rights reserved. " +
        "US Government Users Restricted Rights - Use, duplication or disclosure " +
        "restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Sets the receiver of Atom_Publishing callbacks, which is separate from the plain SAX handler
     * below.
     */
    void setAtomPublishingContentHandler(AtomPublishingContentHandler atomPublishingContentHandler);
    /**
     * Redeclares the setter inherited from XMLFilter, so plain SAX events and publishing callbacks
     * can go to different handlers.
     */
    void setContentHandler(ContentHandler contentHandler);
}
