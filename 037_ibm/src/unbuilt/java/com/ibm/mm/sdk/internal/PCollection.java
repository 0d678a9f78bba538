package com.ibm.mm.sdk.internal;

import java.io.Serializable;

/**
 * This class is a dynamically allocated array that serves
 * as a collection.
 */

public class PCollection implements Serializable
{
	/**
	 * Public constructor.
	 * Defaults to a size of 25 initially, but grows
	 * as necessary.
	 */
	public PCollection()
	{
		// The default capacity is 25 and doubles each time it fills, to 50 and then 100.
		_size = 25;
		_list = new Object[_size];
	}

	/**
	 * Public constructor. Setting the initial size to at least the
	 * known collection size avoids growing the array later.
	 * @param size set size of the array
	 */
	public PCollection(int size)
	{
		_size = size;
		_list = new Object[_size];
	}

	/**
	 * @return returns an indication of whether the collection is empty.
	 */
	public boolean isEmpty()
	{
		boolean ret = false;
		if (_cnt == 0)
		{
			ret = true;
		}
		return ret;
	}

	/**
	 * @return returns the number of elements in the collection.
	 */
	public int numberOfElements()
	{
		return _cnt;
	}

	/**
	 * Append an element to the collection.
	 * @param o <code>object</code>
	 */
	public void add(Object o)
	{
		// Capacity is checked before the write, so _list[_cnt] is always in range.
		if (_cnt >= _size)
		{
			incSize();
		}
		_list[_cnt] = o;
		_cnt++;
	}

	/**
	 * Get element at 'n' position in the collection. The first
	 * position is 1. If the position is beyond the number of
	 * elements in the collection, null is returned.
	 * @param n <code>int</code> position
	 * @return the element, or null
	 */
	public Object elementAt(int n)
	{
		// Positions are 1-based, so n must be 1 or more.
		n -= 1;
		Object o = null;
		if (n < _cnt)
		{
			o = _list[n];
		}
		return o;
	}

	/**
	 * Update the collection element at 'n' position with
	 * the given object. The first position is 1. If the position
	 * is beyond the number of elements, nothing is changed.
	 * @param n <code>int</code> n position
	 * @param o <code>Object</code> object
	 */
	public void updateAt(int n, Object o)
	{
		n -= 1;
		if (n < _cnt)
		{
			_list[n] = o;
		}
	}

	/**
	 * Remove element at Nth position. This will shift collection
	 * items down. The first position is 1. If the position is beyond
	 * the number of elements in the collection, null is returned.
	 * @param n <code>int</code> position
	 * @return returns the Object removed: is null otherwise.
	 */
	public Object remove(int n)
	{
		n -= 1;
		Object o = null;

		// A single element is cleared directly, without the shift loop.
		if ((n == 0) && (_cnt == 1))
		{
			o = _list[n];
			_list[n] = null;
			_cnt--;
		}
		else if (n < _cnt)
		{
			// Later elements shift down by one. For example, remove(2) on [a, b, c] returns b,
			// leaves [a, c] and nulls the old last slot.
			int cnt = 0;
			o = _list[n];
			for (cnt = n; cnt < _cnt - 1; cnt++)
			{
				_list[cnt] = _list[cnt + 1];
			}
			if (_cnt > 0)
			{
				_list[_cnt - 1] = null;
				_cnt--;
			}
		}
		return o;
	}

	/**
	 * Remove all elements from the collection.
	 */
	public void removeAll()
	{
		for (int i = 0; i < _cnt; i++)
		{
			_list[i] = null;
		}
		_cnt = 0;
		// The new array keeps the current capacity, including any growth, not the initial size.
		_list = new Object[_size];
	}

	/**
	 * Internal increase the size of the collection.
	 */
	private void incSize()
	{
		Object[] local = _list;
		int newSize = Math.max(_size * 2, 1);
		_list = new Object[newSize];
		// Copying _size entries covers every element, because growth happens only when _cnt equals
		// _size.
		for (int i = 0; i < _size; i++)
		{
			_list[i] = local[i];
			local[i] = null;
		}
		_size = newSize;
	}

	// --- private attributes ---
	private Object[] _list;
	private int _size;
	private int _cnt = 0;
}
