package com.ibm.mashups.ac;

import com.ibm.mashups.Identifiable;
import com.ibm.mashups.TypedObjectID;
import com.ibm.mashups.user.Entity;

import java.util.Date;
import java.util.List;

/**
 * The access control of a resource: its owner, roles and role blocks.
 */
public interface AcResource extends Identifiable {

    /**
     * @return the id of the owner
     */
    public Entity getOwner();

    public List<Role> getRoles();

    public List<RoleBlock> getRoleBlocks();

    /**
     * @return the id of the resource protected
     */
    public TypedObjectID getLinkedResourceID();

    public Date getLastModified();
}
