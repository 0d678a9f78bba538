/*
 * Holds one client exit definition as plain serializable properties: function, exit and DLL names,
 * an item type and an item type view each given by id and name, and a pid string. Each setter
 * stores its argument as given, with no checks. Each getter returns the stored value. The fields
 * do not depend on one another, so they may be set in any order.
 */
package com.ibm.mm.sdk.common;

import java.io.Serializable;

public class DKClientExitDefICM implements Serializable
{

   public String getFunctionName()
   {
      return _funcName;
   }
   public void setFunctionName(String str)
   {
      _funcName = str;
   }

   public String  getExitName()
   {
      return _exitName;
   }
   public void setExitName(String str)
   {
      _exitName = str;
   }
   
    public String  getDLLName()
   {
      return _dllName;
   }
   public void setDLLName(String str)
   {
      _dllName = str;
   }
    public int  getItemTypeID()
   {
      return _itemTypeID;
   }
   public void setItemTypeID(int id)
   {
      _itemTypeID = id;
   }

   public String  getItemTypeName()
   {
      return _itemTypeName;
   }
   public void setItemTypeName(String str)
   {
      _itemTypeName = str;
   }
   public int  getItemTypeViewID()
   {
      return _itemTypeViewID;
   }
   public void setItemTypeViewID(int id)
   {
      _itemTypeViewID = id;
   }
   public String  getItemTypeViewName()
   {
      return _itemTypeViewName;
   }
   public void setItemTypeViewName(String str)
   {
      _itemTypeViewName = str;
   }
   /**
    * The pid string is kept as given and is not compared with the item type fields.
    */
   public void setPidString(String name)
   {
   	_pidString = name;
   }
   
   
   public String getPidString()
   {
   	return _pidString;
   }

   // ---------------------
   // private data members
   // ---------------------
   
   private String _funcName   = "";
   private String _exitName   = "";
   private String _dllName = "";
   
   /**
    * An unset id reads as -1, and an unset type name, view name or pid string reads as null, while
    * the three name fields above read as empty strings.
    */
   private int    _itemTypeID = -1;
   private String _itemTypeName = null;
   private int    _itemTypeViewID = -1;
   private String _itemTypeViewName = null;
   private String _pidString = null;

   private static final String copyright = "\n\nLicensed Materials - Property of IBM\n"
      + "IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
      + "(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n"
      + "US Government Users Restricted Rights - Use, duplication or\n"
      + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

} // end of class DKClientExitDefICM
