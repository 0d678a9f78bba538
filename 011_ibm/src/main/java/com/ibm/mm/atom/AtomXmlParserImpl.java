/*
 * Receives SAX events and sends elements in the Atom namespace to a ParserConfig.Instance, which
 * turns them into calls on the current AtomContentHandler; all other elements go to the
 * XMLReaderBase handling. The atom handler is also registered as the base class's content handler.
 * getContentHandler and setContentHandler reach the handler nested in the atom handler, while
 * setAtomContentHandler swaps the atom handler; the no-argument constructor starts with an
 * AtomContentHandlerImpl around a LeafContentHandler.
 */
package com.ibm.mm.atom;

import com.ibm.mashups.atom.AtomContentHandler;
import com.ibm.mashups.atom.AtomXMLReader;
import com.ibm.mashups.atom.Constants;
import com.ibm.mashups.xml.ResettableContentHandler;
import com.ibm.mashups.xml.helper.LeafContentHandler;
import com.ibm.mm.xml.ParserConfig;
import com.ibm.mm.xml.utils.XMLReaderBase;

import java.util.logging.Level;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

public class AtomXmlParserImpl extends XMLReaderBase implements ResettableContentHandler, AtomXMLReader,
		Constants {
	protected final static Level LOG_LEVEL = Level.FINE;

	private AtomContentHandler atomHandler;

	protected final ParserConfig.Instance instance = AtomParserConfig.SINGLETON.newInstance();

	public AtomXmlParserImpl() {
		this( new AtomContentHandlerImpl( new LeafContentHandler() ) );
	}

	public AtomXmlParserImpl( final AtomContentHandler handler ) {
		internalSetContentHandler( handler );
	}

	public void endElement( final String uri, final String localName, final String name ) throws SAXException {
		if ( "http://www.w3.org/2005/Atom".equals( uri ) ) {
			instance.endElement( localName, atomHandler );
		} else {
			super.endElement( uri, localName, name );
		}
	}

	public ContentHandler getContentHandler() {
		return atomHandler.getContentHandler();
	}

	private void internalSetContentHandler( final AtomContentHandler handler ) {
		atomHandler = handler;

		// Keeps the base class's content handler equal to atomHandler, so non-Atom events go to
		// the same handler.
		super.setContentHandler( atomHandler );
	}

	public void setAtomContentHandler( final AtomContentHandler handler ) {
		internalSetContentHandler( handler );
	}

	public void setContentHandler( final ContentHandler handler ) {
		atomHandler.setContentHandler( handler );
	}

	public void startElement( final String uri, final String localName, final String name, final Attributes atts )
			throws SAXException {
		if ( "http://www.w3.org/2005/Atom".equals( uri ) ) {
			instance.startElement( localName, atts, atomHandler );
		} else {
			super.startElement( uri, localName, name, atts );
		}
	}
}
