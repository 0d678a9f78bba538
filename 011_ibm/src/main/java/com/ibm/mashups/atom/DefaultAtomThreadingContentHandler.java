/*
 * Adds producer-side threading methods: in-reply-to from String or URL values and total from an
 * int, either as a whole element or as a start call closed by the inherited end method.
 */
package com.ibm.mashups.atom;

import com.ibm.mashups.xml.DefaultContentHandler;

import java.net.URL;

import org.xml.sax.SAXException;

/**
 * Atom_Threading content handler with convenience methods for emitting
 * Atom_Threading elements.
 */
public interface DefaultAtomThreadingContentHandler
    extends ResettableAtomThreadingContentHandler, DefaultContentHandler
{
    String COPYRIGHT =
        "Licensed Materials - Property of IBM, , " +
        "(C) 5724-U69 Copyright IBM Corp. 2008 - All Rights reserved. " +
        "US Government Users Restricted Rights - Use, duplication or disclosure " +
        "restricted by GSA ADP Schedule Contract with IBM Corp.";

    void startInReplyTo(String ref, String href, String source, String type)
        throws SAXException;

    /**
     * type stays a String while the three locations are URLs; a call with all three as bare null
     * needs a cast to choose between the overloads.
     */
    void startInReplyTo(URL ref, URL href, URL source, String type)
        throws SAXException;

    void startTotal()
        throws SAXException;

    void atomInReplyTo(String ref, String href, String source, String type)
        throws SAXException;

    void atomInReplyTo(URL ref, URL href, URL source, String type)
        throws SAXException;

    void atomTotal(int count)
        throws SAXException;
}
