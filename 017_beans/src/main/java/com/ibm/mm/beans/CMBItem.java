package com.ibm.mm.beans;

import com.ibm.mm.beans.infomining.CMBRecord;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDate;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKFolder;
import com.ibm.mm.sdk.common.DKFolderOD;
import com.ibm.mm.sdk.common.DKLinkCollection;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKPid;
import com.ibm.mm.sdk.common.DKPidICM;
import com.ibm.mm.sdk.common.DKRetrieveOptionsICM;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.DKXMLException;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkDataObjectBase;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkDatastoreExt;
import com.ibm.mm.sdk.common.dkDatastoreIntICM;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkXDO;
import com.ibm.mm.sdk.server.DKDatastoreICM;
import com.ibm.mm.sdk.xml.DKXMLDataInstanceService;
import com.ibm.mm.sdk.xml.DKXMLItem;

import java.awt.Image;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Represents an item (document, folder or part) stored on a content server.
 * Attributes, folder members and other details are retrieved from the server on demand.
 * Changes made through the setters are kept in memory only.
 */
public class CMBItem implements CMBHitItem, Serializable, CMBBaseConstant, Cloneable {

	// these are used internally to keep track of state
	static int CMB_ITEM_STATE_NEW = 0;
	static int CMB_ITEM_STATE_NEED_RETRIEVE = 1;
	static int CMB_ITEM_STATE_RETRIEVED = 2;
	static int CMB_ITEM_STATE_UPDATED = 3;
	static int CMB_ITEM_STATE_DELETED = 4;

	/** 
     * Constructs an uninitialized CMBItem.
     */
	public CMBItem() {
		_ddo = null;
		_itemType = 0;
		_entityName = null;

		// a new item counts as retrieved, so nothing is fetched from the server
		_attrsRetrieved = true;
		_partsRetrieved = true;

		_logSupport = new CMBTraceSupport(this);
	}
	
    /**
     * Constructs a CMBItem wrapping a DDO.
     * @param     ddo DKDDO object to wrap a CMBItem around.
     * @param     cb Connection bean the DDO was retrieved from.
     * @param     nameAttr Attribute holding the name of the CMBItem.
     */
	CMBItem(DKDDO ddo, CMBConnection cb, String nameAttr) {
		this();
		setItem(ddo, cb, nameAttr);
	}

	/**
	* Constructs a CMBItem from a PID string. The item's data is retrieved from the server when first needed.
	* @param pidString PID string of the item.
	*/
	public CMBItem(String pidString) {
		this();
		try {
			_pidstring = pidString;
			_pid = PBaseUtil.makeDKPid(pidString);
			_extractInfoFromPid(_pid);

			_entityName = null;
			_ddo = null;
			// Both flags false make the first attribute access retrieve the item from the server.
			_attrsRetrieved = false;
			_partsRetrieved = false;

			// extract timestamp & userid if present
			_extractUseridTimestampInfo();
		} catch (Exception ee) {
			_logSupport.fireCMBTrace(
				"CMBItem pidString constructor ignoring error: "
					+ ee.getMessage()
					+ " pidstring is: "
					+ pidString);
		}
		// Also reached when parsing failed. The item then has no PID, and getPidString returns
		// null.
		setItemState(CMB_ITEM_STATE_NEED_RETRIEVE);
	}

	/**
	* Initializes this CMBItem with a DDO, e.g. from a search result.
	* @param ddo Result DDO
	* @param cb  Connection bean
	* @param nameAttr Attribute holding the name of the item
	*/
	public void setItem(DKDDO ddo, CMBConnection cb, String nameAttr) {
		_ddo = ddo;
		_nameAttr = nameAttr;  // nameAttr may be null
		_connBean = cb;
		// cb must not be null, because the object management bean is taken from it here.
		_objBean = _connBean.getObjectManagement();
		
		_itemType = 0;

		_pid = ddo.getPidObject();
		_extractInfoFromPid(_pid);

		_ds = ddo.getDatastore();
		_entityName = null;
		// The DDO counts as RETRIEVED, but the flags stay false. The first attribute access
		// rebuilds the attribute lists from this DDO without retrieving the item again.
		_attrsRetrieved = false;
		_partsRetrieved = false;

		setItemState(CMB_ITEM_STATE_RETRIEVED);

	}

	/**
	 * Creates a web repository item whose only content is the PID string as HTML.
	 * @param pidString PID string for web repository item.
	 * @param datastoreName Name of web repository server.
	 * @param objectType item type of web repository item.
	 */
	CMBItem(String pidString, String datastoreName, String objectType) {
		_itemType = 1;
		try {
			_pidstring = pidString;
			_pid = new DKPid(datastoreName, objectType, "URL", pidString);
			_extractInfoFromPid(_pid);

			// The DDO is marked as a document (item type 1) with an empty parts group. Its only
			// content is the PID string as HTML.
			_ddo = new DKDDO(_pid);
			_ddo.addProperty("item-type", new Short((short) 1));
			short partID = _ddo.addData("DKParts");
			_ddo.addDataProperty(partID, "type", new Short((short) 1073));

			CMBObject cmbObj =
				new CMBObject(
					(pidString.getBytes()),
					"text/html");
			_contentList = new Vector(1, 1);
			_contentList.addElement(cmbObj);

			setItemState(CMB_ITEM_STATE_RETRIEVED);

		} catch (Exception ee) {
		}
	}

	/**
	* Determines whether the item is checked out. Only supported for ICM items.
	* @return boolean True - item is checked out. False - otherwise.
	*/
	public boolean isCheckedOut() throws CMBException {
		boolean result = false;
		if (_attrNames == null) {
			_initializeAttrVectors();
		}
		if (!_attrsRetrieved) {
			_retrieveAttrs();
		}
		// The attributes are loaded before the ICM check, so non-ICM items still cost a retrieve
		// before the exception.
		if (!"ICM".equals(_ddo.getPidObject().getDatastoreType())) {
			throw new CMBMethodNotSupportedException(
				CMBResourceCenter.getMessageString("MID_METHOD_NOT_SUPPORTED"),
				_serverType, "isCheckedOut");
		}

		// getCheckedOutUserid returns an empty string when the property is missing, so any
		// non-empty id means checked out.
		if (!"".equals(getCheckedOutUserid())) {
			result = true;
		} 
		
		return result;
	}

	/**
	 * Returns the user id that checked out the item, or an empty string. Only supported for ICM items.
	 * @return String The user id that checked out the item. 
	 * @throws CMBException
	 */
	public String getCheckedOutUserid() throws CMBException {
		if (_attrNames == null) {
			_initializeAttrVectors();
		}
		if (!_attrsRetrieved) {
			_retrieveAttrs();
		}
		if (!"ICM".equals(_ddo.getPidObject().getDatastoreType())) {
			throw new CMBMethodNotSupportedException(
				CMBResourceCenter.getMessageString("MID_METHOD_NOT_SUPPORTED"),
				_serverType, "getCheckedOutUserid");
		}
		String checkOutId = null;
		try {
			checkOutId = (String) _ddo.getPropertyByName("Checked_Out_UserID");
		} catch (DKUsageError dke) {
			// ignore - may not be present
		}
		if (checkOutId == null) {
			checkOutId = "";
		}
		
		return checkOutId;
	}

	/**
	 * Returns the check out timestamp of the item as a string, or an empty string. Only supported for ICM items.
	 * @return String The check out timestamp of the item.
	 * @throws CMBException
	 */
	public String getCheckedOutTimestamp() throws CMBException {
		if (_attrNames == null) {
			_initializeAttrVectors();
		}
		if (!_attrsRetrieved) {
			_retrieveAttrs();
		}
		if (!"ICM".equals(_ddo.getPidObject().getDatastoreType())) {
			throw new CMBMethodNotSupportedException(
				CMBResourceCenter.getMessageString("MID_METHOD_NOT_SUPPORTED"),
				_serverType, "getCheckedOutTimestamp");
		}
		Object checkOutTS = null;
		try {
			checkOutTS = _ddo.getPropertyByName("Checked_Out_TS");
		} catch (DKUsageError dke) {
			// ignore - may not be present
		}
		if (checkOutTS == null) {
			checkOutTS = "";
		}
		
		// A missing property yields an empty string; otherwise the property's own toString form is
		// returned.
		return checkOutTS.toString();
	}

	/**
	 * Obtains the name of the item, i.e. the value of its name attribute.
	 * Falls back to the first attribute value, or an empty string.
	 * @return String Name of the item.
	 */
	public String getName() throws CMBException {
		if (_attrNames == null) {
			_initializeAttrVectors();
		}
		// An empty cached name is treated like no name, so the lookup runs again on each call
		// until a non-empty value is found.
		if (_name == null || _name.length() == 0) {
			if (!_attrsRetrieved) {
				_retrieveAttrs();
			}

			// Only unmapped ICM items without a configured name attribute ask the schema for the
			// entity's name attribute.
			if ((_nameAttr == null || _nameAttr.length() == 0)
				&& !isMapped()
				&& _serverType.equals("ICM")) {
				_validateConnection();
				// The schema bean belongs to the shared connection, so its current server is
				// switched and restored under the connection lock.
				synchronized (_connBean) {  // to synchronize current server
					CMBSchemaManagement sb = _connBean.getSchemaManagement();
					String svrName = sb.getCurrentServerName();
					String svrType = sb.getCurrentServerType();
					sb.setCurrentServer(_serverName, _serverType);
					CMBEntity entity = sb.getEntity(getEntityName());
					String temp = null;
					if (entity != null) {
						temp = entity.getNameAttrName();
					}
					if (temp != null && temp.length() > 0) {
						_nameAttr = temp;
					}
					sb.setCurrentServer(svrName, svrType);
				}
			}
			
			// With names [Title, Author] and _nameAttr Author, the name is the value at index 1.
			// An unknown name attribute falls back to index 0, the first value.
			int ndx = _attrNames.indexOf(_nameAttr);
			if (ndx < 0)
				ndx = 0;

			if (_attrValues != null && _attrValues.size() > ndx) {
				_name = (String) _attrValues.elementAt(ndx);
			} else {
				_name = "";
			}
		}
		return _name;
	}

	/**
	 * Sets the name of the item.
	 * @param name Name of item.
	 */
	public void setName(String name) {
		// The name is only kept in memory. setItemState throws while the item still needs a
		// retrieve.
		_name = name;
		setItemState(CMB_ITEM_STATE_UPDATED);
	}

	/**
	 * Obtains the PID string for the item.
	 * @return String PID string for the item, or null if there is no PID.
	 */
	public String getPidString() {
		if (_pid == null)
			return null;
		else
			return _pid.pidString();
	}

	/**
	 * Sets the PID string for the item. The item is marked as needing a retrieve.
	 * @exception IllegalArgumentException If the PID string is invalid
	 * @param pidString PID string
	 */
	public void setPidString(String pidString) {
		// An invalid PID raises IllegalArgumentException. Any other failure is ignored, and the
		// item is still marked for retrieve.
		try {
			_pid = PBaseUtil.makeDKPid(pidString);
			_ddo = null;
			_entityName = null;
			_extractInfoFromPid(_pid);

		} catch (DKException dke) {
			throw new IllegalArgumentException(dke.getMessage());
		} catch (Exception e) {
		}

		// the PID has changed, so the item must be retrieved again
		setRetrieved(false);
	}

	/**
	 * Obtains the number of attributes of the item.
	 * @return int The number of attributes for the item.
	 * @throws CMBException
	 */
	public int getAttrCount() throws CMBException {
		if (_attrNames == null) {
			_initializeAttrVectors();
		}
		if (!_attrsRetrieved) {
			_retrieveAttrs();
		}
		
		return _attrNames.size();
	}

	/**
	 * Obtains the attribute names of the item.
	 * @return String[] Array of attribute names.
	 * @see #getAttrNames
	 * @throws CMBException
	 */
	public String[] getAttrName() throws CMBException {
		return getAttrNames();
	}

	/**
	 * Obtains the attribute names of the item.
	 * @return String[] Array of attribute names.
	 * @throws CMBException
	 */
	public String[] getAttrNames() throws CMBException {
		if (_attrNames == null) {
			_initializeAttrVectors();
		}
		if (!_attrsRetrieved) {
			_retrieveAttrs();
		}
		
		// A copy is returned, so callers cannot change the attribute list through it.
		String[] array = new String[_attrNames.size()];
		_attrNames.copyInto(array);
		return array;
	}

	/**
	 * Obtains the attribute name at the given index.
	 * @param index ordinal index of the attribute name to return.
	 * @exception ArrayIndexOutOfBoundsException
	 * @return String Attribute name
	 * @throws CMBException
	 */
	public String getAttrName(int index)
		throws ArrayIndexOutOfBoundsException, CMBException {
		if (_attrNames == null) {
			_initializeAttrVectors();
		}
		if (!_attrsRetrieved) {
			_retrieveAttrs();
		}
		// Only the upper bound is checked here; a negative index fails inside Vector.elementAt
		// with the same exception type.
		if (index >= _attrNames.size())
			throw new ArrayIndexOutOfBoundsException(index);
		return (String) _attrNames.elementAt(index);
	}

	/**
	 * Determines whether an attribute is present.
	 * @param attrName Attribute name to test.
	 * @return boolean True - The attribute is present. False - otherwise.
	 * @throws CMBException
	 */
	public boolean isAttr(String attrName) throws CMBException {
		if (_attrNames == null) {
			_initializeAttrVectors();
		}
		if (!_attrsRetrieved) {
			_retrieveAttrs();
		}
		return _attrNames.contains(attrName);
	}

	/**
	 * Determines whether the attribute holds multiple values.
	 * @param attrName Attribute name 
	 * @return boolean True - The attribute is multi-valued. False - otherwise.
	 * @see #getAttrValues(String)
	 * @throws CMBException
	 */
	public boolean isMultiValuedAttr(String attrName) throws CMBException {
		if (_attrMultiValues == null) {
			_initializeAttrVectors();
		}
		if (!_attrsRetrieved) {
			_retrieveAttrs();
		}
		return _attrMultiValues.containsKey(attrName);
	}

	/**
	 * Obtains the values of all attributes of the item. Complex and multi-valued attributes have an empty string.
	 * @return String[] Array of attribute values.
	 * @throws CMBException
	 */
	public String[] getAttrValue() throws CMBException {
		return getAttrValues();
	}
	
	/**
	* Obtains the values of all attributes of the item. Complex and multi-valued attributes have an empty string.
	* @return String[] Array of attribute values.
	* @throws CMBException
	*/
	public String[] getAttrValues() throws CMBException {
		if (_attrNames == null) {
			_initializeAttrVectors();
		}
		if (!_attrsRetrieved) {
			_retrieveAttrs();
		}
		
		String[] array = new String[_attrValues.size()];
		_attrValues.copyInto(array);
	
		return array;
	}

	/**
	 * Obtains the values of a multi-valued attribute.
	 * @param attrName Attribute name of item
	 * @return String array containing values, or null if the attribute is not multi-valued
	 * @throws CMBException If the attribute does not exist
	 */
	public String[] getAttrValues(String attrName) throws CMBException {
		if (_attrNames == null) {
			_initializeAttrVectors();
		}
		if (!_attrsRetrieved) {
			_retrieveAttrs();
		}
		// Values come back in a new array. A single-valued attribute returns null; an unknown one
		// throws.
		if (_attrMultiValues != null && _attrMultiValues.containsKey(attrName)) {
			Vector tempVec = (Vector) _attrMultiValues.get(attrName);
			String[] tempArr = new String[tempVec.size()];
			for (int nIdx = 0; nIdx < tempVec.size(); nIdx++) {
				 tempArr[nIdx] = (String)tempVec.elementAt(nIdx);
			}
			return tempArr;
		}
		if (_attrNames.contains(attrName))
			return null;
		else
			throw new CMBException(
				CMBResourceCenter.getMessageString("MID_DATA_ATTR_NOT_EXIST"),
				10,
				attrName);
	}

	/**
	 * Obtains the attribute value at the given index.
	 * @param index ordinal index
	 * @return String Value of the attribute
	 * @exception ArrayIndexOutOfBoundsException
	 * @throws CMBException
	 */
	public String getAttrValue(int index)
		throws ArrayIndexOutOfBoundsException, CMBException {

		if (_attrNames == null) {
			_initializeAttrVectors();
		}
		if (!_attrsRetrieved) {
			_retrieveAttrs();
		}
		if (index >= _attrValues.size())
			throw new ArrayIndexOutOfBoundsException(index);
		return (String) _attrValues.elementAt(index);
	}

