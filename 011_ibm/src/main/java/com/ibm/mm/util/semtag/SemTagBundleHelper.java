package com.ibm.mm.util.semtag;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * SemTagBundleHelper
 *
 * Simple helper around a resource bundle.
 */


public class SemTagBundleHelper {

     /* the bundle I was created from */
     private String _bundleName = "NULL";

     /* the bundle */
     private ResourceBundle _bundle;

     /* a formatter to substitute substrings */
     private MessageFormat _formatter;


     /**
      * A bundle that cannot be loaded is not fatal. The stack trace goes to System.out and the
      * helper runs without a bundle, returning keys as their own text.
      */
     public SemTagBundleHelper(String bundleName, Locale locale) {
	 ResourceBundle bundle = null;

	 try {
	     bundle = ResourceBundle.getBundle(bundleName,locale);
	     _bundleName = bundleName;
	 } catch (Throwable e) {
	     e.printStackTrace(System.out);
	 }
	 _bundleName = bundleName;
	 _bundle = bundle;
	 // The formatter's locale follows the bundle's locale, or the default locale when no bundle
	 // was loaded.
	 _formatter = new MessageFormat("");
	 _formatter.setLocale(getLocale());

     }


     /**
      * method that gets the bundle name
      *
      */
     public String getBundleName()
     {
         return _bundleName;
     }

     /**
      * method that sets the bundle name
      *
      * @param newBundleName the name of the bundle
      *
      * Only allowed to set this if it is not already set, i.e. the constructor
      * did not initialize it.
      */
     public void setBundleName(String newBundleName)
     {
         if ( _bundleName == null )
            _bundleName = newBundleName;
     }

     /**
      * method that gets the locale
      *
      */
     public Locale getLocale()
     {
         return (_bundle == null) ? Locale.getDefault() :  _bundle.getLocale();
     }


     /*
      * Just get the string found under key from the bundle. Without a
      * bundle the key itself is returned; if the lookup fails,
      * ???key??? is returned.
      *
      */
     public String getString(String key)
     {
	 String result = null;
	 try {
	     // With no bundle the key comes back unchanged. A missing key or any other lookup failure
	     // gives ???key???, e.g. "???title???" for key "title".
	     result = (_bundle == null) ? key : _bundle.getString(key);
	 } catch (Throwable e) {
	     result = "???" + key + "???";
	 }
	 return result;
     }

     /* get string then format with arguments.
      *
      */
     public String getString(String key, Object[] arguments)
     {
         // The static MessageFormat.format uses the default locale rather than _formatter's. A key
         // that failed lookup is still run through the formatter as ???key???.
         return MessageFormat.format(getString(key),arguments);
     }

     /**
      * get_bundle : return the handle to the resource bundle
      *
      */

    public ResourceBundle get_bundle()
    {
         return _bundle;
    }




}
