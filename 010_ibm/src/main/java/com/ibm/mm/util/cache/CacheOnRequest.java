package com.ibm.mm.util.cache;

import com.ibm.mm.utils.cache.Cache;

import java.util.Collections;

import javax.servlet.ServletRequest;

/**
 * A cache that lives as long as one request: its entries are attributes of the request, under
 * their key's string form with a prefix of this class.
 */
public class CacheOnRequest implements Cache {

    private static final String PREFIX = CacheOnRequest.class.getName() + ".";

    private final ServletRequest request;

    public CacheOnRequest(ServletRequest request) {
        this.request = request;
    }

    public Object get(Object key) {
        return request.getAttribute(PREFIX + key);
    }

    public void put(Object key, Object data) {
        request.setAttribute(PREFIX + key, data);
    }

    public void invalidate(Object key) {
        request.removeAttribute(PREFIX + key);
    }

    public void clear() {
        for (Object name : Collections.list(request.getAttributeNames())) {
            if (((String) name).startsWith(PREFIX)) {
                request.removeAttribute((String) name);
            }
        }
    }
}
