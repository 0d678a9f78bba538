package com.ibm.mm.framework.rest.next.exception;

import java.util.Locale;

/**
 * This exception is thrown to indicate that a feature is not supported.
 */

public class NotSupportedException extends ResolutionException
{
	private static final long serialVersionUID = 4324640796534902299L;
	
	/**
	 * Constructor.
	 */
	public NotSupportedException()
	{
		super();
	}
	
	/**
	 * Constructor.
	 */
	public NotSupportedException(Throwable cause)
	{
		super(cause);
	}
	
    public String getTitle(Locale locale)
    {
        // The status stays the 400 default of ResolutionException, and the title takes no
        // parameters.
        return Helper.getTitle(messageKey, null, locale);
    }
	
	private final static String messageKey = "NOT_SUPPORTED";
}
