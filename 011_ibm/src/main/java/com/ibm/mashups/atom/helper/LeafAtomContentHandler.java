package com.ibm.mashups.atom.helper;

import com.ibm.mashups.atom.AtomContentHandler;
import com.ibm.mashups.atom.ResettableAtomContentHandler;
import com.ibm.mashups.xml.helper.LeafContentHandler;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

/**
 * <p>
 * Base class for {@link AtomContentHandler} implementations, allowing client
 * classes to receive ContentHandler callbacks as well as AtomContentHandler
 * callbacks. To set the delegate content handler for the callbacks,
 * call {@link #setAtomContentHandler} and specify the delegate. Note that
 * calls to {@link #setContentHandler} for this class are passed on to the
 * delegate, which thereby receives the 'leaf' destination for the event stream.
 * If the delegate is also an instance of {@link LeafAtomContentHandler}
 * the call will be recursively passed to the 'leaf' delegate
 * 
 * </p>
 * 
 * <pre>
 * Class name: LeafAtomContentHandler
 * </pre>
 */
public class LeafAtomContentHandler extends LeafContentHandler implements ResettableAtomContentHandler {
	
	private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp., , (C) 5724-U69 Copyright Example Corp. 2008 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	
	
	/**
	 * This is the default delegate until setAtomContentHandler is called. Its Atom callbacks are
	 * inherited empty bodies, so Atom events arriving before a real delegate is set are dropped.
	 */
	private static class NoopAtomContentHandler extends EmptyAtomContentHandler {
		/**
		 * One instance is shared by every LeafAtomContentHandler, so it must hold no per-handler
		 * state. Overriding setContentHandler as a no-op stops one handler's setContentHandler
		 * call from changing the object all the others share.
		 */
		protected final static AtomContentHandler SINGLETON = new NoopAtomContentHandler(); 
			/*
			 * @see com.ibm.mashups.atom.helper.EmptyAtomContentHandler#setContentHandler(org.xml.sax.ContentHandler)
			 */
			public void setContentHandler(ContentHandler handler) {
				//No-op
			}
	}
	
	/**
	 * Never null unless setAtomContentHandler is given null. Every method below dereferences it
	 * without a check, so a null delegate turns each later callback into a NullPointerException.
	 */
	private AtomContentHandler delegate = NoopAtomContentHandler.SINGLETON;
	
