/*
 * Wraps one content-server item, either a data object (DKDDO) fetched from a datastore or a
 * URL-only item built from a pid, and exposes its attributes, folder children, content and system
 * timestamps as plain strings, arrays and Vectors. Attributes load lazily: most getters first
 * create the attribute containers, then call _retrieveAttrs, which fetches the DDO when the item
 * state asks for it and rebuilds three index-aligned vectors of names, types and string values
 * plus name-keyed maps for child items, content objects and multi-valued data. Most mutators go
 * through setItemState, whose transition table rejects edits on items not yet retrieved or already
 * deleted. Folder items (type 2) keep a cached child list whose children can be grouped, so
 * loading the first child of a group fetches the whole group in one server call. The nested
 * AttributeComparator sorts that list by one attribute, parsed according to its type code.
 */
package com.ibm.mm.beans;

import com.ibm.mm.beans.infomining.CMBRecord;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDDOBase;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKFolder;
import com.ibm.mm.sdk.common.DKFolderOD;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKPid;
import com.ibm.mm.sdk.common.DKPidICM;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkDataObjectBase;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkDatastoreExt;
import com.ibm.mm.sdk.common.dkDatastoreIntDL;
import com.ibm.mm.sdk.common.dkDatastoreIntICM;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkXDO;

import java.awt.Image;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.sql.Time;
import java.sql.Timestamp;
import java.text.Collator;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

/**
 * Serializable bean for one item; its server handles are transient and are rebuilt or reset by
 * readObject, while the attribute containers and identity fields are serialized.
 */
public class CMBItem implements CMBHitItem, Serializable, CMBBaseConstant, Cloneable {
    /**
     * Lifecycle states held in _itemState. A new object starts at 0, the same value as
     * CMB_ITEM_STATE_NEW, and setItemState permits only certain moves between these values.
     */
    static int CMB_ITEM_STATE_NEW = 0;
    static int CMB_ITEM_STATE_NEED_RETRIEVE = 1;
    static int CMB_ITEM_STATE_RETRIEVED = 2;
    static int CMB_ITEM_STATE_UPDATED = 3;
    static int CMB_ITEM_STATE_DELETED = 4;
    /**
     * Children of a folder item, filled once by listFolderItems and then reused by the other
     * folder methods; transient, so a deserialized item loads it again.
     */
    private transient Vector _itemList;
    /**
     * Data object backing this item; null until setItem, setDDO or _retrieveAttrs provides one
     * from the pid.
     */
    private transient DKDDO _ddo;
    private transient dkDatastore _ds;
    /**
     * Connection used for mapped retrieval, datastore lookup and creating child items; written
     * separately by writeObject because it is transient.
     */
    private transient CMBConnection _connBean;
    private transient CMBObjectManagement _objBean;
    /**
     * Link to the native (unmapped) item; a URL item points to itself, and removeAllAttrs clears
     * it.
     */
    private transient CMBItem _nativeItem;
    /**
     * Search template; when set, _retrieveAttrs may take attribute names and types from its
     * display list instead of from the DDO.
     */
    private CMBSearchTemplate _stObj;
    /**
     * Cached display name; getName fills it from the name attribute when it is null or empty.
     */
    private String _name;
    /**
     * String value for each entry of _attrNames at the same index. Attributes whose data lives in
     * _attrItems, _attrObjects or _attrMultiValues hold "" here so the indexes stay aligned.
     */
    private Vector _attrValues;
    /**
     * Attribute name to Vector of values, for collection-valued data that is not of type 1072.
     */
    private Hashtable _attrMultiValues;
    /**
     * Attribute name to Vector of child CMBItems.
     */
    private Hashtable _attrItems;
    /**
     * Attribute name to Vector of CMBObjects holding content data.
     */
    private Hashtable _attrObjects;
    /**
     * Attribute names in order; index i in this vector matches index i in _attrTypes and
     * _attrValues.
     */
    private Vector _attrNames;
    private Vector _attrTypes;

    /**
     * A bean built from scratch has no server copy, so both retrieved flags are true and attribute
     * getters never try to fetch; attributes come only from addAttr and the setters.
     */
    public CMBItem() {
        _ddo = null;
        _itemType = 0;
        _entityName = null;
        _attrsRetrieved = true;
        _partsRetrieved = true;
    }

    /**
     * Builds an item around an already fetched DDO; see setItem for what it copies.
     */
    CMBItem(DKDDO ddo, CMBConnection connBean, String nameAttr) {
        setItem(ddo, connBean, nameAttr);
    }

    /**
     * Builds an item from a pid string alone. Any exception while parsing the pid or reading from
     * it is swallowed, leaving later fields at their defaults, but the state is still set at the
     * end.
     */
    public CMBItem(String pidString) {
        _itemType = 0;
        try {
            _pid = PBaseUtil.makeDKPid(pidString);
            _extractInfoFromPid(_pid);
            if (isURLItem()) {
                initURLItem();
            }

            _entityName = PBaseUtil._getFederatedEntity(_pid.getObjectType());
            // A non-URL item keeps no DDO yet, so the first attribute getter makes _retrieveAttrs
            // build one from the pid and fetch it.
            if (!isURLItem()) {
                _ddo = null;
            }
            _extractUseridTimestampInfo();
        } catch (Exception e) {
        }

        // URL items have all their data locally and count as retrieved; others must be fetched
        // before any setter that marks them UPDATED can succeed.
        if (this.isURLItem()) {
            this.setItemState(CMB_ITEM_STATE_RETRIEVED);
        } else {
            this.setItemState(CMB_ITEM_STATE_NEED_RETRIEVE);
        }

    }

    /**
     * Gives a URL item one attribute named URL holding the pid's id string at index 2, a DDO
     * marked item-type 1 with an empty DKParts entry, and one content object of MIME type text/url
     * holding the URL bytes. The item becomes its own native item. An exception stops the build
     * part way and is ignored.
     */
    private void initURLItem() {
        if (isURLItem()) {
            try {
                String attrValue = _pid.getIdString(2);
                // The vectors may not exist yet when called from a constructor or readObject.
                if (_attrNames == null) {
                    _initializeAttrVectors();
                }

                _entityName = "URL";
                _attrNames.addElement("URL");
                _attrTypes.addElement(new Short((short)1));
                _attrValues.addElement(attrValue);
                _ddo = new DKDDO(_pid);
                _ddo.addProperty("item-type", new Short((short)1));
                int dataId = _ddo.addData("DKParts");
                _ddo.addDataProperty((short)dataId, "type", new Short((short)1073));
                CMBObject url = new CMBObject(attrValue.getBytes(), "text/url");
                _contentList = new Vector(1, 1);
                _contentList.addElement(url);
                _nativeItem = this;
            } catch (Exception e) {
            }
        }

    }

    /**
     * True only for a pid with exactly three id strings whose entry at index 1 is "URL"; a null
     * pid or any pid error reaches the catch and yields false.
     */
    boolean isURLItem() {
        try {
            if (_pid.getIdStringCount() == 3 && _pid.getIdString(1).equals("URL")) {
                return true;
            }
        } catch (Exception e) {
        }

        return false;
    }

    /**
     * Binds the item to a fetched DDO and a connection. Server name, type and version come from
     * the DDO's pid, the item-type property becomes _itemType, and creation and change info is
     * copied. Both retrieved flags are cleared so the next getter rebuilds attributes from this
     * DDO, while the state becomes RETRIEVED so no server fetch is repeated. connBean must not be
     * null, since its object manager is read at once.
     */
    public void setItem(DKDDO ddo, CMBConnection connBean, String nameAttr) {
        _ddo = ddo;
        _nameAttr = nameAttr;
        _connBean = connBean;
        _objBean = _connBean.getObjectManagement();
        _pid = ((dkDataObject)ddo).getPidObject();
        _extractInfoFromPid(_pid);
        int itemType = -1;

        try {
            // Types 1, 2 and 4 are kept as they are; a missing property (id 0 or below), any other
            // value, or a failing read all give 4. For example a property value of 3 yields
            // _itemType 4.
            short propId = _ddo.propertyId("item-type");
            if (propId > 0) {
                itemType = (Short)_ddo.getProperty(propId);
                if (itemType == 2) {
                    _itemType = 2;
                } else if (itemType == 1) {
                    _itemType = 1;
                } else if (itemType == 4) {
                    _itemType = 4;
                } else {
                    _itemType = 4;
                }
            } else {
                _itemType = 4;
            }
        } catch (Exception e) {
            _itemType = 4;
        }

        _extractUseridTimestampInfo();
        _entityName = PBaseUtil._getFederatedEntity(_pid.getObjectType());
        _ds = ((DKDDO)ddo).getDatastore();
        _attrsRetrieved = false;
        _partsRetrieved = false;
        this.setItemState(CMB_ITEM_STATE_RETRIEVED);
    }

    /**
     * Builds a URL item straight from an address: type 1, a DDO with an empty DKParts entry, and
     * one content object holding the address bytes as text/html. An exception ends construction
     * before the state is set, leaving the item NEW.
     */
    CMBItem(String url, String dsName, String dsType) {
        _itemType = 1;

        try {
            _pid = new DKPid(dsName, dsType, "URL", url);
            _extractInfoFromPid(_pid);
            _ddo = new DKDDO(_pid);
            _ddo.addProperty("item-type", new Short((short)1));
            int dataId = _ddo.addData("DKParts");
            _ddo.addDataProperty((short)dataId, "type", new Short((short)1073));
            CMBObject cmbObj = new CMBObject(url.getBytes(), "text/html");
            _contentList = new Vector(1, 1);
            _contentList.addElement(cmbObj);
            this.setItemState(CMB_ITEM_STATE_RETRIEVED);
        } catch (Exception e) {
        }

    }

    /**
     * Check-out is supported only on "ICM" items; there an item counts as checked out when
     * getCheckedOutUserid returns a non-empty string. Attributes are loaded first so the DDO
     * carries current properties.
     */
    public boolean isCheckedOut() throws CMBException {
        boolean chkout = false;
        if (_attrNames == null) {
            _initializeAttrVectors();
        }

        if (!_attrsRetrieved) {
            _retrieveAttrs();
        }

        if (!"ICM".equals(_ddo.getPidObject().getDatastoreType())) {
            throw new CMBMethodNotSupportedException(CMBResourceCenter.getMessageString("MID_METHOD_NOT_SUPPORTED"), _serverType, "isCheckedOut");
        } else {
            if (!"".equals(this.getCheckedOutUserid())) {
                chkout = true;
            }

            return chkout;
        }
    }

    /**
     * Reads the Checked_Out_UserID property. An unknown property (DKUsageError) or a null value
     * both become "", which isCheckedOut treats as not checked out; other server types throw
     * CMBMethodNotSupportedException.
     */
    public String getCheckedOutUserid() throws CMBException {
        if (_attrNames == null) {
            _initializeAttrVectors();
        }

        if (!_attrsRetrieved) {
            _retrieveAttrs();
        }

        if (!"ICM".equals(_ddo.getPidObject().getDatastoreType())) {
            throw new CMBMethodNotSupportedException(CMBResourceCenter.getMessageString("MID_METHOD_NOT_SUPPORTED"), _serverType, "getCheckedOutUserid");
        } else {
            String chkout = null;

            try {
                chkout = (String)_ddo.getPropertyByName("Checked_Out_UserID");
            } catch (DKUsageError e) {
            }

            if (chkout == null) {
                chkout = "";
            }

            return chkout;
        }
    }

    /**
     * Same lookup for Checked_Out_TS; the property object is returned through its toString, or ""
     * when it is absent or unknown.
     */
    public String getCheckedOutTimestamp() throws CMBException {
        if (_attrNames == null) {
            _initializeAttrVectors();
        }

        if (!_attrsRetrieved) {
            _retrieveAttrs();
        }

        if (!"ICM".equals(_ddo.getPidObject().getDatastoreType())) {
            throw new CMBMethodNotSupportedException(CMBResourceCenter.getMessageString("MID_METHOD_NOT_SUPPORTED"), _serverType, "getCheckedOutTimestamp");
        } else {
            Object ts = null;

            try {
                ts = _ddo.getPropertyByName("Checked_Out_TS");
            } catch (DKUsageError e) {
            }

            if (ts == null) {
                ts = "";
            }

            return ts.toString();
        }
    }

