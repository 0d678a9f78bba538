// Stand-in for the portal resolver framework's com.ibm.portal.cache.CacheManager (vendor code, not on Maven Central).
package com.ibm.portal.cache;

import com.ibm.portal.ListModel;
import com.ibm.portal.Locator;

/**
 * The caches: listed, located by ID or name, and opened through the cache factory.
 */
public interface CacheManager extends ListModel<Cache> {

	public Locator<Cache> getLocator();

	public CacheFactory getCacheFactory();
}
