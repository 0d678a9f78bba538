/*
 * Exposes the DB2 datastore extension over RMI by forwarding calls to it. setDatastore must run
 * before any forwarding method. It casts the given remote datastore to its DB2 implementation,
 * takes the server-side DB2 datastore from it, looks up that datastore's extension registered as
 * DATASTORE_EXTENSION, and caches all three. isSupported and listFunctions then delegate to the
 * cached extension, which is null until setDatastore has run.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKConstantDB2;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.server.DKDatastoreDB2;
import com.ibm.mm.sdk.server.DKDatastoreExtDB2;

import java.rmi.RemoteException;

/**
 * Remote wrapper that forwards calls to the DB2 datastore extension.
 */

public class DKRemoteDatastoreExtImpDB2 extends dkRemoteAbstractDatastoreExt implements dkRemoteDatastoreExt, DKConstantDB2
{
    public DKRemoteDatastoreExtImpDB2() throws DKException, RemoteException, Exception
    {
        // Field initialisers run before this body, so the log line shows the default name in
        // _extName, not one given later through setName.
        System.out.println("------- remote " + _extName + " is created -----------");
        _ds = null;
    }

    public String getName() throws RemoteException, Exception
    {
        return this._extName;
    }

    public void setName(String name) throws RemoteException, Exception
    {
        this._extName = name;
    }

    public void setDatastore(dkRemoteDatastore ds) throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception
    {
        // The cast fails with ClassCastException for a remote datastore of any other kind, so this
        // wrapper pairs only with the DB2 remote implementation.
        _ds = (DKRemoteDatastoreImpDB2) ds;
        _dsdb2 = (DKDatastoreDB2) _ds.get_Datastore();
        // The extension is kept exactly as the lookup returns it; if the lookup yields null, the
        // error appears later in the forwarding calls, not here.
        _dsExtDB2 = (DKDatastoreExtDB2) _dsdb2.getExtension("DATASTORE_EXTENSION");
    }

    public dkRemoteDatastore getDatastore() throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception
    {
        return _ds;
    }

    public boolean isSupported(String funcName) throws RemoteException, Exception
    {
        return _dsExtDB2.isSupported(funcName);
    }

    public String[] listFunctions() throws RemoteException, Exception
    {
        return _dsExtDB2.listFunctions();
    }

    private DKRemoteDatastoreImpDB2 _ds = null;
    private DKDatastoreDB2 _dsdb2 = null;
    private DKDatastoreExtDB2 _dsExtDB2 = null;
    /**
     * getName returns this label and setName replaces it; the label has no effect on which
     * extension calls are forwarded to.
     */
    private String _extName = "DKRemoteDatastoreExtImpDB2";
    private static final String copyright = "\n\nLicensed Materials - Property of IBM\nIBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
}
