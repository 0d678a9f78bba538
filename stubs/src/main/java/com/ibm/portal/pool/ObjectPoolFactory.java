// Stand-in for the portal resolver framework's com.ibm.portal.pool.ObjectPoolFactory (vendor code, not on Maven Central).
package com.ibm.portal.pool;

/**
 * Creates object pools that make their objects with an instantiator.
 */
public interface ObjectPoolFactory {

	public <T> ObjectPool<T> newPool(Instantiator<T> instantiator);

	/**
	 * Makes the objects of a pool.
	 */
	public interface Instantiator<T> {

		public T newObject() throws IllegalAccessException, InstantiationException, ExceptionInInitializerError, SecurityException;
	}
}
