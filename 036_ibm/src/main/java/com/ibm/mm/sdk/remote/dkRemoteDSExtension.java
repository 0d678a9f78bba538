package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKException;

import java.rmi.RemoteException;

/**
 * Extension bound to a dkRemoteDatastore. That type is remote, so getDatastore returns a
 * reference whose calls go back to the server.
 */
public interface dkRemoteDSExtension
   extends dkRemoteExtension
{
   public dkRemoteDatastore getDatastore() throws DKException, RemoteException, Exception;
   public void setDatastore(dkRemoteDatastore ds) throws DKException, RemoteException, Exception;
}
