/*
 * Builds a fixed snapshot of the attribute group definitions listed by a PDatastoreDefCacheICM and
 * indexes each definition twice, by name and by numeric ID, so either key can later return the
 * same object.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKAttrGroupDefICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.dkIterator;

import java.util.Hashtable;

class  PTempAttrGroupDefCacheICM
{
   /*
    * PTempAttrGroupDefCacheICM()
    */

   PTempAttrGroupDefCacheICM(PDatastoreDefCacheICM c) throws DKException, Exception
   {
      DKAttrGroupDefICM ref_obj = null; 
      dkIterator iter=null;

      // The list is read only once, here, so groups added to the source afterwards are not seen by
      // this cache.
      iter = c.listAttrGroups().createIterator();
      while( iter.more() == true)
      {
         ref_obj = (DKAttrGroupDefICM)iter.next();
         // A later group with a duplicate name replaces the earlier entry, and a null name makes
         // Hashtable throw NullPointerException.
         _tNameMap.put(ref_obj.getName(), ref_obj);
         // The int ID is boxed because Hashtable needs object keys; getAttrGroup(int) boxes the
         // same way, so the keys compare equal.
         _tIdMap.put(new Integer(ref_obj.getID()), ref_obj);
      }
   }

   /*
    * getAttrGroup()
    */

   DKAttrGroupDefICM getAttrGroup(String nameStr)
   {
      // Lookup by attribute group name; null if not cached.
      return (DKAttrGroupDefICM)_tNameMap.get(nameStr);
   }

   /*
    * getAttrGroup()
    */

   DKAttrGroupDefICM getAttrGroup(int id)
   {
      // Lookup by attribute group id; null if not cached.
      return (DKAttrGroupDefICM)_tIdMap.get(new Integer(id));
   }

   /**
    * Both maps hold references to the same definition objects.
    */
   private Hashtable _tNameMap = new Hashtable(20);
   private Hashtable _tIdMap = new Hashtable(20);
}
