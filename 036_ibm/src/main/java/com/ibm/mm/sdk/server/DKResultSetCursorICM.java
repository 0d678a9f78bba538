package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKCQExpr;
import com.ibm.mm.sdk.common.DKComponentTypeDefICM;
import com.ibm.mm.sdk.common.DKComponentTypeViewDefICM;
import com.ibm.mm.sdk.common.DKDDO;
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
import com.ibm.mm.sdk.common.DKQueryException;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.internal.PConnectHandleICM;
import com.ibm.mm.sdk.internal.PLogAccessorICM;
import com.ibm.mm.sdk.internal.PSpParmICM;
import com.ibm.mm.sdk.internal.ql.PExpressionHandlerICM;
import com.ibm.mm.sdk.internal.ql.PQueryEngineICM;
import com.ibm.mm.sdk.internal.sql.PConnectionICM;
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
 * DKResultSetCursorICM provides the implementation of DKResultSetCursor, Document Model API (DMAPI) class.
 * This class specializes dkAbstractResultSetCursor for use in the ICM data store.
 * This class works by directly invoking the SPs in the ICM system.
 * <p>
 * Collaborates with:
 * <br>   <dl>
 *       <li>DKResultSetCursor </li>
 *       <li>DKDDO        </li>
 *       <li>DKDDOSearch  </li>
 *       </dl>
 * @see          DKResultSetCursor
 * @see          dkAbstractResultSetCursor
 * @see          dkCollection
 * @see          dkSequentialCollection
 *
 */
public class DKResultSetCursorICM extends dkAbstractResultSetCursor
{
    private final int SEARCH_FLAG_NONE = 0x0000;

    private final int SEARCH_FLAG_COUNT = 0x0001;

    // internal use
    private final int SEARCH_FLAG_DONT_USE1 = 0x0002;

    // internal use
    private final int SEARCH_FLAG_DONT_USE2 = 0x0008;

    // internal use
    private final int SEARCH_FLAG_DONT_USE3 = 0x0020;

    // Needed for getting transactional current.
    private DKDatastoreICM _ds;

    private DKDatastoreDefICM _dsDef = null;

    private PConnectHandleICM _icmHandle;

    // Transaction manager object from datastore to share current transaction state for multiple simultaneous open cursors
    private PTxManagerICM _txMan = null;

    private PCallbackThreadICM _callback = null;

    private PRetrieveCollItemICM _icmRetriever = null;

    private PFedItemICM _fedRetriever = null;

    private String _xqpeStr;

    private String _sqlStr;

    private String _orderStr;

    private Vector _itemTypes;

    private boolean _opened;

    private boolean _end;

    private boolean _cursorEnd; // true if there are no more items in the cursor but there are still ddos in the array

    private boolean _valid;

    private boolean _updatable;

    private boolean _destroy;

    private boolean _prepare;

    private boolean _doMapping = false;

    private int _position;

    private int _maxResults = 0;

    private int _timeout = 0;

    // attributes only
    private int _retrieveOption = 2;

    private boolean _addLatestVersionOption = false;

    private DKNVPair[] _retrieveOptions = null;

    private DKDDO[] _ddos = null;

    /**
     * Index of the current DDO in _ddos; -1 when there is none.
     */
    private int _ddoIx = -1;

    /**
     * Number of filled slots in _ddos; slots beyond it hold DDOs from earlier blocks.
     */
    private int _ddosInBlock = 0;

    private int _blockSize = 50;

    private int _optRows = 500;

    private int _optLevel = -1;

    private int _privilegeCode = -1;

    private DKCQExpr _cqe = null;

    private DKQExpr _qe = null;

    private HashMap _subExprMap = null;

    // cursor name used by datastore to close all open cursors
    // if datastore action performed before end is reached
    private String _cursorName;

    // callable statement executed(search) and available for fetching
    private CallableStatement _cstmt;

    private ResultSet _rCursor;

    private PQueryEngineICM _queryEngine = null;

    private int[] _allItemTypeIds;

    private int[] _allItemTypeViewIds;

    /**
     * Query engine optimization bits. -3 keeps the rewrite bit (value 2) clear until
     * reprocessWithRewrite sets it.
     */
    private int _lQueryOptimizationFlag = -3;

    private boolean _processedQuery = false;

    private dkLog logger;

    // Query time-out value in ms
    private int _queryTimeout = 0;

    private boolean _canceled = false;

    // DB2 specific query time-out error code
    private static final int DB2_TIMEOUT_ERROR_CODE = -952;

    // ZOSDB2 specific query time-out error code
    private static final int ZOSDB2_TIMEOUT_ERROR_CODE = -30081;

    /**
     * Constructs a DKResultSetCursorICM object. The constructor either opens or prepares the ICM Proxy for the SQL query.
     * @param ds                    the DKDatastoreICM to be associated with the cursor.
     * @param options               options to control the query processing.
     *  This parameter can be <code>null</code>.
     * @param xqpe                  the string representation of the XQPE expression.
     * @param txMan                 transaction manager object for detecting current transaction state
     * @param openCursor            open the cursor at creation time.
     * @exception DKException
     *  Incorrect usage of API, or database error.
     * @exception Exception
     *  Normal API interface specification.
     * @see DKDatastoreICM
     * @see PTxManagerICM
     */
    DKResultSetCursorICM(DKDatastoreICM ds, DKNVPair options[], String xqpe, PTxManagerICM txMan, boolean openCursor) throws DKException, Exception
    {
        logger = new PLogAccessorICM(_ds, DKResultSetCursorICM.class.getName()).getLogger();
        Init(ds, options, xqpe, txMan, openCursor);
    }

    // same as above, but used when we have translation
    DKResultSetCursorICM(DKDatastoreICM ds, DKCQExpr cqe, PTxManagerICM txMan, boolean openCursor) throws DKException, Exception
    {
        logger = new PLogAccessorICM(_ds, DKResultSetCursorICM.class.getName()).getLogger();
        PExpressionHandlerICM pEH = new PExpressionHandlerICM(cqe, ds);

        _xqpeStr = pEH.toXQPE();
        _subExprMap = pEH.subExprMap();
        _cqe = cqe;
        _qe = cqe.getQueryExpr();
        DKNVPair[] options = _qe.getOptionList();

        // Set before Init so setOptions adds the latest-version bit. _maxResults is set here too,
        // and Init does not reset it, though MAX_RESULTS in the options can still override it.
        _addLatestVersionOption = true;
        _doMapping = _cqe.isTranslation();
        // Get max results from expression handler ... It may be overriden but if not,
        // it will store the expression max value or default.
        _maxResults = pEH.maxResults();

        Init(ds, options, _xqpeStr, txMan, openCursor);
    }

    // constructor used when a docmodel is connected and user passes in xqpe
    public DKResultSetCursorICM(DKDatastoreICM ds, DKNVPair options[], String xqpe, boolean openCursor) throws DKException, Exception
    {
        logger = new PLogAccessorICM(_ds, DKResultSetCursorICM.class.getName()).getLogger();
        Init(ds, options, xqpe, ds.txManager(), openCursor);
    }

    void Init(DKDatastoreICM ds, DKNVPair options[], String xqpe, PTxManagerICM txMan, boolean openCursor) throws DKException, Exception
    {
        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit(" + DkResultSetCursor.init() ds:" + _ds + " Thread: " + Thread.currentThread().getName() + " openCursor: " + openCursor);
        int flags = 0;
        _ds = ds; // needed for getTransactionState.
        _dsDef = (DKDatastoreDefICM) _ds.datastoreDef();
        _icmHandle = (PConnectHandleICM) _ds.handle("DSICM").handle();
        _txMan = txMan;

        _opened = false;
        _end = false;
        _cursorEnd = false;
        _valid = false;
        _updatable = false;
        _destroy = false;
        _prepare = false;
        _position = 0;
        _retrieveOption = 2;
        _ddos = null;
        _ddoIx = -1;
        _xqpeStr = xqpe;

        // Must run before processQuery, which reads the optimization flag that OPT_XQPE_OPT_FLAGS
        // sets here.
        setOptions(options);
        try
        {
        	processQuery();
        }
        catch (DKException e)
        {
        	reprocessWithRewrite(e);
        }

        Integer lqIndicator = (Integer) ds.getOption(60);
        // The cursor is updatable only when datastore option 60 holds 62.
        _updatable = (lqIndicator.intValue() == 62);

        // A "Prepare Query" option or openCursor false leaves the cursor closed until open() is
        // called.
        if (!_prepare && openCursor)
            open();
        // Reached only if processing and any open succeeded. If either throws, the cursor is never
        // registered.
        _cursorName = ds.addRemoveCursor(this, flags); // add itself to cursor list in datastore object
        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit(" - DkResultSetCursor.init() ds:" + _ds + " Thread: " + Thread.currentThread().getName());
    } // end Init

    private void reprocessWithRewrite(DKException e) throws Exception
    {
    	// Retries only when the SQL was too long (7146) and rewrite, bit value 2, is not yet
    	// enabled. The default flag -3 (binary ...11111101) has that bit clear, so the retry turns
    	// it into -1. Because the bit is then set, a second 7146 is rethrown rather than retried
    	// again.
    	if( (!_queryEngine.isOptimizationEnabled(2L)) &&
        		//Query was too long
        		(7146 == e.getErrorId()))
        {
            if (logger.isEnabled_info())
                logger.info("Query was too long. Trying to execute again with rewrite enabled");

            //Reprocess query with Rewrite set
        	_lQueryOptimizationFlag |= 2;

            //Process query again
            processQuery();
        }
        else
            throw e;
    }

    private void processQuery() throws Exception
    {
    	_queryEngine = new PQueryEngineICM(_ds);

    	_queryEngine.setOptimizationLevel(_lQueryOptimizationFlag);

        // The process() method will find all sub-expressions in the XQPE and will contact
        // the federated server for each of them. A SQL statement with
        // joins across all the sub-expression results (if any) will finally be generated.
        if (logger.isEnabled_perf())
            logger.perf("DKResultSetCursorICM -- start processing query");
        _sqlStr = _queryEngine.process(_xqpeStr);
        _orderStr = _queryEngine.getOrderByString();

        if (logger.isEnabled_info())
        {
            int sqlStrLen = _sqlStr.length();
            logger.info("SQL string length = " + sqlStrLen);
            int sqlOrderStrLen = _orderStr.length();
            logger.info("SQL orderBy string length = " + sqlOrderStrLen);
            logger.info("SQL total string length (without ACL joins) = " + (sqlStrLen + sqlOrderStrLen));
            logger.info("ExtendQueryLengthEnabled = " + _icmHandle.isExtendQueryLengthEnabled());
        }

        // Over 65000 characters the query fails with 7146 unless extended query length is enabled;
        // with it enabled, the length is only logged. 7146 is the error reprocessWithRewrite
        // retries.
        if (_sqlStr.length() > 65000)
        {
            if(!_icmHandle.isExtendQueryLengthEnabled())
            {
                if (logger.isEnabled_info())
                    logger.info("Exceeded SQL string length of 65000.  See administrator documentation to increase the query length limit.");
                throw new DKUsageError(DKMessageICM.getMessage(7146), 7146);
            }
            if (logger.isEnabled_info())
                logger.info("SQL string length exceeded 65000.  Review the query for possible optimization to decrease the SQL length.");
        }

        _itemTypes = _queryEngine.getResultItemTypes();
        if (logger.isEnabled_perf())
            logger.perf("DKResultSetCursorICM -- done processing query");
    }

