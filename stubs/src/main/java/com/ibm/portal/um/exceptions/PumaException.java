// Stand-in for the portal resolver framework's com.ibm.portal.um.exceptions.PumaException (vendor code, not on Maven Central).
package com.ibm.portal.um.exceptions;

/**
 * The user management (the user and group store) failed.
 */
public class PumaException extends Exception {

	private static final long serialVersionUID = 1L;

	public PumaException() {
		super();
	}

	public PumaException(String message) {
		super(message);
	}

	public PumaException(Throwable cause) {
		super(cause);
	}
}
