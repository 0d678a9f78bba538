/*
 * Signals a resolution failure for a space that has no title, and builds its localized title from
 * one fixed message key.
 */
package com.ibm.mm.framework.rest.next.space.exception;

import com.ibm.mm.framework.rest.next.exception.Helper;
import com.ibm.mm.framework.rest.next.exception.ResolutionRuntimeException;

import java.util.Locale;

public class MissingSpaceTitleException extends ResolutionRuntimeException {

	private static final String				COPYRIGHT	= "Licensed Materials - Property of Example Corp. (C) Copyright Example Corp. 2008 - All Rights reserved.";

	private static final long				serialVersionUID = -243361940719405797L;
	
	private static final String				messageKey	= "MISSING_SPACE_TITLE";

	@Override
	public String getTitle(Locale locale)
	{
		// No message arguments are passed, so the title depends only on the key and the locale.
		return Helper.getTitle(messageKey, null, locale);
	}

}
