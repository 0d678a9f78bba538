package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKBlobDL;
import com.ibm.mm.sdk.common.DKConstantDL;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDatastoreError;
import com.ibm.mm.sdk.common.DKDate;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKFolder;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdDL;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKParts;
import com.ibm.mm.sdk.common.DKPid;
import com.ibm.mm.sdk.common.DKPidXDODL;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKSequentialIterator;
import com.ibm.mm.sdk.common.DKTime;
import com.ibm.mm.sdk.common.DKTimestamp;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObjectBase;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.internal.PParseTokenString;

/**
 * This class provides iteration functions for results held in a collection.
 * It contains methods to position the cursor, fetch or find objects, copy
 * them, create a new object, add or delete objects.
 */
public class DKResultSetCursorCollDL extends dkAbstractResultSetCursor implements DKConstantDL, DKMessageIdDL {

    /**
     * _position counts rows advanced since open and is 0 before the first. _ddo caches the row
     * read at position _lastFetched.
     */
    private DKDatastoreDL		_ds;		// DKDatastoreDL object
    private boolean		_opened;	// Boolean variable to check if cursor is open
    private boolean		_end;		// boolean variable to check if cursor is positioned at end
    private boolean		_valid;		// Boolean variable  to check for cursor validity
    private int		        _position;	// Integer variable to ensure current cursor position
    private DKDDO        	_ddo;		// DKDDO object to hold current object data
    private boolean		_updatable;	// Boolean variable  to determine if cursor is updatable
    private boolean		_connected;	// Boolean variable  to determine if connection exists
    private String		_cursorName;	// String variable for cursor name
    private boolean		_destroy;	// Set once destroy() has been called
    private dkCollection        _resultColl;    // Collection of rows resulted from search
    private DKSequentialIterator _resultIter;   // Iterator for collection of rows
    private int                 _lastFetched;   // The position number of the last fetched DDO

    private static final String copyright = 
      "\n\nLicensed Materials - Property of Examplesoft\n" +
      "Examplesoft DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
      "(C) Copyright Examplesoft Corp. 1998, 2004. All Rights Reserved.\n" +
      "US Government Users Restricted Rights - Use, duplication or\n" +
      "disclosure restricted by GSA ADP Schedule Contract with Examplesoft Corp.\n\n" ;


    /**
     * DKResultSetCursorCollDL Constructor. It takes a DKDatastoreDL and a dkCollection 
     * parameters and creates a resultSetCursor object for iterating through 
     * the results in the collection
     *
     * @param datastore the DKDatastoreDL object
     * @param resultColl dkCollection object containing the search results rows
     * @throws DKException if a Data Management errors have occurred
     * @throws Exception if a error has occured
     */
	 
    DKResultSetCursorCollDL(DKDatastoreDL  datastore, dkCollection resultColl )
        throws DKException, Exception
    {
        int addcmd = 0;
      
        _ds         		= datastore;
        _resultColl 		= resultColl;
        _opened     		= false;
	// The connection is made before _connected is read and before open(), which throws 310 when
	// the datastore is not connected.
	_ds.connection();
        _end        		= false;
        _valid      		= false;
        _position   		= 0;
        _lastFetched		= 0;
        _ddo        		= null;
        _updatable  		= false;
        _destroy    		= false;
        _connected  		= _ds.isConnected();
        _resultIter 		= null;
        open();
        // The cursor registers with the datastore only after open() has succeeded. addcmd 0 adds
        // it here, and destroy removes it with 1.
        _cursorName = _ds.addRemoveCursor(this, addcmd);
    }

    /**
     * Determining if cursor is scrollable
     *
     * @return false
     * @throws DKException if a Data Management error has occurred
     * @throws Exception if a error has occured
     */
	  
    public boolean isScrollable()	
	throws DKException, Exception {
        if (!isConnected()) {
            throw new DKDatastoreError(DKMessage.getMessage(310),
					310);
	}
		 
	if (!isValid()) {
	    throw new DKUsageError(DKMessage.getMessage(336),
				       336);
	}
        // This cursor only moves forward.
        return false;
	    
    }

	
    /**
     * Determining if cursor is updatable
     *
     * @return the true if cursor is updatable, false if cursor is not updatable
     * @throws DKException if a Data Management error has occurred
     * @throws Exception if a error has occured
     */
	
    public boolean isUpdatable()	
	throws DKException, Exception {
        if (!isConnected()) {
            throw new DKDatastoreError(DKMessage.getMessage(310),
					310);
	}
		
	if (!isValid()) {
	    throw new DKUsageError(DKMessage.getMessage(336),
				       336);
	}
      
        return _updatable;
    }

	
    /**
     * Determines if cursor is valid
     *
     * @return true if cursor is valid, false if cursor not valid
     * @throws DKException if a Data Management error has occurred
     * @throws Exception if a error has occured
     */
	   
    public boolean isValid() 	
	throws DKException, Exception {
        if (!isConnected()) {
            throw new DKDatastoreError(DKMessage.getMessage(310),
					310);
	}
		
        return _valid;
    }


