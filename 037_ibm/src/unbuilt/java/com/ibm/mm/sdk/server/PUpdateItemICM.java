package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKConstant;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDDOBase;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKPidICM;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.internal.PSpParmICM;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.dkLog;

import java.sql.CallableStatement;
import java.util.Vector;

/**
 *  updateItem outline in ICM.
 *
 *        - instantiate the SP call Parameter object.
 *        - create update item SP in struct.
 *        - execute the SP.
 *        - check for errors.
 *        - extract return parm values into the DDO's fields.
 *        - extract return parm value vectors into the collection objects.
 */

public class PUpdateItemICM extends dkAbstractItemCRUDICM
{
	private static dkLog logger = DKLogAccessor.getInstance(PUpdateItemICM.class.getName());
	/**
	 * Shared by all trace blocks of this instance; each block ends with setLength(0) so its text
	 * does not carry into the next trace.
	 */
	private StringBuffer trcBuf = new StringBuffer();
	private PLSUtilICM lsUtil;
    private String ls = DKConstant.DK_CM_LINE_SEPARATOR; 

	// Data Members: Collection objects to hold the changed data
	private Vector vAddedDDOs = null;
	/**
	 * The tracking vectors are created on the first updateItem and emptied in its finally block,
	 * so they hold data only during a single call.
	 */
	private Vector vDeletedPids = null;
	private Vector vUpdatedDDOs = null;
	private Vector vChildColl = null;

	/*
	 * Update Items stored procedure call statement
	 */
	private static final String UPDATEITEMSSTATEMENT = "Call ICMUPDATEITEMS(?,?,?,?,?,?,?,?,?, ?,?,?,?,?,?,?,?)";

	/*
	 * Parameter constants: Input/Output
	 */
	protected static final short LIBRARYID = 1;

	/**
	 * Positions in UPDATEITEMSSTATEMENT, which has 17 placeholders: library id at 10, item count
	 * at 11, LOBs at 12 and 13, item request number at 14, and transaction flag, id and token at
	 * 15 to 17.
	 */
	private static final int CS_LIBRARYID_PH	= 10;


	/*
	 * Statement placeholder positions
	 */
	private static final int CS_CLOB_PH = 12;
	private static final int CS_BLOB_PH = 13;
	private static final int CS_ITEMREQNUM_PH	= 14;
	private static final int CS_TXFLAG_PH	= 15;
	private static final int CS_TXID_PH	= 16;
	private static final int CS_TXTOKEN_PH	= 17;
	
	private static final int CS_NOOFITEMS_PH	= 11;
	private static final short CHECK_IN_ITEM				= 1;	// SaveOptions : Check in Item
	private static final short DONT_CHECK_IN_ITEM			= 0;	// SaveOptions : don't Check in Item
	
	private static final int USER_SPECIFIED_VERSION_CONTROL = 2;
	/**
	 *    Constructor.
	 *
	 *    PUpdateItemICM constructor responsible for updateItem() calls.
	 *
	 * @param dsICM - datastore object
	 * @param txManager - Transaction Manager ICM
	 * @exception DKUsageError, Exception
	 */
	public PUpdateItemICM( dkDatastore dsICM, PTxManagerICM txManager )
	   throws DKUsageError, DKException, Exception
	{
		   super( dsICM, txManager );
		   if (logger.isEnabled_trace_entry_exit())
		   logger.trace_entry_exit(" + PUpdateItemICM::constructor");

		   // The datastore must be a DKDatastoreICM, or this cast throws ClassCastException.
		   lsUtil = new PLSUtilICM( (DKDatastoreICM) dsICM );

		   if (logger.isEnabled_trace()) {
			   trcBuf.append("   dsICM : ").append(dsICM).append(ls);
			   trcBuf.append("   txMgr : ").append(txManager).append(ls);
			   trcBuf.append("   lsUtil: ").append(lsUtil).append(ls);
			   logger.trace(trcBuf.toString());
			   trcBuf.setLength(0);
		   }

		   if (logger.isEnabled_trace_entry_exit())
		   logger.trace_entry_exit(" - PUpdateItemICM::constructor");
	}


