/*
 * Collects locale-keyed titles and descriptions from an extension's configuration element at
 * construction. The constructor passes each description or title child (name matched ignoring
 * case) to addNLSStringElements, which puts each nls-string child into the matching map under its
 * lang locale. Subclasses read further attributes through confElement.
 */
package com.ibm.mm.widgets.internal;

import com.ibm.mm.util.LocalHelper;

import java.util.Collection;
import java.util.HashMap;
import java.util.Locale;

import org.eclipse.core.runtime.IConfigurationElement;

public abstract class AbstractWidgetExtension implements WidgetConstants{
	private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp., , (C) 5724-U69 Copyright Example Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	
	protected IConfigurationElement confElement;
	
	private HashMap<Locale, String> descriptions = new HashMap<Locale, String>();
	private HashMap<Locale, String> titles = new HashMap<Locale, String>();

	public AbstractWidgetExtension(IConfigurationElement confElement) {
		this.confElement = confElement;
		IConfigurationElement[] children = confElement.getChildren();
		for (int i = 0; i < children.length; i++) {
			if (DESCRIPTION_ELEMENT.equalsIgnoreCase(children[i].getName())) {
				addNLSStringElements(children[i], descriptions);
			} else if (TITLE_ELEMENT.equalsIgnoreCase(children[i].getName())) {
				addNLSStringElements(children[i], titles);
			}
		}		
	}
	
	/**
	 * Matches nls-string exactly, unlike the constructor's case-insensitive check; entries lacking
	 * lang or a value are dropped, and a repeated locale overwrites the earlier string.
	 */
	protected void addNLSStringElements(IConfigurationElement element, HashMap<Locale, String> map){
		IConfigurationElement[] children = element.getChildren();
		for (int i = 0; i < children.length; i++) {
			if (NLSSTRING_ELEMENT.equals(children[i].getName())) {
				String lang = children[i].getAttribute(LANG_ATTR);
				String string = children[i].getValue();
				if ( lang != null && string != null ) {
					map.put(LocalHelper.getLocale(lang), string);
				}
			}
		}		
	}
   
	public String getDescription(Locale locale){
		return descriptions.get(locale);
	}
	
	/**
	 * A missing title yields the text No title, whereas getDescription returns null.
	 */
	public String getTitle(Locale locale) {
		String title = titles.get(locale);
		if ( title == null ) title = "No title";
		return title;
	}

	/**
	 * Only locales that have a title appear here.
	 */
	public Collection<Locale> getLocales() {
		return titles.keySet();
	}
}
