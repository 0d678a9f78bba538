/*
 * Maintains, through the stored procedure ICMDEFINEIIDTORID, a server index that pairs a PID (item
 * ID plus version number) with a numeric record ID. callICMSTIIDTORID is the only public entry
 * point. It checks the library server version and validates the arguments for action codes 1 to 4,
 * then starts an implicit transaction and prepares the call. A buildParams helper loads values
 * into a PSpParmICM, and the method runs the procedure and turns a nonzero return code into an
 * exception. For actions 3 and 4 it converts the result set into DKPIDRecordIDPair objects through
 * processICMDefineIIDToRidResults. Every helper shares one message buffer for debug output and
 * empties it after each message.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKPidICM;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.internal.DKPIDRecordIDPair;
import com.ibm.mm.sdk.internal.PConnectHandleICM;
import com.ibm.mm.sdk.internal.PSpParmICM;
import com.ibm.mm.sdk.internal.sql.PConnectionICM;
import com.ibm.mm.sdk.logtool.DKLogMessageInserts;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.logtool.dkLog;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Holds the datastore, the connection handle and the logger given at construction, and calls the
 * stored procedure once per callICMSTIIDTORID invocation.
 */
class DKPidToRidICM {

    /**
     * Allocates the one reusable StringBuffer that every debug block fills and then resets to
     * length zero.
     */
    public DKPidToRidICM(DKDatastoreICM ds, dkLog ilog, PConnectHandleICM ich) {
        _ds = ds;
        _icmHandle = ich;
        _msg = new StringBuffer();
        logger = ilog;
    }

    /**
     * Reads four columns from each row, in order: item ID, record ID, version and PID string. The
     * PID is parsed from the string, then its item ID and version are overwritten with the column
     * values. A null result set yields an empty collection, never null.
     */
    private dkCollection processICMDefineIIDToRidResults(ResultSet rs, short action) throws SQLException, DKUsageError,
            DKException {

        DKSequentialCollection rlist = new DKSequentialCollection();

        String itemID;
        long recordID;
        short versionID;
        String pidString;

        if (rs != null) {
            if (logger.isEnabled_debug()) {
                _msg.append("Results of LIST operation on ICMSTIIDTORID:\n");
                logger.debug(_msg.toString());
                _msg.setLength(0);
            }

            while (rs.next()) {

                itemID = rs.getString(1);
                recordID = rs.getLong(2);
                versionID = rs.getShort(3);
                pidString = rs.getString(4);

                if (logger.isEnabled_debug()) {
                    _msg.append("itemID: '").append(itemID).append("' versionId: '").append(versionID).append(
                            "' recordID: '").append(recordID).append("' pidString: '").append(pidString).append("'\n");
                    logger.debug(_msg.toString());
                    _msg.setLength(0);
                }

                // The version is converted to text because setVersionNumber takes a string; a
                // column value of 3 becomes "3".
                Short versionegerVersionID = new Short(versionID);
                DKPidICM nextPid = new DKPidICM(pidString);
                nextPid.setItemId(itemID);
                nextPid.setVersionNumber(versionegerVersionID.toString());

                rlist.addElement(new DKPIDRecordIDPair(nextPid, recordID));
            }

            if (logger.isEnabled_debug()) {
                _msg.append("(END of Results of LIST operation on ICMSTIIDTORID)\n");
                logger.debug(_msg.toString());
                _msg.setLength(0);
            }
        }

        return rlist;

    }

    /**
     * Stores item ID, version, record ID and PID string for every pair in the collection, which
     * must hold only DKPIDRecordIDPair objects or the cast fails. A version that does not parse as
     * a short, such as "abc" or "40000", throws message 3974 partway through, after earlier pairs
     * are already stored in sp.
     */
    private void buildParamsForAdd(PSpParmICM sp, dkCollection pidcollection) throws DKUsageError {
        String itemID;
        short versionNo;
        String versionStr;
        String pidString;
        long recordID;

        dkCollection pidRecordIDpairs = pidcollection;
        dkIterator iter = pidRecordIDpairs.createIterator();
        DKPIDRecordIDPair pair = null;
        DKPidICM pid = null;

        while (iter.more()) {
            pair = (DKPIDRecordIDPair) iter.next();
            pid = pair.getPID();
            itemID = pid.getItemId();
            versionStr = pid.getVersionNumber();
            pidString = pid.pidString();

            try {
                versionNo = Short.parseShort(versionStr);
            } catch (NumberFormatException nfe) {
                DKUsageError usageError = new DKUsageError(DKMessageICM.getMessage(3974), 3974);
                throw usageError;
            }
            recordID = pair.getRecordID();

            if (logger.isEnabled_debug()) {
                _msg.append("Attempting to ADD the following entry to ICMSTIIDTORID:\n");
                _msg.append("itemID: '").append(itemID).append("' versionId: '").append(versionNo).append(
                        "' recordID: '").append(recordID).append("' pidString: '").append(pidString).append("'");
                logger.debug(_msg.toString());
                _msg.setLength(0);
            }

            // These parameter keys are shared with the delete and list builders, so each value
            // must go under the same key in every operation.
            sp.store((short) 53, itemID);
            sp.store((short) 107, versionNo);
            sp.store((short) 225, recordID);
            sp.store((short) 238, pidString);
        }
    }

