package com.ibm.mm.sdk.internal;

import java.util.Enumeration;

/**
 * The keys of a PStringHashtable as the strings they were stored with, not as the
 * PCaseInsensitiveString wrappers the table keeps.
 */
class PCaseInsensitiveHashtableEnumeration implements Enumeration {

    private Enumeration keys;

    PCaseInsensitiveHashtableEnumeration(Enumeration keys) {
        this.keys = keys;
    }

    public boolean hasMoreElements() {
        return keys.hasMoreElements();
    }

    public Object nextElement() {
        return ((PCaseInsensitiveString) keys.nextElement()).getString();
    }
}
