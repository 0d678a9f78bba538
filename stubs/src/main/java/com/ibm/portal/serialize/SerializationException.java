// Stand-in for the portal resolver framework's com.ibm.portal.serialize.SerializationException (vendor code, not on Maven Central).
package com.ibm.portal.serialize;

/**
 * An object ID could not be written or read.
 */
public class SerializationException extends Exception {

	private static final long serialVersionUID = 1L;

	public SerializationException() {
		super();
	}

	public SerializationException(String message) {
		super(message);
	}

	public SerializationException(Throwable cause) {
		super(cause);
	}
}
