package com.ibm.mashups.ac;

import com.ibm.mashups.user.Entity;

/**
 * A user or group in a role.
 */
public interface Member {

    public Entity getEntity();

    public Role getRole();
}
