/*
 * Declares content-definition operations on a remote datastore extension: add, update, delete and
 * list dkContentDef objects, with the name and datastore accessors shared by the other extensions
 * in this package. Every method also declares Exception, so callers must handle any checked
 * exception and not just the narrower types listed.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkContentDef;

import java.rmi.RemoteException;

public abstract interface PRemoteContentExtDL
  extends dkRemoteDSExtension
{
  /**
   * Returns an int, unlike the other mutating calls here, which return void.
   */
  public abstract int addContentDef(dkContentDef contentDef)
    throws DKException, RemoteException, Exception;

  public abstract void deleteContentDef(dkContentDef contentDef)
    throws DKException, RemoteException, Exception;

  public abstract dkRemoteDatastore getDatastore()
    throws DKException, RemoteException, Exception;

  public abstract String getName()
    throws RemoteException, Exception;

  public abstract dkCollection listContentDef()
    throws DKException, RemoteException, Exception;

  /**
   * Same dkCollection result as the no-argument form, but takes a content definition name string.
   */
  public abstract dkCollection listContentDef(String contentDefName)
    throws DKException, RemoteException, Exception;

  public abstract void setDatastore(dkRemoteDatastore datastore)
    throws DKException, RemoteException, Exception;

  public abstract void setName(String name)
    throws RemoteException, Exception;

  public abstract void updateContentDef(dkContentDef contentDef)
    throws DKException, RemoteException, Exception;
}
