/*
 * Extends the publishing callbacks with producer-side methods: atomX methods taking plain values
 * for a whole element, and start methods without Attributes whose elements close through the
 * inherited end methods. Flags come as Boolean or String, hrefs as String or URL, and edit times
 * as Date or long.
 */
package com.ibm.mashups.atom;

import com.ibm.mashups.xml.DefaultContentHandler;

import java.net.URL;
import java.util.Date;

import org.xml.sax.SAXException;

/**
 * Atom_Publishing content handler with convenience methods for emitting
 * Atom_Publishing elements.
 */
public interface DefaultAtomPublishingContentHandler
    extends ResettableAtomPublishingContentHandler, DefaultContentHandler
{
    String COPYRIGHT =
        "Licensed Materials - Property of IBM, , " +
        "(C) 5724-U69 Copyright IBM Corp. 2008 - All Rights reserved. " +
        "US Government Users Restricted Rights - Use, duplication or disclosure " +
        "restricted by GSA ADP Schedule Contract with IBM Corp.";


    void atomAccept(String mediaRange)
        throws SAXException;

    /**
     * Next to atomCategories(String, String), a call whose first argument is a bare null matches
     * both overloads and does not compile without a cast; the same holds for startCategories.
     */
    void atomCategories(Boolean fixed, String scheme)
        throws SAXException;

    void atomCategories(String href)
        throws SAXException;

    void atomCategories(String href, String scheme)
        throws SAXException;

    void atomCategories(URL href)
        throws SAXException;

    void atomCollection(String href)
        throws SAXException;

    void atomCollection(URL href)
        throws SAXException;

    /**
     * Boolean rather than boolean, so null can be passed; the String overload takes the text form,
     * such as Constants.ATOM_APP_YES or ATOM_APP_NO.
     */
    void atomControl(Boolean draft)
        throws SAXException;

    void atomControl(String draft)
        throws SAXException;

    void atomDraft(Boolean draft)
        throws SAXException;

    void atomDraft(String draft)
        throws SAXException;

    void atomEdited(Date date)
        throws SAXException;

    void atomEdited(long date)
        throws SAXException;

    void startAccept()
        throws SAXException;

    void startCategories(Boolean fixed, String scheme)
        throws SAXException;

    void startCategories(String href)
        throws SAXException;

    void startCategories(String href, String scheme)
        throws SAXException;

    void startCategories(URL href)
        throws SAXException;

    void startCollection(String href)
        throws SAXException;

    void startCollection(URL href)
        throws SAXException;

    void startControl()
        throws SAXException;

    void startDraft()
        throws SAXException;

    void startEdited()
        throws SAXException;

    void startService()
        throws SAXException;

    void startWorkspace()
        throws SAXException;
}
