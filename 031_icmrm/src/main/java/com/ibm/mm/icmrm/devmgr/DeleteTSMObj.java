/*
 * Deletes one backup object from the storage server through the handle, API and cached query
 * responses held by a TSMManager, then lowers the file space's occupancy by one. deleteObj checks
 * that the object and file space exist, binds a management class, opens a transaction, deletes the
 * backup copy and commits or aborts. Each step runs only if the one before it returned rc 0. A
 * missing object returns true, and any failed call is logged through the message resources.
 */
package com.ibm.mm.icmrm.devmgr;

import com.ibm.mm.icmrm.resources.RMResources;
import com.ibm.mm.icmrm.tivoli.DMAeJAdsmApi;
import com.ibm.mm.icmrm.tivoli.DMAeJAdsm_delBack;
import com.ibm.mm.icmrm.tivoli.DMAeJAdsm_dsmFSAttr;
import com.ibm.mm.icmrm.tivoli.DMAeJAdsm_dsmFSUpd;
import com.ibm.mm.icmrm.tivoli.DMAeJAdsm_dsmObjName;
import com.ibm.mm.icmrm.tivoli.DMAeJAdsm_dsmReason;
import com.ibm.mm.icmrm.tivoli.DMAeJAdsm_mcBindKey;
import com.ibm.mm.icmrm.tivoli.DMAeJAdsm_qryRespBackupData;
import com.ibm.mm.icmrm.tivoli.DMAeJAdsm_qryRespFSData;
import com.ibm.mm.icmrm.util.ICMRMCategory;
import com.ibm.mm.icmrm.util.RMMsgUtil;

import java.util.Vector;

import org.apache.log4j.Category;

class DeleteTSMObj
{
  static final String copyright="Licensed Materials-Property of IBM \nIBM Content Manager for Multiplatforms V8.1  (program number 5724-B19) \n(c ) Copyright IBM Corp. 1994, 2002. All Rights Reserved. \nUS Government Users Restricted Rights - \nUse, duplication or disclosure restricted by GSA ADP Schedule \nContract with IBM Corporation\n";
  private static final ICMRMCategory log =   (ICMRMCategory) ICMRMCategory.getInstance(DeleteTSMObj.class.getName());
  private int dsmHandle = 0;
  private TSMManager tsmMgr = null;
  private DMAeJAdsmApi tsmApi = null;
  private DMAeJAdsm_qryRespFSData _qryRespFSData = null;
  private DMAeJAdsm_dsmFSAttr fsAttr = null;
  private DMAeJAdsm_qryRespBackupData _qryRespBackupData = null;
  private RMResources logResources = null;

  /**
   * The handle is copied as an int when the object is built, so a handle the manager gets later is
   * not seen here.
   */
  public DeleteTSMObj(TSMManager tsmmgr)
  {
    tsmMgr = tsmmgr;
    dsmHandle = tsmMgr.getDsmHandle();
    tsmApi = tsmMgr.getDMAeJAdsmApi();
    logResources = tsmMgr.getLogResources();
    fsAttr = tsmMgr.getFsAttr();
  }

