/*
 * Maps widget types to runtime content producers declared as extensions in the Eclipse extension
 * registry. The constructor reads each configuration element for the producer extension point
 * once, keeps only "runtimeContentProducer" elements, and keys them by their widgetType attribute.
 * The producer objects are not created then. Each one is created through
 * WidgetRuntimeContentProducerInfo the first time getRuntimeContentProducer asks for its type, and
 * the same one is returned after that.
 */
package com.ibm.mm.framework.rest.next.layout.content;

import com.ibm.mm.framework.utils.ExtensionPointManager;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;

public class WidgetRuntimeContentProducerManager extends ExtensionPointManager<WidgetRuntimeContentProducerInfo>
{
    private static final String COPYRIGHT = "Licensed Materials - Property of IBM, " //$NON-NLS-1$
            + ", " + //$NON-NLS-1$
            "(C) 5724-U69 " + //$NON-NLS-1$
            "Copyright IBM Corp. 2008, 2010 - All Rights " + //$NON-NLS-1$
            "reserved. US Government Users Restricted Rights - Use, " + //$NON-NLS-1$
            "duplication or disclosure restricted by GSA ADP Schedule " + //$NON-NLS-1$
            "Contract with IBM Corp."; //$NON-NLS-1$

    private static final String LOG_CLASS = WidgetRuntimeContentProducerManager.class.getName();

    private static final Level LOG_LEVEL = Level.FINER;

    private static final Logger LOGGER = Logger.getLogger(LOG_CLASS,
            "com.ibm.mm.framework.rest.resources.Messages"); //$NON-NLS-1$

    /** The extension point. */
    private static final String RUNTIME_CONTENT_PRODUCER_EXTENSION_POINT_ID = "com.ibm.mm.framework.rest.next.runtimeContentProducer"; //$NON-NLS-1$

    /** runtimeContentProducer element */
    private static final String RUNTIME_CONTENT_PRODUCER_ELEMENT = "runtimeContentProducer"; //$NON-NLS-1$

    private static final String RUNTIME_CONTENT_PRODUCER_TITLE = "title"; //$NON-NLS-1$

    /** Class attribute */
    private static final String ATTR_CLASS = "class"; //$NON-NLS-1$

    /** Widget type */
    private static final String ATTR_WIDGETTYPE = "widgetType"; //$NON-NLS-1$

    /**
     * Filled only in the constructor. Keys are widgetType attribute values. Lookups afterwards
     * only read the map.
     */
    private final Map<String, WidgetRuntimeContentProducerInfo> runtimeContentProducers;

