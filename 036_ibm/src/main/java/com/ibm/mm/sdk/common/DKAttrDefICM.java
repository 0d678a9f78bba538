package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PDSAdminICM;
import com.ibm.mm.sdk.internal.PDatastoreDefExtICM;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.StringTokenizer;

public class DKAttrDefICM extends dkAbstractAttrDef implements Serializable {
	/*
	 * Private mask values for the DKAttrDefICM object attributes
	 */
	private static final int ATTR_RUNTIME = 0x0001;
	private static final int ATTR_SEARCHABLE = 0x0002;

	private static final int ATTR_EMBEDTYPE = 0x0004;
	private static final int ATTR_LINKTYPE = 0x0008;

	/*
	 * Default value types.
	 */
	/*
	 * No default value or not sure if the default value is a character or
	 * numeric or hex string
	 */
	public static final short DK_ATTR_TYPE_DEFAULT_UNDEFINED = 0;
	/* The default value is a character string. */
	public static final short DK_ATTR_TYPE_DEFAULT_STRING = 1;
	/* The default value is a numeric. */
	public static final short DK_ATTR_TYPE_DEFAULT_FLOAT = 2;
    /* The default value is a decimal. */
	public static final short DK_ATTR_TYPE_DEFAULT_DECIMAL = 3;
    /* The default value is an integer. */
	public static final short DK_ATTR_TYPE_DEFAULT_INTEGER = 4;

	public static final short DK_ATTR_TYPE_DEFAULT_HEXSTRING = 5;

	public static final short DK_ATTR_TYPE_DEFAULT_OTHER = 6;


	/* default constructor */
	public DKAttrDefICM() {
	}

	public DKAttrDefICM(dkDatastore datastore) {
		super(datastore);
		try {
			// A failed lookup is only logged. The description methods retry the lookup when
			// _dsAdminImp is still null.
			_dsAdminImp = (PDSAdminICM) datastore.getExtension("PDSAdminICM");
		} catch (Exception e) {
			DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
		}
	}

	public DKAttrDefICM(DKAttrDefICM attr) {
		_groupId = attr._groupId;
		_entityID = attr._entityID;

		_attrGroupName = attr._attrGroupName;
		_seqNo = attr._seqNo;
		_groupSeqNo = attr._groupSeqNo;
		_attrFlag = attr._attrFlag;

		_attrViewFlag = attr._attrViewFlag;
		_indexOrder = attr._indexOrder;
		_componentViewId = attr._componentViewId;

		_defaultType = attr._defaultType;
		_defaultValue = attr._defaultValue;

		_fullQualifyName = attr._fullQualifyName;
		_viewCompareValue = attr._viewCompareValue;
		_viewOperator = attr._viewOperator;
		// The text index is rebuilt through copyTextIndex so the copy gets its own index object.
		// All other fields are assigned directly.
		_textIndex = copyTextIndex(attr._textIndex);

		_ds = attr._ds;
		_id = attr._id;

		_entityDef =attr._entityDef;
		_entityName = attr._entityName;

		_name = attr._name;
		_desc = attr._desc;
		_type =attr._type;
		_size = attr._size;
		_precision =attr._precision;
		_scale =attr._scale;
		_minValue = attr._minValue;
		_maxValue = attr._maxValue;
		_queryable = attr._queryable;
		_nullable = attr._nullable;
		_updatable = attr._updatable;
		_stringType =attr._stringType;
          // If the source has no datastore, the NullPointerException is caught and logged and
          // _dsAdminImp stays null. The description methods look it up again lazily.
          try {
			_dsAdminImp = (PDSAdminICM)_ds.getExtension("PDSAdminICM");
		} catch (Exception e) {
			DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
		}
		PUtilICM.cloneDescriptions(attr.descriptionsMapForAddUpdate_, descriptionsMapForAddUpdate_,attr.descriptionsMapForRetrieve_,descriptionsMapForRetrieve_);
	}


	/**
	 * Only the Oracle and DB2 implementations are copied. Any other index type, or null, gives
	 * null, so the copy is not text searchable.
	 */
	private dkTextIndexICM copyTextIndex(dkTextIndexICM textIndex) {
		dkTextIndexICM txi = null;
		if (null == textIndex) {
			return null;
		}
		if(textIndex instanceof OracleTextIndexImplICM){
			return new OracleTextIndexImplICM((OracleTextIndexImplICM) textIndex);
		}else if(textIndex instanceof DB2TextIndexImplICM) {
			return new DB2TextIndexImplICM((DB2TextIndexImplICM) textIndex);
		}
		return null;
	}


