package com.ibm.mm.framework.rest.next.exception;

import java.util.Locale;

import javax.servlet.http.HttpServletResponse;

/**
 * This exception is thrown when a user is not authorized.
 */
public class NotAuthorizedException extends MalformedUrlException 
{
	private static final long serialVersionUID = 6514621876618937667L;

	/**
	 * Constructor.
	 */
	public NotAuthorizedException()
	{
		super();
		this.param = null;
	}

	
	/**
	 * Constructor.
	 * @param param userName authentication user name
	 */
	public NotAuthorizedException(String param)
	{
		super();
		this.param = param;
	}
	
	/**
	 * Constructor with cause.
	 * @param cause cause
	 * @param param userName authentication user name
	 */
	public NotAuthorizedException(Throwable cause, String param)
	{
		super(cause);
		this.param = param;
	}
	
    public String getTitle(Locale locale)
    {
		return Helper.getTitle(messageKey, new Object[] {getParameter()}, locale);
    }
	
	/**
	 * Returns userName that attempted authentication.
	 * @return userName
	 */
    protected String getParameter()
    {
		// A null user name appears as Anonymous in the title.
		if(param != null) return param;
		return "Anonymous";
    }

	public int getStatus()
	{
		// Overrides the 400 of MalformedUrlException. ExceptionHelper.sendError keeps this 401
		// because the exception is itself a LocalizedStatus.
		return HttpServletResponse.SC_UNAUTHORIZED;
	}

    private final String param;
	private final static String messageKey = "USER_NOT_AUTHORIZED_ERROR_1";
}