    /**
     * Determines if cursor is open
     *
     * @return true if cursor is open, false if cursor is closed
     * @throws DKException if a Data Management error has occurred
     * @throws Exception if a error has occured
     */
	
    public boolean isOpen() 	
	throws DKException, Exception {
        if (!isConnected()) {
            throw new DKDatastoreError(DKMessage.getMessage(310),
					310);
	}
		
        return _opened;
    }


    /**
     * Determines if cursor is at its beginning
     *
     * @return true if cursor is at its beginning, false if cursor is not at beginning
     * @throws DKException if a Data Management error has occurred
     * @throws Exception if a error has occured
     */

    public boolean isBegin() 
	throws DKException, Exception {
        boolean beginFlag = false;

        if (!isConnected()) {
            throw new DKDatastoreError(DKMessage.getMessage(310),
					310);
	}
		
	if (!isValid()) {
	    throw new DKUsageError(DKMessage.getMessage(336),
				       336);
	}

        // Position 0 means no row has been reached since the cursor was opened.
        if (_position == 0)
            beginFlag = true;
        return beginFlag;
    }


    /**
     * Determines if cursor is at the end of the result set
     *
     * @return true if cursor is at end of set, false if something after it
     * @throws DKException if a Data Management error has occurred
     * @throws Exception if a error has occured
     */
	    
    public boolean isEnd() 
	throws DKException, Exception {
        if (!isConnected()) {
            throw new DKDatastoreError(DKMessage.getMessage(310),
					310);
	}
		
	if (!isValid()) {
	    throw new DKUsageError(DKMessage.getMessage(336),
				       336);
	}

        return _end;
    }


    /**
     * This boolean method determines if the cursor is in between items
     *
     * @return true if cursor is at in betwen, false if not in between items
     * @throws DKException if a Data Management error has occurred
     * @throws Exception if a error has occured
     **/
	 
    public boolean isInBetween()	
	throws DKException, Exception {
        boolean inFlag = false;

        if (!isConnected()) {
            throw new DKDatastoreError(DKMessage.getMessage(310),
					310);
	}
		
	if (!isValid()) {
	    throw new DKUsageError(DKMessage.getMessage(336),
				       336);
	}

        // _ddo is cleared by deleteObject, by close, and on reaching the end. Moving to a row
        // without fetching keeps the previous row in _ddo.
        if ((_ddo == null) && (!isBegin()) && (!isEnd()))
            inFlag = true;
        return inFlag;
    }

    /**
     * The getPosition method returns the integer value of the cursor's position
     *
     * @return Integer value of cursor position
     * @throws DKException if a Data Management error has occurred
     * @throws Exception if a error has occured
     **/
	
    public int getPosition()	
	throws DKException, Exception {
        if (!isConnected()) {
            throw new DKDatastoreError(DKMessage.getMessage(310),
					310);
	}
		
	if (!isValid()) {
	    throw new DKUsageError(DKMessage.getMessage(336),
				       336);
	}

        return _position;
    }


    /**
     * This setPosition method positions the cursor at specified location
     *
     * @param option indicating how the setPosition method is to be utilized
     * @param value specifying that value
     * @throws DKException if a Data Management error has occurred
     * @throws Exception if a error has occured
     **/
	  
    public void setPosition(int option, Object value)	
	throws DKException, Exception {
        int optVal      	= 0;
        Object valueObj 	= null;
        int position    	= 0;
	int n          	 	= 0;	
	int	i			= 0;

        if (!isConnected()) {
            throw new DKDatastoreError(DKMessage.getMessage(310),
					310);
	}
		
	if (!isValid()) {
	    throw new DKUsageError(DKMessage.getMessage(336),
				       336);
	}


	// Option 2 moves forward by an Integer count and option 7 moves one row. Every other option
	// throws 303, and the cursor never moves backward.
	switch (option) {
	case 2:
	    valueObj = value;
	    optVal = 0;
	    if (!(valueObj instanceof Integer)) {
	        throw new DKUsageError(DKMessage.getMessage(303),
					   303);
	    }
					
	    position = ((Integer)valueObj).intValue();

	    if (position < 0) {
		throw new DKUsageError(DKMessage.getMessage(337),
				       337);
	   }
	   
	    // The count is relative: it advances that many rows from the current position, not from
	    // the start, and 0 leaves the cursor where it is. Each step can set _end or invalidate the
	    // cursor just as a single setToNext does.
	    for (i = 1; i <= position; i++) {
		setToNext();
	    }
	    break;
          
	case 7:
	    setToNext();
	break;
        
	default:
	    throw new DKUsageError(DKMessage.getMessage(303),
				       303);
	}
	
    }


    /**
     * DKResultSetCursor positions the cursor to point to the next row of result set
     *
     * @throws DKException if a Data Management error has occurred
     * @throws Exception if a error has occured
    **/
	    
