package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKComponentTypeDefICM;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDatastoreDefICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKExitPropertiesICM;
import com.ibm.mm.sdk.common.DKItemExitsICM;
import com.ibm.mm.sdk.common.DKItemTypeViewDefICM;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKPidICM;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.PCommonExitEngineICM;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.internal.PConnectHandleICM;
import com.ibm.mm.sdk.internal.PDatastoreDefExtICM;
import com.ibm.mm.sdk.internal.PLogAccessorICM;
import com.ibm.mm.sdk.internal.PSpParmICM;
import com.ibm.mm.sdk.internal.sql.PConnectionICM;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.logtool.dkLog;

import java.sql.CallableStatement;
import java.sql.Connection;

/**
 * 
 * Deletes item(s) by calling the ICMDELETEDOC stored procedure.
 * @see            com.ibm.mm.sdk.server.DKDatastoreICM
 * @see            com.ibm.mm.sdk.common.DKDatastoreDefICM
 * @see            com.ibm.mm.sdk.internal.PDatastoreDefExtICM
 *
 */
public class PDeleteDocICM {

	private DKDatastoreICM dsICM;
	private DKDatastoreDefICM dsDefICM;
	private PDatastoreDefExtICM dsExtICM;
	private boolean fdebug = true;
	private Connection conn;
	private PConnectHandleICM	icmHandle;
	private PTxManagerICM txMgr;
	private DKComponentTypeDefICM componentTypeDef;
	private PLinkCRUDICM linkCRUD;
	private PLSUtilICM LSUtil;
	/**
	 * At field initialization dsICM is still null. The constructor therefore creates the logger
	 * again once dsICM is set.
	 */
	private dkLog logger = new PLogAccessorICM(dsICM, PDeleteDocICM.class.getName())
	.getLogger();
	/**
	 * This buffer is shared by all trace sites. Each site appends, logs, then calls setLength(0),
	 * and a new site must clear it the same way or its text leaks into the next message.
	 */
	StringBuffer trcBuf = new StringBuffer(INITIALTRACEBUFFER);  //tracing






	/**
	 * This marker value is stored under tag 96 at the start of every item's struct.
	 */
	private static final int ICM_STRUCT_DELETEITEM  = 1012;

	// delete SP parameters
	private static final short LIBRARYID = 1;	
	/**
	 * These are 1-based parameter positions of the ICMDELETEDOC callable statement.
	 */
	private static final int CSPH_LIBRARYID		= 10;	
	private static final int CSPH_NOOFITEMS		= 11;
	private static final int CSPH_CLOB		= 12;
	private static final int CSPH_BLOB		= 13;
	private static final int CSPH_TXFLAG		= 14;
	private static final int CSPH_TXID		= 15;

	/**
	 * As a compile-time constant, this can be used by trcBuf's initializer declared above it.
	 */
	private static final int INITIALTRACEBUFFER = 50; //no. characters in trcBuf


	/**
	 * Initializes this PDeleteDocICM with the given datastore and transaction manager.
	 * 
	 * @param dsICM The specified datastore.
	 * @param txMgr The specified transaction manager.
	 * @exception DKUsageError if the specified datastore or transaction manager is null.
	 */
	public PDeleteDocICM(dkDatastore dsICM, PTxManagerICM txMgr) throws DKUsageError, DKException, Exception{


		if (logger.isEnabled_trace_entry_exit()){
			logger.trace_entry_exit("+ PDeleteDocICM::constructor "+dsICM);};

		// The null check comes before the cast, so a null argument gives message 385 instead of a
		// NullPointerException.
		if ((txMgr == null) || (dsICM == null))
			throw new DKUsageError(DKMessage.getMessage(385), 385);


		// Any dkDatastore that is not a DKDatastoreICM fails this cast with ClassCastException.
		this.dsICM	= (DKDatastoreICM)dsICM;

		//Initialize PLogAccessorICM
		logger = new PLogAccessorICM (this.dsICM, PDeleteDocICM.class.getName())
		.getLogger();

		dsDefICM	= (DKDatastoreDefICM)dsICM.datastoreDef();
		dsExtICM	= (PDatastoreDefExtICM)dsICM.getExtension("PDatastoreDefImpICM");
		// The handle, definitions and helpers are taken once here and reused for every delete on
		// this instance.
		icmHandle = (PConnectHandleICM)(this.dsICM).handle("DSICM").handle();

		//allow the class to have the same transaction manager
		//as the caller.  this is passed in to the constructor
		this.txMgr = txMgr;

		linkCRUD = new PLinkCRUDICM(this.dsICM,false);
		LSUtil = new PLSUtilICM(this.dsICM);

		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit("- PDeleteDocICM::constructor "+this.dsICM);
		return;  // Done

	}


