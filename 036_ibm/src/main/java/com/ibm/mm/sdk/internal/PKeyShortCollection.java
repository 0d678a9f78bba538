/*
 * Stores objects in the order they are added, each tagged with a short key. Parallel object and
 * key arrays share the count _cnt. Lookups return or take 1-based positions, and 0 from
 * locateElementWithKey means no match. The same key may be added more than once.
 */
package com.ibm.mm.sdk.internal;

import java.io.Serializable;

public class PKeyShortCollection implements Serializable
{
	/**
	 * _size is the length of both arrays. Entries occupy indexes 0 to _cnt-1 with no gaps.
	 */
	private int 	_size;
	private int		_cnt	= 0;
	private Object	_list[];
	private short	_keylist[];
	private static final String copyright = 
		"\n\nLicensed Materials - Property of Example Vendor\n" +
		"Example Vendor DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
		"(C) Copyright Example Vendor 1998, 2004. All Rights Reserved.\n" +
		"US Government Users Restricted Rights - Use, duplication or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";


	public PKeyShortCollection()
	{
		_size = 25;
		_list = new Object[_size];
		_keylist = new short[_size];
	}
	
	public PKeyShortCollection(int size)
	{
		_size = size;
		_list = new Object[_size];
		_keylist = new short[_size];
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
	
	public void add(short key, Object element)
	{
		// A full collection doubles its capacity before storing, so a collection built with size 4
		// grows to 8 on the fifth add.
		if (_cnt >= _size)
			incSize();
		_list[_cnt] = element;
		_keylist[_cnt] = key;
		_cnt++;			
	}
	
	// positions are 1-based
	public Object elementAt(int at)
	{
		// Position 1 maps to index 0; a position at or past the count gives null and leaves the
		// arrays untouched.
		at--;
		Object obj = null;
		if (at < _cnt)
			obj = _list[at];
		return obj;
	}
	
	public short keyAt(int at)
	{
		at--;
		// Returns 0 for a position past the count, so a stored key of 0 cannot be told apart from
		// a miss here.
		short val = 0;
		if (at < _cnt)
			val = _keylist[at];
		return val;
	}
	
	public void updateAt(int at, Object element)
	{
		at--;
		if (at < _cnt)
			_list[at] = element;
	}
	
	// returns the 1-based position of the key, or 0 if not found
	public int locateElementWithKey(short key)
	{
		boolean done = false;
		int rc = 0;
		int i = 0;
		// Stops at the first slot whose key matches and returns its index plus one; if nothing
		// matches, it stops when i reaches _cnt.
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
			// Closes the gap by copying each later entry one slot left. The vacated last slot is
			// then cleared and the count drops by one. A position past the count returns null and
			// changes nothing.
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
		// Replaces both arrays with new ones of the current _size rather than the original size.
		_list = new Object[_size];
		_keylist = new short[_size];
	}
	
	private void incSize()
	{
		//grow the list
		Object tmp[] = _list;
		short  tmpKey[] = _keylist;
		// A zero capacity grows to 1, and any other capacity doubles; existing entries are copied
		// to the same indexes.
		int newsize = ( _size == 0 ) ? 1 : _size * 2;
		_list = new Object[newsize];
		_keylist = new short[newsize];
	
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
