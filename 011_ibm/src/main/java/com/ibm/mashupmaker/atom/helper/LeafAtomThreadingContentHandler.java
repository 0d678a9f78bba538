/*
 * Forwards the Atom Threading callbacks, and the SAX ContentHandler get and set, to a replaceable
 * AtomThreadingContentHandler delegate. It starts from a shared no-op singleton that discards both
 * events and any ContentHandler. setAtomThreadingContentHandler swaps the delegate and hands it to
 * the inherited setContentHandler, so a ContentHandler should be set only after that swap.
 */
package com.ibm.mashupmaker.atom.helper;

import com.ibm.mashupmaker.atom.AtomThreadingContentHandler;
import com.ibm.mashupmaker.atom.ResettableAtomThreadingContentHandler;
import com.ibm.mashups.xml.helper.LeafContentHandler;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

/**
 * A convenience class that delegates all Atom events to a
 * {@link AtomThreadingContentHandler} instance.
 */
public class LeafAtomThreadingContentHandler extends LeafContentHandler
        implements ResettableAtomThreadingContentHandler {

    private static class NoopAtomThreadingContentHandler extends
            EmptyAtomThreadingContentHandler {

        /**
         * Shared by all instances; its setContentHandler override keeps it from storing any
         * caller's handler.
         */
        private static final AtomThreadingContentHandler SINGLETON = new NoopAtomThreadingContentHandler();

        @Override
        public void setContentHandler(final ContentHandler handler) {
            // swallow handler
        }

    }

    /**
     * Read at each forwarded call, so a swap applies from the next event; a null handler makes
     * later forwarded calls throw NullPointerException.
     */
    private AtomThreadingContentHandler delegate;

    /**
     * The default delegate is a singleton that effectively suppresses all Atom
     * Threading events, ignoring any {@link ContentHandler}
     * set via setContentHandler().
     */
    public LeafAtomThreadingContentHandler() {
        this.delegate = NoopAtomThreadingContentHandler.SINGLETON;
    }

    public void endInReplyTo() throws SAXException {
        this.delegate.endInReplyTo();
    }

    public void endTotal() throws SAXException {
        this.delegate.endTotal();
    }

    public void setAtomThreadingContentHandler(
            final AtomThreadingContentHandler handler) {
        this.delegate = handler;
        // The super call skips the override below, which would send the delegate to itself; the
        // former delegate's ContentHandler stays behind.
        super.setContentHandler(this.delegate);
    }

    public AtomThreadingContentHandler getAtomThreadingContentHandler() {
        return this.delegate;
    }

    @Override
    public void setContentHandler(final ContentHandler handler) {
        // With the default no-op delegate the handler is discarded.
        this.delegate.setContentHandler(handler);
    }

    @Override
    public ContentHandler getContentHandler() {
        return this.delegate.getContentHandler();
    }

    public void startInReplyTo(final String ref, final String href,
            final String type, final String source, final Attributes atts)
            throws SAXException {
        // The ref, href, type and source values pass through unchanged and in that order.
        this.delegate.startInReplyTo(ref, href, type, source, atts);
    }

    public void startTotal(final Attributes atts) throws SAXException {
        this.delegate.startTotal(atts);
    }

}
