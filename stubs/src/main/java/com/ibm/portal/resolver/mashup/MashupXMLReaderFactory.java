// Stand-in for the portal resolver framework's com.ibm.portal.resolver.mashup.MashupXMLReaderFactory (vendor code, not on Maven Central).
package com.ibm.portal.resolver.mashup;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

/**
 * Creates the handlers that write mashup site maps.
 */
public interface MashupXMLReaderFactory {

	public DefaultMashupSitemapContentHandler createMashupSitemapContentHandler(ContentHandler delegate) throws SAXException;
}
