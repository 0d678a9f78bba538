/*
 * Holds the settings for a search: maximum result count, prefetch size, the schema keys to use and
 * a taxonomy. A new instance starts with 0 max results, a prefetch size of 10 and an empty key
 * array. The taxonomy field is transient, so it is not written when the object is serialized and
 * is null after deserialization.
 */
package com.ibm.mm.sdk.server.infomining.model;

import com.ibm.mm.sdk.common.infomining.impl.DKIKFTaxonomy;

import java.io.Serializable;

public class IkfSearchConfiguration implements Serializable
{
   
   private int         ivMaxResults   = 0;
   /**
    * The prefetch size is stored as an Integer; the constructor sets it to 10, and getPrefetchSize
    * unboxes it.
    */
   private Integer     prefetchSize   = null;
   private IkfSchemaKey[] keyList       = new IkfSchemaKey[0];
   /**
    * Because this field is transient, a deserialized configuration needs setTaxonomy called again.
    */
   private transient DKIKFTaxonomy ivTaxonomy     = null;
   

   private final static String sccsid = "com/ibm/mm/sdk/server/infomining/model/IkfSearchConfiguration.java, ikf_query, ikf3, IkfR3Fp1-7  1.9 02/07/15 14:20:44 @(#)";
   private final static String copyright = "Licensed Materials - Property of Examplesoft\nExamplesoft Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n(c) Copyright Examplesoft Corp. 1998, 2002.  All Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Examplesoft Corporation\n";
   
   public IkfSearchConfiguration()
   {
      ivMaxResults = 0;
      keyList      = new IkfSchemaKey[0];
      prefetchSize = new Integer(10);
   }
   
   public void setMaxResults( int maxResults )
   {
      this.ivMaxResults = maxResults;
   }
   
   public int getMaxResults()
   {
      return this.ivMaxResults;
   }
   
   public void setPrefetchSize( int prefetchSize )
   {
      this.prefetchSize = new Integer(prefetchSize);
   }
   
   public int getPrefetchSize()
   {
      return this.prefetchSize.intValue();
   }
   
   /**
    * The caller's array is stored as given, not copied, so later changes to that array show up in
    * this configuration.
    */
   public void setSchemaKeys( IkfSchemaKey[] keyList )
   {
      this.keyList = keyList;
   }
   
   public IkfSchemaKey[] getSchemaKeys()
   {
      return this.keyList;
   }
   
   public void setTaxonomy( DKIKFTaxonomy taxonomy )
   {
      this.ivTaxonomy = taxonomy;
   }
   
   public DKIKFTaxonomy getTaxonomy()
   {
      return this.ivTaxonomy;
   }

   public String toString()
   {
      StringBuffer buf = new StringBuffer();
      buf.append("IkfSeachConfiguration [maxResults=" + this.ivMaxResults );
      buf.append(", prefetchSize=" + this.prefetchSize );
      buf.append(", [" );
      
      // Keys are separated by ", " and none follows the last. With two keys the output is "...,
      // [k1, k2 ] ]".
      for (int i = 0; i < keyList.length; i++)
      {
         buf.append(keyList[i].toString());
         
         if (i+1 < keyList.length)
            buf.append(", ");
      }
      
      buf.append(" ] ]");
      
      return buf.toString(); 
   }
}
