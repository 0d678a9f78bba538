/*
 * RMI remote interface for a service session. It carries a name, category, type, id and user name.
 * It connects with four strings and reports its state through isConnected, and it keeps extensions
 * keyed by name as dkExtension objects. destroy is declared separately from disconnect, and
 * connection returns a DKHandle.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.dkExtension;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface dkRemoteService
   extends Remote
{
   /**
    * serviceId returns a String, whereas dkRemoteServiceConnection.getServiceId returns an int.
    */
   public String serviceId() throws Exception, RemoteException;

   public String serviceName() throws RemoteException, Exception;

   public String serviceCategory() throws RemoteException, Exception;

   public String serviceType() throws RemoteException, Exception;

   public String userName() throws RemoteException, Exception;

   public void setServiceName(String svcName) throws RemoteException, Exception;

   public void setUserName(String userName) throws RemoteException, Exception;

   public void destroy() throws DKException, RemoteException, Exception;

   public DKHandle connection() throws RemoteException, Exception;

   public String[] listExtensionNames() throws DKException, RemoteException, Exception;

   /**
    * Takes four strings positionally: serviceName, name, pwd and svcID. Swapping any two still
    * compiles, so the order must match what the implementation expects.
    */
   public void connect(String serviceName, String name, String pwd, String svcID) throws DKException, RemoteException, Exception;

   public void disconnect() throws DKException, RemoteException, Exception;

   public boolean isConnected() throws RemoteException, Exception;

   public dkExtension getExtension(String extensionName) throws DKException, RemoteException, Exception;

   public void addExtension(String extensionName, dkExtension extension) throws DKException, RemoteException, Exception;

   public void removeExtension(String extensionName) throws DKException, RemoteException, Exception;

}
