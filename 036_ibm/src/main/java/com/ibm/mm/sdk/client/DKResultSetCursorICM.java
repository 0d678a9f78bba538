/*
 * Forwards every cursor operation to a remote result-set cursor stub together with this client's
 * id, and binds each DDO it returns to the single datastore given at construction. Fetch, find and
 * new-object results pass through setDDO, which sets _ds on the DDO and walks its data items.
 * Nested DDOs are bound and recursed into and XDOs are bound, whether they sit inside collections
 * or stand alone as values. Name-based fetches return the remote result untouched. The constructor
 * sets _rsc, _ds and _clientId, and destroy clears the stub and datastore.
 */
package com.ibm.mm.sdk.client;

import com.ibm.mm.sdk.common.DKConstantICM;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKMessageIdICM;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObjectBase;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkXDO;
import com.ibm.mm.sdk.internal.PColHolder;
import com.ibm.mm.sdk.remote.dkRemoteRSCursor;

import java.rmi.Remote;
import java.rmi.RemoteException;

public class DKResultSetCursorICM extends dkAbstractResultSetCursor implements
        DKConstantICM, DKMessageIdICM, Remote {

    /**
     * Remote stub holding the cursor state; every method forwards to it with _clientId, and
     * destroy sets it to null, so the other methods cannot be used after destroy.
     */
    private dkRemoteRSCursor _rsc;

    /**
     * Any dkDatastore is accepted; setDDO assigns it to every DDO and XDO it reaches and replaces
     * any datastore they already had.
     */
    private dkDatastore _ds;

    /*
     * (Java Doc) @see dkCursor#isScrollable()
     */
    public boolean isScrollable() throws DKException, RemoteException,
            Exception {
        // This and the other state queries below are asked of the remote cursor on each call; no
        // state is kept locally.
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
        // The position code and bookmark pass through unchanged; the remote cursor decides what
        // they mean.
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
        // A null result is returned as is, since setDDO ignores null; otherwise the DDO is bound
        // to _ds before the caller sees it.
        ddo = _rsc.fetchObject(_clientId);
        setDDO(ddo);
        return ddo;
    }

    /*
     * (Java Doc) @see
     * com.ibm.mm.sdk.remote.dkRemoteRSCursor#fetchNext()
     */
    public DKDDO fetchNext() throws DKException, RemoteException, Exception {
        DKDDO ddo = null;
        // Advances the remote cursor and binds the returned DDO like fetchObject.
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
        // The remote call returns a PColHolder rather than filling c, so the cast fails on any
        // other return type; c is filled only by the loop below.
        holder = (PColHolder) _rsc.fetchNextN(_clientId, n, c);
        // The holder's done indicator is passed back to the caller unchanged.
        holdAtEnd = holder.doneIndicator();
        dkCollection c1 = holder.fetchedCollection();
        dkIterator i = c1.createIterator();
        // Each element is bound by setDDO and appended to c in fetch order, after anything c
        // already held: with 1 element already in c and 4 fetched, c ends with 5.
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
        // Results fetched by class name skip setDDO, so no datastore is attached to them.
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
     *      int, java.lang.Object[]) Notes: The implementation of this method at
     *      the client copies the values fetched from the object server into
     *      the passed array <code>holder</code>; elements beyond the number
     *      of fetched values are left unchanged.
     */
    public boolean fetchNextNByName(String clsName, int n, Object[] holder)
            throws DKException, RemoteException, Exception {
        boolean holdAtEnd = false;
        Object[] tmpAry = null; // tmp array fetch the result from server
        int size = 0;
        // pcob is the holder returned by the server; the caller's holder array is also sent, but
        // it is filled only by the copy loop below.
        PColHolder pcob = (PColHolder) _rsc.fetchNextNByName(_clientId,
                clsName, n, holder);
        holdAtEnd = pcob.doneIndicator();
        tmpAry = pcob.fetchedObjectArray();
        size = pcob.fetchedObjectArrayLength();
        // Only slots 0 to size-1 are written: with 3 values fetched into an array of length 10,
        // slots 3 to 9 keep their old contents.
        for (int i = 0; i < size; i++)
            holder[i] = tmpAry[i];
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
        // findType and idText pass through unchanged; the found DDO is bound to _ds like a fetched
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
        // Deletes at the remote cursor's current position; no local state changes.
        _rsc.deleteObject(_clientId);
        return;
    }

    /*
     * (Java Doc) @see
     * com.ibm.mm.sdk.remote.dkRemoteRSCursor#updateObject(com.ibm.mm.sdk.common.DKDDO)
     */
    public void updateObject(DKDDO ddo) throws DKException, RemoteException,
            Exception {
        // The DDO is sent as given, without running setDDO on it.
        _rsc.updateObject(_clientId, ddo);
        return;
    }

    /*
     * (Java Doc) @see
     * com.ibm.mm.sdk.remote.dkRemoteRSCursor#newObject()
     */
    public DKDDO newObject() throws DKException, RemoteException, Exception {
        DKDDO result = null;
        // The new DDO is bound to _ds before it is returned, so the caller can fill and add it.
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
        // The null check lets destroy run a second time, when it only clears fields already null.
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
     * Both handle overloads ask the remote cursor, keyed by protocol number or by name.
     */
    public DKHandle handle(int protocol) throws RemoteException, Exception {
        return _rsc.handle(_clientId, protocol);
    }

    public DKHandle handle(String pname) throws RemoteException, Exception {
        return _rsc.handle(_clientId, pname);
    }

    public int cardinality() throws DKException, RemoteException, Exception {
        // The count is read from the remote cursor at call time.
        return _rsc.cardinality(_clientId);
    }

    public String objectType() throws RemoteException, Exception {
        return _rsc.objectType(_clientId);
    }

    /**
     * Creates an instance of <code>DKResultSetCursorICM</code> for the
     * specified parameters.
     * 
     * @param rsc
     *            The remote result set cursor for with which to construct the
     *            <code>DKResultSetCursorICM</code> instance.
     * @param ds
     *            The datastore associated with this result set cursor.
     * @param id
     *            The unique identifier of the client.
     */
    DKResultSetCursorICM(dkRemoteRSCursor rsc, dkDatastore ds, int id)
            throws RemoteException, Exception {
        super();
        _rsc = rsc;
        // ds is stored as given; setDDO later attaches it to every object it reaches.
        _ds = ds;
        _clientId = id;
    }

    /**
     * Binds a DDO and everything reachable through its data items to _ds, and does nothing for
     * null. No lookup is done here; there is one target datastore for the whole tree.
     */
    void setDDO(DKDDO oneDDO) throws DKException, Exception {
        dkDataObjectBase nextObj = null;
        dkIterator iterator = null;
        short dataCount = 0;
        Object dataObject = null;
        if (oneDDO != null) {
            // Set unconditionally, before the data are walked, so a DDO that already carried a
            // datastore is switched to _ds as well.
            oneDDO.setDatastore(_ds);
            dataCount = oneDDO.dataCount();
            // Data ids run from 1 to dataCount inclusive; a count of 0 leaves only the top-level
            // binding done.
            for (short i = 1; i <= dataCount; i++) {
                dataObject = oneDDO.getData(i);
                // Collection values: protocol 5 members are cast to DKDDO, bound and recursed
                // into; protocol 12 members are cast to dkXDO and only bound; other members are
                // left as they are.
                if (dataObject instanceof dkCollection) {
                    iterator = ((dkCollection) dataObject).createIterator();
                    while (iterator.more()) {
                        nextObj = (dkDataObjectBase) iterator.next();
                        if (nextObj.protocol() == 5) {
                            DKDDO ddo = (DKDDO) nextObj;
                            ddo.setDatastore(_ds);
                            // The recursive call also binds the nested DDO's own data items, so
                            // nesting of any depth ends up on _ds.
                            setDDO(ddo);
                        }
                        else if (nextObj.protocol() == 12) {
                            final dkXDO xdo = (dkXDO) nextObj;
                            xdo.setDatastore(_ds);
                        }
                    }// while
                }
                else if (dataObject instanceof dkDataObjectBase) {
                    dkDataObjectBase obj = (dkDataObjectBase) dataObject;
                    if (obj.protocol() == 5) {
                        DKDDO ddo = (DKDDO) obj;
                        ddo.setDatastore(_ds);
                        setDDO(ddo);
                    }
                    else if (obj.protocol() == 12) {
                        final dkXDO xdo = (dkXDO) obj;
                        xdo.setDatastore(_ds);
                    }
                }
            }
        }
    }

    /**
     * Identifies this client to the remote cursor; the initializer runs before the constructor
     * body, so the constructor's id is the value kept.
     */
    private int _clientId = 0;

    private static final String copyright = "\n\nLicensed Materials - Property of IBM\n"
            + "IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
            + "(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n"
            + "US Government Users Restricted Rights - Use, duplication or\n"
            + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
}
