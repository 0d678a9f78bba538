/*
 * Creates WireXmlDataSource objects for reading wires, each built over the navigation model
 * provider found at construction and the shared Atom reader factory. newSource makes a new source
 * per call, resets it with the URI, mode, parameters and context, and converts every exception
 * into LocalizedIOException. containsKeyValue is a static helper that tests whether a request
 * parameter carries a given value.
 */
package com.ibm.mm.framework.rest.next.wire;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.mashups.model.provider.ModelProvider;
import com.ibm.mashups.model.provider.NavigationModelProvider;
import com.ibm.mm.framework.model.Activator;
import com.ibm.mm.framework.rest.next.exception.LocalizedIOException;
import com.ibm.mm.framework.rest.next.exception.NoNavigationModelImplException;
import com.ibm.mashups.atom.AtomXMLReaderFactory;
import com.ibm.portal.resolver.data.DataSource;
import com.ibm.portal.resolver.data.DataSourceFactoryEx;
import com.ibm.mm.atom.AtomXMLReaderFactoryImpl;

import java.io.IOException;
import java.net.URI;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.xml.sax.SAXException;

/**
 * Class for Datasource implementation for reading wires
 */
public class WireDataSourceFactory implements DataSourceFactoryEx {

	/**
	 * Copyright
	 */
	private static final String		COPYRIGHT 			= "Licensed Materials - Property of IBM, , (C) 5724-U69 Copyright IBM Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	private static final String		LOG_CLASS			= WireDataSourceFactory.class.getName();
	/**
	 * Entry and exit traces in newSource are written only when FINER is enabled for this logger.
	 */
	private static final Level		LOG_LEVEL			= Level.FINER;
	static final private Logger		LOGGER				= Logger.getLogger(LOG_CLASS);

	/**
	 * Reference to the navigation model
	 */
	private final NavigationModelProvider iNavigationModelProvider;

	/**
	 * The Atom provider
	 */
	private final AtomXMLReaderFactory iAtomFactory;

	/**
	 * Creates a new instance
	 * 
	 * @throws NoNavigationModelImplException
	 */
	public WireDataSourceFactory() {

		// get the navigation model
		ModelProvider mp = Activator.getModelProvider("com.ibm.mashups.model.navigation");
		// Without a navigation model provider the factory cannot be constructed at all.
		if (mp == null) {
			throw new NoNavigationModelImplException();
		}
		// This check runs only when assertions are enabled; a provider of another type otherwise
		// fails with a ClassCastException on the cast.
		assert (mp instanceof NavigationModelProvider);
		iNavigationModelProvider = (NavigationModelProvider) mp;

		// reference the Atom Provider
		iAtomFactory = AtomXMLReaderFactoryImpl.SINGLETON;
	}

	/**
	 * @throws IOException
	 */
	@Override
	public DataSource newSource(URI uri, String mode, Map<String, String[]> params, Context context) throws IOException {
		// Reading the level once keeps the entry and exit traces of one call consistent.
		boolean isLoggable = LOGGER.isLoggable(LOG_LEVEL);
		if (isLoggable) {
			LOGGER.entering(LOG_CLASS, "newSource(uri, mode, params, context)", new Object[] { uri, mode, params, context });
		}

		try {
		WireXmlDataSource atomXmlDataSource = new WireXmlDataSource(iNavigationModelProvider,iAtomFactory);
		// The source is configured with this call's arguments before it is handed out, so no state
		// carries over between requests.
		atomXmlDataSource.reset(uri, mode, null, params, context);

		if (isLoggable) {
			LOGGER.exiting(LOG_CLASS, "newSource(uri, mode, params, context)");
		}

		return atomXmlDataSource;
		}
		catch (SAXException e) {
			throw new LocalizedIOException(e);
		}catch( Exception ee ) {
			throw new LocalizedIOException(ee);
		}
	}

	/**
	 * Checks if a particular key/value pair is contained in a list of parameters. Comparison on value basis.
	 */
	public static boolean containsKeyValue(Map<String, String[]> params, String key, String value) {
		// params must not be null; a missing key or an empty array yields false.
		String[] vs = params.get(key);
		if(vs!=null && vs.length > 0) {
			for (String v : vs) {
				// With value null this throws NullPointerException once the key has entries, while
				// null entries in the array are skipped. Example: params {a: [x, y]}, key a and
				// value y return true on the second entry.
				if (value.equals(v)) {
					return true;
				}
			}
		}
		return false;
	}
}
