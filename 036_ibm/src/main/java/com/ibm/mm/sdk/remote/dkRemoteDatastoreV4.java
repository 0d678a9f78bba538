/*
 * Declares remote datastore operations for transactions and a transaction DKHandle, adding and
 * removing folder items by name, and the same checkout, unlock and changePassword methods as
 * dkRemoteDatastoreIP. It also declares moveObject with a single string target and
 * retrieveFormOverlay returning a dkXDO. Like the IP interface, the checkout and folder methods
 * name DKUsageError and DKDatastoreAccessError in their throws clauses.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkXDO;

import java.rmi.RemoteException;

/**
 * This is the interface for remote datastore services.
 */
public interface dkRemoteDatastoreV4 extends dkRemoteDatastore {

  /**
   * Fields of an interface are implicitly public, static and final, so this string is a constant
   * that every implementer inherits.
   */
  static String copyright = "IBM DB2 Information Integrator for Content V8.3 (program number 5724-B43)"
    + "\n(c) Copyright IBM Corp. 1998,2004. All Rights Reserved."
    + "\n\nLicensed Materials - Property of IBM\n"
    + "US Government Users Restricted Rights -\n"
    + "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
    + "Contract with IBM Corporation";

  public void startTransaction() 
  throws DKException, RemoteException, Exception;

  public DKHandle transactionConnection()
  throws DKException, RemoteException, Exception;

  /**
   * Folder and item are passed as plain strings here, while the checkout methods below take a
   * dkDataObject.
   */
  public void addFolderItem(String folder, String item)
  throws DKUsageError, DKDatastoreAccessError, RemoteException, Exception;

  public void removeFolderItem(String folder, String item)
  throws DKUsageError, DKDatastoreAccessError, RemoteException, Exception;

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

  public void changePassword(String sId, String oldPW, String newPW)
  throws DKException, Exception, RemoteException;

  /**
   * Takes one string colName as the target, while dkRemoteDatastoreICM offers a path overload and
   * a folder-plus-position overload.
   */
  public dkDataObject moveObject(dkDataObject dkObject, String colName)
  throws DKException, Exception, RemoteException;

  public dkXDO retrieveFormOverlay(String formName)
  throws DKException, Exception, RemoteException;

} // dkRemoteDatastoreV4
