package com.ibm.mm.sdk.common;

/**
 * A combined query bound to a datastore. It extends
 * <code>DKCombinedQueryDL</code> and only sets the datastore
 * the query runs against.
 */

public class DKCombinedQuery
  extends DKCombinedQueryDL
{
   /**
    * Constructs a DKCombinedQuery object.
    */
   public DKCombinedQuery()
   {
       // The query has no datastore until one is supplied through another constructor or the
       // superclass.
       _ds = null;
   }
   /**
    * Constructs a DKCombinedQuery object from a datastore object.
    * @param ds The datastore object the query runs against.
    */
   public DKCombinedQuery(dkDatastore ds)
   {
    _ds = ds;
   }
   /**
    * Constructs a DKCombinedQuery object from a previous DKCombinedQuery object.
    * @param q The previous DKCombinedQuery object.
    */
   public DKCombinedQuery(DKCombinedQuery q)
   {
    // Only the datastore is taken from q; nothing else of its state is carried over here.
    _ds = q.datastore();
   }

   private static final String copyright =
   "\n" +
   "\n" +
   "Licensed Materials - Property of Example Corp" + "\n" +
   "Example Document Suite Enterprise Edition V8  (program number 5724-B19)" + "\n" +
   "(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n" +
   "US Government Users Restricted Rights - Use, duplication or\n" +
   "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n" +
   "\n";

}
