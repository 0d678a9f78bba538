// Stand-in for the portal resolver framework's com.ibm.portal.model.LocalizedContext (vendor code, not on Maven Central).
package com.ibm.portal.model;

import com.ibm.portal.Localized;

import java.util.Locale;

/**
 * The locales of a request and the titles and descriptions they select.
 */
public interface LocalizedContext {

	public Locale getDefaultLocale();

	public String getTitle(Localized localized);

	public String getDescription(Localized localized);
}
