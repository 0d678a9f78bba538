package com.ibm.mm.framework.rest.next.wire.exception;

import com.ibm.mm.framework.rest.next.exception.Helper;
import com.ibm.mm.framework.rest.next.exception.ResolutionException;

import java.util.Locale;

/**
 * Exception class for occurrences when a requested wire was not found.
 */
public class WireNotFoundException extends ResolutionException {
	private static final long serialVersionUID = 3324630796534902299L;
	private static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor, , (C) 5724-U69 Copyright Example Vendor Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Corp.";

	private static final String messageKey = "WIRE_NOT_FOUND_1";

	/**
	 * Wire id inserted into the title; stored exactly as given, including null.
	 */
	private final String param;

	/**
	 * WireNotFoundException constructor
	 * 
	 * @param wireId
	 *            name of requested resource
	 */
	public WireNotFoundException(String wireId) {
		super();
		this.param = wireId;
	}

	/**
	 * @param paramThrowable
	 *            reference Throwable object
	 * @param wireId
	 *            id of the wire in question
	 */
	public WireNotFoundException(Throwable paramThrowable, String wireId) {
		super(paramThrowable);
		this.param = wireId;
	}

	@Override
	public String getTitle(Locale locale) {
		// Reads the id through getParameter, so a subclass overriding it changes the value placed
		// in the message.
		return Helper.getTitle(messageKey, new Object[] { getParameter() }, locale);
	}

	/**
	 * @return parameter
	 */
	protected String getParameter() {
		return param;
	}

	/**
	 * @return HTTP status 404 (not found)
	 */
	@Override
	public int getStatus() {
		// Fixed status, the same whichever constructor or cause was used.
		return 404;
	}

}
