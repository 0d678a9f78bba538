package com.ibm.mashups.navigation;

import com.ibm.mashups.ObjectID;

/**
 * Gives the space that a new node links to and its owner.
 */
public interface LinkedSpaceCreateOwnerContext extends LinkedSpaceCreateContext {

    public ObjectID getOwnerID();
}
