package com.ibm.mm.framework.resolverbridge;

import com.ibm.mm.utils.cache.CacheOnMap;
import com.ibm.portal.ObjectID;
import com.ibm.portal.cache.Cache;

import java.util.Collections;
import java.util.HashMap;

/**
 * A cache that keeps its entries until they are invalidated or cleared, with no thread of its own to expire
 * them: a synchronized map.
 */
public class ThreadlessObjectCache<K, V> implements Cache<K, V> {

	private final CacheOnMap entries = new CacheOnMap(Collections.synchronizedMap(new HashMap()));

	public static <K, V> Cache<K, V> makeObjectCache() {
		return new ThreadlessObjectCache<K, V>();
	}

	/** The cache is not one of the cache manager's, so it has no ID. */
	public ObjectID getObjectID() {
		return null;
	}

	@SuppressWarnings("unchecked")
	public V get(Object key) {
		return (V) entries.get(key);
	}

	public void put(K key, V value) {
		entries.put(key, value);
	}

	public void invalidate(Object key) {
		entries.invalidate(key);
	}

	public void clear() {
		entries.clear();
	}
}
