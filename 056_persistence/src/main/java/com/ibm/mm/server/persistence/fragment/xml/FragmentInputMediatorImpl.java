/*
 * Fills a FragmentBean from the SAX events raised while a fragment XML document is parsed. Start
 * tags of metadata, created and last-modified activate the shared buffer, characters hands it
 * every text chunk, and the matching end tag reads the collected text, stores it in the bean and
 * deactivates the buffer. Metadata keys come from the name attribute kept at the start tag. Dates
 * are read with the same pattern the output mediator writes them with. Any other element, the root
 * included, has no effect.
 */
package com.ibm.mm.server.persistence.fragment.xml;

import com.ibm.mm.framework.log.Log;
import com.ibm.mm.framework.log.LogMgr;
import com.ibm.mm.server.persistence.parser.Buffer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Implements the <code>ContentHandler</code> interface for the <code>FragmentParser</code>
 */
public class FragmentInputMediatorImpl extends DefaultHandler implements Constants {

    /**
     * Copyright notice
     */
    private static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor, "
            + ", (C) 5724-U69 Copyright Example Vendor Ltd. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - "
            + "Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Ltd.";

    /**
     * SimpleDateFormat is not thread-safe, so each thread gets its own instance and parsing needs
     * no locking.
     */
    private static final ThreadLocal<SimpleDateFormat> df = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            // Expects an English day and month abbreviation, the day of month, a four-digit year,
            // 24-hour time and a numeric zone offset such as +0200; text in any other shape fails
            // to parse.
            return new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss Z", Locale.ENGLISH);
        }
    };

    /**
     * The logger
     */
    private static final LogMgr logger = Log.get(FragmentInputMediatorImpl.class);

    /**
     * The XML string buffer
     */
    protected final Buffer buffer = new Buffer();

    /**
     * The {@link FragmentBean} in which
     * the fragment data will be stored
     */
    private final FragmentBean bean;

    /** The metadata name */
    protected String metadataName = null;

    /**
     * Constructs a FragmentInputMediatorImpl
     * @param bean The {@link FragmentBean}
     */
    public FragmentInputMediatorImpl(FragmentBean bean) {
        this.bean = bean;
    }

    /**
     * @see org.xml.sax.helpers.DefaultHandler#startDocument()
     */
    @Override
    public void startDocument() throws SAXException {
        // empty
    }

    /**
     * @see org.xml.sax.helpers.DefaultHandler#characters(char[], int, int)
     */
    @Override
    public void characters(char[] ch, int off, int len) throws SAXException {
        // One element's text can arrive in several chunks, so every chunk goes to the buffer and
        // the full value is read only at the end tag.
        buffer.put(ch, off, len);
    }

    /**
     * @see org.xml.sax.helpers.DefaultHandler#endElement(java.lang.String, java.lang.String, java.lang.String)
     */
    @Override
    public void endElement(String url, String localName, String qName) throws SAXException {
        if ("metadata".equals(localName)) {
            setMetaData(buffer.toString());
            buffer.deactivate();
        }
        else if ("created".equals(localName)) {
            try {
                // A date that does not match the pattern is dropped, and the bean keeps the date
                // it already held, such as the time set by its no-argument constructor.
                bean.setCreated(df.get().parse(buffer.toString()));
            }
            catch (ParseException e) {
                // ignore
            }
            buffer.deactivate();
        }
        else if ("last-modified".equals(localName)) {
            try {
                bean.setLastModified(df.get().parse(buffer.toString()));
            }
            catch (ParseException e) {
                // ignore
            }
            buffer.deactivate();
        }
    }

    /**
     * @see org.xml.sax.helpers.DefaultHandler#startElement(java.lang.String, java.lang.String, java.lang.String, org.xml.sax.Attributes)
     */
    @Override
    public void startElement(String url, String localName, String qName, Attributes atts) throws SAXException {
        if ("metadata".equals(localName)) {
            // getValue returns null when the element has no name attribute, and setMetaData then
            // skips the value; the field is overwritten at every metadata start tag.
            metadataName = atts.getValue("name");
            buffer.activate();
        }
        else if ("created".equals(localName)) {
            buffer.activate();
        }
        else if ("last-modified".equals(localName)) {
            buffer.activate();
        }
    }

    /**
     * Sets the metadata value
     * @param value The metadata value
     */
    private void setMetaData(String value) {
        if (metadataName != null) {
            bean.setMetaData(metadataName, value);
        }
    }
}
