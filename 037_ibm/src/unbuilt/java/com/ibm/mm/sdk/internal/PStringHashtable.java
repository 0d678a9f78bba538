/*
 * A Hashtable whose String-keyed put, containsKey and remove, and get with ignoreCase true, wrap
 * the key in a PCaseInsensitiveString before delegating; keys() wraps the enumeration in a
 * PCaseInsensitiveHashtableEnumeration. The String methods are overloads, so calls through a
 * Hashtable or Map reference reach the inherited methods and use the raw key.
 */
package com.ibm.mm.sdk.internal;

import java.util.Enumeration;
import java.util.Hashtable;

class PStringHashtable extends Hashtable {

    public PStringHashtable(int initialCapacity, float loadFactor) {
        super(initialCapacity, loadFactor);
    }

    public PStringHashtable(int initialCapacity) {
        super(initialCapacity);
    }

    public PStringHashtable() {
        super();
    }

    public Object get(String key, boolean ignoreCase) {
    	if (ignoreCase)
    		return super.get(new PCaseInsensitiveString(key));
    	else
        	return super.get(key);
    }

    public Object put(String key, Object value) {
        return super.put(new PCaseInsensitiveString(key), value);
    }

    public boolean containsKey(String key) {
        return super.containsKey(new PCaseInsensitiveString(key));
    }
    
    public Object remove(String key) {
        return super.remove(new PCaseInsensitiveString(key));
    }
    
    public Enumeration keys() {
        Enumeration retval = new PCaseInsensitiveHashtableEnumeration(super.keys());
        return retval;
    }
}