	//////////////////////////////////////////////////////////
	//
	//  Method: delete
	//  Parms:
	//  ddo - d a t a    d e l e t i o n    m e t h o d
	//
	/////////////////////////////////////////////////////////



	/**
	 * This method deletes a DataDescriptionObject. 
	 * 
	 * @param ddo The DataDescription Object to delete.
	 * @exception DKUsageError if one or more of the input parameters are invalid.
	 * @exception DKException if an unanticipated exception occurs during processing
	 * 
	 */

	public void delete(dkDataObject ddo) throws DKUsageError, DKException, Exception
	{

		// Option 0 deletes only the version named in the pid.
		delete(ddo,0);

	}




	/**
	 * This method deletes a DataDescriptionObject. 
	 * <p> A deleteOption may be specified. Accepted values are 0, -1 (all versions),
	 * 131071 and 131072 (destroy options). If a destroy option is specified and the
	 * library server version does not support it, a usage error will be thrown.</p>
	 * 
	 * @param ddo The DataDescription Object to delete.
	 * @param deleteOption specifies the option to remove, destroy content or links.
	 * @exception DKUsageError if one or more of the input parameters are invalid.
	 * @exception DKException if an unanticipated exception occurs during processing

	 * 
	 */
	public void delete(dkDataObject ddo, int deleteOption) throws DKUsageError, DKException, Exception
	{

		if (logger.isEnabled_trace_entry_exit()){
			logger.trace_entry_exit("+ PDeleteDocICM::delete(dkDataObject) "+dsICM);};
		if (logger.isEnabled_trace()) {
			trcBuf.append(" --DDO : ").append(ddo.toString());
			logger.trace(trcBuf.toString()); trcBuf.setLength(0);
		}

		//build a collection for passing to delete(dkCollection)
		DKSequentialCollection ddoCollection = new DKSequentialCollection();
		// A single DDO is wrapped in a collection so it goes through the same exit, transaction
		// and error path as a batch.
		ddoCollection.addElement(ddo);

		//call delete that builds the stored procedure parameters
		delete(ddoCollection,deleteOption);

		if (logger.isEnabled_trace_entry_exit()){
			logger.trace_entry_exit("- PDeleteDocICM::delete(dkDataObject) "+dsICM);};

	}



