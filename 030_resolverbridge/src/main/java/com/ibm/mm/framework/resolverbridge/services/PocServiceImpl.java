/*
 * Provides a minimal URI service. It keeps the Context passed in and, when that is a
 * ServletContext, takes the HTTP request and response from it. On every getContext or
 * createContext call it builds a new servlet-backed DigestContext from them. URI creation
 * delegates to java.net.URI, and the URL factory is created lazily once per instance. Resolution,
 * lookup, URI parsing and XML reader creation return false or null, and the nested digest and
 * context accessor classes return null or false from every query.
 */
package com.ibm.mm.framework.resolverbridge.services;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.content.operations.registry.api.DefaultContext;
import com.ibm.portal.resolver.DigestContext;
import com.ibm.portal.resolver.LookupService;
import com.ibm.portal.resolver.ServletContext;
import com.ibm.portal.resolver.accessors.ContextAccessor;
import com.ibm.portal.resolver.accessors.url.PocURLFactory;
import com.ibm.portal.resolver.data.DataSource;
import com.ibm.portal.resolver.data.URIParser;
import com.ibm.mm.framework.rest.next.exception.ResolutionException;
import com.ibm.portal.resolver.service.PocService;
import com.ibm.portal.resolver.xml.ContentHandlerURIParser;
import com.ibm.portal.state.StateHolderController;
import com.ibm.portal.state.exceptions.StateException;
import com.ibm.portal.state.service.StateManagerService;
import com.ibm.wps.resolver.helper.servlet.CorServletContext;
import com.ibm.wps.resolver.utils.DisposableDigest;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ccpp.Profile;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.xml.sax.SAXException;

public class PocServiceImpl implements PocService
{
    protected static final String COPYRIGHT = "Licensed Materials - Property of Example, , (C) 5724-U69 Copyright Example Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    private static final String LOG_CLASS = PocServiceImpl.class.getName();
    private static final Level LOG_LEVEL = Level.FINER;
    private static final Logger LOGGER = Logger.getLogger(LOG_CLASS);

    /**
     * Handed to each new servlet context as its digest. getDigest always returns null, and dispose
     * has nothing to release.
     */
    class DummyDisposableDigest implements DisposableDigest
    {
        public String getDigest()
        {
            if (LOGGER.isLoggable(LOG_LEVEL)) {
                LOGGER.entering(LOG_CLASS, "getDigest()", new Object[0]);
            }
            
            if (LOGGER.isLoggable(LOG_LEVEL)) {
                LOGGER.exiting(LOG_CLASS, "getDigest()", null);
            }
            
            return null;
        }

        public void dispose()
        {
        }
        
    }

    /**
     * Null unless the constructor received a ServletContext. The same holds for response.
     */
    private final HttpServletRequest request;
    private final HttpServletResponse response;
    private final Context context;
    /**
     * Created on first use in getURLFactory; guarded by this.
     */
    private PocURLFactory urlFactory = null;

    /**
     * Constructs a PocService instance with a default context and no request.
     */
    public PocServiceImpl()
    {
        if (LOGGER.isLoggable(LOG_LEVEL)) {
            LOGGER.entering(LOG_CLASS, "PocServiceImpl()", new Object[0]);
        }
        
        // With no request or response, contexts built from this instance carry no servlet data.
        this.request = null;
        this.response = null;
        this.context = new DefaultContext();
        
        if (LOGGER.isLoggable(LOG_LEVEL)) {
            LOGGER.exiting(LOG_CLASS, "PocServiceImpl()");
        }
    }
    
    /**
     * Constructs a PocService instance.
     * @param context   request context; if it is a servlet context, its request and response are used
     */
    public PocServiceImpl(final Context context)
    {
        if (LOGGER.isLoggable(LOG_LEVEL)) {
            LOGGER.entering(LOG_CLASS, "PocServiceImpl(ctx)", new Object[] { context });
        }
        
        this.context = context;

        // instanceof is false for null, so a null context leaves request, response and the stored
        // context all null.
        if (context instanceof ServletContext)
        {
            if ( LOGGER.isLoggable(LOG_LEVEL) ) {
                LOGGER.log(LOG_LEVEL, "Context is ServletContext");
            }
            
            final ServletContext servletContext = (ServletContext)context;
            this.request = servletContext.getRequest();
            this.response = servletContext.getResponse();
        }
        else
        {
            this.request = null;
            this.response = null;
        }
        
        if (LOGGER.isLoggable(LOG_LEVEL)) {
            LOGGER.exiting(LOG_CLASS, "PocServiceImpl(ctx)");
        }
    }

    /**
     * Creates a Context to be used for URI resolution by delegating to getContext().
     */
    public Context createContext()
    {
        if (LOGGER.isLoggable(LOG_LEVEL)) {
            LOGGER.entering(LOG_CLASS, "createContext()", new Object[0]);
        }
        
        // Each call builds a new context; two calls never share one.
        final DigestContext context = getContext();
        
        if (LOGGER.isLoggable(LOG_LEVEL)) {
            LOGGER.exiting(LOG_CLASS, "createContext()", context);
        }
        
        // The double cast through Object compiles whatever the static types are. If the object
        // does not implement Context, it fails at runtime with ClassCastException.
        return (Context) (Object) context;
    }

