// Stand-in for the portal resolver framework's com.ibm.portal.model.LocalizedContextHome (vendor code, not on Maven Central).
package com.ibm.portal.model;

import com.ibm.portal.IterableListModel;

import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Hands out the localized contexts of requests, by the locales they ask for.
 */
public interface LocalizedContextHome {

	public enum BASE_TEXT_DIRECTION { LTR, RTL }

	public Set<Locale> getAvailableLocales();

	public BASE_TEXT_DIRECTION getBaseTextDirection(Locale locale);

	public Locale getDefaultLocale();

	public Set<Locale> getExpandedLocales(Locale locale);

	public LocalizedContext getLocalizedContext(Enumeration<Locale> requestedLocales);

	public LocalizedContext getLocalizedContext(List<Locale> requestedLocales);

	public LocalizedContext getLocalizedContext(String themeSkin);

	public ResourceBundleProvider getResourceBundleProvider(String bundleName, ClassLoader loader);

	public IterableListModel<Locale> getSupportedLocales();
}
