/*
 * Abstract not-found exception that reports HTTP 404 and builds its title from the
 * OBJECT_NOT_FOUND_1 message, filling it with whatever entity a subclass returns from getEntity.
 */
package com.ibm.mm.framework.rest.next.exception;

import java.util.Locale;

import javax.servlet.http.HttpServletResponse;

public abstract class EntityNotFoundException extends ResolutionException
{

	protected EntityNotFoundException()
	{
		super();
	}

	protected EntityNotFoundException(Throwable cause)
	{
		super(cause);
	}

	/* (non-Javadoc)
	 * @see com.ibm.mashups.LocalizedStatus#getStatus()
	 */
	public int getStatus()
	{
		return HttpServletResponse.SC_NOT_FOUND;
	}

    /**
     * Becomes argument {0} of the message text, so a null return shows as the word null.
     */
    protected abstract Object getEntity();
	
    public String getTitle(Locale locale)
    {
        return Helper.getTitle(messageKey, new Object[] { getEntity() }, locale);
    }
	
    private final static String messageKey = "OBJECT_NOT_FOUND_1";
}
