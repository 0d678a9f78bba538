package com.ibm.mm.sdk.server;
import com.ibm.mm.sdk.common.DKAttrDefICM;
import com.ibm.mm.sdk.common.DKAttrGroupDefICM;
import com.ibm.mm.sdk.common.DKAuthorizationMgmtICM;
import com.ibm.mm.sdk.common.DKComponentTypeAttrGroupDefICM;
import com.ibm.mm.sdk.common.DKComponentTypeDefICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKForeignKeyDefICM;
import com.ibm.mm.sdk.common.DKItemTypeDefICM;
import com.ibm.mm.sdk.common.DKItemTypeViewDefICM;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKPrivilegeICM;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkEntityDef;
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

/**
 * Loads item type, component type, attribute group and foreign key definitions from result sets
 * and fills the definition objects and lookup tables of the datastore.
 */
public class PItemTypeDefImpICM
{
    private DKDatastoreICM _ds = null;
    private PDatastoreDefCacheICM _defCache = null; // property cache for this datastore
    /**
     * Keyed by the packed component type and group ID built in getAllCompAttrInfo.
     */
    private Hashtable _hCompAttrGroup = new Hashtable(); // component type - attribute group definitions
    private PConnectHandleICM _icmHandle = null;
    private Connection _con = null;  
    /**
     * Stays true until getLSVer has run; addFKAttrData reads column 14 only while it is true.
     */
    private boolean isLS_8_3 = true;
    private boolean isLSVersionRetrieved = false;
  
    /**
     * Reads component type info. This is used for bulk load of all types. 
     *
     * @param  compTypeResults, hashtables and collection to fill
     * @param  rs, component type result set
     */
    private void getCompTypeInfo(Object[] compTypeResults, ResultSet rs) throws DKException, Exception
    {
        if (logger.isEnabled_debug())
            logger.debug("+ PItemTypeDefImpICM::getCompTypeInfo");
        Hashtable hItemTypeID = (Hashtable)compTypeResults[0];          
        Hashtable hCompTypeID = (Hashtable)compTypeResults[1];
        Hashtable hCompTypeName = (Hashtable)compTypeResults[3];            
        dkCollection compTypesColl = (dkCollection) compTypeResults[5];     // complete list of component types
        DKComponentTypeDefICM compTypeDef;
        String name, description;
        int compTypeId, itemTypeId, parentId;
        short cardinalityMin, cardinalityMax, deleteRule, compTypeClass;     
              
        while(rs.next()){

            // Rows whose column 3 (the component type ID) is 0 are skipped entirely.
            int componentAttrId = rs.getInt(3);
            if (componentAttrId == 0) 
                continue;
            name = rs.getString(1);
            compTypeId = rs.getInt(3);          
            itemTypeId = rs.getInt(4); 

            DKItemTypeDefICM itemTypeDef = (DKItemTypeDefICM) hItemTypeID.get(new Integer (itemTypeId));

            // When the item type with this ID has the same name, that item type object itself is
            // filled as its root component type. Otherwise a separate component type object is
            // built.
            if (itemTypeDef != null && itemTypeDef.getName().equals(name))
                compTypeDef = itemTypeDef;
            else
                compTypeDef = new DKComponentTypeDefICM(_ds);
                            
            compTypeDef.setName(name);
            compTypeDef.setComponentTypeName(name);
            description = rs.getString(2);
            compTypeDef.setDescription(description);
            compTypeDef.setComponentTypeId(compTypeId);
            parentId = rs.getInt(5);
            compTypeDef.setParentId(parentId);
            compTypeDef.setItemTypeId(itemTypeId);      
            cardinalityMin = rs.getShort(6); 
            compTypeDef.setCardinalityMin(cardinalityMin);
            cardinalityMax = rs.getShort(7); 
            compTypeDef.setCardinalityMax(cardinalityMax);
            deleteRule = rs.getShort(8); 
            compTypeDef.setDeleteRule(deleteRule);
            compTypeClass = rs.getShort(9); 
            compTypeDef.setComponentTypeClass(compTypeClass);   
            // Fresh empty collections, so attributes and groups loaded afterwards start from
            // nothing.
            compTypeDef.setAttrs (new DKSequentialCollection());
            compTypeDef.setAttrGroups(new DKSequentialCollection());
            // Registered by ID and by name. A later row with the same name replaces the earlier
            // one in hCompTypeName, while compTypesColl keeps every row.
            hCompTypeID.put(new Integer(compTypeId), compTypeDef);                                                  
            hCompTypeName.put(compTypeDef.getName(), compTypeDef); 
            compTypesColl.addElement(compTypeDef);
        }   
            
        if (logger.isEnabled_debug())
            logger.debug("- PItemTypeDefImpICM::getCompTypeInfo");
    }

