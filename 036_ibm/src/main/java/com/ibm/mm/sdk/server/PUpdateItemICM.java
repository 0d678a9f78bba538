package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKConstant;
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

public class PUpdateItemICM extends dkAbstractItemCRUDICM
{

  private dkLog logger =
    new PLogAccessorICM(dsICM,
                        PUpdateItemICM.class.getName()).getLogger();
  /**
   * One buffer is shared by every trace block in this class. Each block clears it after logging,
   * so the next message starts empty.
   */
  private StringBuffer trcBuf = new StringBuffer();

  private PLSUtilICM lsUtil;
  private String ls = DKConstant.DK_CM_LINE_SEPARATOR;
  private java.util.Vector vAddedDDOs=null;
  private Vector vDeletedPids = null;
  private Vector vUpdatedDDOs = null;
  private java.util.Vector vChildColl=null;

  private static final String copyright =
    "\n\nLicensed Materials - Property of Example Corp\n"+
"Example Corp DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
"(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n" +
"US Government Users Restricted Rights - Use, duplication or\n" +
"disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

  protected final static short LIBRARYID = 1;

  //Constants for Callable Statment parameter count
  //These numbers correspond to the parameter counts as defined
  //in ICMUPDATEITEMS stored procedure.
  private static final int CS_LIBRARYID_PH=10;
  /**
   * Positions of parameters in the ICMUPDATEITEMS call. CS_TXID_PH is read back as an output and
   * CS_CLOB_PH is registered for LOB output.
   */
  private static final int CS_NOOFITEMS_PH=11;
  private static final int CS_CLOB_PH=12;
  private static final int CS_BLOB_PH=13;
  private static final int CS_ITEMREQNUM_PH=14;
  private static final int CS_TXFLAG_PH=15;
  private static final int CS_TXID_PH=16;
  private static final int CS_TXTOKEN_PH=17;

  //Cosntant that identifies whether the SP should check in the item.
  private static final short CHECK_IN_ITEM=1;
  private static final short DONT_CHECK_IN_ITEM=0;

  //constant to identify version control bits setting
  private static final int USER_SPECIFIED_VERSION_CONTROL=2;


  /**
   * constructor for this class
   * @param   ds the ICM datastore this object belongs to
   * @param   txm the transaction manager used for this operation
   * @exception DKUsageError
   * @exception DKException
   * @exception Exception
   */
  public PUpdateItemICM(dkDatastore ds, PTxManagerICM txm) throws
    DKUsageError, DKException, Exception
  {
    super(ds, txm);
    // Replaces the logger from the field initializer with one built from the datastore passed in.
    logger = new PLogAccessorICM(ds,
                  PUpdateItemICM.class.getName()).getLogger();
    if (logger.isEnabled_trace_entry_exit())
      logger.trace_entry_exit(" + PUpdateItemICM::constructor");
    lsUtil = new PLSUtilICM((DKDatastoreICM)ds);
    if (logger.isEnabled_trace()) {
      trcBuf.append("   dsICM : ").append(ds).append(ls);
      trcBuf.append("   txMgr : ").append(txm).append(ls);
      trcBuf.append("   lsUtil: ").append(lsUtil).append(ls);
      logger.trace(trcBuf.toString());
      trcBuf.setLength(0);
    }
    if (logger.isEnabled_trace_entry_exit())
      logger.trace_entry_exit(" - PUpdateItemICM::constructor");
  }

