package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKAlreadyExistException;
import com.ibm.mm.sdk.common.DKAttrDefICM;
import com.ibm.mm.sdk.common.DKAttrGroupDefICM;
import com.ibm.mm.sdk.common.DKComponentTypeDefICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKItemTypeDefICM;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKTextIndexDefICM;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkIterator;
import java.util.Vector;

/**
 * Compares an in-memory item type definition and its components with the copy returned by
 * getItemTypeDS, reporting what was modified, added or deleted. Changes that are not allowed raise
 * a DKException, and the offending in-memory value is often first set back to the stored one.
 */
public class PItemTypeDefImpICM {

    /**
     * Used only for name-to-id lookups through retrieveID with kind 5.
     */
    private PDatastoreDefCacheICM _defCache = null;

    private boolean checkItemTypeModified(DKItemTypeDefICM orgItemTypeDS)
            throws DKException, Exception, DKUsageError {
        // the item type in the datastore is compared with the one in memory
        DKItemTypeDefICM cacheItemTypeDSCopy = getItemTypeDS();
        // Identity fields cannot change. The in-memory value is reset to the stored value before
        // the throw, so the caller's object is back in step with the datastore. Names are compared
        // ignoring case, so a case-only rename is neither refused nor reported.
        if (!cacheItemTypeDSCopy.getName().equalsIgnoreCase(orgItemTypeDS.getName())) {
            orgItemTypeDS.setName(cacheItemTypeDSCopy.getName());
            throw new DKException(DKMessageICM.getMessage(5110), 5110);
        }
        if (cacheItemTypeDSCopy.getItemTypeId() != orgItemTypeDS.getItemTypeId()) {
            orgItemTypeDS.setItemTypeId(cacheItemTypeDSCopy.getItemTypeId());
            throw new DKException(DKMessageICM.getMessage(5110), 5110);
        }
        if (cacheItemTypeDSCopy.getClassification() != orgItemTypeDS.getClassification()) {
            orgItemTypeDS.setClassification(cacheItemTypeDSCopy.getClassification());
            throw new DKException(DKMessageICM.getMessage(5110), 5110);
        }
        if (cacheItemTypeDSCopy.getXDOClassID() != orgItemTypeDS.getXDOClassID()) {
            orgItemTypeDS.setXDOClassID(cacheItemTypeDSCopy.getXDOClassID());
            throw new DKException(DKMessageICM.getMessage(5110), 5110);
        }
        // This check reads only the stored copy, so it fails whenever the stored item type already
        // has this combination, whatever the caller changed. The message text gives the reason.
        if (cacheItemTypeDSCopy.getAutoLinkEnable() && cacheItemTypeDSCopy.getClassification() == 3) {
            throw new DKException(DKMessageICM.getMessage(5110)+", document part item type can not be autolink enabled.", 5110);
        }
        // From here on, any difference means an allowed update. The first difference found returns
        // true, and the remaining fields are not compared. Description is compared ignoring case,
        // so a case-only change returns false.
        if (!cacheItemTypeDSCopy.getDescription().equalsIgnoreCase(orgItemTypeDS.getDescription())) {
            return true;
        }
        if (cacheItemTypeDSCopy.getAutoLinkEnable() != orgItemTypeDS.getAutoLinkEnable()) {
            return true;
        }
        if (cacheItemTypeDSCopy.getItemTypeACLCode() != orgItemTypeDS.getItemTypeACLCode()) {
            return true;
        }
        if (cacheItemTypeDSCopy.getDefaultRMCode() != orgItemTypeDS.getDefaultRMCode()) {
            return true;
        }
        if (cacheItemTypeDSCopy.getDefaultItemRetention() != orgItemTypeDS.getDefaultItemRetention()) {
            return true;
        }
        if (cacheItemTypeDSCopy.getDefaultCollCode() != orgItemTypeDS.getDefaultCollCode()) {
            return true;
        }
        if (cacheItemTypeDSCopy.getDefaultPrefchCollCode() != orgItemTypeDS.getDefaultPrefchCollCode()) {
            return true;
        }
        if (cacheItemTypeDSCopy.getDefaultRetentionUnit() != orgItemTypeDS.getDefaultRetentionUnit()) {
            return true;
        }
        if (cacheItemTypeDSCopy.getAutoLinkSMS() != orgItemTypeDS.getAutoLinkSMS()) {
            return true;
        }
        if (cacheItemTypeDSCopy.getVersionControl() != orgItemTypeDS.getVersionControl()) {
            return true;
        }
        if (cacheItemTypeDSCopy.getVersionMax() != orgItemTypeDS.getVersionMax()) {
            return true;
        }
        if (cacheItemTypeDSCopy.getVersionControl() != orgItemTypeDS.getVersionControl()) {
            return true;
        }
        if (cacheItemTypeDSCopy.getItemEventFlag() != orgItemTypeDS.getItemEventFlag()) {
            return true;
        }
        return false;
    }


