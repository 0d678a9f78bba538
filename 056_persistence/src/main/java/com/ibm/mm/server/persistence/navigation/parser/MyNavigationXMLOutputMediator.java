/*
 * Turns the navigation tree held by a MyNavigationBean into SAX events, acting as an XMLReader so
 * a SAX consumer can pull the tree as XML. parse starts at the bean's root and calls handlePages.
 * handlePages opens one wrapping element for each ordinary composite, recurses into child
 * composites and calls handlePage for each leaf page, which writes one page element. Element and
 * text events go out through the inherited SAX methods of XMLReaderBase. One AttributesImpl and
 * one CharWriter are reused for every event, so each element clears the attributes before filling
 * them.
 */
package com.ibm.mm.server.persistence.navigation.parser;

import com.ibm.mm.framework.persistence.exceptions.DataBackendException;
import com.ibm.mm.server.persistence.navigation.model.CompositeNode;
import com.ibm.mm.server.persistence.navigation.model.Node;
import com.ibm.mm.server.persistence.navigation.model.SharedCompositeNode;
import com.ibm.mm.server.persistence.navigation.model.SharedCompositeRoot;
import com.ibm.mm.utils.CharWriter;
import com.ibm.mm.xml.utils.XMLReaderBase;

import java.io.IOException;
import java.util.Iterator;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.AttributesImpl;

/**
 * XML output mediator for MyNavigation. Uses a MyNavigationBean as data container
 * and outputs the positions of an existing MyNavigation in terms of a SAX stream.
 */
public class MyNavigationXMLOutputMediator extends XMLReaderBase implements XMLReader, Constants {

	//-----------------------------------------------------------------------
	// Fields

	private static final String   COPYRIGHT = "(C) Copyright Example Corp. All Rights reserved."; //$NON-NLS-1$

	private MyNavigationBean       bean;
	/**
	 * Shared by all elements; a SAX receiver may read attributes only during the startElement
	 * call, so clearing and refilling them for the next element is allowed once that call returns.
	 */
	private final AttributesImpl   attributes = new AttributesImpl();
	/**
	 * Scratch buffer that turns a String into the char array form that the SAX characters callback
	 * takes.
	 */
	private final CharWriter       buffer     = new CharWriter();
	private MyNavigationSource inputSource;
	
	//-----------------------------------------------------------------------
	// Constructors
	
	public MyNavigationXMLOutputMediator(MyNavigationBean bean) {
		this.bean        = bean;
		// Built once here, so getInputSource hands out the same source, carrying this bean, on
		// every call.
		this.inputSource = new MyNavigationSource(bean);
	}
	
	//-----------------------------------------------------------------------
	// XMLReader implementation
	
	public void parse(InputSource input) throws SAXException, IOException {
		// The input argument is not read; the content always comes from the bean given to the
		// constructor.
		startDocument();
		
		//write pages beginning from the root
		attributes.clear();
		// true marks the outermost composite, which is written as the navigation element rather
		// than as sub-pages.
		handlePages(bean.getRoot(), true);
		
		endDocument();
	}
	
	private void handlePages(CompositeNode composite, boolean first) throws SAXException {
		// Shared composites get no wrapping element, so their children are emitted inline in the
		// enclosing element.
		if (composite instanceof SharedCompositeNode) {
			for (Iterator<Node> pages = composite.iterator(); pages.hasNext();) {
				final Node node = pages.next();
				if (node instanceof CompositeNode) {
					CompositeNode compNode = (CompositeNode)node;
					// A nested composite below a shared one is written only when it is a shared
					// root or has at least one child, so other empty ones leave no trace.
					if (SharedCompositeRoot.class.isInstance(compNode) || compNode.size() > 0) {
						handlePages(compNode, false);		
					}
					continue;
				}
				handlePage(node);
			}
			return;
		}

		// The element name is chosen here: shared-root for a shared root, otherwise navigation on
		// the first call and sub-pages below it; for example the root gives navigation and a child
		// composite gives sub-pages.
		boolean sharedRoot = (composite instanceof SharedCompositeRoot);
		attributes.clear();
		// id='...'
		if (composite.getId() != null) {
			attributes.addAttribute("", "id", "id", "NMTOKEN", composite.getId());
		}
		// If reading the location throws DataBackendException, the element is still written, just
		// without a location attribute.
		try {
			// location='...'
			if (composite.getLocation() != null) {
				attributes.addAttribute("", "location", "location", "NMTOKEN", composite.getLocation());
			}
		} catch (DataBackendException ex) {
		}
		if (sharedRoot) {
			startElement("shared-root", attributes);
		}
		else {
			startElement(first ? "navigation" : "sub-pages", attributes);
		}
		//pages
		for (Iterator<Node> pages = composite.iterator(); pages.hasNext();) {
			final Node node = pages.next();
			if (node instanceof CompositeNode) {
				CompositeNode compNode = (CompositeNode)node;
				handlePages(compNode, false);		
				continue;
			}
			handlePage(node);
		}	
		if (sharedRoot) {
			endElement("shared-root");
		}
		else {
			// The end tag repeats the name choice made above, so start and end events stay paired.
			endElement(first ? "navigation" : "sub-pages");
		}
	}
	
	private void handlePage(Node page) throws SAXException {
		attributes.clear();
		// id='...'
		if (page.getId() != null) {
			attributes.addAttribute("", "id", "id", "NMTOKEN", page.getId());
		}
		try {
			// location='...'
			if (page.getLocation() != null) {
				attributes.addAttribute("", "location", "location", "NMTOKEN", page.getLocation());
			}
		} catch (DataBackendException ex) {
		}
		//component properties
		startElement("page", attributes);
		// Pages directly under a shared composite also get a parent-id element, plus next-id when
		// a following sibling exists. With siblings [a, b, c], b has index 1 and 2 < 3, so next-id
		// is c. For c, index 2 gives 3 < 3, which fails, so no next-id is written.
		if (page.getParent() instanceof SharedCompositeNode) {
			CompositeNode parent = page.getParent();		
			attributes.clear();
			// <parent-id>...</parent-id>
			writeElement("parent-id", attributes, parent.getId());
			// <next-id>...</next-id>
			int index = parent.indexOf(page);
			if (index >= 0 && (index + 1) < parent.size()) {
				Node nextNode = parent.get(index + 1);
				writeElement("next-id", attributes, nextNode.getId());
			}		
			
		}
		endElement("page");		
		
	}

	
	//-----------------------------------------------------------------------
	// Event-like calls
	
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
	 * Resets the buffer first so text from an earlier call is not sent again, then forwards the
	 * buffer's data range to the char-array characters event.
	 */
	protected void characters(String chars) throws SAXException {
		buffer.reset();
		buffer.write(chars);
		characters(buffer.getData(), buffer.getBegin(), buffer.getSize());
	}
	
	//-----------------------------------------------------------------------
	// Accessors

	public InputSource getInputSource() {
		return this.inputSource;
	}
	
	//-----------------------------------------------------------------------
	// Support classes
	
	private class MyNavigationSource extends InputSource {
		private MyNavigationBean bean;
		
		MyNavigationSource(MyNavigationBean bean) {
			this.bean = bean;
		}
		
		public MyNavigationBean getMyNavigationBean() {
			return bean;
		}
	}
}
