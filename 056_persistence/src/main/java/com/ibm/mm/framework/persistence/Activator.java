package com.ibm.mm.framework.persistence;

import com.ibm.mashups.service.IdentificationService;
import com.ibm.mm.framework.Platform;
import com.ibm.mm.framework.persistence.theme.ThemeProviderExtensionManager;

import java.io.File;

import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.RegistryFactory;
import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

/**
 * The persistence bundle: hands out the persistence providers contributed to the extension point
 * <code>com.ibm.mm.framework.persistence.providers</code> (by the model id they store), the
 * identification service contributed there, and the theme providers of
 * <code>com.ibm.mm.framework.persistence.themeProviders</code>.
 */
public class Activator implements BundleActivator {

    private static PersistenceProviderManager providers;

    private static ThemeProviderExtensionManager themeProviders;

    /**
     * Makes the folder of the stored resources (the public folder under the space root) if it is
     * not there, then the contributed providers.
     */
    public void start(BundleContext context) throws Exception {
        Platform platform = Platform.getInstance();
        File store = new File(platform.getSpaceRootDir(),
                platform.getConfigService().getString("com.ibm.mashups.directory.public"));
        if (!store.isDirectory() && !store.mkdirs()) {
            throw new IllegalStateException("Cannot create the folder " + store);
        }
        IExtensionRegistry registry = RegistryFactory.getRegistry();
        providers = new PersistenceProviderManager(registry);
        providers.start();
        themeProviders = new ThemeProviderExtensionManager(registry);
        themeProviders.start();
    }

    public void stop(BundleContext context) throws Exception {
        providers.stop();
        themeProviders.stop();
        providers = null;
        themeProviders = null;
    }

    /**
     * @return the provider that stores the model of the id, or <code>null</code> if none does
     */
    public static PersistenceProvider getPersistenceHandlerProvider(String modelId) {
        return providers == null ? null : providers.getProvider(modelId);
    }

    /**
     * @return the service that makes and reads the ids of the stored resources, or
     *         <code>null</code> if none is contributed
     */
    public static IdentificationService getIdentificationService() {
        return providers == null ? null : providers.getIdentificationService();
    }

    public static ThemeProviderExtensionManager getThemeProviderExtensionManager() {
        return themeProviders;
    }
}
