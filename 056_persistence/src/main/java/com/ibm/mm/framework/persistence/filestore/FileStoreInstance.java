package com.ibm.mm.framework.persistence.filestore;

import com.ibm.mashups.Localized;
import com.ibm.mm.framework.persistence.Resource;

import java.net.URI;

/**
 * A file or folder of the file store.
 */
public interface FileStoreInstance extends Resource, Localized {

    /**
     * What an entry of the file store is.
     */
    public enum Type {
        FILE, DIRECTORY
    }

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
