/*
 * Builds static lookup tables that describe how federated system administration objects are
 * compared. One table maps each object ID to its attributes and child tags; the other maps
 * top-level object IDs to their tag name and key attribute. Both are built once in the static
 * initializer and returned by reference from the getters, and the key lookups delegate to the
 * inherited helpers using the tag table.
 */
package com.ibm.mm.sdk.xml.compare;

import com.ibm.mm.sdk.xml.compare.tag.PXMLTagKeyAttributePair;
import com.ibm.mm.sdk.xml.compare.tag.PXMLTagProperty;

import java.util.LinkedHashMap;

public class PXMLSysAdminComparisonTableFed extends PXMLDocumentComparisonTable {

    /**
     * Holds only the two top-level types, 528 and 530; the nested types 525, 526 and 527 have
     * entries in the type table but none here.
     */
    private static LinkedHashMap objectTag;
    private static LinkedHashMap typeTable;
    
    public static final LinkedHashMap getTable() {
        return typeTable;
    }

    /**
     * LinkedHashMap keeps insertion order, so callers iterating the key set see 528, 530, 526,
     * 527, 525 in that order.
     */
    public static final LinkedHashMap createTable() {
        LinkedHashMap table = new LinkedHashMap();
        
        table.put(new Integer(528), createHashMapForServer());
        table.put(new Integer(530), createHashMapForSearchTemplate());
        
        table.put(new Integer(526), createHashMapForDisplaySetting());
        table.put(new Integer(527), createHashMapForSearchCriteria());
        table.put(new Integer(525), createHashMapForSearchCriteriaDisplay());

        return table;
    }
     
    private static final LinkedHashMap createHashMapForServer() { //528/serverConfig
        LinkedHashMap map = new LinkedHashMap();
        //tag attributes
        String[] str = new String[] {"description", "serverType", "serverID", "newName", "remoteHost", "remotePort", "javaClass", "cppClass", "axClass", "connParam", "initParam", "refreshTime"};
        createAttributes(map, str, null);      
        
        return map;
    }
    
    private static final LinkedHashMap createHashMapForSearchTemplate() {  //530/searchTemplateDefs
        LinkedHashMap map = new LinkedHashMap();
        //tag attributes
        String[] str = new String[] {"description", "federatedEntity", "federatedTextIndex", "parametricOp"};
        createAttributes(map, str, null);        
        //child tags
        map.put("user", new PXMLTagProperty(590, -1, false, "name"));
        map.put("group", new PXMLTagProperty(591, -1, false, "name"));

        // Default settings and search criteria point at entries 526 and 527 of this table, whose
        // maps are built further down.
        map.put("defaultSetting", new PXMLTagProperty(526, 526, false, "serverParticipation"));
                       
        map.put("searchCriteria", new PXMLTagProperty(527, 527, false, "name"));
        
        return map;
    }
    
    private static final LinkedHashMap createHashMapForDisplaySetting() { //526/defaultSetting
        LinkedHashMap map = new LinkedHashMap();
        //tag attributes
        String[] str = new String[] {"folderName", "wildCardForParametricSearch"};
        createAttributes(map, str, null); 
        
        return map;
    }
    
    private static final LinkedHashMap createHashMapForSearchCriteria() { //527/searchCriteria
        LinkedHashMap map = new LinkedHashMap();
        //tag attributes
        String[] str = new String[] {"type", "federatedEntityName", "federatedTextIndex", "federatedAttribute", "displayInResults",  "defaultSearchString", "defaultOperator"};
        createAttributes(map, str, null); 
        
        //child tags
        map.put("displayResult", new PXMLTagProperty(525, 525, false, "displayName"));
        
        // Operators and default values use IDs 592 and 593 with -1, as neither has a table entry.
        map.put("validOperator", new PXMLTagProperty(592, -1, false, "value"));
        map.put("defaultValue", new PXMLTagProperty(593, -1, false, "value"));
        
        return map;
    }
    
    private static final LinkedHashMap createHashMapForSearchCriteriaDisplay() { //525/displayResult
        LinkedHashMap map = new LinkedHashMap();
        //tag attributes
        String[] str = new String[] {"position", "width", "criteriaOrder"};
        createAttributes(map, str, null);
            
        return map;
    }

    static {
        // Runs at class initialization, so the getters return the built tables from the very first
        // call.
        objectTag = createTagTable();
        typeTable = createTable();
    }
    
    /**
     * Get the mapping table to manage comparison values.
     * @return objectTag variable
     */
    public static final LinkedHashMap getObjectTagTable() {
        return objectTag;
    }
        
    /** Maps each object identifier number to its tag name and key attribute name.
     */
    public static final LinkedHashMap createTagTable() {
        LinkedHashMap table = new LinkedHashMap();
        
        table.put(new Integer(528), new PXMLTagKeyAttributePair("serverConfig", "name"));
        table.put(new Integer(530), new PXMLTagKeyAttributePair("searchTemplateDefs", "name"));  
        
        return table;
    }
    
    public static final String getObjectTag(Integer key) {
        // Reads from the tag table, which holds only 528 and 530.
        return PXMLDocumentComparisonTable.getObjectTag(objectTag, key);
    }
    
    public static final String getObjectKeyAttributeName(Integer key) {
        return PXMLDocumentComparisonTable.getObjectKeyAttributeName(objectTag, key);
    }
}
