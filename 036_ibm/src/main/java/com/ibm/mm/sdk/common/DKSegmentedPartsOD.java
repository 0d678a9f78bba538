/*
 * Holds the segments of a segmented part in an array whose live length is _size, with slots left
 * null until a segment is supplied. setSegmentCount sizes the array and addElement fills slots.
 * getSegment, getSegmentRange and retrieveElementAt only read slots, so unloaded ones come back as
 * null. createIterator passes the array to DKSegmentedPartsIteratorOD, which builds missing
 * segments on demand. Calls that would change ranges, membership, elements or order are rejected
 * with message 341.
 */
package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PUtilOD;

import java.io.Serializable;

public class DKSegmentedPartsOD
    extends DKSegmentedParts
    implements DKConstant, Serializable
{

	public DKSegmentedPartsOD()
	{
		super();
		if(PUtilOD.traceOn) PUtilOD.traceEntry("**constructor for common.DKSegmentedPartsOD()..");
		if(PUtilOD.traceOn) PUtilOD.traceExit("**constructor for common.DKSegmentedPartsOD()..");
	}


    public void setSegmentCount(int nSegs)
    {
        if(PUtilOD.traceOn) PUtilOD.traceEntry("common.DKSegmentedPartsOD.setSegmentCount(nSegs).."+
             "nSegs="+nSegs);

		if(PUtilOD.traceOn) PUtilOD.traceln("  _size="+_size);
        // Growing copies the existing slots into a larger array and leaves the new tail null;
        // shrinking only lowers _size and keeps the longer array. Example: _size 2 and nSegs 5
        // give a new array of 5 with slots 0 and 1 copied, while _size 3 and nSegs 1 keep the
        // array of 3 with _size 1.
        if (_size > 0) {
        	if (_size < nSegs) {
				Object newArray[] = new Object[nSegs];
				for (int i = 0; i < nSegs; i++)
		    		newArray[i] = null;
				System.arraycopy(_segArray,0,newArray,0,_size);
				_segArray = null;
				_segArray = newArray;
				_size = nSegs;
			} else
				_size = nSegs;
		} else {
			// With no segments yet, a fresh array of nSegs slots is built; a negative nSegs throws
			// NegativeArraySizeException here.
			_size = nSegs;
			_segArray = new Object[nSegs];
			for (int i = 0; i < nSegs; i++)
		    	_segArray[i] = null;
		}
        if(PUtilOD.traceOn) PUtilOD.traceExit("common.DKSegmentedPartsOD.setSegmentCount(nSegs)..");
    }

    public dkIterator createIterator()
    {
		// The new iterator is also kept in _iter and receives the array and size as they stand at
		// this moment.
		return _iter = new DKSegmentedPartsIteratorOD(_segArray,_size);
    }

	public void addElement(Object element, int index) throws DKUsageError
	{
		// An index outside 0 to _size - 1 is ignored without any error.
		if ( !(index < 0 || index >= _size) )
            _segArray[index] = element;
		return;
	}

	public dkXDO getSegment(int index) throws DKException, ArrayIndexOutOfBoundsException, Exception
	{
		if(!(index >= 0 && index < _size))
	   		throw new ArrayIndexOutOfBoundsException(index);

		dkXDO retVal = null;
		// An unloaded slot yields null here; only the iterator builds missing segments.
		if(_segArray[index] != null)
			retVal = (dkXDO) _segArray[index];

		return retVal;
	}

	public dkXDO[] getSegmentRange(int start, int count) throws DKException, ArrayIndexOutOfBoundsException, Exception
	{
		// Only the upper end is checked: start 1 and count 2 with _size 3 pass. A negative count
		// fails when the result array is created, and a negative start fails in arraycopy.
		if(!(start + count <= _size)) {
		    throw new ArrayIndexOutOfBoundsException(start);
		} else {
		    for (int idx = start; idx < start+count; idx++) {
				if(_segArray[idx] == null)
		    	{
		    	}
			}
	    }

	    // The result is a new array holding the same segment objects, with null for unloaded
	    // slots.
	    dkXDO[] xdos = new dkXDO[count];
	    System.arraycopy(_segArray,start,xdos,0,count);
	    return xdos;
	}

	public void setSegmentRange(int index, dkXDO[] xdos) throws DKException, Exception
	{
	    // The range, membership, element-editing and sort calls in this class always throw with
	    // message 341, as DKDatastoreError or DKUsageError depending on the method.
	    throw new DKDatastoreError(DKMessage.getMessage(341), 341);
	}

    public void addMember(DKDDO ddo, dkXDO xdo) throws DKException, Exception
    {
	    throw new DKDatastoreError(DKMessage.getMessage(341), 341);
    }

    public void removeMember(DKDDO ddo, dkXDO xdo) throws DKException, Exception
    {
	    throw new DKDatastoreError(DKMessage.getMessage(341), 341);
    }

    public Object retrieveElementAt(dkIterator iterator) throws DKUsageError
    {
		// The iterator must be a DKSegmentedPartsIterator backed by this very array object; a
		// null, foreign or differently backed iterator gets error 382.
		if (iterator == null ||
			!(iterator instanceof DKSegmentedPartsIterator) ||
			_segArray != ((DKSegmentedPartsIterator) iterator)._segArray )
	    throw new DKUsageError(DKMessage.getMessage(382),382);

		// The iterator's cursor is used without a range check, so a cursor outside the array
		// raises ArrayIndexOutOfBoundsException, and an unloaded slot returns null.
		Object o = _segArray[((DKSegmentedPartsIterator) iterator)._curPos];
		if(o == null)
		{
		}
		return o;
    }

    public void replaceElementAt(Object element, dkIterator iterator) throws DKUsageError
    {
	    throw new DKUsageError(DKMessage.getMessage(341), 341);
    }

    public void removeElementAt(dkIterator iterator) throws DKUsageError
    {
	    throw new DKUsageError(DKMessage.getMessage(341), 341);
    }

    public void sort() throws DKUsageError
    {
	    throw new DKUsageError(DKMessage.getMessage(341), 341);
    }

    public void sort(boolean ascending) throws DKUsageError
    {
	    throw new DKUsageError(DKMessage.getMessage(341), 341);
    }

    public void sort(dkSort sort, boolean ascending) throws DKUsageError
    {
	    throw new DKUsageError(DKMessage.getMessage(341), 341);
    }

    private static final String copyright =
		"\n\nLicensed Materials - Property of IBM\nIBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
}
