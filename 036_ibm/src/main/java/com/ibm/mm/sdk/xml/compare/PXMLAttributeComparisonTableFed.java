package com.ibm.mm.sdk.xml.compare;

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
public class PXMLAttributeComparisonTableFed
implements PXMLDMComparisonConstant
{    
    // the class name of the attribute filler
	private static final String FILLER_CLASS = "com.ibm.mm.sdk.xml.compare.PXMLAttributeComparisonFiller";
    
    //create the comparison table for the content management built-in attribute
    public static final void createTable( LinkedHashMap attrTable )
    {        
        // This delegates entirely to the ICM table, so both classes store the same rows under the
        // same key, 531.
        PXMLAttributeComparisonTableICM.createTable( attrTable );
    }
	
    /**
     * This returns whatever the ICM table builds; each call yields a new map.
     */
    static final LinkedHashMap createHashMapForAttribute()
	{
        return PXMLAttributeComparisonTableICM.createHashMapForAttribute();
	}
	
    
    
}

/* ------------------- end of file PXMLAttributeComparisonTableFed ------------------ */
