/*
 * Keeps objects in insertion order, each paired with an int key, in two parallel arrays that share
 * one index and one count. Callers address entries by 1-based position: locateElementWithKey turns
 * a key into such a position, which elementAt, keyAt, updateAt and remove then take. add does not
 * reject a key that is already present.
 */
package com.ibm.mm.sdk.internal;

import java.io.Serializable;

public class PKeyIntCollection implements Serializable
{
	/**
	 * _size is the capacity of both arrays and _cnt the number of used slots; slots at or past
	 * _cnt hold null and 0.
	 */
	private int 	_size;
	private int		_cnt	= 0;
	private Object	_list[];
	private int		_keylist[];
	private static final String copyright = 
		"\n\nLicensed Materials - Property of Example Vendor\n" +
		"Example Vendor DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
		"(C) Copyright Example Vendor 1998, 2004. All Rights Reserved.\n" +
		"US Government Users Restricted Rights - Use, duplication or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";


	public PKeyIntCollection()
	{
		_size = 25;
		_list = new Object[_size];
		_keylist = new int[_size];
	}
	
	public PKeyIntCollection(int size)
	{
		_size = size;
		_list = new Object[_size];
		_keylist = new int[_size];
	}
	

	public boolean isEmpty()
	{
		boolean rc = false;
		if (_cnt == 0)
			rc = true;
		return rc;
	}
	
	public int numberOfElements()
	{
		return _cnt;
	}
	
	public void add(int key, Object element)
	{
		// When the arrays are full, capacity doubles before the append: the 26th add on a default
		// collection grows 25 slots to 50.
		if (_cnt >= _size)
			incSize();
		_list[_cnt] = element;
		_keylist[_cnt] = key;
		_cnt++;			
	}
	
	// positions are 1-based
	public Object elementAt(int at)
	{
		// Turns the 1-based position into an array index; a position past the count returns null.
		at--;
		Object obj = null;
		if (at < _cnt)
			obj = _list[at];
		return obj;
	}
	
	public int keyAt(int at)
	{
		at--;
		int val = 0;
		if (at < _cnt)
			val = _keylist[at];
		return val;
	}
	
	public void updateAt(int at, Object element)
	{
		at--;
		if (at < _cnt)
		{
			_list[at] = element;
		}
	}
	
	// returns the 1-based position of the key, or 0 if not found
	public int locateElementWithKey(int key)
	{
		boolean done = false;
		int rc = 0;
		int i = 0;
		// Scans from the front, so with repeated keys the first match wins; 0 can mean "not found"
		// because positions start at 1.
		while (!done)
		{
	         if (i < _cnt)
	         {
	         	if (key == _keylist[i])
	         	{
	         		done = true;
	         		rc = i+1;
	         	}
	         }
	         else
	         	done = true;
	        i++;
		}
        return rc;
	}
	
	public Object remove(int at)
	{
		at--;
		Object obj = null;	
		// Removing the only entry clears slot 0 and leaves the collection empty.
		if ((at == 0) && (_cnt == 1))
		{
			obj = _list[at];
			_list[at] = null;
			_keylist[at] = 0;
			_cnt--;
		}
		else
		if (at < _cnt)
		{
			obj = _list[at];
			// Shifts later entries down one slot. With a count of 3, remove(1) moves slots 1 and 2
			// to 0 and 1, clears slot 2 and leaves a count of 2.
			for (int i = at; i < _cnt-1; i++)
			{
				_list[i] = _list[i+1];
				_keylist[i] = _keylist[i+1];
			}
			if (_cnt > 0)
			{
				_list[_cnt-1] = null;
				_keylist[_cnt-1] = 0;
				_cnt--;
			}
		}
		return obj;
	}
	
	public void removeAll()
	{
		for (int i=0; i < _cnt; i++)
		{
			_list[i] = null;
		}
		_cnt = 0;
		// The new arrays use the current capacity, so capacity gained by growth is kept after
		// clearing.
		_list = new Object[_size];
		_keylist = new int[_size];
	}
	
	private void incSize()
	{
		//grow the list
		Object tmp[] = _list;
		int  tmpKey[] = _keylist;
		// A capacity of 0 becomes 1, because doubling 0 would not grow the arrays.
		int newsize = ( _size == 0 ) ? 1 : _size * 2;
		_list = new Object[newsize];
		_keylist = new int[newsize];
	
		// copy content
		for (int i=0; i < _size; i++)
		{
			_list[i] = tmp[i];
			tmp[i] = null;
			_keylist[i] = tmpKey[i];
		}
		_size = newsize;
	}

}
