package com.ibm.mm.capp;

import java.net.URL;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * ResourceMgr centralizes access to language and image resources.
 */
public final class ResourceMgr
{

//-----------------------------------------------------------------------
	private static String COPYRIGHT =
		"(c) Copyright Northwind Ltd. 1998, 1999.\n" +
		" Northwind Enterprise Information Portal for Multiplatforms V6.1 " +
		" (program number 5648-D03)\n" +
		"(c) Copyright Northwind Ltd. 1998, 1999.\n" +
		"Northwind Content Manager for Multiplatforms V6.1 " +
		" (program number 5648-D04)\n" +
		"(c) Copyright Northwind Ltd. 1994, 1999.\n\n" +
		"Licensed Materials - Property of Northwind\n" +
		"All Rights Reserved\n" +
		"US Government Users Restricted Rights -\n" +
		"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
		"Contract with Northwind Ltd.";
	/**
	 * Read once when the class is initialized. A later Locale.setDefault, including the calls in
	 * main, does not change which bundles are loaded.
	 */
	private static Locale currentLocale = Locale.getDefault();
	private static ResourceBundle textResources = null;
	private static ResourceBundle otherResources = null;
	private static ResourceBundle MSGResources = null;
	private static ResourceBundle propertiesResources = null;

//-----------------------------------------------------------------------
	/**
	* language choices
	*/
	public final static String BRAZILIAN_PORTUGUESE = "Brazilian Portuguese";
	public final static String DANISH = "Danish";
	public final static String DUTCH = "Dutch";
	public final static String ENGLISH = "English";
	public final static String FINNISH = "Finnish";
	public final static String FRENCH = "French";
	public final static String GERMAN = "German";
	public final static String ITALIAN = "Italian";
	public final static String KOREAN = "Korean";
	public final static String NORWEGIAN = "Norwegian";
	public final static String SIMPLIFIED_CHINESE = "Simplified Chinese";
	public final static String SPANISH = "Spanish";
	public final static String SWEDISH = "Swedish";
	public final static String TRADITIONAL_CHINESE = "Traditional Chinese";

//-----------------------------------------------------------------------

