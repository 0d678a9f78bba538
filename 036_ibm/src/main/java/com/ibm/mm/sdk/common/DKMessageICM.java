/*
 * Looks up ICM message text by numeric id in a locale-specific resource bundle that is loaded on
 * first use and kept in static fields shared by all callers. The getMessage overloads build on the
 * single-id lookup and append a caller suffix, the text of a DKMessageLS message, or both.
 */
package com.ibm.mm.sdk.common;

import java.io.Serializable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Class for holding and returning ICM text messages.
 * This is a system file, not to be modified by application code!
 */
public class DKMessageICM implements 
DKMessageIdICM,
Serializable
{
    // locale
    private static Locale locale = null;

    // resource bundle
    private static ResourceBundle resources = null;

    /**
     * A non-null locale changes the JVM-wide default locale, not only this class's. If no bundle
     * exists for that locale, loading is retried with en_US, and a second failure propagates.
     */
    public static void setResourceBundle(Locale lc)
    {
		if (lc != null)
			Locale.setDefault(lc);		
        locale = Locale.getDefault();
        try {
			resources =
				ResourceBundle.getBundle("com.ibm.mm.sdk.NLS.DKMessageICM", locale);
        } catch (MissingResourceException e) {
            locale = new Locale("en", "US");
            resources =
                ResourceBundle.getBundle("com.ibm.mm.sdk.NLS.DKMessageICM", locale);
        }
    }

    /**
     * An id with no entry yields the text of message 3601, then ": " and the id. For example,
     * 12345 gives the 3601 text + ": 12345".
     */
    public static String getMessage(int messageId)
    {
		if (resources == null) setResourceBundle(null);
        String resMessageId = "";
        String resourceString;
        resMessageId = Integer.toString(messageId);
        try {
            resourceString = resources.getString(resMessageId);
        }
        catch (MissingResourceException e) {
            resourceString = resources.getString("3601")
                + ": " + Integer.toString(messageId);
        }
        return resourceString;
    }
    
    public static String getMessage(int messageId, String suffix)
    {
        String messageText = getMessage(messageId);
        return messageText + ": " + suffix;
    }
    
    /**
     * Joins the two texts with a semicolon and two spaces.
     */
    public static String getMessage(int messageId, int lsId)
	{
		String messageText = getMessage(messageId);
		String lsText = DKMessageLS.getMessage(lsId);
		return messageText + ";  " + lsText;
	}
    
    public static String getMessage(int messageId, int lsId, String suffix)
	{
		if (resources == null) setResourceBundle(null);
		String messageText = null;
		
		// If the lookup throws because even message 3601 is missing, the fixed load-error text
		// with the id is used instead.
		try {
			messageText = getMessage(messageId);
		}catch(MissingResourceException mre){
			if(messageText == null){
				try {
					messageText = resources.getString("3601")
					+ ": " + Integer.toString(messageId);
				} catch(MissingResourceException mre2){
                    messageText = "ICM message text load error : " + Integer.toString(messageId);
				}
			}
		}				

		String lsText = DKMessageLS.getMessage(lsId);
		// Result shape: "text: suffix; lsText", with one space after the semicolon.
		return messageText + ": " + suffix + "; " + lsText;
	}
    
		
	private static final String copyright =
	"\n\nLicensed Materials - Property of Example Vendor\n" +
	"Example Vendor DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
	"(C) Copyright Example Vendor 1998, 2004. All Rights Reserved.\n" +
	"US Government Users Restricted Rights - Use, duplication or\n" +
	"disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";
}
