package com.ibm.mm.equinox.extensions;

import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionDelta;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.IRegistryChangeEvent;
import org.eclipse.core.runtime.IRegistryChangeListener;

/**
 * Internal helper class to track the extension point <br>
 * <code>org.eclipse.equinox.http.registry.resources</code>
 */
public class ResourceExtensionPointTracker {
    /**
     * RESOURCES_NAMESPACE plus RESOURCES_SIMPLE_IDENTIFIER name this same extension point and are
     * used to filter registry deltas.
     */
    private static final String RESOURCES_EXTENSION_POINT = "org.eclipse.equinox.http.registry.resources";
    private static final String RESOURCES_NAMESPACE = "org.eclipse.equinox.http.registry";
    private static final String RESOURCES_SIMPLE_IDENTIFIER = "resources";
        
    // Extension registry
    private final IExtensionRegistry registry;

    // Extension registry listener
    private final RegistryChangeListener registryChangeListener = new RegistryChangeListener();

    // Tracker listener
    private final Listener listener;

    // close indicator
    private boolean closed = true;

    /**
     * Constructor setting the extension point registry and registering the extension point tracker listener
     * @param registry Extension registry
     * @param listener Extension point tracker listener
     */
    public ResourceExtensionPointTracker(IExtensionRegistry registry, Listener listener) {
        this.registry = registry;
        this.listener = listener;
    }

    /**
     * Registers the registry listener and calls the tracker listener for each existing resources extension.
     */
    public void open() {
        IExtension[] existingExtensions = null;

        // open and close are serialized on this tracker. A second open while already open returns
        // without registering again.
        synchronized (this) {
            if (!closed) {
                return;
            }

            // Link the listener to the registry, so later changes are tracked
            registry.addRegistryChangeListener(registryChangeListener, RESOURCES_NAMESPACE);

            // Get all existing extensions
            IExtensionPoint extensionPoint = registry.getExtensionPoint(RESOURCES_EXTENSION_POINT);
            // Null when the extension point is not defined yet. Later additions still arrive
            // through the registry listener.
            if (extensionPoint != null) {
                existingExtensions = extensionPoint.getExtensions();
            }

            // Set the close indicator
            closed = false;
        }

        // The listener is called outside the lock, so its work does not hold the tracker's
        // monitor.
        if (existingExtensions != null) {
            // Call the listener to add any initial extensions
            for (int i = 0; i < existingExtensions.length; i++) {
                listener.added(existingExtensions[i]);
            }
        }
    }

    /**
     * Unregisters the registry listener and sets the closed flag.
     */
    public void close() {
        // Closing twice, or before open, does nothing.
        synchronized (this) {
            if (closed) {
                return;
            }
            registry.removeRegistryChangeListener(registryChangeListener);
            closed = true;
        }
    }

    /**
     * Interface for an extension point tracker
     */
    public interface Listener {
        public void added(IExtension extension);

        public void removed(IExtension extension);
    }

    class RegistryChangeListener implements IRegistryChangeListener {
        public void registryChanged(IRegistryChangeEvent event) {
            // Only deltas for the resources extension point are handled. Kinds other than ADDED
            // and REMOVED are ignored.
            IExtensionDelta[] deltas = event.getExtensionDeltas(RESOURCES_NAMESPACE, RESOURCES_SIMPLE_IDENTIFIER);
            for (int i = 0; i < deltas.length; i++) {
                IExtensionDelta delta = deltas[i];
                IExtension extension = delta.getExtension();
                switch (delta.getKind()) {
                    case IExtensionDelta.ADDED:
                        listener.added(extension);
                        break;
                    case IExtensionDelta.REMOVED:
                        listener.removed(extension);
                        break;
                }
            }
        }
    }
}