	/**
	 * This method deletes a collection of DataDescriptionObjects. 
	 * 
	 * @param ddoCollection The DataDescription Object's <code>dkCollection</code> instance to delete.

	 * @exception DKUsageError if one or more of the input parameters are invalid.
	 * @exception DKException if an unanticipated exception occurs during processing

	 * 
	 */
	public void delete(dkCollection ddoCollection) throws DKUsageError, DKException, Exception
	{

		delete(ddoCollection,0);

	}
	/**
	 * This method deletes a collection of DataDescriptionObjects. 
	 * <p> A deleteOption may be specified. Accepted values are 0, -1 (all versions),
	 * 131071 and 131072 (destroy options). If a destroy option is specified and the
	 * library server version does not support it, a usage error will be thrown.</p>
	 * 
	 * @param ddoCollection The DataDescription Object's <code>dkCollection</code> instance to delete.
	 * @param deleteOption specifies the option to remove, destroy content or links.
	 * @exception DKUsageError if one or more of the input parameters are invalid.
	 * @exception DKException if an unanticipated exception occurs during processing

	 * 
	 */
	public void delete(dkCollection ddoCollection, int deleteOption) throws DKUsageError, DKException, Exception
	{
		// for each DDO in ddo Collection
		// a) Run continue delete exits
		// b) Pre delete metadata exit
		// c) If there are links, remove them from other DDOs without tracking
		// then
		// d) Delete Collection
		// e) Post delete metadata exits
		//
		//  if delete collection fails, roll back and run the failure cleanup exits.

		if (logger.isEnabled_trace_entry_exit()){
			logger.trace_entry_exit("+ PDeleteDocICM::delete(ddoCollection) "+dsICM);};

		
		if (logger.isEnabled_trace()) {
			trcBuf.append("  ddoCollection : ").append(ddoCollection.toString());
			logger.trace(trcBuf.toString()); trcBuf.setLength(0);
		}

		// If any invalid delete option is specified, throw Usage error.
		if (deleteOption != 0 && deleteOption != -1 &&
				deleteOption != 131072 && deleteOption != 131071)
			throw new DKUsageError(DKMessage.getMessage(312), 312);
		
		// This stays null until prepareCallableStatement succeeds, so finally closes only a
		// statement that exists.
		CallableStatement callableStatement = null;
		PSpParmICM pSpParms;

		// Counts used to prepare statement parameters
		int linkCount = 0;
		// The stored procedure takes the item count as a short. The cast keeps only the low 16
		// bits, so the collection must hold at most 32767 items.
		short noOfItems = (short)ddoCollection.cardinality();

		dkIterator iter = ddoCollection.createIterator();

		// Exit option variables
		iter.reset();
		DKDDO ddo = null;
		DKItemExitsICM userExits = PUtilCRUDICM.getItemExits(dsICM);
		DKExitPropertiesICM exitProp = PUtilCRUDICM.getItemExitProperties(dsICM);
		// The same delete operation code is passed to every exit call in this method.
		short exitDelete = 2;  // exit operation code for delete
		
		// A failure anywhere in this try, including the exit loop before the transaction starts,
		// lands in the catch. That catch requests a rollback and runs failure cleanup exits for
		// every item in the collection, not only the items already processed.
		try{
			//  Perform the proper work for the delete operation.
			while(iter.more()){

				// Every element must be a DKDDO. Otherwise the ClassCastException is wrapped as a
				// DKException by the catch.
				ddo = (DKDDO)iter.next();

				// Run continue delete exits
				PCommonExitEngineICM.exitOpContinueExits(ddo, exitDelete, userExits, exitProp, logger);

				// Pre delete metadata exit
				PCommonExitEngineICM.exitOpPreDeleteMeta(ddo, exitDelete, userExits, exitProp, logger);

				// Remove Links from other ddos 
				if (PLinkCRUDICM.ddoHasLinks(ddo)) {
					// Links held on other in-memory DDOs are removed before the stored procedure
					// runs.
					linkCRUD.removeLinksFromOtherDDOsWithoutTracking(ddo);
				}

			}

			// ////////////////////////////////////////////////////////////////////////////////////////
			//  This should be the last thing you do prior to invoking the core using callableStatement,
			//  and definitely occur after the above input validation has occurred.
			// ////////////////////////////////////////////////////////////////////////////////////////

			startImplicitTransaction();

			// //////////
			// start the delete code
			// //////////
			callableStatement = prepareCallableStatement(noOfItems,
					linkCount);

			// linkCount is still 0 here. prepareCallableStatement only writes it to the trace.
			pSpParms = prepareSPParms(ddoCollection, callableStatement,deleteOption);

			executeCallableStatement(pSpParms);

			// This throws on any nonzero return code, so commit is reached only when the procedure
			// succeeded.
			parseReturnParameters(pSpParms, callableStatement);

			// Post delete exits run only after the commit. An exception from one of them still
			// reaches the catch below, so rollback and the failure cleanup exits are invoked even
			// though the delete is already committed.
			commitImplicitTransaction();

			// Run post delete metadata exits
			iter.reset();
			while(iter.more()){
				ddo =  (DKDDO)iter.next();
				PCommonExitEngineICM.exitOpPostDeleteMeta(ddo, exitDelete, userExits, exitProp, logger);
			}


		} catch (Exception e) {
			// Rollback comes before the cleanup exits, so those exits see the store after
			// rollback.
			rollbackImplicitTransaction();
			// Run exits
			iter.reset();
			while(iter.more()){
				ddo =  (DKDDO)iter.next();
				PCommonExitEngineICM.exitOpFailureCleanup(ddo, exitDelete, userExits, exitProp, logger);
			}
			// DKExceptions propagate unchanged. Anything else is logged and rewrapped with only
			// its message, so the original type and stack are lost to the caller.
			if ( e instanceof DKException) {
				throw e;
			} else {
				logger.error(PDKLogUtil.format_msg_exception(e));
				throw new DKException(e.getMessage());
			}
		} finally {
			// A close failure is swallowed so it cannot replace an exception already thrown from
			// the try.
			try { if (callableStatement != null) callableStatement.close(); }
			catch (Exception e) { }
		}

		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit("- PDeleteDocICM::delete(ddoCollection) "+dsICM);
	}


