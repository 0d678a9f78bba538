// Stand-in for the portal resolver framework's com.ibm.portal.resolver.data.MultipartDataSource (vendor code, not on Maven Central).
package com.ibm.portal.resolver.data;

import com.ibm.portal.resolver.streams.MultipartOutputStream;

import java.io.IOException;

/**
 * A data source that writes its content as the parts of a multipart body.
 */
public interface MultipartDataSource extends DataSource {

	public MultipartOutputStream write(MultipartOutputStream out) throws IOException;
}
