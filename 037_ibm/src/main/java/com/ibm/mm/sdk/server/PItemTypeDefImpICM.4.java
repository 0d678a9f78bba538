package com.ibm.mm.sdk.server;
import com.ibm.mm.sdk.common.DKAttrDefICM;
import com.ibm.mm.sdk.common.DKAttrGroupDefICM;
import com.ibm.mm.sdk.common.DKAuthorizationMgmtICM;
import com.ibm.mm.sdk.common.DKComponentTypeAttrGroupDefICM;
import com.ibm.mm.sdk.common.DKComponentTypeDefICM;
import com.ibm.mm.sdk.common.DKComponentTypeViewDefICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKForeignKeyDefICM;
import com.ibm.mm.sdk.common.DKItemTypeDefICM;
import com.ibm.mm.sdk.common.DKItemTypeViewDefICM;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKPrivilegeICM;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.DKXDOClassificationDefICM;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.internal.PConnectHandleICM;
import com.ibm.mm.sdk.internal.PSpParmICM;
import com.ibm.mm.sdk.internal.PSysAdminUtilICM;
import com.ibm.mm.sdk.logtool.PDKLogUtil;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

public class PItemTypeDefImpICM {
    private DKDatastoreICM _ds = null;
    private PDatastoreDefCacheICM _defCache = null;
    /**
     * Keyed by component type id shifted left 16 bits and OR'ed with an attribute group id, as
     * built in setComponentViewAttrInfo.
     */
    private Hashtable _hCompAttrGroup = new Hashtable();
    private PConnectHandleICM _icmHandle = null;
    private Connection _con = null;

    /**
     * Each row is one source/target attribute pair of a foreign key constraint. The first row for
     * a constraint creates the key and sets its target and rules. Later rows for the same name
     * only add attribute pairs. Rows whose component type id is not in allCompTypes are skipped.
     */
    private void getForeignKeyCursorForAllCompTypes(Hashtable allCompTypes, PTempAttrDefCacheICM tempAttrTable, PTempAttrGroupDefCacheICM tempAttrGrpTable, ResultSet rs) throws DKException, Exception {
        if (logger.isEnabled_debug()) {
            logger.debug("+ PItemTypeDefImpICM::getForeignKeyCursorForAllCompTypes");
        }
        Vector v = null;
        DKForeignKeyDefICM fk = null;
        DKComponentTypeDefICM comp = null;
        DKAttrDefICM attr = null;
        int attrGrpId = -1;
        int bFound = 0;
        int ii = 0;
        int i = 0;
        while (rs.next()) {
            // Trimmed so the lookup matches the name stored by addFKData, which trims column 11
            // the same way.
            String fkConstraintName = rs.getString(11).trim();
            int compTypeId = rs.getInt(1);
            comp = (DKComponentTypeDefICM)allCompTypes.get(new Integer(compTypeId));
            if (comp == null) {
                continue;
            }
            fk = comp.getForeignKey(fkConstraintName);
            if (fk != null) {
                addFKAttrData(fk, tempAttrTable, tempAttrGrpTable, rs);
            }
            else {
                short deleteRule = 0;
                int foreignKeySrcType = rs.getInt(2);
                // When column 2 equals 120, column 3 is read as an attribute group id. The row's
                // delete rule is copied onto every attribute group of the component with that id.
                // Column 2 is also read as the source attribute id in addFKAttrData.
                if (foreignKeySrcType == 120) {
                    attrGrpId = rs.getInt(3);
                    deleteRule = (short)rs.getInt(9);
                    v = comp.getAttrGroups(95);
                    if (v != null) {
                        bFound = 0;
                        for (ii = 0; ii < v.size(); ii++) {
                            DKComponentTypeAttrGroupDefICM c = (DKComponentTypeAttrGroupDefICM)v.elementAt(ii);
                            int id = c.getID();
                            if (id == attrGrpId) {
                                c.setRefDeleteRule(deleteRule);
                            }
                        }
                    }
                }
                fk = comp.createForeignKey();
                addFKData(fk, allCompTypes, rs);
                addFKAttrData(fk, tempAttrTable, tempAttrGrpTable, rs);
                comp.addForeignKey(fk);
                comp.setForeignKeyRetrieved(true);
            }
        }
        if (logger.isEnabled_debug()) {
            logger.debug("- PItemTypeDefImpICM::getForeignKeyCursorForAllCompTypes");
        }
    }

