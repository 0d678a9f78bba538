package com.ibm.mm.beans;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

/**
 * This CMBResourceCenter class provides services to get messages
 * from resource bundles in the user's preferred language or locale.
 */
public class CMBResourceCenter
{

   //List of resource bundle base names.
   public static final String BASE_LITERAL_BUNDLE =
     "com.ibm.mm.beans.CMBBaseLiteral";
   public static final String BASE_MESSAGE_BUNDLE =
     "com.ibm.mm.beans.CMBBaseMessage";


    /**
	 * Set the current Locale and reload the base bundles if it changed.
     *
     * @param locale The new default locale to use for this program.
	 * @exception MissingResourceException if the resource bundle can not be found.
     */
    public static void setCurrentLocale(Locale locale)throws MissingResourceException
    {
		if(locale==null)
			return;
        // Passing the same locale again skips the reload. currentLocale is assigned before both
        // loads. If a load throws, the new locale stays set, and any bundle not yet reloaded keeps
        // the previous locale's text.
        if(!currentLocale.equals(locale))
		{
			//Save current locale
			currentLocale = locale;

			//Load the bundles with the new Locale.
			litBundle = getBundle(BASE_LITERAL_BUNDLE, currentLocale);
			msgBundle = getBundle(BASE_MESSAGE_BUNDLE, currentLocale);
		}
    }

    /**
     * Get the Literal Bundle for this context.
     * @return the resource bundle that represents the base literal bundle.
     */
	public static ResourceBundle getLiteralBundle()
    {
        return litBundle;
    }

     /**
     * Get the Message Bundle for this context.
     * @return the resource bundle that represents the base message bundle.
     */
	public static ResourceBundle getMessageBundle()
    {
        return msgBundle;
    }

     /**
     * Get the Resource Bundle for this context and the specified bundle tag.
     * @param messageBundleTag The Resource Bundle tag to be associated with the
     * Resource Bundle returned by this method.
     * @return the resource bundle that represents the specified bundle tag.
     */
	public static ResourceBundle getBundle(String messageBundleTag) throws MissingResourceException
    {
        return getBundle(messageBundleTag, currentLocale);
    }

    /**
     * Get the Resource Bundle for this context, the specified bundle tag, and the specified locale.
     * @param messageBundleTag The Resource Bundle tag to be associated with the
     * Resource Bundle returned by this method.
     * @param locale The specified locale.
     * @return the resource bundle that represents the specified bundle tag.
     */
	public static ResourceBundle getBundle(String messageBundleTag, Locale locale)
		throws MissingResourceException
	{
		// A null locale means the current locale.
		if (locale == null)
			locale = currentLocale;

		ResourceBundle retVal = null;

		// Get the basic language/country/var components of the locale
		String lang = locale.getLanguage();
		// Only "en" with country "US" or empty and no variant takes the direct path, so en_US and
		// en qualify. en_GB uses the standard lookup below.
		String country = locale.getCountry();
		String var = locale.getVariant();

		// For US English, load the base .properties file directly from the class path.
		if (lang.equals("en") && (country.equals("US") || country.equals("")) && var.equals(""))
		{
			PropertyResourceBundle rb = null;

			String msg = null;
			// Example: "com.ibm.mm.beans.CMBBaseLiteral" becomes
			// "com/ibm/mm/beans/CMBBaseLiteral.properties".
			String tag_name = messageBundleTag.replace('.', '/');

			msg = tag_name + ".properties";
			// This bypasses the ResourceBundle cache, so the file is read anew on every call.
			InputStream is = CMBResourceCenter.class.getClassLoader().getResourceAsStream(msg);
			if (is != null)
			{
				BufferedInputStream bis = new BufferedInputStream(is);
				try
				{
					// A read or parse failure leaves rb null, so the standard lookup below is
					// tried instead.
					rb = new PropertyResourceBundle(bis);
				}
				catch (Exception e)
				{
					// Error reading message text resource
				}
				finally
				{
					try
					{
						// The stream is closed whether or not parsing succeeded. Close errors are
						// ignored.
						bis.close();
					}
					catch (Exception ex) { }
				}
				if (rb != null)
					return rb;			// Return the bundle.
			}
		}

		// If we get here, either the locale is not US English, or we were unable to locate the
		// US English resource bundle, so do the regular thing.
		try
		{
			// The standard lookup applies its usual locale fallback chain. If nothing is found,
			// MissingResourceException reaches the caller.
			retVal = ResourceBundle.getBundle(messageBundleTag, locale);
		}
		catch (MissingResourceException mre)
		{
			throw mre;			// We must have a resource. If not, bail.
		}

		return retVal;
	}

