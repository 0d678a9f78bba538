/*
 * Reads the contributions to the theme provider extension point through the ExtensionPointManager
 * base class. Each configuration element becomes a Provider that pairs the element's id attribute
 * with an instance made from its class attribute. Callers then either take all provider instances
 * in the base class's iteration order or look one up by id.
 */
package com.ibm.mm.framework.persistence.theme;

import com.ibm.mm.framework.utils.ExtensionPointManager;
import com.ibm.mm.framework.utils.MissingAttributeException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;

/**
 * The theme providers contributed to <code>com.ibm.mm.framework.persistence.themeProviders</code>:
 * elements <code>themeProvider</code> with the attributes <code>id</code> (the id of the themes it
 * serves) and <code>class</code> (an {@link IThemeProvider}).
 */
public class ThemeProviderExtensionManager extends ExtensionPointManager<ThemeProviderExtensionManager.Provider> {

    public static final String EXTENSION_POINT = "com.ibm.mm.framework.persistence.themeProviders";

    /**
     * The record kept by the base class for each element. Its id is the key that
     * getThemeProviderById matches.
     */
    static class Provider {

        final String id;

        final IThemeProvider provider;

        Provider(String id, IThemeProvider provider) {
            this.id = id;
            this.provider = provider;
        }
    }

    public ThemeProviderExtensionManager(IExtensionRegistry registry) {
        super(registry, EXTENSION_POINT);
    }

    @Override
    protected Provider createExtensionInfo(IConfigurationElement element) throws MissingAttributeException {
        String id = getAttribute(element, "id");
        try {
            // A CoreException from instantiation is rethrown below as MissingAttributeException
            // naming the id. A class that does not implement IThemeProvider fails the cast with
            // ClassCastException instead.
            return new Provider(id, (IThemeProvider) element.createExecutableExtension("class"));
        } catch (CoreException e) {
            throw new MissingAttributeException(e, "Theme provider {0} cannot be made", new Object[] { id }, null,
                    null);
        }
    }

    public Iterator<IThemeProvider> themeProviders() {
        // Copies the provider instances into a new list, so the returned iterator hands out
        // IThemeProvider objects and not the Provider records.
        List<IThemeProvider> result = new ArrayList<IThemeProvider>();
        for (Iterator<Provider> it = iterator(); it.hasNext();) {
            result.add(it.next().provider);
        }
        return result.iterator();
    }

    /**
     * @return the provider of the id, or <code>null</code>
     */
    public IThemeProvider getThemeProviderById(String id) {
        // Linear scan in iteration order. With duplicate ids the first match is returned, and a
        // null argument matches no provider, because equals is called on the stored id.
        for (Iterator<Provider> it = iterator(); it.hasNext();) {
            Provider provider = it.next();
            if (provider.id.equals(id)) {
                return provider.provider;
            }
        }
        return null;
    }
}
