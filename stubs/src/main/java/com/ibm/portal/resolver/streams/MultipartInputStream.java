// Stand-in for the portal resolver framework's com.ibm.portal.resolver.streams.MultipartInputStream (vendor code, not on Maven Central).
package com.ibm.portal.resolver.streams;

import java.io.FilterInputStream;
import java.io.InputStream;

/**
 * The body of a multipart request, with the content type that names its boundary.
 */
public class MultipartInputStream extends FilterInputStream {

	private final String contentType;

	public MultipartInputStream(InputStream in, String contentType) {
		super(in);
		this.contentType = contentType;
	}

	public String getContentType() {
		return contentType;
	}
}
