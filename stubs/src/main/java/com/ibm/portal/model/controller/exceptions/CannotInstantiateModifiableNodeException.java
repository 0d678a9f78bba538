// Stand-in for the portal resolver framework's com.ibm.portal.model.controller.exceptions.CannotInstantiateModifiableNodeException (vendor code, not on Maven Central).
package com.ibm.portal.model.controller.exceptions;

import com.ibm.portal.ModelException;

/**
 * A model controller could not do what was asked.
 */
public class CannotInstantiateModifiableNodeException extends ModelException {

	private static final long serialVersionUID = 1L;

	public CannotInstantiateModifiableNodeException() {
		super();
	}

	public CannotInstantiateModifiableNodeException(Throwable cause) {
		super(cause);
	}
}
