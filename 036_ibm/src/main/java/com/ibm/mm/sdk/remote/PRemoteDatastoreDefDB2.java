/*
 * Declares the remote operations for a DB2 datastore definition: reading and setting a schema name
 * and a name, binding a remote datastore, and fetching, listing, adding and deleting entity
 * definitions along with their attribute and key names. Every method declares RemoteException and
 * Exception, so callers must handle both.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkEntityDef;

import java.rmi.RemoteException;

/**
 * Extends dkRemoteDSExtension, so an implementation must also provide that interface's methods.
 */
public interface PRemoteDatastoreDefDB2 extends dkRemoteDSExtension
{
    public String getSchemaName()
            throws RemoteException, Exception;

    public void setSchemaName(String aschema)
            throws RemoteException, Exception;

    public String getName()
            throws RemoteException, Exception;

    public void setName(String aname)
            throws RemoteException, Exception;

    public void setDatastore(dkRemoteDatastore adatastore)
            throws DKException, RemoteException, Exception;
    
    public dkRemoteDatastore getDatastore()
            throws DKException, RemoteException, Exception;

    public dkEntityDef getEntity(String aname)
            throws DKException, RemoteException, Exception;

    public dkCollection listEntities()
            throws DKException, RemoteException, Exception;

    public dkCollection listEntities(String aschema)
            throws DKException, RemoteException, Exception;

    /**
     * Returns entity names as a String array, unlike listEntities, which returns a dkCollection.
     */
    public String[] listEntityNames()
            throws DKException, RemoteException, Exception;

    public dkCollection listEntityAttrs(String aentity)
            throws DKException, RemoteException, Exception;

    public String[] listEntityAttrNames(String aentity)
            throws DKException, RemoteException, Exception;

    /**
     * add and del take a whole dkEntityDef rather than a name, unlike getEntity.
     */
    public void add(dkEntityDef adef)
            throws DKException, RemoteException, Exception;

    public void del(dkEntityDef adef)
            throws DKException, RemoteException, Exception;

    public String[] listPrimaryKeyNames(String s)
            throws RemoteException, DKException, Exception;

    public String[] listForeignKeyNames(String s)
            throws RemoteException, DKException, Exception;
}
