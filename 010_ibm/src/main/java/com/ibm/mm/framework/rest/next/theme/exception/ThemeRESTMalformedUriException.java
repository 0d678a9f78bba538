/*
 * Reports a malformed theme REST URI and can carry its own message key and arguments, which
 * replace the inherited title when present.
 */
package com.ibm.mm.framework.rest.next.theme.exception;

import com.ibm.mm.framework.rest.next.exception.Helper;
import com.ibm.mm.framework.rest.next.exception.MalformedUrlException;

import java.util.Locale;

public class ThemeRESTMalformedUriException extends MalformedUrlException {
	private static final String COPYRIGHT =
	    "Licensed Materials - Property of Acme, , (C) 5724-U69 Copyright Acme Corp. 2008, 2010 - All Rights "+
	    "reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP "+
	    "Schedule Contract with Acme Corp.";

	private String key = null;
	private Object[] atts = null;

	public ThemeRESTMalformedUriException()
	{
		super();
	}
	
	public ThemeRESTMalformedUriException(Throwable cause)
	{
		super(cause);
	}
	
	/**
	 * Constructors that take a key but no cause call the superclass no-argument constructor
	 * implicitly, and atts stays null unless it is passed in.
	 */
	public ThemeRESTMalformedUriException(String key)
	{
		this.key = key;
	}
	
	public ThemeRESTMalformedUriException(String key, Object[] atts)
	{
		this.key = key;
		this.atts = atts;
	}
	
	public ThemeRESTMalformedUriException(String key, Throwable cause)
	{
		super(cause);
		this.key = key;
	}
	
	@Override
	public String getTitle(Locale locale)
	{
		// A set key takes precedence, and its title is built from the key and atts (atts may be
		// null); otherwise the superclass title is used.
		if (this.key != null)
			return Helper.getTitle(this.key, this.atts, locale);
		
		return super.getTitle(locale);
	}

}
