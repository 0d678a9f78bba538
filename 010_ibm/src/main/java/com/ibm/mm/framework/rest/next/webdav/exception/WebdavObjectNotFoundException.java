/*
 * Signals an object that cannot be found. The description returned for every locale is the missing
 * object's id itself, not a translated message.
 */
package com.ibm.mm.framework.rest.next.webdav.exception;

import com.ibm.portal.ObjectNotFoundException;

import java.util.Locale;

public class WebdavObjectNotFoundException extends ObjectNotFoundException {
	// ----- Serialization --------------------------------------------------------------------------------------
	private static final long serialVersionUID = 3402953524730728843L;

	protected String _id;

	public WebdavObjectNotFoundException(String id) {
		super();
		_id = id;
	}

	@Override
	public String getDescription(Locale locale) {
		return _id;
	}
}
