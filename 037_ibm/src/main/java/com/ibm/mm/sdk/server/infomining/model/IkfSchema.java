package com.ibm.mm.sdk.server.infomining.model;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKSizeOutOfBoundsException;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.infomining.DKIKFNoSuchKeyException;
import com.ibm.mm.sdk.common.infomining.DKIKFRuntimeException;
import com.ibm.mm.sdk.common.infomining.DKIKFSizeOutOfBoundsException;
import com.ibm.mm.sdk.common.infomining.impl.DKIKFLog;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

/**
 * Holds one schema's keys, indexed by key name, plus the non-unique indexes registered by
 * addIndexOnKeys that createSchema later creates on the server.
 */
public class IkfSchema
{
   private IkfSession session    = null;
   /**
    * Maps key name to IkfSchemaKey. Names are unique because addKey refuses a name already
    * present. Hashtable iteration order is unspecified, so listing and creation do not follow
    * insertion order.
    */
   private Hashtable  keys       = null;
   /**
    * Its IkfIndexClass objects have no item type until createSchema calls setType on each one.
    */
   private Vector     indexes    = null;  // added with the addIndexOnKeys call.
   
   private final static String sccsid = "com/ibm/mm/sdk/server/infomining/model/IkfSchema.java, ikf_base, ikf3, IkfR3Fp1-7 1.18 02/08/01 15:26:52 @(#)";
   private final static String copyright = "Licensed Materials - Property of Examplesoft\nExamplesoft Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n(c) Copyright Examplesoft Corp. 1998, 2002.  All Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Examplesoft Corporation\n";
   private static DKIKFLog log = DKIKFLog.create(IkfSchema.class);
   
   /*------------------------------------------------------------------
    * Constructor
    *------------------------------------------------------------------*/
   public IkfSchema(IkfSession session)
   {
      // mid is only built when entry/exit tracing is on. The exit call checks the same flag.
      String mid = null;
      if( DKIKFLog.isTraceEntryExitEnabled(log) )
      {
         mid = "IkfSchema(IkfSession)";
         log.traceEntry(mid);
      }

      this.session = session;
      this.keys    = new Hashtable();
      this.indexes = new Vector();
      
      if( DKIKFLog.isTraceEntryExitEnabled(log) )
         log.traceExit(mid);
   }
   
   /*------------------------------------------------------------------
    * Retrieves an existing schema for the collection type given.
    *
    * Collection is also passed in to avoid another retrieve of the 
    * contained schema entry items.
    *------------------------------------------------------------------*/
   static IkfSchema retrieve( IkfSession session, 
                              IkfItemType type, 
                              IkfSchemaEntryChildCollection schecc)
   {
       String            mid       = null;
       Object            javaArray = null;


       if( DKIKFLog.isTraceEntryExitEnabled(log) )
       {
          mid = "retrieve(IkfSession,IkfItemType,IkfSchemaEntryChildCollection)";
          log.traceEntry( mid, type.toString() );             
       }

       IkfSchema schema = new IkfSchema(session);
       
       // Any failure here, such as an unknown attribute name or a bad cast, surfaces as an
       // unchecked DKIKFRuntimeException.
       try
       {
          // Schemas are stored in IkfSchemaEntry items
          IkfSchemaEntry[] entries = (IkfSchemaEntry[])schecc.getChildItems();
          
          for (int i = 0; i < entries.length; i++)
          {
             IkfAttribute attr = type.retrieveAttribute(entries[i].getAttrName());
             // If the stored entries repeat a key name, addKey returns false and the later entry
             // is dropped without notice.
             schema.addKey(new IkfSchemaKey(entries[i].getKey(), attr));
          }
       
       } catch (Exception e) { throw new DKIKFRuntimeException(e); }
       
       if( DKIKFLog.isTraceEntryExitEnabled(log) )
          log.traceExit(mid);
                     
       return schema;
   }
   
   /*------------------------------------------------------------------
    * If added to the schema is should have a unique key name and have
    * a non-null IkfAttribute object.
    *------------------------------------------------------------------*/
   public boolean addKey( IkfSchemaKey key )
   {
      String mid = null;
      if( DKIKFLog.isTraceEntryExitEnabled(log) )
      {
         mid = "addKey(IkfSchemaKey)";
         log.traceEntry( mid, key.toString() );             
      }

      boolean successfulAdd = false;
      
      // The first key added under a name wins. A duplicate leaves the schema unchanged and returns
      // false. Names compare exactly, so "Title" and "title" are different keys.
      if (!keys.containsKey(key.getKeyName()))
      {
         keys.put(key.getKeyName(), key);
         successfulAdd = true;
      }
            
      if( DKIKFLog.isTraceEntryExitEnabled(log) )
         log.traceExit(mid);  
             
      return successfulAdd;
   }
   
   /*------------------------------------------------------------------
    * Retrieve key object by specified name.  If not there throw the
    * DKIKFNoSuchKeyException exception.
    *------------------------------------------------------------------*/
   public IkfSchemaKey getSchemaKey(String name) throws DKIKFNoSuchKeyException
   {
      if (DKIKFLog.isDebugEnabled(log))
         log.debug("IkfSchema.getSchemaKey(String), name="+name); 
         
      // The lookup is exact and case-sensitive. An absent name throws the exception rather than
      // returning null.
      IkfSchemaKey kObj = (IkfSchemaKey)keys.get(name);
      if (kObj == null)
         throw new DKIKFNoSuchKeyException(9005, name);
         
      return kObj;
   }
   
