/*
 * Hands out catalog data sources for read requests, reusing instances from two object pools
 * instead of building one per request. The constructor resolves the catalog model and controller
 * providers, takes the shared Atom reader factory, and creates one pool for entry sources and one
 * for category sources. Each pool is filled on demand by an inner instantiator that binds each new
 * object to its pool, the model provider and the Atom factory. newSource takes an object from the
 * pool chosen by the URI, resets it with the request data and returns it. Pool and URL errors
 * surface as IOException.
 */
package com.ibm.mm.framework.rest.next.catalog;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.mashups.exceptions.ObjectNotFoundException;
import com.ibm.mashups.model.provider.CatalogCategoryModelControllerProvider;
import com.ibm.mashups.model.provider.CatalogCategoryModelProvider;
import com.ibm.mashups.model.provider.ModelControllerProvider;
import com.ibm.mashups.model.provider.ModelProvider;
import com.ibm.mm.framework.model.Activator;
import com.ibm.mm.framework.rest.next.AbstractCacheControlDataSource;
import com.ibm.mm.framework.rest.next.catalog.category.PooledCatalogCategoryXmlDataSource;
import com.ibm.mm.framework.rest.next.catalog.exception.CatalogRESTMalformedUrlException;
import com.ibm.mm.framework.rest.next.exception.LocalizedIOException;
import com.ibm.portal.pool.ObjectPool;
import com.ibm.portal.pool.ObjectPoolFactory;
import com.ibm.portal.pool.exceptions.ObjectInstantiationException;
import com.ibm.mashups.atom.AtomXMLReaderFactory;
import com.ibm.portal.resolver.data.DataSource;
import com.ibm.portal.resolver.data.DataSourceFactoryEx;
import com.ibm.wps.resolver.Config;
import com.ibm.mm.atom.AtomXMLReaderFactoryImpl;
import com.ibm.wps.state.nls.utils.exceptions.NlsInstantiationException;
import com.ibm.wps.util.pool.InstantiatorAdapter;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class CatalogDataSourceFactory implements DataSourceFactoryEx {
    
    protected static final String COPYRIGHT = "Licensed Materials - Property of Acme Labs, , (C) 5724-U69 Copyright Acme Labs 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Labs.";
	// logging
    private static final String LOG_CLASS = CatalogDataSourceFactory.class.getName();
    /**
     * Gates the entering and exiting trace calls, which java.util.logging records at FINER, so
     * their argument arrays are built only when they would be logged.
     */
    private static final Level LOG_LEVEL = Level.FINER; // messages with lower priority will *not* be logged
    private static final Logger LOGGER = Logger.getLogger(LOG_CLASS);
	
    
    
    protected final CatalogCategoryModelProvider iCatalogModelProvider;
    
    protected final CatalogCategoryModelControllerProvider iCatalogModelControllerProvider;
    
    protected final AtomXMLReaderFactory iAtomFactory;
    
    // pools of reusable catalog entry and category data sources
    private final ObjectPool<PooledCatalogXmlDataSource> catalogPool;
    private final ObjectPool<PooledCatalogCategoryXmlDataSource> categoryPool;
    
    /**
     * Supplies entry data sources to catalogPool. It reads the catalogPool field and the provider
     * fields of the enclosing factory when an object is created, not when the instantiator is
     * built.
     */
    private final class CatalogXmlDataSourceInstantiator extends InstantiatorAdapter<PooledCatalogXmlDataSource>
    {

        @Override
        public PooledCatalogXmlDataSource newObject() throws IllegalAccessException, InstantiationException, ExceptionInInitializerError,
            SecurityException
        {
            try
            {
                return new PooledCatalogXmlDataSource(catalogPool, iCatalogModelProvider, iAtomFactory);
            }
            catch (RuntimeException e)
            {
                // Runtime exceptions pass through unchanged so that the broader catch below wraps
                // only checked exceptions, turning them into NlsInstantiationException.
                throw e;
            }
            catch (Exception e)
            {
                throw new NlsInstantiationException(PooledCatalogXmlDataSource.class, e);
            }
        }

    }
    
    
    /**
     * Same pattern as the entry instantiator, but builds category data sources bound to
     * categoryPool.
     */
    private final class CatalogCategoryXmlDataSourceInstantiator extends InstantiatorAdapter<PooledCatalogCategoryXmlDataSource>
    {

        @Override
        public PooledCatalogCategoryXmlDataSource newObject() throws IllegalAccessException, InstantiationException, ExceptionInInitializerError,
            SecurityException
        {
            try
            {
                return new PooledCatalogCategoryXmlDataSource(categoryPool, iCatalogModelProvider, iAtomFactory);
            }
            catch (RuntimeException e)
            {
                throw e;
            }
            catch (Exception e)
            {
                throw new NlsInstantiationException(PooledCatalogCategoryXmlDataSource.class, e);
            }
        }

    }
    
    
    
    
    public CatalogDataSourceFactory() {
        
        // logging
        boolean isLogging = LOGGER.isLoggable(LOG_LEVEL);
        if (isLogging)
        {
            LOGGER.entering(LOG_CLASS, "CatalogDataSourceFactory()", new Object[] {});
        }
        
        
        final ModelProvider modelProvider = Activator.getModelProvider("com.ibm.mashups.model.catalog");
        if (modelProvider == null) {
            throw new RuntimeException("No Catalog Model implementation provided");
        }
        // The assert is checked only with assertions enabled; without them, a provider of another
        // type fails at the cast with a ClassCastException.
        assert (modelProvider instanceof CatalogCategoryModelProvider);
        this.iCatalogModelProvider = (CatalogCategoryModelProvider) modelProvider;
        
        final ModelControllerProvider modelControllerProvider = Activator.getModelControllerProvider("com.ibm.mashups.model.catalog");
        if (modelControllerProvider == null) {
            throw new RuntimeException("No Catalog Model Controller implementation provided");
        }
        assert (modelControllerProvider instanceof CatalogCategoryModelControllerProvider);
        this.iCatalogModelControllerProvider = (CatalogCategoryModelControllerProvider) modelControllerProvider;
        
        this.iAtomFactory = AtomXMLReaderFactoryImpl.SINGLETON;
        
       
        // initialize pools
        final ObjectPoolFactory objectPoolFactory = Config.DEFAULT_OBJECT_POOL_FACTORY;
        // The instantiators read catalogPool and categoryPool from this object, and both stay null
        // until these assignments finish. Any object created while newPool itself runs would
        // therefore be bound to a null pool.
        this.catalogPool = objectPoolFactory.newPool(new CatalogXmlDataSourceInstantiator());
        this.categoryPool = objectPoolFactory.newPool(new CatalogCategoryXmlDataSourceInstantiator());
        
        if (isLogging)
        {
            LOGGER.exiting(LOG_CLASS, "CatalogDataSourceFactory()");
        }
        
    }
    
    
    
    @Override
    public DataSource newSource(URI u, String method, Map<String, String[]> params, Context context) throws IOException {
        
        // The logging check is repeated on each call, since a logger's level can change at
        // runtime.
        final boolean isLogging = LOGGER.isLoggable(LOG_LEVEL);
        if (isLogging)
        {
            LOGGER.entering(LOG_CLASS, "newSource(uri, mode, params, context)", new Object[] {u,method,params,context});
        }
        
        AbstractCacheControlDataSource dataSource;
        
        try
        {
            // The raw scheme-specific part decides the pool. For a URI such as x:a@b it is a@b,
            // which contains @ and selects an entry source; x:ab has no @ and selects a category
            // source.
            final String uriSchemeSpecificPart = u.getRawSchemeSpecificPart();
            if (uriSchemeSpecificPart.contains("@"))
            {
                final PooledCatalogXmlDataSource catalogXmlDataSource = this.catalogPool.get();
                // The method argument is not forwarded; both source types are reset with null in
                // its place.
                catalogXmlDataSource.reset(u, null, params, context);
                dataSource = catalogXmlDataSource;
            }
            else
            {
                final PooledCatalogCategoryXmlDataSource catalogCategoryXmlDataSource = this.categoryPool.get();
                catalogCategoryXmlDataSource.reset(u, null, params, context);
                dataSource = catalogCategoryXmlDataSource;
            }
        }
        catch (ObjectNotFoundException e)
        {
            // Lookup, malformed URL, URI syntax and pool instantiation failures from get or reset
            // are all wrapped in LocalizedIOException to fit the declared IOException.
            throw new LocalizedIOException(e);
        }
        catch (CatalogRESTMalformedUrlException e)
        {
            throw new LocalizedIOException(e);
        }
        catch (URISyntaxException e)
        {
            throw new LocalizedIOException(e);
        }
        catch (ObjectInstantiationException e)
        {
            throw new LocalizedIOException(e);
        }
        
        if (isLogging)
        {
            LOGGER.exiting(LOG_CLASS, "newSource(uri, mode, params, context)", dataSource);
        }
        
        // The caller receives the pooled instance itself, not a copy.
        return dataSource;
    }

    
   
}
