// Stand-in for the portal resolver framework's com.ibm.wps.services.cache.CacheManagerService (vendor code, not on Maven Central).
package com.ibm.wps.services.cache;

import com.ibm.portal.cache.CacheManager;
import com.ibm.wps.util.ReadOnlyProperties;

/**
 * The cache manager service, with its settings.
 */
public abstract class CacheManagerService implements CacheManager {

	public abstract ReadOnlyProperties getProperties();
}
