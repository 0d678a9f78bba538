/*
 * Serves an ICM datastore's definitions on the server side. Most calls go unchanged to one
 * PDatastoreDefCacheICM, or to its global-cache form, which the constructor picks once from the
 * datastore's global-cache setting. Event listing and writing, and component-type index definition
 * and listing, call stored procedures directly over the datastore's "ICM" connection. Each of
 * those follows one pattern: start an implicit transaction, prepare the named call, build a
 * PSpParmICM with the connect handle, call through the datastore, turn a non-zero return code into
 * DKUsageError or DKException, commit on success and roll back on any exception. Several add,
 * update, delete and rebuild calls refuse to run while the transaction manager reports state 2.
 * Privileges, privilege groups and MIME types go to datastore extensions fetched on every call,
 * and event subscriptions go to a PEventSubscriptionDefImpICM made on first use and sharing the
 * same cache.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKAlreadyExistException;
import com.ibm.mm.sdk.common.DKAttrDefICM;
import com.ibm.mm.sdk.common.DKAttrGroupDefICM;
import com.ibm.mm.sdk.common.DKAutoLinkDefICM;
import com.ibm.mm.sdk.common.DKComponentTypeDefICM;
import com.ibm.mm.sdk.common.DKComponentTypeIndexDefICM;
import com.ibm.mm.sdk.common.DKComponentTypeViewDefICM;
import com.ibm.mm.sdk.common.DKDatastoreDefICM;
import com.ibm.mm.sdk.common.DKEventDefICM;
import com.ibm.mm.sdk.common.DKEventSubscriptionDefICM;
import com.ibm.mm.sdk.common.DKMimeTypeDefICM;
import com.ibm.mm.sdk.common.DKPrivilegeGroupICM;
import com.ibm.mm.sdk.common.DKPrivilegeICM;
import com.ibm.mm.sdk.common.DKEventTypeDefICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKForeignKeyDefICM;
import com.ibm.mm.sdk.common.DKItemTypeDefICM;
import com.ibm.mm.sdk.common.DKItemTypeRelationDefICM;
import com.ibm.mm.sdk.common.DKItemTypeViewDefICM;
import com.ibm.mm.sdk.common.DKLinkTypeDefICM;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKMessageLS;
import com.ibm.mm.sdk.common.DKNLSKeywordDefICM;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKNotExistException;
import com.ibm.mm.sdk.common.DKSemanticTypeDefICM;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKTimestamp;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.DKXDOClassificationDefICM;
import com.ibm.mm.sdk.common.dkAttrDef;
import com.ibm.mm.sdk.common.dkAttrGroupDef;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkEntityDef;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.internal.PConnectHandleICM;
import com.ibm.mm.sdk.internal.PDatastoreDefExtICM;
import com.ibm.mm.sdk.internal.PLogAccessorICM;
import com.ibm.mm.sdk.internal.PSpParmICM;
import com.ibm.mm.sdk.internal.PSysAdminUtilICM;
import com.ibm.mm.sdk.internal.sql.PConnectionICM;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.logtool.dkLog;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.Vector;

/**
 * Server side implementation of the ICM data store definition. Most calls are
 * delegated to a cache of data definition objects.
 */

public class PDatastoreDefImpICM implements PDatastoreDefExtICM {

    // references
    private DKDatastoreICM _ds = null;
    private DKDatastoreDefICM _dsDef = null;
    /**
     * Connect handle taken from the datastore's "DSICM" handle in the constructor; every
     * PSpParmICM built for the stored-procedure calls receives it.
     */
    private PConnectHandleICM _icmHandle = null;
    /**
     * Overwritten with the datastore's "ICM" connection at the start of each stored-procedure
     * method, then cast to PConnectionICM to prepare the call by name, so it always holds the
     * connection of the most recent call.
     */
    private Connection _con = null;

    // For logging/tracing
    private dkLog logger = new PLogAccessorICM(_ds, PDatastoreDefImpICM.class.getName()).getLogger();

    // Cache for data definition objects
    private PDatastoreDefCacheICM _defCache = null;

    // Extension name
    private String _extName = "";

    // constants
    private final static short ACTION_ADD = 1;
    /**
     * With ACTION_ADD above, these are the action codes passed to defineNLSKeyword by the
     * event-type methods and to ICMDEFINDEXONCOMP by defineComponentTypeIndex: 1 add, 2 update, 3
     * delete.
     */
    private final static short ACTION_UPDATE = 2;
    private final static short ACTION_DELETE = 3;

    private static final int DK_ICM_USER_ITEM_TYPES = 1;
    private static final int DK_ICM_ALL_ITEM_TYPES = 2;
    private static final int DK_ICM_SYSTEM_ITEM_TYPES = 3;
    private static final int DK_ICM_PARTS_ITEM_TYPES = 4;

    /**
     * Selector codes: listEventsByCaller, getEventTypeByCaller and listOrRetrieveCPIndexes switch
     * on them, and RETRIEVE_ID_BY_NAME is also passed as the kind to _defCache.retrieveID when a
     * component type name is turned into an id.
     */
    private static final short LIST_ALL = 1;
    private static final short RETRIEVE_BY_NAME = 2;
    private static final short RETRIEVE_BY_ID = 3;
    private static final short LIST_NAMES = 4;
    private static final short RETRIEVE_ID_BY_NAME = 5;
    private static final short RETRIEVE_NAME_BY_ID = 6;
    private static final short LIST_ATTR_IN_GROUP = 7;
    private static final short RETRIEVE_ENTITY_ATTR = 8;
    private static final short RETRIEVE_ENTITY_ATTRGROUP = 9;
    private static final short LIST_NAME_DESC_BY_ID = 10;
    private static final short RETRIEVE_ID = 11;
    private static final short RETRIEVE_FOREIGN_KEY = 12;
    private static final short RETRIEVE_BY_VIEW = 13;
    private static final short GET_COMP_VIEW = 14;
    private static final short GET_COMP_VIEW_ATTR = 15;
    private static final short GET_IT_VIEW = 16;
    private static final short RETRIEVE_BY_EVENT_CODE = 17;
    private static final short RETRIEVE_BY_ITEM_ID = 18;

    private static final String copyright = "\n\nLicensed Materials - Property of IBM\nIBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

    /**
     * Constructor of PDatastoreDefImpICM
     * 
     * @param ds
     *            Datastore
     * @exception Exception
     */
    public PDatastoreDefImpICM(dkDatastore ds) throws DKException, Exception {
        // The cast requires an ICM datastore; any other dkDatastore fails here with
        // ClassCastException before any other field is set.
        _ds = (DKDatastoreICM) ds;
        // The field initializer ran while _ds was still null, so the logger is built again now
        // that the datastore is known.
        logger = new PLogAccessorICM(_ds, PDatastoreDefImpICM.class.getName()).getLogger();

        // Get connect handle
        try {
            // Two-level lookup: the datastore's "DSICM" handle yields the object holding the
            // PConnectHandleICM. DKExceptions pass through as thrown; any other failure, including
            // a wrong cast, is rewrapped as a DKException that keeps only the message.
            _icmHandle = (PConnectHandleICM) (_ds.handle("DSICM").handle());
        } catch (DKException e) {
            throw e;
        } catch (Exception e) {
            throw new DKException(e.getMessage());
        }
        _extName = "PDatastoreDefImpICM";

        // Create an instance of cache for data definitions.
        if (_ds.isGlobalCacheEnabled() == true) {
            _defCache = new PDatastoreDefGlobalCacheICM(_ds);
        } else {
            _defCache = new PDatastoreDefCacheICM(_ds);
        }

    }//end of constructor
    
    /**
     * Extension name; it is "PDatastoreDefImpICM" after construction unless setName replaces it.
     */
    public String getName() throws Exception
    {
        return _extName;
    }//end of "getName"
    
    public void setName(String name) throws Exception 
    { 
        _extName = name;
    }//end of "setName"

    /**
     * Kind and id go to the cache unchanged, as with retrieveID below, which the component-type
     * index methods call with RETRIEVE_ID_BY_NAME and treat a negative result as not found.
     */
    public String retrieveName(short nKind, int nId)
        throws DKException, Exception {

        return _defCache.retrieveName(nKind, nId);

    }//end of "retrieveName"

    public int retrieveID(short nKind, String name)
        throws DKException, Exception {

        return _defCache.retrieveID(nKind, name);

    }//end of "retrieveID"

    /**
     * Returns a plain Object from the cache; listEventTypes casts the result to Vector when it
     * asks for keyword class 16.
     */
    public Object listNLSKeyword(
        short kind,
        short nActionCode,
        int id,
        String sourceLanguage)
        throws DKException, Exception {

        return _defCache.listNLSKeyword(kind, nActionCode, id, sourceLanguage);

    }

    /**
     * Returns the cache's int result; addEventType uses it as the code of the newly defined
     * keyword.
     */
    public int defineNLSKeyword(DKNLSKeywordDefICM nlsKeyword, short nActionCode)
        throws DKException, Exception {

        return _defCache.defineNLSKeyword(nlsKeyword, nActionCode);

    }

    /**
     * Item types are tried first, and only a null result leads to the item type view lookup under
     * the same name, so an item type always wins over a view with the same name; the view lookup's
     * result, possibly null, is returned as it is.
     */
    public dkEntityDef getEntity(String entityName)
        throws DKException, Exception {
        DKComponentTypeDefICM entityDef =
            _defCache.getItemType(entityName);
        if (entityDef == null)
            entityDef = _defCache.getItemTypeView(entityName);
        return entityDef;
    }//end of "getEntity"

    /**
     * Same two-step lookup by numeric id: item type first, then item type view only if the cache
     * returned null.
     */
    public dkEntityDef getEntity(int entityId) throws DKException, Exception {
        DKComponentTypeDefICM entityDef =
            _defCache.getItemType(entityId);
        if (entityDef == null)
            entityDef = _defCache.getItemTypeView(entityId);
        return entityDef;
    }//end of "getEntity"

    /**
     * Auto-link add, update and delete go straight to the cache; delete maps to the cache's
     * delAutoLink.
     */
    public void addAutoLink(DKAutoLinkDefICM autoLinkDef) throws DKException, Exception
    {
        _defCache.addAutoLink(autoLinkDef);
    }//end of "addAutoLink"
    
    public void updateAutoLink(DKAutoLinkDefICM autoLinkDef) throws DKException, Exception
    {
        _defCache.updateAutoLink(autoLinkDef);
    }//end of "updateAutoLink"
    
    public void deleteAutoLink(DKAutoLinkDefICM autoLinkDef) throws DKException, Exception
    {
        _defCache.delAutoLink(autoLinkDef);
    }//end of "deleteAutoLink"

    /**
     * Delegates without checking the name; listEntityAttrs is the variant that rejects a null or
     * empty name with error 400.
     */
    public dkCollection listComponentTypeAttrs(String componentTypeName)
        throws DKException, Exception {

        return _defCache.listCompTypeAttrs(componentTypeName);

    }//end of "listComponentTypeAttrs"

    public dkCollection listComponentTypeAttrsInGroup(String attrGrpName)
        throws DKException, Exception {

        return _defCache.listComponentTypeAttrsInGroup(attrGrpName);

    }//end of "listComponentTypeAttrsInGroup"

    /**
     * The array is sized from cardinality before iterating and filled in iteration order, so a
     * collection of three attributes gives a three-element array filled at 0, 1 and 2. The
     * collection is used directly; listEntityAttrNames is the variant that returns null for a null
     * collection.
     */
    public String[] listComponentAttrNames(String sCompType)
        throws DKException, Exception {

        String[] listAttrNames = null;
        dkIterator itrAttrs = null;
        int i = 0;

        dkCollection col = listComponentTypeAttrs(sCompType);
        listAttrNames = new String[col.cardinality()];
        itrAttrs = col.createIterator();
        while (itrAttrs.more()) {
            dkAttrDef attrDef = (dkAttrDef) itrAttrs.next();
            listAttrNames[i++] = attrDef.getName();
        }

        return listAttrNames;
    }//end of listComponentAttrNames

    public dkCollection listComponentTypeAttrGroups(String componentTypeName)
        throws DKException, Exception {

        return _defCache.listCompTypeAttrGroups(componentTypeName);

    }//end of listComponentTypeAttrGroups

    /**
     * Same pattern as listComponentAttrNames, but over attribute groups: one name per group, in
     * the collection's iteration order.
     */
    public String[] listComponentAttrGroupNames(String sCompType)
        throws DKException, Exception {

        String[] listAttrGroupNames = null;
        dkIterator itrAttrGroups = null;
        int i = 0;

        dkCollection col = listComponentTypeAttrGroups(sCompType);
        listAttrGroupNames = new String[col.cardinality()];
        itrAttrGroups = col.createIterator();
        while (itrAttrGroups.more()) {
            dkAttrGroupDef attrGroupDef = (dkAttrGroupDef) itrAttrGroups.next();
            listAttrGroupNames[i++] = attrGroupDef.getName();
        }

        return listAttrGroupNames;
    }//end of listComponentAttrGroupNames

    public dkAttrDef retrieveSubEntityAttr(
        String compTypeName,
        String attrName)
        throws DKException, Exception {

        // The entry trace string is built only when entry/exit tracing is enabled, which avoids
        // the concatenation cost otherwise.
        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit(
                "+ PDatastoreDefImpICM::retrieveSubEntityAttr"
                    + " -> compTypeName"
                    + compTypeName
                    + ", attrName = "
                    + attrName);
        // Both names must be non-empty, or DKUsageError 303 is raised; a null name throws
        // NullPointerException at the equals call before that check can run.
        if (!(compTypeName.equals("")) && !(attrName.equals(""))) {

            // The attribute name is passed through PSysAdminUtilICM.mq first, so the comparison
            // below is made against its result, not the raw argument.
            attrName = PSysAdminUtilICM.mq(attrName);
            dkCollection lstAttr = null;
            dkIterator itrAttr = null;
            DKAttrDefICM attr = null;
            dkAttrDef retAttr = null;
            boolean found = false;

            // Uses listComponentTypeAttrs, which does no name check of its own; the empty-name
            // check above is the only guard here.
            lstAttr = listComponentTypeAttrs(compTypeName);
            if (lstAttr != null) {
                itrAttr = lstAttr.createIterator();
                // Linear scan that stops at the first attribute whose group member name matches
                // ignoring case, so "title" matches "TITLE". When nothing matches, or the list is
                // null, null is returned rather than an exception.
                while (itrAttr.more() && found == false) {
                    attr = (DKAttrDefICM) itrAttr.next();
                    if (attrName.equalsIgnoreCase(
                        attr.getAttrGroupMemberName())) {
                        found = true;
                        retAttr = attr;
                    }
                }
            }

            logger.trace_entry_exit(
                "- PDatastoreDefImpICM::retrieveSubEntityAttr");
            return retAttr;
        } else {
            throw new DKUsageError(
                DKMessage.getMessage(303),
                303);
        }
    }//end of retrieveSubEntityAttr

