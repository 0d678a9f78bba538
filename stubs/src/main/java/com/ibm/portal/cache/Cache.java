// Stand-in for the portal resolver framework's com.ibm.portal.cache.Cache (vendor code, not on Maven Central).
package com.ibm.portal.cache;

import com.ibm.portal.Identifiable;

/**
 * A cache of values (V) by key (K), identified by an object ID.
 */
public interface Cache<K, V> extends Identifiable {

	public V get(Object key);

	public void put(K key, V value);

	public void invalidate(Object key);

	public void clear();
}
