package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKCQExpr;
import com.ibm.mm.sdk.common.DKComponentTypeViewDefICM;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDDOBase;
import com.ibm.mm.sdk.common.DKDataObjectNotFound;
import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKDatastoreDefICM;
import com.ibm.mm.sdk.common.DKDatastoreError;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKItemTypeViewDefICM;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKPidICM;
import com.ibm.mm.sdk.common.DKQExpr;
import com.ibm.mm.sdk.common.DKQSubExpr;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.internal.PConnectHandleICM;
import com.ibm.mm.sdk.internal.PSpParmICM;
import com.ibm.mm.sdk.internal.ql.PExpressionHandlerICM;
import com.ibm.mm.sdk.internal.ql.PQueryEngineICM;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.DKLogMessageInserts;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.logtool.dkLog;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Vector;

/**
 * Forward-only result set cursor used to traverse the result of a
 * query against the datastore.
 */
public class DKResultSetCursorICM extends dkAbstractResultSetCursor
{
	/* Transaction manager */
	private PTxManagerICM _txMan = null;

	/* Datastore object that owns this  QueryResultCursor object. */
	private DKDatastoreICM _ds;
	private DKDatastoreDefICM _dsDef = null;
	private PConnectHandleICM _icmHandle;

  // Callback object, if any
  private PCallbackThreadICM  _callback = null;
  private PRetrieveCollItemICM  _icmRetriever = null;
  private PFedItemICM  _fedRetriever = null;

	/* Name assigned to this cursor by the datastore. */
	private String _cursorName;

	/* Statement used to execute the query. */
  private CallableStatement _cstmt;

	/* Result-set for the current query. */
  private ResultSet _rCursor;

	/* Query Engine parameters for creating the query string. */
	private String _xqpeStr;  // XQPE string
	private String _sqlStr;   // SQL string
	private String _orderStr; // Order by clause
	private PQueryEngineICM _queryEngine = null;

	private Vector _itemTypes;

	private boolean _opened;      // Cursor is opened
	private boolean _end;         // End of the results reached
	private boolean _cursorEnd;   // Read to the end of cursor
	private boolean _valid;       // False if neither opened, nor positioned on an object
	private boolean _updatable;   // Cursor is updatable
	private boolean _destroy;     // Cursor destroyed
	private boolean _prepare;     // boolean for 'prepare' option
	private boolean _doMapping  = false;

	private int     _position;    // Current position in cursor (how many times it was setToNext())
	private int     _maxResults   = 0;   // Maximum number of results in the cursor
	private int     _timeout      = 0;   // Query timeout passed to the search
	private int     _retrieveOption = 2;

	// Flag indicating if the retrieve-latest-version bit has to be added to the retrieve option
	private boolean _addLatestVersionOption = false;

	private DKNVPair[] _retrieveOptions = null;

	private static Class loggerClassCache;

	// Used for internal warnings and errors.	
		private static dkLog logger = DKLogAccessor.getInstance(
		((loggerClassCache == null) ? (loggerClassCache = classForName("com.ibm.mm.sdk.server.DKResultSetCursorICM")) : loggerClassCache)
		.getName()); 

  // DDO block
  private DKDDO[]   _ddos = null;
  private int       _ddoIx = -1;
  private int       _ddosInBlock = 0;
  private int       _blockSize = 50;
  private int       _optRows = 500;
  private int       _optLevel = -1;
  private int       _optX = -1;

  private DKCQExpr  _cqe = null;
  private DKQExpr   _qe  = null;
  private HashMap   _subExprMap = null;
  private int[]  _allItemTypeIds;
  private int[]  _allItemTypeViewIds;

  // Set the Query Optimization options flag
  private int _lQueryOptimizationFlag = -1;

	/**
	 * QueryResultCursorICM constructor. The query string is processed by the
	 * query engine and, unless the prepare option is set, the cursor is opened.
	 * @param         ds   The data store.
	 * @param         opts   The array of selected options.
	 * @param         query   The query string.
	 * @param         tMan   Transaction manager.
	 */
	DKResultSetCursorICM(DKDatastoreICM ds, DKNVPair[] opts, String query, PTxManagerICM tMan) throws DKException, Exception
	{
  Init(ds, opts, query, tMan);
	}

	// Constructor for a combined query expression
	DKResultSetCursorICM(DKDatastoreICM ds, DKCQExpr cqe, PTxManagerICM tMan) throws DKException, Exception
	{
  PExpressionHandlerICM exprHandler = new PExpressionHandlerICM(cqe, ds);
  _xqpeStr = exprHandler.toXQPE();
  _subExprMap = exprHandler.subExprMap();
  _cqe = cqe;
  _qe = cqe.getQueryExpr();
  DKNVPair[] opts = _qe.getOptionList();
  // Set before Init, so that setOptions adds the latest-version bit. A MAX_RESULTS option can
  // override the limit taken from the expression handler.
  _addLatestVersionOption = true;
  _doMapping = _cqe.isTranslation();
  _maxResults = exprHandler.maxResults();

  Init(ds, opts, _xqpeStr, tMan);
	}

	/**
	 * QueryResultCursorICM constructor using the transaction manager of the data store.
	 * @param         ds   The data store.
	 * @param         opts   The array of selected options.
	 * @param         xqpeQueryStr  The XQPE query string.
	 */
	public DKResultSetCursorICM(DKDatastoreICM ds, DKNVPair[] opts, String xqpeQueryStr) throws DKException, Exception
	{
  Init(ds, opts, xqpeQueryStr, ds.txManager());
	}

	/**
	 * Common QueryResultCursorICM constructor.
	 * @param     ds        The data store.
	 * @param     opts      The array of selected options.
	 * @param     query     The query string.
	 * @param     tMan      The transaction manager.
	 */
	void Init(DKDatastoreICM ds, DKNVPair[] opts, String query, PTxManagerICM tMan) throws DKException, Exception
	{
			if (logger.isEnabled_trace_entry_exit()) {
		 		logger.trace_entry_exit(
		 		" + DkResultSetCursor.init() ds:" + _ds + " Thread: " + Thread.currentThread().getName());
			}

      // 0 asks addRemoveCursor to add the cursor; destroy passes 1 to remove it.
      int lAdd = 0;        // add to datastore list

      _ds          = ds;
      _dsDef       = (DKDatastoreDefICM)_ds.datastoreDef();
      _icmHandle   = (PConnectHandleICM)_ds.handle("DSICM").handle();
			_txMan       = tMan;
			_opened      = false;
			_end         = false;
			_cursorEnd   = false;
			_valid       = false;
			_updatable   = false;
			_destroy     = false;
			_prepare     = false;
			_position    = 0;
			_retrieveOption = 2;
      _ddos        = null;
      _ddoIx       = -1;

			// Set the types of search arguments and search options
			setOptions(opts);

      // create and prime query engine
      _queryEngine = new PQueryEngineICM(_ds);
      // The optimization flag comes from setOptions, so this must run after setOptions and before
      // process().
      _queryEngine.setOptimizationLevel(_lQueryOptimizationFlag);

      // process XQPE string
      _xqpeStr = query;
      _sqlStr = _queryEngine.process(_xqpeStr);

      // Limit size of SQL statement to 65000 characters
      if (_sqlStr.length() > 65000) {
        throw new DKUsageError( DKMessageICM.getMessage( 7146 ), 7146 );
      }

			_orderStr = _queryEngine.getOrderByString();

			// Get the item types from the query
			_itemTypes = _queryEngine.getResultItemTypes();

			// Check if the cursor is updatable
			if (((Integer)_ds.getOption(60)).intValue()
  			  == 62)
				_updatable = true;

			// Query the server for the cursor
			if (!_prepare) {
				// The cursor is opened before it is added to the pool, so a failed open leaves it
				// unregistered.
				open();
			}

			// Add the query cursor to datastore pool
			_cursorName = _ds.addRemoveCursor(this, lAdd);

			if (logger.isEnabled_trace_entry_exit()) {
		 		logger.trace_entry_exit(
		 		" - DkResultSetCursor.init() ds:" + _ds + " Thread: " + Thread.currentThread().getName());
			}
	}

