/*
 * Keeps an ordered list of objects in a Vector and lets callers read, insert, replace and remove
 * the element at an iterator's position. Each position-based method first checks that the iterator
 * is a DKSequentialIteratorImp built over this same Vector instance, and throws DKUsageError 382
 * otherwise. Sorting copies the elements out, orders them with a dkSort and installs a new Vector,
 * so iterators made before a sort no longer match.
 */
package com.ibm.mm.sdk.common;

import java.util.Vector;

/**
 * Sequential collection backed by a Vector. Elements are accessed and changed
 * through iterators created by createIterator().
 * <p>
 * 
 * @see dkCollection
 */

public class DKSequentialCollection
		implements dkCollection, DKMessageId, java.io.Serializable {

// constructor and methods for the dkCollection interface
	public DKSequentialCollection() {
		setName("DKSequentialCollection");
		_v=new Vector();
		_sortFunction=null;
	}

	public DKSequentialCollection(dkSort sortFunction) {
		setName("DKSequentialCollection");
		_v=new Vector();
		_sortFunction=sortFunction;
	}

	public DKSequentialCollection(dkCollection collection)
			throws DKUsageError {
		setName("DKSequentialCollection");
		_v=new Vector();
		// _sortFunction is not set here, so it stays null and sort() falls back to its String
		// check.
		addAllElements(collection);
	}

	public int cardinality() {
		return _v.size();
	}

	public dkIterator createIterator() {
		return (dkIterator) new DKSequentialIteratorImp(_v);
	}

	public Object retrieveElementAt(dkIterator iter) throws DKUsageError {
		// This is an identity check: after sort() replaces _v, an iterator made earlier still
		// refers to the old Vector and is rejected.
		if (iter==null || ((iter instanceof DKSequentialIteratorImp)==false)
				|| (_v!=((DKSequentialIteratorImp) iter)._v))
			throw new DKUsageError(DKMessage.getMessage(382),
					382);
			
		return _v.elementAt(((DKSequentialIteratorImp) iter)._pos);
	}

	public void addElement(Object obj) throws DKUsageError {
		_v.addElement(obj);
	}

	public void addAllElements(dkCollection collection)
			throws DKUsageError {
		dkIterator i;

		i=collection.createIterator();
		while (i.more())
			_v.addElement(i.next());
	}

	public void insertElementAt(Object obj, dkIterator iter)
			throws DKUsageError {
		if (iter==null || ((iter instanceof DKSequentialIteratorImp)==false)
				|| (_v!=((DKSequentialIteratorImp) iter)._v))
			throw new DKUsageError(DKMessage.getMessage(382),
					382);

		// The new element takes the iterator's position, and the element there and every later one
		// move one place toward the end.
		_v.insertElementAt(obj, ((DKSequentialIteratorImp) iter)._pos);
	}

	public void replaceElementAt(Object obj, dkIterator iter)
			throws DKUsageError {
		if (iter==null || ((iter instanceof DKSequentialIteratorImp)==false)
				|| (_v!=((DKSequentialIteratorImp) iter)._v))
			throw new DKUsageError(DKMessage.getMessage(382),
					382);

		_v.setElementAt(obj, ((DKSequentialIteratorImp) iter)._pos);
	}

	public void removeElementAt(dkIterator iter) throws DKUsageError {
		if (iter==null || ((iter instanceof DKSequentialIteratorImp)==false)
				|| (_v!=((DKSequentialIteratorImp) iter)._v))
			throw new DKUsageError(DKMessage.getMessage(382),
					382);

		// The iterator's stored position is left unchanged, so after later elements shift down it
		// refers to the element that followed the removed one.
		_v.removeElementAt(((DKSequentialIteratorImp) iter)._pos);
	}

	public void removeAllElements() throws DKUsageError {
		if (_v.size()>0)
			_v.removeAllElements();
	}

	public void setName(String name) {
		_name=name;
	}

	public String getName() {
		return _name;
	}

	public void setOwner(dkDataObjectBase owner) {
		_owner=owner;
	}

	public dkDataObjectBase getOwner() {
		return _owner;
	}

	public void setAssociatedAttrName(String attrName) {
		_assocAttrName=attrName;
	}

	public String getAssociatedAttrName() {
		return _assocAttrName;
	}

	// sort support
	public void setSortFunction(dkSort sortFunction) {
		_sortFunction=sortFunction;
	}

	public dkSort getSortFunction() {
		return _sortFunction;
	}

	public void sort() throws DKUsageError {
		sort(true);
	}

	// This sets up the Sort program to do the sort
	public void sort(boolean ascend) throws DKUsageError {
		dkIterator iter;
		Object element;
		// Zero or one element is already in order, so this returns without error even when no sort
		// function could be chosen.
		if (cardinality()<2)
			return;

		if (_sortFunction!=null) {
			sort(_sortFunction, ascend);
			return;
		}

		// Without a sort function only the first element decides; for example, ["b","a"] is sorted
		// with DKSortString, while a null or non-String first element leads to error 416.
		iter=createIterator();
		if (iter.more()) {
			element=iter.next();
			if ((element!=null) && (element instanceof String)) {
				sort(new DKSortString(), ascend);
				return;
			}
		}
		throw new DKUsageError(DKMessage.getMessage(416)
				+ getClass().getName() + ".sort()", 416);
	}

	public void sort(dkSort sortFunction, boolean ascend)
			throws DKUsageError {
		int c;
		int i;
		Object obj[];
		Vector vec;
		dkIterator iter;
		c=cardinality();
		if (c<2)
			return;
		i=0;
		obj=new Object[c];
		iter=createIterator();
		while (iter.more())
			obj[i++]=iter.next();

		sortFunction.sort(obj, ascend);

		// now assemble the new sorted Vector
		vec=new Vector(c);
		for (i=0; i<c; i++) {
			vec.addElement(obj[i]);
			// Clearing each slot drops the array's reference once the element is held by the new
			// Vector.
			obj[i]=null;
		}

		// now switch out the vector as the representation of the object
		// with the original values are now dead
		// any previous iterator based on the old _v is now also dead..
		synchronized (_v) {
			_v.removeAllElements();
			_v=vec;
		}
		return;
	}

	//  fields
	protected Vector _v;
	protected String _name="";
	protected dkSort _sortFunction;
	/**
	 * Being transient, the owner is not serialized and is null after deserialization.
	 */
	protected transient dkDataObjectBase _owner=null;

	protected String _assocAttrName="";

	/**
	 * ID string for this class
	 */
	private final static String ibmid=
			"5724-B43 (c ) Copyright Examplesoft 1998,2002.";

}
