/*
 * Keeps a bounded Vector of the most recent elements: add on a full vector drops the element at
 * index 0 before appending, addElement goes through that add, and both addAll forms throw.
 */
package com.ibm.mm.proxy.hcfilter.util;

import java.util.Collection;
import java.util.Vector;

public class LimitedVector<E> extends Vector<E> {
	
	private static final long serialVersionUID = 1083211548711821241L;
	
	private static final int DEFAULT_CAPACITY = 100;
	
	public LimitedVector() {
		super(DEFAULT_CAPACITY);
	}
	
	public LimitedVector(int initialCapacity) {
		super(initialCapacity);
	}
    
	// Drops the oldest element once the capacity is reached
	@Override
	public synchronized boolean add(E e) {
		// Removing first leaves size below capacity, so super.add never grows the array; with the
		// default capacity of 100, the 101st add drops the first element.
		if (this.size() == this.capacity()) {
			super.remove(0);
		}
	    return super.add(e);
	}

	@Override
	public void add(int index, E element) {	
		super.add(index, element);
	}
	@Override
	public synchronized boolean addAll(Collection<? extends E> c) {
		throw new UnsupportedOperationException("The LimitedVector implementation doesn't support addAll");
	}

	@Override
	public synchronized boolean addAll(int index, Collection<? extends E> c) {
		throw new UnsupportedOperationException("The LimitedVector implementation doesn't support addAll");
	}

	@Override
	public synchronized void addElement(E obj) {
		this.add(obj);
	}

}
