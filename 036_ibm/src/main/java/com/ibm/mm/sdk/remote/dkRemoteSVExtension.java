/*
 * Remote extension that adds, on top of the inherited name, a dkRemoteService it can be given and
 * hand back.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKException;

import java.rmi.RemoteException;

public interface dkRemoteSVExtension
   extends dkRemoteExtension
{
   public dkRemoteService getService() throws DKException, RemoteException, Exception;

   public void setService(dkRemoteService service) throws DKException, RemoteException, Exception;
}
