package com.ibm.mm.sdk.common;

import java.io.Serializable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * <code>DKMessageDL</code> represents a repository of resource bundles of
 * the development library component.
 */

public class DKMessageDL implements DKConstantDL, DKMessageIdDL, Serializable
{
    private static Locale locale = null;
    private static ResourceBundle bundle = null;

    /**
    Set the locale and the appropriate resource bundle.

    @param  l   locale
    */
    public static void setResourceBundle(Locale l)
    {
        // A non-null locale becomes the JVM-wide default through Locale.setDefault, which affects
        // every other caller of Locale.getDefault(). A null locale keeps the current default.
        if(l != null)
            Locale.setDefault(l);

        // get the default locale
       locale = Locale.getDefault();

        int subSys = DKEnvironment.getSubSystem();

        try
        {
            // On the Windows subsystem this loads the DKMessageDL bundle. Every other subsystem
            // loads the console variant.
            if(subSys == DKEnvironment.DK_CM_SS_WINDOWS)
                bundle = ResourceBundle.getBundle("com.ibm.mm.sdk.NLS.DKMessageDL", locale);
            else
                bundle = ResourceBundle.getBundle("com.ibm.mm.sdk.NLS.DKConsoleMessageDL", locale);
        } catch (MissingResourceException e){
            // The load is retried with en_US. If that also fails, the MissingResourceException is
            // thrown to the caller.
            locale = new Locale("en", "US");
            if(subSys == DKEnvironment.DK_CM_SS_WINDOWS)
                bundle = ResourceBundle.getBundle("com.ibm.mm.sdk.NLS.DKMessageDL", locale);
            else
                bundle = ResourceBundle.getBundle("com.ibm.mm.sdk.NLS.DKConsoleMessageDL", locale);
        }
    }


    /**
    Get the message specified by the message Id.

    @param  msgId   message id
    @return         message string
    */
    public static String getMessage(int msgId)
    {
        // The first call loads the bundle for whatever the default locale is at that moment.
        if (bundle == null)
            setResourceBundle(null);

        String key = Integer.toString(msgId);

        try {
             return((String)bundle.getString(key));
        } catch (MissingResourceException e){
             // NOT_FOUND
             key = Integer.toString(DK_DL_MSG_MSGID_NOT_FOUND);
             // For an unknown ID this returns the text of key "1000" with the ID appended, so
             // msgId 42 gives that text followed by "42".
             return(bundle.getString(key) + Integer.toString(msgId));
        }
    }
}
