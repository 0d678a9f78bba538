/*
 * Wraps one document-routing work package as a process view for servlet code, exposing its process
 * description, name, state, manager and item pid. Each constructor stores a WCMConnection and an
 * ExecutionObjectKey. It then calls initialize, which pulls the datastore and both routing
 * services from the connection and retrieves the work package by the key's pid unless one was
 * handed in. Later getters lazily fetch the process definition or an ExtendedActivityAccessBean
 * built on the same connection and key, and cache them in fields. Every failure is logged at error
 * level and rethrown as a RemoteException carrying only the original exception's text.
 */
package com.ibm.mm.beans.wcm;

import com.ibm.mm.sdk.common.DKDocRoutingServiceICM;
import com.ibm.mm.sdk.common.DKDocRoutingServiceMgmtICM;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKProcessICM;
import com.ibm.mm.sdk.common.DKWorkPackageICM;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.logtool.dkLog;
import com.ibm.mm.sdk.server.DKDatastoreICM;

import java.io.Serializable;
import java.rmi.RemoteException;

public class ExtendedProcessAccessBean implements Serializable
{
	static dkLog log = DKLogAccessor.getInstance (
		ExtendedProcessAccessBean.class.getName()); 

	private static final boolean debug = false;

	/**
	 * Field name that getName and _getNameHelper read from the binder's main document to get the
	 * process name.
	 */
	static final String PROCESS_NAME = "procName";

  	private DKDatastoreICM dsICM = null;
	private DKDocRoutingServiceICM routingService = null;    
	private DKDocRoutingServiceMgmtICM routingMgmt = null;   
	/**
	 * Supplies the datastore and routing services to initialize, and is passed on to the activity
	 * and manager beans this class creates.
	 */
	private WCMConnection connection = null;
    
	/**
	 * Process definition, fetched by getDescription from the work package's process name and
	 * reused on later calls.
	 */
	private DKProcessICM processModel = null;
	private String description;
	private ExecutionObjectKey exeObjectKey = null;
       
	/**
	 * Created lazily from this bean's connection and key by _getNameHelper, getState or getBinder;
	 * getBinder replaces it whenever it runs with no binder set.
	 */
	private ExtendedActivityAccessBean activity = null;
	/**
	 * Set directly by constructor 3, otherwise retrieved in initialize, so the getters normally
	 * find it already loaded.
	 */
	private DKWorkPackageICM workPackage = null;

  
	// Added reference to the BinderAccessBean.  It may be null.
	private BinderAccessBean _binder = null;
       

/************************************************************/
/*  Constructors                                            */
/************************************************************/

        public ExtendedProcessAccessBean( ExecutionObjectKey      key,
                                  javax.servlet.http.HttpServletRequest request)
        throws RemoteException, javax.ejb.FinderException
        {
                // create bean based on the pid that's passed
                // fill in the work package.
         
			try {
				trace("Entering ExtendedProcessAccessBean constructor 1\n");
								trace("EPAB constructor 1 - SessionID = " +
					request.getSession().getId());

				// process the ExecutionObjectKey
				if (((key != null) && (key._getWorkPackagePid() != null)))
						this.exeObjectKey = key;
				else
				{
					// A null key, or a key with no work package pid, ends construction here; the
					// WCMException is caught below and resurfaces as a RemoteException.
					throw new WCMException(DKMessage.getMessage(385));
				}
                
				// A connection already bound to the HTTP session under WCMConnection is reused
				// only while its datastore reports connected; otherwise a fresh one logs on
				// through SSO, and WCMConnection.connect binds it into the session for later
				// beans.
				connection = 
					(WCMConnection) request.getSession().getAttribute("WCMConnection");
				if (connection != null && 
					connection._getDatastoreICM().isConnected() == true)
				{
					trace("ExtendedProcessAccessBean: Reusing connection\n");
							trace("EPAB constructor 1 - connection = " + connection);
				}
				else
				{
					connection = new WCMConnection();
					trace("ExtendedProcessAcessBean: connecting...");
					connection.connect(request);
					trace("ExtendedProcessAccessBean: connected successfully");
				}

			// Must follow the connection setup because initialize reads the datastore and routing
			// services from connection.
			initialize();

			trace("Exiting ExtendedProcessAccessBean constructor 1\n");
        	}
            catch(Exception e)
            {
					logException(e); 
					throw new RemoteException(e.toString());
            }
        }



        ExtendedProcessAccessBean(   WCMConnection connection,
					 ExecutionObjectKey key,
					 javax.servlet.http.HttpServletRequest request)
        throws RemoteException,javax.ejb.FinderException
        {
			// create bean based on the pid that's passed
			// fill in the work package.
         
			try
			{
					// Neither connection nor key is checked and the request is unused; a null key
					// only fails when initialize reads its pid.
					this.connection = connection;
					trace("Entering ExtendedProcessAccessBean constructor 2\n");
					trace("EPAB constructor 2 - connection = " + connection);

					// process the ExecutionObjectKey
					this.exeObjectKey = key;

					initialize();
     			trace("Exiting ExtendedProcessAccessBean constructor 2\n");
			}
            catch(Exception e)
            {
			logException(e); 
			throw new RemoteException(e.toString());
            }				
        }

        ExtendedProcessAccessBean(WCMConnection connection,
			  ExecutionObjectKey key, DKWorkPackageICM workPackage)
        throws RemoteException,javax.ejb.FinderException
        {
        // create bean based on the pid that's passed
           // fill in the work package.
            try
            {
                // Storing the caller's work package before initialize makes initialize skip
                // retrieving it from the server.
                this.connection = connection;
                    trace("Entering ExtendedProcessAccessBean constructor 3\n");
				 trace("EPAB constructor 3 - connection = " + connection);

                // process the ExecutionObjectKey                
                this.exeObjectKey = key;
                this.workPackage = workPackage;

                initialize();
     trace("Exiting ExtendedProcessAccessBean constructor 3\n");

            }
            catch(Exception e)
            {
				logException(e);                        
				throw new RemoteException(e.toString());
            }
        }

