package com.ibm.mashups;


import java.util.Collection;
import java.util.List;

/**
 * Finds several nodes by their ids at once.
 */
public interface BatchLocator<E> {

    /**
     * @return the nodes found, in the order of the ids; ids of no node are left out
     */
    public List<E> findByIDs(Collection<ObjectID> ids);
}