	/**
	 * Prepare Stored Procedure Call Parameter Information
	 *
	 * @param dkddo     The Data Object of the Item
	 * @param statement The prepared SP call statement
	 * @param action      UPDATE Stored Procedure Action
	 * @param option     User's OptionsIn Object
	 * @param vAddedDDOs List of Child Component Added
	 * @param vUpdatedDDOs List of Child Components Updated
	 * @param vChildColl  List of Changed Collections
	 * @param vDeletedPids  List of Deleted Child components
	 * @return PSpParmICM The SP parameter object.
	 */
	private PSpParmICM prepareSPParms(DKDDO dkddo, CallableStatement statement, short action, int option, Vector vAddedDDOs, Vector vUpdatedDDOs, Vector vChildColl, Vector vDeletedPids )
	   throws DKException, Exception
	{
		   if (logger.isEnabled_trace_entry_exit())
		   logger.trace_entry_exit("");
		   if (logger.isEnabled_trace()) {
			   trcBuf.append(" PUpdateItemICM::prepareSPParms");
			   trcBuf.append(" DDO    : ").append(dkddo).append(ls);
			   trcBuf.append(" option : ").append(option).append(ls);
			   logger.trace(trcBuf.toString());
			   trcBuf.setLength(0);
		   }
		   // instantiate SP parameter collection.
		   PSpParmICM spParms = new PSpParmICM(statement, icmHandle, true);

		   // create stored procedure parameter array for UPDATE ITEMS

		   //Create the InStruct for the Update Items SP.
		   PUpdateItemInStructICM itemInStruct = new PUpdateItemInStructICM( (DKDatastoreICM) dsICM, lsUtil );

		   if (logger.isEnabled_trace()) {
			   trcBuf.append("PUpdateItemICM::prepareSPParms ").append(ls);
			   trcBuf.append("Calling PUdateItemInStructICM.store()").append(ls);
			   logger.trace(trcBuf.toString());
			   trcBuf.setLength(0);
		   }

		   // The literal 5 selects the base item in-struct, and this store overload sets the
		   // version flag from option bit 0x2 alone; for example, option 0x2002 gives 1 and option
		   // 0x2000 gives 0.
		   itemInStruct.store(spParms, dkddo, option, false, vChildColl, vAddedDDOs, vUpdatedDDOs, vDeletedPids, 5);

		   // Registers the LOB placeholders from position 12 for output once the in-struct is
		   // stored, so extractLobParameters can read them after the SP has run.
		   spParms.setLobParametersForOutput(CS_CLOB_PH);
		   if (logger.isEnabled_trace_entry_exit())
		   logger.trace_entry_exit(" - PUpdateItemICM::prepareSPParms");

		   return spParms;
	}

	/**
	 * Is attributes of the Data Object instance has been altered
	 *
	 * @param vAddedDDOs  List child components added into DDO
	 * @param vUpdatedDDOs List Child Components updated
	 * @param vDeletedPids  List of Deleted child Components
	 * @param vChildColl    List of child collections added/changed
	 * @return boolean true, if attributes of DDO altered; otherwise false.
	 */
	private boolean ddoAttributesChanged(Vector vAddedDDOs, Vector vUpdatedDDOs, Vector vDeletedPids, Vector vChildColl, DKDDO dkddo)
	   throws DKUsageError
	{
		if (logger.isEnabled_trace_entry_exit())
		logger.trace_entry_exit("PUpdateItemICM::ddoAttributesChanged ");

		boolean semanticTypeChanged = lsUtil.isDDOPropertyChanged(dkddo, "semantic-type");
		boolean aclCodeChanged = lsUtil.isDDOPropertyChanged(dkddo, "SYSROOTATTRS.ACLCODE");
		// vChildColl takes no part in this test; only added, updated or deleted children, or a
		// changed semantic-type or ACL code property, make the SP run. All four vectors must be
		// non-null.
		boolean changed = ((vAddedDDOs.size() > 0) ||
							(vUpdatedDDOs.size() > 0) ||
							(vDeletedPids.size() > 0) ||
							semanticTypeChanged ||
							aclCodeChanged);
		if (logger.isEnabled_trace()) {
			trcBuf.append("DDO attributes changed? ");
			trcBuf.append(changed).append(ls);
			trcBuf.append("Semantic type changed : ");
			trcBuf.append(semanticTypeChanged).append(ls);
			trcBuf.append("Aclcode changed ");
			trcBuf.append(aclCodeChanged).append(ls);
			trcBuf.append(" #  children added : ");
			trcBuf.append(vAddedDDOs.size()).append(ls);
			trcBuf.append(" # children updated : ");
			trcBuf.append(vUpdatedDDOs.size()).append(ls);
			trcBuf.append(" # children deleted :");
			trcBuf.append(vDeletedPids.size());
			logger.trace(trcBuf.toString());
			trcBuf.setLength(0);
		}
		if (logger.isEnabled_trace_entry_exit())
		logger.trace_entry_exit("PUpdateItemICM::ddoAttributesChanged ");
		return changed;
	}

