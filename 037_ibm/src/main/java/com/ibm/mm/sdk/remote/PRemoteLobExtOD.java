/*
 * Declares the remote operations on a large-object extension for one datastore kind, keyed by
 * DKPidXDOOD identifiers. Add, delete and update each come in two overloads, one with a typed
 * PLobDataOD holder and one with a plain Object, so the static type of the argument decides which
 * one is called. Retrieve and delete also take a local DKBlobOD, and the extension carries an
 * entity id that is set separately.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKBlobOD;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKPidXDOOD;
import com.ibm.mm.sdk.internal.PLobDataOD;

public interface PRemoteLobExtOD extends dkRemoteDSExtension
{
  public String getName() throws
                                        java.rmi.RemoteException,
                                        java.lang.Exception;

  public void setName( String name) throws
                                        java.rmi.RemoteException,
                                        java.lang.Exception;

  /**
   * Apart from the name and datastore setters, this is the only setter; it takes a primitive long,
   * so there is no null case.
   */
  public void setEntityId( long entityId) throws DKException, java.rmi.RemoteException, java.lang.Exception;

  public void setDatastore( dkRemoteDatastore ds) throws DKException, java.rmi.RemoteException, java.lang.Exception;
  public dkRemoteDatastore getDatastore() throws DKException, java.rmi.RemoteException, java.lang.Exception;
  public java.util.Hashtable add( DKPidXDOOD pXDO, PLobDataOD lobData) throws DKException, java.rmi.RemoteException, java.lang.Exception;
  public java.util.Hashtable add(DKPidXDOOD pXDO, Object obj) throws DKException, java.rmi.RemoteException, java.lang.Exception;

  public java.util.Hashtable retrieve( DKPidXDOOD pXDO,  PLobDataOD lobData, DKBlobOD localBlob) throws DKException, java.rmi.RemoteException, java.lang.Exception;
  public void del( boolean classInd, DKPidXDOOD pXDO,  PLobDataOD lobData, DKBlobOD localBlob) throws DKException, java.rmi.RemoteException, java.lang.Exception;
  public void del( boolean classInd, DKPidXDOOD pXDO,  Object obj, DKBlobOD localBlob) throws DKException, java.rmi.RemoteException, java.lang.Exception;
  public void update(DKPidXDOOD pXDO, PLobDataOD lobData) throws DKException, java.rmi.RemoteException, java.lang.Exception;
  public void update(DKPidXDOOD pXDO, Object obj) throws DKException, java.rmi.RemoteException, java.lang.Exception;
  /**
   * Takes no arguments, unlike the size and content methods, so its result cannot depend on an
   * object passed in the call.
   */
  public java.lang.String mimeType() throws DKException, java.rmi.RemoteException, java.lang.Exception;
  public java.util.Hashtable getSize(DKPidXDOOD pXDO, PLobDataOD lobData) throws DKException, java.rmi.RemoteException, java.lang.Exception;
}