	//////////////////////////////////////////////////////////
	//
	//  Method: startImplicitTransaction()
	//  Purpose
	//  Initiate an implicit transaction for the delete operation.
	//
	/////////////////////////////////////////////////////////
	private void startImplicitTransaction() throws Exception { 

		if (logger.isEnabled_trace_entry_exit()){
			logger.trace_entry_exit("+ PDeleteDocICM::startImplicitTransaction "+dsICM);};


		// Use PTxManagerICM to start transaction in the correct manner
		txMgr.startImplicitTx();
        
		if (logger.isEnabled_trace_entry_exit()){
			logger.trace_entry_exit("- PDeleteDocICM::startImplicitTransaction "+dsICM);};


	} 



	//////////////////////////////////////////////////////////
	//
	//  Method: rollbackImplicitTransaction()
	//  Purpose
	//  Rollback an implicit transaction for the delete operation.
	//
	/////////////////////////////////////////////////////////
	private void rollbackImplicitTransaction() throws Exception { 

		if (logger.isEnabled_trace_entry_exit()){
			logger.trace_entry_exit("+ PDeleteDocICM::rollbackImplicitTransaction "+dsICM);};

		// Use PTxManagerICM to roll back the transaction in the correct manner
		txMgr.rollbackImplicitTx();
        
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit(dsICM+"- PDeleteDocICM::rollbackImplicitTransaction "+dsICM);

	}


	//////////////////////////////////////////////////////////
	//
	//  Method: commitImplicitTransaction()
	//  Purpose
	//  Commit an implicit transaction for the delete operation.
	//
	/////////////////////////////////////////////////////////
	private void commitImplicitTransaction() throws Exception { 

		if (logger.isEnabled_trace_entry_exit()){
			logger.trace_entry_exit(dsICM+"+ PDeleteDocICM::commitImplicitTransaction "+dsICM);};

		// Use PTxManagerICM to commit the transaction in the correct manner
		txMgr.commitImplicitTx();
        
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit("- PDeleteDocICM::commitImplicitTransaction "+dsICM);

	}

	//////////////////////////////////////////////////////////
	//
	//  Method:     executes the callable statement
	//
	/////////////////////////////////////////////////////////
	private void executeCallableStatement(PSpParmICM pSpParms) throws Exception { 

		if (logger.isEnabled_trace_entry_exit()){
			logger.trace_entry_exit("+ PDeleteDocICM::executeCallableStatement "+dsICM);};
		if (logger.isEnabled_trace()){
			trcBuf.append("  --CallableStatement : ").append(pSpParms.statement());
			logger.trace(trcBuf.toString()); trcBuf.setLength(0);
		}

		dsICM.callSP(pSpParms);
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit("- PDeleteDocICM::executeCallableStatement "+dsICM);

	}

