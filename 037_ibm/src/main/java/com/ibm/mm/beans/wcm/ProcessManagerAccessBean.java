/*
 * Loads one process definition item as a DKDDO and exposes its trimmed PROCESSNAME attribute. The
 * public constructor takes the pid from a ProcessManagerKey, reuses or opens the session's
 * WCMConnection, then creates the DDO from that pid and retrieves its data. The package-private
 * constructor does the same on a connection supplied by another bean, as
 * ExtendedProcessAccessBean.getManager does. getName only reads the retrieved DDO. Errors in every
 * member are logged and rethrown as RemoteException holding the exception text.
 */
package com.ibm.mm.beans.wcm;

import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKPidICM;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.logtool.dkLog;

import java.io.Serializable;
import java.rmi.RemoteException;

public class ProcessManagerAccessBean implements Serializable  	
{
    static dkLog log = DKLogAccessor.getInstance (ProcessManagerAccessBean.class.getName()); 

    private static final boolean debug = false;
	
    private WCMConnection connection = null;
    private String processPidStr = null;

    /**
     * Package-visible handle to the retrieved process item; each constructor creates and fills it
     * before getName can read it.
     */
    DKDDO process = null;

    public ProcessManagerAccessBean( ProcessManagerKey key,
									 javax.servlet.http.HttpServletRequest request)
       throws RemoteException,javax.ejb.FinderException
    {
        // create bean based on the pid that's passed
        try
        {
            trace("Entering ProcessManagerAccessBean constructor 1\n");

            // process the ProcessManagerKey
            if (key != null)
                processPidStr = key._getProcessMgrPid();

            // A null key leaves the pid null, so a missing key and a key without a pid both stop
            // here.
            if (processPidStr == null)
            {
              throw new WCMException(DKMessage.getMessage(385));
            }

            // The stored session connection is reused only while its datastore is connected;
            // otherwise a new SSO logon is made.
            connection = (WCMConnection) request.getSession().getAttribute("WCMConnection");
			if (connection != null && connection._getDatastoreICM().isConnected() == true)
			{
				trace("ProcessManagerAccessBean: Reusing connection\n");
			}
			else
			{
				connection = new WCMConnection();
				trace("connecting...");
				connection.connect(request);
				trace("ProcessManagerAccessBean: connected successfully");
			}

            // Create DDO objects
            process = connection._getDatastoreICM().createDDO(new DKPidICM(processPidStr));

            // Retrieve DDO objects
            process.retrieve();

            trace("Exiting ProcessManagerAcessBean constructor 1\n");

        }
        catch(Exception e)
        {
			logException(e); 					
            throw new RemoteException(e.toString());
        }

    }

    ProcessManagerAccessBean( WCMConnection connection,
	    						 ProcessManagerKey key,
							 javax.servlet.http.HttpServletRequest request)
        throws RemoteException,javax.ejb.FinderException
    {
        // create bean based on the pid 
        try
        {
            trace("Entering ProcessManagerAccessBean constructor 2\n");

            // process the ProcessManagerKey
            processPidStr = key._getProcessMgrPid();
			// Nothing is checked here: a null key or connection throws inside the try and is
			// reported as RemoteException, and the request parameter is ignored.
			this.connection = connection;

           // Create / Retrieve the process DDO object
           process = connection._getDatastoreICM().createDDO(new DKPidICM(processPidStr));
           // retrieve must run before getName, which reads the attribute from the loaded DDO
           // without fetching it.
           process.retrieve();
           trace("Exiting ProcessManagerAcessBean constructor 2\n");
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
        try
        {
			// dataId resolves the attribute name to its index in the DDO; a null value makes trim
			// throw, which surfaces as a RemoteException.
			String name = (String) process.getData(process.dataId("PROCESSNAME"));
			return name.trim();
		}
		catch(Exception e)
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

}
