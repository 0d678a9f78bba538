// Stand-in for the portal resolver framework's com.ibm.portal.pool.ObjectPool (vendor code, not on Maven Central).
package com.ibm.portal.pool;

/**
 * A pool of reusable objects: get takes one (made new when none is free), put gives it back.
 */
public interface ObjectPool<T> {

	public T get();

	public void put(T object);
}
