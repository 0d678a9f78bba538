/*
 * Turns a LocalizedMetaData object into SAX events and ignores the parse argument. It uses the
 * element names and the date pattern that LocalizedMetaDataHandler reads. A metadata root, with
 * optional attributes from the subclass, holds the common data first and then whatever the
 * subclass writes in parseNonLocalized. One AttributesImpl is shared by every element and is
 * cleared before each one.
 */
package com.ibm.mm.server.persistence.parser;

import com.ibm.mm.utils.CharWriter;
import com.ibm.mm.xml.utils.XMLReaderBase;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.AttributesImpl;

public abstract class LocalizedMetaDataXMLOutputMediator<M extends LocalizedMetaData> extends XMLReaderBase implements XMLReader, Constants {

	private static final String COPYRIGHT = 
		"Licensed Materials - Property of Acme Software, " +
		", " +
		"(C) 5724-U69 " +
		"Copyright Acme Software 2008, 2010 - All Rights reserved. " +
		"US Government Users Restricted Rights - " +
		"Use, duplication or disclosure restricted by " +
		"GSA ADP Schedule Contract with Acme Software.";
	
	// ThreadLocal SimpleDateFormat
	private static final ThreadLocal<SimpleDateFormat> df = new ThreadLocal<SimpleDateFormat>()
	{
		@Override
		protected SimpleDateFormat initialValue()
		{
			// Same pattern the handler parses, so written dates can be read back; it is kept per
			// thread because SimpleDateFormat is not thread-safe.
			return new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss Z", Locale.ENGLISH);
		}
	};

	// members
	
	protected final AttributesImpl attributes = new AttributesImpl();
	protected final CharWriter buffer = new CharWriter();
	
	protected M metadata;
	
	protected MetaDataSource inputSource;
	
	// constructor
	public LocalizedMetaDataXMLOutputMediator(M metadata) {
		this.metadata = metadata;
		
		inputSource = new MetaDataSource(metadata);
	}
	
	// Overridden XMLReaderBase Methods
	
	@Override
	public void parse(InputSource source) throws SAXException, IOException {
		this.startDocument();
		attributes.clear();
		setRootAttributes(attributes);
		startElement("metadata", attributes);
		
		// The common elements come before the subclass's elements inside the root.
		handleCommonData();
		
		attributes.clear();
		parseNonLocalized(attributes);
		
		attributes.clear();
		endElement("metadata");
		this.endDocument();
	}
	
	// Subclasses may override this method to add root attributes
	protected void setRootAttributes(AttributesImpl atts) {
		// Nothing to do here
	}
	
	/**
	 * Called with a cleared list; implementations must close every element they start so the root
	 * end stays balanced.
	 */
	protected abstract void parseNonLocalized(AttributesImpl attr) throws SAXException;	
	
	protected void handleCommonData() throws SAXException {

		attributes.clear();
		handleID();
		
		// A null date writes no element at all, so the handler leaves that field unset on reading.
		if (metadata.getCreated() != null) {
			attributes.clear();
			writeElement("created", attributes, df.get().format(metadata.getCreated()));			
		}

		if (metadata.getLastModified() != null) {
			attributes.clear();
			writeElement("last-modified", attributes, df.get().format(metadata.getLastModified()));			
		}

		handleTitles();
		handleDescriptions();
	}

	protected void handleID() throws SAXException {
	    if (metadata.getID() != null) {
	        writeElement("id", attributes, metadata.getID());
	    }
	}
	
	protected void handleTitles() throws SAXException {
	    parseLocalized("title", attributes, metadata.getTitles());
	}

	protected void handleDescriptions() throws SAXException {
	    parseLocalized("description", attributes, metadata.getDescriptions());
	}
	
	
	/**
	 * An empty map writes nothing, not even the wrapper; a map of en to "Home" gives
	 * <title><nls-string language="en">Home</nls-string></title>.
	 */
	protected void parseLocalized(String element, AttributesImpl attributes, Map<Locale, String> map) throws SAXException {
	    if (!map.isEmpty()) {
	        attributes.clear();
	        startElement(element, attributes);
	        for (Map.Entry<Locale, String> e : map.entrySet()) {
	            // Cleared for each entry, because otherwise every nls-string would carry the
	            // language attributes of all earlier entries.
	            attributes.clear();
	            // The language value is Locale.toString, so a locale with a country is written in
	            // the form "en_US".
	            attributes.addAttribute("", "language", "language", "NMTOKEN", e.getKey().toString());
	            writeElement("nls-string", attributes, e.getValue());
	        }
	        endElement(element);
	    }
	}

	
	// Utility methods
	
	protected final void writeElement(String name, Attributes attr, String text) throws SAXException {
		startElement(name, attr);
		characters(text);
		endElement(name);
	}

	protected final void startElement(String name, Attributes attr) throws SAXException {
		startElement("", name, name, attr);
	}

	protected final void endElement(String name) throws SAXException {
		endElement("", name, name);
	}

	/**
	 * Reset first so text from the previous element does not precede this one.
	 */
	protected void characters(String chars) throws SAXException {
		buffer.reset();
		buffer.write(chars);
		characters(buffer.getData(), buffer.getBegin(), buffer.getSize());
	}

	public InputSource getInputSource() {
		return inputSource;
	}

	/**
	 * Wraps the same metadata object that parse writes; parse itself never reads it.
	 */
	private class MetaDataSource extends InputSource {

		private M metadata;
		
		MetaDataSource(M pm) {
			metadata = pm;
		}
		
		public M getMetaData() {
			return metadata;
		}
		
	}
	
}
