/*
 * Checks library server items in or out by calling stored procedures, and answers whether an item
 * is checked out and by whom. Each public operation starts an implicit transaction on the shared
 * transaction manager. It prepares a callable statement by procedure name with item count and
 * transaction parameters, and fills a PSpParmICM buffer with the item's identifiers. It then runs
 * the procedure through the datastore's callSP and reads the return code and transaction id back.
 * Fields carry per-operation state between these steps, and the two query methods depend on
 * checkOutItem filling alreadyCheckedOut and chkOutUserId.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKComponentTypeDefICM;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKDatastoreDefICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKItemTypeDefICM;
import com.ibm.mm.sdk.common.DKItemTypeViewDefICM;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKPidICM;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.internal.PConnectHandleICM;
import com.ibm.mm.sdk.internal.PDatastoreDefExtICM;
import com.ibm.mm.sdk.internal.PLogAccessorICM;
import com.ibm.mm.sdk.internal.PSpParmICM;
import com.ibm.mm.sdk.internal.sql.PConnectionICM;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.logtool.dkLog;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Types;

/**
 * This class is instantiated whenever a check-in/check-out operation is
 * to be performed. It uses a private method to call the appropriate 
 * database stored procedure. Then it parses the return values.
 */
    
public class PCheckInOutItemICM 
{

    /**
     * Constructor argument cast to DKDatastoreICM; supplies connection handles, the session user
     * name and the callSP used to run the procedure.
     */
    private DKDatastoreICM dsICM;
    /**
     * Used to look up component type views and item type views when finding an item's
     * classification.
     */
    private DKDatastoreDefICM dsDefICM;
    /**
     * Datastore extension that maps an object type name to the numeric id stored in the procedure
     * parameters.
     */
    private PDatastoreDefExtICM dsExtICM;
    /**
     * Replaced with the datastore's ICM connection each time a statement is prepared.
     */
    private Connection conn = null;
    /**
     * Connect handle given to every PSpParmICM built for a call.
     */
    private PConnectHandleICM icmHandle;
    private PTxManagerICM txMgr;
    private DKItemTypeDefICM itemTypeDef;
    /**
     * Set by checkInItem or checkOutItem before the call and passed to callSP, where it decides
     * whether check-out output is extracted.
     */
    short isChkinChkoutFlag; // Check-in = 1, Check-out = 2
    /**
     * Is 1 only while isCheckedOut or checkedOutUserId runs checkOutItem; it is sent to the
     * check-out procedure and makes checkOutItem read the status fields; finally blocks put it
     * back to 0.
     */
    short isCheckedOutFlag;
    /**
     * Result of the last status read: true only when the returned checked-out short is 1.
     */
    boolean alreadyCheckedOut;
    /**
     * User id read from the check-out output; it keeps its earlier value when no extraction
     * happens.
     */
    String chkOutUserId;

    /**
     * Logger for this class
     */
    protected dkLog logger = new PLogAccessorICM(dsICM, PCheckInOutItemICM.class.getName()).getLogger();

    /**
     * Shared scratch buffer for trace and debug messages; each use ends with setLength(0) so the
     * next message starts empty.
     */
    private StringBuffer strBuf = null;
    String newline = System.getProperty("line.separator");

    /**
     * Parameter positions of the two procedures. Check-in uses 10 for the item count, 14 for the
     * transaction flag and 15 for the transaction id. Check-out puts its count at 12 and, through
     * the +1 offsets, its flag at 15 and its id at 16.
     */
    private static final int CSPH_NOOFITEMS_CHKOUT = 12;
    private static final int CSPH_NOOFITEMS = 10;
    /**
     * Some positions mean different things per procedure: CSPH_ISCHKOUT and CSPH_NOOFITEMS share
     * 10, and CSPH_FORCECHKOUT and CSPH_ITEMREQNUM share 11.
     */
    private static final int CSPH_ISCHKOUT = 10;
    private static final int CSPH_FORCECHKOUT = 11;
    private static final int CSPH_ITEMREQNUM = 11;
    private static final int CSPH_ITEMCLOB = 12;
    private static final int CSPH_ITEMBLOB = 13;
    private static final int CSPH_TXINPROGRESS = 14;
    private static final int CSPH_TXID = 15;
    /**
     * Values for isChkinChkoutFlag; parseReturnParameters compares against OPTION_CHKOUT to decide
     * whether LOB and check-out output is read.
     */
    private static final short OPTION_CHKIN = 1;
    private static final short OPTION_CHKOUT = 2;
    /**
     * Character widths passed to extractString when reading the check-out output fields.
     */
    private static final int ITEM_ID_STRING_LENGTH = 26;
    private static final int USER_ID_STRING_LENGTH = 32;
    private static final int TIMESTAMP_STRING_LENGTH = 26;

