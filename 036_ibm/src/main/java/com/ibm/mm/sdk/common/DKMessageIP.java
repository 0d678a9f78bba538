package com.ibm.mm.sdk.common;

import java.io.Serializable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Class for holding and returning DKDatastoreIP text messages.
 * This is a system file, not to be modified by application code!
 */
public class DKMessageIP implements 
DKConstantIP,
DKMessageIdIP,
Serializable
{
    // locale
    private static Locale locale = null;

    // resource bundle
    private static ResourceBundle resources = null;

    // Accessor to resourceBundle for messages
    public static void setResourceBundle(Locale lc)
    {
		// Setting the default changes it for the whole JVM. A null argument keeps the current
		// default.
		if (lc != null)
			Locale.setDefault(lc);		
        locale = Locale.getDefault();

        int SSmodule = DKEnvironment.getSubSystem();
        try {
            if (SSmodule == 0)                
                resources =
                    ResourceBundle.getBundle("com.ibm.mm.sdk.NLS.DKMessageIP", locale);
            else               
                resources =
                    ResourceBundle.getBundle("com.ibm.mm.sdk.NLS.DKConsoleMessageIP", locale);
        } catch (MissingResourceException e) {
            // Fallback lookup in en_US. If that bundle is missing too, the exception reaches the
            // caller.
            locale = new Locale("en", "US");
            if (SSmodule == 0)
                resources =
                    ResourceBundle.getBundle("com.ibm.mm.sdk.NLS.DKMessageIP", locale);
            else 
                resources =
                    ResourceBundle.getBundle("com.ibm.mm.sdk.NLS.DKConsoleMessageIP", locale);
        }
    }
				
    public static String getMessage(int messageId)
    {
		// Loaded lazily with the default locale on first use.
		if (resources == null) setResourceBundle(null);
        String resMessageId = Integer.toString(messageId);
        // first try is for the properties file text of messageId
        // if not there, use the text of message "2101" followed by the messageID
        try {
            return resources.getString(resMessageId);
        }
        catch (MissingResourceException e) {
            // For a missing id 1234 the result is the text of key "2101" followed directly by
            // "1234". A missing "2101" key throws to the caller.
            return resources.getString("2101")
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
