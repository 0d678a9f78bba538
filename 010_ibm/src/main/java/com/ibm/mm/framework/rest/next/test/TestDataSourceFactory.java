/*
 * Factory for Atom data sources. It captures the shared AtomXMLReaderFactoryImpl singleton once at
 * construction and passes itself as Parameters to each AtomDataSource it creates. Each
 * AtomXmlReader later gets its content handler from that captured factory. The arguments to
 * newSource do not affect the result and are only logged at FINER.
 */
package com.ibm.mm.framework.rest.next.test;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.mashups.atom.AtomXMLReaderFactory;
import com.ibm.portal.resolver.data.DataSource;
import com.ibm.portal.resolver.data.DataSourceFactoryEx;
import com.ibm.mm.atom.AtomXMLReaderFactoryImpl;

import java.io.IOException;
import java.net.URI;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class TestDataSourceFactory implements DataSourceFactoryEx,
		AtomDataSource.Parameters {
	protected static final String COPYRIGHT = "Licensed Materials - Property of Example Corp, , (C) 5724-U69 Copyright Example Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	private static final String LOG_CLASS = TestDataSourceFactory.class
			.getName();
	private static final Level LOG_LEVEL = Level.FINER;
	private static final Logger LOGGER = Logger.getLogger(LOG_CLASS);
	private final AtomXMLReaderFactory atomFactory;

	public TestDataSourceFactory() throws IOException {
		boolean loggable = LOGGER.isLoggable(LOG_LEVEL);
		if (loggable)
			LOGGER.entering(LOG_CLASS, "TestDataSourceFactory()", new Object[0]);
		// Fixed for this factory's lifetime and returned by getAtomXMLReaderFactory.
		this.atomFactory = AtomXMLReaderFactoryImpl.SINGLETON;
		if (loggable)
			LOGGER.exiting(LOG_CLASS, "TestDataSourceFactory()");
	}

	public DataSource newSource(URI uri, String verb,
			Map<String, String[]> params, Context ctx)
			throws IOException {
		boolean loggable = LOGGER.isLoggable(LOG_LEVEL);
		if (loggable) {
			LOGGER.entering(LOG_CLASS, "newSource(uri, verb, params, ctx)",
					new Object[] { uri, verb, params, ctx });
		}
		if (loggable) {
			// Calls ctx.getClass() only when FINER logging is on, so a null ctx fails only in that
			// case.
			LOGGER.log(LOG_LEVEL, "XXXXXXX " + ctx.getClass().getName());
		}
		AtomDataSource dataSource;
		// A new source is built on every call with no caching, and every source shares this
		// factory's reader factory.
		dataSource = new AtomDataSource(this);

		if (loggable) {
			LOGGER.exiting(LOG_CLASS, "newSource(uri, verb, params, ctx)");
		}
		return dataSource;
	}

	public AtomXMLReaderFactory getAtomXMLReaderFactory() {
		return this.atomFactory;
	}
}
