package com.ibm.mm.sdk.server;
import com.ibm.mm.sdk.common.DKAttrDefICM;
import com.ibm.mm.sdk.common.DKAttrGroupDefICM;
import com.ibm.mm.sdk.common.DKComponentTypeAttrGroupDefICM;
import com.ibm.mm.sdk.common.DKComponentTypeDefICM;
import com.ibm.mm.sdk.common.DKComponentTypeViewDefICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKItemTypeDefICM;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKNotExistException;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.internal.PSpParmICM;
import com.ibm.mm.sdk.logtool.PDKLogUtil;

import java.sql.CallableStatement;
import java.sql.ResultSet;
import java.util.Hashtable;
import java.util.Vector;

public class PItemTypeDefImpICM {

    private DKDatastoreICM _ds = null;
    private PDatastoreDefCacheICM _defCache = null;
    private Hashtable _hCompAttrGroup = new Hashtable();

    /**
     * This builds a new collection, so adding or removing entries does not change the cache's
     * collection. The elements are the same objects as in the cache.
     */
    dkCollection listCompTypes() throws DKException, Exception {
        dkIterator iter = _defCache.getCompTypeColl().createIterator();
        dkCollection compTypes = new DKSequentialCollection();
        while (iter.more()) {
            compTypes.addElement((DKComponentTypeDefICM) iter.next());
        }
        return compTypes;
    }

    Object[] retrieveCompTypeColls() throws DKException, Exception {

        // mode 1: all item types and component types
        Object[] reqCacheColls = (Object[]) getComponentTypes1(-1, null, 1, false);
        // Index 4 holds the component types and index 5 the cursor collection that
        // setChildCompTypes searches for children.
        dkCollection compTypes = (dkCollection) reqCacheColls[4];
        dkCollection compTypeCursor = (dkCollection) reqCacheColls[5];
        dkIterator iter = compTypes.createIterator();
        while (iter.more()) {
            setChildCompTypes((DKComponentTypeDefICM) iter.next(), compTypeCursor);
        }
        return reqCacheColls;
    }

    private Object[] createCacheColls() {
        Hashtable hItemType = new Hashtable();
        Hashtable hCompType = new Hashtable();
        Hashtable hCompViewAttr = new Hashtable();
        Hashtable hCompAttrGroup = new Hashtable();
        dkCollection compColl = new DKSequentialCollection();
        dkCollection compCursor = new DKSequentialCollection();
        // Callers index these by position: 0 item types keyed by Integer id, 1 component types, 2
        // view attributes, 3 attribute groups, 4 component collection, 5 component cursor. The
        // order must not change.
        Object[] retColls = new Object[6];
        retColls[0] = hItemType;
        retColls[1] = hCompType;
        retColls[2] = hCompViewAttr;
        retColls[3] = hCompAttrGroup;
        retColls[4] = compColl;
        retColls[5] = compCursor;
        return retColls;
    }

