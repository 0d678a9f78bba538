/*
 * Collects shared space ids from SAX events into the list given by the caller, adding the id
 * attribute of each space element as the element opens, in document order. Ids go after whatever
 * the list already holds, and repeats are kept.
 */
package com.ibm.mm.server.persistence.space.xml;

import com.ibm.mm.server.persistence.parser.Buffer;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that collects the ids of shared spaces from XML into a list.
 */
public class SharedSpacesInputMediator extends DefaultHandler implements Constants
{
    private static final String COPYRIGHT = "Licensed Materials - Property of Sample Vendor Inc., , " +
    "(C) 5724-U69 " +
    "Copyright Sample Vendor Inc. 2008, 2010 - " +
    "All Rights reserved. US Government Users Restricted Rights - " +
    "Use, duplication or disclosure restricted by GSA ADP Schedule " +
    "Contract with Sample Vendor Inc.";

    // -- member variables ----------------------------------------------------
	private ArrayList<String> spaces;
	private final Buffer buffer = new Buffer();

    // -- operations (including methods, constructors and destructors) --------
	public SharedSpacesInputMediator(ArrayList<String> spaces)
	{
		this.spaces = spaces;
	}

	public void startDoc() throws SAXException
	{
	}

	@Override
	public final void startDocument() throws SAXException
	{
		buffer.deactivate();
		// startDocument is final, so a subclass adds start-of-document work only through the
		// startDoc hook, which runs after the buffer is deactivated.
		startDoc();
	}

	@Override
	public final void characters(char[] ch, int off, int len) throws SAXException
	{
		buffer.put(ch, off, len);
	}


	@Override
	public final void startElement(String url, String localName, String qName, Attributes atts) throws SAXException
	{
		// <!ELEMENT space EMPTY >
		// <!ATTLIST space
		// id ID #REQUIRED >
		if ("space".equals(localName)) {
			// A space element without an id attribute adds null to the list, since getValue
			// returns null for an absent attribute.
			spaces.add(atts.getValue("id"));
		}
	}
}
