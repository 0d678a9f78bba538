/*
 * Reports that no wire model implementation could be resolved, raised through the
 * ResolutionRuntimeException hierarchy. getTitle looks up a localized, parameterless title through
 * Helper from a fixed message key.
 */
package com.ibm.mm.framework.rest.next.wire.exception;

import com.ibm.mm.framework.rest.next.exception.Helper;
import com.ibm.mm.framework.rest.next.exception.ResolutionRuntimeException;

import java.util.Locale;

/**
 * Exception class for occurrences when the communitymodel implementation was not found
 */
public class NoWireModelImplException extends ResolutionRuntimeException {
	private static final long serialVersionUID = -678318888432135729L;
	private static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor, , (C) 5724-U69 Copyright Example Vendor Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Corp.";

	/**
	 * Key Helper uses to find this exception's title text.
	 */
	private static final String messageKey = "NO_COMMUNITY_MODEL_IMPL";

	public NoWireModelImplException() {
		super();
	}

	/**
	 * @param paramThrowable
	 *            reference Throwable object
	 */
	public NoWireModelImplException(Throwable paramThrowable) {
		// The cause goes to the superclass and stays attached.
		super(paramThrowable);
	}

	@Override
	public String getTitle(Locale locale) {
		// The title carries no arguments, so nothing is substituted into the message.
		return Helper.getTitle(messageKey, null, locale);
	}

}
