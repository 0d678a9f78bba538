package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKComponentTypeViewDefICM;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKExitExceptionICM;
import com.ibm.mm.sdk.common.DKExitPropertiesICM;
import com.ibm.mm.sdk.common.DKItemExitsICM;
import com.ibm.mm.sdk.common.DKItemTypeViewDefICM;
import com.ibm.mm.sdk.common.DKLobICM;
import com.ibm.mm.sdk.common.DKParts;
import com.ibm.mm.sdk.common.DKPidICM;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.PCommonExitEngineICM;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.internal.PLogAccessorICM;
import com.ibm.mm.sdk.internal.PSpParmICM;
import com.ibm.mm.sdk.logtool.dkLog;

import java.sql.CallableStatement;
import java.util.Vector;

public class PUpdateDocICM extends dkAbstractItemCRUDICM {

	PLSUtilICM lsUtil;

	private dkLog logger = new PLogAccessorICM(this.dsICM,PUpdateDocICM.class.getName()).getLogger();

	StringBuffer trcBuf = new StringBuffer();
	private static final int INITIALTRACEBUFFER = 50;

	private static final int ICM_STRUCT_CREATEDOC = 1059;
	private static final int ICM_STRUCT_PART = 1060;
	
	
	private static final String copyright ="\n\n"
		+"Licensed Materials - Property of Example Vendor\n"
		+"DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
		+"(C) Copyright Example Vendor Corp. 1998, 2004. All Rights Reserved.\n"
		+"US Government Users Restricted Rights - Use, duplication or\n"
		+"disclosure restricted by GSA ADP Schedule Contract with Example Vendor Corp.\n\n";

	public PUpdateDocICM(DKDatastoreICM ds, PTxManagerICM txMgr)
			throws DKException, Exception, DKUsageError {
		super(ds, txMgr);
		// The logger is rebuilt from the ds argument, replacing the one made by the field
		// initializer.
		this.logger = new PLogAccessorICM(ds, PUpdateDocICM.class.getName()).getLogger();
		
		if (logger.isEnabled_trace_entry_exit()) {
			logger.trace_entry_exit(ds + " + PUpdateDocICM::Constructor");
		}
		lsUtil = new PLSUtilICM(ds);
		if (logger.isEnabled_trace_entry_exit()) {
			logger.trace_entry_exit(ds + "  - PUpdateDocICM::Constructor");
		}
	}

	public void update(dkDataObject dataObject, int options, short entityType)
			throws DKUsageError, DKException, Exception {
		if (logger.isEnabled_trace_entry_exit()) {
			logger.trace_entry_exit(dsICM + " + PUpdateDocICM::update");
		}
		Vector vInputParms = new Vector();
		Vector attrVector = new Vector();
		Vector ddoVector = new Vector();
		Vector changedParts = new Vector();

		PUpdateDocPartInStructICM partsInStruct = new PUpdateDocPartInStructICM(
				dsICM, lsUtil);
		DKItemExitsICM dkItemExitsICM = PUtilCRUDICM.getItemExits(dsICM);

		DKExitPropertiesICM dkExitPropertiesICM = PUtilCRUDICM
				.getItemExitProperties(dsICM);
		try {
			// The transaction opens before any exit runs. A failure in an exit or in any later
			// step rolls everything back through the catch block.
			startImplicitTransaction(); // start a new transaction. Do even
											// when exits aren't registered

			PCommonExitEngineICM.exitOpContinueExits((DKDDO)dataObject,
			          (short) 2, dkItemExitsICM, 
			          dkExitPropertiesICM, logger);

			PCommonExitEngineICM.exitOpPreUpdateMeta((DKDDO)dataObject,
	          (short) 2, dkItemExitsICM, 
	          dkExitPropertiesICM, logger);
			
			int newOptions = options;
			// Only the adjusted options are passed on to the steps below. The caller's options
			// value is used nowhere after this.
			newOptions = validateOptions(options, (DKDDO) dataObject);

			prepareDoc((DKDDO) dataObject, txMgr, newOptions, partsInStruct,
					vInputParms, attrVector, ddoVector, changedParts);
			
			partsInStruct.storeParts();

			partsInStruct.updateParts();

			// Runs only after prepareDoc and the part store/update steps, so the second stored
			// procedure pass (mode 9) sees parts that have already been written.
			updateDocItem((DKDDO) dataObject, txMgr, newOptions, partsInStruct, vInputParms, attrVector, ddoVector,
					changedParts);
			// Update the Folder and link relationships. Need to send back the parent child relationships
			// returned from Create and Update Doc.
			
			lsUtil.updateICMFolderRelationships((DKDDO) dataObject, newOptions, linkCRUD);
			// Update the link table
			lsUtil.updateLinks((DKDDO) dataObject, newOptions, linkCRUD);
			// Part post-meta exits run only after parts, the item, folders and links have all been
			// written.
			callPostMetaExitsForParts(partsInStruct, dkItemExitsICM, dkExitPropertiesICM, logger);
			partsInStruct.clear();
			// vChildCollection points at vInputParms only for the tracking reset below. The
			// finally block drops both references.
			vChildCollection = vInputParms;
	          
			// Clear all child connector tracking data and set all child connector
			// status markers to initialized.
			clearAndSetChildCollectionTracking(true);

			/** clear the parts vector. */
			clearPartList((DKDDO)dataObject);

			resetDataChangedFieldInDDOs(ddoVector);
			((DKDDO) dataObject).resetDataChanged();
			((DKDDO) dataObject).resetPropertyChanged();
			/** Change the storage management class of parts where requested. */
			changeSMSForParts((DKDDO) dataObject, txMgr, partsInStruct, newOptions);
			// The SMS change, flag resets and relationship updates all come before this commit. A
			// failure in any of them rolls back the document update too.
			commitImplicitTransaction(); // commit new transaction
            
			PCommonExitEngineICM.exitOpPostUpdateMeta((DKDDO)dataObject,
	           (short) 2, dkItemExitsICM, 
	           dkExitPropertiesICM, logger);
	        
			
		} catch (Exception e) {
			rollbackImplicitTransaction(); // rollback new transaction
			
			PCommonExitEngineICM.exitOpFailureCleanup((DKDDO)dataObject,
	           (short) 2, dkItemExitsICM, 
	           dkExitPropertiesICM, logger);

			
			throw e;
		} finally {
			vInputParms = null;
			attrVector = null;
			ddoVector = null;
			changedParts = null;
			vChildCollection = null;
		}

	}