    /**
     * Returns the cached name, or derives it from the attribute named by _nameAttr once attributes
     * are loaded.
     */
    public String getName() throws CMBException {
        if (_attrNames == null) {
            _initializeAttrVectors();
        }

        String name;
        if (_name != null && _name.length() != 0) {
            name = _name;
        } else {
            if (!_attrsRetrieved) {
                _retrieveAttrs();
            }

            // indexOf returns -1 for an unknown or null _nameAttr, and the first attribute then
            // serves as the name. With attributes [Title, Author] and _nameAttr "Author" the value
            // at index 1 is used.
            int i = _attrNames.indexOf(_nameAttr);
            if (i < 0) {
                i = 0;
            }

            // The result is cached, but an empty result is looked up again on every call because
            // the check above treats an empty _name as unset; an item with no attributes yields
            // "".
            if (_attrValues != null && _attrValues.size() > i) {
                name = (String)_attrValues.elementAt(i);
                _name = name;
            } else {
                name = "";
                _name = name;
            }
        }

        return name;
    }

    /**
     * Changes only the local name; nothing is sent to the server. setItemState throws
     * IllegalStateException while the item is still NEED_RETRIEVE.
     */
    public void setName(String name) {
        _name = name;
        this.setItemState(CMB_ITEM_STATE_UPDATED);
    }

    /**
     * A null pid yields null rather than an exception.
     */
    public String getPidString() {
        return _pid == null ? null : _pid.pidString();
    }

    /**
     * Points the item at another pid; parse errors are ignored and keep the old pid.
     * setRetrieved(false) then makes the next attribute getter fetch again, except for "IKF"
     * items, which setRetrieved leaves untouched.
     */
    public void setPidString(String pidString) {
        try {
            _pid = PBaseUtil.makeDKPid(pidString);
            _entityName = PBaseUtil._getFederatedEntity(_pid.getObjectType());
            _extractInfoFromPid(_pid);
        } catch (Exception e) {
        }

        this.setRetrieved(false);
    }

    /**
     * Counts the loaded attribute names, fetching first when needed.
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

    public String[] getAttrName() throws CMBException {
        return this.getAttrNames();
    }

    /**
     * Returns a copy, so changing the array does not change the item.
     */
    public String[] getAttrNames() throws CMBException {
        if (_attrNames == null) {
            _initializeAttrVectors();
        }

        if (!_attrsRetrieved) {
            _retrieveAttrs();
        }

        String[] attrNames = new String[_attrNames.size()];
        _attrNames.copyInto(attrNames);
        return attrNames;
    }

    /**
     * Only the upper bound is checked here; a negative index still fails inside Vector.elementAt
     * with the same exception type.
     */
    public String getAttrName(int i) throws ArrayIndexOutOfBoundsException, CMBException {
        if (_attrNames == null) {
            _initializeAttrVectors();
        }

        if (!_attrsRetrieved) {
            _retrieveAttrs();
        }

        if (i >= _attrNames.size()) {
            throw new ArrayIndexOutOfBoundsException(i);
        } else {
            return (String)_attrNames.elementAt(i);
        }
    }

    /**
     * Exact, case-sensitive match against the loaded names.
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
     * Only collection data whose type is not 1072 lands in _attrMultiValues, so only such
     * attributes report true here.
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

    public String[] getAttrValue() throws CMBException {
        return this.getAttrValues();
    }

    /**
     * Values come back in attribute order; attributes holding items, objects or several values
     * appear as "".
     */
    public String[] getAttrValues() throws CMBException {
        if (_attrNames == null) {
            _initializeAttrVectors();
        }

        if (!_attrsRetrieved) {
            _retrieveAttrs();
        }

        String[] attrValues = new String[_attrValues.size()];
        _attrValues.copyInto(attrValues);
        return attrValues;
    }

    /**
     * Returns the element list of a multi-valued attribute, null for an existing single-valued
     * one, and throws code 10 for an unknown name. Null collection elements were already turned
     * into "" when the attributes were parsed.
     */
    public String[] getAttrValues(String name) throws CMBException {
        if (_attrNames == null) {
            _initializeAttrVectors();
        }

        if (!_attrsRetrieved) {
            _retrieveAttrs();
        }

        if (_attrMultiValues != null && _attrMultiValues.containsKey(name)) {
            Vector vals = (Vector)_attrMultiValues.get(name);
            String[] s = new String[vals.size()];

            for(int i = 0; i < vals.size(); ++i) {
                s[i] = (String)vals.elementAt(i);
            }

            return s;
        } else if (!_attrNames.contains(name)) {
            throw new CMBException(CMBResourceCenter.getMessageString("MID_DATA_ATTR_NOT_EXIST"), (short)10, name);
        } else {
            return null;
        }
    }

    /**
     * Same bounds rule as getAttrName(int): only the upper bound is tested before elementAt.
     */
    public String getAttrValue(int i) throws ArrayIndexOutOfBoundsException, CMBException {
        if (_attrNames == null) {
            _initializeAttrVectors();
        }

        if (!_attrsRetrieved) {
            _retrieveAttrs();
        }

        if (i >= _attrValues.size()) {
            throw new ArrayIndexOutOfBoundsException(i);
        } else {
            return (String)_attrValues.elementAt(i);
        }
    }

    /**
     * Does nothing for "IKF" items. Passing false moves the item to NEED_RETRIEVE and clears both
     * retrieved flags so the next getter fetches from the server; true only changes the state and
     * throws IllegalStateException on a DELETED item.
     */
    public void setRetrieved(boolean retrieved) {
        if (!_serverType.equals("IKF")) {
            if (retrieved) {
                this.setItemState(CMB_ITEM_STATE_RETRIEVED);
            } else {
                this.setItemState(CMB_ITEM_STATE_NEED_RETRIEVE);
                _attrsRetrieved = false;
                _partsRetrieved = false;
            }

        }
    }

    /**
     * Every state other than NEED_RETRIEVE counts as retrieved, including NEW, UPDATED and
     * DELETED.
     */
    public boolean isRetrieved() {
        return _itemState != CMB_ITEM_STATE_NEED_RETRIEVE;
    }

    /**
     * When this item has both a pid and a DDO, another CMBItem is equal if its item type and pid
     * string match; otherwise only identity counts. getItemType may fetch attributes as a side
     * effect.
     */
    public boolean equals(Object otherObject) {
        if (_pid != null && _ddo != null) {
            if (!(otherObject instanceof CMBItem)) {
                return false;
            } else {
                CMBItem item = (CMBItem)otherObject;
                String otherPidString = item.getPidString();
                short otherType = item.getItemType();
                if (this.getItemType() == otherType && this.getPidString().equals(otherPidString)) {
                    return true;
                } else {
                    return false;
                }
            }
        } else {
            return super.equals(otherObject);
        }
    }

    /**
     * Uses the pid string alone, which equal items always share, so hashing stays consistent with
     * equals.
     */
    public int hashCode() {
        return _pid == null ? super.hashCode() : this.getPidString().hashCode();
    }

    public int getRanking() {
        return _rank;
    }

    /**
     * Loads attributes first but swallows a CMBException, so a failed fetch returns whatever type
     * was already set.
     */
    public short getItemType() {
        if (_attrNames == null) {
            _initializeAttrVectors();
        }

        if (!_attrsRetrieved) {
            try {
                _retrieveAttrs();
            } catch (CMBException e) {
            }
        }

        return _itemType;
    }

    /**
     * Local change only; throws IllegalStateException on a NEED_RETRIEVE or DELETED item.
     */
    public void setItemType(short newItemType) {
        _itemType = newItemType;
        this.setItemState(CMB_ITEM_STATE_UPDATED);
    }

    /**
     * Appends a scalar attribute at the end of the three aligned vectors; a name already present
     * is rejected with code 9. It does not load attributes first, and a later _retrieveAttrs
     * replaces all three vectors with the server's data.
     */
    public void addAttr(String newAttrName, String newAttrValue, short attrType) throws CMBException {
        if (_attrNames == null) {
            _initializeAttrVectors();
        }

        if (_attrNames.contains(newAttrName)) {
            throw new CMBException(CMBResourceCenter.getMessageString("MID_DATA_ATTR_ALREADY_EXIST"), (short)9, newAttrName);
        } else {
            _attrNames.addElement(newAttrName);
            _attrTypes.addElement(new Short(attrType));
            _attrValues.addElement(newAttrValue);
            this.setItemState(CMB_ITEM_STATE_UPDATED);
        }
    }

    /**
     * Stores a copy of the child array as a Vector in _attrItems and puts "" in _attrValues to
     * keep index alignment.
     */
    public void addAttr(String newAttrName, CMBItem[] newAttrItem, short attrType) throws CMBException {
        if (_attrNames == null) {
            _initializeAttrVectors();
        }

        if (_attrNames.contains(newAttrName)) {
            throw new CMBException(CMBResourceCenter.getMessageString("MID_DATA_ATTR_ALREADY_EXIST"), (short)9, newAttrName);
        } else {
            _attrNames.addElement(newAttrName);
            _attrTypes.addElement(new Short(attrType));
            Vector cmbItems = new Vector();

            for(int i = 0; i < newAttrItem.length; ++i) {
                cmbItems.addElement(newAttrItem[i]);
            }

            _attrItems.put(newAttrName, cmbItems);
            _attrValues.addElement("");
            this.setItemState(CMB_ITEM_STATE_UPDATED);
        }
    }

    /**
     * Same as the item variant but the objects go to _attrObjects.
     */
    public void addAttr(String newAttrName, CMBObject[] newAttrObjects, short attrType) throws CMBException {
        if (_attrNames == null) {
            _initializeAttrVectors();
        }

        if (_attrNames.contains(newAttrName)) {
            throw new CMBException(CMBResourceCenter.getMessageString("MID_DATA_ATTR_ALREADY_EXIST"), (short)9, newAttrName);
        } else {
            _attrNames.addElement(newAttrName);
            _attrTypes.addElement(new Short(attrType));
            Vector cmbObjects = new Vector();

            for(int i = 0; i < newAttrObjects.length; ++i) {
                cmbObjects.addElement(newAttrObjects[i]);
            }

            _attrObjects.put(newAttrName, cmbObjects);
            _attrValues.addElement("");
            this.setItemState(CMB_ITEM_STATE_UPDATED);
        }
    }

    /**
     * Appends one child item to an existing attribute, creating its list on first use. The
     * attribute's string value is reset to "" because its data now lives in _attrItems.
     */
    public void addAttrItem(String attrName, CMBItem newAttrItem) throws CMBException {
        if (_attrNames == null) {
            _initializeAttrVectors();
        }

        if (!_attrsRetrieved) {
            _retrieveAttrs();
        }

        if (!_attrNames.contains(attrName)) {
            throw new CMBException(CMBResourceCenter.getMessageString("MID_DATA_ATTR_NOT_EXIST"), (short)10, attrName);
        } else {
            int i = _attrNames.indexOf(attrName);
            Vector attrItems = null;
            if (!_attrItems.containsKey(attrName)) {
                attrItems = new Vector();
            } else {
                attrItems = (Vector)_attrItems.get(attrName);
            }

            attrItems.addElement(newAttrItem);
            _attrItems.put(attrName, attrItems);
            _attrValues.setElementAt("", i);
            this.setItemState(CMB_ITEM_STATE_UPDATED);
        }
    }

    /**
     * Object counterpart of addAttrItem; unknown names raise code 10.
     */
    public void addAttrObject(String attrName, CMBObject newAttrObject) throws CMBException {
        if (_attrNames == null) {
            _initializeAttrVectors();
        }

        if (!_attrsRetrieved) {
            _retrieveAttrs();
        }

        if (!_attrNames.contains(attrName)) {
            throw new CMBException(CMBResourceCenter.getMessageString("MID_DATA_ATTR_NOT_EXIST"), (short)10, attrName);
        } else {
            int i = _attrNames.indexOf(attrName);
            Vector attrObjects = null;
            if (!_attrObjects.containsKey(attrName)) {
                attrObjects = new Vector();
            } else {
                attrObjects = (Vector)_attrObjects.get(attrName);
            }

            attrObjects.addElement(newAttrObject);
            _attrObjects.put(attrName, attrObjects);
            _attrValues.setElementAt("", i);
            this.setItemState(CMB_ITEM_STATE_UPDATED);
        }
    }

