/*
 * Signals that no theme model provider implementation could be resolved, as a runtime exception
 * whose localized title comes from a fixed message key through Helper.
 */
package com.ibm.mm.framework.rest.next.theme.exception;

import com.ibm.mm.framework.rest.next.exception.Helper;
import com.ibm.mm.framework.rest.next.exception.ResolutionRuntimeException;

import java.util.Locale;

public class NoThemeModelProviderImplException extends ResolutionRuntimeException {
	private static final String COPYRIGHT =
	    "Licensed Materials - Property of Acme, "+
	    ", (C) 5724-U69 Copyright Acme Corp. 2008, 2010 - "+
	    "All Rights reserved. US Government Users Restricted Rights - "+
	    "Use, duplication or disclosure restricted by GSA ADP Schedule "+
	    "Contract with Acme Corp.";

	private static final long serialVersionUID = -678318888432135728L;
	private static final String messageKey = "NO_NAVIGATION_MODEL_IMPL";
	
	public NoThemeModelProviderImplException() {
		super();
	}
	
	public NoThemeModelProviderImplException(Throwable cause) {
		super(cause);
	}
	
	@Override
	public String getTitle(Locale locale) {
		// The key takes no message arguments, so null is passed for them and the title varies only
		// with the locale.
		return Helper.getTitle(messageKey, null, locale);
	}
	
}