    /**
     * constants used to set stored procedure parameters.
     */
    private static final short FORCE_CHECK_IN = 1;

    private static final String copyright = 
        "\n\n" +
        "Licensed Materials - Property of IBM\n" +
        "IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
        "(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n" +
        "US Government Users Restricted Rights - Use, duplication or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

    /**
     * Constructor for PCheckInOutItemICM.
     * The constructor simply instantiates an object of this class with the given
     * parameters.
     */
    public PCheckInOutItemICM(dkDatastore ds,
                              PTxManagerICM txMgr) throws DKUsageError, DKException, Exception 
    {
        // Both arguments are required; a null one raises usage error 385 before any cast or handle
        // lookup.
        if ((txMgr == null) || (ds == null))
            throw new DKUsageError(
                DKMessage.getMessage(385),
                385);
        // The cast requires a DKDatastoreICM; any other dkDatastore type raises ClassCastException
        // here.
        dsICM = (DKDatastoreICM) ds;
        // Field initializers run before the constructor body, when dsICM is still null, so the
        // logger is built again now that dsICM is set.
        logger = new PLogAccessorICM(dsICM, PCheckInOutItemICM.class.getName()).getLogger();
        dsDefICM = (DKDatastoreDefICM) ds.datastoreDef();
        dsExtICM = (PDatastoreDefExtICM) ds.getExtension("PDatastoreDefImpICM");
        icmHandle = (PConnectHandleICM) (dsICM).handle("DSICM").handle();
        this.txMgr = txMgr;
        // Starts with no operation selected, no status query and no checked-out user recorded.
        isChkinChkoutFlag = 0;
        isCheckedOutFlag = 0;
        alreadyCheckedOut = false;
        chkOutUserId = null;
        strBuf = new StringBuffer();
    }

    /**
    *   Determines if an item is checkedout.
    *   <p>
    *
    *   @param ddo - A <code>dkDataObject</code> object that represents the item.
    *   @return A boolean value that indicate if the item is checkedout, 
    *           true or false.
    */
    public boolean isCheckedOut(dkDataObject ddo)
    throws DKException, Exception 
    {

        if (logger.isEnabled_trace_entry_exit())
        {
            logger.trace_entry_exit("+ PCheckInOutItemICMisCheckedOut(dkDataObject ddo)");
        }
        // Puts checkOutItem into query mode, so the flag travels in the is-check-out parameter and
        // the status fields are extracted afterwards.
        isCheckedOutFlag = 1;
        // The finally clears the flag even when the call throws, so a later plain checkOutItem is
        // not sent as a query.
        try {
            checkOutItem(ddo);
        }
        finally {
            isCheckedOutFlag = 0;
        }

        if (logger.isEnabled_trace_entry_exit()) 
        {
            logger.trace_entry_exit("- PCheckInOutItemICMisCheckedOut(dkDataObject ddo)");
        }

        // Value left by extractChkOutParameters during the call above; a non-zero return code
        // throws before this is reached.
        return alreadyCheckedOut;
    }

