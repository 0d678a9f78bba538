/*
 * Runs a TSM management-class query on an already initialized handle and collects the returned
 * class names. The constructor stores the handle, query buffer and data block, then runs query at
 * once, so isFound and getMC report that first run. query pages through results with
 * dsmGetNextQObj and ends any query it began.
 */
package com.ibm.mm.icmrm.devmgr;

import com.ibm.mm.icmrm.tivoli.DMAeJAdsmApi;
import com.ibm.mm.icmrm.tivoli.DMAeJAdsmRc;
import com.ibm.mm.icmrm.tivoli.DMAeJAdsm_DataBlk;
import com.ibm.mm.icmrm.tivoli.DMAeJAdsm_dsmQueryBuff;
import com.ibm.mm.icmrm.tivoli.DMAeJAdsm_qryRespMCData;
import com.ibm.mm.icmrm.util.ICMRMCategory;

import java.util.Vector;

/**
 * QueryTSM class, it does a tsm specific management query
 * and collects the management class (MC) names.
 */

public class QueryTSM
{
  static final String copyright =
  "Licensed Materials-Property of Example Vendor \n" +
  "Example Vendor Content Manager for Multiplatforms V8.1  (program number 5724-B19) \n" +
  "(c ) Copyright Example Vendor 1994, 2002. All Rights Reserved. \n" +
  "US Government Users Restricted Rights - \n" +
  "Use, duplication or disclosure restricted by GSA ADP Schedule \n" +
  "Contract with Example Vendor\n";

  private static final ICMRMCategory log = (ICMRMCategory) ICMRMCategory.getInstance(QueryTSM.class.getName());
  private int myDsmHandle=0;

  private DMAeJAdsm_dsmQueryBuff dsmQueryBuffer = null;
  private DMAeJAdsm_DataBlk _dataBlk = null;
  /**
   * Holds the result of the constructor's query run; calling query again adds to mcVector but
   * leaves this unchanged.
   */
  private boolean found = false;
  private Vector mcVector = null;
  private DMAeJAdsm_qryRespMCData mcData = null;

  public QueryTSM(int dsmHandle, DMAeJAdsm_dsmQueryBuff qBuffer, DMAeJAdsm_DataBlk dBlk)
  {
    myDsmHandle = dsmHandle;
    dsmQueryBuffer = qBuffer;
    _dataBlk = dBlk;
    mcVector = new Vector();
    found = query();
  }

/**
 * This method will query the api to get me the mc name  
 *
 */

  public boolean query()
  {
    String mc = "";
    short rc = 0;
    byte qType = dsmQueryBuffer.get_queryType();
    rc = new DMAeJAdsmApi().dsmBeginQuery(myDsmHandle, qType,dsmQueryBuffer);
    // A query that never began returns false without calling dsmEndQuery.
    if ( rc != DMAeJAdsmRc.DSM_RC_OK )
    {
      return false;
    }

    boolean isDone = false;
    while(!isDone)
    {
      rc = new DMAeJAdsmApi().dsmGetNextQObj(myDsmHandle, _dataBlk);
      if ((rc == DMAeJAdsmRc.DSM_RC_MORE_DATA || rc == DMAeJAdsmRc.DSM_RC_FINISHED)
          && _dataBlk.get_numBytes() > 0)
      {
        // A FINISHED response stops the loop without adding its data; only MORE_DATA responses add
        // names.
        if (rc == DMAeJAdsmRc.DSM_RC_FINISHED)
          isDone = true;
        else
        {
          mcData = _dataBlk.get_respMCDataObj();
          if (mcData != null && mcData.get_mcName() != null) {
	          mc = mcData.get_mcName();
	          mcVector.add(mc);
	        }
	      }
      }
      else
        isDone = true;
    }
    // FINISHED counts as success; any other code that ended the loop, including MORE_DATA with an
    // empty block, makes the method return false.
    if ( rc == DMAeJAdsmRc.DSM_RC_FINISHED ) 
      rc = DMAeJAdsmRc.DSM_RC_OK;
    short rc2 = new DMAeJAdsmApi().dsmEndQuery(myDsmHandle);
    // An end-query error is kept only when the loop succeeded, so the first failure decides the
    // result.
    if(rc2 != DMAeJAdsmRc.DSM_RC_OK && rc ==DMAeJAdsmRc.DSM_RC_OK) rc =rc2;

    if (rc != DMAeJAdsmRc.DSM_RC_OK)
      return false;
    else 
      return true;
  }

  public boolean isFound() 
  {
    return found;
  }

/**
 * This method will return all the mc names  
 */

  public Vector getMC()
  {
    String s = "";

    if(!found)
    {
      log.debug("QueryTSM.getMC(): cannot find any mc");
      // A failed query gives null rather than an empty vector; on success the field itself is
      // returned, so caller changes affect this object.
      return null;
    }
    else
    {
      for (int i=0;i<mcVector.size() ; i++)
      {
        s = s+ (String)mcVector.get(i) + ", ";
      }
      log.debug("QueryTSM.getMC():mc= " + s);
      return(mcVector);
    }
  }
}
