/*
 * Passes JDBC datastore operations over RMI to an extension object on the server. Construction
 * reads the id and client utility from a DKDatastoreJDBC, resolves DKPortalMain at the remote host
 * and port, and has it create a JDBC extension for that id. All later methods except getDatastore
 * and setDatastore are a single call on the stub. A failure while connecting surfaces as
 * DKUsageError 394.
 */
package com.ibm.mm.sdk.client;

import com.ibm.mm.sdk.common.DKCommonPrivilege;
import com.ibm.mm.sdk.common.DKConstantJDBC;
import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdJDBC;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.remote.dkRemoteDatastoreExt;
import com.ibm.mm.sdk.remote.dkRemoteMain;

public class DKDatastoreExtJDBC extends dkAbstractDatastoreExt implements
        DKConstantJDBC, DKMessageIdJDBC, java.rmi.Remote
{
    /**
     * Used only by getDatastore and setDatastore; the remote extension is tied to the datastore
     * id, not to this reference.
     */
    private dkDatastore _ds;

    private dkRemoteMain _main;

    /**
     * Stub for the JDBC extension; null after the no-argument constructor, so the forwarding
     * methods would then throw NullPointerException.
     */
    private dkRemoteDatastoreExt _dsExt;

    private final static String copyright = "\n\n"
            + "Licensed Materials - Property of Acme\n"
            + "Acme DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
            + "(C) Copyright Acme Corp. 1998, 2004. All Rights Reserved.\n"
            + "US Government Users Restricted Rights - Use, duplication or\n"
            + "disclosure restricted by GSA ADP Schedule Contract with Acme Corp.\n\n";

    public DKDatastoreExtJDBC() throws DKException, java.rmi.RemoteException,
            java.lang.Exception
    {
        // Creates an unconnected instance with no registry lookup.
        super();
        this._ds = null;
        this._dsExt = null;
    }

    public DKDatastoreExtJDBC(dkDatastore ds) throws DKException,
            java.rmi.RemoteException, java.lang.Exception
    {
        super();
        String uri = "";
        // Cast before the try block, so a non-JDBC datastore throws ClassCastException and a null
        // one throws NullPointerException, outside the 394 wrapping.
        int dsId = ((DKDatastoreJDBC) ds).get_datastoreId();
        PClientUtil _clientUtil = (PClientUtil) ((DKDatastoreJDBC) ds)
                .get_clientUtil();

        try
        {
            // For host "srv" and port 1099 this gives "//srv:1099/DKPortalMain".
            uri = "//" + _clientUtil.getRemoteHostName() + ":"
                    + _clientUtil.getRemotePort() + "/" + "DKPortalMain";

            _main = (dkRemoteMain) java.rmi.Naming.lookup(uri);

            // The implementation class name, the label "JDBC" and the id together tell the server
            // which extension to build and for which datastore.
            _dsExt = (dkRemoteDatastoreExt) _main.createDSExtension(
                    "com.ibm.mm.sdk.remote.DKRemoteDatastoreExtImpJDBC",
                    "JDBC", dsId);
        }
        catch (Exception e)
        {
            // Lookup or remote failures are rethrown as error 394, carrying the class name and the
            // cause's message in brackets.
            throw new DKUsageError(DKMessage.getMessage(394)
                    + getClass().getName() + "() [" + e.getMessage() + "]",
                    394);
        }
        // Set only after the remote extension was created.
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
        // Only the local reference is swapped; the stub keeps the id it was created with. A null
        // or non-JDBC value raises error 303.
        if (ds instanceof DKDatastoreJDBC)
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

    public void addToFolder(dkDataObject theItem, dkDataObject theFolder)
            throws DKException, java.rmi.RemoteException, java.lang.Exception
    {
        // Folder add and remove are forwarded unchanged to the remote extension.
        _dsExt.addToFolder(theItem, theFolder);
    }

    public void removeFromFolder(dkDataObject theDDO, dkDataObject theFolder)
            throws DKException, java.rmi.RemoteException, java.lang.Exception
    {
        _dsExt.removeFromFolder(theDDO, theFolder);
    }

    public void checkOut(dkDataObject theDDO) throws DKException,
            java.rmi.RemoteException, java.lang.Exception
    {
        // Check-out is tracked remotely; checkIn, isCheckedOut, checkedOutUserid and
        // unlockCheckedOut reach it through the same stub.
        _dsExt.checkOut(theDDO);
    }

    public void checkIn(dkDataObject theDDO) throws DKException,
            java.rmi.RemoteException, java.lang.Exception
    {
        _dsExt.checkIn(theDDO);
    }

    public DKCommonPrivilege getCommonPrivilege() throws java.lang.Exception,
            DKException, DKUsageError, DKDatastoreAccessError,
            java.rmi.RemoteException
    {
        DKCommonPrivilege ret = null;
        return (_dsExt.getCommonPrivilege());
    }

    public boolean isCheckedOut(dkDataObject item) throws DKException,
            java.lang.Exception, java.rmi.RemoteException
    {
        boolean ret = false;
        return (_dsExt.isCheckedOut(item));
    }

    public String checkedOutUserid(dkDataObject item) throws DKException,
            java.lang.Exception, java.rmi.RemoteException
    {
        return _dsExt.checkedOutUserid(item);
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
        // The credentials are sent as given; the remote extension decides whether the change
        // succeeds.
        _dsExt.changePassword(currentUserid, currentPwd, newPassword);
    }
}
