package com.ibm.mm.sdk.server;
import com.ibm.mm.sdk.common.DKCQExpr;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKDatastoreDefICM;
import com.ibm.mm.sdk.common.DKDatastoreError;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKMessageLS;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKResults;
import com.ibm.mm.sdk.common.DKServerDefICM;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkDatastoreIntICM;
import com.ibm.mm.sdk.common.dkResultSetCursor;
import com.ibm.mm.sdk.internal.PBase64;
import com.ibm.mm.sdk.internal.PConnectHandleICM;
import com.ibm.mm.sdk.internal.PDataBaseUtilICM;
import com.ibm.mm.sdk.internal.PEnDeCrypt;
import com.ibm.mm.sdk.internal.PKeyIntCollection;
import com.ibm.mm.sdk.internal.PKeyStringCollection;
import com.ibm.mm.sdk.internal.PSpParmICM;
import com.ibm.mm.sdk.internal.sql.PConnectionICM;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import java.io.UnsupportedEncodingException;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Hashtable;

public class DKDatastoreICM extends dkAbstractDatastore implements dkDatastoreIntICM {

    private PKeyIntCollection _optionList = null;
    private boolean _connected = false;
    private boolean _dbconnected = false;
    private DKHandle _handle;
    private PConnectHandleICM _icmHandle;
    private String _datastore_name;
    private String _datastore_type;
    private String _user_name;

    private PKeyStringCollection _cursorList = null;
    private PKeyStringCollection _extensionList = null;
    private PKeyStringCollection _callbackList = null;

    private DKDatastoreDefICM _dsDef = null;
    private Hashtable _smap = new Hashtable<>();
    private String _schemaName = "";
    private String _LSlanguageCode = "";

    private String _dsName = "";

    private boolean _jdbcAutoCommit = false;
    Connection con = null;
    private String _dbSQLUID = "";
    private String _sqlUID = "";
    private String _sqlPWDEncryt = "";

    private String _pool_dsName = "";
    private boolean _poolDefined = false;
    private DKPoolManagerJDBC _poolMgr = null;

    private PDataBaseUtilICM _dataBaseUtilObj = null;

    private int _databaseType = -1;

    private boolean _isUserJdbcDriverOrUrlSet = false;

    private DKServerDefICM serverDef = null;

    /**
     * Returns the PBase64 encoding of the password's ASCII bytes. A null pswd throws
     * NullPointerException. If the ASCII charset is unsupported, the empty string is returned.
     */
    public String getEncrypted(String pswd)
    {
        if (logger.isEnabled_trace_entry_exit())
        {
            logger.trace_entry_exit("+ DKDatastoreICM::getEncrypted(String pswd) " + this);
        }
        String tmp = "";
        PBase64 enBytesObj = new PBase64();

        try
        {
            tmp = enBytesObj.encode(pswd.getBytes("ASCII"));
        }
        catch (UnsupportedEncodingException e)
        {

        }

        if (logger.isEnabled_trace_entry_exit())
        {
            logger.trace_entry_exit("- DKDatastoreICM::getEncrypted(String pswd) " + this);
        }
        return tmp;
    }