    /**
     * Reads component type group and attribute info. This is used for bulk load of all types. 
     *
     * @param  rs, component type attribute result set
     * @param  hCompType, component types by ID
     */
    private void getAllCompAttrInfo(ResultSet rs, Hashtable hCompType, PTempAttrDefCacheICM sAttrDefCache, PTempAttrGroupDefCacheICM sAttrGroupDefCache)
                                                                                                                                throws DKException,Exception
    {

        if (logger.isEnabled_debug())
            logger.debug("+ PItemTypeDefImpICM::getAllCompAttrInfo");     

        DKComponentTypeAttrGroupDefICM attrGroupDef = null;
        DKAttrDefICM attrDef = null;
        DKAttrGroupDefICM genericAttrGroupDef = null;
        
        while(rs.next()){               
        
            int compTypeId = rs.getInt(2);
            int attrId = rs.getInt(3);
            int attrGroupId = rs.getInt(4);
            
            DKComponentTypeDefICM compTypeDef = (DKComponentTypeDefICM)hCompType.get(new Integer (compTypeId));
            // Runs before the null check below. getAttrInfo tolerates a null component type, and
            // with no lists passed it returns early for grouped rows, so only ungrouped attributes
            // reach compTypeDef here.
            getAttrInfo(rs, compTypeDef, sAttrDefCache, null, null);
        
            if ( attrGroupId == 0 || compTypeDef == null)
                continue;   
                
            // Look for the attribute group in the component type; if missing, build it from the generic definition.
            boolean bExists = false;
            // Labeled block, so a match leaves the search at once with attrGroupDef set to the
            // group already attached to this component type.
            getFromCache: {
                Vector vCompAttrGroups = compTypeDef.getAttrGroups(95);
                if (vCompAttrGroups != null) {
                    int vSize = vCompAttrGroups.size();
                    for (int i=0; i<vSize; i++) {
                        DKComponentTypeAttrGroupDefICM oTemp = (DKComponentTypeAttrGroupDefICM) vCompAttrGroups.elementAt(i);
                        if (oTemp.getID() == attrGroupId) {
                            attrGroupDef = oTemp;
                            bExists = true;
                            break getFromCache;
                        } 
                    }
                }
            }
                        
            // Key packs both IDs into one int: compTypeId 3 and attrGroupId 1005 give 3 * 65536 +
            // 1005 = 197613. Distinct pairs stay distinct only while attrGroupId is below 65536.
            Integer iCompIdGrpId = new Integer ((compTypeId << 16 | attrGroupId));
            if (bExists == false) {
                // A local group cache, when given, takes precedence over the datastore cache.
                if (sAttrGroupDefCache == null)
                    genericAttrGroupDef = _defCache.getAttrGroup(attrGroupId);
                else
                    genericAttrGroupDef = sAttrGroupDefCache.getAttrGroup(attrGroupId);              
                attrGroupDef = new DKComponentTypeAttrGroupDefICM(_ds);
                // Attributes are copied from the generic group, so getAttrGroupInfo below can
                // match rows against them by group member ID.
                getGenericAttrGroupInfo(attrGroupDef, genericAttrGroupDef, true);
                attrGroupDef.setComponentTypeId(compTypeId);
                attrGroupDef.setComponentTypeName(compTypeDef.getName());
                attrGroupDef.setRetrieved(true);
                attrGroupDef.setIsView(false);
                compTypeDef.addAttrGroup(attrGroupDef);
            } 

            // add this row's attribute to the group; system and reference groups are also kept per component type
            if (attrGroupDef != null){
                attrDef = getAttrGroupInfo(rs, attrGroupDef);               
                    
                // Only groups with IDs below 1000, or reference groups, are also kept in
                // _hCompAttrGroup. The first definition stored for a key is kept and never
                // replaced.
                if (attrGroupId < 1000 || attrGroupDef.isReferenceAttributeGroup()) {
                    if (_hCompAttrGroup.get(iCompIdGrpId) == null){
                        _hCompAttrGroup.put(iCompIdGrpId, attrGroupDef);                    
                    }
                    else {
                        DKComponentTypeAttrGroupDefICM oTemp = null;
                    }
                }
            }
            // Marks the definition as fully loaded and unmodified, so the loaded state is not
            // treated as a user change.
            compTypeDef.setEntityAttrRetrieved(true);
            compTypeDef.setEntityAttrGroupRetrieved(true);
            compTypeDef.setComponentModified(false);
        }
        if (logger.isEnabled_debug())
            logger.debug("- PItemTypeDefImpICM::getAllCompAttrInfo");
    }

