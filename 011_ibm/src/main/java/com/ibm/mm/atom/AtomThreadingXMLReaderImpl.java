/*
 * Wraps a SAX XMLReader, stored as the parent by the constructor, so that parsing a document sends
 * its events into this threading parser. Each parse call installs this object, or a logging
 * wrapper around it when FINE logging is on, as the parent's content handler and then lets the
 * parent parse.
 */
package com.ibm.mm.atom;

import com.ibm.mashups.atom.AtomThreadingXMLReader;
import com.ibm.mashups.atom.Constants;
import com.ibm.mashups.xml.ResettableContentHandler;
import com.ibm.mm.helper.xml.LoggingContentHandler;

import java.io.IOException;
import java.util.logging.Logger;

import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class AtomThreadingXMLReaderImpl extends AtomThreadingXmlParserImpl implements AtomThreadingXMLReader, Constants {
	private final static String CLASS_NAME = AtomThreadingXMLReaderImpl.class.getName();

	protected final static Logger LOGGER = Logger.getLogger( CLASS_NAME );

	public AtomThreadingXMLReaderImpl( final XMLReader delegate ) {
		super();
		setParent( delegate );
	}

	public void parse( final InputSource input ) throws SAXException, IOException {
		final XMLReader delegate = getParent();

		// Set on every call, replacing any handler the parent had, so the parent reports to this
		// parser.
		delegate.setContentHandler( getLoggingProxy( this ) );

		delegate.parse( input );
	}

	protected ContentHandler getLoggingProxy( final ContentHandler handler ) {
		if ( LOGGER.isLoggable( LOG_LEVEL ) ) {
			final ResettableContentHandler proxy = new LoggingContentHandler( getClass().getName(), LOG_LEVEL, LOGGER );
			proxy.setContentHandler( handler );
			return proxy;
		}

		return handler;
	}
}
