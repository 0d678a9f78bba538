package com.ibm.mm.framework.rest.next.webdav.exception;

import com.ibm.portal.model.controller.exceptions.CannotInstantiateModifiableNodeException;

/**
 * Marks a model that could not be instantiated; the cause, if given, is chained through the
 * superclass.
 */
public class WebdavCannotInstantiateModelException extends CannotInstantiateModifiableNodeException {
	// ----- Serialization --------------------------------------------------------------------------------------
	private static final long serialVersionUID = 5556539178195659746L;

	/** Creates a new instance of the exception. */
	public WebdavCannotInstantiateModelException() {
	}

	/**
	 * Creates a new instance of the exception.
	 * 
	 * @param cause the throwable instance which caused this exception.
	 */
	public WebdavCannotInstantiateModelException(Throwable cause) {
		super(cause);
	}
}
