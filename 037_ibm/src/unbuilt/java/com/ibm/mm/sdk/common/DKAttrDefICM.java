package com.ibm.mm.sdk.common;

import java.io.Serializable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Attribute definition object that describes properties of attribute
 * in the datastore.
 */
public class DKAttrDefICM extends dkAbstractAttrDef implements Serializable
{
	/**
	 * for attribute flag
	 */
	private static final int ATTR_RUNTIME = 1;
	private static final int ATTR_SEARCHABLE = 2;
	private static final int ATTR_EMBEDTYPE = 4;
	private static final int ATTR_LINKTYPE = 8;	
	//default types
	public static final short DK_ATTR_TYPE_DEFAULT_UNDEFINED 	= 0;
	public static final short DK_ATTR_TYPE_DEFAULT_STRING		= 1;
	public static final short DK_ATTR_TYPE_DEFAULT_FLOAT		= 2;
	public static final short DK_ATTR_TYPE_DEFAULT_DECIMAL		= 3;
	public static final short DK_ATTR_TYPE_DEFAULT_INTEGER		= 4;
	public static final short DK_ATTR_TYPE_DEFAULT_HEXSTRING	= 5;
	public static final short DK_ATTR_TYPE_DEFAULT_OTHER 		= 6;
	
    /** Creates an empty DKAttrDefICM object.  
     */
    public DKAttrDefICM()
    {
        super();
    }
    /**
	 * Creates an DKAttrDefICM object for datastore.
	 * @param datastore Datastore object.
	 */
	public DKAttrDefICM(dkDatastore datastore)
	{
		super(datastore);
	}
    /**
     * Copy constructor
     * @param attr the source object.
     */
    public DKAttrDefICM(DKAttrDefICM attr) 
    {
        // Every field is copied by reference except the text index definition, which gets its own
        // copy. Flags are copied as raw values, without the side effects of setAttrFlag.
        super();
        this._groupId = attr._groupId;
        this._entityID = attr._entityID;
        this._attrGroupName = attr._attrGroupName;
        this._seqNo = attr._seqNo;
        this._groupSeqNo = attr._groupSeqNo;
        this._attrFlag = attr._attrFlag;
        this._attrViewFlag = attr._attrViewFlag;
        this._indexOrder = attr._indexOrder;
        this._componentViewId = attr._componentViewId;
        this._defaultType = attr._defaultType;
        this._defaultValue = attr._defaultValue;
        this._fullQualifyName = attr._fullQualifyName;
        this._viewCompareValue = attr._viewCompareValue;
        this._viewOperator = attr._viewOperator;
        // A null source definition leaves this copy's definition null, so isTextSearchable matches
        // the source.
        if (attr._textIndexDef != null)
            this._textIndexDef = new DKTextIndexDefICM(attr._textIndexDef);
        this._ds = attr._ds;
        this._id = attr._id;
        this._entityDef = attr._entityDef;
        this._entityName = attr._entityName;
        this._name = attr._name;
        this._desc = attr._desc;
        this._type = attr._type;
        this._size = attr._size;
        this._precision = attr._precision;
        this._scale = attr._scale;
        this._minValue = attr._minValue;
        this._maxValue = attr._maxValue;
        this._queryable = attr._queryable;
        this._nullable = attr._nullable;
        this._updatable = attr._updatable;
        this._stringType = attr._stringType;
    }
    
    /**
     * add, del and update pass this object to the datastore definition of _ds. That definition
     * must be a DKDatastoreDefICM, or the cast throws ClassCastException.
     */
    public void add() throws DKException, Exception
	{
		((DKDatastoreDefICM)_ds.datastoreDef()).add(this);
	}
	public void del() throws DKException, Exception
	{
		((DKDatastoreDefICM)_ds.datastoreDef()).del(this);
	}
	public void update() throws DKException, Exception
	{
		((DKDatastoreDefICM)_ds.datastoreDef()).update(this);
	}
	
	/**
	 * Get sequence number for this object.
	 * @return Sequence no.
	 */
	public short getSequenceNo()
	{
		return _seqNo;
	}
		
	/**
	 * Set sequence number
	 * @param s the number
	 */
	public void setSequenceNo(short s)
	{
		_seqNo = s;
	}
	
