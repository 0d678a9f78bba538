/*
 * Attaches a SAX XMLReader as parent so that parsing an input feeds its events to this Atom
 * parser. parse sets this object as the parent's content handler on each call, with no logging
 * wrapper, then lets the parent parse.
 */
package com.ibm.mm.atom;

import com.ibm.mashups.atom.AtomXMLReader;
import com.ibm.mashups.atom.Constants;

import java.io.IOException;
import java.util.logging.Logger;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class AtomXMLReaderImpl extends AtomXmlParserImpl implements AtomXMLReader,
		Constants {
	private final static String CLASS_NAME = AtomXMLReaderImpl.class.getName();

	protected final static Logger LOGGER = Logger.getLogger( CLASS_NAME );

	public AtomXMLReaderImpl( final XMLReader delegate ) {
		super();

		setParent( delegate );
	}

	public void parse( final InputSource input ) throws SAXException, IOException {
		final XMLReader delegate = getParent();

		delegate.setContentHandler( this );

		delegate.parse( input );
	}
}
