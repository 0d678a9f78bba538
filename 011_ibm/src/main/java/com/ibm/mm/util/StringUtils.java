package com.ibm.mm.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.UnsupportedEncodingException;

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

	/**
	 * Decodes what JavaScript's <tt>escape()</tt> encodes: <tt>%uXXXX</tt> is one character,
	 * runs of <tt>%XX</tt> are bytes of UTF-8; other characters stay.
	 */
	public static String decodeJavascriptEncodedChars(String str) throws UnsupportedEncodingException
	{
		if (str == null)
			return null;
		StringBuilder result = new StringBuilder(str.length());
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		int i = 0;
		while (i < str.length()) {
			char c = str.charAt(i);
			if (c == '%' && i + 1 < str.length() && str.charAt(i + 1) == 'u' && isHex(str, i + 2, 4)) {
				flush(bytes, result);
				result.append((char) Integer.parseInt(str.substring(i + 2, i + 6), 16));
				i += 6;
			} else if (c == '%' && isHex(str, i + 1, 2)) {
				bytes.write(Integer.parseInt(str.substring(i + 1, i + 3), 16));
				i += 3;
			} else {
				flush(bytes, result);
				result.append(c);
				i++;
			}
		}
		flush(bytes, result);
		return result.toString();
	}

	private static boolean isHex(String str, int begin, int count)
	{
		if (begin + count > str.length())
			return false;
		for (int i = begin; i < begin + count; i++) {
			if (Character.digit(str.charAt(i), 16) < 0)
				return false;
		}
		return true;
	}

	private static void flush(ByteArrayOutputStream bytes, StringBuilder result) throws UnsupportedEncodingException
	{
		if (bytes.size() > 0) {
			result.append(bytes.toString("UTF-8")); //$NON-NLS-1$
			bytes.reset();
		}
	}
}
