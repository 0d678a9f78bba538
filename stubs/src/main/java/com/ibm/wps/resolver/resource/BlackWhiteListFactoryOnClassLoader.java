// Stand-in for the portal resolver framework's com.ibm.wps.resolver.resource.BlackWhiteListFactoryOnClassLoader (vendor code, not on Maven Central).
package com.ibm.wps.resolver.resource;

import java.io.IOException;

/**
 * The factory of the lists of class loader resources that may (white) or may not (black) be served. The mashup
 * server's content handler serves no class loader resources, so the lists are never asked for.
 */
public class BlackWhiteListFactoryOnClassLoader {

	/**
	 * @throws IOException if the lists cannot be read (the portal reads them from the class loader)
	 */
	public BlackWhiteListFactoryOnClassLoader(Dependencies dependencies) throws IOException {
	}

	/**
	 * What the factory gets from its host.
	 */
	public interface Dependencies {
	}
}
