/*
 * Turns a SharedNavigationBean into SAX events instead of reading XML text, so the parse argument
 * is ignored. The output is a shared-pages root with one page element per node of bean.getPages(),
 * sent through the startElement, characters and endElement callbacks of XMLReaderBase. Each page
 * carries an id attribute, optional user and group attributes, and optional parent-id and next-id
 * child elements. One AttributesImpl and one CharWriter are reused for every element, so they are
 * cleared or reset before each use.
 */
package com.ibm.mm.server.persistence.navigation.parser;

import com.ibm.mm.utils.CharWriter;
import com.ibm.mm.xml.utils.XMLReaderBase;

import java.io.IOException;
import java.util.Iterator;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.AttributesImpl;

public class SharedNavigationXMLOutputMediator extends XMLReaderBase implements XMLReader, Constants {

	private static final String COPYRIGHT = 
		"Licensed Materials - Property of Acme Software, " +
		", " +
		"(C) 5724-U69 " +
		"Copyright Acme Software 2008, 2010 - All Rights reserved. " +
		"US Government Users Restricted Rights - " +
		"Use, duplication or disclosure restricted by " +
		"GSA ADP Schedule Contract with Acme Software.";
	
	private SharedNavigationBean bean;

	/**
	 * Reused for every element, and AttributesImpl keeps whatever was added, so it is cleared
	 * before each startElement.
	 */
	private final AttributesImpl attributes = new AttributesImpl();

	/**
	 * Staging area that turns a String into the char array, offset and length the SAX characters
	 * callback expects.
	 */
	private final CharWriter buffer = new CharWriter();

	private SharedNavigationSource inputSource;

	/**
	 * Constructor for the <code>SharedNavigationXMLOutputMediator</code> class.
	 * @param bean the SharedNavigationBean to use
	 */
	public SharedNavigationXMLOutputMediator(SharedNavigationBean bean) {
		this.bean = bean;
		// getInputSource hands out this wrapper around the same bean; parse takes its data from
		// the field, not from its argument.
		inputSource = new SharedNavigationSource(bean);
	}
	
	@Override
	public void parse(InputSource source) throws SAXException, IOException {
		// The document start comes first and the root end and document end come last, so every
		// page sits inside one shared-pages element.
		this.startDocument();
		attributes.clear();
		setRootAttributes(attributes);
		startElement("shared-pages", attributes);

		attributes.clear();
		parsePages(attributes);

		attributes.clear();
		endElement("shared-pages");
		this.endDocument();
	}
	
	private void setRootAttributes(Attributes atts) {
		// Nothing to do here
	}
	
	/**
	 * Pages are written in the bean's iteration order; an empty collection still yields an empty
	 * shared-pages element.
	 */
	private void parsePages(AttributesImpl attr) throws SAXException {
		Iterator<SharedNavigationBean.SharedNavigationNode> pages = bean.getPages().iterator();
		while (pages.hasNext()) {
			handlePage(pages.next());
		}
	}
	
	private void handlePage(SharedNavigationBean.SharedNavigationNode page) throws SAXException {
		attributes.clear();

		// The id is always written, unlike the other attributes, which appear only when non-null.
		attributes.addAttribute("", "id", "id", "NMTOKEN", page.getPageId());

		// add user attribute 
		if (page.getUser() != null) {
			attributes.addAttribute("", "user", "user", "NMTOKEN", page.getUser());
		}

		// add group attribute 
		if (page.getGroup() != null) {
			attributes.addAttribute("", "group", "group", "NMTOKEN", page.getGroup());
		}

		startElement("page", attributes);

		// A node with id "a", no parent and next id "b" yields <page
		// id="a"><next-id>b</next-id></page>.
		if (page.getParentId() != null) {
			// The page's own id, user and group are still in the shared list, and without this
			// clear the child element would repeat them.
			attributes.clear();
			writeElement("parent-id", attributes, page.getParentId());
		}

		if (page.getNextId() != null) {
			attributes.clear();
			writeElement("next-id", attributes, page.getNextId());
		}
		
		attributes.clear();
		endElement("page");
	}

	// Utility methods

	protected final void writeElement(String name, Attributes attr, String text) throws SAXException {
		startElement(name, attr);
		characters(text);
		endElement(name);
	}

	protected final void startElement(String name, Attributes attr) throws SAXException {
		startElement("", name, name, attr);
	}

	protected final void endElement(String name) throws SAXException {
		endElement("", name, name);
	}

	/**
	 * Reset first so text from an earlier element is not carried into this one.
	 */
	protected void characters(String chars) throws SAXException {
		buffer.reset();
		buffer.write(chars);
		characters(buffer.getData(), buffer.getBegin(), buffer.getSize());
	}

	public InputSource getInputSource() {
		return inputSource;
	}

	private class SharedNavigationSource extends InputSource {
		private SharedNavigationBean bean;

		SharedNavigationSource(SharedNavigationBean pm) {
			bean = pm;
		}

		public SharedNavigationBean getSharedNavigationBean() {
			return bean;
		}
	}

}
