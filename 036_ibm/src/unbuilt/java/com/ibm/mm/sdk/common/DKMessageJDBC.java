package com.ibm.mm.sdk.common;

import java.io.Serializable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/** 
 * JDBC Return Codes
 *
 */
public class DKMessageJDBC implements DKConstantJDBC, DKMessageIdJDBC, Serializable {
    /**
     * Shared static state for every caller in the JVM. setResourceBundle replaces both fields
     * without synchronization.
     */
    private static Locale locale = null;
    private static ResourceBundle resourceBundle = null;

    private final static String copyright = 
    "\n\nLicensed Materials - Property of IBM\n" + 
    "IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" + 
    "(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n" + 
    "US Government Users Restricted Rights - Use, duplication or\n" + 
    "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

    /**
     * Sets the resource bundle based upon the locale passed in
     * If the locale is not supported, the resource bundle
     * which corresponds to the default locale (english-US) is loaded.
     *
     * @param l The default locale.
     */
    public static void setResourceBundle(Locale l) {
        // A non-null locale changes the process-wide default locale, not just this class's. Null
        // keeps the current default.
        if (l != null) 
            Locale.setDefault(l);

        locale = Locale.getDefault();
        // DK_CM_SS_WINDOWS selects the DKMessageJDBC bundle. Any other subsystem selects
        // DKConsoleMessageJDBC.
        int subsystem = DKEnvironment.getSubSystem();

        try {
            if (subsystem == DK_CM_SS_WINDOWS) {
                resourceBundle = ResourceBundle.getBundle("com.ibm.mm.sdk.NLS.DKMessageJDBC", locale);
            } else {
                resourceBundle = ResourceBundle.getBundle("com.ibm.mm.sdk.NLS.DKConsoleMessageJDBC", locale);
            }
	} catch (MissingResourceException ex) {
            /* resource not supported for desired locale, 
             * default to English - US locale.
             */ 
            locale =  new Locale("en", "US");
            // If the en_US bundle is also missing, the exception propagates and resourceBundle
            // keeps its previous value.
            if (subsystem == DK_CM_SS_WINDOWS) {
                resourceBundle = ResourceBundle.getBundle("com.ibm.mm.sdk.NLS.DKMessageJDBC", locale);
            } else {
                resourceBundle = ResourceBundle.getBundle("com.ibm.mm.sdk.NLS.DKConsoleMessageJDBC", locale);
            } 
        }
    }

    /**
     * Gets the message given the message ID.
     * The method returns (msgId not found) + msgId in the case
     * where the message given the message ID is not found.
     *
     */
    public static String getMessage(int msgId) {
        String message = null;
        String key = Integer.toString(msgId);
        // Loaded lazily on first use, with the current default locale.
        if (resourceBundle == null)
            setResourceBundle(null);
        try {
            message = resourceBundle.getString(key);
        } catch(MissingResourceException ex) {
             // The text of key "2201" is followed directly by the id, with no separator. If "2201"
             // itself is missing, the exception propagates.
             message = resourceBundle.getString("2201") + Integer.toString(msgId);
        }
        return message;
    }
}
