package com.ibm.mm.viewer.annotation;

import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.URL;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.Base64;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.border.Border;

/**
 * Utility methods for annotation Bean
 *
 *
**/

class PAnnotationUtilities
{
	static final String copyright =
	   "Licensed Materials - Property of Example Vendor\n"
	 + "Example Vendor Enterprise Information Portal  for Multiplatforms V8.1 (program number 5724-B43)\n"
	 + "(c ) Copyright Example Vendor 1998, 2002.  All Rights Reserved.\n"
	 + "US Government Users Restricted Rights -\n"
	 + "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
	 + "Contract with Example Vendor\n";

  ///////////////////////////////////////////////////////////////////////////
  //
  //  class variables
  //
  ///////////////////////////////////////////////////////////////////////////

	public static String RESOURCE_BASE_NAME = "com.ibm.mm.viewer.annotation.CMBAnnotationMessages";

	/**
	 * Room for the root name plus language, country and variant.
	 */
	private final static int    MAX_BUNDLE_NAMES = 4;

	static private ResourceBundle      annotationMessages = null;
	static private Vector      availableBundles    = new Vector( MAX_BUNDLE_NAMES );

  ///////////////////////////////////////////////////////////////////////////
  //
  //  public methods
  //
  ///////////////////////////////////////////////////////////////////////////

	/**
	 * Gets resource bundle using language and country
	 * @param loc pointer to locale to use
	 * @return pointer to resource
	 **/
	public static ResourceBundle getResourceBundle( Locale loc )
	{
		if( loc == null )
			loc = Locale.getDefault();

		// Standard lookup, independent of the cached bundles below. It throws
		// MissingResourceException when the base bundle is absent.
		return( ResourceBundle.getBundle( RESOURCE_BASE_NAME, loc ));
	}

	/**
	 * Gets messages from a specified resource bundle
	 * @param key pointer to key
	 * @return String object
	**/
	private static String getMessageString( String key )
	{
		// The key itself is returned when no bundle holds it.
		String str = key;
		try
		{
			// When no properties file was found, getResourceBundle returns null and this throws
			// NullPointerException. getMessage turns that into returning the key.
			str = getResourceBundle().getString( key );
		}
		catch( MissingResourceException mre )
		{
			// The message was not found, look forwards in the bundles Vector
			String tempStr = null;
			// The last element is the root bundle, so this fallback checks the most specific
			// bundles first and the root last.
			for( int i = 0; i < availableBundles.size(); i++ )
			{
				try
				{
					tempStr = ((ResourceBundle) availableBundles.elementAt( i )).getString( key );
					str = tempStr;
					break;
				}
				catch( MissingResourceException mre2 ) {}   //ignore, check next bundle
			}
		}
		return( str );
	}

	/**
	 * Gets resource bundle using default language and country
	 * @return pointer to resource
	**/
	private static ResourceBundle  getResourceBundle()
	{
		// The result is cached once found; if no file loaded, loading is retried on every call.
		if( annotationMessages == null )
		{
			Vector         bundleNames = new Vector( MAX_BUNDLE_NAMES );

			//Get the most specific bundle
			String shortName = RESOURCE_BASE_NAME.replace('.','/');
			// Dots become slashes to form class-loader resource paths. Locale fr_CA gives base,
			// base_fr and base_fr_CA.
			bundleNames = calculateBundleNames( shortName, Locale.getDefault() );

			//Master the ResourceBundle loading
			PropertyResourceBundle   nextBundle   = null;
			InputStream              nextBundleIS = null;

			for( int i = 0, nbox = bundleNames.size(); i < nbox; i++ )
			{
				shortName = (String) bundleNames.elementAt( i ) + ".properties";

				nextBundleIS = PAnnotationUtilities.class.getClassLoader().getResourceAsStream( shortName );
				if( nextBundleIS != null )
				{
					nextBundleIS = new BufferedInputStream( nextBundleIS );
					try
					{
						nextBundle   = new PropertyResourceBundle( nextBundleIS );
						// Inserting at the front leaves the most specific bundle at index 0 and
						// the root at the end.
						availableBundles.insertElementAt( nextBundle, 0 );
						try
						{
							nextBundleIS.close();
						}
						catch( Exception e2 ) {}    //ignore close errors
					}
					catch( Exception e )
					{
						// A file that fails to parse is skipped, and the remaining bundles still
						// load.
						try
						{
							nextBundleIS.close();
						}
						catch( Exception e2 ) {}    //ignore close errors
					}
					catch( Throwable t )
					{
						try
						{
							nextBundleIS.close();
						}
						catch( Exception e2 ) {}    //ignore close errors
						// Errors propagate only after the stream has been closed.
						throw t;
					}
				}
			}

			if( !availableBundles.isEmpty() )
			{
				// The most specific bundle that loaded answers first.
				annotationMessages = (PropertyResourceBundle) availableBundles.elementAt( 0 );
			}
		}

		return annotationMessages;
	}

