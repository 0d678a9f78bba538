/*
 * Builds the Atom, Atom publishing and Atom threading handlers and readers, as one object reached
 * through SINGLETON or getInstance. Each family has the same shape: the no-argument handler method
 * wraps a new LeafContentHandler, and the ContentHandler overload builds that default and then
 * sets the given delegate on it. The ResettableContentHandler overload builds a default around the
 * family's leaf handler and then sets a typed handler wrapping the sub-handler. Reader methods
 * without arguments take a new parser from createXMLReader, with external entities switched off,
 * and wrap it in the family's reader. The createContentHandler overloads, chosen by the argument's
 * static type, return the parser that turns SAX events into calls on the given typed handler.
 */
package com.ibm.mm.atom;

import com.ibm.mashups.atom.AtomContentHandler;
import com.ibm.mashups.atom.AtomPublishingContentHandler;
import com.ibm.mashups.atom.AtomPublishingXMLReader;
import com.ibm.mashups.atom.AtomThreadingContentHandler;
import com.ibm.mashups.atom.AtomThreadingXMLReader;
import com.ibm.mashups.atom.AtomXMLReader;
import com.ibm.mashups.atom.AtomXMLReaderFactory;
import com.ibm.mashups.atom.DefaultAtomContentHandler;
import com.ibm.mashups.atom.DefaultAtomPublishingContentHandler;
import com.ibm.mashups.atom.DefaultAtomThreadingContentHandler;
import com.ibm.mashups.atom.ResettableAtomContentHandler;
import com.ibm.mashups.atom.ResettableAtomPublishingContentHandler;
import com.ibm.mashups.atom.ResettableAtomThreadingContentHandler;
import com.ibm.mashups.atom.helper.LeafAtomContentHandler;
import com.ibm.mashups.atom.helper.LeafAtomPublishingContentHandler;
import com.ibm.mashups.atom.helper.LeafAtomThreadingContentHandler;
import com.ibm.mashups.xml.ResettableContentHandler;
import com.ibm.mashups.xml.helper.LeafContentHandler;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

public class AtomXMLReaderFactoryImpl implements AtomXMLReaderFactory {
	/**
	 * INSTANCE and SINGLETON name the same object.
	 */
	private final static AtomXMLReaderFactory INSTANCE = new AtomXMLReaderFactoryImpl();

	public final static AtomXMLReaderFactory SINGLETON = INSTANCE;

	public static AtomXMLReaderFactory getInstance() {
		return AtomXMLReaderFactoryImpl.INSTANCE;
	}

	public DefaultAtomContentHandler createAtomContentHandler() throws SAXException {
		return createAtomContentHandler( new LeafContentHandler() );
	}

	public DefaultAtomContentHandler createAtomContentHandler( final ContentHandler delegate ) throws SAXException {
		// Builds the default chain first, then hands the delegate to it through setContentHandler.
		final DefaultAtomContentHandler handler = createAtomContentHandler();

		handler.setContentHandler( delegate );

		return handler;
	}

	public DefaultAtomContentHandler createAtomContentHandler( final ResettableAtomContentHandler subHandler )
			throws SAXException {
		return new DefaultAtomContentHandlerImpl( subHandler );
	}

	public DefaultAtomContentHandler createAtomContentHandler( final ResettableContentHandler subHandler )
			throws SAXException {
		// The leaf atom handler only gives the default handler something to wrap at construction;
		// the next line sets an AtomContentHandlerImpl around the sub-handler as its atom handler.
		final DefaultAtomContentHandler parent = createAtomContentHandler( new LeafAtomContentHandler() );

		parent.setAtomContentHandler( new AtomContentHandlerImpl( subHandler ) );

		return parent;
	}

	public DefaultAtomPublishingContentHandler createAtomPublishingContentHandler() throws SAXException {
		return createAtomPublishingContentHandler( new LeafContentHandler() );
	}

	public DefaultAtomPublishingContentHandler createAtomPublishingContentHandler( final ContentHandler delegate )
			throws SAXException {
		final DefaultAtomPublishingContentHandler handler = createAtomPublishingContentHandler();

		handler.setContentHandler( delegate );

		return handler;
	}

	public DefaultAtomPublishingContentHandler createAtomPublishingContentHandler(
			final ResettableAtomPublishingContentHandler subHandler ) throws SAXException {
		return new DefaultAtomPublishingContentHandlerImpl( subHandler );
	}