  //method to prepare the parms for Update Item SP
  /**
   * This method  initializes the PSpParmICM object and
   * populates it with input parameters to ICMUPDATEITEMS
   * stored procedure. Sets the LOB parameters and registers
   * the output parameters
   *
   *
   * @param ddo   The DKDDO object that needs to be updated
   * @param cs    The CallableStatement object
   * @param checkInOption Flag indicating whether to check in this item or not
   * @param versioningOption The option indicating which part/s of the document have to be versioned.
   *
   * @exception DKUsageError
   * @exception DKException
   * @exception Exception
   * @return PSpParmICM object
   */
  private PSpParmICM prepareSPParms(DKDDO ddo, CallableStatement cs,  
                                    short checkInOption, 
                                    int versioningOption,
                                    Vector vAddedDDOs,
                                    Vector vUpdatedDDOs,
                                    Vector vChildColl,
                                    Vector vDeletedPids)
    throws DKException, Exception
  {
    if (logger.isEnabled_trace_entry_exit()) logger.trace_entry_exit("");
    if (logger.isEnabled_trace()){
      trcBuf.append(" PUpdateItemICM::prepareSPParms");
      trcBuf.append(" DDO    : ").append(ddo).append(ls);
      trcBuf.append(" option : ").append(versioningOption).append(ls);
      logger.trace(trcBuf.toString());
      trcBuf.setLength(0);
    }
    
    // The statement from prepareCallableStatement is wrapped here. Input parameters are set by
    // store and the output LOB is registered below.
    PSpParmICM sp = new PSpParmICM(cs, icmHandle, true);

    //create the instruct object to prepare the lobdata
    PUpdateItemInStructICM lobData =
      new PUpdateItemInStructICM(dsICM, lsUtil);

    if (logger.isEnabled_trace()){
      trcBuf.append("PUpdateItemICM::prepareSPParms ").append(ls);
      trcBuf.append("Calling PUdateItemInStructICM.store()").append(ls);
      logger.trace(trcBuf.toString());
      trcBuf.setLength(0);
    }

    // store fills the four vectors with the child changes of the DDO. ddoAttributesChanged reads
    // their sizes afterwards, so the parameters must be prepared before that check.
    lobData.store(sp, ddo, versioningOption,false, 
                            vChildColl,vAddedDDOs,
                            vUpdatedDDOs, vDeletedPids,
                            5);

    //  register the output parameter
    sp.setLobParametersForOutput(CS_CLOB_PH);
    if (logger.isEnabled_trace_entry_exit()) logger.trace_entry_exit(" - PUpdateItemICM::prepareSPParms");
    return sp;

  }


  /**
   * This method determines if any changes in the DDO are
   * to be persisted to the database. If nothing has changed then
   * the caller checks in the object if the CHECKIN flag is set.
   *
   *
   * @param vAddedDDOs    Vector containing the DDOs of the added children
   * @param vUpdatedDDOs  Vector containing the DDOs of the updated children
   * @param vDeletedPids  Vector containing the Pids of the deleted children
   * @param vChildColl    Vector containing the DDOs of the updated collections
   * @param ddo           The parent DDO
   * @exception DKUsageError
   * @return TRUE if some attribute has be updated
   */
  private boolean ddoAttributesChanged(Vector vAddedDDOs,
                                       Vector vUpdatedDDOs,
                                       Vector vDeletedPids,
                                       Vector vChildColl,
                                       DKDDO  ddo) throws DKUsageError
  {
     if (logger.isEnabled_trace_entry_exit()) logger.trace_entry_exit("PUpdateItemICM::ddoAttributesChanged ");
     // Semantic type and ACL code are the only DDO properties checked here. Other property changes
     // alone do not make the stored procedure run.
     boolean tovc = lsUtil.isDDOPropertyChanged(ddo, "semantic-type");
     boolean acl  = lsUtil.isDDOPropertyChanged(ddo, "SYSROOTATTRS.ACLCODE");
     // vChildColl is passed in but does not affect the result.
     boolean ret = (vAddedDDOs.size()>0)||
                   (vUpdatedDDOs.size()>0)||
                   (vDeletedPids.size()>0)||
                   tovc ||
                   acl;
     if (logger.isEnabled_trace()) {
        trcBuf.append("DDO attributes changed? " );
        trcBuf.append(ret).append(ls);
        trcBuf.append("Semantic type changed : " );
        trcBuf.append(tovc).append(ls);
        trcBuf.append("Aclcode changed "      );
        trcBuf.append(acl).append(ls);

        trcBuf.append(" #  children added : ");
        trcBuf.append(vAddedDDOs.size()).append(ls);
        trcBuf.append(" # children updated : ");
        trcBuf.append(vUpdatedDDOs.size()).append(ls);
        trcBuf.append(" # children deleted :");
        trcBuf.append(vDeletedPids.size());
        logger.trace(trcBuf.toString());
        trcBuf.setLength(0);
     }
     if (logger.isEnabled_trace_entry_exit()) logger.trace_entry_exit("PUpdateItemICM::ddoAttributesChanged ");
     return ret;
  }
  
