/*
 * Implements PDatastoreDefExtTS with five methods that keep no state. getName returns the empty
 * string, getEntity and listEntities return null, and setName, add and del return without using
 * their arguments.
 */
package com.ibm.mm.sdk.client;

import com.ibm.mm.sdk.common.DKConstantDL;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageIdDL;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkEntityDef;
import com.ibm.mm.sdk.internal.PDatastoreDefExtTS;

/**
 *
 * Set and retrieve the Text Search specific data store
 * information.
 *
 */
public class PClientDatastoreDefImpTS implements PDatastoreDefExtTS, DKConstantDL, DKMessageIdDL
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
    * entityName is not examined, so null and unknown names give the same null result.
    */
   public dkEntityDef getEntity(String entityName)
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
    * Neither add nor del throws or records entityDef, so listEntities still returns null after
    * either call.
    */
   public void add(dkEntityDef entityDef)
   throws DKException, Exception
   {
   }

   public void del(dkEntityDef entityDef)
   throws DKException, Exception
   {
   }
}
