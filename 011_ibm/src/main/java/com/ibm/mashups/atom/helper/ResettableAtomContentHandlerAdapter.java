package com.ibm.mashups.atom.helper;

import com.ibm.mashups.atom.AtomContentHandler;
import com.ibm.mashups.atom.ResettableAtomContentHandler;

/**
 * Implementation class for making {@link com.ibm.mashups.atom.AtomContentHandler} implementations
 * "Resettable" _without_ requiring a special base class for the implementation.
 * <br/><br/>
 * <font color="red">ONLY USE THIS CLASS IF YOU CANNOT USE A LeafAtomContentHandler
 * AS A BASE CLASS FOR YOUR IMPLEMENTATION</font>.
 * If that is the case, extend this class ONLY, with no overrides. 
 * 
 * 
 * <pre>
 * Class name: ResettableAtomContentHandlerAdapter
 * </pre>
 */
public class ResettableAtomContentHandlerAdapter extends LeafAtomContentHandler {

	private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp., , (C) 5724-U69 Copyright Example Corp. 2008 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	
	
	/**
	 * Refers to the same object the base class forwards events to. It is kept here because the
	 * base field is private, and it is used only to redirect get and set.
	 */
	private final ResettableAtomContentHandler delegate;
	
	protected ResettableAtomContentHandlerAdapter(ResettableAtomContentHandler delegate) {
		this.delegate = delegate;
		// Uses the base setter explicitly. The override below would call
		// delegate.setAtomContentHandler(delegate) and make the wrapped handler its own delegate.
		super.setAtomContentHandler(this.delegate);
	}
	
	
	/*
	 * @see com.ibm.mashups.atom.helper.LeafAtomContentHandler#getAtomContentHandler()
	 */
	public AtomContentHandler getAtomContentHandler() {
		// Reads and replaces the wrapped handler's delegate. This adapter keeps forwarding events
		// to the wrapped handler itself.
		return delegate.getAtomContentHandler();
	}
	/*
	 * @see com.ibm.mashups.atom.helper.LeafAtomContentHandler#setAtomContentHandler(com.ibm.mashups.atom.AtomContentHandler)
	 */
	public void setAtomContentHandler(AtomContentHandler handler) {
		delegate.setAtomContentHandler(handler);
	}
}
