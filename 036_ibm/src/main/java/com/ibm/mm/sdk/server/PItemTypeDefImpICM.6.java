package com.ibm.mm.sdk.server;
import com.ibm.mm.sdk.common.DKAttrDefICM;
import com.ibm.mm.sdk.common.DKAttrGroupDefICM;
import com.ibm.mm.sdk.common.DKAutoLinkDefICM;
import com.ibm.mm.sdk.common.DKComponentTypeDefICM;
import com.ibm.mm.sdk.common.DKDatastoreDefICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKItemTypeDefICM;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKMessageLS;
import com.ibm.mm.sdk.common.DKNotExistException;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.PParseUpdatedAutoLinks;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.internal.PConnectHandleICM;
import com.ibm.mm.sdk.internal.PSpParmICM;
import com.ibm.mm.sdk.internal.sql.PConnectionICM;
import com.ibm.mm.sdk.logtool.PDKLogUtil;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Hashtable;
import java.util.Vector;

public class PItemTypeDefImpICM {
    // ___________________________________________
    // member variables
    private DKDatastoreICM _ds = null;
    private PDatastoreDefCacheICM _defCache = null;
    private DKItemTypeDefICM itUpdate = null;
    private Hashtable _hCompUpdate = null;
    private Vector _addItemTypeVec = null;
    private PConnectHandleICM _icmHandle = null;
    private Connection _con = null;
    private boolean isLS_8_3 = true;
    private boolean isLSVersionRetrieved = false;

