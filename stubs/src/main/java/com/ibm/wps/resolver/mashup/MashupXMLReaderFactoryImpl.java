// Stand-in for the portal resolver framework's com.ibm.wps.resolver.mashup.MashupXMLReaderFactoryImpl (vendor code, not on Maven Central).
package com.ibm.wps.resolver.mashup;

import com.ibm.portal.resolver.mashup.DefaultMashupSitemapContentHandler;
import com.ibm.portal.resolver.mashup.MashupXMLReaderFactory;

import org.xml.sax.ContentHandler;

/**
 * Creates the site map handlers of the mashup resolver.
 */
public final class MashupXMLReaderFactoryImpl implements MashupXMLReaderFactory {

	public static final MashupXMLReaderFactoryImpl SINGLETON = new MashupXMLReaderFactoryImpl();

	public DefaultMashupSitemapContentHandler createMashupSitemapContentHandler(ContentHandler delegate) {
		return new DefaultMashupSitemapContentHandler(delegate);
	}
}
