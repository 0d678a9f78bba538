package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.internal.PSpParmICM;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.dkLog;

import java.sql.CallableStatement;
import java.util.Vector;

/**
 *  Represents Document-specific library server-supported functions that are invoked 
 *  during Create processing.
 *
 */
public class PCreateDocICM extends dkAbstractItemCRUDICM 
{
  /**
   * Shared with every PCreateDocPartInStructICM this class creates, so both work with the same
   * library server utilities.
   */
  PLSUtilICM lsUtil;                                         // ICM Server JNI utilities

  private static dkLog logger = DKLogAccessor.getInstance(PCreateDocICM.class.getName());
  StringBuffer trcBuf = new StringBuffer();

  private static final int INITIALTRACEBUFFER                = 50;
  private static final int ICM_STRUCT_CREATEDOC              = 1059;
  private static final int ICM_STRUCT_PART                   = 1060;

  /**
   *  Library server stored procedures invoked by PCreateDocICM API methods
   */
    private final static String PREPCREATEDOCSTATEMENT  = 
        "Call ICMPREPCRTDOCPART(?,?,?,?,?,?,?,?,?, ?,?,?,?,?,?,?,?)";

  private final static String CREATEDOCSTATEMENT      = 
        "Call ICMCREATEDOCPART(?,?,?,?,?,?,?,?,?, ?,?,?,?,?,?,?,?)";

  /**
   *  Constructor: Initializes the class
   */
  public PCreateDocICM(
    DKDatastoreICM dsICM,
    PTxManagerICM txMgr)
    throws DKException, Exception, DKUsageError
  {
    super(dsICM, txMgr);

    if (logger.isEnabled_trace_entry_exit())   
          logger.trace_entry_exit(dsICM + " + PCreateDocICM::Constructor"); 

    lsUtil = new PLSUtilICM(dsICM);

    if (logger.isEnabled_trace_entry_exit())   
          logger.trace_entry_exit(dsICM + "  - PCreateDocICM::Constructor"); 
  }

  /**
   * This method creates the DDO in the library server.
   * @param ddo object meta data
   * @param type
   * @param parmCount
   *
   * @exception com.ibm.mm.sdk.common.DKUsageError
   * @exception com.ibm.mm.sdk.common.DKException
   * @exception java.lang.Exception
   */
  public void create(
    dkDataObject ddo,
    int type,
    short parmCount)
    throws DKUsageError, DKException, Exception 
  {
    if (logger.isEnabled_trace_entry_exit())   
          logger.trace_entry_exit(dsICM + " + PCreateDocICM::Create"); 

    Vector            children  = new Vector(); //original children in the DDO before sending to the server.
    Vector            tempParts = new Vector(); //parts tracked in DDO before storing to disk
    Vector            tempAttrs = new Vector(); //attrs set in parts for PID creation
    Vector            changedDdos = new Vector(); //changed parts DDOs  
    // One part struct serves both server calls. It must be cleared between them because each store
    // call adds part structs again.
    PCreateDocPartInStructICM  partStruct  = new PCreateDocPartInStructICM(dsICM, lsUtil);

    // Steps 1 to 7 run in one implicit transaction, and any failure rolls it back. Tracking and
    // change markers are reset only after the commit, so a failed create leaves the DDO still
    // marked as changed.
    try {
      // 1. Start an implicit transaction
      startImplicitTransaction();      

      // 2. Call the PrepCreate JNI
      prepareDoc((DKDDO)ddo, txMgr, type, partStruct, children, tempParts, tempAttrs, changedDdos);

      // 3. Has to store parts on disk, before creating DocPart record!!!
      partStruct.storeParts();
      // Without this, the store call in createDocItem would append every added part a second time,
      // and the part count written at field 150 would be doubled.
      partStruct.clear();

      // 4. Create document and part items
      createDocItem((DKDDO)ddo, txMgr, type, partStruct, children, tempParts, tempAttrs, changedDdos);
      
      // 5. Process folder relationship
      createICMFolderRelationships((DKDDO)ddo);
      
      // 6. Process link relationship
      PUtilCRUDICM.createLinks(linkCRUD, (DKDDO)ddo);

      // 7. Commit the transaction
      commitImplicitTransaction();
    
     // 8. Update tracking for the document items
      vChildCollection = children;
      // Runs only after the commit, so tracking never reflects a create the server rolled back.
      clearAndSetChildCollectionTracking(true);
      
      // 9. Clear the PartList  markers 
      clearPartList((DKDDO)ddo); 
      resetDataChangedFieldInDDOs(changedDdos);
      
      // 10. Reset markers and status
      ((DKDDO)ddo).resetDataChanged();
      ((DKDDO)ddo).resetPropertyChanged();
    }
    catch (Exception exp) {
      // The original exception is rethrown after the rollback, so callers see the server or usage
      // error rather than a rollback message.
      rollbackImplicitTransaction();
      throw exp;
    } finally {
          children = null;
          tempParts = null;
          tempAttrs = null;
          changedDdos = null;
          // Runs on success and on failure, so no child tracking from this call carries over to
          // the next operation on this object.
          vChildCollection.clear();
    }

  }