    public void setAttr(String[] attrNames) {
        this.setAttrNames(attrNames);
    }

    /**
     * Replaces only the names. Callers should also set values and types of the same length,
     * because the index-based getters assume the three vectors line up.
     */
    public void setAttrNames(String[] attrNames) {
        if (_attrNames == null) {
            _initializeAttrVectors();
        }

        if (_attrNames.size() != 0) {
            _attrNames.removeAllElements();
        }

        for(int i = 0; i < attrNames.length; ++i) {
            _attrNames.addElement(attrNames[i]);
        }

        this.setItemState(CMB_ITEM_STATE_UPDATED);
    }

    /**
     * Replaces the value vector in the given order, matched to names by index.
     */
    public void setAttrValues(String[] attrValues) {
        if (_attrNames == null) {
            _initializeAttrVectors();
        }

        if (_attrValues.size() != 0) {
            _attrValues.removeAllElements();
        }

        for(int i = 0; i < attrValues.length; ++i) {
            _attrValues.addElement(attrValues[i]);
        }

        this.setItemState(CMB_ITEM_STATE_UPDATED);
    }

    /**
     * Replaces the type vector, boxing each short.
     */
    public void setAttrTypes(short[] attrTypes) {
        if (_attrNames == null) {
            _initializeAttrVectors();
        }

        if (_attrTypes.size() != 0) {
            _attrTypes.removeAllElements();
        }

        for(int i = 0; i < attrTypes.length; ++i) {
            _attrTypes.addElement(new Short(attrTypes[i]));
        }

        this.setItemState(CMB_ITEM_STATE_UPDATED);
    }

    /**
     * Clears every attribute container and the native item link. The RETRIEVED step comes first so
     * the UPDATED step after it succeeds even for an item still in NEED_RETRIEVE, which
     * setItemState would otherwise reject; a DELETED item still throws.
     */
    public void removeAllAttrs() {
        if (_attrNames == null) {
            _initializeAttrVectors();
        }

        this.setItemState(CMB_ITEM_STATE_RETRIEVED);
        _attrNames.removeAllElements();
        _attrTypes.removeAllElements();
        _attrValues.removeAllElements();
        _attrItems.clear();
        _attrObjects.clear();
        _attrMultiValues.clear();
        _nativeItem = null;
        this.setItemState(CMB_ITEM_STATE_UPDATED);
    }

    /**
     * The index is taken before the name is removed so the value and type at that same position go
     * too; any item, object or multi-value entry for the name is dropped as well. Unknown names
     * raise code 10.
     */
    public void removeAttr(String deleteAttrName) throws CMBException {
        if (_attrNames == null) {
            _initializeAttrVectors();
        }

        if (!_attrsRetrieved) {
            _retrieveAttrs();
        }

        if (_attrNames.contains(deleteAttrName)) {
            int i = _attrNames.indexOf(deleteAttrName);
            _attrNames.removeElement(deleteAttrName);
            _attrValues.removeElementAt(i);
            _attrTypes.removeElementAt(i);
            if (_attrItems.containsKey(deleteAttrName)) {
                _attrItems.remove(deleteAttrName);
            }

            if (_attrObjects.containsKey(deleteAttrName)) {
                _attrObjects.remove(deleteAttrName);
            }

            if (_attrMultiValues.containsKey(deleteAttrName)) {
                _attrMultiValues.remove(deleteAttrName);
            }

            this.setItemState(CMB_ITEM_STATE_UPDATED);
        } else {
            throw new CMBException(CMBResourceCenter.getMessageString("MID_DATA_ATTR_NOT_EXIST"), (short)10, deleteAttrName);
        }
    }

    /**
     * Removal matches through CMBItem.equals, so a different instance with the same type and pid
     * also matches. A missing list is created empty, so removing an absent child changes nothing
     * but still marks the item UPDATED.
     */
    public void removeAttrItem(String attrName, CMBItem deletingItem) throws CMBException {
        if (_attrNames == null) {
            _initializeAttrVectors();
        }

        if (!_attrsRetrieved) {
            _retrieveAttrs();
        }

        int i = _attrNames.indexOf(attrName);
        if (i < 0) {
            throw new CMBException(CMBResourceCenter.getMessageString("MID_DATA_ATTR_NOT_EXIST"), (short)10, attrName);
        } else {
            if (!_attrItems.containsKey(attrName)) {
                _attrItems.put(attrName, new Vector());
            }
            Vector attrItems = (Vector)_attrItems.get(attrName);
            attrItems.removeElement(deletingItem);
            _attrItems.put(attrName, attrItems);
            _attrValues.setElementAt("", i);
            this.setItemState(CMB_ITEM_STATE_UPDATED);
        }
    }

    /**
     * Object counterpart of removeAttrItem; matching uses CMBObject's equals.
     */
    public void removeAttrObject(String attrName, CMBObject deletingObject) throws CMBException {
        if (_attrNames == null) {
            _initializeAttrVectors();
        }

        if (!_attrsRetrieved) {
            _retrieveAttrs();
        }

        int i = _attrNames.indexOf(attrName);
        if (i < 0) {
            throw new CMBException(CMBResourceCenter.getMessageString("MID_DATA_ATTR_NOT_EXIST"), (short)10, attrName);
        } else {
            if (!_attrObjects.containsKey(attrName)) {
                _attrObjects.put(attrName, new Vector());
            }
            Vector attrObjects = (Vector)_attrObjects.get(attrName);
            attrObjects.removeElement(deletingObject);
            _attrObjects.put(attrName, attrObjects);
            _attrValues.setElementAt("", i);
            this.setItemState(CMB_ITEM_STATE_UPDATED);
        }
    }

    /**
     * Looks up the value by name after loading; an unknown name, or a name without a matching
     * value slot, raises code 10.
     */
    public String getAttrValue(String attrName) throws CMBException {
        if (_attrNames == null) {
            _initializeAttrVectors();
        }

        if (!_attrsRetrieved) {
            _retrieveAttrs();
        }

        if (_attrNames != null) {
            int i = _attrNames.indexOf(attrName);
            if (i > -1 && i < _attrValues.size()) {
                return (String)_attrValues.elementAt(i);
            }
        }

        throw new CMBException(CMBResourceCenter.getMessageString("MID_DATA_ATTR_NOT_EXIST"), (short)10, attrName);
    }

    public short[] getAttrType() throws CMBException {
        return this.getAttrTypes();
    }

    /**
     * Unboxes each Short; the array is sized from the name list and filled from the type list, so
     * both are expected to have the same length.
     */
    public short[] getAttrTypes() throws CMBException {
        if (_attrNames == null) {
            _initializeAttrVectors();
        }

        if (!_attrsRetrieved) {
            _retrieveAttrs();
        }

        short[] attrTypes = new short[_attrNames.size()];

        for(int i = 0; i < _attrTypes.size(); ++i) {
            attrTypes[i] = (Short)_attrTypes.elementAt(i);
        }

        return attrTypes;
    }

    /**
     * Returns the type at the name's index; code 10 when the name or its type slot is missing.
     */
    public short getAttrType(String attr) throws CMBException {
        if (_attrNames == null) {
            _initializeAttrVectors();
        }

        if (!_attrsRetrieved) {
            _retrieveAttrs();
        }

        if (_attrNames != null) {
            int i = _attrNames.indexOf(attr);
            if (i > -1 && i < _attrTypes.size()) {
                return (Short)_attrTypes.elementAt(i);
            }
        }

        throw new CMBException(CMBResourceCenter.getMessageString("MID_DATA_ATTR_NOT_EXIST"), (short)10, attr);
    }

    /**
     * Replaces the string value of an existing attribute in place. The bounds test uses the type
     * list, and an unknown name raises code 10.
     */
    public void setAttrValue(String attrName, String newAttrValue) throws CMBException {
        if (_attrNames == null) {
            _initializeAttrVectors();
        }

        if (!_attrsRetrieved) {
            _retrieveAttrs();
        }

        if (_attrNames.size() > 0) {
            int i = _attrNames.indexOf(attrName);
            if (i > -1 && i < _attrTypes.size()) {
                _attrValues.setElementAt(newAttrValue, i);
                this.setItemState(CMB_ITEM_STATE_UPDATED);
                return;
            }
        }

        throw new CMBException(CMBResourceCenter.getMessageString("MID_DATA_ATTR_NOT_EXIST"), (short)10, attrName);
    }

    /**
     * Replaces the whole child list of an attribute; a null array gives an empty list. The named
     * attribute must already exist, otherwise code 10 is thrown.
     */
    public void setAttrItems(String attrName, CMBItem[] cmbItems) throws CMBException {
        if (_attrNames == null) {
            _initializeAttrVectors();
        }

        if (!_attrsRetrieved) {
            _retrieveAttrs();
        }

        Vector newItems = new Vector();

        for(int j = 0; cmbItems != null && j < cmbItems.length; ++j) {
            newItems.addElement(cmbItems[j]);
        }

        _attrItems.put(attrName, newItems);
        if (_attrNames.size() > 0) {
            for(int i = 0; i < _attrNames.size(); ++i) {
                if (((String)_attrNames.elementAt(i)).equals(attrName)) {
                    _attrValues.setElementAt("", i);
                    this.setItemState(CMB_ITEM_STATE_UPDATED);
                    return;
                }
            }
        }

        throw new CMBException(CMBResourceCenter.getMessageString("MID_DATA_ATTR_NOT_EXIST"), (short)10, attrName);
    }

    /**
     * Object counterpart of setAttrItems with the same rules.
     */
    public void setAttrObjects(String attrName, CMBObject[] cmbObjects) throws CMBException {
        if (_attrNames == null) {
            _initializeAttrVectors();
        }

        if (!_attrsRetrieved) {
            _retrieveAttrs();
        }

        Vector newObjects = new Vector();

        for(int j = 0; cmbObjects != null && j < cmbObjects.length; ++j) {
            newObjects.addElement(cmbObjects[j]);
        }

        _attrObjects.put(attrName, newObjects);
        if (_attrNames.size() > 0) {
            for(int i = 0; i < _attrNames.size(); ++i) {
                if (((String)_attrNames.elementAt(i)).equals(attrName)) {
                    _attrValues.setElementAt("", i);
                    this.setItemState(CMB_ITEM_STATE_UPDATED);
                    return;
                }
            }
        }

        throw new CMBException(CMBResourceCenter.getMessageString("MID_DATA_ATTR_NOT_EXIST"), (short)10, attrName);
    }

    /**
     * An unknown name raises code 10, while an existing attribute with no child list yields an
     * empty array, not null.
     */
    public CMBItem[] getAttrItems(String name) throws CMBException {
        CMBItem[] b = (CMBItem[])null;
        if (_attrNames == null) {
            _initializeAttrVectors();
        }

        if (!_attrsRetrieved) {
            _retrieveAttrs();
        }

        if (!_attrNames.contains(name)) {
            throw new CMBException(CMBResourceCenter.getMessageString("MID_DATA_ATTR_NOT_EXIST"), (short)10, name);
        } else if (_attrItems != null && _attrItems.containsKey(name)) {
            Vector vals = (Vector)_attrItems.get(name);
            b = new CMBItem[vals.size()];

            for(int i = 0; i < vals.size(); ++i) {
                b[i] = (CMBItem)vals.elementAt(i);
            }

            return b;
        } else {
            return new CMBItem[0];
        }
    }

