// Stand-in for the content operations registry (COR) API's com.ibm.content.operations.registry.api.ContentLocationRegistry (vendor code, not on Maven Central).
package com.ibm.content.operations.registry.api;

import java.net.URI;

/**
 * Maps a content location (a URI, by its scheme) to the service handlers registered for it.
 */
public interface ContentLocationRegistry {

	/**
	 * The handler of the given type registered for the location type that the URI's scheme matches, or null.
	 */
	public <T> T getLocationServiceHandler(URI location, Class<T> handlerType);
}