    private void logoff() throws DKUsageError, SQLException, Exception
    {
        if (logger.isEnabled_trace_entry_exit())
        {
            logger.trace_entry_exit("+ DKDatastoreICM::logoff() " + this);
        }

        String dummyObjName = null;

        String qryStr = null;
        int option = 0;
        String optionValue = "";
        int rcpos = 0;
        int stpos = 0;
        int smpos = 0;
        String dsname = "";

        // The stored procedure needs a JDBC connection; one is taken from the pool when none is
        // held.
        if (con == null)
        {
            getConnectionFromPool();
        }

        CallableStatement spObj = ((PConnectionICM) con).prepareCallByName("ICMLOGOFF", PDBCallSpecICM.callSpec);

        PSpParmICM parmObj = new PSpParmICM(spObj, _icmHandle, false);

        // Parameters 7 and 8 are outputs and must be registered before callSP. The return code and
        // state are read only after the call.
        spObj.registerOutParameter(7, Types.VARCHAR);
        spObj.registerOutParameter(8, Types.CHAR);
        int rc = 0;

        try
        {
            if (logger.isEnabled_perf())
            {
                perf_start(0, parmObj.getSQL());
            }
            parmObj.callSP();
            if (logger.isEnabled_perf())
            {
                perf_stop(0, "callSP", "n/a");
            }
        }
        catch (Exception e)
        {
            if (logger.isEnabled_perf())
                perf_reset_onerr(0, "callSP");
            throw e;
        }
        parmObj.setReturnCodes();

        String state = parmObj.getState();
        rc = parmObj.returnCode();

        // A failed logoff still leaves the datastore disconnected. The statement is closed, work
        // is rolled back, the connection is closed or returned to the pool and the names are
        // cleared before error 394 is thrown.
        if (rc != 0)
        {
            spObj.close();
            con.rollback();

            _connected = false;
            if (!_poolDefined)
            {
                con.close();
                _dbconnected = false;
                con = null;
                _handle = null;
            }
            else
                returnConnectionToPool();

            _datastore_name = "";
            _user_name = "";
            _schemaName = "";

            throw new DKDatastoreAccessError(DKMessage.getMessage(394) + " :DKDatastoreICM.disconnect; "
                    + DKMessageLS.getMessage(rc), 394, state, rc);
        }

        spObj.close();
        con.commit();

        // Logon info on the handle is cleared only after a successful logoff has been committed.
        _icmHandle.clearLogonInfo();

        _LSlanguageCode = "";
        dummyObjName = null;
        qryStr = null;
        optionValue = null;

        if (logger.isEnabled_trace_entry_exit())
        {
            logger.trace_entry_exit("- DKDatastoreICM::logoff() " + this);
        }
    }

    public void disconnect() throws DKException, Exception
    {
        if (logger.isEnabled_trace_entry_exit())
        {
            logger.trace_entry_exit("+ DKDatastoreICM::disconnect() " + this);
        }

        String dummyObjName = null;
        int option = 0;
        String optionValue = "";
        PCallbackThreadICM callbackThread = null;
        boolean threadRunning;
        int thrdIndx;
        dkResultSetCursor ref;
        int txm;

        // Disconnecting when not connected raises error 310 and changes no state.
        if (_connected)
        {
            registerItemExits(null);
            int callbackListSize = _callbackList.numberOfElements();

            // wait for the running callback threads to finish
            while (callbackListSize > 0)
            {
                threadRunning = false;

                // Indices run from 1 to numberOfElements(). Each pass joins at most one alive
                // thread, raising it to maximum priority first, and the size is re-read after
                // every entry checked.
                for (int i = 1; i <= _callbackList.numberOfElements() && !threadRunning; i++)
                {
                    callbackThread = (PCallbackThreadICM) _callbackList.elementAt(i);
                    if (callbackThread.isAlive())
                    {
                        callbackThread.setPriority(Thread.MAX_PRIORITY);

                        callbackThread.join();
                        threadRunning = true;
                    }
					callbackListSize = _callbackList.numberOfElements();
                }
            }

            _callbackList.removeAll();

            for (int i = 1; i <= _cursorList.numberOfElements(); i++)
            {
                ref = (dkResultSetCursor) _cursorList.elementAt(i);
                // Only DKResultSetCursorICM cursors are destroyed here; other cursor types are
                // only dropped from the list.
                if (ref.objectType().equals("DKResultSetCursorICM"))
                {
                    ((DKResultSetCursorICM) ref).destroyByDS();
                }
            }
            _cursorList.removeAll();

            // 0: no transaction in progress
            txm = txManager().getTxState();
            // A nonzero state means a transaction is open; it is rolled back here and reported as
            // error 401 once the disconnect is done.
            if (txm != 0)
            {
                txManager().rollbackTx(txm);
            }

            // Work left on the connection is rolled back before ICMLOGOFF runs, so the commit in
            // logoff covers only the logoff call.
            if(con != null)
              con.rollback();   // make sure current transaction is rollback
            // logoff takes a connection from the pool when con is null. On a nonzero return code
            // it releases the connection, clears the names and throws 394 itself, so the release
            // below is not reached.
            logoff();

            _connected = false;
            if (!_poolDefined)
            {
                con.close();
                _dbconnected = false;
                con = null;
                _handle = null;
            }
            else
                returnConnectionToPool();

            _datastore_name = "";
            _user_name = "";
            _schemaName = "";
            dummyObjName = null;
            optionValue = null;

            // a transaction was still open and has been rolled back
            if (txm != 0)
            {
                String message = DKMessage.getMessage(401);
                throw new DKDatastoreAccessError(message, 401);
            }

            // reset the schemata map and datastore definition
            _smap.clear();

            _dsDef = null;

            // reset the extension structure
            _extensionList.removeAll();

            // reset _optionList back to the default values
            _optionList.removeAll();

            // Reloads the default option values after the list has been emptied.
            initializeVariablesAndOptions();

            _dataBaseUtilObj = null;
            _databaseType = -1;
            serverDef = null;
            _isUserJdbcDriverOrUrlSet = false;

            if (logger.isEnabled_trace_entry_exit())
            {
                logger.trace_entry_exit("- DKDatastoreICM::disconnect() " + this);
            }
        }
        else
            throw new DKDatastoreError(DKMessage.getMessage(310), 310);
    }

