/*
 * Creates a new item in the library server by calling the ICMCREATEITEMS stored procedure inside
 * an implicit transaction. createItem runs the continue and pre-add exits, builds the parameter
 * list through PBaseItemInStructICM and executes the call. parseCreateReturnParameters then checks
 * the return code, records the transaction id and writes the new PID and out-struct values back
 * into the DDO. Folder relationships and links are created before the commit; on any exception the
 * transaction is rolled back, the failure-cleanup exit runs and the exception is rethrown. The
 * child and added-DDO vectors are instance state reused across calls and emptied after each one.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKExitPropertiesICM;
import com.ibm.mm.sdk.common.DKItemExitsICM;
import com.ibm.mm.sdk.common.DKPidICM;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.PCommonExitEngineICM;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.internal.PLogAccessorICM;
import com.ibm.mm.sdk.internal.PSpParmICM;
import com.ibm.mm.sdk.logtool.dkLog;

import java.sql.CallableStatement;
import java.util.Vector;

public class PCreateItemICM extends dkAbstractItemCRUDICM   
{
	// member variables                    
	private boolean checkOutItem;
	private boolean fdebug;
	protected boolean isResource = false;

	// tracing, logging & messaging
	private dkLog logger = new PLogAccessorICM(
        dsICM, PCreateItemICM.class.getName()).getLogger();
	private StringBuffer trcBuf = new StringBuffer();

	// helper objects                             
	protected PLSUtilICM lsUtil;

	// internal data structures
	private Vector vAddedDDOs = null;
	/**
	 * Both vectors are created lazily on the first createItem and emptied in its finally block, so
	 * each call starts with them empty.
	 */
	private Vector vChildDDOs = null;

	private static final String copyright = ""
    + "\n\nLicensed Materials - Property of IBM\n"
    + "IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
    + "(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n"
    + "US Government Users Restricted Rights - Use, duplication or\n"
    + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	private static final short CHECK_OUT_ITEM = 1;
	private static final short DONT_CHECK_OUT_ITEM = 0;

	protected static final short LIBRARYID = 1;

	private static final short SEMANTICTYPE = 01;

	private static final int INTEGERLENGTH = 9;

	private static final int SHORTLENGTH = 5;

	private static final int ICM_STRUCT_CREATEITEM = 1011;

	private static final short ACTION_ADD = 01;

	private static final short TRANSACTION_IN_PROGRESS = 00;

	private static final short LIBARARYID = 01;

	private static final int ITEM_ID_STRING_LENGTH = 26;

	private static final int PROTOCOL_LENGTH = 32;

	private static final int HOSTNAME_LENGTH = 32;

	private static final int SECURITY_TOKEN_LENGTH = 256;

	private static final int COMPONENTID_LENGTH = 26;

	private static final int ACCESSDATA_LENGTH = 128;

	/**
	 * No of items
	 */
	private static final short NOOFITEMS = 1;

	/**
	 * CallableStatement specific constants
	 */
	private static final int CS_NOOFIDS_PH              = 10;
	private static final int CS_ITEMTYPEID_PH           = 13;
	private static final int CS_COMPONENTTYPEID_PH      = 14;
	private static final int CS_COMPONENTVIEWID_PH      = 15;
	private static final int CS_LEVEL_PH                = 16;
	private static final int CS_INPUTOPTION_PH          = 17;
	private static final int CS_RETURN_PH               = 18;
	private static final int CS_OUTPARM_PH              = 20;
	private static final int CS_TXINPROGRESS_PH         = 21;
	/**
	 * Index of the OUT parameter from which parseCreateReturnParameters reads the transaction id
	 * string when called from createItem.
	 */
	private static final int CS_TXID_PH                 = 16;

	private static final String RM_DEFAULT_SERVLET 	= "/icmrm/com.ibm.mm.icmrm.ICMResourceManager";
	private static final String RM_DEFAULT_COLLECTION  = "CBR.CLLCT001"; 

	// Datastore Definition extended data
	private static final String RESOURCETEXTCCSID = "RESOURCETEXT.CCSID";
	private static final String RESOURCETEXTLANGCODE = "RESOURCETEXT.LANGUAGECODE";
	private static final String RESOURCETEXTFORMAT = "RESOURCETEXT.FORMAT";

	/**
	 * Class id passed as the DDO category when the base struct is stored and when the PID and
	 * common out struct are extracted.
	 */
	private static final int DKTEXTICMCLASSID = 2;

	/**
	 * Constructor
	 */
	public PCreateItemICM(dkDatastore dsOpen, PTxManagerICM txManager)
		throws DKException, DKUsageError, Exception
	{
		super(dsOpen, txManager);

		// tracing, logging & messaging
		logger = new PLogAccessorICM(
			dsOpen, PCreateItemICM.class.getName()).getLogger();

		if (logger.isEnabled_trace_entry_exit())
		{
			logger.trace_entry_exit(
				dsOpen + " + PCreateItemICM::constructor");
		}        

		// Create helper objects
		lsUtil = new PLSUtilICM((DKDatastoreICM)dsOpen);

		if (logger.isEnabled_trace_entry_exit())
		{
			logger.trace_entry_exit(
				dsOpen + " - PCreateItemICM::constructor");
		}       

	}

	/**
	 * options is forwarded to the base struct and to folder-relationship and link creation; every
	 * item exit here is called with operation code 0.
	 */
	public void createItem(dkDataObject ddo, int options)
		throws DKUsageError, DKException, Exception
	{
		if (logger.isEnabled_trace_entry_exit())
		{
			logger.trace_entry_exit(
				dsICM + " + PCreateItemICM::createItem");
		}

		if (logger.isEnabled_trace())
		{
			trcBuf.append("Creating Item for ddo (").append(ddo).append(") with");
			trcBuf.append("options : ").append(options);
			logger.trace(trcBuf.toString());
			trcBuf.setLength(0);
		}
		// declare temp parms
		CallableStatement callableStatement = null;
		PSpParmICM parms = null;
		DKItemExitsICM itemExits = null;
		DKExitPropertiesICM exitProperties = null;

		// This and the exit lookups below run outside the try block, so a failure here skips the
		// rollback and the failure-cleanup exit.
		getEntityNameFromDDO((DKDDO)ddo);

		itemExits = PUtilCRUDICM.getItemExits(dsICM);
		exitProperties = PUtilCRUDICM.getItemExitProperties(dsICM);

		try {
			// Start implicit transaction
			startImplicitTransaction();

			// call exit: continue processing
			PCommonExitEngineICM.exitOpContinueExits((DKDDO)ddo, (short)0, 
				itemExits, exitProperties, logger);
			// call exit: pre-create processing
			PCommonExitEngineICM.exitOpPreAddMeta((DKDDO)ddo, (short)0,  
				itemExits, exitProperties, logger); 

			/*  Prepare the CallableStatement for Create operation  */
			callableStatement = lsUtil.prepareCallableStatement(			
				"ICMCREATEITEMS", txMgr);    

			/*  Populate the IN and IN_OUT host variables, register OUT host variables   */
			if (vAddedDDOs==null) vAddedDDOs = new Vector();
			if (vChildDDOs==null) vChildDDOs = new Vector();
			parms = prepareSPParms((DKDDO)ddo,callableStatement, options, vChildDDOs, vAddedDDOs);

			// execute stored procedure
			executeCallableStatement(parms);

			// parse return parms
			parseCreateReturnParameters(
				parms, (DKDDO)ddo, callableStatement, CS_TXID_PH, vAddedDDOs);

			// create folder relationships
			lsUtil.createICMFolderRelationships((DKDDO)ddo, options, linkCRUD);
			// create links
			lsUtil.createLinks((DKDDO)ddo, options, linkCRUD);

			// Commit implicit transaction
			commitImplicitTransaction();

			// set current child collection
			vChildCollection = vChildDDOs;
			clearAndSetChildCollectionTracking(true);

			// Reset vAddedVector
			resetDataChangedFieldInDDOs(vAddedDDOs);

			// reset property changed
			((DKDDO)ddo).resetDataChanged();
			((DKDDO)ddo).resetPropertyChanged();        

			// call exit: post- create processing
			PCommonExitEngineICM.exitOpPostAddMeta((DKDDO)ddo, (short)0,  
				itemExits, exitProperties, logger);      
		} catch(Exception exception) {
			// rollback implicit transaction
			rollbackImplicitTransaction();
			// call exit: failure cleanup processing (only for create)
			PCommonExitEngineICM.exitOpFailureCleanup((DKDDO)ddo, (short)0, 
				itemExits, exitProperties, logger);      
			// The original exception is rethrown after rollback and the cleanup exit, so callers
			// see the stored-procedure or exit error itself; an exception thrown by rollback or
			// the cleanup exit would replace it.
			throw exception;     
		} finally {
			// Runs on success and failure alike; the statement is closed only if preparation got
			// far enough to return one.
			if (vChildDDOs!=null) vChildDDOs.clear();
			if (vAddedDDOs!=null) vAddedDDOs.clear();
			if(callableStatement!=null) callableStatement.close();
			if(logger.isEnabled_trace_entry_exit()){
				logger.trace_entry_exit(
					dsICM + " - PCreateItemICM::createItem");
			}        
		}
	}

	/**
	 * Parse out parms for SQL CallableStatement
	 */
	protected void parseCreateReturnParameters(PSpParmICM parms,
											   DKDDO ddo,
											   CallableStatement callableStatement,
											   int txInfoParm,
											   Vector vAddedDDOs)
		throws DKUsageError, DKException, Exception
	{
		if(logger.isEnabled_trace_entry_exit())
		{
			logger.trace_entry_exit(dsICM + 
									" + PCreateItemICM::parseCreateReturnParameters");
		}
		// extract return codes
		parms.setReturnCodes();

		// check return code
		if(parms.returnCode()!= 0)
		{
			// Codes are logged only when error logging is on, but throwException is called for any
			// nonzero return code, before any lob, transaction or PID data is read.
			if(logger.isEnabled_error())
			{
				trcBuf.append(" Return Code     = ").append(parms.returnCode());
				trcBuf.append(" Reason Code     = ").append(parms.reasonCode());
				trcBuf.append(" Ext Return Code = ").append(parms.extReturnCode());
				trcBuf.append(" Ext Reason Code = ").append(parms.extReasonCode());
				logger.error(trcBuf.toString());
				trcBuf.setLength(0);
			}        
			// throw exception
			throwException(
				parms.returnCode(), parms.reasonCode(), 
				parms.extReturnCode(), parms.extReasonCode());
		}

		// parms all OK, extract lob parms if any
		parms.extractLobParameters();

		// set txid in connection object
		String txid = callableStatement.getString(txInfoParm);
		// The id is read from the statement parameter at txInfoParm and handed to the transaction
		// manager before the PID is extracted.
		txMgr.setTxInfo(txid);

		// set pid in ddo
		DKPidICM docPid = lsUtil.extractPid(parms);
		// The new item's PID comes from the returned parms and is set into the DDO before the
		// common out struct is extracted into it.
		lsUtil.setPidInDDO(ddo, docPid, DKTEXTICMCLASSID);

		// extract out struct
		lsUtil.extractCommonItemStruct(ddo, parms, vAddedDDOs, DKTEXTICMCLASSID);

		if(logger.isEnabled_trace_entry_exit())
		{
			logger.trace_entry_exit(
				dsICM + " - PCreateItemICM::parseCreateReturnParameters");
		}
	}

	/**
	 * Prepare parmlist for the stored procedure call
	 */
	private PSpParmICM prepareSPParms(DKDDO docDDO, 
									  CallableStatement callableStatement,
									  int options,
									  Vector vChildDDOs,
									  Vector vAddedDDOs)
		throws DKException, Exception
	{
		if (logger.isEnabled_trace_entry_exit())
		{
			logger.trace_entry_exit(
				dsICM + " + PCreateItemICM::prepareSPParms");
		}

		// Emits whatever text is left in trcBuf to the trace log, then empties it.
		if (logger.isEnabled_trace())
		{
			// Added extra Logging Info.
			logger.trace(trcBuf.toString());
			trcBuf.setLength(0);
		}

		// Construct the parameter list for the stored procedure
		PSpParmICM parms = new PSpParmICM(callableStatement, icmHandle, true);

		// create BaseItemInOutStruct
		PBaseItemInStructICM baseStruct = new PBaseItemInStructICM(dsICM);
		// isUpdate is false, and null is passed for the deleted collection and updated links, so
		// the struct describes a pure add.
		baseStruct.store(parms, 
						 docDDO, 
						 options, 
						 false, 
						 vChildDDOs,
						 vAddedDDOs,
						 null,
						 null,
						 DKTEXTICMCLASSID,
						 1);

		// Set out lob parameter in spparms
		parms.setLobParametersForOutput(12);

		if (logger.isEnabled_trace_entry_exit())
		{
			logger.trace_entry_exit(
				" - PCreateItemICM::prepareSPParms");
		} 

		return parms;
	}

	/**
	 * Loads the class with the given name.
	 */
	static Class loadClass(String className) {
		// ClassNotFoundException is rethrown as NoClassDefFoundError carrying the same message, so
		// callers need no checked-exception handling.
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
