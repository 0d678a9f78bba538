/*
 * Exposes the DL datastore extension over RMI as a forwarder. setDatastore must run first. It
 * casts the remote datastore to its DL implementation, takes the server-side DL datastore from it,
 * fetches the extension registered as DATASTORE_EXTENSION, and caches all three. Folder,
 * check-out, privilege, password, form-overlay and part calls go to that cached extension.
 * moveObject is the exception: it goes through the cached remote datastore wrapper instead.
 * Results and exceptions pass back to the remote caller unchanged.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKCommonPrivilege;
import com.ibm.mm.sdk.common.DKConstantDL;
import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkXDO;
import com.ibm.mm.sdk.server.DKDatastoreDL;
import com.ibm.mm.sdk.server.DKDatastoreExtDL;

import java.rmi.RemoteException;

/**
 * Remote wrapper that forwards calls to the DL datastore extension.
 */

public class DKRemoteDatastoreExtImpDL extends dkRemoteAbstractDatastoreExt implements dkRemoteDatastoreExt, DKConstantDL
{
    public DKRemoteDatastoreExtImpDL() throws DKException, RemoteException, Exception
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
        // Only the DL remote implementation is accepted; the cast throws ClassCastException for
        // any other datastore kind.
        _ds = (DKRemoteDatastoreImpDL) ds;
        _dsdl = (DKDatastoreDL) _ds.get_Datastore();
        // Every extension-backed method below reads this field, so it stays null, and those calls
        // cannot work, until setDatastore has run.
        _dsExtDL = (DKDatastoreExtDL) _dsdl.getExtension("DATASTORE_EXTENSION");
    }

    public dkRemoteDatastore getDatastore() throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception
    {
        return _ds;
    }

    public boolean isSupported(String functionName) throws RemoteException, Exception
    {
        return _dsExtDL.isSupported(functionName);
    }

    public String[] listFunctions() throws RemoteException, Exception
    {
        return _dsExtDL.listFunctions();
    }

    public void addToFolder(dkDataObject folder, dkDataObject ddo) throws DKException, RemoteException, Exception
    {
        _dsExtDL.addToFolder(folder, ddo);
    }

    public void removeFromFolder(dkDataObject folder, dkDataObject ddo) throws DKException, RemoteException, Exception
    {
        _dsExtDL.removeFromFolder(folder, ddo);
    }

    public void checkOut(dkDataObject ddo) throws DKException, RemoteException, Exception
    {
        _dsExtDL.checkOut(ddo);
    }

    public void checkIn(dkDataObject ddo) throws DKException, RemoteException, Exception
    {
        _dsExtDL.checkIn(ddo);
    }

    public DKCommonPrivilege getCommonPrivilege() throws Exception, DKException, DKUsageError, DKDatastoreAccessError, RemoteException
    {
        return _dsExtDL.getCommonPrivilege();
    }

    /**
     * Unlike getCommonPrivilege, this asks about one data object, so the result can differ from
     * item to item.
     */
    public DKCommonPrivilege getCommonItemPrivilege(dkDataObject ddo) throws DKException, Exception, RemoteException
    {
        return _dsExtDL.getCommonItemPrivilege(ddo);
    }

    public boolean isCheckedOut(dkDataObject ddo) throws DKException, Exception, RemoteException
    {
        return _dsExtDL.isCheckedOut(ddo);
    }

    public String checkedOutUserid(dkDataObject ddo) throws DKException, Exception, RemoteException
    {
        return _dsExtDL.checkedOutUserid(ddo);
    }

    public void unlockCheckedOut(dkDataObject ddo) throws DKException, Exception, RemoteException
    {
        _dsExtDL.unlockCheckedOut(ddo);
    }

    public void changePassword(String oldPassword, String newPassword, String confirmPassword) throws DKException, Exception, RemoteException
    {
        _dsExtDL.changePassword(oldPassword, newPassword, confirmPassword);
    }

    /**
     * This call goes to the remote datastore wrapper rather than to the extension, so it depends
     * on _ds, and the object returned is whatever that wrapper's moveObject yields for the
     * destination and object id.
     */
    public dkDataObject moveObject(dkDataObject destination, String objectId) throws DKException, Exception, RemoteException
    {
        return _ds.moveObject(destination, objectId);
    }

    /**
     * The linkage path is passed through unchanged; the extension resolves it to the overlay
     * content object.
     */
    public dkXDO retrieveFormOverlay(String linkagePath) throws DKException, Exception, RemoteException
    {
        return _dsExtDL.retrieveFormOverlay(linkagePath);
    }

    /**
     * addPart and removePart change the parts of the given data object through the extension; the
     * part object is passed as is.
     */
    public void addPart(dkDataObject ddo, dkXDO part) throws DKException, Exception, RemoteException
    {
        _dsExtDL.addPart(ddo, part);
    }

    public void removePart(dkDataObject ddo, dkXDO part) throws DKException, Exception, RemoteException
    {
        _dsExtDL.removePart(ddo, part);
    }

    private DKRemoteDatastoreImpDL _ds = null;
    private DKDatastoreDL _dsdl = null;
    private DKDatastoreExtDL _dsExtDL = null;
    private String _extName = "DKRemoteDatastoreExtImpDL";
    private static final String copyright = "\n\nLicensed Materials - Property of IBM\nIBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
}
