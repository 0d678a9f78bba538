package com.ibm.mm.framework.rest.next.exception;

import java.util.Locale;

/**
 * This exception is thrown to indicate that a NavigationModel.Impl is not available.
 *
 */
public class NoNavigationModelImplException extends ResolutionRuntimeException
{
	private static final long serialVersionUID = -678318888432135728L;
	
	/**
	 * Constructor.
	 */
	public NoNavigationModelImplException()
	{
		super();
	}

	/**
	 * Constructor with Cause
	 */
	public NoNavigationModelImplException(Throwable c)
	{
		super(c);
	}

    public String getTitle(Locale locale)
    {
        // There is no status here, so ExceptionHelper.sendError wraps it with 400. The title takes
        // no parameters.
        return Helper.getTitle(messageKey, null, locale);
    }	
	
	private final static String messageKey = "NO_NAVIGATION_MODEL_IMPL";
}
