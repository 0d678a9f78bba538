/*
 * Remote interface for a large-object extension bound to a remote datastore. After the datastore
 * is set with setDatastore, callers can add, retrieve, update and delete a large object identified
 * by a DKPidXDO and a PLobDataDD, and query its MIME type and size. Each method can fail with
 * RemoteException as well as DKException or Exception.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKPidXDO;
import com.ibm.mm.sdk.internal.PLobDataDD;

import java.rmi.RemoteException;
import java.util.Hashtable;

public interface PRemoteLobExtDD extends dkRemoteDSExtension
{
    public String getName()
	throws RemoteException, Exception;
    
    public void setName(String name)
	throws RemoteException, Exception;
    
    public void setDatastore(dkRemoteDatastore ds)
	throws DKException, RemoteException, Exception;
    
    public dkRemoteDatastore getDatastore()
	throws DKException, RemoteException, Exception;
    
    /**
     * Returns a Hashtable whose contents are defined by the implementation.
     */
    public Hashtable add(DKPidXDO pidObj, PLobDataDD lobData)
	throws DKException, RemoteException, Exception;
    
    public Hashtable retrieve(DKPidXDO pidObj, PLobDataDD lobData)
	throws DKException, RemoteException, Exception;
    
    /**
     * Same as the two-argument retrieve, but also takes a file path string.
     */
    public Hashtable retrieve(
			String lobFilePath, DKPidXDO pidObj, PLobDataDD lobData
	    )
	throws DKException, RemoteException, Exception;
    
    /**
     * The boolean flag is passed through to the implementation alongside the pid and LOB data.
     */
    public void del(boolean delIndicator, DKPidXDO pidObj, PLobDataDD lobData)
	throws DKException, RemoteException, Exception;
    
    public void update(DKPidXDO pidObj, PLobDataDD lobData)
	throws DKException, RemoteException, Exception;
    
    public String mimeType(DKPidXDO pidObj, PLobDataDD lobData)
	throws DKException, RemoteException, Exception;
    
    public int getSize(DKPidXDO pidObj, PLobDataDD lobData)
	throws DKException, RemoteException, Exception;
}