	/**
	 * Adds this attribute to the connected datastore.
	 * 
	 * @exception DKUsageError
	 *                when no datastore is set for this attribute.
	 * @exception Exception
	 *                errors raised while adding the attribute.
	 */
	public void add() throws DKException, Exception {
		// Add, delete and update all need a datastore and report message 458 without one. The work
		// itself is done by the datastore definition.
		if (_ds == null)
			throw new DKUsageError(
					DKMessage.getMessage(458) + " in add : Attribute Object = "
							+ this.getName(), 458);
		((DKDatastoreDefICM) _ds.datastoreDef()).add(this);
		return;
	}

	/**
	 * Deletes this attribute from the connected datastore.
	 * 
	 * @exception DKUsageError
	 *                when no datastore is set for this attribute.
	 * @exception Exception
	 *                errors raised while deleting the attribute.
	 */
	public void del() throws DKException, Exception {
		if (_ds == null)
			throw new DKUsageError(
					DKMessage.getMessage(458) + " in delete : Attribute Object = "
							+ this.getName(), 458);
		((DKDatastoreDefICM) _ds.datastoreDef()).del(this);
	}

	public void update() throws DKException, Exception {
		if (_ds == null)
			throw new DKUsageError(
					DKMessage.getMessage(458) + " in update : Attribute Object = "
							+ this.getName(), 458);
		((DKDatastoreDefICM) _ds.datastoreDef()).update(this);
	}

	public short getSequenceNo() {
		return _seqNo;
	}

	public void setSequenceNo(short sequenceNumber) {
		_seqNo = sequenceNumber;
	}

	public short getGroupSequenceNo() {
		return _groupSeqNo;
	}

	public void setGroupSequenceNo(short sequenceNo) {
		_groupSeqNo = sequenceNo;
	}

	/***************************************************************************
	 * ids(GROUP_ID, GROUP_MEMBER_ID) is stored in int, higher 16 bits keeps the
	 * GROUP_ID, lower 16 bits keeps the groupMemberID For group member
	 * attribute, int id = GROUP_ID<<16 | groupMemberID
	 **************************************************************************/

	public int getIntId() {
		// Packs group and member into one int: groupId 3, member 5 gives (3 << 16) | 5 =
		// 0x00030005 = 196613. Both parts must be positive; a group attribute with member id 0 or
		// below, or a negative group id, yields -1.
		if (_groupId > 0 && _id > 0) {
			// group member attribute
			return ((_groupId) << 16) | _id;
		} else if (_groupId == 0) {
			return _id;
		}
		// error
		return -1;
	}

	public int getGroupId() {
		return _groupId;
	}

	public void setGroupId(int groupId) {
		// The cast keeps only the low 16 bits, so only 0..32767 survive unchanged as a positive id
		// usable by getIntId.
		_groupId = (short) groupId;
	}

	public int getGroupMemberId() {
		return _id;
	}

	public void setGroupMemberId(int groupMemberId) {
		_id = (short) groupMemberId;
	}

	public void setEntityId(int entityId) {
		_entityID = entityId;
	}

	public int getEntityId() throws DKException, Exception {
		return _entityID;
	}

	public void setUserFlag(int userFlag) {
		_stringType = userFlag;
	}

	public int getUserFlag() {
		return _stringType;
	}

	public int getStringType() {
		return super.getStringType();
	}

	public void setStringType(int stringType) {
		 super.setStringType(stringType); 
	}

	public String getAttrGroupName() {
		return _attrGroupName;
	}

	public void setAttrGroupName(String attrGroupName) {
		_attrGroupName = attrGroupName;
	}

	/**
	 * Returns the attribute name, prefixed with the attribute group name and
	 * '.' when the attribute belongs to a group.
	 */
	public String getName() {
		// A null or empty group name means a plain attribute, and the bare name is returned.
		if (_attrGroupName == null || _attrGroupName.length() == 0) {
			return _name;
		} else {
			return _attrGroupName + "." + _name;
		}
	}

