package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.DKEnvironment;

import java.io.Serializable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * This is a wrapper class for the ResourceBundle class. This class is used by
 * other classes to retrieve message text and to enable translation
 */

public class PGenMessage implements PGenMessageId, Serializable
{
	/**
	 * These are static, so one bundle serves all callers, and each setResourceBundle call replaces
	 * it for everyone.
	 */
	private static Locale locale 		= null;
	private static ResourceBundle r 	= null;
	
	/**
	 * This method sets the resource bundle based on Locale
	 *
	 * @param objLocale The locale to use, or null to keep the current default locale
	 */
	
	public static void setResourceBundle(Locale objLocale)
	{
		//set the resource bundle based on Locale
		//if a locale is given, make it the default locale so that it will be used
		//when not explicitly specified. If the bundle cannot be found, fall back to en_US.
		if (objLocale != null)
			Locale.setDefault(objLocale);

		// This is read after the optional setDefault, so a null argument keeps the JVM's existing
		// default locale.
		locale = Locale.getDefault();
		
        // Subsystem 0 selects the general message bundle; any other value selects the console
        // bundle, both here and in the fallback.
        int subsystem = DKEnvironment.getSubSystem();

		try {
	        if (subsystem == 0) {
					r = ResourceBundle.getBundle("com.ibm.mm.sdk.NLS.DKGenMessage", locale);
	        } else {
					r = ResourceBundle.getBundle("com.ibm.mm.sdk.NLS.DKConsoleGenMessage", locale);
	        }			
		}
		catch(MissingResourceException ex) {
			// If the en_US bundle is also missing, this getBundle call's MissingResourceException
			// is not caught and reaches the caller.
			locale = new Locale("en", "US"); // default to American English
	        if (subsystem == 0) {
					r = ResourceBundle.getBundle("com.ibm.mm.sdk.NLS.DKGenMessage", locale);
	        } else {
					r = ResourceBundle.getBundle("com.ibm.mm.sdk.NLS.DKConsoleGenMessage", locale);
	        }			
		}
	}
	
	/**
	 * This method returns a message based on a message id.
	 *
	 * @param msgid The message id
	 */
	public static String getMessage(int msgid)
	{
		// load the resource bundle on first use
		if (r == null)
			setResourceBundle(null);
		
		// Bundle keys are the decimal form of the id; for example, id 5 is looked up as "5".
		String msgidStr = Integer.toString(msgid);
		String msgTxt = null;
		
			// A missing key yields the text for key "1" followed by the id, e.g. that text then "
			// 92"; if key "1" is also missing, the exception propagates.
			try
			{
				msgTxt = r.getString(msgidStr);
			}
			catch(MissingResourceException ex)
			{
				// if key is not found return a default message
				msgTxt = r.getString("1") + " " + Integer.toString(msgid);
			}
			return msgTxt;
	}

}
//end of PGenMessage.java