    /**
     * Works like the add builder but stores no PID string, because only item ID, version and
     * record ID are sent for a delete.
     */
    private void buildParamsForDelete(PSpParmICM sp, dkCollection pidcollection) throws DKUsageError {
        String itemID;
        short versionNo;
        String versionStr;
        long recordID;

        dkCollection pidRecordIDpairs = pidcollection;
        dkIterator iter = pidRecordIDpairs.createIterator();
        DKPIDRecordIDPair pair = null;
        DKPidICM pid = null;

        while (iter.more()) {
            pair = (DKPIDRecordIDPair) iter.next();
            pid = pair.getPID();
            itemID = pid.getItemId();
            versionStr = pid.getVersionNumber();

            try {
                versionNo = Short.parseShort(versionStr);
            } catch (NumberFormatException nfe) {
                DKUsageError usageError = new DKUsageError(DKMessageICM.getMessage(3974), 3974);
                throw usageError;
            }
            recordID = pair.getRecordID();

            if (logger.isEnabled_debug()) {
                _msg.append("Attempting to DELETE the following entry to ICMSTIIDTORID:\n");
                _msg.append("itemID: '").append(itemID).append("' versionId: '").append(versionNo).append(
                        "' recordID: '").append(recordID).append("'");
                logger.debug(_msg.toString());
                _msg.setLength(0);
            }

            sp.store((short) 53, itemID);
            sp.store((short) 107, versionNo);
            sp.store((short) 225, recordID);
        }
    }

    /**
     * Sends only item ID and version, so the lookup is keyed on the PID's identity and not its
     * full string.
     */
    private void buildParamsForListByPID(PSpParmICM sp, DKPidICM pid) throws DKUsageError {

        String itemID;
        short versionNo;
        String versionStr;

        itemID = pid.getItemId();
        versionStr = pid.getVersionNumber();

        try {
            versionNo = Short.parseShort(versionStr);
        } catch (NumberFormatException nfe) {
            DKUsageError usageError = new DKUsageError(DKMessageICM.getMessage(3974), 3974);
            throw usageError;
        }

        if (logger.isEnabled_debug()) {
            _msg.append("Attempting to LIST the following PID from ICMSTIIDTORID:\n");
            _msg.append("itemID: '").append(itemID).append("' versionId: '").append(versionNo).append("'");
            logger.debug(_msg.toString());
            _msg.setLength(0);
        }

        sp.store((short) 53, itemID);
        sp.store((short) 107, versionNo);
    }

    /**
     * Stores the record ID as given with no range check; any long is passed through.
     */
    private void buildParamsForListByRID(PSpParmICM sp, long recordID) {

        if (logger.isEnabled_debug()) {
            _msg.append("Attempting to LIST the following RECORD ID from ICMSTIIDTORID:\n");
            _msg.append("RecordID: '").append(recordID).append("'");
            logger.debug(_msg.toString());
            _msg.setLength(0);
        }

        sp.store((short) 225, recordID);
    }

    /**
     * Closes the result set before its statement. It swallows close errors so that cleanup in the
     * error path cannot replace the exception already being thrown.
     */
    private void closeResultSetandConnection(ResultSet rs, CallableStatement cs) {
        try {
            if (rs != null) {
                rs.close();
            }
            if (cs != null) {
                cs.close();
            }
        } catch (Exception e) {
            // close failures are ignored
        }
    }

