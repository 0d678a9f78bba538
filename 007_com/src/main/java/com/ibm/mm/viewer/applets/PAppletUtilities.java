package com.ibm.mm.viewer.applets;

import java.awt.ComponentOrientation;
import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Message lookup for the applets. Bundles are read directly from classpath .properties files for
 * the default locale, not through ResourceBundle.getBundle.
 */
class PAppletUtilities {
	//------------------------------------------------------------------
	// Constants
	//------------------------------------------------------------------
	static final String copyright = "Licensed Materials - Property of Example Vendor\n"
		+ "© Copyright Example Vendor  1998, 2006.  All Rights Reserved.\n"
		+ "US Government Users Restricted Rights -\n"
		+ "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
		+ "Contract with Example Vendor\n";

    /** Base name of the resource bundle */
	private static String RESOURCE_BASE_NAME = "com.ibm.mm.viewer.applets.CMBAppletMessages";

    private static final int MAX_BUNDLE_NAMES = 4;

	//------------------------------------------------------------------
	// Variables
	//------------------------------------------------------------------
	/** single instance of a resource bundle */
	private static ResourceBundle appletMessages = null;
    /** collection of resource bundles */
	private static Vector availableBundles = new Vector(MAX_BUNDLE_NAMES);

    /** length of I/O buffer */
	private static int IO_BUFFER_LENGTH = 1024 * 4;
	
	/**
	 * Returns the key itself when no bundle holds it, so a missing message prints its key.
	 */
	private static String getMessageString(String messageKey)
	{
		String resultMessage = messageKey;

		try
		{
			return getResourceBundle().getString(messageKey);
		}
		catch (MissingResourceException missingRBErr)
		{
		    // Not in the shared bundle. Try the dynamic bundles
		    for (int i=1; i < availableBundles.size(); i++)
		    {
		        try
		        {
		            return ((ResourceBundle)availableBundles.elementAt(i)).getString(messageKey);
		        }
		        catch (MissingResourceException missingResErr)
		        {
		            // Continue to the next element
		        }
		    }
		    
		    return resultMessage;
		}
	}

    /**
     * Tries each name from calculateBundleNames as a classpath resource, e.g.
     * "com/ibm/mm/viewer/applets/CMBAppletMessages_de.properties". Files that are missing or fail
     * to parse are skipped.
     */
    private static Vector availableBundlesFor(String baseBundleName)
    {
        Vector bundles = new Vector(MAX_BUNDLE_NAMES);
		// collect the available resource bundles
		Vector bundleNames = new Vector(MAX_BUNDLE_NAMES);

		// get the list of available bundles
		bundleNames = calculateBundleNames(baseBundleName.replace('.', '/'), Locale.getDefault());
		InputStream inStream = null;

        // check for the existence of the resource bundle
		baseBundleName.replace('.', '/');
		int bundleNameCount = bundleNames.size();
		for (int i = 0; i < bundleNameCount; i++)
		{
			String bundleFileName = (String)bundleNames.elementAt(i) + ".properties";
			URL bundleURL = PAppletUtilities.class.getClassLoader().getResource(bundleFileName);

			if (bundleURL != null)
			{
				try{
					URLConnection connection=bundleURL.openConnection();
					connection.setUseCaches(true);
					inStream = connection.getInputStream();
				}
				catch (IOException ioErr)
				{}
			}
			
			if (inStream != null)
			{
				inStream = new BufferedInputStream(inStream);

				// Names run from least to most specific, so inserting each bundle at index 0
				// leaves the most specific one found first. For de_DE with the base and _de files
				// present, the result is [_de, base].
				try
				{
					// add to front so the first file found will be the first file used
					bundles.insertElementAt(new PropertyResourceBundle(inStream), 0);
				}
				catch (Exception bundleError)
				{
					// ignore a bundle that fails to load
				}
				finally{
					try
					{
						inStream.close();
					}
					catch (Exception closeError) {}
				}
			}
		}
		
		return bundles;
    }
	/**
	 * Bundles are loaded on the first call only. If no file was found, appletMessages stays null
	 * and the search repeats on every call.
	 */
	private static ResourceBundle getResourceBundle() {
		if (appletMessages == null)
		{
		    availableBundles = availableBundlesFor(RESOURCE_BASE_NAME);
                    
   		    if (!availableBundles.isEmpty()) 
      		    {
                        // get the first bundle
			appletMessages = (PropertyResourceBundle)availableBundles.elementAt(0);
		    } 

		}

		return appletMessages;
	}