	/**
	 * Sets the attribute name. A name of the form 'GROUP.MEMBER' is split at
	 * the first '.' into the attribute group name and the member name.
	 **/
	public void setName(String attrName) {
		// Splits at the first '.', so "A.B.C" gives group "A" and member "B.C". Without a '.', the
		// group name is left as it was. A null name throws NullPointerException.
		int pos = attrName.indexOf(".");
		if (pos == -1) {
			setAttrGroupMemberName(attrName);
		} else {
			// split full AttrName into AttrGroupName & GroupMember Name
			String attrGroupMemName = attrName.substring(pos + 1);
			String attrGroupName = attrName.substring(0, pos);
			setAttrGroupMemberName(attrGroupMemName);
			setAttrGroupName(attrGroupName);
		}
	}

	public String getAttrGroupMemberName() {
		return _name;
	}

	public void setAttrGroupMemberName(String aName) {
		_name = aName;
	}

	/**
	 * Gets the default type
	 */
	public short getDefaultType() {
		return _defaultType;
	}

	/**
	 * Sets the default type
	 */
	public void setDefaultType(short defType) {
		_defaultType = defType;
	}

	/**
	 * Gets the default value
	 */
	public String getDefaultValue() {
		return _defaultValue;
	}

	/**
	 * Sets the default value
	 */
	public void setDefaultValue(String defValue) {
		_defaultValue = defValue;
	}

    /**
	 * Returns the DKTextIndexDefICM object that is defined for this attribute,
	 * or null if there is none or the text index is an Oracle one.
	 */
	public DKTextIndexDefICM getTextIndexDef() {
		if (null == _textIndex) {
			return null;
		}
		// Any index that is not Oracle is cast to the DB2 implementation. The raw definition
		// exists only on that type.
		if(DKTextIndexTypeICM.ORACLE == _textIndex.type()) return null; 
		return ((DB2TextIndexImplICM) _textIndex).rawIndexDef();
	}
	
	/**
	 * Sets the DKTextIndexDefICM object that is defined for this attribute.
	 * 
	 * @param textIndexDef ,
	 *            null indicates that the attribute is no longer text searchable
	 */
	public void setTextIndexDef(DKTextIndexDefICM textIndexDef) {
		if (null == textIndexDef) {
			setTextIndex(null);
		} else {
			// A bare definition is always wrapped as a DB2 text index.
			setTextIndex(new DB2TextIndexImplICM(textIndexDef));
		}
	}

	/**
	 * Returns the dkTextIndexICM object that is defined for this attribute.
	 */
	public dkTextIndexICM getTextIndex() {
		return _textIndex;
	}
	
	/**
	 * Sets the dkTextIndexICM object that is defined for this attribute.
	 * 
	 * @param textIndex ,
	 *            null indicates that the attribute is no longer text searchable
	 */
	public void setTextIndex(dkTextIndexICM textIndex) {
		// The field is assigned before setTextSearchable. With a non-null index, that call then
		// sees an index already present and does not replace it with a default one. With null, it
		// clears bit 0x0010.
		_textIndex = textIndex;
		setTextSearchable(null != _textIndex);
	}

	public boolean isNullable() {
		boolean nullable = false;
		int flag = 0;
		if ((_attrFlag & 0x0001) == 0x0001) {
			nullable = true;
		}
		return nullable;
	}

	public void setNullable(boolean nullable) {
		if (nullable == true) {
			_attrFlag = (short) (_attrFlag | 0x0001);
		} else {
			_attrFlag = (short) (_attrFlag & (~0x0001));
		}
	}

	/**
	 * The bit is inverted: 0x0002 set means not unique. The initial flag 0x000b (0x0001 | 0x0002 |
	 * 0x0008) makes a new attribute nullable, not unique, and with the XML representation bit set.
	 */
	public boolean isUnique() {
		boolean unique = true;
		if ((_attrFlag & 0x0002) == 0x0002) {
			unique = false;
		}
		return unique;
	}

	public void setUnique(boolean unique) {
		if (unique == true) {
			_attrFlag = (short) (_attrFlag & (~0x0002));
		} else {
			_attrFlag = (short) (_attrFlag | 0x0002);
		}
	}

