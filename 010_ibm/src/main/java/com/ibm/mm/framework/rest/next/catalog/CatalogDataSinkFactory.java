/*
 * Builds a catalog data sink for each request. The constructor looks up the catalog model and
 * controller providers once through the Activator and keeps the shared Atom reader factory.
 * newSink hands all three to a new CatalogXmlDataSink, loads the request data into it with reset,
 * and returns it. Setup errors raised by reset reach the caller as IOException.
 */
package com.ibm.mm.framework.rest.next.catalog;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.mashups.model.provider.CatalogCategoryModelControllerProvider;
import com.ibm.mashups.model.provider.CatalogCategoryModelProvider;
import com.ibm.mashups.model.provider.ModelControllerProvider;
import com.ibm.mashups.model.provider.ModelProvider;
import com.ibm.mm.framework.log.Log;
import com.ibm.mm.framework.log.LogMgr;
import com.ibm.mm.framework.model.Activator;
import com.ibm.mm.framework.rest.next.catalog.exception.CatalogRESTMalformedUrlException;
import com.ibm.mm.framework.rest.next.exception.LocalizedIOException;
import com.ibm.mashups.atom.AtomXMLReaderFactory;
import com.ibm.portal.resolver.data.DataSink;
import com.ibm.portal.resolver.data.DataSinkFactoryEx;
import com.ibm.mm.atom.AtomXMLReaderFactoryImpl;

import java.io.IOException;
import java.net.URI;
import java.util.Map;

import org.xml.sax.SAXException;

public class CatalogDataSinkFactory implements DataSinkFactoryEx {
    
    private static final String COPYRIGHT = "Licensed Materials - Property of Acme Labs, , (C) 5724-U69 Copyright Acme Labs 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Labs.";

    //logger
    private static LogMgr logger = Log.get(CatalogDataSinkFactory.class);
    
    protected final CatalogCategoryModelProvider iCatalogModelProvider;
    
    protected final CatalogCategoryModelControllerProvider iCatalogModelControllerProvider;
    
    protected final AtomXMLReaderFactory iAtomFactory;
    
    
    /**
     * Fails fast with a RuntimeException when either provider lookup under the catalog model key
     * returns null, so a factory is never built without both providers.
     */
    public CatalogDataSinkFactory() {
        final ModelProvider modelProvider = Activator.getModelProvider("com.ibm.mashups.model.catalog");
        if (modelProvider == null) {
            throw new RuntimeException("No Catalog Model implementation provided");
        }
        // The assert runs only when assertions are enabled; without them, a provider of another
        // type fails at the cast below with a ClassCastException.
        assert (modelProvider instanceof CatalogCategoryModelProvider);
        this.iCatalogModelProvider = (CatalogCategoryModelProvider) modelProvider;
        
        final ModelControllerProvider modelControllerProvider = Activator.getModelControllerProvider("com.ibm.mashups.model.catalog");
        if (modelControllerProvider == null) {
            throw new RuntimeException("No Catalog Model Controller implementation provided");
        }
        assert (modelControllerProvider instanceof CatalogCategoryModelControllerProvider);
        this.iCatalogModelControllerProvider = (CatalogCategoryModelControllerProvider) modelControllerProvider;
        
        this.iAtomFactory = AtomXMLReaderFactoryImpl.SINGLETON;
    }
    
    
    
    @Override
    public DataSink newSink(URI u, String method, Map<String, String[]> params, String uf, Context context) throws IOException {
        
        CatalogXmlDataSink sink;
        try {
            // A new sink is built on every call rather than taken from a pool, so no sink state
            // carries over between requests.
            sink = new CatalogXmlDataSink(this.iCatalogModelProvider, this.iCatalogModelControllerProvider, this.iAtomFactory);
            sink.reset(u, method, params, uf, context);
        }
        catch (SAXException e) {
           // Parse setup errors and malformed URL errors are wrapped in LocalizedIOException so
           // callers see only the IOException the interface declares.
           throw new LocalizedIOException(e); 
        }
        catch (CatalogRESTMalformedUrlException e) {
            throw new LocalizedIOException(e);
        }
        
        return sink;
    }
}
