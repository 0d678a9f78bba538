// Stand-in for the portal resolver framework's com.ibm.wps.resolver.data.DataConverter (vendor code, not on Maven Central).
package com.ibm.wps.resolver.data;

import com.ibm.portal.resolver.data.ByteDataSource;
import com.ibm.portal.resolver.data.DataSource;

/**
 * Turns any data source into one that writes bytes.
 */
public interface DataConverter {

	public ByteDataSource convert(DataSource source);
}
