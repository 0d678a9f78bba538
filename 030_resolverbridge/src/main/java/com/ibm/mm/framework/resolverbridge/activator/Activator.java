/*
 * Bundle activator that, on start, creates and registers a content operations registry home on the
 * platform, wraps the platform config service, and fills an InstanceManager with service
 * implementations before registering that manager as a platform service too. The same object also
 * serves as the dependency source for the resolver. getDependency returns the config wrapper
 * directly, makes sure a CorPocServiceHome exists, or delegates to the instance manager. The
 * registry dependency methods return fixed singletons and build dependency instances through
 * DependencyHandler. getDependency reads fields that start assigns, so it relies on start having
 * run first, and stop disposes the home that start created.
 */
package com.ibm.mm.framework.resolverbridge.activator;

import com.ibm.mm.framework.resolverbridge.ContentOperationsRegistryHomeService;
import com.ibm.mm.framework.resolverbridge.ThreadlessObjectCache;
import com.ibm.mm.framework.resolverbridge.services.CacheManagerServiceImpl;
import com.ibm.mm.framework.resolverbridge.services.ClientServiceImpl;
import com.ibm.mm.framework.resolverbridge.services.ConfigServiceWrapper;
import com.ibm.mm.framework.resolverbridge.services.CorLocalizedContextHomeImpl;
import com.ibm.mm.framework.resolverbridge.services.CorPocServiceHomeImpl;
import com.ibm.mm.framework.resolverbridge.services.InstanceManager;
import com.ibm.mm.framework.resolverbridge.services.LocalizedContextHomeImpl;
import com.ibm.mm.framework.resolverbridge.services.ServerContextFactoryImpl;
import com.ibm.mm.framework.resolverbridge.services.TimeServiceImpl;
import com.ibm.mm.framework.resolverbridge.services.VirtualPortalIdentificationServiceImpl;
import com.ibm.mm.framework.services.IConfigService;
import com.ibm.portal.cache.Cache;
import com.ibm.portal.model.CorLocalizedContextHome;
import com.ibm.portal.pool.ObjectPoolFactory;
import com.ibm.portal.resolver.cor.ContentOperationsRegistryDependencies;
import com.ibm.portal.resolver.data.DataSinkFactoryEx;
import com.ibm.portal.resolver.data.DataSourceFactoryEx;
import com.ibm.portal.resolver.data.convert.DojoDataSourceConverter;
import com.ibm.portal.resolver.helper.CORDataSinkFactoryEx;
import com.ibm.portal.resolver.helper.CORDataSourceFactoryEx;
import com.ibm.portal.resolver.service.CorPocServiceHome;
import com.ibm.wps.resolver.client.ClientService;
import com.ibm.wps.resolver.cor.ContentOperationsRegistryHomeImpl;
import com.ibm.wps.resolver.cor.DependencyHandler;
import com.ibm.wps.resolver.data.convert.DojoDataSourceConverterImpl;
import com.ibm.wps.services.cache.CacheManagerService;
import com.ibm.wps.services.config.ConfigService;
import com.ibm.wps.services.time.TimeService;
import com.ibm.wps.services.vpmapping.VirtualPortalIdentificationService;
import com.ibm.wps.state.phases.ServerContextFactory;
import com.ibm.wps.util.pool.DefaultObjectPoolFactory;

import java.net.URI;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;
import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.osgi.util.tracker.ServiceTrackerCustomizer;

/**
 * Plugin activator for the resolver.
 * 
 */
