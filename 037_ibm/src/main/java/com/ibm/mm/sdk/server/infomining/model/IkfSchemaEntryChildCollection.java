/*
 * Wraps the schema-entry child items stored under a parent item, so that IkfSchema can read its
 * keys back from them and write them out again. retrieve looks on the parent's DDO for a "CHILD"
 * data item named "IkfSchemaEntry". If it finds one, it wraps the existing DKChildCollection;
 * otherwise it builds a new, empty collection. The superclass calls back into createItemList and
 * constructItem, which give it typed arrays and IkfSchemaEntry objects. IkfSchema.createSchema
 * first cleans a non-empty collection and then adds one entry per key, while IkfSchema.retrieve
 * casts the child items to IkfSchemaEntry[].
 */
package com.ibm.mm.sdk.server.infomining.model;

import com.ibm.mm.sdk.common.DKChildCollection;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDDOBase;
import com.ibm.mm.sdk.common.DKDataObjectNotFound;
import com.ibm.mm.sdk.common.infomining.DKIKFRuntimeException;
import com.ibm.mm.sdk.common.infomining.impl.DKIKFLog;

class IkfSchemaEntryChildCollection extends IkfChildCollection
{  
   // The collection item_type to retrieve the collection
   private static final  String IKF_COMTYPE_NAME = "IkfSchemaEntry";
   
   private final static String sccsid = "com/ibm/mm/sdk/server/infomining/model/IkfSchemaEntryChildCollection.java, ikf_base, ikf3, IkfR3Fp1-7 1.14 02/01/29 16:49:11 @(#)";
   private final static String copyright = "Licensed Materials - Property of Examplesoft\nExamplesoft Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n(c) Copyright Examplesoft Corp. 1998, 2002.  All Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Examplesoft Corporation\n";
   private static DKIKFLog log = DKIKFLog.create(IkfSchemaEntryChildCollection.class);

   /*------------------------------------------------------------------
    * Created for the creation of a child collection stored with
    * the parent item.
    *------------------------------------------------------------------*/
   IkfSchemaEntryChildCollection(IkfSession session, IkfItem parent) throws Exception
   { 
      // The child type name "IkfSchemaEntry" passed here is the same name that retrieve uses in
      // its dataId lookup, so the two must stay in step.
      super(session, parent, "IkfSchemaEntry");
   }
   
   IkfSchemaEntryChildCollection(IkfSession session, IkfItem parent, DKChildCollection newcc)
   {
      super(session, parent, "IkfSchemaEntry", newcc);
   }

   /*-----------------------------------------------------------------
    * Retrieve this collection if it was stored with the same parent 
    * item, otherwise create a new empty one.
    *------------------------------------------------------------------*/
   static IkfSchemaEntryChildCollection retrieve( IkfSession session, 
                                                  IkfItem    parent )
   {
      String mid = null;
      if( DKIKFLog.isTraceEntryExitEnabled(log) )
      {
         mid = "retrieve(IkfSession,IkfItem)";
         log.traceEntry( mid );
      }

      Object javaArray = null;
      // The parent's DDO is read directly from its field; retrieve needs it to find out whether a
      // schema-entry child collection was already stored with this parent.
      DKDDOBase ddo = parent.ddo;
      IkfSchemaEntryChildCollection schecc = null;
      
      // Any exception from the lookup or from construction is rethrown as an unchecked
      // DKIKFRuntimeException, so retrieve declares no checked exceptions.
      try
      {
         short    cDataId = ddo.dataId("CHILD", "IkfSchemaEntry");

         // Only a positive data id counts as an existing stored collection. Any other value,
         // including zero, leads to a fresh, empty collection on the same parent.
         if (cDataId > 0)
            schecc = new IkfSchemaEntryChildCollection(session, parent, (DKChildCollection) ddo.getData(cDataId));
         else
            schecc = new IkfSchemaEntryChildCollection(session, parent);
      }
      catch (Exception e) { throw new DKIKFRuntimeException(e); }

      if( DKIKFLog.isTraceEntryExitEnabled(log) )
         log.traceExit(mid);
            
      return schecc;
   }


   /*------------------------------------------------------------------
    * Adds item to collection object.
    *------------------------------------------------------------------*/
   void add( IkfSchemaEntry schemaEntry ) throws Exception
   {
      super.add(schemaEntry);
   }
   
   
   /**
    * The array's runtime type is IkfSchemaEntry[], even though it is typed as IkfItem[]. Because
    * of that, an array built here can be cast to IkfSchemaEntry[], as IkfSchema.retrieve does.
    */
   IkfItem[] createItemList(int size)
   {
      return new IkfSchemaEntry[size];
   }
   
   
   /**
    * DKDataObjectNotFound is wrapped in an unchecked exception because this method declares no
    * checked exceptions.
    */
   IkfItem constructItem( DKDDO ddo )
   {
       try
       {
          return new IkfSchemaEntry(session, ddo);
       }
       catch (DKDataObjectNotFound e) { throw new DKIKFRuntimeException(e); }
   }
}
