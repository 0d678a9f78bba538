package com.ibm.gcs.resourcepool;

import com.ibm.gcs.urlpool.URLContainer;
import com.ibm.gcs.util.jdp.UnaryPredicate;

/**
 * ResourceCollection represents a collection of resources associated with
 * a URLContainer, so that all the resources that correspond to it have a
 * context under which they can be processed.
 * The ResourceCollection acts as a <i>Collection</i> of resources.
 * <p>
 * A ResourceCollection is also a unit that will enter (as a unit), the ResourcePool.
 * <p>
 * When a ResourceCollection is constructed, it is assumed that the caller will set the
 * appropriate URLContainer by calling setURLContainer.
 */
public interface ResourceCollection
{
    /**
     * In DefaultResourceCollection, get returns resources in put order and throws
     * IndexOutOfBoundsException when empty. get(predicate) always throws NotImplementedException.
     * The URLContainer is null unless given to the constructor or set. size, isEmpty and get each
     * lock separately, so an isEmpty check followed by get must hold the collection's lock to stay
     * valid.
     */
    static final String copyright = "Licensed Materials - Property of Sample Vendor\nSample Vendor Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n(c ) Copyright Sample Vendor 1998,2002.  All Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Sample Vendor";

    /**
     * Get the number of Resources in this ResourceCollection.
     * @return The number of Resources this collection contains.
     */
    int size();

    /**
     * Sees if this ResourceCollection is empty.
     * @return true if this collection is empty (of Resources).
     */
    boolean isEmpty();

    /**
     * Get the next Resource in the ResourceCollection.
     */
    Resource get();

    /**
     * Get a Resource subject to Predicate applied to the ResourceCollection
     * The Predicate can be used, for example, to get a resource with a certain id,
     * or some resource that satisfied a certain condition, etc.
     * @param predicate The UnaryPredicate used to choose a Resource
     */
    Resource get( UnaryPredicate predicate );

    /**
     * Store a Resource in the ResourceCollection.
     * @param ds The Resource to be stored.
     */
    void put( Resource ds );

    /**
     * Get the URLContainer associated with this ResourceCollection.
     * @return The URLContainer that this ResourceCollection corresponds to.
     */
    URLContainer getURLContainer();

    /**
     * Associate a URLContainer with this ResourceCollection.
     * @param rurlContainer The urlContainer to associate with.
     */
    void setURLContainer( URLContainer rurlContainer );
}
