package com.ibm.mm.beans;

import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDatastoreAccessError;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.Serializable;
import java.util.Vector;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKFolder;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKProjectionListICM;
import com.ibm.mm.sdk.common.DKRetrieveOptionsICM;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastoreExt;
import com.ibm.mm.sdk.common.dkDatastoreIntICM;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkXDO;
import com.ibm.mm.sdk.server.DKDatastoreICM;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import com.ibm.mm.sdk.common.DKBlobV4;
import com.ibm.mm.sdk.common.DKLobICM;
import com.ibm.mm.sdk.common.DKPid;
import com.ibm.mm.sdk.common.DKPidXDOOD;
import com.ibm.mm.sdk.common.dkAnnotationExt;
import com.ibm.mm.sdk.common.dkDatastore;
import java.lang.reflect.Constructor;
import java.util.Hashtable;
import com.ibm.mm.sdk.common.DKBlobIP;
import com.ibm.mm.sdk.common.DKBlobOD;
import com.ibm.mm.sdk.common.DKCommonPrivilege;
import com.ibm.mm.sdk.common.DKViewDataDefOD;
import com.ibm.mm.sdk.common.DKViewDataOD;
import com.ibm.mm.sdk.common.DKLink;
import com.ibm.mm.sdk.common.DKLinkCollection;
import com.ibm.mm.sdk.common.DKSequentialIterator;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.server.DKDatastoreExtICM;
import com.ibm.mm.sdk.common.DKConfigurationMgmtICM;
import com.ibm.mm.sdk.common.DKFixedViewDataOD;
import com.ibm.mm.sdk.common.DKItemTypeDefICM;
import com.ibm.mm.sdk.common.DKLogonFailure;
import com.ibm.mm.sdk.common.DKParts;
import com.ibm.mm.sdk.common.DKPidICM;
import com.ibm.mm.sdk.common.DKSMSCollectionDefICM;
import com.ibm.mm.sdk.common.DKStorageManageInfoICM;
import com.ibm.mm.sdk.common.DKStreamICM;
import com.ibm.mm.sdk.common.DKXMLException;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkDataObjectBase;
import com.ibm.mm.sdk.xml.DKXMLDataInstanceService;
import com.ibm.mm.sdk.common.DKItemTypeRelationDefICM;
import com.ibm.mm.sdk.common.DKRMConfigurationMgmtICM;
import com.ibm.mm.sdk.common.DKTextICM;
import com.ibm.mm.sdk.common.dkFederation;
import java.io.InputStream;
import java.util.HashSet;
import com.ibm.mm.sdk.common.DKDate;
import com.ibm.mm.sdk.common.DKTime;
import com.ibm.mm.sdk.common.DKTimestamp;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;
/**
 *
 * The Data Management allows to perform operations on or with ITEMs or items.
 * The DataManagement bean can perform basic and advanced functions on ITEMs.
 * The functions include item creation, deletion, and updates to the attributes of the item.
 * The bean can retrieve and update parts of the object.
 * For related information also refer to
 * the CMBConnection Bean,
 * the CMBObjectManagement Bean.
 */

