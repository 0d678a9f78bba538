/*
 * Declares a minimal remote definition interface: name accessors, a dkRemoteDatastore binding, and
 * entity lookup, listing, adding and deleting. Unlike the other definition interfaces, it has no
 * attribute or search-criteria methods. Each method declares java.lang.Exception and
 * java.rmi.RemoteException.
 */
package com.ibm.mm.sdk.remote;

public interface PRemoteDatastoreDefTS
        extends dkRemoteDSExtension
{
    public java.lang.String getName()
      throws java.rmi.RemoteException, java.lang.Exception;

    public void setName(java.lang.String name)
      throws java.rmi.RemoteException, java.lang.Exception;

    public void setDatastore(dkRemoteDatastore ds)
      throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception;

    public dkRemoteDatastore getDatastore()
      throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception;

    /**
     * Looks up an entity by name and returns a dkEntityDef.
     */
    public com.ibm.mm.sdk.common.dkEntityDef getEntity(java.lang.String entityName)
      throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception;

    public com.ibm.mm.sdk.common.dkCollection listEntities()
      throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception;

    /**
     * add and del take a whole dkEntityDef.
     */
    public void add(com.ibm.mm.sdk.common.dkEntityDef entity)
      throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception;

    public void del(com.ibm.mm.sdk.common.dkEntityDef entity)
      throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception;

}
