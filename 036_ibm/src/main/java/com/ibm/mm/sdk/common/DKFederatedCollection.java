package com.ibm.mm.sdk.common;

/**
 * The implementation of {@link dkCollection} for federated collection.
 */

public class DKFederatedCollection extends DKSequentialCollection
{
	/**
	 * Recomputed on every cardinality() call and holds only the most recent count.
	 */
	private int      _count = 0;
 
/**
 * Constructor.
 */
 public DKFederatedCollection()
 {
   super();
   setName("DKFederatedCollection");
 }

/**
 * Returns the number of objects in the collection.
 * This method is an inherited method from the DKSequentialCollection Class.
 *
 * @return int
 */
  public int cardinality()
  {
    // _v holds the member collections. With none, the count is 0 without building an iterator.
    if (_v.size() == 0) {
        return 0;
    }
    
    // Counts by walking every element, so each call costs time proportional to the total size. For
    // example, members of 3 and 2 elements give 5, while memberCardinality() gives 2.
    DKFederatedIteratorImp temp = (DKFederatedIteratorImp)(this.createIterator());
      
    try 
    {
       _count = 0;
       temp.reset();

       while (temp.more())
       {
                temp.next();
                _count++;
       }
       
    } 
    catch ( DKUsageError e) {}

    // If the walk throws DKUsageError, the number counted up to that point is returned.
    return (_count);
  
  }

  /**
   * Returns the number of Collections in the FederatedCollection.
   *
   * @return int
   */
    public int memberCardinality()
    {
      return _v.size();
    }

/**
 * Creates an iterator enumerating the objects in the collection.
 * This method is an inherited method from the DKSequentialCollection Class.
 *
 * @return  dkIterator iterator.
 */
 public dkIterator createIterator()
 {
   // The federated iterator is seeded with an iterator over the member list, which serves as its
   // base position.
   DKSequentialIteratorImp sit = (DKSequentialIteratorImp) createMemberIterator();
	 return new DKFederatedIteratorImp(_v, sit);
 }