	/**
	 * Check if the cursor is scrollable.
	 * @return Always false; the cursor is forward only.
	 * @exception com.ibm.mm.sdk.common.DKException
	 */
	public boolean isScrollable() throws DKException, Exception
	{
	 	if (isConnected() == false) {
			/* Datastore is not yet connected. */
			throw new DKDatastoreError(
				DKMessage.getMessage(310),
				310);
	 	}

		if (isValid() == false) {
			/* Result-set cursor is not opened or closed. */
			throw new DKUsageError(
				DKMessage.getMessage(336),
				336);
		}

		return false;
	}

	/**
	 * Check if the cursor is updatable.
	 * @return True if the cursor is updatable; otherwise, return false.
	 * @exception com.ibm.mm.sdk.common.DKException
	 */
	public boolean isUpdatable() throws DKException, Exception
	{
	 	if (isConnected() == false) {
			/* Datastore is not yet connected. */
			throw new DKDatastoreError(
				DKMessage.getMessage(310),
				310);
	 	}

		if (isValid() == false) {
			/* Result-set cursor is not opened. */
			throw new DKUsageError(
				DKMessage.getMessage(336),
				336);
		}

		return _updatable;
	}

	/**
	 * Return if the cursor is valid (open and on an object or closed).
	 * @return True if the cursor is valid, otherwise result set cursor is
	 * not opened.
	 * @exception com.ibm.mm.sdk.common.DKException
	 */
	public boolean isValid() throws DKException, Exception
 	{
	 	if (isConnected() == false) {
			/* Datastore is not yet connected. */
			throw new DKDatastoreError(
				DKMessage.getMessage(310),
				310);
	 	}

		return _valid;
	}

	/**
	 * Return true if the result set is opened
	 * @return True if opened.
	 * @exception com.ibm.mm.sdk.common.DKException
	 */
 	public boolean isOpen() throws DKException, Exception
 	{
	 	if (isConnected() == false) {
			/* Datastore is not yet connected. */
			throw new DKDatastoreError(
				DKMessage.getMessage(310),
				310);
	 	}

		return _opened;
 	}

	/**
	 * Returns true if the result set is at the "begin" or beginning-of-file position.
	 * @return True if at 'begin'.
	 * @exception com.ibm.mm.sdk.common.DKException
	 */
	public boolean isBegin() throws DKException, Exception
	{
	 	if (isConnected() == false) {
			/* Datastore is not yet connected. */
			throw new DKDatastoreError(
				DKMessage.getMessage(310),
				310);
	 	}

		if (isValid() == false) {
			/* Result-set cursor is not opened. */
			throw new DKUsageError(
				DKMessage.getMessage(336),
				336);
		}

		if (_position == 0) {
			/* Cursor is positioned at beginning-of-file. */
			return true;
		}
		else {
			/* Cursor is not positioned at beginning-of-file. */
			return false;
		}
	}

	/**
	 * Return true if the result set is at the "end" or end-of-file position.
	 * @return True if at end.
	 * @exception com.ibm.mm.sdk.common.DKException
	 */
	public boolean isEnd() throws DKException, Exception
	{
	 	if (isConnected() == false) {
			/* Datastore is not yet connected. */
			throw new DKDatastoreError(
				DKMessage.getMessage(310),
				310);
	 	}

		return _end;
 	}

	/**
	 * Returns true if the result set is at an object (not begin or end).
	 * @return True if at an object.
	 * @exception com.ibm.mm.sdk.common.DKException
	 */
	public boolean isInBetween() throws DKException, Exception
	{
	 	if (isConnected() == false) {
			/* Datastore is not yet connected. */
			throw new DKDatastoreError(
				DKMessage.getMessage(310),
				310);
	 	}

		if (isValid() == false) {
			/* Result-set cursor is not opened. */
			throw new DKUsageError(
				DKMessage.getMessage(336),
				336);
		}

		// _ddoIx is -1 both before the first move and once the end is reached.
		if (_ddoIx == -1)
			return false;
		return (isBegin() || isEnd()) ? false : true;
  }

	/**
	 * Get the position of the cursor.
	 * @return The position of the query result cursor.
	 * @exception com.ibm.mm.sdk.common.DKException
	 */
	public int getPosition() throws DKException, Exception
	{
	 	if (isConnected() == false) {
			/* Datastore is not yet connected. */
			throw new DKDatastoreError(
				DKMessage.getMessage(310),
				310);
	 	}

		if (isValid() == false) {
			/* Result-set cursor is not opened. */
			throw new DKUsageError(
				DKMessage.getMessage(336),
				336);
		}

		return _position;
	}

	/**
	 * Set the object-found position of the cursor, either "next" or "absolute".
	 * <p>One of the following types of positionInfo argument must be sent:
	 * <ul>
	 * <li>2 (absolute)
	 * <li>7 (next)
	 * </ul>
	 *
	 * <p>The type of the second arguments depends on the value of the first argument (current cursor position):
	 * <ul>
	 * <li>absolute: Object containing the number of steps to move forward from the current cursor
	 *     position.  It must be a nonnegative number, return invalid cursor if out of range.
	 * <li>next: Null
	 * </ul>
	 * @param posFlag Move type for the cursor: 2 (absolute) or 7 (next).
	 * @param posInfo Depending on the posFlag, it could be absolute value, or null
	 * @exception com.ibm.mm.sdk.common.DKException
	 */
	public void setPosition(int posFlag, Object posInfo) throws DKException, Exception
	{
	 	Object absInfo = null;
    int position = 0;

	 	if (isConnected() == false) {
			/* Datastore is not yet connected. */
			throw new DKDatastoreError(
				DKMessage.getMessage(310),
				310);
	 	}

		if (isValid() == false) {
			/* Result-set cursor is not opened. */
			throw new DKUsageError(
				DKMessage.getMessage(336),
				336);
		}

		switch(posFlag) {
			case 2:
				/* Get the absolute information for setting the cursor to the specified position. */
				if (posInfo instanceof Integer) {
					absInfo = posInfo;
				}
				else {
					throw new DKUsageError(
					DKMessage.getMessage(303),
					303);
				}

				position = ((Integer)absInfo).intValue();
				if (position < 0) {
		  		throw new DKUsageError(
					DKMessage.getMessage(337),
					337);
				}
				// Absolute positioning moves forward from the current position, not from the
				// start. At position 3, a value of 2 ends at position 5, and 0 does not move.
				for (int i = 1 ; i <= position ; i++)
	  			setToNext();
        break;

			case 7:
				setToNext();
        break;

			default:
			/* Invalid argument passed in. */
			throw new DKUsageError(
		  	DKMessage.getMessage(303),
		  	303);
		}
	}

  /**
   * Moves the position to the next object and retrieves it.  If the current position is
   * anywhere but the end, then setToNext moves the position to the next results object in
   * the cursor.  The next results object is then retrieved.  Objects are retrieved in blocks.
   * @exception com.ibm.mm.sdk.common.DKException
   */
	public void setToNext() throws DKException, Exception {

 		boolean retrieved_flag = false;
		DKDDO ddo;

  	if (logger.isEnabled_trace_entry_exit()) {
   		logger.trace_entry_exit(
   		" + DkResultSetCursor.setToNext() ds:" + _ds + " Thread: " + Thread.currentThread().getName());
  	}

  	if (isConnected() == false) {
     	// Datastore is not yet connected.
     	throw new DKDatastoreError(
      	DKMessage.getMessage(310),
      	310);
  	}

  	if (isValid() == false) {
     	// Result-set cursor is not opened.
     	throw new DKUsageError(
      	DKMessage.getMessage(336),
      	336);
  	}

    // _position is 0 only before the first move, so the first call primes the block. _ddoIx is set
    // back to -1 so that the first increment in the loop lands on index 0.
    if (isBegin()) { // Load a block of DDOs & advance the position
      loadDDOBlock(); // Prime the block
      _ddoIx = -1;
    }

    // A call made while already at the end invalidates the cursor. After that, every method that
    // checks isValid throws message 336.
    if (isEnd()) {
      // setToNext was issued with EOF current position.  Request not processed.
      _valid = false;
      return;
    }

    // Set the position variable
    _position++;

    // Past the maximum number of results, the result set is at EOF
    if (_maxResults > 0 && _position > _maxResults) {
      // The position is counted before this check. With _maxResults 10, the eleventh call sets
      // _end and leaves the position at 11.
      _end = true;
      _ddoIx = -1;
      return;
    }

    // Objects whose retrieve did not succeed are skipped inside this one call, so the position
    // counts only returned objects.
    while (!retrieved_flag && !_end) {
      _ddoIx++;

      // Downloads the next block of DDOs and retrieves them
      if (_ddoIx >= _ddosInBlock) {
        // loadDDOBlock resets _ddoIx to 0 for a filled block, or to -1 when no rows remain.
        loadDDOBlock();
      }

      // See if the end of the cursor was reached
      if (_ddoIx == -1) {
        // End of the query results has been reached
        _end = true;
      }

      if (_end) {
        continue;
      }

      ddo = currentDDO();
      // If retrieving ID or no attrs, any stored ddo may be returned
      if (_retrieveOption == 4 ||
          _retrieveOption == 0 ) {
        // For these two options retrieveBlock does no retrieve, so the stored DDOs are used as
        // they are.
        retrieved_flag = true;
      }
      else {
        // Each DDO must carry a "last_operation" property holding a DKNVPair. Only a value of
        // "SUCCESS" counts as retrieved.
        retrieved_flag = (
          ((DKNVPair)ddo.getPropertyByName("last_operation")).getValue()
           .equals("SUCCESS") );
      }

      if (!retrieved_flag) {
        if (logger.isEnabled_info()) {
          logger.info("  Item returned by query but not retrieved: (" +
            ddo.getPid() + ")");
        } // if
      } // if
    } // while

  	if (logger.isEnabled_trace_entry_exit()) {
   		logger.trace_entry_exit(
   	  " - DkResultSetCursor.setToNext() ds:" + _ds + " Thread: " + Thread.currentThread().getName());
   	}
	}

