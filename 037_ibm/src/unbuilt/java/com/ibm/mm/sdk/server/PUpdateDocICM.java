package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKLobICM;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.internal.PSpParmICM;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.dkLog;

import java.sql.CallableStatement;
import java.util.Vector;

/**
 * This class is used for updating a doc datastructure.
 *
 * <pre>
 * Update does the following:
 * - Calls ICMPREPUPDDOCPART stored procedure to stage the parts for updating
 * - Stores and updates the parts
 * - Calls ICMUPDATEDOCPART stored procedure to update the document item
 * - Updates ICM folder relationships and links
 * </pre>
 */
public class PUpdateDocICM extends dkAbstractItemCRUDICM {

   PLSUtilICM lsUtil;

   private static dkLog logger = DKLogAccessor.getInstance(PUpdateDocICM.class.getName());
   StringBuffer trcBuf = new StringBuffer();

   private static final int INITIALTRACEBUFFER = 50;

   private static final int ICM_STRUCT_CREATEDOC = 1059;
   private static final int ICM_STRUCT_PART = 1060;

   private static final String PREPUPDATEDOCSTATEMENT =
            "Call ICMPREPUPDDOCPART(?,?,?,?,?,?,?,?,?, ?,?,?,?,?,?,?,?)";

   private static final String UPDATEDOCSTATEMENT =
            "Call ICMUPDATEDOCPART(?,?,?,?,?,?,?,?,?, ?,?,?,?,?,?,?,?)";

   private static String UPDATEOBJDATASTMT = "Call ICMUPDATEOBJDATA(?,?,?,?,?,?,?,?,?, ?,?,?,?,?,?,?,?)";

   /**
    * @param dataStore - <code>DKDatastore</code> reference
    * @param txMgr - Transaction Manager object
    * @exception DKException
    */
   public PUpdateDocICM(DKDatastoreICM dataStore, PTxManagerICM txMgr) throws DKException,
            Exception, DKUsageError {
      super(dataStore, txMgr);

      if (logger.isEnabled_trace_entry_exit()) {
         logger.trace_entry_exit(dataStore + " + " + "PUpdateDocICM::Constructor");
      }

      lsUtil = new PLSUtilICM(dataStore);

      if (logger.isEnabled_trace_entry_exit()) {
         logger.trace_entry_exit(dataStore + "  - " + "PUpdateDocICM::Constructor");
      }
   }

   /**
    * Updates a <code>DKDDO</code> object onto the ICM database
    *
    * @param dataObject - <code>DKDDO</code> object to update
    * @param options - update options
    * @param dataVersion - data version
    * @exception DKException Related to IBM Content Manager access.
    * @exception Exception Related to a system error.
    * @exception DKUsageError Related to IBM Content Manager usage.
    */

   public void update(dkDataObject dataObject, int options, short dataVersion)
            throws DKUsageError, DKException, Exception {

      if (logger.isEnabled_trace_entry_exit()) {
         logger.trace_entry_exit(dsICM + " + " + "PUpdateDocICM::Create");
      }

      Vector vParts = new Vector();
      Vector dataChangedDdos = new Vector();

      Vector vLobs = new Vector();
      Vector vAttrs = new Vector();

      PUpdateDocPartInStructICM docStruct = new PUpdateDocPartInStructICM(dsICM, lsUtil);

      try {
         startImplicitTransaction();
         prepareDoc((DKDDO) dataObject, txMgr, options, docStruct, vParts, vAttrs,
                  dataChangedDdos, vLobs);
         docStruct.storeParts();
         docStruct.updateParts();
         // Runs only after the parts were staged by prepareDoc and then stored and updated, and
         // before folder relationships and links, so those steps see the document item already
         // updated.
         updateDocItem((DKDDO) dataObject, txMgr, options, docStruct, vParts, vAttrs,
                  dataChangedDdos, vLobs);
         updateICMFolderRelationships((DKDDO) dataObject);
         updateLinks((DKDDO) dataObject);
         // prepareDoc clears vParts on exit, so here it holds only what updateDocItem's store call
         // added; it is exposed as the child collection for the tracking reset and nulled again in
         // finally.
         vChildCollection = vParts;
         clearAndSetChildCollectionTracking(true);
         clearPartList((DKDDO) dataObject);
         resetDataChangedFieldInDDOs(dataChangedDdos);
         ((DKDDO) dataObject).resetDataChanged();
         ((DKDDO) dataObject).resetPropertyChanged();
         // Runs after the change flags are reset and before commit, so the SMS change shares the
         // same implicit transaction and is rolled back with it on failure.
         changeSMSForParts((DKDDO) dataObject, txMgr, docStruct, options);
         commitImplicitTransaction();
      } catch (Exception ex) {
         // Any failure in the steps above, including the SMS change, rolls back the implicit
         // transaction and then rethrows the original exception unchanged.
         rollbackImplicitTransaction();
         throw ex;
      } finally {
         vAttrs = null;
         vLobs = null;
         vChildCollection = null;
      }
   }