	/**
	 * Get sequence number for this object group member.
	 * Note that only attributes which are members of an attribute group
	 * have a group member sequence number.
	 * @return Sequence no or 0 if not set.
	 */
	public short getGroupSequenceNo()
	{
		return _groupSeqNo;
	}
	
	/**
	 * Sets the group member sequence number for this object. 
	 * To update the attributes group member sequence number in the datastore call
	 * DKDatastoreDef.update(AttrDef).
	 * @param groupSequenceNo The group member sequence number for this attribute in its
	 * owning group.
	 */
	public void setGroupSequenceNo(short groupSequenceNo)
	{
		_groupSeqNo = groupSequenceNo;
	}
	
	/**
	 * Get integer value id for this object.
	 * @return Id
	 */
	public int getIntId()
	{
		// Packs the group ID into the high 16 bits and the member ID into the low 16; for example,
		// group 3 and member 5 give 3 << 16 | 5 = 196613. Without a group, the member ID is
		// returned as is. A negative group ID, or a group with a member ID of zero or less, gives
		// -1.
		if
		 ((_groupId > 0) && (_id > 0))
		{
			return _groupId << 16 | _id;
		}
		else
		if
		(_groupId == 0)
		{
			return _id;
		}
		return -1;
	}
	
	/**
	 * Gets the attribute groupId. The group id is the object ID of the parent attribute
	 * group. If the attribute is not a group member then the GroupId is zero.
	 * @return The group ID or zero if no group
	 */

	public int getGroupId()
	{
		return _groupId;
	}
	
	/**
	 * Sets the group id.
	 * @param id The attribute group object id for this objects owning attribute group.
	 */
	public void setGroupId(int id)
	{
		// Narrowed to short, so IDs above 32767 wrap; for example, 70000 is stored as 4464.
		_groupId = (short)id;
	}
	
	/**
	 * Gets the attribute object id within the attribute group.
	 * @return The group object id.
	 */
	public int getGroupMemberId()
	{
		return _id;
	}
	
	/**
	 * Sets the attribute object id within the attribute group.
	 * @param id the group object id
	 */
	public void setGroupMemberId(int id)
	{
		// Also narrowed to short. The same ID keys getIntId, getDescription and setDescription.
		_id = (short) id;
	}
	
	/**
	 * Set entity id
	 * @param entityid the entity id
	 */
	public void setEntityId(int entityid)
	{
		_entityID = entityid;
	}
	
	/**
	 * Get entity id
	 * @return the entity id
	 */
	 
	 public int getEntityId() throws DKException,Exception
	{
		return _entityID;
	}
	
	/**
	 * Set user flag - attribute type for ICM attribute.
	 * Possible values are DK_ICM_ATTRTYPEA_SHORTTEXT, DK_ICM_ATTRTYPEA_LONGTEXT, 	
	 * DK_ICM_ATTRTYPEA_DATE, 	DK_ICM_ATTRTYPEA_TIME, 	DK_ICM_ATTRTYPEA_TIMESTAMP, 
	 * DK_ICM_ATTRTYPEA_FLOAT, 	DK_ICM_ATTRTYPEA_INTEGER  (in DKConstant) 
	 * @param f Flag value.
	 */
	public void setUserFlag(int f)
	{
		// Writes the _stringType field directly, without going through setStringType.
		_stringType = f;
	}
	
	/**
	 * Get user flag - attribute type for ICM attribute.
	 * @return Flag value.
	 */
	public int getUserFlag()
	{
		return _stringType;
	}
	
	/**
	 * Get string type.
	 * String type only valid for attributes in SHORT_TEXT or LONG_TEXT group.
	 * <br>Possible values are DK_ICM_ATTRTYPEA_SHORTTEXT, DK_ICM_ATTRTYPEA_LONGTEXT
	 * (in DKConstant)
	 * @return String type 'S' or 'L'.
	 */
	public int getStringType()
	{
		return super.getStringType();
	}
	
	/**
	 * Set string type.
	 * String type only valid for attributes in SHORT_TEXT or LONG_TEXT group.
	 * <br>Possible values are DK_ICM_ATTRTYPEA_SHORTTEXT, DK_ICM_ATTRTYPEA_LONGTEXT
	 * (in DKConstant) 
	 * @param st 	short string or long string, 'S' or 'L'.
	 */
	public void setStringType(int st)
	{
		super.setStringType(st);
	}
	