    public Object getOption(int optionId) throws DKException, Exception
    {
        Object optionValue = null;

        // 0: get
        optionValue = getSetOption(optionId, null, 0);

        return optionValue;
    }

    public void setOption(int optionId, Object optionValue) throws DKException, Exception
    {
        // 1: set
        getSetOption(optionId, optionValue, 1);
    }

    public Object evaluate(String evaluate_str, short queryLangType, DKNVPair[] parameters) throws DKException, Exception
    {
        if (logger.isEnabled_trace_entry_exit())
        {
            logger.trace_entry_exit("+ DKDatastoreICM::evaluate(String command,short commandLangType, "
                    + "DKNVPair params[]) " + this);
        }

        DKResults rSet = null;
        Object object = null;
        dkResultSetCursor rsCursor = null;
        DKResults coll = new DKResults(this);

        // get a cursor, set its block size, fetch all objects from it
        // and destroy it at the end of cursor processing
        try
        {
            if (logger.isEnabled_perf())
            {
                perf_start(1, evaluate_str);
            }

            // The cursor uses the shared transaction manager. Fetched objects are collected and
            // null results are skipped. The cursor is destroyed both on success and on failure.
            rsCursor = this.execute(evaluate_str, queryLangType, parameters, this.txManager(), true);

            // set the block size ourselves rather than use the cursor's default
            ((DKResultSetCursorICM) rsCursor).setBlockSize(350);

            if (rsCursor != null)
            {
                while (rsCursor.isValid())
                {
                    object = rsCursor.fetchNext();

                    if (object != null)
                    {
                        coll.addElement(object);
                        object = null;
                    }
                }

                rsCursor.destroy();
                rsCursor = null;

                rSet = coll;
            }

            if (logger.isEnabled_perf())
            {
                perf_stop(1, "evaluate(String)", Integer.toString(coll.cardinality()));
            }
        }
        catch (Exception e)
        {
            // Errors from destroy are swallowed so that the original exception is the one
            // rethrown.
            if (rsCursor != null)
            {
                try
                {
                    // trap problems attempting to destroy the result set
                    rsCursor.destroy();
                }
                catch (Throwable thr)
                {
                    // suppress any unchecked Exception or Error that might
                    // arise
                }
                rsCursor = null;
            }
            if (logger.isEnabled_perf())
            {
                perf_reset_onerr(1, "evaluate(String)");
            }
            // Both branches rethrow; only exceptions that are not DKException are logged as errors
            // first.
            if (e instanceof DKException)
            {
                throw e;
            }
            else
            {
                logger.error(PDKLogUtil.format_msg_exception(e));
                throw e;
            }
        }

        if (logger.isEnabled_trace())
        {
            logger.trace("DKDatastoreICM::evaluate() -> Returned " + coll.cardinality() + " results. " + this);
        }

        if (logger.isEnabled_trace_entry_exit())
        {
            logger.trace_entry_exit("- DKDatastoreICM::evaluate(String command,short commandLangType, "
                    + "DKNVPair params[]) " + this);
        }

        // Null only when no cursor was obtained; otherwise a collection, which may be empty.
        return rSet;
    }