    /**
     * Returns true if and only if it is valid to navigate the results
     * before the first object.
     * @exception DKException
     *  Incorrect usage of API, or database error.
     * @exception Exception
     *  Normal API interface specification.
    *  @return boolean
     */
    public boolean isScrollable() throws DKException, Exception
    {
        if (!isConnected())
        {
            throw new DKDatastoreError(DKMessage.getMessage(310), 310);
        }

        if (!isValid())
        {
            throw new DKUsageError(DKMessage.getMessage(336), 336);
        }
        // Forward-only: after the checks this is always false.
        return false;
    }

    /**
     * @return boolean
     * @exception DKException
     *  Incorrect usage of API, or database error.
     * @exception Exception
     *  Normal API interface specification.
     */
    public boolean isUpdatable() throws DKException, Exception
    {
        if (!isConnected())
        {
            throw new DKDatastoreError(DKMessage.getMessage(310), 310);
        }

        if (!isValid())
        {
            throw new DKUsageError(DKMessage.getMessage(336), 336);
        }

        return _updatable;
    }

    /**
     * @return boolean
     * @exception DKException
     *  Incorrect usage of API, or database error.
     * @exception Exception
     *  Normal API interface specification.
     */
    public boolean isValid() throws DKException, Exception
    {
        if (!isConnected())
        {
            throw new DKDatastoreError(DKMessage.getMessage(310), 310);
        }

        return _valid;
    }

    /**
     * @return boolean
     * @exception DKException
     *  Incorrect usage of API, or database error.
     * @exception Exception
     *  Normal API interface specification.
     */
    public boolean isOpen() throws DKException, Exception
    {
        if (!isConnected())
        {
            throw new DKDatastoreError(DKMessage.getMessage(310), 310);
        }

        return _opened;
    }

    /**
     * @return boolean
     * @exception DKException
     *  Incorrect usage of API, or database error.
     * @exception Exception
     *  Normal API interface specification.
     */
    public boolean isBegin() throws DKException, Exception
    {
        if (!isConnected())
        {
            throw new DKDatastoreError(DKMessage.getMessage(310), 310);
        }

        if (!isValid())
        {
            throw new DKUsageError(DKMessage.getMessage(336), 336);
        }

        return (_position == 0);
    }

    /**
     * @return boolean
     * @exception DKException
     *  Incorrect usage of API, or database error.
     * @exception Exception
     *  Normal API interface specification.
     */
    public boolean isEnd() throws DKException, Exception
    {
        if (!isConnected())
        {
            throw new DKDatastoreError(DKMessage.getMessage(310), 310);
        }

        return _end;
    }

    /**
     * Returns true if and only if the cursor is between the first and the last object.
     * In particular this returns false if the cursor is in the begin or
     * end position or if an exception is thrown.
     * @return boolean
     * @exception DKException
     *  Thrown if an object is deleted while the cursor is still open.
     * @exception Exception
     *  Normal API interface specification.
     */
    public boolean isInBetween() throws DKException, Exception
    {
        if (!isConnected())
        {
            throw new DKDatastoreError(DKMessage.getMessage(310), 310);
        }

        if (!isValid())
        {
            throw new DKUsageError(DKMessage.getMessage(336), 336);
        }
        if (_ddoIx == -1)
            return false;

        return (!isBegin() && !isEnd());
    }

    /**
     * @return int
     * @exception DKException
     *  Incorrect usage of API, or database error.
     * @exception Exception
     *  Normal API interface specification.
     */
    public int getPosition() throws DKException, Exception
    {
        if (!isConnected())
        {
            throw new DKDatastoreError(DKMessage.getMessage(310), 310);
        }

        if (!isValid())
        {
            throw new DKUsageError(DKMessage.getMessage(336), 336);
        }

        return _position;
    }

    /**
     * Sets the cursor to the requested position within the result set.
     * The cursor can only move forward: seek flag 2 advances the cursor by the
     * given number of objects, seek flag 7 advances it by one object.
     * @exception DKException
     *  Incorrect usage of API, or database error.
     * @param seekFlags     a flags controlling how the position is to be used
     *  relative to the current position.
     * @param position      position value
     * @exception Exception
     *  Normal API interface specification.
     */
    public void setPosition(int seekFlags, Object position) throws DKException, Exception
    {
        Object nextObject = null;
        int position2Seek = 0;

        // Same initial state as in fetchObject().
        if (!isConnected())
        {
            throw new DKDatastoreError(DKMessage.getMessage(310), 310);
        }

        if (!isValid())
        {
            throw new DKUsageError(DKMessage.getMessage(336), 336);
        }

        switch (seekFlags)
        {
            case 2:
                {
                    if (!(position instanceof Integer))
                    {
                        throw new DKUsageError(DKMessage.getMessage(303), 303);
                    }

                    position2Seek = ((Integer) position).intValue();

                    if (position2Seek < 0)
                    {
                        throw new DKUsageError(DKMessage.getMessage(337), 337);
                    }

                    // Each step is a full setToNext. A count of 0 does not move. Stepping past the
                    // end invalidates the cursor on the next step, and the step after that throws
                    // 336.
                    for (int index = 1; index <= position2Seek; index++)
                    {
                        setToNext();
                    }

                    break;
                }

            case 7:
                {
                    setToNext();
                    break;
                }

            default:
                throw new DKUsageError(DKMessage.getMessage(303), 303);
        }
    }

    /**
     * Sets the cursor to the next ddo.
     * <p>
     * If no further data is available the cursor is set to the end
     * of the DKResultSet.
     * @exception DKException
     *  Incorrect usage of API, or database error.
     * @exception Exception
     *  Normal API interface specification.
     */
    public void setToNext() throws DKException, Exception
    {
        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit(" + DkResultSetCursor.setToNext() ds:" + _ds + " Thread: " + Thread.currentThread().getName());
        if (!isConnected())
        {
            throw new DKDatastoreError(DKMessage.getMessage(310), 310);
        }

        if (!isValid())
        {
            throw new DKUsageError(DKMessage.getMessage(336), 336);
        }

        // Position 0 means nothing has been read yet, so the first call loads the first block.
        // _ddoIx is set to -1 so that the increment below lands on slot 0.
        if (isBegin())
        {
            loadDDOBlock();
            _ddoIx = -1;
        }

        // The first call after the end only invalidates the cursor. Every later navigation or
        // fetch then throws 336.
        if (isEnd())
        {
            _valid = false;

            return;
        }

        _position++;

        // _position is incremented before the check, so with _maxResults 10 the eleventh call
        // leaves _position at 11 and sets the end. A limit of 0 means no limit.
        if ((_maxResults > 0) && (_position > _maxResults))
        {
            _end = true;
            _ddoIx = -1;

            return;
        }

        boolean found = false;

        while (!found && !_end)
        {
            _ddoIx++;

            // Past the last loaded slot, a new block replaces the array contents. loadDDOBlock
            // sets _ddoIx to 0, or to -1 when the result set is exhausted.
            if (_ddoIx >= _ddosInBlock)
            {
                loadDDOBlock();
            }

            if (_ddoIx == -1)
            {
                _end = true;
            }

            if (_end)
            {
                continue;
            }

            DKDDO dDO = currentDDO();
            // Options 4 and 0 skip retrieval in retrieveBlock, so those DDOs carry no
            // "last_operation" property to check. For the other options, a DDO not retrieved with
            // SUCCESS is skipped. The skip does not advance _position, because the position counts
            // returned objects only.
            if (_retrieveOption == 4 || _retrieveOption == 0){
            	found = true; // just take word for it.
            } else {
	            DKNVPair stat = (DKNVPair) dDO.getPropertyByName("last_operation");
	            Object val = stat.getValue();
	            found = val.equals("SUCCESS");
            }

            if (!found)
            {
                if (logger.isEnabled_info())
                {
                    logger.info("WARNING: component at block position " + _ddoIx + " returned by query but not retrieved.");
                    DKPidICM pid = (DKPidICM) dDO.getPidObject();
                    logger.info("PID=" + pidToString(pid));
                }
            }
        } // end while
        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit(" - DkResultSetCursor.setToNext() ds:" + _ds + " Thread: " + Thread.currentThread().getName());
    }

    private void preFetchObject() throws DKException, Exception
    {
        int msgId = 0;
        if (!isConnected())
        {
            throw new DKDatastoreError(DKMessage.getMessage(310), 310);
        }

        if (!isValid())
        {
            throw new DKUsageError(DKMessage.getMessage(336), 336);
        }
    }

    /**
     * Returns the DKDDO associated with the given cursor position.
     * <p>
     * If the DKDDO associated with the given object type
     * does not exist in the given object collection then null is
     * inserted.
     * @exception DKException
     *  Incorrect usage of API, or database error.
     * @exception Exception
     *  Normal API interface specification.
     * @return a DKDDO from the result set
     */
    public DKDDO fetchObject() throws DKException, Exception
    {
        DKDDO ddo = null;

        // Before the first move or after the end this returns null, without checking the
        // connection.
        if (!_end && _position > 0)
        {
            preFetchObject();
            ddo = currentDDO();
        }

        return ddo;
    }

    /**
     * Sets the cursor to the next ddo and returns the element.
     * <p>
     * If the DDO associated with the given object type
     * does not exist in the given object collection then
     * null is inserted.
     * <p>
     * Equivalent to <pre>
     * done = setToNext();
     * if (!done)
     *   ddo = rsc.fetchObject()</pre> The end of the
     * DKResultSet. <p>
     * Collaborates with:
     * <br>   <dl>
     *       <li>fetchObject
     *       <li>fetchNext
     *       <li>setToNext
     *       </dl>
     * @exception DKException
     *  Incorrect usage of API, or database error.
     * @exception Exception
     *  Normal API interface specification.
     * @return a DKDDO from the result set. The ddo will be null if the end is reached.
     */
    public DKDDO fetchNext() throws DKException, Exception
    {
        DKDDO nextObject = null;
        preFetchObject();
        setToNext();
        // At the end _ddoIx is -1, so null is returned. The next call invalidates the cursor, and
        // the one after that throws 336.
        nextObject = currentDDO();

        return nextObject;
    }

