/*
 * Pairs a schema key name with the IkfAttribute it refers to; both are fixed at construction and
 * must be non-null. equals and hashCode use only the name, so two keys with the same name but
 * different attributes count as equal. IkfSchema also keys its Hashtable by this name, which is
 * why its addKey returns false for a second key with an existing name.
 */
package com.ibm.mm.sdk.server.infomining.model;

import com.ibm.mm.sdk.common.infomining.impl.DKIKFInternalRuntimeException;
import com.ibm.mm.sdk.common.infomining.impl.DKIKFLog;

public class IkfSchemaKey
{
   private String      key  = null;
   private IkfAttribute attr = null;
   
   private final static String sccsid = "com/ibm/mm/sdk/server/infomining/model/IkfSchemaKey.java, ikf_base, ikf3, IkfR3Fp1-7 1.11 02/03/20 14:05:16 @(#)";
   private final static String copyright = "Licensed Materials - Property of Examplesoft\nExamplesoft Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n(c) Copyright Examplesoft Corp. 1998, 2002.  All Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Examplesoft Corporation\n";
   private static DKIKFLog log = DKIKFLog.create(IkfSchemaKey.class);
   
   /*------------------------------------------------------------------
    * Constructor.  The objects must not be null.
    *------------------------------------------------------------------*/
   public IkfSchemaKey(String key, IkfAttribute attr)
   {
      String mid = null;
      if( DKIKFLog.isTraceEntryExitEnabled(log) )
      {
         mid = "IkfSchemaKey(String,IkfAttribute)";
         log.traceEntry( mid );
      }      
      
      // Rejecting nulls here lets equals, hashCode and toString dereference key and attr without
      // checks of their own.
      if ((key == null) || (attr == null))
         throw new DKIKFInternalRuntimeException(mid+" passed arguments are null");
      
      this.key  = key;
      this.attr = attr;
         
      if( DKIKFLog.isTraceEntryExitEnabled(log) )
         log.traceExit(mid);
   }
   
   public String getKeyName()
   {
      return key;
   }
   
   /*------------------------------------------------------------------
    * The attribute this key refers to.
    *------------------------------------------------------------------*/
   public IkfAttribute getAttribute()
   {
      return attr;
   }
   
   /*------------------------------------------------------------------
    * Equality is only determined by key name equality.
    *------------------------------------------------------------------*/
   public boolean equals(Object obj)
   {
      // instanceof is false for null, so equals(null) returns false instead of throwing.
      if( !(obj instanceof IkfSchemaKey) )
         return false;
         
      // For example, ("author", attribute A) equals ("author", attribute B), because the attribute
      // is ignored.
      return key.equals(((IkfSchemaKey) obj).getKeyName());
   }
   
   /*------------------------------------------------------------------
    * Hash is only determined by key name hash.
    *------------------------------------------------------------------*/
   public int hashCode()
   {
      // The hash uses the same field as equals, so keys that are equal always land in the same
      // hash bucket.
      return key.hashCode(); 
   }
   
   public String toString()
   {
      return "IkfSchemaKey [name="+key+", "+attr.toString()+"]";
   }
}
