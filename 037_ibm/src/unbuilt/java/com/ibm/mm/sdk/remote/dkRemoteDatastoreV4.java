/*
 * Declares extra remote datastore operations. They start a transaction and read back its
 * connection handle, add and remove folder items named by strings, check objects out and in,
 * change a password, fetch a form overlay and move an object to another entity. The check-out
 * methods each take a dkDataObject and name the two specific error types before Exception.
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
 * The <tt>dkRemoteDatastoreV4</tt> inteface contains methods
 * to access version specific datastore functions.   
 *   
 * <p>Location: /com/ibm/mm/sdk/remote/dkRemoteDatastoreV4.java
 */
public interface dkRemoteDatastoreV4 extends dkRemoteDatastore {

  /**
   * startTransaction takes no arguments and transactionConnection reads back a DKHandle, so both
   * rest on state the remote object keeps between calls.
   */
  public void startTransaction() throws DKException, RemoteException, Exception;
  public DKHandle transactionConnection() throws DKException, RemoteException, Exception;

  public void addFolderItem(String parent, String item)
         throws DKUsageError, DKDatastoreAccessError, RemoteException, Exception;

  public void removeFolderItem(String parent, String item)
         throws DKUsageError, DKDatastoreAccessError, RemoteException, Exception;

  /**
   * Because Exception is also declared, the DKUsageError and DKDatastoreAccessError clauses do not
   * narrow what callers must handle; they only name those cases.
   */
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


 public void changePassword( String userId, String oldPassword, String newPassword )
         throws DKException, Exception, RemoteException;

 public dkXDO retrieveFormOverlay( String formname )
         throws DKException, Exception, RemoteException;
  
 /**
  * Takes a dkDataObject and a target entity name and returns a dkDataObject, so the outcome of the
  * move reaches the caller as a return value.
  */
 public dkDataObject moveObject(dkDataObject object, String entityName) throws DKException, Exception, RemoteException;

 
/**
 * Interface fields are implicitly public, static and final, so this string is a compile-time
 * constant shared by every implementer.
 */
static final String copyright = "Example Information Portal for Multiplatforms V8.1 (program number 5724-B43)\n(c) Copyright Example Corp. 1998,2002.\n\nLicensed Materials - Property of Example Corp.\nAll Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Example Corporation";
}