    private void defineAutoLink(int opType, dkCollection processList)
            throws DKException, Exception {
        // preConditions
        if (logger.isEnabled_trace())
            logger.trace("+ PItemTypeDefImpICM::defineAutoLink ");
        // An empty list returns before any connection, statement or transaction is opened, so an
        // empty rule set is a no-op rather than an error.
        if (processList.cardinality() < 1) {
            // nothing to process, tolerate
            if (logger.isEnabled_debug())
                logger.debug("PItemTypeDefImpICM::defineAutoLink - processList empty ");
            return;
        }
        if (!isLSVersionRetrieved) // check if the version is retrieved or not
            getLSVer();
        int rc = 0;
        PSpParmICM spICM = null;
        CallableStatement cstmt = null;
        PTxManagerICM tm = _ds.txManager();
        try {
            // connect
            _con = (Connection) _ds.handle("ICM").handle();
            cstmt = ((PConnectionICM)_con).prepareCallByName("ICMDEFINEAUTOFLDR",PDBCallSpecICM.callSpec);
            // Operation codes with bit value 8 set are item type operations. Codes 11, 12 and 13
            // become 1, 2 and 3 and use this class's implicit transaction. Other codes with that
            // bit set pass through unchanged, and codes without it use the transaction manager's
            // implicit transaction.
            if ((opType & 8) != 0) {
                // item type operations 11, 12, 13 map to add, update, delete
                if (opType == 11) {
                    opType = 1;
                } else if (opType == 12) {
                    opType = 2;
                } else if (opType == 13) {
                    opType = 3;
                }
                startImplicitTransaction();
            } else {
                tm.startImplicitTx();
            }
            spICM = new PSpParmICM(cstmt, _icmHandle, true);
            short odbcPerformAction = (short) opType;
            short tPosIndex = 0;
            short tSeqNo = 1;
            dkIterator iter = processList.createIterator();
            while (iter.more()) {
                short tempSeqNo = 0;
                DKAutoLinkDefICM alDef = (DKAutoLinkDefICM) iter.next();
                int attrId = alDef.getAttributeId();
                int srcId = alDef.getSourceEntityId();
                int tgtId = alDef.getTargetEntityId();
                int srcCid = alDef.getSourceCompTypeId();
                int tgtCid = alDef.getTargetCompTypeId();
                int linkTypeId = alDef.getLinkTypeId();
                int CASource = alDef.getAttrGroupId();
                // When isLS_8_3 holds, each rule's own sequence number is ignored and rules are
                // numbered 1, 2, 3 in iteration order. Otherwise the rule's sequence number is
                // narrowed to a short.
                if (isLS_8_3)
                    tempSeqNo = tSeqNo;
                else
                    tempSeqNo = (short) alDef.getSequenceNo();
                String srcName = alDef.getSourceEntityName();
                String tgtName = alDef.getTargetEntityName();
                String groupName = alDef.getAttrGroupName();
                if (logger.isEnabled_debug()) {
                    logger.debug("  PItemTypeDefImpICM::defineAutoLink -> SRCID = "
                            + srcId + ", TGTID = " + tgtId + ", SRCCID = " + srcCid + ", TGTCID = "
                            + tgtCid + ", lLinkTypeId = " + linkTypeId + ", AttributeId = " + attrId
                            + ", CompAttrId = " + CASource +
                            ", Src Item Type Name = " + srcName + ", Tgt Item Type Name = " + tgtName +
                            ", Group Name = " + groupName);
                }
                // An id of -1 means unresolved, so it is looked up by name in the definition
                // cache. The source component type id is looked up with the source entity name
                // too. Target ids are used as given.
                if (srcId == -1 && srcName != null && srcName.length() != 0) {
                    srcId = _defCache.retrieveID((short) 2, srcName);
                }
                if (srcCid == -1 && srcName != null && srcName.length() != 0) {
                    srcCid = _defCache.retrieveID((short) 5, srcName);
                }
                if (CASource == -1 && groupName != null && groupName.length() != 0) {
                    CASource = _defCache.retrieveID((short) 6, groupName);
                }
                // The same attribute name is checked on both the source and the target component
                // type. A nullable attribute on either side rejects the rule with 7192. A side
                // whose component type is not in the cache is not checked.
                String attrName = _defCache.retrieveName((short) 1, attrId);
                DKComponentTypeDefICM srcCompType = _defCache.getCompType(srcCid);
                if (srcCompType != null) {
                    if (checkAttributeNullable(srcCompType, attrName, groupName)) {
                        throw new DKUsageError(DKMessageICM.getMessage(7192) +
                                ", Group Name = " + groupName +
                                " , attrName = " + attrName,
                                7192);
                    }
                }
                DKComponentTypeDefICM tgtCompType = _defCache.getCompType(tgtCid);
                if (tgtCompType != null) {
                    if (checkAttributeNullable(tgtCompType, attrName, groupName)) {
                        throw new DKUsageError(DKMessageICM.getMessage(7192) +
                                ", Group Name = " + groupName +
                                " , attrName = " + attrName,
                                7192);
                    }
                }// end if (tgtCompType != null)
                if (logger.isEnabled_debug()) {
                    logger.debug("+ PItemTypeDefImpICM::defineAutoLink");
                }
                // For an add, a negative attribute group id is sent as 0. Other operations send it
                // unchanged.
                if (odbcPerformAction == 1 && CASource < 0) {
                    CASource = 0;
                }
                // For a delete, the link type is always sent as 0.
                if (odbcPerformAction == 3) {
                    linkTypeId = 0;
                }
                if (logger.isEnabled_debug()) {
                    logger.debug("  PItemTypeDefImpICM::defineAutoLink -> SRCID = "
                            + srcId + ", TGTID = " + tgtId + ", SRCCID = " + srcCid + ", TGTCID = "
                            + tgtCid + ", lLinkTypeId = " + linkTypeId + ", AttributeId = " + attrId +
                            ", CompAttrId = " + CASource);
                }
                // Each rule appends eight values in this fixed order: source pair, target pair,
                // link type, attribute, group, sequence. The source and target pairs use the same
                // codes, so their relative order is what tells them apart.
                spICM.store((short) 55, srcId);
                spICM.store((short) 37, srcCid);
                spICM.store((short) 55, tgtId);
                spICM.store((short) 37, tgtCid);
                spICM.store((short) 109, linkTypeId);
                spICM.store((short) 16, attrId);
                spICM.store((short) 36, CASource);
                spICM.store((short) 110, tempSeqNo);
                tPosIndex++;
                tSeqNo++;
            }
            // The action, the rule count and the LOB parameters go after the rule data, in
            // positions 10, 11 and 12.
            cstmt.setShort(10, odbcPerformAction);
            // number of rules stored
            cstmt.setInt(11, tPosIndex);
            spICM.setLobParameters(12);
            // execute and process result values set
            _ds.callSP(spICM);
            rc = spICM.returnCode();
            if (rc != 0) {
                // get SQL state at the same time as LS error code
                String tReason = spICM.getState();
                // Return code 7123 maps to message 303 with the LS text appended. 7178 maps to
                // 3933 and 7179 to 3934. Any other nonzero code maps to 3935. The SQL state
                // travels with every one.
                switch (rc) {
                    case 7123:
                        throw new DKUsageError(DKMessage.getMessage(303) +
                                "; " + DKMessageLS.getMessage(rc),
                                303, tReason, rc);
                    case 7178:
                        throw new DKUsageError(DKMessageICM.getMessage(3933, rc),
                                3933, tReason, rc);
                    case 7179:
                        throw new DKUsageError(DKMessageICM.getMessage(3934, rc),
                                3934, tReason, rc);
                    default:
                        throw new DKUsageError(DKMessageICM.getMessage(3935, rc),
                                3935, tReason, rc);
                }
            }
            // The statement is closed before the commit. A failure while closing is ignored so it
            // cannot block the commit.
            try { if (cstmt!= null) { cstmt.close(); cstmt = null; } } catch (Exception e) {}
            tm.commitImplicitTx();
        } catch (DKException e) {
            try { if (cstmt!= null) { cstmt.close(); cstmt = null; } } catch (Exception e2) {}
            rollbackImplicitTransaction();
            throw e;
        } catch (Exception ex3) {
            try { if (cstmt!= null) { cstmt.close(); cstmt = null; } } catch (Exception e4) {}
            rollbackImplicitTransaction();
            logger.error(PDKLogUtil.format_msg_exception(ex3));
            throw new DKException(ex3.getMessage());
        }
        if (logger.isEnabled_trace())
            logger.trace("- PItemTypeDefImpICM::defineAutoLink");
    }

