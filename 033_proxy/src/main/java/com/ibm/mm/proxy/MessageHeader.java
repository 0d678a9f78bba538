package com.ibm.mm.proxy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The header fields of a request or response, in their order; a key may occur several times, a
 * status line is held under the key <code>null</code>. Keys compare ignoring case.
 */
public class MessageHeader {

    private final List<String> keys = new ArrayList<String>();

    private final List<String> values = new ArrayList<String>();

    public synchronized void add(String key, String value) {
        keys.add(key);
        values.add(value);
    }

    /**
     * Replaces all values of the key by the value.
     */
    public synchronized void set(String key, String value) {
        for (int i = keys.size() - 1; i >= 0; i--) {
            if (same(key, keys.get(i))) {
                keys.remove(i);
                values.remove(i);
            }
        }
        add(key, value);
    }

    /**
     * @return the last value of the key, or <code>null</code>
     */
    public synchronized String findValue(String key) {
        for (int i = keys.size() - 1; i >= 0; i--) {
            if (same(key, keys.get(i))) {
                return values.get(i);
            }
        }
        return null;
    }

    public synchronized String getKey(int n) {
        return n >= 0 && n < keys.size() ? keys.get(n) : null;
    }

    public synchronized String getValue(int n) {
        return n >= 0 && n < values.size() ? values.get(n) : null;
    }

    /**
     * @return the values of each key, in the order of the fields
     */
    public synchronized Map<String, List<String>> getHeaders() {
        Map<String, List<String>> headers = new LinkedHashMap<String, List<String>>();
        for (int i = 0; i < keys.size(); i++) {
            List<String> list = headers.get(keys.get(i));
            if (list == null) {
                list = new ArrayList<String>();
                headers.put(keys.get(i), list);
            }
            list.add(values.get(i));
        }
        for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
            entry.setValue(Collections.unmodifiableList(entry.getValue()));
        }
        return Collections.unmodifiableMap(headers);
    }

    private static boolean same(String key1, String key2) {
        return key1 == null ? key2 == null : key1.equalsIgnoreCase(key2);
    }
}