    public void setToNext()	
	throws DKException, Exception {
	int cardinality = 0;
      
        if (!isConnected()) {
            throw new DKDatastoreError(DKMessage.getMessage(310),
					310);
	}
		
	if (!isValid()) {
	    throw new DKUsageError(DKMessage.getMessage(336),
				       336);
	}

	// The position is advanced before the end check, so a call past the end still leaves _position
	// one beyond the last row.
	_position++;

	// Advancing again once the end is reached invalidates the cursor. Every later call that checks
	// isValid() then throws 336 until the cursor is closed and reopened. For example, with three
	// rows the fourth call at the latest sets _end, and the call after it invalidates the cursor.
	if (isEnd()) {
	    _valid = false;
        } else {
            cardinality = cardinality();
            if (_position > cardinality || _resultIter == null) {
    	        _end = true;
        	    _ddo = null;
            } else { 
      	        if (_resultIter.more()) {
      	            _resultIter.setToNext();
      	        } else {
        	        _end = true;
            	    _ddo = null;
            	}    
            }
	}
    }
	

    /**
     * The fetchObject method fetches a copy of the entire object into memory
     * without changing the cursor's position
     *
     * @return DKDDO object to hold current object data
     * @throws DKException if a Data Management error has occurred
     * @throws Exception if a error has occured
     **/
	    
    public DKDDO fetchObject() 
	throws DKException, Exception {
	DKDDO tmpddo = null;
	DKDDO retddo = null;
	boolean copy = true;
	Runtime info = Runtime.getRuntime();
	long limit = 75000;

        if (!isConnected()) {
            throw new DKDatastoreError(DKMessage.getMessage(310),
					310);
	}

	if (!isValid()) {
	    throw new DKUsageError(DKMessage.getMessage(336),
				       336);
	}

        // Nothing is fetched before the first setToNext or after the end, and null is returned
        // then. With less than 75000 bytes of free heap, garbage collection and finalization are
        // requested before the copy is built.
        if (_end != true && _position > 0) {
    	    if( info.freeMemory() < limit ) {
      	        System.gc();
      	        System.runFinalization();
      	    }
      	    retddo = getDDO(_position, copy);
        }
      
        return retddo;
    }



    /**
     *  The fetchNext() method moves the cursor to the next position,
     *  then fetches the entire object at that position
     *
     * @return DKDDO object retrieved from the cursor's position
     * @throws DKException if a Data Management error has occurred
     * @throws Exception if a error has occured
     **/
	   
    public DKDDO fetchNext() 
	throws DKException, Exception {
	DKDDO tmpddo = null;

	Runtime info = Runtime.getRuntime();
	long limit = 75000;

        if (!isConnected()) {
            throw new DKDatastoreError(DKMessage.getMessage(310),
					310);
	}
		
	if (!isValid()) {
	    throw new DKUsageError(DKMessage.getMessage(336),
				       336);
	}

    	if (info.freeMemory() < limit) {
      	    System.gc();
       	    System.runFinalization();
    	}

        setToNext();
        // setToNext may just have invalidated the cursor. fetchObject would then throw 336, so the
        // check keeps the null return for that case.
        if (isValid()) {
            tmpddo = fetchObject();
        }

        return tmpddo;
    }


    /**
     * DKResultSetCursorColl fetches the next DDOs consecutively
     * 
     * @param howMany the number of DDOs to fetch, 0 to fetch all remaining
     * @param object collection receiving the fetched DDOs
     * @return true if the last fetch returned a DDO, false otherwise
     * @throws DKException if a Data Management error has occurred
     * @throws Exception if a error has occured
     **/
		 
    public boolean fetchNextN(int howMany, dkCollection object) 
	throws DKException, Exception {
	boolean gotit = false;
	int eos = 0;
	dkDataObjectBase obj = null;
	int i = 0;

        if (!isConnected()) {
            throw new DKDatastoreError(DKMessage.getMessage(310),
					310);
	}
		
	if (!isValid()) {
	    throw new DKUsageError(DKMessage.getMessage(336),
				       336);
	}

	if (object == null) {
	    throw new DKUsageError(DKMessage.getMessage(303),
				       303);
	}

	// With howMany 0 the loop runs until fetchNext returns null, so the result is then always
	// false. With a count, the result is true only when the last requested fetch returned a row.
	if (howMany == 0) {
	    while (eos == 0) {
		obj = fetchNext();
		if (obj != null) {
		    object.addElement(obj);
		    gotit = true;
		} else {
		    eos = 1;
		    gotit = false;
	        }
	    }
	} else {
	    for (i = 0; i < howMany && eos == 0; i++) {
		obj = fetchNext();
		if (obj != null) {
		    object.addElement(obj);
		    gotit = true;
		} else {
		    eos = 1;
		    gotit = false;
		}
	    }
        }
	return gotit;
    }


    /**
     * The fetchObjectByName method retrieves the data item with the given
     * name from the object at the cursor's position
     *
     * @param objectName String variable on which a search for a specific object name occurs
     * @return the object fetched from the search
     * @throws DKException if a Data Management error has occurred
     * @throws Exception if a error has occured
     **/
	  
