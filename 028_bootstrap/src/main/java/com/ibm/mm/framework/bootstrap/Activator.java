package com.ibm.mm.framework.bootstrap;

import com.ibm.mm.framework.bootstrap.internal.ThemeServiceImpl;
import com.ibm.mm.framework.bootstrap.internal.ThemeServiceTracker;
import com.ibm.mm.framework.bootstrap.services.Theme;
import com.ibm.mm.framework.bootstrap.services.ThemeService;

import java.util.Iterator;

import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.osgi.framework.console.CommandInterpreter;
import org.eclipse.osgi.framework.console.CommandProvider;
import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.osgi.framework.ServiceRegistration;
import org.osgi.util.tracker.ServiceTracker;
import org.osgi.util.tracker.ServiceTrackerCustomizer;

/**
 * The activator class controls the plug-in life cycle
 */
public class Activator implements BundleActivator,
		ServiceTrackerCustomizer, CommandProvider {

	private static final String COPYRIGHT = "Licensed Materials - Property of Examplesoft, , " + //$NON-NLS-1$
		"(C) 5724-U69 Copyright Examplesoft Corp. 2008, 2010 - All Rights reserved. " + //$NON-NLS-1$
		"US Government Users Restricted Rights - Use, duplication " + //$NON-NLS-1$
		"or disclosure restricted by GSA ADP Schedule " + //$NON-NLS-1$
		"Contract with Examplesoft Corp."; //$NON-NLS-1$
	
	public static final String PLUGIN_ID = "com.ibm.mm.framework.bootstrap"; //$NON-NLS-1$

	// The shared instance
	private static Activator plugin;
	// Service registrations
	private ThemeServiceImpl themeService;
	private ServiceRegistration themeServiceRegistration;

	// Tracker for theme extension points
	private ThemeServiceTracker themeServiceTracker;

	// The bundle context
	private BundleContext context;
		
	// Tracker for services we don't register
	private ServiceTracker registryTracker;
		
	// The tracked extension registry
	private IExtensionRegistry registry;
		
	/**
	 * The constructor
	 */
	public Activator() {
		// Each construction overwrites the shared instance, so getDefault returns the most
		// recently constructed activator, or null after stop.
		plugin = this;
	}

	/* (non-Javadoc)
	 * @see org.osgi.framework.BundleActivator#start(org.osgi.framework.BundleContext)
	 */
	public void start(BundleContext context) throws Exception {
		// Stored before the tracker opens, because open() can call addingService at once for
		// registries already present, and that callback needs the context.
		this.context = context;

		// create the services
		themeService = new ThemeServiceImpl();
		
		//register the services
		themeServiceRegistration = context.registerService(ThemeService.class.getName(), themeService, null);

		// This activator is the customizer, so registry arrivals and departures come to
		// addingService and removedService below.
		registryTracker = new ServiceTracker(context, IExtensionRegistry.class.getName(), this);
		registryTracker.open();

		// register a command handler
		context.registerService(CommandProvider.class.getName(), this, null);
	}

	/* (non-Javadoc)
	 * @see org.osgi.framework.BundleActivator#stop(org.osgi.framework.BundleContext)
	 */
	public void stop(BundleContext context) throws Exception {
		plugin = null;
		
		// close registry tracker
		if (registryTracker != null) {
			// The tracker is closed while the context is still set, because closing calls
			// removedService, which ungets through the context.
			registryTracker.close();
			registryTracker = null;
		}
		
		// unregister services
		
		if (themeServiceRegistration != null) {
			// Once the registration is gone, themeService is cleared as well, so getThemeService
			// and the themes command report null after stop.
			themeServiceRegistration.unregister();
			themeServiceRegistration = null;
			themeService = null;
		}

		this.context = null;
	}

	/**
	 * Returns the shared instance
	 *
	 * @return the shared instance
	 */
	public static Activator getDefault() {
		return plugin;
	}

	/**
	 * @return the theme service, or null when the bundle is stopped
	 */
	public ThemeService getThemeService() {
		return themeService;
	}

	/* 
	 * @see org.osgi.util.tracker.ServiceTrackerCustomizer#addingService(org.osgi.framework.ServiceReference)
	 */
	public Object addingService(ServiceReference reference) {
		Object service = context.getService(reference);
		if (service instanceof IExtensionRegistry) {
			// Only the first registry seen is kept; later ones are still tracked and returned, but
			// are not stored.
			if (registry == null) {
				registry = (IExtensionRegistry) service;
				themeServiceTracker = new ThemeServiceTracker(context, themeService, registry);
				themeServiceTracker.open();
			}
		}
		return service;
	}

	/* 
	 * @see org.osgi.util.tracker.ServiceTrackerCustomizer#modifiedService(org.osgi.framework.ServiceReference, java.lang.Object)
	 */
	public void modifiedService(ServiceReference reference, Object service) {
		// ignore
	}

	/* 
	 * @see org.osgi.util.tracker.ServiceTrackerCustomizer#removedService(org.osgi.framework.ServiceReference, java.lang.Object)
	 */
	public void removedService(ServiceReference reference, Object service) {
		// Only the stored registry clears the field; removing any other tracked registry leaves it
		// in place.
		if (service == registry) {
			registry = null;
		}
		
		if (registry == null && themeServiceTracker != null) {
			themeServiceTracker.close();
			themeServiceTracker = null;
		}
		
		// Balances the getService call made in addingService for this reference.
		context.ungetService(reference);
	}
	/**
	 * For CommandProvider
	 */
	public String getHelp() {
		return "";
	}
	/**
	 * Command to dump the theme related information
	 */
	public void _themes(CommandInterpreter interpreter) {
		// themeService is null before start and after stop.
		if (themeService == null) {
			interpreter.println(" Theme Service unavailable"); //$NON-NLS-1$
			return;
		}

		String defThemeName = themeService.getDefaultThemeName();
		
		Iterator themes = themeService.getThemes();
		while (themes.hasNext()) {
			Theme theme = (Theme) themes.next();
			String themeName = theme.getName();
			String themeInfo = themeName + " : " + theme.getUrl(); //$NON-NLS-1$
			// With no themes, defThemeName is null, equals returns false, and no line is marked as
			// default.
			if (themeName.equals(defThemeName)) {
				interpreter.println(themeInfo + " >>> Default "); //$NON-NLS-1$
			} else {
				interpreter.println(themeInfo);
			}
		}
	}
}
