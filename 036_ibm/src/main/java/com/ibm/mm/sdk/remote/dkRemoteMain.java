/*
 * Declares the RMI contract for a server-side entry point. It creates and removes remote datastore
 * connections and extensions by type, and reports connection limits, an id and load percentages.
 * Other instances of the same interface can register with it.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKException;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface dkRemoteMain
   extends Remote
{
   public void destroy() throws RemoteException, Exception;
   public boolean isTypeSupported(String type) throws DKException, RemoteException, Exception;
   public dkRemoteConnection createDatastore(String type, String name) throws DKException, RemoteException, Exception;
   public dkRemoteConnection createDatastore(String type, String name, String appServer) throws DKException, RemoteException, Exception;
   public dkRemoteDSExtension createDSExtension(String extName, String type, int uiFlag) throws DKException, RemoteException, Exception;
   /**
    * Takes the same type, name and appServer strings as the three-argument createDatastore, plus
    * an int client id.
    */
   public void removeDatastore(String type, String name, String appServer, int iClientID) throws DKException, RemoteException, Exception;
   public boolean isTypeSupportedByServerPool(String type) throws DKException, RemoteException, Exception;
   public int getMaxConnections() throws DKException, RemoteException, Exception;
   public void setMaxConnections(int max) throws DKException, RemoteException, Exception;
   public int getId() throws DKException, RemoteException, Exception;
   public void setId(int id) throws DKException, RemoteException, Exception;
   public int getPercentage() throws DKException, RemoteException, Exception;
   /**
    * This method, incInternalPercentage, getHostName and getPort are the only methods here that
    * declare RemoteException alone, so callers of these four handle nothing else.
    */
   public int getInternalPercentage() throws RemoteException;
   public void incInternalPercentage() throws RemoteException;
   public int getTotalConnections() throws DKException, RemoteException, Exception;
   /**
    * Accepts another dkRemoteMain, so instances can be linked to each other over RMI, and returns
    * an int; unRegister takes an int id.
    */
   public int register(dkRemoteMain obj) throws DKException, RemoteException, Exception;
   public void unRegister(int iID) throws DKException, RemoteException, Exception;
   public String getHostName() throws RemoteException;
   public String getPort() throws RemoteException;
}