	/**
	 * Marks the item as retrieved, or as needing a retrieve of its attributes and parts.
	 * @param retrieved True - item is retrieved. False - item must be retrieved again.
	 */
	public void setRetrieved(boolean retrieved) {
		// true only moves the state; the retrieved flags are left as they are.
		if (retrieved) {
			setItemState(CMB_ITEM_STATE_RETRIEVED);
		} else {
			setItemState(CMB_ITEM_STATE_NEED_RETRIEVE);
			_attrsRetrieved = false;
			_partsRetrieved = false;
		}
	}

	/**
	 * Determines whether this item is retrieved.
	 * @return boolean False if the item needs to be retrieved, true otherwise.
	 */
	public boolean isRetrieved() {
		// Every state except NEED_RETRIEVE counts as retrieved, including NEW and DELETED.
		return (_itemState != CMB_ITEM_STATE_NEED_RETRIEVE);
	}

	/**
	* Determines if two items have the same item type and PID string.
	* @return True/False
	*/
	public boolean equals(Object object) {
		// Without a PID or a DDO the comparison falls back to identity.
		if (_pid == null || _ddo == null) {
			return super.equals(object);
		}

		if (!(object instanceof CMBItem)) {
			return false;
		}

		CMBItem item = (CMBItem) object;
		String sPid = item.getPidString();
		// Both getItemType calls may contact the server if the type is not known yet.
		short sType = item.getItemType();
		int thisType = getItemType();

		if (thisType != sType) {
			return false;
		}

		if (getPidString().equals(sPid)) {
			return true;
		} else {
			return false;
		}

	}

	/**
	 * Determines if two items have the same PID, comparing the datastore name case-insensitively.
	 * @return True/False
	 */
	boolean equalsIgnoreCase (Object object) {
		if (equals(object)) {
			return true;
		}

		if (!(object instanceof CMBItem)) {
			return false;
		}

		CMBItem item = (CMBItem) object;
		String id = _pid.getIdString();
		String sPid = item.getPidObject().getIdString();
		// Datastore type, object type and id string must match exactly; only the datastore name
		// ignores case.
		if (_pid
			.getDatastoreType()
			.equals(item.getPidObject().getDatastoreType())
			&& _pid
				.getDatastoreName()
				.equalsIgnoreCase(item.getPidObject().getDatastoreName())
			&& _pid.getObjectType().equals(item.getPidObject().getObjectType())
			&& id.equals(sPid))
			return true;
		else
			return false;
	}

	/**
	 * Obtains the hash code of the item's PID string. 
	 * @return int HashCode of the item.
	 */
	public int hashCode() {
		// Depends only on the PID string, so items that are equal by PID and type hash alike. An
		// item without a PID cannot be hashed, because getPidString returns null.
		return getPidString().hashCode();
	}

	/**
	 * Obtains the ranking of the item.
	 * @return int The ranking of the Item
	 */
	public int getRanking() {
		return _rank;
	}

	/**
	 * Obtains the type of the item (1 = document, 2 = folder, 4 = part).
	 * The type is read from the server if it is not known yet.
	 * @return short Item Type.
	 */
	public short getItemType() {
		if (_attrNames == null) {
			_initializeAttrVectors();
		}
		// Retrieval errors are ignored, and the type keeps its current value.
		if (!_attrsRetrieved) {
			try {
				_retrieveAttrs();
			} catch (CMBException cme) {
			}
		}
		// Falls back to a properties-only retrieve on the DDO when _retrieveAttrs did not set a
		// type, for example while a retrieve is still pending. That fallback returns 0 if it
		// fails.
		if (_itemType == 0 && _ddo != null) {
			_itemType = _retrieveDDOExtractItemType(_ddo);
		}
		return _itemType;
	}

	/**
	 * Sets the type of the item.
	 * @param itemType Item Type.    
	 */
	public void setItemType(short itemType) {
		_itemType = itemType;
		setItemState(CMB_ITEM_STATE_UPDATED);
	}

	/**
	 * Adds a string valued attribute to the item.
	 * @param attrName Attribute name
	 * @param attrValue Attribute value
	 * @param attrType Attribute type
	 * @exception CMBException If the attribute already exists
	 */
	public void addAttr(String attrName, String attrValue, short attrType)
		throws CMBException {
		// Attributes are not retrieved first. An attribute added before the first retrieve is
		// dropped when _retrieveAttrs rebuilds the lists, unless the entity name was changed.
		if (_attrNames == null) {
			_initializeAttrVectors();
		}
		// Names must be unique. The three parallel lists grow together below so their indexes stay
		// aligned.
		if (_attrNames.contains(attrName)) {
			throw new CMBException(
				CMBResourceCenter.getMessageString(
					"MID_DATA_ATTR_ALREADY_EXIST"),
				9,
				attrName);
		}
		_attrNames.addElement(attrName);
		_attrTypes.addElement(new Short(attrType));
		_attrValues.addElement(attrValue);
		setItemState(CMB_ITEM_STATE_UPDATED);
	}

	/** 
	 * Adds an attribute containing one or more child CMBItems. 
	 * @param attrName Attribute name
	 * @param attrHits Array of child CMBItem objects
	 * @param attrType Attribute type
	 * @exception CMBException If the attribute already exists
	 */
	public void addAttr(
		String attrName,
		CMBItem[] attrHits,
		short attrType)
		throws CMBException {
		if (_attrNames == null) {
			_initializeAttrVectors();
		}
		if (_attrNames.contains(attrName)) {
			throw new CMBException(
				CMBResourceCenter.getMessageString(
					"MID_DATA_ATTR_ALREADY_EXIST"),
				9,
				attrName);
		}
		_attrNames.addElement(attrName);
		_attrTypes.addElement(new Short(attrType));
		// Child items get this item's path plus the attribute name, and this item as parent,
		// before they are stored.
		Vector newHitVec = new Vector();
		for (int nIdx = 0; nIdx < attrHits.length; nIdx++) {
			newHitVec.addElement(attrHits[nIdx]);
			attrHits[nIdx].setParentPath(_parentPath, attrName);
			attrHits[nIdx].setParent(this);
		}

		_attrItems.put(attrName, newHitVec);
		// Complex attributes keep an empty string in _attrValues so the parallel lists stay
		// aligned.
		_attrValues.addElement("");
		setItemState(CMB_ITEM_STATE_UPDATED);
	}

	/** 
	 * Adds an attribute containing one or more CMBObjects.
	 * @param attrName Attribute name
	 * @param attrObjects Array of CMBObject objects
	 * @param attrType Attribute type
	 * @exception CMBException If the attribute already exists
	 */
	public void addAttr(
		String attrName,
		CMBObject[] attrObjects,
		short attrType)
		throws CMBException {
		if (_attrNames == null) {
			_initializeAttrVectors();
		}
		if (_attrNames.contains(attrName)) {
			throw new CMBException(
				CMBResourceCenter.getMessageString(
					"MID_DATA_ATTR_ALREADY_EXIST"),
				9,
				attrName);
		}
		_attrNames.addElement(attrName);
		_attrTypes.addElement(new Short(attrType));
		Vector newHitVec = new Vector();
		for (int nIdx = 0; nIdx < attrObjects.length; nIdx++) {
			newHitVec.addElement(attrObjects[nIdx]);
		}
		_attrObjects.put(attrName, newHitVec);
		_attrValues.addElement("");
		setItemState(CMB_ITEM_STATE_UPDATED);
	}

	/** 
	 * Adds a child CMBItem to an existing attribute. 
	 * @param attrName Attribute name
	 * @param attrItem A CMBItem object
	 * @exception CMBException If the attribute does not exist
	 */
	public void addAttrItem(String attrName, CMBItem attrItem)
		throws CMBException {
		if (_attrNames == null) {
			_initializeAttrVectors();
		}
		if (!_attrsRetrieved) {
			_retrieveAttrs();
		}
		if (!_attrNames.contains(attrName)) {
			throw new CMBException(
				CMBResourceCenter.getMessageString(
					"MID_DATA_ATTR_NOT_EXIST"),
				10,
				attrName);
		}

		int ndx = _attrNames.indexOf(attrName);

		Vector attrHitVec;
		if (!_attrItems.containsKey(attrName)) {
			attrHitVec = new Vector();
		} else {
			attrHitVec = (Vector) _attrItems.get(attrName);
		}
		attrItem.setParentPath(_parentPath, attrName);
		attrItem.setParent(this);
		attrHitVec.addElement(attrItem);
		// Stored back because a new Vector may have been created above.
		_attrItems.put(attrName, attrHitVec);
		_attrValues.setElementAt("", ndx);
		setItemState(CMB_ITEM_STATE_UPDATED);
	}
	/**
	 * Adds a CMBObject to an existing attribute. 
	 * @param attrName Attribute name
	 * @param attrObject A CMBObject attribute
	 * @exception CMBException If the attribute does not exist
	 */
	public void addAttrObject(String attrName, CMBObject attrObject)
		throws CMBException {
		if (_attrNames == null) {
			_initializeAttrVectors();
		}
		if (!_attrsRetrieved) {
			_retrieveAttrs();
		}
		if (!_attrNames.contains(attrName)) {
			throw new CMBException(
				CMBResourceCenter.getMessageString(
					"MID_DATA_ATTR_NOT_EXIST"),
				10,
				attrName);
		}

		int ndx = _attrNames.indexOf(attrName);

		Vector attrObjectVec;
		if (!_attrObjects.containsKey(attrName)) {
			attrObjectVec = new Vector();
		} else {
			attrObjectVec = (Vector) _attrObjects.get(attrName);
		}
			
		attrObjectVec.addElement(attrObject);

		_attrObjects.put(attrName, attrObjectVec);
		_attrValues.setElementAt("", ndx);

		setItemState(CMB_ITEM_STATE_UPDATED);
	}

	/**
	 * Sets the attribute names of the item in memory.
	 * @param attrs Array of attribute names
	 */
	public void setAttr(String[] attrs) {
		setAttrNames(attrs);

	}

	/**
	 * Sets the attribute names of the item in memory.
	 * @param attrs Array of attribute names
	 */
	public void setAttrNames(String[] attrs) {
		if (_attrNames == null) {
			_initializeAttrVectors();
		}
		// Only the names are replaced. Types and values are left untouched and must be brought to
		// the same length by the caller.
		if (_attrNames.size() != 0)
			_attrNames.removeAllElements();
		for (int nIdx = 0; nIdx < attrs.length; nIdx++)
			_attrNames.addElement(attrs[nIdx]);
		setItemState(CMB_ITEM_STATE_UPDATED);
	}

	/**
	 * Sets the attribute values of the item in memory.
	 * @param attrValues Array of attribute values
	 */
	public void setAttrValues(String[] attrValues) {
		if (_attrNames == null) {
			_initializeAttrVectors();
		}
		if (_attrValues.size() != 0)
			_attrValues.removeAllElements();
		for (int nIdx = 0; nIdx < attrValues.length; nIdx++)
			_attrValues.addElement(attrValues[nIdx]);
		setItemState(CMB_ITEM_STATE_UPDATED);
	}

	/**
	 * Sets the attribute types of the item in memory.
	 * @param attrTypes Array of attribute types
	 */
	public void setAttrTypes(short[] attrTypes) {
		if (_attrNames == null) {
			_initializeAttrVectors();
		}
		if (_attrTypes.size() != 0)
			_attrTypes.removeAllElements();
		for (int nIdx = 0; nIdx < attrTypes.length; nIdx++)
			_attrTypes.addElement(new Short(attrTypes[nIdx]));
		setItemState(CMB_ITEM_STATE_UPDATED);
	}

	/**
	 * Removes all attributes from the item in memory.
	 */
	public void removeAllAttrs() {
		if (_attrNames == null) {
			_initializeAttrVectors();
		}
		// Passing through RETRIEVED first lets the final UPDATED request succeed even when the
		// item was still waiting for a retrieve, because setItemState rejects UPDATED from
		// NEED_RETRIEVE. A DELETED item still throws here.
		setItemState(CMB_ITEM_STATE_RETRIEVED);
		_attrNames.removeAllElements();
		_attrTypes.removeAllElements();
		_attrValues.removeAllElements();
		_attrItems.clear();
		_attrObjects.clear();
		_attrMultiValues.clear();
		// The native item set with setUnMapped is dropped as well.
		_nativeItem = null;

		setItemState(CMB_ITEM_STATE_UPDATED);
	}

	/** 
	 * Removes an attribute and its values from the item in memory.
	 * @param attrName Attribute name
	 * @exception CMBException Attribute does not exist
	 */
	public void removeAttr(String attrName) throws CMBException {
		if (_attrNames == null) {
			_initializeAttrVectors();
		}
		if (!_attrsRetrieved) {
			_retrieveAttrs();
		}

		if (_attrNames.contains(attrName)) {
			// The index is taken before the name is removed, so the value and type at the same
			// position are removed as well.
			int ndx = _attrNames.indexOf(attrName);
			_attrNames.removeElement(attrName);
			_attrValues.removeElementAt(ndx);
			_attrTypes.removeElementAt(ndx);
			if (_attrItems.containsKey(attrName))
				_attrItems.remove(attrName);
			if (_attrObjects.containsKey(attrName))
				_attrObjects.remove(attrName);
			if (_attrMultiValues.containsKey(attrName))
				_attrMultiValues.remove(attrName);
		} else {
			throw new CMBException(
				CMBResourceCenter.getMessageString(
					"MID_DATA_ATTR_NOT_EXIST"),
				10,
				attrName);
		}
		setItemState(CMB_ITEM_STATE_UPDATED);
	}

	
	/**
	 * Removes a child CMBItem from an attribute. 
	 * @param attrName Attribute name
	 * @param attrItem The CMBItem to remove
	 * @exception CMBException Attribute does not exist
	 */
	public void removeAttrItem(String attrName, CMBItem attrItem)
		throws CMBException {
		if (_attrNames == null) {
			_initializeAttrVectors();
		}
		if (!_attrsRetrieved) {
			_retrieveAttrs();
		}
		int ndx = _attrNames.indexOf(attrName);

		if (ndx < 0)
			throw new CMBException(
				CMBResourceCenter.getMessageString(
					"MID_DATA_ATTR_NOT_EXIST"),
				10,
				attrName);
		Vector attrHitVec;
		if (!_attrItems.containsKey(attrName)) {
			_attrItems.put(attrName, new Vector());
		}
		attrHitVec = (Vector) _attrItems.get(attrName);
		// Removes the first element equal to attrItem. CMBItem.equals compares item type and PID
		// when both items have a PID and a DDO.
		attrHitVec.removeElement(attrItem);
		_attrItems.put(attrName, attrHitVec);
		_attrValues.setElementAt("", ndx);
		setItemState(CMB_ITEM_STATE_UPDATED);
	}
	/**
	 * Removes a CMBObject from an attribute. 
	 * @param  attrName the attribute name
	 * @param  attrObject the CMBObject to remove
	 * @exception CMBException Attribute does not exist
	 */
	public void removeAttrObject(String attrName, CMBObject attrObject)
		throws CMBException {
		if (_attrNames == null) {
			_initializeAttrVectors();
		}
		if (!_attrsRetrieved) {
			_retrieveAttrs();
		}
		int ndx = _attrNames.indexOf(attrName);
		if (ndx < 0)
			throw new CMBException(CMBResourceCenter.getMessageString("MID_DATA_ATTR_NOT_EXIST"), 
									10, attrName);
		Vector attrObjectVec;
		if (!_attrObjects.containsKey(attrName)) {
			_attrObjects.put(attrName, new Vector());
		}
		attrObjectVec = (Vector)_attrObjects.get(attrName);
		attrObjectVec.removeElement(attrObject);
		_attrObjects.put(attrName, attrObjectVec);
		_attrValues.setElementAt("", ndx);

		setItemState(CMB_ITEM_STATE_UPDATED);
	}
	/**
	 * Obtains the value of the attribute with the given name.
	 * @param attrName Attribute name
	 * @return String Attribute value.
	 * @exception CMBException Attribute does not exist.
	 */
	public String getAttrValue(String attrName) throws CMBException {
		if (_attrNames == null) {
			_initializeAttrVectors();
		}
		if (!_attrsRetrieved) {
			_retrieveAttrs();
		}
		if (_attrNames != null) {
			int ndx = _attrNames.indexOf(attrName);
			// A name without a matching value, as after setAttrNames without setAttrValues, is
			// reported as not existing.
			if (ndx > -1 && ndx < _attrValues.size()) {
				// Attribute found
				return (String) _attrValues.elementAt(ndx);
			}
		}
		throw new CMBException(
			CMBResourceCenter.getMessageString(
				"MID_DATA_ATTR_NOT_EXIST"),
			10,
			attrName);
	}

