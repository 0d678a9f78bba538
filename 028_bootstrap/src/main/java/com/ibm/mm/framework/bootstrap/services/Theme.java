package com.ibm.mm.framework.bootstrap.services;

/**
 * Each Theme is responsible for providing path to theme resources. 
 */
public interface Theme {

	/**
	 * ThemeImpl asserts that name and URL are non-null, but keeps whatever title the extension
	 * supplied, including null.
	 */
	public static final String COPYRIGHT = "Licensed Materials - Property of Examplesoft, , " + //$NON-NLS-1$
		"(C) 5724-U69 Copyright Examplesoft Corp. 2008, 2010 - All Rights reserved. " + //$NON-NLS-1$
		"US Government Users Restricted Rights - Use, duplication " + //$NON-NLS-1$
		"or disclosure restricted by GSA ADP Schedule " + //$NON-NLS-1$
		"Contract with Examplesoft Corp."; //$NON-NLS-1$
	
	/**
	 * @return The URL of the Theme. Cannot be null.
	 */
	public String getUrl();
	
	/**
	 * @return The name of the Theme. Cannot be null.
	 */
	public String getName();
	
	/**
	 * @return The title of the Theme. Can be null.
	 */
	public String getTitle();
}