    // returns true when the attribute, or the named member of the attribute group, is nullable
    boolean checkAttributeNullable(DKComponentTypeDefICM compType, String pAttrName, String pAttrGroupName)
            throws DKException, Exception {
        int pos = 0;
        DKAttrDefICM attrDef = null;
        DKAttrGroupDefICM attrGroupDef = null;
        DKAttrDefICM tempDef = null;
        Vector memberList = null;
        int memberSize = 0;
        int i = 0;
        boolean found = false;
        boolean isGroup = false;
        // An empty group name is treated the same as no group, so a plain attribute is looked up.
        if (pAttrGroupName != null && pAttrGroupName.length() != 0)
            isGroup = true;
        if (isGroup == false) {
            // A plain attribute missing from the component type raises 3729 instead of returning
            // false.
            attrDef = (DKAttrDefICM) compType.retrieveAttr(pAttrName);
            if (attrDef == null) {
                throw new DKException(DKMessageICM.getMessage(3729) +
                        " Attribute " + pAttrName,
                        3729);
            }
            if (attrDef.isNullable()) {
                return true;
            }
            // returns false;
        } else { // isgroup == true
            attrGroupDef = (DKAttrGroupDefICM) compType.retrieveAttrGroup(pAttrGroupName);
            if (attrGroupDef == null) {
                throw new DKException(DKMessageICM.getMessage(3798) +
                        " Attribute group " + pAttrGroupName,
                        3798);
            }
            memberList = attrGroupDef.getAttrs();
            if (memberList != null)
                memberSize = memberList.size();
            else
                memberSize = 0;
            // Group members are matched by member name, ignoring case. Null entries are skipped
            // and the loop stops at the first match. A group with no member list behaves as having
            // no members, which ends in 3797.
            while ((i < memberSize) && (found == false)) {
                tempDef = (DKAttrDefICM) memberList.elementAt(i);
                if (tempDef != null) {
                    if (found == false) {
                        if (tempDef.getAttrGroupMemberName().equalsIgnoreCase(pAttrName)) {
                            found = true;
                            if (tempDef.isNullable()) {
                                return true;
                            }
                        }
                    }
                }
                i++;
            } // end while ((i < memberSize) && ( found == false))
            if (found == false) {
                throw new DKException(DKMessageICM.getMessage(3797) +
                        " Attribute " + pAttrName + " attribute group " + pAttrGroupName,
                        3797);
            }
        }
        // False means the attribute exists and is not nullable.
        return false;
    }