	/**
	 * Get attribute group name.
	 * @return Attribute group name, empty string if none
	 */
	public String getAttrGroupName()
	{
		return _attrGroupName;
	}
	
	/**
	 * Set attribute group name.
	 * @param 	name 	groupname
	 */
	public void setAttrGroupName(String name)
	{
		_attrGroupName = name;
	}
	
		/**
	 * Get name.
	 * @return groupname.membername or attributename
	 */
	public String getName()
	{
		//return [attr_group_name].[name]
		if (_attrGroupName == null || _attrGroupName.length() == 0)
			{
				return _name;
			}
		else
			{
			// Example: group "ADDR" and member "CITY" give "ADDR.CITY". A null or empty group name
			// gives the member name alone.
			return (_attrGroupName + "." + _name);
			}
	}
	
	/**
	 * Set name.
	 * @param 	name groupname.membername or attributename
	 */
	public void setName(final String name)
	{
		// Splits at the first dot only, so "A.B.C" sets group "A" and member "B.C". Without a dot,
		// only the member name changes and any earlier group name stays, so getName still returns
		// "group.name". name must not be null.
		int __pos = name.indexOf(".");
		
		if
		(__pos == -1)
		{
			setAttrGroupMemberName(name);
			return;
		}
		
		String groupmember = name.substring(__pos + 1);
		String groupname = name.substring(0, __pos);
		setAttrGroupMemberName(groupmember);
		setAttrGroupName(groupname);
	}
	
	/**
	 * Method getAttrGroupMemberName.
	 * @return String
	 */
	public String getAttrGroupMemberName()
	{
		return _name;
	}

	/**
	 * Method setAttrGroupMemberName.
	 * @param string
	 */
	public void setAttrGroupMemberName(String string)
	{
		_name = string;
	}

	/**
	 * Get default type for this attribute.
	 * @return Default type.
	 */
	public short getDefaultType()
	{
		return _defaultType;
	}
	
	/**
	 * Set default type for this attribute.
	 * @param dt Default type.
	 */
	public void setDefaultType(short dt)
	{
		_defaultType = dt;
	}
	
	/**
	 * Get default value for this attribute.
	 * @return Default value.
	 */
	public String getDefaultValue()
	{
		return _defaultValue;
	}
	
	/**
	 * Set default value for this attribute
	 * @param value the value
	 */
	public void setDefaultValue(String value)
	{
		_defaultValue = value;
	}
	/**
	 * Method getTextIndexDef.
	 * @return DKTextIndexDefICM definition of a text indexed attribute,
	 * or null if the attribute is not text searchable.
	 */
	public DKTextIndexDefICM getTextIndexDef()
	{
		return _textIndexDef;
	}

	/**
	 * Method setTextIndexDef.
	 * The DKTextIndexDefICM object passed in is cloned during this call.
	 * Changes to the text index definition object passed in during this call
	 * are not propagated to this AttrDefICM object.
	 * @param def the definition
	 */
	public void setTextIndexDef(DKTextIndexDefICM def)
	{
		if
		 (def == null)
		{
			_textIndexDef = null;
		}
		else
			_textIndexDef = new DKTextIndexDefICM(def);
		// Runs after the copy is stored so that flag bit 0x10 follows the definition.
		// setTextSearchable(true) keeps the copy instead of making an empty one; false clears
		// both.
		setTextSearchable(_textIndexDef != null);
	}
	
	/**
	 * Query if attribute is nullable within ICM
	 * @return true if nullable otherwise false
	 */
	public boolean isNullable()
	{
		boolean result = false;
		int mask = 0;
		mask = 1;
		// Bit 0x0001 of _attrFlag. It is set by default, so new attributes are nullable.
		if
			((_attrFlag & mask) == 1)
			{
				result = true;
			}
		return result;
	}
	
