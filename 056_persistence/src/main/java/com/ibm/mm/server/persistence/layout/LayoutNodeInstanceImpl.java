/*
 * Wraps one node of an in-memory layout tree and writes the whole tree to a page's layout.xml
 * file. The ObjectID is generated from the node's identifier and unique name at construction;
 * setObjectID and store copy it back onto the node. Moving or deleting a node changes the tree in
 * memory, and store or delete then rewrites the file from the root. Every cast to TreeNode
 * requires the wrapped Node to be a TreeNode.
 */
package com.ibm.mm.server.persistence.layout;

import com.ibm.mashups.ObjectID;
import com.ibm.mashups.service.IdentificationService;
import com.ibm.mm.framework.persistence.Activator;
import com.ibm.mm.framework.persistence.exceptions.ConcurrentModificationException;
import com.ibm.mm.framework.persistence.exceptions.DataBackendException;
import com.ibm.mm.framework.persistence.layout.LayoutNodeInstance;
import com.ibm.mm.server.persistence.layout.file.LayoutConfigFileWriter;
import com.ibm.mm.server.persistence.layout.model.Node;
import com.ibm.mm.server.persistence.layout.model.TreeNode;
import com.ibm.mm.server.persistence.locks.LockManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.concurrent.locks.ReadWriteLock;

public abstract class LayoutNodeInstanceImpl implements LayoutNodeInstance {

    /** Copyright notice */
    private final static String COPYRIGHT = "Licensed Materials - Property of Example Vendor, "
            + ", (C) 5724-U69 Copyright Example Vendor Ltd. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - "
            + "Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Ltd.";

    private Node delegate;

    protected ObjectID user;

    protected ObjectID id;

    protected ObjectID parentId;

    protected int ordinal;

    protected ObjectID pageId;

    protected File rootDir;

    public LayoutNodeInstanceImpl(Node delegate, ObjectID pageId, File rootDir) {
        this.delegate = delegate;
        this.pageId = pageId;
        this.rootDir = rootDir;
        // Identity is fixed here from the node's current values; later changes to the node do not
        // reach id unless setObjectID is called.
        id = getIdentificationService().generateID(delegate.getIdentifier(), delegate.getUniqueName());
    }

    public Node getDelegate() {
        return delegate;
    }

    public ObjectID getParentObjectID() {
        return parentId;
    }

    public void setParentObjectID(ObjectID parentOID) {
        // The node must have a parent and parentOID must name a node in the same tree, otherwise a
        // NullPointerException is thrown. The root is read while the node is still attached, so
        // the lookup searches the tree it came from.
        this.parentId = parentOID;
        
        /* update internal structure for node */
        TreeNode root = ((TreeNode)delegate).getRoot();
        
        /* remove the node */
        ((TreeNode)delegate).getParent().remove((TreeNode)delegate);
        
        /* get the parent node */           
        TreeNode parent = (TreeNode)root.find(parentId.getIdentifier());

        /* set the new parent */                       
        parent.add((TreeNode)delegate);
    }

    public int getOrdinal() {
        return ordinal;
    }

    public void setOrdinal(int ordinal) {
        this.ordinal = ordinal;
    }

    public Date getCreated() {
        // Not stored: each call returns the time of the call, as getLastModified does.
        return new Date();
    }

    public Date getLastModified() {
        return new Date();
    }

    public ObjectID getUser() {
        return user;
    }

    public void setUser(ObjectID id) {
        this.user = id;
    }

    public ObjectID getObjectID() {
        return id;
    }

    public void setObjectID(ObjectID objectID) {
        id = objectID;
        delegate.setIdentifier(objectID.getIdentifier());
    }

    public boolean existsInDB() {
        // Always reports true, whether or not store has ever run.
        return true;
    }

    public IdentificationService getIdentificationService() {
        return Activator.getIdentificationService();
    }

    public void store() throws DataBackendException, ConcurrentModificationException {

        /* get the root */ 
        TreeNode root = ((TreeNode)delegate).getRoot();
        
        /* update identifier */ 
        delegate.setIdentifier(id.getIdentifier());
        // Copies the current id onto the node first, so the written tree reflects any earlier
        // setObjectID.
        delegate.setUniqueName(id.getUniqueName());
        
        String uniqueName = pageId.getUniqueName();
        // The page directory is named by the page's unique name, or by its identifier when it has
        // none; only in the identifier case is the directory created here.
        if (uniqueName == null) {
            uniqueName = pageId.getIdentifier();
            File dir = new File(rootDir, uniqueName);
            if (!dir.exists()) {
                dir.mkdirs();
            }
        }
        File _pathToNode = new File(rootDir, uniqueName);
        // No directory, for example an unknown unique name, means nothing is written and the call
        // returns normally.
        if (!_pathToNode.exists()) {
            return;
        }
        File targetFile = new File(_pathToNode, "layout.xml");
        // The lock is looked up by absolute path, so writers that use the same path string share
        // one lock.
        ReadWriteLock rwl = LockManager.getLock(targetFile.getAbsolutePath());
        try {
            // Aquire write lock
            rwl.writeLock().lock();

            FileOutputStream fos = new FileOutputStream(targetFile);
            try {
                // The whole tree is written from the root, not just this node, and opening the
                // stream truncates any existing file.
                LayoutConfigFileWriter writer = new LayoutConfigFileWriter(root);
                writer.writeToStream(fos);
                fos.flush();
            } finally {
                fos.close();
            }
        } catch (FileNotFoundException e) {
            // ignore
            e.printStackTrace();
            // Write failures are printed and swallowed, so the caller sees a normal return even
            // when the file was not written.
            return;
        } catch (IOException e) {
            // ignore
            e.printStackTrace();
            return;
        } finally {
            // Released in finally so a failed write cannot leave the file locked.
            rwl.writeLock().unlock();
        }
    }

    /**
     * Detaches the node from its parent and then writes the tree exactly as store does, so the
     * file no longer holds the node; this again needs the node to have a parent.
     */
    public void delete() throws DataBackendException, ConcurrentModificationException {

        /* get the root */ 
        TreeNode root = ((TreeNode)delegate).getRoot();
        
        /* remove the node */
        ((TreeNode)delegate).getParent().remove((TreeNode)delegate);

        /* update identifier */ 
        delegate.setIdentifier(id.getIdentifier());
        delegate.setUniqueName(id.getUniqueName());

        String uniqueName = pageId.getUniqueName();
        if (uniqueName == null) {
            uniqueName = pageId.getIdentifier();
            File dir = new File(rootDir, uniqueName);
            if (!dir.exists()) {
                dir.mkdirs();
            }
        }
        File _pathToNode = new File(rootDir, uniqueName);
        if (!_pathToNode.exists()) {
            return;
        }
        File targetFile = new File(_pathToNode, "layout.xml");
        ReadWriteLock rwl = LockManager.getLock(targetFile.getAbsolutePath());
        try {
            // Aquire write lock
            rwl.writeLock().lock();

            FileOutputStream fos = new FileOutputStream(targetFile);
            try {
                LayoutConfigFileWriter writer = new LayoutConfigFileWriter(root);
                writer.writeToStream(fos);
                fos.flush();
            } finally {
                fos.close();
            }
        } catch (FileNotFoundException e) {
            // ignore
            e.printStackTrace();
            return;
        } catch (IOException e) {
            // ignore
            e.printStackTrace();
            return;
        } finally {
            rwl.writeLock().unlock();
        }
    }


}