  public boolean deleteObj(String fs, String hlo, String llo)
  {
    short rc;
    final byte DSM_JB_D_ONE_PART = 1;

    String delDesc = "Backup Desc";
    // A missing object or file space counts as already deleted, so true is returned without any
    // server call.
    if (!tsmMgr.isObjExist(fs, hlo,llo) || !tsmMgr.isFSExist(fs))
    {
    ((Category) log). debug("deleteObj() : Obj NOT exist");
   
    return true; // return true to caller; 
    }

    DMAeJAdsm_dsmObjName dsmObjName = new DMAeJAdsm_dsmObjName(DSM_JB_D_ONE_PART,
                                                               fs, hlo,llo);
    final short objType = 2;
    DMAeJAdsm_mcBindKey sbk = new DMAeJAdsm_mcBindKey();
    rc   = tsmApi.dsmBindMC(dsmHandle, dsmObjName, objType, sbk);
    if (rc != 0)
    {
      ((Category) log).error(RMMsgUtil.getMsg(logResources, "TSM_DSMBINDMC_FAIL", Short.toString(rc)));
      return false; // return false to caller
    }
    else
      ((Category) log).debug("deleteObj : SUCCESS in dsmBindMC, rc= " + rc);

    // Binding opens no transaction, so a failure here can return at once.
    rc = tsmApi.dsmBeginTxn(dsmHandle);
    if (rc != 0)
    {
      ((Category) log).error(RMMsgUtil.getMsg(logResources, "TSM_DSMBEGINTXN_FAIL", Short.toString(rc)));
      return false; // return false to caller
    }
    else
      ((Category) log).debug("deleteObj : SUCCESS in dsmBeginTxn, rc= " + rc);

   int copygroup = 0;
   // The copy group comes from the manager's cached backup query response, which must not be null
   // here or this line throws a NullPointerException.
   _qryRespBackupData = tsmMgr.getQryRespBackupData();
   copygroup = _qryRespBackupData.get_copyGroup();
    DMAeJAdsm_delBack delBack = new DMAeJAdsm_delBack(dsmObjName, copygroup);
    rc = tsmApi.dsmDeleteObj( dsmHandle,  (short) 1,   delBack);
    DMAeJAdsm_dsmReason theReason = new DMAeJAdsm_dsmReason();
    final byte DSM_VOTE_COMMIT = 1;
    final byte DSM_VOTE_ABORT  = 2;
    if (rc != 0)
    {
      ((Category) log).error(RMMsgUtil.getMsg(logResources, "TSM_DSMDELETEOBJ_FAIL", Short.toString(rc)));
      // The open transaction is ended with an abort vote. If that also fails, the failure is only
      // logged, and false is returned either way.
      rc = tsmApi.dsmEndTxn(dsmHandle, DSM_VOTE_ABORT, theReason);
      if (rc != 0)
      {
          Vector v = new Vector();
          v.addElement(Short.toString(rc));
          v.addElement(Short.toString(theReason.getReason()));
          ((Category) log).error(RMMsgUtil.getMsg(logResources, "TSM_DSMENDTXN_FAIL", v));
          v = null;
      }
      
      return false; // return false to caller
    }
    else
    {
      ((Category) log).debug("deleteObj : Success in dsmDeleteObj() returned with rc="+rc);
    } 
    // rc and the reason filled in by dsmEndTxn are both logged on failure.
    rc = tsmApi.dsmEndTxn(dsmHandle, DSM_VOTE_COMMIT, theReason);
    if (rc != 0)
    {
      Vector v = new Vector();
      v.addElement(Short.toString(rc));
      v.addElement(Short.toString(theReason.getReason()));
      ((Category) log).error(RMMsgUtil.getMsg(logResources, "TSM_DSMENDTXN_FAIL", v));

     if (theReason.getReason() == 4)
     {
      ((Category) log).debug("DeleteTSMObj : Active object does not exist"); 
     }
     v = null;
    }
    else
    {
      ((Category) log).debug("deleteObj : SUCCESS in dsmEndTxn() returned with rc= " + rc +
                           ", reason= " + theReason.getReason());

      int updateFlags = 0;
      // Only the occupancy flag is set, so dsmUpdateFS changes occupancy alone.
      final int DSMUPD_OCCUPANCY = 0x0000020;
      updateFlags += DSMUPD_OCCUPANCY;
    
      // one object less in the file space
      _qryRespFSData = tsmMgr.getQryRespFSData();
      // The count comes from the cached file-space response and is not re-queried. For example, a
      // cached 10 is written back as 9, and a second delete using the same cached response also
      // writes 9.
      long occupancy = _qryRespFSData.get_occupancy() - 1;
      ((Category) log).debug("fs= " + fs + ", occupancy= " + occupancy);
      DMAeJAdsm_dsmFSUpd dsmFSUpd = new DMAeJAdsm_dsmFSUpd(fs, occupancy,0, fsAttr);

      rc = tsmApi.dsmUpdateFS(dsmHandle, fs, dsmFSUpd,updateFlags);

      if (rc != 0)
      {
        Vector v = new Vector();
        v.addElement(fs);
        v.addElement(Short.toString(rc));
     
        ((Category) log).error(RMMsgUtil.getMsg(logResources, "TSM_DSMUPDATEFS_FAIL", v));
        v = null;
      }
    }

    // rc holds the last call's result. A failed commit gives false. After a commit, an occupancy
    // update failure also gives false, though the object is already deleted.
    return (rc == 0);
  }

}
