package com.ibm.gcs.parsetools.trlxml;

import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Turns an annotation element into a dictionary: each attribute under its name, and each child
 * element's flattened text under the child's name.
 */
public class DictionaryMaker
{
	public static Map makeDictionary(Element element)
	{
		Map map = new HashMap();
		NamedNodeMap attrs = element.getAttributes();
		for (int i = 0; i < attrs.getLength(); i++)
			map.put(attrs.item(i).getNodeName(), attrs.item(i).getNodeValue());
		for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling())
		{
			if (child.getNodeType() == Node.ELEMENT_NODE)
				map.put(child.getNodeName(), Flattener.cleanupMarkupTags(child));
			else if (child.getNodeType() == Node.CDATA_SECTION_NODE || child.getNodeType() == Node.TEXT_NODE)
			{
				String text = Flattener.cleanupMarkupTags(child);
				if (text.length() > 0)
					map.put("text", text);
			}
		}
		return map;
	}
}
