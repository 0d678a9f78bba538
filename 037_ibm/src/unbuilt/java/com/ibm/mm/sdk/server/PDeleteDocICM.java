/*
 * Deletes one or more document items through a single call of the ICMDELETEDOC stored procedure.
 * Every public delete overload ends in the collection version. That version first removes links
 * that other items hold to each DDO. It then starts an implicit transaction, prepares the callable
 * statement and packs one delete-item struct per DDO into a PSpParmICM. It runs the call through
 * the datastore, checks the return code, and commits or rolls back. Instances keep state between
 * calls: conn is reassigned on every delete, and trcBuf is shared by all methods and cleared after
 * each trace write.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKComponentTypeDefICM;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDatastoreDefICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKPidICM;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.internal.PConnectHandleICM;
import com.ibm.mm.sdk.internal.PDatastoreDefExtICM;
import com.ibm.mm.sdk.internal.PSpParmICM;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.logtool.dkLog;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Types;

public class PDeleteDocICM {

    private boolean fdebug = true;

    /**
     * Reassigned from the datastore's "ICM" handle on every prepareCallableStatement call, so it
     * always holds the connection used by the latest delete.
     */
    private Connection conn;
    private PConnectHandleICM icmHandle; // to call store method to populate struct

    /**
     * Supplies the transaction flag and id passed to the procedure, and starts, commits and rolls
     * back the implicit transaction around each collection delete.
     */
    private PTxManagerICM              txMgr;

    // references needed to initialize internal PDatastoreICM objects
    private DKDatastoreICM             dsICM;
    private DKDatastoreDefICM          dsDefICM;
    private DKComponentTypeDefICM      componentTypeDef;
    private PDatastoreDefExtICM        dsExtICM;

    /**
     * Built once per instance with a false flag; used before the transaction starts to strip
     * references that other DDOs hold to each item being deleted.
     */
    private PLinkCRUDICM               linkCRUD;

    /**
     * Filled in lazily by the logger initializer through loadClass, so the logger is named after
     * this class.
     */
    static Class pDeleteDocICMClass;

	/* Trace */
	private static dkLog logger = DKLogAccessor
			.getInstance((pDeleteDocICMClass == null ? (pDeleteDocICMClass = loadClass("com.ibm.mm.sdk.server.PDeleteDocICM"))
					: pDeleteDocICMClass).getName());
	
    /**
     * Scratch buffer reused for every trace and debug message; each writer resets its length to
     * zero after logging.
     */
    StringBuffer trcBuf            = new StringBuffer(50);       

    /**
     * Struct type tag written first into every delete-item struct, so each DDO's struct begins
     * with this value.
     */
    private static final int   ICM_STRUCT_DELETEITEM = 1012;
    /**
     * Sent as the library id input parameter on every call.
     */
    private static final short LIBRARYID             = 1;

    /**
     * 1-based JDBC parameter indexes within DELETEDOCSTATEMENT, which has fifteen placeholders;
     * CSPH_CLOB is the index handed to PSpParmICM for LOB output.
     */
    private static final int CSPH_LIBRARYID  = 10;
    private static final int CSPH_NOOFITEMS  = 11;
    private static final int CSPH_CLOB       = 12;
    private static final int CSPH_BLOB       = 13;
    private static final int CSPH_TXFLAG     = 14;
    private static final int CSPH_TXID       = 15;
    
    private static final int INITIALTRACEBUFFER = 50;
        
    /**
     * Fifteen placeholders; this class binds the library id, item count, transaction flag and
     * transaction id itself.
     */
    private static final String DELETEDOCSTATEMENT = "Call ICMDELETEDOC(?,?,?,?,?,?,?,?,?, ?,?,?,?,?,?)";

    public PDeleteDocICM(dkDatastore aDatastore, PTxManagerICM aTxManager) throws DKUsageError,
            DKException, Exception {

        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit("+ PDeleteDocICM::constructor " + aDatastore);
        // Both arguments are required; a null fails with usage error 385 before any field is set.
        if (aTxManager == null || aDatastore == null) {
            throw new DKUsageError(DKMessage.getMessage(385), 385);
        }
        // The datastore must be a DKDatastoreICM, or this cast throws ClassCastException.
        dsICM     = (DKDatastoreICM)     aDatastore;
        dsDefICM  = (DKDatastoreDefICM)  aDatastore.datastoreDef();
        dsExtICM  = (PDatastoreDefExtICM) aDatastore.getExtension("PDatastoreDefImpICM");

        // This connect handle is given to every PSpParmICM this instance creates, which uses it to
        // store the struct fields.
        icmHandle = (PConnectHandleICM)(dsICM.handle("DSICM").handle());

        this.txMgr = aTxManager;

        // The link helper is created eagerly, so constructing this object already needs a working
        // datastore.
        linkCRUD = new PLinkCRUDICM(dsICM, false);

        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit("- PDeleteDocICM::constructor " + aDatastore);
    }

    /**
     * The delete method for a single DDO.
     */
    public void delete(
        dkDataObject aDDO) throws DKUsageError, DKException, Exception {

        // Link type 0 makes getVersionToDeleted take the version from the item's PID rather than
        // -1.
        delete(aDDO, 0);
    }

    /**
     * The delete method for a single DDO.
     */
    public void delete(
        dkDataObject      aDDO,
        int               aLinkType) throws DKUsageError, DKException, Exception {

        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit("+ PDeleteDocICM::delete(dkDataObject) " + dsICM);

        if (logger.isEnabled_trace()) {
            trcBuf.append(" --DDO : ").append(aDDO.toString());
            logger.trace(trcBuf.toString());
            trcBuf.setLength(0);
        }

        // Wraps the single DDO in a one-element collection so it follows the same link-removal and
        // stored-procedure path as a batch.
        DKSequentialCollection myDDOs = new DKSequentialCollection();
        myDDOs.addElement(aDDO);

        delete(myDDOs, aLinkType);

        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit("- PDeleteDocICM::delete(dkDataObject) " + dsICM);
    }

    /**
     * The delete method for a collection of DDOs.
     */
    public void delete(
        dkCollection aDDOCollection) throws DKUsageError, DKException, Exception {
        // Defaults the link type to 0, meaning each PID's own version is deleted.
        delete(aDDOCollection, 0);
    }
    
    
    /**
     * The delete method for a collection of DDOs.
     */
    public void delete(
        dkCollection      aDDOCollection,
        int               aLinkType) throws DKUsageError, DKException, Exception {

        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit("+ PDeleteDocICM::delete(ddoCollection) " + dsICM);

        if (logger.isEnabled_trace()) {
            trcBuf.append("  ddoCollection : ").append(aDDOCollection.toString());
            logger.trace(trcBuf.toString());
            trcBuf.setLength(0);
        }

        CallableStatement callableStatement = null;

        int dfltFlag = 0; // dummy flag for parameter of private method

        dkIterator iter = aDDOCollection.createIterator(); // create iterator to walk thru
                                                           // collection of DDOs
        short noOfItems = (short) aDDOCollection.cardinality();
        iter.reset();
        DKDDO    myDDO = null;

        // starts to walk thru the collection and follow all components in the collection, and
        // remove linkages
        while (iter.more()) {
            // Every element must be a DKDDO; any other type throws ClassCastException.
            myDDO = (DKDDO) iter.next();
            if (PLinkCRUDICM.ddoHasLinks(myDDO)) {
                linkCRUD.removeLinksFromOtherDDOsWithoutTracking(myDDO);
            }
        }
        try {

            startImplicitTransaction();

            // dfltFlag is passed as the link-type argument, but prepareCallableStatement only
            // traces that value. The real link type reaches the structs through prepareSPParms.
            callableStatement = prepareCallableStatement(noOfItems, dfltFlag);

            PSpParmICM spParms = prepareSPParms(aDDOCollection, callableStatement, aLinkType);

            // The call has to run after the structs are stored and before the return codes are
            // read.
            executeCallableStatement(spParms);

            parseReturnParameters(spParms, callableStatement);

            // if everything goes fine, commit our changes
            commitImplicitTransaction();
        }
        catch (Exception e) {
            // Rollback runs before the rethrow; if rollback itself throws, that exception replaces
            // the original one.
            rollbackImplicitTransaction();
            if (e instanceof DKException)
                throw e;
            else {
                logger.error(PDKLogUtil.format_msg_exception(e));
                // Exceptions that are not DKException are logged and rewrapped, keeping only their
                // message.
                throw new DKException(e.getMessage());
            }
        }
        finally {
            // Close errors are ignored here, because parseReturnParameters may already have closed
            // the statement when the return code was nonzero.
            try {
                if (callableStatement != null) {
                    callableStatement.close();
                }

            }
            catch (Exception sqlE) {}
        }

        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit("- PDeleteDocICM::delete(ddoCollection) " + dsICM);

    }

    /**
     * Start an implicit transaction
     */
    private void startImplicitTransaction() throws Exception {
        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit("+ PDeleteDocICM::startImplicitTransaction " + dsICM);
        txMgr.startImplicitTx();
        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit("- PDeleteDocICM::startImplicitTransaction " + dsICM);
    }

    /**
     * Rollback an implicit transaction
     */
    private void rollbackImplicitTransaction() throws Exception {
        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit("+ PDeleteDocICM::rollbackImplicitTransaction " + dsICM);
        txMgr.rollbackImplicitTx();
        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit(
                dsICM + "- PDeleteDocICM::rollbackImplicitTransaction " + dsICM);
    }

    /**
     * Commit an implicit transaction
     */
    private void commitImplicitTransaction() throws Exception {
        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit("" + dsICM + "+ PDeleteDocICM::commitImplicitTransaction " + dsICM);
        txMgr.commitImplicitTx();
        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit("- PDeleteDocICM::commitImplicitTransaction " + dsICM);
    }

    /**
     * execute the SQL statement represented by the callable statement
     */
    private void executeCallableStatement(
        PSpParmICM aSpParms) throws Exception {
        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit("+ PDeleteDocICM::executeCallableStatement " + dsICM);

        if (logger.isEnabled_trace()) {
            trcBuf.append("  --CallableStatement : ").append(aSpParms.statement());
            logger.trace(trcBuf.toString());
            trcBuf.setLength(0);
        }

        // The datastore runs the statement held by the parameter object; the return codes are read
        // afterwards in parseReturnParameters.
        dsICM.callSP(aSpParms); // real action is here!

        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit("- PDeleteDocICM::executeCallableStatement " + dsICM);
    }

    /**
     * Parse return parameters from the PSpParmICM object
     */
    private void parseReturnParameters(
        PSpParmICM         aSpParms,
        CallableStatement  aCallableStatement) throws DKUsageError, DKException, Exception {

        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit("+ PDeleteDocICM::parseReturnParameters " + dsICM );

        if (logger.isEnabled_trace()) {
            trcBuf.append(" --spParms :").append(aSpParms);
            trcBuf.append(" --CallableStatement").append(aCallableStatement);
            logger.trace(trcBuf.toString());
            trcBuf.setLength(0);
        }

        // Get the processing result
        aSpParms.setReturnCodes();

        // Zero is the only success value. Any other code first closes the statement, then throws a
        // DKUsageError whose message and id come from the code, with the SQL state attached.
        int returnCode = aSpParms.returnCode();
        if (returnCode != 0) {
            try {

                // Close the callableStatement
                if (aCallableStatement != null) {
                    aCallableStatement.close();
                }
            }
            catch (Exception sqlE) {
                // A close failure is only logged at info level, so the usage error carrying the
                // procedure's code is still the one thrown.
                logger.info(PDKLogUtil.format_msg_exception(sqlE));
            }

            String state = aSpParms.getState();
            throw new DKUsageError(
                    dkAbstractItemCRUDICM.getErrorMessageICM(returnCode),
                    dkAbstractItemCRUDICM.getErrorMessageIdICM(returnCode), 
                    state, returnCode);
        }

        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit("- PDeleteDocICM::parseReturnParameters " + dsICM);
    }

    /**
     * Prepare the callable statement
     */
    private CallableStatement prepareCallableStatement(
        short             aNoOfItems,
        int               aLinkType) throws Exception {

        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit("+ PDeleteDocICM::prepareCallableStatement " + dsICM);

        if (logger.isEnabled_trace()) {
            trcBuf.append("  --noOfItems : ").append(aNoOfItems);
            trcBuf.append("  --linkType :").append(aLinkType);
            logger.trace(trcBuf.toString());
            trcBuf.setLength(0);
        }
        

        if ((logger.isEnabled_debug())) {
            trcBuf.append("  --statement parameters CSPH_LIBRARYID : ").append(LIBRARYID);
            trcBuf.append("  --CSPH_NOOFITEMS : ").append(aNoOfItems);
            trcBuf.append("  --CSPH_TXFLAG : ").append(txMgr.getTxFlag(0));
            trcBuf.append("  --CSPH_TXID : ").append(txMgr.getTxId());
            logger.debug(trcBuf.toString());
            trcBuf.setLength(0);
        } 

         try {
        // A DKException from the handle lookup is rethrown unchanged; any other exception becomes
        // a DKException with the same message.
        conn = (Connection) dsICM.handle("ICM").handle();
         }
         catch (DKException e) {
             throw e;
         }
         catch (Exception e) {
             throw new DKException(e.getMessage());
         }


         CallableStatement deleteDocPrpdStmt = conn
                 .prepareCall(DELETEDOCSTATEMENT);

         // We will now call the ICMDELETEDOC stored procedure

         // set the callable statements input/ouput parameters
         deleteDocPrpdStmt.setShort(CSPH_LIBRARYID, (short) LIBRARYID);
         deleteDocPrpdStmt.setShort(CSPH_NOOFITEMS,(short) aNoOfItems);
         // The flag and id are read from the transaction manager after startImplicitTransaction,
         // so they reflect the transaction just begun.
         deleteDocPrpdStmt.setShort(CSPH_TXFLAG,
                                                       txMgr.getTxFlag(0));
         // The transaction id is an in/out parameter: it is registered as CHAR output and also
         // bound with the current id.
         deleteDocPrpdStmt
                 .registerOutParameter(CSPH_TXID, Types.CHAR);
         deleteDocPrpdStmt.setString(CSPH_TXID, txMgr.getTxId());

         if (logger.isEnabled_trace_entry_exit())
             logger.trace_entry_exit("- PDeleteDocICM::prepareCallableStatement " + dsICM);

         return deleteDocPrpdStmt;
     }

    /**
     * Prepare input parms
     */
    private PSpParmICM prepareSPParms(
        dkCollection      aDDOCollection,
        CallableStatement aCallableStatement) throws DKException, Exception {

        // Defaults the link type to 0, the same as the public delete overloads.
        return prepareSPParms(aDDOCollection, aCallableStatement, 0);
    }
    
    /**
     * Prepare input parms
     */
    private PSpParmICM prepareSPParms(
        dkCollection      aDDOCollection,
        CallableStatement aCallableStatement,
        int aLinkType) throws DKException, Exception {

        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit("+ PDeleteDocICM::prepareSPParms " + dsICM);

        if (logger.isEnabled_trace()) {
            trcBuf.append("  --ddoCollection : ").append(aDDOCollection.toString());
            trcBuf.append("  --callableStatement").append(aCallableStatement);
            logger.trace(trcBuf.toString());
            trcBuf.setLength(0);
        }

        // we now set the data pass structures -
        PSpParmICM spParms = new PSpParmICM(aCallableStatement, icmHandle, true);

        DKDDO                myDDO;
        dkIterator           iter = aDDOCollection.createIterator();
        iter.reset();

        // Structs are added in iterator order, one per DDO, matching the noOfItems count bound
        // earlier.
        while (iter.more()) {
            myDDO = (DKDDO) iter.next();
            prepareDeleteItemStruct(spParms, myDDO, aLinkType);
        }

        // set the long parms to return the data streams
        spParms.setLobParametersForOutput(CSPH_CLOB);

        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit("- PDeleteDocICM::prepareSPParms " + dsICM);

        return spParms;
    }

    /**
     * Prepare DeleteItem structure in SP parameters.
     */
    private void prepareDeleteItemStruct(
        PSpParmICM aSpParms,
        DKDDO      aDDO) {

        // Uses link type 0, so the struct holds the version taken from the PID.
        prepareDeleteItemStruct(aSpParms, aDDO, 0);
    }
    
    /**
     * Prepare DeleteItem structure in SP parameters.
     */
    private void prepareDeleteItemStruct(
        PSpParmICM aSpParms,
        DKDDO      aDDO, 
        int aLinkType) {

        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit("+ PDeleteDocICM::prepareDeleteItemStruct " + dsICM);

        if (logger.isEnabled_trace()) {
            trcBuf.append("  --spParms : ").append(aSpParms);
            trcBuf.append("  --DDO : ").append(aDDO.toString());
            logger.trace(trcBuf.toString());
            trcBuf.setLength(0);
        }
        
        // The PID must be a DKPidICM, or this cast throws ClassCastException.
        DKPidICM pidObject = (DKPidICM) (aDDO.getPidObject());

        if ((logger.isEnabled_debug())) {
            trcBuf.append("  --spParms struct : ").append(ICM_STRUCT_DELETEITEM);
            trcBuf.append("  --item Id : ").append(pidObject.getItemId());
            trcBuf.append("  --version Id : ").append(getVersionToDeleted(pidObject, aLinkType));
            logger.debug(trcBuf.toString());
            trcBuf.setLength(0);
        } 
        // struct type, item id and version of the item to delete
        aSpParms.store((short) 96, ICM_STRUCT_DELETEITEM);
        aSpParms.store((short) 53, pidObject.getItemId());
        // The version is computed again here, separately from the debug message above.
        aSpParms.store((short) 107, getVersionToDeleted(pidObject, aLinkType));

        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit("- PDeleteDocICM::prepareDeleteItemStruct " + dsICM);
    }

    /**
     * Get component version from PID
     */
    private short getVersionToDeleted(
        DKPidICM aPid) {
        
        // Delete type 0 always takes the PID's version string.
        return getVersionToDeleted(aPid, 0);
    }
    
    
    /**
     * Get component version from PID; a delete type of -1 selects all versions (-1).
     */
    private short getVersionToDeleted(
        DKPidICM aPid, int aDeleteType) {
        short version;

        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit("+ PDeleteDocICM::getVersionToDeleted " + dsICM);

        if (logger.isEnabled_trace()) {
            trcBuf.append("  --pid : ").append(aPid);
            logger.trace(trcBuf.toString());
            trcBuf.setLength(0);
        }

        // Only -1 selects every version. For example, type -1 gives -1, while type 0 with a PID
        // version of "3" gives 3. A version string that is not a valid short throws
        // NumberFormatException.
        if (aDeleteType == -1) {
            version = -1;
        } else {
            version = (short) (Short.parseShort(aPid.getVersionNumber()));  
        }

        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit("- PDeleteDocICM::getVersionToDeleted " + dsICM);

        return version;
    }
    
	/**
	 * Runs during static initialization of the logger; a missing class is rethrown as
	 * NoClassDefFoundError.
	 */
	static Class loadClass(String className) {
		try {
			Class clazz = Class.forName(className);
			return clazz;
		} catch (ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}
}
