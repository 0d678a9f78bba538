/*
 * Declares, as a dkExtension, the operations for work baskets, workflows and the items held in
 * them, with no implementation of its own. Baskets and workflows are named by string IDs or names,
 * and items by string IDs, some with an int object type. Lists of IDs come back as dkCollection.
 * Every method declares both DKException and the base Exception, so callers must catch or rethrow
 * the general Exception.
 */
package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKWorkBasketDL;
import com.ibm.mm.sdk.common.DKWorkFlowServiceDL;
import com.ibm.mm.sdk.common.DKWorkManagementInfoDL;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkExtension;

public interface PWorkFlowServiceExtDL extends dkExtension
{
	public void addItem(String pobjId, String wbId, int pobjtype, boolean bChkout) throws DKException, Exception;
	public String addWB(String wbId, String wbName, int numOfIdleItems, boolean bHoldItemLock, boolean bNoItemFetched, String wbDesc, String wlmId) throws DKException, Exception;
	/**
	 * Takes the workflow's baskets as an array of basket IDs, next to its name, description and
	 * two int limits, and returns a String.
	 */
	public String addWF(String[] wbId, String wfName, String wfDesc, int wipCount, int itemAvgThreshold) throws DKException, Exception;
	public void changeWorkFlowItem(String wfName, String wbidTo) throws DKException, Exception;
	public void completeWorkFlowItem(String workFlowItemId) throws DKException, Exception;
	public void delWB(String wbid) throws DKException, Exception;
	public void delWF(String wbid) throws DKException, Exception;
	public String getNextHighPriorityItem(String wbidFrom) throws DKException, Exception;
	/**
	 * This is the only method here that takes a DKWorkFlowServiceDL. It returns a DKWorkBasketDL
	 * object, where getNextWorkBasketID returns a String.
	 */
	public DKWorkBasketDL getNextWorkBasket(DKWorkFlowServiceDL wfDL, String wfName) throws DKException, Exception;
	public String getNextWorkBasketID(String wfName) throws DKException, Exception;
	public int getWorkBasketItemPriority(String wbItemId) throws DKException, Exception;
	public int itemIDType(String pobjId) throws DKException, Exception;
	public dkCollection listItemIDs(int pobjtype, String wbId) throws DKException, Exception;
	public dkCollection listItemIDsWF(String wfName) throws DKException, Exception;
	public dkCollection listWorkBasketIDs() throws DKException, Exception;
	public dkCollection listWorkFlowIDs() throws DKException, Exception;
	public void removeItem(String objId, String wbId) throws DKException, Exception;
	public void removeWorkFlowItem(String objId) throws DKException, Exception;
	/**
	 * Both retrieve methods return a PIndexListWFSDL. This one is looked up by basket ID,
	 * retrieveWF by workflow name.
	 */
	public PIndexListWFSDL retrieveWB(String wbId) throws DKException, Exception;
	public PIndexListWFSDL retrieveWF(String wfName) throws DKException, Exception;
	public void routeWipItem(String objId, String wbId, boolean bChkOut, int pobjtype) throws DKException, Exception;
	public void setWorkBasketItemPriority(String objId, int priority) throws DKException, Exception;
	public void startWorkFlowItem(String workflowName, String itemId, String itemType, boolean bCheckOut, int priority) throws DKException, Exception;
	/**
	 * Unlike addWB, wbDesc comes third here, before the int and boolean arguments, and srvId is
	 * added at the end. Callers must match argument positions to each method.
	 */
	public void updateWB(String wbId, String wbName, String wbDesc, int numOfIdleItems, boolean bHoldItemLock, boolean bNoItemFetched, String wlmId, String srvId) throws DKException, Exception;
	/**
	 * Takes the same arguments as addWF, in the same order, after a leading wfId, and returns
	 * nothing.
	 */
	public void updateWF(String wfId, String[] wbId, String wfName, String wfDesc, int wipCount, int itemAvgThreshold) throws DKException, Exception;
	public DKWorkManagementInfoDL workManagementInfo(String wfName) throws DKException, Exception;
}
