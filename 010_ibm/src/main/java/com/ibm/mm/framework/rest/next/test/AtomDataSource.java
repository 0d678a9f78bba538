/*
 * XML data source that produces a new AtomXmlReader on each request. The reader ignores its input
 * and emits a fixed empty Atom feed.
 */
package com.ibm.mm.framework.rest.next.test;

import com.ibm.portal.resolver.data.XmlDataSource;
import com.ibm.portal.resolver.helper.DefaultDataSource;

import java.io.IOException;

import javax.xml.transform.Source;
import javax.xml.transform.TransformerException;
import javax.xml.transform.sax.SAXSource;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class AtomDataSource extends DefaultDataSource implements XmlDataSource {
	private final Parameters params;

	public AtomDataSource(Parameters params) {
		this.params = params;
	}

	public Source getSource() throws TransformerException, SAXException,
			IOException {
		// The InputSource is empty because AtomXmlReader.parse never reads it. A fresh reader per
		// call keeps each transformation separate.
		return new SAXSource(new AtomXmlReader(this.params), new InputSource());
	}

	/**
	 * Extends the reader's parameters, so one object can configure both the source and its reader.
	 */
	public static abstract interface Parameters extends
			AtomXmlReader.Parameters {
	}
}