	/*****************************************************************************
	 * The dkParts exit instrumentation hook
	 ****************************************************************************/
	private final void callPostMetaExitsForParts(
			PUpdateDocPartInStructICM partsInStruct,
			DKItemExitsICM dkItemExitsICM,
			DKExitPropertiesICM dkExitPropertiesICM, dkLog logger)
			throws DKExitExceptionICM, DKUsageError, DKException, Exception {
		if (logger.isEnabled_trace_entry_exit()) {
			logger.trace_entry_exit(" + PUpdateDocICM."
					+ "callPostMetaExitsForParts(PUpdateDocPartInStructICM docPartsInStruct,"
					+ "DKItemExitsICM dkItemExitsICM, "
					+ "DKExitPropertiesICM dkExitPropertiesICM,"
					+ "dkLog logger)");
		}

		// Without registered exits no part exit is called; the only effect is a debug message.
		// Exits run in a fixed order: add, update, delete.
		if (dkItemExitsICM != null) {
			partsInStruct.callPostAddMetaExits(dkItemExitsICM,
					dkExitPropertiesICM, logger);
			partsInStruct.callPostUpdateMetaExits(dkItemExitsICM,
					dkExitPropertiesICM, logger);
			partsInStruct.callPostDeleteMetaExits(dkItemExitsICM,
					dkExitPropertiesICM, logger);
		} else
		if (logger.isEnabled_debug()) {
			logger.debug("   dkItemExitsICM paramaeter to PUpdateDocICM"
					+ "::callPostMetaExitsForParts is 'null' indicating no "
					+ "exits were registered.  Function will return.");
		}

		if (logger.isEnabled_trace_entry_exit()) {
			logger.trace_entry_exit(" - PUpdateDocICM."
					+ "callPostMetaExitsForParts(PUpdateDocPartInStructICM docPartsInStruct,"
					+ "DKItemExitsICM dkItemExitsICM, "
					+ "DKExitPropertiesICM dkExitPropertiesICM,"
					+ "dkLog logger)");
		}
	}

	private void parseOutput(PSpParmICM spParmICM, DKDDO dkDDO,
			CallableStatement cstmt, PTxManagerICM txMgr, Vector vInputParms,
			PUpdateDocPartInStructICM partsInStruct, int option)
			throws DKException, Exception {
		// Output parameter 16 is read here as well as in checkReturnCode, so the transaction
		// manager ends up with the value read last.
		txMgr.setTxInfo(cstmt.getString(16)); // output parms tx info
		partsInStruct.parse(dkDDO, spParmICM, vInputParms, option);
	}