  /**
   * Records the transaction info from parameter 16 again, then reads the document and part output
   * fields. The value t must match the command value used for the store call on the same
   * statement.
   */
  private void parseOutput (
    PSpParmICM parm,
    DKDDO ddoSpec,
    CallableStatement callStmt,
    PTxManagerICM txMgr,
    Vector tempParts,
    PCreateDocPartInStructICM partStruct,
    int t) 
    throws DKException, Exception
  {
    txMgr.setTxInfo(callStmt.getString(16));
    partStruct.parse (ddoSpec, parm, tempParts, t);
  }

  /**
   * Prepare call: sends the document and its added parts with command value 6 before any part
   * content is stored.
   */
  private void prepareDoc (
    DKDDO ddo,
    PTxManagerICM txMgr,
    int t,
    PCreateDocPartInStructICM partStruct,
    Vector children,
    Vector tempParts,
    Vector tempAttrs,
    Vector changedDdos)
    throws DKException, Exception
  {
    CallableStatement callStmt = null;
 
    try {
      // Initialize CallableStatement object
      callStmt            = lsUtil.prepareCallableStatement(PREPCREATEDOCSTATEMENT, txMgr);
      PSpParmICM parmICM  = new PSpParmICM(callStmt, icmHandle, true);

      // Store document data to the parms
      partStruct.store(parmICM, ddo, t, true, children, tempParts, tempAttrs, changedDdos, 6);
      
      // Set lob parameters for output parms
      parmICM.setLobParametersForOutput(12);

      // Execute the CallableStatement
      executeCallableStatement (parmICM);

      // Parse return parameters - also checks return code
      checkReturnCode(parmICM, ddo, callStmt);

      // Parse the documentDDO out parms in the PSpParmICM       
      parseOutput (parmICM, ddo, callStmt, txMgr, tempParts, partStruct, 6); 
    } finally {
          // The vectors are emptied whether or not the call succeeds, so createDocItem's store
          // starts from empty collections.
          tempParts.clear();
          tempAttrs.clear();
          changedDdos.clear();
          children.clear();
      // A failure while closing is swallowed so that it cannot replace the exception from the call
      // itself.
      try {
        if (callStmt != null)
          callStmt.close();
      } catch (Exception ignore) {

      }
    }
  }
  
  /**
   * Create call: repeats the same parameter layout with command value 7, after the part content
   * has been stored.
   */
  private void createDocItem( 
    DKDDO ddo,
    PTxManagerICM txMgr,
    int t, 
    PCreateDocPartInStructICM partStruct,
    Vector children,
    Vector tempParts,
    Vector tempAttrs,
    Vector changedDdos)
    throws DKException, Exception 
  {
    CallableStatement callStmt = null;

    try {
      // Initialize callableStatement
      callStmt            = lsUtil.prepareCallableStatement(CREATEDOCSTATEMENT, txMgr);
      PSpParmICM parmICM  = new PSpParmICM(callStmt, icmHandle, true);

      // Load document and part parameters
      partStruct.store(parmICM, ddo, t, true, children, tempParts, tempAttrs, changedDdos, 7);  

      // Set lob parameters for output parms
      parmICM.setLobParametersForOutput(12);

      //Execute the CallableStatement
      executeCallableStatement (parmICM);

      // Parse return parameters
      checkReturnCode(parmICM, ddo,  callStmt);
      parseOutput (parmICM, ddo, callStmt, txMgr, tempParts, partStruct, 7); 
      partStruct.clear();
    } catch (Exception exp) {
         logger.error("PCreateDocICM::createDocItem(): "+ exp.toString());
      throw exp;
    } finally {
      if (callStmt != null) {
        callStmt.close();
      }
      // Runs even on failure, so attribute vectors set on the parts for this call never leak into
      // a later operation.
      lsUtil.clearAttrsVectorInParts(ddo); 
    }
  }

