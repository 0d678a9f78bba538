// Stand-in for the portal resolver framework's com.ibm.portal.auth.exceptions.AuthenticationFailedException (vendor code, not on Maven Central).
package com.ibm.portal.auth.exceptions;

/**
 * The user could not be authenticated.
 */
public class AuthenticationFailedException extends Exception {

	private static final long serialVersionUID = 1L;

	public AuthenticationFailedException() {
		super();
	}

	public AuthenticationFailedException(String message) {
		super(message);
	}

	public AuthenticationFailedException(Throwable cause) {
		super(cause);
	}
}