    public dkAttrGroupDef retrieveSubEntityAttrGroup(
        String compTypeName,
        String attrGrpName)
        throws DKException, Exception {

        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit(
                "+ PDatastoreDefImpICM::retrieveSubEntityAttrGroup"
                    + " -> compTypeName"
                    + compTypeName
                    + ", attrGrpName = "
                    + attrGrpName);
        // Same rule as retrieveSubEntityAttr: empty names raise DKUsageError 303, null names fail
        // at equals.
        if (!(compTypeName.equals("")) && !(attrGrpName.equals(""))) {

            // As for attributes, the group name goes through PSysAdminUtilICM.mq before matching.
            attrGrpName = PSysAdminUtilICM.mq(attrGrpName);
            dkIterator itrAttrGroup = null;
            DKAttrGroupDefICM collAttrGroup = null;
            DKAttrGroupDefICM attrGroup = null;
            boolean found = false;

            // Groups are matched on getName ignoring case and the first match wins; null is
            // returned when none matches. The collection from listComponentTypeAttrGroups is
            // iterated without a null check here.
            itrAttrGroup =
                listComponentTypeAttrGroups(compTypeName).createIterator();
            while (itrAttrGroup.more() && found == false) {
                attrGroup = (DKAttrGroupDefICM) itrAttrGroup.next();
                if (attrGrpName.equalsIgnoreCase(attrGroup.getName())) {
                    found = true;
                    collAttrGroup = attrGroup;
                }
            }

            logger.trace_entry_exit(
                "- PDatastoreDefImpICM::retrieveSubEntityAttrGroup");
            return collAttrGroup;
        } else {
            throw new DKUsageError(
                DKMessage.getMessage(303),
                303);
        }
    }

    public void addItemType(DKItemTypeDefICM itemTypeDef)
        throws DKException, Exception {

        // Refused with DKUsageError 5048 while the transaction manager reports state 2; otherwise
        // the cache performs the add. Both catch blocks rethrow the exception unchanged.
        try {
            //Not allowed in transaction state 2
            if (_ds.txManager().getTxState() == 2) {
                throw new DKUsageError(
                    DKMessageICM.getMessage(5048),
                    5048);
            } else {
                _defCache.addItemType(itemTypeDef);
            }//end of if

        } catch (DKException exm) {
            throw exm;
        } catch (Exception ex) {
            throw ex;
        }//end of try/catch

    }//end of "addItemType"

    /**
     * Lists the item type definitions.
     * 
     * @return dkCollection
     * @exception DKException,
     *                Exception
     */
    public dkCollection listEntities() throws DKException, Exception {

        // Fixed filter: an EntityType pair of 3 and a PrivCodes pair of null go to the same cache
        // call the params overload uses, so this equals listEntities with those two pairs.
        dkCollection itemTypeCol = null;
        DKNVPair[] params = {
                            new DKNVPair(
                                "EntityType",
                                new Integer(3)),
                            new DKNVPair(
                                "PrivCodes",
                                null) };

        itemTypeCol = _defCache.listItemTypes(params);

        return itemTypeCol;
    }//end of listEntities

    /**
     * Lists the item type definitions selected by the given parameters.
     *
     * @return dkCollection
     * @param params
     *            DKNVPair[]
     */

    public dkCollection listEntities(DKNVPair[] params)
        throws DKException, Exception {
        // The parameter pairs are passed to the cache unchanged; no validation of names or values
        // happens here.
        return _defCache.listItemTypes(params);
    }//end of listEntities

    /**
     * Lists the item type names.
     * 
     * @return String[]
     * @exception DKException,
     *                Exception
     */
    public String[] listEntityNames() throws DKException, Exception {
        // Kind 2 is the same value as the DK_ICM_ALL_ITEM_TYPES constant declared above.
        return listEntityNames(2);
    }//end of listEntityNames

    public String[] listEntityNames(int kind) throws DKException, Exception {
        return _defCache.listEntityNames(kind);
    }//end of listEntityNames

    /**
     * Child component types of the item type with this id; listSubEntityNames and
     * retrieveSubEntity below use the same id as parent.
     */
    public dkCollection listSubEntities(int id)
        throws DKException, Exception {

        return _defCache.listChildCompTypes(id);

    }

    public String[] listSubEntityNames(int id)
        throws DKException, Exception {

        return _defCache.listChildCompTypeNames(id);

    }

    /**
     * The cache picks the child of fatherId whose name matches partName; no empty-name check
     * happens here.
     */
    public dkEntityDef retrieveSubEntity(int fatherId, String partName)
        throws DKException, Exception {

        return _defCache.retrieveChildCompType(fatherId, partName);

    } //end of retrieveSubEntity

    public DKItemTypeViewDefICM getItemTypeView(String viewName)
        throws DKException, Exception {

        return _defCache.getItemTypeView(viewName);

    }

    public DKItemTypeViewDefICM getItemTypeView(int viewId)
        throws DKException, Exception {

        return _defCache.getItemTypeView(viewId);

    }

    /**
     * Returns "" rather than null when the cache has no view with that id, so callers can compare
     * the result without a null check.
     */
    public String getItemTypeViewNameById(int viewId)
        throws DKException, Exception {

        String viewName = "";
        DKItemTypeViewDefICM view = _defCache.getItemTypeView(viewId);
        if (view != null)
            viewName = view.getName();

        return viewName;

    }

    /**
     * Component type lookups by name or id go straight to the cache, with no fallback to views,
     * unlike getEntity.
     */
    public dkEntityDef getComponentType(String compTypeName)
        throws DKException, Exception {

        return _defCache.getCompType(compTypeName);

    }//end of getComponentType

    public dkEntityDef getComponentType(int compTypeId)
        throws DKException, Exception {

        return _defCache.getCompType(compTypeId);

    }//end of getComponentType

    public dkCollection listComponentTypes()
        throws DKException, Exception {

        return _defCache.listCompTypes();
    }

    public String[] listComponentTypeNames()
        throws DKException, Exception {

        return _defCache.listCompTypeNames();
    }//end of listComponentTypeNames

    /**
     * The userType filter value is passed to the cache as given; the no-argument overload above
     * asks the cache without it.
     */
    public String[] listComponentTypeNames(int userType)
        throws DKException, Exception {

        return _defCache.listCompTypeNames(userType);
    }//end of listComponentTypeNames

    /**
     * Lists the attributes of a component type.
     * 
     * @param where
     *            component type name
     * @return dkCollection
     * @exception DKException,
     *                Exception
     */
    public dkCollection listEntityAttrs(String where)
        throws DKException, Exception {
        // A null or empty name raises DKUsageError 400 with the name appended to the message; for
        // null, string concatenation appends the text "null".
        if (where == null || where.equals(""))
            throw new DKUsageError(
                DKMessage.getMessage(400)
                    + where,
                400);

        return _defCache.listCompTypeAttrs(where);
    }//end of listEntityAttrs

    /**
     * Goes through listEntityAttrs, so a null or empty name fails with error 400. A null
     * collection yields a null array, and an empty one a zero-length array, because the loop never
     * runs.
     */
    public String[] listEntityAttrNames(String sCompType)
        throws DKException, Exception {

        dkCollection dkCollection = null;
        dkIterator dkIterator = null;
        String[] sAttrNames = null;
        int iMaxAttrs = 0;

        dkCollection = listEntityAttrs(sCompType);
        if (dkCollection != null) {
            dkIterator = dkCollection.createIterator();
            iMaxAttrs = dkCollection.cardinality();
            sAttrNames = new String[iMaxAttrs];
        }

        int i = 0;
        while (dkIterator != null && dkIterator.more()) {
            dkAttrDef dkAttrDef = (dkAttrDef) dkIterator.next();
            sAttrNames[i] = dkAttrDef.getName();
            i++;
        }

        return sAttrNames;
    }//end of listEntityAttrNames

    public dkAttrDef retrieveEntityAttr(
        String compTypeName,
        String attrName)
        throws DKException, Exception {

        // Unlike retrieveSubEntityAttr, the entry trace is written without first checking whether
        // tracing is enabled.
        logger.trace_entry_exit("+ PDatastoreDefImpICM::retrieveEntityAttr");
        // Empty names raise DKUsageError 303; null names throw NullPointerException at equals.
        if (!(compTypeName.equals("")) && !(attrName.equals(""))) {

            // The attribute name goes through PSysAdminUtilICM.mq before matching, as in
            // retrieveSubEntityAttr.
            attrName = PSysAdminUtilICM.mq(attrName);
            dkIterator itr = null;
            DKAttrDefICM attr = null;
            dkAttrDef retAttr = null;
            boolean found = false;

            // Goes through listEntityAttrs, which repeats the name check and would raise 400; the
            // returned collection is iterated directly, and the first attribute whose group member
            // name matches ignoring case is returned, or null if none.
            itr = listEntityAttrs(compTypeName).createIterator();
            while (itr.more() && found == false) {
                attr = (DKAttrDefICM) itr.next();
                if (attrName.equalsIgnoreCase(
                    attr.getAttrGroupMemberName())) {
                    found = true;
                    retAttr = (dkAttrDef) attr;
                }
            }

            logger.trace_entry_exit("- PDatastoreDefImpICM::retrieveEntityAttr");
            return retAttr;
        } else {
            throw new DKUsageError(
                DKMessage.getMessage(303),
                303);
        }
    }//end of retrieveEntityAttr

    /**
     * Adds through addAttr, so attrDef must be a DKAttrDefICM, then reads getIntId from the same
     * object; the returned id is whatever that object holds once the cache call has finished.
     */
    public int addEntityAttr(dkAttrDef attrDef)
        throws DKException, Exception {
        addAttr(attrDef);
        return ((DKAttrDefICM) attrDef).getIntId();
    }

    public dkCollection listEntityAttrGroup(String where)
        throws DKException, Exception {

        // Same null-or-empty rule as listEntityAttrs, raising DKUsageError 400 with the name
        // appended.
        if (where == null || where.equals(""))
            throw new DKUsageError(
                DKMessage.getMessage(400)
                    + where,
                400);

        return _defCache.listCompTypeAttrGroups(where);

    }//end of listEntityAttrGroup

    /**
     * Same null and empty behavior as listEntityAttrNames: a null collection gives a null array
     * and an empty one a zero-length array.
     */
    public String[] listEntityAttrGroupNames(String sCompType)
        throws DKException, Exception {

        dkCollection dkCollection = null;
        dkIterator dkIterator = null;
        String[] sAttrGroupNames = null;

        int iMaxAttrGroups = 0;

        // The cast means the cache must return a DKSequentialCollection here; any other collection
        // class fails with ClassCastException.
        dkCollection = (DKSequentialCollection) listEntityAttrGroup(sCompType);
        if (dkCollection != null) {
            dkIterator = dkCollection.createIterator();
            iMaxAttrGroups = dkCollection.cardinality();
            sAttrGroupNames = new String[iMaxAttrGroups];
        }

        int i = 0;
        while (dkIterator != null && dkIterator.more()) {
            dkAttrGroupDef dkAttrGroupDef = (dkAttrGroupDef) dkIterator.next();
            sAttrGroupNames[i] = dkAttrGroupDef.getName();
            i++;
        }

        return sAttrGroupNames;
    }//end of listEntityAttrGroupNames

    public dkAttrGroupDef retrieveEntityAttrGroup(
        String compTypeName,
        String attrGrpName)
        throws DKException, Exception {

        logger.trace_entry_exit("+ PDatastoreDefImpICM::retrieveEntityAttrGroup");
        // Empty names raise DKUsageError 303; null names fail at equals before that.
        if (!(compTypeName.equals("")) && !(attrGrpName.equals(""))) {

            // The group name is passed through PSysAdminUtilICM.mq before matching.
            attrGrpName = PSysAdminUtilICM.mq(attrGrpName);
            dkIterator itr = null;
            DKAttrGroupDefICM collAttrGroup = null;
            DKAttrGroupDefICM attrGroup = null;
            boolean found = false;

            // listEntityAttrGroup repeats the name check; the first group whose name matches
            // ignoring case is returned, or null when none does.
            itr = listEntityAttrGroup(compTypeName).createIterator();
            while (itr.more() && found == false) {
                attrGroup = (DKAttrGroupDefICM) itr.next();
                if (attrGrpName.equalsIgnoreCase(attrGroup.getName())) {
                    found = true;
                    collAttrGroup = attrGroup;
                }
            }

            logger.trace_entry_exit("- PDatastoreDefImpICM::retrieveEntityAttrGroup");
            return collAttrGroup;
        } else {
            throw new DKUsageError(
                DKMessage.getMessage(303),
                303);
        }
    }//end of retrieveEntityAttrGroup

    /**
     * Adds through addAttrGroup, so the argument must be a DKAttrGroupDefICM, then returns getID
     * read from the same object after the cache call.
     */
    public int addEntityAttrGroup(dkAttrGroupDef attrGroupDef)
        throws DKException, Exception {
        addAttrGroup(attrGroupDef);
        return ((DKAttrGroupDefICM) attrGroupDef).getID();
    }//end of addEntityAttrGroup

    /**
     * Same state-2 refusal as addItemType, with the cast to DKItemTypeDefICM done here, so a
     * definition of another type fails with ClassCastException after the state check.
     */
    public void add(dkEntityDef entityDef) throws DKException, Exception {
        //Not allowed in transaction state 2
        if (_ds.txManager().getTxState() == 2) {
            throw new DKUsageError(
                DKMessageICM.getMessage(5048),
                5048);
        }
        _defCache.addItemType((DKItemTypeDefICM) entityDef);
    }//end of add

    public void del(dkEntityDef compTypeDef) throws DKException, Exception {

        // Deletes item types only: the argument is cast to DKItemTypeDefICM, and component types
        // and their views go through delSubEntity instead.
        try {
            //Not allowed in transaction state 2
            if (_ds.txManager().getTxState() == 2) {
                throw new DKUsageError(
                    DKMessageICM.getMessage(5048),
                    5048);
            } else {
                _defCache.delItemType((DKItemTypeDefICM) compTypeDef);
            }//end of if

        } catch (DKException exm) {
            throw exm;
        } catch (Exception ex) {
            throw ex;
        }//end of try/catch

    }//end of "del"

