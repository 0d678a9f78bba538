/*
 * Holds the definition of one component type: its identity (its own ID and name, its item type and
 * its parent), its cardinality, delete rule and class, and five cached collections of attributes,
 * attribute groups, indexes, child component types and foreign keys. Each collection is a Vector
 * kept in step with one or two Hashtables, keyed by name and/or integer ID, plus a flag that
 * records whether it was filled from the server. The list and retrieve methods read datastore
 * option 71 through isCached. When caching is off, they ask the server through the
 * PDatastoreDefExtICM extension. When caching is on, the first call fills the cache from the
 * server and later calls copy from it. IDs and names are resolved from each other on demand, add,
 * update and del hand the whole definition to DKDatastoreDefICM, and _init must have bound a
 * datastore before any server-backed call can work.
 */
package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PDatastoreDefExtICM;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.logtool.dkLog;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class DKComponentTypeDefICM extends dkAbstractEntityDef implements Serializable
{
    /**
     * Set to true by addAttr and back to false by add and update, so it records local attribute
     * changes that have not yet been sent through the datastore definition.
     */
    private boolean _modifiedFlag = false;
    /**
     * -1 means not yet known; getComponentTypeId looks the ID up from _componentTypeName on demand
     * whenever this is negative.
     */
    private int _componentTypeId = -1;
    private String _componentTypeName = null;
    /**
     * -1 means not yet known; getItemTypeId looks it up from _itemTypeName only when the value is
     * exactly -1.
     */
    private int _itemTypeId = -1;
    private String _itemTypeName = null;
    private short _cardinalityMin = 0;
    private short _cardinalityMax = 0;
    /**
     * Attribute cache; the list keeps insertion order while the two tables give lookup by name and
     * by integer ID, so every add or remove must touch all three together.
     */
    private Vector _entityAttrList = null;
    private Hashtable _hEntityAttrName = null;
    private Hashtable _hEntityAttrID = null;
    /**
     * Once true, listAttrs and retrieveAttr serve attributes from the cache instead of asking the
     * server.
     */
    private boolean _isEntityAttrRetrieved = false;
    /**
     * Index cache; unlike the other caches it is keyed by name only.
     */
    private Vector _componentTypeIndexList = null;
    private Hashtable _hComponentTypeIndexName = null;
    private boolean _isComponentTypeIndexRetrieved = false;
    /**
     * Attribute group cache, kept as a list plus name and ID tables in the same way as the
     * attribute cache.
     */
    private Vector _entityAttrGroupList = null;
    private Hashtable _hEntityAttrGroupName = null;
    private Hashtable _hEntityAttrGroupID = null;
    private boolean _isEntityAttrGroupRetrieved = false;
    /**
     * Child component type cache; entries are keyed by name and by getIntId.
     */
    private Vector _subEntityList = null;
    private Hashtable _hSubEntityName = null;
    private Hashtable _hSubEntityID = null;
    private boolean _isSubEntityRetrieved = false;
    /**
     * Set by addSubEntityToCache; it lets listSubEntities serve from the cache even when the list
     * was never fully retrieved from the server.
     */
    private boolean _subEntityIsInMemory = false;
    /**
     * When true, the next listSubEntities call discards the child cache and reloads it from the
     * server, then clears this flag.
     */
    private boolean _needReloadSubEntity = false;
    private boolean _hasSubEntities = false;
    /**
     * Foreign key cache keyed by constraint name only.
     */
    private Vector _fkeyList = null;
    private Hashtable _hFkeyName = null;
    private boolean _isForeignKeyRetrieved = false;
    /**
     * Set by addForeignKeyToCache; together with _isForeignKeyRetrieved it lets listForeignKeys
     * serve from the cache.
     */
    private boolean _fkeyIsInMemory = false;
    private boolean _hasForeignKeys = false;
    private Vector _attrTargetTableList = new Vector();
    private short _deleteRule = 1;
    private short _compTypeClass = 0;
    /**
     * -1 means unknown, 0 means no parent, and any other value is a parent component type ID;
     * retrieveParent relies on these three cases.
     */
    private int _parentID = -1;
    private dkEntityDef _parent = null;
    /**
     * Transient, so it is not serialized; getItemTypeName, getDescription and setDescription call
     * _init again when the extension or datastore definition is null.
     */
    protected transient PDatastoreDefExtICM _aDefImpICM = null;
    protected DKDatastoreDefICM _dsDef = null;
    /**
     * Used by addForeignKey to log the clashing source attribute before it throws.
     */
    private static dkLog logger = DKLogAccessor.getInstance(DKComponentTypeDefICM.class.getName());


/*
 * Construct a new DKComponentTypeDefICM with no initial value.
 */
public DKComponentTypeDefICM()
{
    // No datastore is given, so _init is not called and the server extension and datastore
    // definition stay null.
    super();
    try
    {
        _aDefImpICM = null;
        _dsDef = null;
        // On a fresh object all collections are still null, so clearCache only resets the
        // retrieved flags.
        this.clearCache();
    }
    catch (DKException e)
    {
    }
    catch (Exception e)
    {
	    DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
    }
    // Runs after the try block, so the entity type is set even when clearing the cache fails.
    this.setType((short) 1);
} /* ctor */
/**
 * Construct a new DKComponentTypeDefICM with no initial value for the specified
 * datastore.
 *
 * @param	ds Datastore value
 */
public DKComponentTypeDefICM(dkDatastore ds)
{
    super(ds);

    try
    {
	// Binds the datastore definition and server extension from ds; any failure is logged and
	// construction still completes.
	this._init();
        this.clearCache();
    }
    catch (DKException e)
    {
	    DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
    }
    catch (Exception e)
    {
    
	    DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
    }
    this.setType((short) 1);
} /* ctor */
/**
 * Builds a deep copy: attributes, index attributes and attribute groups become new objects bound
 * to this copy, children are cloned recursively with this copy as parent, and foreign keys are
 * copied by their own constructor.
 */
public DKComponentTypeDefICM (DKComponentTypeDefICM source)
{
    // A failure in one collection's copy is caught inside its own block, so the later collections
    // are still copied.
    this._modifiedFlag = source._modifiedFlag;

    // entityDef fields
    this._componentTypeId = source._componentTypeId;
    this._componentTypeName = source._componentTypeName;
    this._itemTypeId = source._itemTypeId;
    this._itemTypeName = source._itemTypeName;
    this._cardinalityMin = source._cardinalityMin;
    this._cardinalityMax = source._cardinalityMax;
    this._isEntityAttrRetrieved = source._isEntityAttrRetrieved;
    this._isComponentTypeIndexRetrieved = source._isComponentTypeIndexRetrieved;
    this._isEntityAttrGroupRetrieved = source._isEntityAttrGroupRetrieved;
    this._isSubEntityRetrieved = source._isSubEntityRetrieved;
    this._needReloadSubEntity = source._needReloadSubEntity;
    this._subEntityIsInMemory = source._subEntityIsInMemory;
    this._hasSubEntities = source._hasSubEntities;
    this._isForeignKeyRetrieved = source._isForeignKeyRetrieved;
    this._fkeyIsInMemory = source._fkeyIsInMemory;
    this._hasForeignKeys = source._hasForeignKeys;
    this._deleteRule = source._deleteRule;
    this._compTypeClass = source._compTypeClass;
    this._parentID = source._parentID;
    // The parent object reference is not copied; _parentID and _parentEntityName are copied, so
    // retrieveParent can look the parent up again later.
    this._parent = null;

    // entityDef Collections
    if( source._entityAttrList != null)
    {
        try
        {
            // Creates a fresh list and tables for this copy; addEntityAttrToCache then skips any
            // source attribute whose integer ID is already present, so two source entries with the
            // same ID end up as one.
            this.initEntityAttrCache();
            DKAttrDefICM srcAttr = null;
            dkAttrDef destAttr = null;
            for( int i=0, size=source._entityAttrList.size(); i<size; i++)
            {
                srcAttr = (DKAttrDefICM)source._entityAttrList.elementAt(i);
                destAttr = new DKAttrDefICM(srcAttr);
                // Rebinding the copied attribute to this copy keeps it from pointing back at the
                // source definition.
                destAttr.setEntity(this); // keep the AttrDef/EntityDef relationship
                this.addEntityAttrToCache(destAttr);
            }
        }
        catch (DKException e) 
        {  
        }
        catch (Exception e)
        {
	    DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
        }
    } // if
    if( source._componentTypeIndexList != null)
    {
        try
        {
            this.initComponentTypeIndexCache();
            DKComponentTypeIndexDefICM srcIndex = null;
            DKComponentTypeIndexDefICM destIndex = null;
            for( int i=0, size=source._componentTypeIndexList.size(); i<size; i++)
            {
                srcIndex = (DKComponentTypeIndexDefICM)source._componentTypeIndexList.elementAt(i);
                // The new index is bound to the source's datastore, which is the same datastore
                // this copy takes over further down.
                destIndex = new DKComponentTypeIndexDefICM(source.getDatastore());
                // copy the index attributes, bound to this entityDef
                Vector srcAttrs = srcIndex.getAttrs();
                if (srcAttrs != null) 
                {
                    DKAttrDefICM srcAttr = null;
                    DKAttrDefICM destAttr = null;
                    for(int j=0, size1=srcAttrs.size(); j<size1; j++) 
                    {
                        srcAttr = (DKAttrDefICM)srcAttrs.elementAt(j);
                        destAttr = new DKAttrDefICM(srcAttr);
                        destAttr.setEntity(this);
                        // Each index attribute is copied and bound to this copy, so the index does
                        // not share attribute objects with the source.
                        destIndex.addAttr(destAttr);
                    }
                }

                // dkComponentTypeIndexDef fields
                destIndex.setComponentType(srcIndex.getComponentType());
                destIndex.setComponentTypeId(srcIndex.getComponentTypeId());
                destIndex.setIndexSchema(srcIndex.getIndexSchema());
                destIndex.setName(srcIndex.getName());
                destIndex.setUnique(srcIndex.isUnique());

                // The index table is keyed by name, so a later index with the same name replaces
                // the table entry while the list keeps both.
                this.addComponentTypeIndexToCache(destIndex);
            }
        }
        catch (DKException e) 
        {  
        }
        catch (Exception e)
        {
	    DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
        }
    } // if
    if( source._entityAttrGroupList != null)
    {
        try
        {
            this.initEntityAttrGroupCache();
            DKComponentTypeAttrGroupDefICM srcGroup = null;
            DKComponentTypeAttrGroupDefICM destGroup = null;
            for( int i=0, size=source._entityAttrGroupList.size(); i<size; i++)
            {
                srcGroup = (DKComponentTypeAttrGroupDefICM)source._entityAttrGroupList.elementAt(i);
                destGroup = new DKComponentTypeAttrGroupDefICM(srcGroup);
                destGroup.setEntity(this); // keep the entityDef/AttrGroupDef relationship
                this.addEntityAttrGroupToCache(destGroup);
            }
        }
        catch (DKException e)
        {
        }
        catch (Exception e)
        {
	        DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
        }
    } // if
    if (source._subEntityList != null)
    {
        try
        {
            this.initSubEntityCache();
            DKComponentTypeDefICM srcEntity = null;
            DKComponentTypeDefICM destEntity = null;
            for( int i=0, size=source._subEntityList.size(); i<size; i++)
            {
                srcEntity = (DKComponentTypeDefICM)source._subEntityList.elementAt(i);
                // clone calls this copy constructor, so the whole subtree of child component types
                // is copied depth-first.
                destEntity = (DKComponentTypeDefICM)srcEntity.clone();
                // setParent also sets the child's _parentID from this copy's component type ID,
                // which was already copied above, and its parent name from this copy's getName.
                destEntity.setParent(this); // keep the entityDef/subEntityDef relationship
                this.addSubEntityToCache(destEntity);
            }
        }
        catch (Exception e)
        {
	    DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
        }
    } // if
    if( source._fkeyList != null)
    {
        try
        {
            this.initForeignKeyCache();
            DKForeignKeyDefICM srcDef = null;
            DKForeignKeyDefICM destDef = null;
            for( int i=0, size=source._fkeyList.size(); i<size; i++)
            {
                srcDef = (DKForeignKeyDefICM)source._fkeyList.elementAt(i);
                destDef = new DKForeignKeyDefICM(srcDef);
                this.addForeignKeyToCache(destDef);
            }
        }
        catch (DKException e)
        {
        }
        catch (Exception e)
        {
	    DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
        }
    } // if
    if( source._attrTargetTableList != null)
    {
	    // Vector.clone is shallow, so the copy has its own list but shares the element objects
	    // with the source.
	    this._attrTargetTableList = (Vector) source._attrTargetTableList.clone();
    } 
	// remaining fields
	this._aDefImpICM = source._aDefImpICM;
	this._dsDef = source._dsDef;
	this._entityId = source._entityId;
	this._entityType = source._entityType;
	this._textSearchable = source._textSearchable;
	this._ds = source._ds;
	this._entityName = source._entityName;
	this._parentEntityName = source._parentEntityName;
	this._entityDesc = source._entityDesc;
} //copy ctor
/* -------------------- clone ----------------- */
/*
 * clone() creates and returns a copy of this object.
 */
public Object clone() 
{ 
    // Delegates to the copy constructor, so clone returns a deep copy of every collection.
    DKComponentTypeDefICM copy = new DKComponentTypeDefICM(this);
    return copy;
} // clone()
/*
 * Test whether this entity definition is the root of an entity hierarchy.
 * 
 * @return The method returns False indicates the entity is not the root of the
 * hierarchy, True indicates otherwise.
 */
public boolean isRoot()
{
    return false;
} /* isRoot */
/*
 * Test whether this entity definition is a view of another entity definition.
 *
 * @return The method returns False indicates the entity is not a view of another
 * entity definition, True indicates otherwise.
 */
public boolean isView()
{
    return false;
} /* isView */
public short getId()
{
	// Narrows the int ID to short; an ID above 32767 wraps around, for example 40000 becomes
	// -25536.
	return (short) this.getIntId();
}
public void setId(short id)
{
	// The short is widened back to int, so a negative short is stored as a negative ID.
	this.setIntId( id);
}
public int getIntId()
{
	// Goes through getComponentTypeId, so reading the ID may trigger a server lookup by name.
	return this.getComponentTypeId();
}
public void setIntId(int id)
{
	this.setComponentTypeId(id);
}
public int getComponentTypeId()
{
    try
    {
        // Looks the ID up from the name only when the ID is negative and the name is non-empty;
        // the result is stored, so later calls do not ask the server again.
        if (_componentTypeId < 0)
        {
	        if ((_componentTypeName != null) && (_componentTypeName.length() > 0))
		    {
	            // If the lookup fails, the exception is logged and the current value, usually -1,
	            // is returned instead of being thrown.
	            _componentTypeId = _aDefImpICM.retrieveID ((short) 5, _componentTypeName);
		    }
	    }
    }
    catch( Exception e)
    {
	    DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
    }
	return _componentTypeId;
}
public void setComponentTypeId( int id)
{
	_componentTypeId = id;
}
public String getComponentTypeName() 
{
    try
    {
	    // The reverse lookup needs a positive ID, so a component type with ID 0 and no name keeps
	    // a null name.
	    if ((_componentTypeName == null || _componentTypeName.length() == 0) && _componentTypeId > 0)
        {
	        _componentTypeName = _aDefImpICM.retrieveName((short) 5, _componentTypeId);
        }
    }
    catch( Exception e)
    {
	DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
    }
	return _componentTypeName;
}
public void setComponentTypeName( String name)
{
	_componentTypeName = name;
}
public int getComponentViewId()
{
	// Returns the stored field directly with no lookup, unlike getComponentTypeId, so it can
	// return -1 while only the name is known.
	return _componentTypeId;
}
/*
 * Get the identifier of the item type of this component type.
 * 
 * @return The item type identifier of this component type.
 */
public int getItemTypeId() 
{ 
    try
    {
	    // The lookup runs only for exactly -1, so other negative values are returned as they are.
	    if (_itemTypeId == -1)
        {
	        if ((_itemTypeName != null) && (_itemTypeName.length() > 0))
		    {
                // Server failures are logged rather than thrown, and -1 is then returned.
                _itemTypeId = _aDefImpICM.retrieveID( (short) 2, _itemTypeName);
		    }
	    }
    }
    catch( Exception e)
    {
	    DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
    }
	return _itemTypeId;
}
public void setItemTypeId( int id)
{
	_itemTypeId = id;
}
/*
 * Get the name of the item type of this component type. 
 * 
 * @return The item type name of this component type.
*/
public String getItemTypeName() 
	throws DKException, Exception 
{
	// Unlike the component type getters, this one calls _init when the extension is missing and
	// lets server exceptions reach the caller.
	if (_itemTypeName == null)
    {
	    if ((_itemTypeId > 0))
		{
	        if (_aDefImpICM == null)
        	    this._init();
	        _itemTypeName = _aDefImpICM.retrieveName((short) 2, _itemTypeId);
		}
	}
	return _itemTypeName;
}
/*
 * Set the name of the item type of this component type.
 * 
 * @param itemTypeName the item type name of this component type.
 */
public void setItemTypeName(String itemTypeName) 
	throws DKException, Exception 
{
	_itemTypeName = itemTypeName;
}
/*
 * Create a dkAttrDef object associated with this component type.
 * 
 * @return An empty attribute definition.
 */
public dkAttrDef createAttr() 
	throws DKException, Exception 
{
    // The new attribute is bound to this definition's datastore and name but is not added to the
    // cache; addAttr must be called for that.
    dkAttrDef attr = new DKAttrDefICM(_ds);
    attr.setEntityName(getName());
    attr.setEntity(this); // keep the attribute/entityDef relationship
    return attr;
}
/*
 * Add a dkAttrDef object to this component type's attribute list.
 * 
 * @param attrDef The attribute to add to this component type.
 */
public void addAttr(dkAttrDef attrDef) 
	throws DKAlreadyExistException, DKException, Exception 
{
        // The cast requires a DKAttrDefICM; any other dkAttrDef raises ClassCastException.
        DKAttrDefICM addAttr = (DKAttrDefICM) attrDef;

        // is the cached attribute name list initalized?
        if (_entityAttrList == null)
        {
            this.initEntityAttrCache();
        }

        // check for duplicates
        boolean isFound = false;
        int size = _entityAttrList.size();
        String addName = addAttr.getName();
        // The duplicate check compares exact names, and null or empty names never count as
        // duplicates; addEntityAttrToCache still skips an attribute whose integer ID is already
        // cached, so adding "TITLE" twice keeps only the first.
        for (int i=0; !isFound && i<size; i++)
        {
            DKAttrDefICM checkAttr = (DKAttrDefICM) _entityAttrList.elementAt(i);
            String checkName = checkAttr.getName();
            if ((addName != null) && (addName.length() != 0) && (addName.equals( checkName)))
                isFound = true;
        }

        if (!isFound)
            this.addEntityAttrToCache(addAttr);
        // The modified flag is set whether or not the attribute was actually added.
        setComponentModified(true);

} // addAttr

public void removeAttr( String attrName) 
	throws DKNotExistException, DKException 
{
	int size = _entityAttrList.size();
	boolean foundName = false;
	int find = -1;
	DKAttrDefICM attr = null;

	for (int i=0; !foundName && i<size; i++)
    {
		attr = (DKAttrDefICM) _entityAttrList.elementAt(i);
		// Matches on the group member name rather than getName, so the argument must be in that
		// form.
		String name = attr.getAttrGroupMemberName();
		if (name.equals(attrName))
        {
			foundName = true;
			find = i;
		}
	}

	// Nothing is removed when the name is not found; the method throws with message 3841 instead.
	if (!foundName)
        throw new DKException( DKMessageICM.getMessage( 3841), 3841);

	// The list entry is removed by index, the name table by the argument and the ID table by the
	// attribute's group member ID.
	_entityAttrList.removeElementAt(find);
	_hEntityAttrName.remove( attrName);
	Integer intID = new Integer( attr.getGroupMemberId());
	_hEntityAttrID.remove( intID);
} // removeAttr
public void removeAttr( int memberID) 
	throws DKNotExistException, DKException 
{
	int size = _entityAttrList.size();
	boolean foundID = false;
	int find = -1;
	DKAttrDefICM attr = null;
	 
	for (int i=0; !foundID && i<size; i++)
    {
		attr = (DKAttrDefICM) _entityAttrList.elementAt(i);
		// Matches on the group member ID, the same key used when removing from the ID table below.
		if (attr.getGroupMemberId() == memberID)
        {
			foundID = true;
			find = i;
		} // if
	} // for

	if (!foundID)
        throw new DKException(DKMessageICM.getMessage(3841), 3841);
	_entityAttrList.removeElementAt(find);
	Integer intID = new Integer(memberID);
	_hEntityAttrID.remove( intID);
	_hEntityAttrName.remove( attr.getAttrGroupMemberName());
} // removeAttr
public dkAttrDef getAttr( String attrName) 
	throws DKException, Exception 
{
        dkAttrDef attrDef = null;
        // Reads only the name table, so it never asks the server and returns null when the
        // attribute is not cached.
        attrDef = (dkAttrDef) _hEntityAttrName.get(attrName);
        return attrDef;

} // getAttr
public dkAttrDef getAttr( int memberID) 
	throws DKException, Exception 
{
        Integer intID = new Integer( memberID);
        // Integer keys compare by value, so a fresh Integer finds an entry stored under an equal
        // one.
        dkAttrDef attrDef = (dkAttrDef) _hEntityAttrID.get(intID);
        return attrDef;
} // getAttr
public void updateAttr(dkAttrDef attrDef) 
	throws DKException, Exception 
{ 
    DKAttrDefICM updateAttr = (DKAttrDefICM) attrDef;

    boolean foundIntID = false;
    DKAttrDefICM attr = null;
    int index = -1;

    // The incoming attribute's integer ID is matched against each cached attribute's group member
    // ID.
    int attrID = updateAttr.getIntId();
    int size = _entityAttrList.size();
    for (int i=0; !foundIntID && i<size; i++)
    {
        attr = (DKAttrDefICM) _entityAttrList.elementAt(i);
        if (attr.getGroupMemberId() == attrID)
        {
            foundIntID = true;
            index = i;
        } // if
    } // for

    if (!foundIntID)
            throw new DKException(DKMessageICM.getMessage(3841), 3841);
    
    _entityAttrList.removeElementAt(index);
    // The updated attribute is appended, so it moves to the end of the list order.
    _entityAttrList.addElement(updateAttr);

    // The old name key is removed first, so a renamed attribute does not stay reachable under its
    // old name.
    _hEntityAttrName.remove(attr.getAttrGroupMemberName());
    _hEntityAttrName.put(updateAttr.getAttrGroupMemberName(), updateAttr);

    // The key comes from the old entry's member ID, which equals the incoming integer ID because
    // that is how the match was made.
    Integer intID = new Integer(attr.getGroupMemberId());
    _hEntityAttrID.remove(intID);
    _hEntityAttrID.put(intID, updateAttr);

} // updateAttr
public Vector getAttrs() 
	throws DKException, Exception 
{
	// With no code given, attributes are read from the cache using filter code 93.
	return this.getAttrs(93);
}
public Vector getAttrs(int AttrType) 
{
	Vector attrs = new Vector();
	int size = 0;
	DKAttrDefICM attr = null;

	if (_entityAttrList != null)
		size = _entityAttrList.size();

	// Code 90 returns the live cached list itself, which may be null; every other code returns a
	// new Vector built from the cache.
	switch (AttrType)
	{
	case 90 :
		{
			return _entityAttrList;
		}
	// Keeps only attributes whose isRMAttr is true.
	case 91 :
		{
			for (int i=0; i<size; i++)
			{
				attr = (DKAttrDefICM) _entityAttrList.elementAt(i);
				if (attr.isRMAttr())
					attrs.addElement(attr);
			}
			return attrs;
		}
	// Keeps attributes whose group member ID is 1000 or more, between 48 and 52, or between 200
	// and 240.
	case 92 :
		{
			for (int i=0; i<size; i++)
			{
				attr = (DKAttrDefICM) _entityAttrList.elementAt(i);
				int newMemberID = attr.getGroupMemberId();
				if ((newMemberID >= 1000) || 
					(newMemberID >= 48 && newMemberID <= 52) || 
					(newMemberID >= 200 && newMemberID <= 240))
				{
					attrs.addElement(attr);
				}
			}
			return attrs;
		}
	// Same ID ranges as code 92 but without the isRMAttr ones; for example member ID 50 is kept,
	// 47 is dropped, and 1005 is dropped if isRMAttr is true.
	case 93 :
		{
			for (int i=0; i<size; i++)
			{
				attr = (DKAttrDefICM) _entityAttrList.elementAt(i);
				int newMemberID = attr.getGroupMemberId();
				if ((newMemberID >= 1000) || 
					(newMemberID >= 48 && newMemberID <= 52) || 
					(newMemberID >= 200 && newMemberID <= 240))
					{
						if (!(attr.isRMAttr()))
							attrs.addElement(attr);
					}
			}
			return attrs;
		}
	// Keeps only attributes whose group member ID is below 48.
	case 94 :
		{
			for (int i=0; i<size; i++)
			{
				attr = (DKAttrDefICM) _entityAttrList.elementAt(i);

				if (attr.getGroupMemberId() < 48)
					attrs.addElement(attr);
			}
			return attrs;
		}
	// Keeps attributes that are not in a group (group ID 0 or less) and whose member ID is in the
	// code 92 ranges or is one of the seven listed IDs.
	case 106 :
		{
			for (int i=0; i<size; i++)
			{
				attr = (DKAttrDefICM) _entityAttrList.elementAt(i);
				int newMemberID = attr.getGroupMemberId();
				// attributes not in a group, within the listed member ID ranges or IDs
				if (attr.getGroupId() <= 0 &&
					((newMemberID >= 1000) || 
					(newMemberID >= 48 && newMemberID <= 52) || 
					(newMemberID >= 200 && newMemberID <= 240) ||
					newMemberID == 20 || newMemberID == 100 || newMemberID == 101 ||
					newMemberID == 105 || newMemberID == 110 || newMemberID == 115 ||
					newMemberID == 120))
				{
					attrs.addElement(attr);
				}
			}
			return attrs;
		}
	default:
		// An unknown code returns an empty Vector, not null.
		return attrs;
	}
} // getAttrs( int)
public void setAttrs( dkCollection attrs) 
	throws DKException, Exception 
{
	dkAttrDef attr;

	// The iterator is taken before the cache is cleared, so passing this definition's own cached
	// list as input would see an empty collection.
	dkIterator iterator = attrs.createIterator();

	// The retrieved flag is only reset when the cache is created here; replacing the contents of
	// an existing cache leaves it unchanged.
	if (_entityAttrList == null)
		this.initEntityAttrCache();
	else
	{
		_entityAttrList.clear();
		_hEntityAttrName.clear();
		_hEntityAttrID.clear();
	}

	while(iterator.more())
	{
		attr = (dkAttrDef)iterator.next();
		// Entries whose integer ID is already cached are dropped by addEntityAttrToCache, so the
		// resulting list can be shorter than the input.
		this.addEntityAttrToCache(attr);
	}
} // setAttrs
public dkCollection listAttrs()
	throws DKException, Exception 
{
    // With no code given, the default filter code 93 is applied.
    return (this.listAttrs(93));
}
dkCollection listAttrsInternal() 
	throws DKException, Exception 
{
    dkCollection attrs = null;
    String entName = null;
  
    // Falls back to the component type name when the entity name is empty, because the server call
    // is made by name.
    entName = this.getName();
    if( entName == null || entName.length() == 0)
    {
       entName = this.getComponentTypeName();
    }

    // Always goes to the server; caching is decided by the callers.
    attrs = _aDefImpICM.listComponentTypeAttrs(entName);

    return (attrs);
} // listAttrsInternal
dkAttrDef retrieveAttrInternal( String attrName)
	throws DKException, Exception 
{
    dkAttrDef attr = null;
    String entName = null;

    entName = this.getName();
    // Uses the same name fallback as listAttrsInternal before the server lookup.
    if( entName == null || entName.length() == 0)
       entName = this.getComponentTypeName();
    attr = _aDefImpICM.retrieveSubEntityAttr(entName, attrName);
    return attr;
} // retrieveAttrInternal
public dkCollection listAttrs(int attrType) 
	throws DKException, Exception 
{
    dkCollection attrs = null;

    // if not caching return collection from server
    if (!this.isCached())
    {
        attrs = this.listAttrsInternal();	// call server get all attrs, inherited or not
    }
    else if (this._isEntityAttrRetrieved)
    {
        // caching and already retrieved, return a collection cloned from the cache
        Enumeration attrElements = _entityAttrList.elements();
        attrs = new DKSequentialCollection();
        while (attrElements.hasMoreElements())
        {
            dkAttrDef attr = (dkAttrDef) attrElements.nextElement();
            attrs.addElement(attr);
        }
    }
    else
    {
        // caching and not already retrieved, so get from server and populate the cache
        this.initEntityAttrCache();

        attrs = this.listAttrsInternal();
        if (attrs != null)
        {
            dkIterator iterator = attrs.createIterator();
            while (iterator.more())
            {
                dkAttrDef attr = (dkAttrDef) iterator.next();
                this.addEntityAttrToCache(attr);
            }
        }
        // The flag is set even when the server returned null, so later calls serve the empty cache
        // instead of asking again.
        this._isEntityAttrRetrieved = true;
    }

    // clone a collection from the list
    DKSequentialCollection qualifiedList = new DKSequentialCollection();
    // A null server result yields null for every filter code, not an empty collection.
    if (attrs == null)
    {	
		return null;
    }
    dkIterator iterator = attrs.createIterator();

    DKAttrDefICM attr = null;

	switch (attrType)
	{
	case 90 :
		{
			// Code 90 returns the source collection itself rather than a copy; in the cached path
			// that is the freshly built collection, in the other paths it is the server's
			// collection.
			qualifiedList = (DKSequentialCollection)attrs;
			break;
		}
	case 91 :
		{
			// The filter cases mirror getAttrs for codes 91 to 94, but code 106 and any other code
			// yield an empty collection here.
			while (iterator.more())
			{
				attr = (DKAttrDefICM) iterator.next();
				if (attr.isRMAttr())
				{
					qualifiedList.addElement(attr);
				}
			}
			break;
		}
	case 92 :
		{
			while (iterator.more())
			{
				attr = (DKAttrDefICM) iterator.next();
				int newMemberID = attr.getGroupMemberId();
				if ((newMemberID >= 1000) || 
					(newMemberID >= 48 && newMemberID <= 52) || 
					(newMemberID >= 200 && newMemberID <= 240))
				{
					qualifiedList.addElement(attr);
				}
			}
			break;
		}
	case 93 :
		{
			while (iterator.more())
			{
				attr = (DKAttrDefICM) iterator.next();
				int newMemberID = attr.getGroupMemberId();
				if ((newMemberID >= 1000) || 
					(newMemberID >= 48 && newMemberID <= 52) || 
					(newMemberID >= 200 && newMemberID <= 240))
					{
						// The empty statement skips isRMAttr attributes, so only the non-RM ones
						// in the ID ranges are added.
						if (attr.isRMAttr())
							;
						else
							qualifiedList.addElement(attr);
					}
			}
			break;
		}
	case 94 :
		{
			while (iterator.more())
			{
				attr = (DKAttrDefICM) iterator.next();

				// Only member IDs below 48 are kept; the else branch does nothing.
				if (attr.getGroupMemberId() < 48)
				{
					qualifiedList.addElement(attr);
				}	
				else
					;
			}
			break;
		}
	default:
		break;
	}
    return (qualifiedList);
} // listAttrs()
public String[] listAttrNames() 
	throws DKException, Exception 
{
	// Uses the same default filter code, 93, as listAttrs.
	return (this.listAttrNames( 93));
}
public String[] listAttrNames(int attrType) 
	throws DKException, Exception 
{
    String [] names = new String[0];
    int count = 0;

    dkCollection attrList = this.listAttrs(attrType);

	if (attrList != null)
	{
		// The array is sized from the filtered collection's cardinality and filled in iteration
		// order; a null collection gives an empty array.
		names = new String[attrList.cardinality()];
		dkIterator iterator = attrList.createIterator();
   
		while (iterator.more())
		{
    			dkAttrDef attrDef = (dkAttrDef) iterator.next();
    			names[count++] = attrDef.getName();
		}
	    return(names);     
	}
	else
		return(names);
} // listAttrNames( int)
/*
 * Retrieves the attribute definition (dkAttrDef) object with the
 * specified name.
 *
 * @param attrName Name of the attribute definition (dkAttrDef) object to
 * retrieve.
 * @return dkAttrDef Attribute specification or null.
 */
public dkAttrDef retrieveAttr( String attrName) 
	throws DKException, Exception 
{
    dkAttrDef attr = null;
    String name;
    int index = 0;
    boolean indexed = false;

    // The name is used as given; no case conversion happens despite the variable's name.
    String lowAttrName = attrName;

    // A dotted name such as "GROUP.ATTR" is treated as an attribute inside an attribute group and
    // resolved through getInfo.
    index = lowAttrName.indexOf(".");

    if( !this.isCached( ))
    {
        if( index == -1)
        {
            attr = retrieveAttrInternal( attrName);			// call server
        }
        else
            attr = getInfo( attrName);			// parse attrName to get embedded entity info
    }
    else
    {
        if (!this._isEntityAttrRetrieved)
        {
                // While the cache is not yet filled, the fetched attribute is added to the cache
                // but the retrieved flag stays false, so listAttrs still loads the full list from
                // the server later.
                if( index == -1)
                    attr = this.retrieveAttrInternal( attrName);					// cache not filled yet, retrieve definition from server
                else
                    attr = getInfo( attrName);    
            if( attr != null)
            {
                if( _entityAttrList == null)
                    this.initEntityAttrCache();
                this.addEntityAttrToCache( attr);
            }
        }
        else
        {
            attr = null;
            // The cache search ignores case, unlike getAttr, which uses exact keys.
            for (int i=0; !indexed && i<_entityAttrList.size(); i++)
            {
                attr = (dkAttrDef) _entityAttrList.elementAt(i);
                name = attr.getName();
                if(attrName.equalsIgnoreCase( name))
                {
                    indexed = true;
                }

            } // for
            // On a miss, attr still holds the last scanned element until one of the two lookups
            // below replaces it.
            if (!indexed)
            {
                if( index == -1)
                    attr = retrieveAttrInternal( attrName);			// caching, but attribute definition not in cache
                else
                    attr = getInfo( attrName);                                      // nested attribute	
                if( attr != null)
                    this.addEntityAttrToCache(attr);
                this._isEntityAttrRetrieved = true;
            }
        }
    }
    return attr;
} // retrieveAttr

private DKAttrDefICM getInfo( String attrName)
throws DKException, Exception
{
    // get embedded attribute definition within group definition
    int index = 0;

    // Did we find the EGD yet?
    boolean isFound = false;

    // Get EGD name from attribute name
    index = attrName.indexOf( ".");
    // The group name is the text before the first dot, so "GROUP.ATTR" yields "GROUP"; callers
    // only pass names that contain a dot.
    String egdName = attrName.substring( 0, index);

    DKAttrDefICM attr = null;
    DKComponentTypeAttrGroupDefICM egd = null;
    dkIterator iterator = null;
    int size = 0;
    String entName = null;
    boolean indexed = false;

    entName = this.getName();
    if( entName == null || entName.length() == 0)
       entName = this.getComponentTypeName();
    
    if( this._entityAttrGroupList != null)	// is the cache of EGDs built and available?
         size = _entityAttrGroupList.size();

    // The cached groups are searched ignoring case; the server is asked only when no cached group
    // matches.
    for( int i=0; !isFound && i<size; i++)
    {
            egd = (DKComponentTypeAttrGroupDefICM)_entityAttrGroupList.elementAt(i);
            String name = egd.getName();
            if( egdName.equalsIgnoreCase( name))
            {
                isFound = true;
            }
    }
    if( !isFound)
    {
            egd = (DKComponentTypeAttrGroupDefICM)this.retrieveAttrGroupInternal( egdName);				// if not in the cache then retrieve from server
    }

    iterator = null;
    if( egd != null)
    {
         // Code 90 lists every attribute of the group before the search below.
         iterator = (egd.listAttrs( 90)).createIterator();	// put attributes in iteratable list
    }

    attr = null;
    while( iterator != null && iterator.more() && !indexed)
    {
            DKAttrDefICM nextAttr = (DKAttrDefICM)iterator.next();
            String name = nextAttr.getName();
            // The whole dotted name is compared, so a match needs a group attribute whose name
            // equals the full "GROUP.ATTR" string ignoring case.
            if( attrName.equalsIgnoreCase( name))
            {
                attr = nextAttr;
                indexed = true;
            }
    }
    // Returns null when the group cannot be found or holds no matching attribute.
    return( attr);
}

public dkAttrGroupDef createAttrGroup() 
	throws DKException, Exception 
{
    // Returns a plain group definition; addAttrGroup converts it to the component type form when
    // it is added.
    return new DKAttrGroupDefICM(_ds);
}
public void addAttrGroup(dkAttrGroupDef attrGroupDef) 
	throws DKAlreadyExistException, DKException, Exception 
{
    DKComponentTypeAttrGroupDefICM newGroup = null;

    // a plain attribute group definition is converted to a component type one
    if( ! (attrGroupDef instanceof DKComponentTypeAttrGroupDefICM)) {
       newGroup = new DKComponentTypeAttrGroupDefICM(_ds);
       castDownClass( newGroup, (DKAttrGroupDefICM) attrGroupDef);
    } else {
       newGroup = (DKComponentTypeAttrGroupDefICM) attrGroupDef;
    }

    boolean isRefAttrGroup = newGroup.isReferenceAttributeGroup();
    DKAttrDefICM refAttr = null;
    int numAttrs = 0;
    int refSeqNo = newGroup.getReferenceSequenceNumber();
    String refEGDName = newGroup.getName();

    int index = 0;
    short seqNo = 0;

    if( isRefAttrGroup)
    {
        // For a reference group, each attribute returned for code 105 gets the group name if it
        // has none, and is renumbered from the group's reference sequence number.
        Vector refAttrs = newGroup.getAttrs( 105);
        if( refAttrs != null)
        {
            numAttrs = refAttrs.size();
        }

        for( index=0; index<numAttrs; index++)
        {
            refAttr = (DKAttrDefICM)refAttrs.elementAt( index);
            // Is the refEGDName already populated?
            if( refAttr.getAttrGroupName() == null || refAttr.getAttrGroupName().length() == 0) {
                // since not, populate it from the EGD
                refAttr.setAttrGroupName( refEGDName);
            }
            if( refSeqNo != 0)
            {
                // Numbers are consecutive from the reference sequence number; for example 10 with
                // three attributes gives 10, 11 and 12, and 0 leaves the numbers unchanged.
                seqNo = (short)(refSeqNo+index);
                refAttr.setSequenceNo( seqNo);
            }
        } // for
    }  // if

    // is the AttrGroupDef cache initialized?
    if( this._entityAttrGroupList == null)
    {
        this.initEntityAttrGroupCache();
    }

    // check for duplicates
    boolean isFound = false;
    int size = this._entityAttrGroupList.size();
    DKComponentTypeAttrGroupDefICM att;
    int newID = newGroup.getID();
    String newName = newGroup.getName();
    for( int i=0; !isFound&&i<size; i++)
    {
            att = (DKComponentTypeAttrGroupDefICM)this._entityAttrGroupList.elementAt(i);
            int existingID = att.getID();
            String existingName = att.getName();

            // verify if ID or Name exists
            if( (newID != -1 && existingID == newID) || newName != null &&
                    newName.length() != 0 && newName.equals(existingName))
            {
                isFound = true;
            }
        }
    
    // A duplicate is dropped silently with no exception.
    if( !isFound)
        this.addEntityAttrGroupToCache(newGroup);
}
private void castDownClass( DKComponentTypeAttrGroupDefICM newGroup, DKAttrGroupDefICM oldGrp)
    throws DKException, Exception
{
    DKComponentTypeAttrGroupDefICM ctd = (DKComponentTypeAttrGroupDefICM) newGroup;

    // copy the plain group definition into the component type group definition
    ctd.setName( oldGrp.getName());
    ctd.setDescription( oldGrp.getDescription());
    ctd.setID( oldGrp.getID());
    // Reading this definition's component type and item type IDs may trigger server lookups by
    // name.
    ctd.setComponentTypeId( this.getComponentTypeId());
    ctd.setEntityId( this.getItemTypeId());
    boolean isRefAttrGroup = oldGrp.isReferenceAttributeGroup();
    // Reference settings are only copied when the source is a reference group; otherwise the new
    // group keeps its defaults.
    if( isRefAttrGroup)
    {
        ctd.setReferenceAttributeGroup( true);
        ctd.setReferenceSequenceNumber( oldGrp.getReferenceSequenceNumber());
        ctd.setRefDeleteRule( oldGrp.getRefDeleteRule());
    }

    // All attributes, code 90, are copied into the new group.
    Vector a_list = oldGrp.getAttrs( 90);
    int cnt = 0;
    if( a_list != null)
    {
        cnt = a_list.size();
    }
    for( int k = 0; k < cnt; k++)
    {
        ctd.addAttr((DKAttrDefICM)a_list.elementAt( k));
    }
    return;
}
public void removeAttrGroup( String attrGroupName) 
	throws DKNotExistException, DKException 
{
	// The name match is exact and case-sensitive.
	int size = _entityAttrGroupList.size();
	DKComponentTypeAttrGroupDefICM attrGroup;
	boolean isFound = false;

	for( int i=0; !isFound&&i<size; i++)
	{
		attrGroup = (DKComponentTypeAttrGroupDefICM)_entityAttrGroupList.elementAt( i);
		String name = attrGroup.getName();
		if( name.equals(attrGroupName))
		{
			isFound = true;
			// The loop stops right after the removal because isFound is set, so the shift of later
			// elements does no harm.
			_entityAttrGroupList.removeElementAt(i);
			Integer attrId = new Integer( attrGroup.getID());
			_hEntityAttrGroupName.remove( attrGroupName);
			_hEntityAttrGroupID.remove(attrId);
		}
	}
	// Throws with message 3842 when no group has that name.
	if( !isFound)
	{
		throw new DKException( DKMessageICM.getMessage( 3842), 3842);
	}
}
public void removeAttrGroup( int attrGroupID) 
	throws DKNotExistException, DKException 
{
	int size = _entityAttrGroupList.size();
	DKComponentTypeAttrGroupDefICM attrGroup;
	boolean isFound = false;

	for( int i=0; !isFound&& i<size; i++)
	{
		attrGroup = (DKComponentTypeAttrGroupDefICM)_entityAttrGroupList.elementAt(i);
		int ID = attrGroup.getID();
		if( ID == attrGroupID)
		{
			isFound = true;
			_entityAttrGroupList.removeElementAt( i);
			Integer attrId = new Integer( attrGroupID);
			// The name key comes from the removed group because only its ID was given.
			_hEntityAttrGroupName.remove( attrGroup.getName());
			_hEntityAttrGroupID.remove(attrId);
		}
	}
	if( !isFound)
	{
		throw new DKException( DKMessageICM.getMessage( 3842), 3842);
	}
}
public dkAttrGroupDef getAttrGroup( String attrGroupName) 
	throws DKException, Exception 
{
    dkAttrGroupDef attrGroup = null;
    boolean isFound = false;
    int size = 0;

    // Searches only the cache, ignoring case, and returns null when the cache was never built or
    // nothing matches.
    if (_entityAttrGroupList != null)
    {
        size = _entityAttrGroupList.size();
        for (int i=0; !isFound&&i<size; i++)
        {
            dkAttrGroupDef att = (dkAttrGroupDef)_entityAttrGroupList.elementAt(i);
            String name = att.getName();
            if( attrGroupName.equalsIgnoreCase( name))
            {
                isFound = true;
                attrGroup = (dkAttrGroupDef)_entityAttrGroupList.elementAt(i);
            }
        }
    }
    return attrGroup;
}
public void updateAttrGroup( dkAttrGroupDef attrGroupDef) 
	throws DKException, Exception 
{
    DKComponentTypeAttrGroupDefICM updateAttrGroup = (DKComponentTypeAttrGroupDefICM) attrGroupDef;

    boolean isFound = false;
    DKComponentTypeAttrGroupDefICM att = null;
    int index = -1;
    int size = 0;

    if (_entityAttrGroupList != null)
         size = _entityAttrGroupList.size();

    // Groups are matched by ID, so the incoming group may carry a new name.
    int newID = updateAttrGroup.getID();
    for (int i=0; !isFound&&i<size; i++)
    {
            att = (DKComponentTypeAttrGroupDefICM)_entityAttrGroupList.elementAt(i);
            int existingID = att.getID();
            if (existingID == newID)
            {
                isFound = true;
                index = i;
            } // if
    } // for

    if(!isFound)
        throw new DKException(DKMessageICM.getMessage(3842), 3842);

    _entityAttrGroupList.removeElementAt(index);
    // The updated group is appended, so it moves to the end of the list.
    _entityAttrGroupList.addElement(updateAttrGroup);

    Integer intId = new Integer(newID);
    // The old group's name is removed first, so a renamed group is not left under its old name.
    _hEntityAttrGroupName.remove( att.getName());
    _hEntityAttrGroupName.put(updateAttrGroup.getName(), updateAttrGroup);
    _hEntityAttrGroupID.remove(intId);
    _hEntityAttrGroupID.put(intId, updateAttrGroup);

} // updateAttrGroup
public Vector getAttrGroups() 
	throws DKException, Exception 
{
   // With no code given, code 96 keeps groups whose ID is 1000 or more.
   return this.getAttrGroups(96);
}
public Vector getAttrGroups( int groupType) 
	throws DKException, Exception 
{
	Vector attrgroups = new Vector();
	int size = 0;
	DKComponentTypeAttrGroupDefICM entGrp = null;

	if (_entityAttrGroupList != null)
		size = _entityAttrGroupList.size();

	// Filters the cached groups by the 1000 ID threshold; code 95 returns the live list, which may
	// be null, and the other codes build a new Vector.
	switch (groupType)
	{
	case 95 :
		{
			return _entityAttrGroupList;
		}
	case 97 :
		{
			for (int i=0; i<size; i++)
			{
				entGrp = (DKComponentTypeAttrGroupDefICM) _entityAttrGroupList.elementAt( i);
				int newID = entGrp.getID();
				if (newID < 1000)
					attrgroups.addElement(entGrp);
			}
			return attrgroups;
		}
	case 96 :
		{
			for (int i=0; i<size; i++)
			{
				entGrp = (DKComponentTypeAttrGroupDefICM) _entityAttrGroupList.elementAt( i);
				int newID = entGrp.getID();
				if (newID >= 1000)
					attrgroups.addElement(entGrp);
			}
			return attrgroups;
		}
	case 107 :
		{
			String attrGroupName = null;
			for (int i=0; i<size; i++)
			{
				entGrp = (DKComponentTypeAttrGroupDefICM) _entityAttrGroupList.elementAt( i);
				attrGroupName = entGrp.getName();
				int newID = entGrp.getID();
				// Code 107 keeps groups with an ID below 1000 whose name starts with "RESOURCE".
				if (newID < 1000 && attrGroupName.startsWith("RESOURCE"))
					attrgroups.addElement(entGrp);
			}
			return attrgroups;
		}
	case 108 :
		{
			String attrGroupName = null;
			for (int i=0; i<size; i++)
			{
				entGrp = (DKComponentTypeAttrGroupDefICM) _entityAttrGroupList.elementAt( i);
				attrGroupName = entGrp.getName();
				int newID = entGrp.getID();
				// Code 108 adds to the code 107 set the groups with an ID of 1000 or more that are
				// not reference groups.
				if ((newID < 1000 && attrGroupName.startsWith("RESOURCE")) ||
					(newID >= 1000 && !(entGrp.isReferenceAttributeGroup())))
					attrgroups.addElement(entGrp);
			}
			return attrgroups;
		}
	default:
		// Any other code returns an empty Vector.
		return attrgroups;
	}
} // getAttrGroups(int)
public void setAttrGroups( dkCollection attrGroups) 
	throws DKException, Exception 
{
	DKComponentTypeAttrGroupDefICM attrGrp;
	// The iterator is taken before the cache is cleared, so passing the cached list itself would
	// see no elements.
	dkIterator iterator = attrGroups.createIterator();

	if (_entityAttrGroupList == null)
		this.initEntityAttrGroupCache();
	else
	{
		_entityAttrGroupList.clear();
		_hEntityAttrGroupName.clear();
		_hEntityAttrGroupID.clear();
	}
	while(iterator.more()) {
		// Each element must be a DKComponentTypeAttrGroupDefICM, and groups are added with no
		// duplicate check.
		attrGrp = (DKComponentTypeAttrGroupDefICM)iterator.next();
		this.addEntityAttrGroupToCache(attrGrp);
	} // while
	
} // setAttrGroups
public dkCollection listAttrGroups() 
	throws DKException, Exception 
{
	// Uses code 96 by default, the same as getAttrGroups.
	return this.listAttrGroups(96);
}
dkCollection listAttrGroupsInternal() 
	throws DKException, Exception 
{
    dkCollection groups = null;
    String entName = null;

    entName = this.getName();
    // Falls back to the component type name when the entity name is empty.
    if( entName == null || entName.length() == 0)
       entName = this.getComponentTypeName();

    groups = _aDefImpICM.listComponentTypeAttrGroups( entName);

    return (groups);
} // listAttrGroupsInternal
dkAttrGroupDef retrieveAttrGroupInternal( String attrGroupName) 
	throws DKException, Exception 
{
    dkAttrGroupDef group = null;
    String entName = null;

    entName = this.getName();
    if( entName == null || entName.length() == 0)
       entName = this.getComponentTypeName();

    // Asks the server for one group of this entity by name, with no cache involved.
    group = _aDefImpICM.retrieveEntityAttrGroup(entName, attrGroupName);

    return group;
} // retrieveAttrGroupInternal
public dkCollection listAttrGroups( int groupType) 
	throws DKException, Exception 
{
    DKComponentTypeAttrGroupDefICM attrGroup;
    String groupName;
    int groupID = -1;
    dkCollection groups = null;

    // if not caching return collection from server
    if( !this.isCached())
    {
        groups =this.listAttrGroupsInternal();
    }
    else if( this._isEntityAttrGroupRetrieved)
    {
// if caching and already retreived return a collection cloned from the cache
        Enumeration groupElements = this._entityAttrGroupList.elements();
        groups = new DKSequentialCollection();

        while( groupElements.hasMoreElements())
        {
            DKComponentTypeAttrGroupDefICM group = (DKComponentTypeAttrGroupDefICM)groupElements.nextElement();
            groups.addElement( group);
        }
    }
    else
    {
        // if caching but not already retreived populate the cache from the server
        this.initEntityAttrGroupCache();

        groups = this.listAttrGroupsInternal();
        if( groups != null)
        {
            dkIterator iterator = groups.createIterator();
            while( iterator.more())
            {
                DKComponentTypeAttrGroupDefICM group = (DKComponentTypeAttrGroupDefICM)iterator.next();
                this.addEntityAttrGroupToCache( group);
            }
        }
        // Set even when the server returned null, so later calls use the empty cache.
        this._isEntityAttrGroupRetrieved = true;
    }
    dkCollection qualifiedList = null;

    // May ask the server for the ID by name and log any failure; the extra lookup below is only
    // reached if the ID is still negative, and its exceptions propagate.
    int componentTypeId = this.getComponentTypeId();
    String componentTypeName = this.getComponentTypeName();

    if( componentTypeId < 0 && componentTypeName != null &&
                        componentTypeName.length() != 0)
    {
       componentTypeId = _aDefImpICM.retrieveID( (short) 5, componentTypeName);
    }

    if( groups == null)
    {	
		// A null group list gives null for every code.
		return null;
	}
    
    dkIterator iterator = groups.createIterator();
    // Every listed group is stamped with this component type's ID before filtering; in the cached
    // path that changes the cached objects themselves.
    while( iterator.more())
    {
       ((DKComponentTypeAttrGroupDefICM)iterator.next()).setComponentTypeId( componentTypeId);
    }

    qualifiedList = new DKSequentialCollection();
    // The stamping loop used up the iterator, so it is reset before the filter loops read it
    // again.
    iterator.reset();

    switch( groupType)
    {
    case 95:
        // Code 95 returns the unfiltered collection itself.
        qualifiedList = (DKSequentialCollection)groups;
        break;
    case 96:
        while (iterator.more())
        {
            attrGroup = (DKComponentTypeAttrGroupDefICM) iterator.next();
            if( attrGroup.getID() >= 1000)
               qualifiedList.addElement( attrGroup);
        }
        break;
    case 97:
        while (iterator.more())
        {
            attrGroup = (DKComponentTypeAttrGroupDefICM) iterator.next();
            if( attrGroup.getID() < 1000)
               qualifiedList.addElement( attrGroup);
        }
        break;
    // Codes 99 and 101 to 104 combine the reference flag with the 1000 ID threshold; 99 keeps
    // every reference group.
    case 99:
        while (iterator.more())
        {
            attrGroup = (DKComponentTypeAttrGroupDefICM) iterator.next();
            if (attrGroup.isReferenceAttributeGroup())
               qualifiedList.addElement( attrGroup);
        }
        break;
    case 101:
        while (iterator.more())
        {
            attrGroup = (DKComponentTypeAttrGroupDefICM) iterator.next();
            groupID = attrGroup.getID();
            if (attrGroup.isReferenceAttributeGroup() && (groupID < 1000 ))
               qualifiedList.addElement( attrGroup);
        }
        break;
    case 102:
        while (iterator.more())
        {
            attrGroup = (DKComponentTypeAttrGroupDefICM) iterator.next();
            groupID = attrGroup.getID();
            if (attrGroup.isReferenceAttributeGroup() && (groupID >= 1000 ))
               qualifiedList.addElement( attrGroup);
        }
        break;
    case 103:
        while (iterator.more())
        {
            attrGroup = (DKComponentTypeAttrGroupDefICM) iterator.next();
            groupID = attrGroup.getID();
            if(!(attrGroup.isReferenceAttributeGroup()) && (groupID < 1000))
               qualifiedList.addElement( attrGroup);
        }
        break;
    case 104:
        while (iterator.more())
        {
            attrGroup = (DKComponentTypeAttrGroupDefICM) iterator.next();
            groupID = attrGroup.getID();
            if(!(attrGroup.isReferenceAttributeGroup()) && (groupID >= 1000 ))
               qualifiedList.addElement( attrGroup);
        }
        break;
    // Codes 107 and 108 apply the same "RESOURCE" prefix rules as getAttrGroups.
    case 107:
        while (iterator.more())
        {
            attrGroup = (DKComponentTypeAttrGroupDefICM) iterator.next();
            groupName = attrGroup.getName();
            if (attrGroup.getID() < 1000 && groupName.startsWith("RESOURCE"))
               qualifiedList.addElement(attrGroup);
        }
        break;
    case 108:
        while (iterator.more())
        {
            attrGroup = (DKComponentTypeAttrGroupDefICM) iterator.next();
            groupName = attrGroup.getName();
            if ((attrGroup.getID() < 1000 && groupName.startsWith("RESOURCE")) ||
                (attrGroup.getID() >= 1000 && !attrGroup.isReferenceAttributeGroup()))
               qualifiedList.addElement(attrGroup);
        }
        break;
    // Any other code returns an empty collection rather than null.
    default:
        break;
    }

    return qualifiedList;
} // listAttrGroups( int)
public String[] listAttrGroupNames() 
	throws DKException, Exception 
{
	return this.listAttrGroupNames(96);
}
public String[] listAttrGroupNames( int groupType) 
	throws DKException, Exception 
{
	String[] names= new String[0];
	dkAttrGroupDef attrGroup;
	int count = 0;

	dkCollection attrList = this.listAttrGroups( groupType);

	if (attrList != null)
	{
		// The array is sized from the filtered collection; a null collection gives an empty array.
		names = new String[attrList.cardinality()];
		dkIterator iterator = attrList.createIterator();
		while (iterator.more())
		{
			attrGroup = (dkAttrGroupDef) iterator.next();
			names[count++] = attrGroup.getName();
		}
		return names;
	}
	else
		return names;
} // listAttrGroupNames( int)
/*
 * Get a dkAttrGroupDef object.
 *
 * @param attrGroupName Name of the attribute group.
 * @return dkAttrGroupDef The attribute group target at groupName.
 */
public dkAttrGroupDef retrieveAttrGroup(String attrGroupName) 
	throws DKException, Exception 
{
    dkAttrGroupDef attrDef = null;
    dkAttrGroupDef att;
    String name;

    // Without caching the server is asked each time and nothing is stored.
    if( !this.isCached())
    {
            attrDef = this.retrieveAttrGroupInternal( attrGroupName);	// not caching so retrieve from server
    }
    else if (!this._isEntityAttrGroupRetrieved)
    {
            // Before the cache is filled, the fetched group is added but the retrieved flag stays
            // false, so listAttrGroups still loads the full list later.
            attrDef = this.retrieveAttrGroupInternal( attrGroupName);	// cache not retrieved so retrieve from server and populate cache
            if( attrDef != null)
            {
                if( _entityAttrGroupList == null)
                    this.initEntityAttrGroupCache();
                this.addEntityAttrGroupToCache( attrDef);
            }
    }
    else
    {
        boolean isFound = false;
        // In a filled cache the name is compared ignoring case, and no server call is made on a
        // miss.
        for( int i=0; !isFound&&i<_entityAttrGroupList.size(); i++)
        {
            att = (dkAttrGroupDef)_entityAttrGroupList.elementAt(i);
            name = att.getName();
            if( attrGroupName.equalsIgnoreCase(name)) {
               isFound = true;
               attrDef = att;
            }
        } // for
    }
    return attrDef;
} // retrieveAttrGroup
public dkEntityDef getParent() 
{ 
    // Returns only the in-memory reference; retrieveParent loads it from the datastore definition
    // when it is null.
    return this._parent;
}
/*
 * Set the parent entity definition of this component type.
 * 
 * @param parent Parent entity definition.
 */
public void setParent( dkEntityDef parent) 
{ 
	this._parent = parent; 
    if( this._parent != null)
    {
        // The parent must be a DKComponentTypeDefICM, and its ID lookup may call the server by
        // name.
        _parentID = ((DKComponentTypeDefICM)_parent).getComponentTypeId();
        _parentEntityName = _parent.getName();
    }
    else
    {
        // A null parent stores 0, which retrieveParent treats as having no parent.
        _parentID = 0;
        _parentEntityName = null;
    }
}

public void setParentId(int parentID)
{
	_parentID = parentID;
}
public int getParentId()
{
	return _parentID;
}
public dkEntityDef retrieveParent() 
	throws DKException, Exception 
{ 
	if (this._parent == null)
    {
        // 0 means no parent, so null is returned without a lookup.
        if (_parentID == 0)
            return null;
        else if( _parentID != -1)
	        _parent = _dsDef.retrieveComponentType(_parentID);
        else
        {
            // With the parent ID still -1, this component type is fetched again by name, and the
            // fetched copy's parent is taken over.
            String entName = null;
            DKComponentTypeDefICM ctd = null;

            entName = this.getName();
            if( entName == null || entName.length() == 0)
               entName = this.getComponentTypeName();

            ctd = (DKComponentTypeDefICM)_dsDef.retrieveComponentType( entName);
            if ( ctd != null)
                this.setParent( ctd.getParent()); // also sets _parentID
        }
    }
    return this._parent;
}
public dkEntityDef createSubEntity()
	throws DKException, Exception 
{
	DKComponentTypeDefICM ctd = null;
	// The child is bound to the same datastore and has this definition as parent, but it is not
	// added to the child list; addSubEntity does that.
	ctd = new DKComponentTypeDefICM(this._ds);
	ctd.setParent( this);
	return ctd;
}
public void addSubEntity(dkEntityDef subEntity)
	throws DKAlreadyExistException, DKException, Exception 
{
	DKComponentTypeDefICM newDef = (DKComponentTypeDefICM)subEntity;

	if (this._subEntityList == null)
		this.initSubEntityCache();

	boolean isFound = false;
	int size = this._subEntityList.size();
	int newID = newDef.getIntId();
	String newName = newDef.getName();
	for(int i=0; !isFound&&i<size; i++)
	{
		DKComponentTypeDefICM def = (DKComponentTypeDefICM)this._subEntityList.elementAt(i);
		int oldID = def.getIntId();
		String oldName = def.getName();

	// Views conflict when they refer to the same component type ID (not -1) or the same non-empty
	// component type name ignoring case, and the conflict throws with message 4160.
	if (subEntity instanceof DKComponentTypeViewDefICM)
	{
			DKComponentTypeViewDefICM ctvd = (DKComponentTypeViewDefICM)subEntity;
            DKComponentTypeViewDefICM otherCTVD = (DKComponentTypeViewDefICM)def;

            int ctdIn = ctvd.getComponentTypeId();
            int ctdOut = otherCTVD.getComponentTypeId();

            String ctdNameIn = ctvd.getComponentTypeName();
            String ctdNameOut = otherCTVD.getComponentTypeName();

            if( (ctdIn == ctdOut && ctdIn != -1) ||
               ( ctdNameIn != null && ctdNameOut != null &&
                 ctdNameIn.length() != 0 &&
                 ctdNameIn.equalsIgnoreCase( ctdNameOut)))
            {
                isFound = true;
                throw new DKException( DKMessageICM.getMessage(4160)+
                                            " Component Type Name = "+
                                            ctvd.getComponentTypeName()+
                                            " Component Type View Name = "+
                                            ctvd.getName(), 4160);
            }
      } else if (subEntity instanceof DKComponentTypeDefICM) {
        // Plain component types conflict only when the new one has no ID (-1) and its non-empty
        // name matches exactly; that throws DKAlreadyExistException with message 4011.
        if( newID == -1 && newName != null && oldName != null &&
          newName.length() != 0 && newName.equals(oldName)) {
          isFound = true;
          throw new DKAlreadyExistException( DKMessageICM.getMessage(4011)+
            " Component Type Name = "+
            newName, 4011);
        }
      } 
   } // for
    // addSubEntityToCache still silently skips an entry whose ID or name is already cached.
    this.addSubEntityToCache(subEntity);
}
public void removeSubEntity(String subEntName)
	throws DKNotExistException, DKException 
{
	int size = this._subEntityList.size();
	boolean foundName = false;

	for (int i=0; !foundName && i<size; i++)
	{
		DKComponentTypeDefICM def = (DKComponentTypeDefICM)this._subEntityList.elementAt(i);
		String name = def.getName();
		// The name match is exact and case-sensitive.
		if (name.equals(subEntName))
		{
			foundName = true;
			this._subEntityList.removeElementAt(i);
			this._hSubEntityName.remove( subEntName);
			Integer intID = new Integer( def.getIntId());
			this._hSubEntityID.remove( intID);
			// size was taken before the removal, so 1 means the list is now empty and both child
			// flags are cleared.
			if (size == 1) 
			{
				this._hasSubEntities = false;
				this._subEntityIsInMemory = false;
			}
		}
	} // for

	// Throws with message 3844 when no child has that name.
	if( !foundName)
		throw new DKException( DKMessageICM.getMessage( 3844), 3844);
} // removeSubEntity
public void removeSubEntity( int subEntID) 
	throws DKNotExistException, DKException 
{
	int size = this._subEntityList.size();
	boolean foundID = false;

	for (int i=0; !foundID && i<size; i++)
	{
		DKComponentTypeDefICM def = (DKComponentTypeDefICM)this._subEntityList.elementAt(i);
		if (def.getIntId() == subEntID)
		{
			foundID = true;
			this._subEntityList.removeElementAt(i);
			Integer intID = new Integer( subEntID);
			this._hSubEntityID.remove( intID);
			this._hSubEntityName.remove( def.getName());
			// As in the name variant, removing the last child clears both child flags.
			if (size == 1)
			{
				this._hasSubEntities = false;
				this._subEntityIsInMemory = false;
			}
		}
	}// for
	if( !foundID)
		throw new DKException( DKMessageICM.getMessage( 3844), 3844);
}// removeSubEntity
public dkEntityDef getSubEntity(String subEntName)
	throws DKException, Exception 
{
	dkEntityDef sub = null;
	dkEntityDef def = null;
	int size = 0;
	String name = null;
	boolean isFound = false;

	// Searches only the cache, ignoring case, and returns null when the cache was never built or
	// nothing matches.
	if( this._subEntityList != null)
    {
		size = _subEntityList.size();

		for( int i=0; !isFound&&i<size; i++)
		{
			def = (dkEntityDef)_subEntityList.elementAt( i);
			name = def.getName();
			if ( subEntName.equalsIgnoreCase(name))
			{
				sub = (dkEntityDef)_subEntityList.elementAt( i);
				isFound = true;
			}
		}
	} 

	return sub;
}// getSubEntity
public void updateSubEntity( dkEntityDef subEntity) 
	throws DKException, Exception 
{
	DKComponentTypeDefICM ctd = (DKComponentTypeDefICM) subEntity;

	DKComponentTypeDefICM def = null;
	int index = 0;
	int size = 0;
	boolean isFound = false;

	if(this._subEntityList != null)
		size = this._subEntityList.size();

	// Children are matched by integer ID, so the incoming definition may carry a new name.
	int ctdID = ctd.getIntId();
	for( int i=0; !isFound&&i<size; i++)
	{
	    def = (DKComponentTypeDefICM)this._subEntityList.elementAt(i);
		int id = def.getIntId();
		if(id == ctdID)
		{
		    isFound = true;
			index = i;
		}
	}//for
    if( !isFound)
		throw new DKException( DKMessageICM.getMessage( 3844), 3844);

    this._subEntityList.removeElementAt(index);
    // The updated child is appended, so it moves to the end of the list.
    this._subEntityList.addElement(subEntity);

    Integer intID = new Integer( ctdID);
	this._hSubEntityName.remove( def.getName());
    this._hSubEntityName.put(subEntity.getName(), subEntity);
	this._hSubEntityID.remove( intID);
	this._hSubEntityID.put( intID, subEntity);
} // updateSubEntity
/**
 * get the sub entities from memory
 * non-connection, not caching retrieval
 */
public Vector getSubEntitiesFromMemory()
{
    // Returns the live cached list, which is null until the child cache is created.
    return _subEntityList;
}
/**
 * if sub entities were already retrieved
 */
public boolean isSubEntityRetrieved()
{
    return _isSubEntityRetrieved;
}
/**
 * @param retrieved whether the sub entities count as retrieved
 */
public void setSubEntityRetrieved(boolean retrieved)
{
    // The cache is created first if missing; initSubEntityCache resets the flag, and it is then
    // set to the given value.
    if( this._subEntityList == null)
         this.initSubEntityCache();
    _isSubEntityRetrieved = retrieved;
}
/**
 * if sub entities need reload
 */
public boolean needReloadSubEntity()
{
    return _needReloadSubEntity;
}
/**
 * @param need whether the sub entities must be reloaded
 */
public void setNeedReloadSubEntity(boolean need)
{
    // Setting true makes the next listSubEntities call discard the child cache and reload it.
    _needReloadSubEntity = need;
}
public dkCollection listSubEntities() 
	throws DKException, Exception 
{
	// With no code given, the default filter code 111 is applied.
	return this.listSubEntities( 111);
}
public dkCollection listSubEntities( int subType) 
	throws DKException, Exception 
{
    dkCollection colSubEntity = null;
    int size = 0;

     // if not being refreshed previously from server and not in memory
     // or not caching or needs reload
     // then retrieve from server
     if( (!_isSubEntityRetrieved && !_subEntityIsInMemory)||
          (!this.isCached()) || _needReloadSubEntity)
     {
          // A reload or missing cache starts from a fresh cache; otherwise existing entries are
          // kept and server results are merged, with duplicates skipped by addSubEntityToCache.
          if( this._subEntityList == null || _needReloadSubEntity)
          {
               this.initSubEntityCache();
          }
          if( this._componentTypeId == -1)
          {
               // The server lists children by component type ID, so a missing ID is first looked
               // up by getName.
               this._componentTypeId = _aDefImpICM.retrieveID( (short) 5, this.getName());
          }

          colSubEntity = listSubEntityInternal();

          if (colSubEntity != null)
          {
               size = colSubEntity.cardinality();
          }

          // An empty server result clears _hasSubEntities and leaves the retrieved flag unchanged.
          if (size > 0)
          {
               this._hasSubEntities = true;

               dkIterator iterator = colSubEntity.createIterator();
               while (iterator.more())
               {
                    dkEntityDef def = (dkEntityDef)iterator.next();
                    this.addSubEntityToCache( def);
               }
               this._isSubEntityRetrieved = true;
          }
          else
          {
               this._hasSubEntities = false;
          }

          _needReloadSubEntity = false;
          // The filter is applied to the server's collection, not to the merged cache.
          colSubEntity = filterCollection( subType, colSubEntity);
     }

     else // caching and already retrieved, return a collection cloned from the cache
     {
        // When the child cache was never created this path returns null.
        if( this._subEntityList != null)
        {
            // A new collection holding the cached objects is built before filtering, so filtering
            // never changes the cache.
            DKSequentialCollection subEntities = new DKSequentialCollection();

            for( int i = 0, subEntityCount = _subEntityList.size();
               i < subEntityCount; i++)
            {
                DKComponentTypeDefICM ctd =
                  (DKComponentTypeDefICM)_subEntityList.elementAt(i);
                subEntities.addElement( ctd);
            }
            colSubEntity = filterCollection( subType, subEntities);
        } // end if (_subEntityList != null)
     }
     return colSubEntity;
}
dkCollection listSubEntityInternal()
	throws DKException, Exception 
{
	dkCollection colSubEntity = null;
	// Uses the raw ID field, so callers resolve the ID first.
	colSubEntity = _aDefImpICM.listSubEntities( this._componentTypeId);
	return colSubEntity;
}
private dkCollection listSubEntityInternal( int subType) 
	throws DKException, Exception 
{
	// Combines the server list with the same filtering that listSubEntities applies.
	return( filterCollection( subType, listSubEntityInternal()));
}
private dkCollection filterCollection( int subType, dkCollection subs)
	throws DKException, Exception 
{
	dkIterator iterator = null;
	DKSequentialCollection qualifiedList = null;

	// A null or empty collection is returned as it is for every code.
	if (subs != null)
	{
		if( subs.cardinality() != 0)
			iterator = subs.createIterator();
		else
			return subs;
	}
	else
		return subs;

	switch (subType)
	{
	// Code 112 returns the collection unfiltered.
	case 112 :
    	{
			return subs;
		}
	case 113 :
    	{
			qualifiedList = new DKSequentialCollection();
			while (iterator.more())

			{
				DKComponentTypeDefICM sub = (DKComponentTypeDefICM)iterator.next();
				short subTypes = sub.getComponentTypeClass();
				int parentID = sub.getParentId();

				// Code 113 drops children with an ID of 1000 or more that have parent 0 or a class
				// other than 1 or 2; for example ID 1200 of class 0 is dropped, while ID 500 is
				// always kept.
				if (sub.getId() >= 1000 && ((parentID == 0) || (subTypes != 1 && subTypes != 2)))
					;
				else
					qualifiedList.addElement(sub);
			}
			return qualifiedList;
		}
	default :
    	{
			qualifiedList = new DKSequentialCollection();
			while (iterator.more())

			{
				DKComponentTypeDefICM sub = (DKComponentTypeDefICM)iterator.next();
				int parentID = sub.getParentId();
				short subTypes = sub.getComponentTypeClass();

				// Any other code, 111 included, keeps only IDs of 1000 or more that are either of
				// class 0 or of class 1 or 2 with parent 0; for example ID 1200 of class 0 and
				// parent 5 is kept, and ID 500 is dropped.
				if ((sub.getId() >= 1000) && 
					(((subTypes == 1 || subTypes == 2) && 
					 (parentID == 0)) || 
					(subTypes == 0)))
					qualifiedList.addElement(sub);
			}
			return qualifiedList;
		}//default
	}
} // filterCollection


dkEntityDef retrieveSubEntityInternal( String subEntityName)
    throws DKException, Exception 
{
    // Uses the raw ID field, so retrieveSubEntity resolves the ID before calling this.
    return _aDefImpICM.retrieveSubEntity(_componentTypeId, subEntityName);
}

public void setSubEntities( dkCollection subEntities) 
	throws DKException, Exception 
{
	dkEntityDef def;
	dkIterator iterator;

	// Any earlier child entries are discarded before the new ones are added.
	this.clearSubEntityCache();

	if( subEntities.cardinality() > 0)
	{
		this._hasSubEntities = true;
		iterator = subEntities.createIterator();

		while (iterator.more())
		{
			def = (dkEntityDef)iterator.next();
			this.addSubEntityToCache( def);
		}
	}
	else
		this._hasSubEntities = false;
	// The list counts as retrieved even when the input was empty, so cached listSubEntities calls
	// then serve it.
	this._isSubEntityRetrieved = true;
}
public String[] listSubEntityNames() 
	throws DKException, Exception 
{
	// Uses the same default code, 111, as listSubEntities.
	return (this.listSubEntityNames( 111));
}
public String[] listSubEntityNames( int subType) 
	throws DKException, Exception 
{
	String[] names = new String[0];
	dkEntityDef entity;
	int count = 0;

	dkCollection list = null;
	list = this.listSubEntities( subType);

	if (list != null)
	{
		// The array is sized from the filtered collection; a null collection gives an empty array.
		names = new String[list.cardinality()];
		dkIterator iterator = list.createIterator();
		while (iterator.more())
		{
			entity = (dkEntityDef) iterator.next();
			names[count++] = entity.getName();
		}
        	return (names);
	}
	else
		return (names);
} // listSubEntityNames( String)
public dkEntityDef retrieveSubEntity( String subName) 
	throws DKException, Exception 
{
	dkEntityDef sub = null;
	dkEntityDef def = null;
	int size = 0;
	boolean isFound = false;
	String name = null;

	if( !this.isCached())
    {
    	// The server looks children up by this component type's ID, so a missing ID is first
    	// resolved from getName.
    	if( this._componentTypeId == -1)
            this._componentTypeId = _aDefImpICM.retrieveID( (short) 5, this.getName());
		sub = this.retrieveSubEntityInternal( subName);
	}	
	else if( !this._isSubEntityRetrieved)
	{
    	if( this._componentTypeId == -1)
            this._componentTypeId = _aDefImpICM.retrieveID( (short) 5, this.getName());
		sub = this.retrieveSubEntityInternal( subName);
		if( sub != null)
		{
			if( this._subEntityList == null)
				this.initSubEntityCache();
			// The in-memory flag is kept as it was, so one fetched child does not make
			// listSubEntities treat the cache as complete.
			boolean inMemory = this._subEntityIsInMemory;
			this.addSubEntityToCache( sub);
			this._subEntityIsInMemory = inMemory;
		}
	}
	else
	{
		// In a filled cache the name is compared ignoring case, with no server call on a miss.
		if( this._subEntityList != null)
			size = this._subEntityList.size();
		for( int i=0; !isFound&&i<size; i++)
		{
			def = (dkEntityDef)this._subEntityList.elementAt( i);
			name = def.getName();
			if( subName.equalsIgnoreCase( name))
			{
				isFound = true;
				sub = (dkEntityDef)this._subEntityList.elementAt( i);
			} // if
		} // for
	}
	return sub;
} // retrieveSubEntity
public DKComponentTypeIndexDefICM getComponentTypeIndex(String indexName) 
	throws DKException, Exception
{
    DKComponentTypeIndexDefICM index = null;

    int size = 0;
    // Searches only the cache, ignoring case, and returns null when nothing matches.
    if (this._componentTypeIndexList != null)
        size = _componentTypeIndexList.size();
    for (int i=0; i<size; i++)
    {
        index = (DKComponentTypeIndexDefICM)this._componentTypeIndexList.elementAt(i);
        if (indexName.equalsIgnoreCase(index.getName()))
        {
            return (index);
        }
    } // for
    return (null);
}
public Vector getComponentTypeIndexes() 
	throws DKException, Exception
{

	// Returns the live cached list, which is null until the index cache is created.
	return (this._componentTypeIndexList);
}
public dkCollection listComponentTypeIndexes() 
	throws DKException, Exception 
{
    dkCollection indexes = null;
    dkIterator iterator;

    // if not caching, get collection from server
    if( !this.isCached())
    {
        // Without caching, indexes are listed from the server by getName each time and nothing is
        // stored.
        indexes = _aDefImpICM.listComponentTypeIndexes( this.getName());
    }
    else if (this._isComponentTypeIndexRetrieved)
    {
        // caching is on, and already retrieved, return a collection cloned from the cache
        Enumeration indexElements = _componentTypeIndexList.elements();
        indexes = new DKSequentialCollection();
        while (indexElements.hasMoreElements())
        {
            DKComponentTypeIndexDefICM index =
                (DKComponentTypeIndexDefICM)indexElements.nextElement();
            indexes.addElement( index);
        }
        return indexes;
    }
    else
    {
        // An existing cache is not cleared here, so index objects already cached stay and server
        // results are appended with no duplicate check.
        if (this._componentTypeIndexList == null)
        {
            this.initComponentTypeIndexCache();
        }

        indexes = _aDefImpICM.listComponentTypeIndexes( this.getName());
        // An empty or null server result leaves the retrieved flag false, so the next call asks
        // the server again.
        if ((indexes != null) && (indexes.cardinality() > 0))
        {
            iterator = indexes.createIterator();
            while (iterator.more())
            {
                DKComponentTypeIndexDefICM index =
                    (DKComponentTypeIndexDefICM) iterator.next();
                this.addComponentTypeIndexToCache(index);
            }
            this._isComponentTypeIndexRetrieved = true;
            return indexes;
        }
    }
    return (indexes);
}
public String[] listComponentTypeIndexNames() 
	throws DKException, Exception
{
	// Always asks the server, whether or not caching is on.
	return _aDefImpICM.listComponentTypeIndexNames( this.getName());
}
public DKComponentTypeIndexDefICM retrieveComponentTypeIndex( String indexName) 
	throws DKException, Exception 
{
    DKComponentTypeIndexDefICM index = null;
    // Goes through listComponentTypeIndexes, so it may fill the cache, and the name match is exact
    // and case-sensitive.
    dkCollection indexes = this.listComponentTypeIndexes();
    if (indexes != null)
    {
        dkIterator iterator = indexes.createIterator();
        while (iterator.more())
        {
            index = (DKComponentTypeIndexDefICM)iterator.next();
            if (index.getName().equals( indexName))
            {
                return (index);
            }
        } // while
    }
    return (null);
} // retrieveComponentTypeIndex
public DKForeignKeyDefICM createForeignKey() 
	throws DKException, Exception 
{
    DKForeignKeyDefICM fkey = new DKForeignKeyDefICM(this._ds);
    // The new key records this definition as its source component type but is not added to the
    // cache; addForeignKey does that.
    fkey.setSourceCompTypeName(this.getName());
    return (fkey);
}
public void addForeignKey( DKForeignKeyDefICM fkey) 
	throws DKAlreadyExistException, DKException, Exception 
{
    // is cached foreign keys initialized?
    if( this._fkeyList == null)
    {
        this.initForeignKeyCache();
    }

    // check for duplicates: an existing FK with the same constraint name, or an
    // existing FK on the same source attribute as the FK you are attempting to add.
    DKForeignKeyDefICM existingFkey;
    int count = 0;
    int size = this._fkeyList.size();
    String[] attrInfo;
    String[] attrInfoAdd;

    // get all the source attribute names for the FK you are adding
    Vector vAttrInfo = fkey.listForeignKeyAttrInfo();
    // A key with no attribute info is ignored without an error and not cached.
    if( (count = vAttrInfo.size()) == 0) {
        return;
    }

    for( int i=0; i<count; i++) {
       attrInfoAdd = (String[]) vAttrInfo.elementAt(i);
       String atName = attrInfoAdd[1];
       // Each source attribute of the new key is checked against every cached key, so an empty
       // cache lets the key through unchecked.
       for( int j=0; j<size; j++) {
          existingFkey = (DKForeignKeyDefICM)this._fkeyList.elementAt(j);
          String existingFkeyName = existingFkey.getConstraintName();
          // A non-empty constraint name equal to the new key's throws DKAlreadyExistException with
          // message 3954.
          if( (existingFkeyName != null && existingFkeyName.length() != 0 &&
             existingFkeyName.equals( fkey.getConstraintName()))) {
             throw new
               DKAlreadyExistException( DKMessageICM.getMessage(3954), 3954);
          }

          Vector vAttrInfo1 = existingFkey.listForeignKeyAttrInfo();
          // Only the first attribute entry of each cached key is compared, with element 1 holding
          // the source attribute name.
          attrInfo = (String[])vAttrInfo1.elementAt(0);
          String atName1 = attrInfo[1];
          // Names are trimmed before comparing, so " TITLE " matches "TITLE"; a match is logged
          // and then throws DKUsageError with message 303.
          if( atName.trim().equals( atName1.trim())) {
             StringBuffer warningMsg = new StringBuffer("The source attribute (");
             warningMsg.append( atName);
             warningMsg.append( ") exists in foreign key (");
             warningMsg.append( existingFkey.getConstraintName());
             warningMsg.append( ") and foreign key (");
             warningMsg.append( fkey.getConstraintName());
             warningMsg.append( ")");
             logger.error( warningMsg.toString());
             throw new DKUsageError( DKMessage.getMessage( 303), 303);		
          }
       }
    }

    // No duplicate found, add foreign key to cache
    this.addForeignKeyToCache(fkey);
} // addForeignKey

public void removeForeignKey( String keyName) 
	throws DKNotExistException, DKException 
{
    DKForeignKeyDefICM fkey;
    int size = 0;

    if( this._fkeyList != null) {
       size = this._fkeyList.size();
    }

    // The constraint name match is exact and case-sensitive, and the method returns after the
    // first match.
    for( int i=0; i<size; i++) {
       fkey = (DKForeignKeyDefICM)this._fkeyList.elementAt( i);
       String att = fkey.getConstraintName();
       if( att.equals( keyName)) {
          this._fkeyList.removeElementAt( i);
          this._hFkeyName.remove( keyName);
          return;
       } // if
    } // for
    // Throws with message 3953 when no cached key has that constraint name.
    throw new DKException( DKMessageICM.getMessage( 3953), 3953);
} // removeForeignKey
public DKForeignKeyDefICM getForeignKey( String keyName) 
	throws DKException, Exception 
{
    DKForeignKeyDefICM foreignKey = null;
    int size = 0;

    if (this._fkeyList != null)
    	size = this._fkeyList.size();

    for (int i=0; i<size; i++)
	{
	    foreignKey = (DKForeignKeyDefICM)this._fkeyList.elementAt(i);
	    String att = foreignKey.getConstraintName();
        // Searches only the cache, ignoring case, and returns null when nothing matches.
        if (keyName.equalsIgnoreCase(att))
		    return (foreignKey);
	} 

    foreignKey = null;
    return (foreignKey);
} // getForeignKey
public Vector getForeignKeys() 
	throws DKException, Exception 
{
    return this._fkeyList;
}
public void updateForeignKey( DKForeignKeyDefICM fkey) 
	throws DKException, Exception
{
    DKForeignKeyDefICM foreignKey;
    int size = 0;
    String keyName = null;

    if (this._fkeyList != null)
    	size = this._fkeyList.size();

	keyName = fkey.getConstraintName();
    for (int i=0; i<size; i++)
	{
	    foreignKey = (DKForeignKeyDefICM)this._fkeyList.elementAt(i);
	    String att = foreignKey.getConstraintName();
        // Matched by exact constraint name; the updated key is appended at the end, and the table
        // entry is replaced under the same name.
        if (att.equals(keyName))
        {
	       this._fkeyList.removeElementAt(i);
	       this._fkeyList.addElement(fkey);

	       this._hFkeyName.remove(keyName);
	       this._hFkeyName.put(keyName, fkey);
		   return;
        }
	} 
	// Unlike removeForeignKey, a missing key throws DKNotExistException.
	throw new DKNotExistException(DKMessageICM.getMessage(3953), 3953);

} // updateForeignKey
public dkCollection listForeignKeys() 
	throws DKException, Exception 
{
	String  constName=null;
	DKSequentialCollection qlist = new DKSequentialCollection();
	dkCollection fkeys = null;

	// The cache is used only when caching is on and the keys were either retrieved or added in
	// memory; otherwise the server is asked.
	if( (this._isForeignKeyRetrieved || this._fkeyIsInMemory) && this.isCached())
    {
		Enumeration elemList;
		elemList = _fkeyList.elements();

		while( elemList.hasMoreElements())
		{
			DKForeignKeyDefICM keyDef = (DKForeignKeyDefICM)elemList.nextElement();
			constName = keyDef.getConstraintName();

			// Keys whose constraint name starts with "REFATTR" are left out of the result in both
			// paths.
			if (!(constName.startsWith("REFATTR")))	// filter out Reference Attribute created
				qlist.addElement( keyDef);			// foreign key objects
		}
	}
    else
    {
        if (this._fkeyList == null)
            this.initForeignKeyCache();

        // The server path runs even when caching is off, and it still stores results in the cache.
        fkeys = _aDefImpICM.listForeignKeys( this.getName());
        if ((fkeys != null) && (fkeys.cardinality() > 0))
        {
            this._hasForeignKeys = true;
            dkIterator iterator = fkeys.createIterator();
            while (iterator.more())
            {
                DKForeignKeyDefICM keyDef = (DKForeignKeyDefICM)iterator.next();
                constName = keyDef.getConstraintName();
                if (!(constName.startsWith("REFATTR")))	// filter out Reference Attribute created 
                {											// foreign key objects
                    qlist.addElement( keyDef);
                    // Keys already cached under the same constraint name are not added a second
                    // time.
                    if (this.getForeignKeyFromCache( constName) == null)
                        this.addForeignKeyToCache( keyDef);
                }
            }
            this._isForeignKeyRetrieved = true;
        }
        else
            this._hasForeignKeys = false;
    }

    // An empty result is returned as null, not as an empty collection.
    if( qlist.cardinality() > 0)
		return qlist;
	else
		return null;
}
public String[] listForeignKeyNames() 
	throws DKException, Exception 
{
    String[] names = new String[0];
    int count = 0;

    dkCollection list = this.listForeignKeys();
    DKForeignKeyDefICM fKey;

    // A null list from listForeignKeys gives an empty array.
    if (list == null)
	    return names;

    names = new String[list.cardinality()];
    dkIterator iterator = list.createIterator();
    while (iterator.more())
    {
	    fKey = (DKForeignKeyDefICM)iterator.next();
	    names[count++] = fKey.getConstraintName();
    }
    return names;
}
public DKForeignKeyDefICM retrieveForeignKey( String fkeyName) 
	throws DKException, Exception 
{
    DKForeignKeyDefICM key = null;
	dkCollection list = null;

	// Goes through listForeignKeys, so "REFATTR" keys are never found here and the cache may be
	// filled as a side effect.
	list = this.listForeignKeys();

    if (list != null)
    {
        dkIterator iterator = list.createIterator();
        while (iterator.more())
        {
            key = (DKForeignKeyDefICM) iterator.next();
            // The constraint name match is exact and case-sensitive.
            if (key.getConstraintName().equals(fkeyName))
                return (key);
        }
    }
    return (null);
}
public void add()
	throws DKException, Exception
{
    // After the definition is stored, the attribute and group flags are cleared so the next list
    // call reloads them from the server.
    this._dsDef.add( this);
    this._isEntityAttrRetrieved = false;
    this._isEntityAttrGroupRetrieved = false;
    this.setComponentModified( false);
}
public void del()
	throws DKException, Exception
{
    // Only hands the definition to the datastore definition; caches and flags are left unchanged.
    this._dsDef.del( this);
}
public void update()
	throws DKException, Exception
{
    // Only the modified flag is cleared afterwards; the cached collections are kept.
    this._dsDef.update( this);
    this.setComponentModified( false);
}
public short getCardinalityMin() 
{
	return this._cardinalityMin;
}
public void setCardinalityMin( short min) 
{
	this._cardinalityMin = min;
}
public short getCardinalityMax() 
{
	return this._cardinalityMax;
}
public void setCardinalityMax( short max) 
{
	this._cardinalityMax = max;
}
public short getDeleteRule() 
{
	return this._deleteRule;
}
public void setDeleteRule( short delRule) 
{
	this._deleteRule = delRule;
}
public short getComponentTypeClass() 
{
	return this._compTypeClass;
}
public void setComponentTypeClass( short compType) 
{
	this._compTypeClass = compType;
}
public dkCollection listAllAttributes() 
	throws DKException, Exception 
{
	// With no code given, the default filter code 93 is applied to the merged list.
	return this.listAllAttributes( 93);
}
public dkCollection listAllAttributes( int attrType) 
	throws DKException, Exception 
{
    DKComponentTypeAttrGroupDefICM grp = null;
    DKAttrDefICM attr = null;
    dkCollection allAttrs = new DKSequentialCollection();
    int attrSize = 0;
    dkCollection entityAttrs = null;
    Vector attrGroupAttrs = null;

    // Starts from every attribute of this component type, code 90, and every group, code 95, both
    // of which may come from the cache or the server.
    entityAttrs = this.listAttrs( 90);
    dkCollection groups = this.listAttrGroups( 95);
    dkIterator iterator;

    if( groups != null)
    {
        iterator = groups.createIterator();
        while( iterator.more())
        {
            grp = (DKComponentTypeAttrGroupDefICM)iterator.next();
            // Group attributes are taken with the caller's code, then merged into the entity list
            // unless an attribute with the same exact name is already there.
            attrGroupAttrs = grp.getAttrs( attrType);
            attrSize = 0;
            if( attrGroupAttrs != null)
                attrSize = attrGroupAttrs.size();
            for( int i=0; i<attrSize; i++)
            {
                attr = (DKAttrDefICM)attrGroupAttrs.elementAt(i);
                if( existInCollection( attr, entityAttrs)) {
                    continue;
                } else {
                    // In the cached path the entity list is a fresh collection, so the merge does
                    // not change the cache.
                    entityAttrs.addElement( attr);
                }
            }
        } // while
    }

    if( entityAttrs != null)
    {
        iterator = entityAttrs.createIterator();
        attr = null;
		switch (attrType)
		{
		// Code 90 returns the merged collection unfiltered.
		case 90 :
			{
				allAttrs = (DKSequentialCollection)entityAttrs;
				break;
			}
		case 91 :
			{
				// Codes 91 to 94 use the same member ID and isRMAttr rules as listAttrs; any other
				// code returns an empty collection.
				while (iterator.more())
				{
					attr = (DKAttrDefICM) iterator.next();
					if (attr.isRMAttr())
						allAttrs.addElement(attr);
				}
				break;
			}
		case 92 :
			{
				while (iterator.more())
				{
					attr = (DKAttrDefICM) iterator.next();
					int newMemberID = attr.getGroupMemberId();
					if ((newMemberID >= 1000) || 
						(newMemberID >= 48 && newMemberID <= 52) || 
						(newMemberID >= 200 && newMemberID <= 240))
					{
						allAttrs.addElement(attr);
					}
				}
				break;
			}
		case 93 :
			{
				while (iterator.more())
				{
					attr = (DKAttrDefICM) iterator.next();
					int newMemberID = attr.getGroupMemberId();
					if ((newMemberID >= 1000) || 
						(newMemberID >= 48 && newMemberID <= 52) || 
						(newMemberID >= 200 && newMemberID <= 240))
						{
							if (attr.isRMAttr())
								;
							else
								allAttrs.addElement(attr);
						}
				}
				break;
			}
		case 94 :
			{
				while (iterator.more())
				{
					attr = (DKAttrDefICM) iterator.next();

					if (attr.getGroupMemberId() < 48)
					{
						allAttrs.addElement(attr);
					}	
					else
						;
				}
				break;
			}
        	default:
            		break;
		} // switch
    } // if
    return( allAttrs);
} // listAllAttributes( int)
private boolean existInCollection( DKAttrDefICM attr, dkCollection list)
    throws DKException, Exception 
{
    dkIterator iterator;
    DKAttrDefICM att = null;
    boolean isFound = false;

    iterator = list.createIterator();
    while( !isFound && iterator.more())
    {
        att = (DKAttrDefICM)iterator.next();
        // Matching is by exact attribute name, not by ID.
        if( att.getName().equals( attr.getName()))
        {
            isFound = true;
            break;
        }
    }
    return( isFound);
} // existInCollection
public void clearCache() 
	throws DKException, Exception 
{
    // Empties each collection but keeps the objects, so later adds need no re-creation.
    if( _entityAttrList != null)
        _entityAttrList.clear();
    if( _hEntityAttrName != null)
        _hEntityAttrName.clear();
    if( _hEntityAttrID != null)
        _hEntityAttrID.clear();

    if( _entityAttrGroupList != null)
        _entityAttrGroupList.clear();
    if( _hEntityAttrGroupName != null)
        _hEntityAttrGroupName.clear();
    if( _hEntityAttrGroupID != null)
        _hEntityAttrGroupID.clear();

    if( _subEntityList != null)
        _subEntityList.clear();
    if( _hSubEntityName != null)
        _hSubEntityName.clear();
    if( _hSubEntityID != null)
        _hSubEntityID.clear();

    if( _fkeyList != null)
        _fkeyList.clear();
    if( _hFkeyName != null)
        _hFkeyName.clear();

    if( _componentTypeIndexList != null)
        _componentTypeIndexList.clear();
    if( _hComponentTypeIndexName != null)
        _hComponentTypeIndexName.clear();

    // Only the retrieved flags are reset; the in-memory and has flags for children and foreign
    // keys keep their values.
    _isEntityAttrRetrieved = false;
    _isEntityAttrGroupRetrieved = false;
    _isSubEntityRetrieved = false;
    _isComponentTypeIndexRetrieved = false;
    _isForeignKeyRetrieved = false;
}
protected boolean isCached() 
	throws DKException, Exception 
{
    int retVal = -1;

    // option 71 is the metadata cache flag: 1 caches, 0 does not
    Object tempObj = this.getDatastore().getOption(71);

    // A non-Integer option value throws DKUsageError with message 313.
    if( !(tempObj instanceof Integer))
    {
        throw new DKUsageError( DKMessage.getMessage( 313), 313);
    }

    retVal = ((Integer)tempObj).intValue();

    // Only 0 and 1 are accepted; any other value throws DKUsageError with message 314.
    if( retVal != 1 &&
        retVal != 0 ) {
       throw new DKUsageError( DKMessage.getMessage( 314),
                                        314);
    }

    return retVal == 1;

}
protected void initEntityAttrCache() 
	throws DKException, Exception 
{
    // Replaces the objects rather than clearing them, so any reference obtained earlier through
    // getAttrs(90) keeps the old list.
    _entityAttrList = new Vector();
    _hEntityAttrName = new Hashtable();
    _hEntityAttrID = new Hashtable();
    _isEntityAttrRetrieved = false;
} // initEntityAttrCache()
protected void addEntityAttrToCache( dkAttrDef attr) 
{
	// Attributes are deduplicated by integer ID only, so two attributes with different IDs but the
	// same name both go into the list, and the later one wins in the name table.
	if( !exist( attr))
	{
            Integer intKey = new Integer(((DKAttrDefICM)attr).getIntId());
            String key = attr.getName();
            _entityAttrList.addElement(attr);
            _hEntityAttrName.put(key, attr);
            _hEntityAttrID.put(intKey, attr);
	}
}
private boolean exist( dkAttrDef aDef)
{
	DKAttrDefICM addAttr = (DKAttrDefICM) aDef;
	int size = 0;
	DKAttrDefICM attr;
	boolean exist = false;

	if( _entityAttrList != null)
		size = _entityAttrList.size();
	for( int i=0; !exist && i<size; i++)
	{
		attr = (DKAttrDefICM)_entityAttrList.elementAt(i);
		// Compares integer IDs, so attributes that both carry the same unset ID also count as
		// duplicates.
		if( addAttr.getIntId() == attr.getIntId())
			exist = true;
	}
	return exist;
}
protected dkAttrDef getEntityAttrFromCache( String attrName) 
	throws DKException, Exception 
{
	dkAttrDef attr = null;
	// Returns null when the cache was never created or holds no attribute under that exact name.
	if( _hEntityAttrName != null)
		attr = (dkAttrDef)_hEntityAttrName.get( attrName);
	return attr;
}
protected dkAttrDef getEntityAttrFromCache( Integer attrID) 
	throws DKException, Exception 
{
	dkAttrDef attr = null;
	if( _hEntityAttrID != null)
		attr = (dkAttrDef)_hEntityAttrID.get( attrID);
	return attr;
}
protected void initEntityAttrGroupCache() 
	throws DKException, Exception 
{
	// Replaces the objects and resets the retrieved flag, so a later list call loads the groups
	// from the server.
	_entityAttrGroupList = new Vector();
	_hEntityAttrGroupName = new Hashtable();
	_hEntityAttrGroupID = new Hashtable();
	_isEntityAttrGroupRetrieved = false;
}
protected void addEntityAttrGroupToCache( dkAttrGroupDef agDef) 
{
	// No duplicate check is made here; addAttrGroup checks before calling this, while
	// setAttrGroups and the server paths do not.
	Integer intKey = new Integer(((DKComponentTypeAttrGroupDefICM)agDef).getID());
	String key = agDef.getName();
	_entityAttrGroupList.addElement(agDef);
	_hEntityAttrGroupName.put(key, agDef);
	_hEntityAttrGroupID.put(intKey, agDef);
}
protected dkAttrGroupDef getEntityAttrGroupFromCache( String agName) 
	throws DKException, Exception 
{
	dkAttrGroupDef agDef = null;
	if( _hEntityAttrGroupName != null)
		agDef = (dkAttrGroupDef)_hEntityAttrGroupName.get( agName);
	return agDef;
}
protected dkAttrGroupDef getEntityAttrGroupFromCache( Integer agID) 
	throws DKException, Exception 
{
	dkAttrGroupDef agDef = null;
	if( _hEntityAttrGroupID != null)
		agDef = (dkAttrGroupDef)_hEntityAttrGroupID.get( agID);
	return agDef;
}
protected void initSubEntityCache()
{
	// Replaces the objects and resets the retrieved flag, but leaves the in-memory and has flags
	// unchanged.
	_subEntityList = new Vector();
	_hSubEntityName = new Hashtable();
	_hSubEntityID = new Hashtable();
	_isSubEntityRetrieved = false;
}
private void clearSubEntityCache()
{
    // Creates the cache when missing, otherwise empties the existing objects; both branches end
    // with the retrieved flag false.
    if(_subEntityList == null)
    {
        this.initSubEntityCache();
    }
    else
    {
        _subEntityList.clear();
        _hSubEntityName.clear();
        _hSubEntityID.clear();
    }
    _isSubEntityRetrieved = false;    
}              
protected void addSubEntityToCache( dkEntityDef entDef)
{

	int entID = ((DKComponentTypeDefICM)entDef).getIntId();
	String entName = entDef.getName();
	Integer intKey = new Integer(entID);

	boolean isFound = false;
	int size = _subEntityList.size();

	for(int i=0; !isFound&&i<size; i++) {
		DKComponentTypeDefICM def = (DKComponentTypeDefICM)_subEntityList.elementAt(i);
		int oldID = def.getIntId();
		String oldName = def.getName();

		// An entry counts as a duplicate when its ID is set (not -1) and equal, or its non-empty
		// name matches exactly.
		if(( entID != -1 && oldID == entID) ||
			( entName != null && entName.length() != 0 &&
				entName.equals(oldName))) {
			isFound = true;
		}
	}
    if( !isFound)
    {
		_subEntityList.addElement(entDef);
		_hSubEntityName.put(entName, entDef);
		_hSubEntityID.put(intKey, entDef);
	}
	// Both flags are set even when the entry was a duplicate and was not added.
	this._hasSubEntities = true;
	_subEntityIsInMemory = true;
}
public boolean hasSubEntities() 
	throws DKException, Exception 
{
    // Reports the flag only; it is updated by the add, remove, set and list methods and never asks
    // the server.
    return this._hasSubEntities;
}    
protected dkEntityDef getSubEntityFromCache( String ctName)
	throws DKException, Exception 
{
	dkEntityDef ctDef = null;
	// Returns null when the cache was never created or holds no child under that exact name.
	if ( _hSubEntityName != null)
		ctDef = (dkEntityDef)_hSubEntityName.get(ctName);
	return ctDef;
}
protected dkEntityDef getSubEntityFromCache( Integer ctID)
	throws DKException, Exception 
{
	dkEntityDef ctDef = null;
	if( _hSubEntityID != null)
		ctDef = (dkEntityDef)_hSubEntityID.get(ctID);
	return ctDef;
}
public void setEntityAttrRetrieved(boolean isRetrieved) 
{ 
    this._isEntityAttrRetrieved = isRetrieved; 
}
public void setEntityAttrGroupRetrieved( boolean isRetrieved) 
{ 
    this._isEntityAttrGroupRetrieved = isRetrieved; 
}
public boolean entityAttrsRetrieved()
{
    return this._isEntityAttrRetrieved;
}
protected void initComponentTypeIndexCache()
	throws DKException, Exception 
{
	// Replaces the objects and resets the retrieved flag.
	this._componentTypeIndexList = new Vector();
	this._hComponentTypeIndexName = new Hashtable();
	this._isComponentTypeIndexRetrieved = false;
} 
protected void addComponentTypeIndexToCache(DKComponentTypeIndexDefICM idx)
{
	// No duplicate check; an index with a name already in the table replaces that table entry
	// while the list keeps both.
	String key = idx.getName();
	this._componentTypeIndexList.addElement(idx);
	this._hComponentTypeIndexName.put(key, idx);
}
public void setComponentTypeIndexRetrieved(boolean isRetrieved) 
{ 
	this._isComponentTypeIndexRetrieved = isRetrieved; 
}
protected DKComponentTypeIndexDefICM getComponentTypeIndexFromCache( String idxName) 
	throws DKException, Exception 
{
	DKComponentTypeIndexDefICM idx = null;
	if( this._hComponentTypeIndexName != null)
		idx = (DKComponentTypeIndexDefICM)this._hComponentTypeIndexName.get( idxName);
	return idx;
}
protected void initForeignKeyCache() 
	throws DKException, Exception 
{
	// Replaces the objects and resets the retrieved flag but leaves _fkeyIsInMemory and
	// _hasForeignKeys unchanged.
	this._fkeyList = new Vector();
	this._hFkeyName = new Hashtable();
	this._isForeignKeyRetrieved = false;
}
protected void addForeignKeyToCache( DKForeignKeyDefICM fkDef)
{
	// No duplicate check; callers such as addForeignKey and listForeignKeys check first.
	String key = fkDef.getConstraintName();
	this._fkeyList.addElement(fkDef);
	this._hFkeyName.put(key, fkDef);
	// Adding any key marks the keys as present and in memory, which lets listForeignKeys serve
	// from the cache.
	this._hasForeignKeys = true;
	this._fkeyIsInMemory = true;
}
public boolean hasForeignKeys() 
	throws DKException, Exception 
{
    // Reports the flag only; it is set when keys are cached and cleared when the server returns
    // none.
    return this._hasForeignKeys;
}
public void setForeignKeyRetrieved( boolean isRetrieved) 
{ 
    this._isForeignKeyRetrieved = isRetrieved; 
}
public boolean isComponentModified()
{
	return _modifiedFlag;
}
public void setComponentModified(boolean val)
{
	_modifiedFlag = val;
}
protected DKForeignKeyDefICM getForeignKeyFromCache( String fkName)
	throws DKException, Exception 
{
	DKForeignKeyDefICM fk = null;
	if( this._hFkeyName != null)
		fk = (DKForeignKeyDefICM)this._hFkeyName.get( fkName);
	return fk;
}
/**
 * Get the (translated for the Connection Resource Bundle) Description of
 * this Entity Definition.
 *
 * @param langCode language code.
 *
 * @return String translated description.
 *
 * @exception DKException the base exception class for IBMCM Java Objects.
 */
public String getDescription( String langCode)
       throws DKException, Exception
{
       // Binds the datastore definition first if it is missing, for example after deserialization.
       if( _dsDef == null)
           this._init();

       // Uses keyword class 5, the same code this class passes to retrieveID for component types,
       // with the ID from getComponentTypeId.
       String descr = _dsDef.getDescription( (short) 5,
                                             getComponentTypeId(), langCode);
       return descr;
}
/**
 * Set the (translated for the Connection Resource Bundle) Description of
 * this Entity Definition.
 *
 * @param descr description.
 * @param langCode language code.
 *
 * @exception DKException the base exception class for IBMCM Java Objects.
 */
public void setDescription( String descr,
                         String langCode)
       throws DKException, Exception
{
    // ensure that this definition is initialized
    if( this._dsDef == null)
       this._init();

    // The description is stored as a keyword entry carrying this definition's name, integer ID and
    // language code.
    DKNLSKeywordDefICM nlsDefDescr = new DKNLSKeywordDefICM(_ds);

    nlsDefDescr.setName(this.getName());
    nlsDefDescr.setDescription(descr);
    nlsDefDescr.setKeywordClass((short) 5);
    nlsDefDescr.setCode(this.getIntId());
    nlsDefDescr.setLanguageCode(langCode);

    // The change is sent through the datastore definition at once rather than waiting for update.
    _dsDef.setDescription( nlsDefDescr);

    return;
}
protected void _init()
       throws DKException, Exception
{
   // Without a datastore nothing is bound and both references keep their earlier values.
   if( this._ds != null)
   {
      this._dsDef = (DKDatastoreDefICM)this._ds.datastoreDef();
      // The server extension is looked up by the name "PDatastoreDefImpICM" and cast to
      // PDatastoreDefExtICM.
      this._aDefImpICM = (PDatastoreDefExtICM)this._ds.getExtension( "PDatastoreDefImpICM");
   }
   return;

}
}