    public Object fetchObjectByName(String objectName) 
	throws DKException, Exception {
	DKDDO obj = null;
	Object tmpobj = null;
	boolean copy = true;
	Runtime info = Runtime.getRuntime();
	long limit = 75000;

        if (!isConnected()) {
            throw new DKDatastoreError(DKMessage.getMessage(310),
					310);
	}
		
	if (!isValid()) {
	    throw new DKUsageError(DKMessage.getMessage(336),
				       336);
	}

    	if (_end != true && _position > 0 ) {
    	    if( info.freeMemory() < limit ) {
      	        System.gc();
      	        System.runFinalization();
      	    }
    	    obj = fetchObject();
        
    	    // The value comes from the cached _ddo that fetchObject just refreshed, not from the
    	    // copy it returns.
    	    tmpobj = _ddo.getDataByName(objectName);
    	}

	return tmpobj;
    }


    /**
     * DKResultSetCursor fetches the next object by name
     * 
     * @param objectName String variable to be searched
     * @return the object fetched from the search
     * @throws DKException if a Data Management error has occurred
     * @throws Exception if a error has occured
     **/
	    
    public Object fetchNextByName(String objectName) 
	throws DKException, Exception {
	Object obj = null;
	Runtime info = Runtime.getRuntime();
	long limit = 75000;

        if (!isConnected()) {
            throw new DKDatastoreError(DKMessage.getMessage(310),
					310);
	}
		
	if (!isValid()) {
	    throw new DKUsageError(DKMessage.getMessage(336),
				       336);
	}

    	if (info.freeMemory() < limit) {
      	    System.gc();
      	    System.runFinalization();
    	}
      
        // Unlike fetchNext, validity is not checked after this step. If it invalidates the cursor,
        // fetchObjectByName throws 336 rather than returning null.
        setToNext();
        obj = fetchObjectByName(objectName);

        return obj;
    }


    /**
     * DKResultSetCursor fetches the next N objects by name
     * 
     * @param objectName String variable to be searched
     * @param howMany Integer value for the how many to search
     * @param object Object member for search objects
     * @return true if fetching of next N objects is successful, otherwise false 
     * @throws DKException if a Data Management error has occurred
     * @throws Exception if a error has occured
     **/
		 
    public boolean fetchNextNByName(String objectName, int howMany, Object[] object) 
	throws DKException, Exception {
	boolean gotit = false;
	int eos = 0;
	Object myObj = null;
	int i = 0;
	// Read before the null check so a null array reaches the 303 below instead of failing here.
	int array_len = (object == null) ? 0 : object.length; 

        if (!isConnected()) {
            throw new DKDatastoreError(DKMessage.getMessage(310),
					310);
	}
		
	if (!isValid()) {
	    throw new DKUsageError(DKMessage.getMessage(336),
				       336);
	}
		
	if (object == null) {
	    throw new DKUsageError(DKMessage.getMessage(303),
				       303);
	}

	// With howMany 0 the array is filled until the end is reached. If the array fills first, 303
	// is thrown, the rows already fetched stay in the array, and the cursor has moved past them.
	if (howMany == 0) {
	    while (eos == 0) {
		if (array_len > i) {
		    myObj = fetchNextByName(objectName);
		    if (!isEnd()) {
			object[i] = myObj;	
			i++;
			gotit = true;
		    } else {
			eos =1;
			gotit = false;
		    }
		} else {
		    throw new DKUsageError(DKMessage.getMessage(303),
				       303);
		}
   	    }
	} else {
      	    // For a count, the array length is checked before any fetch, so a short array throws
      	    // 303 without moving the cursor.
      	    if (array_len >= howMany) { 
		for (i = 0; i < howMany && eos == 0; i++) {
			myObj = fetchNextByName(objectName);
			if (myObj != null) {
			    object[i] = myObj;
			    gotit = true;
			} else {
			    eos = 1;
			    gotit = false;
			}
		}
      	   } else {
    		throw new DKUsageError(DKMessage.getMessage(303),
				       303);
      	   }
	}
	return gotit;
    }


    /**
     * DKResultSetCursor finds an object based on the constraints provided
     * 
     * @param startPoint Integer variable of which location the search is about to start
     * @param criteria String variable which provides the parameters for searching
     * @return DKDDO object fetched from search based on the criteria constraint provided
     * @throws DKException if a Data Management error has occurred
     * @throws Exception if a error has occured
     **/
		 
