package com.ibm.mm.framework.bootstrap.internal.servlets;

import com.ibm.mashups.atom.DefaultAtomContentHandler;
import com.ibm.mm.atom.AtomXMLReaderFactoryImpl;
import com.ibm.mm.framework.bootstrap.services.Theme;
import com.ibm.mm.xml.utils.XMLReaderBase;

import java.io.IOException;
import java.util.Iterator;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class ThemesFeed
	extends XMLReaderBase{
	
	private final static String COPYRIGHT = "Licensed Materials - Property of IBM, , (C) 5724-U69 Copyright IBM Corp. 2008 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	
	/**
	 * Create a theme feed. The feed is generated as SAX events in the parse method.
	 */
	public ThemesFeed(){
		super();
	}

	/**
	 * Parse a theme input source and emit the themes as an Atom feed.
	 *
	 * @param inputSource The supplied input source.
	 * @exception SAXException, IOException thrown if parsing fails.
	 * @see org.xml.sax.XMLReader#parse(org.xml.sax.InputSource)
	 */
	public void parse(InputSource inputSource)
	  	 throws SAXException,IOException{

		// The assert runs only with -ea. Without it, another InputSource type fails at the cast
		// with ClassCastException.
		assert inputSource instanceof ThemeInputSource;

		ThemeInputSource tis = (ThemeInputSource)inputSource;

		// Bound to the prefix "theme" before startFeed, so the mapping is in scope for the feed
		// element.
		String targetNamespace = "http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/theme-model"; //$NON-NLS-1$

		DefaultAtomContentHandler handler = AtomXMLReaderFactoryImpl.getInstance().createAtomContentHandler();

		// Events produced by the Atom handler are delivered to this reader.
		handler.setContentHandler(this);

		handler.startDocument();
		handler.startPrefixMapping("theme", targetNamespace); //$NON-NLS-1$

		handler.startFeed();

		// suppport feed attributes
	    handler.atomTitle("Lotus Mashups Themes Feed");  //$NON-NLS-1$
	    handler.atomId("theme");   //$NON-NLS-1$
	    // The timestamp is the current time at each call, so the feed and its entries carry
	    // slightly different times, not a stored modification time.
	    handler.atomUpdated(System.currentTimeMillis());

		Iterator<Theme> iter = tis.getThemes();

		while (iter.hasNext()) {
			Theme theme = iter.next();

			handler.startEntry();

			// The theme name doubles as the entry id, and the title may be null when the
			// contribution omits it.
			handler.atomId(theme.getName());
			handler.atomTitle(theme.getTitle());
			handler.atomAuthor("IBM Widget Creator");
			handler.atomSummary("Created by Lotus Mashups Team");
			handler.atomUpdated(System.currentTimeMillis());

			handler.endEntry();
		}

		// Closing order mirrors opening: the feed first, then the document.
		handler.endFeed();
		handler.endDocument();
	}
}
