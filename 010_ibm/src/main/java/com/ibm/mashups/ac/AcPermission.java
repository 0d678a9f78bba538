package com.ibm.mashups.ac;

import java.util.Collection;
import java.util.EnumSet;

/**
 * The permissions of access control, each implying those below it: ADMIN, MANAGER, EDITOR, USER.
 */
public enum AcPermission {

    USER, EDITOR, MANAGER, ADMIN;

    /**
     * @return the permission of the name (as {@link #toString()} gives it), or <code>null</code>
     */
    public static AcPermission getByName(String name) {
        for (AcPermission permission : values()) {
            if (permission.name().equals(name)) {
                return permission;
            }
        }
        return null;
    }

    /**
     * @return the permission and all that it implies
     */
    public static Collection<AcPermission> getImplicitPermissions(AcPermission permission) {
        return EnumSet.range(USER, permission);
    }

    /**
     * @return the permissions and all that they imply
     */
    public static Collection<AcPermission> getImplicitPermissions(Collection<AcPermission> permissions) {
        EnumSet<AcPermission> result = EnumSet.noneOf(AcPermission.class);
        for (AcPermission permission : permissions) {
            result.addAll(EnumSet.range(USER, permission));
        }
        return result;
    }
}
