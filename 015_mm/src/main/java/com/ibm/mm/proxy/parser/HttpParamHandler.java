/*
 * Reads configuration XML as a SAX filter and copies numeric settings from each meta-data element
 * into an HttpParameters object. When a name or value element starts, the filter swaps its own
 * content handler for one of two internal collectors. The collector buffers that element's text
 * while still forwarding every event downstream, and the original handler is put back when the
 * element ends. At the end of each meta-data element, the last collected name picks which setter
 * receives the collected value, parsed as an int; names that match no branch are ignored.
 */
package com.ibm.mm.proxy.parser;

import com.ibm.mm.proxy.HttpParameters;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.XMLFilterImpl;

/**
 * {@link org.xml.sax.SAXParser SAX} filter that extracts the configuration
 * parameters. 
 *
 */
public class HttpParamHandler extends XMLFilterImpl implements Constants, ContentHandler {
	private static final String COPYRIGHT = "Licensed Materials - Property of Vendorco, " +
		", (C) 5724-U69 Copyright Vendorco 2008 - All Rights reserved. " +
		"US Government Users Restricted Rights - Use, duplication or disclosure restricted " +
		"by GSA ADP Schedule Contract with Vendorco.";

	/**
	 * Just the name of this class.
	 */
	private static final String CLASS_NAME =
		HttpParamHandler.class.getName();

	private static final Logger logger = Logger.getLogger(CLASS_NAME, "com.ibm.mm.proxy.resources.Messages");
	/**
	 * Holds the text of the latest name element; it keeps that value across meta-data elements
	 * until another name element ends, and getValue returns null until a name element has started.
	 */
	protected InternalParamHandler nameHandler;
	protected InternalParamHandler valueHandler;
	/**
	 * Downstream handler saved while a collector is installed, restored at the matching end tag.
	 */
	protected ContentHandler defaultHandler;
	protected final HttpParameters params;

	/**
	 * Creates the handler. 
	 * 
	 * @param params <code>HttpParameters</code> instance that will hold all the properties read in from the {@link org.xml.sax.SAXParser SAX} file.
	 *
	 */
	public HttpParamHandler(HttpParameters params) {
		this.params = params;
		nameHandler = new InternalParamHandler();
		valueHandler = new InternalParamHandler();
	}

	/**
	 * {@inheritDoc}
	 */
	public void startElement(String uri, String localName, String qName,
		Attributes attributes) throws SAXException {

		boolean loggable = logger.isLoggable(Level.FINEST);

		// Route the element's events through the matching handler to collect its text.
		if ("name".equals(localName)) {
			if (loggable) logger.logp(Level.FINEST, CLASS_NAME, "startElement", "META-NAME detected.");

			// Chains filter to collector to previous handler so downstream consumers still see
			// every event, including this start tag, which super.startElement now routes through
			// the collector.
			defaultHandler = getContentHandler();
			setContentHandler(nameHandler);
			nameHandler.setContentHandler(defaultHandler);
			nameHandler.startDocument();
		}
		else if ("value".equals(localName)) {
			if (loggable) logger.logp(Level.FINEST, CLASS_NAME, "startElement", "META-VALUE detected.");

			defaultHandler = getContentHandler();
			setContentHandler(valueHandler);
			valueHandler.setContentHandler(defaultHandler);
			valueHandler.startDocument();
		}

		super.startElement(uri, localName, qName, attributes);
	}

