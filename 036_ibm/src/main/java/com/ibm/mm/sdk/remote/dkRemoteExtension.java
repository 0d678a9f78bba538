/*
 * RMI remote interface for an extension object whose only exposed state is a name that can be read
 * and set.
 */
package com.ibm.mm.sdk.remote;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface dkRemoteExtension
   extends Remote
{
   public String getName() throws RemoteException, Exception;

   public void setName(String name) throws RemoteException, Exception;
}
