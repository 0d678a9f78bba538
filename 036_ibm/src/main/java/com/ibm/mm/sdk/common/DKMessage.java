package com.ibm.mm.sdk.common;

import java.io.Serializable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Class for holding and returning text messages.
 * This is a system file, not to be modified by application code!
 */
public class DKMessage implements 
DKConstant,
DKMessageId,
Serializable
{
    // locale
    private static Locale locale = null;

    // resource bundle
    private static ResourceBundle resources = null;
    private static ResourceBundle _propResources = null;

    // bundle holding the datastore property values
    private static final String _propResBundle = "com.ibm.mm.sdk.common.cmbenv";

    //
    // method - to set resource bundle for messageText
    //
	/**
	* Loads the national language resource bundle.
	* Only != null locale values override the system default. The application does not have to explicitly set a locale,
	* the appropriate classes will use Locale.getDefault() for the current system locale.
	* @param lc Locale for loading the Resource Files
	*/
    public static void setResourceBundle(Locale lc)
    {
		// Changing the default locale affects the whole JVM, not just this class. A null argument
		// keeps the current default.
		if (lc != null)
			Locale.setDefault(lc);		 
        locale = Locale.getDefault();

        // subsystem 0 uses the API bundle, any other the console bundle
        int SSmodule = DKEnvironment.getSubSystem();
        try {
            if (SSmodule == 0)                
                resources =
                    ResourceBundle.getBundle("com.ibm.mm.sdk.NLS.DKMessage", locale);
            else               
                resources =
                    ResourceBundle.getBundle("com.ibm.mm.sdk.NLS.DKConsoleMessage", locale);
        } catch (MissingResourceException e) {
            // If the en_US bundle is missing as well, the exception from this second lookup
            // reaches the caller. The JVM default locale is not reset to en_US.
            locale = new Locale("en", "US");
            if (SSmodule == 0)
                resources =
                    ResourceBundle.getBundle("com.ibm.mm.sdk.NLS.DKMessage", locale);
            else 
                resources =
                    ResourceBundle.getBundle("com.ibm.mm.sdk.NLS.DKConsoleMessage", locale);
        }
    }
				
	/**
	* Obtains a message from the properties file for a given error number.
	* If the resource bundles haven't been loaded, loads from the system default Locale.
	* @param msgId Internal number for the message
	* @return String of the error message
	*/
    public static String getMessage(int msgId)
    {
		// The bundle is loaded lazily, with the current default locale, the first time any message
		// is asked for.
		if (resources == null) 
			setResourceBundle(null);
        String resMsgId = Integer.toString(msgId);

        // first try for the properties file text of messageId
        // if not there, use the text of the special "300" message followed by the msgID
        try {
            return resources.getString(resMsgId);

        } catch (MissingResourceException e) {
                // For a missing id 4711 the result is the text under key "300" followed directly
                // by "4711", with no separator. If key "300" is also missing, the exception
                // reaches the caller.
                return  resources.getString("300")
                + Integer.toString(msgId);
        }
    }

    //
    // method - to return resource from .properties file ( only used for datastore property values)
    //
	/**
	 * Obtains a string from the properties file.
	 * No locale used.
	 * @param resource String to be searched for in the properties file
	 * @return String of the value found for the resource
	 */
	public static String getMapProp(String resource)
	{
	    String resMsgId = "";
        try 
        {
            // Loaded once with the default locale and cached. Later calls to setResourceBundle()
            // do not reload it.
            if (_propResources == null)
    		    _propResources = ResourceBundle.getBundle(_propResBundle);
    		if (_propResources != null)
    		    resMsgId = _propResources.getString(resource);

        } catch (MissingResourceException e) {
            // A missing bundle and a missing key both give this marker instead of an exception.
            resMsgId = "***Missing Resource***";
        }
		return resMsgId;
	}  	

	private static final String copyright =
	"\n\nLicensed Materials - Property of Example Vendor\n" +
	"Example Vendor DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
	"(C) Copyright Example Vendor 1998, 2004. All Rights Reserved.\n" +
	"US Government Users Restricted Rights - Use, duplication or\n" +
	"disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";
}
