/*
 * Remote datastore interface adding one call that returns an environment handle.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKHandle;

import java.rmi.RemoteException;

public abstract interface dkRemoteDatastoreDJ extends dkRemoteDatastore
{

	public DKHandle environment() throws RemoteException, Exception;
}