    public Object evaluate(DKCQExpr cqe) throws DKException, Exception
    {
        if (logger.isEnabled_trace_entry_exit())
        {
            logger.trace_entry_exit("+ DKDatastoreICM::evaluate(DKCQExpr cqe) " + this);
        }

        DKResults rSet = null;
        Object object = null;
        DKResults coll = null;

        dkResultSetCursor rsCursor = null;
        
        // A null expression is rejected with 5268 before any cursor or transaction work.
        if(cqe == null){
        	throw new DKUsageError(DKMessageICM.getMessage(5268), 5268);
        }

        try
        {
            coll = new DKResults(this);

            if (logger.isEnabled_perf())
            {
                perf_start(1, cqe.toSQL());
            }

            // get a cursor for the expression, set its block size, fetch all
            // objects from it and destroy it at the end of cursor processing
            rsCursor = this.execute(cqe, this.txManager(), true);

            // set the block size ourselves rather than use the cursor's default
            ((DKResultSetCursorICM) rsCursor).setBlockSize(350);

            // Objects are fetched until the cursor is no longer valid, and null results are
            // skipped. The cursor is destroyed on success and on failure alike.
            if (rsCursor != null)
            {
                while (rsCursor.isValid())
                {
                    object = rsCursor.fetchNext();

                    if (object != null)
                    {
                        coll.addElement(object);
                        object = null;
                    }
                }

                rsCursor.destroy();
                rsCursor = null;

                rSet = coll;
            }

            if (logger.isEnabled_perf())
            {
                perf_stop(1, "DKDatastoreICM::evaluate(DKCQExpr)", Integer.toString(coll.cardinality()));
            }

        }
        catch (Exception e)
        {
            // Errors from destroy are swallowed so that the original exception is the one
            // rethrown.
            if (rsCursor != null)
            {
                try
                {
                    // trap problems attempting to destroy the result set
                    rsCursor.destroy();
                }
                catch (Throwable thr)
                {
                    // suppress any unchecked Exception or Error that might arise
                }
                rsCursor = null;
            }
            if (logger.isEnabled_perf())
            {
                perf_reset_onerr(1, "DKDatastoreICM::evaluate(DKCQExpr)");
            }
            if (e instanceof DKException)
            {
                throw e;
            }
            else
            {
                logger.error(PDKLogUtil.format_msg_exception(e));
                throw e;
            }
        }

        if (logger.isEnabled_trace())
        {
            logger.trace("DKDatastoreICM::evaluate() -> Returned " + coll.cardinality() + " results. " + this);
        }

        if (logger.isEnabled_trace_entry_exit())
        {
            logger.trace_entry_exit("- DKDatastoreICM::evaluate(DKCQExpr cqe) " + this);
        }

        return rSet;
    }

    public dkResultSetCursor execute(String query, short queryLangType, DKNVPair parameters[])
            throws DKException, Exception
    {
        if (logger.isEnabled_trace_entry_exit())
        {
            logger.trace_entry_exit("+ DKDatastoreICM::execute(String command,short commandLangType,"
                    + "DKNVPair params[]) " + this);
        }

        dkResultSetCursor cur = null;

        // This public form gives the cursor its own new transaction manager, whereas evaluate,
        // executeCount and execute(DKCQExpr) use the datastore's txManager().
        cur = this.execute(query, queryLangType, parameters, this.getNewTxManager(), true);

        if (logger.isEnabled_trace_entry_exit())
        {
            logger.trace_entry_exit("- DKDatastoreICM::execute(String command,short commandLangType,"
                    + "DKNVPair params[]) " + this);
        }

        return cur;
    }

