/*
 * Merges the comparison rule tables of four classes, loaded by name, into one insertion-ordered
 * map, built once when this class initializes. Each class's static getTable is invoked
 * reflectively through PXMLUtil, and the entries are added in array order.
 */
package com.ibm.mm.sdk.xml.compare;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.xml.PXMLUtil;

import java.util.HashMap;
import java.util.LinkedHashMap;

public final class PXMLComparisonTable {

   private static Class[] compareClass = {loadClass("com.ibm.mm.sdk.xml.compare.PXMLComparisonTableICM"), 
                                          loadClass("com.ibm.mm.sdk.xml.compare.PXMLRMComparisonTableICM"), 
			                   loadClass("com.ibm.mm.sdk.xml.compare.PXMLSysAdminComparisonTableFed"),
			                   loadClass("com.ibm.mm.sdk.xml.compare.PXMLDMComparisonTableFed")};

   /**
    * Must stay declared after compareClass, because static initializers run in textual order and
    * createTable reads that array.
    */
   private static LinkedHashMap typeTable = createTable();

   public static String reservedAttributes[] = {"PID"}; 

   /**
    * Returns the comparison rule table
    */
   public static final LinkedHashMap getTable() {
      return typeTable;
   }

   public static final LinkedHashMap createTable() {
	   LinkedHashMap table = null;
	   try {
		   table = new LinkedHashMap();
		   for (int i = 0; i < compareClass.length; i++) {
			   // putAll lets a later class replace an earlier entry with the same key, and each
			   // returned table must be a HashMap or the cast fails.
			   table.putAll((HashMap)PXMLUtil.invokeStaticMethod(compareClass[i], "getTable", new Object[0]));
		   }
	   } catch (DKException ex) {
		   ex.printStackTrace();
		   table = null;
	   }
	   return table;
   }
   
   static Class loadClass(String clazz) {
       Class jClass = null;
       try {
           jClass = Class.forName(clazz);
       } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage()); 
       }
       return jClass;
   }
}
