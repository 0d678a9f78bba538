// Stand-in for the portal resolver framework's com.ibm.portal.resolver.data.StatusCodeDataSource (vendor code, not on Maven Central).
package com.ibm.portal.resolver.data;

/**
 * A data source that names the HTTP status its response is sent with.
 */
public interface StatusCodeDataSource extends DataSource {

	public int getStatus();
}
