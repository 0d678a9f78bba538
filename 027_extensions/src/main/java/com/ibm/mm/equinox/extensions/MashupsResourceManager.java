package com.ibm.mm.equinox.extensions;

import com.ibm.mm.equinox.extensions.util.matcher.URIMatcher;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.osgi.framework.Bundle;
import org.osgi.service.packageadmin.PackageAdmin;

/**
 * Maps resource contributions for the mashups http context to the bundles that provide them.
 * Contributions are collected from the resources extension point while the manager is started.
 */
public class MashupsResourceManager implements ResourceExtensionPointTracker.Listener {
    private static final String LOG_CLASS = MashupsResourceManager.class.getName();
    private static final Level LOG_LEVEL = Level.FINER;
    private static final Logger LOGGER = Logger.getLogger(LOG_CLASS);

    // Id of the mashups http context
    private static final String ID = "com.ibm.mm.equinox.extensions.mashupsContext";

    // Attribute and element names of resource contributions
    private static final String BASE_NAME = "base-name";
    private static final String RESOURCE = "resource";

    // Name of the http context attribute
    private static final String HTTPCONTEXT_ID = "httpcontextId";

    // Resource extension point registry and tracker
    private final IExtensionRegistry registry;
    private final PackageAdmin packageAdmin;
    private ResourceExtensionPointTracker tracker;

    // Storage for resource contributions
    private final URIMatcher resourceContributions = new URIMatcher();

    /**
     * Constructor storing the extension registry and the package admin
     * @param registry The extension registry
     * @param packageAdmin The package admin used to look up contributing bundles
     */
    public MashupsResourceManager(IExtensionRegistry registry, PackageAdmin packageAdmin) {
        boolean isLoggable = LOGGER.isLoggable(LOG_LEVEL);
        if (isLoggable) {
            LOGGER.entering(LOG_CLASS, "MashupsResourceManager(registry)", new Object[] { registry });
        }
        this.registry = registry;
        this.packageAdmin = packageAdmin;
        
        if (isLoggable) {
            LOGGER.exiting(LOG_CLASS, "MashupsResourceManager(registry)");
        }
    }

    public void start() {
        boolean isLoggable = LOGGER.isLoggable(LOG_LEVEL);
        if (isLoggable) {
            LOGGER.entering(LOG_CLASS, "start()", new Object[] {});
        }

        // open reports extensions that are already present to added before it returns.
        tracker = new ResourceExtensionPointTracker(registry, this);
        tracker.open();

        if (isLoggable) {
            LOGGER.exiting(LOG_CLASS, "start()");
        }
    }

    public void stop() {
        boolean isLoggable = LOGGER.isLoggable(LOG_LEVEL);
        if (isLoggable) {
            LOGGER.entering(LOG_CLASS, "stop()", new Object[] {});
        }
        
        // Only stops listening, so contributions already stored stay in place.
        tracker.close();
        
        if (isLoggable) {
            LOGGER.exiting(LOG_CLASS, "stop()");
        }
    }

    //
    // ExtensionPointTracker Listener method
    //

