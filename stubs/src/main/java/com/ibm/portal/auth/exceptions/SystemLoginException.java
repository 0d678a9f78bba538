// Stand-in for the portal resolver framework's com.ibm.portal.auth.exceptions.SystemLoginException (vendor code, not on Maven Central).
package com.ibm.portal.auth.exceptions;

/**
 * The system login failed.
 */
public class SystemLoginException extends Exception {

	private static final long serialVersionUID = 1L;

	public SystemLoginException() {
		super();
	}

	public SystemLoginException(String message) {
		super(message);
	}

	public SystemLoginException(Throwable cause) {
		super(cause);
	}
}
