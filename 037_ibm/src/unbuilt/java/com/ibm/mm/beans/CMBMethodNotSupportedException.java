package com.ibm.mm.beans;

/**
 * This exception is thrown if a specified method is not supported by the server.
 * 
 */
public class CMBMethodNotSupportedException extends CMBException {
	/**
	 * Constructs the exception object with the specified reason and the server type and method name parameters.
	 * 
	 * @param reason
	 *            the exception reason
	 * @param serverType
	 *            the server type
	 * @param method
	 *            method name
	 */
	public CMBMethodNotSupportedException(String reason, String serverType, String method) {
		super(reason);
		// The field defaults are replaced by the arguments, so a null server type or method name
		// is stored and returned as null.
		_serverType = serverType;
		_method = method;
	}

	public String name() {
		// Overrides name() so the reported name is this subclass.
		return "CMBMethodNotSupportedException";
	}

	public String getServerType() {
		// Returns the server type exactly as passed to the constructor.
		return _serverType;
	}

	public String getMethodName() {
		return _method;
	}

	private String _serverType = "";
	private String _method = "";
	private static final String copyright = 
			"Exampleco Confidential\n" +
					"OCO Source Materials\n\n" +
					"Exampleco Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n" +
					"(c ) Copyright Exampleco Corp. 1998,2002.\n\n" +
					"The source code for this program is not published or otherwise divested of its trade secrets, \n" +
					"irrespective of what has been deposited with the U.S. Copyright Office.\n";

}