    /**
    *   Get the user ID of the checked out item.
    *   <p>
    *  
    *   @param ddo - A <code>dkDataObject</code> object that represents the item.
    *   @return String that represents the user ID of checked out item.
    */
    public String checkedOutUserId(dkDataObject ddo)
    throws DKException, Exception 
    {

        if (logger.isEnabled_trace_entry_exit()) 
        {
            logger.trace_entry_exit(
                "+ PCheckInOutItemICMcheckedOutUserId(dkDataObject ddo)");
        }
        // Same query-mode call as isCheckedOut; only the field returned differs.
        isCheckedOutFlag = 1;
        try {
            checkOutItem(ddo);
        }
        finally {
            isCheckedOutFlag = 0;
        }

        if (logger.isEnabled_trace_entry_exit()) 
        {
            logger.trace_entry_exit(
                "- PCheckInOutItemICMcheckedOutUserId(dkDataObject ddo)");
        }

        // May be null if the procedure's user id field was never extracted on this instance.
        return chkOutUserId;
    }

    /**
     *   Check in an item.
     *   <p>
     *
     *   @param ddo Specifies the <code>dkDataObject</code> that represents the item to be check in.
     */
    public void checkInItem(dkDataObject ddo) throws DKException, Exception 
    {
        if (logger.isEnabled_trace_entry_exit()) 
        {
            logger.trace_entry_exit(
                "+ PCheckInOutItemICMcheckInItem(dkDataObject ddo)");
        }

        // Recorded before the call so callSP treats the outputs as check-in outputs.
        isChkinChkoutFlag = OPTION_CHKIN;
        CallableStatement callableStatement = null;
        PSpParmICM spParms = null;

        try 
        {
            // Started before the statement is prepared, so getTxFlag and getTxId are read after
            // startImplicitTx.
            startImplicitTransaction();
            // Count 1: one item per call.
            callableStatement = prepareCallableStatementForChkin(
                    (short)1,
                    "ICMCHECKINITEM");
            spParms =
                prepareSPParmsForChkin(
                    (DKDDO) ddo,
                    callableStatement);
            callSP((DKDDO) ddo, spParms, callableStatement, isChkinChkoutFlag);
            // Check-in returns its transaction id at position 15 (CSPH_TXID), which is handed to
            // the transaction manager.
            String txId=callableStatement.getString(CSPH_TXID);
            txMgr.setTxInfo(txId);
        } 
        catch (Exception e) 
        {
            // Any failure rolls back the implicit transaction; a DKException is rethrown
            // unchanged, and other exceptions are logged and rewrapped as DKException with the
            // same message.
            rollbackImplicitTransaction();
            if (e instanceof DKException)
                throw (DKException) e;
            else
            {
                rollbackImplicitTransaction();
                DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
                throw new DKException(e.getMessage());
            }
        } 
        finally 
        {
            // The commit runs on both the success and the failure path; the statement is then
            // closed, and a close error is ignored so it cannot replace the outcome.
            commitImplicitTransaction();
            if (callableStatement != null)
            {
                try
                {
                    callableStatement.close();
                } 
                catch (Exception dbE)
                {
                    ;
                }
            }
        }
        if (logger.isEnabled_trace_entry_exit())
        {
            logger.trace_entry_exit(
                "- PCheckInOutItemICMcheckInItem(dkDataObject ddo)");
        }
    }

    /**
     * Walks from the item's component type view up to the root type, uses the root's name as the
     * item type view name and returns that view's classification.
     */
    private int getItemTypeClassification(DKDDO ddo)
    throws DKException, Exception 
    {
        if (logger.isEnabled_trace_entry_exit()) 
        {
            logger.trace_entry_exit(
                "+ PCheckInOutItemICMgetItemTypeClassification(DKDDO ddo)");
        }

        DKComponentTypeDefICM componentTypeDef;
        DKItemTypeViewDefICM itemTypeViewDef;

        // The pid's object type passes through stripObjectTypeOfFedMapping before it is used as a
        // component type view name.
        DKPidICM pid = (DKPidICM) ddo.getPidObject();
        String componentTypeViewName =
            PUtilCRUDICM.stripObjectTypeOfFedMapping(
                pid.getObjectType());

        componentTypeDef =
            (DKComponentTypeDefICM) 
                dsDefICM.retrieveComponentTypeView(componentTypeViewName);
        // Climbs one parent at a time; for example, a view two levels below the root needs two
        // retrieveParent calls.
        while (!componentTypeDef.isRoot()) 
        {
            componentTypeDef =
                (DKComponentTypeDefICM)componentTypeDef.retrieveParent();
        }
        String itItemTypeName = componentTypeDef.getName();
        // now get ItemTypeView
        itemTypeViewDef = dsDefICM.retrieveItemTypeView(itItemTypeName);

        if (logger.isEnabled_trace_entry_exit())
        {
            logger.trace_entry_exit(
                "- PCheckInOutItemICMgetItemTypeClassification(DKDDO ddo)");
        }
        return itemTypeViewDef.getClassification();
    }