    public DKDDO findObject(int startPoint, String criteria) 
	throws DKException, Exception {
	DKDDO retddo = null;
	DKDDO next = null;
	PParseTokenString ptks = new PParseTokenString();
	String name;
	String evaluator;
	String value;
	int found = 0;
	boolean cmpReturn = false;
	Object o = null;
	Integer Int = new Integer(0);
	Short Sint = new Short((short)0);
	short dataId = 0;

        if (!isConnected()) {
            throw new DKDatastoreError(DKMessage.getMessage(310),
					310);
	}
		
	if (!isValid()) {
	    throw new DKUsageError(DKMessage.getMessage(336),
				       336);
	}

	ptks.setString(criteria);
	name = ptks.name();
	evaluator = ptks.op();
	value = ptks.value();

	
	// Only startPoint 7 is accepted. The search starts at the row after the current one and leaves
	// the cursor on the match. When nothing matches it leaves the cursor at the end and returns
	// null.
	switch (startPoint) {
	    case 7:
		while (found == 0) {
		    next = fetchNext();
		    if (next == null) { 
			found = 1;
		    } else {
			// The item id is looked up once, on the first row fetched, and reused for every later
			// row, so all rows are taken to share that item layout. An id of 0 means the name is
			// unknown and throws 338.
			if (cmpReturn == false) {
			    dataId = next.dataId(name);

			    if (dataId == 0) {
				throw new DKUsageError(DKMessage.getMessage(338),
								338);
		    	    } else {
				cmpReturn = true;
			    }
			}
				
			if (cmpReturn == true) {
			    // Rows whose item is null are skipped. Item values that are neither String,
			    // Integer nor Short never match.
			    if (next.isNull(dataId) == false) {
				o = next.getData(dataId);
				if (o instanceof java.lang.String) {
				    String oStr = (String)o;
						
				    if (evaluator.equals("==")) {
					if (value.equals(oStr)) {
					    found = 1;
					    retddo = next;
					}
				    } else if (evaluator.equals("=")) {
					if (value.equals(oStr)) {
					    found = 1;
					    retddo = next;
					}
    				    } else if (evaluator.equals("<>")) {
    					if (!value.equals(oStr)) {
      					    found = 1;
					    retddo = next;
    					}
    				    } else if (evaluator.equals(">=")) {
      					if (value.equals(oStr)) {
					    found = 1;
					    retddo = next;
					} else if (oStr.compareTo(value) > 0) {
					    found = 1;
					    retddo = next;
					}
				    } else if (evaluator.equals("<=")) {
					if (value.equals(oStr)) {
					    found = 1;
					    retddo = next;
					} else if (oStr.compareTo(value) < 0) {
					    found = 1;
					    retddo = next;
					}
    				    } else if (evaluator.equals(">")) {
				    	if (oStr.compareTo(value) > 0) {
					    found = 1;
					    retddo = next;
					}
				    } else if (evaluator.equals("<")) {
					if (oStr.compareTo(value) < 0) {
					    found = 1;
					    retddo = next;
					}
				    }
				} else if (o instanceof java.lang.Integer) {
				    int oInt = ((Integer)o).intValue();
				    // The criterion value is parsed again for every row. A value that is not a
				    // valid number makes valueOf throw NumberFormatException. "==" and "=" behave
				    // the same here and in the other branches.
				    int valInt = Int.valueOf(value).intValue();

				    if (evaluator.equals("==")) {
					if (oInt == valInt) {
					    found = 1;
					    retddo = next;
					}
				    } else if (evaluator.equals("=")) {
					if (oInt == valInt) {
					    found = 1;
					    retddo = next;
					}
    				    } else if (evaluator.equals("<>")) {
    					if (oInt != valInt) {
      					    found = 1;
					    retddo = next;
    					}
    				    } else if (evaluator.equals(">=")) {
      					if (oInt == valInt) {
					    found = 1;
					    retddo = next;
					} else if (oInt > valInt) {
					    found = 1;
					    retddo = next;
					}
				    } else if (evaluator.equals("<=")) {
					if (oInt == valInt) {
					    found = 1;
					    retddo = next;
					} else if (oInt < valInt) {
					    found = 1;
					    retddo = next;
					}
    				    } else if (evaluator.equals(">")) {
				    	if (oInt > valInt) {
					    found = 1;
					    retddo = next;
					}
				    } else if (evaluator.equals("<")) {
					if (oInt < valInt) {
					    found = 1;
					    retddo = next;
					}
				    }
				} else if (o instanceof java.lang.Short) {
				    short oSh = ((Short)o).shortValue();
				    short valSh = Sint.valueOf(value).shortValue();

				    if (evaluator.equals("==")) {
					if (oSh == valSh) {
					    found = 1;
					    retddo = next;
					}
				    } else if (evaluator.equals("=")) {
					if (oSh == valSh) {
					    found = 1;
					    retddo = next;
					}
    				    } else if (evaluator.equals("<>")) {
    					if (oSh != valSh) {
					    found = 1;
					    retddo = next;
    					}
    				    } else if (evaluator.equals(">=")) {
					if (oSh == valSh) {
					    found = 1;
					    retddo = next;
					} else if (oSh > valSh) {
					    found = 1;
					    retddo = next;
					}
				    } else if (evaluator.equals("<=")) {
					if (oSh == valSh) {
					    found = 1;
					    retddo = next;
					} else if (oSh < valSh) {
					    found = 1;
					    retddo = next;
					}
    				    } else if (evaluator.equals(">")) {
				    	if (oSh > valSh) {
					    found = 1;
					    retddo = next;
					}
				    } else if (evaluator.equals("<")) {
					if (oSh < valSh) {
					    found = 1;
					    retddo = next;
					}
				    }
				}
			    }
			}
		    }
		}
		break;
	    default:
	    	throw new DKUsageError(DKMessage.getMessage(303),
				       303);
    	    }
		
	return retddo;
    }


    /**
     * DKResultSetCursor  deletes the current object at a cursor's position
     * 
     * @throws DKException if a Data Management error has occurred
     * @throws Exception if a error has occured
     **/
	    