	/**
	 * updateItem method responsible for updating DDO into persitent store in ICM.
	 * Predecessor Processes
	 *
	 * - Re-initialize the all the DDO Tracking used for process down stream
	 *
	 * - Prepare Stored Procedure Call parameter Information.
	 *
	 * - Execute the Stored Procedure
	 *
	 * - Parse the Return Parameters (Return Value, Pid, Token )
	 *
	 * - Assigned Pid, Token to the DDO
	 *
	 * - Reset DDO tracking (e.g. Child Changes, Parts Creation Tracking)
	 *
	 * @param dataObject The DDO.
	 * @param option The update options.
	 * @exception DKUsageError, Exception
	 */
	public void updateItem( dkDataObject dataObject, int option )
	   throws Exception
	{
		if (logger.isEnabled_trace_entry_exit())
		logger.trace_entry_exit(new StringBuffer().append(dsICM).append(" + PUpdateItemICM::updateItem").toString());
		boolean spCalled =false;
//		Begin Initialize DDO Change tracking

		// Initialize the Vector to hold DDO Changes made to the transaction
		if (vAddedDDOs == null) {
			vAddedDDOs = new Vector();
		}
		if (vUpdatedDDOs == null) {
			vUpdatedDDOs = new Vector();
		}
		if (vChildColl == null) {
			vChildColl = new Vector();
		}
		if (vDeletedPids == null) {
			vDeletedPids = new Vector();
		}

		// Initialize SP parameter object to extract the return params
		short spAction = 1;

		// Stays null if preparing the statement fails; the close in the finally block then throws,
		// and that error is swallowed there.
		CallableStatement statement = null;

		try {
			// start a transaction
			startImplicitTransaction();

			// prepare the SP call statement
			statement = lsUtil.prepareCallableStatement(UPDATEITEMSSTATEMENT, txMgr);

			// get new SP parms given DKDataObject object and spParms;
			PSpParmICM spParms = null;
			// Built before the change test on purpose: the in-struct store is what fills the four
			// tracking vectors, and ddoAttributesChanged reads them right after.
			spParms = prepareSPParms( (DKDDO) dataObject, statement, spAction, option, vAddedDDOs, vUpdatedDDOs, vChildColl, vDeletedPids );

			if(ddoAttributesChanged(vAddedDDOs, vUpdatedDDOs, vDeletedPids, vChildColl, (DKDDO) dataObject) == true) {
				// execute the SP; check for errors;
				executeCallableStatement(spParms);
	
				// parse the return parameters; reconcile all changes to DDO.
				parseReturnParameters( spParms, statement, (DKDDO) dataObject, vAddedDDOs, vUpdatedDDOs );
				spCalled =true;
			}

			// Folder relationships and links are updated whether or not the SP ran, so a DDO whose
			// only changes are links or folder contents is still written.
			updateICMFolderRelationships( (DKDDO) dataObject );

			//manage all links made to other objects.
			updateLinks( (DKDDO) dataObject );

			// no SP call happened; check the item in explicitly if requested
			if (spCalled==false && ((option & 0x2000) > 0)) { 
				if (logger.isEnabled_trace()) {
					trcBuf.append("PUpdateItemICM::updateItem").append(ls);
					trcBuf.append("SP was not called. No attributes changed");
					trcBuf.append("Checking In item");
					logger.trace(trcBuf.toString());
					trcBuf.setLength(0);
				}

				// Only reached when the SP did not run; if it ran, bit 0x2000 does not lead to
				// this explicit check-in.
				dsICM.checkIn((DKDDO) dataObject);

			}

			// Commit comes before any tracking reset, so after a failed commit and rollback the
			// DDO and its children keep their changed flags and the same call can be repeated.
			commitImplicitTransaction();

			/* here - if an exception is thrown - the updated information is lost */
			vChildCollection = vChildColl;
			clearAndSetChildCollectionTracking(true);

			// reset the dataChanged flag in all of the DDO's that were part of
			// an UpdateItems call.
			resetDataChangedFieldInDDOs( vUpdatedDDOs );

			// Rest Property Changed Field in the DDO
			((DKDDO) dataObject).resetDataChanged();
			((DKDDO) dataObject).resetPropertyChanged();
		} catch (Exception ex) {
			// rollback in the case of any kind of error
			rollbackImplicitTransaction();
			// Rethrown unchanged once the implicit transaction has been rolled back.
			throw ex;
		} finally {
		     //empty vectors for next update item call
			clearVectors();
			// Closing sits in its own try so a close failure neither hides the exception being
			// rethrown nor skips the exit trace.
			try {
				statement.close();
			} catch(Exception ignore) {} //ignore the exception from closing the statement
            if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit(new StringBuffer().append(dsICM).append(" - PUpdateItemICM::updateItem").toString());
		}
	}