    /**
      * @param evaluate_str query to be counted
      * @param queryLangType type of query language
      * @param parameters for the query being counted
      * @return the number of results
      */
    public long executeCount(String evaluate_str, short queryLangType, DKNVPair[] parameters) throws DKException,
            Exception
    {
        if (logger.isEnabled_trace_entry_exit())
        {
            logger.trace_entry_exit("+ DKDatastoreICM::executeCount(String command,short commandLangType,"
                    + "DKNVPair params[]) " + this);
        }

        long count = 0;
        dkResultSetCursor cur = null;

        // Opened with isGetObjects false since only the count is read; the cursor is destroyed
        // before the count is returned.
        cur = this.execute(evaluate_str, queryLangType, parameters, this.txManager(), false);
        count = cur.cardinality();

        if (logger.isEnabled_trace())
        {
            logger.trace("DKDatastoreICM::executeCount(String,short,DKNVPair) - count = " + count + " " + this);
        }

        cur.destroy();
        cur = null;

        if (logger.isEnabled_trace_entry_exit())
        {
            logger.trace_entry_exit("- DKDatastoreICM::executeCount(String command,short commandLangType,"
                    + "DKNVPair params[]) " + this);
        }

        return count;
    }

    /**
     * @param evaluate_str query to be executed
     * @param queryLangType type of query language
     * @param parameters for the query being executed
     * @param mgr transaction manager for the cursor
     * @param isGetObjects open-cursor flag passed on to the cursor
     * @return the resulting cursor
     */
    private dkResultSetCursor execute(String evaluate_str, short queryLangType, DKNVPair parameters[],
            PTxManagerICM mgr, boolean isGetObjects) throws DKException, Exception
    {
        if (logger.isEnabled_trace_entry_exit())
        {
            logger
                    .trace_entry_exit("+ DKDatastoreICM::execute (String command,short commandLangType, "
                            + "DKNVPair params[], PTxManagerICM txManager, " + "boolean openCursor: "
                            + isGetObjects + ") " + this);
        }

        Object retObj = null;

        // Checks run in this order. A null, empty or blank query raises 5265 even when not
        // connected. Then 310 is raised if not connected, 303 unless the language type is 7, and
        // 562 for a null manager.
        if (evaluate_str == null || evaluate_str.trim().length() < 1)
            throw new DKUsageError(DKMessageICM.getMessage(5265), 5265);

        if (!_connected)
            throw new DKDatastoreError(DKMessage.getMessage(310), 310);
        else
        {
            // 7: DK_CM_XQPE_QL_TYPE
            if (queryLangType != 7)
            {
                throw new DKUsageError(DKMessage.getMessage(303) + " Invalid query type; has to be "
                        + "DK_CM_XQPE_QL_TYPE", 303);
            }
            if (null == mgr)
            {
                throw new DKDatastoreError(DKMessage.getMessage(562), 562);
            }

            // isGetObjects is true for evaluate and execute, and false for executeCount, which
            // only reads the cardinality.
            retObj = new DKResultSetCursorICM(this, parameters, evaluate_str, mgr, isGetObjects);

            if (logger.isEnabled_trace_entry_exit())
            {
                logger.trace_entry_exit("- DKDatastoreICM::execute (String command,short commandLangType, "
                        + "DKNVPair params[], PTxManagerICM txManager, boolean openCursor) " + this);
            }

            return (dkResultSetCursor) retObj;
        }
    }

    /**
     * Each call builds a separate PTxManagerICM bound to this datastore.
     */
    PTxManagerICM getNewTxManager() throws Exception
    {
        return (new com.ibm.mm.sdk.server.PTxManagerICM(this, true));
    }

