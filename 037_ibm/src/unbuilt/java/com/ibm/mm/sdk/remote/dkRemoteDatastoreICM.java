/*
 * Extends the remote datastore contract with DDO creation by item type or DKPidICM, child DDO
 * creation, and component view names. It adds capability flags and a platform code, a schema name,
 * turnOffPool and moving objects. It also redeclares transaction, check-in, check-out and
 * validateConnection.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKPidICM;
import com.ibm.mm.sdk.common.dkDataObject;

import java.rmi.RemoteException;

public interface dkRemoteDatastoreICM extends dkRemoteDatastore
{
  public void startTransaction() throws DKException , RemoteException, Exception;
  public void checkIn( dkDataObject dataObject) throws DKException , RemoteException, Exception;
  public void checkOut( dkDataObject dataObject) throws DKException , RemoteException, Exception;
  /**
   * These five creation methods declare Exception but not RemoteException. RMI accepts a
   * superclass of RemoteException in the throws clause, so they still qualify as remote methods.
   */
  public DKDDO createChildDDO( String itemType, String childComponentType) throws DKException , Exception;
  public DKDDO createDDO( String itemType) throws DKException , Exception;
  /**
   * The boolean overloads sit beside the inherited createDDO(String, int): createDDO(type, true)
   * binds here, while createDDO(type, 0) binds to the inherited int form.
   */
  public DKDDO createDDO( String itemType, boolean option) throws DKException , Exception;
  public DKDDO createDDO( DKPidICM pid) throws DKException , Exception;
  public DKDDO createDDO( DKPidICM pid, boolean option) throws DKException , Exception;
  public String getCompViewName( String compTypeName) throws DKException , RemoteException, Exception;
  /**
   * Capability queries return plain booleans; platform is the exception and returns a short code.
   */
  public boolean informationMiningEnabled() throws RemoteException, Exception;
  public boolean LDAPEnabled() throws RemoteException, Exception;
  public boolean adminDomainEnabled() throws RemoteException, Exception;
  public short platform() throws RemoteException, Exception;
  public boolean textSearchEnabled() throws RemoteException, Exception;
  public boolean workflowEnabled() throws RemoteException, Exception;
  public String schemaName() throws DKException , RemoteException, Exception;
  public void turnOffPool() throws DKException , RemoteException, Exception;
  public dkDataObject moveObject( dkDataObject dataObject, String entityName) throws DKException , Exception, RemoteException;
  public dkDataObject moveObject( dkDataObject dataObject, dkDataObject targetObject, int option) throws DKException , Exception, RemoteException;
  public short validateConnection() throws DKException , RemoteException, Exception;
}
