/*
 * Acts as the remote entry point that creates and removes datastores and datastore extensions. It
 * also acts as a member of a load-balancing group: servers register one another, get int ids, and
 * report connection counts, limits and percentages. dkRemoteServiceMain declares the same set of
 * methods for services. Host and port come back as strings.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKException;

import java.rmi.RemoteException;

/**
 * The <tt>dkRemoteMain</tt> inteface contains methods
 * to create and remove remote datastores and to balance the load
 * between servers.  
 *   
 * <p>Location: /com/ibm/mm/sdk/remote/dkRemoteMain.java
 */
public interface dkRemoteMain extends java.rmi.Remote {

  // system function
  public dkRemoteConnection createDatastore(String name, String type) throws DKException, RemoteException, Exception;
  /**
   * Adds a library service name to the two-argument form; both forms return a dkRemoteConnection.
   */
  public dkRemoteConnection createDatastore( String name, String type, String library_service ) throws DKException, RemoteException, Exception;

  public dkRemoteDSExtension createDSExtension(String datastoreName, 
                                               String extensionName,
                                               int    extensionType)
         throws 
         DKException, RemoteException, Exception;

   /**
    * Besides the datastore name, removal needs the library name, an unmapped user id and an int
    * unmap mode.
    */
   public void removeDatastore( String name, 
                               String libraryName, 
                               String userUnmappedId,
                               int unmapMode ) throws DKException, RemoteException, Exception;
  /**
   * isTypeSupported and isTypeSupportedByServerPool take the same type string and both answer with
   * a boolean.
   */
  public boolean isTypeSupported(String str) throws DKException, RemoteException, Exception;
  public boolean isTypeSupportedByServerPool(String str) throws DKException, RemoteException, Exception;
 
  // Load Balancing methods
  // ----------------------
  // The following methods are used for load balancing:
  //
  public int register(dkRemoteMain element) throws DKException, RemoteException, Exception; 

  /**
   * unRegister takes an int id, the same type that register returns.
   */
  public void unRegister(int id) throws DKException, RemoteException, Exception;
  public int getId() throws DKException, RemoteException, Exception;
  public void setId(int id) throws DKException, RemoteException, Exception;
  public int getTotalConnections() throws DKException, RemoteException, Exception;
  public int getMaxConnections() throws DKException, RemoteException, Exception;
  /**
   * setMaxConnections writes the limit that getMaxConnections reads back.
   */
  public void setMaxConnections(int maxConnections) throws DKException, RemoteException, Exception;
  public int getPercentage() throws DKException, RemoteException, Exception;

  /**
   * These four methods declare only RemoteException, unlike the rest, so callers need not handle
   * the general Exception for them.
   */
  public String getHostName() throws java.rmi.RemoteException;
  public String getPort() throws java.rmi.RemoteException;

  public void incInternalPercentage() throws java.rmi.RemoteException;
  public int getInternalPercentage() throws java.rmi.RemoteException;

// Destroy the load balancing instance.
//
  public void destroy() throws java.rmi.RemoteException, Exception;
}
