/*
 * Read-only lookup of a value by key, plus the set of string keys.
 */
package com.ibm.mashups.proxy.util;

import java.util.Set;

/**
 * A read-only map.
 */
public interface SimpleMap {

    public Object get(Object key);

    public Set<String> keySet();
}