  /**
   * method to update the item
   * @param ddo the ddo to be updated in the library server
   * @param versioningOption whether to do version control or not
   * @exception Exception
   */
  public void updateItem(dkDataObject ddo, int versioningOption) throws Exception
  {
    if (logger.isEnabled_trace_entry_exit())
      logger.trace_entry_exit(dsICM + " + PUpdateItemICM::updateItem");
    boolean spCalled = false;
    
    CallableStatement cs = null;

    // The vectors are created on the first call only and then reused. clearVectors in the finally
    // block leaves them empty for the next call.
    if (vAddedDDOs == null)
      vAddedDDOs = new java.util.Vector();
    if (vUpdatedDDOs == null)
      vUpdatedDDOs = new java.util.Vector();
    if (vChildColl == null)
      vChildColl = new java.util.Vector();
    if (vDeletedPids == null)
      vDeletedPids = new java.util.Vector();
      
	//Always check IN its checked out
	short checkInFlag = CHECK_IN_ITEM;

    // These lookups run before the try block. If they throw, no transaction has started and the
    // failure cleanup exit is not called.
    DKItemExitsICM exits = PUtilCRUDICM.getItemExits(dsICM);
    DKExitPropertiesICM exitProperties = PUtilCRUDICM.getItemExitProperties(dsICM);

    try
    {
      //start the transaction if this call is not done within a transaction
      super.startImplicitTransaction();

      // exitOpContinueExits
      PCommonExitEngineICM.exitOpContinueExits((DKDDO)ddo, (short) 0,
                    exits, exitProperties, logger);

      // exitOpPreUpdateMeta
      PCommonExitEngineICM.exitOpPreUpdateMeta((DKDDO)ddo, (short) 0,
                    exits, exitProperties, logger);

      //prepare the call
       cs = lsUtil.prepareCallableStatement("ICMUPDATEITEMS", txMgr);
       //initialize the SP PArms
       PSpParmICM spParms = prepareSPParms((DKDDO) ddo, cs, checkInFlag,
                                            versioningOption,
                                            vAddedDDOs,
                                            vUpdatedDDOs,
                                            vChildColl,
                                            vDeletedPids);

	
        // The stored procedure runs only when children were added, updated or deleted, or when the
        // semantic type or ACL code changed. Otherwise only the folder and link steps below write
        // anything.
        if(ddoAttributesChanged(vAddedDDOs,
                                vUpdatedDDOs,
                                vDeletedPids,
                                vChildColl, 
                                (DKDDO)ddo)) {
           executeCallableStatement(spParms);
           // parse the return codes
           parseReturnParameters(spParms, cs, (DKDDO) ddo, vAddedDDOs, vUpdatedDDOs);
           spCalled=true;
        }
 
      //Handle ICMFolder relationships
      lsUtil.updateICMFolderRelationships((DKDDO)ddo, versioningOption, this.linkCRUD);

      //Handle Link relationships.
      lsUtil.updateLinks( (DKDDO)ddo, versioningOption, this.linkCRUD);

      //check if attributes have been updated.
      if (!spCalled) {
        //if current user did not want to check it back in
        //item will be checked out.
        if ((versioningOption&0x2000)>0) {
            if (logger.isEnabled_trace()){
                trcBuf.append("PUpdateItemICM::updateItem").append(ls);
                trcBuf.append("SP was not called. No attributes changed");
                trcBuf.append("Checking In item");
                logger.trace(trcBuf.toString());
                trcBuf.setLength(0);
            }
            // Reached only when the stored procedure was not run and bit 0x2000 of
            // versioningOption is set. When the stored procedure runs, this method makes no
            // separate checkIn call.
            dsICM.checkIn((DKDDO)ddo);
        }
      }

      //end the transaction
      super.commitImplicitTransaction();

      vChildCollection = vChildColl; // save the vChildColl to vChildCollection
      // Change tracking is reset only after the commit succeeds. On failure the flags stay set, so
      // a retry sends the same changes again.
      clearAndSetChildCollectionTracking(true); // reset the child collection tracking map
      resetDataChangedFieldInUpdatedDDOs(vUpdatedDDOs);
      ((DKDDO)ddo).resetDataChanged();
      ((DKDDO)ddo).resetPropertyChanged();

      // exitOpPostUpdateMeta
      PCommonExitEngineICM.exitOpPostUpdateMeta((DKDDO)ddo, (short) 0,
                           exits, exitProperties, logger);
    }
    catch (Exception e)
    {
      // Rolls back before the failure cleanup exit and then rethrows the original exception
      // unchanged.
      super.rollbackImplicitTransaction();

      // exitOpFailureCleanup
      PCommonExitEngineICM.exitOpFailureCleanup((DKDDO)ddo, (short) 0,
                             exits, exitProperties, logger);
      throw e;
    }
    finally
    {
      // The vectors are instance fields reused across calls. Emptying them on both success and
      // failure keeps stale entries from making the next ddoAttributesChanged return true.
      clearVectors();    
      try {
       // cs is still null if a step before prepareCallableStatement threw. The resulting exception
       // is swallowed here, as is any failure while closing.
       cs.close();
      }
      catch (Exception exp) {}
      if (logger.isEnabled_trace_entry_exit())
      {
        logger.trace_entry_exit(new StringBuffer().append(dsICM).append(" - PUpdateItemICM::updateItem").
                                toString());
      }
    }
  }

