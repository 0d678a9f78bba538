package com.ibm.mm.framework.persistence.filestore;

import com.ibm.mashups.ac.Role;
import com.ibm.mashups.user.User;
import com.ibm.mm.framework.persistence.filestore.exceptions.FileStoreException;

import java.net.URI;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * The owner and roles of the entries of the file store. A cache, where given, holds what was read
 * for the URIs during one request.
 */
public interface ModifiableAccessControl {

    public List<Role> getInheritedRoles(URI uri, Map<URI, Object> cache) throws FileStoreException;

    public List<Role> getExplicitRoles(URI uri, Map<URI, Object> cache) throws FileStoreException;

    public void setAccessControl(URI uri, User owner, Collection<Role> roles) throws FileStoreException;

    public User getOwner(URI uri, Map<URI, Object> cache) throws FileStoreException;
}