   /**
    * Parses the output of a stored procedure call into the document structure
    *
    */

   private void parseOutput(PSpParmICM spParm, DKDDO dataObject, CallableStatement preCStmt,
            PTxManagerICM txMgr, Vector dataChangedDdos, PUpdateDocPartInStructICM docStruct, int spType)
            throws DKException, Exception {

      // Parameter 16 is read again here although checkReturnCode has already passed it to txMgr;
      // both calls must happen after a successful execute.
      txMgr.setTxInfo(preCStmt.getString(16));
      docStruct.parse(dataObject, spParm, dataChangedDdos, spType);
   }

   /**
    * Prepares a document structure for update.
    *
    * This function does the following:
    *
    * - Prepares a com.ibm.mm.sdk.server.PSpParmICM object for ICMPREPUPDDOCPART stored procedure
    * - Sets up the parameters by running the docStruct object store() method
    * - Calls ICMPREPUPDDOCPART stored procedure to stage the parts
    * - Updates the document structure based on the output parameters from ICMPREPUPDDOCPART by
    * calling the docStruct parse() method
    *
    */
   private void prepareDoc(DKDDO doc, PTxManagerICM txMgr, int options,
            PUpdateDocPartInStructICM docStruct, Vector vParts, Vector vAttrs, Vector dataChangedDdos,
            Vector vLobs) throws DKException, Exception {

      String stmtString = PREPUPDATEDOCSTATEMENT;
      CallableStatement preCStmt = null;
      PSpParmICM spParmPre = null;

      // The same identifier is passed to store and parse so both use the prepare layout;
      // prepareForChangeSMS uses the same value for the same procedure.
      final int UPDATE_DOC_PART_ID = 8;

      try {

         preCStmt = lsUtil.prepareCallableStatement(stmtString, txMgr);

         spParmPre = new PSpParmICM(preCStmt, icmHandle, true);

         // Setup all the input/output parameters
         // object data is only output
         boolean output = true;

         // always doing preparedoc on updatedoc
         if (docStruct.store(spParmPre, doc, options, output, vParts, vAttrs, dataChangedDdos,
                  vLobs, UPDATE_DOC_PART_ID) == false) {

            if (logger.isEnabled_trace()) {
               logger
                        .trace("PUpdateDocICM::prepareDoc()-->No changes to document or parts, PrepareUpdateDoc SP not invoked");
            }

            return;
         }

         // Set the LOB Parameters
         spParmPre.setLobParametersForOutput(12);

         // Execute statement and check return code
         executeCallableStatement(spParmPre);
         checkReturnCode(spParmPre, doc, preCStmt);

         parseOutput(spParmPre, doc, preCStmt, txMgr, vAttrs, docStruct, UPDATE_DOC_PART_ID);
      } finally {
         // All four vectors are emptied on every exit, so the store call in updateDocItem starts
         // from empty collections.
         dataChangedDdos.clear();
         vLobs.clear();
         vAttrs.clear();
         vParts.clear();

         try {
            if (preCStmt != null) {
               preCStmt.close();
            }
         } catch (Exception ignore) {

         }

      }
   }

   /**
    * Updates the document item by calling ICMUPDATEDOCPART
    *
    */
   private void updateDocItem(DKDDO doc, PTxManagerICM txMgr, int options,
            PUpdateDocPartInStructICM docStruct, Vector vParts, Vector vAttrs, Vector dataChangedDdos,
            Vector vLobs) throws DKException, Exception {

      String stmtString = UPDATEDOCSTATEMENT;
      CallableStatement cStmt = null;
      final int UPDATE_DOC_ITEM_ID = 9;

      try {
         cStmt = lsUtil.prepareCallableStatement(stmtString, txMgr);

         // Construct an object to manage the parameters to
         // the stored procedure
         final PSpParmICM spParm = new PSpParmICM(cStmt, icmHandle,true);

         // Setup all the input/output parameters
         // object data is only output
         final boolean output = true;

         if (docStruct.store(spParm, doc, options, output, vParts, vAttrs, dataChangedDdos, vLobs,
                  UPDATE_DOC_ITEM_ID) == false) {

            if (logger.isEnabled_trace()) {
               logger
                        .trace("PUpdateDocICM::UpdateDocItem()-->No changes to document or parts, UpdateDocItem SP not invoked");
            }

            // If there are no changes in the document structure object then there is no
            // checkin performed. But if the option is CHECKIN (0x2000), we will explicitly call the
            // checkin here.
            if ((options & 0x2000) > 0) {
               logger
                        .trace("PUpdateDocICM::UpdateDocItem():  Option DK_CM_CHECKIN specified and no"
                                 + " changes found --> Explicitly calling checkin.");

               ((DKDatastoreICM) doc.getDatastore()).checkIn(doc);
            }

            return;
         }

         // Set the LOB Parameters
         spParm.setLobParametersForOutput(12);

         // Execute statement and check return code
         executeCallableStatement(spParm);
         checkReturnCode(spParm, doc, cStmt);

         // Update the DKDDO parameters
         parseOutput(spParm, doc, cStmt, txMgr, vAttrs, docStruct, UPDATE_DOC_ITEM_ID);

         // The structure is cleared only after a successful call; the early return above leaves it
         // as it was.
         docStruct.clear();

      } finally {
         // Close CallableStatement
         try {

            if (cStmt != null) {
               cStmt.close();
            }

         } catch (Exception ex) {
            throw ex;
         }
         lsUtil.clearAttrsVectorInParts(doc);
      }
   }

