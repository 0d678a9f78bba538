package com.ibm.mashups.atom;

/**
 * Extension to the {@link AtomThreadingContentHandler} interface, providing methods 
 * for getting and setting the 'current' {@link AtomThreadingContentHandler} delegate.
 * 
 * <pre>Class name: ResettableAtomThreadingContentHandler</pre>
 */
public interface ResettableAtomThreadingContentHandler extends AtomThreadingContentHandler {

	String COPYRIGHT = "Licensed Materials - Property of Example Corp., , (C) 5724-U69 Copyright Example Corp. 2008 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	
	/**
	 * Set the {@link AtomThreadingContentHandler} delegate
	 * 
	 * @param handler the new delegate
	 */
	public void setAtomThreadingContentHandler(AtomThreadingContentHandler handler);
	
	/**
	 * 
	 * @return the {@link AtomThreadingContentHandler} delegate
	 */
	public AtomThreadingContentHandler getAtomThreadingContentHandler();
}