    /**
     * Returns an attribute of an attribute group for a component type. 
     *
     * @param  rs, component type attr res set   
     * @param  attrGroupDef, attribute group
     *
     * @return DKAttrDefICM, or null if the row is not in a group
     */
    private DKAttrDefICM getAttrGroupInfo(ResultSet rs, DKAttrGroupDefICM attrGroupDef) 
                                          throws DKException, Exception
    {
        
        boolean attrExists = false;
        int attrId, attrGroupId;
        short attrFlag, displayViewFlag;
        DKAttrDefICM attrDef = null;
        
        attrGroupId = rs.getInt(4);
        attrId = rs.getInt(3);  
        
        // Rows outside any group yield null and leave the group untouched.
        if (attrGroupId <= 0)
            return null;
                        
        if (attrGroupDef == null)
            return null;
            
        Vector vecAttrs = attrGroupDef.getAttrs(90);
        int noAttrs = 0;
        if (vecAttrs != null) 
            noAttrs = vecAttrs.size();
        for (int j=0; j < noAttrs; j++) {
            DKAttrDefICM oAttr = (DKAttrDefICM) vecAttrs.elementAt(j);
            // Matched by group member ID, so repeated rows for one attribute update the same
            // object.
            if ( attrId == oAttr.getGroupMemberId() ) {
                attrDef = oAttr;
                attrExists = true;
                break;
            }
        }
        // if the attr group does not contain the attribute then create a new attribute
        if (attrExists == false) {
            attrDef = new DKAttrDefICM(attrGroupDef.getDatastore());
            attrDef.setId((short)attrId);            
        }
        if (attrGroupDef != null && attrDef != null) {
            attrDef.setEntityId(rs.getInt(1));
            if (logger.isEnabled_debug())
                logger.debug ("  PItemTypeDefImpICM::getAttrGroupInfo(), Entity Id = " + attrDef.getEntityId());            
            attrDef.setGroupMemberId(attrId);        
            attrDef.setGroupId(attrGroupId);
            String atrGrpMemName = attrDef.getAttrGroupMemberName();
            String atrGrpName = attrGroupDef.getName();
            // Qualified as group.member, e.g. group "Address" and member "City" give
            // "Address.City".
            attrDef.setName(atrGrpName + "." + atrGrpMemName);
            attrDef.setSequenceNo(rs.getShort(5));  
            // Member ID 100 also sets the group's reference sequence number. The cast requires
            // attrGroupDef to be a component type group here.
            if (attrId == 100)
                ((DKComponentTypeAttrGroupDefICM)attrGroupDef).setReferenceSequenceNumber(rs.getShort(5));              
            attrFlag = rs.getShort(6); 
            getAttrFlag(attrFlag, attrDef);             
            attrDef.setDefaultType(rs.getShort(7)); 
            attrDef.setMin(rs.getInt(8)); 
            attrDef.setMax(rs.getInt(9)); 
            attrDef.setDefaultValue(rs.getString(10));              
            displayViewFlag = rs.getShort(11);
            getAttrViewFlag(displayViewFlag, attrDef);
        }
        // Only new attributes are added, so a group never holds two entries for one member ID.
        if (attrExists == false) { 
            attrGroupDef.addAttr(attrDef);
        }
        
        return attrDef;
    }
    
