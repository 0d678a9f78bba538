package com.ibm.mm.framework.persistence.filestore;

import com.ibm.mashups.ac.Role;
import com.ibm.mashups.user.User;

import java.util.List;

/**
 * The access control read from the access control file of a folder: its owner and roles.
 */
public interface ACLResult {

    public User getOwner();

    public List<Role> getRoles();
}
