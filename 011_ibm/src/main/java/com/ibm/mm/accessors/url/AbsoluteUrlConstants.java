/*
 * Singleton UrlContextConstant marking absolute URLs: isAbsolute returns true and the other three
 * flags false. Constants.ABSOLUTE_URL refers to SINGLETON.
 */
package com.ibm.mm.accessors.url;

import java.io.ObjectStreamException;
import java.io.Serializable;
import java.util.logging.Logger;

public class AbsoluteUrlConstants implements UrlContextConstant, Serializable {

	private static final Logger LOGGER = Logger.getLogger(AbsoluteUrlConstants.class.getName());
	

	private static final String COPYRIGHT = "Licensed Materials - Property of IBM, 5724-E76 and 5655-R17, " +
		"(C) Copyright IBM Corp. 2001, 2006 - All Rights reserved. " +
		"US Government Users Restricted Rights - Use, duplication or disclosure " +
		"restricted by GSA ADP Schedule Contract with IBM Corp.";

	public static final UrlContextConstant SINGLETON = new AbsoluteUrlConstants();

	/**
	 * Protected, so further instances can come only from this package or subclasses.
	 */
	protected AbsoluteUrlConstants() {
		super();
	}

	@Override
	public boolean isAbsolute() {
		return true;
	}

	@Override
	public boolean isRedirect() {
		return false;
	}

	@Override
	public boolean isRelative() {
		return false;
	}

	@Override
	public boolean isServerRelative() {
		return false;
	}
	
	/**
	 * Returns SINGLETON in place of each deserialized copy, so == checks against
	 * Constants.ABSOLUTE_URL still match after serialization.
	 */
	private Object readResolve() throws ObjectStreamException
	  {
	    return SINGLETON;
	  }
	  
	public String toString()
	  {
	    return "ABSOLUTE_URL";
	  }  

}
