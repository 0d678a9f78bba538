/*
 * Wraps the extension functions of a V4 datastore and forwards each extension call to one of two
 * delegates, chosen once in the constructor from the topology host value for "V4". When that value
 * is 0 the delegate is a server-side extension; otherwise it is a client-side DKDatastoreExtV4.
 * Each forwarding method tests _server first and otherwise calls _client, so the constructor must
 * leave exactly one of them set. The wrapped datastore _ds is held apart from the delegates and is
 * used only to tag the blob that retrieveFormOverlay returns.
 */
package com.ibm.mm.sdk.cs;

import com.ibm.mm.sdk.common.DKBlobV4;
import com.ibm.mm.sdk.common.DKCommonPrivilege;
import com.ibm.mm.sdk.common.DKConstantV4;
import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdV4;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkDatastoreExt;
import com.ibm.mm.sdk.common.dkXDO;

public class DKDatastoreExtV4 extends dkAbstractDatastoreExt implements DKConstantV4, DKMessageIdV4, java.rmi.Remote {

    /**
     * Picks the delegate from the topology of "V4" alone, with no datastore name, and leaves _ds
     * null until setDatastore is called.
     */
    public DKDatastoreExtV4()
            throws DKException, java.rmi.RemoteException, Exception {
        _server = null;
        _client = null;

        // 0 means the V4 datastore runs locally on the server side
        int host = dkUtil.topologyHost("V4");
        if (host == 0)
            _server = (dkDatastoreExt)Class.forName("com.ibm.mm.sdk.server.DKDatastoreExtV4").newInstance();
        else
            _client = new com.ibm.mm.sdk.client.DKDatastoreExtV4();
        _ds = null;
    }

    /**
     * The argument must be a DKDatastoreV4, or the cast throws ClassCastException; the delegate is
     * the "DATASTORE_EXTENSION" extension of its interior datastore, and the topology is looked up
     * by that datastore's name.
     */
    public DKDatastoreExtV4(dkDatastore ds)
            throws DKException, java.rmi.RemoteException, Exception {
        _server = null;
        _client = null;

        dkDatastore dsC = ((DKDatastoreV4)ds).get_interiorDatastore();

        // 0 means the V4 datastore runs locally on the server side
        int host = dkUtil.topologyHost("V4", dsC.datastoreName());
        if (host == 0)
            _server = (dkDatastoreExt)dsC.getExtension("DATASTORE_EXTENSION");
        else
            _client = (com.ibm.mm.sdk.client.DKDatastoreExtV4)dsC.getExtension("DATASTORE_EXTENSION");
        _ds = ds;
    }

    public dkDatastore getDatastore()
            throws java.rmi.RemoteException, Exception {
        return _ds;
    }

    /**
     * Accepts only a DKDatastoreV4; any other value, including null because instanceof is false
     * for null, raises DKUsageError 303 and keeps the previous _ds. The delegate chosen at
     * construction is not changed.
     */
    public void setDatastore(dkDatastore _ds)
            throws DKUsageError, java.rmi.RemoteException, Exception {
        if (_ds instanceof DKDatastoreV4)
            this._ds = _ds;
        else
            throw new DKUsageError(DKMessage.getMessage(303), 303);
    }

    /**
     * Each method from here down to removePart uses the same dispatch: the server delegate when
     * present, else the client delegate, with arguments passed through in order and results and
     * exceptions returned unchanged.
     */
    public String getName()
            throws java.rmi.RemoteException, Exception {
        if (_server != null)
            return _server.getName();
        else
            return _client.getName();
    }

    public void setName(java.lang.String name)
            throws java.rmi.RemoteException, Exception {
        if (_server != null)
            _server.setName(name);
        else
            _client.setName(name);
    }

    public boolean isSupported(java.lang.String functionName)
            throws java.rmi.RemoteException, Exception {
        if (_server != null)
            return _server.isSupported(functionName);
        else
            return _client.isSupported(functionName);
    }

    public String[] listFunctions()
            throws java.rmi.RemoteException, Exception {
        if (_server != null)
            return _server.listFunctions();
        else
            return _client.listFunctions();
    }

    public void addToFolder(dkDataObject obj1, dkDataObject obj2)
            throws DKException, java.rmi.RemoteException, Exception {
        if (_server != null)
            _server.addToFolder(obj1, obj2);
        else
            _client.addToFolder(obj1, obj2);
    }

