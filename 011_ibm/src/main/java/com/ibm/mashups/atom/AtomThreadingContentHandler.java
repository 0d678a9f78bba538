package com.ibm.mashups.atom;

import com.ibm.mashups.xml.ResettableContentHandler;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Interface for Atom_Threading format content handlers.
 *
 * The Atom_Publishing extension to Atom is handled by the
 * AtomPublishingContentHandler interface. The Atom_Threading extension to Atom
 * is handled by the AtomThreadingContentHandler interface.
 */
public interface AtomThreadingContentHandler
    extends ResettableContentHandler
{
    String COPYRIGHT =
        "Licensed Materials - Property of IBM, , " +
        "(C) 5724-U69 Copyright IBM Corp. 2008 - All Rights reserved. " +
        "US Government Users Restricted Rights - Use, duplication or disclosure " +
        "restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * ref, href, source and type correspond to the ATOM_THR_ATTR_* names in Constants.
     */
    void startInReplyTo(String ref, String href, String source, String type, Attributes atts)
        throws SAXException;

    void endInReplyTo()
        throws SAXException;

    /**
     * Unlike in-reply-to, total gets no attributes lifted out. Only atts is passed.
     */
    void startTotal(Attributes atts)
        throws SAXException;

    void endTotal()
        throws SAXException;
}