 /**
  * Creates an iterator over the member collections themselves.
  *
  * @return  dkIterator iterator.
  */
 public dkIterator createMemberIterator() {
    return new DKSequentialIteratorImp(_v);
 }
 /**
  * Retrieves the element at a given index from the collection.
  * This method is an inherited method from the DKSequentialCollection Class.
  *
  * @param  iter index from which to retrieve the element.
  * @return  java.lang.Object element at index.
  * @throw DKUsageError
  */
  public Object retrieveElementAt(dkIterator iter) throws DKUsageError
  {
    DKSequentialIteratorImp si;
    
    // The iterator must belong to this collection, compared by identity of _v. A sequential
    // iterator addresses the member list itself. A federated iterator addresses the element under
    // the iterator on top of its stack. Any other iterator throws 382.
    if (iter==null)
      throw new DKUsageError(DKMessage.getMessage(382), 382);
    else if ((iter instanceof DKSequentialIteratorImp) && (_v == ((DKSequentialIteratorImp)iter)._v))
      return _v.elementAt(((DKSequentialIteratorImp)iter)._pos);
    else if ((iter instanceof DKFederatedIteratorImp) && (_v == ((DKFederatedIteratorImp)iter)._v))
      if (((DKFederatedIteratorImp)iter)._s.empty())
        throw new DKUsageError(DKMessage.getMessage(382), 382);
      else
      {
        si = (DKSequentialIteratorImp) ((DKFederatedIteratorImp)iter)._s.peek();
        return si._v.elementAt(si._pos);
      }
    else
      throw new DKUsageError(DKMessage.getMessage(382), 382);
  }
      
/**
 * Adds an object as the last element of the collection.
 * This method is an inherited method from the DKSequentialCollection Class.
 *
 * @param  obj object to be added.
 * @throws DKUsageError
 */
  public void addElement(Object obj) throws DKUsageError
  {
    // The object becomes a new member; it is not merged into an existing member.
    _v.addElement(obj);
  }

/**
 * Adds all elements of the given collection at the end of this collection.
 * This method is an inherited method from the DKSequentialCollection Class.
 *
 * @param  coll collection of objects to be added.
 * @throws DKUsageError
 */
  public void addAllElements(dkCollection coll) throws DKUsageError
  {
    // Each object the given collection's iterator yields is appended to _v as a separate member.
    dkIterator iter = coll.createIterator();
    while(iter.more())
      _v.addElement(iter.next());
  }
  
/**
 * Inserts elements into the collection before the object pointed to by the iterator.
 * This method is an inherited method from the DKSequentialCollection Class.
 *
 * @param  obj object to be inserted.
 * @param iter iterator index at which to insert the object.
 * @throws DKUsageError
 */
  public void insertElementAt(Object obj, dkIterator iter) throws DKUsageError
  {
    DKSequentialIteratorImp si;
    
    if (iter==null)
      throw new DKUsageError(DKMessage.getMessage(382), 382);
    else if ((iter instanceof DKSequentialIteratorImp) && (_v == ((DKSequentialIteratorImp)iter)._v))
      _v.insertElementAt(obj, ((DKSequentialIteratorImp)iter)._pos);
    else if ((iter instanceof DKFederatedIteratorImp) && (_v == ((DKFederatedIteratorImp)iter)._v))
      if (((DKFederatedIteratorImp)iter)._s.empty())
      {  
        //
        //  put back the base iterator on its own.
        //
        ((DKFederatedIteratorImp)iter)._baseIter._pos = 0;
        ((DKFederatedIteratorImp)iter)._s.push(((DKFederatedIteratorImp)iter)._baseIter);
        // With an empty stack, the base iterator is reset to position 0 and pushed. The retry then
        // inserts at the front of the member list, and it cannot recurse again because the stack
        // is no longer empty.
        insertElementAt(obj,iter);
      }
      else
      {
        si = (DKSequentialIteratorImp) ((DKFederatedIteratorImp)iter)._s.peek();
        si._v.insertElementAt(obj, si._pos);
      }
    else
      throw new DKUsageError(DKMessage.getMessage(382), 382);
  }
/**
 * Replaces the element pointed to by the given iterator with the given object.
 * This method is an inherited method from the DKSequentialCollection Class.
 *
 * @param  obj object to be replaced.
 * @param  iter iterator index at which to replace the object.
 * @throw DKUsageError
 */
   public void replaceElementAt(Object obj, dkIterator iter) throws DKUsageError
  {
    DKSequentialIteratorImp si;
    
    if (iter==null)
      throw new DKUsageError(DKMessage.getMessage(382), 382);
    else if ((iter instanceof DKSequentialIteratorImp) && (_v == ((DKSequentialIteratorImp)iter)._v))
      _v.setElementAt(obj, ((DKSequentialIteratorImp)iter)._pos);
    else if ((iter instanceof DKFederatedIteratorImp) && (_v == ((DKFederatedIteratorImp)iter)._v))
      if (((DKFederatedIteratorImp)iter)._s.empty())
        throw new DKUsageError(DKMessage.getMessage(382), 382);
      else
      {
        si = (DKSequentialIteratorImp) ((DKFederatedIteratorImp)iter)._s.peek();
        si._v.setElementAt(obj, si._pos);
      }
    else
      throw new DKUsageError(DKMessage.getMessage(382), 382);
  }
/**
 * Removes an object from the collection specified by the provided iterator.
 * This method is an inherited method from the DKSequentialCollection Class.
 *
 * @param  iter iterator index.
 * @throws DKUsageError
 */
  public void removeElementAt(dkIterator iter) throws DKUsageError
  {
    DKSequentialIteratorImp si;
    
    if (iter==null)
      throw new DKUsageError(DKMessage.getMessage(382), 382);
    else if ((iter instanceof DKSequentialIteratorImp) && (_v == ((DKSequentialIteratorImp)iter)._v))
      _v.removeElementAt(((DKSequentialIteratorImp)iter)._pos);
    else if ((iter instanceof DKFederatedIteratorImp) && (_v == ((DKFederatedIteratorImp)iter)._v))
      if (((DKFederatedIteratorImp)iter)._s.empty())
        throw new DKUsageError(DKMessage.getMessage(382), 382);
      else
      {
        si = (DKSequentialIteratorImp) ((DKFederatedIteratorImp)iter)._s.peek();
        si._v.removeElementAt(si._pos);
        // When the current vector becomes empty, that iterator is popped. The call then repeats against the iterator beneath it and removes
        // the entry that iterator points to. This can cascade down the stack until it is empty.
        if (si._v.size() == 0)
        {
          ((DKFederatedIteratorImp)iter)._s.pop();
          if (((DKFederatedIteratorImp)iter)._s.empty())
            return;
          removeElementAt(iter);
        }
      }
    else
      throw new DKUsageError(DKMessage.getMessage(382), 382);
  }
/**
 * Removes all elements from the collection.
 * This method is an inherited method from the DKSequentialCollection Class.
 *
 */
  public void removeAllElements()
  {
    _v.removeAllElements();
  }
  
/**
 * Sorting is not supported; always throws DKUsageError.
 * This method is an inherited method from the DKSequentialCollection Class.
 *
 * @throws DKUsageError 
 */
	public void sort() throws DKUsageError
  { 
    // Message 482 is thrown by all three sort overloads.
    throw new DKUsageError(DKMessage.getMessage(482), 482);
	}

/**
 * Sorting is not supported; always throws DKUsageError.
 * This method is an inherited method from the DKSequentialCollection Class.
 *
 * @param  ascending flag which specifies ascending or descending. True if ascending, False otherwise.
 * @throws DKUsageError 
 */
 public void sort(boolean ascending) throws DKUsageError
 { 
   throw new DKUsageError(DKMessage.getMessage(482), 482);
 }

 /**
  * Sorting is not supported; always throws DKUsageError.
  * This method is an inherited method from the DKSequentialCollection Class.
  *
  * @param sortRoutine sort routine.
  * @param ascending flag which specifies ascending or descending. TRUE if ascending, FALSE otherwise.
  * @throws DKUsageError
  */
  public void sort(dkSort sortRoutine, boolean ascending) throws DKUsageError
  {
    throw new DKUsageError(DKMessage.getMessage(482), 482);
	}
}
