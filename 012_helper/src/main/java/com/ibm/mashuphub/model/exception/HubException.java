/*
 * Checked exception of the hub, built from a message, a cause or both, each passed to Exception.
 */
package com.ibm.mashuphub.model.exception;

public class HubException extends Exception {
	private static final long serialVersionUID = 1L;

	public HubException(String message) {
		super(message);
	}

	public HubException(Throwable cause) {
		super(cause);
	}

	public HubException(String message, Throwable cause) {
		super(message, cause);
	}
}
