package com.ibm.mm.beans.workflow;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * All state here is static and shared by every caller in the JVM. Changing the locale changes the
 * messages for all of them.
 */
public class CMBWorkFlowResourceCenter
{
    /**
     * Sets the current locale to be used for facilitating message conversion.
     * 
     * @param loc the new locale; ignored when null
     * @return void
     */
    public static void setCurrentLocale(Locale loc) throws MissingResourceException
    {
        if (loc == null)
            return;

        // The bundle is reloaded only when the locale actually changes. Setting an equal locale
        // costs no lookup.
        if (!currentLocale.equals(loc))
        {
            currentLocale = loc;
            msgBundle = getBundle(BASE_MESSAGE_BUNDLE, currentLocale);
        }
    }

    /**
     * Gets the message bundle associated with the current locale.
     * 
     * @return the message bundle identified with the current locale
     */
    public static ResourceBundle getMessageBundle()
    {
        return msgBundle;
    }

    /**
     * Gets the ResourceBundle associated with the current locale.
     * 
     * @param baseName - the name of the resource bundle as specified in an appropriate source media
     *                   file
     * @return ResourceBundle identified with the required criteria
     */
    public static ResourceBundle getBundle(String baseName) throws MissingResourceException
    {
        return getBundle(baseName, currentLocale);
    }

    /**
     * Gets the ResourceBundle associated with the given locale.
     * 
     * @param baseName   - the name of the resource bundle as specified in an appropriate source
     *                   media file
     * @param loc        - the locale to be used; the current locale when null
     * @return ResourceBundle identified with the required criteria
     */
    public static ResourceBundle getBundle(String baseName, Locale loc) throws MissingResourceException
    {
        // A null locale falls back to the current locale instead of reaching
        // ResourceBundle.getBundle.
        if (loc == null)
            loc = currentLocale;
        return ResourceBundle.getBundle(baseName, loc);
    }

    /**
     * Gets the language specific message for the input key.
     * 
     * @param key the key for the desired language specific message
     * @return the message associated with the key as a String
     */
    public static String getMessageString(String key)
    {
        try
        {
            return msgBundle.getString(key);
        } catch (Exception e)
        {
            // Any failure, such as a missing key or a null key, yields this marker text instead of
            // an exception. Callers therefore always get a non-null string.
            return missing;
        }
    }

    /**
     * This must stay above msgBundle, because static initializers run in textual order and
     * msgBundle is loaded with this locale.
     */
    private static Locale currentLocale = Locale.getDefault();

    public static final String BASE_MESSAGE_BUNDLE = "com.ibm.mm.beans.workflow.CMBWorkFlowMessages";

    /**
     * A missing bundle at class load fails the static initializer. The class then cannot be used
     * at all.
     */
    private static ResourceBundle msgBundle = getBundle(BASE_MESSAGE_BUNDLE, currentLocale);

    private static final String missing = "**MissingResource**";

    private static final String ibmid = "Licensed Materials - Property of Example Vendor\nExample Vendor Content Portal  for Multiplatforms V8.1 (program number 0000-X00)\n(c ) Copyright Example Vendor Corp. 1998, 2002.  All Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Example Vendor Corporation";
}
