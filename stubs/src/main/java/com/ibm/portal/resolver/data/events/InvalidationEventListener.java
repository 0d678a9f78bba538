// Stand-in for the portal resolver framework's com.ibm.portal.resolver.data.events.InvalidationEventListener (vendor code, not on Maven Central).
package com.ibm.portal.resolver.data.events;

/**
 * Told when cached content becomes invalid.
 */
public interface InvalidationEventListener {

	public void invalidate(java.net.URI uri);
}
