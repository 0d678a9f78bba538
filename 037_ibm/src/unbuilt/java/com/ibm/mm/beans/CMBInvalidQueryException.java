/*
 * Signals an invalid query; each constructor hands CMBException the error code 16 along with a
 * message and, in two of them, an underlying exception.
 */
package com.ibm.mm.beans;

/**
 * This exception is thrown when a query is invalid.
 * 
 */
public class CMBInvalidQueryException extends CMBException {
	public CMBInvalidQueryException(String msg) {
		super(msg, 16);
	}

	/**
	 * Takes its message from the resource text keyed MID_INVALID_QUERY instead of from the caller.
	 */
	public CMBInvalidQueryException(Exception e) {
		super(CMBResourceCenter.getMessageString("MID_INVALID_QUERY"), 16, e);
	}

	public CMBInvalidQueryException(String msg, Exception e) {
		super(msg, 16, e);
	}

	public String name() {
		return "CMBInvalidQueryException";
	}
	private static final String copyright = 
			"Exampleco Confidential\n" +
					"OCO Source Materials\n\n" +
					"Exampleco Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n" +
					"(c ) Copyright Exampleco Corp. 1998,2002.\n\n" +
					"The source code for this program is not published or otherwise divested of its trade secrets, \n" +
					"irrespective of what has been deposited with the U.S. Copyright Office.\n";
}
