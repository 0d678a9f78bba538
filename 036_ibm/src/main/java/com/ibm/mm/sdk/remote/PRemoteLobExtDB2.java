/*
 * Defines the remote contract for a large-object extension on a DB2-backed datastore: it carries a
 * name, is bound to a remote datastore, and then adds, retrieves, deletes, updates, sizes, frees
 * locators for and reports the MIME type of objects identified by a DKPidXDODB2 together with a
 * PLobDataDB2.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKPidXDODB2;
import com.ibm.mm.sdk.internal.PLobDataDB2;

import java.rmi.RemoteException;
import java.util.Hashtable;

public interface PRemoteLobExtDB2 extends dkRemoteDSExtension
{
  public String getName() throws RemoteException, Exception;

  public void setName(String paramString) throws RemoteException, Exception;

  /**
   * In PRemoteLobImpDB2 this binding must come before any data call.
   */
  public void setDatastore(dkRemoteDatastore paramdkRemoteDatastore)
    throws DKException, RemoteException, Exception;

  public dkRemoteDatastore getDatastore() throws DKException, RemoteException, Exception;

  public void add(DKPidXDODB2 paramDKPidXDODB2, PLobDataDB2 paramPLobDataDB2) throws DKException, RemoteException, Exception;

  /**
   * Results come back in a Hashtable; in PRemoteLobImpDB2 the filled data object sits under the
   * key "PLobDataDB2", and getSize adds its result under "size".
   */
  public Hashtable retrieve(DKPidXDODB2 paramDKPidXDODB2, PLobDataDB2 paramPLobDataDB2) throws DKException, RemoteException, Exception;

  public void del(boolean paramBoolean, DKPidXDODB2 paramDKPidXDODB2, PLobDataDB2 paramPLobDataDB2) throws DKException, RemoteException, Exception;

  public void update(DKPidXDODB2 paramDKPidXDODB2, PLobDataDB2 paramPLobDataDB2) throws DKException, RemoteException, Exception;

  public Hashtable getSize(DKPidXDODB2 paramDKPidXDODB2, PLobDataDB2 paramPLobDataDB2) throws DKException, RemoteException, Exception;

  public void freeLocator(PLobDataDB2 paramPLobDataDB2) throws DKException, RemoteException, Exception;

  public String getMimeType(DKPidXDODB2 paramDKPidXDODB2, PLobDataDB2 paramPLobDataDB2) throws DKException, RemoteException, Exception;
}