    Connection getNewConnection() throws Exception
    {
        if (logger.isEnabled_trace_entry_exit())
        {
            logger.trace_entry_exit("+ DKDatastoreICM::getNewConnection() " + this);
        }

        Connection newCon = null;
        PEnDeCrypt decryptObj = null;
        String tmpPsw = "";

        // The stored password is decrypted only when one is set; otherwise an empty password is
        // passed on.
        if (!_sqlPWDEncryt.equals(""))
        {
            decryptObj = new PEnDeCrypt();
            tmpPsw = decryptObj.decrypt(_sqlPWDEncryt);
        }
        
        // Without a pool, the connection comes straight from DriverManager using _dsName and
        // _dbSQLUID. With a pool, it comes from _pool_dsName with _sqlUID.
        if (!_poolDefined)
        {
            if (logger.isEnabled_debug())
            {
                if (_dbSQLUID != null)
                    logger.debug("DKDatastoreICM::" + "getNewConnection()->" + "DriverManager."
                            + "getConnection( " + _dsName + " ) " + "dbUID: " + _dbSQLUID + " "
                            + this);
                else
                    logger.debug("DKDatastoreICM::" + "getNewConnection()->" + "DriverManager."
                            + "getConnection( " + _dsName + " ) " + this);
            }
                        
            newCon = DriverManager.getConnection(_dsName, _dbSQLUID, tmpPsw);
        }
        else
            newCon = this.getNewConnectionFromPool();

        // apply the autocommit option
        try {
            // Every new connection gets the configured autocommit setting and, when a schema name
            // is set, a per-session schema.
            newCon.setAutoCommit(_jdbcAutoCommit);

            if (!_schemaName.equals(""))
            {
                _dataBaseUtilObj.setSchemaPerSession(newCon, _schemaName);
            }
        } catch ( Exception e) {
            //  If exception occurs in code that gets and prepares this new JDBC connection object
            //  and the Connection object is not null and the pool is defined, return the connection
            //  to the pool.
            if (logger.isEnabled_error())
            {
                logger.error("An error occurred with the new connection from DriverManager or from the pool.");
                logger.error("Error:  " + e.getMessage());
                logger.error(PDKLogUtil.format_msg_exception(e));
                if( newCon != null && _poolDefined ) {
                    logger.error("Connection object not null && Pool Defined.  Handing connection back to WAS Pool.");
                } else {
                    logger.error("Connection object is null or Pool Not Defined.  No need to hand connection object back to WAS Pool since either were null.");
                }
            }
            // On failure, a pooled connection is handed back before the exception is rethrown, so
            // the pool keeps it.
            if ( newCon != null && _poolDefined ) {
                returnNewConnectionToPool( newCon );
            }
            throw e;
        }

        if (logger.isEnabled_trace_entry_exit())
        {
            logger.trace_entry_exit("- DKDatastoreICM::getNewConnection() " + this);
        }

        // The caller owns the returned connection and releases it with returnNewConnection.
        return newCon;
    }

    private Connection getNewConnectionFromPool() throws Exception
    {
        if (logger.isEnabled_trace_entry_exit())
        {
            logger.trace_entry_exit("+ DKDatastoreICM::getNewConnectionFromPool() " + this);
        }

        String tmpPsw = "";
        PEnDeCrypt decryptObj = null;
        Connection jdbcCon = null;
        DKHandle hdl = null;

        if (!_sqlPWDEncryt.equals(""))
        {
            decryptObj = new PEnDeCrypt();
            tmpPsw = decryptObj.decrypt(_sqlPWDEncryt);
        }

        if (logger.isEnabled_debug())
        {
            if (_sqlUID != null)
                logger.debug("DKDatastoreICM::" + "getNewConnectionFromPool()->" + "poolMgr."
                        + "getConnection( " + _pool_dsName + " ) " + "dbUID: " + _sqlUID + " " + this);
            else
                logger.debug("DKDatastoreICM::" + "getNewConnection()->" + "poolMgr."
                        + "getConnection( " + _pool_dsName + " ) " + this);
        }

        hdl = _poolMgr.getConnection(_pool_dsName, _sqlUID, tmpPsw);
        // The handle is typed ICM before its JDBC connection is taken out.
        hdl.setType("ICM");
        jdbcCon = (Connection) hdl.handle();

        if (logger.isEnabled_trace_entry_exit())
        {
            logger.trace_entry_exit("- DKDatastoreICM::getNewConnectionFromPool() " + this);
        }

        return jdbcCon;
    }