    public void removeFromFolder(dkDataObject obj1, dkDataObject obj2)
            throws DKException, java.rmi.RemoteException, Exception {
        if (_server != null)
            _server.removeFromFolder(obj1, obj2);
        else
            _client.removeFromFolder(obj1, obj2);
    }

    public void checkOut(dkDataObject obj)
            throws DKException, java.rmi.RemoteException, Exception {
        if (_server != null)
            _server.checkOut(obj);
        else
            _client.checkOut(obj);
    }

    public void checkIn(dkDataObject obj)
            throws DKException, java.rmi.RemoteException, Exception {
        if (_server != null)
            _server.checkIn(obj);
        else
            _client.checkIn(obj);
    }

    public DKCommonPrivilege getCommonPrivilege()
            throws Exception, DKException, DKUsageError, DKDatastoreAccessError, java.rmi.RemoteException {
        if (_server != null)
            return _server.getCommonPrivilege();
        else
            return _client.getCommonPrivilege();
    }

    public DKCommonPrivilege getCommonItemPrivilege(dkDataObject obj)
            throws DKException, Exception, java.rmi.RemoteException {
        if (_server != null)
            return _server.getCommonItemPrivilege(obj);
        else
            return _client.getCommonItemPrivilege(obj);
    }

    public boolean isCheckedOut(dkDataObject obj)
            throws DKException, Exception, java.rmi.RemoteException {
        if (_server != null)
            return _server.isCheckedOut(obj);
        else
            return _client.isCheckedOut(obj);
    }

    public String checkedOutUserid(dkDataObject obj)
            throws DKException, Exception, java.rmi.RemoteException {
        if (_server != null)
            return _server.checkedOutUserid(obj);
        else
            return _client.checkedOutUserid(obj);
    }

    public void unlockCheckedOut(dkDataObject obj)
            throws DKException, Exception, java.rmi.RemoteException {
        if (_server != null)
            _server.unlockCheckedOut(obj);
        else
            _client.unlockCheckedOut(obj);
    }

    /**
     * The three strings go to the delegate in the same order they arrive.
     */
    public void changePassword(String a, String b, String c)
            throws DKException, Exception, java.rmi.RemoteException {
        if (_server != null)
            _server.changePassword(a, b, c);
        else
            _client.changePassword(a, b, c);
    }

    public void moveObject(dkDataObject obj, String str)
            throws DKException, Exception, java.rmi.RemoteException {
        if (_server != null)
            _server.moveObject(obj, str);
        else
            _client.moveObject(obj, str);
    }

    /**
     * The delegate's result is cast to DKBlobV4, so any other dkXDO type raises ClassCastException
     * here.
     */
    public dkXDO retrieveFormOverlay(String name)
            throws DKException, Exception, java.rmi.RemoteException {
        DKBlobV4 b = null;

        if (_server != null)
            b = (DKBlobV4)_server.retrieveFormOverlay(name);
        else
            b = (DKBlobV4)_client.retrieveFormOverlay(name);

        // Tags the blob with this wrapper's datastore. After the no-arg constructor, with no
        // setDatastore call, _ds is null and the blob is returned untagged.
        if (_ds != null)
            b.setDatastore(_ds);

        return b;
    }

    public void addPart(dkDataObject src, dkXDO part)
            throws DKException, Exception, java.rmi.RemoteException {
        if (_server != null)
            _server.addPart(src, part);
        else
            _client.addPart(src, part);
    }

    public void removePart(dkDataObject src, dkXDO part)
            throws DKException, Exception, java.rmi.RemoteException {
        if (_server != null)
            _server.removePart(src, part);
        else
            _client.removePart(src, part);
    }

    /**
     * Set by the constructor only when the topology host is 0.
     */
    private dkDatastoreExt _server = null;
    /**
     * Set by the constructor only when the topology host is not 0.
     */
    private com.ibm.mm.sdk.client.DKDatastoreExtV4 _client = null;
    /**
     * Replaced only through setDatastore, which admits DKDatastoreV4 instances alone.
     */
    private dkDatastore _ds;

    private final static String copyright =
            "\n\nLicensed Materials - Property of Example Vendor\n" + "Example Vendor DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" + "(C) Copyright Example Vendor Corp. 1998, 2004. All Rights Reserved.\n" + "US Government Users Restricted Rights - Use, duplication or\n" + "disclosure restricted by GSA ADP Schedule Contract with Example Vendor Corp.\n\n";
}
