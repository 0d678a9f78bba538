// Stand-in for the portal resolver framework's com.ibm.portal.model.ResourceBundleProvider (vendor code, not on Maven Central).
package com.ibm.portal.model;

import com.ibm.portal.Localized;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * A resource bundle family, loaded per locale.
 */
public interface ResourceBundleProvider extends Localized {

	public ResourceBundle getBundle(Locale locale);
}