    public void delSubEntity(dkEntityDef entityDef)
        throws DKException, Exception {

        // Refused in transaction state 2 like the other changing calls; otherwise the argument's
        // runtime type decides which cache delete runs.
        try {
            //Not allowed in transaction state 2
            if (_ds.txManager().getTxState() == 2) {
                throw new DKUsageError(
                    DKMessageICM.getMessage(5048),
                    5048);
            } else {

                // The view test must come first: if the two tests were swapped, an object that is
                // both a view and a DKComponentTypeDefICM would go to delCompType. Objects of
                // neither type fall through and nothing is deleted.
                if (entityDef instanceof DKComponentTypeViewDefICM)
                    _defCache.delCompTypeView((DKComponentTypeViewDefICM) entityDef);
                else if (entityDef instanceof DKComponentTypeDefICM)
                    _defCache.delCompType((DKComponentTypeDefICM) entityDef);

            }//end of if

        } catch (DKException exm) {
            throw exm;
        } catch (Exception ex) {
            throw ex;
        }//end of try/catch
    }//end of "delSubEntity"

    public void update(dkEntityDef compTypeDef)
        throws DKException, Exception {

        // Refused in transaction state 2 with DKUsageError 5048, then dispatched on the argument's
        // runtime type.
        try {
            //Not allowed in transaction state 2
            if (_ds.txManager().getTxState() == 2) {
                throw new DKUsageError(
                    DKMessageICM.getMessage(5048),
                    5048);
            } else {
                // The first instanceof that holds wins, in the order item type, item type view,
                // component type, so a more specific type must be tested before a broader one;
                // anything else is skipped without error. The int from updateCompType is dropped
                // here; updateSubEntities returns it.
                if (compTypeDef instanceof DKItemTypeDefICM) {
                    _defCache.updateItemType((DKItemTypeDefICM) compTypeDef);
                }
                else if (compTypeDef instanceof DKItemTypeViewDefICM) {
                    _defCache.updateItemTypeView((DKItemTypeViewDefICM) compTypeDef);
                }
                else if (compTypeDef instanceof DKComponentTypeDefICM) {
                    _defCache.updateCompType((DKComponentTypeDefICM) compTypeDef);
                }//end of if
            }//end of if

        } catch (DKException exm) {
            throw exm;
        } catch (Exception ex) {
            throw ex;
        }//end of try/catch

    }//end of "update"

    public int updateSubEntities(DKComponentTypeDefICM compTypeDef)
        throws DKException, Exception, DKUsageError {

        // Same state-2 refusal as update, but only component types are accepted and the cache's
        // int result is returned to the caller.
        try {
            //Not allowed in transaction state 2
            if (_ds.txManager().getTxState() == 2) {
                throw new DKUsageError(
                    DKMessageICM.getMessage(5048),
                    5048);
            } else {
                return _defCache.updateCompType(compTypeDef);
            }//end of if

        } catch (DKException exm) {
            throw exm;
        } catch (Exception ex) {
            throw ex;
        }//end of try/catch
    }//end of "updateSubEntities"

    /**
     * Text index maintenance for one component type: update here, reorganize and recreate below;
     * none of the three checks the transaction state before calling the cache.
     */
    public void updateTextIndexes(int compTypeId)
        throws DKException, Exception {

        _defCache.updateTextIndexes(compTypeId);
    }//end of "updateTextIndexes"

    /**
     * Reorganizes all the text indices of the given component type.
     * 
     * @param compTypeId
     */
    public void reorgTextIndexes(int compTypeId)
        throws DKException, Exception {
        _defCache.reorgTextIndexes(compTypeId);
    }// end of reorgTextIndexes

    /**
     * Recreates all the text indices of the given component type.
     * 
     * @param compTypeId
     */
    public void recreateTextIndexes(int compTypeId)
        throws DKException, Exception {

        _defCache.recreateTextIndexes(compTypeId);
    }// end of recreateTextIndexes

    /**
     * Attribute listing goes to the cache; listAttrs returns the definitions and listAttrNames
     * only their names.
     */
    public dkCollection listAttrs() throws DKException, Exception {

        return _defCache.listAttrs();

    }//end of listAttrs

    public String[] listAttrNames()
        throws DKException, Exception {

        return _defCache.listAttrNames();

    }//end of "listAttrNames"

    /**
     * addAttr, delAttr and updateAttr cast to DKAttrDefICM, so a dkAttrDef of another class fails
     * with ClassCastException before the cache is reached.
     */
    public void addAttr(dkAttrDef attr) throws DKException, Exception {

        _defCache.addAttr((DKAttrDefICM) attr);

    }//end of addAttr

    public void delAttr(dkAttrDef attr) throws DKException, Exception {

        _defCache.delAttr((DKAttrDefICM) attr);
    }//end of delAttr

    public void updateAttr(dkAttrDef attr) throws DKException, Exception {

        _defCache.updateAttr((DKAttrDefICM) attr);

    }//end of updateAttr

    /**
     * Lookups by name and by id both go to the cache's getAttr; the throws clause includes
     * DKNotExistException for a missing attribute.
     */
    public dkAttrDef retrieveAttr(String sAttrName)
        throws DKNotExistException, DKException, Exception {
        return _defCache.getAttr(sAttrName);
    }//end of retrieveAttr

    public dkAttrDef retrieveAttr(int id) 
        throws DKNotExistException, DKException, Exception 
    {
        return _defCache.getAttr(id);
    }//end of "retrieveAttr"


    public dkCollection listAttrGroup() 
        throws DKException, Exception 
    {
        return _defCache.listAttrGroups();
    }//end of "listAttrGroup"

    public String[] listAttrGroupNames() 
        throws DKException, Exception 
    {

        return _defCache.listAttrGroupNames();

    }//end of "listAttrGroupNames"

    //Return all attributes belonging to this attribute group
    public dkCollection listAttrInGroup(int groupId)
        throws DKException, Exception {

        // Group members come from the cache here; listAttrInGroupFromDB further down goes through
        // a PAttrGroupDefImpICM instead.
        return _defCache.listAttrsInGroup(groupId);
    }

    public int addAttrGroup(dkAttrGroupDef attrGroup)
        throws DKAlreadyExistException, DKException, Exception {

        // Returns the int produced by the cache for the new group after casting to
        // DKAttrGroupDefICM.
        return _defCache.addAttrGroup((DKAttrGroupDefICM) attrGroup);

    }//end of addAttrGroup

    public dkCollection listEventTypes() throws DKException, Exception {

        // A new collection is built on every call, so each listing reflects the keywords the cache
        // returns at that moment; no event types are kept in this class.
        DKSequentialCollection eventTypes = new DKSequentialCollection();

        //Event types are stored as NLS keywords of class 16
        Vector keywords =
            (Vector) _defCache.listNLSKeyword((short) 16, (short) 1, -1, "");

        // Each keyword becomes one event type carrying its code, name, description and language
        // code; the keyword code serves as the event type code that getEventType(int) matches and
        // delEventType sends back.
        for (int i = 0; i < keywords.size(); i++) {
            DKNLSKeywordDefICM keyword =
                (DKNLSKeywordDefICM) keywords.elementAt(i);
            DKEventTypeDefICM eventType = new DKEventTypeDefICM(_ds);
            eventType.setCode(keyword.getCode());
            eventType.setName(keyword.getName());
            eventType.setDescription(keyword.getDescription());
            eventType.setLanguageCode(keyword.getLanguageCode());
            eventTypes.addElement(eventType);
        }//end of for

        return eventTypes;

    }//end of listEventTypes

    public String[] listEventTypeNames() throws DKException, Exception {

        // Names come from a fresh listEventTypes call, in the same order, with the array sized
        // from the collection's cardinality.
        dkCollection eventTypes = listEventTypes();
        String[] listEventTypeNames = new String[eventTypes.cardinality()];
        dkIterator itrEventTypes = eventTypes.createIterator();
        int i = 0;

        while (itrEventTypes.more()) {
            DKEventTypeDefICM eventDef = (DKEventTypeDefICM) itrEventTypes.next();
            listEventTypeNames[i++] = eventDef.getName();
        }

        return listEventTypeNames;

    }//end of listEventTypeNames

    public dkCollection listEvents(short howMany)
        throws DKException, Exception {

        // Lists all events under the limit howMany, where 0 means no limit; the -1 event code is
        // sent to the procedure, and the LIST_ALL branch does no filtering on it.
        return (dkCollection) listEventsByCaller(
            "",
            LIST_ALL,
            -1,
            howMany);

    }//end of listEvents

    public dkCollection listEvents(String itemID, short howMany)
        throws DKException, Exception {
        // Event code 0 is sent with the item id; rows are then filtered on the item id in the
        // RETRIEVE_BY_ITEM_ID branch of listEventsByCaller.
        return (dkCollection) listEventsByCaller(
            itemID,
            RETRIEVE_BY_ITEM_ID,
            0,
            howMany);

    }//end of listEvents

    public dkCollection retrieveEvent(int eventCode, short howMany)
        throws DKException, Exception {

        // Rows are filtered on eventCode in the RETRIEVE_BY_EVENT_CODE branch; howMany limits the
        // number of matches, not rows read.
        return (dkCollection) listEventsByCaller(
            "",
            RETRIEVE_BY_EVENT_CODE,
            eventCode,
            howMany);

    }//end of retrieveEvent

