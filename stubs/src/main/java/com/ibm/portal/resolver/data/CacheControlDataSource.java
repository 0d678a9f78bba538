// Stand-in for the portal resolver framework's com.ibm.portal.resolver.data.CacheControlDataSource (vendor code, not on Maven Central).
package com.ibm.portal.resolver.data;

import java.util.Map;

/**
 * A data source that states how its content may be cached.
 */
public interface CacheControlDataSource extends DataSource {

	public enum CACHE_POLICY { UNDEFINED, NO_CACHE, MUST_REVALIDATE }

	public enum CACHE_SCOPE { UNDEFINED, PUBLIC, PRIVATE }

	/** No cache-control extensions determined. */
	public static final Map<String, String> CACHE_CONTROL_EXTENSIONS_UNDEFINED = null;

	public CACHE_POLICY getCachePolicy();

	public CACHE_SCOPE getCacheScope();

	public Map<String, String> getCacheControlExtensions();
}