public class CMBDataManagement implements  java.io.Serializable,
										   PropertyChangeListener,  // connection property changes
										   CMBConnectionReplyListener, // connection replies
										   CMBDataRequestListener, // DataManagement request listener
										   CMBBaseConstant { // DataManagement Bean constants

    private CMBTraceSupport _logSupport = null;
	private CMBExceptionSupport _errSupport = null;

	// >>> Property variables
	private boolean 	_traceEnabled = false;
	/**
	 * The inbound flag is exposed as the retrieveInBoundLinks property.
	 */
	private boolean     _retrieveInLinks = false;
	/**
	 * The outbound flag is exposed as the retrieveLinks property.
	 */
	private boolean     _retrieveOutLinks = false;

	/**
	 * Retrieval flags default to true; their accessors are package-private.
	 */
	private boolean 	_retrieveBaseAttributes = true;
	private boolean 	_retrieveBehaviorIgnoreNoneFound = true;
	private boolean 	_retrieveChildComponents = true;
	private boolean 	_retrieveContent = true;
	private boolean 	_retrievePartsAttributes = true;

	private boolean 	_retrieveLatestVersion = true;
	private boolean 	_reindexMaintainAutoFolder = false;
	private boolean 	_reindexUpdateStorageCollection = false;
	private boolean 	_disableBaseTextPart = false;

	private boolean 	_updateItemFlag = false;

    private transient Vector _listenerVector = null;  // Component Beans that have registered as listeners
	private transient Vector _dataExitLstnrVector = new Vector();
    /**
     * Connection, object manager and item are transient: a deserialized bean has none of them
     * until they are set again.
     */
    private transient CMBConnection _connBean = null;
    private transient CMBObjectManagement _objBean = null;
    private transient CMBItem _item = null;
	private String _entityName = null;


	/**
	 * Constructor for the CMBDataManagement bean.
	 */

	public CMBDataManagement() {

		super();
		_listenerVector = new Vector();
		// Trace support is created before the forced-trace check so tracing is ready once the flag
		// is set.
		_logSupport = new CMBTraceSupport(this);
		
		//	Check if tracing is forced to be enabled even if setTraceEnabled(false) was called
		if (CMBTraceSupport.isForceTraceEnabled())
			setTraceEnabled(true);
			
		_errSupport = new CMBExceptionSupport(this);
		_initFunctions();
	}
	/**
	 * onCMBConnectionReply() method, receives reply events from the connection.
	 * Failed replies are ignored; the reply carrying the connection sets the
	 * connection and object manager of this bean.
	 *
	 * @param event CMBConnectionReplyEvent
	 */

	public synchronized void onCMBConnectionReply(CMBConnectionReplyEvent event) {

		_trace("onCMBConnectionReply", true);

		// A status of 2 is the value this class uses for a failed reply, so failed connection
		// replies are dropped before any tracing or state change.
		if (event.getStatus() == 2)
			return;
		if (_traceEnabled)
			_logSupport.fireCMBTrace(6002,
			"\nCMBDataManagement:onCMBConnectionReply()... " +
			"\nevent source: " + event.getSource().toString() +
			"\nevent type  : " + event.getID());


		switch (event.getID()) {

			// This reply carries the connection as its data. The object manager is taken from that
			// same connection so the two fields stay paired, as they do in setConnection.
			case 1201 :
				// set the object manager from the connection data
				_connBean = (CMBConnection)event.getData();
				_objBean =  _connBean.getObjectManagement();
				break;
				
			default :
				break;
		}

		_trace("onCMBConnectionReply", false);


	}

	public void setDisableBaseTextPart(boolean flag){
		_disableBaseTextPart = flag;
	}

	/**
	 * onCMBDataRequest() called by a controller bean to send DataManagement requests.
	 * It performs the requested item, privilege, lock, content, resource,
	 * annotation and view data operation and fires a data reply with the result.
	 *
	 * @param event CMBDataRequestEvent
	 */
	public void onCMBDataRequest(CMBDataRequestEvent event) {

		_trace("onCMBDataRequest", true);

		// Defaults: replyID 0 and status 1 (success) are kept unless a case or a catch changes
		// them.
		int replyID = 0;

		int replyStatus = 1;
		Object replyObject = null;
		Exception replyException = null;

		CMBItem evtItem = event.getItem();
		CMBAnnotation annotation = null;
		CMBViewData viewdata = null;
		
		if (_traceEnabled)
			_logSupport.fireCMBTrace(6002,
			"\nCMBDataManagement:onCMBDataRequest()... " +
			"\nevent source: " + event.getSource().toString() +
			"\nevent type  : " + event.getID());

	
		// Check if a connection is available
		try {
			// When there is no connection, _validateConnection has already fired a reply with ID
			// 201 and status 2. Returning here sends no second reply, and the exception goes no
			// further.
			_validateConnection();
		} catch (CMBException ex) {
			return;
		}

		// If an Item was passed into the event, set it as the item to work on
		if (evtItem != null)
			setDataObject(evtItem);

		// synchronize each interaction request in the synchronized interaction list
        synchronized (_connBean) {

			// Every failure, including a missing item, becomes status 2 with the exception message
			// as the reply object. An event ID not listed below leaves replyID 0 and status 1, and
			// that reply is still fired.
			try {
			// Evaluate the event type, perform the action needed, and create the reply object
			switch (event.getID()) {
				case 4111 :
					replyID = 4211;
					retrieveItem();
					replyObject = _item;
					break;

				case 4112 :
					replyID = 4213;
					createItem(event.getEntityName());
					break;

				case 4113 :
					replyID = 4214;
					// This replies with the event's item, not _item. When the event carries an
					// item they are the same object, because setDataObject stored it above;
					// otherwise the reply object is null.
					replyObject = event.getItem();
					updateItem();
					break;

				case 4114 :
					replyID = 4215;
					deleteItem();
					break;

				case 4115 :
					replyID = 4216;
					unindexItem();
					break;

				case 4116 :
					replyID = 4217;
					reindexItem();
					break;

				case 4121 :
					replyID = 4221;
					replyObject = getPrivilege();
					break;

				case 4131 :
					replyID = 4231;
					checkIn();
					break;

				case 4132 :
					replyID = 4232;
					checkOut();
					break;

				case 4133 :
					replyID = 4233;
					unlock();
					break;

				case 4141 :
					replyID = 4241;
					replyObject = getContent(event.getIndex());
					break;
				case 4142 :
					replyID = 4242;
					replyObject = getContent();
					break;

				case 4151 :
					replyID = 4251;
					replyObject = getResources();
					break;
					
				case 4161 :
					replyID = 4261;
					replyObject = getFixedViewData();
					break;

				case 4171 :
					replyID = 4271;
					replyObject = getAnnotation(event.getIndex());
					break;

				case 4172 :
					replyID = 4272;
					replyObject = getAnnotation();
					break;

				case 4173 :
					replyID = 4273;
					addAnnotation(event.getAnnotation());
					break;

				case 4174 :
					replyID = 4274;
					annotation = event.getAnnotation();
					updateAnnotation(event.getIndex(), annotation);
					break;

				case 4175 :
					replyID = 4275;
					deleteAnnotation(event.getIndex());
					break;

				case 4181 :
					replyID = 4281;
					replyObject = getViewData(event.getIndex());
					break;

				case 4182 :
					replyID = 4282;
					replyObject = getViewData();
					break;

				case 4183 :
					replyID = 4283;
					addViewData(event.getViewData());
					break;

				case 4184 :
					replyID = 4284;
					viewdata = event.getViewData();
					updateViewData(event.getIndex(), viewdata);
					break;

				case 4185 :
					replyID = 4285;
					deleteViewData(event.getIndex());
					break;
					
			}
			} catch (CMBItemNotSetException e) {
				replyStatus = 2;
				replyObject = e.getMessage();
				replyException = e;
			} catch (Exception e) {
				replyStatus = 2;
				replyObject = e.getMessage();
				replyException = e;
			}
		}
		// The reply is fired after the connection monitor is released, so listeners run without
		// holding that lock.
		_fireCMBDataReply(replyID, replyStatus, replyObject, replyException);
		_trace("onCMBDataRequest", false);
		replyObject = null;
	}
	/**
	 * _validateConnection() verifies if a connection is available.
	 */
	private void _validateConnection() throws CMBNoConnectionException {

		_validateConnection(_connBean);
	}
	/**
	 * _validateConnection() verifies if a connection is available.
	 */
	private void _validateConnection(CMBConnection connection) throws CMBNoConnectionException {

		// A connection must be both non-null and connected; anything else fires a failure reply
		// and throws.
		if (connection != null && connection.isConnected())
			return;

		// The failure reply goes to the data reply listeners before the exception is thrown, so
		// listeners learn of it even when the caller swallows the exception.
		CMBDataReplyEvent reply = new CMBDataReplyEvent(this, 201,
													   2, CMBResourceCenter.getMessageString("MID_NO_CONNECTION"));
		_fireCMBDataReply(reply);

		_logSupport.fireCMBTrace(6003,
			"\nCMBDataManagement:onCMBDataRequest()... " +
				CMBResourceCenter.getMessageString("MID_NO_CONNECTION"));

		// throw a no connection exception
		String errMessage = PBaseUtil.getNoConnectionMsgString(connection);
		throw new CMBNoConnectionException(errMessage);
	}
	/**
	 * propertyChange() is used to set connection and DataManagement properties
	 *
	 * @param evt PropertyChangeEvent
	 */
	public synchronized void propertyChange(PropertyChangeEvent evt) {

		String propertyName = evt.getPropertyName();
		// A null name is reported but does not return. It cannot match any property below, so
		// nothing is changed.
		if (propertyName == null){
			_logSupport.fireCMBTrace(CMBResourceCenter.getMessageString("MID_UNKNOWN_PROP"));
			_errSupport.fireCMBException(CMBResourceCenter.getMessageString("MID_UNKNOWN_PROP"));
		}

		// if no value supplied, write an error to the trace table, create a message, and return
		if (evt.getNewValue() == null){
			_logSupport.fireCMBTrace(CMBResourceCenter.getMessageString("MID_PROP_NO_VALUE"));
			_errSupport.fireCMBException(CMBResourceCenter.getMessageString("MID_PROP_NO_VALUE"));
			return;
		}

		// set the property to the value supplied

		if ("traceEnabled".equals(propertyName)) {
			// The new value must be a Boolean; any other type throws ClassCastException out of
			// propertyChange. Property names other than traceEnabled are ignored.
			setTraceEnabled(((Boolean)evt.getNewValue()).booleanValue());
			return;
		}
	}
	/**
	 * addCMBExceptionListener() adds an exception listener for exception event communication between beans.
	 * @param listener - CMBExceptionListener.
	 */
	public synchronized void addCMBExceptionListener(CMBExceptionListener listener) {
		_errSupport.addCMBExceptionListener(listener);
	}
	/**
	 * removeCMBExceptionListener() removes an exception listener from the bean.
	 * @param listener - CMBExceptionListener
	 */
	public synchronized void removeCMBExceptionListener(CMBExceptionListener listener){
		_errSupport.removeCMBExceptionListener(listener);
	}
	/**
	 * addCMBTraceListener() adds an trace listener for trace event communication between
	 * the Base beans and the client applications.
	 * @param listener - CMBTraceListener.
	 */
	public synchronized void addCMBTraceListener(CMBTraceListener listener) {
		_logSupport.addCMBTraceListener(listener);
	}
	/**
	 * removeCMBTraceListener() removes a trace listener.
	 * @param listener - CMBTraceListener.
	 */
	public synchronized void removeCMBTraceListener(CMBTraceListener listener){
		_logSupport.removeCMBTraceListener(listener);
	}
	

	/**
	 * addCMBDataReplyListener() registers a listener that receives the data reply events of this bean.
	 *
	 * @param listener CMBDataReplyListener
	 */
	
	public synchronized void addCMBDataReplyListener(CMBDataReplyListener listener){
		// Duplicate registrations are ignored, so each listener receives a reply once.
		if (!_listenerVector.contains(listener))
			_listenerVector.addElement(listener);
	}
	/**
	 * removeCMBDataReplyListener() removes a replyListener from the list of listeners.
	 *
	 * @param listener CMBDataReplyListener
	 */
	public synchronized void removeCMBDataReplyListener(CMBDataReplyListener listener){
		if (_listenerVector.contains(listener))
			_listenerVector.removeElement(listener);
	}


	/**
	 * addCMBDataExitListener() registers a data exit listener.
	 */
	public synchronized void addCMBDataExitListener(CMBDataExitListener listener){
		// Duplicate registrations are ignored, as for reply listeners.
		if (!_dataExitLstnrVector.contains(listener))
			_dataExitLstnrVector.addElement(listener);
	}
	/**
	 * removeCMBDataExitListener() removes a data exit listener.
	 */
	public synchronized void removeCMBDataExitListener(CMBDataExitListener listener){
		if (_dataExitLstnrVector.contains(listener))
			_dataExitLstnrVector.removeElement(listener);
	}


	/**
	 * Returns the trace enabled status.
	 *
 	 * @return boolean
	 */
	public boolean isTraceEnabled() {
		return _traceEnabled;
	}
	/**
	 * Sets the trace enabled property.
	 *
	 * @param newValue boolean
 	 */
	public synchronized void setTraceEnabled(boolean newValue) {
		_traceEnabled = newValue;
	}
	/**
	 * Returns the boolean indicating that the in links should be retrieved.
	 *
	 * @return boolean
	 */
	public boolean isRetrieveInBoundLinks() {
		return _retrieveInLinks;
	}
	/**
	 * Sets the boolean indicating that the in links should be retrieved.
	 *
	 * @param newValue
	 */
	public synchronized void setRetrieveInBoundLinks(boolean newValue) {
		_retrieveInLinks = newValue;
	}
	/**
	 * Returns the boolean indicating that the out links should be retrieved.
	 *
	 * @return boolean
	 */
	public boolean isRetrieveLinks() {
		return _retrieveOutLinks;
	}
	/**
	 * Sets the boolean indicating that the out links should be retrieved.
	 *
	 * @param newValue
	 */
	public synchronized void setRetrieveLinks(boolean newValue) {
		_retrieveOutLinks = newValue;
	}
	/**
	 * Returns the boolean indicating that the base document attribute should be retrieved.
	 *
	 * @return boolean
	 */
	boolean isRetrieveBaseAttributes() {
		return _retrieveBaseAttributes;
	}
	/**
	 * Sets the boolean indicating that the base document attribute should be retrieved.
	 *
	 * @param newValue
	 */
	synchronized void setRetrieveBaseAttributes(boolean newValue) {
		_retrieveBaseAttributes = newValue;
	}
	/**
	 * Get retrieveBehaviorIgnoreNoneFound property (boolean).
	 * @return boolean
	 */
	boolean isRetrieveBehaviorIgnoreNoneFound() {
		return _retrieveBehaviorIgnoreNoneFound;
	}
	/**
	 * Set retrieveBehaviorIgnoreNoneFound property (boolean).
	 * @param newValue
	 */
	void setRetrieveBehaviorIgnoreNoneFound(boolean newValue) {
		_retrieveBehaviorIgnoreNoneFound = newValue;
	}
	/**
	 * Returns the boolean indicating that the children components of an object are retrieved.
	 *
	 * @return boolean
	 */
	boolean isRetrieveChildComponents() {
		return _retrieveChildComponents;
	}
	/**
	 * Sets the boolean indicating that the children components of an object are retrieved.
	 *
	 * @param newValue
	 */
	synchronized void setRetrieveChildComponents(boolean newValue) {
		_retrieveChildComponents = newValue;
	}
	/**
	 * Returns the boolean indicating that the meta data (parts attributes) of the document are retrieved.
	 *
	 * @return boolean
	 */
	boolean isRetrievePartsAttributes() {
		return _retrievePartsAttributes;
	}
	/**
	 * Sets the boolean indicating that	the meta data (parts attributes) of the document are retrieved.
	 *
	 * @param newValue
	 */
	synchronized void setRetrievePartsAttributes(boolean newValue) {
		_retrievePartsAttributes = newValue;
	}
	/**
	 * Returns the boolean indicating that the object content data is retrieved.
	 *
	 * @return boolean
	 */
	boolean isRetrieveContent() {
		return _retrieveContent;
	}
	/**
	 * Set the boolean indicating that the object content data is retrieved.
	 *
	 * @param newValue
	 */
	synchronized void setRetrieveContent(boolean newValue) {
		_retrieveContent = newValue;
	}
	/**
	 * Returns the boolean indicating the always to retrieve the latest version of an object.
	 *
	 * @return boolean
	 */
	boolean isRetrieveLatestVersion() {

		return _retrieveLatestVersion;
	}
	/**
	 * Sets the boolean indicating the always to retrieve the latest version of an object.
	 *
	 * @param newValue
	 */
	synchronized void setRetrieveLatestVersion(boolean newValue) {

		_retrieveLatestVersion = newValue;
	}
	/**
	 * Sets the boolean indicating the reindex operation will maintain auto folder.
	 *
	 * @param newValue
	 */
	synchronized void setReindexMaintainAutoFolder(boolean newValue) {

		_reindexMaintainAutoFolder = newValue;
	}
	/**
	 * Returns the boolean indicating the reindex operation will maintain auto folder.
	 *
	 * @return boolean
	 */
	boolean isReindexMaintainAutoFolder() {

		return _reindexMaintainAutoFolder;
	}
	/**
	 * Sets the boolean indicating the reindex operation will update collection for storage.
	 *
	 * @param newValue
	 */
	public synchronized void setReindexUpdateStorageCollection(boolean newValue) {

		_reindexUpdateStorageCollection = newValue;
	}
	/**
	 * Returns the boolean indicating the reindex operation will update collection for storage.
	 *
	 * @return boolean
	 */
	public boolean isReindexUpdateStorageCollection() {

		return _reindexUpdateStorageCollection;
	}

	/**
	 * Sets the connection this bean works on.
	 *
	 * @param connBean
 	 */
	public synchronized void setConnection(CMBConnection connBean) {
        // The object manager always follows the connection; passing null clears both.
        _connBean = connBean;
		if (connBean == null)
			_objBean = null;
		else
        	_objBean =  _connBean.getObjectManagement();
    }

	/**
	 * Returns the ConnectionBean that this bean is tied to.
	 *
	 * @return CMBConnection
	 */
	public CMBConnection getConnection() {
        return _connBean;
    }

	/**
	 * getItemType() returns the type of the current item.
	 */
	public synchronized short getItemType() throws CMBItemNotSetException, CMBNoConnectionException, CMBException{
		// _validateItem runs before _item is used.
		_validateItem();
		return _item.getItemType();
	}
	/**
	 * setDataObject(CMBItem) is used to set the  Item this bean interacts with.
	 * @param newValue
	 */
	public synchronized void setDataObject(CMBItem newValue) {
		_item = newValue;

		// An item with no connection of its own takes this bean's connection, which may be null.
		// An item that already has a connection keeps it.
		if (_item != null && _item.getConnection() == null)
			_item.setConnection(_connBean);

	}
	
	/**
	 * getDataObject() returns the CMBItem this bean works on.
	 * @return CMBItem - returns Item this bean is working on.
	 */
	public CMBItem getDataObject() {
		return _item;
	}
	/**
	 * createItem() creates the current item with the given entity name.
	 */

	public void  createItem(String entityName)
		throws CMBItemNotSetException, CMBNoConnectionException, CMBException {

		_trace("createItem", true);

		_validateItem();
		String errMessage;

		// Work on the item is serialized on the shared connection object, the same monitor
		// onCMBDataRequest holds.
		synchronized (_connBean) {

			try {
				_createItemImp(null, entityName, null);
				// If no exception was thrown it succeeded
				if (_traceEnabled)
					_logSupport.fireCMBTrace( 6002,
					"\nCMBDataManagement:createItem()... " +
						"- entityName=" + entityName + " - " +
						CMBResourceCenter.getMessageString("MID_SUCCEEDED"));
			}
			catch (CMBException e) {
				errMessage = e.getMessage();
				// On failure, exception listeners are notified and the exception is rethrown as
				// well, so both listeners and the caller see it.
				_errSupport.fireCMBException(e);

				if (_traceEnabled) {
					_logSupport.fireCMBTrace(e);
					_logSupport.fireCMBTrace( 6003,
						"\nCMBDataManagement:createItem()... - " +
						CMBResourceCenter.getMessageString("MID_FAILED"));
				}
				throw e;
			}
		}
   }

	/**
	 * Same as createItem, except that the resource name is passed to _createItemImp, where
	 * createItem passes null.
	 */
	public void  createResourceItem(String resourceName, String entityName)
			throws CMBItemNotSetException, CMBNoConnectionException, CMBException {

		_validateItem();
		String errMessage;

		synchronized (_connBean) {

			try {
				_createItemImp(resourceName, entityName, null);
				// If no exception was thrown it succeeded
				if (_traceEnabled)
					_logSupport.fireCMBTrace( 6002,
					"\nCMBDataManagement:createItem()... " +
						"- entityName=" + entityName + " - " +
						CMBResourceCenter.getMessageString("MID_SUCCEEDED"));
			}
			catch (CMBException e) {
				errMessage = e.getMessage();
				_errSupport.fireCMBException(e);

				if (_traceEnabled) {
					_logSupport.fireCMBTrace(e);
					_logSupport.fireCMBTrace( 6003,
						"\nCMBDataManagement:createItem()... - " +
						CMBResourceCenter.getMessageString("MID_FAILED"));
				}
				throw e;
			}
		}

		_trace("createItem", false);
   }

	/**
	 * updateItem() updates the document.
	 */

    public void updateItem () throws CMBItemNotSetException, CMBItemNotExistException, CMBNoConnectionException, CMBException{
		// The no-argument form is the non-commit update.
		updateItem(false);
    }
	public void updateItem (int lockStatus) throws CMBItemNotSetException, CMBItemNotExistException, CMBNoConnectionException, CMBException {
		
	}
    /**
	 * updateItem() updates the document.
	 */

    public void updateItem (boolean commit) throws CMBItemNotSetException, CMBItemNotExistException, CMBNoConnectionException, CMBException {
        _trace("updateItem", true);

		_validateItem();

		synchronized (_connBean) {

			DKDDO ddo;
			try {
				ddo = _getItemDDO(); //get the DDO object for this item

				// The flag is set around _setDDOData, which copies the item's attribute values
				// into the DDO for this update.
				_updateItemFlag = true;
				_setDDOData(_item, false, ddo, _item.getEntityName()); //set the attr data as it is
				_updateItemFlag = false;

				// With commit, option 2 is used. Without it, a mapped DDO is updated through the
				// connection's datastore with no option, an ICM item through the DDO's datastore
				// with option 0, and any other item by ddo.update().
				if (commit) {
					// Mapped DDOs always go through the connection's datastore rather than being
					// updated directly.
					if(PBaseUtil._isMapped(ddo)) //is it mapped ddo?
						_connBean.getDatastore().updateObject(ddo, 2);
					else
						ddo.update(2);
				}
				else {
					if (PBaseUtil._isMapped(ddo)) //is it mapped ddo?
						_connBean.getDatastore().updateObject(ddo);
					else if (_item.getServerType().equals("ICM")){
						ddo.getDatastore().updateObject(ddo, 0);
					}
					else
						ddo.update();
				}

				// If no exception was thrown it succeeded
				if (_traceEnabled)
					_logSupport.fireCMBTrace( 6002,
					"\nCMBDataManagement:updateItem()... - " +
						CMBResourceCenter.getMessageString("MID_SUCCEEDED"));
			}
			catch (DKDatastoreAccessError e){
				// Datastore error 6238 becomes CMBItemNotExistException, with no exception event
				// and no trace. Every other datastore error is reported to listeners and wrapped
				// with code 12.
				if (e.errorCode() == 6238){
					throw new CMBItemNotExistException(e.getMessage());
				}
				String errMessage = CMBResourceCenter.getMessageString("MID_SERVER_ERROR") + ":" + e.getMessage();
				_errSupport.fireCMBException(e);
				if (_traceEnabled) {
					_logSupport.fireCMBTrace( 6003,
						"\nCMBDataManagement:updateItem()... - " +
						CMBResourceCenter.getMessageString("MID_FAILED"));
				}
				throw new CMBException(errMessage, 12, e);
			}
			catch (CMBException e) {
				throw e;
			}
			catch (Exception e) {
				String errMessage = CMBResourceCenter.getMessageString("MID_SERVER_ERROR") + ":" + e.getMessage();
				_errSupport.fireCMBException(e);
				if (_traceEnabled) {
					_logSupport.fireCMBTrace( 6003,
						"\nCMBDataManagement:updateItem()... - " +
						CMBResourceCenter.getMessageString("MID_FAILED"));
				}
				throw new CMBException(errMessage, 12, e);
			}
		}
		_trace("updateItem", false);
	}

	/**
	 * updateItem() updates the document.
	 */
    void updateItem (boolean commitUpdate, boolean forceUpdate) throws CMBItemNotSetException, CMBItemNotExistException, CMBNoConnectionException, CMBException{
        // Same as updateItem(boolean), except that when committing, forceUpdate selects option 514
        // instead of 2. Without commit, forceUpdate has no effect.
        _trace("updateItem", true);

		_validateItem();

		if (_traceEnabled) {
			if (forceUpdate)
				_logSupport.fireCMBTrace(6002, "\nCMBDataManagement:updateItem(boolean,boolean) - forceUpdate = true");
			else
				_logSupport.fireCMBTrace(6002, "\nCMBDataManagement:updateItem(boolean,boolean) - forceUpdate = false");		
		}

		synchronized (_connBean) {

			DKDDO ddo;
			try {
				ddo = _getItemDDO(); //get the DDO object for this item

				_updateItemFlag = true;
				_setDDOData(_item, false, ddo, _item.getEntityName()); //set the attr data as it is
				_updateItemFlag = false;

				if (commitUpdate) {
					// forceUpdate is consulted only on the commit path.
					if (forceUpdate){
						if(PBaseUtil._isMapped(ddo)) //is it mapped ddo?
							_connBean.getDatastore().updateObject(ddo, 514);
						else {
							ddo.update(514);
						}
					}
					else{
						if(PBaseUtil._isMapped(ddo)) //is it mapped ddo?
							_connBean.getDatastore().updateObject(ddo, 2);
						else
							ddo.update(2);
					}

				}
				else {
					if (PBaseUtil._isMapped(ddo)) //is it mapped ddo?
						_connBean.getDatastore().updateObject(ddo);
					else if (_item.getServerType().equals("ICM")){
						ddo.getDatastore().updateObject(ddo, 0);
					}
					else
						ddo.update();
				}

				// If no exception was thrown it succeeded
				if (_traceEnabled)
					_logSupport.fireCMBTrace( 6002,
					"\nCMBDataManagement:updateItem(boolean,boolean)... - " +
						CMBResourceCenter.getMessageString("MID_SUCCEEDED"));
			}
			catch (DKDatastoreAccessError e){
				if (e.errorCode() == 6238){
					throw new CMBItemNotExistException(e.getMessage());
				}
				String errMessage = CMBResourceCenter.getMessageString("MID_SERVER_ERROR") + ":" + e.getMessage();
				_errSupport.fireCMBException(e);
				if (_traceEnabled) {
					_logSupport.fireCMBTrace( 6003,
						"\nCMBDataManagement:updateItem(boolean,boolean)... - " +
						CMBResourceCenter.getMessageString("MID_FAILED"));
				}
				throw new CMBException(errMessage, 12, e);
			}
			catch (CMBException e) {
				throw e;
			}
			catch (Exception e) {
				String errMessage = CMBResourceCenter.getMessageString("MID_SERVER_ERROR") + ":" + e.getMessage();
				_errSupport.fireCMBException(e);
				if (_traceEnabled) {
					_logSupport.fireCMBTrace( 6003,
						"\nCMBDataManagement:updateItem(boolean,boolean)... - " +
						CMBResourceCenter.getMessageString("MID_FAILED"));
				}
				throw new CMBException(errMessage, 12, e);
			}
		}
		_trace("updateItem", false);
	}
	/**
	 * reindexItem() reindex the document based on the current entity name.
	 */
	public void reindexItem() throws CMBItemNotSetException, CMBNoConnectionException, CMBException {

		_trace("reindexItem", true);
		
		// This form reindexes with the bean's _entityName and does not touch the item's entity
		// name.
		_validateConnection();

		// synchronize each interaction request in the synchronized interaction list
        synchronized (_connBean) {

			_reIndexItem("reindexItem", _entityName);
		}
		
		// If no exception was thrown it succeeded
		if (_traceEnabled)
			_logSupport.fireCMBTrace(6002,
			"\nCMBDataManagement:reindexItem(String)... - " +
				CMBResourceCenter.getMessageString("MID_SUCCEEDED"));

		_trace("reindexItem", false);
	}
	/**
	 * reindexItem() reindex the document based on the entity name.
	 */
	public void reindexItem(String entityName) throws CMBItemNotSetException, CMBNoConnectionException, CMBException {

		// maintainAutoFolder is false here regardless of the reindexMaintainAutoFolder property.
		reindexItem(entityName, false);
	}
	/**
	 * reindexItem() reindex the document based on the entity name.
	 */
	public void reindexItem(String entityName, boolean maintainAutoFolder) throws CMBItemNotSetException, CMBNoConnectionException, CMBException {

		_trace("reindexItem(" + entityName + ")", true);
		_validateConnection();

		// synchronize each interaction request in the synchronized interaction list
        synchronized (_connBean) 
        {
			// The item's entity name stays changed after the call.
			_item.setEntityName(entityName);
			// The bean's auto-folder property is swapped in for this reindex and put back after
			// _reIndexItem returns, so callers see the property unchanged after a successful
			// reindex.
			boolean oldAutoFolder = isReindexMaintainAutoFolder();
			setReindexMaintainAutoFolder(maintainAutoFolder);
			_reIndexItem("reindexItem", entityName);
			setReindexMaintainAutoFolder(oldAutoFolder);
		}
		
		// If no exception was thrown it succeeded
		if (_traceEnabled)
			_logSupport.fireCMBTrace(6002,
			"\nCMBDataManagement:reindexItem(String)... - " +
				CMBResourceCenter.getMessageString("MID_SUCCEEDED"));

		_trace("reindexItem(" + entityName + ")", false);
	}

	// when true, retrieveItem resets the item's retrieved flag first
	boolean _retrieve = true;

	/**
	 * Turn off indexing for item.  The item is moved to the NOINDEX entity
	 * and re-indexed with its attributes set to "ContentC", the user id and
	 * the current timestamp.
	 *
	 * @exception	com.ibm.mm.beans.CMBItemNotSetException    Data item has not been set
	 * @exception	com.ibm.mm.beans.CMBNoConnectionException   The connection is not set or disconnected
	 * @exception	com.ibm.mm.beans.CMBException   A general exception if data management fails
	 */
	public void unindexItem()
	throws CMBItemNotSetException, CMBNoConnectionException, CMBException {
	    _trace("unindexItem", true);
	    // The internal name is replaced by its display name only when the connection has display
	    // names enabled.
	    String entityName = "NOINDEX";

	    _validateConnection();

	    // use the connection lock
	    synchronized (_connBean) {
	        if (_connBean.isDisplayNamesEnabled()) {
	            // A RuntimeException passes through unchanged. Any checked failure is wrapped as a
	            // CMBException with code 12, traced when tracing is on, and always fired to the
	            // exception listeners before being thrown.
	            try {
	                entityName = PBaseUtil._getEntityDisplayName(entityName,
	                        _getDatastore(),
	                        _connBean.getLanguageCode());
	            } catch (RuntimeException re) {
	                throw re;
	            } catch (Exception e) {
	                String msg = null;

	                msg = CMBResourceCenter.getMessageString("MID_SERVER_ERROR") + ": " + e.getMessage();
	                CMBException cmbEx = new CMBException(msg, 12, e);
	                if (_traceEnabled) {
	                    _logSupport.fireCMBTrace(cmbEx);
	                    _logSupport.fireCMBTraceExitAbnormal(
	                            "CMBDataManagement.unindexItem() - ", cmbEx.getMessage());
	                }
	                _errSupport.fireCMBException(cmbEx);
	                throw cmbEx;
	            }
	        }
	        // The same entity name, internal or display form, is set on the item, used for the
	        // schema lookups and passed to _reIndexItem, so all three must agree.
	        _item.setEntityName(entityName);

	        CMBSchemaManagement sm = _connBean.getSchemaManagement();
	        // The schema bean is pointed at the item's own server so the entity and attribute
	        // lookups below resolve there. It is pointed back at the connection's server once
	        // _reIndexItem has run, whether or not it succeeded.
	        sm.setCurrentServer(_item.getServerName(), _item.getServerType());

	        // find current template
	        CMBEntity content = sm.getEntity(entityName);
	        // Attributes are filled by position, not by name: the first gets "ContentC", the
	        // second the connection's user id, the third a timestamp. Attributes past the third
	        // are left alone, and an entity with fewer than three attributes gets fewer values.
	        String[] attrs = content.getAttributeNames();
	        for (int j=0; j<attrs.length; j++) {
	            sm.getEntityAttrType(entityName, attrs[j]);
	            if (j == 0) {
	                _item.addAttr(attrs[j], "ContentC", (short) 1);
	            } else if (j == 1) {
	                _item.addAttr(attrs[j], _connBean.getUserid(), (short) 1);
	            } else if (j == 2) {
	                Date d = new Date();
	                Timestamp t = new Timestamp(d.getTime());
	                // Clearing the nanoseconds makes Timestamp.toString end in ".0", as in
	                // "yyyy-mm-dd hh:mm:ss.0". Appending "00000" then gives six fractional digits,
	                // ".000000".
	                t.setNanos(0);
	                _item.addAttr(attrs[j], t.toString()+"00000", (short) 9);
	            }
	        }

	        // set to non-indexed;
	        try {
	            _reIndexItem("unindexItem", entityName);
	        } finally {
	            // restore the connection's server as the current server
	            sm.setCurrentServer(_connBean.getServerName(), _connBean.getDsType());
	        }
	        if (_traceEnabled)
	            _logSupport.fireCMBTrace(6002,
	                    "\nCMBDataManagement:unindexItem()... - "+
	                    CMBResourceCenter.getMessageString("MID_SUCCEEDED"));
	    }
	    _trace("unindexItem", false);
	}

	/**
	 * Deletes a item from database.  The item is no longer valid and its state will
	 * be set to CMB_ITEM_STATE_DELETED.
	 *
	 * @exception	com.ibm.mm.beans.CMBItemNotSetException    Data item has not been set
	 * @exception	com.ibm.mm.beans.CMBItemNotExistException   Data item does not exist
	 * @exception	com.ibm.mm.beans.CMBNoConnectionException   The connection is not set or disconnected
	 * @exception	com.ibm.mm.beans.CMBException   A general exception if data management fails
	 */
	public void deleteItem()
	throws CMBItemNotSetException, CMBItemNotExistException, CMBNoConnectionException, CMBException {
	    _trace("deleteItem", true);

	    // Both checks run before the synchronized block, which locks on _connBean.
	    _validateConnection();
	    _validateItem();
	    // use the connection lock
	    synchronized (_connBean) {
	        try {
	            // A null DDO makes no datastore call, yet the item is still marked deleted below.
	            DKDDO ddo = _getItemDDO();
	            if (ddo != null) {
	                // For a "Fed" connection, the item is first removed as a member from every
	                // folder that contains it, before the item itself is deleted.
	                if(_connBean.getDsType().equals("Fed")) {
	                    dkDatastoreExt ext = (dkDatastoreExt)_connBean.getDatastore().getExtension("DATASTORE_EXTENSION");
	                    dkCollection folders = (dkCollection)ext.getFoldersContainingDDO(ddo);
	                    dkIterator itFolder = folders.createIterator();
	                    while ( itFolder.more() )
	                    {
	                        DKDDO folder = (DKDDO)itFolder.next();
	                        // Each folder is retrieved before its DKFolder data is read. A folder
	                        // without "DKFolder" data (dataId 0) is skipped.
	                        folder.retrieve();
	                        short  dataId = folder.dataId("DKFolder");
	                        if (dataId!=0) {
	                            DKFolder fol = (DKFolder)folder.getData(dataId);
	                            fol.removeMember(folder, ddo);
	                        }
	                    }
	                }
	                // Mapped DDOs are deleted through the datastore. Otherwise ICM datastores use
	                // del(-1) and every other type uses plain del().
	                if (PBaseUtil._isMapped(ddo))   {
	                    _connBean.getDatastore().deleteObject(ddo);
	                }
	                else if (_getDatastoreType().equals("ICM"))
	                    ddo.del(-1);
	                else
	                    ddo.del();
	            }
	            // Yes, deleted
	            _item.setItemState(CMBItem.CMB_ITEM_STATE_DELETED);

	            if (_traceEnabled)
	                _logSupport.fireCMBTrace(6002,
	                        "\nCMBDataManagement:deleteItem()... - "+
	                        CMBResourceCenter.getMessageString("MID_SUCCEEDED"));

	        } catch  (DKDatastoreAccessError dkda) {
	            // Error code 6238 is reported as CMBItemNotExistException. Unlike the other
	            // failures, this path fires no exception event and writes no trace.
	            if (dkda.errorCode() == 6238) {
	                throw new CMBItemNotExistException(dkda.getMessage());
	            } else {
	                String msg = CMBResourceCenter.getMessageString("MID_SERVER_ERROR");
	                msg = msg + ":" + dkda.getMessage();
	                // Always log exception when it occurs
	                _errSupport.fireCMBException(dkda);

	                if (_traceEnabled) {
	                    _logSupport.fireCMBTrace(dkda);
	                    _logSupport.fireCMBTrace(6003,
	                            "\nCMBDataManagement:deleteItem()... - "+
	                            CMBResourceCenter.getMessageString("MID_FAILED"));
	                }
	                throw new CMBException(msg, 12,dkda);

	            }
	        } catch  (Exception dke) {
	            // Any other exception, including a CMBException raised inside the try, is fired to
	            // the listeners and wrapped in a new CMBException with code 12.
	            String msg = CMBResourceCenter.getMessageString("MID_SERVER_ERROR");
	            _errSupport.fireCMBException(msg, dke);

	            if (_traceEnabled) {
	                _logSupport.fireCMBTrace(dke);
	                _logSupport.fireCMBTrace(6003,
	                        "\nCMBDataManagement:deleteItem()... - "+
	                        CMBResourceCenter.getMessageString("MID_FAILED"));
	            }
	            throw new CMBException(msg, 12,dke);
	        }
	    }
	}

	/**
	 * Deletes a item from database.  The item is no longer valid and its state will
	 * be set to CMB_ITEM_STATE_DELETED.
	 *
	 * @param	icmDelete	if true, items of an ICM datastore are deleted with del(-1)
	 * @exception	com.ibm.mm.beans.CMBItemNotSetException    Data item has not been set
	 * @exception	com.ibm.mm.beans.CMBItemNotExistException   Data item does not exist
	 * @exception	com.ibm.mm.beans.CMBNoConnectionException   The connection is not set or disconnected
	 * @exception	com.ibm.mm.beans.CMBException   A general exception if data management fails
	 */
	void _deleteItemICM(boolean icmDelete)
	throws CMBItemNotSetException, CMBItemNotExistException, CMBNoConnectionException, CMBException {
	    // Traces under the name "deleteItem", so its trace output looks the same as deleteItem's.
	    _trace("deleteItem", true);

	    _validateItem();
	    // use the connection lock
	    synchronized (_connBean) {
	        try {
	            DKDDO ddo = _getItemDDO();
	            if (ddo != null) {
	                // Same order as deleteItem, except that del(-1) is used only when icmDelete is
	                // true, so an ICM item goes through del() otherwise. "Fed" folder membership
	                // is not touched here.
	                if (PBaseUtil._isMapped(ddo))   {
	                    _connBean.getDatastore().deleteObject(ddo);
	                }
	                else if (_getDatastoreType().equals("ICM")
	                        && icmDelete)
	                    ddo.del(-1);
	                else
	                    ddo.del();
	            }
	            // Yes, deleted
	            _item.setItemState(CMBItem.CMB_ITEM_STATE_DELETED);

	            if (_traceEnabled)
	                _logSupport.fireCMBTrace(6002,
	                        "\nCMBDataManagement:deleteItem()... - "+
	                        CMBResourceCenter.getMessageString("MID_SUCCEEDED"));

	        } catch  (DKDatastoreAccessError dkda) {
	            if (dkda.errorCode() == 6238) {
	                throw new CMBItemNotExistException(dkda.getMessage());
	            } else {
	                String msg = CMBResourceCenter.getMessageString("MID_SERVER_ERROR");
	                msg = msg + ":" + dkda.getMessage();
	                // Always log exception when it occurs
	                _errSupport.fireCMBException(dkda);

	                if (_traceEnabled) {
	                    _logSupport.fireCMBTrace(dkda);
	                    _logSupport.fireCMBTrace(6003,
	                            "\nCMBDataManagement:deleteItem()... - "+
	                            CMBResourceCenter.getMessageString("MID_FAILED"));
	                }
	                throw new CMBException(msg, 12,dkda);

	            }
	        } catch  (Exception dke) {
	            String msg = CMBResourceCenter.getMessageString("MID_SERVER_ERROR");
	            _errSupport.fireCMBException(msg, dke);

	            if (_traceEnabled) {
	                _logSupport.fireCMBTrace(dke);
	                _logSupport.fireCMBTrace(6003,
	                        "\nCMBDataManagement:deleteItem()... - "+
	                        CMBResourceCenter.getMessageString("MID_FAILED"));
	            }
	            throw new CMBException(msg, 12,dke);
	        }
	    }
	}

	/**
	 * Retrieves an item.
	 *
	 * @exception	com.ibm.mm.beans.CMBItemNotSetException    Data item has not been set
	 * @exception	com.ibm.mm.beans.CMBItemNotExistException   Data item does not exist
	 * @exception	com.ibm.mm.beans.CMBNoConnectionException   The connection is not set or disconnected
	 * @exception	com.ibm.mm.beans.CMBServerAccessErrorException The Server access error
	 * @exception	com.ibm.mm.beans.CMBConnectFailedException Connection failed
	 * @exception	com.ibm.mm.beans.CMBException   A general exception if data management fails
	 */
	public void retrieveItem()
	throws CMBItemNotSetException, CMBItemNotExistException, CMBNoConnectionException,
	CMBServerAccessErrorException, CMBConnectFailedException, CMBException {
	    retrieveItem("");
	}

	/**
	 * Retrieves the item, passing partStr through to _retrieveAndSortParts. A CMBException or
	 * RuntimeException propagates unchanged; any other exception is fired to the listeners and
	 * wrapped in a CMBException with code 12.
	 */
	public void retrieveItem(String partStr)
	throws CMBItemNotSetException, CMBItemNotExistException, CMBNoConnectionException,
	CMBServerAccessErrorException, CMBConnectFailedException, CMBException {
	    _trace("retrieveItem", true);
	    _validateItem();

	    // use the connection lock
	    synchronized (_connBean) {
	        try {
                // reset the retrieved flag unless turned off
                if (_retrieve)
                    _item.setRetrieved(false);

	            _retrieveAndSortParts(partStr);

	            if (_traceEnabled)
	                _logSupport.fireCMBTrace(6002,
	                        "\nCMBDataManagement:retrieveItem()... - "+
	                        CMBResourceCenter.getMessageString("MID_SUCCEEDED"));
	        } catch (CMBException cme) {

	            // Be sure to throw it out
	            throw cme;
	        } catch (RuntimeException re) {
	            throw re;
	        } catch  (Exception dke) {
	            String msg = CMBResourceCenter.getMessageString("MID_SERVER_ERROR");
	            _errSupport.fireCMBException(msg, dke);

	            if (_traceEnabled) {
	                _logSupport.fireCMBTrace(dke);
	                _logSupport.fireCMBTrace(6003,
	                        "\nCMBDataManagement:retrieveItem()... - "+
	                        CMBResourceCenter.getMessageString("MID_FAILED"));
	            }
	            throw new CMBException(msg, 12,dke);
	        }
	    }
	    _trace("retrieveItem", false);
	}

	/**
	 * Retrieves a group of items passed into the API.
	 * <P>
	 * The connection must use an ICM datastore.  Items whose entity
	 * classification is 1 or 3 are retrieved apart from the other items.
	 *
	 */
	void retrieveItemGroup(CMBItem[] items)
	throws CMBItemNotSetException, CMBException {
	    // Check for null array
	    if (items == null || items.length < 1)  {
	        String msg = CMBResourceCenter.getMessageString("MID_DATA_ITEM_NOT_SET");
	        CMBItemNotSetException e = new CMBItemNotSetException(msg);
	        _errSupport.fireCMBException(e);
	        throw e;
	    }

	    // Need the connection
	    _validateConnection();

	    // First item needs to be set
	    CMBItem item = items[0];
	    // Only the first item goes through _validateItem; the rest are only checked for null in
	    // the loop. A null or empty array is fired to the listeners before being thrown, but a
	    // null element is thrown without firing.
	    if (item == null) {
	        throw new CMBItemNotSetException(null);
	    } else
	        _validateItem(item);

	    // Sort by classification: 1 and 3 vs. all others
	    ArrayList cm = new ArrayList();
	    ArrayList cm8 = new ArrayList();
	    // Checked before sorting, so a non-ICM connection fails before any item is examined.
	    if (!(_connBean.getDatastore() instanceof DKDatastoreICM)) {
	        CMBException cmb = new CMBException(
	                CMBResourceCenter.getMessageString("MID_INVALID_SERVER_TYPE"));
	        _errSupport.fireCMBException(cmb);
	        throw cmb;
	    }


	    for(int i=0; i<items.length; i++) {
	        item = items[i];
	        if (item == null) {
	            throw new CMBItemNotSetException(null);
	        }
	        // _getClassification returns -1 when the item has no PID object or the entity lookup
	        // fails. Such items fall into the second group instead of raising an error.
	        short classification = _getClassification(item);
	        if (classification == 1 ||
	                classification == 3) {
	            cm.add(item);
	        } else
	            cm8.add(item);
	    }
	    try {
	        // Items with classification 1 or 3 are retrieved first as type 1, then all others as
	        // type 2. If the first call throws, the second group is never retrieved. With content
	        // retrieval on, type 1 turns on base attributes in _setupDKRetrieveOptions and type 2
	        // does not.
	        _retrieveGroup(cm, (short) 1);
	        // then all other items
	        _retrieveGroup(cm8, (short) 2);
	    } catch (RuntimeException re) {
	        _errSupport.fireCMBException(re);
	        if (_traceEnabled) {
	            _logSupport.fireCMBTrace(6003,
	                    "\nCMBDataManagement:retrieveItemGroup()... - "+
	                    CMBResourceCenter.getMessageString("MID_FAILED"));
	        }
	        throw re;
	    } catch (CMBException cme) {
	        _errSupport.fireCMBException(cme);
	        if (_traceEnabled) {
	            _logSupport.fireCMBTrace(6003,
	                    "\nCMBDataManagement:retrieveItemGroup()... - "+
	                    CMBResourceCenter.getMessageString("MID_FAILED"));
	        }
	        throw cme;
	    } catch (Exception e)
	    {
	        _errSupport.fireCMBException(e);
	        if (_traceEnabled) {
	            _logSupport.fireCMBTrace(6003,
	                    "\nCMBDataManagement:retrieveItemGroup()... - "+
	                    CMBResourceCenter.getMessageString("MID_FAILED"));
	        }
	        String msg = "";
	        msg = msg + CMBResourceCenter.getMessageString("MID_SERVER_ERROR") +":"+ e.getMessage();
	        throw new CMBException(msg, 12,e);
	    }
	}

	/*
	* Used by retrieveItemGroup()
	*/
	private void _retrieveGroup(ArrayList itemAry, short type)
	throws DKException,CMBException,Exception {
	    // An empty list makes no datastore call.
	    if (itemAry.size() > 0) {
	        DKRetrieveOptionsICM icmOpt = null;
	        // Setup options based on item type
	        icmOpt = _setupDKRetrieveOptions(type);

	        // Call ItemGroupRetrieve
	        CMBItem[] items = (CMBItem[])itemAry.toArray(new CMBItem[0]);
	        // Attributes for the whole group are fetched in one call with the options for this
	        // type. Content is then fetched item by item.
	        CMBItem.retrieveItemGroup(items, icmOpt);

            if (isRetrieveContent()) {

                DKDatastoreICM dsICM = (DKDatastoreICM)_connBean.getDatastore();
                // Content uses its own options: resource content only, without the existence check
                // or resource attribute refresh, since the group retrieve above has just loaded
                // these items.
                DKRetrieveOptionsICM contentOpt = DKRetrieveOptionsICM.createInstance(
                        (dkDatastoreIntICM)_connBean.getDatastore());
                contentOpt.resourceContent(true);
                contentOpt.behaviorSkipExistenceCheck(true);
                contentOpt.behaviorSkipResourceAttrRefresh(true);
                contentOpt.behaviorRecordLastRetrieveOption(true);
                // retrieve the content of each item
                for (CMBItem thisItem : (ArrayList<CMBItem>)itemAry) {
                    try {
                        if (thisItem.getDDO() != null) {
                            // An item whose last recorded operation is a failed RETRIEVE is marked
                            // with an invalid PID, and its content is not fetched. The
                            // "last_operation" property is available because isRetrieveContent()
                            // is true here, so _setupDKRetrieveOptions always turned on
                            // behaviorRecordLastRetrieveOption for the group call.
                            DKNVPair pair = (DKNVPair)thisItem.getDDO().getPropertyByName("last_operation");
                            if (pair.getName().equals("RETRIEVE") && pair.getValue().equals("FAIL"))
                                thisItem.setInvalidPid(true);
                            else
                                dsICM.retrieveObject(thisItem.getDDO(), contentOpt.dkNVPair());

                        }
                        // Set the state after to retrieve so that the data is sync up correctly
                        thisItem.setDDO(thisItem.getDDO(), CMBItem.CMB_ITEM_STATE_RETRIEVED);

                    }
                    catch (Throwable t) {
                        // a failed content retrieve is reported but not thrown
                        _errSupport.fireCMBException("CMBDataManagement.retrieveItemGroup:Ignoring failed content retrieve");
                        // Any Throwable for one item, including an Error, is fired to the
                        // listeners and the loop moves on to the next item. If the failure happens
                        // before setDDO, that item does not get the RETRIEVED state.
                        _errSupport.fireCMBException(t);
                    }
                } // end for
            } // end if (isRetrieveContent())
	    } // end if (itemAry.size() > 0)
	}

	/* *
	* Used by retrieveItemGroup()
	*/
	private short _getClassification(CMBItem item) {
	    // Any exception from the entity lookup is swallowed and -1 is returned.
	    short validItem = -1;
	    if (item.getPidObject() != null) {
	        Object pid = null;
	        try {
	            CMBEntity content =  item.getConnection().getSchemaManagement().getEntity(
	                    item.getEntityName());
	            if (content != null)
	                validItem = content.getClassification();
	        } catch (Exception e) {}
	    }
	    return validItem;
	}

	private DKRetrieveOptionsICM _setupDKRetrieveOptions(short type)
	throws DKException,Exception {
	    DKRetrieveOptionsICM ret = DKRetrieveOptionsICM.createInstance(
	            (dkDatastoreIntICM)_connBean.getDatastore());
	    // Base attributes are fetched when base attributes or links are requested, or when content
	    // is requested for type 1 or 3.
	    if (isRetrieveBaseAttributes() ||
	            isRetrieveLinks() ||
	            (isRetrieveContent() && (type == 3 ||
	            type == 1))) {
	        ret.baseAttributes(true);
	    }

	    if (isRetrieveChildComponents()) {
	        ret.childListOneLevel(true);
	        ret.childListAllLevels(true);
	        ret.childAttributes(true);
	    }

	    // The combination will get the parts and there attributes
	    if (isRetrieveContent() ||
	            isRetrievePartsAttributes()) {
	        // Content needs the parts list and part attributes, so either flag turns on both.
	        ret.partsAttributes(true);
	        ret.partsList(true);
	    }

	    if (isRetrieveLinks())
	        ret.linksOutbound(true);

	    if (isRetrieveInBoundLinks())
	        ret.linksInbound(true);

	    if (isRetrieveLatestVersion())
	        ret.functionVersionLatest(true);

	    if (isRetrieveBehaviorIgnoreNoneFound())
	        ret.behaviorIgnoreNoneFoundError(true);

	    // If any retrieval flag is set, ACL name, checked-out details and last-retrieve recording
	    // are added. Otherwise only the system attributes are projected, so every call fetches at
	    // least those.
	    if (isRetrieveBaseAttributes() ||
	        isRetrieveChildComponents() ||
	        isRetrieveContent() ||
	        isRetrieveInBoundLinks() ||
	        isRetrieveLatestVersion() ||
	        isRetrieveLinks() ||
	        isRetrievePartsAttributes()) {
	        ret.basePropertyAclName(true);
	        ret.basePropertyCheckedOutDetails(true);
	        if (isRetrievePartsAttributes())
	            ret.partsPropertyAclName(true);
	        ret.behaviorRecordLastRetrieveOption(true);
	    } else {
	        // nothing requested: only the system attributes
	        ret.baseAttributes(true);
	        DKProjectionListICM pl = DKProjectionListICM.createInstance(
	                (DKDatastoreICM)_connBean.getDatastore());
	        // The "*" projection limits base attributes to "DK_ICM_SYSTEM_ATTRS" for every item
	        // type.
	        pl.addProjection("*",
	                "DK_ICM_SYSTEM_ATTRS");
	        ret.attributeFilters(pl);
	    }
	    return ret;
	}

	/**
	 * Set the entity name.
	 * @param	entityName	The entity name
	 */
	public synchronized void setEntityName(String entityName) {
	    _entityName = entityName;
	}

	/**
	 * Gets the mime type of a item. The mime type is calculated base on the mime type or
	 * play mime type of all the content.
	 * <P>
	 * Rules used in calculation:
	 * <UL>
	 * <li>If the item has a document MIME type property return it.
	 * <li>If there is no contents return a empty MIME type
	 * <li>If there is one content return the main content's MIME type.
	 * <li>If there is one content and it is playable return the play content's MIME type.
	 * <li>If the first content has the OnDemand TOC type return the second content's MIME type.
	 * <li>If all the contents have the same MIME type return the main content's MIME type.
	 * <li>If none of the above reurn multipart/mixed.
	 * </UL>
	 *
	 * @exception	com.ibm.mm.beans.CMBItemNotSetException    Data item has not been set
	 * @exception	com.ibm.mm.beans.CMBItemNotExistException   The MIME type of the content could not be retrieved
	 * @exception	com.ibm.mm.beans.CMBNoConnectionException   The connection is not set or disconnected
	 * @exception	com.ibm.mm.beans.CMBException   General CMBException if item retrieval fails.
	 */
	public String getItemMimeType()
	throws CMBItemNotSetException, CMBItemNotExistException,
	CMBNoConnectionException, CMBException
	{
	    try {
	        // first check MIME type of the item itself
	        DKDDO ddo = _getItemDDO();
	        if (ddo != null) {
	            // A propertyId of 0 means the DDO has no "document mimetype" property. In that
	            // case, or with a null DDO, the type is derived from the contents.
	            short propertyId = ddo.propertyId("document mimetype");
	            if (propertyId != 0)
	                return (String)ddo.getProperty(propertyId);
	        }
	    } catch (Exception e) {
	        throw new CMBException(CMBResourceCenter.getMessageString("MID_SERVER_ERROR") +
	                ": " + e.getMessage(), 12, e);
	    }
	    // if item-based check does not work, do the old way
	    int cCount = getContentCount();
	    // With no contents the result is an empty string, not null.
	    if (cCount == 0)
	        return "";
	    else {
	        try {
	            String firstMimeType = null;

	            // Default retrieve for play MIME type
	            if (getContent(0).isPlayable()) {
	                // For a playable first content the play MIME type is used, and every later
	                // content is compared against it.
	                firstMimeType = getContent(0).getPlayMimeType(getContent(0).getPlayData());
	            } else {
	                firstMimeType = getContent(0).getMimeType();
	            }

	            if (_traceEnabled) _logSupport.fireCMBTrace(
	            "@@@@@@ Content(0) MimeType = " + firstMimeType + " @@@@@@");

	            if (cCount == 1)
	                return firstMimeType;
	            else { // more than one content
	                // When the first content is "application/ondemand toc", the second content's
	                // type is returned and the rest are not checked.
	                if (firstMimeType.equalsIgnoreCase(
	                "application/ondemand toc")) {
	                    if (_traceEnabled) _logSupport.fireCMBTrace(
	                    "@@@@@@ Content(1) MimeType = " + getContent(1).getXDO().getMimeType() + " @@@@@@");
	                    return getContent(1).getMimeType();
	                } else {
	                    // prefetch part mime types, only for ICM datastores
	                    try
	                    {
	                        // Contents 1 to cCount-1 whose MIME type is still null are fetched in
	                        // one retrieveObjects call. A failure here is only traced, and the
	                        // comparison loop then uses whatever types are loaded.
	                        if (_getDatastoreType().equals("ICM")) {
	                            DKSequentialCollection col = new DKSequentialCollection();
	                            // collect only the parts whose MIME type is not known yet
	                            for (int i=1; i<cCount; i++) {
	                                CMBObject thisObj = getContent(i);
	                                dkXDO xdo = thisObj.getXDO();
	                                if (xdo.getMimeType() == null)
	                                    col.addElement(xdo);
	                            }
	                            if (0 != col.cardinality()) {
	                                DKRetrieveOptionsICM opt = DKRetrieveOptionsICM.createInstance(
	                                        (dkDatastoreIntICM)_getDatastore());
	                                // A missing part does not fail the batch.
	                                opt.behaviorIgnoreNoneFoundError(true);
	                                opt.baseAttributes(true);
	                                DKNVPair[] opts = opt.dkNVPair();
	                                ((DKDatastoreICM)_getDatastore()).retrieveObjects(col, opts);
	                            }
	                        }
	                    } catch (Exception e) {
	                        // gobble it since this is just a prefetch which does not result to failure
	                        if (_traceEnabled) {
	                            _logSupport.fireCMBTrace(6003,
	                                    "\nCMBDataManagement:getItemMimeType() exception... - "+
	                                    CMBResourceCenter.getMessageString("MID_FAILED"));
	                            _logSupport.fireCMBTrace(e);
	                        }
	                    }

	                    for (int i=1; i<cCount; i++) {

	                        // The comparison ignores case. "image/TIFF" and "image/tiff" match,
	                        // but one "text/plain" among them gives "multipart/mixed".
	                        if (!firstMimeType.equalsIgnoreCase(
	                                getContent(i).getXDO().getMimeType())) {

	                            if (_traceEnabled) _logSupport.fireCMBTrace(
	                            "@@@@@@ Content(" + i + ") MimeType = multipart/mixed @@@@@@");
	                            return "multipart/mixed";
	                        }
	                    }
	                } // first one not OD
	            }
	            return firstMimeType;
	        } catch (DKException dke) {
	            // DKException and any other exception are handled the same way: fired, traced, and
	            // wrapped with code 12.
	            String msg = CMBResourceCenter.getMessageString("MID_SERVER_ERROR");
	            // Always log exception when it occurs
	            _errSupport.fireCMBException(msg, dke);

	            if (_traceEnabled) {
	                _logSupport.fireCMBTrace(6003,
	                        "\nCMBDataManagement:getItemMimeType()... - "+
	                        CMBResourceCenter.getMessageString("MID_FAILED"));
	            }
	            throw new CMBException(msg, 12,dke);
	        } catch  (Exception dke) {
	            String msg = CMBResourceCenter.getMessageString("MID_SERVER_ERROR");
	            // Always log exception when it occurs
	            _errSupport.fireCMBException(msg, dke);

	            if (_traceEnabled) {
	                _logSupport.fireCMBTrace(6003,
	                        "\nCMBDataManagement:getItemMimeType()... - "+
	                        CMBResourceCenter.getMessageString("MID_FAILED"));
	            }
	            throw new CMBException(msg, 12,dke);
	        }
	    } // more than one parts, old way
	}

	/**
	 * Gets the contained contents of the item.
	 *
	 * @return	array of com.ibm.mm.beans.CMBObjects
	 * @exception	com.ibm.mm.beans.CMBItemNotSetException    Data item has not been set
	 * @exception	com.ibm.mm.beans.CMBItemNotExistException   The MIME type of the content could not be retrieved
	 * @exception	com.ibm.mm.beans.CMBNoConnectionException   The connection is not set or disconnected
	 * @exception	com.ibm.mm.beans.CMBException   General CMBException if item retrieval fails.
	 */

	public CMBObject[] getContent()
	throws CMBItemNotSetException, CMBItemNotExistException,
	CMBNoConnectionException, CMBException {
	    _trace("getContent", true);
	    _validateItem();

	    int i;
	    // An item with no contents yields an empty array, never null.
	    CMBObject[] obj = new CMBObject[0];
	    // use the connection lock
	    synchronized (_connBean) {
	        try {
	            // When _partsRetrieved is already set, the stored contents are returned without a
	            // datastore call.
	            if (!_item._partsRetrieved) {
	                _retrieveAndSortParts();
	            }
	            Vector v = _item.getContents();
	            // The array is new, but its elements are the same CMBObject instances held in the
	            // item's vector.
	            obj = new CMBObject[v.size()];
	            for (i=0; i<v.size(); i++)
	                obj[i] = (CMBObject)v.elementAt(i);

	            if (_traceEnabled)
	                _logSupport.fireCMBTrace(6002,
	                        "\nCMBDataManagement:getContent()... - "+
	                        CMBResourceCenter.getMessageString("MID_SUCCEEDED"));
	        }
	        catch (CMBException cme2)
	        {
	            // The CMBException is rethrown unchanged; only a trace is written, and no
	            // exception event is fired.
	            String msg = "";
	            msg = CMBResourceCenter.getMessageString("MID_SERVER_ERROR") + ":" + cme2.getMessage();
	            if (_traceEnabled) {
	                _logSupport.fireCMBTrace(6003,
	                        "\nCMBDataManagement:getContent()... - "+
	                        CMBResourceCenter.getMessageString("MID_FAILED"));
	            }
	            throw cme2;
	        }
	    }
	    _trace("getContent", false);
	    return obj;
	}
    /**
     * Holds the form overlays found by getContentByUniqueName, keyed
     * "serverName:serverType:uniqueName". Being transient, it is not written out when the bean is
     * serialized.
     */
    private transient Hashtable 			_overlayList = new Hashtable();

/**
  * Retrieve a subpart from the current resource item
  * through the index
  * @param	index		Sequence number of the part
  * @return	CMBObject	Object of the subpart
  * @exception	CMBItemNotSetException
  * @exception	CMBItemNotExistException
  * @exception  ArrayIndexOutOfBoundException
  * @exception	CMBNoConnectionException
  * @exception	CMBException
  */
	public CMBObject
	getContent(
		int		index
	)
		throws CMBItemNotSetException, CMBItemNotExistException, ArrayIndexOutOfBoundsException,
			CMBNoConnectionException, CMBException
	{
		final String __method = "getContent";
		_trace(__method + "(" + index + ")", true);
		_validateItem();
		CMBObject retObj = null;

		// All access to one connection is serialized on the connection bean. That bean must be
		// non-null, or the synchronized block throws NullPointerException. The item is validated
		// before the lock is taken.
		synchronized (_connBean)
		{
			try
			{
				// Parts and annotations are fetched from the server once per item. After that the
				// item's flag is set and the cached lists are used.
				if(!_item._partsRetrieved)
				{
					_retrieveAndSortParts();
				}

				Vector vector = _item.getContents();
				// A valid index runs from 0 to size-1. For example, with 3 parts, index 3 or -1
				// fails, as does any index when the list is empty.
				if((vector.size() != 0) && (index >= 0) && (index < vector.size()))
				{
					retObj = (CMBObject) vector.elementAt(index);
				}
				else
				{
					ArrayIndexOutOfBoundsException aioobe =
						new ArrayIndexOutOfBoundsException(index);
					_errSupport.fireCMBException (aioobe);
					throw aioobe;
				}
				if (_traceEnabled)
				{
					_logSupport.fireCMBTrace(6002, "\nCMBDataManagement:getContent(int)... - " +
					CMBResourceCenter.getMessageString("MID_SUCCEEDED"));
				}
			}
			catch (ArrayIndexOutOfBoundsException arrayIndexOutOfBoundsException) 
			{
				throw arrayIndexOutOfBoundsException;
			}
			catch (CMBException cmbException)
			{
				String msg = CMBResourceCenter.getMessageString("MID_SERVER_ERROR");
				_errSupport
					.fireCMBException (msg, cmbException);
				if (_traceEnabled)
				{
					_logSupport.fireCMBTrace(6003, "\nCMBDataManagement:getContent(int)... - " +
					CMBResourceCenter.getMessageString("MID_FAILED"));
				}
				throw cmbException;
			}
		}
		_trace(__method + "(" + index + ")", false);
		return retObj;
	}

/**
  * get the content ID of the child object
  * @param	index		Sequence number of the part
  * @return	String		ID of the subpart
  * @exception	CMBItemNotSetException
  * @exception	CMBItemNotExistException
  * @exception	ArrayIndexOutOfBoundsException
  * @exception	CMBNoConnectionException
  * @exception	CMBException
  */
	public String
	getContentID(
		int		index
	)
		throws CMBItemNotSetException, CMBItemNotExistException, ArrayIndexOutOfBoundsException,
			CMBNoConnectionException, CMBException
	{
		// We'll let the getContent throw the appropriate exception
		// if one occurs - to hide the implementation.
		String id = getContent(index).getId();
		// The id returned by the part is cast to String. An id of another type throws
		// ClassCastException.
		return id;
	}

/**
  * get the subobject through its content id
  * @param	id		the ID of the object
  * @return	CMBObject
  * @exception	CMBItemNotSetException
  * @exception	CMBItemNotExistException
  * @exception	CMBNoConnectionException
  * @exception	CMBException
  */
	public CMBObject
	getContentById(
		String	id
	)
		throws CMBItemNotSetException, CMBItemNotExistException, CMBNoConnectionException,
			CMBException
	{
		final String __method = "getContentById";
		_trace(__method + "(" + id + ")", true);
		_validateItem();
		synchronized (_connBean)
		{
			try
			{
				if(!_item._partsRetrieved)
				{
					_retrieveAndSortParts();
				}

				Vector vector = _item.getContents();
				if((vector == null) ||(vector.size() == 0))
				{
					String msg = CMBResourceCenter.getMessageString("MID_DATA_NO_CONTENTS");
					CMBException excep = new CMBException(msg);
					_errSupport
						.fireCMBException (msg, excep);
					throw excep;
				}
				int sz = vector.size();
				for(int i=0; i<sz; i++)
				{
					CMBObject cmbobj = (CMBObject) vector.elementAt(i);
					// The first part whose id matches wins. A null id throws NullPointerException
					// here.
					if(id.equals(cmbobj.getId()))
					{
						if (_traceEnabled)
						{
							_logSupport.fireCMBTrace(6002, "\nCMBDataManagement:getContentById(String)... - " +
							CMBResourceCenter.getMessageString("MID_SUCCEEDED"));
						}
						return cmbobj;
					}
				}
			}
			catch (CMBException cmbException)
			{
				_errSupport.fireCMBException (cmbException);
				if (_traceEnabled)
				{
					_logSupport.fireCMBTrace(6003, "\nCMBDataManagement:getContentById(String)... - " +
					CMBResourceCenter.getMessageString("MID_FAILED"));
				}
				throw cmbException;
			}
		}
		_trace(__method + "(" + id + ")", false);
		// No matching id returns null instead of throwing. Only an empty or null contents list
		// raises an error.
		return null;
	}

/**
  * get the number of subparts
  * @return	int the number of subparts
  * @exception	CMBItemNotSetException
  * @exception	CMBItemNotExistException
  * @exception	CMBNoConnectionException
  * @exception	CMBException
  */
	public int
	getContentCount()
		throws CMBItemNotSetException, CMBItemNotExistException, CMBNoConnectionException, CMBException
	{
		final String __method = "getContentCount";
		_trace(__method, true);
		_validateItem();
		if (_traceEnabled)
		{
			_logSupport.fireCMBTrace(6002, "\nCMBDataManagement:getContentCount()... ");
		}
		synchronized (_connBean)
		{
			try
			{
				if(!_item._partsRetrieved)
				{
					_retrieveAndSortParts();
				}
			}
			catch (CMBException cmbException)
			{
				_errSupport.fireCMBException (cmbException);
				throw cmbException;
			}
			Vector vector = _item.getContents();
			_trace(__method, false);

			// A null contents list counts as zero parts.
			return (vector != null) ? vector.size() : 0;
		}
	}

/**
  * get the subobject through its UniqueName
  * @param	uniqueName
  * @return	CMBObject
  * @exception	CMBItemNotSetException
  * @exception	CMBItemNotExistException
  * @exception	CMBNoConnectionException
  * @exception	CMBException
  */
	public CMBObject
	getContentByUniqueName(
		String	uniqueName
	)
		throws CMBItemNotSetException, CMBItemNotExistException, CMBNoConnectionException, CMBException
	{
		final String __method = "getContentByUniqueName(" + uniqueName + ")";
		_trace(__method, true);
		_validateItem();
		CMBObject obj;
		synchronized (_connBean)
		{
			try
			{
				String serverType = _item.getServerType();
				String serverName = _item.getServerName();
				String key = serverName + ":" + serverType + ":" + uniqueName;
				// Overlays are cached per server and form name. For example, server "S1", type
				// "ICM" and name "form1" give the key "S1:ICM:form1". A cache hit returns at once,
				// with no server call and no exit trace.
				CMBObject zero = (CMBObject) _overlayList.get(key);
				if (zero != null) return zero;

				dkDatastoreExt dkDsExt = _getDatastoreExt();
				// Overlays need datastore support for retrieveFormOverlay. Without it,
				// CMBMethodNotSupportedException is thrown, and the catch below rethrows it
				// unchanged as a CMBException.
				if (dkDsExt == null || !dkDsExt.isSupported("retrieveFormOverlay"))
				{
					String msg = CMBResourceCenter.getMessageString("MID_METHOD_NOT_SUPPORTED") + "- getContentByUniqueName";
					_errSupport.fireCMBException (msg);
					if (_traceEnabled)
					{
						_logSupport.fireCMBTrace(6003, "\nCMBDataManagement:getContentByUniqueName()... - " + msg);
					}
					throw new CMBMethodNotSupportedException(msg, serverType, "getContenByUniqueName");
				}
				dkXDO xdo = dkDsExt.retrieveFormOverlay(uniqueName);
				// Here zero is always null, so a missing overlay returns null. Nothing is cached
				// for it, so the next call asks the server again.
				if (xdo == null) return zero;
				obj = _objBean.createObject();
				obj.setXDO(xdo);
				_overlayList.put(key, obj);   // save this obj
				if (_traceEnabled)
				{
					_logSupport.fireCMBTrace(6002, "\nCMBDataManagement:getContentByUniqueName()... - " + CMBResourceCenter.getMessageString("MID_SUCCEEDED"));
				}
			}
			catch (CMBException cmbException)
			{
				_errSupport.fireCMBException (cmbException);
				if (_traceEnabled)
				{
					_logSupport.fireCMBTrace(6003, "\nCMBDataManagement:getContentByUniqueName(String)... - " + CMBResourceCenter.getMessageString("MID_FAILED"));
				}
				throw cmbException;
			}
			catch (Exception reusable_Exception)
			{
				// Any non-CMB failure is reported as a server error and rethrown as a CMBException
				// with code 12, with the cause attached.
				String msg = CMBResourceCenter.getMessageString("MID_SERVER_ERROR");
				_errSupport.fireCMBException (msg, reusable_Exception);
				if (_traceEnabled)
				{
					_logSupport.fireCMBTrace(6003, "\nCMBDataManagement:getPrivilege()... - " + CMBResourceCenter.getMessageString("MID_FAILED"));
				}
				throw new CMBException(msg, 12, reusable_Exception);
			}
		}
		_trace(__method, false);
		return obj;
	}

/**
  * Delete a subpart from the current Document
  *
  * The part to be removed can be specified through the index.
  * @param	index		Sequence of the part to be deleted
  * @exception	CMBItemNotSetException
  * @exception	CMBItemNotExistException
  * @exception	CMBNoConnectionException
  * @exception	ArrayIndexOutOfBoundsException
  * @exception	CMBException
  */
	public void
	deleteContent(
		int		index
	)
		throws CMBItemNotSetException, CMBItemNotExistException, CMBNoConnectionException,
			ArrayIndexOutOfBoundsException, CMBException
	{
		final String __method = "deleteContent(" + index + ")";
		_trace(__method, true);
		_validateItem();
		synchronized (_connBean)
		{
			try
			{
				if(!_item._partsRetrieved)
				{
					_retrieveAndSortParts();
				}

				Vector contentVector =_item.getContents();
				// An empty contents list is reported as a missing part (code 21) before the index
				// is checked, so deleting from an empty list never raises
				// ArrayIndexOutOfBoundsException.
				if(contentVector.size() == 0)
					throw new CMBException(CMBResourceCenter.getMessageString("MID_DATA_PART_NOT_EXIST"),
						21);
		 
				if((index < 0) || (contentVector == null) || (index >= contentVector.size()))
				{
					ArrayIndexOutOfBoundsException aioobe =
						new ArrayIndexOutOfBoundsException(index);
					_errSupport.fireCMBException (aioobe);
					throw aioobe;
				}

				dkXDO partDDO = null;
				CMBObject part = (CMBObject)contentVector.elementAt(index);

				partDDO = part.getXDO();

				short	docType = _item.getItemType();
				String  dsType = _item.getServerType();
				// ICM documents of item type 1 are deleted through their pid. All other parts are
				// deleted through their own XDO.
				if (dsType.equals("ICM") && docType == 1)
				{
					_deleteICMPart(partDDO.getPidObject());
				}
				else
				{
					partDDO.del();
				}

                // The part leaves the local list only after the server delete returns. If that
                // delete throws, the list still holds the part.
                contentVector.removeElementAt(index);
				_item.setContents(contentVector);
				contentVector = null;

				if (_traceEnabled)
				{
					_logSupport.fireCMBTrace(6002, "\nCMBDataManagement:deleteContent()... - " +
					CMBResourceCenter.getMessageString("MID_SUCCEEDED"));
				}
			}
			catch (ArrayIndexOutOfBoundsException arrayIndexOutOfBoundsException)
			{
				throw arrayIndexOutOfBoundsException;
			}
			catch (CMBException cmbException)
			{
				_errSupport.fireCMBException (cmbException);
				throw cmbException;
			}
			catch (Exception reusable_Exception)
			{
				String msg = CMBResourceCenter.getMessageString("MID_SERVER_ERROR");
				_errSupport.fireCMBException (msg, reusable_Exception);
				if (_traceEnabled)
				{
					_logSupport.fireCMBTrace(6003, "\nCMBDataManagement:deleteContent()... - " +
					CMBResourceCenter.getMessageString("MID_FAILED"));
				}
				throw new CMBException(msg, 12, reusable_Exception);
			}
		}
		_trace(__method, false);
	}

/**
  * Update a subpart of the current item.
  * @param	index		sequence number of the part to be updated
  * @param	object		new CMBObject
  * @exception	CMBItemNotSetException
  * @exception	CMBItemNotExistException
  * @exception	CMBNoConnectionException
  * @exception	CMBException
  */
	public void
	updateContent(
		int			index,
		CMBObject	object
	)
		throws CMBItemNotSetException, CMBItemNotExistException, CMBNoConnectionException,
			CMBException
	{
		// Same as the three-argument form, with the parent update turned off.
		updateContent(index, object, false);
	}

/**
  * Update a subpart of the current item.
  * @param	index		sequence number of the part to be updated
  * @param	object		new CMBObject
  * @param	isParent	if user want to update the parent content obj
  * @exception	CMBItemNotSetException
  * @exception	CMBItemNotExistException
  * @exception	CMBNoConnectionException
  * @exception	CMBException
  */
	public void
	updateContent(
		int			index,
		CMBObject	object,
		boolean		isParent
	)
		throws CMBItemNotSetException, CMBItemNotExistException, CMBNoConnectionException,
			CMBException
	{
		final String __method = "updateContent";
		_trace(__method, true);
		_validateItem();		
		synchronized (_connBean)
		{
			try
			{
				if(!_item._partsRetrieved)
				{
					_retrieveAndSortParts();
				}
			}
			catch (CMBException cmbException)
			{
				_errSupport.fireCMBException (cmbException);
				throw cmbException;
			}
			Vector vector = _item.getContents();
			// The range check sits outside the try below on purpose, so the index error reaches
			// the caller as is and is not wrapped as a server error.
			if ((index < 0) || (vector == null) || (index >= vector.size()))
			{
				ArrayIndexOutOfBoundsException arrayIndexOutOfBoundException = new ArrayIndexOutOfBoundsException(index);
				_errSupport.fireCMBException (arrayIndexOutOfBoundException);
				throw arrayIndexOutOfBoundException;
			}

			try
			{
				// get the content at the given index location
				// get the XDO from the CMBObject
				dkXDO xdo = ((CMBObject) vector.elementAt(index)).getXDO();
				// Any part other than the item's own DDO is marked with affiliated type 128, the
				// same value addContent uses for new parts.
				if(xdo != (_item.getDDO()))
				{
					xdo.setAffiliatedType(128);
				}
				// DKBlobV4 parts keep their existing mime type; every other XDO takes the mime
				// type of the new object.
				if(xdo instanceof DKBlobV4 == false)
				{
					xdo.setMimeType(object.getMimeType());
				}

				short docType = _item.getItemType();
				String dsType = _item.getServerType();
				if (dsType.equals("ICM") && docType == 1)
				{
					_updateICMPart(xdo.getPidObject(), object, isParent);
				}
				else
				{
					xdo.setContent(object.getData());
					// The item's own ICM DDO is updated with option 2 only when the caller asks
					// for the parent. Every other case uses the plain update.
					if (dsType.equals("ICM") && xdo == _item.getDDO() && isParent)
					{
						((DKLobICM)xdo).update(2);
					}
					else
					{
						xdo.update();
					}
				}
				// set the new object to index
				object.setXDO(xdo);
				vector.setElementAt(object, index);
				_item.setContents(vector);
				vector = null;

				if (_traceEnabled)
				{
					_logSupport.fireCMBTrace(6002, "\nCMBDataManagement:updateContent()... - " +
					CMBResourceCenter.getMessageString("MID_SUCCEEDED"));
				}
			}
			catch (Exception excep)
			{
				String msg = CMBResourceCenter.getMessageString("MID_SERVER_ERROR");
				_errSupport.fireCMBException (msg, excep);
				if (_traceEnabled)
				{
					_logSupport.fireCMBTrace(6003, "\nCMBDataManagement:updateContent()... - " +
					CMBResourceCenter.getMessageString("MID_FAILED"));
				}
				throw new CMBException(msg, 12, excep);
			}
		}
		_trace(__method, false);
	}

/**
  * Add a subpart to the current item-
  * @param	object		CMBObject to add
  * @exception	CMBItemNotSetException
  * @exception	CMBItemNotExistException
  * @exception	CMBNoConnectionException
  * @exception	CMBException
  */
	public void
	addContent(
		CMBObject	object
	)
		throws CMBItemNotSetException, CMBItemNotExistException, CMBNoConnectionException,
			CMBException
	{
		final String __method = "addContent";
		_trace(__method, true);
		_validateItem();
		synchronized (_connBean)
		{
			try
			{
				if(!_item._partsRetrieved)
				{
					_retrieveAndSortParts();
				}
				Vector vector = _item.getContents();
				if(vector == null)
				{
					vector = new Vector ();
				}
                vector.addElement(object);					   
				_item.setContents(vector);

				// A new item only gets the part appended to its contents list; no server call is
				// made here. For existing items the list is changed before the server add runs.
				if(_item.getItemState() != CMBItem.CMB_ITEM_STATE_NEW)
				{
					short itemtype = _item.getItemType();
					String dsType = _item.getServerType();
					if (dsType.equals("ICM"))
					{
						_addICMContent(object);
					}
					else
					{
						_createXDOForObject(_getItemDDO(), object, 128);
						dkXDO xdo = object.getXDO();
						xdo.add();
					}
				}
				if (_traceEnabled)
				{
					_logSupport.fireCMBTrace(6002, "\nCMBDataManagement:addContent()... - " +
					CMBResourceCenter.getMessageString("MID_SUCCEEDED"));
				}
			}
			catch (CMBException cmbException)
			{
				_errSupport.fireCMBException (cmbException);
				throw cmbException;
			}
			catch (Exception reusable_Exception)
			{
				String msg = CMBResourceCenter.getMessageString("MID_SERVER_ERROR");
				_errSupport.fireCMBException (msg, reusable_Exception);
				if (_traceEnabled)
				{
					_logSupport.fireCMBTrace(6003, "\nCMBDataManagement:addContent()... - " +
					CMBResourceCenter.getMessageString("MID_FAILED"));
				}
				throw new CMBException(msg, 12, reusable_Exception);
			}
		}
		_trace(__method, false);
	}

/**
  * Retrieve all the annotations from the current CMBItem
  * @return	CMBAnnotation[] the array of the annotation
  * @exception	CMBItemNotSetException
  * @exception	CMBItemNotExistException
  * @exception	CMBNoConnectionException
  * @exception	CMBException
  */
	public CMBAnnotation[]
	getAnnotation()
		throws CMBItemNotSetException, CMBItemNotExistException, CMBNoConnectionException,
			CMBException
	{
		// Same as getAnnotations.
		return getAnnotations();
	}

/**
  * Retrieve all the annotations from the current CMBItem
  * @return	CMBAnnotation[] the array of the annotation
  * @exception	CMBItemNotSetException
  * @exception	CMBItemNotExistException
  * @exception	CMBNoConnectionException
  * @exception	CMBException
  */
	public CMBAnnotation[]
	getAnnotations()
		throws CMBItemNotSetException, CMBItemNotExistException, CMBNoConnectionException,
			CMBException
	{
		final String __method = "getAnnotation";
		_trace(__method, true);
		_validateItem();

		// With no annotations this empty array is returned, never null.
		CMBAnnotation[] cmbAnnotations = new CMBAnnotation[0];

		synchronized (_connBean)
		{
			try
			{
				if(!(_item._partsRetrieved))
				{
					_retrieveAndSortParts();
				}

				Vector vector = _item.getAnnoList();
				int elementCount = vector.size();
				if(elementCount > 0)
				{
					// The array is sized to the list, so copyInto fills it exactly.
					cmbAnnotations = new CMBAnnotation[elementCount];
					vector.copyInto(cmbAnnotations);
				}
				if (_traceEnabled)
				{
					_logSupport.fireCMBTrace(6002, "\nCMBDataManagement:getAnnotation()... - " +
					CMBResourceCenter.getMessageString("MID_SUCCEEDED"));
				}
			}
			catch (CMBException cmbException)
			{
				String msg = CMBResourceCenter.getMessageString("MID_SERVER_ERROR") + ":" + cmbException.getMessage();
				if (_traceEnabled)
				{
					_logSupport.fireCMBTrace(6003, "\nCMBDataManagement:getAnnotation()... - " +
					CMBResourceCenter.getMessageString("MID_FAILED"));
				}
				throw cmbException;
			}
		}
		_trace(__method, false);
		return cmbAnnotations;
	}


/**
  * Retrieve an annotation from the current CMBItem through the index
  * @return	CMBAnnotation
  * @exception	CMBItemNotSetException
  * @exception	CMBItemNotExistException
  * @exception	ArrayIndexOutOfBoundsException
  * @exception	CMBNoConnectionException
  * @exception	CMBException
  */
	public CMBAnnotation
	getAnnotation(
		int 	index
	)
		throws CMBItemNotSetException, CMBItemNotExistException, ArrayIndexOutOfBoundsException,
			CMBNoConnectionException, CMBException
	{
		final String __method = "getAnnotation(" + index + ")";
		_trace(__method, true);
		_validateItem();

		CMBAnnotation cmbAnnotation = null;
		synchronized (_connBean)
		{
			try
			{
				if(!(_item._partsRetrieved))
				{
					_retrieveAndSortParts();
				}

				//get annotation vector
				Vector vector = _item.getAnnoList();
				// A valid annotation index runs from 0 to size-1, so any index fails on an empty
				// list.
				if(index < 0 || index >= vector.size())
				{
					ArrayIndexOutOfBoundsException aioobe =
						new ArrayIndexOutOfBoundsException(index);
					_errSupport.fireCMBException (aioobe);
					throw aioobe;
				}

				cmbAnnotation = (CMBAnnotation) vector.elementAt(index);
				if (_traceEnabled)
				{
					_logSupport.fireCMBTrace(6002, "\nCMBDataManagement:getAnnotation(int)... - " +
					CMBResourceCenter.getMessageString("MID_SUCCEEDED"));
				}
			}
			catch (ArrayIndexOutOfBoundsException arrayIndexOutOfBoundsException) 
			{
				throw arrayIndexOutOfBoundsException;
			}
			catch (CMBException cmbException)
			{
				String msg = CMBResourceCenter.getMessageString("MID_SERVER_ERROR") + ":" + cmbException.getMessage();
				_errSupport.fireCMBException (cmbException);
				if (_traceEnabled)
				{
					_logSupport.fireCMBTrace(6003, "\nCMBDataManagement:getAnnotation(int)... - " +
					CMBResourceCenter.getMessageString("MID_FAILED"));
				}
				throw cmbException;
			}
		}
		_trace(__method, false);
		return cmbAnnotation;
	}

/**
  * Get the number of the annotations from the current CMBItem
  * @return	int the count of the annotaions
  * @exception	CMBItemNotSetException
  * @exception	CMBItemNotExistException
  * @exception	CMBNoConnectionException
  * @exception	CMBException
  */
	public int
	getAnnotationCount()
		throws CMBItemNotSetException, CMBItemNotExistException, CMBNoConnectionException, CMBException
	{
		final String __method = "getAnnotationCount";
		_trace(__method, true);
		_validateItem();
		if (_traceEnabled)
		{
			_logSupport.fireCMBTrace(6002, "\nCMBDataManagement:getAnnotationCount()... ");
		}
		synchronized (_connBean)
		{
			try
			{
				if(!_item._partsRetrieved)
				{
					_retrieveAndSortParts();
				}
			}
			catch (CMBException cmbException)
			{
				_errSupport.fireCMBException (cmbException);
				throw cmbException;
			}
			Vector vector = _item.getAnnoList();
			_trace(__method, false);
			// A null annotation list counts as zero.
			return (vector != null) ? vector.size() : 0;
		}
	}

/**
  * add the annotation to the item
  * @param annonObj
  * @exception		CMBItemNotSetException
  * @exception		CMBItemNotExistException
  * @exception		CMBNoConnectionException
  * @exception		CMBException
  */
	public void
	addAnnotation(
		CMBAnnotation	annonObj
	)
		throws CMBItemNotSetException, CMBItemNotExistException, CMBNoConnectionException,
			CMBException
	{
		final String __method = "addAnnotation";
		_trace(__method, true);
		_validateItem();

		synchronized (_connBean)
		{
			try
			{
				// first, lets check if the anno list is retrieved for this item.
				if(!(_item._partsRetrieved))
				{
					_retrieveAndSortParts();
				}
				Vector vector = _item.getAnnoList();

				String dsType = _item.getServerType();
				short docType = _item.getItemType();
				
				// Add Annotation only if the document is not a new document.
				if(_item.getItemState() != CMBItem.CMB_ITEM_STATE_NEW)
				{
					if (dsType.equals("ICM"))
					{
						_addICMAnnotation(annonObj);
					}
					else
					{
						dkXDO anBlob = null;
						byte[] anContent = annonObj.getByteArrayData();
						Class[] parm = new Class[1];
						Object[] initargs = new Object[1];
						
						if (dsType == null || dsType.equals("")) 
						{
							if (_traceEnabled)
							{
								_logSupport.fireCMBTraceDebug("CMBDataManagement.addAnnotation()", "dsType is not set.");
							}
							String msg = CMBResourceCenter.getMessageString("MID_INVALID_SERVER_TYPE");
							throw new CMBException(msg, 12);
						}
						else 
						{
							parm[0] = dkDatastore.class;
							// the blob class is chosen by the server type
							Constructor ctor = Class.forName("com.ibm.mm.sdk.common.DKBlob" + dsType).getConstructor(parm);
							initargs[0] = _getDatastore();
							anBlob = (dkXDO) ctor.newInstance(initargs);
						}
						dkAnnotationExt dkAn = annonObj.getAnnoObj();
						if (dkAn != null) 
						{
							anBlob.addExtension("dkAnnotationExt", dkAn);
						}
						// A null byte array leaves the blob content unset, and the blob is still
						// added.
						if(anContent != null)
							anBlob.setContent(anContent);
						// Annotations are stored with affiliated type 8, while added or updated
						// parts use 128. Code that lists the item's parts relies on these values
						// staying apart.
						anBlob.setAffiliatedType(8);
						DKPid pid = anBlob.getPidObject();
						// The annotation pid takes the primary id of the item's DDO, which ties
						// the new blob to this item on the server.
						pid.setPrimaryId(_getItemDDO().getPidObject().getPrimaryId());
						if (pid instanceof DKPidXDOOD)
						{
							((DKPidXDOOD)pid).setType(8);
						}
						anBlob.setPidObject(pid);
						anBlob.add();
						CMBObject cmbObj = _objBean.createObject();
						cmbObj.setXDO(anBlob);
						annonObj.setComplexData(cmbObj);
					}
					if(vector == null)
					{
						vector = new Vector();
					}

					// On OD the new annotation goes to the front, so index 0 is the latest one
					// added. Other servers append it at the end.
					if(dsType.equals("OD"))
						vector.insertElementAt(annonObj,0);
					else
						vector.addElement(annonObj);								

					_item.setAnnoList(vector);	
				}	

				if (_traceEnabled)
				{
					_logSupport.fireCMBTrace(6002, "\nCMBDataManagement:addAnnotation()... - " +
					CMBResourceCenter.getMessageString("MID_SUCCEEDED"));
				}
			}
			catch (CMBException cmbException)
			{
				_errSupport.fireCMBException (cmbException);
				throw cmbException;
			}
			catch (Exception excep)
			{
				String msg = CMBResourceCenter.getMessageString("MID_SERVER_ERROR");
				_errSupport.fireCMBException (msg, excep);
				if (_traceEnabled)
				{
					_logSupport.fireCMBTrace(6003, "\nCMBDataManagement:addAnnotation()... - " +
					CMBResourceCenter.getMessageString("MID_FAILED"));
				}
				throw new CMBException(msg, 12, excep);
			}
		}
		_trace(__method, false);
	}

/**
  * update the CMBAnnotation 
  * @param index
  * @param cmbAnnotation
  * @exception		CMBItemNotSetException
  * @exception		CMBItemNotExistException
  * @exception		CMBNoConnectionException
  * @exception		CMBException  
  **/
 public void updateAnnotation(int index,CMBAnnotation cmbAnnotation)
  throws CMBItemNotSetException, CMBItemNotExistException, CMBNoConnectionException,
 CMBException
 {
	// Same as the three-argument form, with the last flag false.
	updateAnnotation(index,cmbAnnotation,false);
 }

    /**
     * Updates an annotation of a specified index in an annotation list.
     * @param index	: the index of the annotation list.
     * @param anno	: CMBAnnotation object.
     * @param overwrite	: flag value to decide to overwrite or not.
     * @exception CMBItemNotSetException Represents which exception is occurred when item is not set yet.
     * @exception CMBItemNotExistException Represents which exception is occurred when item does not exist in the server.
     * @exception CMBNoConnectionException Represents which exception is occurred when no connection.
     * @exception CMBException This exception class represents Beans exception based on an error returned from the server(docmgr or ICM) during processing.
     */
    public void updateAnnotation(int index,
                                 CMBAnnotation anno,
                                 boolean overwrite)
        throws CMBItemNotSetException, CMBItemNotExistException, CMBNoConnectionException, CMBException
    {
        // The exit trace at the end is written only when the method returns normally, not when it
        // throws.
        _trace("updateAnnotation", true);
        // Validate the item bean
        _validateItem();
        // end validation

        synchronized (_connBean)
        {
            // Parts are fetched once per item. _partsRetrieved stops later calls from fetching
            // them again.
            try	
            {
                // Retrieve DDO Parts when the item is a start point
                if (!_item._partsRetrieved)
                    _retrieveAndSortParts();
            }
            catch(CMBException ce)
            {
                // Listeners are told first, then the same exception goes to the caller unchanged.
                _errSupport.fireCMBException(ce);
                throw ce;
            }
            // Get old annolist related to the updated annotation
            Vector annoList = _item.getAnnoList();
            // Check the index against the annotation list
            if ((index < 0) || (annoList == null) || (index >= annoList.size()))
            {
                // A null list counts as out of range. This is thrown outside the try below, so the
                // caller gets an ArrayIndexOutOfBoundsException rather than a wrapped
                // CMBException.
                ArrayIndexOutOfBoundsException ex = 
                        new ArrayIndexOutOfBoundsException(index);
                _errSupport.fireCMBException(ex);
                throw ex;
            }

            try
            {
                byte[] data		= anno.getByteArrayData();
                String	serverT	= _item.getServerType();

                CMBAnnotation	oldAnno		= null;
                dkXDO			xdo			= null;
                String		retMimeType	= "";

                // The XDO is taken from the annotation being replaced, not from the new one, so
                // the update goes to the part already on the server.
                oldAnno	= (CMBAnnotation)annoList.elementAt(index);
                xdo		= oldAnno.getXDO();

                // Add dkAnnotationExt to the xdo
                dkAnnotationExt	ext = null;
                // The annotation extension is replaced. Any existing one is removed, and the new
                // one is added only if it is non-null, so a null extension leaves the XDO without
                // one. Any exception while swapping is ignored and the update continues.
                ext = anno.getAnnoObj();
                try
                {
                    // remove
                    if (xdo.getExtension("dkAnnotationExt") != null)
                        xdo.removeExtension("dkAnnotationExt");
                    // add
                    if (ext != null)
                        xdo.addExtension("dkAnnotationExt", ext);
                } catch (Exception ex)
                {
                }

                _item.getItemType();
                // On ICM the data and the new annotation's mime type go through _updateICMPart,
                // which receives the overwrite flag. On other servers the content is set on the
                // XDO and written with update(), and overwrite is not used.
                if (serverT.equals("ICM"))	// ICM/CM
                {
                    retMimeType	= anno.getMimeType();
                    CMBObject	obj	= new CMBObject();
                    obj._setData(data);
                    obj.setMimeType(retMimeType);
                    _updateICMPart(xdo.getPidObject(), obj, overwrite);
                }
                else
                {
                    xdo.setContent(data);
                    xdo.update();
                }
                // The old annotation's complex data carries over to the new one. When there is
                // none, a new CMBObject is made through _objBean to wrap the XDO, so _objBean must
                // be set.
                CMBObject	complex	= null;
                complex = oldAnno.getComplexData();
                if (complex == null)
                {
                    // Create an object of CMBObject internally
                    complex = _objBean.createObject();
                    // Attach the XDO to the new CMBObject
                    complex.setXDO(xdo);
                }
                anno.setComplexData(complex);
                // Add the annotation to the item's anno list
                annoList.setElementAt(anno, index);
                // The list was changed in place, and it is set back on the item afterwards.
                _item.setAnnoList(annoList);
                xdo		= null;

                if (_traceEnabled)
                    _logSupport.fireCMBTrace(6002, "\nCMBDataManagement:updateAnnotation()... - " + CMBResourceCenter.getMessageString("MID_SUCCEEDED"));
            }
            catch (Exception ex)
            {
                // generate and throw server error
                String errMsg = CMBResourceCenter.getMessageString("MID_SERVER_ERROR");
                // Any failure in this block, including a failed cast, notifies listeners and is
                // rethrown as a CMBException with code 12. The original exception is kept as the
                // cause.
                _errSupport.fireCMBException(errMsg, ex);

                if (_traceEnabled)
                    _logSupport.fireCMBTrace(6003, "\nCMBDataManagement:updateAnnotation()... - " + CMBResourceCenter.getMessageString("MID_FAILED"));
                throw new CMBException(errMsg, 12, ex);
            }
        }
        _trace("updateAnnotation", false);
    }

    /** 
     * Deletes an annotation of a specified index in an annotation list.
     * @param index the index of the annotation list.
     *
     * @exception CMBItemNotSetException Represents which exception is occurred when the item is not set yet.
     * @exception CMBItemNotExistException Represents which exception is occurred when item does not exist in the server.
     * @exception CMBNoConnectionException Represents which exception is occurred when no connection.
     * @exception java.lang.ArrayIndexOutOfBoundsException Represents which exception is occurred when indexed item does not exist.
     * @exception CMBException This exception class represents Beans exception based on an error returned from the server(docmgr or ICM) during processing.
     */
    public void deleteAnnotation(int index)
        throws CMBItemNotSetException, CMBItemNotExistException, CMBNoConnectionException, ArrayIndexOutOfBoundsException, CMBException 
    {
        _trace("deleteAnnotation", true);
        // Validate the item bean
        _validateItem();
        // end validation

        synchronized (_connBean)
        {
            try	
            {
                // Retrieve DDO Parts when the item is a start point
                if (!_item._partsRetrieved)
                    _retrieveAndSortParts();
            }
            catch(CMBException ce)
            {
                _errSupport.fireCMBException(ce);
                throw ce;
            }
            // Get the annotation list of the item
            Vector annoList = _item.getAnnoList();
            // An empty list throws code 21 directly, without notifying error listeners first.
            if (annoList.size() == 0)
            {
                throw new CMBException(CMBResourceCenter.getMessageString("MID_DATA_PART_NOT_EXIST"), 21);
            }
            // Check the index against the annotation list
            if ((index < 0) || (annoList == null) || (index > annoList.size()))
            {
                ArrayIndexOutOfBoundsException ex = 
                                new ArrayIndexOutOfBoundsException(index);
                _errSupport.fireCMBException(ex);
                throw ex;
            }

            // The server part is removed before the local entry. If the server call fails, the
            // annotation stays in the list. An ArrayIndexOutOfBoundsException raised inside this
            // block, for example by elementAt, reaches the caller as is rather than wrapped as a
            // server error.
            try
            {
                CMBAnnotation	oldAnno	= null;
                dkXDO			xdo		= null;
                oldAnno	= (CMBAnnotation)annoList.elementAt(index);
                xdo		= oldAnno.getXDO();

                _item.getItemType();
                if (_item.getServerType().equals("ICM"))	// ICM/Content Manager
                {
                    _deleteICMPart(xdo.getPidObject());
                }
                else
                {
                    xdo.del();
                }
                // Delete the annotation from the item's anno list
                annoList.removeElementAt(index);
                _item.setAnnoList(annoList);
                xdo = null;

                if (_traceEnabled)
                    _logSupport.fireCMBTrace(6002, "\nCMBDataManagement:deleteAnnotation()... - " + CMBResourceCenter.getMessageString("MID_SUCCEEDED"));

            }
            catch(ArrayIndexOutOfBoundsException aiobEx)
            {
                // receive arrayindexoutofboundsexception and throw
                // to the caller
                throw aiobEx;
            }
            catch (Exception ex)
            {
                // generate and throw server error
                String errMsg = CMBResourceCenter.getMessageString("MID_SERVER_ERROR");
                _errSupport.fireCMBException(errMsg, ex);

                if (_traceEnabled)
                    _logSupport.fireCMBTrace(6003, "\nCMBDataManagement:deleteAnnotation()... - " + CMBResourceCenter.getMessageString("MID_FAILED"));
                throw new CMBException(errMsg, 12, ex);
            }
        }
        _trace("deleteAnnotation", false);
    }
        
    /**
     * Returns a CMBObject array of note logs of this CMBItem.
     * The size of this array is the same as the size of the item's note log list.
     *
     * @return array of CMBObjects
     *
     * @exception CMBItemNotSetException Represents which exception is occurred when the item is not set yet.
     * @exception CMBItemNotExistException Represents which exception is occurred when item does not exist in the server.
     * @exception CMBNoConnectionException Represents which exception is occurred when no connection.
     * @exception CMBException This exception class represents Beans exception based on an error returned from the server(docmgr or ICM) during processing.
     */
    public CMBObject[] getNoteLogs()
        throws CMBItemNotSetException, CMBItemNotExistException, CMBNoConnectionException, CMBException 
    {
        _trace("getNoteLogs", true);
        _validateItem();
        Vector vNoteLog = null;
        CMBObject[] noteLogs = null;

        // Every operation here locks on _connBean, so calls sharing one connection run one at a
        // time. Locking on a null _connBean throws NullPointerException.
        synchronized (_connBean)
        {
            try
            {
                // Retrieve DDO parts when the item is a start point
                if (!_item._partsRetrieved)
                    _retrieveAndSortParts();

                vNoteLog	= _item.getNoteLogList();
                if (vNoteLog == null)
                    noteLogs = new CMBObject[0];
                else
                {
                    // The caller gets a new array, so changes to it do not alter the item's list.
                    // The elements themselves are shared. A null list gives an empty array, never
                    // null.
                    noteLogs = new CMBObject[vNoteLog.size()];
                    vNoteLog.copyInto(noteLogs);
                }

                if (_traceEnabled)
                    _logSupport.fireCMBTrace(6002, "\nCMBDataManagement:getNoteLogs()... - " + CMBResourceCenter.getMessageString("MID_SUCCEEDED"));

            }
            catch(CMBException ce)
            {
                _errSupport.fireCMBException(ce);
                if (_traceEnabled)
                    _logSupport.fireCMBTrace(6003, "\nCMBDataManagement:getNoteLogs()... - " + CMBResourceCenter.getMessageString("MID_FAILED"));
                throw ce;
            }
            catch (Exception ex)
            {
                String errMsg = CMBResourceCenter.getMessageString("MID_SERVER_ERROR");
                _errSupport.fireCMBException(errMsg, ex);

                if (_traceEnabled)
                    _logSupport.fireCMBTrace(6003, "\nCMBDataManagement:getNoteLogs()... - " + CMBResourceCenter.getMessageString("MID_FAILED"));
                throw new CMBException(errMsg, 12, ex);
            }
        }
        // As in the other methods, this exit trace is skipped when an exception is thrown.
        _trace("getNoteLogs", false);
        return noteLogs;
    }

    /** 
     * Returns a specified CMBObject object from  an array of note logs of this item.
     * @param index the index of an array.
     *
     * @return a CMBObject object from the array of NoteLogs.
     *
     * @exception CMBItemNotSetException Represents which exception is occurred when the item is not set yet.
     * @exception CMBItemNotExistException Represents which exception is occurred when item does not exist in the server.
     * @exception CMBNoConnectionException Represents which exception is occurred when no connection.
     * @exception java.lang.ArrayIndexOutOfBoundsException Represents which exception is occurred when indexed item does not exist.
     * @exception CMBException This exception class represents Beans exception based on an error returned from the server(docmgr or ICM) during processing.
     */
    public CMBObject getNoteLog(int index)
        throws CMBItemNotSetException, CMBItemNotExistException, CMBNoConnectionException, ArrayIndexOutOfBoundsException, CMBException 
    {
        CMBObject[] noteLogs	= null;

        noteLogs = getNoteLogs();
        // An index outside the array throws ArrayIndexOutOfBoundsException from this access, with
        // no error event fired.
        return noteLogs[index];
    }

    /**
     * Returns the number of note logs included in this CMBItem.
     *
     * @return the number of note logs
     *
     * @exception CMBItemNotSetException Represents which exception is occurred when the item is not set yet.
     * @exception CMBItemNotExistException Represents which exception is occurred when item does not exist in the server.
     * @exception CMBNoConnectionException Represents which exception is occurred when no connection.
     * @exception CMBException This exception class represents Beans exception based on an error returned from the server(docmgr or ICM) during processing.
     */
    public int getNoteLogCount()
        throws CMBItemNotSetException, CMBItemNotExistException, CMBNoConnectionException, CMBException
    {
        _trace("getNoteLogCount", true);
        
        _validateItem();
        // end validation

        int			count	= 0;
        Vector	vNoteLog	= null;

        synchronized (_connBean)
        {
            try
            {
                // Retrieve DDO parts when the item is a start point
                if (!_item._partsRetrieved)
                    _retrieveAndSortParts();
                vNoteLog	= _item.getNoteLogList();
                // A missing note log list counts as zero logs rather than an error.
                if (vNoteLog == null)
                    count = 0;
                else
                    count = vNoteLog.size();

                if (_traceEnabled)
                    _logSupport.fireCMBTrace(6002, "\nCMBDataManagement:getNoteLogCount()... - " + CMBResourceCenter.getMessageString("MID_SUCCEEDED"));
            }
            catch(CMBException ce)
            {
                _errSupport.fireCMBException(ce);
                if (_traceEnabled)
                    _logSupport.fireCMBTrace(6003, "\nCMBDataManagement:getNoteLogCount()... - " + CMBResourceCenter.getMessageString("MID_FAILED"));
                throw ce;
            }
            catch (Exception ex)
            {
                String errMsg = CMBResourceCenter.getMessageString("MID_SERVER_ERROR");
                _errSupport.fireCMBException(errMsg, ex);

                if (_traceEnabled)
                    _logSupport.fireCMBTrace(6003, "\nCMBDataManagement:getNoteLogCount()... - " + CMBResourceCenter.getMessageString("MID_FAILED"));
                throw new CMBException(errMsg, 12, ex);
            }
        }
        _trace("getNoteLogCount", false);
        return count;
    }

    /**
     * Updates a specified note log of this item.
     *
     * @param index the index of note log list
     * @param newLog the note log to update
     *
     * @exception CMBItemNotSetException Represents which exception is occurred when the item is not set yet.
     * @exception CMBItemNotExistException Represents which exception is occurred when item does not exist in the server.
     * @exception CMBNoConnectionException Represents which exception is occurred when no connection.
     * @exception CMBException This exception class represents Beans exception based on an error returned from the server(docmgr or ICM) during processing.
     */
    public void updateNoteLog(int index, CMBObject newLog)
        throws CMBItemNotSetException, CMBItemNotExistException, CMBNoConnectionException, CMBException
    {
        // register overwrite = false  
        updateNoteLog(index, newLog, false);
    }

    /** 
     * Updates a specified note log of this item.
     * @param index the index of note log list
     * @param newLog the note log to update
     * @param overwrite flag value to determine whether to overwrite or not
     *
     * @exception CMBItemNotSetException Represents which exception is occurred when the item is not set yet.
     * @exception CMBItemNotExistException Represents which exception is occurred when item does not exist in the server.
     * @exception CMBNoConnectionException Represents which exception is occurred when no connection.
     * @exception CMBException This exception class represents Beans exception based on an error returned from the server(docmgr or ICM) during processing.
     */
    public void updateNoteLog(int index,
				CMBObject newLog,
				boolean overwrite)
        throws CMBItemNotSetException, CMBItemNotExistException, CMBNoConnectionException, CMBException
    {
        _trace("updateNoteLog", true);
        // Validate the item bean
        _validateItem();
        // end validation

        synchronized (_connBean)
        {
            try
            {
                // Retrieve DDO Parts when the item is a start point
                if (!_item._partsRetrieved)
                    _retrieveAndSortParts();
            }
            catch(CMBException ce)
            {
                _errSupport.fireCMBException(ce);
                throw ce;
            }
            // Get the note log list of the item
            Vector vNoteLog = _item.getNoteLogList();
            // Check the index against the note log list
            if ((index < 0) || (vNoteLog == null) || (index >= vNoteLog.size()))
            {
                // A null list or an index outside 0 to size-1 fails here, before anything is sent
                // to the server.
                ArrayIndexOutOfBoundsException ex = 
                        new ArrayIndexOutOfBoundsException(index);
                _errSupport.fireCMBException(ex);
                throw ex;
            }

            try
            {
                CMBObject	oldLog	= null;
                dkXDO		xdo		= null;
                oldLog	= (CMBObject)vNoteLog.elementAt(index);
                xdo		= oldLog.getXDO();
                _item.getItemType();

                // On ICM the new log goes to _updateICMPart with the overwrite flag. Otherwise
                // only the XDO content is replaced, and overwrite has no effect.
                if (_item.getServerType().equals("ICM"))	// ICM/Content Manager
                    _updateICMPart(xdo.getPidObject(), newLog, overwrite);
                else
                {
                    xdo.setContent(newLog.getData());
                    xdo.update();
                }
                // Add the notelog to the item's notelog list
                newLog.setXDO(xdo);
                // The new log takes over the old XDO, set on it just above, so it still points at
                // the same server part.
                vNoteLog.setElementAt(newLog, index);
                _item.setNoteLogList(vNoteLog);
                xdo		= null;

                if (_traceEnabled)
                    _logSupport.fireCMBTrace(6002, "\nCMBDataManagement:updateNoteLog()... - " + CMBResourceCenter.getMessageString("MID_SUCCEEDED"));
            }
            catch (Exception ex)
            {
                // generate and throw server error
                String errMsg = CMBResourceCenter.getMessageString("MID_SERVER_ERROR");
                _errSupport.fireCMBException(errMsg, ex);

                if (_traceEnabled)
                    _logSupport.fireCMBTrace(6003, "\nCMBDataManagement:updateNoteLog()... - " + CMBResourceCenter.getMessageString("MID_FAILED"));
                throw new CMBException(errMsg, 12, ex);
            }
        }
        _trace("updateNoteLog", false);
    }

    /** 
     * Deletes a specified note log of this item.
     * @param index the index of note log list.
     *
     * @exception CMBItemNotSetException Represents which exception is occurred when the item is not set yet.
     * @exception CMBItemNotExistException Represents which exception is occurred when item does not exist in the server.
     * @exception CMBNoConnectionException Represents which exception is occurred when no connection.
     * @exception java.lang.ArrayIndexOutOfBoundsException Represents which exception is occurred when indexed item does not exist.
     * @exception CMBException This exception class represents Beans exception based on an error returned from the server(docmgr or ICM) during processing.
     */
    public void deleteNoteLog(int index)
        throws CMBItemNotSetException, CMBItemNotExistException, CMBNoConnectionException, ArrayIndexOutOfBoundsException, CMBException
    {
        _trace("deleteNoteLog", true);
        // Validate the item bean
        _validateItem();
        // end validation

        synchronized (_connBean)
        {
            try
            {
                // Retrieve DDO Parts when the item is a start point
                if (!_item._partsRetrieved)
                    _retrieveAndSortParts();

            }
            catch(CMBException ce)
            {
                _errSupport.fireCMBException(ce);
                throw ce;
            }
            // Get the note log list of the item
            Vector vNoteLog = _item.getNoteLogList();
            // An empty note log list throws code 21 directly, without notifying error listeners
            // first.
            if (vNoteLog.size() == 0)
            {
                throw new CMBException(CMBResourceCenter.getMessageString("MID_DATA_PART_NOT_EXIST"), 21);
            }
            // Check the index against the note log list
            if ((index < 0) || (vNoteLog == null) || (index > vNoteLog.size()))
            {
                ArrayIndexOutOfBoundsException ex = 
                                new ArrayIndexOutOfBoundsException(index);
                _errSupport.fireCMBException(ex);
                throw ex;
            }

            // The server part is deleted first, then the local entry. If the server call fails,
            // the list is left unchanged. An ArrayIndexOutOfBoundsException from inside this block
            // is rethrown to the caller without being wrapped.
            try
            {
                CMBObject	oldLog	= null;
                dkXDO		xdo		= null;

                oldLog	= (CMBObject)vNoteLog.elementAt(index);
                xdo		= oldLog.getXDO();

                _item.getItemType();
                if (_item.getServerType().equals("ICM"))	// ICM/Content Manager
                    _deleteICMPart(xdo.getPidObject());
                else
                    xdo.del();
                // Remove the note log from the item's note log list
                vNoteLog.removeElementAt(index);
                _item.setNoteLogList(vNoteLog);
                xdo = null;

                if (_traceEnabled)
                    _logSupport.fireCMBTrace(6002, "\nCMBDataManagement:deleteNoteLog()... - " + CMBResourceCenter.getMessageString("MID_SUCCEEDED"));
            }
            catch(ArrayIndexOutOfBoundsException aiobEx)
            {
                // receive arrayindexoutofboundsexception and throw
                // to the caller
                throw aiobEx;
            }
            catch (Exception ex)
            {
                // generate and throw server error
                String errMsg = CMBResourceCenter.getMessageString("MID_SERVER_ERROR");
                _errSupport.fireCMBException(errMsg, ex);

                if (_traceEnabled)
                    _logSupport.fireCMBTrace(6003, "\nCMBDataManagement:deleteNoteLog()... - " + CMBResourceCenter.getMessageString("MID_FAILED"));
                throw new CMBException(errMsg, 12, ex);
            }
        }
        _trace("deleteNoteLog", false);
    }

    /** 
     * Adds a note log to this item.
     * Unless the item is new, the note log is also stored on the server.
     * @param newLog a note log to add
     *
     * @exception CMBItemNotSetException Represents which exception is occurred when the item is not set yet.
     * @exception CMBItemNotExistException Represents which exception is occurred when item does not exist in the server.
     * @exception CMBNoConnectionException Represents which exception is occurred when no connection.
     * @exception CMBException This exception class represents Beans exception based on an error returned from the server(docmgr or ICM) during processing.
     */
    public void addNoteLog(CMBObject newLog)
        throws CMBItemNotSetException, CMBItemNotExistException, CMBNoConnectionException, CMBException
    {
        _trace("addNoteLog", true);
        _validateItem();
        // end validation

        synchronized (_connBean)
        {
            try	
            {
                // Retrieve DDO Parts when the item is a start point
                if (!_item._partsRetrieved)
                    _retrieveAndSortParts();
            }
            catch(CMBException ce)
            {
                _errSupport.fireCMBException(ce);
                throw ce;
            }
            try
            {
                // A new item is not yet stored on the server. Its note log is only added to the
                // local list, with no XDO attached and nothing sent.
                if (_item.getItemState() != CMBItem.CMB_ITEM_STATE_NEW)
                {
                    byte[]			data		= null;
                    String			serverT	= null;
                    dkXDO 			xdo		= null;

                    data      		= newLog.getData();
                    serverT 			= _item.getServerType();
                    _item.getItemType();

                    xdo 				= null;

                    if (serverT.equals("ICM"))	// ICM/Content Manager
                        _addICMNoteLog(newLog);
                    else	// other serverType
                    {

                        // Create the xdo and add it to the server
                        Class constructorArgs[] = new Class[1];
                        Object args[] = new Object[1];	// values for constructor
                        Constructor	xdoConst = null;

                        if (serverT == null || serverT.equals(""))
                        {
                            if (_traceEnabled)
                                _logSupport.fireCMBTraceDebug("CMBDataManagement.addNoteLog()", "dsType is not set.");

                            String message = CMBResourceCenter.getMessageString("MID_INVALID_SERVER_TYPE");
                            CMBException cmbEx = new CMBException(message, 12);

                            // This throw is still inside the outer try, so the catch below wraps
                            // it again as a server error with code 12 and fires listeners.
                            throw cmbEx;
                        }


                        constructorArgs[0]	= dkDatastore.class;
                        // The blob class is picked by name from the server type. For example, "V4"
                        // loads DKBlobV4 and "IP" loads DKBlobIP. The class must have a public
                        // constructor taking a dkDatastore. A failed lookup is caught below and
                        // rethrown as a server error.
                        xdoConst			= Class.forName("com.ibm.mm.sdk.common.DKBlob" + serverT).getConstructor(constructorArgs);

                        args[0]			= _getDatastore();

                        xdo				= (dkXDO)xdoConst.newInstance(args);

                        // set object contents and mimetype
                        if (data != null)
                        xdo.setContent(data);
                        // Every blob class except DKBlobV4 takes the log's mime type.
                        if (!(xdo instanceof DKBlobV4))	// not for V4
                            xdo.setMimeType(newLog.getMimeType());

                        // set affiliated type
                        xdo.setAffiliatedType(64);	// for NoteLog

                        // V4 and IP: set content class
                        if (serverT.equals("V4"))
                            ((DKBlobV4)xdo).setContentClass(400);

                        // The casts match because the class was loaded from this same serverT. V4
                        // and IP get the same content class.
                        if (serverT.equals("IP"))
                            ((DKBlobIP)xdo).setContentClass(400);

                        DKPid pid;
                        pid = xdo.getPidObject();
                        // The new part takes the primary id of this item's DDO, which ties it to
                        // this item on the server. This must happen before add(), or the part is
                        // stored without that link.
                        pid.setPrimaryId(_getItemDDO().getPidObject().getPrimaryId());
                        xdo.setPidObject(pid);

                        // add() runs only after content, mime type, affiliated type, content class
                        // and pid are all set on the XDO.
                        xdo.add();
                        // The log keeps the XDO it was stored with, so later updateNoteLog and
                        // deleteNoteLog calls reach the same server part.
                        newLog.setXDO(xdo);
                    }
                }

                // Add the notelog to the item's notelog list
                Vector vNoteLog = _item.getNoteLogList();
                // The first log added creates the list.
                if (vNoteLog == null)
                vNoteLog = new Vector();

                vNoteLog.addElement(newLog);
                _item.setNoteLogList(vNoteLog);
                vNoteLog = null;

                if (_traceEnabled)
                    _logSupport.fireCMBTrace(6002, "\nCMBDataManagement:addNoteLog()... - " + CMBResourceCenter.getMessageString("MID_SUCCEEDED"));
            }
            catch (Exception ex)
            {
                // generate and throw server error
                String errMsg = CMBResourceCenter.getMessageString("MID_SERVER_ERROR");
                _errSupport.fireCMBException(errMsg, ex);

                if (_traceEnabled)
                    _logSupport.fireCMBTrace(6003, "\nCMBDataManagement:addNoteLog()... - " + CMBResourceCenter.getMessageString("MID_FAILED"));
                throw new CMBException(errMsg, 12, ex);
            }
        }
        _trace("addNoteLog", false);
    }

    /**
     * Returns a CMBResources object representing the resources parts on the server.
     *
     * @return information of a resourceGroup on the server(including item data itself)
     *
     * @exception CMBItemNotSetException Represents which exception is occurred when the item is not set yet.
     * @exception CMBItemNotExistException Represents which exception is occurred when item does not exist in the server.
     * @exception CMBMethodNotSupportedException Represents which exception is occurred when the method is not supported by the system.
     * @exception CMBNoConnectionException Represents which exception is occurred when no connection.
     * @exception CMBException This exception class represents Beans exception based on an error returned from the server(docmgr or ICM) during processing.
     */
    public CMBResources getResources()
        throws CMBItemNotSetException, CMBItemNotExistException, CMBMethodNotSupportedException, CMBNoConnectionException, CMBException 
    {
        _trace("getResources", true);
        // This method validates through _validateDSType, given its own name, instead of
        // _validateItem.
        _validateDSType("getResources");
        // end validation

        synchronized (_connBean)
        {
            try	
            {
                // Retrieve DDO Parts when the item is a start point
                if (!_item._partsRetrieved)
                    _retrieveAndSortParts();

                if (_traceEnabled)
                    _logSupport.fireCMBTrace(6002, "\nCMBDataManagement:getResources()... - " + CMBResourceCenter.getMessageString("MID_SUCCEEDED"));
            }
            catch (CMBException ex)
            {
                // generate and throw server error
                String errMsg ="";
                errMsg = CMBResourceCenter.getMessageString("MID_SERVER_ERROR") + ":" + ex.getMessage();
                _errSupport.fireCMBException(ex);

                if (_traceEnabled)
                    _logSupport.fireCMBTrace(6003, "\nCMBDataManagement:getResources()... - " + CMBResourceCenter.getMessageString("MID_FAILED"));
                // Only CMBException is caught here, and it is rethrown unwrapped. Other exceptions
                // pass through without firing listeners.
                throw ex;
            }
        }
        // The resource group is read after the lock is released.
        CMBResources rc = _item.getResourceGroup();
        _trace("getResources", false);
        return rc;
    }

    /**
     * Returns a CMBFixedViewData object representing the fixed view data of this item.
     *
     * @return a CMBFixedViewData object
     * 
     * @exception CMBItemNotSetException Represents which exception is occurred when the item is not set yet.
     * @exception CMBItemNotExistException Represents which exception is occurred when item does not exist in the server.
     * @exception CMBMethodNotSupportedException Represents which exception is occurred when the method is not supported by the system.
     * @exception CMBNoConnectionException Represents which exception is occurred when no connection.
     * @exception CMBException This exception class represents Beans exception based on an error returned from the server(docmgr or ICM) during processing.
     */
    public CMBFixedViewData getFixedViewData()
        throws CMBItemNotSetException, CMBItemNotExistException, CMBMethodNotSupportedException, CMBNoConnectionException, CMBException 
    {
        _trace("getFixedViewData", true);
        _validateDSType("getFixedViewData");
        // end validation

        CMBFixedViewData rfvd;
        synchronized (_connBean)
        {
            try
            {
                // Retrieve DDO Parts when the item is a start point
                if (!_item._partsRetrieved)
                    _retrieveAndSortParts();

                if (_traceEnabled)
                    _logSupport.fireCMBTrace(6002, "\nCMBDataManagement:getFixedViewData()... - " + CMBResourceCenter.getMessageString("MID_SUCCEEDED"));
                rfvd = _item.getFixedViewData();
                // Unlike most methods here, the exit trace is written while the lock is still
                // held.
                _trace("getFixedViewData", false);
            }
            catch (CMBException ex)
            {
                // generate and throw server error
                String errMsg = CMBResourceCenter.getMessageString("MID_SERVER_ERROR") + ":" + ex.getMessage();
                _errSupport.fireCMBException(ex);

                if (_traceEnabled)
                    _logSupport.fireCMBTrace(6003, "\nCMBDataManagement:getFixedViewData()... - " + CMBResourceCenter.getMessageString("MID_FAILED"));
                throw ex;
            }
        }
        return rfvd;
    }
    
    /**
     * Returns the array of CMBViewData object representing the view data parts of the item.
     *
     * @return an array of view data of this item
     *
     * @exception CMBItemNotSetException Represents which exception is occurred when the item is not set yet.
     * @exception CMBItemNotExistException Represents which exception is occurred when item does not exist in the server.
     * @exception CMBMethodNotSupportedException Represents which exception is occurred when the method is not supported by the system.
     * @exception CMBNoConnectionException Represents which exception is occurred when no connection.
     * @exception CMBException This exception class represents Beans exception based on an error returned from the server(docmgr or ICM) during processing.
     */
    public CMBViewData[] getViewData()
        throws CMBItemNotSetException, CMBItemNotExistException, CMBMethodNotSupportedException, CMBNoConnectionException, CMBException
    {
        _trace("getViewData", true);
        _validateDSType("getViewData");
        // end validation
        Vector vViewData = null;

        // Starts as an empty array, so an empty result is never null.
        CMBViewData[] viewDatas = new CMBViewData[0];
        synchronized (_connBean)
        {
            try
            {
                // Retrieve DDO Parts when the item is a start point
                if (!_item._partsRetrieved)
                    _retrieveAndSortParts();

                vViewData = _item.getViewDataList();
                // This second lock nests inside the _connBean lock, so the order is always
                // _connBean first, then this. Any other code that takes both locks must keep that
                // order, or two threads can deadlock.
                synchronized(this)
                {
                    viewDatas = new CMBViewData[vViewData.size()];
                    vViewData.copyInto(viewDatas);
                }

                if (_traceEnabled)
                    _logSupport.fireCMBTrace(6002, "\nCMBDataManagement:getViewData()... - " + CMBResourceCenter.getMessageString("MID_SUCCEEDED"));
            }
            catch (CMBException ex)
            {
                // generate and throw server error
                String errMsg = CMBResourceCenter.getMessageString("MID_SERVER_ERROR") + ":" + ex.getMessage();
                _errSupport.fireCMBException(ex);

                if (_traceEnabled)
                    _logSupport.fireCMBTrace(6003, "\nCMBDataManagement:getViewData()... - " + CMBResourceCenter.getMessageString("MID_FAILED"));
                throw ex;
            }
        }
        _trace("getViewData", false);
        return viewDatas;
    }

    /*
     *******************************************************************************
     *******************************************************************************
     *******************************************************************************
     *     ViewData Operations
     *******************************************************************************
     *******************************************************************************
     *******************************************************************************
     * */

    public CMBViewData getViewData(int index)
                       throws CMBItemNotSetException, CMBMethodNotSupportedException,
                              CMBNoConnectionException, ArrayIndexOutOfBoundsException,
                              CMBException
    {
        CMBViewData rsltData = null;
        _trace("getViewData(" + index + ")", true);
        // Check the data source type
        _validateDSType("getViewData");

        // Locks the connection bean so that part retrieval and the list read cannot interleave
        // with another operation on the same connection.
        synchronized (_connBean)
	{
	    try
	    {
		// Parts are fetched lazily on first access. Every view data operation needs the sorted
		// view data list, so this check comes before the list is read.
		if (!(_item._partsRetrieved))
		{
		    _retrieveAndSortParts();
		}

		Vector itemVDList = _item.getViewDataList();
		int size = itemVDList.size();

		// Valid indexes are 0 to size-1. With an empty list every index fails. Listeners are told
		// about the exception before it reaches the caller.
		if (index < 0 || index >= size)
		{
		    ArrayIndexOutOfBoundsException ex =
					new ArrayIndexOutOfBoundsException(index);
		    _errSupport.fireCMBException(ex);
		    throw ex;
		}

		rsltData = (CMBViewData) itemVDList.elementAt(index);

		if (_traceEnabled)
		{
		  _logSupport.fireCMBTrace(6002, "\nCMBDataManagement:getViewData(int)... - " +
					   CMBResourceCenter.getMessageString("MID_SUCCEEDED"));
		}
	    }
	    catch (CMBException ex)
	    {
		String msg = CMBResourceCenter.getMessageString("MID_SERVER_ERROR") +
			    ":" + ex.getMessage();
		_errSupport.fireCMBException(ex);
		if (_traceEnabled)
		{
		  _logSupport.fireCMBTrace(6003, "\nCMBDataManagement:getViewData(int)... - " +
					   CMBResourceCenter.getMessageString("MID_FAILED"));
		}
		throw ex;
	    }
	}

	// The exit trace runs only on a normal return; it is skipped when an exception propagates.
	_trace("getViewData(" + index + ")", false);

        return rsltData;
    }

    public void addViewData(CMBViewData vd)
                throws CMBItemNotSetException, CMBItemNotExistException,
                       CMBMethodNotSupportedException, CMBNoConnectionException,
                       CMBException
    {
        _trace("addViewData", true);

        // Check the data source type
        _validateDSType("addViewData");

	 synchronized (_connBean)
	 {
	    if (!(_item._partsRetrieved))
	    {
		_retrieveAndSortParts();
	    }

	    try
	    {
		Vector itemVDList = _item.getViewDataList();

		byte[] vdData = vd.getByteArrayData();
		DKViewDataDefOD def = vd.getViewDataDef();
		// The view data bytes become a new blob, and its definition is attached as an extension
		// under the name "DKViewDataDefOD".
		DKBlobOD newBlob = new DKBlobOD(_getDatastore(), vdData);
		newBlob.addExtension("DKViewDataDefOD", def);
		// The blob's PID borrows the server type, server name and primary id of this item's DDO,
		// which ties the new part to this item. Type 4 is passed as given.
		DKPidXDOOD xdoPid = new DKPidXDOOD();
		xdoPid.setDatastoreType(_item.getServerType());
		xdoPid.setDatastoreName(_item.getServerName());
		xdoPid.setObjectType(newBlob.getObjectType());
		xdoPid.setPrimaryId(
		    _getItemDDO().getPidObject().getPrimaryId());
		xdoPid.setType(4);
		newBlob.setPidObject(xdoPid);
		newBlob.setSize(vdData.length);

		new DKViewDataOD();
		// The blob is stored on the server before the local list changes. If the add fails, the
		// list keeps its old contents.
		newBlob.add();

		itemVDList.addElement(vd);
		_item.setViewDataList(itemVDList);

		if (_traceEnabled)
		{
		  _logSupport.fireCMBTrace(6002, "\nCMBDataManagement:addViewData()... - " +
					   CMBResourceCenter.getMessageString("MID_SUCCEEDED"));
		}
	    }
	    catch (Exception ex)
	    {
		String msg = CMBResourceCenter.getMessageString("MID_SERVER_ERROR");
		_errSupport.fireCMBException(msg, ex);
		if (_traceEnabled)
		{
		  _logSupport.fireCMBTrace(6003, "\nCMBDataManagement:addViewData()... - " +
					   CMBResourceCenter.getMessageString("MID_FAILED"));
		}
		// Every failure, including a runtime one, is reported to listeners and rethrown wrapped in
		// a CMBException with code 12.
		throw new CMBException(msg, 12, ex);
	    }
	 }

	 _trace("addViewData", false);
    }

    public void updateViewData(int index, CMBViewData vd)
                throws CMBItemNotSetException, CMBItemNotExistException,
                       CMBMethodNotSupportedException, CMBNoConnectionException,
                       CMBException, ArrayIndexOutOfBoundsException
    {
        _trace("updateViewData", true);

        // Check the data source type
        _validateDSType("updateViewData");

	 synchronized (_connBean)
	 {
	    if (!(_item._partsRetrieved))
	    {
		_retrieveAndSortParts();
	    }

	    try
	    {
		Vector itemVDList = _item.getViewDataList();
		byte[] vdData = vd.getByteArrayData();
		DKViewDataDefOD def = vd.getViewDataDef();

		// Get the blob for this viewData
		DKBlobOD blob = (DKBlobOD) vd.getXDO();
		blob.setContent(vdData);
		blob.setSize(vdData.length);
		blob.update();

		// update the data in the vector
		itemVDList.setElementAt(vd, index);
		_item.setViewDataList(itemVDList);

		if (_traceEnabled)
		{
		  _logSupport.fireCMBTrace(6002, "\nCMBDataManagement:updateViewData()... - " +
					   CMBResourceCenter.getMessageString("MID_SUCCEEDED"));
		}
	    }
	    catch (ArrayIndexOutOfBoundsException ex)
	    {
	       _errSupport.fireCMBException(ex);
	       if (_traceEnabled)
	       {
		 _logSupport.fireCMBTrace(6003, "\nCMBDataManagement:updateViewData()... - " +
					  CMBResourceCenter.getMessageString("MID_FAILED"));
	       }
	       throw ex;
	    }
	    catch (Exception ex)
	    {
		String msg = CMBResourceCenter.getMessageString("MID_SERVER_ERROR");
		_errSupport.fireCMBException(msg, ex);
		if (_traceEnabled)
		{
		  _logSupport.fireCMBTrace(6003, "\nCMBDataManagement:updateViewData()... - " +
					   CMBResourceCenter.getMessageString("MID_FAILED"));
		}
		throw new CMBException(msg, 12, ex);
	    }
	 }

	 _trace("updateViewData", false);
    }

    public void deleteViewData(int index)
                throws CMBItemNotSetException, CMBItemNotExistException,
                       CMBMethodNotSupportedException, CMBNoConnectionException,
                       CMBException, ArrayIndexOutOfBoundsException
    {
        _trace("deleteViewData(" + index + ")", true);

        // Check the data source type
        _validateDSType("deleteViewData");

	 synchronized (_connBean)
	 {
	    if (!(_item._partsRetrieved))
	    {
		_retrieveAndSortParts();
	    }

	    try
	    {
		Vector itemVDList = _item.getViewDataList();
		// Bounds checking is left to getViewData. It locks the same connection bean again, which
		// is allowed because Java monitors are reentrant.
		CMBViewData vData = getViewData(index);
		DKViewDataDefOD def = vData.getViewDataDef();

		// Delete the viewdata from the database
		new DKViewDataOD().removeViewData(def);

		// update the data in the vector
		itemVDList.removeElementAt(index);
		_item.setViewDataList(itemVDList);

		if (_traceEnabled)
		{
		  _logSupport.fireCMBTrace(6002, "\nCMBDataManagement:deleteViewData()... - " +
					   CMBResourceCenter.getMessageString("MID_SUCCEEDED"));
		}
	    }
	    catch (ArrayIndexOutOfBoundsException ex)
	    {
		_errSupport.fireCMBException(ex);
		if (_traceEnabled)
		{
		  _logSupport.fireCMBTrace(6003, "\nCMBDataManagement:deleteViewData()... - " +
					  CMBResourceCenter.getMessageString("MID_FAILED"));
		}
		throw ex;
	    }
	    catch (Exception ex)
	    {
		String msg = CMBResourceCenter.getMessageString("MID_SERVER_ERROR");
		_errSupport.fireCMBException(msg, ex);
		if (_traceEnabled)
		{
		  _logSupport.fireCMBTrace(6003, "\nCMBDataManagement:deleteViewData()... - " +
					   CMBResourceCenter.getMessageString("MID_FAILED"));
		}
		throw new CMBException(msg, 12, ex);
	    }
	 }

	_trace("deleteViewData(" + index + ")", false);
    }

    /*
     *******************************************************************************
     *******************************************************************************
     *******************************************************************************
     *     Other Operations
     *******************************************************************************
     *******************************************************************************
     *******************************************************************************
     * */

    private DKDDO _getDDOForItemPrivilege(CMBItem item)
                throws CMBException
    {
        try
        {
            if ( item.getDDO() != null )
            {
                return null;
            }

	    String entityName = item.getInternalEntityName();

	    if ( entityName == null || entityName.length() == 0 )
            {
                return null;
            }

            // With display names enabled, the entity name is a display name and must be mapped to
            // its internal name before a DDO is created from it.
            if (_connBean.isDisplayNamesEnabled())
	    {
		entityName = PBaseUtil._getEntityNonDisplayName(
					entityName,
					_getDatastore(),
					_connBean.getLanguageCode());
	    }

	    // Now try to create a DDO using the given entity name
	    // that is same this item.
            return _getDatastore().createDDO(entityName, item.getItemType());
        }
        catch (Exception ex)
        {
            throw new CMBException(ex.getMessage(), 12, ex);
        }
    }

    // This DDO is to be used for accesssing ICM item type privileges
    // works for only ICM.  For V4 item type privileges use _getDDOForItemPrivilege
    private DKDDO _getDDO4ICMItemTypePrivilege(CMBItem item)
                throws CMBException
    {
	DKDDO privDDO = null;
        try
        {
            if ( item.getDDO() != null )
            {
                return privDDO;
            }

	    String entityName = item.getInternalEntityName();

	    if ( entityName == null || entityName.length() == 0 )
            {
                return privDDO;
            }

            if (_connBean.isDisplayNamesEnabled())
	    {
		entityName = PBaseUtil._getEntityNonDisplayName(
					entityName,
					_getDatastore(),
					_connBean.getLanguageCode());
	    }

	    // Now create a DDO using the entity name
	    // that is same as the item type of this item.
	    CMBEntity ent = _connBean.getSchemaManagement().getEntity(entityName);
	    String aclname = ent.getAclNameICM();
	    privDDO = new DKDDO();
	    privDDO.setObjectType(entityName);
	    privDDO.addProperty("SYSROOTATTRS.ACLCODE", aclname);
	    return privDDO;
        }
        catch (Exception ex)
        {
            throw new CMBException(ex.getMessage(), 12, ex);
        }
    }

    // This find all the item privileges for this item
    // It's combination of item type privileges and item level privileges
    public CMBPrivilege getPrivilege()
                throws CMBItemNotSetException, CMBItemNotExistException,
                       CMBNoConnectionException, CMBServerAccessErrorException,
                       CMBException
    {
        _trace("getPrivilege", true);
        _validateItem();

        synchronized (_connBean)
	{
	    try
	    {
		dkDatastoreExt ds = _getDatastoreExt();
		DKCommonPrivilege pv = null;

		if (ds != null)
		{
		    if (_item != null && _getItemDDO() != null &&
			ds.isSupported("getCommonItemPrivilege"))
		    {
			// The item is retrieved first so its DDO is complete before item level privileges are
			// asked for.
			if (_item.isRetrieved() == false)
			{
			    retrieveItem();
			}

			pv = ds.getCommonItemPrivilege(_getItemDDO());
		    }

		    // If common item privileges are not returned back, try to get the
		    // appropriate item type privileges for V4
		    if (pv == null && _item != null &&
			ds.isSupported("getCommonItemPrivilege") &&
			_getDatastoreType().equals("V4"))
		    {
			DKDDO privDDO = _getDDOForItemPrivilege(_item);

			if (privDDO != null)
			{
			    pv = ds.getCommonItemPrivilege(privDDO);
			}
		    }

		    // If common item privileges are not returned back, try to get the
		    // appropriate item type privileges for ICM
		    if (pv == null && _item != null &&
			ds.isSupported("getCommonItemPrivilege") &&
			_getDatastoreType().equals("ICM"))
		    {
			DKDDO privDDO = _getDDO4ICMItemTypePrivilege(_item);

			if (privDDO != null)
			{
			    pv = ds.getCommonItemPrivilege(privDDO);
			}
		    }

		    // If common item privileges are not returned back, try to get the
		    // common privileges
		    if ( pv == null )
		    {
			if (ds.isSupported("getCommonPrivilege"))
			{
			    pv = ds.getCommonPrivilege();
			}
		    }

		    // If pv is still null, create a blank DKCommonPrivilege object
		    if ( pv == null )
		    {
			pv = new DKCommonPrivilege();
		    }

		    CMBPrivilege privilege = new CMBPrivilege(pv);

		    if (_traceEnabled)
		    {
			_logSupport.fireCMBTrace(6002, "\nCMBDataManagement:getPrivilege()... - " +
						 CMBResourceCenter.getMessageString("MID_SUCCEEDED"));
		    }

		    _trace("getPrivilege", false);
		    return privilege;
		}
		else
		{
		    pv = new DKCommonPrivilege();
		    CMBPrivilege privilege = new CMBPrivilege(pv);
		    _trace("getPrivilege", false);
		    return privilege;
		}
	    }
	    catch (DKDatastoreAccessError ex)
	    {
		if (ex.errorCode() == 6238)
		{
		    CMBItemNotExistException exception =
			new CMBItemNotExistException(ex.getMessage());
		    exception.setErrorData(ex);
		    _errSupport.fireCMBException(exception);
		    if (_traceEnabled)
		    {
			_logSupport.fireCMBTrace(exception);
			_logSupport.fireCMBTrace(6003, "\nCMBDataManagement:getPrivilege()... - " +
				    CMBResourceCenter.getMessageString("MID_FAILED"));
		    }
		    throw exception;
		}
		else
		{
		    CMBServerAccessErrorException exception = new
			CMBServerAccessErrorException(ex.getMessage());
		    exception.setErrorData(ex);
		    _errSupport.fireCMBException(exception);
		    if (_traceEnabled)
		    {
			_logSupport.fireCMBTrace(ex);
			_logSupport.fireCMBTrace(6003, "\nCMBDataManagement:getPrivilege()... - " +
				    CMBResourceCenter.getMessageString("MID_FAILED"));
		    }
		    throw exception;
		}
	    }
	    catch (Exception ex)
	    {
		String msg = CMBResourceCenter.getMessageString("MID_SERVER_ERROR");
		_errSupport.fireCMBException(msg, ex);
		if (_traceEnabled)
		{
		    _logSupport.fireCMBTrace(6003, "\nCMBDataManagement:getPrivilege()... - " +
				CMBResourceCenter.getMessageString("MID_FAILED"));
		}
		throw new CMBException(msg, 12, ex);
	    }
        }
    }


    public CMBItem[] getAllVersions()
                     throws CMBConnectFailedException, CMBItemNotSetException,
                            CMBItemNotExistException, CMBMethodNotSupportedException,
                            CMBNoConnectionException, CMBException
    {
        // Check the item is valid
        _validateItem();
	CMBItem[] allVersions = null;
	CMBEntity rEnt = null;
	synchronized (_connBean) 
	{
	   // Only ICM datastores support versions. Any other type fails before the schema is read.
	   if (!_getDatastoreType().equals("ICM"))
	   {
	      String msg = CMBResourceCenter.getMessageString("MID_METHOD_NOT_SUPPORTED") +
	                 "- getAllVersions";
	      _errSupport.fireCMBException(msg);
	      if (_traceEnabled)
	      {
		  _logSupport.fireCMBTrace(6003,
					    "\nCMBDataManagement:getAllVersions()... - " + msg);
	      }
	      throw new CMBMethodNotSupportedException(msg, _connBean.getDsType(), "getAllVersions");
	   }
	   // First validate if the entityName is actually a root entity
	   // Get the root entity for this item
	   try
	   {
	      rEnt = _connBean.getSchemaManagement().getEntity(_item.getEntityName());
	   } catch (CMBException ex) { _errSupport.fireCMBException(ex); throw ex; } // reported and rethrown
	   // Versions exist only for root entities, so a child entity is rejected.
	   if (!rEnt.isRoot())
 	   {
              String msg = CMBResourceCenter.getMessageString("MID_DATA_ENTITY_NOT_ROOT",
                       new String[] { _item.getEntityName(), "CMBDataManagement:getAllVersions()" });
              _errSupport.fireCMBException(msg);
              if (_traceEnabled)
              {
                  _logSupport.fireCMBTrace(6003,
                             "\nCMBDataManagement:getAllVersions()... - " + msg );
              }
              throw new CMBException(msg);
 	   }
	   try
	   {
	       // Retrieve all the versions of this item
	       String firstLinkId = PBaseUtil.makeDKPid(_item.getPidString()).getIdString(0);
	       String entName = _item.getEntityName();
	       // The query must name the internal entity, so a display name is mapped back first.
	       if (_connBean.isDisplayNamesEnabled())
	       {
		   entName = PBaseUtil._getEntityNonDisplayName(
				       entName,
				       _getDatastore(),
				       _connBean.getLanguageCode());
	       }
	       String queryStr = "/" + entName + "[@ITEMID=\"" + firstLinkId + "\"]";
	       CMBQueryService queryService = new CMBQueryService();
	       queryService.setConnection(_connBean);
	       queryService.setAsynchSearch(false);
	       // The query runs synchronously, so the results can be read right after runQuery
	       // returns.
	       queryService.setQueryString(queryStr, (short) 7);
	       queryService.runQuery();
	       CMBSearchResults results = new CMBSearchResults();
	       results.setConnection(_connBean);
	       results.newResults(queryService.getResults());

	       allVersions = results.getItems();
	   }
	   catch (RuntimeException run)
	   {
	      // Runtime exceptions pass through without notifying listeners.
	      throw run;
	   }
	   catch (Exception ex)
	   {
	       // There could be some problem in doing search
	       String msg = ex.getMessage();
	       _errSupport.fireCMBException(msg, ex);
	       if (_traceEnabled)
	       {
		   _logSupport.fireCMBTrace(6003, "\nCMBDataManagement:getAllVersions()... - " + msg);
	       }
	       throw new CMBException(msg, 12, ex);
	   }
	}
	return (allVersions);
	
    }

   /**
     * Checks this version of this item identified through 
     * the current PID. If this currency was not set or this PID
     * did not exist, a <tt>CMBItemNotSetException</tt> or <tt>
     * CMBItemNotExistException</tt> will be thrown. If
     * a server side error is encountered, a <tt>CMBException</tt>
     * will be thrown.
     */
    public void checkIn()
                throws CMBItemNotSetException, CMBItemNotExistException,
		       CMBMethodNotSupportedException, CMBNoConnectionException,
		       CMBException
    {
	_trace("checkIn", true);

        // Check the item is valid
        _validateItem();

        synchronized(_connBean)
	{
	    try
	    {
		dkDatastoreExt ds = _getDatastoreExt();

		if (ds != null && ds.isSupported("checkIn"))
		{
		    ds.checkIn(_getItemDDO());

		    if (_traceEnabled)
		    {
			_logSupport.fireCMBTrace(6002, "\nCMBDataManagement:checkIn()... - " +
						 CMBResourceCenter.getMessageString("MID_SUCCEEDED"));
		    }
		}
		else
		{
		    String msg = CMBResourceCenter.getMessageString("MID_METHOD_NOT_SUPPORTED");
		    _errSupport.fireCMBException(msg);
		    if (_traceEnabled)
		    {
			_logSupport.fireCMBTrace(6003, "\nCMBDataManagement:checkIn()... - " + msg);
		    }
		    throw new CMBMethodNotSupportedException(msg, _item.getServerType(), "checkIn");
		}
	    }
	    catch (CMBException ex)
	    {
		throw ex;
	    }
	    catch(DKException ex)
	    {
		// Error 6238 becomes CMBItemNotExistException. It is thrown without notifying listeners or
		// tracing.
		if (ex.errorCode() == 6238)
		{
		    throw new CMBItemNotExistException(ex.getMessage());
		}
		else
		{
		    String msg =  CMBResourceCenter.getMessageString("MID_SERVER_ERROR");
		    _errSupport.fireCMBException(msg, ex);
		    if (_traceEnabled)
		    {
			_logSupport.fireCMBTrace(6003, "\nCMBDataManagement:checkIn()... - " +
						 CMBResourceCenter.getMessageString("MID_FAILED"));
		    }
		    throw new CMBException(msg, 12, ex);
		}
	    }
	    catch(Exception ex)
	    {
		String msg =  CMBResourceCenter.getMessageString("MID_SERVER_ERROR");
		_errSupport.fireCMBException(msg, ex);
		if (_traceEnabled)
		{
		    _logSupport.fireCMBTrace(6003, "\nCMBDataManagement:checkIn()... - " +
					     CMBResourceCenter.getMessageString("MID_FAILED"));
		}
		throw new CMBException(msg, 12, ex);
	    }
	}

	_trace("checkIn", false);
    }

    /**
     * check-outs this version of this item identified through 
     * the current PID. If this currency was not set or this PID
     * did not exist, a <tt>CMBItemNotSetException</tt> or <tt>
     * CMBItemNotExistException</tt> will be thrown. If
     * a server side error is encountered, a <tt>CMBException</tt>
     * will be thrown.
     */
    public void checkOut()
                throws CMBItemNotSetException, CMBItemNotExistException,
		       CMBMethodNotSupportedException, CMBNoConnectionException,
		       CMBException
    {
	_trace("checkOut", true);

        // Check the item is valid
        _validateItem();

        synchronized(_connBean)
	{
	    try
	    {
		dkDatastoreExt ds = _getDatastoreExt();

		if (ds != null && ds.isSupported("checkOut"))
		{
		    ds.checkOut(_getItemDDO());

		    if (_traceEnabled)
		    {
			_logSupport.fireCMBTrace(6002, "\nCMBDataManagement:checkOut()... - " +
						 CMBResourceCenter.getMessageString("MID_SUCCEEDED"));
		    }
		}
		else
		{
		    String msg = CMBResourceCenter.getMessageString("MID_METHOD_NOT_SUPPORTED");
		    _errSupport.fireCMBException(msg);
		    if (_traceEnabled)
		    {
			_logSupport.fireCMBTrace(6003, "\nCMBDataManagement:checkOut()... - " + msg);
		    }
		    throw new CMBMethodNotSupportedException(msg, _item.getServerType(), "checkOut");
		}
	    }
	    catch (CMBException ex)
	    {
		throw ex;
	    }
	    catch(DKException ex)
	    {
		// Error 6238 becomes CMBItemNotExistException. It is thrown without notifying listeners or
		// tracing.
		if (ex.errorCode() == 6238)
		{
		    throw new CMBItemNotExistException(ex.getMessage());
		}
		else
		{
		    String msg =  CMBResourceCenter.getMessageString("MID_SERVER_ERROR");
		    _errSupport.fireCMBException(msg, ex);
		    if (_traceEnabled)
		    {
			_logSupport.fireCMBTrace(6003, "\nCMBDataManagement:checkOut()... - " +
						 CMBResourceCenter.getMessageString("MID_FAILED"));
		    }
		    throw new CMBException(msg, 12, ex);
		}
	    }
	    catch(Exception ex)
	    {
		String msg =  CMBResourceCenter.getMessageString("MID_SERVER_ERROR");
		_errSupport.fireCMBException(msg, ex);
		if (_traceEnabled)
		{
		    _logSupport.fireCMBTrace(6003, "\nCMBDataManagement:checkOut()... - " +
					     CMBResourceCenter.getMessageString("MID_FAILED"));
		}
		throw new CMBException(msg, 12, ex);
	    }
	}

	_trace("checkOut", false);
    }

   // table for mapping CMBDataManaement method name to dkDatastoreExt function name
   private Hashtable _funcTable = null;

   // event object
   private transient CMBDataReplyEvent _dataReplyEvent = null;
   private transient CMBDataExitEvent _dataExitEvent = null;

/********************************************************************************************/
/* checkout and lock methods 														        */
/********************************************************************************************/
public boolean isCheckedOut() throws CMBItemNotSetException, CMBItemNotExistException, CMBMethodNotSupportedException, CMBNoConnectionException, CMBException
{
	_trace("isCheckedOut", true);

	_validateItem();

	int retryCount = 0;
	boolean isCheckedOut = false;

	// Every datastore call in this class runs while holding the connection bean's monitor, so
	// calls from different threads through one connection never interleave.
	synchronized(_connBean)
	{
		try
		{						
			dkDatastoreExt extn = _getDatastoreExt();
			if (extn == null || !extn.isSupported("isCheckedOut"))
			{							
				String errMsg = CMBResourceCenter.getMessageString("MID_METHOD_NOT_SUPPORTED");
				_errSupport.fireCMBException(errMsg);				
				if(_traceEnabled)
					_logSupport.fireCMBTrace(6003, 
						 		"\nCMBDataManagement:isCheckedOut()... - " + errMsg);							
				throw new CMBMethodNotSupportedException(errMsg, _item.getServerType(), "isCheckedOut");					
			}
			isCheckedOut = extn.isCheckedOut(_getItemDDO());
									
			if(_traceEnabled)
			  _logSupport.fireCMBTrace(6002, 
			  	  	 "\nCMBDataManagement:isCheckedOut()... - " + CMBResourceCenter.getMessageString("MID_SUCCEEDED"));
		}
		catch (CMBException cmbe)
		{
			// CMBException subclasses thrown inside the try, such as the not-supported exception
			// above, are caught here first and rethrown unchanged; otherwise the generic Exception
			// handler below would wrap them as a plain server error.
			throw cmbe;
		}
		catch (DKException dke)
		{
			// server error code 6238: item does not exist
			if (dke.errorCode() == 6238)		
			{
				throw new CMBItemNotExistException(dke.getMessage());
			}
			else
			{					
				String errMsg = CMBResourceCenter.getMessageString("MID_SERVER_ERROR");
				_errSupport.fireCMBException(errMsg, dke);
						
				if(_traceEnabled)
					_logSupport.fireCMBTrace(6003, 
							 "\nCMBDataManagement:isCheckedOut()... - " + CMBResourceCenter.getMessageString("MID_FAILED"));
				// Every server failure in this class is rethrown as CMBException with code 12 and
				// the original exception as its cause.
				throw new CMBException(errMsg, 12, dke);
			}
		}
		catch (Exception e)
		{
			String errMsg = CMBResourceCenter.getMessageString("MID_SERVER_ERROR");
			_errSupport.fireCMBException(errMsg, e);
								
			if(_traceEnabled)
				_logSupport.fireCMBTrace(6003, 
						 	 "\nCMBDataManagement:isCheckedOut()... - " + CMBResourceCenter.getMessageString("MID_FAILED"));
			throw new CMBException(errMsg, 12, e);
		} //end of 'try'
	} // end of synchronized statement

	
	_trace("isCheckedOut", false);
		
	return isCheckedOut;
}

public void unlock() throws CMBItemNotSetException, CMBItemNotExistException, CMBMethodNotSupportedException, CMBNoConnectionException, CMBException
{
	_trace("unlock", true);

	_validateItem();

	synchronized(_connBean)
	{
		try
		{						
			dkDatastoreExt extn = _getDatastoreExt();
			// The extension function checked is unlockCheckedOut, but the not-supported exception
			// reports the bean method name "unlock".
			if (extn == null || !extn.isSupported("unlockCheckedOut"))
			{							
				String errMsg = CMBResourceCenter.getMessageString("MID_METHOD_NOT_SUPPORTED");
				_errSupport.fireCMBException(errMsg);				
				if(_traceEnabled)
					_logSupport.fireCMBTrace(6003, 
						 		"\nCMBDataManagement:unlock()... - " + errMsg);							
				throw new CMBMethodNotSupportedException(errMsg, _item.getServerType(), "unlock");					
			}
			extn.unlockCheckedOut(_getItemDDO());
									
			if(_traceEnabled)
			  _logSupport.fireCMBTrace(6002, 
			  	  	 "\nCMBDataManagement:unlock()... - " + CMBResourceCenter.getMessageString("MID_SUCCEEDED"));						
		} //end of 'try'
		catch (CMBException cmbe)
		{
			throw cmbe;
		}
		catch (DKException dke)
		{
			// server error code 6238: item does not exist
			if (dke.errorCode() == 6238)		
			{
				throw new CMBItemNotExistException(dke.getMessage());
			}
			else
			{					
				String errMsg = CMBResourceCenter.getMessageString("MID_SERVER_ERROR");
				_errSupport.fireCMBException(errMsg, dke);
						
				if(_traceEnabled)
					_logSupport.fireCMBTrace(6003, 
							 "\nCMBDataManagement:unlock()... - " + CMBResourceCenter.getMessageString("MID_FAILED"));
				throw new CMBException(errMsg, 12, dke);
			}
		}
		catch (Exception e)
		{
			String errMsg = CMBResourceCenter.getMessageString("MID_SERVER_ERROR");
			_errSupport.fireCMBException(errMsg, e);
								
			if(_traceEnabled)
				_logSupport.fireCMBTrace(6003, 
							 	 "\nCMBDataManagement:unlock()... - " + CMBResourceCenter.getMessageString("MID_FAILED"));
			throw new CMBException(errMsg, 12, e);
		} // end of 'try' statement
	} // end of synchronized statement

	_trace("unlock", false);	
}

public String getLockedBy() throws CMBItemNotSetException, CMBItemNotExistException, CMBMethodNotSupportedException, CMBNoConnectionException, CMBException
{
	_trace("getLockedBy", true);	

	_validateItem();
	String userid = null;
	CMBMethodNotSupportedException noMethodException = null;
	
	synchronized(_connBean)
	{
		try
		{						
			dkDatastoreExt extn = _getDatastoreExt();
			if (extn == null || !extn.isSupported("checkedOutUserid"))
			{							
				String errMsg = CMBResourceCenter.getMessageString("MID_METHOD_NOT_SUPPORTED");
				// The exception is built before the event is fired, so listeners get the same
				// object that is then thrown.
				noMethodException = new CMBMethodNotSupportedException(errMsg, _item.getServerType(), "getLockedBy");
				_errSupport.fireCMBException(errMsg, noMethodException);					
				if(_traceEnabled)
					_logSupport.fireCMBTrace(6003, 
						 		"\nCMBDataManagement:getLockedBy()... - " + errMsg);							
				throw noMethodException;
			}
			userid = extn.checkedOutUserid(_getItemDDO());
									
			if(_traceEnabled)
			  _logSupport.fireCMBTrace(6002, 
			  	  	 "\nCMBDataManagement:getLockedBy()... - " + CMBResourceCenter.getMessageString("MID_SUCCEEDED"));						
		} //end of 'try'
		catch (CMBException cmbe)
		{
			throw cmbe;
		}
		catch (DKDatastoreAccessError dke)
		{
			// server error code 6238: item does not exist
			if (dke.errorCode() == 6238)		
			{
				throw new CMBItemNotExistException(dke.getMessage());
			}
			else
			{					
				String errMsg = CMBResourceCenter.getMessageString("MID_SERVER_ERROR");
				_errSupport.fireCMBException(errMsg, dke);
						
				if(_traceEnabled)
					_logSupport.fireCMBTrace(6003, 
							 "\nCMBDataManagement:getLockedBy()... - " + CMBResourceCenter.getMessageString("MID_FAILED"));
				throw new CMBException(errMsg, 12, dke);
			}
		}
		catch (Exception e)
		{
			String errMsg = CMBResourceCenter.getMessageString("MID_SERVER_ERROR");
			_errSupport.fireCMBException(errMsg, e);
								
			if(_traceEnabled)
				_logSupport.fireCMBTrace(6003, 
							 	 "\nCMBDataManagement:getLockedBy()... - " + CMBResourceCenter.getMessageString("MID_FAILED"));
			throw new CMBException(errMsg, 12, e);
		} // end of 'try' statement
	} // end of synchronized statement

	_trace("getLockedBy", false);
	
	return userid;
}

/********************************************************************************************/
/* unmapped item lookup 														            */
/********************************************************************************************/
public CMBItem getUnMappedItem(CMBItem item) throws CMBNoConnectionException, CMBException 
{
	_trace("getUnMappedItem", true);
	_validateConnection();

	CMBItem unMapped = null;
	synchronized (_connBean){
		// First, try to get unmapped item from the setting in CMBItem
		unMapped = item.getUnMapped(); 
		if (unMapped != null){
			return unMapped;
		}
		DKDDO ddo = item.getDDO();  
		DKPid pid = null;  
		DKDDO unmappedDDO = null;  
		
		if (ddo != null){
			pid = ddo.getPidObject();
		} else { 
			try{
				pid = PBaseUtil.makeDKPid(item.getPidString());
				// When the item has only a pid string, a DDO is rebuilt from it. If createDDO
				// rejects the name with DKUsageError, an unnamed DDO is used and given the same
				// pid.
				try{  // try to create ddo with name
					ddo = _getDatastore().createDDO(pid.getObjectType(), item.getItemType());
				} catch (DKUsageError de){ // no name specified, then create the ddo with nonName constructor
					ddo = new DKDDO();
				}
				ddo.setPidObject(pid);
				dkDatastore fetchDatastore = _connBean.getDatastore(pid.getDatastoreName(), pid.getDatastoreType());
				// When a datastore matches the pid's name and type, it is attached and the item is
				// marked as needing a retrieve. Otherwise the DDO is fetched at once through the
				// connection's default datastore.
				if(fetchDatastore != null){
				   ddo.setDatastore(fetchDatastore);				
				   item.setDDO(ddo, CMBItem.CMB_ITEM_STATE_NEED_RETRIEVE);				   
				} else {
				   _connBean.getDatastore().retrieveObject(ddo);
				}
			} catch(Exception e)  {	
				String errMsg = CMBResourceCenter.getMessageString("MID_SERVER_ERROR");
				_errSupport.fireCMBException(errMsg, e);
						
				if(_traceEnabled)
					_logSupport.fireCMBTrace(6003, 
							 "\nCMBDataManagement:getUnMappedItem()... - " + CMBResourceCenter.getMessageString("MID_FAILED"));
				throw new CMBException(errMsg, 12, e);
			}
		}

		unmappedDDO = null;
		boolean isMapped = PBaseUtil._isMapped(ddo);
		// An item that is not mapped is its own unmapped form. It is returned as is and is not
		// cached on the item.
		if (!isMapped) {
			unMapped = item;
			return unMapped;
		} else {
			String mappedType = pid.getObjectType();
			String entity = PBaseUtil._getNativeEntity(mappedType);
			try{
				// The native pid is a copy of the mapped pid with only the object type replaced by
				// the native entity, so the mapped item's pid is left unchanged.
				DKPid nativePid = PBaseUtil.makeDKPid(pid);
				nativePid.setObjectType(entity);
				dkDatastore dkDS = ddo.getDatastore();
				// A DDO with no datastore attached falls back to the connection's datastore for
				// the pid's name and type.
				if (dkDS == null){
					dkDS = _connBean.getDatastore(pid.getDatastoreName(), pid.getDatastoreType());
				}
				unmappedDDO = dkDS.createDDO(entity, item.getItemType());
				unmappedDDO.setPidObject(nativePid);
				unmappedDDO.retrieve();
			} 
			catch(Exception e){
				String errMsg = CMBResourceCenter.getMessageString("MID_SERVER_ERROR");
				_errSupport.fireCMBException(errMsg, e);
						
				if(_traceEnabled)
					_logSupport.fireCMBTrace(6003, 
							 "\nCMBDataManagement:getUnMappedItem()... - " + CMBResourceCenter.getMessageString("MID_FAILED"));
				throw new CMBException(errMsg, 12, e);
			}
		}

		unMapped = new CMBItem(unmappedDDO , _connBean, "");
		unMapped.setName(item.getName());			
		// The result is cached on the source item, so the next call returns early at the top of
		// this method.
		item.setUnMapped(unMapped);
		_trace("getUnMappedItem", false);
	}
	return unMapped;
}

/********************************************************************************************/
/* support methods 														                    */
/********************************************************************************************/
public boolean isSupported(String sMethodName) throws CMBNoConnectionException, CMBException
{
   return isSupported(sMethodName, _item.getServerName(), _item.getServerType());
}
public boolean isSupported(String  sMethodName, String dbName, String dsType) 
	throws CMBNoConnectionException, CMBException
{   	   			
	try
	{
		// _funcTable maps a bean method name to a datastore extension function name. A mapped name
		// is supported only if an extension exists and reports that function as supported.
		String dkdeMethodName = (String)_funcTable.get(sMethodName);
		if (dkdeMethodName != null) // method maps to a datastore extension function
		{
			dkDatastoreExt eds = _getDatastoreExt();
			if (eds != null)
				return eds.isSupported(dkdeMethodName);
			else
				return false;
		}
		else // view data methods are only supported on OD
		{
			// Names not in the table are always reported as supported, except the view data
			// methods and getResources, which are supported only when the server type is "OD".
			if (sMethodName.equals("getFixedViewData") ||
				sMethodName.equals("getViewData") ||
				sMethodName.equals("updateViewData") ||
				sMethodName.equals("deleteViewData") ||
				sMethodName.equals("addViewData") ||
				sMethodName.equals("getResources"))
				{
					if (!dsType.equals("OD"))
						return false;
					else
						return true;					
				}
			else
				return true;
		}		
	}
	catch (Exception e)
	{		
		if(_traceEnabled)
			_logSupport.fireCMBTrace(6003, 
					 				"\nCMBDataManagement:isSupported()... - " + CMBResourceCenter.getMessageString("MID_FAILED"));
		// Failures are rethrown with only the message. No exception event is fired, and the cause
		// is not attached.
		throw new CMBException(e.getMessage());
	}
}

/********************************************************************************************/
/*	event getters																			*/
/********************************************************************************************/
public CMBTraceEvent getTraceEvent()
{
	return _logSupport.getEvent();	
}

public CMBExceptionEvent getExceptionEvent()
{
	return _errSupport.getEvent();
}
				
public CMBDataReplyEvent getDataReplyEvent()
{
	return _dataReplyEvent;
}

public CMBDataExitEvent getDataExitEvent()
{
	return _dataExitEvent;
}


/********************************************************************************************/
/*	link support																			*/
/********************************************************************************************/
public CMBItem[] getInboundLinks(String linkName) 
    throws CMBException
{
	// only support ICM
    if (!_getDatastoreType().equals("ICM")){
        throw new CMBException(CMBResourceCenter.getMessageString("MID_INVALID_SERVER_TYPE"));
    }

    Vector v = new Vector();

	_validateConnection();

	synchronized(_connBean){
		// The item's parts are retrieved first so that its link attributes are loaded before they
		// are read.
		if (!_item._partsRetrieved)
			_retrieveAndSortParts(); //force a retrieve of parts

		try {
			DKDDO ddo = _getItemDDO();
			DKDDO targetDDO = null;
			short nId = ddo.dataId("LINK", linkName);

			// A zero data id means the item has no LINK attribute with this name, so the result is
			// an empty array rather than an error.
			if (nId==0)
				return new CMBItem[0];			
			DKLinkCollection dkCol = (DKLinkCollection)ddo.getData(nId);

			if (dkCol.cardinality() > 0)
			{
				DKSequentialIterator iter =
					(DKSequentialIterator)dkCol.createIterator();				

				int i = 0;
				while (iter.more()) {
					DKLink link = (DKLink) iter.next();
					// Inbound links are those whose target is this item. The source of each one is
					// retrieved from the server, one call per link.
					if (((DKDDO)link.getTarget()).equals(ddo)) {
						targetDDO = (DKDDO)link.getSource();
						targetDDO.retrieve();
						CMBItem linkItem = new CMBItem();
						linkItem.setConnection(getConnection());
						linkItem.setDDO(targetDDO, CMBItem.CMB_ITEM_STATE_NEED_RETRIEVE);
						v.add(linkItem);
					}
					i++;
				}
			}
		} catch (Exception e){        	
			throw new CMBException(CMBResourceCenter.getMessageString("MID_SERVER_ERROR"), 12, e);
		}
	}
	CMBItem[] links = new CMBItem[v.size()];
	v.toArray(links);
	return links;
}

public CMBItem[] getLinks(String linkName) 
    throws CMBException
{
	// only support ICM
    if (!_getDatastoreType().equals("ICM")){
        throw new CMBException(CMBResourceCenter.getMessageString("MID_INVALID_SERVER_TYPE"));
    }

    Vector v = new Vector();

	_validateConnection();

	synchronized(_connBean){
		if (!_item._partsRetrieved)
			_retrieveAndSortParts(); //force a retrieve of parts

		try {
			DKDDO ddo = _getItemDDO();
			DKDDO targetDDO = null;
			short nId = ddo.dataId("LINK", linkName);

			if (nId==0)
				return new CMBItem[0];			
			DKLinkCollection dkCol = (DKLinkCollection)ddo.getData(nId);

			if (dkCol.cardinality() > 0)
			{
				DKSequentialIterator iter =
					(DKSequentialIterator)dkCol.createIterator();				

				int i = 0;
				while (iter.more()) {
					DKLink link = (DKLink) iter.next();
					// Outbound links are those whose source is this item. The target of each one
					// is retrieved and returned.
					if (((DKDDO)link.getSource()).equals(ddo)) {
						targetDDO = (DKDDO)link.getTarget();
						targetDDO.retrieve();
						CMBItem linkItem = new CMBItem();
						linkItem.setConnection(getConnection());
						linkItem.setDDO(targetDDO, CMBItem.CMB_ITEM_STATE_NEED_RETRIEVE);
						v.add(linkItem);
					}
					i++;
				}
			}
		} catch (Exception e){        	
			throw new CMBException(CMBResourceCenter.getMessageString("MID_SERVER_ERROR"), 12, e);
		}
	}
	CMBItem[] links = new CMBItem[v.size()];
	v.toArray(links);
	return links;
}


/******************************************************************
 * Add a link between the item and item1
 ******************************************************************/
public void addLink(CMBItem item1, String linkName)
    throws CMBException
{
    CMBConnection conn = _connBean;

    String dsType = conn.getDsType();
	// only support ICM
    if (!_getDatastoreType().equals("ICM")){
        throw new CMBException(CMBResourceCenter.getMessageString("MID_INVALID_SERVER_TYPE"));
    }

	_validateConnection();

	synchronized(_connBean){
		if (!_item._partsRetrieved)
			_retrieveAndSortParts(); //force a retrieve of parts

        // retrieve the parts of item1 while it is temporarily the current data object
        if (!item1.isRetrieved()) 
        {
            CMBItem item = _item;
            setDataObject(item1);
            try {
                _retrieveAndSortParts();
            } finally {
                setDataObject(item);
            }
        }

		try{
            DKDDO ddo = _getItemDDO();
            DKDDO ddo1 = item1.getDDO(); 

            // The new link runs from the current item (source) to item1 (target). It is added to
            // the current item's DDO, and ddo.update() persists it.
            DKLink link = new DKLink(linkName, ddo, ddo1);
			_addLinkToDDO(ddo, link);
            ddo.update();
          }
        catch (Exception e){
        	throw new CMBException(CMBResourceCenter.getMessageString("MID_SERVER_ERROR"), 12, e);
        }
	}
}

/******************************************************************
 * Remove the link between the item and item1
 ******************************************************************/
public void removeLink(CMBItem item1, String linkName)
    throws CMBException
{
	boolean linkRemoved = false;
	// only support ICM
    if (!_getDatastoreType().equals("ICM")){
        throw new CMBException(CMBResourceCenter.getMessageString("MID_INVALID_SERVER_TYPE"));
    }

	_validateConnection();
	synchronized(_connBean){
		if (!_item._partsRetrieved)
			_retrieveAndSortParts(); //force a retrieve of parts

        // retrieve the parts of item1 while it is temporarily the current data object
        if (!item1.isRetrieved()) 
        {
            CMBItem item = _item;
            setDataObject(item1);
            try {
                _retrieveAndSortParts();
            } finally {
                setDataObject(item);
            }
        }

		try{
            DKDDO ddo = _getItemDDO();
            DKDDO targetDDO = null;

            short nId = ddo.dataId("LINK", linkName);
            // When no LINK attribute with this name exists, the method returns without error and
            // without throwing CMBLinkNotFoundException.
            if (nId==0)
                return;

			DKLinkCollection dkCol = (DKLinkCollection)ddo.getData(nId);

			if (dkCol.cardinality() > 0)
			{
				DKSequentialIterator iter =
					(DKSequentialIterator)dkCol.createIterator();  

				int i = 0;
				while (iter.more()) {
					DKLink link = (DKLink) iter.next();
					// Every link's target is retrieved and compared to item1 with
					// equalsIgnoreCase. Only the first match is removed, and the loop then stops.
					targetDDO = (DKDDO)link.getTarget();
					targetDDO.retrieve();
					CMBItem linkItem = new CMBItem();
					linkItem.setConnection(getConnection());
					linkItem.setDDO(targetDDO, CMBItem.CMB_ITEM_STATE_NEED_RETRIEVE);
					if (linkItem.equalsIgnoreCase(item1))
					{
						linkRemoved = true;
						// The extension class must come from the same package as the datastore for
						// the connection type: 0 selects server, 1 selects client, and 2 selects
						// cs.
						if (_connBean.getConnectionType() == 0)
							new DKDatastoreExtICM((DKDatastoreICM)_getDatastore()).removeLink(link);
			   			else if (_connBean.getConnectionType() == 1)
			   				new com.ibm.mm.sdk.client.DKDatastoreExtICM((com.ibm.mm.sdk.client.DKDatastoreICM)_getDatastore()).removeLink(link);
			   			else if (_connBean.getConnectionType() == 2)
			   				new com.ibm.mm.sdk.cs.DKDatastoreExtICM((com.ibm.mm.sdk.cs.DKDatastoreICM)_getDatastore()).removeLink(link);		
						break;
					}
					i++;
				}
			}
		}
        catch (Exception e){
        	throw new CMBException(CMBResourceCenter.getMessageString("MID_SERVER_ERROR"), 12, e);
        }
	}

	// CMBLinkNotFoundException is thrown outside the lock, and only when the attribute existed but
	// none of its links pointed at item1.
	if (!linkRemoved)
		throw new CMBLinkNotFoundException(CMBResourceCenter.getMessageString("MID_FAILED"), _item, item1, linkName);
}
    boolean _doImplicitUpdate = true;

    void setRetrieve(boolean v) { _retrieve = v; }
    boolean getRetrieve() { return _retrieve; }
    void setImplicitUpdate(boolean v) { _doImplicitUpdate=v; }
    boolean isImplicitUpdate() { return _doImplicitUpdate; }



/********************************************************************************************/
/*	utility methods 																		*/
/********************************************************************************************/
private final void _trace(String sMessage, boolean bEnter)
{
	// Enter and exit traces are fired only when tracing is enabled.
	if (!_traceEnabled) return;
	
	if(bEnter)
		_logSupport.fireCMBTraceEnter("CMBDataManagement." + sMessage);
	else
		_logSupport.fireCMBTraceExit("CMBDataManagement." + sMessage);		
}

/**
 * Allows the call only when the current item's datastore type is "OD". The not-supported exception
 * passes through unwrapped because of the CMBException catch.
 */
private void _validateDSType(String methodName) throws CMBItemNotSetException, CMBNoConnectionException, CMBMethodNotSupportedException, CMBException
{		
	_validateItem();

	try
	{
		if (!_getItemDDO().getDatastore().datastoreType().equals("OD"))	
			throw new CMBMethodNotSupportedException(CMBResourceCenter.getMessageString("MID_METHOD_NOT_SUPPORTED"), _item.getServerType(), methodName);						
	}
	catch (CMBException cmbe)
	{
		throw cmbe;								
	}
	catch (Exception e)
	{	
		String errMsg = CMBResourceCenter.getMessageString("MID_SERVER_ERROR");
		_errSupport.fireCMBException(errMsg, e);		
		
		throw new CMBException(errMsg, 12, e);
	}		
}

private void _validateItem() throws CMBItemNotSetException, CMBNoConnectionException
{
	_validateItem(_item);
}

private void _validateItem(CMBItem item) throws CMBItemNotSetException, CMBNoConnectionException
{	
	// A null item fires an exception event before throwing, so listeners see the failure too. A
	// non-null item still has its own connection validated.
	if (item == null)
	{
		String errMsg = CMBResourceCenter.getMessageString("MID_DATA_ITEM_NOT_SET");		
		CMBItemNotSetException e = new CMBItemNotSetException(errMsg);
		_errSupport.fireCMBException(e);		
		throw e;		
	}
	
	_validateConnection(item.getConnection());
}

/**
 * Returns null when the datastore has no extension, and callers treat that as "not supported".
 */
private dkDatastoreExt _getDatastoreExt() throws Exception
{
	dkDatastoreExt ds = (dkDatastoreExt)_getDatastore().getExtension("DATASTORE_EXTENSION");
	return ds;
}
    
    /**
     * Returns the item's DDO, or builds one from its pid string and marks the item as needing
     * retrieval. Returns null when the item has neither a DDO nor a pid string.
     */
    private DKDDO _getItemDDO() throws CMBException, DKException, Exception
    {        
        DKDDO ddo = _item.getDDO();                 // check if _item has a DDO already use that one
        if (ddo==null)
        {
            String pidString = _item.getPidString(); // if _item has a pid then make a ddo from it
            if (pidString == null)
            { 
                return null;
            }
            ddo = PBaseUtil.makeDDOForPid(pidString, _connBean);
            _item.setDDO(ddo,CMBItem.CMB_ITEM_STATE_NEED_RETRIEVE);
        }
        return ddo;
    }

	private void _retrieveAndSortParts() throws CMBItemNotExistException, CMBException
	{
		// Retrieves the item at its own version.
		_retrieveAndSortParts(_item.getVersion());
	}

	private void _retrieveAndSortParts(String version) throws CMBItemNotExistException, CMBException
	{							
		try
		{
			DKDDO ddo = this._getItemDDO();
			
			if ( ddo == null )
			{
				CMBItemNotExistException exc =
					new CMBItemNotExistException(CMBResourceCenter.getMessageString("MID_DATA_ITEM_NOT_EXIST"));
				_errSupport.fireCMBException(exc);
				throw exc;
			}
            
			// The datastore is read before the fallback assignment below. The parts batch retrieve
			// tests this value.
			dkDatastore ds = ddo.getDatastore();            	
            
            DKPid p = ddo.getPidObject();
            String dsType = p.getDatastoreType();
            String dsName = p.getDatastoreName();
            // Connection datastore matching the pid's type and name. Part XDOs that have no
            // datastore are bound to it before they are retrieved.
            dkDatastore connDS = _connBean.getDatastore( dsName, dsType );

			if (ddo.getDatastore() == null)
			{
				ddo.setDatastore(this._getDatastore());
			}
			
            if (_retrieve)
            {
                if(this._getDatastoreType().equals("ICM"))
                {
                    // Base option value is 32. An empty version adds 0x100 instead of pinning the
                    // pid's version number, so 32 | 0x100 = 288. With both link flags added below
                    // it becomes 288 | 0x1000 | 0x800 = 6432. With a version set and both flags it
                    // is 6176.
                    int options = 32;
                    
                    if (version.equals(""))
                        options |= 0x100;
                    else
                    ((DKPidICM)p).setVersionNumber(version);
                    
                    // optionally get the inbound links and the links too
                    
                    if (isRetrieveInBoundLinks())
                    {
                        options = options | 0x1000;
                    }
    
                    if (isRetrieveLinks())
                    {
                        options = options | 0x800;
                    }
                    ddo.getDatastore().retrieveObject(ddo, options);
                    
                    if (isRetrieveLinks())
                    {
                        _item.setICMFolderContentsRetrieved( true );
                    }

                }
                else
                {
                    ddo.retrieve();
                }
                
                // An item already in UPDATED state keeps that state, so a retrieve does not hide
                // pending local changes.
                if ( _item.getItemState() != CMBItem.CMB_ITEM_STATE_UPDATED )
                {
                        _item.setDDO(ddo,CMBItem.CMB_ITEM_STATE_RETRIEVED);
                }
			}
										
			Vector parts = new Vector();
			Vector notes = new Vector();
			Vector logs = new Vector();
			Vector viewList = new Vector();
							
			// Data items are indexed from 1 through dataCount inclusive.
			for (int i=1; i<=ddo.dataCount(); i++)
			{
				Object part = ddo.getData((short)i);
								
				if ( part != null )
				{
					String dataTypeStr = ddo.getDataName((short)i);
					if (dataTypeStr.equals("DKResource"))
					{
						dkDataObjectBase dkbase = (dkDataObjectBase)part;
						if (dkbase.protocol() == 12) // only support DKXDOs
						{
							dkXDO xdo = (dkXDO)dkbase;

							if ( xdo.getDatastore() == null )
							{
									xdo.setDatastore(connDS);
							}

                            if (_retrieve)
                            {
                                xdo.retrieve();
                            }
                            
							CMBResources resources = new CMBResources();
							resources.setXDO(xdo);
							resources.setRequired(true);
							_item.setResourceGroup(resources);
						}
					}
					else if (dataTypeStr.equals("DKFixedView"))
					{
						dkDataObjectBase objV = (dkDataObjectBase)part;
						if (objV.protocol() == 12)
						{
							dkXDO xdoV = (dkXDO)objV;
                            if ( xdoV.getDatastore() == null )
                            {
                                    xdoV.setDatastore(connDS);
                            }

                            if (_retrieve)
                            {
                                xdoV.retrieve();
                            }
							DKFixedViewDataOD fvObj =
									(DKFixedViewDataOD)((DKBlobOD) xdoV).getExtension("DKFixedViewDataOD");
							CMBFixedViewData fixedViewData = new CMBFixedViewData(fvObj);
							fixedViewData.setXDO(xdoV);
							_item.setFixedViewData(fixedViewData);
						}
					}
					else if (dataTypeStr.equals("DKViews"))
					{
						dkCollection collVD = (dkCollection)part;
						dkIterator it = collVD.createIterator();
						while (it.more())
						{
							dkDataObjectBase objBase = (dkDataObjectBase)it.next();
							if (objBase.protocol() == 12) // only support DKXDOs
							{
								dkXDO xdoVD = (dkXDO)objBase;
								if ( xdoVD.getDatastore() == null )
								{
									xdoVD.setDatastore(connDS);
								}

                                if (_retrieve)
                                {
                                    xdoVD.retrieve();
                                }
								DKViewDataDefOD vdObj =
										(DKViewDataDefOD)((DKBlobOD) xdoVD).getExtension("DKViewDataDefOD");
								CMBViewData viewData = new CMBViewData(vdObj);
								viewData.setXDO(xdoVD);
								viewList.addElement(viewData);

							}
						}
						
					}
					else if ( dataTypeStr.equals("DKAnnotations") )
					{
						dkCollection collAnno = (dkCollection)part;
						dkIterator it = collAnno.createIterator();
						while (it.more())
						{
							CMBObject obj = _objBean.createObject();
                            obj.setXDO( (dkXDO) it.next() );
							notes.addElement( new CMBAnnotation( obj ) );
						}
					}
					else if ( dataTypeStr.equals("DKLargeObject") )
					{
						CMBObject obj = _objBean.createObject();
						obj.setXDO((dkXDO)part);
                                                // With _retrieve off, the part is marked retrieved
                                                // with block-retrieve set. Every part branch below
                                                // repeats this.
                                                if (!_retrieve)
                                                {
                                                    obj.setRetrieved(true);
                                                    obj.setBlockRetrieve(true);
                                                }
						parts.addElement( obj );
					}					
					else if (!(part instanceof DKParts) && !(part instanceof DKDDO) && (part instanceof dkXDO))
					{
						CMBObject obj = _objBean.createObject();
						obj.setXDO((dkXDO)part);
                                                if (!_retrieve)
                                                {
                                                    obj.setRetrieved(true);
                                                    obj.setBlockRetrieve(true);
                                                }
						parts.addElement( obj );
					}

				}				
			}
			
					
			//
			// process DataOD
			//
			short pId = ddo.dataId("DKParts");
			// A data id of 0 is taken as no DKParts attribute.
			if (pId != 0)
			{
				DKParts partsObj = (DKParts)ddo.getData(pId);
				
				if ( partsObj != null )
				{
					// Retrieve the Parts
                    
                    if ( partsObj.cardinality() != 0 && _retrieve )
                    {
                        // All parts are fetched in one call, but only for an ICM datastore and a
                        // non-empty collection.
                        if ( ds instanceof DKDatastoreICM )
                        {
                                ds.retrieveObjects(partsObj, 1);
                        }
                    }
                    
					dkIterator it = partsObj.createIterator();
					while (it.more())
					{
						dkXDO pXDO = (dkXDO)it.next();

						if (pXDO.getDatastore() == null)
						{
							pXDO.setDatastore(connDS);
						}
						int parttype = pXDO.getAffiliatedType();

						// A LOB part with affiliated type 0 gets its base attributes fetched once,
						// with none-found errors ignored. Its type is then read again so the
						// classification below uses the server's value.
						if (parttype == 0 && pXDO instanceof DKLobICM && _retrieve)
						{
							DKRetrieveOptionsICM retOpt = DKRetrieveOptionsICM.createInstance((dkDatastoreIntICM)ds);
							retOpt.behaviorIgnoreNoneFoundError(true);
			                retOpt.baseAttributes(true);
							((DKDatastoreICM)pXDO.getDatastore()).retrieveObject((dkDataObject) pXDO, retOpt.dkNVPair());
                            parttype = pXDO.getAffiliatedType();
                            if (_traceEnabled)
                            {
                                _logSupport.fireCMBTrace("@@@@@@ retrieve XDO and getAffiliatedType @@@@@@");			
                            }
							
						}
						// Affiliated type 8 goes to the annotation list and 64 to the note log
						// list. Every other value, including 0 that stayed 0, becomes an ordinary
						// content part.
						if (parttype == 8)
						{
							CMBObject  obj = _objBean.createObject();
                            obj.setXDO( pXDO );
							if (!_retrieve)
                            {
                                obj.setRetrieved(true);
                                obj.setBlockRetrieve(true);
                            }
							notes.addElement( new CMBAnnotation(obj) );
						}
						else if (parttype == 64)
						{
							CMBObject obj = _objBean.createObject();
                            obj.setXDO( pXDO );
							if (!_retrieve)
                            {
                                obj.setRetrieved(true);
                                obj.setBlockRetrieve(true);
                            }
							logs.addElement( obj );
						}

						else
						{
							// NEW OBJECT
							CMBObject obj = _objBean.createObject();
								
							obj.setXDO( pXDO );
                            
                            // For a non-DES datastore while retrieving, the part is explicitly
                            // marked not yet retrieved. On DES with retrieving on, the flag stays
                            // as createObject set it.
                            if(!dsType.equals("DES") && _retrieve)
                            {
                                obj.setRetrieved(false);
                            }
                            else if (!_retrieve)
                            {
                                obj.setRetrieved(true);
                                obj.setBlockRetrieve(true);
                            }
								
							parts.addElement( obj );
								
						}

					}		
				}
			}
			
			// When the item itself is an XDO, it is also added as a content part.
			if (ddo instanceof dkXDO)
			{
				CMBObject obj = _objBean.createObject();
                if ( _connBean.getDsType().equals("ICM") == true && _getItemDDO() instanceof DKStreamICM )
                {
                    if (_retrieve)
                    {
                        obj.setRetrieved(false);
                    }
                    else
                    {
                        obj.setBlockRetrieve(true);
                    }
                }
                else if (!_retrieve)
                {
                    obj.setBlockRetrieve(true);
                }

                obj.setXDO((dkXDO)ddo);
				
				parts.addElement( obj );
			}
			
			// set the props
			_item.setContents(parts);		
			_item.setAnnoList(notes);
			_item.setNoteLogList(logs);
			_item.setViewDataList(viewList);
            _item._partsRetrieved = true;
			
            // The BASETEXT filtering runs only when _disableBaseTextPart is set. Otherwise the
            // lists stay as built.
            if (!_disableBaseTextPart)
            {
                return;
            }

            // remove doc model BASETEXT part if BASE part is present
            boolean hasBasePart = false;
            boolean hasBaseTextPart = false;

            for(CMBObject object : (Vector<CMBObject>) parts)
            {
                String type = object.getPartType();
                if(type.equals("ICMBASE"))
                {
                    hasBasePart = true;
                }
                if(type.equals("ICMBASETEXT"))
                {
                    hasBaseTextPart = true;
                }
            }
 
            // ICMBASETEXT parts are dropped only when an ICMBASE part is also present.
            if(hasBasePart && hasBaseTextPart)
            {
                for (int i=0; i<parts.size(); i++)
                {
                    CMBObject object = (CMBObject) parts.elementAt(i);
                    if(object.getPartType().equals("ICMBASETEXT"))
                    {
                        parts.removeElementAt(i);
                        i--;
                    }
                }
            }

		}
		catch (DKLogonFailure dklo)
		{
			String exc = dklo.getMessage();
			// The wrapped exception carries the server name and user id from the logon failure,
			// with code 1.
			CMBConnectFailedException ex =
				new CMBConnectFailedException(
					CMBResourceCenter.getMessageString("MID_INVALID_USERID_PASSWORD"),
					1,
					dklo.getServerName(),
					dklo.getUserId());
			ex.setErrorData(dklo);
			_errSupport.fireCMBException(dklo);
			if (_traceEnabled)
			{
				_logSupport.fireCMBTrace(dklo);
				_logSupport.fireCMBTrace(ex);
			}
			throw ex;
		}
		catch (DKDatastoreAccessError dkdae)
		{
			// Error code 6238 becomes CMBItemNotExistException and is thrown without being fired
			// to the exception support.
			if (dkdae.errorCode() == 6238)
			{
				CMBItemNotExistException exc = new CMBItemNotExistException( dkdae.getMessage() );
				exc.setErrorData(dkdae);
				throw exc;
			}
			else
			{
				String exc = CMBResourceCenter.getMessageString("MID_SERVER_ERROR") + " : " + dkdae.getMessage();
				_errSupport.fireCMBException(dkdae);
				if (_traceEnabled)
				{
					_logSupport.fireCMBTrace(dkdae);
					_logSupport.fireCMBTrace(
						6003,
						"\nCMBDataManagement:"
							+ "retrieveItem()... - "
							+ CMBResourceCenter.getMessageString("MID_FAILED"));
				}

				CMBServerAccessErrorException ee = new CMBServerAccessErrorException(exc);
				ee.setErrorData(dkdae);
				if (_traceEnabled)
				{
					_logSupport.fireCMBTrace(dkdae);
					_logSupport.fireCMBTrace(ee);
				}
				throw ee;
			}
		}
		catch (DKException dke)
		{
			String exc = CMBResourceCenter.getMessageString("MID_SERVER_ERROR");
			int rc = 12;
            
            // The error state is compared ignoring case. On a match the message becomes the
            // not-exist text and rc drops from 12 to 11.
            if ("DGL2688A".equalsIgnoreCase(dke.errorState()))
            {
				exc = CMBResourceCenter.getMessageString("MID_DATA_ITEM_NOT_EXIST");
                rc =   11;
            }
            
            exc += ": " + dke.getMessage();
			
			CMBException e = new CMBException(exc, rc, dke);
			_errSupport.fireCMBException(e);
			if (_traceEnabled)
				_logSupport.fireCMBTrace(dke);
			throw e;
		}
		catch (CMBException cmbe)
		{ // Just Rethrow so we don't have wrapped ...
			if (_traceEnabled)
				_logSupport.fireCMBTrace(cmbe);
			throw cmbe;
		}
		catch (Exception ee)
		{
			String exc = CMBResourceCenter.getMessageString("MID_SERVER_ERROR");
				exc += ": "	+ ee.getMessage();
			CMBException ex = new CMBException(
				exc,
				12,
				ee);
			
			if (_traceEnabled)
			{
				_logSupport.fireCMBTrace(ee);
				_logSupport.fireCMBTrace(ex);
			}
			throw ex;
		}
	}

								
	/**
	 * The last event is kept in _dataReplyEvent before the listeners are notified.
	 */
	private void _fireCMBDataReply(CMBDataReplyEvent ev)
	{
		// Save the last event
		_dataReplyEvent = ev;
		Vector targets;
		synchronized (this)
		{
			// The listener list is copied under the lock and listeners are called outside it. A
			// listener can then add or remove listeners during dispatch without disturbing this
			// loop.
			targets = (Vector) _listenerVector.clone();
		}

		// notify each listener
		int cnt = targets.size();
		Object dmHandler = null;
		for (int i = 0; i < cnt; i++)
		{
			((CMBDataReplyListener) targets.elementAt(i)).onCMBDataReply(ev);
            
		}
	}
	
	private void _fireCMBDataReply(int dataId, int rc)
	{
		_fireCMBDataReply(new CMBDataReplyEvent(this, dataId, rc));
	}	
	
	private void _fireCMBDataReply(int dataId, int rc, Object data)
	{
		_fireCMBDataReply(new CMBDataReplyEvent(this, dataId, rc, data));
	}

	private void _fireCMBDataReply(int dataId, int rc, Object data, Object data2)
	{
		_fireCMBDataReply(new CMBDataReplyEvent(this, dataId, rc, data, data2));
	}

	
	void _reindexItemXML(String entityName, PXMLItem xmlItem)
		throws CMBItemNotSetException, CMBNoConnectionException, CMBException, Exception
	{
		// Reindexes by ingesting the XML item as a new DDO and moving the current DDO onto it. The
		// item then holds the ingested DDO in RETRIEVED state.
		_trace("reindexItem"+ "(" + entityName + ")", true);
		Object reindex = null;
		DKDDO ddo = _item.getDDO();

		// serialize access to the datastore
		synchronized (_connBean)
		{					
			try
			{
                DKDatastoreICM icmDS = (DKDatastoreICM)_connBean.getDatastore();
				DKXMLDataInstanceService diService = new DKXMLDataInstanceService(icmDS);
				_item.setEntityName(entityName);
				// A null result from ingest is reported as CMBXMLException 1006.
				DKDDO dkDDO = (DKDDO)diService.ingest(xmlItem.getXMLItem(), 0, "");

				if ( dkDDO != null)
				{
					dkDDO.setDatastore(_getDatastore());
					// reindex this item with the new entity type
					_getDatastoreExt().moveObject(ddo,dkDDO,0);				
					_item.setDDO(dkDDO,CMBItem.CMB_ITEM_STATE_RETRIEVED);
				}
				else
				{
					throw new CMBXMLException(
						CMBResourceCenter.getMessageString("MID_ERROR_REINDEXING", new String[]{entityName}),
						1006);
				}
					
			}
			catch (DKXMLException e)
			{
				// XML ingest errors keep their error id inside a CMBXMLException.
				throw new CMBXMLException(e.getLocalizedMessage(), e.getErrorId(), e);	
			}
			catch (DKException e)
			{
				throw new CMBException(e.getLocalizedMessage(), e.getErrorId(), e);
			}
		} // end synchronized
		

		// Success is traced only after the connection lock is released.
		if (_traceEnabled)
			_logSupport.fireCMBTrace(6002, "\nCMBDataManagement:"
					+ "reindexItem(String)... - " + CMBResourceCenter.getMessageString("MID_SUCCEEDED"));
		_trace("reindexItem" + "(" + entityName + ")", false);
	}

	/**
     * @param functionName - public function that made the call
	 * @param entityName - the new entity name
	 */	
	private void _reIndexItem(String functionName, String entityName)
		throws CMBException, CMBNoConnectionException, CMBItemNotSetException
	{
		// The item must be set before reindexing, and a null entity name fails with code 6.
		_validateItem();

		if ( entityName == null ) 
		{
			// if entity name not set/specified, throw exception
			CMBException exc =
			new CMBException(CMBResourceCenter.getMessageString("MID_DATA_ENTITY_NOT_SET"), 6 );
			_errSupport.fireCMBException(exc);
			throw exc;
		}	
		
		// The old object type is captured before the move so that trace messages can name both
		// types.
		String objectType = _item.getDDO().getObjectType();
		int opt = 0;
		if ( isReindexMaintainAutoFolder() )
		{ 
			// Option 65536 is passed only when isReindexMaintainAutoFolder is true.
			opt = 65536; 
		} 

		try
		{
			DKDDO oldDDO = this._getItemDDO();
			DKDDO newDDO = _createDDOForItem(_item, false, entityName);
			newDDO.setDatastore(_getDatastore());
			dkDatastoreExt dsExt = _getDatastoreExt();
			try
			{
			    // The DDO-to-DDO move is tried first. If it throws a DKException, the move is
			    // retried by entity name using the old pid.
			    dsExt.moveObject(oldDDO, newDDO, opt);
			}
			catch (DKException dke)
			{	
                // Use pid string from old ddo to construct new dkPid and set it in the new ddo.
                newDDO.setPidObject(PBaseUtil.makeDKPid(oldDDO.getPidObject().pidString()));
                // The by-name move needs the internal entity name. Because entityName is
                // reassigned here, the storage-collection lookup below also uses the converted
                // name on this path only.
                if(_connBean.isDisplayNamesEnabled() == true)
                {
                    entityName = 
                    	PBaseUtil._getEntityNonDisplayName(entityName, _getDatastore(),
                        	_connBean.getLanguageCode());
                }
                dsExt.moveObject(newDDO, entityName);
                
            }
			// After either move path, the item holds the new DDO in RETRIEVED state.
			_item.setDDO(newDDO,CMBItem.CMB_ITEM_STATE_RETRIEVED);

			// Storage collections are updated only for ICM connections, and only for
			// classification 1 (the item DDO as a LOB) or 2 (per part).
			if (this.isReindexUpdateStorageCollection() == true)
			{
                String dsType = _connBean.getDsType();
                if (dsType.equals("ICM")) {
                    DKItemTypeDefICM objEntity = null;
                    objEntity = (DKItemTypeDefICM)_connBean.getSchemaManagement().getEntity(entityName)._entityDef;
                    int cls = objEntity.getClassification();
                    if (cls==1) {
                        DKLobICM obj = (DKLobICM) _item.getDDO();
                        obj.retrieve();
                        // The collection is only changed when the item sits on the entity's
                        // default resource manager. Otherwise it is only traced.
                        if (objEntity.getDefaultRMCode() == obj.getRMCode())
                        {
                            short oldColCode = (short) obj.getCollCode();
                            short newColCode = objEntity.getDefaultCollCode();
                            // The codes are compared as shorts after narrowing. Equal codes mean
                            // nothing is moved.
                            if(oldColCode != newColCode)
                            {
                                short rmCode = objEntity.getDefaultRMCode();
                                _changeSMSCollection(obj, newColCode, rmCode);
                            }
                            else
                            {
                                _logSupport.fireCMBTrace("CMBDataManagement._reindexItem: reindexUpdateStorageCollection property is set to true, "
                                    + "but the storage collections are the same, therefore, no change of the storage collections will be attempted "
                                    + "for the item reindex from " + objectType + " to " + entityName);
                            }
                        }
                        else
                        {
                            _logSupport.fireCMBTrace("CMBDataManagement._reindexItem: reindexUpdateStorageCollection property is set to true, "
                                + "but the storage collections are on different resource managers, therefore, no change of the storage collections "
                                + "will be attempted for the item reindex from " + objectType + " to " + entityName);
                        }
                    }
                    else if (cls==2) {
                        _changeSMSCollectionParts(objEntity);
                    }
                    else {
                        _logSupport.fireCMBTrace("CMBDataManagement._reindexItem: reindexUpdateStorageCollection property is set to true, "
                            + "but the item is neither a resource item nor a doc model item, therefore, no change of the storage collections "
                            + "will be attempted for the item reindex from " + objectType + " to " + entityName);
                    }
                }
			}
			
		}
		catch (CMBException ee)
		{
			String msg = ee.getMessage();
			_errSupport.fireCMBException(ee);
			if (_traceEnabled)
				_logSupport.fireCMBTrace(
					6003,
					"\nCMBDataManagement:" + functionName + "()... - " + CMBResourceCenter.getMessageString("MID_FAILED"));
			throw ee;
		}
		catch (Exception e)
		{
			// Any other exception goes to the shared connector exception handler.
			PBaseUtil.handleConnectorException(e, _item.getServerType(), "CMBDataManagement", "reindexItem", 
				_traceEnabled, _logSupport, _errSupport);

		}
	}
    
    /**
     * Looks up the SMS collections of resource manager rmCode and moves the object to the
     * collection with code newColCode.
     */
    private void _changeSMSCollection (DKLobICM obj, short newColCode, short rmCode)
        throws Exception
    {
        DKDatastoreICM dsc = (DKDatastoreICM) _connBean.getDatastore();
        DKConfigurationMgmtICM cm = (DKConfigurationMgmtICM) dsc.datastoreDef().
            datastoreAdmin().
                configurationManagement();
        dkCollection colls = cm.rmConfigurationMgmt().listSMSCollections(rmCode );
        boolean foundChange = false;
        dkIterator iterSMS = colls.createIterator();
        // The loop stops at the first collection on that resource manager whose code matches. If
        // none matches, it only traces and throws nothing.
        while ((!foundChange) && iterSMS.more()) {
            DKSMSCollectionDefICM coll = (DKSMSCollectionDefICM) iterSMS.next();
            short collCode = coll.getSMSCollectionCode();
            if(collCode == newColCode)
            {
                foundChange = true;
                String name = coll.getName();
                // The object is retrieved again before its storage info is changed. The collection
                // name and code are both set before changeStorage.
                obj.retrieve();
                ((DKStorageManageInfoICM) obj.getExtension("DKStorageManageInfoICM")).setCollectionName(name);
                obj.setCollCode( newColCode );
                obj.changeStorage();
            }
        }
        if(!foundChange)
        {
            _logSupport.fireCMBTrace("CMBDataManagement._changeSMSCollection"
                + "No storage collection with the code, " + newColCode 
                + " on resource manager with code " + rmCode 
                + "could be found; therefore, no change of the storage collections "
                + "will be attempted for the item reindex.");
        }
    }


    /**
     * Check if the document parts have to be moved to the default storage collection of their part type.
     * @param itemTypeDefICM the item type definition whose item type relations are checked
     * @exception Exception
     */
    private void _changeSMSCollectionParts (DKItemTypeDefICM itemTypeDefICM) throws Exception {
		/**
		 * Get the DKDDO associated with the current item
		 */
		CMBItem item = _item;
		DKDDO ddo = item.getDDO();
		/**
		 * Get the rmConfig extension to interact with DKRMConfigurationMgmtICM
		 */
		DKDatastoreICM dsDatastoreICM =  (DKDatastoreICM)_connBean.getDatastore();
		DKConfigurationMgmtICM cfgMgtDatastoreICM = (DKConfigurationMgmtICM)
													dsDatastoreICM.datastoreDef().datastoreAdmin()
													.configurationManagement();
		DKRMConfigurationMgmtICM rmConfigurationMgmtICM = cfgMgtDatastoreICM.rmConfigurationMgmt();
		/**
		 * Get item type relations to determine if a part has the correct storage collection according to the document model
		 */
		dkCollection itemTypeRelations = itemTypeDefICM.listItemTypeRelations();
		/**
		 * Retrieve the item and get the collection of parts, stored under ATTR / DKParts in the DKDDO.
		 */
		ddo.retrieve();
		// A data id of 0 means the item has no DKParts collection, which is reported by trace
		// only.
		short partsId = ddo.dataId("ATTR","DKParts");
		// The item is updated at most once, and only if at least one part was moved.
		boolean changed = false;
		if (partsId > 0) {
			DKParts parts = (DKParts)ddo.getData(partsId);
			dkIterator partsIter  = parts.createIterator();
			/**
			 * Cycle through all the parts checking if any of them needs to be moved from one storage collection to another
			 */
			while (partsIter.more()) {
				DKLobICM newLOB = (DKLobICM)partsIter.next();
				// Each part is retrieved so its current resource manager and collection codes are
				// read.
				newLOB.retrieve();
				int currRMCode = newLOB.getRMCode();
				int currCollCode = newLOB.getCollCode();
				String partName = newLOB.getObjectType();
				/**
				 * Check if the part is mentioned in the document model to determine if the storage collection has to be changed
				 */
				dkIterator itemTypeRelationsIter  = itemTypeRelations.createIterator();
				// The relation list is scanned again for every part; the first relation whose
				// target is the part type decides the result.
				while (itemTypeRelationsIter.more()) {
					DKItemTypeRelationDefICM itemTypeRelationDefICM = (DKItemTypeRelationDefICM) itemTypeRelationsIter.next();
					if (itemTypeRelationDefICM != null) {
						if (itemTypeRelationDefICM.getTargetItemTypeName().equals(partName)) {
							/*
							 * The part is mentioned in the Model, check if the storage collection needs to be changed.
							 */
							short defaultRMCode = itemTypeRelationDefICM.getDefaultRMCode();
							short defaultCollCode = itemTypeRelationDefICM.getDefaultCollCode();
							// A collection is changed only within the same resource manager; parts
							// on another manager are left where they are.
							if (currRMCode == defaultRMCode) {
								if (currCollCode != defaultCollCode) {
									/*
									 * The part belongs to the right Resource manager but to the wrong collection.
									 * Change the collection name and the collection index
									 */
									String defautCollectionName = _getCollectionName (rmConfigurationMgmtICM,defaultRMCode,defaultCollCode);
						 			DKStorageManageInfoICM infoICM = (DKStorageManageInfoICM)newLOB.getExtension("DKStorageManageInfoICM");
						 			infoICM.setCollectionName(defautCollectionName);
									newLOB.setCollCode(defaultCollCode);
									// This marks the part so the later ddo.update moves its
									// content to the new collection.
									newLOB.setChangeSMSRequested(true);
									changed = true;
									break;
								} else {
				 					_logSupport.fireCMBTrace("CMBDataManagement._changeSMSCollectionParts"+
				 					  		   "reindexUpdateStorageCollection property is set to true, but the storage collections are the same,"+
				 					  		   " therefore, no change of the storage collections will be attempted for the parts of type "+partName);
									break;
								}
							} else {
			 					_logSupport.fireCMBTrace("CMBDataManagement._changeSMSCollectionParts"+
			 					  		   "reindexUpdateStorageCollection property is set to true, but the storage collections are on different resource managers,"+
			 					  		   " therefore, no change of the storage collections will be attempted for the document parts in "+partName);
								break;
							}
						}
					}
				}
			}
			if (changed) {
				/*
				 * update the parts of the DKDDO
				 */
				ddo.update();
			}
		} else {
			_logSupport.fireCMBTrace("CMBDataManagement._changeSMSCollectionParts"+
					   "reindexUpdateStorageCollection property is set to true, but no DKParts collection was found, so no update of storage collections will be attempted for item "+
					   _item.getPidString());
		}
	}


	/**
	 * Returns the collection name given the collection code and resource manager code
	 * @param rmConfigurationMgmtICM
	 * @param rmCode
	 * @param collCode
	 * @return the collection name, or null if none matches
	 * @exception Exception
	 */
	private String _getCollectionName (DKRMConfigurationMgmtICM rmConfigurationMgmtICM, int rmCode, int collCode) throws Exception {
 		String collectionName = null;
 		dkCollection collections = rmConfigurationMgmtICM.listSMSCollections();
 		dkIterator iterator = collections.createIterator();
 		while (iterator.more()) {
 			DKSMSCollectionDefICM collectionDef = (DKSMSCollectionDefICM) iterator.next();
 			// Both the resource manager code and the collection code must match; the first match
 			// wins.
 			if (collectionDef.getRMCode() == rmCode) {
 				if (collectionDef.getSMSCollectionCode() == collCode) {
 					collectionName = collectionDef.getName();
 					break;
 				}
 			}
 		}
 		return collectionName;
	}


	/**
	 * Create the current item and its parts in the back-end repository.
	 *
	 * @param server		Not used.
	 * @param parms		Not used.
	 * @param attrs		Not used.
	 * @exception 		CMBNoConnectionException Thrown when there
	 *    is no connection to a datastore.
	 * @exception 		CMBServerAccessErrorException Thrown when
	 *			an error occurs in communicating with the remote server.
	 * @exception		CMBException thrown if there are any other types
	 * 		of errors during the operation execution.
	 *
	 */
	private void _createItemImp(String server, String parms, dkCollection attrs)
		throws
			CMBNoConnectionException,
			CMBServerAccessErrorException,
			CMBException {
		try {
			if (parms != null) {
				_item.setEntityName(parms);
			}
			DKDDO ddo = _createDDOForItem(_item, false, _item.getEntityName());

			// A DDO that is itself an XDO adds itself. An ICM datastore gets option 0, and other
			// datastores are called without options.
			if (ddo instanceof dkXDO) {
				ddo.add();
			} else {
				if ((this._getDatastoreType()).equals("ICM"))
					this._getDatastore().addObject(ddo, 0);
				else
					this._connBean.getDatastore().addObject(ddo);
			}

			_item.setDDO(ddo, CMBItem.CMB_ITEM_STATE_RETRIEVED);

		} catch (DKDatastoreAccessError dae) {
			CMBServerAccessErrorException cmbException = new CMBServerAccessErrorException(dae.getMessage());
			cmbException.setErrorData(dae);
			throw cmbException;

		} catch (RuntimeException rte) {
			throw rte;

		} catch (Exception e) {
			throw new CMBException(e.getMessage(), 12, e);
		}
	}


	/**
	 * Create a DDO for an item and set its data.
	 *
	 * @param onlyChild	Whether this is a child DDO.
	 * @param parentName	The name of the parent entity.
	 * @exception 		Exception thrown if there is an error.
	 *
	 */
	private DKDDO _createDDOForItem(CMBItem item, boolean onlyChild, String parentName)
		throws Exception {

		String entityName = item.getEntityName();

		String serverName = item.getServerName();
		String serverType = item.getServerType();

		// check for object type mapping
		if(entityName.indexOf(';') != -1 && _connBean.getDsType().equals("Fed")) {
			String nickOTypeName = entityName;

			int idx = nickOTypeName.indexOf(';');
			int lidx = nickOTypeName.lastIndexOf(';');

			// At least two semicolons are needed. For "A;SRV;Nick" the server name is "SRV" and
			// the nickname is "Nick". With only one semicolon, MID_OBJTYPE_MAPPING_ERROR is
			// thrown.
			if(idx != -1 && lidx != -1 && idx != lidx) {
				String nickName = nickOTypeName.substring(lidx+1);
				serverName = nickOTypeName.substring(idx+1,lidx);

				String nickParentName = parentName;
				if(nickParentName != null) {
					idx = nickParentName.indexOf(';');
					lidx = nickParentName.lastIndexOf(';');

					if(idx != -1 && lidx != -1 && idx != lidx) {
						nickParentName = nickParentName.substring(lidx+1);
					}
				}

				CMBSchemaManagement schemaMgt = _connBean.getSchemaManagement();
				String[] serverNames = schemaMgt.getNativeServerNames();
				String[] serverTypes = schemaMgt.getNativeServerTypes();

				// If the server name is not among the native servers, the item's own server type
				// is kept.
				for(int j=0; j<serverNames.length; j++) {
					if(serverName.equals(serverNames[j])) {
						serverType = serverTypes[j];
						break;
					}
				}

				item.setServerName(serverName);
				item.setServerType(serverType);

				// Only an ICM native server switches to the nicknames; other types keep the full
				// mapped names.
				if(serverType.equals("ICM")) {
					entityName = nickName;
					parentName = nickParentName;
				}
			} else {
				throw new CMBException(CMBResourceCenter.getMessageString("MID_OBJTYPE_MAPPING_ERROR", new String[]{nickOTypeName}));
			}
		}

		DKDDO ddo = null;

		if (!onlyChild) {

			if (_connBean.isDisplayNamesEnabled()) {
				entityName = PBaseUtil._getEntityNonDisplayName(entityName, _getDatastore(), _connBean.getLanguageCode());
			}

			ddo = _getDatastore().createDDO(entityName, item.getItemType());

			ddo.getPidObject();

		} else {
			String p_id_name = parentName;

			if (_connBean.isDisplayNamesEnabled()) {
				p_id_name = PBaseUtil._getEntityNonDisplayName(parentName, _getDatastore(), _connBean.getLanguageCode());
				entityName = PBaseUtil._getEntityNonDisplayName(entityName, _getDatastore(), p_id_name, _connBean.getLanguageCode());
			}

			ddo = ((dkDatastoreIntICM)_getDatastore()).createChildDDO(p_id_name, entityName);
		}

		// The PID is built here only when the datastore returned a DDO without one.
		if (ddo.getPidObject() == null)
		{
			DKPid pid = new DKPid();
			pid.setDatastoreName(serverName);
			pid.setDatastoreType(serverType);
			pid.setObjectType(entityName);
			ddo.setPidObject(pid);
		}


		_setDDOData(item, onlyChild, ddo, parentName);
		return ddo;
	}


	/**
	 * Set the data for a DDO.
	 *
	 * @param onlyChild	Whether this is a child DDO.
	 * @exception 		Exception thrown if there is an error.
	 *
	 */
	void _setDDOData(CMBItem item, boolean onlyChild, DKDDO ddo, String parentName)
		throws Exception {

		if (!onlyChild) {
	        short type = item.getItemType();
	        short propId = ddo.propertyId("item-type");
	        // A property id of 0 means "item-type" is absent, so it is added rather than set. Item
	        // types other than 1 or 2 leave the property untouched.
	        if (propId == 0) {
		        if (type == 1)
			        ddo.addProperty("item-type", new Short((short) 1));
		        else if (type == 2)
			        ddo.addProperty("item-type", new Short((short) 2));
	        } else {
				if (type == 1)
			    	ddo.setProperty(propId, new Short((short) 1));
				else if (type == 2)
			    	ddo.setProperty(propId, new Short((short) 2));
	        }
		}

		// handle attributes
		_setDDOAttributes(item, ddo);

		// handle sub-objects
		short[] attrIds = ddo.dataIdsByNameSpace("CHILD");
		if (attrIds != null) {
			for (int m = 0; m < attrIds.length; m++) {
				short thisId = attrIds[m];
				String attrName = ddo.getDataName(thisId);

				// The parent's own name is never translated to a display name; only the other
				// child names are translated before isAttr is checked.
				if (_connBean.isDisplayNamesEnabled() && !parentName.equals(attrName)) {
					attrName = PBaseUtil._getAttrDisplayName(attrName, parentName, ddo.getDatastore(),
								_connBean.getLanguageCode());
				}

				if (item.isAttr(attrName)) {	// if have a sub-item
					DKSequentialCollection dataList = (DKSequentialCollection)ddo.getData(thisId);
					DKSequentialIterator iter = (DKSequentialIterator)dataList.createIterator();	// iterator over the existing child DDOs
					CMBItem[] attrItems = item.getAttrItems(attrName);	// get array of sub-items from the item

					// The body is entered when either side has entries. Reaching the
					// empty-collection branch therefore implies attrItems is non-null and
					// non-empty.
					if( (attrItems != null && attrItems.length != 0) || (dataList != null && dataList.cardinality() != 0)) {
						if (dataList.cardinality() == 0) { // If a collection is empty
							for (int n=0; n<attrItems.length; n++) {
								DKDDO childDDO = _createDDOForItem(attrItems[n], true, parentName);
								attrItems[n].setDDO(childDDO, CMBItem.CMB_ITEM_STATE_RETRIEVED);
								dataList.addElement(childDDO);
							}
						} else { // Need to update the collection.
							// compare existing attrs to the attrItems list
							HashSet attrHash = new HashSet();

							// cache the pids of the attrs being passed into this method
							for (int n=0; n<attrItems.length; n++) {
								// The pid set collapses duplicates. Two items with the same pid
								// keep just one existing child during the stale-entry pass.
								attrHash.add(attrItems[n].getPidString());
							}

							// clean up stale entries
							iter.reset();	// reset the iterator at the beginning
							// Now check that each existing entry also is in the attr array...
							while (iter.setToNext()) {
								String itemPid = ((DKDDO)iter.at()).getPidObject().pidString();
								if (!(attrHash.contains(itemPid))) {
									dataList.removeElementAt(iter);
									iter.setToPrevious();	// step back so the next element is not skipped
								}
							}

							// at this point, the dataList contains only items passed into us
							iter.reset();
							// Surviving children are paired with attrItems by position, not looked
							// up by pid. A missing child, or a pid that differs from the item at
							// the same index, makes a new child DDO that is appended to the end.
							for (int n = 0; n < attrItems.length; n++) {
								String tsrp1 = null;
								String tsrp2 = null;
								if (iter.setToNext()) {
									tsrp1 = attrItems[n].getPidString();
									tsrp2 = ((DKDDO)iter.at()).getPidObject().pidString();
								}
								if (tsrp1 == null || tsrp2 == null || !tsrp1.equals(tsrp2)) {
									DKDDO childDDO = _createDDOForItem(attrItems[n], true, parentName);
									attrItems[n].setDDO(childDDO, CMBItem.CMB_ITEM_STATE_RETRIEVED);
									dataList.addElement(childDDO);
								} else {

									boolean valueUpdated = false;
									String [] attrs =  attrItems[n].getAttrNames();
									for (int x =0; x< attrs.length; x++) {

				 						DKDDO  childDDO = (DKDDO)iter.at();

										String nonDisplayName = null;
										if (_connBean.isDisplayNamesEnabled() && childDDO != null) {
											nonDisplayName = PBaseUtil._getAttrNonDisplayName(
											attrs[x],attrItems[n].getEntityName(), childDDO.getDatastore(),
											_connBean.getLanguageCode());

										} else {
											nonDisplayName = attrs[x];
										}

										 if (nonDisplayName != null) {
                                             // a plain attribute is compared by value; anything else counts as updated
                                             if ((childDDO != null) && (childDDO.dataId("CHILD", nonDisplayName) == 0 ))
                                             {
                                                 String value1 = attrItems[n].getAttrValue(attrs[x]);
                                                 String value2 = null;

                                                if (childDDO != null) 
                                                {
								                   if ( childDDO.getDataByName(nonDisplayName) != null ) 
                                                   {
													  value2 = (childDDO.getDataByName(nonDisplayName)).toString();
												   }
                                                }

                                                // An empty item value against a missing DDO value
                                                // counts as unchanged; otherwise any difference,
                                                // including a value against a missing one, marks the
                                                // child for update.
                                                if ((!value1.equals("") || value2 != null) && !value1.equals(value2) ) {
													valueUpdated = true;
												}
                                             }
                                             else 
                                             {
											    valueUpdated = true;
										     }
									    }

									}

									// Only children whose attributes differ are rewritten,
									// recursing with onlyChild set so the item-type property and
									// the contents are skipped.
									if (valueUpdated) {
									_setDDOData(attrItems[n], true, (DKDDO)iter.at(), parentName);
								}
								}
							}

						}
					}
				}
			}
		}



		// handle item contents
        if (item.getItemState() == CMBItem.CMB_ITEM_STATE_NEW && !onlyChild) {
	        short type = item.getItemType();
			int last_rmcode = 0;

	        DKParts partsDO=null;	// DKParts object
	        // Item type 2 gets a fresh DKFolder, type 1 gets a DKParts collection of its contents,
	        // and type 4 uses only its first content object.
	        if (type == 2) {

				// has met the criterion to add a new folder
				short dkFolderId = ddo.dataId("DKFolder");
				if (dkFolderId == 0)
				{
					dkFolderId = ddo.addData("DKFolder");
					ddo.addDataProperty(dkFolderId,"type",new Short((short) 1072));
				}
				DKFolder dkFolder = new DKFolder();
				// Any folder data already in the DDO is replaced by a new empty DKFolder.
				ddo.setData(dkFolderId, dkFolder);

			} else if (type == 1) {

					short dkPartsId = ddo.dataId("DKParts");
					if (dkPartsId == 0)
					{
						dkPartsId = ddo.addData("DKParts");
						ddo.addDataProperty(dkPartsId, "type", new Short((short) 1073));
					}
					partsDO = (DKParts) ddo.getData(dkPartsId);
					// When the parts slot is empty, a new collection is used; setData below stores
					// it in the DDO.
					if (partsDO == null)
					{
						partsDO = new DKParts();
					}

					Vector v = item.getContents();

	                if (v != null){
	                    for (int i = 0; i < v.size(); i++) {
		                    CMBObject obj = (CMBObject) v.elementAt(i);

		                    dkXDO xdo = obj.getXDO();
		                    // Objects without an XDO get one created with affiliated type 128.
		                    if (xdo == null) {
			                    _createXDOForObject(ddo, obj, 128);
								xdo = obj.getXDO();
		                    }

		                    partsDO.addElement(xdo);
	                    }
	                }

					ddo.setData(dkPartsId, partsDO);


				} else if (type == 4) {

					Vector v = item.getContents();
	                if (v != null){
		                // For type 4 the contents vector must not be empty, or elementAt(0)
		                // throws.
		                CMBObject obj = (CMBObject) v.elementAt(0);
		                dkXDO xdo = obj.getXDO();
		                if (xdo == null) {
			                _createXDOForObject(ddo, obj, 128);
		                }


					}
				}
            }
        }


    private void _createXDOForObject(DKDDO ddo, CMBObject obj, int affiliatedType)
	    throws DKException, CMBException, Exception {

		byte[] data = obj.getData();

		dkXDO lob = null;

		// A DDO that is itself an XDO gets the content directly. Content and MIME type are set
		// only when byte data is present.
		if (ddo instanceof dkXDO) {
			lob = (dkXDO)ddo;
			if (data != null) {
				lob.setContent(data);
				lob.setMimeType(obj.getMimeType());
			}
		} else {


		String dstype = this._item.getServerType();
		dkDatastore d = _getDatastore();

		// in a federation, use the native datastore the DDO belongs to
		if (dstype.equals("Fed")) {
			DKPid pid = ddo.getPidObject();
			dstype = pid.getDatastoreType();
			d = ((dkFederation)(this._getDatastore())).datastoreByServerName(dstype,pid.getDatastoreName());
			if(d==null) {
				throw new Exception();
			}
		}

		if(dstype.equals("ICM")) {

			dkDatastoreIntICM d1 = (dkDatastoreIntICM) this._getDatastore();

	        String type = obj.getPartType();

			if(type == null)
				throw new CMBException("please set part type before creating item");

	        lob = _createLobICM(ddo, type, obj);

		} else {

			Class[] parmTypes = new Class[1];
			Object[] initargs = new Object[1];

		// An unset server type is rejected before any class lookup is attempted.
		if ((dstype == null) || dstype.equals("")) {
		    if (_traceEnabled)
		        _logSupport.fireCMBTraceDebug("CMBDataManagement._createXDOForObject()","dsType is not set.");
			String sMessage =
					CMBResourceCenter.getMessageString("MID_INVALID_SERVER_TYPE");
			throw new CMBException(sMessage, 12);
		}

		// The lob class is chosen by server type, so "V4" gives DKBlobV4. It must live in
		// com.ibm.mm.sdk.common and have a constructor taking a dkDatastore.
		String lobType = "DKBlob" + dstype;

            parmTypes[0] = dkDatastore.class;

	    Constructor constr = (Class.forName("com.ibm.mm.sdk.common."+lobType)).getConstructor(parmTypes);
		initargs[0] = d;
		lob = (dkXDO)(constr.newInstance (initargs));

			//check if we have to setup the bytearray or not
			if (data != null)
				lob.setContent(data);
            lob.setAffiliatedType(affiliatedType);

            // give the new object the primary id of its parent
            String pid = ddo.getPidObject().getPrimaryId();
            DKPid newPid = lob.getPidObject();

            newPid.setPrimaryId(pid);

            lob.setPidObject(newPid);
		}
			// DKBlobV4 objects do not get a MIME type here.
			if (!(lob instanceof DKBlobV4))
				lob.setMimeType(obj.getMimeType());

		}
		obj.setXDO(lob);

	}


	/**
	 * For internal use only
	 * @param obj The CMBObject
	 * @exception DKException
	 * @exception CMBException
	 * @exception Exception
	 */
	private void _addICMContent(CMBObject obj)
			throws DKException, CMBException, Exception {

			byte[] data = obj.getData();

			DKLobICM icm = _addICMPart(obj.getPartType(), obj);

			obj.setXDO(icm);
	}

	/**
	 * For internal use only
	 * @param anno The CMBAnnotation
	 * @exception DKException
	 * @exception CMBException
	 * @exception Exception
	 */
	private void _addICMAnnotation(CMBAnnotation anno)
			throws DKException, CMBException, Exception {

			// a CMBObject carries the annotation data and then holds the created part

			byte[] data = anno.getByteArrayData();

			String label = "";

			// The annotation data is carried by a new CMBObject that then holds the created
			// ICMANNOTATION part.
			String mimeType = anno.getMimeType();

			CMBObject note = new CMBObject();

			note._setData(data);

			note.setMimeType(mimeType);

			DKLobICM icm = _addICMPart("ICMANNOTATION", note);

			note.setXDO(icm);

			anno.setComplexData(note);
	}

	/**
	 * For internal use only
	 * @param obj The CMBObject
	 * @exception DKException
	 * @exception CMBException
	 * @exception Exception
	 */

	private void _addICMNoteLog(CMBObject obj)
			throws DKException, CMBException, Exception {

            DKLobICM icm = _addICMPart("ICMNOTELOG", obj);

			obj.setXDO(icm);
	}
    private final DKLobICM _addICMPart(String partType, CMBObject obj ) throws DKException, CMBException, Exception {

    	try {
			DKDDO ddo = _item.getDDO();

		// create new ICM lob
	        DKLobICM icm = _createLobICM(ddo, partType, obj);
			icm.setMimeType(obj.getMimeType());

			// This expects the DKParts collection to be present under ATTR. _createLobICM above
			// has already read its cardinality for the part number.
			DKParts parts = (DKParts)ddo.getData(ddo.dataId("ATTR","DKParts"));

			parts.addElement(icm);

			if (_doImplicitUpdate) ddo.getDatastore().updateObject(ddo, 0);

			return icm;

    	} catch(Exception ex) {

    		// Every failure, including a CMBException, is reported to the listeners first and then
    		// rethrown wrapped with code 12.
    		_errSupport.fireCMBException(ex.getMessage(), ex);
    		throw new CMBException(ex.getMessage(),12,ex);

    	}
    }


    private final DKLobICM _createLobICM(DKDDO ddo, String type, CMBObject obj) throws DKException, CMBException, Exception {

		//create a lob in the Content repository

	        DKLobICM icm = (DKLobICM) ((dkDatastoreIntICM)_getDatastore()).createDDO(type, 13);
			//get parts collection to get number of parts
			DKParts parts = _createPartsCollectionIfNotExists(ddo);
			// Part numbers follow the existing part count. With 2 parts already in the collection,
			// the new part gets number 3. The count is read before the part is added to the
			// collection.
			icm.setPartNumber(parts.cardinality() + 1);

			// A CCSID of -1 is never passed on, so the text part keeps its own setting.
			if( (icm instanceof DKTextICM) && obj.getCCSID() != -1) {
				((DKTextICM)icm).setCCSID(obj.getCCSID());
			}

			//define the name/value pairs that tell the add where the content comes from
			DKNVPair[] loc = null;

			InputStream is = obj._getDataStream();
			String path = obj._getDataFile();

			// The content source has a fixed precedence: file path, then stream, then byte array.
			// With none of them set, the part has no add location and no content.
			if(path != null) {

				loc = new DKNVPair[1];
				loc[0] = new DKNVPair("FILE", path);
				icm.setAddLocation(loc);

			} else if(is != null) {

				loc = new DKNVPair[2];
				loc[0] = new DKNVPair("STREAM", is);
				// A stream source must be given together with its length, taken from the object.
				loc[1] = new DKNVPair("LENGTH", new Long(obj._getStreamLength()));
				icm.setAddLocation(loc);
				String filename = obj.getOriginalFileName();
				if(filename != null)
					icm.setOrgFileName(filename);

			} else if(obj.getData() != null){

				String filename = obj.getOriginalFileName();
				if(filename != null)
					icm.setOrgFileName(filename);
				icm.setContent(obj.getData());
			}


			// affiliated type: annotation, note log or document content
			if(type.equals("ICMANNOTATION"))
				icm.setAffiliatedType(8);
			else if(type.equals("ICMNOTELOG"))
				icm.setAffiliatedType(64);
			else
				icm.setAffiliatedType(128);

            // give the new part the primary id of its parent
			    String pid = ddo.getPidObject().getPrimaryId();

			    DKPid newPid = icm.getPidObject();

			    newPid.setPrimaryId(pid);

			    icm.setPidObject(newPid);

			return icm;

	}

	/**
	 *  _createPartsCollectionIfNotExists
	 *
	 *  Check if DKParts collection exists in ddo.  If
	 *  it does not exist, create and add it.  If it does
	 *  exist, get it.
	 */	
	private DKParts _createPartsCollectionIfNotExists(DKDDO d) throws DKUsageError
	{
	    DKParts prts = null;
    	
	    // A data id of 0 means no DKParts entry exists yet. The type 1073 stored with it is also
	    // one of the values the attribute switch skips.
	    short dataId = d.dataId("ATTR","DKParts");

	    //  Check if it exists, if not create.
	    if( dataId == 0 )
	    {
	        dataId = d.addData("ATTR","DKParts");
	        d.addDataProperty(dataId,"type",new Short((short)1073));
    	    	
	        prts = new DKParts();
	        d.setData(dataId,prts);		    	
	    }
	    else //  Else it does exist, get the collection.
	    {
	    	prts = (DKParts)d.getData(dataId);
	    	// The entry can exist with no data, so a new collection is stored in that case too.
	    	// The caller always gets the instance held by the DDO.
	    	if( prts == null )
	    	{
		        prts = new DKParts();
		        d.setData(dataId,prts);
	    	}	    	
	    }
    	
	    return prts;
	}

	/**
	 *  _updateICMPart
	 *
	 *  Update a part with the given CMBObject content,
	 *  taken from its file path, data stream or data.
	 */
	private void _updateICMPart(DKPid pid,CMBObject cmbObject,boolean isNewVersion) throws CMBException
	{
	    try
	    {
			//	Retrieve the item DDO
			DKDDO iDdo = _item.getDDO();
	    	
			//  Retrieve the DKParts collection
			DKParts prts = (DKParts)iDdo.getData(iDdo.dataId("DKParts"));

			DKLobICM lobIcm = null;
		
			DKSequentialIterator it = (DKSequentialIterator)prts.createIterator();
	    	
			while( it.more() )
			{
				lobIcm = (DKLobICM)it.next();
			
				// Only the first part with a matching pid is changed. The loop stops there, so
				// lobIcm below refers to that part.
				if( lobIcm.getPidObject().equals(pid) == true )
				{
					InputStream inputStream = cmbObject._getDataStream();

					String filePath = cmbObject._getDataFile();
					
					DKNVPair nv[] = null;
					
					//  Set the update location.
					if( filePath != null )
					{
						nv = new DKNVPair[1];
						nv[0] = new DKNVPair("FILE",filePath);								
						lobIcm.setUpdateLocation(nv);
					}
					else if( inputStream != null )
					{
						nv = new DKNVPair[2];
						nv[0] = new DKNVPair("STREAM",inputStream);
						nv[1] = new DKNVPair("LENGTH", new Long(cmbObject._getStreamLength()));
						lobIcm.setUpdateLocation(nv);
					}
					else if( cmbObject.getData() != null )
					{
						lobIcm.setContent(cmbObject.getData());
					}
					//  Set the MIME type
					lobIcm.setMimeType(cmbObject.getMimeType());
				
					//  If text object set the CCSID now
					if( lobIcm instanceof DKTextICM )
					{
						DKTextICM textIcm = (DKTextICM)lobIcm;
						if( textIcm.getCCSID() != cmbObject.getCCSID() )
						{
							textIcm.setCCSID(cmbObject.getCCSID());
						}
					}
	
					lobIcm.setContentChanged(true);						
					break;
				}
			}

			// A new version is flagged on the part and saved with update(2). Otherwise the plain
			// update() is used. Neither call runs when implicit update is off.
			if( isNewVersion == true )
			{
				lobIcm.setNewVersion(isNewVersion);

				if( this.isImplicitUpdate() == true )
				{
					iDdo.update(2);
				}
			}
			else
			{
				if( this.isImplicitUpdate() == true )
				{
					iDdo.update();
				}
			}
		}
	    catch( Exception e )
		{
	    	String errMsg = CMBResourceCenter.getMessageString("MID_SERVER_ERROR");
			_errSupport.fireCMBException(errMsg,e);
			throw new CMBException(errMsg,12,e);
		}
	}

	/**
	 *  _deleteICMPart
	 *
	 *  Remove the part from the item
	 */
	private void _deleteICMPart(DKPid pid) throws CMBException
	{
	    try
	    {
			//	Retrieve the item DDO
			DKDDO iDdo = _item.getDDO();
			
			//  Retrieve the DKParts collection
			DKParts prts = (DKParts)iDdo.getData(iDdo.dataId("DKParts"));
				
			DKSequentialIterator it = (DKSequentialIterator)prts.createIterator();
			DKLobICM lobIcm = null;
	    	
			// Only the first part with a matching pid is removed. When none matches, the DDO is
			// still updated if implicit update is on.
			while( it.more() )
			{
				lobIcm = (DKLobICM)it.next();
		    	if( lobIcm.getPidObject().equals(pid) == true )
		    	{
		    		//  Remove the element
		    		prts.removeElementAt(it);
		    		break;
		    	}
		    }

			if( this._doImplicitUpdate == true )
			{
				//  Update the DDO
				iDdo.update();
			}
		}
	    catch( Exception e )
		{
	    	String errMsg = CMBResourceCenter.getMessageString("MID_SERVER_ERROR");
			_errSupport.fireCMBException(errMsg,e);
			throw new CMBException(errMsg,12,e);
		}
	}
	
	/**
	 *  _setDDOAttributes
	 *
	 *  Adds all attributes not of type parts within an Item to a DDO
	 */
	void _setDDOAttributes(CMBItem item, DKDDO ddo) throws CMBException, DKUsageError
	{	
		// On a version-controlled entity an existing part is always marked as changed. Its content
		// is retrieved first if the resource is not loaded, so that the update has real content to
		// send.
		if( ddo instanceof DKLobICM && item.getItemState() != CMBItem.CMB_ITEM_STATE_NEW )
		{
			DKLobICM lobIcm = (DKLobICM)ddo;
			
			String eName = _entityName != null ? _entityName : ddo.getPidObject().getObjectType();
			
			short vc = _connBean.getSchemaManagement().getEntity(eName).getVersionControl();
			
			//  The entity is under version control
			if( vc == 1 || vc == 2 )
			{
				try
				{
					if( lobIcm.isContentChanged() == false )
					{
						if( lobIcm.getResourceObject().isNull() == true )
						{
							lobIcm.retrieve();
						}
						
						//  Mark the content as changed even if it was not modified.
						lobIcm.setContentChanged(true);
					}
				}
				catch( RuntimeException re )
				{
					throw re;
				}
				catch( Exception e )
				{
					CMBException cmbe = new CMBException(CMBResourceCenter.getMessageString(
									"MID_SERVER_ERROR")+": "+e.getMessage(),
									12,e);
					
					if(_traceEnabled == true)
					{
						_logSupport.fireCMBTrace(cmbe);
						_logSupport.fireCMBTraceExitAbnormal(
								"CMBDataManagement._setDDOAttributes - ",cmbe.getMessage());
					}	
					_errSupport.fireCMBException(cmbe);
					throw cmbe;
				}
			}
		}
		
		short ids[] = ddo.dataIdsByNameSpace("ATTR");

		//  Check if the DKDDO contains no ATTR data.
		if( ids == null || ids.length == 0 )
		{
			//  Add each attribute of the item to the DDO by name.
			String names[] = item.getAttrValues();
			String attrs[] = item.getAttrNames();
			short  types[] = item.getAttrTypes();

			int sz = names.length;
			short currentAttrId = 0;
			
			for( int i = 0; i < sz; i++ )
			{
				currentAttrId = ddo.dataId(attrs[i]);
				// A data id of 0 means the name is not present in the DDO.
				if( currentAttrId == 0 )
				{
					//  The DDO does not have this data item yet, add it.
					currentAttrId = ddo.addData(attrs[i]);
					ddo.addDataProperty(currentAttrId,"type",new Short(types[i])); 
					ddo.addDataProperty(currentAttrId,"nullable",new Boolean(true));
					ddo.addDataProperty(currentAttrId,"access-right",new Integer(6));
				}
				ddo.setData(currentAttrId, names[i]);
			}

		}
		else
		{
			boolean icmServer = item.getServerType().equals("ICM");
	    	    
			//  Cycle through all data ids in the ATTR namespace.
			short dataId;
			int attrsLength = ids.length;
					
			for( int i = 0; i < attrsLength; i++ )
			{
				dataId = ids[i];
						
				//  Method throws DKUsageError.
				String attrName = ddo.getDataName(dataId);
						
				//  Skip links, parts and other data that are not plain attributes.
				if( (ddo.getDataNameSpace(dataId).equals("LINK") == true)
				|| (attrName.equals("DKResource") == true)
				|| (attrName.equals("DKViews") == true)
				|| (attrName.equals("DKFixedView") == true)
				|| (attrName.equals("DKParts") == true)
				|| (attrName.equals("DKFolder") == true) )
				{
					continue;
				}
						
				short attrTypeValue = 0;
				//  Method throws DKUsageError.
				short pIndex = ddo.dataPropertyId(dataId,"type");
						
				if( pIndex > 0 )
				{
					attrTypeValue = ((Short)ddo.getDataProperty(dataId,pIndex)).shortValue();
				}
						
				// When display names are on for an ICM item, the name is replaced before the
				// isAttr check, so the item is looked up by display name. Error messages below
				// also show the display name.
				if( _connBean.isDisplayNamesEnabled() == true && icmServer )
				{	
					//
					//  Apply logic to manage attribute display names
					//
					try
					{
						//  Retrieve the attribute display name.
						attrName = PBaseUtil._getAttrDisplayName(attrName,
								PBaseUtil._getICMEntity(item.getEntityName(),
										ddo.getDatastore(),true,_connBean.getLanguageCode()),
								_connBean.getLanguageCode());
					}
					catch( RuntimeException re )
					{
						throw re;
					}
					catch( Exception e )
					{
						CMBException cmbe = new CMBException(CMBResourceCenter.getMessageString(
										"MID_SERVER_ERROR")+": "+e.getMessage(),
										12,e);
				    	
						if( _traceEnabled == true )
						{
				        	_logSupport.fireCMBTrace(cmbe);
							_logSupport.fireCMBTraceExitAbnormal(
				        			"CMBDataManagement.setDDOAttributes - ",cmbe.getMessage());
						}
				    	
						_errSupport.fireCMBException(cmbe);
				    	
						throw cmbe;
					}
				}
				
				//  Verify the attribute name exists in item.
				if( item.isAttr(attrName) == true )
				{
					try
					{
						Object objectToSet = null;
						boolean requiresSet = true;

						String attrValue = null;

						//  Attribute holding items
						if( attrTypeValue == 48 )
						{
							//  Retrieve the attribute items.
							CMBItem[] items = item.getAttrItems(attrName);

							// Only the first item is stored. When the array is empty the attribute
							// is set to null.
							if( items.length > 0 )
							{
								objectToSet = items[0].getDDO();
							}
						}
						//  Attribute holding objects
						else if( attrTypeValue == 49 )
						{
							//  Retrieve the attribute objects.
							CMBObject[] objects = item.getAttrObjects(attrName);

							if( objects.length > 0 )
							{
								objectToSet = objects[0].getXDO();
							}
						}
						//  Binary attribute on ICM: use the object data if there is any
						else if( _connBean.getDsType().equals("ICM") == true
						&& attrTypeValue == 11 )
						{
							CMBObject[] objects = null;
							try
							{
								objects = item.getAttrObjects(attrName);
							}
							catch( CMBException cmbe )
							{
							}
				    	    
							if( objects != null )
							{
								if( objects.length > 0 )
								{		    	    	
									objectToSet = objects[0].getData();
								}
							}
						}
						else
						{
							//  Retrieve the attribute value.
							attrValue = item.getAttrValue(attrName);

							if( attrValue != null )
							{
								//  Treat an empty value as no value.
								if( attrValue.length() == 0 )
								{
									attrValue = null;
								}
							}

							if( attrValue != null )
							{
								switch( attrTypeValue )
								{	  
									case 0:
										objectToSet = attrValue;
										break;
									case 1:
										objectToSet = attrValue;

										if( _updateItemFlag == true )
										{
											String oldValue = (String)ddo.getData(dataId);

											if( null != oldValue && attrValue.equals(oldValue) )
											{
												requiresSet = false;
											}
										}
										break;
									case 3:
										objectToSet = Short.valueOf(attrValue);

										if( _updateItemFlag == true )
										{
											Short oldValue = (Short)ddo.getData(dataId);

											if( null != oldValue && attrValue.equals(oldValue.toString()) )
											{
												requiresSet = false;
											}
										}
										break;
									case 4:
										objectToSet = Integer.valueOf(attrValue);

										if( _updateItemFlag == true )
										{
											Integer oldValue = (Integer)ddo.getData(dataId);

											if( null != oldValue && attrValue.equals(oldValue.toString()) )
											{
												requiresSet = false;
											}
										}
										break;
									case 5:
										objectToSet = Float.valueOf(attrValue);
										if( _updateItemFlag == true )
										{
											Float oldValue = (Float)ddo.getData(dataId);

											if( null != oldValue && attrValue.equals(oldValue.toString()) )
											{
												requiresSet = false;
											}
										}
										break;
									case 6:
										objectToSet = new BigDecimal(attrValue);
										
										if( _updateItemFlag == true )
										{
											BigDecimal oldValue = (BigDecimal)ddo.getData(dataId);

											if( null != oldValue && attrValue.equals(oldValue.toString()) )
											{
												requiresSet = false;
											}
										}
										break;
									case 7:
										objectToSet = PBaseUtil.getDKDateFromString(attrValue,_connBean.getDateFormat());

										if( _updateItemFlag == true )
										{
											DKDate oldValue = (DKDate)ddo.getData(dataId);

											if( null != oldValue && attrValue.equals(oldValue.toString()) )
											{
												requiresSet = false;
											}
										}
										break;
									case 8:
										objectToSet = DKTime.valueOf(attrValue);

										if( _updateItemFlag == true )
										{
											DKTime oldValue = (DKTime)ddo.getData(dataId);

											if( null != oldValue && attrValue.equals(oldValue.toString()) )
											{
												requiresSet = false;
											}
										}
										break;
									case 9:
										// A value containing ':' is parsed by
										// java.sql.Timestamp.valueOf, which expects the yyyy-mm-dd
										// hh:mm:ss[.f...] form. Any other value goes to
										// DKTimestamp.valueOf.
										if( attrValue.indexOf(':') != -1 )
										{
											objectToSet = new DKTimestamp(Timestamp.valueOf(attrValue));
										}
										else
										{
											objectToSet = DKTimestamp.valueOf(attrValue);
										}

										if( _updateItemFlag == true )
										{
											DKTimestamp oldValue = (DKTimestamp)ddo.getData(dataId);

											if( null != oldValue && attrValue.equals(oldValue.toString()) )
											{
												requiresSet = false;
											}
										}
										break;
									case 10:
										objectToSet = Double.valueOf(attrValue);

										if( _updateItemFlag == true )
										{
											Double oldValue = (Double)ddo.getData(dataId);

											if( null != oldValue && attrValue.equals(oldValue.toString()) )
											{
												requiresSet = false;
											}
										}
										break;
									case 11:
										objectToSet = attrValue.getBytes();

										if( _updateItemFlag == true )
										{
											byte[] oldValue = (byte[])ddo.getData(dataId);

											if( null != oldValue && attrValue.equals(oldValue.toString()) )
											{
												requiresSet = false;
											}
										}
										break;
									// These types leave objectToSet null, so the setData below
									// writes null for them.
									case 50:
									case 1024:
									case 1071:
									case 1072:
									case 1073:
									case 2048:
										break;
									default:
										objectToSet = attrValue;
										break;
								}
							}
						}
	    		
						// In update mode a value is written only when it differs from the stored
						// one. The two are compared as strings, so "5" against a stored Short 5 is
						// skipped, while "05" against 5, or "1.50" against a stored Float 1.5, is
						// written again.
						if( _updateItemFlag == true )
						{
							if( requiresSet == true )
							{
								ddo.setData(dataId,objectToSet);
							}
						}
						else
						{
							//  Set the attributes value.
							ddo.setData(dataId,objectToSet);
						}
					}	//  end try

					catch( Exception e )
					{
						// Any conversion failure, such as a NumberFormatException from valueOf, is
						// reported with code 17 together with the attribute name.
						String message = CMBResourceCenter.getMessageString(
										"MID_DATA_ATTR_INVALID_VALUE")+": "+attrName+": "+e.getMessage();
	    		    	
						_errSupport.fireCMBException(e);
	    		    	
						if( _traceEnabled == true )
						{
							_logSupport.fireCMBTrace(6003,
								        "\nCMBDataManagement:updateItem()... - "+
								        CMBResourceCenter.getMessageString("MID_FAILED"));
						}	    		    	
						throw new CMBException(	message,
							        	17,e);
					}
				}	// end if attr name is contained within item
			}	// end for() through datadefs
		}	// end else
	}

	/**
	 * _addLinkToDDO
	 *
	 * Adds the supplied link to a DKDDO, creating the link
	 * collection for the link type first if it does not exist.
	 */
	private void _addLinkToDDO(DKDDO ddo, DKLink linkValue)
		throws DKException, Exception
	{
		//  Check if the identity data id exists.
		short dId = ddo.dataId("LINK",linkValue.getTypeName());

		// The collection for this link type is created only when it is absent, so earlier links of
		// the same type are kept.
		if( dId == 0 )
		{
			dId = this._createNewLinkCollection(ddo,linkValue.getTypeName());
		}
	    	
		DKLinkCollection links = (DKLinkCollection)ddo.getData(dId);
		links.addElement(linkValue);
	    	
		ddo.setData(dId,links);
	}

	/**
	  * Sets an empty link collection as the data of the given link name,
	  * adding the data item if needed, and returns its data id.
	  */
	private short _createNewLinkCollection(DKDDO srcDdo,String linkName)
				throws DKException, Exception, DKUsageError
	{
		//  Check for the islinked property and create it if it doesn't exist.
		short propertyId = srcDdo.propertyId("islinked");
	    	
	    if( propertyId == 0 )
		{
			srcDdo.addProperty("islinked",new Boolean(true));
	    }

	    //  Does the key data id of the collection exist.  This is the
	    //  linkName.
		short lId = srcDdo.dataId("LINK",linkName);

	    if( lId == 0 )
	    {
		    lId = srcDdo.addData("LINK",linkName);
	    }
	
	    //  Get the property id for the type data property.
	    propertyId = srcDdo.dataPropertyId(lId,"type");

	    //  Verify that it exists, if not create it.  If it does
	    //  then make sure it is set to the link collection type.
	    if( propertyId == 0 )
	    {
	    	srcDdo.addDataProperty(lId,"type",new Short((short)1071));
	    }	
	    else
	    {
	    	srcDdo.setDataProperty(lId,propertyId,new Short((short)1071));	
	    }
	    	
	    //  Create the grouping collection object.
	    srcDdo.setData(lId,new DKLinkCollection());
	    	
	    return lId;
	}

	private void _initFunctions()
	{
		_funcTable = new Hashtable();

		// reindexItem and unindexItem map to the same name, moveObject.
		_funcTable.put("reindexItem",new String("moveObject"));
		_funcTable.put("unindexItem", new String("moveObject"));
		_funcTable.put("getLockedBy",new String("checkedOutUserid"));
		_funcTable.put("checkIn",new String("checkIn"));
		_funcTable.put("isCheckedOut",new String("isCheckedOut"));
		_funcTable.put("checkOut",new String("checkOut"));
		_funcTable.put("unlock",new String("unlockCheckedOut"));
		_funcTable.put("getPrivilege",new String("getCommonPrivilege"));
	}
	
	private dkDatastore _getDatastore() throws CMBException
	{
		dkDatastore ds = null;
		// For "Fed" the datastore that holds the item's DDO is used first. If there is none, it is
		// looked up by the item's server name and type, and a missing connection fails with that
		// server name.
		if( _connBean.getDsType().equals("Fed") == true )
		{
			DKDDO ddo = _item.getDDO();
			if( ddo != null )
			{
				ds = ddo.getDatastore();
			}
						
			if( ds == null )
			{
				String serverName = _item.getServerName();
				String serverType = _item.getServerType();
				ds = _connBean.getDatastore(serverName,serverType);
				if( ds == null )
				{
					throw new CMBNoConnectionException(
						CMBResourceCenter.getMessageString("MID_NO_CONNECTION")+serverName);
				}
			}
		}
		else
		{
			ds = _connBean.getDatastore();
		}

		return ds;
	}
	
	private String _getDatastoreType() throws CMBException
	{
		dkDatastore ds = null;
		try
		{
			ds = _getDatastore();
			return ds.datastoreType();
		}
		catch( CMBException cmbe )
		{
			throw cmbe;
		}
		catch( Exception e )
		{
			throw new CMBException(e.getMessage());
		}
	}
	
	/**
	 * Stream layout after the default fields: the connection bean, an Integer flag (1 or 0)
	 * followed by the item only when the flag is 1, an Integer count followed by exactly that many
	 * data exit listeners, and then reply listeners ending with a null. readObject reads in this
	 * same order, so both methods must change together.
	 */
	private void writeObject(ObjectOutputStream p)
        throws java.io.IOException
    {
        // write the normal stuff
        p.defaultWriteObject();

		// write the connection bean
        p.writeObject(_connBean);

		Vector clone = null;

		if( _item != null )
		{
	        p.writeObject(new Integer(1));
	        p.writeObject(_item);
	   	}
    	else
    	{
        	p.writeObject(new Integer(0));	    	
	   	}

		// The listener list is copied under the lock and then written without holding it, so a
		// slow stream never blocks threads that add or remove listeners.
		synchronized( this )
        {
        	if( _dataExitLstnrVector != null && _dataExitLstnrVector.size() > 0 )
            {
            	clone = (Vector)_dataExitLstnrVector.clone();
            }
    	}
		//  Clone collection and iterate without synchronization.
		if( clone != null )
		{
			int size = clone.size();
			//  Only serializable listeners are written, so count them first.
			int count = 0;
			for( int idx = 0; idx < size; idx++ )
			{
				if( clone.elementAt(idx) instanceof java.io.Serializable )
				{
					count++;
				}
			}
			p.writeObject(new Integer(count));
			CMBDataExitListener listener = null;
			for( int idx = 0; idx < size; idx++ )
			{
				listener = (CMBDataExitListener)clone.elementAt(idx);
     			if( listener instanceof java.io.Serializable )
				{
					p.writeObject(listener);
            	}
			}
		}
		else
		{
			p.writeObject(new Integer(0));
		}

		clone = null;
		synchronized( this )
        {
        	if( _listenerVector != null && _listenerVector.size() > 0 )
            {
            	clone = (Vector)_listenerVector.clone();
            }
    	}

		//  Clone collection and iterate without synchronization.
		if( clone != null )
		{
			int size = clone.size();
			CMBDataReplyListener listener = null;
			for( int i = 0; i < size; i++ )
			{
				listener = (CMBDataReplyListener)clone.elementAt(i);
     			if( listener instanceof java.io.Serializable )
				{
					p.writeObject(listener);
            	}
			}
		}
		// The null marks the end of the reply listeners, because no count is written for them.
		// Every reply listener written must therefore be non-null.
		p.writeObject(null);
	}

	/**
	 * Transient fields come back as null after deserialization and their initializers do not run,
	 * so the three transient collections are rebuilt here before any listener is added to them.
	 */
	private void readObject(ObjectInputStream p)
        throws java.io.IOException, CMBException, ClassNotFoundException
    {
		_listenerVector = new Vector();
		_dataExitLstnrVector = new Vector();
		_overlayList = new Hashtable();

        // read the normal stuff
        p.defaultReadObject();

		_connBean = (CMBConnection)p.readObject();

        int count = ((Integer)p.readObject()).intValue();

		Object object = null;
		if( count == 1 )
		{
			if( (object = p.readObject()) != null )
			{
				_item = (CMBItem)object;			
			}
			else
			{
				throw new CMBException(
						CMBResourceCenter.getMessageString("MID_IO_EXCEPTION"));
			}
		}

		CMBDataExitListener listener = null;		
    	count = ((Integer)p.readObject()).intValue();

        if( count > 0 )
        {
			for( int idx = 0; idx < count; ++idx )
			{
				if( (object = p.readObject()) != null )
				{
					listener = (CMBDataExitListener)object;
					_dataExitLstnrVector.addElement(listener);
				}
				else
				{
					throw new CMBException(
							CMBResourceCenter.getMessageString("MID_IO_EXCEPTION"));
				}
			}        
        }

		CMBDataReplyListener l = null;
        // Reads until the null written last by writeObject. Any non-null object here must be a
        // CMBDataReplyListener or the cast fails.
        while( (object = p.readObject()) != null )
        {
        	l = (CMBDataReplyListener)object;
            _listenerVector.addElement(l);
        }
	}

	private static final String COPYRIGHT =
        "Acme Software Confidential\n" +
		"OCO Source Materials\n" + "\n" +
		"Acme Software DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
		"(c ) Copyright Acme Software Inc. 1998,2004.\n\n" +
		"The source code for this program is not published or otherwise " +
		"divested of its trade secrets, \n" +
		"irrespective of what has been deposited with the U.S. Copyright Office.\n";
		
	private static final String CLASS_NAME = "CMBDataManagement";
}