    /**
     * Parses a added extension to configure aliases
     * @param extension The added extension
     */
    public void added(IExtension extension) {
        boolean isLoggable = LOGGER.isLoggable(LOG_LEVEL);
        if (isLoggable) {
            LOGGER.entering(LOG_CLASS, "added(extension)", new Object[] { extension });
        }
        IConfigurationElement[] configurationElements = extension.getConfigurationElements();
        for (int i = 0; i < configurationElements.length; i++) {
            IConfigurationElement configurationElement = configurationElements[i];
            // Only "resource" elements aimed at this http context are taken. Contributions for
            // other contexts are ignored.
            if (RESOURCE.equals(configurationElement.getName())
                    && ID.equals(configurationElement.getAttribute(HTTPCONTEXT_ID))) {
                String basename = configurationElement.getAttribute(BASE_NAME);
                // The contributor name is looked up as a bundle symbolic name. b is null if no
                // bundle of that name is past the installed state.
                Bundle b = getBundle(configurationElement.getContributor().getName());
                String matchCode = "/" + basename + (basename.endsWith("/") ? "*" : "/*");
                if (isLoggable) {
                    LOGGER.log(LOG_LEVEL, "Adding contribution with matchCode \"{0}\" and bundle \"{1}\"", new Object[] {
                            matchCode, b });
                }
                // A failing entry is logged and skipped, so the remaining elements of the
                // extension are still added.
                try {
                    resourceContributions.put(matchCode, b);
                } catch (Exception e) {
                    LOGGER.log(Level.WARNING, "Problem while adding contribution", e);
                }
            }
        }
        if (isLoggable) {
            LOGGER.exiting(LOG_CLASS, "added(extension)");
        }
    }

    /**
     * Called when an extension is removed; the registered contributions are kept.
     * @param extension The removed extension
     */
    public void removed(IExtension extension) {
        boolean isLoggable = LOGGER.isLoggable(LOG_LEVEL);
        if (isLoggable) {
            LOGGER.entering(LOG_CLASS, "removed(extension)", new Object[] { extension });
        }
        if (isLoggable) {
            LOGGER.exiting(LOG_CLASS, "removed(extension)");
        }
    }

    /**
     * Gets the right bundle for a resource name. The resource name is prefixed with "/" to be conform with the Eclipse
     * extension point schema. Since there can be multiple contributions matching the resource name this method returns
     * an array of bundles. HttpService implementations should consult these bundles in reversed order to support
     * overriding contributions.
     * 
     * @param resourceName The requested resource name
     * @return An array of bundles contributing this resource name
     */
    public Bundle[] getBundlesByResource(String resourceName) {
        boolean isLoggable = LOGGER.isLoggable(LOG_LEVEL);
        if (isLoggable) {
            LOGGER.entering(LOG_CLASS, "getBundlesByResource(resourceName)", new Object[] { resourceName });
        }
        // Add "/" in order to match the registered match codes
        String prefixedResourceName = "/" + resourceName;
        if (isLoggable) {
            LOGGER.log(LOG_LEVEL, "Matching for: {0}", prefixedResourceName);
        }
        List l = resourceContributions.matchAll(prefixedResourceName);
        // Never null. With no match the array is empty.
        Bundle[] result = (Bundle[]) l.toArray(new Bundle[l.size()]);
        if (isLoggable) {
            LOGGER.exiting(LOG_CLASS, "getBundlesByResource(resourceName)", result);
        }
        return result;
    }    

	private Bundle getBundle(String bundlename) {
		boolean isLoggable = LOGGER.isLoggable(LOG_LEVEL);
		if (isLoggable) {
			LOGGER.entering(LOG_CLASS, "getBundle(bundleName)", new Object[] {bundlename});
		}
		// PackageAdmin returns null when no bundle has this name. Otherwise it lists the matches
		// in descending version order, so the loop below picks the highest usable version.
		Bundle[] containers = packageAdmin.getBundles(bundlename, null);
		if(containers == null) {
			if (isLoggable) {
				LOGGER.exiting(LOG_CLASS, "getBundle(bundleName)", null);
			}
			return null;
		}
		Bundle bundle = null;
		// First bundle that is neither only installed nor uninstalled
		for (int i = 0; i < containers.length; i++) {
			// A bundle is in exactly one state at a time, so this test passes for resolved,
			// starting, active and stopping bundles.
			if ((containers[i].getState() & (Bundle.INSTALLED | Bundle.UNINSTALLED)) == 0) {
				bundle = containers[i];
				break;
			}
		}
		if (isLoggable) {
			LOGGER.exiting(LOG_CLASS, "getBundle(bundleName)", bundle);
		}
		// Null when every match is only installed or uninstalled.
		return bundle;
	}
}
