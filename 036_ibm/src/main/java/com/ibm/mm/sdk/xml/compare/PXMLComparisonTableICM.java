/*
 * Combines the system administration and data model comparison tables, loaded by name, into one
 * ordered map built once at class initialization. PXMLComparisonTable then merges this map as its
 * first source.
 */
package com.ibm.mm.sdk.xml.compare;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.xml.PXMLUtil;

import java.util.HashMap;
import java.util.LinkedHashMap;

public final class PXMLComparisonTableICM {

   private static Class[] compareClass = {loadClass("com.ibm.mm.sdk.xml.compare.PXMLSysAdminComparisonTableICM"),
                                          loadClass("com.ibm.mm.sdk.xml.compare.PXMLDMComparisonTableICM")};

   /**
    * Relies on compareClass being set first, since static fields are initialized in declaration
    * order.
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
			   table.putAll((HashMap)PXMLUtil.invokeStaticMethod(compareClass[i], "getTable", new Object[0]));
		   }
	   } catch (DKException ex) {
		   ex.printStackTrace();
		   // A DKException from any invocation discards the entries gathered so far, so getTable
		   // returns null.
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
