/*
 * Fills an OwnedSpacesBean from SAX events, turning each space element into one node whose id
 * comes from its id attribute. The node is created when the element opens and appended to the
 * bean's list when it closes, so the events must arrive in document order. Nodes go after any the
 * bean already holds, so parsing into a non-empty bean adds to it.
 */
package com.ibm.mm.server.persistence.space.xml;

import com.ibm.mm.server.persistence.parser.Buffer;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that reads owned space entries from XML into an
 * <code>OwnedSpacesBean</code>.
 */
public class OwnedSpacesXMLInputMediator extends DefaultHandler implements Constants
{
    private static final String COPYRIGHT = "Licensed Materials - Property of Sample Vendor Inc., , " +
    "(C) 5724-U69 " +
    "Copyright Sample Vendor Inc. 2008, 2010 - " +
    "All Rights reserved. US Government Users Restricted Rights - " +
    "Use, duplication or disclosure restricted by GSA ADP Schedule " +
    "Contract with Sample Vendor Inc.";

    // -- member variables ----------------------------------------------------
	private OwnedSpacesBean bean;
	private final Buffer buffer = new Buffer();
	/**
	 * Carries the node from its start tag to its end tag; null outside a space element.
	 */
	private OwnedSpacesBean.OwnedSpaceNode spaceNode;

    // -- operations (including methods, constructors and destructors) --------
	public OwnedSpacesXMLInputMediator(OwnedSpacesBean bean)
	{
		this.bean = bean;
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
	public final void endElement(String url, String localName, String qName) throws SAXException
	{
		// a finished space element is added to the bean
		if ("space".equals(localName)) {
			// Every closed space appends a node, so repeated ids give repeated nodes rather than
			// being merged.
			bean.getSpaces().add(spaceNode);
			spaceNode = null;
		}
	}

	@Override
	public final void startElement(String url, String localName, String qName, Attributes atts) throws SAXException
	{
		// <!ATTLIST space
		// id ID #REQUIRED >
		if ("space".equals(localName)) {
			spaceNode = bean.createNode();
			// A space without an id attribute gets null from getValue, so its node keeps a null
			// id.
			spaceNode.setSpaceId(atts.getValue("id"));
		}
	}
}
