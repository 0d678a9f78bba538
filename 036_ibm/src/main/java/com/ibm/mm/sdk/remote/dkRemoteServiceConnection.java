/*
 * RMI remote interface for a connection record that binds a dkRemoteService to a host name, a
 * String port and an int service id, each with a getter and a setter. Every method here declares
 * only RemoteException.
 */
package com.ibm.mm.sdk.remote;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface dkRemoteServiceConnection extends Remote
{
   public void destroy() throws RemoteException;

   public dkRemoteService getService() throws RemoteException;
   public void setService(dkRemoteService remoteService) throws RemoteException;
   public String getHostName() throws RemoteException;
   public String getPort() throws RemoteException;
   public int getServiceId() throws RemoteException;
   public void setHostName(String pHostName) throws RemoteException;
   public void setPort(String pPort) throws RemoteException;
   public void setServiceId(int iServiceId) throws RemoteException;
}
