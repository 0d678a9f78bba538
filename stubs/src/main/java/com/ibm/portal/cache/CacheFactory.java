// Stand-in for the portal resolver framework's com.ibm.portal.cache.CacheFactory (vendor code, not on Maven Central).
package com.ibm.portal.cache;

import com.ibm.portal.MetaData;
import com.ibm.portal.ObjectID;

/**
 * Opens and closes caches by ID or unique name.
 */
public interface CacheFactory {

	public Cache getCache(ObjectID cacheID);

	public Cache getCache(String uniqueName);

	public Cache getCache(ObjectID cacheID, MetaData metaData);

	public Cache getCache(String uniqueName, MetaData metaData);

	public void closeCache(ObjectID cacheID);

	public void closeCache(String uniqueName);
}