   /*------------------------------------------------------------------
    * List the keys used for this schema.  The schema cannot be modified
    * through these objects.
    *------------------------------------------------------------------*/
   public IkfSchemaKey[] listSchemaKeys()
   {
      String mid = null;
      if( DKIKFLog.isTraceEntryExitEnabled(log) )
      {
         mid = "listSchemaKeys()";
         log.traceEntry(mid);     
      }
      
      // A new array is built on every call, so changing it does not affect the schema.
      // IkfSchemaKey has no setters.
      Iterator iter = keys.values().iterator();
      IkfSchemaKey[] key = new IkfSchemaKey[keys.size()];
      int k = 0;
      
      while (iter.hasNext())
         key[k++] = (IkfSchemaKey)iter.next();
            
      if( DKIKFLog.isTraceEntryExitEnabled(log) )
         log.traceExit(mid);  
              
      return key;
   }
   
   /*------------------------------------------------------------------
    * Creates a unique set of DKAttribute objects for non-system columns
    * and create a type that contains one more system attribute IKFEXTPID.
    * 
    * Also create the non-unique indexed groups made previously using the 
    * addIndexOnKeys() call, which must be performed before this call.
    * 
    *------------------------------------------------------------------*/
   IkfItemType createSchema( IkfSchemaEntryChildCollection collection )throws DKException, Exception
   {
      String mid = null;
      if( DKIKFLog.isTraceEntryExitEnabled(log) )
      {
         mid = "createSchema(IkfSchemaEntryChildCollection)";
         log.traceEntry( mid, toString() );             
      }

      // Only a non-empty collection is cleaned. Its entries are then rebuilt from the current keys
      // below.
      if (collection.size() > 0)
      {
         if (DKIKFLog.isDebugEnabled(log))
            log.debug("Cleaning collection "+collection);
         collection.clean();
      }
      
      IkfItemType   type        = null;
      IkfIndexClass index       = null;
      Iterator      kiter       = keys.values().iterator();
      // There is one slot per key, filled in iterator order. With no keys the array is empty and
      // the type ends up holding only IKFEXTPID.
      IkfAttribute[] attributes = new IkfAttribute[keys.size()];
      
      try
      {
         for( int k=0;kiter.hasNext();k++ )
         {
            IkfSchemaKey key   = (IkfSchemaKey)kiter.next();                 
             
             attributes[k] = key.getAttribute();
                          
             // Add entry to collection without committing to server yet
             {
                // Add item to collection
                collection.add(new IkfSchemaEntry(collection, key.getKeyName(), attributes[k]));
             }
         }
         
         // Create a type with these attributes in it.
         type = new IkfItemType( session, session.getRecordId(), attributes);
         
         // Need to add external ID for referencing the key value when searching.
         IkfAttribute extPid = IkfAttribute.retrieve(session, "IKFEXTPID");
         // IKFEXTPID is added to the type only. It gets no IkfSchemaEntry, so retrieve never
         // rebuilds it as a schema key.
         type.addAttr(extPid);
                  
         // Commit the schema type with its attributes in it.
         type.add();
         
         // Add a unique index on the IKFEXTPID attribute
         index = new IkfIndexClass(session, type);
         // The unique index covers IKFEXTPID alone, after the type itself has been added.
         index.addAttribute(extPid);
         index.setUnique(true);
         index.add();
         index = null;
         
         // Create the list of non-unique indexes established with addIndexOnKeys() method
         for (int i=0; i < indexes.size(); i++)
         {
            index = (IkfIndexClass)indexes.elementAt(i);
            // The type must be set before add, because addIndexOnKeys builds these indexes without
            // one. Indexes registered after this call are never created by it.
            index.setType(type);
            
                   
            index.add();
         } 
      }
      catch (DKSizeOutOfBoundsException outOfBounds)
      {
         // Only the size error is translated, to code 9122, and DKUsageError is wrapped. Other
         // DKException and Exception instances propagate unchanged.
         throw new DKIKFSizeOutOfBoundsException(9122);
      }
      catch (DKUsageError usageError) { throw new DKIKFRuntimeException(usageError); }
      
      if( DKIKFLog.isTraceEntryExitEnabled(log) )
         log.traceExit(mid);  
       
      return type;
   }

   /*------------------------------------------------------------------
    * Registers a non-unique index over the given keys; it is created
    * on the server by createSchema().
    *------------------------------------------------------------------*/
   public void addIndexOnKeys(IkfSchemaKey[] keys) throws Exception
   {
       String mid = null;
       IkfIndexClass index = null;
   
       if( DKIKFLog.isTraceEntryExitEnabled(log) )
       {
          mid = "addIndexOnKeys(IkfSchemaKey[])";
          log.traceEntry( mid );     
       }
       
       // The index is built without a type. Attributes are added in array order, so keys {A, B}
       // give an index on A then B. An empty array registers an index with no attributes.
       index = new IkfIndexClass(session);
   
       for (int i=0; i < keys.length; i++)
       {
          if (DKIKFLog.isDebugEnabled(log))
             log.debug(i+": "+keys[i].getKeyName());
          
          index.addAttribute(keys[i].getAttribute());
       }
       
       // The index is only queued here. Nothing reaches the server until createSchema runs.
       indexes.add(index);
   }

   public String toString()
   {
      StringBuffer textBuffer = new StringBuffer("IkfSchema [");

      // This local shadows the keys field. Two keys print as "IkfSchema [k1, k2]", with a
      // separator only between elements.
      IkfSchemaKey[] keys = listSchemaKeys();
      
      for (int i = 0; i < keys.length; i++)
      {
         textBuffer.append(keys[i]);
            
         if (i+1 < keys.length)
            textBuffer.append(", ");
      }

      textBuffer.append("]");

      return textBuffer.toString(); 
   }
}
