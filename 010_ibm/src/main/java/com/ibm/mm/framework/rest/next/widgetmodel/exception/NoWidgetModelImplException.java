/*
 * Signals that no widget model implementation could be resolved. Its localized title is looked up
 * by its own resource-bundle key through Helper.getTitle, and it can wrap an optional cause.
 */
package com.ibm.mm.framework.rest.next.widgetmodel.exception;

import com.ibm.mm.framework.rest.next.exception.Helper;
import com.ibm.mm.framework.rest.next.exception.ResolutionRuntimeException;

import java.util.Locale;

/**
 * A class of exception to be used when no implementation of the widget model is found
 */
public class NoWidgetModelImplException extends ResolutionRuntimeException {	
	
	private static final String		COPYRIGHT 			= "Licensed Materials - Property of IBM, , (C) 5724-U69 Copyright IBM Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	private static final long serialVersionUID = -678318888432135729L;

	//resource bundle key
	private static final String messageKey = "NO_WIDGET_MODEL_IMPL";
	
	public NoWidgetModelImplException() {
		super();
	}

	/**
	 * Keeps the underlying failure as the cause while the title stays the fixed localized text.
	 */
	public NoWidgetModelImplException(Throwable cause) {
		super(cause);
	}
	
	@Override
	public String getTitle(Locale locale) {
		// Null arguments mean no values are inserted, so the title is the same for every instance
		// in a given locale.
		return Helper.getTitle(messageKey, null, locale);
	}
}
