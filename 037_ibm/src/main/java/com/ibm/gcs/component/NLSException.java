package com.ibm.gcs.component;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Use this class to create an exception with a localized string message.
 * <p>
 * Typical usage of this class:
 * <pre>
 *  public static void main(String[] args) {
 *     // specify the user's preferred locale
 *     String language_code = ...;
 *     String country_code = ...;
 *     NLSException.setLocale(new Locale(language_code, country_code));
 *
 *     try {
 *        throw new NLSException("EXAMPLE_KEY", new Object[]{"aFileName", "anotherMsg"});
 *     } catch (NLSException e) {
 *        System.out.println(e.getMessage());
 *     }
 *  } //main
 * </pre>
 * <code>key</code> has to be a valid key in the GCSBundle.properties file for the selected language, otherwise
 * the exception's message would be the value of <code>key</code>.
 * Otherwise, the exception's message would be either the value of key, if no aguments were given or
 * a concatenated message in the form "key: arg1, arg2, ..., argN". That is, if more aguments were given
 * than in the message definition or the definition in the properties file is not properly defined.
 */
public class NLSException extends Exception {
  
  /**
   * Default constructor. Message would be null.
   */
  public NLSException() {
    super();
  }
  
  /**
   * @param key  the key for the localized message in the properties file.
   */
  public NLSException(String key) {
    super(localize(key));
  }
  
  /**
   * @param key  the key for the localized message in the properties file.
   * @param args  an array of arguments to fill the placeholders in the message.
   */
  public NLSException(String key, Object[] args) {
    super(localize(key, args));
  }

  /**
   * Get a localized message from the properties file.
   * @param key  the key for the localized message in the properties file.
   * @return the localized message or the key if the message is not in the properties file.
   */
  public static String localize(String key) {
    return localize(key, new Object[0]);
  }
  
  /**
   * Get a localized message from the properties file and format message
   * with the given arguments.
   * @param key  the key for the localized message in the properties file.
   * @param args  an array of arguments to fill the placeholders in the message.
   * @return the formatted message or a concatenated form of the key and the arguments.
   */
  public static String localize(String key, Object[] args) {
    // A null key yields null, not an exception.
    if (key == null) return null;
    Object result = getResource(key);
    // Only a MessageFormat in the bundle is formatted. A bad pattern or argument falls back to the
    // key plus arguments below.
    if ((result instanceof MessageFormat) == true) {
      try {
        return ((MessageFormat)result).format(args);
      } catch (IllegalArgumentException iae) {
        result = key; // use either the key or concatenate key and args
      }
    }
    // A plain string is returned as is only when there are no arguments. With arguments the result
    // is "text: a1, a2", e.g. key K with {"x","y"} gives "K: x, y".
    if (result instanceof String && args.length == 0)
      return (String)result;
    else {
      StringBuffer sb = new StringBuffer(result.toString());
      sb.append(": ");
      for (int i = 0; i < args.length-1; i++) {
        sb.append(args[i].toString()).append(", ");
      }
      sb.append(args[args.length-1].toString());
      return sb.toString();
    }
  } //localize
  
  /**
   * Set the locale for the exception messages.
   * @param l  the Locale
   * @see java.util.Locale for more information on a Locale.
   */
  public static void setLocale (Locale l) {
    locale = l;
    bundle = ResourceBundle.getBundle(BUNDLE_NAME, l);
  }
  
  /**
   * @param key  the key for the message in the properties file.
   * @return the message for 'key' in the current locale. If 'key' is not a valid
   * key in the properties file, then 'key' would be returned; if 'key' is null,
   * null would be returned.
   */
  protected static Object getResource(String key) {
    // Any missing or null entry resolves to the key itself, so callers always get a non-null value
    // for a non-null key.
    Object result = key;
    if (key == null) return null;
    try {
      result = bundle.getObject(key);
      if (result == null)
        result = key;
    } catch (MissingResourceException ex) {
      result = key;
    }
    return result;
  }
  
  private static Locale locale = new Locale("en", "US");
  private static final String BUNDLE_NAME = "com.ibm.gcs.nls.GCSBundle";
  /**
   * Loaded at class initialization with en_US, before any setLocale call.
   */
  private static ResourceBundle bundle = ResourceBundle.getBundle(BUNDLE_NAME, locale);
  
  private static final String copyright = 
    "Licensed Materials - Property of ExampleCo\n" +
    "ExampleCo Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n" +
    "(c ) Copyright ExampleCo Corp. 1998,2002.  All Rights Reserved.\n" +
    "US Government Users Restricted Rights -\n"+
    "Use, duplication or disclosure restricted by GSA ADP Schedule\n"+
    "Contract with ExampleCo Corporation";
}