	/**
	 * Sets the nullable state for this attribute.
	 * @param flag set if attribute can be null otherwise reset
	 */
	public void setNullable(boolean flag)
	{
		if(flag)  {_attrFlag |= 0x0001;}
		else {_attrFlag &= ~0x0001;}
	}
	/**
	 * Queries if attribute is unique within ICM
	 * @return false if NOT unique otherwise true
	 */
	public boolean isUnique()
	{
		// Inverted bit: 0x0002 set means NOT unique. The default flags have it set, so a new
		// attribute reports false.
		boolean result = true;
		int mask = 0;
		mask = 2;
		if
			((_attrFlag & mask) == 2)
			{
				result = false;
			}
		return result;
	}
	/**
	 * Sets the unique state of an attribute.
	 * @param flag true if unique.
	 */
	public void setUnique(boolean flag)
	{
		if(flag) {_attrFlag &= ~0x0002;}
		else {_attrFlag |= 0x0002;}
	}
	
	/**
	 * Queries if this attribute is an RM attribute.
	 * @return true if RM attribute otherwise false.
	 */
	public boolean isRMAttr()
	{
		boolean result = false;
		int mask = 0;
		mask = 4;
		if
			((_attrFlag & mask) == 4)
			{
				result = true;
			}
		return result;
	}
	