	/**
	 * Obtains the attribute types of the item.
	 * @return short[] Array of attribute types.
	 * @throws CMBException
	 */
	public short[] getAttrType() throws CMBException {
		return getAttrTypes();
	}

	/**
	 * Obtains the attribute types of the item.
	 * @return short[] Array of attribute types.
	 * @throws CMBException
	 */
	public short[] getAttrTypes() throws CMBException {
		if (_attrNames == null) {
			_initializeAttrVectors();
		}
		if (!_attrsRetrieved) {
			_retrieveAttrs();
		}
		// The array is sized by the names, so missing types come out as 0. For example, 3 names
		// with 2 types give a trailing 0.
		short[] types = new short[_attrNames.size()];

		for (int nIdx = 0; nIdx < _attrTypes.size(); nIdx++) {
			types[nIdx] = ((Short) _attrTypes.elementAt(nIdx)).shortValue();
		}

		return types;
	}

	/**
	 * Obtains the type of a single attribute. 
	 * @return short Attribute type
	 * @throws CMBException Attribute does not exist
	 */
	public short getAttrType(String attrName) throws CMBException {
		if (_attrNames == null) {
			_initializeAttrVectors();
		}
		if (!_attrsRetrieved) {
			_retrieveAttrs();
		}
		if (_attrNames != null) {
			int ndx = _attrNames.indexOf(attrName);
			if (ndx > -1 && ndx < _attrTypes.size()) {
				// Attribute found
				return ((Short) _attrTypes.elementAt(ndx)).shortValue();
			}
		}

		throw new CMBException(
			CMBResourceCenter.getMessageString(
				"MID_DATA_ATTR_NOT_EXIST"),
			10,
			attrName);
	}

	/**
	 * Sets the value of an existing attribute in memory.
	 * @param attrName Attribute name
	 * @param attrValue Attribute Value
	 * @exception CMBException Attribute does not exist
	 */
	public void setAttrValue(String attrName, String attrValue)
		throws CMBException {
		if (_attrNames == null) {
			_initializeAttrVectors();
		} 

		if (!_attrsRetrieved) {
			_retrieveAttrs();
		}
		
		if (_attrNames.size() > 0) {
			int ndx = _attrNames.indexOf(attrName);
			if (ndx > -1 && ndx < _attrTypes.size()) {
				// Attribute found
				_attrValues.setElementAt(attrValue, ndx);
				setItemState(CMB_ITEM_STATE_UPDATED);
				return;
			}
		}
		throw new CMBException(
			CMBResourceCenter.getMessageString(
				"MID_DATA_ATTR_NOT_EXIST"),
			10,
			attrName);
	}

	/** 
	 * Replaces the child CMBItems of an attribute. 
	 * @param attrName Attribute name
	 * @param attrItems Array of CMBItems, may be null
	 * @throws CMBException Attribute does not exist
	 */
	public void setAttrItems(String attrName, CMBItem[] attrItems)
		throws CMBException {
		if (_attrNames == null) {
			_initializeAttrVectors();
		}
		if (!_attrsRetrieved) {
			_retrieveAttrs();
		}
		Vector attrHitVec = new Vector();
		// A null array leaves the attribute with an empty item list.
		for (int nIdx = 0; attrItems != null && nIdx < attrItems.length;
			nIdx++) {
			attrHitVec.addElement(attrItems[nIdx]);
			attrItems[nIdx].setParentPath(_parentPath, attrName);
			attrItems[nIdx].setParent(this);
		}
		_attrItems.put(attrName, attrHitVec);
		if (_attrNames.size() > 0) {
			for (int nIdx = 0; nIdx < _attrNames.size(); nIdx++) {
				String name = (String) _attrNames.elementAt(nIdx);
				if (name.equals(attrName)) {
					_attrValues.setElementAt("", nIdx);

					setItemState(CMB_ITEM_STATE_UPDATED);

					return;
				}
			}
		}
		throw new CMBException(
			CMBResourceCenter.getMessageString(
				"MID_DATA_ATTR_NOT_EXIST"),
			10,
			attrName);
	}

	/** 
	 * Replaces the CMBObjects of an attribute. 
	 * @param attrName Attribute name
	 * @param attrObjects Array of CMBObject, may be null
	 * @throws CMBException Attribute does not exist
	 */
	public void setAttrObjects(String attrName, CMBObject[] attrObjects)
		throws CMBException {
		if (_attrNames == null) {
			_initializeAttrVectors();
		}
		if (!_attrsRetrieved) {
			_retrieveAttrs();
		}
		Vector attrObjectVec = new Vector();
		for (int nIdx = 0; attrObjects != null && nIdx < attrObjects.length;
			nIdx++)
			attrObjectVec.addElement(attrObjects[nIdx]);
		_attrObjects.put(attrName, attrObjectVec);
		if (_attrNames.size() > 0) {
			for (int nIdx = 0; nIdx < _attrNames.size(); nIdx++) {
				String name = (String) _attrNames.elementAt(nIdx);
				if (name.equals(attrName)) {
					_attrValues.setElementAt("", nIdx);
							
					setItemState(CMB_ITEM_STATE_UPDATED);
							
					return;
				}
			}
		}
		throw new CMBException(
			CMBResourceCenter.getMessageString(
				"MID_DATA_ATTR_NOT_EXIST"),
			10,
			attrName);
	}

	/** 
	 * Obtains the child CMBItems of an attribute. 
	 * @param attrName Attribute name
	 * @exception CMBException Attribute does not exist
	 * @return CMBItem[] Array of CMBItems, empty if there are none
	 */
	public CMBItem[] getAttrItems(String attrName) throws CMBException {
		Vector attrHitVec = null;
		if (_attrNames == null) {
			_initializeAttrVectors();
		}
		if (!_attrsRetrieved) {
			_retrieveAttrs();
		}
		if (!_attrNames.contains(attrName))
			throw new CMBException(
				CMBResourceCenter.getMessageString(
					"MID_DATA_ATTR_NOT_EXIST"),
				10,
				attrName);
		if (_attrItems != null && _attrItems.containsKey(attrName)) {
			attrHitVec = (Vector) _attrItems.get(attrName);
			CMBItem retItems[] = new CMBItem[attrHitVec.size()];
			for (int nIdx = 0; nIdx < attrHitVec.size(); nIdx++)
				retItems[nIdx] = (CMBItem) attrHitVec.elementAt(nIdx);
			return retItems;
		} else {
			return new CMBItem[0];
		}
	}

	/** 
	 * Obtains the CMBObjects of an attribute. 
	 * @param attrName Attribute name
	 * @return CMBObject[] Array of CMBObjects, empty if there are none
	 * @throws CMBException 
	 */
	public CMBObject[] getAttrObjects(String attrName) throws CMBException {
		Vector attrObjectVec = null;
		if (_attrNames == null) {
			_initializeAttrVectors();
		}
		if (!_attrsRetrieved) {
			_retrieveAttrs();
		}
		// Unlike getAttrItems, an unknown attribute name yields an empty array instead of an
		// exception.
		if (_attrObjects != null && _attrObjects.containsKey(attrName)) {
			attrObjectVec = (Vector) _attrObjects.get(attrName);
			CMBObject retItems[] = new CMBObject[attrObjectVec.size()];
			for (int nIdx = 0; nIdx < attrObjectVec.size(); nIdx++)
				retItems[nIdx] = (CMBObject) attrObjectVec.elementAt(nIdx);
			return retItems;
		} else {
			return new CMBObject[0];
		}
	}
	
	/**
	 * Obtains the creation timestamp of the item.
	 * @return Timestamp creation timestamp, or CMB_TIMESTAMP_UNDEFINED if unknown.
	 */
	public Timestamp getCreateTimestamp() {
		if (_attrNames == null) {
			_initializeAttrVectors();
		}
		// Retrieval failures are ignored, so the undefined constant is returned when the item
		// cannot be loaded. The other creation and change getters below behave the same way.
		if (!_attrsRetrieved) {
			try {
				_retrieveAttrs();
			} catch (CMBException cme) {
			}
		}
		return _createTimestamp;
	}

	/**
	 * Obtains the user id that created the item.
	 * @return String creating user id, or CMB_USERID_UNDEFINED if unknown.
	 */
	public String getCreateUserid() {
		if (_attrNames == null) {
			_initializeAttrVectors();
		}
		if (!_attrsRetrieved) {
			try {
				_retrieveAttrs();
			} catch (CMBException cme) {
			}
		}
		return _createUserid;
	}

	/**
	 * Obtains the timestamp of the last change of the item.
	 * @return Timestamp last changed timestamp, or CMB_TIMESTAMP_UNDEFINED if unknown.
	 */
	public Timestamp getLastChangedTimestamp() {
		if (_attrNames == null) {
			_initializeAttrVectors();
		}
		if (!_attrsRetrieved) {
			try {
				_retrieveAttrs();
			} catch (CMBException cme) {
			}
		}
		return _lastChangedTimestamp;
	}

	/**
	 * Obtains the user id that last changed the item.
	 * @return String last changing user id, or CMB_USERID_UNDEFINED if unknown.
	 */
	public String getLastChangedUserid() {
		if (_attrNames == null) {
			_initializeAttrVectors();
		}
		if (!_attrsRetrieved) {
			try {
				_retrieveAttrs();
			} catch (CMBException cme) {
			}
		}
		return _lastChangedUserid;
	}

	/**
	 * Sets the entity name of the item. A changed entity name stops attributes from being retrieved from the server.
	 * @param entityName Entity name
	 */
	public void setEntityName(String entityName) {
		// Any real change, including from null to a name or from a name to null, sets
		// _entityNameChanged. From then on _retrieveAttrs leaves the attributes alone until setDDO
		// resets the flag.
		if (_entityName == null) {
			if (entityName != null) {
				_entityNameChanged = true;
			}
		} else {
			if (!_entityName.equals(entityName)) {
				_entityNameChanged = true;
			}
		}
		_entityName = entityName;

		setItemState(CMB_ITEM_STATE_UPDATED);
	}

	/**
	 * Obtains the entity name of this item, deriving it from the PID if not set.
	 * @return entity name
	 */
	public String getEntityName() {
		if (_entityName == null || _entityName.length() == 0) {
			// A missing connection is reported as a RuntimeException carrying the no-connection
			// message, even when the name could be derived from the PID.
			if (_connBean == null || !_connBean.isConnected()) {
				String noConMsg = PBaseUtil.getNoConnectionMsgString(_connBean);
				CMBNoConnectionException cme =
					new CMBNoConnectionException(noConMsg);
				throw new RuntimeException(cme.getMessage());
			}
			if (_pid == null) {
				return null;
			}
			// The derived name is cached in _entityName, so later calls skip the lookup.
			_entityName =
				PBaseUtil._getFederatedEntity(_pid.getObjectType());
			
			// to get the display name
			if (_connBean.isDisplayNamesEnabled()) {
				try {
					_entityName =
						PBaseUtil._getEntityDisplayName(
							PBaseUtil._getFederatedEntity(_pid.getObjectType()),
							_connBean.getDatastore(_serverName, _serverType),
							_connBean.getLanguageCode());
				} catch (Exception e) {
				}
			}
		}
		return _entityName;
	}

	/**
	 * Obtains the name of the server this item belongs to.
	 * @return String Server name of the CMBItem
	 * @throws CMBException
	 */
	public String getServerName() throws CMBException {
		return _serverName;
	}

	/**
	 * Sets the name of the server this item belongs to.
	 * @param serverName Server name 
	 */
	public void setServerName(String serverName) {
		_serverName = serverName;

		setItemState(CMB_ITEM_STATE_UPDATED);
	}

	/**
	 * Obtains the type of the server this item belongs to.
	 * @return String Server type of CMBItem
	 * @throws CMBException
	 */
	public String getServerType() throws CMBException {
		return _serverType;
	}

	/**
	 * Sets the type of the server this item belongs to.
	 * @param serverType Server type , i.e. ICM
	 */
	public void setServerType(String serverType) {
		_serverType = serverType;

		setItemState(CMB_ITEM_STATE_UPDATED);
	}

	/**
	 * Obtains the thumbnail image of the item.
	 * @return Image Thumbnail for item, or null if not set
	 */
	public Image getThumbnail() {
		return _itemThumbnail;
	}

	/**
	 * Sets the thumbnail image of the item.
	 * @param itemThumbnail the thumbnail image to set. 
	 */
	public void setThumbnail(Image itemThumbnail) {
		_itemThumbnail = itemThumbnail;

		setItemState(CMB_ITEM_STATE_UPDATED);
	}

	/**
	 * Obtains the version part of the PID (third id string).
	 * @return String Version of the item, or an empty string if the PID has none
	 */
	public String getVersion() {
		String version = "";
		// The version is the third id string of the PID. PIDs with fewer id strings have none.
		if (_pid != null && _pid.getIdStringCount() >= 3) {
			try {
				version = _pid.getIdString(2);
			} catch (DKException dk) {
				version = "";
			}
		}

		return version;
	}

	/** Determines if this is a "mapped" CMBItem. 
	 * @return True - "mapped" ; False - Not "mapped"
	 */
	public boolean isMapped() {
		if (_ddo != null) {
			return PBaseUtil._isMapped(_ddo);
		} 

		return false;
	}


	/**
	 * Sets the connection associated with this CMBItem.
	 * @param connBean Connection associated with this CMBItem
	 */
	public void setConnection(CMBConnection connBean) {
		// connBean must not be null, because the object management bean is taken from it.
		_connBean = connBean;
		_objBean = _connBean.getObjectManagement();
	}

	/**
	 * Obtains the connection associated with this CMBItem.
	 * @return Current connection
	 */
	public CMBConnection getConnection() {
		return _connBean;
	}

	/**
	 * Adds a CMBItem to this folder and updates the folder on the server.
	 * An item without a DDO is first created on the server.
	 * @param item CMBItem to add to the folder
	 * @throws CMBException
	 */
	public void addFolderItem(CMBItem item)
		throws CMBServerAccessErrorException, CMBNoConnectionException, CMBException {
		addFolderItem(item, true);
	}
	/**
	 * Adds the item to this folder.  
	 * @param item The item to be added to the folder
	 * @param update True to update the folder on the server
	 * @throws CMBServerAccessErrorException,CMBNoConnectionException,CMBException
	 */
	void addFolderItem(CMBItem item, boolean update)
		throws CMBServerAccessErrorException, CMBNoConnectionException, CMBException {

		// Only folders (item type 2) accept members.
		if (getItemType() != 2) {
			throw new CMBException(
				CMBResourceCenter.getMessageString(
					"MID_DATA_ITEM_INVALID_METHOD"),
				7);
		}
		// Loads the member list first so the new item can be appended to it at the end.
		if (_itemList == null) {
			listFolderItems();
		}
		_validateConnection();
		synchronized (_connBean) {
			DKDDO newDDO = item.getDDO();
			// An item that has no DDO yet is created on the server before it is linked into the
			// folder.
			if (newDDO == null) {
				DKPid newPid;
				if (_serverType.equals("ICM")) {
					newPid = new DKPidICM();
				} else {
					newPid = new DKPid();
				}
	
				String entityname = item.getEntityName();
	
				// A display name is translated back to the non-display name before the PID is
				// built.
				if (_connBean.isDisplayNamesEnabled()) {
					try {
						entityname = PBaseUtil._getEntityNonDisplayName(entityname, _ddo.getDatastore(), _connBean.getLanguageCode());
	                } catch (RuntimeException re) {
	                    throw re;
					} catch (Exception e) {
						throw new CMBException(
							CMBResourceCenter.getMessageString(
							"MID_SERVER_ERROR") + ": " + e.getMessage(),
							12,
							e);
					}
				}
	
				// Without an entity name, the new item gets the native entity of this folder.
				if (entityname == null || entityname.length() == 0) {
					entityname = PBaseUtil._getNativeEntity(_ddo.getPidObject().getObjectType());
				}
	
	
				newPid.setObjectType(entityname);
				newDDO = new DKDDO(
						_ds,
						newPid);
	
				try {
					String[] tempVals = item.getAttrValue();
					String[] tempNames = item.getAttrName();
					short[] tempTypes = item.getAttrType();
					int attrSize = tempVals.length;
					int attrIndex = 0;
					short dkGroup = 0;
		
					short myType = item.getItemType();
		
					if (myType == 1) {
							newDDO.addProperty("item-type", new Short((short) 1));
					} else if (myType == 2) {
						newDDO.addProperty("item-type", new Short((short) 2));
					} else if (myType == 4) {
						newDDO.addProperty("item-type", new Short((short) 4));
					}
		
		
					// Every attribute is copied with its type and value, and a fixed access-right
					// property is added to each one.
					for (int n = 0; n < attrSize; n++) {
						short attrDkPropDataId = newDDO.addData(tempNames[n]);
						newDDO.addDataProperty(
							attrDkPropDataId,
							"type",
							new Short(tempTypes[n]));
					
							newDDO.addDataProperty(
								attrDkPropDataId,
								"access-right",
								new Integer(6));
						newDDO.setData(attrDkPropDataId, tempVals[n]);
		
					}
					// Folders get an empty DKFolder group and documents an empty DKParts group.
					if (myType == 2) {
						dkGroup = newDDO.addData("DKFolder");
						newDDO.addDataProperty(dkGroup,
								"type",
								new Short((short) 1072));
		
						newDDO.setData(dkGroup, null);
		
					} else if (myType == 1) {
						dkGroup = newDDO.addData("DKParts");
						newDDO.addDataProperty(dkGroup,
								"type",
								new Short((short) 1073));
						newDDO.setData(dkGroup, null);
		
					}
					// Creates the item on the server. Any failure aborts before the folder is
					// touched.
					newDDO.add();
					item.setDDO(newDDO, CMB_ITEM_STATE_RETRIEVED);
	
				} catch (DKUsageError due) {
					throw new CMBServerAccessErrorException(
						due.getMessage());
				} catch (DKException dke) {
					throw new CMBException(
						dke.getMessage(),
						12,
						dke);
				} catch (Exception e) {
					throw new CMBException(
						e.getMessage(),
						12,
						e);
				}
			}
			DKFolder folder;
			short dkGroup = 0;
			try {
				dkGroup = _ddo.dataId("DKFolder");
			} catch (DKUsageError dke) {
			}
			// When this folder's DDO has no DKFolder data, nothing is linked or updated on the
			// server, but the item is still appended to the member list.
			if (dkGroup != 0) {
				folder = null;
				try {
					folder = (DKFolder) _ddo.getData(dkGroup);
					if (folder == null) {
						folder = new DKFolder();
						folder.addElement(newDDO);
						_ddo.setData(dkGroup, folder);
					} else {
						folder.addElement(newDDO);
					}
				} catch (DKException dke) {
					throw new CMBException(
						dke.getMessage(),
						12,
						dke);
				}
		
				try {
					if (update) {
						// Mapped folders are written through the connection's datastore, others
						// through the DDO itself.
						if (isMapped()) {
							_connBean.getDatastore().updateObject(_ddo);
						} else {
							_ddo.update(); // add/update ddo to server
						}
					}
				} catch (Exception e) {
					throw new CMBException(
						e.getMessage(),
						12,
						e);
				}
			}
		}
			
		_itemList.addElement(item);
	}

