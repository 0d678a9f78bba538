// Stand-in for the portal resolver framework's com.ibm.portal.ObjectNotFoundException (vendor code, not on Maven Central).
package com.ibm.portal;

import javax.servlet.http.HttpServletResponse;

/**
 * A model element that is not there; answered with 404.
 */
public class ObjectNotFoundException extends ModelException {

	private static final long serialVersionUID = 1L;

	public ObjectNotFoundException() {
		super();
	}

	public ObjectNotFoundException(String message) {
		super(message);
	}

	public ObjectNotFoundException(Throwable cause) {
		super(cause);
	}

	public int getStatus() {
		return HttpServletResponse.SC_NOT_FOUND;
	}
}
