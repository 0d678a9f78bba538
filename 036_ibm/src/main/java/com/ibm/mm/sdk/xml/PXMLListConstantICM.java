package com.ibm.mm.sdk.xml;

import com.ibm.mm.sdk.xml.compare.PXMLSysAdminComparisonTableICM;
import com.ibm.mm.sdk.xml.compare.tag.PXMLTagKeyAttributePair;

import java.util.HashMap;

/**
 * PXMLListConstant class specifies all the constants used when dealing with the list of
 * objects in the PXML DTD
 */
public class PXMLListConstantICM {

    /**
     * constants for <attribute > objects
     */
    public static final String ATTRIBUTE = "attribute";
    public static final String ATTRIBUTE_NAME = "name";

    /**
     * constants for <attributeGroup > objects
     */
    public static final String ATTRIBUTE_GROUP = "attributeGroup";
    public static final String ATTRIBUTE_GROUP_NAME = "name";

    /**
     * constants for <referenceAttribute > objects
     */
    public static final String REFERENCE_ATTRIBUTE = "referenceAttribute";
    public static final String REFERENCE_ATTRIBUTE_NAME = "name";
    
    /**
     * constants for objects under <itemType >
     */
    public static final String ITEMTYPE = "itemType";
    public static final String ITEMTYPE_NAME = "name";

    public PXMLListConstantICM() {
    }

    /**
     * Return all mapping of the object tag to its corresponding key attribute
     * 
     * @return HashMap return hash map containing information of each object tag and its corresponding PXMLTagKeyAttributePair object
     *         containing tag and key attribute pair
     */
    public static HashMap getObjectTagTable() {
        // Cloned so that adding entries does not change the shared table. The clone is shallow, so
        // the pair objects inside it are still shared.
        HashMap ans = (HashMap) PXMLSysAdminComparisonTableICM.getObjectTagTable().clone();

        // Each entry maps an object type number to its tag and the attribute that identifies it. A
        // key already in the base table is replaced in the copy only.
        ans.put(new Integer(531), new PXMLTagKeyAttributePair(ATTRIBUTE, ATTRIBUTE_NAME));

        ans.put(new Integer(532), new PXMLTagKeyAttributePair(ATTRIBUTE_GROUP, ATTRIBUTE_GROUP_NAME));
        
        ans.put(new Integer(533), new PXMLTagKeyAttributePair(REFERENCE_ATTRIBUTE, REFERENCE_ATTRIBUTE_NAME));

        ans.put(new Integer(534), new PXMLTagKeyAttributePair(ITEMTYPE, ITEMTYPE_NAME));
		
        // RM definitions are identified by their "name" attribute.
        ans.put(new Integer(590), new PXMLTagKeyAttributePair("RMDef", "name"));

        return ans;
    }
}
