// Stand-in for the portal resolver framework's com.ibm.portal.resolver.data.VaryDataSource (vendor code, not on Maven Central).
package com.ibm.portal.resolver.data;

/**
 * A data source that names the request headers its content varies on.
 */
public interface VaryDataSource extends DataSource {

	/** The headers are not known. */
	public static final String[] VARY_HEADERS_UNKNOWN = null;

	/** The content varies on no header. */
	public static final String[] NO_VARY_HEADERS = new String[0];

	public String[] getVaryHeaders();
}