    /**
     * This is the method that will call the appropraite stored procedure.
     * After the call, it will parse the return code.
     *
     */
    private void callSP(
        DKDDO ddo,
        PSpParmICM spParms,
        CallableStatement callableStatement,
        short isChkinChkout)
        throws DKException, Exception 
    {
        // Runs the classification lookup, then the procedure, then the output parsing; an
        // exception from the lookup stops the call before the procedure runs.
        if (logger.isEnabled_trace_entry_exit())
        {
            strBuf.append("+ callSP(DKDDO ddo, PSpParmICM spParms, ");
            strBuf.append("CallableStatement statement, short option=")
                .append(isChkinChkout)
                .append(")");
            logger.trace_entry_exit(strBuf.toString());
            strBuf.setLength(0);
        }

        // retrieve item type classification
        getItemTypeClassification(ddo);
        // call the appropriate store procedure
        executeCallableStatement(spParms);
        // parse the return parameters
        parseReturnParameters(
            spParms,
            callableStatement,
            isChkinChkout,
            ddo);

        if (logger.isEnabled_trace_entry_exit()) 
        {
            logger.trace_entry_exit(
                 "- PCheckInOutItemICMcallSP(DKDDO ddo, PSpParmICM spParms,"+
                " CallableStatement statement, short option)");
        }
    }

    /**
    *   Check out a Content Manager item out of the library server System Managed storage.
    *   <p>
    *  
    *   @param ddo - the <code>dkDataObject</code> for the
    *             Content Manager item to be checked out
    */
    public void checkOutItem(dkDataObject ddo) throws DKException, Exception 
    {
        if (logger.isEnabled_trace_entry_exit()) 
        {
            logger.trace_entry_exit("+ PCheckInOutItemICMcheckOutItem(dkDataObject ddo)");
        }
        // Recorded so callSP reads check-out output after the call.
        isChkinChkoutFlag = OPTION_CHKOUT;
        CallableStatement callableStatement = null;
        PSpParmICM spParms = null;

        try 
        {
            startImplicitTransaction();
            callableStatement = prepareCallableStatementForChkout(
                (short)1,
                "ICMCHECKOUTITEM");
            spParms = prepareSPParmsForChkout(
                (DKDDO) ddo,
                callableStatement);
            callSP((DKDDO) ddo, spParms, callableStatement, isChkinChkoutFlag);
            // Check-out returns its transaction id one position later than check-in, at 16.
            String txId=callableStatement.getString(CSPH_TXID + 1);
            txMgr.setTxInfo(txId);
            // Status and user id are copied into fields only in query mode; a plain successful
            // check-out leaves them as they were.
            if (isCheckedOutFlag == 1) 
            {
                extractChkOutParameters((DKDDO) ddo, spParms);
            }
        } 
        catch (Exception e) 
        {
            // Same failure handling as checkInItem: rollback, then rethrow or rewrap.
            rollbackImplicitTransaction();
            if (e instanceof DKException)
                    throw (DKException) e;
            else 
            {
                rollbackImplicitTransaction();
                DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
                throw new DKException(e.getMessage());
            }
        } 
        finally 
        {
            // Commit and statement close run whether the call succeeded or failed; close errors
            // are swallowed.
            commitImplicitTransaction();
            try
            {
                if (callableStatement != null)
                {
                    callableStatement.close();
                }
            } 
            catch (Exception dbE)
            {
                ;
            }
        }
        if (logger.isEnabled_trace_entry_exit()) 
        {
            logger.trace_entry_exit(
                "- PCheckInOutItemICMcheckOutItem(dkDataObject ddo)");
        }
    }

