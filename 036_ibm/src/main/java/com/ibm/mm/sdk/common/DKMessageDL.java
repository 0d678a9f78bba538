package com.ibm.mm.sdk.common;

import java.io.Serializable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Class for holding and returning DL text messages.
 * This is a system file, not to be modified by application code!
 */
public class DKMessageDL implements 
DKConstantDL,
DKMessageIdDL,
Serializable
{
    // locale
    private static Locale locale = null;

    // resource bundle
    private static ResourceBundle resources = null;

    // Loads the resource bundle for messages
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
                    ResourceBundle.getBundle("com.ibm.mm.sdk.NLS.DKMessageDL", locale);
            else               
                resources =
                    ResourceBundle.getBundle("com.ibm.mm.sdk.NLS.DKConsoleMessageDL", locale);
        } catch (MissingResourceException e) {
            // Fallback lookup in en_US. If that bundle is missing too, the exception reaches the
            // caller.
            locale = new Locale("en", "US");
            if (SSmodule == 0)
                resources =
                    ResourceBundle.getBundle("com.ibm.mm.sdk.NLS.DKMessageDL", locale);
            else 
                resources =
                    ResourceBundle.getBundle("com.ibm.mm.sdk.NLS.DKConsoleMessageDL", locale);
        }
    }
				
    /**
	* Obtains the message text for a message id.
	* <p>The possible message ids are provided in public interface DKMessageIdDL.
    */
    public static String getMessage(int DKMsgId)
    {
		// Loaded lazily with the default locale on first use.
		if (resources == null) setResourceBundle(null);
        String resMessageId = Integer.toString(DKMsgId);

        // first try is for the properties file text of DKMsgId
        // if not there, use the text of message "1000" followed by the DKMsgId
        try {
            return resources.getString(resMessageId);
        }
        catch (MissingResourceException e) {
            // For a missing id 1234 the result is the text of key "1000" followed directly by
            // "1234". A missing "1000" key throws to the caller.
            return resources.getString("1000")
                + Integer.toString(DKMsgId);
        }
    }
			
	
	private static final String copyright =
	"\n\nLicensed Materials - Property of Example Vendor\n" +
	"Example Vendor DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
	"(C) Copyright Example Vendor 1998, 2004. All Rights Reserved.\n" +
	"US Government Users Restricted Rights - Use, duplication or\n" +
	"disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";
}
