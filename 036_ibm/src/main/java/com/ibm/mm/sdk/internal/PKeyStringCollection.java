/*
 * Keeps objects paired with String keys in two parallel arrays, appended in order and addressed by
 * 1-based position. locateElementWithKey compares keys by value and gives the position of the
 * first equal key, or 0. That position is what elementAt, keyAt, updateAt and remove expect.
 */
package com.ibm.mm.sdk.internal;

import java.io.Serializable;

public class PKeyStringCollection implements Serializable
{
	/**
	 * _size is the allocated length and _cnt the count of live entries; both arrays always have
	 * the same length.
	 */
	private int 	_size;
	private int		_cnt	= 0;
	private Object	_list[];
	private String	_keylist[];
	private static final String copyright = 
		"\n\nLicensed Materials - Property of Example Vendor\n" +
		"Example Vendor DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
		"(C) Copyright Example Vendor 1998, 2004. All Rights Reserved.\n" +
		"US Government Users Restricted Rights - Use, duplication or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";


	public PKeyStringCollection()
	{
		_size = 25;
		_list = new Object[_size];
		_keylist = new String[_size];
	}
	
	public PKeyStringCollection(int size)
	{
		_size = size;
		_list = new Object[_size];
		_keylist = new String[_size];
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
	
	public void add(String key, Object element)
	{
		// Doubles capacity first when no free slot is left: at a capacity of 25, the 26th key
		// lands in a 50-slot array.
		if (_cnt >= _size)
			incSize();
		_list[_cnt] = element;
		_keylist[_cnt] = key;
		_cnt++;			
	}
	
	// positions are 1-based
	public Object elementAt(int at)
	{
		at--;
		Object obj = null;
		if (at < _cnt)
			obj = _list[at];
		return obj;
	}
	
	public String keyAt(int at)
	{
		at--;
		// Gives null for a position past the count, which is also what a null key stored with add
		// would return.
		String val = null;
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
	public int locateElementWithKey(String key)
	{
		boolean done = false;
		int rc = 0;
		int i = 0;
		while (!done)
		{
	         if (i < _cnt)
	         {
	         	// The key must not be null, since equals is called on it; stored keys may be null
	         	// and simply never match.
	         	if (key.equals(_keylist[i]))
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
		// With one entry, position 1 empties the collection directly.
		if ((at == 0) && (_cnt == 1))
		{
			obj = _list[at];
			_list[at] = null;
			_keylist[at] = null;
			_cnt--;
		}
		else
		if (at < _cnt)
		{
			obj = _list[at];
			// For a count of 4, remove(2) copies slots 2 and 3 into 1 and 2, nulls slot 3 and sets
			// the count to 3; the removed object is returned.
			for (int i = at; i < _cnt-1; i++)
			{
				_list[i] = _list[i+1];
				_keylist[i] = _keylist[i+1];
			}
			if (_cnt > 0)
			{
				_list[_cnt-1] = null;
				_keylist[_cnt-1] = null;
				_cnt--;
			}
		}
		return obj;
	}
	
	public void removeAll()
	{
		// Nulls live object and key references before new arrays of the same capacity replace
		// both.
		for (int i=0; i < _cnt; i++)
		{
			_list[i] = null;
			_keylist[i] = null;
		}
		_cnt = 0;
		_list = new Object[_size];
		_keylist = new String[_size];
	}
	
	private void incSize()
	{
		//grow the list
		Object tmp[] = _list;
		String  tmpKey[] = _keylist;
		// An empty capacity of 0 grows to 1, and otherwise capacity doubles; old slots are nulled
		// once copied, object and key both.
		int newsize = ( _size == 0 ) ? 1 : _size * 2;
		_list = new Object[newsize];
		_keylist = new String[newsize];
	
		// copy content
		for (int i=0; i < _size; i++)
		{
			_list[i] = tmp[i];
			tmp[i] = null;
			_keylist[i] = tmpKey[i];
			tmpKey[i] = null;
		}
		_size = newsize;
	}

}
