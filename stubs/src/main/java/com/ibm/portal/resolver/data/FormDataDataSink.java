// Stand-in for the portal resolver framework's com.ibm.portal.resolver.data.FormDataDataSink (vendor code, not on Maven Central).
package com.ibm.portal.resolver.data;

import com.ibm.portal.resolver.streams.FormDataInputStream;

import java.io.IOException;

/**
 * A sink that takes a multipart/form-data body and answers with a data source (or null).
 */
public interface FormDataDataSink extends DataSink {

	public DataSource read(FormDataInputStream in, String charset) throws IOException;
}
