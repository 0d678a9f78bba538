// Stand-in for the portal resolver framework's com.ibm.portal.resolver.data.MultipartDataSink (vendor code, not on Maven Central).
package com.ibm.portal.resolver.data;

import com.ibm.portal.resolver.streams.MultipartInputStream;

import java.io.IOException;

/**
 * A sink that takes a multipart body and answers with a data source (or null).
 */
public interface MultipartDataSink extends DataSink {

	public DataSource read(MultipartInputStream in, String charset) throws IOException;
}
