/*
 * Signals an invalid version; both constructors pass CMBException the error code 17, and one also
 * passes along an underlying exception.
 */
package com.ibm.mm.beans;

/**
 * This exception is thrown when a version is invalid.
 * 
 */
public class CMBInvalidVersionException extends CMBException {
	public CMBInvalidVersionException(String msg) {
		super(msg, 17);
	}

	public CMBInvalidVersionException(String msg, Exception e) {
		super(msg, 17, e);
	}

	/**
	 * Returns the class name as a fixed string, whatever message was passed in.
	 */
	public String name() {
		return "CMBInvalidVersionException";
	}
	private static final String copyright = 
			"Exampleco Confidential\n" +
					"OCO Source Materials\n\n" +
					"Exampleco Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n" +
					"(c ) Copyright Exampleco Corp. 1998,2002.\n\n" +
					"The source code for this program is not published or otherwise divested of its trade secrets, \n" +
					"irrespective of what has been deposited with the U.S. Copyright Office.\n";
}
