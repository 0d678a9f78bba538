/*
 * Serves the remote workflow interface over RMI by handing each call to a server-side
 * PWorkFlowServiceImpDL extension. setDatastore must run first: it casts the given remote
 * datastore, unwraps its DKDatastoreDL and looks the extension up on it by name. Until then _ext
 * is null, and every work method throws NullPointerException. Each work method passes its
 * arguments on in the order received and returns the extension's result; getNextWorkBasket also
 * attaches the local DKDatastoreDL to the basket. The three references stay set until they are
 * replaced or cleared in finalize.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKWorkBasketDL;
import com.ibm.mm.sdk.common.DKWorkFlowServiceDL;
import com.ibm.mm.sdk.common.DKWorkManagementInfoDL;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.internal.PIndexListWFSDL;
import com.ibm.mm.sdk.server.DKDatastoreDL;
import com.ibm.mm.sdk.server.PWorkFlowServiceImpDL;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

/**
 * Extending UnicastRemoteObject exports each instance as an RMI server object when it is
 * constructed.
 */
public class PRemoteWorkFlowServiceImpDL extends UnicastRemoteObject implements PRemoteWorkFlowServiceDL 
{
	public PRemoteWorkFlowServiceImpDL() throws DKException, RemoteException, Exception 
    {
		// The no-argument UnicastRemoteObject constructor exports this object on an anonymous
		// port, so it can take remote calls even before setDatastore is called.
		super();
		// Field initializers run after super() returns, so _extName already holds its default here
		// and the message names it, not a value later given to setName.
		System.out.println("------- remote " + _extName + " is created -----------");
        // _dsdl and _ext are already null from their initializers, so after construction no work
        // call can succeed until setDatastore runs.
        _ds = null;
	}
    
    public String getName() throws RemoteException, Exception
    {
        return _extName;
    }
    
    public void setName(String name) throws RemoteException, Exception
    {
        // Only changes what getName returns; the constructor message has already been printed.
        _extName = name;
    }
    
    public void setDatastore(dkRemoteDatastore datastore)throws DKException, RemoteException, Exception
    {
        // A datastore of another class fails here with ClassCastException; a null argument leaves
        // _ds null, and the next line then throws NullPointerException, leaving _dsdl and _ext
        // unchanged.
        _ds = (DKRemoteDatastoreImpDL)datastore;
        _dsdl = (DKDatastoreDL)_ds.get_Datastore();
        // The lookup goes through _dsdl, so that field must be set first; every forwarding method
        // below calls the extension stored here.
        _ext = (PWorkFlowServiceImpDL)_dsdl.getExtension("PWorkFlowServiceImpDL");
    }

    public dkRemoteDatastore getDatastore()throws DKException, RemoteException, Exception
    {
        return _ds;
    }

    /* (non-Javadoc)
	 * @see com.ibm.mm.sdk.remote.PRemoteWorkFlowServiceDL#startWorkFlowItem(java.lang.String, java.lang.String, java.lang.String, boolean, int)
	 */
    public void startWorkFlowItem(String itemID, 
								  String workflowID, 
								  String workbasketID, 
								  boolean force, 
								  int startPriority)
    throws DKException, RemoteException, Exception
    {
        // The interface names the fourth parameter pp; the value is passed through unchanged as
        // force.
        _ext.startWorkFlowItem(itemID, workflowID, workbasketID, force,startPriority);
    }
	
	/* (non-Javadoc)
	 * @see com.ibm.mm.sdk.remote.PRemoteWorkFlowServiceDL#changeWorkFlowItem(java.lang.String, java.lang.String)
	 */
	public void changeWorkFlowItem(String itemID, String workbasketID) throws DKException, RemoteException, Exception 
    {
		_ext.changeWorkFlowItem(itemID, workbasketID);
	}
  
	/* (non-Javadoc)
	 * @see com.ibm.mm.sdk.remote.PRemoteWorkFlowServiceDL#removeWorkFlowItem(java.lang.String)
	 */
	public void removeWorkFlowItem(String itemID) throws DKException, RemoteException, Exception 
    {
		_ext.removeWorkFlowItem(itemID);
	}
  
	/* (non-Javadoc)
	 * @see com.ibm.mm.sdk.remote.PRemoteWorkFlowServiceDL#completeWorkFlowItem(java.lang.String)
	 */
	public void completeWorkFlowItem(String itemID) throws DKException, RemoteException, Exception 
    {
		_ext.completeWorkFlowItem(itemID);
	}
  
	/* (non-Javadoc)
	 * @see com.ibm.mm.sdk.remote.PRemoteWorkFlowServiceDL#routeWipItem(java.lang.String, java.lang.String, boolean, int)
	 */
	public void routeWipItem(String wbid, String id, boolean alt, int priority) throws DKException, RemoteException, Exception 
    {
		_ext.routeWipItem(wbid, id, alt, priority);
	}
   
