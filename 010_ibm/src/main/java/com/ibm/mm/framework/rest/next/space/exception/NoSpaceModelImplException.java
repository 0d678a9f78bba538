/*
 * Unchecked exception raised when no space model implementation can be obtained, as
 * TemplateDataSinkFactory does at construction; Helper supplies its localized title from a fixed
 * key with no arguments.
 */
package com.ibm.mm.framework.rest.next.space.exception;

import com.ibm.mm.framework.rest.next.exception.Helper;
import com.ibm.mm.framework.rest.next.exception.ResolutionRuntimeException;

import java.util.Locale;

public class NoSpaceModelImplException extends
		ResolutionRuntimeException {

	private static final long serialVersionUID = -678318888432135729L;

	public NoSpaceModelImplException() {
		super();
	}

	public NoSpaceModelImplException(Throwable e) {
		super(e);
	}

	@Override
	public String getTitle(Locale locale) {
		return Helper.getTitle(messageKey, null, locale);
	}

	private static final String messageKey = "NO_COMMUNITY_MODEL_IMPL";
}
