/*
 * Starts and stops the resource manager that serves extension-registry resource contributions,
 * depending on whether both an IExtensionRegistry and a PackageAdmin service are available. start
 * opens one tracker per service type and uses this object as customizer for both, so addingService
 * and removedService see both kinds and tell them apart by type. The manager is created once both
 * services are held and stopped as soon as either goes away. The static instance set by the
 * constructor lets the HTTP context reach the current manager.
 */
package com.ibm.mm.equinox.extensions;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.IExtensionRegistry;
import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.osgi.service.packageadmin.PackageAdmin;
import org.osgi.util.tracker.ServiceTracker;
import org.osgi.util.tracker.ServiceTrackerCustomizer;

public class Activator implements BundleActivator, ServiceTrackerCustomizer {
    private static final String LOG_CLASS = Activator.class.getName();
    private static final Level LOG_LEVEL = Level.FINER;
    private static final Logger LOGGER = Logger.getLogger(LOG_CLASS);

    // The shared instance.
    private static Activator plugin;

    private ServiceTracker packageAdminTracker;
    private ServiceTracker registryTracker;
    /**
     * Only the first registry and package admin seen are kept; later services of the same type are
     * still tracked but never used.
     */
    private IExtensionRegistry registry;
    private PackageAdmin packageAdmin;
    private BundleContext context;
    private MashupsResourceManager resourceManager;

    /**
     * The constructor
     */
    public Activator() {
        // getDefault returns null until the framework has constructed this activator.
        plugin = this;
    }

    /*
     * (non-Javadoc)
     * @see org.osgi.framework.BundleActivator#start(org.osgi.framework.BundleContext)
     */
    public void start(BundleContext context) throws Exception {
        boolean isLoggable = LOGGER.isLoggable(LOG_LEVEL);
        if (isLoggable) {
            LOGGER.entering(LOG_CLASS, "start(context)", new Object[] { context });
        }

        // Stored before the trackers are opened, because open calls addingService at once for
        // services already registered, and addingService uses context.
        this.context = context;
        registryTracker = new ServiceTracker(context, IExtensionRegistry.class.getName(), this);
        registryTracker.open();
        packageAdminTracker = new ServiceTracker(context, PackageAdmin.class.getName(), this);
        packageAdminTracker.open();

        if (isLoggable) {
            LOGGER.exiting(LOG_CLASS, "start(context)");
        }
    }

    /*
     * (non-Javadoc)
     * @see org.osgi.framework.BundleActivator#stop(org.osgi.framework.BundleContext)
     */

    public void stop(BundleContext context) throws Exception {
        boolean isLoggable = LOGGER.isLoggable(LOG_LEVEL);
        if (isLoggable) {
            LOGGER.entering(LOG_CLASS, "stop(context)", new Object[] { context });
        }

        // Closing a tracker calls removedService for each service it still tracks, which stops the
        // manager and ungets the services; context is cleared only afterwards because
        // removedService still needs it.
        registryTracker.close();
        registryTracker = null;
        packageAdminTracker.close();
        packageAdminTracker = null;
        this.context = null;

        if (isLoggable) {
            LOGGER.exiting(LOG_CLASS, "stop(context)");
        }
    }

    /**
     * Accepts registered services
     */
    public Object addingService(ServiceReference reference) {
        boolean isLoggable = LOGGER.isLoggable(LOG_LEVEL);
        if (isLoggable) {
            LOGGER.entering(LOG_CLASS, "addingService(reference)", new Object[] { reference });
        }
        
        Object service = context.getService(reference);
        if(service instanceof IExtensionRegistry && registry == null)
            registry = (IExtensionRegistry) service;
                
	    if(service instanceof PackageAdmin && packageAdmin == null)
	        packageAdmin = (PackageAdmin) service;
        
        // Runs on whichever service arrives second: if the registry comes first, resourceManager
        // stays null, and the later PackageAdmin arrival creates and starts it. The null check
        // keeps an extra service from creating a second manager.
        if(registry != null && packageAdmin != null && resourceManager == null) {
            resourceManager = new MashupsResourceManager(registry,packageAdmin);
            resourceManager.start();
        }
 
        if (isLoggable) {
            LOGGER.exiting(LOG_CLASS, "addingService(reference)", service);
        }
        // The tracker keeps this returned object and passes the same one to removedService.
        return service;
    }

    /**
     * Services are never modified
     */
    public void modifiedService(ServiceReference reference, Object service) {}

    /**
     * Unregisters the resource extension point tracker
     */
    public void removedService(ServiceReference reference, Object service) {
        boolean isLoggable = LOGGER.isLoggable(LOG_LEVEL);
        if (isLoggable) {
            LOGGER.entering(LOG_CLASS, "removedService(reference, service)", new Object[] { reference, service });
        }
        
        // Identity comparison, so removing an extra registry that was never stored leaves the
        // active registry and the manager untouched.
        if(service == registry)
            registry = null;
	    if(service == packageAdmin)
	        packageAdmin = null;
        
	    // Losing either service stops the manager; addingService builds a new one once both are
	    // present again.
	    if(registry == null || packageAdmin == null) {
	        if (isLoggable) {
	            LOGGER.log(LOG_LEVEL, "Extension registry is null, destroying resourceManager");
	        }
			if(resourceManager != null) {
		        resourceManager.stop();
		        resourceManager = null;
			}
	    }
	    // Releases the reference taken by getService in addingService, whether or not that service
	    // was the one in use.
	    context.ungetService(reference);
        
        if (isLoggable) {
            LOGGER.exiting(LOG_CLASS, "removedService(reference, service)");
        }
    }

    /**
     * Gives access to the resource manager holding the resource mapping
     * @return The resource manager
     */
    public MashupsResourceManager getResourceManager() {
        // Null until both services are present, and again after either is removed.
        return resourceManager;
    }

    /**
     * Gets the instance of the activator
     * @return The activator
     */
    public static Activator getDefault() {
        return plugin;
    }
}
