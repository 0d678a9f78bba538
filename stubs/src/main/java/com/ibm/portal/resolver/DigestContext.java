// Stand-in for the portal resolver framework's com.ibm.portal.resolver.DigestContext (vendor code, not on Maven Central).
package com.ibm.portal.resolver;

import com.ibm.content.operations.registry.api.Context;

/**
 * A content operation context that knows the digest of what it resolves.
 */
public interface DigestContext extends Context {

	public String getDigest();
}
