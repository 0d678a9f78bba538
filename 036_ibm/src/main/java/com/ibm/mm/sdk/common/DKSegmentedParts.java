/*
 * Keeps parts in an object array, _segArray, whose first _size slots are live; slots past _size
 * are spare capacity left by removals or by shrinking the count. While _trackIt is set, the
 * methods of this class that add, replace or remove elements call _updateItemList. That method
 * records PCollItemNode entries keyed by pid string in _trackList, and an add followed by a remove
 * of the same pid cancels out. Positional edits take a DKSegmentedPartsIterator from
 * createIterator, and the collection refreshes the array and size of only the latest one, held in
 * _iter. addMember and removeMember also pass the change to the DDO's datastore extension.
 */
package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PCollItemNode;

import java.io.Serializable;

/**
 * A collection of parts (dkXDO objects) held as an array of segments.
 * Added and removed members can optionally be tracked.
 */
public class DKSegmentedParts extends DKParts implements DKConstant, Serializable {

    private static final String copyright = "\n\nLicensed Materials - Property of Example Corp\n"
            + "Example Corp DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
            + "(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n"
            + "US Government Users Restricted Rights - Use, duplication or\n"
            + "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

    /**
     * Starts with an empty array and tracking on, so each later add or remove is recorded.
     */
    public DKSegmentedParts() {
        setName("DKSegmentedParts");
        _trackList = new DKSequentialCollection();
        _trackIt = true;
    }

    public DKSegmentedParts(dkCollection dkCollPid) throws DKUsageError {
        setName("DKSegmentedParts");
        _trackList = new DKSequentialCollection();
        _trackIt = true;
        // Tracking is already on here, so each element copied from dkCollPid is logged as an
        // insertion (op 1).
        addAllElements(dkCollPid);
    }

    public dkXDO getSegment(int idx) throws DKException, ArrayIndexOutOfBoundsException, Exception {
        // Only the upper bound is checked against _size; a negative idx reaches the array access,
        // which throws its own ArrayIndexOutOfBoundsException.
        if (idx < _size) {
            return ((dkXDO) _segArray[idx]);
        } else {
            throw new ArrayIndexOutOfBoundsException(idx); // Error
        }
    }

    public void setSegment(int idx, dkXDO xdoObj) throws DKException, ArrayIndexOutOfBoundsException, Exception {
        // cannot add a segment beyond the maximum number of segments
        if (idx < _size) {
            // The replaced object is logged as removed (op 2) before the new one is logged as
            // added (op 1), so replacing an object added earlier cancels that object's add node.
            if (_trackIt) {
                if (_segArray[idx] != null) {
                    _updateItemList(_segArray[idx], (short) 2);
                }
                _updateItemList(xdoObj, (short) 1);
            }
            _segArray[idx] = xdoObj;
            return;
        } else {
            throw new ArrayIndexOutOfBoundsException(idx); // Error
        }
    }

    public dkXDO[] getSegmentRange(int startIdx, int cnt) throws DKException, ArrayIndexOutOfBoundsException, Exception {
        // Example: with _size 5, startIdx 2 and cnt 3 pass (2 + 3 <= 5) and the result is a new
        // array holding slots 2, 3 and 4; replacing entries in it leaves the collection unchanged.
        if ((startIdx + cnt) <= _size) {
            //  create a new array of size len and copy the selected subrange into it.			
            dkXDO[] tmpArray = new dkXDO[cnt];
            System.arraycopy(_segArray, startIdx, tmpArray, 0, cnt);
            return tmpArray;
        } else {
            throw new ArrayIndexOutOfBoundsException(startIdx); // Error
        }
    }

