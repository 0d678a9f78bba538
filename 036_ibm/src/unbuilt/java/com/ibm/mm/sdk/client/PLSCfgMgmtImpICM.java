/*
 * Forwards configuration management calls to a server-side extension over RMI. The constructor
 * takes the datastore id and the remote host and port from the datastore's client utility. It
 * looks up the remote main object registered as DKPortalMain and asks it to create the extension
 * bound to that id. Each later method then delegates directly to that extension.
 */
package com.ibm.mm.sdk.client;

import com.ibm.mm.sdk.common.DKConstantICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKLSCfgDefICM;
import com.ibm.mm.sdk.common.DKMessageIdICM;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.internal.PLSCfgMgmtICM;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.remote.PRemoteLSCfgMgmtExtICM;
import com.ibm.mm.sdk.remote.dkRemoteMain;

import java.rmi.Naming;
import java.rmi.RemoteException;

/**
 * Client-side proxy whose every call is forwarded over RMI to a PRemoteLSCfgMgmtImpICM extension
 * created on the server for this datastore's id.
 */
public class PLSCfgMgmtImpICM
   implements PLSCfgMgmtICM, DKConstantICM, DKMessageIdICM
{
	public PLSCfgMgmtImpICM(dkDatastore ds)
		throws RemoteException, Exception
	{
	PClientUtil cliUtil;
	String remoteHost;
	int remotePort;
	int dsId;
	
		// The datastore must be a DKDatastoreICM. Any other type fails these casts before the try
		// block, so that failure is thrown without being logged.
		dsId = ((DKDatastoreICM) ds).get_datastoreId();
		cliUtil = (PClientUtil)
			((DKDatastoreICM) ds).get_clientUtil();
		// A failed lookup or extension creation is logged and then rethrown to the caller.
		try
		{
			remoteHost = cliUtil.getRemoteHostName();
			remotePort = cliUtil.getRemotePort();
			// For host "srv" and port 1099 the lookup URL is "//srv:1099/DKPortalMain".
			_main =
				(dkRemoteMain) Naming.lookup(
					"//"
						+ remoteHost
						+ ":"
						+ remotePort
						+ "/DKPortalMain");
			// Passing dsId lets the server attach the new extension to the same datastore this
			// client uses.
			_remoteLSCfgMgmt =
				(PRemoteLSCfgMgmtExtICM)
					_main.createDSExtension(
						"com.ibm.mm.sdk.remote.PRemoteLSCfgMgmtImpICM", "ICM",
						dsId);
		}
		catch (Exception e)
		{
			DKLogAccessor.getInstance().error("PRemoteLSCfgMgmtImpICM creation error: " + e.getMessage());
			DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
			throw e;
		}
		// Reached only when both remote steps succeed, so a failed construction leaves no
		// half-built proxy.
		_ds = ds;
	}
   
   
	/**
	 * Like every method below, failures from the remote call propagate unlogged, unlike in the
	 * constructor.
	 */
	public String getName()
   		throws RemoteException, Exception
   	{
	
		return (_remoteLSCfgMgmt.getName());
	}

   	public void setName(String nm)
   		throws RemoteException, Exception
   	{
   	
		_remoteLSCfgMgmt.setName(nm);
    }
   
   	public DKLSCfgDefICM retrieveConfigParameters()
   		throws RemoteException, DKException, Exception
   	{
   	DKLSCfgDefICM rc;
   	
		// The definition from the server is returned as received, with no local datastore
		// attached.
		rc = _remoteLSCfgMgmt.retrieveConfigParameters();
		return rc;
    }
   
   	public void defineConfigParameters(DKLSCfgDefICM def)
   		throws RemoteException, DKException, Exception
   	{
		_remoteLSCfgMgmt.defineConfigParameters(def);
    }
  
    public void keyFlush()
   		throws RemoteException, DKException, Exception
   	{
	    _remoteLSCfgMgmt.keyFlush();	   		
    }
   
	private dkDatastore _ds = null;
	/**
	 * Stays null until construction completes, and every method dereferences it.
	 */
	private PRemoteLSCfgMgmtExtICM _remoteLSCfgMgmt = null;
	private dkRemoteMain _main = null;
	
	private final static String copyright = "\n\nLicensed Materials - Property of Example Corp\nContent Manager Enterprise Edition V8  (program number 5724-B19)\n(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
}
