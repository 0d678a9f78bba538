package com.ibm.mm.util;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * This class implements a "constant" value that uniquely and also
 * mnemonically identifies a summary message for an error condition
 * or other message condition such as trace or info level message.
 * It contains a method that retrieves a number of approriate
 * message texts to further qualify the exact meaning of the
 * message. A message code is immutable.
 **/
public class MessageCode
implements Serializable
{
	static final private String COPYRIGHT = "Licensed Materials - Property of Example Corp., 5724-E76 and 5655-R17, " //$NON-NLS-1$
		+ "(C) Copyright Example Corp. 2001, 2006 - All Rights reserved. " //$NON-NLS-1$
		+ "US Government Users Restricted Rights - Use, duplication or disclosure " //$NON-NLS-1$
		+ "restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

	/**
	 * Code Severity ERROR (Error)
	 * **/
	final public static char ERROR   = 'E';

	/**
	 * Code Severity WARNING (Warning)
	 * **/
	final public static char WARNING = 'W';

	final public static char INFO    = 'I';

	final public static char TRACE   = 'T';

	final private String code;
    
	final private String resource;

	final private String msgKey;

	/**
	 * transient class loader
	 * init through ctor, but not persistent.
	 */
	transient private ClassLoader classLoader;
	
	/**
	 * The class loader is transient, so a deserialized instance has none. ResourceBundle.getBundle
	 * then throws NullPointerException, and formatMessage falls back to defaultMessage.
	 */
	public MessageCode(String code, String resource, String msgKey, ClassLoader classLoader) 
	{
		this.code = code;
		this.resource = resource;
		this.msgKey = msgKey;
		this.classLoader = classLoader;
	}

	/**
	 * Message code.
	 * **/
	public String getCode()
	{
		return code;
	}

	public String getKey()
	{
		return msgKey;
	}

	public ResourceBundle getResourceBundle(Locale locale)
	{
	    // The bundle is loaded through the class loader given at construction.
        return ResourceBundle.getBundle(resource, locale, classLoader);
	}

	public String getResourceName()
	{
		return resource;
	}
	
	/**
	 * Format the message with the given message parameters using the 
	 * language of the specified locale. If the message parameters 
	 * are undefined the unformatted message text is returned. If the
	 * message cannot be found, a default text naming code and key is returned.
	 * **/
	public String formatMessage(Locale locale, Object msgParams[])
	{
		// A missing bundle or key surfaces as MissingResourceException. That and any other failure
		// are caught, and the default text is returned instead of propagating.
		try 
		{
			String msgFormat = null;
			ResourceBundle rb = getResourceBundle(locale);
			if (rb != null)
			{
				msgFormat = rb.getString(msgKey);
			}
			if (msgFormat != null)
			{
				// Without params the pattern is returned unformatted, so MessageFormat quoting
				// such as '' stays exactly as written.
				if (msgParams == null)
					return msgFormat;
				return MessageFormat.format(msgFormat, msgParams);
			}
			return defaultMessage(locale, msgParams);
		} 
		catch (Throwable t)
		{
			return defaultMessage(locale, msgParams);
		}
	} 

	/**
	 * Code "ABC0001E", key "k" and params {1, "x"} give "Unspecified message ABC0001E (k) with
	 * parameters 1 x".
	 */
	private String defaultMessage(Locale locale, Object msgParams[])
	{
	    StringBuffer buf = new StringBuffer();
	    buf.append("Unspecified message ").append(code).append(" (").append(msgKey).append(")"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
	    if (msgParams != null && msgParams.length > 0)
    	{
    	    buf.append(" with parameters"); //$NON-NLS-1$
    	    for (int i=0; i<msgParams.length; i++)
    	        buf.append(" ").append(msgParams[i]); //$NON-NLS-1$
    	}
	    return buf.toString();
	}
	
	/**
	 * Returns only the key, not the code.
	 */
	public String toString()
	{
		return this.msgKey;
	}
}
