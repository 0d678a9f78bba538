package com.ibm.mashups;

import com.ibm.mashups.ac.AcPermission;

import java.util.Collection;

/**
 * A node that tells which actions the current user may take on it.
 */
public interface AllowedAccessProvider {

    /**
     * @return the permissions of the current user on the node, or <code>null</code> if they are not known
     */
    public Collection<AcPermission> getAllowedAccess();
}
