/*
 * Looks up localized JDBC message text by numeric ID. setResourceBundle makes a given locale the
 * JVM default. It then loads the DKMessageJDBC bundle when the subsystem is DK_CM_SS_WINDOWS and
 * the DKConsoleMessageJDBC bundle otherwise, retrying with en_US if no bundle matches. getMessage
 * loads the bundle lazily on first use. The locale and bundle are static, so one setting serves
 * every caller.
 */
package com.ibm.mm.sdk.common;

import java.io.Serializable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * <code>DKMessageJDBC</code> represents a repository of resource bundles of
 * the JDBC component.
 */

public class DKMessageJDBC implements DKConstantJDBC, DKMessageIdJDBC, Serializable
{
    private static Locale locale = null;
    private static ResourceBundle bundle = null;

    public static void setResourceBundle(Locale l)
    {
        if(l != null)
            Locale.setDefault(l);

        // get the default locale
       locale = Locale.getDefault();

        int subSys = DKEnvironment.getSubSystem();    	
    	
        try
        {
        	if(subSys == DKEnvironment.DK_CM_SS_WINDOWS)
            	bundle = ResourceBundle.getBundle("com.ibm.mm.sdk.NLS.DKMessageJDBC", locale);
            else
            	bundle = ResourceBundle.getBundle("com.ibm.mm.sdk.NLS.DKConsoleMessageJDBC", locale);
        } catch (MissingResourceException e){
            // The retry uses en_US only for the lookup; the default locale set above is left
            // unchanged.
            locale = new Locale("en", "US");
        	if(subSys == DKEnvironment.DK_CM_SS_WINDOWS)
            	bundle = ResourceBundle.getBundle("com.ibm.mm.sdk.NLS.DKMessageJDBC", locale);
            else
            	bundle = ResourceBundle.getBundle("com.ibm.mm.sdk.NLS.DKConsoleMessageJDBC", locale);
        }
    }


    public static String getMessage(int msgId)
    {
        if (bundle == null)
            setResourceBundle(null);

        String key = Integer.toString(msgId);

        try {
               return bundle.getString(key);
        } catch (MissingResourceException e){
             // NOT_FOUND
             key = Integer.toString(DK_JDBC_MSG_MSGID_NOT_FOUND);
             // Example: ID 9999 with no entry returns the 2201 text with "9999" appended directly,
             // with no separator.
             return(bundle.getString(key) + Integer.toString(msgId));
        }
    }
}