    private void addFKData(DKForeignKeyDefICM fk, Hashtable allCompTypes, ResultSet rs) throws DKException, Exception {
        int targetCompTypeId = 0;
        String targetCompTypeName = "";
        DKComponentTypeDefICM targetComp = null;
        targetCompTypeId = rs.getInt(5);
        targetComp = (DKComponentTypeDefICM)allCompTypes.get(new Integer(targetCompTypeId));
        if (targetComp != null) {
            targetCompTypeName = targetComp.getName();
        }
        fk.setTargetCompTypeName(targetCompTypeName);
        fk.setDeleteRule((short)rs.getInt(9));
        fk.setUpdateRule((short)rs.getInt(10));
        fk.setConstraintName(rs.getString(11).trim());
        fk.setTargetSchemaName(rs.getString(12).trim());
        fk.setTargetTableName(rs.getString(13).trim());
    }

    /**
     * Names come from the definition cache when tempAttrTable is null, otherwise from the
     * temporary tables. A non-null tempAttrTable then requires a non-null tempAttrGrpTable
     * whenever a row has a nonzero group id.
     */
    private void addFKAttrData(DKForeignKeyDefICM fk, PTempAttrDefCacheICM tempAttrTable, PTempAttrGroupDefCacheICM tempAttrGrpTable, ResultSet rs) throws DKException, Exception {
        String srcAttrAttrGrpName = null;
        String srcAttrName = null;
        String targetAttrAttrGrpName = null;
        String targetAttrName = null;
        int srcAttrId = rs.getInt(2);
        int srcAttrGrpId = rs.getInt(3);
        int targetAttrId = rs.getInt(6);
        int targetAttrGrpId = rs.getInt(7);
        if (tempAttrTable == null) {
            srcAttrName = _defCache.getAttr(srcAttrId).getAttrGroupMemberName();
            // An id of 0 means no target attribute. A group id of 0 means the attribute is not in
            // a group.
            if (targetAttrId != 0) {
                targetAttrName = _defCache.getAttr(targetAttrId).getAttrGroupMemberName();
            }
            if (srcAttrGrpId != 0) {
                srcAttrAttrGrpName = _defCache.getAttrGroup(srcAttrGrpId).getName();
            }
            if (targetAttrGrpId != 0) {
                targetAttrAttrGrpName = _defCache.getAttrGroup(targetAttrGrpId).getName();
            }
        }
        else { 
            srcAttrName = tempAttrTable.getAttr(srcAttrId).getAttrGroupMemberName();
            if (targetAttrId != 0) {
                targetAttrName = tempAttrTable.getAttr(targetAttrId).getAttrGroupMemberName();
            }
            if (srcAttrGrpId != 0) { 
                srcAttrAttrGrpName = tempAttrGrpTable.getAttrGroup(srcAttrGrpId).getName();
            }
            if (targetAttrGrpId != 0) {
                targetAttrAttrGrpName = tempAttrGrpTable.getAttrGroup(targetAttrGrpId).getName();
            }
        }
        // Group members are qualified as group.attribute; group "Addr" and attribute "Zip" give
        // "Addr.Zip".
        if (srcAttrAttrGrpName != null && srcAttrAttrGrpName.length() != 0) {
            srcAttrName = srcAttrAttrGrpName + "." + srcAttrName;
        }
        if (targetAttrAttrGrpName != null && targetAttrAttrGrpName.length() != 0) {
            targetAttrName = targetAttrAttrGrpName + "." + targetAttrName;
        }
        // When the target cannot be named from ids, the raw text in column 8 is used instead.
        if (targetAttrName == null || targetAttrName.length() == 0) {
            targetAttrName = rs.getString(8);
        }
        // The sequence number orders the pair within a multi-column key.
        int seqNo = rs.getInt(4);
        fk.addSrcAndTgtAttrName(srcAttrName, targetAttrName, (short)seqNo);
    }