	/**
	 * {@inheritDoc}
	 */
	public void endElement(String uri, String localName, String qName)
			throws SAXException {

		// Forwards first so the collector receives this end tag and sets its value before the
		// handler is restored below.
		super.endElement(uri, localName, qName);

		if ("meta-data".equals(localName)) {
			boolean loggable = logger.isLoggable(Level.FINEST);

			String name = nameHandler.getValue();
			String content = valueHandler.getValue();

			// Example: a meta-data with name "retries" and value "3" calls setNumberOfRetries(3).
			// parseInt throws NumberFormatException on empty, whitespace-padded or non-numeric
			// content, and it propagates out of endElement.
			if ("socket-timeout".equals(name)) {
				if (loggable) logger.logp(Level.FINEST, CLASS_NAME, "endElement",
					"Socket timeout = " + content
				);
				params.setSocketTimeout(Integer.parseInt(content));
			}
			else if ("connection-timeout".equals(name)) {
				if (loggable) logger.logp(Level.FINEST, CLASS_NAME, "endElement",
					"Connection timeout = " + content
				);
				params.setConnectionTimeout(Integer.parseInt(content));
			}
			else if ("retries".equals(name)) {
				if (loggable) logger.logp(Level.FINEST, CLASS_NAME, "endElement",
					"Number of retries = " + content
				);
				params.setNumberOfRetries(Integer.parseInt(content));
			}
			else if ("max-connections-per-host".equals(name)) {
				if (loggable) logger.logp(Level.FINEST, CLASS_NAME, "endElement",
					"Number of max total connections per host = " + content
				);
				params.setConnectionsPerHost(Integer.parseInt(content));
			}
			else if ("max-total-connections".equals(name)) {
				if (loggable) logger.logp(Level.FINEST, CLASS_NAME, "endElement",
					"Number of max total connections = " + content
				);
				params.setMaxConnections(Integer.parseInt(content));
			}
		}
		else if ("name".equals(localName)) {
			nameHandler.endDocument();
			setContentHandler(defaultHandler);
		}
		else if ("value".equals(localName)) {
			valueHandler.endDocument();
			setContentHandler(defaultHandler);
		}
	}

	/**
	 * Pass-through filter that records the text of one element; its buffer exists only between
	 * startElement and endElement, so characters outside that span are forwarded but not recorded.
	 */
	protected static class InternalParamHandler extends XMLFilterImpl {
		private static final String COPYRIGHT = "Licensed Materials - Property of Vendorco, " +
			", (C) 5724-U69 Copyright Vendorco 2008 - All Rights reserved. " +
			"US Government Users Restricted Rights - Use, duplication or disclosure restricted " +
			"by GSA ADP Schedule Contract with Vendorco.";

		/**
		 * Just the name of this class.
		 */
		private static final String CLASS_NAME =
			InternalParamHandler.class.getName();

		protected String value;
		protected StringBuffer buffer;

		public InternalParamHandler() {
		}

		/**
		 * {@inheritDoc}
		 */
		public void startDocument() throws SAXException {
		}

		/**
		 * {@inheritDoc}
		 */
		public void startElement(String uri, String localName, String qName,
				Attributes attributes) throws SAXException {

			// A new buffer for each element keeps text from an earlier name or value out of this
			// one.
			buffer = new StringBuffer();
			value = "";
			super.startElement(uri, localName, qName, attributes);
		}

		/**
		 * {@inheritDoc}
		 */
		public void characters(char[] ch, int start, int length) throws SAXException {
			// buffer is null outside an element, so stray character events are only forwarded.
			if (buffer != null)
				buffer.append(ch, start, length);
			super.characters(ch, start, length);
		}

		/**
		 * {@inheritDoc}
		 */
		public void endElement(String uri, String localName, String qName)
				throws SAXException {

			boolean loggable = logger.isLoggable(Level.FINEST);
			// SAX may split text across several characters calls, so the buffer is joined only
			// here to get the whole content.
			value = (buffer != null) ? buffer.toString() : "";
			if (loggable) logger.logp(Level.FINEST, CLASS_NAME, "endElement",
				"Content: " + value
			);
			buffer = null;
			super.endElement(uri, localName, qName);
		}

		/**
		 * {@inheritDoc}
		 */
		public void endDocument() throws SAXException {
		}

		/**
		 * Returns the text of the last completed element, "" while one is still open, or null
		 * before the first startElement.
		 */
		public String getValue() {
			return value;
		}
	}
}
