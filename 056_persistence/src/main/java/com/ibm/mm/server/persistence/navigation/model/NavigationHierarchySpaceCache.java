package com.ibm.mm.server.persistence.navigation.model;

import com.ibm.mm.framework.persistence.exceptions.DataBackendException;
import com.ibm.mm.server.persistence.navigation.parser.MyNavigationBean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * This class represents the real cache. It provides the cache data structure
 * and all cache functionality.
 * 
 * 
 */
public class NavigationHierarchySpaceCache {
    private static final String COPYRIGHT = "Licensed Materials - Property of IBM, "
            + ", (C) 5724-U69 Copyright IBM Corp. 2008, 2010 - All Rights "
            + "reserved. US Government Users Restricted Rights - Use, "
            + "duplication or disclosure restricted by GSA ADP Schedule "
            + "Contract with IBM Corp.";

    /**
     * rootDir is copied onto every node that is added through the constructor, deepCopy or insert.
     */
    private final String rootDir;
    private final CompositeNode root;
    /**
     * Both maps are kept in step only through updateInternalMaps. Nodes removed from the tree by
     * transformIntoNonComposite or delete are dropped from both maps.
     */
    private final Map<String, Node> map = new HashMap<String, Node>(); // maps
                                                                       // from
                                                                       // node
                                                                       // id to
                                                                       // a node
                                                                       // object
    private final Map<String, Node> locationMap = new HashMap<String, Node>(); // maps
                                                                               // from
                                                                               // node
                                                                               // location
                                                                               // to
                                                                               // a
                                                                               // node
                                                                               // object

    /**
     * The constructor builds up the complete cache from the provided
     * navigation information.
     * 
     * @param rootDir
     *            The directory
     * @param bean
     *            The overall navigation information in the form as it has been
     *            read from persistent storage
     * @throws DataBackendException
     */
    public NavigationHierarchySpaceCache(final String rootDir,
            final MyNavigationBean bean) throws DataBackendException {
        this.rootDir = rootDir;
        // The root takes its own data from the bean root. Its children are attached afterwards by
        // deepCopy and are never shared with the bean.
        this.root = Factory.createCompositeNode(bean.getRoot());
        this.root.setRootDir(rootDir);
        updateInternalMaps(this.root, true);

        // it transfers the data of the provided bean into the entity cache
        deepCopy(this.root, bean.getRoot());

        // fix missing information
        fixUpHierarchy(this.root);
    }

    /**
     * Does a deep-copy into the entity space cache.
     * 
     * @param destination
     *            The destination composite node into which the information has
     *            to be placed.
     * @param source
     *            The source composite node which contains the information.
     * @throws DataBackendException
     */
    private void deepCopy(final CompositeNode destination,
            final CompositeNode source) throws DataBackendException {
        // Children get ordinals in source iteration order, starting at 500 and stepping by 500.
        // For example, three children get 500, 1000 and 1500.
        int ordinal = 500;

        for (final Node node : source) {
            if (node instanceof CompositeNode) {
                final CompositeNode newNode = Factory
                        .createCompositeNode((CompositeNode) node);
                newNode.setRootDir(this.rootDir);
                newNode.setOrdinal(ordinal);
                // The subtree is filled and indexed before newNode is attached and indexed, so
                // descendants enter the maps before their composite.
                deepCopy(newNode, (CompositeNode) node);
                destination.add(newNode);
                updateInternalMaps(newNode, true);
            } else {
                final Node newNode = Factory.createNode(node);
                newNode.setRootDir(this.rootDir);
                newNode.setOrdinal(ordinal);
                destination.add(newNode);
                updateInternalMaps(newNode, true);
            }
            ordinal += 500;
        }
    }

    /**
     * Fixes up the hierarchy information which might be not complete in the
     * entity space.
     * 
     * @param composite
     *            The composite node for which the entity space hierarchy should
     *            be fixed up.
     * 
     * @throws DataBackendException
     */
    private void fixUpHierarchy(final CompositeNode composite)
            throws DataBackendException {
        // Fix-ups are collected first and applied after the loop. insert moves nodes between
        // composites, which would change the list being iterated here.
        final List<List<Node>> fixUpNodes = new ArrayList<List<Node>>();

        for (int index = 0; index < composite.size(); ++index) {
            final Node node = composite.get(index);
            if (node instanceof CompositeNode) {
                fixUpHierarchy((CompositeNode) node);
            } else if (((InternalNode) node).needsFixUp()) {
                Node newParent = findById(((InternalNode) node).getParentId());
                Node newNext = findById(((InternalNode) node).getNextId());

                // A node whose parent id is not in the cache stays where it is, but it is still
                // marked as fixed up.
                if (newParent != null) {
                    List<Node> l = new ArrayList<Node>(3);
                    l.add(node);
                    l.add(newParent);
                    // newNext may be null, and then insert appends the node at the end of the new
                    // parent.
                    l.add(newNext);
                    fixUpNodes.add(l);
                }
                ((InternalNode) node).fixUpDone();
            }
        }
        for (List<Node> current : fixUpNodes) {
            assert 3 == current.size();
            Node node = current.get(0);
            Node parent = current.get(1);
            Node next = current.get(2);

            // Each reference is looked up again by id. An earlier insert may have replaced a
            // parent with a new composite, or an emptied former parent with a new leaf, so
            // captured objects can be stale.
            if (node != null)
                node = findById(node.getId());
            if (parent != null)
                parent = findById(parent.getId());
            if (next != null)
                next = findById(next.getId());

            insert(node, parent, next);
        }
    }