    void delItemType(DKItemTypeDefICM pItemType)
            throws DKException, Exception {
        if (logger.isEnabled_debug())
            logger.debug("+ PItemTypeDefImpICM::delItemType");
        int pItemTypeId = pItemType.getIntId();
        // An id of -1 is resolved by name and written back to the definition before the check. So
        // even a failed lookup leaves the negative id stored on pItemType.
        if (pItemTypeId == -1) {
            // Look for the ID for the passed in item type
            String pItemTypeName = pItemType.getName();
            pItemTypeId = _defCache.retrieveID((short) 2, pItemTypeName);
            pItemType.setItemTypeId(pItemTypeId);
            if (pItemTypeId < 0)
                throw new DKNotExistException(DKMessageICM.getMessage(3886),
                        3886);
        }
        short tmpClass = pItemType.getClassification();
        // The full component type list is read before anything is deleted, so the deletes below do
        // not change what is iterated.
        Vector compTypeList = findAllCompTypesForItemType(pItemTypeId);
        int size = compTypeList.size();
        if (logger.isEnabled_debug())
            logger.debug("  PItemTypeDefImpICM::delItemType -> size = " + size);
        try {
            // delete the component types, if any
            for (int i = size - 1; i >= 0; i--) // from bottom to top
            {
                DKComponentTypeDefICM compType = (DKComponentTypeDefICM) compTypeList.elementAt(i);
                if (logger.isEnabled_debug())
                    logger.debug("  PItemTypeDefImpICM::delItemType -> compTypeId = " + compType.getComponentTypeId());
                // delete this component type
                defineComponentType(compType, (short) 3);
            } // end for (int i = size-1; i >= 0 ; i--)
            // Item type relations are removed only for classification 2, and always before the
            // item type itself.
            if (tmpClass == 2) {
                // delete the item type relations
                dkCollection processList = pItemType.getItemTypeRelations();
                if (processList != null && processList.cardinality() != 0)
                    pItemType.del(processList);
            }
            // delete this item type
            defineItemType(pItemType, (short) 3);
        } catch (Exception ex) {
            throw ex;
        }
        // postConditions
        if (logger.isEnabled_debug())
            logger.debug("- PItemTypeDefImpICM::delItemType");
    } // delItemType

    //  removes a component type, item type, other type
    //  returns nothing
    void delCompType(DKComponentTypeDefICM pCompType)
            throws DKException, Exception {

        // Call the del item type method instead
        if (pCompType instanceof DKItemTypeDefICM) {
            // Item types go through delItemType, which removes all their component types and
            // relations as well.
            delItemType((DKItemTypeDefICM) pCompType);
            return;
        }
        // Deletion is depth first: every sub component type, recursively, goes before its parent.
        // When text search is on, the text index is dropped before the component type.
        Vector subCompList = findDirectSubComp(pCompType);
        int size = subCompList.size();
        if (logger.isEnabled_debug())
            logger.debug("  PItemTypeDefImpICM::delCompType -> size = " + size);
        // delete the children subcomponent types, if any
        for (int i = size - 1; i >= 0; i--) // from bottom to top
        {
            DKComponentTypeDefICM compType = (DKComponentTypeDefICM) subCompList.elementAt(i);
            if (logger.isEnabled_debug())
                logger.debug("  PItemTypeDefImpICM::delCompType -> compTypeId = " + compType.getComponentTypeId());
            delCompType(compType);
        } // end for (int i = size-1; i >= 0 ; i--)
        // Delete Text Index
        if (_ds.textSearchEnabled()) {
            int tcompTypeId = pCompType.getComponentTypeId();
            // Delete the text index for this component type
            defineTextIndex(tcompTypeId, (short) 3);
        } // end if ( _ds.textSearchEnabled())
        // delete this component type
        defineComponentType(pCompType, (short) 3);
    } // end delCompType