	/**
	 * Prepare the cursor to fetch an object.
	 * @exception com.ibm.mm.sdk.common.DKException
	 */
	private void preFetchObject() throws DKException, Exception
	{
		if (isConnected() == false) {
			/* Datastore is not yet connected. */
			throw new DKDatastoreError(
				DKMessage.getMessage(310),
				310);
		}

		if (isValid() == false) {
			/* Result-set cursor is not opened. */
			throw new DKUsageError(
				DKMessage.getMessage(336),
				336);
		}
	}

	/**
	 * Fetch the DDO object specified at the current cursor position.
	 * @return The object found, or null if at beginning or end, or if not found.
	 * @exception com.ibm.mm.sdk.common.DKException
	 */
	public DKDDO fetchObject() throws DKException, Exception
	{
  	DKDDO ddo = null;

  	// At the beginning or the end this returns null without checking the connection.
  	if (!_end && _position > 0) { // won't retrieve next item if at EOF or BOF
   		// Preparation for fetching
  		preFetchObject();
   		ddo = currentDDO();
  	}
    
  	return ddo;
	}

	/**
	 * Set the position to the next object and fetch the object.
	 * @return The object found, or null if not found.
	 * @exception com.ibm.mm.sdk.common.DKException
	 */
	public DKDDO fetchNext() throws DKException, Exception {
  	DKDDO ddo = null;

  	// Preparation for fetching
  	preFetchObject();

  	// Set the position to the next object
   	setToNext();

   	// Get the DDO associate with new setPosition.
   	ddo = currentDDO();

   	return (ddo);
	}

	/**
	 * Set the position to the next N objects using prefetch.
	 * If n is 0 then fetch all objects in the cursor.
	 * @param      n   The number of objects to fetch.
	 * @param      collection   The collection of objects to be fetched.
	 * @return  True if the operation returned sucessfully, false if no objects are found.
	 */
	public boolean fetchNextN(int n, dkCollection collection) throws DKException, Exception
  {
    boolean return_flag = false;
    boolean last_iteration_flag = false;
  	DKDDO ddo = null;
    Object retrieveThread = null;

  	if (isConnected() == false) {
   		/* Datastore is not yet connected. */
   		throw new DKDatastoreError(DKMessage.getMessage(310), 310);
  	}
  	
  	if (isValid() == false) {
   		/* Result-set cursor is not opened. */
   		throw new DKUsageError(DKMessage.getMessage(336), 336);
  	}
  	
  	if (collection == null) {
   		/* Missing the collection sent in from client app. */
   		throw new DKUsageError(DKMessage.getMessage(303), 303);
  	}
  	
    // Remembered so that retrieveBlock can switch datastore actions on the callback thread on and
    // off.
    retrieveThread = Thread.currentThread();

    // Set callback object, if any
    if (retrieveThread instanceof PCallbackThreadICM) {
      _callback = (PCallbackThreadICM)retrieveThread;
    }
    
  	// The result is true only when the last fetch found an object. Reaching the end returns false
  	// even if some objects were added, and a negative n returns false without fetching.
  	if (n == 0) {            // fetch all items
  		while (!last_iteration_flag) {
    		// Get the next object
    		ddo = fetchNext();
    		
    		if (ddo != null) {     // ddo was found
      		collection.addElement(ddo);
      		return_flag = true;
    		}
    		else {           // ddo was not found, return False
      		last_iteration_flag = true;
      		return_flag = false;
    		}
  		}
  	}
  	else {               // fetch n items
    	for ( int i = 0 ; i < n &&  !last_iteration_flag;  i++ ) {
     		// Get the next object
      	ddo = fetchNext();
      	
      	if (ddo != null) {     // ddo was found
        	collection.addElement(ddo);
        	return_flag = true;
      	}
      	else {           // ddo was not found, return False
        	last_iteration_flag = true;
        	return_flag = false;
      	}
  		}
  	}
  	
  	return return_flag;
	}

	/**
	 * Fetch the object specified at the current cursor position by
	 * its name.
	 * @param attrName Attribute name
	 * @return  The value of the named attribute, or null if at the
   * beginning or end, or if not found.
	 * @exception com.ibm.mm.sdk.common.DKException
	 */
	public Object fetchObjectByName(String attrName) throws DKException, Exception
	{
  	Object obj_value = null;
  	DKDDOBase ddo;

  	if (!_end && _position > 0) { // won't retrieve next item if at EOF or BOF
    	// Preparation for fetching
   		preFetchObject();

   		ddo = currentDDO();
      if (ddo != null) {
        obj_value = ddo.getDataByName(attrName);
      }
  	}

  	return obj_value;
	}

	/**
	 * Set the postion to the next object and fetch the object
	 * specified by its name.  Returns null if not found.
	 * @param  attrName Attribute name
	 * @return  The value of the named attribute if found, or null if not found.
	 * @exception com.ibm.mm.sdk.common.DKException
	 */
	public Object fetchNextByName(String attrName) throws DKException, Exception
  {
  	Object obj_value = null;
  	DKDDOBase ddo;

  	// Preparation for fetching
  	preFetchObject();

  	// Set the position to the next object
   	setToNext();

   	// Get the named attribute data from DDO associate with new setPosition.
   	ddo = currentDDO();
    if (ddo != null) {
      obj_value = ddo.getDataByName(attrName);
    }

   	return (obj_value);
	}

	/**
	 * Set the position to the next N objects and fetch the data specified
	 * by the 2nd the parameter.  If n is 0 then fetch all
	 * objects in the cursor.
	 * @param      n   The number of objects to fetch.
	 * @param      attrName   Name of the attribute to fetch.
	 * @param      obj_value   collection of object to be fetched.
	 * @return  True if the operation returned sucessfully,
   * false if no objects are found.
	 * @exception com.ibm.mm.sdk.common.DKException
	 */
	public boolean fetchNextNByName(String attrName, int n,
                         Object[] obj_value) throws DKException, Exception
  {
    boolean return_flag = false;
    boolean last_iteration_flag = false;
    Object obj = null;
    int ix = 0;
    int maxix = obj_value.length;

  	if (isConnected() == false) {
   		/* Datastore is not yet connected. */
   		throw new DKDatastoreError(DKMessage.getMessage(310), 310);
  	}
    
  	if (isValid() == false) {
   		/* Result-set cursor is not opened. */
   		throw new DKUsageError(DKMessage.getMessage(336), 336);
  	}
    
  	if (n == 0) { // fetch all items
  		while (!last_iteration_flag) {

    		// Capacity is checked before each fetch. A full array throws message 303 before the
    		// cursor moves again.
    		if (maxix <= ix) { 
      		throw new DKUsageError(DKMessage.getMessage(303), 303);
    		}
     		
    		obj = fetchNextByName(attrName);
        
    		if (!isEnd()) { // ddo was found
      		obj_value[ix++] = obj;
      		return_flag = true;
    		}
    		else { // ddo was not found, return False
      		last_iteration_flag = true;
      		return_flag = false;
    		}
  		}
  	}
  	else { // fetch n items
      // The array must hold at least n values. End of results is detected with isEnd, so a null
      // attribute value of a found object is stored as null.
      if (maxix < n) { 
        throw new DKUsageError(DKMessage.getMessage(303), 303);
      }
      
    	for ( int i = 0 ; i < n &&  !last_iteration_flag;  i++ ) {
     		// Get the next object
      	obj = fetchNextByName(attrName);
        
      	// at end of file, stop and return false; the array elements up to
      	// that point are filled
      	if (isEnd()) {
        	last_iteration_flag = true;
        	return_flag = false;
      	}
      	else {
        	obj_value[ix] = obj;
        	return_flag = true;
      	}
      	ix++;
  		}
  	}

  	return return_flag;
	}