    public dkCollection listForeignKeys(String offName) throws DKException, Exception {
        return (dkCollection)getComponentTypes1(-1, offName, 12, false);
    }

    /**
     * A null options array returns every cached item type. Otherwise options[0] must hold an
     * Integer filter type or null, and options[1] the scope. A non-null scope must be a String[]
     * of privilege names, because prepareGetItemTypeSP casts it that way.
     */
    dkCollection listItemTypes(DKNVPair[] options) throws DKException, Exception {
        _defCache.checkConnected();
        Object itemTypeScope = null;
        Integer filterType = null;
        String[] privileges = null;
        Hashtable hItemTypeId = _defCache.getItemTypeIDHashTable();
        if (options == null) {
            return genItemTypeCollection(hItemTypeId);
        }
        filterType = (Integer)options[0].getValue();
        itemTypeScope = options[1].getValue();
        dkCollection dkItemTypes = null;
        if (itemTypeScope != null) {
            Statement stmt = null;
            ResultSet rs = null;
            try {
                // The stored procedure runs inside an implicit transaction. Any failure rolls it
                // back; a DKException is rethrown unchanged and any other exception is logged and
                // wrapped.
                startImplicitTransaction();
                PSpParmICM spParm = prepareGetItemTypeSP(options, (short)0, -1); 
                stmt = spParm.statement();
                executeGetItemTypeSP(spParm); 
                rs = stmt.getResultSet();
                dkItemTypes = new DKSequentialCollection();
                int itemTypeId = 0;
                while (rs.next()) {
                    itemTypeId = rs.getInt(3);
                    dkItemTypes.addElement((DKItemTypeDefICM)hItemTypeId.get(new Integer(itemTypeId)));
                }
                commitImplicitTransaction();
            }
            catch (Exception e) {
                rollbackImplicitTransaction();
                if (e instanceof DKException) {
                    throw e;
                }
                logger.error(PDKLogUtil.format_msg_exception(e));
                throw new DKException(e.getMessage());
            }
            finally {
                // Close failures are ignored so they cannot replace the result or the exception
                // already in flight.
                try {
                    if (rs != null) {
                        rs.close();
                    }
                    if (stmt != null) {
                        stmt.close();
                    }
                } catch (Exception ex) {
                }
            }
        }
        else {
            dkItemTypes = genItemTypeCollection(hItemTypeId);
        }
        dkCollection itemTypes = null;
        // Checked first because the switch below unboxes filterType and would throw
        // NullPointerException on null.
        if(filterType == null) {
    		return dkItemTypes; 
    	}
        switch (filterType) {
            // Type 1 returns item types only.
            case 1:
                itemTypes = dkItemTypes;
                break;
                
            // Type 2 returns views only, each marked with type 2. A view named exactly like its
            // item type is left out.
            case 2:
                itemTypes = new DKSequentialCollection();
                DKItemTypeDefICM dkt = null;
                dkIterator itemTypeIter = dkItemTypes.createIterator();
                Vector v = null;
                while (itemTypeIter.more()) {
                		dkt = (DKItemTypeDefICM) itemTypeIter.next();
                		v = ((DKItemTypeDefICM)dkt).getItemTypeViewFromMemory();
                		if (v != null && v.size() > 0) {
                			for (int ii = 0; ii < v.size(); ii++) {
                				DKItemTypeViewDefICM vn = (DKItemTypeViewDefICM) v.elementAt(ii);
                				if(!vn.getName().equals(dkt.getName())) {
                				    vn.setType((short) 2);
                				    itemTypes.addElement(vn);
                				}
                			}
                		}
                }
                break;
                
            // Any other type returns each item type followed by its views. Same-named views are
            // left out, and view types are not changed.
            default:
                itemTypes = new DKSequentialCollection();
                dkt = null;
                itemTypeIter = dkItemTypes.createIterator();
                v = null;
                while (itemTypeIter.more()) {
                		dkt = (DKItemTypeDefICM) itemTypeIter.next();
                		itemTypes.addElement(dkt);
                		v = ((DKItemTypeDefICM)dkt).getItemTypeViewFromMemory();
                		if (v != null && v.size() > 0) {
                			for (int ii = 0; ii < v.size(); ii++) {
                				DKItemTypeViewDefICM vn = (DKItemTypeViewDefICM) v.elementAt(ii);
                				if(!vn.getName().equals(dkt.getName()))
                			    	itemTypes.addElement(vn);
                			}
                		}
                }
        } 
        return itemTypes; 
    }
    
