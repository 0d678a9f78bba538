// Stand-in for the portal resolver framework's com.ibm.portal.resolver.data.ByteDataSink (vendor code, not on Maven Central).
package com.ibm.portal.resolver.data;

import java.io.IOException;
import java.io.InputStream;

/**
 * A sink that takes bytes and answers with a data source (or null).
 */
public interface ByteDataSink extends DataSink {

	public DataSource read(InputStream in, String contentType) throws IOException;
}
