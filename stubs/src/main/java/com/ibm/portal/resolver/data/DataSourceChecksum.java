// Stand-in for the portal resolver framework's com.ibm.portal.resolver.data.DataSourceChecksum (vendor code, not on Maven Central).
package com.ibm.portal.resolver.data;

/**
 * A data source with a checksum of its content (an entity tag), strong or weak.
 */
public interface DataSourceChecksum {

	public long getChecksum();

	public boolean isWeak();
}