    /**
     * Parameters 10, 11, 12, 14, 15 and 16 are bound here. Both PSpParmICM objects wrap the same
     * statement, so the returned one also carries the privilege list.
     */
    private PSpParmICM prepareGetItemTypeSP(DKNVPair[] options, short flags, int offId) throws DKException, Exception {
        if (logger.isEnabled_debug()) {
            logger.debug("+ PItemTypeDefImpICM::prepareGetItemTypeSP");
        }
        String[] privileges = null;
        int hasOffId = 0;
        int numPriv = 0;
        String spCallStmt = "Call ICMGETITEMTYPE(?,?,?,?,?,?,?,?,?, ?,?,?,?,?,?,?,?)";
        _con = (Connection)_ds.handle("ICM").handle();
        CallableStatement cstmt = _con.prepareCall(spCallStmt);
        PSpParmICM spParmsExt = new PSpParmICM(cstmt, _icmHandle, true);
        PSpParmICM spParmsExtPriv = new PSpParmICM(cstmt, _icmHandle, true);
        // Only a positive offId is sent. The flag in parameter 11 tells the procedure whether one
        // was stored.
        if (offId > 0) {
            hasOffId = 1;
            spParmsExt.store((short) 55, offId);
        }
        cstmt.setString(10, _icmHandle.languageCode());
        cstmt.setInt(11, hasOffId);
        spParmsExt.setLobParameters(12);
        cstmt.setShort(14, flags);
        if (options != null) {
            privileges = (String[])options[1].getValue();
            if (privileges != null) {
                numPriv = privileges.length;
                DKAuthorizationMgmtICM authMgr = null;
                authMgr = new DKAuthorizationMgmtICM(_ds);
                dkCollection dkPrivs = authMgr.listPrivileges();
                int[] extIdArray = new int[privileges.length];
                dkIterator iter = dkPrivs.createIterator();
                boolean foundAllPrivs = false;
                // map each requested privilege name to its privilege id
                while (iter.more() && foundAllPrivs == false) {
                    DKPrivilegeICM priv = (DKPrivilegeICM) iter.next();
                    // Names match ignoring case. If two privileges match one name, the one listed
                    // later wins.
                    for (int ii = 0; ii < privileges.length; ii++) {
                        if (priv.getName().equalsIgnoreCase(privileges[ii])) {
                            extIdArray[ii] = (int) priv.getID();
                        }
                    }
                }
                // All requested names are sent, so a name with no matching privilege is sent as id
                // 0.
                for (int ii = 0; ii < numPriv; ii++) {
                    spParmsExtPriv.store((short) 85, extIdArray[ii]);
                }
            }
        }
        cstmt.setInt(15, numPriv);
        spParmsExtPriv.setLobParameters(16);
        if (logger.isEnabled_debug()) {
            logger.debug("- PItemTypeDefImpICM::prepareGetItemTypeSP");
        }
        return spParmsExt;
    }
    
