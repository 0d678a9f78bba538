/*
 * Declares the callbacks through which Atom elements are reported to a handler, as a start and an
 * end method for each element kind, from feed and entry down to name, uri and email. Values that
 * an element carries as attributes, such as a link's href or a category's term, are handed over as
 * separate strings next to the SAX Attributes, so a handler need not look them up. No end method
 * receives a name or attributes, so an implementation that needs that context must keep it from
 * the matching start call.
 */
package com.ibm.mashups.atom;

import com.ibm.mashups.xml.ResettableContentHandler;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Interface for Atom format content handlers.
 *
 * The Atom_Publishing extension to Atom is handled by the
 * AtomPublishingContentHandler interface. The Atom_Threading extension to Atom
 * is handled by the AtomThreadingContentHandler interface.
 */
public interface AtomContentHandler
    extends ResettableContentHandler
{
    String COPYRIGHT =
        "Licensed Materials - Property of IBM, , " +
        "(C) 5724-U69 Copyright IBM Corp. 2008 - All Rights reserved. " +
        "US Government Users Restricted Rights - Use, duplication or disclosure " +
        "restricted by GSA ADP Schedule Contract with IBM Corp.";

    void startFeed(Attributes atts)
        throws SAXException;

    void endFeed()
        throws SAXException;

    void startEntry(Attributes atts)
        throws SAXException;

    void endEntry()
        throws SAXException;

    void startContent(String type, String src, Attributes atts)
        throws SAXException;

    void endContent()
        throws SAXException;

    void startAuthor(Attributes atts)
        throws SAXException;

    void endAuthor()
        throws SAXException;

    void startName(Attributes atts)
        throws SAXException;

    void endName()
        throws SAXException;

    void startURI(Attributes atts)
        throws SAXException;

    void endURI()
        throws SAXException;

    void startEMail(Attributes atts)
        throws SAXException;

    void endEMail()
        throws SAXException;

    /**
     * The three strings correspond to the attributes that Constants names ATOM_ATTR_TERM,
     * ATOM_ATTR_SCHEME and ATOM_ATTR_LABEL.
     */
    void startCategory(String term, String scheme, String label, Attributes atts)
        throws SAXException;

    void endCategory()
        throws SAXException;

    void startContributor(Attributes atts)
        throws SAXException;

    void endContributor()
        throws SAXException;

    void startGenerator(String uri, String version, Attributes atts)
        throws SAXException;

    void endGenerator()
        throws SAXException;

    void startIcon(Attributes atts)
        throws SAXException;

    void endIcon()
        throws SAXException;

    void startId(Attributes atts)
        throws SAXException;

    void endId()
        throws SAXException;

    /**
     * length arrives as text rather than a number, so a handler that needs the size must parse it
     * and decide what to do with a malformed value.
     */
    void startLink(String href, String rel, String type, String hreflang, String title, String length, Attributes atts)
        throws SAXException;

    void endLink()
        throws SAXException;

    void startLogo(Attributes atts)
        throws SAXException;

    void endLogo()
        throws SAXException;

    void startRights(Attributes atts)
        throws SAXException;

    void endRights()
        throws SAXException;

    void startSource(Attributes atts)
        throws SAXException;

    void endSource()
        throws SAXException;

    void startSubtitle(String type, Attributes atts)
        throws SAXException;

    void endSubtitle()
        throws SAXException;

    void startSummary(String type, Attributes atts)
        throws SAXException;

    void endSummary()
        throws SAXException;

    /**
     * type can be checked against Constants.ATOM_TYPE_TEXT, ATOM_TYPE_HTML and ATOM_TYPE_XHTML,
     * the same as the type parameter of startSubtitle and startSummary.
     */
    void startTitle(String type, Attributes atts)
        throws SAXException;

    void endTitle()
        throws SAXException;

    void startUpdated(Attributes atts)
        throws SAXException;

    void endUpdated()
        throws SAXException;

    void startPublished(Attributes attributes)
        throws SAXException;

    void endPublished()
        throws SAXException;
}