    /**
     * Gets the Literal message from the bundle currently associated with the context.
     *
     * Use this when you need a sentence fragment that you will combine with
     * other sentence fragments in order to display a message.
	 *
     * @param tag The String constant for the type of message to retrieve.
     * @return The Literal String identified by the tag.
     */
	public static String getLiteralString(String tag)
    {
		String retVal;

		try
		{
			// Any failure, including a missing key, yields the "**MissingResource**" marker
			// instead of an exception.
			retVal= litBundle.getString(tag);
		}catch(Exception e)
		{
			retVal=missing;
		}

		return retVal;
    }

    /**
     * Gets the Message from the bundle currently associated with the context.
     * @param tag The String constant for the type of Message to retrieve.
     * @return The Message really a String identified by the tag.
     */
	public static String getMessageString(String tag)
    {
		String   retVal=missing;
		try
		{
			retVal=msgBundle.getString(tag);
		}catch(Exception e)
		{
			retVal=missing;
		}
		return retVal;
    }

    //Messages needed to be re-formatted so that their parameters got replaced.
    public static String getMessageString(String messageTag, String parms[])
    {
		String    retVal=missing;
		String    temp;
		Locale    uLocale;

   		try
		{
			temp= msgBundle.getString(messageTag);

			if(currentLocale == null)
				uLocale = Locale.getDefault();
			else
				uLocale = currentLocale;

			// The first two characters of the locale string choose the path, for example "fr_CA"
			// gives "fr". A locale string shorter than two characters throws here, and the catch
			// below returns the marker.
			String thisLang = uLocale.toString().substring(0, 2);

			//French does not require pre-processing- single quotes are displayed as-is.
			if (!thisLang.equals("fr"))
				temp = _preProcessMessage(temp);

			// French text reaches MessageFormat unescaped, so French messages must already be
			// written with MessageFormat quoting ('' for a literal quote).
			retVal = MessageFormat.format(temp, parms);
		}
		catch(Exception e)
		{
			retVal=missing;
        }

		return retVal;
    }

	/**
	Pre-processes a potential message for formatting.  This involves
	converting all single quotes (') embedded in the text into two single
	quotes ('') so that MessageFormat keeps them as literal quotes.
	//
	@param text The String to pre-process.
	@return The String with every single quote doubled.
	*/
	private static String _preProcessMessage(String text)
	{
	  String messageText=text;
	  // Example: "Can't open {0}" becomes "Can''t open {0}", which formats as "Can't open x". Left
	  // undoubled, the quote would start a quoted section and "{0}" would print literally.
	  messageText = text.replaceAll("'", "''");
	  return messageText;
	}

	//STATIC DATA MEMBERS
	//------------------------------------------------------------

	//Saves the current user-set Locale.  Default is user's default Locale.
	private static Locale currentLocale= Locale.getDefault();

	 //Resource bundles used by this class.
	 private static ResourceBundle litBundle= getBundle(BASE_LITERAL_BUNDLE,currentLocale);
	 /**
	  * Both bundles load during class initialization using currentLocale, so currentLocale must
	  * stay declared above them. A missing base bundle throws here and the class fails to
	  * initialize.
	  */
	 private static ResourceBundle msgBundle= getBundle(BASE_MESSAGE_BUNDLE,currentLocale);

	//Returned when a resource key cannot be found.
	static final String missing = "**MissingResource**";

   private static final String copyright =
		 "Example Corp Confidential\n" +
		 "OCO Source Materials\n\n" +
		 "Example Corp DB2 Content Manager Enterprise Edition V8" + "  " +
		 "(program number 5724-B19)\n" +
		 "(c ) Copyright Example Corp. 1998,2004.\n\n" +
		 "The source code for this program is not published " +
		 "or otherwise divested of its trade secrets, \n" +
		 "irrespective of what has been deposited with " +
		 "the U.S. Copyright Office.\n";
}