    /**
     * A nonzero return code closes the statement and throws a DKUsageError with message 3742, the
     * SQL state and the return code. A close failure is only logged so the usage error still
     * reaches the caller.
     */
    private void executeGetItemTypeSP(PSpParmICM spParms) throws DKException, Exception {
        _ds.callSP(spParms);
        int returnError = spParms.returnCode();
        if (returnError != 0) {
            try {
                spParms.statement().close();
            } catch(Exception e) { 
            	logger.info(PDKLogUtil.format_msg_exception(e));
            } 
            String state = spParms.getState();
            String msg = DKMessageICM.getMessage(3742, returnError);
            DKUsageError exc = new DKUsageError(msg, 3742, state, returnError);
            throw exc;
        }
    }

    /**
     * Order follows Hashtable iteration, not id or name order.
     */
    private dkCollection genItemTypeCollection(Hashtable hItemTypeId) throws DKException, Exception {
        dkCollection dkItemTypes = new DKSequentialCollection();
        DKItemTypeDefICM dkt = null;
        Collection values = hItemTypeId.values();
        for (Iterator iterator = values.iterator(); iterator.hasNext();) {
            dkt = (DKItemTypeDefICM) iterator.next();
            dkItemTypes.addElement(dkt);
        }
        return dkItemTypes;
    }
    
    /**
     * allInfo[0] maps id to definition, allInfo[2] maps name to definition and allInfo[4] collects
     * every definition. A null result set changes nothing. A repeated id or name replaces the map
     * entry, while the collection keeps both.
     */
    private void getItemTypeInfo(Object[] allInfo, ResultSet rs) throws DKException, Exception {
        if (logger.isEnabled_debug()) {
            logger.debug("+ PItemTypeDefImpICM::getItemTypeInfo");
        }
        int itemTypeId = 0;
        if (rs == null) {
            return;
        }
        Hashtable hItemTypeId = (Hashtable)allInfo[0];
        Hashtable hItemTypeName = (Hashtable)allInfo[2];
        DKItemTypeDefICM dkt = null;
        dkCollection allItemTypes = (dkCollection)allInfo[4]; 
        while (rs.next()) {
            itemTypeId = rs.getInt(3); 
            dkt = getItemTypeData(rs);
            hItemTypeId.put(new Integer(itemTypeId), dkt); 
            hItemTypeName.put(dkt.getName(), dkt);
            allItemTypes.addElement(dkt);
        }

        if (logger.isEnabled_debug()) {
            logger.debug("- PItemTypeDefImpICM::getItemTypeInfo");
        }
    }

    /**
     * The item type id is read from column 3 and the name from column 1 after passing through
     * PSysAdminUtilICM.mq. Columns 15 to 18 are not read.
     */
    private DKItemTypeDefICM getItemTypeData(ResultSet rs) throws DKException, Exception {
        DKItemTypeDefICM itemTypeData = new DKItemTypeDefICM(_ds);
        String offName = rs.getString(1);
        int itemTypeId = rs.getInt(3);
        short classification = rs.getShort(4);
        int xdoID = rs.getInt(12);
        offName = PSysAdminUtilICM.mq(offName);
        itemTypeData.setName(offName);
        itemTypeData.setItemTypeName(offName);
        itemTypeData.setDescription(rs.getString(2));
        itemTypeData.setItemTypeId(rs.getInt(3)); 
        itemTypeData.setClassification(classification);
        itemTypeData.setItemLevelACLFlag(rs.getShort(5));
        itemTypeData.setItemTypeACLCode(rs.getInt(6));
        itemTypeData.setDefaultRMCode(rs.getShort(7));
        itemTypeData.setDefaultCollCode(rs.getShort(8));
        itemTypeData.setDefaultPrefchCollCode(rs.getShort(9));
        itemTypeData.setDefaultRetentionUnit(rs.getShort(10));
        itemTypeData.setDefaultItemRetention(rs.getInt(11));
        // Only a value of 1 enables auto-linking; any other value leaves the default.
        if (rs.getShort(13) == 1) {
            itemTypeData.setAutoLinkEnable(true);
        }
        itemTypeData.setAutoLinkSMS(rs.getShort(14)); 
        itemTypeData.setVersionControl(rs.getShort(19));
        itemTypeData.setVersionMax(rs.getShort(20));
        itemTypeData.setItemEventFlag(rs.getShort(21));
        // Classification 0 or XDO id 0 means no XDO class. The names are empty and the id is kept
        // as read.
        if (classification == 0 || xdoID == 0) {
            itemTypeData.setXDOClassName("");
            itemTypeData.setJavaXDOClassName("");
            itemTypeData.setXDOClassID(xdoID);
        }
        else {
            DKXDOClassificationDefICM xdoc = _defCache.getXDOClass(xdoID);
            if (xdoc != null) {
                itemTypeData.setXDOClassName(xdoc.getName());
                itemTypeData.setJavaXDOClassName(xdoc.getJavaXdoClassName());
                itemTypeData.setXDOClassID(xdoc.getId());
            }
            else {
                itemTypeData.setXDOClassName("");
                itemTypeData.setJavaXDOClassName("");
                itemTypeData.setXDOClassID(xdoID);
            }
        }
        return itemTypeData;
    }

