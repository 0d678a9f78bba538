/*
 * Wraps a DD datastore extension and forwards every call either to a server-side implementation or
 * to a client-side one, chosen once at construction from what dkUtil.topologyHost reports for
 * "DD". The _server and _client fields hold the two possible targets, and each forwarding method
 * tests _server first and falls back to _client. _ds records the owning DKDatastoreDD wrapper for
 * callers of getDatastore, but it plays no part in routing. Changing the datastore later with
 * setDatastore therefore leaves the chosen target as it was.
 */
package com.ibm.mm.sdk.cs;

import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkDatastoreExt;

public class DKDatastoreExtDD extends dkAbstractDatastoreExt
        implements com.ibm.mm.sdk.common.DKConstantDD,
        com.ibm.mm.sdk.common.DKMessageIdDD, java.rmi.Remote {
    /**
     * Builds a free-standing extension with no owning datastore. Exactly one of _server or _client
     * ends up non-null, because neither newInstance nor the client constructor can yield null.
     */
    public DKDatastoreExtDD()
            throws com.ibm.mm.sdk.common.DKException,
            java.rmi.RemoteException, Exception {
        _server = null;
        _client = null;

        // A result of 0 selects the server implementation; any other value, including a negative
        // one, selects the client.
        if (dkUtil.topologyHost("DD") == 0) {
            // The server class is named as a string and resolved at runtime, so if it is absent or
            // cannot be instantiated this constructor throws instead of falling back to the
            // client.
            _server = (dkDatastoreExt) Class.forName("com.ibm.mm.sdk.server.DKDatastoreExtDD").newInstance();
        } else {
            _client = new com.ibm.mm.sdk.client.DKDatastoreExtDD();
        }

        _ds = null;
    }

    /**
     * Takes the extension that the wrapped datastore already holds rather than creating a new one,
     * so both objects share the same target. A datastore that is not a DKDatastoreDD fails with
     * ClassCastException, and null fails with NullPointerException.
     */
    public DKDatastoreExtDD(com.ibm.mm.sdk.common.dkDatastore datastore)
            throws com.ibm.mm.sdk.common.DKException,
            java.rmi.RemoteException, Exception {
        _server = null;
        _client = null;

        dkDatastore interiorDatastore = ((DKDatastoreDD) datastore).get_interiorDatastore();
        // The topology is looked up by the interior datastore's name, so two DD datastores with
        // different names can route differently.
        if (dkUtil.topologyHost("DD",
                interiorDatastore.datastoreName()) == 0) {
            _server = (dkDatastoreExt) interiorDatastore.getExtension("DATASTORE_EXTENSION");
        } else {
            // If the interior extension is not the client DD type, this cast throws
            // ClassCastException.
            _client = (com.ibm.mm.sdk.client.DKDatastoreExtDD) interiorDatastore.getExtension("DATASTORE_EXTENSION");
        }
        _ds = datastore;
    }

    public dkDatastore getDatastore()
            throws java.rmi.RemoteException, Exception {
        return (_ds);
    }

    /**
     * Only DKDatastoreDD instances are accepted. Null fails the instanceof test and so gets the
     * same DKUsageError with code 303 as any other type.
     */
    public void setDatastore(dkDatastore ds)
            throws com.ibm.mm.sdk.common.DKUsageError, java.rmi.RemoteException, Exception {
        if (ds instanceof DKDatastoreDD) {
            _ds = ds;
        } else {
            throw new com.ibm.mm.sdk.common.DKUsageError(com.ibm.mm.sdk.common.DKMessage.getMessage(
                    303), 303);
        }
    }

    /**
     * This is the routing rule every method below follows: a non-null _server wins, and otherwise
     * _client is used.
     */
    public String getName()
            throws java.rmi.RemoteException, Exception {
        return (_server != null ? _server.getName() : _client.getName());
    }

    public void setName(String name)
            throws java.rmi.RemoteException, Exception {
        if (_server != null) {
            _server.setName(name);
        } else {
            _client.setName(name);
        }

    }

    public boolean isSupported(String property)
            throws java.rmi.RemoteException, Exception {
        return (_server != null ? _server.isSupported(property) : _client.isSupported(property));
    }

    public String[] listFunctions()
            throws java.rmi.RemoteException, Exception {
        return (_server != null ? _server.listFunctions() : _client.listFunctions());
    }

    public void addToFolder(dkDataObject obj, dkDataObject folder)
            throws com.ibm.mm.sdk.common.DKException,
            java.rmi.RemoteException, Exception {
        if (_server != null) {
            _server.addToFolder(obj, folder);
        } else {
            _client.addToFolder(obj, folder);
        }
    }

    public void removeFromFolder(dkDataObject obj, dkDataObject folder)
            throws com.ibm.mm.sdk.common.DKException,
            java.rmi.RemoteException, Exception {
        if (_server != null) {
            _server.removeFromFolder(obj, folder);
        } else {
            _client.removeFromFolder(obj, folder);
        }
    }

    /**
     * Check-out state is kept by the target implementation, so checkOut, checkIn, isCheckedOut and
     * unlockCheckedOut only agree with each other when they go through the same extension.
     */
    public void checkOut(dkDataObject obj)
            throws com.ibm.mm.sdk.common.DKException,
            java.rmi.RemoteException, Exception {
        if (_server != null) {
            _server.checkOut(obj);
        } else {
            _client.checkOut(obj);
        }
    }

    public void checkIn(dkDataObject obj)
            throws com.ibm.mm.sdk.common.DKException,
            java.rmi.RemoteException, Exception {
        if (_server != null) {
            _server.checkIn(obj);
        } else {
            _client.checkIn(obj);
        }
    }

    public com.ibm.mm.sdk.common.DKCommonPrivilege getCommonPrivilege()
            throws Exception,
            com.ibm.mm.sdk.common.DKException,
            com.ibm.mm.sdk.common.DKUsageError,
            com.ibm.mm.sdk.common.DKDatastoreAccessError,
            java.rmi.RemoteException {
        return (_server != null ? _server.getCommonPrivilege() : _client.getCommonPrivilege());
    }

    public boolean isCheckedOut(dkDataObject ddo)
            throws com.ibm.mm.sdk.common.DKException,
            Exception, java.rmi.RemoteException {
        return (_server != null ? _server.isCheckedOut(ddo) : _client.isCheckedOut(ddo));
    }

    public String checkedOutUserid(dkDataObject ddo)
            throws com.ibm.mm.sdk.common.DKException,
            Exception, java.rmi.RemoteException {
        return (_server != null ? _server.checkedOutUserid(ddo) : _client.checkedOutUserid(ddo));
    }

    public void unlockCheckedOut(dkDataObject ddo)
            throws com.ibm.mm.sdk.common.DKException,
            Exception, java.rmi.RemoteException {
        if (_server != null) {
            _server.unlockCheckedOut(ddo);
        } else {
            _client.unlockCheckedOut(ddo);
        }
    }

    public void changePassword(String userName, String oldPw, String newPw)
            throws com.ibm.mm.sdk.common.DKException,
            Exception, java.rmi.RemoteException {
        if (_server != null) {
            _server.changePassword(userName, oldPw, newPw);
        } else {
            _client.changePassword(userName, oldPw, newPw);
        }
    }

    // Instance variables
    private dkDatastoreExt _server =
            null;

    /**
     * Set only when topology routing picked the client; otherwise it stays null.
     */
    private com.ibm.mm.sdk.client.DKDatastoreExtDD _client =
            null;

    /**
     * Null after the no-argument constructor until setDatastore is called; any non-null value set
     * here or by the wrapping constructor is a DKDatastoreDD.
     */
    private dkDatastore _ds;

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
