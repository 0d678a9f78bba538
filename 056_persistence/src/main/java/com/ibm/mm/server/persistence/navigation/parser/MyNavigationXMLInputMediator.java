package com.ibm.mm.server.persistence.navigation.parser;

import com.ibm.mm.server.persistence.navigation.model.CompositeNode;
import com.ibm.mm.server.persistence.navigation.model.Factory;
import com.ibm.mm.server.persistence.navigation.model.InternalNode;
import com.ibm.mm.server.persistence.navigation.model.Node;
import com.ibm.mm.server.persistence.parser.Buffer;

import java.util.List;
import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * This handler is based on a SAX parser, which maps the read in XML to the
 * persistent structure pattern of the cache.
 *
 * 
 */
public class MyNavigationXMLInputMediator extends DefaultHandler implements Constants {
	private static final String COPYRIGHT = "Licensed Materials - Property of IBM, " +
		", (C) 5724-U69 Copyright IBM Corp. 2008, 2010 - All Rights " +
		"reserved. US Government Users Restricted Rights - Use, " +
		"duplication or disclosure restricted by GSA ADP Schedule " +
		"Contract with IBM Corp.";

	private MyNavigationBean bean;

	// The buffer collects the elements, which are not transported by attributes
	private final Buffer buffer = new Buffer();
	private Node tempNode;
	/**
	 * This is a stack of open child lists. The bean root is at the bottom, and the top receives
	 * the next page or composite. Composites are pushed as lists.
	 */
	private Stack<List<Node>> listStack;

	public MyNavigationXMLInputMediator (final MyNavigationBean bean) {
		this.bean = bean;
		this.listStack = new Stack<List<Node>>();
	}

	// Hook which is called at the start of the document.
	public void startDoc() throws SAXException {
	}

	// =======================================================================
	// ContentHandler interface

	@Override
	public final void startDocument() throws SAXException {
		// By default, the buffer is deactivated.
		this.buffer.deactivate();
		startDoc();
	}

	@Override
	public final void characters(final char[] ch, final int off, final int len)
	throws SAXException {
		// All character data goes to the buffer. Activation around parent-id and next-id decides
		// what is read back from it.
		this.buffer.put(ch, off, len);
	}

	@Override
	public final void endElement(final String url, final String localName, final String qName)
	throws SAXException {
		// A page is attached only at its end tag, so its parent-id and next-id are already set on
		// it.
		if ("page".equals(localName)) {
			final List<Node> nodes = this.listStack.peek();
			nodes.add(this.tempNode);
			this.tempNode = null;
		} else if ("sub-pages".equals(localName) || "shared-root".equals(localName) || "navigation".equals(localName)) {
			// These pops must balance the pushes made in startElement for the same three elements.
			this.listStack.pop();
		} else if ("parent-id".equals(localName)) {
			((InternalNode)this.tempNode).setParentId(this.buffer.toString());
			// parent-id and next-id are valid only inside a page. At that point tempNode is the
			// current node and must be an InternalNode.
			this.buffer.deactivate();
		} else if ("next-id".equals(localName)) {
			((InternalNode)this.tempNode).setNextId(this.buffer.toString());
			this.buffer.deactivate();
		}
	}

	@Override
	public final void startElement(final String url, final String localName, final String qName,
			final Attributes atts)
	throws SAXException {
		// tempNode holds a single page until its end tag. A page must not contain page or
		// sub-pages elements, which would overwrite or clear it.
		if ("page".equals(localName)) {
			this.tempNode = Factory.createNode();
			this.tempNode.setId(atts.getValue("id"));
			this.tempNode.setLocation(atts.getValue("location"));
		} else if ("sub-pages".equals(localName)) {
			this.tempNode = Factory.createCompositeNode();
			this.tempNode.setId(atts.getValue("id"));
			this.tempNode.setLocation(atts.getValue("location"));

			// we add the data to the parent before we add the sub-pages to the parent stack
			List<Node> nodes = this.listStack.peek();
			// The composite is attached to its parent at its start tag. It therefore precedes its
			// own children, which go into its list.
			nodes.add(this.tempNode);

			this.listStack.push((CompositeNode)this.tempNode);
			this.tempNode = null;
		} else if ("shared-root".equals(localName)) {
			this.tempNode = Factory.createSharedCompositeRoot();
			this.tempNode.setId(atts.getValue("id"));
			this.tempNode.setLocation(atts.getValue("location"));

			// we add the data to the parent before we add the sub-pages to the parent stack
			List<Node> nodes = this.listStack.peek();
			nodes.add(this.tempNode);

			this.listStack.push((CompositeNode)this.tempNode);
			this.tempNode = null;
		} else if ("navigation".equals(localName)) {
			// the root of the bean is the bottom of the parent stack
			this.tempNode = this.bean.getRoot();
			this.tempNode.setId(atts.getValue("id"));
			this.tempNode.setLocation(atts.getValue("location"));

			this.listStack.push((CompositeNode)this.tempNode);
			this.tempNode = null;
		} else if ("parent-id".equals(localName)) {
			// Activate the buffer to collect the node id of the parent
			this.buffer.activate();
		} else if ("next-id".equals(localName)) {
			// Activate the buffer to collect the node id of the next sibling
			this.buffer.activate();
		}
	}
}