    public void setSegmentRange(int startIdx, dkXDO[] xdoArray) throws DKException, ArrayIndexOutOfBoundsException, Exception {
        int idx = 0;

        // A null or empty array is refused with error 303 before any slot is touched.
        if (xdoArray == null || xdoArray.length == 0)
            throw new DKException(DKMessage.getMessage(303) + ": " + DKMessage.getMessage(385), 303);
        int cnt = xdoArray.length;

        if ((startIdx + cnt) <= _size) {
            // All slots are logged before the copy, so if logging throws partway the slots stay
            // unchanged while the nodes already logged remain in the track list.
            for (idx = 0; idx < cnt; idx++) {
                if (_trackIt) {
                    if (_segArray[startIdx + idx] != null) {
                        _updateItemList(_segArray[startIdx + idx], (short) 2);
                    }
                    _updateItemList(xdoArray[idx], (short) 1);
                }
            }
            // copy the new array. Note that the original contents are lost.
            System.arraycopy(xdoArray, 0, _segArray, startIdx, cnt);
            return;
        } else {
            throw new ArrayIndexOutOfBoundsException(startIdx); // Error
        }
    }

    public int getSegmentCount() {
        return _size;
    }

    public void setSegmentCount(int newsize) {
        // Growing a non-empty collection reallocates and copies the live slots, and the new slots
        // are null but count toward _size. Shrinking only lowers _size, so the array keeps its
        // length and the dropped slots keep their objects; example: 4 to 2 leaves a 4-slot array
        // with 2 live. An empty collection gets a fresh array of newsize null slots.
        if (_size > 0)
            if (_size < newsize) {
                Object[] tempPtr = new Object[newsize];
                System.arraycopy(_segArray, 0, tempPtr, 0, _size);
                _segArray = null;
                _segArray = tempPtr;
                _size = newsize;
            } else
                _size = newsize;
        else {
            _size = newsize;
            _segArray = new Object[newsize];
        }
    }

    public dkCollection getAffiliatedTypes(int affType) throws DKException, Exception {
        DKSequentialCollection collection = new DKSequentialCollection();
        // Scans only the first _size slots, skipping nulls and objects that are not dkXDO; matches
        // are added to a new collection and are not removed from this one.
        for (int i = 0; i < _size; i++) {
            Object xdoObj = _segArray[i];
            if (xdoObj != null) {
                if (xdoObj instanceof dkXDO) {
                    if (((dkXDO) xdoObj).getAffiliatedType() == affType) {
                        collection.addElement(xdoObj);
                    }
                } // test is dkXDO
            } // test != null
        } // for each segment in the DKSegmentedParts object.
        return collection;
    } // end getAffiliatedTypes( int )

    /**
     * These equal the transact codes 1 and 2 that _updateItemList takes.
     */
    public static final short ADD_MEMBER = 1;
    public static final short REMOVE_MEMBER = 2;

    public void addMember(DKDDO ddo, dkXDO es) throws DKException, Exception {
        short dataId = 0;

        // Both arguments are required (error 303). The DDO must then carry a "DKParts" data item
        // that is this same object (error 420) and be bound to a datastore (error 422).
        if (ddo == null) {
            throw new DKUsageError(DKMessage.getMessage(303), 303);
        }
        if (es == null) {
            throw new DKUsageError(DKMessage.getMessage(303), 303);
        }

        dataId = ddo.dataId("DKParts");
        if (dataId == 0) {
            throw new DKUsageError(DKMessage.getMessage(420), 420);
        }
        if (((DKSegmentedParts) ddo.getData(dataId)) != this) {
            throw new DKUsageError(DKMessage.getMessage(420), 420);
        }

        dkDatastore conn = ddo.getDatastore();
        //check to see the ddo bind to a connection
        if (conn == null) {
            DKUsageError exc = null;
            exc = new DKUsageError(DKMessage.getMessage(422), 422);
            throw exc;
        }

        // the datastore extension must support adding parts
        dkDatastoreExt connExt = (dkDatastoreExt) conn.getExtension("DATASTORE_EXTENSION");
        // The datastore adds the part first, so if addPart throws, the local array is unchanged;
        // on success addElement appends es and, with tracking on, logs it.
        if (connExt.isSupported("addPart")) {
            connExt.addPart(ddo, es);
            addElement(es);
        } else {
            throw new DKUsageError(DKMessage.getMessage(459) + "DATASTORE_EXTENSION", 459);
        }
    }