	public boolean isRMAttr() {
		boolean rmattr = false;
		if ((_attrFlag & 0x0004) == 0x0004) {
			rmattr = true;
		}
		return rmattr;
	}

	public void setRMAttr(boolean rmattr) {
		if (rmattr == true) {
			_attrFlag = (short) (_attrFlag | 0x0004);
		} else {
			_attrFlag = (short) (_attrFlag & (~0x0004));
		}
	}

	/**
	 * Returns true if the XML representation bit (0x0008) of the attribute
	 * flag is set.
	 */
	public boolean isXMLRepresentation() {
		boolean embeddedattr = false;
		if ((_attrFlag & 0x0008) == 0x0008) {
			embeddedattr = true;
		}
		return embeddedattr;
	}

	/**
	 * Sets the XMLRepresentation attribute
	 */
	public void setXMLRepresentation(boolean situation) {
		if (situation == true) {
			_attrFlag = (short) (_attrFlag | 0x0008); 
		} else {
			_attrFlag = (short) (_attrFlag & (~0x0008));
		}
	}
	
	/**
	 * Indicates whether an attribute is enabled for text search.
	 * 
	 * @return boolean, true if the attribute has a text index.
	 */
	public boolean isTextSearchable() {
		// Searchability follows the presence of a text index, not bit 0x0010 of the attribute
		// flag.
		return _textIndex != null;
	}

	/**
	 * Sets whether the attribute is enabled for text search.
	 * <p>
	 * When enabled and no text index is set yet, a default text index is
	 * created; when disabled, the text index is removed.
	 * 
	 * @param textSearchable
	 *            true indicates that the attribute will be enabled for
	 *            text search, false indicates that the attribute will no longer
	 *            be enabled for text search.
	 */
	public void setTextSearchable(boolean textSearchable) {
		// Bit 0x0010 of the attribute flag marks text search. createDefaultTextIndex returns null
		// on any failure, for example with no datastore. In that case the bit is set while
		// isTextSearchable still returns false.
		if (textSearchable == true) {
			_attrFlag |= 0x0010;
			if(_textIndex == null){
				_textIndex = createDefaultTextIndex();				
			}
		} else {
			_attrFlag &= ~0x0010;
			_textIndex = null;
		}
	}

	/**
	 * Exceptions are swallowed on purpose so that setting flags never fails. The caller gets null
	 * instead.
	 */
	private dkTextIndexICM createDefaultTextIndex() {
		dkTextIndexICM textIndex = null;
		try {
			DKDatastoreDefICM dsDef = (DKDatastoreDefICM)_ds.datastoreDef();
			textIndex = dsDef.textIndexManager().createTextIndex(); 
		} catch (Exception e) {
			// no default text index available
		}		
		return textIndex;
	}

	/**
	 * Returns the attribute flag
	 */
	public short getAttrFlag() {
		return _attrFlag;
	}

	public boolean isSelectable() {
		// These tests read _stringType, the field written by setUserFlag. Bit 0x0001 makes the
		// attribute selectable and bit 0x0002 makes it modifiable.
		if((_stringType & ATTR_RUNTIME) == ATTR_RUNTIME)
			return true;
		else
			return false;
	}

	public boolean isModifiable() {
		if((_stringType & ATTR_SEARCHABLE) == ATTR_SEARCHABLE)
			return true;
		else
			return false;
	}

	/**
	 * Sets the attribute flag
	 */
	public void setAttrFlag(short attrFlag) {
		_attrFlag = attrFlag;
        // Setting bit 0x0010 creates a default index when none exists. Clearing the bit here does
        // not drop an existing index; only setTextSearchable(false) does.
        if ((_attrFlag&0x0010)!=0&&_textIndex==null) {
			_textIndex = createDefaultTextIndex();
		}
	}

	/**
	 * Returns true if the READ bit (bit 0) of the attribute view flag is set.
	 */
	public boolean isReadable() {
		boolean read = false;
		if ((_attrViewFlag & 0x0001) == 0x0001) { // bit 0
			read = true;
		}
		return read;
	}

	/**
	 * Sets or clears the READ bit (bit 0) of the attribute view flag.
	 */
	public void setReadable(boolean readOnly) {
		if (readOnly == true) {
			_attrViewFlag = (short) (_attrViewFlag | 0x0001);
		} else {
			_attrViewFlag = (short) (_attrViewFlag & (~0x0001));
		}
	}

