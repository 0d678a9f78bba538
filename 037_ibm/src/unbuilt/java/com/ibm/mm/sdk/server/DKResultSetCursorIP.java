/*
 * Implements a forward-reading result-set cursor over a DKDatastoreIP. A constructor first builds
 * a list of PCriteriaIP search criteria, either from a semicolon-separated search string (prepare)
 * or from a DKQExpr query expression (prepareQExp), and normally opens the cursor straight away.
 * open() calls search(), which sends each criterion to searchDocs, searchFolder or searchFolders.
 * Those methods call the native server finders, in batches of up to 20 where they page, and turn
 * each returned record into a DKDDO appended to the shared _searchResults vector. The fetch
 * methods then move _position through that vector, and getDDO reads and caches the element at the
 * current rank. Every cursor registers with the datastore through addRemoveCursor at construction
 * and deregisters in destroy.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKAttrDefIP;
import com.ibm.mm.sdk.common.DKConstantIP;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDDOBase;
import com.ibm.mm.sdk.common.DKDatastoreError;
import com.ibm.mm.sdk.common.DKDate;
import com.ibm.mm.sdk.common.DKEntityDefIP;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIP;
import com.ibm.mm.sdk.common.DKMessageIdIP;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKOpCode;
import com.ibm.mm.sdk.common.DKPid;
import com.ibm.mm.sdk.common.DKPidIP;
import com.ibm.mm.sdk.common.DKQExpr;
import com.ibm.mm.sdk.common.DKQSubExpr;
import com.ibm.mm.sdk.common.DKQTerm;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkSchemaMapping;
import com.ibm.mm.sdk.internal.P2ndaryIndexIP;
import com.ibm.mm.sdk.internal.PCriteriaIP;
import com.ibm.mm.sdk.internal.PDocumentInfoIP;
import com.ibm.mm.sdk.internal.PFolderIDStructIP;
import com.ibm.mm.sdk.internal.PFolderInfoIP;
import com.ibm.mm.sdk.internal.PParseSeparatedParen;
import com.ibm.mm.sdk.internal.PParseSeparatedString;
import com.ibm.mm.sdk.internal.PParseTokenString;
import com.ibm.mm.sdk.internal.PPendDocIDStructIP;
import com.ibm.mm.sdk.internal.PResultRecordIP;
import com.ibm.mm.sdk.internal.PReturnStringIP;
import com.ibm.mm.sdk.internal.PTempDocInfoIP;

import java.io.Serializable;
import java.util.Vector;

/**
 * Cursor state is carried by _position: 0 is before the first item, 1.._nItems is on an item,
 * _nItems+1 sets _end, and _nItems+2 clears _valid. Nearly every public method first throws 310
 * when disconnected and 336 when not valid, so calls must follow open() and precede destroy().
 */