	private void prepareDoc(DKDDO dkDDO, PTxManagerICM txMgr, int options,
			PUpdateDocPartInStructICM partsInStruct, Vector vInputParms,
			Vector attrVector, Vector ddoVector, Vector changedParts)
			throws DKException, Exception {

		if (logger.isEnabled_perf())
			logger.perf("+ PUpdateDocICM::prepareDoc()");
		
		
		CallableStatement cstmt = null;
		
		try {
	
			// Mode 8 selects the prepare pass of the parts structure. A false result means neither
			// the document nor its parts changed, and the stored procedure is not called.
			cstmt = lsUtil.prepareCallableStatement("ICMPREPUPDDOCPART", txMgr);

			PSpParmICM spParmICM = new PSpParmICM(cstmt, icmHandle, true);

			
			
			// Store the document and it's parts
			if (partsInStruct.store(spParmICM, dkDDO, options, true, vInputParms, attrVector, ddoVector,
						changedParts, 8) == false) {
				// No change in document or it's parts. No need to call prepareUpdateDoc SP, so lets
				// return.
				if (logger.isEnabled_trace())
					logger.trace("PUpdateDocICM::prepareDoc()-->No changes to document or parts, PrepareUpdateDoc SP not invoked");
				
				return;
			}
			
			// Extract the LOB parameters, if any for use on the execute. The
			// Only time there should be LOB parameters is for a cache enabled session pool.			
			
			spParmICM.setLobParametersForOutput(12);
			
			// The call runs only after the LOB output parameters are registered. Its return code
			// is checked before any output is parsed.
			executeCallableStatement(spParmICM);
			
			// Extract the output parameters
			checkReturnCode(spParmICM, dkDDO, cstmt);

			parseOutput(spParmICM, dkDDO, cstmt, txMgr, attrVector, partsInStruct,
					8);

			
		} finally {
			// These run on every exit path, including the early return. updateDocItem therefore
			// always starts storing into empty vectors.
			attrVector.clear();
			ddoVector.clear();
			changedParts.clear();
			vInputParms.clear();
			try {
				if (cstmt != null) cstmt.close();
			} catch (Exception e) {}
		}


		if (logger.isEnabled_perf())
			logger.perf("- PUpdateDocICM::prepareDoc()");

	}

	private void updateDocItem(DKDDO dkDDO, PTxManagerICM txMgr, int options,
			PUpdateDocPartInStructICM partsInStruct, Vector vInputParms,
			Vector attrVector, Vector ddoVector, Vector changedParts)
			throws DKException, Exception {

		CallableStatement cstmt = null;

		try {
			cstmt = lsUtil.prepareCallableStatement("ICMUPDATEDOCPART", txMgr);

			PSpParmICM spParmICM = new PSpParmICM(cstmt, icmHandle, true);

			// Mode 9 selects the update pass, as mode 8 selects the prepare pass in prepareDoc. A
			// false result means nothing on the item changed, and ICMUPDATEDOCPART is skipped.
			if (partsInStruct.store(spParmICM, dkDDO, options, true, vInputParms, attrVector, ddoVector,
							changedParts, 9) == false) {
				
				// No change on document item. NO Need to call UpdateDocItem
				if (logger.isEnabled_trace())
					logger.trace("PUpdateDocICM::UpdateDocItem()-->No changes to document or parts, " +
						     "UpdateDocItem SP not invoked");
				
				
				// If the user doesn't want to unlock the document, we must
				// explicitly call checkIn
				if ((options & 0x2000) > 0) { // DK_CM_CHECKIN
					// The stored procedure is skipped, so nothing else checks the item in here.
					// When option bit 0x2000 is set, checkIn is called directly, even though
					// nothing changed.
					logger.trace("PUpdateDocICM::UpdateDocItem():  Option DK_CM_CHECKIN specified and " +
						     "no changes found --> Explicitly calling checkin.");
					((DKDatastoreICM)dkDDO.getDatastore()).checkIn(dkDDO);
				} 
				
				
				return;
			}
			
			// Extract the LOB parameters, if any for use on the execute. The
			// Only time there should be LOB parameters is for a cache enabled session pool.			
			
			spParmICM.setLobParametersForOutput(12);
			
			executeCallableStatement(spParmICM);

			
			// Extract the output parameters
			checkReturnCode(spParmICM, dkDDO, cstmt);
			
			parseOutput(spParmICM, dkDDO, cstmt, txMgr, attrVector, partsInStruct, 9);
			
		} finally {
			try {
				if (cstmt != null)
					cstmt.close();
			} catch (Exception e) {
				throw e;
			}
			
			//Release the memory resource that is no longer needed.
			lsUtil.clearAttrsVectorInParts(dkDDO);
		}
	}

