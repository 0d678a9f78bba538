package com.ibm.mm.xml.utils;

import com.ibm.mm.logging.DebugParser;
import com.ibm.mm.logging.DebugParserBase;
import com.ibm.mm.logging.Helper;

import java.io.IOException;
import java.util.Map;
import java.util.logging.Logger;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLFilterImpl;

/**
 * Helps to create a DebugParser which makes almost nothing else than to
 * delegate the content events to its content handler
 */
public class XMLReaderBase extends XMLFilterImpl implements DebugParser {

	private static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor - All Rights reserved.";

	private static final String CLASS_NAME = XMLReaderBase.class.getName();
	private static final Logger LOGGER = Logger.getLogger(CLASS_NAME);
	
	/** The content handler */
	protected ContentHandler contentHandler;
	
	public XMLReaderBase() {}
	
	public XMLReaderBase(XMLReader parent) {
		super(parent);
	}
	
	/* (non-Javadoc)
	 * @see org.xml.sax.helpers.XMLFilterImpl#characters(char[], int, int)
	 */
	public void characters (char[] ch, int start, int length) throws SAXException {
		// Calls the field directly, so these five events fail with a NullPointerException if no
		// handler was set. The other events go through XMLFilterImpl.
		this.contentHandler.characters (ch, start, length);
	}
	
	/* (non-Javadoc)
	 * @see org.xml.sax.helpers.XMLFilterImpl#endDocument()
	 */
	public void endDocument() throws SAXException {
		this.contentHandler.endDocument();
	}
	
	/* (non-Javadoc)
	 * @see org.xml.sax.helpers.XMLFilterImpl#endElement(java.lang.String, java.lang.String, java.lang.String)
	 */
	public void endElement (String namespaceURI, String localName, String qName) throws SAXException {
		this.contentHandler.endElement (namespaceURI, localName, qName);
	}
	
	/**
	 * @return Returns the <code>ContentHandler</code>.
	 * @see XMLReaderBase#setContentHandler(ContentHandler)
	 */  
	public ContentHandler getContentHandler() {
		return this.contentHandler;
	}

	/**
	 * @param extra
	 */
	public XMLReader getDumpReader(Map extra) {

		return new DebugParserBase(this, extra) {

			/**
			 * @param obj
			 * @throws SAXException
			 * @throws IOException
			 */
			public void dump(Object obj) throws SAXException, IOException {
				dumpObject("contenthandler", internalGetContentHandler());
			}
		};
	}
	
	/* (non-Javadoc)
	 * @see org.xml.sax.helpers.XMLFilterImpl#setContentHandler(org.xml.sax.ContentHandler)
	 */
	public void setContentHandler(ContentHandler handler) {
		// Stores the handler in both the field and XMLFilterImpl so direct and inherited
		// forwarding use the same target. Overrides must call this method to keep them in sync.
		this.contentHandler = handler;
		super.setContentHandler(handler);
	}
	
	/* (non-Javadoc)
	 * @see org.xml.sax.helpers.XMLFilterImpl#startDocument()
	 */
	public void startDocument() throws SAXException {
		this.contentHandler.startDocument();
	}
	
	/* (non-Javadoc)
	 * @see org.xml.sax.helpers.XMLFilterImpl#startElement(java.lang.String, java.lang.String, java.lang.String, org.xml.sax.Attributes)
	 */
	public void startElement (String namespaceURI, String localName, String qName, Attributes atts) throws SAXException {
		this.contentHandler.startElement (namespaceURI, localName, qName, atts);
	}
	
	/**
	 * Prints out an all containing and verbose string representation of this
	 * object.
	 * @return the string representation of all internal states of this
	 *                object
	 */
	public String toString() {

		return Helper.toString(getClass().getName(), this);
	}

	/**
	 * @return Returns the <code>ContentHandler</code>.
	 */

	protected ContentHandler internalGetContentHandler() {
		// Goes through getContentHandler, so a subclass override of it decides what the dump
		// shows.
		return getContentHandler();
	}
		
}
