package com.ibm.mm.sdk.xml.compare;

import com.ibm.mm.sdk.xml.PXMLArrayNode;
import com.ibm.mm.sdk.xml.PXMLCMAnnotationICM;
import com.ibm.mm.sdk.xml.compare.tag.PXMLLanguageDMTagProperty;

import java.util.LinkedHashMap;

/**
 *   Comparison table for reference attributes.
 *
 * @see PXMLLanguageDMTagProperty
 */
public class PXMLReferenceAttributeComparisonTableICM 
	implements PXMLDMComparisonConstant
{

    public final static String DK_CM_XML_REFERENCE_ATTRIBUTE_DISPLAYNAME = "Description";

    /**
     * add the reference attribute type to the given type table
     */
    public final static void createTable(LinkedHashMap type)
    {
        // Adds the reference attribute entry under type 533 to the caller's table, replacing any
        // entry already stored for 533.
        type.put(new Integer(533), createHashMapForReferenceAttribute());
    }


    /**
     *  create reference attribute type
     *
     * @return reference attribute type hash map
     */
    public final static LinkedHashMap createHashMapForReferenceAttribute()
    {
        // A single entry keyed by the display name "Description"; its child tag name is item 1 of
        // the annotation element list.
        LinkedHashMap map = new LinkedHashMap();
        // add annotationInfo
        PXMLLanguageDMTagProperty tagPro = new PXMLLanguageDMTagProperty(-1,
        		true, true, -1,
        		true, "lang",
                new String[]
                {
                    PXMLArrayNode.getNodeName(PXMLCMAnnotationICM.DK_XML_ANNOTATION_ELEM_LIST, 1 )
                }, "value");
        map.put(DK_CM_XML_REFERENCE_ATTRIBUTE_DISPLAYNAME, tagPro);
        return map;
    }

}