	/**
	 * Sets the state of this attribute being
	 * an rm attribute.
	 * @param flag set if attribute is a reference attribute otherwise cleared.
	 */
	public void setRMAttr(boolean flag)
	{
		if(flag)  {_attrFlag |= 0x0004;}
		else {_attrFlag &= ~0x0004;}
	}
	/**
	 * Queries if this attribute has an xml representation.
	 * False if it does not.
	 * @return flag set if attribute has xml row otherwise cleared.
	 */
	public boolean isXMLRepresentation()
	{
		boolean result = false;
		int mask = 0;
		mask = 8;
		// Bit 0x0008 is set in the default flags, so a new attribute reports true.
		if
			((_attrFlag & mask) == 8)
			{
				result = true;
			}
		return result;
	}
	/**
	 * Sets the state of this attribute having an xml
	 * representation. True if it does.
	 * @param flag set if attribute is indicated as having an xml representation otherwise cleared.
	 */
	public void setXMLRepresentation(boolean flag)
	{
		if(flag)  {_attrFlag |= 0x0008;}
		else {_attrFlag &= ~0x0008;}
	}
	/**
	 * Queries if this attribute is text indexed.
	 * @return true if text searchable otherwise false
	 */
	public boolean isTextSearchable()
	{
		// Decided by the definition object, not by bit 0x0010 of _attrFlag; see setAttrFlag for
		// when the two differ.
		return (_textIndexDef != null);
	}
	/**
	 * Sets the state of this attribute being text searchable.
	 * @param flag set if attribute is text searchable otherwise cleared.
	 */
	public void setTextSearchable(boolean flag)
	{
		if(flag) 
		{
			_attrFlag |= 0x0010;
			if
				(_textIndexDef == null)
			{
				_textIndexDef = new DKTextIndexDefICM();
			}
		}
		else 
		{
			_attrFlag &= ~0x0010;
			_textIndexDef = null;
		}
	}
	/**
	 * Gets the attribute flags.
	 * @return short flag bit mask value.
	 */
	public short getAttrFlag()
	{
		return _attrFlag;
	}
	/**
	 * Sets the attribute flags as a mask describing the characteristics of this attribute.
	 * @param mask flag bit mask value.
	 */
	public void setAttrFlag(short mask)
	{
		_attrFlag = mask;
		// Setting bit 0x0010 creates an empty text index definition if none exists. Clearing it
		// does not drop an existing definition, so isTextSearchable can stay true with the bit
		// off.
		if
			((_attrFlag & 0x0010) != 0)
			{
				//text searchable
				if
					(_textIndexDef == null)
				{
					_textIndexDef = new DKTextIndexDefICM();
				}
			}
	}
	/**
	 * Queries if this attribute is readable
	 * @return showRead

	 */
	public boolean isReadable()
	{
		boolean result = false;
		int mask = 0;
		mask = 1;
		if
			((_attrViewFlag & mask) == 1)
			{
				result = true;
			}
		return result;
	}
	/**
	 * Sets the Readable state of this attribute in a view.
	 * @param showRead set if attribute shows read otherwise cleared.
	 */
	public void setReadable(boolean showRead)
	{
		if(showRead) {_attrViewFlag |= 0x0001;}
		else {_attrViewFlag &= ~0x0001;}
	}
	/**
	 * Queries if this attribute is writeable
	 * @return showWrite
	 */
	public boolean isWriteable()
	{
		boolean result = false;
		int mask = 0;
		mask = 2;
		if
			((_attrViewFlag & mask) == 2)
			{
				result = true;
			}
		return result;
	}
	/**
	 * Sets the writeable state of an attribute in a view.
	 * @param showWrite set if attribute can be written.
	 */
	public void setWriteable(boolean showWrite)
	{
		if(showWrite) {_attrViewFlag |= 0x0002;}
		else {_attrViewFlag &= ~0x0002;}
	}
	/**
	 * Queries if this attribute is Representative
	 * @return showRep
	 */
	public boolean isRepresentative()
	{
		boolean result = false;
		int mask = 0;
		mask = 4;
		if
			((_attrViewFlag & mask) == 4)
			{
				result = true;
			}
		return result;
	}
	/**
	 * Sets the Representative state of this attribute.
	 * @param showRep set if attribute shows rep otherwise cleared.
	 */
	public void setRepresentative(boolean showRep)
	{
		if(showRep) {_attrViewFlag |= 0x0004;}
		else {_attrViewFlag &= ~0x0004;}
	}
	/**
	 * Queries if this attribute is ExcludeRow
	 * @return showExc
	 */
	public boolean isExcludeRow()
	{
		boolean result = false;
		int mask = 0;
		mask = 8;
		if
			((_attrViewFlag & mask) == 8)
			{
				result = true;
			}
		return result;
	}
	/**
	 * Sets the ExcludeRow state of this attribute.
	 * @param showExc set if attribute shows exc otherwise cleared.
	 */
	public void setExcludeRow(boolean showExc)
	{
		if(showExc) {_attrViewFlag |= 0x0008;}
		else {_attrViewFlag &= ~0x0008;}
	}
	/**
	 * Gets a bit mask showing the visibility of this attribute when viewing a row in a cursor.
	 * @return short flag bit mask value.
	 */
	public short getAttrViewFlag()
	{
		return _attrViewFlag;
	}
	/**
	 * Sets a bit mask of the attribute viewing characteristics for this attribute.
	 *  1 = readable <br>
	 *  2 = writeable<br>
	 *  4 = representative<br>
	 *  8 = exclude row<br> 
	 * @param mask
	 */
	public void setAttrViewFlag(short mask)
	{
		_attrViewFlag = mask;
	}
	/**
	 * Gets the index order type.
	 * @return Short A value from DK_ICM_DESCENDING... DK_ICM_ASCENDING  described in DKConstantICM.
	 */
	public short getIndexOrder()
	{
		return _indexOrder;
	}
	/**
	 * Sets the index order.
	 * @param order A value from DK_ICM_DESCENDING... DK_ICM_ASCENDING described in DKConstantICM.
	 */
	public void setIndexOrder(short order)
	{
		_indexOrder = order;
	}
	/**
	 * Gets the sequence number within the view of this component if there is one.
	 * If not, then zero is returned.
	 * @return short The sequence number within the view of this component if there is one.
	 */
	public short getViewSequenceNo()
	{
		// Shares _seqNo with getSequenceNo, so the view sequence number and the general sequence
		// number are one value.
		return _seqNo;
	}
	/**	
	 * Sets the sequence number, within the view, of this component.
	 * @param num The 1 based sequence number.
	 */
	public void setViewSequenceNo(short num)
	{
		_seqNo = num;
	}
	/**	
	 * Gets the qualified name of this component if set.
	 * See DKAttrDefICM.setQualifiedName for the format of the qualified name.
	 * @return String The qualified name of this attribute.
	 */
	public String getQualifiedName()
	{
		return _fullQualifyName;
	}
	/**
	 * Sets the qualified name for a view component. 
	 * A view, can contain data from multiple
	 * component objects and nested components within these objects.
	 * The qualified name parameter is as follows:
     * <br>QUALIFIED_name = '/[System_object_name]'
     * <br>If this value = /[ItemType_name] then output is zero level attributes.
     * <br>If this value = /[ItemType_name]/[child_name] then output is one level attributes.
     * <br>If this value = /[ItemType_name]/[child_name]/[child_name] then output is two level attributes for this child.
	 * @param name The component qualified name with a starting "/" if it is not the top component.
	 */
	public void setQualifiedName(String name)
	{
		_fullQualifyName = name;
	}

