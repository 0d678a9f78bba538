// Stand-in for the portal resolver framework's com.ibm.portal.resolver.data.ByteDataSource (vendor code, not on Maven Central).
package com.ibm.portal.resolver.data;

import java.io.IOException;
import java.io.OutputStream;

/**
 * A data source that writes its content as bytes.
 */
public interface ByteDataSource extends DataSource {

	public OutputStream write(OutputStream out) throws IOException;
}
