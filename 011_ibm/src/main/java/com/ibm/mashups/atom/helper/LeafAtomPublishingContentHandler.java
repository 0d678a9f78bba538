package com.ibm.mashups.atom.helper;

import com.ibm.mashups.atom.AtomPublishingContentHandler;
import com.ibm.mashups.atom.ResettableAtomPublishingContentHandler;
import com.ibm.mashups.xml.helper.LeafContentHandler;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

/**
 * <p>
 * Base class for {@link AtomPublishingContentHandler} implementations, allowing
 * client classes to receive ContentHandler callbacks as well as
 * {@link AtomPublishingContentHandler} callbacks. To set the delegate
 * content handler for the callbacks, call {@link #setAtomPublishingContentHandler}
 * and specify the delegate. Note that calls to {@link #setContentHandler} for
 * this class are passed on to the delegate, which thereby receives the 'leaf'
 * destination for the event stream. If the delegate is also an
 * instance of {@link LeafAtomPublishingContentHandler} the call will be
 * recursively passed to the 'leaf' delegate
 * </p>
 * 
 * <pre>
 * Class name: LeafAtomPublishingContentHandler
 * </pre>
 */
public class LeafAtomPublishingContentHandler extends LeafContentHandler implements
        ResettableAtomPublishingContentHandler {

	private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp., , (C) 5724-U69 Copyright Example Corp. 2008 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	/**
	 * This is the default delegate until setAtomPublishingContentHandler is called. Its callbacks
	 * are inherited empty bodies, so early publishing events are dropped.
	 */
	private static class NoopAtomPublishingContentHandler extends EmptyAtomPublishingContentHandler {
		/**
		 * One instance is shared by every LeafAtomPublishingContentHandler. The no-op
		 * setContentHandler below stops one handler from altering the object all the others use.
		 */
		protected final static AtomPublishingContentHandler SINGLETON = new NoopAtomPublishingContentHandler(); 
			/*
			 * @see com.ibm.mashups.atom.helper.EmptyAtomPublishingContentHandler#setContentHandler(org.xml.sax.ContentHandler)
			 */
			public void setContentHandler(ContentHandler handler) {
				//No-op
			}
	}
	

	
	/**
	 * Dereferenced without a check by every method below, so setting null makes each later
	 * callback throw NullPointerException.
	 */
	private AtomPublishingContentHandler delegate = NoopAtomPublishingContentHandler.SINGLETON;

	/*
	 * @see com.ibm.mashups.atom.AtomPublishingContentHandler#endAccept()
	 */
	public void endAccept() throws SAXException {
		// Publishing callbacks forward unchanged to the current delegate, and SAXException
		// propagates as thrown.
		delegate.endAccept();
	}

	/*
	 * @see com.ibm.mashups.atom.AtomPublishingContentHandler#endCategories()
	 */
	public void endCategories() throws SAXException {
		delegate.endCategories();
	}

	/*
	 * @see com.ibm.mashups.atom.AtomPublishingContentHandler#endCollection()
	 */
	public void endCollection() throws SAXException {
		delegate.endCollection();
	}

	/*
	 * @see com.ibm.mashups.atom.AtomPublishingContentHandler#endControl()
	 */
	public void endControl() throws SAXException {
		delegate.endControl();
	}

	/*
	 * @see com.ibm.mashups.atom.AtomPublishingContentHandler#endDraft()
	 */
	public void endDraft() throws SAXException {
		delegate.endDraft();
	}

	/*
	 * @see com.ibm.mashups.atom.AtomPublishingContentHandler#endEdited()
	 */
	public void endEdited() throws SAXException {
		delegate.endEdited();
	}

	/*
	 * @see com.ibm.mashups.atom.AtomPublishingContentHandler#endService()
	 */
	public void endService() throws SAXException {
		delegate.endService();
	}

	/*
	 * @see com.ibm.mashups.atom.AtomPublishingContentHandler#endWorkspace()
	 */
	public void endWorkspace() throws SAXException {
		delegate.endWorkspace();
	}

	/*
	 * @see com.ibm.mashups.atom.ResettableAtomPublishingContentHandler#getAtomPublishingContentHandler()
	 */
	public AtomPublishingContentHandler getAtomPublishingContentHandler() {
		return delegate;
	}

	/*
	 * @see com.ibm.mashups.xml.helper.LeafContentHandler#getContentHandler()
	 */
	public ContentHandler getContentHandler() {
		// Reports the delegate's leaf handler, not the one registered on this object's base class.
		// With the shared default, this value never changes.
		return delegate.getContentHandler();
	}

	/*
	 * @see com.ibm.mashups.atom.ResettableAtomPublishingContentHandler#setAtomPublishingContentHandler(com.ibm.mashups.atom.AtomPublishingContentHandler)
	 */
	public void setAtomPublishingContentHandler(AtomPublishingContentHandler delegate) {
		// Events after a replacement go only to the new delegate. The old one gets no end calls
		// for elements it had started.
		this.delegate = delegate;
		// Uses the base setter because this class's setContentHandler override would forward to
		// the delegate instead of registering the delegate here.
		super.setContentHandler(delegate);
	}

	/*
	 * @see com.ibm.mashups.xml.helper.LeafContentHandler#setContentHandler(org.xml.sax.ContentHandler)
	 */
	public void setContentHandler(ContentHandler handler) {
		// The default delegate ignores this call, so set the delegate first, and repeat this call
		// after replacing it.
		delegate.setContentHandler(handler);
	}

	/*
	 * @see com.ibm.mashups.atom.AtomPublishingContentHandler#startAccept(org.xml.sax.Attributes)
	 */
	public void startAccept(Attributes atts) throws SAXException {
		delegate.startAccept(atts);
	}

	/*
	 * @see com.ibm.mashups.atom.AtomPublishingContentHandler#startCategories(java.lang.String,
	 *      java.lang.String, java.lang.String, org.xml.sax.Attributes)
	 */
	public void startCategories(String fixed, String scheme, String href, Attributes atts)
			throws SAXException {
		delegate.startCategories(fixed, scheme, href, atts);
	}

	/*
	 * @see com.ibm.mashups.atom.AtomPublishingContentHandler#startCollection(java.lang.String,
	 *      org.xml.sax.Attributes)
	 */
	public void startCollection(String href, Attributes atts) throws SAXException {
		delegate.startCollection(href, atts);
	}

	/*
	 * @see com.ibm.mashups.atom.AtomPublishingContentHandler#startControl(org.xml.sax.Attributes)
	 */
	public void startControl(Attributes atts) throws SAXException {
		delegate.startControl(atts);
	}

	/*
	 * @see com.ibm.mashups.atom.AtomPublishingContentHandler#startDraft(org.xml.sax.Attributes)
	 */
	public void startDraft(Attributes atts) throws SAXException {
		delegate.startDraft(atts);
	}

	/*
	 * @see com.ibm.mashups.atom.AtomPublishingContentHandler#startEdited(org.xml.sax.Attributes)
	 */
	public void startEdited(Attributes atts) throws SAXException {
		delegate.startEdited(atts);
	}

	/*
	 * @see com.ibm.mashups.atom.AtomPublishingContentHandler#startService(org.xml.sax.Attributes)
	 */
	public void startService(Attributes atts) throws SAXException {
		delegate.startService(atts);
	}

	/*
	 * @see com.ibm.mashups.atom.AtomPublishingContentHandler#startWorkspace(org.xml.sax.Attributes)
	 */
	public void startWorkspace(Attributes atts) throws SAXException {
		delegate.startWorkspace(atts);
	}
}
