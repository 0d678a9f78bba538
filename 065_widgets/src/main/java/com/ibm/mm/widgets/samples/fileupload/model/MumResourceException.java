/*
 * Checked exception that resource implementations throw when a read or write fails, often wrapping
 * the underlying I/O error as its cause.
 */
package com.ibm.mm.widgets.samples.fileupload.model;

/**
 * Thrown when accessing a resource fails.
 */
public class MumResourceException extends Exception {

	private static final long serialVersionUID = 8392372821103865174L;

	public MumResourceException() {
		super();
	}

	public MumResourceException(String message) {
		super(message);
	}

	public MumResourceException(Throwable cause) {
		super(cause);
	}

	public MumResourceException(String message, Throwable cause) {
		super(message, cause);
	}

}
