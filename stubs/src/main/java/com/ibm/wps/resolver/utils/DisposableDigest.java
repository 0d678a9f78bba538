// Stand-in for the portal resolver framework's com.ibm.wps.resolver.utils.DisposableDigest (vendor code, not on Maven Central).
package com.ibm.wps.resolver.utils;

/**
 * A digest of a request (a string that changes when its user-dependent content may change).
 */
public interface DisposableDigest {

	public String getDigest();

	public void dispose();
}
