// Stand-in for the portal resolver framework's com.ibm.wps.resolver.utils.DigestCache (vendor code, not on Maven Central).
package com.ibm.wps.resolver.utils;

import com.ibm.portal.cache.Cache;

/**
 * The cache of request digests. The mashup server's content handler takes the digest from the request's
 * "digest" parameter, so this cache is kept but never filled.
 */
public class DigestCache {

	public DigestCache(Cache<DigestCacheKey, DigestCacheValue> cache, Dependencies dependencies) {
	}

	/**
	 * What the digest cache gets from its host.
	 */
	public interface Dependencies {
	}
}
