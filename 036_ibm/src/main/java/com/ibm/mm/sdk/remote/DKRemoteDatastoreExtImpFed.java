/*
 * Exposes the federated datastore extension over RMI as a forwarder. setDatastore must run first.
 * It casts the remote datastore to its federated implementation, takes the server-side federated
 * datastore from it, fetches the extension registered as DATASTORE_EXTENSION, and caches all
 * three. Only capability queries, folder membership and check-out/check-in are forwarded here;
 * there are no privilege or password methods in this class.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.server.DKDatastoreExtFed;
import com.ibm.mm.sdk.server.DKDatastoreFed;

import java.rmi.RemoteException;

/**
 * Remote wrapper that forwards calls to the federated datastore extension.
 */

public class DKRemoteDatastoreExtImpFed extends dkRemoteAbstractDatastoreExt implements dkRemoteDatastoreExt, DKConstantFed
{
    public DKRemoteDatastoreExtImpFed() throws DKException, RemoteException, Exception
    { 
        System.out.println("------- remote " + _extName + " is created -----------");
        _ds = null;
    }

    public String getName() throws RemoteException, Exception
    {
        return this._extName;
    }

    public void setName(String name) throws RemoteException, Exception {
        this._extName = name;
    }

    public void setDatastore(dkRemoteDatastore ds) throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception
    {
        // Only the federated remote implementation is accepted; another kind makes the cast throw
        // ClassCastException.
        _ds = (DKRemoteDatastoreImpFed) ds;
        _dsFed = (DKDatastoreFed) _ds.get_Datastore();
        // The cached extension is what every forwarding method below uses; it stays null until
        // this method completes.
        _dsExtFed = (DKDatastoreExtFed) _dsFed.getExtension("DATASTORE_EXTENSION");
    }

    public dkRemoteDatastore getDatastore() throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception
    {
        return _ds;
    }

    public boolean isSupported(String functionName) throws RemoteException, Exception
    {
        return _dsExtFed.isSupported(functionName);
    }

    public String[] listFunctions() throws RemoteException, Exception
    {
        return _dsExtFed.listFunctions();
    }

    /**
     * Folder and check-out calls pass the data objects straight through, so any failure the
     * federated extension raises reaches the remote caller unchanged.
     */
    public void addToFolder(dkDataObject folder, dkDataObject ddo) throws DKException, RemoteException, Exception
    {
        _dsExtFed.addToFolder(folder, ddo);
    }

    public void removeFromFolder(dkDataObject folder, dkDataObject ddo) throws DKException, RemoteException, Exception
    {
        _dsExtFed.removeFromFolder(folder, ddo);
    }

    public void checkOut(dkDataObject ddo) throws DKException, RemoteException, Exception
    {
        _dsExtFed.checkOut(ddo);
    }

    public void checkIn(dkDataObject ddo) throws DKException, RemoteException, Exception
    {
        _dsExtFed.checkIn(ddo);
    }

    private DKRemoteDatastoreImpFed _ds = null;
    private DKDatastoreFed _dsFed = null;
    private DKDatastoreExtFed _dsExtFed = null;
    /**
     * getName returns this label and setName replaces it; the label has no effect on forwarding.
     */
    private String _extName = "DKRemoteDatastoreExtImpFed";
    private static final String copyright = "\n\nLicensed Materials - Property of IBM\nIBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
}
