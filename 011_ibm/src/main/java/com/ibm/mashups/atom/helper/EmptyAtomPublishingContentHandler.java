package com.ibm.mashups.atom.helper;

import com.ibm.mashups.atom.AtomPublishingContentHandler;
import com.ibm.mashups.xml.helper.LeafContentHandler;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * No-op base class for {@link AtomPublishingContentHandler} implementations,
 * allowing client classes to receive callbacks for only those methods of
 * interest, e.g.
 * public class MyAtomPublishingFeedHandler extends
 * EmptyAtomPublishingContentHandler {
 * // Only callbacks for methods on interest need be defined, i.e.:
 * 
 * public startService(...) throws SAXException { ... }
 * public endService(...) throws SAXException { ... }
 * }
 * 
 * <pre>
 * Class name: EmptyAtomPublishingContentHandler
 * </pre>
 */
public class EmptyAtomPublishingContentHandler extends LeafContentHandler implements AtomPublishingContentHandler {

	private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp., , (C) 5724-U69 Copyright Example Corp. 2008 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	
	
	/**
	 * Every publishing callback is an empty body, so unhandled elements are dropped silently.
	 * Plain SAX callbacks and setContentHandler are inherited unchanged from LeafContentHandler.
	 */
	public void endAccept() throws SAXException {}

	public void endCategories() throws SAXException {}

	public void endCollection() throws SAXException {}

	public void endControl() throws SAXException {}

	public void endDraft() throws SAXException {}

	public void endEdited() throws SAXException {}

	public void endService() throws SAXException {}

	public void endWorkspace() throws SAXException {}

	public void startAccept(Attributes atts) throws SAXException {}

	/**
	 * No start or end pairing is tracked here. Overrides that keep state between a start and its
	 * end must tolerate unbalanced events themselves.
	 */
	public void startCategories(String fixed, String scheme, String href, Attributes atts) throws SAXException {}

	public void startCollection(String href, Attributes atts) throws SAXException {}

	public void startControl(Attributes atts) throws SAXException {}

	public void startDraft(Attributes atts) throws SAXException {}

	public void startEdited(Attributes atts) throws SAXException {}

	public void startService(Attributes atts) throws SAXException {}

	public void startWorkspace(Attributes atts) throws SAXException {}
}
