/*
 * Server-side remote object that hands LOB retrieval and MIME-type queries to the PLobImpDES
 * extension of a DES datastore. setDatastore must run first: it casts the remote datastore, takes
 * its underlying DKDatastoreDES and fetches the extension by name. Until then _imp is null, so
 * retrieve and mimeType throw NullPointerException.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKPidXDODES;
import com.ibm.mm.sdk.internal.PLobDataDES;
import com.ibm.mm.sdk.server.DKDatastoreDES;
import com.ibm.mm.sdk.server.PLobImpDES;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Hashtable;

public class PRemoteLobImpDES extends UnicastRemoteObject
    implements PRemoteLobExtDES
{

    public PRemoteLobImpDES()
        throws DKException, RemoteException, Exception
    {
        // Field initializers have already run at this point, so this prints the default name
        // PRemoteLobImpDES, and the superclass constructor has already exported the object.
        System.out.println((new StringBuffer()).append("------- remote ").append(_extName).append(" is created -----------").toString());
        _ds = null;
    }

    public String getName()
        throws RemoteException, Exception
    {
        return _extName;
    }

    public void setName(String s)
        throws RemoteException, Exception
    {
        _extName = s;
    }

    public void setDatastore(dkRemoteDatastore dkremotedatastore)
        throws DKException, RemoteException, Exception
    {
        // Throws ClassCastException unless the argument is a DKRemoteDatastoreImpDES.
        _ds = (DKRemoteDatastoreImpDES)dkremotedatastore;
        _dsdes = (DKDatastoreDES)_ds.get_Datastore();
        String s = "PLobImpDES";
        _imp = (PLobImpDES)_dsdes.getExtension(s);
    }

    public dkRemoteDatastore getDatastore()
        throws DKException, RemoteException, Exception
    {
        return _ds;
    }

    public Hashtable retrieve(DKPidXDODES dkpidxdodes, PLobDataDES plobdatades)
        throws DKException, RemoteException, Exception
    {
        Hashtable hashtable = new Hashtable(4);
        _imp.retrieve(dkpidxdodes, plobdatades);
        // The same plobdatades object goes into the table under the key PLobDataDES, so the caller
        // receives its state after the extension call once the table is serialized back.
        hashtable.put("PLobDataDES", plobdatades);
        return hashtable;
    }

    public Hashtable retrieve(String s, DKPidXDODES dkpidxdodes, PLobDataDES plobdatades)
        throws DKException, RemoteException, Exception
    {
        Hashtable hashtable = new Hashtable(4);
        _imp.retrieve(s, dkpidxdodes, plobdatades);
        hashtable.put("PLobDataDES", plobdatades);
        return hashtable;
    }

    public String mimeType()
        throws DKException, RemoteException, Exception
    {
        return _imp.mimeType();
    }

    protected void finalize()
        throws Throwable
    {
        _ds = null;
        _dsdes = null;
        _imp = null;
        super.finalize();
    }

    private DKDatastoreDES _dsdes = null;
    private PLobImpDES _imp = null;
    private String _extName = "PRemoteLobImpDES";
    private DKRemoteDatastoreImpDES _ds;
}