	/**
	 * Not supported; always throws a DKUsageError.
	 * @param  flags The search criteria.
	 * @param  findVar The search value.
	 * @exception com.ibm.mm.sdk.common.DKException
   */
	public DKDDO findObject(int flags, String findVar)
		throws DKException, Exception
	{
		throw new DKUsageError(DKMessage.getMessage(341) + getClass().getName() + ".findObject ", 341);
	}

	/**
	 * Delete the current object.
	 * @exception com.ibm.mm.sdk.common.DKException
	 */
	public void deleteObject() throws DKException, Exception {

   	if (isConnected() == false) {
     	/* Datastore is not yet connected. */
     	throw new DKDatastoreError(
      	DKMessage.getMessage(310),
      	310);
   	}

		if (isValid() == false) {
			/* Result-set cursor is not opened. */
			throw new DKUsageError(
				DKMessage.getMessage(336),
				336);
		}

		if (isUpdatable() == false) {
			/* Result-set cursor is not updatable. */
			throw new DKUsageError(
				DKMessage.getMessage(340),
				340);
		}

    DKDDO ddo = currentDDO();
    if (ddo == null) {
      throw new DKUsageError(DKMessage.getMessage(441), 441);
    }
   	ddo.del();
    // The block slot is cleared, so fetchObject then returns null at this position and a second
    // delete throws message 441.
    _ddos[_ddoIx] = null;
	}

	/**
	 * Save the changes made to the ddo.
	 * @param  ddo The object to be updated.
	 * @exception com.ibm.mm.sdk.common.DKException
	 */
	public void updateObject(DKDDO ddo)	throws DKException, Exception
	{
   	if (isConnected() == false) {
     	/* Datastore is not yet connected. */
     	throw new DKDatastoreError(
      	DKMessage.getMessage(310),
      	310);
   	}

		if (isValid() == false) {
			/* Result-set cursor is not opened. */
			throw new DKUsageError(
				DKMessage.getMessage(336),
				336);
		}

		if (isUpdatable() == false) {
			/* Result-set cursor is not updatable. */
			throw new DKUsageError(
				DKMessage.getMessage(340),
				340);
		}

		if (ddo == null) {
			/* Missing the ddo sent in from client app. */
			throw new DKUsageError(
				DKMessage.getMessage(303),
				303);
		}

		ddo.update();
	}

	/**
	 * Add the ddo to the datastore.
	 * @param  ddo The object to be added.
	 * @exception com.ibm.mm.sdk.common.DKException
	 */
	public void addObject(DKDDO ddo) throws DKException, Exception
	{
 	  if (isConnected() == false) {
     	/* Datastore is not yet connected. */
     	throw new DKDatastoreError(
      DKMessage.getMessage(310),
      310);
   	}

		if (isValid() == false) {
			/* Result-set cursor is not opened. */
			throw new DKUsageError(
				DKMessage.getMessage(336),
				336);
		}

		if (isUpdatable() == false) {
			/* Result-set cursor is not updatable. */
			throw new DKUsageError(
				DKMessage.getMessage(340),
				340);
		}

		if (ddo == null) {
			/* Missing the ddo sent in from client app. */
			throw new DKUsageError(
				DKMessage.getMessage(303),
				303);
		}

		ddo.add();
	}

  /**
   * Prepares and calls the ICMSEARCH stored procedure for the query.
   */
  private final void prepareAndExecuteSp() throws DKUsageError, SQLException, Exception
  {
    if (logger.isEnabled_trace_entry_exit()) {
      logger.trace_entry_exit(" + DkResultSetCursor.prepareAndExecuteSp() ds:"
        + _ds + " Thread: " + Thread.currentThread().getName());
    }

    int query_option_num = 42;   // Query option parameter

    Integer datastore_no = new Integer(0);

    int retrieve_latest_version_flag = 0;

    String sp = "Call ICMSEARCH(?,?,?,?,?,?,?,?,?,?,?,?,?)";

    // Get the native connection handle
    Connection conn = _txMan.connection();

    if (logger.isEnabled_debug()) {
      logger.debug("  Connection: [" + conn + "]\n" +
        "    ds:" + _ds + " Thread: " + Thread.currentThread().getName() );
    }
    // Prepare the stored procedure call
    _cstmt = conn.prepareCall(sp);

    // Create the parameter helper
    PSpParmICM parm = new PSpParmICM(_cstmt, _icmHandle, true);

    // Set the search query parameters
    parm.store((short)96, datastore_no);
    parm.store((short)90, _maxResults);
    parm.store((short)91, _timeout);
    parm.store((short)127, _orderStr);
    parm.store((short)163, _xqpeStr);

    // Check retrieve option for retrieve latest version options
    if ((_retrieveOption & 0x100) != 0)
    {
      retrieve_latest_version_flag = 1;
      // The latest-version bit is passed to the stored procedure as its own flag and then cleared
      // from _retrieveOption. Without this, the later tests for retrieve option 4 or 0 would not
      // match.
      _retrieveOption &= ~0x100;
    }
    parm.store((short)172, (short)retrieve_latest_version_flag);

    parm.store((short)90, _optRows);
    parm.store((short)91, _optLevel);
    parm.store((short)91, _optX);

    // Query parts and type info are stored after the search and optimizer parameters.
    addQueryToParm(parm);

    // Set the query option number
    _cstmt.setInt(10, query_option_num);

    // Store the sql query string
    String sql = _sqlStr;
    // Parameters 10 and 11 are set on the statement directly, and the lob parameters start at 12.
    _cstmt.setString(11, sql);

    // Set the lob parameters
    parm.setLobParameters(12);

    // Call the search procedure
    boolean call_result = _ds.callSP(parm);

    // On failure the statement is closed and set to null before the error is thrown, so a later
    // open() runs the stored procedure again.
    if (!call_result || parm.returnCode() != 0) {
      // close the statement
      try { _cstmt.close(); } catch (Exception e) {}
      _cstmt = null;
      throwSQLException(call_result, parm);
    }

		if (logger.isEnabled_trace_entry_exit()) {
		  logger.trace_entry_exit(" - DkResultSetCursor.prepareAndExecuteSp() ds:"
			  + _ds + " Thread: " + Thread.currentThread().getName());
		}
  }

  private final void addQueryToParm(PSpParmICM parm)
    throws DKException, Exception
  {
    // Main sql query string, stored after the query parts
    String sql = _sqlStr;

    // Store the query parts
    PQueryEngineICM.QueryPart[] queryParts = _queryEngine.getQueryParts();
    PQueryEngineICM.QueryPart querypart = null;
    int query_parts_count = queryParts.length;
    int query_part_ix = 0;

    // set how many query parts total
    parm.store((short)165, query_parts_count);

    // If we are going to match returned items to our item type info
    if (_queryEngine.getSendAllItemTypes()) {
      // Get types info
      getAllItemTypeInfo();

      // The two id arrays run in parallel. Entry i pairs an item type id with the id of its item
      // type view.
      int type_count = _allItemTypeIds.length;

      parm.store((short)114, type_count);
      for (query_part_ix = 0; query_part_ix < type_count; query_part_ix++ ) {
        parm.store((short)55,
           _allItemTypeIds[query_part_ix]);
        parm.store((short)138,
           _allItemTypeViewIds[query_part_ix]);
      } // for
    }
    else { // Not sending type info
      // query_part_ix is still 0 here, so a type count of 0 is stored.
      parm.store((short)114, query_part_ix);
    }

    for (query_part_ix = 0; query_part_ix < query_parts_count; query_part_ix++) {
      querypart = queryParts[query_part_ix];

      // Store query part data
      parm.store((short)166, querypart._query);
      if (querypart._marker != null) {
        parm.store((short)170, querypart._marker._tableAlias);
        parm.store((short)167, querypart._marker._itemIdColumn);
        parm.store((short)168, querypart._marker._itemTypeIdColumn);
        parm.store((short)169, querypart._marker._versionIdColumn);
        parm.store((short)171, querypart._marker._hasACL);
        parm.store((short)55, querypart._marker._itemTypeId);
        parm.store((short)138, querypart._marker._itemTypeViewId);
      }
    }

    // The query part strings are set before the main query string
    parm.store((short)166, sql);
  }

