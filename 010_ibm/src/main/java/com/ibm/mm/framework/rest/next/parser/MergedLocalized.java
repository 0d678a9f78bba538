/*
 * Merges the localized title and description from an item set over a base Localized. For each
 * locale the item set's "title" or "description" value wins. The definition answers when the item
 * set is null or has no value for that locale. The reported locales are the union of both sources.
 */
package com.ibm.mm.framework.rest.next.parser;

import com.ibm.mashups.Localized;
import com.ibm.mashups.widget.itemset.ItemSet;

import java.util.Collection;
import java.util.HashSet;
import java.util.Locale;

public class MergedLocalized implements Localized {

	private static final String COPYRIGHT =
	    "Licensed Materials - Property of Example Vendor, , " +
	    "(C) 5724-U69 Copyright Example Vendor 2008, 2010 - All Rights reserved. " +
	    "US Government Users Restricted Rights - Use, duplication or disclosure restricted by " +
	    "GSA ADP Schedule Contract with Example Vendor.";

    private final ItemSet control;

    private final Localized definition;

    /**
     * control may be null, but definition may not, since every getter falls back to it without a
     * null check.
     */
    public MergedLocalized(ItemSet control, Localized definition) {
	this.control = control;
	this.definition = definition;
    }

    @Override
    public String getDescription(Locale locale) {
	String result = null;

	if (control != null) {
	    result = control.getItemValue(
		"description",
		locale
	    );
	}

	if (result == null) {
	    result = definition.getDescription(locale);
	}

	return result;
    }

    @Override
    public Collection<Locale> getLocales() {
	// The HashSet drops locales found in more than one source, and its iteration order is not
	// defined.
	Collection<Locale> locales = new HashSet<Locale>();

	if (control != null) {
	    for (Locale l1 :
		control.getLocales("title")) {

		locales.add(l1);
	    }

	    for (Locale l2 :
		control.getLocales("description")) {

		locales.add(l2);
	    }
	}

	locales.addAll(definition.getLocales());

	return locales;
    }

    @Override
    public String getTitle(Locale locale) {
	String result = null;

	if (control != null) {
	    result = control.getItemValue("title", locale);
	}

	if (result == null) {
	    result = definition.getTitle(locale);
	}

	return result;
    }

}