	/**
	 * Removes a CMBItem from this folder.
	 * @param item CMBItem to remove from the folder.
	 * @exception CMBNoConnectionException,CMBItemNotExistException,CMBException
	 */
	public void removeFolderItem(CMBItem item)
		throws
			CMBNoConnectionException,
			CMBItemNotExistException,
			CMBException {
		if (_traceEnabled) {
			_logSupport.fireCMBTraceEnter("removeFolderItem(CMBItem)");
		}

    	if (getItemType() != 2) {
			if (_traceEnabled) {
				_logSupport.fireCMBTraceExitAbnormal("removeFolderItem(CMBItem)", "Invalid method call, item is not a folder");
			}
    	    throw new CMBException(CMBResourceCenter.getMessageString("MID_DATA_ITEM_INVALID_METHOD"), 
    								7);
    	}
    	_validateConnection();
    	synchronized (_connBean) {
	    	if (_itemList == null) {
	    		listFolderItems();
	    	}


	    	DKFolder folder;
	    	short dkGroup = 0;
	    	try {
	    		dkGroup = _ddo.dataId("DKFolder");
	    	} catch (DKUsageError dke) {
				if (_traceEnabled) {
					_logSupport.fireCMBTrace("removeFolderItem(CMBItem): Ignoring exception " + dke.getMessage());
				}
			}

	    	DKDDO itemDDO = null; 
	    	// The item is matched by equals first and then by PID string, so a different CMBItem
	    	// for the same server item can be removed.
	    	if (!_itemList.contains(item)) {
	    		String pidStr = item.getPidString();
	    		boolean matched = false;
	    	
	    		for (int nnIdx = 0; nnIdx < _itemList.size(); nnIdx++) {
	    			if (pidStr.equals(((CMBItem) _itemList.elementAt(nnIdx)).getPidString())) {
	    				itemDDO = ((CMBItem) _itemList.elementAt(nnIdx)).getDDO();
	    				item = (CMBItem) _itemList.elementAt(nnIdx);
	    				matched = true;
	    				break;
	    			}
	    		}
	    	
	    		if (!matched) {
					if (_traceEnabled) {
						_logSupport.fireCMBTraceExitAbnormal("removeFolderItem(CMBItem)", "Could not find folder item " + item.getPidString() + " in folder " + getPidString());
					}
	    			throw new CMBItemNotExistException (CMBResourceCenter.getMessageString("MID_DATA_ITEM_NOT_EXIST"));
	    		}
	    	} else {
	    		itemDDO = ((CMBItem) _itemList.elementAt(_itemList.indexOf(item))).getDDO();
	    	}


	    	if (dkGroup != 0) {
	    		folder = null;
	    		try {
	    			folder = (DKFolder) _ddo.getData(dkGroup);
	    			folder.removeMember(_ddo, itemDDO);
	    	
	    		} catch (DKException dke) {
					if (_traceEnabled) {
						_logSupport.fireCMBTrace(dke);
					}

	    			// Error code 6238 is reported as CMBItemNotExistException; any other error is
	    			// reported as a server error.
	    			if (dke.errorCode() == 6238) {
						if (_traceEnabled) {
							_logSupport.fireCMBTraceExitAbnormal("removeFolderItem(CMBItem)", "Item PID is not valid " + item.getPidString());
						}
	    			   	throw new CMBItemNotExistException(
	    							CMBResourceCenter.getMessageString("MID_DATA_ITEM_NOT_EXIST")+
	    							":"+dke.getMessage());
	    			}
				
					if (_traceEnabled) {
						_logSupport.fireCMBTraceExitAbnormal("removeFolderItem(CMBItem)", dke.getMessage());
					}
	    			throw new CMBException(
	    							CMBResourceCenter.getMessageString("MID_SERVER_ERROR") +": "+
	    							dke.getMessage(),
	    							12,
	    							dke);
	    		}
			}

	    	_itemList.removeElement(item);
	    	
			if (_traceEnabled) {
				_logSupport.fireCMBTraceExit("removeFolderItem(CMBItem)");
			}
    	}
	}

	/**
	 * Removes a CMBItem from this folder.
	 * @param item CMBItem to remove from the folder.
	 * @param update True to update the folder on the server
	 * @exception CMBNoConnectionException,CMBItemNotExistException,CMBException
	 */
	void removeFolderItem(CMBItem item, boolean update)
		throws
			CMBNoConnectionException,
			CMBItemNotExistException,
			CMBException {

		if (_traceEnabled) {
			_logSupport.fireCMBTraceEnter("removeFolderItem(CMBItem, boolean)");
		}

    	if (getItemType() != 2) {
    	    throw new CMBException(CMBResourceCenter.getMessageString("MID_DATA_ITEM_INVALID_METHOD"), 
    								7);
    	}
    	_validateConnection();
    	synchronized (_connBean) {
	    	if (_itemList == null) {
	    		listFolderItems();
	    	}


	    	DKFolder folder;
	    	short dkGroup = 0;
	    	try {
	    		dkGroup = _ddo.dataId("DKFolder");
	    	} catch (DKUsageError dke) {
				if (_traceEnabled) {
					_logSupport.fireCMBTrace("removeFolderItem(CMBItem, boolean): Ignoring exception " + dke.getMessage());
				}
			}

	    	DKDDO itemDDO = null; 
	    	if (!_itemList.contains(item)) {
	    		String pidStr = item.getPidString();
	    		boolean matched = false;
	    	
	    		for (int nnIdx = 0; nnIdx < _itemList.size(); nnIdx++) {
	    			if (pidStr.equals(((CMBItem) _itemList.elementAt(nnIdx)).getPidString())) {
	    				itemDDO = ((CMBItem) _itemList.elementAt(nnIdx)).getDDO();
	    				item = (CMBItem) _itemList.elementAt(nnIdx);
	    				matched = true;
					break;
				}
			}
	    	
			if (!matched) {
				if (_traceEnabled) {
					_logSupport.fireCMBTraceExitAbnormal("removeFolderItem(CMBItem, boolean)", "Could not find folder item " + item.getPidString() + " in folder " + getPidString());
				}
				throw new CMBItemNotExistException (CMBResourceCenter.getMessageString("MID_DATA_ITEM_NOT_EXIST"));
			}
	    	} else {
	    		itemDDO = ((CMBItem) _itemList.elementAt(_itemList.indexOf(item))).getDDO();
	    	}


	    	if (dkGroup != 0) {
	    		folder = null;
	    		try {
	    			folder = (DKFolder) _ddo.getData(dkGroup);

					// Only the in-memory folder collection is changed here: the first member with
					// the same PID string is removed. The server is updated below only when update
					// is true.
					dkIterator iter = folder.createIterator();
					String pidstring = itemDDO.getPidObject().pidString();
					while (iter.more()) {
						DKDDO dpo = (DKDDO)iter.next();
						if (dpo.getPidObject().pidString().equals(pidstring)) {
							folder.removeElementAt(iter);
							break;
						}
					}
					
	    		} catch (DKException dke) {
					if (_traceEnabled) {
						_logSupport.fireCMBTrace(dke);
					}

	    			if (dke.errorCode() == 6238) {
						if (_traceEnabled) {
							_logSupport.fireCMBTraceExitAbnormal("removeFolderItem(CMBItem, boolean)", "Item PID is not valid " + item.getPidString());
						}
	    			   	throw new CMBItemNotExistException(
	    							CMBResourceCenter.getMessageString("MID_DATA_ITEM_NOT_EXIST")+
	    							":"+dke.getMessage());
	    			}
				
					if (_traceEnabled) {
						_logSupport.fireCMBTraceExitAbnormal("removeFolderItem(CMBItem, boolean)", dke.getMessage());
					}
	    			throw new CMBException(
	    							CMBResourceCenter.getMessageString("MID_SERVER_ERROR") +": "+
	    							dke.getMessage(),
	    							12,
	    							dke);
	    		}
		
	    		try {
		    		if (update) {
			    		if (isMapped()) {
							_connBean.getDatastore().updateObject(_ddo);
			    		} else {
							_ddo.update();
			    		}
		    		}
	    		} catch (Exception e) { 
					if (_traceEnabled) {
						_logSupport.fireCMBTrace(e);
						_logSupport.fireCMBTraceExitAbnormal("removeFolderItem(CMBItem, boolean)", e.getMessage());
					}
	    			throw new CMBException(e.getMessage(),
	    									12,
	    									e);
	    		}
			}

	    	_itemList.removeElement(item);
    	}

		if (_traceEnabled) {
			_logSupport.fireCMBTraceExit("removeFolderItem(CMBItem, boolean)");
		}
	}

	/**
	 * Lists the contents of this folder, using groups of 10 items for retrieval.
	 * @exception CMBNoConnectionException,CMBException
	 * @return Vector copy of the CMBItems in the folder
	 */
	public Vector listFolderItems()
		throws CMBNoConnectionException, CMBException {
		return listFolderItems(10);
	}

	/**
	 * Lists the contents of this folder. The members are cached in this item.
	 * @param groupSize Number of items retrieved together as one group; values below 1 mean 10.
	 * @exception CMBNoConnectionException,CMBException
	 * @return Vector copy of the CMBItems in the folder
	 */
	public Vector listFolderItems(int groupSize)
		throws CMBNoConnectionException, CMBException {
		Vector itemGrp = null;

		if (groupSize < 1)
			groupSize = 10;

		if (getItemType() != 2) {
			throw new CMBException(
				CMBResourceCenter.getMessageString(
					"MID_DATA_ITEM_INVALID_METHOD"),
				7);
		}

		_validateConnection();
		synchronized (_connBean) {
			try {
				// Members are built only once. Later calls return a copy of the cached list until
				// setFolderItems replaces it.
				if (_itemList == null) {

					Object folderObj = null;
					short dkGroup;
					dkGroup = _ddo.dataId("DKFolder");
					if (dkGroup > 0) {
						folderObj = _ddo.getDataByName("DKFolder");
					}
	
					// No DKFolder data means the members were never loaded. ICM folders load
					// attributes together with folder contents; other servers do a full retrieve.
					if (folderObj == null) {
						// folder members not loaded yet
						if (_ddo.getDatastore() != null && _ddo.getDatastore().datastoreType().equals("ICM")) {
							_retrieveICMFolderContents();
	
						} else {
							if (isMapped()) {
								_connBean.getDatastore().retrieveObject(_ddo);
							} else {
								_ddo.retrieve();
							}
						}
	
						setItemState(CMB_ITEM_STATE_RETRIEVED);
					}
					short dataCnt = _ddo.dataCount();
					String entity =
					_ddo.getPidObject().getObjectType();
					String nativeEntity =
						PBaseUtil._getNativeEntity(entity);
					CMBItem newItem;
					CMBItem prevItem = null;
					_itemList = new Vector();
					Object element;
					for (short sy = 1; sy <= dataCnt; sy++) {
						element = _ddo.getData(sy);
	
	
						if (element instanceof dkCollection &&
						_ddo.getDataName(sy).equals("DKFolder")
								== true) {
							dkCollection dkColl = (dkCollection) element;
	
							// An empty ICM folder collection may just not be loaded yet, so the
							// contents are requested once more. _retrieveICMFolderContents does
							// nothing if it already ran.
							if (_ddo.getDatastore() != null && _ddo.getDatastore().datastoreType().equals("ICM") &&
								dkColl.cardinality() <= 0) {
								_retrieveICMFolderContents();
	
								element = _ddo.getData(sy);
								dkColl = (dkCollection) element;
							}
	
	
							dkIterator dkIT = dkColl.createIterator();
							dkDataObjectBase dobj;
							DKDDO dd;
							DKPid pid;
							String datastoreName,
								datastoreType,
								attrName,
								objectType;
							boolean allAttrs = false;
							while (dkIT.more()) {
								dobj = (dkDataObjectBase) dkIT.next();
								// Only data objects of protocol 5 or 13 become folder members;
								// other elements of the collection are skipped.
								if (dobj.protocol() == 5 || dobj.protocol() == 13) {
									attrName = "";
	
									dd = (DKDDO) dobj;
									pid = dd.getPidObject();
									objectType = pid.getObjectType();
									datastoreName = pid.getDatastoreName();
									datastoreType = pid.getDatastoreType();
	
									// The folder's name attribute is passed on only to members of
									// the folder's own entity. Mapped members are compared with
									// the folder's entity, others with its native entity; all
									// other members get an empty name attribute.
									if (PBaseUtil._isMapped(dd)) {
										if (objectType.equals(entity))
											attrName = _nameAttr;
									} else if (objectType.equals(nativeEntity))
											attrName = _nameAttr;
	
									if (_objBean != null) {
										newItem = _objBean.createItem(dd, _connBean, attrName);
									} else {
										newItem = new CMBItem(dd, _connBean, attrName);
									}
	
									// allAttrs is never set to true here, so every member starts
									// in NEED_RETRIEVE and is loaded with its group on first
									// access.
									if (allAttrs) {
										newItem._itemState = CMB_ITEM_STATE_RETRIEVED;
									} else {
										newItem._itemState =
											CMB_ITEM_STATE_NEED_RETRIEVE;
									}
	
									_itemList.addElement(newItem);
	
									// Members are batched into groups of at most groupSize that
									// share one Vector, and _retrieveAttrs retrieves a whole group
									// with one server call. For example, 25 members from one
									// datastore with groupSize 10 give groups of 10, 10 and 5.
									if (itemGrp == null ||
									itemGrp.size() >=
									groupSize) {
										itemGrp =
											new Vector(
												groupSize);
									}
	
									// start a new group when the entity kind or datastore differs from the previous item
									boolean differentEntity = false;
									if (prevItem != null
										&& newItem.getDDO()
										!= null
										&& prevItem.getDDO()
										!= null) {
										int index = newItem.getDDO().getObjectType().indexOf(";");
										int index2 = prevItem.getDDO().getObjectType().indexOf(";");
	
										// An object type that contains ";" after its first
										// character counts as a different kind of entity than one
										// without it. A change of kind between neighbours starts a
										// new group.
										if ((index < 0 && index2 > 0) || (index2 < 0 && index > 0)) {
											differentEntity = true;
										}
									}
	
									// Neighbours held by different datastore objects never share a
									// group, because an ICM group is retrieved through the
									// datastore of its first item.
									if (differentEntity == true
										|| (prevItem != null
											&& newItem.getDDO()
											!= null
											&& prevItem.getDDO()
											!= null
											&& (newItem.getDDO().getDatastore()
											!= prevItem.getDDO().getDatastore()))) {
										itemGrp =
											new Vector(
												groupSize);
									}
	
									newItem.setItemGroup(itemGrp);
									itemGrp.addElement(newItem);
									prevItem = newItem;
	
								}
							}
	
						}
	
	
					}
				} 
			} catch (Exception e) {
				_itemList = null;
		   		throw new CMBException(CMBResourceCenter.getMessageString("MID_SERVER_ERROR")+ ": "+
									e.getMessage(), 12, e);
			}	
		}
		// The copy is shallow. Callers may reorder or shrink it freely, but the CMBItem objects in
		// it are the cached ones.
		return (Vector)_itemList.clone();  // return item list copy
	}

