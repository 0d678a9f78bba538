/*
 * Holds one attribute entry of a node list: a name and list index kept by PXMLArrayNode, a data
 * type code from the DK_XML_ATTRTYPE constants, and optionally a namespace URI and prefix and a
 * table of enumeration label and constant pairs. The two lookup methods translate between labels
 * and constants by a linear scan of that table.
 */
package com.ibm.mm.sdk.xml;

/**
 * An attribute node in an annotation list, with its data type, optional
 * enumeration label mapping and optional namespace.
 */
public class PXMLArrayAttributeNode extends PXMLArrayNode {
    
    public static final short DK_XML_ATTRTYPE_INTEGER = 0;
    public static final short DK_XML_ATTRTYPE_SHORT = 1;
    public static final short DK_XML_ATTRTYPE_STRING = 2;
    public static final short DK_XML_ATTRTYPE_ENUM = 3;
    public static final short DK_XML_ATTRTYPE_BOOLEAN = 4;

    /**
     * -1 matches none of the five type codes; every constructor overwrites it with the caller's
     * value, which is stored without a range check.
     */
    private short _dataType = -1;
    /**
     * Stays null unless a constructor taking a PXMLAttrEnumMap array is used; both lookups then
     * return null.
     */
    private PXMLAttrEnumMap[] _enumValueMap = null;

    private String _nsURI = null;
    private String _nsPrefix = null;

    public PXMLArrayAttributeNode(String name, int idx, short dataType) {
        super(name, idx);
        _dataType = dataType;
    }

    public PXMLArrayAttributeNode(String name, int idx, short dataType,
            String nsURI, String nsPrefix) {
        super(name, idx);
        _dataType = dataType;
        _nsURI = nsURI;
        _nsPrefix = nsPrefix;
    }

    public PXMLArrayAttributeNode(String name, int idx, short dataType,
            PXMLAttrEnumMap[] enumStrMap) {
        super(name, idx);
        _dataType = dataType;
        _enumValueMap = enumStrMap;
    }

    public PXMLArrayAttributeNode(String name, int idx, short dataType,
            PXMLAttrEnumMap[] enumStrMap, String nsURI, String nsPrefix) {
        super(name, idx);
        _dataType = dataType;
        _enumValueMap = enumStrMap;
        _nsURI = nsURI;
        _nsPrefix = nsPrefix;
    }

    public short getDataType() {
        return _dataType;
    }

    public String getNamespaceURI() {
        return _nsURI;
    }

    public String getNamespacePrefix() {
        return _nsPrefix;
    }

    /**
     * Returns the label of the first entry whose constant equals the argument, e.g. a table of
     * ("red",1),("blue",2) gives "blue" for 2, and null for 3 or when no table is set.
     */
    public String getEnumLabelByConstant(int constant) {
        String label = null;
        if (_enumValueMap != null) {
            for (int i = 0; i < _enumValueMap.length; i++) {
                if (_enumValueMap[i]._constant == constant) {
                    label = _enumValueMap[i]._label;
                    break;
                }
            }
        }
        return label;
    }

    /**
     * Labels are compared with equals, so the match is case sensitive; the first matching entry
     * wins, and null is returned when nothing matches or no table is set.
     */
    public Integer getEnumConstantByLabel(String label) {
        Integer constant = null;
        if (_enumValueMap != null) {
            for (int i = 0; i < _enumValueMap.length; i++) {
                if (_enumValueMap[i]._label.equals(label)) {
                    constant = new Integer(_enumValueMap[i]._constant);
                    break;
                }
            }
        }
        return constant;
    }

}
