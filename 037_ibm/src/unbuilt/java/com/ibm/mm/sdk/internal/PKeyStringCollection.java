package com.ibm.mm.sdk.internal;

import java.io.Serializable;

/**
 * This class implements a set of values where String is the key.
 */

public class PKeyStringCollection implements Serializable
{


    private int _cnt = 0; // Number of elements in collection
    /**
     * _list and _keylist are parallel arrays of length _size. Array slot k holds the element
     * callers see as position k+1, and only slots below _cnt are in use.
     */
    private int _size;
    private Object [] _list;   // Array for values
    private String [] _keylist; // Array for keys




    /**
     * Creates a collection with a capacity of 25 elements.
     */
    public PKeyStringCollection() {
	_size = 25;
	_list = new Object[ _size ];
	_keylist = new String[ _size ];
    }


    /**
     * Creates a collection with an initial capacity.
     *
     * @param size The initial capacity.
     */
    public PKeyStringCollection( int size ) {
	_size = size;
	_list = new Object[ _size ];
	_keylist = new String[ _size ];
    }


    /**
     * Returns whether the collection is empty.
     */
    public boolean isEmpty() {
	boolean empty = false;
	if ( _cnt == 0 ) empty=true;
	return empty;
    }


    /**
     * Returns the number of elements in the collection.
     */
    public int numberOfElements() {
	return _cnt;
    }


    /**
     * Adds a key/value element to the collection.
     * If the collection is full, the capacity is doubled prior to adding the new element.
     *
     * @param key The key value.
     * @param value The value.
     */
    public void add( String key, Object  value ) {
	// Growth happens only when every slot is full, so incSize always copies a fully used array.
	if ( _cnt >= _size ) incSize();         
	_list[ _cnt ] = value;
	_keylist[ _cnt ] = key;
	_cnt++;
    }


    /**
     * Return the value of the element located at the given position.
     * If the position is beyond the last element, <code>null</code> is returned.
     *
     * @param i The element number in the collection. The first position number is 1.
     * @return The value of the element located at the given position.
     */
    public Object elementAt( int i ) {
	// Converts the 1-based position to an array index. Only the upper bound is checked, so a
	// position of 0 or less throws ArrayIndexOutOfBoundsException.
	i = i - 1;
	Object value = null;
	if ( i < _cnt ) value = _list[ i ];
	return value;
    }


    /**
     * Return the key value of the element located at the given position.
     * If the position is beyond the last element, <code>null</code> is returned.
     *
     * @param i The element number in the collection. The first position number is 1.
     * @return The key of the element located at the given position.
     */
    public String  keyAt( int i ) {
	i = i - 1;
	// A stored null key looks the same as an out-of-range position.
	String key = null;
	if ( i < _cnt ) key = _keylist[ i ];
	return key;
    }



    /**
     * Change the value of the element located at the given position.
     * If the position is beyond the last element, this method is a no-op.
     *
     *@param i The element number in the collection. The first position number is 1.
     *@param value The new value of this element.
     */
    public void updateAt( int i, Object value )  {
	i = i - 1;                         
	if ( i < _cnt ) _list[ i ] = value;
    }


    /**
     *Get the position of the element with the given key
     *
     *@param key The key for the element 
     *@return The element position in the collection. The first position number is 1. 
     * 0 is returned if no element has the key.
     */
    public int locateElementWithKey( String key ) {
	// Linear scan from the front. With duplicate keys the first match wins, and an empty
	// collection returns 0.
	boolean found = false;
	int j=0;
	int i=0;
	while( !found ) {
	    if ( j < _cnt ) {
		// equals is called on the argument, so a null key throws NullPointerException once the
		// collection is non-empty. Stored null keys never match.
		if ( key.equals(_keylist[ j ]) ) {
		    i = j+1;
		    found = true;
		}
	    }
	    else found = true;
	    j++;
	}
	return i;
    }


    /**
     *Remove the element at the specified position from the collection.
     *
     * @param i The element number. The first position number is 1. If the position is beyond
     * the last element, this method is a no-op.
     * @return The value of the element that was removed. If the position is beyond the last
     * element, this method returns <code>null</code>.
     */
    public Object  remove( int i ) {
	i = i - 1;                        
	Object value = null;
	if ( i == 0 && _cnt == 1 ) {
	    value = _list[ i ];
	    _list[ i ] = null;
	    _keylist[ i ] = null;
	    _cnt--;
	}
	else if ( i < _cnt ) {
	    value = _list[ i ];
	    // Shifts every later element down one slot, so their positions drop by one. Example: with
	    // 4 elements, remove(2) moves positions 3 and 4 to 2 and 3.
	    for ( int j = i; j < _cnt-1; j++ ) {
		_list[ j ] = _list[ j+1 ];
		_keylist[ j ] = _keylist[ j+1 ];
	    }
	    if ( _cnt > 0 ) {
		// Clears the last slot so the arrays keep no stale references.
		_list[ _cnt-1 ] = null;
		_keylist[ _cnt-1 ] = null;
		_cnt--;
	    }
	}
	return value;
    }



    /**
     *Remove all the elements from the collection. 
     */
    public void removeAll() {
	for ( int i = 0; i < _cnt; i++ ) {
	    _list[ i ] = null;
	    _keylist[ i ] = null;
	}
	_cnt = 0;
	// The new arrays keep the current capacity, which after growth may exceed the initial one.
	_list = new Object[ _size ];
	_keylist = new String[ _size ];
    }



    // **************************************************************   
    // The following methods are used internally within this class.  
    // **************************************************************

    /**
     * Double the size of the collection's list.
     */
    private void incSize() {
	Object[] oldList = _list;
	String[] oldKeysList = _keylist; 
	// Example: capacity 25 becomes 50 on the 26th add.
	int newSize = ( _size == 0 ) ? 1 : _size * 2;
	_list = new Object[ newSize ];
	_keylist = new String[ newSize ]; 
	for ( int i = 0; i < _size; i++ ) {
	    _list[ i ] = oldList[ i ];
	    oldList[ i ] = null;
	    _keylist[ i ] = oldKeysList[ i ];
	    oldKeysList[i] = null;
	}
	_size = newSize;           
    }


}
