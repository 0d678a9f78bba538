package com.ibm.mm.sdk.common;

import java.io.Serializable;
import java.util.Stack;
import java.util.Vector;

/**
 *
 * DKFederatedIteratorImp.java
 *
 * An implementation for the dkFederatedIterator interface.
 *
 */
final class DKFederatedIteratorImp implements dkFederatedIterator, DKMessageIdFed, Serializable
{
	/**
	 * Top-level list of the federated collection. Emptiness checks read its size, and _baseIter's
	 * position is compared against it, so both are taken to describe the same list.
	 */
	Vector _v;
	/**
	 * Stack of sequential iterators, one per nesting level. The base iterator sits at the bottom
	 * and the iterator of the innermost entered sub-collection sits on top; the top's position is
	 * the current item.
	 */
	Stack  _s;
	/**
	 * Iterator over the top-level list. setToFirst() and setToLast() rebuild the stack with this
	 * as its only entry.
	 */
	DKSequentialIteratorImp _baseIter;

	/**
	 * Constructor
	 *
	 * param v there is an semantic intimacy between the iterator and the base
	 *         class of this Java class therefore this can act as a friend
	 *         class.
	 */
	public DKFederatedIteratorImp( Vector v,
								   DKSequentialIteratorImp baseIterator
								 )
	{
		_v = v;
		_s = new Stack();
		_baseIter = baseIterator;

		// The stack starts with only the base iterator; moves push sub-iterators as they meet
		// nested collections.
		_s.push( _baseIter );
	} // --constructor(Vector)


	/**
	 * gets the next item in the federated collection or null if on last
	 * item. Also advances the iterator to prepare for next call.
	 * If will not throw an exception here if there are no more items, returns
	 * a java null.
	 *
	 * @return A reference to the next object in this federated list or a
	 *         null if there are no more items.
	 */
	public synchronized Object next()
		throws DKUsageError
	{
		Object value = null;

		// This advances first and then reads, so the first call after construction or reset (base
		// position -1) returns the first item.
		if ( setToNext() )
			value = at();

		// Null means there is no further item, or that at() found an empty nested collection at
		// the current spot.
		return( value );
	} // --next


	/**
	 * resets to the first position of this federated collection.
	 */
	public synchronized void reset()
	{
		// The stack is rebuilt with only the base iterator, and the base position is rewound.
		// setToFirst() also clears the stack.
		_s.removeAllElements();
		_s.push( _baseIter );
		_baseIter._pos = -1;
	} // --reset


	/**
	 * tests if there are more elements
	 *
	 * @return A boolean representing if there are any more items in this
	 *         federated collection list.
	 */
	public synchronized boolean more()
	{
		boolean result = true;
		DKSequentialIteratorImp iter;
		Stack tmpStack = new Stack();
		Object value = null;

		if ( _s.empty() )
			result = false;

		// Fast path: the base list still has items past its position. For example, size 3 and
		// position 1 give 2 <= 2, so the result is true.
		else if (( _baseIter._pos+1 ) <=( _v.size()-1 ) )
			result = true;
		else {
			// Otherwise the stack is inspected without moving. Every level popped below is parked
			// in tmpStack and pushed back at the end, so more() leaves the stack as it found it.
			iter =( DKSequentialIteratorImp ) _s.peek();

			// Pop off all SubIters which have a zero(0) cardinality.
			while ( ( iter._v.size() == 0) && (result == true) ) {
				tmpStack.push( _s.pop() );
				if (_s.empty()) {
					result = false;
					break;
				}
				else
					iter =( DKSequentialIteratorImp ) _s.peek();
			}

			// Pop off all SubIters that are "behind" each parent SubIter.
			while (( iter._pos >= iter._v.size()-1 ) &&( result == true) ) {
				tmpStack.push( _s.pop() );
				if (_s.empty())
					result = false;
				else
					iter =( DKSequentialIteratorImp ) _s.peek();
			}

			// put all the sub-iters back on the stack.
			while (tmpStack.isEmpty() == false)
				_s.push( tmpStack.pop() );
		}

		return( result );
	} // --more


	/**
	 * gets the previous item in the federated collection or null if on first
	 * item.
	 * The iterator is moved "back"( or decremented) one position.
	 * The item at this new location is returned.
	 * If will not throw an exception here if there are no more items, returns
	 * a java null.
	 *
	 * @return A reference to the previous object in this federated list or a
	 *         null if there are no previous items.
	 */
	public synchronized Object previous()
		throws DKUsageError
	{
		Object value = null;

		// at() runs only when the move succeeded; otherwise null is returned.
		if ( setToPrevious() )
			value = at();

		return( value );
	} // --previous


