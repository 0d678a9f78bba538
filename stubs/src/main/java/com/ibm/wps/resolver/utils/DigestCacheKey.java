// Stand-in for the portal resolver framework's com.ibm.wps.resolver.utils.DigestCacheKey (vendor code, not on Maven Central).
package com.ibm.wps.resolver.utils;

/**
 * The key of a cached digest.
 */
public class DigestCacheKey {
}
