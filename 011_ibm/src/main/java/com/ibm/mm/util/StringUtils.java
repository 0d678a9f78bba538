package com.ibm.mm.util;

import java.io.File;

/**
 * String helpers.
 */
public class StringUtils
{
	/**
	 * The line separator of this platform.
	 */
	public static final String lineSeparator = System.getProperty("line.separator"); //$NON-NLS-1$

	/**
	 * Returns <tt>Boolean.TRUE</tt> for "true", <tt>Boolean.FALSE</tt> for "false" (case ignored), or
	 * <tt>null</tt> if the string can not be used for creating a <tt>Boolean</tt>.
	 */
	public static Boolean booleanOf(String str)
	{
		if (str == null)
			return null;
		str = str.trim();
		if ("true".equalsIgnoreCase(str)) //$NON-NLS-1$
			return Boolean.TRUE;
		if ("false".equalsIgnoreCase(str)) //$NON-NLS-1$
			return Boolean.FALSE;
		return null;
	}

	/**
	 * Replaces every occurrence of token in str with value. A <tt>null</tt> value leaves str as it is.
	 */
	public static String replace(String str, String token, String value)
	{
		if (str == null || token == null || token.length() == 0 || value == null)
			return str;
		StringBuffer buffer = new StringBuffer(str.length());
		int start = 0;
		int idx;
		while ((idx = str.indexOf(token, start)) >= 0)
		{
			buffer.append(str.substring(start, idx)).append(value);
			start = idx + token.length();
		}
		buffer.append(str.substring(start));
		return buffer.toString();
	}

	/**
	 * Returns the path of name below root; an absolute name is returned as it is.
	 */
	public static String pathOf(String root, String name)
	{
		if (new File(name).isAbsolute())
			return name;
		return new File(root, name).getPath();
	}
}