	/**
	 * gets the object( or base collection) at the current position in the
	 * federated collection. Throws an exception if on an invalid position.
	 * This provides a sort of deferencing or query on what the position's
	 * data is.
	 *
	 * @return A referenece to the object at the current location.  or
	 *         an exception is thrown if the iterator has had it's position
	 *         changed to an invalid count.
	 */
	public synchronized Object at()
		throws DKUsageError
	{
		Object value = null;
		Object[] tmpArray = null;
		DKSequentialIteratorImp iterTmp = null;

		// Error 383 covers an empty stack, an empty top-level list and an out-of-range position
		// alike.
		if ( _s.empty() )
			throw new DKUsageError(
				DKMessage.getMessage( 383 ),
				383 );

		if ( _v.size() == 0 )
			throw new DKUsageError(
				DKMessage.getMessage( 383 ),
				383 );

		DKSequentialIteratorImp iter =( DKSequentialIteratorImp ) _s.peek();

		// check if valid range, as simple as possible...
		if (( iter._pos < 0 ) ||( iter._pos >= iter._v.size() ) )
			throw new DKUsageError(
				DKMessage.getMessage( 383 ),
				383 );

		value = iter._v.elementAt( iter._pos );

		// Keep typecasting until we get at the real object type.
		while ( value instanceof dkCollection )
		{
			// need to check for size of collection, an empty
			// collection yields no object.
			if ( ((dkCollection) value).cardinality() == 0 )
				return( null );

			// at() is not read-only. Each nested collection it steps into gets its iterator pushed
			// on the stack, and later moves start from there.
			iterTmp = (DKSequentialIteratorImp) (((dkCollection) value).createIterator());

			// need to put this on the stack to be iterated through with
			// the other objects at the same level in the federated
			// collection.
			_s.push( iterTmp );

			value = iterTmp._v.elementAt( iterTmp._pos );
		}

		return( value );
	} // --at


	/**
	 * Utlity function, sets the current position to the first item in the
	 * collection. in other words, the beginning of the collection( not
	 * bounds).
	 */
	public synchronized boolean setToFirst()
	{
		// The stack is rebuilt with only the base iterator, so earlier descents do not affect the
		// walk.
		while( _s.empty() == false )
			_s.pop();

		_s.push( _baseIter );

		// -1 is the before-first position; setToNext() maps it to index 0 instead of incrementing
		// it.
		_baseIter._pos = -1;
		// Now, ask to go to next.
		return( setToNext() );
	} // --setToFirst


	/**
	 * utlity function, sets the current position to the last item in the
	 * collection. in other words, the end of the collection( not bounds).
	 */
	public synchronized boolean setToLast()
	{
		// Q: Should we make this the position past the list
		//    collection or the LAST item or null?
		while( _s.empty() == false )
			_s.pop();

		_s.push( _baseIter );

		// This sets the position one past the end. setToPrevious() clamps rather than decrements
		// an out-of-range position: size 4 gives 4, then 3, the last index.
		_baseIter._pos = _baseIter._v.size();

		return( setToPrevious() );
	} // --setToLast


