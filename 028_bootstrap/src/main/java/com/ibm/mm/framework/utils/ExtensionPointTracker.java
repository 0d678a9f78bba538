package com.ibm.mm.framework.utils;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.IRegistryEventListener;

/**
 * Tracks the extensions of one extension point: while open, each configuration element of an
 * extension present at open or added later goes to elementAdded, and each one of a removed
 * extension to elementRemoved.
 */
public abstract class ExtensionPointTracker {

	private final IExtensionRegistry registry;

	private final String pointId;

	private final IRegistryEventListener listener = new IRegistryEventListener() {
		public void added(IExtension[] extensions) {
			for (int i = 0; i < extensions.length; i++) {
				IConfigurationElement[] elements = extensions[i].getConfigurationElements();
				for (int j = 0; j < elements.length; j++) {
					elementAdded(elements[j]);
				}
			}
		}

		public void removed(IExtension[] extensions) {
			for (int i = 0; i < extensions.length; i++) {
				extensionRemoved(extensions[i]);
			}
		}

		public void added(IExtensionPoint[] extensionPoints) {
		}

		public void removed(IExtensionPoint[] extensionPoints) {
		}
	};

	private boolean open;

	public ExtensionPointTracker(IExtensionRegistry registry, String pointId) {
		this.registry = registry;
		this.pointId = pointId;
	}

	/**
	 * Starts listening and hands on the elements already contributed.
	 */
	public synchronized void open() {
		if (open) {
			return;
		}
		open = true;
		registry.addListener(listener, pointId);
		IExtensionPoint point = registry.getExtensionPoint(pointId);
		if (point != null) {
			listener.added(point.getExtensions());
		}
	}

	public synchronized void close() {
		if (open) {
			open = false;
			registry.removeListener(listener);
		}
	}

	protected abstract void elementAdded(IConfigurationElement element);

	protected abstract void elementRemoved(IConfigurationElement element);

	/**
	 * Hands each configuration element of the removed extension to elementRemoved.
	 */
	protected void extensionRemoved(IExtension extension) {
		IConfigurationElement[] elements = extension.getConfigurationElements();
		for (int j = 0; j < elements.length; j++) {
			elementRemoved(elements[j]);
		}
	}
}
