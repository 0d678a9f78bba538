/*
 * Builds a lookup from caller name to runtime template provider from the extension registry
 * entries for one extension point. The constructor reads every configuration element of that
 * point, keeps only those named runtimeTemplateProvider through createExtensionInfo, and files
 * each under its caller attribute. Providers are not created during loading; each info object
 * creates its provider on the first getRuntimeTemplateProvider call for its caller.
 */
package com.ibm.mm.framework.rest.next.template;

import com.ibm.mashups.rest.next.IRuntimeTemplateProvider;
import com.ibm.mm.framework.utils.ExtensionPointManager;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;

@SuppressWarnings("deprecation")
public class RuntimeTemplateProviderManager extends
		ExtensionPointManager<RuntimeTemplateProviderInfo>
{


	public RuntimeTemplateProviderManager(IExtensionRegistry registry) {
		super(registry, RUNTIME_TEMPLATE_PROVIDER_EXTENSION_POINT_ID);
		
		if (LOGGER.isLoggable(LOG_LEVEL)) LOGGER.entering(LOG_CLASS, "constructor()", new Object[]{registry});

		runtimeTemplateProviders = new HashMap<String, RuntimeTemplateProviderInfo>();

		// DEBUG
		IExtensionPoint[] extensionPoints = registry
				.getExtensionPoints(RUNTIME_TEMPLATE_PROVIDER_EXTENSION_POINT_ID);
		if (LOGGER.isLoggable(LOG_LEVEL)) LOGGER.logp(LOG_LEVEL, LOG_CLASS, "constructor()", "# of extension point for " +extensionPoints.length);
		if (LOGGER.isLoggable(LOG_LEVEL)) LOGGER.logp(LOG_LEVEL, LOG_CLASS, "constructor()", "# of elements " +registry
				.getConfigurationElementsFor(RUNTIME_TEMPLATE_PROVIDER_EXTENSION_POINT_ID).length);
		if (LOGGER.isLoggable(LOG_LEVEL)) for (int i = 0; i < extensionPoints.length; i++) {
			IExtensionPoint extensionPoint = extensionPoints[i];
			String widgetType = extensionPoint.getUniqueIdentifier();
			if (LOGGER.isLoggable(LOG_LEVEL)) LOGGER.logp(LOG_LEVEL, LOG_CLASS, "constructor()", "widget type - " +widgetType);
			if (LOGGER.isLoggable(LOG_LEVEL)) LOGGER.logp(LOG_LEVEL, LOG_CLASS, "constructor()", "simple identifier - " +extensionPoint
					.getSimpleIdentifier());
		}

		// Load extensions
		IConfigurationElement[] elements = registry
				.getConfigurationElementsFor(RUNTIME_TEMPLATE_PROVIDER_EXTENSION_POINT_ID);

		for (IConfigurationElement element : elements) {
			// Elements with another name come back null and are skipped, so they never reach the
			// map.
			RuntimeTemplateProviderInfo info = this.createExtensionInfo(element);
			if (info == null) {
				continue;
			}

			String className = element.getAttribute(ATTR_CLASS);
			String caller = element.getAttribute(CALLER);

			// A later element with the same caller replaces the earlier one, and a missing caller
			// attribute is stored under the null key, which HashMap accepts.
			this.runtimeTemplateProviders.put(caller, info);//at most one provider per caller
			
			// The class attribute is read only for this log line; the provider class is
			// instantiated later from the element's class attribute when first requested.
			LOGGER.logp(LOG_LEVEL, LOG_CLASS, "constructor()", "\t[" +caller +"] \t" +className);
		}
		
		if (LOGGER.isLoggable(LOG_LEVEL)){
			LOGGER.exiting(LOG_CLASS, "constructor()");
		}
	}

	@Override
	protected RuntimeTemplateProviderInfo createExtensionInfo(
			IConfigurationElement element)
	{
		// The element name must match exactly, case included.
		if (!RUNTIME_TEMPLATE_PROVIDER_ELEMENT.equals(element.getName())) {
			return null;
		}

		String title = element.getAttribute(RUNTIME_TEMPLATE_PROVIDER_TITLE);

		RuntimeTemplateProviderInfo info = new RuntimeTemplateProviderInfo();
		// The element itself is stored as the handle, so the provider is instantiated only on
		// demand.
		info.handle = element;
		info.title = title;

		return info;
	}
	
	/**
	 * Returns null for a caller with no registered element, or for one whose provider could not be
	 * created.
	 */
	public IRuntimeTemplateProvider getRuntimeTemplateProvider(String caller){
		if(LOGGER.isLoggable(LOG_LEVEL)) {
			LOGGER.entering(LOG_CLASS, "getRuntimeTemplateProvider()", new Object[]{caller});
		}
		if(runtimeTemplateProviders.containsKey(caller)){
			RuntimeTemplateProviderInfo _info = runtimeTemplateProviders.get(caller);
			if(LOGGER.isLoggable(LOG_LEVEL)) {
				// When FINER logging is on, this call already creates the provider, so the return
				// below gets the same instance; a failed creation yields null in both places.
				LOGGER.exiting(LOG_CLASS, "getRuntimeTemplateProvider()", _info.getTemplateProvider());
			}
			return _info.getTemplateProvider();
		} 
		if(LOGGER.isLoggable(LOG_LEVEL)) {
			LOGGER.exiting(LOG_CLASS, "getRuntimeTemplateProvider()", null);
		}
		return null;
	}

	private static final String LOG_CLASS = RuntimeTemplateProviderManager.class.getName();
	private static final Level LOG_LEVEL = Level.FINER;
	private static final Logger LOGGER = Logger.getLogger(LOG_CLASS, "com.ibm.mm.framework.rest.resources.Messages");

	private static final String RUNTIME_TEMPLATE_PROVIDER_EXTENSION_POINT_ID = "com.ibm.mm.framework.rest.next.runtimeTemplateProvider"; //$NON-NLS-1$

	private static final String RUNTIME_TEMPLATE_PROVIDER_ELEMENT = "runtimeTemplateProvider"; //$NON-NLS-1$

	private static final String RUNTIME_TEMPLATE_PROVIDER_TITLE = "title"; //$NON-NLS-1$

	private static final String ATTR_CLASS = "class";

	private static final String CALLER = "caller";
	
	/**
	 * Keyed by the caller attribute value; filled only in the constructor and only read
	 * afterwards.
	 */
	private final Map<String, RuntimeTemplateProviderInfo> runtimeTemplateProviders; //caller, provider info
}
