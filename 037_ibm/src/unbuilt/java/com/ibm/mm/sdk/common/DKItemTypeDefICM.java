/*
 * Holds one item type's definition in memory and keeps it in step with the datastore definition.
 * The definition covers ACL code and name, storage defaults, XDO class names, auto-link rules,
 * views, the text search attribute and relations to other item types. Most getters and setters
 * touch only fields. The lazy lookups (ACL code and name, views, relations) call _init() when
 * _aDefImpICM or _dsDef is null, then ask the extension or _dsDef and keep the answer. The add,
 * del and update methods write to _dsDef first and then mirror the change in _itRelations, while
 * isCached() decides whether views and relations come from memory or are fetched again. _hPartID
 * and _hPartName form a two-way map of part IDs and names, seeded by initPartHashtable() and
 * extended by addItemTypeRelation().
 */
package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PDatastoreDefExtICM;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Root component type of an item type; the copy constructor builds new view, auto-link, relation
 * and text search attribute objects from the source's, but shares its datastore definition and
 * extension.
 */
public class DKItemTypeDefICM extends DKComponentTypeDefICM implements
    Serializable
{

  /**
   * Values for _itemLevelACLFlag; a new definition starts at 0, the item type binding.
   */
  public static final short DK_ICM_ITEMACL_BIND_AT_ITEMTYPE = 0;
  public static final short DK_ICM_ITEMACL_BIND_AT_ITEM = 1;
  /**
   * Initial values used by the field initialisers below: both the retention unit and the item
   * retention start at 0.
   */
  public static final short DK_ICM_RETENTION_UNIT_YEAR = 0;
  public static final short DK_ICM_ITEM_RETRENTION_NO_EXPIRE = 0;
  public static final short DK_ICM_ITEM_EVENT_CURD_DISABLED = 0;
  /**
   * Selectors for listItemTypeViewNames(int): 1 returns every view name, and any other value, not
   * only 2, leaves out views whose view ID equals their item type ID.
   */
  public static final int DK_ICM_ALL_VIEW_NAMES = 1;
  public static final int DK_ICM_VIEW_NAMES_EXCEPT_BASE = 2;

  /* ***********************************************************
   * Constructors
   * ***********************************************************
   */


  public DKItemTypeDefICM() {
    // The default constructor leaves the extension and the datastore definition null, so the first
    // lazy lookup must call _init() to fill them.
    _aDefImpICM = null;
    _dsDef = null;
    // Parent ID 0 goes with isRoot() returning true for an item type.
    setParentId(0);
  }


  /**
   * Fetches the definition extension and the datastore definition up front. A DKException from
   * either call is ignored and any other exception is logged; in both cases the fields not yet
   * assigned stay null and setParentId(0) is skipped, so later calls fall back to _init().
   */
  public DKItemTypeDefICM(dkDatastore ds) {
    super(ds);
    try {
      // A ClassCastException here, if the extension is of another type, is caught by the generic
      // handler below and only logged.
      _aDefImpICM = (PDatastoreDefExtICM) ds.getExtension("PDatastoreDefImpICM");
      _dsDef = (DKDatastoreDefICM) ds.datastoreDef();
      setParentId(0);
    } catch (DKException e) {
      /* do nothing */
    } catch (Exception e) {
      DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
    }
  }


  /**
   * Copy constructor; scalar fields are copied directly, and String fields can be shared because
   * Strings cannot change.
   */
  public DKItemTypeDefICM(DKItemTypeDefICM itDef) {
    super(itDef);
    _itemTypeClass = itDef._itemTypeClass;
    _itemLevelACLFlag = itDef._itemLevelACLFlag;
    _itemTypeACLCode = itDef._itemTypeACLCode;
    _itemTypeACLName = itDef._itemTypeACLName;
    _dfltRMCode = itDef._dfltRMCode;
    _dfltCollCode = itDef._dfltCollCode;
    _dfltPrefchCollCode = itDef._dfltPrefchCollCode;
    _dfltRetentionUnit = itDef._dfltRetentionUnit;
    _dfltItemRetention = itDef._dfltItemRetention;
    _dfltXDOClassID = itDef._dfltXDOClassID;
    _xdoClassName = itDef._xdoClassName;
    _javaXDOClassName = itDef._javaXDOClassName;
    _autoLinkEnable = itDef._autoLinkEnable;
    _autoLinkSMS = itDef._autoLinkSMS;
    _versionControl = itDef._versionControl;
    _versionMax = itDef._versionMax;
    _itemEventFlag = itDef._itemEventFlag;
    // The retrieved flag travels with the copy, so a copy of a definition that already loaded its
    // views answers listItemTypeViews() from its own list while caching is on.
    _isITViewListRetrieved = itDef._isITViewListRetrieved;
    _modifiedFlag = itDef._modifiedFlag;
    _versioningType = itDef._versioningType;
    // Each view is replaced by its clone() result in a new Vector, so the two definitions never
    // share the list itself.
    if (itDef._itViewList != null) {
      _itViewList = new Vector();
      DKItemTypeViewDefICM itViewDef = null;
      int i = 0;
      for (i = 0; i < itDef._itViewList.size(); i++) {
        itViewDef = (DKItemTypeViewDefICM) itDef._itViewList.elementAt(i);
        itViewDef = (DKItemTypeViewDefICM) itViewDef.clone();
        _itViewList.addElement(itViewDef);
      }
    }
    // Only _hPartName is tested, since initPartHashtable() builds both tables together.
    // Hashtable.clone() is shallow: keys and values are shared, but later puts on one table do not
    // show in the other.
    if (itDef._hPartName != null) {
      try {
        _hPartName = (Hashtable) itDef._hPartName.clone();
        _hPartID = (Hashtable) itDef._hPartID.clone();
      } catch (Exception e) {
        DKLogAccessor.getInstance().error("*** This should never happen.");
        DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
      }
    }
    /* copy each auto-link rule */
    try {
      if (itDef._autoLinks != null) {
        _autoLinks = new DKSequentialCollection();
        dkIterator iter = itDef._autoLinks.createIterator();
        while (iter.more()) {
          DKAutoLinkDefICM ald = (DKAutoLinkDefICM) iter.next();
          // A new rule object per entry keeps the copy's rule collection separate from the
          // source's collection.
          DKAutoLinkDefICM tempald = new DKAutoLinkDefICM(ald);
          _autoLinks.addElement(tempald);
        }
      }
    } catch (Exception e) {
      DKLogAccessor.getInstance().error("*** This should never happen.");
      DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
    }

    if (itDef._textSearchAttr != null) {
      // The text search attribute, and with it any text index definition, is rebuilt through the
      // attribute's copy constructor.
      _textSearchAttr = new DKAttrDefICM(itDef._textSearchAttr);

    }

    try {
      if (itDef._itRelations != null) {
        _itRelations = new DKSequentialCollection();
        dkIterator iter = itDef._itRelations.createIterator();
        while (iter.more()) {
          DKItemTypeRelationDefICM rel = (DKItemTypeRelationDefICM) iter.next();
          // Relations are rebuilt one by one into a new collection, so adding or removing
          // relations on the copy leaves the source's list unchanged.
          DKItemTypeRelationDefICM temprel = new DKItemTypeRelationDefICM(rel);
          _itRelations.addElement(temprel);
        }
      }
    } catch (Exception e) {
      DKLogAccessor.getInstance().error("*** This should never happen.");
      DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
    }

    // The datastore definition and extension are shared by reference, so both definitions resolve
    // lookups against the same datastore.
    _dsDef = itDef._dsDef;

    _aDefImpICM = itDef._aDefImpICM;

  }


  public Object clone() {
    // Cloning goes through the copy constructor, so clone() and new DKItemTypeDefICM(this) give
    // the same result.
    Object newobj = new DKItemTypeDefICM(this);
    return newobj;
  }


  public boolean isRoot() {
    return true;
  }


  /**
   * The generic integer ID of this component is the item type ID; setIntId() writes the same
   * value.
   */
  public int getIntId() {
    return getItemTypeId();
  }


  public void setIntId(int id) {
    setItemTypeId(id);
  }


  /* ***********************************************************
   * Methods that access or update instance fields
   * ***********************************************************
   */

  public short getClassification() {
    // Classification steers setTextSearchable(): 0 rejects enabling text search, and 2 skips the
    // XDO class checks and is the only value for which disabling removes the attribute.
    return _itemTypeClass;
  }


  public void setClassification(short value) {
    _itemTypeClass = value;
  }


  public short getItemLevelACLFlag() {
    return _itemLevelACLFlag;
  }


  public void setItemLevelACLFlag(short value) {
    _itemLevelACLFlag = value;
  }


  /**
   * Resolves the code lazily. When the code is negative and a name is set, the extension looks up
   * the ID for kind 13 and the result replaces the code. Example: code -1 with a name set triggers
   * the lookup, while code 3, the field's initial value, is returned as it is.
   */
  public int getItemTypeACLCode() throws DKException, Exception {
    if ((_itemTypeACLCode < 0)
        && ((_itemTypeACLName != null) && (_itemTypeACLName.length() > 0))) {
      // _init() is called first when no extension was obtained at construction.
      if (_aDefImpICM == null) {
        _init();
      }
      _itemTypeACLCode = _aDefImpICM.retrieveID((short) 13, _itemTypeACLName);
    }
    return _itemTypeACLCode;
  }


  /**
   * Setting a code does not clear the name; when both are set, the getters return them as stored,
   * with no cross-check.
   */
  public void setItemTypeACLCode(int code) {
    _itemTypeACLCode = code;
  }


  /**
   * Mirror of getItemTypeACLCode(): a non-negative code with a null or empty name triggers a name
   * lookup for kind 13. Because the name starts empty and the code starts at 3, the first call on
   * a fresh definition performs the lookup.
   */
  public String getItemTypeACLName() throws DKException, Exception {
    if ((_itemTypeACLCode > -1)
        && ((_itemTypeACLName == null) || (_itemTypeACLName.length() == 0))) {
      if (_aDefImpICM == null) {
        _init();
      }
      _itemTypeACLName = _aDefImpICM.retrieveName((short) 13, _itemTypeACLCode);
    }
    return _itemTypeACLName;
  }


  /**
   * For getItemTypeACLCode() to look up a newly set name, the code must also be set negative,
   * because that lookup runs only for codes below 0.
   */
  public void setItemTypeACLName(String aclName) {
    _itemTypeACLName = aclName;
  }


  public short getDefaultRMCode() {
    return _dfltRMCode;
  }


  public void setDefaultRMCode(short value) {
    _dfltRMCode = value;
  }


  public short getDefaultCollCode() {
    return _dfltCollCode;
  }


  public void setDefaultCollCode(short value) {
    _dfltCollCode = value;
  }


  public short getDefaultPrefchCollCode() {
    return _dfltPrefchCollCode;
  }


  public void setDefaultPrefchCollCode(short value) {
    _dfltPrefchCollCode = value;
  }


  public short getDefaultRetentionUnit() {
    return _dfltRetentionUnit;
  }


  public void setDefaultRetentionUnit(short value) {
    _dfltRetentionUnit = value;
  }


  public int getDefaultItemRetention() {
    return _dfltItemRetention;
  }


  public void setDefaultItemRetention(int value) {
    _dfltItemRetention = value;
  }


  public int getXDOClassID() {
    return _dfltXDOClassID;
  }


  public void setXDOClassID(int value) {
    _dfltXDOClassID = value;
  }


  public String getJavaXDOClassName() {
    return _javaXDOClassName;
  }


  public void setJavaXDOClassName(String name) {
    _javaXDOClassName = name;
  }


  public String getXDOClassName() {
    return _xdoClassName;
  }


  public void setXDOClassName(String name) {
    _xdoClassName = name;
  }


  public boolean getAutoLinkEnable() {
    return _autoLinkEnable;
  }


  /**
   * Unlike the other setters, this one also raises the modified flag read by isItemTypeModified().
   */
  public void setAutoLinkEnable(boolean value) {
    _autoLinkEnable = value;
    setItemTypeModified(true);
  }


  public short getAutoLinkSMS() {
    return _autoLinkSMS;
  }


  public void setAutoLinkSMS(short value) {
    _autoLinkSMS = value;
  }


  public short getVersionControl() {
    return _versionControl;
  }


  public void setVersionControl(short value) {
    _versionControl = value;
  }


  public short getVersionMax() {
    return _versionMax;
  }


  public void setVersionMax(short value) {
    _versionMax = value;
  }


  public short getItemEventFlag() {
    return _itemEventFlag;
  }


  public void setItemEventFlag(short value) {
    _itemEventFlag = value;
  }


  /**
   * Returns true if the Item Type supports text search.
   * 
   * @return <b>true</b> if the Item Type supports text search, <b>false</b> if not.
   */
  public boolean isTextSearchable() {
    // Text search support is represented only by whether _textSearchAttr is present.
    if (_textSearchAttr == null) {
      return false;
    }
    else {
      return true;
    }
  }


  /**
   * Sets whether the Item Type supports text search.
   * 
   * @param enable
   *          <b>true</b> to enable text search support, <b>false</b> to remove it.
   * @throws DKException
   *           The Item Type's XDO Class does not support text search, or text search is requested for
   *           an Item Type of classification 0.
   * @see #getTextIndexDef
   */
  public void setTextSearchable(boolean enable) throws DKException, Exception {

    // Three cases: enabling for any classification but 0, disabling for classification 2, and
    // enabling for classification 0, which throws message 3937. Disabling for any other
    // classification does nothing. Example: classification 1 with enable false falls through every
    // branch and leaves _textSearchAttr as it is.
    if ((_itemTypeClass != 0) && (enable)) {
      // For classifications other than 2, a missing XDO class name is set to DKTextICM, so the
      // name check below then passes and the class name stays changed.
      if ((_itemTypeClass != 2)
          && ((_xdoClassName == null) || (_xdoClassName.length() == 0))) {
        _xdoClassName = "DKTextICM";
      }
      // DKTextICM and classification 2 need no XDO check; the empty block goes straight on to
      // creating the attribute.
      if (_xdoClassName.equals("DKTextICM")
          || (_itemTypeClass == 2)) {

      }
      else {
        if (_aDefImpICM == null) {
          _init();
        }
        // Looks up the XDO classification by name, then by the default XDO class ID when the name
        // is unknown and the ID is positive.
        DKXDOClassificationDefICM xdoClassDef =
            (DKXDOClassificationDefICM) _dsDef.retrieveXdoClassification(_xdoClassName);
        if (xdoClassDef == null) {
          if (_dfltXDOClassID > 0) {
            xdoClassDef = (DKXDOClassificationDefICM) _dsDef.retrieveXdoClassification(_dfltXDOClassID);
          }
        }

        // When neither lookup finds a classification, the check is skipped and text search is
        // still enabled.
        if (xdoClassDef != null) {
          String attrGName = xdoClassDef.getAttrGroupName();
          // The XDO class's attribute group must contain RESOURCETEXT; otherwise enabling fails
          // with message 3930 before any attribute is created.
          if (!_dsDef.isContainsAttrGroup(attrGName, "RESOURCETEXT")) {
            throw new DKException(DKMessageICM.getMessage(3930)
                + ", INVALID XDO CLASS IN USE FOR TEXT SEARCH",
                3930);
          }
        }
      }
      // create the text search attribute
      if (_textSearchAttr == null) {
        // The attribute is copied from datastore attribute 20 and given group member 20 and
        // sequence number 1. An existing attribute is kept, so enabling twice keeps any text index
        // definition set earlier.
        try {
          if (_dsDef == null) {
            _init();
          }
          DKAttrDefICM attrDef = (DKAttrDefICM) _dsDef.retrieveAttr(20);
          _textSearchAttr = new DKAttrDefICM(attrDef);
          _textSearchAttr.setGroupMemberId(20);
          _textSearchAttr.setTextSearchable(true);
          _textSearchAttr.setSequenceNo((short) 1);
        } catch (Exception e) {
          throw e;
        }
      }
    }
    else if ((_itemTypeClass == 2) && (!enable)) {
      // remove the text search attribute
      _textSearchAttr = null;
    }
    else if ((_itemTypeClass == 0) && (enable)) {
      // throw exception
      throw new DKException(DKMessageICM.getMessage(3937),
          3937);
    }

  }


  /**
   * Returns the Item Type's text indexing definition.
   * 
   * @return The Text Indexing Def object for this Item Type or <b>null</b> if this Item Type is not
   *         text-searchable.
   */
  public DKTextIndexDefICM getTextIndexDef() {
    if (_textSearchAttr == null) {
      return null;
    }
    else {
      return _textSearchAttr.getTextIndexDef();
    }
  }


  /**
   * Returns the Item Type's text search attribute definition.
   * 
   * @return The Attr Def object for the Item Type's text search attribute or <b>null</b>
   */
  public DKAttrDefICM getTextSearchAttr() {
    return _textSearchAttr;
  }


  /**
   * Updates the text indexing definition for this Item Type. A <b>null</b> definition removes the
   * text search attribute.
   * 
   * @param textIndexDef
   *          The new text indexing definition.
   * @see #setTextSearchable
   */
  public void setTextIndexDef(DKTextIndexDefICM textIndexDef) {
    // A null definition removes text search support, after which isTextSearchable() returns false
    // and getTextIndexDef() returns null.
    if (textIndexDef == null) {
      _textSearchAttr = null;
      return;
    }
    // Creates the attribute the same way setTextSearchable(true) does, but without the
    // classification or XDO class checks.
    if (_textSearchAttr == null) {
      try {
        if (_dsDef == null) {
          _init();
        }
        DKAttrDefICM attrDef = (DKAttrDefICM) _dsDef.retrieveAttr(20);
        _textSearchAttr = new DKAttrDefICM(attrDef);
        _textSearchAttr.setGroupMemberId(20);
        _textSearchAttr.setTextSearchable(true);
        _textSearchAttr.setSequenceNo((short) 1);
      } catch (Exception e) {
      }
    }
    _textSearchAttr.setTextIndexDef(textIndexDef);

  }


  /**
   * Appends without any duplicate check. A rule with no datastore is first bound to this
   * definition's datastore, and the argument object itself is stored, so later changes to it show
   * in this list.
   */
  public void addAutoLinkRule(DKAutoLinkDefICM autoLinkDef) throws DKException,
      Exception {
    if (_autoLinks == null) {
      _autoLinks = new DKSequentialCollection();
    }
    if (autoLinkDef.getDatastore() == null) {
      autoLinkDef.setDatastore(this.getDatastore());
    }
    _autoLinks.addElement(autoLinkDef);
  }


  /**
   * A null collection is ignored; a non-null one creates the rule list even when it holds no
   * rules, and each rule is bound and appended as in the single-rule form.
   */
  public void addAutoLinkRule(dkCollection collection) throws DKException,
      Exception {
    if (collection != null) {
      DKAutoLinkDefICM autoLinkDef = null;
      dkIterator iter = collection.createIterator();
      if (_autoLinks == null) {
        _autoLinks = new DKSequentialCollection();
      }
      while (iter.more()) {
        autoLinkDef = (DKAutoLinkDefICM) iter.next();
        if (autoLinkDef.getDatastore() == null) {
          autoLinkDef.setDatastore(this.getDatastore());
        }
        _autoLinks.addElement(autoLinkDef);
      }
    }
  }


  /**
   * Adds a view to the Item Type, unless a view with the same ID or name is already listed.
   */
  public void addItemTypeView(DKItemTypeViewDefICM itemTypeViewDef)
      throws DKException, Exception {
    // A view counts as a duplicate when its ID matches a listed ID (an ID of -1 never matches) or
    // its non-empty name equals a listed name. Example: with view (5, "A") listed, adding (-1,
    // "A") is dropped by name and adding (6, "B") is appended. Duplicates are dropped without any
    // error.
    if (_itViewList == null) {
      _itViewList = new Vector();
    }
    int viewCount = _itViewList.size();
    DKItemTypeViewDefICM tempItemTypeViewDef = null;
    int newViewID = itemTypeViewDef.getIntId();
    String newViewName = itemTypeViewDef.getName();
    int vID = 0;
    String vName = null;
    boolean isFound = false;
    // The scan goes on after a match; only the flag decides whether the view is added.
    for (int i = 0; i < viewCount; i++) {
      tempItemTypeViewDef = (DKItemTypeViewDefICM) _itViewList.elementAt(i);
      vID = tempItemTypeViewDef.getIntId();
      vName = tempItemTypeViewDef.getName();
      if (((newViewID != -1) && (vID == newViewID))
          || ((newViewName != null) && (newViewName.length() != 0) && newViewName.equals(vName))) {
        isFound = true;
      }
    }
    if (!isFound) {
      _itViewList.addElement(itemTypeViewDef);
    }
  }


  /**
   * Removes the first view whose name equals viewName and returns. When none matches, including
   * when no list exists, it throws a DKException with message 3955.
   */
  public void removeItemTypeView(String viewName) throws DKNotExistException,
      DKException {
    int viewCount = (_itViewList == null) ? 0 : _itViewList.size();
    DKItemTypeViewDefICM tempItemTypeViewDef = null;
    String vName = null;
    for (int i = 0; i < viewCount; i++) {
      tempItemTypeViewDef = (DKItemTypeViewDefICM) _itViewList.elementAt(i);
      vName = tempItemTypeViewDef.getName();
      if (vName.equals(viewName)) {
        _itViewList.removeElementAt(i);
        return;
      }
    }
    throw new DKException(
        DKMessageICM.getMessage(3955),
        3955);
  }


  public Vector getItemTypeViewFromMemory() throws DKException, Exception {
    // Returns the live Vector, not a copy, and never loads from the datastore; it is null until
    // views are added, set or listed.
    return _itViewList;
  }


  /**
   * Replaces the list, passing each view through addItemTypeView() so duplicates inside
   * viewCollection are dropped. The retrieved flag is left as it was.
   */
  public void setItemTypeView(dkCollection viewCollection) throws DKException,
      Exception {
    DKItemTypeViewDefICM itemTypeViewDef = null;
    dkIterator iter = viewCollection.createIterator();
    if (_itViewList == null) {
      _itViewList = new Vector();
    }
    else {
      _itViewList.clear();
    }
    while (iter.more()) {
      itemTypeViewDef = (DKItemTypeViewDefICM) iter.next();
      addItemTypeView(itemTypeViewDef);
    }
  }


  /**
   * Serves views from memory only when they were fetched before and caching is on. Otherwise it
   * fetches them again through the extension, rebuilds _itViewList and marks it retrieved.
   */
  public dkCollection listItemTypeViews() throws DKException, Exception {
    dkCollection collection = null;
    if (_isITViewListRetrieved && this.isCached()) {
      // A new collection holding the same view objects is returned, so adding or removing elements
      // in it leaves _itViewList unchanged.
      Enumeration enumItV = _itViewList.elements();
      collection = new DKSequentialCollection();
      DKItemTypeViewDefICM itemTypeViewDef = null;
      while (enumItV.hasMoreElements()) {
        itemTypeViewDef = (DKItemTypeViewDefICM) enumItV.nextElement();
        collection.addElement(itemTypeViewDef);
      }
      return collection;
    }
    // The list is replaced before the fetch, so views added locally with addItemTypeView() are
    // lost on a first or non-cached call.
    _itViewList = new Vector();
    if (_aDefImpICM == null) {
      _init();
    }
    // A definition whose ID is -1 first looks up its ID by name with kind 2 and stores it.
    if (getIntId() == -1) {
      setIntId(_aDefImpICM.retrieveID((short) 2,
          getName()));
    }
    // The fetched collection itself is returned, while _itViewList gets its de-duplicated
    // contents; the two differ when the datastore returns views sharing an ID or name.
    collection = _aDefImpICM.listItemTypeViews(getIntId());
    dkIterator iter = collection.createIterator();
    while (iter.more()) {
      DKItemTypeViewDefICM itemTypeViewDef = (DKItemTypeViewDefICM) iter.next();
      addItemTypeView(itemTypeViewDef);
    }
    // The flag is set even with caching off; it takes effect only together with isCached().
    _isITViewListRetrieved = true;
    return collection;
  }


  public String[] listItemTypeViewNames() throws DKException, Exception {
    return listItemTypeViewNames(DK_ICM_ALL_VIEW_NAMES);
  }


  /**
   * Returns null, not an empty array, when no view names qualify.
   */
  public String[] listItemTypeViewNames(int nKind) throws DKException, Exception {
    int itViewCount = 0;
    dkCollection collection = listItemTypeViews();
    String[] itViewNames = null;
    Vector itViewNameV = null;
    if (collection != null) {
      itViewNameV = new Vector();
      dkIterator iter = collection.createIterator();
      while (iter.more()) {
        // The switch is evaluated per element. Example: for item type 1000 with views 1000 and
        // 1005, nKind 1 returns both names, and nKind 2 returns only the name of view 1005.
        switch (nKind) {
          case DK_ICM_ALL_VIEW_NAMES:
            itViewNameV.addElement(((DKItemTypeViewDefICM) iter.next()).getName());
            break;
          default: // only views other than the base view
            DKItemTypeViewDefICM itemTypeViewDef = (DKItemTypeViewDefICM) iter.next();
            if (itemTypeViewDef.getItemTypeViewId() != itemTypeViewDef.getItemTypeId())
              itViewNameV.addElement(itemTypeViewDef.getName());
            break;
        }
      }
    }
    if ((itViewNameV == null) || (itViewNameV.size() <= 0))
      return itViewNames;
    itViewCount = itViewNameV.size();
    itViewNames = new String[itViewCount];
    for (int i = 0; i < itViewCount; i++) {
      itViewNames[i] = (String) itViewNameV.elementAt(i);
    }
    return itViewNames;
  }


  /**
   * Returns a new collection of the same rule objects, or null when no rule list exists. A
   * DKException while copying is ignored and the collection built so far is returned.
   */
  public dkCollection getAutoLinkRule() {
    dkCollection autoLinksdef = null;
    if (_autoLinks != null) {
      try {
        autoLinksdef = new DKSequentialCollection();
        dkIterator iter = _autoLinks.createIterator();
        while (iter.more()) {
          DKAutoLinkDefICM obj = (DKAutoLinkDefICM) iter.next();
          autoLinksdef.addElement(obj);
        }
      } catch (DKException e) {
      }
    }
    return autoLinksdef;
  }


  /**
   * Matches rules by PAutoLinkKey equality rather than object identity and removes at most the
   * first match. Nothing happens when there is no match or no list.
   */
  public void deleteAutoLinkRule(DKAutoLinkDefICM autoLinkKey)
      throws DKException, Exception {

    if (_autoLinks == null)
      return;
    dkIterator iter = _autoLinks.createIterator();

    DKAutoLinkDefICM autoLinkDef = null;
    PAutoLinkKey pkey = new PAutoLinkKey(autoLinkKey);
    PAutoLinkKey pkey2 = null;

    boolean found = false;
    while (iter.more() && !found) {
      autoLinkDef = (DKAutoLinkDefICM) iter.next();
      pkey2 = new PAutoLinkKey(autoLinkDef);
      if (pkey.equals(pkey2)) {
        found = true;
        // Removal goes through the iterator's position, and the found flag ends the loop right
        // after it.
        _autoLinks.removeElementAt(iter);
      }
    }
  }


  /**
   * Deletes each listed rule by key, one call per rule; rules without a match are skipped.
   */
  public void deleteAutoLinkRule(dkCollection collection) throws DKException,
      Exception {
    if (collection != null) {
      DKAutoLinkDefICM autoLinkDef = null;
      dkIterator iter = collection.createIterator();
      while (iter.more()) {
        autoLinkDef = (DKAutoLinkDefICM) iter.next();
        deleteAutoLinkRule(autoLinkDef);
      }
    }
  }


  /**
   * Replaces the first rule whose key equals the argument's key. The new rule is appended at the
   * end, so its position changes, and a rule with no match is not added.
   */
  public void updateAutoLinkRule(DKAutoLinkDefICM autoLinkDef)
      throws DKException, Exception {

    if (_autoLinks == null)
      return;
    dkIterator iter = _autoLinks.createIterator();

    DKAutoLinkDefICM _autoLinkDef = null;
    PAutoLinkKey pkey = new PAutoLinkKey(autoLinkDef);
    PAutoLinkKey pkey2 = null;

    boolean found = false;
    while (iter.more() && !found) {
      _autoLinkDef = (DKAutoLinkDefICM) iter.next();
      pkey2 = new PAutoLinkKey(_autoLinkDef);
      if (pkey.equals(pkey2)) {
        found = true;
        _autoLinks.removeElementAt(iter);
        _autoLinks.addElement(autoLinkDef);
      }
    }
  }


  /**
   * Applies updateAutoLinkRule() to each rule in turn, so unmatched rules are skipped and matched
   * ones move to the end.
   */
  public void updateAutoLinkRule(dkCollection collection) throws DKException,
      Exception {
    if (collection != null) {
      DKAutoLinkDefICM autoLinkDef = null;
      dkIterator iter = collection.createIterator();
      while (iter.more()) {
        autoLinkDef = (DKAutoLinkDefICM) iter.next();
        updateAutoLinkRule(autoLinkDef);
      }
    }
  }


  public void setVersioningType(short versionType) {
    _versioningType = versionType;
  }


  public short getVersioningType() {
    return _versioningType;
  }


  /**
   * Stores the given collection itself, so later adds and deletes also change the caller's
   * collection; rules are not bound to a datastore as addAutoLinkRule() does.
   */
  public void setAutoLinks(dkCollection autoLinks) {
    _autoLinks = autoLinks;
  }


  public boolean isItemTypeModified() {
    return _modifiedFlag;
  }


  public void setItemTypeModified(boolean modifiedFlag) {
    // Within this class only setAutoLinkEnable() raises the flag; the copy constructor carries it
    // over.
    _modifiedFlag = modifiedFlag;
  }


  /**
   * A relation whose source and target IDs both match a listed one is rejected with
   * DKAlreadyExistException 4017. Otherwise it is appended and its target's ID and name are
   * recorded in the part tables.
   */
  public void addItemTypeRelation(DKItemTypeRelationDefICM itemTypeRelationDef)
      throws DKAlreadyExistException, DKException, Exception {
    int targetItemTypeID = itemTypeRelationDef.getTargetItemTypeID();
    if (_itRelations == null) {
      _itRelations = new DKSequentialCollection();
    }
    DKItemTypeRelationDefICM tempItemTypeRelationDef = null;
    dkIterator iter = _itRelations.createIterator();
    while (iter.more()) {
      tempItemTypeRelationDef = (DKItemTypeRelationDefICM) iter.next();
      if ((tempItemTypeRelationDef.getSourceItemTypeID() == itemTypeRelationDef.getSourceItemTypeID())
          && (tempItemTypeRelationDef.getTargetItemTypeID() == itemTypeRelationDef.getTargetItemTypeID())) {
        throw new DKAlreadyExistException(DKMessageICM.getMessage(4017),
            4017);
      }
    }
    _itRelations.addElement(itemTypeRelationDef);
    String targetItemTypeName = null;
    // The tables are seeded with the five built-in parts before the target is recorded, so a first
    // relation does not leave them holding only its target.
    if (_hPartID == null) {
      initPartHashtable();
    }
    // Only positive target IDs not yet known are recorded. Example: a target 1200 named "Doc" adds
    // 1200 to "Doc" and "Doc" to 1200, while a second relation to 1200 leaves both tables as they
    // are.
    if (targetItemTypeID > 0) {
      if (((String) _hPartID.get(new Integer(targetItemTypeID))) == null) {
        targetItemTypeName = itemTypeRelationDef.getTargetItemTypeName();
        Integer ttID = new Integer(targetItemTypeID);
        _hPartID.put(ttID, targetItemTypeName);
        _hPartName.put(targetItemTypeName, ttID);
      }
    }
  }


  /**
   * Matches by names rather than IDs. The source name is this item type's name, taken from _dsDef
   * or, when that is empty and the ID is positive, looked up through the extension with kind 2.
   * The first relation whose source and target names both match is removed; otherwise DKException
   * 4016 is thrown.
   */
  public void removeItemTypeRelation(String targetItemTypeName)
      throws DKNotExistException, DKException, Exception {
    int itemtypeID = this.getItemTypeId();
    if ((_aDefImpICM == null) || (_dsDef == null)) {
      _init();
    }
    String itemtypeName = _dsDef.getEntityNameById(itemtypeID);
    if (((itemtypeName == null) || (itemtypeName.length() == 0)) && (itemtypeID > 0)) {
      itemtypeName = _aDefImpICM.retrieveName((short) 2,
          itemtypeID);
    }
    DKItemTypeRelationDefICM tempItemTypeRelationDef = null;
    dkIterator iter = null;
    boolean found = false;
    if (_itRelations != null) {
      iter = (DKSequentialIterator) _itRelations.createIterator();
      iter.reset();
      while (iter.more() && !found) {
        tempItemTypeRelationDef = (DKItemTypeRelationDefICM) iter.next();
        // Relations from another source item type are skipped before the target is compared.
        if (!(tempItemTypeRelationDef.getSourceItemTypeName().equals(itemtypeName))) {
          continue;
        }
        if (tempItemTypeRelationDef.getTargetItemTypeName().equals(targetItemTypeName)) {
          found = true;
        }
        if (found) {
          _itRelations.removeElementAt(iter);
          return;
        }
      }
    }
    throw new DKException(DKMessageICM.getMessage(4016),
        4016);
  }


  /**
   * Finds the relation with the same source and target IDs, removes it and appends the new one, so
   * it moves to the end. It throws DKNotExistException 4016 when nothing matches or no list
   * exists.
   */
  public void updateItemTypeRelation(DKItemTypeRelationDefICM itemTypeRelationDef)
      throws DKException, Exception {
    DKItemTypeRelationDefICM tempItemTypeRelationDef = null;
    dkIterator iter = null;
    boolean found = false;
    if (_itRelations != null) {
      iter = _itRelations.createIterator();
    }
    while ((iter != null) && iter.more() && !found) {
      tempItemTypeRelationDef = (DKItemTypeRelationDefICM) iter.next();
      if ((tempItemTypeRelationDef.getSourceItemTypeID() == itemTypeRelationDef.getSourceItemTypeID())
          && (tempItemTypeRelationDef.getTargetItemTypeID() == itemTypeRelationDef.getTargetItemTypeID())) {
        found = true;
      }
      if (found) {
        _itRelations.removeElementAt(iter);
        _itRelations.addElement(itemTypeRelationDef);
        break;
      }
    }
    if (!found) {
      throw new DKNotExistException(DKMessageICM.getMessage(4016),
          4016);
    }
  }


  /**
   * Returns a new collection of the same relation objects, or null when no list was ever created;
   * unlike retrieveItemTypeRelations() it never consults the datastore.
   */
  public dkCollection getItemTypeRelations() throws DKException, Exception {
    DKItemTypeRelationDefICM tempItemTypeRelationDef = null;
    dkCollection newColl = new DKSequentialCollection();
    if (_itRelations != null) {

      dkIterator iter = _itRelations.createIterator();
      while (iter.more()) {
        tempItemTypeRelationDef = (DKItemTypeRelationDefICM) iter.next();
        newColl.addElement(tempItemTypeRelationDef);
      }
      return newColl;
    }
    return null;
  }


  /**
   * Clears the list and re-adds each entry through addItemTypeRelation(). A repeated source and
   * target pair in the input therefore throws 4017, with the earlier entries already added and the
   * part tables already extended.
   */
  public void setItemTypeRelations(dkCollection partrelcollection)
      throws DKException, Exception {
    Object obj = null;
    dkIterator iter = partrelcollection.createIterator();
    if (_itRelations == null) {
      _itRelations = new DKSequentialCollection();
    }
    else {
      _itRelations.removeAllElements();
    }
    while (iter.more()) {
      obj = iter.next();
      addItemTypeRelation((DKItemTypeRelationDefICM) obj);
    }
  }


  /**
   * Returns true if the collection holds a relation with the same source and target item type IDs.
   */
  private boolean existRel(DKItemTypeRelationDefICM itemTypeRelationDef,
      dkCollection _rcol) throws DKException, Exception {
    // A null collection counts as holding no relations.
    if (_rcol == null) {
      return false;
    }
    DKItemTypeRelationDefICM tempItemTypeRelationDef = null;
    boolean found = false;
    dkIterator iter = _rcol.createIterator();
    while (iter.more() && !found) {
      tempItemTypeRelationDef = (DKItemTypeRelationDefICM) iter.next();
      if ((tempItemTypeRelationDef.getSourceItemTypeID() == itemTypeRelationDef.getSourceItemTypeID())
          && (tempItemTypeRelationDef.getTargetItemTypeID() == itemTypeRelationDef.getTargetItemTypeID())) {
        found = true;
      }
    }
    return found;
  }


  /**
   * Returns all relations for this Item Type.
   * 
   * @return dkCollection - A collection of DKItemTypeRelationDefICM objects. Each object describes a relationship
   *         between this ItemType and another ItemType.
   * @see DKItemTypeRelationDefICM
   */
  public dkCollection listItemTypeRelations() throws DKException, Exception {
    return retrieveItemTypeRelations();
  }


  /**
   * Returns all relations for this Item Type, from the cache when caching is enabled and the relations
   * are already held, otherwise from the datastore definition.
   * 
   * @return dkCollection - A collection of DKItemTypeRelationDefICM objects. Each object describes a relationship
   *         between this ItemType and another ItemType.
   * @see DKItemTypeRelationDefICM
   */
  public dkCollection retrieveItemTypeRelations() throws DKException, Exception {

    // A negative item type ID fails with message 3897 before any lookup.
    int itemID = getItemTypeId();
    if (itemID < 0)
      throw new DKException(DKMessageICM.getMessage(3897),
          3897);
    dkCollection collection = null;
    DKItemTypeRelationDefICM relDef = null;
    // Cache hit: a copy of the in-memory list is returned, and an empty but non-null list also
    // counts as a hit.
    if (isCached() && (_itRelations != null)) {
      collection = new DKSequentialCollection();
      dkIterator iter = _itRelations.createIterator();
      while (iter.more()) {
        relDef = (DKItemTypeRelationDefICM) iter.next();
        collection.addElement(relDef);
      }
      return collection;
    }
    if (_dsDef == null) {
      _init();
    }
    // Cache miss: fetched from the datastore definition. With caching on, the fetched relations
    // are appended straight to _itRelations, not through addItemTypeRelation(), so the part tables
    // are not extended.
    collection = _dsDef.retrieveItemTypeRelations(itemID);
    if (isCached()) {
      // A null or empty result leaves _itRelations as it was, so with no list the next call asks
      // the datastore again.
      if ((collection == null) || (collection.cardinality() <= 0)) {
        return collection;
      }
      dkIterator iter = collection.createIterator();
      if (_itRelations == null) {
        _itRelations = new DKSequentialCollection();
      }
      while (iter.more()) {
        relDef = (DKItemTypeRelationDefICM) iter.next();
        _itRelations.addElement(relDef);
      }
    }
    return collection;
  }


  /**
   * Returns a relation for this Item Type.
   * 
   * @return DKItemTypeRelationDefICM.
   * @param targetItemID
   *          the ID of the relation's target Item Type
   */
  public DKItemTypeRelationDefICM retrieveItemTypeRelation(int targetItemID)
      throws DKException, Exception {
    DKItemTypeRelationDefICM tempItemTypeRelationDef = null;
    DKItemTypeRelationDefICM itemTypeRelationDef = null;
    // When caching is on and a list exists, only memory is searched by target ID, and null is
    // returned when the target is absent, without asking the datastore.
    if (isCached() && (_itRelations != null)) {
      dkIterator iter = _itRelations.createIterator();
      while (iter.more()) {
        tempItemTypeRelationDef = (DKItemTypeRelationDefICM) iter.next();
        if (tempItemTypeRelationDef.getTargetItemTypeID() == targetItemID) {
          return tempItemTypeRelationDef;
        }
      }
      return itemTypeRelationDef;
    }
    else {
      if (_dsDef == null)
        _init();
      // Otherwise _dsDef is asked by this item type's ID and the target ID. With caching on, a
      // found relation is appended to the list, which sends later calls down the memory path.
      itemTypeRelationDef =
          _dsDef.retrieveItemTypeRelation(getItemTypeId(), targetItemID);
      if (isCached()) {
        if (itemTypeRelationDef != null) {
          if (_itRelations == null) {
            _itRelations = new DKSequentialCollection();
          }
          _itRelations.addElement(itemTypeRelationDef);
        }
      }
      return itemTypeRelationDef;
    }
  }


  /**
   * Adds the relation defined by itemTypeRelationDef to this Item Type, and to the datastore.
   * 
   * @param itemTypeRelationDef
   *          DKItemTypeRelationDefICM A DKItemTypeRelationDefICM object that describes the
   *          relationship between this Item Type and another ItemType.
   * @see DKItemTypeRelationDefICM
   */
  public void add(DKItemTypeRelationDefICM itemTypeRelationDef)
      throws DKException, Exception {
    // A positive item type ID becomes the source ID; for any other ID the relation keeps the
    // source it was given and nothing is thrown. The datastore is written first, and memory is
    // updated only if that call returns and the pair is not yet held, which keeps
    // addItemTypeRelation() from throwing 4017.
    int itemID = getItemTypeId();
    if (itemID > 0) {
      itemTypeRelationDef.setSourceItemTypeID(itemID);
    }
    _dsDef.add(itemTypeRelationDef);
    if (!existRel(itemTypeRelationDef, _itRelations)) {
      addItemTypeRelation(itemTypeRelationDef);
    }
  }


  /**
   * Adds the relations defined by the collection of DKItemTypeRelationDefICM objects to this Item Type,
   * and to the data source.
   * 
   * @param collection
   *          dkCollection A collection of DKItemTypeRelationDefICM objects. Each object describes a
   *          relationship between this Item Type and another ItemType.
   * @see DKItemTypeRelationDefICM
   */
  public void add(dkCollection collection) throws DKException, Exception {
    // Each relation in the input gets this item type as its source, and the whole batch goes to
    // the datastore in one call. The input is then walked again to add to memory those not yet
    // held.
    int itemID = getItemTypeId();
    DKItemTypeRelationDefICM itemRelationDef = null;
    DKItemTypeRelationDefICM itemRelationDef2 = null;
    dkCollection collAdd = new DKSequentialCollection();
    if (itemID < 0)
      throw new DKException(DKMessageICM.getMessage(3897),
          3897);
    dkIterator iter = collection.createIterator();
    while (iter.more()) {
      itemRelationDef2 = ((DKItemTypeRelationDefICM) iter.next());
      itemRelationDef2.setSourceItemTypeID(itemID);
      collAdd.addElement(itemRelationDef2);
    }
    _dsDef.add(collAdd);

    // reset() rewinds the iterator over the input collection for the second pass.
    iter.reset();
    while (iter.more()) {
      itemRelationDef = (DKItemTypeRelationDefICM) iter.next();
      if (existRel(itemRelationDef, _itRelations)) {
        continue;
      }
      addItemTypeRelation(itemRelationDef);
    }
  }


  /**
   * Deletes the relation defined by itemTypeRelationDef from this Item Type, and from the data source.
   * 
   * @param itemTypeRelationDef
   *          DKItemTypeRelationDefICM A DKItemTypeRelationDefICM object that describes the
   *          relationship between this Item Type and another ItemType.
   * @see DKItemTypeRelationDefICM
   */
  public void del(DKItemTypeRelationDefICM itemTypeRelationDef)
      throws DKException, Exception {
    // Deletes in the datastore first, then removes the in-memory entry by target name through
    // removeItemTypeRelation(). The existRel() check, by IDs, keeps that call from throwing 4016
    // when the relation is not held locally.
    int itemID = getItemTypeId();
    String targetItemTypeName = null;
    if (itemID < 0)
      throw new DKException(DKMessageICM.getMessage(3897),
          3897);
    itemTypeRelationDef.setSourceItemTypeID(itemID);
    targetItemTypeName = itemTypeRelationDef.getTargetItemTypeName();
    _dsDef.del(itemTypeRelationDef);
    if (existRel(itemTypeRelationDef, _itRelations)) {
      removeItemTypeRelation(targetItemTypeName);
    }
  }


  /**
   * Deletes the relations defined by the collection of DKItemTypeRelationDefICM objects from this Item Type,
   * and from the data source.
   * 
   * @param collection
   *          dkCollection A collection of DKItemTypeRelationDefICM objects. Each object describes a
   *          relationship between this Item Type and another ItemType.
   * @see DKItemTypeRelationDefICM
   */
  public void del(dkCollection collection) throws DKException, Exception {
    int itemID = getItemTypeId();
    DKItemTypeRelationDefICM itemRelationDef = null;

    String targetItemTypeName = null;
    if (itemID < 0)
      throw new DKException(DKMessageICM.getMessage(3897),
          3897);
    dkCollection collDel = new DKSequentialCollection();
    dkIterator iter = collection.createIterator();
    while (iter.more()) {
      itemRelationDef = ((DKItemTypeRelationDefICM) iter.next());
      itemRelationDef.setSourceItemTypeID(itemID);
      itemRelationDef.getTargetItemTypeName();
      collDel.addElement(itemRelationDef);
    }
    _dsDef.del(collDel);

    iter.reset();
    while (iter.more()) {
      itemRelationDef = (DKItemTypeRelationDefICM) iter.next();
      // The source ID is set again in the second pass, to the same value as in the first.
      itemRelationDef.setSourceItemTypeID(itemID);
      targetItemTypeName = itemRelationDef.getTargetItemTypeName();
      if (existRel(itemRelationDef, _itRelations)) {
        removeItemTypeRelation(targetItemTypeName);
      }
    }
  }


  /**
   * Updates the relation defined by itemTypeRelationDef for this Item Type, and in the data source.
   * 
   * @param itemTypeRelationDef
   *          DKItemTypeRelationDefICM A DKItemTypeRelationDefICM object that describes the
   *          relationship between this Item Type and another ItemType.
   * @see DKItemTypeRelationDefICM
   */
  public void update(DKItemTypeRelationDefICM itemTypeRelationDef)
      throws DKException, Exception {
    // The datastore update runs first; the local replace through updateItemTypeRelation() then
    // throws 4016 if the relation is not held in memory, after the datastore call has returned.
    int itemID = getItemTypeId();
    if (itemID < 0)
      throw new DKException(DKMessageICM.getMessage(3897),
          3897);
    itemTypeRelationDef.setSourceItemTypeID(itemID);
    _dsDef.update(itemTypeRelationDef);
    updateItemTypeRelation(itemTypeRelationDef);
  }


  /**
   * Updates the relations defined by the collection of DKItemTypeRelationDefICM objects for this Item Type,
   * and in the data source.
   * 
   * @param collection
   *          dkCollection A collection of DKItemTypeRelationDefICM objects. Each object describes a
   *          relationship between this Item Type and another ItemType.
   * @see DKItemTypeRelationDefICM
   */
  public void update(dkCollection collection) throws DKException, Exception {
    int itemID = getItemTypeId();
    if (itemID < 0)
      throw new DKException(DKMessageICM.getMessage(3897),
          3897);

    DKItemTypeRelationDefICM itemRelationDef = null;
    dkCollection collUpd = new DKSequentialCollection();
    dkIterator iter = collection.createIterator();
    while (iter.more()) {
      itemRelationDef = ((DKItemTypeRelationDefICM) iter.next());
      itemRelationDef.setSourceItemTypeID(itemID);
      collUpd.addElement(itemRelationDef);
      // In the batch form each local replace runs before the single datastore update, so a
      // relation missing from memory throws 4016 and the datastore call is not made.
      updateItemTypeRelation(itemRelationDef);
    }
    _dsDef.update(collUpd);
  }


  /**
   * Reads datastore option 71, which must be an Integer of 0 or 1: anything else that is not an
   * Integer gives DKUsageError 313, and any other integer gives 314. Returns true only for 1.
   */
  protected boolean isCached() throws DKException, Exception {
    Object oCache = getDatastore().getOption(71);
    if (!(oCache instanceof Integer)) {
      throw new DKUsageError(DKMessage.getMessage(313),
          313);
    }
    int caching = ((Integer) oCache).intValue();
    if ((caching != 1) && (caching != 0)) {
      throw new DKUsageError(DKMessage.getMessage(314),
          314);
    }
    return (caching == 1);
  }


  /**
   * Looks the name up in _hPartName, seeding the tables first if needed. Example: ICMBASETEXT
   * gives 301.
   */
  public int getPartIDByName(String itemTName) throws DKException, Exception {
    if (_hPartName == null) {
      initPartHashtable();
    }
    return ((Integer) _hPartName.get(itemTName)).intValue();
  }


  /**
   * Returns null for an ID found in neither the built-in parts nor the recorded relation targets.
   */
  public String getPartNameByID(int partID) throws DKException, Exception {
    if (_hPartID == null) {
      initPartHashtable();
    }
    Integer pID = new Integer(partID);
    return (String) _hPartID.get(pID);
  }


  /**
   * Builds both tables afresh from the two parallel arrays below, so IDs and names pair by
   * position, from 300 with ICMBASE through 304 with ICMANNOTATION. Calling it again would drop
   * targets recorded by addItemTypeRelation().
   */
  private void initPartHashtable() throws DKException, Exception {
    _hPartName = new Hashtable();
    _hPartID = new Hashtable();
    int partIDs[] =
    { 300,
        301,
        302,
        303,
        304 };
    String partNames[] =
    { "ICMBASE",
        "ICMBASETEXT",
        "ICMBASESTREAM",
        "ICMNOTELOG",
        "ICMANNOTATION" };
    for (int i = 0; i < partIDs.length; i++) {
      Integer partID = new Integer(partIDs[i]);
      String partName = partNames[i];
      _hPartID.put(partID, partName);
      _hPartName.put(partName, partID);
    }
  }


  /**
   * Returns the item type def description
   * 
   * @param language
   *          - language code
   * @return String - description
   * 
   */
  public String getDescription(String language) throws DKException, Exception {
    // _dsDef is taken straight from _ds rather than through _init(); the description is looked up
    // with kind 2, this definition's integer ID and the language code.
    if (_dsDef == null) {
      _dsDef = (DKDatastoreDefICM) _ds.datastoreDef();
    }
    String desc = _dsDef.getDescription((short) 2, this.getIntId(), language);
    return desc;
  }


  /**
   * Sets the ItemTypeDef's description for the given language.
   * 
   * @param description
   *          the description
   * @param language
   *          the language code
   */
  public void setDescription(String description, String language)
      throws DKException, Exception {
    if (_dsDef == null) {
      _dsDef = (DKDatastoreDefICM) _ds.datastoreDef();
    }
    // Wraps the text in an NLS keyword carrying this item type's name, integer ID, keyword class 2
    // and language, then hands it to the datastore definition rather than keeping it in a field
    // here.
    DKNLSKeywordDefICM kwd = new DKNLSKeywordDefICM(_ds);
    kwd.setName(this.getName());
    kwd.setDescription(description);
    kwd.setKeywordClass((short) 2);
    kwd.setCode(this.getIntId());
    kwd.setLanguageCode(language);
    _dsDef.setDescription(kwd);
  }


  // ______________________________________________________________________
  // Instance Fields

  private short _itemTypeClass = 0;

  /**
   * Flag to bind ACL with item types or items.
   */
  private short _itemLevelACLFlag = DK_ICM_ITEMACL_BIND_AT_ITEMTYPE;

  /**
   * ACL Code to control visibility of items.
   */
  private int _itemTypeACLCode = 3;

  /**
   * ACL Name to control visibility of items.
   */
  private String _itemTypeACLName = "";

  /**
   * Default resource manager code.
   */
  private short _dfltRMCode = 0;

  /**
   * Collection code that uniquely identifies the default collection.
   */
  private short _dfltCollCode = 0;

  /**
   * Default prefetch collection code.
   */
  private short _dfltPrefchCollCode = 0;

  /**
   * Default retention unit.
   */
  private short _dfltRetentionUnit = DK_ICM_RETENTION_UNIT_YEAR;

  /**
   * Default item retention period.
   */
  private int _dfltItemRetention = DK_ICM_ITEM_RETRENTION_NO_EXPIRE;

  /**
   * Default XDO class ID.
   */
  private int _dfltXDOClassID = 0;

  /**
   * The class name of the object that must be instatiated when an item is retrieved.
   */
  private String _xdoClassName = "";

  /**
   * The Java class name of the object that must be instatiated when an item is retrieved.
   */
  private String _javaXDOClassName = "";

  /**
   * A flag that indicates whether auto-linking is enabled.
   */
  private boolean _autoLinkEnable = false;

  /**
   * Auto-link SMS setting.
   */
  private short _autoLinkSMS = 0;

  /**
   * Version control mode.
   */
  private short _versionControl = 0;

  /**
   * Maximum number of versions.
   */
  private short _versionMax = 0;

  /**
   * Flag used to enable event logging for items of a specified type.
   */
  private short _itemEventFlag = 0;

  /**
   * AutoLinkDef java objects that contains the auto link information.
   */
  private dkCollection _autoLinks = null;

  /**
   * The Item Type's views.
   */
  private Vector _itViewList = null;

  /**
   * True once listItemTypeViews() has loaded views from the datastore; it only has effect together
   * with isCached().
   */
  private boolean _isITViewListRetrieved = false;

  /**
   * Flag that indicates if itemtype has been modified.
   */
  private boolean _modifiedFlag = false;

  /**
   * Non-null exactly when the item type supports text search; built from datastore attribute 20 by
   * setTextSearchable() or setTextIndexDef(), and removed by passing false or null.
   */
  private DKAttrDefICM _textSearchAttr = null;

  private short _versioningType = 0;

  /**
   * Relations from this item type, filled by addItemTypeRelation() or by datastore fetches with
   * caching on; null until first used.
   */
  protected dkCollection _itRelations = null;

  /**
   * Maps part name to Integer ID and is kept as the inverse of _hPartID; both are null until first
   * needed.
   */
  protected Hashtable _hPartName = null;

  protected Hashtable _hPartID = null;

  private boolean DEBUGAL = false;

}