    /**
     * Sets a component attribute group info with the generic attribute group definition. 
     *
     * @param  compAttrGroup, component attribute group to fill
     * @param  genericAttrGroup, an attribute group
     * @param  bCopyAttr, whether to copy the attributes
     */
    private void getGenericAttrGroupInfo(DKComponentTypeAttrGroupDefICM compAttrGroup, DKAttrGroupDefICM genericAttrGroup, 
                                                                                boolean bCopyAttr) throws DKException, Exception
    {
        DKAttrDefICM attrDef = null;
        compAttrGroup.setName(genericAttrGroup.getName());
        compAttrGroup.setDescription(genericAttrGroup.getDescription());
        compAttrGroup.setID(genericAttrGroup.getID());     
        if (genericAttrGroup.isReferenceAttributeGroup()) {
            compAttrGroup.setReferenceAttributeGroup(true);
            compAttrGroup.setReferenceSequenceNumber(genericAttrGroup.getReferenceSequenceNumber());
            compAttrGroup.setRefDeleteRule(genericAttrGroup.getRefDeleteRule());
        }
        if (bCopyAttr) {
            Vector vecAttrs = genericAttrGroup.getAttrs(90);
            Vector vecTempAttrs = null;
            int noAttrs = 0;
            if (vecAttrs != null) 
                noAttrs = vecAttrs.size();
            // An empty generic group still leaves the component group with a non-null attribute
            // vector.
            if (noAttrs == 0)
                compAttrGroup.setAttrs(new Vector());
            for (int j=0; j < noAttrs; j++) {
                DKAttrDefICM a = (DKAttrDefICM) vecAttrs.elementAt(j);
                // Each generic attribute is wrapped in a new DKAttrDefICM, so setters later
                // applied to the component group's entries act on those new objects.
                compAttrGroup.addAttr(new DKAttrDefICM(a));
            }
        }       
    }   
    