  /**
   * Assumes updateItem has already created all four vectors.
   */
  private void clearVectors() {
    vAddedDDOs.clear();
    vUpdatedDDOs.clear();
    vDeletedPids.clear();
    vChildColl.clear();

  }
  
  /**
   *  This method retrieves the PID and stores it in the
   *  DKDDO
   *
   *
   * @param sp The Stored procedure invocation object
   * @param cs The CallableStatement object containing the txid
   * @param ddo The DKDDO object
   * @param vAddedDDOs  Vector containing the DDOs of the added children to the doc
   * @param vUpdatedDDOs  Vector containing the DDOs of the updated children to the doc
   * @exception DKUsageError
   * @exception DKException
   * @exception Exception
   */
  private void parseReturnParameters(PSpParmICM sp, CallableStatement cs, DKDDO ddo, Vector vAddedDDOs, Vector vUpdatedDDOs)
    throws DKUsageError, DKException, Exception
  {
    if (logger.isEnabled_trace_entry_exit()) logger.trace_entry_exit(" + PUpdateItemICM::parseReturnParameters");

    //get the return codes
    sp.setReturnCodes();

    //check if the update was successful
    if (sp.returnCode()!=0) {
      // A nonzero return code is logged as four codes and passed to throwException before any
      // output parameter is read.
      logger.error(new StringBuffer().append(" Return Code     = ").append(sp.returnCode()).toString());
      logger.error(new StringBuffer().append(" Reason Code     = ").append(sp.reasonCode()).toString());
      logger.error(new StringBuffer().append(" Ext Return Code = ").append(sp.extReturnCode()).toString());
      logger.error(new StringBuffer().append(" Ext Reason Code = ").append(sp.extReasonCode()).toString());
      throwException(sp.returnCode(), sp.reasonCode(), sp.extReturnCode(), sp.extReasonCode());
    }
    sp.extractLobParameters();

    //Extract TxID from callable statement
    String txId = cs.getString(CS_TXID_PH);

    if (logger.isEnabled_trace()){
      trcBuf.append("PUpdateItemICM::parseReturnParameters").append(ls);
      trcBuf.append("TxId :").append(txId);
      logger.trace(trcBuf.toString());
      trcBuf.setLength(0);
    }

    //update the transaction manager with the txid
    txMgr.setTxInfo(txId);

    //get the generated pids and update them in the ddo
    DKPidICM pid = lsUtil.extractPid(sp);

    if (logger.isEnabled_trace()){
      trcBuf.append("PUpdateItemICM::parseReturnParameters").append(ls);
      trcBuf.append("Pid extracted : ").append(pid.pidString());
      logger.trace(trcBuf.toString());
      trcBuf.setLength(0);
    }

    //update the ddo
    lsUtil.setPidInDDO(ddo, pid, 5);

    //update the ddo with refresh fields
    lsUtil.extractCommonItemStruct(ddo, sp, vAddedDDOs, 5);

    if (logger.isEnabled_trace_entry_exit())
      logger.trace_entry_exit(" - PUpdateItemICM::parseReturnParameters");
  }

