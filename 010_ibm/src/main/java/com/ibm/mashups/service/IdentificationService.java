package com.ibm.mashups.service;

import com.ibm.mashups.ObjectID;

/**
 * Makes the ids of new resources, and ids from their identifier and unique name.
 */
public interface IdentificationService {

    /**
     * @return a new, unique id
     */
    public ObjectID generateID();

    public ObjectID generateID(String id, String uniqueName);
}