	/**
	 * Returns the folder member at the given index.
	 * @param index index to retrieve
	 * @return CMBItem at the given index in the folder
	 */
	public CMBItem getFolderItem(int index)
		throws CMBNoConnectionException, CMBException , ArrayIndexOutOfBoundsException {

		if (getItemType() != 2) {
			throw new CMBException(CMBResourceCenter.getMessageString(
									"MID_DATA_ITEM_INVALID_METHOD"),
									7);
		}
		if (_itemList == null) {
			listFolderItems();
		}
		if (index >= _itemList.size()) {
			throw new ArrayIndexOutOfBoundsException(index);
		}
		return((CMBItem)_itemList.elementAt(index));
	}

	/**
	 * Returns the number of items in this folder. For ICM servers a count query is used
	 * when the members are not loaded yet; otherwise the folder contents are listed.
	 * @exception CMBNoConnectionException,CMBException
	 * @return number of items in folder.
	 */
	public long listFolderItemsCount() throws CMBNoConnectionException, CMBException {
		_logSupport.fireCMBTraceEnter("listFolderItemsCount");
		long totalCount = 0;
		
		try {
			if (getItemType() != 2) {
				throw new CMBException(
					CMBResourceCenter.getMessageString(
						"MID_DATA_ITEM_INVALID_METHOD"),
					7);
			}

			_validateConnection();

			// if existing item doesn't actually exist.
			if (_ddo == null) {
				_logSupport.fireCMBTraceExitAbnormal("listFolderItemsCount", "DDO is null, throwing CMBItemNotExistException");
				throw new CMBItemNotExistException(CMBResourceCenter.getMessageString("MID_DATA_ITEM_NOT_EXIST"));
			}
			// For ICM folders whose members are not loaded yet, a count query avoids loading them.
			// Otherwise the cached member list is counted.
			if (_ddo.getDatastore() != null
				&& _ddo.getDatastore().datastoreType().equals("ICM")
				&& _itemList == null) {

				DKDatastoreICM ds = (DKDatastoreICM) _ddo.getDatastore();
				DKNVPair[] props = null;

				DKPidICM itemPid =
					(DKPidICM) getPidObject();
				String itemId = itemPid.getItemId();
				String itemType = getEntityName();
				if (_connBean.isDisplayNamesEnabled()) {
					itemType = PBaseUtil._getEntityNonDisplayName(itemType, ds, _connBean.getLanguageCode());
				}

				// For item type Book and item id A1 the query is /Book[@ITEMID =
				// "A1"]/OUTBOUNDLINK[@LINKTYPE = "DKFolder"]/@TARGETITEMREF => Book.
				String query =
					"/"
						+ itemType
						+ "[@ITEMID = \""
						+ itemId
						+ "\"]"
						+ "/OUTBOUNDLINK[@LINKTYPE = \"DKFolder\"]/@TARGETITEMREF"
						+ " => "
						+ itemType;
				// The level check keeps the debug string from being built when that trace level is
				// off.
				if (_logSupport.traceLog().isEnabled(10000)) {
					_logSupport.fireCMBTraceDebug("listFolderItemsCount", "Folder query is " + query);
				}
				totalCount =
					ds.executeCount(query, (short) 7, props);
				if (_logSupport.traceLog().isEnabled(10000)) {
					_logSupport.fireCMBTraceDebug("listFolderItemsCount", "Count is " + totalCount);
				}
			} else {
				if (_itemList == null) {
					listFolderItems();
				}

				totalCount = _itemList.size();
			}
		}catch (CMBException ce) {
			_logSupport.fireCMBTrace(ce);
			_logSupport.fireCMBTraceExitAbnormal("listFolderItemsCount", ce.getMessage());
			throw ce;
		} catch (RuntimeException re) {
			_logSupport.fireCMBTrace(re);
			_logSupport.fireCMBTraceExitAbnormal("listFolderItemsCount", re.getMessage());
			throw re;
		} catch (Exception e) {
			_logSupport.fireCMBTrace(e);
			_logSupport.fireCMBTraceExitAbnormal("listFolderItemsCount", e.getMessage());
			throw new CMBException(e.getMessage(), 12, e);
		}
		_logSupport.fireCMBTraceExit("listFolderItemsCount");
		return totalCount;
	}

	/**
	 * Lists the folders containing this item. Supported for federated connections and ICM servers.
	 * @return Vector of CMBItems for the containing folders
	 * @throws CMBMethodNotSupportedException for other server types
	 */
	public Vector listRefFolders()
		throws CMBMethodNotSupportedException, CMBException {
		Vector refList = new Vector();

		_validateConnection();
		synchronized(_connBean) {
			// Federated connections ask the datastore extension for the containing folders.
			if (_connBean.getDsType().equals("Fed")) {
				try {
					dkDatastoreExt ext =
						(
							dkDatastoreExt) _connBean
								.getDatastore()
								.getExtension(
							"DATASTORE_EXTENSION");
					dkCollection folderColl = (dkCollection) ext.getFoldersContainingDDO(_ddo);
	
					dkIterator fldIter = folderColl.createIterator();
	
					DKDDO folder;
					while (fldIter.more()) {
						folder = (DKDDO) fldIter.next();
						folder.retrieve();
						refList.addElement(new CMBItem(folder, _connBean, ""));
					}
				} catch (Exception e) {
					throw new CMBException(
						CMBResourceCenter.getMessageString(
							"MID_SERVER_ERROR")
							+ ": "
							+ e.getMessage(),
						12,
						e);
	
				}
			}
			// For ICM the DDO is told to record its folder sources during the retrieve. Properties
			// that already exist are set in place, so repeated calls do not add them again.
			if (_serverType.equals("ICM")) {
				try {
					dkDatastoreExt ext =
						(
							dkDatastoreExt) _ds.getExtension(
							"DATASTORE_EXTENSION");
	
					short prop = 0;
					if (_ddo.propertyId("link type selection") > 0) {
						_ddo.setProperty(
							_ddo.propertyId("link type selection"),
							"DKFolder");
					} else {
						_ddo.addProperty("link type selection", "DKFolder");
	
					}
					if (_ddo.propertyId("record folder sources") > 0) {
						_ddo.setProperty(
							_ddo.propertyId("record folder sources"),
							"TRUE");
					} else {
						_ddo.addProperty("record folder sources", "TRUE");
	
					}
	
					_ddo.retrieve(4100);
	
					dkCollection folderColl = new DKSequentialCollection();
					prop = _ddo.propertyId("folder sources");
					// Without a folder sources property the result stays empty.
					if (prop > 0) {
						folderColl = (dkCollection) _ddo.getProperty(prop);
					}
	
	
					dkIterator fldIter = folderColl.createIterator();
	
					DKDDO folder;
					while (fldIter.more()) {
						folder = (DKDDO) fldIter.next();
						// Each containing folder is retrieved fully before it is wrapped, with no
						// name attribute.
						folder.retrieve();
						refList.addElement(new CMBItem(folder, _connBean, ""));
					}
	
				} catch (Exception ee) {
					throw new CMBException(
						CMBResourceCenter.getMessageString(
							"MID_SERVER_ERROR")
							+ ": "
							+ ee.getMessage(),
						12,
						ee);
				}
	
			} else if (!_serverType.equals("Fed")) {
				throw new CMBMethodNotSupportedException(
					CMBResourceCenter.getMessageString(
						"MID_METHOD_NOT_SUPPORTED"),
					_serverType,
					"listRefFolders");
			}
		}
		return refList;		
	}

	/** 
	 * Clones the item. Attribute collections are copied and child items are cloned.
	 */
	public Object clone() {
		CMBItem clonedObj = null;
		try {
			// CloneNotSupportedException cannot occur, since the class implements Cloneable.
			clonedObj = (CMBItem) super.clone();
		} catch (CloneNotSupportedException cn) {
		}
		// super.clone shares every field. The copy step gives the clone its own attribute lists
		// and tables.
		_copyValuesForClone(this, clonedObj);
		return clonedObj;
	}
	private void _copyValuesForClone(CMBItem parent, CMBItem target) {
		if (parent._attrNames != null) {
			target._attrNames = (Vector) parent._attrNames.clone();
		}
		if (parent._attrTypes != null) {
			target._attrTypes = (Vector) parent._attrTypes.clone();
		}
		if (parent._attrValues != null) {
			target._attrValues = (Vector) parent._attrValues.clone();
		}

		// The member list is copied, but the member items themselves are shared.
		if (parent._itemList != null) {
			target.setFolderItems(
				(Vector) parent._itemList.clone());
			
		}
		// The tables are new, but their value Vectors are shared with the original, so changing a
		// multi-value or object list in place affects both.
		if (parent._attrMultiValues != null) {
			target._attrMultiValues = new Hashtable ();
			Enumeration en = parent._attrMultiValues.keys();
			String key;
			while (en.hasMoreElements()) {
				key = (String)en.nextElement();
				target._attrMultiValues.put(
					key,
					parent._attrMultiValues.get(key));
				
			}
		}
		if (parent._attrObjects != null) {
			target._attrObjects = new Hashtable ();
			Enumeration en = parent._attrObjects.keys();
			String key;
			while (en.hasMoreElements()) {
				key = (String)en.nextElement();
				target._attrObjects.put(
					key,
					parent._attrObjects.get(key));
				
			}
		}

		if (parent._attrItems != null) {
			target._attrItems = new Hashtable();

			CMBItem currItem;
			CMBItem clonedItem;
			Vector clonedAttrVec;
			Vector attrVec;
			Enumeration en = parent._attrItems.keys();
			while (en.hasMoreElements()) {
				String key = (String)en.nextElement();

				attrVec =
						(Vector) parent._attrItems.get(key);

				if (attrVec == null) {
					attrVec = new Vector();
				}

				clonedAttrVec = new Vector();
				for (int nIdx = 0;
					nIdx < attrVec.size();
					nIdx++) {
					currItem =
						(CMBItem) attrVec.elementAt(nIdx);
					// Each child gets this connection before it is cloned, so the cloned child
					// carries it too. This also sets the connection on the original child.
					currItem.setConnection(parent._connBean);
					clonedItem = (CMBItem) currItem.clone();
					clonedAttrVec.addElement(clonedItem);
				}
				target._attrItems.put(key, clonedAttrVec);
			}
		}
	}
    public void setSummary(String summary) {
        this._summary = summary;
    }
    public String getSummary() {
        return this._summary;
    }
    public void setCategories(Vector categories) {
        this._categories = categories;
    }
    public Vector getCategories() {
        return this._categories;
    }
    public void setInfoMiningRecord(CMBRecord record) {
        _infoMiningRecord = record;
    }
    public CMBRecord getInfoMiningRecord() {
        return _infoMiningRecord;
    }
    /**
     * Writes the item with its type (1 document, 2 folder, 4 item, anything else unknown),
     * ranking, entity, server and a thumbnail flag, then one element per attribute. Values come
     * from the value vector, so item and object attributes appear with empty values.
     */
    String toXML() throws CMBException {
        if (_attrNames == null) {
            _initializeAttrVectors();
        }

        if (!_attrsRetrieved) {
            _retrieveAttrs();
        }

        StringBuffer xml = new StringBuffer();
        xml.append("<cmb:item");
        xml.append(" id=\"" + this.getPidString() + "\"");
        xml.append(" type=\"");
        switch (this.getItemType()) {
            case 1:
                xml.append("document");
                break;
            case 2:
                xml.append("folder");
                break;
            default:
                xml.append("unknown");
                break;
            case 4:
                xml.append("item");
        }

        xml.append("\" ranking=\"");
        xml.append((new Integer(this.getRanking())).toString());
        xml.append("\" entityName=\"");
        xml.append(this.getEntityName());
        xml.append("\" serverName=\"");
        xml.append(this.getServerName());
        xml.append("\" serverType=\"");
        xml.append(this.getServerType());
        xml.append("\" hasThumbnail=\"");
        if (_itemThumbnail != null) {
            xml.append("true");
        } else {
            xml.append("false");
        }

        xml.append("\">");

        for(int i = 0; i < _attrNames.size(); ++i) {
            String attrName = (String)_attrNames.elementAt(i);
            xml.append("<cmb:attribute");
            xml.append(" name=\"" + attrName);
            xml.append("\" type=\"");
            xml.append(CMBXMLServices.getXMLTypeString(((Short)_attrTypes.elementAt(i)).shortValue()));
            xml.append("\" ");
            xml.append("value=\"");
            xml.append(CMBXMLServices.convertSpecialChars(String.valueOf((String)_attrValues.elementAt(i))));
            xml.append("\"/>");
        }

        xml.append("</cmb:item>");
        return xml.toString();
    }
	/**
	 * Converts the item to an XML item. Only ICM datastores are supported; otherwise null is returned.
	 * @return PXMLItem XMLItem that is created
	 */
	PXMLItem toXML(int options) throws CMBException {
		return(toXML(options,null));
	}

	/**
	 * Converts the item to an XML item. Only ICM datastores are supported; otherwise null is returned.
	 * @return PXMLItem XMLItem that is created
	 */
	PXMLItem toXML(int options, String segmentNamePrefix) throws CMBException {
		PXMLItem xmlItem = null;
		if (_connBean.getDatastore() instanceof DKDatastoreICM) {
			try {
				DKXMLDataInstanceService xmlService =
					new DKXMLDataInstanceService(_connBean.getDatastore());
				DKXMLItem dkItem = xmlService.extract(_ddo, options);
				xmlItem = new PXMLItem(dkItem);
			} catch (DKException dke) {
				throw new CMBException(
					dke.getLocalizedMessage(),
					dke.getErrorId(),
					dke);
			} catch (Throwable e) {
				throw new CMBXMLException(
					e.getLocalizedMessage(),
					1015,
					e);
			}
		}

		return xmlItem;
	}

	/**
	* Creates a new item from the XML item, or updates this item's DDO with it.
	* @param pxmlItem the PXMLItem containing the data
	* @param create true to create a new item, false to update the existing one
	* @throws CMBException
	*/
	void fromXML(PXMLItem pxmlItem, boolean create) throws CMBXMLException, CMBException {
		this.fromXML(pxmlItem, create, null);
	}