    /**
     * Lists events through the stored procedure ICMLISTEVENT.
     * 
     * @param itemId
     *            item id used when listing by item
     * @param caller
     *            list all, by event code or by item id
     * @param eventCode
     *            event code
     * @param howMany
     *            maximum number of events, 0 for no limit
     * @return the collection of events, or null
     * @exception DKException,
     *                Exception
     */
    public Object listEventsByCaller(
        String itemId,
        int caller,
        int eventCode,
        short howMany)
        throws DKException, Exception {

        // Entry trace with the call arguments, built only when tracing is enabled.
        if (logger.isEnabled_trace())
            logger.trace(
                "+ PDatastoreDefImpICM::listEventsByCaller -> itemID = "
                    + itemId
                    + ", caller = "
                    + caller
                    + ", EventCode = "
                    + eventCode);

        //Call stored procedure ICMLISTEVENT
        CallableStatement stPkg = null;
        ResultSet lobRS = null;
        PTxManagerICM txm = _ds.txManager();

        try {

            // The implicit transaction starts before the connection is fetched; each switch branch
            // commits just before returning, and the catch block rolls back on any exception.
            txm.startImplicitTx();
            _con = (Connection)_ds.handle("ICM").handle();
            stPkg = ((PConnectionICM)_con).prepareCallByName(
                "ICMLISTEVENT",
                PDBCallSpecICM.callSpec);

            // The parameter object carries the connect handle; callSP below runs the prepared
            // statement through it and fills the return code and SQL state read afterwards.
            PSpParmICM spParms = new PSpParmICM(stPkg, _icmHandle, false);

            //input parameters
            stPkg.setInt(10, eventCode);
            // The event code goes in parameter 10 and the item id in 11; the item id is compared
            // again on the client side when listing by item.
            stPkg.setString(11, itemId);

            //Call stored proc
            boolean hasResults = _ds.callSP(spParms);

            int iRc = spParms.returnCode();

            // A non-zero return code is turned into an exception before any row is read: 7015
            // becomes usage error 3616, 7123 usage error 303 with the localized text for the code
            // appended, 7164 usage error 4002, and any other code DKException 4004. Each carries
            // the SQL state and the raw code.
            if (iRc != 0) {
                String sState = spParms.getState();
                switch (iRc) {
                    case 7015 :
                        throw new DKUsageError(
                            DKMessageICM.getMessage(3616, iRc),
                            3616,
                            sState,
                            iRc);
                    case 7123 :
                        throw new DKUsageError(
                            DKMessage.getMessage(303)
                                + "; "
                                + DKMessageLS.getMessage(iRc),
                            303,
                            sState,
                            iRc);
                    case 7164 :
                        throw new DKUsageError(
                            DKMessageICM.getMessage(4002, iRc),
                            4002,
                            sState,
                            iRc);
                    default :
                        throw new DKException(
                            DKMessageICM.getMessage(4004, iRc),
                            4004,
                            sState,
                            iRc);
                }//end of switch
            } //end of if

            // Without a result set, or with a caller code no branch handles, control leaves the
            // try block and the method returns null; the public wrappers pass that null through
            // their cast.
            if (hasResults) {

                lobRS = stPkg.getResultSet();
                // count starts at 1 and is compared with howMany before each read; the three
                // branches below all follow the rule that howMany of 0 means every row.
                int count = 1;

                switch (caller) {
                    case LIST_ALL :
                        {
                            dkCollection events = new DKSequentialCollection();
                            // With howMany of 0 every row is read; otherwise the for loop reads at
                            // most howMany rows, so howMany = 2 stops after the second row even if
                            // more remain.
                            if (howMany == 0) {
                                while (lobRS.next()) {
                                    DKEventDefICM event = new DKEventDefICM(_ds);
                                    // Result columns in this branch: 1 event code, 2 creation
                                    // timestamp, 3 user id, 4 to 8 the five event data fields.
                                    event.setCode(lobRS.getInt(1));
                                    Timestamp ts = lobRS.getTimestamp(2);
                                    // DKTimestamp receives the values from the deprecated
                                    // java.sql.Timestamp getters, which give the year minus 1900
                                    // and a zero-based month, plus the nanosecond part; a null
                                    // timestamp column would throw NullPointerException here.
                                    event.setCreateTimestamp(
                                        new DKTimestamp(
                                            ts.getYear(),
                                            ts.getMonth(),
                                            ts.getDate(),
                                            ts.getHours(),
                                            ts.getMinutes(),
                                            ts.getSeconds(),
                                            ts.getNanos()));
                                    event.setUserId(lobRS.getString(3));
                                    event.setEventData1(lobRS.getString(4));
                                    event.setEventData2(lobRS.getString(5));
                                    event.setEventData3(lobRS.getString(6));
                                    event.setEventData4(lobRS.getString(7));
                                    event.setEventData5(lobRS.getString(8));
                                    events.addElement(event);
                                }//end of while
                            } else {
                                for (; count <= howMany && lobRS.next(); count++) {
                                    DKEventDefICM event = new DKEventDefICM(_ds);
                                    event.setCode(lobRS.getInt(1));
                                    Timestamp ts = lobRS.getTimestamp(2);
                                    event.setCreateTimestamp(
                                        new DKTimestamp(
                                            ts.getYear(),
                                            ts.getMonth(),
                                            ts.getDate(),
                                            ts.getHours(),
                                            ts.getMinutes(),
                                            ts.getSeconds(),
                                            ts.getNanos()));
                                    event.setUserId(lobRS.getString(3));
                                    event.setEventData1(lobRS.getString(4));
                                    event.setEventData2(lobRS.getString(5));
                                    event.setEventData3(lobRS.getString(6));
                                    event.setEventData4(lobRS.getString(7));
                                    event.setEventData5(lobRS.getString(8));
                                    events.addElement(event);
                                }//end of for
                            }//end of if

                            // The commit comes after all rows are read; the finally block still
                            // closes the result set and statement after this return.
                            txm.commitImplicitTx();
                            return events;
                        }
                    case RETRIEVE_BY_EVENT_CODE :
                        {
                            dkCollection events = new DKSequentialCollection();
                            if (howMany == 0) {
                                while (lobRS.next()) {
                                    // The procedure returns rows for all codes and they are
                                    // filtered here on column 1 equal to eventCode; matching rows
                                    // use the same column layout as LIST_ALL.
                                    if (lobRS.getInt(1) == eventCode) {
                                        DKEventDefICM event = new DKEventDefICM(_ds);
                                        event.setCode(lobRS.getInt(1));
                                        Timestamp ts = lobRS.getTimestamp(2);
                                        event.setCreateTimestamp(
                                            new DKTimestamp(
                                                ts.getYear(),
                                                ts.getMonth(),
                                                ts.getDate(),
                                                ts.getHours(),
                                                ts.getMinutes(),
                                                ts.getSeconds(),
                                                ts.getNanos()));
                                        event.setUserId(lobRS.getString(3));
                                        event.setEventData1(lobRS.getString(4));
                                        event.setEventData2(lobRS.getString(5));
                                        event.setEventData3(lobRS.getString(6));
                                        event.setEventData4(lobRS.getString(7));
                                        event.setEventData5(lobRS.getString(8));
                                        events.addElement(event);
                                    }//end of if
                                }//end of while
                            } else {
                                // count grows only on matching rows, so howMany caps matches, not
                                // rows read. Example: howMany = 2, eventCode = 5, codes 5, 7, 5,
                                // 5: rows one to three are read, count reaches 3 after the second
                                // match, and two events are returned.
                                while (count <= howMany && lobRS.next()) {
                                    if (lobRS.getInt(1) == eventCode) {
                                        DKEventDefICM event = new DKEventDefICM(_ds);
                                        event.setCode(lobRS.getInt(1));
                                        Timestamp ts = lobRS.getTimestamp(2);
                                        event.setCreateTimestamp(
                                            new DKTimestamp(
                                                ts.getYear(),
                                                ts.getMonth(),
                                                ts.getDate(),
                                                ts.getHours(),
                                                ts.getMinutes(),
                                                ts.getSeconds(),
                                                ts.getNanos()));
                                        event.setUserId(lobRS.getString(3));
                                        event.setEventData1(lobRS.getString(4));
                                        event.setEventData2(lobRS.getString(5));
                                        event.setEventData3(lobRS.getString(6));
                                        event.setEventData4(lobRS.getString(7));
                                        event.setEventData5(lobRS.getString(8));
                                        events.addElement(event);
                                        count++;
                                    }//end of if
                                }//end of while
                            }//end of if

                            txm.commitImplicitTx();
                            return events;
                        }
                    case RETRIEVE_BY_ITEM_ID :
                        {
                            dkCollection events = new DKSequentialCollection();
                            if (howMany == 0) {
                                while (lobRS.next()) {
                                    // In this branch column 4 holds the item id, trimmed and
                                    // compared with itemId ignoring case, and the data fields
                                    // shift to columns 5 to 9; a null column 4 throws
                                    // NullPointerException at trim.
                                    String sItemId = lobRS.getString(4).trim();
                                    if (itemId.equalsIgnoreCase(sItemId)) {
                                        DKEventDefICM event = new DKEventDefICM(_ds);
                                        event.setCode(lobRS.getInt(1));
                                        Timestamp ts = lobRS.getTimestamp(2);
                                        event.setCreateTimestamp(
                                            new DKTimestamp(
                                                ts.getYear(),
                                                ts.getMonth(),
                                                ts.getDate(),
                                                ts.getHours(),
                                                ts.getMinutes(),
                                                ts.getSeconds(),
                                                ts.getNanos()));
                                        event.setUserId(lobRS.getString(3));
                                        event.setItemId(sItemId);
                                        event.setEventData1(lobRS.getString(5));
                                        event.setEventData2(lobRS.getString(6));
                                        event.setEventData3(lobRS.getString(7));
                                        event.setEventData4(lobRS.getString(8));
                                        event.setEventData5(lobRS.getString(9));
                                        events.addElement(event);
                                    }//end of if
                                }//end of while
                            } else {
                                // Same match-counting limit as the event-code branch: count
                                // increases only when the item id matches.
                                while (count <= howMany && lobRS.next()) {
                                    String sItemId = lobRS.getString(4).trim();
                                    if (itemId.equalsIgnoreCase(sItemId)) {
                                        DKEventDefICM event = new DKEventDefICM(_ds);
                                        event.setCode(lobRS.getInt(1));
                                        Timestamp ts = lobRS.getTimestamp(2);
                                        event.setCreateTimestamp(
                                            new DKTimestamp(
                                                ts.getYear(),
                                                ts.getMonth(),
                                                ts.getDate(),
                                                ts.getHours(),
                                                ts.getMinutes(),
                                                ts.getSeconds(),
                                                ts.getNanos()));
                                        event.setUserId(lobRS.getString(3));
                                        event.setItemId(sItemId);
                                        event.setEventData1(lobRS.getString(5));
                                        event.setEventData2(lobRS.getString(6));
                                        event.setEventData3(lobRS.getString(7));
                                        event.setEventData4(lobRS.getString(8));
                                        event.setEventData5(lobRS.getString(9));
                                        events.addElement(event);
                                        count++;
                                    }//end of if
                                }//end of while
                            }//end of if

                            txm.commitImplicitTx();
                            return events;
                        }
                    // An unknown caller code reads no rows; the method then falls through to the
                    // null return after the try block.
                    default :
                        break;
                }//end of switch
            }//end of if

        } catch (Exception ex) {
            // Any failure, including the exceptions thrown above for return codes, rolls back the
            // implicit transaction; DKExceptions are rethrown as they are, and others are logged
            // and replaced by a DKException keeping only the message.
            txm.rollbackImplicitTx();
            if (ex instanceof DKException)
                throw ex;
            else {
                logger.error(PDKLogUtil.format_msg_exception(ex));
                throw new DKException(ex.getMessage());
            }
        } finally {
            // Runs after a commit-and-return as well as after a failure; close errors are
            // swallowed so they cannot replace the result or the original exception.
            try {
                if (lobRS != null)
                    lobRS.close();
                if (stPkg != null)
                    stPkg.close();
            } catch (Exception ce) {
                //ignore
            }
        } //end of try/catch

        // Reached only when there was no result set or the caller code matched no branch; callers
        // then receive null.
        logger.trace("- PDatastoreDefImpICM::listEventsByCaller");
        return null;

    }//end of listEventsByCaller

    public void addEventType(DKEventTypeDefICM eventType)
        throws DKAlreadyExistException, DKException, Exception {

        //Create NLSKeyword and assign values from event type
        String sEventName = eventType.getName();
        String sDescription = eventType.getDescription();

        // The event type is stored as an NLS keyword; no code is set here because defineNLSKeyword
        // assigns it and returns it.
        DKNLSKeywordDefICM dkNLSKeywordDef = new DKNLSKeywordDefICM(_ds);
        dkNLSKeywordDef.setName(sEventName);

        //Default the description to the name
        if (null == sDescription) {
            // Example: name "Scan" with a null or empty description stores "Scan" as the
            // description.
            sDescription = sEventName;
        } else {
            if (sDescription.length() == 0) {
                sDescription = sEventName;
            }//end if (length == 0)
        }//end if (null == sDescription)

        dkNLSKeywordDef.setDescription(sDescription);
        // The language code is copied from the event type as given; per-language descriptions are
        // written separately after the keyword exists.
        dkNLSKeywordDef.setLanguageCode(eventType.getLanguageCode());
        // Class 16 is the class listEventTypes reads back, so an event type stored under another
        // class would not appear in that list or be found by getEventType.
        dkNLSKeywordDef.setKeywordClass((short) 16);

        // ACTION_ADD; the returned code identifies the new event type and keys the per-language
        // descriptions persisted next, so the keyword must be defined before
        // PUtilICM.persistNLSKeyWords runs.
        int eventTypeCode =
            _defCache.defineNLSKeyword(dkNLSKeywordDef, ACTION_ADD);

        //Now persist the event type description by language
        PUtilICM.persistNLSKeyWords(
            _ds,
            eventTypeCode,
            eventType.descriptionsMapForAddUpdate());

    }//end of addEventType

    public void delEventType(DKEventTypeDefICM eventType)
        throws DKNotExistException, DKException, Exception {

        // The keyword is identified by the event type's code; name, description and language are
        // copied as they are, without the description defaulting that add and update apply.
        int eventTypeCode = eventType.getCode();
        String sEventName = eventType.getName();
        String sDescription = eventType.getDescription();

        DKNLSKeywordDefICM dkNLSKeywordDef = new DKNLSKeywordDefICM(_ds);
        dkNLSKeywordDef.setCode(eventTypeCode);
        dkNLSKeywordDef.setName(sEventName);
        dkNLSKeywordDef.setDescription(sDescription);
        dkNLSKeywordDef.setLanguageCode(eventType.getLanguageCode());
        dkNLSKeywordDef.setKeywordClass((short) 16);

        // ACTION_DELETE; only the keyword call is made, and per-language descriptions are not
        // handled in this method.
        _defCache.defineNLSKeyword(dkNLSKeywordDef, ACTION_DELETE);

    }//end of delEventType

    public void updateEventType(DKEventTypeDefICM eventType)
        throws DKNotExistException, DKException, Exception {

        // The existing code identifies which keyword to update, so the event type must carry the
        // code it was listed or added with.
        int eventTypeCode = eventType.getCode();
        String sEventName = eventType.getName();
        String sDescription = eventType.getDescription();

        DKNLSKeywordDefICM dkNLSKeywordDef = new DKNLSKeywordDefICM(_ds);
        dkNLSKeywordDef.setCode(eventTypeCode);
        dkNLSKeywordDef.setName(sEventName);

        //Default the description to the name
        if (null == sDescription) {
            sDescription = sEventName;
        } else {
            if (sDescription.length() == 0) {
                sDescription = sEventName;
            }//end if (length == 0)
        }//end if (null == sDescription)
        // Same defaulting as addEventType: a null or empty description becomes the name, so "Scan"
        // with "" stores "Scan".
        dkNLSKeywordDef.setDescription(sDescription);
        dkNLSKeywordDef.setLanguageCode(eventType.getLanguageCode());
        dkNLSKeywordDef.setKeywordClass((short) 16);

        //first update the keyword
        _defCache.defineNLSKeyword(dkNLSKeywordDef, ACTION_UPDATE);

        //Update description per language
        if (!eventType.descriptionsMapForAddUpdate().isEmpty()) {
            // Unlike addEventType, per-language descriptions are written only when the map is
            // non-empty, and only after the keyword update has succeeded.
            PUtilICM.persistNLSKeyWords(
                _ds,
                eventTypeCode,
                eventType.descriptionsMapForAddUpdate());
        }

    }//end of updateEventType

    public DKEventTypeDefICM getEventType(String eventTypeName)
        throws DKException, Exception {
        // Lookup by name; the -1 code is ignored by the RETRIEVE_BY_NAME branch.
        return getEventTypeByCaller(
            eventTypeName,
            RETRIEVE_BY_NAME,
            -1);
    }//end of getEventType

    public DKEventTypeDefICM getEventType(int eventTypeCode)
        throws DKException, Exception {
        // Lookup by code; the empty name is ignored by the RETRIEVE_BY_ID branch.
        return getEventTypeByCaller(
            "",
            RETRIEVE_BY_ID,
            eventTypeCode);
    }//end of getEventType

    public DKEventTypeDefICM getEventTypeByCaller(
        String eventTypeName,
        int caller,
        int eventTypeCode)
        throws DKException, Exception {

        DKEventTypeDefICM eventTypeFound = null;

        // Every lookup lists all event types again through listEventTypes and scans them in order,
        // returning the first match.
        dkIterator itrEventTypes = listEventTypes().createIterator();

        while (itrEventTypes.more()) {

            DKEventTypeDefICM eventType =
                (DKEventTypeDefICM) itrEventTypes.next();

            switch (caller) {
                case RETRIEVE_BY_NAME :
                    // This check sits inside the loop, so it fires only when at least one event
                    // type exists; with none, an empty or null name returns null instead of
                    // raising error 303.
                    if (eventTypeName == null || eventTypeName.equals(""))
                        throw new DKUsageError(
                            DKMessage.getMessage(303),
                            303);

                    // Names compare ignoring case, so "scan" finds an event type named "Scan".
                    if (eventType.getName().equalsIgnoreCase(eventTypeName)) {
                        eventTypeFound = eventType;
                        return eventTypeFound;
                    }
                    break;
                case RETRIEVE_BY_ID :
                    if (eventType.getCode() == eventTypeCode) {
                        eventTypeFound = eventType;
                        return eventTypeFound;
                    }
                    break;
                // Any other caller code scans the whole list without matching and returns null.
                default :
                    break;
            }//end of switch

        }//end while

        return eventTypeFound;

    }//end of getEventTypeByCaller

