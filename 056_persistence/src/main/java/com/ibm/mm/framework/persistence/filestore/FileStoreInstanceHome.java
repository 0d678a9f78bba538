/*
 * Declares the file store's operations on entries, addressed by URI or by path. They cover
 * finding, reading, creating, updating, copying, moving, deleting and locking entries, and listing
 * folders. Every method declared here except getWebDavEntryUrl can throw FileStoreException.
 * Several reads take a showAll flag along with the URI or path.
 */
package com.ibm.mm.framework.persistence.filestore;

import com.ibm.mm.framework.persistence.ResourceHome;
import com.ibm.mashups.ac.Role;
import com.ibm.mashups.user.User;
import com.ibm.mm.framework.persistence.filestore.exceptions.FileStoreException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.util.Collection;
import java.util.Iterator;
import javax.servlet.http.HttpServletRequest;

public interface FileStoreInstanceHome extends ResourceHome {

    public FileStoreInstance find(URI uri, boolean showAll) throws FileStoreException;

    /**
     * Takes the servlet request itself to work out which user's home entry to return.
     */
    public FileStoreInstance getCurrentUserHome(HttpServletRequest request) throws FileStoreException;

    /**
     * Two forms: one returns a stream for the caller to read, the other writes the contents into a
     * stream the caller supplies.
     */
    public InputStream getFileContents(URI uri, boolean showAll) throws FileStoreException;

    public void getFileContents(URI uri, OutputStream contents) throws FileStoreException;

    public FileStoreInstance getParent(URI uri) throws FileStoreException;

    /**
     * @return the URL under which the file store is served by WebDAV: through the private
     *         content handler for a dynamic catalog, else the public one
     */
    public String getWebDavEntryUrl(boolean dynamic);

    /**
     * Copies the folders and files under a folder of this machine into the file store, where
     * they are not there yet.
     */
    public void importCustomFilestoreFolders(String folder) throws FileStoreException;

    /**
     * The overwrite flag decides whether an entry already at the destination may be replaced. copy
     * takes the same flag.
     */
    public void move(URI source, URI destination, boolean overwrite) throws FileStoreException;

    public void update(URI uri, InputStream contents) throws FileStoreException;

    /**
     * Creates a file or a folder, depending on type, and records the given owner and roles with
     * it.
     */
    public FileStoreInstance create(URI uri, FileStoreInstance.Type type, User owner, Collection<Role> roles) throws FileStoreException;

    public void delete(URI uri) throws FileStoreException;

    public void deletePathByPath(String path) throws FileStoreException;

    public void deleteAnyPathsByPath(String path) throws FileStoreException;

    public InputStream getFileContentByPath(URI uri, boolean showAll) throws FileStoreException;

    /**
     * readPathByPath yields a single entry, while readAnyPathesByPath returns an iterator and so
     * can yield several for one path.
     */
    public FileStoreInstance readPathByPath(String path) throws FileStoreException;

    public Iterator<FileStoreInstance> readAnyPathesByPath(String path, boolean showAll) throws FileStoreException;

    public void getDirectoryContents(URI uri, OutputStream out) throws FileStoreException;

    public void copy(URI source, URI destination, boolean overwrite) throws FileStoreException;

    public void lockFile(URI file) throws FileStoreException;

    public void unlockFile(URI file) throws FileStoreException;

    /**
     * Returns the User tied to a lock on the entry, next to lockFile and unlockFile.
     */
    public User getLockOwner(URI uri) throws FileStoreException;

    /**
     * Iterates over the entries directly under a folder URI, with showAll as in find.
     */
    public Iterator<FileStoreInstance> getChildren(URI directory, boolean showAll) throws FileStoreException;

}
