/*
 * Remote interface for a retrieve-only large-object extension over a remote datastore. It pairs
 * name and datastore accessors with retrieve and mimeType, using the DES pid and LOB data types.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKPidXDODES;
import com.ibm.mm.sdk.internal.PLobDataDES;

import java.rmi.RemoteException;
import java.util.Hashtable;

public interface PRemoteLobExtDES extends dkRemoteDSExtension
{
    public String getName()
	throws RemoteException, Exception;
    
    public void setName(String name)
	throws RemoteException, Exception;
    
    public void setDatastore(dkRemoteDatastore ds)
	throws DKException, RemoteException, Exception;
    
    public dkRemoteDatastore getDatastore()
	throws DKException, RemoteException, Exception;
    
    public Hashtable retrieve(DKPidXDODES pidObj, PLobDataDES pLobData)
	throws DKException, RemoteException, Exception;
    
    /**
     * Unlike the DD variant, this takes no pid or LOB data.
     */
    public String mimeType()
	throws DKException, RemoteException, Exception;
}
