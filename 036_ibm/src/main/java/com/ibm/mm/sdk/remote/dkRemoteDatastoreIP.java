/*
 * Declares remote datastore operations for checking data objects out and in, asking whether an
 * object is checked out and by which user id, and unlocking a checkout. It also covers updating an
 * object, which returns a DKPid, changing a password and fetching a form overlay as a dkXDO. The
 * checkout methods name DKUsageError and DKDatastoreAccessError in their throws clauses, alongside
 * RemoteException and Exception.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKPid;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkXDO;

import java.rmi.RemoteException;

/**
 * This is the interface for remote datastore services.
 */
public interface dkRemoteDatastoreIP extends dkRemoteDatastore {

  public DKPid updateObjectIP(dkDataObject ddo)
  throws DKException, RemoteException, Exception;

  public boolean isCheckedOut(dkDataObject object)
  throws DKUsageError, DKDatastoreAccessError, RemoteException, Exception;

  public String checkedOutUserid(dkDataObject object)
  throws DKUsageError, DKDatastoreAccessError, RemoteException, Exception;

  public void unlockCheckedOut(dkDataObject object)
  throws DKUsageError, DKDatastoreAccessError, RemoteException, Exception;

  public void checkOut(dkDataObject object)
  throws DKUsageError, DKDatastoreAccessError, RemoteException, Exception;

  public void checkIn(dkDataObject object)
  throws DKUsageError, DKDatastoreAccessError, RemoteException, Exception;

  /**
   * Takes three strings, one fewer than the changePassword in dkRemoteDatastoreFed.
   */
  public void changePassword(String sId, String oldPW, String newPW)
  throws DKException, Exception, RemoteException;

  public dkXDO retrieveFormOverlay(String formName)
  throws DKException, Exception, RemoteException;

} // dkRemoteDatastoreIP
