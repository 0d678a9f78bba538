// Stand-in for the portal resolver framework's com.ibm.portal.auth.exceptions.LogoutException (vendor code, not on Maven Central).
package com.ibm.portal.auth.exceptions;

/**
 * The user could not be logged out.
 */
public class LogoutException extends Exception {

	private static final long serialVersionUID = 1L;

	public LogoutException() {
		super();
	}

	public LogoutException(String message) {
		super(message);
	}

	public LogoutException(Throwable cause) {
		super(cause);
	}
}
