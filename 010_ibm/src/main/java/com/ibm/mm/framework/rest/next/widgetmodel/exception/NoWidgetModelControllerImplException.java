/*
 * Signals that no widget model controller implementation could be resolved. It carries only an
 * optional cause, and its localized title comes from a fixed resource-bundle key passed to
 * Helper.getTitle.
 */
package com.ibm.mm.framework.rest.next.widgetmodel.exception;

import com.ibm.mm.framework.rest.next.exception.Helper;
import com.ibm.mm.framework.rest.next.exception.ResolutionRuntimeException;

import java.util.Locale;

/**
 * A class of exception to be used when no implementation of the widget model controller is found
 */
public class NoWidgetModelControllerImplException extends ResolutionRuntimeException {	
	
	private static final String		COPYRIGHT 			= "Licensed Materials - Property of IBM, , (C) 5724-U69 Copyright IBM Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	private static final long serialVersionUID = -678318888432135729L;

	//resource bundle key
	private static final String messageKey = "NO_WIDGET_MODEL_CONTROLLER_IMPL";
	
	/**
	 * Neither constructor takes a message, so callers can only attach a cause.
	 */
	public NoWidgetModelControllerImplException() {
		super();
	}

	public NoWidgetModelControllerImplException(Throwable cause) {
		super(cause);
	}
	
	@Override
	public String getTitle(Locale locale) {
		// Passing null as the arguments means the title is the bundle entry for the key alone,
		// resolved for the caller's locale.
		return Helper.getTitle(messageKey, null, locale);
	}
}
