// Stand-in for the portal resolver framework's com.ibm.wps.resolver.impl.cache.URICache (vendor code, not on Maven Central).
package com.ibm.wps.resolver.impl.cache;

import com.ibm.portal.cache.Cache;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * Parses URI strings, keeping the parsed URIs in a cache.
 */
public class URICache {

	private final Cache<Object, Object> cache;

	public URICache(Cache<Object, Object> cache) {
		this.cache = cache;
	}

	public URI getURI(String uri) throws URISyntaxException {
		Object parsed = cache.get(uri);
		if (parsed == null) {
			parsed = new URI(uri);
			cache.put(uri, parsed);
		}
		return (URI) parsed;
	}
}
