// Stand-in for the portal resolver framework's com.ibm.portal.resolver.streams.MultipartOutputStream (vendor code, not on Maven Central).
package com.ibm.portal.resolver.streams;

import java.io.FilterOutputStream;
import java.io.OutputStream;

/**
 * The body of a multipart response.
 */
public class MultipartOutputStream extends FilterOutputStream {

	public MultipartOutputStream(OutputStream out) {
		super(out);
	}
}