   private void changeSMSForParts(DKDDO doc, PTxManagerICM txMgr,
            PUpdateDocPartInStructICM docStruct, int options) throws DKException, Exception {
      try {
         if (logger.isEnabled_trace_entry_exit()) {
            logger.trace_entry_exit("Entry#PUpdateDocICM::changeSMSForParts()");
         }

         // When no part requests an SMS change, the document is neither checked out nor checked in
         // here.
         if (!checkIfPartsSMSChanged(doc)) {
            return;
         }

         // check the doc out first if not already checked out.
         DKDatastoreExtICM objDSExt = (DKDatastoreExtICM)
         doc.getDatastore().getExtension("DATASTORE_EXTENSION");
         if (!objDSExt.isCheckedOut(doc)) {
            objDSExt.checkOut(doc);
         }

         // 0x2000 is the checkin option
         boolean needsCheckIn = ((options & 0x2000) > 0);
         // Options 0 is passed so the prepare call does not act on the caller's flags; checkin is
         // done once at the end, only when the caller asked for it.
         prepareForChangeSMS(doc, txMgr, 0, docStruct);

         Vector smsUpdateParams = docStruct.changeSMSForPartsOnRM();

         // The statement is prepared with the number of update parameter sets returned for the
         // parts.
         CallableStatement preCStmt = lsUtil.prepareCallableStatement(
               UPDATEOBJDATASTMT, smsUpdateParams.size(), txMgr);

         try {
            PSpParmICM spParmPre = new PSpParmICM(preCStmt, icmHandle,true);

            lsUtil.updateObjectData(smsUpdateParams, 0, false, txMgr,
                  spParmPre, icmHandle);
         } finally {
            try {
               if (preCStmt != null) {
                  preCStmt.close();
               }
            } catch (Exception ignore) {
            }
         }

         if (logger.isEnabled_debug()) {
            logger
                  .debug("PUpdateDocICM::changeSMSForParts()-->checkInFlag :"
                        + needsCheckIn);
         }
         if (needsCheckIn) {
            lsUtil.checkIn(doc);
         }

         if (logger.isEnabled_trace_entry_exit()) {
            logger.trace_entry_exit("Exit#PUpdateDocICM::changeSMSForParts()");
         }

      } catch (Exception ex) {
         logger
               .error("PUpdateDocICM::changeSMSForParts()-->" + ex.toString());
         throw ex;
      }
   }

/**
    * Checks whether a change of SMS was requested for any part.
    *
    * @param doc The DKDDO whose parts are checked
    *
    * @return <code>true</code> if one of the parts has a change of SMS requested,
    * else false.
    */
   private boolean checkIfPartsSMSChanged(DKDDO doc) throws DKException, Exception {

      DKSequentialCollection cs = lsUtil.getParts(doc);

      // A document without a part collection is treated as having no SMS change.
      if (cs == null) {
         return false;
      }
      dkIterator iter = cs.createIterator();
      DKLobICM part = null;

      while (iter.more()) {

         // Every element is cast to DKLobICM, so a part of another type raises ClassCastException;
         // the loop stops at the first part that requests a change.
         part = (DKLobICM) iter.next();

         if (part.isChangeSMSRequested()) {
            return true;
         }
      }
      return false;
   }

