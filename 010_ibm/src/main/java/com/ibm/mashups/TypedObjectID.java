package com.ibm.mashups;

/**
 * An id that also tells the type of the resource.
 */
public interface TypedObjectID extends ObjectID {

    public ResourceType getResourceType();
}