	/**
	 * utility function to move position pointer to the next item in the list.
	 * Essentially,this moves in the collection similar to the other
	 * iterators but goes into sub collections if it needs to. Meaning, if
	 * the next item is a collection( and not empty), it then sets the pointer
	 * to the first item of that( sub)collection. If the current position is
	 * the last in a particular( sub) collection, the pointer goes up (pops)
	 * one level of collection and moves on to the next position.
	 */
	public synchronized boolean setToNext()
	{
		DKSequentialIteratorImp iter;
		Object value = null, tmpObj = null;


		// Special case, list size is zero, nothing here.
		if ( _v.size() == 0 )
			return( false );

		// no-more? then return gracefully.
		if ( _s.empty() )
			return( false );

		iter =( DKSequentialIteratorImp ) _s.peek();

		// Pop off all SubIters which have a zero( 0) cardinality.
		// if first is empty( zero size) we pop, then go next...
		while ( ( iter._v.size() == 0 ) ) {
			_s.pop();
			if ( _s.empty() )
				return( false );
			else
				iter =( DKSequentialIteratorImp ) _s.peek();
		}

		// Walk up the stack until the top has "more".
		while ( (iter._pos >= iter._v.size()-1 ) ) {
			_s.pop();
			if ( _s.empty() )
				return( false );
			else
				iter = (DKSequentialIteratorImp) _s.peek();
		}

		// Move to( or start at) the next( or first) item( could be a base or
		// collection of base).
		if ( iter._pos >= 0 )
			iter._pos++;
		if ( iter._pos < 0 )
			iter._pos = 0;

		// peek at the object.
		value = iter._v.elementAt( iter._pos );

		// The walk descends until a non-collection item is reached. That item's level is left on
		// top and true is returned.
		while ( value instanceof dkCollection ) {
			if ( value instanceof dkCollection ) {
				// An empty sub-collection counts as no item. The current level is advanced past
				// it, and levels that cannot advance are popped.
				if ( ( (dkCollection) value ).cardinality() == 0 ) {
					// if this sub-collection is empty, go to next.
					// empty collection is like no-item, do not treat
					// as a first item( no "content").
					while ( iter.setToNext() == false ) {
						// walk up the stack go to next available sub-
						// iterator.
						_s.pop();
						// NO more items, so return gracefully.
						if ( _s.empty() )
							return( false );
						else
							iter =( DKSequentialIteratorImp ) _s.peek();
						// iter is now the top of the stack, see while
						// above...
					}
					value = iter._v.elementAt( iter._pos );
					if ( value instanceof dkCollection )
						continue; // Now move down deeper.
					else {
						// WE have a base object. so return.
						return( true );
					} // --else
				} // --if
				else // if !( ((dkCollection) value ).cardinality() == 0) )
				{
					// if sub-collection is first item, then we push down
					// into this collection( does not jump into it).
					// if collection is empty, then we jump over it( due
					// to above case if this sub-collection is empty.)
					iter =( DKSequentialIteratorImp )
						( ( (dkCollection) value ).createIterator() );
					// Set the position to the first item.
					iter._pos = 0;
					// push the sub-iterator.
					_s.push( iter );
					value = iter._v.elementAt( iter._pos );
					// if the value is a collection, continue to walk down.
					if ( value instanceof dkCollection )
						continue; // Now move down deeper.
					else {
						// WE have a base object. so return.
						return( true );
					} // --else
				} // -- else( if sub-collection is not empty )
			} // --if value instanceof dkCollection
		} // --while value instanceof dkCollection

		// This is reached only when the item found directly is not a collection.
		return( true );
	} // --setToNext



	/**
	 * Utility function to move iterator pointer to the previous item in the
	 * list. Rather similar to the setToNext function, in that it "pops" up
	 * levels of the collection as it walks it's way up( back) the pointer.
	 * Essentially,this moves in the collection in a reverse order to the
	 * other iterators but goes into sub collections if it needs to. Meaning,
	 * if the previous item is a collection( and not empty), it then sets the
	 * pointer to the first item of that( sub)collection. If the current
	 * position is the first in a particular( sub) collection, the pointer
	 * goes up( pops) one level of collection and moves on to the next( really
	 * previous) position.
	 */
	public synchronized boolean setToPrevious()
	{
		DKSequentialIteratorImp iter;
		Object value = null,tmpObj = null;

		// Special case, list size is zero, nothing here.
		if ( _v.size() == 0 )
			return( false );

		// no-more? then return gracefully.
		if ( _s.empty() )
			return( false );

		iter =( DKSequentialIteratorImp ) _s.peek();

		// Pop off all SubIters which have a zero( 0) cardinality.
		// if first is empty( zero size) we pop, then go previous
		// or if a sub-collection is empty from other direction we skip over.
		while ( ( iter._v.size() == 0 ) ) {
			_s.pop();
			if ( _s.empty() )
				return( false );
			else
				iter = (DKSequentialIteratorImp) _s.peek();
		}

		// Walk up the stack until the top has "more".
		while ( ( iter._pos <= 0 ) ) {
			_s.pop();
			if ( _s.empty() )
				return( false );
			else
				iter = (DKSequentialIteratorImp) _s.peek();
		}

		// Move to( or start at) the previous( or last) item( could be a base
		// or collection of base).
		if ( iter._pos <= ( iter._v.size()-1 ) )
			iter._pos--;

		if ( iter._pos > ( iter._v.size() - 1 ) )
			iter._pos = iter._v.size() - 1;

		// peek at the object.
		// if this is a valid position, get the object at this position.
		value = iter._v.elementAt( iter._pos );

		while ( value instanceof dkCollection ) {
			if ( value instanceof dkCollection ) {
				// An empty sub-collection is stepped over backwards, and levels that cannot move
				// back are popped.
				if (( (dkCollection) value ).cardinality() == 0 ) {
					// if this sub-collection is empty, go to previous.
					// empty collection is like no-item, do not treat
					// as a first item( no "content").
					while ( iter.setToPrevious() == false ) {
						// if the iterator can't move to previous entry, hit
						// the top of the stack( collection), so pop it off,
						// and reset the sub-iter to the top of the stack.
						// walk up the stack go to next available sub-iter.
						_s.pop();

						// no more items, so return gracefully.
						if ( _s.empty() )
							return( false );
						else
							iter = (DKSequentialIteratorImp) _s.peek();
						// iter is now the top of the stack, see while
						// above...
					}
					value = iter._v.elementAt( iter._pos );

					if ( value instanceof dkCollection )
						continue; // Now move down deeper.
					else
						return( true ); // WE have a base object. so return.
				} // --if
				else // ((dkCollection) value).cardinality!=0) )
				{
					iter =( DKSequentialIteratorImp )
						( ( (dkCollection) value ).createIterator() );
					// Set the position to the last item.
					iter.setToLast();
					_s.push( iter );
					value = iter._v.elementAt( iter._pos );
					// if the value is a collection, continue to walk down.
					if ( value instanceof dkCollection )
						continue; // Now move down deeper.
					else
						return( true ); // WE have a base object. so return.
				} // --else
			} // --if value instanceof dkCollection
		} // --end while

		return( true );
	} // --setToPrevious


