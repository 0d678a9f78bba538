/*
 * Tree node for a layout control that holds a URL and two locale-keyed maps, titles and
 * descriptions; it does not allow children unless setAllowsChildren is called, so add and insert
 * throw IllegalStateException.
 */
package com.ibm.mm.server.persistence.layout.model.impl;

import com.ibm.mm.server.persistence.layout.model.ControlLayoutNode;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class ControlLayoutTreeNodeImpl extends TreeNodeImpl implements ControlLayoutNode {

	protected String url;

	protected java.util.Map<Locale, String> titles = new HashMap<Locale, String>();

	protected java.util.Map<Locale, String> descriptions = new HashMap<Locale, String>();

	public ControlLayoutTreeNodeImpl() {
		this(null);
	}

	public ControlLayoutTreeNodeImpl(String url) {
		this.url = url;
		// Overrides the true value set by the superclass constructor; the node type stays null.
		this.allowsChildren = false;
	}

	public String getURL() {
		return url;
	}

	public void setURL(String URL) {
		this.url = URL;
	}

	public void addLocale(Locale locale, String title, String description) {
		titles.put(locale, title);
		descriptions.put(locale, description);
	}

	public void addLocale(Locale locale) {
		// Stores null texts, so the locale counts as supported while getTitle and getDescription
		// still return null for it.
		titles.put(locale, null);
		descriptions.put(locale, null);
	}

	public String getDescription(Locale locale) {
		return descriptions.get(locale);
	}

	public java.util.Map<Locale, String> getDescriptions() {
		return descriptions;
	}

	public Iterable<Locale> getLocales() {
		// Locales come from the titles map only, so a locale given just a description through
		// setDescription is listed neither here nor by supportsLocale.
		return titles.keySet();
	}

	public String getTitle(Locale locale) {
		return titles.get(locale);
	}

	public Map<Locale, String> getTitles() {
		return titles;
	}

	public void removeLocale(Locale locale) {
		titles.remove(locale);
		descriptions.remove(locale);
	}

	public void removeLocales() {
		titles.clear();
		descriptions.clear();
	}

	public void setDescription(Locale locale, String description) {
		descriptions.put(locale, description);
	}

	public void setTitle(Locale locale, String title) {
		titles.put(locale, title);
	}

	public boolean supportsLocale(Locale locale) {
		return titles.containsKey(locale);
	}

}
