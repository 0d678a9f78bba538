/*
 * XML data source holding reader parameters and a TestInputSource. Its getSource pairs a fresh
 * XmlReader with that input source, so parsing emits a sitemap built from the stored id.
 */
package com.ibm.mm.framework.rest.next.test;

import com.ibm.portal.resolver.data.XmlDataSource;
import com.ibm.portal.resolver.helper.DefaultDataSource;

import java.io.IOException;

import javax.xml.transform.Source;
import javax.xml.transform.TransformerException;
import javax.xml.transform.sax.SAXSource;

import org.xml.sax.SAXException;

public class MashupXmlDataSource extends DefaultDataSource implements
		XmlDataSource {
	private final Parameters params;
	private final TestInputSource inputSource;

	public MashupXmlDataSource(Parameters params,
			TestInputSource inputSource) {
		this.params = params;
		this.inputSource = inputSource;
	}

	public Source getSource() throws TransformerException, SAXException,
			IOException {
		// The stored input source is passed on unchanged. XmlReader.parse casts it back to
		// TestInputSource to read the id.
		return new SAXSource(new XmlReader(this.params), this.inputSource);
	}

	/**
	 * Exists so one object can configure both this source and its XmlReader.
	 */
	public static abstract interface Parameters extends XmlReader.Parameters {
	}
}