	/**
	* Initialize the ResourceMgr by loading the text, message and other
	* resource bundles for the current locale.
	* this method throws MissingResourceException
	*/
	private static void initialize() throws MissingResourceException
	{
		textResources = ResourceMgr.loadBundle("com.ibm.mm.capp.CMBCATextResources");
		MSGResources = ResourceMgr.loadBundle("com.ibm.mm.capp.CMBCAMSGResources");
		otherResources = ResourceMgr.loadBundle("com.ibm.mm.capp.CMBCAOtherResources");
	}
//-----------------------------------------------------------------------
	/**
	* loadBundle wraps ResourceBundle.getBundle() with status messages.
	* @param baseName the base name of the resource bundle,
	* @return bundle the ResourceBundle instance.
	* this method throws MissingResourceException.
	*/
	private static ResourceBundle loadBundle(String baseName)
	{
		try
		{
			// getBundle already falls back from the locale's variant to the language and then to
			// the base bundle. It throws only when even the base bundle is absent, which is why a
			// second message follows.
			return (ResourceBundle.getBundle(baseName, currentLocale));
		}
		catch (MissingResourceException mre)
		{
			Object args[] = { baseName, currentLocale };
			System.out.println(MessageFormat.format(
				"No ResourceBundle was found for bundle {0} with locale {1}.", args));

			args = new Object[] { baseName };
			System.out.println(MessageFormat.format(
				"Even the default bundle ({0}) was not found.", args));
			// Always rethrows, so a missing bundle stops initialize at that bundle.
			handleException(mre);
		}
		return null;
	}
//-----------------------------------------------------------------------
	/**
	* Retrieve the specified string from the specified resources.
	* @param ResourceID the ResourceID into the string table.
	* @return String the string retrieved from the string table.
	* this method throws MissingResourceException
	*/
	public static String getString(String ResourceID) throws MissingResourceException
	{
		// Only the text and message bundles are checked here, but initialize reloads all three. If
		// loading fails, the fields that were not reached stay null, and the next call tries
		// again.
		if ((textResources == null)||(MSGResources == null)) initialize();

		ResourceBundle rb = null;
		// Message IDs are "CMB" followed by exactly five more characters, 8 in all. Any other ID,
		// including a longer one starting with "CMB", is looked up in the text bundle.
		if (ResourceID.startsWith("CMB") && ResourceID.length() == 8)
		{
			rb = MSGResources;
		}
//-----------------------------------------------------------------------
		else           // a gui string
		rb = textResources;
		try
		{
			return (rb.getString(ResourceID));
		}
//-----------------------------------------------------------------------
		catch ( MissingResourceException mre )
		{
		// handleException always throws, so a missing key reaches the caller as
		// MissingResourceException and the return below is not reached.
		handleException(mre, getString("RESOURCE_ID_NOT_FOUND",
			new Object[]
			{
				ResourceID, rb.getClass().getName()
			}));
		} //end catch mre ..
		return null;
	} //end getString ..
//-----------------------------------------------------------------------
	/**
	* Retrieve the specified string from the specified resources with
	* messageFormat formatting.
	* @param ResourceID the ResourceID into the string table.
	* @param args the array of arguments.
	* @return String the string retrieved from the string table.
	* this method throws MissingResourceException
	*/
	public static String getString(String ResourceID, Object[] args) throws MissingResourceException
	{
		// MessageFormat fills {0}, {1} and so on from args and formats numbers by the default
		// locale. For example, 5000 becomes "5,000" under US English.
		return MessageFormat.format(getString(ResourceID), args);
	}
//-----------------------------------------------------------------------
	/**
	* Retrieve the specified string from the specified resources with
	* messageFormat formatting using the single arg specified.
	* @param ResourceID the ResourceID into the string table.
	* @param arg the argument to be replaced in the string.
	* @return String the string retrieved from the string table.
	* this method throws MissingResourceException
	*/
	public static String getString(String ResourceID, Object arg) throws MissingResourceException
	{
		Object[] args =
		{
			arg
		};
		return MessageFormat.format(getString(ResourceID), args);
	}

//-----------------------------------------------------------------------
	/**
	* Retrieve the specified string with a
	* messageNumber in front of it.
	* @param ResourceID the ResourceID into the string table.
	* @return String the string retrieved from the string table.
	* this method throws MissingResourceException
	*/
	public static String getStringWithMessageNumber(String ResourceID) throws MissingResourceException
	{
		// Puts the ID and two spaces before the text, as in "ID:  text", so message IDs show with
		// their number.
		return (ResourceID + ":  " + getString(ResourceID));
	}

//-----------------------------------------------------------------------
	/**
	* Retrieve the specified string from the specified resources and format
	* it with the specified arg (String or Object).
	* @param ResourceID the ResourceID into the string table.
	* @param arg the argument to be merged with the retrieved string.
	* @return String the string retrieved from the string table.
	*/
	public static String getStringWithMessageNumber(String ResourceID, Object arg) throws MissingResourceException
	{
		return (ResourceID + ":  " + getString(ResourceID, arg));
	}
//-----------------------------------------------------------------------
	/**
	* Retrieve the specified string from the specified resources and format
	* it with the specified args.
	* @param ResourceID the ResourceID into the string table.
	* @param args the array of arguments to be merged with the retrieved string.
	* @return String the string retrieved from the string table.
	*/
	public static String getStringWithMessageNumber(String ResourceID, Object[] args) throws MissingResourceException
	{
		return (ResourceID + ":  " + getString(ResourceID, args));
	}

//-----------------------------------------------------------------------
	/**
	* Retrieve the specified URL from the image resources.
	* @param ResourceID the ResourceID into the string table.
	* @return the URL of the image.
	*/
	public static URL getImageURL(String ResourceID) throws MissingResourceException
	{
		if (otherResources == null) initialize();
		try
		{
			// The bundle value is a resource path resolved by Class.getResource of the loaded
			// bundle's class, so a path without a leading slash is relative to that class's
			// package. A path naming nothing on the classpath gives null; a missing key throws.
			if (otherResources.getClass().getResource(otherResources.getString(ResourceID)) == null)
				return null;
			else return (otherResources.getClass().getResource(otherResources.getString(ResourceID)));
		}
		catch ( MissingResourceException mre )
		{
			handleException(mre, getString("RESOURCE_ID_NOT_FOUND",
				new Object[]
				{
					ResourceID, otherResources.getClass().getName()
				}));
		} //end catch mre ..
		return null;
	}
//-----------------------------------------------------------------------
	/**
	* Retrieve the specified object from the other resources.
	* @param ResourceID the ResourceID into the table.
	* @return the object in question.
	*/
	public static Object getOther(String ResourceID) throws MissingResourceException
	{
		if (otherResources == null) initialize();
		try
		{
			return (otherResources.getObject(ResourceID));
		}
		catch ( MissingResourceException mre )
		{
			handleException(mre, getString("RESOURCE_ID_NOT_FOUND",
				new Object[]
				{
					ResourceID, otherResources.getClass().getName()
				}));
		} //end catch mre ..
		return null;
	}
//-----------------------------------------------------------------------
	/**
	* Called when a resource can't be found at all; rethrows the exception.
	* @param exception the object identifying the error.
	* this method throws MissingResourceException
	*/
	private static void handleException(MissingResourceException exception) throws MissingResourceException
	{
		// Always throws; callers never continue after this call.
		throw exception;
	}
//-----------------------------------------------------------------------
	/**
	* Called when a resource can't be found at all, with an extra piece of
	* information (resourceID); rethrows the exception.
	* @param exception the object identifying the error.
	* @param ResourceID the resourceID that can't be found.
	* this method throws MissingResourceException
	*/
	private static void handleException(MissingResourceException exception, String ResourceID) throws MissingResourceException
	{
		throw exception;
	}
//-----------------------------------------------------------------------
	/**
	* Utility function for checking resources. Prepare a 2-d array of all
	* of the ResourceIDs in your resources. Then run the tool; it will:<UL>
	* <LI>List the ResourceIDs in the text properties</LI>
	* <LI>Check your list against the list in the properties.</LI>
	* <LI>Display the number of entries.</LI>
	* </UL>
	* You may also wish to copy the ResourceIDs for display to e.g. a listbox.
	*/
	private static void test(ResourceBundle bundle, Object[][] tester)
	{
		System.out.println("---------------------------------------");
		System.out.println("listing all keys in " + bundle.getClass().getName());
		Enumeration e = bundle.getKeys();
		while (e.hasMoreElements())
		{
			System.out.println((e.nextElement()));
		}
		System.out.println("---------------------------------------");
		System.out.println("looking for duplicate keys in " + bundle.getClass().getName());
		Hashtable h = new Hashtable();
		// Only the first column of tester is checked for repeats. The count printed is
		// tester.length, which includes any duplicates found.
		for (int i = 0; i < tester.length; i++)
		{
			if (h.containsKey(tester[i][0]))
			{
				System.out.println(tester[i][0] + " is in " + bundle.getClass().getName() + " more than once");
			}
			else
			{
				h.put(tester[i][0], tester[i][1]);
			}
		}
		System.out.println("---------------------------------------");
		System.out.println("There are " + tester.length + " keys in file");
	}
//-----------------------------------------------------------------------
	/**
	* Return the class name of the message bundle currently in use.
	* @return String the bundle class name.
	* this method throws MissingResourceException
	*/
	public static String getMSGResourcesLanguage() throws MissingResourceException
	{
		if ((textResources == null)||(MSGResources == null)) initialize();

		// Returns the class name of the loaded message bundle, after loading the bundles if
		// needed.
		return MSGResources.getClass().getName();
	}
//-----------------------------------------------------------------------
	/**
	* Return the class name of the text bundle currently in use.
	* @return String the bundle class name.
	* this method throws MissingResourceException
	*/
	public static String getTextResourcesLanguage() throws MissingResourceException
	{
		if ((textResources == null)||(MSGResources == null)) initialize();
		return textResources.getClass().getName();
	}
//-----------------------------------------------------------------------
	/**
	* Test method and use example.
	*/
	public static void main(String args[])
	{
		// The bundles are loaded from currentLocale, which was fixed at class initialization, so
		// this setting does not choose the Italian bundles.
		Locale.setDefault(Locale.ITALY);
		initialize();
		System.out.println(getStringWithMessageNumber("RESOURCE_ID_NOT_FOUND"));
		System.out.println(getStringWithMessageNumber("RESOURCE_ID_NOT_FOUND", new Integer(50000)));

		Locale.setDefault(Locale.US);
		System.out.println(getString("RESOURCE_ID_NOT_FOUND", new Integer(5000)));

		System.out.println(getString("RESOURCE_ID_NOT_FOUND", new Integer(1)));
		System.out.println(getString("FAF$FOLDS"));
	}
//=======================================================================
} //End of Class ResourceMgr
