/*
 * Provides the client-side implementation of the workflow and work-basket service interface with
 * no behaviour of its own. It holds no state, every void method returns without doing anything,
 * and every query answers with a fixed value: "" for identifiers and names, 0 for priorities and
 * types, and null for collections, baskets and info objects. No method throws despite the declared
 * exceptions, so callers get these defaults instead of errors.
 */
package com.ibm.mm.sdk.client;

import com.ibm.mm.sdk.common.DKConstantDL;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageIdDL;
import com.ibm.mm.sdk.common.DKWorkBasketDL;
import com.ibm.mm.sdk.common.DKWorkFlowServiceDL;
import com.ibm.mm.sdk.common.DKWorkManagementInfoDL;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.internal.PIndexListWFSDL;
import com.ibm.mm.sdk.internal.PWorkFlowServiceExtDL;

public class PClientWorkFlowServiceImpDL implements PWorkFlowServiceExtDL,
    DKConstantDL, DKMessageIdDL {
  public String getName() throws Exception {
    return ("");
  }

  /**
   * The name is not stored, so getName still returns "" after this call.
   */
  public void setName(String wfsName) throws Exception {
  }

  /**
   * Returns without effect; no workflow is started and nothing signals that to the caller.
   */
  public void startWorkFlowItem(String workItemId, String workFlowId,
      String processInstanceName, boolean isPersistent, int priority)
      throws DKException, Exception {
  }

  public void changeWorkFlowItem(String workItemId, String workFlowId)
      throws DKException, Exception {
  }

  public void removeWorkFlowItem(String workItemId) throws DKException,
      Exception {
  }

  public void completeWorkFlowItem(String workItemId) throws DKException,
      Exception {
  }

  public void routeWipItem(String wipId, String destWB, boolean bDispatch,
      int priority) throws DKException, Exception {
  }

  /**
   * An empty string comes back whatever wfId is given, never null.
   */
  public String getNextWorkBasketID(String wfId) throws DKException, Exception {
    return "";
  }

  /**
   * Returns null, not an empty basket, so callers must check before dereferencing.
   */
  public DKWorkBasketDL getNextWorkBasket(DKWorkFlowServiceDL wfs,
      String workFlowId) throws DKException, Exception {
    return null;
  }

  public int getWorkBasketItemPriority(String wbId) throws DKException,
      Exception {
    return 0;
  }

  public void setWorkBasketItemPriority(String wbId, int priority)
      throws DKException, Exception {
  }

  /**
   * Both listing methods return null rather than an empty collection, so iterating the result
   * directly fails.
   */
  public dkCollection listWorkFlowIDs() throws DKException, Exception {
    return null;
  }

  public dkCollection listWorkBasketIDs() throws DKException, Exception {
    return null;
  }

  /**
   * Returns 0 for any id, including null.
   */
  public int itemIDType(String id) throws DKException, Exception {
    return 0;
  }

  public DKWorkManagementInfoDL workManagementInfo(String itemId)
      throws DKException, Exception {
    return null;
  }

  // work in basket management calls
  public void addItem(String itemId, String wbId, int priority,
      boolean overWrite) throws DKException, Exception {
  }

  public void removeItem(String objectID, String wbID) throws DKException,
      Exception {
  }

  /**
   * Returns "" even when the basket id names no basket.
   */
  public String getNextHighPriorityItem(String wbId) throws DKException,
      Exception {
    return "";
  }

  public dkCollection listItemIDs(int number, String wbId) throws DKException,
      Exception {
    return null;
  }

  // Work Basket Management Services api
  public String addWB(String wbName, String wbDesc, int wbType,
      boolean isPublic, boolean alertsEnable, String UserId, String destWBId)
      throws DKException, Exception {
    // The new basket id returned is always "", so it cannot be used to look the basket up later.
    return "";
  }

  public void updateWB(String wbId, String wbName, String wbDesc, int wbType,
      boolean isPublic, boolean alertsEnable, String userId,
      String clearDestWBId) throws DKException, Exception {
  }

  public void delWB(String wbId) throws DKException, Exception {
  }

  /**
   * retrieveWB and retrieveWF both return null for every id.
   */
  public PIndexListWFSDL retrieveWB(String wbId) throws DKException, Exception {
    return null;
  }

  public dkCollection listItemIDsWF(String workFlowId) throws DKException,
      Exception {
    return null;
  }

  // Work Flow Management Services api
  public String addWF(String sWbId[], String wfName, String wfDesc, int start,
      int max) throws DKException, Exception {
    // Like addWB, nothing is created and the returned workflow id is "".
    return "";
  }

  public void updateWF(String wfId, String sWbId[], String wfName,
      String wfDesc, int start, int max) throws DKException, Exception {
  }

  public void delWF(String wfId) throws DKException, Exception {
  }

  public PIndexListWFSDL retrieveWF(String wfId) throws DKException, Exception {
    return null;
  }
}