    /**
     * Splits the given qualified name into its "/" separated parts.
     * <br>QUALIFIED_name = '/[System_object_name]'
     * <br>If this value = /[ItemType_name] then output is zero level attributes.
     * <br>If this value = /[ItemType_name]/[child_name] then output is one level attributes.
     * <br>If this value = /[ItemType_name]/[child_name]/[child_name] then output is two level attributes for this child.
     * @param name the qualified name
     * @return the name parts, or null if the name is null or blank
     * @throws DKUsageError The object structure was invalid.
     * @throws DKException General datastore error.
     * @throws Exception Internal error.
     */
    public String[] parseQualifiedName( String name) throws com.ibm.mm.sdk.common.DKUsageError , com.ibm.mm.sdk.common.DKException , java.lang.Exception  {
        String[] retval = null;
        Vector components = new Vector();
        char lastc = 0;
        // Null or blank names return null rather than an empty array.
        if (name != null && !name.trim().equals(""))
        {
            // The tokenizer splits at "/" from the start. Leading and repeated slashes yield no
            // empty parts, and spaces stay inside parts. For example, "/Book//My Part" gives
            // {"Book", "My Part"}.
            StringTokenizer st = new StringTokenizer(name, "/");
            while(st.hasMoreTokens()) {
                components.addElement(st.nextToken("/") );
            }
            retval = new String[components.size()];
            components.copyInto(retval);
        }
        return retval;
    }

    /**
     * Splits the qualified name of this attribute into its "/" separated parts.
     * <br>QUALIFIED_name = '/[System_object_name]'
     * <br>If this value = /[ItemType_name] then output is zero level attributes.
     * <br>If this value = /[ItemType_name]/[child_name] then output is one level attributes.
     * <br>If this value = /[ItemType_name]/[child_name]/[child_name] then output is two level attributes for this child.
     * @return the name parts, or null if no qualified name is set
     * @throws DKUsageError The object structure was invalid.
     * @throws DKException General datastore error.
     * @throws Exception Internal error.
     */
    public String[] parseQualifiedName() throws com.ibm.mm.sdk.common.DKUsageError , com.ibm.mm.sdk.common.DKException , java.lang.Exception  {
        String[] retval = null;

        String name = getQualifiedName();
        // Unlike the one-argument form, only null returns null. The default empty name, or a name
        // of only spaces, gives a zero-length array.
        if(name == null) return null;
        StringTokenizer st = null;
        char lastc = 0;
        Vector components = new Vector();
        int count = 0;
        st = new StringTokenizer(name.trim().length() == 0 ? "" : name, "/");
        while(st.hasMoreTokens()) {
            components.addElement(st.nextToken("/") );
        }
        retval = new String[components.size()];
        components.copyInto(retval);
        st = null;
        return retval;
    }

	/**
	 * Get the database ID of the component that determines
	 * how data is retrieved from the database for this attribute.
	 * @return int The component id.
	 */
	public int getComponentViewId()
	{
		return _componentViewId;
	}
	/**
	 * Sets the database id of the component that determines
	 * how data is retrieved from the database for this attribute.
	 * @param id The component id.
	 */
	public void setComponentViewId(int id)
	{
		_componentViewId = id;
	}
	
	/**
	 * The operator type for comparing records in a cursor.
	 * See 'Comparison Operators' in DKConstant.
	 * Valid values include
	 * <li>DK_ICM_EQUALS = '='                 (equal)
	 * <li>DK_ICM_NOT_EQUAL = '!='	        	(not equal)
	 * @return short A Comparison Operators constant value.
	 * @throws DKException  DB or datastore error.
	 * @throws Exception Internal error.
	 */
	public short getViewOperator() throws DKException,Exception
	{
		return _viewOperator;
	}
	/**
	 * The operator type for comparing records in a cursor.
	 * Valid values include=(equal) and !=(not equal)
	 * @param op The operator type from the choices mentioned above.
	 */
	public void setViewOperator(short op)
	{
		_viewOperator = op;
	}
	/**
	 * The value for comparing records in a cursor.
	 * @return String The value for comparing records in a cursor.
	 */
	public String getViewCompareValue()
	{
		return _viewCompareValue;
	}
	/**
	 * Set the value for comparing records in a cursor.
	 * @param value is the value for comparing records in a cursor.
	 */
	public void setViewCompareValue(String value)
	{
		_viewCompareValue = value;
	}
	
