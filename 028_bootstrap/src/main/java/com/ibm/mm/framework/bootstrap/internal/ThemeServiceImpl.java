package com.ibm.mm.framework.bootstrap.internal;

import com.ibm.mm.framework.bootstrap.services.Theme;
import com.ibm.mm.framework.bootstrap.services.ThemeService;

import java.util.LinkedHashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The Theme service contains the complete (top-level) list
 * of registered themes and controls the selection of
 * the theme applicable to a particular user.
 */
public class ThemeServiceImpl implements ThemeService {

	private static final String COPYRIGHT = "Licensed Materials - Property of Examplesoft, , " + //$NON-NLS-1$
		"(C) 5724-U69 Copyright Examplesoft Corp. 2008, 2010 - All Rights reserved. " + //$NON-NLS-1$
		"US Government Users Restricted Rights - Use, duplication " + //$NON-NLS-1$
		"or disclosure restricted by GSA ADP Schedule " + //$NON-NLS-1$
		"Contract with Examplesoft Corp."; //$NON-NLS-1$
	
	/**
	 * Named collection of Themes
	 */
	private volatile Map<String, Theme> registeredThemes;
	
	/**
	 * Constructor
	 */
	public ThemeServiceImpl() {
		// Keyed by theme name, so a second theme with the same name replaces the first.
		registeredThemes = new LinkedHashMap<String, Theme>();
	}

	/* 
	 * @see com.ibm.mm.framework.bootstrap.services.ThemeService#getBootstrapUrl()
	 */
	public String getBootstrapUrl() {
		return "bootstrap/bootstrap.jsp";
	}

	/* 
	 * @see com.ibm.mm.framework.bootstrap.services.ThemeService#getDefaultThemeName()
	 */
	public String getDefaultThemeName() {
		// Stays null when no themes are registered.
		String defaultThemeName = null;

		// The first theme in iteration order is the default
		Map<String, Theme> themes = registeredThemes;
		if (themes.size() > 0) {
			// LinkedHashMap order follows registration order, so the default is the first
			// registered theme that is still present.
			Theme defaultTheme = themes.values().iterator().next();
			defaultThemeName = defaultTheme.getName();
		}
		
		return defaultThemeName;
	}

	/* 
	 * @see com.ibm.mm.framework.bootstrap.services.ThemeService#getErrorPageUrl()
	 */
	public String getErrorPageUrl() {
		// No error page URL is supplied.
		return null;
	}

	/* 
	 * @see com.ibm.mm.framework.bootstrap.services.ThemeService#getLoginPageUrl()
	 */
	public String getLoginPageUrl() {
		return "bootstrap/login.jsp";
	}


	/* 
	 * @see com.ibm.mm.framework.bootstrap.services.ThemeService#getThemeForUser(java.lang.String)
	 */
	public Theme getThemeForUser(String userName) {
		// get the name of the Theme applicable to the user
		String themeName = getThemeName(userName);

		// getThemeName always returns null, so every user falls back to the default theme.
		if (themeName == null) {
			themeName = getDefaultThemeName();
		}

		// With no themes registered, themeName is null here and the lookup returns null.
		return getTheme(themeName);
	}

	/* 
	 * @see com.ibm.mm.framework.bootstrap.services.ThemeService#getTheme(java.lang.String)
	 */
	public Theme getTheme(String themeName) {
		// An unknown name returns null.
		Theme theme = registeredThemes.get(themeName);

		return theme;
	}
	
	private String getThemeName(String userName) {
		// no user-specific theme is defined
		return null;
	}
	
	/* 
	 * @see com.ibm.mm.framework.bootstrap.services.ThemeService#getThemes()
	 */
	public Iterator<Theme> getThemes() {
		// The iterator reads the current snapshot; registering or unregistering a theme
		// publishes a new map and does not affect an iteration in progress.
		return registeredThemes.values().iterator();
	}
	
	/**
	 * Registers or overwrites a Theme in registeredThemes
	 * 
	 * @param theme
	 */
	public synchronized void registerTheme(ThemeImpl theme) {
		// A theme whose name is already present replaces the existing entry.
		Map<String, Theme> themes = new LinkedHashMap<String, Theme>(registeredThemes);
		themes.put(theme.getName(), theme);
		registeredThemes = themes;
	}

	/**
	 * Removes a Theme from registeredThemes
	 * 
	 * @param themeName
	 */
	public synchronized void unregisterTheme(String themeName) {
		// An unknown name leaves the map unchanged.
		Map<String, Theme> themes = new LinkedHashMap<String, Theme>(registeredThemes);
		themes.remove(themeName);
		registeredThemes = themes;
	}
}
