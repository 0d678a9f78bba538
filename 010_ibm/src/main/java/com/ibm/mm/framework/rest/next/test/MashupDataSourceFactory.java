/*
 * Creates mashup XML data sources from a URI. It takes the text after the URI's last colon as an
 * id, stores it in a TestInputSource, and pairs that with this factory acting as Parameters. When
 * the source is later parsed, XmlReader obtains its sitemap handler through
 * getMashupXMLReaderFactory and turns the id into sitemap entries. Mode, params and ctx are only
 * logged.
 */
package com.ibm.mm.framework.rest.next.test;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.portal.resolver.data.DataSource;
import com.ibm.portal.resolver.data.DataSourceFactoryEx;
import com.ibm.portal.resolver.mashup.MashupXMLReaderFactory;
import com.ibm.wps.resolver.mashup.MashupXMLReaderFactoryImpl;

import java.io.IOException;
import java.net.URI;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class MashupDataSourceFactory implements DataSourceFactoryEx,
		MashupXmlDataSource.Parameters {
	protected static final String COPYRIGHT = "Licensed Materials - Property of Example Corp, , (C) 5724-U69 Copyright Example Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	private static final String LOG_CLASS = MashupDataSourceFactory.class
			.getName();
	private static final Level LOG_LEVEL = Level.FINER;
	private static final Logger LOGGER = Logger.getLogger(LOG_CLASS);

	public DataSource newSource(URI uri, String mode,
			Map<String, String[]> params, Context ctx)
			throws IOException {
		// Checked once, so the FINER entry and exit records are written only when that level is
		// enabled.
		boolean loggable = LOGGER.isLoggable(LOG_LEVEL);
		if (loggable)
			LOGGER.entering(LOG_CLASS, "newSource(uri, mode, params, ctx)",
					new Object[] { uri, mode, params, ctx });
		String id = uri.toString();
		// For "x:page:abc" the last colon is at index 6, so start is 7 and the id is "abc". With
		// no colon, lastIndexOf gives -1, start is 0, and the whole URI string becomes the id.
		int start = id.lastIndexOf(":") + 1;
		id = id.substring(start);

		TestInputSource inputSource = new TestInputSource();
		inputSource.setId(id);

		MashupXmlDataSource dataSource = new MashupXmlDataSource(
				this, inputSource);

		if (loggable)
			LOGGER.exiting(LOG_CLASS, "newSource(uri, mode, params, ctx)");
		return dataSource;
	}

	/**
	 * Returns the same shared factory instance on every call.
	 */
	public MashupXMLReaderFactory getMashupXMLReaderFactory() {
		return MashupXMLReaderFactoryImpl.SINGLETON;
	}
}
