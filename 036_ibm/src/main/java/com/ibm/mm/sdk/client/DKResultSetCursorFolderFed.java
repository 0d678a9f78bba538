/*
 * Wraps a remote result-set cursor stub: each cursor call is forwarded with this client's id, and
 * each data object that comes back is repaired before the caller gets it. Every fetch, find or
 * new-object method that yields DDOs passes them through setDDO. setDDO attaches a datastore to
 * any DDO that has none, looking it up on the DKDatastoreFed held in _ds. It also rebuilds each
 * collection attribute named DKFolder into a fresh DKFolder of member DDOs bound to their own
 * datastores, and walks other collections recursively. The constructor sets _rsc, _ds and
 * _clientId, and destroy clears the stub and the datastore.
 */
package com.ibm.mm.sdk.client;

import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKFolder;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKMessageIdFed;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKPid;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObjectBase;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkXDO;
import com.ibm.mm.sdk.internal.PColHolder;
import com.ibm.mm.sdk.remote.dkRemoteRSCursor;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.StringTokenizer;

/**
 * This class provides methods that extends the
 * <code>dkAbstractResultSetCursor</code> class in a federated system.
 *  
 */
public class DKResultSetCursorFolderFed extends
        dkAbstractResultSetCursor implements DKConstantFed, DKMessageIdFed,
        Remote {
    
    /**
     * Remote stub that holds the real cursor state; every method forwards to it with _clientId,
     * and destroy sets it to null, so the other methods cannot be used after destroy.
     */
    private dkRemoteRSCursor _rsc;

    /**
     * Datastore used by setDDO to resolve and bind fetched DDOs; it is typed as DKDatastoreFed
     * because setDDO calls datastoreByServerNameAndQueue on it.
     */
    private DKDatastoreFed _ds;

    /*
     * (Java Doc) @see dkCursor#isScrollable()
     */
    public boolean isScrollable() throws DKException, RemoteException,
            Exception {
        // This and the other state queries below are answered by the remote cursor for this client
        // id on every call; nothing is cached locally.
        return _rsc.isScrollable(_clientId);
    }

    /*
     * (Java Doc) @see dkCursor#isUpdatable()
     */
    public boolean isUpdatable() throws DKException, RemoteException,
            Exception {
        return _rsc.isUpdatable(_clientId);
    }

    /*
     * (Java Doc) @see dkConnector#isValid()
     */
    public boolean isValid() throws DKException, RemoteException, Exception {
        return _rsc.isValid(_clientId);
    }

    /*
     * (Java Doc) @see dkConnector#isOpen()
     */
    public boolean isOpen() throws DKException, RemoteException, Exception {
        return _rsc.isOpen(_clientId);
    }

    /*
     * (Java Doc) @see dkCursor#isBegin()
     */
    public boolean isBegin() throws DKException, RemoteException, Exception {
        return _rsc.isBegin(_clientId);
    }

    /*
     * (Java Doc) @see dkCursor#isEnd()
     */
    public boolean isEnd() throws DKException, RemoteException, Exception {
        return _rsc.isEnd(_clientId);
    }

    /*
     * (Java Doc) @see dkCursor#isInBetween()
     */
    public boolean isInBetween() throws DKException, RemoteException, Exception {
        return _rsc.isInBetween(_clientId);
    }

    /*
     * (Java Doc) @see dkCursor#getPosition()
     */
    public int getPosition() throws DKException, RemoteException, Exception {
        return _rsc.getPosition(_clientId);
    }

    /*
     * (Java Doc) @see dkCursor#setPosition(int, java.lang.Object)
     */
    public void setPosition(int where, Object bookMark) throws DKException,
            RemoteException, Exception {
        // The position code and bookmark are passed through unchanged, so their meaning and
        // validity are decided by the remote cursor.
        _rsc.setPosition(_clientId, where, bookMark);
        return;
    }

    /*
     * (Java Doc) @see dkCursor#setToNext()
     */
    public void setToNext() throws DKException, RemoteException, Exception {
        _rsc.setToNext(_clientId);
        return;
    }

    /*
     * (Java Doc) @see
     * com.ibm.mm.sdk.remote.dkRemoteRSCursor#fetchObject()
     */
    public DKDDO fetchObject() throws DKException, RemoteException, Exception {
        DKDDO ddo = null;
        // A null result from the remote cursor is returned as is, because setDDO does nothing for
        // null.
        ddo = _rsc.fetchObject(_clientId);
        // Binding happens before the return, so the caller gets a DDO whose datastore and folder
        // contents have already been resolved locally.
        setDDO(ddo);
        return ddo;
    }

    /*
     * (Java Doc) @see
     * com.ibm.mm.sdk.remote.dkRemoteRSCursor#fetchNext()
     */
    public DKDDO fetchNext() throws DKException, RemoteException, Exception {
        DKDDO ddo = null;
        // Advances the remote cursor and binds the returned DDO the same way fetchObject does.
        ddo = _rsc.fetchNext(_clientId);
        setDDO(ddo);
        return ddo;
    }

    /*
     * (Java Doc) @see
     * com.ibm.mm.sdk.remote.dkRemoteRSCursor#fetchNextN(int,
     * com.ibm.mm.sdk.common.dkCollection)
     */
    public boolean fetchNextN(int n, dkCollection c) throws DKException,
            RemoteException, Exception {
        boolean holdAtEnd = false;
        DKDDO ddo = null;
        PColHolder holder = null;
        // The remote call returns a PColHolder instead of filling c, so the cast fails if the stub
        // returns anything else; c is sent along, but the caller's collection is filled only by
        // the loop below.
        holder = (PColHolder) _rsc.fetchNextN(_clientId, n, c);
        // The holder's done indicator is returned to the caller unchanged.
        holdAtEnd = holder.doneIndicator();
        dkCollection c1 = holder.fetchedCollection();
        dkIterator i = c1.createIterator();
        // Each fetched element is cast to DKDDO, bound by setDDO and appended to c in fetch order;
        // c keeps what it already held, so with 2 elements already in c and 3 fetched, c ends with
        // 5.
        while (i.more()) {
            ddo = (DKDDO) i.next();
            setDDO(ddo);
            c.addElement(ddo);
        }
        return holdAtEnd;
    }

    /*
     * (Java Doc) @see
     * com.ibm.mm.sdk.remote.dkRemoteRSCursor#fetchObjectByName(java.lang.String)
     */
    public Object fetchObjectByName(String clsName) throws DKException,
            RemoteException, Exception {
        Object result = null;
        // Objects fetched by class name are returned without going through setDDO, so no datastore
        // binding or folder rebuilding is applied to them.
        result = _rsc.fetchObjectByName(_clientId, clsName);
        return result;
    }

    /*
     * (Java Doc) @see
     * com.ibm.mm.sdk.remote.dkRemoteRSCursor#fetchNextByName(java.lang.String)
     */
    public Object fetchNextByName(String clsName) throws DKException,
            RemoteException, Exception {
        Object result = null;
        result = _rsc.fetchNextByName(_clientId, clsName);
        return result;
    }

    /*
     * (Java Doc) @see
     * com.ibm.mm.sdk.remote.dkRemoteRSCursor#fetchNextNByName(java.lang.String,
     *      int, java.lang.Object[])
     */
    public boolean fetchNextNByName(String clsName, int n, Object[] resultAry)
            throws DKException, RemoteException, Exception {
        boolean holdAtEnd = false;
        Object[] tmpAry = null; // tmp array fetch the result from server
        int size = 0;
        // The caller's array is sent along, but the results are read from the returned holder and
        // copied back into resultAry.
        PColHolder holder = (PColHolder) _rsc.fetchNextNByName(_clientId,
                clsName, n, resultAry);
        holdAtEnd = holder.doneIndicator();
        tmpAry = holder.fetchedObjectArray();
        size = holder.fetchedObjectArrayLength();
        // Only the first size slots are overwritten; with size 2 and an array of length 5, slots 2
        // to 4 keep their previous contents.
        for (int i = 0; i < size; i++)
            resultAry[i] = tmpAry[i];
        return holdAtEnd;
    }

    /*
     * (Java Doc) @see
     * com.ibm.mm.sdk.remote.dkRemoteRSCursor#findObject(int,
     *      java.lang.String)
     */
    public DKDDO findObject(int findType, String idText)
            throws DKException, RemoteException, Exception {
        DKDDO ddo = null;
        // findType and idText are passed through unchanged; the found DDO is bound like a fetched
        // one.
        ddo = _rsc.findObject(_clientId, findType, idText);
        setDDO(ddo);
        return ddo;
    }

    /*
     * (Java Doc) @see
     * com.ibm.mm.sdk.remote.dkRemoteRSCursor#deleteObject()
     */
    public void deleteObject() throws DKException, RemoteException, Exception {
        // Acts on the remote cursor's current position; no local state changes.
        _rsc.deleteObject(_clientId);
        return;
    }

    /*
     * (Java Doc) @see
     * com.ibm.mm.sdk.remote.dkRemoteRSCursor#updateObject(com.ibm.mm.sdk.common.DKDDO)
     */
    public void updateObject(DKDDO ddo) throws DKException, RemoteException,
            Exception {
        // The DDO is sent as given; it is not run through setDDO first.
        _rsc.updateObject(_clientId, ddo);
        return;
    }

    /*
     * (Java Doc) @see
     * com.ibm.mm.sdk.remote.dkRemoteRSCursor#newObject()
     */
    public DKDDO newObject() throws DKException, RemoteException, Exception {
        DKDDO result = null;
        // The new DDO is bound through setDDO, so it has a datastore before the caller fills it
        // in.
        result = _rsc.newObject(_clientId);
        setDDO(result);
        return result;
    }

    /*
     * (Java Doc) @see
     * com.ibm.mm.sdk.remote.dkRemoteRSCursor#addObject(com.ibm.mm.sdk.common.DKDDO)
     */
    public void addObject(DKDDO ddo) throws DKException, RemoteException,
            Exception {
        _rsc.addObject(_clientId, ddo);
        return;
    }

    /*
     * (Java Doc) @see
     * com.ibm.mm.sdk.common.dkConnector#open()
     */
    public void open() throws DKException, RemoteException, Exception {
        _rsc.open(_clientId);
        return;
    }

    /*
     * (Java Doc) @see
     * com.ibm.mm.sdk.common.dkConnector#close()
     */
    public void close() throws DKException, RemoteException, Exception {
        _rsc.close(_clientId);
        return;
    }

    /*
     * (Java Doc) @see
     * com.ibm.mm.sdk.common.dkConnector#destroy()
     */
    public void destroy() throws DKException, RemoteException, Exception {
        // The null check lets destroy run a second time, when it only clears fields that are
        // already null.
        if (_rsc != null)
            _rsc.destroy(_clientId);
        _rsc = null;
        _ds = null;
        return;
    }

    /*
     * (Java Doc) @see
     * com.ibm.mm.sdk.common.dkConnector#open(DKNVPair[])
     */
    public void open(DKNVPair[] pArray) throws DKException, RemoteException,
            Exception {
        // Opens the remote cursor with the given name-value options, unchanged.
        _rsc.open(_clientId, pArray);
        return;
    }

    /*
     * (Java Doc) @see
     * com.ibm.mm.sdk.common.dkConnector#datastoreName()
     */
    public String datastoreName() throws RemoteException, Exception {
        return _rsc.datastoreName(_clientId);
    }

    /*
     * (Java Doc) @see
     * com.ibm.mm.sdk.common.dkConnector#datastoreType()
     */
    public String datastoreType() throws RemoteException, Exception {
        return _rsc.datastoreType(_clientId);
    }

    /**
     * Both handle overloads ask the remote cursor, keyed either by protocol number or by name.
     */
    public DKHandle handle(int protocol) throws RemoteException, Exception {
        return _rsc.handle(_clientId, protocol);
    }

    public DKHandle handle(String pname) throws RemoteException, Exception {
        return _rsc.handle(_clientId, pname);
    }

    /**
     * The count comes from the remote cursor at call time.
     */
    public int cardinality() throws DKException, RemoteException, Exception {
        return _rsc.cardinality(_clientId);
    }

    public String objectType() throws RemoteException, Exception {
        return _rsc.objectType(_clientId);
    }
    
    /**
     * Constructor of <code>DKResultSetCursorFolderFed</code> instance. <br>
     * Creates an instance of <code>DKResultSetCursorFolderFed</code> for
     * the specified parameters.
     * 
     * @param rsc
     *            The <code>dkRemoteRSCursor</code> instance with which to
     *            construct the <code>DKResultSetCursorFolderFed</code> instance.
     * @param ds
     *            The <code>dkDatastore</code> instance associated with this
     *            result set cursor.
     * @param id
     *            The unique identifier of the client.
     */
    DKResultSetCursorFolderFed(dkRemoteRSCursor rsc, dkDatastore ds, int id)
            throws RemoteException, Exception {
        super();
        _rsc = rsc;
        // A ds that is not a DKDatastoreFed throws ClassCastException here, before the cursor can
        // be used.
        _ds = (DKDatastoreFed)ds;
        _clientId = id;
    }
    
    /**
     * Binds a DDO and its nested data to datastores in place, and does nothing for null. The DDO's
     * own datastore is set only when missing; then each data item is examined, and only values
     * that are collections are changed.
     */
    void setDDO(DKDDO oneDDO) throws DKException, Exception {
        dkIterator iterator = null;
        short dataCount = 0;
        DKPid pid = null;
        String dsType = "";
        dkDatastore ds = null;
        Object dataObject = null;
        if (oneDDO != null) {
            // The PID's datastore type and name decide which datastore to attach when the DDO
            // arrived without one.
            pid = oneDDO.getPidObject();
            String objName = pid.getDatastoreName();
            dsType = pid.getDatastoreType();
            ds = oneDDO.getDatastore();
            if (ds == null) {
                // Type "Fed" maps to _ds itself; any other type is looked up on _ds by type and
                // name, and whatever the lookup returns is stored on the DDO.
                if (dsType.equals("Fed")) {
                    ds = _ds;
                }
                else {
                    ds = _ds.datastoreByServerNameAndQueue(dsType, objName);
                }
                oneDDO.setDatastore(ds);
            }
            // Data ids are 1-based, so the loop runs from 1 to dataCount inclusive; with a count
            // of 0 no items are examined.
            dataCount = oneDDO.dataCount();
            
            for (short i = 1; i <= dataCount; i++) {
                dataObject = oneDDO.getData(i);
                String dtype = oneDDO.getDataName(i);
                if (dataObject instanceof dkCollection) {
                    // A collection attribute named DKFolder is replaced by a new DKFolder built
                    // from its members, and the received collection object is discarded.
                    if (dtype.equals("DKFolder")) { // Folder name
                        DKFolder folder = new DKFolder();
                        // Tracking is off while the members are added and switched back on only
                        // after the whole collection has been walked.
                        folder.setTracking(false);
                        iterator = ((dkCollection) dataObject)
                                .createIterator();
                        while (iterator.more()) {
                            dkDataObjectBase nextObj = (dkDataObjectBase) iterator
                                    .next();
                            // Only protocol 5 members are cast to DKDDO and rebuilt; members with
                            // any other protocol are left out of the new folder.
                            if (nextObj.protocol() == 5) {
                                DKDDO ddo = (DKDDO) nextObj;
                                DKPid nextPid = ddo.getPidObject();
                                String pidStr = nextPid.getObjectType();
                                String nextDsType = nextPid
                                        .getDatastoreType();
                                String nextIdStr = nextPid.getIdString();
                                // The item-type property is read when present; when propertyId
                                // returns 0 or less, item type 2 is used.
                                short propId = ddo.propertyId("item-type");
                                short itemType = 0;
                                if (propId > 0)
                                    itemType = ((Short) ddo
                                            .getProperty(propId))
                                            .shortValue();
                                else
                                    itemType = 2; // default item type
                                // The object type string is split on ';' into at most three
                                // leading tokens, and missing tokens stay empty: "A;B;C" gives A,
                                // B and C, while "A" leaves dsData and idStrData empty.
                                StringTokenizer st = new StringTokenizer(
                                        pidStr, String.valueOf(';'));
                                String pidData = "";
                                String dsData = "";
                                String idStrData = "";
                                if (st.hasMoreTokens())
                                    pidData = st.nextToken();
                                if (st.hasMoreTokens())
                                    dsData = st.nextToken();
                                if (st.hasMoreTokens())
                                    idStrData = st.nextToken();
                                // With both the second and third tokens present, the member's
                                // datastore is found by its PID type and the second token; if the
                                // lookup returns null, the member is dropped.
                                if (dsData.length() > 0
                                        && idStrData.length() > 0) {
                                    dkDatastore ids = _ds
                                            .datastoreByServerNameAndQueue(
                                                    nextDsType, dsData);
                                    if (ids != null) {
                                        // A fresh DDO is created from the full object type string
                                        // and then given the member's id string, so the folder
                                        // holds new DDOs rather than the received ones.
                                        DKDDO ddo1 = ids.createDDO(pidStr,
                                                itemType);
                                        // Setting the connector
                                        ddo1.getPidObject().setIdString(
                                                nextIdStr);
                                        ddo1.setDatastore(ids);
                                        folder.addElement(ddo1);
                                    }
                                }
                                else {
                                    // Without both tokens, a "Fed" member is created on _ds; other
                                    // members are looked up with the possibly empty second token
                                    // and skipped when no datastore is found.
                                    if (nextDsType.equals("Fed")) {
                                        DKDDO ddo1 = _ds.createDDO(
                                                pidStr, itemType);
                                        ddo1.getPidObject().setIdString(
                                                nextIdStr);
                                        ddo1.setDatastore(_ds);
                                        folder.addElement(ddo1);
                                    }
                                    else {
                                        dkDatastore ids = _ds.datastoreByServerNameAndQueue(
                                                nextDsType, dsData);
                                        if (ids != null) {
                                            DKDDO ddo1 = ids.createDDO(
                                                    pidStr, itemType);
                                            ddo1.getPidObject()
                                                    .setIdString(
                                                            nextIdStr);
                                            ddo1.setDatastore(ids);
                                            folder.addElement(ddo1);
                                        }
                                    }
                                }
                            }
                        }
                        folder.setTracking(true);
                        // The rebuilt folder replaces the collection at the same data id, so later
                        // reads of that item see the DKFolder.
                        oneDDO.setData(i, folder);
                    }
                    else {
                        // Other collections are walked: protocol 5 members recurse into setDDO,
                        // which binds a nested DDO only when it has no datastore; protocol 12
                        // members get the parent's resolved datastore if they have none; other
                        // members are untouched.
                        iterator = ((dkCollection) dataObject)
                                .createIterator();
                        while (iterator.more()) {
                            dkDataObjectBase nextObj = (dkDataObjectBase) iterator
                                    .next();
                            if (nextObj.protocol() == 5) {
                                DKDDO ddo = (DKDDO) nextObj;
                                setDDO(ddo);
                            }
                            else if(nextObj.protocol() == 12) {
                                dkXDO xdo = (dkXDO)nextObj;
                                if(xdo.getDatastore() == null) {
                                    xdo.setDatastore(ds);
                                }
                            }
                        }// while
                    }
                }
            }
        }
    }
    
    /**
     * Identifies this client to the remote cursor and is sent with every forwarded call; the
     * initializer runs before the constructor body, so the id given to the constructor is the
     * value kept.
     */
    private int _clientId = 0;

    private static final String copyright = "\n\nLicensed Materials - Property of IBM\n" 
                                      + "IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
                                      + "(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n"
                                      + "US Government Users Restricted Rights - Use, duplication or\n"
                                      + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
}