	    /**
     * Gets the description of this attribute of the specified language.
     * @param language Language code.
     * @return String description Description of attribute.
     * @exception DKException General datastore error.
     * @exception Exception Internal error. 
     */
    public String getDescription(String language)
        throws DKException, Exception {
        String retval = "";   
        // Reads the keyword class 1 description keyed by the member ID _id. This is the same key
        // setDescription writes with getGroupMemberId().
        return ((DKDatastoreDefICM) _ds.datastoreDef()).getDescription((short) 1, _id, language);
    } 
    
    /**
     * Sets a description for this attribute.
     * @param sDesc Description to set
     * @param sLang Language to set.
     * @exception DKException General datastore error.
     * @exception Exception Internal error. 
     */
    public void setDescription(String sDesc, String sLang)
        throws DKException, Exception {
        // create new nls keyword object
        if(sDesc.length() >= 254) throw new DKUsageError(DKMessageICM.getMessage(4032), 4032);
        // Descriptions of 254 characters or more are rejected before anything is sent, so 253 is
        // the longest accepted. The keyword name is getName(), including any group prefix.
        DKNLSKeywordDefICM nlsdef = new DKNLSKeywordDefICM(getDatastore());
        
		nlsdef.setName(getName());
        nlsdef.setDescription(sDesc);
        nlsdef.setKeywordClass((short) 1);
        nlsdef.setCode(getGroupMemberId());
        nlsdef.setLanguageCode(sLang);
        ((DKDatastoreDefICM) _ds.datastoreDef()).setDescription(nlsdef);
    }

	/**
	 * Group ID - Unique ID in the database 
	 */
	private short _groupId = 0;
	/**
	 * Entity ID - Unique ID in the database 
	 */
	private int _entityID = -1;
	/**
	 * Component view Id - Unique ID in the database for component view that determines how data is retrieved from the database for this attribute.
	 */
	private int _componentViewId = -1;
	/**
	 * Attribute group name
	 */
	private String _attrGroupName = "";
	/**
	 * Group sequence No. Only valid if group id positive
	 */
	public short _groupSeqNo = 0;
	/**
	 * Sequence No. within the view of the component a positive value means this attribute is in the view.
	 * Zero means it is excluded.
	 */
	private short _seqNo = 0;
	/**
	 * Default Type for this attribute. See DK_ATTR_TYPE_DEFAULT_XXXX.
	 * E.g. DK_ATTR_TYPE_DEFAULT_UNDEFINED, DK_ATTR_TYPE_DEFAULT_STRING, DK_ATTR_TYPE_DEFAULT_FLOAT
	 */
	private short _defaultType = 0;
	/**
	 * Default value for this attribute.
	 */	
	private String _defaultValue = "";
	/**
	 * Qualified name used to indicate what child component this belongs to.
	 * @see #setQualifiedName
	 */
	private String _fullQualifyName = "";
	/**
	 * An operator type used for comparing records in a cursor.
	 * valid values include =(equal) and !=(not equal)
	 */
	private short _viewOperator = 0;
	/**
	 * A single value used for comparing records in a cursor.
	 */
	private String _viewCompareValue = null;
	//textIdx_flag
	private DKTextIndexDefICM _textIndexDef = null;
	/**
	 * Default flags are 1 | 2 | 8 = 11: nullable, not unique and with an XML representation. The
	 * RM and text searchable bits start cleared.
	 */
	private short _attrFlag = 0x0001 | 0x0002 | 0x0008;
	/**
	 * All view bits start cleared, so a new attribute is neither readable nor writeable.
	 */
	private short _attrViewFlag = 0;
	private short _indexOrder = 0;
}