    /**
     * Retrieves the component type views, their attributes and the item type views
     * of all item types.
     * @return Object[] - the view cache collections
     */
    Object[] retrieveAllViews() throws DKException, Exception {

        if (logger.isEnabled_debug())
            logger.debug("+ PItemTypeDefImpICM::retrieveAllViews");
        // local variables...
        //   Required ...
        Object[] tempResCache = createCacheColls();
        Object[] reqCacheColls = createCacheColls();
        //   Optional...
        PTempAttrDefCacheICM attr = null;
        PTempAttrGroupDefCacheICM group = null;
        // With the cache on, attr and group stay null and lookups go through _defCache.
        if (!_defCache.cacheIsOn()) {
            attr = _defCache.getTempAttrCache();
            group = _defCache.getTempAttrGroupCache();
        }
        // constants to be used...
        int itemTypeId = -1;
        int cmdId = 246;
        // Recordset variable
        CallableStatement stmt = null;
        ResultSet rs = null;

        try {
            startImplicitTransaction();
            // Use the Prepared/execute model to get info
            PSpParmICM procParms = prepareGetItemTypeSP(null, (short) cmdId, itemTypeId);
            stmt = procParms.statement();
            executeGetItemTypeSP(procParms);
            rs = stmt.getResultSet();

            // Get item type info.
            getItemTypeInfo(tempResCache, rs);
            // if item type info is empty, there is nothing to retrieve
            if (((Hashtable) tempResCache[0]).size() == 0) {
                commitImplicitTransaction();
                return reqCacheColls;
            }
            // get comp. type info
            stmt.getMoreResults();
            getCompTypeInfo(tempResCache, stmt.getResultSet());
            // get comp. type view info
            stmt.getMoreResults();
            rs = stmt.getResultSet();
            setComponentViewInfo(reqCacheColls, (Hashtable) tempResCache[1], rs);
            // get comp. type view attr info
            stmt.getMoreResults();
            rs = stmt.getResultSet();
            setComponentViewAttrInfo(reqCacheColls, attr, group, rs);
            // get item type view info
            stmt.getMoreResults();
            rs = stmt.getResultSet();
            setItemTypeViewInfo(reqCacheColls, (Hashtable) tempResCache[0], rs);
            // get Text index def information
            stmt.getMoreResults();
            rs = stmt.getResultSet();
            setTextIndexDefInfoForView(reqCacheColls, rs);
            //release stmt and result set
            try {
                if (rs != null) {
                    rs.close();
                    rs = null;
                }
                if (stmt != null) {
                    stmt.close();
                    stmt = null;
                }
            } catch (Exception e1) {
                // do not throw or we mask the real error
            }
            commitImplicitTransaction();
        } // try
        catch (Exception e) {
            try {
                if (rs != null) {
                    rs.close();
                    rs = null;
                }
                if (stmt != null) {
                    stmt.close();
                    stmt = null;
                }
            } catch (Exception ignore) {
                //ignore thsi so we can pass the real error along
            }
            rollbackImplicitTransaction();
            // A DKException is rethrown unchanged. Any other exception is logged and wrapped in a
            // DKException that carries only its message.
            if (e instanceof DKException)
                throw e;
            logger.error(PDKLogUtil.format_msg_exception(e));
            throw new DKException(e.getMessage());
        }

        if (logger.isEnabled_debug())
            logger.debug("- PItemTypeDefImpICM::retrieveAllViews");

        return reqCacheColls;
    } //retrieveAllViews