	private void changeSMSForParts(DKDDO dkDDO, PTxManagerICM txMgr, PUpdateDocPartInStructICM partsInStruct, int options) throws DKException,Exception {
		CallableStatement cstmt = null;
		try {
			if (logger.isEnabled_trace_entry_exit()){
				logger.trace_entry_exit("Entry#PUpdateDocICM::changeSMSForParts()");
			}
			// Most updates change no part SMS, and they return here without checking out or
			// touching the resource manager.
			if (checkIfPartsSMSChanged(dkDDO) == false) {
				return;
			}
			
			// The item is checked out if it isn't already, so its parts' object data can be
			// changed. It is checked back in below only when option bit 0x2000 is set.
			DKDatastoreExtICM dsExtICM = (DKDatastoreExtICM)dkDDO.getDatastore().getExtension("DATASTORE_EXTENSION");
			
			if(!dsExtICM.isCheckedOut(dkDDO)){
				dsExtICM.checkOut(dkDDO);
			}
			boolean bCheckIn = (( options & 0x2000 ) > 0); // DK_CM_CHECKIN
			// The prepare pass for the SMS change always runs with options 0, whatever options the
			// caller passed.
			prepareForChangeSMS(dkDDO, txMgr, 0, partsInStruct);
			Vector vObjectDDO = partsInStruct.changeSMSForPartsOnRM();
			// The statement is prepared for as many object entries as the resource-manager step
			// returned.
			cstmt = lsUtil.prepareCallableStatement("ICMUPDATEOBJDATA", vObjectDDO.size(), txMgr);
			PSpParmICM spParmICM = new PSpParmICM(cstmt, icmHandle, true);
			// Update the object data of the changed parts
			lsUtil.updateObjectData(vObjectDDO,0,false,txMgr,spParmICM,icmHandle);
			if (logger.isEnabled_debug() ) logger.debug("PUpdateDocICM::changeSMSForParts()-->checkInFlag :" + bCheckIn);
			if (bCheckIn) {
				lsUtil.checkIn(dkDDO);
			}
			
			if (logger.isEnabled_trace_entry_exit()){
				logger.trace_entry_exit("Exit#PUpdateDocICM::changeSMSForParts()");
			}
		} catch (Exception e) {
			logger.error("PUpdateDocICM::changeSMSForParts()-->"+e.toString());
			throw e;
		} finally {
			try {
				if (cstmt != null) cstmt.close();
			} catch (Exception e) {}
		}
	}
	
	/**
	 * 
	 * @param dkDDO document data object
	 * @return true if any change in part sms attribute 
	 */
	private boolean checkIfPartsSMSChanged(DKDDO dkDDO) throws DKException, Exception {
		DKParts dkParts;
		DKLobICM dkLob;
		dkParts = lsUtil.getParts(dkDDO);
		if(dkParts == null){ // no parts
			return false;
		}
	    dkIterator iter = dkParts.createIterator();
	    dkDataObject dkLobData=null;
		while(iter.more()){
			dkLobData = (dkDataObject)iter.next();
			dkLob = (DKLobICM)dkLobData;
			// only process changed SMS attributes
			if (dkLob.isChangeSMSRequested()) return true;
		}
		return false;
	}

	/**
	 * @param dkDDO
	 * @param txMgr
	 * @param options
	 * @param partsInStruct
	 */
	private void prepareForChangeSMS(
		DKDDO dkDDO,
		PTxManagerICM txMgr,
		int options,
		PUpdateDocPartInStructICM partsInStruct) throws DKException,Exception{
		CallableStatement cstmt = null;
		try {
			cstmt = lsUtil.prepareCallableStatement("ICMPREPUPDDOCPART", txMgr);
			PSpParmICM spParmICM = new PSpParmICM(cstmt, icmHandle, true);
			partsInStruct.storeForChangeSMS(spParmICM, dkDDO, options, true, 8);
			// Extract the LOB parameters, if any for use on the execute. The
			// Only time there should be LOB parameters is for a cache enabled session pool.			
			
			spParmICM.setLobParametersForOutput(12);
			
			executeCallableStatement(spParmICM);
			// Extract the output parameters
			checkReturnCode(spParmICM,dkDDO,cstmt);
			parseOutput(spParmICM,dkDDO,cstmt,txMgr,null,partsInStruct,8);
			
		} finally {
			try {
				if (cstmt != null)
					cstmt.close();
			} catch (Exception e) {
			}
		}
	}
	
