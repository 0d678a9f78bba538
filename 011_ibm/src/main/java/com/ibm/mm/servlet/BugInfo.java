/*
 * Fetches one bug record as XML from a bug tracker over HTTP when constructed, and copies four
 * values into an ordered map whose keys and order match keys. findBug keeps every BugInfo it
 * creates in a static map, so a second lookup of the same id returns the same object without
 * another fetch. If parser setup, parsing or I/O fails, the stack trace is printed, attributes
 * stays empty, and the object is still cached.
 */
package com.ibm.mm.servlet;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

public class BugInfo
{

	private String id;
	
	public Map<String, String> attributes = new LinkedHashMap<String, String>();
	
	/**
	 * Same names, in the same order, as the constructor uses for attributes, so iterating this
	 * array reads the map in its insertion order.
	 */
	public static String[] keys = 
	{
		"ID",
		"Priority",
		"Assigned To",
		"Description"
	};
	
	/**
	 * Shared by all callers for the life of the class; entries are only added, never removed or
	 * refreshed.
	 */
	private static Map<String, BugInfo> allBugs = new LinkedHashMap<String, BugInfo>();
	
	/**
	 * A cache miss runs the constructor, so the first call for an id blocks on a network fetch;
	 * later calls reuse that result even if the fetch failed.
	 */
	public static BugInfo findBug(final String bugId)
	{
		// Check existing bugs..
		if (allBugs.containsKey(bugId))
		{
			return allBugs.get(bugId);
		}
		BugInfo bug = new BugInfo(bugId);
		allBugs.put(bugId, bug);
		return bug;
	}
	
	/**
	 * Same host and page as the constructor's fetch, but without ctype=xml.
	 */
	public String generateBugURL()
	{
		return "http://bugtracker.example:8081/bugs/show_bug.cgi?id=" + id;
	}
	
	/**
	 * Uses the first element with the tag and returns "N/A" when there is none. Otherwise it
	 * returns the trimmed value of that element's first child, or an empty string when it has none.
	 */
	private String getText(Document doc, String tag)
	{
		Node node;
		node = doc.getElementsByTagName(tag).item(0);
		if (node == null)
		{
			return "N/A";
		}
		
		node = node.getChildNodes().item(0);
		if (node == null)
		{
			return "";
		}
		return node.getNodeValue().trim();
	}
	
	/**
	 * DOM getAttribute gives "" when the element exists but lacks the attribute, so "N/A" only
	 * marks a missing element.
	 */
	private String getAttribute(Document doc, String tag, String attribute)
	{
		Element element;
		element = (Element) doc.getElementsByTagName(tag).item(0);
		if (element == null)
		{
			return "N/A";
		}
		
		return element.getAttribute(attribute);
	}
	
	public BugInfo(String id)
	{
		this.id = id;
		// The ctype=xml form of the bug page is what the DOM parse below reads.
		String bugURL = "http://bugtracker.example:8081/bugs/show_bug.cgi?ctype=xml&id=" + id;
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		
		DocumentBuilder db;
		Document doc;
		
		try
		{
			// do not resolve external entities or DTDs from the fetched document
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			dbf.setExpandEntityReferences(false);
			db = dbf.newDocumentBuilder();
			// parse(String) treats the string as a URI and reads the document from it.
			doc = db.parse(bugURL);
			// Merges adjacent text nodes, so getText's first child holds an element's whole text.
			doc.getDocumentElement().normalize();
			attributes.put("ID", id);
			attributes.put("Priority", getText(doc, "priority"));
			// The assignee comes from the name attribute, not the element text.
			attributes.put("Assigned To", getAttribute(doc, "assigned_to", "name"));
			attributes.put("Description", getText(doc, "short_desc"));
		}
		catch (ParserConfigurationException e)
		{
			e.printStackTrace();
		}
		catch (SAXException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}
}
