package com.ibm.mashups.ac;

import com.ibm.mashups.Identifiable;
import com.ibm.mashups.ObjectID;
import com.ibm.mashups.user.Entity;

import java.util.Collection;

/**
 * A named set of users and groups that hold permissions on a resource.
 */
public interface Role extends Identifiable {

    public String getName();

    public Collection<Entity> getMembers();

    /**
     * @return the id of the resource that the role is defined on
     */
    public ObjectID getAcResourceID();
}
