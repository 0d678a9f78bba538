/*
 * Fills a TemplateInstance from the SAX events of a template XML document, acting as the content
 * handler the parser drives. startElement records the id, the current language and whether a title
 * or description block is open, and then starts capturing text into one shared buffer. endElement
 * turns that captured text into the matching template field. Text is captured only between a start
 * tag and the next end tag, so whitespace between elements is ignored. Parse state lives in
 * fields, so an instance suits one parse at a time.
 */
package com.ibm.mm.server.persistence.template.xml;

import com.ibm.mashups.template.TemplateType;
import com.ibm.mm.framework.persistence.template.TemplateInstance;
import com.ibm.mm.server.persistence.ObjectIDImpl;
import com.ibm.mm.util.LocalHelper;

import java.io.StringWriter;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * An input mediator for converting XML to a template.
 * 
 */
public class TemplateInputMediatorImpl extends DefaultHandler implements Constants {
    private final static String COPYRIGHT =
        "Licensed Materials - Property of Acme, , " +
        "(C) 5724-U69 Copyright Acme Corp. 2008, 2010 - All Rights reserved. " +
        "US Government Users Restricted Rights - Use, duplication or disclosure " +
        "restricted by GSA ADP Schedule Contract with Acme Corp.";

    /**
     * Each thread gets its own formatter because SimpleDateFormat keeps mutable state. The pattern
     * reads day name, day, month name, four-digit year, 24-hour time and numeric zone offset, and
     * English names keep parsing independent of the default locale.
     */
    private final static ThreadLocal<SimpleDateFormat> df = new ThreadLocal<SimpleDateFormat>() {
        @Override protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss Z", Locale.ENGLISH);
        }
    };

    /**
     * Holds the text of the most recently opened element. It is cleared on every start tag, so a
     * parent's text that comes before a child element is lost.
     */
    private final StringWriter buffer = new StringWriter();
    private StringWriter out;
    private final TemplateInstance template;
    protected boolean titleMode = false;
    protected boolean descMode = false;
    protected Locale currentLocale = null;

    public TemplateInputMediatorImpl(TemplateInstance template) {
        this.template = template;
    }

    @Override
    public void startDocument() throws SAXException {
        out = null;
    }

    @Override
    public void characters(char[] ch, int off, int len) throws SAXException {
        if (out != null) {
            out.write(ch, off, len);
        }
    }

    @Override
    public void startElement(String url, String localName, String qName, Attributes atts) throws SAXException {
        if ("template".equals(localName)) {
            ObjectIDImpl oid = new ObjectIDImpl(atts.getValue("id"));
            template.setObjectID(oid);
        } else if ("nls-string".equals(localName)) {
            currentLocale = LocalHelper.getLocale(atts.getValue("lang"));
        } else if ("title".equals(localName)) {
            titleMode = true;
        } else if ("description".equals(localName)) {
            descMode = true;
        }
        out = buffer;
        buffer.getBuffer().setLength(0);
    }

    @Override
    public void endElement(String url, String localName, String qName) throws SAXException {
        if ("created".equals(localName)) {
            try {
                // A malformed date is swallowed, which leaves the created value unset instead of
                // failing the parse.
                template.setCreated(df.get().parse(buffer.toString()));
            } catch (ParseException e) {}
        } else if ("last-modified".equals(localName)) {
            try {
                template.setLastModified(df.get().parse(buffer.toString()));
            } catch (ParseException e) {}
        } else if ("template-type".equals(localName)) {
            template.setTemplateType(TemplateType.getByName(buffer.toString()));
        } else if ("nls-string".equals(localName)) {
            // Title wins if both flags are set, and an nls-string outside title and description is
            // dropped.
            if(titleMode){
                template.setTitle(currentLocale, buffer.toString());
            }
            else if(descMode){
                template.setDescription(currentLocale, buffer.toString());
            }
            currentLocale = null; //reset current locale
        } else if ("title".equals(localName)) {
            titleMode = false;
        } else if ("description".equals(localName)) {
            descMode = false;
        }
        // Stops capture so that text after an end tag, such as indentation, is not added to the
        // buffer.
        out = null;
    }
}