    /**
     * This method returns the entity cache itself. This is the complete
     * navigation topology as entity space information.
     * 
     * @return The root composite node object.
     */
    public CompositeNode getRoot() {
        return this.root;
    }

    /**
     * This method finds an entity space node by it's id, independent where it
     * is located in the tree hierarchy or if it is detached from it.
     * 
     * @return The searched node specified by the id, or null if it could not be
     *         found.
     */
    public Node findById(final String id) {
        return this.map.get(id);
    }

    /**
     * This method finds an entity space node by it's location.
     * 
     * @param location
     *            The location of the node
     * 
     * @return The searched node specified by the location, or null if it could
     *         not be found.
     */
    public Node findByLocation(final String location) {
        return this.locationMap.get(location);
    }

    /**
     * Finds the next sibling of the specified ordinal in the hierarchy of the
     * composite. If the node is found, it returns it, otherwise null.
     * 
     * @param composite
     *            The composite node within whose children the search operation
     *            should be executed.
     * @param ordinal
     *            The ordinal up to which the siblings are skipped.
     * 
     * @return If the node has been found, it returns it, otherwise null.
     */
    public Node findNextForOrdinal(final CompositeNode composite,
            final int ordinal) {
        // This returns the first child in list order whose ordinal is strictly greater than the
        // given one. A sibling with an equal ordinal is skipped. It returns null for an empty
        // composite or when no ordinal is larger.
        for (final Node current : composite) {
            final int current_ordinal = current.getOrdinal();
            if (current_ordinal > ordinal)
                return current;
        }
        return null;
    }

    /**
     * Inserts a new node into the entity space.
     * 
     * @param node
     *            The new node which should be inserted.
     * @param parent
     *            The parent where the new node should be placed into.
     * @param nextElement
     *            Specifies the node which has to be the next one in the list of
     *            the parent.
     * 
     * @return true, if the structure of the hierarchy (composite or
     *         non-composite nodes) has been changed.
     * 
     * @throws DataBackendException
     */
    public boolean insert(final Node node, final Node parent,
            final Node nextElement) throws DataBackendException {
        CompositeNode cNode;
        boolean ret = false;

        // Convert the parent to a composite node if necessary
        if (parent == null) {
            cNode = this.root;
        } else if (!(parent instanceof CompositeNode)) {
            // A leaf parent is replaced in its own parent by a new composite. The true result
            // signals this structural change.
            cNode = transformIntoComposite(parent);
            ret = true;
        } else {
            cNode = (CompositeNode) parent;
        }

        // The node is detached first so it ends up in exactly one list. This includes the case
        // where it already sits in cNode.
        final CompositeNode formerParent = node.getParent();
        if (formerParent != null)
            formerParent.remove(node);

        node.setRootDir(this.rootDir);

        // Determine the place where the element has to be added.
        if (nextElement != null) {
            int nextOrdinal = nextElement.getOrdinal();

            // Shift the following siblings to make room for the new node
            for (int i = cNode.size() - 1; i >= 0; --i) {
                final Node sibling = cNode.get(i);
                if (sibling.getOrdinal() >= nextOrdinal) {

                    sibling.setOrdinal(sibling.getOrdinal() + 500);
                }
            }
            node.setOrdinal(nextOrdinal);
            cNode.add(node);
        } else {
            // The ordinal comes from the last list element plus 500, or is 500 in an empty
            // composite. This holds only while the last element carries the highest ordinal.
            int ordinal = 500;
            if (cNode.size() > 0) {
                final Node sibling = cNode.get(cNode.size() - 1);
                ordinal = sibling.getOrdinal() + 500;
            }
            node.setOrdinal(ordinal);
            cNode.add(node);
        }

        updateInternalMaps(node, true);

        // A former parent left without children is turned back into a leaf. This also counts as a
        // structural change.
        if (formerParent != null && formerParent.size() == 0) {
            transformIntoNonComposite(formerParent);
            ret = true;
        }
        return ret;
    }

