/*
 * Describes a layout node that holds a URL and, for each Locale, a title and a description, on top
 * of the metadata and identity it gets from MetaDataNode.
 */
package com.ibm.mm.server.persistence.layout.model;

import java.util.Locale;
import java.util.Map;

public interface ControlLayoutNode extends MetaDataNode {

	/************************************************************************************************/
	// Methods for the resulting application layout
	/************************************************************************************************/
	public String getURL();

	public void setURL(String URL);

	public Map<Locale, String> getTitles();

	public String getTitle(Locale locale);

	public void setTitle(Locale locale, String title);

	public Map<Locale, String> getDescriptions();

	public String getDescription(Locale locale);

	public void setDescription(Locale locale, String description);

	/**
	 * Registers the locale with both texts at once; the single-argument form registers it with no
	 * texts.
	 */
	public void addLocale(Locale locale, String title, String description);

	public void addLocale(Locale locale);

	public Iterable<Locale> getLocales();

	public boolean supportsLocale(Locale locale);

	public void removeLocale(Locale locale);

	public void removeLocales();

}