    /**
     * This method will execute the CallableStatement
     *
     */
    private void executeCallableStatement(PSpParmICM spParms)
        throws Exception 
    {
        if (logger.isEnabled_trace_entry_exit())
        {
            logger.trace_entry_exit(
                "+ PCheckInOutItemICMexecuteCallableStatement(PSpParmICM spParms)");
        }
        // The procedure runs through the datastore with the parameter buffer rather than by
        // executing the statement here.
        dsICM.callSP(spParms);
        if (logger.isEnabled_trace_entry_exit())
        {
            logger.trace_entry_exit(
                "- PCheckInOutItemICMexecuteCallableStatement(PSpParmICM spParms)");
        }
    }

    /**
     * This method will procure all of the output parameters from the 
     * appropriate database stored procedure
     *
     */
    private void parseReturnParameters(
        PSpParmICM spParms,
        CallableStatement callableStatement,
        short isChkinChkout,
        DKDDO ddo)
        throws DKUsageError, DKException, Exception 
    {
        if (logger.isEnabled_trace_entry_exit()) 
        {
            logger.trace_entry_exit(
                "+ PCheckInOutItemICMparseReturnParameters(PSpParmICM spParms," +
                "CallableStatement callableStatement, short option, DKDDO ddo)"
                );
        }

        // A non-zero return code means failure: the outputs are read where possible, the statement
        // is closed, and a DKDatastoreAccessError carrying the code and SQL state is always
        // thrown.
        int returnCode = spParms.returnCode();
        if (returnCode != 0) 
        {
            String state = spParms.getState();
            // For check-out, LOB output and check-out fields are read first so chkOutUserId is
            // current when the message is chosen; extraction errors are swallowed so the return
            // code is still reported.
            try
            {
                if (isChkinChkout == OPTION_CHKOUT) 
                {
                    spParms.extractLobParameters();
                    extractChkOutParameters(ddo, spParms);
                }
            } 
            catch (Exception e)
            {
                ;
            }
            try
            {
                // Closing here is best effort; a close error is ignored so the access error below
                // is still thrown.
                spParms.statement().close();
            } 
            catch (Exception e)
            {
                ;
            }
            // For 7400, message 546 is used when chkOutUserId equals dsICM.userName() ignoring
            // case (for example "ADMIN" and "admin"); a null or different user gets the message
            // mapped from the return code.
            if (returnCode == 7400)
            {
                if (chkOutUserId != null && chkOutUserId.equalsIgnoreCase(dsICM.userName()))
                {
                    throw new DKDatastoreAccessError(DKMessage.getMessage(546),
                                                     546, 
                                                     state,
                                                     returnCode);
                }
                else
                {
                    throw new DKDatastoreAccessError(dkAbstractItemCRUDICM.getErrorMessageICM(returnCode), 
                                                     dkAbstractItemCRUDICM.getErrorMessageIdICM(returnCode), 
                                                     state, 
                                                     returnCode);
                }
            } 
            else
            {
                throw new DKDatastoreAccessError(dkAbstractItemCRUDICM.getErrorMessageICM(returnCode), 
                                                 dkAbstractItemCRUDICM.getErrorMessageIdICM(returnCode), 
                                                 state,
                                                 returnCode);
            }
        } 
        else 
        {
            // On success only check-out has LOB output to read back.
            if (isChkinChkout == OPTION_CHKOUT) 
            {
                spParms.extractLobParameters();
            }
        }
        if (logger.isEnabled_trace_entry_exit()) 
        {
            logger.trace_entry_exit(
                "+ PCheckInOutItemICMparseReturnParameters(PSpParmICM spParms," +
                "CallableStatement callableStatement, short option, DKDDO ddo)"
                );
        }
    }

