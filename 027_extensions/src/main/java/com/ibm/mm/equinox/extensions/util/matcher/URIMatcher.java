package com.ibm.mm.equinox.extensions.util.matcher;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps URI patterns to objects. A pattern is either a plain URI, which matches only itself, or a
 * URI prefix ending with "*", which matches every URI that starts with that prefix.
 */
public class URIMatcher {

    private final List patterns = new ArrayList();
    private final List values = new ArrayList();

    /**
     * Adds a pattern with its object. A pattern that has "*" anywhere but at its end, or a null
     * pattern or object, is refused with IllegalArgumentException.
     */
    public synchronized void put(String pattern, Object value) {
        if (pattern == null || value == null) {
            throw new IllegalArgumentException("Pattern and value must not be null: " + pattern);
        }
        int star = pattern.indexOf('*');
        if (star >= 0 && star != pattern.length() - 1) {
            throw new IllegalArgumentException("Wildcard allowed only at the end: " + pattern);
        }
        patterns.add(pattern);
        values.add(value);
    }

    /**
     * Returns the objects of all patterns matching the URI, in the order they were put.
     */
    public synchronized List matchAll(String uri) {
        List result = new ArrayList();
        for (int i = 0; i < patterns.size(); i++) {
            String pattern = (String) patterns.get(i);
            boolean match = pattern.endsWith("*")
                    ? uri.startsWith(pattern.substring(0, pattern.length() - 1))
                    : uri.equals(pattern);
            if (match) {
                result.add(values.get(i));
            }
        }
        return result;
    }
}