    /**
     * Reads an attribute of a given component type. 
     *
     * @param  rs,  attr res set
     * @param  componentTypeDef, component type   
     */
    private void getAttrInfo(ResultSet rs, DKComponentTypeDefICM componentTypeDef, PTempAttrDefCacheICM sAttrDefCache,
                                     dkCollection sAttrs, dkCollection sSpecialAttrs)    throws DKException, Exception
    {
        int min, max;
        int attrId, attrGroupId;
        short attrSeq, attrFlag, attrDefaultVal, displayViewFlag;
        String defaultValue;
        DKAttrDefICM attrDef = null;
        
        attrId = rs.getInt(3);
        attrGroupId = rs.getInt(4);
        DKAttrDefICM genericAttrDef = null;
        if (sAttrDefCache == null)
            genericAttrDef = _defCache.getAttr(attrId);
        else
            genericAttrDef = sAttrDefCache.getAttr(attrId);              

        // Unknown attributes are ignored. Grouped attributes are ignored unless the caller
        // collects into at least one list.
        if (genericAttrDef == null || (attrGroupId != 0 && sSpecialAttrs  == null && sAttrs == null))
            return;
            
        attrDef = new DKAttrDefICM(genericAttrDef);             
        attrSeq = rs.getShort(5);                           
        attrDef.setSequenceNo(attrSeq);   
        attrFlag = rs.getShort(6);
        getAttrFlag(attrFlag, attrDef);             
        attrDefaultVal = rs.getShort(7);            
        attrDef.setDefaultType(attrDefaultVal); 
        min = rs.getInt(8);         
        attrDef.setMin(min); 
        max = rs.getInt(9);         
        attrDef.setMax(max); 
        defaultValue = rs.getString(10);            
        attrDef.setDefaultValue(defaultValue);          
        displayViewFlag = rs.getShort(11);
        attrDef.setEntityId(rs.getInt(1));
        getAttrViewFlag(displayViewFlag, attrDef);
            
        // we don't save attr group members in the componentTypeDef
        if (componentTypeDef != null && attrDef.getGroupId() == 0)
            componentTypeDef.addAttr(attrDef);        
        
        // sSpecialAttrs receives every processed attribute, grouped or not. sAttrs receives only
        // ungrouped ones.
        if (sSpecialAttrs != null)
            sSpecialAttrs.addElement(attrDef);
            
        if (attrGroupId == 0 && sAttrs != null)
            sAttrs.addElement(attrDef); 
    }

    
    /**
     * Reads component type foreign key info. This is used for bulk load of all types. 
     *
     * @param  rs, fk info result set
     *
     */
    private void getForeignKeyCursorForAllCompTypes(Hashtable hCompTypeID, PTempAttrDefCacheICM sAttrDefCache, PTempAttrGroupDefCacheICM sAttrGroupDefCache, ResultSet rs)     
            throws DKException, Exception
    {       
        if (logger.isEnabled_debug())
            logger.debug ("+ PItemTypeDefImpICM::getForeignKeyCursorForAllCompTypes");

        DKForeignKeyDefICM prevKey = null;
        DKForeignKeyDefICM key = null;
        DKComponentTypeDefICM compTypeDef;
        int textNameSeq = 0;
        String constraintName = null;
        int prevCompTypeId = -1;
        int prevTgtGrpId = 0;
        int prevTgtMemId = 0;
        while (rs.next()) {                 
            // Trimmed before the lookup because addFKData stores the trimmed name. Lookup and
            // stored name must match for multi-column keys to merge.
            constraintName = rs.getString(11);
            if (constraintName != null)
                constraintName = constraintName.trim();
            int compTypeId = rs.getInt(1);
            // skip keys of component types that are not in the table
            if ( (compTypeDef = (DKComponentTypeDefICM)hCompTypeID.get(new Integer (compTypeId))) == null)
                continue;

            // if a FK by this name already exists then this is a multi-col FK so just add cols...
            key = compTypeDef.getForeignKey(constraintName);
            if (key != null) {
                addFKAttrData(key, sAttrDefCache, sAttrGroupDefCache, rs);
                continue;
            }
            else if (rs.getInt(2) == 120) {
                int tgtAttrGroupId = rs.getInt(3);
                short deleteRule = (short)rs.getInt(9);
                Vector vCompAttrGroups = compTypeDef.getAttrGroups(95);
                if (vCompAttrGroups != null) {
                    int vSize = vCompAttrGroups.size();
                    for (int i=0; i<vSize; i++) {
                        DKComponentTypeAttrGroupDefICM oTemp = (DKComponentTypeAttrGroupDefICM) vCompAttrGroups.elementAt(i);
                        if (oTemp.getID() == tgtAttrGroupId) {
                            oTemp.setRefDeleteRule(deleteRule);
                        } 
                    }
                }
            }
            key = compTypeDef.createForeignKey();
            addFKData(key, hCompTypeID, rs);    
            addFKAttrData(key, sAttrDefCache, sAttrGroupDefCache, rs);
            compTypeDef.addForeignKeyInternal(key, false);
            compTypeDef.setForeignKeyRetrieved(true);  
        }

        if (logger.isEnabled_debug())
            logger.debug ("- PItemTypeDefImpICM::getForeignKeyCursorForAllCompTypes");
    }

    /**
     * Sets the target and rule data of a foreign key. 
     *
     * @param  key, foreign key
     * @param  hCompTypeId, component types by ID
     * @param  rs, result set
     *
     */
    private void addFKData( DKForeignKeyDefICM key, Hashtable hCompTypeId, ResultSet rs) throws DKException,Exception
    {       
        
        String targetCompTypeName;
        int targetCompTypeID;

        targetCompTypeID = rs.getInt(5);
        // Left empty when the target component type is not among the loaded types.
        targetCompTypeName = "";
        DKComponentTypeDefICM compTypeDef;
        compTypeDef = (DKComponentTypeDefICM)hCompTypeId.get(new Integer (targetCompTypeID));               
        
        if (compTypeDef != null)
            targetCompTypeName = compTypeDef.getName();
            
        key.setTargetCompTypeID(targetCompTypeID);
        key.setTargetCompTypeName(targetCompTypeName);
        
        int deleteRule = (int)rs.getInt(9);
        key.setDeleteRule((short)deleteRule);

        int updateRule = (int)rs.getInt(10);
        key.setUpdateRule((short)updateRule);

        String constraintName = rs.getString(11);
        if (constraintName != null)
            key.setConstraintName(constraintName.trim());                      
        
        String sSchemaName = rs.getString(12);
        if (sSchemaName != null)
            key.setTargetSchemaName(sSchemaName.trim());                       
        
        String sTableName = rs.getString(13);
        if (sTableName != null)
            key.setTargetTableName(sTableName.trim());                     
    }
    
