/*
 * Declares the remote contract for a datastore definition: getting and setting its name and a
 * dkRemoteDatastore, looking up and listing entity definitions and their attributes, and adding or
 * deleting entity and attribute definitions. PRemoteDatastoreDefImpOD_Stub implements it on the
 * client by sending each method as the index of its signature in the stub's operations table.
 * Every method declares RemoteException and Exception.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.dkAttrDef;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkEntityDef;

import java.rmi.RemoteException;

public interface PRemoteDatastoreDefOD extends dkRemoteDSExtension {
    public java.lang.String getName() throws java.rmi.RemoteException, java.lang.Exception;

    public void setName(String pdsName) throws RemoteException, Exception;

    public void setDatastore(dkRemoteDatastore dksObject) throws DKException, RemoteException,
            Exception;

    public dkRemoteDatastore getDatastore() throws DKException, RemoteException, Exception;

    /**
     * Sent as operation 5. The skeleton reads pentityName and serializes the returned dkEntityDef
     * back.
     */
    public dkEntityDef getEntity(String pentityName) throws DKException, RemoteException, Exception;

    public dkCollection listEntities() throws DKException, RemoteException, Exception;

    public String[] listEntityNames() throws DKException, RemoteException, Exception;

    /**
     * Takes an entity name, unlike listAttrs, and is sent as operation 11.
     */
    public dkCollection listEntityAttrs(String entityName) throws DKException, RemoteException,
            Exception;

    public String[] listEntityAttrNames(String entityName) throws DKException, RemoteException,
            Exception;

    public void add(dkEntityDef def) throws DKException, RemoteException, Exception;

    public void del(dkEntityDef def) throws DKException, RemoteException, Exception;

    public dkCollection listAttrs() throws DKException, RemoteException, Exception;

    public String[] listAttrNames() throws DKException, RemoteException, Exception;

    public void addAttr(dkAttrDef def) throws DKException, RemoteException, Exception;

    public void delAttr(dkAttrDef def) throws DKException, RemoteException, Exception;
}
