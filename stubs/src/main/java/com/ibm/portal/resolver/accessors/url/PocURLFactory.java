// Stand-in for the portal resolver framework's com.ibm.portal.resolver.accessors.url.PocURLFactory (vendor code, not on Maven Central).
package com.ibm.portal.resolver.accessors.url;

import com.ibm.portal.state.accessors.url.ServerContext;

/**
 * Creates URLs to pieces of content, for the server context it names.
 */
public interface PocURLFactory {

	public ServerContext getServerContext();
}
