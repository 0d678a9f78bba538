package com.ibm.mashups;

/**
 * Something that has an id.
 */
public interface Identifiable {

    public ObjectID getObjectID();
}