  private final void getAllItemTypeInfo() throws DKException, Exception
  {
    dkCollection          itemTypeViewColl;
    dkIterator            itemTypeViewIter;
    DKItemTypeViewDefICM  itemTypeView;

    // Load current item types
    itemTypeViewColl = _dsDef.listActiveItemTypeViews( 2 );
    // The arrays are sized from cardinality, and the iterator is expected to yield exactly that
    // many views.
    int type_count = itemTypeViewColl.cardinality();
    _allItemTypeIds = new int[type_count];
    _allItemTypeViewIds = new int[type_count];

    itemTypeViewIter = itemTypeViewColl.createIterator();
    int type_ix = 0;
    while (itemTypeViewIter.more()) {
      itemTypeView = (DKItemTypeViewDefICM)itemTypeViewIter.next();
      _allItemTypeViewIds[type_ix] = itemTypeView.getIntId();
      _allItemTypeIds[type_ix] = itemTypeView.getItemTypeId();
      type_ix++;
    }
  }

  /**
   * Throws a DKUsageError describing the failure of the search stored
   * procedure call, based on its return, reason and extended return codes.
   */
  private void throwSQLException(boolean call_result, PSpParmICM parm) throws DKUsageError, SQLException
  {
    // This method always throws. The reason code 7005 is tested before the 7015 branches, so it
    // takes precedence over them.
    int ret_code = parm.returnCode();

    int db2_error_code = parm.extReturnCode();

    String SQLState = parm.getState();

    DKLogMessageInserts messageInserts = spMessageInserts(_xqpeStr, parm);
    if (ret_code == 7074) {

      throw new DKUsageError(DKMessageICM.getMessage(7146, ret_code), 7146, SQLState, ret_code );
    }

    else if (ret_code == 7978) {

      throw new DKUsageError(DKMessageICM.getMessage(3621, ret_code), 3621, SQLState, ret_code );
    }
    else if (ret_code == 7148) {

      throw new DKUsageError(DKMessageICM.getMessage(5051, ret_code), 5051, SQLState, ret_code, messageInserts);
    }
    else if (parm.reasonCode() == 7005) {

      throw new DKUsageError(DKMessageICM.getMessage(3606, ret_code), 3606, SQLState, ret_code );
    }
    else if (ret_code == 7015) {
      // The extended return code is looked at only for return code 7015.
      if (db2_error_code == -401) {

        throw new DKUsageError(DKMessageICM.getMessage(5052), 5052, ret_code, messageInserts);
      }
      else if (db2_error_code == -440) {

        throw new DKUsageError(DKMessageICM.getMessage(5054), 5054, ret_code, messageInserts);
      }
      else if (db2_error_code == -21000) {

        throw new DKUsageError(DKMessageICM.getMessage(5056), 5056, ret_code, messageInserts);
      }
      else if (db2_error_code == -101) {

        throw new DKUsageError(DKMessageICM.getMessage(7146), 7146, SQLState, ret_code );
      }
      else if (db2_error_code == -551) {

        throw new DKUsageError(DKMessageICM.getMessage(5259, ret_code), 5259, SQLState, ret_code );
      }
      else if (db2_error_code == -130) {

        throw new DKUsageError(DKMessageICM.getMessage(5267, ret_code), 5267, SQLState, ret_code );
      }
      else {

        throw new DKUsageError(DKMessageICM.getMessage(5050, ret_code), 5050, ret_code, messageInserts);
      }
    }
    else {
      throw new DKUsageError(DKMessageICM.getMessage(5053, ret_code), 5053, ret_code, messageInserts);
    }
  }

  private DKLogMessageInserts spMessageInserts(String query, PSpParmICM parm)
  {
    DKLogMessageInserts mi = new DKLogMessageInserts();

    mi.insert(query);
    mi.insert(Integer.toString(parm.returnCode()));
    mi.insert(Integer.toString(parm.reasonCode()));
    mi.insert(Integer.toString(parm.extReturnCode()));
    mi.insert(Integer.toString(parm.extReasonCode()));

    return mi;
  }

	/**
	 * Open a query cursor and create result set from the query.
	 * @exception com.ibm.mm.sdk.common.DKException
	 */
	public void open() throws DKException, Exception
	{
			if (logger.isEnabled_trace_entry_exit()) {
		 		logger.trace_entry_exit(
		 		" + DkResultSetCursor.open() ds:" + _ds + " Thread: " + Thread.currentThread().getName());
			}

   	if (isConnected() == false) {
     	// Datastore is not yet connected.
     	throw new DKDatastoreError(
      	DKMessage.getMessage(310),
      	310);
   	}

		// Opening an already open cursor is rejected with message 336. close() or cleanup must run
		// first.
		if (_opened == true) { 	// Result cursor is created from already opened result set
			throw new DKUsageError(
				DKMessage.getMessage(336),
				336);
		}

    // Only a cursor without a statement calls the stored procedure. cleanup sets _cstmt to null,
    // so reopening after close runs the search again with the current options.
    try {
    	// If the cursor has already been created, then just set a new ResultSet
    	if (_cstmt == null) { // Statement has not been executed yet
      	// start implicit transaction if needed
      	_txMan.startImplicitTx();

   		  prepareAndExecuteSp();

        _rCursor = _cstmt.getResultSet();
    	}
    }
    /* Result cursor has already been closed or
     * if implicit transaction failed because connection is dead
     */
  	catch (DKException e) {
      // Implicit transaction couldn't be started.
      try { cleanup(); } catch (Exception e1) {}
			// Both error paths call cleanup first, which resets the state and ends the implicit
			// transaction. Exceptions other than DKException are wrapped as message 394.
			throw e;
    }
  	catch (Exception e) {
			// Prepared statement has already closed (SQLException)
      // Connection is dead if someone else closed it.  Cleanup and throw exception
      try { cleanup(); } catch (Exception e1) {}
			String msg1 = DKMessage.getMessage(394);
		 	msg1 = msg1 + ":DkResultSetCursor.open() " + e.getMessage();
			throw new DKDatastoreAccessError(msg1, 394);
		}

  	_opened = true;
		_valid = true;

		if (logger.isEnabled_trace_entry_exit()) {
			logger.trace_entry_exit(
	 		" - DkResultSetCursor.open() ds:" + _ds + " Thread: " + Thread.currentThread().getName());
  	}
	}

	/**
	 * Close a result set cursor.  This cursor is still valid but update
	 * operations that use the cursor are invalid.  "open" should be
	 * called to create a new result set for this cursor before using update
	 * services.
	 * @exception com.ibm.mm.sdk.common.DKException
	 */
  public void close()
		throws DKException, Exception
	{
			if (logger.isEnabled_trace_entry_exit()) {
		 		logger.trace_entry_exit(
		 	  " + DkResultSetCursor.close() ds:" + _ds + " Thread: " + Thread.currentThread().getName());
			}

  		if (isConnected() == false) {
   			/* Datastore is not yet connected. */
   			throw new DKDatastoreError(
	     	DKMessage.getMessage(310),
	 			310);
  		}

			if (_opened == false) {
 				/* Result cursor has not been opened. */
 				throw new DKUsageError(
	 	  	DKMessage.getMessage(336),
	 			336);
    }

    try {
      cleanup();
    }
    catch(Exception e) {
      String msg1 = DKMessage.getMessage(394);
      msg1 = msg1 + ":ResultSet.close() " + e.getMessage();

      throw new DKDatastoreAccessError(msg1, 394);
    }

  if (logger.isEnabled_trace_entry_exit()) {
      logger.trace_entry_exit(
      " - DkResultSetCursor.close() ds:" + _ds + " Thread: " + Thread.currentThread().getName());
  }
	}

