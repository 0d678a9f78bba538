/*
 * Reports a node that cannot be deleted, using a plain message string; getDescription returns that
 * string whatever locale is requested.
 */
package com.ibm.mm.framework.rest.next.webdav.exception;

import com.ibm.portal.ObjectNotFoundException;

import java.util.Locale;

public class WebdavCannotDeleteNodeException extends ObjectNotFoundException {
	// ----- Serialization --------------------------------------------------------------------------------------
	private static final long serialVersionUID = 3710401685842596157L;

	protected String _msg;

	public WebdavCannotDeleteNodeException(String msg) {
		super();
		_msg = msg;
	}

	/**
	 * Only the cause's message is kept, and the cause itself is not passed to the superclass; a
	 * null cause throws NullPointerException.
	 */
	public WebdavCannotDeleteNodeException(Throwable cause) {
		super();
		_msg = cause.getMessage();
	}

	@Override
	public String getDescription(Locale locale) {
		return _msg;
	}

}
