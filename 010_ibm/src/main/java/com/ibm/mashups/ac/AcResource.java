package com.ibm.mashups.ac;

import com.ibm.mashups.Identifiable;
import com.ibm.mashups.TypedObjectID;

import java.util.Date;
import java.util.List;

/**
 * The access control of a resource: its owner, roles and role blocks.
 */
public interface AcResource extends Identifiable {

    /**
     * @return the id of the owner
     */
    public String getOwner();

    public List<Role> getRoles();

    public List<RoleBlock> getRoleBlocks();

    /**
     * @return the id of the resource protected
     */
    public TypedObjectID getLinkedResourceID();

    public Date getLastModified();
}
