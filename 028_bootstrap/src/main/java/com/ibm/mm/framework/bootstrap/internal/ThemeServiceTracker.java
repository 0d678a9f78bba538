/*
 * Turns theme elements from the extension registry into theme service entries: each added element
 * named theme becomes a ThemeImpl registered under its name attribute, and each removed one is
 * unregistered by that same name.
 */
package com.ibm.mm.framework.bootstrap.internal;

import com.ibm.mm.framework.utils.ExtensionPointTracker;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.osgi.framework.BundleContext;

/**
 * Handles new and removed Theme extension points
 */
public class ThemeServiceTracker extends ExtensionPointTracker {

	private static final String COPYRIGHT = "Licensed Materials - Property of Examplesoft, , " + //$NON-NLS-1$
		"(C) 5724-U69 Copyright Examplesoft Corp. 2008, 2010 - All Rights reserved. " + //$NON-NLS-1$
		"US Government Users Restricted Rights - Use, duplication " + //$NON-NLS-1$
		"or disclosure restricted by GSA ADP Schedule " + //$NON-NLS-1$
		"Contract with Examplesoft Corp."; //$NON-NLS-1$

	/**
	 * Elements with any other name are skipped in both callbacks.
	 */
	private static final String THEME_ELEMENT = "theme";
	private static final String THEME_NAME_ATTR = "name";
	private static final String THEME_TITLE_ATTR = "title";
	private static final String THEME_URL_PATH_ATTR = "urlPath";
	
	/**
	 * Theme service
	 */
	private ThemeServiceImpl themeService = null;
	

	
	/**
	 * Constructor.
	 */
	public ThemeServiceTracker(BundleContext context, ThemeServiceImpl themeService, IExtensionRegistry registry) {
		super(registry, "com.ibm.mm.framework.bootstrap.themes");
		this.themeService = themeService;
	}
	
	protected void elementAdded(IConfigurationElement configElement) {
		if (!THEME_ELEMENT.equals(configElement.getName())) {
			return;
		}
		
		// An attribute missing from the element comes through as null; a null title is allowed,
		// while name and urlPath are checked only by the ThemeImpl assertions.
		ThemeImpl theme = new ThemeImpl(
				configElement.getAttribute(THEME_NAME_ATTR),
				configElement.getAttribute(THEME_TITLE_ATTR),
				configElement.getAttribute(THEME_URL_PATH_ATTR));
		// registerTheme overwrites any theme already held under the same name, so two elements
		// both named "dark" leave only the later one.
		themeService.registerTheme(theme);
	}

	protected void elementRemoved(IConfigurationElement configElement) {
		if (!THEME_ELEMENT.equals(configElement.getName())) {
			return;
		}

		// Removal goes by name alone, so when two elements share a name, removing either one drops
		// whichever theme is currently stored under it.
		themeService.unregisterTheme(configElement.getAttribute(THEME_NAME_ATTR));
	}
}
