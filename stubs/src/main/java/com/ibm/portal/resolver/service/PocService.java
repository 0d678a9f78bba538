// Stand-in for the portal resolver framework's com.ibm.portal.resolver.service.PocService (vendor code, not on Maven Central).
package com.ibm.portal.resolver.service;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

/**
 * Resolves pieces of content for one context.
 */
public interface PocService {

	public URI createURI(String uri) throws URISyntaxException, IOException;

	public void dispose();
}
