// Stand-in for the content operations registry (COR) API's com.ibm.content.operations.registry.api.DefaultContext (vendor code, not on Maven Central).
package com.ibm.content.operations.registry.api;

import java.util.Iterator;
import java.util.Locale;

/**
 * A context over a location registry (none by default), in the JVM's default locale.
 */
public class DefaultContext implements Context {

	private final ContentLocationRegistry locations;

	public DefaultContext() {
		this(null);
	}

	public DefaultContext(ContentLocationRegistry locations) {
		this.locations = locations;
	}

	public ContentIntrospector getContentIntrospector() {
		return null;
	}

	public ContentLocationRegistry getContentLocationRegistry() {
		return locations;
	}

	public ContentTypeRegistry getContentTypeRegistry() {
		return null;
	}

	public Locale getLocale() {
		return Locale.getDefault();
	}

	/** The first of the given locales, else this context's locale. */
	public Locale getPreferredLocale(Iterator locales) {
		if (locales != null && locales.hasNext()) {
			return (Locale) locales.next();
		}
		return getLocale();
	}
}
