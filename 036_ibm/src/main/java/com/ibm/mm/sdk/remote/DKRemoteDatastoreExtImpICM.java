/*
 * Exposes the ICM datastore extension over RMI. setDatastore must run first. It casts the remote
 * datastore to its ICM implementation, takes the server-side ICM datastore from it, fetches the
 * extension registered as DATASTORE_EXTENSION, and caches all three. Link, folder, check-out and
 * privilege calls forward to that cached extension. The two moveObject overloads and
 * changePassword go through the cached remote datastore wrapper instead, so both cached references
 * must be set for the whole interface to work.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKCommonPrivilege;
import com.ibm.mm.sdk.common.DKConstantICM;
import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.server.DKDatastoreExtICM;
import com.ibm.mm.sdk.server.DKDatastoreICM;

import java.rmi.RemoteException;

/**
 * Remote wrapper that forwards calls to the ICM datastore extension.
 */

public class DKRemoteDatastoreExtImpICM extends dkRemoteAbstractDatastoreExt implements dkRemoteDatastoreExt, DKConstantICM
{
    public DKRemoteDatastoreExtImpICM() throws DKException, RemoteException, Exception
    {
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
        // Only the ICM remote implementation is accepted; another kind makes the cast throw
        // ClassCastException.
        _ds = (DKRemoteDatastoreImpICM) ds;
        _dsicm = (DKDatastoreICM) _ds.get_Datastore();
        // Later calls read this field, so until setDatastore runs it is null and the
        // extension-backed methods cannot work.
        _dsExtICM = (DKDatastoreExtICM) _dsicm.getExtension("DATASTORE_EXTENSION");
    }

    public dkRemoteDatastore getDatastore() throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception
    {
        return _ds;
    }

    public boolean isSupported(String functionName) throws RemoteException, Exception
    {
        return _dsExtICM.isSupported(functionName);
    }

    public String[] listFunctions() throws java.rmi.RemoteException, Exception
    {
        // The array comes straight from the extension without filtering or copying here.
        String functions[] = _dsExtICM.listFunctions();
        return functions;
    }

    /**
     * Unlike most methods in this class, the link operations do not declare RemoteException; they
     * pass the link object unchanged to the extension.
     */
    public void addLink(com.ibm.mm.sdk.common.DKLink link) throws com.ibm.mm.sdk.common.DKException, Exception, com.ibm.mm.sdk.common.DKUsageError
    {
        _dsExtICM.addLink(link);
    }

    public void removeLink(com.ibm.mm.sdk.common.DKLink link) throws com.ibm.mm.sdk.common.DKException, Exception, com.ibm.mm.sdk.common.DKUsageError
    {
        _dsExtICM.removeLink(link);
    }

    /**
     * The whole collection is handed to the extension in a single call rather than removed link by
     * link here.
     */
    public void removeLinks(com.ibm.mm.sdk.common.dkCollection begrouping) throws com.ibm.mm.sdk.common.DKException, Exception, com.ibm.mm.sdk.common.DKUsageError
    {
        _dsExtICM.removeLinks(begrouping);
    }

    public void addToFolder(dkDataObject folder, dkDataObject ddo) throws com.ibm.mm.sdk.common.DKException, Exception, com.ibm.mm.sdk.common.DKUsageError
    {
        _dsExtICM.addToFolder(folder, ddo);
    }

    public void removeFromFolder(dkDataObject folder, dkDataObject ddo) throws com.ibm.mm.sdk.common.DKException, Exception, com.ibm.mm.sdk.common.DKUsageError
    {
        _dsExtICM.removeFromFolder(folder, ddo);
    }

    /**
     * Returns the folders holding the given item as the extension reports them; this is the
     * reverse lookup of addToFolder.
     */
    public DKSequentialCollection getFoldersContainingDDO(dkDataObject ddo) throws DKUsageError, RemoteException, Exception
    {
        return _dsExtICM.getFoldersContainingDDO(ddo);
    }

    public void checkOut(dkDataObject ddo) throws DKException, RemoteException, Exception
    {
        _dsExtICM.checkOut(ddo);
    }

    public void checkIn(dkDataObject ddo) throws DKException, RemoteException, Exception
    {
        _dsExtICM.checkIn(ddo);
    }

    /**
     * isCheckedOut and checkedOutUserid read the state set by checkOut and cleared by checkIn on
     * the same extension.
     */
    public boolean isCheckedOut(dkDataObject ddo) throws DKException, Exception, RemoteException
    {
        return _dsExtICM.isCheckedOut(ddo);
    }

    public String checkedOutUserid(dkDataObject ddo) throws DKException, Exception, RemoteException
    {
        return _dsExtICM.checkedOutUserid(ddo);
    }

    public DKCommonPrivilege getCommonPrivilege() throws Exception, DKException, DKUsageError, DKDatastoreAccessError, RemoteException
    {
        // The null start value is always overwritten by the extension's result, which is returned
        // as is.
        DKCommonPrivilege p = null;
        p = _dsExtICM.getCommonPrivilege();
        return p;
    }

    public DKCommonPrivilege getCommonItemPrivilege(dkDataObject ddo) throws DKException, Exception, RemoteException
    {
        // The result is a per-item privilege for the given data object, in contrast to the general
        // privilege from getCommonPrivilege.
        DKCommonPrivilege p = null;
        p = _dsExtICM.getCommonItemPrivilege(ddo);
        return p;
    }

    /**
     * Both moveObject overloads go through the remote datastore wrapper rather than the extension;
     * this one takes a target path string.
     */
    public dkDataObject moveObject(dkDataObject ddo, String path) throws DKException, Exception, RemoteException
    {
        return _ds.moveObject(ddo, path);
    }

    /**
     * This overload moves the object into a destination collection at a given position and returns
     * the object that the wrapper yields.
     */
    public dkDataObject moveObject(dkDataObject dataObj, dkDataObject destCollection, int position) throws DKException, Exception, RemoteException
    {
        return _ds.moveObject(dataObj, destCollection, position);
    }

    /**
     * Unlike the DD and DL wrappers, this call goes to the remote datastore wrapper rather than to
     * the extension; the three strings are passed through unchanged.
     */
    public void changePassword(String oldPassword, String newPassword, String verification) throws RemoteException, Exception
    {
        _ds.changePassword(oldPassword, newPassword, verification);
    }

    private DKRemoteDatastoreImpICM _ds = null;
    private DKDatastoreICM _dsicm = null;
    private DKDatastoreExtICM _dsExtICM = null;
    private String _extName = "DKRemoteDatastoreExtImpICM";
    private static final String copyright = "\n\nLicensed Materials - Property of IBM\nIBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
}