	/**
	 * Utility function set the current position to the first collection
	 * found. First it walks down the list/collection until a sub
	 * collection is reached. This is the "next" collection, in other
	 * words, it goes and pops out of the current collection(as well as
	 * down the depths of any sub-collectionsalso) Then tries to find
	 * the first occurrence of this first collection.
	 *
	 * False is returned if no collection
	 * is reached( thus a list of base dkObject's or an empty list).
	 */
	public boolean setToFirstCollection()
	{
		Object value = null, tmpObj = null;
		DKSequentialIteratorImp iter;

		// no-more? then return gracefully.
		if ( _s.empty() )
			return( false );

		// The current level is dropped so the search runs on its parent. If only the base iterator
		// is on the stack, it is popped and false is returned; the stack then stays empty until
		// setToFirst() or setToLast() refills it.
		_s.pop();

		// no-more? then return gracefully.
		if ( _s.empty() )
			return( false );

		// Peek at the next level up, so we can get to the first position of
		// this current collection we are in, find first collection from this
		// point.
		iter =( DKSequentialIteratorImp ) _s.peek();
		// The scan restarts at the parent's first entry, regardless of where the parent stood.
		iter._pos = 0;

		if ( iter._v.size() == 0 )
			return( false );

		// peek at the object.
		value = iter._v.elementAt( iter._pos );

		while ( true ) {
			// Null entries are skipped like base objects; only a dkCollection ends the scan.
			if ( value == null ) {
				// if this position is incorrect, try next.
				if ( iter.setToNext() == false )
					return( false ); // End of the list, no collection found.

				value = iter._v.elementAt( iter._pos );
				continue;
			}

			if ( value != null ) { // Here is a valid value, check type.
				// The parent is left positioned on the collection, but the collection itself is
				// not pushed or entered.
				if ( value instanceof dkCollection )
					return( true ); // WE have a collection.

				// if this is not a collection check next item in this current
				// sub-iterator
				if ( iter.setToNext() == false )
					return( false ); // End of the list, no collection found.

				value = iter._v.elementAt( iter._pos );
			}
		} // --while true)

	} // --setToFirstCollection



	/**
	 * Utility function set the current position to the last collection
	 * found. A semantically different case than setToFirstCollection.
	 * First it walks down the list/collection until a sub collection is
	 * reached. This is the "next" collection, in other words, it goes
	 * and pops out of the current collection( as well as down the depths
	 * of any sub-collections also) Then tries to find the last occurrence
	 * of this first collection.
	 *
	 * False is returned if no collection is reached( thus a list of base
	 * dkObjects or an empty list).
	 */
	public boolean setToLastCollection()
	{
		Object       value = null;
		Object       tmpObj = null;
		DKSequentialIteratorImp iter;

		// no-more?   then return gracefully.
		if ( _s.empty() )
			return( false );

		_s.pop();

		// no-more?   then return gracefully.
		if ( _s.empty() )
			return( false );

		// Peek at the next level up, so we can get to the first position of
		// this current collection we are in,   find first collection from this
		// point.
		iter =( DKSequentialIteratorImp ) _s.peek();
		// An empty parent gives -1, which the next test rejects.
		iter._pos = iter._v.size()-1;

		if ( (iter._pos < 0 ) || ( iter._pos > iter._v.size()-1 ) )
			return( false );

		// peek at the object.
		value = iter._v.elementAt( iter._pos );

		while ( true ) {
			if ( value == null ) {
				// if this position is incorrect,   try previous.
				if ( iter.setToPrevious() == false )
					return( false ); // Beginning of the list,   no collection
									//   found.

				value = iter._v.elementAt( iter._pos );
				continue;
			}

			if ( value != null ) { // Here is a valid value,   check type.
				if ( value instanceof dkCollection )
					return( true ); // WE have a collection.

				// if this is not a collection check next item in this current
				// sub-iterator
				if ( iter.setToPrevious() == false )
					return( false ); // Beginning of list,   no collection found

				value = iter._v.elementAt( iter._pos );
			}
		} // --while true)
	} // --setToLastCollection


