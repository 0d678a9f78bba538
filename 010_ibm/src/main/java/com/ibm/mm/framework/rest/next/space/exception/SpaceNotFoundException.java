/*
 * Checked exception for a space that cannot be found, mapped to HTTP status 404.
 */
package com.ibm.mm.framework.rest.next.space.exception;

import com.ibm.mm.framework.rest.next.exception.Helper;
import com.ibm.mm.framework.rest.next.exception.ResolutionException;

import java.util.Locale;

public class SpaceNotFoundException extends ResolutionException {

	private static final long serialVersionUID = 3324630796534902299L;

	public SpaceNotFoundException(String parameter) {
		this.param = parameter;
	}

	public SpaceNotFoundException(Throwable e, String parameter) {
		super(e);

		this.param = parameter;
	}

	@Override
	public String getTitle(Locale locale) {
		// The stored parameter is the single argument filled into the message; a null parameter is
		// passed to Helper as a null array element.
		return Helper.getTitle(messageKey, new Object[] { getParameter() },
				locale);
	}

	protected String getParameter() {
		return param;
	}

	@Override
	public int getStatus() {
		return 404;
	}

	private static final String messageKey = "SPACE_NOT_FOUND_1";

	private final String param;
}
