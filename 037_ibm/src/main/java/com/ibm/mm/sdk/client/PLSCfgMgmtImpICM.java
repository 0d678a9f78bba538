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
 * This class provides the library server configuration management methods
 * @see com.ibm.mm.sdk.common.DKLSCfgMgmtICM
 */
public class PLSCfgMgmtImpICM implements PLSCfgMgmtICM, DKConstantICM , DKMessageIdICM
{
    /**
     * Constructor to create a library server configuration management implementation
     */
    public PLSCfgMgmtImpICM( dkDatastore ds )  throws RemoteException, Exception
    {
    	// ds must be a DKDatastoreICM. The cast is outside the try, so a wrong type propagates as
    	// ClassCastException.
    	_ds = ds;
		int dsId = ((DKDatastoreICM)_ds).get_datastoreId();
		PClientUtil util = (PClientUtil)((DKDatastoreICM) _ds).get_clientUtil();

		try
		{
			// For example, this gives "//srv:1099/DKPortalMain". The "ICM" tag and dsId select the
			// server-side configuration extension.
			_main = (dkRemoteMain)Naming.lookup("//"+util.getRemoteHostName()+":"+util.getRemotePort()+"/DKPortalMain");
			_remoteLSCfgMgmt = (PRemoteLSCfgMgmtExtICM)_main.createDSExtension("com.ibm.mm.sdk.remote.PRemoteLSCfgMgmtImpICM","ICM",dsId);
		}
		catch(Exception e)
		{
			// A failure is logged as two entries and then rethrown to the caller.
			DKLogAccessor.getInstance().error("PRemoteLSCfgMgmtImpICM creation error: "+e.getMessage());
			DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
			throw e;
		}
		
    }
    /**
     * getName - Get the.name associated with this configuration management object .
     */
    public String getName() throws RemoteException, Exception
    {
    	return  _remoteLSCfgMgmt.getName();
    }

    /**
     * setName - Set the.name associated with this configuration management object .
     * @param name The.name
     */
    public void setName(String name) throws RemoteException, Exception
    {
    	_remoteLSCfgMgmt.setName(name);
    }


	/**
	 * retrieveConfigParameters - Retrieves the server configuration parameters.
	 * @return DKLSCfgDefICM parameters
	 */
    public DKLSCfgDefICM retrieveConfigParameters() throws RemoteException, DKException, Exception
    {
        // The configuration object is returned as given. Nothing is attached to _ds.
        return  _remoteLSCfgMgmt.retrieveConfigParameters();
    }

    /**
     * defineConfigParameters - Define the configuration parameters of the library server.
     * @param cfg The specified configuration parameters in a DKLSCfgDefICM object
     */
    public void defineConfigParameters(DKLSCfgDefICM  cfg) throws RemoteException, DKException, Exception
    {
        _remoteLSCfgMgmt.defineConfigParameters(cfg);
        
    }

	/**
	 * keyFlush - Invalidate the currently used keys.
	 */
	public void keyFlush()  throws RemoteException, DKException, Exception
	{
   		// This is delegated entirely to the remote extension. No local state changes.
   		_remoteLSCfgMgmt.keyFlush();

    }

	public void hashKeyFlush()  throws RemoteException, DKException, Exception
	{
   		_remoteLSCfgMgmt.hashKeyFlush();
    }

private dkDatastore _ds = null;
private PRemoteLSCfgMgmtExtICM _remoteLSCfgMgmt = null;
private dkRemoteMain _main = null;


}
