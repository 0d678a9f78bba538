package com.ibm.mashups.navigation;

import com.ibm.mashups.ObjectID;

/**
 * Gives the space that a new node links to.
 */
public interface LinkedSpaceCreateContext {

    public ObjectID getLinkedSpace();
}