    /**
     * Builds candidate names from least to most specific; for fr_CA the names are base, base_fr
     * and base_fr_CA. English with an empty or US country and no variant yields only the base
     * name. An empty country with a variant still adds its separator, so de with variant X gives
     * base_de, base_de_ and base_de__X.
     */
    private static Vector calculateBundleNames(String baseBundleName,
		Locale locale)
	{	
		// collect the available resource bundles
		Vector bundleNames = new Vector(MAX_BUNDLE_NAMES);
		
		// This should produce/add the following bundle names (based on locale)
		// 1. <Base Name>.properties (e.g. CMBViewerMessages.properties)
		// 2. <Base Name>_<language>.properties (e.g. CMBViewerMessages_de.properties)
		// 3. <Base Name>_<locale>.properties (e.g. CMBViewerMessages_de_DE.properties)
		// 4. <Base Name>_<locale>_<variant>.properties (e.g. CMBViewerMessages_fi_FI_WIN.properties)
		
		String language = locale.getLanguage();	
		int languageSize = language.length();
		String country = locale.getCountry();
		int countrySize = country.length();
		String variant = locale.getVariant();
		int variantSize = variant.length();
		
		bundleNames.addElement(baseBundleName);

		if (languageSize + countrySize + variantSize == 0)
		{
			// the base name is all we have to go on
			return bundleNames;
		}
		
		if (language.equals("en") // en (English)
			&& (country.equals("US") // US (United States)
				|| country.equals(""))
			&& variant.equals(""))
		{
			// do nothing for the US English bundle since it is the default one
			return bundleNames;
		}

		// create a buffer to hold the built name
		StringBuffer temp = new StringBuffer(baseBundleName);

		temp.append('_');
		temp.append(language);
		
		// locale one with just the language
		bundleNames.addElement(temp.toString());
		
		if (countrySize + variantSize == 0)
		{
			// we've got all we can right now
			return bundleNames;
		}
	
		temp.append('_');
		temp.append(country);
		
		// locale one with the language and country
		bundleNames.addElement(temp.toString());

		if (variantSize == 0)
		{
			// we've got all we can right now
			return bundleNames;
		}
		else
		{
			temp.append('_');
			temp.append(variant);
			
			bundleNames.addElement(temp.toString());
		}
		
		return bundleNames;
	}

	/**
	 * Retrieves message from bundle.
	 * @param messageKey Key into mesages properties file.
	 */
	public static String getMessage(String messageKey)
	{
		// Any failure, including a null bundle when no file was found, yields an empty string
		// rather than the key.
		try
		{
			return getMessageString(messageKey);
		}
		catch (Throwable otherError)
		{
			return "";
		}
	}

	/**
	 * Retrieves message from bundle and formats the text.
	 * @param messageKey Key into mesages properties file.
	 * @param messageValues Object array of message values to substitute into message.
	 */
	public static String getMessage(String messageKey, Object[] messageValues)
	{
		try
		{
			// The message text is a MessageFormat pattern, so {0} is replaced by messageValues[0].
			return MessageFormat.format(getMessageString(messageKey), messageValues);
		}
		catch (Throwable otherError)
		{
			return "";
		}
	}
	
	/**
	 * Returns whether the default locale is oriented left to right.
	 */
	public static boolean isLeftToRight()
	{
		// Falls back to left to right if the orientation lookup throws.
		boolean isLeftToRight = true;
		
		try{
			isLeftToRight = ComponentOrientation.getOrientation(Locale.getDefault()).isLeftToRight();
		}
		catch (Throwable t){}
	
		return isLeftToRight;
	}
}
