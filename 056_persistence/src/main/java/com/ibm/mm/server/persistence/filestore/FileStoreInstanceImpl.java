/*
 * Holds the metadata of one file-store entry: its URI, type, path, lock owner, timestamps and size
 * are fixed at construction, while the owner name, create flag and object ID can change
 * afterwards. The given ObjectID is wrapped in the inner TypedObjectIDImpl, which forwards the
 * identifier and unique name and always reports the WEBDAV resource type. Both ID getters hand out
 * that same wrapper. Title and description are the path for any locale, English is the only locale
 * offered, and toString gives the URI text.
 */
package com.ibm.mm.server.persistence.filestore;

import com.ibm.mashups.ObjectID;
import com.ibm.mashups.ResourceType;
import com.ibm.mashups.TypedObjectID;
import com.ibm.mashups.user.User;
import com.ibm.mm.framework.persistence.exceptions.ConcurrentModificationException;
import com.ibm.mm.framework.persistence.exceptions.DataBackendException;
import com.ibm.mm.framework.persistence.filestore.FileStoreInstance;

import java.net.URI;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;

public class FileStoreInstanceImpl implements FileStoreInstance {
    private final URI uri;

    private final Type type;

    private final String path;

    private final User lockOwner;

    private final Date created;

    private final Date lastModified;

    private final long size;

    private String owner;

    private TypedObjectID objectID;

    private boolean createFlag;

    public FileStoreInstanceImpl(ObjectID objectID, URI uri, Type type, String path, User lockOwner,
            Date created, Date lastModified, long size) {
        super();
        this.uri = uri;
        this.type = type;
        this.path = path;
        this.lockOwner = lockOwner;
        this.created = created;
        this.lastModified = lastModified;
        this.size = size;

        // Wrapping means callers always get a TypedObjectID whose type is WEBDAV, whatever class
        // the passed ID has; setObjectID rewraps in the same way.
        this.objectID = new TypedObjectIDImpl(objectID);
    }

    public URI getURI() {
        return this.uri;
    }

    public Type getType() {
        return this.type;
    }

    public String getPath() {
        return this.path;
    }

    public User getLockOwner() {
        return this.lockOwner;
    }

    public Date getCreated() {
        return this.created;
    }

    public Date getLastModified() {
        return this.lastModified;
    }

    @Override
    public String toString() {
        // Without a URI the result is the four-letter text null rather than a
        // NullPointerException.
        URI uri = getURI();
        if(uri == null) {
            return "null";
        }

        return uri.toString();
    }

    public long getSize() {
        return this.size;
    }

    public String getOwner() {
        return this.owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public TypedObjectID getObjectID() {
        return this.objectID;
    }

    /**
     * Returns the same object as getObjectID, so both views share one wrapper.
     */
    public TypedObjectID getTypedObjectID() {
        return this.objectID;
    }

    /**
     * Inner (non-static) class, so each wrapper also keeps a reference to its enclosing instance;
     * the wrapped id must be non-null or the forwarding getters throw NullPointerException.
     */
    class TypedObjectIDImpl implements ObjectID, TypedObjectID {
        private final ObjectID id;

        public TypedObjectIDImpl(final ObjectID id) {
            this.id = id;
        }

        public String getIdentifier() {
            return this.id.getIdentifier();
        }

        public String getUniqueName() {
            return this.id.getUniqueName();
        }

        public ResourceType getResourceType() {
            // Fixed value: the wrapped ID is not consulted for its own resource type.
            return ResourceType.WEBDAV;
        }

    }

    public void delete() throws DataBackendException, ConcurrentModificationException {
        throw new RuntimeException("@@@ delete() is not implement in " + getClass().getName());
    }

    public void deletePathByPath(String path) throws DataBackendException, ConcurrentModificationException {
        throw new RuntimeException("@@@ deletePathByPath(path) is not implement in " + getClass().getName());
    }

    public void deleteAnyPathsByPath(String path) throws DataBackendException, ConcurrentModificationException {
        throw new RuntimeException("@@@ deleteAnyPathsByPath(path) is not implement in " + getClass().getName());
    }

    public boolean existsInDB() {
        return false;
    }

    public ObjectID getUser() {
        throw new RuntimeException("@@@ getUser() is not implement in " + getClass().getName());
    }

    public void setObjectID(ObjectID objectID) {
        this.objectID = new TypedObjectIDImpl(objectID);
    }

    public void setUser(ObjectID id) {
        throw new RuntimeException("@@@ setUser() is not implement in " + getClass().getName());
    }

    public void store() throws DataBackendException, ConcurrentModificationException {
        throw new RuntimeException("@@@ store() is not implement in " + getClass().getName());
    }

    /**
     * One set shared by every instance; getLocales returns it directly, so all callers receive the
     * same collection.
     */
    private static final Collection<Locale> ENGLISH_COLL = new HashSet<Locale>();
    static {
        ENGLISH_COLL.add(Locale.ENGLISH);
    }
    
    /**
     * The locale is ignored, so any locale, null included, yields the path.
     */
    public String getDescription(Locale locale) {
        return this.getPath();
    }

    public Collection<Locale> getLocales() {
        return ENGLISH_COLL;
    }

    public String getTitle(Locale locale) {
        return this.getPath();
    }

    /**
     * Plain flag that defaults to false; within this class only the getter reads it.
     */
    public boolean getCreateFlag() {
        return this.createFlag;
    }

    public void setCreateFlag(boolean createFlag) {
        this.createFlag = createFlag;
    }
}
