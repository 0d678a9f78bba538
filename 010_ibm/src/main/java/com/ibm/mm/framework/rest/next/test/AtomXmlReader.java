/*
 * SAX filter that does not read any input. Instead, its parse drives an Atom content handler,
 * built by the supplied factory around this filter, through an empty document containing one empty
 * feed.
 */
package com.ibm.mm.framework.rest.next.test;

import com.ibm.mashups.atom.AtomXMLReaderFactory;
import com.ibm.mashups.atom.DefaultAtomContentHandler;

import java.io.IOException;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.XMLFilterImpl;

public class AtomXmlReader extends XMLFilterImpl {
	private final DefaultAtomContentHandler handler;

	public AtomXmlReader(Parameters parameters) throws SAXException {
		// The handler is bound to this filter at construction and reused on every parse.
		this.handler = parameters.getAtomXMLReaderFactory().createAtomContentHandler(
				this);
	}

	public void parse(InputSource source) throws SAXException,
			IOException {
		// The feed events must sit between the document start and end events to form a well-nested
		// empty document.
		handler.startDocument();
		handler.startFeed();
		handler.endFeed();
		handler.endDocument();
	}

	public static abstract interface Parameters {
		public abstract AtomXMLReaderFactory getAtomXMLReaderFactory();
	}
}
