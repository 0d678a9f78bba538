/*
 * Declares the definition operations of a remote datastore extension: adding and deleting entity
 * and attribute definitions, and reading them back either as a dkCollection or as a String array
 * of names. Entity-scoped reads take the entity name as a string, while additions and deletions
 * take the definition object itself. getName and setName are the only methods that do not list
 * DKException.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.dkAttrDef;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkEntityDef;

import java.rmi.RemoteException;

public abstract interface PRemoteDatastoreDefDL
  extends dkRemoteDSExtension
{
  public abstract void add(dkEntityDef entityDef)
    throws DKException, RemoteException, Exception;

  public abstract void addAttr(dkAttrDef attrDef)
    throws DKException, RemoteException, Exception;

  public abstract void del(dkEntityDef entityDef)
    throws DKException, RemoteException, Exception;

  public abstract void delAttr(dkAttrDef attrDef)
    throws DKException, RemoteException, Exception;

  public abstract dkRemoteDatastore getDatastore()
    throws DKException, RemoteException, Exception;

  public abstract dkEntityDef getEntity(String entityName)
    throws DKException, RemoteException, Exception;

  public abstract String getName()
    throws RemoteException, Exception;

  /**
   * Name-only counterpart of listAttrs: it returns a String array rather than a dkCollection.
   */
  public abstract String[] listAttrNames()
    throws DKException, RemoteException, Exception;

  public abstract dkCollection listAttrs()
    throws DKException, RemoteException, Exception;

  public abstract dkCollection listEntities()
    throws DKException, RemoteException, Exception;

  /**
   * Takes an entity name string, as listEntityAttrs and getEntity do, rather than a dkEntityDef
   * object.
   */
  public abstract String[] listEntityAttrNames(String entityName)
    throws DKException, RemoteException, Exception;

  public abstract dkCollection listEntityAttrs(String entityName)
    throws DKException, RemoteException, Exception;

  public abstract String[] listEntityNames()
    throws DKException, RemoteException, Exception;

  public abstract void setDatastore(dkRemoteDatastore datastore)
    throws DKException, RemoteException, Exception;

  public abstract void setName(String name)
    throws RemoteException, Exception;
}