	/**
	 * Clears rather than nulls the vectors so the next updateItem reuses them; updateItem always
	 * creates them before its try block, so this never meets a null.
	 */
	private void clearVectors() {
		vAddedDDOs.clear();
		vUpdatedDDOs.clear();
		vDeletedPids.clear();
		vChildColl.clear();
	}

	/**
	 * manages link operations required after item update
	 *
	 * @param dkddo the item
	 * @exception DKUsageError, Exception
	 */
	private void updateLinks( DKDDO dkddo )
	   throws DKException, DKUsageError, Exception
	{
		if (logger.isEnabled_trace_entry_exit())
		logger.trace_entry_exit(new StringBuffer().append(dsICM).append(" + PUpdateItemICM::updateLinks").toString());

		if (logger.isEnabled_trace())
		logger.trace("PUpdateItemICM::updateLinks, Updating links");

		if (ddoHasLinks(dkddo))
			linkCRUD.updateLinks(dkddo);

		if (logger.isEnabled_trace_entry_exit())
		logger.trace_entry_exit(new StringBuffer().append(dsICM).append(" - PUpdateItemICM::updateLinks").toString());
	}

	private void updateICMFolderRelationships( DKDDO dkddo )
	   throws DKException, DKUsageError, Exception
	{
		if (logger.isEnabled_trace_entry_exit())
		logger.trace_entry_exit("PUpdateItemICM::updateICMFolderRelationships");
		if(dsICM.isSetupLikeICMFolder(dkddo) == true) {
			if (logger.isEnabled_trace()) {
				trcBuf.append("DDO ").append(dkddo).append(" is an ICM folder");
				logger.trace(trcBuf.toString());
				trcBuf.setLength(0);
			}
			linkCRUD.updateICMFolderRelationships(dkddo);
		}

		if (logger.isEnabled_trace_entry_exit())
		logger.trace_entry_exit("- PUpdateItemICM::updateICMFolderRelationships");
	}