    public void removeMember(DKDDO ddo, dkXDO es) throws DKException, Exception {
        short dataId = 0;

        if (ddo == null) {
            throw new DKUsageError(DKMessage.getMessage(303), 303);
        }
        if (es == null) {
            throw new DKUsageError(DKMessage.getMessage(303), 303);
        }

        dataId = ddo.dataId("DKParts");
        if (dataId == 0) {
            throw new DKUsageError(DKMessage.getMessage(420), 420);
        }
        // Same checks as addMember, but the stored data is compared as DKParts.
        if (((DKParts) ddo.getData(dataId)) != this) {
            throw new DKUsageError(DKMessage.getMessage(420), 420);
        }

        dkDatastore conn = ddo.getDatastore();
        //check to see the ddo bind to a connection        
        if (conn == null) {
            DKUsageError exc = null;
            exc = new DKUsageError(DKMessage.getMessage(422), 422);
            throw exc;
        }

        // the datastore extension must support removing parts
        dkDatastoreExt connExt = (dkDatastoreExt) conn.getExtension("DATASTORE_EXTENSION");
        // Support is checked before any local change, because the local entry is removed before
        // the datastore is called.
        if (!connExt.isSupported("removePart")) {
            throw new DKUsageError(DKMessage.getMessage(459) + "DATASTORE_EXTENSION", 459);
        }

        // need to find correct entry to remove.
        boolean elementDeleted = false;
        // An entry matches if it is es itself or a non-null part with the same pid string. Only
        // the first match is removed, through the superclass removeElementAt rather than this
        // class's override.
        String pid = es.getPidObject().pidString();
        dkIterator iterator = createIterator();
        while (iterator.more()) {
            dkXDO xdo = (dkXDO) iterator.next();
            if (xdo == es) // if equal (==) remove by iterator
            {
                super.removeElementAt(iterator);
                elementDeleted = true;
                break;
            } else if (xdo != null) {
                // if these PIDs are equal, then also remove it.
                if (!pid.equals(xdo.getPidObject().pidString())) {
                    continue;
                }
                super.removeElementAt(iterator);
                elementDeleted = true;
                break;
            }
        }
        // With no match, error 419 is thrown and the datastore is never called.
        if (elementDeleted == false) {
            throw new DKUsageError(DKMessage.getMessage(419), 419);
        }

        if (connExt.isSupported("removePart")) {
            // The datastore call comes after the local removal, so if removePart throws, the part
            // is already gone from this collection.
            connExt.removePart(ddo, es);
        } else {
            throw new DKUsageError(DKMessage.getMessage(459) + "DATASTORE_EXTENSION", 459);
        }
    }

    /**
     * Counts every slot up to _size, including null ones added by setSegmentCount.
     */
    public int cardinality() {
        return _size;
    }

    public dkIterator createIterator() {
        // Each call replaces _iter, so only the newest iterator is refreshed when the array is
        // reallocated or resized. The iterator shares _segArray and does not copy it.
        _iter = new DKSegmentedPartsIterator(_segArray, _size);
        return _iter;
    }

    public Object retrieveElementAt(dkIterator iter) throws DKUsageError {
        if ((iter != null) && iter instanceof DKSegmentedPartsIterator) {
            // The identity check rejects iterators of other collections and iterators still
            // holding an array this collection has since replaced; both cases give error 382.
            if (_segArray == ((DKSegmentedPartsIterator) iter)._segArray) {
                return _segArray[((DKSegmentedPartsIterator) iter)._curPos];
            }
        }
        throw new DKUsageError(DKMessage.getMessage(382), 382);
    }

    public void addElement(Object element) throws DKUsageError {
        // Each call allocates an array of exactly the new size and drops any spare capacity.
        // Example: _size 3 becomes 4, slots 0 to 2 are copied and element lands in slot 3.
        int temp = _size;
        _size++;
        if (_trackIt) {
            _updateItemList(element, (short) 1);
        }
        Object[] tempPtr = new Object[_size];
        System.arraycopy(_segArray, 0, tempPtr, 0, temp);
        _segArray = tempPtr;
        _segArray[temp] = element;

        // Refreshing the latest iterator keeps its array identical to _segArray, which the
        // positional methods require.
        if (_iter != null) {
            _iter._segArray = _segArray;
            _iter._size = _size;
        }
    }

