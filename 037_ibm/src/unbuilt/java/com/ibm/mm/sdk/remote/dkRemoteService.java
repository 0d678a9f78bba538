/*
 * Declares a remote service. It connects with a service name, user name, password and connect
 * string, reports connection state and identity strings, exposes the connection handle, and keeps
 * named extensions that can be added, fetched, removed and listed. destroy is a separate call from
 * disconnect.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKException;

import java.rmi.RemoteException;

public interface dkRemoteService extends java.rmi.Remote {

  /**
   * All four values are plain strings sent with the call; disconnect takes none, so it relies on
   * the state this connect left.
   */
  public void connect( String serviceName, String userName, String password, String connectString ) throws DKException, RemoteException, Exception;
  public void disconnect() throws DKException, RemoteException, Exception;
  /**
   * These connection-state and identity methods declare RemoteException and Exception but not
   * DKException, though Exception still covers it.
   */
  public boolean isConnected() throws java.rmi.RemoteException, java.lang.Exception;
  public java.lang.String serviceName() throws java.rmi.RemoteException, java.lang.Exception;
  public java.lang.String serviceType() throws java.rmi.RemoteException, java.lang.Exception; 
  public java.lang.String serviceId() throws java.lang.Exception, java.rmi.RemoteException;
  public java.lang.String serviceCategory() throws java.rmi.RemoteException, java.lang.Exception;

  public com.ibm.mm.sdk.common.DKHandle connection(  ) throws java.rmi.RemoteException, java.lang.Exception;
  public java.lang.String userName() throws java.rmi.RemoteException, java.lang.Exception;
  public void setServiceName( java.lang.String serviceName ) throws java.rmi.RemoteException, java.lang.Exception;
  public void setUserName( java.lang.String userName ) throws java.rmi.RemoteException, java.lang.Exception;

  public com.ibm.mm.sdk.common.dkExtension getExtension( java.lang.String extensionName ) throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception;

  /**
   * Extensions are keyed by name: getExtension, addExtension and removeExtension all take that
   * name, and listExtensionNames returns the names as a String array.
   */
  public void addExtension( java.lang.String extensionName, com.ibm.mm.sdk.common.dkExtension extension ) throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception;
  public void removeExtension( java.lang.String extensionName ) throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception;
  public java.lang.String[] listExtensionNames(  ) throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception;

  public void destroy() throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception;
}
