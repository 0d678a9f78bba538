// Stand-in for the portal resolver framework's com.ibm.portal.resolver.cor.ContentOperationsRegistryDependencies (vendor code, not on Maven Central).
package com.ibm.portal.resolver.cor;

import com.ibm.portal.pool.ObjectPoolFactory;
import com.ibm.portal.resolver.data.DataSinkFactoryEx;
import com.ibm.portal.resolver.data.DataSourceFactoryEx;

/**
 * What the content operations registry gets from its host: the default factories, the object pools,
 * and the dependencies of the objects it creates.
 */
public interface ContentOperationsRegistryDependencies {

	public DataSinkFactoryEx getDataSinkFactory();

	public DataSourceFactoryEx getDataSourceFactory();

	public ObjectPoolFactory getObjectPoolFactory();

	/**
	 * An object of the given dependency interface whose getters answer the host's dependencies.
	 */
	public <T> T createDependencies(Class<T> dependencyType, String paramContext) throws UnsupportedOperationException;

	/**
	 * The host's instance of a dependency type, or null.
	 */
	public <T> T getDependency(Class<T> dependencyType, String filter);
}
