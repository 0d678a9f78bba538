/*
 * Supplies empty bodies for the Atom element start and end callbacks, so a subclass overrides only
 * the elements it needs and the other events are ignored. Plain SAX events are handled by
 * LeafContentHandler, which this class extends. LeafAtomContentHandler builds its default delegate
 * from a private subclass of this class, so a new LeafAtomContentHandler discards Atom events
 * until a real delegate is set.
 */
package com.ibm.mashups.atom.helper;

import com.ibm.mashups.atom.AtomContentHandler;
import com.ibm.mashups.xml.helper.LeafContentHandler;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * No-op base class for {@link AtomContentHandler} implementations,
 * allowing client classes to receive callbacks for only those methods of
 * interest, e.g.
 * public class MyAtomFeedHandler extends
 * EmptyAtomContentHandler {
 * // Only callbacks for methods on interest need be defined, i.e.:
 * 
 * public startFeed(...) throws SAXException { ... }
 * public endFeed(...) throws SAXException { ... }
 * }
 * 
 * <pre>
 * Class name: EmptyAtomContentHandler
 * </pre>
 */
public class EmptyAtomContentHandler extends LeafContentHandler implements AtomContentHandler {

	private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp., , (C) 5724-U69 Copyright Example Corp. 2008 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	
	/**
	 * End callbacks take no arguments, so a subclass that needs data from the matching start call
	 * must keep it in its own fields.
	 */
	public void endAuthor() throws SAXException {}
	
	public void endCategory() throws SAXException {}

	public void endContent() throws SAXException {}

	public void endContributor() throws SAXException {}

	public void endEMail() throws SAXException {}

	public void endEntry() throws SAXException {}

	public void endFeed() throws SAXException {}

	public void endGenerator() throws SAXException {}

	public void endIcon() throws SAXException {}

	public void endId() throws SAXException {}

	public void endLink() throws SAXException {}

	public void endLogo() throws SAXException {}

	public void endName() throws SAXException {}

	public void endPublished() throws SAXException {}

	public void endRights() throws SAXException {}

	public void endSource() throws SAXException {}

	public void endSubtitle() throws SAXException {}

	public void endSummary() throws SAXException {}

	public void endTitle() throws SAXException {}

	public void endUpdated() throws SAXException {}

	public void endURI() throws SAXException {}

	public void startAuthor(Attributes attributes) throws SAXException {}

	/**
	 * A category's term, scheme and label are passed as separate strings, and the full attribute
	 * set is passed as well for any other attributes.
	 */
	public void startCategory(String term, String scheme, String label, Attributes attributes) throws SAXException {}

	public void startContent(String type, String src, Attributes attributes) throws SAXException {}

	public void startContributor(Attributes attributes) throws SAXException {}

	public void startEMail(Attributes attributes) throws SAXException {}

	public void startEntry(Attributes attributes) throws SAXException {}

	public void startFeed(Attributes attributes) throws SAXException {}

	public void startGenerator(String uri, String version, Attributes attributes) throws SAXException {}

	public void startIcon(Attributes attributes) throws SAXException {}

	public void startId(Attributes attributes) throws SAXException {}

	public void startLink(String href, String rel, String type, String hreflang, String title, String length, Attributes attributes) throws SAXException {}

	public void startLogo(Attributes attributes) throws SAXException {}

	public void startName(Attributes attributes) throws SAXException {}

	public void startPublished(Attributes attributes) throws SAXException {}

	public void startRights(Attributes attributes) throws SAXException {}

	public void startSource(Attributes attributes) throws SAXException {}

	/**
	 * Subtitle, summary and title each get their type as a separate string before the attributes.
	 */
	public void startSubtitle(String type, Attributes attributes) throws SAXException {}

	public void startSummary(String type, Attributes attributes) throws SAXException {}

	public void startTitle(String type, Attributes attributes) throws SAXException {}

	public void startUpdated(Attributes attributes) throws SAXException {}

	/**
	 * Every body here is empty and throws nothing, so an overriding method may declare no
	 * exception at all, but declaring a checked exception other than SAXException or its
	 * subclasses will not compile.
	 */
	public void startURI(Attributes attributes) throws SAXException {}
}