    public void writeEvent(DKEventDefICM event)
        throws DKException, Exception {

        logger.trace("+ PDatastoreDefImpICM::writeEvent");

        // All values are read from the event up front and passed to the procedure as they are;
        // nothing is validated or defaulted here.
        int eventCode = event.getCode();
        String sItemId = event.getItemId();
        String sEventData1 = event.getEventData1();
        String sEventData2 = event.getEventData2();
        String sEventData3 = event.getEventData3();
        String sEventData4 = event.getEventData4();
        String sEventData5 = event.getEventData5();

        //Call stored procedure ICMWRITEEVENT
        CallableStatement stPkg = null;
        PTxManagerICM txm = _ds.txManager();
        try {

            // The implicit transaction starts before the connection is fetched, so any failure
            // after this point reaches the rollback in the catch block.
            txm.startImplicitTx();
            _con = (Connection)_ds.handle("ICM").handle();
             stPkg = ((PConnectionICM)_con).prepareCallByName(
             "ICMWRITEEVENT",
             PDBCallSpecICM.callSpec);

            // The connect handle goes with the parameters; the return code and SQL state are read
            // from this object after callSP.
            PSpParmICM spParms = new PSpParmICM(stPkg, _icmHandle, false);

            //input parameters
            stPkg.setInt(
                10,
                eventCode);

            // Parameter layout for ICMWRITEEVENT: 10 event code, 11 item id, 12 to 16 the five
            // data fields; the item id is set last, but its position is 11.
            stPkg.setString(
                12,
                sEventData1);

            stPkg.setString(
                13,
                sEventData2);

            stPkg.setString(
                14,
                sEventData3);

            stPkg.setString(
                15,
                sEventData4);

            stPkg.setString(
                16,
                sEventData5);

            stPkg.setString(
                11,
                sItemId);

            //Call stored proc
            _ds.callSP(spParms);

            // The return code is read before the statement is closed, and the close comes before
            // the error check so the statement is released on both paths; the second close in the
            // catch block has no effect on an already closed JDBC statement.
            int iRc = spParms.returnCode();

            stPkg.close();

            if (iRc != 0) {
                String sState = spParms.getState();
                // 7015 becomes usage error 3616 and 7164 usage error 4002; any other code becomes
                // DKException 4003, where event listing uses 4004.
                switch (iRc) {

                    case 7015 :
                        {
                            throw new DKUsageError(
                                DKMessageICM.getMessage(3616, iRc),
                                3616,
                                sState,
                                iRc);
                        }
                    case 7164 :
                    {
                        throw new DKUsageError(
                            DKMessageICM.getMessage(4002, iRc),
                            4002,
                            sState,
                            iRc);
                    }
                    default :
                        throw new DKException(
                            DKMessageICM.getMessage(
                                4003,
                                iRc),
                            4003,
                            sState,
                            iRc);
                }//end of switch
            } //end of if

            //DS commit
            txm.commitImplicitTx();

        } catch (Exception ex) {
            // On any failure the statement is closed, ignoring close errors, the transaction is
            // rolled back, and the exception is rethrown or wrapped as in listEventsByCaller.
            try {
                if (stPkg != null)
                    stPkg.close();
            } catch (Exception ce) {
                //ignore
            }
            txm.rollbackImplicitTx();
            if (ex instanceof DKException)
                throw ex;
            else {
                logger.error(PDKLogUtil.format_msg_exception(ex));
                throw new DKException(ex.getMessage());
            }
        } //end of try/catch

        logger.trace("- PDataStoreDefImpICM::writeEvent");

    }//end of writeEvent

    /**
     * Item type relations can be added, deleted and updated one at a time or as a dkCollection;
     * both forms go to the cache, which receives the collection unchanged.
     */
    public void addItemTypeRelation(dkCollection itemTypeRelations)
        throws DKException, Exception {
        _defCache.addItemTypeRelation(itemTypeRelations);
    }//end of addItemTypeRelation

    public void addItemTypeRelation(DKItemTypeRelationDefICM itemTypeRelation)
        throws DKException, Exception {
        _defCache.addItemTypeRelation(itemTypeRelation);
    }//end of addItemTypeRelation

    public void delItemTypeRelation(DKItemTypeRelationDefICM itemTypeRelation)
        throws DKException, Exception {
        _defCache.delItemTypeRelation(itemTypeRelation);
    }//end of delItemTypeRelation

    public void delItemTypeRelation(dkCollection itemTypeRelations)
        throws DKException, Exception {
        _defCache.delItemTypeRelation(itemTypeRelations);
    }//end of delItemTypeRelation

    public void updateItemTypeRelation(DKItemTypeRelationDefICM itemTypeRelation)
        throws DKException, Exception {
        _defCache.updateItemTypeRelation(itemTypeRelation);
    }//end of updateItemTypeRelation

    public void updateItemTypeRelation(dkCollection itemTypeRelations)
        throws DKException, Exception {
        _defCache.updateItemTypeRelation(itemTypeRelations);
    }//end of updateItemTypeRelation

    public dkCollection listItemTypeRelations()
        throws DKException, Exception {
        return _defCache.listItemTypeRelations();
    }//end of listItemTypeRelations

    /**
     * With only the source id a collection of relations comes back; the overload below with a
     * target id returns a single relation definition.
     */
    public dkCollection retrieveItemTypeRelation(int sourceItemTypeId)
        throws DKException, Exception {
        return _defCache.retrieveItemTypeRelation(sourceItemTypeId);
    }//end of retrieveItemTypeRelation

    public DKItemTypeRelationDefICM retrieveItemTypeRelation(
        int sourceItemTypeId,
        int targetItemTypeId)
        throws DKException, Exception {
        return _defCache.retrieveItemTypeRelation(sourceItemTypeId, targetItemTypeId);
    }//end of retrieveItemTypeRelation

    /**
     * updateAttrGroup and delAttrGroup cast to DKAttrGroupDefICM before the cache call, so other
     * dkAttrGroupDef classes fail with ClassCastException.
     */
    public void updateAttrGroup(dkAttrGroupDef attrGroupDef)
        throws DKException, Exception {

        _defCache.updateAttrGroup((DKAttrGroupDefICM) attrGroupDef);

    }//end of updateAttrGroup

    public void delAttrGroup(dkAttrGroupDef attrGroupDef)
        throws DKNotExistException, DKException, Exception {
        try {
            _defCache.delAttrGroup((DKAttrGroupDefICM) attrGroupDef);
        } catch (Exception ex) {
            throw ex;
        }

    }//end of delAttrGroup

    /**
     * Group lookups by name and id go to the cache's getAttrGroup overloads without any name
     * check.
     */
    public dkAttrGroupDef retrieveAttrGroup(String attrGroupName)
        throws DKException, Exception {

        return _defCache.getAttrGroup(attrGroupName);

    }//end of retrieveAttrGroup

    public dkAttrGroupDef retrieveAttrGroup(int attrGroupId)
        throws DKException, Exception {

        return _defCache.getAttrGroup(attrGroupId);

    }//end of retrieveAttrGroup

    /**
     * Link type calls are pure delegation; addLinkType returns the int the cache produces for the
     * new link type.
     */
    public int addLinkType(DKLinkTypeDefICM linktypeDef)
        throws DKAlreadyExistException, DKException, Exception {

        return _defCache.addLinkType(linktypeDef);

    }

    public void delLinkType(DKLinkTypeDefICM linktypeDef)
        throws DKNotExistException, DKException, Exception {

        _defCache.delLinkType(linktypeDef);

    }

    public void updateLinkType(DKLinkTypeDefICM linktypeDef)
        throws DKNotExistException, DKException, Exception {

        _defCache.updateLinkType(linktypeDef);

    }

    public dkCollection listLinkTypes() throws DKException, Exception {

        return _defCache.listLinkTypes();

    }

    public String[] listLinkTypeNames() throws DKException, Exception {

        return _defCache.listLinkTypeNames();

    }

    public DKLinkTypeDefICM getLinkType(String name)
        throws DKException, Exception {

        return _defCache.getLinkType(name);

    }

    public DKLinkTypeDefICM getLinkType(int id)
        throws DKException, Exception {

        return _defCache.getLinkType(id);

    }

    /**
     * Semantic types follow the same pattern as link types: add returns the cache's int, other
     * calls pass the definition or key through.
     */
    public int addSemanticType(DKSemanticTypeDefICM semanticTypeDef)
        throws DKAlreadyExistException, DKException, Exception {

        return _defCache.addSemanticType(semanticTypeDef);

    }
    public void delSemanticType(DKSemanticTypeDefICM semanticTypeDef)
        throws DKNotExistException, DKException, Exception {

        _defCache.delSemanticType(semanticTypeDef);

    }
    public void updateSemanticType(DKSemanticTypeDefICM semanticTypeDef)
        throws DKNotExistException, DKException, Exception {

        _defCache.updateSemanticType(semanticTypeDef);

    }
    public dkCollection listSemanticTypes() throws DKException, Exception {

        return _defCache.listSemanticTypes();

    }
    public String[] listSemanticTypeNames() throws DKException, Exception {

        return _defCache.listSemanticTypeNames();
    }
    public DKSemanticTypeDefICM getSemanticType(String name)
        throws DKException, Exception {

        return _defCache.getSemanticType(name);

    }

    public DKSemanticTypeDefICM getSemanticType(int id)
        throws DKException, Exception {

        return _defCache.getSemanticType(id);

    }

    /**
     * XDO classification calls map to the cache's XDOClass methods; addXdoClassification returns
     * the cache's int result.
     */
    public int addXdoClassification(DKXDOClassificationDefICM xdoClassDef)
        throws DKException, Exception {

        return _defCache.addXDOClass(xdoClassDef);

    }

    public void delXdoClassification(DKXDOClassificationDefICM xdoClassDef)
        throws DKException, Exception {

        _defCache.delXDOClass(xdoClassDef);

    }

    public void updateXdoClassification(DKXDOClassificationDefICM xdoClassDef)
        throws DKException, Exception {

        _defCache.updateXDOClass(xdoClassDef);

    }

    public dkCollection listXdoClassifications()
        throws DKException, Exception {

        return _defCache.listXDOClasses();

    }

    public String[] listXdoClassificationNames() 
        throws DKException, Exception 
    {
        return _defCache.listXDOClassNames();
    }

    /**
     * The String overload passes its argument to the cache's String lookup, and the int overload
     * below passes a code to the int lookup.
     */
    public DKXDOClassificationDefICM getXdoClassification(String xdoClassId)
        throws DKException, Exception {

        return _defCache.getXDOClass(xdoClassId);

    }

    public DKXDOClassificationDefICM getXdoClassification(int xdoClassCode)
        throws DKException, Exception {

        return _defCache.getXDOClass(xdoClassCode);

    }

    public void addComponentTypeIndex(DKComponentTypeIndexDefICM indexDef) 
        throws DKAlreadyExistException, DKException, Exception 
    {
        // Adding and deleting indexes share one stored-procedure path; only the action code
        // differs.
        defineComponentTypeIndex(indexDef, ACTION_ADD);
    }//end of "addComponentTypeIndex"

    public void delComponentTypeIndex(DKComponentTypeIndexDefICM indexDef) 
        throws DKNotExistException, DKException, Exception 
    {
        defineComponentTypeIndex(indexDef, ACTION_DELETE);
    }//end of "delComponentTypeIndex"

    public dkCollection listComponentTypeIndexes()
        throws DKException, Exception 
    {
        // LIST_ALL does not use the index name, and -1 is the id given when no component type is
        // chosen.
        String indexName = "";
        int compTypeId = -1;
        return (dkCollection)listOrRetrieveCPIndexes(indexName, 
                                                     LIST_ALL, 
                                                     compTypeId);
        
    }//end of "listComponentTypeIndexes"

    public dkCollection listComponentTypeIndexes(String compTypeName)
        throws DKException, Exception 
    {
        dkCollection indexes = null;
        String indexName = null;
        int compTypeId = 0;

        // The name is resolved through the cache; a negative id means not found and raises
        // DKNotExistException 3898 before any procedure is called.
        compTypeId = _defCache.retrieveID(RETRIEVE_ID_BY_NAME, compTypeName);
        if (compTypeId < 0)
        {
            throw new DKNotExistException(
                DKMessageICM.getMessage(3898),
                3898);
        }//end of if
        
        indexName = "";
        indexes = (dkCollection)listOrRetrieveCPIndexes(indexName, 
                                                        LIST_ALL, 
                                                        compTypeId);
        return indexes;

    }//end of "listComponentTypeIndexes"

    public String[] listComponentTypeIndexNames(String compTypeName)
        throws DKException, Exception 
    {
        dkCollection col = null;
        String[] sNames = null;
        dkIterator iterator = null;
        String sName = null;
        int compTypeId = 0;
        int i = 0;

        // Same name-to-id resolution and 3898 error as listComponentTypeIndexes(String).
        compTypeId = _defCache.retrieveID(RETRIEVE_ID_BY_NAME, compTypeName);
        if (compTypeId < 0)
        {
            throw new DKNotExistException(
                DKMessageICM.getMessage(3898),
                3898);
        }//end of if
        
        i = 0;
        // LIST_NAMES yields a collection of plain Strings, one per index, which is copied into an
        // array in iteration order.
        col = 
            (dkCollection)listOrRetrieveCPIndexes(
                                "", 
                                LIST_NAMES, 
                                compTypeId);
        sNames = new String[col.cardinality()];
        iterator = col.createIterator();
        while (iterator.more())
        {
            sName = (String)iterator.next();
            sNames[i++] = sName;
        }//end of while

        return sNames;
        
    }//end of "listComponentTypeIndexNames"

    public String[] listComponentTypeIndexNames()
        throws DKException, Exception 
    {
        dkCollection col = null;
        String[] sNames = null;
        dkIterator iterator = null;
        String sName = null;
        int i = 0;

        i = 0;
        // Same as the overload above, but with -1 as the component type id rather than a resolved
        // one.
        col = 
            (dkCollection)listOrRetrieveCPIndexes(
                                "", 
                                LIST_NAMES, 
                                -1);
        sNames = new String[col.cardinality()];
        iterator = col.createIterator();
        while (iterator.more())
        {
            sName = (String)iterator.next();
            sNames[i++] = sName;
        }//end of while

        return sNames;
        
    }//end of "listComponentTypeIndexNames"

    public DKComponentTypeIndexDefICM getComponentTypeIndex(
        String indexName,
        String compTypeName)
        throws DKException, Exception 
    {
        int compTypeId = 0;
        
        // A negative id from the cache raises DKNotExistException 3898 before the index lookup
        // runs.
        compTypeId = 
            _defCache.retrieveID(RETRIEVE_ID_BY_NAME, compTypeName);
        if (compTypeId < 0)
        {
            throw new DKNotExistException(
                DKMessageICM.getMessage(3898),
                3898);
        }//end of if

        // RETRIEVE_BY_NAME returns the last index definition built for that name, or null when no
        // row matches.
        return 
            (DKComponentTypeIndexDefICM)listOrRetrieveCPIndexes(
                                                indexName, 
                                                RETRIEVE_BY_NAME, 
                                                compTypeId);
        
    }//end of "getComponentTypeIndex"

    public DKComponentTypeIndexDefICM getComponentTypeIndex(String indexName)
        throws DKException, Exception 
    {
        // With -1 as the component type id, the name filter in RETRIEVE_BY_NAME is the only
        // selection applied on the client side.
        return 
            (DKComponentTypeIndexDefICM)listOrRetrieveCPIndexes(
                                            indexName, 
                                            RETRIEVE_BY_NAME, 
                                            -1);
    }//end of "getComponentTypeIndex"