	/* (non-Javadoc)
	 * @see com.ibm.mm.sdk.remote.PRemoteWorkFlowServiceDL#getNextWorkBasketID(java.lang.String)
	 */
	public String getNextWorkBasketID(String wbid) throws DKException, RemoteException, Exception 
    {
		String nextWbid = "";
       
		return _ext.getNextWorkBasketID(wbid);
	}
  
	/* (non-Javadoc)
	 * @see com.ibm.mm.sdk.remote.PRemoteWorkFlowServiceDL#getNextWorkBasket(com.ibm.mm.sdk.common.DKWorkFlowServiceDL, java.lang.String)
	 */
	public DKWorkBasketDL getNextWorkBasket(DKWorkFlowServiceDL workFlowSrv, String id) throws DKException, RemoteException, Exception 
    {
		DKWorkBasketDL wb = null;
		// The basket comes from the extension; if the extension returns null, the next line throws
		// NullPointerException.
		wb = _ext.getNextWorkBasket(workFlowSrv, id);

        // Links the basket to this server's local DKDatastoreDL, the one unwrapped in
        // setDatastore, before it goes back to the caller.
        wb.setDatastore(_dsdl);
		return wb;
	}
    
	/* (non-Javadoc)
	 * @see com.ibm.mm.sdk.remote.PRemoteWorkFlowServiceDL#getWorkBasketItemPriority(java.lang.String)
	 */
	public int getWorkBasketItemPriority(String id) throws DKException, RemoteException, Exception 
    {
		int priority = 0;
        
		return _ext.getWorkBasketItemPriority(id);
	}
   
	/* (non-Javadoc)
	 * @see com.ibm.mm.sdk.remote.PRemoteWorkFlowServiceDL#setWorkBasketItemPriority(java.lang.String, int)
	 */
	public void setWorkBasketItemPriority(String wbid, int priority) throws DKException, RemoteException, Exception 
    {
		_ext.setWorkBasketItemPriority(wbid, priority);
	}
  
	/* (non-Javadoc)
	 * @see com.ibm.mm.sdk.remote.PRemoteWorkFlowServiceDL#listWorkFlowIDs()
	 */
	public dkCollection listWorkFlowIDs() throws DKException, RemoteException, Exception 
    {
		dkCollection coll = null;
       
		return _ext.listWorkFlowIDs();
	}
    
	/* (non-Javadoc)
	 * @see com.ibm.mm.sdk.remote.PRemoteWorkFlowServiceDL#listWorkBasketIDs()
	 */
	public dkCollection listWorkBasketIDs() throws DKException, RemoteException, Exception 
    {
		dkCollection coll = null;
        
		return _ext.listWorkBasketIDs();
	}
   
