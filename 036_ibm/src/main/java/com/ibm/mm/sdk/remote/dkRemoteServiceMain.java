/*
 * Mirrors dkRemoteMain for services. It creates and removes dkRemoteServiceConnection objects and
 * service extensions by type, tracks maximum and total connections, an id and load percentages,
 * and accepts registration of other dkRemoteServiceMain instances.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKException;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * This interface defines Service Provider level methods
 *
*/
public interface dkRemoteServiceMain extends Remote
{
   public dkRemoteServiceConnection createService(String type, String name) throws DKException, RemoteException, Exception;
   public dkRemoteServiceConnection createService(String type, String name, String appServer) throws DKException, RemoteException, Exception;
   public dkRemoteSVExtension createSVExtension(String extName, String type, int uiFlag) throws DKException, RemoteException, Exception;
   /**
    * Takes the same type, name and appServer strings as the three-argument createService, plus an
    * int client id.
    */
   public void removeService(String type, String name, String appServer, int iClientID) throws DKException, RemoteException, Exception;
   public int getMaxConnections() throws DKException, RemoteException, Exception;
   public void setMaxConnections(int max) throws DKException, RemoteException, Exception;
   public int getId() throws DKException, RemoteException, Exception;
   public void setId(int id) throws DKException, RemoteException, Exception;
   public int getPercentage() throws DKException, RemoteException, Exception;
   /**
    * This method, incInternalPercentage, getHostName and getPort are the only methods here that
    * declare RemoteException alone.
    */
   public int getInternalPercentage() throws RemoteException;
   public void incInternalPercentage() throws RemoteException;
   public int getTotalConnections() throws DKException, RemoteException, Exception;
   public void unRegister(int iID) throws DKException, RemoteException, Exception;
   /**
    * Accepts another dkRemoteServiceMain over RMI and returns an int; unRegister above takes an
    * int id.
    */
   public int register(dkRemoteServiceMain obj) throws DKException, RemoteException, Exception;
   public boolean isTypeSupported(String type) throws DKException, RemoteException, Exception;
   public String getHostName() throws RemoteException;
   public String getPort() throws RemoteException;
   public boolean isTypeSupportedByServerPool(String type) throws DKException, RemoteException, Exception;
   public void destroy() throws RemoteException, Exception;
}
