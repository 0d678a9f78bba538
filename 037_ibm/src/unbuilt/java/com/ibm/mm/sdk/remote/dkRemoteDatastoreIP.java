/*
 * Extends the remote datastore contract with an update that returns a DKPid, check-out state
 * queries and control, password change and form overlay retrieval, and carries a String constant.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKPid;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkXDO;

import java.rmi.RemoteException;

public interface dkRemoteDatastoreIP extends dkRemoteDatastore
{
  /**
   * Fields declared in an interface are implicitly public, static and final, so implementing
   * classes and callers both see this constant.
   */
  static final String copyright="Northwind Enterprise Information Portal for Multiplatforms V8.1 (program number 5724-B43)\n(C) Copyright Northwind 1998, 2002.\n\nLicensed Materials - Property of Northwind\nAll Rights Reserved\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Northwind";
  /**
   * Unlike the inherited updateObject, which returns void, updateObjectIP hands back a DKPid.
   */
  public DKPid updateObjectIP( dkDataObject dataObject) throws DKException , RemoteException, Exception;
  public boolean isCheckedOut( dkDataObject dataObject) throws DKUsageError, DKDatastoreAccessError , RemoteException, Exception;
  public String checkedOutUserid( dkDataObject dataObject) throws DKUsageError, DKDatastoreAccessError , RemoteException, Exception;
  public void unlockCheckedOut( dkDataObject dataObject) throws DKUsageError, DKDatastoreAccessError , RemoteException, Exception;
  public void checkOut( dkDataObject dataObject) throws DKUsageError, DKDatastoreAccessError , RemoteException, Exception;
  public void checkIn( dkDataObject dataObject) throws DKUsageError, DKDatastoreAccessError , RemoteException, Exception;
  public void changePassword( String userId, String oldPassword, String newPassword) throws DKException , Exception, RemoteException;
  public dkXDO retrieveFormOverlay( String overlayId) throws DKException , Exception, RemoteException;
}
