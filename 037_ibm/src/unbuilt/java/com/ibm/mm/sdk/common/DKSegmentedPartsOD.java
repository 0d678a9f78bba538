package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PUtilOD;

import java.io.Serializable;

/**
 * Segment array with a fixed logical size, _size, which can be smaller than _segArray.length.
 * Slots are filled by position, and in this class most collection edits are rejected with message
 * 341.
 */
public class DKSegmentedPartsOD
        extends DKSegmentedParts
        implements DKConstant, Serializable {

    // ------------------------------------------------------------------
    // METHODS
    // ------------------------------------------------------------------
    public DKSegmentedPartsOD() {
        super();
        if (PUtilOD.traceOn) {
            PUtilOD.traceEntry("**constructor for common.DKSegmentedPartsOD()..");
        }
        if (PUtilOD.traceOn) {
            PUtilOD.traceExit("**constructor for common.DKSegmentedPartsOD()..");
        }
    } // --- DKSegmentedPartsOD()

    // -------------------------------------------------------------------
    // Sets the maximum number of segmentes in the array and
    // allocates the number of elements for the array.
    // Specifying a value of zero resets the array size to zero.
    /**
     * Sets the maximum number of segmentes in the array and
     * allocates the number of elements for the array. The array
     * is only reallocated when the specified size is more than the
     * current size; otherwise only the size is changed.
     * Newly allocated elements are set to null.
     *
     * @param nSegs number of segments
     *
     */
    public void setSegmentCount(int nSegs) {
        if (PUtilOD.traceOn) {
            PUtilOD.traceEntry("common.DKSegmentedPartsOD.setSegmentCount(nSegs).."
                    + "nSegs=" + nSegs);
        }
        if (PUtilOD.traceOn) {
            PUtilOD.traceln("  _size=" + _size);
        }

        // A non-positive _size means no usable array, so a fresh one is allocated and any old
        // contents are dropped. A negative nSegs makes the allocation throw
        // NegativeArraySizeException.
        if (_size <= 0) {
            _size = nSegs;
            _segArray = new Object[nSegs];
            for (int i = 0; i < nSegs; i++) {
                _segArray[i] = null;
            }
        }
        else {
            // Growing keeps the existing segments. For example, _size 3 and nSegs 5 give a 5-slot
            // array with slots 0-2 copied and slots 3-4 null.
            if (_size < nSegs) {
                Object[] newArr = new Object[nSegs];
                for (int i = 0; i < nSegs; i++)
                    newArr[i] = null;
                System.arraycopy(_segArray, 0, newArr, 0, _size);
                _segArray = null;
                _segArray = newArr;
                _size = nSegs;
            }
            else {
                // Shrinking, or setting the same size, only lowers _size. Slots past the new _size
                // keep their objects but fall outside every bounds check. Setting zero here makes
                // the next call allocate a new array.
                _size = nSegs;
            }
        }
        if (PUtilOD.traceOn) {
            PUtilOD.traceExit("common.DKSegmentedPartsOD.setSegmentCount(nSegs)..");
        }
    } // --- setSegmentCount()

    /**
     * creates dkIterator object for this object.
     *
     * @return dkIterator object
     *
     * @see com.ibm.mm.sdk.common.dkIterator
     */
    public dkIterator createIterator() {
        // Each call replaces _iter. The iterator gets the current array reference and _size. A
        // later setSegmentCount that grows the array leaves it holding the old array.
        _iter = new DKSegmentedPartsIteratorOD(_segArray, _size);
        return _iter;
    } // --- createIterator()

    /**
     * add Object to this array at the specified position
     *
     * @param child       xdo to be added
     * @param posIn       position in the array; ignored if out of range
     *
     * @exception com.ibm.mm.sdk.common.DKUsageError
     *
     *
     * @see com.ibm.mm.sdk.common.dkCollection
     * @see com.ibm.mm.sdk.common.dkIterator
     */
    public void addElement(Object child, int posIn) throws DKUsageError {
        // Positions outside 0.._size-1 are ignored without an error, and nothing is stored.
        if ((posIn < 0) || (posIn >= _size)) {
        }
        else {
            _segArray[posIn] = child;
        }
    } // ---addElement()   

    /**
     * returns segment with segment #.
     *
     * @param pos       position #
     *
     * @return dkXDO
     *
     */
    public dkXDO getSegment(int pos) throws DKException,
            ArrayIndexOutOfBoundsException,
            Exception {
        // Bounds follow the logical _size, not the array length.
        if ((pos < 0) || (pos >= _size)) {
            throw new ArrayIndexOutOfBoundsException(pos);
        }

        if (_segArray[pos] != null) {
            // The stored Object is cast here, so a non-dkXDO put in through addElement throws
            // ClassCastException.
            return ((dkXDO) (_segArray[pos]));
        }
        else {
            return (null);
        }

    } // --- getSegment()

    /**
     * returns segment range (array of dkXDO).
     *
     * @param fromPos start from
     *
     * @param count number of fetch
     *
     * @return array dkXDO
     *
     */
    public dkXDO[] getSegmentRange(int fromPos, int count)
            throws DKException,
            ArrayIndexOutOfBoundsException,
            Exception {
        // The whole range must fit within _size. For example, with _size 5, fromPos 1 and count 3
        // are accepted (1+3=4).
        if ((fromPos + count) <= _size) {
            for (int i = fromPos; i < (fromPos + count); i++) {
                if (_segArray[i] == null) {
                }
            }

            // A negative count makes this allocation throw NegativeArraySizeException. The copy
            // throws ArrayStoreException if any slot holds an object that is not a dkXDO.
            dkXDO[] dkChildren = new dkXDO[count];
            System.arraycopy(_segArray, fromPos, dkChildren, 0, count);
            return (dkChildren);
        }
        else {
            throw new ArrayIndexOutOfBoundsException(fromPos);
        }
    } // --- getSegmentRange()

    /**
     * Not supported; always throws DKDatastoreError.
     *
     * @param dummy unused
     *
     * @param segs unused
     *
     */
    public void setSegmentRange(int dummy, dkXDO[] segs)
            throws DKException,
            Exception {
        // In this class segments are placed only through addElement. Bulk replacement is rejected
        // with code 341.
        throw new DKDatastoreError(DKMessage.getMessage(341),
                341);
    } // --- setSegmentRange()

    /**
     * Not supported; always throws DKDatastoreError.
     *
     * @param memberName name of member
     *
     * @param member member
     *
     */
    public void addMember(DKDDO memberName, dkXDO member)
            throws DKException,
            Exception {
        throw new DKDatastoreError(DKMessage.getMessage(341),
                341);
    } // --- addMember()

    /**
     * Not supported; always throws DKDatastoreError.
     *
     * @param memberName name of member
     *
     * @param member member
     *
     */
    public void removeMember(DKDDO memberName, dkXDO member)
            throws DKException,
            Exception {
        throw new DKDatastoreError(DKMessage.getMessage(341),
                341);
    } // --- removeMember()

    /**
     * Returns the element the array at the same position
     * as the iterator object. This method does not modify
     * the array in any way.
     *
     * @param     iter      Iterator object for the data object array
     *
     * @return    Object    Resultant object
     *
     * @exception DKUsageError
     *
     * @see com.ibm.mm.sdk.common.dkIterator
     */
    public Object retrieveElementAt(dkIterator iter)
            throws DKUsageError {
        // The iterator must share this object's current _segArray. Once setSegmentCount
        // reallocates the array, iterators made earlier are rejected with code 382.
        if (
                (iter == null) ||
                !(iter instanceof DKSegmentedPartsIterator) ||
                (_segArray != ((DKSegmentedPartsIterator) iter)._segArray))
            throw new DKUsageError(DKMessage.getMessage(382),
                    382);

        // --- Return the element
        if (_segArray[((DKSegmentedPartsIterator) iter)._curPos] == null) {
        }
        // _curPos is used as an index with no bounds check here, so a position outside the array
        // throws ArrayIndexOutOfBoundsException.
        return (_segArray[(((DKSegmentedPartsIterator) iter)._curPos)]);
    } // ---  retrieveElementAt()

    /**
     * Not supported; always throws DKUsageError.
     *
     * @param srcObject   Object to replace
     *
     * @param iter        Iterator for the data object array
     *
     * @exception DKUsageError
     *
     */
    public void replaceElementAt(Object srcObject, dkIterator iter)
            throws DKUsageError {
        throw new DKUsageError(DKMessage.getMessage(341),
                341);
    } // --- replaceElementAt()

    /**
     * Not supported; always throws DKUsageError.
     *
     * @param iter        Iterator for the data object array
     *
     * @exception DKUsageError
     *
     */
    public void removeElementAt(dkIterator iter)
            throws DKUsageError {
        throw new DKUsageError(DKMessage.getMessage(341),
                341);
    } // --- removeElementAt()

    /**
     * Sorting is not supported; always throws DKUsageError.
     *
     * @exception     com.ibm.mm.sdk.common.DKUsageError
     */
    public void sort()
            throws DKUsageError {
        throw new DKUsageError(DKMessage.getMessage(341),
                341);
    } // --- sort()

    /**
     * Sorting is not supported; always throws DKUsageError.
     *
     * @param ascending   "True" to sort in ascending
     *                    order, "false" to sort in
     *                    descending order.
     *
     * @exception com.ibm.mm.sdk.common.DKUsageError
     */
    public void sort(boolean ascending)
            throws DKUsageError {
        throw new DKUsageError(DKMessage.getMessage(341),
                341);
    } // --- sort(boolean)

    /**
     * Sorting is not supported; always throws DKUsageError.
     *
     * @param sortFuncImp The sort algorithm to use.
     * @param ascending   "true" to sort in ascending
     *                    order, "false" to sort in
     *                    descending order.
     *
     * @exception         com.ibm.mm.sdk.common.DKUsageError
     *
     * @see com.ibm.mm.sdk.common.dkSort
     */
    public void sort(dkSort sortFuncImp, boolean ascending)
            throws DKUsageError {
        throw new DKUsageError(DKMessage.getMessage(341),
                341);
    } // --- sort(dkSort, boolean)

} // --- DKSegmentedPartsOD
