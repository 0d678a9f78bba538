/*
 * Implements PDatastoreDefExtV4 with methods that return constants and hold no fields. Names come
 * back as the empty string, lookups and listings as null, and every mutator returns without
 * effect. The entity-level and attribute-level methods are independent, so adding an entity or
 * attribute changes no later listing.
 */
package com.ibm.mm.sdk.client;

import com.ibm.mm.sdk.common.DKConstantV4;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageIdV4;
import com.ibm.mm.sdk.common.dkAttrDef;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkEntityDef;
import com.ibm.mm.sdk.internal.PDatastoreDefExtV4;

/**
 *
 * Set and retrieve the V4 specific data store
 * information.
 *
 */
public class PClientDatastoreDefImpV4
implements PDatastoreDefExtV4, DKConstantV4, DKMessageIdV4
{
   static final private String copyright =
   "\n\n"+
   "Licensed Materials - Property of Example Corp\n"+
   "Example Corp DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"+
   "(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n"+
   "US Government Users Restricted Rights - Use, duplication or\n"+
   "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

   public String getName()
   throws Exception
   {
      return "";
   }

   public void setName(String name)
   throws Exception
   {
   }

   /**
    * Returns null for any entName, so callers must test for null before reading the entity.
    */
   public dkEntityDef getEntity(String entName)
   throws DKException, Exception
   {
      return null;
   }

   public dkCollection listEntities()
   throws DKException, Exception
   {
      return null;
   }

   /**
    * Returns null, not an empty String[], as do listEntityAttrNames and listAttrNames.
    */
   public String[] listEntityNames()
   throws DKException, Exception
   {
      return null;
   }

   /**
    * entName is ignored, so every entity reports a null attribute collection.
    */
   public dkCollection listEntityAttrs(String entName)
   throws DKException, Exception
   {
      return null;
   }

   public String[] listEntityAttrNames(String entName)
   throws DKException, Exception
   {
      return null;
   }

   public void add(dkEntityDef entityDef)
   throws DKException, Exception
   {
   }

   public void del(dkEntityDef entityDef)
   throws DKException, Exception
   {
   }

   public dkCollection listAttrs()
   throws DKException, Exception
   {
      return null;
   }

   public String[] listAttrNames()
   throws DKException, Exception
   {
      return null;
   }

   /**
    * attrDef is neither validated nor stored, so a null attrDef also returns normally.
    */
   public void addAttr(dkAttrDef attrDef)
   throws DKException, Exception
   {
   }

   public void delAttr(dkAttrDef attrDef)
   throws DKException, Exception
   {
   }
}
