// Stand-in for the portal resolver framework's com.ibm.portal.resolver.mashup.DefaultMashupSitemapContentHandler (vendor code, not on Maven Central).
package com.ibm.portal.resolver.mashup;

import java.net.URI;
import java.util.Map;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * Writes a site map, a list of entries (a URI, a mode and parameters), as SAX events to a content handler.
 */
public class DefaultMashupSitemapContentHandler {

	public static final String NS = "http://www.ibm.com/xmlns/prod/websphere/portal/mashup/sitemap";

	private final ContentHandler delegate;

	public DefaultMashupSitemapContentHandler(ContentHandler delegate) {
		this.delegate = delegate;
	}

	public void startDocument() throws SAXException {
		delegate.startDocument();
		delegate.startPrefixMapping("", NS);
	}

	public void endDocument() throws SAXException {
		delegate.endPrefixMapping("");
		delegate.endDocument();
	}

	public void startSiteMap() throws SAXException {
		delegate.startElement(NS, "sitemap", "sitemap", new AttributesImpl());
	}

	public void endSiteMap() throws SAXException {
		delegate.endElement(NS, "sitemap", "sitemap");
	}

	public void sitemapEntry(URI uri, String mode, Map<String, String[]> parameters) throws SAXException {
		AttributesImpl atts = new AttributesImpl();
		atts.addAttribute("", "uri", "uri", "CDATA", uri.toString());
		atts.addAttribute("", "mode", "mode", "CDATA", mode);
		delegate.startElement(NS, "entry", "entry", atts);
		for (Map.Entry<String, String[]> param : parameters.entrySet()) {
			for (String value : param.getValue()) {
				AttributesImpl p = new AttributesImpl();
				p.addAttribute("", "name", "name", "CDATA", param.getKey());
				p.addAttribute("", "value", "value", "CDATA", value);
				delegate.startElement(NS, "param", "param", p);
				delegate.endElement(NS, "param", "param");
			}
		}
		delegate.endElement(NS, "entry", "entry");
	}
}
