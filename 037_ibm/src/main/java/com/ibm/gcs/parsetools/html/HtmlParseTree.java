package com.ibm.gcs.parsetools.html;

import com.ibm.gcs.parsetools.xml.XmlParseTree;

import java.util.Hashtable;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Parse tree of an HTML page: the page as a DOM document (made well-formed by HtmlFilter) and the
 * parts of it that the summarizers read, taken out by HtmlParser.
 */
public class HtmlParseTree extends XmlParseTree
{
	/** A frame: first is its name, second its src. */
	public static class Pair
	{
		public Object first;
		public Object second;

		public Pair(Object first, Object second)
		{
			this.first = first;
			this.second = second;
		}
	}

	public String titleString;
	public Element address;
	public String baseURL;
	public NodeList anchors;
	public NodeList areas;
	public NodeList images;
	public NodeList iframes;
	public NodeList applets;
	public NodeList scripts;
	public NodeList serverSideScripts;
	public NodeList forms;
	public NodeList comments;
	public Pair[] frames;
	public Element noFrames;
	public String robotInfo;
	public String authors;
	public String keywords;
	public String pageDescription;
	public Element relatedTo;
	public Hashtable picsRatings;
	public String presentationText;
	public String encoding;

	public HtmlParseTree(Document doc, String encoding)
	{
		super(doc);
		this.encoding = encoding;
		super.encoding = encoding;
	}
}
