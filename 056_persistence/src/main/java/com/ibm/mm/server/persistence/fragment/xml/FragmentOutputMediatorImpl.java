package com.ibm.mm.server.persistence.fragment.xml;

import com.ibm.mm.utils.CharWriter;
import com.ibm.mm.xml.utils.XMLReaderBase;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * Provides a default XML output mediator that writes the fragment data stored in a {@link FragmentBean} to
 * an output stream.
 */
public class FragmentOutputMediatorImpl extends XMLReaderBase implements FragmentOutputMediator,
Constants {

    /**
     * Copyright notice
     */
    private static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor, "
            + ", (C) 5724-U69 Copyright Example Vendor Ltd. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - "
            + "Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Ltd.";

    /**
     * Per-thread because SimpleDateFormat is not thread-safe; the pattern must match the reader's
     * so dates round-trip.
     */
    private static final ThreadLocal<SimpleDateFormat> df = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss Z", Locale.ENGLISH);
        }
    };

    /**
     * The fragment data
     */
    private FragmentBean bean;

    /**
     * The input document model input source
     */
    private InputSource inputSource;

    /**
     * Constructs a <code>FragmentOutputMediatorImpl</code> object
     * @param bean the fragment data
     */
    public FragmentOutputMediatorImpl(FragmentBean bean) {
        this.bean = bean;
        // The bean is wrapped in an InputSource only so a SAXSource can be built; parse reads
        // this.bean, not the source.
        this.inputSource =
                new FragmentModelSource(bean);
    }

    /** This attribute list is reused for each SAX event */
    protected final AttributesImpl attributes = new AttributesImpl();

    /** This character buffer is reused for each SAX event */
    protected final CharWriter buffer = new CharWriter();

    /**
     * @see org.xml.sax.XMLReader#parse(org.xml.sax.InputSource)
     */
    @Override
    public void parse(InputSource source) throws SAXException, IOException {
        // The Transformer calls this when it transforms the SAXSource; the source argument is
        // ignored.
        startDocument();

        // The same AttributesImpl is reused for every element, so it is cleared before each one to
        // drop the previous attributes.
        attributes.clear();
        startElement("fragment-model", attributes);

        // A null date produces no element at all, and the reader then keeps its own default.
        if (bean.getCreated() != null) {
            attributes.clear();
            writeElement("created", attributes, df.get().format(bean.getCreated()));
        }
        if (bean.getLastModified() != null) {
            attributes.clear();
            writeElement("last-modified", attributes, df.get().format(bean.getLastModified()));
        }
        Map<String, String> metadata = bean.getMetaData();
        // Element order follows the map's iteration order, which for the default HashMap is
        // unspecified.
        Iterator<String> list = metadata.keySet().iterator();
        while (list.hasNext()) {
            String name = list.next();
            String value = metadata.get(name);
            attributes.clear();
            // Each metadata entry becomes an element whose name attribute holds the key and whose
            // text holds the value.
            attributes.addAttribute("", "name", "name", "NMTOKEN", name);
            writeElement("metadata", attributes, value);
        }
        endElement("fragment-model");

        endDocument();
    }

    /**
     * Writes a XML element
     * 
     * @param name The element name
     * @param attr The element attributes
     * @param text The element text
     * @throws SAXException
     */
    private void writeElement(String name, AttributesImpl attr, String text)
            throws SAXException {
        startElement(name, attr);
        characters(text);
        endElement(name);
    }

    /**
     * Writes an element start
     * 
     * @param name The element name
     * @param attr The element attributes
     * @throws SAXException
     */
    private void startElement(String name, AttributesImpl attr)
            throws SAXException {
        startElement("", name, name, attr);
    }

    /**
     * Writes an element end
     * 
     * @param name The element name
     * @throws SAXException
     */
    private void endElement(String name)
            throws SAXException {
        endElement("", name, name);
    }

    /**
     * Handles character (text)
     * 
     * @param chars The characters
     * @throws SAXException
     */
    private void characters(String chars)
            throws SAXException {
        // The shared writer is reset first, so each element gets only its own text.
        buffer.reset();
        buffer.write(chars);
        characters(buffer.getData(), buffer.getBegin(), buffer.getSize());
    }

    /**
     * @see com.ibm.mm.server.persistence.fragment.xml.FragmentOutputMediator#getInputSource()
     */
    @Override
    public InputSource getInputSource() {
        return inputSource;
    }

    /**
     * The input source model data is not available externally. The inputSource is required by the SAXSource.
     */
    protected static class FragmentModelSource extends InputSource {
        private FragmentBean bean;

        public FragmentModelSource(FragmentBean bean) {
            this.bean = bean;
        }

        /**
         * Lets a consumer that holds only the InputSource reach the bean.
         */
        public FragmentBean getFragmentBean() {
            return bean;
        }
    }
}