    /**
     * Sets the cursor to the next ddo and returns each element.
     * <p>
     * Equivalent to <pre>
     * done = setToNext();
     * if (!done)
     *   ddo = rsc.fetchObject()
     * rsc.addObject(ddo);</pre>
     * <p>
     * Collaborates with:
     * <br>   <dl>
     *       <li>fetchObject
     *       <li>fetchNext
     *       <li>setToNext
     *       </dl>
     * @param returnAllFlag number of objects to fetch, 0 to fetch all.
     * @param ddos The returned objects will be added to this DKCollection
     *
     * @return true if the last fetch returned an object, false if the end was reached
     * @exception DKException
     *  Incorrect usage of API, or database error.
     * @exception Exception
     *  Normal API interface specification.
     * @see  DKDDO
    */
    public boolean fetchNextN(int returnAllFlag, dkCollection ddos) throws DKException, Exception
    {
        boolean rc = false;
        boolean endReached = false;
        DKDDO nextObj = null;
        int numFetched = 0;
        Object nextObject = null;

        if (!isConnected())
        {
            throw new DKDatastoreError(DKMessage.getMessage(310), 310);
        }

        if (!isValid())
        {
            throw new DKUsageError(DKMessage.getMessage(336), 336);
        }

        if (ddos == null)
        {
            throw new DKUsageError(DKMessage.getMessage(303), 303);
        }

        // Remembered so that block loading and cleanup can toggle datastore actions on the
        // callback thread.
        if ( Thread.currentThread() instanceof PCallbackThreadICM)
            _callback = (PCallbackThreadICM) (Thread.currentThread());

        if (returnAllFlag == 0)
        { // return all
            while (!endReached)
            {
                nextObj = fetchNext();

                if (nextObj != null)
                {
                    ddos.addElement(nextObj);
                    rc = true;
                }
                else
                {
                    endReached = true;
                    rc = false;
                }
            }
        }
        else // don't return all
        {
            for (int i = 0; i < returnAllFlag && !endReached; ++i)
            {
                nextObj = fetchNext();

                if (nextObj != null)
                {
                    ddos.addElement(nextObj);
                    rc = true;
                }
                else
                {
                    endReached = true;
                    rc = false;
                }
            }
        }
        // True if the last attempted fetch returned an object. Example: 3 results left with a
        // count of 3 gives true, while a count of 4 gives false.
        return rc;
    } // end fetchNextN()

    /**
     * Returns the attribute data of the object associated with the given cursor position.
     * Returns the data of the named attribute without building the ddo.
     * <p>
     * If the cursor is not positioned on an object, null is returned.
     * <p>
     * Collaborates with:
     * <br>   <dl>
     *       <li>fetchObject
     *       <li>fetchNext
     *       <li>setToNext
     *       <li>deleteObject
     *       <li>updateObject
     *       <li>addObject
     *       </dl>
     * @param attributeName attributeName name to fetch
     * @exception DKException
     *  Incorrect usage of API, or database error.
     * @exception Exception
     *  Normal API interface specification.
     * @see        DKResultSetCursor
     * @see        DKAttribute
     */
    public Object fetchObjectByName(String attributeName) throws DKException, Exception
    {
        Object retval = null;

        if (!_end && _position > 0)
        {
            preFetchObject();

            DKDDO ddo = currentDDO();

            if (ddo != null)
            {
                retval = ddo.getDataByName(attributeName);
            }
        }

        return retval;
    }

    /**
     * Sets the cursor to the next attribute and returns the attribute data of the object associated with the cursor position.
     * <p>
     * Equivalent to <pre>
     *   done = setToNext();
     *   if (!done)
     *     data = fetchAttributeByName(attributeName)</pre>
     *   Returns the data of the named attribute without building the ddo.
     * <p>
     * If the end is reached, null is returned.
     * <p>
     * Collaborates with:
     * <br>   <dl>
     *       <li>fetchObject
     *       <li>fetchAttributeByName
     *       <li>setToNext
     *       <li>getDataByName(DKAttribute attribute
     *       </dl>
     * @param attributeName attributeName name to fetch
     * @exception DKException
     *  Incorrect usage of API, or database error.
     * @exception Exception
     *  Normal API interface specification.
     */
    public Object fetchNextByName(String attributeName) throws DKException, Exception
    {
        Object retval = null;

        preFetchObject();
        setToNext();

        DKDDO ddo = currentDDO();

        if (ddo != null)
        {
            retval = ddo.getDataByName(attributeName);
        }

        return retval;
    }

    /**
     * Sets the cursor to the next attribute and returns the attribute data of the object associated with the cursor position.
     * <p>
     * Equivalent to <pre>
     *   boolean hasNext = true
     *   for (int i=0; i less than numberOfRows && hasNext; i++)
     *   {
     *     hasNext = setToNext();
     *     if (!hasNext)
     *       data = fetchAttributeByName(attributeName, data)
     *   }</pre>
     *   Returns the data of the named attribute without building the ddo.
     * <p>
     * Collaborates with:
     * <br>   <dl>
     *       <li>fetchObject
     *       <li>fetchNext
     *       <li>fetchAttributeByName
     *       <li>setToNext
     *       </dl>
     * @param attributeName attributeName name to fetch
     * @param numberOfRows number of rows to fetch, 0 to fetch all.
     * @param objectArray returned array of objects
     * @return true if the last fetch returned data, false if the end was reached
     * @exception DKException
     *  Incorrect usage of API, or database error.
     * @exception Exception
     *  Normal API interface specification.
     */
    public boolean fetchNextNByName(String attributeName, int numberOfRows, Object[] objectArray) throws DKException, Exception
    {
        boolean rc = false;
        boolean endReached = false;
        Object nextObject = null;
        int numFetched = 0;
        int arrayLength = objectArray.length;

        if (!isConnected())
        {
            throw new DKDatastoreError(DKMessage.getMessage(310), 310);
        }

        if (!isValid())
        {
            throw new DKUsageError(DKMessage.getMessage(336), 336);
        }

        if (numberOfRows == 0)
        { // return all
            while (!endReached)
            {
                // In return-all mode the capacity check runs after each fetch that found a value, so
                // the array needs one slot per result. Example: 5 results and a length of 5 end
                // normally.
                nextObject = fetchNextByName(attributeName);

                if (!isEnd())
                {
                    if (arrayLength <= numFetched)
                    {
                        throw new DKUsageError(DKMessage.getMessage(303), 303);
                    }
                    objectArray[numFetched] = nextObject;
                    numFetched++;
                    rc = true;
                }
                else
                {
                    endReached = true;
                    rc = false;
                }
            }
        }
        else // don't return all
        {
            if (arrayLength < numberOfRows)
            { //check for input array length
                throw new DKUsageError(DKMessage.getMessage(303), 303);
            }

            for (int i = 0; i < numberOfRows && !endReached; ++i)
            {
                nextObject = fetchNextByName(attributeName);

                // In counted mode the end is detected with isEnd(), not with a null value, so null
                // attribute values are stored. The slot for the fetch that reached the end is left
                // untouched.
                if (!isEnd())
                {
                    objectArray[i] = nextObject;
                    rc = true;
                }
                else
                {
                    endReached = true;
                    rc = false;
                }
            }
        }
        return rc;
    } // end fetchNextNByName()

    /**
     * Not supported by this cursor; always throws a DKUsageError.
     * @param monikerType   moniker type to set
     * @param handle        handle to set
     * @exception DKException
     *  Incorrect usage of API, or database error.
     * @exception Exception
     *  Normal API interface specification.
     */
    public DKDDO findObject(int monikerType, String handle) throws DKException, Exception
    {
        throw new DKUsageError(DKMessage.getMessage(341) + this.getClass().getName() + ".findObject ", 341);
    }

    /**
     * Deletes the document at the current cursor position from the result set.
     * @throws DKUsageError if not an editable cursor, or if the position corresponding to the object has not been processed.
     * @exception DKException
     *  Incorrect usage of API, or database error.
     * @exception Exception
     *  Normal API interface specification.*/
    public void deleteObject() throws DKException, Exception
    {
        if (!isConnected())
            throw new DKDatastoreError(DKMessage.getMessage(310), 310);
        if (!isValid())
            throw new DKUsageError(DKMessage.getMessage(336), 336);
        if (!isUpdatable())
            throw new DKUsageError(DKMessage.getMessage(340), 340);
        DKDDO tempDDO = currentDDO();
        if (tempDDO == null)
            throw new DKUsageError(DKMessage.getMessage(441), 441);
        tempDDO.del();
        // The slot is cleared, so fetchObject at this position returns null afterwards.
        _ddos[_ddoIx] = null;
    } //end deleteObject()

    /**
     * Updates the given DDO to the datastore.
     * <p>
     * @exception DKException
     *  Incorrect usage of API, or database error.
     * @exception Exception
     *  Normal API interface specification.
     * @param object        object to update
     * @throws DKUsageError If not an editable cursor, or input object is null.
     * @see #addObject().
     */
    public void updateObject(DKDDO object) throws DKException, Exception
    {
        if (!isConnected())
            throw new DKDatastoreError(DKMessage.getMessage(310), 310);
        if (!isValid())
            throw new DKUsageError(DKMessage.getMessage(336), 336);
        if (!isUpdatable())
            throw new DKUsageError(DKMessage.getMessage(340), 340);
        if (object == null)
            throw new DKUsageError(DKMessage.getMessage(303), 303);
        object.update();
    } //end updateObject()

    /**
     * Adds the given DDO to the datastore.
     * @throws DKUsageError If not an editable cursor, or input object is null.
     *  @exception DKException
     *  Incorrect usage of API, or database error.
     * @exception Exception
     *  Normal API interface specification.
     *  @param object
     * @see #updateObject().
     */
    public void addObject(DKDDO object) throws DKException, Exception
    {
        if (!isConnected())
            throw new DKDatastoreError(DKMessage.getMessage(310), 310);
        if (!isValid())
            throw new DKUsageError(DKMessage.getMessage(336), 336);
        if (!isUpdatable())
            throw new DKUsageError(DKMessage.getMessage(340), 340);
        if (object == null)
            throw new DKUsageError(DKMessage.getMessage(303), 303);
        object.add();
    } //end addObject()

    // this method is used as a wrapper to prepareAndExecuteSp,
    // however it is NOT externally callable
    private final void prepareAndExecuteSp() throws DKException, SQLException, Exception
    {
        int flags = SEARCH_FLAG_NONE;
        _cstmt = allocateStatement();
        prepareAndExecuteSp(_cstmt, flags);
    }

    // this method is used as a wrapper to prepareAndExecuteSp,
    // when in count( ) mode, return the result count rather
    // then the cursor.
    private final int prepareAndExecuteSpForCount(CallableStatement stmt) throws SQLException, DKQueryException, DKException, Exception
    {
        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit(" + DkResultSetCursor.prepareAndExecuteSpForCount() ds:" + _ds + " Thread: " + Thread.currentThread().getName());
        prepareAndExecuteSp(stmt, SEARCH_FLAG_COUNT);
        // return count from result set
        ResultSet rs = stmt.getResultSet();
        // A count search must return at least one row. Its first column holds the count.
        if (!fetchRow(rs))
        {
            if (logger.isEnabled_trace())
                logger.trace(" Internal ICM Query ERROR: ExecuteCount() was performed, but the server did not return the count.");
            throw new DKQueryException(5002, 5002);
        }
        int retval = rs.getInt(1);

        try
        {
            rs.close();
        }
        catch (Exception exc)
        {}
        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit(" - DkResultSetCursor.prepareAndExecuteSpForCount() ds:" + _ds + " Thread: " + Thread.currentThread().getName());
        return retval;
    }