    /**
     * Method used to define index.
     * 
     * @param indexDef
     *            DKComponentTypeIndexDefICM
     * @param nActionCode
     *            short
     * @exception DKException,
     *                Exception
     */
    private void defineComponentTypeIndex(
        DKComponentTypeIndexDefICM indexDef,
        short nActionCode)
        throws DKException, Exception {

        // attrs may be null; the attribute count then stays 0 and no per-attribute parameters are
        // stored.
        Vector attrs = indexDef.getAttrs();

        logger.trace("+ PDatastoreDefImpICM::defineComponentTypeIndex");

        //Not allowed in transaction state 2
        if (_ds.txManager().getTxState() == 2) {
            // The same state-2 guard as the other changing calls, but reported with message 594
            // instead of 5048.
            throw new DKUsageError(
                DKMessage.getMessage(594),
                594);
        }

        short action = nActionCode;
        String indexName = indexDef.getName();
        int uniqueIndex = 0;
        int compTypeId = indexDef.getComponentTypeId();

        // A component type id of -1 on the index definition means the id is taken from the
        // attached component type object instead.
        if (compTypeId == -1)
            compTypeId = indexDef.getComponentType().getComponentTypeId();

        short indexAttrCount = 0;

        // The boolean is sent as a short in parameter 12: 1 for unique, 0 otherwise.
        if (indexDef.isUnique())
            uniqueIndex = 1;

        if (logger.isEnabled_trace())
            logger.trace(
                "  PDatastoreDefImpICM::defineComponentTypeIndex"
                    + " -> index name = "
                    + indexName
                    + ", id = "
                    + compTypeId
                    + ", action = "
                    + nActionCode);

        //Set up input parameter from client to stored procedure
        CallableStatement stPkg = null;

        if (attrs != null) {
            // The short cast sets the count sent in parameter 14, and the same value bounds the
            // attribute loop below.
            indexAttrCount = (short) attrs.size();
        }

        //create start transaction
        PTxManagerICM txm = _ds.txManager();

        try {

            // Started before the connection is fetched, so the catch block's rollback covers every
            // later failure.
            txm.startImplicitTx();
            _con = (Connection)_ds.handle("ICM").handle();
            stPkg = ((PConnectionICM)_con).prepareCallByName("ICMDEFINDEXONCOMP",
                PDBCallSpecICM.callSpec);

            // Built with true here, unlike the listing calls; the values stored into it below are
            // written to the call by setLobParameters at position 15.
            PSpParmICM spParms =
                new PSpParmICM(stPkg, _icmHandle, true);

            //list of indexed attributes
            for (int i = 0; i < indexAttrCount; i++) {
                // For each indexed attribute, three values go into spParms in order under codes
                // 111, 112 and 113: group member id, group id and index order. An element that is
                // not a DKAttrDefICM fails the cast.
                DKAttrDefICM attrs_def =
                    (DKAttrDefICM) attrs.elementAt(i);

                int itemTypeMemberId =
                    attrs_def.getGroupMemberId();
                int itemTypeId = attrs_def.getGroupId();
                short nOrder = attrs_def.getIndexOrder();

                //groupMemberId
                spParms.store(
                    (short) 111,
                    itemTypeMemberId);

                //groupId
                spParms.store(
                    (short) 112,
                    itemTypeId);

                //order
                spParms.store(
                    (short) 113,
                    nOrder);

            } //end of for

            //action
            stPkg.setShort(
                10,
                action);

            //index name
            stPkg.setString(
                11,
                indexName);

            //unique flag
            stPkg.setShort(
                12,
                (short) uniqueIndex);

            //component type id
            stPkg.setInt(
                13,
                compTypeId);

            //number of indexed attributes
            stPkg.setShort(
                14,
                indexAttrCount);

            //Set LOB parameters
            spParms.setLobParameters(
                15);

            //Call stored proc
            _ds.callSP(spParms);

            // The return code is read before the statement is closed; the close then happens on
            // both success and error paths.
            int iRc = spParms.returnCode();

            stPkg.close();

            if (iRc != 0) {
                String sState = spParms.getState();

                // Return codes 3605, 3606, 3616 and 3657 take their message and id from
                // dkAbstractItemCRUDICM; other codes fall through to an error chosen by action:
                // 3931 for add, 3932 for delete, and for any other action the localized text for
                // the code with the SQL state appended.
                switch (iRc) {
                    case 3605 :
                    case 3606 :
                    case 3616 :
                    case 3657 :
                    {
                        throw new DKException(
                            dkAbstractItemCRUDICM.getErrorMessageICM(iRc),
                            dkAbstractItemCRUDICM.getErrorMessageIdICM(iRc),
                            sState,
                            iRc);
                    }
                    default :
                        break;
                }

                // addComponentTypeIndex and delComponentTypeIndex, the only callers, pass
                // ACTION_ADD and ACTION_DELETE, so the last branch runs only if another action
                // value is passed.
                if (action == ACTION_ADD) {
                    throw new DKException(
                        DKMessageICM.getMessage(
                            3931,
                            iRc),
                        3931,
                        sState,
                        iRc);
                } else
                    if (action == ACTION_DELETE) {
                        throw new DKException(
                            DKMessageICM.getMessage(
                                3932,
                                iRc),
                            3932,
                            sState,
                            iRc);
                    } else {
                        throw new DKException(
                            DKMessageLS.getMessage(iRc) + sState);
                    }
            } //end of if

            //commit
            txm.commitImplicitTx();

        } catch (Exception ex) {
            // On any failure the statement is closed, ignoring close errors, and the transaction
            // rolled back; DKExceptions are rethrown, others logged and wrapped.
            try {
                if (stPkg != null)
                    stPkg.close();
            } catch (Exception ce) {
                //ignore
            }
            txm.rollbackImplicitTx();
            if (ex instanceof DKException)
                throw ex;
            else {
                logger.error(PDKLogUtil.format_msg_exception(ex));
                throw new DKException(ex.getMessage());
            }
        } //end of try, start transaction

        logger.trace("- PDatastoreDefImpICM::defineComponentTypeIndex");

    } //end of defineComponentTypeIndex

    /**
     * Method to list and retrieve component type indexes
     * 
     * @param indexName
     *            String
     * @param listOrRetrieve
     *            short
     * @param compTypeId
     *            int
     * @exception DKException,
     *                Exception
     */
    private Object listOrRetrieveCPIndexes(
        String indexName,
        short listOrRetrieve,
        int compTypeId)
        throws DKException, Exception {

        logger.trace(
            "+ PDatastoreDefImpICM::listComponentTypeIndex()");

        //Call stored procedure
        CallableStatement stPkg = null;
        ResultSet lobRS = null;
        PTxManagerICM txm = _ds.txManager();

        try {
            //create start transaction
            txm.startImplicitTx();
            // The connection is fetched after the implicit transaction starts, and the call is
            // prepared by name on it as a PConnectionICM.
            _con = (Connection)_ds.handle("ICM").handle();
            stPkg = ((PConnectionICM)_con).prepareCallByName("ICMLISTINDEXONCOMP",
                PDBCallSpecICM.callSpec);

            //new Parameter list for the List Index on itemType
            PSpParmICM spParms =
                new PSpParmICM(stPkg, _icmHandle, false);

            // Only the component type id is sent; the index name is applied on the client side in
            // the RETRIEVE_BY_NAME branch.
            stPkg.setInt(
                10,
                compTypeId);

            //Call stored proc
            boolean hasResults = _ds.callSP(spParms);

            //Get return code.
            int iRc = spParms.returnCode();

            // On a non-zero code the statement is closed at once; codes 3605, 3606, 3616 and 3657
            // use dkAbstractItemCRUDICM messages, and all others become DKException 3981.
            if (iRc != 0) {
                stPkg.close();
                String sState = spParms.getState();
                switch (iRc) {
                    case 3605 :
                    case 3606 :
                    case 3616 :
                    case 3657 :
                    {
                        throw new DKException(
                            dkAbstractItemCRUDICM.getErrorMessageICM(iRc),
                            dkAbstractItemCRUDICM.getErrorMessageIdICM(iRc),
                            sState,
                            iRc);
                    }
                    default :
                        break;
                }//end of switch

                throw new DKException(
                    DKMessageICM.getMessage(
                        3981,
                        iRc),
                    3981,
                    sState,
                    iRc);
            } //end of if

            dkCollection compTypeIndexCol = null;
            DKComponentTypeIndexDefICM compTypeIndexDef = null;
            Vector attrsVector = null;

            //get attr values
            boolean uniqueIndex = true;
            // uniqueIndex stays true only while every column of the current index is an ATTR
            // column or VERSIONID; isUniqueKey becomes true once any such column is seen. Both are
            // reset at each index's first row, and their AND replaces the unique flag at the last
            // row.
            boolean isUniqueKey = false;

            //list the attr contained in the IndexDef.
            if (hasResults) {

                // Each row describes one index column: 1 component type id, 2 index name, 3
                // schema, 4 unique flag, 5 number of columns, 6 column name, 7 position in the
                // index, 8 order flag. Rows of one index must arrive together with position 1
                // first, since a definition is started at position 1 and finished when the
                // position equals the count.
                lobRS = stPkg.getResultSet();

                int noAttrInIndex = 0;
                int noItemAttr;

                switch (listOrRetrieve) {
                    case LIST_ALL :
                        {
                            compTypeIndexCol =
                                new DKSequentialCollection();

                            while (lobRS.next()) {
                                //position of this attribute in the index
                                noAttrInIndex =
                                    lobRS.getShort(7);

                                //number of attributes in the index
                                noItemAttr =
                                    lobRS.getShort(5);

                                //First attribute of an index
                                if (noAttrInIndex == 1) {
                                    uniqueIndex = true;
                                    isUniqueKey = false;
                                    compTypeIndexDef =
                                        new DKComponentTypeIndexDefICM(_ds);
                                    compTypeIndexDef.setComponentTypeId(
                                        lobRS.getInt(1));
                                    compTypeIndexDef.setName(
                                        lobRS.getString(2).trim());
                                    compTypeIndexDef.setIndexSchema(
                                        lobRS.getString(3).trim());
                                    //Set unique index flag
                                    String sUnique =
                                        lobRS.getString(4).trim();
                                    // U or P marks the index unique at first, but the column-name
                                    // test below overwrites this value when the index's last row
                                    // is reached.
                                    if (sUnique.equals("U")
                                        || sUnique.equals("P"))
                                        compTypeIndexDef.setUnique(true);
                                    else
                                        compTypeIndexDef.setUnique(false);

                                    // A fresh vector is created per index, so attribute rows of
                                    // one index never mix with the previous one.
                                    attrsVector = new Vector();
                                }

                                DKAttrDefICM attr =
                                    new DKAttrDefICM(_ds);

                                //Get attr details from correct table
                                String sItemTypeAttr =
                                    lobRS.getString(6).trim();
                                int attrGroupId = 0;
                                int attrGroupMemberId = 0;

                                //If concatenated attribute name
                                if (sItemTypeAttr.startsWith("ATTR")) {
                                    // Names of the form ATTR, five digits, then more digits are
                                    // split into group id and member id: "ATTR0001200034" gives
                                    // substring(4,9) = "00012", so 12, and substring(9) = "00034",
                                    // so 34. Such attributes keep only the two ids, no member
                                    // name; a short or non-numeric name throws and rolls the
                                    // transaction back.
                                    String groupId =
                                        sItemTypeAttr.substring(4, 9);
                                    attrGroupId =
                                        Integer.parseInt(groupId);
                                    String groupMemberId =
                                        sItemTypeAttr.substring(9);
                                    attrGroupMemberId =
                                        Integer.parseInt(groupMemberId);
                                    isUniqueKey = true;
                                } //end of if item type
                                else if (
                                    sItemTypeAttr.equals("VERSIONID")) {
                                    // VERSIONID keeps its column name and counts as a key column
                                    // for the unique test, with both ids left at 0.
                                    attr.setAttrGroupMemberName(
                                        sItemTypeAttr);
                                    isUniqueKey = true;
                                }//end of if VERSIONID
                                else { //Any other column
                                    // Any other column is kept by name only and makes the final
                                    // unique flag false for this index.
                                    uniqueIndex = false;
                                    attr.setAttrGroupMemberName(
                                        sItemTypeAttr);
                                }//end of if

                                attr.setGroupMemberId(attrGroupMemberId);
                                attr.setGroupId(attrGroupId);

                                //Ascending or descending order
                                String order =
                                    lobRS.getString(8).trim();
                                // Order "A" maps to 0 and anything else to 1, so "D" gives 1.
                                if (order.equals("A"))
                                    attr.setIndexOrder(
                                        (short) 0);
                                else
                                    attr.setIndexOrder(
                                        (short) 1);

                                //Add to vector
                                attrsVector.addElement(attr);

                                //Last attribute of the index
                                if (noAttrInIndex == noItemAttr) {
                                    // At the last column the attributes are attached and the final
                                    // unique flag set: columns ATTR0001200034 and VERSIONID give
                                    // true, while ATTR0001200034 plus any other column gives
                                    // false. Only then is the definition added, so an index whose
                                    // last row never arrives is left out.
                                    compTypeIndexDef.setAttrs(
                                        attrsVector);

                                    if (uniqueIndex
                                        && isUniqueKey == true) {
                                        compTypeIndexDef.setUnique(
                                            true);
                                    } else {
                                        compTypeIndexDef.setUnique(
                                            false);
                                    }//end of if

                                    compTypeIndexCol.addElement(
                                        compTypeIndexDef);
                                }//end of if
                            }//end while

                            //commit implicit tx
                            txm.commitImplicitTx();

                            // The result set and statement are closed here before returning, with
                            // close errors ignored; the commit above has already run.
                            try {

                                if (lobRS != null)
                                    lobRS.close();

                                if (stPkg != null)
                                    stPkg.close();

                            } catch (Exception e) {
                            }

                            return compTypeIndexCol;
                        }
                    // Same assembly as LIST_ALL, limited to rows whose trimmed name matches
                    // indexName ignoring case. No collection is kept: each position-1 row starts a
                    // new definition, so if several component types have an index of that name the
                    // last one read is returned, and null if none matches.
                    case RETRIEVE_BY_NAME :
                        {
                            while (lobRS.next()) {
                                if (lobRS.getString(2).
                                    trim().
                                    equalsIgnoreCase(indexName)) {
                                    noAttrInIndex =
                                        lobRS.getShort(7);
                                    noItemAttr =
                                        lobRS.getShort(5);

                                    //First attribute of the index
                                    if (noAttrInIndex == 1) {
                                        uniqueIndex = true;
                                        isUniqueKey = false;

                                        compTypeIndexDef =
                                            new DKComponentTypeIndexDefICM(_ds);

                                        compTypeIndexDef.setComponentTypeId(
                                            lobRS.getInt(1));

                                        compTypeIndexDef.setName(
                                            lobRS.getString(2).trim());

                                        compTypeIndexDef.setIndexSchema(
                                            lobRS.getString(3).trim());

                                        //Set unique index flag
                                        String sUnique =
                                            lobRS.getString(4).trim();

                                        if (sUnique.equals("U")
                                            || sUnique.equals("P"))
                                            compTypeIndexDef.setUnique(
                                                true);
                                        else
                                            compTypeIndexDef.setUnique(
                                                false);

                                        attrsVector = new Vector();
                                    }//end of if

                                    //Get attr details from correct table
                                    String sItemTypeAttr =
                                        lobRS.getString(6).trim();

                                    DKAttrDefICM attr =
                                        new DKAttrDefICM(_ds);
                                    int attrGroupId = 0;
                                    int attrGroupMemberId = 0;

                                    //If concatenated attribute name
                                    if (sItemTypeAttr.startsWith("ATTR")) {
                                        String groupId =
                                            sItemTypeAttr.substring(
                                                4,
                                                9);
                                        attrGroupId =
                                            Integer.parseInt(groupId);
                                        String groupMemberId =
                                            sItemTypeAttr.substring(
                                                9);
                                        attrGroupMemberId =
                                            Integer.parseInt(
                                                groupMemberId);
                                        isUniqueKey = true;
                                    } //end of if item type
                                    else if (
                                        sItemTypeAttr.equals("VERSIONID")) {
                                        attr.setAttrGroupMemberName(
                                            sItemTypeAttr);
                                        isUniqueKey = true;
                                    }//end of if VERSIONID
                                    else { //Any other column
                                        uniqueIndex = false;
                                        attr.setAttrGroupMemberName(
                                            sItemTypeAttr);
                                    }//end of if

                                    attr.setGroupMemberId(
                                        attrGroupMemberId);
                                    attr.setGroupId(attrGroupId);

                                    //Ascending or descending order
                                    String order =
                                        lobRS.getString(8).trim();

                                    if (order.equals("A"))
                                        attr.setIndexOrder(
                                            (short) 0);
                                    else
                                        attr.setIndexOrder(
                                            (short) 1);

                                    //Add to vector
                                    attrsVector.addElement(attr);

                                    //Last attribute of the index
                                    if (noAttrInIndex == noItemAttr) {
                                        compTypeIndexDef.setAttrs(
                                            attrsVector);

                                        if (uniqueIndex
                                            && isUniqueKey == true) {
                                            compTypeIndexDef.setUnique(
                                                true);
                                        } else {
                                            compTypeIndexDef.setUnique(
                                                false);
                                        }//end of if
                                    }// end of if (noAttrInIndex == noItemAttr)
                                } //end of if (rs.getString == indexName)
                            } //end while

                            //commit implicit tx
                            txm.commitImplicitTx();

                            try {
                                if (lobRS != null)
                                    lobRS.close();

                                if (stPkg != null)
                                    stPkg.close();
                            } catch (Exception e) {
                            }
                            // Result set and statement were closed just above, after the commit.
                            return compTypeIndexDef;
                        }
                    // One name per index, taken from its position-1 row, so an index with three
                    // columns contributes its name once.
                    case LIST_NAMES :
                        {
                            DKSequentialCollection collIndexNames =
                                new DKSequentialCollection();

                            while (lobRS.next()) {
                                String sIndexName =
                                    lobRS.getString(2).trim();

                                noAttrInIndex =
                                    lobRS.getShort(7);

                                //First attribute of an index
                                if (noAttrInIndex == 1) {
                                    collIndexNames.addElement(
                                        sIndexName);
                                }

                            }//end of while

                            //commit implicit tx
                            txm.commitImplicitTx();

                            try {

                                if (lobRS != null)
                                    lobRS.close();

                                if (stPkg != null)
                                    stPkg.close();

                            } catch (Exception e) {
                            }

                            return collIndexNames;
                        }
                    default :
                        break;
                } //end of switch

                // Reached only for an unknown selector: the transaction is committed, resources
                // closed, and null returned after the try block.
                txm.commitImplicitTx();

                try {
                    if (lobRS != null)
                        lobRS.close();

                    if (stPkg != null)
                        stPkg.close();

                } catch (Exception e) {
                }
            } //end of if results exist
            else {
                // No result set: commit and close the statement; the method then returns null.
                txm.commitImplicitTx();
                try {
                    stPkg.close();
                } catch (Exception e) {
                }
            }

        } catch (Exception ex) {
            // On any failure both resources are closed, ignoring close errors, and the transaction
            // rolled back before rethrowing or wrapping.
            try {
                if (lobRS != null)
                    lobRS.close();
                if (stPkg != null)
                    stPkg.close();
            } catch (Exception ce) {
                //ignore
            }
            txm.rollbackImplicitTx();

            if (ex instanceof DKException)
                throw ex;
            else {
                logger.error(PDKLogUtil.format_msg_exception(ex));
                throw new DKException(ex.getMessage());
            }

        }// end of try, start transaction

        logger.trace("- PDatastoreDefImpICM::ListComponentTypeIndex()");
        return null;
    } //end of listOrRetrieveCPIndexes

