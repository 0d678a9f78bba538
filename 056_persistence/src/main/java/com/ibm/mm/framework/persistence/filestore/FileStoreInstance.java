package com.ibm.mm.framework.persistence.filestore;

import java.net.URI;
import java.util.Date;

/**
 * A file or folder of the file store.
 */
public interface FileStoreInstance {

    /**
     * What an entry of the file store is.
     */
    public enum Type {
        FILE, DIRECTORY
    }

    public Date getCreated();

    public Date getLastModified();

    /**
     * @return the path of the entry, from the root of the file store
     */
    public String getPath();

    /**
     * @return the length of a file in bytes
     */
    public long getSize();

    public Type getType();

    public URI getURI();
}
