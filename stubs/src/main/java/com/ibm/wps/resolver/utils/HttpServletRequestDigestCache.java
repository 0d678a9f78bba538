// Stand-in for the portal resolver framework's com.ibm.wps.resolver.utils.HttpServletRequestDigestCache (vendor code, not on Maven Central).
package com.ibm.wps.resolver.utils;

/**
 * The digests of requests, by request.
 */
public interface HttpServletRequestDigestCache {
}
