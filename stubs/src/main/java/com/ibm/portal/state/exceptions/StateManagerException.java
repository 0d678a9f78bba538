// Stand-in for the portal resolver framework's com.ibm.portal.state.exceptions.StateManagerException (vendor code, not on Maven Central).
package com.ibm.portal.state.exceptions;

/**
 * The state manager could not be reached.
 */
public class StateManagerException extends com.ibm.portal.state.exceptions.StateException {

	private static final long serialVersionUID = 1L;

	public StateManagerException() {
		super();
	}

	public StateManagerException(String message) {
		super(message);
	}

	public StateManagerException(Throwable cause) {
		super(cause);
	}
}