    /**
     *         This method reads the check-out parameters returned by the
     *         stored procedure.
     *     
     */
    private void extractChkOutParameters(DKDDO ddo, PSpParmICM spParms)
        throws DKUsageError, DKException, Exception 
    {
        // Reads the check-out output fields by parameter code; the item id and timestamp strings
        // are read but not kept, and only the user id and the checked-out short are stored.
        spParms.extractString(
            (short)23,
            ITEM_ID_STRING_LENGTH);
        String tmpUserId =
            spParms.extractString(
                (short)105,
                USER_ID_STRING_LENGTH);
        spParms.extractString(
            (short)157,
                TIMESTAMP_STRING_LENGTH);
        // A value of 1 sets alreadyCheckedOut; any other value, 0 included, clears it.
        Short shChkOut =spParms.extractShort((short)122);
        if (shChkOut.shortValue() == 1)
        {
            alreadyCheckedOut = true;
        }
        else 
        {
            alreadyCheckedOut = false;
        }
        // Assigned after the status so both fields come from the same extraction.
        chkOutUserId = tmpUserId;
    }

    /**
 * Start Implicit Transaction.
    */
    private void startImplicitTransaction() throws Exception 
    {
        // Each transaction helper delegates to the manager passed to the constructor.
        txMgr.startImplicitTx();
    }

    /**
 * Rollback Implicit Transaction.
    */
    private void rollbackImplicitTransaction() throws Exception 
    {
        txMgr.rollbackImplicitTx();
    }

    /**
 * Commit Implicit Transaction.
    */
    private void commitImplicitTransaction() throws Exception 
    {
        txMgr.commitImplicitTx();
    }

    /**
 * Prepare CallableStatement for CheckInProcedure
    */
    private CallableStatement prepareCallableStatementForChkin(
        short noOfItems,
        String statement)
        throws Exception 
    {
        CallableStatement callableStatement = null;

        try 
        {
            // The JDBC connection is fetched from the datastore's ICM handle on every prepare; a
            // DKException passes through, and other errors become DKException with the same
            // message.
            conn = (Connection)(dsICM).handle("ICM").handle();
        } 
        catch (DKException dke)
        {
            throw dke;
        } 
        catch (Exception e)
        {
            throw new DKException(e.getMessage());
        }

        // Prepared by procedure name with the call specification held in PDBCallSpecICM.
        callableStatement =
            ((PConnectionICM)conn).prepareCallByName(statement,
                                                     PDBCallSpecICM.callSpec);

        // Only the fixed-position parameters are set here. The item count, force output at 11,
        // transaction flag and transaction id are included. The id slot is registered as CHAR
        // output and also set as input, so it sends the current id and carries back the one read
        // after the call.
        callableStatement.setInt(CSPH_NOOFITEMS, noOfItems);
        callableStatement.registerOutParameter(CSPH_FORCECHKOUT, Types.SMALLINT);
        callableStatement.setShort(CSPH_TXINPROGRESS, txMgr.getTxFlag());
        callableStatement.registerOutParameter(CSPH_TXID, Types.CHAR);
        callableStatement.setString(CSPH_TXID, txMgr.getTxId());
        return callableStatement;
    }

    /**
 * Prepare Callable statement for CheckOutProcedure
        The number of items (always 1), and the procedure name is passed
        and object of type CallableStatement is returned
    */
    private CallableStatement prepareCallableStatementForChkout(
        short noOfItems,
        String statement)
        throws Exception 
    {

        if (logger.isEnabled_trace_entry_exit()) 
        {
            strBuf.append("+ prepareCallableStatementForChkout(short noOfItems=");
            strBuf.append(noOfItems).append(", String statement=");
            strBuf.append(statement);
            logger.trace_entry_exit(strBuf.toString());
            strBuf.setLength(0);
        }

        CallableStatement callableStatement = null;
        try 
        { 
            conn = (Connection)(dsICM).handle("ICM").handle();
        } 
        catch (DKException dke)
        {
            throw dke;
        } 
        catch (Exception e)
        {
            throw new DKException(e.getMessage());
        }
        callableStatement =
            ((PConnectionICM)conn).prepareCallByName(statement,
                                                     PDBCallSpecICM.callSpec);

        // Position 10 carries 1 for a status query and 0 for a real check-out; the force check-out
        // input at 11 is always 0 here.
        callableStatement.setShort(CSPH_ISCHKOUT, isCheckedOutFlag);
        callableStatement.setShort(CSPH_FORCECHKOUT, (short)0);
        callableStatement.setInt(CSPH_NOOFITEMS_CHKOUT, noOfItems);
        callableStatement.setShort((CSPH_TXINPROGRESS + 1), txMgr.getTxFlag());
        // Same in-and-out transaction id handling as check-in, shifted one position to 16.
        callableStatement.registerOutParameter((CSPH_TXID + 1), Types.CHAR);
        callableStatement.setString((CSPH_TXID + 1), txMgr.getTxId());

        if (logger.isEnabled_trace_entry_exit()) 
        {
            logger.trace_entry_exit(
                "- PCheckInOutItemICMprepareCallableStatementForChkout(short noOfItems, String statement)");
        }

        return callableStatement;
    }

