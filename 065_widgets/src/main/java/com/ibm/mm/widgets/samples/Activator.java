/*
 * Tracks two OSGi services, the preferences service and the extension registry, with this object
 * acting as the customizer for both trackers. Once a registry arrives, it builds and starts the
 * repository extension manager. It drops that manager again when the registry goes away. The
 * static plugin reference lets servlets reach the manager, the preferences service and the bundle.
 * The framework must construct the object and call start before any static getter or tracker
 * callback, because those rely on plugin and context.
 */
package com.ibm.mm.widgets.samples;

import com.ibm.mm.widgets.samples.fileupload.MumRepositoryExtensionManager;

import org.eclipse.core.runtime.IExtensionRegistry;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.osgi.service.prefs.PreferencesService;
import org.osgi.util.tracker.ServiceTracker;
import org.osgi.util.tracker.ServiceTrackerCustomizer;

/**
 * Both trackers share this customizer, so addingService and removedService tell the services apart
 * by their runtime type or identity.
 */
public class Activator implements BundleActivator, ServiceTrackerCustomizer {
    // The plug-in ID
    public static final String PLUGIN_ID = "com.ibm.mm.widgets.samples";

    private ServiceTracker registryTracker;
    
	private ServiceTracker preferenceServiceTracker;

	private BundleContext context;

	private PreferencesService preferenceService;

    private static Activator plugin;

    private IExtensionRegistry registry;
	
	private MumRepositoryExtensionManager mumRepositoryExtensionManager;
	
	public Activator() {
		// Setting the static here means the getters below answer from the latest constructed
		// instance.
		plugin = this;
	}

    /*
     * (non-Javadoc)
     * 
     * @see org.osgi.framework.BundleActivator#start(org.osgi.framework.BundleContext)
     */
    public void start(BundleContext context) throws Exception {
        this.context = context;
        
        // Opening a tracker calls addingService at once for matching services that are already
        // registered, so context must be assigned first.
        preferenceServiceTracker = new ServiceTracker(context, PreferencesService.class
                .getName(), this);
        preferenceServiceTracker.open();
        
        registryTracker = new ServiceTracker(context, IExtensionRegistry.class.getName(), this);
        registryTracker.open();
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.osgi.framework.BundleActivator#stop(org.osgi.framework.BundleContext)
     */
    public void stop(BundleContext context) throws Exception {
    	// Closing a tracker calls removedService for each tracked service, which stops the
    	// manager; context is cleared only afterwards because removedService uses it.
    	preferenceServiceTracker.close();
    	preferenceServiceTracker = null;
        registryTracker.close();
        this.context = null;
    }

	public static MumRepositoryExtensionManager getMumRepositoryExtensionManager() {
		// Yields null before construction, before a registry has been tracked, and after the
		// registry is removed.
		return plugin == null ? null : plugin.mumRepositoryExtensionManager;
	}
	
	public Object addingService(ServiceReference reference) {
		Object service = context.getService(reference);
        if (service instanceof PreferencesService) {
            preferenceService = (PreferencesService)service;
        }
        if (service instanceof IExtensionRegistry) {
            // Only the first registry is kept; a later one is still returned as tracked but is not
            // used.
            if (registry == null) {
                registry = (IExtensionRegistry)service;
            }
        }
        // This runs on every callback, so the manager is created exactly once, on whichever
        // callback first finds a registry.
        if (registry != null && mumRepositoryExtensionManager == null) {
            mumRepositoryExtensionManager = new MumRepositoryExtensionManager(registry);
            mumRepositoryExtensionManager.start();
        }
        return service;
	}

	public void modifiedService(ServiceReference reference, Object service) {
	}

	public void removedService(ServiceReference reference, Object service) {
		// Identity comparison, so only the exact object currently held is cleared.
		if (preferenceService == service) {
			preferenceService = null;
		}
        if (registry == service) {
            registry = null;
            if (mumRepositoryExtensionManager != null) {
                mumRepositoryExtensionManager.stop();
                mumRepositoryExtensionManager = null;
            }
        }
        // Balances the getService call made in addingService for every tracked service.
        context.ungetService(reference);
	}

	/**
	 * @return the tracked preferences service, or null
	 */
	public static PreferencesService getPreferenceService() {
		if (plugin != null) {
			return plugin.preferenceService;
		}
		else {
			return null;
		}
	}

	/**
	 * @return the bundle of this plug-in
	 */
	public static Bundle getBundle() {
	    return plugin.context.getBundle();
	}
	
}
