package com.ibm.mm.framework.rest.next.service.exception;

/**
 * 
 * This exception will be thrown in the event that a malformed service URI is
 * encountered.
 */
public class ServiceMalformedUriException extends Exception {

	/** The copyright notice. */
	private static final String COPYRIGHT = "Licensed Materials - Property of IBM, "
			+ ", (C) 5724-U69 Copyright IBM Corp. 2008, 2010 - All Rights reserved. "
			+ "US Government Users Restricted Rights - Use, duplication or disclosure "
			+ "restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * Class Constructor
	 * 
	 * @param msg
	 *            String indicating exception message
	 */
	public ServiceMalformedUriException(String msg) {
		// Only a message is kept. No cause is chained, so the original exception must be logged
		// before this one is thrown.
		super(msg);
	}
}