    public dkCollection listForeignKeys(String compTypeName)
        throws DKException, Exception {

        DKComponentTypeDefICM dkCompTypeDef =
            _defCache.getCompType(compTypeName);
        Vector vForeignKeys = null;

        // Returns a new collection filled element by element from the component type's foreign key
        // vector, so adding to it leaves that vector unchanged; an unknown component type or a
        // null vector yields an empty collection.
        dkCollection dkCol = new DKSequentialCollection();

        if (dkCompTypeDef != null) {
            vForeignKeys = dkCompTypeDef.getForeignKeys();
        }//end of if

        if (vForeignKeys == null)
            return dkCol;

        for (int x = 0; x < vForeignKeys.size(); x++) {
            dkCol.addElement(vForeignKeys.elementAt(x));
        } //end of for

        return dkCol;
    } //end of listForeignKeys

    public String[] listForeignKeyNames(String compTypeName)
        throws DKException, Exception {
        // Names are the constraint names of the foreign keys, in vector order; an unknown
        // component type gives a zero-length array.
        dkCollection col = listForeignKeys(compTypeName);
        dkIterator iterator = col.createIterator();
        String[] foreignKeyNames = new String[col.cardinality()];

        DKForeignKeyDefICM foreignKeyDef = null;

        int i = 0;
        while (iterator.more()) {
            foreignKeyDef = (DKForeignKeyDefICM) iterator.next();
            foreignKeyNames[i++] = foreignKeyDef.getConstraintName();
        }//end of while

        return foreignKeyNames;
    }//end of listForeignKeyNames

    /**
     * NLS language calls go straight to the cache, keyed by the language key.
     */
    public void addNLSLanguage(String languageKey, String languageName)
        throws DKException, Exception {
        _defCache.addNLSLanguage(languageKey, languageName);
    }//end of addNLSLanguage

    public void addNLSLanguage(
        String languageKey,
        String languageName,
        String languageDefault)
        throws DKException, Exception {
        _defCache.addNLSLanguage(languageKey, languageName);
    }//end of addNLSLanguage

    public void updateNLSLanguage(String languageKey, String languageName)
        throws DKException, Exception {
        _defCache.updateNLSLanguage(languageKey, languageName);
    }//end of updateNLSLanguage

    public void deleteNLSLanguage(String languageKey)
        throws DKException, Exception {
        _defCache.deleteNLSLanguage(languageKey);
    }//end of deleteNLSLanguage

    public String retrieveNLSLanguage(String languageKey)
        throws DKException, Exception {
        return _defCache.retrieveNLSLanguage(languageKey);
    }//end of retrieveNLSLanguage

    public dkCollection listNLSLanguages() throws DKException, Exception {
        return _defCache.listNLSLanguages();
    }//end of listNLSLanguages

    /**
     * The default language code comes from the cache.
     */
    public String getDefaultLanguageCode() throws DKException, Exception {
        return _defCache.getDefaultLanguageCode();
    }//end of getDefaultLanguageCode

    public dkCollection listItemTypeViews(int listOption)
        throws DKException, Exception {
        return _defCache.listItemTypeViews(listOption);
    }//end of listItemTypeViews

    public dkCollection listItemTypeViews(String sItemType)
        throws DKException, Exception {
        return _defCache.listItemTypeViews(sItemType);
    }//end of listItemTypeViews

    /**
     * Names come from the cache's views for listOption, in iteration order, each read through
     * dkEntityDef.getName.
     */
    public String[] listItemTypeViewNames(int listOption)
        throws DKException, Exception {
        dkCollection collECD =
            _defCache.listItemTypeViews(listOption);
        dkIterator iterator = collECD.createIterator();

        String[] itemTypeViewNames = new String[collECD.cardinality()];
        dkEntityDef itemTypeViewDef = null;

        int i = 0;
        while (iterator.more()) {
            itemTypeViewDef = (dkEntityDef) iterator.next();
            itemTypeViewNames[i++] = itemTypeViewDef.getName();
        }//end of while
        return itemTypeViewNames;
    }//end of listItemTypeViewNames

    /**
     * Same as the int overload, but the views are selected by item type name.
     */
    public String[] listItemTypeViewNames(String sItemType)
        throws DKException, Exception {
        dkCollection collECD =
            _defCache.listItemTypeViews(sItemType);
        dkIterator iterator = collECD.createIterator();

        String[] itemTypeViewNames = new String[collECD.cardinality()];
        dkEntityDef itemTypeViewDef = null;

        int i = 0;
        while (iterator.more()) {
            itemTypeViewDef = (dkEntityDef) iterator.next();
            itemTypeViewNames[i++] = itemTypeViewDef.getName();
        }//end of while
        return itemTypeViewNames;
    }//end of listItemTypeViewNames

    /**
     * Child component type views of the given id, used by retrieveSubEntityView to search by name.
     */
    public dkCollection listSubEntityViews(int id)
        throws DKException, Exception {
        return _defCache.listChildCompTypeViews(id);
    }//end of listSubEntityViews

    public dkEntityDef getComponentTypeView(String viewName)
        throws DKException, Exception {
        return _defCache.getCompTypeView(viewName);
    }//end of getComponentTypeView

    public dkEntityDef getComponentTypeView(int viewId)
        throws DKException, Exception {
        return _defCache.getCompTypeView(viewId);
    }//end of getComponentTypeView

    public dkCollection listComponentTypeViews()
        throws DKException, Exception {
        return _defCache.listCompTypeViews();
    }//end of listComponentTypeViews

    public dkCollection listItemTypeViews() throws DKException, Exception {
        return _defCache.listItemTypeViews();
    }//end of listItemTypeViews

    public dkEntityDef retrieveSubEntityView(int id, String partName)
        throws DKException, Exception {
        logger.trace("+ PDatastoreDefImpICM::retrieveCompTypeViewAttr");

        dkIterator itr = null;
        dkCollection collView = null;
        dkEntityDef attr = null;
        dkEntityDef retAttr = null;

        // Lists the child component type views of the given id and returns the first whose name
        // matches partName ignoring case, or null when none does.
        collView = listSubEntityViews(id);

        itr = collView.createIterator();
        boolean found = false;
        while (itr.more() && found == false) {
            attr = (dkEntityDef) itr.next();
            if (partName.equalsIgnoreCase(attr.getName())) {
                found = true;
                retAttr = attr;
            }//end of if
        }//end of while

        logger.trace("- PDatastoreDefImpICM::retrieveCompTypeViewAttr");
        return retAttr;
    }//end of retrieveSubEntityView

    public dkCollection listEntityAttrViews(String compTypeViewName)
        throws DKException, Exception {
        return _defCache.listCompTypeViewAttrs(compTypeViewName);
    }//end of listEntityAttrViews

    public dkCollection listEntityAttrViews(int compTypeViewId)
        throws DKException, Exception {
        return _defCache.listCompTypeViewAttrs(compTypeViewId);
    }//end of listEntityAttrViews

    public String[] listEntityAttrViewNames(String compTypeViewName)
        throws DKException, Exception {
        // One name per view attribute in iteration order; every element must be a dkAttrDef for
        // the cast to hold.
        dkCollection collCompTypeViewAttr =
            _defCache.listCompTypeViewAttrs(compTypeViewName);

        dkIterator itrAttr = collCompTypeViewAttr.createIterator();
        String sCompTypeViewAttrName[] =
            new String[collCompTypeViewAttr.cardinality()];

        int i = 0;
        while (itrAttr.more())
            sCompTypeViewAttrName[i++] =
                ((dkAttrDef) itrAttr.next()).getName();

        return sCompTypeViewAttrName;
    }//end of listEntityAttrViewNames

    public dkAttrDef retrieveEntityAttrView(
        String compTypeViewNameName,
        String attrViewName)
        throws DKException, Exception {

        logger.trace("+ PDatastoreDefImpICM::retrieveCompTypeViewAttr");

        dkIterator itr = null;
        dkCollection collView = null;

        // Unlike retrieveEntityAttr, neither name is checked for empty and attrViewName is
        // compared as given, without PSysAdminUtilICM.mq; matching is on the group member name
        // ignoring case, first match wins, null when none.
        collView = listEntityAttrViews(compTypeViewNameName);

        itr = collView.createIterator();
        DKAttrDefICM attr = null;
        dkAttrDef retAttr = null;
        boolean found = false;
        while (itr.more() && found == false) {
            attr = (DKAttrDefICM) itr.next();
            if (attrViewName.equalsIgnoreCase(
                attr.getAttrGroupMemberName())) {
                found = true;
                retAttr = attr;
            }//end of if
        }//end of while

        logger.trace("- PDatastoreDefImpCM::retrieveCompTypeViewAttr");
        return retAttr;
    }//end of retrieveEntityAttrView

    public dkCollection listEntityAttrGroupViews(String compTypeViewName)
        throws DKException, Exception {
        return _defCache.listCompTypeViewAttrGroups(compTypeViewName);
    }//end of listEntityAttrGroupViews

    public dkCollection listEntityAttrGroupViews(int compTypeViewId)
        throws DKException, Exception {
        return _defCache.listCompTypeViewAttrGroups(compTypeViewId);
    }//end of listEntityAttrGroupViews

