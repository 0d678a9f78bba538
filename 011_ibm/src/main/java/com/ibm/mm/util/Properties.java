package com.ibm.mm.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;

/**
 * Name/value pairs read from a properties stream.
 */
public class Properties extends NameValuePairs
{
	private final java.util.Properties properties = new java.util.Properties();

	/**
	 * Reads the name/value pairs from the stream in the format of java.util.Properties.
	 */
	public void load(InputStream in) throws IOException
	{
		if (in == null)
			throw new IOException("no properties stream"); //$NON-NLS-1$
		try
		{
			properties.load(in);
		}
		finally
		{
			in.close();
		}
	}

	public int size()
	{
		return properties.size();
	}

	public Iterator names()
	{
		return properties.keySet().iterator();
	}

	protected String[] getValues(String name)
	{
		String value = properties.getProperty(name);
		return (value == null) ? null : new String[] { value };
	}
}