    private final void prepareAndExecuteSp(CallableStatement stmt, int flags) throws SQLException, DKException, Exception
    {
    	if (logger.isEnabled_trace_entry_exit()) {
            logger.trace_entry_exit(" + DkResultSetCursor.prepareAndExecuteSp(CallableStatement cstmt, int searchFlags) flags: " +  flags+ " ds:" + _ds + " Thread: " +
                Thread.currentThread().getName());
    	}
    	Integer dsSchema = new Integer(0);

        // Execute SP
        PSpParmICM spParmList = new PSpParmICM(stmt, _icmHandle, true);

    	spParmList.store((short) 96, dsSchema);
    	spParmList.store((short) 90, _maxResults);
    	spParmList.store((short) 91, _timeout);
    	spParmList.store((short) 127, _orderStr);
   		spParmList.store((short) 163, _xqpeStr);
   		int addLatestFlag = 0;
   		// The latest-version bit (0x100) is sent once, as a 0/1 flag under parameter 172, and then
   		// cleared from the field. Example: CONTENT=YES with the latest-version option gives 530 |
   		// 256 = 786, so this search sends flag 1 and the field returns to 530. Whichever search
   		// runs first after setOptions gets the flag, whether it is the count in cardinality() or
   		// open(); later searches send 0. Clearing the bit is also why setToNext and retrieveBlock
   		// can compare the field against 4 and 0 directly. The RETRIEVE_OPTION pair built by
   		// setOptions keeps its own Integer, so that pair still carries the bit.
   		if ((_retrieveOption & 0x100) != 0){
   			addLatestFlag = 1;
   			// Turn off the latest-version bit once it is passed to the search
   			_retrieveOption &= ~0x100;
   		}
   		spParmList.store((short) 172, (short)addLatestFlag);

   		spParmList.store((short) 90, _optRows);
   		spParmList.store((short) 91, _optLevel);
   		spParmList.store((short) 91, _privilegeCode);

        addQueryToParm(spParmList);
        // Parameter 10 carries the search flags (SEARCH_FLAG_NONE or SEARCH_FLAG_COUNT), 11 is
        // always NULL, and LOB parameters start at 12.
        stmt.setInt(10, flags);
        stmt.setNull(11, java.sql.Types.VARCHAR);
        spParmList.setLobParameters(12);

        boolean rc = false;

        if (logger.isEnabled_perf())
            logger.perf("DKResultSetCursorICM -- about to call search sp");

        // To set the query time-out value on JDBC.
        // A thread will be created and this thread will be responsible
        // for making sure that the query does not execute beyond a particular time

        PQueryCancelThreadICM ct = null;
        PQueryCancelObjectICM  queryCancelObj = null;

        if (logger.isEnabled_debug())
            logger.debug("DKResultSetCursorICM --- time-out vlaue for query : " + this._queryTimeout);

        // A cancel thread is created only for a positive time-out. wait(0) in that thread would
        // otherwise block until notified.
        if ( 0 < _queryTimeout)
        {
            if (logger.isEnabled_debug())
                logger.debug("DKResultSetCursorICM --- creating time-out thread");

            queryCancelObj = new PQueryCancelObjectICM(_queryTimeout, stmt);
            ct = new PQueryCancelThreadICM(this, queryCancelObj);
            ct.start();

            if (logger.isEnabled_debug())
                logger.debug("DKResultSetCursorICM --- start time-out thread");
        }

        try
        {
            rc = false;

            rc = _ds.callSP(spParmList);
        }
        catch (SQLException e)
        {
            // Clean up statement before handling query time-out related exceptions
            try
            {
                stmt.close();
            }
            catch (Exception exc)
            {}

            if(logger.isEnabled_debug())
                logger.debug("DKResultSetCursorICM --- SQLException during callsp");

            // No query time-out was set. Throw the exception.
            if (ct == null)
            {
                try
                {
                    stmt.close();
                }
                catch (Exception exc)
                {}
                throw e;
            }
            // A query time-out was set, so process the error message to convey that the query timed out
            else
            {
                if (logger.isEnabled_debug())
                    logger.debug("DKResultSetCursorICM --- SQLException caused by statement cancel");

                // Marks the query finished and wakes the cancel thread, so it does not cancel a
                // statement that already failed.
                synchronized ( queryCancelObj )
                {
                    queryCancelObj.setQueryStatus(true);
                    queryCancelObj.notifyAll();
                }

                // If the error is not a recognised time-out, this returns normally. rc is still
                // false, so control reaches throwSQLException below with the statement already
                // closed.
                processQueryTimeOutSQLExceptions(e);
            }
        }

        if (ct != null)
        {
            if( logger.isEnabled_debug())
                logger.debug("DKResultSetCursorICM ---query execution finished in less than specified time-out value:");

            // Inform Query Cancel Thread about successfull query execution
            synchronized ( queryCancelObj )
            {
                // Wakes the cancel thread. After its wait it rechecks the status, so a finished
                // query is not cancelled even if the notify arrived before it began waiting.
                queryCancelObj.setQueryStatus(true);
                queryCancelObj.notifyAll();
            }

            if( logger.isEnabled_debug())
                logger.debug("DKResultSetCursorICM ---query 2 execution finished in less than specified time-out value:" + ct.isAlive());
        }

        if (logger.isEnabled_perf())
            logger.perf("DKResultSetCursorICM -- done calling search sp");
        // A false result from callSP or a non-zero SP return code both end in throwSQLException,
        // which never returns.
        if (!rc || spParmList.returnCode() != 0)
        {
            try
            {
                stmt.close();
            }
            catch (Exception exc)
            {}

            // unpack return code structure
            throwSQLException(rc, spParmList);

        }

        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit(" - DkResultSetCursor.prepareAndExecuteSp(CallableStatement cstmt, int searchFlags) ds:" + _ds + " Thread: " + Thread.currentThread().getName());
    }

    private final CallableStatement allocateStatement() throws SQLException
    {
        // The statement is prepared on the transaction manager's connection, so it runs in the
        // transaction shared by other open cursors.
        Connection conn = _txMan.connection();
        if (logger.isEnabled_debug())
            logger.debug("  Connection: [" + conn + "]\n    ds:" + _ds + " Thread: " + Thread.currentThread().getName());
        return ((PConnectionICM) conn).prepareCallByName("ICMSEARCH", PDBCallSpecICM.callSpec);
    }

    private final void freeStatement(CallableStatement stmt)
    {
        try
        {
            if ((stmt != null))
            {
            	stmt.close();
            	stmt = null;
            }
        }
        catch (Exception e)
        {
            logger.error(PDKLogUtil.format_msg_exception(e));
        }
    }

    // add the query and all query markers (if any) to the parameter list
    private final void addQueryToParm(PSpParmICM spParmList) throws DKException, Exception
    {

    	String sql = _sqlStr;

        PQueryEngineICM.QueryPart[] queryParts = _queryEngine.getQueryParts();
        int numberOfParts = queryParts.length;

        int numberOfTypes = 0;

        // Parameters go in this sequence: the part count, the item type count with its id/view id
        // pairs, each part with its optional marker, and then the main query. Example: 2 parts
        // send 166 three times.
        spParmList.store((short) 165, numberOfParts);

        // Send info about all item type views to the server, if needed
        if (_queryEngine.getSendAllItemTypes())
        {
            // Fills two index-aligned arrays, one pair per active item type view, so the count
            // stored next matches both arrays.
            getAllItemTypeInfo();
            numberOfTypes = _allItemTypeIds.length;
            spParmList.store((short) 114, numberOfTypes);
            for (int i = 0; i < numberOfTypes; i++)
            {
                spParmList.store((short) 55, _allItemTypeIds[i]);
                spParmList.store((short) 138, _allItemTypeViewIds[i]);
            }
        }
        else
        {
            spParmList.store((short) 114, 0);
        }

        // Send query parts to the server next
        for (int i = 0; i < numberOfParts; i++)
        {
            PQueryEngineICM.QueryPart qp = queryParts[i];
            spParmList.store((short) 166, qp._query);
            if (qp._marker != null)
            {
                spParmList.store((short) 170, qp._marker._tableAlias);
                spParmList.store((short) 167, qp._marker._itemIdColumn);
                spParmList.store((short) 168, qp._marker._itemTypeIdColumn);
                spParmList.store((short) 169, qp._marker._versionIdColumn);
                spParmList.store((short) 171, qp._marker._markerInfoFlags);
                spParmList.store((short) 55, qp._marker._itemTypeId);
                spParmList.store((short) 138, qp._marker._itemTypeViewId);
            }
        }

        // Send the main query last
        spParmList.store((short) 166, sql);
    }

    private final void getAllItemTypeInfo() throws DKException, Exception
    {
        dkCollection viewVec = _dsDef.listActiveItemTypeViews(2);
        int numberOfViews = viewVec.cardinality();
        _allItemTypeIds = new int[numberOfViews];
        _allItemTypeViewIds = new int[numberOfViews];
        Object nextView = null;
        dkIterator itr = viewVec.createIterator();
        int i = 0;
        while (itr.more())
        {
            DKItemTypeViewDefICM currentView = (DKItemTypeViewDefICM) itr.next();
            _allItemTypeViewIds[i] = currentView.getIntId();
            _allItemTypeIds[i] = currentView.getItemTypeId();
            i++;
        }
    }

    // unpack return code structure
    private void throwSQLException(boolean rc, PSpParmICM spParmList) throws DKUsageError, SQLException
    {
        int SPReturnCode = spParmList.returnCode();
        int SPReasonCode = spParmList.extReturnCode();
        String sqlState = spParmList.getState();
        DKLogMessageInserts inserts = spMessageInserts(_xqpeStr, spParmList);

        // Handle ICM return codes
        if( (SPReturnCode == 7074) )
        {
        	// Server code 7074 is reported as 7146, the same id as the SQL length limit, so open()
        	// retries it with rewrite.
        	throw new DKUsageError(DKMessageICM.getMessage(7146, SPReturnCode),
                7146,
                sqlState,
                SPReturnCode);
        }

        if(SPReturnCode == 7978)
        {
        	throw new DKUsageError(DKMessageICM.getMessage(3621, SPReturnCode),
                3621,
                sqlState,
                SPReturnCode);
        }
        if(SPReturnCode == 7148)
        {
        	throw new DKUsageError(DKMessageICM.getMessage(5051, SPReturnCode),
                5051,
                sqlState,
                SPReturnCode,
                inserts);
        }

        // This test reads the reason code, not the return code, and runs before the 7015 branch.
        if(spParmList.reasonCode() == 7005)
        {
        	throw new DKUsageError(DKMessageICM.getMessage(3606, SPReturnCode),
                3606,
                sqlState,
                SPReturnCode);
        }

        // This method always throws. For DB type 1, handleOracleSQLError always throws, so the
        // DB2-style reason codes below are reached only for other database types.
        if( (SPReturnCode == 7015) )
        {
				 if (1 == _ds.getDBType())
				 {  // Oracle specific error handling overrides the SP error handling
				 	handleOracleSQLError(SPReasonCode);
				 }
                if (
                	(SPReasonCode == -401) ||
                	(SPReasonCode == -415) ||
                	((SPReasonCode == -302) && (_ds.platform() == 5))
                	)
                {
                    // TODO: SP Needs to return more details
                    throw new DKUsageError(DKMessageICM.getMessage(5052),
                        5052,
                        SPReturnCode,inserts);
                }
                else  if (SPReasonCode == -440)
                {
                    throw new DKUsageError(DKMessageICM.getMessage(5054),
                        5054, SPReturnCode, inserts);
                }
                else  if (SPReasonCode == -21000)
                {
                    throw new DKUsageError(DKMessageICM.getMessage(5056),
                        5056, SPReturnCode, inserts);
                }
                else
                // The SP call must have returned SQLCode that is specific of the query
                // such as the query is too long, datastore is too busy, etc. Pass it
                // along to the user
                {
                    // These reason codes map to 7146 and so also trigger the rewrite retry in
                    // open().
                    if ((SPReasonCode == -101) || (SPReasonCode == -129)
                            || ((SPReasonCode == -199) && (_ds.platform() == 5))) {
                        throw new DKUsageError(DKMessageICM.getMessage(7146),
                                7146, sqlState, SPReturnCode);
                    }
                    else if (SPReasonCode == -551) {
                        throw new DKUsageError(DKMessageICM.getMessage(5259, SPReturnCode),
                                5259, sqlState, SPReturnCode);
                    }
                    else if (SPReasonCode == -130) {
                        throw new DKUsageError(DKMessageICM.getMessage(5267, SPReturnCode),
                                5267, sqlState, SPReturnCode);
                    }
                    else {
                        throw new DKUsageError(DKMessageICM.getMessage(5050, SPReturnCode),
                                5050, SPReturnCode, inserts);
                    }
                }
        }
        else
        {
            throw new DKUsageError(DKMessageICM.getMessage(5053, SPReturnCode),
                5053,
                SPReturnCode,
                inserts);
        }
    }

