/*
 * Gives client code the ICM datastore operations by forwarding them over RMI to an extension
 * object built on the server. The constructor that takes a datastore reads its id and client
 * utility, looks up DKPortalMain at the remote host and port, and asks it to create the extension.
 * After that, every method except getDatastore and setDatastore makes one call on that remote
 * stub. The local datastore reference is used only by those two methods, and the no-argument
 * constructor leaves both references null.
 */
package com.ibm.mm.sdk.client;

import com.ibm.mm.sdk.common.DKCommonPrivilege;
import com.ibm.mm.sdk.common.DKConstantICM;
import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKLink;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdICM;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.remote.dkRemoteDatastoreExt;
import com.ibm.mm.sdk.remote.dkRemoteMain;

public class DKDatastoreExtICM extends dkAbstractDatastoreExt implements
        DKConstantICM, DKMessageIdICM, java.rmi.Remote
{
    /**
     * Only getDatastore and setDatastore use this reference; the server side is tied to the
     * datastore id sent at construction, not to this object.
     */
    private dkDatastore _ds;

    /**
     * Server entry point resolved through the RMI registry; the constructor uses it to create the
     * extension.
     */
    private dkRemoteMain _main;

    /**
     * Remote stub that receives each forwarded call; after the no-argument constructor it is null,
     * so the forwarding methods would throw NullPointerException.
     */
    private dkRemoteDatastoreExt _dsExt;

    private final static String copyright = "\n\n"
            + "Licensed Materials - Property of Acme\n"
            + "Acme DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
            + "(C) Copyright Acme Corp. 1998, 2004. All Rights Reserved.\n"
            + "US Government Users Restricted Rights - Use, duplication or\n"
            + "disclosure restricted by GSA ADP Schedule Contract with Acme Corp.\n\n";

    /**
     * Builds an unconnected instance: no registry lookup or extension creation takes place.
     */
    public DKDatastoreExtICM() throws DKException, java.rmi.RemoteException,
            java.lang.Exception
    {
        super();
        this._ds = null;
        this._dsExt = null;
    }

    public DKDatastoreExtICM(dkDatastore ds) throws DKException,
            java.rmi.RemoteException, java.lang.Exception
    {
        super();
        String uri = "";
        // Both casts run before the try block, so a datastore of another type fails with
        // ClassCastException and a null one with NullPointerException, and neither is wrapped as
        // error 394.
        int dsId = ((DKDatastoreICM) ds).get_datastoreId();
        PClientUtil _clientUtil = (PClientUtil) ((DKDatastoreICM) ds)
                .get_clientUtil();

        try
        {
            // For host "srv" and port 1099 this yields "//srv:1099/DKPortalMain", the registry
            // name that Naming.lookup resolves.
            uri = "//" + _clientUtil.getRemoteHostName() + ":"
                    + _clientUtil.getRemotePort() + "/" + "DKPortalMain";

            _main = (dkRemoteMain) java.rmi.Naming.lookup(uri);

            // The server is given the implementation class name, the type label "ICM" and the id
            // read above, which binds the new extension to that datastore id.
            _dsExt = (dkRemoteDatastoreExt) _main.createDSExtension(
                    "com.ibm.mm.sdk.remote.DKRemoteDatastoreExtImpICM", "ICM",
                    dsId);
        }
        catch (Exception e)
        {
            // Any lookup, cast or remote failure becomes DKUsageError 394. Its text joins the
            // catalogue message, the class name, "()" and the cause's message in brackets, for
            // example "...DKDatastoreExtICM() [Connection refused]".
            throw new DKUsageError(DKMessage.getMessage(394)
                    + getClass().getName() + "() [" + e.getMessage() + "]",
                    394);
        }
        // Assigned last, so _ds is set only once the remote extension exists.
        this._ds = ds;
    }

    public dkDatastore getDatastore() throws java.rmi.RemoteException,
            java.lang.Exception
    {
        return this._ds;
    }

    public void setDatastore(dkDatastore ds) throws DKUsageError,
            java.rmi.RemoteException, java.lang.Exception
    {
        // Only the local reference changes; _dsExt stays bound to the id from construction. A null
        // or non-ICM datastore fails the instanceof test and raises error 303.
        if (ds instanceof DKDatastoreICM)
        {
            this._ds = ds;
        }
        else
        {
            throw new DKUsageError(DKMessage.getMessage(303),
                    303);
        }
    }

    public String getName() throws java.rmi.RemoteException, java.lang.Exception
    {
        // The name is read from the remote extension rather than stored here; setName forwards the
        // same way.
        return _dsExt.getName();
    }

    public void setName(String name) throws java.rmi.RemoteException,
            java.lang.Exception
    {
        _dsExt.setName(name);
    }

    public boolean isSupported(String feature)
            throws java.rmi.RemoteException, java.lang.Exception
    {
        return _dsExt.isSupported(feature);
    }

    public String[] listFunctions() throws java.rmi.RemoteException,
            java.lang.Exception
    {
        String[] ret = null;
        return (_dsExt.listFunctions());
    }

    public void addLink(DKLink aLink) throws DKException, Exception, DKUsageError
    {
        // Link changes are carried out by the remote extension; failures come back as the
        // exceptions it throws or as RemoteException.
        _dsExt.addLink(aLink);
    }

    public void removeLink(DKLink aLink) throws DKException, Exception,
            DKUsageError
    {
        _dsExt.removeLink(aLink);
    }

    public void removeLinks(dkCollection theLinks) throws DKException,
            Exception, DKUsageError
    {
        _dsExt.removeLinks(theLinks);

    }

    public void addToFolder(dkDataObject theItem, dkDataObject theFolder)
            throws DKException, java.rmi.RemoteException, java.lang.Exception
    {
        // Folder membership changes and the folder lookup below are all forwarded unchanged; this
        // class does no checks of its own.
        _dsExt.addToFolder(theItem, theFolder);
    }

    public void removeFromFolder(dkDataObject theDDO, dkDataObject theFolder)
            throws DKException, java.rmi.RemoteException, java.lang.Exception
    {
        _dsExt.removeFromFolder(theDDO, theFolder);
    }

    public DKSequentialCollection getFoldersContainingDDO(
            dkDataObject theItem) throws DKUsageError,
            java.rmi.RemoteException, java.lang.Exception
    {
        return _dsExt.getFoldersContainingDDO(theItem);
    }

    public void checkOut(dkDataObject theDDO) throws DKException,
            java.rmi.RemoteException, java.lang.Exception
    {
        // Check-out and check-in are forwarded, and isCheckedOut, checkedOutUserid and
        // unlockCheckedOut use the same stub, so this class keeps no check-out record of its own.
        _dsExt.checkOut(theDDO);
    }

    public void checkIn(dkDataObject theDDO) throws DKException,
            java.rmi.RemoteException, java.lang.Exception
    {
        _dsExt.checkIn(theDDO);
    }

    public boolean isCheckedOut(dkDataObject item) throws DKException,
            java.lang.Exception, java.rmi.RemoteException
    {
        return _dsExt.isCheckedOut(item);
    }

    public String checkedOutUserid(dkDataObject item) throws DKException,
            java.lang.Exception, java.rmi.RemoteException
    {
        return _dsExt.checkedOutUserid(item);
    }

    public void moveObject(dkDataObject source, String destination)
            throws DKException, java.rmi.RemoteException, java.lang.Exception
    {
        _dsExt.moveObject(source, destination);
    }

    public void moveObject(dkDataObject source, dkDataObject destinationFolder,
            int token) throws DKException, java.rmi.RemoteException,
            java.lang.Exception
    {
        // This overload takes a destination folder object and a token instead of a destination
        // string; both forms pass their arguments through as given.
        _dsExt.moveObject(source, destinationFolder, token);
    }

    public DKCommonPrivilege getCommonPrivilege() throws java.lang.Exception,
            DKException, DKUsageError, DKDatastoreAccessError,
            java.rmi.RemoteException
    {
        DKCommonPrivilege ret = null;
        return (_dsExt.getCommonPrivilege());
    }

    public DKCommonPrivilege getCommonItemPrivilege(dkDataObject item)
            throws DKException, java.lang.Exception, java.rmi.RemoteException
    {
        // Privileges for a single item come from the remote extension, just as the item-less
        // getCommonPrivilege does.
        return (_dsExt.getCommonItemPrivilege(item));
    }

    public void unlockCheckedOut(dkDataObject theDDO) throws DKException,
            java.lang.Exception, java.rmi.RemoteException
    {
        _dsExt.unlockCheckedOut(theDDO);
    }

    public void changePassword(String currentUserid, String currentPwd,
            String newPassword) throws DKException, java.lang.Exception,
            java.rmi.RemoteException
    {
        // The credentials go to the remote extension as given, with no checking on the client.
        _dsExt.changePassword(currentUserid, currentPwd, newPassword);
    }
}