	/**
	 * Parses the return parameters and reconciles all changes into the original ddo
	 *
	 * @param spParms The sp parameter object to extract return
	 * values from.
	 * @param statement The executed SP call statement.
	 * @param dkddo The DKDDO to be reconciled.
	 * @exception DKUsageError, Exception
	 */
	private void parseReturnParameters( PSpParmICM spParms, CallableStatement statement, DKDDO dkddo, Vector vAddedDDOs, Vector vUpdatedDDOs )
	   throws DKUsageError, DKException, Exception
	{
		if (logger.isEnabled_trace_entry_exit())
		logger.trace_entry_exit(" + PUpdateItemICM::parseReturnParameters");

		// Extract the values out of the stored procedure call parm object
		spParms.setReturnCodes();

		// process the return parameters based on return information directly
		if (spParms.returnCode() != 0) {
			   // A nonzero return code is logged with all four codes and passed to throwException
			   // before any output parameter, the transaction id or the pid is read.
			   logger.error(new StringBuffer().append(" Return Code     = ").append(spParms.returnCode()).toString());
			   logger.error(new StringBuffer().append(" Reason Code     = ").append(spParms.reasonCode()).toString());
			   logger.error(new StringBuffer().append(" Ext Return Code = ").append(spParms.extReturnCode()).toString());
			   logger.error(new StringBuffer().append(" Ext Reason Code = ").append(spParms.extReasonCode()).toString());
			   dkAbstractItemCRUDICM.throwException(spParms.returnCode(), spParms.reasonCode(), spParms.extReturnCode(), spParms.extReasonCode());
		    }
        spParms.extractLobParameters();
        
    	// Placeholder 16 carries the transaction id back from the SP; it reaches the transaction
    	// manager only after a zero return code.
    	String txId = statement.getString(CS_TXID_PH);
    	if (logger.isEnabled_trace()) {
    		trcBuf.append("PUpdateItemICM::parseReturnParameters").append(ls);
    		trcBuf.append("TxId :").append(txId);
    		logger.trace(trcBuf.toString());
            trcBuf.setLength(0);
        } 
    	txMgr.setTxInfo(txId);
    	
		// The pid returned by the SP replaces the DDO's pid, set with the same action 5 used to
		// build the in-struct.
		DKPidICM pid = lsUtil.extractPid( spParms );
		if (logger.isEnabled_trace()) {
			trcBuf.append("PUpdateItemICM::parseReturnParameters").append(ls);
			trcBuf.append("Pid extracted : ").append(pid.pidString());
			logger.trace(trcBuf.toString());
			trcBuf.setLength(0);
		}

		// set the extracted pid in the ddo.
		lsUtil.setPidInDDO( dkddo, pid, 5 );

		/*
		 *Extract the CommonItem return values from the stored procedure call parm object
		 *and reconcile all the changes to DDO.
		 */
		lsUtil.extractCommonItemStruct(dkddo, spParms, vAddedDDOs);

		// reset the dataChanged flag in all the updated DDO's in the vector
		resetDataChangedFieldInUpdatedDDOs( vUpdatedDDOs );

		if (logger.isEnabled_trace_entry_exit())
		logger.trace_entry_exit(" - PUpdateItemICM::parseReturnParameters");
	}

	/**
	 * Checks whether the Version ID changed.
	 *
	 * @param pid      The Pid.
	 * @param versionId The old version id
	 * @return boolean true if version Id changed, else false. 
	 */
	private boolean versionIdChanged(DKPidICM pid, Short versionId) {
		if (logger.isEnabled_trace_entry_exit())
		logger.trace_entry_exit(" + PUpdateItemICM::versionIdChanged");
		if (logger.isEnabled_trace()) {
			trcBuf.append("PUpdateItemICM::versionIdChanged").append(ls);
			trcBuf.append(" pid : ").append(pid).append(ls);
			trcBuf.append(" versionId : ").append(versionId);
			logger.trace(trcBuf.toString());
			trcBuf.setLength(0);
		}
		boolean changed = false;
        Short newVersionId = new Short(pid.getVersionNumber());
		changed = versionId.compareTo(newVersionId) > 0;
		if (logger.isEnabled_trace()) {
			if (changed)
				trcBuf.append("Version Id Changed");
			else
				trcBuf.append("Version Id did not change.");
			trcBuf.append("Old version id :").append(versionId).append(ls);
			trcBuf.append("New version Id : ").append(newVersionId).append(ls);
			logger.trace(trcBuf.toString());
			trcBuf.setLength(0);
		}
		if (logger.isEnabled_trace_entry_exit())
		logger.trace_entry_exit(" - PUpdateItemICM::versionIdChanged");

		return changed;
	}
	
	private void resetDataChangedFieldInUpdatedDDOs(Vector updatedDDOs) 
	throws DKUsageError {
		if (logger.isEnabled_trace_entry_exit()) 
			logger.trace_entry_exit(" + PUpdateItemICM::resetDataChangedFieldInUpdatedDDOs");
		for (int i = 0; i < updatedDDOs.size(); i++) {
			 // Every element must be a DKDDO, or the cast throws ClassCastException.
			 DKDDOBase updatedDDO = (DKDDO)updatedDDOs.get(i);
			 updatedDDO.resetDataChanged();
			 updatedDDO.resetPropertyChanged();
			 
		}
			if (logger.isEnabled_trace_entry_exit())
				 logger.trace_entry_exit(" - PUpdateItemICM::resetDataChangedFieldInUpdatedDDOs");

	}
}
