package com.ibm.mm.framework.bootstrap.internal;

import com.ibm.mm.framework.bootstrap.services.ThemeService;

import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.dynamichelpers.ExtensionTracker;
import org.osgi.framework.ServiceReference;

/**
 * Manages extensions added to an extension registry.
 */
public class ThemeRegistryManager {
	
	private static final String COPYRIGHT = "Licensed Materials - Property of Examplesoft, , " + //$NON-NLS-1$
		"(C) 5724-U69 Copyright Examplesoft Corp. 2008, 2010 - All Rights reserved. " + //$NON-NLS-1$
		"US Government Users Restricted Rights - Use, duplication " + //$NON-NLS-1$
		"or disclosure restricted by GSA ADP Schedule " + //$NON-NLS-1$
		"Contract with Examplesoft Corp."; //$NON-NLS-1$
	
	private ThemeService themeService;
	private IExtensionRegistry registry;
	private ExtensionTracker extensionTracker;
	
	/* 
	 * Notes:
	 * 
	 * This class uses the "dynamichelpers" classes to track extension points.
	 */
	/**
	 * Constructor.
	 * 
	 * @param themeService Theme Service to manage themes.
	 * @param registry Eclipse registry to get extensions from.
	 */
	public ThemeRegistryManager(ServiceReference reference, ThemeService themeService, IExtensionRegistry registry) {
		this.themeService = themeService;
		this.registry = registry;
	
		// The tracker is created here, so stop can close it even when start was never called;
		// after close it reports no further extension changes.
		extensionTracker = new ExtensionTracker(registry);
	}
	
	public void start() {
	}
	
	public void stop() {
		extensionTracker.close();
	}
}