	/**
	* Creates a new item from the XML item, or updates this item's DDO with it.
	* @param pxmlItem the PXMLItem containing the data
	* @param create true to create a new item, false to update the existing one
	* @param segmentNamePrefix segment name prefix passed to the ingest
	* @throws CMBException
	*/
	void fromXML(PXMLItem pxmlItem, boolean create, String segmentNamePrefix)
		throws CMBXMLException, CMBException {

		DKXMLItem dkItem = null;
		if (pxmlItem == null) {
			throw new CMBXMLException(
				"CMBItem.fromXML: The XML document provided is null");
		}
		if (_connBean
			== null
			|| _connBean.getDatastore() == null
			|| !_connBean.isConnected()) {
			throw new CMBNoConnectionException(
				PBaseUtil.getNoConnectionMsgString(_connBean));
		}

		// The connection's datastore is expected to be ICM. Another type fails with
		// ClassCastException, which passes through as a runtime exception.
		DKDatastoreICM ds = (DKDatastoreICM) _connBean.getDatastore();

		try {
			DKXMLDataInstanceService xmlService =
				new DKXMLDataInstanceService(ds);

			int options = 0;
			DKDDO extractedDDO = null;
			if (create) {
				extractedDDO =
					(DKDDO) xmlService.ingest(
						pxmlItem.getXMLItem(),
						options,
						segmentNamePrefix);

			} else if (_ddo != null) {
				// Update mode merges the XML into the existing DDO; this method does not send the
				// updated DDO to the server.
				extractedDDO =
					xmlService.ingest(
						_ddo,
						pxmlItem.getXMLItem(),
						options | 0x80,
						segmentNamePrefix);
			}

			// Update mode without a DDO also ends here, reported as an update error.
			if (extractedDDO == null) {
				if (create) {
					throw new CMBXMLException(
						CMBResourceCenter.getMessageString(
							"MID_ERROR_CREATING"),
						1000);
				} else {
					throw new CMBXMLException(
						CMBResourceCenter.getMessageString(
							"MID_ERROR_UPDATING"),
						1001);
				}
			}

			_connBean.getDataManagement();

			if (create) { 
				// create new
				if (extractedDDO instanceof dkXDO) {
					extractedDDO.add();
				} else if (_connBean.getDsType().equals("ICM")) {
					_connBean.getDatastore().addObject(
						extractedDDO,
						0);
				} else {
					_connBean.getDatastore().addObject(extractedDDO);
				}
				// After a create, this item is rebound to the new DDO, and its attributes are read
				// again on next access.
				setDDO(extractedDDO, CMB_ITEM_STATE_RETRIEVED);
			}
		} catch (DKXMLException e) {
			throw new CMBXMLException(
				e.getLocalizedMessage(),
				e.getErrorId(),
				e);
		} catch (DKException dke) {
			throw new CMBException(
				dke.getLocalizedMessage(),
				dke.getErrorId(),
				dke);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception ee) {
			// CMBException subclasses reach this branch and are rethrown unchanged.
			if (ee instanceof CMBException) {
				throw (CMBException) ee;
			}
			throw new CMBException(
				ee.getLocalizedMessage(),
				12,
				ee);
		}

	}

	/**
	 * Clears all attributes which hold child items.
	 */
	private void _deleteChildrenAndRefAttrs() throws CMBException {
		if (!_attrsRetrieved) {
			_retrieveAttrs();
		}
		if (!_attrsRetrieved) {
			_retrieveAttrs();
		}
		// Every attribute holding child items is emptied through setAttrItems, which also marks
		// the item as updated.
		if (_attrItems != null && _attrItems.size() > 0) {
			Enumeration enm = _attrItems.keys();
			String nam;
			while (enm.hasMoreElements()) {
				nam = (String) enm.nextElement();
				setAttrItems(nam, null);
			}
		}
	}

	/**
	 * Links are loaded first so that all Contains links are cleared from the DDO in memory.
	 */
	private void _removeLinksForXMLReplace() throws Exception {
		if (!_linksRetrieved) {
			_retrieveLinks();
		}
		short linkId = _ddo.dataId("LINK", "Contains");
		if (linkId > 0) {
			DKLinkCollection linkColl = (DKLinkCollection) _ddo.getData(linkId);
			if (linkColl.cardinality() > 0) {
				linkColl.removeAllElements();
				
			}
		}
	}

	private void _retrieveLinks() throws DKException, Exception {
		if (_linksRetrieved) {
			return;
		}
		// Without a datastore the flag stays false, and the next call tries again.
		if (_ddo.getDatastore() != null) {
			// outbound and inbound links
			_ddo.getDatastore().retrieveObject(
				_ddo,
				6144);
			_linksRetrieved = true;
		}
	}
    
	/**
	 * Sorts the cached folder items with a CMBItemComparator.  
	 * @param attrName Attribute name to sort by
	 * @param attrType type of attribute being sorted on
	 * @param locale locale used for comparing
	 * @param caseSensitive true/false
	 */
	public void sortFolderItems(String attrName, String attrType, String locale, boolean caseSensitive) {
		// Only a member list that is already loaded is sorted; otherwise nothing happens.
		if (_itemList != null) { 
		    CMBItemComparator itemComp = new CMBItemComparator(attrName, attrType, locale, caseSensitive, _connBean);
		    PBaseUtil._sortItemList(_itemList, itemComp);
		}
	}

	/**
	 * Sorts the cached folder items by a custom Comparator.  
	 * @param comp Comparator used for sorting
	 */
	public void sortFolderItems(Comparator comp) {
		if (_itemList != null) {
			PBaseUtil._sortItemList(_itemList, comp);
		}
	}
    
	/**
	 * Returns a string describing the state of the item.
	 * @return a string representation of the object. 
	 */
	public String toString() {
		int attrCnt = 0;
		int annoCnt = 0;
		int contCnt = 0;
		if (_attrNames != null) {
			attrCnt = _attrNames.size();
		}
		if (_annoList != null) {
			annoCnt = _annoList.size();
		}
		if (_contentList != null) {
			contCnt = _contentList.size();
		}
		return "CMBItem["
                + "name=" + _name 
                + ",itemType=" + _itemType
                + ",entityName=" + _entityName
                + ",serverName=" + _serverName
                + ",serverType=" + _serverType
                + ",itemState=" + _itemState
                + ",attrsRetrieved=" + _attrsRetrieved
                + ",partsRetrieved=" + _partsRetrieved
                + ",attrCount=" + attrCnt
                + ",annoCount=" + annoCnt
                + ",contentCount=" + contCnt
                + ",pidString={" + (_pid != null ? _pid.pidString() : "null") + "}"
                + "]";
	}
	
	/**
	 * Collects the child items reached by following paths from curIdx on, skipping items without
	 * the attribute. The descent stops with one path element left. For paths [A, B, C] and curIdx
	 * 0, the A children are collected, then their B children are returned, and C is not followed.
	 */
	ArrayList getItemsPerLevel(ArrayList curList, String[] paths, int curIdx)
		throws CMBException {
		String path = paths[curIdx];
		int i;
		ArrayList nextIdx = new ArrayList();

		for (i = 0; i < curList.size(); i++) {
			CMBItem item = (CMBItem) curList.get(i);
			if (item.isAttr(path)) {
				CMBItem[] items = item.getAttrItems(path);
				for (int j = 0; j < items.length; j++) {
					nextIdx.add(items[j]);
				}
			}
		}

		if (paths.length > curIdx + 2) {
			return(getItemsPerLevel(nextIdx, paths, ++curIdx));
		} else {
			return nextIdx;
		}
	}
	
	/**
	 * Sets the DDO of this CMBItem and resets the retrieved flags.
	 * @param ddo Input DKDDO
	 * @param state CMB_ITEM_STATE
	 */
	void setDDO(DKDDO ddo, int state) {
		// The state is set directly, without the checks of setItemState. The retrieved flags are
		// cleared so the attributes are read from the new DDO. A failure after the assignment,
		// such as a null DDO, is ignored and leaves the older PID and server fields in place.
		_ddo = ddo;
		_entityNameChanged = false;

		try {
			_pid = ddo.getPidObject();
			_extractInfoFromPid(_pid);

			_ds = ddo.getDatastore();
			_entityName = null;
			_itemState = state;
			_attrsRetrieved = false;
			_partsRetrieved = false;
		} catch (Exception e) {
		}
	}
	
	/**
	 * Sets the search template this item was found with.
	 * @param template a reference to the CMBSearchTemplate
	 */
	void setTemplate(CMBSearchTemplate template) {
		_stObj = template;
	}

	/**
	 * Sets the attribute that holds the name of this CMBItem. 
	 * @param name the name of the attribute containing the name of this CMBItem
	 */
	void setNameColumn(String name) {
		_nameAttr = name;
	}

	/**
	 * Obtains the DKDDO for this CMBItem.
	 * @return DDO on which this bean is based, or null
	 */
	public DKDDO getDDO() {
		return _ddo;
	}
	
	void setFolderItems(Vector itemList) {
		_itemList = itemList;
	}
	
	void setUnMapped(CMBItem unmappedItem) {
		_nativeItem = unmappedItem;
	}
	
	/**
	 * Obtains the native CMBItem set with setUnMapped.
	 * @return CMBItem the native item, otherwise null if not set
	 */
	CMBItem getUnMapped() {
		return _nativeItem;
	}

	/** 
	 * Resets this item to a new, empty state and releases its content and annotation objects.
	*/
	void clearForReUse() {
		// Runs while the item is not DELETED, since removeAllAttrs passes through setItemState.
		removeAllAttrs();
		_pid = null; 
		_ddo = null;
		_fixedVData = null;
		_resGrp = null;
		_serverType = "";
		// Set directly because setItemState refuses to go back to NEW.
		_itemState = CMB_ITEM_STATE_NEW;
		_attrsRetrieved = false;
		_partsRetrieved = false;
		_serverName = "";
		_rank = 0;
		_entityName = "";
		_itemThumbnail = null;
		_itemType = 0;
		_createTimestamp = CMB_TIMESTAMP_UNDEFINED;
		_createUserid = CMB_USERID_UNDEFINED;
		_lastChangedTimestamp = CMB_TIMESTAMP_UNDEFINED;
		_lastChangedUserid = CMB_USERID_UNDEFINED;
		_name = "";
		_stObj = null;
		_ds = null;
		_summary = null;
		_categories = null;
        // free up grouped item
        _itemGroup = null;

        // free up other collection-type objects
        if (_itemList != null) {
            // Emptied in place rather than dropped, so the list stays non-null and listFolderItems
            // will not load members again.
            _itemList.removeAllElements();
        }
		if (_vDataList != null) {
				_vDataList.removeAllElements();
		}
    	if (_noteLogList != null) {
    		_noteLogList.removeAllElements();
    	}
    	if (_contentList != null) {
         int sz = _contentList.size(); 
         if (sz > 0 && _objBean != null) { 
            // Each content object is handed back to the object management bean before the list is
            // emptied. Without that bean the list is left as it is.
            for (int n = (sz - 1); n >= 0; n--) {
                        CMBObject cmo = (CMBObject)_contentList.elementAt(n);
                        _objBean.releaseObject(cmo);
        	                }
            _contentList.removeAllElements();
         }
        }
    	if (_annoList != null) {
         int sz = _annoList.size(); 
         if (sz > 0 && _objBean != null) { 
            for (int n = (sz - 1); n >= 0; n--) {
                try {
                    CMBObject cmo = ((CMBAnnotation)_annoList.elementAt(n)).getComplexData();
                    _objBean.releaseObject(cmo);
                } catch (CMBException cme) {
                    // the object is simply not released
                }
        	}
            _annoList.removeAllElements();
         }
    	}
	}
	
	public String getParentPath() {
		return _parentPath;
	}

	/**
	 * With parent path "" and attribute Chapter the path is Chapter; with parent path Chapter and
	 * attribute Section it is Chapter/Section. parentPath must not be null.
	 */
	void setParentPath(String parentPath, String attrName) {
		_parentPath = parentPath; 
			if (_parentPath.length() == 0) {
			_parentPath = attrName;
			} else {
			_parentPath = parentPath + "/" + attrName;
		}
	}

	public CMBItem getParent() {
		return _parent;
	}

	void setParent(CMBItem parent) {
		_parent = parent; 
	}
	
	int getItemState() {
        return _itemState;
    }	
	
	/**
	 * Enforces the item life cycle. NEW can only be requested while the item is already NEW.
	 * NEED_RETRIEVE and RETRIEVED can be reached from every state except DELETED. UPDATED is
	 * ignored on a NEW item, which stays NEW. UPDATED throws while a retrieve is pending, so a
	 * setter on an item built from a PID string fails until its attributes are loaded. DELETED
	 * cannot be requested for a NEW item, and once DELETED every further request throws
	 * IllegalStateException. Unknown state values are ignored.
	 */
	void setItemState(int state) {
        // a state change is only allowed along the item's life cycle
        if (state == CMB_ITEM_STATE_NEW) {
            if (_itemState != CMB_ITEM_STATE_NEW) {
		throw new IllegalStateException("CMBItem represents an existing item on the server.");
               }
        } else if (state == CMB_ITEM_STATE_NEED_RETRIEVE) {
            if (_itemState == CMB_ITEM_STATE_NEW) {
                       _itemState = CMB_ITEM_STATE_NEED_RETRIEVE;
            } else if (_itemState == CMB_ITEM_STATE_NEED_RETRIEVE) {
                // Do Nothing
            } else if (_itemState == CMB_ITEM_STATE_RETRIEVED) {
                _itemState = CMB_ITEM_STATE_NEED_RETRIEVE;
            } else if (_itemState == CMB_ITEM_STATE_UPDATED) {
                _itemState = CMB_ITEM_STATE_NEED_RETRIEVE;
            } else if (_itemState == CMB_ITEM_STATE_DELETED) {
                throw new IllegalStateException(CMBResourceCenter.getMessageString("MID_DATA_ITEM_NOT_EXIST"));
            } else {
                // Do nothing
        	   }
        }else if (state == CMB_ITEM_STATE_RETRIEVED) {
            if (_itemState == CMB_ITEM_STATE_NEW) {
                _itemState = CMB_ITEM_STATE_RETRIEVED;
            } else if (_itemState == CMB_ITEM_STATE_NEED_RETRIEVE) {
                _itemState = CMB_ITEM_STATE_RETRIEVED;
            } else if (_itemState == CMB_ITEM_STATE_RETRIEVED) {
                // Do Nothing
            } else if (_itemState == CMB_ITEM_STATE_UPDATED) {
                _itemState = CMB_ITEM_STATE_RETRIEVED;
            } else if (_itemState == CMB_ITEM_STATE_DELETED) {
                throw new IllegalStateException(CMBResourceCenter.getMessageString("MID_DATA_ITEM_NOT_EXIST"));
            } else {
                // Do nothing
        	   }
        }else if (state == CMB_ITEM_STATE_UPDATED) {
            if (_itemState == CMB_ITEM_STATE_NEW) {
        	   } else if (_itemState == CMB_ITEM_STATE_NEED_RETRIEVE) {
        	       throw new IllegalStateException(CMBResourceCenter.getMessageString("MID_DATA_ITEM_NOT_RETRIEVED"));
        	   } else if (_itemState == CMB_ITEM_STATE_RETRIEVED) {
                       _itemState = CMB_ITEM_STATE_UPDATED;
            } else if (_itemState == CMB_ITEM_STATE_UPDATED) {
                // Do Nothing
            } else if (_itemState == CMB_ITEM_STATE_DELETED) {
                throw new IllegalStateException(CMBResourceCenter.getMessageString("MID_DATA_ITEM_NOT_EXIST"));
            } else {
                // Do nothing
        	   }
        }else if (state == CMB_ITEM_STATE_DELETED) {
       	   if (_itemState == CMB_ITEM_STATE_NEW) {
               throw new IllegalStateException(CMBResourceCenter.getMessageString("MID_DATA_ITEM_NOT_EXIST"));
           } else if (_itemState == CMB_ITEM_STATE_NEED_RETRIEVE) {
               _itemState = CMB_ITEM_STATE_DELETED;
           } else if (_itemState == CMB_ITEM_STATE_RETRIEVED) {
               _itemState = CMB_ITEM_STATE_DELETED;
           } else if (_itemState == CMB_ITEM_STATE_UPDATED) {
               _itemState = CMB_ITEM_STATE_DELETED;
           } else if (_itemState == CMB_ITEM_STATE_DELETED) {
               throw new IllegalStateException(CMBResourceCenter.getMessageString("MID_DATA_ITEM_NOT_EXIST"));
           } else {
           // Do nothing
           }
        }
       }
    
    void setICMFolderContentsRetrieved(boolean contentsRetrieved) {
    	_ICMFolderContentsRetrieved = contentsRetrieved;
    }
	
    /** 
     * Sorts the values of a multi-valued attribute with the given comparator.
     * @throws CMBException if the attribute does not exist
     */
     void sortMultiValues(String attrName, Comparator comp) throws CMBException {
    	// CMBItem values are sorted through PBaseUtil, plain values with Collections.sort. An
    	// attribute that exists but is not multi-valued is left alone; an unknown one throws.
    	if (_attrMultiValues != null && _attrMultiValues.containsKey(attrName)) {
    		Vector vals = (Vector)_attrMultiValues.get(attrName);
    		if (vals != null && vals.size() > 0) {
    			if (vals.elementAt(0) instanceof CMBItem) {
    				PBaseUtil._sortItemList(vals, comp);
    			} else {
    				Collections.sort(vals, comp);
    			}
			}
    	} 

    	
		if (! _attrNames.contains(attrName))
			throw new CMBException(
				CMBResourceCenter.getMessageString(
					"MID_DATA_ATTR_NOT_EXIST"),
				10,
				attrName);
    }

