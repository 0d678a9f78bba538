/*
 * Holds one node of a navigation tree: its id, owner, root directory, relative file location, sort
 * ordinal and parent reference. Setting a parent id or next id raises a fix-up flag. fixUpDone
 * clears that flag and both ids, so any reader of those ids must call the getters before it. Nodes
 * sort by ordinal and are equal when their ids match. The node's file path is built from the root
 * directory, the encoded owner login name and the relative location.
 */
package com.ibm.mm.server.persistence.navigation.model;

import com.ibm.mm.framework.persistence.exceptions.DataBackendException;
import com.ibm.mm.server.persistence.Util;

import java.io.File;

/**
 * Base class for any node
 */
public class NodeImpl implements Node, Comparable<Node>, InternalNode {

    private static final String COPYRIGHT = 
        "Licensed Materials - Property of Example Vendor, " + ", " +
        "(C) 5724-U69 Copyright Example Vendor Co. 2008 - All Rights reserved. " +
        "US Government Users Restricted Rights - Use, duplication " +
        "or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Co.";

    protected CompositeNode parent;

    protected String id;

    protected String rootDir;

    protected String ownerId;
    
    protected String ownerLoginName;
    
    protected String location;

    protected int ordinal;

    /**
     * Package-private flag; it is true while a parent id or next id recorded through its setters
     * is still pending.
     */
    boolean fixUp = false;

    protected String parentId;

    protected String nextId;

    NodeImpl() {
    }

    /**
     * Copies every field from m, including the pending fix-up state. m must also implement
     * InternalNode, or the cast below throws ClassCastException.
     */
    NodeImpl(Node m) {
        this.parent = m.getParent();
        this.id = m.getId();
        this.ownerId = m.getOwnerId();
        this.ownerLoginName = m.getOwnerLoginName();
        this.rootDir = m.getRootDir();
        try {
            // If the source throws DataBackendException, location keeps its default of null and
            // the copy still completes.
            this.location = m.getLocation();
        } catch (DataBackendException e) {
            // location stays unset
        }
        this.ordinal = m.getOrdinal();

        InternalNode sNode = (InternalNode) m;
        this.fixUp = sNode.needsFixUp();
        this.parentId = sNode.getParentId();
        this.nextId = sNode.getNextId();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.mm.server.persistence.navigation.model.Node#getId()
     */
    public String getId() {
        return this.id;
    }

    /**
     * @param id
     *            the id to set
     */
    public void setId(String id) {
        this.id = id;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.mm.server.persistence.navigation.model.Node#getOwnerId()
     */
    public String getOwnerId() {
        return this.ownerId;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.mm.server.persistence.navigation.model.Node#setOwnerId(java.lang.String)
     */
    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }
    
    public String getOwnerLoginName() {
        return ownerLoginName;
    }
    
    public void setOwnerLoginName(String ownerLoginName) {
        this.ownerLoginName = ownerLoginName;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.mm.server.persistence.navigation.model.Node#getRootDir()
     */
    public String getRootDir() {
        return this.rootDir;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.mm.server.persistence.navigation.model.Node#setRootDir(java.lang.String)
     */
    public void setRootDir(String rootDir) {
        this.rootDir = rootDir;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.mm.server.persistence.navigation.model.Node#getAbsoluteLocation()
     */
    public String getAbsoluteLocation() throws DataBackendException {
        // Joins three parts with java.io.File: rootDir, the encoded owner login name, then the
        // relative location. For example, "/data", an encoded name "u1" and "nav/a.xml" give
        // "/data/u1/nav/a.xml" on a '/' separator system.
        File absoluteLocation = new File(new File(this.rootDir, Util.generateEncodedFilename(this.ownerLoginName)),
                this.getLocation());
        return absoluteLocation.toString();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.mm.server.persistence.navigation.model.Node#getLocation()
     */
    public String getLocation() throws DataBackendException {
        return this.location;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.mm.server.persistence.navigation.model.Node#setLocation(java.lang.String)
     */
    public void setLocation(String location) {
        this.location = location;
        // Removes only one leading slash, so the location is stored relative to the owner
        // directory: "/nav/a.xml" becomes "nav/a.xml", but "//x" becomes "/x".
        if (this.location.startsWith("/")) {
            this.location = this.location.substring(1);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.mm.server.persistence.navigation.model.Node#getParent()
     */
    public CompositeNode getParent() {
        return this.parent;
    }

    /**
     * @param parent
     *            the parent to set
     */
    public void setParent(CompositeNode parent) {
        this.parent = parent;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.mm.server.persistence.navigation.model.Node#getOrdinal()
     */
    public int getOrdinal() {
        return this.ordinal;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.mm.server.persistence.navigation.model.Node#setOrdinal(int)
     */
    public void setOrdinal(int ordinal) {
        this.ordinal = ordinal;
    }

    /**
     * Compare ordinal using differences
     * 
     * We assume that sorted order will always come from small numbers to large numbers
     * 
     * @param r
     * @return
     */
    public int compareTo(Node r) {
        // A negative result puts this node first, so sorting gives ascending ordinals. For
        // example, ordinals 3 and 5 give -2, and 3 sorts before 5.
        return this.getOrdinal() - r.getOrdinal();
    }

    public boolean needsFixUp() {
        return fixUp;
    }

    public void fixUpDone() {
        // The parent and next ids are discarded along with the flag, so they can no longer be read
        // after this call.
        fixUp = false;
        parentId = null;
        nextId = null;
    }

    public String getParentId() {
        return this.parentId;
    }

    public void setParentId(String parentid) {
        this.parentId = parentid;
        // Recording a parent id always marks the node as needing fix-up, even when the id is null.
        this.fixUp = true;
    }

    public String getNextId() {
        return this.nextId;
    }

    public void setNextId(String nextid) {
        this.nextId = nextid;
        this.fixUp = true;
    }
    
    @Override
	public boolean equals(Object obj) {
		if (obj instanceof Node) {
			// Equality between two Node instances depends only on their ids, so two nodes with the
			// same id are equal whatever their ordinal or location.
			return this.getId().equals(((Node) obj).getId());
		}
		return super.equals(obj);
	}

    @Override
	public int hashCode() {
		String nodeId = this.getId();
		// When the id is null, this falls back to the identity hash. Otherwise it uses the id's
		// hash, which matches equals for nodes with ids.
		return nodeId == null ? super.hashCode() : nodeId.hashCode();
	}

}
