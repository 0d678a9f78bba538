package com.ibm.mm.framework.rest.next.exception;

import java.util.Locale;

/**
 * This exception is thrown to indicate that a NavigationModel.Controller.Impl is not available.
 *
 */
public class NoNavigationModelControllerImplException extends ResolutionRuntimeException
{
	private static final long serialVersionUID = -678318888432135728L;
	
	/**
	 * Constructor.
	 */
	public NoNavigationModelControllerImplException()
	{
		super();
	}

	/**
	 * Constructor with Cause
	 */
	public NoNavigationModelControllerImplException(Throwable c)
	{
		super(c);
	}

    public String getTitle(Locale locale)
    {
        // This runtime exception carries no status, so ExceptionHelper.sendError reports it as
        // 400. The title takes no parameters.
        return Helper.getTitle(messageKey, null, locale);
    }	
	
	private final static String messageKey = "NO_NAVIGATION_MODEL_CONTROLLER_IMPL";
}