	void sortChildren(String attrName, Comparator comp) throws CMBException {
		if (!_attrsRetrieved) {
			_retrieveAttrs();
		}
		// Only child item lists are sorted. An attribute without child items is left alone; an
		// unknown one throws.
		if (_attrItems != null && _attrItems.containsKey(attrName)) {
			PBaseUtil._sortItemList((Vector)_attrItems.get(attrName), comp);
		} 

		
		if (! _attrNames.contains(attrName))
			throw new CMBException(
				CMBResourceCenter.getMessageString(
					"MID_DATA_ATTR_NOT_EXIST"),
				10,
				attrName);
	}
	
	
	//----------------------------------------------------------------------
	private void _extractInfoFromPid(DKPid pid) {
		_serverName = pid.getDatastoreName();
		_serverType = pid.getDatastoreType();
	}
	
	/**
	 * Extracts the item type from the "item-type" property of the DDO (1 = document, 2 = folder, 4 = part).
	 */
	private void _extractItemType() {
		// The type is reported as 0 until the item is retrieved.
		if (_itemState == CMB_ITEM_STATE_NEED_RETRIEVE) {
			_itemType = 0;
			return;
		}

		if (_ddo == null) {
			return;
		}
		try {
			short itemPropId = _ddo.propertyId("item-type");
			if (itemPropId > 0) {
				short t = ((Short) _ddo.getProperty(itemPropId)).shortValue();
				if (t == 2)
					_itemType = 2;
				else if (t == 1)
					_itemType = 1;
				else if (t == 4)
					_itemType = 4;
				else {
					_itemType = 4; // default
				}
			} else {
				_itemType = 4; // default
			}
		} catch (Exception e) {
			if (_traceEnabled) {
				_logSupport.fireCMBTrace(e);
			}

			_itemType = 4; // default
		}
	}
	
    
	/**
	 * Each of the four values is read on its own. A missing property or a failed read leaves only
	 * that value at its undefined constant.
	 */
	private void _extractUseridTimestampInfo() {
		if (_ddo == null) {
			_createTimestamp = CMB_TIMESTAMP_UNDEFINED;
			_createUserid = CMB_USERID_UNDEFINED;
			_lastChangedTimestamp = CMB_TIMESTAMP_UNDEFINED;
			_lastChangedUserid = CMB_USERID_UNDEFINED;
			return;
		}

		short timeStampPropId;
		try {
			timeStampPropId = _ddo.propertyId("SYSROOTATTRS.CREATETS");
			if (timeStampPropId != 0) {
				_createTimestamp = (Timestamp) _ddo.getProperty(timeStampPropId);
			} else {
				_createTimestamp = CMB_TIMESTAMP_UNDEFINED;
			}
		} catch (Exception e) {
			_createTimestamp = CMB_TIMESTAMP_UNDEFINED;
		}

		short userIdPropId;
		try {
			userIdPropId = _ddo.propertyId("SYSROOTATTRS.CREATEUSERID");
			if (userIdPropId != 0) {
				_createUserid = (String) _ddo.getProperty(userIdPropId);
			} else {
				_createUserid = CMB_USERID_UNDEFINED;
			}
		} catch (Exception e) {
			_createUserid = CMBBaseConstant.CMB_USERID_UNDEFINED;
		}
			
		try {
			timeStampPropId = _ddo.propertyId("SYSROOTATTRS.LASTCHANGEDTS");
			if (timeStampPropId != 0) {
				_lastChangedTimestamp = (Timestamp) _ddo.getProperty(timeStampPropId);
			} else {
				_lastChangedTimestamp = CMB_TIMESTAMP_UNDEFINED;
			}
		} catch (Exception e) {
			_lastChangedTimestamp = CMB_TIMESTAMP_UNDEFINED;
		}
		
		try {
			userIdPropId = _ddo.propertyId("SYSROOTATTRS.LASTCHANGEDUSERID");
			if (userIdPropId != 0) {
				_lastChangedUserid = (String) _ddo.getProperty(userIdPropId);
			} else {
				_lastChangedUserid = CMB_USERID_UNDEFINED;
			}
		} catch (Exception e) {
			_lastChangedUserid = CMB_USERID_UNDEFINED;
		}

	}
	
	/**
	 * Creates all six collections together. Callers check only _attrNames or _attrMultiValues for
	 * null and then use the others.
	 */
	private void _initializeAttrVectors() {
			_attrNames = new Vector();
			_attrTypes = new Vector();
			_attrValues = new Vector();
			_attrMultiValues = new Hashtable();
			_attrItems = new Hashtable();
			_attrObjects = new Hashtable();
	}
	
	private void _retrieveAttrs() throws CMBException {

		if (_attrNames == null) {
			_initializeAttrVectors();
		}

		// a locally changed entity name is not retrieved from the server
		if (_entityNameChanged) {
			return;
		}

		if (_pid == null) {
			throw new CMBException(CMBResourceCenter.getMessageString("MID_DATA_ITEM_NOT_RETRIEVED"),
									8);
		}

		
		CMBSchemaManagement sbean = null;
		String nativeSvrName = null, nativeSvrType = null;
		
		_validateConnection();
		synchronized (_connBean) {
			try {
				// if no ddo here, create one that still needs a retrieve
				if (_ddo == null) {
					setDDO(PBaseUtil.makeDDOForPid(_pid.pidString(), _connBean), CMB_ITEM_STATE_NEED_RETRIEVE);
				}

				// need to retrieve
				if (_itemState == CMB_ITEM_STATE_NEED_RETRIEVE) {
					// Retrieving the whole group loads this item and its folder neighbours in one
					// call. If the group retrieve left this item unloaded, the check below
					// retrieves it on its own.
					if (_itemGroup != null) {
						_retrieveItemGroup(_itemGroup);

					}
					if (_itemState == CMB_ITEM_STATE_NEED_RETRIEVE) {
						if ((_ddo.getDatastore() != null)
								&& (_ddo.getDatastore().datastoreType().
									equals("ICM"))) {
							_ddo.getDatastore().retrieveObject(_ddo, 32);
						} else if (isMapped()) {
							_connBean.getDatastore().retrieveObject(_ddo);
						} else {
							_ddo.retrieve();
						}
					}
					_itemState = CMB_ITEM_STATE_RETRIEVED;
				}

				_extractItemType();

				// extract timestamp & userid if present
				_extractUseridTimestampInfo();

				// Everything added in memory before the first retrieve, for example through
				// addAttr, is discarded here and replaced by the server's data.
				_attrNames.clear();
				_attrTypes.clear();
				_attrValues.clear();
				_attrItems.clear();
				_attrObjects.clear();
				_attrMultiValues.clear();
				
				dkDataObject dobj = null;
				CMBItem newItem = null;
				// With a search template on a mapped item, or with a folder template, only the
				// template's display attributes are listed, in template order. Display attributes
				// missing from the DDO get an empty value.
				if ((_stObj != null && isMapped())
					|| (_stObj != null
						&& _stObj.getTemplate() instanceof DKFolderOD)) { // use only the template's display attributes
					String entityAttrs[] = _stObj.getDisplayAttrName();
					short entityAttrTypes[] = _stObj.getDisplayAttrType();
	
					Short propertyAttrShort;
					String attrName;
					for (int nIdx = 0;
						entityAttrs != null
						&& entityAttrTypes != null
						&& nIdx < entityAttrs.length;
						nIdx++) {
							attrName = entityAttrs[nIdx];
							propertyAttrShort =
								new Short(entityAttrTypes[nIdx]);
					
							_attrNames.addElement(attrName);
							_attrTypes.addElement(propertyAttrShort);
					
						short tmpdkAttrId = _ddo.dataId(entityAttrs[nIdx]);
						if (tmpdkAttrId > 0) {
							_retrieveAttrValue(attrName, propertyAttrShort, _ddo.getData(tmpdkAttrId), -1, null);
						} else {
							_attrValues.addElement(new String(""));
						}
					}
				} else if (!_connBean.getDsType().equals("ICM")) {
						short dataCnt;
						String dn;
                        dataCnt = _ddo.dataCount();
						for (int nIdx = 1; nIdx <= dataCnt; nIdx++) {
									// skip link data
		            	    	if ("LINK".equals(_ddo.getDataNameSpace((short)nIdx))) {
			                    	continue;
			                	}
									dn = _ddo.getDataName((short)nIdx);
									if (dn.equals("DKResource") == true ||
								dn.equals("DKViews") == true ||
								dn.equals("DKFixedView") == true ||
								dn.equals("DKParts") == true ||
										dn.equals("DKFolder") == true ||
								dn.equals("DKAnnotations") == true ||
										dn.equals("DKLargeObject") == true ||
								dn.startsWith("ICMParts") == true ) {
										// ignore some of the specialized data types
									} else {
								dkDatastore ds = _ddo.getDatastore();

								// convert to the display name only if display names are enabled
								if (_connBean.isDisplayNamesEnabled() && isMapped() == false && ds instanceof dkDatastoreIntICM) {
									dn = PBaseUtil._getAttrDisplayName(dn,
											PBaseUtil._getICMEntity(this.getEntityName(), ds, true, _connBean.getLanguageCode()),
											_connBean.getLanguageCode());
								}
								_attrNames.addElement(dn);

								short dkAttrTypeDataId =
									_ddo.dataPropertyId((short)nIdx,"type");
									Short propertyAttrShort =
											(Short) _ddo.getDataProperty((short)nIdx,
																		dkAttrTypeDataId);
									_attrTypes.addElement(propertyAttrShort);
									
                                    _retrieveAttrValue(dn, propertyAttrShort, _ddo.getData((short)nIdx), -1, null);

							} 

        	    	}
	            	// Schema attributes of a mapped item that the DDO did not return are appended
	            	// with their schema type and an empty value, so every schema attribute is
	            	// listed.
	            	if (isMapped()) { 
	            		if (_connBean == null) {
		              		throw new CMBNoConnectionException(
		                               PBaseUtil.getNoConnectionMsgString(_connBean));
		           		}
		           		sbean = _connBean.getSchemaManagement();
		           		nativeSvrName = sbean.getCurrentServerName();
		           		nativeSvrType = sbean.getCurrentServerType();
	            		// The schema bean's current server is switched to the connection's server;
	            		// the finally block switches it back.
	            		sbean.setCurrentServer(_connBean.getServerName(), _connBean.getDsType());
				
						CMBEntity fedEnt = sbean.getEntity(getEntityName());
		           		CMBAttribute attrs[] = fedEnt.getAttributes();
				
		           		for (int i = 0; i < attrs.length; i++) {
			         		if (!_attrNames.contains(attrs[i].getName()) ) {
			       		  		_attrNames.addElement(attrs[i].getName());  
			           			_attrTypes.addElement(new Short(attrs[i].getType()));
			           	  		_attrValues.addElement("");
			         		}
						}
			       	}
				} else { // ICM
						// For ICM the attribute order follows the schema, not the order of data
						// items in the DDO.
						_extractAndOrderICMAttrValues(_ddo);
		           		// The flag is set before sorting because _sortAttributes calls
		           		// getAttrNames and getAttrTypes, which would otherwise call _retrieveAttrs
		           		// again.
		           		_attrsRetrieved = true; // mark as retrieved to avoid infinite recursion
						        
						if (_connBean.isItemAttributesSortEnabled()) {
							_sortAttributes();
					
						}
						return;
				}
		   	} catch (Exception e) {
			   	throw new CMBException(
			       		CMBResourceCenter.getMessageString(
			           			"MID_SERVER_ERROR"),
					     		12,
					     		e);
		   	} finally {
				// Restores the server saved above, also after a failure. Nothing is restored when
				// the switch was never made.
				if (nativeSvrName != null) {
		    			sbean.setCurrentServer(nativeSvrName, nativeSvrType);
		   	  	}
		   	}
			_attrsRetrieved = true;
			if (_connBean != null && _connBean.isItemAttributesSortEnabled()) {
				_sortAttributes();
			}
		}
	}

    /**
     * Stores one attribute value. An index of -1 appends; any other index inserts at that position
     * so schema order is kept. Child DDOs in a collection become RETRIEVED child items, while a
     * single child DDO becomes one item that still needs a retrieve. Collections of attribute type
     * 1072 go to _attrItems, other collections to _attrMultiValues. XDOs and type 11 byte arrays
     * become CMBObjects. Every complex value leaves an empty string in _attrValues.
     */
    private void _retrieveAttrValue(String column, Short attrType, Object columnData, int index, CMBAttribute cmbAttribute) throws DKUsageError {
        boolean indexProvided = index != -1;
        Vector ddoVec;
        CMBItem tmpItem;
        if (columnData == null) {
            if (indexProvided) {
                _attrValues.add(index,new String(""));
            } else {
                _attrValues.addElement(new String(""));
            }
        } else if (columnData instanceof dkCollection) {
            ddoVec = new Vector();  
            dkIterator dki = ((dkCollection)columnData).createIterator();
            while (dki.more()) {
            Object next = dki.next();
            if (next instanceof DKDDO) {
                    tmpItem = new CMBItem();
                    tmpItem.setParentPath(_parentPath, column);
                    tmpItem.setParent(this);
    		    tmpItem.setDDO((DKDDO)next, CMB_ITEM_STATE_RETRIEVED);
    		    // The child keeps the schema attribute, so its own attributes are later taken from
    		    // that definition instead of from its entity.
    		    tmpItem.setCMBAttribute(cmbAttribute);
    		    tmpItem.setConnection(_connBean);
    		    ddoVec.addElement(tmpItem);
            } else {
                    ddoVec.addElement((next != null ? next.toString(): ""));
            }
        }
            if (attrType.shortValue() == 1072) {
            _attrItems.put(column, ddoVec);
            } else {
    		_attrMultiValues.put(column, ddoVec);
        }
            if (indexProvided) {
                _attrValues.add(index, "");
            } else {
		    _attrValues.addElement("");
        }
        } else if (columnData instanceof DKDDO) {
            tmpItem = new CMBItem();
            tmpItem.setParentPath(_parentPath, column);
            tmpItem.setParent(this);
		tmpItem.setDDO((DKDDO)columnData, CMB_ITEM_STATE_NEED_RETRIEVE);
		tmpItem.setConnection(_connBean);
		
            ddoVec = new Vector();  
		     ddoVec.addElement(tmpItem);

    		_attrItems.put(column, ddoVec);
            if (indexProvided) {
                _attrValues.add(index, "");
    		} else {
		    _attrValues.addElement("");
    	    } 
		} else if (columnData instanceof dkXDO) {
		// XDO object, create a CMBObject
    		
    		CMBObject cmbObject =
    			new CMBObject((dkXDO) columnData);
    		Vector objvec = new Vector();
    		objvec.addElement(cmbObject);
    		_attrObjects.put(column, objvec);
            if (indexProvided) {
                _attrValues.add(index, "");
    		} else {
                _attrValues.addElement("");
            }

		} else if (columnData instanceof dkDataObject) {
        if (indexProvided) {
            _attrValues.add(index, "");
		} else {
			_attrValues.addElement("");
		}
        
        } else if (columnData instanceof byte[]) {

            if (attrType.shortValue() == 11) {
    		
    		CMBObject cmbObject = new CMBObject((byte[])columnData,
    											"application/binary");
    		Vector objvec = new Vector();
    		objvec.addElement(cmbObject);
    		_attrObjects.put(column, objvec);
            if (indexProvided) {
                _attrValues.add(index, "");
    		} else {
                _attrValues.addElement("");
            }

        } else {
            // Other byte arrays are decoded with the platform default charset.
            String fromBytes = new String((byte[])columnData);
            if (indexProvided) {
                _attrValues.add(index, fromBytes);
        	} else {
                _attrValues.addElement(fromBytes);
        	}
        }                        
        } else if (columnData instanceof DKDate) {
            // Dates are formatted with the connection's date format.
            String dateString = PBaseUtil.getStringFromDKDate((DKDate)columnData, _connBean.getDateFormat());
            if (indexProvided) {
                _attrValues.add(index, dateString);
            } else {
                _attrValues.addElement(dateString);
            }
    		
        } else {
            if (indexProvided) {
                _attrValues.add(index, columnData.toString());
            } else {
                _attrValues.addElement(columnData.toString());
            }
        }
    }

	private void _retrieveItemGroup (Vector _itemGroup) throws CMBException, DKException, Exception {
		// True only when the group passed in is this item's own group; that turns on the failure
		// cleanup.
		boolean ownGroup = (_itemGroup == this._itemGroup);

        CMBItem[] items = (CMBItem[]) _itemGroup.toArray(new CMBItem[0]);
        _retrieveItemGroup(items, null, ownGroup);
	}