	/**
	 * Obtains a Vector of description of package/file for the default locale
	 * Starting with the most generic first
	 * @param baseName pointer to base name of the resource
	 * @param targetLocale pointer to name of locale
	 * @return pointer to calculated package/filename resources
	**/
	private static Vector calculateBundleNames( String baseName, Locale targetLocale )
	{
		Vector bundleNames = new Vector( MAX_BUNDLE_NAMES );

		String language = targetLocale.getLanguage();
		int    languageLen = language.length();
		String country = targetLocale.getCountry();
		int    countryLen = country.length();
		String variant = targetLocale.getVariant();
		int    variantLen = variant.length();

		//The default or root file is always first
		bundleNames.addElement( baseName );

		//Short circuit return for the quick specific orders
		if( languageLen + countryLen + variantLen == 0 )
			return( bundleNames );

		//Add language
		StringBuffer localeBuffer = new StringBuffer( baseName );
		// An empty language still adds the separator, so a country-only locale US yields base_ and
		// then base__US.
		localeBuffer.append( '_' );
		localeBuffer.append(language);
		bundleNames.addElement( localeBuffer.toString() );

		//Short circuit return for the quick specific orders
		if( countryLen + variantLen == 0 )
		 	return( bundleNames );

		//Add country
		localeBuffer.append( '_' );
		localeBuffer.append( country );
		bundleNames.addElement( localeBuffer.toString() );

		//Short circuit return for the quick specific orders
		if( variantLen == 0 )
			return( bundleNames );

		//Add variant
		localeBuffer.append( '_' );
		localeBuffer.append( variant );
		bundleNames.addElement( localeBuffer.toString() );

		return( bundleNames );
	}

	/**
	 * Loads the message from the properties file based on the key given and locale.
	 * @param specificMessageKey key to be found in the properties file
	 * @return message corresponding to the key
	**/
	public static String getMessage( String specificMessageKey )
	{
		try
		{
			return getMessageString( specificMessageKey );
		}
		catch( Exception e ) { }  //ignore exception, return key instead
		return specificMessageKey;
	}

	/**
	 * Loads the message from the properties file based on the key given and locale.
	 * @param specificMessageKey key to be found in the properties file
	 * @param parameters values inserted into the message
	 * @return message corresponding to the key
	**/
	public static String getMessage( String specificMessageKey, Object[] parameters )
	{
		try
		{
			// When the key itself comes back, it is formatted as the pattern. Any formatting
			// failure returns the raw key.
			return MessageFormat.format( getMessageString( specificMessageKey ), parameters );
		}
		catch( Exception e )
		{
			return specificMessageKey;  //ignore exception, return key instead
		}
	}


  /**
   * Gets a URL pointer for a specified resource file
   * @param nameURL pointer to the filename of the resource
   * @return pointer to the URL of the resource
   **/
	public static URL getResource(String nameURL)
  {
		try
		{
			// Relative names resolve against this class's package; a missing resource gives null.
			return PAnnotationUtilities.class.getResource( nameURL );
		}
		catch( Exception e )
		{
			return null;
		}
	}

		/**
	 * @return true if the runtime locale is a left-to-right language like english
	 */
	public static boolean isLeftToRight() {
	    boolean isLeftToRight = true;
	    
	    try {
	        // Any failure falls back to left-to-right.
	        isLeftToRight =  ComponentOrientation.getOrientation(Locale.getDefault()).isLeftToRight(); 
	    } catch(Throwable t) {
	    }
	    return isLeftToRight;
	}

	
	
	/**
	 * Creates a titled border around an etched border
	 * @param name
	 *            title for border
	 * @return the titled border
	 */
	public static Border getTitledBorder(String name, 
										 int titleJustification,
										 int titlePosition) 
	{
		return BorderFactory.createTitledBorder(
				BorderFactory.createEtchedBorder(),
				name,
				titleJustification,
				titlePosition); 
	}


	/**
	 * @return the orientation of the runtime locale
	 */
	public static ComponentOrientation getComponentOrientation() {
		return ComponentOrientation.getOrientation(Locale.getDefault());
	}

	/*
	 * Annotation defaults kept in the viewer's properties. A value that is missing or does not
	 * parse gives the default.
	 */

	public static String getStringProperty(String key, Properties properties, String defaultValue) {
		return properties.getProperty(key, defaultValue);
	}

	public static void setStringProperty(String key, Properties properties, String value) {
		properties.setProperty(key, value);
	}

