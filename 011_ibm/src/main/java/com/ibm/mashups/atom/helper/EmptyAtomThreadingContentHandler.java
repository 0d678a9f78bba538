package com.ibm.mashups.atom.helper;

import com.ibm.mashups.atom.AtomThreadingContentHandler;
import com.ibm.mashups.xml.helper.LeafContentHandler;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * No-op base class for {@link AtomThreadingContentHandler} implementations,
 * allowing client classes to receive callbacks for only those methods of
 * interest, e.g.
 * public class MyAtomThreadingFeedHandler extends
 * EmptyAtomThreadingContentHandler {
 * // Only callbacks for methods on interest need be defined, i.e.:
 * 
 * public startInReplyTo(...) throws SAXException { ... }
 * public endInReplyTo(...) throws SAXException { ... }
 * }
 * 
 * 
 * <pre>
 * Class name: EmptyAtomThreadingContentHandler
 * </pre>
 */
public class EmptyAtomThreadingContentHandler extends LeafContentHandler implements AtomThreadingContentHandler {

	private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp., , (C) 5724-U69 Copyright Example Corp. 2008 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	
	
	/**
	 * Both threading callbacks pairs are empty, so an element a subclass ignores is dropped
	 * silently. Plain SAX callbacks and setContentHandler come from LeafContentHandler unchanged.
	 */
	public void endInReplyTo() throws SAXException {}

	public void endTotal() throws SAXException {}

	public void startInReplyTo(String ref, String href, String type, String source, Attributes attributes) throws SAXException {}

	public void startTotal(Attributes attributes) throws SAXException {}
	
	
	
}
