package com.ibm.mm.framework.services;

import com.ibm.mm.framework.IPlatformService;

/**
 * The platform service "dynamic.cache.map": maps held in a cache of the host server, which may drop
 * entries or have them invalidated from outside.
 */
public interface IDynamicCacheMapService extends IPlatformService {

    /**
     * @param cacheInstance the JNDI name of the cache instance
     * @param keyType an empty array of the key type
     * @param valueType an empty array of the value type
     * @return the map, or <code>null</code> if the host has no such cache
     */
    public <K, V> DynamicMap<K, V> createDynamicMap(String cacheInstance, K[] keyType, V[] valueType);
}
