package com.ibm.mm.framework.bootstrap.services;

import java.util.Iterator;

/**
 * The Theme service contains the complete (top-level) list
 * of registered themes and controls the selection of
 * the theme applicable to a particular user.
 */
public interface ThemeService {

	/**
	 * ThemeServiceImpl returns fixed relative paths for login and bootstrap and null for the error
	 * page, and gives every user the default theme. getTheme and getThemeForUser return null when
	 * no theme matches.
	 */
	public static final String COPYRIGHT = "Licensed Materials - Property of Examplesoft, , " + //$NON-NLS-1$
		"(C) 5724-U69 Copyright Examplesoft Corp. 2008, 2010 - All Rights reserved. " + //$NON-NLS-1$
		"US Government Users Restricted Rights - Use, duplication " + //$NON-NLS-1$
		"or disclosure restricted by GSA ADP Schedule " + //$NON-NLS-1$
		"Contract with Examplesoft Corp."; //$NON-NLS-1$
	
	/** 
	 * The site login page URL for the server from which this service returns themes.
	 * 
	 * @return The login page URL.
	 */
	public String getLoginPageUrl();

	/** 
	 * The bootstrap (application start) page URL for the server from which this service returns the
	 * themes.
	 * 
	 * @return The bootstrap URL.
	 */
	public String getBootstrapUrl();

	/** 
	 * The site error page URL for the server from which this service returns the themes. For reference.
	 * 
	 * @return The error page URL.
	 */
	public String getErrorPageUrl();

	/**
	 * Iterator of the themes in the bootstrap bundle
	 * 
	 * @return Iterator of the themes in theme service
	 */
	public Iterator<Theme> getThemes();
	
	/**
	 * Returns the name of the default theme
	 * 
	 * @return The name of default theme or null if absent
	 */
	public String getDefaultThemeName();
	
	/**
	 * Returns the applicable theme for the user
	 * 
	 * @param name User name
	 * @return The Theme object
	 */
	public Theme getThemeForUser(String name);

	/**
	 * Returns the named theme
	 * 
	 * @param name Theme name
	 * @return The Theme object
	 */
	public Theme getTheme(String name);
}