    /**
 * Prepare SPParms for the check-in operation.
 * The DKDDO object is passed as well as the CallableStatement object
 * return a PSpParmICM object.
    */
    private PSpParmICM prepareSPParmsForChkin(
        DKDDO ddo,
        CallableStatement callableStatement)
        throws DKException, Exception 
    {
        if (logger.isEnabled_trace_entry_exit()) 
        {
            logger.trace_entry_exit(
                "+ PCheckInOutItemICMprepareSPParmsForChkin(DKDDO ddo," +
                " CallableStatement statement)"
                );
        }

        // Buffer bound to this statement and the connect handle; values stored by code below are
        // sent with the call.
        PSpParmICM spParms =
            new PSpParmICM(callableStatement, icmHandle, true);
        // Code 180 carries a fixed release string, shown as Release Version in the debug output.
        spParms.store(
            (short)180,
            "8.3.0.300");
        // Code 211 is labelled Force Check In in the debug output and is set to 1.
        spParms.store((short)211, (short)1);

        if (logger.isEnabled_debug ()) 
        {
            strBuf.append(newline).append("\tRelease Version(").append(180);
            strBuf.append(") : ").append("8.3.0.300");
            strBuf.append(newline).append("\tForce Check In(").append(211);
            strBuf.append(") : ").append(1);
            logger.debug(strBuf.toString());
            strBuf.setLength(0);
        }
        prepareCheckInStruct(spParms, ddo);
        // Binds the buffer's LOB parameters at position 12 (CSPH_ITEMCLOB).
        spParms.setLobParameters(CSPH_ITEMCLOB);

        if (logger.isEnabled_trace_entry_exit()) 
        {
            logger.trace_entry_exit(
                "- PCheckInOutItemICMprepareSPParmsForChkin(DKDDO ddo," +
                " CallableStatement statement)"
                );
        }
        return spParms;
    }

    /**
 * Prepare SPParms for the Check-out operation.
 * The DKDDO object is passed as well as the CallableStatement object
 * return a PSpParmICM object.
    */
    private PSpParmICM prepareSPParmsForChkout(
        DKDDO ddo,
        CallableStatement callableStatement)
        throws DKException, Exception 
    {
        if (logger.isEnabled_trace_entry_exit()) 
        {
            logger.trace_entry_exit(
                "+ PCheckInOutItemICMprepareSPParmsForChkout(DKDDO ddo," +
                " CallableStatement statement)"
                );
        }

        PSpParmICM spParms =
            new PSpParmICM(callableStatement, icmHandle, true);
        spParms.store(
            (short)180,
            "8.3.0.300");

        if (logger.isEnabled_debug ()) 
        {
            strBuf.append(newline).append("\tRelease Version(").append(180);
            strBuf.append(") : ").append("8.3.0.300");
            logger.debug(strBuf.toString());
            strBuf.setLength(0);
        }

        prepareCheckOutStruct(spParms, ddo);
        // Check-out binds its LOB as output at position 13 (CSPH_ITEMBLOB); parseReturnParameters
        // reads it back through extractLobParameters.
        spParms.setLobParametersForOutput(CSPH_ITEMBLOB);

        if (logger.isEnabled_trace_entry_exit()) 
        {
            logger.trace_entry_exit(
                "- PCheckInOutItemICMprepareSPParmsForChkout(DKDDO ddo," +
                " CallableStatement statement)"
                );
        }

        return spParms;
    }

