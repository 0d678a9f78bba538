/*
 * Declares start and end callbacks for the service documents and entry controls of the Atom
 * publishing model: service, workspace, collection, accept, categories, control, draft and edited.
 * As in AtomContentHandler, attribute values a handler commonly needs come in as separate strings,
 * and end methods take no arguments.
 */
package com.ibm.mashups.atom;

import com.ibm.mashups.xml.ResettableContentHandler;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Interface for Atom_Publishing format content handlers.
 *
 * The Atom_Publishing extension to Atom is handled by the
 * AtomPublishingContentHandler interface. The Atom_Threading extension to Atom
 * is handled by the AtomThreadingContentHandler interface.
 */
public interface AtomPublishingContentHandler
    extends ResettableContentHandler
{
    String COPYRIGHT =
        "Licensed Materials - Property of IBM, , " +
        "(C) 5724-U69 Copyright IBM Corp. 2008 - All Rights reserved. " +
        "US Government Users Restricted Rights - Use, duplication or disclosure " +
        "restricted by GSA ADP Schedule Contract with IBM Corp.";

    void startService(Attributes atts)
        throws SAXException;

    void endService()
        throws SAXException;

    void startWorkspace(Attributes atts)
        throws SAXException;

    void endWorkspace()
        throws SAXException;

    void startCollection(String href, Attributes atts)
        throws SAXException;

    void endCollection()
        throws SAXException;

    void startAccept(Attributes atts)
        throws SAXException;

    void endAccept()
        throws SAXException;

    /**
     * fixed arrives as the raw attribute text, not a boolean; Constants supplies ATOM_APP_YES and
     * ATOM_APP_NO to compare it with, and a handler must decide how to treat any other value.
     */
    void startCategories(String href, String fixed, String scheme, Attributes atts)
        throws SAXException;

    void endCategories()
        throws SAXException;

    void startControl(Attributes atts)
        throws SAXException;

    void endControl()
        throws SAXException;

    void startDraft(Attributes atts)
        throws SAXException;

    void endDraft()
        throws SAXException;

    void startEdited(Attributes atts)
        throws SAXException;

    void endEdited()
        throws SAXException;
}
