// Stand-in for the portal resolver framework's com.ibm.portal.resolver.cache.CachedDataSourceFactory (vendor code, not on Maven Central).
package com.ibm.portal.resolver.cache;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.portal.resolver.data.DataSource;
import com.ibm.portal.resolver.data.DataSourceFactoryEx;

import java.io.IOException;
import java.net.URI;
import java.util.Map;

/**
 * Resolves URIs to data sources and turns each into a value (T) through a callback.
 */
public interface CachedDataSourceFactory<T> {

	public Callback<? extends T> getCallback();

	public DataSourceFactoryEx getDataSourceFactory();

	public Value<T> newSource(URI uri, String mode, Map<String, String[]> parameters, Context context) throws IOException;

	/**
	 * Turns a data source into a value.
	 */
	public interface Callback<T> {

		public T createValue(DataSource source, boolean cached, Context context) throws IOException;
	}

	/**
	 * A data source together with the value made of it.
	 */
	public interface Value<T> extends DataSource {

		public T getValue();
	}
}
