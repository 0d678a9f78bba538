package com.ibm.mm.framework.rest.next.webdav;

import com.ibm.mm.framework.persistence.filestore.FileStoreInstance;
import com.ibm.portal.CreationContext;
import com.ibm.portal.resolver.webdav.tree.WebdavCreationContext;

import java.io.InputStream;

/**
 * Provides the context information required to create a node in the repository.
 * An implementation of the WebdavCreationContext.
 */
public class FileStoreCreationContext implements
        WebdavCreationContext<FileStoreInstance>, CreationContext
{

    /**
     * The stream is neither read nor closed here; whoever creates the node from this context
     * consumes it.
     */
    private final InputStream _in;

    private final String _path;

    private final FileStoreInstance _parent;

    private final boolean _isCollection;

    /**
     * The flag is only stored and reported; this class does not act on it.
     */
    private final boolean _skip;

    /**
     * Constructor pieces together a creationcontext of a node in a resource
     * tree.
     * 
     * @param s full path above the node being created
     * @param in input stream to the data being held by the node
     * @param isCollection is the node a collection
     * @param parent parent node of the node being created
     * @param skip if the creation of the node was requested to be skipped
     */
    public FileStoreCreationContext(String s, InputStream in,
            boolean isCollection, FileStoreInstance parent, boolean skip)
    {
        // No argument is checked, so nulls are stored and returned as given.
        this._path = s;
        this._in = in;
        this._parent = parent;
        this._isCollection = isCollection;
        this._skip = skip;
    }

    /**
     * @return a context used to create or modify the state of a node in a
     * resource tree.
     */
    @Override
    public CreationContext getCreationContext()
    {
        // This one object serves as both the WebDAV creation context and the portal
        // CreationContext.
        return this;
    }

    /**
     * @return the type of node to instantiate which is the filestoreinstance
     * resource
     */
    @Override
    public Class<FileStoreInstance> getNodeClass()
    {
        // Collections and plain nodes alike are created as FileStoreInstance; isCollection tells
        // them apart.
        return FileStoreInstance.class;
    }

    /**
     * @return stream of the data being held by the node
     */
    @Override
    public InputStream getInputStream()
    {
        return this._in;
    }

    /**
     * @return collection state of the node
     */
    @Override
    public boolean isCollection()
    {
        return this._isCollection;
    }

    /**
     * @return the path of the node being created
     */
    @Override
    public String getPath()
    {
        return this._path;
    }

    /**
     * @return the parent node of the object being created
     */
    @Override
    public FileStoreInstance getParent()
    {
        return this._parent;
    }

    /**
     * @return whether the creation of the node was requested to be skipped
     */
    public boolean isSkip()
    {
        return this._skip;
    }

}
