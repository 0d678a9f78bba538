/*
 * Carries an optional theme name to the feed reader, which asks it which themes to emit. With no
 * name set, it yields every theme from the theme service. With a name set, it yields at most the
 * one matching theme.
 */
package com.ibm.mm.framework.bootstrap.internal.servlets;

import com.ibm.mm.framework.bootstrap.Activator;
import com.ibm.mm.framework.bootstrap.services.Theme;

import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;

import org.xml.sax.InputSource;

public class ThemeInputSource
	extends InputSource{
	
	private final static String COPYRIGHT = "Licensed Materials - Property of IBM, , (C) 5724-U69 Copyright IBM Corp. 2008 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	private String themeName;

	/**
	 * Set this before the feed calls getThemes. Passing null brings back the all-themes case.
	 */
	public void loadThemes(String themeName) {
		this.themeName = themeName;
	}

	public Iterator<Theme> getThemes() {
		if (themeName == null)
			return Activator.getDefault().getThemeService().getThemes();

		// For an unknown name, getTheme returns null, and the iterator yields no element.
		Theme theme = Activator.getDefault().getThemeService().getTheme(themeName);
		// Arrays.asList wraps the single theme so that both branches hand back an Iterator of the
		// same type.
		return theme == null ? Collections.<Theme>emptyIterator() : Arrays.asList(theme).iterator();
	}

	@Override
	public String getSystemId() {
		return super.getSystemId();
	}
}
