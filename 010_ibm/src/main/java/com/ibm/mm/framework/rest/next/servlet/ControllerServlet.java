/*
 * Serves resolver requests by passing each one through a chain of content-handler filters built
 * once in init, and turns any failure into an HTTP error response. The constructor resolves the
 * platform, the instance manager and the server context factory. init then creates the digest
 * caches, registers the CCPP profile factory, and links the cleanup, decoder, options, optional
 * byte-range and gzip, upload, optional WebDav and download handlers. The servlet passes itself to
 * those handlers as their parameters and dependencies object, so the getters below are how
 * handlers reach caches, factories and platform services, most of them looked up through the
 * instance manager on each call. service sets a default body encoding, resets the shared user
 * service and runs the chain, while sendError maps thrown exceptions to localized status responses
 * and logs them.
 */
package com.ibm.mm.framework.rest.next.servlet;

import com.ibm.mashups.LocalizedStatus;
import com.ibm.mm.framework.Platform;
import com.ibm.mm.framework.resolverbridge.IContentOperationsRegistryHomeService;
import com.ibm.mm.framework.resolverbridge.ThreadlessObjectCache;
import com.ibm.mm.framework.resolverbridge.services.InstanceManager;
import com.ibm.mm.framework.resolverbridge.services.UserServiceImpl;
import com.ibm.mm.framework.rest.next.ContextFactoryImpl;
import com.ibm.mm.framework.rest.next.LookupServiceImpl;
import com.ibm.mm.framework.rest.next.ProfileFactoryImpl;
import com.ibm.mm.framework.rest.next.exception.EntityNotFoundException;
import com.ibm.mm.framework.rest.next.exception.ExceptionHelper;
import com.ibm.mm.framework.rest.next.exception.ObjectIDNotFoundException;
import com.ibm.mm.framework.rest.next.exception.UnhandledExceptionException;
import com.ibm.mm.framework.rest.next.user.exception.InvalidUserException;
import com.ibm.mm.framework.rest.next.utils.Helper;
import com.ibm.mm.framework.services.IConfigService;
import com.ibm.portal.auth.extensions.ExtendedAuthenticationService;
import com.ibm.portal.cache.Cache;
import com.ibm.portal.cache.CacheManager;
import com.ibm.portal.identification.Identification;
import com.ibm.portal.pool.ObjectPool;
import com.ibm.portal.pool.ObjectPoolFactory;
import com.ibm.portal.resolver.LookupService;
import com.ibm.mashups.atom.AtomXMLReaderFactory;
import com.ibm.portal.resolver.data.DataSourceFactoryEx;
import com.ibm.portal.resolver.helper.CORDataSourceFactoryEx;
import com.ibm.portal.resolver.service.PortalPocServiceHome;
import com.ibm.portal.resolver.xml.PooledTemplates;
import com.ibm.portal.resolver.xml.XMLFactory;
import com.ibm.portal.um.exceptions.PumaException;
import com.ibm.wps.resolver.client.ClientService;
import com.ibm.wps.resolver.data.DataConverter;
import com.ibm.wps.resolver.http.HttpHeaderSerializerFactory;
import com.ibm.wps.resolver.http.HttpHeaderSerializerFactoryImpl;
import com.ibm.wps.resolver.impl.cache.URICache;
import com.ibm.wps.resolver.impl.cor.ContextFactory;
import com.ibm.wps.resolver.servlet.ContentHandlerByteRange;
import com.ibm.wps.resolver.servlet.ContentHandlerCleanup;
import com.ibm.wps.resolver.servlet.ContentHandlerDecoder;
import com.ibm.wps.resolver.servlet.ContentHandlerDownload;
import com.ibm.wps.resolver.servlet.ContentHandlerGzip;
import com.ibm.wps.resolver.servlet.ContentHandlerOptions;
import com.ibm.wps.resolver.servlet.ContentHandlerUpload;
import com.ibm.wps.resolver.servlet.FilterChainElement;
import com.ibm.wps.resolver.servlet.FilterChainLeaf;
import com.ibm.wps.resolver.servlet.FilterConfigOnServlet;
import com.ibm.wps.resolver.servlet.webdav.ContentHandlerWebdav;
import com.ibm.wps.resolver.streams.CharWriterPool;
import com.ibm.wps.resolver.user.UserService;
import com.ibm.wps.resolver.utils.DigestCache;
import com.ibm.wps.resolver.utils.DigestCacheKey;
import com.ibm.wps.resolver.utils.DigestCacheValue;
import com.ibm.wps.resolver.utils.HttpServletRequestDigestCache;
import com.ibm.wps.resolver.utils.HttpServletRequestDigestCacheImpl;
import com.ibm.wps.resolver.webdav.tree.exceptions.WebdavItemNotFoundException;
import com.ibm.wps.services.cache.CacheManagerService;
import com.ibm.wps.services.config.ConfigService;
import com.ibm.wps.services.events.EventBrokerService;
import com.ibm.wps.services.time.TimeService;
import com.ibm.wps.services.vpmapping.VirtualPortalIdentificationService;
import com.ibm.wps.state.phases.ServerContextFactory;
import com.ibm.mm.utils.CharWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ccpp.ProfileFactory;
import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ControllerServlet
        extends HttpServlet
        implements
            ContentHandlerDecoder.Parameters,
            ContentHandlerDownload.Parameters,
            ContentHandlerUpload.Parameters,
            ContentHandlerWebdav.Parameters,
            ContentHandlerGzip.Parameters,
            HttpServletRequestDigestCacheImpl.Dependencies,
            DigestCache.Dependencies 
{

    protected static final String COPYRIGHT = "Licensed Materials - Property of Example Corp, , (C) 5724-U69 Copyright Example Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    private final static String LOG_CLASS = ControllerServlet.class.getName();
    /**
     * Entry, exit and trace messages throughout use FINER, so they appear only when this class's
     * logger is set to FINER or finer; the INFO messages for enabled handlers and for failures do
     * not depend on it.
     */
    private static final Level LOG_LEVEL = Level.FINER;
    private final static Logger LOGGER = Logger.getLogger(LOG_CLASS);
    
    private final static String MODE_DOWNLOAD = "download";
    
    /**
     * Untyped cache backing uriCache below; it is created with the servlet instance, so URI cache
     * entries live as long as this servlet and reach handlers through getURICache.
     */
    private final Cache<Object, Object> baseURICache = (Cache) ThreadlessObjectCache.makeObjectCache();
    private final URICache uriCache = new URICache(baseURICache);
    
    /**
     * Backing store for digestCache, which is only built in init because its constructor takes
     * this servlet as its dependencies; before init both digestCache and requestDigestCache are
     * null.
     */
    private final Cache<DigestCacheKey, DigestCacheValue> baseDigestCache = (Cache) ThreadlessObjectCache.makeObjectCache();
    private DigestCache digestCache;

    /**
     * Starts as the bare leaf, so a request arriving before init reaches only the leaf; init
     * replaces it with filters wrapped around this same leaf.
     */
    private FilterChain chain = LEAF_CHAIN;

    /**
     * Static, so it is already set when the instance field chain above is initialized, even though
     * it is declared after it.
     */
    protected final static FilterChain LEAF_CHAIN = FilterChainLeaf.SINGLETON;

    /**
     * Starts false; handleLocalizedException combines it with the INFO level check to decide
     * whether a failure is logged.
     */
    private boolean bFirstLog;
    
    private static final long serialVersionUID = 9189093415000421485L;

    private final LookupService lookup = new LookupServiceImpl();
    
    /**
     * Server context factory passed to the download, upload and WebDav handlers; it is resolved
     * once, in the constructor.
     */
    private final ServerContextFactory handlerFct;
    
    private final Platform lmPlatform;
    private final InstanceManager instMgr;
    
    /**
     * One user service for the whole servlet; service resets it with each incoming request before
     * the chain runs.
     */
    private final UserServiceImpl userService = new UserServiceImpl();
    
    private HttpServletRequestDigestCache requestDigestCache;

    private DataSourceFactoryEx dataSourceFactoryEx;

    private HttpHeaderSerializerFactory headerSerializerFactory;

    /**
     * Resolves the platform services at construction time, so the instance manager and its
     * ServerContextFactory must already be registered when the container creates the servlet; the
     * asserts check this only when assertions are enabled, and otherwise a null instance manager
     * fails at the getDependency call with a NullPointerException.
     */
    public ControllerServlet() {
        boolean bLoggable = LOGGER.isLoggable(LOG_LEVEL);
        if (bLoggable) { LOGGER.entering(LOG_CLASS, "ControllerServlet()"); }

        lmPlatform = Platform.getInstance();
        assert(lmPlatform != null);
        instMgr = (InstanceManager) lmPlatform.getPlatformService("com.ibm.mm.framework.resolverbridge.services.InstanceManager");
        assert(instMgr != null);
        
        final ServerContextFactory fct = instMgr.getDependency(ServerContextFactory.class);
        assert(fct != null);
        handlerFct = fct;

        if (bLoggable) { LOGGER.exiting(LOG_CLASS, "ControllerServlet()"); }
    }

    @Override
    public void init (final ServletConfig config) throws ServletException {
        boolean bLoggable = LOGGER.isLoggable(LOG_LEVEL);
        if (bLoggable) { LOGGER.entering(LOG_CLASS, "init()", new Object[0]); }

        if (bLoggable) { LOGGER.log(LOG_LEVEL, "Creating digest cache"); }
        // Must come before the request digest cache below, which wraps this digest cache.
        digestCache = new DigestCache(baseDigestCache, this);
        
        // The CCPP profile factory is registered statically here.
        ProfileFactory.setInstance(new ProfileFactoryImpl());
        
        Helper.initializeServletContext(config.getServletContext());
        
        // PumaException can only come from the HttpServletRequestDigestCacheImpl constructor,
        // since the other two statements read static fields; it is rethrown as ServletException so
        // the container sees init fail.
        try {
            requestDigestCache = new HttpServletRequestDigestCacheImpl(digestCache, this);
            dataSourceFactoryEx = CORDataSourceFactoryEx.SINGLETON;
            headerSerializerFactory = HttpHeaderSerializerFactoryImpl.SINGLETON;
        } catch (PumaException e1) {
            throw new ServletException(e1);
        }

        final ContentHandlerCleanup cleanup = new ContentHandlerCleanup();
        // The decoder gets the download mode name and, through this servlet, the codec separator
        // returned by getCodecSeparator.
        final ContentHandlerDecoder decoder = new ContentHandlerDecoder(MODE_DOWNLOAD, this);
        final ContentHandlerOptions options = new ContentHandlerOptions(); 

        final ContentHandlerDownload download = new ContentHandlerDownload(handlerFct, lookup, this);

        final ContentHandlerUpload upload = new ContentHandlerUpload(handlerFct, lookup, this);

        // Filter configuration backed by the servlet configuration.
        final FilterConfigOnServlet dummy = new FilterConfigOnServlet(config); 
        
        // Create a list of filters that will be added to the chain ...
        final List<Filter> list = new ArrayList<Filter>();

        // The order in this list is the order requests pass through: cleanup first, then decoding
        // and options handling, then the optional byte-range and gzip handlers, upload, optional
        // WebDav, and download last before the leaf.
        list.add(cleanup);
        list.add(decoder);
        list.add(options);
        
        // The three feature switches are read only here, so changing those settings takes effect
        // only when init runs again.
        if (isByteRangeSupportEnabled()) {
        	list.add(new ContentHandlerByteRange());
        	LOGGER.log(Level.INFO, "ByteRange support is ENABLED");
        }

        if (isGzipSupportEnabled()) {
        	list.add(new ContentHandlerGzip(this));
        	LOGGER.log(Level.INFO, "GZIP support is ENABLED");
        }

        list.add(upload);
        
        if (isWebDavSupportEnabled()) {
            list.add(new ContentHandlerWebdav(handlerFct, lookup, this));
        	LOGGER.log(Level.INFO, "WebDav support is ENABLED");
        }

        list.add(download); 

        // Add filters to the chain, last one first ...
        for (int i = list.size() - 1; 0 <= i; --i) {
            // Init filter.
            final Filter filter = list.get(i);
            // Each filter is initialized with the same servlet-backed config before it is wrapped
            // into the chain.
            filter.init(dummy);

            // Add to chain.
            list.add(filter);
            // Wrapping from the end backwards makes the first list entry the outermost element:
            // with no optional handlers, cleanup, decoder, options, upload, download yields
            // cleanup -> decoder -> options -> upload -> download -> leaf.
            chain = new FilterChainElement(filter, chain);
        }

        if (bLoggable) { LOGGER.exiting(LOG_CLASS, "init()"); }
    }

    private boolean isGzipSupportEnabled() {
		return getBooleanConfigSetting("gzipSupport");
	}

	private boolean isByteRangeSupportEnabled() {
		return getBooleanConfigSetting("byteRangeSupport");
	}

	private boolean isWebDavSupportEnabled() {
		return getBooleanConfigSetting("webDavSupport");
	}
	
	/**
	 * Returns false when the platform has no config service and also when the key is unset,
	 * because false is passed to getBoolean as the default.
	 */
	private boolean getBooleanConfigSetting(final String configKey) {
        boolean bLoggable = LOGGER.isLoggable(LOG_LEVEL);
        if (bLoggable) { LOGGER.entering(LOG_CLASS, "getBooleanConfigSetting(configKey)", new Object[]{configKey}); }
		IConfigService configService = Platform.getInstance().getConfigService();
		if (configService == null) {
			if (bLoggable) { LOGGER.log(LOG_LEVEL, "ConfigService is null"); }
            if (bLoggable) { LOGGER.exiting(LOG_CLASS, "getBooleanConfigSetting(configKey)", (Boolean) false); }
			return false;
		}

		boolean isSupportEnabled = configService.getBoolean( configKey, false);
        if (bLoggable) { LOGGER.exiting(LOG_CLASS, "getBooleanConfigSetting(configKey)"); }
        return isSupportEnabled;
	}

	/**
	 * Overrides the generic service method, so every HTTP method arrives here and none is
	 * dispatched to doGet or doPost; any Throwable from the chain, runtime errors included, goes
	 * to sendError, which may still rethrow IOException or ServletException to the container.
	 */
	public void service (final ServletRequest request, final ServletResponse response) throws ServletException, IOException {
        boolean bLoggable = LOGGER.isLoggable(LOG_LEVEL);
        if (bLoggable) { LOGGER.entering(LOG_CLASS, "service(request, response)", new Object[]{request, response}); }
        
        // Set 'default' body encoding
        if (request.getCharacterEncoding() == null) {
            if (bLoggable) { LOGGER.log(LOG_LEVEL, "No body encoding specified, using default encoding"); }
            // The default must be set before any handler reads parameters or the body, because the
            // servlet API ignores setCharacterEncoding once reading has begun.
            request.setCharacterEncoding("UTF-8");
        }
        
        if (bLoggable) { LOGGER.log(LOG_LEVEL, "Request method is {0}", ((HttpServletRequest) request).getMethod()); }

        if (bLoggable) { LOGGER.log(LOG_LEVEL, "Resetting user service with current request"); }
        // Runs before the chain so that handlers calling getUserService see state taken from this
        // request rather than from the previous one.
        userService.reset(request);

        try {
            chain.doFilter(request, response);
        } catch (Throwable t) {
            sendError(request, response, t);
        }
        
        if (bLoggable) { LOGGER.exiting(LOG_CLASS, "service(request, response)"); }
    }

    public void destroy() {
    }

    //---------------------------------------------------
    // ContentHandlerDecoder.Parameters implementation ...
    //---------------------------------------------------
    
    public String getCodecSeparator() {
        return "mm";
    }

    //-----------------------------------------
    // Parameters implementation ...
    //-----------------------------------------

    public URICache getURICache() {
        return uriCache;
    }
    
    /**
     * Looks up the content operations registry on every call and wraps its current context in a
     * new ContextFactoryImpl, so each caller gets a fresh factory rather than a cached one.
     */
    public ContextFactory getContextFactory() {
        final Platform instance = Platform.getInstance();
        assert(instance != null);
        final IContentOperationsRegistryHomeService service =
            (IContentOperationsRegistryHomeService) instance.getPlatformService("com.ibm.mashups.service.contentoperations");
        assert(service != null);
        return new ContextFactoryImpl(service.getContext());
    }

    public DataConverter getDataConverter() {
        // This getter and the similar ones below ask the instance manager on every call instead of
        // caching the result, so each returns whatever dependency is registered at the time of the
        // call.
        return instMgr.getDependency(DataConverter.class);
    }

    public EventBrokerService getEventBrokerService() {
        return instMgr.getDependency(EventBrokerService.class);
    }

    public ObjectPoolFactory getObjectPoolFactory() {
        return instMgr.getDependency(ObjectPoolFactory.class);
    }

    public PooledTemplates getPooledIdentityTemplates() {
        return instMgr.getDependency(PooledTemplates.class);
    }

    public ProfileFactory getProfileFactory() {
        return instMgr.getDependency(ProfileFactory.class);
    }

    public ExtendedAuthenticationService getExtendedAuthenticationService() throws IOException {
        return instMgr.getDependency(ExtendedAuthenticationService.class);
    }

    public AtomXMLReaderFactory getAtomXMLReaderFactory() {
        return instMgr.getDependency(AtomXMLReaderFactory.class);
    }

    public XMLFactory getXMLFactory() {
        return instMgr.getDependency(XMLFactory.class);
    }

    public ConfigService getConfigService() {
        return instMgr.getDependency(ConfigService.class);
    }

    public CacheManager getCacheManager() {
        boolean bLoggable = LOGGER.isLoggable(LOG_LEVEL);
        if (bLoggable) { LOGGER.entering(LOG_CLASS, "getCacheManager()", new Object[0]); }
        // The service is looked up as CacheManagerService and then cast, so the registered object
        // must also implement CacheManager or the cast throws ClassCastException.
        final CacheManager cacheManager = (CacheManager) instMgr.getDependency(CacheManagerService.class);
        if (bLoggable) { LOGGER.exiting(LOG_CLASS, "getCacheManager()", cacheManager); }
        return cacheManager;
    }

    public TimeService getTimeService() {
        return instMgr.getDependency(TimeService.class);
    }

    public VirtualPortalIdentificationService getVirtualPortalIdentificationService() {
        return instMgr.getDependency(VirtualPortalIdentificationService.class);
    }
    
    /**
     * Sends the invalid-user response when the exception or its direct cause is an
     * InvalidUserException, and the generic error response otherwise, then decides whether to log.
     * Logging happens when INFO is enabled or when the previous call saw INFO enabled: with INFO
     * on, a failure is logged and bFirstLog becomes true; if INFO is then switched off, the next
     * failure is still logged once and the flag drops to false.
     */
    private void handleLocalizedException(
            final HttpServletRequest request, final HttpServletResponse response,
            final Throwable e, final boolean resolverSpecific) throws IOException {

        if (InvalidUserException.class.isInstance(e) || InvalidUserException.class.isInstance(e.getCause())) {
            ExceptionHelper.sendInvalidUser(request, response, e, resolverSpecific);
        } else {
            ExceptionHelper.sendError(request, response, e, resolverSpecific);
        }
        
        final boolean bLoggable = LOGGER.isLoggable(Level.INFO);
        if (bFirstLog || bLoggable) {
            logException(request, response, e, resolverSpecific);
            bFirstLog = bLoggable;
        }
    }

    /**
     * Looks for a localized status on the exception itself and then along its cause chain, nearest
     * cause first, and uses the first match; the mashups LocalizedStatus marks the response as
     * resolver specific and the portal one does not. For example, a ServletException whose cause
     * implements LocalizedStatus is answered with that status, not rethrown. IOException and
     * ServletException are rethrown unchanged only when no link carries a status; anything else is
     * wrapped in UnhandledExceptionException and answered as resolver specific.
     */
    protected void sendError (
            final HttpServletRequest request, final HttpServletResponse response,
            final Throwable e) throws IOException, ServletException {
        boolean bLoggable = LOGGER.isLoggable(LOG_LEVEL);
        
        // The LocalizedStatus may be realized by the exception itself or
        // anywhere in its cause chain.
        if (e instanceof LocalizedStatus) {
            handleLocalizedException(request, response, e, true /* resolver specific ? */);
            return;
        }
        
        if (e instanceof com.ibm.portal.LocalizedStatus) {
            handleLocalizedException(request, response, e, false /* resolver specific ? */);
            return;
        }

        for (Throwable t = e.getCause(); t != null; t = t.getCause()) {
        	if (t instanceof LocalizedStatus) {
        		handleLocalizedException(request, response, t, true /* resolver specific ? */);
        		return;
        	}

        	if (t instanceof com.ibm.portal.LocalizedStatus) {
        		handleLocalizedException(request, response, t, false /* resolver specific ? */);
        		return;
        	}
        }
        
        if ( e instanceof IOException ) {
            if (bLoggable) { LOGGER.logp(LOG_LEVEL, LOG_CLASS, "sendError (req, resp, ex)", "Throw IOException."); }
            throw (IOException) e;
        }
        
        if ( e instanceof ServletException ) {
            if (bLoggable) { LOGGER.logp(LOG_LEVEL, LOG_CLASS, "sendError (req, resp, ex)", "Throw ServletException."); }
            throw (ServletException) e;
        }
        
        if (bLoggable) { LOGGER.logp(LOG_LEVEL, LOG_CLASS, "sendError (req, resp, ex)", "Execption fallback.", e); }

        handleLocalizedException(request, response, new UnhandledExceptionException(e), true /* resolver specific ? */);
    }

    protected void sendError (
            final ServletRequest request, final ServletResponse response,
            final Throwable exception) throws IOException, ServletException {
        // Casts to the HTTP types, so it only works with HTTP requests and responses; a plain
        // servlet request causes a ClassCastException here.
        sendError((HttpServletRequest) request, (HttpServletResponse) response, exception);
    }

    /**
     * Checks the exception, its cause and its cause's cause for the WebDav and object ID not-found
     * types, which are logged at FINE only. Otherwise, when INFO is enabled, entity or object ID
     * not-found at the first two levels produce a warning with the message alone. Every other
     * failure is logged with the status and title read from the matching kind of LocalizedStatus,
     * in the request's locale.
     */
    private void logException(
            final HttpServletRequest request, final HttpServletResponse response,
            final Throwable exception, final boolean resolverSpecific) {

        final Throwable t1 = exception.getCause();
        Throwable t2 = null;
        if (t1 != null)
            t2 = t1.getCause(); 
                    
        // Not-found exceptions are only logged at FINE level.
        if (WebdavItemNotFoundException.class.isInstance(exception) || WebdavItemNotFoundException.class.isInstance(t1) || WebdavItemNotFoundException.class.isInstance(t2) ||
            ObjectIDNotFoundException.class.isInstance(exception)   || ObjectIDNotFoundException.class.isInstance(t1)   || ObjectIDNotFoundException.class.isInstance(t2)) {
            if (LOGGER.isLoggable(Level.FINE)) {
                LOGGER.log(Level.FINE, exception.getLocalizedMessage());
            }
        } else {
            if (LOGGER.isLoggable(Level.INFO)) {
                if (EntityNotFoundException.class.isInstance(exception) || EntityNotFoundException.class.isInstance(t1) ||
                    ObjectIDNotFoundException.class.isInstance(exception) || ObjectIDNotFoundException.class.isInstance(t1)) {
                    LOGGER.warning(exception.getLocalizedMessage());
                } else {
                
                    int status = -1;
                    String title = "unknown";
                    if (resolverSpecific) {
                        final LocalizedStatus localizedStatus = ExceptionHelper.getLocalizedStatus(exception);
                        status = localizedStatus.getStatus();
                        title = localizedStatus.getTitle(request.getLocale());
                    } else {
                        com.ibm.portal.LocalizedStatus localizedStatus = ExceptionHelper.getLocalizedStatusPortal(exception);
                        status = localizedStatus.getStatus();
                        title = localizedStatus.getTitle(request.getLocale());
                    }
                    
                    // Outside a WAS-based platform the whole exception, stack trace included, is
                    // logged at INFO; on WAS, or when the platform is null, only a one-line
                    // message with the type, status and title is written.
                    if (lmPlatform != null && !lmPlatform.isWASBased()) {
                        LOGGER.log(Level.INFO, LOG_CLASS, exception);
                    } else {
                        LOGGER.logp(Level.INFO, LOG_CLASS, "logException", 
                                "A checked exception of type [{0}] occurred during the resolution process, do not log the exception trace to avoid log file spamming. Enable trace logging for [{1}=all] to log the exceptions. The exception message was: [{2}: {3}]",
                                new Object[] {exception.getClass().getName(), ExceptionHelper.class.getName(), status, title});
                    }
                }
            }
        }
    }

    /**
     * Null until init has run, since the field is only assigned there.
     */
    public HttpServletRequestDigestCache getHttpServletRequestDigestCache() {
        return requestDigestCache;
    }

    public Identification getIdentification() {
        return instMgr.getDependency(Identification.class);
    }

    /**
     * Returns the same instance that service resets for each request.
     */
    public UserService getUserService() {
        return userService;
    }

    /**
     * Returns a process-wide singleton pool, not one owned by this servlet.
     */
    public ObjectPool<CharWriter> getCharWriterPool() {
        return CharWriterPool.SINGLETON;
    }

    // The parameter unprotected is not handled.
    public DataSourceFactoryEx getDataSourceFactory(final Boolean unprotected) {
        if (LOGGER.isLoggable(LOG_LEVEL)) {
            LOGGER.entering(LOG_CLASS, "getDataSourceFactory(arg0)", new Object[]{unprotected});
            LOGGER.exiting(LOG_CLASS, "getDataSourceFactory(arg0)", dataSourceFactoryEx);
        }
        // Null before init, which sets the field to the singleton factory.
        return dataSourceFactoryEx;
    }

    public HttpHeaderSerializerFactory getHttpHeaderSerializerFactory() {
        if (LOGGER.isLoggable(LOG_LEVEL)) {
            LOGGER.entering(LOG_CLASS, "getHttpHeaderSerializerFactory()", new Object[0]);
            LOGGER.exiting(LOG_CLASS, "getHttpHeaderSerializerFactory()", headerSerializerFactory);
        }
        return headerSerializerFactory;
    }

    /**
     * This and the three overrides below return fixed values: null for the POC service home, the
     * client service and the default locale, and false for the forced unprotected redirect.
     */
    @Override
    public PortalPocServiceHome getPortalPocServiceHome() {
        return null;
    }
    
    @Override
    public ClientService getClientService() {
        return null;
    }

    @Override
    public boolean getForceUnprotectedRedirect() {
        return false;
    }

    @Override
    public Locale getDefaultLocale() {
        return null;
    }
}