    private void handleOracleSQLError(SQLException sqle)
    throws DKUsageError
    {
        int iSQLCode = sqle.getErrorCode();
        String SQLString = sqle.getMessage();
        handleOracleSQLError(iSQLCode, sqle.getSQLState(), SQLString);
    }

    private void handleOracleSQLError(int iSQLCode)
    throws DKUsageError
    {
        // No SQL state or message is available from an SP return code, so both are passed as "".
        handleOracleSQLError(iSQLCode, "", "");
    }

    // maps an Oracle error code to a usage error; always throws
    private void handleOracleSQLError(int iSQLCode, String sqlState, String SQLString)
    throws DKUsageError
    {

    	// The inserts mirror spMessageInserts. The reason-code slot is left empty.
    	int SPReturnCode = 7015;

        String code = "(SQLCode: "+iSQLCode;
        String state = code+", SQLSTATE: ";
        String sstate = state + sqlState;
        String rtnValue = sstate+")";

        DKLogMessageInserts inserts;
        inserts = new DKLogMessageInserts();

        inserts.insert(_xqpeStr);
        inserts.insert(Integer.toString(SPReturnCode));
        inserts.insert(""); // this is originally (SPReasonCode)
        inserts.insert(rtnValue);
        inserts.insert(SQLString);

        switch(iSQLCode)
        {
        case 909:
			throw new DKUsageError(DKMessageICM.getMessage(5054), 5054,
									SPReturnCode,inserts);
        case 1031:
			throw new DKUsageError(DKMessageICM.getMessage(5259), 5259,
								   SPReturnCode,inserts);
        case 1425:
			throw new DKUsageError(DKMessageICM.getMessage(5267), 5267,
								   SPReturnCode,inserts);
        case 1722:
            throw new DKUsageError(DKMessageICM.getMessage(5052), 5052,
								   SPReturnCode,inserts);
        case 20000:
			// 20000 maps to 5057 only when the message contains that marker. Through the int-only
			// overload the message is "", so it falls through to 5050.
			if (-1 != SQLString.indexOf("DRG-10599"))
			{
				throw new DKUsageError(DKMessageICM.getMessage(5057), 5057,
									   SPReturnCode,inserts);
			}
			break;
        default:
			break;
        }
        throw new DKUsageError(DKMessageICM.getMessage(5050), 5050,
							   SPReturnCode,inserts);
    }

    private DKLogMessageInserts spMessageInserts(String query, PSpParmICM spParmList)
    {
    	// message inserts:
    	// 	0 - query
        // 	1 - returncode
        // 	2 - reasoncode
        // 	3 - extreturncode
        // 	4 - extreasoncode
        DKLogMessageInserts inserts;
        inserts = new DKLogMessageInserts();
        inserts.insert(query);
        inserts.insert(Integer.toString(spParmList.returnCode()));
        inserts.insert(Integer.toString(spParmList.reasonCode()));
        inserts.insert(Integer.toString(spParmList.extReturnCode()));
        inserts.insert(Integer.toString(spParmList.extReasonCode()));
        return inserts;
    }

    /**
     * Opes the cursor. Opening the cursor makes the cursor valid and prepares it to allow the
     * repositioning of the cursor and the manipulation of its contents.
     * @exception DKDatastoreError If no connection has been established.
     * @exception DKUsageError If the cursor is already open.
     * @exception Exception
     *  Normal API interface specification.
     */
    public void open() throws DKException, Exception
    {
        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit(" + DkResultSetCursor.open() ds:" + _ds + " Thread: " + Thread.currentThread().getName());
        if (!isConnected())
        {
            throw new DKDatastoreError(DKMessage.getMessage(310), 310);
        }

        if (_opened)
        {
            // Opening an open cursor reports 336, the same id used for an invalid cursor.
            throw new DKUsageError(DKMessage.getMessage(336), 336);
        }

        try
        {
            // After cleanup _cstmt is null, so reopening runs the search again. The implicit
            // transaction started here is committed in cleanup.
            if (_cstmt == null)
            {
                _txMan.startImplicitTx();
                try {
                	prepareAndExecuteSp();
                } catch (DKException e){
                	// A DKException here is passed to reprocessWithRewrite, which rethrows
                	// anything except a first 7146. On 7146 it regenerates _sqlStr with rewrite
                	// on, and the search runs once more on a new statement. throwSQLException also
                	// maps server code 7074 and reason codes -101/-129 to 7146, so those take this
                	// path as well.
                	reprocessWithRewrite(e);
                	prepareAndExecuteSp();
                }
                if(1 == _ds.getDBType())
                {
                         try
                         {
                         	_rCursor = _cstmt.getResultSet();
                         }
                         catch(SQLException sqle)
                         {
                         	handleOracleSQLError(sqle);
                         }
                }
                else
                {
                	_rCursor = _cstmt.getResultSet();
                }

            }
        }
        catch (DKException e1)
        {
            try
            {
                cleanup();
            }
            catch (Exception e2)
            {}
            throw e1;
        }
        catch (Exception e)
        {
            try
            {
                cleanup();
            }
            catch (Exception e2)
            {}
            String excText = DKMessage.getMessage(394) + ":DkResultSetCursor.open() " + e.getMessage();
            throw new DKDatastoreAccessError(excText, 394);

        }
        // The cursor becomes valid only after a successful search, so a failed open leaves every
        // navigation call throwing 336.
        _opened = true;
        _valid = true;
        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit(" - DkResultSetCursor.open() ds:" + _ds + " Thread: " + Thread.currentThread().getName());
    } // end open()

    /**
     * Closes the cursor.
     * <p>
     * Cursor functionality is no longer allowed. To continue, a new cursor
     * (collection) needs to be created. Collaborates with: Open() DKDatastore::query()
     * @exception DKException
     *  Incorrect usage of API, or database error.
     * @exception Exception
     *  Normal API interface specification.
     */
    public void close() throws DKException, Exception
    {
        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit(" + DkResultSetCursor.close() ds:" + _ds + " Thread: " + Thread.currentThread().getName());
        if (!isConnected())
        {
            throw new DKDatastoreError(DKMessage.getMessage(310), 310);
        }

        if (!_opened)
        {
            throw new DKUsageError(DKMessage.getMessage(336), 336);
        }

        try
        {
            cleanup();
        }
        catch (Exception e)
        {
            String excText = DKMessage.getMessage(394) + ":ResultSet.close() " + e.getMessage();
            throw new DKDatastoreAccessError(excText, 394);
        }
        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit(" - DkResultSetCursor.close() ds:" + _ds + " Thread: " + Thread.currentThread().getName());
    } // end close()

    private void cleanup() throws DKException, Exception
    {
        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit(" + DkResultSetCursor.cleanup() ds:" + _ds + " Thread: " + Thread.currentThread().getName());
        try
        {
            try
            {
                if (_rCursor != null)
                {
                    _rCursor.close();
                    _rCursor = null;
                }
            }
            catch (Exception ignoredException)
            {}
            freeStatement(_cstmt);
        }
        finally
        {
            // Runs even when closing fails, so the cursor always returns to its initial unopened
            // state.
            _rCursor = null;
            _cstmt = null;
            _opened = false;
            _end = false;
            _cursorEnd = false;
            _valid = false;
            _position = 0;
            _ddos = null;
            _ddoIx = -1;
            _icmRetriever = null;
            _fedRetriever = null;
            if (_callback != null)
            {
                _callback.allowDatastoreActions(true);
            }
            // commit the implicit transaction unless other concurrent open cursor(s) are using the transaction
            try
            {
                // The commit runs with datastore actions allowed on a callback thread. A failed
                // commit is rolled back and logged, not rethrown.
                _txMan.commitImplicitTx();
            }
            catch (Exception ex)
            {
                try
                {
                    _txMan.rollbackImplicitTx();
                }
                catch (Exception ex2)
                {}
                logger.error(PDKLogUtil.format_msg_exception(ex));
            }
            if (_callback != null)
            {
                _callback.allowDatastoreActions(false);
            }
            _callback = null;
            if (logger.isEnabled_trace_entry_exit())
                logger.trace_entry_exit(" - DkResultSetCursor.cleanup() ds:" + _ds + " Thread: " + Thread.currentThread().getName());
        }
    } // end cleanup()

    /**
     * Deletes the DKResultSetCursor and reclaims all the
     * associated resources.
     * @exception DKException
     *  Incorrect usage of API, or database error.
     * @exception Exception
     *  Normal API interface specification.
     */
    public void destroy() throws DKException, Exception
    {
        if (_destroy)
        {
            return;
        }
        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit(" + DkResultSetCursor.destroy() ds:" + _ds + " Thread: " + Thread.currentThread().getName());
        // The flag is set before the connection check, so a destroy that throws is not attempted
        // again, including from finalize().
        _destroy = true;

        if (!isConnected())
        {
            throw new DKDatastoreError(DKMessage.getMessage(310), 310);
        }

        try
        {
            if (_opened)
            {
                close();
            }
        }
        catch (Exception rscCloseException)
        {
            throw rscCloseException;
        }
        finally
        {
            // Deregisters the cursor (flag 1) even when close fails. Init registers it with flag
            // 0.
            _ds.addRemoveCursor(this, 1);
            _dsDef = null;
            _ds = null;
            _ddos = null;
            _ddoIx = -1;
            if (logger.isEnabled_trace_entry_exit())
                logger.trace_entry_exit(" - DkResultSetCursor.destroy() ds:" + _ds + " Thread: " + Thread.currentThread().getName());
        }
    } // end destroy

    // destroy called by datastore, if cursor was open, just close,
    // this is different from destroy by application
    void destroyByDS() throws DKException, Exception
    {

        try
        {
            if (_opened)
            {
                close(); // done by container, just close
            }
        }
        catch (Exception rscCloseException)
        {}
        // Called by the datastore itself, so the cursor is not removed from the datastore's list
        // here, and close errors are swallowed.
        _dsDef = null;
        _ds = null;
        _ddos = null;
        _destroy = true;
    }

