/*
 * Wraps a federated datastore extension behind one field, _dsExt, which holds either the server or
 * the client implementation chosen from dkUtil.topologyHost for "FED". Name, capability,
 * function-list, folder and password calls are forwarded to _dsExt. setName, checkOut and checkIn
 * are refused here with IllegalArgumentException, so no call on this wrapper can rename the
 * extension or change check-out state. _ds records the owning DKDatastoreFed wrapper and does not
 * affect routing.
 */
package com.ibm.mm.sdk.cs;

import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkDatastoreExt;

public class DKDatastoreExtFed extends com.ibm.mm.sdk.cs.dkAbstractDatastoreExt
        implements com.ibm.mm.sdk.common.DKConstantFed,
        com.ibm.mm.sdk.common.DKMessageIdFed {

    /**
     * Creates an extension with no owning datastore. _dsExt is always non-null afterwards, because
     * it comes from either newInstance or a constructor call.
     */
    public DKDatastoreExtFed()
            throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException,
            Exception {
        _ds = null;
        _dsExt = null;

        // Zero selects the reflectively loaded server class; any other value selects the client
        // class.
        if (dkUtil.topologyHost("FED") == 0) {
            _dsExt = (dkDatastoreExt)Class.forName("com.ibm.mm.sdk.server.DKDatastoreExtFed").newInstance();
        }
        else {
            _dsExt = new com.ibm.mm.sdk.client.DKDatastoreExtFed();
        }
    }

    /**
     * Shares the extension already registered on the interior datastore. A non-DKDatastoreFed
     * argument throws ClassCastException.
     */
    public DKDatastoreExtFed(dkDatastore datastore)
        throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, Exception {
        _dsExt = null;

        dkDatastore interiorDatastore = ((DKDatastoreFed)datastore).get_interiorDatastore();
        // Unlike the DD and DL wrappers, the topology lookup uses the outer federated datastore's
        // name rather than the interior one's.
        if (dkUtil.topologyHost("FED",
                datastore.datastoreName()) == 0) {
            _dsExt = (dkDatastoreExt)interiorDatastore.getExtension("DATASTORE_EXTENSION");
        }
        else {
            // The cast to the client type throws ClassCastException if the interior datastore
            // registered a different extension class.
            _dsExt =
                    (com.ibm.mm.sdk.client.DKDatastoreExtFed)interiorDatastore.getExtension(
                    "DATASTORE_EXTENSION");
        }
        _ds = datastore;
    }

    public dkDatastore getDatastore()
        throws java.rmi.RemoteException, Exception {
        return (_ds);
    }

    /**
     * Only DKDatastoreFed instances are stored; null and any other type raise DKUsageError 303.
     */
    public void setDatastore(dkDatastore datastore)
        throws com.ibm.mm.sdk.common.DKUsageError, java.rmi.RemoteException, Exception {
        if (datastore instanceof DKDatastoreFed) {
            _ds = datastore;
        }
        else {
            throw new com.ibm.mm.sdk.common.DKUsageError(
                com.ibm.mm.sdk.common.DKMessage.getMessage(
                303),
                303);
        }
    }

    public String getName()
        throws java.rmi.RemoteException, Exception {
        return (_dsExt.getName());
    }

    /**
     * Always throws. The message combines text 341 with the call and its argument, for example
     * "setName(abc).".
     */
    public void setName(String s)
        throws java.rmi.RemoteException, Exception {
        throw new IllegalArgumentException(
                com.ibm.mm.sdk.common.DKMessage.getMessage(341) +
                "setName(" + s + ").");
    }

    public boolean isSupported(String property)
        throws java.rmi.RemoteException, Exception {
        return (_dsExt.isSupported(property));
    }

    //**
    //list the stored procedures or user exits that can be called from the datastore
    //**
    public String[] listFunctions()
        throws java.rmi.RemoteException, Exception {
        String[] functionList = null;
        return (_dsExt.listFunctions());
    }

    public void addToFolder(dkDataObject ddo, dkDataObject folder)
        throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, Exception {
            _dsExt.addToFolder(ddo, folder);
    }

    public void removeFromFolder(dkDataObject ddo, dkDataObject folder)
        throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, Exception {
            _dsExt.removeFromFolder(ddo, folder);
    }

    /**
     * This is declared without RemoteException, but since it also throws Exception, remote
     * failures still propagate to the caller.
     */
    public com.ibm.mm.sdk.common.DKSequentialCollection getFoldersContainingDDO(dkDataObject ddo)
        throws com.ibm.mm.sdk.common.DKException, Exception {
            return (_dsExt.getFoldersContainingDDO(ddo));
    }

    /**
     * Check-out is refused for federated extensions: checkOut and checkIn always throw
     * IllegalArgumentException built from message 341 and the object's string form.
     */
    public void checkOut(dkDataObject obj)
            throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException,
            Exception {
        throw new IllegalArgumentException(
                com.ibm.mm.sdk.common.DKMessage.getMessage(
                341) + " checkOut(" + obj + ").");
    }

    public void checkIn(dkDataObject obj)
            throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException,
            Exception {
        throw new IllegalArgumentException(
                com.ibm.mm.sdk.common.DKMessage.getMessage(
                341) + " checkIn(" + obj + ").");
    }

    /**
     * Forwards to _dsExt when it is set and otherwise returns without doing anything, so a null
     * _dsExt gives no error signal.
     */
    public void changePassword(String userName, String oldPw, String newPw)
            throws Exception,
            com.ibm.mm.sdk.common.DKException, com.ibm.mm.sdk.common.DKUsageError,
            com.ibm.mm.sdk.common.DKDatastoreAccessError, java.rmi.RemoteException {
        if (_dsExt != null) {
            if (_dsExt != null) {
                _dsExt.changePassword(userName, oldPw, newPw);
            } else {
                _client.changePassword(userName, oldPw, newPw);
            }
        }
    }

    // Instance variables
    private dkDatastore _ds;
    /**
     * The single forwarding target for every supported call, holding either the server or the
     * client implementation; it is set only by the constructors.
     */
    private dkDatastoreExt _dsExt;
    private com.ibm.mm.sdk.client.DKDatastoreExtFed _client = null;

    private final static String copyright =
            "\n" +
            "\n" +
            "Licensed Materials - Property of Sample Vendor Co.\n" +
            "Sample Vendor Co. DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
            "(C) Copyright Sample Vendor Co. 1998, 2004. All Rights Reserved.\n" +
            "US Government Users Restricted Rights - Use, duplication or\n" +
            "disclosure restricted by GSA ADP Schedule Contract with Sample Vendor Co.\n" +
            "\n";
}
