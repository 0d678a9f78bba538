/*
 * Declares a remote extension interface built on dkRemoteDSExtension rather than
 * dkRemoteDatastore. It covers function discovery, folder membership, check-out state, common
 * privileges, password change, moving objects, form overlays, parent-child relations, links and
 * parts. Operations take dkDataObject arguments rather than string identifiers, and every method
 * declares both RemoteException and Exception, so callers must handle Exception on each.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKCommonPrivilege;
import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKLink;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkXDO;

import java.rmi.RemoteException;

public interface dkRemoteDatastoreExt extends dkRemoteDSExtension
{
  /**
   * isSupported takes a single function name as a String, while listFunctions returns all of them
   * as a String[].
   */
  public boolean isSupported( String functionName) throws RemoteException, Exception;
  public String[] listFunctions() throws RemoteException, Exception;
  public void addToFolder( dkDataObject folder, dkDataObject member) throws DKException , RemoteException, Exception;
  public void removeFromFolder( dkDataObject folder, dkDataObject member) throws DKException , RemoteException, Exception;
  public DKSequentialCollection getFoldersContainingDDO( dkDataObject dataObject) throws DKException , RemoteException, Exception;
  public void checkOut( dkDataObject dataObject) throws DKException , RemoteException, Exception;
  public void checkIn( dkDataObject dataObject) throws DKException , RemoteException, Exception;
  /**
   * Order in a throws clause has no effect in Java, so listing Exception first leaves callers
   * handling the same set as any other order.
   */
  public DKCommonPrivilege getCommonPrivilege() throws Exception, DKException, DKUsageError, DKDatastoreAccessError , RemoteException;
  /**
   * Privileges come from three calls: no argument, a data object, or getCommonItemPrivilege for a
   * data object; each returns a DKCommonPrivilege.
   */
  public DKCommonPrivilege getCommonPrivilege( dkDataObject dataObject) throws DKException , Exception, RemoteException;
  public DKCommonPrivilege getCommonItemPrivilege( dkDataObject dataObject) throws DKException , Exception, RemoteException;
  public boolean isCheckedOut( dkDataObject dataObject) throws DKException , Exception, RemoteException;
  public String checkedOutUserid( dkDataObject dataObject) throws DKException , Exception, RemoteException;
  public void unlockCheckedOut( dkDataObject dataObject) throws DKException , Exception, RemoteException;
  public void changePassword( String userId, String oldPassword, String newPassword) throws DKException , RemoteException, Exception;
  /**
   * moveObject comes in two forms: by target entity name, or by target data object plus an int
   * option. Both return a dkDataObject.
   */
  public dkDataObject moveObject( dkDataObject dataObject, String entityName) throws DKException , RemoteException, Exception;
  public dkDataObject moveObject( dkDataObject dataObject, dkDataObject targetObject, int option) throws DKException , Exception, RemoteException;
  public dkXDO retrieveFormOverlay( String overlayId) throws DKException , Exception, RemoteException;
  public void addChild( dkDataObject parent, dkDataObject child) throws DKException , Exception, RemoteException;
  public void removeChild( dkDataObject parent, dkDataObject child) throws DKException , Exception, RemoteException;
  public void addLink( DKLink link) throws DKException , Exception, RemoteException;
  public void removeLink( DKLink link) throws DKException , Exception, RemoteException;
  /**
   * removeLinks is the collection form of removeLink and takes a dkCollection instead of a single
   * DKLink.
   */
  public void removeLinks( dkCollection links) throws DKException , Exception, RemoteException;
  /**
   * Parts are passed as dkXDO values together with the dkDataObject item they belong to.
   */
  public void addPart( dkDataObject item, dkXDO part) throws DKException , Exception, RemoteException;
  public void removePart( dkDataObject item, dkXDO part) throws DKException , Exception, RemoteException;
}
