/*
 * Client-side LOB extension for a DJ datastore that hands each LOB operation to a remote extension
 * object reached over RMI, then brings the local PLobDataDJ in line with the result. The
 * constructor must succeed first, because every other method calls through the remote object it
 * creates. After add and update, the content is marked unchanged and the size is cached from the
 * local length. Retrieve and getSize copy back the lob returned by the remote side under the
 * "PLobDataDJ" key.
 */
package com.ibm.mm.sdk.client;

import com.ibm.mm.sdk.common.DKConstantDJ;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageIdDJ;
import com.ibm.mm.sdk.common.DKPidXDODJ;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.internal.PLobDataDJ;
import com.ibm.mm.sdk.remote.PRemoteLobExtDJ;
import com.ibm.mm.sdk.remote.dkRemoteMain;

import java.rmi.Naming;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Hashtable;

/**
 * Concrete implementation of LOB extension with information commonly used by sub-classes.
 * Used to perform LOB specific operations for Generic Federated Server.
 * 
 */

public class PLobImpDJ extends PClientLobImpDJ
                       implements DKConstantDJ,
                                  DKMessageIdDJ,
                                  Remote{
                                  
    private dkDatastore _ds;
	private dkRemoteMain _main;
	private PRemoteLobExtDJ _lobImp;
      
    /**
     * Builds an RMI URL from the client utility's host and port, looks up the remote main object
     * and asks it for a remote LOB extension bound to this datastore's id. For example, host "srv"
     * and port 1099 give "//srv:1099/DKPortalMain". Lookup or creation failures are printed and
     * then rethrown.
     */
    public PLobImpDJ( dkDatastore ds) throws DKException,RemoteException,Exception{
        java.lang.Object obj;
        String url;
        final String portalMainKey="/DKPortalMain";
		
		// The cast happens before the try block, so a datastore that is not a DKDatastoreDJ throws
		// ClassCastException without the error being printed.
		int datastoreId = ((com.ibm.mm.sdk.client.DKDatastoreDJ)ds).get_datastoreId();
		PClientUtil util = (PClientUtil)((com.ibm.mm.sdk.client.DKDatastoreDJ)ds).get_clientUtil();
		try{
			url = "//" + util.getRemoteHostName() + ":" + util.getRemotePort() + portalMainKey;
			obj = Naming.lookup(url);
			_main = (dkRemoteMain)obj;
			_lobImp = (PRemoteLobExtDJ)_main.createDSExtension("com.ibm.mm.sdk.remote.PRemoteLobImpDJ","DJ",datastoreId);
		}
		catch (Exception e)
		{
			System.out.println("PLobImpDJ creation error: " + e.getMessage());
			e.printStackTrace();
			throw e;
		}
        // The datastore is stored only after the remote extension has been created.
        _ds = ds;
    }

    public String getName() throws RemoteException,Exception{
        return ((PRemoteLobExtDJ)_lobImp).getName();
    }
    
    public void setName(String dsName) throws RemoteException,Exception
    {
      ((PRemoteLobExtDJ)_lobImp).setName(dsName);
    }

    public void add(DKPidXDODJ pid,PLobDataDJ lob) throws RemoteException,Exception{
        ((PRemoteLobExtDJ)_lobImp).add(pid,lob);
        // The size-from-DB flag tells DKBlobDJ.size() to return this cached length instead of
        // asking the remote side.
        lob.setContentChanged(false);
        lob.setSizeFromDBFlag(true);
        lob.setSize(lob.lengthV());
    }
    
    public void add(String fileName, DKPidXDODJ pid, PLobDataDJ lob) throws RemoteException,Exception{
        // The client file is loaded into the lob before the remote add, so the file bytes are what
        // gets sent.
        lob.setContentFromClientFileV(fileName);
        ((PRemoteLobExtDJ)_lobImp).add(pid,lob);
        lob.setContentChanged(false);
        lob.setSizeFromDBFlag(true);
        lob.setSize(lob.lengthV());
    }
    
    public void retrieve(DKPidXDODJ pid, PLobDataDJ lob) throws RemoteException,Exception{
        Hashtable ht = ((PRemoteLobExtDJ)_lobImp).retrieve(pid,lob);
        // The remote call returns a Hashtable, and copyDataAll replaces the caller's lob state
        // with the copy stored under "PLobDataDJ".
        lob.copyDataAll((PLobDataDJ)ht.get("PLobDataDJ"));
    }
    
    public void retrieve(String fileName, DKPidXDODJ pid, PLobDataDJ lob) throws RemoteException,Exception{
        Hashtable ht = ((PRemoteLobExtDJ)_lobImp).retrieve(pid,lob);
        lob.copyDataAll((PLobDataDJ)ht.get("PLobDataDJ"));
        // Mode 1 is the value DKBlobDJ defines as OVERWRITE, so an existing file is replaced.
        lob.strToFile(fileName, 1);
    }
    
    public void del(boolean withReference, DKPidXDODJ pid, PLobDataDJ lob) throws RemoteException,Exception{
        ((PRemoteLobExtDJ)_lobImp).del(withReference, pid,lob);
        lob.setContentChanged(false);        
        // A size of 0 with the flag set lets a later size() return 0 with no remote call.
        lob.setSize(0);
        lob.setSizeFromDBFlag(true);
    }    
    
    public void update(DKPidXDODJ pid,PLobDataDJ lob) throws RemoteException,Exception{
        ((PRemoteLobExtDJ)_lobImp).update(pid,lob);
        lob.setContentChanged(false);        
        lob.setSize(lob.lengthV());
        lob.setSizeFromDBFlag(true);
    }

    public void update(String fileName,DKPidXDODJ pid,PLobDataDJ lob) throws RemoteException,Exception{
        lob.setContentFromClientFileV(fileName);
        ((PRemoteLobExtDJ)_lobImp).update(pid,lob);
        lob.setContentChanged(false);        
        lob.setSize(lob.lengthV());
        lob.setSizeFromDBFlag(true);
    }    
    
    public int getSize(DKPidXDODJ pid,PLobDataDJ lob) throws RemoteException,Exception{
        Hashtable ht = ((PRemoteLobExtDJ)_lobImp).getSize(pid,lob);
        // Only copyData is used here, not copyDataAll, and the size is read from the separate
        // "size" entry of the same table.
        lob.copyData((PLobDataDJ)ht.get("PLobDataDJ"));
        Integer size = (Integer)ht.get("size");
        return size.intValue(); 
    }
    
    public void freeLocator(PLobDataDJ lob) throws RemoteException,Exception{
        ((PRemoteLobExtDJ)_lobImp).freeLocator(lob);
        // The locator is cleared locally once the remote side has released it.
        lob.setLocator(0);
    }
    
    public String getMimeType(DKPidXDODJ pid,PLobDataDJ lob) throws RemoteException,Exception{
        String mimeType = ((PRemoteLobExtDJ)_lobImp).getMimeType(pid,lob);
        // The cached type lets DKBlobDJ.getMimeType answer later calls locally while it stays
        // non-empty.
        lob.setMimeType(mimeType);
        return mimeType;
    }

	/**
	 * Drops the datastore and remote references before the superclass finalizer runs.
	 */
	protected void finalize() throws Throwable {
		_ds = null;
		_lobImp = null;
		_main = null;
		super.finalize();
	}
    
}
