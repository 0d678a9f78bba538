/*
 * Extended datastore operations over RMI, built on the remote datastore extension interface. They
 * cover check-in and check-out of data objects, with queries for check-out state and user and an
 * unlock. They also cover folder add, remove and move, common privileges for the session or for
 * one object, and password change. Supported-function queries and form overlay retrieval are
 * included too.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKCommonPrivilege;
import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkXDO;

import java.rmi.RemoteException;

public interface dkRemoteDatastoreExt
   extends dkRemoteDSExtension
{
   public void checkIn(dkDataObject ddo) throws DKException, RemoteException, Exception;
   public void checkOut(dkDataObject ddo) throws DKException, RemoteException, Exception;
   public void addToFolder(dkDataObject containerDDO, dkDataObject ddo) throws DKException, RemoteException, Exception;
   public void removeFromFolder(dkDataObject containerDDO, dkDataObject ddo) throws DKException, RemoteException, Exception;
   /**
    * The no-argument form lists DKUsageError and DKDatastoreAccessError in its throws clause; the
    * per-object form below declares only DKException, Exception and RemoteException.
    */
   public DKCommonPrivilege getCommonPrivilege() throws Exception, DKException, DKUsageError, DKDatastoreAccessError, RemoteException;
   public DKCommonPrivilege getCommonPrivilege(dkDataObject ddo) throws DKException, Exception, RemoteException;
   public void changePassword(String userId, String oldPassword, String newPassword) throws DKException, RemoteException, Exception;
   public boolean isCheckedOut(dkDataObject ddo) throws DKException, Exception, RemoteException;
   public String checkedOutUserid(dkDataObject ddo) throws DKException, Exception, RemoteException;
   public void unlockCheckedOut(dkDataObject ddo) throws DKException, Exception, RemoteException;
   /**
    * Same pair of function queries as dkRemoteServiceExt, here on the datastore side.
    */
   public boolean isSupported(String funcName) throws RemoteException, Exception;
   public String[] listFunctions() throws RemoteException, Exception;
   public dkDataObject moveObject(dkDataObject objDDO, String destFolderPath) throws DKException, RemoteException, Exception;
   public dkXDO retrieveFormOverlay(String formOverlayName) throws DKException, Exception, RemoteException;
}
