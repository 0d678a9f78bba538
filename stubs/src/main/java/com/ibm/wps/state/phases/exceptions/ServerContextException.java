// Stand-in for the portal resolver framework's com.ibm.wps.state.phases.exceptions.ServerContextException (vendor code, not on Maven Central).
package com.ibm.wps.state.phases.exceptions;

/**
 * The server context of a request could not be made.
 */
public class ServerContextException extends Exception {

	private static final long serialVersionUID = 1L;

	public ServerContextException(Throwable cause) {
		super(cause);
	}
}
