/*
 * Extends the remote datastore contract with a transaction connection handle, service wake-up and
 * search-engine calls, folder membership by string identifiers, and check-out and check-in of data
 * objects. startTransaction is redeclared with the same signature and throws clause as the
 * inherited one, so it changes nothing for callers.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkDataObject;

import java.rmi.RemoteException;

public interface dkRemoteDatastoreDD extends dkRemoteDatastore
{
  public void startTransaction() throws DKException , RemoteException, Exception;
  public DKHandle transactionConnection() throws DKException , RemoteException, Exception;
  public void wakeUpService( String serviceName) throws DKException , RemoteException, Exception;
  public void invokeSearchEngine( String searchEngine, String searchIndex) throws DKException , RemoteException, Exception;
  /**
   * Folder operations take the folder and item as plain String identifiers rather than as data
   * objects.
   */
  public void addFolderItem( String folderId, String itemId) throws DKUsageError, DKDatastoreAccessError , RemoteException, Exception;
  public void removeFolderItem( String folderId, String itemId) throws DKUsageError, DKDatastoreAccessError , RemoteException, Exception;
  public void checkOut( dkDataObject dataObject) throws DKUsageError, DKDatastoreAccessError , RemoteException, Exception;
  public void checkIn( dkDataObject dataObject) throws DKUsageError, DKDatastoreAccessError , RemoteException, Exception;
}