	/**
	 * Returns true if the WRITE bit (bit 1) of the attribute view flag is set.
	 */
	public boolean isWriteable() {
		boolean write = false;
		if ((_attrViewFlag & 0x0002) == 0x0002) {
			write = true;
		}
		return write;
	}

	/**
	 * Sets or clears the WRITE bit (bit 1) of the attribute view flag.
	 * 
	 * @param enabled
	 *            If TRUE, the write bit is set to 1. If FALSE, it is set to 0.
	 */
	public void setWriteable(boolean enabled) {
		if (enabled == true) {
			_attrViewFlag = (short) (_attrViewFlag | 0x0002);
		} else {
			_attrViewFlag = (short) (_attrViewFlag & (~0x0002));
		}
	}

	/**
	 * Returns true if the REPRESENTATIVE bit (bit 2) of the attribute view
	 * flag is set.
	 */
	public boolean isRepresentative() {
		boolean representative = false;

		if ((_attrViewFlag & 0x0004) == 0x0004) {
			representative = true;
		}
		return representative;
	}

	/**
	 * Sets or clears the REPRESENTATIVE bit (bit 2) of the attribute view
	 * flag.
	 * 
	 * @param enabled
	 *            If TRUE, the representative bit is set to 1. If FALSE, it is
	 *            set to 0.
	 */
	public void setRepresentative(boolean enabled) {
		if (enabled == true) {
			_attrViewFlag = (short) (_attrViewFlag | 0x0004);
		} else {
			_attrViewFlag = (short) (_attrViewFlag & (~0x0004));
		}
	}

	/**
	 * Returns true if the EXCLUDE bit (bit 3) of the attribute view flag is
	 * set.
	 */
	public boolean isExcludeRow() {
		boolean excludeRow = false;
		if ((_attrViewFlag & 0x0008) == 0x0008) {
			excludeRow = true;
		}
		return excludeRow;
	}

	/**
	 * Sets or clears the EXCLUDE bit (bit 3) of the attribute view flag.
	 * 
	 * @param excludeRow
	 *            If TRUE, the exclude bit is set to 1. If FALSE, it is set to
	 *            0.
	 */
	public void setExcludeRow(boolean excludeRow) {
		if (excludeRow == true) {
			_attrViewFlag = (short) (_attrViewFlag | 0x0008);
		} else {
			_attrViewFlag = (short) (_attrViewFlag & (~0x0008));
		}
	}

	/**
	 * Returns the attribute view flag described in
	 * {@link #setAttrViewFlag setAttrViewFlag}.
	 */
	public short getAttrViewFlag() {
		return _attrViewFlag;
	}

	/**
	 * Sets the attribute view flag. The flag bits are:
	 * <ul>
	 * <li>Bit 0 (0x0001): read</li>
	 * <li>Bit 1 (0x0002): write</li>
	 * <li>Bit 2 (0x0004): representative</li>
	 * <li>Bit 3 (0x0008): excludeRow</li>
	 * </ul>
	 * 
	 * @param attrViewFlag
	 */
	public void setAttrViewFlag(short attrViewFlag) {
		_attrViewFlag = attrViewFlag;
	}

	public short getIndexOrder() {
		return _indexOrder;
	}

	public void setIndexOrder(short sequenceNo) {
		_indexOrder = sequenceNo;
	}

	/**
	 * The view sequence number and the plain sequence number share _seqNo, so setting either
	 * changes both.
	 */
	public short getViewSequenceNo() {
		return _seqNo;
	}

	/**
	 * Sets the sequence number of the view attribute; this is the same value
	 * as {@link #setSequenceNo(short) setSequenceNo}.
	 */
	public void setViewSequenceNo(short sequenceNo) {
		_seqNo = sequenceNo;
	}

	/**
	 * Returns the qualified name of the view attribute.
	 */
	public String getQualifiedName() {
		return _fullQualifyName;
	}

	/**
	 * Sets the qualified name of the view attribute.
	 */
	public void setQualifiedName(String qualifiedName) {
		_fullQualifyName = qualifiedName;
	}

