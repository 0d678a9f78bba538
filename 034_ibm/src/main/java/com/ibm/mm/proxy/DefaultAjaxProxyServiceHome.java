/*
 * Serves one proxy service per mapping path. Both public methods load the configuration through a
 * single provider, created lazily from the extension registry and shared by every home.
 * getAjaxProxyService wraps the mapping found for the path, together with the configuration and a
 * context, in an inner service. For each URL that service chains connection filters from factories
 * this home loads once and sorts by ordinal.
 */
package com.ibm.mm.proxy;

import com.ibm.mashups.proxy.AjaxProxyService;
import com.ibm.mashups.proxy.AjaxProxyServiceHome;
import com.ibm.mashups.proxy.Context;
import com.ibm.mashups.proxy.MappingURLProvider;
import com.ibm.mashups.proxy.configuration.AjaxProxyConfiguration;
import com.ibm.mashups.proxy.configuration.Mapping;
import com.ibm.mashups.proxy.configuration.ProxyConfigProvider;
import com.ibm.mashups.proxy.connection.HttpURLConnectionFilter;
import com.ibm.mashups.proxy.connection.HttpURLConnectionFilterFactory;
import com.ibm.mashups.proxy.connection.HttpURLConnectionFilterOnConfig;
import com.ibm.mashups.proxy.exceptions.AjaxProxyConfigurationException;
import com.ibm.mashups.proxy.exceptions.AjaxProxyServiceHomeException;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;

/**
 * The default ajax proxy service home. It takes the proxy configuration from the provider of
 * extension point <code>com.ibm.mm.proxy.common.proxyConfigProvider</code> and chains the
 * connection filters of extension point
 * <code>com.ibm.mm.proxy.common.httpURLConnectionFilterFactory</code> by their ordinal.
 */
public class DefaultAjaxProxyServiceHome implements AjaxProxyServiceHome, Constants {

    private static final String LOG_CLASS = DefaultAjaxProxyServiceHome.class.getName();

    private static final Level LOG_LEVEL = Level.FINER;

    private static final Logger LOGGER = Logger.getLogger(LOG_CLASS, MESSAGES_BUNDLE);

    private static final String CONFIG_PROVIDER_POINT = "com.ibm.mm.proxy.common.proxyConfigProvider";

    private static final String FILTER_FACTORY_POINT = "com.ibm.mm.proxy.common.httpURLConnectionFilterFactory";

    /** One provider for all homes: it loads the configuration and registers the mappings once. */
    private static ProxyConfigProvider configProvider;

    /**
     * Factories in ordinal order, null until first use, then reused by every service this home
     * creates.
     */
    private List<HttpURLConnectionFilterFactory> filterFactories;

    public DefaultAjaxProxyServiceHome() {
        super();
    }

    /**
     * Uses the default mapping path with no parameters, and returns a new set of the mapping keys,
     * so changing the result leaves the configuration untouched.
     */
    public Set<String> getMappingPaths() throws AjaxProxyServiceHomeException {
        ProxyConfigProvider provider = getConfigProvider();
        AjaxProxyConfiguration config = getConfiguration(new RuntimeContext(provider.getDefaultMappingPath(), null));
        return new HashSet<String>(config.getMappings().keySet());
    }

    public AjaxProxyService getAjaxProxyService(String mappingPath, Map<String, Object> parameters)
        throws AjaxProxyServiceHomeException {
        // The configuration is fetched anew on each call with this context, and the same context
        // later goes to every filter factory.
        Context context = new RuntimeContext(mappingPath, parameters);
        AjaxProxyConfiguration config = getConfiguration(context);
        Mapping mapping = (Mapping) config.getMappings().get(mappingPath);
        if (mapping == null) {
            throw new AjaxProxyServiceHomeException("No proxy mapping for path " + mappingPath);
        }
        return new DefaultAjaxProxyService(mapping, config, context);
    }

    /**
     * Rethrows the provider's failure as the home's exception type, keeping it as the cause.
     */
    private AjaxProxyConfiguration getConfiguration(Context context) throws AjaxProxyServiceHomeException {
        try {
            return getConfigProvider().getConfiguration(context);
        } catch (AjaxProxyConfigurationException e) {
            throw new AjaxProxyServiceHomeException(e);
        }
    }

    /**
     * Static and synchronized, so all homes share one provider created at most once. When several
     * elements are registered, only the first is used. If none exists or creation fails, the field
     * stays null and the next call tries again.
     */
    private static synchronized ProxyConfigProvider getConfigProvider() throws AjaxProxyServiceHomeException {
        if (configProvider == null) {
            IConfigurationElement[] elements = getExtensionRegistry().getConfigurationElementsFor(CONFIG_PROVIDER_POINT);
            if (elements.length == 0) {
                throw new AjaxProxyServiceHomeException("No extension of " + CONFIG_PROVIDER_POINT);
            }
            try {
                configProvider = (ProxyConfigProvider) elements[0].createExecutableExtension("class");
            } catch (CoreException e) {
                throw new AjaxProxyServiceHomeException(e);
            }
        }
        return configProvider;
    }

