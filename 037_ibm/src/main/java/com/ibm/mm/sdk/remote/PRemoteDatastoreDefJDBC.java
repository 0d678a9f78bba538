/*
 * Declares a remote contract for a datastore definition that gets and sets a schema name, a name
 * and a datastore. It also looks up and lists entities and their attributes, adds and deletes
 * entities, and lists primary and foreign key names for a named entity. Every method declares
 * Exception, so callers must handle it.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkEntityDef;

import java.rmi.RemoteException;

public interface PRemoteDatastoreDefJDBC extends dkRemoteDSExtension
{
    public String getSchemaName() throws RemoteException, Exception;
    
    public void setSchemaName(final String p0) throws RemoteException, Exception;
    
    public String getName() throws RemoteException, Exception;
    
    public void setName(final String p0) throws RemoteException, Exception;
    
    public void setDatastore(final dkRemoteDatastore p0) throws DKException, RemoteException, Exception;
    
    public dkRemoteDatastore getDatastore() throws DKException, RemoteException, Exception;
    
    public dkEntityDef getEntity(final String p0) throws DKException, RemoteException, Exception;
    
    public dkCollection listEntities() throws DKException, RemoteException, Exception;
    
    /**
     * Overload of listEntities that takes a string argument; implementations must provide both
     * forms.
     */
    public dkCollection listEntities(final String p0) throws DKException, RemoteException, Exception;
    
    public String[] listEntityNames() throws DKException, RemoteException, Exception;
    
    public dkCollection listEntityAttrs(final String p0) throws DKException, RemoteException, Exception;
    
    public String[] listEntityAttrNames(final String p0) throws DKException, RemoteException, Exception;
    
    public void add(final dkEntityDef p0) throws DKException, RemoteException, Exception;
    
    public void del(final dkEntityDef p0) throws DKException, RemoteException, Exception;
    
    /**
     * Key names are returned as an array for the entity named by the argument.
     */
    public String[] listPrimaryKeyNames(final String p0) throws RemoteException, DKException, Exception;
    
    public String[] listForeignKeyNames(final String p0) throws RemoteException, DKException, Exception;    
}