    public void addAllElements(dkCollection otherColl) throws DKUsageError {
        dkIterator iterObj = otherColl.createIterator();
        // otherColl's cardinality sizes the array in advance, and a new array is made only when
        // spare capacity is too small, so slots freed by earlier removals are reused. Example:
        // _size 2 in a 5-slot array plus 3 elements fits without reallocation.
        int i = _size;
        _size = _size + otherColl.cardinality();
        if (_size > _segArray.length) {
            Object[] tempPtr = new Object[_size];
            if (i > 0) {
                System.arraycopy(_segArray, 0, tempPtr, 0, i);
            }
            _segArray = tempPtr;
        }

        Object object = null;
        while (iterObj.more()) {
            object = iterObj.next();
            if (_trackIt) {
                _updateItemList(object, (short) 1);
            }
            // Objects are written from the old _size onward, in the order otherColl's iterator
            // yields them.
            _segArray[i++] = object;
        }
        if (_iter != null) {
            _iter._segArray = _segArray;
            _iter._size = _size;
        }
    }

    public void insertElementAt(Object object, dkIterator iter) throws DKUsageError {
        if ((iter != null) && iter instanceof DKSegmentedPartsIterator) {
            if (_segArray == ((DKSegmentedPartsIterator) iter)._segArray) {
                if (_trackIt) {
                    _updateItemList(object, (short) 1);
                }
                int oldCnt = _size;
                _size++;
                // The new object takes the iterator's current position and later entries move one
                // slot right; the iterator's cursor then points at the new object. Example:
                // [a,b,c] with _curPos 1 becomes [a,x,b,c].
                int pos = ((DKSegmentedPartsIterator) iter)._curPos;

                // With no spare slot the array is rebuilt one larger and both the passed iterator
                // and _iter point to it. Otherwise the shift happens in place and only sizes
                // change, since the array object stays the same.
                if (_size > _segArray.length) // need to expand array size
                {
                    Object[] tempData = new Object[_size];
                    System.arraycopy(_segArray, 0, tempData, 0, pos);
                    tempData[pos++] = object;
                    // After pos++ the copy starts from the old position pos - 1 and moves oldCnt -
                    // pos + 1 entries. Example: oldCnt 3 and old position 1 move b and c into
                    // slots 2 and 3.
                    System.arraycopy(_segArray, pos - 1, tempData, pos, oldCnt - pos + 1);
                    _segArray = tempData;
                    ((DKSegmentedPartsIterator) iter)._segArray = _segArray;
                    ((DKSegmentedPartsIterator) iter)._size = _size;

                    // if the "current" iterator is not the one passed in,
                    // update the "current" iterator's info.
                    if (_iter != null) {
                        if (_iter != iter) {
                            _iter._size = _size;
                            _iter._segArray = _segArray;
                        }

                    }

                } else {
                    // The tail is saved in a temporary array, so slot pos can be overwritten
                    // before the tail is written back one slot to the right.
                    int len = oldCnt - pos;
                    Object[] tempData = new Object[len];
                    System.arraycopy(_segArray, pos, tempData, 0, len); // save the "right" part of the array
                    _segArray[pos] = object; // add the new object to the array at 'pos'
                    System.arraycopy(tempData, 0, _segArray, pos + 1, len); // now just append the "right" part back onto the array
                    ((DKSegmentedPartsIterator) iter)._size = _size;
                    if (_iter != null)
                        _iter._size = _size;
                }
                return;
            } // the iterator "belongs" to this collection array
        } // it is an iterator
        throw new DKUsageError(DKMessage.getMessage(382), 382);
    }

