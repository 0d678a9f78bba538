/*
 * Supplies console message texts by numeric id from a resource bundle loaded on first use, caching
 * each text found in a Hashtable keyed by the id's decimal string. The ids are the msgId_
 * constants at the end of the class. getMessage turns an id into its key, checks the cache, and
 * falls back to the bundle. A missing id is not cached, so each later request looks it up again.
 */
package com.ibm.mm.sdk.upes;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

class UPESConsoleMessage implements Serializable 
{

	private static Locale locale = null;
	private static ResourceBundle r = null;
	private static Hashtable messages = new Hashtable();
	/**
	 * Bundle key whose text is put in front of the id when an id has no entry.
	 */
	private final static String MessageNotFound = "1"; // message not found
	
	protected UPESConsoleMessage() { }

  	public static void setResourceBundle(Locale loc) {
	// A non-null locale changes the JVM-wide default, not just the locale used by this class.
	if (loc != null)
		Locale.setDefault(loc);
	locale = Locale.getDefault();
	try
	{
		r = ResourceBundle.getBundle("com.ibm.mm.sdk.NLS.DKGenMessage",locale);
	}
	catch(MissingResourceException ex)
	{
		// If no bundle is found for the default locale, en_US is tried, and a failure there is not
		// caught and reaches the caller.
		locale = new Locale("en","US");
		r = ResourceBundle.getBundle("com.ibm.mm.sdk.NLS.DKGenMessage",locale);
	}
	}

	public static String getMessage(int key) {

		if (r == null) {
			setResourceBundle(null);
		}
		
	
		String internalKey = Integer.toString(key);
		String temp;
		try {
			temp = (String) messages.get(internalKey);
			if (temp == null) {
				temp =  r.getString(internalKey);
				// The space is added once before caching, so every later call returns the quit
				// prompt with it.
				if(key == msgId_prompt_quit)
					temp += " ";
				messages.put(internalKey, temp);
				return temp;
			}
			return temp;
		} catch (MissingResourceException mrx) {
			// If even the not-found text is missing, a fixed English string with the id is
			// returned, so an unknown id never makes getMessage throw.
			try {
				return r.getString(MessageNotFound)+" : "+ internalKey;
			} catch (MissingResourceException mrxx) {
				return "UPES message text load error : "+ internalKey;
			}
		} // try temp
	}
	
	//==========================================================================
	//Prompt for user inputs  
	//==========================================================================
	protected static final int msgId_prompt_quit     = 200;
	protected static final int msgId_prompt_user     = 201;
	protected static final int msgId_prompt_pswd     = 202;
	
	//==========================================================================
	//Information messages
	//==========================================================================
	protected static final int msgId_info_success_startup = 210;
	protected static final int msgId_info_shutdown = 211;
	protected static final int msgId_info_success_recovery_DB = 212;
	protected static final int msgId_info_success_recovery_MQ = 213;
	
	//==========================================================================
	//Error messages
	//==========================================================================
	protected static final int msgId_error_fatal = 220;
	protected static final int msgId_startErr_connection_MQ = 221;
	protected static final int msgId_error_connection_DB = 222;
	protected static final int msgId_error_connection_MQ = 223;
	protected static final int msgId_retry_connection_DB= 224;
	protected static final int msgId_retry_connection_MQ= 225;
	
	protected static final int msgId_error_xml_parsing  = 226;
	protected static final int msgId_error_xml_filename  = 227;
	
	
	
	
}
