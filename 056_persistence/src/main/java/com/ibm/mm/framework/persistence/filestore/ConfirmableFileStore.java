package com.ibm.mm.framework.persistence.filestore;

import com.ibm.mashups.user.Entity;
import com.ibm.mm.framework.persistence.filestore.exceptions.FileNotFoundException;

import java.net.URI;
import java.util.Map;

/**
 * Tells whether a user or group may act on an entry of the file store. A cache, where given,
 * holds what was read for the URIs during one request.
 */
public interface ConfirmableFileStore {

    /**
     * What is done to an entry.
     */
    public enum Action {
        READ, EDIT, CREATE, DELETE, GRANT
    }

    public boolean confirmRead(Entity entity, URI uri, Map<URI, Object> cache) throws FileNotFoundException;

    public boolean confirmEdit(Entity entity, URI uri, Map<URI, Object> cache) throws FileNotFoundException;

    public boolean confirmCreate(Entity entity, URI uri, Map<URI, Object> cache) throws FileNotFoundException;

    public boolean confirmDelete(Entity entity, URI uri, Map<URI, Object> cache) throws FileNotFoundException;

    public boolean confirmGrant(Entity entity, URI uri, Map<URI, Object> cache) throws FileNotFoundException;
}