    private Vector findAllCompTypesForItemType(int pItemTypeId)
            throws DKException, Exception {
        Vector outVector = new Vector();
        PSpParmICM ssp = null;
        int actualId = 0;
        int parentId = 0;
        short cardinalityMin = 0;
        short cardinalityMax = 0;
        short delRule = 0;
        short compClass = 0;
        String compTypeName = null;
        String compTypeDesc = null;
        DKComponentTypeDefICM newCompType = null;
        ResultSet rs = null;
        CallableStatement stmt = null;
        // Passed to prepareGetItemTypeSP as the number of result sets to request.
        int numResults = 4;
        if (logger.isEnabled_debug())
            logger.debug("+ PItemTypeDefImpICM::findAllCompTypesForItemType");
        try {
            startImplicitTransaction();
            ssp = prepareGetItemTypeSP(null, (short) numResults, pItemTypeId);
            stmt = ssp.statement();
            executeGetItemTypeSP(ssp);
            if (stmt != null) {
                // get the VS_RESULT
                rs = stmt.getResultSet();
                int testId = 0;
                if (rs != null) {
                    while (rs.next()) {
                        // Only rows whose column 4 equals the requested item type id become
                        // definitions. Columns: 1 name, 2 description, 3 component type id, 4 item
                        // type id, 5 parent id, 6 and 7 cardinality min and max, 8 delete rule, 9
                        // class.
                        if ((testId = rs.getInt(4)) == pItemTypeId) {
                            newCompType = new DKComponentTypeDefICM(_ds);
                            compTypeName = rs.getString(1);
                            compTypeDesc = rs.getString(2);
                            actualId = rs.getInt(4);
                            newCompType.setName(compTypeName);
                            newCompType.setDescription(compTypeDesc);
                            newCompType.setItemTypeId(actualId);
                            actualId = rs.getInt(3);
                            newCompType.setComponentTypeId(actualId);
                            parentId = rs.getInt(5);
                            newCompType.setParentId(parentId);
                            cardinalityMin = rs.getShort(6);
                            newCompType.setCardinalityMin(cardinalityMin);
                            cardinalityMax = rs.getShort(7);
                            newCompType.setCardinalityMax(cardinalityMax);
                            delRule = rs.getShort(8);
                            newCompType.setDeleteRule(delRule);
                            compClass = rs.getShort(9);
                            newCompType.setComponentTypeClass(compClass);
                            outVector.addElement(newCompType);
                            newCompType = null;
                        } // end if (testId == pItemTypeId
                    } // end while (rs.next())
                    try { rs.close(); rs = null; stmt.close(); stmt = null; } catch (Exception e3) {}
                } // end if (rs != null)
            } // end if (stmt != null)
            // When no statement or result set comes back, an empty vector is returned and the
            // transaction is still committed.
            commitImplicitTransaction();
        } catch (Exception ex3) {
            // rollback.. ie recovery information must be removed
            try {
                if (rs!= null) { rs.close(); rs = null; }
                if (stmt!= null) { stmt.close(); stmt = null; }
            } catch (Exception e4) {}
            rollbackImplicitTransaction();
            if (ex3 instanceof DKException) {
                // already an Exception
                throw ex3;
            }
            logger.error(PDKLogUtil.format_msg_exception(ex3));
            throw new DKException(ex3.getMessage());
        }
        if (logger.isEnabled_debug())
            logger.debug("- PItemTypeDefImpICM::findAllCompTypesForItemType");
        return outVector;
    }

    private Vector findDirectSubComp(DKComponentTypeDefICM compType)
            throws DKException, Exception {
        // Copies the sub entities into an indexable Vector so that delCompType can walk them
        // backwards.
        Vector subCompList = new Vector();
        dkCollection subEntities = compType.listSubEntities();
        dkIterator entityIter = subEntities.createIterator();
        while (entityIter.more()) {
            subCompList.addElement((DKComponentTypeDefICM) entityIter.next());
        }
        return subCompList;
    } // end findDirectSubComp


    void updateItemType(DKItemTypeDefICM update)
            throws DKException, Exception {
        if (logger.isEnabled_debug()) {
            logger.debug("+ PItemTypeDefImpICM::updateItemType");
        }
        // The check runs before any definition is read or changed, so a rejected call leaves no
        // state behind.
        if (_ds.txManager().getTxState() == 2) // check for implicit transaction
        {
            throw new DKUsageError(DKMessage.getMessage(594),
                    594);
        }
        // The stored definition is what checkAutoLinksForUpdate compares the new auto link rules
        // against.
        setItemTypeDS(getItemType(update.getItemTypeId()));
        int updCnt = 0;
        int tempCompTypeId = -1;
        dkCollection deleteList = new DKSequentialCollection(); // let constructor choose capacity increment
        dkCollection addList = new DKSequentialCollection(); // let constructor choose capacity increment
        dkCollection updateList = new DKSequentialCollection(); // let constructor choose capacity increment
        try {
            // The item type row is rewritten when its own fields changed, or when there are
            // descriptions to add or update.
            if (checkItemTypeModified(update) || !update.descriptionsMapForAddUpdate().isEmpty()) { // itemtype updated?
                defineItemType(update, (short) 2);
            } // end if (checkItemTypeModified(update) || !update.descriptionsMapForAddUpdate().isEmpty())
            // Relation changes are applied in a fixed order: deletes, then adds, then updates.
            if (isITRelationModified(update, deleteList, addList, updateList)) {
                if (deleteList.cardinality() != 0) {
                    delItemTypeRelation(deleteList);
                }
                if (addList.cardinality() != 0) {
                    addItemTypeRelation(addList);
                }
                if (updateList.cardinality() != 0) {
                    updateItemTypeRelation(updateList);
                }
            }
            // Auto links are handled before component types, using the ids resolved there.
            checkAutoLinksForUpdate(update);
            Vector pCompTypeList = new Vector();
            updCnt = updateCompType(update, pCompTypeList);
            if (pCompTypeList.size() > 0) {
                callGenAccessModules(pCompTypeList);
                pCompTypeList.clear();
            }
            pCompTypeList = null;
            // Item types queued in _addItemTypeVec get access modules first. A text index follows
            // only when text search is enabled.
            if (_addItemTypeVec != null) {
                if (_addItemTypeVec.size() > 0) {
                    callGenAccessModules(_addItemTypeVec);
                    if (_ds.textSearchEnabled())
                        callGenTieIndex(_addItemTypeVec);
                    _addItemTypeVec.clear();
                }
            }
            _addItemTypeVec = null;
        } catch (Exception updateError) {
            cleanUpCompType();
            clearUpdateVariables();
            throw updateError;
        }
        clearUpdateVariables();
        if (logger.isEnabled_debug()) {
            logger.debug("- PItemTypeDefImpICM::updateItemType");
        }
    }