	public static boolean getBooleanProperty(String key, Properties properties, boolean defaultValue) {
		String prop = properties.getProperty(key);
		if (prop == null || (!prop.equalsIgnoreCase("true") && !prop.equalsIgnoreCase("false")))
			return defaultValue;
		return prop.equalsIgnoreCase("true");
	}

	public static void setBooleanProperty(String key, Properties properties, boolean value) {
		properties.setProperty(key, Boolean.toString(value));
	}

	/**
	 * A value outside minValue..maxValue gives the default.
	 */
	public static int getIntegerProperty(String key, Properties properties, int defaultValue, int minValue, int maxValue) {
		String prop = properties.getProperty(key);
		if (prop == null)
			return defaultValue;
		try {
			int value = Integer.parseInt(prop.trim());
			return (value < minValue || value > maxValue) ? defaultValue : value;
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	public static void setIntegerProperty(String key, Properties properties, int value) {
		properties.setProperty(key, Integer.toString(value));
	}

	/**
	 * Colors are kept as #rrggbbaa (#rrggbb is read as opaque).
	 */
	public static Color getColorProperty(String key, Properties properties, Color defaultValue) {
		String prop = properties.getProperty(key);
		if (prop == null || !prop.startsWith("#") || (prop.length() != 7 && prop.length() != 9))
			return defaultValue;
		try {
			if (prop.length() == 7)
				return Color.decode(prop);
			long rgba = Long.parseLong(prop.substring(1), 16);
			return new Color((int) (rgba >> 24) & 0xFF, (int) (rgba >> 16) & 0xFF, (int) (rgba >> 8) & 0xFF, (int) rgba & 0xFF);
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	public static void setColorProperty(String key, Properties properties, Color value) {
		properties.setProperty(key, String.format("#%02x%02x%02x%02x",
			value.getRed(), value.getGreen(), value.getBlue(), value.getAlpha()));
	}

	/**
	 * Fonts are kept in the form Font.decode reads: name-STYLE-size.
	 */
	public static Font getFontProperty(String key, Properties properties, Font defaultValue) {
		String prop = properties.getProperty(key);
		return prop == null ? defaultValue : Font.decode(prop);
	}

	public static void setFontProperty(String key, Properties properties, Font value) {
		String style = value.isBold() ? (value.isItalic() ? "BOLDITALIC" : "BOLD") : (value.isItalic() ? "ITALIC" : "PLAIN");
		properties.setProperty(key, value.getName() + "-" + style + "-" + value.getSize());
	}

	/**
	 * Dimensions are kept as width,height.
	 */
	public static Dimension getDimensionProperty(String key, Properties properties, Dimension defaultValue) {
		String prop = properties.getProperty(key);
		if (prop == null)
			return defaultValue;
		try {
			int comma = prop.indexOf(',');
			return new Dimension(Integer.parseInt(prop.substring(0, comma).trim()), Integer.parseInt(prop.substring(comma + 1).trim()));
		} catch (RuntimeException e) {
			return defaultValue;
		}
	}

	public static void setDimensionProperty(String key, Properties properties, Dimension value) {
		if (value == null)
			properties.remove(key); // none: read back as the default
		else
			properties.setProperty(key, value.width + "," + value.height);
	}

	/**
	 * Binary data is kept in Base64.
	 */
	public static byte[] getDataProperty(String key, Properties properties, byte[] defaultValue) {
		String prop = properties.getProperty(key);
		if (prop == null)
			return defaultValue;
		try {
			return Base64.getDecoder().decode(prop);
		} catch (IllegalArgumentException e) {
			return defaultValue;
		}
	}

	public static void setDataProperty(String key, Properties properties, byte[] value) {
		if (value == null)
			properties.remove(key); // none: read back as the default
		else
			properties.setProperty(key, Base64.getEncoder().encodeToString(value));
	}

	/**
	 * The named font when it is installed, else the default dialog font, in the given style
	 * (plain, bold, italic or bolditalic) and size.
	 */
	public static Font getValidDefaultFont(String name, String style, int size) {
		int fontStyle = Font.PLAIN;
		if (style.equalsIgnoreCase("bold"))
			fontStyle = Font.BOLD;
		else if (style.equalsIgnoreCase("italic"))
			fontStyle = Font.ITALIC;
		else if (style.equalsIgnoreCase("bolditalic"))
			fontStyle = Font.BOLD | Font.ITALIC;
		String[] families = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames();
		for (int i = 0; i < families.length; i++) {
			if (families[i].equalsIgnoreCase(name))
				return new Font(families[i], fontStyle, size);
		}
		return new Font(Font.DIALOG, fontStyle, size);
	}

}
