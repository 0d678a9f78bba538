/*
 * Adapts the resolver service home interfaces onto three injected factories and a few locally
 * built objects. Data sink, data source and object pool lookups are forwarded to the Dependencies
 * object passed to the constructor. Each getCorPocService call builds a new PocServiceImpl, and
 * one DefaultContext per instance is shared by every caller of getContext. Most other lookups and
 * factory methods return null, and invalidation gets a shared empty listener.
 * getCachedDataSourceFactory layers a callback over the plain data source factory, so each new
 * source is turned into a value that owns that source.
 */
package com.ibm.mm.framework.resolverbridge.services;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.content.operations.registry.api.DefaultContext;
import com.ibm.portal.pool.ObjectPoolFactory;
import com.ibm.portal.resolver.LookupService;
import com.ibm.portal.resolver.ResolutionService;
import com.ibm.portal.resolver.ServletContext;
import com.ibm.portal.resolver.cache.CachedDataSourceFactory;
import com.ibm.portal.resolver.data.DataSinkFactoryEx;
import com.ibm.portal.resolver.data.DataSource;
import com.ibm.portal.resolver.data.DataSourceFactoryEx;
import com.ibm.portal.resolver.data.FileTypeMap;
import com.ibm.portal.resolver.data.events.InvalidationEventListener;
import com.ibm.portal.resolver.service.CorPocServiceHome;
import com.ibm.portal.resolver.service.PocService;
import com.ibm.portal.resolver.service.PocServiceHome;
import com.ibm.portal.resolver.service.PortalPocService;
import com.ibm.portal.resolver.service.PortalPocServiceHome;
import com.ibm.portal.resolver.xml.ContentHandlerURIParser;
import com.ibm.portal.resolver.xml.PooledTemplates;
import com.ibm.portal.state.exceptions.StateManagerException;
import com.ibm.wps.resolver.cache.EmptyInvalidationEventListener;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Date;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.Filter;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.PageContext;
import javax.xml.transform.Source;
import javax.xml.transform.Templates;
import javax.xml.transform.TransformerConfigurationException;

import org.xml.sax.SAXException;

