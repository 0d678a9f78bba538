// Stand-in for the portal resolver framework's com.ibm.portal.cache.DependencyCache (vendor code, not on Maven Central).
package com.ibm.portal.cache;

/**
 * A cache whose entries depend on other objects.
 */
public interface DependencyCache<K, V> extends Cache<K, V> {

	public void put(K key, V value, Object[] dependencies);
}
