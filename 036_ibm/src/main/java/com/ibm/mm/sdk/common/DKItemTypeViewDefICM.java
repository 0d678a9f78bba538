package com.ibm.mm.sdk.common;

import java.io.Serializable;

/**
 * Definition of an item type view, the root component type view of an item type. It holds the ACL,
 * classification, storage defaults, versioning, external data object and text-search settings.
 * Both plain constructors set the parent id to 0, which agrees with isRoot() always returning
 * true.
 */
public class DKItemTypeViewDefICM extends DKComponentTypeViewDefICM implements
        DKConstantICM, DKMessageIdICM, Serializable {

	/**
	 * Constructs a DKItemTypeViewDefICM object
	 * that is not bound to a datastore.
	 */
    public DKItemTypeViewDefICM() {
        super();
        // The parent id is fixed at 0 because an item type view has no parent component.
        super.setParentId(0);
    }

    /**
     * Constructs a DKItemTypeViewDefICM bound to the given datastore.
     *
     * @param ds the datastore this item type view belongs to
     */
    public DKItemTypeViewDefICM(dkDatastore ds) {
        super(ds);
        super.setParentId(0);
    }

    /**
     * Copy constructor. The superclass copies the inherited state first, then the fields declared
     * here are copied. clone() relies on it.
     */
    public DKItemTypeViewDefICM(DKItemTypeViewDefICM rhs) {
        super(rhs);
        setType((short) 2);
        _aclCode = rhs._aclCode;
        _aclName = rhs._aclName;
        _itemTypeClass = rhs._itemTypeClass;
        _dfltRMCode = rhs._dfltRMCode;
        _dfltCollCode = rhs._dfltCollCode;
        _dfltXDOClassID = rhs._dfltXDOClassID;
        _xdoClassName = rhs._xdoClassName;
        _javaXDOClassName = rhs._javaXDOClassName;
        _versionControl = rhs._versionControl;
        _versionMax = rhs._versionMax;
        _versioningType = rhs._versioningType;
        if (rhs._textSearchAttr != null) {
            // The text-search attribute is deep-copied, so changing the copy's text index does not
            // change the source view.
            _textSearchAttr = new DKAttrDefICM(rhs._textSearchAttr);
        }
        _processName = rhs._processName;
        _defaultPriority = rhs._defaultPriority;
    }

    /**
     * Get the process name of the item type view.
     * 
     * @return the process name affiliated with this item type view
     */
    public String getProcessName() {
        return _processName;
    }

    /**
     * Set the process name for this item type view.
     *
     * @param processName The name of the process to be affiliated with this
     *                    item type view
     */
    public void setProcessName(String processName) {
        _processName = processName;
    }

    /**
     * Get the default priority of the item type view.
     * 
     * @return priority the default priority
     */
    public int getDefaultPriority() {
        return _defaultPriority;
    }

    /**
     * Set the default priority of the item type view.
     * 
     * @param priority The default priority to be assigned to this
     *                 item type view
     */
    public void setDefaultPriority(int priority) {
        _defaultPriority = priority;
    }

    /**
     * The copy constructor deep-copies the text-search attribute, so the clone does not share it
     * with this object.
     */
    public Object clone() {
        return new DKItemTypeViewDefICM(this);
    }

    /**
     * @see #getItemTypeViewId()
     */
    public int getIntId() {
        return getItemTypeViewId();
    }

    /**
     * @see #setItemTypeViewId(int)
     */
    public void setIntId(int idIn) {
        setItemTypeViewId(idIn);
    }

    /**
     * Returns the access control list (ACL) code of the item type view.
     * If the code is still the default (3) and an ACL name is set,
     * the code is looked up from the name.
     *
     * @return The ACL code of the item type view
     *
     * @see #setAclCode(int)
     */
    public int getAclCode() {
        // if an acl name is specified, retrieve the corresponding acl code
        if (_aclCode == 3 && _aclName != null
                && _aclName.length() > 0) {
            // The lookup runs only while the code is still 3 and a non-empty name exists. A
            // successful lookup overwrites the code, so later calls skip it unless the lookup
            // returned 3 again.
            try {
                // The definition helper is created on first use, only when it is still null.
                if (_aDefImpICM == null) {
                    _init();
                }
                // Type 13 is the same value getAclName() passes to retrieveName(), so both
                // directions of the ACL lookup use one id kind.
                _aclCode = _aDefImpICM.retrieveID((short) 13,
                        _aclName);
            } catch (Exception e) {
                // if an exception occurs, assume 1. User has not logged on or 2. ACL name is invalid
                // in either case, the acl code keeps its default value
            }
        }
        return _aclCode;
    }

    /**
     * Sets the access control list (ACL) code for the item type view.
     *
     * @param aclCodeIn
     *      The ACL code to set
     *
     * @see #getAclCode()
     * @see #setAclName(String)
     */
    public void setAclCode(int aclCodeIn) {
        // Setting 3 while an ACL name is set lets the next getAclCode() replace this value with
        // the id looked up from that name.
        _aclCode = aclCodeIn;
    }

    /**
     * Returns the access control list (ACL) name of the item type view.
     * If no name is set, the name is looked up from the ACL code.
     *
     * @return the ACL name of the item type view
     *
     * @exception DKException
     *          Raised when an ICM-related error occurs.
     * @exception Exception
     *          Raised when a generic error occurs.
     *
     * @see #setAclName(String)
     */
    public String getAclName() throws DKException, Exception {
        // if only the acl code is known, retrieve the corresponding acl name
        if (_aclCode > -1
                && (_aclName == null || _aclName.length() == 0)) {
            // With the default code 3 and an empty name, the first call already does a lookup.
            // Unlike getAclCode(), failures here propagate to the caller.
            if (_aDefImpICM == null) {
                _init();
            }
            _aclName = _aDefImpICM.retrieveName((short) 13,
                    _aclCode);
        }
        return _aclName;
    }

    /**
     * Sets the access control list (ACL) name of the item type view.
     *
     * @param aclNameIn
     *      The ACL name to set
     *
     * @see #getAclName()
     * @see #setAclCode(int)
     */
    public void setAclName(String aclNameIn) {
        // The code is not changed here. getAclCode() resolves the name only while the code is 3,
        // and a name set here is returned by getAclName() even after the code changes.
        _aclName = aclNameIn;
    }

    /**
     * Returns <code>true</code> if the specified component type object
     * is root in this view.
     * Root cannot be changed, always returns <code>true</code>.
     *
     * @return <code>true</code>, always.
     */
    public boolean isRoot() {
        return true;
    }

    /**
     * Returns the item class type.
     *
     * @return The item class type.
     *
     * @see #setClassification(short)
     */
    public short getClassification() {
        return _itemTypeClass;
    }

    /**
     * Sets the classification for the item type view.
     *
     * @param classificationIn the item type view class type
     *
     * @see #getClassification()
     */
    public void setClassification(short classificationIn) {
        _itemTypeClass = classificationIn;
    }

    /**
     * Sets the versioning type for the item type view.
     *
     * @param versioningType the versioning type
     */
    public void setVersioningType(short versioningType) {
        _versioningType = versioningType;
    }

    /**
     * Gets the versioning type for the item type view.
     *
     * @return short versioningType
     */
    public short getVersioningType() {
        return _versioningType;
    }

    /**
     * Returns the default collection code for the item type view.
     *
     * @return the collection code
     *
     * @see #setDefaultCollCode(short)
     */
    public short getDefaultCollCode() {
        return _dfltCollCode;
    }

    /**
     * Sets the default collection code for the item type view.
     *
     * @param collCodeIn the collection code
     *
     * @see #getDefaultCollCode()
     */
    public void setDefaultCollCode(short collCodeIn) {
        _dfltCollCode = collCodeIn;
    }

    /**
     * Returns the default resource manager code for the item type view.
     *
     * @return the default resource manager code
     *
     * @see #setDefaultRMCode(short)
     */
    public short getDefaultRMCode() {
        return _dfltRMCode;
    }

    /**
     * Sets the default resource manager code for the item type view.
     *
     * @param rmCodeIn the resource manager code
     *
     * @see #getDefaultRMCode()
     */
    public void setDefaultRMCode(short rmCodeIn) {
        _dfltRMCode = rmCodeIn;
    }

    /**
     * Gets the java external data object class name tied to the item type view.
     *
     * @return the class name of the java external data object
     * @see #setJavaXDOClassName(String)
     */
    public String getJavaXDOClassName() {
        return _javaXDOClassName;
    }

    /**
     * Sets the java external data object class name tied to the item type view.
     *
     * @param javaXDOClassNameIn java external data object class name
     * @see #getJavaXDOClassName()
     */
    public void setJavaXDOClassName(String javaXDOClassNameIn) {
        _javaXDOClassName = javaXDOClassNameIn;
    }

    /**
     * Returns the full text index associated with the item type view,
     * if one exists; otherwise returns null.
     *
     * @return the item type view full text index definition object
     *
     * @see #setTextIndexDef(DKTextIndexDefICM)
     */
    public DKTextIndexDefICM getTextIndexDef() {
        if (_textSearchAttr == null)
            return null;
        else
            return _textSearchAttr.getTextIndexDef();
    }

    /**
     * Returns the DB2TextIndex object represented by the item type view.
     *
     * @return the DB2 full text index object
     *
     * @see #setTextIndex(dkTextIndexICM)
     */
    public dkTextIndexICM getTextIndex() {
        if (null == _textSearchAttr)
            return null;
        else
            return _textSearchAttr.getTextIndex();
    }

    /**
     * Sets the full text index attributes for this item type.
     *
     * @param textIndexDefIn the DKTextIndexDefICM object
     *			 which represents the full text index.
     */
    public void setTextIndexDef(DKTextIndexDefICM textIndexDefIn)
            throws DKException {
        // A null definition clears text search completely, so isTextSearchable() becomes false.
        if (null == textIndexDefIn)
            setTextIndex(null);
        else
            setTextIndex(new DB2TextIndexImplICM(textIndexDefIn));
    }

    /**
     * Sets the full text index for this item type view.
     *
     * @param textIndexIn
     *			 The DB2TextIndex object which represents
     *			 the full text index. Setting this to null indicates
     *			 there is no full text index defined for this item type view.
     */
    public void setTextIndex(dkTextIndexICM textIndexIn) throws DKException {
        // Dropping the attribute also makes getTextIndexDef() and getTextIndex() return null.
        if (textIndexIn == null) {
            _textSearchAttr = null;
            return;
        }

        // The attribute is obtained only once. Later calls only swap its text index and keep any
        // settings already on it.
        if (_textSearchAttr == null) {
            // _textSearchAttr is a system defined TIE attribute,
            // so it should already be within the system.
            _textSearchAttr = getTieRefAttr();

            // getTieRefAttr() returns null on any failure, and then a new attribute bound to this
            // view's datastore is used.
            if (_textSearchAttr == null)
                _textSearchAttr = new DKAttrDefICM(getDatastore());
            // These settings match those in setTextSearchable(). They are applied to whichever
            // attribute was obtained, and group member id 20 is the same id passed to
            // retrieveAttr().
            _textSearchAttr.setTextSearchable(true);
            _textSearchAttr.setSequenceNo((short) 1);
            _textSearchAttr.setGroupMemberId(20);
        }
        _textSearchAttr.setTextIndex(textIndexIn);
    }

    /**
     * helper method to retrieve the system TIE reference attribute definition
     */
    private DKAttrDefICM getTieRefAttr() {
        // Any exception, including one from a missing datastore, yields null instead of
        // propagating.
        DKAttrDefICM attr = null;
        try {
            attr = (DKAttrDefICM) ((DKDatastoreDefICM) getDatastore()
                    .datastoreDef()).retrieveAttr(20);
        } catch (DKException de) {
            // ignore
        } catch (Exception e) {
            // ignore
        }
        return attr;
    }

    /**
     * Returns the version control property of the current item type view.
     *
     * @return The version control property flag.
     *
     * @see #setVersionControl(short)
     */
    public short getVersionControl() {
        return _versionControl;
    }

    /**
     * Sets the version control property for the current item type view.
     *
     * @param versionControlIn the version control property value.
     */
    public void setVersionControl(short versionControlIn) {
        _versionControl = versionControlIn;
    }

    /**
     * Returns the version max property of the current item type view.
     *
     * @see #setVersionMax(short)
     */
    public short getVersionMax() {
        return _versionMax;
    }

    /**
     * Sets the version max property for the current item type view.
     *
     * @param versionMaxIn the version max property value.
     */
    public void setVersionMax(short versionMaxIn) {
        _versionMax = versionMaxIn;
    }

    /**
     * Returns the external data object classID.
     *
     * @return the external data object class id
     *
     * @see #setXDOClassID(int)
     */
    public int getXDOClassID() {
        return _dfltXDOClassID;
    }

    /**
     * Sets the class id for the external data object.
     *
     * @param dfltXDOClassIDIn the external data object class id
     *
     * @see #getXDOClassID()
     */
    public void setXDOClassID(int dfltXDOClassIDIn) {
        _dfltXDOClassID = dfltXDOClassIDIn;
    }

    /**
     * Returns the external data object class name.
     *
     * @return the external data object class name
     *
     * @see #setXDOClassName(String)
     */
    public String getXDOClassName() {
        return _xdoClassName;
    }

    /**
     * Sets the external data object class name for the current item type view.
     *
     * @param xdoClassNameIn the external data object class name
     *
     * @see #getXDOClassName()
     */
    public void setXDOClassName(String xdoClassNameIn) {
        _xdoClassName = xdoClassNameIn;
    }

    /**
     * Returns <code>true</code> if the item type view is text searchable.
     *
     * @return <code>true</code> if the item type view is text searchable
     *
     * @see #setTextSearchable(boolean)
     */
    public boolean isTextSearchable() {
        // Text searchability is defined solely by the presence of the attribute. Passing false to
        // setTextSearchable() does not clear it.
        return _textSearchAttr != null;
    }

    /**
     * Specifies content can be indexed and searched by item type view attributes.
     *
     * @param textSearchableIn flag of whether item type is text indexed
     * @exception DKException   Raised when text search is requested for an
     *                          item type view of classification 0.
     * @exception Exception     Raised when a generic error occurs.
     *
     * @see #isTextSearchable()
     */
    public void setTextSearchable(boolean textSearchableIn)
            throws DKException, Exception {
        // The check uses the current classification, so setClassification() must be called first.
        // Passing false never removes an existing attribute or the external data object class
        // name; only setTextIndex(null) or setTextIndexDef(null) removes the attribute.
        if (_itemTypeClass != 0 && textSearchableIn) {
            // Enabling text search replaces any earlier external data object class name.
            _xdoClassName = "DKTextICM";
            // An existing attribute, and the text index it holds, is kept.
            if (_textSearchAttr == null) {
                _textSearchAttr = new DKAttrDefICM(getDatastore());
                _textSearchAttr.setGroupMemberId(20);
                _textSearchAttr.setTextSearchable(true);
                _textSearchAttr.setSequenceNo((short) 1);
            }
        } else if (_itemTypeClass == 0 && textSearchableIn)
            throw new DKException(DKMessageICM
                    .getMessage(3937),
                    3937);
    }

    /**
     * Returns the full text indexed attribute.
     *
     * @return the full text indexed attribute
     */
    public DKAttrDefICM getTextSearchAttr() {
        return _textSearchAttr;
    }

    /**
     * 3 is the value getAclCode() treats as still to be resolved from the ACL name.
     */
    private int _aclCode = 3;
    private String _aclName = "";
    private short _itemTypeClass = (short) 0;
    private short _dfltRMCode = (short) 0;
    private short _dfltCollCode = (short) 0;
    private int _dfltXDOClassID = 0;
    private String _xdoClassName = "";
    private String _javaXDOClassName = "";
    private short _versionControl = (short) 0;
    private short _versionMax = (short) 0;
    private short _versioningType = (short) 0;
    private String _processName = "";
    private int _defaultPriority = 0;
    /**
     * Null means the view is not text searchable.
     */
    private DKAttrDefICM _textSearchAttr = null;

    private static final String copyright = "\n\nLicensed Materials - Property of Example Corp\nExample Content Manager Enterprise Edition V8  (program number 5724-B19)\n(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

} //end DKItemTypeViewDefICM
