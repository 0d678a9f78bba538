/*
 * Works on one current item in a content server through the SDK data objects. It retrieves,
 * creates, updates, deletes and re-indexes the item, and reads or changes its contents,
 * annotations, note logs, view data, links, check-out state and privileges. A connection bean
 * supplies the datastores, and an object-management bean wraps each stored part in a CMBObject.
 * Most operations first check that an item and a live connection are set, then lazily run
 * _retrieveAndSortParts, which splits the item DDO's data into per-kind lists kept on the CMBItem.
 * Server type strings pick the path: "ICM" items change parts through the item DDO's DKParts
 * collection, other types build a DKBlob class by name, and "Fed" connections resolve the native
 * datastore per item. Requests can also arrive as CMBDataRequestEvent objects, which
 * onCMBDataRequest maps to these methods and answers with a CMBDataReplyEvent; most failures are
 * fired to exception listeners before being thrown.
 */
package com.ibm.mm.beans;

import com.ibm.mm.sdk.common.DKBlobDL;
import com.ibm.mm.sdk.common.DKBlobIP;
import com.ibm.mm.sdk.common.DKBlobOD;
import com.ibm.mm.sdk.common.DKBlobV4;
import com.ibm.mm.sdk.common.DKCommonPrivilege;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDDOBase;
import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKDate;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKFixedViewDataOD;
import com.ibm.mm.sdk.common.DKFolder;
import com.ibm.mm.sdk.common.DKLink;
import com.ibm.mm.sdk.common.DKLinkCollection;
import com.ibm.mm.sdk.common.DKLobICM;
import com.ibm.mm.sdk.common.DKLogonFailure;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKParts;
import com.ibm.mm.sdk.common.DKPid;
import com.ibm.mm.sdk.common.DKPidICM;
import com.ibm.mm.sdk.common.DKPidXDOOD;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKSequentialIterator;
import com.ibm.mm.sdk.common.DKStreamICM;
import com.ibm.mm.sdk.common.DKTime;
import com.ibm.mm.sdk.common.DKTimestamp;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.DKViewDataDefOD;
import com.ibm.mm.sdk.common.DKViewDataOD;
import com.ibm.mm.sdk.common.dkAnnotationExt;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkDataObjectBase;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkDatastoreExt;
import com.ibm.mm.sdk.common.dkDatastoreIntICM;
import com.ibm.mm.sdk.common.dkFederation;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkXDO;
import com.ibm.mm.sdk.server.DKDatastoreExtICM;
import com.ibm.mm.sdk.server.DKDatastoreICM;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Keeps one current CMBItem (_item) and a connection, and the public methods act on that pair, so
 * callers select the item with setDataObject, or pass it in a data request, before calling them.
 * It listens for connection replies to pick up the connection, for data requests to run operations
 * by id, and for property changes to switch tracing.
 */
