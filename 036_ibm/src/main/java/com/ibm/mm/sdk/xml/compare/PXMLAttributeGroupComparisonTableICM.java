package com.ibm.mm.sdk.xml.compare;

import com.ibm.mm.sdk.xml.PXMLArrayNode;
import com.ibm.mm.sdk.xml.PXMLCMAnnotationICM;
import com.ibm.mm.sdk.xml.compare.tag.PXMLLanguageDMTagProperty;
import com.ibm.mm.sdk.xml.compare.tag.PXMLSpecialTagProperty;

import java.util.LinkedHashMap;

/**
 * class AttributeGroupComparisonTable
 *
 * This class simply wraps the creation of the attributeGroup comparison table.
 */
public class PXMLAttributeGroupComparisonTableICM
implements PXMLDMComparisonConstant
{    
    // the class name of the attributeGroup filler
    static final String FILLER_CLASS = "com.ibm.mm.sdk.xml.compare.PXMLAttributeGroupComparisonFiller";
    
    // the attribute displayName in the XML schema
    public static final String DK_CM_XML_ATTRIBUTE_GROUP_DISPLAYNAME = "Description";
    
    // the attribute in the XML schema
    public static final String DK_CM_XML_ATTRIBUTE_GROUP_ATTRIBUTE = "Attribute";
    
    
    //create the comparison table for the content management built-in attributeGroup
    public static final void createTable( LinkedHashMap attributeGroupTable )
    {                
        // Attribute group rows are stored under key 532, apart from the attribute rows under 531.
        attributeGroupTable.put( new Integer(532), createHashMapForAttributeGroup() );
    }

    public static final LinkedHashMap createHashMapForAttributeGroup()
	{
        // create the base parameters for the TagMappingTable
		LinkedHashMap attrTable = new LinkedHashMap();
		// The Description row is language aware: it is keyed on "xsi:lang" and reads "value".
		attrTable.put(DK_CM_XML_ATTRIBUTE_GROUP_DISPLAYNAME, new PXMLLanguageDMTagProperty(
						-1,
						true,
						true,						
						-1,
						true,
                        "xsi:lang",
						new String[]{ PXMLArrayNode.getNodeName(PXMLCMAnnotationICM.DK_XML_ANNOTATION_ELEM_LIST,1) },
                        "value")
					);
		
		// "getAttribute" must match a static method of FILLER_CLASS. The second array holds one
		// entry for each name in the chain, so the two arrays must keep the same length.
		attrTable.put(DK_CM_XML_ATTRIBUTE_GROUP_ATTRIBUTE, new PXMLSpecialTagProperty(
						FILLER_CLASS,
						"getAttribute",
						new Object[]{ "this" },
                        "setAttribute",
						new Object[]{ "this" },						
						new String[]{ "getAttributeDeclaration",
										  "getName" },
						new Object[][]{ null, null }
						));				
		
		return attrTable;
	}
    
}
