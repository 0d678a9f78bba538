package com.ibm.mm.sdk.logtool;

import java.util.Hashtable;

// This class will be used to store message insert values.

public class DKLogMessageInserts
{

    /**
     * Slot 0 is reserved, so inserted values start at index 1 and size counts the reserved slot.
     */
    public DKLogMessageInserts()
    {
        // always add empty string for index 0
        _mi.put(new Integer(_size++), "");
    }

    /**
     * Returns to the initial state, with the reserved empty slot 0 and inserts starting at index 1.
     */
    public void clear() { _mi.clear(); _size = 0; _mi.put(new Integer(_size++), ""); }

    public void insert(String s)
    {
        _mi.put(new Integer(_size++), s);
    }

    public void addFirst(String s)
    {
        _mi.put(new Integer(0), s);
    }

    public int size() {return _size; }
    public String get(int i) { return (String)_mi.get(new Integer(i)); }

    private Hashtable _mi = new Hashtable();
    private int _size = 0;
}