    /**
     * Converts a composite node into a non-composite node.
     * 
     * @param node
     *            The node where the operation has to be done.
     * 
     * @return Returns the newly created node, or null if the node could not be
     *         found within its parent.
     * 
     * @throws DataBackendException
     */
    public Node transformIntoNonComposite(final CompositeNode node)
            throws DataBackendException {
        final Node newNode = Factory.createNode(node);

        // Replace the node which has to be converted with the newly created
        // node in the parent's list.
        final CompositeNode parent = node.getParent();
        if (parent != null) {
            for (int i = 0; i < parent.size(); ++i) {
                final Node test = parent.get(i);
                // The node is matched by id, not by identity.
                if (test != null && test.getId().equals(node.getId())) {
                    parent.set(i, newNode);
                    // The old node must be removed before the new one is registered. Both share
                    // the same id and location keys, so the reverse order would delete the new
                    // entries.
                    updateInternalMaps(node, false);
                    updateInternalMaps(newNode, true);
                    return newNode;
                }
            }
            // If the parent does not list the node, the result is null and both maps stay
            // unchanged.
            return null;
        }

        updateInternalMaps(node, false);
        updateInternalMaps(newNode, true);
        return newNode;
    }

    /**
     * Removes the node from the entity cache. It also removes the node from the
     * parent's sub-pages.
     * 
     * @param node
     *            The node which has to be detached from the tree hierarchy.
     * @param theWholeTree
     *            If theWholeTree is true, it removes also the subtree. If this
     *            parameter is false, it moves all children of the node up into
     *            the parent of it.
     * 
     * @throws DataBackendException
     */
    public void delete(final Node node, final boolean theWholeTree)
            throws DataBackendException {
        if (node instanceof CompositeNode) {
            if (!theWholeTree) {
                final CompositeNode parent = node.getParent();
                final CompositeNode composite = (CompositeNode) node;

                // Children are appended to the grandparent in their order, each taking the next
                // free ordinal. This requires a non-null parent.
                while (composite.size() > 0) {
                    final Node n = composite.get(0);
                    composite.remove(n);
                    n.setOrdinal(parent.size() > 0 ? parent.get(parent.size() - 1).getOrdinal() + 500 : 500);
                    parent.add(n);
                }
            } else {
                // Only the map entries of the descendants are dropped. They stay inside the
                // detached composite.
                deleteAll((CompositeNode) node);
            }
        }

        if (node.getParent() != null) {
            node.getParent().remove(node);
        }
        // The node itself is unindexed in every case. Children moved up keep their map entries.
        updateInternalMaps(node, false);
    }

    /**
     * Removes the children of a node recursively.
     * 
     * @param node
     *            The node for which the children should be deleted.
     * 
     * @throws DataBackendException
     */
    private void deleteAll(final CompositeNode node)
            throws DataBackendException {
        for (final Node n : node) {
            if (n instanceof CompositeNode)
                deleteAll((CompositeNode) n);
            updateInternalMaps(n, false);
        }
    }

    /**
     * Converts a non-composite node into a composite node.
     * 
     * @param node
     *            The node which should be converted.
     * 
     * @return Returns the newly created composite node.
     * 
     * @throws DataBackendException
     */
    public CompositeNode transformIntoComposite(final Node node)
            throws DataBackendException {
        final CompositeNode newNode = Factory.createCompositeNode(node);

        if (node.getParent() != null) {
            // The new composite takes the leaf's index, so its position among its siblings is
            // kept. Its map entries overwrite the leaf's under the same keys.
            final int index = node.getParent().indexOf(node);
            node.getParent().set(index, newNode);
        }
        updateInternalMaps(newNode, true);
        return newNode;
    }

    /**
     * Updates the internal maps which provide various access (index) structures
     * for the keys id and location to the entity space cache.
     * 
     * @param node
     *            The node which should be added or removed from the internal
     *            maps.
     * @param update
     *            If update is true, the node is added, otherwise it is removed.
     * 
     * @throws DataBackendException
     */
    private void updateInternalMaps(final Node node, final boolean update)
            throws DataBackendException {
        // Entries are removed by key, whatever object is stored there. With update true the put
        // replaces any entry under the same id or location.
        this.map.remove(node.getId());
        if (update)
            this.map.put(node.getId(), node);

        this.locationMap.remove(node.getLocation());
        if (update)
            this.locationMap.put(node.getLocation(), node);
    }

    /**
     * Returns the rootDir, which is set up for the cache
     * 
     * @return the rootDir of the cache
     */
    public String getRootDir() {
        return this.rootDir;
    }

    /**
     * This is the live key set of the id map, so it changes as nodes are inserted or deleted.
     */
    public Collection<String> getPageIDs() {
        return this.map.keySet();
    }
}
