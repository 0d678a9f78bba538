package com.ibm.mm.viewer;

import java.awt.ComponentOrientation;
import java.io.BufferedInputStream;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Utility class to hold all static variables like
 * error messages to be used globally
 */
class PViewerUtilities {

	final static String copyright =
	"Licensed Materials - Property of IBM\n"
	+ "IBM Enterprise Information Portal  for Multiplatforms V8.1 (program number 5724-B43)\n"
	+ "(c ) Copyright IBM Corp. 1998, 2002.  All Rights Reserved.\n"
	+ "US Government Users Restricted Rights -\n" + "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
			+ "Contract with IBM Corporation\n";

	/**
	 * Internal Class Constants ...
	 */

	private static String RESOURCE_BASE_NAME = "com.ibm.mm.viewer.CMBViewerMessages";

	/**
	 * This file is loaded through ResourceBundle.getBundle, unlike the message bundles, which are
	 * read by hand below.
	 */
	private static String VIEWER_CONFIG_FILE = "CMBViewerConfiguration";

	private static final int MAX_BUNDLE_NAMES = 4;

	/**
	 * Class Variables
	 */

	private static ResourceBundle m_ViewerMessages = null;

	/**
	 * Holds the loaded message bundles. Names are tried from general to specific and each bundle
	 * is inserted at index 0, so the most specific bundle sits first.
	 */
	private static Vector m_AvailableBundles = new Vector( MAX_BUNDLE_NAMES );
	
	static Class viewerClass;
	
	private static String getMessageString(String key)
			throws MissingResourceException {

		// Get the correct resource bundle.

		try {

			// If no bundle loaded, getResourceBundle returns null and this throws
			// NullPointerException. getMessage catches that and returns the key.
			return getResourceBundle().getString( key );

		}

		catch (MissingResourceException e) {

			// The fallback runs from index 0 toward the last index, that is, from the most specific
			// bundle toward the base one.
			for (int i = 0; i < m_AvailableBundles.size(); ++i) {

				try {

					return ((ResourceBundle) m_AvailableBundles.elementAt( i ))
							.getString( key );

				}

				catch (MissingResourceException e1) {

				}

			}

			return key;

		}

	}

	private static ResourceBundle getResourceBundle() {

		// Once a bundle is set, later changes to the default locale do not reload messages.
		if (m_ViewerMessages == null) {

			Vector bundleNames = new Vector( MAX_BUNDLE_NAMES );

			// For example, locale fr_CA yields com/ibm/mm/viewer/CMBViewerMessages, then ..._fr,
			// then ..._fr_CA.
			bundleNames = calculateBundleNames( RESOURCE_BASE_NAME.replace( '.',
					'/' ), Locale.getDefault() );

			ResourceBundle bundle = null;

			String resName = RESOURCE_BASE_NAME.replace( '.', '/' );

			// Attempt to find each bundle as a resource for the viewer.

			String suffix = ".properties";

			for (int i = 0, size = bundleNames.size(); i < size; ++i) {

				String bundleName = (String) bundleNames.elementAt( i )

				+ suffix;

				Class cl = viewerClass == null ? viewerClass = loadClass("com.ibm.mm.viewer.PViewerUtilities") : viewerClass;
				// Names are looked up as resource paths through this class's loader, with
				// ".properties" appended.
				InputStream is = cl.getClassLoader().getResourceAsStream( bundleName );

				if (is != null) {

					InputStream is2 = new BufferedInputStream( is );

					try {

						bundle = new PropertyResourceBundle( is2 );

						// A bundle that fails to parse is skipped, and the remaining names are
						// still tried.
						m_AvailableBundles.insertElementAt( bundle, 0 );

					}

					catch (Exception e1) {

					}

					finally {
						try {

							is2.close();

						}

						catch (Exception ex) {

						}

					}

				}

			}

			// use the most specific bundle that was loaded
			if (!m_AvailableBundles.isEmpty()) {
				m_ViewerMessages = (PropertyResourceBundle) m_AvailableBundles.elementAt( 0 );
			}

		}

		return m_ViewerMessages;

	}

	private static Vector calculateBundleNames(String bundleName, Locale locale) {

		Vector result = new Vector( MAX_BUNDLE_NAMES );

		// Calculate the Vector of names to look for.

		String language = locale.getLanguage();

		int languageLength = language.length();

		String country = locale.getCountry();

		int countryLength = country.length();

		String variant = locale.getVariant();

		int variantLength = variant.length();

		result.addElement( bundleName );

		// An empty locale yields only the base name.
		if ((languageLength + countryLength + variantLength) == 0) { return result; }

		StringBuffer temp = new StringBuffer( bundleName );

		temp.append( '_' );

		temp.append( language );

		result.addElement( temp.toString() );

		// With an empty country but a set variant, the country part stays empty. For example,
		// language de and variant X give name_de__X.
		if ((countryLength + variantLength) == 0) { return result; }

		temp.append( '_' );

		temp.append( country );

		result.addElement( temp.toString() );

		if (variantLength == 0) { return result; }

		temp.append( '_' );

		temp.append( variant );

		result.addElement( temp.toString() );

		return result;

	}

	/**
	 * public method used to get property bundle
	 */

	public static PropertyResourceBundle getPropertyBundle() {

		PropertyResourceBundle viewerProps;

		Locale defaultLocale;

		defaultLocale = Locale.getDefault();

		//create instance of object and do loading of

		//property bundle

		viewerProps = (PropertyResourceBundle) ResourceBundle.getBundle(
				VIEWER_CONFIG_FILE, defaultLocale );

		return viewerProps;

	}

	/**
	 * Get specific message from message bundle.
	 * 
	 * @param key
	 *            Key to message catalog.
	 * @return String from the message catalog.
	 */
	public static String getMessage(String key) {

		// Never throws: any failure returns the key itself as the message text.
		try {

			String msg = getMessageString( key );

			return msg;

		}

		catch (Throwable e) {

			return key;

		}

	}

	/**
	 * Get specific message, with options, from the message bundle.
	 * 
	 * @param key
	 *            Key to message catalog.
	 * @param options
	 *            Options used by Locale to format the message.
	 * @return String from the message catalog.
	 */
	public static String getMessage(String key, Object[] options) {

		// Get the message from the message catalog.

		try {

			String messageString = getMessageString( key );

			// Placeholders such as {0} in the message are filled from options in order.
			return MessageFormat.format( messageString, options );

		}

		catch (Throwable e) {

			return key;

		}

	}

	public static boolean isLeftToRight() {

		try {
			ComponentOrientation co = ComponentOrientation.getOrientation(
					Locale.getDefault() );

			return co.isLeftToRight();

		} catch (Throwable e) {
		}

		// Falls back to left-to-right when the orientation cannot be determined.
		return true;

	}
	
	static Class loadClass(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			// The checked exception is turned into an Error, so callers need no throws clause.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
