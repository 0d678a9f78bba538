package com.ibm.mm.framework.rest.next.exception;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * A Helper for processing ResolutionExceptions
 */
public class Helper
{
    /**
     * Assert a cause for an Exception.
     * @param c Exception
     * @param t Cause
     */
    static public void assertCause(Exception c, Throwable t)
    {
        // A null cause is ignored. Throwable.initCause throws IllegalStateException if the
        // exception was built with a cause argument, even a null one, so c must have been built
        // without one.
        if(t != null)
        {
            Throwable cause = c.getCause();
            // only set the cause if none has been set yet
            if (cause == null || cause == c)
            {
                c.initCause(t);
            }
        }
    }
    
    /**
     * Display strings are returned as stored. Unlike titles, they are never run through
     * MessageFormat.
     */
    public static String getDisplayString(String key, Locale locale)
    {
        return getDisplayString(bundleDisplayStrings, Helper.class.getClassLoader(), key, locale);
    }

    public static String getDisplayString(String resourcePath, ClassLoader classLoader, String key, Locale locale)
    {
        // Falls back to the key itself when the bundle or the key is missing, so a non-null key
        // never yields null.
        String message = key;
        ResourceBundle bundle = loadBundle(resourcePath, locale, classLoader);
        if (bundle != null)
        {
            try
            {
                message = bundle.getString(key);
            }
            catch(MissingResourceException e)
            {
                // if the bundle does not contain the key, then the key is returned untranslated
            }
        }
        return message;
    }

    /**
     * Get the <code>title</code> of a specified <code>message key</code> in a specified <code>locale</code>
     * with a given set of substitution parameters. If the <code>locale</code> is <code>null</code>,
     * the default locale is used.
     * @param key
     *  the message key
     * @param params
     *  the list of substitution parameters
     * @param locale
     *  the locale
     * @return the title
     */
    static public String getTitle(String key, Object[] params, Locale locale)
    {
        return getTitle(bundle, Helper.class.getClassLoader(), key, params, locale);
    }
    
    public static String getTitle(String resourcePath, ClassLoader classLoader, String key, Object[] params, Locale locale)
    {
        String message = key;
        ResourceBundle bundle = loadBundle(resourcePath, locale, classLoader);
        if (bundle != null)
        {
            try
            {
                message = bundle.getString(key);
            }
            catch(MissingResourceException e)
            {
                // if the bundle does not contain the key, then the key is returned untranslated
            }
        }
        // With null params the pattern is returned verbatim. Otherwise MessageFormat treats braces
        // as placeholders and single quotes as escapes. For example, "Missing {0}" with {"id"}
        // gives "Missing id".
        return (params == null) ? message : MessageFormat.format(message, params);
    }

    static public Collection<Locale> getLocales()
    {
        // Builds a fresh single-element list holding the JVM default locale on every call.
        Collection<Locale> retval = new ArrayList<Locale>();
        retval.add(getDefaultLocale());
        return retval;
    }
    
    static public Locale getDefaultLocale()
    {
        return Locale.getDefault();
    }

    static private ResourceBundle loadBundle(String bundleName, Locale locale, ClassLoader classLoader)
    {
        // A null bundle name yields no bundle, so callers fall back to the key.
        if (bundleName == null)
            return null;
        ResourceBundle bundle = null;
        try
        {
            // A null locale means the JVM default locale. A missing bundle gives null instead of
            // an exception.
            bundle = ResourceBundle.getBundle(bundleName,
                                              (locale == null) ? getDefaultLocale() : locale,
                                              classLoader);
        }
        catch (MissingResourceException e)
        {
            // ignore and return null
        }
        return bundle;
    }
    
    /**
     * The bundle which contains the message keys.
     */
    static private String bundle = "com.ibm.mm.framework.rest.resources.Messages"; //$NON-NLS-1$

    /**
     * The bundle which contains the display strings.
     */
    static private String bundleDisplayStrings = "com.ibm.mm.framework.rest.resources.DisplayStrings"; //$NON-NLS-1$
}
