package com.ibm.mashups.atom.helper;

import com.ibm.mashups.atom.AtomThreadingContentHandler;
import com.ibm.mashups.atom.ResettableAtomThreadingContentHandler;

/**
 * Implementation class for making {@link com.ibm.mashups.atom.AtomThreadingContentHandler} implementations
 * "Resettable" _without_ requiring a special base class for the implementation.
 * <br/><br/>
 * <font color="red">ONLY USE THIS CLASS IF YOU CANNOT USE A LeafAtomThreadingContentHandler
 * AS A BASE CLASS FOR YOUR IMPLEMENTATION</font>.
 * If that is the case, extend this class ONLY, with no overrides. 
 * 
 * 
 * <pre>
 * Class name: ResettableAtomThreadingContentHandlerAdapter
 * </pre>
 */
public class ResettableAtomThreadingContentHandlerAdapter extends LeafAtomThreadingContentHandler {

	private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp., , (C) 5724-U69 Copyright Example Corp. 2008 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	
	
	/**
	 * Refers to the same object the base class forwards events to. The copy exists because the
	 * base field is private, and it is used only by the get and set redirects.
	 */
	private final ResettableAtomThreadingContentHandler delegate;
	
	/**
	 * Protected, so only subclasses or this package create instances. A null argument is stored
	 * and causes NullPointerException on later calls.
	 */
	protected ResettableAtomThreadingContentHandlerAdapter(ResettableAtomThreadingContentHandler delegate) {
		this.delegate = delegate;
		// The base setter is called deliberately. The override would call
		// delegate.setAtomThreadingContentHandler(delegate), pointing the wrapped handler at
		// itself.
		super.setAtomThreadingContentHandler(this.delegate);
	}
	
	
	/*
	 * @see com.ibm.mashups.atom.helper.LeafAtomThreadingContentHandler#getAtomThreadingContentHandler()
	 */
	public AtomThreadingContentHandler getAtomThreadingContentHandler() {
		// Reads and replaces the wrapped handler's delegate. Events from this adapter still go to
		// the wrapped handler.
		return delegate.getAtomThreadingContentHandler();
	}
	/*
	 * @see com.ibm.mashups.atom.helper.LeafAtomThreadingContentHandler#setAtomThreadingContentHandler(com.ibm.mashups.atom.AtomThreadingContentHandler)
	 */
	public void setAtomThreadingContentHandler(AtomThreadingContentHandler handler) {
		delegate.setAtomThreadingContentHandler(handler);
	}
}
