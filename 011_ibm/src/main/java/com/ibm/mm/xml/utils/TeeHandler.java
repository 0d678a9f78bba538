package com.ibm.mm.xml.utils;

import java.util.logging.Logger;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Helper class to enable to bundle two content handlers to together.
 * <p>
 * It is forwarding the method calls to the right and left handler.
 * </p>
 */
public class TeeHandler extends DefaultHandler {

	private static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor - All Rights reserved.";

	private static final String CLASS_NAME = TeeHandler.class.getName();
	private static final Logger LOGGER = Logger.getLogger(CLASS_NAME);

	/** The right handler */
	protected final ContentHandler right;

	/** The left handler */
	protected final ContentHandler left;

	/**
	 * Initialization.
	 * @param left
	 *            the left handler
	 * @param right
	 *            the right handler
	 */
	public TeeHandler(ContentHandler left, ContentHandler right) {

		// Neither handler is checked for null. Both must be non-null before the first event
		// arrives.
		this.left = left;
		this.right = right;

	}

	/**
	 * @see ContentHandler#characters(char[], int, int)
	 */
	public void characters(char[] ch, int start, int length) throws SAXException {

		// Every event goes to left first, then right. If left throws, right misses that event and
		// the two handlers can fall out of step. The same array or Attributes object reaches both
		// handlers. Callbacks not overridden here, such as the error callbacks, keep
		// DefaultHandler's behavior.
		this.left.characters(ch, start, length);
		this.right.characters(ch, start, length);

	}

	/**
	 * @see ContentHandler#endDocument()
	 */
	public void endDocument() throws SAXException {

		this.left.endDocument();
		this.right.endDocument();

	}

	/**
	 * @see ContentHandler#endElement(String, String, String)
	 */
	public void endElement(String namespaceURI, String localName, String qName) throws SAXException {

		this.left.endElement(namespaceURI, localName, qName);
		this.right.endElement(namespaceURI, localName, qName);

	}

	/**
	 * @see ContentHandler#endPrefixMapping(String)
	 */
	public void endPrefixMapping(String prefix) throws SAXException {

		this.left.endPrefixMapping(prefix);
		this.right.endPrefixMapping(prefix);

	}

	/**
	 * @see ContentHandler#ignorableWhitespace(char[], int, int)
	 */
	public void ignorableWhitespace(char[] ch, int start, int length) throws SAXException {

		this.left.ignorableWhitespace(ch, start, length);
		this.right.ignorableWhitespace(ch, start, length);

	}

	/**
	 * @see ContentHandler#processingInstruction(String, String)
	 */
	public void processingInstruction(String target, String data) throws SAXException {

		this.left.processingInstruction(target, data);
		this.right.processingInstruction(target, data);

	}

	/**
	 * @see ContentHandler#setDocumentLocator(Locator)
	 */
	public void setDocumentLocator(Locator locator) {

		// Both handlers receive the same locator object.
		this.left.setDocumentLocator(locator);
		this.right.setDocumentLocator(locator);

	}

	/**
	 * @see ContentHandler#skippedEntity(String)
	 */
	public void skippedEntity(String name) throws SAXException {

		this.left.skippedEntity(name);
		this.right.skippedEntity(name);

	}

	/**
	 * @see ContentHandler#startDocument()
	 */
	public void startDocument() throws SAXException {

		this.left.startDocument();
		this.right.startDocument();

	}

	/**
	 * @see ContentHandler#startElement(String, String, String, Attributes)
	 */
	public void startElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException {

		this.left.startElement(namespaceURI, localName, qName, atts);
		this.right.startElement(namespaceURI, localName, qName, atts);

	}

	/**
	 * @see ContentHandler#startPrefixMapping(String, String)
	 */
	public void startPrefixMapping(String prefix, String uri) throws SAXException {

		this.left.startPrefixMapping(prefix, uri);
		this.right.startPrefixMapping(prefix, uri);

	}

}
