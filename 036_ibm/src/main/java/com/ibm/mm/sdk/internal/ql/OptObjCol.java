package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeMap;

/**
 * Lists of OptObj grouped by string key. add keeps every list to a single type.
 */
class OptObjCol
{

	/**
	 * The collection is a TreeMap keyed by a string. Each slot holds an
	 * ArrayList of OptObj objects, all of the same type.
	 */
	private TreeMap m_objs;

	/**
	 * Constructs an empty collection.
	 */
	public OptObjCol()
	{
		// Natural string ordering: keys come out sorted, and a null key makes get, put and remove
		// throw NullPointerException.
		m_objs = new TreeMap();
	}

	/**
	 * Cardinality returns the number of keys defined in the
	 * internal collection (i.e. TreeMap)
	 * @return The number of elements in the collection
	 */
	public int cardinality()
	{
		return m_objs.size();
	}

	/**
	 * Moves all entries of the specified OptObjCol into this one.
	 * Lists stored under a key already present here are appended to
	 * the existing list. The specified collection is empty afterwards.
	 *
	 * @param other OptObjCol to be merged with the current OptObjCol.
	 * @exception DKException when unsuccessful.
	 */
	public void mergeItems(OptObjCol other)  throws DKException
	{
		if (null == other)
		{
			return; // nothing to do
		}

		TreeMap tm1 = null;
		TreeMap tm2 = null;

		tm1 = m_objs;
		tm2 = other.m_objs;

		// Move over TM2 items, one by one
		Set ks = tm2.keySet();
		Iterator i = ks.iterator();

		while (i.hasNext())
		{
			// post-condition: more items to move over to tm1
			Object key = i.next();
			// Get list 1 (collection)
			ArrayList al1 = (ArrayList)tm1.get(key);
			// Get list 2 and take it out of tm2
			ArrayList al2 = (ArrayList)tm2.get(key);
			boolean sameType = containsSameType(other, (String)key);
			// Removing through the iterator keeps the key-set iteration valid. Removing from tm2
			// directly here would throw ConcurrentModificationException.
			i.remove();

			// A missing list is skipped. Otherwise the list object itself moves, not a copy, and
			// afterwards only this collection holds it.
			if (null == al2)
			{
				// nothing to do in this case
				continue;
			}
			else if (null == al1)
			{
				// move list entries from tree2 to tree1.
				tm1.put(key, al2);
			}
			else
			{
				// On a type clash the other list is dropped. It is already out of the other map
				// and is not added here.
				if( !sameType )
				{
					// internal error: Should not happen
					new PQExceptionHelperICM(5002);
					continue;
				}

				al1.addAll(al2);
			}
		}

		tm2.clear();

	}

	/**
	 * Removes the list of OptObj objects stored under the specified key.
	 * @param key The key of the list which is to be removed.
	 */
	public void removeObjects(String key)
	{
		m_objs.remove(key);
		return;
	}

	/**
	 * Gets the first object stored under the specified key.
	 * @param key The key of the list that contains the object which is
	 * to be returned.
	 * @return OptObj object at the specified position, or null if none.
	 */
    public OptObj getFirstObject(String key)
    {
		OptObj obj = null;

		ArrayList objs = null;

		objs = getObjects(key);

		if ( ((null != objs) && (objs.size() > 0)) )
		{
			obj = (OptObj)(objs.get(0));
		}

		return obj;
	}


	/**
	 * Gets all of the objects stored under the specified key.
	 * @param key The key of the list that contains the objects which 
	 * to be returned.
	 * @return A list of OptObj objects at the specified position.
	 */
	public ArrayList getObjects(String key)
	{
		return (ArrayList)m_objs.get(key);
	}

	/**
	 * Combines two collections. If both are present, the second is merged
	 * into the first; otherwise the non-null one (or null) is returned.
	 * @param first First collection to combine.
	 * @param second Second collection to combine.
	 * @return Combined collection
	 * @exception DKException when unsuccessful.
	 */
	static OptObjCol combine (OptObjCol first, OptObjCol second)  throws DKException
	{
		// When both are given, first is modified and returned, and second is left empty.
		OptObjCol dest = null;

		if (null != first) {
			dest= first;
			if (null != second) {
				dest.mergeItems(second);
			}
		} else {
			dest = second;
		}
		return dest;
	}

	/**
	 *
	 * @param otherObjs The objects being compared with the objects in
	 * this object collection.
	 * @param key The position of the objects that we wish to compare.
	 */
	private boolean containsSameType(OptObjCol otherObjs, String key)
	{
		// Missing or empty lists count as matching. Only the first elements are compared, since
		// add keeps each list to one type.
		boolean result = true;

		// Return false if there is no other collection
		if (null == otherObjs)
		{
			return false;
		}

		ArrayList al1 = (ArrayList)m_objs.get(key);
		ArrayList al2 = (ArrayList)otherObjs.m_objs.get(key);

		// Check if we can override one type with the other.
		if( (null != al1) && (null != al2) &&
			(0 != al1.size() ) && (0 != al2.size() ))
		{
			result = ((OptObj)al1.get(0)).isSameType( (OptObj)al2.get(0) );
		}

		// Result
		return result;
	}

	/**
	 * Input a new object into a specified position.
	 * @param key The position at which we wish to append the object.
	 * @param item The object to append.
	 * @exception DKException if the item is null or not of the same type
	 * as the objects already stored under the key.
	 */
	void add (String key, OptObj item) throws DKException
	{
		if (null == item)
		{
			// internal error
			PQueryUtil.internalError();
		}

		// Get the array list at the requested key position.
		ArrayList objs = (ArrayList)m_objs.get(key);

		// An empty list accepts an item of any type. A non-empty one accepts only the type of its
		// first element.
		if (null == objs)
		{
			// Create a list
			objs = new ArrayList();
			// append the object to the new list
			objs.add(item);
			// Put the new object into the optObjCol for the specified key
			m_objs.put(key, objs);

		}
		else if (0 == objs.size())
		{
			// append the object to end of existing list
			objs.add(item);
		}
		else if (item.isSameType( (OptObj)objs.get(0) ))
		{
			// append the object to end of existing list
			objs.add(item);
		}
		else
		{
			// internal error
			PQueryUtil.internalError();
		}
	}

}
