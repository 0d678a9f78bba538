// Stand-in for the portal resolver framework's com.ibm.wps.util.pool.SimpleObjectPoolFactory (vendor code, not on Maven Central).
package com.ibm.wps.util.pool;

import com.ibm.portal.pool.ObjectPool;
import com.ibm.portal.pool.ObjectPoolFactory;
import com.ibm.portal.pool.exceptions.ObjectInstantiationException;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Pools kept in a synchronized stack: get reuses the last object given back, or makes a new one.
 */
public class SimpleObjectPoolFactory implements ObjectPoolFactory {

	public static final SimpleObjectPoolFactory SINGLETON = new SimpleObjectPoolFactory();

	public <T> ObjectPool<T> newPool(final Instantiator<T> instantiator) {
		return new ObjectPool<T>() {
			private final Deque<T> free = new ArrayDeque<T>();

			public T get() {
				synchronized (free) {
					if (!free.isEmpty()) {
						return free.pop();
					}
				}
				try {
					return instantiator.newObject();
				} catch (IllegalAccessException e) {
					throw new ObjectInstantiationException(e);
				} catch (InstantiationException e) {
					throw new ObjectInstantiationException(e);
				}
			}

			public void put(T object) {
				synchronized (free) {
					free.push(object);
				}
			}
		};
	}
}