    // pass in all pid/recordid collections you either want to ADD or DELETE
    // to/from index.
    // AND/OR passs in a recordID if you want to do a LIST by RecordID operation
    // AND/OR pass in a pid if you want to do a LIST by PID operation
    public dkCollection callICMSTIIDTORID(short actionToPerform, dkCollection pairsCol, long value, DKPidICM pid)
            throws DKException, Exception {

        dkCollection result = null;
        ResultSet rs = null;
        CallableStatement pCon = null;

        // The version check runs before the transaction starts, so a rejection here leaves nothing
        // to roll back.
        if (!_icmHandle.isLSVersionEqualOrAbove83FP4()) {
            DKLogMessageInserts msgInserts = new DKLogMessageInserts();
            msgInserts.insert("Records Enablement (RME Table Merge)");
            msgInserts.insert(_icmHandle.getLSVersion());
            DKUsageError e = new DKUsageError(DKMessageICM.getMessage(7255), 7255, msgInserts);
            throw e;
        }

        // do some argument checks depending on specified operation to perform.
        switch (actionToPerform) {

            // Actions 1 and 2 need the pair collection, action 3 needs the PID and action 4 uses
            // only the record ID value, so null is allowed for both other arguments there.
            case 1:
            case 2:
                if (pairsCol == null)
                    throw new DKUsageError(DKMessageICM.getMessage(303), 303);
                else
                    break;

            case 3:
                if (pid == null)
                    throw new DKUsageError(DKMessageICM.getMessage(303), 303);
                else
                    break;
            case 4:
                break;
            // Any action code outside 1 to 4 is rejected here, before any database work.
            default:
                throw new DKException(DKMessageICM.getMessage(3854), 3854);
        }

        try {
            // Every path after this point ends in either commitImplicitTx on success or
            // rollbackImplicitTx in the catch block.
            _ds.txManager().startImplicitTx();
            Connection con = (Connection) _ds.handle("ICM").handle();

            // Auto-commit is turned off so that the procedure's changes become permanent only
            // through commitImplicitTx.
            con.setAutoCommit(false);

            pCon = ((PConnectionICM) con).prepareCallByName("ICMDEFINEIIDTORID", PDBCallSpecICM.callSpec);
            if (pCon == null)
                throw new DKException(DKMessageICM.getMessage(3854), 3854);

            // *** Using the pCon statement and the _icmHandle *****
            PSpParmICM sp = new PSpParmICM(pCon, _icmHandle, true);
            switch (actionToPerform) {

                case 1:
                    buildParamsForAdd(sp, pairsCol);
                    // Parameter 10 carries the entry count; a collection of three pairs sends 3,
                    // while both list actions always send 1.
                    pCon.setInt(10, pairsCol.cardinality());
                    break;
                case 2:
                    buildParamsForDelete(sp, pairsCol);
                    pCon.setInt(10, pairsCol.cardinality());
                    break;
                case 3:
                    buildParamsForListByPID(sp, pid);
                    pCon.setInt(10, 1);
                    break;
                case 4:
                    buildParamsForListByRID(sp, value);
                    pCon.setInt(10, 1);
                    break;
            }

            // Parameter 11 tells the procedure which operation to perform, and parameter 12 is
            // registered as a SMALLINT output.
            pCon.setInt(11, actionToPerform);
            pCon.registerOutParameter(12, java.sql.Types.SMALLINT);

            // register LOB parms at this point if needed
            sp.setLobParameters(13);
            // The CLOB and BLOB outputs at 13 and 14 are registered after setLobParameters(13) has
            // prepared the LOB handling.
            pCon.registerOutParameter(13, java.sql.Types.CLOB);

            pCon.registerOutParameter(14, java.sql.Types.BLOB);

            _ds.callSP(sp);

            int icmSrvMonitor = 0;
            icmSrvMonitor = sp.returnCode();
            sp.extReturnCode();
            // A nonzero code raises an exception that carries the state text and the raw code.
            // Codes 7033, 7034 and 7035 become usage errors with distinct messages, while 7015 and
            // any other code become message 3854.
            if (icmSrvMonitor != 0) {
                String errorDetails = sp.getState();

                switch (icmSrvMonitor) {
                    case 7015:
                        throw new DKException(DKMessageICM.getMessage(3854), 3854, errorDetails, icmSrvMonitor);

                    case 7033:
                        throw new DKUsageError(DKMessageICM.getMessage(7256), 7256, errorDetails, icmSrvMonitor);
                    case 7034:
                        throw new DKUsageError(DKMessageICM.getMessage(7259), 7259, errorDetails, icmSrvMonitor);
                    case 7035:
                        throw new DKUsageError(DKMessageICM.getMessage(7258), 7258, errorDetails, icmSrvMonitor);
                    default:
                        throw new DKException(DKMessageICM.getMessage(3854), 3854, errorDetails, icmSrvMonitor);
                }
            }

            // parse the return results depending upon the operation performed
            switch (actionToPerform) {
                // Only the list actions read a result set; for add and delete, result stays null.
                case 4:
                case 3:
                    rs = pCon.getResultSet();
                    result = processICMDefineIIDToRidResults(rs, actionToPerform);
                    break;
            }
            // Resources are released before the commit, and the caller receives the collection
            // built before closing.
            closeResultSetandConnection(rs, pCon);

            _ds.txManager().commitImplicitTx();

            // the result will be null when we are doing ADD/DELETE function,
            // else we will have a collection of (PID/Recordid) pairs
            return result;
        } catch (Exception e) {
            // Any failure after the try begins releases the statement and rolls back the implicit
            // transaction before rethrowing.
            closeResultSetandConnection(rs, pCon);
            _ds.txManager().rollbackImplicitTx();
            // DKException instances are rethrown unchanged, keeping their message code and the
            // details from the server.
            if (e instanceof DKException) {
                throw e;
            }
            logger.error(PDKLogUtil.format_msg_exception(e));
            // Other exceptions are logged in full first, because the new DKException keeps only
            // their message text.
            throw new DKException(e.getMessage());
        }
    }

    // ---------------
    // - private
    // ---------------

    // data source to get the db connection and do a roll back and commit when
    // ever error occurs .
    private DKDatastoreICM _ds;
    /**
     * Used for the server version check and passed to each PSpParmICM so parameters are bound for
     * this connection.
     */
    private PConnectHandleICM _icmHandle;

    /**
     * Shared by every helper; each logging block empties it after use so the next message starts
     * blank.
     */
    private StringBuffer _msg;

    /**
     * Checked with isEnabled_debug before each message is built, so no message text is assembled
     * when debug logging is off.
     */
    private dkLog logger;

}
