/*
 * Extends the remote datastore contract with a transaction connection, service wake-up and
 * search-engine calls, and folder membership by string identifiers. It also adds check-out state
 * queries and control, password change, moving an object to another entity, and form overlay
 * retrieval. Finally it lists the folders referring to an object and the datastore-level
 * attributes.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkXDO;

import java.rmi.RemoteException;

public interface dkRemoteDatastoreDL extends dkRemoteDatastore
{
  public void startTransaction() throws DKException , RemoteException, Exception;
  public DKHandle transactionConnection() throws DKException , RemoteException, Exception;
  public void wakeUpService( String serviceName) throws DKException , RemoteException, Exception;
  public void invokeSearchEngine( String searchEngine, String searchIndex) throws DKException , RemoteException, Exception;
  public void addFolderItem( String folderId, String itemId) throws DKUsageError, DKDatastoreAccessError , RemoteException, Exception;
  public void removeFolderItem( String folderId, String itemId) throws DKUsageError, DKDatastoreAccessError , RemoteException, Exception;
  /**
   * Check-out calls name DKUsageError and DKDatastoreAccessError, though Exception in the same
   * clause still admits any checked exception.
   */
  public boolean isCheckedOut( dkDataObject dataObject) throws DKUsageError, DKDatastoreAccessError , RemoteException, Exception;
  public String checkedOutUserid( dkDataObject dataObject) throws DKUsageError, DKDatastoreAccessError , RemoteException, Exception;
  public void unlockCheckedOut( dkDataObject dataObject) throws DKUsageError, DKDatastoreAccessError , RemoteException, Exception;
  public void checkOut( dkDataObject dataObject) throws DKUsageError, DKDatastoreAccessError , RemoteException, Exception;
  public void checkIn( dkDataObject dataObject) throws DKUsageError, DKDatastoreAccessError , RemoteException, Exception;
  /**
   * Redeclares the inherited changePassword with the same parameters; only the order of its throws
   * clause differs.
   */
  public void changePassword( String userId, String oldPassword, String newPassword) throws DKException , Exception, RemoteException;
  public dkDataObject moveObject( dkDataObject dataObject, String entityName) throws DKException , Exception, RemoteException;
  public dkXDO retrieveFormOverlay( String overlayId) throws DKException , Exception, RemoteException;
  public String[] listRefFolders( dkDataObject dataObject) throws DKException , Exception, RemoteException;
  /**
   * listAttrs and listAttrNames take no entity name, unlike the inherited listEntityAttrs and
   * listEntityAttrNames.
   */
  public dkCollection listAttrs() throws DKException , RemoteException, Exception;
  public String[] listAttrNames() throws DKException , RemoteException, Exception;
}
