package com.ibm.mashups.atom.helper;

import com.ibm.mashups.atom.AtomThreadingContentHandler;
import com.ibm.mashups.atom.ResettableAtomThreadingContentHandler;
import com.ibm.mashups.xml.helper.LeafContentHandler;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

/**
 * <p>
 * Base class for {@link AtomThreadingContentHandler} implementations, allowing
 * client classes to receive ContentHandler callbacks as well as
 * {@link AtomThreadingContentHandler} callbacks. To set the delegate 
 * content handler for the callbacks, call {@link #setAtomThreadingContentHandler} 
 * and specify the delegate. Note that calls to {@link #setContentHandler} for this 
 * class are passed on to the delegate, which thereby receives the 'leaf' 
 * destination for the event stream. If the delegate is also an instance 
 * of {@link LeafAtomThreadingContentHandler} the call will be recursively passed 
 * to the 'leaf' delegate
 * </p>
 * 
 * <pre>
 * Class name: LeafAtomThreadingContentHandler
 * </pre>
 */
public class LeafAtomThreadingContentHandler extends LeafContentHandler implements
        ResettableAtomThreadingContentHandler {
	
	private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp., , (C) 5724-U69 Copyright Example Corp. 2008 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	
	
	/**
	 * This is the default delegate until setAtomThreadingContentHandler is called. It drops
	 * threading events, and its no-op setContentHandler keeps this single shared instance
	 * unchanged by any one handler.
	 */
	private static class NoopAtomThreadingContentHandler extends EmptyAtomThreadingContentHandler {
		private final static AtomThreadingContentHandler SINGLETON = new NoopAtomThreadingContentHandler();
		/*
		 * @see com.ibm.mashups.atom.helper.EmptyAtomThreadingContentHandler#setContentHandler(org.xml.sax.ContentHandler)
		 */
		public void setContentHandler(ContentHandler handler) {
			//No-op
		}
	}
	
	/**
	 * Setting null makes every later callback throw NullPointerException, since none of them
	 * check.
	 */
	private AtomThreadingContentHandler delegate = NoopAtomThreadingContentHandler.SINGLETON;

	/*
	 * @see com.ibm.mashups.atom.AtomThreadingContentHandler#endInReplyTo()
	 */
	public void endInReplyTo() throws SAXException {
		delegate.endInReplyTo();
	}

	/*
	 * @see com.ibm.mashups.atom.AtomThreadingContentHandler#endTotal()
	 */
	public void endTotal() throws SAXException {
		delegate.endTotal();
	}

	/*
	 * @see com.ibm.mashups.atom.ResettableAtomThreadingContentHandler#getAtomThreadingContentHandler()
	 */
	public AtomThreadingContentHandler getAtomThreadingContentHandler() {
		return delegate;
	}

	/*
	 * @see com.ibm.mashups.xml.helper.LeafContentHandler#getContentHandler()
	 */
	public ContentHandler getContentHandler() {
		// Returns the delegate's leaf handler rather than the one held by this object's base
		// class.
		return delegate.getContentHandler();
	}

	/*
	 * @see com.ibm.mashups.atom.ResettableAtomThreadingContentHandler#setAtomThreadingContentHandler(com.ibm.mashups.atom.AtomThreadingContentHandler)
	 */
	public void setAtomThreadingContentHandler(AtomThreadingContentHandler delegate) {
		this.delegate = delegate;
		// Uses the base setter because the override would forward to the delegate instead of
		// registering it on this object.
		super.setContentHandler(delegate);
	}

	/*
	 * @see com.ibm.mashups.xml.helper.LeafContentHandler#setContentHandler(org.xml.sax.ContentHandler)
	 */
	public void setContentHandler(ContentHandler handler) {
		// This call is lost while the default delegate is in place, and it is not carried over
		// when the delegate is replaced.
		delegate.setContentHandler(handler);
	}

	/*
	 * @see com.ibm.mashups.atom.AtomThreadingContentHandler#startInReplyTo(java.lang.String,
	 *      java.lang.String, java.lang.String, java.lang.String,
	 *      org.xml.sax.Attributes)
	 */
	public void startInReplyTo(String ref, String href, String type, String source, Attributes attributes)
			throws SAXException {
		delegate.startInReplyTo(ref, href, type, source, attributes);
	}

	/*
	 * @see com.ibm.mashups.atom.AtomThreadingContentHandler#startTotal(org.xml.sax.Attributes)
	 */
	public void startTotal(Attributes attributes) throws SAXException {
		delegate.startTotal(attributes);
	}
}
