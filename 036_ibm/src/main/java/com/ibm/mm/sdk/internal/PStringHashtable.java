/*
 * A raw Hashtable whose String-keyed put, containsKey and remove wrap every key in a
 * PCaseInsensitiveString. keys() returns the table's keys through a
 * PCaseInsensitiveHashtableEnumeration, and get takes a flag that chooses between a wrapped lookup
 * and a plain one.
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

    public Object get(String key, boolean isCaseInsensitive) {
        if (isCaseInsensitive) {
            return(super.get(new PCaseInsensitiveString(key) ));
        } else {
            return super.get(key);
        }
	}

	/**
	 * This is an overload, not an override. It is chosen only when the key's static type is
	 * String, and a key passed as Object goes to Hashtable.put unwrapped.
	 */
	public Object put(String key, Object value) {
        return(super.put(new PCaseInsensitiveString(key), value));
    }

    public boolean containsKey(String key) {
        return(super.containsKey(new PCaseInsensitiveString(key)));
    }

    public Object remove(String key) {
        return(super.remove(new PCaseInsensitiveString(key)));
    }

	public Enumeration keys() {
        return(new PCaseInsensitiveHashtableEnumeration(super.keys()));
    }

}