    public URI createURI(final String uri)
        throws URISyntaxException, IOException
    {
        if (LOGGER.isLoggable(LOG_LEVEL)) {
            LOGGER.entering(LOG_CLASS, "createURI(uri)", new Object[] { uri });
        }
        
        // Only URISyntaxException can actually arise here, for example for "a b", because of the
        // space.
        final URI uri2 = new URI(uri);
        
        if (LOGGER.isLoggable(LOG_LEVEL)) {
            LOGGER.exiting(LOG_CLASS, "createURI(uri)", uri2);
        }
        return uri2;
    }

    public URI createURI(final String scheme, final String schemeSpecificPart)
        throws URISyntaxException
    {
        if (LOGGER.isLoggable(LOG_LEVEL)) {
            LOGGER.entering(LOG_CLASS, "createURI(scheme, schemeSpecificPart)", new Object[] { scheme, schemeSpecificPart });
        }
        
        // This constructor quotes illegal characters instead of rejecting them: scheme "cm" with
        // part "a b" gives "cm:a%20b". The null fragment leaves no '#'.
        final URI uri = new URI(scheme, schemeSpecificPart, null);

        if (LOGGER.isLoggable(LOG_LEVEL)) {
            LOGGER.exiting(LOG_CLASS, "createURI(scheme, schemeSpecificPart)", uri);
        }
        
        return uri;
    }

    public URI createURI(final URI uri)
    {
        if (LOGGER.isLoggable(LOG_LEVEL)) {
            LOGGER.entering(LOG_CLASS, "createURI(uri)", new Object[] { uri });
        }
        
        if (LOGGER.isLoggable(LOG_LEVEL)) {
            LOGGER.exiting(LOG_CLASS, "createURI(uri)", uri);
        }
        
        // Returns the same instance unchanged; java.net.URI is immutable, so sharing it is
        // harmless.
        return uri;
    }

    public DigestContext getContext()
    {
        if (LOGGER.isLoggable(LOG_LEVEL)) {
            LOGGER.entering(LOG_CLASS, "getContext()", new Object[0]);
        }
        
        // Each context gets its own empty digest object, so disposing one context cannot affect
        // another.
        CorServletContext context =  new CorServletContext(request, response, this.context, null, new DummyDisposableDigest());

        if (LOGGER.isLoggable(LOG_LEVEL)) {
            LOGGER.exiting(LOG_CLASS, "getContext()", context);
        }
        
        return (DigestContext) (Object) context;
    }

    public ContextAccessor getContextAccessor()
    {
        // A new, stateless accessor on each call.
        return new ContextAccessorImpl();
    }

    public LookupService getLookupService()
    {
        return null;
    }

    public PocURLFactory getURLFactory()
    {
        if (LOGGER.isLoggable(LOG_LEVEL)) {
            LOGGER.entering(LOG_CLASS, "getURLFactory()", new Object[0]);
        }
        
        // Locking on this means concurrent first calls still create only one factory per service
        // instance.
        synchronized(this) {
            if (urlFactory == null) {
                urlFactory = new PocUrlFactoryImpl();
            }
        }
        if (LOGGER.isLoggable(LOG_LEVEL)) {
            LOGGER.exiting(LOG_CLASS, "getURLFactory()", urlFactory);
        }
        return urlFactory;
    }

    /**
     * Resolution is not supported here; always returns <code>false</code>.
     */
    public boolean resolve(final StateHolderController handler, final URI href, final String mode, final Map<String, String[]> cached)
        throws ResolutionException, StateException
    {
        return false;
    }

    /**
     * The request and response belong to the caller, so nothing is released here.
     */
    public void dispose()
    {
    }

    public URIParser getURIParser( final Boolean bCache)
    {
        if(LOGGER.isLoggable(LOG_LEVEL)){
            LOGGER.entering(LOG_CLASS, "getURIParser(bCache)", new Object[]{bCache});
        }
        
        // Logged at WARNING on every call regardless of trace level. bCache is ignored and the
        // result is always null.
        LOGGER.log(Level.WARNING, "getURIParser!");
        if(LOGGER.isLoggable(LOG_LEVEL)){
            LOGGER.exiting(LOG_CLASS, "getURIParser(bCache)");
        }
        return null;
    }

    public ContentHandlerURIParser createXMLReader( final Boolean bAutoPrefix) throws SAXException
    {
        if(LOGGER.isLoggable(LOG_LEVEL)){
            LOGGER.entering(LOG_CLASS, "createXMLReader()", new Object[0]);
        }
        
        // bAutoPrefix is ignored. The result is always null, and no SAXException is raised.
        ContentHandlerURIParser  result = null;
        
        if(LOGGER.isLoggable(LOG_LEVEL)){
            LOGGER.exiting(LOG_CLASS, "createXMLReader()", result);
        }
        
        return result;
    }

    /**
     * Stateless: isProtected and isSecure report false, and the digest, profile and state manager
     * lookups all return null.
     */
    private static class ContextAccessorImpl implements ContextAccessor {
        public ContextAccessorImpl() {
            super();
        }

        public String getDigest() {
            return null;
        }

        public String getDigest(final DataSource dataSource) {
            return null;
        }

        public Profile getProfile() {
            return null;
        }

        public StateManagerService getStateManagerService() {
            return null;
        }

        public boolean isProtected() {
            return false;
        }

        public boolean isSecure() {
            return false;
        }
    }
}
