package com.ibm.mm.framework.utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionRegistry;

/**
 * Keeps one info object of type T for each configuration element contributed to an extension
 * point, made by {@link #createExtensionInfo(IConfigurationElement)} (no info where it answers
 * <code>null</code>) while the manager is started.
 */
public abstract class ExtensionPointManager<T> extends ExtensionPointTracker {

    private static final Logger LOGGER = Logger.getLogger(ExtensionPointManager.class.getName());

    private final String extensionPointId;

    private final Map<IConfigurationElement, T> infos = new LinkedHashMap<IConfigurationElement, T>();

    public ExtensionPointManager(IExtensionRegistry registry, String extensionPointId) {
        super(registry, extensionPointId);
        this.extensionPointId = extensionPointId;
    }

    /**
     * Reads the elements contributed so far and follows those added and removed later.
     */
    public void start() {
        open();
    }

    /**
     * Stops following the extension point and drops every info.
     */
    public void stop() {
        close();
        List<T> removed;
        synchronized (infos) {
            removed = new ArrayList<T>(infos.values());
            infos.clear();
        }
        for (T info : removed) {
            onElementRemoved(info);
        }
    }

    /**
     * @return the infos of the elements present, in the order they came
     */
    public Iterator<T> iterator() {
        synchronized (infos) {
            return new ArrayList<T>(infos.values()).iterator();
        }
    }

    /**
     * @return the info of the element, or <code>null</code> where the element gets none
     */
    protected abstract T createExtensionInfo(IConfigurationElement element) throws MissingAttributeException;

    @Override
    protected void elementAdded(IConfigurationElement element) {
        try {
            T info = createExtensionInfo(element);
            if (info != null) {
                synchronized (infos) {
                    infos.put(element, info);
                }
            }
        } catch (MissingAttributeException e) {
            LOGGER.log(Level.WARNING, "Extension of " + extensionPointId + " left out: " + e.getMessage(), e);
        }
    }

    @Override
    protected void elementRemoved(IConfigurationElement element) {
        T info;
        synchronized (infos) {
            info = infos.get(element);
        }
        if (info != null) {
            onElementRemoved(info);
        }
    }

    @Override
    protected void extensionRemoved(IExtension extension) {
        onExtensionRemoved(extension);
    }

    /**
     * Removes the infos of every element of the extension.
     */
    protected void onExtensionRemoved(IExtension extension) {
        super.extensionRemoved(extension);
    }

    /**
     * Drops the info; subclasses that index it further extend this.
     */
    protected void onElementRemoved(T info) {
        synchronized (infos) {
            infos.values().remove(info);
        }
    }

    /**
     * @return the value of the element's attribute
     * @throws MissingAttributeException if the element has no such attribute
     */
    protected String getAttribute(IConfigurationElement element, String name) throws MissingAttributeException {
        String value = element.getAttribute(name);
        if (value == null) {
            throw new MissingAttributeException("Attribute {0} missing in element {1} of {2}",
                    new Object[] { name, element.getName(), element.getNamespaceIdentifier() }, null, null);
        }
        return value;
    }
}
