package com.ibm.mm.sdk.remote;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * A client's connection on the connector server: the remote datastore it was given, that
 * datastore's id, and the host and port of the server that holds it.
 */
public interface dkRemoteConnection
   extends Remote
{
   public dkRemoteDatastore getDatastore() throws RemoteException;
   public void setDatastore(dkRemoteDatastore ds) throws RemoteException;
   public int getDatastoreId() throws RemoteException;
   public void setDatastoreId(int id) throws RemoteException;
   public String getHostName() throws RemoteException;
   public void setHostName(String ip) throws RemoteException;
   public String getPort() throws RemoteException;
   public void setPort(String port) throws RemoteException;
   public void destroy() throws RemoteException;
}
