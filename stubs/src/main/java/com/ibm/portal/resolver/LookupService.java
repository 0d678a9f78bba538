// Stand-in for the portal resolver framework's com.ibm.portal.resolver.LookupService (vendor code, not on Maven Central).
package com.ibm.portal.resolver;

import com.ibm.content.operations.registry.api.Context;

import java.io.IOException;
import java.net.URI;
import java.util.Map;

import javax.xml.transform.TransformerException;

/**
 * Looks URIs up before they are resolved; null means the URI resolves as it is.
 */
public interface LookupService {

	public Lookup newLookup(URI uri, String mode, Map<String, String[]> parameters, boolean isProtected, boolean isSecure, Context ctx)
			throws TransformerException, IOException;
}
