package com.ibm.mashups.xml;

import java.io.Writer;
import java.net.URI;
import java.net.URL;
import java.util.Date;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

/**
 * Defines a handler of XML that is supplied with higher level operations for
 * simplicity and efficiency in numerous cases.
 * <p/>
 * Content handlers allows us to provide alternate implementations for the
 * different situations that we might find an XML documents.
 * <p/>
 *
 */
public interface DefaultContentHandler extends ResettableContentHandler {

    /**
     * Copyright block
     */
    static final String COPYRIGHT = "Licensed Materials - Property of IBM, , " + //$NON-NLS-1$
            "(C) 5724-U69 " + //$NON-NLS-1$
            "Copyright IBM Corp. 2008 - All Rights reserved. " + //$NON-NLS-1$
            "US Government Users Restricted Rights - Use, duplication or disclosure " + //$NON-NLS-1$
            "restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

    /**
     * Outputs plain-text data.
     * 
     * @param text
     *            The text data.
     * @throws SAXException
     *             If the data cannot be saved.
     */
    void text(String text) throws SAXException;

    /**
     * Outputs plain-text data.
     * 
     * @param text
     *            The text data.
     * @throws SAXException
     *             If the data cannot be saved.
     */
    void text(StringBuffer text) throws SAXException;

    /**
     * Output a URI.
     * 
     * @param uri
     *            The URI identification desired.
     * @throws SAXException
     *             If the URI cannot be saved.
     */
    void uri(String uri) throws SAXException;

    /**
     * Output a URI.
     * 
     * @param uri
     *            The URI identification desired.
     * @throws SAXException
     *             If the URI cannot be saved.
     */
    void uri(URI uri) throws SAXException;

    /**
     * Outputs a URI.
     * 
     * @param uri
     *            The URI desired.
     * @throws SAXException
     *             If the URI cannot be saved.
     */
    void uri(URL uri) throws SAXException;

    /**
     * Outputs a URI.
     * 
     * @param base
     *            The base URL.
     * @param absolute
     *            The absolute URL desired.
     * @param determineRelativeUri
     *            Whether a URI relative to the base should be determined.
     * @throws SAXException
     *             If the URI cannot be saved.
     */
    void uri(URL base, URL absolute, Boolean determineRelativeUri)
            throws SAXException;

    /**
     * Output a date/time based on the supplied date.
     * 
     * @param time
     *            The time in the default format (which is an XML dateTime
     *            value).
     * @throws SAXException
     *             If the time cannot be saved.
     */
    void dateTime(Date time) throws SAXException;

    /**
     * Output a date/time based on the supplied time.
     * 
     * @param time
     *            The time in milliseconds since 1970.
     * @throws SAXException
     *             If the time cannot be saved.
     */
    void dateTime(long time) throws SAXException;

    /**
     * Output a number.
     * 
     * @param number
     *            The number.
     * @throws SAXException
     *             If the number cannot be saved.
     */
    void number(int number) throws SAXException;

    /**
     * Output a number.
     * 
     * @param number
     *            The number.
     * @throws SAXException
     *             If the number cannot be saved.
     */
    void number(long number) throws SAXException;

    /**
     * @return the inner content handler
     */
    ContentHandler getInnerContentHandler();

    /**
     * @return get a writer to write characters into the stream
     */
    Writer getWriter();

}
