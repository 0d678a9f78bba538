// Stand-in for the portal resolver framework's com.ibm.wps.resolver.utils.DigestCacheValue (vendor code, not on Maven Central).
package com.ibm.wps.resolver.utils;

/**
 * A cached digest.
 */
public class DigestCacheValue {
}