    public void deleteObject() 
	throws DKException, Exception {
        if (!isConnected()) {
            throw new DKDatastoreError(DKMessage.getMessage(310),
					310);
	}
		
	if (!isValid()) {
	    throw new DKUsageError(DKMessage.getMessage(336),
				       336);
	}
      
        // _updatable is only ever assigned false, so this always throws 340 for this cursor. The
        // same holds in updateObject and addObject.
        if (!isUpdatable()) {
    	    throw new DKUsageError(DKMessage.getMessage(340),
				       340);
        } else if ((_ddo == null) && (!isEnd()) && (!isBegin()))
    	    throw new DKUsageError(DKMessage.getMessage(441),
				       441);
	_ddo.del();
        _ddo = null;
      
    }


    /**
     * DKResultSetCursor updates data object in current cursor's position with new data
     *
     * @param object DKDDO object to be used to update the current cursor position
     * @throws DKException if a Data Management error has occurred
     * @throws Exception if a error has occured
     **/
		 
    public void updateObject(DKDDO object) 
	throws DKException, Exception {
        if (!isConnected()) {
            throw new DKDatastoreError(DKMessage.getMessage(310),
					310);
	}
		
	if (!isValid()) {
	    throw new DKUsageError(DKMessage.getMessage(336),
				       336);
	}
      
        if (!isUpdatable()) {
    	    throw new DKUsageError(DKMessage.getMessage(340),
				       340);
        } else if (object == null) {
    	    throw new DKUsageError(DKMessage.getMessage(303),
				       303);
        }
      
	object.update();
    }


    /**
     * Creates a new data object
     *
     * @return DKDDO object which identifies information about the object that was updated to be used
     * @throws DKException if a Data Management error has occurred
     * @throws Exception if a error has occured
     **/
	    
    public DKDDO newObject() 
	throws DKException, Exception {
	DKDDO object = null;
	DKPid pid = new DKPid();
	String dsType = _ds.datastoreType();
	String dsName = _ds.datastoreName();


        if (!isConnected()) {
            throw new DKDatastoreError(DKMessage.getMessage(310),
					310);
	}
		
	if (!isValid()) {
	    throw new DKUsageError(DKMessage.getMessage(336),
				       336);
	}

	pid.setDatastoreType(dsType);
	pid.setDatastoreName(dsName);
	pid.setObjectType("");
	pid.setId("");
	// The new object has an empty object type and id. It belongs to neither the result collection
	// nor the datastore until it is added.
	object = new DKDDO(_ds, pid);
	object.setObjectType("");

        return object;
    }



    /**
     * This method adds an object and a corresponding member to the cursor's result set
     *
     * @param object DKDDO object to be added to the result set
     * @throws DKException if a Data Management error has occurred
     * @throws Exception if a error has occured
     **/	   
	
    public void addObject(DKDDO object) 
	throws DKException, Exception {
        if (!isConnected()) {
            throw new DKDatastoreError(DKMessage.getMessage(310),
					310);
	}
		
	if (!isValid()) {
	    throw new DKUsageError(DKMessage.getMessage(336),
				       336);
	}
      
        if (!isUpdatable()) {
    	    throw new DKUsageError(DKMessage.getMessage(340),
				       340);
	}
	if (object == null) {
	    throw new DKUsageError(DKMessage.getMessage(303),
				       303);
	}
      
	object.add();
    }


    /**
     * Open cursor
     *
     * @throws DKException if a Data Management error has occurred
     * @throws Exception if a error has occured
     **/
	   
    public void open() 		
	throws DKException, Exception {
        if (!isConnected()) {
            throw new DKDatastoreError(DKMessage.getMessage(310),
					310);
	}
		
        // Opening twice throws 336. A fresh iterator is created on each open, so reopening after
        // close restarts from the first row of the same collection.
        if (_opened) {
            throw new DKUsageError(DKMessage.getMessage(336),
				       336);
	}
      
        _opened = true;
        _valid = true;
        _resultIter = null;
        _resultIter = (DKSequentialIterator)_resultColl.createIterator();
    }
     
	    
    /**
     * DKResultSetCursor closes the cursor
     *
     * @throws DKException
     * @throws Exception if a error has occured
     **/

    public void close() 
	throws DKException, Exception {
        // Uses the cached flag rather than isConnected(), which would go through _ds. After
        // destroy or destroyByDS the flag is false and this reports 310.
        if (!_connected) {
            throw new DKDatastoreError(DKMessage.getMessage(310),
					310);
	}
		
	if (!_opened) {
	    throw new DKUsageError(DKMessage.getMessage(336),
				       336);
	}
      
	// _resultColl is kept so open() can run again on the same results.
	_opened = false;
        _position = 0;
        _end = false;
        _ddo = null;
        _valid = false;
        _resultIter = null;
	_lastFetched = 0;
    }

	    
    /**
     * DKResultSetCursor destroys the cursor
     *
     * @throws DKException
     * @throws Exception if a error has occured
     **/