   private void prepareForChangeSMS(DKDDO doc, PTxManagerICM txMgr, int options,
            PUpdateDocPartInStructICM docStruct) throws DKException, Exception {

      String stmtString = PREPUPDATEDOCSTATEMENT;
      CallableStatement preCStmt = null;
      PSpParmICM spParmPre = null;

      // Update Doc Part identifier
      final int UPDATE_DOC_PART_ID = 8;

      try {
         preCStmt = lsUtil.prepareCallableStatement(stmtString, txMgr);

         spParmPre = new PSpParmICM(preCStmt, icmHandle,true);

         // Setup all the input/output parameters
         // object data is only output
         boolean output = true;

         // always doing preparedoc on updatedoc
         docStruct.storeForChangeSMS(spParmPre, doc, options, output,
               UPDATE_DOC_PART_ID);

         // Set the LOB Parameters
         spParmPre.setLobParametersForOutput(12);

         // Execute statement and check return code
         executeCallableStatement(spParmPre);
         checkReturnCode(spParmPre, doc, preCStmt);

         // No data-changed list is passed for the SMS preparation.
         parseOutput(spParmPre, doc, preCStmt, txMgr, null, docStruct,
               UPDATE_DOC_PART_ID);
      } finally {
         try {
            if (preCStmt != null) {
               preCStmt.close();
            }
         } catch (Exception ignore) {
         }
      }
   }


   /**
   * Updates the links
   *
   * @param doc
   * @exception com.ibm.mm.sdk.common.DKException
   * @exception Exception
   */
  private void updateLinks(DKDDO doc) throws DKException, DKUsageError, Exception {

     if (logger.isEnabled_trace_entry_exit()) {
        logger.trace_entry_exit(dsICM + " + " + "PUpdateItemICM::updateLinks");
     }

     if (logger.isEnabled_trace()) {
        logger.trace("PUpdateItemICM::updateLinks, Updating links");
     }

     // Handle links
     if (ddoHasLinks(doc)) {
        linkCRUD.updateLinks(doc);
     }

     if (logger.isEnabled_trace_entry_exit()) {
        logger.trace_entry_exit(dsICM + " - " + "PUpdateItemICM::updateLinks");
     }
  }

  /**
    * Updates ICM Folder relationships, if doc is considered an ICM Folder
    *
    * @param doc
    * @exception com.ibm.mm.sdk.common.DKException
    * @exception Exception
    */
   private void updateICMFolderRelationships(DKDDO doc) throws DKException, DKUsageError, Exception {
      if (logger.isEnabled_trace_entry_exit()) {
         logger.trace_entry_exit("PUpdateItemICM::updateICMFolderRelationships");
      }

      // Folder relationships are updated only for documents set up like an ICM folder; otherwise
      // this method only traces.
      if (dsICM.isSetupLikeICMFolder(doc)) {
         if (logger.isEnabled_trace()) {
            // trcBuf is shared by the whole instance and reset to length 0 after each use, so
            // logging from two threads on one instance would mix messages.
            trcBuf.append("DDO ").append(doc).append(" is an ICM folder");
            logger.trace(trcBuf.toString());
            trcBuf.setLength(0);
         }

         // Update ICM folder relationships
         linkCRUD.updateICMFolderRelationships(doc);
      }

      if (logger.isEnabled_trace_entry_exit()) {
         logger.trace_entry_exit("- PUpdateItemICM::updateICMFolderRelationships");
      }
   }

   /**
    * Checks the return code from calling the stored procedure
    *
    */
   private void checkReturnCode(PSpParmICM spParm, DKDDO doc, CallableStatement preCStmt)
            throws DKUsageError, DKException, Exception {
      if (logger.isEnabled_trace_entry_exit()) {
         logger.trace_entry_exit(dsICM + " + " + "PUpdateDocICM::parseReturnParameters");
      }

      spParm.setReturnCodes();

      // Any nonzero return code ends here through throwException after the four codes are logged;
      // LOB output and transaction values are read only on success.
      if (spParm.returnCode() != 0) {
         if (logger.isEnabled_error()) {
            trcBuf.append(" Return Code     = ").append(spParm.returnCode());
            trcBuf.append(" Reason Code     = ").append(spParm.reasonCode());
            trcBuf.append(" Ext Return Code = ").append(spParm.extReturnCode());
            trcBuf.append(" Ext Reason Code = ").append(spParm.extReasonCode());
            logger.error(trcBuf.toString());
            trcBuf.setLength(0);
         }
         throwException(spParm.returnCode(), spParm.reasonCode(), spParm.extReturnCode(), spParm
                  .extReasonCode());
      }

      spParm.extractLobParameters();

      // Parameter 16 carries the transaction info and 17 the transaction token; both go to txMgr
      // after every successful call.
      String txInfo = preCStmt.getString(16);

      txMgr.setTxInfo(txInfo);
      // Transaction token
      String txToken = preCStmt.getString(17);

      txMgr.setTxToken(txToken);

      if (logger.isEnabled_trace_entry_exit()) {
         logger.trace_entry_exit(dsICM + "  - " + "PUpdateDocICM::parseReturnParameters");
      }
   }
}
