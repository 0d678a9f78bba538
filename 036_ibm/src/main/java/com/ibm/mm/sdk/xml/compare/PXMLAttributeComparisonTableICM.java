package com.ibm.mm.sdk.xml.compare;

import com.ibm.mm.sdk.xml.PXMLArrayNode;
import com.ibm.mm.sdk.xml.PXMLCMAnnotationICM;
import com.ibm.mm.sdk.xml.compare.tag.PXMLDMTagProperty;
import com.ibm.mm.sdk.xml.compare.tag.PXMLSpecialTagProperty;

import java.util.LinkedHashMap;

/**
 * <p>This class provides the representation of the
 * parameters for a compare table which is used for getting the attribute comparison result.
 * </p>
 * <p>The compare table has two dimension: one(row) is the attribute tag, and the other(column)
 * is the parameter type for this attribute tag. When we need get the parameter from this table,
 * we use the attribute tag for row, and the parameter type for column
 * </p>
 */
public class PXMLAttributeComparisonTableICM
implements PXMLDMComparisonConstant
{
    // the attribute display name in the XML schema
    public static final String DK_CM_XML_ATTRIBUTE_DISPLAYNAME = "DisplayName";
   
    /**
     * These strings are both the row keys and the labels shown. They must stay unique within one
     * map, because LinkedHashMap replaces an entry when a key repeats.
     */
    public static final String DK_CM_XML_ATTRIBUTE_TYPE = "Type";
    
    public static final String DK_CM_XML_ATTRIBUTE_CHARTYPE = "Character Type";
    
    public static final String DK_CM_XML_ATTRIBUTE_LENGTH = "Length";
    
    public static final String DK_CM_XML_ATTRIBUTE_MINLENGTH = "Minimum Length";
    
    public static final String DK_CM_XML_ATTRIBUTE_MAXLENGTH = "Maximum Length";
    
    public static final String DK_CM_XML_ATTRIBUTE_MINVALUE = "Minimum Value";
    
    public static final String DK_CM_XML_ATTRIBUTE_MAXVALUE = "Maximum Value";
    
    public static final String DK_CM_XML_ATTRIBUTE_TOTAL = "Total";
    
    public static final String DK_CM_XML_ATTRIBUTE_FIXEDPLACE = "Fixed Places";
    
	// the class name of the attribute filler
	private static final String FILLER_CLASS = "com.ibm.mm.sdk.xml.compare.PXMLAttributeComparisonFiller";
    
    //create the comparison table for the content management built-in attribute
    public static final void createTable( LinkedHashMap attrTable )
    {        
        // All attribute rows sit in one map stored under key 531. A second call replaces the
        // earlier map under that key.
        attrTable.put( new Integer(531), createHashMapForAttribute() );
    }
	
    static final LinkedHashMap createHashMapForAttribute()
	{
        // create the base parameters for the TagMappingTable
		LinkedHashMap attrTable = new LinkedHashMap();
        // LinkedHashMap keeps insertion order, so rows appear in the order they are put here. The
        // display name row uses a tag property, not a filler method.
        attrTable.put( DK_CM_XML_ATTRIBUTE_DISPLAYNAME, new PXMLDMTagProperty(
                        -1,
						true,
						true,
						-1,
						true,
						"value",
						new String[]{ PXMLArrayNode.getNodeName(PXMLCMAnnotationICM.DK_XML_ANNOTATION_ELEM_LIST,1) } )
					);
					
		// Each filler row names a static method of FILLER_CLASS as a string, together with a
		// setter name. The strings must match PXMLAttributeComparisonFiller exactly, because the
		// compiler does not check them.
		attrTable.put( DK_CM_XML_ATTRIBUTE_TYPE, new PXMLSpecialTagProperty(
						FILLER_CLASS,
						"getAttributeType",
						new Object[]{ "this" },
						"setAttributeType",
						new Object[]{ "this" } )
						);
		
		attrTable.put( DK_CM_XML_ATTRIBUTE_LENGTH, new PXMLSpecialTagProperty(
                        FILLER_CLASS,
                        "getAttributeLength",
						new Object[]{ "this" },
						"setAttributeLength",
						new Object[]{ "this" } )
						);
        
        attrTable.put( DK_CM_XML_ATTRIBUTE_MINLENGTH, new PXMLSpecialTagProperty(
                        FILLER_CLASS,
                        "getAttributeMinLength",
						new Object[]{ "this" },
                        "setAttributeMinLength",
						new Object[]{ "this" } )
						);
        
        attrTable.put( DK_CM_XML_ATTRIBUTE_MAXLENGTH, new PXMLSpecialTagProperty(
                        FILLER_CLASS,
                        "getAttributeMaxLength",
						new Object[]{ "this" },
                        "setAttributeMaxLength",
						new Object[]{ "this" } )
						);
		
		attrTable.put( DK_CM_XML_ATTRIBUTE_MINVALUE, new PXMLSpecialTagProperty(
                        FILLER_CLASS,
                        "getAttributeMinValue",
						new Object[]{ "this" },
						"setAttributeMinValue",
						new Object[]{ "this" } )
						);
        
        attrTable.put( DK_CM_XML_ATTRIBUTE_MAXVALUE, new PXMLSpecialTagProperty(
                        FILLER_CLASS,
                        "getAttributeMaxValue",
						new Object[]{ "this" },
						"setAttributeMaxValue",
						new Object[]{ "this" } )
						);
        
        attrTable.put( DK_CM_XML_ATTRIBUTE_TOTAL, new PXMLSpecialTagProperty(
                        FILLER_CLASS,
                        "getAttributeTotal",
						new Object[]{ "this" },
                        "setAttributeTotal",
						new Object[]{ "this" } )
						);
        
        attrTable.put( DK_CM_XML_ATTRIBUTE_FIXEDPLACE, new PXMLSpecialTagProperty(
                        FILLER_CLASS,
                        "getAttributeFixPlace",
						new Object[]{ "this" },
                        "setAttributeFixPlace",
						new Object[]{ "this" } )
						);
		
		// New property objects are built on every call, so changing the returned map does not
		// affect maps built earlier.
		return attrTable;
	}
	
    
    
}

/* ------------------- end of file PXMLAttributeComparisonTableICM ------------------ */
