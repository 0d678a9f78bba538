/*
 * Service extension that can report whether a named function is supported and return function
 * names as a String array.
 */
package com.ibm.mm.sdk.remote;

import java.rmi.RemoteException;

public interface dkRemoteServiceExt
   extends dkRemoteSVExtension
{
   public boolean isSupported(String funcName) throws RemoteException, Exception;
   public String[] listFunctions() throws RemoteException, Exception;
}
