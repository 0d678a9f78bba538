package com.ibm.mashups;

/**
 * Gives the fragment that a new layout node is associated with.
 */
public interface AssociatedLayoutCreationContext {

    public ObjectID getAssociatedFragmentIdentifier();
}