public class Activator implements BundleActivator, ServiceTrackerCustomizer, ContentOperationsRegistryHomeImpl.Parameters,
        ContentOperationsRegistryDependencies, CorPocServiceHomeImpl.Dependencies {

    protected static final String COPYRIGHT = "Licensed Materials - Property of Example Corp., , " //$NON-NLS-1$
            + "(C) 5724-U69 Copyright Example Corp. 2008, 2010 - All Rights reserved. " //$NON-NLS-1$
            + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

    // Logging helpers
    private static final String LOG_CLASS = Activator.class.getName();
    /**
     * FINER gates every entry, exit and trace message in this class, so when that level is off no
     * log arguments are built.
     */
    private static final Level LOG_LEVEL = Level.FINER;
    private static final Logger LOGGER = Logger.getLogger(LOG_CLASS);

    /** <code>PLUGIN_ID</code> Constant for the resolver package prefix */
    public static final String PLUGIN_ID = "com.ibm.mm.framework.resolver"; //$NON-NLS-1$

    // Registry and home fields
    private ContentOperationsRegistryHomeService home;
    private IExtensionRegistry registry;
    /**
     * Both caches are created once per activator instance and are exposed only through the getters
     * below; one is keyed by URI and the other by scheme string.
     */
    private final Cache<URI, Object> uriCache = ThreadlessObjectCache.makeObjectCache();
    private final Cache<String, Object> schemeCache = ThreadlessObjectCache.makeObjectCache();
    private InstanceManager instanceManager; // holds the service instances handed out as dependencies
    private ConfigService configServiceWrapper;

    // Singleton pattern stuff
    private static Activator plugin;

    /**
     * Default Constructor. Sets the static plugin variable.
     */
    public Activator() {
        // The static field is overwritten on every construction, so it holds the most recently
        // created activator.
        plugin = this;
    }

    // /////////////////////////
    // Bundle Activator Implementation
    // /////////////////////////

    /*
     * (non-Javadoc)
     * 
     * @see org.osgi.framework.BundleActivator#start(org.osgi.framework.BundleContext)
     */
    public void start(BundleContext context) throws Exception
    {
        try {

            // The level check is done once and reused by every log statement in start.
            boolean isLoggable = LOGGER.isLoggable(LOG_LEVEL);
            if (isLoggable) {
                LOGGER.entering(LOG_CLASS, "start(context)", new Object[] { context }); //$NON-NLS-1$
            }

            // Fetch the eclipse extension point registry
            registry = org.eclipse.core.runtime.Platform.getExtensionRegistry();
            if (isLoggable) {
                LOGGER.log(LOG_LEVEL, "Registry {0}", registry); //$NON-NLS-1$
            }
            // These asserts run only when JVM assertions are enabled; otherwise a null value
            // passes silently and fails later, where it is used.
            assert registry != null;

            // Create our content operations registry home service
            home = new ContentOperationsRegistryHomeService(this);
            if (isLoggable) {
                LOGGER.log(LOG_LEVEL, "Home {0}", home); //$NON-NLS-1$
            }
            assert home != null;

            // Register the home as a platform service
            com.ibm.mm.framework.Platform platform = com.ibm.mm.framework.Platform.getInstance();
            // This key must match the one MashupsBlackWhiteListFactoryOnClassLoaderProxy.create
            // uses to look up the home.
            platform.registerPlatformService("com.ibm.mashups.service.contentoperations", home); //$NON-NLS-1$

            // fetch the current config service and wrap it
            IConfigService configService = platform.getConfigService();
            assert configService != null;
            if (isLoggable) {
                LOGGER.log(LOG_LEVEL, "Creating ConfigServiceWrapper"); //$NON-NLS-1$
            }
            // The same wrapper object is stored in the instance manager and also returned directly
            // by getDependency, so callers get one instance either way.
            configServiceWrapper = new ConfigServiceWrapper(configService);
            assert configServiceWrapper != null;

            if (isLoggable) {
                LOGGER.log(LOG_LEVEL, "Creating InstanceManager"); //$NON-NLS-1$
            }
            // Each addDependency call below keys an implementation by its interface class, and
            // getDependency later looks services up by that class.
            instanceManager = new InstanceManager();
            instanceManager.addDependency(ConfigService.class, configServiceWrapper);

            if (isLoggable) {
                LOGGER.log(LOG_LEVEL, "Adding TimeService to the instance manager"); //$NON-NLS-1$
            }
            instanceManager.addDependency(TimeService.class, new TimeServiceImpl());

            if (isLoggable) {
                LOGGER.log(LOG_LEVEL, "Adding ClientService to the instance manager"); //$NON-NLS-1$
            }
            instanceManager.addDependency(ClientService.class, new ClientServiceImpl());

            if (isLoggable) {
                LOGGER.log(LOG_LEVEL, "Adding the DojoDataSourceConverter to the instance manager"); //$NON-NLS-1$
            }
            instanceManager.addDependency(DojoDataSourceConverter.class, new DojoDataSourceConverterImpl(this));

            if (isLoggable) {
                LOGGER.log(LOG_LEVEL, "Adding the ServerContextFactory to the instance manager"); //$NON-NLS-1$
            }
            instanceManager.addDependency(ServerContextFactory.class, new ServerContextFactoryImpl());

            if (isLoggable) {
                LOGGER.log(LOG_LEVEL, "Adding VirtualPortalIdentificationService to the instance manager"); //$NON-NLS-1$
            }
            instanceManager.addDependency(VirtualPortalIdentificationService.class, new VirtualPortalIdentificationServiceImpl());

            if (isLoggable) {
                LOGGER.log(LOG_LEVEL, "Adding CacheManagerService to the instance manager"); //$NON-NLS-1$
            }
            instanceManager.addDependency(CacheManagerService.class, new CacheManagerServiceImpl());

            if (isLoggable) {
                LOGGER.log(LOG_LEVEL, "Adding CorPocServiceHome to the instance manager"); //$NON-NLS-1$
            }
            // The home is registered eagerly here, and getDependency also creates and stores a new
            // one if the manager returns null for this class.
            instanceManager.addDependency(CorPocServiceHome.class, new CorPocServiceHomeImpl(this));

            if (isLoggable) {
                LOGGER.log(LOG_LEVEL, "Adding CorLocalizedContextHome to the instance manager"); //$NON-NLS-1$
            }
            instanceManager.addDependency(CorLocalizedContextHome.class, new CorLocalizedContextHomeImpl(new LocalizedContextHomeImpl()));

            if (isLoggable) {
                LOGGER.log(LOG_LEVEL, "Adding InstanceManager to Platform registry"); //$NON-NLS-1$
            }
            // The manager is registered after all of its dependencies have been added, so any
            // later lookup through the platform sees the full set.
            platform.registerPlatformService(InstanceManager.class.getName(), instanceManager);

            if (isLoggable) {
                LOGGER.exiting(LOG_CLASS, "start(context)"); //$NON-NLS-1$
            }
        }
        catch (Throwable e) {
            // Checked exceptions are rethrown unchanged, and Errors or other Throwables are
            // wrapped because start declares only Exception. Any fields and platform registrations
            // made before the failure remain in place.
            e.printStackTrace();
            if (e instanceof Exception) {
                throw (Exception) e;
            }
            throw new Exception(e);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.osgi.framework.BundleActivator#stop(org.osgi.framework.BundleContext)
     */
    public void stop(BundleContext context) throws Exception {

        // Only the home is disposed and cleared. The instance manager, caches and platform
        // registrations are left untouched, and this code assumes start has already assigned the
        // home.
        home.dispose();
        home = null;
    }

    // //////////////////
    // class methods
    // //////////////////

    /**
     * Get the extension registry.
     * 
     * @return extension registry
     */
    public IExtensionRegistry getExtensionRegistry() {
        // Returns null until start has fetched the registry.
        return registry;
    }

    public Cache<URI, Object> getUriCache() {
        return uriCache;
    }

    public Cache<String, Object> getUriSchemeCache() {
        return schemeCache;
    }

    // //////////////////
    // Customization Methods
    // //////////////////

    /*
     * (non-Javadoc)
     * 
     * @see org.osgi.util.tracker.ServiceTrackerCustomizer#addingService(org.osgi.framework.ServiceReference)
     */
    public Object addingService(ServiceReference reference) {
        // Under the ServiceTracker contract, returning null means no service is ever tracked
        // through this customizer.
        return null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.osgi.util.tracker.ServiceTrackerCustomizer#modifiedService(org.osgi.framework.ServiceReference, java.lang.Object)
     */
    public void modifiedService(ServiceReference reference, Object service) {
        // intentionally empty
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.osgi.util.tracker.ServiceTrackerCustomizer#removedService(org.osgi.framework.ServiceReference, java.lang.Object)
     */
    public void removedService(ServiceReference reference, Object service) {
        // intentionally empty
    }

    // /////////////////////////////////////////
    // Dependency lookup
    // /////////////////////////////////////////

    public <T> T getDependency(Class<T> cls, String filter) {
        // The filter argument is only logged and plays no part in choosing the returned
        // dependency.
        boolean isLoggable = LOGGER.isLoggable(LOG_LEVEL);
        if (isLoggable) {
            LOGGER.entering(LOG_CLASS, "getDependency(cls, filter)", new Object[] { cls, filter}); //$NON-NLS-1$
        }

        // SPECIAL CASE FOR ConfigService
        // The platform provides an IConfigService, but the clients ask for
        // com.ibm.wps.services.config.ConfigService, so hand out the wrapper instead.

        if (cls.equals(ConfigService.class)) {
            if (isLoggable) {
                LOGGER.exiting(LOG_CLASS, "getDependency(cls, filter)", configServiceWrapper); //$NON-NLS-1$
            }
            return (T) configServiceWrapper;
        } else if (cls.equals(CorPocServiceHome.class)) {
            CorPocServiceHome home = instanceManager.getDependency(CorPocServiceHome.class);
            // If the manager has no home stored, a new one is created and stored so that later
            // calls reuse it.
            if (home == null) {
                home = new CorPocServiceHomeImpl(this);
                instanceManager.addDependency(CorPocServiceHome.class, home);
            }
            if (isLoggable) {
                LOGGER.exiting(LOG_CLASS, "getDependency(cls, filter)", home); //$NON-NLS-1$
            }
            return (T) home;

        }

        // ELSE DISPATCH TO THE INSTANCE MANAGER

        if (isLoggable) {
            LOGGER.log(LOG_LEVEL, "Dispatching to InstanceManager"); //$NON-NLS-1$
        }
        // Every class other than the two special cases is resolved by the instance manager alone.
        T dependency = instanceManager.getDependency(cls);
        if (isLoggable) {
            LOGGER.exiting(LOG_CLASS, "getDependency(cls, filter)", dependency); //$NON-NLS-1$
        }
        return dependency;
    }

    // /////////////////////////////////////////
    // ContentOperationsRegistryHomeImpl.Parameters implementation
    // /////////////////////////////////////////

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.wps.resolver.cor.ContentOperationsRegistryHomeImpl.Parameters#getContentOperationsRegistryDependencies()
     */
    public ContentOperationsRegistryDependencies getContentOperationsRegistryDependencies() {
        // Returning this means the registry draws its dependencies from the methods that follow in
        // this class.
        return this;
    }

    // /////////////////////////////////////////
    // ContentOperationsRegistryDependencies implementation
    // /////////////////////////////////////////

    @Override
    public DataSinkFactoryEx getDataSinkFactory() {
        // Each of these three factory getters returns the same shared singleton on every call.
        return CORDataSinkFactoryEx.SINGLETON;
    }

    @Override
    public DataSourceFactoryEx getDataSourceFactory() {
        return CORDataSourceFactoryEx.SINGLETON;
    }

    @Override
    public ObjectPoolFactory getObjectPoolFactory() {
        return DefaultObjectPoolFactory.SINGLETON;
    }

    @Override
    public <T> T createDependencies(Class<T> dependencyType, String paramContext) throws UnsupportedOperationException {
        // This activator is passed both as the second argument and as the dependency source,
        // whereas the three-argument overload below puts the caller's object in the second
        // position.
        return (T) DependencyHandler.createInstance(dependencyType, this, paramContext, this);
    }

    // /////////////////////////////////////////
    // Dependency creation for a given context object
    // /////////////////////////////////////////

    public <T> T createDependencies(Class<T> dependencyType, Object object, String paramContext) throws UnsupportedOperationException {
        // The caller supplies the context object, while this activator is still passed as the last
        // argument to DependencyHandler.
        return (T) DependencyHandler.createInstance(dependencyType, object, paramContext, this);
    }
}