    /**
     * Adds a source and target attribute pair to a foreign key. 
     *
     * @param  key, foreign key
     * @param  rs, result set
     *
     */
    private void addFKAttrData(DKForeignKeyDefICM key, PTempAttrDefCacheICM sAttrDefCache, PTempAttrGroupDefCacheICM sAttrGroupDefCache,
                                                                                                            ResultSet rs) throws DKException,Exception
    {       
        String atrGrpName = null;
        String atrGrpMemName;
        String tgtAtrGrpName = null;        
        String tgtAtrGrpMemName = null;        
        int sourceAttrId = 0;
        int sourceAttrGroupId = 0;
        int tgtAttrId = 0;
        int tgtAttrGroupId = 0;             
        short ls83 = 0;
        
        String srcString = null;
        String tgtString = null;
    
        sourceAttrId = rs.getInt(2); 
        sourceAttrGroupId = rs.getInt(3); 
        tgtAttrId = rs.getInt(6);
        tgtAttrGroupId = rs.getInt(7);
        
        // names are looked up only for the IDs that are set
        if (sAttrDefCache == null) {
            atrGrpMemName = _defCache.getAttr(sourceAttrId).getAttrGroupMemberName(); 
            if (tgtAttrId != 0) {
                tgtAtrGrpMemName = _defCache.getAttr(tgtAttrId).getAttrGroupMemberName();
            }
            if (sourceAttrGroupId != 0)
                atrGrpName = _defCache.getAttrGroup(sourceAttrGroupId).getName(); 
            if (tgtAttrGroupId != 0)
                tgtAtrGrpName = _defCache.getAttrGroup(tgtAttrGroupId).getName();            
        }
        else {
            atrGrpMemName = sAttrDefCache.getAttr(sourceAttrId).getAttrGroupMemberName();
            if (tgtAttrId != 0) {
                tgtAtrGrpMemName = sAttrDefCache.getAttr(tgtAttrId).getAttrGroupMemberName();
            }
            if (sourceAttrGroupId != 0)
                atrGrpName = sAttrGroupDefCache.getAttrGroup(sourceAttrGroupId).getName(); 
            if (tgtAttrGroupId != 0)
                tgtAtrGrpName = sAttrGroupDefCache.getAttrGroup(tgtAttrGroupId).getName();
        }
    
        // add the source attr or attr in an attrgroup to key
        if (atrGrpName != null && atrGrpName.length() != 0)
            srcString = atrGrpName + "." + atrGrpMemName;
        else
            srcString = atrGrpMemName;
    
        // build the target attr name, qualified by its group if any
        if (tgtAtrGrpName != null && tgtAtrGrpName.length() != 0)
            tgtString = tgtAtrGrpName + "." + tgtAtrGrpMemName;
        else
            tgtString = tgtAtrGrpMemName;

        // otherwise take the target attr name from the result set
        if (tgtString == null || tgtString.length() == 0) {
            String attrName = rs.getString(8);
            tgtString = attrName;
        }

        // The version is fetched lazily, at most until isLSVersionRetrieved is set.
        if (!isLSVersionRetrieved)
           getLSVer();
           
        // Column 14 is read only on that version. Otherwise ls83 stays 0 and the pair is added
        // with false.
        if (isLS_8_3) {
           ls83 = (short) rs.getInt(14);
        }                                                                                                                           
        if (ls83 == 1) {
           key.addSrcAndTgtAttrName(srcString, tgtString, (short)rs.getInt(4), true);
        }
        else  {
            key.addSrcAndTgtAttrName(srcString, tgtString, (short)rs.getInt(4), false);
        }         
        
    }

    /**
     * Returns a collection of foreign keys for a join expression. 
     *
     * @param  joinWhereExpr, join expression
     *
     * @return dkCollection
     */
    public dkCollection listForeignKeys(String joinWhereExpr) throws DKException, Exception
    {
        dkCollection keys = null;       
        keys = (dkCollection)getComponentTypes1(-1, joinWhereExpr, 12, false);
    
        return keys;
    }

