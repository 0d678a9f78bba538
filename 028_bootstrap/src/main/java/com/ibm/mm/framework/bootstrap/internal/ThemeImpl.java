/*
 * Holds one theme's name, title and URL path, set once in the constructor and only read back
 * through the getters; ThemeServiceTracker builds one of these for each theme element it sees.
 */
package com.ibm.mm.framework.bootstrap.internal;

import com.ibm.mm.framework.bootstrap.services.Theme;

public class ThemeImpl implements Theme {

	private static final String COPYRIGHT = "Licensed Materials - Property of Examplesoft, , " + //$NON-NLS-1$
		"(C) 5724-U69 Copyright Examplesoft Corp. 2008, 2010 - All Rights reserved. " + //$NON-NLS-1$
		"US Government Users Restricted Rights - Use, duplication " + //$NON-NLS-1$
		"or disclosure restricted by GSA ADP Schedule " + //$NON-NLS-1$
		"Contract with Examplesoft Corp."; //$NON-NLS-1$
	
	private String name;
	private String title;
	private String urlPath;

	public ThemeImpl(String name, String title, String urlPath) {
		
		// These checks run only when assertions are enabled; otherwise a null name or URL path is
		// stored as is.
		assert(name != null);
		assert(urlPath != null);
		
		this.name = name;
		// Title has no check, since Theme allows a null title.
		this.title = title;
		this.urlPath = urlPath;
	}
	/* 
	 * @see com.ibm.mm.framework.bootstrap.services.Theme#getUrl()
	 */
	public String getUrl() {
		return urlPath;
	}

	/* 
	 * @see com.ibm.mm.framework.bootstrap.services.Theme#getName()
	 */
	public String getName() {
		return name;
	}
	
	/* 
	 * @see com.ibm.mm.framework.bootstrap.services.Theme#getTitle()
	 */
	public String getTitle() {
		return title;
	}
}
