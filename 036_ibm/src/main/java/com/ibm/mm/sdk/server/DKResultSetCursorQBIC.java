package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKConstantDL;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKDatastoreError;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdDL;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKPidQBIC;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.internal.PDynLoad;
import com.ibm.mm.sdk.internal.PParseTokenString;

import java.util.Vector;

public class DKResultSetCursorQBIC extends dkAbstractResultSetCursor
    implements DKConstantDL, DKMessageIdDL
{	
	private DKDatastoreQBIC _ds;
    private String _srchStr;
    private DKNVPair _params[];
    private String _strIndexName;
	private short   _sMaxRes;
	private short   _sTimeLimit;
 	private boolean _opened;       // state - open
 	private int     _session;
	private boolean _end;          // position - end
	private boolean _valid;        // state - valid
 	private int    _position;     // cursor position	
	private int     _lastFetched;  // position of the last fetched ddo
	private DKDDO    _ddo;          // last fetched ddo
	private boolean _content;      // is content retrieved?  
	private boolean _updatable;    // was query initialized with update set?
	private PDataStreamQBIC _dsObj;
	private Vector  _collection;
	private String _strQry;
    private short  _lang;
    private short  _ccsid;
    private int    _resultSize;
    private boolean _connected;
    private String  _cursorName;
    private boolean _multiIndex;
    private int     _indexHandle;
    private boolean _reset;
    private PDynLoad _dynLoad;

    static {
        // The native library must be loaded before any instance calls collectNative.
        System.loadLibrary("cmbdsdl81");
    }

 	/*	
	 *  DKResultSetCursorQBIC()
	 *
	 * @discussion Empty constructor
	 *
	 * @remarks 
	 */
    DKResultSetCursorQBIC() 
    {
    	super();
		_ds = null;
		_strQry = null;
		_connected =     false;
 		_opened =        false;       // state - open
		_updatable = false;
		_end =           true;        // position - end
		_valid =         false;	   // state - valid
 		_position =      0;           // cursor position   
    	_ddo =           null;
    	_lastFetched =   -1;          // last fetched ddo
       	_dsObj =          null;
		_collection =    null;
		_resultSize =    0;
		_dynLoad =	     null;

    }

	/*	
	 * DKResultSetCursorQBIC()
	 *
	 * @discussion A constructor
	 *
	 * @remarks 
	 */
	DKResultSetCursorQBIC(DKDatastoreQBIC ds, String qryStr, PDynLoad dynLoad)
        throws DKException, Exception
    {
	    int rc1;
		_dynLoad = dynLoad;
        _ds =               ds;
		_strQry =          qryStr;
		_connected = ds.isConnected();
	 	_updatable =        false;
	 	_ddo =               null;
	    _dsObj =               new PDataStreamQBIC(_ds);
	    // The API entry from the loader must be set on the stream before the native call uses it.
	    int m = _dynLoad.getApiEntryStruct();
	    _dsObj.setApiEntryStruct(m);
	    collectNative(_ds.getConnectRecord().getHandle(),qryStr,_dsObj); 
	    // A nonzero native return code becomes error 310 with the code appended. For example, a
	    // code of 5 gives the message followed by " [QBIC=5]".
	    if (( rc1 = _dsObj.getRC()) !=0) {
	    	String micsg1 = DKMessage.getMessage(310);
	    	String micsg2 = micsg1.concat(" [QBIC=").concat(String.valueOf(rc1)).concat("]");
	    	throw new DKDatastoreAccessError(micsg2,310,rc1); 
	    }  	    
	    // The cursor starts open, valid and before the first row, with the row count fixed from
	    // this call.
	    _collection =         _dsObj.collection();
		_resultSize =        _dsObj.getCount();
	 	_opened =              true;       // state - open
		_end =                 false;       // position - end
		_valid =               true;       // state - valid
		_position =           0;           // position   
		_lastFetched =        -1;          // lastly-fetched ddo
    }


	/*	
	 *  isScrollable()
	 *
	 * @discussion Returns this DKResultSetCursorQBIC object scrollable.
	 *
	 * @remarks 
	 */
    public boolean isScrollable()
        throws DKException, Exception
        {
        if (!isConnected()) {
          throw new DKDatastoreError(DKMessage.getMessage(310), 310);
        }
		if (!isValid()){
		    throw new DKUsageError(DKMessage.getMessage(336), 336);
		}
		// Always false for this cursor.
		return false;
    }

	/*	
	 * isUpdatable()
	 *
	 * @discussion Returns this DKResultSetCursor updatable.
	 *
	 * @remarks 
	 */
    public boolean isUpdatable()
        throws DKException, Exception
    {
        if (!isConnected()) {
          throw new DKDatastoreError(DKMessage.getMessage(310), 310);
        }
		if (!isValid()){
		    throw new DKUsageError(DKMessage.getMessage(336), 336);
		}
		// Nothing in this class sets _updatable to true, so the add, update and delete checks end
		// in error 340.
		return _updatable;
    }
	
	/*	
	 * isValid()
	 *
	 * @discussion Returns this DKResultSetCursor valid.
	 *
	 * @remarks 
	 */
    public boolean isValid()
        throws DKException, Exception
    {
        if (!isConnected()) {
          throw new DKDatastoreError(DKMessage.getMessage(310), 310);
        }        
		return _valid;
    }

	/*	
	 * isOpen()
	 *
	 * @discussion Returns this DKResultSetCursor open.
	 *
	 * @remarks 
	 */
    public boolean isOpen()
        throws DKException, Exception
    {
		if (!isConnected()) {
			throw new DKDatastoreError(DKMessage.getMessage(310), 310);
		}
		return _opened;
    }
    
	/*	
	 * isBegin()
	 *
	 * @discussion Returns this DKResultSetCursor at begin.
	 *
	 * @remarks 
	 */
    public boolean isBegin()
        throws DKException, Exception
    {
    	boolean begin = false;
        if (!isConnected()) {
         	throw new DKDatastoreError(DKMessage.getMessage(310), 310);
        }
		if (!isValid()){
		   	throw new DKUsageError(DKMessage.getMessage(336), 336);
		}
		if (_position == 0){
		   	begin = true;
		}
		return begin;
    }

	/*	
	 * isEnd()
	 *
	 * @discussion Returns this DKResultSetCursor at the end.
	 *
	 * @remarks 
	 */
    public boolean isEnd()
    	    throws DKException, Exception {
            if (!isConnected()) {
				throw new DKDatastoreError(DKMessage.getMessage(310), 310);
			}
			if (!isValid()){
				throw new DKUsageError(DKMessage.getMessage(336), 336);
			}
	        return _end;
    }
	
	/*	
	 * isInBetween()
	 *
	 * @discussion Returns this DKResultSetCursor at inbetween.
	 *
	 * @remarks 
	 */
    public boolean isInBetween()
        throws DKException, Exception
    {
    	boolean inBetw = false;
        if (!isConnected()) {
			throw new DKDatastoreError(DKMessage.getMessage(310), 310);
    	}
     	if (!isValid()){
			throw new DKUsageError(DKMessage.getMessage(336), 336);
		}    	
    	// True only when no row has been fetched at this position and the cursor is neither before
    	// the first row nor at the end.
    	if (_ddo == null && !isBegin() && !isEnd()){
    		inBetw = true;
    	}
        return inBetw;
    }

	/*	
	 * getPosition()
	 *
	 * @discussion Returns this DKResultSetCursor position.
	 *
	 * @remarks 
	 */
    public int getPosition()
    	    throws DKException, Exception
    {
		if (!isConnected()) {
			throw new DKDatastoreError(DKMessage.getMessage(310), 310);
        }
		if (!isValid()){
			throw new DKUsageError(DKMessage.getMessage(336), 336);
		}
        return _position;
    }

    
	/*	
	 * setPosition()
	 *
	 * @discussion Set this DKResultSetCursor position.
	 *
	 * @remarks 
	 */
    public void setPosition(int ctlOp, Object pos)
        throws DKException, Exception
    {
    	int lPos = 0;
        // Check if query is still connected
        if (!isConnected()) {
    	    throw new DKDatastoreError(DKMessage.getMessage(310), 310);	
        }
        // Check if in valid state
        if (!isValid()) {
            throw new DKUsageError(DKMessage.getMessage(336), 336);	
        }
        switch (ctlOp) {
            case 2 :   // move by an offset from the current position
                String misg = null;
                if (!(pos instanceof Integer)) {
                	throw new DKUsageError(DKMessage.getMessage(303), 303);
                }
                lPos = ((Integer) pos).intValue();
                lPos += _position;
                // Positions run from 0 (before the first row) through 1.._resultSize (rows) to
                // _resultSize+1 (end) and _resultSize+2 (invalid). With 3 results, position 4 sets
                // the end flag, 5 makes the cursor invalid, and 6 or more throws error 337. The
                // offset may be negative, but the result must stay in this range.
                if (lPos < 0 || lPos > (_resultSize + 2)) {
                	throw new DKUsageError(DKMessage.getMessage(337), 337);
                }
                _position = lPos;
                if (_position <= _resultSize) {
                	_end = false;
                } else if (_position == (_resultSize + 1)) {
		            _end = true;
		        } else if (_position == (_resultSize + 2)) {
		        	_valid = false;
		        }
            
                break;
            case 7 :   // move to the next row
            	_position++;
                // Same range as an offset move, without a lower check, since moving forward cannot
                // go below 0. From the end position, one more step makes the cursor invalid.
                if (_position > (_resultSize + 2)) {
                	throw new DKUsageError(DKMessage.getMessage(337), 337);
                } else if (_position == (_resultSize + 1)) {
		            _end = true;
		        } else if (_position == (_resultSize + 2)) {
		        	_valid = false;
		        }
        	    break;
             default:
            	throw new DKUsageError(DKMessage.getMessage(303), 303);
        }        
    }

	/*	
	 * setToNext()
	 *
	 * @discussion Set the cursor to next.
	 *
	 * @remarks 
	 */
    public void setToNext()
    	    throws DKException, Exception
    {
		if (!isConnected()) {
			throw new DKDatastoreError(DKMessage.getMessage(310), 310);
        }
		if (!isValid()){
		    throw new DKUsageError(DKMessage.getMessage(336), 336);
		}
	    setPosition(7, null);   // next row
    }

	/*	
	 * getDDO()
	 *
	 * @discussion Get a DDO based on position.
	 *
	 * @remarks 
	 */
    private DKDDO getDDO(int pos, boolean cp)     
    	throws DKException, Exception
    {
    	DKDDO retDDO = null;
    	DKDDO ddo = null;
        // Keeps the last fetched row in _ddo, so repeated reads at one position skip the
        // collection lookup. _lastFetched starts at -1 and is never a row position until a fetch
        // happens.
        if (pos != _lastFetched) {
			// Callers always pass _position, so this reads the same row as pos. The Vector index
			// is one less because row positions start at 1.
			ddo = (DKDDO) (_collection.elementAt(_position - 1));
			_ddo = ddo;
			_lastFetched = pos;
        }else{
         	ddo = _ddo;
        }       	
        if (_ddo != null) {
        	retDDO = ddo;
            // A copy lets the caller change the returned DDO without touching the cached _ddo that
            // later calls at this position return.
            if(cp){
            	retDDO = copyDDO(_ddo);
            }
        }
        return retDDO;
    }

	/*	
	 * copyDDO(DKDDO ddo)
	 *
	 * @discussion Make a copy of passed in DKDDO.
	 *
	 * @remarks 
	 */
	public DKDDO copyDDO(DKDDO ddo)
		throws DKException, Exception
	{
		DKDDO newDDO = null;
		DKDDO oldDDO = ddo;
		short sDataCnt = 0;
		short sPropCnt = 0;
		short pRData = 0;
		short pRProp = 0;
		short dProp = 0;
		Object prop2 = null;
		Object obj2 = null;
		if (oldDDO != null)  {
			// The empty pid string is replaced at once by the old DDO's pid object.
			String pid = "";
			newDDO = new DKDDO(_ds,pid);
			newDDO.setPidObject((DKPidQBIC)oldDDO.getPidObject());
			newDDO.setObjectType(oldDDO.getObjectType());
	        sPropCnt = oldDDO.propertyCount();
	        // Properties and data items are indexed from 1 up to and including the count.
	        for (dProp = 1; dProp <= sPropCnt ; dProp ++){
		        prop2 = oldDDO.getProperty(dProp);
		        newDDO.addProperty(oldDDO.getPropertyName(dProp),prop2);
	        }	        	
	        sDataCnt = oldDDO.dataCount();
	        for (short cP = 1; cP <= sDataCnt; ++cP) {
	            pRProp = oldDDO.dataPropertyCount(cP);
	            // Each data item is added before its properties and value, so index cP in the new
	            // DDO matches the same index in the old one.
	            newDDO.addData(oldDDO.getDataName(cP));
	            for (short dP = 1; dP <= pRProp; ++dP) {
	            	newDDO.addDataProperty(cP,oldDDO.getDataPropertyName(cP,dP),
	            					oldDDO.getDataProperty(cP,dP));
	            }
	            obj2 = oldDDO.getData(cP);
	            newDDO.setData(cP, obj2);
	        }			
		}
		return newDDO;
	}

	/*	
	 * fetchObject()
	 *
	 * @discussion Fetch a DKDDO from the data base.
	 *
	 * @remarks 
	 */
    public DKDDO fetchObject()
    	    throws DKException, Exception
    {
    	DKDDO ddo = null;
        if (!isConnected()) {
			throw new DKDatastoreError(DKMessage.getMessage(310), 310);
        }
		if (!isValid()){
			throw new DKUsageError(DKMessage.getMessage(336), 336);
		}
        // Position 0 (before the first row) and the end position have no row, so null is returned.
        if (!_end && _position > 0){
    	    ddo = getDDO(_position,true);	     	
        }
        return ddo;
    }

	/*	
	 * fetchNext()
	 *
	 * @discussion Fetch a DKDDO from the datbase.
	 *
	 * @remarks 
	 */
    public DKDDO fetchNext()
    	    throws DKException, Exception
    {
        DKDDO ddo = null;
        if (!isConnected()) {
			throw new DKDatastoreError(DKMessage.getMessage(310), 310);
        }
		if (!isValid()){
			throw new DKUsageError(DKMessage.getMessage(336), 336);
		}
        // The first call after the last row moves to the end position and returns null. A call
        // made while already at the end marks the cursor invalid, so any call after that throws
        // error 336.
        if (!_end) {
        	setToNext();
        	// The step that reaches the end position has no row, so nothing is fetched there.
        	if (_position <= _resultSize){
           	   ddo = getDDO(_position,true);
        	}
		}else{
			_valid = false;
		}
        return ddo;
    }

	/*	
	 * fetchNextN()
	 *
	 * @discussion Fetch up to n DKDDOs into the collection; n == 0 fetches all.
	 *
	 * @remarks 
	 */
    public boolean fetchNextN(int n, dkCollection rsSet)
    	    throws DKException, Exception
   	{
	    boolean ret = false;
	    boolean doneLoop = false;
	    DKDDO ddo = null;
	    int    i = 0;
	    if (!isConnected()) {
			throw new DKDatastoreError(DKMessage.getMessage(310), 310);
        }
		if (!isValid()){
			throw new DKUsageError(DKMessage.getMessage(336), 336);
		}
        if (rsSet == null){
			throw new DKUsageError(DKMessage.getMessage(303), 303);
        }
		if(n < 0){
			throw new DKUsageError(DKMessage.getMessage(303), 303);
       	}
        // With n == 0 the loop only stops on a null row, so the result is always false. It is true
        // only when n > 0 and n rows were added before the end.
        if (n == 0) {
            while (doneLoop == false) {
                ddo = fetchNext();
                if (ddo != null) {
                    rsSet.addElement(ddo);
                    ret = true;
                }else{
                	ret = false;
                	doneLoop = true;
                }
           	}
        }else{
	        while (i < n && doneLoop == false) {
	        	ddo = fetchNext();
	        	if (ddo != null){
		        	rsSet.addElement(ddo);
		        	ret =  true;
		        	i++;
	        	}else { 
	        		doneLoop = true;
	        		ret =  false;   
	        	}
	    	}
		}
    	return ret;
    }
    
	/**
	 * @discussion  fetchObjectByName() fetches data value of specified data name from DDO at the current DKResultSetCursor position.
	 * @param  String name  The data name to fetch.
	 * @return Object value  The data values fetched from DKResultSetCursor.
	 * @throws DKException
	 **/
    public Object fetchObjectByName(String name)
    	    throws DKException, Exception
    {
        Object obj = null;
        DKDDO ddo = null;
        Object ddoProp = null;
        Runtime r = Runtime.getRuntime();
        long freeMem;
        if (!isConnected()) {
			throw new DKDatastoreError(DKMessage.getMessage(310), 310);
        }
		if (!isValid()){
			throw new DKUsageError(DKMessage.getMessage(336), 336);
		}
        if (!_end && _position > 0){
			freeMem = r.freeMemory();
			// Below about 75000 free bytes, a collection and finalization run before the read.
			if (freeMem < 75000){
			    System.gc();
			    System.runFinalization();
			}
        	// No copy is made here, because only one data value is read from the cached row.
        	ddo = getDDO(_position,false);
           	obj = ddo.getDataByName(name);
		}
        ddo = null;
        return obj;
    }

    /**
     * Fetch the data value of the attribute name from the next row in the 
     * collection.
     * 
     * @param name  the name of the attribute to be fetched.
     * @return the data value of the attribute 
     */
    public Object fetchNextByName(String name)
    	throws DKException, Exception
    {
        Object obj = null;
        DKDDO ddo = null;
        Runtime r = Runtime.getRuntime();
        long freeMem;
        if (!isConnected()) {
			throw new DKDatastoreError(DKMessage.getMessage(310), 310);
        }
		if (!isValid()){
			throw new DKUsageError(DKMessage.getMessage(336), 336);
		}
        if (!_end) {
			freeMem = r.freeMemory();
			if (freeMem < 75000){
			    System.gc();
			    System.runFinalization();
			}
			setToNext();
			if (_position <= _resultSize){
				// The step that reaches the end position has no row, so obj stays null there.
				ddo = getDDO(_position,false);
		    	obj = ddo.getDataByName(name);
			}
        }else{
        	// A call made while already at the end marks the cursor invalid, as fetchNext does.
        	_valid = false;
        }
        ddo = null;
        return obj;
    }
	
    /**
     * Fetch the data values of the specified attribute for up to
     * rowSet following rows into the objArray.  If rowSet==0
     * data is fetched from all remaining rows.
     * <p>
     * If there are no more rows available returns false; otherwise returns true.
     *    
     * @param name  the name of the attribute to be fetched
     * @param rowSet   number of rows to fetched; if 0 all rows until end are fetched
     * @param objArray  the result array 
     * @return true  if objects fetched successfully; false if no more rows to fetch
     * @throws DKUsageError  if objArray is too small for the requested rows
     **/
    public boolean fetchNextNByName(String name, int rowSet, Object[] objArray)
    	    throws DKException, Exception
    {
		boolean ret = false;
		boolean moreData = false;
		DKDDO ddo;
        Object obj = null;
		int i = 0;
        int objLen = objArray.length;
        if (!isConnected()) {
			throw new DKDatastoreError(DKMessage.getMessage(310), 310);
        } 
		if (!isValid()){
			throw new DKUsageError(DKMessage.getMessage(336), 336);
		}
        if (rowSet == 0){
        	while(moreData == false){
        		// Room is checked after each fetch that found a row, so the array needs one slot
        		// per row left.
        		obj = fetchNextByName(name);
        		if (!isEnd()){
        			if(objLen <= i){
        				throw new DKUsageError(DKMessage.getMessage(303), 303);
        			}
        			objArray[i] = obj;
        			i++;
        			ret = true;
        		}else{
        		    ret = false;
        		    moreData = true;	
        		}
        	}
    	} else  {
  			// A positive rowSet must fit the whole array before any row is read. Otherwise nothing
  			// is fetched and error 303 is thrown.
  			if(objLen < rowSet){
    				throw new DKUsageError(DKMessage.getMessage(303), 303);	
    			}
	    	while(i < rowSet && moreData == false){
	    		obj = fetchNextByName(name);
	    		// This path stops on the end flag rather than on a null value, so a row whose
	    		// value is null is still stored and counted.
	    		if (isEnd()) {
	    			moreData = true;
	    			ret =  false;	
	    		}else{
	    			objArray[i] = obj;
	    			i++;
	    			ret = true;
	    		}
	    	}        
        }
		return ret;
    }	
 
	/*	
	 * cardinality()
	 *
	 * @discussion Get the number of rows in the rs set.
	 *
	 * @remarks 
	 */
	public int cardinality()        
		throws DKException, Exception
	{
		// The row count from the last constructor or open call; it is 0 before any results are
		// collected.
		return _resultSize;    
	}	
	
 	/**
 	 * <p>Moves forward through the result set and returns the first DKDDO
 	 * matching the search criteria, given as "name op value".
 	 *
 	 * @param  int searchCondition the search direction; only forward search is supported.
 	 * @param String searchCriteria
 	 * @return DKDDO the matching DKDDO, or null if none matches
	 * @throws DKException
	 * @throws DKUsageError if the attribute name is unknown or the search condition is not supported
 	 */
	public DKDDO findObject(int searchCondition, String searchCriteria)
    	throws DKException, Exception
	{
		DKDDO retDDO         = null;
		DKDDO retDDOOK       = null;
		DKDDO retDDO3        = null;		    
		DKDDO tmpDDO         = null;		    
	   	short dataId         = (short) 0;
		String strName       = null;
		String strOP         = null;
		String strValue	     = null;
		Object obj           = null;
		Integer intData2     = null;
		PParseTokenString ptk = new PParseTokenString();
		boolean finished     = false;
		boolean resolved     = false;
		String s             = null;
		int keepPos0         = 0;
		int keepPos          = 0;
		int tmpPos           = 0;
		int objHandle        = 0;
		int intData          = 0;
		int intValue         = 0;
		short shortValue     = 0;
		Short shortData2     = null;
		short shortData      = 0;
		boolean isInfinite   = false;	
		if (!isConnected()) {
			throw new DKDatastoreError(DKMessage.getMessage(310), 310);
        }
		if (!isValid()){
			throw new DKUsageError(DKMessage.getMessage(336), 336);
		}	    
		// The criteria string is split into name, operator and value, for example "size >= 10".
		// The operator must be one of ==, =, <>, >=, <=, > or <; any other operator matches no
		// row.
		ptk.setString(searchCriteria);
		strName = ptk.name();
		strOP = ptk.op();
		strValue = ptk.value();	
		switch (searchCondition) {
		    case 7:   // search forward
                // The search consumes the cursor. On a match it is left on the matching row; with
                // no match it ends at the end position, and a further fetch makes it invalid.
                while (finished == false) {
                    retDDO = fetchNext();
		            if (retDDO == null){
		                finished = true;
		            }else{
		                if (resolved == false) {
		            	    // The name is resolved once, on the first row, and the same data id is
		            	    // used for every later row. A dataId of 0 means the name is unknown,
		            	    // which raises error 338.
		            	    dataId = retDDO.dataId(strName);
    				        if (dataId == 0) {
    				            throw new DKUsageError(DKMessage.getMessage(338), 338);
				            }
				            resolved = true;
				        }
				        if (resolved == true){
		                // Rows with a null value never match. A value that is not a String,
		                // Integer or Short is also skipped without a match.
		                if(!retDDO.isNull(dataId)){
		                if (retDDO.getData(dataId) instanceof String){
		                	s = (String)retDDO.getData(dataId);
		                	if (strOP.equals("==")){
				        		if (strValue.equals(s)){
				        	    	finished = true;
				        	    	retDDOOK = retDDO;
				        		}				
				        	} else if (strOP.equals("=")) {
		                    	if (strValue.equals(s)){
		                    	    finished = true;
		                    	    retDDOOK = retDDO;
	        	        	    }
			            	} else if (strOP.equals("<>")) {
		                    	if (!strValue.equals(s)){
		                    	    finished = true;
		                    	    retDDOOK = retDDO;
				                }
			            	} else if (strOP.equals(">=")) {
		                    	if (strValue.equals(s)){
		                    	    finished = true;
		                    	    retDDOOK = retDDO;
				                }else if(s.compareTo(strValue)>0){
		                    	    finished = true;
		                    	    retDDOOK = retDDO;
				                }
			            	} else if (strOP.equals("<=")) {
		                    	if (strValue.equals(s)){
		                    	    finished = true;
		                    	    retDDOOK = retDDO;
				                }else if(s.compareTo(strValue)<0){
		                    	    finished = true;
		                    	    retDDOOK = retDDO;
				                }
			            	} else if (strOP.equals(">")) {
		                    	if (s.compareTo(strValue)>0 ){
		                    	    finished = true;
		                    	    retDDOOK = retDDO;
				                }
		                	} else if (strOP.equals("<")) {
		                    	if (s.compareTo(strValue)<0 ){
		                    	    finished = true;
		                    	    retDDOOK = retDDO;
				                }
			            	}
			            }else if (retDDO.getData(dataId) instanceof Integer){
			            	intData2 = (Integer) retDDO.getData(dataId);
			            	intData = intData2.intValue();
			            	// The search value is parsed as an int only when a row holds an
			            	// Integer. A non-numeric value then throws NumberFormatException from
			            	// inside the loop.
			            	intValue = intData2.valueOf(strValue).intValue();					
		                	if (strOP.equals("==")){
				        		if (intData == intValue){
				        	    	finished = true;
				        	    	retDDOOK = retDDO;
				        		}	
		                    } else if (strOP.equals("=")) {
		                    	if (intData == intValue){
		                    	    finished = true;
		                    	    retDDOOK = retDDO;
			        	        }
			            	} else if (strOP.equals("<>")) {
		                    	if (intData != intValue){
		                    	    finished = true;
		                    	    retDDOOK = retDDO;
			                    }
			            	} else if (strOP.equals(">=")) {
		                    	if (intData == intValue){
		                    	    finished = true;
		                    	    retDDOOK = retDDO;
			                    }else if(intData > intValue){
		                    	    finished = true;
		                    	    retDDOOK = retDDO;
			                    }
			            	} else if (strOP.equals("<=")) {
		                    	if (intData == intValue){
		                    	    finished = true;
		                    	    retDDOOK = retDDO;
			                    }else if(intData < intValue){
		                    	    finished = true;
		                    	    retDDOOK = retDDO;
			                    }
			            	} else if (strOP.equals(">")) {
		                    	if (intData > intValue){
		                    	    finished = true;
		                    	    retDDOOK = retDDO;
			                    }
		                    } else if (strOP.equals("<")) {
		                    	if (intData < intValue ){
		                    	    finished = true;
		                    	    retDDOOK = retDDO;
			                    }
			            	}				            
			       	    }else if (retDDO.getData(dataId) instanceof Short){
			       	        shortData2 = (Short) retDDO.getData(dataId);
			       	        shortData = shortData2.shortValue();
			       	        // Parsed as a short; a value outside the short range throws
			       	        // NumberFormatException.
			       	        shortValue = shortData2.valueOf(strValue).shortValue();
		                	if (strOP.equals("==")){
				        		if (shortData == shortValue){
				        	    	finished = true;
				        	    	retDDOOK = retDDO;
				        		}	
		                    } else if (strOP.equals("=")) {
		                    	if (shortData == shortValue){
		                    	    finished = true;
		                    	    retDDOOK = retDDO;
			                    }
			            	} else if (strOP.equals("<>")) {
		                    	if (shortData != shortValue){
		                    	    finished = true;
		                    	    retDDOOK = retDDO;
			                    }
				           	} else if (strOP.equals(">=")) {
		                    	if (shortData == shortValue){
		                    	    finished = true;
		                    	    retDDOOK = retDDO;
			                    }else if(shortData > shortValue){
		                    	    finished = true;
		                    	    retDDOOK = retDDO;
			                    }
			            	} else if (strOP.equals("<=")) {
		                    	if (shortData == shortValue){
		                    	    finished = true;
		                    	    retDDOOK = retDDO;
			                    }else if(shortData < shortValue){
		                    	    finished = true;
		                    	    retDDOOK = retDDO;
			                    }
			            	} else if (strOP.equals(">")) {
		                    	if (shortData > shortValue){
		                    	    finished = true;
		                    	    retDDOOK = retDDO;
			                    }
		                    } else if (strOP.equals("<")) {
		                    	if (shortData < shortValue ){
		                    	    finished = true;
		                    	    retDDOOK = retDDO;
			                    }
			            	}
			       	    }			   
				    }
                }
		    } 
                }
            break;                
            default:
                throw new DKUsageError(DKMessage.getMessage(303), 303);
       }
       return retDDOOK; 		        		    		    
	}
 
	/*	
	 * deleteObject()
	 *
	 * @discussion Delete the DKDDO.
	 *
	 * @remarks 
	 */
	 public void deleteObject()
		 throws DKException, Exception
	 {
	    if (!isConnected()) {
		    throw new DKDatastoreError(DKMessage.getMessage(310), 310);
	    }
		if (!isValid()){
			throw new DKUsageError(DKMessage.getMessage(336), 336);
		}		    
	    // Only checks are made here; no row is removed.
	    if (!isUpdatable()) {
	        throw new DKUsageError(DKMessage.getMessage(340), 340);
	    } 
	 }

	/*	
	 * updateObject(DKDDO ddo)
	 *
	 * @discussion Update the DKDDO.
	 *
	 * @remarks 
	 */
    public void updateObject(DKDDO ddo)
    	    throws DKException, Exception
    {
        if (!isConnected()) {
		    throw new DKDatastoreError(DKMessage.getMessage(310), 310);
	    }
		if (!isValid()){
			throw new DKUsageError(DKMessage.getMessage(336), 336);
		}		    
	    if (!isUpdatable()) {
	        throw new DKUsageError(DKMessage.getMessage(340), 340);
	    } 
	    // A null DDO is rejected only after the updatable check has passed.
	    if (ddo == null) {
	        throw new DKUsageError(DKMessage.getMessage(303), 303);
	    }
	    ddo.update();
    }

	/*	
	 * newObject()
	 *
	 * @discussion Create a new DKDDO.
	 *
	 * @remarks 
	 */
    public DKDDO newObject()
    	    throws DKException, Exception
    {
    	DKDDO ddo = null;
    	DKPidQBIC p =   new DKPidQBIC();
    	String dsType = null;
    	String dsName = null;
    	// The datastore type and name are read before the connection check, so these two calls run
    	// on a disconnected datastore as well.
    	dsType = _ds.datastoreType();
    	dsName = _ds.datastoreName();
        if (!isConnected()) {
			throw new DKDatastoreError(DKMessage.getMessage(310), 310);
        }
		if (!isValid()){
			throw new DKUsageError(DKMessage.getMessage(336), 336);
		}
        p.setDatastoreType(dsType);
        p.setDatastoreName(dsName);
        // The new DDO has an empty id and object type, and it is not tied to any row of this
        // result.
        p.setObjectType("");
        p.setId("");
		ddo = new DKDDO(_ds,p);
		ddo.setObjectType("");
        return ddo;
    }

	/*	
	 * addObject(DKDDO ddo)
	 *
	 * @discussion Add a DKDDO to the database.
	 *
	 * @remarks 
	 */
    public void addObject(DKDDO ddo)
    	    throws DKException, Exception
    {
        if (!isConnected()) {
			throw new DKDatastoreError(DKMessage.getMessage(310), 310);
        }
		if (!isValid()){
			throw new DKUsageError(DKMessage.getMessage(336), 336);
		}	    
	    if (!isUpdatable()) {
	        throw new DKUsageError(DKMessage.getMessage(340), 340);
	    } 
	    if (ddo == null) {
	        throw new DKUsageError(DKMessage.getMessage(303), 303);
	    }
	    ddo.add();	    
    }

	/*	
	 * open()
	 *
	 *
	 * @discussion Open a RS cursor.
	 *
	 * @remarks 
	 */
    public void open() 
    	throws DKException, Exception
    {
		int config =0;
    	int rc1 =0;
    	if (!isConnected()) {
			throw new DKDatastoreError(DKMessage.getMessage(310), 310);
        }
      	// Opening an already open cursor is rejected with error 336, so close must come first.
      	if (_opened) {
			throw new DKUsageError(DKMessage.getMessage(336), 336);
		}    	
		   	
		// When a collection exists, it is emptied and the existing data stream is reused.
		// Otherwise a new stream is made, and its collection is taken only after the native call.
		if (_collection == null){
			_dsObj =        new PDataStreamQBIC(_ds);
		}else{
 		    _collection.removeAllElements();
	    }	
		collectNative(_ds.getConnectRecord().getHandle(),_strQry,_dsObj); 
		rc1 =     _dsObj.getRC();
		// A nonzero return code leaves the cursor closed, with _opened still false.
		if (rc1 != 0) {
			throw new DKDatastoreError(DKMessage.getMessage(310), 310);
		}		
 	    if (_collection == null) _collection = _dsObj.collection(); 
	    _resultSize =   _dsObj.getCount();
	    _opened =              true;       // state - open
		_end =                 false;       // position - end
		_valid =               true;       // state - valid
		_position =              0;           // position   
		_lastFetched =         -1;
    }
    
	/*	
	 * close()
	 *
	 * @discussion Close a RS cursor.
	 *
	 * @remarks 
	 */
    public void close() 
    	throws DKException, Exception
    { 
		if (!_connected) {
			throw new DKDatastoreError(DKMessage.getMessage(310), 310);
		}
		// Closing a cursor that is not open is rejected with error 336.
		if (!_opened) {
			throw new DKUsageError(DKMessage.getMessage(336), 336);
		} 
		_opened =              false;       // state - open
		_position =             0;           // position   
		// After close the cursor is not valid, so every fetch and position call throws error 336
		// until open is called again.
		_end =                 false;       // position - end
		_ddo =                 null;
		_valid =               false;
		_lastFetched =         0;
		if (_collection != null) _collection.removeAllElements();
    }

	/*	
	 * void destroy() 
	 *
	 * @discussion Destroy the RS cursor.
	 *
	 * @remarks 
	 */ 
	public void destroy() 
	    throws DKException, Exception 
	{
        int flag = 1;
		String m2 = null;
		int i = 0;
		if (!_connected) {
			throw new DKDatastoreError(DKMessage.getMessage(310), 310);
		}	    
    	// Closes first so the collection is emptied before the stream is destroyed. After this,
    	// _ds is null and calls that use the datastore cannot succeed.
    	if (_opened) {
      		close();
   	    }
        _ds =                null;
        _params =            null; 
		_ddo =               null;
		_dsObj.destroy();
		_dsObj =             null;
		_collection =        null;
		_dynLoad=            null;
		_connected =        false;
	}
	
	/*	
	 * open()
	 *
	 *
	 * @discussion Open a RS cursor.
	 *
	 * @remarks 
	 */
    public void open(DKNVPair params[]) 
    	throws DKException, Exception
    {
        boolean rFlag = false;
        int j = 0;
        if (params != null) {
            j = 0;
            rFlag = false;
            // A non-null array must hold a pair named "End": the scan stops only there, and the
            // array is indexed past its length otherwise.
            while (rFlag == false) {
                if (params[j].getName().equals("End")) rFlag = true;
                j++;
            }
        }
        open();
    } 


	/*	
	 *
	 * isConnected()
	 *
	 *
	 * @discussion check if objet is connected to data store.
	 *
	 * @return Returns true if obj is connected to data store.
	 *
	 * @remarks 
	 */
	boolean isConnected() 
		throws Exception
	{
		// Asks the datastore each time and refreshes _connected. close and destroy read the cached
		// field instead, so they go by the last result of this check.
		_connected = _ds.isConnected();
		return _connected;
	}


	/*	
	 * datastoreName()
	 *
	 *
	 * @discussion Get datastore name.
	 *
	 * @return String datastore name.
	 *
	 * @remarks 
	 */
	public String datastoreName()  
		throws Exception
	{
		return _ds.datastoreName();
	}

    /**
     * Gets the type of the datastore for this object.
     * 
     * @return the datastore server type
     */
	public String datastoreType() 
		throws Exception 
	{
		return _ds.datastoreType();
	}

	/*	
	 * handle(int pos)
	 *
	 * @discussion Get the handle of the specified position.  Not implemented.
	 *
	 * @remarks 
	 */
	public DKHandle handle(int pos) 
		throws Exception 
	{
		// Always returns null.
		return null;
	}
	
	/*	
	 * handle(String name)
	 *
	 * @discussion Get the handle of the specified name.  Not implemented.
	 *
	 * @remarks 
	 */
	public DKHandle handle(String name) 
		throws Exception 
	{
		// Always returns null.
		return null;
	}
 	
	/**
	 * collectNative(int connhandle, String strQry, PDataStreamQBIC outputs)
	 *
	 * @discussion Runs the query and fills the data stream with the results.
	 *
	 * @remarks 
	 */
	native private void collectNative(int connhandle,String strQry,PDataStreamQBIC outputs);
}
