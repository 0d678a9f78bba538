package com.ibm.mm.framework.rest.next.exception;

import com.ibm.mashups.Localized;

import java.util.Collection;
import java.util.Locale;

/**
 * The base class of all resolution specific runtime exceptions.
 */

public abstract class ResolutionRuntimeException extends RuntimeException implements Localized
{

	/**
	 * Implements Localized but not LocalizedStatus, so it carries no status. Subclasses must
	 * supply getTitle, which getDescription and getMessage reuse.
	 */
	public ResolutionRuntimeException()
	{
		super();
	}

	/**
	 * @param c cause
	 */
	public ResolutionRuntimeException(Throwable c)
	{
		super(c);
	}

	/* (non-Javadoc)
	 * @see com.ibm.mashups.Localized#getDescription(java.util.Locale)
	 */
	public String getDescription(Locale locale)
	{
		return getTitle(locale);
	}

	/* (non-Javadoc)
	 * @see com.ibm.mashups.Localized#getLocales()
	 */
	public Collection<Locale> getLocales()
	{
		return Helper.getLocales();
	}

	/* (non-Javadoc)
	 * @see java.lang.Throwable#getLocalizedMessage()
	 */
	public String getLocalizedMessage()
	{
		// The title is given in the JVM default locale, not the request locale.
		return getTitle(Helper.getDefaultLocale());
	}

	/* (non-Javadoc)
	 * @see java.lang.Throwable#getMessage()
	 */
	public String getMessage()
	{
		return getLocalizedMessage();
	}
}
