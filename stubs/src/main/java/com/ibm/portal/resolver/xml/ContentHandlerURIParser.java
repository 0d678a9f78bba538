// Stand-in for the portal resolver framework's com.ibm.portal.resolver.xml.ContentHandlerURIParser (vendor code, not on Maven Central).
package com.ibm.portal.resolver.xml;

import org.xml.sax.XMLReader;

/**
 * Reads the URIs that a content handler response names; the mashup server creates none.
 */
public interface ContentHandlerURIParser extends XMLReader {
}
