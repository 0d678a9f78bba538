// Stand-in for the portal resolver framework's com.ibm.portal.model.controller.exceptions.CannotInsertNodeException (vendor code, not on Maven Central).
package com.ibm.portal.model.controller.exceptions;

import com.ibm.portal.ModelException;

/**
 * A model controller could not do what was asked.
 */
public class CannotInsertNodeException extends ModelException {

	private static final long serialVersionUID = 1L;

	public CannotInsertNodeException() {
		super();
	}

	public CannotInsertNodeException(Throwable cause) {
		super(cause);
	}
}
