/*
 * Acts as the remote entry point that creates and removes services and their extensions. It joins
 * a load-balancing group in the same way dkRemoteMain does for datastores, with the same set of
 * methods under service names. createService hands back a dkRemoteServiceConnection, which carries
 * the service, its id, host and port.
 */
package com.ibm.mm.sdk.remote;

public interface dkRemoteServiceMain extends java.rmi.Remote {

  public dkRemoteServiceConnection createService( java.lang.String name, java.lang.String type ) throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception;

  /**
   * Adds a library service name to the two-argument form; both forms return a
   * dkRemoteServiceConnection.
   */
  public dkRemoteServiceConnection createService( java.lang.String name, java.lang.String type, java.lang.String libraryService ) throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception; 

  /**
   * The extension is made for a service named by string, with an int extension type.
   */
  public dkRemoteSVExtension createSVExtension( java.lang.String serviceName, java.lang.String extensionName, int extensionType ) throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception; 

  /**
   * Removal takes the same four arguments as dkRemoteMain.removeDatastore, with the service name
   * first.
   */
  public void removeService( java.lang.String name, java.lang.String libraryName, java.lang.String userUnmappedId, int unmapMode ) throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception;

  public boolean isTypeSupported( java.lang.String type ) throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception;

  public boolean isTypeSupportedByServerPool( java.lang.String type ) throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception;

  // Load Balancing methods
  // ----------------------
  // The following methods are used for load balancing:
  //
  public int register( dkRemoteServiceMain element ) throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception;
  /**
   * unRegister takes an int id, the same type that register returns.
   */
  public void unRegister( int id ) throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception;
  public int getId(  ) throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception;
  public void setId( int id ) throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception;
  public int getTotalConnections(  ) throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception;
  public int getMaxConnections(  ) throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception;
  public void setMaxConnections( int maxConnections ) throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception;
  /**
   * getPercentage and the count methods above declare DKException and Exception, while the host,
   * port and internal percentage methods below declare only RemoteException.
   */
  public int getPercentage(  ) throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception;
  
  /**
   * The port comes back as a String, the same type dkRemoteServiceConnection.getPort returns.
   */
  public java.lang.String getHostName(  ) throws java.rmi.RemoteException;
  public java.lang.String getPort(  ) throws java.rmi.RemoteException;

  public void incInternalPercentage(  ) throws java.rmi.RemoteException;
  public int getInternalPercentage(  ) throws java.rmi.RemoteException;

  // Destroy the load balancing instance.
  //
  public void destroy(  ) throws java.rmi.RemoteException, java.lang.Exception;

}