    /**
     * allHashTables[1] maps view id to view, allHashTables[3] maps name to view and
     * allHashTables[5] collects all views. Rows that yield no view are skipped.
     */
    private void setComponentViewInfo(Object[] allHashTables, Hashtable allCompTypes, ResultSet rs) throws DKException, Exception {
        if (logger.isEnabled_debug()) {
            logger.debug("+ PItemTypeDefImpICM::setComponentViewInfo");
        }
        Hashtable hCompViewId = (Hashtable)allHashTables[1];
        Hashtable hCompViewName = (Hashtable)allHashTables[3];
        dkCollection allCompViews = (dkCollection)allHashTables[5]; 
        DKComponentTypeViewDefICM dkv = null;
        while (rs.next()) {
            dkv = getComponentViewInfo(allCompTypes, rs);
            if (dkv != null) {
                hCompViewId.put(new Integer(dkv.getComponentViewId()), dkv);
                hCompViewName.put(dkv.getName(), dkv);
                allCompViews.addElement(dkv);
            }
        }
        if (logger.isEnabled_debug()) {
            logger.debug("- PItemTypeDefImpICM::setComponentViewInfo");
        }
    }
 
    /**
     * Column 2 is the view id, column 3 the attribute id and column 4 the attribute group id.
     */
    private void setComponentViewAttrInfo(Object[] allHashTables, PTempAttrDefCacheICM tempAttrTable, PTempAttrGroupDefCacheICM tempAttrGrpTable, ResultSet rs) throws DKException, Exception {
        if (logger.isEnabled_debug()) {
            logger.debug("+ PItemTypeDefImpICM::setComponentViewAttrInfo");
        }
        Hashtable hCompViewId = (Hashtable)allHashTables[1];
        int compViewId = 0;
        int attrId = 0;
        int attrGrpId = 0;
        int isView = 0;
        Vector treeV = null;
        DKComponentTypeAttrGroupDefICM tempAttrGroup = null;
        DKComponentTypeViewDefICM tempView = null;
        DKAttrDefICM tempAttr = null;
        Integer hid = null;
        int hkey = 0;
        if (rs != null) {
            while (rs.next()) {
                attrGrpId = rs.getInt(4);
                attrId = rs.getInt(3);
                compViewId = rs.getInt(2);
                tempView = (DKComponentTypeViewDefICM)hCompViewId.get(new Integer(compViewId));
                if (tempView == null) 
                    return; 
                // Rows with attribute id 0 carry no attribute.
                if (attrId == 0) {
                    continue; 
                }
                int compTypeId = tempView.getComponentTypeId();
                // key: component type id in the high 16 bits, attribute group id in the low bits
                hkey = compTypeId << 16|attrGrpId; 
                // Example: component type 3 and group 5 give 3 * 65536 + 5 = 196613. Keys stay
                // distinct only while both ids are below 65536.
                hid = new Integer(hkey);
                DKComponentTypeAttrGroupDefICM dkcag = null;
                dkcag = (DKComponentTypeAttrGroupDefICM)_hCompAttrGroup.get(hid);
                tempAttr = null;
                // A known type and group pair attaches the shared group once, matched by name. The
                // row's own attribute is then not added separately.
                if (dkcag != null) { 
                    if (isUniqueAttrGroup(tempView, dkcag) == true) {
                        tempView.addAttrGroup(dkcag);
                        tempView.setEntityAttrGroupRetrieved(true);
                    }
                    continue; 
                }
                else {
                    tempAttr = getComponentViewAttrInfo(rs, tempAttrTable);
                    if (attrGrpId == 0) {
                        tempView.addAttr(tempAttr);
                    }
                    else {
                        // An existing group on the view is found by id. Otherwise a group is built
                        // from the cache or temporary table, using the same choice as
                        // addFKAttrData.
                        Vector treeV1 = tempView.getAttrGroups(95);
                        boolean isFound = false;
                        int size2 = 0;
                        if (treeV1 !=null) {
                            size2 = treeV1.size();
                        }
                        for (int jj = 0; isFound == false && jj < size2; jj++) {
                            tempAttrGroup = (DKComponentTypeAttrGroupDefICM)treeV1.elementAt(jj);
                            if (attrGrpId == tempAttrGroup.getID()) {
                                isFound = true;
                            }
                        }
                        if (isFound == false) { 
                            DKAttrGroupDefICM attrGrp = null;
                            if (tempAttrGrpTable == null) {
                                attrGrp = _defCache.getAttrGroup(attrGrpId);
                            }
                            else {
                                attrGrp = tempAttrGrpTable.getAttrGroup(attrGrpId);
                            }
                            tempAttrGroup = new DKComponentTypeAttrGroupDefICM(_ds);
                            getGenericAttrGroupInfo(tempAttrGroup, attrGrp, false);
                            tempAttrGroup.setComponentTypeId(tempView.getComponentViewId());
                            tempAttrGroup.setComponentTypeName(tempView.getName());
                            tempAttrGroup.setRetrieved(true);
                            tempAttrGroup.setIsView(true);
                            tempView.addAttrGroup(tempAttrGroup);
                            // The new group starts with an empty list, and the row's attribute is
                            // appended below.
                            tempAttrGroup.setAttrs(new Vector()); 
                        }
                        tempAttrGroup.addAttr(tempAttr);
                    }
                    // These flags are set after the row's adds, so the loaded view ends up marked
                    // retrieved and not modified.
                    tempView.setEntityAttrRetrieved(true);
                    tempView.setEntityAttrGroupRetrieved(true);
                    tempView.setComponentModified(false);
                } 
           } 
        } 
        if (logger.isEnabled_debug()) {
            logger.debug("- PItemTypeDefImpICM::setComponentViewAttrInfo");
        }
    }

    /**
     * Names compare ignoring case. Groups with null or empty names never count as a match. The
     * scan stops at the first match.
     */
    private boolean isUniqueAttrGroup(DKComponentTypeViewDefICM compView, DKComponentTypeAttrGroupDefICM dkcag) throws DKException, Exception {
        Vector treeV = compView.getAttrGroups(95);
        int size = 0;
        boolean unique = true;
        String attrgrpname = null;
        DKComponentTypeAttrGroupDefICM attrgrp = null;
        if (treeV != null) {
            size = treeV.size();
        }
        for (int jj = 0; unique == true && jj < size; jj++) {
            attrgrpname = ((DKComponentTypeAttrGroupDefICM)treeV.elementAt(jj)).getName();
            if (attrgrpname != null && attrgrpname.length() != 0) {
              if (attrgrpname.equalsIgnoreCase(dkcag.getName()) == true) {
                unique = false; 
              }
            }
        } 
        return unique;
    }
}