    /**
     * Modules are generated one per entry in list order. An exception stops the remaining entries.
     */
    public void callGenAccessModules(Vector pCompTypeList) throws Exception {
        int tSize = pCompTypeList.size();
        DKComponentTypeDefICM tCompTypeDef = null;
        for (int j = 0; j < tSize; j++) {
            tCompTypeDef = (DKComponentTypeDefICM) pCompTypeList.elementAt(j);
            generateAccessModule(tCompTypeDef.getComponentTypeId());
        }
    }

    public void callGenTieIndex(Vector pCompTypeList) throws Exception {
        int tSize = pCompTypeList.size();
        DKComponentTypeDefICM tCompTypeDef = null;
        int tcompTypeId = 0;
        for (int j = 0; j < tSize; j++) {
            tCompTypeDef = (DKComponentTypeDefICM) pCompTypeList.elementAt(j);
            tcompTypeId = tCompTypeDef.getComponentTypeId();
            // Add the text index for this component type
            defineTextIndex(tcompTypeId, (short) 1);
        }
    }

    public void clearUpdateVariables() throws Exception {
        itUpdate = null;
        // Collections are emptied before being dropped, so any other holder of the same object
        // also sees it empty.
        if (_hCompUpdate != null) {
            _hCompUpdate.clear();
        }
        _hCompUpdate = null;
        if (_addItemTypeVec != null) {
            _addItemTypeVec.clear();
        }
        _addItemTypeVec = null;
    }

    private void checkAutoLinksForUpdate(DKItemTypeDefICM update)
            throws Exception {
        DKItemTypeDefICM oldItemTypeDef = getItemTypeDS();
        dkCollection oldLinkRule = null;
        // Without a stored definition, the current rules are listed from the datastore by name and
        // id.
        if (oldItemTypeDef == null)
        {
            oldLinkRule = listAutoLinks(update.getName(), update.getIntId());
        } else {
            oldLinkRule = oldItemTypeDef.getAutoLinkRule();
        }
        dkCollection newLinkRule = update.getAutoLinkRule();
        if (newLinkRule != null) {
            dkIterator rulesIter = newLinkRule.createIterator();
            DKAutoLinkDefICM rule = null;
            while (rulesIter.more()) {
                rule = (DKAutoLinkDefICM) rulesIter.next();
                String tempTgtEntityName = rule.getTargetEntityName();
                // default the target to the item type containing the rule
                if (rule.getTargetEntityId() < 0)
                    rule.setTargetEntityId(update.getItemTypeId());
                if (rule.getTargetCompTypeId() < 0) {
                    DKDatastoreDefICM myDs = (DKDatastoreDefICM) _ds.datastoreDef();
                    // An unresolved target component type id is looked up by the target entity
                    // name.
                    int x = myDs.getCompIdByName(tempTgtEntityName);
                    rule.setTargetCompTypeId(x);
                }
            } // end while( rulesIter.more())
        } // end 	if( newLinkRule != null )
        PParseUpdatedAutoLinks updNewLinkRule = null;
        // newLinkRule may be null here and is passed through unchanged.
        updNewLinkRule = new PParseUpdatedAutoLinks(newLinkRule, oldLinkRule);
        if (!isLSVersionRetrieved) // check if the version is retrieved or not
            getLSVer();
        // The LS version decides between the per-rule CRUD path and updateAutoLinks. isLS_8_3
        // defaults to true until getLSVer has run.
        if (isLS_8_3)
            processAutoLinksCRUD(updNewLinkRule, update, newLinkRule);
        else
            updateAutoLinks(updNewLinkRule, update);
    }
}