	// Method to cobind together a BinderAccessBean and this object.
	// This method is NOT part of the remote interface.
	void _setBinder(BinderAccessBean newBinder)
	{
		// Once set, getName and getBinder use this binder instead of building an
		// ExtendedActivityAccessBean.
		this._binder = newBinder;
	}

	public String getDescription()
	throws RemoteException
	{
		try
		{
			// Re-checks the cached work package so the method still works if it was never loaded;
			// the process name it carries then selects the process definition.
			if (workPackage == null)
			{
				// This is the main instace of the item.
				workPackage = routingService.retrieveWorkPackage(exeObjectKey._getWorkPackagePid(), false);
			}
		
			if (processModel == null)
			{
				// This is a handle to the process definition.
				processModel = routingMgmt.retrieveProcess(workPackage.getProcessName());
			}
		
			return processModel.getDescription();
		}
		catch(Exception e)
		{
			logException(e);                        
			throw new RemoteException(e.toString());
		}
	}

	public String getKey() 
	throws RemoteException
	{
		return exeObjectKey._getWorkPackagePid(); 
	}

	public ProcessManagerAccessBean getManager()
	throws RemoteException
	{
	        try
		{
			if (workPackage == null)
			{
				workPackage = routingService.retrieveWorkPackage(this.getKey(), false);
			}
		
			String wpName = workPackage.getProcessName();
			
			// Unlike getDescription, this looks the process up again on every call rather than
			// using processModel; its pid string becomes the key for a manager bean sharing this
			// connection, whose constructor ignores the null request.
			String procMgrPidStr = routingMgmt.retrieveProcess(wpName).getPidString();
			return new ProcessManagerAccessBean(connection, new ProcessManagerKey(procMgrPidStr),
				null);
		}
		catch(Exception e)
		{
			logException(e);                        
			throw new RemoteException(e.toString());
		}
	}

	public String getName()
	throws RemoteException
	{
		String value = null;
		try
        {
			// For backward compatability, if the binder is not available, then
			// use the ExtendedActivity object.
			if(_binder != null)
			{
				// With a binder attached, the name comes from its main document's procName field;
				// otherwise the lookup goes through an activity bean.
				value = _binder.getMainDocument()._getField(PROCESS_NAME);
			}
			else
				value = _getNameHelper();
		}
		catch(Exception e)
		{
			logException(e);                        
			throw new RemoteException(e.toString());
		}
	   return value;
	}


	/**
	 * Gets the name of the process
	 */
	private String _getNameHelper()
	throws RemoteException
	{
	String value = null;
	   try
	   {
		   if (activity == null)
		   {
				// Created once and kept, so getState reuses the same activity.
				activity = 
				new ExtendedActivityAccessBean(connection, exeObjectKey, null);
		   }

		   value = activity.getBinder().getMainDocument()._getField(PROCESS_NAME);
	   }
	   catch(Exception e)
	   {
			logException(e); 					 					
			throw new RemoteException(e.toString());
	   }

	   return value;
	}


	public BinderAccessBean getBinder()
	throws RemoteException
	{
		try
		{
			// If the BinderAccessBean is null, then create it.
			if(_binder == null)
			{
				// Builds a new activity even if one was cached; the binder it returns is kept, so
				// later calls and getName skip this step.
				activity = new ExtendedActivityAccessBean(connection, 
					exeObjectKey, null);

				_binder = activity.getBinder();
			}
	    }
	    catch(Exception e)
	    {
				logException(e);                        
				throw new RemoteException(e.toString());
	    }
	    return _binder;
	}

	public String getState()
	throws RemoteException
	{
		try
		{
			if (activity == null)
			{
				activity = 
				new ExtendedActivityAccessBean(connection, exeObjectKey, null);
			}
			// State is delegated to the activity bean, which is created on first use from the same
			// connection and key.
			return activity.getState();
		}
		catch(Exception e)
		{
			logException(e);
			throw new RemoteException(e.toString());
		}
	}



    public String getJobId() 
    throws RemoteException 
    {
		try 
		{
		    // Relies on a constructor having set or retrieved workPackage, since this method does
		    // not retrieve it.
		    return workPackage.getItemPidString();
		} 
		catch (Exception e) 
		{
		    logException(e);                        
		    throw new RemoteException(e.toString());
		} 
    }


  	private void trace(String msg)
 	{
		if (log.isEnabled_trace())
		{
			log.trace("_WCM_: " + msg );
		}
	}
  	private void logException(Exception e)
 	{
		if(log.isEnabled_error() == true)
			log.error(PDKLogUtil.format_msg_exception(e));
	}
        
	private void initialize()
	throws WCMException
	{
		try
		{
			dsICM = connection._getDatastoreICM();

			routingService = connection._getRoutingService();
			routingMgmt = connection._getRoutingServiceMgmt();                

			// The server is only asked for the work package when the constructor did not supply
			// one.
			if (workPackage == null)
			{
				workPackage = routingService.retrieveWorkPackage(exeObjectKey._getWorkPackagePid(), false);
			}
		}
		catch(Exception e)
		{
			// Any failure here, including a null connection, becomes a WCMException that the
			// calling constructor turns into a RemoteException.
			throw new WCMException(e.toString());
		}
	}

}
