package com.ibm.mm.util;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

/**
 * Decodes %XX escapes whose bytes form UTF-8 text.
 */
public class URLUTF8Decoder
{
	/**
	 * Replaces each run of %XX escapes by the UTF-8 characters its bytes encode. Other characters,
	 * '+' included, and a '%' not followed by two hex digits stay as they are.
	 */
	public static String unescape(String s)
	{
		if (s == null || s.indexOf('%') < 0)
			return s;
		StringBuffer sb = new StringBuffer(s.length());
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		int i = 0;
		while (i < s.length())
		{
			char c = s.charAt(i);
			if (c == '%' && i + 2 < s.length() && Character.digit(s.charAt(i + 1), 16) >= 0
					&& Character.digit(s.charAt(i + 2), 16) >= 0)
			{
				bytes.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
				i += 3;
				continue;
			}
			flush(bytes, sb);
			sb.append(c);
			i++;
		}
		flush(bytes, sb);
		return sb.toString();
	}

	private static void flush(ByteArrayOutputStream bytes, StringBuffer sb)
	{
		if (bytes.size() > 0)
		{
			try
			{
				sb.append(bytes.toString("UTF-8")); //$NON-NLS-1$
			}
			catch (UnsupportedEncodingException e)
			{
				// UTF-8 is always supported
			}
			bytes.reset();
		}
	}
}
