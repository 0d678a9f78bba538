/*
 * Holds the definition of one component type in a datastore: its attributes, attribute groups,
 * child component types, indexes, foreign keys, tablespaces and per-locale descriptions. Each of
 * those collections is kept as a Vector plus one or two Hashtables keyed by name or id, along with
 * a flag saying whether the full set has been loaded. The list and retrieve methods call
 * isCached() on every request and either go straight to the definition extension in _aDefImpICM or
 * load its answer into these caches once and serve later calls from memory. The get lookups read
 * only the caches, and the add, update and remove methods edit only the caches; persistence is
 * left to add(), update() and del(), which hand the whole object to the datastore definition in
 * _dsDef. _init fills the three datastore references and is called by the datastore constructor
 * and setDatastore, so an object built with the no-argument constructor needs setDatastore before
 * any method that reaches the datastore.
 */
package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PDSAdminICM;
import com.ibm.mm.sdk.internal.PDatastoreDefExtICM;
import com.ibm.mm.sdk.internal.PLogAccessorICM;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.logtool.dkLog;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

/**
 * @ibm-private
 **/

public class DKComponentTypeDefICM extends dkAbstractEntityDef
        implements
        Serializable
{
    /**
     * Leaves _aDefImpICM, _dsDef and _dsAdminImp unset, so lazy id and name lookups, listings and
     * add/update/del cannot reach the datastore until setDatastore fills them; the copy
     * constructor starts here and then copies those references from its source.
     */
    public DKComponentTypeDefICM()
    {
        try {
            _aDefImpICM = null;
            _dsDef = null;
            // No cache Vector exists yet at this point, so clearCache only resets the loaded flags
            // to false; a DKException from it is dropped without logging, any other exception is
            // logged.
            clearCache();
        } catch (DKException dke) {
        } catch (Exception e) {
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
        }

        // Both public constructors end by setting the same entity type code, after the cache
        // reset.
        setType((short) 1);
    }

    /**
     * The datastore is handed to super first, so the logger and _init can both use it. Exceptions
     * are logged.
     */
    public DKComponentTypeDefICM(dkDatastore ds)
    {
        super(ds);
        // Rebuilds the logger for the datastore now known; the field initializer has already built
        // one the same way, and setDatastore repeats this step whenever the datastore changes.
        logger = new PLogAccessorICM(getDatastore(),
                DKComponentTypeDefICM.class.getName()).getLogger();

        try {
            // _init must come before any lookup: it fetches _dsDef, _aDefImpICM and _dsAdminImp
            // from the datastore, and getComponentTypeId, the listings and add/update/del
            // dereference them. A failure is logged and leaves the references null.
            _init();
            clearCache();
        } catch (DKException dke) {
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(dke));
        } catch (Exception e) {
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
        }

        setType((short) 1);
    }

    public DKComponentTypeDefICM(DKComponentTypeDefICM compTypeDef)
    {
        // this() leaves the datastore references null and resets the flags; init then copies every
        // field, including those references, so the copy shares the source's datastore objects but
        // gets its own cache containers for each collection the source had.
        this();
        init(compTypeDef);
    }

    /**
     * Makes this object a deep copy of compTypeDef: scalar fields are assigned, while attributes,
     * attribute groups, indexes, sub-entities and foreign keys are copied element by element into
     * freshly created caches, with attribute copies re-pointed at this object through setEntity. A
     * failure while copying one collection stops that collection part-way, is logged unless it is
     * a DKException, and does not stop the others. The flags are copied twice because the cache
     * helpers overwrite them during the copy.
     */
    protected void init(DKComponentTypeDefICM compTypeDef)
    {
        _modifiedFlag = compTypeDef._modifiedFlag;
        _componentTypeId = compTypeDef._componentTypeId;
        _componentTypeName = compTypeDef._componentTypeName;
        _itemTypeId = compTypeDef._itemTypeId;
        _itemTypeName = compTypeDef._itemTypeName;
        _cardinalityMin = compTypeDef._cardinalityMin;
        _cardinalityMax = compTypeDef._cardinalityMax;
        _isEntityAttrRetrieved = compTypeDef._isEntityAttrRetrieved;
        _isComponentTypeIndexRetrieved = compTypeDef._isComponentTypeIndexRetrieved;
        _isEntityAttrGroupRetrieved = compTypeDef._isEntityAttrGroupRetrieved;
        _isSubEntityRetrieved = compTypeDef._isSubEntityRetrieved;
        _needReloadSubEntity = compTypeDef._needReloadSubEntity;
        _subEntityIsInMemory = compTypeDef._subEntityIsInMemory;
        _hasSubEntities = compTypeDef._hasSubEntities;
        _isForeignKeyRetrieved = compTypeDef._isForeignKeyRetrieved;
        _fkeyIsInMemory = compTypeDef._fkeyIsInMemory;
        _hasForeignKeys = compTypeDef._hasForeignKeys;
        _deleteRule = compTypeDef._deleteRule;
        _compTypeClass = compTypeDef._compTypeClass;
        _parentID = compTypeDef._parentID;
        // _parent is not copied; getParent resolves it again from the copied _parentID the first
        // time it is asked.
        _parent = null;
        _tablespace = compTypeDef._tablespace;
        _indexTablespace = compTypeDef._indexTablespace;
        _lobTablespace = compTypeDef._lobTablespace;
        // clone components

        if (compTypeDef._entityAttrList != null) {
            // initEntityAttrCache gives this object its own Vector and Hashtables, so adding
            // copies never touches the source's cache; addEntityAttrToCache then skips any copy
            // whose int id is already present.
            try {
                initEntityAttrCache();
                int fromSize = compTypeDef._entityAttrList.size();
                for (int ndx = 0; ndx < fromSize; ndx++) {
                    DKAttrDefICM attr = (DKAttrDefICM) compTypeDef._entityAttrList
                            .elementAt(ndx);
                    // Each attribute is copied and bound to this entity, so later changes to the
                    // copy do not reach the source's attribute objects.
                    DKAttrDefICM copy = new DKAttrDefICM(attr);
                    copy.setEntity(this);
                    addEntityAttrToCache(copy);
                }
            } catch (DKException dke) {
            } catch (Exception e) {
                DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
            }
        }

        if (compTypeDef._componentTypeIndexList != null) {
            try {
                initComponentTypeIndexCache();
                int fromSize = compTypeDef._componentTypeIndexList.size();
                for (int ndx = 0; ndx < fromSize; ndx++) {
                    DKComponentTypeIndexDefICM idx = (DKComponentTypeIndexDefICM) compTypeDef._componentTypeIndexList
                            .elementAt(ndx);
                    // A fresh index definition is built on the source's datastore and filled from
                    // the original: its attribute list is rebuilt from copies bound to this
                    // entity, then component type, component type id, schema, name and uniqueness
                    // are copied across.
                    DKComponentTypeIndexDefICM copyIdx = new DKComponentTypeIndexDefICM(
                            compTypeDef.getDatastore());

                    Vector fromAttrs = idx.getAttrs();
                    if (fromAttrs != null) {
                        int indexAttrSize = fromAttrs.size();
                        for (int attrNdx = 0; attrNdx < indexAttrSize; attrNdx++) {
                            DKAttrDefICM attr = (DKAttrDefICM) fromAttrs
                                    .elementAt(attrNdx);
                            DKAttrDefICM copyAttr = new DKAttrDefICM(attr);
                            copyAttr.setEntity(this);
                            copyIdx.addAttr(copyAttr);
                        }
                    }

                    copyIdx.setComponentType(idx.getComponentType());
                    copyIdx.setComponentTypeId(idx.getComponentTypeId());
                    copyIdx.setIndexSchema(idx.getIndexSchema());
                    copyIdx.setName(idx.getName());
                    copyIdx.setUnique(idx.isUnique());

                    // addComponentTypeIndexToCache makes no duplicate check, so the copy's index
                    // list keeps the source's order and count exactly.
                    addComponentTypeIndexToCache(copyIdx);
                }
            } catch (DKException dke) {
            } catch (Exception e) {
                DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
            }
        }

        if (compTypeDef._entityAttrGroupList != null) {
            try {
                initEntityAttrGroupCache();
                int fromSize = compTypeDef._entityAttrGroupList.size();
                for (int ndx = 0; ndx < fromSize; ndx++) {
                    DKComponentTypeAttrGroupDefICM attr = (DKComponentTypeAttrGroupDefICM) compTypeDef._entityAttrGroupList
                            .elementAt(ndx);
                    DKComponentTypeAttrGroupDefICM copyAttr = new DKComponentTypeAttrGroupDefICM(
                            attr);
                    copyAttr.setEntity(this);
                    // The group copy is re-pointed at this entity before caching;
                    // addEntityAttrGroupToCache keys it by id and name without a duplicate check.
                    addEntityAttrGroupToCache(copyAttr);
                }
            } catch (DKException dke) {
            } catch (Exception e) {
                DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
            }
        }

        if (compTypeDef._subEntityList != null) {
            try {
                initSubEntityCache();
                int fromSize = compTypeDef._subEntityList.size();
                for (int ndx = 0; ndx < fromSize; ndx++) {
                    // clone() runs the copy constructor again, so the whole sub-entity tree below
                    // this level is deep-copied recursively.
                    DKComponentTypeDefICM compType = (DKComponentTypeDefICM) ((DKComponentTypeDefICM) compTypeDef._subEntityList
                            .elementAt(ndx)).clone();
                    // setParent records this object as the child's parent and copies this object's
                    // component type id and name into the child's _parentID and _parentEntityName;
                    // addSubEntityToCache then marks sub-entities as held in memory.
                    compType.setParent(this);
                    addSubEntityToCache(compType);
                }
            } catch (Exception e) {
                DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
            }
        }

        if (compTypeDef._fkeyList != null) {
            try {
                initForeignKeyCache();
                int fromSize = compTypeDef._fkeyList.size();
                for (int ndx = 0; ndx < fromSize; ndx++) {
                    DKForeignKeyDefICM fKey = (DKForeignKeyDefICM) compTypeDef._fkeyList
                            .elementAt(ndx);
                    // Foreign keys are copied through their own copy constructor;
                    // addForeignKeyToCache sets _hasForeignKeys and _fkeyIsInMemory, which are put
                    // back to the source's values further down.
                    addForeignKeyToCache(new DKForeignKeyDefICM(fKey));
                }
            } catch (DKException dke) {
            } catch (Exception e) {
                DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
            }
        }

        if (compTypeDef._attrTargetTableList != null) {
            // Vector.clone is shallow, so the copy gets its own list holding the same element
            // objects as the source.
            _attrTargetTableList = (Vector) compTypeDef._attrTargetTableList
                    .clone();
        }

        // The datastore-side helpers are shared with the source rather than copied, which lets a
        // copy reach the datastore without calling setDatastore.
        _aDefImpICM = compTypeDef._aDefImpICM;
        _dsDef = compTypeDef._dsDef;
        _entityId = compTypeDef._entityId;
        _entityType = compTypeDef._entityType;
        _textSearchable = compTypeDef._textSearchable;
        _ds = compTypeDef._ds;
        _entityName = compTypeDef._entityName;
        _parentEntityName = compTypeDef._parentEntityName;
        _entityDesc = compTypeDef._entityDesc;
        _dsAdminImp = compTypeDef._dsAdminImp;
        // The copy's two description maps start empty from the field initializers; this call
        // receives both pairs of maps, with the source's map first in each pair.
        PUtilICM
                .cloneDescriptions(
                        compTypeDef.descriptionsMapForAddUpdate_,
                        this.descriptionsMapForAddUpdate_,
                        compTypeDef.descriptionsMapForRetrieve_,
                        this.descriptionsMapForRetrieve_);
        // Repeats the flag copy from the top of init: the init...Cache helpers reset the loaded
        // flags to false, and addSubEntityToCache and addForeignKeyToCache force the in-memory and
        // has-flags to true, so without this second copy a clone would not report the source's
        // load state.
        _isEntityAttrRetrieved = compTypeDef._isEntityAttrRetrieved;
        _isComponentTypeIndexRetrieved = compTypeDef._isComponentTypeIndexRetrieved;
        _isEntityAttrGroupRetrieved = compTypeDef._isEntityAttrGroupRetrieved;
        _isSubEntityRetrieved = compTypeDef._isSubEntityRetrieved;
        _needReloadSubEntity = compTypeDef._needReloadSubEntity;
        _subEntityIsInMemory = compTypeDef._subEntityIsInMemory;
        _hasSubEntities = compTypeDef._hasSubEntities;
        _isForeignKeyRetrieved = compTypeDef._isForeignKeyRetrieved;
        _fkeyIsInMemory = compTypeDef._fkeyIsInMemory;
        _hasForeignKeys = compTypeDef._hasForeignKeys;

    }

    @Override
    public Object clone()
    {
        // Does not call Object.clone; callers get the copy constructor's deep copy, including
        // recursive copies of every cached sub-entity.
        return new DKComponentTypeDefICM(this);
    }

    public boolean isRoot()
    {
        // getDescription and setDescription branch on isRoot and isView and cast this to the item
        // type or view classes when they return true, so a class overriding these must match those
        // casts.
        return false;
    }

    public boolean isView()
    {
        return false;
    }

    public short getId()
    {
        // Narrows the int id to short, so ids above 32767 wrap: an id of 40000 comes back as
        // -25536.
        return (short) getIntId();
    }

    public void setId(short id)
    {
        // Widens to int and delegates, so setId, setIntId and setComponentTypeId all write the
        // same field.
        setIntId(id);
    }

    public int getIntId()
    {
        return getComponentTypeId();
    }

    public void setIntId(int id)
    {
        setComponentTypeId(id);
    }

    public int getComponentTypeId()
    {
        try {
            // Resolves the id lazily: while it is negative and a name is known, the definition
            // extension is asked for the id of that name and the answer is stored. On any failure,
            // including a null _aDefImpICM on an object without a datastore, the error is logged
            // and the unresolved value, normally -1, is returned; the next call tries again.
            if (_componentTypeId < 0 && null != _componentTypeName
                    && _componentTypeName.length() > 0)
                _componentTypeId = _aDefImpICM.retrieveID(
                        (short) 5,
                        _componentTypeName);
        } catch (Exception e) {
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
        }
        return _componentTypeId;
    }

    public void setComponentTypeId(int componentTypeId)
    {
        _componentTypeId = componentTypeId;
    }

    public String getComponentTypeName()
    {
        try {
            // Mirror of getComponentTypeId: the name is fetched only when it is missing or empty
            // and the id is positive, so an id of 0 or -1 never triggers a lookup. Failures are
            // logged and the current name, possibly null, is returned.
            if ((null == _componentTypeName || _componentTypeName.length() == 0)
                    && _componentTypeId > 0)
                _componentTypeName = _aDefImpICM.retrieveName(
                        (short) 5,
                        _componentTypeId);
        } catch (Exception e) {
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
        }
        return _componentTypeName;
    }

    public void setComponentTypeName(String componentTypeName)
    {
        _componentTypeName = componentTypeName;
    }

    public int getComponentViewId()
    {
        // Unlike getComponentTypeId this reads the field directly, so it returns -1 when only the
        // name has been set and no lazy lookup has run yet.
        return _componentTypeId; // the componentType view && type have the
                                 // same id
    }

    public int getItemTypeId()
    {
        try {
            // Only the exact value -1 triggers the lookup by item type name; any other negative
            // value is returned as it is. Failures are logged, not thrown.
            if (_itemTypeId == -1 && null != _itemTypeName
                    && _itemTypeName.length() > 0)
                _itemTypeId = _aDefImpICM.retrieveID(
                        (short) 2, _itemTypeName);
        } catch (Exception e) {
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
        }
        return _itemTypeId;
    }

    public void setItemTypeId(int itemTypeId)
    {
        _itemTypeId = itemTypeId;
    }

    public String getItemTypeName() throws DKException, Exception
    {
        // The name is fetched only when it is null, so an empty string is returned as it is, and
        // only for a positive id. Unlike the other lazy getters this one calls _init when the
        // extension is missing and lets exceptions reach the caller.
        if (null == _itemTypeName && _itemTypeId > 0) {
            if (null == _aDefImpICM)
                _init();
            _itemTypeName = _aDefImpICM.retrieveName(
                    (short) 2, _itemTypeId);
        }
        return _itemTypeName;
    }

    public void setItemTypeName(String itemTypeName) throws DKException,
            Exception
    {
        _itemTypeName = itemTypeName;
    }

    public dkAttrDef createAttr() throws DKException, Exception
    {
        // The new attribute is bound to this entity and given its name but is not cached; the
        // caller must pass it to addAttr.
        dkAttrDef attr = new DKAttrDefICM(_ds);
        attr.setEntityName(this.getName());
        attr.setEntity(this);
        return attr;
    }

    public void addAttr(dkAttrDef attrDef) throws DKAlreadyExistException,
            DKException, Exception
    {
        // Duplicates are dropped quietly: a name equal, case-sensitive, to a cached attribute's
        // getName() stops the add, and addEntityAttrToCache also drops one whose int id is already
        // cached. An attribute with a null or empty name is never matched by name.
        DKAttrDefICM attr = (DKAttrDefICM) attrDef;
        boolean bFound = false;

        if (_entityAttrList == null)
            initEntityAttrCache();
        int size = _entityAttrList.size();
        String attrName = attr.getName();

        for (int ndx = 0; !bFound && ndx < size; ndx++) {
            String name = ((DKAttrDefICM) _entityAttrList.elementAt(ndx))
                    .getName();

            if (attrName != null && attrName.length() != 0
                    && attrName.equals(name))
                bFound = true;
        }

        if (!bFound)
            addEntityAttrToCache(attr);
        // The modified flag is set even when the attribute was a duplicate and nothing was added;
        // a successful add() or update() clears it.
        setComponentModified(true);
    }

    public void removeAttr(String name) throws DKNotExistException, DKException
    {
        // Requires the attribute cache to exist. Matching is on getAttrGroupMemberName with
        // equals; a hit removes the Vector entry, the name-map entry under the given name and the
        // id-map entry under the member id, and a miss throws 3841.
        int size = _entityAttrList.size();

        for (int ndx = 0; ndx < size; ndx++) {
            DKAttrDefICM ta = (DKAttrDefICM) _entityAttrList.elementAt(ndx);

            if (ta.getAttrGroupMemberName().equals(name)) {
                _entityAttrList.removeElementAt(ndx);
                _hEntityAttrName.remove(name);
                Integer id = new Integer(ta.getGroupMemberId());
                _hEntityAttrID.remove(id);
                return;
            }
        }
        throw new DKException(DKMessageICM
                .getMessage(3841),
                3841);
    }

    public void removeAttr(int id) throws DKNotExistException, DKException
    {
        int size = _entityAttrList.size();
        for (int ndx = 0; ndx < size; ndx++) {
            DKAttrDefICM ta = (DKAttrDefICM) _entityAttrList.elementAt(ndx);

            // Matches on getGroupMemberId rather than getIntId, then removes the list entry and
            // both map entries, the name entry under the member name.
            if (ta.getGroupMemberId() == id) {
                _entityAttrList.removeElementAt(ndx);
                Integer tAttrIdObj = new Integer(id);
                _hEntityAttrID.remove(tAttrIdObj);
                _hEntityAttrName.remove(ta.getAttrGroupMemberName());
                return;
            }
        }
        throw new DKException(DKMessageICM
                .getMessage(3841),
                3841);
    }

    public dkAttrDef getAttr(String name) throws DKException, Exception
    {
        // Tracing goes through the shared trcBuf, which is emptied with setLength(0) after each
        // message so the next message does not carry this one's text.
        if (logger.isEnabled_trace_entry_exit()) {
            logger.trace_entry_exit("+ DKComponentTypeDefICM::getAttr(String attrName)");
        }
        if (logger.isEnabled_debug()) {
            trcBuf.append("\tattrName : " + name);
            logger.debug(trcBuf.toString());
            trcBuf.setLength(0);
        }
        // Reads only the name Hashtable that addEntityAttrToCache fills under getName(); the key
        // is case-sensitive, and an attribute not yet cached gives null without a datastore call.
        // retrieveAttr is the method that fetches and caches.
        dkAttrDef def = (dkAttrDef) _hEntityAttrName.get(name);
        if (logger.isEnabled_debug()) {
            trcBuf.append("\treturning dkAttrDef(" + def + ")");
            logger.debug(trcBuf.toString());
            trcBuf.setLength(0);
        }
        if (logger.isEnabled_trace_entry_exit()) {
            logger
                    .trace_entry_exit("- DKComponentTypeDefICM::getAttr(String attrName)");
        }
        return def;
    }

    public dkAttrDef getAttr(int id) throws DKException, Exception
    {
        // The id map is keyed by getIntId() at insert time, so an attribute is found only under
        // that id; like getAttr(String) this reads the cache only.
        return (dkAttrDef) _hEntityAttrID.get(new Integer(id));
    }

    public void updateAttr(dkAttrDef attrDef) throws DKException, Exception
    {
        DKAttrDefICM attr = (DKAttrDefICM) attrDef;
        // The cached entry is found by comparing the new attribute's getIntId with each cached
        // getGroupMemberId. The old entry is removed and the new one appended, so it moves to the
        // end of the list; the name map is rekeyed from the old to the new member name and the id
        // map re-put under the old member id. A miss throws 3841.
        int id = attr.getIntId();
        int size = _entityAttrList.size();

        for (int ndx = 0; ndx < size; ndx++) {
            DKAttrDefICM ta = (DKAttrDefICM) _entityAttrList.elementAt(ndx);

            if (ta.getGroupMemberId() == id) {
                _entityAttrList.removeElementAt(ndx);
                _entityAttrList.addElement(attr);
                _hEntityAttrName.remove(ta.getAttrGroupMemberName());
                _hEntityAttrName.put(attr.getAttrGroupMemberName(), attr);
                Integer objId = new Integer(ta.getGroupMemberId());
                _hEntityAttrID.remove(objId);
                _hEntityAttrID.put(objId, attr);
                return;
            }
        }
        throw new DKException(DKMessageICM
                .getMessage(3841),
                3841);
    }

    public Vector getAttrs() throws DKException, Exception
    {
        // Selection 93 is the default filter shared by getAttrs, listAttrs, listAttrNames and
        // listAllAttributes.
        return getAttrs(93);
    }

    public Vector getAttrs(int selection)
    {
        // Filters the cached list only, never the datastore. Selection 90 returns the live cache
        // Vector itself, null if never created, so callers that change it change the cache; every
        // other selection builds a new Vector, and an unlisted selection returns an empty one.
        Vector vec = new Vector();
        int ndx = 0, cnt = 0;
        DKAttrDefICM attr = null;

        if (_entityAttrList != null) {
            cnt = _entityAttrList.size();
        }

        switch (selection) {
        case 90:
            return _entityAttrList;
        case 91:
            for (int i = 0; i < cnt; ++i) {
                attr = (DKAttrDefICM) _entityAttrList.elementAt(i);
                // Selection 91 keeps the attributes whose isRMAttr() is true.
                if (attr.isRMAttr()) {
                    vec.addElement(attr);
                }
            }
            break;
        case 92:
            for (ndx = 0; ndx < cnt; ++ndx) {
                attr = (DKAttrDefICM) _entityAttrList.elementAt(ndx);
                int id = attr.getGroupMemberId();

                // Selection 92 keeps member ids of 1000 or more, 48 to 52, or 200 to 300. For
                // example ids 1005, 50 and 250 pass, while 47, 53, 127 and 999 do not.
                if (id >= 1000
                        || (id >= 48 && id <= 52)
                        || (id >= 200 && id <= 300)) {
                    vec.addElement(attr);
                }
            }
            break;
        case 93:
            for (ndx = 0; ndx < cnt; ++ndx) {
                attr = (DKAttrDefICM) _entityAttrList.elementAt(ndx);
                int id = attr.getGroupMemberId();

                // Selection 93 is selection 92 without the isRMAttr() attributes: id 50 passes
                // when isRMAttr() is false and is dropped when it is true.
                if ((id >= 1000
                        || (id >= 48 && id <= 52)
                        || (id >= 200 && id <= 300))
                        && !attr.isRMAttr()) {
                    vec.addElement(attr);
                }
            }
            break;
        case 94:
            for (ndx = 0; ndx < cnt; ++ndx) {
                attr = (DKAttrDefICM) _entityAttrList.elementAt(ndx);

                // Selection 94 keeps ids below 48 plus id 127, so it shares no member with 92 or
                // 93; id 127 appears only here.
                if (attr.getGroupMemberId() < 48
                        || attr.getGroupMemberId() == 127) {
                    vec.addElement(attr);
                }
            }
            break;
        case 106:
            for (ndx = 0; ndx < cnt; ++ndx) {
                attr = (DKAttrDefICM) _entityAttrList.elementAt(ndx);
                int id = attr.getGroupMemberId();

                // Selection 106 needs getGroupId() of 0 or less and a member id either in the 92
                // ranges or equal to one of 20, 100, 101, 105, 110, 115 or 120.
                if (attr.getGroupId() <= 0
                        && (id >= 1000
                                || (id >= 48 && id <= 52)
                                || (id >= 200 && id <= 300)
                                || id == 20
                                || id == 100
                                || id == 101
                                || id == 105
                                || id == 110
                                || id == 115 || id == 120)) {
                    vec.addElement(attr);
                }
            }
            break;
        case 109:
            for (ndx = 0; ndx < cnt; ++ndx) {
                attr = (DKAttrDefICM) _entityAttrList.elementAt(ndx);
                int id = attr.getGroupMemberId();

                // Selection 109 keeps every id of 1000 or more; below 1000 an attribute passes
                // only when isSelectable() is true.
                if (id >= 1000
                        || (id < 1000 && attr
                                .isSelectable())) {
                    vec.addElement(attr);
                }
            }
            break;
        }

        return vec;
    }

    public void setAttrs(dkCollection attrs) throws DKException, Exception
    {
        // Replaces the cached attributes with the collection: an existing cache is emptied,
        // otherwise one is created, and duplicate int ids in the input are kept once.
        // _isEntityAttrRetrieved keeps its value, or is false for a new cache, in which case the
        // next cached listAttrs reloads from the datastore and replaces these.
        dkAttrDef attr = null;
        dkIterator iter = attrs.createIterator();

        if (_entityAttrList == null)
            initEntityAttrCache();
        else {
            _entityAttrList.clear();
            _hEntityAttrName.clear();
            _hEntityAttrID.clear();
        }

        while (iter.more()) {
            attr = (dkAttrDef) iter.next();
            addEntityAttrToCache(attr);
        }
    }

    public dkCollection listAttrs() throws DKException, Exception
    {
        return listAttrs(93);
    }

    /* Get the attributes from the datastore */
    dkCollection listAttrsInternal() throws DKException, Exception
    {
        // Asks the extension by getName(), falling back to the component type name when that is
        // empty; nothing is cached here.
        dkCollection lst = null;
        String name = getName();
        if (null == name || name.length() == 0)
            name = getComponentTypeName();
        lst = _aDefImpICM.listComponentTypeAttrs(name);
        return lst;

    }

    /* Get the single attribute from the datastore */
    dkAttrDef retrieveAttrInternal(String attrName) throws DKException,
            Exception
    {
        // Fetches one attribute by name from the datastore with the same name fallback as
        // listAttrsInternal; the result is not cached here.
        dkAttrDef def = null;
        String name = getName();
        if (null == name || name.length() == 0)
            name = getComponentTypeName();
        def = _aDefImpICM.retrieveSubEntityAttr(name, attrName);
        return def;

    }

    public dkCollection listAttrs(int type) throws DKException, Exception
    {
        dkIterator iter = null;
        dkCollection retAttrs;
        // Three paths. Without caching every call goes to the datastore. With caching and no full
        // load yet, the cache is recreated, filled from the datastore and marked loaded. After a
        // full load a new collection is built from the cached Vector, and the datastore is not
        // asked again until clearCache or add() resets the flag.
        if (!isCached()) {
            retAttrs = listAttrsInternal();
        } else {
            if (_isEntityAttrRetrieved == false) {
                // Recreating the cache here discards anything added by addAttr or retrieveAttr
                // before the first full load; the loaded flag is set even when the datastore
                // returns null.
                initEntityAttrCache();
                retAttrs = listAttrsInternal();
                if (retAttrs != null) {
                    iter = retAttrs.createIterator();
                    while (iter.more()) {
                        addEntityAttrToCache((dkAttrDef) iter.next());
                    }
                }
                _isEntityAttrRetrieved = true;
            } else {
                Enumeration e = _entityAttrList.elements();
                retAttrs = new DKSequentialCollection();
                while (e.hasMoreElements()) {
                    retAttrs.addElement((dkAttrDef) e.nextElement());
                }
            }
        }
        DKSequentialCollection lst = new DKSequentialCollection();
        // A null answer from the datastore gives null, not an empty collection; listAttrNames
        // turns that into an empty array.
        if (retAttrs == null)
            return null;
        iter = retAttrs.createIterator();
        switch (type) {
        case 90:
            // Selection 90 returns retAttrs unfiltered, and the cast needs it to be a
            // DKSequentialCollection. On the memory path it is a fresh copy, but on the first-load
            // path it is the very collection whose elements were just cached.
            lst = (DKSequentialCollection) retAttrs;
            break;
        // The remaining selections apply the same id and isRMAttr rules as getAttrs; a selection
        // without a case here returns an empty collection.
        case 91:
            while (iter.more()) {
                DKAttrDefICM attr = (DKAttrDefICM) iter.next();
                if (attr.isRMAttr()) {
                    lst.addElement(attr);
                }
            }
            break;
        case 92:
            while (iter.more()) {
                DKAttrDefICM attr = (DKAttrDefICM) iter.next();
                int id = attr.getGroupMemberId();
                if (id >= 1000
                        || (id >= 48 && id <= 52)
                        || (id >= 200 && id <= 300)) {
                    lst.addElement(attr);
                }
            }
            break;
        case 93:
            while (iter.more()) {
                DKAttrDefICM attr = (DKAttrDefICM) iter.next();
                int id = attr.getGroupMemberId();
                if ((id >= 1000
                        || (id >= 48 && id <= 52)
                        || (id >= 200 && id <= 300))
                        && !attr.isRMAttr()) {
                    lst.addElement(attr);
                }
            }
            break;
        case 94:
            while (iter.more()) {
                DKAttrDefICM attr = (DKAttrDefICM) iter.next();
                if (attr.getGroupMemberId() < 48
                        || attr.getGroupMemberId() == 127)
                {
                    lst.addElement(attr);
                }
            }
            break;
        case 109:
            while (iter.more()) {
                DKAttrDefICM attr = (DKAttrDefICM) iter.next();
                int id = attr.getGroupMemberId();
                if (id >= 1000
                        || (id < 1000 && attr
                                .isSelectable())) {
                    lst.addElement(attr);
                }
            }
            break;
        }
        return lst;
    }

    public String[] listAttrNames() throws DKException, Exception
    {
        return listAttrNames(93);
    }

    public String[] listAttrNames(int type) throws DKException, Exception
    {
        // The array length comes from cardinality() of the filtered collection and names follow
        // its iteration order; a null listing gives an empty array.
        String attrNames[] = new String[0];
        dkCollection attrs = listAttrs(type);
        int i = 0;

        if (attrs != null) {
            attrNames = new String[attrs.cardinality()];
            dkIterator iter = attrs.createIterator();
            while (iter.more()) {
                dkAttrDef attr = (dkAttrDef) iter.next();
                attrNames[i++] = attr.getName();
            }
        }

        return attrNames;
    }

    /**
     * A name containing a dot is taken as "group.attribute" and resolved through the attribute
     * groups by getInfo; any other name is fetched directly. name must not be null. With caching
     * on, a fetched attribute is added to the cache, but attributes are marked as retrieved only
     * once listAttrs has loaded them all.
     */
    public dkAttrDef retrieveAttr(String name) throws DKException, Exception
    {
        if (logger.isEnabled_trace_entry_exit()) {
            logger
                    .trace_entry_exit("+ DKComponentTypeDefICM::retrieveAttr(String attrName)");
        }
        if (logger.isEnabled_debug()) {
            trcBuf.append("\tattrName : " + name);
            logger.debug(trcBuf.toString());
            trcBuf.setLength(0);
        }
        dkAttrDef def = null;
        boolean bFound = false;
        // pos is -1 for a plain attribute name; any other value sends the lookup through getInfo
        // in each branch below.
        int pos = name.indexOf(".");

        if (!isCached()) {
            // Need to handle the case when the name is "Word.CreateTime".
            if (pos == -1) {
                def = retrieveAttrInternal(name);
                if (logger.isEnabled_debug()) {
                    trcBuf.append("\treturning dkAttrDef(" + def + ")");
                    logger.debug(trcBuf.toString());
                    trcBuf.setLength(0);
                }
                if (logger.isEnabled_trace_entry_exit()) {
                    logger
                            .trace_entry_exit("- DKComponentTypeDefICM::retrieveAttr(String attrName)");
                }
                return def;
            } else {
                def = getInfo(name);
                if (logger.isEnabled_debug()) {
                    trcBuf.append("\treturning dkAttrDef(" + def + ")");
                    logger.debug(trcBuf.toString());
                    trcBuf.setLength(0);
                }
                if (logger.isEnabled_trace_entry_exit()) {
                    logger
                            .trace_entry_exit("- DKComponentTypeDefICM::retrieveAttr(String attrName)");
                }
                return def;
            }
        } else if (!_isEntityAttrRetrieved) {
            // Caching is on but attributes are not fully loaded: the fetched attribute is cached,
            // creating the cache if needed, yet _isEntityAttrRetrieved stays false, so a later
            // listAttrs still runs the full load and recreates the cache.
            if (pos == -1) {
                def = retrieveAttrInternal(name);
            } else {
                def = getInfo(name);
            }
            if (def != null) {
                if (_entityAttrList == null)
                    initEntityAttrCache();
                addEntityAttrToCache(def);
            }
        } else { // Already retrieved attributes from DB
            // After a full load the cache is searched by getName() ignoring case; only a miss
            // reaches the datastore, and the fetched attribute is then cached. For example with
            // "Title" cached, a request for "TITLE" is answered from memory.
            for (int ndx = 0; ndx < _entityAttrList.size() && !bFound; ndx++) {
                dkAttrDef mem = (dkAttrDef) _entityAttrList.elementAt(ndx);
                String mem_name = ((DKAttrDefICM) mem).getName();

                if (name.equalsIgnoreCase(mem_name)) {
                    bFound = true;
                    def = mem;
                }
            }

            if (!bFound) {
                // Need to handle the case when the name is "Word.CreateTime".
                if (pos == -1) {
                    def = retrieveAttrInternal(name);
                } else {
                    def = getInfo(name);
                }
                if (def != null)
                    addEntityAttrToCache(def);
                _isEntityAttrRetrieved = true;
            }
        }

        if (logger.isEnabled_debug()) {
            trcBuf.append("\treturning dkAttrDef(" + def + ")");
            logger.debug(trcBuf.toString());
            trcBuf.setLength(0);
        }
        if (logger.isEnabled_trace_entry_exit()) {
            logger
                    .trace_entry_exit("- DKComponentTypeDefICM::retrieveAttr(String attrName)");
        }
        return def;
    }

    private DKAttrDefICM getInfo(String name) throws DKException, Exception
    {
        DKAttrDefICM def = null;
        int pos = name.indexOf(".");
        // Precondition: name contains a dot. The group name is the text before the first dot, so
        // "Word.CreateTime" gives the group "Word".
        String grpName = name.substring(0, pos);
        DKComponentTypeAttrGroupDefICM attrGrpDef = null;
        int size = 0;
        int ndx = 0;
        String typeName = getName();
        boolean bFoundGrp = false;

        if (null == typeName || typeName.length() == 0)
            typeName = getComponentTypeName();
        if (_entityAttrGroupList != null) {
            size = _entityAttrGroupList.size();
        }
        // Groups are first sought in the cache, ignoring case; a miss asks the datastore for the
        // group by name, and that group is not cached.
        while (bFoundGrp == false && ndx < size) {
            attrGrpDef = (DKComponentTypeAttrGroupDefICM) _entityAttrGroupList
                    .elementAt(ndx);
            String mem_name = attrGrpDef.getName();

            if (grpName.equalsIgnoreCase(mem_name)) {
                bFoundGrp = true;
            }
            ndx++;
        }
        if (bFoundGrp == false) {
            attrGrpDef = (DKComponentTypeAttrGroupDefICM) retrieveAttrGroupInternal(grpName);
        }
        dkIterator iter = null;
        if (attrGrpDef != null) {
            iter = attrGrpDef
                    .listAttrs(90).createIterator();

            // Members are matched on their full name against the whole dotted string, ignoring
            // case, so a member is found only when its getName() carries the group prefix; with no
            // matching group or member the result is null.
            while (iter.more()) {
                DKAttrDefICM attrDef = (DKAttrDefICM) iter.next();
                if (name.equalsIgnoreCase(attrDef.getName())) {
                    def = attrDef;
                    break;
                }
            }
        }
        return def;
    }

    public dkAttrGroupDef createAttrGroup() throws DKException, Exception
    {
        // Returns the plain group class; addAttrGroup converts such a group through castDownClass
        // before caching it.
        return new DKAttrGroupDefICM(_ds);
    }

    public void addAttrGroup(dkAttrGroupDef attrGroupDef)
            throws DKAlreadyExistException, DKException, Exception
    {
        DKComponentTypeAttrGroupDefICM attrGrp = null;

        // A plain attribute group is converted into a new component type group; one already of
        // that class is used as it is, so the caller's object and its member attributes are the
        // ones changed below.
        if (!(attrGroupDef instanceof DKComponentTypeAttrGroupDefICM)) {
            attrGrp = new DKComponentTypeAttrGroupDefICM(_ds);
            castDownClass(attrGrp, (DKAttrGroupDefICM) attrGroupDef);
        } else {
            attrGrp = (DKComponentTypeAttrGroupDefICM) attrGroupDef;
        }

        boolean isRAG = attrGrp.isReferenceAttributeGroup();
        Vector attrs = null;
        int ndx = 0, size = 0;
        int refSn = attrGrp.getReferenceSequenceNumber();
        String gname = attrGrp.getName();

        // For reference attribute groups, members from selection 105 without a group name get this
        // group's name, and when the reference sequence number is not 0 the members are numbered
        // from it in list order: with 10 and three members they get 10, 11 and 12, narrowed to
        // short.
        if (isRAG) {
            attrs = attrGrp.getAttrs(105);
            if (attrs != null) {
                size = attrs.size();
            }

            for (ndx = 0; ndx < size; ndx++) {
                DKAttrDefICM attr = (DKAttrDefICM) attrs.elementAt(ndx);

                if (null == attr.getAttrGroupName()
                        || attr.getAttrGroupName().length() == 0) {
                    attr.setAttrGroupName(gname);
                }

                if (refSn != 0) {
                    attr.setSequenceNo((short) (refSn + ndx));
                }

            }
        }

        if (_entityAttrGroupList == null) {
            initEntityAttrGroupCache();
        }
        boolean bFound1 = false;
        int size1 = _entityAttrGroupList.size();
        int groupId = attrGrp.getID();
        String attrGroupName = attrGrp.getName();

        for (int ndx1 = 0; ndx1 < size1; ndx1++) {
            int mem_id = ((DKComponentTypeAttrGroupDefICM) _entityAttrGroupList
                    .elementAt(ndx1)).getID();
            String mem_name = ((DKComponentTypeAttrGroupDefICM) _entityAttrGroupList
                    .elementAt(ndx1)).getName();

            // && binds tighter than ||: a group counts as present when its id matches and is not
            // -1, or when its non-empty name matches exactly. A duplicate is dropped without an
            // exception, and a new group is added without marking the component modified.
            if (groupId != -1 && mem_id == groupId || attrGroupName != null
                    && attrGroupName.length() != 0
                    && attrGroupName.equals(mem_name)) {
                bFound1 = true;
            }
        }
        if (!bFound1) {
            addEntityAttrGroupToCache(attrGrp);
        }

    }

    /**
     * Fills a component type group from a plain one: name, description and id are copied, the
     * group is tied to this component type and item type ids, which may trigger their lazy
     * lookups, reference settings are copied only for reference groups, and every member from the
     * full list is added through the group's addAttr; the member objects themselves are not
     * copied.
     */
    private void castDownClass(DKComponentTypeAttrGroupDefICM ctGrpAttrDef,
            DKAttrGroupDefICM agDef) throws DKException, Exception
    {
        ctGrpAttrDef.setName(agDef.getName());
        ctGrpAttrDef.setDescription(agDef.getDescription());
        ctGrpAttrDef.setID(agDef.getID());
        ctGrpAttrDef.setComponentTypeId(getComponentTypeId());
        ctGrpAttrDef.setEntityId(getItemTypeId());
        if (agDef.isReferenceAttributeGroup()) {
            ctGrpAttrDef.setReferenceAttributeGroup(true);
            ctGrpAttrDef.setReferenceSequenceNumber(agDef
                    .getReferenceSequenceNumber());
            ctGrpAttrDef.setRefDeleteRule(agDef.getRefDeleteRule());
        }

        Vector v = agDef.getAttrs(90);
        int memCount = 0;

        if (null != v) {
            memCount = v.size();
        }
        for (int ndx = 0; ndx < memCount; ndx++) {
            DKAttrDefICM grpMem = (DKAttrDefICM) v.elementAt(ndx);
            ctGrpAttrDef.addAttr(grpMem);
        }
    }

    public void removeAttrGroup(String name) throws DKNotExistException,
            DKException
    {
        // Requires the group cache to exist. Names are compared with equals; a hit removes the
        // list entry and both map entries, and a miss throws 3842.
        int size = _entityAttrGroupList.size();
        for (int ndx = 0; ndx < size; ndx++) {
            DKComponentTypeAttrGroupDefICM ta = (DKComponentTypeAttrGroupDefICM) _entityAttrGroupList
                    .elementAt(ndx);
            if (ta.getName().equals(name)) {
                _entityAttrGroupList.removeElementAt(ndx);
                Integer attrGroupIdObj = new Integer(ta.getID());
                _hEntityAttrGroupName.remove(name);
                _hEntityAttrGroupID.remove(attrGroupIdObj);
                return;
            }
        }
        throw new DKException(DKMessageICM
                .getMessage(3842),
                3842);
    }

    public void removeAttrGroup(int id) throws DKNotExistException,
            DKException
    {
        // Matches on getID() and removes the name-map entry under the group's own name; a miss
        // throws 3842.
        int size = _entityAttrGroupList.size();
        for (int ndx = 0; ndx < size; ndx++) {
            DKComponentTypeAttrGroupDefICM ta = (DKComponentTypeAttrGroupDefICM) _entityAttrGroupList
                    .elementAt(ndx);
            if (ta.getID() == id) {
                _entityAttrGroupList.removeElementAt(ndx);
                Integer attrGroupIdObj = new Integer(id);
                _hEntityAttrGroupName.remove(ta.getName());
                _hEntityAttrGroupID.remove(attrGroupIdObj);
                return;
            }
        }
        throw new DKException(DKMessageICM
                .getMessage(3842),
                3842);
    }

    public dkAttrGroupDef getAttrGroup(String name) throws DKException,
            Exception
    {
        dkAttrGroupDef attrGrp = null;
        boolean bFound = false;
        int size = 0;
        int ndx = 0;

        // Reads only the cache, ignoring case; returns null when the group is absent or the cache
        // was never created, without asking the datastore.
        if (_entityAttrGroupList != null) {
            size = _entityAttrGroupList.size();
        }
        while (bFound == false && ndx < size) {
            dkAttrGroupDef mem = (dkAttrGroupDef) _entityAttrGroupList.elementAt(ndx);
            String mem_name = mem.getName();

            if (name.equalsIgnoreCase(mem_name)) {
                bFound = true;
                attrGrp = mem;
            }
            ndx++;
        }
        return attrGrp;
    }

    public void updateAttrGroup(dkAttrGroupDef attrGroupDef)
            throws DKException, Exception
    {
        // The cached group with the same getID() is replaced; the new object moves to the end of
        // the list and both maps are rekeyed. A cache that was never created counts as empty, so
        // the call then throws 3842.
        DKComponentTypeAttrGroupDefICM attrGrp = (DKComponentTypeAttrGroupDefICM) attrGroupDef;
        int size = 0;

        if (_entityAttrGroupList != null) {
            size = _entityAttrGroupList.size();
        }
        int id = attrGrp.getID();

        for (int ndx = 0; ndx < size; ndx++) {
            DKComponentTypeAttrGroupDefICM ta = (DKComponentTypeAttrGroupDefICM) _entityAttrGroupList
                    .elementAt(ndx);

            if (ta.getID() == id) {
                _entityAttrGroupList.removeElementAt(ndx);
                _entityAttrGroupList.addElement(attrGrp);
                Integer attrGroupIdObj = new Integer(id);
                _hEntityAttrGroupName.remove(ta.getName());
                _hEntityAttrGroupName.put(attrGrp.getName(), attrGrp);
                _hEntityAttrGroupID.remove(attrGroupIdObj);
                _hEntityAttrGroupID.put(attrGroupIdObj, attrGrp);
                return;
            }
        }
        throw new DKException(DKMessageICM
                .getMessage(3842),
                3842);
    }

    public Vector getAttrGroups() throws DKException, Exception
    {
        return getAttrGroups(96);
    }

    public Vector getAttrGroups(int selection) throws DKException,
            Exception
    {
        Vector vec = new Vector();
        DKComponentTypeAttrGroupDefICM attrGrp = null;
        int ndx = 0, size = 0;

        if (_entityAttrGroupList != null) {
            size = _entityAttrGroupList.size();
        }
        // Filters the cached groups without a datastore call. Selection 95 returns the live
        // Vector, possibly null; 96 keeps ids of 1000 or more, 97 ids below 1000, and an unlisted
        // selection gives an empty Vector.
        switch (selection) {
        case 95:
            return _entityAttrGroupList;
        case 96:
            for (ndx = 0; ndx < size; ++ndx) {
                attrGrp = (DKComponentTypeAttrGroupDefICM) _entityAttrGroupList
                        .elementAt(ndx);

                if (attrGrp.getID() >= 1000) {
                    vec.addElement(attrGrp);
                }
            }
            break;
        case 97:
            for (ndx = 0; ndx < size; ++ndx) {
                attrGrp = (DKComponentTypeAttrGroupDefICM) _entityAttrGroupList
                        .elementAt(ndx);

                if (attrGrp.getID() < 1000) {
                    vec.addElement(attrGrp);
                }
            }
            break;
        case 107:
            for (ndx = 0; ndx < size; ++ndx) {
                attrGrp = (DKComponentTypeAttrGroupDefICM) _entityAttrGroupList
                        .elementAt(ndx);
                String name = attrGrp.getName();
                // Selection 107 keeps groups with an id below 1000 whose name starts with
                // RESOURCE, case-sensitive.
                if (attrGrp.getID() < 1000 && name.startsWith("RESOURCE")) {
                    vec.addElement(attrGrp);
                }
            }
            break;
        case 108:
            for (ndx = 0; ndx < size; ++ndx) {
                attrGrp = (DKComponentTypeAttrGroupDefICM) _entityAttrGroupList
                        .elementAt(ndx);
                String name = attrGrp.getName();
                // Selection 108 is selection 107 plus every group with an id of 1000 or more that
                // is not a reference attribute group: a reference group with id 1200 is dropped, a
                // plain group with id 1200 is kept, and a group with id 5 named RESOURCE_X is
                // kept.
                if ((attrGrp.getID() < 1000 && name.startsWith("RESOURCE"))
                        || ((attrGrp.getID() >= 1000) && !attrGrp
                                .isReferenceAttributeGroup())) {
                    vec.addElement(attrGrp);
                }
            }
            break;
        }

        return vec;
    }

    public void setAttrGroups(dkCollection attrGroups) throws DKException,
            Exception
    {
        DKComponentTypeAttrGroupDefICM attrGrp = null;
        // Replaces the group cache with the collection; every element must already be a
        // DKComponentTypeAttrGroupDefICM or the cast fails. No duplicate check is made, and the
        // loaded flag keeps its value, or is false for a new cache.
        dkIterator iter = attrGroups.createIterator();

        if (_entityAttrGroupList == null) {
            initEntityAttrGroupCache();
        } else {
            _entityAttrGroupList.clear();
            _hEntityAttrGroupName.clear();
            _hEntityAttrGroupID.clear();
        }

        while (iter.more()) {
            attrGrp = (DKComponentTypeAttrGroupDefICM) iter.next();
            addEntityAttrGroupToCache(attrGrp);
        }
    }

    public dkCollection listAttrGroups() throws DKException, Exception
    {
        return listAttrGroups(96);
    }

    /* Get the attribute groups from the datastore */
    dkCollection listAttrGroupsInternal() throws DKException, Exception
    {
        // Fetches all groups from the datastore by getName(), with the component type name as
        // fallback; nothing is cached here.
        dkCollection lst = null;
        String name = getName();
        if (null == name || name.length() == 0)
            name = getComponentTypeName();
        lst = _aDefImpICM.listComponentTypeAttrGroups(name);
        return lst;
    }

    /* Get the single attribute group from the datastore */
    dkAttrGroupDef retrieveAttrGroupInternal(String attrName)
            throws DKException, Exception
    {
        // Fetches one group by name from the datastore; retrieveAttrGroup and getInfo use it for a
        // group that is not cached.
        dkAttrGroupDef def = null;
        String name = getName();
        if (null == name || name.length() == 0)
            name = getComponentTypeName();
        def = _aDefImpICM.retrieveEntityAttrGroup(name, attrName);
        return def;
    }

    public dkCollection listAttrGroups(int type) throws DKException,
            Exception
    {
        dkCollection lst = null;
        DKComponentTypeAttrGroupDefICM attrGroup = null;
        // Same three paths as listAttrs: a direct datastore call without caching, a one-time cache
        // fill with caching, and a copy of the cached Vector afterwards.
        if (!isCached()) {
            lst = listAttrGroupsInternal();
        } else {
            if (_isEntityAttrGroupRetrieved == false) {
                initEntityAttrGroupCache();
                lst = listAttrGroupsInternal();
                if (lst != null) {
                    dkIterator iter = lst.createIterator();
                    while (iter.more()) {
                        addEntityAttrGroupToCache((DKComponentTypeAttrGroupDefICM) iter
                                .next());
                    }
                }
                _isEntityAttrGroupRetrieved = true;
            } else {
                Enumeration e = _entityAttrGroupList.elements();
                lst = new DKSequentialCollection();
                while (e.hasMoreElements()) {
                    lst.addElement(
                            (DKComponentTypeAttrGroupDefICM) e.nextElement());
                }
            }

        }
        int id = getComponentTypeId();
        String name = getComponentTypeName();

        // A negative id after getComponentTypeId means its lazy lookup failed or did not run; this
        // second lookup lets its exception reach the caller instead of only logging it.
        if (id < 0 && name != null && name.length() != 0) {
            id = _aDefImpICM.retrieveID(
                    (short) 5, name);
        }
        if (lst == null)
            return null;
        dkIterator iter = lst.createIterator();
        // Every listed group is stamped with this component type's id; on the cached paths these
        // are the cached group objects themselves, so each listing re-stamps them with the current
        // id.
        while (iter.more()) {
            ((DKComponentTypeAttrGroupDefICM) iter.next())
                    .setComponentTypeId(id);
        }
        dkCollection newLst = new DKSequentialCollection();
        // reset() rewinds the iterator used for stamping so the filter below walks the collection
        // again from the start.
        iter.reset();
        switch (type) {
        case 95:
            // Selection 95 returns lst itself unfiltered; 96, 97, 107 and 108 apply the same rules
            // as getAttrGroups, and an unlisted selection gives an empty collection.
            newLst = (DKSequentialCollection) lst;
            break;
        case 96:
            while (iter.more()) {
                attrGroup = (DKComponentTypeAttrGroupDefICM) iter.next();
                if (attrGroup.getID() >= 1000) {
                    newLst.addElement(attrGroup);
                }
            }
            break;
        case 97:
            while (iter.more()) {
                attrGroup = (DKComponentTypeAttrGroupDefICM) iter.next();
                if (attrGroup.getID() < 1000) {
                    newLst.addElement(attrGroup);
                }
            }
            break;
        case 107:
            while (iter.more()) {
                attrGroup = (DKComponentTypeAttrGroupDefICM) iter.next();
                String name1 = attrGroup.getName();
                if (attrGroup.getID() < 1000 && name1.startsWith("RESOURCE")) {
                    newLst.addElement(attrGroup);
                }
            }
            break;
        case 108:
            while (iter.more()) {
                attrGroup = (DKComponentTypeAttrGroupDefICM) iter.next();
                String name1 = attrGroup.getName();
                if ((attrGroup.getID() < 1000 && name1.startsWith("RESOURCE"))
                        || ((attrGroup.getID() >= 1000) && !attrGroup
                                .isReferenceAttributeGroup())) {
                    newLst.addElement(attrGroup);
                }
            }
            break;
        case 99:
            while (iter.more()) {
                attrGroup = (DKComponentTypeAttrGroupDefICM) iter.next();
                // Selections 99, 101, 102, 103 and 104 split on isReferenceAttributeGroup() and
                // the 1000 id boundary: 99 keeps every reference group, 101 reference groups below
                // 1000, 102 reference groups at 1000 or more, 103 other groups below 1000 and 104
                // other groups at 1000 or more. getAttrGroups has none of these selections.
                if (attrGroup.isReferenceAttributeGroup()) {
                    newLst.addElement(attrGroup);
                }
            }
            break;
        case 101:
            while (iter.more()) {
                attrGroup = (DKComponentTypeAttrGroupDefICM) iter.next();
                int attrGroupId = attrGroup.getID();
                if (attrGroup.isReferenceAttributeGroup()
                        && attrGroupId < 1000) {
                    newLst.addElement(attrGroup);
                }
            }
            break;
        case 102:
            while (iter.more()) {
                attrGroup = (DKComponentTypeAttrGroupDefICM) iter.next();
                int attrGroupId = attrGroup.getID();
                if (attrGroup.isReferenceAttributeGroup()
                        && attrGroupId >= 1000) {
                    newLst.addElement(attrGroup);
                }
            }
            break;
        case 103:
            while (iter.more()) {
                attrGroup = (DKComponentTypeAttrGroupDefICM) iter.next();
                int attrGroupId = attrGroup.getID();
                if (!attrGroup.isReferenceAttributeGroup()
                        && attrGroupId < 1000) {
                    newLst.addElement(attrGroup);
                }
            }
            break;
        case 104:
            while (iter.more()) {
                attrGroup = (DKComponentTypeAttrGroupDefICM) iter.next();
                int attrGroupId = attrGroup.getID();
                if (!attrGroup.isReferenceAttributeGroup()
                        && attrGroupId >= 1000) {
                    newLst.addElement(attrGroup);
                }
            }
            break;
        }

        return newLst;
    }

    public String[] listAttrGroupNames() throws DKException, Exception
    {
        return listAttrGroupNames(96);
    }

    public String[] listAttrGroupNames(int type) throws DKException,
            Exception
    {
        int i = 0;
        String[] attrGroupNames = new String[0];
        dkCollection lst = listAttrGroups(type);

        if (lst != null) {
            // Sized from cardinality() of the filtered listing; a null listing gives an empty
            // array.
            attrGroupNames = new String[lst.cardinality()];
            dkIterator iter = lst.createIterator();
            while (iter.more()) {
                dkAttrGroupDef attrGroup = (dkAttrGroupDef) iter.next();
                attrGroupNames[i++] = attrGroup.getName();
            }
        }
        return attrGroupNames;
    }

    public dkAttrGroupDef retrieveAttrGroup(String name)
            throws DKException, Exception
    {
        dkAttrGroupDef attrGroupDef = null;
        boolean bFound = false;

        // Unlike retrieveAttr, the name is never split at a dot. Without caching the datastore is
        // always asked; with caching but no full load the group is fetched and cached without
        // marking groups loaded; after a full load only the cache is searched, ignoring case, and
        // a miss returns null without asking the datastore.
        if (!isCached()) {
            attrGroupDef = retrieveAttrGroupInternal(name);
        } else {
            if (_isEntityAttrGroupRetrieved == false) {
                attrGroupDef = retrieveAttrGroupInternal(name);
                if (attrGroupDef != null) {
                    if (_entityAttrGroupList == null)
                        initEntityAttrGroupCache();
                    addEntityAttrGroupToCache(attrGroupDef);
                }
            } else {
                int ndx = 0;
                while (!bFound && ndx < _entityAttrGroupList.size()) {
                    dkAttrGroupDef mem = (dkAttrGroupDef) _entityAttrGroupList
                            .elementAt(ndx);
                    String mem_name = mem.getName();
                    if (name.equalsIgnoreCase(mem_name)) {
                        bFound = true;
                        attrGroupDef = mem;
                    }
                    ndx++;
                }
            }
        }
        return attrGroupDef;
    }

    public dkEntityDef getParent()
    {
        // The parent is resolved once and kept in _parent. _parentID -1 means unknown and leaves
        // it null; otherwise a component type view asks for a view and anything else for a
        // component type. Exceptions are swallowed, so a failed lookup also gives null.
        if (null == _parent) {
            try {
                if (_parentID != -1) {
                    // Check if the entity is view or not
                    if (this instanceof DKComponentTypeViewDefICM)
                        _parent = _aDefImpICM
                                .getComponentTypeView(_parentID);
                    else
                        _parent = _aDefImpICM.getComponentType(_parentID);
                }
            } catch (Exception e) {
            }
        }
        return _parent;
    }

    public void setParent(dkEntityDef parent)
    {
        _parent = parent;
        // Keeps _parentID and _parentEntityName in step with the object, which must be a
        // DKComponentTypeDefICM. Passing null stores 0, which retrieveParent reads as having no
        // parent, rather than -1.
        if (null != parent) {
            _parentID = ((DKComponentTypeDefICM) parent).getComponentTypeId();
            _parentEntityName = parent.getName();
        } else {
            _parentID = 0;
            _parentEntityName = null;
        }
    }

    public void setParentId(int parentId)
    {
        _parentID = parentId;
    }

    public int getParentId()
    {
        return _parentID;
    }

    public dkEntityDef retrieveParent() throws DKException, Exception
    {
        if (null == _parent) {
            // _parentID 0 means no parent and returns null at once; a known id is fetched through
            // _dsDef, while getParent uses _aDefImpICM.
            if (_parentID == 0)
                return null; // no parent
            if (_parentID != -1) {
                _parent = _dsDef.retrieveComponentType(_parentID);
            } else {
                // With an unknown id of -1, this component type is fetched again by name and its
                // parent adopted through setParent, which also records that parent's id and name;
                // if nothing is found, null is returned.
                String name = null;
                DKComponentTypeDefICM obj = null;
                name = getName();
                if (null == name || name.length() == 0)
                    name = getComponentTypeName();
                obj = _dsDef.retrieveComponentType(name);
                if (obj != null)
                    setParent(obj.getParent());
            }
        }
        return _parent;
    }

    public dkEntityDef createSubEntity() throws DKException, Exception
    {
        // The child shares this object's datastore and already names this object as parent, but it
        // is not in the sub-entity cache until addSubEntity is called.
        DKComponentTypeDefICM obj = new DKComponentTypeDefICM(_ds);
        obj.setParent(this);
        return obj;
    }

    public void addSubEntity(dkEntityDef subObj)
            throws DKAlreadyExistException, DKException, Exception
    {
        DKComponentTypeDefICM obj = (DKComponentTypeDefICM) subObj;
        boolean bFound = false;

        if (_subEntityList == null)
            initSubEntityCache();
        int size = _subEntityList.size();
        int objId = obj.getIntId();
        String objName = obj.getName();

        // Duplicate check over the cached children; ndx and size are adjusted inside the loop when
        // a member is removed, so the list may shrink while it is walked.
        for (int ndx1 = 0; ndx1 < size; ndx1++) { // check if it is already
                                                  // exist?
            DKComponentTypeDefICM mem = (DKComponentTypeDefICM) _subEntityList
                    .elementAt(ndx1);
            mem.getIntId();
            String mem_name = mem.getName();

            if (subObj instanceof DKComponentTypeViewDefICM) {
                DKComponentTypeViewDefICM subObjView = (DKComponentTypeViewDefICM) subObj;
                // When a view is passed, every cached member is cast to a view as well; a non-view
                // member here raises ClassCastException.
                DKComponentTypeViewDefICM memObjView = (DKComponentTypeViewDefICM) mem;

                int subObjCompID = subObjView.getComponentTypeId();
                int memObjCompId = memObjView.getComponentTypeId();

                String passInName = subObjView.getComponentTypeName();
                String memName = memObjView.getComponentTypeName();

                String mToBeDeleted = memObjView.getName();
                String passInViewName = subObjView.getName();

                if (logger.isEnabled_debug()) {
                    trcBuf
                            .append("\tToBedeletedCPViewName  : " + mToBeDeleted
                                    + ", passInViewName    : "
                                    + passInViewName);
                    logger.debug(trcBuf.toString());
                    trcBuf.setLength(0);
                }

                if (mToBeDeleted.startsWith("ICMPartsV"))
                    bFound = true;

                // A member counts as the same view when both component type ids match and are not
                // -1, or when the component type names match ignoring case. For example ids 1200
                // and 1200 match; ids -1 and -1 do not, and then only the names decide.
                if ((subObjCompID == memObjCompId && subObjCompID != -1)
                        || (passInName != null && memName != null && passInName
                                .length() != 0 && passInName
                                .equalsIgnoreCase(memName))) {

                    if (logger.isEnabled_debug()) {
                        trcBuf.append("\tInside if block, passName  : "
                                + passInName + ", memName    : " + memName);
                        logger.debug(trcBuf.toString());
                        trcBuf.setLength(0);
                    }

                    // An existing ICMPartsV view is replaced by the passed
                    // view; any other duplicate is rejected.
                    if (!bFound)
                        throw new DKException(DKMessageICM
                                .getMessage(4160)
                                + " Component Type Name = "
                                + subObjView.getComponentTypeName()
                                + " Component Type View Name = "
                                + subObjView.getName(),
                                4160);
                    else {

                        if (logger.isEnabled_debug()) {
                            trcBuf
                                    .append("\tRemove view from memory : "
                                            + mToBeDeleted);
                            logger.debug(trcBuf.toString());
                            trcBuf.setLength(0);
                        }

                        // After removeSubEntity shifts later elements left, ndx and size step back
                        // so the element moved into this slot is still checked and elementAt stays
                        // in range.
                        removeSubEntity(mToBeDeleted);
                        ndx1--;
                        size--;
                    }
                }

            } else if (subObj instanceof DKComponentTypeDefICM
                    && (objId == -1 && objName != null && mem_name != null
                            && objName.length() != 0 && objName
                            .equals(mem_name))) {
                // For a plain component type, a name clash is reported only when the new object's
                // id, after its lazy lookup, is -1, and names are compared case-sensitive. An
                // object with an id is left to addSubEntityToCache, which drops an id or name
                // duplicate without an exception.
                throw new DKAlreadyExistException(DKMessageICM
                        .getMessage(4011)
                        + " Component Type Name = " + objName,
                        4011);
            }
        }
        // Besides adding, addSubEntityToCache sets _hasSubEntities and _subEntityIsInMemory, even
        // when the child was a duplicate and was not added.
        addSubEntityToCache(subObj);
    }

    public void removeSubEntity(String name) throws DKNotExistException,
            DKException
    {
        // Requires the sub-entity cache to exist; names are compared with equals, and a null
        // element in the list is skipped.
        int size = _subEntityList.size();
        for (int ndx = 0; ndx < size; ++ndx) {
            DKComponentTypeDefICM obj = (DKComponentTypeDefICM) _subEntityList
                    .elementAt(ndx);
            if (obj != null && obj.getName().equals(name)) {
                _subEntityList.removeElementAt(ndx);
                _hSubEntityName.remove(name);
                Integer idObj = new Integer(obj.getIntId());
                _hSubEntityID.remove(idObj);
                // size is the count before removal, so 1 means the list is now empty; both flags
                // are cleared, so listSubEntities goes back to the datastore unless
                // _isSubEntityRetrieved is still set.
                if (size == 1) {
                    // size = 1 means no more subentities
                    _hasSubEntities = false;
                    _subEntityIsInMemory = false;
                }
                return;
            }
        }
        throw new DKException(DKMessageICM
                .getMessage(3844),
                3844);
    }

    public void removeSubEntity(int id) throws DKNotExistException,
            DKException
    {
        int size = _subEntityList.size();
        for (int ndx = 0; ndx < size; ++ndx) {
            DKComponentTypeDefICM obj = (DKComponentTypeDefICM) _subEntityList
                    .elementAt(ndx);
            // Matches on getIntId(), which may resolve a child's id lazily, then removes the list
            // entry and both map entries; the same size-1 rule clears the flags.
            if (obj.getIntId() == id) {
                _subEntityList.removeElementAt(ndx);
                Integer idObj = new Integer(id);
                _hSubEntityID.remove(idObj);
                _hSubEntityName.remove(obj.getName());
                if (size == 1) {
                    // size = 1 means no more subentities
                    _hasSubEntities = false;
                    _subEntityIsInMemory = false;
                }
                return;
            }
        }
        throw new DKException(DKMessageICM
                .getMessage(3844),
                3844);
    }

    public dkEntityDef getSubEntity(String name) throws DKException,
            Exception
    {
        dkEntityDef def = null;
        boolean bFound = false;
        int size = 0;
        int ndx = 0;

        // Cache-only lookup ignoring case; null when the child is not cached or the cache was
        // never created.
        if (_subEntityList != null) {
            size = _subEntityList.size();
        }
        while (bFound == false && ndx < size) {
            dkEntityDef mem = (dkEntityDef) _subEntityList.elementAt(ndx);
            String mem_name = mem.getName();

            if (name.equalsIgnoreCase(mem_name)) {
                bFound = true;
                def = mem;
            }
            ndx++;
        }
        return def;
    }

    public void updateSubEntity(dkEntityDef subObj) throws DKException,
            Exception
    {
        DKComponentTypeDefICM obj = (DKComponentTypeDefICM) subObj;
        int size = 0;

        if (_subEntityList != null) {
            size = _subEntityList.size();
        }
        // Replaces the child with the same getIntId(); the new object moves to the end of the list
        // and both maps are rekeyed. With no cache or no match the call throws 3844.
        int id = obj.getIntId();
        for (int ndx = 0; ndx < size; ++ndx) {
            DKComponentTypeDefICM mem = (DKComponentTypeDefICM) _subEntityList
                    .elementAt(ndx);
            if (mem.getIntId() == id) {
                _subEntityList.removeElementAt(ndx);
                _subEntityList.addElement(obj);
                Integer idObj = new Integer(id);
                _hSubEntityName.remove(mem.getName());
                _hSubEntityName.put(obj.getName(), obj);
                _hSubEntityID.remove(idObj);
                _hSubEntityID.put(idObj, obj);
                return;
            }
        }
        throw new DKException(DKMessageICM
                .getMessage(3844),
                3844);
    }

    public Vector getSubEntitiesFromMemory()
    {
        // Returns the live cache Vector, possibly null; changing it changes the cache without
        // updating the name and id maps.
        return _subEntityList;
    }

    public boolean isSubEntityRetrieved()
    {
        return _isSubEntityRetrieved;
    }

    public void setSubEntityRetrieved(boolean retrieved)
    {
        // Creates the cache when missing so a later memory-path listSubEntities finds a list;
        // creating it resets _isSubEntityRetrieved, which is then overwritten with the given
        // value.
        if (_subEntityList == null) {
            initSubEntityCache();
        }
        _isSubEntityRetrieved = retrieved;
    }

    public boolean needReloadSubEntity()
    {
        return _needReloadSubEntity;
    }

    public void setNeedReloadSubEntity(boolean need_reload)
    {
        // True makes the next listSubEntities recreate the cache and reload from the datastore;
        // listSubEntities sets it back to false afterwards.
        _needReloadSubEntity = need_reload;
    }

    public dkCollection listSubEntities() throws DKException, Exception
    {
        // Selection 111 has no case of its own in filterCollection and takes its default branch.
        return listSubEntities(111);
    }

    public dkCollection listSubEntities(int type) throws DKException,
            Exception
    {
        dkCollection lst = null;

        // Check if the subentity is retrieved from database or not
        if (_isSubEntityRetrieved || _subEntityIsInMemory) {
            // The memory path needs the children to be marked loaded or held in memory, caching to
            // be on and no reload to be pending. It returns a filtered copy of the cache, or null
            // when the cache was never created.
            if (isCached() && !_needReloadSubEntity) {
                // Get subentities from memory
                if (_subEntityList != null) {
                    DKSequentialCollection col = new DKSequentialCollection();
                    int size = _subEntityList.size();
                    for (int i = 0; i < size; i++) {
                        col
                                .addElement((DKComponentTypeDefICM) _subEntityList
                                        .elementAt(i));
                    }
                    // The copy keeps the cache safe from filterCollection, whose selection 112
                    // returns its input collection itself.
                    lst = filterCollection(type, col);
                }
                return lst;
            }
        }

        // Get it from database

        int size = 0;

        // The cache is recreated only when missing or a reload is pending; otherwise the datastore
        // answer is merged into the existing entries, with addSubEntityToCache dropping id or name
        // duplicates. Without caching this path runs on every call and still fills the cache.
        if (_subEntityList == null || _needReloadSubEntity) {
            initSubEntityCache();
        }

        // The id is resolved here by getName() because listSubEntityInternal passes the raw field;
        // exceptions from this lookup reach the caller.
        if (_componentTypeId == -1)
            _componentTypeId = _aDefImpICM.retrieveID(
                    (short) 5, getName());
        // Get subentity from database
        lst = listSubEntityInternal();

        if (lst != null) {
            size = lst.cardinality();
        }

        // _isSubEntityRetrieved is set only when children were found, so a type with no children
        // asks the datastore again next time unless _subEntityIsInMemory was set elsewhere.
        if (size > 0) {
            _hasSubEntities = true;
            dkIterator iter = lst.createIterator();
            while (iter.more()) {
                addSubEntityToCache((dkEntityDef) iter.next());
            }
            _isSubEntityRetrieved = true;
        } else
            _hasSubEntities = false;

        _needReloadSubEntity = false;
        // The datastore answer is filtered only on return; the cache keeps every child whatever
        // the selection.
        return filterCollection(type, lst);
    }

    dkCollection listSubEntityInternal() throws DKException, Exception
    {
        // Uses _componentTypeId as it is, so callers must resolve it first; -1 is passed through
        // unchanged.
        dkCollection retCol = _aDefImpICM.listSubEntities(_componentTypeId);

        return retCol;
    }

    private dkCollection listSubEntityInternal(int type)
            throws DKException, Exception
    {
        dkCollection lst = null;
        lst = listSubEntityInternal();
        // Fetches from the datastore and filters without touching the cache.
        return filterCollection(type, lst);
    }

    private dkCollection filterCollection(int type, dkCollection lst)
            throws DKException, Exception
    {
        dkCollection newLst = null;

        // A null or empty collection is returned as it came, whatever the selection.
        if (lst == null || lst.cardinality() == 0) {
            return lst;
        }
        dkIterator iter = lst.createIterator();
        switch (type) {
        // Selection 112 returns the input itself unfiltered; 113 and every other value, including
        // the default 111, build a new collection.
        case 112:
            return lst;
        case 113:
            newLst = new DKSequentialCollection();
            while (iter.more()) {
                DKComponentTypeDefICM component = (DKComponentTypeDefICM) iter
                        .next();
                short componentTypeType = component.getComponentTypeClass();
                int parentid = component.getParentId();
                int compid = component.getIntId();
                // Selection 113 keeps children with an id below 1000, plus those with a parent id
                // other than 0 whose class is 1 or 2. For example id 1500, class 1, parent 7 is
                // kept, while id 1500, class 0, parent 7 is not.
                if (compid < 1000
                        || (parentid != 0 && (componentTypeType == 1 || componentTypeType == 2))) {
                    newLst.addElement(component);
                }
            }
            break;
        default:
            newLst = new DKSequentialCollection();
            while (iter.more()) {
                DKComponentTypeDefICM component = (DKComponentTypeDefICM) iter
                        .next();
                int parentid = component.getParentId();
                int compid = component.getIntId();
                short componentTypeType = component.getComponentTypeClass();
                // The default keeps ids of 1000 or more that have class 0, or class 1 or 2 with
                // parent 0, because && binds tighter than ||. For example id 1500, class 0, parent
                // 7 is kept, and id 1500, class 3, parent 0 fits neither this branch nor selection
                // 113.
                if (compid >= 1000
                        && ((componentTypeType == 1 || componentTypeType == 2) && parentid == 0 || componentTypeType == 0)) {
                    newLst.addElement(component);
                }
            }
            break;
        }
        return newLst;
    }

    dkEntityDef retrieveSubEntityInternal(String name) throws DKException,
            Exception
    {
        dkEntityDef def = null;
        // Uses the raw _componentTypeId; retrieveSubEntity resolves it before calling.
        def = _aDefImpICM.retrieveSubEntity(_componentTypeId, name);
        return def;

    }

    public void setSubEntities(dkCollection subEntities) throws DKException,
            Exception
    {
        int size = 0;
        // Replaces all cached children with the collection and marks them loaded even when it is
        // empty, so later cached listings are served from memory.
        clearSubEntityCache();
        // Now add the entities to the cache
        size = subEntities.cardinality();
        if (size > 0) {
            _hasSubEntities = true;
            dkIterator iter = subEntities.createIterator();
            while (iter.more()) {
                addSubEntityToCache((dkEntityDef) iter.next());
            }
        } else
            _hasSubEntities = false;

        _isSubEntityRetrieved = true;
    }

    public String[] listSubEntityNames() throws DKException, Exception
    {
        return listSubEntityNames(111);
    }

    public String[] listSubEntityNames(int type) throws DKException,
            Exception
    {
        String subentityNames[] = new String[0];
        dkCollection sub = listSubEntities(type);
        int i = 0;

        if (sub != null) {
            subentityNames = new String[sub.cardinality()];
            dkIterator iter = sub.createIterator();
            while (iter.more()) {
                dkEntityDef sub_obj = (dkEntityDef) iter.next();
                subentityNames[i++] = sub_obj.getName();
            }
        }
        return subentityNames;
    }

    public dkEntityDef retrieveSubEntity(String name)
            throws DKException, Exception
    {
        dkEntityDef def = null;
        boolean bFound = false;
        int ndx = 0;
        int tsize = 0;

        // Without caching the child is fetched from the datastore every time, after this type's id
        // is resolved by getName() when it is still -1.
        if (!isCached()) {
            if (_componentTypeId == -1)
                _componentTypeId = _aDefImpICM.retrieveID(
                        (short) 5, getName());

            def = retrieveSubEntityInternal(name);
        } else {
            if (_isSubEntityRetrieved == false) {
                if (_componentTypeId == -1)
                    _componentTypeId = _aDefImpICM
                            .retrieveID(
                                    (short) 5,
                                    getName());

                def = retrieveSubEntityInternal(name);
                if (def != null) {
                    if (_subEntityList == null)
                        initSubEntityCache();
                    // The child is cached but _subEntityIsInMemory is put back afterwards, so one
                    // fetched child does not make listSubEntities treat the cache as complete and
                    // skip the datastore.
                    boolean inMemory = _subEntityIsInMemory;
                    addSubEntityToCache(def);
                    _subEntityIsInMemory = inMemory;
                }
            } else {
                if (_subEntityList != null) {
                    tsize = _subEntityList.size();
                }
                // After a full load only the cache is searched, ignoring case, and a miss returns
                // null without a datastore call.
                while (!bFound && ndx < tsize) {
                    dkEntityDef mem = (dkEntityDef) _subEntityList.elementAt(ndx);
                    String mem_name = mem.getName();

                    if (name.equalsIgnoreCase(mem_name)) {
                        bFound = true;
                        def = mem;
                    }
                    ndx++;
                }
            }
        }
        return def;
    }

    public DKComponentTypeIndexDefICM getComponentTypeIndex(String name)
            throws DKException, Exception
    {
        DKComponentTypeIndexDefICM ttypeIndex = null;
        boolean bFound = false;
        int ndx = 0;
        int tsize = 0;

        if (_componentTypeIndexList != null) {
            tsize = _componentTypeIndexList.size();
        }
        while (!bFound && ndx < tsize) {
            ttypeIndex = (DKComponentTypeIndexDefICM) _componentTypeIndexList
                    .elementAt(ndx);
            String mem_name = ttypeIndex.getName();
            if (name.equalsIgnoreCase(mem_name)) {
                bFound = true;
            }
            ndx++;
        }

        // ttypeIndex still holds the last element scanned after a miss, so the bFound test is what
        // makes a miss return null.
        return bFound ? ttypeIndex : null;
    }

    public Vector getComponentTypeIndexes() throws DKException, Exception
    {
        // Returns the live cache Vector, null until an index cache exists.
        return _componentTypeIndexList;
    }

    public dkCollection listComponentTypeIndexes() throws DKException,
            Exception
    {
        dkCollection lst = null;

        // Lists by getName() only, without the fallback to the component type name that the
        // attribute and group listings use.
        if (!isCached()) {
            lst = _aDefImpICM.listComponentTypeIndexes(getName());
        } else {
            if (_isComponentTypeIndexRetrieved == false) {
                if ((_componentTypeIndexList == null)) {
                    initComponentTypeIndexCache();
                }
                // Results are appended to whatever indexes are already cached, without a duplicate
                // check. The loaded flag is set only when at least one index came back, so a type
                // without indexes asks the datastore on every cached call.
                lst = _aDefImpICM.listComponentTypeIndexes(getName());
                if (lst != null && lst.cardinality() > 0) {
                    dkIterator iter = lst.createIterator();
                    DKComponentTypeIndexDefICM tindex = null;
                    while (iter.more()) {
                        tindex = (DKComponentTypeIndexDefICM) iter.next();
                        addComponentTypeIndexToCache(tindex);
                    }
                    _isComponentTypeIndexRetrieved = true;
                }
            } else {
                // After a full load a new collection is built from the cached Vector.
                Enumeration e = _componentTypeIndexList.elements();
                lst = new DKSequentialCollection();
                while (e.hasMoreElements()) {
                    lst.addElement(
                            (DKComponentTypeIndexDefICM) e.nextElement());
                }
            }
        }
        return lst;
    }

    public String[] listComponentTypeIndexNames() throws DKException,
            Exception
    {
        // Always asks the datastore, whatever the cache option says.
        return _aDefImpICM.listComponentTypeIndexNames(getName());
    }

    public DKComponentTypeIndexDefICM retrieveComponentTypeIndex(
            String name) throws DKException, Exception
    {
        DKComponentTypeIndexDefICM
                ttypeIndexDef = null;
        DKComponentTypeIndexDefICM
                ttypeIndex = null;
        dkCollection ttypeIndexs;
        dkIterator iter;
        boolean found = false;

        // Goes through listComponentTypeIndexes and so may fill the cache; the name match here is
        // case-sensitive, unlike getComponentTypeIndex.
        ttypeIndexs = listComponentTypeIndexes();
        if (ttypeIndexs != null) {
            iter = ttypeIndexs.createIterator();
            while (!found && iter.more()) {
                ttypeIndex = (DKComponentTypeIndexDefICM
                ) iter
                        .next();
                if (ttypeIndex.getName().equals(name)) {
                    found = true;
                    ttypeIndexDef = ttypeIndex;
                }
            }
        }
        return ttypeIndexDef;
    }

    public DKForeignKeyDefICM createForeignKey()
            throws DKException, Exception
    {
        DKForeignKeyDefICM fKey = new DKForeignKeyDefICM(_ds);

        // The new key records this component type's getName() as its source but is not cached
        // until addForeignKey is called.
        fKey.setSourceCompTypeName(getName());
        return fKey;
    }

    /**
     * Adds the foreign key to the cache after validating its source
     * attributes.
     **/
    public void addForeignKey(DKForeignKeyDefICM fKey)
            throws DKAlreadyExistException, DKException, Exception
    {
        addForeignKeyInternal(fKey, true);
    }

    /**
     * Adds the foreign key to the cache. The constraint name must not be in
     * use; the source attributes are checked only when validateAttr is true.
     *   @exception DKAlreadyExistException
     *   @exception DKException
     */
    public void addForeignKeyInternal(DKForeignKeyDefICM fKey,
            boolean validateAttr)
            throws DKAlreadyExistException, DKException, Exception
    {

        // A null key is ignored without an exception.
        if (fKey == null) {
            return;
        }

        if (_fkeyList == null) {
            initForeignKeyCache();
        }

        // Validate the key list
        int fKeyListSize = 0;
        // The cache is created first if needed, and existing keys are counted once before the
        // checks.
        fKeyListSize = _fkeyList.size();

        /* validate the attributes names */
        Vector v = fKey.listForeignKeyAttrInfo();
        int attrInfo_size = v.size();
        // A key with no attribute information is silently not added.
        if (attrInfo_size == 0)
            return;

        for (int i = 0; i < attrInfo_size; i++) {

            String[] ret = (String[]) v
                    .elementAt(i);

            // Each entry is a String array whose element 1 is taken as the source attribute name
            // checked below.
            String sourceAttr = ret[1];

            // Validate constraint name as well as the sourceAttr only if
            // validateAttr is true
            for (int j = 0; j < fKeyListSize; j++) {

                String fkname = ((DKForeignKeyDefICM) _fkeyList
                        .elementAt(j)).getConstraintName();
                // The constraint name check runs for every attribute entry and whatever
                // validateAttr is; a non-empty cached name equal, case-sensitive, to the new key's
                // name raises 3954 before anything is cached.
                if (fkname != null && fkname.length() != 0
                        && fkname.equals(fKey.getConstraintName())) // constraintname
                {
                    logger
                            .error("The constraint name is already in use");
                    throw new DKAlreadyExistException(DKMessageICM
                            .getMessage(3954),
                            3954);
                }
            }

            if (validateAttr == true) {
                // Source attributes are checked only against the cached attributes and groups, so
                // those must be loaded before the call; a miss raises DKUsageError 3841 and
                // nothing is added.
                if (validateFKAttr(sourceAttr) == false) {
                    logger.error("The source attribute" + sourceAttr
                            + " not found for this Item Type");
                    throw new DKUsageError(DKMessageICM
                            .getMessage(3841),
                            3841);
                }
            }
        }

        // Reached only when every entry passed; addForeignKeyToCache appends the key and sets the
        // in-memory flags.
        addForeignKeyToCache(fKey);

    }

    private boolean validateFKAttr(String sourceAttrName)
    {

        boolean result = false;
        // Returns false for a null name, and below whenever the cache it needs was never created.
        if (sourceAttrName == null)
            return result;

        int pos = sourceAttrName.indexOf(".");
        // A name without a dot must equal, case-sensitive, the getName() of a directly cached
        // attribute.
        if (pos == -1) { // An ordinary attribute, not belonging to any
                         // attribute group

            if (_entityAttrList == null)
                return result;

            int size = _entityAttrList.size();
            for (int i = 0; i < size; i++) {

                DKAttrDefICM aDef = (DKAttrDefICM) _entityAttrList
                        .elementAt(i);
                // check if the attribute exists for that component type
                if (sourceAttrName.equals(aDef.getName())) {
                    result = true;
                    break;
                }
            }
        } else {
            // For "Group.Attr" the group is found by its exact name, then a member whose getName()
            // equals the whole dotted string. The break leaves only the member loop; the group
            // loop carries on but cannot undo a true result.
            String attrGroupName = sourceAttrName.substring(0, pos);
            if (_entityAttrGroupList == null)
                return result;
            int size = _entityAttrGroupList.size();
            for (int i = 0; i < size; i++) {
                DKAttrGroupDefICM agDef = (DKAttrGroupDefICM) _entityAttrGroupList
                        .elementAt(i);
                if (attrGroupName.equals(agDef.getName())) {
                    Vector agV = agDef.getAttrs();
                    for (int j = 0; j < agV.size(); j++) {
                        DKAttrDefICM aDef = (DKAttrDefICM) agV
                                .elementAt(j);
                        if (aDef.getName().equals(sourceAttrName)) {
                            result = true;
                            break;
                        }
                    }
                }
            }
        }
        return result;
    }

    public void removeForeignKey(String name)
            throws DKNotExistException, DKException
    {
        int size = 0;

        if (_fkeyList != null) {
            size = _fkeyList.size();
        }

        for (int ndx = 0; ndx < size; ++ndx) {
            DKForeignKeyDefICM fKey = (DKForeignKeyDefICM) _fkeyList
                    .elementAt(ndx);
            // Constraint names are compared with equals; the list and name-map entries are
            // removed, while _hasForeignKeys and _fkeyIsInMemory stay set even when the last key
            // goes. A miss throws 3953.
            if (fKey.getConstraintName().equals(name)) {
                _fkeyList.removeElementAt(ndx);
                _hFkeyName.remove(name);
                return;
            }
        }
        throw new DKException(DKMessageICM
                .getMessage(3953),
                3953);
    }

    public DKForeignKeyDefICM getForeignKey(String name)
            throws DKException, Exception
    {
        DKForeignKeyDefICM fKey = null;
        int size = 0;

        if (_fkeyList != null) {
            size = _fkeyList.size();
        }

        for (int ndx = 0; ndx < size; ndx++) {
            fKey = (DKForeignKeyDefICM) _fkeyList.elementAt(ndx);
            // Cache-only lookup ignoring case; null when the key is not cached.
            if (name.equalsIgnoreCase(fKey.getConstraintName())) {
                return fKey;
            }
        }
        return null;
    }

    public Vector getForeignKeys() throws DKException, Exception
    {
        return _fkeyList;
    }

    public void updateForeignKey(DKForeignKeyDefICM fKey)
            throws DKException, Exception
    {
        int size = 0;

        if (_fkeyList != null) {
            size = _fkeyList.size();
        }

        // The key with the same constraint name, case-sensitive, is replaced and moved to the end
        // of the list; a miss throws DKNotExistException 3953.
        String name = fKey.getConstraintName();
        for (int ndx = 0; ndx < size; ndx++) {
            DKForeignKeyDefICM ta = (DKForeignKeyDefICM) _fkeyList
                    .elementAt(ndx);
            if (ta.getConstraintName().equals(name)) {
                _fkeyList.removeElementAt(ndx);
                _fkeyList.addElement(fKey);
                _hFkeyName.remove(name);
                _hFkeyName.put(name, fKey);
                return;
            }
        }
        throw new DKNotExistException(DKMessageICM
                .getMessage(3953),
                3953);
    }

    public dkCollection listForeignKeys() throws DKException, Exception
    {
        dkCollection lst = null;

        lst = new DKSequentialCollection();
        // Grouped as (!loaded && !inMemory) || !cached: without caching the datastore is always
        // asked, while with caching a single cached key, even one from addForeignKey, is enough to
        // serve every later call from memory.
        if (!_isForeignKeyRetrieved && !_fkeyIsInMemory || !isCached()) {
            if (_fkeyList == null) {
                initForeignKeyCache();
            }
            dkCollection retFKCol = _aDefImpICM.listForeignKeys(getName());

            if (retFKCol != null && retFKCol.cardinality() > 0) {
                _hasForeignKeys = true;
                dkIterator iter = retFKCol.createIterator();
                DKForeignKeyDefICM foreignKey = null;
                while (iter.more()) {
                    foreignKey = (DKForeignKeyDefICM) iter.next();
                    // Skip internal reference attribute constraints
                    if (!foreignKey.getConstraintName().startsWith("REFATTR")) {
                        // The returned collection holds the datastore's key objects, but a key is
                        // cached only if no key of that name is cached already, so the cache keeps
                        // any same-named key it had before.
                        lst.addElement(foreignKey);
                        if (getForeignKeyFromCache(foreignKey.getConstraintName()) == null)
                            addForeignKeyToCache(foreignKey);
                    }
                }
                // Marked loaded only when the datastore returned keys; an empty answer clears
                // _hasForeignKeys.
                _isForeignKeyRetrieved = true;
            } else
                _hasForeignKeys = false;

        } else {
            // Memory path: the cached keys except REFATTR ones, in cache order.
            Enumeration e = _fkeyList.elements();
            while (e.hasMoreElements()) {
                DKForeignKeyDefICM fkey = (DKForeignKeyDefICM) e.nextElement();
                if (!fkey.getConstraintName().startsWith("REFATTR"))
                    lst.addElement(fkey);
            }
        }
        // An empty result is returned as null, not as an empty collection; listForeignKeyNames and
        // retrieveForeignKey both check for that.
        int cardinality = lst.cardinality();
        if (cardinality > 0)
            return lst;
        else
            return null;
    }

    public String[] listForeignKeyNames() throws DKException, Exception
    {
        String[] fKeyNames = new String[0];
        int i = 0;

        dkCollection lst = listForeignKeys();

        if (lst != null) {
            fKeyNames = new String[lst.cardinality()];
            dkIterator iter = lst.createIterator();
            while (iter.more()) {
                DKForeignKeyDefICM fKey = (DKForeignKeyDefICM) iter
                        .next();
                // Names follow listing order; REFATTR keys never appear because listForeignKeys
                // leaves them out.
                fKeyNames[i++] = fKey.getConstraintName();
            }
        }
        return fKeyNames;
    }

    public DKForeignKeyDefICM retrieveForeignKey(String name)
            throws DKException, Exception
    {
        dkCollection lst = listForeignKeys();
        if (lst != null) {
            dkIterator iter = lst.createIterator();
            while (iter.more()) {
                DKForeignKeyDefICM fKey = (DKForeignKeyDefICM) iter
                        .next();
                // Exact-case match over listForeignKeys, which may call the datastore; a REFATTR
                // key cannot be found this way.
                if (fKey.getConstraintName().equals(name)) {
                    return fKey;
                }
            }
        }
        return null;
    }

    public void add() throws DKException, Exception
    {
        // Requires a datastore, and _dsDef must have been set by _init; the whole definition is
        // handed to the datastore definition.
        if (null != _ds) {
            _dsDef.add(this);
            // Clearing these flags makes the next cached listAttrs and listAttrGroups reload from
            // the datastore, replacing the in-memory attributes and groups.
            _isEntityAttrRetrieved = false;
            _isEntityAttrGroupRetrieved = false;
        } else
            throw new DKUsageError(DKMessage
                    .getMessage(458)
                    + " in add : Component Type Object = " + this.getName(),
                    458);

        // Reached only after a successful add, since an exception leaves the modified flag set.
        setComponentModified(false);
    }

    public void del() throws DKException, Exception
    {
        if (null != _ds) {
            // Deletion leaves this object's caches and flags as they were.
            _dsDef.del(this);
        } else
            throw new DKUsageError(DKMessage
                    .getMessage(458)
                    + " in delete : Component Type Object = " + this.getName(),
                    458);
    }

    public void update() throws DKException, Exception
    {
        if (null != _ds) {
            _dsDef.update(this);
        } else
            throw new DKUsageError(DKMessage
                    .getMessage(458)
                    + " in update : Component Type Object = "
                    + this.getName(), 458);

        // As in add, the modified flag is cleared only when update did not throw; unlike add, the
        // attribute and group loaded flags are kept.
        setComponentModified(false); // do not need to update it again.
    }

    public short getCardinalityMin()
    {
        return _cardinalityMin;
    }

    public void setCardinalityMin(short min)
    {
        _cardinalityMin = min;
    }

    public short getCardinalityMax()
    {
        return _cardinalityMax;
    }

    public void setCardinalityMax(short max)
    {
        _cardinalityMax = max;
    }

    public short getDeleteRule()
    {
        return _deleteRule;
    }

    public void setDeleteRule(short rule)
    {
        _deleteRule = rule;
    }

    public short getComponentTypeClass()
    {
        return _compTypeClass;
    }

    public void setComponentTypeClass(short type)
    {
        _compTypeClass = type;
    }

    public dkCollection listAllAttributes() throws DKException,
            Exception
    {
        return listAllAttributes(93);
    }

    public dkCollection listAllAttributes(int type) throws DKException,
            Exception
    {
        DKSequentialCollection col = new DKSequentialCollection();
        Vector v = null;
        int ndx = 0, sz = 0;
        // Starts from every direct attribute (selection 90) and every group (selection 95),
        // appends each group's members filtered by type whose name is not already present, then
        // filters the merged set by type once more below.
        dkCollection attrs = listAttrs(90);
        dkCollection attrGroups = listAttrGroups(95);
        // A null attribute listing becomes an empty collection so group members can still be
        // merged into it.
        if (attrs == null)
            attrs = new DKSequentialCollection();

        if (attrGroups != null) {
            dkIterator iter = attrGroups.createIterator();
            while (iter.more()) {
                v = ((DKComponentTypeAttrGroupDefICM) iter.next()).getAttrs(type);

                if (v != null) {
                    sz = v.size();
                }

                for (ndx = 0; ndx < sz; ndx++) {
                    DKAttrDefICM attr = (DKAttrDefICM) v
                            .elementAt(ndx);
                    // Duplicates are found by exact getName() equality, with a linear scan for
                    // each member.
                    if (!existInCollection(attr, attrs)) {
                        attrs.addElement(attr);
                    }
                }

            }
        }
        if (attrs != null) {
            dkIterator iter = attrs.createIterator();
            switch (type) {
            case 90:
                // Selection 90 returns the merged collection itself; when listAttrs(90) handed
                // back the collection just loaded from the datastore, the group members are added
                // to that same object, though not to the cache.
                col = (DKSequentialCollection) attrs;
                break;
            case 91:
                // The other selections repeat the getAttrs id and isRMAttr rules, and an unlisted
                // selection gives an empty collection.
                while (iter.more()) {
                    DKAttrDefICM attr = (DKAttrDefICM) iter.next();
                    if (attr.isRMAttr()) {
                        col.addElement(attr);
                    }
                }
                break;
            case 92:
                while (iter.more()) {
                    DKAttrDefICM attr = (DKAttrDefICM) iter.next();
                    int id = attr.getGroupMemberId();
                    if (id >= 1000
                            || (id >= 48 && id <= 52)
                            || (id >= 200 && id <= 300)) {
                        col.addElement(attr);
                    }
                }
                break;
            case 93:
                while (iter.more()) {
                    DKAttrDefICM attr = (DKAttrDefICM) iter.next();
                    int id = attr.getGroupMemberId();
                    if ((id >= 1000
                            || (id >= 48 && id <= 52)
                            || (id >= 200 && id <= 300))
                            && !attr.isRMAttr()) {
                        col.addElement(attr);
                    }
                }
                break;
            case 94:
                while (iter.more()) {
                    DKAttrDefICM attr = (DKAttrDefICM) iter.next();
                    if (attr.getGroupMemberId() < 48
                            || attr.getGroupMemberId() == 127) {
                        col.addElement(attr);
                    }
                }
                break;
            case 109:
                while (iter.more()) {
                    DKAttrDefICM attr = (DKAttrDefICM) iter.next();
                    int id = attr.getGroupMemberId();
                    if (id >= 1000
                            || (id < 1000 && attr
                                    .isSelectable())) {
                        col.addElement(attr);
                    }
                }
                break;
            }
        }

        return col;
    }

    private boolean existInCollection(DKAttrDefICM attr,
            dkCollection col) throws DKException, Exception
    {
        dkIterator iter = col.createIterator();
        while (iter.more()) {
            DKAttrDefICM newColAttr = (DKAttrDefICM) iter
                    .next();
            // Compares names exactly and returns at the first match.
            String newName = newColAttr.getName();
            String compareName = attr.getName();
            if (newName.equals(compareName)) {
                return true;
            }
        }
        return false;
    }

    public void clearCache() throws DKException, Exception
    {
        // Empties every cache container but keeps the objects, so later adds need no
        // re-initialisation.
        if (_entityAttrList != null)
            _entityAttrList.clear();
        if (_hEntityAttrName != null)
            _hEntityAttrName.clear();
        if (_hEntityAttrID != null)
            _hEntityAttrID.clear();
        if (_entityAttrGroupList != null)
            _entityAttrGroupList.clear();
        if (_hEntityAttrGroupName != null)
            _hEntityAttrGroupName.clear();
        if (_hEntityAttrGroupID != null)
            _hEntityAttrGroupID.clear();
        if (_subEntityList != null)
            _subEntityList.clear();
        if (_hSubEntityName != null)
            _hSubEntityName.clear();
        if (_hSubEntityID != null)
            _hSubEntityID.clear();
        if (_fkeyList != null)
            _fkeyList.clear();
        if (_hFkeyName != null)
            _hFkeyName.clear();
        if (_componentTypeIndexList != null) {
            _componentTypeIndexList.clear();
        }
        if (_hComponentTypeIndexName != null) {
            _hComponentTypeIndexName.clear();
        }
        // Only the five loaded flags are reset; _subEntityIsInMemory, _fkeyIsInMemory,
        // _hasSubEntities, _hasForeignKeys and _needReloadSubEntity keep their values.
        _isEntityAttrRetrieved = false;
        _isEntityAttrGroupRetrieved = false;
        _isSubEntityRetrieved = false;
        _isComponentTypeIndexRetrieved = false;
        _isForeignKeyRetrieved = false;
    }

    protected boolean isCached()
            throws DKException, Exception
    {
        // Read on every call, so changing datastore option 71 takes effect at once. It must be an
        // Integer equal to 0 or 1: another type raises DKUsageError 313, another number 314.
        Object val = getDatastore().getOption(71);
        int enableCache = -1;

        if (val instanceof Integer) {
            enableCache = ((Integer) val).intValue();
        } else {
            throw new DKUsageError(DKMessage
                    .getMessage(313),
                    313);
        }

        if ((enableCache != 1)
                && (enableCache != 0)) {
            throw new DKUsageError(DKMessage
                    .getMessage(314),
                    314);
        } else {
            return (enableCache == 1);
        }
    }

    protected void initEntityAttrCache() throws DKException, Exception
    {
        // Creates the list and both maps together; all three must stay in step, and the loaded
        // flag starts false.
        _entityAttrList = new Vector();
        _hEntityAttrName = new Hashtable();
        _hEntityAttrID = new Hashtable();
        _isEntityAttrRetrieved = false;
    }

    protected void addEntityAttrToCache(dkAttrDef attr)
    {
        // Skips an attribute whose getIntId() is already cached, so of two attributes sharing an
        // id, for example 1010, only the first is kept. Requires the cache to exist.
        boolean exist = exist(attr);
        if (!exist) {
            Integer id = new Integer(((DKAttrDefICM) attr).getIntId());
            String name = attr.getName();

            _entityAttrList.addElement(attr);
            _hEntityAttrName.put(name, attr);
            _hEntityAttrID.put(id, attr);
        }
    }

    private boolean exist(dkAttrDef attr)
    {
        DKAttrDefICM curAttr = (DKAttrDefICM) attr;
        boolean exist = false;

        int numItemTypeAttr = 0;
        if (_entityAttrList != null) {
            numItemTypeAttr = _entityAttrList.size();
        }

        for (int i = 0; i < numItemTypeAttr && !exist; i++) {
            DKAttrDefICM oldAttr = (DKAttrDefICM) _entityAttrList
                    .elementAt(i);
            // Linear scan comparing getIntId() only; names are not considered.
            if (curAttr.getIntId() == oldAttr.getIntId()) {
                exist = true;
            }

        }
        return exist;
    }

    protected dkAttrDef getEntityAttrFromCache(String name)
            throws DKException, Exception
    {
        if (_hEntityAttrName != null) {
            return (dkAttrDef) _hEntityAttrName.get(name);
        }
        return null;
    }

    protected dkAttrDef getEntityAttrFromCache(Integer id)
            throws DKException, Exception
    {
        if (_hEntityAttrID != null) {
            return (dkAttrDef) _hEntityAttrID.get(id);
        }
        return null;
    }

    protected void initEntityAttrGroupCache() throws DKException,
            Exception
    {
        _entityAttrGroupList = new Vector();
        _hEntityAttrGroupName = new Hashtable();
        _hEntityAttrGroupID = new Hashtable();
        _isEntityAttrGroupRetrieved = false;
    }

    protected void addEntityAttrGroupToCache(dkAttrGroupDef attrGroup)
    {
        Integer id = new Integer(((DKComponentTypeAttrGroupDefICM) attrGroup).getID());
        String name = attrGroup.getName();

        // Appends with no duplicate check; a second group with the same name or id replaces the
        // map entry while both stay in the list. The cast above requires a component type group.
        _entityAttrGroupList.addElement(attrGroup);
        _hEntityAttrGroupName.put(name, attrGroup);
        _hEntityAttrGroupID.put(id, attrGroup);
    }

    protected dkAttrGroupDef getEntityAttrGroupFromCache(String name)
            throws DKException, Exception
    {
        if (_hEntityAttrGroupName != null) {
            return (dkAttrGroupDef) _hEntityAttrGroupName.get(name);
        }
        return null;
    }

    protected dkAttrGroupDef getEntityAttrGroupFromCache(Integer id)
            throws DKException, Exception
    {
        if (_hEntityAttrGroupID != null) {
            return (dkAttrGroupDef) _hEntityAttrGroupID.get(id);
        }
        return null;
    }

    protected void initSubEntityCache()
    {
        // Creates fresh containers and clears only the loaded flag; the in-memory and has-children
        // flags keep their values.
        _subEntityList = new Vector();
        _hSubEntityName = new Hashtable();
        _hSubEntityID = new Hashtable();
        _isSubEntityRetrieved = false;
    }

    private void clearSubEntityCache()
    {
        // Unlike initSubEntityCache, existing containers are emptied and reused rather than
        // replaced.
        if (_subEntityList == null) {
            initSubEntityCache();
        } else {
            _subEntityList.clear();
            _hSubEntityName.clear();
            _hSubEntityID.clear();
        }
        _isSubEntityRetrieved = false;
    }

    protected void addSubEntityToCache(dkEntityDef subEntity)
    {
        int objId = ((DKComponentTypeDefICM) subEntity).getIntId();
        String objName = subEntity.getName();

        boolean bFound = false;
        Integer tidObj = new Integer(objId);

        // Requires the sub-entity cache to exist. A child is a duplicate when its id matches and
        // is not -1, or when its non-empty name matches exactly.
        int size = _subEntityList.size();

        for (int ndx = 0; ndx < size; ndx++) { // check if it is already exist?
            int mem_id = ((DKComponentTypeDefICM) _subEntityList
                    .elementAt(ndx)).getIntId();
            String mem_name = ((DKComponentTypeDefICM) _subEntityList
                    .elementAt(ndx)).getName();

            if ((objId != -1 && mem_id == objId) || (objName != null
                    && objName.length() != 0 && objName.equals(mem_name))) {
                bFound = true;
            }
        }
        if (!bFound) {
            _subEntityList.addElement(subEntity);
            _hSubEntityName.put(objName, subEntity);
            _hSubEntityID.put(tidObj, subEntity);
        }

        // These flags are set even when the child was a duplicate and nothing was added.
        _hasSubEntities = true;
        _subEntityIsInMemory = true;
    }

    public boolean hasSubEntities() throws DKException, Exception
    {
        // Returns the flag only, without asking the datastore; it stays false until a listing or a
        // cache add sets it.
        return _hasSubEntities;
    }

    public boolean hasUserDefinedSubEntities() throws DKException,
            Exception
    {
        // Uses the default filter of selection 111, so only ids of 1000 or more meeting
        // filterCollection's class and parent rules count; this may call the datastore.
        dkCollection el = listSubEntities(111);
        return el != null && el.cardinality() > 0;
    }

    protected dkEntityDef getSubEntityFromCache(String name)
            throws DKException, Exception
    {
        if (_hSubEntityName != null) {
            return (dkEntityDef) _hSubEntityName.get(name);
        }
        return null;
    }

    protected dkEntityDef getSubEntityFromCache(Integer id)
            throws DKException, Exception
    {
        if (_hSubEntityID != null) {
            return (dkEntityDef) _hSubEntityID.get(id);
        }
        return null;
    }

    public void setEntityAttrRetrieved(boolean retrieved)
    {
        _isEntityAttrRetrieved = retrieved;
    }

    public void setEntityAttrGroupRetrieved(boolean retrieved)
    {
        _isEntityAttrGroupRetrieved = retrieved;
    }

    public boolean entityAttrsRetrieved()
    {
        return _isEntityAttrRetrieved;
    }

    protected void initComponentTypeIndexCache() throws DKException,
            Exception
    {
        _componentTypeIndexList = new Vector();
        // The index cache is keyed by name only and has no id map.
        _hComponentTypeIndexName = new Hashtable();
        _isComponentTypeIndexRetrieved = false;
    }

    protected void addComponentTypeIndexToCache(DKComponentTypeIndexDefICM index)
    {
        String name = index.getName();

        // No duplicate check: a second index with the same name stays in the list and replaces the
        // map entry.
        _componentTypeIndexList.addElement(index);
        _hComponentTypeIndexName.put(name, index);
    }

    public void setComponentTypeIndexRetrieved(boolean retrieved)
    {
        _isComponentTypeIndexRetrieved = retrieved;
    }

    protected DKComponentTypeIndexDefICM getComponentTypeIndexFromCache(
            String name) throws DKException, Exception
    {
        if (_hComponentTypeIndexName != null) {
            return (DKComponentTypeIndexDefICM) _hComponentTypeIndexName
                    .get(name);
        }
        return null;
    }

    protected void initForeignKeyCache() throws DKException, Exception
    {
        // Foreign keys are keyed by constraint name only.
        _fkeyList = new Vector();
        _hFkeyName = new Hashtable();
        _isForeignKeyRetrieved = false;
    }

    protected void addForeignKeyToCache(DKForeignKeyDefICM fKey)
    {
        String name = fKey.getConstraintName();
        // No duplicate check; both the in-memory and has-keys flags are set, which makes later
        // cached listForeignKeys calls read memory only.
        _fkeyList.addElement(fKey);
        _hFkeyName.put(name, fKey);
        _hasForeignKeys = true;
        _fkeyIsInMemory = true;
    }

    public boolean hasForeignKeys() throws DKException, Exception
    {
        return _hasForeignKeys;
    }

    public void setForeignKeyRetrieved(boolean retrieved)
    {
        _isForeignKeyRetrieved = retrieved;
    }

    public boolean isComponentModified()
    {
        return _modifiedFlag;
    }

    public void setComponentModified(boolean value)
    {
        _modifiedFlag = value;
    }

    protected DKForeignKeyDefICM getForeignKeyFromCache(String name)
            throws DKException, Exception
    {
        if (_hFkeyName != null) {
            return (DKForeignKeyDefICM) _hFkeyName.get(name);
        }
        return null;
    }

    @Override
    public String getDescription()
    {
        String desc = "";
        try {
            // The admin extension is fetched on first use to learn the default language, whose
            // description is then returned.
            if (null == _dsAdminImp) {
                _dsAdminImp = (PDSAdminICM) getDatastore()
                        .getExtension("PDSAdminICM");
            }
            String locale = _dsAdminImp.getDefaultLanguage();
            desc = getDescription(locale);
        } catch (DKException dke) {
        } catch (Exception e) {
        }

        // Any failure, including a missing datastore, gives an empty description, which is also
        // stored in _entityDesc.
        _entityDesc = desc;
        return desc;
    }

    public String getDescription(String locale) throws DKException,
            Exception
    {
        // _init runs when _dsDef is missing, so with a datastore set _dsAdminImp and _aDefImpICM
        // are filled as well.
        if (null == _dsDef)
            _init();

        String description = "";

        // PUtilICM.getDescription is tried first with the base description and both locale maps; a
        // non-empty answer is returned without a datastore lookup.
        description = PUtilICM.getDescription(_dsAdminImp, locale,
                super.getDescription(), this.descriptionsMapForAddUpdate_,
                this.descriptionsMapForRetrieve_);
        if (null != description && 0 != description.length())
            return description;

        String name = getName();
        int type = 0;
        boolean bRoot = isRoot();
        boolean bView = isView();
        // Otherwise the id and the lookup code depend on isRoot and isView, with this cast to the
        // matching class.
        if (bRoot && bView) { // item type view
            type = ((DKItemTypeViewDefICM) this).getItemTypeViewId();
            int id = type;
            boolean bRetrieve = false;
            if (id > 0) {
                description = _dsDef.getDescription(
                        (short) 18, id,
                        locale);
                if (null == description || 0 == description.length())
                    bRetrieve = true;
            } else if (id == -1)
                bRetrieve = true;

            // For views, a stored id whose description is empty, or an id of -1, leads to a fresh
            // id lookup by name and one more description fetch; an empty name skips the lookup.
            if (bRetrieve) {
                if (name.length() > 0)
                    id = _aDefImpICM.retrieveID(
                            (short) 18,
                            name);
                if (id > 0)
                    description = _dsDef.getDescription(
                            (short) 18, id,
                            locale);
            }
        } else if (bRoot && !bView) { // item type
            type = ((DKItemTypeDefICM) this).getItemTypeId();
            int id = type;
            // For non-view types only an id of -1 triggers the lookup by name; an id of 0 gives no
            // fetch and the method returns an empty string.
            if (id == -1 && name.length() > 0)
                id = _aDefImpICM.retrieveID(
                        (short) 2, name);
            if (id > 0)
                description = _dsDef.getDescription(
                        (short) 2, id,
                        locale);

        } else if (!bRoot && bView) { // component type view
            type = ((DKComponentTypeViewDefICM) this)
                    .getComponentViewId();
            int id = type;
            boolean bRetrieve = false;
            if (id > 0) {
                description = _dsDef.getDescription(
                        (short) 3, id,
                        locale);
                if (null == description || 0 == description.length())
                    bRetrieve = true;
            } else if (id == -1)
                bRetrieve = true;

            if (bRetrieve) {
                if (name.length() > 0)
                    id = _aDefImpICM.retrieveID(
                            (short) 3,
                            name);
                if (id > 0)
                    description = _dsDef.getDescription(
                            (short) 3, id,
                            locale);
            }
        } else { // component type
            // getComponentTypeId may already resolve the id by name; the explicit lookup runs only
            // if that left -1. For example id -1 and name X lead to retrieveID for X, and if that
            // returns 1200 the description for 1200 in the given locale is fetched.
            type = getComponentTypeId();
            int id = type;
            if (id == -1 && name.length() > 0)
                id = _aDefImpICM.retrieveID(
                        (short) 5, name);
            if (id > 0)
                description = _dsDef.getDescription(
                        (short) 5,
                        id, locale);
        }

        // A non-null result, empty included, is stored under the locale in the retrieve map; null
        // becomes an empty string without being stored.
        if (null != description) {
            // store the description from db in local cache.
            this.descriptionsMapForRetrieve_.put(locale, new DKNVPair(locale,
                    description));
        } else
            description = "";

        return description;
    }

    public void setDescription(String desc, String locale)
            throws DKException, Exception
    {
        if (null == this._dsDef)
            _init();

        // check if locale is default db locale or not
        String defaultLang = _dsAdminImp.getDefaultLanguage();

        // The locale comparison ignores case; the default language's description is kept in the
        // base class, and any other locale goes into the description maps with the header code and
        // node id chosen below.
        if (defaultLang.equalsIgnoreCase(locale)) {
            // same as default language locale.
            // modify the parent description value
            super.setDescription(desc);
        } else // not default language locale
        {
            // store the description into local cache
            int type = 0;
            boolean bRoot = isRoot();
            boolean bView = isView();
            int hdrType = 0;
            int nodeId = -1;
            if (bRoot && bView) { // item type view
                type = ((DKItemTypeViewDefICM) this)
                        .getItemTypeViewId();
                nodeId = type;
                hdrType = 18;

            } else if (bRoot && !bView) { // item type
                type = ((DKItemTypeDefICM) this).getItemTypeId();
                nodeId = type;
                hdrType = 2;

            } else if (!bRoot && bView) { // The ComponentTypeView object
                type = ((DKComponentTypeViewDefICM) this)
                        .getComponentViewId();
                nodeId = type;
                hdrType = 3;

            } else { // The ComponentType object
                // The node id comes from the lazy getter, so it may be -1 when neither id nor name
                // is known; the branches mirror those in getDescription.
                type = getComponentTypeId();
                nodeId = type;
                hdrType = 5;
            }

            PUtilICM
                    .setDescription(_ds, this.getName(), desc,
                            (short) hdrType, nodeId, locale,
                            descriptionsMapForAddUpdate_,
                            descriptionsMapForRetrieve_);
        }
    }

    // These functions keep the API in sync with ItemType and ItemTypeView
    public DKNLSKeywordDefICM getNLSKeywordObject()
    {
        // Not relevant for ComponentType and ComponentTypeView objects.

        return null;
    }

    public void setUpdateNLSKwdDescFlag(boolean flag)
    {
        // Not relevant for ComponentType and ComponentTypeView objects.

    }

    public boolean getUpdateNLSKwdDescFlag()
    {
        // Not relevant for ComponentType and ComponentTypeView objects.

        return false;
    }

    public HashMap descriptionsMapForAddUpdate()
    {
        // Returns the live map, not a copy.
        return descriptionsMapForAddUpdate_;
    }

    protected void _init() throws DKException, Exception
    {

        // With no datastore nothing is fetched and the three references keep their current values,
        // possibly null.
        if (null != _ds) {
            _dsDef = (DKDatastoreDefICM) _ds
                    .datastoreDef();
            _aDefImpICM = (PDatastoreDefExtICM) _ds
                    .getExtension("PDatastoreDefImpICM");
            _dsAdminImp = (PDSAdminICM) _ds
                    .getExtension("PDSAdminICM");
        }
    }

    @Override
    public void setDatastore(dkDatastore datastore)
    {
        // The logger is rebuilt after the base class stores the new datastore, so it is tied to
        // that datastore.
        super.setDatastore(datastore);
        logger = new PLogAccessorICM(getDatastore(),
                DKComponentTypeDefICM.class.getName()).getLogger();

        try {
            // A failure here is logged and the propagation below still runs.
            _init();
        } catch (Exception e) {
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
        }

        // Pushes the datastore down to every cached child object; sub-entities run this same
        // method, so the whole cached tree is re-bound.
        if (_subEntityList != null) {
            int size = _subEntityList.size();
            for (int i = 0; i < size; i++) {
                DKComponentTypeDefICM subEntity = (DKComponentTypeDefICM) _subEntityList
                        .elementAt(i);
                subEntity.setDatastore(datastore);
            }
        }

        if (_entityAttrList != null) {
            int size = _entityAttrList.size();
            for (int i = 0; i < size; i++) {
                DKAttrDefICM attrDef = (DKAttrDefICM) _entityAttrList
                        .elementAt(i);
                attrDef.setDatastore(datastore);
            }
        }

        if (_entityAttrGroupList != null) {
            int size = _entityAttrGroupList.size();
            for (int i = 0; i < size; i++) {
                DKComponentTypeAttrGroupDefICM attrGroup = (DKComponentTypeAttrGroupDefICM) _entityAttrGroupList
                        .elementAt(i);
                attrGroup.setDatastore(datastore);
            }
        }
        if (_componentTypeIndexList != null) {
            int size = _componentTypeIndexList.size();
            for (int i = 0; i < size; i++) {
                DKComponentTypeIndexDefICM idx = (DKComponentTypeIndexDefICM) _componentTypeIndexList
                        .elementAt(i);
                idx.setDatastore(datastore);
            }
        }

        if (_fkeyList != null) {
            int size = _fkeyList.size();
            for (int i = 0; i < size; i++) {
                DKForeignKeyDefICM fkey = (DKForeignKeyDefICM) _fkeyList
                        .elementAt(i);
                fkey.setDatastore(datastore);
            }
        }
    }

    public String getTablespace()
    {
        return _tablespace;
    }

    public void setTablespace(String tablespace)
    {
        // null is stored as an empty string, so the getter never returns null after this setter;
        // the index and LOB tablespace setters follow the same rule.
        if (tablespace != null)
            _tablespace = tablespace;
        else
            _tablespace = "";
    }

    public String getIndexTablespace()
    {
        return _indexTablespace;
    }

    public void setIndexTablespace(String indexTablespace)
    {
        if (indexTablespace != null)
            _indexTablespace = indexTablespace;
        else
            _indexTablespace = "";
    }

    public String getLobTablespace()
    {
        return _lobTablespace;
    }

    public void setLobTablespace(String lobTablespace)
    {
        if (lobTablespace != null)
            _lobTablespace = lobTablespace;
        else
            _lobTablespace = "";
    }

    /**
     * Set by addAttr, cleared by a successful add() or update(), and copied by init.
     */
    private boolean _modifiedFlag = false;
    /**
     * -1 marks an unresolved id; getComponentTypeId resolves any negative value from the name.
     */
    private int _componentTypeId = -1;
    private String _componentTypeName = null;
    /**
     * -1 is the only value getItemTypeId treats as unresolved.
     */
    private int _itemTypeId = -1;
    private String _itemTypeName = null;
    private short _cardinalityMin = 0;
    private short _cardinalityMax = 0;
    /**
     * Attribute cache: the Vector keeps order and the two Hashtables index the same objects by
     * getName() and getIntId(); initEntityAttrCache creates all three together and they must be
     * changed together.
     */
    private Vector _entityAttrList = null;
    private Hashtable _hEntityAttrName = null;
    private Hashtable _hEntityAttrID = null;
    /**
     * True once the full attribute set has been loaded in caching mode; listAttrs and retrieveAttr
     * use it to choose memory over the datastore.
     */
    private boolean _isEntityAttrRetrieved = false;
    /**
     * Index cache, indexed by name only.
     */
    private Vector _componentTypeIndexList = null;
    private Hashtable _hComponentTypeIndexName = null;
    private boolean _isComponentTypeIndexRetrieved = false;
    /**
     * Attribute group cache, indexed by name and by getID().
     */
    private Vector _entityAttrGroupList = null;
    private Hashtable _hEntityAttrGroupName = null;
    private Hashtable _hEntityAttrGroupID = null;
    private boolean _isEntityAttrGroupRetrieved = false;

    /**
     * Child component type cache, indexed by name and by getIntId().
     */
    private Vector _subEntityList = null;
    private Hashtable _hSubEntityName = null;
    private Hashtable _hSubEntityID = null;
    /**
     * Set by a non-empty full load, by setSubEntities or by setSubEntityRetrieved; together with
     * _subEntityIsInMemory it opens the memory path in listSubEntities.
     */
    private boolean _isSubEntityRetrieved = false;
    private boolean _subEntityIsInMemory = false; // if we can retrieve
                                                  // subentities from memory
    private boolean _needReloadSubEntity = false;
    /**
     * Set by every addSubEntityToCache call and by a non-empty load; cleared by an empty load, by
     * setSubEntities with no elements, or by removing the last child.
     */
    private boolean _hasSubEntities = false;

    /**
     * Foreign key cache, indexed by constraint name.
     */
    private Vector _fkeyList = null;
    private Hashtable _hFkeyName = null;
    private boolean _isForeignKeyRetrieved = false;
    /**
     * Set by addForeignKeyToCache; once true, cached listForeignKeys calls no longer reach the
     * datastore.
     */
    private boolean _fkeyIsInMemory = false;
    private boolean _hasForeignKeys = false;

    private Vector _attrTargetTableList = new Vector();

    /**
     * Copied by init; getDeleteRule and setDeleteRule pass it through without checking the value.
     */
    private short _deleteRule = 1;

    /**
     * filterCollection tests this value for 0, 1 and 2.
     */
    private short _compTypeClass = 0;// class
                                     // attr
    private int _parentID = -1;
    /**
     * Filled lazily by getParent or retrieveParent, or set directly by setParent; init leaves it
     * null.
     */
    private dkEntityDef _parent = null;

    /**
     * Both references are transient, so a deserialized object has them null until setDatastore or
     * _init restores them.
     */
    protected transient PDatastoreDefExtICM _aDefImpICM = null;
    protected transient DKDatastoreDefICM _dsDef = null;

    // added to trace information
    private dkLog logger = new PLogAccessorICM(getDatastore(),
            DKComponentTypeDefICM.class.getName()).getLogger();

    /**
     * Scratch buffer for trace messages, emptied after every use.
     */
    private StringBuffer trcBuf = new StringBuffer();

    // defined for nvpair
    private HashMap descriptionsMapForAddUpdate_ = new HashMap();
    /**
     * Per-locale descriptions fetched from the datastore, keyed by the locale string;
     * getDescription(locale) fills it.
     */
    private HashMap descriptionsMapForRetrieve_ = new HashMap();
    /**
     * Filled by _init or lazily by getDescription(); setDescription reads the default language
     * from it.
     */
    private PDSAdminICM _dsAdminImp = null;

    /**
     * Tablespace names default to an empty string, and the setters never store null.
     */
    private String _tablespace = "";
    private String _indexTablespace = "";
    private String _lobTablespace = "";
}