public class CMBDataManagement implements Serializable,
    PropertyChangeListener, CMBConnectionReplyListener,
    CMBDataRequestListener, CMBBaseConstant {
    /**
     * Broadcasts trace enter, exit and message events to trace listeners; not transient, so it is
     * written with the default serialized fields.
     */
    private CMBTraceSupport _logSupport = null;

    /**
     * Broadcasts exception events; most failures in this class are fired here before being
     * rethrown to the caller, so listeners and callers both see them.
     */
    private CMBExceptionSupport _errSupport = null;

    /**
     * Guards most trace output; set at construction when CMBTraceSupport forces tracing, or later
     * through setTraceEnabled or a traceEnabled property change.
     */
    private boolean _traceEnabled = false;

    /**
     * When true, ICM retrievals in _retrieveAndSortParts add option bit 0x1000 to the
     * retrieveObject call; other server types ignore it.
     */
    private boolean _retrieveInLinks = false;

    /**
     * When true, ICM retrievals add option bit 0x800 and the item is then marked with
     * setICMFolderContentsRetrieved(true).
     */
    private boolean _retrieveOutLinks = false;

    /**
     * Data reply listeners without duplicates; transient, so writeObject writes its serializable
     * members by hand and readObject rebuilds the vector.
     */
    private transient Vector _listenerVector = null;

    /**
     * Data exit listeners without duplicates; serialized by hand like the reply listeners, but
     * preceded by a count.
     */
    private transient Vector _dataExitLstnrVector = null;

    /**
     * Connection that supplies datastores, server type and user id; set by setConnection or by a
     * 1201 connection reply, and written explicitly by writeObject.
     */
    private transient CMBConnection _connBean = null;

    /**
     * Object-management bean taken from the connection; used as the factory for every CMBObject
     * wrapper built around a stored part, annotation or overlay.
     */
    private transient CMBObjectManagement _objBean = null;

    /**
     * The current item that nearly every public method acts on; it carries the cached part lists
     * and the _partsRetrieved flag that decides whether a method must retrieve first.
     */
    private transient CMBItem _item = null;

    /**
     * Target entity for the no-argument reindexItem; only setEntityName writes it, so it stays
     * null until that is called.
     */
    private String _entityName = null;

    /**
     * Maps bean method names to the datastore extension function names that isSupported asks
     * about; filled once by _initFunctions in the constructor.
     */
    private Hashtable _funcTable = null;

    /**
     * Cache of form overlays keyed by "server:type:uniquename"; transient, so readObject starts it
     * empty again.
     */
    private transient Hashtable _overlayList = new Hashtable();

    /**
     * Last event sent by _fireCMBDataReply, returned by getDataReplyEvent; null until the first
     * reply is fired.
     */
    private transient CMBDataReplyEvent _dataReplyEvent = null;

    /**
     * Last event sent by _fireCMBDataExit, returned by getDataExitEvent; null until the first exit
     * event is fired.
     */
    private transient CMBDataExitEvent _dataExitEvent = null;

    private static final String COPYRIGHT = "Example Confidential\nOCO Source Materials\n\nExample Content Integrator  V8.2  (program number 5724-B43)\n(c ) Copyright Example Corp. 1998,2002, 2003.\n\nThe source code for this program is not published or otherwise divested of its trade secrets, \nirrespective of what has been deposited with the U.S. Copyright Office.\n";

    /**
     * Prefix for trace enter and exit names, giving for example "CMBDataManagement.retrieveItem".
     */
    private static final String CLASS_NAME = "CMBDataManagement";

    /**
     * Creates the bean with its trace and exception support.
     */
    public CMBDataManagement() {
        super();
        // Both vectors are transient and are also rebuilt in readObject, because deserializing a
        // Serializable class does not run this constructor.
        _listenerVector = new Vector();
        _dataExitLstnrVector = new Vector();

        // Prepare logger
        _logSupport = new CMBTraceSupport(this);

        // Tracing starts on only when CMBTraceSupport reports that tracing is forced; it can still
        // be switched off later.
        if (CMBTraceSupport.isForceTraceEnabled()) {
            setTraceEnabled(true);
        }

        // The exception broadcaster must exist before any validation runs, since _validateItem and
        // every error path fire through it.
        _errSupport = new CMBExceptionSupport(this);

        // init function table here
        _initFunctions();

    }

    /**
     * Handle connection replies from the Connection bean
     * 
     * @param evt
     *            the connection reply event
     */
    public synchronized void onCMBConnectionReply(CMBConnectionReplyEvent evt) {
        _trace("onCMBConnectionReply", true);
        // failed replies are ignored
        if (evt.getStatus() == 2)
            return;

        if (_traceEnabled) {
            _logSupport.fireCMBTrace(
                6002,
                "\nCMBDataManagement:onCMBConnectionReply()... \nevent source: "
                    + evt.getSource().toString() + "\nevent type  : "
                    + evt.getID());
        }

        // Only event id 1201 is acted on: its data is taken as the CMBConnection, and that
        // connection's object-management bean is cached with it, the same pair setConnection sets;
        // other ids change nothing.
        switch (evt.getID()) {
        case 1201:
            _connBean = (CMBConnection) evt.getData();
            _objBean = _connBean.getObjectManagement();
            break;
        default:
            break;
        }
        _trace("onCMBConnectionReply", false);
    }

    /**
     * Handle data requests and answer them with a data reply event.
     * 
     * @param evt
     *            the data request event
     */
    public synchronized void onCMBDataRequest(CMBDataRequestEvent evt) {

        _trace("onCMBDataRequest", true);
        // replyType stays 0 for an unknown request id, so such a request is still answered, with
        // reply id 0 and status 1.
        int replyType = 0;
        CMBItem item = evt.getItem();

        Object returnData = null;
        Exception returnException = null;
        // Status 1 is kept on success; any exception below switches it to 2, the same status the
        // no-connection reply uses.
        int returnStatus = 1;

        // Without a live connection the request is answered at once with reply id 201, status 2
        // and the no-connection message, and no operation runs.
        if (_connBean == null || !_connBean.isConnected()) {
            _fireCMBDataReply(new CMBDataReplyEvent(this, 201, 2,
                CMBResourceCenter.getMessageString("MID_NO_CONNECTION")));
            _logSupport.fireCMBTrace(6003,
                "\nCMBDataManagement:onCMBDataRequest()... "
                    + CMBResourceCenter.getMessageString("MID_NO_CONNECTION"));
            return;
        }

        if (_traceEnabled) {
            _logSupport.fireCMBTrace(6002,
                "\nCMBDataManagement:onCMBDataRequest()... \nevent source: "
                    + evt.getSource().toString() + "\nevent type  : "
                    + evt.getID());
        }

        // An item in the event becomes the current item for this and all later calls; without one,
        // the item set before is used.
        if (item != null) {
            setDataObject(item);
        }

        try {
            // Each request id runs one operation and chooses its reply id; for example 4111
            // retrieves the item and replies 4211 with the item itself, while mutators such as
            // 4114 (delete, reply 4215) send no data.
            switch (evt.getID()) {
            case 4111:
                replyType = 4211;
                retrieveItem();
                returnData = _item;
                break;
            case 4112:
                replyType = 4213;
                createItem(evt.getEntityName());
                break;
            case 4113:
                replyType = 4214;
                // The event's item is returned as reply data; when the event carried an item,
                // setDataObject above has already made it _item, so it is the object updateItem
                // writes.
                returnData = evt.getItem();
                updateItem();
                break;
            case 4114:
                replyType = 4215;
                deleteItem();
                break;
            case 4115:
                replyType = 4216;
                unindexItem();
                break;
            case 4116:
                replyType = 4217;
                reindexItem();
                break;
            case 4121:
                replyType = 4221;
                returnData = getPrivilege();
                break;
            case 4131:
                replyType = 4231;
                checkIn();
                break;
            case 4132:
                replyType = 4232;
                checkOut();
                break;
            case 4133:
                replyType = 4233;
                unlock();
                break;
            case 4141:
                replyType = 4241;
                returnData = getContent(evt.getIndex());
                break;
            case 4142:
                replyType = 4242;
                returnData = getContent();
                break;
            case 4151:
                replyType = 4251;
                returnData = getResources();
                break;
            case 4161:
                replyType = 4261;
                returnData = getFixedViewData();
                break;
            case 4171:
                replyType = 4271;
                returnData = getAnnotation(evt.getIndex());
                break;
            case 4172:
                replyType = 4272;
                returnData = getAnnotation();
                break;
            case 4173:
                replyType = 4273;
                addAnnotation(evt.getAnnotation());
                break;
            case 4174:
                replyType = 4274;
                CMBAnnotation annotationU = evt.getAnnotation();
                updateAnnotation(evt.getIndex(), annotationU);
                break;
            case 4175:
                replyType = 4275;
                deleteAnnotation(evt.getIndex());
                break;
            case 4181:
                replyType = 4281;
                returnData = getViewData(evt.getIndex());
                break;
            case 4182:
                replyType = 4282;
                returnData = getViewData();
                break;
            case 4183:
                replyType = 4283;
                CMBViewData viewData = evt.getViewData();
                addViewData(viewData);
                break;
            case 4184:
                replyType = 4284;
                CMBViewData viewDataU = evt.getViewData();
                updateViewData(evt.getIndex(), viewDataU);
                break;
            case 4185:
                replyType = 4285;
                deleteViewData(evt.getIndex());
                break;
            default:
                break;
            }
        } catch (CMBItemNotSetException itemEx) {
            // A missing item gets the same failure reply as any other exception: status 2, the
            // exception message as data and the exception itself as cause.
            returnStatus = 2;
            returnData = itemEx.getMessage();
            returnException = itemEx;
        } catch (Exception ex) {
            returnStatus = 2;
            returnData = ex.getMessage();
            returnException = ex;
        }
        // One reply is sent for each request that passed the connection check, whether the
        // operation succeeded or failed.
        _fireCMBDataReply(replyType, returnStatus, returnData, returnException);
        _trace("onCMBDataRequest", false);
    }

    /**
     * Support the Properties Editor
     * 
     * @param evt
     *            PropertyChangeEvent
     */
    public synchronized void propertyChange(PropertyChangeEvent evt) {
        String property = evt.getPropertyName();
        // A null property name is reported to trace and exception listeners but does not end the
        // method; it then simply matches no property below.
        if (property == null) {
            _logSupport.fireCMBTrace(CMBResourceCenter
                .getMessageString("MID_UNKNOWN_PROP"));
            _errSupport.fireCMBException(CMBResourceCenter
                .getMessageString("MID_UNKNOWN_PROP"));
        }

        // A null new value is reported and ends the call, which also keeps the Boolean unboxing
        // below from seeing null.
        if (evt.getNewValue() == null) {
            _logSupport.fireCMBTrace(CMBResourceCenter
                .getMessageString("MID_PROP_NO_VALUE"));
            _errSupport.fireCMBException(CMBResourceCenter
                .getMessageString("MID_PROP_NO_VALUE"));
            return;
        }

        // Only traceEnabled is handled; its new value must be a Boolean or the cast fails.
        if ("traceEnabled".equals(property)) {
            // turn trace on/off
            setTraceEnabled(((Boolean) evt.getNewValue()).booleanValue());
            return;
        }

    }

    /**
     * Add an exception listener to our exception broadcaster
     * 
     * @param listener
     *            the exception listener
     */
    public synchronized void addCMBExceptionListener(CMBExceptionListener
        listener) {
        _errSupport.addCMBExceptionListener(listener);
    }

    /**
     * Remove the exception listener from our exception broadcaster
     * 
     * @param listener
     *            the exception listener
     */
    public synchronized void removeCMBExceptionListener(
        CMBExceptionListener listener) {
        _errSupport.removeCMBExceptionListener(listener);
    }

    /**
     * Add a trace listener to our trace broadcaster
     * 
     * @param listener
     *            the trace listener
     */
    public synchronized void addCMBTraceListener(CMBTraceListener listener) {
        _logSupport.addCMBTraceListener(listener);
    }

    /**
     * Remove a trace listener from our trace broadcaster
     * 
     * @param listener
     *            the trace listener
     */
    public synchronized void removeCMBTraceListener(CMBTraceListener listener) {
        _logSupport.removeCMBTraceListener(listener);
    }

    /**
     * Add a DataReplyListener to our Event broadcaster
     * 
     * @param listener
     *            the data reply listener
     */
    public synchronized void addCMBDataReplyListener(CMBDataReplyListener
        listener) {
        // contains compares with equals, so a listener equal to one already registered is not
        // added a second time.
        if (!_listenerVector.contains(listener))
            _listenerVector.addElement(listener);
    }

    /**
     * Remove a DataReplyListener from our Event broadcaster
     * 
     * @param listener
     *            the data reply listener
     */
    public synchronized void removeCMBDataReplyListener(CMBDataReplyListener
        listener) {
        // Removing a listener that was never registered does nothing.
        if (_listenerVector.contains(listener))
            _listenerVector.removeElement(listener);
    }

    /**
     * Add a DataExitListener
     * 
     * @param listener
     *            the data exit listener
     */
    public synchronized void addCMBDataExitListener(CMBDataExitListener
        listener) {
        // Duplicate exit listeners are ignored, as with reply listeners.
        if (!_dataExitLstnrVector.contains(listener))
            _dataExitLstnrVector.addElement(listener);
    }

    /**
     * Remove a DataExitListener
     * 
     * @param listener
     *            the data exit listener
     */
    public synchronized void removeCMBDataExitListener(CMBDataExitListener
        listener) {
        if (_dataExitLstnrVector.contains(listener))
            _dataExitLstnrVector.removeElement(listener);
    }

    /**
     * Returns the traceEnabled.
     * 
     * @return boolean
     */
    public boolean isTraceEnabled() {
        return _traceEnabled;
    }

    /**
     * Sets the turning trace on/off.
     * 
     * @param traceEnabled
     *            The traceEnabled to set
     */
    public synchronized void setTraceEnabled(boolean traceEnabled) {
        // Takes effect at the next trace call, since every trace site reads _traceEnabled when it
        // runs.
        this._traceEnabled = traceEnabled;
    }

    /**
     * Returns the retrieveInLinks.
     * 
     * @return boolean
     */
    public boolean isRetrieveInBoundLinks() {
        return _retrieveInLinks;
    }

    /**
     * Sets the retrieveInLinks.
     * 
     * @param retrieveInLinks
     *            The retrieveInLinks to set
     */
    public synchronized void setRetrieveInBoundLinks(boolean retrieveInLinks) {
        // Read only by _retrieveAndSortParts when the item's datastore type is "ICM"; it changes
        // the option bits of the retrieval.
        this._retrieveInLinks = retrieveInLinks;
    }

    /**
     * Returns the _retrieveOutLinks.
     * 
     * @return _retrieveOutLinks
     */
    public boolean isRetrieveLinks() {
        return _retrieveOutLinks;
    }

    /**
     * Sets the _retrieveOutLinks.
     * 
     * @param retrieveOutLinks
     *            The _retrieveOutLinks to set
     */
    public synchronized void setRetrieveLinks(boolean retrieveOutLinks) {
        // Read only by _retrieveAndSortParts for ICM items, where it adds option bit 0x800 and
        // marks folder contents as retrieved.
        this._retrieveOutLinks = retrieveOutLinks;
    }

    /**
     * Set a CMBConnection object to be used to retrieve data Objects.
     * 
     * @param newConnection
     *            CMBConnection
     */
    public synchronized void setConnection(CMBConnection newConnection) {
        // The object-management bean always follows the connection: taken from a new one, cleared
        // with a null one.
        _connBean = newConnection;
        if (newConnection == null) {
            _objBean = null;
        } else {
            _objBean = newConnection.getObjectManagement();
        }
    }

    /**
     * Get the connection associated with this instance
     * 
     * @return CMBConnection
     */
    public CMBConnection getConnection() {
        return _connBean;
    }

    /**
     * Get the type of the current item.
     * 
     * @return short
     */
    public synchronized short getItemType() throws CMBItemNotSetException,
        CMBNoConnectionException, CMBException {
        // _validateItem throws before _item is read, so a missing item or connection never reaches
        // getItemType.
        _validateItem();
        return _item.getItemType();
    }

    /**
     * Set the DataObject this bean manages
     */
    public synchronized void setDataObject(CMBItem dobj) {
        // The item must not be null. An item without its own connection is bound to this bean's
        // connection, which may itself still be null.
        _item = dobj;
        if (_item.getConnection() == null)
            _item.setConnection(_connBean);
    }

    /**
     * Get the CMBItem object associated with this instance
     * 
     * @return CMBItem
     */
    public CMBItem getDataObject() {
        return _item;
    }

    /**
     * Create the current item on the server.
     * 
     * @param entityName
     *            java.lang.String
     */
    public synchronized void createItem(String entityName)
        throws CMBItemNotSetException, CMBNoConnectionException, CMBException {
        _trace("createItem", true);
        // Check parameter and set execution context.
        _validateItem();
        try {
            // No resource path or folder collection is passed; the new DDO is built from _item and
            // stored on it as retrieved when the add succeeds.
            _createItemImp(null, entityName, null);
            if (_traceEnabled) {
                _logSupport.fireCMBTrace(
                    6002,
                    "\nCMBDataManagement:createItem()... - entityName="
                        + entityName
                        + " - "
                        + CMBResourceCenter
                            .getMessageString("MID_SUCCEEDED"));

            }
        } catch (CMBException e) {
            e.getMessage();
            // The failure is fired to exception listeners and then rethrown unchanged, so callers
            // see both the event and the exception.
            _errSupport.fireCMBException(e);
            if (_traceEnabled) {
                _logSupport.fireCMBTrace(e);
                _logSupport
                    .fireCMBTrace(
                        6003,
                        "\nCMBDataManagement:createItem()... - "
                            + CMBResourceCenter
                                .getMessageString("MID_FAILED"));
            }
            throw e;
        }
    }

    /**
     * Same as createItem, with a resource name.
     * 
     * @see #createItem(String)
     */

    public synchronized void createResourceItem(String resourceName,
        String entityName) throws CMBItemNotSetException,
        CMBNoConnectionException, CMBException {

        // Check parameter and set execution context.
        _validateItem();
        try {
            // Differs from createItem only in the resource name handed to _createItemImp as its
            // first argument.
            _createItemImp(resourceName, entityName, null);

            if (_traceEnabled) {
                _logSupport.fireCMBTrace(
                    6002,
                    "\nCMBDataManagement:createItem()... - entityName="
                        + entityName
                        + " - "
                        + CMBResourceCenter
                            .getMessageString("MID_SUCCEEDED"));
            }
        } catch (CMBException e) {
            e.getMessage();
            _errSupport.fireCMBException(e);
            if (_traceEnabled) {
                _logSupport.fireCMBTrace(e);
                _logSupport
                    .fireCMBTrace(
                        6003,
                        "\nCMBDataManagement:createItem()... - "
                            + CMBResourceCenter
                                .getMessageString("MID_FAILED"));
            }
            throw e;
        }
        _trace("createItem", false);
    }

    /**
     * Update this DataObject with its current data, without creating a new
     * version.
     * 
     * @see #updateItem(boolean)
     */
    public synchronized void updateItem() throws CMBItemNotSetException,
        CMBItemNotExistException, CMBNoConnectionException, CMBException {
        // Delegates with newVersion false, so no new version is created.
        updateItem(false);
    }

    /**
     * Does nothing.
     * 
     * @param updation_type
     *            ignored
     */
    public synchronized void updateItem(int updation_type)
        throws CMBItemNotSetException, CMBItemNotExistException,
        CMBNoConnectionException, CMBException {

    }

    /**
     * Update this DataObject with its current data.
     * 
     * @param newVersion
     *            true to create a new version
     */
    public synchronized void updateItem(boolean newVersion)
        throws CMBItemNotSetException, CMBItemNotExistException,
        CMBNoConnectionException, CMBException {
        _trace("updateItem", true);

        _validateItem();
        String messageString = null;

        try {
            // _getItemDDO builds the DDO from the item's pid string when the item has none yet.
            DKDDO itemDDO = _getItemDDO();
            // Copies the item's attributes and child items into the DDO before it is written; the
            // item's entity name is the root for child DDOs and display-name lookups.
            _setDDOData(_item, false, itemDDO, _item.getEntityName());
            // With a new version asked for, mapped DDOs go through the connection's datastore with
            // updateObject option 2, and all others call update(2) on the DDO.
            if (newVersion) {
                if (PBaseUtil._isMapped(itemDDO)) {
                    _connBean.getDatastore().updateObject(itemDDO, 2);
                } else {
                    itemDDO.update(2);
                }
            } else {
                // Without a new version, mapped DDOs go through the connection's datastore, ICM
                // items through their own DDO's datastore with option 0, and all others call
                // update() on the DDO.
                if (PBaseUtil._isMapped(itemDDO)) {
                    _connBean.getDatastore().updateObject(itemDDO);
                } else if (_item.getServerType().equals("ICM")) {
                    itemDDO.getDatastore().updateObject(itemDDO, 0);
                } else {
                    itemDDO.update();
                }
            }

            if (_traceEnabled) {
                _logSupport
                    .fireCMBTrace(
                        6002,
                        "\nCMBDataManagement:updateItem()... - "
                            + CMBResourceCenter
                                .getMessageString("MID_SUCCEEDED"));
            }
        } catch (DKDatastoreAccessError e) {
            // Error code 6238 becomes CMBItemNotExistException, thrown without an exception event;
            // other access errors become a code-12 CMBException with the server-error message.
            if (e.errorCode() == 6238) {
                throw new CMBItemNotExistException(e.getMessage());
            }
            messageString = CMBResourceCenter
                .getMessageString("MID_SERVER_ERROR") + ":"
                + e.getMessage();
            _errSupport.fireCMBException(e);
            if (_traceEnabled) {
                _logSupport
                    .fireCMBTrace(
                        6003,
                        "\nCMBDataManagement:updateItem()... - "
                            + CMBResourceCenter
                                .getMessageString("MID_FAILED"));
            }
            throw new CMBException(messageString, 12, e);
        } catch (CMBException e) {
            // CMBExceptions raised inside the try, such as an invalid attribute value from
            // _setDDOAttributes (code 17), pass through unwrapped.
            throw e;

        } catch (Exception e) {
            // Any other failure is fired and wrapped as a code-12 CMBException with the original
            // as cause.
            messageString = CMBResourceCenter
                .getMessageString("MID_SERVER_ERROR") + ":"
                + e.getMessage();
            _errSupport.fireCMBException(e);
            if (_traceEnabled) {
                _logSupport
                    .fireCMBTrace(
                        6003,
                        "\nCMBDataManagement:updateItem()... - "
                            + CMBResourceCenter
                                .getMessageString("MID_FAILED"));
            }
            throw new CMBException(messageString, 12, e);
        }
        _trace("updateItem", false);

    }

    /**
     * Re-indexes the item under the entity set by setEntityName().
     */
    public synchronized void reindexItem() throws CMBItemNotSetException,
        CMBNoConnectionException, CMBException {
        _trace("reindexItem", true);
        // Uses the entity name last given to setEntityName; a null name is rejected in
        // _reIndexItem with error code 6.
        String entityName = _entityName;

        _reIndexItem("reindexItem", entityName);
        if (_traceEnabled) {
            _logSupport
                .fireCMBTrace(
                    6002,
                    "\nCMBDataManagement:reindexItem(String)... - "
                        + CMBResourceCenter
                            .getMessageString("MID_SUCCEEDED"));
        }
        _trace("reindexItem", false);

    }

    /**
     * Moves the item to newEntityName: the item's entity name and item type are first taken from
     * the schema entity, because _createDDOForItem builds the new DDO from exactly those two
     * values.
     */
    public synchronized void reindexItem(String newEntityName)
        throws CMBItemNotSetException, CMBNoConnectionException, CMBException {
        _trace("reindexItem(" + newEntityName + ")", true);
        _item.setEntityName(newEntityName);
        // The schema bean comes from the connection; the entity's type replaces the item's type so
        // the new DDO gets the matching item-type property.
        CMBEntity entity = this._connBean.getSchemaManagement().getEntity(
            newEntityName);
        _item.setItemType(entity.getType());
        _reIndexItem("reindexItem", newEntityName);
        if (_traceEnabled) {
            _logSupport
                .fireCMBTrace(
                    6002,
                    "\nCMBDataManagement:reindexItem(String)... - "
                        + CMBResourceCenter
                            .getMessageString("MID_SUCCEEDED"));
        }
        _trace("reindexItem(" + newEntityName + ")", false);

    }

    /**
     * Index the item under the entity "NOINDEX", filling its first three
     * attributes with a fixed value, the user id and the current time.
     */
    public synchronized void unindexItem() throws CMBItemNotSetException,
        CMBNoConnectionException, CMBException {
        _trace("unindexItem", true);

        // Fixed target entity; with display names on, the name is translated first so it matches
        // the names the item and schema bean work with.
        String newEntityName = "NOINDEX";
        if (_connBean.isDisplayNamesEnabled()) {
            try {
                newEntityName = PBaseUtil._getEntityDisplayName(newEntityName,
                    _connBean);
            } catch (RuntimeException e) {
                // Runtime exceptions pass unchanged; a checked failure of the name lookup becomes
                // a code-12 CMBException that is traced and fired before being thrown.
                throw e;
            } catch (Exception e) {
                CMBException cmbError = new CMBException(CMBResourceCenter
                    .getMessageString("MID_SERVER_ERROR")
                    + ": " + e.getMessage(), 12, e);
                if (_traceEnabled) {
                    _logSupport.fireCMBTrace(cmbError);
                    _logSupport
                        .fireCMBTraceExitAbnormal(
                            "CMBDataManagement.unindexItem() - ",
                            cmbError.getMessage());
                }
                _errSupport.fireCMBException(cmbError);
                throw cmbError;
            }
        }
        // The item is renamed before its attributes are filled, so the attribute list read below
        // belongs to the new entity.
        _item.setEntityName(newEntityName);
        CMBSchemaManagement smBean = _connBean.getSchemaManagement();
        // The schema bean is pointed at the item's own server for the attribute lookup; the
        // finally block below points it back at the connection's server.
        smBean.setCurrentServer(_item.getServerName(), _item.getServerType());
        String[] attrNames = smBean.getEntityAttrNames(newEntityName);
        // Only the first three attributes of the entity get values, by position: a fixed string,
        // the user id and the current time; further attributes are not touched.
        for (int i = 0; i < attrNames.length; i++) {
            smBean.getEntityAttrType(newEntityName, attrNames[i]);
            if (i == 0) {
                _item.addAttr(attrNames[i], "ContentC", (short) 1);
            } else if (i == 1) {
                _item.addAttr(attrNames[i], _connBean.getUserid(), (short) 1);
            } else if (i == 2) {
                Date date = new Date();
                Timestamp tdate = new Timestamp(date.getTime());
                // Clearing the nanoseconds makes toString end in ".0", so appending "00000" gives
                // six fraction digits: "yyyy-mm-dd hh:mm:ss.0" becomes "yyyy-mm-dd
                // hh:mm:ss.000000".
                tdate.setNanos(0);
                _item.addAttr(attrNames[i], tdate.toString() + "00000",
                    (short) 9);
            }
        }
        try {
            // The move runs in try/finally so the schema bean's current server is restored even
            // when reindexing fails.
            _reIndexItem("unindexItem", newEntityName);
        } finally {
            smBean.setCurrentServer(_connBean.getServerName(), _connBean
                .getDsType());
        }
        if (_traceEnabled) {
            _logSupport
                .fireCMBTrace(
                    6002,
                    "\nCMBDataManagement:unindexItem()... - "
                        + CMBResourceCenter
                            .getMessageString("MID_SUCCEEDED"));
        }
        _trace("unindexItem", false);

    }

    /**
     * Remove the item from the server.
     */
    public synchronized void deleteItem() throws CMBItemNotSetException,
        CMBItemNotExistException, CMBNoConnectionException, CMBException {
        _trace("deleteItem", true);
        _validateItem();
        String messageString = null;

        try {
            // _getItemDDO returns null when the item has neither a DDO nor a pid string; then no
            // server call is made, but the item is still marked deleted below.
            DKDDO itemDDO = _getItemDDO();

            if (itemDDO != null) {
                if (_connBean.getDsType().equals("Fed")) {
                    // remove the item from every folder containing it
                    dkFederation fDStore = (dkFederation) _connBean
                        .getDatastore();
                    // Folder membership is looked up through the DATASTORE_EXTENSION of the
                    // connection's datastore.
                    dkDatastoreExt dsExt = (dkDatastoreExt) _connBean
                        .getDatastore().getExtension("DATASTORE_EXTENSION");
                    dkCollection collParents = (dkCollection) dsExt
                        .getFoldersContainingDDO(itemDDO);
                    dkIterator iterFolder = collParents.createIterator();
                    while (iterFolder.more()) {
                        DKDDO dkFolder = (DKDDO) iterFolder.next();

                        // Each folder is retrieved first so its DKFolder data is filled; a folder
                        // whose DKFolder data id is 0 is skipped.
                        dkFolder.retrieve();

                        short dataId = ((DKDDOBase) dkFolder)
                            .dataId("DKFolder");
                        if (dataId != 0) {
                            DKFolder childFolder = (DKFolder) ((DKDDOBase) dkFolder)
                                .getData(dataId);
                            childFolder.removeMember(dkFolder, itemDDO);
                        }

                    }

                }

                // Mapped DDOs are deleted through the connection's datastore, ICM DDOs with
                // del(-1), all others with del().
                if (PBaseUtil._isMapped(itemDDO)) {
                    _connBean.getDatastore().deleteObject(itemDDO);
                } else if (_getDatastoreType().equals("ICM")) {
                    itemDDO.del(-1);
                } else {
                    itemDDO.del();
                }
            }
            // Reached only after the server calls returned, so a failed delete leaves the item's
            // state unchanged.
            _item.setItemState(CMBItem.CMB_ITEM_STATE_DELETED);
            if (_traceEnabled) {
                _logSupport
                    .fireCMBTrace(
                        6002,
                        "\nCMBDataManagement:deleteItem()... - "
                            + CMBResourceCenter
                                .getMessageString("MID_SUCCEEDED"));
            }
        } catch (DKDatastoreAccessError e) {
            // 6238 becomes CMBItemNotExistException without an exception event, as in updateItem.
            if (e.errorCode() == 6238) {
                throw new CMBItemNotExistException(e.getMessage());
            }
            messageString = CMBResourceCenter
                .getMessageString("MID_SERVER_ERROR") + ":"
                + e.getMessage();
            _errSupport.fireCMBException(e);
            if (_traceEnabled) {
                _logSupport.fireCMBTrace(e);
                _logSupport
                    .fireCMBTrace(
                        6003,
                        "\nCMBDataManagement:deleteItem()... - "
                            + CMBResourceCenter
                                .getMessageString("MID_FAILED"));
            }
            throw new CMBException(messageString, 12, e);

        } catch (Exception e) {
            // Any other failure, including a CMBException raised inside the try, is fired with the
            // server-error message and wrapped as a code-12 CMBException.
            messageString = CMBResourceCenter
                .getMessageString("MID_SERVER_ERROR");
            _errSupport.fireCMBException(messageString, e);
            if (_traceEnabled) {
                _logSupport.fireCMBTrace(e);
                _logSupport
                    .fireCMBTrace(
                        6003,
                        "\nCMBDataManagement:deleteItem()... - "
                            + CMBResourceCenter
                                .getMessageString("MID_FAILED"));
            }
            throw new CMBException(messageString, 12, e);
        }
    }

    /**
     * Retrieve the attributes and other data of this item from its server.
     */
    public synchronized void retrieveItem() throws CMBItemNotSetException,
        CMBItemNotExistException, CMBNoConnectionException,
        CMBServerAccessErrorException, CMBConnectFailedException, CMBException {
        // An empty version string makes _retrieveAndSortParts add the default-version bit on ICM
        // instead of setting a version on the pid.
        retrieveItem("");
    }

    /**
     * Retrieve the attributes and other data of the given version of this item
     * from its server.
     * 
     * @param itemVersion
     *            the version to retrieve, or "" for the default
     */

    public synchronized void retrieveItem(String itemVersion)
        throws CMBItemNotSetException, CMBItemNotExistException,
        CMBNoConnectionException, CMBServerAccessErrorException,
        CMBConnectFailedException, CMBException {
        _trace("retrieveItem", true);
        _validateItem();
        try {
            // The retrieved flag is cleared first; a retrieval that throws does not set it back.
            _item.setRetrieved(false);
            // Always retrieves, even when parts were fetched before, and rebuilds the content,
            // annotation, note-log and view-data lists on the item.
            _retrieveAndSortParts(itemVersion);
            if (_traceEnabled) {
                _logSupport
                    .fireCMBTrace(
                        6002,
                        "\nCMBDataManagement:retrieveItem()... - "
                            + CMBResourceCenter
                                .getMessageString("MID_SUCCEEDED"));
            }
        } catch (CMBException e) {
            // CMBExceptions from the retrieval (not-exist, connect-failed, server-access) and
            // runtime exceptions pass through unchanged; anything else is fired and wrapped as
            // code 12.
            throw e;
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            String messageString = CMBResourceCenter
                .getMessageString("MID_SERVER_ERROR");
            _errSupport.fireCMBException(messageString, e);
            if (_traceEnabled) {
                _logSupport.fireCMBTrace(e);
                _logSupport
                    .fireCMBTrace(
                        6003,
                        "\nCMBDataManagement:retrieveItem()... - "
                            + CMBResourceCenter
                                .getMessageString("MID_FAILED"));
            }
            throw new CMBException(messageString, 12, e);

        }
        _trace("retrieveItem", false);
    }

    /**
     * Set the entity used by reindexItem().
     */
    public synchronized void setEntityName(String entityName) {
        // Only stored; nothing is checked until reindexItem() runs.
        _entityName = entityName;
    }

    /**
     * Get the mime type of this item: "" without contents, the (play) mime
     * type of the only content, the second content's mime type when the first
     * is "application/ondemand toc", the common mime type when all contents
     * share it, otherwise "multipart/mixed".
     * 
     * @return java.lang.String
     */
    public String getItemMimeType() throws CMBItemNotSetException,
        CMBItemNotExistException, CMBNoConnectionException, CMBException {

        // getContentCount retrieves the parts when needed, so the getContent calls below read the
        // cached list.
        int count = getContentCount();
        if (count == 0) {
            return "";
        }

        String firstObjectMimeType = null;
        CMBObject firstobj = getContent(0);
        // A playable first content reports the play mime type derived from its play data instead
        // of its stored mime type.
        if (firstobj.isPlayable()) {
            firstObjectMimeType = getContent(0).getPlayMimeType(
                (getContent(0)).getPlayData());
        } else {
            firstObjectMimeType = getContent(0).getMimeType();
        }
        if (count == 1) {
            return firstObjectMimeType;
        }
        // With an "application/ondemand toc" first content, the second content's type is returned
        // without looking further; count is at least 2 here, so index 1 exists.
        if (firstObjectMimeType
            .equalsIgnoreCase("application/ondemand toc")) {
            return getContent(1).getMimeType();
        }

        // Comparison ignores case and returns the first content's spelling: "image/TIFF" then
        // "image/tiff" gives "image/TIFF", while "image/tiff" then "text/plain" gives
        // "multipart/mixed".
        for (int i = 1; i < count; i++) {
            if (!firstObjectMimeType.equalsIgnoreCase(getContent(i)
                .getMimeType())) {
                return "multipart/mixed";
            }
        }
        return firstObjectMimeType;
    }

    /**
     * Get the contents associated with this Item.
     * 
     * @return the CMBObjects in this item
     */
    public synchronized CMBObject[] getContent()
        throws CMBItemNotSetException, CMBItemNotExistException,
        CMBNoConnectionException, CMBException {
        _trace("getContent", true);
        CMBObject[] ret = new CMBObject[0];
        String messageString = null;
        _validateItem();
        try {
            // Parts are fetched once per item: _partsRetrieved is set only at the end of a
            // successful _retrieveAndSortParts, so later calls reuse the cached lists.
            if (!_item._partsRetrieved) {
                _retrieveAndSortParts();
            }
            Vector content = _item.getContents();

            // Copied into a new array, so changing the array does not change the item's vector;
            // the CMBObject elements are the same objects.
            ret = new CMBObject[content.size()];
            for (int i = 0; i < content.size(); i++) {
                ret[i] = (CMBObject) content.elementAt(i);
            }
            if (_traceEnabled) {
                _logSupport
                    .fireCMBTrace(
                        6002,
                        "\nCMBDataManagement:getContent()... - "
                            + CMBResourceCenter
                                .getMessageString("MID_SUCCEEDED"));
            }
        } catch (CMBException e) {
            messageString = CMBResourceCenter
                .getMessageString("MID_SERVER_ERROR") + ":"
                + e.getMessage();
            if (_traceEnabled) {
                _logSupport
                    .fireCMBTrace(
                        6003,
                        "\nCMBDataManagement:getContent()... - "
                            + CMBResourceCenter
                                .getMessageString("MID_FAILED"));
            }
            throw e;
        }
        _trace("getContent", false);
        return ret;
    }

    /**
     * Get the content at a position.
     * 
     * @param pos
     *            the position
     * @exception ArrayIndexOutOfBoundsException
     *                If the position passed is out of range
     * @return CMBObject
     */
    public synchronized CMBObject getContent(int pos)
        throws CMBItemNotSetException, CMBItemNotExistException, ArrayIndexOutOfBoundsException, CMBNoConnectionException, CMBException {
        _trace("getContent(" + pos + ")", true);
        _validateItem();
        CMBObject ret = null;
        try {
            if (!(_item._partsRetrieved)) {
                _retrieveAndSortParts();
            }
            Vector content = _item.getContents();
            // Positions run from 0 to size-1; an empty list or any other position raises
            // ArrayIndexOutOfBoundsException carrying pos, fired before it is thrown.
            if (content.size() == 0 || pos < 0 || pos >= content.size()) {
                ArrayIndexOutOfBoundsException obe = new ArrayIndexOutOfBoundsException(
                    pos);
                _errSupport.fireCMBException(obe);
                throw obe;
            }
            ret = (CMBObject) content.elementAt(pos);
            if (_traceEnabled) {
                _logSupport
                    .fireCMBTrace(
                        6002,
                        "\nCMBDataManagement:getContent(int)... - "
                            + CMBResourceCenter
                                .getMessageString("MID_SUCCEEDED"));
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            throw e;

        } catch (CMBException e) {
            // Retrieval failures are fired with the server-error message and rethrown unchanged.
            String messageString = CMBResourceCenter
                .getMessageString("MID_SERVER_ERROR");
            _errSupport.fireCMBException(messageString, e);
            if (_traceEnabled) {
                _logSupport
                    .fireCMBTrace(
                        6003,
                        "\nCMBDataManagement:getContent(int)... - "
                            + CMBResourceCenter
                                .getMessageString("MID_FAILED"));
            }
            throw e;
        }

        _trace("getContent(" + pos + ")", false);
        return ret;
    }

    /**
     * Get the id of the content at a position.
     * 
     * @param pos
     *            the position
     * @exception ArrayIndexOutOfBoundsException
     *                If the position passed is out of range
     * @return the content id
     */
    public synchronized String getContentID(int pos)
        throws CMBItemNotSetException, CMBItemNotExistException, ArrayIndexOutOfBoundsException, CMBNoConnectionException, CMBException {
        // Inherits the retrieval and range check of getContent(int).
        return getContent(pos).getId();
    }

    /**
     * Get the content with the given id.
     * 
     * @param id
     *            the content id
     * @return the content, or null if none matches
     */
    public synchronized CMBObject getContentById(String id)
        throws CMBItemNotSetException, CMBItemNotExistException, CMBNoConnectionException, CMBException {
        _trace("getContentById(" + id + ")", true);
        CMBObject ret = null;
        _validateItem();
        try {
            if (!(_item._partsRetrieved)) {
                _retrieveAndSortParts();
            }
            Vector _datac = _item.getContents();
            // An item with no contents is an error here, not a null result.
            if (_datac == null || _datac.size() == 0) {
                String messageString = CMBResourceCenter
                    .getMessageString("MID_DATA_NO_CONTENTS");
                CMBException ce = new CMBException(messageString);
                _errSupport.fireCMBException(messageString, ce);
                throw ce;
            }

            // Linear scan in list order; the first content whose id equals the given id is
            // returned, so id must not be null.
            for (int i = 0, l = _datac.size(); i < l; i++) {
                CMBObject obj = (CMBObject) _datac.elementAt(i);
                if (id.equals(obj.getId())) {
                    if (_traceEnabled) {
                        _logSupport
                            .fireCMBTrace(
                                6002,
                                "\nCMBDataManagement:getContentById(String)... - "
                                    + CMBResourceCenter
                                        .getMessageString("MID_SUCCEEDED"));
                    }
                    return obj;
                }
            }
        } catch (CMBException e) {
            _errSupport.fireCMBException(e);
            if (_traceEnabled) {
                _logSupport
                    .fireCMBTrace(
                        6003,
                        "\nCMBDataManagement:getContentById(String)... - "
                            + CMBResourceCenter
                                .getMessageString("MID_FAILED"));
            }
            throw e;
        }
        _trace("getContentById(" + id + ")", false);
        // Reached only when contents exist but none has the given id.
        return ret;
    }

    /**
     * Get the number of contents of this item.
     * 
     * @return int
     */
    public synchronized int getContentCount() throws CMBItemNotSetException,
        CMBItemNotExistException, CMBNoConnectionException, CMBException {
        _trace("getContentCount", true);
        _validateItem();

        if (_traceEnabled) {
            _logSupport
                .fireCMBTrace(6002,
                    "\nCMBDataManagement:getContentCount()... ");
        }

        try {
            if (!_item._partsRetrieved) {
                _retrieveAndSortParts();
            }
        } catch (CMBException e1) {
            _errSupport.fireCMBException(e1);
            throw e1;
        }
        Vector content = _item.getContents();
        _trace("getContentCount", false);
        // A null contents list counts as 0.
        if (content != null)
            return content.size();
        else
            return 0;
    }

    /**
     * Get a form overlay by its unique name. Results are cached per server.
     * 
     * @param uniquename
     *            the unique name
     * @return CMBObject
     */
    public synchronized CMBObject getContentByUniqueName(String uniquename)
        throws CMBItemNotSetException, CMBItemNotExistException,
        CMBNoConnectionException, CMBException {
        _trace("getContentByUniqueName(" + uniquename + ")", true);
        _validateItem();
        String messageString = null;
        CMBObject cobj = null;
        String type = _item.getServerType();
        String servername = _item.getServerName();
        // The key joins server, type and name, so server "S1", type "OD" and name "F" give
        // "S1:OD:F", and equal names on different servers stay apart.
        String key = servername + ":" + type + ":" + uniquename;

        cobj = (CMBObject) _overlayList.get(key);
        // A cached overlay is returned without asking the server again; the cache lives as long as
        // this bean.
        if (cobj != null) {
            return cobj;
        }

        CMBObject cmbObj = null;
        try {
            dkDatastoreExt dsExt = _getDatastoreExt();

            // Supported only when the datastore has an extension that reports retrieveFormOverlay;
            // otherwise CMBMethodNotSupportedException is thrown.
            if (dsExt == null || (!dsExt.isSupported("retrieveFormOverlay"))) {
                messageString = CMBResourceCenter
                    .getMessageString("MID_METHOD_NOT_SUPPORTED")
                    + "- getContentByUniqueName";
                _errSupport.fireCMBException(messageString);
                if (_traceEnabled) {
                    _logSupport.fireCMBTrace(
                        6003,
                        "\nCMBDataManagement:getContentByUniqueName()... - "
                            + messageString);
                }
                throw new CMBMethodNotSupportedException(messageString, type,
                    "getContenByUniqueName");
            }

            dkXDO odXdo = dsExt.retrieveFormOverlay(uniquename);

            // The overlay XDO is wrapped in a fresh CMBObject from the object-management bean and
            // cached under the key before it is returned.
            cmbObj = _objBean.createObject();
            cmbObj.setXDO(odXdo);
            _overlayList.put(key, cmbObj);
            if (_traceEnabled) {
                _logSupport
                    .fireCMBTrace(
                        6002,
                        "\nCMBDataManagement:getContentByUniqueName()... - "
                            + CMBResourceCenter
                                .getMessageString("MID_SUCCEEDED"));
            }
        } catch (CMBException e) {
            _errSupport.fireCMBException(e);
            if (_traceEnabled) {
                _logSupport
                    .fireCMBTrace(
                        6003,
                        "\nCMBDataManagement:getContentByUniqueName(String)... - "
                            + CMBResourceCenter
                                .getMessageString("MID_FAILED"));
            }
            throw e;
        } catch (Exception e) {
            messageString = CMBResourceCenter
                .getMessageString("MID_SERVER_ERROR");
            _errSupport.fireCMBException(messageString, e);
            if (_traceEnabled) {
                _logSupport
                    .fireCMBTrace(
                        6003,
                        "\nCMBDataManagement:getPrivilege()... - "
                            + CMBResourceCenter
                                .getMessageString("MID_FAILED"));
            }
            throw new CMBException(messageString, 12, e);
        }
        _trace("getContentByUniqueName(" + uniquename + ")", false);
        return cmbObj;
    }

    /**
     * Delete the content at a position.
     * 
     * @param pos
     *            the position
     * @exception ArrayIndexOutOfBoundsException
     *                If the position passed is out of range
     */
    public synchronized void deleteContent(int pos)
        throws CMBItemNotSetException, CMBItemNotExistException,
        CMBNoConnectionException, ArrayIndexOutOfBoundsException, CMBException {
        _trace("deleteContent(" + pos + ")", true);
        _validateItem();
        String messageString = null;

        try {
            if (!_item._partsRetrieved) {
                _retrieveAndSortParts();
            }
            Vector content = _item.getContents();
            // Valid positions are 0 to size-1; a null list counts as out of range.
            if (pos < 0 || content == null || pos >= content.size()) {
                ArrayIndexOutOfBoundsException obe = new ArrayIndexOutOfBoundsException(
                    pos);
                _errSupport.fireCMBException(obe);
                throw obe;
            }

            CMBObject removed = null;

            removed = (CMBObject) content.elementAt(pos);
            dkXDO xdoremoved = removed.getXDO();

            short itemtype = _item.getItemType();
            // For an ICM document (item type 1) the part is removed from the item DDO's DKParts
            // and the DDO updated; otherwise the part's own XDO deletes itself.
            if (_item.getServerType().equals("ICM")
                && itemtype == 1) {
                _deleteICMPart(xdoremoved.getPidObject());
            } else {
                xdoremoved.del();
            }

            // finally remove from local list
            content.removeElementAt(pos);
            // The shortened vector is set back on the item; later contents move down one position.
            _item.setContents(content);
            if (_traceEnabled) {
                _logSupport
                    .fireCMBTrace(
                        6002,
                        "\nCMBDataManagement:deleteContent()... - "
                            + CMBResourceCenter
                                .getMessageString("MID_SUCCEEDED"));
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            throw e;
        } catch (CMBException e) {
            _errSupport.fireCMBException(e);
            throw e;
        } catch (Exception e) {
            messageString = CMBResourceCenter
                .getMessageString("MID_SERVER_ERROR");
            _errSupport.fireCMBException(messageString, e);
            if (_traceEnabled) {
                _logSupport
                    .fireCMBTrace(
                        6003,
                        "\nCMBDataManagement:deleteContent()... - "
                            + CMBResourceCenter
                                .getMessageString("MID_FAILED"));
            }
            throw new CMBException(messageString, 12, e);
        }
        _trace("deleteContent(" + pos + ")", false);
    }

    /**
     * Update the content at a position, without creating a new version.
     * 
     * @param pos
     *            the position
     * @param obj
     *            the new content
     */

    public synchronized void updateContent(int pos, CMBObject obj)
        throws CMBItemNotSetException, CMBItemNotExistException,
        CMBNoConnectionException, CMBException {
        // Same as the three-argument form with no new version.
        this.updateContent(pos, obj, false);
    }

    /**
     * Update the content at a position.
     * 
     * @param pos
     *            the position
     * @param obj
     *            the new content
     * @param newVersion
     *            true to create a new version (ICM documents)
     */

    public synchronized void updateContent(int pos, CMBObject obj,
        boolean newVersion) throws CMBItemNotSetException,
        CMBItemNotExistException, CMBNoConnectionException, CMBException {
        _trace("updateContent", true);
        _validateItem();
        String messageString = null;

        try {
            // Retrieval runs outside the main try, so its CMBException is fired and rethrown as is
            // rather than wrapped.
            if (!_item._partsRetrieved) {
                _retrieveAndSortParts();
            }
        } catch (CMBException e1) {
            _errSupport.fireCMBException(e1);
            throw e1;
        }

        Vector content = _item.getContents();
        // The range check is also outside the try, so an invalid position surfaces as
        // ArrayIndexOutOfBoundsException, not as a wrapped CMBException.
        if (pos < 0 || content == null || pos >= content.size()) {
            ArrayIndexOutOfBoundsException obe = new ArrayIndexOutOfBoundsException(
                pos);
            _errSupport.fireCMBException(obe);
            throw obe;
        }

        try {
            CMBObject updated = (CMBObject) content.elementAt(pos);
            dkXDO xdoupdated = updated.getXDO();

            // Parts other than the item DDO itself are given affiliated type 128, which
            // _retrieveAndSortParts files as content because it is neither 8 nor 64.
            if (xdoupdated != _item.getDDO()) {
                xdoupdated.setAffiliatedType(128);
            }

            // The stored part takes obj's mime type before its data is replaced.
            xdoupdated.setMimeType(obj.getMimeType());
            short itemtype = _item.getItemType();
            // ICM documents go through _updateICMPart, which finds the part by pid and updates the
            // whole item DDO; newVersion only matters on that path.
            if (_item.getServerType().equals("ICM")
                && itemtype == 1) {
                _updateICMPart(xdoupdated.getPidObject(), obj, newVersion);
            } else {
                xdoupdated.setContent(obj.getData());
                xdoupdated.update();
            }
            // obj takes over the stored XDO and replaces the list entry, so later calls on this
            // position reach the same stored part.
            obj.setXDO(xdoupdated);
            content.setElementAt(obj, pos);
            _item.setContents(content);
            if (_traceEnabled) {
                _logSupport
                    .fireCMBTrace(
                        6002,
                        "\nCMBDataManagement:updateContent()... - "
                            + CMBResourceCenter
                                .getMessageString("MID_SUCCEEDED"));
            }
        } catch (Exception e) {
            messageString = CMBResourceCenter
                .getMessageString("MID_SERVER_ERROR");
            _errSupport.fireCMBException(messageString, e);
            if (_traceEnabled) {
                _logSupport
                    .fireCMBTrace(
                        6003,
                        "\nCMBDataManagement:updateContent()... - "
                            + CMBResourceCenter
                                .getMessageString("MID_FAILED"));
            }
            throw new CMBException(messageString, 12, e);
        }
        _trace("updateContent", false);

    }

    /**
     * Add a content to this item. For an item that already exists on the
     * server, the content is stored on the server too.
     * 
     * @param obj
     *            the content
     */

    public synchronized void addContent(CMBObject obj)
        throws CMBItemNotSetException, CMBItemNotExistException,
        CMBNoConnectionException, CMBException {
        _trace("addContent", true);
        _validateItem();
        String messageString = null;

        try {
            if (!_item._partsRetrieved) {
                _retrieveAndSortParts();
            }
            Vector content = _item.getContents();

            if (content == null) {
                // A missing list is created with room for one element.
                content = new Vector(1);
            }
            content.addElement(obj);
            _item.setContents(content);
            // a new item gets its contents when it is created
            if (_item.getItemState() != CMBItem.CMB_ITEM_STATE_NEW) {
                _item.getItemType();
                String serverType = _item.getServerType();
                // Existing ICM items store the content as a new part of the item DDO; other types
                // create a DKBlob XDO under the item with affiliated type 128 and add it.
                if (serverType.equals("ICM")) {
                    _addICMContent(obj);
                } else {
                    _createXDOForObject(_getItemDDO(), obj, 128);
                    obj.getXDO().add();
                }
            }
            if (_traceEnabled) {
                _logSupport
                    .fireCMBTrace(
                        6002,
                        "\nCMBDataManagement:addContent()... - "
                            + CMBResourceCenter
                                .getMessageString("MID_SUCCEEDED"));
            }
        } catch (CMBException e) {
            _errSupport.fireCMBException(e);
            throw e;
        } catch (Exception e) {
            messageString = CMBResourceCenter
                .getMessageString("MID_SERVER_ERROR");
            _errSupport.fireCMBException(messageString, e);
            if (_traceEnabled) {
                _logSupport
                    .fireCMBTrace(
                        6003,
                        "\nCMBDataManagement:addContent()... - "
                            + CMBResourceCenter
                                .getMessageString("MID_FAILED"));
            }
            throw new CMBException(messageString, 12, e);
        }
        _trace("addContent", false);
    }

    /**
     * Get all the annotations of this item.
     * 
     * @return an array of CMBAnnotation
     */
    public synchronized CMBAnnotation[] getAnnotation()
        throws CMBItemNotSetException, CMBItemNotExistException,
        CMBNoConnectionException, CMBException {
        // Same as getAnnotations.
        return getAnnotations();
    }

    /**
     * Get all the annotations of this item.
     * 
     * @return an array of CMBAnnotation
     */
    public synchronized CMBAnnotation[] getAnnotations()
        throws CMBItemNotSetException, CMBItemNotExistException,
        CMBNoConnectionException, CMBException {
        _trace("getAnnotation", true);
        _validateItem();
        CMBAnnotation[] ret = new CMBAnnotation[0];
        String messageString = null;

        try {
            if (!_item._partsRetrieved) {
                _retrieveAndSortParts();
            }
            Vector _anno = _item.getAnnoList();
            int size = _anno.size();
            // With no annotations the empty array created above is returned.
            if (size > 0) {
                ret = new CMBAnnotation[size];
                _anno.copyInto(ret);
            }
            if (_traceEnabled) {
                _logSupport
                    .fireCMBTrace(
                        6002,
                        "\nCMBDataManagement:getAnnotation()... - "
                            + CMBResourceCenter
                                .getMessageString("MID_SUCCEEDED"));
            }
        } catch (CMBException e) {
            messageString = CMBResourceCenter
                .getMessageString("MID_SERVER_ERROR") + ":"
                + e.getMessage();
            if (_traceEnabled) {
                _logSupport
                    .fireCMBTrace(
                        6003,
                        "\nCMBDataManagement:getAnnotation()... - "
                            + CMBResourceCenter
                                .getMessageString("MID_FAILED"));
            }
            throw e;
        }
        _trace("getAnnotation", false);
        return ret;
    }

    /**
     * Get the annotation at a position.
     * 
     * @param pos
     *            the position
     * @exception ArrayIndexOutOfBoundsException
     *                If the position passed is out of range
     * @return CMBAnnotation
     */
    public synchronized CMBAnnotation getAnnotation(int pos)
        throws CMBItemNotSetException, CMBItemNotExistException, ArrayIndexOutOfBoundsException, CMBNoConnectionException, CMBException {

        _trace("getAnnotation(" + pos + ")", true);
        _validateItem();
        CMBAnnotation ret = null;
        String messageString = null;

        try {
            if (!_item._partsRetrieved) {
                _retrieveAndSortParts();
            }
            Vector _anno = _item.getAnnoList();
            // Valid positions are 0 to size-1.
            if (pos < 0 || pos >= _anno.size()) {
                ArrayIndexOutOfBoundsException obe = new ArrayIndexOutOfBoundsException(
                    pos);
                _errSupport.fireCMBException(obe);
                throw obe;
            }
            ret = (CMBAnnotation) _anno.elementAt(pos);
            if (_traceEnabled) {
                _logSupport.fireCMBTrace(6002,
                    "\nCMBDataManagement:getAnnotation(int)... - "
                        + CMBResourceCenter
                            .getMessageString("MID_SUCCEEDED"));
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            throw e;
        } catch (CMBException e) {
            messageString = CMBResourceCenter
                .getMessageString("MID_SERVER_ERROR") + ":"
                + e.getMessage();
            _errSupport.fireCMBException(e);
            if (_traceEnabled) {
                _logSupport
                    .fireCMBTrace(
                        6003,
                        "\nCMBDataManagement:getAnnotation(int)... - "
                            + CMBResourceCenter
                                .getMessageString("MID_FAILED"));
            }
            throw e;
        }
        _trace("getAnnotation(" + pos + ")", false);
        return ret;
    }

    /**
     * Get the number of annotations of this item.
     * 
     * @return int
     */
    public synchronized int getAnnotationCount() throws CMBItemNotSetException,
        CMBItemNotExistException, CMBNoConnectionException, CMBException {

        _trace("getAnnotationCount", true);
        _validateItem();

        if (_traceEnabled) {
            _logSupport
                .fireCMBTrace(6002,
                    "\nCMBDataManagement:getAnnotationCount()... ");
        }

        try {
            if (!(_item._partsRetrieved))
                _retrieveAndSortParts();
        } catch (CMBException e1) {
            _errSupport.fireCMBException(e1);
            throw e1;
        }
        Vector _anno = _item.getAnnoList();
        _trace("getAnnotationCount", false);
        // A null annotation list counts as 0.
        if (_anno != null)
            return _anno.size();
        else
            return 0;
    }

    /**
     * Add an annotation to this item. Only items that already exist on the
     * server get the annotation.
     * 
     * @param anno
     *            the annotation
     */
    public synchronized void addAnnotation(CMBAnnotation anno)
        throws CMBItemNotSetException, CMBItemNotExistException,
        CMBNoConnectionException, CMBException {
        _trace("addAnnotation", true);
        _validateItem();
        String messageString = null;

        try {
            if (!(_item._partsRetrieved))
                _retrieveAndSortParts();
            Vector _anno = _item.getAnnoList();
            String type = _item.getServerType();
            _item.getItemType();

            // For an item still in the new state, neither the server nor the local annotation list
            // is changed.
            if (_item.getItemState() != CMBItem.CMB_ITEM_STATE_NEW) {
                // ICM items store the annotation as an ICMANNOTATION part of the item DDO; other
                // server types build a separate annotation XDO below.
                if (type.equals("ICM")) {
                    _addICMAnnotation(anno);
                } else {
                    CMBObject objComplexData = null;
                    dkAnnotationExt ext = null;

                    byte[] input = anno.getByteArrayData();
                    Class[] paramTypes = { dkDatastore.class };

                    // The XDO class is found by name from the server type, so type "OD" loads
                    // com.ibm.mm.sdk.common.DKBlobOD; the class must have a constructor taking a
                    // dkDatastore.
                    Class resClazz = Class.forName("com.ibm.mm.sdk.common.DKBlob" + type);
                    Constructor resConstructor = resClazz
                        .getConstructor(paramTypes);
                    Object[] resParams = { _getDatastore() };

                    dkXDO annoXdo = (dkXDO) resConstructor.newInstance(resParams);
                    ext = anno.getAnnoObj();
                    // The annotation's extension object and byte data are attached only when
                    // present.
                    if (ext != null)
                        annoXdo.addExtension("dkAnnotationExt", ext);
                    if (input != null)
                        annoXdo.setContent(input);
                    // Affiliated type 8 is the value _retrieveAndSortParts files into the
                    // annotation list.
                    annoXdo.setAffiliatedType(8);

                    // The pid takes the item's primary id so the annotation is stored under the
                    // item; OD pids are also given type 8.
                    DKPid pid = annoXdo.getPidObject();
                    pid.setPrimaryId(((dkDataObject) _getItemDDO())
                        .getPidObject().getPrimaryId());
                    if (pid instanceof DKPidXDOOD)
                        ((DKPidXDOOD) pid).setType(8);
                    annoXdo.setPidObject(pid);
                    annoXdo.add();
                    // The stored XDO is wrapped in a CMBObject and set as the annotation's complex
                    // data.
                    objComplexData = _objBean.createObject();
                    objComplexData.setXDO(annoXdo);
                    anno.setComplexData(objComplexData);

                }
                if (_anno == null)
                    _anno = new Vector(1);
                // OD annotations go to the front of the list, all others to the end.
                if (type.equals("OD")) {
                    _anno.insertElementAt(anno, 0);
                } else {
                    _anno.addElement(anno);
                }
                _item.setAnnoList(_anno);
            }
            if (_traceEnabled) {
                _logSupport
                    .fireCMBTrace(
                        6002,
                        "\nCMBDataManagement:addAnnotation()... - "
                            + CMBResourceCenter
                                .getMessageString("MID_SUCCEEDED"));
            }
        } catch (CMBException e) {
            _errSupport.fireCMBException(e);
            throw e;
        } catch (Exception e) {
            messageString = CMBResourceCenter
                .getMessageString("MID_SERVER_ERROR");
            _errSupport.fireCMBException(messageString, e);
            if (_traceEnabled) {
                _logSupport
                    .fireCMBTrace(
                        6003,
                        "\nCMBDataManagement:addAnnotation()... - "
                            + CMBResourceCenter
                                .getMessageString("MID_FAILED"));
            }
            throw new CMBException(messageString, 12, e);
        }
        _trace("addAnnotation", false);
    }

    /**
     * Update the annotation at a position.
     * 
     * @param pos
     *            the position
     * @param anno
     *            the new annotation
     */
    public synchronized void updateAnnotation(int pos, CMBAnnotation anno)
        throws CMBItemNotSetException, CMBItemNotExistException,
        CMBNoConnectionException, CMBException {
        _trace("updateAnnotation", true);
        _validateItem();
        String messageString = null;

        try {
            if (!_item._partsRetrieved) {
                _retrieveAndSortParts();
            }
        } catch (CMBException e1) {
            _errSupport.fireCMBException(e1);
            throw e1;
        }
        Vector _anno = _item.getAnnoList();
        // Retrieval and range checks run before the try, so their exceptions surface unwrapped.
        if (pos < 0 || _anno == null || pos >= _anno.size()) {
            ArrayIndexOutOfBoundsException obe = new ArrayIndexOutOfBoundsException(
                pos);
            _errSupport.fireCMBException(obe);
            throw obe;
        }

        try {
            byte[] input = anno.getByteArrayData();
            String type = _item.getServerType();
            // The stored XDO comes from the annotation already in the list; the new annotation
            // supplies only data, mime type and extension.
            CMBAnnotation orig = (CMBAnnotation) _anno.elementAt(pos);
            dkXDO dkAnnoXdo = orig.getXDO();
            dkAnnotationExt origExt = anno.getAnnoObj();
            // Any failure while removing or adding the dkAnnotationExt extension is ignored and
            // the update goes on.
            try {
                if (dkAnnoXdo.getExtension("dkAnnotationExt") != null)
                    dkAnnoXdo.removeExtension("dkAnnotationExt");
                if (origExt != null)
                    dkAnnoXdo.addExtension("dkAnnotationExt", origExt);
            } catch (Exception dmsub) {
            }
            _item.getItemType();
            // ICM annotations are rewritten through _updateICMPart with a temporary CMBObject
            // carrying the new bytes and mime type, without a new version.
            if (type.equals("ICM")) {
                String attrType = "";
                String mimeType = anno.getMimeType();
                CMBObject obj = new CMBObject();
                obj._setData(input);
                obj.setMimeType(mimeType);
                _updateICMPart(dkAnnoXdo.getPidObject(), obj, false);
            } else {
                dkAnnoXdo.setContent(input);
                dkAnnoXdo.update();
            }
            // The original annotation's complex data is kept when present; otherwise one is built
            // around the stored XDO.
            CMBObject complexData = orig.getComplexData();
            if (complexData == null) {
                complexData = _objBean.createObject();
                complexData.setXDO(dkAnnoXdo);
            }
            anno.setComplexData(complexData);
            // The new annotation replaces the old one at the same position.
            _anno.setElementAt(anno, pos);
            _item.setAnnoList(_anno);
            if (_traceEnabled) {
                _logSupport
                    .fireCMBTrace(
                        6002,
                        "\nCMBDataManagement:updateAnnotation()... - "
                            + CMBResourceCenter
                                .getMessageString("MID_SUCCEEDED"));
            }
        } catch (Exception e) {
            messageString = CMBResourceCenter
                .getMessageString("MID_SERVER_ERROR");
            _errSupport.fireCMBException(messageString, e);
            if (_traceEnabled) {
                _logSupport
                    .fireCMBTrace(
                        6003,
                        "\nCMBDataManagement:updateAnnotation()... - "
                            + CMBResourceCenter
                                .getMessageString("MID_FAILED"));
            }
            throw new CMBException(messageString, 12, e);
        }
        _trace("updateAnnotation", false);
    }

    /**
     * Delete the annotation at a position.
     * 
     * @param pos
     *            the position
     * @exception ArrayIndexOutOfBoundsException
     *                If the position passed is out of range
     */
    public synchronized void deleteAnnotation(int pos)
        throws CMBItemNotSetException, CMBItemNotExistException,
        CMBNoConnectionException, ArrayIndexOutOfBoundsException, CMBException {
        _trace("deleteAnnotation", true);
        _validateItem();
        String messageString = null;

        try {
            if (!(_item._partsRetrieved)) {
                _retrieveAndSortParts();
            }
        } catch (CMBException e1) {
            _errSupport.fireCMBException(e1);
            throw e1;
        }

        Vector _anno = _item.getAnnoList();
        if (pos < 0 || _anno == null || pos >= _anno.size()) {
            ArrayIndexOutOfBoundsException obe = new ArrayIndexOutOfBoundsException(
                pos);
            _errSupport.fireCMBException(obe);
            throw obe;
        }

        try {
            CMBAnnotation annoRemoved = null;
            dkXDO annoXDO = null;
            annoRemoved = (CMBAnnotation) _anno.elementAt(pos);
            annoXDO = annoRemoved.getXDO();

            _item.getItemType();

            // Unlike deleteContent, every ICM item, whatever its item type, deletes annotations
            // through the item DDO's parts.
            if (_item.getServerType().equals("ICM")) {
                _deleteICMPart(annoXDO.getPidObject());
            } else {
                annoXDO.del();
            }
            // The local entry is removed only after the server call succeeded.
            _anno.removeElementAt(pos);
            _item.setAnnoList(_anno);
            if (_traceEnabled) {
                _logSupport
                    .fireCMBTrace(
                        6002,
                        "\nCMBDataManagement:deleteAnnotation()... - "
                            + CMBResourceCenter
                                .getMessageString("MID_SUCCEEDED"));
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            throw e;
        } catch (Exception e) {
            messageString = CMBResourceCenter
                .getMessageString("MID_SERVER_ERROR");
            _errSupport.fireCMBException(messageString, e);
            if (_traceEnabled) {
                _logSupport
                    .fireCMBTrace(
                        6003,
                        "\nCMBDataManagement:deleteAnnotation()... - "
                            + CMBResourceCenter
                                .getMessageString("MID_FAILED"));
            }
            throw new CMBException(messageString, 12, e);
        }
        _trace("deleteAnnotation", false);

    }

    /**
     * Get all NoteLogs of this item.
     * 
     * @return CMBObject[]
     */
    public synchronized CMBObject[] getNoteLogs() throws CMBItemNotSetException,
        CMBItemNotExistException, CMBNoConnectionException, CMBException {
        _trace("getNoteLogs", true);

        CMBObject[] ret = null;
        _validateItem();
        String messageString = null;

        try {
            if (!(_item._partsRetrieved)) {
                _retrieveAndSortParts();
            }

            Vector _noteLogs = _item.getNoteLogList();

            // A null list yields an empty array.
            if (_noteLogs == null) {
                ret = new CMBObject[0];
            } else {
                ret = new CMBObject[_noteLogs.size()];
                _noteLogs.copyInto(ret);
            }
            if (_traceEnabled) {
                _logSupport
                    .fireCMBTrace(
                        6002,
                        "\nCMBDataManagement:getNoteLogs()... - "
                            + CMBResourceCenter
                                .getMessageString("MID_SUCCEEDED"));
            }
        } catch (CMBException e1) {
            _errSupport.fireCMBException(e1);
            if (_traceEnabled) {
                _logSupport
                    .fireCMBTrace(
                        6003,
                        "\nCMBDataManagement:getNoteLogs()... - "
                            + CMBResourceCenter
                                .getMessageString("MID_FAILED"));
            }
            throw e1;
        } catch (Exception e) {
            messageString = CMBResourceCenter
                .getMessageString("MID_SERVER_ERROR");
            _errSupport.fireCMBException(messageString, e);
            if (_traceEnabled) {
                _logSupport
                    .fireCMBTrace(
                        6003,
                        "\nCMBDataManagement:getNoteLogs()... - "
                            + CMBResourceCenter
                                .getMessageString("MID_FAILED"));
            }
            throw new CMBException(messageString, 12, e);
        }
        _trace("getNoteLogs", false);
        return ret;
    }

    /**
     * Get the NoteLog at a position.
     * 
     * @param pos
     *            the position
     * @return CMBObject
     * @exception ArrayIndexOutOfBoundsException
     *                If the position passed is out of range
     */
    public synchronized CMBObject getNoteLog(int pos)
        throws CMBItemNotSetException, CMBItemNotExistException,
        CMBNoConnectionException, ArrayIndexOutOfBoundsException, CMBException {
        // Plain array indexing: an invalid pos throws ArrayIndexOutOfBoundsException without an
        // exception event, after all note logs have been copied.
        return getNoteLogs()[pos];
    }

    /**
     * Get the number of NoteLogs of this item.
     * 
     * @return int
     */
    public synchronized int getNoteLogCount() throws CMBItemNotSetException,
        CMBItemNotExistException, CMBNoConnectionException, CMBException {
        _trace("getNoteLogCount", true);
        int ret = 0;
        _validateItem();
        String messageString = null;

        try {
            if (!(_item._partsRetrieved))
                _retrieveAndSortParts();

            Vector _noteLogs = _item.getNoteLogList();
            // A null note-log list counts as 0.
            if (_noteLogs == null) {
                ret = 0;
            } else {
                ret = _noteLogs.size();
            }
            if (_traceEnabled) {
                _logSupport
                    .fireCMBTrace(
                        6002,
                        "\nCMBDataManagement:getNoteLogCount()... - "
                            + CMBResourceCenter
                                .getMessageString("MID_SUCCEEDED"));
            }
        } catch (CMBException e1) {
            _errSupport.fireCMBException(e1);
            if (_traceEnabled) {
                _logSupport
                    .fireCMBTrace(
                        6003,
                        "\nCMBDataManagement:getNoteLogCount()... - "
                            + CMBResourceCenter
                                .getMessageString("MID_FAILED"));
            }
            throw (e1);
        } catch (Exception e) {
            messageString = CMBResourceCenter
                .getMessageString("MID_SERVER_ERROR");
            _errSupport.fireCMBException(messageString, e);
            if (_traceEnabled) {
                _logSupport
                    .fireCMBTrace(
                        6003,
                        "\nCMBDataManagement:getNoteLogCount()... - "
                            + CMBResourceCenter
                                .getMessageString("MID_FAILED"));
            }
            throw new CMBException(messageString, 12, e);
        }
        _trace("getNoteLogCount", false);
        return ret;
    }

    /**
     * Update the NoteLog at a position.
     * 
     * @param pos
     *            the position
     * @param obj
     *            the new NoteLog
     */
    public synchronized void updateNoteLog(int pos, CMBObject obj)
        throws CMBItemNotSetException, CMBItemNotExistException,
        CMBNoConnectionException, CMBException {
        _trace("updateNoteLog", true);
        _validateItem();
        String messageString = null;

        try {
            if (!(_item._partsRetrieved)) {
                _retrieveAndSortParts();
            }
        } catch (CMBException e1) {
            _errSupport.fireCMBException(e1);
            throw e1;
        }
        Vector _nLogs = _item.getNoteLogList();
        if (pos < 0 || _nLogs == null || pos >= _nLogs.size()) {
            ArrayIndexOutOfBoundsException obe = new ArrayIndexOutOfBoundsException(
                pos);
            _errSupport.fireCMBException(obe);
            throw obe;
        }
        try {
            CMBObject updated = (CMBObject) _nLogs.elementAt(pos);
            dkXDO annoXDO = updated.getXDO();

            _item.getItemType();
            // ICM note logs go through _updateICMPart; others replace the XDO's content and update
            // it.
            if (_item.getServerType().equals("ICM")) {
                _updateICMPart(annoXDO.getPidObject(), obj, false);
            } else {
                annoXDO.setContent(obj.getData());
                annoXDO.update();
            }
            // obj takes over the stored XDO and the list entry, as in updateContent.
            obj.setXDO(annoXDO);
            _nLogs.setElementAt(obj, pos);
            _item.setNoteLogList(_nLogs);
            if (_traceEnabled) {
                _logSupport
                    .fireCMBTrace(
                        6002,
                        "\nCMBDataManagement:updateNoteLog()... - "
                            + CMBResourceCenter
                                .getMessageString("MID_SUCCEEDED"));
            }
        } catch (Exception e) {
            messageString = CMBResourceCenter
                .getMessageString("MID_SERVER_ERROR");
            _errSupport.fireCMBException(messageString, e);
            if (_traceEnabled) {
                _logSupport
                    .fireCMBTrace(
                        6003,
                        "\nCMBDataManagement:updateNoteLog()... - "
                            + CMBResourceCenter
                                .getMessageString("MID_FAILED"));
            }
            throw new CMBException(messageString, 12, e);
        }
        _trace("updateNoteLog", false);
    }

    /**
     * Delete the NoteLog at a position.
     * 
     * @param pos
     *            the position
     * @exception ArrayIndexOutOfBoundsException
     *                If the position passed is out of range
     */
    public synchronized void deleteNoteLog(int pos)
        throws CMBItemNotSetException, CMBItemNotExistException,
        CMBNoConnectionException, ArrayIndexOutOfBoundsException, CMBException {
        _trace("deleteNoteLog", true);
        _validateItem();
        String messageString = null;

        try {
            if (!_item._partsRetrieved) {
                _retrieveAndSortParts();
            }
        } catch (CMBException e1) {
            _errSupport.fireCMBException(e1);
            throw e1;
        }
        Vector _nLogs = _item.getNoteLogList();
        if (pos < 0 || _nLogs == null || pos >= _nLogs.size()) {
            ArrayIndexOutOfBoundsException obe = new ArrayIndexOutOfBoundsException(
                pos);
            _errSupport.fireCMBException(obe);
            throw obe;
        }

        try {
            CMBObject remove = null;
            dkXDO annoXDO = null;
            remove = (CMBObject) _nLogs.elementAt(pos);
            annoXDO = remove.getXDO();

            _item.getItemType();
            // ICM note logs are removed from the item DDO's parts; others delete their own XDO.
            if (_item.getServerType().equals("ICM")) {
                _deleteICMPart(annoXDO.getPidObject());
            } else {
                annoXDO.del();
            }
            _nLogs.removeElementAt(pos);
            _item.setNoteLogList(_nLogs);
            if (_traceEnabled) {
                _logSupport
                    .fireCMBTrace(
                        6002,
                        "\nCMBDataManagement:deleteNoteLog()... - "
                            + CMBResourceCenter
                                .getMessageString("MID_SUCCEEDED"));
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            throw e;
        } catch (Exception e) {
            messageString = CMBResourceCenter
                .getMessageString("MID_SERVER_ERROR");
            _errSupport.fireCMBException(messageString, e);
            if (_traceEnabled) {
                _logSupport
                    .fireCMBTrace(
                        6003,
                        "\nCMBDataManagement:deleteNoteLog()... - "
                            + CMBResourceCenter
                                .getMessageString("MID_FAILED"));
            }
            throw new CMBException(messageString, 12, e);
        }
        _trace("deleteNoteLog", false);
    }

    /**
     * Add a NoteLog to this item. For an item that already exists on the
     * server, the NoteLog is stored on the server too.
     * 
     * @param obj
     *            the NoteLog
     */
    public synchronized void addNoteLog(CMBObject obj)
        throws CMBItemNotSetException, CMBItemNotExistException,
        CMBNoConnectionException, CMBException {
        _trace("addNoteLog", true);
        _validateItem();
        String messageString = null;

        try {
            if (!_item._partsRetrieved) {
                _retrieveAndSortParts();
            }
        } catch (CMBException e1) {
            _errSupport.fireCMBException(e1);
            throw e1;
        }

        try {
            // Server storage happens only for items not in the new state, but the note log is
            // appended to the local list in both cases.
            if (_item.getItemState() != CMBItem.CMB_ITEM_STATE_NEW) {
                byte[] input = obj.getData();

                String type = _item.getServerType();
                _item.getItemType();

                if (type.equals("ICM")) {
                    // ICM stores the note log as an ICMNOTELOG part of the item DDO.
                    _addICMNoteLog(obj);
                } else {
                    Class[] paramTypes = { dkDatastore.class };

                    // As in addAnnotation, the blob class is chosen by server type name, so "DL"
                    // loads DKBlobDL.
                    Class resClazz = Class.forName("com.ibm.mm.sdk.common.DKBlob"
                            + type);
                    Constructor resConstructor = resClazz
                        .getConstructor(paramTypes);
                    Object[] resParams = { _getDatastore() };

                    dkXDO dkNoteLogXdo = (dkXDO) resConstructor
                        .newInstance(resParams);
                    if (input != null) {
                        dkNoteLogXdo.setContent(input);
                    }
                    dkNoteLogXdo.setMimeType(obj.getMimeType());
                    // Affiliated type 64 is the value _retrieveAndSortParts files into the
                    // note-log list.
                    dkNoteLogXdo.setAffiliatedType(64);
                    // DL, V4 and IP blobs also get content class 400; other types are not given
                    // one here.
                    if (type.equals("DL")) {
                        ((DKBlobDL) dkNoteLogXdo).setContentClass(400);
                    }
                    if (type.equals("V4")) {
                        ((DKBlobV4) dkNoteLogXdo).setContentClass(400);
                    }
                    if (type.equals("IP")) {
                        ((DKBlobIP) dkNoteLogXdo).setContentClass(400);
                    }
                    DKPid pid = dkNoteLogXdo.getPidObject();
                    // The pid takes the item's primary id, tying the note log to the item.
                    pid.setPrimaryId(((dkDataObject) _getItemDDO())
                        .getPidObject().getPrimaryId());
                    dkNoteLogXdo.setPidObject(pid);
                    dkNoteLogXdo.add();
                    obj.setXDO(dkNoteLogXdo);
                }
            }

            Vector _nLogs = _item.getNoteLogList();
            if (_nLogs == null) {
                _nLogs = new Vector(1);
            }
            _nLogs.addElement(obj);
            _item.setNoteLogList(_nLogs);
            if (_traceEnabled) {
                _logSupport
                    .fireCMBTrace(
                        6002,
                        "\nCMBDataManagement:addNoteLog()... - "
                            + CMBResourceCenter
                                .getMessageString("MID_SUCCEEDED"));
            }
        } catch (Exception e) {
            messageString = CMBResourceCenter
                .getMessageString("MID_SERVER_ERROR");
            _errSupport.fireCMBException(messageString, e);
            if (_traceEnabled) {
                _logSupport
                    .fireCMBTrace(
                        6003,
                        "\nCMBDataManagement:addNoteLog()... - "
                            + CMBResourceCenter
                                .getMessageString("MID_FAILED"));
            }
            throw new CMBException(messageString, 12, e);
        }
        _trace("addNoteLog", false);
    }

    /**
     * Get this item's Resources (OD only).
     * 
     * @return CMBResources
     */
    public synchronized CMBResources getResources()
        throws CMBItemNotSetException, CMBItemNotExistException,
        CMBMethodNotSupportedException, CMBNoConnectionException, CMBException {
        _trace("getResources", true);
        // _validateDSType fails unless the item's DDO lives on an "OD" datastore, and it runs
        // before any retrieval.
        _validateDSType("getResources");
        String messageString = null;

        try {
            if (!_item._partsRetrieved) {
                _retrieveAndSortParts();
            }
            if (_traceEnabled) {
                _logSupport
                    .fireCMBTrace(
                        6002,
                        "\nCMBDataManagement:getResources()... - "
                            + CMBResourceCenter
                                .getMessageString("MID_SUCCEEDED"));
            }
        } catch (CMBException e) {
            messageString = CMBResourceCenter
                .getMessageString("MID_SERVER_ERROR") + ":"
                + e.getMessage();
            _errSupport.fireCMBException(e);
            if (_traceEnabled) {
                _logSupport
                    .fireCMBTrace(
                        6003,
                        "\nCMBDataManagement:getResources()... - "
                            + CMBResourceCenter
                                .getMessageString("MID_FAILED"));
            }
            throw e;
        }
        // The resource group is the one _retrieveAndSortParts last set, which it does only for a
        // DKResource entry of protocol 12.
        CMBResources rscs = _item.getResourceGroup();
        _trace("getResources", false);
        return rscs;

    }

    /**
     * Get this item's FixedViewData (OD only).
     * 
     * @return CMBFixedViewData
     */
    public synchronized CMBFixedViewData getFixedViewData()
        throws CMBItemNotSetException, CMBItemNotExistException,
        CMBMethodNotSupportedException, CMBNoConnectionException, CMBException {
        _trace("getFixedViewData", true);
        _validateDSType("getFixedViewData");
        String messageString = null;

        try {
            if (!_item._partsRetrieved) {
                _retrieveAndSortParts();
            }
            if (_traceEnabled) {
                _logSupport
                    .fireCMBTrace(
                        6002,
                        "\nCMBDataManagement:getFixedViewData()... - "
                            + CMBResourceCenter
                                .getMessageString("MID_SUCCEEDED"));
            }
            // The fixed view data is the one _retrieveAndSortParts last set, which it does only
            // for a DKFixedView entry of protocol 12.
            CMBFixedViewData viewData = _item.getFixedViewData();
            _trace("getFixedViewData", false);
            return viewData;
        } catch (CMBException e) {
            messageString = CMBResourceCenter
                .getMessageString("MID_SERVER_ERROR") + ":"
                + e.getMessage();
            _errSupport.fireCMBException(e);
            if (_traceEnabled) {
                _logSupport
                    .fireCMBTrace(
                        6003,
                        "\nCMBDataManagement:getFixedViewData()... - "
                            + CMBResourceCenter
                                .getMessageString("MID_FAILED"));
            }
            throw e;
        }
    }

    /**
     * Get this item's View Data (OD only).
     * 
     * @return CMBViewData[]
     */
    public synchronized CMBViewData[] getViewData()
        throws CMBItemNotSetException, CMBItemNotExistException,
        CMBMethodNotSupportedException, CMBNoConnectionException, CMBException {
        _trace("getViewData", true);
        _validateDSType("getViewData");
        CMBViewData[] returnObjects = new CMBViewData[0];
        String messageString = null;
        Vector viewData = null;

        try {
            if (!_item._partsRetrieved) {
                _retrieveAndSortParts();
            }
            // The view-data list is rebuilt on every retrieval from the DKViews collection.
            viewData = _item.getViewDataList();
            synchronized (this) {
                returnObjects = new CMBViewData[viewData.size()];
                viewData.copyInto(returnObjects);
            }
            if (_traceEnabled) {
                _logSupport
                    .fireCMBTrace(
                        6002,
                        "\nCMBDataManagement:getViewData()... - "
                            + CMBResourceCenter
                                .getMessageString("MID_SUCCEEDED"));
            }
        } catch (CMBException e) {
            messageString = CMBResourceCenter
                .getMessageString("MID_SERVER_ERROR") + ":"
                + e.getMessage();
            _errSupport.fireCMBException(e);
            if (_traceEnabled) {
                _logSupport
                    .fireCMBTrace(
                        6003,
                        "\nCMBDataManagement:getViewData()... - "
                            + CMBResourceCenter
                                .getMessageString("MID_FAILED"));
            }
            throw e;
        }
        _trace("getViewData", false);
        return returnObjects;
    }

    /**
     * Get the view data at a position (OD only).
     * 
     * @param pos
     *            the index of the CMBViewData
     * @return CMBViewData
     * @exception ArrayIndexOutOfBoundsException
     *                If the position passed is out of range
     */
    public synchronized CMBViewData getViewData(int pos)
        throws CMBItemNotSetException, CMBMethodNotSupportedException,
        CMBNoConnectionException, ArrayIndexOutOfBoundsException, CMBException {
        _trace("getViewData(" + pos + ")", true);
        _validateDSType("getViewData");
        CMBViewData renditionObject = null;
        Vector viewDataList = null;
        String messageString = null;

        try {
            if (!_item._partsRetrieved) {
                _retrieveAndSortParts();
            }
            viewDataList = _item.getViewDataList();
            int numOfViewData = viewDataList.size();
            // Valid positions are 0 to size-1.
            if (pos < 0 || pos >= numOfViewData) {
                ArrayIndexOutOfBoundsException obe = new ArrayIndexOutOfBoundsException(
                    pos);
                _errSupport.fireCMBException(obe);
                throw obe;
            }
            renditionObject = (CMBViewData) viewDataList.elementAt(pos);
            if (_traceEnabled) {
                _logSupport.fireCMBTrace(6002,
                    "\nCMBDataManagement:getViewData(int)... - "
                        + CMBResourceCenter
                            .getMessageString("MID_SUCCEEDED"));
            }
        } catch (CMBException e) {
            messageString = CMBResourceCenter
                .getMessageString("MID_SERVER_ERROR") + ":"
                + e.getMessage();
            _errSupport.fireCMBException(e);
            if (_traceEnabled) {
                _logSupport
                    .fireCMBTrace(
                        6003,
                        "\nCMBDataManagement:getViewData(int)... - "
                            + CMBResourceCenter
                                .getMessageString("MID_FAILED"));
            }
            throw e;
        }
        _trace("getViewData(" + pos + ")", false);
        return renditionObject;
    }

    /**
     * Add a view data to this item (OD only).
     * 
     * @param viewDataToAdd
     *            the view data
     */
    public synchronized void addViewData(CMBViewData viewDataToAdd)
        throws CMBItemNotSetException, CMBItemNotExistException,
        CMBMethodNotSupportedException, CMBNoConnectionException, CMBException {
        _trace("addViewData", true);
        String messageString = null;
        _validateDSType("addViewData");
        // Retrieval runs outside the try, so its CMBException is thrown without the server-error
        // wrapping.
        if (!_item._partsRetrieved) {
            _retrieveAndSortParts();
        }
        try {
            Vector viewDataList = _item.getViewDataList();
            byte[] content = viewDataToAdd.getByteArrayData();
            DKViewDataDefOD viewDataDef = viewDataToAdd.getViewDataDef();
            // The new OD blob carries the content bytes and the view-data definition as its
            // DKViewDataDefOD extension, the extension _retrieveAndSortParts reads definitions
            // from.
            DKBlobOD odObj = new DKBlobOD(_getDatastore(), content);
            odObj.addExtension("DKViewDataDefOD", viewDataDef);
            // The pid ties the blob to the item: the item's server type and name, the blob's
            // object type, the item's primary id, and pid type 4.
            DKPidXDOOD viewDataPid = new DKPidXDOOD();
            viewDataPid.setDatastoreType(_item.getServerType());
            viewDataPid.setDatastoreName(_item.getServerName());
            viewDataPid.setObjectType(odObj.getObjectType());

            String primaryId = ((dkDataObject) _getItemDDO()).getPidObject()
                .getPrimaryId();
            viewDataPid.setPrimaryId(primaryId);
            viewDataPid.setType(4);
            odObj.setPidObject(viewDataPid);
            // Size is the byte count of the content, for example 1024 for 1 KB of view data.
            odObj.setSize(content.length);
            new DKViewDataOD();
            odObj.add();

            // The caller's CMBViewData is appended locally only after add() returned.
            viewDataList.addElement(viewDataToAdd);
            _item.setViewDataList(viewDataList);
            if (_traceEnabled) {
                _logSupport
                    .fireCMBTrace(
                        6002,
                        "\nCMBDataManagement:addViewData()... - "
                            + CMBResourceCenter
                                .getMessageString("MID_SUCCEEDED"));
            }
        } catch (Exception e) {
            messageString = CMBResourceCenter
                .getMessageString("MID_SERVER_ERROR");
            _errSupport.fireCMBException(messageString, e);
            if (_traceEnabled) {
                _logSupport
                    .fireCMBTrace(
                        6003,
                        "\nCMBDataManagement:addViewData()... - "
                            + CMBResourceCenter
                                .getMessageString("MID_FAILED"));
            }
            throw new CMBException(messageString, 12, e);
        }
        _trace("addViewData", false);
    }

    /**
     * Update the view data at a position (OD only).
     * 
     * @param pos
     *            index number of the view data
     * @param viewDataToUpdate
     *            the view data object to be updated
     * @exception ArrayIndexOutOfBoundsException
     *                If the position passed is out of range
     */
    public synchronized void updateViewData(int pos,
        CMBViewData viewDataToUpdate) throws CMBItemNotSetException,
        CMBItemNotExistException, CMBMethodNotSupportedException,
        CMBNoConnectionException, CMBException, ArrayIndexOutOfBoundsException {
        _trace("updateViewData", true);
        _validateDSType("updateViewData");
        if (!_item._partsRetrieved) {
            _retrieveAndSortParts();
        }
        String messageString = null;

        try {
            Vector viewDataList = _item.getViewDataList();
            byte[] content = viewDataToUpdate.getByteArrayData();
            viewDataToUpdate.getViewDataDef();
            // The XDO is the one stored on the view data; _retrieveAndSortParts sets it on each
            // entry it builds. Content and size are replaced and written back.
            DKBlobOD odObj = (DKBlobOD) viewDataToUpdate.getXDO();
            odObj.setContent(content);
            odObj.setSize(content.length);
            odObj.update();
            // An invalid pos surfaces here as ArrayIndexOutOfBoundsException, which the first
            // catch fires and rethrows unwrapped.
            viewDataList.setElementAt(viewDataToUpdate, pos);
            _item.setViewDataList(viewDataList);
            if (_traceEnabled) {
                _logSupport
                    .fireCMBTrace(
                        6002,
                        "\nCMBDataManagement:updateViewData()... - "
                            + CMBResourceCenter
                                .getMessageString("MID_SUCCEEDED"));
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            _errSupport.fireCMBException(e);
            if (_traceEnabled) {
                _logSupport
                    .fireCMBTrace(
                        6003,
                        "\nCMBDataManagement:updateViewData()... - "
                            + CMBResourceCenter
                                .getMessageString("MID_FAILED"));
            }
            throw e;
        } catch (Exception e) {
            messageString = CMBResourceCenter
                .getMessageString("MID_SERVER_ERROR");
            _errSupport.fireCMBException(messageString, e);
            if (_traceEnabled) {
                _logSupport
                    .fireCMBTrace(
                        6003,
                        "\nCMBDataManagement:updateViewData()... - "
                            + CMBResourceCenter
                                .getMessageString("MID_FAILED"));
            }
            throw new CMBException(messageString, 12, e);
        }
        _trace("updateViewData", false);
    }

    /**
     * Delete the view data at a position (OD only).
     * 
     * @param pos
     *            index number of the view data to be deleted
     * @exception ArrayIndexOutOfBoundsException
     *                If the position passed is out of range
     */
    public synchronized void deleteViewData(int pos)
        throws CMBItemNotSetException, CMBItemNotExistException,
        CMBMethodNotSupportedException, CMBNoConnectionException, CMBException,
        ArrayIndexOutOfBoundsException {
        _trace("deleteViewData(" + pos + ")", true);
        _validateDSType("deleteViewData");
        if (!_item._partsRetrieved) {
            _retrieveAndSortParts();
        }

        String messageString = null;
        CMBViewData viewData = null;

        try {
            Vector viewDataList = _item.getViewDataList();
            // getViewData(pos) does the range check and raises ArrayIndexOutOfBoundsException for
            // an invalid pos before anything is removed.
            viewData = getViewData(pos);
            DKViewDataDefOD viewDataDef = viewData.getViewDataDef();
            DKViewDataOD viewdataextern = new DKViewDataOD();
            // The view data is removed through a DKViewDataOD helper given its definition, then
            // dropped from the local list.
            viewdataextern.removeViewData(viewDataDef);
            viewDataList.removeElementAt(pos);
            _item.setViewDataList(viewDataList);
            if (_traceEnabled) {
                _logSupport
                    .fireCMBTrace(
                        6002,
                        "\nCMBDataManagement:deleteViewData()... - "
                            + CMBResourceCenter
                                .getMessageString("MID_SUCCEEDED"));
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            _errSupport.fireCMBException(e);
            if (_traceEnabled) {
                _logSupport
                    .fireCMBTrace(
                        6003,
                        "\nCMBDataManagement:deleteViewData()... - "
                            + CMBResourceCenter
                                .getMessageString("MID_FAILED"));
            }
            throw e;
        } catch (Exception e) {
            messageString = CMBResourceCenter
                .getMessageString("MID_SERVER_ERROR");
            _errSupport.fireCMBException(messageString, e);
            if (_traceEnabled) {
                _logSupport
                    .fireCMBTrace(
                        6003,
                        "\nCMBDataManagement:deleteViewData()... - "
                            + CMBResourceCenter
                                .getMessageString("MID_FAILED"));
            }
            throw new CMBException(messageString, 12, e);
        }
        _trace("deleteViewData(" + pos + ")", false);
    }

    /**
     * Get the privileges of the current user on this item.
     * 
     * @return a CMBPrivilege object
     */
    public synchronized CMBPrivilege getPrivilege()
        throws CMBItemNotSetException, CMBItemNotExistException,
        CMBNoConnectionException, CMBServerAccessErrorException, CMBException {
        _trace("getPrivilege", true);
        _validateItem();
        String messageString = null;
        // Items on an "IKF" server skip the datastore: a fixed privilege answers
        // checkAuthorization with 2 for indices 1, 2, 3 and 29 and with 1 for every other index.
        if (_item.getServerType().equals("IKF")) {
            return new CMBPrivilege(null) {
                public short checkAuthorization(int ind) throws Exception {
                    if (ind != 1 && ind != 2 && ind != 3 && ind != 29) {
                        return 1;
                    } else {
                        return 2;
                    }
                }
            };
        }

        try {
            DKCommonPrivilege commPriv = null;
            dkDatastoreExt dsExt = _getDatastoreExt();
            // Without a datastore extension an empty DKCommonPrivilege is wrapped and returned.
            if (dsExt != null) {
                // The item-specific privilege is tried first; the item is retrieved beforehand
                // when isRetrieved is false.
                if (_item != null && _getItemDDO() != null
                    && dsExt.isSupported("getCommonItemPrivilege")) {
                    if (!_item.isRetrieved()) {
                        // Item has not been retrieved yet. Do it now.
                        retrieveItem();
                    }
                    commPriv = dsExt.getCommonItemPrivilege(_getItemDDO());
                }
                // Falls back to the datastore-wide privilege, then to an empty one, so a
                // CMBPrivilege is returned whenever no exception occurs.
                if (commPriv == null && dsExt.isSupported("getCommonPrivilege")) {
                    commPriv = dsExt.getCommonPrivilege();
                }
                if (commPriv == null)
                    commPriv = new DKCommonPrivilege();
                CMBPrivilege retPriv = new CMBPrivilege(commPriv);
                if (_traceEnabled) {
                    _logSupport
                        .fireCMBTrace(
                            6002,
                            "\nCMBDataManagement:getPrivilege()... - "
                                + CMBResourceCenter
                                    .getMessageString("MID_SUCCEEDED"));
                }
                _trace("getPrivilege", false);
                return retPriv;
            }
            DKCommonPrivilege commPriv2 = new DKCommonPrivilege();
            CMBPrivilege retPriv2 = new CMBPrivilege(commPriv2);
            _trace("getPrivilege", false);
            return retPriv2;
        } catch (DKDatastoreAccessError e) {
            // 6238 maps to CMBItemNotExistException and other access errors to
            // CMBServerAccessErrorException; both carry the SDK error as error data and are fired
            // before being thrown.
            if (e.errorCode() == 6238) {
                CMBException ce = new CMBItemNotExistException(
                    e.getMessage());
                ce.setErrorData(e);
                _errSupport.fireCMBException(ce);
                if (_traceEnabled) {
                    _logSupport.fireCMBTrace(ce);
                    _logSupport
                        .fireCMBTrace(
                            6003,
                            "\nCMBDataManagement:getPrivilege()... - "
                                + CMBResourceCenter
                                    .getMessageString("MID_FAILED"));
                }
                throw ce;
            }
            CMBException ce = new CMBServerAccessErrorException(
                e.getMessage());
            ce.setErrorData(e);
            _errSupport.fireCMBException(ce);
            if (_traceEnabled) {
                _logSupport.fireCMBTrace(e);
                _logSupport
                    .fireCMBTrace(
                        6003,
                        "\nCMBDataManagement:getPrivilege()... - "
                            + CMBResourceCenter
                                .getMessageString("MID_FAILED"));
            }
            throw ce;
        } catch (Exception e) {
            messageString = CMBResourceCenter
                .getMessageString("MID_SERVER_ERROR");
            _errSupport.fireCMBException(messageString, e);
            if (_traceEnabled) {
                _logSupport
                    .fireCMBTrace(
                        6003,
                        "\nCMBDataManagement:getPrivilege()... - "
                            + CMBResourceCenter
                                .getMessageString("MID_FAILED"));
            }
            throw new CMBException(messageString, 12, e);
        }
    }

    /**
     * Get all versions of this item. Only ICM supports this method.
     * 
     * @return the versions, or null if the query failed
     */
    public CMBItem[] getAllVersions() throws CMBConnectFailedException,
        CMBItemNotSetException, CMBItemNotExistException,
        CMBMethodNotSupportedException, CMBNoConnectionException, CMBException {

        String messageString = null;
        // check parameter
        _validateItem();

        // Only ICM datastores are accepted; others get CMBMethodNotSupportedException naming the
        // connection's type.
        if (!_getDatastoreType().equals("ICM")) {
            messageString = CMBResourceCenter
                .getMessageString("MID_METHOD_NOT_SUPPORTED")
                + "- getAllVersions";
            _errSupport.fireCMBException(messageString);
            if (_traceEnabled) {
                _logSupport
                    .fireCMBTrace(
                        6003,
                        "\nCMBDataManagement:getAllVersions()... - "
                            + messageString);
            }
            throw new CMBMethodNotSupportedException(messageString, _connBean
                .getDsType(), "getAllVersions");
        }

        CMBItem[] cmbItems = null;
        CMBEntity entity = null;

        try {
            entity = this._connBean.getSchemaManagement().getEntity(
                _item.getEntityName());
        } catch (CMBException e) {
            throw e;
        }

        // Versions are queried only for root entities; a child entity raises a plain CMBException.
        if (entity.isRoot() == false) {
            messageString = CMBResourceCenter
                .getMessageString("MID_DATA_ENTITY_NOT_ROOT",
                    new String[] { _item.getEntityName(),
                        "CMBDataManagement:getAllVersions()" });
            _errSupport.fireCMBException(messageString);
            if (_traceEnabled) {
                _logSupport
                    .fireCMBTrace(
                        6003,
                        "\nCMBDataManagement:getAllVersions()... - "
                            + messageString);
            }
            throw new CMBException(messageString);
        }

        try {
            String operator = "=";
            String entityAttribute = "ITEMID";
            // The query matches the item id taken from the pid: entity "Doc" and item id "A1" give
            // /Doc[@ITEMID="A1"].
            DKPid objPid = PBaseUtil.makeDKPid(_item.getPidString());
            String itemid = objPid.getIdString(0);
            String entityName = _item.getEntityName();
            // With display names on, the entity name is converted to its non-display form for the
            // query.
            if (_connBean.isDisplayNamesEnabled()) {
                entityName = PBaseUtil._getEntityNonDisplayName(entityName,
                    _connBean);
            }
            String entityAttrValue = itemid;
            String query = "/" + entityName + "[@" + entityAttribute + operator
                + "\"" + entityAttrValue + "\"]";
            CMBQueryService qService = new CMBQueryService();
            qService.setConnection(_connBean);
            // The search runs synchronously with query type 7, and its results are wrapped as
            // CMBItems on this connection.
            qService.setAsynchSearch(false);
            qService.setQueryString(query, (short) 7);
            qService.runQuery();
            CMBSearchResults newResults = new CMBSearchResults();
            newResults.setConnection(_connBean);
            newResults.newResults(qService.getResults());
            cmbItems = newResults.getItems();
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            // Checked failures are fired and traced but not thrown; runtime exceptions still
            // propagate.
            messageString = e.getMessage();
            _errSupport.fireCMBException(messageString, e);
            if (_traceEnabled) {
                _logSupport
                    .fireCMBTrace(
                        6003,
                        "\nCMBDataManagement:getAllVersions()... - "
                            + messageString);
            }
        }
        return cmbItems;
    }

    /**
     * Check in the current item.
     */
    public synchronized void checkIn() throws CMBItemNotSetException,
        CMBItemNotExistException, CMBMethodNotSupportedException,
        CMBNoConnectionException, CMBException {
        _trace("checkIn", true);
        _validateItem();
        String messageString = null;

        try {
            dkDatastoreExt dsExt = _getDatastoreExt();
            // Without an extension, or one that does not report checkIn,
            // CMBMethodNotSupportedException is thrown.
            if (dsExt == null || (!dsExt.isSupported("checkIn"))) {
                messageString = CMBResourceCenter
                    .getMessageString("MID_METHOD_NOT_SUPPORTED");
                _errSupport.fireCMBException(messageString);
                if (_traceEnabled) {
                    _logSupport
                        .fireCMBTrace(
                            6003,
                            "\nCMBDataManagement:checkIn()... - "
                                + messageString);
                }
                throw new CMBMethodNotSupportedException(
                    messageString, _item.getServerType(), "checkIn");
            }

            // The extension acts on the item DDO, built from the pid string when the item had
            // none.
            dsExt.checkIn(_getItemDDO());
            if (_traceEnabled) {
                _logSupport
                    .fireCMBTrace(
                        6002,
                        "\nCMBDataManagement:checkIn()... - "
                            + CMBResourceCenter
                                .getMessageString("MID_SUCCEEDED"));
            }

        } catch (CMBException e) {
            // CMBExceptions, including the not-supported one above, pass through; a DKException
            // with code 6238 becomes CMBItemNotExistException.
            throw e;
        } catch (DKException e) {
            if (e.errorCode() == 6238) {
                throw new CMBItemNotExistException(e.getMessage());
            }
            messageString = CMBResourceCenter
                .getMessageString("MID_SERVER_ERROR");
            _errSupport.fireCMBException(messageString, e);
            if (_traceEnabled) {
                _logSupport
                    .fireCMBTrace(
                        6003,
                        "\nCMBDataManagement:checkIn()... - "
                            + CMBResourceCenter
                                .getMessageString("MID_FAILED"));
            }
            throw new CMBException(messageString, 12, e);

        } catch (Exception e) {
            messageString = CMBResourceCenter
                .getMessageString("MID_SERVER_ERROR");
            _errSupport.fireCMBException(messageString, e);
            if (_traceEnabled) {
                _logSupport
                    .fireCMBTrace(
                        6003,
                        "\nCMBDataManagement:checkIn()... - "
                            + CMBResourceCenter
                                .getMessageString("MID_FAILED"));
            }
            throw new CMBException(messageString, 12, e);
        }
        _trace("checkIn", false);
    }

    /**
     * Check out the current item.
     */
    public synchronized void checkOut() throws CMBItemNotSetException,
        CMBItemNotExistException, CMBMethodNotSupportedException,
        CMBNoConnectionException, CMBException {
        _trace("checkOut", true);
        _validateItem();
        String messageString = null;

        try {
            dkDatastoreExt dsExt = _getDatastoreExt();
            // Same support check as checkIn, under the extension's checkOut function.
            if (dsExt == null || (!dsExt.isSupported("checkOut"))) {
                messageString = CMBResourceCenter
                    .getMessageString("MID_METHOD_NOT_SUPPORTED");
                _errSupport.fireCMBException(messageString);
                if (_traceEnabled) {
                    _logSupport
                        .fireCMBTrace(
                            6003,
                            "\nCMBDataManagement:checkOut()... - "
                                + messageString);
                }
                throw new CMBMethodNotSupportedException(messageString,
                    _item.getServerType(), "checkOut");
            }

            dsExt.checkOut(_getItemDDO());

            if (_traceEnabled) {
                _logSupport
                    .fireCMBTrace(
                        6002,
                        "\nCMBDataManagement:checkOut()... - "
                            + CMBResourceCenter
                                .getMessageString("MID_SUCCEEDED"));
            }
        } catch (CMBException e) {
            throw e;
        } catch (DKException e) {
            if (e.errorCode() == 6238) {
                throw new CMBItemNotExistException(e.getMessage());
            }
            messageString = CMBResourceCenter
                .getMessageString("MID_SERVER_ERROR");
            _errSupport.fireCMBException(messageString, e);
            if (_traceEnabled) {
                _logSupport
                    .fireCMBTrace(
                        6003,
                        "\nCMBDataManagement:checkOut()... - "
                            + CMBResourceCenter
                                .getMessageString("MID_FAILED"));
            }
            throw new CMBException(messageString, 12, e);

        } catch (Exception e) {
            messageString = CMBResourceCenter
                .getMessageString("MID_SERVER_ERROR");
            _errSupport.fireCMBException(messageString, e);
            if (_traceEnabled) {
                _logSupport
                    .fireCMBTrace(
                        6003,
                        "\nCMBDataManagement:checkOut()... - "
                            + CMBResourceCenter
                                .getMessageString("MID_FAILED"));
            }
            throw new CMBException(messageString, 12, e);
        }
        _trace("checkOut", false);
    }

    /**
     * Check whether the current item is checked out.
     * 
     * @return boolean
     */
    public synchronized boolean isCheckedOut() throws CMBItemNotSetException,
        CMBItemNotExistException, CMBMethodNotSupportedException,
        CMBNoConnectionException, CMBException {
        _trace("isCheckedOut", true);
        _validateItem();
        String messageString = null;
        boolean retValue = false;

        try {
            dkDatastoreExt dsExt = _getDatastoreExt();
            if (dsExt == null || (!dsExt.isSupported("isCheckedOut"))) {
                messageString = CMBResourceCenter
                    .getMessageString("MID_METHOD_NOT_SUPPORTED");
                _errSupport.fireCMBException(messageString);
                if (_traceEnabled) {
                    _logSupport
                        .fireCMBTrace(
                            6003,
                            "\nCMBDataManagement:isCheckedOut()... - "
                                + messageString);
                }
                throw new CMBMethodNotSupportedException(messageString,
                    _item.getServerType(), "isCheckedOut");

            }

            // The extension's answer is returned as is.
            retValue = dsExt.isCheckedOut(_getItemDDO());

            if (_traceEnabled) {
                _logSupport
                    .fireCMBTrace(
                        6002,
                        "\nCMBDataManagement:isCheckedOut()... - "
                            + CMBResourceCenter
                                .getMessageString("MID_SUCCEEDED"));
            }
        } catch (CMBException e) {
            throw e;
        } catch (DKException e) {
            if (e.errorCode() == 6238) {
                throw new CMBItemNotExistException(e.getMessage());
            }
            messageString = CMBResourceCenter
                .getMessageString("MID_SERVER_ERROR");
            _errSupport.fireCMBException(messageString, e);
            if (_traceEnabled) {
                _logSupport
                    .fireCMBTrace(
                        6003,
                        "\nCMBDataManagement:isCheckedOut()... - "
                            + CMBResourceCenter
                                .getMessageString("MID_FAILED"));
            }
            throw new CMBException(messageString, 12, e);

        } catch (Exception e) {
            messageString = CMBResourceCenter
                .getMessageString("MID_SERVER_ERROR");
            _errSupport.fireCMBException(messageString, e);
            if (_traceEnabled) {
                _logSupport
                    .fireCMBTrace(
                        6003,
                        "\nCMBDataManagement:isCheckedOut()... - "
                            + CMBResourceCenter
                                .getMessageString("MID_FAILED"));
            }
            throw new CMBException(messageString, 12, e);

        }
        _trace("isCheckedOut", false);
        return retValue;
    }

    /**
     * Unlock the checked out item.
     */
    public synchronized void unlock() throws CMBItemNotSetException,
        CMBItemNotExistException, CMBMethodNotSupportedException,
        CMBNoConnectionException, CMBException {
        _trace("unlock", true);
        _validateItem();
        String messageString = null;

        try {
            dkDatastoreExt dsExt = _getDatastoreExt();
            // Support is checked under unlockCheckedOut, the name _funcTable maps unlock to.
            if (dsExt == null || (!dsExt.isSupported("unlockCheckedOut"))) {
                messageString = CMBResourceCenter
                    .getMessageString("MID_METHOD_NOT_SUPPORTED");
                _errSupport.fireCMBException(messageString);
                if (_traceEnabled) {
                    _logSupport
                        .fireCMBTrace(
                            6003,
                            "\nCMBDataManagement:unlock()... - "
                                + messageString);
                }
                throw new CMBMethodNotSupportedException(messageString,
                    _item.getServerType(), "unlock");
            }

            dsExt.unlockCheckedOut(_getItemDDO());

            if (_traceEnabled) {
                _logSupport
                    .fireCMBTrace(
                        6002,
                        "\nCMBDataManagement:unlock()... - "
                            + CMBResourceCenter
                                .getMessageString("MID_SUCCEEDED"));
            }
        } catch (CMBException e) {
            throw e;
        } catch (DKException e) {
            if (e.errorCode() == 6238) {
                throw new CMBItemNotExistException(e.getMessage());
            }
            messageString = CMBResourceCenter
                .getMessageString("MID_SERVER_ERROR");
            _errSupport.fireCMBException(messageString, e);
            if (_traceEnabled) {
                _logSupport
                    .fireCMBTrace(
                        6003,
                        "\nCMBDataManagement:unlock()... - "
                            + CMBResourceCenter
                                .getMessageString("MID_FAILED"));
            }
            throw new CMBException(messageString, 12, e);

        } catch (Exception e) {
            messageString = CMBResourceCenter
                .getMessageString("MID_SERVER_ERROR");
            _errSupport.fireCMBException(messageString, e);
            if (_traceEnabled) {
                _logSupport
                    .fireCMBTrace(
                        6003,
                        "\nCMBDataManagement:unlock()... - "
                            + CMBResourceCenter
                                .getMessageString("MID_FAILED"));
            }
            throw new CMBException(messageString, 12, e);
        }
        _trace("unlock", false);
    }

    /**
     * Get the user id that has the current item checked out.
     * 
     * @return java.lang.String
     */
    public synchronized String getLockedBy() throws CMBItemNotSetException,
        CMBItemNotExistException, CMBMethodNotSupportedException,
        CMBNoConnectionException, CMBException {
        _trace("getLockedBy", true);
        _validateItem();
        String lockedBy = null;
        String messageString = null;

        try {
            dkDatastoreExt dsExt = _getDatastoreExt();
            // Checked under checkedOutUserid; here the not-supported exception object itself is
            // fired along with the message.
            if (dsExt == null || (!dsExt.isSupported("checkedOutUserid"))) {
                messageString = CMBResourceCenter
                    .getMessageString("MID_METHOD_NOT_SUPPORTED");
                CMBMethodNotSupportedException ce = new CMBMethodNotSupportedException(
                    messageString, _item.getServerType(), "getLockedBy");
                _errSupport.fireCMBException(
                    messageString, ce);
                if (_traceEnabled) {
                    _logSupport
                        .fireCMBTrace(
                            6003,
                            "\nCMBDataManagement:getLockedBy()... - "
                                + messageString);
                }
                throw ce;
            }

            lockedBy = dsExt.checkedOutUserid(_getItemDDO());

            if (_traceEnabled) {
                _logSupport
                    .fireCMBTrace(
                        6002,
                        "\nCMBDataManagement:getLockedBy()... - "
                            + CMBResourceCenter
                                .getMessageString("MID_SUCCEEDED"));
            }
        } catch (CMBException e) {
            throw e;
        } catch (DKDatastoreAccessError e) {
            if (e.errorCode() == 6238) {
                throw new CMBItemNotExistException(e.getMessage());
            }
            messageString = CMBResourceCenter
                .getMessageString("MID_SERVER_ERROR");
            _errSupport.fireCMBException(messageString, e);
            if (_traceEnabled) {
                _logSupport
                    .fireCMBTrace(
                        6003,
                        "\nCMBDataManagement:getLockedBy()... - "
                            + CMBResourceCenter
                                .getMessageString("MID_FAILED"));
            }
            throw new CMBException(messageString, 12, e);

        } catch (Exception e) {
            messageString = CMBResourceCenter
                .getMessageString("MID_SERVER_ERROR");
            _errSupport.fireCMBException(messageString, e);
            if (_traceEnabled) {
                _logSupport
                    .fireCMBTrace(
                        6003,
                        "\nCMBDataManagement:getLockedBy()... - "
                            + CMBResourceCenter
                                .getMessageString("MID_FAILED"));
            }
            throw new CMBException(messageString, 12, e);

        }
        _trace("getLockedBy", false);
        return lockedBy;
    }

    /**
     * Get the unmapped item behind a mapped item, or the item itself when it
     * is not mapped.
     * 
     * @return the unmapped item, or origItem when it is not mapped
     */
    public synchronized CMBItem getUnMappedItem(CMBItem origItem)
        throws CMBNoConnectionException, CMBException {
        _trace("getUnMappedItem", true);
        // Needs only a live connection, not a current item; origItem is the item worked on.
        if (_connBean == null || !_connBean.isConnected()) {
            String messageString = PBaseUtil.getNoConnectionMsgString(_connBean);
            CMBNoConnectionException ce = new CMBNoConnectionException(
                messageString);
            _errSupport.fireCMBException(ce);
            throw ce;
        }

        // An unmapped item cached on origItem by an earlier call is returned at once.
        CMBItem unmappedItem = origItem.getUnMapped();
        if (unmappedItem != null)
            return unmappedItem;

        DKDDO origItemDdo = origItem.getDDO();
        String messageString = null;
        DKPid pid = null;

        // Without a DDO, one is built from origItem's pid string; a DKUsageError from createDDO
        // falls back to a bare DKDDO.
        if (origItemDdo != null) {
            pid = ((dkDataObject) origItemDdo).getPidObject();
        } else {
            try {
                pid = PBaseUtil.makeDKPid(origItem.getPidString());

                try {
                    origItemDdo = _getDatastore().createDDO(
                        pid.getObjectType(), origItem.getItemType());
                } catch (DKUsageError e) {
                    origItemDdo = new DKDDO();
                }

                ((dkDataObject) origItemDdo).setPidObject(pid);

                dkDatastore dsTmp = _connBean.getDatastore(pid
                    .getDatastoreName(), pid.getDatastoreType());

                // When the connection knows the pid's datastore, the DDO is attached to it and set
                // on origItem as needing retrieval; otherwise it is retrieved through the
                // connection's datastore.
                if (dsTmp != null) {
                    origItemDdo.setDatastore(dsTmp);
                    origItem.setDDO(origItemDdo,
                        CMBItem.CMB_ITEM_STATE_NEED_RETRIEVE);
                } else {
                    _connBean.getDatastore().retrieveObject(origItemDdo);
                }
            } catch (Exception baseException) {
                messageString = CMBResourceCenter
                    .getMessageString("MID_SERVER_ERROR");
                _errSupport.fireCMBException(messageString, baseException);
                if (_traceEnabled) {
                    _logSupport
                        .fireCMBTrace(
                            6003,
                            "\nCMBDataManagement:getUnMappedItem()... - "
                                + CMBResourceCenter
                                    .getMessageString("MID_FAILED"));
                }
                throw new CMBException(messageString, 12, baseException);
            }
        }

        if (!PBaseUtil._isMapped(origItemDdo)) {
            // item is not mapped, return itself
            return origItem;
        }

        // item is mapped: retrieve the item of its native entity
        String baseEntityName = PBaseUtil._getNativeEntity(pid
            .getObjectType());
        DKDDO realDDO;
        try {
            dkDatastore realdb = null;
            // The real pid copies the mapped pid with only the object type switched to the native
            // entity.
            DKPid realPid = PBaseUtil.makeDKPid(pid);
            realPid.setObjectType(baseEntityName);
            realdb = origItemDdo.getDatastore();
            // The datastore comes from the DDO, else from the connection by the pid's datastore
            // name and type.
            if (realdb == null) {
                realdb = _connBean.getDatastore(pid.getDatastoreName(), pid
                    .getDatastoreType());
            }
            realDDO = realdb.createDDO(baseEntityName, origItem
                .getItemType());
            ((dkDataObject) realDDO).setPidObject(realPid);
            realDDO.retrieve();
        } catch (Exception mappingException) {
            messageString = CMBResourceCenter
                .getMessageString("MID_SERVER_ERROR");
            _errSupport.fireCMBException(messageString, mappingException);
            if (_traceEnabled) {
                _logSupport
                    .fireCMBTrace(
                        6003,
                        "\nCMBDataManagement:getUnMappedItem()... - "
                            + CMBResourceCenter
                                .getMessageString("MID_FAILED"));
            }
            throw new CMBException(messageString, 12, mappingException);
        }
        // The unmapped item takes origItem's name and is cached on origItem, so a second call for
        // the same item skips the server.
        unmappedItem = new CMBItem(realDDO, _connBean, "");
        unmappedItem.setName(origItem.getName());
        origItem.setUnMapped(unmappedItem);
        _trace("getUnMappedItem", false);
        return unmappedItem;
    }

    /**
     * Check whether a function is supported by the current item's server.
     * 
     * @param funcName
     *            String function name to be checked
     * @return boolean
     */
    public synchronized boolean isSupported(String funcName)
        throws CMBNoConnectionException, CMBException {
        if (_connBean == null || !_connBean.isConnected()) {
            String messageString = PBaseUtil.getNoConnectionMsgString(_connBean);
            CMBNoConnectionException ce = new CMBNoConnectionException(
                messageString);
            _errSupport.fireCMBException(ce);
            throw ce;
        }
        // Uses the current item's server name and type, so an item must be set.
        return isSupported(funcName, _item.getServerName(), _item
            .getServerType());
    }

    /**
     * Check whether a function is supported by the given server.
     */
    public synchronized boolean isSupported(String funcName, String serverName,
        String serverType) throws CMBNoConnectionException, CMBException {

        // IKF servers report every function as unsupported.
        if (serverType.equals("IKF"))
            return false;

        try {
            // Names in _funcTable are answered by the datastore extension under the mapped name,
            // so "reindexItem" asks isSupported("moveObject"); no extension means false.
            String supportKey = (String) _funcTable.get(funcName);
            if (supportKey != null) {
                dkDatastoreExt dsExt = _getDatastoreExt();
                if (dsExt != null) {
                    return dsExt.isSupported(supportKey);
                }
                return false;
            }
            // view data and resources are OD only
            if (funcName.equals("getFixedViewData")
                || funcName.equals("getViewData")
                || funcName.equals("updateViewData")
                || funcName.equals("deleteViewData")
                || funcName.equals("addViewData")
                || funcName.equals("getResources")) {
                if (serverType.equals("OD"))
                    return true;
                else
                    return false;
            }
            // Any other name, such as "addContent", counts as supported.
            return true;
        } catch (Exception e) {
            if (_traceEnabled) {
                _logSupport
                    .fireCMBTrace(
                        6003,
                        "\nCMBDataManagement:isSupported()... - "
                            + CMBResourceCenter
                                .getMessageString("MID_FAILED"));
            }
            throw new CMBException(e.getMessage());
        }
    }

    /**
     * Get the trace event.
     * 
     * @return the trace event
     */
    public CMBTraceEvent getTraceEvent() {
        return _logSupport.getEvent();
    }

    /**
     * Get the exception event.
     * 
     * @return the exception event
     */
    public CMBExceptionEvent getExceptionEvent() {
        return _errSupport.getEvent();
    }

    /**
     * Get the data reply event.
     * 
     * @return the data reply event
     */
    public CMBDataReplyEvent getDataReplyEvent() {
        return this._dataReplyEvent;
    }

    /**
     * Get the data exit event.
     * 
     * @return the data exit event
     */
    public CMBDataExitEvent getDataExitEvent() {
        return this._dataExitEvent;
    }

    /**
     * Returns an array of items that are in bound linked to this one.
     * 
     * @param linkType
     *            The type of links to return
     * @return an array of CMBItem objects that have links to this one.
     * @throws CMBException
     */
    public CMBItem[] getInboundLinks(String linkType) throws CMBException {
        // Links work only on ICM datastores; other types get a CMBException with the
        // invalid-server-type message.
        if (!_getDatastoreType().equals("ICM")) {
            throw new CMBException(CMBResourceCenter
                .getMessageString("MID_INVALID_SERVER_TYPE"));
        }
        // The LINK data read below is what the last retrieval put on the DDO;
        // _retrieveAndSortParts adds the link option bits only when the link flags are on.
        if (!(_item._partsRetrieved)) {
            _retrieveAndSortParts();
        }
        Vector newLinks = new Vector();
        try {
            DKDDOBase ddo = _getItemDDO();
            // Links of one type sit in a LINK-namespace data item named by linkType; id 0 means
            // the item has none of that type, giving an empty array.
            short propertyKey = ddo.dataId("LINK", linkType);
            if (propertyKey == 0) {
                return new CMBItem[0];
            } else {
                DKSequentialCollection linkCollection = (DKLinkCollection) ddo
                    .getData(propertyKey);
                if (linkCollection.cardinality() > 0) {
                    DKSequentialIterator iter = (DKSequentialIterator) linkCollection
                        .createIterator();
                    int tmpCount = 0;
                    while (iter.more()) {
                        DKLink link = (DKLink) iter.next();
                        // Inbound means the link's target is this item's DDO; its source is
                        // retrieved and wrapped as a new CMBItem marked for retrieval.
                        if (((DKDDO) link.getTarget()).equals(ddo)) {
                            // This is an inbound link to this doc - keep track
                            // of it
                            DKDDO tmpDDO = (DKDDO) link.getSource();
                            tmpDDO.retrieve();
                            CMBItem linkItem = new CMBItem();
                            linkItem.setConnection(this.getConnection());
                            linkItem.setDDO(tmpDDO, CMBItem.CMB_ITEM_STATE_NEED_RETRIEVE);
                            newLinks.add(linkItem);
                        }
                        tmpCount++;
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, including a failed retrieval of a linked item, becomes a code-12
            // CMBException.
            throw new CMBException(CMBResourceCenter
                .getMessageString("MID_SERVER_ERROR"), 12, e);
        }
        CMBItem[] tmpList = new CMBItem[newLinks.size()];
        newLinks.toArray(tmpList);
        return tmpList;
    }

    /**
     * Returns an array of items this one links to.
     * 
     * @param linkType
     *            The type of links to return
     * @return an array of CMBItem objects this one links to.
     * @throws CMBException
     */
    public CMBItem[] getLinks(String linkType) throws CMBException {
        if (!_getDatastoreType().equals("ICM")) {
            throw new CMBException(CMBResourceCenter
                .getMessageString("MID_INVALID_SERVER_TYPE"));
        }
        if (!(_item._partsRetrieved)) {
            _retrieveAndSortParts();
        }
        Vector newLinks = new Vector();
        try {
            DKDDOBase ddo = _getItemDDO();
            short propertyKey = ddo.dataId("LINK", linkType);
            if (propertyKey == 0) {
                return new CMBItem[0];
            } else {
                DKSequentialCollection linkCollection = (DKLinkCollection) ddo
                    .getData(propertyKey);
                if (linkCollection.cardinality() > 0) {
                    DKSequentialIterator iter = (DKSequentialIterator) linkCollection
                        .createIterator();
                    int tmpCount = 0;
                    while (iter.more()) {
                        DKLink link = (DKLink) iter.next();
                        // Outbound means the link's source is this item's DDO; its target is
                        // retrieved and wrapped.
                        if (((DKDDO) link.getSource()).equals(ddo)) {
                            // This is a link to another doc - keep track of
                            // it
                            DKDDO tmpDDO = (DKDDO) link.getTarget();
                            tmpDDO.retrieve();
                            CMBItem linkItem = new CMBItem();
                            linkItem.setConnection(this.getConnection());
                            linkItem.setDDO(tmpDDO, CMBItem.CMB_ITEM_STATE_NEED_RETRIEVE);
                            newLinks.add(linkItem);
                        }
                        tmpCount++;
                    }
                }
            }
        } catch (Exception e) {
            throw new CMBException(CMBResourceCenter
                .getMessageString("MID_SERVER_ERROR"), 12, e);
        }
        CMBItem[] tmpList = new CMBItem[newLinks.size()];
        newLinks.toArray(tmpList);
        return tmpList;
    }

    /**
     * Adds a link of linkType from the current item to item and writes the current item's DDO.
     */
    public void addLink(CMBItem item, String linkType) throws CMBException {
        _connBean.getDsType();
        if (!_getDatastoreType().equals("ICM")) {
            throw new CMBException(CMBResourceCenter
                .getMessageString("MID_INVALID_SERVER_TYPE"));
        }
        if (!(_item._partsRetrieved)) {
            _retrieveAndSortParts();
        }
        if ((item.isRetrieved() == false)) {
            // the target item has to be retrieved first
            CMBItem tmpItem = _item;
            // The target is retrieved by making it the current item for one call; the finally
            // block restores the original even when retrieval fails.
            this.setDataObject(item);
            try {
                _retrieveAndSortParts();
            } finally {
                this.setDataObject(tmpItem);
            }
        }
        try {
            DKDDO ddo = _getItemDDO();
            DKDDO targetDDO = item.getDDO();
            // The link runs from the current item's DDO as source to the target's DDO.
            DKLink link = new DKLink(linkType, ddo, targetDDO);
            // Creates the LINK collection for this type when missing, then appends the link.
            _addLinkToDDO(ddo, link);
            // Only the current item's DDO is written; the target is not updated.
            ddo.update();
        } catch (Exception e) {
            throw new CMBException(CMBResourceCenter
                .getMessageString("MID_SERVER_ERROR"), 12, e);
        }
    }

    /**
     * Removes the links of linkType on the current item whose retrieved target equals item.
     */
    public void removeLink(CMBItem item, String linkType) throws CMBException {
        if (!_getDatastoreType().equals("ICM")) {
            throw new CMBException(CMBResourceCenter
                .getMessageString("MID_INVALID_SERVER_TYPE"));
        }
        if (!(_item._partsRetrieved)) {
            _retrieveAndSortParts();
        }
        if ((item.isRetrieved() == false)) {
            // the target item has to be retrieved first
            CMBItem tmpItem = _item;
            this.setDataObject(item);
            try {
                _retrieveAndSortParts();
            } finally {
                this.setDataObject(tmpItem);
            }
        }

        try {
            DKDDOBase ddo = _getItemDDO();
            // No LINK data for this type means nothing to remove.
            short propertyKey = ddo.dataId("LINK", linkType);
            if (propertyKey == 0) {
                return;
            } else {
                DKSequentialCollection linkCollection = (DKLinkCollection) ddo
                    .getData(propertyKey);
                if (linkCollection.cardinality() > 0) {
                    DKSequentialIterator iter = (DKSequentialIterator) linkCollection
                        .createIterator();
                    int tmpCount = 0;
                    while (iter.more()) {
                        DKLink link = (DKLink) iter.next();
                        // Each link target is retrieved and wrapped so it can be compared with
                        // item through CMBItem.equals.
                        DKDDO tmpDDO = (DKDDO) link.getTarget();
                        tmpDDO.retrieve();
                        CMBItem linkItem = new CMBItem();
                        linkItem.setConnection(this.getConnection());
                        linkItem.setDDO(tmpDDO, CMBItem.CMB_ITEM_STATE_NEED_RETRIEVE);
                        // The loop goes on after a match, so every link of this type pointing at
                        // item is removed; connection type 0 uses the server package extension, 1
                        // the client package, 2 the cs package, and other types remove nothing.
                        if (linkItem.equals(item)) {
                            // this is the one - remove it
                            if (_connBean.getConnectionType() == 0) {
                                DKDatastoreExtICM dsExtICM = new DKDatastoreExtICM(
                                    (DKDatastoreICM) _getDatastore());
                                dsExtICM.removeLink(link);
                            } else if (_connBean.getConnectionType() == 1) {
                                com.ibm.mm.sdk.client.DKDatastoreExtICM dsExtICM = new com.ibm.mm.sdk.client.DKDatastoreExtICM(
                                    (com.ibm.mm.sdk.client.DKDatastoreICM) _getDatastore());
                                dsExtICM.removeLink(link);
                            } else if (_connBean.getConnectionType() == 2) {
                                com.ibm.mm.sdk.cs.DKDatastoreExtICM dsExtICM = new com.ibm.mm.sdk.cs.DKDatastoreExtICM(
                                    (com.ibm.mm.sdk.cs.DKDatastoreICM) _getDatastore());
                                dsExtICM.removeLink(link);
                            }
                        }
                        tmpCount++;
                    }
                }
            }
        } catch (Exception e) {
            throw new CMBException(CMBResourceCenter
                .getMessageString("MID_SERVER_ERROR"), 12, e);
        }
    }

    /*************
     * utilities *
     *************/
    private final void _trace(String methodName, boolean isEnter) {
        // With tracing off, enter and exit calls do nothing; names get the CLASS_NAME prefix.
        if (_traceEnabled == false)
            return;
        if (isEnter)
            _logSupport.fireCMBTraceEnter(CLASS_NAME + "." + methodName);
        else
            _logSupport.fireCMBTraceExit(CLASS_NAME + "." + methodName);

    }

    /**
     * Requires an item, a connection, and an item DDO whose datastore reports type "OD";
     * unexpected failures, such as a missing DDO or datastore, are fired and wrapped as code 12.
     */
    private void _validateDSType(String methodName)
        throws CMBItemNotSetException, CMBNoConnectionException,
        CMBMethodNotSupportedException, CMBException {
        _validateItem();
        try {
            DKDDO ddo = this._getItemDDO();
            dkDatastore ds = ddo.getDatastore();
            if (ds.datastoreType().equals("OD") == false) {
                throw new CMBMethodNotSupportedException(CMBResourceCenter
                    .getMessageString("MID_METHOD_NOT_SUPPORTED"),
                    _item.getServerType(), methodName);
            }
        } catch (CMBException cmbEx) {
            throw cmbEx;
        } catch (Exception e) {
            String messageStr = CMBResourceCenter
                .getMessageString("MID_SERVER_ERROR");
            _errSupport.fireCMBException(messageStr, e);
            throw new CMBException(messageStr, 12, e);
        }
    }

    /**
     * Checks the item before the connection, so a caller with neither sees CMBItemNotSetException;
     * each failure is fired before it is thrown.
     */
    private void _validateItem() throws CMBItemNotSetException,
        CMBNoConnectionException {
        if (_item == null) {
            String messageString = CMBResourceCenter
                .getMessageString("MID_DATA_ITEM_NOT_SET");
            CMBItemNotSetException ce = new CMBItemNotSetException(
                messageString);
            _errSupport.fireCMBException(ce);
            throw ce;
        }

        if (_connBean == null || !_connBean.isConnected()) {
            String messageString = PBaseUtil.getNoConnectionMsgString(_connBean);
            CMBNoConnectionException ce = new CMBNoConnectionException(
                messageString);
            _errSupport.fireCMBException(ce);
            throw ce;
        }
    }

    /**
     * May return null; most callers treat null as no support. Throws whatever _getDatastore
     * throws.
     */
    private dkDatastoreExt _getDatastoreExt() throws Exception {
        return (dkDatastoreExt) _getDatastore().getExtension(
            "DATASTORE_EXTENSION");
    }

    /**
     * Returns the item's DDO, creating it from the pid string on first use and storing it on the
     * item as needing retrieval; null when there is neither a DDO nor a pid string.
     */
    private DKDDO _getItemDDO() throws CMBException, DKException, Exception {
        DKDDO ddo = _item.getDDO();
        if (ddo == null) {
            String pidStr = _item.getPidString();
            if (pidStr == null) {
                return null;
            }
            ddo = PBaseUtil.makeDDOForPid(pidStr, _connBean);
            _item.setDDO(ddo, CMBItem.CMB_ITEM_STATE_NEED_RETRIEVE);
        }
        return ddo;
    }

    private void _retrieveAndSortParts() throws CMBItemNotExistException,
        CMBException {
        // Retrieves the version the item already records.
        _retrieveAndSortParts(_item.getVersion());
    }

    /**
     * Retrieves the item and sorts its data into contents, annotations,
     * notelogs, view data, resources and fixed view data.
     */
    private void _retrieveAndSortParts(String itemVersion)
        throws CMBItemNotExistException, CMBException {
        try {
            DKDDO ddoItem = _getItemDDO();
            ddoItem.getDatastore();

            DKPid ddoPID = ((dkDataObject) ddoItem).getPidObject();
            String datastoreType = ddoPID.getDatastoreType();
            String datastoreName = ddoPID.getDatastoreName();
            // rtvDS is the datastore named by the item's pid; it is given to parts that come back
            // without a datastore.
            dkDatastore rtvDS = _connBean.getDatastore(datastoreName,
                datastoreType);
            // A DDO without a datastore gets this bean's datastore, so the retrieve calls below
            // have a target.
            if (ddoItem.getDatastore() == null) {
                ddoItem.setDatastore(this._getDatastore());
            }
            if (this._getDatastoreType().equals("ICM")) {

                // Worked example: version "" with both link flags on gives 32 | 0x100 | 0x1000 |
                // 0x800 = 6432; a given version is set on the pid instead and 0x100 is left out.
                int icm_option = 32;
                if (itemVersion.equals("")) {
                    icm_option |= 0x100;
                } else {
                    ((DKPidICM) (Object) ddoPID).setVersionNumber(itemVersion);
                }
                if (isRetrieveInBoundLinks()) {
                    icm_option |= 0x1000;
                }
                if (isRetrieveLinks()) {
                    icm_option |= 0x800;
                }
                ddoItem.getDatastore().retrieveObject(ddoItem, icm_option);
                if (isRetrieveLinks()) {
                    _item.setICMFolderContentsRetrieved(true);
                }
            } else {
                // Other server types retrieve through the DDO itself with no options.
                ddoItem.retrieve();
            }

            // do not overwrite local changes made to the item DDO
            if (_item.getItemState() != CMBItem.CMB_ITEM_STATE_UPDATED) {
                _item.setDDO(ddoItem, CMBItem.CMB_ITEM_STATE_RETRIEVED);
            }

            // Fresh lists each time, so a retrieval replaces rather than extends the item's
            // contents, annotations, note logs and view data.
            Vector partVec = new Vector();
            Vector annotVec = new Vector();
            Vector notelogVec = new Vector();
            Vector viewDataList = new Vector();

            // DDO data ids run from 1 to dataCount inclusive; each non-null entry is sorted by its
            // data name.
            for (int i = 1; i <= ((DKDDOBase) ddoItem).dataCount(); i++) {
                Object itemData = ((DKDDOBase) ddoItem).getData((short) i);
                if (itemData != null) {
                    String dataName = ((DKDDOBase) ddoItem)
                        .getDataName((short) i);

                    if (dataName.equals("DKResource")) {
                        dkDataObjectBase coll = (dkDataObjectBase) itemData;
                        // Only an entry whose protocol() is 12 is treated as an XDO and retrieved;
                        // others are skipped.
                        if (coll.protocol() == 12) {
                            dkXDO initialCollectionXdo = (dkXDO) coll;
                            if (initialCollectionXdo.getDatastore() == null) {
                                initialCollectionXdo.setDatastore(rtvDS);
                            }
                            initialCollectionXdo.retrieve();
                            CMBResources item_resource = new CMBResources();
                            item_resource.setXDO(initialCollectionXdo);
                            // The new resource group replaces any earlier one on the item.
                            item_resource.setRequired(true);
                            _item.setResourceGroup(item_resource);
                        }

                    } else if (dataName.equals("DKFixedView")) {
                        dkDataObjectBase collMember = (dkDataObjectBase) itemData;
                        if (collMember.protocol() == 12) {
                            dkXDO memberXdo = (dkXDO) collMember;
                            if (memberXdo.getDatastore() == null) {
                                memberXdo.setDatastore(rtvDS);
                            }
                            memberXdo.retrieve();
                            // The fixed view definition is read from the DKFixedViewDataOD
                            // extension, so this branch expects the XDO to be a DKBlobOD.
                            DKFixedViewDataOD fvOdRef = (DKFixedViewDataOD) ((DKBlobOD) memberXdo)
                                .getExtension("DKFixedViewDataOD");
                            CMBFixedViewData fixedViewData = new CMBFixedViewData(
                                fvOdRef);
                            fixedViewData.setXDO(memberXdo);
                            _item.setFixedViewData(fixedViewData);
                        }
                    } else if (dataName.equals("DKViews")) {
                        // Each view in the DKViews collection becomes a CMBViewData built from its
                        // DKViewDataDefOD extension.
                        dkIterator iter = ((dkCollection) itemData)
                            .createIterator();
                        while (iter.more()) {
                            dkDataObjectBase collMember = (dkDataObjectBase) iter
                                .next();
                            if (collMember.protocol() == 12) {
                                dkXDO memberXdo = (dkXDO) collMember;
                                if (memberXdo.getDatastore() == null) {
                                    memberXdo.setDatastore(rtvDS);
                                }
                                memberXdo.retrieve();
                                DKViewDataDefOD rdOdRef = (DKViewDataDefOD) ((DKBlobOD) memberXdo)
                                    .getExtension("DKViewDataDefOD");
                                CMBViewData renditionObject = new CMBViewData(
                                    rdOdRef);
                                // keep the xdo for later update/delete
                                renditionObject.setXDO(memberXdo);
                                viewDataList.addElement(renditionObject);
                            }
                        }
                    } else if (dataName.equals("DKAnnotations")) {
                        // Annotations held in a DKAnnotations collection are wrapped directly;
                        // annotations among the parts are added after this loop.
                        dkIterator iter = ((dkCollection) itemData)
                            .createIterator();
                        while (iter.more()) {
                            dkXDO odref = (dkXDO) iter.next();

                            CMBObject cObj = _objBean.createObject();
                            cObj.setXDO(odref);
                            CMBAnnotation annot = new CMBAnnotation(cObj);
                            annotVec.addElement(annot);
                        }

                    } else if (dataName.equals("DKLargeObject")) {
                        // A DKLargeObject entry, and below any other XDO entry, becomes a content;
                        // DKParts is skipped here and walked after the loop.
                        CMBObject obj = _objBean.createObject();
                        obj.setXDO((dkXDO) itemData);
                        partVec.addElement(obj);
                    } else if (itemData instanceof DKParts) {
                        // parts are handled below
                    } else if (itemData instanceof dkXDO) {
                        CMBObject obj = _objBean.createObject();
                        obj.setXDO((dkXDO) itemData);
                        partVec.addElement(obj);
                    }
                }
            }
            // sort the parts into annotations, notelogs and contents
            short partsId = ((DKDDOBase) ddoItem).dataId("DKParts");
            // Parts are sorted by affiliated type: 8 goes to annotations, 64 to note logs,
            // anything else to contents.
            if (partsId != 0) {
                DKSequentialCollection partsColl = (DKParts) ((DKDDOBase) ddoItem)
                    .getData(partsId);
                if (partsColl != null) {
                    dkIterator iter = partsColl.createIterator();
                    while (iter.more()) {
                        dkXDO odref = (dkXDO) iter.next();
                        if (odref.getDatastore() == null) {
                            odref.setDatastore(rtvDS);
                        }

                        int type = odref.getAffiliatedType();
                        // An ICM LOB whose affiliated type is still 0 is retrieved with option 1
                        // and its type read again.
                        if (type == 0 && odref instanceof DKLobICM) {
                            ((DKLobICM) odref).retrieve(1);
                            type = odref.getAffiliatedType();
                        }
                        if (type == 8) {
                            CMBObject cObj = _objBean.createObject();
                            cObj.setXDO(odref);
                            CMBAnnotation annot = new CMBAnnotation(cObj);
                            annotVec.addElement(annot);
                        } else if (type == 64) {

                            CMBObject cObj = _objBean.createObject();
                            cObj.setXDO(odref);
                            notelogVec.addElement(cObj);
                        } else {
                            CMBObject obj = _objBean.createObject();
                            obj.setXDO(odref);
                            // Contents from any datastore type except "DES" are marked not
                            // retrieved.
                            if (!datastoreType.equals("DES")) {
                                obj.setRetrieved(false);
                            }
                            partVec.addElement(obj);
                        }
                    }
                }
            }

            // the item itself may be a content object
            if (ddoItem instanceof dkXDO) {
                // Placed after all other contents; on an ICM connection whose item DDO is a
                // DKStreamICM the wrapper is marked not retrieved.
                CMBObject obj = _objBean.createObject();
                if (_connBean.getDsType().equals("ICM")
                    && (Object) _getItemDDO() instanceof DKStreamICM) {
                    obj.setRetrieved(false);
                }
                obj.setXDO((dkXDO) ddoItem);
                partVec.addElement(obj);
            }
            _item.setContents(partVec);
            _item.setAnnoList(annotVec);
            _item.setNoteLogList(notelogVec);
            _item.setViewDataList(viewDataList);
            // Set last, after all lists are stored, so a failure part way leaves the flag false
            // and the next call retrieves again.
            _item._partsRetrieved = true;
        } catch (DKLogonFailure lfEx) {
            String message = lfEx.getMessage();
            // A logon failure becomes CMBConnectFailedException with code 1, carrying the server
            // name and user id from the SDK exception.
            CMBException ce = new CMBConnectFailedException(
                CMBResourceCenter
                    .getMessageString("MID_INVALID_USERID_PASSWORD"),
                1, lfEx.getServerName(), lfEx
                    .getUserId());
            ce.setErrorData(lfEx);
            _errSupport.fireCMBException(lfEx);
            if (_traceEnabled) {
                _logSupport.fireCMBTrace(lfEx);
                _logSupport.fireCMBTrace(ce);
            }
            throw ce;

        } catch (DKDatastoreAccessError e) {
            // 6238 becomes CMBItemNotExistException without an event; other access errors become
            // CMBServerAccessErrorException with the server-error message.
            if (e.errorCode() == 6238) {
                CMBException ce = new CMBItemNotExistException(e.getMessage());
                ce.setErrorData(e);
                throw ce;
            }
            String messageString = CMBResourceCenter
                .getMessageString("MID_SERVER_ERROR")
                + " : " + e.getMessage();
            _errSupport.fireCMBException(e);
            if (_traceEnabled) {
                _logSupport.fireCMBTrace(e);
                _logSupport
                    .fireCMBTrace(
                        6003,
                        "\nCMBDataManagement:retrieveItem()... - "
                            + CMBResourceCenter
                                .getMessageString("MID_FAILED"));
            }
            CMBException ce = new CMBServerAccessErrorException(messageString);
            ce.setErrorData(e);
            throw ce;
        } catch (Exception ex) {
            // Everything else, including class-cast failures while sorting, is wrapped as code 12
            // without firing an event.
            throw new CMBException(CMBResourceCenter
                .getMessageString("MID_SERVER_ERROR")
                + ": "
                + ex.getMessage(), 12, ex);
        }
    }

    /**
     * Remembers the event, then notifies a copy of the listener list in registration order, so
     * listeners added or removed during delivery do not change this round.
     */
    private void _fireCMBDataReply(CMBDataReplyEvent evt) {
        this._dataReplyEvent = evt;

        Vector listenerVecRef;
        synchronized (this) {
            listenerVecRef = (Vector) _listenerVector.clone();
        }
        CMBDataReplyListener listener = null;

        for (int i = 0, count = listenerVecRef.size(); i < count; i++) {
            listener = (CMBDataReplyListener) listenerVecRef.elementAt(i);
            listener.onCMBDataReply(evt);
        }
    }

    private void _fireCMBDataReply(int eventId, int status) {
        this._fireCMBDataReply(new CMBDataReplyEvent(this, eventId, status));
    }

    private void _fireCMBDataReply(int eventId, int status, Object data) {
        _fireCMBDataReply(new CMBDataReplyEvent(this, eventId, status, data));
    }

    /**
     * The form used by onCMBDataRequest; it also passes the failure cause.
     */
    private void _fireCMBDataReply(int eventId, int status, Object data, Object cause) {
        _fireCMBDataReply(new CMBDataReplyEvent(this, eventId, status, data, cause));
    }

    /**
     * Same copy-then-deliver dispatch for exit listeners; ids 7001 to 7005 call onDataCreate,
     * onDataDelete, onDataUpdate, onDataIndex and onDataUnindex, 7011 to 7015 the matching
     * past-tense callbacks, and other ids none.
     */
    private void _fireCMBDataExit(CMBDataExitEvent event) {
        this._dataExitEvent = event;

        Vector listenerVecRef;
        synchronized (this) {
            listenerVecRef = (Vector) _dataExitLstnrVector.clone();
        }
        CMBDataExitListener listener = null;
        for (int i = 0, count = listenerVecRef.size(); i < count; i++) {
            listener = (CMBDataExitListener) listenerVecRef.elementAt(i);
            switch (event.getID()) {
            case 7001:
                listener.onDataCreate(event);
                break;
            case 7002:
                listener.onDataDelete(event);
                break;
            case 7003:
                listener.onDataUpdate(event);
                break;
            case 7004:
                listener.onDataIndex(event);
                break;
            case 7005:
                listener.onDataUnindex(event);
                break;
            case 7011:
                listener.onDataCreated(event);
                break;
            case 7012:
                listener.onDataDeleted(event);
                break;
            case 7013:
                listener.onDataUpdated(event);
                break;
            case 7014:
                listener.onDataIndexed(event);
                break;
            case 7015:
                listener.onDataUnindexed(event);
                break;
            default:
                break;
            }
        }
    }

    /**
     * Moves the item to newEntityName on the server and adopts the resulting DDO; operation names
     * the caller in trace messages.
     */
    private void _reIndexItem(String operation, String newEntityName)
        throws CMBException, CMBNoConnectionException, CMBItemNotSetException {

        _validateItem();
        // A null target entity fails with error code 6 before any server work.
        if (newEntityName == null) {
            CMBException ce = new CMBException(CMBResourceCenter
                .getMessageString("MID_DATA_ENTITY_NOT_SET"), 6);
            _errSupport.fireCMBException(ce);
            throw ce;
        }

        _item.getItemType();

        try {
            // Get the original object & move it to the new entity
            dkDataObject objInDS = _getItemDDO();

            // The target DDO is built from the item's current attributes, with newEntityName as
            // the root for child items.
            DKDDO newDDO = _createDDOForItem(_item, false, newEntityName);
            newDDO.setDatastore(_getDatastore());
            dkDatastoreExt dsExt = _getDatastoreExt();
            try {
                // The extension's three-argument moveObject is tried first; on a DKException the
                // fallback gives the new DDO the old pid and moves it by entity name, using the
                // non-display name when display names are on.
                dsExt.moveObject(objInDS, newDDO, 0);
            } catch (DKException de) {
                ((dkDataObject) newDDO).setPidObject(PBaseUtil.makeDKPid(objInDS.getPid()
                    .pidString()));
                if (_connBean.isDisplayNamesEnabled()) {
                    newEntityName = PBaseUtil._getEntityNonDisplayName(newEntityName, _connBean);
                }
                dsExt.moveObject(newDDO, newEntityName);
            }
            // The item now holds the moved DDO and counts as retrieved.
            _item.setDDO(newDDO, CMBItem.CMB_ITEM_STATE_RETRIEVED);

        } catch (CMBException ce) {
            String errorMessage = ce.getMessage();
            _errSupport.fireCMBException(ce);
            if (_traceEnabled) {
                _logSupport.fireCMBTrace(6003,
                    "\nCMBDataManagement:" + operation + "()... - "
                        + CMBResourceCenter
                            .getMessageString("MID_FAILED"));
            }
            throw ce;
        } catch (Exception e1) {
            // Non-CMB failures are handed to PBaseUtil.handleConnectorException with the server
            // type and the trace and exception broadcasters.
            PBaseUtil.handleConnectorException(e1, _item.getServerType(),
                "CMBDataManagement", "reindexItem", _traceEnabled, _logSupport,
                _errSupport);
        }
    }

    /**
     * Builds a DDO from _item, under newEntityName when one is given, adds it to the server and
     * stores it on the item as retrieved.
     */
    private void _createItemImp(String resourcePath, String newEntityName,
        dkCollection folderItems) throws CMBNoConnectionException,
        CMBServerAccessErrorException, CMBException {
        try {
            if (newEntityName != null) {
                _item.setEntityName(newEntityName);
            }
            DKDDO newDDO = _createDDOForItem(_item, false, _item.getEntityName());

            // An XDO adds itself; ICM DDOs are added through the item's datastore with option 0;
            // other types through the connection's datastore.
            if (newDDO instanceof dkXDO) {
                newDDO.add();
            } else if (_getDatastoreType().equals("ICM")) {
                _getDatastore().addObject(newDDO, 0);
            } else {
                _connBean.getDatastore().addObject(newDDO);
            }
            _item.setDDO(newDDO, CMBItem.CMB_ITEM_STATE_RETRIEVED);

        } catch (DKDatastoreAccessError e) {
            // Access errors become CMBServerAccessErrorException with the SDK error attached;
            // runtime exceptions pass through; others become code 12.
            CMBException ce = new CMBServerAccessErrorException(e.getMessage());
            ce.setErrorData(e);
            throw ce;
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e2) {
            throw new CMBException(e2.getMessage(), 12, e2);
        }

    }

    /**
     * Creates a DDO for the item (or a child DDO under the given root entity)
     * and fills it with the item's data.
     */
    private DKDDO _createDDOForItem(CMBItem item, boolean isChild,
        String rootEntityName) throws Exception {
        // With display names on, the non-display entity name is used to create the DDO.
        String entityName = item.getEntityName();
        if (_connBean.isDisplayNamesEnabled()) {
            entityName = PBaseUtil._getEntityNonDisplayName(entityName, _connBean);
        }
        DKDDO newDDO;
        // A root item gets a DDO of its entity and item type; a child gets a child DDO under the
        // root entity, which needs an ICM datastore.
        if (!isChild) {
            newDDO = _getDatastore().createDDO(entityName, item.getItemType());
        } else {
            String parentEntityName = PBaseUtil._getEntityNonDisplayName(
                rootEntityName, _connBean);
            newDDO = ((dkDatastoreIntICM) _getDatastore()).createChildDDO(
                parentEntityName, entityName);
        }
        // Non-ICM DDOs get a new pid built from the item's server name and type and the entity
        // name.
        if (!item.getServerType().equals("ICM")) {
            DKPid pid = new DKPid();
            String serverName = item.getServerName();
            String serverType = item.getServerType();
            String objectType = ((dkDataObject) newDDO).getPidObject()
                .getObjectType();
            // a mapped object type holds the native server name between ';'
            if (objectType.indexOf(';') != -1) {
                String mappedType = objectType;
                int firstSep = mappedType.indexOf(";");
                int lastSep = mappedType.lastIndexOf(";");
                if (firstSep == -1 || lastSep == -1) {
                    throw new CMBException("Object type for item is not mapped");
                }
                // For an object type such as "A;S1;B" the text between the first and last ';' is
                // the native server name "S1"; its type is looked up in the schema bean's parallel
                // name and type arrays.
                serverName = mappedType.substring(firstSep + 1, lastSep);
                CMBSchemaManagement smBean = _connBean.getSchemaManagement();
                String[] nativeServerNames = smBean.getNativeServerNames();
                String[] nativeServerTypes = smBean.getNativeServerTypes();
                for (int i = 0; i < nativeServerNames.length; i++) {
                    if (serverName.equals(nativeServerNames[i])) {
                        serverType = nativeServerTypes[i];
                        break;
                    }
                }
                // The item's server name and type are overwritten with the native ones.
                item.setServerName(serverName);
                item.setServerType(serverType);
            }
            pid.setDatastoreName(serverName);
            pid.setDatastoreType(serverType);
            pid.setObjectType(entityName);
            ((dkDataObject) newDDO).setPidObject(pid);
        }
        // Data is copied only after the pid is in place.
        _setDDOData(item, isChild, newDDO, rootEntityName);
        return newDDO;
    }

    /**
     * Fills a DDO from an item: the item-type property, attributes, child collections and, for a
     * new root item, its folder, parts or single content.
     */
    private void _setDDOData(CMBItem item, boolean isChild, DKDDO ddo,
        String rootEntityName) throws Exception {
        // Only root DDOs carry the item-type property, and only types 1 and 2 are written, added
        // when missing and replaced otherwise.
        if (!isChild) {
            short itemType = item.getItemType();
            short propertyId = ((DKDDOBase) ddo).propertyId("item-type");
            if (propertyId == 0) {
                if (itemType == 1) {
                    ((DKDDOBase) ddo).addProperty("item-type", new Short((short) 1));
                } else if (itemType == 2) {
                    ((DKDDOBase) ddo).addProperty("item-type", new Short((short) 2));
                }
            } else if (itemType == 1) {
                ((DKDDOBase) ddo).setProperty(propertyId, new Short((short) 1));
            } else if (itemType == 2) {
                ((DKDDOBase) ddo).setProperty(propertyId, new Short((short) 2));
            }
        }
        _setDDOAttributes(item, ddo);
        // Each child collection is emptied and refilled from the item's attribute items of the
        // same name, each child built recursively with the same root entity.
        short[] childIds = ((DKDDOBase) ddo).dataIdsByNameSpace("CHILD");
        if (childIds != null) {
            for (int i = 0; i < childIds.length; i++) {
                short childId = childIds[i];
                String dataName = ((DKDDOBase) ddo).getDataName(childId);
                dkCollection childColl = (dkCollection) ((DKDDOBase) ddo)
                    .getData(childId);
                childColl.removeAllElements();
                // With display names on, the collection name is turned into its display form for
                // the item lookup, except when it equals the root entity's name.
                if (_connBean.isDisplayNamesEnabled()
                    && !rootEntityName.equals(dataName)) {
                    dataName = PBaseUtil._getAttrDisplayName(dataName,
                        rootEntityName, _connBean);
                }
                CMBItem[] childItems = null;
                if (item.isAttr(dataName)) {
                    childItems = item.getAttrItems(dataName);
                }
                if (childItems != null) {
                    for (int j = 0; j < childItems.length; j++) {
                        DKDDO childDDO = _createDDOForItem(childItems[j], true,
                            rootEntityName);
                        // Each child item takes its new DDO as retrieved.
                        childItems[j].setDDO(childDDO,
                            CMBItem.CMB_ITEM_STATE_RETRIEVED);
                        childColl.addElement(childDDO);
                    }
                }
            }
        }
        // Only a new root item gets structural data here: type 2 an empty DKFolder, type 1 a
        // DKParts holding an XDO for each content, type 4 an XDO for its first content when it has
        // none.
        if (item.getItemState() == CMBItem.CMB_ITEM_STATE_NEW && !isChild) {
            short itemType = item.getItemType();
            if (itemType == 2) {
                short dataId = ((DKDDOBase) ddo).dataId("DKFolder");
                if (dataId == 0) {
                    // The added DKFolder data is given type property 1072, as the DKParts data
                    // below is given 1073.
                    dataId = ((DKDDOBase) ddo).addData("DKFolder");
                    ((DKDDOBase) ddo).addDataProperty(dataId, "type",
                        new Short((short) 1072));
                }
                ((DKDDOBase) ddo).setData(dataId, new DKFolder());
            } else if (itemType == 1) {
                short dataId = ((DKDDOBase) ddo).dataId("DKParts");
                if (dataId == 0) {
                    dataId = ((DKDDOBase) ddo).addData("DKParts");
                    ((DKDDOBase) ddo).addDataProperty(dataId, "type",
                        new Short((short) 1073));
                }
                DKParts parts = (DKParts) ((DKDDOBase) ddo).getData(dataId);
                if (parts == null) {
                    parts = new DKParts();
                }
                Vector content = item.getContents();
                if (content != null) {
                    for (int i = 0; i < content.size(); i++) {
                        CMBObject obj = (CMBObject) content.elementAt(i);
                        dkXDO xdo = obj.getXDO();
                        // Contents without an XDO get one with affiliated type 128 before being
                        // added to the parts.
                        if (xdo == null) {
                            _createXDOForObject(ddo, obj, 128);
                            xdo = obj.getXDO();
                        }
                        parts.addElement(xdo);
                    }
                }
                ((DKDDOBase) ddo).setData(dataId, parts);
            } else if (itemType == 4) {
                Vector content = item.getContents();
                if (content != null) {
                    // Only the first content is used for type 4.
                    CMBObject obj = (CMBObject) content.elementAt(0);
                    if (obj.getXDO() == null) {
                        _createXDOForObject(ddo, obj, 128);
                    }
                }
            }
        }
    }

    /**
     * Gives obj an XDO: the DDO itself when the DDO is an XDO, an ICM LOB part for ICM, otherwise
     * a DKBlob of the server type.
     */
    private void _createXDOForObject(DKDDO ddo, CMBObject obj,
        int affiliatedType) throws DKException, CMBException, Exception {
        byte[] input = obj.getData();
        dkXDO xdo;
        // When the DDO is itself the content, data and mime type are set on it only if obj has
        // data.
        if (ddo instanceof dkXDO) {
            xdo = (dkXDO) ddo;
            if (input != null) {
                xdo.setContent(input);
                xdo.setMimeType(obj.getMimeType());
            }
        } else {
            String serverType = _item.getServerType();
            dkDatastore ds = _getDatastore();
            // On "Fed" the native type and datastore come from the DDO's pid; a missing datastore
            // is an error.
            if (serverType.equals("Fed")) {
                DKPid pid = ((dkDataObject) ddo).getPidObject();
                serverType = pid.getDatastoreType();
                ds = ((dkFederation) _getDatastore()).datastoreByServerName(
                    serverType, pid.getDatastoreName());
                if (ds == null) {
                    throw new Exception();
                }
            }
            if (serverType.equals("ICM")) {
                dkDatastoreIntICM icmDatastore = (dkDatastoreIntICM) _getDatastore();
                String partType = obj.getPartType();
                // ICM parts need a part type on obj; without one creation stops with a
                // CMBException.
                if (partType == null) {
                    throw new CMBException("please set part type before creating item");
                }
                xdo = _createLobICM(ddo, partType, obj);
            } else {
                Class[] paramTypes = { dkDatastore.class };
                // For example server type "IP" loads com.ibm.mm.sdk.common.DKBlobIP through its
                // dkDatastore constructor.
                Constructor resConstructor = Class.forName(
                    "com.ibm.mm.sdk.common.DKBlob" + serverType).getConstructor(
                    paramTypes);
                Object[] resParams = { ds };
                xdo = (dkXDO) resConstructor.newInstance(resParams);
                if (input != null) {
                    xdo.setContent(input);
                }
                xdo.setAffiliatedType(affiliatedType);
                // The blob's pid gets the DDO's primary id, tying the part to its item.
                String primaryId = ((dkDataObject) ddo).getPidObject()
                    .getPrimaryId();
                DKPid pid = xdo.getPidObject();
                pid.setPrimaryId(primaryId);
                xdo.setPidObject(pid);
            }
            xdo.setMimeType(obj.getMimeType());
        }
        obj.setXDO(xdo);
    }

    /**
     * Stores obj as an ICM part of its own part type and gives it the new LOB as its XDO.
     */
    private void _addICMContent(CMBObject obj) throws DKException,
        CMBException, Exception {
        obj.getData();
        obj.setXDO(_addICMPart(obj.getPartType(), obj));
    }

    /**
     * Copies the annotation's bytes and mime type into a temporary CMBObject, stores it as an
     * ICMANNOTATION part and makes it the annotation's complex data.
     */
    private void _addICMAnnotation(CMBAnnotation anno) throws DKException,
        CMBException, Exception {
        byte[] input = anno.getByteArrayData();
        String attrType = "";
        String mimeType = anno.getMimeType();
        CMBObject obj = new CMBObject();
        obj._setData(input);
        obj.setMimeType(mimeType);
        obj.setXDO(_addICMPart("ICMANNOTATION", obj));
        anno.setComplexData(obj);
    }

    /**
     * Stores obj as an ICMNOTELOG part and gives it the new LOB.
     */
    private void _addICMNoteLog(CMBObject obj) throws DKException,
        CMBException, Exception {
        obj.setXDO(_addICMPart("ICMNOTELOG", obj));
    }

    /**
     * Creates a LOB for partType, adds it to the item DDO's ATTR DKParts collection and writes the
     * DDO with updateObject option 0; any failure is fired and wrapped as code 12.
     */
    private final DKLobICM _addICMPart(String partType, CMBObject obj)
        throws DKException, CMBException, Exception {
        try {
            DKDDO ddo = _item.getDDO();
            // _createLobICM makes sure the parts collection exists, so the lookup that follows
            // finds it.
            DKLobICM lob = _createLobICM(ddo, partType, obj);
            lob.setMimeType(obj.getMimeType());
            ((DKParts) ((DKDDOBase) ddo).getData(((DKDDOBase) ddo).dataId(
                "ATTR", "DKParts"))).addElement(lob);
            ddo.getDatastore().updateObject(ddo, 0);
            return lob;
        } catch (Exception e) {
            String messageString = CMBResourceCenter
                .getMessageString("MID_SERVER_ERROR");
            _errSupport.fireCMBException(messageString, e);
            throw new CMBException(messageString, 12, e);
        }
    }

    /**
     * Builds a DKLobICM for partType with the next part number, its data source, an affiliated
     * type from the part type and the owning DDO's primary id.
     */
    private final DKLobICM _createLobICM(DKDDO ddo, String partType,
        CMBObject obj) throws DKException, CMBException, Exception {
        DKLobICM lob = (DKLobICM) (Object) ((dkDatastoreIntICM) _getDatastore())
            .createDDO(partType, 13);
        // Part numbers follow the collection size: with 3 parts the new one is numbered 4.
        lob.setPartNumber(((DKSequentialCollection) _createPartsCollectionIfNotExists(ddo))
            .cardinality() + 1);
        InputStream stream = obj._getDataStream();
        String fileName = obj._getDataFile();
        // Data source order: a file name wins over a stream, which wins over in-memory bytes; a
        // stream is passed with its length.
        if (fileName != null) {
            DKNVPair[] location = new DKNVPair[1];
            location[0] = new DKNVPair("FILE", fileName);
            lob.setAddLocation(location);
        } else if (stream != null) {
            DKNVPair[] location = new DKNVPair[2];
            location[0] = new DKNVPair("STREAM", stream);
            location[1] = new DKNVPair("LENGTH", new Long(obj._getStreamLength()));
            lob.setAddLocation(location);
        } else if (obj.getData() != null) {
            lob.setContent(obj.getData());
        }
        // ICMANNOTATION parts get 8, ICMNOTELOG 64 and every other part type 128, the values
        // _retrieveAndSortParts sorts by.
        if (partType.equals("ICMANNOTATION")) {
            lob.setAffiliatedType(8);
        } else if (partType.equals("ICMNOTELOG")) {
            lob.setAffiliatedType(64);
        } else {
            lob.setAffiliatedType(128);
        }
        String primaryId = ((dkDataObject) ddo).getPidObject().getPrimaryId();
        DKPid pid = ((dkDataObject) lob).getPidObject();
        pid.setPrimaryId(primaryId);
        ((dkDataObject) lob).setPidObject(pid);
        return lob;
    }

    /**
     * Returns the DDO's ATTR DKParts collection, adding the data item with type property 1073, or
     * an empty collection, when missing.
     */
    private DKParts _createPartsCollectionIfNotExists(DKDDO ddo)
        throws DKUsageError {
        short dataId = ((DKDDOBase) ddo).dataId("ATTR", "DKParts");
        DKParts parts;
        if (dataId == 0) {
            short newId = ((DKDDOBase) ddo).addData("ATTR", "DKParts");
            ((DKDDOBase) ddo).addDataProperty(newId, "type", new Short((short) 1073));
            parts = new DKParts();
            ((DKDDOBase) ddo).setData(newId, parts);
        } else {
            parts = (DKParts) ((DKDDOBase) ddo).getData(dataId);
            if (parts == null) {
                parts = new DKParts();
                ((DKDDOBase) ddo).setData(dataId, parts);
            }
        }
        return parts;
    }

    /**
     * Finds the part whose pid equals pid in the item DDO's DKParts, sets its new data source and
     * mime type, then updates the whole DDO, with option 2 when newVersion is true.
     */
    private void _updateICMPart(DKPid pid, CMBObject obj, boolean newVersion)
        throws CMBException {
        try {
            DKDDO ddo = _item.getDDO();
            dkIterator iter = (DKSequentialIterator) ((DKParts) ((DKDDOBase) ddo)
                .getData(((DKDDOBase) ddo).dataId("DKParts"))).createIterator();
            DKLobICM lob = null;
            while (iter.more()) {
                lob = (DKLobICM) iter.next();
                // Parts are matched by pid equality; only the first match is changed.
                if (!((dkDataObject) lob).getPidObject().equals(pid)) {
                    continue;
                }
                InputStream stream = obj._getDataStream();
                String fileName = obj._getDataFile();
                // Same source order as _createLobICM, file, then stream with length, then bytes,
                // but set as update locations.
                if (fileName != null) {
                    DKNVPair[] location = new DKNVPair[1];
                    location[0] = new DKNVPair("FILE", fileName);
                    lob.setUpdateLocation(location);
                } else if (stream != null) {
                    DKNVPair[] location = new DKNVPair[2];
                    location[0] = new DKNVPair("STREAM", stream);
                    location[1] = new DKNVPair("LENGTH", new Long(obj._getStreamLength()));
                    lob.setUpdateLocation(location);
                } else if (obj.getData() != null) {
                    lob.setContent(obj.getData());
                }
                lob.setMimeType(obj.getMimeType());
                break;
            }
            if (newVersion) {
                lob.setNewVersion(newVersion);
                ddo.update(2);
                return;
            }
            ddo.update();
        } catch (Exception e) {
            String messageString = CMBResourceCenter
                .getMessageString("MID_SERVER_ERROR");
            _errSupport.fireCMBException(messageString, e);
            throw new CMBException(messageString, 12, e);
        }
    }

    /**
     * Removes the first part whose pid equals pid from the item DDO's DKParts and updates the DDO;
     * failures are fired and wrapped as code 12.
     */
    private void _deleteICMPart(DKPid pid) throws CMBException {
        try {
            DKDDO ddo = _item.getDDO();
            DKParts parts = (DKParts) ((DKDDOBase) ddo).getData(((DKDDOBase) ddo)
                .dataId("DKParts"));
            dkIterator iter = (DKSequentialIterator) ((DKSequentialCollection) parts)
                .createIterator();
            while (iter.more()) {
                if (((DKLobICM) iter.next()).getPidObject().equals(pid)) {
                    // Removal goes through the iterator's position, and the loop then stops.
                    parts.removeElementAt(iter);
                    break;
                }
            }
            ddo.update();
        } catch (Exception e) {
            String messageString = CMBResourceCenter
                .getMessageString("MID_SERVER_ERROR");
            _errSupport.fireCMBException(messageString, e);
            throw new CMBException(messageString, 12, e);
        }
    }

    /**
     * Copies the item's attribute values into the DDO, converting them to the
     * attribute types of the DDO.
     */
    private void _setDDOAttributes(CMBItem item, DKDDO ddo)
        throws CMBException, DKUsageError {
        // Two modes: a DDO that already has ATTR data gets those attributes converted and set; a
        // DDO with none gets the item's attributes added as strings.
        short[] attrIds = ((DKDDOBase) ddo).dataIdsByNameSpace("ATTR");
        if (attrIds != null && attrIds.length != 0) {
            boolean isICM = item.getServerType().equals("ICM");
            for (int i = 0; i < attrIds.length; i++) {
                short attrId = attrIds[i];
                String dataName = ((DKDDOBase) ddo).getDataName(attrId);
                // Structural entries (resources, views, fixed view, parts, folder) are never
                // written here.
                if (!dataName.equals("DKResource") && !dataName.equals("DKViews")
                    && !dataName.equals("DKFixedView")
                    && !dataName.equals("DKParts")
                    && !dataName.equals("DKFolder")) {
                    // The attribute type is the data item's "type" property, or 0 when it has
                    // none.
                    short typePropertyId = ((DKDDOBase) ddo).dataPropertyId(attrId,
                        "type");
                    short attrType = 0;
                    if (typePropertyId > 0) {
                        attrType = ((Short) ((DKDDOBase) ddo).getDataProperty(
                            attrId, typePropertyId)).shortValue();
                    }
                    // On ICM with display names on, the attribute's display name is used to find
                    // the value in the item.
                    if (_connBean.isDisplayNamesEnabled() && isICM) {
                        try {
                            dataName = PBaseUtil._getAttrDisplayName(dataName,
                                PBaseUtil._getICMEntity(item.getEntityName(),
                                    ddo.getDatastore(), true));
                        } catch (RuntimeException e) {
                            throw e;
                        } catch (Exception e) {
                            CMBException cmbError = new CMBException(
                                CMBResourceCenter
                                    .getMessageString("MID_SERVER_ERROR")
                                    + ": " + e.getMessage(), 12, e);
                            if (_traceEnabled) {
                                _logSupport.fireCMBTrace(cmbError);
                                _logSupport.fireCMBTraceExitAbnormal(
                                    "CMBDataManagement.setDDOAttributes - ",
                                    cmbError.getMessage());
                            }
                            _errSupport.fireCMBException(cmbError);
                            throw cmbError;
                        }
                    }
                    // Only attributes the item holds are set; the others keep their DDO value.
                    if (item.isAttr(dataName)) {
                        try {
                            Object value = null;
                            // Type 48 takes the first attribute item's DDO, 49 the first object's
                            // XDO, and 11 on an ICM connection the first object's bytes; a failure
                            // to read the type-11 objects leaves the value null.
                            if (attrType == 48) {
                                CMBItem[] attrItems = item.getAttrItems(dataName);
                                if (attrItems.length > 0) {
                                    value = attrItems[0].getDDO();
                                }
                            } else if (attrType == 49) {
                                CMBObject[] attrObjects = item
                                    .getAttrObjects(dataName);
                                if (attrObjects.length > 0) {
                                    value = attrObjects[0].getXDO();
                                }
                            } else if (_connBean.getDsType().equals("ICM")
                                && attrType == 11) {
                                CMBObject[] attrObjects = null;
                                try {
                                    attrObjects = item.getAttrObjects(dataName);
                                } catch (CMBException e) {
                                }
                                if (attrObjects != null && attrObjects.length > 0) {
                                    value = attrObjects[0].getData();
                                }
                            } else {
                                String attrValue = item.getAttrValue(dataName);
                                // An empty string becomes null for every type but 1: "" under type
                                // 4 stores null, while "" under type 1 stays an empty string.
                                if (attrValue != null && attrValue.length() == 0
                                    && attrType != 1) {
                                    attrValue = null;
                                }
                                if (attrValue != null) {
                                    // Text is parsed by type: "42" under type 4 becomes Integer
                                    // 42, "1.5" under 6 a BigDecimal; a parse failure is caught
                                    // below and reported with code 17.
                                    switch (attrType) {
                                    case 0:
                                        value = attrValue;
                                        break;
                                    case 1:
                                        value = attrValue;
                                        break;
                                    case 3:
                                        value = Short.valueOf(attrValue);
                                        break;
                                    case 4:
                                        value = Integer.valueOf(attrValue);
                                        break;
                                    case 5:
                                        value = Float.valueOf(attrValue);
                                        break;
                                    case 6:
                                        value = new BigDecimal(attrValue);
                                        break;
                                    case 7:
                                        value = DKDate.valueOf(attrValue);
                                        break;
                                    case 8:
                                        value = DKTime.valueOf(attrValue);
                                        break;
                                    case 9:
                                        // Type-9 text containing ':' is read with
                                        // Timestamp.valueOf, as in "yyyy-mm-dd hh:mm:ss.000000";
                                        // text without ':' goes to DKTimestamp.valueOf.
                                        if (attrValue.indexOf(':') != -1) {
                                            value = new DKTimestamp(Timestamp
                                                .valueOf(attrValue));
                                            break;
                                        }
                                        value = DKTimestamp.valueOf(attrValue);
                                        break;
                                    case 10:
                                        value = Double.valueOf(attrValue);
                                        break;
                                    case 11:
                                        value = attrValue.getBytes();
                                        break;
                                    // These types, including 1071, 1072 and 1073 used for link,
                                    // folder and parts data elsewhere, leave value null, so
                                    // setData stores null for the attribute.
                                    case 50:
                                    case 1024:
                                    case 1071:
                                    case 1072:
                                    case 1073:
                                    case 2048:
                                        break;
                                    // Unknown types keep the text as it is.
                                    default:
                                        value = attrValue;
                                        break;
                                    }
                                }
                            }
                            ((DKDDOBase) ddo).setData(attrId, value);
                        } catch (Exception e) {
                            String messageString = CMBResourceCenter
                                .getMessageString("MID_DATA_ATTR_INVALID_VALUE")
                                + ": " + dataName + ": " + e.getMessage();
                            _errSupport.fireCMBException(e);
                            if (_traceEnabled) {
                                _logSupport
                                    .fireCMBTrace(
                                        6003,
                                        "\nCMBDataManagement:updateItem()... - "
                                            + CMBResourceCenter
                                                .getMessageString("MID_FAILED"));
                            }
                            throw new CMBException(messageString, 17, e);
                        }
                    }
                }
            }
            return;
        }
        // the DDO has no attributes yet: add the item's attributes
        String[] attrValues = item.getAttrValues();
        // The three arrays are read in parallel: name i has value i and type i.
        String[] attrNames = item.getAttrNames();
        short[] attrTypes = item.getAttrTypes();
        int count = attrValues.length;
        for (int i = 0; i < count; i++) {
            short dataId = ((DKDDOBase) ddo).dataId(attrNames[i]);
            // A missing attribute is added with its type, nullable true and access-right 6 before
            // the value is set.
            if (dataId == 0) {
                dataId = ((DKDDOBase) ddo).addData(attrNames[i]);
                ((DKDDOBase) ddo).addDataProperty(dataId, "type",
                    new Short(attrTypes[i]));
                ((DKDDOBase) ddo).addDataProperty(dataId, "nullable",
                    new Boolean(true));
                ((DKDDOBase) ddo).addDataProperty(dataId, "access-right",
                    new Integer(6));
            }
            ((DKDDOBase) ddo).setData(dataId, attrValues[i]);
        }
    }

    /**
     * Appends link to the LINK collection named by its type, creating that collection first when
     * the DDO has none.
     */
    private void _addLinkToDDO(DKDDO ddo, DKLink link) throws DKException,
        Exception {
        short dataId = ((DKDDOBase) ddo).dataId("LINK", link.getTypeName());
        if (dataId == 0) {
            dataId = _createNewLinkCollection(ddo, link.getTypeName());
        }
        DKLinkCollection linkCollection = (DKLinkCollection) ((DKDDOBase) ddo)
            .getData(dataId);
        linkCollection.addElement(link);
        ((DKDDOBase) ddo).setData(dataId, linkCollection);
    }

    /**
     * Marks the DDO islinked, ensures a LINK data item for linkType with type property 1071, gives
     * it a new empty DKLinkCollection and returns its data id.
     */
    private short _createNewLinkCollection(DKDDO ddo, String linkType)
        throws DKException, Exception, DKUsageError {
        if (((DKDDOBase) ddo).propertyId("islinked") == 0) {
            ((DKDDOBase) ddo).addProperty("islinked", new Boolean(true));
        }
        short dataId = ((DKDDOBase) ddo).dataId("LINK", linkType);
        if (dataId == 0) {
            dataId = ((DKDDOBase) ddo).addData("LINK", linkType);
        }
        short typePropertyId = ((DKDDOBase) ddo).dataPropertyId(dataId, "type");
        if (typePropertyId == 0) {
            ((DKDDOBase) ddo).addDataProperty(dataId, "type", new Short((short) 1071));
        } else {
            ((DKDDOBase) ddo).setDataProperty(dataId, typePropertyId,
                new Short((short) 1071));
        }
        ((DKDDOBase) ddo).setData(dataId, new DKLinkCollection());
        return dataId;
    }

    /**
     * Maps bean function names to the datastore extension function names used
     * to check their support.
     */
    private void _initFunctions() {
        // Only these eight names are checked with the server; isSupported answers all other names
        // itself.
        _funcTable = new Hashtable();
        _funcTable.put("reindexItem", "moveObject");
        _funcTable.put("unindexItem", "moveObject");
        _funcTable.put("getLockedBy", "checkedOutUserid");
        _funcTable.put("checkIn", "checkIn");
        _funcTable.put("isCheckedOut", "isCheckedOut");
        _funcTable.put("checkOut", "checkOut");
        _funcTable.put("unlock", "unlockCheckedOut");
        _funcTable.put("getPrivilege", "getCommonPrivilege");
    }

    /**
     * Resolves the datastore that serves the current item.
     */
    private dkDatastore _getDatastore() throws CMBException {
        dkDatastore ds = null;
        // A "Fed" connection uses the item DDO's datastore, else the one the connection returns
        // for the item's server name and type, throwing CMBNoConnectionException when there is
        // none; other connections use their single datastore.
        if (_connBean.getDsType().equals("Fed")) {
            DKDDO ddo = _item.getDDO();
            if (ddo != null) {
                ds = ddo.getDatastore();
            }
            if (ds == null) {
                String serverName = _item.getServerName();
                String serverType = _item.getServerType();
                ds = _connBean.getDatastore(serverName, serverType);
                if (ds == null) {
                    throw new CMBNoConnectionException(CMBResourceCenter
                        .getMessageString("MID_NO_CONNECTION") + serverName);
                }
            }
        } else {
            ds = _connBean.getDatastore();
        }
        return ds;
    }

    /**
     * The type string reported by that datastore, such as "ICM"; non-CMB failures become plain
     * CMBExceptions.
     */
    private String _getDatastoreType() throws CMBException {
        try {
            return _getDatastore().datastoreType();
        } catch (CMBException e) {
            throw e;
        } catch (Exception e) {
            throw new CMBException(e.getMessage());
        }
    }

    /**
     * Writes default fields, then the connection, an Integer 1 or 0 followed by the item when set,
     * an Integer count of serializable exit listeners and those listeners, then the serializable
     * reply listeners and a null marker; readObject reads them in exactly this order.
     */
    private void writeObject(ObjectOutputStream stream) throws IOException {
        stream.defaultWriteObject();
        stream.writeObject(_connBean);
        Vector listenerVecRef = null;
        if (_item != null) {
            stream.writeObject(new Integer(1));
            stream.writeObject(_item);
        } else {
            stream.writeObject(new Integer(0));
        }
        // The listener vectors are copied under the lock and written from the copies.
        synchronized (this) {
            if (_dataExitLstnrVector != null && _dataExitLstnrVector.size() > 0) {
                listenerVecRef = (Vector) _dataExitLstnrVector.clone();
            }
        }
        if (listenerVecRef != null) {
            int count = listenerVecRef.size();
            // only serializable listeners are written, so only they are counted
            int serializableCount = 0;
            for (int i = 0; i < count; i++) {
                if (listenerVecRef.elementAt(i) instanceof Serializable) {
                    serializableCount++;
                }
            }
            stream.writeObject(new Integer(serializableCount));
            for (int i = 0; i < count; i++) {
                CMBDataExitListener listener = (CMBDataExitListener) listenerVecRef
                    .elementAt(i);
                if (listener instanceof Serializable) {
                    stream.writeObject(listener);
                }
            }
        } else {
            stream.writeObject(new Integer(0));
        }
        listenerVecRef = null;
        synchronized (this) {
            if (_listenerVector != null && _listenerVector.size() > 0) {
                listenerVecRef = (Vector) _listenerVector.clone();
            }
        }
        // Reply listeners are written without a count; readObject reads until the null written
        // last.
        if (listenerVecRef != null) {
            int count = listenerVecRef.size();
            for (int i = 0; i < count; i++) {
                CMBDataReplyListener listener = (CMBDataReplyListener) listenerVecRef
                    .elementAt(i);
                if (listener instanceof Serializable) {
                    stream.writeObject(listener);
                }
            }
        }
        // end marker of the reply listeners
        stream.writeObject(null);
    }

    /**
     * Rebuilds the transient collections before reading, then restores the connection, the
     * optional item and both listener lists in writeObject's order.
     */
    private void readObject(ObjectInputStream stream) throws IOException,
        CMBException, ClassNotFoundException {
        _listenerVector = new Vector();
        _dataExitLstnrVector = new Vector();
        _overlayList = new Hashtable();
        stream.defaultReadObject();
        _connBean = (CMBConnection) stream.readObject();
        // Flag 1 means an item follows; a null item or a null exit listener is reported as an I/O
        // error CMBException.
        if (((Integer) stream.readObject()).intValue() == 1) {
            Object itemObj = stream.readObject();
            if (itemObj == null) {
                throw new CMBException(CMBResourceCenter
                    .getMessageString("MID_IO_EXCEPTION"));
            }
            _item = (CMBItem) itemObj;
        }
        int exitListenerCount = ((Integer) stream.readObject()).intValue();
        if (exitListenerCount > 0) {
            for (int i = 0; i < exitListenerCount; i++) {
                Object listenerObj = stream.readObject();
                if (listenerObj == null) {
                    throw new CMBException(CMBResourceCenter
                        .getMessageString("MID_IO_EXCEPTION"));
                }
                _dataExitLstnrVector.addElement((CMBDataExitListener) listenerObj);
            }
        }
        Object replyListener;
        // Reads reply listeners until the null marker.
        while ((replyListener = stream.readObject()) != null) {
            _listenerVector.addElement((CMBDataReplyListener) replyListener);
        }
    }
}
