package com.ibm.mm.sdk.common;

/**
  * The DKFederatedCollection class represents a <i>collection</i> object with an undefined
  * physical structure.  It is used to collect an aggregate set of items for putting to
  * a datastore.
  *
  *<p>Subclasses of DKFederatedCollection manage the actual physical aspects of the  collection.</p>
  *
  * @see DKSequentialCollection DKSequentialCollection
*/

public class DKFederatedCollection extends DKSequentialCollection
{
	public DKFederatedCollection()
	{
		super();
		setName("DKFederatedCollection");
	}


	/*
     * Computes and returns the cardinality of the collection. The computed number
     * includes all children in child collections.
      *
      * @return The cardinality of the collection.
	*/
	public int cardinality()
	{
		// An empty collection returns 0 without building an iterator.
		if(_v.size() == 0)
		{
			return 0;
		}
		DKFederatedIteratorImp iter = (DKFederatedIteratorImp)createIterator();
		try
		{
			// The count is the number of steps the federated iterator takes. A DKUsageError ends
			// the walk and leaves the count where it stopped. _count is a field, reset at the
			// start of each call.
			for(_count = 0, iter.reset(); iter.more(); iter.next(), _count++);
		}
		catch(DKUsageError _e)
		{
		}
		return _count;
	}


	/*
     * Returns the summary cardinality of the collection. The computed number
     * excludes all children in child collections.
     *
     * @return            The memeber cardinality of the collection.
	*/
	public int memberCardinality()
	{
		// Only top-level elements are counted, and a child collection counts as one.
		return _v.size();
	}

	/*
     * Creates an iterator for walking through the collection.
      *
      * @return            An iterator for the collection.
	*/
	public dkIterator createIterator()
	{
		DKSequentialIteratorImp sit = (DKSequentialIteratorImp)createMemberIterator();
		// The federated iterator shares this collection's vector. Position methods below recognise
		// it by that identity.
		return new DKFederatedIteratorImp(_v, sit);
	}

	/*
      * Creates an iterator for walking through the collection.
    * The computed number excludes all children in child collections.
      *
      * @return            An iterator for the collection.
	*/
	public dkIterator createMemberIterator()
	{
		return new DKSequentialIteratorImp(_v);
	}

	/*
	 * Returns the object at the specified iterator position.
	 *
	 * @param pos         iterator position
	 *
	 * @return            object
	 *
	 * @exception         DKUsageError 
	*/
	public Object retrieveElementAt(dkIterator pos)
	throws DKUsageError
	{
		if(pos != null)
		{
			// An iterator is accepted only if it was created over this same vector (compared by
			// reference). Any other iterator, including one from a copy, gets error 382.
			if(pos instanceof DKSequentialIteratorImp &&
					_v == ((DKSequentialIteratorImp)pos)._v)
			{
				return(_v.elementAt(((DKSequentialIteratorImp)pos)._pos));
			}
			else if(pos instanceof DKFederatedIteratorImp &&
					_v == ((DKFederatedIteratorImp)pos)._v)
			{

				// An empty stack means the iterator is not on an element.
				if(((DKFederatedIteratorImp)pos)._s.empty())
				{
					throw new DKUsageError(DKMessage.getMessage(382),
										   382);
				}

				// The top of the stack is the innermost sequential iterator. The element comes
				// from its vector, which may belong to a child collection.
				DKSequentialIteratorImp siter = (DKSequentialIteratorImp)((DKFederatedIteratorImp)pos)._s.peek();
				return(siter._v.elementAt(siter._pos));
			}
		}
		throw new DKUsageError(DKMessage.getMessage(382),
							   382);
	}

	/*
	 * Adds a new object at the end of the collection.
	 *
	 * @param element     new object.
	 *
	 * @exception         DKUsageError 
	*/
	public void addElement(Object element)
	throws DKUsageError
	{
		// A collection added here is stored as a single element, not expanded.
		_v.addElement(element);
	}

	/*
     * Adds all of the elements from an existing collection to this collection.<p>
     *
     * Note that the elements are stored by reference.
      *
      * @param obj         the collection to add.
      *
      * @exception         DKUsageError 
	*/
	public void addAllElements(dkCollection obj)
	throws DKUsageError
	{
		// This uses obj's own createIterator. For a DKFederatedCollection that is the federated
		// iterator, so child elements are added one by one.
		dkIterator iter = obj.createIterator();
		while(iter.more())
		{
			_v.addElement(iter.next());
		}
	}

	/*
     * Inserts a new object in the collection at the specified iterator position.<p>
     *
     * Note that the elements are stored by reference.
      *
     * @param obj         The object to insert
     * @param pos         iterator for collection
      *
      * @exception         DKUsageError 
	*/
	public void insertElementAt(Object obj, dkIterator pos)
	throws DKUsageError
	{
		if(pos != null)
		{
			if(pos instanceof DKSequentialIteratorImp &&
					_v == ((DKSequentialIteratorImp)pos)._v)
			{
				_v.insertElementAt(obj, ((DKSequentialIteratorImp)pos)._pos);
			}
			else if(pos instanceof DKFederatedIteratorImp &&
					_v == ((DKFederatedIteratorImp)pos)._v)
			{
				// On an iterator that is not on an element, the base iterator is reset to position
				// 0 and pushed, and the insert is retried. The object then lands at the front of
				// the top level.
				if(((DKFederatedIteratorImp)pos)._s.empty())
				{
					((DKFederatedIteratorImp)pos)._baseIter._pos = 0;
					((DKFederatedIteratorImp)pos)._s.push(((DKFederatedIteratorImp)pos)._baseIter);
					insertElementAt(obj, pos);
					return;
				}

				DKSequentialIteratorImp siter = (DKSequentialIteratorImp)((DKFederatedIteratorImp)pos)._s.peek();
				// The insert goes into the innermost vector at the current position, which may be
				// inside a child collection.
				siter._v.insertElementAt(obj, siter._pos);
			}
			else
			{
				throw new DKUsageError(DKMessage.getMessage(382),
									   382);
			}
		}
		else
		{
			throw new DKUsageError(DKMessage.getMessage(382),
								   382);
		}
	}

