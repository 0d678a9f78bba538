package com.ibm.gcs.parsetools.trlxml;

import com.ibm.gcs.parsetools.MyStringBuffer;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Flattens DOM nodes to their plain text: the markup is dropped and runs of white space become
 * one space.
 */
public class Flattener
{
	public static String cleanupMarkupTags(Node node)
	{
		MyStringBuffer sb = new MyStringBuffer();
		cleanupMarkupTags(node, sb);
		return sb.toString().trim();
	}

	/**
	 * The values of the element's attributes, except the one named, followed by its text.
	 */
	public static String cleanupMarkupTags(Element element, String skipAttribute)
	{
		MyStringBuffer sb = new MyStringBuffer();
		NamedNodeMap attrs = element.getAttributes();
		for (int i = 0; i < attrs.getLength(); i++)
		{
			Node attr = attrs.item(i);
			if (!attr.getNodeName().equals(skipAttribute))
				appendText(attr.getNodeValue(), sb);
		}
		cleanupMarkupTags(element, sb);
		return sb.toString().trim();
	}

	/** Appends the flattened text of node to sb. */
	public static void cleanupMarkupTags(Node node, MyStringBuffer sb)
	{
		if (node == null)
			return;
		switch (node.getNodeType())
		{
			case Node.TEXT_NODE:
			case Node.CDATA_SECTION_NODE:
			case Node.COMMENT_NODE:
				appendText(node.getNodeValue(), sb);
				break;
			default:
				for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling())
					if (child.getNodeType() != Node.COMMENT_NODE || node.getNodeType() == Node.COMMENT_NODE)
						cleanupMarkupTags(child, sb);
		}
	}

	private static void appendText(String text, MyStringBuffer sb)
	{
		if (text == null)
			return;
		for (int i = 0; i < text.length(); i++)
		{
			char c = text.charAt(i);
			if (Character.isWhitespace(c) || c == '\u00a0')
			{
				if (sb.length() > 0 && sb.charAt(sb.length() - 1) != ' ')
					sb.append(' ');
			}
			else
			{
				if (i == 0 && sb.length() > 0 && sb.charAt(sb.length() - 1) != ' ')
					sb.append(' ');
				sb.append(c);
			}
		}
	}
}
