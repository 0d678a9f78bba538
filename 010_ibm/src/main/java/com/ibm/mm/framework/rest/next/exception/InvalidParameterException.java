package com.ibm.mm.framework.rest.next.exception;

import java.util.Locale;

/**
 * This exception is thrown to indicate an invalid parameter.
 */
public class InvalidParameterException extends MalformedUrlException
{
	/**
	 * Constructor.
	 * @param param mal-formed parameter
	 */
	public InvalidParameterException(String param)
	{
		super();
		this.param = param;
	}
	
	/**
	 * Constructor with cause.
	 * @param cause cause
	 * @param param mal-formed parameter
	 */
	public InvalidParameterException(Throwable cause, String param)
	{
		super(cause);
		this.param = param;
	}
	
    public String getTitle(Locale locale)
    {
        // The parameter fills {0}, and a null parameter prints as null. Status 400 is inherited
        // from MalformedUrlException.
        return Helper.getTitle(messageKey, new Object[] {getParameter()}, locale);
    }
	
	/**
	 * Returns mal-formed parameter.
	 * @return mal-formed parameter
	 */
	protected String getParameter()
	{
		return param;
	}
	
	private final String param;
	private final static String messageKey = "INVALID_PARAMETER_1";
}
