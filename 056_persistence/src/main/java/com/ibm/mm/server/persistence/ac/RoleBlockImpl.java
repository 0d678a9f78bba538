package com.ibm.mm.server.persistence.ac;

import com.ibm.mashups.ac.AcBlockType;
import com.ibm.mashups.ac.AcPermission;
import com.ibm.mashups.ac.RoleBlock;

/**
 * RoleBlock represents a permission and its block type.
 * 
 */
public class RoleBlockImpl implements RoleBlock {

    AcBlockType blockType;
    AcPermission permission;
    
    /**
     * Constructor.
     */
    public RoleBlockImpl(AcBlockType blockType, AcPermission perm) {
        // Values are stored as given. With no setters, a block cannot change after construction.
        this.blockType = blockType;
        this.permission = perm;
    }

    /**
     * Get the permission associated with the role block.
     * 
     * @return AcPermission
     */
    public AcPermission getAcPermission() {
        return permission;
    }

    /**
     * Get the type associated with the role block.
     * 
     * 
     * @return AcBlockType
     */
    public AcBlockType getBlockType() {
        return blockType;
    }
    
}