    /**
     * Package entry point for batch retrieval. Checked failures become CMBException; runtime
     * exceptions pass through unchanged.
     */
    static void retrieveItemGroup (CMBItem[] items, DKRetrieveOptionsICM ro) throws CMBException {
        try {
            _retrieveItemGroup(items, ro, false);
            
        } catch (RuntimeException re) {
            throw re;
        } catch (CMBException cme) {
            throw cme;
        } catch (Exception e) {
            String error = CMBResourceCenter.getMessageString("MID_SERVER_ERROR") + ":" + e.getMessage();
		    throw new CMBException(error, 12, e);

        }
    }
	/**
	 * Retrieves a batch of items. items must not be empty, because the server type and, for ICM,
	 * the datastore of the first item are used for the whole batch. With cleanupItemGroup, items
	 * whose DDO reports a failed retrieve are taken out of their group and keep their state. Every
	 * other item is marked RETRIEVED through setDDO, which also clears its attribute flags so it
	 * re-reads its DDO on next access.
	 */
	private static void _retrieveItemGroup(CMBItem[] items, DKRetrieveOptionsICM options,
                                            boolean cleanupItemGroup)
													throws CMBException,
														   DKException,
														   Exception {

        CMBItem cmbItem = items[0];
        
        _fillInDDO(cmbItem);
        if (cmbItem.getServerType().equals("ICM")) {
            dkDatastoreIntICM ds = (dkDatastoreIntICM) cmbItem._ddo.getDatastore();
            
            dkCollection coll = new DKSequentialCollection();
            for (int nIdx = 0; nIdx < items.length; nIdx++) {
                cmbItem = items[nIdx];
                _fillInDDO(cmbItem);
                coll.addElement(cmbItem._ddo);
            }
            if (options == null) {
                try {
                    ds.retrieveObjects(coll, 32);
                } catch (RuntimeException re) {
                    throw re; 
                } catch (Exception e) {
                    // ignored; failed items are detected below when cleaning up the group
                }
            } else {
                try {
				ds.retrieveObjects(coll, options.dkNVPair());
                } catch (RuntimeException re) {
                    throw re; 
                } catch (Exception e) {
                    String error = CMBResourceCenter.getMessageString("MID_SERVER_ERROR") + ":" + e.getMessage();
		            throw new CMBException(error, 12, e);
                }
            }

            if (cleanupItemGroup) { 
                CMBItem[] itemCopy = items.clone();
                for (int nIdx = 0; nIdx < itemCopy.length; nIdx++) {
                    cmbItem = itemCopy[nIdx];
                    DKNVPair pair = (DKNVPair) cmbItem._ddo.getPropertyByName("last_operation");
                    // The last_operation property is read as a name/value pair; only the pair
                    // RETRIEVE / FAIL counts as a failed retrieve.
                    if (pair.getName().equals("RETRIEVE") && pair.getValue().equals("FAIL")) {
                        // The group Vector is shared, so removing the item here also drops it from
                        // the group of every neighbour.
                        if (cmbItem._itemGroup != null) {
                            for (int nIdx2 = 0; nIdx2 < cmbItem._itemGroup.size(); nIdx2++) {
                                // Removes every occurrence of the item. The index steps back after
                                // a removal so the next element is not skipped.
                                if (cmbItem._itemGroup.elementAt(nIdx2) == cmbItem) {
                                    cmbItem._itemGroup.removeElementAt(nIdx2);
                                    nIdx2--;
                                }
                            }
                        }
                        cmbItem._itemGroup = null;
                    } else {
                    	
                        cmbItem.setDDO(cmbItem._ddo, CMB_ITEM_STATE_RETRIEVED);
                    }
                            
                }
            } else { 
                for (int nIdx = 0; nIdx < items.length; nIdx++) {
                    cmbItem = items[nIdx];
                    cmbItem.setDDO(cmbItem._ddo, CMB_ITEM_STATE_RETRIEVED);
                }
            }           
         } else { // use normal call
            for (int nIdx = 0; nIdx < items.length; nIdx++) {
                cmbItem = items[nIdx];

                cmbItem._ddo.getDatastore().retrieveObject(cmbItem._ddo);
                
                cmbItem.setDDO(cmbItem._ddo, CMB_ITEM_STATE_RETRIEVED);
            }
         }       
    }
    /**
     * Builds a DDO from the PID when the item has none. A DKException while building it surfaces
     * as CMBItemNotExistException carrying the original error.
     */
    private static void _fillInDDO(CMBItem cmbItem) throws CMBException {
        if (cmbItem._ddo == null) {
            try {
                cmbItem.setDDO(PBaseUtil.makeDDOForPid(cmbItem.getPidString(), cmbItem.getConnection()),
    						CMB_ITEM_STATE_NEED_RETRIEVE);

            } catch (DKException dke) {
                CMBItemNotExistException ne = 
    					new CMBItemNotExistException(
                    				dke.getMessage());
                ne.setErrorData(dke);
                throw ne;
            }
        } 
    }

    private void _retrieveICMFolderContents() throws DKException, Exception {
	// Runs at most once per item; setICMFolderContentsRetrieved can reset the flag.
	if (_ICMFolderContentsRetrieved) {
	    return;
	}
	if (_ddo.getDatastore() != null) {
	    // attributes and folder contents
	    _ddo.getDatastore().retrieveObject(_ddo,
			2080);
	    _ICMFolderContentsRetrieved = true;
	}
    }
    
	private void _sortAttributes() {
    	CMBItemComparator comp = _connBean.getItemAttributesSortComparator();
        // Without a configured comparator, a default CMBItemComparator is used.
        if (comp == null) {
            comp = new CMBItemComparator("", true, _connBean);
        }

		try {
			String[] attrNames = getAttrNames();
			short[] attrTypes = getAttrTypes();
			
			// Only child item lists and multi-value lists are sorted; the order of the attributes
			// themselves does not change.
			for (int ii = 0; ii < attrNames.length; ii++) {
				comp.setContextAttribute(attrNames[ii]);
				comp.setContextItem(this);
				if (attrTypes[ii] == 1072)
					sortChildren(attrNames[ii], comp);
				else if (_attrMultiValues.containsKey(attrNames[ii]))
					sortMultiValues(attrNames[ii], comp);
			}
		} catch (CMBException e) {
			// Sorting errors are only traced, and the attributes stay usable unsorted.
			if (_traceEnabled) {
				_logSupport.fireCMBTrace(e);
			}
		}

		
	}
	private void _extractAndOrderICMAttrValues(DKDDO ddo) throws CMBException {
		if (_connBean == null) {
		      throw new CMBNoConnectionException(
		                           PBaseUtil.getNoConnectionMsgString(_connBean));
		}
		CMBSchemaManagement sb = _connBean.getSchemaManagement();
		boolean arrangedAttributes = sb.isChildComponentsAsAttributes();
		// Child components are requested as attributes only for this lookup; the previous setting
		// is restored right after.
		sb.setChildComponentsAsAttributes(true);
		
		CMBAttribute attrs[];
		// A child item uses the definition of its parent's attribute instead of looking up its own
		// entity.
		if (_cmbattribute != null) {
			attrs = _cmbattribute.getAttributes();
		} else {
		    CMBEntity ent = sb.getEntity(getEntityName());	
		    attrs = ent.getAttributes();
		}
		
		sb.setChildComponentsAsAttributes(arrangedAttributes);
		try {
			// The lists are replaced with new ones sized for the schema; the tables were already
			// cleared by _retrieveAttrs.
			_attrNames = new Vector(attrs.length);
			_attrTypes = new Vector(attrs.length);
			_attrValues = new Vector(attrs.length);
				
		  	for (int nIdx = 0; nIdx < attrs.length; nIdx ++) {
			String nonDispName = attrs[nIdx].getNonDisplayName();
				String attrdispName = attrs[nIdx].getName();

				// Each schema attribute is looked up first as ATTR data and then as CHILD data by
				// its non-display name. When neither is present, the value is empty.
				short attrDataId = ddo.dataId("ATTR", nonDispName);
				_attrNames.add(nIdx, attrdispName);
				
				if (attrDataId != 0) {
					Short attrTypeObj = (Short) ddo.getDataPropertyByName(
												attrDataId, "type");
					_attrTypes.add(nIdx, attrTypeObj);
						
					_retrieveAttrValue(attrdispName, attrTypeObj, ddo.getData(attrDataId), nIdx, attrs[nIdx]);
				} else {
			if (!attrs[nIdx].isChildComponent()) {
			  	_attrTypes.add(nIdx, new Short(attrs[nIdx].getType()));
			}
				short childDataId = ddo.dataId("CHILD", nonDispName);
				if (childDataId != 0) {
					Short childTypeObj = (Short) ddo.getDataPropertyByName(
											   childDataId, "type");
					_attrTypes.add(nIdx, childTypeObj);
					_retrieveAttrValue(attrdispName, childTypeObj, ddo.getData(childDataId), nIdx, attrs[nIdx]);
				} else {
					if (attrs[nIdx].isChildComponent()) {
						_attrTypes.add(nIdx, new Short(attrs[nIdx].getType()));
					}
					_attrValues.add(nIdx, new String(""));
				}
				}
			}
		} catch (Exception e) {
			throw new CMBException(CMBResourceCenter.getMessageString("MID_SERVER_ERROR"),
									12, e);
		}
	}
	
	void setContents(Vector contentList) {
		_contentList = contentList;
	}
	Vector getContents() {
		return _contentList;
	}
	
    void setAnnoList(Vector annoList) {
		_annoList = annoList;
	}
	Vector getAnnoList() {
		return _annoList;
	}

	void setNoteLogList(Vector vec) {
		_noteLogList = vec;
	}
	Vector getNoteLogList() {
		return _noteLogList;
	}

	void setViewDataList(Vector vec) {
		_vDataList = vec;
	}
	Vector getViewDataList() {
		return _vDataList;
	}

	void setFixedViewData(CMBFixedViewData data) {
		_fixedVData = data;
	}
	CMBFixedViewData getFixedViewData() {
		return _fixedVData;
	}

	void setResourceGroup(CMBResources gr) {
		_resGrp = gr;
	}
	CMBResources getResourceGroup() {
		return _resGrp;
	}

    public Vector getItemGroup() {
        return _itemGroup;
    }

    public void setItemGroup(Vector itemGroup) {
        this._itemGroup = itemGroup;
    }
    
    short _retrieveDDOExtractItemType(DKDDO ddo) {
		short curItemType = 0;

        try {
            // retrieve the properties only
            ddo.retrieve(2);
            short itemPropId = ddo.propertyId("item-type");
    		if (itemPropId > 0) {
    			short x = ((Short) ddo.getProperty(itemPropId)).shortValue();
    			if (x == 2) {
    				curItemType = 2;
    			} else if (x == 1) {
    				curItemType = 1;
    			} else if (x == 4) {
                    curItemType = 4;
    			} else {
                    curItemType = 4; // DEFAULT
    			}
    		} else {
                curItemType = 4; // DEFAULT
    		}
        } catch (Exception e) {
        }
        
        return curItemType;
    }
	
    /**
     * Returns the entity name stored in this CMBItem without deriving it.
     * @return entity name this CMBItem represents.
     */
    String getInternalEntityName() {
        return _entityName;
    }

    /**
     * The connection is transient, so it is written explicitly after the default fields, followed
     * by a null placeholder that readObject skips. Both methods must keep this order.
     */
    private void writeObject (ObjectOutputStream oos) throws IOException{
        oos.defaultWriteObject();
        // store Connection bean
        oos.writeObject(_connBean);
        
        oos.writeObject(null);    
    }
    
    private void readObject (ObjectInputStream ois) throws IOException,
    														CMBException,
                                                  			ClassNotFoundException {

        // Server-side state is not serialized. It is reset here, and the DDO is rebuilt from the
        // PID on the next retrieve.
        _itemList = null;
    	_ddo = null;
    	_ds = null;
    	_annoList = null;
    	_contentList = null;
    	_vDataList = null;
    	_noteLogList = null;
    	_resGrp = null;
    	_fixedVData = null;
    	_summary = null;
    	_categories = null;
    	_partsRetrieved = false;
        

        // The attribute lists and _attrsRetrieved are serialized, so attributes read before
        // serialization are answered without a server call. The object management bean is not
        // restored.
        ois.defaultReadObject();
        
        // restore Connection Bean
        _connBean = (CMBConnection)ois.readObject();
        
        // skip the placeholder written by writeObject
        ois.readObject();

	}
	
	/**
	 * Every server access path calls this before locking on _connBean, which must not be null
	 * there.
	 */
	private void _validateConnection() throws CMBNoConnectionException {
		if (_connBean == null || !_connBean.isConnected()) {
			String noConMsg = PBaseUtil.getNoConnectionMsgString(_connBean);
			CMBNoConnectionException cme = new CMBNoConnectionException(noConMsg);
			throw cme;			
		}
	}


	private short 				_itemType = 0;

	private Image               _itemThumbnail;
    
	/**
	 * Both public constructors reset this to null. A null or empty value makes getEntityName
	 * derive the name from the PID.
	 */
	private String				_entityName = ""; 
    private boolean         	_entityNameChanged;
    
    private DKPid               _pid; 
		DKPid getPidObject() { return _pid; }
		
		void setInvalidPid(boolean flag){ invalidPid = flag; }
		boolean isInvalidPid(){ return invalidPid; }
		void setPidObjectNull(){ _pid = null; }
	
		String 			_pidstring =null;
		boolean invalidPid = false;
	private String				_serverName = "";
    boolean               _attrsRetrieved;   
    boolean               _linksRetrieved;   
    boolean               _ICMFolderContentsRetrieved;
        
    private String				_serverType = "";
    private int                 _rank;
    protected String                _nameAttr; // which DKDDO attribute is the "name" of the item (null is "undefined")
	private String 				_version = "";
                 
	private Timestamp 			_createTimestamp 			= CMB_TIMESTAMP_UNDEFINED;
	private String 				_createUserid				= CMB_USERID_UNDEFINED;
	private Timestamp 			_lastChangedTimestamp 		= CMB_TIMESTAMP_UNDEFINED;
	private String 				_lastChangedUserid 			= CMB_USERID_UNDEFINED;

	private transient Vector _itemList;
	private transient CMBFixedViewData _fixedVData;
	private transient CMBResources _resGrp;
    private transient Vector _vDataList;
    private transient Vector _annoList;
    private transient Vector _contentList;
    private transient Vector _noteLogList;    
           transient boolean         _partsRetrieved;

	private String _summary;
	private Vector _categories;
	private CMBRecord _infoMiningRecord;
	
	/**
	 * Starts at 0, which is CMB_ITEM_STATE_NEW, because it has no initializer. Changes normally go
	 * through setItemState, but setDDO, clearForReUse, _retrieveAttrs and listFolderItems assign
	 * the field directly and skip those checks.
	 */
	private int _itemState;
    /**
     * Shared by all folder members that listFolderItems batched with this item; null when the item
     * is retrieved on its own.
     */
    private Vector _itemGroup;
    
	private String _parentPath = "";
	private CMBItem _parent = null;
        

	private String				_name;
	/**
	 * _attrNames, _attrTypes and _attrValues are parallel lists with the same index for one
	 * attribute. A complex attribute keeps an empty string in _attrValues and its real content in
	 * one of the tables below, keyed by attribute name.
	 */
	private Vector				_attrNames;
	private Vector				_attrTypes;
	private Vector				_attrValues;
	private Hashtable			_attrItems;		// attr name vs. child CMBItems
	private Hashtable			_attrObjects;		// attr name vs. CMBObjects
    private Hashtable           _attrMultiValues; // attr name vs. multiple string values

	private CMBSearchTemplate	_stObj;

    private transient CMBItem   _nativeItem; 

	private transient CMBObjectManagement _objBean;

	private transient DKDDO 	_ddo;
	private transient dkDatastore _ds;

	private transient CMBConnection 	_connBean;

	CMBTraceSupport _logSupport = null;
	boolean _traceEnabled = true;
	
	private CMBAttribute _cmbattribute = null;
	private static final String copyright =
		"Example Corp Confidential\nOCO Source Materials\n"
			+ "\n"
			+ "Example Content Server Enterprise Edition V8  (program number 0000-A00)\n"
			+ "(c ) Copyright Example Corp. 1998,2004.\n"
			+ "\n"
			+ "The source code for this program is not published or otherwise divested of its trade secrets, \n"
			+ "irrespective of what has been deposited with the U.S. Copyright Office.\n";

	/**
	 * Set the CMBAttribute object for this CMBItem.
	 * @param    cmbattr The CMBAttribute for the item.
	 */ 
	void setCMBAttribute(CMBAttribute cmbattr) {
		_cmbattribute = cmbattr;
	}

}