  /**
   * This method adds the ICM specific folder relationships of the DDO
   * and is invoked only if the DDO being created is set up like an
   * ICMFOLDER.
   *
   * @param ddo DKDDO object being create()'ed
   *
   * @exception com.ibm.mm.sdk.common.DKUsageError
   * @exception com.ibm.mm.sdk.common.DKException
   * @exception java.lang.Exception
   */
  private void createICMFolderRelationships(DKDDO ddo)
    throws DKUsageError, DKException, Exception 
  {
    if (logger.isEnabled_trace_entry_exit())   
          logger.trace_entry_exit(dsICM + " + PCreateDocICM::createICMFolderRelationships"); 

    if (logger.isEnabled_trace()) {
      trcBuf.append("--DDO : " ).append(ddo.toString());
      // trcBuf is an instance field reused by several methods, so it is emptied after each log.
      logger.trace (trcBuf.toString() );
      trcBuf.setLength(0);      
    }

    if (dsICM.isSetupLikeICMFolder(ddo))
    {
      // Add document-folder relationships
      linkCRUD.createAddedICMFolderRelationships(ddo);
    }

    if (logger.isEnabled_trace_entry_exit())   
          logger.trace_entry_exit(dsICM + "  - PCreateDocICM::createICMFolderRelationships"); 
  }


  /**
   * This method will unload the PSpParmICM to get the return code from the 
   * server. If there is an error it will throw the exception back to the 
   * client, else it will extract the lob parameters and update the
   * transaction info and token.
   *
   * @param parm parameters of this operation
   * @param ddo object meta data
   * @param callStmt callable statement for this operation
   *
   * @exception com.ibm.mm.sdk.common.DKUsageError
   * @exception com.ibm.mm.sdk.common.DKException
   * @exception java.lang.Exception
   */
  private void checkReturnCode(
    PSpParmICM parm,
    DKDDO ddo, 
    CallableStatement callStmt)
    throws DKUsageError, DKException, Exception 
  {    
    if (logger.isEnabled_trace_entry_exit())   
          logger.trace_entry_exit(dsICM + " + PCreateDocICM::parseReturnParameters"); 

    // Must run before returnCode() and the other code getters are read.
    parm.setReturnCodes();
    // Any nonzero code is logged and thrown. LOB output and the transaction info and token are
    // read only when the code is zero.
    if (parm.returnCode() != 0) {
      if (logger.isEnabled_error()) {          
              trcBuf.append(" Return Code     = ").append(parm.returnCode()).toString();
        trcBuf.append(" Reason Code     = ").append(parm.reasonCode()).toString();
        trcBuf.append(" Ext Return Code = ").append(parm.extReturnCode()).toString();
        trcBuf.append(" Ext Reason Code = ").append(parm.extReasonCode()).toString();
              logger.error(trcBuf.toString()); 
              trcBuf.setLength(0);        
      }
      throwException(parm.returnCode(), parm.reasonCode(), parm.extReturnCode(), parm.extReasonCode());
    }
    parm.extractLobParameters();

    // Set the tx info and tx token
    String txInfo = callStmt.getString(16);
    txMgr.setTxInfo(txInfo);    
    String txToken = callStmt.getString(17);
    txMgr.setTxToken(txToken);

    if (logger.isEnabled_trace_entry_exit())   
          logger.trace_entry_exit(dsICM + "  - PCreateDocICM::parseReturnParameters"); 
  
  }
}
