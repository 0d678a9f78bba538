package com.ibm.mm.framework.persistence;

import com.ibm.mashups.ObjectID;
import com.ibm.mm.framework.persistence.exceptions.ConcurrentModificationException;
import com.ibm.mm.framework.persistence.exceptions.DataBackendException;

import java.util.Collection;
import java.util.List;

/**
 * Finds, tests and deletes the resources of one persistence provider by their ids.
 */
public interface ResourceHome {

    /**
     * @return the resource, or <code>null</code> if there is none with the id
     */
    public Resource find(ObjectID objectID) throws DataBackendException;

    /**
     * @return the resources of the ids that exist
     */
    public List<Resource> find(Collection<ObjectID> objectIDs) throws DataBackendException;

    public boolean exists(ObjectID objectID) throws DataBackendException;

    public void delete(ObjectID objectID) throws DataBackendException, ConcurrentModificationException;
}
