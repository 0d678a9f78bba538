/*
 * Gives every AtomContentHandler callback an empty body, so a subclass overrides only the Atom
 * elements it cares about and gets silent handling for the rest. Callbacks come in start and end
 * pairs for each element. Start methods receive the element's attributes, and some also receive
 * separate string arguments, while end methods take no arguments. Because it extends
 * LeafContentHandler, it also carries whatever plain SAX handling that class supplies.
 * LeafAtomContentHandler builds its shared no-op delegate on this class and overrides only
 * setContentHandler.
 */
package com.ibm.mashupmaker.atom.helper;

import com.ibm.mashupmaker.atom.AtomContentHandler;
import com.ibm.mashups.xml.helper.LeafContentHandler;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * A convenience class that contains empty implementations of all Atom
 * {@link AtomContentHandler} callbacks.
 */
public class EmptyAtomContentHandler extends LeafContentHandler implements
        AtomContentHandler {

    /**
     * Nothing here is read or kept, so start and end calls need not balance; a subclass may
     * override startAuthor alone and leave endAuthor silent.
     */
    public void startAuthor(final Attributes atts) throws SAXException {
        // empty
    }

    public void endAuthor() throws SAXException {
        // empty
    }

    /**
     * The three strings arrive alongside the full attribute list and are ignored just like it; an
     * override decides which of the two sources to read.
     */
    public void startCategory(final String term, final String scheme,
            final String label, final Attributes atts) throws SAXException {
        // empty
    }

    public void endCategory() throws SAXException {
        // empty
    }

    /**
     * Ignores type and src without checking them, so an override that reads them must handle
     * whatever the caller passes, null included.
     */
    public void startContent(final String type, final String src,
            final Attributes atts) throws SAXException {
        // empty
    }

    public void endContent() throws SAXException {
        // empty
    }

    public void startContributor(final Attributes atts) throws SAXException {
        // empty
    }

    public void endContributor() throws SAXException {
        // empty
    }

    public void startEMail(final Attributes atts) throws SAXException {
        // empty
    }

    public void endEMail() throws SAXException {
        // empty
    }

    /**
     * The class is concrete, so a plain new EmptyAtomContentHandler() already works as a handler
     * that discards every Atom event, feed and entry included.
     */
    public void startEntry(final Attributes atts) throws SAXException {
        // empty
    }

    public void endEntry() throws SAXException {
        // empty
    }

    /**
     * The throws clause lets overrides throw SAXException, but these empty bodies never do.
     */
    public void startFeed(final Attributes atts) throws SAXException {
        // empty
    }

    public void endFeed() throws SAXException {
        // empty
    }

    public void startGenerator(final String uri, final String version,
            final Attributes atts) throws SAXException {
        // empty
    }

    public void endGenerator() throws SAXException {
        // empty
    }

    public void startIcon(final Attributes atts) throws SAXException {
        // empty
    }

    public void endIcon() throws SAXException {
        // empty
    }

    public void startId(final Attributes atts) throws SAXException {
        // empty
    }

    public void endId() throws SAXException {
        // empty
    }

    /**
     * This is the widest callback, taking six strings plus the attributes, and all seven arguments
     * are dropped.
     */
    public void startLink(final String href, final String rel,
            final String type, final String hreflang, final String title,
            final String length, final Attributes atts) throws SAXException {
        // empty
    }

    public void endLink() throws SAXException {
        // empty
    }

    public void startLogo(final Attributes atts) throws SAXException {
        // empty
    }

    public void endLogo() throws SAXException {
        // empty
    }

    public void startName(final Attributes atts) throws SAXException {
        // empty
    }

    public void endName() throws SAXException {
        // empty
    }

    public void startPublished(final Attributes atts) throws SAXException {
        // empty
    }

    public void endPublished() throws SAXException {
        // empty
    }

    public void startRights(final Attributes atts) throws SAXException {
        // empty
    }

    public void endRights() throws SAXException {
        // empty
    }

    public void startSource(final Attributes atts) throws SAXException {
        // empty
    }

    public void endSource() throws SAXException {
        // empty
    }

    /**
     * Subtitle, summary and title each take a type string ahead of the attributes, and all three
     * bodies ignore it.
     */
    public void startSubtitle(final String type, final Attributes atts)
            throws SAXException {
        // empty
    }

    public void endSubtitle() throws SAXException {
        // empty
    }

    public void startSummary(final String type, final Attributes atts)
            throws SAXException {
        // empty
    }

    public void endSummary() throws SAXException {
        // empty
    }

    public void startTitle(final String type, final Attributes atts)
            throws SAXException {
        // empty
    }

    public void endTitle() throws SAXException {
        // empty
    }

    public void startUpdated(final Attributes atts) throws SAXException {
        // empty
    }

    public void endUpdated() throws SAXException {
        // empty
    }

    public void startURI(final Attributes atts) throws SAXException {
        // empty
    }

    public void endURI() throws SAXException {
        // empty
    }

}
