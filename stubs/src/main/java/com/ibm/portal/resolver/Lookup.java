// Stand-in for the portal resolver framework's com.ibm.portal.resolver.Lookup (vendor code, not on Maven Central).
package com.ibm.portal.resolver;

import java.net.URI;

/**
 * The result of looking a URI up ahead of its resolution: the URI it resolves to.
 */
public interface Lookup {

	public URI getURI();
}