    private boolean checkNewAttrsAdded(DKComponentTypeDefICM org) throws DKException, Exception, DKUsageError {
        DKComponentTypeDefICM tempCompTypeDS = org;
        dkCollection dsAttrsCol = null;
        dsAttrsCol = getNewAttrsInComponent(tempCompTypeDS);
        // A null collection and an empty one both mean nothing new was added.
        if ((dsAttrsCol != null) && (dsAttrsCol.cardinality() > 0)) {
            return true;
        }
        return false;
    }

    private boolean checkNewAttrGroupsAdded(DKComponentTypeDefICM org) throws DKException, Exception, DKUsageError {
        DKComponentTypeDefICM tempCompTypeDS = org;
        dkCollection dsAttrGroupsCol = null;
        dsAttrGroupsCol = getNewAttrGrpInComponent(tempCompTypeDS);
        if ((dsAttrGroupsCol != null) && (dsAttrGroupsCol.cardinality() > 0)) {
            return true;
        }
        return false;
    }

    /**
     * Attributes are paired with stored ones by group member id. An in-memory attribute with no
     * stored match is ignored here, because new attributes are detected by checkNewAttrsAdded.
     * Exceptions from areAttrsEqual for disallowed changes propagate to the caller.
     */
    private boolean checkAttrsModified(DKComponentTypeDefICM org) throws DKException, Exception, DKUsageError {
        dkCollection tempCompTypeDSAttrsCol = null;
        DKComponentTypeDefICM tempCompTypeDS = null;
        //Get item type information in ds
        DKItemTypeDefICM itemTypeDSCopy = getItemTypeDS();
        tempCompTypeDS = getCompTypeFromItemType(itemTypeDSCopy, org.getComponentTypeId());
        // A component not yet stored cannot have modified attributes.
        if (tempCompTypeDS == null)
            return false;
        if (tempCompTypeDS != null) {
            tempCompTypeDSAttrsCol = convertVectorToCollection(tempCompTypeDS.getAttrs(92));
        }
        Vector orgAttrsVec = org.getAttrs(92);
        if (orgAttrsVec != null) {
            if (tempCompTypeDSAttrsCol == null) {
                return false;
            }
            else {
                dkIterator tempCompTypeDSAttrsColIterator = tempCompTypeDSAttrsCol.createIterator();
                while (tempCompTypeDSAttrsColIterator.more()) {
                    DKAttrDefICM tempDSAttr = (DKAttrDefICM) tempCompTypeDSAttrsColIterator.next();
                    for (int j = 0; j < orgAttrsVec.size(); j++) {
                        DKAttrDefICM attr = (DKAttrDefICM) orgAttrsVec.elementAt(j);
                        if (tempDSAttr.getGroupMemberId() == attr.getGroupMemberId()) {
                            if (!areAttrsEqual(tempDSAttr, attr)) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Groups are paired by ID. Groups with no stored counterpart are skipped, as with attributes.
     */
    private boolean checkAttrGrpModified(DKComponentTypeDefICM org) throws DKException, Exception, DKUsageError {
        DKComponentTypeDefICM tempCompTypeDS = null;
        dkCollection tempCompTypeDSAttrGrpsCol = null;
        Vector orgAttrGrpVec;
        //Get item type information in ds
        DKItemTypeDefICM itemTypeDSCopy = getItemTypeDS();
        tempCompTypeDS = getCompTypeFromItemType(itemTypeDSCopy, org.getComponentTypeId());
        if (tempCompTypeDS == null)
            return false;
        if (tempCompTypeDS != null) {
            tempCompTypeDSAttrGrpsCol = convertVectorToCollection(tempCompTypeDS.getAttrGroups());
        }
        orgAttrGrpVec = org.getAttrGroups();
        if (orgAttrGrpVec != null) {
            if (tempCompTypeDSAttrGrpsCol == null) {
                return false;
            }
            else {
                dkIterator tempCompTypeDSAttrGrpsColIterator = tempCompTypeDSAttrGrpsCol.createIterator();
                while (tempCompTypeDSAttrGrpsColIterator.more()) {
                    DKAttrGroupDefICM tempDSAttrGroup = (DKAttrGroupDefICM) tempCompTypeDSAttrGrpsColIterator.next();
                    for (int j = 0; j < orgAttrGrpVec.size(); j++) {
                        DKAttrGroupDefICM attrGrp = (DKAttrGroupDefICM) orgAttrGrpVec.elementAt(j);
                        if (tempDSAttrGroup.getID() == attrGrp.getID()) {
                            if (!areAttrGrpsEqual(tempDSAttrGroup, attrGrp)) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    } 

    /**
     * attr1 is the stored definition and attr2 the in-memory one, as both callers pass them. Order
     * matters: a disallowed change (nullable, unique, description) is only thrown when every field
     * compared before it is equal. For example, a changed max plus a changed nullable flag returns
     * false without an exception.
     */
    private boolean areAttrsEqual(DKAttrDefICM attr1, DKAttrDefICM attr2) throws DKException, Exception, DKUsageError {

        if (attr1.getDefaultType() != attr2.getDefaultType())
            return false;

        if (attr1.getMin() != attr2.getMin())
            return false;

        if (attr1.getMax() != attr2.getMax())
            return false;

        if (!checkStringDataEqual(attr1.getDefaultValue(), attr2.getDefaultValue()))
            return false;

        if (attr1.isTextSearchable() != attr2.isTextSearchable())
            return false;

        // Text index settings count only when both attributes are text searchable, since the flags
        // were already found equal.
        if (attr1.isTextSearchable()) {
            DKTextIndexDefICM tindex1 = attr1.getTextIndexDef();
            DKTextIndexDefICM tindex2 = attr2.getTextIndexDef();

            if ((tindex1 != null) && (tindex2 == null))
                return false;
            else
                if ((tindex1 == null) && (tindex2 != null))
                    return false;

            try {
                if ((tindex1 != null) && (tindex2 != null))
                    if (!areTextIndexEqual(tindex1, tindex2)) {
                        return false;
                    }
            } catch (DKException ex) {
                // Any refusal from areTextIndexEqual, such as a CCSID change, is reported as 5111
                // and loses its own message text.
                throw new DKException(DKMessageICM.getMessage(5111), 5111);
            }
        }

        if (attr1.isNullable() != attr2.isNullable()) {
            // The in-memory value is restored before the throw, leaving the caller's attribute
            // equal to the stored one.
            attr2.setNullable(attr1.isNullable());
            throw new DKException(DKMessageICM.getMessage(5111), 5111);
        }

        if (attr1.isUnique() != attr2.isUnique()) {
            attr2.setUnique(attr1.isUnique());
            throw new DKException(DKMessageICM.getMessage(5111), 5111);
        }
        if (!attr1.getDescription().equalsIgnoreCase(attr2.getDescription())) {
            attr2.setDescription(attr1.getDescription());
            throw new DKException(DKMessageICM.getMessage(5111), 5111);
        }
        if (attr1.isRMAttr() != attr2.isRMAttr())
            return false;

        if (attr1.isXMLRepresentation() != attr2.isXMLRepresentation())
            return false;

        if (attr1.isRepresentative() != attr2.isRepresentative())
            return false;

        return true;
    }

    /**
     * Fields that can be updated return false on a difference. Fields that cannot be updated throw
     * 5110 instead.
     */
    private boolean areTextIndexEqual(DKTextIndexDefICM tindex1, DKTextIndexDefICM tindex2) throws DKException, Exception, DKUsageError {

        /* The index CCSID and the index language code of a text index
           cannot be updated; the other settings compared here can. */

        int tmodelCCSID1 = tindex2.getIndexCCSID();
        int tmodelCCSID2 = tindex1.getIndexCCSID();
        // -1 is the unset default, so only a change between two set values is refused
        if (tmodelCCSID1 != tmodelCCSID2 && (tmodelCCSID1 != -1 && tmodelCCSID2 != -1)) {
            // Example: stored -1 and new 1208 passes, stored 1208 and new 850 throws.
            throw new DKException(DKMessageICM.getMessage(5110)+" CCSID not updatable", 5110);
        }

        if (tindex1.getModelCCSID() != tindex2.getModelCCSID())
            return false;

        if (tindex1.getMinChanges() != tindex2.getMinChanges())
            return false;

        if (tindex1.getCommitCount() != tindex2.getCommitCount())
            return false;

        if (!checkStringDataEqual(tindex2.getIndexLangCode(), tindex2.getIndexLangCode())) {
            throw new DKException(DKMessageICM.getMessage(5110)+", LangCode not updatable", 5110);
        }

        if (tindex1.getFormat() != tindex2.getFormat())
            return false;

        if (!checkStringDataEqual(tindex1.getUpdateFrequency(), tindex2.getUpdateFrequency()))
            return false;

        if (!checkStringDataEqual(tindex1.getIndexDir(), tindex2.getIndexDir()))
            return false;

        if (!checkStringDataEqual(tindex1.getWorkingDir(), tindex2.getWorkingDir()))
            return false;

        if (!checkStringDataEqual(tindex1.getModelName(), tindex2.getModelName()))
            return false;

        if (!checkStringDataEqual(tindex1.getModelFile(), tindex2.getModelFile()))
            return false;

        if (!checkStringDataEqual(tindex1.getUDFName(), tindex2.getUDFName()))
            return false;

        if (!checkStringDataEqual(tindex1.getUDFSchema(), tindex2.getUDFSchema()))
            return false;

        return true;
    }

    // null and empty strings count as equal
    private boolean checkStringDataEqual(String str1, String str2) throws DKException, Exception, DKUsageError {
        if ((str1 == null) && (str2 == null))
            return true;
        if ((str1 == null) && (str2 != null))
            if (str2.length() == 0)
                return true;
            else
                return false;
        if (((str1 != null) && (str1.length() != 0)) && (str2 == null))
            return false;

        if ((str1 != null) && (str2 != null))
            if (!str1.equals(str2))
                return false;

        return true;
    }

    /**
     * Compare attribute groups. If structure of attrgroup contains attributes, then order of attributes is ignored
     * Contents of each attribute is compared in areAttrsEqual method. 
     **/

    private boolean areAttrGrpsEqual(DKAttrGroupDefICM attrGrp1, DKAttrGroupDefICM attrGrp2) throws DKException, Exception, DKUsageError {
        Vector attrs1 = attrGrp1.getAttrs(92);
        Vector attrs2 = attrGrp2.getAttrs(92);

        boolean found = false;

        if ((attrs1 == null) && (attrs2 == null))
            return true;

        if ((attrs1 == null) && (attrs2 != null)) {
            return false;
        } else if ((attrs1 != null) && (attrs2 == null)) {
            return false;
        } else {

            // Equal sizes plus a member-id match for every attribute of group 1 means the groups
            // hold the same members in any order. Example: ids {1,2} and {2,1} are equal, {1,2}
            // and {1,3} are not.
            if (attrs1.size() != attrs2.size()) {
                return false;
            }
            for (int i = 0; i < attrs1.size(); i++) {
                DKAttrDefICM attr1 = (DKAttrDefICM) attrs1.elementAt(i);
                for (int j = 0; j < attrs2.size(); j++) {
                    DKAttrDefICM attr2 = (DKAttrDefICM) attrs2.elementAt(j);
                    if (attr2.getGroupMemberId() == attr1.getGroupMemberId()) {
                        if (!areAttrsEqual(attr1, attr2)) {
                            return false;
                        } else {
                            found = true;
                            break;
                        }
                    }
                }
                if (!found) {
                    return false;
                }
                // This reset is needed for each attribute of group 1; without it one match would
                // hide a later missing attribute.
                found = false;
            }
        }
        return true;
    }


    /**
     * Tells whether the component differs from the one stored in the datastore;
     * changes that are not allowed raise an exception.
     * **/
    private boolean checkComponentModified(DKComponentTypeDefICM compTypeDSOrg) throws DKException, Exception, DKUsageError {
        DKComponentTypeDefICM tempCompTypeDS = null;
        DKItemTypeDefICM itemTypeDSCopy = null;
        //Get item type information in ds
        itemTypeDSCopy = getItemTypeDS();
        tempCompTypeDS = getCompTypeFromItemType(itemTypeDSCopy, compTypeDSOrg.getComponentTypeId());
        // A component not in the stored item type reports false, so new components are handled
        // elsewhere. Description is compared case-sensitively here, unlike on the item type.
        if (tempCompTypeDS != null && compTypeDSOrg != null) {
            if (!tempCompTypeDS.getDescription().equals(compTypeDSOrg.getDescription())) {
                return true;
            }
            if (tempCompTypeDS.getCardinalityMax() != compTypeDSOrg.getCardinalityMax()) {
                return true;
            }
            if (tempCompTypeDS.getCardinalityMin() != compTypeDSOrg.getCardinalityMin()) {
                return true;
            } 
            if (tempCompTypeDS.getDeleteRule() != compTypeDSOrg.getDeleteRule()) {
                // A delete rule change is refused after restoring the stored rule in memory.
                compTypeDSOrg.setDeleteRule(tempCompTypeDS.getDeleteRule());
                throw new DKException(DKMessageICM.getMessage(5110) + "( Delete Rule Updation" + " )", 5110);
            }
            if (itemTypeDSCopy.getClassification() == 2) {
                // for documents, a text searchable root makes its sub parts text searchable too
                if (((DKComponentTypeDefICM) compTypeDSOrg).isRoot() &&
                        ((DKComponentTypeDefICM) compTypeDSOrg).isTextSearchable() &&
                        !itemTypeDSCopy.isTextSearchable()) {

                    // This changes the caller's sub components in memory as a side effect. Only
                    // sub entities of component type class 2 are marked, and only direct children
                    // are visited.
                    Vector subEntityVec = compTypeDSOrg.getSubEntitiesFromMemory();
                    if (subEntityVec != null) {
                        for (int i = 0; i < subEntityVec.size(); i++) {
                            DKComponentTypeDefICM tempComp = (DKComponentTypeDefICM) subEntityVec.elementAt(i);
                            if (tempComp.getComponentTypeClass() == 2)
                                tempComp.setTextSearchable(true);
                        }
                    }
                } else if (((DKComponentTypeDefICM) compTypeDSOrg).isRoot() &&
                        !((DKComponentTypeDefICM) compTypeDSOrg).isTextSearchable() &&
                        itemTypeDSCopy.isTextSearchable()) {

                    // text search cannot be turned off once it is set
                    throw new DKException(DKMessageICM.getMessage(5110), 5110);
                }

                // A non-root component that becomes text searchable counts as a modification
                // rather than an error.
                if (!((DKComponentTypeDefICM) compTypeDSOrg).isRoot() &&
                        ((DKComponentTypeDefICM) compTypeDSOrg).isTextSearchable() &&
                        tempCompTypeDS.isTextSearchable() == false) {
                    return true;
                }
            }

            // Outside classification 2, any change to the text searchable flag is refused.
            if (itemTypeDSCopy.getClassification() != 2 &&
                    compTypeDSOrg.isTextSearchable() != tempCompTypeDS.isTextSearchable())
                throw new DKException(DKMessageICM.getMessage(5110), 5110);

            if (itemTypeDSCopy.isTextSearchable() && ((DKComponentTypeDefICM) compTypeDSOrg).isRoot() &&
                    itemTypeDSCopy.getClassification() != 2) {

                DKTextIndexDefICM tindex1 = itemTypeDSCopy.getTextIndexDef();
                // The root component object is read as the item type definition to reach its text
                // index.
                DKTextIndexDefICM tindex2 = ((DKItemTypeDefICM) compTypeDSOrg).getTextIndexDef();
                try {
                    // A refused CCSID change propagates unchanged here, unlike in areAttrsEqual.
                    if (!areTextIndexEqual(tindex1, tindex2))
                        return true;
                } catch (DKException ex) {
                    throw ex;
                }
            } else
            // check if changed text index info of subparts of doc
                if (itemTypeDSCopy.isTextSearchable() && itemTypeDSCopy.getClassification() == 2 &&
                        ((DKComponentTypeDefICM) compTypeDSOrg).getComponentTypeClass() == 2) {
                    DKTextIndexDefICM tindex1 = itemTypeDSCopy.getTextIndexDef();
                    // Sub parts carry no text index of their own; the parent item type's index is
                    // compared instead.
                    DKItemTypeDefICM parentTmp = (DKItemTypeDefICM) ((DKComponentTypeDefICM) compTypeDSOrg).getParent();
                    if (parentTmp != null) {
                        DKTextIndexDefICM tindex2 = parentTmp.getTextIndexDef();
                        try {
                            if (!areTextIndexEqual(tindex1, tindex2)) {
                                return true;
                            }
                        } catch (DKException ex) {
                            throw ex;
                        }
                    }
                }
        }
        return false;
    }

    private boolean checkNewChildCompAddedToThisComponent(DKComponentTypeDefICM compTypeDS) throws DKException, Exception, DKUsageError {
        Vector childVec;
        DKComponentTypeDefICM tobject;
        childVec = compTypeDS.getSubEntitiesFromMemory();
        if (childVec != null) {
            for (int i = 0; i < childVec.size(); i++) {
                tobject = (DKComponentTypeDefICM) childVec.elementAt(i);
                // An id of 0 or less marks a component not yet stored. Only direct children are
                // checked.
                if (tobject.getComponentTypeId() <= 0)
                    return true;
            }
            return false;
        } else
            return false;
    }

    /**
     * This always reports true, whatever the component holds.
     */
    private boolean checkChildCompDeletedFromThisComponent(DKComponentTypeDefICM compTypeDS) throws DKException, Exception, DKUsageError {
        return true;
    }

    /***
     * New child components are those whose id is not set yet (0 or less);
     * each of them is added unless its name is already taken.
     */

    private int retrieveNewChildCompAndAdd(DKComponentTypeDefICM compTypeDS) throws DKException, Exception, DKUsageError {

        DKComponentTypeDefICM tempChildCompntDS = null;
        DKComponentTypeDefICM child;
        int tempChildCompntDSId = 0;
        int tempCompntDSId = 0;
        Vector childDS = null;
        DKItemTypeDefICM itemTypeDSCopy = getItemTypeDS();

        childDS = compTypeDS.getSubEntitiesFromMemory();
        if (childDS != null) {
            for (int j = 0; j < childDS.size(); j++) {
                child = (DKComponentTypeDefICM) childDS.elementAt(j);
                if (child.getComponentTypeId() <= 0) {
                    tempCompntDSId =
                            _defCache.retrieveID((short) 5, child.getName());
                    // The cached id ranges are handled differently. 1 to 999 is always a name
                    // clash. 1000 and up is a clash unless it is the same component under the same
                    // parent. -1 means the name is free. Any other value, such as 0, skips the
                    // child without adding it.
                    if ((tempCompntDSId > 0) && (tempCompntDSId < 1000)) {
                        throw new DKAlreadyExistException(DKMessageICM.getMessage(4011), 4011);
                    }
                    if (tempCompntDSId >= 1000) {
                        // An id of 1000 or more that is not in this item type means the name
                        // belongs to another item type.
                        tempChildCompntDS = getCompTypeFromItemType(itemTypeDSCopy, tempCompntDSId);
                        if (tempChildCompntDS == null) {
                            throw new DKAlreadyExistException(DKMessageICM.getMessage(4011) + " Component Type Name = " + child.getName(), 4011);
                        } else {
                            //Two different components with same name at different places  
                            int tempChildCompntDSParentId = tempChildCompntDS.getParentId();
                            int childParentId = child.getParentId();
                            // A negative parent id on either side skips the parent check, so the
                            // name is accepted.
                            if (childParentId >= 0 && tempChildCompntDSParentId >= 0)
                                if (childParentId != tempChildCompntDSParentId)
                                    throw new DKAlreadyExistException(DKMessageICM.getMessage(4011) + " Component Type Name = " + child.getName(), 4011);
                        }
                    }
                    // the name is not known yet, so the component is added
                    if (tempCompntDSId == -1)
                    {
                        // take the parent id from the cache when it is not set in memory
                        if( child.getParentId() <= 0 ) 
                            child.setParentId(_defCache.retrieveID( (short) 5, compTypeDS.getName() ) );

                        // The child takes the item type id of its parent component before it is
                        // stored.
                        child.setItemTypeId(compTypeDS.getItemTypeId());
                        tempChildCompntDSId = addCompType(child, false);
                    }
                }
            }
        }
        return tempChildCompntDSId;
    }


    private void retrieveDeletedChildCompAndDel(DKComponentTypeDefICM compTypeDS) throws DKException, Exception, DKUsageError {
        DKComponentTypeDefICM child;
        DKComponentTypeDefICM tempCompTypeDS;
        DKItemTypeDefICM itemTypeDSCopy = getItemTypeDS();

        //Get item type information in ds
        tempCompTypeDS = getCompTypeFromItemType(itemTypeDSCopy, compTypeDS.getComponentTypeId());
        if ((compTypeDS != null) && (!compTypeDS.hasSubEntities())) {
            return;
        }
        int tempCompntDSId;
        int cntD;

        // A parent not yet stored gets its id from the cache by name, so the deletions below refer
        // to a known component.
        tempCompntDSId = compTypeDS.getComponentTypeId();
        boolean compFound = false;
        if (tempCompntDSId <= 0) {
            compTypeDS.setComponentTypeId(
                    _defCache.retrieveID((short) 5, compTypeDS.getName()));
        }
        Vector childDS = compTypeDS.getSubEntitiesFromMemory();
        dkCollection tempChildCompsDS = null;
        if (tempCompTypeDS != null) {
            tempChildCompsDS = convertVectorToCollection(tempCompTypeDS.getSubEntitiesFromMemory());
        }

        dkIterator tempChildCompsDSIter = null;
        if (tempChildCompsDS != null && tempChildCompsDS.cardinality() > 0) {
            //If no new sub item is created and all the old ones are deleted then simply the vector "childDS" will be empty
            if ((childDS == null) || (childDS.size() == 0)) {
                tempChildCompsDSIter = tempChildCompsDS.createIterator();
                while (tempChildCompsDSIter.more()) {
                    DKComponentTypeDefICM dsChild = (DKComponentTypeDefICM) tempChildCompsDSIter.next();
                    // The in-memory entry is removed as well, so the object matches the datastore
                    // after delCompType.
                    if (((DKComponentTypeDefICM) compTypeDS).getSubEntity(dsChild.getName()) !=
                            null) {
                        ((DKComponentTypeDefICM) compTypeDS).removeSubEntity(dsChild.getName());
                    }
                    delCompType(dsChild);
                }
            } else {
                tempChildCompsDSIter = tempChildCompsDS.createIterator();
                //A sub component stored in the datastore but no longer present in memory is deleted
                while (tempChildCompsDSIter.more()) {
                    DKComponentTypeDefICM dsChild = (DKComponentTypeDefICM) tempChildCompsDSIter.next();
                    for (cntD = 0; cntD < childDS.size(); cntD++) {
                        child = (DKComponentTypeDefICM) childDS.elementAt(cntD);
                        // Children are matched by name, case-sensitively. A stored child renamed
                        // in memory is deleted, and the renamed one is seen as new.
                        if (child.getName().equals(dsChild.getName())) {
                            compFound = true;
                            break;
                        }
                    }
                    if (!compFound) {
                        if (((DKComponentTypeDefICM) compTypeDS).getSubEntity(dsChild.getName()) !=
                                null) {
                            ((DKComponentTypeDefICM) compTypeDS).removeSubEntity(dsChild.getName());
                        }
                        delCompType(dsChild);
                    }
                    // Reset for the next stored child. Without it, one match would stop every
                    // later deletion.
                    compFound = false;
                }

            }
        }
    }
}
