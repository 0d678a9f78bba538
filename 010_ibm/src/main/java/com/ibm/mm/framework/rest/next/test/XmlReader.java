/*
 * SAX filter that ignores the content of the input it is asked to parse. It takes only the id
 * carried by a TestInputSource and emits a mashup sitemap with two download entries for that id.
 * The events go to a sitemap content handler that the supplied factory builds around this filter.
 */
package com.ibm.mm.framework.rest.next.test;

import com.ibm.portal.resolver.mashup.DefaultMashupSitemapContentHandler;
import com.ibm.portal.resolver.mashup.MashupXMLReaderFactory;
import com.ibm.wps.resolver.servlet.exceptions.URISyntaxIOException;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Collections;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.XMLFilterImpl;

public class XmlReader extends XMLFilterImpl {
	private final DefaultMashupSitemapContentHandler handler;

	public XmlReader(Parameters parameters) throws SAXException {
		this.handler = parameters.getMashupXMLReaderFactory()
				.createMashupSitemapContentHandler(this);
	}

	public void parse(InputSource source) throws SAXException,
			IOException {
		// Checked only when assertions are enabled. Otherwise a different InputSource type fails
		// at the cast with ClassCastException.
		assert (source instanceof TestInputSource);
		String id = ((TestInputSource) source).getId();

		try {
			this.handler.startDocument();

			this.handler.startSiteMap();

			// For id "abc" the two entries are "fragment:abc" and "fragment-media:abc/index.html",
			// each with action "download" and no attributes.
			this.handler.sitemapEntry(new URI("fragment:" + id), "download",
					Collections.EMPTY_MAP);

			this.handler.sitemapEntry(new URI("fragment-media:" + id + "/"
					+ "index.html"), "download", Collections.EMPTY_MAP);

			this.handler.endSiteMap();

			this.handler.endDocument();
		} catch (URISyntaxException e) {
			throw new URISyntaxIOException(e);
		}
	}

	public static abstract interface Parameters {
		public abstract MashupXMLReaderFactory getMashupXMLReaderFactory();
	}
}
