// Stand-in for the portal resolver framework's com.ibm.wps.resolver.streams.StreamFactoryImpl (vendor code, not on Maven Central).
package com.ibm.wps.resolver.streams;

import com.ibm.portal.resolver.streams.FormDataInputStream;
import com.ibm.portal.resolver.streams.MultipartInputStream;

import java.io.IOException;

/**
 * Creates the readers of request bodies.
 */
public class StreamFactoryImpl {

	public static final StreamFactoryImpl SINGLETON = new StreamFactoryImpl();

	public FormDataInputStream createFormDataInputStream(MultipartInputStream in) throws IOException {
		return new FormDataInputStream(in);
	}
}
