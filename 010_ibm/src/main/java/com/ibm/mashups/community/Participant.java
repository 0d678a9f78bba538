package com.ibm.mashups.community;

import com.ibm.mashups.Identifiable;
import com.ibm.mashups.user.Entity;

/**
 * A member of a community, a user or a group, and the access it has; its id is the member's.
 */
public interface Participant extends Identifiable {

    public Entity getEntity();

    public AccessLevel getAccessLevel();
}
