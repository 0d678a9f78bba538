/*
 * Adds the calls that change the access control of a resource: make roles and role blocks, remove
 * the blocks and set the owner.
 */
package com.ibm.mashups.ac;

import com.ibm.mashups.exceptions.CannotModifyPropertyException;

import com.ibm.mashups.user.Entity;

import java.util.List;

/**
 * Access control that can be changed.
 */
public interface ModifiableAcResource extends AcResource {

    public Role createRole(String name);

    public List<ModifiableRole> getModifiableRoles();

    public RoleBlock createRoleBlock(AcBlockType type, AcPermission permission);

    public void removeRoleBlocks();

    /**
     * Only the owner change declares a failure.
     */
    public void setOwner(Entity owner) throws CannotModifyPropertyException;
}
