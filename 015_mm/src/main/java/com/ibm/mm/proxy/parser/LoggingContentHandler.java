/*
 * SAX handler that writes a trace-entry log message as each document and element start or end
 * event arrives, then delegates to DefaultHandler, whose versions of these four callbacks do
 * nothing. Character data and all other events go straight to DefaultHandler without tracing. It
 * can be given to a SAX parser to follow parse progress, or extended by handlers that do real
 * work.
 */
package com.ibm.mm.proxy.parser;

import com.ibm.mm.framework.log.Log;
import com.ibm.mm.framework.log.LogMgr;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class LoggingContentHandler extends DefaultHandler {
	private static final String COPYRIGHT =
		"Licensed Materials - Property of Examplesoft, , (C) 5724-U69 Copyright Examplesoft Inc. 2008 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft Inc.";

	/**
	 * One logger, bound to the named message bundle and shared by all four callbacks.
	 */
	private final static LogMgr logger = Log.get("com.ibm.mm.proxy.resources.Messages", LoggingContentHandler.class);

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.xml.sax.helpers.DefaultHandler#endDocument()
	 */
	@Override
	public void endDocument() throws SAXException {
		// Only the method name is traced; element names, URIs and attributes never reach the log.
		logger.traceEntry("endDocument");
		super.endDocument();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.xml.sax.helpers.DefaultHandler#endElement(java.lang.String,
	 * java.lang.String, java.lang.String)
	 */
	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		logger.traceEntry("endElement");
		super.endElement(uri, localName, qName);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.xml.sax.helpers.DefaultHandler#startDocument()
	 */
	@Override
	public void startDocument() throws SAXException {
		logger.traceEntry("startDocument");
		super.startDocument();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.xml.sax.helpers.DefaultHandler#startElement(java.lang.String,
	 * java.lang.String, java.lang.String, org.xml.sax.Attributes)
	 */
	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		// A subclass that overrides this must call super to keep the trace entry.
		logger.traceEntry("startElement");
		super.startElement(uri, localName, qName, attributes);
	}
}