    public void replaceElementAt(Object object, dkIterator iter) throws DKUsageError {
        if ((iter != null) && iter instanceof DKSegmentedPartsIterator) {
            if (_segArray == ((DKSegmentedPartsIterator) iter)._segArray) {
                // The old value is logged as removed before the new one is logged as added, using
                // retrieveElementAt to read the slot at the cursor.
                if (_trackIt) {
                    // remove existing reference:
                    _updateItemList(retrieveElementAt(iter), (short) 2);
                    _updateItemList(object, (short) 1);
                }
                // Only the slot changes; size, array and iterators stay as they were.
                _segArray[((DKSegmentedPartsIterator) iter)._curPos] = object;
                return;
            } // the iterator belongs to this collection
        } // the iterator is a DKSegmentedPartsIterator
        throw new DKUsageError(DKMessage.getMessage(382), 382);
    }

    public void removeElementAt(dkIterator iter) throws DKUsageError {
        if ((iter != null) && iter instanceof DKSegmentedPartsIterator) {
            if (_segArray == ((DKSegmentedPartsIterator) iter)._segArray) {
                if (_trackIt) {
                    _updateItemList(retrieveElementAt(iter), (short) 2);
                }
                int oldCnt = _size;
                _size--;
                // Entries after _curPos move one slot left and the freed last slot is nulled,
                // while the array keeps its length. _curPos is unchanged, so it now refers to the
                // element that followed the removed one. Example: [a,b,c] at 1 becomes [a,c] with
                // c at 1.
                for (int pos = ((DKSegmentedPartsIterator) iter)._curPos; pos < _size; pos++) {
                    _segArray[pos] = _segArray[pos + 1];
                }
                _segArray[_size] = null;
                if (_iter != null) {
                    _iter._segArray = _segArray;
                    _iter._size = _size;
                }
                return;
            } // the iterator belongs to this collection
        } // the iterator is a DKSegmentedPartsIterator
        throw new DKUsageError(DKMessage.getMessage(382), 382);
    }

    public void removeAllElements() throws DKUsageError {
        dkXDO toDel = null;
        // Each live slot is logged as removed and nulled; the array keeps its length and _iter
        // only has its size set to 0.
        for (int i = 0; i < _size; i++) {
            if (_trackIt) {
                _updateItemList((dkXDO) _segArray[i], (short) 2);
            }
            _segArray[i] = null;
        }
        _size = 0;
        if (_iter != null) {
            _iter._size = _size;
        }
    }

    //
    // Naming and sorting methods
    //
    public void setName(String collName) {
        _name = collName;
    }

    public String getName() {
        return _name;
    }

    public void setSortFunction(dkSort theFunction) {
        _sortFunction = theFunction;
    }

    public dkSort getSortFunction() {
        return _sortFunction;
    }

    public void sort() throws DKUsageError {
        sort(true);
    }

    public void sort(boolean direction) throws DKUsageError {
        // An explicit sort function is used first. Otherwise DKSortString is used if any live slot
        // holds a String, and without one error 416 is thrown; with fewer than 2 items it returns
        // before any of this.
        int numItems = _size;
        // single element or empty collection is sorted by definition
        if (numItems < 2) {
            return;
        }
        if (_sortFunction != null) {
            sort(_sortFunction, direction);
            return;
        }
        // try and pick out a sort function.
        for (int i = 0; i < numItems; i++) {
            Object candidate = _segArray[i];
            if ((candidate != null) && (candidate instanceof String)) {
                sort(new DKSortString(), direction);
                return;
            }
        }
        throw new DKUsageError(DKMessage.getMessage(416) + getClass().getName() + ".sort()", 416);
    }

    public void sort(dkSort theFunction, boolean direction) throws DKUsageError {
        if (_size < 2) {
            return;
        }
        // Only the live slots are copied out, so the sort function never sees slots beyond _size.
        // The result is written back into the same array, so iterators keep a matching array.
        Object[] live = new Object[_size];
        System.arraycopy(_segArray, 0, live, 0, _size);
        theFunction.sort(live, direction);
        System.arraycopy(live, 0, _segArray, 0, _size);
        return;
    }

    public boolean isTracking() {
        return _trackIt;
    }