    /**
     * Retrieve the attributes or the attribute groups of a component type view
     * @param name String - view name, used when typeId is negative
     * @param typeId int  - component type view id
     * @param del_groups_only boolean - true returns the attribute groups, false the ungrouped attributes
     * @return dkCollection - the attributes or attribute groups of the view
     */
    dkCollection retrieveViewAttrsOrGroups(String name, int typeId, boolean del_groups_only)
            throws DKException, Exception {
        if (logger.isEnabled_debug())
            logger.debug("+ PItemTypeDefImpICM::retrieveViewAttrsOrGroups");

        int theCompViewId = typeId;
        // A negative id means the view is looked up by name. A name with no id raises the
        // not-exist error 3955.
        if (theCompViewId < 0) {
            theCompViewId = _defCache.retrieveID((short) 3, name);
            if (theCompViewId < 0)
                throw new DKNotExistException(DKMessageICM.getMessage(3955), 3955);
        }

        PTempAttrDefCacheICM attr = null;
        PTempAttrGroupDefCacheICM group = null;
        // With the cache on, attr and group stay null and lookups go through _defCache.
        if (!_defCache.cacheIsOn()) {
            attr = _defCache.getTempAttrCache();
            group = _defCache.getTempAttrGroupCache();
        }

        dkCollection attrsOrGroups = new DKSequentialCollection();
        int itemTypeId = -1;
        int cmdId = 32;
        // Recordset variable
        CallableStatement stmt = null;
        ResultSet rs = null;

        try {
            startImplicitTransaction();
            // Use the Prepared/execute model to get info
            PSpParmICM procParms = prepareGetItemTypeSP(null, (short) cmdId, itemTypeId);
            stmt = procParms.statement();
            executeGetItemTypeSP(procParms);
            rs = stmt.getResultSet();
            DKComponentTypeAttrGroupDefICM spirited = null;
            // Loop through result set and keep the rows of the requested view
            while (rs.next()) {
                DKAttrDefICM attr2 = getComponentViewAttrInfo(rs, attr);
                int attr_member_group_id = attr2.getGroupMemberId();
                // Rows with group member id 0 and rows of other views are skipped.
                if (attr_member_group_id == 0 || attr2.getComponentViewId() != theCompViewId) {
                    continue;
                }
                int attr_group_id = attr2.getGroupId();
                // Attributes-only mode keeps ungrouped attributes, and groups-only mode keeps
                // grouped ones. Each mode drops the other kind of row.
                if (!del_groups_only && attr_group_id == 0) {
                    // ungrouped attribute
                    attrsOrGroups.addElement(attr2);
                    continue;
                }
                if (del_groups_only && attr_group_id != 0) {
                    // In groups-only mode the collection holds only group definitions, so the cast
                    // is valid. A group is created once and later rows of the same group are added
                    // to it.
                    dkIterator spirit = attrsOrGroups.createIterator();
                    boolean result = false;
                    while (spirit.more()) {
                        spirited = (DKComponentTypeAttrGroupDefICM) spirit.next();
                        if (attr_group_id == spirited.getID()) {
                            result = true;
                            break;
                        }
                    }
                    if (!result) {
                        //Create the new Attr Group def object and add it to the collection
                        DKAttrGroupDefICM group_rep;
                        if (group == null)
                            group_rep = _defCache.getAttrGroup(attr_group_id);
                        else
                            group_rep = group.getAttrGroup(attr_group_id);

                        spirited = new DKComponentTypeAttrGroupDefICM(_ds);
                        getGenericAttrGroupInfo(spirited, group_rep, false);
                        spirited.setComponentTypeId(theCompViewId);
                        // The name is null when the view was requested by id.
                        spirited.setComponentTypeName(name);
                        spirited.setRetrieved(true);
                        spirited.setIsView(true);
                        attrsOrGroups.addElement(spirited);
                        spirited.setAttrs(new Vector());
                    }
                    spirited.addAttr(attr2);
                }
            } //end of while over rs
            //release stmt and result set
            try {
                if (rs != null) {
                    rs.close();
                    rs = null;
                }
                if (stmt != null) {
                    stmt.close();
                    stmt = null;
                }
            } catch (Exception e1) {
                //do not throw these we will mask the real error otherwise
            }
            commitImplicitTransaction();
        } // try
        catch (Exception e) {
            try {
                if (rs != null) {
                    rs.close();
                    rs = null;
                }
                if (stmt != null) {
                    stmt.close();
                    stmt = null;
                }
            } catch (Exception ignore) {
                //ignore thsi so we can pass the real error along
            }
            rollbackImplicitTransaction();
            if (e instanceof DKException)
                throw e;
            logger.error(PDKLogUtil.format_msg_exception(e));
            throw new DKException(e.getMessage());
        }
        if (logger.isEnabled_debug())
            logger.debug("+ PItemTypeDefImpICM::retrieveViewAttrsOrGroups");
        return attrsOrGroups;
    } //retrieveViewAttrsOrGroups

    //return just attrs
    dkCollection retrieveViewAttrs(int compViewId) throws DKException, Exception {
        return retrieveViewAttrsOrGroups(null, compViewId, false);
    }

    //return just groups
    dkCollection retrieveViewAttrGroups(int compViewId) throws DKException, Exception {
        return retrieveViewAttrsOrGroups(null, compViewId, true);
    }

    //return just attrs
    dkCollection retrieveViewAttrs(String viewName) throws DKException, Exception {
        return retrieveViewAttrsOrGroups(viewName, -1, false);
    }

    //return just groups
    dkCollection retrieveViewAttrGroups(String viewName) throws DKException, Exception {
        return retrieveViewAttrsOrGroups(viewName, -1, true);
    }

    /**
     * The method recurses down through views whose parent id equals this view's id. It ends only
     * when a view has no children in the collection. Every visited view is marked retrieved, even
     * one with no children.
     */
    private void setChildViews(DKComponentTypeViewDefICM pView, dkCollection views)
            throws DKException, Exception {
        //Traverse through the coll and find a child view...
        dkIterator iter = views.createIterator();
        while (iter.more()) {
            DKComponentTypeViewDefICM child = (DKComponentTypeViewDefICM) iter.next();
            if (child.getParentId() == pView.getComponentViewId()) {
                pView.addSubEntity(child);
                child.setParent(pView);
                setChildViews(child, views);
            }
        }
        pView.setSubEntityRetrieved(true);
    }

