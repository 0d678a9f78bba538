package com.ibm.mm.framework.model;

import com.ibm.mashups.model.provider.ModelControllerProvider;
import com.ibm.mashups.model.provider.ModelProvider;
import com.ibm.mashups.service.IdentificationService;
import com.ibm.mm.framework.utils.ExtensionPointManager;
import com.ibm.mm.framework.utils.MissingAttributeException;

import java.util.Iterator;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.RegistryFactory;
import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

/**
 * The model bundle: hands out the model providers and model controller providers contributed to
 * the extension point <code>com.ibm.mm.framework.model.providers</code> (elements
 * <code>modelProvider</code> and <code>modelControllerProvider</code>, attributes
 * <code>model</code>, the model id such as "com.ibm.mashups.model.user", and <code>class</code>),
 * and the identification service of the persistence bundle.
 */
public class Activator implements BundleActivator {

    public static final String EXTENSION_POINT = "com.ibm.mm.framework.model.providers";

    private static ProviderManager providers;

    public void start(BundleContext context) throws Exception {
        providers = new ProviderManager();
        providers.start();
    }

    public void stop(BundleContext context) throws Exception {
        providers.stop();
        providers = null;
    }

    /**
     * @return the provider of the model, or <code>null</code> if none is contributed
     */
    public static ModelProvider getModelProvider(String modelId) {
        return (ModelProvider) find("modelProvider", modelId);
    }

    /**
     * @return the controller provider of the model, or <code>null</code> if none is contributed
     */
    public static ModelControllerProvider getModelControllerProvider(String modelId) {
        return (ModelControllerProvider) find("modelControllerProvider", modelId);
    }

    public static IdentificationService getIdentificationService() {
        return com.ibm.mm.framework.persistence.Activator.getIdentificationService();
    }

    private static Object find(String kind, String modelId) {
        if (providers == null) {
            return null;
        }
        for (Iterator<Object[]> it = providers.iterator(); it.hasNext();) {
            Object[] provider = it.next();
            if (kind.equals(provider[0]) && modelId.equals(provider[1])) {
                return provider[2];
            }
        }
        return null;
    }

    /**
     * Each contribution as its element name, model id and object.
     */
    private static class ProviderManager extends ExtensionPointManager<Object[]> {

        ProviderManager() {
            super(RegistryFactory.getRegistry(), EXTENSION_POINT);
        }

        @Override
        protected Object[] createExtensionInfo(IConfigurationElement element) throws MissingAttributeException {
            String model = getAttribute(element, "model");
            try {
                return new Object[] { element.getName(), model, element.createExecutableExtension("class") };
            } catch (CoreException e) {
                throw new MissingAttributeException(e, "Provider of {0} cannot be made", new Object[] { model },
                        null, null);
            }
        }
    }
}