	//////////////////////////////////////////////////////////
	//
	//  Method:     parse the return parameters
	//
	/////////////////////////////////////////////////////////
	private void parseReturnParameters(PSpParmICM pSpParms, CallableStatement callableStatement) throws DKUsageError, DKException, Exception { 

		if (logger.isEnabled_trace_entry_exit()){
			logger.trace_entry_exit("+ PDeleteDocICM::parseReturnParameters "+dsICM);};
		if (logger.isEnabled_trace()){
			trcBuf.append(" --spParms :").append(pSpParms);
			trcBuf.append(" --CallableStatement").append(callableStatement);
			logger.trace(trcBuf.toString()); trcBuf.setLength(0);
		}
  
		// setReturnCodes must run before the return code getters are read.
		pSpParms.setReturnCodes();
		int returnCode = pSpParms.returnCode();
		int extReturnCode = pSpParms.extReturnCode();
		int extReasonCode = pSpParms.extReasonCode();
		
		if (returnCode != 0)
		{			
			
			// The statement is closed early on error. delete's finally closes it again, which JDBC
			// treats as having no effect on a closed statement.
			try { if (callableStatement != null) callableStatement.close(); }
			catch (Exception e) { logger.info(PDKLogUtil.format_msg_exception(e));}

			// Error Handling
			String SQLState = pSpParms.getState();

			// && binds tighter than ||, so this reads (-438 and 88003) or 20803. It is tested
			// before the switch, so it takes priority over every returnCode case.
			if(extReturnCode == -438 && extReasonCode == 88003 || extReturnCode == 20803)
			{// Either the extended return code is -438 and extReasonCode is 88003 or
				// extReturnCode is 20803
				throw new DKUsageError	(DKMessageICM.getMessage(7244, returnCode),
						7244,
						SQLState,
						returnCode);
			}
		        	
			// Initialize return message loader
			String errorMsg = "";
        	int messageId = 0;
			switch (returnCode)
			{//switch (returnCode)
				// 7015 maps to message 3972 only when extReturnCode is -532. Any other 7015 falls
				// through to the generic mapping in default.
				case (7015):
			        if (extReturnCode == -532)
			        {//if (extReturnCode == -532)
			        	// A foreign key constraint with a restrict delete rule was violated
			        	errorMsg =  DKMessageICM.getMessage(3972);
			          	messageId = 3972;
			        	
			          	// This long text only goes to the error log. The thrown exception carries
			          	// message 3972.
			          	String tmpMsg = "";
			            tmpMsg = " USAGE ERROR:  Deletion of this item violates a";
			            tmpMsg += " foreign key constraint delete rule that is set to restrict.";
			            tmpMsg += " This is most likely a result of a user-defined foreign key";
			            tmpMsg += " constraint, reference attribute delete rule, or child";
			            tmpMsg += " component delete rule.  In order to successfully delete";
			            tmpMsg += " this item, delete or remove all references to other items";
			            tmpMsg += " or components that would be subject to this referencial";
			            tmpMsg += " constraint 'restrict' delete rule.  Please be advised that";
			            tmpMsg += " the purpose of this delete rule specification was most";
			            tmpMsg += " likely to prevent deletion while such references exist or";
			            tmpMsg += " to require intentional removal or deletion of such";
			            tmpMsg += " referenced items or components.";
			        	logger.error(tmpMsg);
			        	
			        	throw new DKUsageError	(errorMsg,
						            		 messageId,
						            		SQLState,
						            		returnCode);
			        } // if (extReturnCode == -532)

			// These codes need no special handling. They share the default branch, which looks up
			// message text and id from the return code.
			case (7002):
        	case (7005):
			case (7065):
			case (7088):
			case (7219):
			default:
				throw new DKUsageError	(dkAbstractItemCRUDICM.getErrorMessageICM(returnCode),
						dkAbstractItemCRUDICM.getErrorMessageIdICM(returnCode),
						SQLState,
						returnCode);
			}//switch (returnCode)
		} //if (returnCode != 0)
		
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit("- PDeleteDocICM::parseReturnParameters "+dsICM);

	}



