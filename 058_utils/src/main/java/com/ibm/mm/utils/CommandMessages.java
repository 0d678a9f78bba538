package com.ibm.mm.utils;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Command line messages, looked up by the keys of {@link CommandMessageKey}.
 */
public class CommandMessages
{
	private static final String BUNDLE_NAME = "com.ibm.mm.utils.CommandMessages"; //$NON-NLS-1$

	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

	private CommandMessages()
	{
	}

	/**
	 * Returns the message for key with {0}, {1}... filled from args, or !key! if there is no such
	 * message.
	 */
	public static String getString(String key, Object... args)
	{
		try
		{
			return MessageFormat.format(RESOURCE_BUNDLE.getString(key), args);
		}
		catch (MissingResourceException e)
		{
			return '!' + key + '!';
		}
	}
}