	public DefaultAtomPublishingContentHandler createAtomPublishingContentHandler( final ResettableContentHandler subHandler )
			throws SAXException {
		// Same two-step build as the Atom case, with the publishing leaf and
		// AtomPublishingContentHandlerImpl.
		final DefaultAtomPublishingContentHandler parent = createAtomPublishingContentHandler( new LeafAtomPublishingContentHandler() );

		parent.setAtomPublishingContentHandler( new AtomPublishingContentHandlerImpl( subHandler ) );

		return parent;
	}

	public AtomPublishingXMLReader createAtomPublishingXMLReader() throws SAXException {
		// With this class's createXMLReader, each call gets a fresh underlying parser.
		return createAtomPublishingXMLReader( createXMLReader() );
	}

	public AtomPublishingXMLReader createAtomPublishingXMLReader( final XMLReader delegate ) throws SAXException {
		final AtomPublishingXMLReader reader = new AtomPublishingXMLReaderImpl( delegate );

		return reader;
	}

	public DefaultAtomThreadingContentHandler createAtomThreadingContentHandler() throws SAXException {
		return createAtomThreadingContentHandler( new LeafContentHandler() );
	}

	public DefaultAtomThreadingContentHandler createAtomThreadingContentHandler( final ContentHandler delegate )
			throws SAXException {
		final DefaultAtomThreadingContentHandler handler = createAtomThreadingContentHandler();

		handler.setContentHandler( delegate );

		return handler;
	}

	public DefaultAtomThreadingContentHandler createAtomThreadingContentHandler(
			final ResettableAtomThreadingContentHandler subHandler ) throws SAXException {
		return new DefaultAtomThreadingContentHandlerImpl( subHandler );
	}

	public DefaultAtomThreadingContentHandler createAtomThreadingContentHandler( final ResettableContentHandler subHandler )
			throws SAXException {
		// Same two-step build again, for threading.
		final DefaultAtomThreadingContentHandler parent = createAtomThreadingContentHandler( new LeafAtomThreadingContentHandler() );

		parent.setAtomThreadingContentHandler( new AtomThreadingContentHandlerImpl( subHandler ) );

		return parent;
	}

	public AtomThreadingXMLReader createAtomThreadingXMLReader() throws SAXException {
		return createAtomThreadingXMLReader( createXMLReader() );
	}

	public AtomThreadingXMLReader createAtomThreadingXMLReader( final XMLReader delegate ) throws SAXException {
		return new AtomThreadingXMLReaderImpl( delegate );
	}

	public AtomXMLReader createAtomXMLReader() throws SAXException {
		return createAtomXMLReader( createXMLReader() );
	}

	public AtomXMLReader createAtomXMLReader( final XMLReader delegate ) throws SAXException {
		final AtomXMLReader reader = new AtomXMLReaderImpl( delegate );

		return reader;
	}

	public ResettableContentHandler createContentHandler( final AtomContentHandler delegate ) throws SAXException {
		// Returns a parser that routes Atom-namespace elements to the given handler; the overload
		// is picked by the argument's compile-time type, so a handler implementing several of
		// these interfaces needs a cast to choose.
		return new AtomXmlParserImpl( delegate );
	}

	public ResettableContentHandler createContentHandler( final AtomPublishingContentHandler delegate ) throws SAXException {
		return new AtomPublishingXmlParserImpl( delegate );
	}

	public ResettableContentHandler createContentHandler( final AtomThreadingContentHandler delegate ) throws SAXException {
		return new AtomThreadingXmlParserImpl( delegate );
	}

	protected XMLReader createXMLReader() throws SAXException {
		// Uses the default SAX driver found by XMLReaderFactory; a SAXException here means none
		// could be created.
		final XMLReader reader = XMLReaderFactory.createXMLReader();

		// Both standard SAX features are required: a parser that rejects either makes setFeature
		// throw and the whole creation fail, so the reader does not include external general or
		// parameter entities.
		reader.setFeature( "http://xml.org/sax/features/external-general-entities", false );
		reader.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );
		// This Apache-specific feature stops the parser loading an external DTD when not
		// validating; other parsers may not know it, so it goes through setOptionalFeature.
		setOptionalFeature( reader, "http://apache.org/xml/features/nonvalidating/load-external-dtd", false );

		return reader;
	}

	private static void setOptionalFeature( final XMLReader reader, final String feature, final boolean value ) {
		// Unrecognized or unsupported features are ignored and the reader keeps its default for
		// that feature.
		try {
			reader.setFeature( feature, value );
		} catch ( final SAXNotRecognizedException e ) {
			// feature not available in this parser
		} catch ( final SAXNotSupportedException e ) {
			// feature not available in this parser
		}
	}
}
