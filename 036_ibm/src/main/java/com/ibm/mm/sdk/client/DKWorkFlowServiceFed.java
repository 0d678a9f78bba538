package com.ibm.mm.sdk.client;

import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKDatastoreAdminFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageFed;
import com.ibm.mm.sdk.common.DKMessageIdFed;
import com.ibm.mm.sdk.common.DKNotExistException;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKTimestamp;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.DKWorkFlowFed;
import com.ibm.mm.sdk.common.DKWorkFlowMgmtFed;
import com.ibm.mm.sdk.common.DKWorkFlowTemplateFed;
import com.ibm.mm.sdk.common.DKWorkItemFed;
import com.ibm.mm.sdk.common.DKWorkListAdminFed;
import com.ibm.mm.sdk.common.DKWorkListFed;
import com.ibm.mm.sdk.common.PListWFSFed;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkDatastoreDef;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkWorkFlowServiceFed;
import com.ibm.mm.sdk.internal.PConnectRecordWFSFed;
import com.ibm.mm.sdk.internal.PKeyStringCollection;
import com.ibm.mm.sdk.remote.dkRemoteServiceConnection;
import com.ibm.mm.sdk.remote.dkRemoteServiceMain;
import com.ibm.mm.sdk.remote.dkRemoteWorkFlowServiceFed;

import java.rmi.Naming;
import java.util.Hashtable;

/**
 * DKWorkFlowServiceFed is a service in which a client can manage and monitor workflows. 
 * A client can create and start workflows, find a currently executing workflow, suspend and resume
 * workflows, as well as many other workflow management functions.
 *
 * <p>
 * It implements the interface com.ibm.mm.sdk.common.dkWorkFlowServiceFed
 * and forwards its requests to a remote workflow service.
 * <p>
 * 
 */