	//////////////////////////////////////////////////////////
	//
	//  Method:     Prepares the callable statement for the delete operation
	//
	/////////////////////////////////////////////////////////
	private CallableStatement prepareCallableStatement (short noOfItems, int linkCount)  throws Exception { 

		if (logger.isEnabled_trace_entry_exit()){
			logger.trace_entry_exit("+ PDeleteDocICM::prepareCallableStatement "+dsICM);};
		if (logger.isEnabled_trace()){
			trcBuf.append("  --noOfItems : ").append(noOfItems);
			trcBuf.append("  --linkType :").append(linkCount);
			logger.trace(trcBuf.toString()); trcBuf.setLength(0);
		}
		if (logger.isEnabled_debug()){
			trcBuf.append("  --statement parameters CSPH_LIBRARYID : ").append(LIBRARYID);
			trcBuf.append("  --CSPH_NOOFITEMS : ").append(noOfItems);
			trcBuf.append("  --CSPH_TXFLAG : ").append(txMgr.getTxFlag(0));
			trcBuf.append("  --CSPH_TXID : ").append(txMgr.getTxId());
			logger.debug(trcBuf.toString()); trcBuf.setLength(0);
		}
  
		// ///////////////////////////////////////
		// 1. get the datastore's connection
		// ///////////////////////////////////////
		try{

			// The connection is fetched again on every call and kept in conn. A DKException is
			// rethrown unchanged, and other failures are wrapped with only their message.
			conn = (Connection) (dsICM).handle("ICM").handle();


		}
		catch(DKException e)
		{
			throw e;
		}catch(Exception ex)
		{
			throw new DKException(ex.getMessage());
		}
		// ////////////////////////////////////////
		// 2. prepare the stored procedure callable statement
		// ////////////////////////////////////////

		CallableStatement callableStatement = 
			((PConnectionICM)conn).prepareCallByName("ICMDELETEDOC", PDBCallSpecICM.callSpec);

		// Parameter positions follow the CSPH_ constants. CSPH_CLOB is filled later by
		// prepareSPParms, which wraps this same statement.
		callableStatement.setShort(CSPH_LIBRARYID, LIBRARYID);
		callableStatement.setShort(CSPH_NOOFITEMS, noOfItems);
		callableStatement.setShort(CSPH_TXFLAG, txMgr.getTxFlag(0));
		// always register the txID parameter.
		callableStatement.registerOutParameter(CSPH_TXID,java.sql.Types.CHAR);
		callableStatement.setString(CSPH_TXID, txMgr.getTxId());

		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit("- PDeleteDocICM::prepareCallableStatement "+dsICM);

		// Send the prepared parms back to the main function
		return  callableStatement;
	}




	//////////////////////////////////////////////////////////
	//  Method:     Prepares the delete operation
	//////////////////////////////////////////////////////////
	private PSpParmICM prepareSPParms(dkCollection ddoCollection,  CallableStatement callableStatement)  throws DKException, Exception { 

		return prepareSPParms(ddoCollection,callableStatement,0);
	}

	private PSpParmICM prepareSPParms(dkCollection ddoCollection,  CallableStatement callableStatement, int deleteOption)  throws DKException, Exception { 
		
		DKDDO ddo=null;

		if (logger.isEnabled_trace_entry_exit()){
			logger.trace_entry_exit("+ PDeleteDocICM::prepareSPParms "+dsICM);};
		if (logger.isEnabled_trace()){
			trcBuf.append("  --ddoCollection : ").append(ddoCollection.toString());
			trcBuf.append("  --callableStatement").append(callableStatement);
			logger.trace(trcBuf.toString()); trcBuf.setLength(0);
		}

		PSpParmICM pSpParms = new PSpParmICM(callableStatement,
				icmHandle,
				true);

		dkIterator iter = ddoCollection.createIterator();
		iter.reset();
		// Each DDO appends its own struct to the same parameter buffer, in iteration order. The
		// LOB parameter is set only after the loop, so it carries every item.
		while(iter.more())
		{
			ddo = (DKDDO)iter.next();
			prepareDeleteItemStruct( pSpParms,  ddo, deleteOption);
		}
		// Set LOB parameter
		pSpParms.setLobParameters(CSPH_CLOB);

		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit("- PDeleteDocICM::prepareSPParms "+dsICM);

		return pSpParms;

	} 


