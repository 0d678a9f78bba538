/*
 * Exception for when no space model controller implementation is available; it is unchecked
 * through ResolutionRuntimeException, and Helper looks up its title for the given locale from a
 * fixed message key with no arguments.
 */
package com.ibm.mm.framework.rest.next.space.exception;

import com.ibm.mm.framework.rest.next.exception.Helper;
import com.ibm.mm.framework.rest.next.exception.ResolutionRuntimeException;

import java.util.Locale;

public class NoSpaceModelControllerImplException extends
		ResolutionRuntimeException {

	private static final long serialVersionUID = -678318888432135729L;

	public NoSpaceModelControllerImplException() {
		super();
	}

	public NoSpaceModelControllerImplException(Throwable e) {
		super(e);
	}

	@Override
	public String getTitle(Locale locale) {
		return Helper.getTitle(messageKey, null, locale);
	}

	private static final String messageKey = "NO_COMMUNITY_MODEL_CONTROLLER_IMPL";
}