    /**
     * Unlike getAttrItems, the attribute name is not checked; any name without an entry in
     * _attrObjects raises code 10.
     */
    public CMBObject[] getAttrObjects(String name) throws CMBException {
        if (_attrNames == null) {
            _initializeAttrVectors();
        }

        if (!_attrsRetrieved) {
            _retrieveAttrs();
        }

        if (_attrObjects != null && _attrObjects.containsKey(name)) {
            Vector vals = (Vector)_attrObjects.get(name);
            CMBObject[] b = new CMBObject[vals.size()];

            for(int i = 0; i < vals.size(); ++i) {
                b[i] = (CMBObject)vals.elementAt(i);
            }

            return b;
        } else {
            throw new CMBException(CMBResourceCenter.getMessageString("MID_DATA_ATTR_NOT_EXIST"), (short)10, name);
        }
    }

    /**
     * These four getters load attributes first, ignoring a failed fetch, and return the system
     * values that _extractUseridTimestampInfo copied from the DDO; values that were never found
     * stay at the undefined constants.
     */
    public Timestamp getCreateTimestamp() {
        if (_attrNames == null) {
            _initializeAttrVectors();
        }

        if (!_attrsRetrieved) {
            try {
                _retrieveAttrs();
            } catch (CMBException e) {
            }
        }

        return _createTimestamp;
    }

    /**
     * Creating user id, or CMB_USERID_UNDEFINED when the DDO lacks it.
     */
    public String getCreateUserid() {
        if (_attrNames == null) {
            _initializeAttrVectors();
        }

        if (!_attrsRetrieved) {
            try {
                _retrieveAttrs();
            } catch (CMBException e) {
            }
        }

        return _createUserid;
    }

    /**
     * Last change time, or CMB_TIMESTAMP_UNDEFINED when the DDO lacks it.
     */
    public Timestamp getLastChangedTimestamp() {
        if (_attrNames == null) {
            _initializeAttrVectors();
        }

        if (!_attrsRetrieved) {
            try {
                _retrieveAttrs();
            } catch (CMBException e) {
            }
        }

        return _lastChangedTimestamp;
    }

    /**
     * Last changing user id, or CMB_USERID_UNDEFINED when the DDO lacks it.
     */
    public String getLastChangedUserid() {
        if (_attrNames == null) {
            _initializeAttrVectors();
        }

        if (!_attrsRetrieved) {
            try {
                _retrieveAttrs();
            } catch (CMBException e) {
            }
        }

        return _lastChangedUserid;
    }

    /**
     * Any real change of name sets _entityNameChanged, after which _retrieveAttrs returns without
     * fetching until setDDO resets the flag. Setting an equal name, or null over null, leaves the
     * flag as it was.
     */
    public void setEntityName(String entityName) {
        if (_entityName == null) {
            if (entityName != null) {
                _entityNameChanged = true;
            }
        } else if (!_entityName.equals(entityName)) {
            _entityNameChanged = true;
        }

        _entityName = entityName;
        this.setItemState(CMB_ITEM_STATE_UPDATED);
    }

    public String getEntityName() {
        return _entityName;
    }

    /**
     * Taken from the pid's datastore name by _extractInfoFromPid.
     */
    public String getServerName() throws CMBException {
        return _serverName;
    }

    public void setServerName(String name) {
        _serverName = name;
        this.setItemState(CMB_ITEM_STATE_UPDATED);
    }

    /**
     * Taken from the pid's datastore type; methods such as isCheckedOut and listRefFolders branch
     * on it.
     */
    public String getServerType() throws CMBException {
        return _serverType;
    }

    public void setServerType(String serverType) {
        _serverType = serverType;
        this.setItemState(CMB_ITEM_STATE_UPDATED);
    }

    public Image getThumbnail() {
        return _itemThumbnail;
    }

    public void setThumbnail(Image thumbnail) {
        _itemThumbnail = thumbnail;
        this.setItemState(CMB_ITEM_STATE_UPDATED);
    }

    /**
     * Set only for "ICM" pids, from the id string at index 2.
     */
    public String getVersion() {
        return _version;
    }

    /**
     * Items without a DDO are never mapped; otherwise PBaseUtil decides from the DDO.
     */
    public boolean isMapped() {
        return _ddo != null ? PBaseUtil._isMapped(_ddo) : false;
    }

    /**
     * connection must not be null, because its object manager is read at once.
     */
    public void setConnection(CMBConnection connection) {
        _connBean = connection;
        _objBean = _connBean.getObjectManagement();
    }

    public CMBConnection getConnection() {
        return _connBean;
    }

    /**
     * Adds a child to a folder item (type 2); other types raise code 7. A child without a DDO is
     * first created on the server from its local attributes, then the child is linked into this
     * folder's DKFolder data, the folder is written back, and finally the child joins the cached
     * list. DKUsageError during creation becomes CMBServerAccessErrorException and other errors
     * code 12.
     */
    public void addFolderItem(CMBItem newChildItem) throws CMBServerAccessErrorException, CMBNoConnectionException, CMBException {
        if (_itemType != 2) {
            throw new CMBException(CMBResourceCenter.getMessageString("MID_DATA_ITEM_INVALID_METHOD"), (short)7);
        } else {
            // The cache is loaded first so the new child is appended to a complete list.
            if (_itemList == null) {
                this.listFolderItems();
            }

            DKDDO childDDO = newChildItem.getDDO();
            DKPid childPid = null;
            // A child with no DDO has never been stored, so one is built from its attributes.
            if (childDDO == null) {
                // The pid class follows this folder's server type.
                if (_serverType.equals("ICM")) {
                    childPid = new DKPidICM();
                } else {
                    childPid = new DKPid();
                }

                String objType = newChildItem.getEntityName();
                // An empty entity name falls back to the native entity of this folder's own object
                // type.
                if (objType == null || objType.length() == 0) {
                    objType = PBaseUtil._getNativeEntity(((dkDataObject)_ddo).getPidObject().getObjectType());
                }

                ((DKPid)childPid).setObjectType(objType);
                childDDO = new DKDDO(_ds, (DKPid)childPid);

                try {
                    // For a child made with the no-arg constructor these getters read only local
                    // data, since its _attrsRetrieved is already true.
                    String[] attrValues = newChildItem.getAttrValue();
                    String[] attrNames = newChildItem.getAttrName();
                    short[] attrTypes = newChildItem.getAttrType();
                    int size = attrValues.length;
                    short itemType = newChildItem.getItemType();
                    // Only item types 1, 2 and 4 get an item-type property; any other type is
                    // created without one.
                    if (itemType == 1) {
                        ((DKDDOBase)childDDO).addProperty("item-type", new Short((short)1));
                    } else if (itemType == 2) {
                        ((DKDDOBase)childDDO).addProperty("item-type", new Short((short)2));
                    } else if (itemType == 4) {
                        ((DKDDOBase)childDDO).addProperty("item-type", new Short((short)4));
                    }

                    // Each attribute becomes one data item carrying its type, an access-right
                    // value of 6 and its string value, in the child's attribute order.
                    for(int i = 0; i < size; ++i) {
                        int dataId = ((DKDDOBase)childDDO).addData(attrNames[i]);
                        ((DKDDOBase)childDDO).addDataProperty((short)dataId, "type", new Short(attrTypes[i]));
                        ((DKDDOBase)childDDO).addDataProperty((short)dataId, "access-right", new Integer(6));
                        ((DKDDOBase)childDDO).setData((short)dataId, attrValues[i]);
                    }

                    int dataId;
                    // Folder children get an empty DKFolder entry and document children an empty
                    // DKParts entry, each with its own type code.
                    if (itemType == 2) {
                        dataId = ((DKDDOBase)childDDO).addData("DKFolder");
                        ((DKDDOBase)childDDO).addDataProperty((short)dataId, "type", new Short((short)1072));
                        ((DKDDOBase)childDDO).setData((short)dataId, (Object)null);
                    } else if (itemType == 1) {
                        dataId = ((DKDDOBase)childDDO).addData("DKParts");
                        ((DKDDOBase)childDDO).addDataProperty((short)dataId, "type", new Short((short)1073));
                        ((DKDDOBase)childDDO).setData((short)dataId, (Object)null);
                    }

                    // Creates the child on the server before it is linked, so the folder refers to
                    // a stored object.
                    childDDO.add();
                } catch (DKUsageError e) {
                    throw new CMBServerAccessErrorException(e.getMessage());
                } catch (DKException e) {
                    throw new CMBException(e.getMessage(), (short)12, e);
                } catch (Exception e) {
                    throw new CMBException(e.getMessage(), (short)12, e);
                }
            }

            int infolderId = 0;

            try {
                // dataId gives 0 when this folder's DDO has no DKFolder data, and a DKUsageError
                // leaves 0 too; then the server link below is skipped and only the cached list
                // changes.
                infolderId = ((DKDDOBase)_ddo).dataId("DKFolder");
            } catch (DKUsageError e) {
            }

            if (infolderId != 0) {
                DKFolder infolder = null;

                try {
                    infolder = (DKFolder)((DKDDOBase)_ddo).getData((short)infolderId);
                    // A DKFolder entry with no collection yet receives a new DKFolder holding just
                    // this child.
                    if (infolder == null) {
                        infolder = new DKFolder();
                        infolder.addElement(childDDO);
                        ((DKDDOBase)_ddo).setData((short)infolderId, infolder);
                    } else {
                        infolder.addElement(childDDO);
                    }
                } catch (DKException e) {
                    throw new CMBException(e.getMessage(), (short)12, e);
                }

                // Mapped folders are written through the connection's datastore, others through
                // their own DDO.
                try {
                    if (this.isMapped()) {
                        _connBean.getDatastore().updateObject(_ddo);
                    } else {
                        _ddo.update();
                    }
                } catch (Exception e) {
                    throw new CMBException(e.getMessage(), (short)12, e);
                }
            }

            // The cache receives the caller's instance, not the DDO built above.
            _itemList.addElement(newChildItem);
        }
    }

    /**
     * Removes a child from a folder item (type 2); other types raise code 7. The child is found in
     * the cached list, unlinked from the folder's DKFolder data on the server, and then dropped
     * from the cache.
     */
    public void removeFolderItem(CMBItem deletingItem) throws CMBNoConnectionException, CMBItemNotExistException, CMBException {
        if (_itemType != 2) {
            throw new CMBException(CMBResourceCenter.getMessageString("MID_DATA_ITEM_INVALID_METHOD"), (short)7);
        } else {
            if (_itemList == null) {
                this.listFolderItems();
            }

            int infolderId = 0;

            try {
                infolderId = ((DKDDOBase)_ddo).dataId("DKFolder");
            } catch (DKUsageError e) {
            }

            DKDDO childDDO = null;
            // The lookup tries equals first; failing that, pid strings are compared, and
            // deletingItem is swapped for the cached instance so removeElement below finds it. No
            // match raises CMBItemNotExistException.
            if (!_itemList.contains(deletingItem)) {
                boolean isChild = false;
                String itemPid = deletingItem.getPidString();

                for(int i = 0; i < _itemList.size(); ++i) {
                    if (itemPid.equals(((CMBItem)_itemList.elementAt(i)).getPidString())) {
                        childDDO = ((CMBItem)_itemList.elementAt(i)).getDDO();
                        deletingItem = (CMBItem)_itemList.elementAt(i);
                        isChild = true;
                        break;
                    }
                }

                if (!isChild) {
                    throw new CMBItemNotExistException(CMBResourceCenter.getMessageString("MID_DATA_ITEM_NOT_EXIST"));
                }
            } else {
                childDDO = ((CMBItem)_itemList.elementAt(_itemList.indexOf(deletingItem))).getDDO();
            }

            // Without DKFolder data only the cached list changes.
            if (infolderId != 0) {
                DKFolder infolder = null;

                try {
                    infolder = (DKFolder)((DKDDOBase)_ddo).getData((short)infolderId);
                    // removeMember takes the parent and child DDOs. Server error code 6238 is
                    // reported as CMBItemNotExistException, any other DKException as code 12.
                    infolder.removeMember(_ddo, childDDO);
                } catch (DKException e) {
                    if (e.errorCode() == 6238) {
                        throw new CMBItemNotExistException(CMBResourceCenter.getMessageString("MID_DATA_ITEM_NOT_EXIST") + ":" + e.getMessage());
                    }

                    throw new CMBException(CMBResourceCenter.getMessageString("MID_SERVER_ERROR") + ": " + e.getMessage(), (short)12, e);
                }
            }

            _itemList.removeElement(deletingItem);
        }
    }

