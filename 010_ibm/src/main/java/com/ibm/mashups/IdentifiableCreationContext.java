package com.ibm.mashups;

/**
 * Gives the id under which a new node is made.
 */
public interface IdentifiableCreationContext {

    public ObjectID getIdentifier();
}