public class CorPocServiceHomeImpl implements CorPocServiceHome,
		PortalPocServiceHome {

	protected static final String COPYRIGHT = "Licensed Materials - Property of IBM, , "
			+ "(C) 5724-U69 Copyright IBM Corp. 2008, 2010 - All Rights reserved. "
			+ "US Government Users Restricted Rights - "
			+ "Use, duplication or disclosure restricted by GSA ADP Schedule "
			+ "Contract with IBM Corp.";

	private static final String LOG_CLASS = CorPocServiceHomeImpl.class
			.getName();
	/**
	 * Logger.entering and exiting write their records at FINER, so methods test this level once
	 * and skip building argument arrays when tracing is off.
	 */
	private static final Level LOG_LEVEL = Level.FINER;
	private static final Logger LOGGER = Logger.getLogger(LOG_CLASS);

	/**
	 * Created once per home and returned unchanged by getContext, so all callers share the same
	 * context object for the lifetime of this instance.
	 */
	private final Context context;
	/**
	 * Source of the data sink, data source and object pool factories. The nested Dependencies
	 * interface at the end of this class is the type meant here, because a member type shadows the
	 * package-level interface of the same name.
	 */
	private final Dependencies dependencies;

	/**
	 * Stores the dependencies as given without a null check, so a null argument only shows up as a
	 * NullPointerException when one of the forwarding getters is called.
	 */
	public CorPocServiceHomeImpl(Dependencies dependencies) {
		super();

		this.context = new DefaultContext();
		this.dependencies = dependencies;
	}

	/*
	 * ===================================================================
	 * CorPocServiceHome
	 * ===================================================================
	 */

	public URI createURI(final String scheme,
			final String schemeSpecificPart) throws URISyntaxException {

		// Read once so the entering and exiting records stay paired even if the log level changes
		// during the call.
		final boolean isLoggable = LOGGER.isLoggable(LOG_LEVEL);
		if (isLoggable)
			LOGGER.entering(LOG_CLASS, "createURI(scheme, schemeSpecificPart)",
					new Object[] { scheme, schemeSpecificPart });

		// The three-argument constructor quotes characters that are illegal in a URI, so
		// createURI("cm", "a b") yields cm:a%20b, and the null fragment adds no # part.
		final URI uri = new URI(scheme, schemeSpecificPart, null);

		if (isLoggable)
			LOGGER.exiting(LOG_CLASS, "createURI(scheme, schemeSpecificPart)",
					uri);
		return uri;
	}

	public URI createURI(final String uri) throws URISyntaxException,
			IOException {

		final boolean isLoggable = LOGGER.isLoggable(LOG_LEVEL);
		if (isLoggable)
			LOGGER.entering(LOG_CLASS, "createURI(uri)", new Object[] { uri });

		// Parses the string as is, with no quoting, so a space or other illegal character raises
		// URISyntaxException; nothing here throws the declared IOException.
		final URI result = new URI(uri);

		if (isLoggable)
			LOGGER.exiting(LOG_CLASS, "createURI(uri)", result);
		return result;
	}

	/**
	 * Returns the very same URI instance it receives, including null, and only logs around it.
	 */
	public URI createURI(final URI uri) {

		final boolean isLoggable = LOGGER.isLoggable(LOG_LEVEL);
		if (isLoggable)
			LOGGER.entering(LOG_CLASS, "createURI(uri)", new Object[] { uri });

		if (isLoggable)
			LOGGER.exiting(LOG_CLASS, "createURI(uri)", uri);
		return uri;
	}

	public DataSinkFactoryEx getDataSinkFactory() {

		final boolean isLoggable = LOGGER.isLoggable(LOG_LEVEL);
		if (isLoggable)
			LOGGER.entering(LOG_CLASS, "getDataSinkFactory()",
					new Object[0]);

		// Forwarded on every call rather than cached, so callers get whatever the dependencies
		// return at that moment.
		final DataSinkFactoryEx result = dependencies
						.getDataSinkFactory();

		if (isLoggable)
			LOGGER.exiting(LOG_CLASS, "getDataSinkFactory()",
					result);
		return result;
	}

	/**
	 * The bCached flag is only logged; cached and uncached requests get the same factory from the
	 * dependencies.
	 */
	public DataSourceFactoryEx getDataSourceFactory(
			Boolean bCached) {

		final boolean isLoggable = LOGGER.isLoggable(LOG_LEVEL);
		if (isLoggable)
			LOGGER.entering(LOG_CLASS, "getDataSourceFactory(bCached)",
					new Object[] { bCached });

		final DataSourceFactoryEx result = dependencies
						.getDataSourceFactory();

		if (isLoggable)
			LOGGER.exiting(LOG_CLASS, "getDataSourceFactory(bCached)",
					result);
		return result;
	}

	/**
	 * Returns null without touching the dependencies, so callers of this and the other
	 * null-returning lookups here must handle a null result.
	 */
	public PooledTemplates getIdentityTemplates() {

		final boolean isLoggable = LOGGER.isLoggable(LOG_LEVEL);
		if (isLoggable)
			LOGGER.entering(LOG_CLASS, "getIdentityTemplates()",
					new Object[0]);

		if (isLoggable)
			LOGGER.exiting(LOG_CLASS, "getIdentityTemplates()");
		return null;
	}

	public LookupService getLookupService() {

		final boolean isLoggable = LOGGER.isLoggable(LOG_LEVEL);
		if (isLoggable)
			LOGGER.entering(LOG_CLASS, "getLookupService()",
					new Object[0]);

		if (isLoggable)
			LOGGER.exiting(LOG_CLASS, "getLookupService()");
		return null;
	}

	public ObjectPoolFactory getObjectPoolFactory() {

		final boolean isLoggable = LOGGER.isLoggable(LOG_LEVEL);
		if (isLoggable)
			LOGGER.entering(LOG_CLASS, "getObjectPoolFactory()",
					new Object[0]);

		// Forwarded like the data factories; this home keeps no pool of its own.
		final ObjectPoolFactory result = dependencies
						.getObjectPoolFactory();

		if (isLoggable)
			LOGGER.exiting(LOG_CLASS, "getObjectPoolFactory()",
					result);
		return result;
	}

	public ResolutionService getResolutionService() {

		final boolean isLoggable = LOGGER.isLoggable(LOG_LEVEL);
		if (isLoggable)
			LOGGER.entering(LOG_CLASS, "getResolutionService()",
					new Object[0]);

		if (isLoggable)
			LOGGER.exiting(LOG_CLASS, "getResolutionService()");
		return null;
	}

	public Filter newFilter(final PocServiceHome.FilterType type) {

		final boolean isLoggable = LOGGER.isLoggable(LOG_LEVEL);
		if (isLoggable)
			LOGGER.entering(LOG_CLASS, "newFilter(type)",
					new Object[] { type });

		if (isLoggable)
			LOGGER.exiting(LOG_CLASS, "newFilter(type)");
		return null;
	}

	public PooledTemplates newPooledTemplates(final Source source)
			throws TransformerConfigurationException {

		final boolean isLoggable = LOGGER.isLoggable(LOG_LEVEL);
		if (isLoggable)
			LOGGER.entering(LOG_CLASS, "newPooledTemplates(source)",
					new Object[] { source });

		if (isLoggable)
			LOGGER.exiting(LOG_CLASS, "newPooledTemplates(source)");
		return null;
	}

	public PooledTemplates newPooledTemplates(final Templates templates,
			final ObjectPoolFactory factory) {

		final boolean isLoggable = LOGGER.isLoggable(LOG_LEVEL);
		if (isLoggable)
			LOGGER.entering(LOG_CLASS, "newPooledTemplates(aTemplates, aFct)",
					new Object[] { templates, factory });

		if (isLoggable)
			LOGGER.exiting(LOG_CLASS, "newPooledTemplates(aTemplates, aFct)");
		return null;
	}

	public PooledTemplates newPooledTemplates(final Templates templates) {

		final boolean isLoggable = LOGGER.isLoggable(LOG_LEVEL);
		if (isLoggable)
			LOGGER.entering(LOG_CLASS, "newPooledTemplates(aTemplates)",
					new Object[] { templates });

		if (isLoggable)
			LOGGER.exiting(LOG_CLASS, "newPooledTemplates(aTemplates)");
		return null;
	}

	/**
	 * The PageContext parameter shadows the context field and is only logged. The result is a new
	 * service built without it, the same as the no-argument overload.
	 */
	public PocService getCorPocService(final PageContext context)
			throws StateManagerException {

		final boolean isLoggable = LOGGER.isLoggable(LOG_LEVEL);
		if (isLoggable)
			LOGGER.entering(LOG_CLASS, "getCorPocService(ctx)",
					new Object[] { context });

		// A fresh instance per call; this home keeps no reference to it.
		final PocService result = new PocServiceImpl();

		if (isLoggable)
			LOGGER.exiting(LOG_CLASS, "getCorPocService(ctx)",
					result);
		return result;
	}

	public PocService getCorPocService() throws StateManagerException {

		final boolean isLoggable = LOGGER.isLoggable(LOG_LEVEL);
		if (isLoggable)
			LOGGER.entering(LOG_CLASS, "getCorPocService()",
					new Object[0]);

		final PocService result = new PocServiceImpl();

		if (isLoggable)
			LOGGER.exiting(LOG_CLASS, "getCorPocService()",
					result);
		return result;
	}

	public PocService getCorPocService(final Context ctx)
			throws StateManagerException {

		final boolean isLoggable = LOGGER.isLoggable(LOG_LEVEL);
		if (isLoggable)
			LOGGER.entering(LOG_CLASS, "getCorPocService(ctx)",
					new Object[] { ctx });

		// Unlike the other two overloads, this one passes the caller's context into the new
		// service instead of the context held by this home.
		final PocService result = new PocServiceImpl(
						ctx);

		if (isLoggable)
			LOGGER.exiting(LOG_CLASS, "getCorPocService(ctx)",
					result);
		return result;
	}

	public FileTypeMap getFileTypeMap() {

		final boolean isLoggable = LOGGER.isLoggable(LOG_LEVEL);
		if (isLoggable)
			LOGGER.entering(LOG_CLASS, "getFileTypeMap()",
					new Object[0]);

		if (isLoggable)
			LOGGER.exiting(LOG_CLASS, "getFileTypeMap()");
		return null;
	}

	public Context getContext() {

		final boolean isLoggable = LOGGER.isLoggable(LOG_LEVEL);
		if (isLoggable)
			LOGGER.entering(LOG_CLASS, "getContext()",
					new Object[0]);

		if (isLoggable)
			LOGGER.exiting(LOG_CLASS, "getContext()", context);
		return context;
	}

	/**
	 * Every call returns the same singleton instance, whichever home it is called on.
	 */
	public InvalidationEventListener getInvalidationEventListener() {

		final boolean isLoggable = LOGGER.isLoggable(LOG_LEVEL);
		if (isLoggable)
			LOGGER.entering(LOG_CLASS, "getInvalidationEventListener()",
					new Object[0]);

		/*
		 * We return an empty InvalidationEventListener.
		 */
		final InvalidationEventListener result = EmptyInvalidationEventListener.SINGLETON;

		if (isLoggable)
			LOGGER.exiting(LOG_CLASS, "getInvalidationEventListener()",
					result);
		return result;
	}

	/**
	 * Both arguments are only logged and null is returned, so no parser is built here for any
	 * input.
	 */
	public ContentHandlerURIParser createContentHandlerURIParser(
			final Boolean flag, final Context ctx) throws SAXException {

		final boolean isLoggable = LOGGER.isLoggable(LOG_LEVEL);
		if (isLoggable)
			LOGGER.entering(LOG_CLASS,
					"createContentHandlerURIParser(arg0, arg1)",
					new Object[] { flag, ctx });

		if (isLoggable)
			LOGGER.exiting(LOG_CLASS, "createContentHandlerURIParser(arg0, arg1)");
		return null;
	}

	public ServletContext createContext(HttpServletRequest request, HttpServletResponse response) {

		final boolean isLoggable = LOGGER.isLoggable(LOG_LEVEL);
		if (isLoggable)
			LOGGER.entering(LOG_CLASS, "createContext(request, response)",
					new Object[] { request, response });

		if (isLoggable)
			LOGGER.exiting(LOG_CLASS, "createContext(request, response)");
		return null;
	}

	/**
	 * Neither request nor response is read apart from logging; null comes back for any input.
	 */
	public PortalPocService getPortalPocService(HttpServletRequest request, HttpServletResponse response)
			throws StateManagerException {

		final boolean isLoggable = LOGGER.isLoggable(LOG_LEVEL);
		if (isLoggable)
			LOGGER.entering(LOG_CLASS, "getPortalPocService(arg0, arg1)",
					new Object[] { request, response });

		if (isLoggable)
			LOGGER.exiting(LOG_CLASS, "getPortalPocService(arg0, arg1)");
		return null;
	}

    /**
     * Builds a new anonymous factory on each call that captures the callback and the flag. The
     * flag is passed on to getDataSourceFactory each time a source is created, where it is only
     * logged.
     */
    public <T> CachedDataSourceFactory<T> getCachedDataSourceFactory(final CachedDataSourceFactory.Callback<T> callback, final Boolean b) {
        return new CachedDataSourceFactory<T>() {

            public Callback<? extends T> getCallback() {
                return callback;
            }

            public DataSourceFactoryEx getDataSourceFactory() {
                // Resolved through the outer home on every call, so the factory is fetched from
                // the dependencies again for each new source.
                return CorPocServiceHomeImpl.this.getDataSourceFactory(b);
            }

            public Value<T> newSource(URI uri, String contentType, Map<String, String[]> parameters, Context context) throws IOException {
                // Opens the underlying source first; from this point the source must be disposed
                // either here on failure or later through the returned Value.
                final DataSource source = getDataSourceFactory().newSource(uri, contentType, parameters, context);
                final Object value;
                // Tracks whether createValue returned normally. The finally block uses it to
                // release the source only when conversion threw, because on success ownership
                // moves to the returned Value.
                boolean created = false;
                try {
                    // The false argument is passed unchanged to every callback; if createValue
                    // throws, the exception propagates after the source has been disposed.
                    value = getCallback().createValue(source, false, context);
                    created = true;
                } finally {
                    if (!created) {
                        source.dispose();
                    }
                }
            
                // Wraps the converted value and the source together. Metadata is read live from
                // the source on each call, and disposing the value disposes the source.
                return new Value<T>() {

                    public void dispose() {
                        source.dispose();
                    }

                    public T getValue() {
                        // Unchecked cast: the callback's result is returned as T without a check,
                        // so a mismatched type fails with ClassCastException where the caller uses
                        // it, not here.
                        return (T) value;
                    }

                    public String getContentType() {
                        return source.getContentType();
                    }

                    public Date getCreated() {
                        return source.getCreated();
                    }

                    public Date getExpiration() {
                        return source.getExpiration();
                    }

                    public Date getLastModified() {
                        return source.getLastModified();
                    }

                    public Map<String, String[]> getParameters() {
                        return source.getParameters();
                    }

                    public URI getURI() throws URISyntaxException {
                        return source.getURI();
                    }
                };
            }
        };
    }

    /**
     * Returns null for any callback class; only the instance-based overload builds a factory.
     */
    public <T> CachedDataSourceFactory<T> getCachedDataSourceFactory(Class<? extends CachedDataSourceFactory.Callback<T>> clazz, Boolean b) {
        return null;
    }
	
    /**
     * The narrow set of factories this home forwards to, supplied through the constructor.
     */
    public static interface Dependencies {

		public DataSinkFactoryEx getDataSinkFactory();

		public DataSourceFactoryEx getDataSourceFactory();

		public ObjectPoolFactory getObjectPoolFactory();
	}
}
