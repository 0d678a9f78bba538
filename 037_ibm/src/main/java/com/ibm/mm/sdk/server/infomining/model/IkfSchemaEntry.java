package com.ibm.mm.sdk.server.infomining.model;

import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDataObjectNotFound;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.infomining.impl.DKIKFLog;

/*------------------------------------------------------------------
 * This class is used to store the schema keys indexed off a collection
 * object. 
 *------------------------------------------------------------------*/
class IkfSchemaEntry extends IkfChildItem
{
   static final String ATTR_NAME      = "IKFCMRATTR";            // The DM Attribute Name
   static final int    ATTR_NAME_SIZE = 15;                      // The DM Attribute Name
   static final String ATTR_KEY       = "IKFSCHEMAKEY";          // A generalized key about the collection for clients
   static final int    ATTR_KEY_SIZE  = 128;                     // A generalized key about the collection for clients
   private static final int RETRIEVE_OPS = 2;
   
   private final static String sccsid = "com/ibm/mm/sdk/server/infomining/model/IkfSchemaEntry.java, ikf_base, ikf3, IkfR3Fp1-7 1.11 02/01/29 16:49:09 @(#)";
   private final static String copyright = "Licensed Materials - Property of Examplesoft\nExamplesoft Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n(c) Copyright Examplesoft Corp. 1998, 2002.  All Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Examplesoft Corporation\n";
   private static DKIKFLog log = DKIKFLog.create(IkfSchemaEntry.class);
   
   /*------------------------------------------------------------------
    * Initialize a new entry with the CM Attribute name and the key set.
    *------------------------------------------------------------------*/
   IkfSchemaEntry(IkfSchemaEntryChildCollection CC, String keyName, IkfAttribute attr) throws DKUsageError, IkfInvalidAttributeNameException
   {
      // The entry shares the collection's session and is parented by that collection.
      super(CC.session, CC);
      String mid = null;
      
      if( DKIKFLog.isTraceEntryExitEnabled(log) )
      {
         mid = "IkfSchemaEntry(IkfSchemaEntryChildCollection,String,IkfAttribute)";
         log.traceEntry( mid, "KeyName="+keyName+", "+attr );
      }
      
      // Only the attribute's name is stored, not the object. IkfSchema.retrieve resolves it back
      // through the item type, so a rename breaks that lookup. A null attr throws a
      // NullPointerException here.
      setAttribute(ATTR_NAME, attr.getName());
      setAttribute(ATTR_KEY,  keyName);
      
      if( DKIKFLog.isTraceEntryExitEnabled(log) )
         log.traceExit(mid);
   }
   
   /*------------------------------------------------------------------
    * Used for retrieving a stored object that was from the list of 
    * DKDDO objects sub retrieved from the IkfItem object.
    *------------------------------------------------------------------*/
   IkfSchemaEntry(IkfSession session, DKDDO ddo) throws DKDataObjectNotFound
   {
      // A stored entry takes its values from the DDO, so no attributes are set here. getKey and
      // getAttrName read what the first constructor wrote.
      super(session, ddo);
         String mid = null;
         if( DKIKFLog.isTraceEntryExitEnabled(log) )
         {
            mid = "IkfSchemaEntry(IkfSession,DKDDO)";
            log.traceEntry( mid );
         }

         if( DKIKFLog.isTraceEntryExitEnabled(log) )
            log.traceExit(mid);
   }
   
   /*------------------------------------------------------------------
    * Access the ATTR_KEY attribute value.
    *------------------------------------------------------------------*/
   String getKey() throws Exception
   {
      // IkfSchema.retrieve pairs this key name with getAttrName to rebuild each IkfSchemaKey.
      return (String) getAttribute(ATTR_KEY);
   }
   
   /*------------------------------------------------------------------
    * Access the ATTR_NAME attribute value.
    *------------------------------------------------------------------*/
   String getAttrName() throws Exception
   {
      return (String) getAttribute(ATTR_NAME);
   }
}