    public void setTracking(boolean trackIt) {
        // Turning tracking off does not clear _trackList; deleteItemList does that.
        _trackIt = trackIt;
    }

    private boolean _trackIt = true;
    /**
     * Counts of pending adds and removes, changed only by _updateItemList.
     */
    private int _addedTracks = 0;
    private int _removedTracks = 0;

    public void deleteItemList() throws DKUsageError {
        _trackList.removeAllElements();
        return;
    }

    public dkCollection listTracking() {
        return _trackList;
    }

    /**
     * Holds at most one PCollItemNode per pid string, each with op 1 (added) or 2 (removed).
     */
    private dkCollection _trackList = null;

    // transact: 1 = inserted, 2 = deleted
    void _updateItemList(Object attrObj, short transact) throws DKUsageError {
        dkXDO value = null;
        PCollItemNode newNode = null;

        dkXDO xdoObj = (dkXDO) attrObj;
        dkDataObjectBase dataObj = (dkDataObjectBase) attrObj;
        // The operation is counted first; the count is undone below when a node for the same pid
        // already exists.
        if (transact == 2) {
            _removedTracks++;
        } else if (transact == 1) {
            _addedTracks++;
        }

        short protoId = dataObj.protocol();
        // Only protocols 12 and 13 are tracked; any other throws error 400 naming the class and
        // protocol.
        if ((protoId == 12) || (protoId == 13)) {
            String pidStr = xdoObj.getPidObject().pidString();

            boolean isUnique = true;
            if (_trackList.cardinality() > 0) {
                // look for previous occurance
                dkIterator iterObj = _trackList.createIterator();
                // The loop stops at the first node with the same pid. If its op differs, the node
                // is dropped and its counter lowered, cancelling both operations; a repeat of the
                // same op is ignored. Either way no new node is added. Example: add X then remove
                // X gives added 1 and removed 1, then both return to 0 with no node for X.
                while ((isUnique == true) && iterObj.more()) {
                    newNode = (PCollItemNode) iterObj.next();
                    if (newNode.getPidString().equals(pidStr)) {
                        isUnique = false;

                        short tmpOp = newNode.getOpCode();
                        // The actions were different - so remove object
                        if (tmpOp != transact) {
                            _trackList.removeElementAt(iterObj);
                            if (tmpOp == 2) {
                                _removedTracks--;
                            } else if (tmpOp == 1) {
                                _addedTracks--;
                            }
                        } // if remove nodes are different
                        if (transact == 2) {
                            _removedTracks--;
                        } else if (transact == 1) {
                            _addedTracks--;
                        }
                    } // if pids equal
                } // end while loop
            } // have a cardinality to check on

            if (isUnique) {
                if (transact == 2) {
                    // A removed object is stored as a skeleton clone, from dkXDO for protocol 12
                    // or dkResource for 13. A failing clone becomes a DKUsageError, keeping the
                    // error id when the cause is a DKException.
                    try {
                        if (protoId == 12) {
                            value = xdoObj.cloneSkeleton();
                        } else {
                            value = ((dkResource) dataObj).cloneSkeleton();
                        }
                        newNode = new PCollItemNode(pidStr, transact, value);
                    } catch (DKException e) {
                        throw new DKUsageError(e.getMessage(), e.getErrorId());
                    } catch (Exception ex) {
                        throw new DKUsageError(ex.getMessage());
                    }
                } else {
                    // An added object is stored by reference, not cloned.
                    newNode = new PCollItemNode(pidStr, transact, attrObj);
                }
                _trackList.addElement(newNode);
            }
        } // given protoId is an XDO or resource protocol
        else {
            String description = DKMessage.getMessage(400) + " :" + xdoObj.getClass().getName() + ", protocol : " + protoId;
            throw new DKUsageError(description, 400);
        }
    }

    //*****************************
    // DATA MEMBERS
    //*****************************

    protected Object[] _segArray = new Object[0];
    protected int _size = 0;
    protected String _name = "";
    protected dkSort _sortFunction;
    protected DKSegmentedPartsIterator _iter;
} // DKSegmentedParts
