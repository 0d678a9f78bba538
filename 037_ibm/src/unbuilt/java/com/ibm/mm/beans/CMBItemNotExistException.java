/*
 * Signals that something requested does not exist; the one constructor passes only the message to
 * CMBException, so no numeric error code is set here, unlike the query and version exceptions.
 */
package com.ibm.mm.beans;

/**
 * This exception is thrown if something does not exist.
 * 
 */
public class CMBItemNotExistException extends CMBException {
	public CMBItemNotExistException(String msg) {
		super(msg);
	}

	public String name() {
		return "CMBItemNotExistException";
	}
	private static final String copyright = 
			"Exampleco Confidential\n" +
					"OCO Source Materials\n\n" +
					"Exampleco Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n" +
					"(c ) Copyright Exampleco Corp. 1998,2002.\n\n" +
					"The source code for this program is not published or otherwise divested of its trade secrets, \n" +
					"irrespective of what has been deposited with the U.S. Copyright Office.\n";
}
