/*
 * Model error that carries one plain message string, returned by getDescription regardless of
 * locale.
 */
package com.ibm.mm.framework.rest.next.webdav.exception;

import com.ibm.portal.ModelException;

import java.util.Locale;

public class WebdavModelException extends ModelException {

	private static final long serialVersionUID = 1705637254444205994L;

	protected String _msg;

	public WebdavModelException(String msg) {
		super();
		_msg = msg;
	}

	/**
	 * A null cause throws NullPointerException.
	 */
	public WebdavModelException(Throwable cause) {
		super();
		_msg = cause.getMessage();
	}

	@Override
	public String getDescription(Locale locale) {
		return _msg;
	}

}
