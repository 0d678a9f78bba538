// Stand-in for the portal resolver framework's com.ibm.wps.resolver.cache.EmptyInvalidationEventListener (vendor code, not on Maven Central).
package com.ibm.wps.resolver.cache;

import com.ibm.portal.resolver.data.events.InvalidationEventListener;

import java.net.URI;

/**
 * Takes invalidation events and does nothing: the mashup server's content handler caches nothing by URI.
 */
public final class EmptyInvalidationEventListener implements InvalidationEventListener {

	public static final EmptyInvalidationEventListener SINGLETON = new EmptyInvalidationEventListener();

	public void invalidate(URI uri) {
	}
}
