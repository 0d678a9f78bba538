package com.ibm.mm.sdk.common;

import java.io.Serializable;
import java.util.Vector;

/**
 * Cursor over a live Vector, with no copy taken, so changes made through the owning collection are
 * visible. _pos -1 means before the first element.
 */
final class DKSequentialIteratorImp
                implements DKSequentialIterator,
                DKMessageId,
                Serializable {

        // Data Member
        Vector  _v;
        
 /**
   * Constructor.
   * <br>
   * Create a iteratoy to access the data of Vector. 
   * @param v vector for this iterator
   */
        public DKSequentialIteratorImp (Vector v) {
                // The collection checks this reference by identity to confirm the iterator belongs
                // to it.
                _v      = v;
        }

 /**
   * Move the next data.
   * If there's no data, create Error object and throw it.
   * @return object on the position
   * @exception com.ibm.mm.sdk.common.DKUsageError Invalid Position
   */
        public synchronized Object next()
                throws DKUsageError {
                // _pos advances before the bounds check. A failed call leaves it past the end, and
                // repeated failures keep advancing it.
                _pos++;
                if ( (_pos >= _v.size()) || (_pos < 0) ) 
                       throw new DKUsageError(DKMessage.getMessage(383), 
                                            383);
                
                return _v.elementAt(_pos);
        }

 /**
   * Reset the data position. This method is similar to constructor.
   */
        public synchronized void reset() {
                _pos    = -1;
        }

 /**
   * Returns whether there is a next element.
   */
        public synchronized boolean more() { 
                // True while _pos+1 is a valid index. For example, with size 3, _pos 1 gives true
                // and _pos 2 gives false.
                return ((_pos+1) > (_v.size()-1)) ? false : true;
        }

 /**
   * @exception com.ibm.mm.sdk.common.DKUsageError
   */
        public synchronized Object previous()
                throws DKUsageError {
                // Like next(), _pos moves before the check, so a failed call leaves it below -1 or
                // outside the valid range.
                _pos--;
                if ( (_pos >= _v.size()) || (_pos < 0) )
                        throw new DKUsageError(DKMessage.getMessage(383),
                                             383);
                return _v.elementAt(_pos);
        }

        public synchronized boolean setToFirst() {
                // _pos becomes 0 even on an empty Vector. The false return signals that at() would
                // throw.
                _pos = 0;
                return (_v.size() > 0) ? true : false;
        }

        public synchronized boolean setToLast() {
                int n = _v.size();
                if (n > 0) {
                    _pos = n-1;
                    return true;
                }
                else
                    return false;
        }

        public synchronized boolean setToNext() {
        	int size2 = _v.size() - 1;
        	if (size2 < 0) {
        		return false;
        	} else {
                // Any negative _pos counts as before the first element, including values left by
                // failed previous() calls.
                if (_pos < 0) {
                    // _pos was negative and positioned before the
                    // first element.  Set position to first element
                    _pos = 0;
                    return true;
                 }
                 else if (_pos < size2) {
                    // Increment _pos and return true
                    _pos++;
                    return true;
                 }
                 else if (_pos == size2) {
                    // Increment _pos past size2, return false to indicate
                    // that there is not a next element
                    _pos++;
                 }
        		// Reached either by stepping from the last element to one past it (size), or when
        		// already past the end, in which case _pos does not move.
        		return false;
        	}
        }

        public synchronized boolean setToPrevious() {
        	int size2 = _v.size() - 1;
        	if (size2 < 0) {
        		return false;
        	} else {
        		// There is nothing before a negative position, so _pos is left as it is.
        		if (_pos < 0) {
                    // _pos was negative indicating that we are either 
                    // before the first element in the collection or we
                    // have already moved past the first collection element
        			return false;
        		} else if (_pos == 0) {
                     // _pos was 0, we are at the first collection element
                     // decrement _pos to get to the before first position
            		 _pos--;
            		 return false;
        		} else if (_pos > size2) {
                     // _pos > size indicates we are past the last collection
                     // element.  Move _pos to last collection element position
            		 _pos = size2;
            		 // From any position past the end, including values left by failed next()
            		 // calls, this lands on the last element.
            		 return true;
        		} else {
                      // _pos > 0, decrement _pos and
                      // return true since there is a previous element
                      _pos--;
                      return true;
        		}
        	}
        }

        public synchronized Object at() throws DKUsageError {
                // Valid only for 0..size-1, so it throws both before the first next() and after
                // stepping past the end.
                if ( (_pos >= _v.size()) || (_pos < 0) ) 
                   throw new DKUsageError(DKMessage.getMessage(383), 
                                        383);          
                return _v.elementAt(_pos);
        }

        // reference to current position
        int _pos = -1;
        
}
