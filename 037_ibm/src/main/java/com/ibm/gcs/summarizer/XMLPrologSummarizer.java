/*
 * Fills a caller-supplied DOM element with a prolog describing one summarization. It first adds
 * fixed metadata children: gatherer id, gathering date, summary URL, original URL, maker class,
 * source modification date, MIME type, parse state and its comments. An optional
 * resource_properties block of name/value pairs follows. Every tag name passes through getTag,
 * which maps the constant keys through the tags bundle and normalizes the result, while
 * createElement builds each text-only child. A comparator ordering elements by tag name is also
 * exposed.
 */
package com.ibm.gcs.summarizer;

import com.ibm.gcs.nls.SummarizerTagsBundle;
import com.ibm.gcs.resourcepool.Resource;
import com.ibm.gcs.util.jdp.NotImplementedException;

import java.util.Comparator;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.MissingResourceException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public final class XMLPrologSummarizer
{
	//  Sort Element records by their tag name.
	static class TagNameComparator
	implements Comparator
	{
		public boolean equals(Object obj)
		{
			return (super.equals(obj));
		}

		/**
		 * Casts both arguments to Element, so any other type throws ClassCastException; ordering
		 * is the case-sensitive String.compareTo of the tag names.
		 */
		public int compare(Object obj1, Object obj2)
		{
			return (((Element) obj1).getTagName().
					   compareTo(((Element) obj2).getTagName()));
		}
	}

	public static Element getPrologSummary(Summarizable source,
			SummaryMaker maker, SummaryContainer dest, Element elem) {
		// New nodes are created by the owner document of elem so they can be appended to it;
		// children are added to elem in a fixed order and the same element is returned.
		Document doc = elem.getOwnerDocument();
		SummarizerTagsBundle tb = (SummarizerTagsBundle) Summarizer.getTagsBundle();
		Resource res = source.getResource();
		String value;

		elem.appendChild(
		createElement(getTag(GATHERER, tb),
				GATHERER_ID, doc));
		elem.appendChild(createElement(
				getTag(GATHERED_ON, tb), dest.getDate().toString(), doc));
		elem.appendChild(createElement(getTag(RESOURCE, tb), dest.getURLString(),
				doc));
		elem.appendChild(createElement(getTag(ORIGINAL_URL, tb),
				res.getURLContainer().getURLString(), doc));
		elem.appendChild(createElement(getTag(SUMMARIZER, tb),
				maker.getClass().getName(), doc));
		// A missing modification date becomes NOT_KNOWN and an unsupported one NOT_IMPLEMENTED, so
		// the SourceModifiedDate element is always written.
		try {
			value = res.getDateModified();
			value = value == null ? NOT_KNOWN : value;
		}
		catch (NotImplementedException ex) {
			value = NOT_IMPLEMENTED;
		}
		elem.appendChild(createElement(getTag(SOURCE_MODIFIED_ON, tb), value, doc));
		elem.appendChild(createElement(getTag(MIME_TYPE, tb),
				res.getContentType().toString(), doc));
		// The parse state is an index into parseStateStrings; a value outside that array throws
		// ArrayIndexOutOfBoundsException.
		elem.appendChild(createElement(getTag(SOURCE_STRUCTURE, tb),
				Summarizable.parseStateStrings[source.getParseState()], doc));
		elem.appendChild(createElement(getTag(GCS_COMMENTS, tb),
				String.valueOf(source.getParseStateComments()), doc));
		Hashtable props = res.getAllProperties();
		// A null table omits the properties block entirely, while an empty one still yields an
		// empty resource_properties element.
		if (props != null) {
			Node propertiesNode = doc.createElement(getTag(RESOURCE_PROPERTIES, tb));
			elem.appendChild(propertiesNode);
			Enumeration keys = props.keys();
			Enumeration values = props.elements();
			String tagProperty = getTag(RESOURCE_PROPERTY, tb);
			String tagName = getTag(FIELD_NAME, tb);
			String tagValue = getTag(FIELD_VALUE, tb);
			// Keys and values are pulled from two enumerations in step, relying on both walking
			// the table in the same order; a key or value that is not a String throws
			// ClassCastException.
			while (keys.hasMoreElements()) {
				Node nameValuePairNode = doc.createElement(tagProperty);
				propertiesNode.appendChild(nameValuePairNode);
				nameValuePairNode.appendChild(createElement(tagName,
						(String) keys.nextElement(), doc));
				nameValuePairNode.appendChild(createElement(tagValue,
						(String) values.nextElement(), doc));
			}
		}
		return elem;
	}

	// Create an <elementName> with the value <content> in the specified
	// Document.
	// The caller is responsible for appending it at its appropriate location.
	static Element createElement(String elementName, String content, Document doc) {
		Element retElement = doc.createElement(elementName);
		retElement.appendChild(doc.createTextNode(content));
		return retElement;
	}

	public static final Comparator tagnameComparator = new TagNameComparator();

	public static final String GATHERER = "Gatherer";
	public static final String GATHERED_ON = "GatheredOn";
	public static final String RESOURCE = "Resource";
	public static final String ORIGINAL_URL = "original_url";
	public static final String SUMMARIZER = "Summarizer";
	public static final String SOURCE_MODIFIED_ON = "SourceModifiedDate";
	public static final String MIME_TYPE = "MimeType";
	public static final String SOURCE_STRUCTURE = "SourceStructure";
	public static final String GCS_COMMENTS = "GCSComments";
	public static final String GATHERER_ID = "GrandCentralStation Gatherer";
	public static final String NOT_KNOWN = "[not known]";
	public static final String NOT_IMPLEMENTED = "[not implemented exception]";
	public static final String RESOURCE_PROPERTIES = "resource_properties";
	public static final String RESOURCE_PROPERTY = "property";
	public static final String FIELD_NAME = "name";
	public static final String FIELD_VALUE = "value";


/**
 * Looks up the localized tag for a key, keeping the key itself when the bundle lacks it, then
 * turns hyphens into underscores and drops everything up to the first colon. For example, a bundle
 * value of "gcs:source-date" becomes "source_date", and "a:b:c" becomes "b:c".
 */
private static String getTag(String tagname, SummarizerTagsBundle tb) {
	try {
		tagname = tb.getString(tagname);
	} catch (MissingResourceException ex) {
		; // value of tagname remains the same
	}
	tagname = tagname.replace('-', '_');

	/*
	 * Remove the colon and use the part after it.
	 */
	int colonOffset = tagname.indexOf(":");
	if( colonOffset != -1)
		tagname = tagname.substring(colonOffset+1,tagname.length());

	return tagname;
}
}