	// Cleanup result
	private void cleanup() throws DKException, Exception
  {
    if (logger.isEnabled_trace_entry_exit()) {
      logger.trace_entry_exit(
        " + DkResultSetCursor.cleanup() ds:" + _ds + " Thread: " + Thread.currentThread().getName());
    }

    try
    {
      try {
        if (_rCursor != null) {
          _rCursor.close();
          _rCursor = null;
        }
      } catch (Exception e) {}

        if (_cstmt != null) {
          try {
            _cstmt.close();
            _cstmt = null;
          } catch (Exception e) {
            logger.error(PDKLogUtil.format_msg_exception(e));
          }
        }
     
    }
    finally {
      /* Reset the cursor state and end the implicit transaction */

      _opened    = false;
      _end       = false;
      _cursorEnd = false;
      _valid     = false;
      _position  = 0;

      // Reset DDO list
      _ddos = null;
      _ddoIx = -1;

      // Clear callback object, if any
      _callback = null;
      _icmRetriever = null;
      _fedRetriever = null;

      try {
        // If the commit of the implicit transaction fails, it is rolled back. An exception from
        // the rollback propagates.
        _txMan.commitImplicitTx();
      } catch (Exception e) {
        logger.error(PDKLogUtil.format_msg_exception(e));
        _txMan.rollbackImplicitTx();
      }
      if (logger.isEnabled_trace_entry_exit()) {
      	logger.trace_entry_exit(
        " - DkResultSetCursor.cleanup() ds:" + _ds + " Thread: " + Thread.currentThread().getName());
      }
    }
  }

	/**
	 * Destroy the result-set cursor.  This method will close the cursor
	 * if necessary and free all resources allocated for the cursor.
	 * @exception com.ibm.mm.sdk.common.DKException
	 */
	public void destroy() throws DKException, Exception
	{
			if (logger.isEnabled_trace_entry_exit()) {
		 		logger.trace_entry_exit(
		 		" + DkResultSetCursor.destroy() ds:" + _ds + " Thread: " + Thread.currentThread().getName());
			}

  	  int lRemove = 1;

			// Set the destroy flag to true
			_destroy = true;

   		if (isConnected() == false) {
     		/* Datastore is not yet connected. */
     		throw new DKDatastoreError(
      		DKMessage.getMessage(310),
      		310);
   		}

  	try {
			if (_opened == true)
        close();
		}
		finally {
      // Request the datastore to remove this cursor, and only this cursor,
      // from the cursors it manages.
        _ds.addRemoveCursor(this, lRemove);

        _dsDef = null;
        _ds = null;
        // Reset DDO list

        _ddos = null;
        _ddoIx = -1;

        if (logger.isEnabled_trace_entry_exit()) {
        	logger.trace_entry_exit(
        		" - DkResultSetCursor.destroy() ds:" + _ds + " Thread: " + Thread.currentThread().getName());
        }
		}
	}

  /**
	 * Clean up variables that the cursor has a reference to.
	 * Called by the datastore to release the cursor.
	 */
	void destroyByDS() throws DKException, Exception
	{
	  // Close errors are ignored here. This method does not call addRemoveCursor, because the
	  // datastore itself is releasing the cursor.
	  try {
      // Close the cursor
      if (_opened == true)
        close();
    }
		catch (Exception e) { }

    _dsDef = null;
    _ds = null;

		// Reset DDO list

    _ddos = null;

    _destroy = true;
	}

	/**
	 * Execute an open cursor with new options.
	 * @param  opts New options for cursor operators.
	 * @exception com.ibm.mm.sdk.common.DKException
	 */
	public void open(DKNVPair opts[]) throws DKException, Exception
	{
  	// Override current set of option this query cursor is associated with.
		setOptions(opts);

		// Current cursor exists, need to create a new result set for this cursor
		open();
	}

	/**
	 * Return if the data store is connected.
	 * @return True if connected.
	 * @exception com.ibm.mm.sdk.common.DKException
	 * @see com.ibm.mm.sdk.common.DKDatastore#isConnected()
	 */
	boolean isConnected() throws DKException, Exception
	{
		return _ds.isConnected();
	}

	String cursorName() {
		return _cursorName;
	}

	/**
	 * Get the data store name.
	 * @return The data store name.
	 * @exception com.ibm.mm.sdk.common.DKException
	 * @see com.ibm.mm.sdk.common.DKDatastore#datastoreName()
	 */
	public String datastoreName() throws Exception
	{
		return _ds.datastoreName();
	}

	/**
	 * Get the data store type.
	 * @return The data store type.
	 * @exception com.ibm.mm.sdk.common.DKException
	 * @see com.ibm.mm.sdk.common.DKDatastore#datastoreType()
	 */
	public String datastoreType() throws Exception
	{
		return _ds.datastoreType();
	}

	/**
	 * Not supported; always throws a DKUsageError.
	 * @param  handleId The id of specified handle.
	 * @exception com.ibm.mm.sdk.common.DKException
	 * @see dkResultSetCursor#handle(String)
	 */
	public DKHandle handle(int handleId) throws Exception
	{
		throw new DKUsageError(DKMessage.getMessage(341) + getClass().getName() + ".handle(int) ", 341);
	}

	/**
	 * Get the handle of specified handle encoding type.
	 * @param  encodingType The type of specified handle.
	 * @return Handler object and null if the handle does not exist.
	 * @exception com.ibm.mm.sdk.common.DKException
	 * @see dkResultSetCursor#handle(int)
	 * @see dkResultSetCursor#handle(String)
	 * @see com.ibm.mm.sdk.common.DKHandle#handle()
	 * @see com.ibm.mm.sdk.common.DKHandle#handleId()
	 * @see com.ibm.mm.sdk.common.DKHandle#type()
	 * @see com.ibm.mm.sdk.common.DKHandle#setOption(String, Object)
	 * @see com.ibm.mm.sdk.common.DKHandle#getOption(String)
	 */
	public DKHandle handle(String encodingType) throws Exception
	{
		DKHandle handle = null;

		// Only "HSTMT" gives a handle. It wraps the statement, which is null before open and after
		// close.
		if (encodingType != null && encodingType.equals("HSTMT")) {
			handle = new DKHandle(_cstmt, datastoreType());
		}

		return handle;
	}

	/**
	 * Not supported; always throws a DKUsageError.
	 * @exception com.ibm.mm.sdk.common.DKException
	 */
	public int cardinality() throws Exception
	{
		throw new DKUsageError(DKMessage.getMessage(341) + getClass().getName() + ".cardinality ", 341);
	}

	/**
	 * Get object type.
	 * @return Object type as String
   */
	public String objectType() throws Exception
  {
    return "DKResultSetCursorICM";
  }

	/**
	 * Overriding finalize
    * Destroys the cursor if it has not been destroyed yet.
    */
	protected void finalize() throws Throwable {
		// Destroys a cursor that was never destroyed explicitly, then runs the superclass
		// finalizer.
		if (_destroy == false) {
			destroy();
  	}

  	super.finalize();
	}

