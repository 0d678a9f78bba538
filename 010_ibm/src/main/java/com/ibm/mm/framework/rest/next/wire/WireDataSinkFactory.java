/*
 * Builds WireXmlDataSink objects that receive wire data, backed by the navigation model provider
 * and controller provider looked up at construction. The create, update and delete sink factories
 * each call getInstance, so they share one lazily created instance; they wrap the request with the
 * matching HTTP method before delegating to newSink. Each newSink call makes a fresh sink, resets
 * it with that call's arguments, and turns SAX failures into a localized IOException.
 */
package com.ibm.mm.framework.rest.next.wire;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.mashups.model.provider.ModelControllerProvider;
import com.ibm.mashups.model.provider.ModelProvider;
import com.ibm.mashups.model.provider.NavigationModelControllerProvider;
import com.ibm.mashups.model.provider.NavigationModelProvider;
import com.ibm.mm.framework.model.Activator;
import com.ibm.mm.framework.rest.next.exception.LocalizedIOException;
import com.ibm.mm.framework.rest.next.exception.NoNavigationModelControllerImplException;
import com.ibm.mm.framework.rest.next.exception.NoNavigationModelImplException;
import com.ibm.mashups.atom.AtomXMLReaderFactory;
import com.ibm.portal.resolver.data.DataSink;
import com.ibm.portal.resolver.data.DataSinkFactoryEx;
import com.ibm.mm.atom.AtomXMLReaderFactoryImpl;

import java.io.IOException;
import java.net.URI;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.xml.sax.SAXException;

/**
 * Factory for wire data sinks
 */
public class WireDataSinkFactory implements DataSinkFactoryEx {

	private static final String		COPYRIGHT 			= "Licensed Materials - Property of IBM, , (C) 5724-U69 Copyright IBM Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	private static final String		LOG_CLASS			= WireDataSinkFactory.class.getName();
	/**
	 * FINER is the level that must be enabled before the entry and exit traces in newSink are
	 * written.
	 */
	private static final Level		LOG_LEVEL			= Level.FINER;
	static final private Logger		LOGGER				= Logger.getLogger(LOG_CLASS);

	/**
	 * The same reader factory object is handed to every sink this factory creates.
	 */
	private final AtomXMLReaderFactory iAtomFactory = AtomXMLReaderFactoryImpl.SINGLETON;
	
	private final NavigationModelProvider iNavigationModelProvider;
	private final NavigationModelControllerProvider iNavigationModelControllerProvider;

	/**
	 * Stays null until the first getInstance call; instances made directly through the public
	 * constructor are separate and never stored here.
	 */
	private static WireDataSinkFactory _instance = null;
	
	/**
	 * Gets an instance of this factory
	 */
	final static WireDataSinkFactory getInstance() {
		// Creates the instance on the first call only, so the provider lookups in the constructor
		// run once for the shared instance.
		if(_instance==null)
			_instance = new WireDataSinkFactory();
		return _instance;
	}

	public WireDataSinkFactory() {
		// get the navigation model
		ModelProvider mp = Activator.getModelProvider("com.ibm.mashups.model.navigation");
		// Fails at construction when no model provider is registered under the navigation id, so
		// no factory exists without both providers.
		if (mp == null) {
			throw new NoNavigationModelImplException();
		}
		// This check runs only when assertions are enabled; otherwise a provider of another type
		// fails as a ClassCastException on the cast below.
		assert (mp instanceof NavigationModelProvider);
		iNavigationModelProvider = (NavigationModelProvider) mp;
		
		// get the navigation model controller
		ModelControllerProvider mcp = Activator.getModelControllerProvider("com.ibm.mashups.model.navigation");
		// The controller provider is looked up under the same navigation id and is required just
		// as strictly as the model provider.
		if (mcp == null) {
			throw new NoNavigationModelControllerImplException();
		}
		assert (mcp instanceof NavigationModelControllerProvider);
		iNavigationModelControllerProvider = (NavigationModelControllerProvider) mcp;
	}

	/**
	 * Implementation from interface {@link DataSinkFactoryEx}.
	 * 
	 * @throws IOException
	 */
	@Override
	public DataSink newSink(URI uri, String mode, Map<String, String[]> params, String mimeType, Context context) throws IOException {
		// The level is read once per call so the entry trace and the exit trace are decided
		// together.
		boolean isLoggable = LOGGER.isLoggable(LOG_LEVEL);
		if (isLoggable) {
			LOGGER.entering(LOG_CLASS, "newSink(uri, mode, params, mimeType)", new Object[] { uri, mode, params, mimeType });
		}

		try {
			WireXmlDataSink sink = new WireXmlDataSink(iNavigationModelProvider,iNavigationModelControllerProvider,this.iAtomFactory);
			// Each request gets its own sink, configured with this call's URI, mode, parameters,
			// MIME type and context before it is returned.
			sink.reset(uri, mode, params, mimeType, context);
			if (isLoggable) {
				LOGGER.exiting(LOG_CLASS,"newSink(uri, mode, params, mimeType)");
			}
			return sink;
		}
		catch (SAXException e) {
			// Rethrown as LocalizedIOException to fit the IOException signature; on this path no
			// exit trace is written.
			throw new LocalizedIOException(e);
		}
	}
}
