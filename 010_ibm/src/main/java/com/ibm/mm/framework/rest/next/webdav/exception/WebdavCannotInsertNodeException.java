/*
 * Reports a node that cannot be inserted. It stores its own message text, which getDescription
 * returns whatever locale is requested.
 */
package com.ibm.mm.framework.rest.next.webdav.exception;

import com.ibm.portal.model.controller.exceptions.CannotInsertNodeException;

import java.util.Locale;

public class WebdavCannotInsertNodeException extends CannotInsertNodeException {
	// ----- Serialization --------------------------------------------------------------------------------------
	private static final long serialVersionUID = -3309524304817861210L;

	/** Attribute containing the message. */
	protected String _msg;

	public WebdavCannotInsertNodeException(String msg) {
		super();
		_msg = msg;
	}

	/**
	 * Copies only the cause's message; the cause is not chained to the superclass, and a null
	 * cause throws NullPointerException.
	 */
	public WebdavCannotInsertNodeException(Throwable cause) {
		super();
		_msg = cause.getMessage();
	}

	@Override
	public String getDescription(Locale locale) {
		return _msg;
	}

}
