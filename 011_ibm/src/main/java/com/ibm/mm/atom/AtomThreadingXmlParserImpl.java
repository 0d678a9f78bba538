/*
 * Receives SAX events and sends elements in the Atom threading namespace to a
 * ParserConfig.Instance, which turns them into calls on the current AtomThreadingContentHandler;
 * every other element goes to the XMLReaderBase handling. The same atom handler is also the base
 * class's content handler, so events outside that namespace reach it too. getContentHandler and
 * setContentHandler act on the handler nested inside the atom handler, while
 * setAtomThreadingContentHandler swaps the atom handler itself.
 */
package com.ibm.mm.atom;

import com.ibm.mashups.atom.AtomThreadingContentHandler;
import com.ibm.mashups.atom.AtomThreadingXMLReader;
import com.ibm.mashups.atom.Constants;
import com.ibm.mashups.xml.ResettableContentHandler;
import com.ibm.mashups.xml.helper.LeafContentHandler;
import com.ibm.mm.xml.ParserConfig;
import com.ibm.mm.xml.utils.XMLReaderBase;

import java.util.logging.Level;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

public class AtomThreadingXmlParserImpl extends XMLReaderBase implements ResettableContentHandler, AtomThreadingXMLReader,
		Constants {
	protected final static Level LOG_LEVEL = Level.FINE;

	private AtomThreadingContentHandler atomHandler;

	/**
	 * Created once per parser object from the shared threading config.
	 */
	protected final ParserConfig.Instance instance = AtomThreadingParserConfig.SINGLETON.newInstance();

	public AtomThreadingXmlParserImpl() {
		this( new AtomThreadingContentHandlerImpl( new LeafContentHandler() ) );
	}

	public AtomThreadingXmlParserImpl( final AtomThreadingContentHandler handler ) {
		internalSetContentHandler( handler );
	}

	public void endElement( final String uri, final String localName, final String name ) throws SAXException {
		// Exact URI match; startElement uses the same test, so an element's start and end take the
		// same path.
		if ( "http://purl.org/syndication/thread/1.0".equals( uri ) ) {
			instance.endElement( localName, atomHandler );
		} else {
			super.endElement( uri, localName, name );
		}
	}

	public ContentHandler getContentHandler() {
		return atomHandler.getContentHandler();
	}

	private void internalSetContentHandler( final AtomThreadingContentHandler handler ) {
		atomHandler = handler;

		super.setContentHandler( atomHandler );
	}

	public void setAtomThreadingContentHandler( final AtomThreadingContentHandler handler ) {
		internalSetContentHandler( handler );
	}

	public void setContentHandler( final ContentHandler handler ) {
		atomHandler.setContentHandler( handler );
	}

	public void startElement( final String uri, final String localName, final String name, final Attributes atts )
			throws SAXException {
		if ( "http://purl.org/syndication/thread/1.0".equals( uri ) ) {
			instance.startElement( localName, atts, atomHandler );
		} else {
			super.startElement( uri, localName, name, atts );
		}
	}
}