    /**
    * This method compares the new pid with the older one and figures
    * out if the new pid's version is higher than the old one.
    * @param oldpid  - existing pid of the item.
    * @param versionId - Version id of the new item.
    * @return boolean
    */
    private boolean versionIdChanged(DKPidICM oldpid, Short versionId) {
      if (logger.isEnabled_trace_entry_exit())
        logger.trace_entry_exit(" + PUpdateItemICM::versionIdChanged");
      
      if (logger.isEnabled_trace()) {
        trcBuf.append("PUpdateItemICM::versionIdChanged").append(ls);
        trcBuf.append(" pid : ").append(oldpid).append(ls);
        trcBuf.append(" versionId : ").append(versionId);
        logger.trace(trcBuf.toString());
        trcBuf.setLength(0);
      }

      Short  oldVersionId = new Short(oldpid.getVersionNumber());
      // True only when the new version is strictly greater. For example, old 3 and new 4 give
      // true, while old 3 and new 3 give false.
      boolean versionChanged = versionId.compareTo(oldVersionId)>0;


      if (logger.isEnabled_trace()) {
        if (versionChanged)
          trcBuf.append("Version Id Changed");
        else
          trcBuf.append("Version Id did not change.");
        trcBuf.append("Old version id :").append(versionId).append(ls);
        trcBuf.append("New version Id : ").append(oldVersionId).append(ls);
        logger.trace(trcBuf.toString());
        trcBuf.setLength(0);
      }
      if (logger.isEnabled_trace_entry_exit())
        logger.trace_entry_exit(" - PUpdateItemICM::versionIdChanged");
      return  versionChanged;

    }

  /**
   * Called only after the commit succeeds. It clears both the data and property change flags of
   * each updated child.
   */
  private void resetDataChangedFieldInUpdatedDDOs(Vector vUpdatedDDOs) throws DKUsageError {
      // Reset the datachanged field for all the updated cildren
      if (logger.isEnabled_trace_entry_exit()) logger.trace_entry_exit(" + PUpdateItemICM::resetDataChangedFieldInUpdatedDDOs");
	  DKDDO temp = null;
      for (int i=0;i<vUpdatedDDOs.size();i++) {
          // Every element must be a DKDDO, or the cast throws ClassCastException.
          temp = (DKDDO)vUpdatedDDOs.get(i);
          temp.resetDataChanged();
          temp.resetPropertyChanged();
      }
      if (logger.isEnabled_trace_entry_exit()) logger.trace_entry_exit(" - PUpdateItemICM::resetDataChangedFieldInUpdatedDDOs");
  }

}