	/**
	 * Utility function set the current position to the next collection
	 * found. This algorithm is similar to the first collection algorithm.
	 * First it walks down the list/collection until a sub collection is
	 * reached. This is the "next" collection, in other words, it goes and
	 * pops out of the current collection(as well as down the depths of any
	 * sub-collections also) Then tries to find the next( not first)
	 * occurrence of this first collection.
	 *
	 * False is returned if no collection is reached( thus a list of base
	 * dkObjects or an empty list).
	 */
	public boolean setToNextCollection()
	{
		Object value = null, tmpObj = null;
		DKSequentialIteratorImp iter;

		// no-more? then return gracefully.
		if ( _s.empty() )
			return( false );

		_s.pop();

		// no more? then return gracefully.
		if ( _s.empty() )
			return( false );

		// Peek at the next level up, so we can get to the first position of
		// this current collection we are in, find first collection from this
		// point.
		iter =( DKSequentialIteratorImp ) _s.peek();
		// The scan starts one past the parent's current entry, so the collection it points at is
		// not found again. For example, size 3 with position 2 gives 3, and the method returns
		// false.
		iter._pos++;

		if (( iter._pos < 0 ) ||( iter._pos > iter._v.size()-1 ) )
			return( false );

		// peek at the object.
		value = iter._v.elementAt( iter._pos );

		while ( true )
		{
			if ( value == null ) {
				// if this position is incorrect, try next.
				if ( iter.setToNext() == false )
					return( false ); // End of the list, no collection found.

				value = iter._v.elementAt( iter._pos );
				continue;
			}

			if ( value != null ) { // Here is a valid value, check type.
				if ( value instanceof dkCollection )
					return( true ); // WE have a collection.

				// if this is not a collection check next item in this current
				// sub-iterator
				if ( iter.setToNext() == false )
					return( false ); // End of the list, no collection found.

				value = iter._v.elementAt( iter._pos );
			}
		} // --while true)
	} // --setToNextCollection


	/**
	 * Utility function set the current position to the previous collection
	 * found. This is similar to the first collection algoritm.
	 *
	 * First it walks down the list/collection until a sub collection is
	 * reached. This is the "next" collection,   in other words,   it goes and
	 * pops out of the current collection(as well as down the depths of any
	 * sub-collections also). Then tries to find the previous( thus backwards
	 * versus the "next" function) occurrence of this first collection.
	 *
	 * False is returned if no collection is reached( thus a list of base
	 * dkObjects or an empty list).
	 */
	public boolean setToPreviousCollection()
	{
		Object value = null, tmpObj = null;
		DKSequentialIteratorImp iter;

		// no-more? then return gracefully.
		if ( _s.empty() )
			return( false );

		_s.pop();

		// no more? then return gracefully.
		if ( _s.empty() )
			return( false );

		// Peek at the next level up, so we can get to the first position of
		// this current collection we are in, find first collection from this
		// point.
		iter =( DKSequentialIteratorImp ) _s.peek();
		// The scan starts one before the parent's current entry; from position 0 this gives -1 and
		// returns false.
		iter._pos--;

		if (( iter._pos < 0 ) ||( iter._pos > iter._v.size()-1 ) )
			return( false );

		// peek at the object.
		value = iter._v.elementAt( iter._pos );

		while ( true ) {
			if ( value == null ) {
				// if this position is incorrect, try previous.
				if ( iter.setToPrevious() == false )
					return( false ); // Beginning of the list, no collection
								//     found.

				value = iter._v.elementAt( iter._pos );
				continue;
			}

			if ( value != null ) { // Here is a valid value, check type.
				if ( value instanceof dkCollection )
					return( true ); // WE have a collection.

				// if this is not a collection check next item in this current
				// sub-iterator
				if ( iter.setToPrevious() == false )
					return( false ); // Beginning of list, no collection found.

				value = iter._v.elementAt( iter._pos );
			}
		} // --while true)
	} // --setToPreviousCollection


} // --class DKFederatedIteratorImp
