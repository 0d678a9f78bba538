package com.ibm.gcs.parsetools.html;

import com.ibm.gcs.parsetools.MyStringBuffer;

import java.util.Map;

/**
 * A link tag found by LinkTokenizer: its name, its attributes, the link attributes (urls) and,
 * when asked for, the text up to its end tag.
 */
public class LinkToken extends HtmlToken
{
	private String name;
	private Map attributes;
	private Map urls;
	private String content;

	LinkToken(MyStringBuffer sb, String name, Map attributes, Map urls, String content, boolean error)
	{
		super(sb);
		this.name = name;
		this.attributes = attributes;
		this.urls = urls;
		this.content = content;
		this.error = error;
	}

	public String getName()
	{
		return name;
	}

	public Map getAttributes()
	{
		return attributes;
	}

	public Map getUrls()
	{
		return urls;
	}

	public String getContent()
	{
		return content;
	}
}
