package com.ibm.mashups;

/**
 * The types of resources that access control protects.
 */
public enum ResourceType {

    SPACE, PAGE, WEBDAV;

    /**
     * @return the type of the name (as {@link #toString()} gives it), or <code>null</code>
     */
    public static ResourceType getByName(String name) {
        for (ResourceType type : values()) {
            if (type.name().equals(name)) {
                return type;
            }
        }
        return null;
    }
}
