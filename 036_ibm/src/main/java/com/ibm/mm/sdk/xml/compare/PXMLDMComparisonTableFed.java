/*
 * Builds one shared LinkedHashMap when the class loads: each class in subClass has its static
 * createTable method called reflectively with that map to fill it, and getTable hands the map out.
 */
package com.ibm.mm.sdk.xml.compare;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.xml.PXMLUtil;

import java.util.LinkedHashMap;

/**
 * This class handles all the request for comparison with system administration
 * definition objects
 */
public class PXMLDMComparisonTableFed implements PXMLDMComparisonConstant
{
    private static Class[] subClass = {PXMLItemTypeComparisonTableFed.class, 
                                       PXMLAttributeComparisonTableFed.class};
    /**
     * Must stay below subClass, since static fields initialize in text order and createTable would
     * otherwise read a null array.
     */
    private static LinkedHashMap typeTable = createTable();
    
	public static final LinkedHashMap getTable()
	{
		return typeTable;
	}
	
	public static final LinkedHashMap createTable()
	{
		try
		{
			LinkedHashMap table = new LinkedHashMap();
			for(int i=0; i<subClass.length; i++)
			{
				PXMLUtil.invokeStaticMethod(subClass[i], "createTable", (new Object[]{table}));
			}

			return table;
		}catch(DKException e)
		{
            e.printStackTrace();
            return null;    
		}
	}
}
