package com.ibm.mm.sdk.upes;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Static holder for the message bundle. All lookups go through getString, which never returns
 * null.
 */
public class CMBUPESMsgResourceManager {
    /** The uiResources object is resource bundle for holding all UI strings */
    private static ResourceBundle _uiResources = null;

    /** The _resBundle is the fully qualified path of the resource file */
    private static final String _resBundle =
        "com.ibm.mm.sdk.upes.CMBUPESMsgStrings";


    ///////////////////////////////////////////////////////////////
    // loadResourceBundle()
    ///////////////////////////////////////////////////////////////
    static void loadResourceBundle() {
        /////////////////////////////////////////////////////////////////
        //
        // using the default locale....
        //
        /////////////////////////////////////////////////////////////////
        if (_uiResources == null) {

            _uiResources = ResourceBundle.getBundle(_resBundle);

        }
    }

    ///////////////////////////////////////////////////////////////
    // loadResourceBundle(String resBundle)
    ///////////////////////////////////////////////////////////////
    static void loadResourceBundle(String resBundle) {
        // A null name leaves the current bundle in place. Otherwise the bundle is replaced, even
        // if one is loaded.
        if (resBundle != null) {
            _uiResources = ResourceBundle.getBundle(resBundle);
        }
    }

    ///////////////////////////////////////////////////////////////
    // loadResourceBundle(String resBundle, Locale locale)
    ///////////////////////////////////////////////////////////////
    static void loadResourceBundle(String resBundle, Locale locale) {
        // Both arguments must be non-null, or the call does nothing. ResourceBundle picks the
        // locale suffix, so a Czech locale resolves to CMBUPESMsgStrings_cs.
        if (resBundle != null && locale != null) {
            _uiResources = ResourceBundle.getBundle(resBundle, locale);
        }
    }

    ///////////////////////////////////////////////////////////////
    // getString(String id)
    ///////////////////////////////////////////////////////////////
    public static Object getString(String id)
    {
        Object str = null;

        try
        {
            // make sure that the resource bundle is loaded
            if (_uiResources == null)
                loadResourceBundle();

            // get the resource if available
            if (_uiResources != null)
                str = _uiResources.getObject(id);
        }
        catch (MissingResourceException e)
        {
            System.out.println("Missing Resource: " + e.getKey());
        }
        finally
        {
            // The return in finally decides the result on every path, including the caught
            // exception.
            if (str == null)
                return "***Missing Resource***";
            else
                return str;
        }
    }
}
