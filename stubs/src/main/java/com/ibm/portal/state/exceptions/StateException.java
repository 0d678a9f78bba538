// Stand-in for the portal resolver framework's com.ibm.portal.state.exceptions.StateException (vendor code, not on Maven Central).
package com.ibm.portal.state.exceptions;

/**
 * The navigational state could not be read or written.
 */
public class StateException extends Exception {

	private static final long serialVersionUID = 1L;

	public StateException() {
		super();
	}

	public StateException(String message) {
		super(message);
	}

	public StateException(Throwable cause) {
		super(cause);
	}
}
