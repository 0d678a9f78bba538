/*
 * Stores objects with int keys in two parallel arrays, filled in insertion order and addressed by
 * 1-based positions. add doubles both arrays when they are full, and remove shifts later entries
 * down so the positions stay contiguous. Positions must be 1 or more, because 0 maps to array
 * index -1 and throws ArrayIndexOutOfBoundsException. Positions past the count return null or 0,
 * or are ignored.
 */
package com.ibm.mm.sdk.internal;

import java.io.Serializable;

/**
 *
 * Collection of objects, each stored with an int key. Positions are 1-based.
 * 
 */
public class PKeyIntCollection implements Serializable {

    /**
     * _size is the array capacity and _cnt the filled count; slot i of _list and _keylist belong
     * together.
     */
    private int _size;
    private int _cnt = 0;
    private Object[] _list;
    private int[] _keylist;

    public PKeyIntCollection() {
        _size = 25;
        _list = new Object[_size];
        _keylist = new int[_size];
    }

    public PKeyIntCollection(int size) {
        _size = size;
        _list = new Object[_size];
        _keylist = new int[_size];
    }

    public boolean isEmpty() {
        boolean rc = false;
        if (_cnt == 0)
            rc = true;
        return rc;
    }

    public int numberOfElements() {
        return (_cnt);
    }

    public void add(int key, Object el) {
        if (_cnt >= _size)
            incSize();
        _list[_cnt] = el;
        _keylist[_cnt] = key;
        _cnt++;
    }

    public Object elementAt(int index) {
        int tmp = index-1;
        Object rc = null;
        if (tmp < _cnt) {
            rc = _list[tmp];
        }
        return (rc);

    }
    
    /**
     * Returns 0 for a position past the count, which cannot be told apart from a stored key of 0.
     */
    public int keyAt(int index) {
        int tmp=index-1;
        int rc=0;
        if (tmp<_cnt) {
            rc=_keylist[tmp];
        }
        return(rc);
    }

    public void updateAt(int index, Object el) {
        int tmp = index-1;
        if (tmp < _cnt) {
            _list[tmp] = el;
        }
    }
    
    /**
     * Linear scan for the first match. With keys [7, 3, 7], key 7 returns 1, and key 9 returns 0.
     */
    public int locateElementWithKey (int key) {
	    int i= 0;
        boolean found=false;
        int rc=0;
        while (found==false) {
            if (i<_cnt) {
	            if (key == _keylist[i]) {
	    	        found=true;
	    	        rc=i+1;
	            }
            }else {
	            found=true; 
            }
		    i++;
        } // end while 
        return rc;
    }

    /**
     * Example with [a, b, c]: remove(2) gives tmp 1, copies c into slot 1, clears slot 2 and
     * leaves [a, c].
     */
    public Object remove(int index) {
        int tmp = index-1;
        Object rc = null;
        if ((tmp == 0) && ((_cnt == 1))  ) {
            rc = _list[tmp];
            _list[tmp] = null;
            _keylist[tmp] = 0;
            _cnt--;
        }else if (tmp < _cnt) {
            rc = _list[tmp];
            // move all the elements in list after index
            for (int cnt2 = tmp; cnt2 < _cnt - 1; cnt2++) {
                _list[cnt2] = _list[cnt2 + 1];
                _keylist[cnt2] = _keylist[cnt2+1];
            }

            // dereference last 
            if (_cnt > 0) {
                _list[_cnt - 1] = null;
                _keylist[_cnt - 1] = 0;
                _cnt--;
            }
        }
        return (rc);
    }

    public void removeAll() {
        for (int i = 0; i < _cnt; i++) {
            _list[i] = null;
        }
        _cnt = 0;
        // Reallocates at the current capacity, so growth from earlier adds is kept.
        _list = new Object[_size];
        _keylist = new int[_size];
    }
    
    private void incSize() {
        Object[] tmplist = _list;
        int[] tmpkeylist = _keylist;
        // Doubles the capacity, for example from 25 to 50, then copies all old slots across.
        int newSize = _size * 2;
        _list = new Object[newSize];
        _keylist = new int[newSize];
        for (int i = 0; i < _size; i++) {
            _list[i] = tmplist[i];
            tmplist[i] = null;
            _keylist[i] = tmpkeylist[i];
        }
        _size = newSize;
    }
}