    public WidgetRuntimeContentProducerManager(IExtensionRegistry extensionRegistry) {
        super(extensionRegistry, RUNTIME_CONTENT_PRODUCER_EXTENSION_POINT_ID);

        // Checked once so that the entry, diagnostic and exit logging all follow the same
        // decision.
        final boolean isLoggable = LOGGER.isLoggable(LOG_LEVEL);
        if (isLoggable) {
            LOGGER.entering(LOG_CLASS, "constructor()", new Object[] {extensionRegistry}); //$NON-NLS-1$
        }

        // Create a map for all runtimeContentProducers

        runtimeContentProducers = new HashMap<String, WidgetRuntimeContentProducerInfo>();

        IExtensionPoint[] extensionPoints = extensionRegistry
                .getExtensionPoints(RUNTIME_CONTENT_PRODUCER_EXTENSION_POINT_ID);

        if (isLoggable) {
            LOGGER.logp(LOG_LEVEL, LOG_CLASS, "constructor()",
                    "# of extension point for " + extensionPoints.length); //$NON-NLS-1$ //$NON-NLS-2$
            LOGGER.logp(LOG_LEVEL, LOG_CLASS, "constructor()", "# of elements " //$NON-NLS-1$ //$NON-NLS-2$
                    + extensionRegistry
                            .getConfigurationElementsFor(
                                    RUNTIME_CONTENT_PRODUCER_EXTENSION_POINT_ID).length);

            // This loop only logs the ids of the extension points found. The map is built from
            // configuration elements in the next loop.
            for (int i = 0; i < extensionPoints.length; i++) {
                IExtensionPoint extPoint = extensionPoints[i];
                String uniqueId = extPoint.getUniqueIdentifier();
                LOGGER.logp(LOG_LEVEL, LOG_CLASS, "constructor()", "widget type - " + uniqueId); //$NON-NLS-1$ //$NON-NLS-2$
                LOGGER.logp(LOG_LEVEL, LOG_CLASS, "constructor()", "simple identifier - " //$NON-NLS-1$  
                        + extPoint.getSimpleIdentifier());
            }
        }


        // Elements come in registry order. If two elements share a widgetType, the later put
        // replaces the earlier one. An element with no widgetType attribute is stored under a null
        // key, which HashMap allows.
        for (IConfigurationElement element : extensionRegistry
                .getConfigurationElementsFor(RUNTIME_CONTENT_PRODUCER_EXTENSION_POINT_ID)) {

            // Elements with any other name give null here and are skipped, so they never reach the
            // map.
            WidgetRuntimeContentProducerInfo info = createExtensionInfo(element);
            if (info == null) {
                continue;
            }

            // The class attribute is read here only for the log line. The producer itself is
            // created later from the element kept in the info.
            String clazz = element.getAttribute(ATTR_CLASS);
            String widgetType = element.getAttribute(ATTR_WIDGETTYPE);

            // Add to the mapping
            runtimeContentProducers.put(widgetType, info);

            LOGGER.logp(LOG_LEVEL, LOG_CLASS, "constructor()", "\t[" + widgetType + "] \t" + clazz); //$NON-NLS-1$  //$NON-NLS-2$  //$NON-NLS-3$
        }
        if (isLoggable) {
            LOGGER.exiting(LOG_CLASS, "constructor()"); //$NON-NLS-1$
        }
    }

    /**
     * @param element
     * @return the info for a runtimeContentProducer element, otherwise null
     */
    @Override
    protected WidgetRuntimeContentProducerInfo createExtensionInfo(IConfigurationElement element) {
        // Only "runtimeContentProducer" elements make an info. Any other element name returns
        // null, and the constructor skips it.
        if (!RUNTIME_CONTENT_PRODUCER_ELEMENT.equals(element.getName())) {
            return null;
        }

        String title = element.getAttribute(RUNTIME_CONTENT_PRODUCER_TITLE);

        WidgetRuntimeContentProducerInfo info = new WidgetRuntimeContentProducerInfo();
        // The raw configuration element is stored so the producer can be created lazily.
        // getContentProducer later replaces it with the instance.
        info.handle = element;
        info.title = title;

        return info;
    }

    /**
     * Returns null for a type that has no registration. Returns the lazily created producer for a
     * known type. That is also null if creating it failed.
     */
    public WidgetRuntimeContentProducer getRuntimeContentProducer(String widgetType) {

        boolean isLoggable = LOGGER.isLoggable(LOG_LEVEL);
        if (isLoggable) {
            LOGGER.entering(LOG_CLASS, "getRuntimeContentProducer()", new Object[] {widgetType}); //$NON-NLS-1$
        }

        WidgetRuntimeContentProducer producer = null;

        if (runtimeContentProducers.containsKey(widgetType)) {
            WidgetRuntimeContentProducerInfo producerInfo = runtimeContentProducers.get(widgetType);

            if (isLoggable) {
                // Calling getContentProducer here when logging is on does not create a second
                // instance, because the first call caches it in the info.
                LOGGER.exiting(LOG_CLASS, "getRuntimeContentProducer()", producerInfo.getContentProducer()); //$NON-NLS-1$
            }
            return producerInfo.getContentProducer();
        }

        if (isLoggable) {
            LOGGER.exiting(LOG_CLASS, "getRuntimeContentProducer()", null); //$NON-NLS-1$
        }

        return producer;
    }
}
