// Stand-in for the portal resolver framework's com.ibm.wps.resolver.servlet.exceptions.URISyntaxIOException (vendor code, not on Maven Central).
package com.ibm.wps.resolver.servlet.exceptions;

import java.io.IOException;
import java.net.URISyntaxException;

/**
 * A malformed URI, as an I/O failure of the request that named it.
 */
public class URISyntaxIOException extends IOException {

	private static final long serialVersionUID = 1L;

	public URISyntaxIOException(URISyntaxException cause) {
		super(cause.getMessage(), cause);
	}
}
