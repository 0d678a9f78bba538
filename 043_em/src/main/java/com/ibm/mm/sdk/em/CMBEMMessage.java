package com.ibm.mm.sdk.em;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Static lookup of localized message text by numeric id. Loaded texts are cached for the life of
 * the class and shared by all callers.
 */
public class CMBEMMessage implements Serializable
{
	/** Current locale used by this object */
	private static Locale locale = null;

  /** ResourceBundle for the user's locale */
  private static ResourceBundle bundle = null;

  /** Table of strings previously loaded, keyed on their messageId */
  private static Hashtable messages = new Hashtable();

  /** The messageId used if the messageId can't be found in the resource bundle */
  private static final String MessageNotFound = "1";

  /**
   * Each id is also the bundle key as its decimal string, e.g. 250 is looked up as "250".
   */
  protected static final int msgId_prompt_em_usage  = 250;
  protected static final int msgId_prompt_quit      = 251;
  protected static final int msgId_status_em_starting = 252;
  protected static final int msgId_status_em_started = 253;
  protected static final int msgId_status_em_exiting = 254;
  protected static final int msgId_error_jms = 255;
  protected static final int msgId_error_database = 256;
  protected static final int msgId_error_fatal = 257;
  protected static final int msgId_prompt_password = 258;
  protected static final int msgId_missing_config_data = 259;
  protected static final int msgId_prompt_eh_usage  = 260;
  protected static final int msgId_status_eh_starting  = 261;
  protected static final int msgId_status_eh_started  = 262;
  protected static final int msgId_status_eh_exiting = 263;
  protected static final int msgId_instance_already_started = 264;
  protected static final int msgId_context_null = 265;
  protected static final int msgId_queue_rollback = 266;
  protected static final int msgId_database_rollback  = 267;
  protected static final int msgId_queue_reconnected = 268;
  protected static final int msgId_database_reconnected  = 269;
  protected static final int msgId_missing_config_file = 270;
  protected static final int msgId_prompt_ldap_principal = 271;
  protected static final int msgId_prompt_ldap_credentials = 272;
  protected static final int msgId_error_initial_ctx = 273;
  
/**
   * Default costructor.
   */
  protected CMBEMMessage()
  {
  }



  /**
   * Sets the locale used to retrieve localized messages.
   *
   * @param newLocale a java.util.Locale object used for retrieving the appropriate localized messages.
   */
  public static void setResourceBundle(Locale newLocale)
  {
    // With null the JVM default locale is kept. Any other locale changes the default for the whole
    // JVM, not only for this class.
    if ( newLocale != null )
      Locale.setDefault(newLocale);

    locale = Locale.getDefault();
    try {
      bundle = ResourceBundle.getBundle("com.ibm.mm.sdk.NLS.DKGenMessage", locale);
    } catch (MissingResourceException m) {
      // If the bundle is missing for the locale, en_US is tried. If that is missing too,
      // MissingResourceException propagates to the caller.
      locale = new Locale("en", "US");
      bundle = ResourceBundle.getBundle("com.ibm.mm.sdk.NLS.DKGenMessage", locale);
    }
  }

  /**
   * Gets a localized message for a given message id.
   *
   * @param msgId	The message id
   * @return	The translated text message, or an error text with the message id if the text can not be loaded.
   */
  public static String getMessage(int msgId)
  {

    // On first use the bundle is loaded for the JVM default locale.
    if ( bundle == null )
      setResourceBundle(null);

    String messageId = Integer.toString(msgId);

    try {
      Object tmp = null;
      // A cached id is served without touching the bundle, so a later setResourceBundle call does
      // not change texts already loaded.
      if ( (tmp = messages.get(messageId)) == null )
      {
        String msg = bundle.getString(messageId);

        // The quit prompt gets a trailing space, and that padded text is what gets cached.
        if (msgId == msgId_prompt_quit)
        	msg += " ";
        
        messages.put(messageId,msg);
        return msg;
      } else
        return (String)tmp;
    } catch ( MissingResourceException e ) {
      // For an unknown id the text for key "1" plus the id is returned, e.g. "<text> : 999". This
      // fallback is not cached.
      try {
        return bundle.getString(MessageNotFound) + " : " + messageId;
      } catch ( MissingResourceException no_message ) {
        return "Event Monitor message text load error : " + messageId;
      }
    }

  }

  /**
   * Gets a localized message, fills in the placeholder substitutions and returns
   * the complete, formatted message.
   *
   * @param msgId	The message id
   * @param inserts	The substitutions that need to be made to the message
   * @return	The translated text message with the placeholders filled in.
   */
  public static String getMessage(int msgId, Object[] inserts)
  {
    // The text goes through MessageFormat, so a literal single quote in it must be doubled.
    // inserts fill {0}, {1}, ... in order.
    String notFormatted = getMessage(msgId);
    MessageFormat mf = new MessageFormat(notFormatted);
    return MessageFormat.format(notFormatted, inserts).toString();
  }

  private static final String copyright =
    "\n\nLicensed Materials - Property of Contoso\n" +
    "Contoso DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"+
    "Contoso DB2 Content Manager Express Edition V8 (program number 5724-F73)\n"+
    "Contoso DB2 Content Manager for z/OS V8 (program number 5697-H60)\n"+
    "Copyright Contoso 1994, 2007.  All Rights Reserved.\n" +
    "Contoso DB2 Information Integrator for Content  V8 (program number 5724-B43)\n"+
    "Copyright Contoso 1998, 2007.  All Rights Reserved.\n" +
    "US Government Users Restricted Rights - Use, duplication or\n"+
    "disclosure restricted by GSA ADP Schedule Contract with Contoso.\n\n";
}