	/* (non-Javadoc)
	 * @see com.ibm.mm.sdk.remote.PRemoteWorkFlowServiceDL#itemIDType(java.lang.String)
	 */
	public int itemIDType(String id) throws DKException, RemoteException, Exception
	{
		int type = 0;
      
		return _ext.itemIDType(id);
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.mm.sdk.remote.PRemoteWorkFlowServiceDL#workManagementInfo(java.lang.String)
	 */
	public DKWorkManagementInfoDL workManagementInfo(String wbid) throws DKException, RemoteException, Exception
	{
		DKWorkManagementInfoDL info = null;
        
		return _ext.workManagementInfo(wbid);

	}
	 
	/* (non-Javadoc)
	 * @see com.ibm.mm.sdk.remote.PRemoteWorkFlowServiceDL#addItem(java.lang.String, java.lang.String, int, boolean)
	 */
	public void addItem(String wbid, String id, int priority, boolean alt) throws DKException, RemoteException, Exception 
    {
		// The boolean named alt here is the interface's pp; it reaches the extension in the same
		// position.
		_ext.addItem(wbid, id, priority, alt);
	}

	/* (non-Javadoc)
	 * @see com.ibm.mm.sdk.remote.PRemoteWorkFlowServiceDL#removeItem(java.lang.String, java.lang.String)
	 */
	public void removeItem(String wbid, String id) throws DKException, RemoteException, Exception 
    {
		_ext.removeItem(wbid, id);
	}

	/* (non-Javadoc)
	 * @see com.ibm.mm.sdk.remote.PRemoteWorkFlowServiceDL#getNextHighPriorityItem(java.lang.String)
	 */
	public String getNextHighPriorityItem(String wbid) throws DKException, RemoteException, Exception 
    {
		String itemID = "";
        
		return _ext.getNextHighPriorityItem(wbid);
	}
    
    /* (non-Javadoc)
	 * @see com.ibm.mm.sdk.remote.PRemoteWorkFlowServiceDL#listItemIDs(int, java.lang.String)
	 */
    public dkCollection listItemIDs(int itemType, String wbid)
	throws DKException, RemoteException, Exception 
    {
		dkCollection items = null;
        
		// itemType and wbid go to the extension in the same order, and the collection it returns
		// is sent back as is.
		return _ext.listItemIDs(itemType, wbid);
	}

   /* (non-Javadoc)
    * @see com.ibm.mm.sdk.remote.PRemoteWorkFlowServiceDL#addWB(java.lang.String, java.lang.String, int, boolean, boolean, java.lang.String, java.lang.String)
    */
	public String addWB(String id, 
						String name, 
						int priority, 
						boolean alt, 
						boolean process, 
						String description, 
						String wbType)
	throws DKException, RemoteException, Exception
	{
		String retid = "";
		
        // The ID the extension reports replaces the empty initial value; if the extension throws,
        // the exception reaches the caller instead.
        retid = _ext.addWB(id,name,priority,alt,process,description,wbType);
		return retid;
	}
	
    /* (non-Javadoc)
	 * @see com.ibm.mm.sdk.remote.PRemoteWorkFlowServiceDL#updateWB(java.lang.String, java.lang.String, java.lang.String, int, boolean, boolean, java.lang.String, java.lang.String)
	 */
    public void updateWB(String id, 
						 String name, 
						 String type, 
						 int priority, 
						 boolean alt, 
						 boolean process, 
						 String description, 
						 String wbType) 
	throws DKException, RemoteException, Exception 
    {
		// Arguments keep their received order, so the third value, called description in the
		// interface, reaches the extension as its third argument under the name type.
		_ext.updateWB(id, name, type, priority, alt, process, description, wbType);
	}

	/* (non-Javadoc)
	 * @see com.ibm.mm.sdk.remote.PRemoteWorkFlowServiceDL#delWB(java.lang.String)
	 */
	public void delWB(String wbid)
	throws DKException, RemoteException, Exception
	{
		_ext.delWB(wbid);
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.mm.sdk.remote.PRemoteWorkFlowServiceDL#retrieveWB(java.lang.String)
	 */
	public PIndexListWFSDL retrieveWB(String wbid)
	throws DKException, RemoteException, Exception
	{
		PIndexListWFSDL res = null;

        res = _ext.retrieveWB(wbid);
		return res;
	}

	/* (non-Javadoc)
	 * @see com.ibm.mm.sdk.remote.PRemoteWorkFlowServiceDL#listItemIDsWF(java.lang.String)
	 */
	public dkCollection listItemIDsWF(String wfid)
	throws DKException, RemoteException, Exception 
    {
		dkCollection items = null;
		
		return _ext.listItemIDsWF(wfid);
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.mm.sdk.remote.PRemoteWorkFlowServiceDL#addWF(java.lang.String[], java.lang.String, java.lang.String, int, int)
	 */
	public String addWF(String servicewbids[], String name, String description, int defaultPriority, int priorityScheme)
	throws DKException, RemoteException, Exception
	{
		String retid = "";
       
		// Returns the workflow ID the extension reports for the new workflow built from
		// servicewbids.
		retid = _ext.addWF(servicewbids, name, description, defaultPriority, priorityScheme);
		return retid;
	}

	/* (non-Javadoc)
	 * @see com.ibm.mm.sdk.remote.PRemoteWorkFlowServiceDL#updateWF(java.lang.String, java.lang.String[], java.lang.String, java.lang.String, int, int)
	 */
	public void updateWF(String wfid, String servicewbids[], String name, String description, int defaultPriority, int priority)
	throws DKException, RemoteException, Exception
	{
		// wfid identifies the workflow to change; the remaining values follow it in the
		// interface's order.
		_ext.updateWF(wfid, servicewbids, name, description, defaultPriority, priority);
	}

	/* (non-Javadoc)
	 * @see com.ibm.mm.sdk.remote.PRemoteWorkFlowServiceDL#delWF(java.lang.String)
	 */
	public void delWF(String wfid)
	throws DKException, RemoteException, Exception
	{
		_ext.delWF(wfid);
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.mm.sdk.remote.PRemoteWorkFlowServiceDL#retrieveWF(java.lang.String)
	 */
	public PIndexListWFSDL retrieveWF(String wfid)
	throws DKException, RemoteException, Exception
	{
		PIndexListWFSDL res = null;
	
       	// The PIndexListWFSDL from the extension is returned unchanged, or the extension's
       	// exception propagates.
       	res = _ext.retrieveWF(wfid);
		return res;
	}
    
	/**
	 * Drops the three references before the superclass finalizer runs; the garbage collector calls
	 * this at most once per object.
	 */
	protected void finalize() throws Throwable
    {
        _ds = null;
        _dsdl = null;
        _ext = null;
		super.finalize();
	}

	// fields or instance variables specific to this class
    private DKRemoteDatastoreImpDL _ds;	
    /**
     * Unwrapped from _ds in setDatastore and given to each basket that getNextWorkBasket returns.
     */
    private DKDatastoreDL          _dsdl = null;
    /**
     * Extension found by name on _dsdl and the target of every work call, so it stays null until
     * setDatastore runs.
     */
    private PWorkFlowServiceImpDL  _ext = null;
    /**
     * Default name, printed by the constructor and returned by getName until setName replaces it.
     */
    private String _extName = "PRemoteWorkFlowServiceImpDL";
}