	/*
	 * Replaces the current object with the specified object.
	 *
	 * @param obj         The object to replace
	 * @param pos         iterator for collection
	 *
	 * @exception         DKUsageError 
	*/
	public void replaceElementAt(Object obj, dkIterator pos)
	throws DKUsageError
	{
		if(pos != null)
		{
			if(pos instanceof DKSequentialIteratorImp &&
					_v == ((DKSequentialIteratorImp)pos)._v)
			{
				_v.setElementAt(obj, ((DKSequentialIteratorImp)pos)._pos);
			}
			else if(pos instanceof DKFederatedIteratorImp &&
					_v == ((DKFederatedIteratorImp)pos)._v)
			{

				if(((DKFederatedIteratorImp)pos)._s.empty())
				{
					throw new DKUsageError(DKMessage.getMessage(382),
										   382);
				}

				DKSequentialIteratorImp siter = (DKSequentialIteratorImp)((DKFederatedIteratorImp)pos)._s.peek();
				siter._v.setElementAt(obj, siter._pos);
			}
			else
			{
				throw new DKUsageError(DKMessage.getMessage(382),
									   382);
			}
		}
		else
		{
			throw new DKUsageError(DKMessage.getMessage(382),
								   382);
		}
	}

	/**
	  * Removes the object at the specified iterator position.
	  *
      * <p>After the call, the iterator will position before the next element. Note that
      * if <i>iter.more()</i> returns false, iter.next() should not be called.</p>
      *
      * @param pos         position of the element to remove
      *
      * @exception         DKUsageError 
	*/
	public void removeElementAt(dkIterator pos)
	throws DKUsageError
	{
		if(pos != null)
		{
			if(pos instanceof DKSequentialIteratorImp &&
					_v == ((DKSequentialIteratorImp)pos)._v)
			{
				_v.removeElementAt(((DKSequentialIteratorImp)pos)._pos);
			}
			else if(pos instanceof DKFederatedIteratorImp &&
					_v == ((DKFederatedIteratorImp)pos)._v)
			{

				if(((DKFederatedIteratorImp)pos)._s.empty())
				{
					throw new DKUsageError(DKMessage.getMessage(382),
										   382);
				}

				DKSequentialIteratorImp siter = (DKSequentialIteratorImp)((DKFederatedIteratorImp)pos)._s.peek();
				siter._v.removeElementAt(siter._pos);
				// When the inner vector is emptied, that
				// level is popped. The removal then repeats one level up, at the parent's
				// position, and stops when the stack is empty.
				if(siter._v.size() == 0)
				{
					((DKFederatedIteratorImp)pos)._s.pop();
					if(((DKFederatedIteratorImp)pos)._s.empty())
					{
						return;
					}
					removeElementAt(pos);
				}
			}
			else
			{
				throw new DKUsageError(DKMessage.getMessage(382),
									   382);
			}
		}
		else
		{
			throw new DKUsageError(DKMessage.getMessage(382),
								   382);
		}
	}

	/*
     * Removes all objects currently in the collection.
	*/
	public void removeAllElements()
	{
		_v.removeAllElements();
	}


	/*
     * Sorts the collection. The collection elements are sorted in ascending order.
      *<p>
      * <b>Important:</b><br>
     * This function is not supported for this collection.
      *</p>
     *
      * @exception         DKUsageError 
	*/
	public void sort()
	throws DKUsageError
	{
		// All sort variants always throw error 482 for this collection.
		throw new DKUsageError(DKMessage.getMessage(482),
							   482);
	}

	/*
     * Sorts the collection in ascending or descending sequence.
      *<p>
      * <b>Important:</b><br>
     * This function is not supported for this collection.
      *</p>
     *
      * @exception         DKUsageError 
	*/
	public void sort(boolean order)
	throws DKUsageError
	{
		throw new DKUsageError(DKMessage.getMessage(482),
							   482);
	}

	/*
     * Sorts the collection using an externally implemented <i>dkSort</i> interface.
      *<p>
    * <b>Note:</b><br>
    * Sort does not guarantee retention
      * of the position of equal elements.</p>
      *
      *<p>
      * <b>Important:</b><br>
     * This function is not supported for this collection.
      *</p>
     *
     * @param sorter      an object implementing the <i>dkSort</i> interface.
     * @param order       sort order.
      *
      * @exception         DKUsageError 
	*/
	public void sort(dkSort sorter, boolean order)
	throws DKUsageError
	{
		throw new DKUsageError(DKMessage.getMessage(482),
							   482);
	}

	// private data
	private int _count = 0;

}