	/*
	 * @see com.ibm.mashups.atom.AtomContentHandler#endAuthor()
	 */
	public void endAuthor() throws SAXException {
		// Each Atom callback forwards unchanged to the current delegate, with the same arguments,
		// and any SAXException passes straight through. This class adds no state or filtering.
		delegate.endAuthor();
	}
	/*
	 * @see com.ibm.mashups.atom.AtomContentHandler#endCategory()
	 */
	public void endCategory() throws SAXException {
		delegate.endCategory();
	}
	/*
	 * @see com.ibm.mashups.atom.AtomContentHandler#endContent()
	 */
	public void endContent() throws SAXException {
		delegate.endContent();
	}
	/*
	 * @see com.ibm.mashups.atom.AtomContentHandler#endContributor()
	 */
	public void endContributor() throws SAXException {
		delegate.endContributor();
	}
	/*
	 * @see com.ibm.mashups.atom.AtomContentHandler#endEMail()
	 */
	public void endEMail() throws SAXException {
		delegate.endEMail();
	}
	/*
	 * @see com.ibm.mashups.atom.AtomContentHandler#endEntry()
	 */
	public void endEntry() throws SAXException {
		delegate.endEntry();
	}
	/*
	 * @see com.ibm.mashups.atom.AtomContentHandler#endFeed()
	 */
	public void endFeed() throws SAXException {
		delegate.endFeed();
	}
	/*
	 * @see com.ibm.mashups.atom.AtomContentHandler#endGenerator()
	 */
	public void endGenerator() throws SAXException {
		delegate.endGenerator();
	}
	/*
	 * @see com.ibm.mashups.atom.AtomContentHandler#endIcon()
	 */
	public void endIcon() throws SAXException {
		delegate.endIcon();
	}
	/*
	 * @see com.ibm.mashups.atom.AtomContentHandler#endId()
	 */
	public void endId() throws SAXException {
		delegate.endId();
	}
	/*
	 * @see com.ibm.mashups.atom.AtomContentHandler#endLink()
	 */
	public void endLink() throws SAXException {
		delegate.endLink();
	}
	/*
	 * @see com.ibm.mashups.atom.AtomContentHandler#endLogo()
	 */
	public void endLogo() throws SAXException {
		delegate.endLogo();
	}
	/*
	 * @see com.ibm.mashups.atom.AtomContentHandler#endName()
	 */
	public void endName() throws SAXException {
		delegate.endName();
	}
	/*
	 * @see com.ibm.mashups.atom.AtomContentHandler#endPublished()
	 */
	public void endPublished() throws SAXException {
		delegate.endPublished();
	}
	/*
	 * @see com.ibm.mashups.atom.AtomContentHandler#endRights()
	 */
	public void endRights() throws SAXException {
		delegate.endRights();
	}
	/*
	 * @see com.ibm.mashups.atom.AtomContentHandler#endSource()
	 */
	public void endSource() throws SAXException {
		delegate.endSource();
	}
	/*
	 * @see com.ibm.mashups.atom.AtomContentHandler#endSubtitle()
	 */
	public void endSubtitle() throws SAXException {
		delegate.endSubtitle();
	}
	/*
	 * @see com.ibm.mashups.atom.AtomContentHandler#endSummary()
	 */
	public void endSummary() throws SAXException {
		delegate.endSummary();
	}
	/*
	 * @see com.ibm.mashups.atom.AtomContentHandler#endTitle()
	 */
	public void endTitle() throws SAXException {
		delegate.endTitle();
	}
	/*
	 * @see com.ibm.mashups.atom.AtomContentHandler#endUpdated()
	 */
	public void endUpdated() throws SAXException {
		delegate.endUpdated();
	}
	/*
	 * @see com.ibm.mashups.atom.AtomContentHandler#endURI()
	 */
	public void endURI() throws SAXException {
		delegate.endURI();
	}
	/*
	 * @see com.ibm.mashups.atom.ResettableAtomContentHandler#getAtomContentHandler()
	 */
	public AtomContentHandler getAtomContentHandler() {
		// Returns the delegate itself, which is the shared no-op default when none has been set,
		// not null.
		return delegate;
	}
	/*
	 * @see com.ibm.mashups.xml.helper.LeafContentHandler#getContentHandler()
	 */
	public ContentHandler getContentHandler() {
		// Answers with the delegate's content handler, not the one this object registered on its
		// base class. When delegates are themselves Leaf handlers, this walks down to the
		// innermost one. With the no-op default, the result never changes, because that shared
		// instance ignores setContentHandler.
		return delegate.getContentHandler();
	}
	/*
	 * @see com.ibm.mashups.atom.ResettableAtomContentHandler#setAtomContentHandler(com.ibm.mashups.atom.AtomContentHandler)
	 */
	public void setAtomContentHandler(AtomContentHandler delegate) {
		// Replacing the delegate mid-stream sends all later events to the new handler. The old one
		// receives no end callbacks for elements it saw start.
		this.delegate = delegate;
		// Calls the base implementation directly. This class's own setContentHandler would forward
		// to the delegate instead of registering the delegate as this object's content handler.
		super.setContentHandler(delegate);
	}
	/*
	 * @see com.ibm.mashups.xml.helper.LeafContentHandler#setContentHandler(org.xml.sax.ContentHandler)
	 */
	public void setContentHandler(ContentHandler handler) {
		// Forwards rather than storing locally, so the leaf handler lands on the delegate, and
		// recursively on that delegate's delegate. The default delegate ignores it, so call this
		// after setAtomContentHandler, and call it again after replacing the delegate.
		delegate.setContentHandler(handler);
	}
	/*
	 * @see com.ibm.mashups.atom.AtomContentHandler#startAuthor(org.xml.sax.Attributes)
	 */
	public void startAuthor(Attributes attributes) throws SAXException {
		delegate.startAuthor(attributes);
	}
	/*
	 * @see com.ibm.mashups.atom.AtomContentHandler#startCategory(java.lang.String,
	 *      java.lang.String, java.lang.String, org.xml.sax.Attributes)
	 */
	public void startCategory(String term, String scheme, String label, Attributes attributes)
			throws SAXException {
		delegate.startCategory(term, scheme, label, attributes);
	}
	/*
	 * @see com.ibm.mashups.atom.AtomContentHandler#startContent(java.lang.String,
	 *      java.lang.String, org.xml.sax.Attributes)
	 */
	public void startContent(String type, String src, Attributes attributes) throws SAXException {
		delegate.startContent(type, src, attributes);
	}
	/*
	 * @see com.ibm.mashups.atom.AtomContentHandler#startContributor(org.xml.sax.Attributes)
	 */
	public void startContributor(Attributes attributes) throws SAXException {
		delegate.startContributor(attributes);
	}
	/*
	 * @see com.ibm.mashups.atom.AtomContentHandler#startEMail(org.xml.sax.Attributes)
	 */
	public void startEMail(Attributes attributes) throws SAXException {
		delegate.startEMail(attributes);
	}
	/*
	 * @see com.ibm.mashups.atom.AtomContentHandler#startEntry(org.xml.sax.Attributes)
	 */
	public void startEntry(Attributes attributes) throws SAXException {
		delegate.startEntry(attributes);
	}
	/*
	 * @see com.ibm.mashups.atom.AtomContentHandler#startFeed(org.xml.sax.Attributes)
	 */
	public void startFeed(Attributes attributes) throws SAXException {
		delegate.startFeed(attributes);
	}
	/*
	 * @see com.ibm.mashups.atom.AtomContentHandler#startGenerator(java.lang.String,
	 *      java.lang.String, org.xml.sax.Attributes)
	 */
	public void startGenerator(String uri, String version, Attributes attributes)
			throws SAXException {
		delegate.startGenerator(uri, version, attributes);
	}
	/*
	 * @see com.ibm.mashups.atom.AtomContentHandler#startIcon(org.xml.sax.Attributes)
	 */
	public void startIcon(Attributes attributes) throws SAXException {
		delegate.startIcon(attributes);
	}
	/*
	 * @see com.ibm.mashups.atom.AtomContentHandler#startId(org.xml.sax.Attributes)
	 */
	public void startId(Attributes attributes) throws SAXException {
		delegate.startId(attributes);
	}
	/*
	 * @see com.ibm.mashups.atom.AtomContentHandler#startLink(java.lang.String,
	 *      java.lang.String, java.lang.String, java.lang.String, java.lang.String,
	 *      java.lang.String, org.xml.sax.Attributes)
	 */
	public void startLink(String href, String rel, String type, String hreflang, String title,
			String length, Attributes attributes) throws SAXException {
		delegate.startLink(href, rel, type, hreflang, title, length, attributes);
	}
	/*
	 * @see com.ibm.mashups.atom.AtomContentHandler#startLogo(org.xml.sax.Attributes)
	 */
	public void startLogo(Attributes attributes) throws SAXException {
		delegate.startLogo(attributes);
	}
	/*
	 * @see com.ibm.mashups.atom.AtomContentHandler#startName(org.xml.sax.Attributes)
	 */
	public void startName(Attributes attributes) throws SAXException {
		delegate.startName(attributes);
	}
	/*
	 * @see com.ibm.mashups.atom.AtomContentHandler#startPublished(org.xml.sax.Attributes)
	 */
	public void startPublished(Attributes attributes) throws SAXException {
		delegate.startPublished(attributes);
	}
	/*
	 * @see com.ibm.mashups.atom.AtomContentHandler#startRights(org.xml.sax.Attributes)
	 */
	public void startRights(Attributes attributes) throws SAXException {
		delegate.startRights(attributes);
	}
	/*
	 * @see com.ibm.mashups.atom.AtomContentHandler#startSource(org.xml.sax.Attributes)
	 */
	public void startSource(Attributes attributes) throws SAXException {
		delegate.startSource(attributes);
	}
	/*
	 * @see com.ibm.mashups.atom.AtomContentHandler#startSubtitle(java.lang.String,
	 *      org.xml.sax.Attributes)
	 */
	public void startSubtitle(String type, Attributes attributes) throws SAXException {
		delegate.startSubtitle(type, attributes);
	}
	/*
	 * @see com.ibm.mashups.atom.AtomContentHandler#startSummary(java.lang.String,
	 *      org.xml.sax.Attributes)
	 */
	public void startSummary(String type, Attributes attributes) throws SAXException {
		delegate.startSummary(type, attributes);
	}
	/*
	 * @see com.ibm.mashups.atom.AtomContentHandler#startTitle(java.lang.String,
	 *      org.xml.sax.Attributes)
	 */
	public void startTitle(String type, Attributes attributes) throws SAXException {
		delegate.startTitle(type, attributes);
	}
	/*
	 * @see com.ibm.mashups.atom.AtomContentHandler#startUpdated(org.xml.sax.Attributes)
	 */
	public void startUpdated(Attributes attributes) throws SAXException {
		delegate.startUpdated(attributes);
	}
	/*
	 * @see com.ibm.mashups.atom.AtomContentHandler#startURI(org.xml.sax.Attributes)
	 */
	public void startURI(Attributes attributes) throws SAXException {
		delegate.startURI(attributes);
	}
}
