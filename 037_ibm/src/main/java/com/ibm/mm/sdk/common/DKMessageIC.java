package com.ibm.mm.sdk.common;

import java.io.Serializable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Represents a repository of resource bundles of
 * the Image component.
 */

public class DKMessageIC implements DKConstantIC, DKMessageIdIC, Serializable 
{
    private static Locale       locale = null;
    private static ResourceBundle bundle = null;
    private static final String NO_MSG_ID = "3001";

    /**
    Method to set up the resource bundle.

    @param  locale locale
    */
    public static void setResourceBundle(Locale locale)
    {
        // A non-null locale changes the default for the whole JVM. A null locale leaves the
        // default unchanged.
        if(locale != null)
            Locale.setDefault(locale);

           // get the default locale
           DKMessageIC.locale = Locale.getDefault();

           int subSys = DKEnvironment.getSubSystem();

           String res = "com.ibm.mm.sdk.NLS.DKConsoleMessageIC";
        // Only the Windows subsystem uses DKMessageIC. Every other subsystem uses the console
        // bundle.
        if(subSys == DKEnvironment.DK_CM_SS_WINDOWS)
            res = "com.ibm.mm.sdk.NLS.DKMessageIC";

           // get the resource bundle for the locale
           try {
                    bundle = ResourceBundle.getBundle(res, DKMessageIC.locale);
           } catch (MissingResourceException e){
                    // locale not supported, use english-US
                    DKMessageIC.locale = new Locale("en", "US");
                    // If en_US cannot be loaded either, the exception is not caught here.
                    bundle = ResourceBundle.getBundle(res, DKMessageIC.locale);
         }
      }


    /**
    Method to get a message.

    @param  msgId message ID
    */
    public static String getMessage(int msgId)
    {
        // The bundle is loaded on first use with the current default locale.
        if (bundle == null)
            DKMessageIC.setResourceBundle(null);

        String key = String.valueOf(msgId);

        try {
            String CBRMsgId = bundle.getString(key);
              return (CBRMsgId);
        } catch (MissingResourceException e){
              // cannot find this message, use 3001
              key = NO_MSG_ID;
               // Key "3001" is the same value as DK_IC_MSG_MSGID_NOT_FOUND. The requested ID is
               // appended to that text, and if "3001" is also missing the exception is thrown to
               // the caller.
               return (bundle.getString(key) + String.valueOf(msgId));
        }
    }
}
