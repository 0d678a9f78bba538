package com.ibm.mm.sdk.common;

import java.io.Serializable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/** 
 * IDL V4 message resource related class
 *
 */
public class DKMessageV4 implements DKConstantV4, DKMessageIdV4, Serializable {

    private static Locale locale = null;
    private static ResourceBundle resourceBundle = null;

    private final static String copyright = 
    "\n\nLicensed Materials - Property of IBM\n" + 
    "IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" + 
    "(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n" + 
    "US Government Users Restricted Rights - Use, duplication or\n" + 
    "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

    /**
      *  Sets the resource bundle based upon current locale.
      *
      *  If the locale is not supported, the resource bundle loads based
      *  on the en-US locale.
      *
      */
    public static void setResourceBundle(Locale l) {
        // This sets the default locale for the whole JVM. Null keeps the current default.
        if (l != null) 
            Locale.setDefault(l);

        locale = Locale.getDefault();

        try {
            resourceBundle = ResourceBundle.getBundle("com.ibm.mm.sdk.NLS.DKMessageV4", locale);
        }
	catch (MissingResourceException ex) {
            /* resource not supported for desired locale, 
             * default to English - US locale.
             */ 
            locale =  new Locale("en", "US");
            // If the en_US bundle is missing as well, the exception propagates to the caller.
            resourceBundle = ResourceBundle.getBundle("com.ibm.mm.sdk.NLS.DKMessageV4", locale);
        }
    }

    /**
      *  Loads message text given a message ID.
      *  If the message ID is not loaded, then the text of
      *  message 1401 followed by the message ID is returned.
      *
      */
    public static String getMessage(int msgId) {
        String message = null;
        String key = Integer.toString(msgId);
        if (resourceBundle == null) { // unlikely
            setResourceBundle(null);
        }
        try {
            message = resourceBundle.getString(key);
        }
        catch(MissingResourceException ex) {
             // The text of 1401 (DK_V4_MSG_MSGID_NOT_FOUND) is followed by the id with no
             // separator. If key "1401" is absent, the exception propagates.
             message = resourceBundle.getString("1401")+ Integer.toString(msgId);
        }
        return message;
    }
}
