package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PDatastoreDefExtICM;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.logtool.dkLog;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

/**
 * An attribute group definition contains a list of attribute
 * definitions. An attribute whose group member id or group member
 * name is already in the attribute group is not added again.
 * <p>
 * A description set with setDescription(String) must be shorter
 * than 254 characters.
 */
public class DKAttrGroupDefICM extends dkAbstractAttrGroupDef
  implements Serializable
{
  // Member variables
  protected DKDatastoreDefICM _dsDef = null;
  private   static dkLog logger = DKLogAccessor.getInstance(DKAttrGroupDefICM.class.getName());
  protected PDatastoreDefExtICM _ext = null;
  protected boolean DEBUG = false;
  protected int _id = -1;
  protected Vector _attrList = null;
  protected boolean _isRetrieved = false;
  protected short _seqNo = 0;
  protected String  _descrip = "";
  protected boolean _isReferenceAttributeGroup = false;
  protected short _refDeleteRule = 0;
  protected int _refSeqNo = 0;
  protected boolean _refFlag = false;

  /**
   * Creates an attribute group definition.
   */
  public DKAttrGroupDefICM() {
    super();
    _dsDef = null;
    _ext = null;
  }

  /**
   * Creates an attribute group definition.
   *
   * @param   ds  The datastore of the attribute group.
   */
  public DKAttrGroupDefICM(dkDatastore ds) {
    super(ds);
    try {
      if (null == _dsDef)
        _init();
    } catch (DKException e) {
    } catch (Exception ex) {
      DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(ex));
    }
  }

  /**
   * Creates an attribute group definition for a reference attribute.
   *
   * @param   ds      The datastore of the attribute group.
   *
   * @param   refType Reference attribute type. For the reference
   *                  type (98) the attribute group is filled with
   *                  the reference system attributes.
   */
  public DKAttrGroupDefICM(dkDatastore ds, int refType) {
    super(ds);
    try {
      if (null == _dsDef)
        _init();
      // For reference type 98 the group is filled with system attributes 100, 101, 105, 110, 115
      // and 120. These are the same ids that getAttrs(105) filters on, so the two lists must stay
      // in sync.
      if (refType == 98) {
        _isReferenceAttributeGroup = true;
        final int[] refAttrTypes = new int[] {100, 
            101, 
            105, 
            110, 
            115, 
            120};
        for (int i = 0; i < refAttrTypes.length; i ++)
          addAttr((DKAttrDefICM)_dsDef.retrieveAttr(refAttrTypes[i]));
      }
    } 
    catch (DKException e) {
      DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
    } 
    catch (Exception ex) {
      DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(ex));
    }
  }

  /**
   * Creates a copy of an attribute group definition.
   *
   * @param attrGrp The attribute group definition to copy.
   */
  public DKAttrGroupDefICM(DKAttrGroupDefICM attrGrp) {
    super();
    DEBUG = attrGrp.DEBUG;
    _id = attrGrp._id;
    _isRetrieved = attrGrp._isRetrieved;
    _seqNo= attrGrp._seqNo;
    _descrip = attrGrp._descrip;
    _isReferenceAttributeGroup = attrGrp._isReferenceAttributeGroup;
    _refDeleteRule = attrGrp._refDeleteRule;
    _refSeqNo = attrGrp._refSeqNo;
    _ds = attrGrp._ds;
    _name = attrGrp._name;
    _dsType = attrGrp._dsType;
    try {
      if (null != _ds)
        _ds.datastoreDef();
    } 
    catch (DKException e) {} 
    catch (Exception ex) {}
    Vector attrList = null;
    int cntr = 0;
    DKAttrDefICM attrDef = null;
    DKAttrDefICM newAttrDef = null;
    // Each member is copied into a new DKAttrDefICM, so changing an attribute in the copy does not
    // change the original group. A source with a null list leaves _attrList null here.
    if (null != attrGrp._attrList) {
      attrList = attrGrp._attrList;
      cntr = attrList.size();
    }
    for (int i = 0;
         i < cntr;
         i ++) {
      attrDef = (DKAttrDefICM)attrList.elementAt(i);
      newAttrDef = new DKAttrDefICM(attrDef);
      if (null == _attrList)
        _attrList = new Vector();
      _attrList.addElement(newAttrDef);
    }
    try {
      if (null == _dsDef)
        _init();
    } catch (DKException e) {
    } catch (Exception ex) {
      DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(ex));
    }
  }

  /**
   * Adds an attribute group definition to the datastore.  The
   * attribute group definition is not added to the datastore
   * if it does not contain any attribute definitions.
   *
   * @exception  DKNotExistException Thrown if attribute definitions
   *                                 are not defined in the attribute
   *                                 group.
   * @exception  DKException Datastore exception thrown in
   *                         attribute group add.
   * @exception  Exception Internal exception thrown in attribute
   *                       group add.
   */
  public void add() throws DKException, Exception {
    if (null == _dsDef)
      _init();
    int cntr = 0;
    if (null != _attrList)
      cntr = _attrList.size();
    // A group with no attributes is never sent to the datastore and fails with error 3797.
    // _isRetrieved is set only after the datastore add returns without an exception.
    if (cntr == 0)
      throw new DKNotExistException(DKMessageICM.getMessage(3797), 3797);
    else {
      _dsDef.add(this);
      _isRetrieved = true;
    }
  }

  /**
   * Deletes an attribute group definition from the datastore.
   *
   * @exception  DKException Datastore exception thrown in attribute
   *                         group del.
   * @exception  Exception Internal exception thrown in attribute
   *                       group del.
   */
  public void del() throws DKException, Exception {
    if (null == _dsDef)
      _init();
    _dsDef.del(this);
  }

  /**
   * Updates an attribute group definition in the datastore.
   *
   * @exception  DKException Datastore exception thrown in attribute
   *                         group update.
   * @exception  Exception Internal exception thrown in attribute
   *                       group update.
   */
  public void update() throws DKException, Exception {
    if (null == _dsDef)
      _init();
    _dsDef.update(this);
    // The update is sent to the datastore before the group is marked as retrieved, so a failed
    // update leaves the flag unchanged.
    _isRetrieved = true;
  }

  /**
   * Gets the number of attribute definitions in the attribute group.
   *
   * @return The number of attribute definitions in the attribute group.
   *
   * @exception  DKException Datastore exception thrown in attribute
   *                         group getAttrCount.
   * @exception  Exception Internal exception thrown in attribute
   *                       group getAttrCount.
   */
  public int getAttrCount() throws DKException, Exception {
    // Counts all members (type 90) and returns 0 when the list has never been created.
    Vector attrList = getAttrs(90);
    if (null == attrList)
      return 0;
    else
      return attrList.size();
  }

  /**
   * Gets the sort order of this attribute group definition.
   *
   * @return The sequence number of the attribute group.
   */
  public short getSequenceNo() {
    return _seqNo;
  }

  /**
  * Sets the sort order for an attribute group. Default is 0.
  *
  * @param seqNo The sort order for this attribute group.
  */
  public void setSequenceNo(short seqNo) {
    _seqNo = seqNo;
  }

  /**
   * Gets the unique identifier assigned to this attribute group. This
   * identifier is scoped to the datastore, and is unique only within
   * the context of the datastore.
   *
   * @return An integer that is the identifier of the attribute group.
   */
  public int getID() {
    return _id;
  }

  /**
   * Sets the unique identifier for an attribute group. This 
   * identifier is scoped to the datastore, and is unique only 
   * within the context of the datastore.
   *
   * @param id The identifier for the attribute group.
   */
  public void setID(int id) {
    _id = id;
  }
  
  /**
   * Gets the description of the attribute group.
   *
   * @return The description.
   */
  public String getDescription() {
    return _descrip;
  }
  
  public void setDescription(String descrip) throws DKException, Exception {
  	// Descriptions of 254 characters or more are rejected, so the longest allowed is 253
  	// characters.
  	if (descrip.length() >= 254) {
      throw new DKUsageError(DKMessageICM.getMessage(4032), 4032);
  	}
  	_descrip = descrip;
  }
  
  /**
   * Gets the description for a attribute group in the given language.
   *
   * @param lang The <strong>String </strong> name of the
   *             language used to describe the attribute group.
   *
   * @return The description for that language.
   *
   * @exception  DKException Datastore exception thrown in attribute
   *                         group getDescription.
   * @exception  Exception Internal exception thrown in attribute
   *                       group getDescription.
   */
  public String getDescription(String lang) throws DKException, Exception {
    String tmpStr = null;
    if (null == _dsDef)
      _init();
    // If the ID is unknown (-1), it is looked up by name in keyword class 6 and kept for later
    // calls. If the ID is still not positive, null is returned and the datastore is not queried.
    if (-1 == _id) {
      String tmpName = getName();
      if (tmpName.length() > 0)
        _id = _ext.retrieveID((short) 6, tmpName);
    }
    if (_id > 0)
      tmpStr = _dsDef.getDescription((short) 6, _id, lang);
    return tmpStr;
  }
  
  /**
   * Sets the description for a attribute group in the given language.
   *
   * @param descrip   The description for the specified language.
   * @param lang      The language for the specified description.
   *
   * @exception  DKException Datastore exception thrown in attribute
   *                         group setDescription.
   * @exception  Exception Internal exception thrown in attribute
   *                       group setDescription.
   */
  public void setDescription(String descrip, String lang) throws DKException, Exception {
    if (null == _dsDef)
      _init();
  	// This uses the same 253-character limit as setDescription(String). It is checked after _init
  	// but before anything is sent to the datastore.
  	if (descrip.length() >= 254) {
      throw new DKUsageError(DKMessageICM.getMessage(4032), 4032);
  	}
    DKNLSKeywordDefICM nlsDef = new DKNLSKeywordDefICM(getDatastore());
    nlsDef.setName(getName());
    nlsDef.setDescription(descrip);
    // Keyword class 6 is the same class that getDescription(String) uses to look up this group, so
    // both must change together.
    nlsDef.setKeywordClass((short) 6);
    nlsDef.setCode(getID());
    nlsDef.setLanguageCode(lang);
    _dsDef.setDescription(nlsDef);
  }
  
  /**
   * Returns a flag indicating whether this attribute group definition has been
   * retrieved from the datastore.
   * 
   * @return <strong>true</strong> if this attribute group definition has been
   *         retrieved; otherwise, <strong>false</strong>.
   */
  public boolean isRetrieved() {
    return _isRetrieved;
  }

  /**
   * Sets a flag indicating whether this attribute group definition has been
   * retrieved from the datastore.
   * 
   * @param isRetrieved   Flag indicating if this attribute group definition
   *                      has been retrieved. Valid values are
   *                      <strong>true</strong> and <strong>false</strong>.
   */
  public void setRetrieved(boolean isRetrieved) {
    _isRetrieved = isRetrieved;
  }

  /**
   * Gets all the attribute definitions (with an item attribute type) in the
   * attribute group.
   *
   * @return A Vector containing the item attribute definitions in the
   *         attribute group.
   */
  public Vector getAttrs() {
    return getAttrs(93);
  }

  /**
   * Get the attribute definitions for a specified attribute type.
   * 
   * @param type The attribute type to retrieve.  Valid values are:
   *                 <dl>
   *                   <dt><strong>90</strong></dt><dd><p> Return all attributes for group.</p></dd>
   *                   <dt><strong>91</strong></dt><dd><p> Return RM attributes for group.</p></dd>
   *                   <dt><strong>92</strong></dt><dd><p> Return user-defined attributes for group.</p></dd>
   *                   <dt><strong>93</strong></dt><dd><p> Return user-defined attributes without RM attributes for group.</p></dd>
   *                   <dt><strong>94</strong></dt><dd><p> Return system attributes for group.</p></dd>
   *                   <dt><strong>105</strong></dt><dd><p> Return reference attributes for group.</p></dd>
   *                   <dt><strong>106</strong></dt><dd><p> Return base attributes for group.</p></dd>
   *                 </dl>
   *
   * @return A Vector containing the attribute definitions in the attribute
   *         group that match the attribute type.
   */
  public Vector getAttrs(int type) {
    Vector v = new Vector();
    int cntr = 0;
    DKAttrDefICM curAttrD = null;
    if (null != _attrList)
      cntr = _attrList.size();
    switch (type) {
      case 90:
        // Type 90 returns the internal list itself, not a copy, and it may be null. Changes made
        // by the caller change this group. All other types build a new Vector.
        return _attrList;
      case 91:
        for (int i = 0; i < cntr; i ++) {
          curAttrD = (DKAttrDefICM)_attrList.elementAt(i);
          if (curAttrD.isRMAttr())
            v.addElement(curAttrD);
        }
        break;
      case 92:
        for (int i = 0; i < cntr; i ++) {
          curAttrD = (DKAttrDefICM)_attrList.elementAt(i);
          // Ids of 1000 and above are user-defined and ids below 1000 are system attributes. Types
          // 92, 93 and 94 depend on this boundary, and listAttrs applies the same test.
          if (curAttrD.getGroupMemberId() >= 1000)
            v.addElement(curAttrD);
        }
        break;
      case 93:
        for (int i = 0; i < cntr; i ++) {
          curAttrD = (DKAttrDefICM)_attrList.elementAt(i);
          if (curAttrD.getGroupMemberId() >= 1000 && !curAttrD.isRMAttr())
            v.addElement(curAttrD);
        }
        break;
      case 94:
        for (int i = 0; i < cntr; i ++) {
          curAttrD = (DKAttrDefICM)_attrList.elementAt(i);
          if (curAttrD.getGroupMemberId() < 1000)
            v.addElement(curAttrD);
        }
        break;
      case 105:
        int groupID = 0;
        for (int i = 0; i < cntr; i ++) {
          curAttrD = (DKAttrDefICM)_attrList.elementAt(i);
          groupID = curAttrD.getGroupMemberId();
          if (groupID == 100 || 
              groupID == 101 || 
              groupID == 105 || 
              groupID == 110 || 
              groupID == 115 || 
              groupID == 120)
            v.addElement(curAttrD);
        }
        break;
      case 106:
        groupID = 0;
        for (int i = 0; i < cntr; i ++) {
          curAttrD = (DKAttrDefICM)_attrList.elementAt(i);
          groupID = curAttrD.getGroupMemberId();
          // Base attributes are the user-defined ids, the system ids 200 to 240 and 20, and the
          // six reference ids used for type 105.
          if (groupID >= 1000 || 
              (groupID >= 200 && 
               groupID <= 240) || 
               groupID == 20 || 
               groupID == 100 || 
               groupID == 101 || 
               groupID == 105 || 
               groupID == 110 || 
               groupID == 115 || 
               groupID == 120)
            v.addElement(curAttrD);
        }
        break;
    }
    return v;
  }

  /**
   * Sets the attribute definitions in the attribute group.  Replaces
   * any previous list that has been set.
   * 
   * @param members A Vector containing the attribute definitions.
   *
   * @exception  DKAlreadyExistException If the attribute definitions
   *               already exist in the attribute group.
   * @exception  DKException Datastore exception thrown in setAttrs.
   * @exception  Exception Internal exception thrown in attributeGroup
   *                       setAttrs.
   */
  public void setAttrs(Vector members) throws DKAlreadyExistException, DKException, Exception {
    // The old list is cleared before the new members are added through addAttr. Duplicates within
    // members, and members with empty names, are silently dropped, and each kept member is
    // renamed.
    if (null != _attrList)
      _attrList.clear();
    int cntr = members.size();
    for (int i = 0; i < cntr; i ++)
      addAttr((DKAttrDefICM)members.elementAt(i));
  }

  /**
   * Gets all the Attribute View. Not supported for ICMINFO.
   *
   * @return Always <strong>null</strong>.
   */
  public Vector getAttrViews() {
    return null;
  }

  /**
   * Sets the Attribute View. Not supported for ICMINFO.
   */
  public void setAttrViews(Vector attrViews) throws DKException, Exception {
  }

  /**
   * List the full set of attribute definitions (with an item attribute
   * type) of the attribute group.
   *
   * @return A collection containing the attribute definitions of the
   *         attribute group.
   *
   * @exception  DKException Datastore exception thrown in listAttrs.
   * @exception  Exception Internal exception thrown in
   *                         attributeGroup listAttrs.
   */
  public dkCollection listAttrs() throws DKException, Exception {
    return listAttrs(93);
  }

  /**
   * List the attribute definitions for a specified attribute type
   * in the attribute group.
   *
   * @param type The attribute type to retrieve.  Valid values are:
   *                  <dl>
   *             <dt><strong>90</strong></dt><dd><p> Return all attributes for group.</p></dd>
   *             <dt><strong>91</strong></dt><dd><p> Return RM attributes for group.</p></dd>
   *             <dt><strong>92</strong></dt><dd><p> Return user-defined attributes for group.</p></dd>
   *             <dt><strong>93</strong></dt><dd><p> Return user-defined attributes without RM attributes for group.</p></dd>
   *             <dt><strong>94</strong></dt><dd><p> Return system attributes for group.</p></dd>
   *                  </dl>
   *
   * @return A collection containing the attribute definitions in the 
   *         attribute group that match the attribute type.
   *
   * @exception  DKException Datastore exception thrown in listAttrs.
   * @exception  Exception Internal exception thrown in 
   *                       attributeGroup listAttrs.
   */
  public dkCollection listAttrs(int type) throws DKException, Exception {
    logger.trace(" + DKAttrGroupDefICM: listAttrs()");
    dkCollection ret = null;
    boolean cache = isCached();
    dkCollection coll = null;
    dkIterator iter = null;
    DKAttrDefICM attrD = null;
    if (null == _ext)
      _init();

    if (cache) {
      // When caching is on, the first call loads the members from the datastore by this group's
      // ID. The load replaces any local list, including attributes added with addAttr that were
      // never saved. Later calls copy from _attrList until clearCache or setRetrieved(false)
      // resets the flag.
      if (false == _isRetrieved) {
        if (null == _attrList)
          _attrList = new Vector();
        else
          _attrList.clear();
        coll = _ext.listAttrInGroup(this.getID());
        iter = coll.createIterator();
        while (iter.more() == true) {
          attrD = (DKAttrDefICM)iter.next();
          _attrList.addElement(attrD);
        }
        _isRetrieved = true;
      } else {
        coll = new DKSequentialCollection();
        if (null != _attrList)
          for (Enumeration e = _attrList.elements(); e.hasMoreElements(); )
            coll.addElement((DKAttrDefICM)e.nextElement());
      }
    } else {
      // When caching is off, every call goes back to the datastore and neither reads nor fills
      // _attrList.
      coll = _ext.listAttrInGroup(this.getID());
    }
    // Type 90 returns the unfiltered collection. On a first cached load this is the datastore
    // collection itself, not a copy.
    if (type == 90) {
      return coll;
    }
    // Any type not handled below, including 105 and 106 which getAttrs does support, returns an
    // empty collection rather than an error.
    ret = new DKSequentialCollection();
    iter = coll.createIterator();
    attrD = null;
    switch (type) {
      case 91:
        while (iter.more() == true) {
          attrD = (DKAttrDefICM)iter.next();
          if (attrD.isRMAttr())
            ret.addElement(attrD);
        }
        break;
      case 92:
        while (iter.more() == true) {
          attrD = (DKAttrDefICM)iter.next();
          if (attrD.getGroupMemberId() >= 1000)
            ret.addElement(attrD);
        }
        break;
      case 93:
        while (iter.more() == true) {
          attrD = (DKAttrDefICM)iter.next();
          if (attrD.getGroupMemberId() >= 1000 && !attrD.isRMAttr())
            ret.addElement(attrD);
        }
        break;
      case 94:
        while (iter.more() == true) {
          attrD = (DKAttrDefICM)iter.next();
          if (attrD.getGroupMemberId() < 1000)
            ret.addElement(attrD);
        }
        break;
    }
    logger.trace(" - DKAttrGroupDefICM: listAttrs()");
    return ret;
  }

  /**
   * Lists the full set of attribute definitions (with an item
   * attribute type) of the attribute group.
   *
   * @return A <strong>String[]</strong> containing the names of the
   *         attributes in the attribute group.
   *
   * @exception  DKException Datastore exception thrown in
   *                         listAttrNames.
   * @exception  Exception Internal exception thrown in
   *                       attributeGroup listAttrNames.
   */
  public String[] listAttrNames() throws DKException, Exception {
    dkCollection coll = listAttrs();
    int cntr = coll.cardinality();
    String[] attrNames = new String[cntr];
    dkIterator iter = coll.createIterator();
    DKAttrDefICM curAttr = null;
    // The array is sized from cardinality before iterating, so the collection must not change
    // while the names are copied.
    for (int i = 0; iter.more() == true; i ++) {
      curAttr = (DKAttrDefICM)iter.next();
      attrNames[i] = curAttr.getName();
    }
    return attrNames;
  }

  /**
   * List the full set of attribute definitions for a specified
   * attribute type in the attribute group.
   *
   * @param type An attribute type.  Valid values are:
   *             <dl>
   *           <dt><strong>90</strong></dt><dd><p> Return all attributes for group.</p></dd>
   *           <dt><strong>91</strong></dt><dd><p> Return RM attributes for group.</p></dd>
   *           <dt><strong>92</strong></dt><dd><p> Return user-defined attributes for group.</p></dd>
   *           <dt><strong>93</strong></dt><dd><p> Return user-defined attributes without RM attributes for group.</p></dd>
   *           <dt><strong>94</strong></dt><dd><p> Return system attributes for group.</p></dd>
   *             </dl>
   *
   * @return A <strong>String[]</strong> containing the names of the
   *         attributes in the attribute group that match the
   *         attribute type.
   *
   * @exception  DKException Datastore exception thrown in
   *                         listAttrNames.
   * @exception  Exception Internal exception thrown in
   *                       attributeGroup listAttrNames.
   */
  public String[] listAttrNames(int type) throws DKException, Exception {
    dkCollection coll = listAttrs(type);
    int cntr = coll.cardinality();
    dkIterator iter = coll.createIterator();
    String[] attrNames = new String[cntr];
    DKAttrDefICM curAttr = null;
    for (int i = 0; iter.more() == true; i ++) {
      curAttr = (DKAttrDefICM)iter.next();
      attrNames[i] = curAttr.getName();
    }
    return attrNames;
  }

  /**
   * Adds an attribute definition to the attribute group. An attribute
   * whose group member id or group member name is already in the
   * attribute group is not added.
   *
   * @param attrDef The definition of the attribute to add.
   *
   * @exception  DKAlreadyExistException If the attribute definition
   *                                     already exists in the
   *                                     attribute group.
   * @exception  DKException Datastore exception thrown in addAttr.
   * @exception  Exception Internal exception thrown in
   *                       attributeGroup addAttr.
   */
  public void addAttr(dkAttrDef attrDef) throws DKAlreadyExistException, DKException, Exception {
    DKAttrDefICM attrD = (DKAttrDefICM)attrDef;
    if (null == _attrList)
      _attrList = new Vector();
    int cntr = _attrList.size();
    DKAttrDefICM curAttrD = null;
    int attrGrpMbrId = attrD.getGroupMemberId();
    String attrGrpMbrName = attrD.getAttrGroupMemberName();
    boolean found = false;
    int curAttrGrpMbrId = 0;
    String curAttrGrpMbrName = "";
    for (int i = 0; i < cntr; i ++) {
      curAttrD = (DKAttrDefICM)_attrList.elementAt(i);
      curAttrGrpMbrId = curAttrD.getGroupMemberId();
      curAttrGrpMbrName = curAttrD.getAttrGroupMemberName();
      // An attribute counts as a duplicate if its group member id matches (unless the id is -1) or
      // if its non-empty group member name matches. A duplicate is skipped without an exception,
      // so callers cannot tell from this method whether it was added.
      if (((-1 != attrGrpMbrId) && (curAttrGrpMbrId == attrGrpMbrId)) ||
          ((null != attrGrpMbrName) && (0 != attrGrpMbrName.length()) && (attrGrpMbrName.equals(curAttrGrpMbrName))))
        found = true;
    }
    // An attribute with an empty name is also skipped without an exception. Otherwise the passed
    // object itself is renamed to the qualified form "group.member" before it is stored. For
    // example, group "Doc" and member "Title" give "Doc.Title".
    if (!found && (0 != attrD.getName().length())) {
      attrD.setName(getName() + "." + attrD.getAttrGroupMemberName());
      _attrList.addElement(attrD);
    }
  }

  /**
   * Updates an attribute definition in the attribute group.
   *
   * @param attrDef The definition of the attribute to update.
   *
   * @exception  DKException Datastore exception thrown in updateAttr.
   * @exception  Exception Internal exception thrown in
   *                       attributeGroup updateAttr.
   */
  public void updateAttr(dkAttrDef attrDef) throws DKException, Exception {
    DKAttrDefICM attrD = (DKAttrDefICM)attrDef;
    boolean cache = isCached();
    int cntr = 0;
    attrD.setName(getName() + "." + attrD.getAttrGroupMemberName());
    attrD.setGroupId(getID());
    String attrName = attrD.getName();
    int attrID = attrD.getIntId();
    boolean found = false;
    // The local list is changed only when caching is on and a list exists. A match on the integer
    // id is removed and the new definition is appended, so an updated attribute moves to the end
    // of the list. Without caching, only the name and group id of attrDef are set.
    if (cache && (_attrList != null)) {
      cntr = _attrList.size();
      for (int i = 0; i < cntr && !found; i ++) {
        if (attrID == ((DKAttrDefICM)_attrList.elementAt(i)).getIntId()) {
          _attrList.removeElementAt(i);
          _attrList.addElement(attrD);
          found = true;
        }
      }
      if (!found)
        _attrList.addElement(attrD);
    }
  }
  
  /**
   * Removes an attribute definition from the attribute group.  The
   * attribute definition is not removed from the attribute group in
   * the datastore.
   *
   * @param attrName The name of the attribute definition to remove.
   *
   * @exception  DKNotExistException If the attribute definition does
   *                                 not exist in the attribute group.
   * @exception  DKException Datastore exception thrown in removeAttr.
   */
  public void removeAttr(String attrName) throws DKNotExistException, DKException {
    int cntr = 0;
    if (null != _attrList)
      cntr = _attrList.size();
    boolean found = false;
    for (int i = 0; i < cntr; i ++) {
      // Matches on the group member name, not the qualified "group.member" name. Only the first
      // match is removed. An empty or null list throws error 3797, the same as no match.
      if (((DKAttrDefICM)_attrList.elementAt(i)).getAttrGroupMemberName().equals(attrName)) {
        found = true;
        _attrList.removeElementAt(i);
        break;
      }
    }
    if (!found)
      throw new DKNotExistException(DKMessageICM.getMessage(3797), 3797);
  }

  public int getReferenceSequenceNumber() {
    return _refSeqNo;
  }

  public void setReferenceSequenceNumber(int seqNo) {
    _refSeqNo = seqNo;
  }

  public boolean isReferenceAttributeGroup() {
    return _isReferenceAttributeGroup;
  }

  public void setReferenceAttributeGroup(boolean flag) {
    _isReferenceAttributeGroup = flag;
  }

  public boolean isRefFlagSet() {
    return _refFlag;
  }

  public void setRefFlag(boolean flag) {
    _refFlag = flag;
  }

  public short getRefDeleteRule() {
    // The stored rule is reported only for reference groups. Any other group returns 0 whatever
    // was set.
    if (isReferenceAttributeGroup()) {
      return _refDeleteRule;
    } else {
      return 0;
    }
  }

  public void setRefDeleteRule(short refDL) {
    _refDeleteRule = refDL;
  }

  /**
   * Removes an attribute definition from the attribute group.
   *
   * @param attrId The identifier of the attribute to remove.
   *
   * @exception  DKNotExistException If the attribute definition does
   *                                 not exist in the attribute group.
   * @exception  DKException Datastore exception thrown in removeAttr.
   */
  public void removeAttr(int attrId) throws DKNotExistException, DKException {
    int cntr = 0;
    if (null != _attrList)
      cntr = _attrList.size();
    boolean found = false;
    for (int i = 0; i < cntr; i ++) {
      // Matches on getId. updateAttr matches on getIntId instead.
      if (((DKAttrDefICM)_attrList.elementAt(i)).getId() == attrId) {
        found = true;
        _attrList.removeElementAt(i);
        break;
      }
    }
    if (!found)
      throw new DKNotExistException(DKMessageICM.getMessage(3797), 3797);
  }

  /**
   * Clears all cached attribute definitions from the local memory cache.
   *
   * @exception  DKException Datastore exception thrown in clearCache.
   * @exception  Exception Internal exception thrown in
   *                       attributeGroup clearCache.
   */
  public void clearCache() throws DKException, Exception {
    // Clearing the retrieved flag makes the next cached listAttrs reload the members from the
    // datastore.
    if (null != _attrList) _attrList.clear();
    _isRetrieved = false;
  }

  // Private methods
  private void _init() throws DKException, Exception {
    if (null != _ds) {
      // If _ds is null, both _dsDef and _ext stay null.
      _dsDef = (DKDatastoreDefICM) _ds.datastoreDef();
      _ext = (PDatastoreDefExtICM) _ds.getExtension("PDatastoreDefImpICM");
    }
  }
  
  // Reads the cache option (71) of the datastore: 1 is cached, 0 is not cached
  protected boolean isCached() throws DKException, Exception {
    Object cacheOption = null;
    // getDatastore is called twice, so it must return the same datastore both times.
    if (null != getDatastore())
    {
      cacheOption = getDatastore().getOption(71);
    }
    // The cache option must be an Integer with the value 0 or 1. With no datastore the option
    // stays null, so this method throws error 313 instead of returning false. listAttrs and
    // updateAttr therefore fail when no datastore is set.
    if (!(cacheOption instanceof Integer))
    {
      throw new DKUsageError(DKMessage.getMessage(313), 313);
    }
    int cacheNum = ((Integer) cacheOption).intValue();
    if (cacheNum != 1 && cacheNum != 0)
    {
      throw new DKUsageError(DKMessage.getMessage(313), 313);
    }
    boolean isCached = false;
    if (cacheNum == 1)
    {
      isCached = true;
    }
    return isCached;
  }
}