    public String[] listEntityAttrGroupViewNames(String compTypeViewName)
        throws DKException, Exception {

        // One name per attribute group view, read through dkAttrGroupDef.getName in iteration
        // order.
        dkCollection collAttrGroupView =
            _defCache.listCompTypeViewAttrGroups(compTypeViewName);

        dkIterator itrCompTypeViewAttrGroup = collAttrGroupView.createIterator();
        
        String sCompTypeViewAttrGroupName[] =
            new String[collAttrGroupView.cardinality()];

        dkAttrGroupDef attrGroupView = null;
        
        int i = 0;
        while (itrCompTypeViewAttrGroup.more())
        {
            attrGroupView = (dkAttrGroupDef)itrCompTypeViewAttrGroup.next();
            sCompTypeViewAttrGroupName[i++] = attrGroupView.getName();
        }//end of while

        return sCompTypeViewAttrGroupName;
    }//end of listEntityAttrGroupViewNames

    public dkAttrGroupDef retrieveEntityAttrGroupView(
        String compTypeViewNameName,
        String attrGroupViewName)
        throws DKException, Exception {

        logger.trace("+ PDatastoreDefImpICM::retrieveCompTypeViewAttr");

        dkIterator itr = null;
        dkCollection attrGroupColl = null;

        // The first group view whose name matches attrGroupViewName ignoring case is returned, or
        // null; no empty-name check is made.
        attrGroupColl = listEntityAttrGroupViews(compTypeViewNameName);

        itr = attrGroupColl.createIterator();
        DKAttrGroupDefICM attrGroup = null;
        dkAttrGroupDef retAttr = null;
        boolean found = false;
        while (itr.more() && found == false)
        {
            attrGroup = (DKAttrGroupDefICM)itr.next();
            if (attrGroupViewName.equalsIgnoreCase(attrGroup.getName()))
            {
                found = true;
                retAttr = attrGroup;
            }//end of if
        }//end of while

        logger.trace("- PDatastoreDefImpCM::retrieveCompTypeViewAttr");
        return retAttr;
    }//end of retrieveEntityAttrGroupView

    /**
     * Item type view add, update and delete cast to DKItemTypeViewDefICM and call the cache
     * without the transaction-state check that update applies.
     */
    public void addItemTypeView(dkEntityDef itemTypeViewDef)
        throws DKException, Exception {
        _defCache.addItemTypeView((DKItemTypeViewDefICM) itemTypeViewDef);
    }//end of "addItemTypeView"

    public void updateItemTypeView(dkEntityDef itemTypeViewDef)
        throws DKException, Exception {
        _defCache.updateItemTypeView((DKItemTypeViewDefICM) itemTypeViewDef);
    }//end of "updateItemTypeView"

    public void delItemTypeView(dkEntityDef itemTypeViewDef)
        throws DKException, Exception {
        _defCache.delItemTypeView((DKItemTypeViewDefICM) itemTypeViewDef);
    }//end of "delItemTypeView"

    /**
     * Active view lookups by name go straight to the cache.
     */
    public DKComponentTypeViewDefICM getActiveComponentTypeView(
        String compTypeViewName)
        throws DKException, Exception {
        return _defCache.getActiveCompTypeView(compTypeViewName);
    }//end of getActiveComponentTypeView

    public DKItemTypeViewDefICM getActiveItemTypeView(String itemTypeViewName)
        throws DKException, Exception {
        return _defCache.getActiveItemTypeView(itemTypeViewName);
    }//end of "getActiveItemTypeView"

    public void makeViewActive(DKItemTypeViewDefICM itemTypeViewDef)
        throws DKException, Exception {
        _defCache.makeViewActive(itemTypeViewDef);
    }//end of "makeViewActive(DKItemTypeViewDefICM itemTypeViewDef)"

    public void makeViewsActive(dkCollection collItemTypeViewsDef)
        throws DKException, Exception {
        
        // Views are activated one at a time in iteration order; if one fails, the views already
        // handled are not undone here.
        dkIterator itrItemTypeViews = collItemTypeViewsDef.createIterator();
        DKItemTypeViewDefICM itemTypeViewDef = null;

        while (itrItemTypeViews.more())
        {
            itemTypeViewDef = (DKItemTypeViewDefICM)itrItemTypeViews.next();
            _defCache.makeViewActive(itemTypeViewDef);
        }//end of while

    }//end of "makeViewsActive(dkCollection collItemTypeViewsDef)"

    public dkCollection listActiveComponentTypeViews()
        throws DKException, Exception {
        return _defCache.listActiveCompTypeViews();
    }//end of listActiveComponentTypeViews

    public dkCollection listActiveItemTypeViews()
        throws DKException, Exception {
        return _defCache.listActiveItemTypeViews();
    }//end of "listActiveItemTypeViews"

    public void rebuildComponentType(int compTypeId)
        throws DKException, Exception {

        logger.trace("+ PDatastoreDefImpICM::rebuildComponentType");

        //Not allowed in transaction state 2
        if (_ds.txManager().getTxState() == 2) {
            // Refused with usage error 5048 while the transaction manager reports state 2, before
            // any cache call.
            throw new DKUsageError(
                DKMessageICM.getMessage(5048),
                5048);
        }

        try {
            // The rebuild regenerates the access module through the cache; error id 3731 is turned
            // into usage error 5058, and any other DKException passes through unchanged.
            _defCache.generateAccessModule(compTypeId);
        }//end of try
        catch (DKException bme) {
            if (bme.getErrorId() == 3731)
                throw new DKUsageError(
                    DKMessageICM.getMessage(5058),
                    5058);
            else
                throw bme;
        }//end of catch(DKException)
        catch (Exception ne) {
            throw ne;
        }//end of catch(Exception)

        logger.trace("- PDatastoreDefImpICM::rebuildComponentType");

    }//end of "rebuildComponentType"

    public short getAccessModuleStatus(int modelId, int accessModuleId)
        throws DKException, Exception 
    {
        // Model id and access module id go to the cache unchanged; the short status comes back as
        // the cache returns it.
        return _defCache.getAccessModuleStatus(modelId, accessModuleId);
    }//end of "getAccessModuleStatus"

    public String retrieveDesc(short objectClassification,
           int objectId,
           String languageCode)
           throws DKException, Exception {
              // Description lookup by object classification, id and language code, done entirely
              // by the cache.
              return _defCache.retrieveDesc(objectClassification, objectId, languageCode);
       }

    public void clearCache() {
        // Clears only the definition cache; the event type, MIME type and privilege group clear
        // methods below do nothing, and clearPrivilegeCache goes to the ACL extension.
        _defCache.clear();
    }//end of "clearCache"

    /**
     * List all the ItemTypes with Auto Link enabled;
     */

    public String[] listITWithALEnabled() throws DKException, Exception {
        // The cache supplies the names of item types with auto link enabled.
        return _defCache.listITWithALEnabled();
    }

    static Class class$(String className) {
        try {
            // Loads a class by name and turns ClassNotFoundException into NoClassDefFoundError
            // with the same message.
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    } //end of class$

    // Privileges and privilege groups are kept by the ACL extension, MIME types by the MIME type
    // extension, and event subscriptions by PEventSubscriptionDefImpICM.
    private PEventSubscriptionDefImpICM _eventSubscriptionDef = null;

    private PACLMgmtImpICM aclMgmt() throws Exception {
        // Fetched from the datastore on every call rather than kept in a field; the cast fails
        // with ClassCastException if the registered extension is of another class.
        return (PACLMgmtImpICM) _ds.getExtension("PACLMgmtICM");
    }

    private PMimeTypeMgmtImpICM mimeTypeMgmt() throws Exception {
        // Same per-call lookup as aclMgmt, for the MIME type extension.
        return (PMimeTypeMgmtImpICM) _ds.getExtension("PMimeTypeMgmtICM");
    }

    private PEventSubscriptionDefImpICM eventSubscriptionDef() throws Exception {
        // Created on first use and then reused; it shares this instance's _defCache.
        if (_eventSubscriptionDef == null)
            _eventSubscriptionDef = new PEventSubscriptionDefImpICM(_ds, _defCache);
        return _eventSubscriptionDef;
    }

    public dkCollection listAttrInGroupFromDB(int agregid) throws DKException, Exception {
        // Builds a new PAttrGroupDefImpICM on every call over the same datastore and cache,
        // instead of calling _defCache.listAttrsInGroup as listAttrInGroup does.
        return new PAttrGroupDefImpICM(_ds, _defCache).listAttrsInGroup(agregid);
    }

    public void rebuildAllComponentTypes() throws DKException, Exception {
        // Rebuilds each listed component type in turn; each call repeats the state-2 check, and
        // the first failure stops the loop, leaving earlier rebuilds in place.
        dkIterator iter = listComponentTypes().createIterator();
        while (iter.more())
            rebuildComponentType(((DKComponentTypeDefICM) iter.next()).getComponentTypeId());
    }

    // Event types, privilege groups, MIME types and event subscriptions are read from the server
    // on every call, so there is no cache of them to clear here. The ACL extension fills its own
    // ACL cache as it reads, so addToACLCache has nothing to add.
    public void clearEventTypeCache() throws DKException, Exception {
    }

    public void clearEventSubscriptionCache() throws DKException, Exception {
    }

    public void clearMimeTypeCache() throws DKException, Exception {
    }

    public void clearPrivilegeGroupCache() throws DKException, Exception {
    }

    public void addToACLCache(String one, int two) throws DKException, Exception {
    }

    public void clearPrivilegeCache() throws DKException, Exception {
        // Clears the ACL extension's cache for the given code; the definition cache is left as it
        // is.
        aclMgmt().clearCache(76);
    }

    /**
     * Privilege calls go to the ACL extension, looked up again on each call.
     */
    public dkCollection listPrivileges() throws DKException, Exception {
        return aclMgmt().listPrivileges();
    }

    public void addPrivilege(DKPrivilegeICM priv) throws DKException, Exception {
        aclMgmt().addPrivilege(priv);
    }

    public void delPrivilege(DKPrivilegeICM priv) throws DKException, Exception {
        aclMgmt().delPrivilege(priv);
    }

    public void updatePrivilege(DKPrivilegeICM priv) throws DKException, Exception {
        aclMgmt().updatePrivilege(priv);
    }

    public DKPrivilegeICM retrievePrivilege(String name) throws DKException, Exception {
        return aclMgmt().retrievePrivilege(name);
    }

    /**
     * Lookup by long id; the String overload above looks up by name.
     */
    public DKPrivilegeICM retrievePrivilege(long id) throws DKException, Exception {
        return aclMgmt().retrievePrivilege(id);
    }

    /**
     * Privilege group calls follow the same per-call ACL extension lookup.
     */
    public dkCollection listPrivilegeGroups() throws DKException, Exception {
        return aclMgmt().listPrivilegeGroups();
    }

    public void addPrivilegeGroup(DKPrivilegeGroupICM grp) throws DKException, Exception {
        aclMgmt().addPrivilegeGroup(grp);
    }

    public void delPrivilegeGroup(DKPrivilegeGroupICM grp) throws DKException, Exception {
        aclMgmt().delPrivilegeGroup(grp);
    }

    public void updatePrivilegeGroup(DKPrivilegeGroupICM grp) throws DKException, Exception {
        aclMgmt().updatePrivilegeGroup(grp);
    }

    public DKPrivilegeGroupICM retrievePrivilegeGroup(String name) throws DKException, Exception {
        return aclMgmt().retrievePrivilegeGroup(name);
    }

    public DKPrivilegeGroupICM retrievePrivilegeGroup(long id) throws DKException, Exception {
        return aclMgmt().retrievePrivilegeGroup(id);
    }

    /**
     * Group members can be listed by the group's long id or by its name.
     */
    public dkCollection listPrivInGroup(long id) throws DKException, Exception {
        return aclMgmt().listPrivInGroup(id);
    }

    public dkCollection listPrivInGroup(String name) throws DKException, Exception {
        return aclMgmt().listPrivInGroup(name);
    }

    /**
     * MIME type calls go to the MIME type extension, looked up again on each call.
     */
    public dkCollection listMimeTypes() throws DKException, Exception {
        return mimeTypeMgmt().listMimeTypes();
    }

    public void addMimeType(DKMimeTypeDefICM mtd) throws DKException, Exception {
        mimeTypeMgmt().add(mtd);
    }

    public void updateMimeType(DKMimeTypeDefICM mtd) throws DKException, Exception {
        mimeTypeMgmt().update(mtd);
    }

    // The stored procedure finds the entry by the id mtd carries, so the old extension is not needed.
    public void updateMimeType(DKMimeTypeDefICM mtd, String oldExt) throws DKException, Exception {
        mimeTypeMgmt().update(mtd);
    }

    public void delMimeType(DKMimeTypeDefICM mtd) throws DKException, Exception {
        mimeTypeMgmt().del(mtd);
    }

    public DKMimeTypeDefICM retrieveMimeType(String name) throws DKException, Exception {
        return mimeTypeMgmt().retrieveMimeType(name);
    }

    /**
     * Lookup by int id; the two-argument overloads below reuse these lookups and leave the
     * extension argument aside.
     */
    public DKMimeTypeDefICM retrieveMimeType(int id) throws DKException, Exception {
        return mimeTypeMgmt().retrieveMimeType(id);
    }

    // The lookup by name or id already yields the entry with its extensions.
    public DKMimeTypeDefICM retrieveMimeType(String name, String ext) throws DKException, Exception {
        return mimeTypeMgmt().retrieveMimeType(name);
    }

    public DKMimeTypeDefICM retrieveMimeType(int id, String ext) throws DKException, Exception {
        return mimeTypeMgmt().retrieveMimeType(id);
    }

    public int addEventSubscription(DKEventSubscriptionDefICM subscription) throws DKException, Exception {
        // Returns the int given by the subscription helper; the helper is created on first use.
        return eventSubscriptionDef().addEventSubscription(subscription);
    }

    public void delEventSubscription(DKEventSubscriptionDefICM subscription) throws DKException, Exception {
        eventSubscriptionDef().delEventSubscription(subscription);
    }

    public void updateEventSubscription(DKEventSubscriptionDefICM subscription) throws DKException, Exception {
        eventSubscriptionDef().updateEventSubscription(subscription);
    }

    public dkCollection listEventSubscriptions() throws DKException, Exception {
        return eventSubscriptionDef().listEventSubscriptions();
    }

    public dkCollection listEventSubscriptions(String type) throws DKException, Exception {
        // The type string is passed to the helper as the filter; the no-argument overload lists
        // every subscription.
        return eventSubscriptionDef().listEventSubscriptions(type);
    }

} //end of class
