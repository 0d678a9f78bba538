/*
 * Extends the remote datastore interface with one call returning a DKHandle environment.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKHandle;

import java.rmi.RemoteException;

public interface dkRemoteDatastoreDB2 extends dkRemoteDatastore {

    public DKHandle environment( )
    throws RemoteException, Exception;

}
