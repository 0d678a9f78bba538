/*
 * Declares a smaller entity-definition interface for a remote datastore extension: add, delete,
 * fetch by name and list dkEntityDef objects, with name and datastore accessors. Unlike
 * PRemoteDatastoreDefDL, it has no attribute methods and no String-array name listings.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkEntityDef;

import java.rmi.RemoteException;

public abstract interface PRemoteDatastoreDefTS
  extends dkRemoteDSExtension
{
  public abstract void add(dkEntityDef entityDef)
    throws DKException, RemoteException, Exception;

  public abstract void del(dkEntityDef entityDef)
    throws DKException, RemoteException, Exception;

  public abstract dkRemoteDatastore getDatastore()
    throws DKException, RemoteException, Exception;

  /**
   * Looks up by entity name string, whereas add and del take the dkEntityDef object.
   */
  public abstract dkEntityDef getEntity(String entityName)
    throws DKException, RemoteException, Exception;

  public abstract String getName()
    throws RemoteException, Exception;

  public abstract dkCollection listEntities()
    throws DKException, RemoteException, Exception;

  public abstract void setDatastore(dkRemoteDatastore datastore)
    throws DKException, RemoteException, Exception;

  public abstract void setName(String name)
    throws RemoteException, Exception;
}