    public void destroy()
	throws DKException, Exception {
	int rmcmd = 1;

        // The flag is set before the connection check, so finalize does not call destroy again
        // even when this throws.
        _destroy = true;
        if (!_connected) {
            throw new DKDatastoreError(DKMessage.getMessage(310),
					310);
	}
		
	if (_opened) {
	    close();
	}
	_ds.addRemoveCursor(this, rmcmd);
		
	// After this the cursor cannot be reopened, since open() needs _ds and _resultColl.
	_ds         = null;
        _ddo        = null;
        _resultIter = null;
        _resultColl = null;
        _connected  = false;
    }


    /**
     * Releases the same state as destroy, but does not call addRemoveCursor to unregister this
     * cursor and does not set _destroy.
     */
    void destroyByDS()
	throws DKException, Exception {

	if (_opened) {
	    close();
		}
				
	_ds         = null;
    _ddo        = null;
    _resultIter = null;
    _resultColl = null;
    _connected  = false;
    }
    
    
    /**
     * DKResultSetCursor opens the cursor; the properties are ignored
     *
     * @throws DKException if a Data Management error has occurred
     * @throws Exception if a error has occured
     **/

    public void open(DKNVPair[] properties) 
	throws DKException, Exception {
	open();
    }


    boolean isConnected()  
        throws DKException, Exception {
        // The connection state is refreshed from the datastore on every check.
        _connected = _ds.isConnected();
        return _connected;	    
    }


    String cursorName(){
        return _cursorName;
    }


    /**
     * DKResultSetCursor returns the name of the current connected datastore
     *
     * @return datastore name
     * @throws Exception if a error has occured
     **/
      
    public String  datastoreName()
        throws Exception {
        return _ds.datastoreName();
    }


    /**
     * DKResultSetCursor returns the datastore type
     * 
     * @return datastore type
     * @throws Exception if a error has occured
     **/
	  
    public String  datastoreType()
        throws Exception {
        return _ds.datastoreType();
    }
      
    
    /**
     * Handles are not supported by this cursor
     *
     * @return null
     * @throws Exception if a error has occured
     **/
	    
    public DKHandle handle(int id) 
	throws Exception {
	return null;
    }


    /**
     * Handles are not supported by this cursor
     *
     * @return null
     * @throws Exception if a error has occured
     **/
	    
    public DKHandle handle(String Name) 
	throws Exception {
	return null;
    }

      
    /**
     * The cardinality() method returns the total rows in the result set
     *
     * @return integer value of cardinality
     * @throws Exception if a error has occured
     **/
	
    public int cardinality()          
        throws Exception {
	int cardinality = 0;

	// After destroy releases the collection, the count is 0.
	if (_resultColl != null)
	    cardinality = _resultColl.cardinality();
        return cardinality;
    }
	
    
    /**
     * Object type
     *
     * @return name of the object
     * @throws Exception if a error has occured 
     **/
	
    public String objectType()        
        throws Exception {
	return "DKResultSetCursorCollDL";
    }

    
    
    /**
     * DKResultSetCursor finalizes the instance of DKResultSetCursorCollDL
     * 
     * @throws Throwable as the top class for errors and exceptions in Java
     **/
    
    protected void finalize ()
	throws Throwable {
        // Runs destroy only if it was never called, which closes an open cursor and unregisters
        // it.
        if (!_destroy) {
	    destroy();
	}
	super.finalize();
    }

    /**
     * Returns the row at the iterator for the given position, cached in _ddo, or a deep copy of it
     * when clone is set.
     */
    private DKDDO getDDO(int position, boolean clone)
        throws DKException, Exception {
        DKDDO the_value = null;
        
	// The iterator is read only when the position differs from the last one read. Repeated fetches
	// at one position reuse the cached _ddo. close() resets _lastFetched to 0 and positions start
	// at 1, so the first fetch after open always reads from the iterator.
	if (position != _lastFetched) {
	    if(_resultIter != null) {
                the_value = (DKDDO)_resultIter.at();
	    }
	    _ddo = the_value;
    	    _lastFetched = position;
	}
	else {
	    the_value = _ddo;
	}
	// With clone set, the caller gets a deep copy and the cached _ddo stays unchanged, so edits to
	// a fetched object never reach later fetches at the same position. A null row is returned as
	// null without copying.
	if (_ddo != null && clone) {
            the_value = copyDDO(_ddo); 
	}
	return the_value;
    }

