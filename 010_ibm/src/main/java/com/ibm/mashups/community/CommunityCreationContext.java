package com.ibm.mashups.community;

import com.ibm.mashups.Identifiable;

/**
 * Gives the resource that a new community is linked to.
 */
public interface CommunityCreationContext {

    public Identifiable getLinkedResource();
}
