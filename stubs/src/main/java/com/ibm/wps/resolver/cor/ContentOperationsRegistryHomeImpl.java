// Stand-in for the portal resolver framework's com.ibm.wps.resolver.cor.ContentOperationsRegistryHomeImpl (vendor code, not on Maven Central).
package com.ibm.wps.resolver.cor;

import com.ibm.content.operations.registry.api.ContentLocationRegistry;
import com.ibm.content.operations.registry.api.Context;
import com.ibm.content.operations.registry.api.DefaultContext;
import com.ibm.portal.cache.Cache;
import com.ibm.portal.resolver.cor.ContentOperationsRegistryDependencies;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;

/**
 * The content operations registry: maps URI schemes to the data source and sink factories that bundles contribute
 * through two extension points. A location type ("locationTypeContribution": id, match.uri.scheme) names a scheme;
 * a service handler ("locationServiceHandler": id, locationTypeId, class) serves a location type. A handler's class
 * is created once, on first use, and kept per scheme and type.
 */
public class ContentOperationsRegistryHomeImpl implements ContentLocationRegistry {

	public static final String LOCATION_TYPE_CONTRIBUTION = "com.ibm.content.operations.registry.locationTypeContribution";

	public static final String LOCATION_SERVICE_HANDLER = "com.ibm.content.operations.registry.locationServiceHandler";

	private static final Logger LOGGER = Logger.getLogger(ContentOperationsRegistryHomeImpl.class.getName());

	private final Parameters parameters;

	private final Context context;

	public ContentOperationsRegistryHomeImpl(Parameters parameters) {
		this.parameters = parameters;
		this.context = new DefaultContext(this);
	}

	/** The context whose location registry is this registry. */
	public Context getContext() {
		return context;
	}

	public ContentOperationsRegistryDependencies getDependencies() {
		return parameters.getContentOperationsRegistryDependencies();
	}

	public <T> T getLocationServiceHandler(URI location, Class<T> handlerType) {
		String scheme = location.getScheme();
		if (scheme == null) {
			return null;
		}
		String key = scheme + '|' + handlerType.getName();
		Cache<String, Object> cache = parameters.getUriSchemeCache();
		synchronized (cache) {
			Object handler = cache.get(key);
			if (handler == null) {
				handler = createHandler(scheme, handlerType);
				if (handler != null) {
					cache.put(key, handler);
				}
			}
			return handlerType.cast(handler);
		}
	}

	/**
	 * A handler of the scheme's location types that is of the given type: one that is of no subtype of it (a
	 * plain sink factory before a create, update or delete one) if there is one.
	 */
	private Object createHandler(String scheme, Class<?> handlerType) {
		IExtensionRegistry registry = parameters.getExtensionRegistry();
		IExtensionPoint types = registry == null ? null : registry.getExtensionPoint(LOCATION_TYPE_CONTRIBUTION);
		IExtensionPoint handlers = registry == null ? null : registry.getExtensionPoint(LOCATION_SERVICE_HANDLER);
		if (types == null || handlers == null) {
			return null;
		}
		List<String> typeIds = new ArrayList<String>();
		for (IConfigurationElement type : types.getConfigurationElements()) {
			if (scheme.equalsIgnoreCase(type.getAttribute("match.uri.scheme"))) {
				typeIds.add(type.getAttribute("id"));
			}
		}
		Object found = null;
		for (IConfigurationElement element : handlers.getConfigurationElements()) {
			if (!typeIds.contains(element.getAttribute("locationTypeId"))) {
				continue;
			}
			try {
				Object handler = element.createExecutableExtension("class");
				if (handlerType.isInstance(handler)) {
					if (isOfTypeOnly(handler.getClass(), handlerType)) {
						return handler;
					}
					if (found == null) {
						found = handler;
					}
				}
			} catch (CoreException e) {
				LOGGER.log(Level.WARNING, "Cannot create the handler " + element.getAttribute("id") + " of scheme " + scheme, e);
			}
		}
		return found;
	}

	private static boolean isOfTypeOnly(Class<?> cls, Class<?> type) {
		for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
			for (Class<?> i : c.getInterfaces()) {
				if (i != type && type.isAssignableFrom(i)) {
					return false;
				}
			}
		}
		return true;
	}

	/** Forgets the handlers created so far. */
	public void dispose() {
		parameters.getUriSchemeCache().clear();
	}

	/**
	 * What the registry gets from its host.
	 */
	public interface Parameters {

		public ContentOperationsRegistryDependencies getContentOperationsRegistryDependencies();

		public IExtensionRegistry getExtensionRegistry();

		public Cache<URI, Object> getUriCache();

		public Cache<String, Object> getUriSchemeCache();
	}
}