	/////////////////////////////////////////////////////////////////////////////////////////////
	//  prepareDeleteItemStruct
	//  Prepares to store delete item struct filled by the user's call to the delete method.
	//////////////////////////////////////////////////////////////////////////////////////////////
	private void prepareDeleteItemStruct(PSpParmICM pSpParms, DKDDO ddo) throws Exception, DKException { 

		prepareDeleteItemStruct( pSpParms,  ddo, 0);

	}
	private void prepareDeleteItemStruct(PSpParmICM pSpParms, DKDDO ddo, int deleteOption) throws Exception, DKException { 

		if (logger.isEnabled_trace_entry_exit()){
			logger.trace_entry_exit("+ PDeleteDocICM::prepareDeleteItemStruct "+dsICM);};

		//local variable declarations
		DKPidICM pid = null;  
		DKItemTypeViewDefICM itemTypeViewDef=null;
		int viewId = 0;
		boolean viewFound = false;
    	boolean useViewForLinkAndDeleteEnabled = false;

		// The flag is read again for every item.
		useViewForLinkAndDeleteEnabled = icmHandle.isUseViewForLinkAndDeleteEnabled();

		if (logger.isEnabled_trace()){
			trcBuf.append("  --spParms : ").append(pSpParms);
			trcBuf.append("  --DDO : ").append(ddo.toString());
			logger.trace(trcBuf.toString()); trcBuf.setLength(0);
		}

		pid = (DKPidICM)ddo.getPidObject();

		//-----------------------------------------------------------------
		// Item Type View ID used to improve delete SP performance
		// This SP parm is set if the view exists
		//-----------------------------------------------------------------
		String objectType = pid.getObjectType();

		if (logger.isEnabled_debug()) {
			trcBuf.append("  --spParms struct : ").append(ICM_STRUCT_DELETEITEM);
			trcBuf.append("  --item Id : ").append(pid.getItemId());
			trcBuf.append("  --version Id : ").append(getVersionToDeleted(pid,deleteOption));
			logger.debug(trcBuf.toString()); trcBuf.setLength(0);
		}

		// Check whether the library server version supports the destroy option
		boolean lsVersionEqualtoOrAbove = LSUtil.isLSVersionEqualtoOrAbove(ddo,
				LSUtil.CM8202_RELEASE_MAJOR,
				LSUtil.CM8202_RELEASE_VERSION,
				LSUtil.CM8202_RELEASE_CSD,
				LSUtil.CM8202_RELEASE_FP);

		// Tag 180 is written for each item, ahead of that item's tag 96 marker. It is written only
		// when the server is at or above the CM8202 level.
		if (lsVersionEqualtoOrAbove)
			pSpParms.store((short)180,"8.3.0.300");

		// Check to see if there is a view defined for this item type
		if (useViewForLinkAndDeleteEnabled)
		{
			if (logger.isEnabled_debug()) {
				  trcBuf.append(" --PDeleteDocICM::prepareDeleteItemStruct() Search For ItemType View : ").append(objectType);
				  logger.debug(trcBuf.toString()); trcBuf.setLength(0);
			}
	
			viewFound = false;
	    
			// An empty object type skips the view lookup, so no tag 138 is sent. objectType must
			// not be null here, or equals throws.
			if (!objectType.equals("")) {
					itemTypeViewDef = dsDefICM.retrieveItemTypeView(objectType);
					if (itemTypeViewDef != null)
					{
						viewId = itemTypeViewDef.getItemTypeViewId();
						itemTypeViewDef = null;         // Set def to null
						viewFound = true;
					}
			}

		}	

		//-----------------------------------------------------------------
		// Create the Tagged buffer for delete, Each DDO will have its own tagged buffer
		//-----------------------------------------------------------------
		pSpParms.store((short)96, ICM_STRUCT_DELETEITEM);

		//-----------------------------------------------------------------
		// Item Type View ID used to improve delete SP performance
		// This SP parm is set if the view exists
		//-----------------------------------------------------------------
		if (useViewForLinkAndDeleteEnabled && viewFound)
		{
		if (logger.isEnabled_debug()) {
				  trcBuf.append(" --PDeleteDocICM::prepareDeleteItemStruct() ItemType View : ").append(objectType);
				  trcBuf.append("  found - ItemType ViewId: ").append(viewId);
				  logger.debug(trcBuf.toString()); trcBuf.setLength(0);
			}
			// Tag 138 is sent only when a view was found. Otherwise the stored procedure receives
			// no view id for this item.
			pSpParms.store((short)138,viewId);
		}

		//-----------------------------------------------------------------
		// item id
		//-----------------------------------------------------------------
		pSpParms.store((short)53,pid.getItemId());

		//-----------------------------------------------------------------
		// version number
		//-----------------------------------------------------------------
		pSpParms.store((short)107,getVersionToDeleted(pid,deleteOption));

		// Store destroyOption if LS version supports value
		if (lsVersionEqualtoOrAbove)
		{
			// Tag 212 is 0 for options 0 and -1 and 1 for the destroy options 131071 and 131072.
			// It is stored only when the library server version check passed.
			if (deleteOption != 131071 && deleteOption != 131072)
			{
				// Always set delete option if the LS version supports it
				pSpParms.store((short)212,(short)0);
				if (logger.isEnabled_debug()) {
					trcBuf.append("PDeleteDocICM::prepareDeleteItemStruct() ");
					trcBuf.append("LS version supports destroy option ");
					trcBuf.append("Destroy option has not been specified");
					logger.debug(trcBuf.toString()); trcBuf.setLength(0);
				}
			}
			else
			{
				pSpParms.store((short)212,(short)1);
				if (logger.isEnabled_debug()) {
					trcBuf.append("PDeleteDocICM::prepareDeleteItemStruct() ");
					trcBuf.append("LS version supports destroy option ");
					trcBuf.append("Destroy option has been specified");
					logger.debug(trcBuf.toString()); trcBuf.setLength(0);
				}
			}
			
		}
		else
			// Destroy option not supported. Throw usage error
			{
				// This check runs inside prepareSPParms, after the continue and pre delete exits
				// and link removal have already run for every item and after the implicit
				// transaction has started. The resulting 7191 error goes through delete's catch,
				// which rolls back and runs the failure cleanup exits.
				if (deleteOption == 131071 || deleteOption == 131072) 
					{
					trcBuf.append("PDeleteDocICM::prepareDeleteItemStruct() ");
					trcBuf.append("LS version does not support Destroy option ");
					logger.error(trcBuf.toString()); trcBuf.setLength(0);

					throw new DKUsageError	(DKMessageICM.getMessage(7191),
							7191);

				}
			}
		
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit("- PDeleteDocICM::prepareDeleteItemStruct "+dsICM);

		return ;

	}



