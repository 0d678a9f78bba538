// Stand-in for the content operations registry (COR) API's com.ibm.content.operations.registry.api.Context (vendor code, not on Maven Central).
package com.ibm.content.operations.registry.api;

import java.util.Iterator;
import java.util.Locale;

/**
 * The context of one content operation: the registries it resolves through and the locale it works in.
 */
public interface Context {

	public ContentIntrospector getContentIntrospector();

	public ContentLocationRegistry getContentLocationRegistry();

	public ContentTypeRegistry getContentTypeRegistry();

	public Locale getLocale();

	public Locale getPreferredLocale(Iterator locales);
}