    /**
     * Synchronized on this home. If any factory fails to create, nothing is cached: the
     * CoreException is rethrown as IOException, and the next call retries all of them.
     */
    private synchronized List<HttpURLConnectionFilterFactory> getFilterFactories() throws IOException {
        if (filterFactories == null) {
            IConfigurationElement[] elements = getExtensionRegistry().getConfigurationElementsFor(FILTER_FACTORY_POINT);
            // Object sorting is stable, so equal ordinals keep registry order. Example: ordinals
            // "10", none and "-5" sort as -5, 0, 10.
            Arrays.sort(elements, new Comparator<IConfigurationElement>() {
                public int compare(IConfigurationElement e1, IConfigurationElement e2) {
                    return Integer.compare(ordinal(e1), ordinal(e2));
                }
            });
            List<HttpURLConnectionFilterFactory> factories = new ArrayList<HttpURLConnectionFilterFactory>();
            try {
                for (IConfigurationElement element : elements) {
                    factories.add((HttpURLConnectionFilterFactory) element.createExecutableExtension("class"));
                }
            } catch (CoreException e) {
                throw new IOException(e);
            }
            filterFactories = Collections.unmodifiableList(factories);
        }
        return filterFactories;
    }

    /**
     * A missing attribute counts as 0. Spaces are trimmed, so " 3 " gives 3, and a non-numeric
     * value throws NumberFormatException out of the sort.
     */
    private static int ordinal(IConfigurationElement element) {
        String ordinal = element.getAttribute("ordinal");
        return ordinal == null ? 0 : Integer.parseInt(ordinal.trim());
    }

    private static IExtensionRegistry getExtensionRegistry() {
        return Platform.getExtensionRegistry();
    }

    /**
     * The runtime context: the mapping path and the parameters of the service home.
     */
    private static class RuntimeContext implements Context {

        private final String mappingPath;

        private final Map<String, Object> parameters;

        RuntimeContext(String mappingPath, Map<String, Object> parameters) {
            this.mappingPath = mappingPath;
            this.parameters = parameters;
        }

        public String getMappingPath() {
            return mappingPath;
        }

        /**
         * With null parameters, as in getMappingPaths, every name yields null.
         */
        public Object getParameter(String name) {
            return parameters == null ? null : parameters.get(name);
        }
    }

    /**
     * The service of one mapping.
     */
    private class DefaultAjaxProxyService implements AjaxProxyService, MappingURLProvider {

        /**
         * Inner class, so createConnection reaches the factories cached by the home that created
         * it.
         */
        private final Mapping mapping;

        private final AjaxProxyConfiguration config;

        private final Context context;

        DefaultAjaxProxyService(Mapping mapping, AjaxProxyConfiguration config, Context context) {
            this.mapping = mapping;
            this.config = config;
            this.context = context;
        }

        public String getMappingURL() {
            String url = mapping.getURL();
            // Both null and the wildcard "*" give null; any other value is returned unchanged.
            return (url == null || "*".equals(url)) ? null : url;
        }

        /**
         * Chains the filters in the order of their ordinal, up to the first one that makes the
         * connection itself; without such a filter the chain ends with the plain connection of the
         * URL. A URL that no policy allows gets a connection that answers 403.
         */
        public HttpURLConnection createConnection(URL url) throws IOException {
            // Checked first, so for an unallowed URL no factory runs and no filter chain is built.
            if (config.getPolicy(url.toString()) == null) {
                LOGGER.log(LOG_LEVEL, "No policy allows {0}", url);
                HttpURLConnectionFilter forbidden = new HttpURLConnectionFilter(url, context) {
                };
                // The text comes from the bundle in the JVM default locale; a missing key throws
                // MissingResourceException.
                forbidden.setError(HttpURLConnection.HTTP_FORBIDDEN,
                    ResourceBundle.getBundle(MESSAGES_BUNDLE).getString("proxy_ui_url_not_allowed"));
                return forbidden;
            }
            HttpURLConnection head = null;
            HttpURLConnectionFilter last = null;
            for (HttpURLConnectionFilterFactory factory : getFilterFactories()) {
                HttpURLConnectionFilter filter = factory.newConnectionFilter(url, config, context);
                // A null filter adds no link, and the next factory is asked.
                if (filter == null) {
                    continue;
                }
                if (last == null) {
                    head = filter;
                } else {
                    last.setNextConnection(filter);
                }
                last = filter;
                // Example: factory A gives a filter, B gives null, C gives a connect-on-config
                // filter. The chain is A then C, A is returned, and no later factory or plain
                // connection is used.
                if (filter instanceof HttpURLConnectionFilterOnConfig) {
                    return head;
                }
            }
            // Reached only when no filter connects by itself. The URL's connection must be an
            // HttpURLConnection, or the cast throws ClassCastException.
            HttpURLConnection plain = (HttpURLConnection) url.openConnection();
            if (last == null) {
                return plain;
            }
            last.setNextConnection(plain);
            return head;
        }
    }
}