	/**
	 * Splits the given qualified name at '/' into its parts. Returns null if
	 * the name is null or blank.
	 */
	public String[] parseQualifiedName(String name) throws DKUsageError,
			DKException, Exception {
		String[] values = null;
		java.util.Vector theList = new java.util.Vector();
		StringTokenizer st = null;
		String qualifiedName = name;
		String token = null;

		// The null or blank check means this overload returns null for "" or "   ". The
		// no-argument overload returns an empty array for those.
		if (qualifiedName != null && !qualifiedName.trim().equals("")) {
			st = new StringTokenizer(qualifiedName, "/");
			while (st.hasMoreTokens()) {
				// The scan splits at '/' from the start. Spaces therefore stay inside parts, and
				// empty parts are dropped:
				// "Folder//Doc/" gives {"Folder", "Doc"}.
				token = st.nextToken("/");
				theList.addElement(token);
			}
			values = new String[theList.size()];
			theList.copyInto(values);
		}
		return values;
	}

	/**
	 * Splits the qualified name of this view attribute at '/' into its parts.
	 * Returns null if no qualified name is set.
	 */
	public String[] parseQualifiedName() throws DKUsageError, DKException,
			Exception {
		String[] values = null;
		String qualifiedName = getQualifiedName();
		java.util.Vector theList = null;
		StringTokenizer st = null;
		String token = null;

		if (qualifiedName == null)
			return values;
		else
			theList = new java.util.Vector();

		// Only null returns null here. An empty or all-whitespace name finds no tokens and gives
		// an empty array.
		st = new StringTokenizer(qualifiedName.trim().length() == 0 ? "" : qualifiedName, "/");
		while (st.hasMoreTokens()) {
			token = st.nextToken("/");
			theList.addElement(token);
		}
		values = new String[theList.size()];
		theList.copyInto(values);
		return values;
	}

	/**
	 * Returns the component view id of the view attribute.
	 */
	public int getComponentViewId() {
		return _componentViewId;
	}

	/**
	 * Sets the component view id of the view attribute.
	 */
	public void setComponentViewId(int componentViewId) {
		_componentViewId = componentViewId;
	}

	/**
	 * Gets the operator of the view attribute.
	 */
	public short getViewOperator() throws DKException, Exception 
	{
		return _viewOperator;
	}

	/**
	 * Sets the operator of the view attribute.
	 */
	public void setViewOperator(short Operator) {
		_viewOperator = Operator;
	}

	public String getViewCompareValue() {
		return _viewCompareValue;
	}

	public void setViewCompareValue(String viewCompareValue) {
		_viewCompareValue = viewCompareValue;
	}

	/**
	 * Returns the description in the default language, or an empty string if
	 * it cannot be retrieved.
	 */
	public String getDescription() {

		String description = "";
		// All failures are swallowed and give "". The result, even "", overwrites _desc.
		try {
			if (null == _dsAdminImp) {
				_dsAdminImp = (PDSAdminICM) getDatastore().getExtension(
						"PDSAdminICM");
			}
			description = getDescription(_dsAdminImp.getDefaultLanguage());			
		} catch (DKException e) {			
		} catch (Exception e) {			
		}
		_desc = description;
		return description;

	}

	/**
	 * Returns the description of this attribute in the locale {@code language}
	 * <ul>
	 * <li>If there exists a description for this attribute in the given
	 * {@code language} code, the description is returned.
	 * <li>If no description is defined for this attribute in the given
	 * {@code language} code, an empty string is returned.
	 * </ul>
	 * 
	 * @param language
	 *            The descriptions language.
	 * @return The text description of this attribute. If there is no attribute
	 *         description defined for the {@code language} , the value returned
	 *         is empty
	 */
	public String getDescription(String language)throws DKException,Exception {
		String description = "";
		if (null == _dsAdminImp) {
			_dsAdminImp = (PDSAdminICM) getDatastore()
					.getExtension("PDSAdminICM");
		}
		// Getting description from map
		description = PUtilICM.getDescription(_dsAdminImp, language,
				super.getDescription(), descriptionsMapForAddUpdate_,
				descriptionsMapForRetrieve_);
		// If description is there in map just return
		if (null != description && 0 != description.length()) {
			return description;
		}
		// Retrieve from datastore first time
		String name = getName();
		// An id of 0 or -1 means it is not resolved yet. It is looked up by name with type code 1
		// and stored in _id, so later calls skip the lookup.
		if (_id == -1 || _id == 0) {
			if (name.length() > 0) {
				PDatastoreDefExtICM pdsext = (PDatastoreDefExtICM) _ds
						.getExtension("PDatastoreDefImpICM");
				_id = (short) pdsext.retrieveID(
						(short) 1, name);
			}
		}
		// The datastore is queried only with a positive id. Otherwise the value from the maps is
		// kept.
		if (_id > 0) {
			description = ((DKDatastoreDefICM) _ds.datastoreDef())
					.getDescription((short) 1, _id, language);
		}
		// Put description in map
		if (null != description) {
			descriptionsMapForRetrieve_.put(language, new DKNVPair(language,
					description));
		}else{ 
			description = "";
		}
		return description;		
	}

