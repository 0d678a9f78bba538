// Stand-in for the portal resolver framework's com.ibm.wps.resolver.utils.HttpServletRequestDigestCacheImpl (vendor code, not on Maven Central).
package com.ibm.wps.resolver.utils;

import com.ibm.portal.um.exceptions.PumaException;

/**
 * The request digest cache over a digest cache; see DigestCache.
 */
public class HttpServletRequestDigestCacheImpl implements HttpServletRequestDigestCache {

	public HttpServletRequestDigestCacheImpl(DigestCache cache, Dependencies dependencies) throws PumaException {
	}

	/**
	 * What the request digest cache gets from its host.
	 */
	public interface Dependencies {
	}
}
