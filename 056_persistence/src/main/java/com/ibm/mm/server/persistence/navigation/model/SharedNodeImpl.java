package com.ibm.mm.server.persistence.navigation.model;

import com.ibm.mm.framework.persistence.exceptions.DataBackendException;

/**
 * This child-class represents the entity bean for shared nodes.
 * 
 * 
 */
public class SharedNodeImpl extends NodeImpl implements SharedNode {
    private static final String COPYRIGHT = "Licensed Materials - Property of IBM, "
            + ", (C) 5724-U69 Copyright IBM Corp. 2008, 2010 - All Rights "
            + "reserved. US Government Users Restricted Rights - Use, "
            + "duplication or disclosure restricted by GSA ADP Schedule "
            + "Contract with IBM Corp.";

    /**
     * getLocation looks the node up by user when user is non-null, and otherwise by group.
     */
    private String user;

    private String group;

    /**
     * The over-all cache of the whole navigation of the system.
     */
    private NavigationHierarchyCache overallCache;

    /**
     * this constructor creates a node entitybean without any attributes
     * assigned
     */
    SharedNodeImpl() {
        super();
    }

    /**
     * this constructor takes the overall cache of the system
     */
    SharedNodeImpl(final NavigationHierarchyCache overallCache) {
        // getLocation needs overallCache whenever location is not yet known. Only this constructor
        // and the SharedNode copy constructor set it.
        super();
        this.overallCache = overallCache;
    }

    /**
     * this constructor creates a node entitybean with values of the given
     * node object
     */
    SharedNodeImpl(final Node copy, final String user,
            final String group) {
        super(copy);
        this.user = user;
        this.group = group;
    }

    /**
     * this constructor creates a node entitybean with values of the given
     * shared node object
     */
    SharedNodeImpl(final SharedNode copy) {
        // copy must be a SharedNodeImpl and an InternalNode, because of the casts. The fix-up
        // flag, parent id and next id are carried over. location is not copied, so it is resolved
        // again on first use.
        this.parent = copy.getParent();
        this.id = copy.getId();
        this.ownerId = copy.getOwnerId();
        this.ownerLoginName = copy.getOwnerLoginName();
        this.ordinal = copy.getOrdinal();
        this.user = copy.getUser();
        this.group = copy.getGroup();
        this.rootDir = copy.getRootDir();
        this.overallCache = ((SharedNodeImpl) copy).overallCache;
        final InternalNode iNode = (InternalNode) copy;
        this.fixUp = iNode.needsFixUp();
        this.parentId = iNode.getParentId();
        this.nextId = iNode.getNextId();
    }

    /**
     * This method returns the user specified for the shared node
     * 
     * @return If it is shared with a user, it returns this user, otherwise
     *         null.
     */
    @Override
    public String getUser() {
        return this.user;
    }

    /**
     * This method sets the user for which a shared node is shared with
     * 
     * @param user
     *            The user for which the node is shared with.
     */
    @Override
    public void setUser(final String user) {
        this.user = user;
    }

    /**
     * This method returns the group specified for the shared node
     * 
     * @return If it is shared with a group, it returns this group, otherwise
     *         null.
     */
    @Override
    public String getGroup() {
        return this.group;
    }

    /**
     * This method sets the group for which a shared node is shared with
     * 
     * @param group
     *            The group for which the node is shared with.
     */
    @Override
    public void setGroup(final String group) {
        this.group = group;
    }

    /**
     * Returns the location of the shared node. If it is not known, it fetches
     * the shared parent recursively from the overall cache and determines its
     * location.
     * 
     * @return The location of the node.
     * 
     * @throws DataBackendException
     */
    @Override
    public String getLocation() throws DataBackendException {
        // The location is resolved once and then cached in the field.
        if (this.location == null) {
            Node node = this;

            do {
                NavigationHierarchyEntityCache cache = null;

                if (node instanceof SharedNode) {
                    SharedNode snode = (SharedNode) node;
                    if (snode.getUser() != null) {
                        cache = this.overallCache.getByID(
                                snode.getUser(), false);
                    } else {
                        cache = this.overallCache.getByID(
                                snode.getGroup(), true);
                    }
                    // If no cache exists for the user or group, the loop stops. Unless an earlier
                    // pass set location, the exception below follows.
                    if (cache == null)
                        break;

                    // The same id is looked up in the owner's cache. If the node found is shared
                    // again, the loop follows it further, and each pass overwrites location.
                    node = cache.findById(node.getId());
                    if (node != null)
                        this.location = node.getLocation();
                } else {
                    // Otherwise we are done
                    break;
                }
            } while (node instanceof SharedNode);

            // Failure is reported with an unchecked exception, not DataBackendException.
            if (this.location == null)
                throw new RuntimeException(
                        "Could not resolve the location of the node.");
        }

        return this.location;
    }
}
