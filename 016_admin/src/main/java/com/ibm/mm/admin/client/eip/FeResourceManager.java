/*
 * Looks up UI strings, message texts and properties in three resource bundles held in static
 * fields. Every caller in the program shares these fields. The getters load their bundle the first
 * time it is needed, and the overloads can swap in another bundle by name or locale. Lookups never
 * pass a lookup failure to the caller: a missing key is reported to the exception handler, and the
 * caller gets a fixed placeholder string instead.
 */
package com.ibm.mm.admin.client.eip;

import com.ibm.mm.admin.client.CsaDKExceptionHandler;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Overview:
 * 
 * The Resources Manager is a client level component used by the EIP package to provide strings external to the UI setup. Strings are put in a
 * resource file and this resource manager manages those strings. The UI strings are loaded from the bundle
 * 
 * com.ibm.mm.admin.resources.eip.FeUIStrings
 * 
 */
public class FeResourceManager
{
    private static final String copyright = "Example Corp Enterprise Information Portal for Multiplatforms V7.1 (program number 5648-D03)\n(c) Copyright Example Corp. 1998, 1999, 2000.\nLicensed Materials - Property of Example Corp\nAll Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Example Corporation";

    /**
     * Holds the UI bundle; getString fills it lazily when nothing has set it yet.
     */
    private static ResourceBundle _uiResources = null;
    private static final String _resBundle = "com.ibm.mm.admin.resources.eip.FeUIStrings";

    private static ResourceBundle _msgResources = null;
    private static final String _msgResBundle = "com.ibm.mm.admin.resources.eip.FeMessages";
    private static ResourceBundle _propResources = null;
    /**
     * Base name of the properties bundle that getProp reads.
     */
    private static final String _propResBundle = "cmb";

    /**
     * Loads only the bundles that are still null, so a bundle set earlier through an overload is
     * kept. Both the UI and property bundles are handled here, so a first getString call also
     * loads the property bundle and the reverse.
     */
    static void loadResourceBundle()
    {
        if (_uiResources == null)
        {
            _uiResources = ResourceBundle.getBundle(_resBundle);
        }
        if (_propResources == null)
        {
            _propResources = ResourceBundle.getBundle(_propResBundle);
        }
    }

    /**
     * Replaces the UI bundle even if one is already loaded, and leaves it unchanged on a null
     * name. A MissingResourceException from getBundle is not caught here and reaches the caller.
     */
    static void loadResourceBundle(String baseResName)
    {
        if (baseResName != null)
        {
            _uiResources = ResourceBundle.getBundle(baseResName);
        }
    }

    /**
     * Changes nothing unless both arguments are non-null; a null locale does not fall back to the
     * default locale.
     */
    static void loadResourceBundle(String baseResName, Locale locale)
    {
        if ((baseResName != null) && (locale != null))
        {
            _uiResources = ResourceBundle.getBundle(baseResName, locale);
        }
    }

    static void loadMessageResource()
    {
        if (_msgResources == null)
        {
            _msgResources = ResourceBundle.getBundle(_msgResBundle);
        }
    }

    /**
     * Unlike the no-argument form, this replaces any message bundle that is already loaded.
     */
    static void loadMessageResource(String msgResName)
    {
        if (msgResName != null)
        {
            _msgResources = java.util.ResourceBundle.getBundle(msgResName);
        }
    }

    static void loadMessageResource(String msgResName, Locale locale)
    {
        if ((msgResName != null) && (locale != null))
        {
            _msgResources = java.util.ResourceBundle.getBundle(msgResName, locale);
        }
    }

    /**
     * Returns Object because UI entries may hold values that are not strings; callers cast the
     * result to String or SajCmnStringKeyPair as the entry requires.
     */
    public static Object getString(String key)
    {
        Object s = null;

        try
        {
            if (_uiResources == null)
            {
                loadResourceBundle();
            }
            if (_uiResources != null)
            {
                s = _uiResources.getObject(key);
            }

        }
        catch (MissingResourceException e)
        {
            // Raised both for an absent key and for a bundle that getBundle cannot find; both end
            // in the placeholder below.
            CsaDKExceptionHandler.handleWithoutGUI(e);
        }
        catch (Throwable ex)
        {
        }
        finally
        {
            // if couldn't find string display something so user knows something missing
            if (s != null)
            {
                return s;
            }
            else
            {
                // The return inside finally overrides any exception still in flight, including one
                // thrown by the handler above, so callers always receive a value.
                return "***Missing Resource***";
            }

        }
    }

    /**
     * Loading through loadResourceBundle may also load the UI bundle. getString throws
     * ClassCastException for a value that is not a String, and the Throwable catch turns that into
     * the placeholder.
     */
    public static String getProp(String key)
    {
        String s = null;

        try
        {
            if (_propResources == null)
            {
                loadResourceBundle();
            }
            if (_propResources != null)
            {
                s = _propResources.getString(key);
            }
        }
        catch (MissingResourceException e)
        {
            CsaDKExceptionHandler.handleWithoutGUI(e);

        }
        catch (Throwable ex)
        {
        }
        finally
        {
            // if couldn't find string display something so user knows something missing
            if (s != null)
            {
                return s;
            }
            else
            {                
                 return "***Missing Resource***";
            }

        }
    }

    /**
     * Fills the stored pattern with args. For example, "{0} not found" with {"X"} gives "X not
     * found". A missing key returns the placeholder without formatting. A malformed pattern makes
     * format throw inside finally, so that exception does reach the caller.
     */
    public static String getMessage(String key, Object[] args)
    {
        String s = null;
        try
        {
            if (_msgResources == null)
            {
                loadMessageResource();
            }
            if (_msgResources != null)
            {
                s = _msgResources.getString(key);
            }
        }
        catch (MissingResourceException e)
        {
            CsaDKExceptionHandler.handleWithoutGUI(e);
        }
        catch (Throwable ex)
        {
        }
        finally
        {
            // if couldn't find string display something so user knows something missing
            if (s != null)
            {
                return MessageFormat.format(s, args);
            }
            else
            {
                return "***Missing Message***";
            }
        }
    }

    /**
     * Returns the raw text without MessageFormat, so braces and quotes in the entry appear exactly
     * as stored.
     */
    public static String getMessage(String key)
    {
        String s = null;
        try
        {
            if (_msgResources == null)
            {
                loadMessageResource();
            }
            if (_msgResources != null)
            {
                s = _msgResources.getString(key);
            }
        }
        catch (MissingResourceException e)
        {
            CsaDKExceptionHandler.handleWithoutGUI(e);
        }
        catch (Throwable ex)
        {
        }
        finally
        {
            // if couldn't find string display something so user knows something missing
            if (s != null)
            {
                return s;
            }
            else
            {
                return "***Missing Message***";
            }
        }
    }

    /**
     * Reads the same message bundle as getMessage and differs only in its placeholder text.
     */
    public static String getMessageInsert(String key)
    {
        String s = null;
        try
        {
            if (_msgResources == null)
            {
                loadMessageResource();
            }
            if (_msgResources != null)
            {
                s = _msgResources.getString(key);
            }
        }
        catch (MissingResourceException e)
        {
            CsaDKExceptionHandler.handleWithoutGUI(e);
        }
        catch (Throwable ex)
        {
        }
        finally
        {
            // if couldn't find string display something so user knows something missing
            if (s != null)
            {
                return s;
            }
            else
            {
                return "***Missing Insert***";
            }
        }
    }

}
