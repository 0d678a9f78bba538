package com.ibm.mashups.ac;

/**
 * Blocks a permission from being inherited or from propagating.
 */
public interface RoleBlock {

    public AcPermission getAcPermission();

    public AcBlockType getBlockType();
}
