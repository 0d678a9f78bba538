/*
 * Declares the remote operations a client can call on a large-object extension bound to a remote
 * datastore: naming, attaching a datastore, and add, retrieve, delete, update, size, MIME type and
 * locator release for one content object. Each content method takes the object's DKPidXDOJDBC
 * identifier and a PLobDataJDBC holder. Every method declares java.rmi.RemoteException, so callers
 * must handle transport failures as well as DKException.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKPidXDOJDBC;
import com.ibm.mm.sdk.internal.PLobDataJDBC;

public interface PRemoteLobExtJDBC extends dkRemoteDSExtension
{
  public String getName() throws
                                        java.rmi.RemoteException,
                                        java.lang.Exception;

  public void setName( String name) throws
                                        java.rmi.RemoteException,
                                        java.lang.Exception;

  public void setDatastore(dkRemoteDatastore ds) throws DKException, java.rmi.RemoteException, java.lang.Exception;
  public dkRemoteDatastore getDatastore() throws DKException, java.rmi.RemoteException, java.lang.Exception;
  public void add( DKPidXDOJDBC pXDO,
                   PLobDataJDBC lobData) throws DKException, java.rmi.RemoteException, java.lang.Exception;
  public java.util.Hashtable retrieve( DKPidXDOJDBC pXDO,
                   PLobDataJDBC lobData) throws DKException, java.rmi.RemoteException, java.lang.Exception;
  /**
   * The boolean comes before the identifier and data holder; delete is the only content method
   * here that takes such a flag.
   */
  public void del(boolean locking, DKPidXDOJDBC pXDO, PLobDataJDBC lobData) throws DKException, java.rmi.RemoteException, java.lang.Exception;
  public void update(DKPidXDOJDBC pXDO, PLobDataJDBC lobData) throws DKException, java.rmi.RemoteException, java.lang.Exception;
  public java.util.Hashtable getSize(DKPidXDOJDBC pXDO, PLobDataJDBC lobData) throws DKException, java.rmi.RemoteException, java.lang.Exception;
  /**
   * Takes only the data holder and no identifier, unlike the other content methods.
   */
  public void freeLocator(PLobDataJDBC lobData) throws DKException, java.rmi.RemoteException, java.lang.Exception;
  public java.lang.String getMimeType(DKPidXDOJDBC pXDO, PLobDataJDBC lobData) throws DKException, java.rmi.RemoteException, java.lang.Exception;
}