public class DKWorkFlowServiceFed extends dkAbstractService implements
									   dkWorkFlowServiceFed, DKConstantFed,DKMessageIdFed , java.rmi.Remote
{


//-------------------------------------------------------------------------
// Public Methods
//-------------------------------------------------------------------------
	public DKWorkFlowServiceFed () throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, Exception
	{
		String hostName = "";
		String port = "";
		String dbName = "MQWF";   
		
		_extensionList = new PKeyStringCollection();
		_callbackList = new PKeyStringCollection();
		_conn = null;
		_dsId = 0;
		_util = new PClientServiceUtil();
		try
		{
			hostName = _util.getRemoteHostName();
			port = _util.getRemotePort();
			String url="//"+hostName+":"+port+"/"+"DKPortalServiceMain";
		    _main = (dkRemoteServiceMain)Naming.lookup(url); 
			
			//create the service
			_conn = _main.createService("com.ibm.mm.sdk.remote.DKRemoteWorkFlowServiceImpFed", dbName);
			_svWF = (com.ibm.mm.sdk.remote.dkRemoteWorkFlowServiceFed)_conn.getService();
			_dsId = _conn.getServiceId();
			hostName = _conn.getHostName();
			_util.setRemoteHostName(hostName);
			port = _conn.getPort();
			_util.setRemotePort(port);
		}
		catch (Exception e)
		{
		    String msg = DKMessage.getMessage(394)
			+ getClass().getName() + "() [";
		    msg += e.getMessage();
		    msg += "]";
		    throw new com.ibm.mm.sdk.common.DKUsageError(msg, 394);
		}
	}


	public DKWorkFlowServiceFed (String serviceName) throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, Exception
	{
	    String hostName = "";
		String port = "";
		String dbName = "MQWF";   
		
		_extensionList = new PKeyStringCollection();
		_callbackList = new PKeyStringCollection();
		_conn = null;
		_dsId = 0;
		_util = new PClientServiceUtil();
	
		try
		{
			hostName = _util.getRemoteHostName();
			port = _util.getRemotePort();
			String url="//"+hostName+":"+port+"/"+"DKPortalServiceMain";
			_main = (dkRemoteServiceMain)Naming.lookup(url); 
		
			//create the service
			_conn = _main.createService("com.ibm.mm.sdk.remote.DKRemoteWorkFlowServiceImpFed", dbName, serviceName);
			_svWF = (com.ibm.mm.sdk.remote.dkRemoteWorkFlowServiceFed)_conn.getService();
			_dsId = _conn.getServiceId();
			hostName = _conn.getHostName();
			_util.setRemoteHostName(hostName);
			port = _conn.getPort();
			_util.setRemotePort(port);
		}
		catch (Exception e)
		{
		    String msg = DKMessage.getMessage(394)
			+ getClass().getName() + "() [";
		    msg += e.getMessage();
		    msg += "]";
		    throw new com.ibm.mm.sdk.common.DKUsageError(msg, 394);
		}
	}


/******************************************************************************
 * Establishes a workflow client connection to the workflow services.
 * If no datastore has been set, a federated datastore is connected
 * automatically.
 *
 * @param datastoreName The name of the workflow database.
 * @param userId The user ID for workflow.     
 * @param password The password for workflow.
 * @param dbType connect options passed to the remote workflow service.
 * @exception com.ibm.mm.sdk.common.DKException A <b>DKException</b> which
 * has been thrown by the base class. Common exceptions thrown at this
 * level are:<br>
 * <UL>
 * <LI> DKUsageError
 * <LI> java.rmi.RemoteException
 * </UL> <br>
 */                              
    public void connect(String datastoreName,
                        String userId,
                        String password,
                        String dbType) 
      	throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, Exception 
    {
		if (_ds == null)
		{
			DKDatastoreFed ds = new DKDatastoreFed();
			ds.connect(datastoreName, userId, password, "");
			_ds = ds;
			_auto_connect = true;
		}
		else if (_ds.datastoreName().equals(datastoreName) == false ||
		     	 _ds.userName().toUpperCase().equals(userId.toUpperCase()) == false  ||
		    		_ds.isConnected() == false)
		{
			String msg = DKMessage.getMessage(307);
			throw new com.ibm.mm.sdk.common.DKUsageError(
					       	msg, 307);
        }
		dbType = ":R:E:M:O:T:E:" + dbType;
		_svWF.connect(datastoreName,userId,password,dbType);
    }



    /** 
     * Disconnection from workflow. 
     * <p>
     * @exception com.ibm.mm.sdk.common.DKException A <b>DKException</b> which
     * has been thrown by the base class. Common exceptions thrown at this
     * level are:<br>
     * <UL>
     * <LI> DKRuntimeExceptionFed
     * <LI> java.rmi.RemoteException
     * </UL> 
     */ 
    public void disconnect() 
    	throws DKException, java.rmi.RemoteException, Exception
    {
	_svWF.disconnect();
	_smap.clear();
    }

    /** 
     * Gets the workflow service connection status. 
     * <p>
     * @return "true" if the workflow is connected successfully.
     * Otherwise, it will return "false". 
     * 
     */ 
    public boolean  isConnected() throws java.rmi.RemoteException, Exception
    {
		if (_svWF == null) return false;
		return _svWF.isConnected();
    }

    /** 
     *  Gets the service provider's name for this service. 
     *  returns java.lang.String  
     *  @exception com.ibm.mm.sdk.common.DKException A <b>DKException</b> which
     * has been thrown by the base class. 
     */ 
    public String  serviceName() throws java.rmi.RemoteException, Exception
    {	
	return _svWF.serviceName();
    }



    /** 
     *  Gets the service's type. 
     *  returns java.lang.String  
     *  @exception com.ibm.mm.sdk.common.DKException A <b>DKException</b> which
     * has been thrown by the base class. 
     */ 
    public String serviceType()  throws java.rmi.RemoteException, Exception
    {	
	return _svWF.serviceType();
    }



    /** 
     *  Gets the service's category. 
     *  returns java.lang.String  
     *  @exception com.ibm.mm.sdk.common.DKException A <b>DKException</b> which
     * has been thrown by the base class. 
     */ 
    public String serviceCategory()  throws java.rmi.RemoteException, Exception
    {	
	return _svWF.serviceCategory();
    }



    /** 
     * Gets the connection to the workflow. 
     * <p>
     * @return A workflow connection handle.
     * @exception dkRuntimeExceptionFed.
     */ 
    public DKHandle connection() 
		  throws java.rmi.RemoteException, Exception 
    {
	return _svWF.connection();
    }

    /** 
     * Gets the user name.
     * <p>
     * @return user name. 
     * @exception dkRuntimeExceptionFed
     */ 
    public String userName()  throws java.rmi.RemoteException, Exception
    {	
	return _svWF.userName();
    }

    /** 
     * Sets the service provider's name for this service.
     * <p>
     * @param     value
     * @exception dkRuntimeExceptionFed, DKUsageError
     */ 
    public void setServiceName(String value) 
    		throws java.rmi.RemoteException, Exception
    {
	_svWF.setServiceName(value);
    }



    /** 
     * Sets the user name.
     * <p>
     * @param     value  user name.
     * @exception dkRuntimeExceptionFed, DKUsageError
     */ 
    public void setUserName(String value) 
    		throws java.rmi.RemoteException, Exception
    {
            _svWF.setUserName(value);
    }

    /**  
     * Lists all workflows returned by the workflow server.
     * <p>
     * @return Collection of {@link DKWorkFlowFed}
     * @exception DKRuntimeExceptionFed, DKUsageError
     * @see DKWorkFlowFed
     */ 
    public synchronized dkCollection listWorkFlows() 
		throws java.rmi.RemoteException ,DKException, Exception 
    {
		PListWFSFed pWFS = null;
		dkIterator    iter       = null;
		String        wf_name    = null;
		dkCollection  dkCollWF   = null;
		dkCollection  collection = null;

		if (!isConnected())
		{
	     	String msg = DKMessage.getMessage(307);
	     	throw new com.ibm.mm.sdk.common.DKUsageError(msg, 307);
		}
		
	//---------------------------------------------------------------
	//Call the workflow connector member to find a list of workflows  
	//---------------------------------------------------------------
		pWFS = _svWF.listWF("","",-1);

		if (pWFS.getRC() != 0)
    	{
		    String msg = DKMessageFed.getMessage(2451);
	    	throw new com.ibm.mm.sdk.common.DKUsageError(msg, 2451);
		}
	//------------------------------------------------------------------
	// A PListWFSFed object which containse a workflow collection of 
	// workflow name strings is returned, the PListWFSFed.getWFCollection
	// method can be called to extract the workflow collection from the PListWFSFed.
	// Iterate through the collection that contain name strings and
	// create a list of workflows.
	//-----------------------------------------------------------------
		dkCollWF = pWFS.getWFCollection();

		if (dkCollWF != null)
		{
			collection = new DKSequentialCollection();
			iter = dkCollWF.createIterator();
			while (iter.more())
			{
				wf_name = (String) iter.next();
				collection.addElement(new DKWorkFlowFed(this, wf_name));
			}
			iter = null;
			dkCollWF.removeAllElements();
			dkCollWF = null;
		}
		pWFS = null;
		return collection;
    }



    /**  
     * Lists all running workflows for a given worklist name and a given workflow owner name.
     * <p>
     * @param worklistName name of worklist of which the workflows will be listed
     * @param workflowOwnerName owner name of the workflows to be listed
     * @param maxNumberToReturn maximum number of workflows to return
     * @return Collection of {@link DKWorkFlowFed}
     * @exception DKRuntimeExceptionFed, DKUsageError
     * @see DKWorkFlowFed
     */ 
    public synchronized dkCollection listWorkFlows(String worklistName,
												   String workflowOwnerName,
							           	     int maxNumberToReturn) 
				throws java.rmi.RemoteException ,DKException, Exception 
    {
		PListWFSFed pWFS = null;
		String wlName    = null;
		String wuName    = null;
		dkIterator    iter       = null;
		String        wf_name    = null;
		dkCollection  dkCollWF   = null;
		dkCollection  collection = null;

		wlName = worklistName == null ? "" : worklistName;
		
		wuName = workflowOwnerName == null ? "" : workflowOwnerName;
		
		if (!isConnected())
		{
	     	String msg = DKMessage.getMessage(307);
	     	throw new com.ibm.mm.sdk.common.DKUsageError(msg, 307);
		}
		
	//-------------------------------------------------------------------------
	//Call the workflow service member to find a list of workflows in a worklist
	//-------------------------------------------------------------------------
		pWFS = _svWF.listWF(wlName,wuName,maxNumberToReturn);
		

		if (pWFS.getRC() != 0)
    	{
		    String msg = DKMessageFed.getMessage(2451);
	    	throw new com.ibm.mm.sdk.common.DKUsageError(msg, 2451);
		}
	//-----------------------------------------------------------------------------
	//A PListWFSFed object which containse a workflow collection of workflow name 
	// strings is returned, the PListWFSFed.getWFCollection method can be called 
	// to extract the workflow collection from the PListWFSFed.Iterate through the 
	// collection that contains name strings and create a list of workflows.
	//-----------------------------------------------------------------------------
		dkCollWF = pWFS.getWFCollection();

		if (dkCollWF != null)
		{
			collection = new DKSequentialCollection();
			
			iter = dkCollWF.createIterator();
			
			while (iter.more())
			{
				wf_name = (String) iter.next();
				collection.addElement(new DKWorkFlowFed(this, wf_name));
			}
			iter = null;
			dkCollWF.removeAllElements();
			dkCollWF = null;
		}
		pWFS = null;
		return collection;
    }


    /**  
     * Lists all work items for a given worklist name and a given staff member/ group name.
     * Only work items whose activity name starts with "CMB_" are returned,
     * with that prefix removed.
     * <p>
     * @param worklistName name of worklist of which the workitems will be listed
     * @param workitemStaffName owner name of the work items to be listed
     * @param maxNumberToReturn maximum number of work items to return
     * @return Collection of {@link DKWorkItemFed}
     * @exception DKRuntimeExceptionFed, DKUsageError
     * @see DKWorkItemFed
     */ 
    public synchronized dkCollection listWorkItems(String worklistName,
												   String workitemStaffName,
							           			   int maxNumberToReturn) 
		throws java.rmi.RemoteException ,DKException, Exception 
    {
		PListWFSFed pWIS = null;
		String wiStaffName    = null;
		String wlName    = null;
		dkIterator    iter       = null;
		String[]      wi_handle  = new String [3];
		dkCollection  dkCollActWI   = null;
		dkCollection  collection = null;

		wlName = worklistName == null ? "" : worklistName;
		
		wiStaffName = workitemStaffName == null ? "" : workitemStaffName;
		
		if (!isConnected())
		{
	     	String msg = DKMessage.getMessage(307);
	     	throw new com.ibm.mm.sdk.common.DKUsageError(msg, 307);
		}
		
	//--------------------------------------------------------------------------
	//Call the workflow service member to find a list of active work items(activity, process) 
	// in a work item (staff)
	//--------------------------------------------------------------------------
		pWIS = _svWF.listWI(wlName,wiStaffName,maxNumberToReturn);
		
		if (pWIS.getRC() != 0)
    	{
		    String msg = DKMessageFed.getMessage(2464);
	    	throw new com.ibm.mm.sdk.common.DKUsageError(msg, 2464);
		}
	//--------------------------------------------------------------------------
	// A PListWFSFed object which containse a work item collection of 
	// work item handle strings array is returned, the PListWFSFed.getCollection()
	// method can be called to extract the work item collection from the PListWFSFed.
	// Iterate through the collection that contain work item structure strings and
	// create a list of activity workitems.
	//--------------------------------------------------------------------------
		dkCollActWI = pWIS.getCollection();

		if (dkCollActWI != null)
		{
			collection = new DKSequentialCollection();

			iter = dkCollActWI.createIterator();
			
			while (iter.more())
			{
				wi_handle = (String []) iter.next();
				
				String wf_id = wi_handle[0];
				String a_id  = wi_handle[1];
				String a_nm  = wi_handle[2];
				  				
				boolean tag = false;
					
				// only activities carrying the "CMB_" prefix are listed
				if (a_nm != null)
				{	
					if ((a_nm.length() > 4)&&(a_nm.substring(0,4).equals("CMB_")))
					{
						a_nm = a_nm.substring(4);
						tag = true;
					}
				}				
				if (tag)
				{
					collection.addElement(new DKWorkItemFed(this, wf_id,a_id,a_nm));
				}
			}
			iter = null;
			dkCollActWI.removeAllElements();
			dkCollActWI = null;
		}
		pWIS = null;
		return collection;
    }

                                                         

    /**  
     * Gets defined workflow templates. Only templates for which a
     * workflow diagram can be retrieved are returned.
     * <p>
     * @return Collection of {@link DKWorkFlowTemplateFed}.
     * @exception DKRuntimeExceptionFed
     * @see DKWorkFlowTemplateFed
     */ 
    public synchronized dkCollection listWorkFlowTemplates()
		throws java.rmi.RemoteException , DKException, Exception 
    {
		PListWFSFed pWTS = null;
		dkIterator    iter       = null;
		String        wt_name    = null;
		dkCollection  dkCollTP   = null;
		dkCollection  collection = null;

		if (!isConnected())
		{
	     	String msg = DKMessage.getMessage(307);
	     	throw new com.ibm.mm.sdk.common.DKUsageError(msg, 307);
		}
		
	//------------------------------------------------------------------------
	//Call the workflow connector member to find a list of workflow templates  
	//------------------------------------------------------------------------
		pWTS = _svWF.listWT();

		if (pWTS.getRC() != 0)
    	{
		    String msg = DKMessageFed.getMessage(2451);
	    	throw new com.ibm.mm.sdk.common.DKUsageError(msg, 2474);
		}
	//------------------------------------------------------------------
	// A PListWFSFed object which containse a workflow template collection of 
	// template name strings is returned, the PListWFSFed.getWTCollection
	// method can be called to extract the template collection from the PListWFSFed.
	// Iterate through the collection that contain name strings and
	// create a list of  workflows templates.
	//-----------------------------------------------------------------
		dkCollTP = pWTS.getWTCollection();

		if (dkCollTP != null)
		{
			collection = new DKSequentialCollection();
			iter = dkCollTP.createIterator();
		    dkDatastoreDef    dsDef      = null;
		    DKDatastoreAdminFed dsAdmin    = null;
		    DKWorkFlowMgmtFed  wfs        = null;

			dsDef = _ds.datastoreDef(); 
		    //if datastore is DKDatastoreFed
		    if (!_ds.datastoreType().equals("Fed"))
		    {
				String    msg = DKMessage.getMessage(307);
				throw new com.ibm.mm.sdk.common.DKUsageError(msg,
								    307);
		    }
		    else
		    {
				dsAdmin  = (DKDatastoreAdminFed)dsDef.datastoreAdmin();
				wfs = (DKWorkFlowMgmtFed)dsAdmin.workFlowManagement();	
	    	}
			while (iter.more())
			{
				wt_name = (String) iter.next();
				// skip templates without a workflow diagram
				Object pWFCursor = wfs.retrieveWorkFlowDiagram(wt_name);
				if (pWFCursor == null)
					continue; 	
				collection.addElement(new DKWorkFlowTemplateFed(this, wt_name));
			}
			iter = null;
			dkCollTP.removeAllElements();
			dkCollTP = null;
		}
		pWTS = null;
		return collection;
    }
	
	

    /**  
     * Lists all worklists that are returned by the workflow server and
     * can be retrieved from the datastore.
     * <p>
     * @return Collection of {@link DKWorkListFed}.
     * @exception DKRuntimeExceptionFed
     * @see DKWorkListFed
     */ 
    public synchronized dkCollection listWorkLists()
		throws java.rmi.RemoteException, DKException, Exception 
    {
		PListWFSFed pWLS = null;
		dkIterator    iter       = null;
		String        wl_name    = null;
		dkCollection  dkCollWL   = null;
		dkCollection  collection = null;
		if (!isConnected())
		{
	     	String msg = DKMessage.getMessage(307);
	     	throw new com.ibm.mm.sdk.common.DKUsageError(msg, 307);
		}
		
	//---------------------------------------------------------------
	//Call the workflow connector member to find a list of worklists  
	//---------------------------------------------------------------
		pWLS = _svWF.listWL();

		if (pWLS.getRC() != 0)
    	{
		    String msg = DKMessageFed.getMessage(2451);
	    	throw new com.ibm.mm.sdk.common.DKUsageError(msg, 2456);
		}
	//------------------------------------------------------------------
	// A PListWFSFed object which containse a worklist collection of 
	// WL name strings is returned, the PListWFSFed.getWLCollection
	// method can be called to extract the worklist collection from the PListWFSFed.
	// Iterate through the collection that contain name strings and
	// create a list of WL.
	//-----------------------------------------------------------------
		dkCollWL = pWLS.getWLCollection();

		if (dkCollWL != null)
		{
			collection = new DKSequentialCollection();

			iter = dkCollWL.createIterator();
			
			while (iter.more())
			{
				wl_name = (String) iter.next();
				boolean tag = true;
				// skip worklists that do not exist in the datastore
			    try
			    {
					DKWorkListAdminFed wl_admin = new DKWorkListAdminFed(_ds, "","");
					wl_admin.setName(wl_name);
					wl_admin.retrieve();
				}
				catch (DKNotExistException e)
                { tag = false;}
				if (tag)
                {
					collection.addElement(new DKWorkListFed(this, wl_name));
				}
			}
			iter = null;
			dkCollWL.removeAllElements();
			dkCollWL = null;
		}
		pWLS = null;
		return collection;
    }


    /** 
     * Checks if a process/workflow with the given name exists.
     * <p>
     * @return boolean true if workflow name is found; otherwise false.
     * @exception DKRuntimeExceptionFed
     */
    public boolean isWorkFlow(java.lang.String  workFlowName)
    		throws java.rmi.RemoteException, DKException, Exception
    {
		dkIterator          iter         = null;
		DKWorkFlowFed   	wf    = null;
		dkCollection    	collWF       = null;
		boolean           	found        = false;
		
	//------------------------------------------------------------------
	// Check for workflow connection.
	//------------------------------------------------------------------
	 	if (!isConnected())
		{
	     	String msg = DKMessage.getMessage(307);
	     	throw new com.ibm.mm.sdk.common.DKUsageError(msg, 307);
		}
	//--------------------------------------------------------
	// Calls the local listWorkFlows list() method to extract 
	// all current running process/workflows.
	//--------------------------------------------------------
		collWF = listWorkFlows();

		if (collWF != null)
		{
			iter = collWF.createIterator();
			while (iter.more())
			{
				wf = (DKWorkFlowFed) iter.next();		
				String nm = wf.getName();
				if (nm.equals(workFlowName))
				{
		    		found = true;
		    		break;  
				}
			}
			iter = null;
			collWF.removeAllElements();
			collWF = null;
		}
		return found;
    }

    /** 
     * Checks if a workflow template with the given name exists.
     * <p>
     * @return boolean true if workflow template name is found; otherwise false.
     * @exception DKRuntimeExceptionFed
     */
    public boolean isWorkFlowTemplate(java.lang.String  workFlowTemplate)
    		throws java.rmi.RemoteException, DKException, Exception
    {
		dkCollection   	collWT       = null;       
		boolean        	found      	 = false;
		dkIterator 		iter 	 = null;
	//------------------------------------------------------------------
	// Check for workflow connection.
	//------------------------------------------------------------------
		if (!isConnected())
		{
	     	String msg = DKMessage.getMessage(307);
	     	throw new com.ibm.mm.sdk.common.DKUsageError(msg, 307);
		}
	//--------------------------------------------------------
	// Calls the local listWorkFlowTemplates() method to extract 
	// all workflow templates.
	//--------------------------------------------------------
		collWT = listWorkFlowTemplates();
		if (collWT != null)
		{
			iter = collWT.createIterator();
			while (iter.more())
			{
				if (((DKWorkFlowTemplateFed) iter.next()).name().equals(workFlowTemplate))
				{
					found = true;
					break;
				}
			}
			iter = null;
			collWT.removeAllElements();
			collWT = null;
		}
		return found;
    }

    /** 
     * Checks if a worklist with the given name exists.
     * <p>
     * @return boolean true if worklist name is found; otherwise false.
     * @exception DKRuntimeExceptionFed
     */
    public boolean isWorkList(java.lang.String  workListName)
    		throws java.rmi.RemoteException, DKException, Exception
    {
		dkCollection   	collWL        = null;       
		boolean        	found      	  = false;
		dkIterator 		iter  = null;
	//------------------------------------------------------------------
	// Check for workflow connection.
	//------------------------------------------------------------------
		if (!isConnected())
		{
	     	String msg = DKMessage.getMessage(307);
	     	throw new com.ibm.mm.sdk.common.DKUsageError(msg, 307);
		}
	//--------------------------------------------------------
	// Calls the local listWorkLists() method to extract 
	// all worklists.
	//--------------------------------------------------------
		collWL = listWorkLists();
		if (collWL != null)
		{

			iter = collWL.createIterator();
			while (iter.more())
			{

				if (((DKWorkListFed) iter.next()).getName().equals(workListName))
				{
					found = true;
					break;
				}
			}
			iter = null;
			collWL.removeAllElements();
			collWL = null;
		}
		return found;
    }

    	

/** 
 * Searches for an application extension by name.
 *
 * <p>
 * This method sends the request to search for a named application extension  
 * to the workflow server. The result is returned as a dkExtension object.
 * <p>
 * @param extname name of the dkExtension 
 * @return dkExtension
 * @exception com.ibm.mm.sdk.common.DKException A <b>DKException</b> which< br>
 * has been thrown by the base class. 
 */

    public com.ibm.mm.sdk.common.dkExtension 
    	getExtension(String extname)
		    throws java.rmi.RemoteException, DKException, Exception
    {
		return _svWF.getExtension(extname);

    }

/** 
 * Adds a new user-defined workflow application extension.
 * This method sends the request to add a workflow application extension  
 * to the workflow server.  
 *
 * <p>
 * @param extName name of the dkExtension 
 * @param ext dkExtension object
 * @exception com.ibm.mm.sdk.common.DKException A <b>DKException</b> which< br>
 * has been thrown by the base class. 
 */
    public void addExtension(String extName, com.ibm.mm.sdk.common.dkExtension ext)
		    throws java.rmi.RemoteException, DKException, Exception
    {
		_svWF.addExtension(extName, ext);
    }

	

/** 
 * Removes an application extension that has been added.
 * This method sends the request to remove a workflow application extension  
 * to the workflow server.
 *
 * <p>
 * @param extName name of the dkExtension 
 * @exception com.ibm.mm.sdk.common.DKException A <b>DKException</b> which< br>
 * has been thrown by the base class. 
 */
    public void removeExtension(String extName)
		    throws java.rmi.RemoteException, DKException, Exception
    {
		_svWF.removeExtension(extName);
    }
	

/** 
 * Extension names are not listed by this service.
 * <p>
 * @return always null
 * @exception com.ibm.mm.sdk.common.DKException A <b>DKException</b> which< br>
 * has been thrown by the base class. 
 */
    public String[] listExtensionNames()
		    throws java.rmi.RemoteException, DKException, Exception
    {
		return null;
    }
	
	
	

    /**
     * Gets the datastore associated with this service.
     * @return dkDatastore instance
     */     
    public dkDatastore   getDatastore() throws java.rmi.RemoteException, Exception
    {
		return _ds;
    }


    /**
     * Sets  a workflow database into this service.
     *
     * @param dsFed A federated or ICM datastore
     * @exception com.ibm.mm.sdk.common.DKException,DKUsageError
     */     
    public void  setDatastore (dkDatastore dsFed) 
    		throws java.rmi.RemoteException, DKUsageError, Exception
    {
		// Only keep one auto connect datastore for each service.
		// Using setDatastore to replace the datastore will 
		// cause the auto connected datastore object to be destroyed 
	
		if (_auto_connect)
		{
	    	_ds.disconnect();
	    	_ds.destroy();
		    _auto_connect = false;		
		    _ds = null;
		}
	
		if (dsFed == null) 
		{ 
			String msg = DKMessage.getMessage(303);
			throw new com.ibm.mm.sdk.common.DKUsageError(msg, 303);
	    }

	    if (dsFed.datastoreType().equals("Fed") || dsFed.datastoreType().equals("ICM"))
		{
			_ds = dsFed;
		}
		else
	    {
	    	String msg = DKMessage.getMessage(303);
	    	throw new com.ibm.mm.sdk.common.DKUsageError(msg, 303);
		}
    }
  
    
 /**  
    * Imports FDL file into the workflow server.
    *
    * <p>
    * This method sends the request to import an FDL file to the workflow server.
    * The methods returns a PListWFSFed object with the result of the request.
    * <p>
    * @param processName name of the file
    * @param hostFile filename in the host
    * @param supfile supplement files
    * @param pfx client prefix
    * @return PListWFSFed
    * @exception com.ibm.mm.sdk.common.DKException A <b>DKException</b> which 
    * has been thrown by the base class.  
    */
    public PListWFSFed  importFDL(String processName,
				 	 			  String hostFile,
				  				  String supfile,
				  				  String pfx)
				throws java.rmi.RemoteException, DKException, Exception
    {
		return _svWF.importFDL(processName, hostFile, supfile, pfx);
    }
 
 /**  
  * Exports FDL file from the workflow server.
  * <p>
  * This method sends the request to export the FDL content of a process template
  * to the workflow server. The client program provides a process template name, 
  * a filename where the workflow server will write the FDL file, and a pfx defined in the client.
  * This method returns a PListWFSFed object with the result of the request.
  * <p>
  * 
  * @param processTemplateName name of the FDL
  * @param hostFile filename in the host
  * @param pfx client prefix
  * @return PListWFSFed
  * @exception com.ibm.mm.sdk.common.DKException A <b>DKException</b> which 
  * has been thrown by the base class.  
  */
	public PListWFSFed  exportFDL(String processTemplateName,
								  String hostFile,
				 			  	  String pfx)
			 	 throws java.rmi.RemoteException, DKException, Exception
    {
		return _svWF.exportFDL(processTemplateName, hostFile, pfx);
    }



/**  
 * Imports FDL file into the workflow server directly.
 *
 * <p>
 * This method sends the request to import an FDL file to the workflow server.
 * The methods returns a PListWFSFed object with the result of the request.
 * <p>
 * @param processName name of the file
 * @param hostFile filename in the host
 * @param supFile supplement files
 * @param pfx client prefix
 * @param srcPath Fully qualified path of the host file
 * @param port The client port number
 * @return PListWFSFed
 * @exception com.ibm.mm.sdk.common.DKException A <b>DKException</b> which 
 * has been thrown by the base class.  
 */
	public PListWFSFed  importFDLDirect(String processName,
			 	 			  String hostFile,
									  String supFile,
			 				  String pfx,
									  String srcPath,
			 				  String port)
			 throws java.rmi.RemoteException, DKException, Exception
    {
		return _svWF.importFDLDirect(processName, hostFile, supFile, pfx, srcPath, port);
    }
 
/**  
 * Exports FDL file from the workflow server directly.
 * <p>
 * This method sends the request to export the FDL content of a process template
 * to the workflow server. The client program provides a process template name,
 * a filename where the workflow server will write the FDL file, and a pfx defined in the client.
 * This method returns a PListWFSFed object with the result of the request.
 * <P>
 * 
 * @param processTemplateName name of the FDL
 * @param hostFile filename in the host
 * @param destPath Fully qualified path of the host file
 * @param pfx client prefix
 * @param port The client port number
 * @return PListWFSFed
 * @exception com.ibm.mm.sdk.common.DKException A <b>DKException</b> which 
 * has been thrown by the base class.  
 */
	public PListWFSFed  exportFDLDirect(String processTemplateName,
				    				    String hostFile,
					    				String destPath,
					    				String pfx,
					    				String port)
			 	 throws java.rmi.RemoteException, DKException, Exception
    {
		return _svWF.exportFDLDirect(processTemplateName, hostFile, destPath, pfx, port);
    }

   
  
/**  
 * Retrieves a workflow template.
 * <p>
 * This method sends the request to retrieve a workflow template
 * to the workflow server.  The results are saved in a PListWFSFed object.
 * <p>
 * @param wtname a workflow template name 
 * @return PListWFSFed
 * @exception com.ibm.mm.sdk.common.DKException A <b>DKException</b> which< br>
 * has been thrown by the base class. 
 */
    public PListWFSFed  retrieveWT(String wtname)
		    throws com.ibm.mm.sdk.common.DKException,
		    java.rmi.RemoteException, Exception
    {
		return _svWF.retrieveWT(wtname);
    }
   
   

   
/**  
 * Deletes a workflow template.
 * <p>
 * This method sends the request to delete a workflow template
 * to the workflow server.
 * <p>
 * @param wtname a workflow template name 
 * @return PListWFSFed
 * @exception com.ibm.mm.sdk.common.DKException A <b>DKException</b> which< br>
 * has been thrown by the base class. 
 */
    public PListWFSFed  deleteWT(String wtname)
			throws com.ibm.mm.sdk.common.DKException,
			java.rmi.RemoteException, Exception
    {
		return _svWF.deleteWT(wtname);
    }
   
   
   

	
/**  
 * Sends the inConWF request with the given mode to the workflow server.
 * <p>
 * @param mode connection mode
 * @return PListWFSFed
 * @exception com.ibm.mm.sdk.common.DKException A <b>DKException</b> which< br>
 * has been thrown by the base class. 
 */
    public PListWFSFed  inConWF(int mode)
			throws com.ibm.mm.sdk.common.DKException,
			java.rmi.RemoteException, Exception
    {
		return _svWF.inConWF(mode);
    }
   

   

/**  
 * Starts a workflow.
 * <p>
 * This method sends the request to start a workflow to the workflow server.  
 * <p>
 * @param flags request flags
 * @param wfhldr a workflow handle
 * @param process_name name of the process
 * @param dkObj input parameters
 * @return PListWFSFed
 * @exception com.ibm.mm.sdk.common.DKException A <b>DKException</b> which< br>
 * has been thrown by the base class. 
 */
    public PListWFSFed  startWF(int flags,
			   					  int wfhldr,
			   					  String process_name,
			   					  PListWFSFed dkObj)
		    throws com.ibm.mm.sdk.common.DKException,
		    java.rmi.RemoteException, Exception
    {
		return _svWF.startWF(flags, wfhldr, process_name,dkObj);
    }



    public PListWFSFed  terminateWF(int wflag, String wfhldr)
		    throws com.ibm.mm.sdk.common.DKException,
		    java.rmi.RemoteException, Exception
    {
		return _svWF.terminateWF(wflag, wfhldr);
    }



    public PListWFSFed  suspendWF(int wflag, int wfhldr, String message)
		    throws com.ibm.mm.sdk.common.DKException,
		    java.rmi.RemoteException, Exception
    {
			return _svWF.suspendWF(wflag, wfhldr, message);
    }



/**  
 * Suspends a workflow until a given time.
 * <p>
 * This method sends the request to suspend a workflow until the given time
 * to the workflow server.
 * <p>
 * @param flags request flags
 * @param ts target Timestamp for resumption of workflow
 * @param wfhldr a workflow handle
 * @param message message text
 * @return PListWFSFed
 * @exception com.ibm.mm.sdk.common.DKException A <b>DKException</b> which< br>
 * has been thrown by the base class. 
 */
    public PListWFSFed  suspendUntilWF(int flags,
						   			     DKTimestamp ts,
						   	    		 int wfhldr,
						   			     String message)
		    throws com.ibm.mm.sdk.common.DKException,
		    java.rmi.RemoteException, Exception
    {
		return _svWF.suspendUntilWF(flags, ts, wfhldr, message);
    }



    public PListWFSFed  resumeWF(int wflag, int hldr, String message)
		    throws com.ibm.mm.sdk.common.DKException,
		    java.rmi.RemoteException, Exception
    {
		return _svWF.resumeWF(wflag, hldr,message);
    }



/**  
 * Adds a new workflow.
 * <p>
 * This method sends the request to add a workflow to the workflow server.  
 * The method returns a PListWFSFed object with the result of the request.
 * <p>
 * @param proc fdl (flow definition) string
 * @param message message text
 * @return PListWFSFed
 * @exception com.ibm.mm.sdk.common.DKException A <b>DKException</b> which< br>
 * has been thrown by the base class. 
 */
    public PListWFSFed  addWF(String proc, String message)
		    throws com.ibm.mm.sdk.common.DKException,
		    java.rmi.RemoteException, Exception
    {
		return _svWF.addWF(proc, message);
    }



    public PListWFSFed  updateWF(int flags,
			    						String proc,
			    						String title)
		    throws com.ibm.mm.sdk.common.DKException,
		    java.rmi.RemoteException, Exception
	{
		return _svWF.updateWF(flags, proc, title);
	}



    public PListWFSFed  delWF(int wflag, String wfhldr)
		    throws com.ibm.mm.sdk.common.DKException,
		    java.rmi.RemoteException, Exception
    {
		return _svWF.delWF(wflag,wfhldr);
    }



    public PListWFSFed  retrieveWF(String wfhldr)
		    throws com.ibm.mm.sdk.common.DKException,
		    java.rmi.RemoteException, Exception
    {
		return _svWF.retrieveWF(wfhldr);
    }



/**  
 * Adds a worklist.
 * <p>
 * This method sends the request to add a worklist to the workflow server.   
 * The method returns a PListWFSFed object with the result of the request.
 * <p>
 * @param wlname name of workflow list
 * @param wldesc workflow list description
 * @param lstype worklist type
 * @param owner workflow list owner
 * @param pass workflow list password
 * @param title workflow list title
 * @param tt text flag
 * @return PListWFSFed  
 * @exception com.ibm.mm.sdk.common.DKException A <b>DKException</b> which< br>
 * has been thrown by the base class. 
 */
    public PListWFSFed  addWL(String wlname,
			   						 String wldesc,
			   						 int lstype,
			   						 String owner,
			   						 String pass,
			   						 String title,
			   						 int tt)
		    throws com.ibm.mm.sdk.common.DKException,
		    java.rmi.RemoteException, Exception
    {
		return _svWF.addWL(wlname, wldesc, lstype, owner, pass, title, tt);
    }



    public PListWFSFed  updateWL(int flags,
			    						String wlname,
			    						int relation,
			    						String password,
			    						String title,
			    						String desc,
			    						int ent_type,
			    						String error_info)
		    throws com.ibm.mm.sdk.common.DKException,
		    java.rmi.RemoteException, Exception
    {
		return _svWF.updateWL(flags, wlname, relation,
								  password, title, desc, ent_type, error_info);
    }



    public PListWFSFed  delWL(int relation, String password)
		    throws com.ibm.mm.sdk.common.DKException,
		    java.rmi.RemoteException, Exception
    {
		return _svWF.delWL(relation, password);
    }


    public PListWFSFed  retrieveWL(String wlname)
	   	    throws com.ibm.mm.sdk.common.DKException,
	    java.rmi.RemoteException, Exception
    {
		return _svWF.retrieveWL(wlname);
    }


    public PListWFSFed  retrieveWLWI(int relation, String wlname)
		    throws com.ibm.mm.sdk.common.DKException,
		    java.rmi.RemoteException, Exception
    {
		return _svWF.retrieveWLWI(relation,wlname);
    }


    public PListWFSFed  retrieveWLPN(int relation, String wlname)
	    	throws com.ibm.mm.sdk.common.DKException,
	    	java.rmi.RemoteException, Exception
    {
		return _svWF.retrieveWLPN(relation,wlname);
    }


    public PListWFSFed  retrieveWLAN(int relation, String wlname)
		    throws com.ibm.mm.sdk.common.DKException,
		    java.rmi.RemoteException, Exception
    {
		return _svWF.retrieveWLAN(relation,wlname);
    }



/**  
 * Retrieves a work item.
 * <p>
 * This method sends the request to retrieve a work item to the workflow server.
 * The results are saved in a PListWFSFed object.
 * <p>
 * @param wfhldr workflow handle
 * @param acthldr activity handle
 * @param wihldr workitem handle
 * @return PListWFSFed 
 * @exception com.ibm.mm.sdk.common.DKException A <b>DKException</b> which< br>
 * has been thrown by the base class. 
 */
   public PListWFSFed  retrieveWI(String wfhldr,
			   						  String acthldr,
			   						  String wihldr)
	    						throws com.ibm.mm.sdk.common.DKException,
	    						java.rmi.RemoteException, Exception
	{
		return _svWF.retrieveWI(wfhldr, acthldr, wihldr);
	}


	public PListWFSFed  startWI(int flags,
	  				   					   int retain_as_user,
	   					   					   String wfhldr,
   					   						   String actname,
   					   						   String wihldr)
		    throws com.ibm.mm.sdk.common.DKException,
		    java.rmi.RemoteException, Exception
    {
		return _svWF.startWI(flags, retain_as_user, wfhldr,
							   					actname,wihldr);
    }



    public PListWFSFed  finishWI(int flags,
			   						 String wfhldr,
			   						 String acthldr,
			   						 String wihldr)
	    throws com.ibm.mm.sdk.common.DKException,
		java.rmi.RemoteException, Exception
    {
		return _svWF.finishWI(flags,wfhldr,acthldr,wihldr);
    }



    public PListWFSFed  checkInWI(int flags,
			   						  int relation,
			   						  String wfhldr,
			   						  String acthldr,
			   						  String wihldr,
			   						  PListWFSFed data)
		    throws com.ibm.mm.sdk.common.DKException,
		    java.rmi.RemoteException, Exception
    {
		return _svWF.checkInWI(flags, relation, wfhldr, acthldr, wihldr,data);
    }



    public PListWFSFed  checkOutWI(int flags,
			    						  String wfhldr,
			    						  String acthldr,
			    						  String wihldr)
		    throws com.ibm.mm.sdk.common.DKException,
		    java.rmi.RemoteException, Exception
    {
		return _svWF.checkOutWI(flags,wfhldr,acthldr,wihldr);
    }



    public PListWFSFed  cancelCheckOutWI(int flags,
			    								String wfhldr,
			    								String acthldr,
			    								String wihldr)
		    throws com.ibm.mm.sdk.common.DKException,
		    java.rmi.RemoteException, Exception
    {
		return _svWF.cancelCheckOutWI(flags,wfhldr,acthldr,wihldr);
    }



    public PListWFSFed  transferWI(int flags,
			    						  String wfhldr,
			    						  String acthldr,
			    						  String wihldr,
			    						  String target_user)
		    throws com.ibm.mm.sdk.common.DKException,
		    java.rmi.RemoteException, Exception
    {
		return _svWF.transferWI(flags, wfhldr, acthldr,wihldr,target_user);
    }



    public PListWFSFed  cancelWI(int flags,
			    						 String wfhldr,
			    						 String acthldr,
			    						 String wihldr)
		    throws com.ibm.mm.sdk.common.DKException,
		    java.rmi.RemoteException, Exception
    {
		return _svWF.cancelWI(flags, wfhldr, acthldr, wihldr);
    }



    public PListWFSFed  inConWI(int anon)
		    throws com.ibm.mm.sdk.common.DKException,
		    java.rmi.RemoteException, Exception
    {
		return _svWF.inConWI(anon);
    }


    public PListWFSFed  outConWI(int anon)
		    throws com.ibm.mm.sdk.common.DKException,
		    java.rmi.RemoteException, Exception
    {
		return _svWF.outConWI(anon);
    }


    public PListWFSFed  retrieveWN(String wfhldr,
			   						  String acthldr,
			   						  int defaultW,
			    					  String caller)
		    throws com.ibm.mm.sdk.common.DKException,
		    java.rmi.RemoteException, Exception
    {
		return _svWF.retrieveWN(wfhldr, acthldr, defaultW,caller);
    }



    public PListWFSFed  transferWN(int flags,
			    						  String wfhldr,
			    						  String acthldr,
			    						  String source_user,
			    						  int target_user,
			    						  String caller)
		    throws com.ibm.mm.sdk.common.DKException,
		    java.rmi.RemoteException, Exception
    {
		return _svWF.transferWN(flags, wfhldr, acthldr, source_user,
										target_user,caller);
    }


    public PListWFSFed  cancelWN(int flags,
			    						String user,
			    						String caller,
			    						int source_user,
			    						String target_user)
		    throws com.ibm.mm.sdk.common.DKException,
		    java.rmi.RemoteException, Exception
    {
		return _svWF.cancelWN(flags, user, caller,
								  source_user, target_user);
    }


    public PListWFSFed  retrieveWC(DKHandle hldr,
			    						  String wfhldr,
			    						  String acthldr,
			    						  int defaultB,
			    						  String profile)
		    throws com.ibm.mm.sdk.common.DKException,
		    java.rmi.RemoteException, Exception
    {
		return _svWF.retrieveWC(hldr, wfhldr, acthldr, defaultB,profile);
    }


    public PListWFSFed  updateWC(DKHandle c_hldr,
			    						PListWFSFed c_col,
			    						String wf,
			    						String a_ins,
			    						int a_bid,
			    						String profile)
		    throws com.ibm.mm.sdk.common.DKException,
		    java.rmi.RemoteException, Exception
    {
		return _svWF.updateWC(c_hldr, c_col, wf, a_ins,a_bid,profile);
    }



    public PListWFSFed  listWF(String wfs,
			    					  String wfl,
			    					  int siz)
		    throws com.ibm.mm.sdk.common.DKException,
		    java.rmi.RemoteException, Exception
    {
		return _svWF.listWF(wfs, wfl, siz);
    }



    public PListWFSFed  listWI(String wfs,
			    					  String wfl,
			    					  int siz)
		    throws com.ibm.mm.sdk.common.DKException,
		    java.rmi.RemoteException, Exception
    {
		return _svWF.listWI(wfs,wfl,siz);
    }



/**  
 * Lists of workflow templates.
 * <p>
 * This method is used to list of workflow templates from the workflow server.   
 * The method returns a PListWFSFed object of the name of the workflow templates.
 * <p>
 * @return PListWFSFed  
 * @exception com.ibm.mm.sdk.common.DKException A <b>DKException</b> which< br>
 * has been thrown by the base class. 
 */
  public PListWFSFed  listWT()
		    throws com.ibm.mm.sdk.common.DKException,
		    java.rmi.RemoteException, Exception
    {
		return _svWF.listWT();
    }



    public PListWFSFed  listWL()
		    throws com.ibm.mm.sdk.common.DKException,
		    java.rmi.RemoteException, Exception
    {
		return _svWF.listWL();
    }



/**  
 * Reports whether workflow access control is off.
 * <p>
 * @return always true  
 * @exception com.ibm.mm.sdk.common.DKException A <b>DKException</b> which< br>
 * has been thrown by the base class. 
 */
  public boolean  isCMBWFACLOFF()
		    throws com.ibm.mm.sdk.common.DKException,
		    java.rmi.RemoteException, Exception
    {
		return true;
    }



    public boolean  isAuthorized(String targetUser, int mode)
		    throws com.ibm.mm.sdk.common.DKException,
		    java.rmi.RemoteException, Exception
    {
		return true;
    }
   
   

   
/**  
 * Frees a workflow on the workflow server.
 * <p>
 * @param wfhldr workflow handle
 * @param mode workflow mode 
 * @exception com.ibm.mm.sdk.common.DKException A <b>DKException</b> which< br>
 * has been thrown by the base class. 
 */
   
    public void freeWF(int wfhldr, int mode)
	    throws com.ibm.mm.sdk.common.DKException,
	    java.rmi.RemoteException, Exception
    {
		_svWF.freeWF(wfhldr, mode);
    }




    public void freeWL(int hldr, int anon)
		    throws com.ibm.mm.sdk.common.DKException,
		    java.rmi.RemoteException, Exception
    {
		_svWF.freeWL(hldr, anon);
    }




    public void freeWI(int hldr, int anon)
		    throws com.ibm.mm.sdk.common.DKException,
		    java.rmi.RemoteException, Exception
    {
		_svWF.freeWI(hldr,anon);
    }



    public void freeWN(int hldr, int olw, int newlw)
	    throws com.ibm.mm.sdk.common.DKException,
	    java.rmi.RemoteException, Exception
    {
		_svWF.freeWN(hldr, olw, newlw);
    }




    public PConnectRecordWFSFed getConnectRecord()
   	 throws com.ibm.mm.sdk.common.DKException,
   	 java.rmi.RemoteException, Exception
   	{
		return _svWF.getConnectRecord();
   	}

 
    /**
     *  Destroys this service and its remote counterpart, and an
     *  automatically connected datastore.
     *  @exception com.ibm.mm.sdk.common.DKException A <b>DKException</b> which
     * has been thrown by the base class. Common exceptions thrown at this
     * level are: <br>
     * <UL>
     * <LI> DKInvalidOperationException
     * <LI> java.rmi.RemoteException
     * </UL> <br><br>
     */  

    public void   destroy()  throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, Exception
    {
		String sName = "";
		String sPort = "";
		if (_destroy)
		return;
		// A wrapped remote service (package constructor, no connection) is not ours to destroy.
		if (_conn != null)
			_svWF.destroy();
			
		if (_conn != null)
		{
			sName=_conn.getHostName();
			sPort=_conn.getPort();
		}
		
		_conn = null;
		_extensionList = null;
		_callbackList = null;
		_smap = null;
		_svWF = null;
		_util = null;
		if (_main != null)
			_main.removeService(sName, sPort, "MQWF", _dsId);
		_main = null;
		_destroy = true;
		if (_auto_connect)
		{
	    	_ds.disconnect();
	    	_ds.destroy();
		    _auto_connect = false;		
		}
    }

	
// **********************************************************
// PACKAGE ONLY
// 
// **********************************************************
	DKWorkFlowServiceFed(com.ibm.mm.sdk.remote.dkRemoteWorkFlowServiceFed r)
	throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, Exception
   	{
	_svWF = r;
   	}
    /**
     *  Clean up the object in finalize method.
     */  
    protected void finalize() throws java.lang.Throwable 
    {
		destroy();
		super.finalize();
    }

	public dkRemoteWorkFlowServiceFed get_remoteService()
	{
		return this._svWF;
	}
	public int  get_datastoreId()
	{
		return _dsId;
	}
    public Object   get_clientUtil()
    {
	return _util;
    }

	
//-------------------------------------------------------------------------
// Data Members
//-------------------------------------------------------------------------

	private dkRemoteServiceMain _main;
    private dkRemoteWorkFlowServiceFed _svWF;
	private dkRemoteServiceConnection _conn;
    private int _dsId;
    private PClientServiceUtil _util;
    private PKeyStringCollection _extensionList;
    private PKeyStringCollection _callbackList;

	
	private boolean _destroy = false;
	private Hashtable _smap = new Hashtable();
	private dkDatastore _ds = null;
	private boolean _auto_connect = false;
	private boolean _server = false;

	private static final String copyright =
	"\n\nLicensed Materials - Property of Example Corp\n" +
	"DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
	"(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n" +
	"US Government Users Restricted Rights - Use, duplication or\n" +
	"disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
}
