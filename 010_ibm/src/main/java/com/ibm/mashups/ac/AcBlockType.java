package com.ibm.mashups.ac;

/**
 * How a role block stops a permission: from being inherited by a resource, or from propagating to
 * the resources below it.
 */
public enum AcBlockType {

    INHERITANCE, PROPAGATION;

    /**
     * @return the block type of the name (as {@link #toString()} gives it), or <code>null</code>
     */
    public static AcBlockType getByName(String name) {
        for (AcBlockType type : values()) {
            if (type.name().equals(name)) {
                return type;
            }
        }
        return null;
    }
}