public class DKResultSetCursorIP extends dkAbstractResultSetCursor 
							     implements DKConstantIP, DKMessageIdIP, Serializable
{
    private static final String copyright =
    "Example Corp Enterprise Information Portal for Multiplatforms V6.1 " +
    "(program number 5648-D03)\n" +
    "(c) Copyright Example Corp. 1998, 1999.\n" +
    "Example Corp Content Manager for Multiplatforms V6.1 " + 
    "(program number 5648-D04)\n" +
    "(c) Copyright Example Corp. 1994, 1999.\n" +
    "\n" +
    "Licensed Materials - Property of Example Corp\n" +
    "All Rights Reserved\n" +
    "US Government Users Restricted Rights -\n" +
    "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
    "Contract with Example Corporation";

    /**
     * Builds a cursor from a raw search string and the name/value options in parms. The options
     * array, when given, must contain an entry named "End", because the scan below stops only
     * there. "Combined Query" sets _combinedQry, "Prepare Query" builds the criteria without
     * running the search, and any other name is ignored.
     */
    DKResultSetCursorIP(DKDatastoreIP ds, DKNVPair[] parms, String srchStr, 
						String strTypeFilter, String strTypeQry, 
						boolean content, boolean attrOnly, 
						boolean pending, int iSuspend) 
        throws DKException, Exception
    {
        int i = 0;
        boolean hasEnd = false;
        boolean isPrepOnly = false;

        _qe = null;
        _srchStr = srchStr; 
	    _ds = ds;
        int opn = 0;
        _strTypeFilter = strTypeFilter;           
        _strTypeQry = strTypeQry; 
        _opened = false;
        _combinedQry = false;
        _end = false;
        _valid = false;
        _position = 0;
        _lastFetched = 0;
        _ddo = null;
        _content = content;
        _attrOnly = attrOnly;
        _pending = pending;
        _iSuspend = iSuspend;
        _nItems = 0;
        _critList = null; 
        _updatable = false;
        _destroy = false;	   
        _connected = _ds.isConnected();
        // Datastore option 60 decides updatability: 61 leaves the cursor read-only, 62 makes it
        // updatable, and any other value keeps the false default set above.
        int mode = ((Integer)_ds.getOption(60)).intValue();
        _docTypeName = "";
        _currentCriteria = null;

        _qry = null;

        if (parms != null)
        {
            while (!hasEnd)
            {
                String sName = parms[i].getName();
                if (sName.equals("End"))
                    hasEnd = true; 
                else 
                {
                    if (sName.equals("Combined Query"))
                        _combinedQry = true; 
                    else
                    { 
                        if (sName.equals("Prepare Query")) {
                            isPrepOnly = true; 
                        }
                    } 

                }
                i++;
            }
         }
        switch (mode) 
        {
        case 61:    
            _updatable = false;
            break;
        case 62:    
            _updatable = true;
            break;
        }

	// The criteria list must exist before open(), because search() iterates _critList. With
	// "Prepare Query" the cursor stays unopened and invalid until the caller calls open() itself.
	prepare(); 
        if (!isPrepOnly) {
 	    open();
        }

        // Operation code 0 registers this cursor with the datastore, and the returned name is kept
        // for cursorName(); destroy() passes 1 to remove it again.
        _cursorName = _ds.addRemoveCursor(this, opn); 
    } 

    /**
     * Builds a cursor from a query expression instead of a search string. The content,
     * attribute-only and pending values set here are only defaults: prepareQExp overwrites them
     * from the CONTENT and PENDING options of the expression. A "Prepare Query" parameter again
     * defers the search.
     */
    DKResultSetCursorIP(DKDatastoreIP ds, DKQExpr qe) 
        throws DKException, Exception
    {
        boolean isPrepOnly = false;
        _qe = qe;
	    _ds = ds;
        String nullStr = "";
        _srchStr = nullStr; 
        int opn = 0;
        _strTypeFilter = nullStr;           
        _strTypeQry = nullStr; 
        _opened = false;
        _combinedQry = false;
        _end = false;
        _valid = false;
        _position = 0;
        _lastFetched = 0;
        _ddo = null;
        _content = true;
        _attrOnly = true;
        _pending = false;
        _iSuspend = 0;
        _nItems = 0;
        _critList = null; 
        _updatable = false;
        _destroy = false;	   
        _connected = _ds.isConnected();
        int mode = ((Integer)_ds.getOption(60)).intValue();
        _docTypeName = "";
        _currentCriteria = null;

        _qry = null;
		
        if (_qe.getParameter("Prepare Query") != null) { 
	    isPrepOnly = true;
        }

        switch (mode) 
        {
        case 61:    
            _updatable = false;
            break;
        case 62:    
            _updatable = true;
            break;
        }
        prepareQExp(); 
        if (!isPrepOnly) {
 	    open();
        }
        _cursorName = _ds.addRemoveCursor(this, opn); 
    } 

    /**
     * Builds a cursor with no criteria and no search. It is marked opened and valid at once, so it
     * reports zero items, and a later open() would throw 336 because _opened is already true.
     */
    DKResultSetCursorIP(DKDatastoreIP ds) 
        throws DKException, Exception
    {
        String nullStr = "";
	    _ds = ds;
        _srchStr = nullStr; 
        int opn = 0;
        _strTypeFilter = nullStr;           
        _strTypeQry = nullStr; 
        _opened = false;
        _combinedQry = false;
        _end = false;
        _valid = false;
        _position = 0;
        _lastFetched = 0;
        _ddo = null;
        _content = true;
        _attrOnly = true;
        _pending = false;
        _iSuspend = 0;
        _nItems = 0;
        _critList = null; 
        _updatable = false;
        _destroy = false;	   
        _connected = _ds.isConnected();
        int mode = ((Integer)_ds.getOption(60)).intValue();
        _docTypeName = "";
        _currentCriteria = null;

        _qry = null;
		
        switch (mode) 
        {
        case 61:    
            _updatable = false;
            break;
        case 62:    
            _updatable = true;
            break;
        }
        _opened = true; 
        _valid = true; 

        _cursorName = _ds.addRemoveCursor(this, opn); 
    } 

    /**
     * Reports false for any connected, valid cursor; the checks only turn a bad state into an
     * exception.
     */
    public boolean isScrollable() 
	throws DKException, Exception
    {
 
	if (!this.isConnected())
	    throw new DKDatastoreError(DKMessage.getMessage(310), 310);       
	if (!this.isValid())
	    throw new DKUsageError(DKMessage.getMessage(336), 336);
	return false;
    } 

    public boolean isUpdatable() 
	throws DKException, Exception
    {
 
	if (!this.isConnected())
	    throw new DKDatastoreError(DKMessage.getMessage(310), 310);        
	
	if (!this.isValid())
	    throw new DKUsageError(DKMessage.getMessage(336), 336);
	return _updatable;
    } 

    /**
     * Depends only on the connection: open() sets _valid, and close() and moves past _nItems+1
     * clear it.
     */
    public boolean isValid() 
	throws DKException, Exception
    {
 
	if (!this.isConnected())
	    throw new DKDatastoreError(DKMessage.getMessage(310), 310);        
	
	return _valid;
    } 

    public boolean isOpen() 
	throws DKException, Exception
    {
 
	if (!this.isConnected())
	    throw new DKDatastoreError(DKMessage.getMessage(310), 310);        
	
	return _opened;
    } 

    /**
     * True only while _position is 0, which is the state after open() and before any step forward.
     */
    public boolean isBegin() 
	throws DKException, Exception
    {
	boolean status = false; 

	if (!this.isConnected())
	    throw new DKDatastoreError(DKMessage.getMessage(310), 310);        
	if (!this.isValid())
	    throw new DKUsageError(DKMessage.getMessage(336), 336);

	if (_position == 0) { 
	    status = true;
	} 

	return status;
    } 

    public boolean isEnd() 
	throws DKException, Exception
    {
 
	if (!this.isConnected())
	    throw new DKDatastoreError(DKMessage.getMessage(310), 310);        
	if (!this.isValid())
	    throw new DKUsageError(DKMessage.getMessage(336), 336);
	
	return _end;
    } 

    /**
     * True when the cursor sits on an item position but holds no current object. This happens, for
     * example, after setToNext without a fetch, or after deleteObject cleared _ddo.
     */
    public boolean isInBetween() 
	throws DKException, Exception
    {
	boolean status = false; 

	if (!this.isConnected())
	    throw new DKDatastoreError(DKMessage.getMessage(310), 310);        
	if (!this.isValid())
	    throw new DKUsageError(DKMessage.getMessage(336), 336);

	if ((_ddo == null) && (!isBegin()) && (!isEnd())) { 
	    status = true;
	} 

	return status;
    } 

    public int getPosition() 
	throws DKException, Exception
    {
 
	if (!this.isConnected())
	    throw new DKDatastoreError(DKMessage.getMessage(310), 310);        
	if (!this.isValid())
	    throw new DKUsageError(DKMessage.getMessage(336), 336);
	return _position;
    } 

    /**
     * Moves the position without fetching. Way 7 steps forward one place, and way 2 adds the
     * Integer in where, which may be negative; any other way, or a non-Integer offset, throws 303.
     * Example with _nItems 3 at position 2: offset +2 reaches 4, the end marker; +3 reaches 5 and
     * makes the cursor invalid; -3 gives -1 and throws 337.
     */
    public void setPosition(int way, Object where) 
	throws DKException, Exception
    {
	int roff = 0;
	Object rwhere = null;

 
	if (!this.isConnected())
	    throw new DKDatastoreError(DKMessage.getMessage(310), 310);        
	if (!this.isValid()) {
	    throw new DKUsageError(DKMessage.getMessage(336), 336);
	}

	switch (way) 
	{
	case 7:                                   
	    _position++;
	    // The limit is _nItems+2, so one step past the end marker is still allowed, but it leaves
	    // the cursor invalid.
	    if (_position > (_nItems + 2)) { 
		throw new DKUsageError(DKMessage.getMessage(337), 337);
	    }

	    // Unlike way 2, this step never resets _end, so a forward step from the end marker keeps
	    // it true while _valid drops.
	    if (_position == (_nItems + 1)) {
		_end = true;
	    } else if (_position == (_nItems + 2)) {
	        _valid = false;
	    }
	    break;

	case 2:  // move to desired relative position
	    rwhere = where;
	    if (!(rwhere instanceof Integer)) { 
		String str = DKMessage.getMessage(303) + " [";
		str += where + "]";
		throw new DKUsageError(str, 303);
	    }
	    roff = ((Integer)rwhere).intValue();

	    // The whole target position is checked before it is applied, so a rejected offset leaves
	    // _position and the flags unchanged.
	    if (((_position + roff) < 0) || 
 	        ((_position + roff) > (_nItems + 2))) { 
		throw new DKUsageError(DKMessage.getMessage(337), 337);
	    }
	    _position += roff;  

	    // The flags are recomputed from the new position, so moving back from the end marker
	    // clears _end again.
	    if (_position == (_nItems + 1)) {
		_end = true;
	    } else if (_position == (_nItems + 2)) {
	        _valid = false;
	        _end = false;
	    } else {
	        _end = false;
	    }
	    break;
	default:
	    String str = DKMessage.getMessage(303) + " [";
	    str += way + "]";
	    throw new DKUsageError(str, 303);
	}

    } 



    /**
     * Same forward step as setPosition way 7. It leaves _ddo untouched, so the object from the
     * previous fetch stays current until the next fetch.
     */
    public void setToNext() 
	throws DKException, Exception
    {

 
	if (!this.isConnected())
	    throw new DKDatastoreError(DKMessage.getMessage(310), 310);        
	if (!this.isValid())
	    throw new DKUsageError(DKMessage.getMessage(336), 336);
	

	_position++;
	if (_position > (_nItems + 2)) { 
	    throw new DKUsageError(DKMessage.getMessage(337), 337);
	}

	if (_position == (_nItems + 1)) {
            _end = true;
	} else if (_position == (_nItems + 2)) {
	    _valid = false;
	}

    } 

    /**
     * Returns the object at the current position without moving, or null before the first item or
     * at the end.
     */
    public DKDDO fetchObject() 
   	throws DKException, Exception
    
    {
	DKDDO _dkDDO = null;
	Runtime rjvm = Runtime.getRuntime();
	long freeBytes = 0;

 
	if (!this.isConnected())
	    throw new DKDatastoreError(DKMessage.getMessage(310), 310);        
	if (!this.isValid())
	    throw new DKUsageError(DKMessage.getMessage(336), 336);
	
	if ((!_end) && (_position > 0)) { 

            // When the JVM reports under 75000 free bytes, a garbage collection and finalization
            // run is requested before another object is built. The same guard precedes every
            // fetch.
            freeBytes = rjvm.freeMemory();
            if (freeBytes < 75000) {
                rjvm.gc();
                rjvm.runFinalization();
            }
	    // Passing true makes getDDO return the result of _ds.copyDDO on the cached element rather
	    // than the vector element itself.
	    _dkDDO = getDDO(_position, true);
	}

	return _dkDDO;
    } 

    /**
     * Advances one item and returns it. With _nItems 2, successive calls return item 1, item 2,
     * then null, which sets _end. The next call returns null and clears _valid, and any call after
     * that throws 336.
     */
    public DKDDO fetchNext() 
	throws DKException, Exception
    
    {
	DKDDO _dkDDO = null;
	Runtime rjvm = Runtime.getRuntime();
	long freeBytes = 0;

 
	if (!this.isConnected())
	    throw new DKDatastoreError(DKMessage.getMessage(310), 310);        
	if (!this.isValid())
	    throw new DKUsageError(DKMessage.getMessage(336), 336);
	
	if (!_end) {

            freeBytes = rjvm.freeMemory();
            if (freeBytes < 75000) {
                rjvm.gc();
                rjvm.runFinalization();
            }

	    // Reaching the end clears _ddo, so a later deleteObject throws 441 instead of acting on
	    // the last item.
	    if (_position < _nItems) {
   		_position++;
		_dkDDO = getDDO(_position, true);
	    } else {
	        _end = true;
                _ddo = null;
	    }
	} else {
	    _valid = false;
	}

	return _dkDDO;
    } 

    /**
     * Appends up to sz objects from fetchNext to the collection; sz 0 means all remaining objects.
     * It returns true when at least one object was added, and stops early at the first null.
     */
    public boolean fetchNextN(int sz, dkCollection collection) 
	throws DKException, Exception
    
    {
        boolean ok = false;
	boolean end = false;
	DKDDO ddoNext = null;
        Object value = null;
	int i = 0;

 
	if (!this.isConnected())
	    throw new DKDatastoreError(DKMessage.getMessage(310), 310);        
	if (!this.isValid())
	    throw new DKUsageError(DKMessage.getMessage(336), 336);
	
	if (collection == null) { 
	    String str = DKMessage.getMessage(303) + " [";
	    str += collection + "]";
	    throw new DKUsageError(str, 303);
	}

	if (sz == 0) { 
            while (!end) {
	        ddoNext = fetchNext();
                if (ddoNext != null) {
                    value = (Object) ddoNext;
		    collection.addElement(value);
		    ok = true;
                } else {
                    end = true;
                }
            }
        } else { 
            while ((i < sz) && (!end)) { 
	        ddoNext = fetchNext();
		if (ddoNext != null) { 
                    value = (Object) ddoNext;
		    collection.addElement(value);
                    ok = true;
                } else {
                    end = true;
		} 
  	        i++;
	    } 
	}

	return ok;
    } 

    /**
     * Returns one attribute of the object at the current position, without moving. getDDO is
     * called with false so that _ddo holds the cached element, and the value is read from that
     * element by name.
     */
    public Object fetchObjectByName(String attrName) 
	throws DKException, Exception
    {
	Object ret = null;
	Runtime rjvm = Runtime.getRuntime();
	long freeBytes = 0;

 
	if (!this.isConnected())
	    throw new DKDatastoreError(DKMessage.getMessage(310), 310);        
	if (!this.isValid())
	    throw new DKUsageError(DKMessage.getMessage(336), 336);
	
	if ((!_end) && (_position > 0)) {

            freeBytes = rjvm.freeMemory();
            if (freeBytes < 75000) {
                rjvm.gc();
                rjvm.runFinalization();
            }

	    getDDO(_position, false);

	    ret = ((DKDDOBase)_ddo).getDataByName(attrName);
	}

	return ret;
    }

    /**
     * Steps forward with setToNext and then reads the named attribute. When the step lands on the
     * end marker, _nItems+1, no object is read and null is returned, while setToNext has already
     * set _end.
     */
    public Object fetchNextByName(String attrName) 
	throws DKException, Exception
    {
	Object ret = null; 
	Runtime rjvm = Runtime.getRuntime();
	long freeBytes = 0;

 
	if (!this.isConnected())
	    throw new DKDatastoreError(DKMessage.getMessage(310), 310);        
	if (!this.isValid())
	    throw new DKUsageError(DKMessage.getMessage(336), 336);
	
	if (!_end) {    

            freeBytes = rjvm.freeMemory();
            if (freeBytes < 75000) {
                rjvm.gc();
                rjvm.runFinalization();
            }
	    setToNext(); 

	    if (_position <= _nItems) { 
	        getDDO(_position, false);
		ret = ((DKDDOBase)_ddo).getDataByName(attrName);
	    }

	} else {
	    _valid = false;
	} 

	return ret;
    } 

    /**
     * Fills values with the named attribute of the following objects. With sz 0 it reads until
     * fetchNextByName returns null, and it throws 303 once the index reaches the array length
     * while the loop is still running. With sz above 0 the array must hold at least sz entries.
     */
    public boolean fetchNextNByName(String attrName, int sz, Object[] values) 
	throws DKException, Exception
    {
        boolean ok = false; 
	boolean end = false;
        Object value = null;
	int i = 0;
	int vsize = values.length;

 
	if (!this.isConnected())
	    throw new DKDatastoreError(DKMessage.getMessage(310), 310);        
	if (!this.isValid())
	    throw new DKUsageError(DKMessage.getMessage(336), 336);
	

	if (sz == 0) { 
            while (!end) { 
	        if (i < vsize) { 
		    value = fetchNextByName(attrName);
                    if (value != null) {
		        values[i] = value;	
			i++;
                        ok = true;
		    } else {
			end = true;
		    }
	        } else {
                    String str = DKMessage.getMessage(303) + " [";
		    str += vsize + "]";
		    throw new DKUsageError(str, 303);
		}
            } 
        } else { 
	    // The capacity check comes before any fetch, so a short array throws 303 without moving
	    // the cursor.
	    if (vsize < sz) {
                String str = DKMessage.getMessage(303) + " [";
		str += vsize + "]";
		throw new DKUsageError(str, 303);
	    }
            for (i = 0; i < sz; i++) { 
	        if (!end) {
	            value = fetchNextByName(attrName);
		    // In this branch the end is detected through isEnd rather than a null value, so null
		    // attribute values of existing objects are stored in the array.
		    if (isEnd()) { 
		        end = true;
		    } else {
	                values[i] = value; 
 		        ok = true;
		    } 
		} 
	    } 
	} 

	return ok;
    } 

    /**
     * Searches forward from the current position for the first object whose attribute satisfies
     * expr. The expression is parsed into a name, an operator and a value, and only way 7 is
     * accepted. Each candidate comes from fetchNext, so on a miss the cursor is left at its end
     * and null is returned. Objects whose attribute is null, or whose value is not a String,
     * Integer or Short, never match.
     */
    public DKDDO findObject(int way, String expr) 
	throws DKException, Exception
    
    {
	DKDDO _dkDDO = null;
	DKDDO ret = null;
	PParseTokenString parseStr = new PParseTokenString();
	String name = null;
	String op = null;
	String val = null;
	boolean end = false;
	boolean setNext = false;
	short attrID = 0;
	Object attrVal = null;
	String attrValString = null;
	boolean nullVal = false;
	int ival = 0;
	short sval = 0;
	int riv = 0;
	short rsv = 0;

 
	if (!this.isConnected())
	    throw new DKDatastoreError(DKMessage.getMessage(310), 310);        
	if (!this.isValid())
	    throw new DKUsageError(DKMessage.getMessage(336), 336);
	
	parseStr.setString(expr);
	name = parseStr.name();
	op = parseStr.op();
	val = parseStr.value();

	switch(way) 
	{
	case 7:  
	    while (!end) { 
 	        _dkDDO = null; 
		_dkDDO = fetchNext();
	        if (_dkDDO == null) { 
		    end = true;
		} else {
	            if (!setNext) { 
		        // The attribute id is resolved once, from the first fetched object, and reused for
		        // later objects. An id of 0 means the name is unknown and throws 338.
		        attrID = ((DKDDOBase)_dkDDO).dataId(name);
		        if (attrID == 0) { 
		            throw new DKUsageError(DKMessage.getMessage(338), 338);
		        }
		        setNext = true;
	            }
		    if (setNext) { 
		        nullVal = ((DKDDOBase)_dkDDO).isNull(attrID);

		        if (! nullVal) { 
		            attrVal = ((DKDDOBase)_dkDDO).getData(attrID);
			    // Handle result comparisons based on object type
			    if (attrVal instanceof String) { 
				attrValString = (String)attrVal;	
				// "==" and "=" behave the same. String ordering uses compareTo, so it is
				// lexicographic and case-sensitive.
				if (op.equals("==")) { 
				    if (val.equals(attrValString)) { 
				        end = true;
				        ret = _dkDDO;
				    }
				} else if (op.equals("=")) { 
				    if (val.equals(attrValString)) { 
				        end = true;
				        ret = _dkDDO;
				    }
				} else if (op.equals("<>")) { 
				    if (!val.equals(attrValString)) { 
				        end = true;
				        ret = _dkDDO;
				    }
	                        } else if (op.equals(">=")) { 
				    if (val.equals(attrValString)) { 
				        end = true;
				        ret = _dkDDO;
				    } else {
			 	    	riv = attrValString.compareTo(val); 
				    	if (riv > 0) { 
				            end = true;
				            ret = _dkDDO;
				    	}
				    }
				} else if (op.equals("<=")) { 
				    if (val.equals(attrValString)) { 
				        end = true;
				        ret = _dkDDO;
				    } else {
			 	    	riv = attrValString.compareTo(val); 
				    	if (riv < 0) { 
				            end = true;
				            ret = _dkDDO;
				    	}
				    }
	                        } else if (op.equals(">")) { 
			 	    riv = attrValString.compareTo(val); 
				    if (riv > 0) { 
				        end = true;
				        ret = _dkDDO;
				    }
				} else if (op.equals("<")) { 
			 	    riv = attrValString.compareTo(val); 
				    if (riv < 0) { 
				        end = true;
				        ret = _dkDDO;
				    }
				}
			    } else if (attrVal instanceof Integer) { 
				ival = ((Integer)attrVal).intValue();	
				// The expression value is parsed as an int here, so a non-numeric value against an
				// Integer attribute throws a NumberFormatException. Example: "count >= 30" matches
				// an object whose count is 42.
				riv = (new Integer(val)).intValue();
				if (op.equals("==")) { 
				    if (ival == riv) { 
				        end = true;
				        ret = _dkDDO;
				    }
				} else if (op.equals("=")) { 
				    if (ival == riv) { 
				        end = true;
				        ret = _dkDDO;
				    }
				} else if (op.equals("<>")) { 
				    if (!(ival == riv)) { 
				        end = true;
				        ret = _dkDDO;
				    }
			        } else if (op.equals(">=")) { 
				    if (ival == riv) { 
				        end = true;
				        ret = _dkDDO;
				    } else if (ival > riv) { 
				        end = true;
				        ret = _dkDDO;
				    }
				} else if (op.equals("<=")) { 
				    if (ival == riv) { 
				        end = true;
				        ret = _dkDDO;
				    } else if (ival < riv) { 
				        end = true;
				        ret = _dkDDO;
				    }
			        } else if (op.equals(">")) { 
				    if (ival > riv) { 
				        end = true;
				        ret = _dkDDO;
				    }
				} else if (op.equals("<")) { 
				    if (ival < riv) { 
				        end = true;
				        ret = _dkDDO;
				    }
				}
			    } else if (attrVal instanceof Short) { 
				sval = ((Short)attrVal).shortValue();	
				// Short attributes parse the expression value as a short, so the value must fit in
				// -32768..32767.
				rsv = (new Short(val)).shortValue();
				if (op.equals("==")) { 
				    if (sval == rsv) { 
				        end = true;
				        ret = _dkDDO;
				    }
				} else if (op.equals("=")) { 
				    if (sval == rsv) { 
				        end = true;
				        ret = _dkDDO;
				    }
				} else if (op.equals("<>")) { 
				    if (!(sval == rsv)) { 
				        end = true;
				        ret = _dkDDO;
				    }
			        } else if (op.equals(">=")) { 
				    if (sval == rsv) { 
				        end = true;
				        ret = _dkDDO;
				    } else if (sval > rsv) { 
				        end = true;
				        ret = _dkDDO;
				    }
				} else if (op.equals("<=")) { 
				    if (sval == rsv) { 
				        end = true;
				        ret = _dkDDO;
				    } else if (sval < rsv) { 
				        end = true;
				        ret = _dkDDO;
				    }
			        } else if (op.equals(">")) { 
				    if (sval > rsv) { 
				        end = true;
				        ret = _dkDDO;
				    }
				} else if (op.equals("<")) { 
				    if (sval < rsv) { 
				        end = true;
				        ret = _dkDDO;
				    }
				}
			    }
		        }
		    }
		}
	    }
	    break;
	default:                                                   
	    String str = DKMessage.getMessage(303) + " [";
	    str += way + "]";
	    throw new DKUsageError(str, 303);
	}

	return ret;
    } 

    /**
     * Deletes the current object, which a fetch stored in _ddo, through its own del(). The element
     * stays in _searchResults and _nItems does not change; only _ddo is cleared, so a second call
     * throws 441.
     */
    public void deleteObject() 
	throws DKException, Exception
    
    {

 
	if (!this.isConnected())
	    throw new DKDatastoreError(DKMessage.getMessage(310), 310);        
	if (!this.isValid())
	    throw new DKUsageError(DKMessage.getMessage(336), 336);
	if (!this.isUpdatable()) 
	    throw new DKUsageError(DKMessage.getMessage(340), 340);

	if (_ddo == null) {
	    throw new DKUsageError(DKMessage.getMessage(441), 441);
        }
        _ddo.del();
	_ddo = null;
    } 

    /**
     * Acts on the object passed in, not on the cursor position; the cursor checks only guard the
     * call.
     */
    public void updateObject(DKDDO _dkDDO) 
	throws DKException, Exception
    
    {

 
	if (!this.isConnected())
	    throw new DKDatastoreError(DKMessage.getMessage(310), 310);        
	if (!this.isValid())
	    throw new DKUsageError(DKMessage.getMessage(336), 336);
	if (!this.isUpdatable()) 
	    throw new DKUsageError(DKMessage.getMessage(340), 340);
	
        if (_dkDDO == null) {
	    String str = DKMessage.getMessage(303) + " [";
	    str += _dkDDO + "]";
	    throw new DKUsageError(str, 303);
        }
	_dkDDO.update();
    } 

    /**
     * Builds an empty DDO whose pid carries the datastore type and name and the current
     * _docTypeName. It checks only the connection, not validity. The "item-type" property is the
     * entity type of _docTypeName, with type 3 recorded as 2, and it stays 0 when no document type
     * name is set.
     */
    public DKDDO newObject() 
	throws DKException, Exception
    {
	DKDDO _dkDDO = null; 
	DKPid _pidObj = null;
	short attrType = 0;

 
	_pidObj = new DKPidIP();

	String datastoreType = _ds.datastoreType();
	String datastoreName = _ds.datastoreName();

	if (!this.isConnected()) 
	    throw new DKDatastoreError(DKMessage.getMessage(310), 310);        

        _pidObj.setDatastoreType(datastoreType); 
        _pidObj.setDatastoreName(datastoreName);
        _pidObj.setObjectType(_docTypeName);
        _pidObj.setIdString("");

	_dkDDO = new DKDDO(_ds, _pidObj);

	((DKDDOBase)_dkDDO).setObjectType(_docTypeName);             

        if ( ! _docTypeName.equals("") ) 
            attrType = _ds.datastoreDef().getEntity(_docTypeName).getType();
        
        if ( attrType == 3 ) 
            attrType = 2;

        ((DKDDOBase)_dkDDO).addProperty("item-type", new Short(attrType));

	return _dkDDO;
    } 

    /**
     * Adds the given object through its own add(); it is not appended to _searchResults, so
     * cardinality() is unchanged.
     */
    public void addObject(DKDDO _dkDDO) 
	throws DKException, Exception
    
    {

        if (!this.isConnected()) 
	    throw new DKDatastoreError(DKMessage.getMessage(310), 310);        
	if (!this.isValid())
	    throw new DKUsageError(DKMessage.getMessage(336), 336);
	if (!this.isUpdatable()) 
	    throw new DKUsageError(DKMessage.getMessage(340), 340);
	if (_dkDDO == null) { 
	    String str = DKMessage.getMessage(303) + " [";
	    str += _dkDDO + "]";
	    throw new DKUsageError(str, 303);
	}
	_dkDDO.add();
    } 

    /**
     * Runs the search and marks the cursor opened and valid. A second open() without close()
     * throws 336. If search() throws, both flags keep their previous values.
     */
    public void open() 
	throws DKException, Exception
    
    {
	if (!this.isConnected()) 
	    throw new DKDatastoreError(DKMessage.getMessage(310), 310);        
	if (_opened)
	    throw new DKUsageError(DKMessage.getMessage(336), 336);
        _searchResults = null;
	search(); 
	_opened = true;
	_valid = true;
    } 

    /**
     * Resets position and counters so that a later open() starts from position 0. The old results
     * stay referenced until the next search or destroy() replaces or clears them.
     */
    public void close() 
	throws DKException, Exception
    
    {

	if (!this.isConnected())
	    throw new DKDatastoreError(DKMessage.getMessage(310), 310);        
	if (!_opened)
	    throw new DKUsageError(DKMessage.getMessage(336), 336);
	
	_opened = false;
	_position = 0;
        _end = false;
	_ddo = null;
	_nItems = 0;
	_valid = false; 
	_combinedQry = false;
	_lastFetched = 0;
    } 

    /**
     * _destroy is set before anything can throw, so finalize() will not try to destroy the cursor
     * again. After deregistration every reference is dropped and _connected is cleared, so any
     * later checked call throws 310.
     */
    public void destroy() 
	throws DKException, Exception
    
    {
        int opn = 1;

	_destroy = true; 

	if (!this.isConnected()) 
	    throw new DKDatastoreError(DKMessage.getMessage(310), 310);        
	if (_opened) { 
	    close();
	}

 	_ds.addRemoveCursor(this, opn); 
	_ds = null;
	_critList = null;
	_ddo = null; 
	_currentCriteria = null;
	_searchResults = null;
        _connected = false;
    } 

    /**
     * Releases the same references as destroy() but never calls addRemoveCursor, never checks the
     * connection and never sets _destroy.
     */
    public void destroyByDS() 
	throws DKException, Exception
    {
        if (_opened) { 
	    close();
	}
        _ds = null;
	_critList = null;
	_ddo = null;
	_currentCriteria = null;
	_searchResults = null;
        _connected = false;
    } 

    /**
     * Reopens with options. Only "Combined Query" is recognised, and parms must again end with an
     * "End" entry, because the scan stops only there.
     */
    public void open(DKNVPair[] parms) 
	throws DKException, Exception
    
    {
        int i = 0;
        boolean hasEnd = false;
        if (parms != null)
        {
            while (!hasEnd)
            {
                String sName = parms[i].getName();
                if (sName.equals("End"))
                    hasEnd = true; 
                else if (sName.equals("Combined Query")) {
                    _combinedQry = true; 
		}
                i++;
            }
        }
	open();
    } 

    public boolean isConnected() 
  	throws Exception
    
    {
	return _connected;
    } 

    public String cursorName() 
	throws Exception
    
    {
	return _cursorName;	
    } 

    public String datastoreName() 
	throws DKException, Exception
    {
	String dsName = "";

	dsName = _ds.datastoreName();

	return dsName;
    } 

    public String datastoreType() 
	throws DKException, Exception
    {
	String dsType = "";

	dsType = _ds.datastoreType();

	return dsType;
    } 

    /**
     * Returns null for any config value; the String overload below does the same.
     */
    public DKHandle handle(int config) 
	throws Exception
    
    {
	DKHandle get = null; 

	return get;
    } 

    public DKHandle handle(String name) 
	throws Exception
    
    {
	DKHandle get = null; 

	return get;
    } 

    /**
     * Counts the items built by the last search: 0 before open and after close.
     */
    public int cardinality() 
        throws DKException, Exception
    { 
	int cnt = 0;
	
	cnt = _nItems;

	return cnt;
    }

    public String objectType() 
	throws Exception
    
    {
	String type = null;
	String thisObj = new String("DKResultSetCursorIP");
	type = thisObj;
	
	return type; 
    } 

    /**
     * Destroys a cursor that was dropped while still connected, so that the datastore registration
     * is removed.
     */
    protected void finalize()               
        throws Throwable
    { 
        if ((isConnected()) && (!_destroy)) {
            destroy();
        }

	super.finalize();
    }

    /**
     * Splits _srchStr on ';' into clauses, and each clause on ',' into ENTITY, MAX_RESULTS and
     * COND tokens, to add one PCriteriaIP per clause. A missing ENTITY gives type 0. _docTypeName
     * is set only when there is exactly one clause. COND is required, must not be blank and must
     * be wrapped in parentheses, otherwise 331 or 405 is thrown.
     */
    private void prepare() 
	throws DKException, Exception
    {
	int iQf = 0;  
        int iMxr = 0; 
        int iTs = 0;
        PParseSeparatedString pssSc = new PParseSeparatedString(_srchStr, ';'); 
        PCriteriaIP nextCriteria = null;
        int iSt = 0; 
	short type = 0;

        iQf = pssSc.numberOfStrings();
        _critList = new DKSequentialCollection();

        for (int i = 0; i < iQf; i++) 
        {
            String fieldstring = pssSc.string(i+1); 

            PParseSeparatedString pssFc = new PParseSeparatedString(fieldstring, ',');
            iTs = pssFc.tokenStringNumber("ENTITY");

            String entity = "0";
	    if (iTs != 0) {
                entity = pssFc.tokenString(iTs).value();
                if ( pssSc.numberOfStrings() == 1 )
                    _docTypeName = entity;
            }
            if ( entity.equals("0") )
                type = 0;
            else
                type = _ds.datastoreDef().getEntity(entity).getType();

            // iMxr is never reset between clauses: if the first clause gives MAX_RESULTS 10 and
            // the second gives none, the second criterion also gets 10.
            iTs = pssFc.tokenStringNumber("MAX_RESULTS");
            if (iTs != 0) {
                String nextstring = pssFc.tokenString(iTs).value();
                iMxr = (new Integer(nextstring)).intValue();
            }
            iTs = pssFc.tokenStringNumber("COND"); 

            if (iTs == 0) 
                throw new DKUsageError(DKMessage.getMessage(331), 331);
	    String str = pssFc.tokenString(iTs).value();
            str = str.trim();
            iSt = str.length();
            if (iSt == 0) 
                throw new DKUsageError(DKMessage.getMessage(331), 331);

            if (str.charAt(0) == '(')  
            {
	        if (str.charAt(iSt-1) == ')') 
                {
                    // Only the text inside the outer parentheses is rewritten into _qry.
                    // processQry appends to _qry, so it must be reset to an empty string for each
                    // clause first.
                    String substr = str.substring(1, iSt-1); 
                    _qry = new String("");
                    processQry(substr, _docTypeName);
                    _qry = _qry.trim();
                } else {
                    throw new DKUsageError(DKMessage.getMessage(405), 405);
                }
            } else {
                throw new DKUsageError(DKMessage.getMessage(405), 405);
            }

            // Criteria built from a search string have no schema mapping and no display list.
            nextCriteria = new PCriteriaIP(type, iMxr, _qry, null, null);
            _critList.addElement(nextCriteria);
        }
    } 

    /**
     * Builds the criteria from the query expression, one per subquery. CONTENT maps to (_content,
     * _attrOnly) as YES (true, true), NO (false, false) and ATTRONLY (false, true); when the
     * option is absent, YES applies. PENDING accepts YES or NO and defaults to false. Any other
     * value throws 408.
     */
    private void prepareQExp() 
	throws DKException, Exception
    {
	int iQf = 0;  
        int iMxr = 0; 
        DKNVPair tempParm;
        PCriteriaIP nextCriteria = null;
	short type = 0;
        String contentStr = null;
	DKQSubExpr subQ;
        DKNVPair subQParm;
	String maxResult = null;
	String mapName = null;
	dkSchemaMapping mapping; 
	String displayList[];
	DKQTerm qt = null;
	DKEntityDefIP entity = null;

        iQf = _qe.subQueryCount();

        // CONTENT
	tempParm = _qe.getOption("CONTENT");
	if (tempParm == null) { 
	    _content = true;
	    _attrOnly = true;
        } else { 
            contentStr = (String)tempParm.getValue();
            if (contentStr.equals("YES")) { 
	        _content = true;
	        _attrOnly = true;
            } else if (contentStr.equals("NO")) { 
	        _content = false;
	        _attrOnly = false;
            } else if (contentStr.equals("ATTRONLY")) { 
	        _content = false;
	        _attrOnly = true;
            } else {
                String str = DKMessage.getMessage(408) + " [";
	        str += contentStr + "]";
	        throw new DKUsageError(str, 408);
	    }
        }

	tempParm = _qe.getOption("PENDING");
	if (tempParm == null) { 
	    _pending = false;
        } else { 
            String pendingStr = (String)tempParm.getValue();
            if (pendingStr.equals("YES")) { 
		_pending = true;
            } else if (pendingStr.equals("NO")) { 
		_pending = false;
            } else {
                String str = DKMessage.getMessage(408) + " [";
	        str += pendingStr + "]";
	        throw new DKUsageError(str, 408);
	    }
        }

        // These fixed values replace whatever the constructor stored, for every expression-based
        // cursor.
        _iSuspend = 3;                           
        _strTypeFilter = new String("FOLDERDOC");     
        _strTypeQry = new String("STATIC"); 

        _critList = new DKSequentialCollection();
        for (int i = 0; i < iQf; i++) 
        {
	    subQ = _qe.getSubQuery(i);
	    // An empty entity name becomes "0", which gives type 0 and is rejected with 1604 further
	    // down.
	    _docTypeName = subQ.getEntityName();
            if ( _docTypeName.equals("") ) { 
                _docTypeName = "0";
	    }
            if ( _docTypeName.equals("0") )
                type = 0;
            else
                type = _ds.datastoreDef().getEntity(_docTypeName).getType();

            // MAX_RESULTS
	    subQParm = subQ.getOption("MAX_RESULTS"); 
	    // As in prepare(), iMxr carries over to later subqueries that give no MAX_RESULTS.
	    if (subQParm != null) { 
	        maxResult = (String)subQParm.getValue();
                iMxr = (new Integer(maxResult)).intValue();
	    }

            mapName = subQ.getMappingName();
	    mapping = _ds.getMapping(mapName);
	    
	    displayList = subQ.getDisplayList();

            _qry = "";
	    qt = subQ.getQueryTerm();
            // The order of checks fixes the error: a missing query term throws 331 before an
            // unknown entity type throws 1604, and 409 is thrown only when the entity lookup
            // returns null.
            if (qt == null) {
                String str = DKMessage.getMessage(331) + " [";
	        str += i + "]";
	        throw new DKUsageError(str, 331);
	    }
            if (type == 0) {
                throw new DKUsageError(DKMessageIP.getMessage(1604), 1604);
            }
            entity = (DKEntityDefIP) _ds.datastoreDef().getEntity(_docTypeName);
            if (entity == null) {
                String str = DKMessage.getMessage(409) + " [";
	        str += _docTypeName + "]";
	        throw new DKUsageError(str, 409);
            }
	    // The term tree is changed in place, with names checked and values unquoted, before
	    // _termToString renders it into the query text.
	    processQTerm(qt, entity.listAttrs());
            _qry = _termToString(qt);

            _qry = _qry.trim();

            nextCriteria = new PCriteriaIP(type, iMxr, _qry, mapping, displayList);
            _critList.addElement(nextCriteria);
        }
    }

    /**
     * Walks the term tree recursively. At a leaf the name must be non-empty and must match an
     * attribute of the entity, otherwise 410 is thrown. On a match, the name is set to the
     * definition's name and quotes are stripped from the value. Inner nodes recurse into whichever
     * children are present.
     */
    private void processQTerm(DKQTerm qt, dkCollection attrs) 
	throws DKException, Exception
    
    {
	String name = null;
	DKAttrDefIP attr = null; 
	boolean found = false;
	String tmpattrName = null; 

	dkIterator iter = null;

	if (qt.isLeaf()) { 
	    name = qt.getName();
	    if (!name.equals("")) {
		found = false;
		iter = attrs.createIterator();
                while (iter.more() && (!found)) {
                    attr = (DKAttrDefIP)iter.next();
	            tmpattrName = attr.getName();
                    if (tmpattrName.equals(name)) {
                        found = true;
		        name = "" + tmpattrName;
                        qt.setName(name); 
                    } 
                } 
                if (!found) {
	            String str = DKMessage.getMessage(410) + " [";
	            str += name + "]";
	            throw new DKUsageError(str, 410);
	        }
                // true makes stripQuotes collapse doubled single quotes before it removes the
                // outer quotes.
                qt.setValue(stripQuotes(qt.getValue(), true));
	    } else { 
	        String str = DKMessage.getMessage(410) + " [";
	        str += name + "]";
	        throw new DKUsageError(str, 410);
	    }
	} else {
	    DKQTerm qtLeft = qt.getLeft();
	    if (qtLeft != null)
	        processQTerm(qtLeft, attrs);
	    DKQTerm qtRight = qt.getRight();
	    if (qtRight != null)
	        processQTerm(qtRight, attrs);
	}
    } 

    /**
     * Rank is 1-based, so rank 3 reads elementAt(2). _lastFetched skips the vector read when the
     * same rank is asked for again. _ddo always ends up holding the cached element, even when
     * copied is true and the caller receives the result of copyDDO.
     */
    private DKDDO getDDO(int rank, boolean copied) 
	throws DKException, Exception
    
    {
	int iRank = rank - 1;
        Object obj = null;
	DKDDO _tempDDO = null;
	DKDDO _dkDDO = null;

	if (rank != _lastFetched) {
            obj = _searchResults.elementAt(iRank);
            _ddo = (DKDDO)obj;

	    _lastFetched = rank;
	    _tempDDO = _ddo;
	    _dkDDO = _ddo;
	} else {
	    _tempDDO = _ddo;
	    _dkDDO = _ddo;
	}

	if ((_ddo != null) && (copied)) {
	    _tempDDO = _ds.copyDDO (_ddo);
	    _dkDDO = _tempDDO;
	}

	return _dkDDO;
    } 

    /**
     * A condition that is blank after trimming throws 331; everything else goes on to the
     * parenthesis parser.
     */
    private void processQry(String str, String docName) 
	throws DKException, Exception
    
    {
	String strT = str.trim();

	if ((strT.equals("")) || (strT.length() == 0))
	    throw new DKUsageError(DKMessage.getMessage(331), 331);
	processParenStr(strT, docName);

    } 

    /**
     * Appends the condition text to _qry by recursion. If the whole string is enclosed in
     * parentheses, the output is enclosed too. With several top-level parts, each fully
     * parenthesised part recurses and any other part is copied with a space on each side. A single
     * part is handed to processToken as a name, operator and value.
     */
    private void processParenStr(String str, String docName) 
	throws DKException, Exception
    
    {
        PParseTokenString pts = null;
	boolean parenthesized = false;
        int strCount = 0;
	String currStr = null;

        int lensubStr = 0;

        PParseSeparatedParen strf = new PParseSeparatedParen(str);
        parenthesized = strf.isEnclosedInParen();
        strCount = strf.numberOfStrings();

        if (parenthesized) { 
            _qry += '(';
	}
        if (strCount > 1) { 
            for (int i = 1; i <= strCount; i++)
            {
                currStr = strf.string(i);

                lensubStr = currStr.length();

                if ((currStr.charAt(0) == '(') && (currStr.charAt(lensubStr-1) == ')')) 
		{
                   processParenStr(currStr, docName);
        	} else { 
                   _qry += ' ';
                   _qry += currStr;
                   _qry += ' ';
                }
	    } 
        } else { 
            pts = new PParseTokenString();
            currStr = strf.string(1);
	    lensubStr = currStr.length();
	    pts.setString(currStr);
	    processToken(pts, docName);
        } 
        if (parenthesized) { 
            _qry += ')';
        }
    } 

    /**
     * Appends the attribute name with outer quotes removed, then the operator, each followed by a
     * space. The value, after its quotes are handled, is parsed again as a token and passed to
     * processAToken.
     */
    private void processToken(PParseTokenString pts, String docName) 
	throws DKException, Exception
    
    {
	pts.name();                                   
	String attrName = stripQuotes(pts.name(), false); 

        _qry += attrName;
	_qry += ' ';
        String op = pts.op();
        _qry += op;
	_qry += ' ';

	String newVal = pts.value();
	newVal = stripQuotes(newVal, true);

        PParseTokenString ptsn = new PParseTokenString(newVal); 

	processAToken(ptsn);
	
    } 

    /**
     * Appends name and operator pairs by recursion until a token has no name or no operator. When
     * the operator is empty, only the name part is appended and the recursion stops.
     */
    private void processAToken(PParseTokenString pts) 
	throws DKException, Exception
    
    {
	String attrName = null;
	String val = null;
        String op = null;

	attrName = stripQuotes(pts.name(), false); 

        op = pts.op();

	val = pts.value();
	val = stripQuotes(val, true);

	if (!attrName.equals("")) { 

	    _qry += attrName;
	    _qry += ' ';
	    if (!op.equals("")) { 
	        _qry += op;
	        _qry += ' ';
                PParseTokenString ptvn = new PParseTokenString(val);
	        processAToken(ptvn);
	    }
	}
	
    } 

    /**
     * Renders a term tree as query text. A leaf becomes " ( " + name + operator + value(s) + " )
     * ". Codes 11 and 12 join their values with ", " inside " \" ( ... ) \" ". Codes 10 and 15
     * join their values with spaces. Any other code writes its single value converted by
     * convertSingleQuotesFormatToDouble. An inner node writes left, operator, right. Example: a
     * code 11 leaf with values x and y gives name, operator, then " \" ( x, y ) \" ".
     */
    private String _termToString(DKQTerm qt) {
       StringBuffer retval = new StringBuffer("");
       if (qt == null)
           return retval.toString();

       short code = qt.getOpCode();
       if (qt.isLeaf()) {
           retval.append(" ( ");
           if (code == 11
           || code == 12) {
               retval.append(qt.getName()).append(DKOpCode.toString(code));
               retval.append(" \" ( ");
               String values[] = qt.getValues();
               String value = null;
               for (int i = 0; i < values.length; i++) {
                   if (i > 0)
                       retval.append(", ");
                   value = values[i];
                   retval.append(value);
               }
               retval.append(" ) \" ");
           }  else if (code == 10
	   || code == 15) {
               retval.append(qt.getName()).append(DKOpCode.toString(code));
               String values[] = qt.getValues();
               String value = null;
               for (int i = 0; i < values.length; i++) {
                   if (i > 0)
                       retval.append(" ");
                   value = values[i];
                   retval.append(value);
               }
           }  else {
               retval.append(qt.getName()).append(DKOpCode.toString(code));
               retval.append(DKQTerm.convertSingleQuotesFormatToDouble(qt.getValue()));
           }

           retval.append(" ) ");
       } else {
           DKQTerm qtLeft = null;
           DKQTerm qtRight = null;
           String leftStr = null;
           String rightStr = null;
           qtLeft = qt.getLeft();
           qtRight = qt.getRight();
            if (qtLeft != null)
               leftStr = _termToString(qtLeft);
           if (qtRight != null)
               rightStr = _termToString(qtRight);
           retval.append(leftStr).append(DKOpCode.toString(code)).append(rightStr);
       }
       return retval.toString();
   } //end _termToString

    /**
     * Clears _searchResults and runs every criterion in order, so the results of all criteria go
     * into one vector. documentType 1 searches documents, 2 a single folder and 3 folders; any
     * other type throws 1604. A return code other than 0 or 1500 goes to ProcessFafRc with 394,
     * and 1500 is reported as 0.
     */
    protected int search() 
	throws DKException, Exception
    { 

        PCriteriaIP nextCriteria = null;
	PResultRecordIP _resultRecordObj = new PResultRecordIP();
	int folderType = 0;
        int rc = 0;

        _searchResults = new Vector();

        dkIterator criteria = null;

        if (_critList == null)
            _critList = new DKSequentialCollection();
        criteria = _critList.createIterator();

        while (criteria.more()) {
            nextCriteria = (PCriteriaIP)criteria.next();
	    _currentCriteria = nextCriteria;
	    folderType = nextCriteria.documentType();
	    switch (folderType)
            {
            case 1:  // searchDocs
                rc = searchDocs(_resultRecordObj);
	        break;

	    case 2:  // searchFolder
	        rc = searchFolder(_resultRecordObj);
	        break;

            case 3:  // searchFolders
                rc = searchFolders(_resultRecordObj);
	        break;

            default: 
                throw new DKUsageError(DKMessageIP.getMessage(1604), 1604);
            } 
	    if ((rc != 0) && (rc != 1500)) {   
	        _ds.ProcessFafRc(rc, _resultRecordObj, 394);
	    } else { 
	        rc = 0;
	    } 
	} 

	return rc;

    } 

    /**
     * Looks up a single folder. Each condition must use the operator at index 1 of
     * DKOpCode.opStrings() and must name attribute id 6 (folder id), 7 (folder token) or 9 (index
     * id). Any other attribute or operator sets error and stops the scan. With an error, or with
     * neither id nor token set, no native call is made and the result is empty.
     */
    protected int searchFolder(PResultRecordIP RR)
        throws DKException, Exception
    {
        int rc = 0;

        String attrValue;
        boolean error = false;
        PFolderInfoIP fldrInfo  = new PFolderInfoIP();
	PFolderIDStructIP pfiid = new PFolderIDStructIP();
	pfiid.FolderID = "";
	pfiid.FolderToken = ""; 
	P2ndaryIndexIP p2i2v = new P2ndaryIndexIP();
	p2i2v.IndexID = "";
	int attrID = 0;
	String opName = null;

	dkCollection _attrDef = _currentCriteria.conditions();
	DKEntityDefIP entityIP = (DKEntityDefIP) _ds.datastoreDef().getEntity("FOLDER");
	dkIterator iter = null;
	Object attrDefObj = null;
	String opStr = (DKOpCode.opStrings())[1].trim();  

	iter = _attrDef.createIterator(); 
	error = false;

	while (iter.more() && (!error)) {                           
	  	attrDefObj = new PParseTokenString((String)iter.next()); 
		attrID = entityIP.getAttr(((PParseTokenString)attrDefObj).name()).getId();
	    	switch (attrID)
       		{

	    	case 6:     
		    opName = ((PParseTokenString)attrDefObj).op(); 
            	    if (opName.equals(opStr)) {
	            	attrValue = ((PParseTokenString)attrDefObj).value();	
	            	pfiid.FolderID = attrValue;
	    	    } else { 	
	    	        error = true;
	    	    }
	            break;

	    	case 7:     
		    opName = ((PParseTokenString)attrDefObj).op(); 
            	    if (opName.equals(opStr)) {
	            	attrValue = ((PParseTokenString)attrDefObj).value();	
		    	pfiid.FolderToken = attrValue;
	            } else { 	
	    	        error = true;
	            }
	            break;

                case 9:     
		    opName = ((PParseTokenString)attrDefObj).op(); 
            	    if (opName.equals(opStr)) {
	            	attrValue = ((PParseTokenString)attrDefObj).value();
			p2i2v.IndexID = attrValue;
	    	    } else { 	
	    	        error = true;
	            }
                    break;

                default:                      
                    error = true;
                    break;
            	} 
	       
       	} 
        if ((!error) && ((!pfiid.FolderID.equals("")) || (!pfiid.FolderToken.equals(""))))   { 
	    rc = _ds.getNativeServer().FafFindFolderSingle(pfiid, null, RR, fldrInfo);
	    // Return code 1500, and code 2001 with one specific host return and reason combination,
	    // are both treated as success, so search() does not report them.
	    if ((rc == 1500) || ((rc == 2001) && 
		    				(RR.HostRC.equals("12")) && 
						(RR.HostReas1.equals("BB00")) && 
						(RR.HostReas2.equals("3802")))) { 
                rc = 0;
	    } 

	    // A folder is added only when the result record reports a positive count and a positive
	    // return value.
	    if ((rc == 0) && (RR.usCount1 > 0) && (RR.pRetVals1 > 0)) { 
                DKDDO ddo = null; 

		ddo = new DKDDO();
	        ddo = FldrInfo2DDO(fldrInfo, entityIP, p2i2v);
		_searchResults.addElement(ddo); 
	    } 
	} 

	_nItems = _searchResults.size();

        return rc;
    }

    /**
     * Searches folders by index id and index value, with optional name, description and date range
     * conditions. The batch size is maxResults clamped to 1..20: 50 gives 20, 5 gives 5, and 0 or
     * less gives 20. Nothing is searched unless both the index id and the index value are
     * non-empty.
     */
    protected int searchFolders(PResultRecordIP RR)
        throws DKException, Exception
    
    {
        int FindFolderflags = 0;
	short batch = 0;
	int rc = 0;
	String name = ""; 
	String description = ""; 
	String upper = ""; 
	String lower = ""; 

	int currentCount = 0;

	int maxResult = 0;

	boolean error = false;
        P2ndaryIndexIP p2i2v = new P2ndaryIndexIP();
	p2i2v.IndexID = "";
	p2i2v.szIndexValue = "";
	int attrID = 0;
	String opName = null;
	String attrValue = null;

	maxResult = _currentCriteria.maxResults();

	currentCount = maxResult;
	batch = (short) currentCount; 
	if ((batch <= 0) || (batch > 20)) { 
	    batch = 20; 
	}

	PFolderInfoIP[] fldrInfoArray = new PFolderInfoIP[batch];
	for (int i = 0; i < fldrInfoArray.length; i++) { 
            fldrInfoArray[i] = new PFolderInfoIP();
	}

	dkCollection attrDef = _currentCriteria.conditions();
	DKEntityDefIP entityIP = (DKEntityDefIP) _ds.datastoreDef().getEntity("FOLDERS");
	dkIterator iter = null;
	Object _attrDefObj = null;
	String opStr = (DKOpCode.opStrings())[1].trim();  

	String opValue = null;
	
	iter = attrDef.createIterator(); 

	while (iter.more() && (!error)) {                             
            _attrDefObj = new PParseTokenString((String)iter.next());
	    attrID = entityIP.getAttr(((PParseTokenString)_attrDefObj).name()).getId();
	    switch (attrID)
 	    {
 	    case 11:              
		opName = ((PParseTokenString)_attrDefObj).op(); 
                if ((opName.equals(opStr)) || (opName.equals((DKOpCode.opStrings())[14].trim())) || (opName.equals((DKOpCode.opStrings())[13].trim()))) {
            	    attrValue = ((PParseTokenString)_attrDefObj).value();	
 	    	    name = attrValue;
	    	} else { 	
 	    	    error = true;
 	        }
 	        break;

	    case 13:     
		opName = ((PParseTokenString)_attrDefObj).op(); 
                if ((opName.equals(opStr)) || (opName.equals((DKOpCode.opStrings())[14].trim())) || (opName.equals((DKOpCode.opStrings())[13].trim()))) {
            	    attrValue = ((PParseTokenString)_attrDefObj).value();	
	    	    description = attrValue;
 	        } else { 	
            	    error = true; 
                }
                break;

 	    // Turns a date condition into inclusive lower and upper bounds. Operator index 1 sets both
 	    // bounds to the value. Index 14 sets the upper bound, and index 13 the lower, leaving the
 	    // other open. Index 4 sets the upper bound one day before the value, so day 15 gives day
 	    // 14, and index 3 sets the lower bound one day after. Index 10 takes "low high" or "low
 	    // AND high". Any other operator sets error.
 	    case 12:     
		opName = ((PParseTokenString)_attrDefObj).op(); 
                if (opName.equals(opStr)) {
                    opValue = ((PParseTokenString)_attrDefObj).value(); 
		    upper = opValue;	
		    lower = opValue;  
		} else if (opName.equals((DKOpCode.opStrings())[14].trim())) { 
                    opValue = ((PParseTokenString)_attrDefObj).value(); 
		    upper = opValue;	
		    lower = "0001-01-01";  
		} else if (opName.equals((DKOpCode.opStrings())[13].trim())) { 
                    opValue = ((PParseTokenString)_attrDefObj).value(); 
		    upper = "9999-12-31";	
		    lower = opValue;  
		} else if (opName.equals((DKOpCode.opStrings())[4].trim())) { 
                    opValue = ((PParseTokenString)_attrDefObj).value(); 
		    lower = "0001-01-01";	
		    DKDate date1 = DKDate.valueOf(opValue); 
		    int day1 = date1.getDate(); 
		    day1--;
		    upper = (new DKDate(date1.getYear(), date1.getMonth(), day1)).toString();
		} else if (opName.equals((DKOpCode.opStrings())[3].trim())) { 
                    opValue = ((PParseTokenString)_attrDefObj).value(); 
		    DKDate date = DKDate.valueOf(opValue); 
		    int day = date.getDate(); 
		    day++;
		    lower = (new DKDate(date.getYear(), date.getMonth(), day)).toString();
		    upper = "9999-12-31";
		} else if (opName.equals((DKOpCode.opStrings())[10].trim())) { 
                    opValue = ((PParseTokenString)_attrDefObj).value(); 
                    PParseSeparatedString between = new PParseSeparatedString(opValue, ' '); 
                    int val = between.numberOfStrings();
                    if (val == 2) { 
			lower = between.string(1);
		        upper = between.string(2);	
		    } else if ((val == 3) && (between.string(2).equals("AND"))) { 
			lower = between.string(1);	
		        upper = between.string(3);	
                    } else { 
		        error = true;
                    }
                } else { 
                    error = true;
                }
                break;

	    case 9:     
		opName = ((PParseTokenString)_attrDefObj).op(); 
            	if ((opName.equals(opStr)) || (opName.equals((DKOpCode.opStrings())[14].trim())) || (opName.equals((DKOpCode.opStrings())[13].trim()))) {
            	    attrValue = ((PParseTokenString)_attrDefObj).value();
		    p2i2v.IndexID = attrValue;	
	    	} else { 	
		    error = true;
		    }
                    break;
 
	    case 10:     
		opName = ((PParseTokenString)_attrDefObj).op(); 
                if ((opName.equals(opStr)) || (opName.equals((DKOpCode.opStrings())[14].trim())) || (opName.equals((DKOpCode.opStrings())[13].trim()))) {
		    attrValue = ((PParseTokenString)_attrDefObj).value();
  		    p2i2v.szIndexValue = attrValue;
	    	} else { 	
                    error = true;
                }
		break;

        	default:                       
                    error = true;
            } 
                				     
	} 
	if ((!error) && (!p2i2v.szIndexValue.equals("")) && (!p2i2v.IndexID.equals(""))) {   
	    // Pages through the results. Code 1002 with a positive second count and return value means
	    // more rows remain, and RR.pRetVals2 is kept as the continuation handle for the next call.
	    // Example with maxResult 45: batches of 20 and 20 leave 5, so the batch drops to 5. If a
	    // page overshoots, usCount1 is cut so that only the remainder is converted. Any other code
	    // ends the loop.
	    while (batch > 0) {
	        rc = _ds.getNativeServer().FafFindFolders(FindFolderflags, p2i2v, 
						name, lower, upper, description, batch, 
						null, RR, fldrInfoArray);

		if (rc == 1500) {
		        rc = 0;
		}
		if ((rc == 1002) && (RR.usCount2 > 0) && (RR.pRetVals2 > 0)) {
		    FindFolderflags = RR.pRetVals2;  
                    rc = 0;                          
		    if (maxResult <= 0) {                
			batch = 20;
		    } else if (currentCount > 0) {
			currentCount -= RR.usCount1;
			if (currentCount <= 0) {       
			    // Example: 5 results still wanted and 8 returned gives -3, so usCount1 becomes 5
			    // and the loop ends.
			    RR.usCount1 += currentCount;  
			    batch = 0;                    
			} else if (currentCount < batch) { 
			    batch = (short) currentCount;         
			}
		    }

                } else {
		    batch = 0; 
		}	

	        if ((rc == 0) && (RR.usCount1 > 0) && (RR.pRetVals1 > 0)) { 

		    FldrInfo2DDO(fldrInfoArray, RR.usCount1, entityIP, p2i2v, _searchResults);

                } 
 	    } 
	    // The native continuation handle is freed only if paging started, which is when a positive
	    // handle was stored.
	    if (FindFolderflags > 0) { 
		_ds.getNativeServer().FafFreeResource(FindFolderflags, RR);
		if (rc == 1500) {
		        rc = 0;
		}
	    } 

	} 

	_nItems = _searchResults.size();

        return rc;
    }

    /**
     * Searches documents inside a folder (attribute id 19), with optional date range (22), name
     * (23) and description (24) conditions. The date handling matches searchFolders, but the
     * bounds start fully open. Documents are searched only when a folder id is given. After that,
     * pending documents are added when _pending is set and no name or description condition was
     * used.
     */
    protected int searchDocs(PResultRecordIP RR)
        throws DKException, Exception
    {
	boolean error = false;                   
	int rc = 0;
	String name = ""; 
	String description = "";
	String upper = "9999-12-31";
	String lower = "0001-01-01";
    	PFolderInfoIP fi = new PFolderInfoIP();
	int FindFolderflags = 0;
    	PFolderIDStructIP pfiid = new PFolderIDStructIP();
	pfiid.FolderID = "";
	pfiid.FolderToken = ""; 

	int maxResult = 0;

	maxResult = _currentCriteria.maxResults();

	dkCollection criList = _currentCriteria.conditions();
	DKEntityDefIP entityIP = (DKEntityDefIP) _ds.datastoreDef().getEntity("DOCUMENT");
	dkIterator iter = null;
	Object attrDef2 = null;
	int attrID = 0;
	String opName = null;
	String attrValue = null;
	String opStr = (DKOpCode.opStrings())[1].trim();  
	String opValue = null;

	boolean gotAttr = false;         

	iter = criList.createIterator(); 

	while (iter.more() && (!error)) {                             
            attrDef2 = new PParseTokenString((String)iter.next());
	    attrID = entityIP.getAttr(((PParseTokenString)attrDef2).name()).getId();
	    switch (attrID)
 	    {
 	    case 19:     
		opName = ((PParseTokenString)attrDef2).op(); 
            	if ((opName.equals(opStr)) || (opName.equals((DKOpCode.opStrings())[14].trim())) || (opName.equals((DKOpCode.opStrings())[13].trim()))) {
	            attrValue = ((PParseTokenString)attrDef2).value();	
	            pfiid.FolderID = attrValue;
	        } else { 	
                    error = true;
                }
                break;

 	    case 22: 
		opName = ((PParseTokenString)attrDef2).op(); 
                if (opName.equals(opStr)) {
                    opValue = ((PParseTokenString)attrDef2).value();
		    upper = opValue;	
		    lower = opValue;	  
		} else if (opName.equals((DKOpCode.opStrings())[14].trim())) { 
                    opValue = ((PParseTokenString)attrDef2).value(); 
		    upper = opValue; 	
		    lower = "0001-01-01";
		} else if (opName.equals((DKOpCode.opStrings())[13].trim())) { 
                    opValue = ((PParseTokenString)attrDef2).value(); 
		    lower = opValue;	
		    upper = "9999-12-31";
		} else if (opName.equals((DKOpCode.opStrings())[4].trim())) { 
                    opValue = ((PParseTokenString)attrDef2).value(); 
		    lower = "0001-01-01";	
		    DKDate date1 = DKDate.valueOf(opValue); 
		    int day1 = date1.getDate(); 
		    day1--;
		    upper = (new DKDate(date1.getYear(), date1.getMonth(), day1)).toString();
		} else if (opName.equals((DKOpCode.opStrings())[3].trim())) { 
                    opValue = ((PParseTokenString)attrDef2).value(); 
		    DKDate date = DKDate.valueOf(opValue); 
		    int day = date.getDate(); 
		    day++;
		    lower = (new DKDate(date.getYear(), date.getMonth(), day)).toString();
		    upper = "9999-12-31";
		} else if (opName.equals((DKOpCode.opStrings())[10].trim())) { 
                    opValue = ((PParseTokenString)attrDef2).value();
                    PParseSeparatedString between = new PParseSeparatedString(opValue, ' '); 
                    int val = between.numberOfStrings();
                    if (val == 2) { 
			lower = between.string(1);
		        upper = between.string(2);	
		    } else if ((val == 3) && (between.string(2).equals("AND"))) { 
			lower = between.string(1);	
		        upper = between.string(3);	
                    } else { 
		        error = true;
                    }
                } else { 
                    error = true;
                }
                break;
	    
	    case 23:     
		opName = ((PParseTokenString)attrDef2).op(); 
            	if ((opName.equals(opStr)) || (opName.equals((DKOpCode.opStrings())[14].trim())) || (opName.equals((DKOpCode.opStrings())[13].trim()))) {
            	    attrValue = ((PParseTokenString)attrDef2).value();
	    	    name = attrValue;
		    gotAttr = true; //name found
	    	} else { 	
		    error = true;
		    }
                    break;

	    case 24:     
		opName = ((PParseTokenString)attrDef2).op(); 
            	if ((opName.equals(opStr)) || (opName.equals((DKOpCode.opStrings())[14].trim())) || (opName.equals((DKOpCode.opStrings())[13].trim()))) {
                    attrValue = ((PParseTokenString)attrDef2).value();	
	    	    description = attrValue;
		    gotAttr = true; //description found
	    	} else { 	
                    error = true;
                }
		break;
        	default:                           
                    error = true;
            } 
                				
	} 
	if (! error) {   
    	    int currentCount = maxResult; 
	    short batch = (short) currentCount;       
	    if ((batch <= 0) || (batch > 20)) { 
		batch = 20; 
	    }

	    // timestamp bounds used for the pending document search
	    String upperTs = upper + "-23.59.59.999999";
	    String lowerTs = lower + "-00.00.00.000001";

	    PDocumentInfoIP[] docInfoArray = new PDocumentInfoIP[batch];
	    for (int i = 0; i < docInfoArray.length; i++) { 
	        docInfoArray[i] = new PDocumentInfoIP();
	    }


	    // Without a folder id nothing is searched, and _nItems reflects only the results of
	    // earlier criteria.
	    if (! pfiid.FolderID.equals("")) {
		while (batch > 0) { 
		    rc = _ds.getNativeServer().FafFindDocuments(pfiid, name, lower, upper, description, FindFolderflags, batch, null, RR, docInfoArray);
		    if ((rc == 1500) || ((rc == 2001) && (RR.HostRC.equals("12")) &&
			(RR.HostReas1.equals("BB00")) && (RR.HostReas2.equals("3802")))) {
			rc = 0;
		    }
	      	    if ((rc == 1002) && (RR.usCount2 > 0) && (RR.pRetVals2 > 0)) { 
			FindFolderflags = RR.pRetVals2;
			rc = 0; 
		    
 			if (maxResult <= 0) {                
 			    batch = 20;
 			} else if (currentCount > 0) {
 			    currentCount -= RR.usCount1;
 			    if (currentCount <= 0) {        
 			        RR.usCount1 += currentCount;  
 			        batch = 0;                    
 			    } else if (currentCount < batch) { 
 			        batch = (short) currentCount;         
 			    }
			}                               

		    } else {
		        batch = 0; 
		    }	

		    if ((rc == 0) && (RR.usCount1 > 0) && (RR.pRetVals1 > 0)) { 
			DocInfo2DDO(docInfoArray, RR.usCount1, entityIP, pfiid, _searchResults);
		    } 
		} 
		if (FindFolderflags > 0) { 
		    _ds.getNativeServer().FafFreeResource(FindFolderflags, RR);
		}                              
 

 		// Pending documents fill only what remains of maxResult: with maxResult 30 and 25
 		// documents already found, at most 5 pending ones are fetched, and none when the quota is
 		// used up. With no limit, pages of 20 are fetched until the server stops signalling more.
 		if ((_pending) && (!gotAttr)) { 
		    int FindPendFlags = 0;
		    short fidstructcount = 0;
		    int currentBatch2 = 0;

		    if (maxResult <= 0) { 
		        fidstructcount = 20;
		    } else { 
		        currentBatch2 = maxResult - _searchResults.size();
		        fidstructcount = (short) currentBatch2; 
		    }

		    if (fidstructcount > 0) { 

                        if (fidstructcount > 20) { 
                            fidstructcount = 20;
                        } 

			int lcommit = 1; 

			PPendDocIDStructIP[] pendFIDStructArray = new PPendDocIDStructIP[fidstructcount];
			for (int i = 0; i < pendFIDStructArray.length; i++) { 
	    		    pendFIDStructArray[i] = new PPendDocIDStructIP();
			} 

		// This loop pages like the document loop, using its own continuation handle,
		// FindPendFlags, and its own remaining count, currentBatch2.
		while (fidstructcount > 0) {             
		rc = _ds.getNativeServer().FafFindPendDocsByFolder(pfiid, lowerTs, upperTs, FindPendFlags, lcommit, fidstructcount, null, RR, pendFIDStructArray);            
		if ((rc == 1500) || ((rc == 2001) && (RR.HostRC.equals("12")) &&
       			(RR.HostReas1.equals("BB00")) && (RR.HostReas2.equals("3802")))) {
		    rc = 0;
		}
	      	if ((rc == 1002) && (RR.usCount2 > 0) && (RR.pRetVals2 > 0)) {
		    FindPendFlags = RR.pRetVals2;  
                    rc = 0;                          
		    if (maxResult <= 0) {                
			fidstructcount = 20;
 		    } else if (currentBatch2 > 0) {
 			currentBatch2 -= RR.usCount1;
 			if (currentBatch2 <= 0) {        
 			    RR.usCount1 += currentBatch2;   
 			    fidstructcount = 0;                    
 			} else if (currentBatch2 < fidstructcount) { 
 			    fidstructcount = (short) currentBatch2;         
 			}
		    }   

                } else {
		    fidstructcount = 0; 
		}	

		if ((rc == 0) && (RR.usCount1 > 0) && (RR.pRetVals1 > 0)) { 

		    PendDocInfo2DDO(pendFIDStructArray, RR.usCount1, entityIP, pfiid, _searchResults);

                } 
 		} 

	        if (FindPendFlags > 0) { 
		    _ds.getNativeServer().FafFreeResource(FindPendFlags, RR);
		if (rc == 1500) {
                        rc = 0;
		}
	        } 
	    } //end if fidstructcount > 0

		} 

	    } 

	} 

	_nItems = _searchResults.size();

        return rc;

    } 


    /**
     * Converts only the first count entries of the array, because the array is sized to the batch
     * and later entries may hold nothing from this call.
     */
    private void FldrInfo2DDO (PFolderInfoIP[] fldrInfoArray, short count, DKEntityDefIP entityIP, P2ndaryIndexIP p2i, Vector searchResults) 
	throws DKException, Exception
    
    {
	DKDDO ddo = null;

        for (int i = 0; i < count; i++) { 
            ddo = FldrInfo2DDO(fldrInfoArray[i], entityIP, p2i);
	    searchResults.addElement(ddo); 
    	} 

    } 

    /**
     * Builds a folder DDO. When no secondary-index data is supplied, the folder's index values are
     * read first, using the supplied index id or "1" when there is none, and the fetched entry is
     * used only on success. Attributes are filled when _content or _attrOnly is set, and contents
     * only when _content is set.
     */
    private DKDDO FldrInfo2DDO (PFolderInfoIP fldrInfo, DKEntityDefIP entityIP, P2ndaryIndexIP p2i) 
	throws DKException, Exception
    
    {
	DKDDO ddo = null;

	if ((p2i == null) ||
	    (p2i.IndexID == null) || 
	    (p2i.szIndexValue == null)) { 
	    // get secondary index
	    int currentFolderInfoIP = 1; 

	    int rc = 0;
 	    PResultRecordIP RR = new PResultRecordIP();
	    String IndexIDs[] = new String[currentFolderInfoIP]; 
	    P2ndaryIndexIP pi[] = new P2ndaryIndexIP[currentFolderInfoIP]; 
	    PFolderIDStructIP pfiid = new PFolderIDStructIP();
	    pi[0] = new P2ndaryIndexIP();  

	    pfiid.FolderID = fldrInfo.FolderID;

 	    pfiid.FolderToken = fldrInfo.FolderToken; 

	    if (p2i == null) { 
	        p2i = new P2ndaryIndexIP();
	    }

	    if (p2i.IndexID == null) { 
		p2i.IndexID = "";
	    }
	    if (p2i.szIndexValue == null) { 
		p2i.szIndexValue = "";
	    }

	    if ((p2i.IndexID != null) && (!p2i.IndexID.equals(""))) { 
		IndexIDs[0] = p2i.IndexID;
	    } else { 
		IndexIDs[0] = "1"; //get first index value
	    } 

	    rc = _ds.getNativeServer().FafGetFolderIndexValues(pfiid, (short)currentFolderInfoIP, IndexIDs, null, RR, pi);
	    if (rc == 1500) {
	    	rc = 0;
	    }

            if ((rc == 0) && (RR.usCount1 > 0) && (RR.pRetVals1 > 0)) { 
	        p2i = pi[0];
	    } 

	} 

	// With no document type set, "FOLDER" is used just for newObject so that item-type comes from
	// that entity, and the empty name is then restored for later conversions.
	if (_docTypeName.equals("")) { 
	    _docTypeName = "FOLDER";
	    ddo = newObject(); 
	    _docTypeName = "";
	} else { 
	    ddo = newObject(); 
	} 

	// The folder pid has two parts, folder id and change timestamp, which replace the pid that
	// newObject assigned.
	DKPidIP pidObj = new DKPidIP(2);
	((DKPid)pidObj).setDatastoreType(_ds.datastoreType());
	((DKPid)pidObj).setDatastoreName(_ds.datastoreName());
	((DKPid)pidObj).setObjectType("FOLDER");
	pidObj.setIdString(0, fldrInfo.FolderID);
	pidObj.setIdString(1, fldrInfo.tsTimeChanged);

	((dkDataObject)ddo).setPidObject(pidObj); 

if ((_content) || (_attrOnly))
{

    		_ds.setFldAttrs (ddo, fldrInfo, entityIP, p2i, _currentCriteria.displayList(), _currentCriteria.schemaName(), _currentCriteria.mapping());

if (_content)
{

    		_ds.setFldContents (ddo, ((DKDDOBase)ddo).getObjectType(), fldrInfo);

} //end if fetchcontent

} // end if content or attronly

        return ddo;
    } 

    //FafFindDocuments
    private void DocInfo2DDO(PDocumentInfoIP[] docInfoArray, short count, 
		     DKEntityDefIP entityIP, PFolderIDStructIP sp, Vector searchResults) 
	throws DKException, Exception
    
    {
	DKDDO ddo = null;

        for (int i = 0; i < count; i++) { 
	    ddo = DocInfo2DDO(docInfoArray[i], entityIP, sp, false);
	    searchResults.addElement(ddo); 
    	} 

    } 

    /**
     * Builds a document DDO. Its seven-part pid is document id, name, folder id, receive date,
     * version, collection name and change timestamp, and is flagged pending when pendFlag is set.
     * The "isPending" property is set to 1 or 0 and created if it is missing. Attributes and
     * contents follow the same _content and _attrOnly rules as folders.
     */
    private DKDDO DocInfo2DDO(PDocumentInfoIP docInfo, 
		     DKEntityDefIP entityIP, PFolderIDStructIP fid, boolean pendFlag) 
	throws DKException, Exception
    
    {
	DKDDO ddo = null;	
	DKPidIP pidObj = null;

	if (_docTypeName.equals("")) { 
	    _docTypeName = "DOCUMENT";
	    ddo = newObject(); 
	    _docTypeName = "";
	} else { 
	    ddo = newObject(); 
	} 

	pidObj = new DKPidIP(7);
	pidObj.setDatastoreType(_ds.datastoreType());
	pidObj.setDatastoreName(_ds.datastoreName());
	pidObj.setObjectType("DOCUMENT");
	pidObj.setPending(pendFlag);
	pidObj.setIdString(0, docInfo.docid); 
	pidObj.setIdString(1, docInfo.szDocName);
	pidObj.setIdString(2, fid.FolderID);
	pidObj.setIdString(3, docInfo.ReceiveDate);
	pidObj.setIdString(4, (new Integer(docInfo.usVersion)).toString());
	pidObj.setIdString(5, docInfo.szCollName);
	pidObj.setIdString(6, docInfo.tsTimeChanged);

	((dkDataObject)ddo).setPidObject(pidObj); 

	int c2s = 0;
	if (pendFlag) { 
	    c2s = 1;
	} 

	short sids = ((DKDDOBase)ddo).propertyId("isPending");
        if (sids == 0)   
             ((DKDDOBase)ddo).addProperty("isPending", new Integer(c2s));  
        else
	    ((DKDDOBase) ddo).setProperty(sids, new Integer(c2s));  
	            
if ((_content) || (_attrOnly))
{

    		_ds.setDocAttrs (ddo, docInfo, entityIP, fid, _currentCriteria.displayList(), _currentCriteria.schemaName(), _currentCriteria.mapping());

if (_content)
{

    		_ds.setDocContents (ddo, docInfo);

} //end if fetchcontent 

} // end if content or attronly

	return ddo;
    } 
    
    private void PendDocInfo2DDO(PPendDocIDStructIP[] pendFIDStructArray, short count, 
		     DKEntityDefIP entityIP, PFolderIDStructIP fid, Vector searchResults) 
	throws DKException, Exception
    { 
	DKDDO ddo = null;

        for (int i = 0; i < count; i++) { 
            ddo = PendDocInfo2DDO(pendFIDStructArray[i], entityIP, fid);
	    searchResults.addElement(ddo); 
    	}
    } 

    /**
     * Builds a document DDO for a pending entry. Its id is the temporary id, its name comes from
     * FafGetDefinedDocName, and the other fields start empty or zero. The caller's folder
     * structure receives the entry's folder token, so the shared pfiid is changed. With _content,
     * the pending document is fetched with lock flag 1, and its details are copied only when
     * exactly one record comes back.
     */
    private DKDDO PendDocInfo2DDO (PPendDocIDStructIP p, DKEntityDefIP entityIP, 
                     PFolderIDStructIP fid)
	throws DKException, Exception
    
    {
        PDocumentInfoIP docInfo = new PDocumentInfoIP();

	PResultRecordIP RR = new PResultRecordIP();
	PReturnStringIP szDocName = new PReturnStringIP();
	szDocName.value = ""; 
	DKDDO retDdo = null;
	int rc = 0;

	fid.FolderToken = p.FolderToken; 
	String tempid = p.TempID;

        rc = _ds.getNativeServer().FafGetDefinedDocName(tempid, null, RR, szDocName);

	docInfo.docid = p.TempID;
        docInfo.usVersion = 0;
        docInfo.szDocName = szDocName.value;
	docInfo.szCollName = "";
	docInfo.usDocClass = 0;
        docInfo.ReceiveDate = "";
	docInfo.UserStatus = "";
	docInfo.usCodePage = 0;
	docInfo.fOrigKept = false;
	docInfo.fDocStatus = false;
        docInfo.UserDate = "";
	docInfo.usNumPages = 0;
        docInfo.FileDate = "";
        docInfo.szDocDesc = "";
	docInfo.usVersions = 0;
	docInfo.usTabCode = 0;
	docInfo.usFormCode = 0;
        docInfo.FormNumber = "";
        docInfo.szUserData = "";
        docInfo.szStoreSite = p.szStoreSite;
        docInfo.szSecClass = "";
        docInfo.tsTimeChanged = "";

	if (_content) { 
	    String TempID = p.TempID;
	    int lockDoc = 1; 
	    PTempDocInfoIP tempDocInfo = new PTempDocInfoIP();

	    rc = _ds.getNativeServer().FafFindPendDocSingle(TempID, lockDoc, null, RR, tempDocInfo);
	    if (rc == 1500) {
	    	rc = 0;
 	    }
	    if ((rc == 0) && (RR.usCount1 == 1) && (RR.pRetVals1 > 0)) { 
                docInfo.usVersion = tempDocInfo.usDocVersion;
	        docInfo.szCollName = tempDocInfo.szCollName;
	        docInfo.ReceiveDate = tempDocInfo.RecvDate;
	        docInfo.UserStatus = (new Integer(tempDocInfo.usUserStatus)).toString();
	        docInfo.usCodePage = tempDocInfo.usCodePage;
	        docInfo.fOrigKept = tempDocInfo.fOrigKept;
	        docInfo.UserDate = tempDocInfo.UserDate;
	        docInfo.FileDate = tempDocInfo.FileDate;
	        docInfo.szDocDesc = tempDocInfo.szDocDesc;
	        docInfo.usVersions = tempDocInfo.usDocVersion;
	        docInfo.usTabCode = tempDocInfo.usTabCode;
	        docInfo.usFormCode = tempDocInfo.usFormCode;
                docInfo.FormNumber = tempDocInfo.szFormNumber;
                docInfo.szUserData = tempDocInfo.szUserData;
	        docInfo.szStoreSite = tempDocInfo.szStoreSite;
                docInfo.szSecClass = tempDocInfo.szSecClass;
	    } 
	}
	retDdo = DocInfo2DDO(docInfo, entityIP, fid, true);

	return retDdo;
    } 

    /**
     * Removes one pair of enclosing single quotes, or else one pair of double quotes. With two
     * set, each doubled single quote is first collapsed to one. Example: 'it''s' collapses to
     * 'it's', and the outer quotes are then removed to give it's. Strings shorter than two
     * characters are returned without any quote removal.
     */
    private String stripQuotes(String str, boolean two) 
      throws DKException, Exception
    { 
        String retStr = str;
 
	int i = 0; 
	int strlen = 0;

	if (two) { 
	    String t = str;
        
	    i = t.indexOf("''");

	    String f = "";

	    while (i != -1) { 
		retStr = t.substring(0, i+1);
    		f += retStr;                                   
		t = t.substring(i+2, t.length());

		i = t.indexOf("''");

	    } 

	    f += t;
            retStr = f;


	} //end if two 

	strlen = retStr.length();       
	
	
	if ((strlen >= 2) && (retStr.charAt(0) == '\'') && (retStr.charAt(strlen-1) == '\'')) { 
	    retStr = retStr.substring(1, strlen-1);
        } else {
            if ((strlen >= 2) && (retStr.charAt(0) == '"') && (retStr.charAt(strlen-1) == '"')) { 
                retStr = retStr.substring(1, strlen-1);
            } 
        }


	return retStr;
    } 

    private DKQExpr _qe;

    /**
     * Holds the DDOs of the last search in rank order; getDDO reads rank n from index n-1.
     */
    private Vector _searchResults = new Vector();  
    private boolean _continueSearch = false;
    private DKDatastoreIP _ds; 
    private String _srchStr; 
    private int _numCriteria; 
    private String _strTypeFilter; 
    private String _strTypeQry; 
    private boolean _opened;
    private boolean _end;
    private boolean _valid;
    /**
     * Set by each searcher to the size of the shared vector, so it counts the results of all
     * criteria run so far.
     */
    private int _nItems = 0;
    private int _position;
    /**
     * Rank held in _ddo, or 0 after close so that the next read goes to the vector.
     */
    private int _lastFetched; 
    /**
     * The current object, set by getDDO and cleared at end, close and delete; deleteObject acts on
     * it.
     */
    private DKDDO _ddo; 
    private boolean _content;
    private boolean _attrOnly;
    private boolean _pending;
    private boolean _combinedQry;
    private boolean _destroy; 
    private boolean _updatable;
    private int _iSuspend; 
    private boolean _connected;
    private String _cursorName;
    /**
     * Entity name used for new DDOs and item-type; the converters set it to FOLDER or DOCUMENT
     * only for the duration of a newObject call.
     */
    private String _docTypeName;
    private DKSequentialCollection _critList; 
    /**
     * The criterion being run; the searchers and converters read its conditions, limits, display
     * list and mapping.
     */
    private PCriteriaIP _currentCriteria; 
    /**
     * Accumulator for the rewritten condition text; prepare resets it for each clause and the
     * process methods append to it.
     */
    private String _qry;  
}