    /**
     * Runs the item type retrieval procedure and collects the parts selected by FlagBits:
     * 1 = all item types and component types with their views (returns the cache collections),
     * 2 and 3 = one item type with its component types (returns the item type),
     * 8 = the attributes of one component type, 9 = its attribute groups,
     * 22 = the attributes of those groups, 12 = its foreign keys.
     *
     * @param objId int - item type or component type id, -1 to look it up by name
     * @param objName String - item type or component type name
     * @param FlagBits int - retrieve mode
     * @param isItemType boolean - true if objId/objName denote an item type
     * @return Object - null when nothing is found
     */
    private Object getComponentTypes1(int objId, String objName, int FlagBits, boolean isItemType)
            throws DKException, Exception {
        if (logger.isEnabled_debug())
            logger.debug("+ PItemTypeDefImpICM::getComponentTypes1");
        //Local variables...
        int compTypeId = objId;
        int itemTypeId = -1;
        // Mode 1 needs neither id nor name, and itemTypeId stays -1 for the procedure call.
        if (FlagBits != 1) {
            if (isItemType) {
                // A positive id is used directly; zero or a negative id falls back to a name
                // lookup. An unknown name yields -1 and the method returns null.
                if (objId > 0)
                    itemTypeId = objId;
                else
                    itemTypeId = _defCache.retrieveID((short) 2, objName);
                if (itemTypeId == -1)
                    return null;
            } else {
                // For a component type, only -1 triggers the name lookup.
                if (objId == -1)
                    compTypeId = _defCache.retrieveID((short) 5, objName);
                if (compTypeId == -1)
                    return null;
            }
        } //component type id or name required!
        DKSequentialCollection coll1x1 = null;
        dkCollection coll1xM = null;
        DKSequentialCollection hCompAttr1 = null;
        dkCollection coll1x1SubItemType = null;
        DKSequentialCollection hFKCursor = null;
        DKItemTypeDefICM it = null;
        // Portions of the cache used by the call
        PTempAttrDefCacheICM attr = null;
        PTempAttrGroupDefCacheICM group = null;
        // With the cache on, attr and group stay null and attribute group lookups go through
        // _defCache instead.
        if (!_defCache.cacheIsOn()) {
            attr = _defCache.getTempAttrCache();
            group = _defCache.getTempAttrGroupCache();
        }
        Object[] tempResCache = null;
        Object[] reqCacheColls = null;
        // Only modes 1, 2 and 3 get cache collections; in every other mode tempResCache and
        // reqCacheColls stay null.
        switch (FlagBits) {
        case 1:
        case 2:
        case 3:
            tempResCache = createCacheColls();
            reqCacheColls = createCacheColls();
            break;
        } // end of switch( FlagBits.. )
        Vector vNLSAttrKeys = null;
        switch (FlagBits) {
        case 9:
        case 12:
            // NLS keywords are loaded only for modes 9 and 12, the modes that pass them to
            // getForeignKeyCursor.
            vNLSAttrKeys = (Vector) _defCache.listNLSKeyword((short) 5, (short) 1, -1, "");
            break;
        }
        // Recordset variable
        CallableStatement stmt = null;
        ResultSet rs = null;
        try {
            startImplicitTransaction();
            // Use the Prepared/execute model to get info
            PSpParmICM procParms = prepareGetItemTypeSP(null, (short) 1, itemTypeId);
            stmt = procParms.statement();
            executeGetItemTypeSP(procParms);
            // Get Item type info.
            if (FlagBits == 1 || isItemType) {
                getItemTypeInfo(tempResCache, stmt.getResultSet());
                // if item type info is empty, then not defined
                if (((Hashtable) tempResCache[0]).size() == 0) {
                    // In mode 1 an empty item type table gives back the empty collections instead
                    // of null.
                    if (FlagBits == 1) {
                        commitImplicitTransaction();
                        return tempResCache;
                    }
                    commitImplicitTransaction();
                    return null;
                }
            }
            // Retrieve additional portions of the object depending on the mode
            int PiResSet = 2;
            // Result set 1 is consumed before this loop, so the count starts at 2. The procedure's
            // sets then arrive in a fixed order: 2 component types, 3 component attributes, 4
            // views, 5 view attributes, 6 item type views, 7 text index, 8 auto-link, 9 foreign
            // keys, 10 relations. The loop ends at the first result that is not a ResultSet.
            while (stmt.getMoreResults()) {
                rs = stmt.getResultSet();
                // get comp. type info
                if (PiResSet == 2) {
                    switch (FlagBits) {
                    case 1:
                        getCompTypeInfo(tempResCache, rs);
                        if (((Hashtable) tempResCache[1]).size() == 0) {
                            commitImplicitTransaction();
                            return null;
                        }
                        break;
                    case 2:
                    case 3:
                        getCompTypeInfo(tempResCache, rs);
                        if (((Hashtable) tempResCache[1]).size() == 0) {
                            commitImplicitTransaction();
                            return null;
                        }
                        // The item type's root component type id replaces compTypeId, so the later
                        // result sets are filtered by that component type.
                        it = (DKItemTypeDefICM) (((Hashtable) tempResCache[0]).get(new Integer(
                                itemTypeId)));
                        compTypeId = it.getComponentTypeId();
                        break;
                    case 8:
                    case 9:
                    case 21:
                    case 22:
                        if (isItemType) {
                            it = (DKItemTypeDefICM) (((Hashtable) tempResCache[0]).get(new Integer(
                                    itemTypeId)));
                            compTypeId = it.getComponentTypeId();
                        }
                        break;
                    default:
                        break;
                    }
                } // get comp type

                if (PiResSet == 3) {
                    DKComponentTypeAttrGroupDefICM spirited = null;
                    switch (FlagBits) {
                    case 1:
                    case 2:
                    case 3:
                        getAllCompAttrInfo(rs, (Hashtable) tempResCache[1], attr, group);
                        break;
                    case 8:
                    case 21:
                        // get comp. type attr info
                        coll1x1 = new DKSequentialCollection();
                        hCompAttr1 = new DKSequentialCollection();
                        while (rs.next()) {
                            // the result holds the attrs of several comp types
                            if (compTypeId == rs.getInt(2)) {
                                getAttrInfo(rs, null, attr, coll1x1, hCompAttr1);
                            }
                        }
                        break;
                    case 9:
                    case 22:
                        {
                            // get comp. type attr group info.
                            coll1xM = new DKSequentialCollection();
                            coll1x1SubItemType = new DKSequentialCollection();
                            dkIterator iter3 = coll1xM.createIterator();
                            while (rs.next()) {
                                int attr_group_id = rs.getInt(4);
                                // Column 4 holds the group id and column 2 the component type id.
                                // Group id 0 marks an ungrouped attribute, which this mode skips.
                                if (attr_group_id == 0 || compTypeId != rs.getInt(2)) {
                                    continue;
                                }
                                boolean bFound = false;
                                // Hash key based on combination of comptype and group id
                                Integer hashKey = new Integer(compTypeId << 16 | attr_group_id);
                                // The group scan restarts from the first collected group on every
                                // row. This way, rows of an already seen group attach to the same
                                // definition object.
                                iter3.reset();
                                while (iter3.more()) {
                                    DKComponentTypeAttrGroupDefICM candidate = (DKComponentTypeAttrGroupDefICM) iter3.next();
                                    if (candidate.getID() == attr_group_id) {
                                        spirited = candidate;
                                        bFound = true;
                                        break;
                                    }
                                }
                                if (!bFound) {
                                    //Create the new Attr Group def object and add it to the collection
                                    DKAttrGroupDefICM group_rep;
                                    if (group == null) {
                                        group_rep = _defCache.getAttrGroup(attr_group_id);
                                    } else {
                                        group_rep = group.getAttrGroup(attr_group_id);
                                    }
                                    spirited = new DKComponentTypeAttrGroupDefICM(_ds);
                                    getGenericAttrGroupInfo(spirited, group_rep, true);
                                    spirited.setComponentTypeId(compTypeId);
                                    spirited.setComponentTypeName(objName);
                                    spirited.setRetrieved(true);
                                    spirited.setIsView(false);
                                    coll1xM.addElement(spirited);
                                }
                                if (spirited != null) {
                                    DKAttrDefICM retObj = getAttrGroupInfo(rs, spirited);
                                    // only groups below 1000 and reference groups are cached
                                    if (attr_group_id < 1000 || spirited.isReferenceAttributeGroup()) {
                                        if (_hCompAttrGroup.get(hashKey) == null) {
                                            _hCompAttrGroup.put(hashKey, spirited);
                                        }
                                    }
                                    if (retObj != null) {
                                        coll1x1SubItemType.addElement(retObj);
                                    }
                                } // end of if spirited != null
                            } //end of while over rs
                            break;
                        }
                    default:
                        break;
                    }
                } //3
                if (PiResSet == 4) {
                    switch (FlagBits) {
                    case 1:
                    case 2:
                    case 3:
                        // Get Comp. Type View info
                        setComponentViewInfo(reqCacheColls, (Hashtable) tempResCache[1], rs);
                        break;
                    }
                }
                if (PiResSet == 5) {
                    switch (FlagBits) {
                    case 1:
                    case 2:
                    case 3:
                        // get comp. type view attr info
                        setComponentViewAttrInfo(reqCacheColls, attr, group, rs);
                        break;
                    }
                }
                if (PiResSet == 6) {
                    switch (FlagBits) {
                    case 1:
                    case 2:
                    case 3:
                        setItemTypeViewInfo(reqCacheColls, (Hashtable) tempResCache[0], rs);
                        // when all types are loaded we need to cache item type views
                        if (FlagBits == 1) {
                            _defCache.loadItemTypeViewCache(reqCacheColls);
                        }
                        break;
                    }
                } // 6
                if (PiResSet == 7) {
                    switch (FlagBits) {
                    case 1:
                    case 2:
                    case 3:
                        setTextIndexDefInfo(tempResCache, reqCacheColls, rs);
                        break;
                    case 8:
                        setTextIndexDefInfo(coll1x1, compTypeId, rs);
                        break;
                    case 9:
                        setTextIndexDefInfo(coll1x1SubItemType, compTypeId, rs);
                        break;
                    case 21:
                        setTextIndexDefInfo(hCompAttr1, compTypeId, rs);
                        break;
                    case 22:
                        setTextIndexDefInfo(coll1x1SubItemType, compTypeId, rs);
                        break;
                    default:
                        break;
                    }
                } // 7
                if (PiResSet == 8) {
                    switch (FlagBits) {
                    case 1:
                    case 2:
                    case 3:
                        setAutoLinkInfo((Hashtable) tempResCache[0], rs);
                        break;
                    } // end switch(FlagBits)
                }
                if (PiResSet == 9) {
                    switch (FlagBits) {
                    case 1:
                    case 2:
                    case 3:
                        getForeignKeyCursorForAllCompTypes((Hashtable) tempResCache[1], attr, group,
                                rs);
                        break;
                    case 12:
                        hFKCursor = getForeignKeyCursor(null, compTypeId, attr, group, vNLSAttrKeys,
                                rs, null);
                        break;
                    case 9:
                        hFKCursor = getForeignKeyCursor(null, compTypeId, attr, group, vNLSAttrKeys,
                                rs, coll1xM);
                        break;
                    }
                } // 9
                if (PiResSet == 10) {
                    switch (FlagBits) {
                    case 1:
                    case 2:
                    case 3:
                        setItemTypeRelationsInfo((Hashtable) tempResCache[0], rs);
                        break;
                    }
                } //10
                // Every result set advances the counter, even one the current mode ignores.
                // Skipping the increment would shift every later result set onto the wrong branch.
                PiResSet++;
            } //end of while over getMoreResults()

            //release stmt and result set
            try {
                if (rs != null) {
                    rs.close();
                    rs = null;
                }
                if (stmt != null) {
                    stmt.close();
                    stmt = null;
                }
            } catch (Exception e1) {
                //ignore
            }
            commitImplicitTransaction();
        } //end of try
        catch (DKException e) {
            try {
                if (rs != null) {
                    rs.close();
                    rs = null;
                }
                if (stmt != null) {
                    stmt.close();
                    stmt = null;
                }
            } catch (Exception ignore) {
            }
            int errCode = e.getErrorId();
            //common actions...(rollback and raise error)
            if ((FlagBits != 2) && (FlagBits != 3)) {
                logger.error(PDKLogUtil.format_msg_exception(e));
                rollbackImplicitTransaction();
                throw e;
            }
            // a single item type that does not exist gives back null
            if (errCode == 3721) {
                commitImplicitTransaction();
                return null;
            }
            logger.error(PDKLogUtil.format_msg_exception(e));
            rollbackImplicitTransaction();
            throw e;
        } //end dkerr

        if (logger.isEnabled_debug())
            logger.debug("- PItemTypeDefImpICM::getComponentTypes1");
        //Return the objects to the caller
        if (FlagBits == 1)
            return tempResCache;
        if (FlagBits == 8)
            return coll1x1;
        if (FlagBits == 9)
            return coll1xM;
        if (FlagBits == 22)
            return coll1x1SubItemType;
        if (FlagBits == 12)
            return hFKCursor;
        if ((FlagBits != 2) && (FlagBits != 3))
            return null;
        // Modes 2 and 3 attach child component types from the cursor collection before returning
        // the item type.
        setChildCompTypes(it, (dkCollection) tempResCache[5]);
        return it;
    }

}
