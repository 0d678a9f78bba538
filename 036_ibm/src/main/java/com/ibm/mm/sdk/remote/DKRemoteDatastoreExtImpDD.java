/*
 * Exposes the DD datastore extension over RMI as a forwarder for capability queries, folder
 * membership, check-out state, privileges and password changes. setDatastore must run first. It
 * casts the remote datastore to its DD implementation, takes the server-side DD datastore from it,
 * fetches the extension registered as DATASTORE_EXTENSION, and caches all three. Every later
 * operation passes its arguments unchanged to that cached extension and returns the extension's
 * result, so exceptions the extension throws reach the remote caller as they are.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKCommonPrivilege;
import com.ibm.mm.sdk.common.DKConstantDD;
import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.server.DKDatastoreDD;
import com.ibm.mm.sdk.server.DKDatastoreExtDD;

import java.rmi.RemoteException;

/**
 * Remote wrapper that forwards calls to the DD datastore extension.
 */

public class DKRemoteDatastoreExtImpDD extends dkRemoteAbstractDatastoreExt implements dkRemoteDatastoreExt, DKConstantDD
{
    public DKRemoteDatastoreExtImpDD() throws DKException, RemoteException, Exception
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
        // Only the DD remote implementation is accepted; any other dkRemoteDatastore makes the
        // cast throw ClassCastException before the fields change.
        _ds = (DKRemoteDatastoreImpDD) ds;
        _dsDD = (DKDatastoreDD) _ds.get_Datastore();
        // Later calls in this class use this cached extension rather than looking it up again;
        // call setDatastore again to point the wrapper at another datastore.
        _dsExtDD = (DKDatastoreExtDD) _dsDD.getExtension("DATASTORE_EXTENSION");
    }

    public dkRemoteDatastore getDatastore() throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception
    {
        return _ds;
    }

    public boolean isSupported(String functionName) throws RemoteException, Exception
    {
        return _dsExtDD.isSupported(functionName);
    }

    public String[] listFunctions() throws RemoteException, Exception
    {
        return _dsExtDD.listFunctions();
    }

    /**
     * Folder membership changes act on the folder and item objects as given; the extension decides
     * what happens when the item is already in the folder or missing from it.
     */
    public void addToFolder(dkDataObject folder, dkDataObject ddo) throws DKException, RemoteException, Exception
    {
        _dsExtDD.addToFolder(folder, ddo);
    }

    public void removeFromFolder(dkDataObject folder, dkDataObject ddo) throws DKException, RemoteException, Exception
    {
        _dsExtDD.removeFromFolder(folder, ddo);
    }

    /**
     * checkOut, checkIn, isCheckedOut, checkedOutUserid and unlockCheckedOut all work on the same
     * check-out state held by the extension, so a caller usually pairs checkOut with a later
     * checkIn on the same object.
     */
    public void checkOut(dkDataObject ddo) throws DKException, RemoteException, Exception
    {
        _dsExtDD.checkOut(ddo);
    }

    public void checkIn(dkDataObject ddo) throws DKException, RemoteException, Exception
    {
        _dsExtDD.checkIn(ddo);
    }

    /**
     * Returns the extension's privilege object as is; it is not built or filtered here.
     */
    public DKCommonPrivilege getCommonPrivilege() throws Exception, DKException, DKUsageError, DKDatastoreAccessError, RemoteException
    {
        return _dsExtDD.getCommonPrivilege();
    }

    public boolean isCheckedOut(dkDataObject ddo) throws DKException, Exception, RemoteException
    {
        return _dsExtDD.isCheckedOut(ddo);
    }

    public String checkedOutUserid(dkDataObject ddo) throws DKException, Exception, RemoteException
    {
        return _dsExtDD.checkedOutUserid(ddo);
    }

    public void unlockCheckedOut(dkDataObject ddo) throws DKException, Exception, RemoteException
    {
        _dsExtDD.unlockCheckedOut(ddo);
    }

    /**
     * The three strings go through without any comparison here; checking that the new password
     * matches the confirmation is left to the extension.
     */
    public void changePassword(String oldPassword, String newPassword, String confirmPassword) throws DKException, Exception, RemoteException
    {
        _dsExtDD.changePassword(oldPassword, newPassword, confirmPassword);
    }

    private DKRemoteDatastoreImpDD _ds = null;
    private DKDatastoreDD _dsDD = null;
    private DKDatastoreExtDD _dsExtDD = null;
    private String _extName = "DKRemoteDatastoreExtImpDD";
    private static final String copyright = "\n\nLicensed Materials - Property of IBM\nIBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
}
