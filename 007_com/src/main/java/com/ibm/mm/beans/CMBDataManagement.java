package com.ibm.mm.beans;

import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDatastoreAccessError;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.Serializable;
import java.util.Vector;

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
}
