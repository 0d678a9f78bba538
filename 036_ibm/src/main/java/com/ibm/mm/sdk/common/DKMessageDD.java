package com.ibm.mm.sdk.common;

import java.io.Serializable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Class for holding and returning DD text messages.
 * This is a system file, not to be modified by application code!
 */
public class DKMessageDD implements 
DKConstantDD,
DKMessageIdDD,
Serializable
{
    // locale
    private static Locale locale = null;

    // resource bundle
    private static ResourceBundle resources = null;

    // set the locale
    public static void setResourceBundle(Locale lc)
    {
		// Setting the default changes it for the whole JVM. A null argument keeps the current
		// default.
		if (lc != null)
			Locale.setDefault(lc);		
        locale = Locale.getDefault();
        if (locale == null)
             locale = Locale.US;

        int SSmodule = DKEnvironment.getSubSystem();
        try {
            if (SSmodule == 0)                
                resources =
                    ResourceBundle.getBundle("com.ibm.mm.sdk.NLS.DKMessageDD", locale);
            else               
                resources =
                    ResourceBundle.getBundle("com.ibm.mm.sdk.NLS.DKConsoleMessageDD", locale);
        } catch (MissingResourceException e) {
            // Fallback lookup in Locale.US. If that bundle is missing too, the exception reaches
            // the caller.
            locale = Locale.US;
            if (SSmodule == 0)
                resources =
                    ResourceBundle.getBundle("com.ibm.mm.sdk.NLS.DKMessageDD", locale);
            else 
                resources =
                    ResourceBundle.getBundle("com.ibm.mm.sdk.NLS.DKConsoleMessageDD", locale);
        }
    }

    public static String getMessage(int messageId)
    {
		// Loaded lazily with the default locale on first use.
		if (resources == null) setResourceBundle(null);
        String resMessageId = Integer.toString(messageId);
        // first try is for the properties file text of messageId
        // if not there, use the text of message "1801" followed by the messageID
        try {
            return resources.getString(resMessageId);
        }
        catch (MissingResourceException e) {
            // For a missing id 1234 the result is the text of key "1801" followed directly by
            // "1234". A missing "1801" key throws to the caller.
            return resources.getString("1801")
                + Integer.toString(messageId);
        }
    }
    
    //
    // Ability to retrieve any string from the properties file
    //
    public static String getString(String key)
    {
		if (resources == null) setResourceBundle(null);
        try {
            return resources.getString(key);
        } catch (MissingResourceException e) {
            // A missing key gives an empty string instead of an exception, so callers cannot tell
            // it apart from a key whose value is empty.
            return "";
        }
    }
		
	private static final String copyright =
	"\n\nLicensed Materials - Property of Example Vendor\n" +
	"Example Vendor DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
	"(C) Copyright Example Vendor 1998, 2004. All Rights Reserved.\n" +
	"US Government Users Restricted Rights - Use, duplication or\n" +
	"disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";
}
