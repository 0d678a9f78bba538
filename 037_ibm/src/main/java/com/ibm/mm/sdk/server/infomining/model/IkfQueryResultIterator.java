package com.ibm.mm.sdk.server.infomining.model;

import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKResults;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.infomining.DKIKFRuntimeException;

import java.util.Iterator;

class IkfQueryResultIterator implements Iterator {

   private DKResults      ivResults;
   private dkIterator     ivResultIterator;
   private static final String sccsid = "com/ibm/mm/sdk/server/infomining/model/IkfQueryResultIterator.java, ikf_query, ikf3, IkfR3Fp1-7  1.10 02/03/20 14:05:08 @(#)";
   private static final String copyright =
      "Licensed Materials - Property of IBM\n"
    + "IBM Enterprise Information Portal  for Multiplatforms V8.1"
    + "(program number 5724-B43)\n"
    + "(c) Copyright IBM Corp. 1998, 2002.  All Rights Reserved.\n"
    + "US Government Users Restricted Rights -\n"
    + "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
    + "Contract with IBM Corporation\n";

   //******************************************************************************
   // Meaningful constructor for this class.
   //******************************************************************************
   IkfQueryResultIterator ( DKResults ivResults ) {

      this.ivResults        =  ivResults;
      this.ivResultIterator = ((DKSequentialCollection)this.ivResults).createIterator();
   }

   //******************************************************************************
   // Returns the number of elements in the iterator.
   //******************************************************************************
   public int size () {

      //******************************************************************************
      // Use the cardinality method of the results collection to get the number of
      // elements in the iterator.
      //******************************************************************************
      return (((DKSequentialCollection)ivResults).cardinality() );
   }

   //******************************************************************************
   // Returns true if the iteration has more elements.
   //******************************************************************************
   public boolean hasNext () {

      //******************************************************************************
      // Just delegate this call to the more() method of the underlying iterator of the
      // results collection.
      //******************************************************************************
      return ( ivResultIterator.more() );
   }

   //******************************************************************************
   // Returns the next element in the iteration.
   //******************************************************************************
   public Object next () {

      try {
         //******************************************************************************
         // Return the next DDO of the results collection.
         //******************************************************************************
         return (DKDDO)ivResultIterator.next() ;
      }
      catch ( DKUsageError ex ) {

         throw new DKIKFRuntimeException( ex );
      }
   }

   //******************************************************************************
   // This method provides a stronger typing of the result returned by the next()
   // method of this class.
   //******************************************************************************
   DKDDO nextDDO () {

      return( (DKDDO)next() );
   }

   //******************************************************************************
   // Removal is not supported by this iterator.
   //******************************************************************************
   public void remove () {

       throw new UnsupportedOperationException();
   }
}