    /**
     * Opes the cursor with new options. Opening the cursor makes the cursor valid and prepares it to allow the
     * repositioning of the cursor and the manipulation of its contents.
     * @param options - options for this call
     * @exception DKException
     *  Incorrect usage of API, or database error.
     * @exception Exception
     *  Normal API interface specification.
     * @see DKResultSetCursor
     */
    public void open(DKNVPair[] options) throws DKException, Exception
    {
        setOptions(options);
        open();
    }

    boolean isConnected() throws DKException, Exception
    {
        return _ds.isConnected();
    }

    // datastore calls this method to get cursor's name given by datastore
    // exists as long as cursor exists and is associated w. datastore
    String cursorName()
    {
        return _cursorName;
    }

    /**
     * Returns the Datastore name that this RSC is within.
     * @return String The name of the datastore.
     * @exception Exception Normal API Exception processing
     */
    public String datastoreName() throws Exception
    {
        return _ds.datastoreName();

    }

    /**
     * Returns the Datastore type that this RSC is within.
     * @return String The datastore type name.
     * @exception Exception Normal API Exception processing.
     */
    public String datastoreType() throws Exception
    {
    	return _ds.datastoreType();
    }

    /**
     * Not supported by this cursor; always throws a DKUsageError.
     * @exception DKException
     *  Incorrect usage of API, or database error.
     * @exception Exception
     *  Normal API interface specification.
     * @param handleId the handle type
     * @return never returns normally
     */
    public DKHandle handle(int handleId) throws Exception
    {
        throw new DKUsageError(DKMessage.getMessage(341) + this.getClass().getName() + ".handle(int) ", 341);
    }

    /**
     * Returns a handle to the object requested.
     * @exception Exception
     *  Normal API interface specification.
     * @param handleId A String specifying the kind of handle.
     * <p>
     * "HSTMT" returns a handle to the search statement; any other value returns null.
     * @return a handle to the object requested.
     */
    public DKHandle handle(String handleId) throws Exception
    {
        DKHandle retVal = null;

        if (handleId != null)
        {
            if (handleId.equals("HSTMT"))
            {
                // _cstmt is null until open() succeeds and again after close, so the handle may
                // wrap null.
                retVal = new DKHandle(_cstmt, datastoreType());
            }
        }
        return retVal;
    }

    /**
     * Returns the count of results. If the cursor is open the count is run through the
     * datastore, otherwise the search stored procedure is called in count mode.
     * @exception DKException
     *  Incorrect usage of API, or database error.
     * @exception Exception
     *  Normal API interface specification.
     * @return the cardinality
     *  @throws DKUsageError if Datastore version is not at the specified release
     */
    public int cardinality() throws Exception
    {
        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit(" + DkResultSetCursorICM.cardinality() ds:" + _ds + " Thread: " + Thread.currentThread().getName());
        _icmHandle = (PConnectHandleICM) _ds.handle("DSICM").handle();

        if (!_icmHandle.isLSVersionEqualtoOrAbove(8, 2, 0, 7))
        {
            throw new DKUsageError(DKMessage.getMessage(341) + this.getClass().getName() + ".cardinality ", 341);
        }
        CallableStatement cstmt = null;
        int retval = 0;

        if (_opened)
        {
            // cursor is open, run count via datastore

            if (logger.isEnabled_debug())
                logger.debug("Cursor _opened true. Calling DKDatastoreICM.executeCount. ");

            // An open cursor is counted through the datastore, so the statement and result set of
            // this cursor are not reused. The long count is narrowed to int.
            retval = (int) _ds.executeCount(_xqpeStr, (short) 7, null);
        }
        else
        {
            // cursor is closed; run via ICMSEARCH with FLAG_COUNT.
            if (logger.isEnabled_debug())
                logger.debug("Cursor_opened false. Calling icmsearch stored procedure directly. ");
            if (!isConnected())
            {
                throw new DKDatastoreError(DKMessage.getMessage(310), 310);
            }

            try
            {
                // A closed cursor runs its own implicit transaction. It is committed on success
                // and also on failure, after the statement is freed.
                _txMan.startImplicitTx();
                cstmt = allocateStatement();
                retval = prepareAndExecuteSpForCount(cstmt);
                freeStatement(cstmt);
                cstmt = null;
                _txMan.commitImplicitTx();
            }
            catch (DKException dke)
            {
                try
                {
                    freeStatement(cstmt);
                    _txMan.commitImplicitTx();
                }
                catch (Exception e)
                {};
                if (logger.isEnabled_trace_entry_exit())
                    logger.trace_entry_exit(" - DkResultSetCursorICM.cardinality() ds:" + _ds + " Thread: " + Thread.currentThread().getName());
                throw dke;
            }
            catch (Exception ex)
            {
                try
                {
                    freeStatement(cstmt);
                    _txMan.commitImplicitTx();
                }
                catch (Exception e)
                {};
                if (logger.isEnabled_trace_entry_exit())
                    logger.trace_entry_exit(" - DkResultSetCursorICM.cardinality() ds:" + _ds + " Thread: " + Thread.currentThread().getName());
                throw ex;
            }
        }

        if (logger.isEnabled_info())
            logger.info("Count of query results: " + retval);
        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit(" - DkResultSetCursorICM.cardinality() ds:" + _ds + " Thread: " + Thread.currentThread().getName());
        return retval;
    }

    /**
     * Returns the object type name.
     * @exception Exception
     *  Normal API interface specification.
     * @return the object type
     */
    public String objectType() throws Exception
    {
        return "DKResultSetCursorICM";
    }

    /**
     * Finalize the object. Call the destroy to be safely destroyed
     */
    protected void finalize() throws Throwable
    {
        // Skipped when destroy already ran, or was attempted, so finalization does not deregister
        // twice.
        if (!_destroy)
            destroy();
        super.finalize();
    }

    private void setOptions(DKNVPair options[]) throws DKException, Exception
    {
        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit(" + DkResultSetCursor.setOptions() ds:" + _ds + " Thread: " + Thread.currentThread().getName());
        _prepare = false;

        if(logger.isEnabled_info())
        {
        	logger.info("Query options before processing:");
        	logOptions(options);
        }

        if (options == null)
        {
            // With no options, a retrieve-option list is built only when the latest-version bit is
            // wanted; otherwise _retrieveOptions keeps its value (initially null), and
            // retrieveBlock then passes the int option. The block size is not clamped to
            // _maxResults on this path.
            if (_addLatestVersionOption)
            {
                _retrieveOption |= 0x100;
                _retrieveOptions = new DKNVPair[3];
                _retrieveOptions[0] = new DKNVPair("RETRIEVE_OPTION", new Integer(_retrieveOption));
                _retrieveOptions[1] = new DKNVPair("NO_ERROR_IF_NOT_FOUND", new Boolean(true));
                _retrieveOptions[2] = new DKNVPair("End", null);
            }
            if(logger.isEnabled_info())
            {
            	logger.info("Query options after processing:");
            	logOptions(_retrieveOptions);
            }
            if (logger.isEnabled_trace_entry_exit())
                logger.trace_entry_exit(" - DkResultSetCursor.setOptions() ds:" + _ds + " Thread: " + Thread.currentThread().getName());
            return;
        }

        int optionIx = 0;
        String optionName = options[optionIx].getName();
        boolean haveContent = false;
        // Room for options.length + 2 entries. The three pairs appended after the loop
        // (RETRIEVE_OPTION, NO_ERROR_IF_NOT_FOUND, End) fit only because at least one input entry
        // is not copied, such as the closing "End" or a consumed option.
        _retrieveOptions = new DKNVPair[options.length + 2];
        int newIx = 0;

        // The loop test sees the name read on the previous pass. An "End" entry is therefore read,
        // not copied, and then ends the loop, and entries after it are ignored. If options[0] is
        // "End" the loop body never runs.
        while (!optionName.equals("End") && optionIx < options.length)
        {
            optionName = options[optionIx].getName();
            if (optionName.equals("Prepare Query"))
            {
                _prepare = true;
            }
            else if (optionName.equals("MAX_RESULTS"))
            {
                // MAX_RESULTS is the one option whose value must be a String. The other numeric
                // options are cast to Integer, and a value of another type throws
                // ClassCastException.
                _maxResults = Integer.parseInt((String) options[optionIx].getValue());
            }
            else if (optionName.equals("CONTENT"))
            {
                // Once a RETRIEVE_OPTION has been seen, a later CONTENT is ignored. A
                // RETRIEVE_OPTION that comes after CONTENT overwrites it, so RETRIEVE_OPTION
                // always wins. An unknown CONTENT value leaves the current option unchanged.
                if (!haveContent)
                {
                    String optionValue = (String) options[optionIx].getValue();

                    if (optionValue.equals("YES"))
                    {
                        _retrieveOption = 530;
                    }
                    else if (optionValue.equals("NO"))
                    {
                        _retrieveOption = 1;
                    }
                    else if (optionValue.equals("ATTRONLY"))
                    {
                        _retrieveOption = 2;
                    }
                    else if (optionValue.equals("IDONLY"))
                    {
                        _retrieveOption = 4;
                    }
                }
            }
            else if (optionName.equals("RETRIEVE_OPTION"))
            {
                // Marks that an explicit retrieve option was given, so later CONTENT entries are
                // skipped.
                haveContent = true;
                _retrieveOption = ((Integer) options[optionIx].getValue()).intValue();
            }
            else if (optionName.equals("PREFETCH_SIZE"))
            {
                _blockSize = ((Integer) options[optionIx].getValue()).intValue();
                // PREFETCH_SIZE sets the block size and is also passed on to retrieveObjects. The
                // other recognised options are consumed here. Unrecognised options are passed
                // through unchanged.
                _retrieveOptions[newIx] = options[optionIx];
                newIx++;
            }
            else if (optionName.equals("OPT_ROWS"))
            {
                _optRows = ((Integer) options[optionIx].getValue()).intValue();
            }
            else if (optionName.equals("OPT_LEVEL"))
            {
                _optLevel = ((Integer) options[optionIx].getValue()).intValue();
            }
            else if (optionName.equals("PRIVILEGE_CODE"))
            {
                _privilegeCode = ((Integer) options[optionIx].getValue()).intValue();
            }
            else if (optionName.equals("OPT_XQPE_OPT_FLAGS"))
            {
            	_lQueryOptimizationFlag = ((Integer) options[optionIx].getValue()).intValue();
                if(logger.isEnabled_trace())
                    logger.trace("Set Optimization Flag to: " + _lQueryOptimizationFlag);
            }
            else if (optionName.equals("QUERY_TIMEOUT"))
            {
                _queryTimeout = ((Integer) options[optionIx].getValue()).intValue();
            }
            else
            {
                if (!optionName.equals("End"))
                {
                    _retrieveOptions[newIx] = options[optionIx];
                    newIx++;
                }
            }

            optionIx++;
        }

        if (_addLatestVersionOption)
        {
            _retrieveOption |= 0x100;
        }
        _retrieveOptions[newIx] = new DKNVPair("RETRIEVE_OPTION", new Integer(_retrieveOption));
        newIx++;
        _retrieveOptions[newIx] = new DKNVPair("NO_ERROR_IF_NOT_FOUND", new Boolean(true));
        newIx++;

        _retrieveOptions[newIx] = new DKNVPair("End", null);

        // The block never holds more than the result limit. Example: MAX_RESULTS 10 with
        // PREFETCH_SIZE 50 gives a block of 10.
        if (_maxResults > 0 && _maxResults < _blockSize)
        {
            _blockSize = _maxResults;
        }

        if(logger.isEnabled_info())
        {
        	logger.info("Query options after processing:");
        	logOptions(_retrieveOptions);
        }
        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit(" - DkResultSetCursor.setOptions() ds:" + _ds + " Thread: " + Thread.currentThread().getName());
    } // end setOptions

