/*
 * Walks a shared object array up to a given size with a cursor, _curPos, that starts at -1, before
 * the first element. The owning DKSegmentedParts reads and writes _segArray, _size and _curPos
 * directly and refreshes the array and size after its changes. Each method is synchronized on the
 * iterator.
 */
package com.ibm.mm.sdk.common;

import java.io.Serializable;

/**
 * Iterator over the segment array of a DKSegmentedParts collection.
 */
public class DKSegmentedPartsIterator implements DKSequentialIterator, DKMessageId, Serializable {

    private static final String copyright = "\n\nLicensed Materials - Property of Example Corp\n"
            + "Example Corp DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
            + "(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n"
            + "US Government Users Restricted Rights - Use, duplication or\n"
            + "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
    protected Object _segArray[] = new Object[0];
    protected int _curPos = -1;
    protected int _size = 0;
    protected String _itemId;

    public DKSegmentedPartsIterator(Object[] tmpArray, int cnt) {
        _segArray = tmpArray;
        _size = cnt;
    }

    public synchronized Object next() throws DKUsageError {
        // The cursor moves before the check, so a failing call still leaves _curPos one step on;
        // any position outside 0 to _size - 1 gives error 383.
        _curPos++;
        if ((_curPos >= _size) || (_curPos < 0)) {
            // beyond bounds of the segmented parts array.
            throw new DKUsageError(DKMessage.getMessage(383), 383);
        }
        return (_segArray[_curPos]);
    }

    public synchronized void reset() {
        _curPos = -1;
    }

    public synchronized boolean more() {
        // True while the next position is below _size; with _size 3, true for _curPos -1, 0 and 1.
        return (_curPos + 1) <= (_size - 1);
    }

    public synchronized Object previous() throws DKUsageError {
        // Works like next, moving the cursor back before the bounds check.
        _curPos--;
        if ((_curPos >= _size) || (_curPos < 0)) {
            throw new DKUsageError(DKMessage.getMessage(383), 383);
        }
        return (_segArray[_curPos]);
    }

    //******************************
    // Bidirectional Update Methods
    //******************************

    public synchronized boolean setToFirst() {
        // Position 0 is set even when the collection is empty, in which case false is returned and
        // at() throws.
        _curPos = 0;
        return _size > 0;
    }

    public synchronized boolean setToLast() {
        if (_size > 0) {
            _curPos = _size - 1;
            return true;
        }
        return false;
    }

    /**
     * Sets iterator to the position of the next item in the collection
     */
    public synchronized boolean setToNext() {
        int last = _size - 1;
        if (last < 0) // empty collection
        {
            return false;
        } else if (_curPos < 0) {
            _curPos = 0;
            return true;
        } else if (_curPos < last) {
            ++_curPos;
            return true;
        } else if (_curPos == last) {
            // From the last element the cursor moves one past the end and false is returned; later
            // calls leave it there.
            ++_curPos;
        }
        // curPos > last
        return false;
    }

    /**
     * Sets iterator to the position of the previous item in the collection
     */
    public synchronized boolean setToPrevious() {
        int last = _size - 1;
        if (last < 0) // empty collection
        {
            return false;
        } else if (_curPos < 0) {
            return false;
        }
        if (_curPos == 0) // at beginning of collection
        {
            // From position 0 the cursor moves to -1 and false is returned; a cursor past the end
            // goes back to the last element.
            --_curPos;
            return false;
        }
        if (_curPos > last) {
            _curPos = last;
            return true;
        }
        --_curPos;
        return true;
    }

    /**
     * Returns the object at the current iterator position
     */
    public synchronized Object at() throws DKUsageError {
        // Only positions 0 to _size - 1 are valid; any other gives error 383.
        if (_curPos >= 0 && _curPos < _size) {
            return _segArray[_curPos];
        }
        throw new DKUsageError(DKMessage.getMessage(383), 383);
    }

} // DKSegmentedPartsIterator
