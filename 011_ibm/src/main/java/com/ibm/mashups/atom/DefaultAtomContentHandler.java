/*
 * Extends the Atom callback interface with a producer-side API: each atomX method takes plain
 * values for a whole element, and the start methods without an Attributes parameter open an
 * element that is then closed through the inherited end method. Overloads accept the same value as
 * a String, URI or URL, or a time as a Date or a long, so callers need not convert first. Being a
 * ResettableAtomContentHandler, it also carries an AtomContentHandler that can be read and
 * replaced.
 */
package com.ibm.mashups.atom;

import com.ibm.mashups.xml.DefaultContentHandler;

import java.net.URI;
import java.net.URL;
import java.util.Date;
import java.util.Locale;

import org.xml.sax.SAXException;

/**
 * Atom content handler with convenience methods for emitting Atom elements.
 */
public interface DefaultAtomContentHandler
    extends ResettableAtomContentHandler, DefaultContentHandler
{
    String COPYRIGHT =
        "Licensed Materials - Property of IBM, , " +
        "(C) 5724-U69 Copyright IBM Corp. 2008 - All Rights reserved. " +
        "US Government Users Restricted Rights - Use, duplication or disclosure " +
        "restricted by GSA ADP Schedule Contract with IBM Corp.";


    void atomAuthor(String name)
        throws SAXException;

    void atomCategory(String term, String scheme, String label)
        throws SAXException;

    void atomContributor(String name)
        throws SAXException;

    void atomContent(String content)
        throws SAXException;

    void atomEMail(String email)
        throws SAXException;

    void atomGenerator(String uri, String version, String name)
        throws SAXException;

    /**
     * String, URI and URL are unrelated types, so atomIcon(null) needs a cast to pick an overload;
     * the same holds for atomId, atomLogo and atomURI.
     */
    void atomIcon(String uri)
        throws SAXException;

    void atomIcon(URI uri)
        throws SAXException;

    void atomIcon(URL url)
        throws SAXException;

    void atomId(String uri)
        throws SAXException;

    void atomId(URI uri)
        throws SAXException;

    /**
     * Takes the same six values as the inherited startLink, without Attributes; the three-argument
     * form below leaves hreflang, title and length out.
     */
    void atomLink(String href, String rel, String type, String hreflang, String title, String length)
        throws SAXException;

    /**
     * A link with only its href, rel and type.
     */
    void atomLink(String href, String rel, String type)
        throws SAXException;

    void atomLogo(String uri)
        throws SAXException;

    void atomLogo(URI uri)
        throws SAXException;

    void atomLogo(URL url)
        throws SAXException;

    void atomName(String name)
        throws SAXException;

    /**
     * A null Date selects this overload, because a long cannot be null; a primitive time value
     * selects the next one.
     */
    void atomPublished(Date date)
        throws SAXException;

    void atomPublished(long date)
        throws SAXException;

    void atomRights(String text)
        throws SAXException;

    void atomSubtitle(String text)
        throws SAXException;

    void atomSummary(String text)
        throws SAXException;

    /**
     * A summary in the language of the locale (xml:lang), none if it is <code>null</code>.
     */
    void atomSummary(String text, Locale locale)
        throws SAXException;

    void atomTitle(String text)
        throws SAXException;

    /**
     * A title in the language of the locale (xml:lang), none if it is <code>null</code>.
     */
    void atomTitle(String text, Locale locale)
        throws SAXException;

    void atomUpdated(Date date)
        throws SAXException;

    void atomUpdated(long date)
        throws SAXException;

    void atomURI(String uri)
        throws SAXException;

    void atomURI(URI uri)
        throws SAXException;

    void atomURI(URL url)
        throws SAXException;

    /**
     * Like the other start methods without Attributes, it is closed by the inherited end method,
     * here endAuthor, which keeps the nesting balanced.
     */
    void startAuthor()
        throws SAXException;

    void startCategory(String term, String scheme, String label)
        throws SAXException;

    void startContent(String type, String src)
        throws SAXException;

    void startContributor()
        throws SAXException;

    void startEMail()
        throws SAXException;

    void startEntry()
        throws SAXException;

    void startFeed()
        throws SAXException;

    void startGenerator(String uri, String version)
        throws SAXException;

    void startIcon()
        throws SAXException;

    void startId()
        throws SAXException;

    /**
     * length stays a String here as in AtomContentHandler.startLink, so no numeric check happens
     * at this interface.
     */
    void startLink(String href, String rel, String type, String hreflang, String title, String length)
        throws SAXException;

    void startLogo()
        throws SAXException;

    void startName()
        throws SAXException;

    void startPublished()
        throws SAXException;

    void startRights()
        throws SAXException;

    void startSource()
        throws SAXException;

    void startSubtitle(String type)
        throws SAXException;

    void startSummary(String type)
        throws SAXException;

    void startTitle(String type)
        throws SAXException;

    void startUpdated()
        throws SAXException;

    void startURI()
        throws SAXException;
}
