/*
 * Resolution exception for a malformed URL, reporting HTTP 400 with the MALFORMED_URL message as
 * its title; InvalidParameterException and NotAuthorizedException reuse it, overriding the title.
 */
package com.ibm.mm.framework.rest.next.exception;

import java.util.Locale;

import javax.servlet.http.HttpServletResponse;

/**
 * This exception is thrown to indicate a mal-formed url.
 */

public class MalformedUrlException extends ResolutionException
{
	public MalformedUrlException()
	{
		super();
	}
	
	public MalformedUrlException(Throwable cause)
	{
		super(cause);
	}

	/* (non-Javadoc)
	 * @see com.ibm.mashups.LocalizedStatus#getStatus()
	 */
	public int getStatus()
	{
		return HttpServletResponse.SC_BAD_REQUEST;
	}
	
    public String getTitle(Locale locale)
    {
        // Null params skip MessageFormat, so the bundle text is returned verbatim, braces and
        // apostrophes included.
        return Helper.getTitle(messageKey, null, locale);
    }	
	
	private final static String messageKey = "MALFORMED_URL";
}