    void setBlockSize(int blockSize)
    {
        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit(" + DkResultSetCursor.setBlockSize() ds:" + _ds + " Thread: " + Thread.currentThread().getName());
        if(logger.isEnabled_info())
        	logger.info("Block size set to: " + blockSize);
        // _ddos is allocated with _blockSize entries only while it is null. The block size must
        // not grow while that array exists, because loadDDOBlock fills up to _blockSize slots.
        _blockSize = blockSize;

        if (_maxResults > 0 && _maxResults < _blockSize)
        {
            _blockSize = _maxResults;
            if(logger.isEnabled_info())
            	logger.info("Block size remapped to max results: " + _blockSize);
        }
        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit(" - DkResultSetCursor.setBlockSize() ds:" + _ds + " Thread: " + Thread.currentThread().getName());
    }

    private void logOptions(DKNVPair[] options)
    {

        if(!logger.isEnabled_info())
            return;
        if(options == null)
        {
            logger.info("   null");
            return;
        }
        logger.info("   Number of options: " + options.length);
        StringBuffer optionInfo;

        for(int i=0; i<options.length; i++)
        {
            optionInfo = new StringBuffer(100);
            optionInfo.append("   option: ");
            if(options[i] == null)
            {
                optionInfo.append("null");
            }
            else {
                optionInfo.append(options[i].getName());
                optionInfo.append("=");
                optionInfo.append(options[i].getValue());
            }
            logger.info(optionInfo.toString());
        }
    }

    private DKDDO getDDOFromCursor() throws DKException, Exception
    {
        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit(" + DkResultSetCursor.getDDOFromCursor() ds:" + _ds + " Thread: " + Thread.currentThread().getName());

        if (!fetchRow(_rCursor))
        {
            _cursorEnd = true;
            return null;
        }

        String itemId = _rCursor.getString(1);

        // A row with SQL NULL in any of the first five columns is skipped by reading the next row.
        // The recursion ends at a usable row or at the end of the result set.
        if(_rCursor.wasNull())
            return getDDOFromCursor();
        String componentId = _rCursor.getString(2);
        if(_rCursor.wasNull())
            return getDDOFromCursor();

        short versionId = _rCursor.getShort(3);
        if(_rCursor.wasNull())
            return getDDOFromCursor();

        int itemTypeViewId = _rCursor.getInt(4);
        if(_rCursor.wasNull())
            return getDDOFromCursor();

        // column 5 is only checked for null
        _rCursor.getInt(5);
        if(_rCursor.wasNull())
            return getDDOFromCursor();

        DKPidICM pid = new DKPidICM();
        DKDDO ddo = null;
        String mappedItemType = null;
        String[] pidAdditionalInfo = null;
        long resultViewOptionValue = -1;
        boolean returnLatestView = false;
        long resultCompViewId  = 0;

        if (_doMapping)
        {
            DKComponentTypeViewDefICM cTypeViewDef = (DKComponentTypeViewDefICM) _dsDef.retrieveComponentTypeView(itemTypeViewId);
            //item Id and item type view Id is valid so find the federated item type info
            if(cTypeViewDef == null)
            {
                if(logger.isEnabled_info())
                	logger.info("  Base view not found: (" + itemTypeViewId + ")");
                // A null return drops this row. loadDDOBlock does not count it and keeps reading.
                return null;
            }

            String objectType = cTypeViewDef.getName();
            DKQSubExpr queryExpr = (DKQSubExpr) _subExprMap.get(objectType);

            if (queryExpr == null)
            {
                if (logger.isEnabled_trace())
                    logger.trace(" Internal ICM Query ERROR: No Federated subexpression was found for compTypeViewName = " + objectType);
                // Under mapping, each returned view name must have a sub-expression in
                // _subExprMap. A view without one is an internal error (5002), not a skipped row.
                throw new DKQueryException(5002, 5002);
            }
            pidAdditionalInfo = queryExpr.getDisplayList();
            mappedItemType = queryExpr.getMappingName();
            if (logger.isEnabled_trace())
                logger.trace("  Federated (mapped) objectType = " + mappedItemType);
            resultCompViewId = cTypeViewDef.getComponentViewId();
            if (logger.isEnabled_trace())
                logger.trace("  Federated (mapped) resultCompTypeViewID = " + resultCompViewId);

        }
        else
        //native ICM view
        {
            if (logger.isEnabled_debug())
                logger.debug("  Creating a native DDO...");

            // Native ICM view, so fill in resulting pid
            resultViewOptionValue = ((Long) _ds.getOption(1009)).longValue();
            if (logger.isEnabled_trace())
                logger.trace("  resultViewOptionValue = " + resultViewOptionValue);

            // lowest bit selects the active component view
            boolean activeCompViewOptionValue = (((resultViewOptionValue & 1L) != 0) ? true : false);
            DKComponentTypeViewDefICM cTypeViewDef;

            cTypeViewDef = (DKComponentTypeViewDefICM) _dsDef.retrieveComponentTypeView(itemTypeViewId);

            if (cTypeViewDef == null) {
                if (logger.isEnabled_trace()) {
                    logger.trace("  Could not retrieve component type view for compTypeViewID = " + itemTypeViewId);
                    logger.trace("  The view that was queried on must be a base view obtained directly from a system table like ITEMS or REFERENCES table, but this base view is not accessible to the user.");
                }

                // The view id is used here as a component type id, to reach that type's active
                // view when the queried view itself is not visible.
                DKComponentTypeDefICM compType = _dsDef.retrieveComponentType(itemTypeViewId);

                if (compType != null) {
                    String componentTypeName = compType.getComponentTypeName();
                    if(logger.isEnabled_debug())
                    	logger.debug(" Component Type Name  = " + componentTypeName);

                    cTypeViewDef = _dsDef.getActiveComponentTypeView(componentTypeName);
                    if (null != cTypeViewDef)
                    {
                    	if(logger.isEnabled_debug())
                    		logger.debug("  Active view name = " + cTypeViewDef.getName());
                    }
                } else {
                	if(logger.isEnabled_trace())
                		logger.trace("  WARNING: An item was returned for the component type with ID of " + itemTypeViewId + ". This user cannot see this item type.");
                }

                if (cTypeViewDef == null) {
                    if (logger.isEnabled_trace()) {
                        logger.trace("  WARNING: An active component type view was returned for the component typeID = " + itemTypeViewId + ", itemID = " + itemId + ", versionID = " + versionId
                                     + ". This user cannot see this active component type view.");
                        logger.trace("  One possible reason is that the user has access to an item (with item level ACL access), but does not have access to any view/component type for the item type. Normally, this is a configuration issue that should be resolved by the CM administrator.");
                    }
                    return null;
                }
            }

            boolean useActiveView = false;
            // The active view replaces the queried view when the option bit is set or when the
            // view is a base view (type id equals view id). returnLatestView is always false here,
            // so either condition is enough.
            if (activeCompViewOptionValue
                        || (cTypeViewDef.getComponentTypeId() == cTypeViewDef.getComponentViewId()))
            {
                useActiveView = !returnLatestView;
            }

            if (useActiveView)
            {
            	if(logger.isEnabled_debug())
            		logger.debug("  Use the active view to return results, not the view that is used in query.");
                String compTypeViewName = cTypeViewDef.getName();
                if(logger.isEnabled_debug())
                	logger.debug("  query compTypeViewName = " + compTypeViewName);

                String compTypeName = cTypeViewDef.getComponentTypeName();
                if(logger.isEnabled_debug())
                	logger.debug("  compTypeName = " + compTypeName);

                DKComponentTypeViewDefICM activeCTypeViewDef = _dsDef.getActiveComponentTypeView(compTypeName);
                if( null == activeCTypeViewDef )
                {
                	if(logger.isEnabled_trace())
                		logger.trace("  Warning: No active view was found for compTypeViewID = "
                        	+ itemTypeViewId + "  Skipping this DDO.");
                	return null;
                }
                else
                {
                	if(logger.isEnabled_trace())
                			logger.trace("  " + "Found active view through the query view name.  Active view name = " + activeCTypeViewDef.getName());

                }
                cTypeViewDef = activeCTypeViewDef;
            }
            mappedItemType = cTypeViewDef.getName();
            if (logger.isEnabled_trace())
            {
                logger.trace("  native objectType = "  +  mappedItemType);
            }
            resultCompViewId = cTypeViewDef.getComponentViewId();
            if (logger.isEnabled_trace())
            {
                logger.trace("  native resultCompTypeViewID = " +  resultCompViewId);
            }
        } //end native view creation

        pid.setObjectType(mappedItemType);
        // A PID holds four id strings in a fixed order: item id, component id, version, and result
        // component view id. Example: version 1 on view 300 gives "1" and "300" at slots 2 and 3.
        pid.setIdStringCount(4);
        pid.setIdString(0, itemId);
        pid.setIdString(1, componentId);
        pid.setIdString(2, new Integer(versionId).toString());
        pid.setIdString(3, new Long(resultCompViewId).toString());
        pid.setDatastoreName(_ds.datastoreName());
        if(logger.isEnabled_trace())
        	logger.trace("Object Type: <<" + mappedItemType + ">>");
        if(logger.isEnabled_trace())
        	logger.trace("CompViewId: " + resultCompViewId);
        if(logger.isEnabled_trace())
        	logger.trace("DatastoreName: <<" + _ds.datastoreName() + ">>");

        ddo = null;
        if (!_doMapping)
        {
            ddo = _ds.createDDO(pid);
        }
        else
        {
            ddo = _ds.createDDO(pid, pidAdditionalInfo);
        }
        if (logger.isEnabled_trace())
            logger.trace("\n  Query result PID: [" + pid  + "]");
        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit(" - DkResultSetCursor.getDDOFromCursor() ds:" + _ds + " Thread: " + Thread.currentThread().getName());
        return ddo;
    } // end getDDOFromCursor()

