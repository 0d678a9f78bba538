/*
 * Serializes a TemplateInstance into XML by posing as a SAX XMLReader. parse ignores its argument
 * and emits start, character and end events built from the template, and a consumer such as the
 * Transformer in TemplateParser.writeStream turns those events into text. The elements come in
 * this order: template with its id attribute, template-type, the optional created and
 * last-modified, then a title block and a description block of lang-tagged nls-string children.
 * These are the same names the input mediator reads. One attributes object and one character
 * buffer are reused for every element, so each event clears them before filling them.
 */
package com.ibm.mm.server.persistence.template.xml;

import com.ibm.mm.framework.persistence.template.TemplateInstance;
import com.ibm.mm.utils.CharWriter;
import com.ibm.mm.xml.utils.XMLReaderBase;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Map;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * An output mediator for serializing template into XML.
 * 
 */
public class TemplateOutputMediatorImpl extends XMLReaderBase implements Constants {
    private final static String COPYRIGHT =
        "Licensed Materials - Property of Acme, , " +
        "(C) 5724-U69 Copyright Acme Corp. 2008, 2010 - All Rights reserved. " +
        "US Government Users Restricted Rights - Use, duplication or disclosure " +
        "restricted by GSA ADP Schedule Contract with Acme Corp.";

    /** the data format used when reading/writing dates */
    private final static ThreadLocal<SimpleDateFormat> df = new ThreadLocal<SimpleDateFormat>() {
        // Same pattern and English locale as TemplateInputMediatorImpl, so dates written here
        // parse back there.
        @Override protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss Z", Locale.ENGLISH);
        }
    };

    private TemplateInstance template;
    private InputSource inputSource;
    protected final AttributesImpl attributes = new AttributesImpl();
    protected final CharWriter buffer = new CharWriter();

    public TemplateOutputMediatorImpl(TemplateInstance template) {
        this.template = template;
        inputSource = new TemplateModelSource(template);
    }

    @Override
    public void parse(InputSource source) throws SAXException, IOException {
        // The InputSource argument is not used; the template given to the constructor is the only
        // data source.
        startDocument();
        handleTemplate();
        endDocument();
    }

    /** serialize template */
    private void handleTemplate() throws SAXException {

        // compose start tag from objectID
        attributes.clear();
        // A template without an object ID fails here with a NullPointerException, and one without
        // a template type fails the same way below.
        attributes.addAttribute("", "id", "id", "NMTOKEN", template.getObjectID().getIdentifier());
        startElement("template", attributes);

        // handle simple elements
        attributes.clear();
        writeElement("template-type", attributes, template.getTemplateType().toString());
        // Dates are optional. A null date writes no element, and the reader then leaves that field
        // unset.
        if (template.getCreated() != null) {
            attributes.clear();
            writeElement("created", attributes, df.get().format(template.getCreated()));
        }
        if (template.getLastModified() != null) {
            attributes.clear();
            writeElement("last-modified", attributes, df.get().format(template.getLastModified()));
        }

        // handle localized elements
        parseLocalized("title", attributes, template.getTitles());
        parseLocalized("description", attributes, template.getDescriptions());

        endElement("template");
    }

    /** helper method which writes out a localized property */
    private void parseLocalized(String element, AttributesImpl attributes, Map<Locale, String> map) throws SAXException {
        attributes.clear();
        // The wrapper element is written even for an empty map, which gives an empty title or
        // description element.
        startElement(element, attributes);
        for (Map.Entry<Locale, String> e : map.entrySet()) {
            attributes.clear();
            // Locale.toString gives the lang value, for example en_US for Locale.US.
            attributes.addAttribute("", "lang", "lang", "NMTOKEN", e.getKey().toString());
            writeElement("nls-string", attributes, e.getValue());
        }
        endElement(element);
    }

    /** helper method which writes out a simple element */
    private void writeElement(String name, AttributesImpl attr, String text) throws SAXException {
        startElement(name, attr);
        characters(text);
        endElement(name);
    }

    /** helper method which calls startElement */
    private void startElement(String name, AttributesImpl attr) throws SAXException {
        startElement("", name, name, attr);
    }

    /** helper method which calls endElement */
    private void endElement(String name) throws SAXException {
        endElement("", name, name);
    }

    private void characters(String chars) throws SAXException {
        // SAX characters needs a char array with an offset and a length, so the string is first
        // copied into the reusable CharWriter.
        buffer.reset();
        buffer.write(chars);
        characters(buffer.getData(), buffer.getBegin(), buffer.getSize());
    }

    public InputSource getInputSource() {
        return inputSource;
    }

    /**
     * Only carries the template alongside the reader; parse never reads it back.
     */
    protected static class TemplateModelSource extends InputSource {
        private TemplateInstance template;

        public TemplateModelSource(TemplateInstance template) {
            this.template = template;
        }

        public TemplateInstance getTemplate() {
            return template;
        }
    }
}
