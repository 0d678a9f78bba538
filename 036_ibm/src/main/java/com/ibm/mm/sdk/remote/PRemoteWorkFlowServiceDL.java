/*
 * Declares work-basket and workflow operations for a remote datastore extension. Baskets,
 * workflows and items are all identified by String ids: addWB and addWF return the new id, which
 * the update, delete, retrieve and list methods take. Items are placed with addItem,
 * startWorkFlowItem or routeWipItem and read back through priority, next-basket and listing calls.
 * Every method except getName and setName also lists DKException.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKWorkBasketDL;
import com.ibm.mm.sdk.common.DKWorkFlowServiceDL;
import com.ibm.mm.sdk.common.DKWorkManagementInfoDL;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.internal.PIndexListWFSDL;

import java.rmi.RemoteException;

public abstract interface PRemoteWorkFlowServiceDL
  extends dkRemoteDSExtension
{
  /**
   * Argument order is workBasketId, itemId, priority, overload; routeWipItem and startWorkFlowItem
   * take the item id first and put overload before priority.
   */
  public abstract void addItem(String workBasketId, String itemId, int priority, boolean overload)
    throws DKException, RemoteException, Exception;

  /**
   * Returns a String id. updateWB takes that id first and then the same seven arguments in the
   * same order.
   */
  public abstract String addWB(String name, String description, int threshold, boolean overload, boolean notify, String aclName, String nextWorkBasketId)
    throws DKException, RemoteException, Exception;

  /**
   * Takes an array of basket ids and returns the new workflow id as a String. updateWF takes that
   * id first, then the same five arguments in order.
   */
  public abstract String addWF(String[] workBasketIds, String name, String aclName, int priority, int option)
    throws DKException, RemoteException, Exception;

  public abstract void changeWorkFlowItem(String itemId, String workFlowId)
    throws DKException, RemoteException, Exception;

  public abstract void completeWorkFlowItem(String itemId)
    throws DKException, RemoteException, Exception;

  public abstract void delWB(String workBasketId)
    throws DKException, RemoteException, Exception;

  public abstract void delWF(String workFlowId)
    throws DKException, RemoteException, Exception;

  public abstract dkRemoteDatastore getDatastore()
    throws DKException, RemoteException, Exception;

  public abstract String getName()
    throws RemoteException, Exception;

  public abstract String getNextHighPriorityItem(String workBasketId)
    throws DKException, RemoteException, Exception;

  /**
   * Returns a DKWorkBasketDL object and needs a DKWorkFlowServiceDL, whereas getNextWorkBasketID
   * takes only the item id and returns a String.
   */
  public abstract DKWorkBasketDL getNextWorkBasket(DKWorkFlowServiceDL workFlowService, String itemId)
    throws DKException, RemoteException, Exception;

  public abstract String getNextWorkBasketID(String itemId)
    throws DKException, RemoteException, Exception;

  public abstract int getWorkBasketItemPriority(String itemId)
    throws DKException, RemoteException, Exception;

  public abstract int itemIDType(String itemId)
    throws DKException, RemoteException, Exception;

  /**
   * The int item type comes before the basket id; listItemIDsWF instead takes a workflow id alone.
   */
  public abstract dkCollection listItemIDs(int itemType, String workBasketId)
    throws DKException, RemoteException, Exception;

  public abstract dkCollection listItemIDsWF(String workFlowId)
    throws DKException, RemoteException, Exception;

  public abstract dkCollection listWorkBasketIDs()
    throws DKException, RemoteException, Exception;

  public abstract dkCollection listWorkFlowIDs()
    throws DKException, RemoteException, Exception;

  public abstract void removeItem(String workBasketId, String itemId)
    throws DKException, RemoteException, Exception;

  public abstract void removeWorkFlowItem(String itemId)
    throws DKException, RemoteException, Exception;

  /**
   * Returns a PIndexListWFSDL for a basket id, as retrieveWF does for a workflow id.
   */
  public abstract PIndexListWFSDL retrieveWB(String workBasketId)
    throws DKException, RemoteException, Exception;

  public abstract PIndexListWFSDL retrieveWF(String workFlowId)
    throws DKException, RemoteException, Exception;

  /**
   * Item id comes first and overload precedes priority, the reverse of addItem's order for those
   * two arguments.
   */
  public abstract void routeWipItem(String itemId, String workBasketId, boolean overload, int priority)
    throws DKException, RemoteException, Exception;

  public abstract void setDatastore(dkRemoteDatastore datastore)
    throws DKException, RemoteException, Exception;

  public abstract void setName(String name)
    throws RemoteException, Exception;

  public abstract void setWorkBasketItemPriority(String itemId, int priority)
    throws DKException, RemoteException, Exception;

  /**
   * Takes both a workflow id and a basket id, followed by overload and then priority, in the same
   * order as routeWipItem.
   */
  public abstract void startWorkFlowItem(String itemId, String workFlowId, String workBasketId, boolean overload, int priority)
    throws DKException, RemoteException, Exception;

  public abstract void updateWB(String workBasketId, String name, String description, int threshold, boolean overload, boolean notify, String aclName, String nextWorkBasketId)
    throws DKException, RemoteException, Exception;

  public abstract void updateWF(String workFlowId, String[] workBasketIds, String name, String aclName, int priority, int option)
    throws DKException, RemoteException, Exception;

  /**
   * Takes an item id, like the other item queries, and returns a single DKWorkManagementInfoDL
   * object.
   */
  public abstract DKWorkManagementInfoDL workManagementInfo(String itemId)
    throws DKException, RemoteException, Exception;
}