    // implemented separately for additional error information
    private final boolean fetchRow(ResultSet rs) throws DKDatastoreAccessError
    {
        boolean retval = false;

        try
        {
            retval = rs.next();
        }
        catch (SQLException sqle)
        {

        	// Two SQL states have their own messages (5055 and 5057). Every other failure is
        	// logged with state and code and wrapped as 394.
        	if ("38784".equals(sqle.getSQLState()))
            {
                throw new DKDatastoreAccessError(DKMessageICM.getMessage(5055), 5055);
            }
            else if ("38798".equals(sqle.getSQLState()) || "38799".equals(sqle.getSQLState()))
            {
                throw new DKDatastoreAccessError(DKMessageICM.getMessage(5057), 5057);
            }
            // else independently log warnings, errors and rethrow in non-ICM format
            StringBuffer msgBuf = new StringBuffer(100);
            msgBuf.append("\n  SQL exception: ").append(sqle.getLocalizedMessage());
            msgBuf.append("\n    state: ").append(sqle.getSQLState());
            msgBuf.append("\n    code:  ").append(sqle.getErrorCode());
            logger.error(msgBuf.toString());
            throw new DKDatastoreAccessError(DKMessage.getMessage(394) + ":ResultSet.next() " + sqle, 394);
        }
        catch (Exception e) {
            throw new DKDatastoreAccessError(DKMessage.getMessage(394) + ":ResultSet.next() " + e, 394);
        }
        return retval;
    } // end fetchRow()

    private DKDDO currentDDO()
    {
        // -1 means the cursor is not on a loaded DDO (before the first move, or at the end).
        if (_ddoIx == -1)
        {
            return null;
        }
        return _ddos[_ddoIx];
    }

    private void loadDDOBlock() throws DKException, Exception
    {
        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit(" + DkResultSetCursor.loadDDOBlock() ds:" + _ds + " Thread: " + Thread.currentThread().getName());

        try
        {
            if(logger.isEnabled_info())
            	logger.info("Load block of size: " + _blockSize);

            if (_ddos == null)
            {
                _ddos = new DKDDO[_blockSize];
            }
            boolean done = true;
            // Datastore actions are allowed on a callback thread only while the block is read and
            // retrieved. They are disallowed again on both exits.
            if (_callback != null)
            {
            	_callback.allowDatastoreActions(true);
            }

            // Each pass resets the block and refills it from the result set. If retrieveBlock
            // throws DKDataObjectNotFound, the DDOs read in that pass are dropped. The loop then
            // refills from the next rows, and this repeats until a block retrieves or a pass reads
            // nothing (_ddoIx == -1).
            do
            {
                _ddosInBlock = 0;
                _ddoIx = 0;
                done = true;
                while (_ddosInBlock < _blockSize && !_cursorEnd)
                {
                    DKDDO ddo = getDDOFromCursor();

                    if (ddo != null)
                    {
                        _ddos[_ddosInBlock++] = ddo;
                    }
                }
                // An empty pass means the result set is exhausted. _ddoIx = -1 is the signal
                // setToNext reads as the end.
                if (_ddosInBlock != 0)
                {
                    try
                    {
                        retrieveBlock();
                        if(logger.isEnabled_info())
                        	logger.info("  Entire block retrieved.  Block size: " + _ddosInBlock);
                    }
                    catch (DKDataObjectNotFound nfException)
                    {
                        done = false;
                        if(logger.isEnabled_info())
                        	logger.info("  Entire block not retrieved.  Block size: " + _ddosInBlock);
                        // Hide exceptions until end of block.
                    }
                }
                else
                {
                    _ddoIx = -1;
                    if(logger.isEnabled_info())
                    	logger.info("There are no ddos in the block. Possibly because the cursor has reached the end. ");
                }

            }
            while (!done && _ddoIx != -1);
        }
        catch (Exception block_ex)
        {
            // Any other failure closes the result set, ends the implicit transaction and resets
            // the cursor state before rethrowing.
            try
            {
                cleanup();
            }
            catch (Exception e3)
            {}
            if (_callback != null)
            {
                _callback.allowDatastoreActions(false);
            }
            if (logger.isEnabled_trace_entry_exit())
                logger.trace_entry_exit(" - DkResultSetCursor.loadDDOBlock() ds:" + _ds + " Thread: " + Thread.currentThread().getName());
            throw block_ex;
        }
        if (_callback != null)
        {
            _callback.allowDatastoreActions(false);
        }
        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit(" - DkResultSetCursor.loadDDOBlock() ds:" + _ds + " Thread: " + Thread.currentThread().getName());
    } // end loadDDOBlock()

    // Performs processing required for retrieval after all ddos
    // are loaded by loadDDOBlock
    private void retrieveBlock() throws DKException, Exception
    {
        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit(" + DKResultSetCursorICM.retrieveBlock() ds:" + _ds + " Thread: " + Thread.currentThread().getName());
        else if (logger.isEnabled_perf())
            logger.perf(" + DKResultSetCursorICM.retrieveBlock()");

        if (logger.isEnabled_debug())
        {
            logger.debug("ICM Query Results: Contents of the DDO block before retrieve:");
            logger.debug("Number of DDOs in block: " + _ddosInBlock);
        }

        // IDONLY (4) and option 0 leave the DDOs with only their PID data.
        if (_retrieveOption == 4 || _retrieveOption == 0){
        	logger.debug("This DDO block does not need to be retrieved.");
        } else {
	        logger.debug("Proceeding to retrieve this DDO block...");
	        dkCollection retColl = new DKSequentialCollection();
	        for (int i = 0; i < _ddosInBlock; i++) {
	            DKDDO dDO = _ddos[i];
	            retColl.addElement(dDO);

	            if (logger.isEnabled_debug())
	            {
	                DKPidICM pid = (DKPidICM) dDO.getPidObject();
	                String pidDebugLine = "DDO(" + i + ")=" + pidToString(pid);
	                logger.debug(pidDebugLine);
	            }
	        }
	        // Prefers the option list, which also carries NO_ERROR_IF_NOT_FOUND and any
	        // passed-through options, over the bare int option.
	        if (_retrieveOptions == null) {
	            _ds.retrieveObjects(retColl, _retrieveOption);
	        } else {
	            _ds.retrieveObjects(retColl, _retrieveOptions);
	        }
        }
        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit(" - DKResultSetCursorICM.retrieveBlock() ds:" + _ds + " Thread: " + Thread.currentThread().getName());
        else if (logger.isEnabled_perf())
            logger.perf(" - DKResultSetCursorICM.retrieveBlock()");
    } // end retrieveBlock()

    String pidToString(DKPidICM pid)
    {
        StringBuffer pidStr = new StringBuffer("DKPidICM:[");

        pidStr.append("Object type=");
        pidStr.append(pid.getObjectType());
        pidStr.append(",ITEMID=");
        pidStr.append(pid.getItemId());
        pidStr.append(",COMPONENTID=");
        pidStr.append(pid.getComponentId());
        pidStr.append(",VERSIONID=");
        pidStr.append(pid.getVersionNumber());
        pidStr.append(",COMPONENTTYPEID=");
        pidStr.append(pid.getComponentTypeId());
        pidStr.append("]");

        return pidStr.toString();
    }

    /**
     * Processes SQLExceptions while query time-out is specified
     * @param e
     * @throws DKQueryException
     */
    private void processQueryTimeOutSQLExceptions(SQLException e) throws DKQueryException, Exception
    {
        int nErrCode = e.getErrorCode();
        String sSQLState = e.getSQLState();

        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit(" + DKResultSetCursorICM --- processQueryTimeOutSQLExceptions :");

        // DB type 0: a z/OS time-out on platform 3 also resets the database connection before
        // reporting 7254. For DB type 0, any other code returns without throwing, and so does an
        // unknown DB type.
        if (0 == _ds.getDBType())
        {
            if ((nErrCode == ZOSDB2_TIMEOUT_ERROR_CODE) && (_ds.platform() == 3))
            {
                // Reset the database connection
                _ds.resetDBConnection();
                throw new DKException(DKMessageICM.getMessage(7254), 7254, sSQLState, nErrCode);
            }
            else if (e.getErrorCode() == DB2_TIMEOUT_ERROR_CODE)
            {
                throw new DKException(DKMessageICM.getMessage(7254), 7254, sSQLState, nErrCode);
            }
        }
        else if (1 == _ds.getDBType())
        {
            if ((nErrCode == 1013) || (nErrCode == 3113) || (nErrCode == 28575)) // oracle 1013 timeout error code
            {
                throw new DKException(DKMessageICM.getMessage(7254), 7254, sSQLState, nErrCode);
            }
            else
            {
                // For DB type 1, every non-time-out error is rethrown with its message only,
                // without the SQL code or state.
                throw new DKException(e.getMessage());
            }
        }
        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit(" - DKResultSetCursorICM --- processQueryTimeOutSQLExceptions :");
    }

    /**
     * Cancels the statement of the open query, if any, and marks this cursor canceled.
     */
    public synchronized void cancelQuery() throws DKException, Exception
    {
        _canceled = true;
        if (_cstmt != null)
            _cstmt.cancel();
    }

    public boolean isCanceled()
    {
        return _canceled;
    }

    /**
     * Monitor shared by the query thread and the cancel thread. queryStatus true means the query
     * finished, either normally or with an error, and must not be cancelled.
     */
    private class PQueryCancelObjectICM
    {
        private CallableStatement statement = null;

        private long timeOut = 0;

        private boolean queryStatus = false;

        PQueryCancelObjectICM(long nTimeOut, CallableStatement stmt)
        {
            statement = stmt;
            timeOut = nTimeOut;
        }

        public void cancelQuery()
        {
            try
            {
                statement.cancel();
            }
            catch (Exception e)
            {
                logger.error(PDKLogUtil.format_msg_exception(e));
            }
        }

        public long getTimeOut()
        {
            return timeOut;
        }

        public boolean getQueryStatus()
        {
            return queryStatus;
        }

        public void setQueryStatus(boolean status)
        {
            queryStatus = status;
        }
    }

    /**
     * Static nested class, so the cursor's logger is reached through the cursor reference passed
     * in.
     */
    private static class PQueryCancelThreadICM extends Thread
    {
        private final DKResultSetCursorICM cursor;

        PQueryCancelObjectICM cancelQuery;

        PQueryCancelThreadICM(DKResultSetCursorICM stmt, PQueryCancelObjectICM obj)
        {
            cursor = stmt;
            cancelQuery = null;
            cancelQuery = obj;
        }

        public void run()
        {
            if (cursor.logger.isEnabled_trace_entry_exit())
                cursor.logger.trace_entry_exit(" + PQueryCancelThreadICM : run()");
            long timeOutValue = cancelQuery.getTimeOut();

            if (!cancelQuery.getQueryStatus())
            {
                try
                {
                    synchronized (cancelQuery)
                    {
                        // Waits at most timeOutValue ms, or until the query thread signals
                        // completion. The status is rechecked below because wait can also return
                        // on time-out or spuriously.
                        cancelQuery.wait(timeOutValue);
                    }
                    try
                    {
                        if (!cancelQuery.getQueryStatus())
                        {
                            if (cursor.logger.isEnabled_debug())
                                cursor.logger.debug(" Before PQueryCancelThreadICM : cancel the statement :");
                            cancelQuery.cancelQuery();
                            if (cursor.logger.isEnabled_debug())
                                cursor.logger.debug(" After PQueryCancelThreadICM : cancel the statement :");
                        }
                    }
                    catch (Exception e)
                    {
                        cursor.logger.error(PDKLogUtil.format_msg_exception(e));
                    }
                }
                catch (InterruptedException ex)
                {
                    cursor.logger.error(PDKLogUtil.format_msg_exception(ex));
                }
            }
            if (cursor.logger.isEnabled_trace_entry_exit())
                cursor.logger.trace_entry_exit(" -PQueryCancelThreadICM : run()");
        }
    }

}
