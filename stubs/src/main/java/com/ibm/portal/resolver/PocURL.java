// Stand-in for the portal resolver framework's com.ibm.portal.resolver.PocURL (vendor code, not on Maven Central).
package com.ibm.portal.resolver;

/**
 * A URL to a piece of content (a "POC") of the portal.
 */
public interface PocURL {
}
