package com.ibm.mm.framework.rest.next.webdav.exception;

import com.ibm.portal.model.controller.exceptions.CannotModifyPropertyException;

/**
 * Marks a property change that failed; the cause, if given, is chained through the superclass.
 */
public class WebdavCannotModifyPropertyException extends CannotModifyPropertyException {
	private static final long serialVersionUID = -1472974077562266485L;

	/** Attribute containing the property key. */
	protected String _key;

	/** Creates a new instance of the exception. */
	public WebdavCannotModifyPropertyException() {
	}

	/**
	 * Creates a new instance of the exception.
	 * 
	 * @param cause the throwable instance which caused this exception.
	 */
	public WebdavCannotModifyPropertyException(Throwable cause) {
		super(cause);
	}

}
