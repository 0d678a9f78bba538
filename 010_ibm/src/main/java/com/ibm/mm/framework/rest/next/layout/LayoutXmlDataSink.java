/*
 * Takes a layout XML request body and applies it through a LayoutSinkContentHandler, which the
 * constructor registers on an Atom XML reader. reset must be called before parse. It passes the
 * URI, parameters and context to the handler and marks DELETE requests, for which parse returns an
 * empty response without reading the body. For any other method, parse feeds the body to the
 * reader and returns the response source that the handler built.
 */
package com.ibm.mm.framework.rest.next.layout;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.mashups.model.provider.NavigationModelControllerProvider;
import com.ibm.mashups.model.provider.NavigationModelProvider;
import com.ibm.mashups.model.provider.WidgetModelControllerProvider;
import com.ibm.mashups.model.provider.WidgetModelProvider;
import com.ibm.mashups.rest.next.AbstractDataSink;
import com.ibm.mm.framework.rest.next.ContextUtil;
import com.ibm.mm.framework.rest.next.EmptyResponseDataSource;
import com.ibm.mashups.atom.AtomXMLReader;
import com.ibm.mashups.atom.AtomXMLReaderFactory;
import com.ibm.portal.resolver.data.DataSource;
import com.ibm.portal.resolver.data.XmlDataSink;

import java.io.IOException;
import java.net.URI;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.xml.transform.Source;
import javax.xml.transform.TransformerException;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class LayoutXmlDataSink extends AbstractDataSink implements XmlDataSink {
	protected static final String COPYRIGHT = "Licensed Materials - Property of IBM, , "
			+ "(C) 5724-U69 Copyright IBM Corp. 2008, 2010 - All Rights reserved. "
			+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted "
			+ "by GSA ADP Schedule Contract with IBM Corp.";
	protected final NavigationModelProvider iNavigationModelProvider;
	protected final NavigationModelControllerProvider iNavigationModelControllerProvider;
	private final WidgetModelProvider iWidgetModelProvider;
	private final WidgetModelControllerProvider iWidgetModelControllerProvider;
	protected final AtomXMLReaderFactory iAtomFactory;
	/**
	 * The reader and the handler are created once per sink and reused for every reset and parse on
	 * this sink.
	 */
	protected AtomXMLReader _xmlReader;
	protected LayoutSinkContentHandler _layoutSinkContentHandler;
	protected boolean _skipParsing;

	public LayoutXmlDataSink(
			NavigationModelProvider iNavigationModelProvider,
			NavigationModelControllerProvider iNavigationModelControllerProvider,
			WidgetModelProvider iWidgetModelProvider,
			WidgetModelControllerProvider iWidgetModelControllerProvider,
			AtomXMLReaderFactory iAtomFactory) throws SAXException {
		this.iNavigationModelProvider = iNavigationModelProvider;
		this.iNavigationModelControllerProvider = iNavigationModelControllerProvider;
		this.iWidgetModelProvider = iWidgetModelProvider;
		this.iWidgetModelControllerProvider = iWidgetModelControllerProvider;
		this.iAtomFactory = iAtomFactory;

		// Create AtomXMLReader
		_xmlReader = this.iAtomFactory.createAtomXMLReader();

		// Create the content handler and register it with the AtomXMLReader
		_layoutSinkContentHandler = new LayoutSinkContentHandler(
				this.iNavigationModelProvider,
				this.iNavigationModelControllerProvider,
				this.iWidgetModelProvider, this.iWidgetModelControllerProvider,
				this.iAtomFactory);
		_xmlReader.setAtomContentHandler(_layoutSinkContentHandler);
		_skipParsing = false;
	}

	public DataSource parse(Source source, String arg1)
			throws TransformerException, SAXException, IOException {
		// The flag is set by reset for DELETE requests.
		if (_skipParsing) {
			return new EmptyResponseDataSource(); // do not parse the response
		} else {
			// Obtain the InputSource from the Source object
			InputSource inputSource = getInputSource(source);

			// Parse the input with the content handler
			if (inputSource != null) {
				_xmlReader.parse(inputSource);
			}

			return _layoutSinkContentHandler.getResponseDataSource();
		}
	}

	public void reset(URI uri, String profileLabel,
			Map<String, String[]> parameters, String target, Context context) {
		try {
			// The flag is cleared first, so a DELETE earlier on this reused sink does not cause
			// the next request's body to be skipped.
			_skipParsing = false;
			_layoutSinkContentHandler.reset(uri, profileLabel, parameters,
					target, context);

			// Optimize HTTP DELETE method processing
			HttpServletRequest request = ContextUtil.getRequest(context);

			// The method is compared without regard to case. The handler has already been reset at
			// this point, even for DELETE.
			if (request.getMethod().equalsIgnoreCase("DELETE")) {
				_skipParsing = true;
			}
		} catch (Exception e) {
			// Any exception from the handler reset or the method lookup, such as a
			// NullPointerException for a null request, is rethrown wrapped in an unchecked
			// RuntimeException.
			throw new RuntimeException(e);
		}
	}

	/**
	 * Nothing is released here; the reader and the handler stay with the sink.
	 */
	@Override
	public void dispose() {

	}
}
