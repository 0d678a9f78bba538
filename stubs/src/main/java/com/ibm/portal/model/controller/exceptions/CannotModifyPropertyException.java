// Stand-in for the portal resolver framework's com.ibm.portal.model.controller.exceptions.CannotModifyPropertyException (vendor code, not on Maven Central).
package com.ibm.portal.model.controller.exceptions;

import com.ibm.portal.ModelException;

/**
 * A model controller could not do what was asked.
 */
public class CannotModifyPropertyException extends ModelException {

	private static final long serialVersionUID = 1L;

	public CannotModifyPropertyException() {
		super();
	}

	public CannotModifyPropertyException(Throwable cause) {
		super(cause);
	}
}