    void returnNewConnection(Connection newCon) throws Exception
    {
        if (logger.isEnabled_trace_entry_exit())
        {
            logger.trace_entry_exit("+ DKDatastoreICM::returnNewConnection(Connection newCon) " + this);
        }

        // Matches getNewConnection: pooled connections go back to the pool, and others are closed.
        if (_poolDefined)
        {
            this.returnNewConnectionToPool(newCon);
        }
        else
        {
            newCon.close();
        }

        if (logger.isEnabled_trace_entry_exit())
        {
            logger.trace_entry_exit("- DKDatastoreICM::returnNewConnection(Connection newCon) " + this);
        }
    }

    private void returnNewConnectionToPool(Connection newCon) throws Exception
    {
        if (logger.isEnabled_trace_entry_exit())
        {
            logger.trace_entry_exit("+ DKDatastoreICM::returnNewConnectionToPool(Connection newCon) " + this);
        }

        DKHandle hdl = null;

        // A null connection cannot be returned and raises usage error 391.
        if (newCon != null)
        {
            // The connection is wrapped in a new DKHandle typed with _datastore_type before it
            // goes back to the pool.
            hdl = new DKHandle(newCon, this._datastore_type);
            _poolMgr.returnConnection(hdl, _pool_dsName);
        }
        else
        {
            throw new DKUsageError(DKMessage.getMessage(391), 391);
        }

        if (logger.isEnabled_trace_entry_exit())
        {
            logger.trace_entry_exit("- DKDatastoreICM::returnNewConnectionToPool(Connection newCon) " + this);
        }
    }
    
    public dkResultSetCursor execute(DKCQExpr expr) throws DKException, Exception
    {
        if (logger.isEnabled_trace_entry_exit())
        {
            logger.trace_entry_exit("+ DKDatastoreICM::execute(DKCQExpr cqe) " + this);
        }

        dkResultSetCursor cur = null;

        // Uses the datastore's txManager(), unlike execute(String, short, DKNVPair[]), which makes
        // a new one per call.
        cur = this.execute(expr, this.txManager(), true);

        if (logger.isEnabled_trace_entry_exit())
        {
            logger.trace_entry_exit("- DKDatastoreICM::execute(DKCQExpr cqe) " + this);
        }

        return cur;

    }    
    
    /**
     * @param expr DKCQExpr to be counted
     * @return the number of results
     */
    public long executeCount(DKCQExpr expr) throws DKException, Exception
    {
    	if (logger.isEnabled_trace_entry_exit())
        {
            logger.trace_entry_exit("+ DKDatastoreICM::executeCount(DKCQExpr cqe) " + this);
        }
       
        long count = 0;
        dkResultSetCursor cur = null;

        // Opened with isGetObjects false since only the count is read; the cursor is destroyed
        // before the count is returned.
        cur = this.execute(expr, this.txManager(), false);
        count = cur.cardinality();

        if (logger.isEnabled_trace())
        {
            logger.trace("DKDatastoreICM::executeCount(DKCQExpr) - count = " + count + " " + this);
        }

        cur.destroy();
        cur = null;

        if (logger.isEnabled_trace_entry_exit())
        {
            logger.trace_entry_exit("- DKDatastoreICM::executeCount(DKCQExpr cqe) " + this);
        }

        return count;
    }
}