    /**
 * Prepare the checking in structure
    */
    private void prepareCheckInStruct(PSpParmICM spParms, DKDDO ddo)
        throws DKUsageError, DKException, Exception 
    {
        if (logger.isEnabled_trace_entry_exit()) 
        {
        logger.trace_entry_exit(
            "+ PCheckInOutItemICMprepareCheckInStruct(PSpParmICM spParms, DKDDO ddo)");
        }

        DKPidICM pidObj = (DKPidICM) ddo.getPidObject();
        // The DDO's object type is mapped to a numeric id through retrieveID with 18; the id is
        // stored under code 138, labelled ItemTypeView Id in the debug output.
        int ityId =
              dsExtICM.retrieveID(
                (short)18,
                ddo.getObjectType());
        spParms.store((short)138, ityId);
        // The item id from the pid goes under code 22 for check-in.
        spParms.store(
            (short)22,
            pidObj.getItemId());

        if (logger.isEnabled_debug ()) 
        {
            strBuf.append(newline).append("\tItemTypeView Id(").append(138);
            strBuf.append(") : ").append(ityId);
            strBuf.append(newline).append("\tCheck In Id(").append(22);
            strBuf.append(") : ").append(pidObj.getItemId());
            logger.debug(strBuf.toString());
            strBuf.setLength(0);
        }

        if (logger.isEnabled_trace_entry_exit())
        {
            logger.trace_entry_exit(
                "- PCheckInOutItemICMprepareCheckInStruct(PSpParmICM spParms, DKDDO ddo)");
        }
    }

    /**
 * Prepare Structures needed to perform a Check-out operation.
    */
    private void prepareCheckOutStruct(PSpParmICM spParms, DKDDO ddo)
        throws DKUsageError, DKException, Exception 
    {
        if (logger.isEnabled_trace_entry_exit()) 
        {
            logger.trace_entry_exit(
                "+ PCheckInOutItemICMprepareCheckOutStruct(PSpParmICM spParms, DKDDO ddo)");
        }

        DKPidICM pidObj = (DKPidICM) ddo.getPidObject();
        int ityId =
              dsExtICM.retrieveID(
                (short)18,
                ddo.getObjectType());
        spParms.store(
            (short)138,
            ityId);
        // Check-out stores the item id under code 23, the same code extractChkOutParameters later
        // reads an item id string from.
        spParms.store(
            (short)23,
            pidObj.getItemId());
        // Code 155, labelled Token Option in the debug output, is always 0.
        spParms.store((short)155, (short)0);
        // need this to do versioning
        String versionStr = pidObj.getVersionNumber();
        // The version string must parse as a short: "1" gives 1, while a non-numeric value or one
        // above 32767 throws NumberFormatException, which checkOutItem rolls back and rewraps as
        // DKException.
        spParms.store(
            (short)107,
            Short.parseShort(versionStr));

        if (logger.isEnabled_debug ()) 
        {
            strBuf.append(newline).append("\tItemTypeView Id(").append(138);
            strBuf.append(") : ").append(ityId);
            strBuf.append(newline).append("\tCheck Out Id(").append(22);
            strBuf.append(") : ").append(pidObj.getItemId());
            strBuf.append(newline).append("\tToken Option (").append(155);
            strBuf.append(") : ").append(0);
            strBuf.append(newline).append("\tVersion Id (").append(107);
            strBuf.append(") : ").append(Short.parseShort(versionStr));
            logger.debug(strBuf.toString());
            strBuf.setLength(0);
        }

        if (logger.isEnabled_trace_entry_exit()) 
        {
            logger.trace_entry_exit(
                "- PCheckInOutItemICMprepareCheckOutStruct(PSpParmICM spParms, DKDDO ddo)");
        }
    }

}
