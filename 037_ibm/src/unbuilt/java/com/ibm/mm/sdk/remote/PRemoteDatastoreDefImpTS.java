/*
 * Remote object that forwards entity-definition calls to a PDatastoreDefImpTS extension.
 * setDatastore must be called first: it resolves the extension through the datastore, and
 * getEntity, listEntities, add and del all dereference that extension.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkEntityDef;
import com.ibm.mm.sdk.server.DKDatastoreTS;
import com.ibm.mm.sdk.server.PDatastoreDefImpTS;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

public class PRemoteDatastoreDefImpTS extends UnicastRemoteObject
    implements PRemoteDatastoreDefTS
{

    public PRemoteDatastoreDefImpTS()
        throws DKException, RemoteException, Exception
    {
        super();
        // Field initializers run before this body, so the message shows the default name
        // "PRemoteDatastoreDefImpTS".
        System.out.println((new StringBuffer()).append("------- remote ").append(_extName).append(" is created -----------").toString());
        _ds = null;
    }

    public String getName()
        throws RemoteException, Exception
    {
        return _extName;
    }

    public void setName(String name)
        throws RemoteException, Exception
    {
        _extName = name;
    }

    public void setDatastore(dkRemoteDatastore ds)
        throws DKException, RemoteException, Exception
    {
        // ds must be a DKRemoteDatastoreImpTS, and its wrapped datastore must be a DKDatastoreTS,
        // or the casts throw ClassCastException.
        _ds = (DKRemoteDatastoreImpTS)ds;
        _dsts = (DKDatastoreTS)_ds.get_Datastore();
        // Until this assignment succeeds, _ext is null and the delegating methods throw
        // NullPointerException.
        _ext = (PDatastoreDefImpTS)_dsts.getExtension("PDatastoreDefImpTS");
    }

    public dkRemoteDatastore getDatastore()
        throws DKException, RemoteException, Exception
    {
        return _ds;
    }

    public dkEntityDef getEntity(String pID)
        throws DKException, RemoteException, Exception
    {
        dkEntityDef entity = null;
        // Returns whatever the extension returns for pID.
        return _ext.getEntity(pID);
    }

    public dkCollection listEntities()
        throws DKException, RemoteException, Exception
    {
        dkCollection collection = null;
        return _ext.listEntities();
    }

    public void add(dkEntityDef enty)
        throws DKException, RemoteException, Exception
    {
        _ext.add(enty);
    }

    public void del(dkEntityDef enty)
        throws DKException, RemoteException, Exception
    {
        _ext.del(enty);
    }

    /**
     * Drops the three references before the superclass finalizer runs.
     */
    protected void finalize()
        throws Throwable
    {
        _ds = null;
        _dsts = null;
        _ext = null;
        super.finalize();
    }

    private DKRemoteDatastoreImpTS _ds;
    private DKDatastoreTS _dsts = null;
    private PDatastoreDefImpTS _ext = null;
    private String _extName = "PRemoteDatastoreDefImpTS";
}
