/*
 * Reports that no controller implementation for a wire model could be resolved, raised through the
 * ResolutionRuntimeException hierarchy. Its title is not stored but built on demand by Helper from
 * a fixed message key in the caller's locale.
 */
package com.ibm.mm.framework.rest.next.wire.exception;

import com.ibm.mm.framework.rest.next.exception.Helper;
import com.ibm.mm.framework.rest.next.exception.ResolutionRuntimeException;

import java.util.Locale;

/**
 * Exception class for occurrences when the communitymodelcontroller implementation was not found
 */
public class NoWireModelControllerImplException extends ResolutionRuntimeException {
	private static final long serialVersionUID = -678318888432135729L;
	private static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor, , (C) 5724-U69 Copyright Example Vendor Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Corp.";

	/**
	 * Key Helper uses to find the localized title text.
	 */
	private static final String messageKey = "NO_COMMUNITY_MODEL_CONTROLLER_IMPL";

	public NoWireModelControllerImplException() {
		super();
	}

	/**
	 * @param paramThrowable
	 *            reference Throwable object
	 */
	public NoWireModelControllerImplException(Throwable paramThrowable) {
		// The cause goes to the superclass so the underlying failure stays attached.
		super(paramThrowable);
	}

	@Override
	public String getTitle(Locale locale) {
		// Passes null instead of an argument array, so no placeholders are filled.
		return Helper.getTitle(messageKey, null, locale);
	}

}