    /**
     * Builds a copy of a DDO on this cursor's datastore. Properties and data properties are added
     * with the source values, nested DDOs and folder or part collections are copied recursively,
     * and date and time values are rebuilt. A null source gives null.
     */
    public DKDDO copyDDO(DKDDO src)
    throws DKException, Exception 
    {
        DKDDO des = null;
        DKDDO srcddo = src;
        DKDDO desddo = null;
        dkDataObjectBase ddo = null;
        DKBlobDL blob = null;
        DKBlobDL srcblob = null;
        DKBlobDL desblob = null;
        DKPidXDODL oldPid = null;
        DKPidXDODL newPid = null;

        String pName = null;
        String pdName = null;
        String bName = null;

        short propNum = 0;
        short i = 0;

        short attrNum = 0;
        short j = 0;

        short dataNum = 0;
        short dataIndex = 0;

        Object attVal = null;
        String attName = null;

        Object objVal = null;
        DKSequentialCollection srcColl = null;
        DKSequentialCollection desColl = null;
        dkIterator iter = null;

        boolean IsfolderType = false;
        boolean IsitemType = false;

        if (src != null)
        {
            des = new DKDDO(_ds, "");

            desddo = des;

            desddo.setPid(srcddo.getPid());
            desddo.setObjectType(srcddo.getObjectType());

            propNum = srcddo.propertyCount();

            // Properties, data items and data properties are numbered from 1 to their count.
            for (i = 1; i <= propNum; i++)
            {
                attVal = srcddo.getProperty(i);
                attName = srcddo.getPropertyName(i);
                desddo.addProperty(attName, attVal);
            }

            dataNum = srcddo.dataCount();

            for (dataIndex = 1; dataIndex <= dataNum; dataIndex++)
            {
                attrNum = srcddo.dataPropertyCount(dataIndex);
                bName = srcddo.getDataName(dataIndex);
                desddo.addData(bName);
                for (j = 1; j <= attrNum; j++)
                {
                    pdName = srcddo.getDataPropertyName(dataIndex, j);
                    attVal = srcddo.getDataProperty(dataIndex, j);
                    desddo.addDataProperty(dataIndex, pdName, attVal);
                }

                objVal = srcddo.getData(dataIndex);

                if (objVal instanceof dkCollection)
                {
                    IsfolderType = false;
                    IsitemType = false;
      		
		    // The new collection type follows the data item name: "DKFolder" gives a DKFolder and
		    // "DKParts" gives DKParts. Tracking stays off while the copies are added and is turned
		    // on only after the collection is filled.
		    if (bName.equals("DKFolder"))
                    {
                        desColl = new DKFolder();
                        ((DKFolder)desColl).setTracking(false);
                    }
                    else if (bName.equals("DKParts"))
                    {
                        IsitemType = true;
                        desColl = new DKParts();
                        ((DKParts)desColl).setTracking(
                            false);
                    }

                    // Elements with protocol 5 are copied recursively and those with protocol 12
                    // are rebuilt as new blobs. Each copy is then added to the new collection.
                    iter = ((dkCollection) objVal).createIterator();
                    while (iter.more())
                    {
                        ddo = (dkDataObjectBase)(iter.next());
                        // elements of any other kind add the previously copied value again
                        if(ddo.protocol() == 5)
                        {
                            attVal = copyDDO((DKDDO)ddo);
                        }
                        else if(ddo.protocol() == 12)
                        {

                            // The blob copy gets a new pid on this datastore that keeps the
                            // source's object type, item id and part id. Only the fields set below
                            // are carried over.
                            srcblob = (DKBlobDL)ddo;
                            oldPid = ((DKPidXDODL)(srcblob.getPid()));
                            desblob = new DKBlobDL(_ds);

                            newPid = new DKPidXDODL();

                            newPid.setDatastoreType(_ds.datastoreType());
                            newPid.setDatastoreName(_ds.datastoreName());
                            newPid.setObjectType(srcblob.getObjectType());
                            newPid.setId(oldPid.getId());
                            newPid.setPartId(oldPid.getPartId());

                            desblob.setPid(newPid);
                            desblob.setRepType(srcblob.getRepType());
                            desblob.setContentClass(srcblob.getContentClass());
                            desblob.setAffiliatedType(srcblob.getAffiliatedType
                                ());
                            desblob.setSize(srcblob.getSize());
                            desblob.setCreatedTimestamp(
                                srcblob.getCreatedTimestamp());
                            desblob.setUpdatedTimestamp(
                                srcblob.getUpdatedTimestamp());
                            // Affiliated data is carried over only for affiliated type 8.
                            if (srcblob.getAffiliatedType() ==
                                    8)
                            {
                                desblob.setAffiliatedData
                                    (srcblob.getAffiliatedData());
                            }
                            desblob.setAffTocFlag(true);
                            attVal = desblob;
                        }
                        desColl.addElement(attVal);
                    }
                    if (IsitemType)
                    {
                        ((DKParts)desColl).setTracking(
                            true);
                    }
                    else 
                    {
                        ((DKFolder)desColl).setTracking(
                            true);
                    }
                
                    attVal = desColl;
                }
                else if(objVal instanceof dkDataObjectBase)
                {

                    ddo = (dkDataObjectBase)objVal;
                    attVal = copyDDO((DKDDO)ddo);
                }
                else if(objVal instanceof DKTime)
                {
                    // Date and time values are rebuilt through their string form, so the copy
                    // holds a separate object of equal value.
                    attVal = (DKTime.valueOf(((DKTime)objVal).toString()));
                }
                else if(objVal instanceof DKDate)
                {
                    attVal = (DKDate.valueOf(((DKDate)objVal).toString()));
                }
                else if(objVal instanceof DKTimestamp)
                {
                    attVal = (DKTimestamp.valueOf(((DKTimestamp)objVal).toString
                        ()));
                }
                else
                {
                    // All other values, such as strings and numbers, are shared with the source
                    // rather than copied.
                    attVal = objVal;
                }
                desddo.setData(dataIndex, attVal);
            }
        }
        return des;
    }

}