    /**
     * Uses a group size of 10.
     */
    public Vector listFolderItems() throws CMBNoConnectionException, CMBException {
        return this.listFolderItems(10);
    }

    /**
     * Returns a copy of the folder's children, loading them on the first call. Requires item type
     * 2 (code 7 otherwise) and a live connection (CMBNoConnectionException otherwise); a group
     * size below 1 is treated as 10.
     */
    public Vector listFolderItems(int groupSize) throws CMBNoConnectionException, CMBException {
        if (groupSize < 1) {
            groupSize = 10;
        }

        if (_itemType != 2) {
            throw new CMBException(CMBResourceCenter.getMessageString("MID_DATA_ITEM_INVALID_METHOD"), (short)7);
        } else if (_connBean != null && _connBean.isConnected()) {
            try {
                // Once loaded, callers get a shallow copy: changing the returned Vector does not
                // change the cache, but the items are shared.
                if (_itemList != null) {
                    return (Vector)_itemList.clone();
                } else {
                    Object infolder = null;

                    // A missing DKFolder entry means the folder contents have not been fetched
                    // yet; any lookup error counts the same.
                    try {
                        infolder = ((DKDDOBase)_ddo).getDataByName("DKFolder");
                    } catch (Exception e) {
                    }

                    if (infolder == null) {
                        // "ICM" folders fetch with option 2176, mapped ones through the
                        // connection's datastore, others through their own DDO.
                        if (_ddo.getDatastore() != null && _ddo.getDatastore().datastoreType().equals("ICM")) {
                            _ddo.getDatastore().retrieveObject(_ddo, 2176);
                        } else if (this.isMapped()) {
                            _connBean.getDatastore().retrieveObject(_ddo);
                        } else {
                            _ddo.retrieve();
                        }

                        this.setItemState(CMB_ITEM_STATE_RETRIEVED);
                    }

                    short cnt = ((DKDDOBase)_ddo).dataCount();
                    String fNativeId = ((dkDataObject)_ddo).getPidObject().getObjectType();
                    String fEntityId = PBaseUtil._getNativeEntity(fNativeId);
                    _itemList = new Vector();
                    Vector oneGroupItems = null;
                    int itemCount = 0;

                    // Data ids are 1-based and run up to dataCount; only collections named
                    // DKFolder contribute children.
                    for(short i = 1; i <= cnt; ++i) {
                        Object obj = ((DKDDOBase)_ddo).getData(i);
                        if (obj instanceof dkCollection && ((DKDDOBase)_ddo).getDataName(i).equals("DKFolder")) {
                            dkIterator iterator = ((dkCollection)obj).createIterator();

                            while(iterator.more()) {
                                dkDataObjectBase base = (dkDataObjectBase)iterator.next();
                                // Only members whose protocol is 5 or 13 become items; other
                                // members are skipped and do not count toward groups.
                                if (base.protocol() == 5 || base.protocol() == 13) {
                                    String entity = "";
                                    DKDDO ddo = (DKDDO)base;
                                    DKPid pid = ((dkDataObject)ddo).getPidObject();
                                    String fEntity = pid.getObjectType();
                                    String sName = pid.getDatastoreName();
                                    String sType = pid.getDatastoreType();
                                    boolean isUnMapped = false;
                                    // Mapped children are fetched at once through the connection
                                    // and marked RETRIEVED below; other children only get a
                                    // datastore looked up by their server name and type and are
                                    // marked NEED_RETRIEVE, so their data is fetched on first use.
                                    if (PBaseUtil._isMapped(ddo)) {
                                        ddo.setDatastore(_ddo.getDatastore());
                                        _connBean.getDatastore().retrieveObject(ddo);
                                        isUnMapped = true;
                                        // The folder's name attribute is passed on only to
                                        // children of the folder's own object type (compared with
                                        // the native id when mapped, the entity id otherwise);
                                        // others get "" so getName falls back to their first
                                        // attribute.
                                        if (fEntity.equals(fNativeId)) {
                                            entity = _nameAttr;
                                        }
                                    } else {
                                        ddo.setDatastore(_connBean.getDatastore(sName, sType));
                                        if (fEntity.equals(fEntityId)) {
                                            entity = _nameAttr;
                                        }
                                    }

                                    CMBItem itemBean;
                                    // The object manager's factory is preferred when present so it
                                    // can produce its own item instances.
                                    if (_objBean != null) {
                                        itemBean = _objBean.createItem(ddo, _connBean, entity);
                                    } else {
                                        itemBean = new CMBItem(ddo, _connBean, entity);
                                    }

                                    // The state is assigned directly rather than through
                                    // setItemState.
                                    if (isUnMapped) {
                                        itemBean._itemState = CMB_ITEM_STATE_RETRIEVED;
                                    } else {
                                        itemBean._itemState = CMB_ITEM_STATE_NEED_RETRIEVE;
                                    }

                                    _itemList.addElement(itemBean);
                                    // A new group starts every groupSize items, and only its first
                                    // item holds the group. With groupSize 10 and 25 children,
                                    // items 0, 10 and 20 hold groups of 10, 10 and 5; loading the
                                    // attributes of item 0 fetches all ten in one call through
                                    // _retrieveItemGroup.
                                    if (oneGroupItems == null || itemCount % groupSize == 0) {
                                        oneGroupItems = new Vector(groupSize);
                                        itemBean.setItemGroup(oneGroupItems);
                                    }

                                    oneGroupItems.addElement(itemBean);
                                    ++itemCount;
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Clearing the cache lets the next call start over instead of returning a partial
                // list.
                _itemList = null;
                throw new CMBException(CMBResourceCenter.getMessageString("MID_SERVER_ERROR") + ": " + e.getMessage(), (short)12, e);
            }

            return (Vector)_itemList.clone();
        } else {
            String msg = PBaseUtil.getNoConnectionMsgString(_connBean);
            throw new CMBNoConnectionException(msg);
        }
    }

    /**
     * Returns one cached child by position, loading the list first; requires item type 2.
     */
    public CMBItem getFolderItem(int index) throws CMBNoConnectionException, CMBException, ArrayIndexOutOfBoundsException {
        if (_itemType != 2) {
            throw new CMBException(CMBResourceCenter.getMessageString("MID_DATA_ITEM_INVALID_METHOD"), (short)7);
        } else {
            if (_itemList == null) {
                this.listFolderItems();
            }

            // Only the upper bound is tested; a negative index fails inside elementAt.
            if (index >= _itemList.size()) {
                throw new ArrayIndexOutOfBoundsException(index);
            } else {
                return (CMBItem)_itemList.elementAt(index);
            }
        }
    }

    /**
     * Lists the folders that contain this item, each fetched and wrapped with no name attribute.
     * Only "DL" and "ICM" servers are supported; others throw CMBMethodNotSupportedException, and
     * server errors become code 12.
     */
    public Vector listRefFolders() throws CMBMethodNotSupportedException, CMBException {
        Vector itemList;
        if (_serverType.equals("DL")) {
            try {
                // The "DL" datastore returns pid strings; a null result means no folders. Each
                // string becomes a primary-id pid that is fetched individually.
                String[] pidStrings = ((dkDatastoreIntDL)_ds).listRefFolders(_ddo);
                if (pidStrings == null) {
                    return new Vector();
                } else {
                    itemList = new Vector();

                    for(int i = 0; i < pidStrings.length; ++i) {
                        DKPid pid = new DKPid();
                        pid.setPrimaryId(pidStrings[i]);
                        DKDDO ddo = new DKDDO(_ds, pid);
                        ddo.retrieve();
                        itemList.addElement(new CMBItem(ddo, _connBean, ""));
                    }

                    return itemList;
                }
            } catch (Exception e) {
                throw new CMBException(CMBResourceCenter.getMessageString("MID_SERVER_ERROR") + ": " + e.getMessage(), (short)12, e);
            }
        } else if (_serverType.equals("ICM")) {
            try {
                itemList = new Vector();
                // "ICM" asks the datastore extension for the containing folders and fetches each
                // one.
                dkDatastoreExt extDS = (dkDatastoreExt)_ds.getExtension("DATASTORE_EXTENSION");
                dkCollection collection = (dkCollection)extDS.getFoldersContainingDDO(_ddo);
                dkIterator iterator = collection.createIterator();

                while(iterator.more()) {
                    DKDDO ddo = (DKDDO)iterator.next();
                    ddo.retrieve();
                    itemList.addElement(new CMBItem(ddo, _connBean, ""));
                }

                return itemList;
            } catch (Exception e) {
                throw new CMBException(CMBResourceCenter.getMessageString("MID_SERVER_ERROR") + ": " + e.getMessage(), (short)12, e);
            }
        } else {
            throw new CMBMethodNotSupportedException(CMBResourceCenter.getMessageString("MID_METHOD_NOT_SUPPORTED"), _serverType, "listRefFolders");
        }
    }

    /**
     * Copies fields shallowly through Object.clone, which succeeds because the class is Cloneable,
     * then gives the copy its own attribute containers.
     */
    public Object clone() {
        Object object = null;

        try {
            object = super.clone();
        } catch (CloneNotSupportedException e) {
        }

        this._copyValuesForClone(this, (CMBItem)object);
        return object;
    }

    /**
     * Name, type and value vectors and the folder list are copied shallowly; the multi-value and
     * object maps are new tables whose value vectors are still shared with the source. Only child
     * items under _attrItems are cloned one by one.
     */
    private void _copyValuesForClone(CMBItem sourceBean, CMBItem cloneBean) {
        if (sourceBean._attrNames != null) {
            cloneBean._attrNames = (Vector)((Vector)sourceBean._attrNames).clone();
        }

        if (sourceBean._attrTypes != null) {
            cloneBean._attrTypes = (Vector)((Vector)sourceBean._attrTypes).clone();
        }

        if (sourceBean._attrValues != null) {
            cloneBean._attrValues = (Vector)((Vector)sourceBean._attrValues).clone();
        }

        if (sourceBean._itemList != null) {
            // The new Vector still holds the same child item instances.
            cloneBean.setFolderItems((Vector)sourceBean._itemList.clone());
        }

        Enumeration keys;
        String keyString;
        if (sourceBean._attrMultiValues != null) {
            cloneBean._attrMultiValues = new Hashtable();
            keys = sourceBean._attrMultiValues.keys();

            while(keys.hasMoreElements()) {
                Object keyObject = keys.nextElement();
                keyString = (String)keyObject;
                cloneBean._attrMultiValues.put(keyString, sourceBean._attrMultiValues.get(keyString));
            }
        }

        if (sourceBean._attrObjects != null) {
            cloneBean._attrObjects = new Hashtable();
            keys = sourceBean._attrObjects.keys();

            while(keys.hasMoreElements()) {
                Object keyObject = keys.nextElement();
                keyString = (String)keyObject;
                cloneBean._attrObjects.put(keyString, sourceBean._attrObjects.get(keyString));
            }
        }

        if (sourceBean._attrItems != null) {
            cloneBean._attrItems = new Hashtable();
            keys = sourceBean._attrItems.keys();

            while(keys.hasMoreElements()) {
                Object keyObject = keys.nextElement();
                keyString = (String)keyObject;
                Vector itemList = (Vector)sourceBean._attrItems.get(keyString);
                // A null list is treated as empty.
                if (itemList == null) {
                    itemList = new Vector();
                }

                Vector newItemList = new Vector();

                for(int i = 0; i < ((Vector)itemList).size(); ++i) {
                    CMBItem cmbItem = (CMBItem)((Vector)itemList).elementAt(i);
                    // Each source child is given the source's connection before cloning, which
                    // changes the source's children too; setConnection needs that connection to be
                    // non-null.
                    cmbItem.setConnection(sourceBean._connBean);
                    newItemList.addElement(cmbItem.clone());
                }

                cloneBean._attrItems.put(keyString, newItemList);
            }
        }

    }

    /**
     * Stored as given; no fetch and no state change.
     */
    public void setSummary(String summary) {
        _summary = summary;
    }

    public String getSummary() {
        return _summary;
    }

    /**
     * Keeps the caller's Vector without copying it.
     */
    public void setCategories(Vector categories) {
        _categories = categories;
    }

    public Vector getCategories() {
        return _categories;
    }

    public void setInfoMiningRecord(CMBRecord record) {
        _infoMiningRecord = record;
    }

    public CMBRecord getInfoMiningRecord() {
        return _infoMiningRecord;
    }

    /**
     * Serializes the item as one cmb:item element with id, type, ranking, entity, server and
     * thumbnail flags, plus one cmb:attribute child per attribute in index order. Loads attributes
     * first.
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
        // Type 1 is written as document, 2 as folder, 4 as item and anything else as unknown.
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
            // Type codes become names through CMBXMLServices.getXMLTypeString.
            xml.append(CMBXMLServices.getXMLTypeString(((Short)_attrTypes.elementAt(i)).shortValue()));
            xml.append("\" ");
            xml.append("value=\"");
            // Values pass through convertSpecialChars; String.valueOf turns a null value into the
            // text null.
            xml.append(CMBXMLServices.convertSpecialChars(String.valueOf((String)_attrValues.elementAt(i))));
            xml.append("\"/>");
        }

        xml.append("</cmb:item>");
        return xml.toString();
    }

    /**
     * Sorts the cached child list in place by one attribute; when the list has not been loaded
     * nothing happens. listFolderItems returns copies of the cache, so it reflects the new order
     * afterwards.
     */
    public void sortFolderItems(String server, String entity, String attribute, boolean ascending) {
        if (_itemList != null) {
            AttributeComparator attrComp = new AttributeComparator(server, entity, attribute, ascending);
            Collections.sort(_itemList, attrComp);
        }

    }

    /**
     * Reads fields directly, so it never triggers a fetch.
     */
    public String toString() {
        int attrCount = 0;
        int annoCount = 0;
        int contentCount = 0;
        if (_attrNames != null) {
            attrCount = _attrNames.size();
        }

        if (_annoList != null) {
            annoCount = _annoList.size();
        }

        if (_contentList != null) {
            contentCount = _contentList.size();
        }

        return "CMBItem[name=" + _name + ",itemType=" + _itemType + ",entityName=" + _entityName + ",serverName=" + _serverName + ",serverType=" + _serverType + ",itemState=" + _itemState + ",attrsRetrieved=" + _attrsRetrieved + ",partsRetrieved=" + _partsRetrieved + ",attrCount=" + attrCount + ",annoCount=" + annoCount + ",contentCount=" + contentCount + ",pidString={" + (_pid != null ? _pid.pidString() : "null") + "}]";
    }

    /**
     * Package counterpart to setItem that needs no connection. It resets _entityNameChanged so
     * _retrieveAttrs works again and assigns the given state directly, skipping setItemState's
     * checks. An exception stops the update part way and is ignored, leaving later fields
     * unchanged.
     */
    void setDDO(DKDDO ddo, int state) {
        _ddo = ddo;
        int itemType = -1;
        _entityNameChanged = false;

        try {
            _pid = ((dkDataObject)ddo).getPidObject();
            _extractInfoFromPid(_pid);
            short propId = _ddo.propertyId("item-type");
            // Same mapping as setItem: 1, 2 and 4 kept, anything else or a missing property gives
            // 4.
            if (propId > 0) {
                itemType = (Short)_ddo.getProperty(propId);
                if (itemType == 2) {
                    _itemType = 2;
                } else if (itemType == 1) {
                    _itemType = 1;
                } else if (itemType == 4) {
                    _itemType = 4;
                } else {
                    _itemType = 4;
                }
            } else {
                _itemType = 4;
            }

            this._extractUseridTimestampInfo();
            _entityName = PBaseUtil._getFederatedEntity(_pid.getObjectType());
            _ds = ((DKDDO)ddo).getDatastore();
            _itemState = state;
            _attrsRetrieved = false;
            _partsRetrieved = false;
        } catch (Exception e) {
        }

    }

    void setTemplate(CMBSearchTemplate stObj) {
        _stObj = stObj;
    }

    void setNameColumn(String colName) {
        _nameAttr = colName;
    }

    public DKDDO getDDO() {
        return _ddo;
    }

    /**
     * Replaces the cache without copying the Vector.
     */
    void setFolderItems(Vector folderItems) {
        _itemList = folderItems;
    }

    void setUnMapped(CMBItem unMappedItem) {
        _nativeItem = unMappedItem;
    }

    CMBItem getUnMapped() {
        return _nativeItem;
    }

    /**
     * Returns the item to an empty NEW state so the object can be reused. removeAllAttrs runs
     * first, while the old state still permits its transitions, and the state is then reset
     * directly.
     */
    void clearForReUse() {
        removeAllAttrs();
        _pid = null;
        _ddo = null;
        _fixedVData = null;
        _resGrp = null;
        _serverType = "";
        _itemState = CMB_ITEM_STATE_NEW;
        _attrsRetrieved = false;
        _partsRetrieved = false;
        _serverName = "";
        _version = "";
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
        _itemGroup = null;
        // The cached and auxiliary lists are emptied in place rather than dropped, so other
        // holders of these Vectors see them empty too.
        if (_itemList != null) {
            _itemList.removeAllElements();
        }

        if (_vDataList != null) {
            _vDataList.removeAllElements();
        }

        if (_noteLogList != null) {
            _noteLogList.removeAllElements();
        }

        int k;
        CMBObject cmbObj;
        if (_contentList != null) {
            k = _contentList.size();
            // Content objects are released from last to first through the object manager; without
            // one, the content list is left as it is.
            if (k > 0 && _objBean != null) {
                for(k -= 1; k >= 0; --k) {
                    cmbObj = (CMBObject)_contentList.elementAt(k);
                    _objBean.releaseObject(cmbObj);
                }

                _contentList.removeAllElements();
            }
        }

        if (_annoList != null) {
            k = _annoList.size();
            if (k > 0 && _objBean != null) {
                for(k -= 1; k >= 0; --k) {
                    // An annotation whose content cannot be read is skipped, and the remaining
                    // ones are still released.
                    try {
                        cmbObj = ((CMBAnnotation)_annoList.elementAt(k)).getComplexData();
                        _objBean.releaseObject(cmbObj);
                    } catch (CMBException e) {
                    }
                }

                _annoList.removeAllElements();
            }
        }

    }

    int getItemState() {
        return _itemState;
    }

    /**
     * Applies a requested state change. NEW is only accepted while already NEW; NEED_RETRIEVE and
     * RETRIEVED are reachable from every state except DELETED; UPDATED needs a retrieved item;
     * DELETED needs an existing item. Rejected moves throw IllegalStateException, and values
     * outside these five are ignored.
     */
    void setItemState(int state) {
        if (state == CMB_ITEM_STATE_NEW) {
            if (_itemState != CMB_ITEM_STATE_NEW) {
                throw new IllegalStateException("CMBItem represents an existing item on the server.");
            }
        } else if (state == CMB_ITEM_STATE_NEED_RETRIEVE) {
            // Every existing state can go back to NEED_RETRIEVE; NEED_RETRIEVE stays as it is.
            if (_itemState == CMB_ITEM_STATE_NEW) {
                _itemState = CMB_ITEM_STATE_NEED_RETRIEVE;
            } else if (_itemState == CMB_ITEM_STATE_NEED_RETRIEVE) {
            } else if (_itemState == CMB_ITEM_STATE_RETRIEVED) {
                _itemState = CMB_ITEM_STATE_NEED_RETRIEVE;
            } else if (_itemState == CMB_ITEM_STATE_UPDATED) {
                _itemState = CMB_ITEM_STATE_NEED_RETRIEVE;
            } else if (_itemState == CMB_ITEM_STATE_DELETED) {
                throw new IllegalStateException(CMBResourceCenter.getMessageString("MID_DATA_ITEM_NOT_EXIST"));
            }
        } else if (state == CMB_ITEM_STATE_RETRIEVED) {
            // A fetch can complete from any state but DELETED, and an UPDATED item returns to
            // RETRIEVED.
            if (_itemState == CMB_ITEM_STATE_NEW) {
                _itemState = CMB_ITEM_STATE_RETRIEVED;
            } else if (_itemState == CMB_ITEM_STATE_NEED_RETRIEVE) {
                _itemState = CMB_ITEM_STATE_RETRIEVED;
            } else if (_itemState == CMB_ITEM_STATE_RETRIEVED) {
            } else if (_itemState == CMB_ITEM_STATE_UPDATED) {
                _itemState = CMB_ITEM_STATE_RETRIEVED;
            } else if (_itemState == CMB_ITEM_STATE_DELETED) {
                throw new IllegalStateException(CMBResourceCenter.getMessageString("MID_DATA_ITEM_NOT_EXIST"));
            }
        } else if (state == CMB_ITEM_STATE_UPDATED) {
            // A NEW item stays NEW when edited, so it is still treated as not stored; an item
            // still waiting for its fetch cannot be edited.
            if (_itemState == CMB_ITEM_STATE_NEW) {
            } else if (_itemState == CMB_ITEM_STATE_NEED_RETRIEVE) {
                throw new IllegalStateException(CMBResourceCenter.getMessageString("MID_DATA_ITEM_NOT_RETRIEVED"));
            } else if (_itemState == CMB_ITEM_STATE_RETRIEVED) {
                _itemState = CMB_ITEM_STATE_UPDATED;
            } else if (_itemState == CMB_ITEM_STATE_UPDATED) {
            } else if (_itemState == CMB_ITEM_STATE_DELETED) {
                throw new IllegalStateException(CMBResourceCenter.getMessageString("MID_DATA_ITEM_NOT_EXIST"));
            }
        } else if (state == CMB_ITEM_STATE_DELETED) {
            // Only an item known to the server can be deleted, and only once.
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
            }
        }

    }

    /**
     * Copies server name and type from the pid. For "ICM" pids the version is the id string at
     * index 2 when there are at least three id strings, otherwise ""; other server types keep
     * their previous version.
     */
    private void _extractInfoFromPid(DKPid inPid) {
        _serverName = inPid.getDatastoreName();
        _serverType = inPid.getDatastoreType();
        if (_serverType.equals("ICM")) {
            if (inPid.getIdStringCount() >= 3) {
                try {
                    _version = inPid.getIdString(2);
                } catch (DKException e) {
                    _version = "";
                }
            } else {
                _version = "";
            }
        }

    }

    /**
     * Copies the four system properties from the DDO. A property id of 0 or any read error gives
     * the matching undefined constant, each property on its own; with no DDO all four are
     * undefined.
     */
    private void _extractUseridTimestampInfo() {
        if (_ddo == null) {
            _createTimestamp = CMB_TIMESTAMP_UNDEFINED;
            _createUserid = CMB_USERID_UNDEFINED;
            _lastChangedTimestamp = CMB_TIMESTAMP_UNDEFINED;
            _lastChangedUserid = CMB_USERID_UNDEFINED;
        } else {
            short propId;
            try {
                propId = _ddo.propertyId("SYSROOTATTRS.CREATETS");
                if (propId != 0) {
                    _createTimestamp = (Timestamp)_ddo.getProperty(propId);
                } else {
                    _createTimestamp = CMB_TIMESTAMP_UNDEFINED;
                }
            } catch (Exception e) {
                _createTimestamp = CMB_TIMESTAMP_UNDEFINED;
            }

            try {
                propId = _ddo.propertyId("SYSROOTATTRS.CREATEUSERID");
                if (propId != 0) {
                    _createUserid = (String)_ddo.getProperty(propId);
                } else {
                    _createUserid = CMB_USERID_UNDEFINED;
                }
            } catch (Exception e) {
                _createUserid = CMB_USERID_UNDEFINED;
            }

            try {
                propId = _ddo.propertyId("SYSROOTATTRS.LASTCHANGEDTS");
                if (propId != 0) {
                    _lastChangedTimestamp = (Timestamp)_ddo.getProperty(propId);
                } else {
                    _lastChangedTimestamp = CMB_TIMESTAMP_UNDEFINED;
                }
            } catch (Exception e) {
                _lastChangedTimestamp = CMB_TIMESTAMP_UNDEFINED;
            }

            try {
                propId = _ddo.propertyId("SYSROOTATTRS.LASTCHANGEDUSERID");
                if (propId != 0) {
                    _lastChangedUserid = (String)_ddo.getProperty(propId);
                } else {
                    _lastChangedUserid = CMB_USERID_UNDEFINED;
                }
            } catch (Exception e) {
                _lastChangedUserid = CMB_USERID_UNDEFINED;
            }
        }

    }

    /**
     * Creates all six containers together, which is why callers test only _attrNames (or
     * _attrMultiValues) before using any of them.
     */
    private void _initializeAttrVectors() {
        _attrNames = new Vector();
        _attrTypes = new Vector();
        _attrValues = new Vector();
        _attrMultiValues = new Hashtable();
        _attrItems = new Hashtable();
        _attrObjects = new Hashtable();
    }

    /**
     * Loads the attribute containers from the DDO, fetching it from the server first when the
     * state is NEED_RETRIEVE. Does nothing while _entityNameChanged is set, and then
     * _attrsRetrieved stays false. A missing pid raises code 8, and any failure during fetch or
     * parsing raises code 12 without setting _attrsRetrieved.
     */
    private void _retrieveAttrs() throws CMBException {
        if (_attrNames == null) {
            _initializeAttrVectors();
        }

        if (!_entityNameChanged) {
            if (_pid == null) {
                throw new CMBException(CMBResourceCenter.getMessageString("MID_DATA_ITEM_NOT_RETRIEVED"), (short)8);
            } else {
                try {
                    if (_ddo == null) {
                        // An item built from a pid alone gets its DDO here, still marked
                        // NEED_RETRIEVE.
                        setDDO(PBaseUtil.makeDDOForPid(_pid.pidString(), _connBean), CMB_ITEM_STATE_NEED_RETRIEVE);
                    }

                    if (_itemState == CMB_ITEM_STATE_NEED_RETRIEVE) {
                        // A grouped item fetches its whole group in one call; otherwise "ICM" uses
                        // option 32, mapped items go through the connection, "DL" uses its own
                        // retrieve and the rest use the DDO's.
                        if (_itemGroup != null) {
                            this._retrieveItemGroup(_itemGroup);
                        } else if (_ddo.getDatastore() != null && _ddo.getDatastore().datastoreType().equals("ICM")) {
                            _ddo.getDatastore().retrieveObject(_ddo, 32);
                        } else if (this.isMapped()) {
                            _connBean.getDatastore().retrieveObject(_ddo);
                        } else if (_serverType.equals("DL")) {
                            // For "DL" servers option 73 is set to 2 for this fetch and set to 512
                            // after it.
                            _ds.setOption(73, new Integer(2));
                            _ddo.retrieve();
                            _ds.setOption(73, new Integer(512));
                        } else {
                            _ddo.retrieve();
                        }

                        _itemState = CMB_ITEM_STATE_RETRIEVED;
                    }

                    // Everything is cleared before rebuilding, so local additions made through
                    // addAttr do not survive a reload.
                    _attrNames.clear();
                    _attrTypes.clear();
                    _attrValues.clear();
                    _attrItems.clear();
                    _attrObjects.clear();
                    _attrMultiValues.clear();
                    String[] dispName;
                    short[] dispType;
                    // Attributes come from the template's display list when a template is set and
                    // the item is mapped or the template is a DKFolderOD; in every other case they
                    // come from the DDO's own data items.
                    if ((_stObj == null || !this.isMapped()) && (_stObj == null || !(_stObj.getTemplate() instanceof DKFolderOD))) {
                        short maxDataCount = ((DKDDOBase)_ddo).dataCount();

                        for(int i = 1; i <= maxDataCount; ++i) {
                            // Link data and the listed system entries (parts, folders,
                            // annotations, views, resources, large objects and anything starting
                            // with ICMParts) are not attributes.
                            if (!"LINK".equals(((DKDDOBase)_ddo).getDataNameSpace((short)i))) {
                                String dataName = ((DKDDOBase)_ddo).getDataName((short)i);
                                if (!dataName.equals("DKResource") && !dataName.equals("DKViews") && !dataName.equals("DKFixedView") && !dataName.equals("DKParts") && !dataName.equals("DKFolder") && !dataName.equals("DKAnnotations") && !dataName.equals("DKLargeObject") && !dataName.startsWith("ICMParts")) {
                                    _attrNames.addElement(dataName);
                                    // Each remaining data item contributes its name and its type
                                    // property; _retrieveAttrValue adds exactly one value, keeping
                                    // the three vectors aligned.
                                    short propId = ((DKDDOBase)_ddo).dataPropertyId((short)i, "type");
                                    Short attrType = (Short)((DKDDOBase)_ddo).getDataProperty((short)i, propId);
                                    _attrTypes.addElement(attrType);
                                    Object attrValue = ((DKDDOBase)_ddo).getData((short)i);
                                    this._retrieveAttrValue(dataName, attrType, attrValue);
                                }
                            }
                        }
                    } else {
                        // Template mode keeps the template's order and types even when the DDO
                        // lacks an attribute.
                        dispName = _stObj.getDisplayAttrName();
                        dispType = _stObj.getDisplayAttrType();

                        for(int i = 0; dispName != null && dispType != null && i < dispName.length; ++i) {
                            String dName = dispName[i];
                            Short dType = new Short(dispType[i]);
                            _attrNames.addElement(dName);
                            _attrTypes.addElement(dType);
                            short index = ((DKDDOBase)_ddo).dataId(dispName[i]);
                            if (index > 0) {
                                this._retrieveAttrValue(dName, dType, ((DKDDOBase)_ddo).getData(index));
                            } else {
                                // A display attribute absent from the DDO still gets a slot,
                                // holding "".
                                _attrValues.addElement(new String(""));
                            }
                        }
                    }
                } catch (Exception e) {
                    throw new CMBException(CMBResourceCenter.getMessageString("MID_SERVER_ERROR"), (short)12, e);
                }

                _attrsRetrieved = true;
            }
        }
    }

    /**
     * Turns one DDO data value into attribute storage and always adds exactly one entry to
     * _attrValues. Collections become Vectors, with sub-DDOs wrapped as retrieved CMBItems and
     * null elements as "": type 1072 goes to _attrItems, any other type to _attrMultiValues.
     */
    private void _retrieveAttrValue(String attrName, Short attrType, Object attrValue) throws DKUsageError {
        short type = attrType;
        if (attrValue != null) {
            if (attrValue instanceof dkCollection) {
                Vector v = new Vector();
                dkIterator iterator = ((dkCollection)attrValue).createIterator();

                while(iterator.more()) {
                    Object subObj = iterator.next();
                    if (subObj instanceof DKDDO) {
                        CMBItem subItem = new CMBItem();
                        subItem.setDDO((DKDDO)subObj, CMB_ITEM_STATE_RETRIEVED);
                        v.addElement(subItem);
                    } else {
                        if (subObj == null) {
                            subObj = "";
                        }

                        v.addElement(subObj);
                    }
                }

                if (type == 1072) {
                    _attrItems.put(attrName, v);
                    _attrValues.addElement("");
                } else {
                    _attrMultiValues.put(attrName, v);
                    _attrValues.addElement("");
                }
            } else if (attrValue instanceof DKDDO) {
                CMBItem subItem = new CMBItem();
                subItem.setDDO((DKDDO)attrValue, CMB_ITEM_STATE_RETRIEVED);
                Vector v = new Vector();
                v.addElement(subItem);
                _attrItems.put(attrName, v);
                _attrValues.addElement("");
            } else if (attrValue instanceof dkXDO) {
                CMBObject subObject = new CMBObject((dkXDO)attrValue);
                Vector v = new Vector();
                v.addElement(subObject);
                _attrObjects.put(attrName, v);
                _attrValues.addElement("");
            } else if (attrValue instanceof dkDataObject) {
                // Other data objects keep no value beyond "".
                _attrValues.addElement("");
            } else if (attrValue instanceof byte[]) {
                // Byte values are decoded with the platform's default charset.
                _attrValues.addElement(new String((byte[])((byte[])attrValue)));
            } else {
                // Any other value is stored through toString, for example an Integer 42 as "42".
                _attrValues.addElement(attrValue.toString());
            }
        } else {
            // A null value becomes "".
            _attrValues.addElement(new String(""));
        }

    }

    /**
     * Fetches every item of a group in as few server calls as possible. The first item's server
     * type picks the path, and every item ends in RETRIEVED with attributes to be rebuilt from its
     * fresh DDO on first access.
     */
    private void _retrieveItemGroup(Vector items) throws CMBException, DKException, Exception {
        CMBItem firstItem = (CMBItem)items.elementAt(0);
        if (firstItem._ddo == null) {
            firstItem.setDDO(PBaseUtil.makeDDOForPid(firstItem.getPidString(), firstItem.getConnection()), CMB_ITEM_STATE_NEED_RETRIEVE);
        }

        if (firstItem.getServerType().equals("ICM")) {
            dkDatastore ds = (dkDatastoreIntICM)((DKDDO)firstItem._ddo).getDatastore();
            // Option 32 is the same one _retrieveAttrs uses for a single "ICM" fetch.
            short options = 32;
            dkCollection ddoCollection = new DKSequentialCollection();

            int i;
            for(i = 0; i < items.size(); ++i) {
                CMBItem curItem = (CMBItem)items.elementAt(i);
                // Items built from pids alone get their DDO before joining the batch.
                if (curItem._ddo == null) {
                    curItem.setDDO(PBaseUtil.makeDDOForPid(curItem.getPidString(), curItem.getConnection()), CMB_ITEM_STATE_NEED_RETRIEVE);
                }

                ddoCollection.addElement(curItem._ddo);
            }

            ((dkDatastoreIntICM)ds).retrieveObjects(ddoCollection, options);

            for(i = 0; i < items.size(); ++i) {
                CMBItem curItem = (CMBItem)items.elementAt(i);
                // The batch marks each DDO's last_operation; a RETRIEVE that reports FAIL is
                // retried individually with option 32.
                DKNVPair nvp = (DKNVPair)((DKDDOBase)curItem._ddo).getPropertyByName("last_operation");
                if (nvp.getName().equals("RETRIEVE") && nvp.getValue().equals("FAIL")) {
                    curItem._ddo.retrieve(32);
                }

                curItem.setDDO(curItem._ddo, CMB_ITEM_STATE_RETRIEVED);
            }
        } else {
            // Other server types fetch each item through its own DDO's datastore, one call per
            // item.
            for(int i = 0; i < items.size(); ++i) {
                CMBItem curItem = (CMBItem)items.elementAt(i);
                curItem._ddo.getDatastore().retrieveObject(curItem._ddo);
                curItem.setDDO(curItem._ddo, CMB_ITEM_STATE_RETRIEVED);
            }
        }

    }

    /**
     * Content objects of this item; clearForReUse releases them through the object manager.
     */
    void setContents(Vector contents) {
        _contentList = contents;
    }

    Vector getContents() {
        return _contentList;
    }

    /**
     * Annotations of this item; clearForReUse releases their content data.
     */
    void setAnnoList(Vector annoList) {
        _annoList = annoList;
    }

    Vector getAnnoList() {
        return _annoList;
    }

    void setNoteLogList(Vector noteLogList) {
        _noteLogList = noteLogList;
    }

    Vector getNoteLogList() {
        return _noteLogList;
    }

    void setViewDataList(Vector vDataList) {
        _vDataList = vDataList;
    }

    Vector getViewDataList() {
        return _vDataList;
    }

    void setFixedViewData(CMBFixedViewData fixedVData) {
        _fixedVData = fixedVData;
    }

    CMBFixedViewData getFixedViewData() {
        return _fixedVData;
    }

    void setResourceGroup(CMBResources resGrp) {
        _resGrp = resGrp;
    }

    CMBResources getResourceGroup() {
        return _resGrp;
    }

    /**
     * Group of sibling items fetched together; listFolderItems sets it only on the first item of
     * each group.
     */
    public Vector getItemGroup() {
        return _itemGroup;
    }

    public void setItemGroup(Vector group) {
        _itemGroup = group;
    }

    /**
     * The transient connection is written after the default fields, followed by a null object;
     * readObject reads both back in the same order, so the two methods must change together.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        out.writeObject(_connBean);
        out.writeObject(null);
    }

    /**
     * Transient handles and lists are left empty and parts marked unfetched, so the item reloads
     * them from the server; the connection comes back from the stream.
     */
    private void readObject(ObjectInputStream in) throws IOException, CMBException, ClassNotFoundException {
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
        in.defaultReadObject();
        _connBean = (CMBConnection)in.readObject();
        in.readObject();
        // A URL item rebuilds its DDO, URL attribute and content object, which are not serialized.
        if (this.isURLItem()) {
            this.initURLItem();
        }

    }

    private short _itemType = 0;
    private Image _itemThumbnail;
    private String _entityName = "";
    /**
     * Set by setEntityName when the name changes; while true, _retrieveAttrs does nothing.
     */
    private boolean _entityNameChanged;
    private DKPid _pid;
    private String _serverName = "";
    /**
     * True once the attribute containers reflect the current DDO; most getters test it before
     * calling _retrieveAttrs.
     */
    boolean _attrsRetrieved;
    private String _serverType = "";
    private int _rank;
    protected String _nameAttr;
    private String _version = "";
    private Timestamp _createTimestamp = CMB_TIMESTAMP_UNDEFINED;
    private String _createUserid = CMB_USERID_UNDEFINED;
    private Timestamp _lastChangedTimestamp = CMB_TIMESTAMP_UNDEFINED;
    private String _lastChangedUserid = CMB_USERID_UNDEFINED;
    private transient CMBFixedViewData _fixedVData;
    private transient CMBResources _resGrp;
    private transient Vector _vDataList;
    private transient Vector _annoList;
    private transient Vector _contentList;
    private transient Vector _noteLogList;
    /**
     * Whether content parts were fetched; reset wherever the DDO changes.
     */
    transient boolean _partsRetrieved;
    private String _summary;
    private Vector _categories;
    private CMBRecord _infoMiningRecord;
    /**
     * Current lifecycle state; read and changed through setItemState except where code assigns it
     * directly.
     */
    private int _itemState;
    private Vector _itemGroup;
    private static final String copyright = "Acme Confidential\nOCO Source Materials\n\nAcme Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n(c ) Copyright Acme Corp. 1998,2002.\n\nThe source code for this program is not published or otherwise divested of its trade secrets, \nirrespective of what has been deposited with the U.S. Copyright Office.\n";

    /**
     * Orders CMBItems by one attribute's value, converted to a date, time, number or trimmed
     * string according to the attribute's type code and compared in the default locale. The
     * attribute's index is found on the first compared item and reused for every later pair.
     */
    static class AttributeComparator implements Comparator {
        String _server;
        String _entity;
        String _attribute;
        int _attrIndex;
        boolean _ascending;
        Collator _nlsCollator;

        /**
         * Without a server and entity the entity filter in compare is skipped.
         */
        AttributeComparator(String aName, boolean ascOrder) {
            _nlsCollator = Collator.getInstance();
            _server = null;
            _entity = null;
            _attribute = aName;
            _attrIndex = -1;
            _ascending = ascOrder;
        }

        AttributeComparator(String serverName, String entityName, String aName, boolean ascOrder) {
            _nlsCollator = Collator.getInstance();
            _server = serverName;
            _entity = entityName;
            _attribute = aName;
            _attrIndex = -1;
            _ascending = ascOrder;
        }

        /**
         * Returns a negative, zero or positive result as Comparator requires; any CMBException
         * while reading attributes counts as equal.
         */
        public int compare(Object o1, Object o2) {
            try {
                CMBItem item1 = (CMBItem)o1;
                CMBItem item2 = (CMBItem)o2;
                // With an entity given, pairs where neither item is on the server, or neither has
                // the entity, compare equal; when only one has the entity, the other sorts first,
                // regardless of direction.
                if (_entity != null) {
                    if (!item1.getServerName().equals(_server) && !item2.getServerName().equals(_server)) {
                        return 0;
                    }

                    if (!item1.getEntityName().equals(_entity) && !item2.getEntityName().equals(_entity)) {
                        return 0;
                    }

                    if (!item1.getEntityName().equals(_entity)) {
                        return -1;
                    }

                    if (!item2.getEntityName().equals(_entity)) {
                        return 1;
                    }
                }

                // The index is looked up once from item1's names and cached; when the attribute is
                // missing the pair compares equal and the lookup runs again on the next pair.
                if (_attrIndex < 0) {
                    String[] attrNames = item1.getAttrName();

                    for(int i = 0; _attrIndex == -1 && i < attrNames.length; ++i) {
                        if (attrNames[i].equals(_attribute)) {
                            _attrIndex = i;
                        }
                    }

                    if (_attrIndex < 0) {
                        return 0;
                    }
                }

                // Values are read by the cached index, so all items are expected to list the
                // attribute at the same position; types are read by name.
                String comValue1 = item1.getAttrValue(_attrIndex);
                String comValue2 = item2.getAttrValue(_attrIndex);
                short type1 = item1.getAttrType(_attribute);
                short type2 = item2.getAttrType(_attribute);
                Object val1 = this.attributeValueAsObject(comValue1, type1);
                Object val2 = this.attributeValueAsObject(comValue2, type2);
                // Descending order just flips the sign, so for values 3 and 7 the result becomes 1
                // instead of -1.
                int sign = 1;
                if (!this._ascending) {
                    sign = -1;
                }

                return sign * this.compareValues(val1, val2);
            } catch (CMBException e) {
                return 0;
            }
        }

        /**
         * Converts a stored attribute string into an object compareValues can order. Types 1 and 2
         * become trimmed strings; 7 a date; 8 a time; 3, 4, 5, 6 and 10 numbers; anything that
         * fails to parse, and any other type, stays the original string.
         */
        public Object attributeValueAsObject(String valueAsString, short type) {
            Object val;
            if (type == 2) {
                val = valueAsString.trim();
            } else if (type == 1) {
                val = valueAsString.trim();
            } else if (type == 7) {
                try {
                    // java.sql.Date.valueOf needs yyyy-mm-dd text; the result is rewrapped to
                    // print in the default locale's SHORT date style.
                    val = java.sql.Date.valueOf(valueAsString);
                    val = new DisplayableDate(this, ((Date)val).getTime(), DateFormat.getDateInstance(3, Locale.getDefault()));
                } catch (Exception e) {
                    val = valueAsString;
                }
            } else if (type == 8) {
                try {
                    // Dots become colons first, so "10.30.00" parses as 10:30:00; the result
                    // prints in the MEDIUM time style.
                    val = Time.valueOf(valueAsString.replace('.', ':'));
                    val = new DisplayableTime(this, ((Time)val).getTime(), DateFormat.getTimeInstance(2, Locale.getDefault()));
                } catch (Exception e) {
                    val = valueAsString;
                }
            } else if (type == 3) {
                try {
                    // The locale parser is tried first, so in an English locale "1,234" gives
                    // 1234; when it rejects the text, Short.valueOf is tried, and then the text is
                    // kept.
                    val = this.formatForCurrentLocale(valueAsString);
                } catch (ParseException e) {
                    try {
                        val = Short.valueOf(valueAsString);
                    } catch (NumberFormatException e1) {
                        val = valueAsString;
                    }
                }
            } else if (type == 4) {
                try {
                    // Same order for type 4, with Long.valueOf as the second try.
                    val = this.formatForCurrentLocale(valueAsString);
                } catch (ParseException e) {
                    try {
                        val = Long.valueOf(valueAsString);
                    } catch (NumberFormatException e1) {
                        val = valueAsString;
                    }
                }
            } else if (type == 5) {
                try {
                    // Same order for type 5, with Float.valueOf as the second try.
                    val = this.formatForCurrentLocale(valueAsString);
                } catch (ParseException e) {
                    try {
                        val = Float.valueOf(valueAsString);
                    } catch (NumberFormatException e1) {
                        val = valueAsString;
                    }
                }
            } else if (type == 10) {
                try {
                    // Same order for type 10, with Double.valueOf as the second try.
                    val = this.formatForCurrentLocale(valueAsString);
                } catch (ParseException e) {
                    try {
                        val = Double.valueOf(valueAsString);
                    } catch (NumberFormatException e1) {
                        val = valueAsString;
                    }
                }
            } else if (type == 6) {
                try {
                    // Type 6 also falls back to Double.valueOf.
                    val = this.formatForCurrentLocale(valueAsString);
                } catch (ParseException e) {
                    try {
                        val = Double.valueOf(valueAsString);
                    } catch (NumberFormatException e1) {
                        val = valueAsString;
                    }
                }
            } else {
                val = valueAsString;
            }

            return val;
        }

        /**
         * Parses with the default locale's NumberFormat and accepts only a parse that consumes the
         * whole string. For "12abc" the parse stops at index 2 of 5, so a ParseException is thrown
         * and the caller tries its fallback.
         */
        Object formatForCurrentLocale(String value) throws ParseException {
            NumberFormat format = NumberFormat.getInstance(Locale.getDefault());
            ParsePosition pp = new ParsePosition(0);
            Number parsedVal = format.parse(value, pp);
            if (parsedVal != null && pp.getIndex() >= value.length()) {
                return parsedVal;
            } else {
                throw new ParseException(value, pp.getIndex());
            }
        }

        /**
         * Nulls sort before everything and two nulls are equal. Strings use the locale collator,
         * numbers compare as doubles (so Long 9 is below Double 10.5), dates by milliseconds, and
         * booleans put false before true. Values of different kinds, such as a parsed number
         * against unparsed text, compare equal.
         */
        private int compareValues(Object v1, Object v2) {
            if (v1 == null && v2 == null) {
                return 0;
            } else if (v1 == null) {
                return -1;
            } else if (v2 == null) {
                return 1;
            } else {
                if (v1 instanceof String && v2 instanceof String) {
                    String s1 = (String)v1;
                    String s2 = (String)v2;
                    int l1 = this._nlsCollator.compare(s1, s2);
                    if (l1 < 0) {
                        return -1;
                    }

                    if (l1 > 0) {
                        return 1;
                    }

                    return 0;
                }

                if (v1 instanceof Number && v2 instanceof Number) {
                    double n1 = ((Number)v1).doubleValue();
                    double n2 = ((Number)v2).doubleValue();
                    if (n1 < n2) {
                        return -1;
                    }

                    if (n1 > n2) {
                        return 1;
                    }

                    return 0;
                }

                if (v1 instanceof Date && v2 instanceof Date) {
                    long t1 = ((Date)v1).getTime();
                    long t2 = ((Date)v2).getTime();
                    if (t1 < t2) {
                        return -1;
                    }

                    if (t1 > t2) {
                        return 1;
                    }

                    return 0;
                }

                if (v1 instanceof Boolean & v2 instanceof Boolean) {
                    boolean b1 = (Boolean)v1;
                    boolean b2 = (Boolean)v2;
                    if (b1 == b2) {
                        return 0;
                    }

                    if (b1) {
                        return 1;
                    }

                    return -1;
                }

                return 0;
            }
        }

        /**
         * A Date that prints through the given DateFormat while comparing like any Date by its
         * milliseconds.
         */
        static class DisplayableDate extends Date {
            DateFormat dateFormat;
            private final AttributeComparator owner;

            public DisplayableDate(AttributeComparator comparator, long dateTime, DateFormat format) {
                super(dateTime);
                owner = comparator;
                this.dateFormat = format;
            }

            public String toString() {
                return this.dateFormat.format(this);
            }
        }

        /**
         * Time counterpart of DisplayableDate; it extends java.util.Date, so compareValues orders
         * it with dates by milliseconds.
         */
        static class DisplayableTime extends java.util.Date {
            DateFormat timeFormat;
            private final AttributeComparator owner;

            public DisplayableTime(AttributeComparator comparator, long time, DateFormat format) {
                super(time);
                owner = comparator;
                this.timeFormat = format;
            }

            public String toString() {
                return this.timeFormat.format(this);
            }
        }
    }
}
