/*
 * Forwards each Atom Publishing callback, and the SAX ContentHandler get and set, to a replaceable
 * AtomPublishingContentHandler delegate. Each instance starts with a shared no-op singleton, so
 * publishing events are discarded and a ContentHandler set before setAtomPublishingContentHandler
 * is lost. Replacing the delegate also passes it to the inherited setContentHandler, and a
 * ContentHandler set after that lands on the new delegate.
 */
package com.ibm.mashupmaker.atom.helper;

import com.ibm.mashupmaker.atom.AtomPublishingContentHandler;
import com.ibm.mashupmaker.atom.ResettableAtomPublishingContentHandler;
import com.ibm.mashups.xml.helper.LeafContentHandler;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

/**
 * A convenience class that delegates all Atom Publishing events to a
 * {@link AtomPublishingContentHandler} instance.
 */
public class LeafAtomPublishingContentHandler extends LeafContentHandler
        implements ResettableAtomPublishingContentHandler {

    /**
     * Inherits empty publishing callbacks and overrides only setContentHandler, discarding its
     * argument so the shared singleton never holds any caller's ContentHandler.
     */
    private static class NoopAtomPublishingContentHandler extends
            EmptyAtomPublishingContentHandler {

        protected static final AtomPublishingContentHandler SINGLETON = new NoopAtomPublishingContentHandler();

        @Override
        public void setContentHandler(final ContentHandler handler) {
            // swallow handler
        }

    }

    /**
     * Read on every call, so replacing it redirects the next event; passing null to the setter
     * makes later forwarded calls throw NullPointerException.
     */
    private AtomPublishingContentHandler delegate;

    /**
     * The default delegate is a singleton that effectively suppresses all Atom
     * events, ignoring any {@link ContentHandler} set via
     * setContentHandler().
     */
    public LeafAtomPublishingContentHandler() {
        this.delegate = NoopAtomPublishingContentHandler.SINGLETON;
    }

    public void endAccept() throws SAXException {
        this.delegate.endAccept();
    }

    public void endCategories() throws SAXException {
        this.delegate.endCategories();
    }

    public void endCollection() throws SAXException {
        this.delegate.endCollection();
    }

    public void endControl() throws SAXException {
        this.delegate.endControl();
    }

    public void endDraft() throws SAXException {
        this.delegate.endDraft();
    }

    public void endEdited() throws SAXException {
        this.delegate.endEdited();
    }

    public void endService() throws SAXException {
        this.delegate.endService();
    }

    public void endWorkspace() throws SAXException {
        this.delegate.endWorkspace();
    }

    public void setAtomPublishingContentHandler(
            final AtomPublishingContentHandler handler) {
        this.delegate = handler;
        // Uses super to bypass the overriding setContentHandler below, which would forward to the
        // delegate instead; the previous delegate's ContentHandler is not copied over.
        super.setContentHandler(this.delegate);
    }

    public AtomPublishingContentHandler getAtomPublishingContentHandler() {
        return this.delegate;
    }

    @Override
    public void setContentHandler(final ContentHandler handler) {
        // Routed to the delegate, so with the default no-op delegate the argument is ignored.
        this.delegate.setContentHandler(handler);
    }

    @Override
    public ContentHandler getContentHandler() {
        return this.delegate.getContentHandler();
    }

    public void startAccept(final Attributes atts) throws SAXException {
        this.delegate.startAccept(atts);
    }

    public void startCategories(final String fixed, final String scheme,
            final String href, final Attributes atts) throws SAXException {
        // Passes the three strings and the attributes through unchanged; nothing is validated
        // here.
        this.delegate.startCategories(fixed, scheme, href, atts);
    }

    public void startCollection(final String href, final Attributes atts)
            throws SAXException {
        this.delegate.startCollection(href, atts);
    }

    public void startControl(final Attributes atts) throws SAXException {
        this.delegate.startControl(atts);
    }

    public void startDraft(final Attributes atts) throws SAXException {
        this.delegate.startDraft(atts);
    }

    public void startEdited(final Attributes atts) throws SAXException {
        this.delegate.startEdited(atts);
    }

    public void startService(final Attributes atts) throws SAXException {
        this.delegate.startService(atts);
    }

    public void startWorkspace(final Attributes atts) throws SAXException {
        this.delegate.startWorkspace(atts);
    }

}
