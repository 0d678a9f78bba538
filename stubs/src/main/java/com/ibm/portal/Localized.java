// Stand-in for the portal resolver framework's com.ibm.portal.Localized (vendor code, not on Maven Central).
package com.ibm.portal;

import java.util.Locale;

/**
 * Something with a title and a description per locale.
 */
public interface Localized {

	public String getTitle(Locale locale);

	public String getDescription(Locale locale);

	public ListModel<Locale> getLocales();
}