    /**
     * Returns a list of item types and/or item type views.
     *
     * @param  listItemType, filter and privilege names
     *
     * @return dkCollection
     */
    dkCollection listItemTypes(DKNVPair[] listItemType) throws DKException,Exception
    {
       
       dkCollection getCompTypeColl = null;
       dkIterator iter = null;
       dkEntityDef compTypeDef;
       DKItemTypeDefICM itemTypeDef; 
       int itemTypeId;
       _defCache.checkConnected();
       
       ResultSet rsUsers = null;
       Integer filter = null;
       CallableStatement stmt = null;
       
       Hashtable hItemTypeID = _defCache.getItemTypeIDHashTable();
       
        // A null argument returns every cached item type. Otherwise element 0 is the filter and
        // element 1 the privilege names.
        if(listItemType==null) {        
            // return all item types
            return genItemTypeCollection(hItemTypeID);
        }else {
            filter = (Integer)listItemType[0].getValue();          
            // The stored procedure is queried only when privilege names are given. It is called
            // with list flag 2 and ID -1, so no single type is selected.
            if (listItemType[1].getValue() != null) {
                try {
                    startImplicitTransaction();
                    PSpParmICM truncatedStoredProcedure = prepareGetItemTypeSP(listItemType, (short)2, -1);
                
                    stmt = truncatedStoredProcedure.statement();
                    executeGetItemTypeSP(truncatedStoredProcedure);
                    rsUsers = stmt.getResultSet();
                    getCompTypeColl = new DKSequentialCollection();
                    while (rsUsers != null && rsUsers.next()) {
                        // Item type IDs from column 3 are mapped to the cached definitions.
                        itemTypeId = rsUsers.getInt(3);
                        getCompTypeColl.addElement((DKItemTypeDefICM)hItemTypeID.get(new Integer(itemTypeId)));
                    }
                
                    // Result set and statement are closed before the commit; errors while closing
                    // are ignored.
                    try {
                        if (rsUsers != null) {
                           rsUsers.close();
                           rsUsers = null;
                        }
                        if (stmt != null){
                           stmt.close();
                           stmt = null;
                        }          
                    }
                    catch (Exception e) {}                                        

                    commitImplicitTransaction();
                } catch (Exception e) {
                    try {
                        if (rsUsers != null) {
                           rsUsers.close();
                           rsUsers = null;
                        }
                        if (stmt != null){
                           stmt.close();
                           stmt = null;
                        }          
                    }
                    catch (Exception ignore) {}                   
                    rollbackImplicitTransaction();
                    if (e instanceof DKException )
                        throw e;
                    logger.error(PDKLogUtil.format_msg_exception(e));
                    throw new DKException(e.getMessage());
                }         
            }
            else {
            getCompTypeColl = genItemTypeCollection(hItemTypeID);
            }
        }
                
        // With no filter value the list is returned without adding views.
        if( filter==null ) // return all item types
           return getCompTypeColl;

        dkCollection allItemTypesColl = null;
        // Filter 1 keeps item types only. Filter 2 keeps views only. Any other value keeps each
        // item type followed by its views.
        switch(filter.intValue()){
        case 1:                  
            allItemTypesColl=getCompTypeColl;                                   
            break;
        case 2:                   
            // get the views
            iter = getCompTypeColl.createIterator();
            allItemTypesColl = new DKSequentialCollection();
            while(iter.more()){
                compTypeDef = (dkEntityDef)iter.next();
                Vector itemTypeViewVector=((DKItemTypeDefICM)compTypeDef).getItemTypeViewFromMemory();
                if (itemTypeViewVector != null && itemTypeViewVector.size()>0) {
                    for(int i=0;i<itemTypeViewVector.size();i++) {
                       DKItemTypeViewDefICM e = (DKItemTypeViewDefICM) itemTypeViewVector.elementAt(i) ;
                       // A view named like its own item type is skipped, so the item type is not
                       // listed twice. Returned views are marked with type 2.
                       if ( !e.getName().equals(compTypeDef.getName()) ) {
                           e.setType((short)2); 
                           allItemTypesColl.addElement(e);
                       }
                    }
                 } 
             }              
             break;  
         default:               
             allItemTypesColl = new DKSequentialCollection();
             iter = getCompTypeColl.createIterator();
             while(iter.more()){
                 itemTypeDef = (DKItemTypeDefICM)iter.next();
                 allItemTypesColl.addElement(itemTypeDef);
                 Vector itemTypeViewVector=itemTypeDef.getItemTypeViewFromMemory();
                 if (itemTypeViewVector != null && itemTypeViewVector.size()>0) {
                    for(int i=0;i<itemTypeViewVector.size();i++) {
                        DKItemTypeViewDefICM e = (DKItemTypeViewDefICM) itemTypeViewVector.elementAt(i) ;
                        if ( !e.getName().equals(itemTypeDef.getName())) 
                            allItemTypesColl.addElement(e);
                    }
                 } //the item type view vector is not empty
             }   
        }      
        return allItemTypesColl;
    }

    
    /**
     * Creates the stored procedure call for get item type
     *
     * @param  listItemType, filter and privilege names
     * @param  truncate, list flag passed to the stored procedure
     * @param  id, item type id
     *
     * @return PSpParmICM
     *
     */
    private PSpParmICM prepareGetItemTypeSP(DKNVPair[] listItemType, short truncate, int id) throws DKException, Exception
    {
        if (logger.isEnabled_debug())
            logger.debug("+ PItemTypeDefImpICM::prepareGetItemTypeSP");
        CallableStatement stmt = null;
        String[] proValue = null;
        int filter = 0;
        int doesNameExist = 0;

        _con = (Connection)_ds.handle("ICM").handle();       
        stmt =  ((PConnectionICM)_con).prepareCallByName( "ICMGETITEMTYPE", PDBCallSpecICM.callSpec);
        PSpParmICM opItemType = new PSpParmICM(stmt, _icmHandle, true); // for item type IDs 
        PSpParmICM opUsers = new PSpParmICM(stmt, _icmHandle, true); // for privilege IDs

        // Only a positive ID selects a single type and sets the name-exists flag to 1. Otherwise
        // the flag is 0.
        if (id>0) {
            doesNameExist = 1;
            opItemType.store((short) 55, id); //item or component type ID int
        }
        // Parameter positions 10 to 16 are fixed by the ICMGETITEMTYPE call spec; both parameter
        // lists share one statement.
        stmt.setString(10, _icmHandle.languageCode());  // language code
        stmt.setInt(11, doesNameExist);    
        opItemType.setLobParameters(12);
        stmt.setShort(14, truncate);
        
        if(listItemType!=null){
            proValue = (String[])listItemType[1].getValue();
            if(proValue!=null) {
                filter = proValue.length;
                int users[]=null;
                int numusers= proValue.length;
                dkCollection lstUsers = new DKAuthorizationMgmtICM(_ds).listPrivileges();
                users= new int[numusers];                        
                dkIterator iter = lstUsers.createIterator();
                boolean anyMoreUsers = true;
                while(iter.more() && anyMoreUsers) {
                    DKPrivilegeICM e = (DKPrivilegeICM)iter.next();
                    for (int jj=0; jj<numusers; jj++){
                        // Privilege names match case-insensitively. A name with no matching
                        // privilege leaves 0 in its slot.
                        if ( e.getName().equalsIgnoreCase(proValue[jj])) {
                            users[jj]=(int)e.getID();
                        }
                    }
                }
                // IDs are stored in the order of the given names, including any 0 for an unmatched
                // name.
                for (int jj=0;jj<numusers;jj++){
                    opUsers.store((short) 85, users[jj]); //int
                }
            }
            // The filter count is the number of privilege names given, or 0 when there are none.
            stmt.setInt(15, filter);
            opUsers.setLobParameters(16);
        } else {
                stmt.setInt(15, filter);
                opUsers.setLobParameters(16);
        }
        
        if (logger.isEnabled_debug()){ 
            logger.debug("- PItemTypeDefImpICM::prepareGetItemTypeSP");
        }

        // The caller executes the statement held by the returned parameter list and reads its
        // result set.
        return opItemType;  
    }

    

}
