package com.ibm.mashups.atom.helper;

import com.ibm.mashups.atom.AtomPublishingContentHandler;
import com.ibm.mashups.atom.ResettableAtomPublishingContentHandler;

/**
 * Implementation class for making {@link com.ibm.mashups.atom.AtomPublishingContentHandler} implementations
 * "Resettable" _without_ requiring a special base class for the implementation.
 * <br/><br/>
 * <font color="red">ONLY USE THIS CLASS IF YOU CANNOT USE A LeafAtomPublishingContentHandler
 * AS A BASE CLASS FOR YOUR IMPLEMENTATION</font>.
 * If that is the case, extend this class ONLY, with no overrides. 
 * 
 * 
 * <pre>
 * Class name: ResettableAtomPublishingContentHandlerAdapter
 * </pre>
 */
public class ResettableAtomPublishingContentHandlerAdapter extends LeafAtomPublishingContentHandler {

	private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp., , (C) 5724-U69 Copyright Example Corp. 2008 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	
	
	/**
	 * Refers to the same object the base class sends events to. It is needed because the base
	 * field is private, and here it serves only the get and set redirects below.
	 */
	private final ResettableAtomPublishingContentHandler delegate;
	
	/**
	 * Protected, so instances come only from subclasses or this package. A null argument is
	 * accepted but makes later calls throw NullPointerException.
	 */
	protected ResettableAtomPublishingContentHandlerAdapter(ResettableAtomPublishingContentHandler delegate) {
		this.delegate = delegate;
		// The base setter is called explicitly. Calling the override would make the wrapped
		// handler its own delegate.
		super.setAtomPublishingContentHandler(this.delegate);
	}
	
	
	/*
	 * @see com.ibm.mashups.atom.helper.LeafAtomPublishingContentHandler#getAtomPublishingContentHandler()
	 */
	public AtomPublishingContentHandler getAtomPublishingContentHandler() {
		// Reads and replaces the wrapped handler's delegate. This adapter's event target stays the
		// wrapped handler for its lifetime.
		return delegate.getAtomPublishingContentHandler();
	}
	/*
	 * @see com.ibm.mashups.atom.helper.LeafAtomPublishingContentHandler#setAtomPublishingContentHandler(com.ibm.mashups.atom.AtomPublishingContentHandler)
	 */
	public void setAtomPublishingContentHandler(AtomPublishingContentHandler handler) {
		delegate.setAtomPublishingContentHandler(handler);
	}
}
