// Stand-in for the portal resolver framework's com.ibm.portal.auth.extensions.exceptions.SecurityContextNotRetrievableException (vendor code, not on Maven Central).
package com.ibm.portal.auth.extensions.exceptions;

/**
 * The security context of the request could not be read.
 */
public class SecurityContextNotRetrievableException extends Exception {

	private static final long serialVersionUID = 1L;

	public SecurityContextNotRetrievableException() {
		super();
	}

	public SecurityContextNotRetrievableException(String message) {
		super(message);
	}

	public SecurityContextNotRetrievableException(Throwable cause) {
		super(cause);
	}
}