    private void checkReturnCode(PSpParmICM spParmICM, DKDDO dkDDO, CallableStatement cstmt)
                                 throws DKUsageError, DKException, Exception {
   
        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit(dsICM + " + PUpdateDocICM::parseReturnParameters");
        
        // Return codes must be loaded before they are tested below. The transaction info (output
        // parameter 16) and token (parameter 17) are read only when the return code is 0, because
        // a nonzero code throws first.
        spParmICM.setReturnCodes();
            
           
        // Check for errors.
        if (spParmICM.returnCode() != 0) {
            if (logger.isEnabled_error()){
                trcBuf.append(" Return Code     = ").append(spParmICM.returnCode());
                trcBuf.append(" Reason Code     = ").append(spParmICM.reasonCode());
                trcBuf.append(" Ext Return Code = ").append(spParmICM.extReturnCode());
                trcBuf.append(" Ext Reason Code = ").append(spParmICM.extReasonCode());
                logger.error(trcBuf.toString());
                // trcBuf is shared by this instance, so it is emptied after each use to keep one
                // message from running into the next.
                trcBuf.setLength(0);
               }
            throwException(spParmICM.returnCode(),spParmICM.reasonCode(),spParmICM.extReturnCode(),spParmICM.extReasonCode());
           }
            
        // Extract the LOB parameters. (From the SP this should only occur if the SP is
        // executed within a cache enabled session pool)
        
        spParmICM.extractLobParameters();
       
        //  Manage the transact info and token      
        String info = cstmt.getString(16);            //Tx Info
        txMgr.setTxInfo(info);
            
        String token = cstmt.getString(17);            //Tx Token
        txMgr.setTxToken(token);
            
        if (logger.isEnabled_trace_entry_exit())
             logger.trace_entry_exit(dsICM + "  - PUpdateDocICM::parseReturnParameters");

    }
	/**
	 * Only bit 2 is ever changed. With version control policy 1 it is cleared, so 0x2002 becomes
	 * 0x2000. Every other option value and policy passes through unchanged.
	 */
	private int validateOptions(int options, DKDDO dkDDO)
		throws DKException, Exception {

        DKItemTypeViewDefICM typeViewDef = getItemTypeViewDefFromDDO(dkDDO);
                
		/** Handle options for version control **/
        // version control policy 1, option bit 2 is DK_CM_VERSION_NEW
        if (typeViewDef.getVersionControl() == 1
			&& (options & 2) > 0) 
		{
			
			/** zap the DK_CM_VERSION_NEW option bit **/
			options &= ~2;

            if (logger.isEnabled_debug()) {  
                trcBuf.append(" + PUDPISICM::validateOptions ").append(dkDDO.toString());
                trcBuf.append(" User passed DK_CM_VERSION_NEW, when the version control policy is ALWAYS_CREATE or"
                    + " NEVER_CREATE").append(" .So ignoring the option and continuing processing. DK_CM_VERSION_NEW option")
                    .append(" will be honoured only when the version control is APPLICATION");
                logger.trace(trcBuf.toString());
                trcBuf.setLength(0);
               }
					
		}
		/** Handle options for indexing - no processing required here yet **/

		/** Return the validated options **/
		return options;
	}
	
	
	 /**
	  * The PID's object type names a component type view. The loop climbs parent links to the root
	  * component, and that root's name is used to look up the item type view.
	  */
	 private DKItemTypeViewDefICM getItemTypeViewDefFromDDO(DKDDO dkDDO)
       throws DKException, Exception {
      if (logger.isEnabled_trace_entry_exit())
          logger.trace_entry_exit("+ PUDPISICM::getItemViewTypeDefFromDDO");
      if (logger.isEnabled_trace())   {       
          trcBuf.append(" --DDO : ").append(dkDDO.toString());
          logger.trace(trcBuf.toString());
          trcBuf.setLength(0);
      }
      
      // get the component type view name from the PID of the DKDDO ...
      String typeviewname = ((DKPidICM) dkDDO.getPidObject()).getObjectType();

      // get component type view definition ...
      DKComponentTypeViewDefICM compView =
          (DKComponentTypeViewDefICM) dsDefICM.retrieveComponentTypeView(
              typeviewname);
      // find the root component and get its type view name
      while(!compView.isRoot()){
         compView=(DKComponentTypeViewDefICM)compView.retrieveParent();
       }

      String itemviewname = compView.getName();
      DKItemTypeViewDefICM itemTypeView =
          dsDefICM.retrieveItemTypeView(itemviewname);

      if (logger.isEnabled_trace_entry_exit())
          logger.trace_entry_exit(" - PUDPISICM::getItemTypeDefFromDDO");
      return itemTypeView;
  }

}
