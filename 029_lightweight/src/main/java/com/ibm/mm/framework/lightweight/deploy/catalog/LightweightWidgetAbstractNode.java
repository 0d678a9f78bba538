/*
 * Holds the state shared by catalog category and entry nodes: an object ID built from an
 * identifier and a unique name, and titles and descriptions keyed by the locale that LocalHelper
 * derives from a language string. Setters skip null input and trim the text. Getters fall back to
 * some stored value when the requested locale has none.
 */
package com.ibm.mm.framework.lightweight.deploy.catalog;

import com.ibm.mashups.ObjectID;
import com.ibm.mm.util.LocalHelper;

import java.util.Collection;
import java.util.HashMap;
import java.util.Locale;

abstract class LightweightWidgetAbstractNode {
	private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp., (C) Copyright Example Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	private final HashMap<Locale, String> titles = new HashMap<Locale, String>(); // locale -> title
	private final HashMap<Locale, String> descriptions = new HashMap<Locale, String>(); // locale -> description

	private ObjectID objectID = null;

	public LightweightWidgetAbstractNode() {
	}

	public ObjectID getObjectID() {
		return objectID;
	}

	public void setIdentifier(String identifier, String uniqueName) {
		objectID = new WidgetObjectIDImpl(identifier, uniqueName);
	}

	public void setTitle(String title, String language) {
		if (language != null && title != null) {
			titles.put(LocalHelper.getLocale(language), title.trim());
		}
	}

	/**
	 * Lists only the locales that have a title, as the live key view of the title map.
	 */
	public Collection<Locale> getLocales() {
		return titles.keySet();
	}

	/**
	 * A missing locale falls back to whichever title comes first in HashMap order, and null
	 * results only when no title is set; getDescription follows the same rule.
	 */
	public String getTitle(Locale locale) {
		String result = titles.get(locale);
		if (result == null && !titles.isEmpty()) {
			result = titles.values().iterator().next();
		}
		return result;
	}

	public String getDescription(Locale locale) {
		String result = descriptions.get(locale);
		if (result == null && !descriptions.isEmpty()) {
			result = descriptions.values().iterator().next();
		}
		return result;
	}

	public void setDescription(String description, String language) {
		if (language != null && description != null) {
			descriptions.put(LocalHelper.getLocale(language), description
					.trim());
		}
	}
}
