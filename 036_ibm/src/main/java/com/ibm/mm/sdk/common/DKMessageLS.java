/*
 * Looks up localized message text by numeric ID in the DKMessageLS resource bundle, which is held
 * in static fields shared by all callers. getMessage loads the bundle on first use through
 * setResourceBundle, so callers need not set it up first, but they may call setResourceBundle
 * again to switch locale.
 */
package com.ibm.mm.sdk.common;

import java.io.Serializable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class DKMessageLS implements Serializable {

    private static Locale locale = null;
    private static ResourceBundle resourceBundle = null;

    private final static String copyright = 
    "\n\nLicensed Materials - Property of IBM\n" + 
    "IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" + 
    "(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n" + 
    "US Government Users Restricted Rights - Use, duplication or\n" + 
    "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

    /**
     * A non-null locale becomes the JVM-wide default first, so the bundle is then looked up for
     * whatever Locale.getDefault() returns; null keeps the current default.
     */
    public static void setResourceBundle(Locale l) {
        if (l != null) 
            Locale.setDefault(l);

        locale = Locale.getDefault();

        try {
            resourceBundle = ResourceBundle.getBundle("com.ibm.mm.sdk.NLS.DKMessageLS", locale);
	} catch (MissingResourceException ex) {
            /* resource not supported for desired locale, 
             * default to English - US locale.
             */ 
            locale =  new Locale("en", "US");
            resourceBundle = ResourceBundle.getBundle("com.ibm.mm.sdk.NLS.DKMessageLS", locale);
        }
    }

    public static String getMessage(int msgId) {
        String message = null;
        String key = Integer.toString(msgId);
        if (resourceBundle == null)
            setResourceBundle(null);
        try {
            message = resourceBundle.getString(key);
        } catch(MissingResourceException ex) {
            try {
                // An ID with no entry, say 9999, yields the text stored under key "1" followed by
                // " : 9999"; if key "1" is also absent, the fixed text below is used instead.
                message = resourceBundle.getString("1") + " : " + key;
            } catch(MissingResourceException ex1) {
                message = "LS message text load error : " + key;
            }
        }
        return message;
    }
}
