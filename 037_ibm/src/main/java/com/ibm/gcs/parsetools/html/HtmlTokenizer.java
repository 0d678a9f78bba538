package com.ibm.gcs.parsetools.html;

import com.ibm.gcs.parsetools.MyStringBuffer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PushbackReader;
import java.io.UnsupportedEncodingException;

/**
 * Splits an HTML stream into tag, text, comment and character-data tokens. The body of a script
 * or style element, and of a CDATA section, comes as one character-data token. Processing
 * instructions are skipped, a '<' that starts no tag becomes "&lt;" (also in character data), and
 * the '/' of an empty-element tag ("<br/>") is dropped.
 */
public class HtmlTokenizer
{
	private PushbackReader in;
	private String rawTextEnd = null;

	/** Reads the stream as ISO-8859-1. */
	public HtmlTokenizer(InputStream stream)
	{
		in = new PushbackReader(new BufferedReader(new InputStreamReader(stream, java.nio.charset.StandardCharsets.ISO_8859_1)), 16);
	}

	public HtmlTokenizer(InputStream stream, String encoding) throws UnsupportedEncodingException
	{
		in = new PushbackReader(new BufferedReader(new InputStreamReader(stream, encoding)), 16);
	}

	/** @return the next token, or null at the end of the input */
	public HtmlToken nextToken() throws IOException
	{
		while (true)
		{
			if (rawTextEnd != null)
			{
				String end = rawTextEnd;
				rawTextEnd = null;
				String body = readUntil(end, true);
				if (body.trim().length() > 0)
					return new HtmlCDATAToken(new MyStringBuffer(body.replace("<", "&lt;")));
			}
			int c = in.read();
			if (c == -1)
				return null;
			if (c != '<' || !tagFollows())
			{
				MyStringBuffer sb = new MyStringBuffer();
				boolean blank = true;
				while (c != -1 && (c != '<' || !tagFollows()))
				{
					if (c == '<')
						sb.append("&lt;");
					else
						sb.append((char) c);
					if (!Character.isWhitespace((char) c))
						blank = false;
					c = in.read();
				}
				if (c != -1)
					in.unread(c);
				if (!blank)
					return new HtmlTextToken(sb);
				continue;
			}
			if (lookingAt("!--"))
			{
				String body = readUntil("-->", false);
				return new HtmlCommentToken(new MyStringBuffer("<!--" + body + "-->"));
			}
			if (lookingAt("![CDATA["))
			{
				String body = readUntil("]]>", false);
				return new HtmlCDATAToken(new MyStringBuffer(body.replace("<", "&lt;")));
			}
			int next = in.read();
			in.unread(next);
			if (next == '?')
			{
				readUntil(">", false);
				continue;
			}
			HtmlTagToken tag = new HtmlTagToken(readTag());
			String name = tag.getElementName();
			if (name != null && (name.equalsIgnoreCase("script") || name.equalsIgnoreCase("style")))
				rawTextEnd = "</" + name.toLowerCase();
			return tag;
		}
	}

	/** Reads a tag after its '<' up to the closing '>', keeping quoted values whole. */
	private MyStringBuffer readTag() throws IOException
	{
		MyStringBuffer sb = new MyStringBuffer("<");
		char quote = 0;
		char last = 0;
		int c;
		while ((c = in.read()) != -1)
		{
			if (quote != 0)
			{
				if (c == quote)
					quote = 0;
			}
			else if (c == '>')
				break;
			else if ((c == '"' || c == '\'') && last == '=')
				quote = (char) c;
			if (!Character.isWhitespace((char) c))
				last = (char) c;
			sb.append((char) c);
		}
		String s = sb.toString();
		if (s.endsWith("/") && s.length() > 2 && s.charAt(1) != '/')
			sb = new MyStringBuffer(s.substring(0, s.length() - 1));
		return sb.append('>');
	}

	/** After a '<': true when a tag, comment or declaration starts there. */
	private boolean tagFollows() throws IOException
	{
		int next = in.read();
		if (next == -1)
			return false;
		in.unread(next);
		return Character.isLetter((char) next) || next == '/' || next == '!' || next == '?';
	}

	/** Consumes s if the input continues with it. */
	private boolean lookingAt(String s) throws IOException
	{
		char[] buf = new char[s.length()];
		int n = 0;
		while (n < buf.length)
		{
			int c = in.read();
			if (c == -1)
				break;
			buf[n++] = (char) c;
			if (Character.toUpperCase((char) c) != s.charAt(n - 1))
				break;
		}
		if (n == buf.length && new String(buf).equalsIgnoreCase(s))
			return true;
		in.unread(buf, 0, n);
		return false;
	}

	/**
	 * Reads up to the end string (consumed, unless keepEnd) or the end of the input and returns
	 * the text before it.
	 */
	private String readUntil(String end, boolean keepEnd) throws IOException
	{
		StringBuilder sb = new StringBuilder();
		int c;
		while ((c = in.read()) != -1)
		{
			sb.append((char) c);
			if (sb.length() >= end.length()
				&& sb.substring(sb.length() - end.length()).equalsIgnoreCase(end))
			{
				sb.setLength(sb.length() - end.length());
				if (keepEnd)
					in.unread(end.toCharArray());
				return sb.toString();
			}
		}
		return sb.toString();
	}
}
