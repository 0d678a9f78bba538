package com.ibm.mm.framework.services;

import java.util.Map;

/**
 * A map held in a cache, whose entries can be invalidated.
 */
public interface DynamicMap<K, V> extends Map<K, V> {

    /**
     * Drops the entry of the key, here and in the caches that share it.
     */
    public void invalidate(Object key);
}
