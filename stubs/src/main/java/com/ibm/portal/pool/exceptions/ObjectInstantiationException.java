// Stand-in for the portal resolver framework's com.ibm.portal.pool.exceptions.ObjectInstantiationException (vendor code, not on Maven Central).
package com.ibm.portal.pool.exceptions;

/**
 * An object pool could not create an object.
 */
public class ObjectInstantiationException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public ObjectInstantiationException() {
		super();
	}

	public ObjectInstantiationException(String message) {
		super(message);
	}

	public ObjectInstantiationException(Throwable cause) {
		super(cause);
	}
}