	/**
	 * Sets the description of this attribute in the locale {@code language}
	 * <ul>
	 * <li>The description must be shorter than 254 characters.
	 * <li>For the default language the description is stored on this object;
	 * for other languages it is kept in the description maps.
	 * </ul>
	 * 
	 * @param description
	 *            The descriptions of this attribute in the locale
	 *            {@code language}
	 * @param language
	 *            The language of the description
	 */
	public void setDescription(final String description, final String language)
			throws DKException, Exception {
		// A description may be at most 253 characters. A null description throws
		// NullPointerException before any datastore lookup.
		if (description.length() >= 254) {
			throw new DKUsageError(DKMessageICM
					.getMessage(4032),
					4032);
		}
		if (null == _dsAdminImp) {
			_dsAdminImp = (PDSAdminICM) getDatastore().getExtension(
					"PDSAdminICM");
		}
		// The language is compared ignoring case. The default language is stored on this object,
		// and every other language goes to the description maps under type code 1 and the group
		// member id.
		if (_dsAdminImp.getDefaultLanguage().equalsIgnoreCase(language)) {
			super.setDescription(description);
		} else {
			PUtilICM.setDescription(getDatastore(), getName(), description,
					(short) 1, getGroupMemberId(), language,
					descriptionsMapForAddUpdate_, descriptionsMapForRetrieve_);
		}
	}

	/**
	 * Attribute definitions keep no NLS keyword. This always returns null, and the flag below is
	 * ignored and always reads false.
	 */
	public DKNLSKeywordDefICM getNLSKeywordObject() {
		return null;
	}

	public void setUpdateNLSKwdDescFlag(boolean flg) {
		// no-op
	}

	public boolean getUpdateNLSKwdDescFlag() {
		return false;
	}

	/**
	 * Returns the map itself, so changes by the caller change this attribute's pending
	 * descriptions.
	 */
	public HashMap descriptionsMapForAddUpdate() {
		return descriptionsMapForAddUpdate_;
	}

	/*
	 * ICM ATTRIBUTE
	 */
	private short _groupId = 0;
	/**
	 * The entity id and the component view id are -1 until set.
	 */
	private int _entityID = -1;
	private int _componentViewId = -1;
	private String _attrGroupName = "";
	public short _groupSeqNo = 0;
	private short _seqNo = 0;
	private short _defaultType = 0;
	private String _defaultValue = "";
	private String _fullQualifyName = "";
	private short _viewOperator = 0;
	private String _viewCompareValue = null;
	private dkTextIndexICM _textIndex = null;
	/**
	 * 0x000b sets nullable (0x0001), not unique (0x0002) and XML representation (0x0008). Bit
	 * 0x0010 stays clear, so no text index is created at construction.
	 */
	private short _attrFlag = 0x000b;
	private short _attrViewFlag = 0x0000;
	private short _indexOrder = 0;

	/***************************************************************************
	 * Descriptions to be added or updated, keyed by language.
	 *************************************************************************/

	private HashMap descriptionsMapForAddUpdate_ = new HashMap();

	/***************************************************************************
	 * Retrieved descriptions, keyed by language.
	 **************************************************************************/
	private HashMap descriptionsMapForRetrieve_ = new HashMap();

    private PDSAdminICM _dsAdminImp = null;

	private static final String copyright = "\n\n"
			+ "Licensed Materials - Property of Example Corp\n"
			+ "Example Corp DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)"
			+ "\n"
			+ "(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
}
