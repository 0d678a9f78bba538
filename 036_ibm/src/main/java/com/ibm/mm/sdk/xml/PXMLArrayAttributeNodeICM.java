/*
 * Subclass of PXMLArrayAttributeNode that adds no state or behavior; each of its four constructors
 * passes its arguments unchanged to the matching superclass constructor, so name, index, data
 * type, enumeration table and namespace are all handled there.
 */
package com.ibm.mm.sdk.xml;

public class PXMLArrayAttributeNodeICM extends PXMLArrayAttributeNode {

    public PXMLArrayAttributeNodeICM(String name, int idx, short dataType) {
        super(name, idx, dataType);
    }

    public PXMLArrayAttributeNodeICM(String name, int idx, short dataType,
            String nsURI, String nsPrefix) {
        super(name, idx, dataType, nsURI, nsPrefix);
    }

    public PXMLArrayAttributeNodeICM(String name, int idx, short dataType,
            PXMLAttrEnumMap[] enumStrMap) {
        super(name, idx, dataType, enumStrMap);
    }

    public PXMLArrayAttributeNodeICM(String name, int idx, short dataType,
            PXMLAttrEnumMap[] enumStrMap, String nsURI, String nsPrefix) {
        super(name, idx, dataType, enumStrMap, nsURI, nsPrefix);
    }

}