	//
	// Verify and set the options for the query cursor.
	//
	private void setOptions(DKNVPair opts[]) throws DKException, Exception
	{
		int i = 0;
		String name;
		int contentSet = 0;

		if (logger.isEnabled_trace_entry_exit()) {
   	 logger.trace_entry_exit(
   	 " + DkResultSetCursor.setOptions() ds:" + _ds + " Thread: " + Thread.currentThread().getName());
		}

  	_prepare = false;

    if (logger.isEnabled_info()) {
      logger.info("Query options before processing:");
      logOptions(opts);
    }
    
		// Null options leave _prepare false, so Init opens the cursor right away.
		if (opts == null) {
			// Use the default options.
      // Set parameter options required by the query engine

			if (_addLatestVersionOption) {
        // With null options, _retrieveOptions is rebuilt only when the latest-version option is
        // requested. Otherwise it keeps its previous value, and retrieveBlock uses the int option
        // when that value is null.
        _retrieveOption |= 0x100;
        _retrieveOptions = new DKNVPair[2];
        _retrieveOptions[0] = new DKNVPair("RETRIEVE_OPTION", new Integer(_retrieveOption));
        _retrieveOptions[1] = new DKNVPair("End", null);
			}

      if (logger.isEnabled_info()) {
        logger.info("Query options after processing:");
        logOptions(_retrieveOptions);
      }
        
      if (logger.isEnabled_trace_entry_exit()) {
   	    logger.trace_entry_exit(
   	    " - DkResultSetCursor.setOptions() ds:" + _ds + " Thread: " + Thread.currentThread().getName());
      }
			return;
		}

		// A non-null opts must hold at least one element, because the first name is read before
		// the loop. The loop stops after the "End" pair or at the end of the array, and "End"
		// itself is never copied.
		name = opts[i].getName();
    // Room for the passed options plus the retrieve option and the end marker
    _retrieveOptions = new DKNVPair[opts.length + 2];
    int r_i = 0;
		while (!name.equals("End") && i < opts.length) {
			name = opts[i].getName();

			if (name.equals("Prepare Query")) {
    		_prepare = true;
			}
			else if (name.equals("MAX_RESULTS")) {
				// MAX_RESULTS is expected as a String holding an integer. Any other text makes
				// parseInt throw.
				String maxRows = (String) opts[i].getValue();
				_maxResults = Integer.parseInt(maxRows);
			}
			else if (name.equals("CONTENT") && contentSet == 0) {
				String cont = (String) opts[i].getValue();
				if (cont.equals("YES")) {
					_retrieveOption = 530;
        }
				else if (cont.equals("NO")) {
					_retrieveOption = 1;
        }
				else if (cont.equals("ATTRONLY")) {
					_retrieveOption = 2;
        }
				else if (cont.equals("IDONLY")) {
					_retrieveOption = 4;
        }
			}
			else if (name.equals("RETRIEVE_OPTION")) {
				contentSet = 1;
      	_retrieveOption = ((Integer) opts[i].getValue()).intValue();
			}
      else if (name.equals("PREFETCH_SIZE")) {
        // PREFETCH_SIZE sets the block size and is also passed on to the retrieve. The OPT_*
        // options are kept here only and are not passed on.
        _blockSize = ((Integer) opts[i].getValue()).intValue();
        _retrieveOptions[r_i++] =  opts[i];
      }
      else if (name.equals("OPT_ROWS")) {
        // Save optimizer rows option
        _optRows = ((Integer) opts[i].getValue()).intValue();
      }
      else if (name.equals("OPT_LEVEL")) {
        // Save optimizer level option
        _optLevel = ((Integer) opts[i].getValue()).intValue();
      }
      else if (name.equals("OPT_X")) {
        // Save optimizer X option
        _optX = ((Integer) opts[i].getValue()).intValue();
      }
      else if (name.equals("OPT_XQPE_OPT_FLAGS")) {
        // Save optimizer flag option
        _lQueryOptimizationFlag = ((Integer) opts[i].getValue()).intValue();
        if (logger.isEnabled_trace()) {
          logger.trace("Set Optimization Flag to: " + _lQueryOptimizationFlag);
        }
      }
			else if (!name.equals("End")) { // pass any other option on to the retrieve
				_retrieveOptions[r_i++] = opts[i];
			}
			i++;
		}

    // Add the retrieve latest version option if requested
    if (_addLatestVersionOption) {
      // OR-ing in the bit again on a later call is harmless, because setting the same bit twice
      // leaves it unchanged.
      _retrieveOption |= 0x100;
    }

    _retrieveOptions[r_i++] = new DKNVPair("RETRIEVE_OPTION", new Integer(_retrieveOption));
    _retrieveOptions[r_i] = new DKNVPair("End", null);

		// Block size never exceeds the maximum number of results
		if (_maxResults > 0 && _maxResults < _blockSize)
    	_blockSize = _maxResults;

    if (logger.isEnabled_info()) {
      logger.info("Query options after processing:");
      logOptions(_retrieveOptions);
    }
      
		if (logger.isEnabled_trace_entry_exit()) {
		    logger.trace_entry_exit(
		    " - DkResultSetCursor.setOptions() ds:" + _ds + " Thread: " + Thread.currentThread().getName());
      }
	}

  void setBlockSize(int bsize) {
    if (logger.isEnabled_trace_entry_exit()) {
      logger.trace_entry_exit(
      " + DkResultSetCursor.setBlockSize() ds:" + _ds + " Thread: " + Thread.currentThread().getName());
    }

    if (logger.isEnabled_info()) {
      logger.info("Block size set to: " + bsize);
    }
      
    _blockSize = bsize;
    // Block size never exceeds the maximum number of results
    if (_maxResults > 0 && _maxResults < _blockSize) {
      _blockSize = _maxResults;
      if (logger.isEnabled_info()) {
        logger.info("Block size remapped to max results: " + _blockSize);
      }
    }

    if (logger.isEnabled_trace_entry_exit()) {
      logger.trace_entry_exit(
      " - DkResultSetCursor.setBlockSize() ds:" + _ds + " Thread: " + Thread.currentThread().getName());
    }
  }

  // Log NV pairs to the log or trace logs
  private void logOptions(DKNVPair arr[]) {
  
    if (!logger.isEnabled_info())
      return;
      
    if (arr == null) {
      logger.info("   null");
      return;
    }

    logger.info("   Number of options: " + arr.length);
    for (int i=0; i<arr.length; i++) {
      StringBuffer sb = new StringBuffer(100);
      sb.append("   option: ");
      
      if (arr[i] == null) {
        sb.append("null");
      }
      else {
        sb.append(arr[i].getName());
        sb.append("=");
        sb.append(arr[i].getValue());
      }
      logger.info(sb.toString());
    }
  }

  private DKDDO getDDOFromCursor() throws DKException, Exception {
    if (logger.isEnabled_trace_entry_exit()) {
      logger.trace_entry_exit(
      " + DkResultSetCursor.getDDOFromCursor() ds:" + _ds + " Thread: " + Thread.currentThread().getName());
    }

    DKPidICM pid;
    DKDDO ddo = null;
    String id0;
    String id1;
    short cmv = 0;
    int ctv = 0;
    int lsn_1 = 0;
    String[] displayList = null;
    boolean next;

    try {
      next = _rCursor.next();
    }
    catch (SQLException e) {
      // These two SQL states are reported with their own messages. Any other failure of next() is
      // logged and wrapped as message 394.
      if (e.getSQLState().equals("38784")) {
        throw new DKDatastoreAccessError(DKMessageICM.getMessage(5055), 5055 );
      }
      if (e.getSQLState().equals("38798")) {
        throw new DKDatastoreAccessError(DKMessageICM.getMessage(5057), 5057 );
      }

      StringBuffer sb = new StringBuffer(100);
      sb.append("\n  SQL exception: ").append(e.getLocalizedMessage());
      sb.append("\n    state: ").append(e.getSQLState());
      sb.append("\n    code:  ").append(e.getErrorCode());
      logger.error(sb.toString());

      String msg = DKMessage.getMessage(394);
      msg = msg + ":ResultSet.next() " + e;
      throw new DKDatastoreAccessError(msg, 394);
    }

    catch (Exception e) {
      String msg = DKMessage.getMessage(394);
      msg = msg + ":ResultSet.next() " + e;
      throw new DKDatastoreAccessError(msg, 394);
    }

    // Reaching the end of the JDBC result sets _cursorEnd. That stops loadDDOBlock's fill loop,
    // and later loads then return an empty block.
    if (!next) {
      _cursorEnd = true;
      return null;
    }
    else {
      // Read in the next row
      id0 = _rCursor.getString(1);
      // A row with a null in any of its first five columns is skipped by reading the next row. A
      // skipped row is never counted in the position and never turned into a DDO.
      if (_rCursor.wasNull()) return getDDOFromCursor();
      id1 = _rCursor.getString(2);
      if (_rCursor.wasNull()) return getDDOFromCursor();
      cmv = _rCursor.getShort(3);
      if (_rCursor.wasNull()) return getDDOFromCursor();
      ctv = _rCursor.getInt(4);
      if (_rCursor.wasNull()) return getDDOFromCursor();
      lsn_1 = _rCursor.getInt(5);
      if (_rCursor.wasNull()) return getDDOFromCursor();

      if (logger.isEnabled_trace()) {
        logger.trace("\n  Query result: (" + id0 + "," + cmv + "," + ctv + "," + id1 + ")");
      }
        
      // Determine pid type from type view
      pid = new DKPidICM();
      String xlate_view_name = null;

      // Create the actual component type view pid string name
      DKComponentTypeViewDefICM cview = (DKComponentTypeViewDefICM)_dsDef.retrieveComponentTypeView(ctv);

      // If the view is not found by id, the active component type views are searched for a
      // matching component type id, and the first match is used.
      if (cview == null) {
        // Type view was not found.  Look for it in the active view list.
        if (logger.isEnabled_info()) {
          logger.info("  Base view not found: (" + ctv + ")");
        } // if

        // Look thru active list for this ctv.
        dkIterator iter = _dsDef.listActiveComponentTypeViews(
          2).createIterator();

        while (iter.more() && (cview == null)) {
          DKComponentTypeViewDefICM acv = (DKComponentTypeViewDefICM)iter.next();
          if (logger.isEnabled_debug()) {
            logger.debug("  Active view: (" + acv.getName() + ")");
          } // if

          if (acv.getComponentTypeId() == ctv) {
            if (logger.isEnabled_info()) {
              logger.info("  Found active view: (" + acv.getName() + ")");
            }
            cview = acv;
          }
        } // while
      } // if


      xlate_view_name = cview.getName();
      if (logger.isEnabled_trace()) {
        logger.trace("\n  orig view:   " + cview.getName());
      }

      if (_doMapping) {
        // With mapping on, the sub-expression is looked up by the unmapped view name. That
        // sub-expression supplies both the mapped type name and the display list for the DDO.
        DKQSubExpr subExpr = (DKQSubExpr)_subExprMap.get(cview.getName());
        displayList = subExpr.getDisplayList();
        xlate_view_name = subExpr.getMappingName();
        if (logger.isEnabled_trace()) {
          logger.trace("\n  mapped view:   " + xlate_view_name);
        }
      }
      else if (cview.getComponentTypeId() == cview.getComponentViewId()) {
        cview = _dsDef.getActiveComponentTypeView(cview.getComponentTypeName());
        xlate_view_name = cview.getName();
        if (logger.isEnabled_trace()) {
          logger.trace("\n  active view: " + cview.getName());
        }
      }
      
      // we now have the translated view name
      pid.setObjectType(xlate_view_name);

      // The pid holds four id strings: the first two columns, the short third column as text, and
      // the view id of cview. In the non-mapping case cview may already have been replaced by the
      // active view at this point.
      int pidIdCount = 4;
      pid.setIdStringCount(pidIdCount);
      pid.setIdString(0, id0);
      pid.setIdString(1, id1);
      pid.setIdString(2, new Integer(cmv).toString());
      pid.setIdString(3, Integer.toString(cview.getComponentViewId()));

      pid.setDatastoreName(_ds.datastoreName());

      // Create the ddo for this row.
      if (!_doMapping) {
        ddo = _ds.createDDO(pid);
      }
      else {
        ddo = _ds.createDDO(pid, displayList);
      }

      if (logger.isEnabled_trace()) {
        logger.trace("\n  Query result PID: [" + pid + "]");
      }
        
      if (logger.isEnabled_trace_entry_exit()) {
        logger.trace_entry_exit(
        " - DkResultSetCursor.getDDOFromCursor() ds:" + _ds + " Thread: " + Thread.currentThread().getName());
      }

      return ddo;
      
    } // else
  }
  
