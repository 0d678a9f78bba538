/*
 * Pairs a federated attribute definition with a native one and keeps a name built from the
 * federated entity, native server and native entity names. The constructor reads both entity names
 * from the definitions and passes any failure to handleWithoutGUI, leaving any unread name null.
 * Each of the three setters rebuilds the name, which stays null until one of them is called, so
 * toString returns null for a newly built pair.
 */
package com.ibm.mm.admin.client.eip;

import com.ibm.mm.admin.client.CsaDKExceptionHandler;
import com.ibm.mm.sdk.common.dkAttrDef;

/**
* Associates a federated attribute with a native attribute.
* 
*/
public class FeEntityAttribPair implements FeConstants
{
	private static final String copyright = "Sample Content Portal Admin Client\n(c) Copyright Sample Corp.\nAll Rights Reserved.";

   private dkAttrDef fedAttr = null;
   private dkAttrDef natAttr = null;
   private String name = null;
   private boolean isModified = false;
   private boolean isPropertyPair = false;
   
   private String fedEntityName = null;
   private String natEntityName = null;
   private String natServerName = null;

   public FeEntityAttribPair(dkAttrDef fedAttr, dkAttrDef natAttr)
   {
      this.fedAttr = fedAttr;
      this.natAttr = natAttr;
		try {	
			this.fedEntityName = fedAttr.getEntityName();
			this.natEntityName = natAttr.getEntityName();
		}
		catch(Exception e) {
			CsaDKExceptionHandler.handleWithoutGUI(e);
		}
   }

   public dkAttrDef getFedAttr()
   {
      return fedAttr;
   }

   public dkAttrDef getNativeAttr()
   {
      return natAttr;
   }
   
   public String getName()
   {
      return name;
   }

   /**
    * @see java.lang.Object#toString()
    */
   public String toString()
   {
      return name;
   }

   public void setFedEntityName(String string)
   {
      fedEntityName = string;
      updateName();           
   }
   
   public void setNatEntityName(String string)
   {
      natEntityName = string;
      updateName();           
   }

   public void setNatServerName(String string)
   {
      natServerName = string;
      updateName();           
   }   

   private void updateName()
   {
      // Joins the parts with ';' and turns an unset part into "null": federated entity F, server S
      // and no native entity give "F;S;null".
      name = fedEntityName + ";" +
             natServerName + ";" +
             natEntityName; 
   }
   
   public String getFedEntityName()
   {
      return fedEntityName;
   }

   public String getNatEntityName()
   {
      return natEntityName;
   }

   public String getNatServerName()
   {
      return natServerName;
   }   
   
   public boolean isPropertyPair()
   {
      return isPropertyPair;
   }
   
   public void setPropertyPair(boolean b)
   {
      isPropertyPair = b;
   }
   
   public boolean isModified()
   {
	   return isModified;
   }
   
   public void setModified(boolean b)
   {
	   isModified = b;
   }
   
}
