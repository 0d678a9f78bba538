/*
 * Forwards every Atom callback, and the SAX ContentHandler get and set, to a replaceable
 * AtomContentHandler delegate. Until setAtomContentHandler is called, the delegate is a private
 * no-op singleton shared by all instances, so Atom events vanish and any ContentHandler set at
 * that point is dropped. setAtomContentHandler swaps the delegate and also hands it to the
 * inherited setContentHandler. Order matters: set the Atom handler first and the ContentHandler
 * after it. The ContentHandler goes to whichever delegate is current and is not carried over when
 * the delegate is replaced.
 */
package com.ibm.mashupmaker.atom.helper;

import com.ibm.mashupmaker.atom.AtomContentHandler;
import com.ibm.mashupmaker.atom.ResettableAtomContentHandler;
import com.ibm.mashups.xml.helper.LeafContentHandler;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

/**
 * A convenience class that delegates all Atom events to a
 * {@link AtomContentHandler} instance.
 */
public class LeafAtomContentHandler extends LeafContentHandler implements
        ResettableAtomContentHandler {

    /**
     * Extends the empty handler, so every Atom callback is a no-op; only setContentHandler is
     * changed.
     */
    private static class NoopAtomContentHandler extends
            EmptyAtomContentHandler {

        /**
         * One instance serves every LeafAtomContentHandler. Since setContentHandler stores nothing
         * on it, no instance's ContentHandler ends up in the shared object through that path.
         */
        protected static final AtomContentHandler SINGLETON = new NoopAtomContentHandler();

        @Override
        public void setContentHandler(final ContentHandler handler) {
            // swallow handler
        }

    }

    /**
     * Never copied or wrapped; each forwarding method reads it at call time, so a swap takes
     * effect from the next event. It becomes null only if setAtomContentHandler is given null,
     * after which every forwarded call throws NullPointerException.
     */
    private AtomContentHandler delegate;

    /**
     * The default delegate is a singleton that effectively suppresses all Atom
     * events, ignoring any {@link ContentHandler} set via
     * setContentHandler().
     */
    public LeafAtomContentHandler() {
        this.delegate = NoopAtomContentHandler.SINGLETON;
    }

    public void endAuthor() throws SAXException {
        // Each end method passes straight through with no bookkeeping, so pairing start and end
        // calls is left to the delegate.
        this.delegate.endAuthor();
    }

    public void endCategory() throws SAXException {
        this.delegate.endCategory();
    }

    public void endContent() throws SAXException {
        this.delegate.endContent();
    }

    public void endContributor() throws SAXException {
        this.delegate.endContributor();
    }

    public void endEMail() throws SAXException {
        this.delegate.endEMail();
    }

    public void endEntry() throws SAXException {
        this.delegate.endEntry();
    }

    public void endFeed() throws SAXException {
        this.delegate.endFeed();
    }

    public void endGenerator() throws SAXException {
        this.delegate.endGenerator();
    }

    public void endIcon() throws SAXException {
        this.delegate.endIcon();
    }

    public void endId() throws SAXException {
        this.delegate.endId();
    }

    public void endLink() throws SAXException {
        this.delegate.endLink();
    }

    public void endLogo() throws SAXException {
        this.delegate.endLogo();
    }

    public void endName() throws SAXException {
        this.delegate.endName();
    }

    public void endPublished() throws SAXException {
        this.delegate.endPublished();
    }

    public void endRights() throws SAXException {
        this.delegate.endRights();
    }

    public void endSource() throws SAXException {
        this.delegate.endSource();
    }

    public void endSubtitle() throws SAXException {
        this.delegate.endSubtitle();
    }

    public void endSummary() throws SAXException {
        this.delegate.endSummary();
    }

    public void endTitle() throws SAXException {
        this.delegate.endTitle();
    }

    public void endUpdated() throws SAXException {
        this.delegate.endUpdated();
    }

    public void endURI() throws SAXException {
        this.delegate.endURI();
    }

    /**
     * The super call skips this class's own setContentHandler override, which would instead ask
     * the delegate to take itself as its ContentHandler. Whatever ContentHandler the old delegate
     * held is not moved to the new one.
     */
    public void setAtomContentHandler(final AtomContentHandler handler) {
        this.delegate = handler;
        super.setContentHandler(this.delegate);
    }

    /**
     * Returns the live delegate, which is the shared no-op singleton if no handler was ever set.
     */
    public AtomContentHandler getAtomContentHandler() {
        return this.delegate;
    }

    @Override
    public void setContentHandler(final ContentHandler handler) {
        // Goes to the current delegate rather than the inherited setter, so with the default no-op
        // delegate the handler is silently dropped.
        this.delegate.setContentHandler(handler);
    }

    @Override
    public ContentHandler getContentHandler() {
        // Reads from the delegate, so the answer follows setAtomContentHandler: after a swap it
        // reports the new delegate's ContentHandler, not one set earlier.
        return this.delegate.getContentHandler();
    }

    public void startAuthor(final Attributes atts) throws SAXException {
        this.delegate.startAuthor(atts);
    }

    public void startCategory(final String term, final String scheme,
            final String label, final Attributes atts) throws SAXException {
        this.delegate.startCategory(term, scheme, label, atts);
    }

    public void startContent(final String type, final String src,
            final Attributes atts) throws SAXException {
        this.delegate.startContent(type, src, atts);
    }

    public void startContributor(final Attributes atts) throws SAXException {
        this.delegate.startContributor(atts);
    }

    public void startEMail(final Attributes atts) throws SAXException {
        this.delegate.startEMail(atts);
    }

    public void startEntry(final Attributes atts) throws SAXException {
        this.delegate.startEntry(atts);
    }

    public void startFeed(final Attributes atts) throws SAXException {
        this.delegate.startFeed(atts);
    }

    public void startGenerator(final String uri, final String version,
            final Attributes atts) throws SAXException {
        this.delegate.startGenerator(uri, version, atts);
    }

    public void startIcon(final Attributes atts) throws SAXException {
        this.delegate.startIcon(atts);
    }

    public void startId(final Attributes atts) throws SAXException {
        this.delegate.startId(atts);
    }

    public void startLink(final String href, final String rel,
            final String type, final String hreflang, final String title,
            final String length, final Attributes atts) throws SAXException {
        // All seven arguments are forwarded unchanged and in the same order; no value is checked
        // or defaulted here.
        this.delegate.startLink(href, rel, type, hreflang, title, length, atts);
    }

    public void startLogo(final Attributes atts) throws SAXException {
        this.delegate.startLogo(atts);
    }

    public void startName(final Attributes atts) throws SAXException {
        this.delegate.startName(atts);
    }

    public void startPublished(final Attributes atts) throws SAXException {
        this.delegate.startPublished(atts);
    }

    public void startRights(final Attributes atts) throws SAXException {
        this.delegate.startRights(atts);
    }

    public void startSource(final Attributes atts) throws SAXException {
        this.delegate.startSource(atts);
    }

    public void startSubtitle(final String type, final Attributes atts)
            throws SAXException {
        this.delegate.startSubtitle(type, atts);
    }

    public void startSummary(final String type, final Attributes atts)
            throws SAXException {
        this.delegate.startSummary(type, atts);
    }

    public void startTitle(final String type, final Attributes atts)
            throws SAXException {
        this.delegate.startTitle(type, atts);
    }

    public void startUpdated(final Attributes atts) throws SAXException {
        this.delegate.startUpdated(atts);
    }

    public void startURI(final Attributes atts) throws SAXException {
        this.delegate.startURI(atts);
    }

}
