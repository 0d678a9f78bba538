/*
 * Declares the remote workflow and workbasket operations a client calls across RMI: starting,
 * moving, routing, completing and removing workflow items, reading and setting item priorities,
 * listing IDs, and creating, updating, deleting and retrieving workbaskets and workflows. Each
 * method declares RemoteException, as RMI remote methods must, along with DKException and
 * Exception. A datastore must be attached through setDatastore before the work calls. In the
 * implementation shown, every work call goes through an extension object that setDatastore looks
 * up.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKWorkBasketDL;
import com.ibm.mm.sdk.common.DKWorkFlowServiceDL;
import com.ibm.mm.sdk.common.DKWorkManagementInfoDL;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.internal.PIndexListWFSDL;

import java.rmi.RemoteException;

/**
 * Extends dkRemoteDSExtension, so an instance can be used wherever that remote datastore extension
 * type is expected.
 */
public interface PRemoteWorkFlowServiceDL extends dkRemoteDSExtension {
	
    public String getName() throws RemoteException, Exception;
    
    public void setName(String name) throws RemoteException, Exception;

    /**
     * The implementation casts the argument to DKRemoteDatastoreImpDL, so any other
     * dkRemoteDatastore fails with ClassCastException.
     */
    public void setDatastore(dkRemoteDatastore datastore)throws DKException, RemoteException, Exception;

	public dkRemoteDatastore getDatastore()throws DKException, RemoteException, Exception;

    /**
     * Arguments are passed on by position, so callers must keep this order; the implementation
     * names the boolean force rather than pp.
     */
    public void startWorkFlowItem(String itemID, String workflowID, String workbasketID, boolean pp, int startPriority) 
    throws DKException, RemoteException, Exception;  	
    
	public void changeWorkFlowItem(String itemID, String workbasketID) 
	throws DKException, RemoteException, Exception;
  
	public void removeWorkFlowItem(String itemID) 
	throws DKException, RemoteException, Exception;
  
	public void completeWorkFlowItem(String itemID) 
	throws DKException, RemoteException, Exception;
  
	public void routeWipItem(String wbid, String id, boolean alt, int priority) 
	throws DKException, RemoteException, Exception;
   
	public String getNextWorkBasketID(String wbid) 
	throws DKException, RemoteException, Exception;
  
    /**
     * The implementation attaches its local datastore to the basket it gets before sending it
     * back.
     */
    public DKWorkBasketDL getNextWorkBasket(DKWorkFlowServiceDL workFlowSrv, String wbid) 
    throws DKException, RemoteException, Exception;
    
    public int getWorkBasketItemPriority(String id) 
    throws DKException, RemoteException, Exception;
   
    public void setWorkBasketItemPriority(String wbid, int priority) 
    throws DKException, RemoteException, Exception;
  
    public dkCollection listWorkFlowIDs() 
    throws DKException, RemoteException, Exception;
    
    public dkCollection listWorkBasketIDs() 
    throws DKException, RemoteException, Exception;
   
	public int itemIDType(String id) 
	throws DKException, RemoteException, Exception;
	
	public DKWorkManagementInfoDL workManagementInfo(String wbid) 
	throws DKException, RemoteException, Exception;
	 
	public void addItem(String wbid, String id, int priority, boolean pp) 
	throws DKException, RemoteException, Exception;

	public void removeItem(String wbid, String id) 
	throws DKException, RemoteException, Exception;

	public String getNextHighPriorityItem(String wbid) 
	throws DKException, RemoteException, Exception;

    public dkCollection listItemIDs(int itemType, String wbid)
	throws DKException, RemoteException, Exception;

	public String addWB(String id, String name, int priorityScheme, boolean fifoPriority, boolean vProcessing, String description, String scheduleWbType)
	throws DKException, RemoteException, Exception;
	
	/**
	 * The implementation forwards these eight values in this order under different names, so the
	 * third value reaches the extension as its third argument whatever it is called.
	 */
	public void updateWB(String id, String name, String description, int priorityScheme, 
							boolean fifoPriority, boolean vProcessing, String scheduleWbType, String callbackProg)
	throws DKException, RemoteException, Exception;

	public void delWB(String id)
	throws DKException, RemoteException, Exception;

	public PIndexListWFSDL retrieveWB(String id)
	throws DKException, RemoteException, Exception;

	/** Lists the service IDs of all service workbaskets 
	* that will be processed next by a workflow.
	* @return Collection of service IDs
	* @see #updateWF
	*/
	public dkCollection listItemIDsWF(String wfid)
	throws DKException, RemoteException, Exception;

	/**
	 * Returns the new workflow ID reported by the extension; servicewbids is passed on as given.
	 */
	public String addWF(String servicewbids[], String name, String description, int defaultPriority, int priorityScheme)
	throws DKException, RemoteException, Exception;
	
	public void updateWF(String id, String servicewbids[], String name, String description, int defaultPriority, int priority)
	throws DKException, RemoteException, Exception;

	public void delWF(String id)
	throws DKException, RemoteException, Exception;

	public PIndexListWFSDL retrieveWF(String id)
	throws DKException, RemoteException, Exception;
}
