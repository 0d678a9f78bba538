/*
 * Walks the segments of a segmented part one at a time. Any slot that is still null is given a
 * blob built the first time the cursor reaches it. next and previous follow one pattern: move the
 * inherited cursor, check it against the size, fill an empty slot through createXDOOD, then return
 * the slot. Each built blob is stored back into the segment array, so later visits return that
 * same object. createXDOOD copies identity data from slot 0, so the first segment must already be
 * loaded before any other slot is reached.
 */
package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PUtilOD;

import java.io.Serializable;

public class DKSegmentedPartsIteratorOD
    extends DKSegmentedPartsIterator
    implements DKConstantOD, DKMessageId, Serializable
{
    public DKSegmentedPartsIteratorOD(Object[] segArray, int size)
    {
        super(segArray,size);
        if(PUtilOD.traceOn) PUtilOD.traceEntry("**constructor for common.DKSegmentedPartsIteratorOD(collImp,size)..");
        if(PUtilOD.traceOn) PUtilOD.traceln("  collImp="+segArray+", size="+size);
        if(PUtilOD.traceOn) PUtilOD.traceExit("**constructor for common.DKSegmentedPartsIteratorOD(collImp,size)..");
    }


    public synchronized Object next() throws DKUsageError
    {
        if(PUtilOD.traceOn) PUtilOD.traceEntry("**common.DKSegmentedPartsIteratorOD.next()..");
        if(PUtilOD.traceOn) PUtilOD.traceln("  _curPos="+_curPos+", _size="+_size);
		// The cursor moves before the range check, so a failing call still leaves it moved. With
		// _size 3 and _curPos 2, next throws error 383 and _curPos becomes 3; a following previous
		// then lands back on 2 and succeeds.
		_curPos++;
        if ( (_curPos < _size)  &&  (_curPos >= 0) ) {
	   		if(_segArray[_curPos] == null) {
		   		DKBlobOD blob = createXDOOD(_curPos);
		   		_segArray[_curPos] = blob;
	    	}
	    	Object o = _segArray[_curPos];
            if(PUtilOD.traceOn) PUtilOD.traceExit("**common.DKSegmentedPartsIteratorOD.next()..ret=" + o);
	    	return o;
        } else
			throw new DKUsageError(DKMessage.getMessage(383),383);
    }

    public synchronized Object previous() throws DKUsageError
    {
        if(PUtilOD.traceOn) PUtilOD.traceEntry("**common.DKSegmentedPartsIteratorOD.previous()..");
        if(PUtilOD.traceOn) PUtilOD.traceln("  _curPos="+_curPos+", _size="+_size);
		// Mirrors next: with _curPos 0, previous throws error 383 and leaves _curPos at -1.
		_curPos--;
        if ( (_curPos < _size)  &&  (_curPos >= 0) ) {
	   		if(_segArray[_curPos] == null) {
		   		DKBlobOD blob = createXDOOD(_curPos);
		   		_segArray[_curPos] = blob;
	    	}
	    	Object o = _segArray[_curPos];
            if(PUtilOD.traceOn) PUtilOD.traceExit("**common.DKSegmentedPartsIteratorOD.previous()..ret=" + o);
	    	return o;
        } else
			throw new DKUsageError(DKMessage.getMessage(383),383);
    }

    // Builds the blob for a not yet loaded segment from the first segment's pid and attributes.
    private synchronized DKBlobOD createXDOOD(int pos) throws DKUsageError
    {
        if(PUtilOD.traceOn) PUtilOD.traceEntry("**common.DKSegmentedPartsIteratorOD.createXDOOD(pos)..pos="+pos);
    	DKBlobOD blob = null;
    	// Slot 0 must already hold a DKBlobOD, since its pid, datastore, size, MIME type and
    	// entity id seed every segment built here.
    	DKBlobOD firstBlob = (DKBlobOD) _segArray[0];
        DKPidXDOOD pidObject = (DKPidXDOOD) firstBlob.getPidObject();
		dkDatastore datastore = firstBlob.getDatastore();
    	try {
	    	blob = new DKBlobOD(datastore);
    		DKPidXDOOD xdood = new DKPidXDOOD();
			xdood.setDatastoreType(datastore.datastoreType());
			xdood.setDatastoreName(datastore.datastoreName());
			xdood.setObjectType("DKBlobOD");

            // The new pid shares the first segment's primary id and differs only in part id, which
            // is the slot index; slot 4 gets part id 4.
            xdood.setPrimaryId(pidObject.getPrimaryId());
 			xdood.setPartId(pos);
 			xdood.setType(1);

  			blob.setPidObject(xdood);
  			blob.setSize(firstBlob.getSize());
  			blob.setMimeType(firstBlob.getMimeType());
  			blob.setEntityId(firstBlob.getEntityId());
    	} catch (Exception e) {
			if(PUtilOD.traceOn) PUtilOD.traceln("Caught exception! e="+e);
			throw new DKUsageError(e.toString(),383);
    	}
        if(PUtilOD.traceOn) PUtilOD.traceExit("**common.DKSegmentedPartsIteratorOD.createXDOOD(pos)..xdoNew=" + blob);
		return blob;
    }

    private final static String copyright =
		"\n\nLicensed Materials - Property of IBM\nIBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
}
