package com.ibm.mashups.xml.helper;

import com.ibm.mashups.xml.ResettableContentHandler;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;

/**
 * This is a special content handler that is used to simply configuration at the
 * level where the final content handler exists.
 * <p/>
 * The class also adds other functionality to a content handler that is required
 * when the handler needs to get a delegate.
 * <p/>
 */
public class LeafContentHandler implements ResettableContentHandler {

    /**
     * Copyright block
     */
    private static final String COPYRIGHT = "Licensed Materials - Property of IBM, , " //$NON-NLS-1$
            + "(C) 5724-U69 " //$NON-NLS-1$
            + "Copyright IBM Corp. 2008 - All Rights reserved. " //$NON-NLS-1$
            + "US Government Users Restricted Rights - Use, duplication or disclosure " //$NON-NLS-1$
            + "restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

    /**
     * The default handler does nothing. This makes things simpler since we need
     * less conditionality code.
     */
    private static final ContentHandler NULL_HANDLER = new EmptyContentHandler();

    /**
     * The chained handler that will get events being processed.
     */
    private ContentHandler delegate = NULL_HANDLER;

    /**
     * The delegate starts as the shared no-op handler, so events that arrive before
     * setContentHandler is called are dropped instead of failing.
     */
    public LeafContentHandler() {
    }

    /**
     * Each callback passes its arguments unchanged to the current delegate; this class adds no
     * behaviour of its own.
     */
    public void characters(char[] ch, int start, int length)
            throws SAXException {
        delegate.characters(ch, start, length);
    }

    public void endDocument() throws SAXException {
        delegate.endDocument();
    }

    public void endElement(String uri, String localName, String name)
            throws SAXException {
        delegate.endElement(uri, localName, name);
    }

    public void endPrefixMapping(String prefix) throws SAXException {
        delegate.endPrefixMapping(prefix);
    }

    public void ignorableWhitespace(char[] ch, int start, int length)
            throws SAXException {
        delegate.ignorableWhitespace(ch, start, length);
    }

    public void processingInstruction(String target, String data)
            throws SAXException {
        delegate.processingInstruction(target, data);
    }

    /**
     * The locator goes only to the delegate set at this moment; a handler installed later never
     * receives it.
     */
    public void setDocumentLocator(Locator locator) {
        delegate.setDocumentLocator(locator);
    }

    public void skippedEntity(String name) throws SAXException {
        delegate.skippedEntity(name);
    }

    public void startDocument() throws SAXException {
        delegate.startDocument();
    }

    public void startElement(String uri, String localName, String name,
            Attributes atts) throws SAXException {
        delegate.startElement(uri, localName, name, atts);
    }

    public void startPrefixMapping(String prefix, String uri)
            throws SAXException {
        delegate.startPrefixMapping(prefix, uri);
    }

    /**
     * There is no null check, so passing null makes the next forwarded event throw
     * NullPointerException. After a swap in mid-document, only later events reach the new handler.
     */
    public void setContentHandler(ContentHandler handler) {
        this.delegate = handler;
    }

    /**
     * Returns the shared no-op handler, not null, until a handler has been set.
     */
    public ContentHandler getContentHandler() {
        return delegate;
    }

}
