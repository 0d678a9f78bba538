package com.ibm.mm.sdk.logtool;

import java.util.Hashtable;

/**
 * A class to encapsulate all the inserts used in the messages like error messages, log messages.
 */

public class DKLogMessageInserts
{
	/**
	 * Slot 0 starts empty, so inserts are numbered from 1; addFirst overwrites slot 0 without
	 * changing size.
	 */
	public DKLogMessageInserts()
	{
		_mi.put(new Integer(_size++), "");
	}

	public void clear()
	{
		_mi.clear();
		_size = 0;
		_mi.put(new Integer(_size++), "");
	}

	public void insert( java.lang.String E)
	{   
		_mi.put(new Integer(_size++), E);
	}
	
	public void addFirst(java.lang.String E)
	{
		_mi.put(new Integer(0), E);
	}
	
	public int 	size()
	{
		return _size;
	}

	public String get(int index)
	{
		return (String) _mi.get(new Integer(index));
	}

	private Hashtable _mi = new Hashtable();
	private int       _size = 0;
}