	private short getVersionToDeleted(DKPidICM pid) {

		return getVersionToDeleted(pid,0);
	}
	//////////////////////////////////////////////////////////
	//  getVersionToDeleted
	//  Determines the version number to delete.
	//
	/////////////////////////////////////////////////////////
	private short getVersionToDeleted(DKPidICM pid, int deleteOption)
	{

		if (logger.isEnabled_trace_entry_exit()){
			logger.trace_entry_exit("+ PDeleteDocICM::getVersionToDeleted "+dsICM);};
		if (logger.isEnabled_trace()){
			trcBuf.append("  --pid : ").append(pid);
			logger.trace(trcBuf.toString()); trcBuf.setLength(0);
		}

		short nVersion;

		//Determine the version number to delete; -1 means all versions
		if ((deleteOption == -1) || (deleteOption == 131071))
			nVersion = -1;
		else 
			nVersion = Short.parseShort(pid.getVersionNumber());

		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit("- PDeleteDocICM::getVersionToDeleted "+dsICM);

		return nVersion;

	}


	// *******************************************************************
	// [begin utility methods]
	// *******************************************************************

	static Class class$(String string) {
		try {
			// ClassNotFoundException becomes NoClassDefFoundError, an Error that catch (Exception)
			// blocks do not intercept.
			return Class.forName(string);
		} catch (ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}
}
