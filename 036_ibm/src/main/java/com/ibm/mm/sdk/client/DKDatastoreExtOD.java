/*
 * Forwards OD datastore operations over RMI to a server-side extension. The exception is item
 * privileges, which are read locally from the item itself. The constructor resolves DKPortalMain
 * from the host and port in the DKDatastoreOD's client utility and asks it for an OD extension
 * bound to the datastore id. A failure there is printed and then rethrown as it is, without being
 * wrapped. getCommonPrivilege(item) delegates to getCommonItemPrivilege, which takes the privilege
 * object from the "od-privileges" property and, with tracing on, logs six authorization checks.
 */
package com.ibm.mm.sdk.client;

import com.ibm.mm.sdk.common.DKCommonPrivilege;
import com.ibm.mm.sdk.common.DKConstantOD;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdOD;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.internal.PUtilOD;
import com.ibm.mm.sdk.remote.dkRemoteDatastoreExt;
import com.ibm.mm.sdk.remote.dkRemoteMain;

public class DKDatastoreExtOD extends dkAbstractDatastoreExt implements
        DKConstantOD, DKMessageIdOD, java.rmi.Remote
{
    /**
     * Used only by getDatastore and setDatastore; privilege lookups read the item, not this
     * reference.
     */
    private dkDatastore _ds;

    private dkRemoteMain _main;

    /**
     * Stub for the OD extension; null after the no-argument constructor, in which case the
     * forwarding methods would throw NullPointerException.
     */
    private dkRemoteDatastoreExt _dsExt;

    private final static String copyright = "\n\n"
            + "Licensed Materials - Property of Acme\n"
            + "Acme DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
            + "(C) Copyright Acme Corp. 1998, 2004. All Rights Reserved.\n"
            + "US Government Users Restricted Rights - Use, duplication or\n"
            + "disclosure restricted by GSA ADP Schedule Contract with Acme Corp.\n\n";

    public DKDatastoreExtOD() throws DKException, java.rmi.RemoteException,
            java.lang.Exception
    {
        super();
        this._ds = null;
        this._dsExt = null;
    }

    public DKDatastoreExtOD(dkDatastore ds) throws DKException,
            java.rmi.RemoteException, java.lang.Exception
    {
        super();
        // These casts run before the try block, so a non-OD or null datastore throws before
        // anything is printed.
        int dsId = ((DKDatastoreOD) ds).get_datastoreId();
        PClientUtil _clientUtil = (PClientUtil) ((DKDatastoreOD) ds)
                .get_clientUtil();

        try
        {
            // For host "srv" and port 1099 the registry name is "//srv:1099/DKPortalMain".
            String uri = "//" + _clientUtil.getRemoteHostName() + ":" +
                    _clientUtil.getRemotePort() + "/" + "DKPortalMain";

            _main = (dkRemoteMain) java.rmi.Naming.lookup(uri);

            // Requests the OD implementation for this datastore id; the server builds it from the
            // class name given.
            _dsExt = (dkRemoteDatastoreExt) _main.createDSExtension(
                    "com.ibm.mm.sdk.remote.DKRemoteDatastoreExtImpOD", "OD",
                    dsId);
        }
        catch (Exception e)
        {
            // A failure here is printed and passed on.
            System.out.println("DKDatastoreExtOD creation error: " +
                    e.getMessage());
            e.printStackTrace();
            // Callers receive the original exception type, for example a NotBoundException from
            // Naming.lookup, and not a DKUsageError.
            throw e;
        }
        // Set only when the remote extension was created.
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
        // Only the local reference changes; the stub keeps the id it was built with. A null or
        // non-OD value raises error 303.
        if (ds instanceof DKDatastoreOD)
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
        // The name lives in the remote extension; setName forwards the same way.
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
        // Folder add and remove are forwarded unchanged.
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
        // Check-out and check-in state are handled remotely; this class keeps no record of them.
        _dsExt.checkOut(theDDO);
    }

    public void checkIn(dkDataObject theDDO) throws DKException,
            java.rmi.RemoteException, java.lang.Exception
    {
        _dsExt.checkIn(theDDO);
    }

    public void changePassword(String currentUserid, String currentPwd,
            String newPassword) throws java.lang.Exception, DKException,
            DKUsageError, DKDatastoreAccessError, java.rmi.RemoteException
    {
        // The credentials go to the remote extension as given.
        _dsExt.changePassword(currentUserid, currentPwd, newPassword);
    }

    public DKCommonPrivilege getCommonPrivilege() throws java.lang.Exception,
            DKException, DKUsageError, DKDatastoreAccessError,
            java.rmi.RemoteException
    {
        DKCommonPrivilege ret = null;
        // This item-less overload calls the server, while the overload taking an item reads the
        // item locally.
        return (_dsExt.getCommonPrivilege());
    }

    public DKCommonPrivilege getCommonPrivilege(dkDataObject item)
            throws java.lang.Exception, DKException, DKUsageError,
            DKDatastoreAccessError, java.rmi.RemoteException
    {
        // Entry and exit are traced only when PUtilOD.traceOn is set; otherwise the method is a
        // plain delegation.
        if (PUtilOD.traceOn)
            PUtilOD.traceEntry("client.DKDatastoreExtOD.getCommonPrivilege(item)..."
                    + "item=" + item);
        // Gives the same result as calling getCommonItemPrivilege directly.
        DKCommonPrivilege result = getCommonItemPrivilege(item);
        if (PUtilOD.traceOn)
            PUtilOD.traceExit("client.DKDatastoreExtOD.getCommonPrivilege(item)..."
                    + "result=" + result);
        return result;

    }

    public DKCommonPrivilege getCommonItemPrivilege(dkDataObject item)
            throws java.lang.Exception, DKException, DKUsageError,
            DKDatastoreAccessError, java.rmi.RemoteException
    {
        if (PUtilOD.traceOn)
            PUtilOD.traceEntry("client.DKDatastoreExtOD.getCommonItemPrivilege(item)..."
                    + "item=" + item);

        DKCommonPrivilege result = null;

        // No server call: the privilege object is taken from the item's "od-privileges" property.
        // If item is not a DKDDO, or the property holds another type, a ClassCastException is
        // thrown.
        result = (DKCommonPrivilege) ((DKDDO) item).getPropertyByName("od-privileges");

        // Authorization ids are checked against the "authorized" result code 2
        if (PUtilOD.traceOn)
        {
            // Each check compares the returned code with 2. For example, if checkAuthorization(2)
            // returns 2 the trace shows "+++can print document", and any other value logs the
            // "---" line instead.
            if (result
                    .checkAuthorization(2) == 2)
                PUtilOD.traceln(" +++can print document");
            else
                PUtilOD.traceln(" ---cannot print document");
            if (result
                    .checkAuthorization(7) == 2)
                PUtilOD.traceln(" +++can view annotations");
            else
                PUtilOD.traceln(" ---cannot view annotations");
            if (result
                    .checkAuthorization(8) == 2)
                PUtilOD.traceln(" +++can create annotations");
            else
                PUtilOD.traceln(" ---cannot create annotations");
            if (result
                    .checkAuthorization(62) == 2)
                PUtilOD.traceln(" +++can delete annotations");
            else
                PUtilOD.traceln(" ---cannot delete annotations");
            if (result
                    .checkAuthorization(11) == 2)
                PUtilOD.traceln(" +++can edit annotations");
            else
                PUtilOD.traceln(" ---cannot edit annotations");
            // These six checks only write trace output; they neither change nor gate the returned
            // result.
            if (result
                    .checkAuthorization(61) == 2)
                PUtilOD.traceln(" +++can change logical views");
            else
                PUtilOD.traceln(" ---cannot change logical views");
        }

        if (PUtilOD.traceOn)
            PUtilOD.traceExit("client.DKDatastoreExtOD.getCommonItemPrivilege(item)..."
                    + "result=" + result);
        // The property value is returned whatever the traced authorization results were.
        return result;

    }
}
