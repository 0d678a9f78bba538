package com.ibm.gcs.resourcepool;

import com.ibm.gcs.util.jdp.UnaryPredicate;

/**
   ResourcePool represents a collection of ResourceCollections.
   The ResourcePool is a synchronized collection that can be used for managing
   these resource collections.
   @see com.ibm.gcs.resourcepool.ResourceCollection
*/
public interface ResourcePool
{
    /**
     * In DefaultResourcePool, get waits until a collection arrives, and put waits while the pool
     * holds maxSize. An interrupt does not end either wait. Collections leave in put order.
     * get(predicate) always throws NotImplementedException, and getNumDispensed counts only
     * collections returned by get.
     */
    static final String copyright = "Licensed Materials - Property of Sample Vendor\nSample Vendor Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n(c ) Copyright Sample Vendor 1998,2002.  All Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Sample Vendor";

    /**
       Get the number of ResourceCollections in this ResourcePool.
       @return The number of ResourceCollections this pool contains.
    */
    public int size();

    /**
       Sees if this ResourcePool is empty.
       @return true if this collection is empty (of ResourceCollections).
    */
    public boolean isEmpty();

    /**
       Get the next ResourceCollection in the ResourcePool.
       This will suspend the calling thread if no ResourceCollections
       exist.
    */
    public ResourceCollection get();

    /**
       Get a ResourceCollection subject to Predicate applied to the ResourcePool
       The Predicate can be used, for example, to get a ResourceCollection with a certain id,
       etc.
       @param predicate The UnaryPredicate used to choose a ResourceCollection.
    */
    public ResourceCollection get( UnaryPredicate predicate );

    /**
       Store a ResourceCollection in the ResourcePool.
       @param dsc The ResourceCollection to be stored.
    */
    public void put( ResourceCollection dsc );

    /**
       Get the number of resource collections handed out so far.
    */
    public int getNumDispensed();
}