  private DKDDO currentDDO() {
    // The slot may also be null after deleteObject.
    return (_ddoIx == -1) ? null : _ddos[_ddoIx];
  }

  private void loadDDOBlock() throws DKException, Exception {
    DKDDO ddo;
    if (logger.isEnabled_trace_entry_exit()) {
      logger.trace_entry_exit(
      " + DkResultSetCursor.loadDDOBlock() ds:" + _ds + " Thread: " + Thread.currentThread().getName());
    }
    try {
      if (logger.isEnabled_info()) {
        logger.info("Load block of size: " + _blockSize);
      }
        
      // The block array is allocated at the current block size on first load and kept until
      // cleanup sets it to null.
      if (_ddos == null)
        _ddos = new DKDDO[_blockSize];

      boolean allObjectsRetrieved = true;
      // The block is refilled from the following rows whenever retrieving it throws
      // DKDataObjectNotFound, and the DDOs already held in the array are overwritten. On any other
      // exception the cursor is cleaned up, which closes it and ends the implicit transaction,
      // before the exception is rethrown.
      do {
        allObjectsRetrieved = true;
        _ddosInBlock = 0;
        _ddoIx = 0;
        while ( (_ddosInBlock < _blockSize) &&
                (!_cursorEnd) ) {
          ddo = getDDOFromCursor();
          if (ddo != null) {
            _ddos[_ddosInBlock++] = ddo;
          }
        } // while
        // An empty fill marks the end with -1, which setToNext tests for.
        if (_ddosInBlock == 0) {
          _ddoIx = -1;
        }
        else {
          try {
            retrieveBlock();
          }
          catch (DKDataObjectNotFound e) {
            allObjectsRetrieved = false;
            if (logger.isEnabled_info()) {
              logger.info("  Entire block not retrieved.  Block size: " + _ddosInBlock);
            }
          }
        }
      } while (!allObjectsRetrieved && _ddoIx != -1);
    }
    catch (Exception e) {
      try { cleanup(); } catch (Exception e1) {}
      if (logger.isEnabled_trace_entry_exit()) {
        logger.trace_entry_exit(
          " - DkResultSetCursor.loadDDOBlock() ds:" + _ds + " Thread: " + Thread.currentThread().getName());
      }
      throw (e);
    }
    
    if (logger.isEnabled_trace_entry_exit()) {
      logger.trace_entry_exit(
        " - DkResultSetCursor.loadDDOBlock() ds:" + _ds + " Thread: " + Thread.currentThread().getName());
    }
  }

  public void retrieveObjects(dkCollection collection, int retrieveOption) throws Exception
  {
    if (PUtilCRUDICM.isFedDDO(collection)) {
      // Retrievers are created on first use and reused until cleanup drops them. The kind of
      // retriever is chosen for each collection.
      if (_fedRetriever == null) {
        _fedRetriever = new PFedItemICM(_ds, _txMan, _dsDef);
      }
      _fedRetriever.retrieve(collection, retrieveOption);
    }
    else {
      if (_icmRetriever == null) {
        _icmRetriever = new PRetrieveCollItemICM(_ds, _txMan);
      }
      _icmRetriever.retrieveItem(collection, retrieveOption);
    }
  }

  public void retrieveObjects(dkCollection collection, DKNVPair options[]) throws Exception
  {
    if (PUtilCRUDICM.isFedDDO(collection)) {
      if (_fedRetriever == null) {
        _fedRetriever = new PFedItemICM(_ds, _txMan, _dsDef);
      }
      _fedRetriever.retrieve(collection, options);
    }
    else {
      if (_icmRetriever == null) {
        _icmRetriever = new PRetrieveCollItemICM(_ds, _txMan);
      }
      _icmRetriever.retrieveItem(collection, options);
    }
  }
  
  private void retrieveBlock() throws DKException, Exception {
    if (logger.isEnabled_trace_entry_exit()) {
      logger.trace_entry_exit(
      " + DkResultSetCursor.retrieveBlock() ds:" + _ds + " Thread: " + Thread.currentThread().getName());
    }

    // Only retrieve if needed
    if (_retrieveOption == 4 ||
        _retrieveOption == 0 ) {
      return;
    }

    // Set up a DDO collection
    dkCollection ddoCollection = new DKSequentialCollection();
    for (int i = 0; i < _ddosInBlock; i++) {
      ddoCollection.addElement(_ddos[i]);
    }

    // Retrieve ddos
    if (_callback != null) {
      _callback.allowDatastoreActions(true);
    }

    // _retrieveOptions is null only when no options were given and the latest-version option was
    // not requested.
    if (_retrieveOptions == null) {
      retrieveObjects(ddoCollection, _retrieveOption);
    }
    else {
      retrieveObjects(ddoCollection, _retrieveOptions);
    }
    
    if (_callback != null) {
      _callback.allowDatastoreActions(false);
    }
    
    if (logger.isEnabled_trace_entry_exit()) {
      logger.trace_entry_exit(
      " - DkResultSetCursor.retrieveBlock() ds:" + _ds + " Thread: " + Thread.currentThread().getName());
    }
  }

  static Class classForName(String s)
  {
    try
    {
      // Used to initialise the static logger. A missing class is reported as NoClassDefFoundError.
      return Class.forName(s);
    }
    catch (ClassNotFoundException classnotfoundexception)
    {
      throw new NoClassDefFoundError(classnotfoundexception.getMessage());
    }
  }
 
}
