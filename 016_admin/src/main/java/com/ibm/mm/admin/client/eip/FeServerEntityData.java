package com.ibm.mm.admin.client.eip;

import java.util.Vector;

/**
 * Holds an associated server name and the index names for an entity server.
 */
public class FeServerEntityData
{
   private static final String copyright =
      "IBM Enterprise Information Portal for Multiplatforms V7.1 (program number 5648-D03)\n" + 
      "(c) Copyright IBM Corp. 1998, 1999, 2000.\n" + 
      "Licensed Materials - Property of IBM\n" + 
      "All Rights Reserved.\n" + 
      "US Government Users Restricted Rights -\n" + 
      "Use, duplication or disclosure restricted by GSA ADP Schedule\n" + 
      "Contract with IBM Corporation";

   private String _assocSrv = null;
   private Vector _indexes = null;

    /**
    * Standard constructor
    *
    * @param assocServer associated server
    * @param indexNames list of indexes associated with the (entity) server name
    */
   public FeServerEntityData(String assocServer, String[] indexNames)
   {
      this._assocSrv = assocServer;
      // The names are copied into a new Vector in array order, with duplicates kept. A null array
      // throws NullPointerException.
      this._indexes = new Vector();
      for (int i = 0; i < indexNames.length; i++)
         this._indexes.addElement(indexNames[i]);
   }

   /**
    * Accessor method to obtain associated server
    * @return String containing the associated server name
    */
   public String getAssocServer()
   {
      return this._assocSrv;
   }

   /**
    * Accessor method to obtain indexes associated with entity server
    * @return Vector of String objects containing names of indexes
    */
   public Vector getIndexes()
   {
      // Returns the held Vector itself, so changes made by callers affect this object.
      return this._indexes;
   }
}
