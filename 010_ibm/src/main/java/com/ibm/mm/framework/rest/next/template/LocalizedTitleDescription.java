/*
 * Holds per-locale titles and descriptions in two independent maps, so a locale may have a title,
 * a description, or both.
 */
package com.ibm.mm.framework.rest.next.template;

import com.ibm.mashups.Localized;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;

public class LocalizedTitleDescription implements Localized {

	/**
	 * Returns a new set holding the locales of both maps, so a locale set only through
	 * setDescription is still listed; changing the returned set leaves this object unchanged.
	 */
	public Collection<Locale> getLocales() {
		Collection<Locale> locales = new HashSet<Locale>();

		locales.addAll(locale2Title.keySet());
		locales.addAll(locale2Desc.keySet());

		return locales;
	}

	public String getTitle(Locale locale) {
		return locale2Title.get(locale);
	}

	public String getDescription(Locale locale) {
		return locale2Desc.get(locale);
	}

	public void setTitle(Locale locale, String title) {
		locale2Title.put(locale, title);
	}

	public void setDescription(Locale locale, String description) {
		locale2Desc.put(locale, description);
	}

	private final Map<Locale, String> locale2Title 	= new HashMap<Locale, String>();
	private final Map<Locale, String> locale2Desc 	= new HashMap<Locale, String>();
}
