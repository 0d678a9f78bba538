/*
 * Reads and writes the fragment of one page (markup streams plus a meta data map) through the
 * fragment resource home, for the given user and page id. getRoot loads a fresh node on each call
 * until a node is taken through getModifiableNode or insert. That node is then held and returned
 * instead. commit rewrites the held node's instance meta data from its map, stores it and lets it
 * go. storeMetaData is a static path that replaces a page's stored meta data in one step, making
 * the fragment if the page has none.
 */
package com.ibm.mm.framework.model.navigation;

import com.ibm.mashups.Locator;
import com.ibm.mashups.ObjectID;
import com.ibm.mashups.ac.AcPermission;
import com.ibm.mashups.exceptions.CannotCommitException;
import com.ibm.mashups.exceptions.CannotInsertNodeException;
import com.ibm.mashups.exceptions.CannotInstantiateModifiableNodeException;
import com.ibm.mashups.fragment.FragmentNode;
import com.ibm.mashups.fragment.ModifiableFragmentNode;
import com.ibm.mashups.model.FragmentModelController;
import com.ibm.mashups.user.User;
import com.ibm.mm.framework.model.ModelNode;
import com.ibm.mm.framework.model.Requester;
import com.ibm.mm.framework.persistence.fragment.FragmentInstance;
import com.ibm.mm.framework.persistence.fragment.FragmentResourceHome;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.util.Collection;
import java.util.Date;
import java.util.Map;

/**
 * The markup fragment of a page on the fragment persistence provider
 * ("com.ibm.mm.framework.model.fragment"), kept in the folder of the page with the page's meta data; the
 * fragment made or changed through this controller is stored at its commit.
 */
class PageFragment implements FragmentModelController, Locator<FragmentNode> {

    /**
     * The user that the fragment instance is loaded for.
     */
    private final User user;

    /**
     * The page id also serves as the fragment's id, so findByID can only ever match the root.
     */
    private final ObjectID pageID;

    /**
     * The single node taken for change: set by getModifiableNode or insert, cleared only by a
     * commit that succeeds; a later take replaces an earlier one.
     */
    private Fragment changed;

    PageFragment(User user, ObjectID pageID) {
        this.user = user;
        this.pageID = pageID;
    }

    /**
     * The home is looked up on every call rather than kept; the cast throws ClassCastException if
     * the provider under that name is no FragmentResourceHome.
     */
    static FragmentResourceHome home() {
        return (FragmentResourceHome) Requester.resourceHome("com.ibm.mm.framework.model.fragment");
    }

    /** Stores the meta data of the page in its fragment, made if the page has none. */
    static void storeMetaData(User user, ObjectID pageID, Map<String, String> metaData) throws Exception {
        // An existing fragment is reused so its markup stays; only its meta data is replaced.
        FragmentInstance instance = home().loadFragmentInstance(pageID, user);
        if (instance == null) {
            instance = (FragmentInstance) home().create();
            instance.setObjectID(pageID);
        }
        // Clearing first makes the stored set equal to the map: a key missing from metaData is
        // dropped rather than kept from before, and an empty map leaves no meta data.
        instance.removeAllMetaDatas();
        for (Map.Entry<String, String> value : metaData.entrySet()) {
            instance.setMetaData(value.getKey(), value.getValue());
        }
        instance.store();
    }

    /** @return the fragment of the page (an empty one where its folder holds none), or <code>null</code> if it has no folder */
    public FragmentNode getRoot() {
        // While a node is held for change, reads see its unstored changes rather than the store.
        if (changed != null) {
            return changed;
        }
        try {
            // An id without a unique name skips the load and gives null, the same as a page whose
            // store has no fragment.
            FragmentInstance instance = pageID.getUniqueName() == null ? null : home().loadFragmentInstance(pageID, user);
            return instance == null ? null : new Fragment(instance, pageID);
        } catch (Exception e) {
            // Store failures reach the caller unchecked, since the interface method declares no
            // exception.
            throw new IllegalStateException(e);
        }
    }

    public Locator<FragmentNode> getLocator() {
        return this;
    }

    public FragmentNode findByID(ObjectID id) {
        FragmentNode root = getRoot();
        // Matches on identifier strings rather than ObjectID equality; no root, or any other id,
        // gives null.
        return root != null && root.getObjectID().getIdentifier().equals(id.getIdentifier()) ? root : null;
    }

    public FragmentNode findByUniqueName(String uniqueName) {
        return null;
    }

    /**
     * Type and context play no part. The new instance gets the page's id, and it is stored only if
     * it is later passed to insert or getModifiableNode and then committed.
     */
    public ModifiableFragmentNode create(Class<? extends FragmentNode> type, Object context) {
        FragmentInstance instance = (FragmentInstance) home().create();
        instance.setObjectID(pageID);
        return new Fragment(instance, pageID);
    }

    public ModifiableFragmentNode getModifiableNode(Object node) throws CannotInstantiateModifiableNodeException {
        // Only nodes of this class carry the instance that commit writes to.
        if (!(node instanceof Fragment)) {
            throw new CannotInstantiateModifiableNodeException();
        }
        // Any node held before is replaced, and its uncommitted meta data changes are not stored.
        changed = (Fragment) node;
        return changed;
    }

    public void insert(FragmentNode node, Object parent, Object next) throws CannotInsertNodeException {
        // Parent and next play no part, because a page has one fragment; inserting only marks the
        // node to be stored at commit.
        if (!(node instanceof Fragment)) {
            throw new CannotInsertNodeException();
        }
        changed = (Fragment) node;
    }

    public void commit() throws CannotCommitException {
        // With nothing held there is nothing to store, so repeated commits are harmless.
        if (changed == null) {
            return;
        }
        try {
            // Same clear-then-write order as storeMetaData, so removed keys disappear from the
            // store.
            changed.instance.removeAllMetaDatas();
            for (Map.Entry<String, String> value : changed.values().entrySet()) {
                changed.instance.setMetaData(value.getKey(), value.getValue());
            }
            changed.instance.store();
            // Cleared only after store returns; if storing fails the node stays held and a later
            // commit tries again.
            changed = null;
        } catch (Exception e) {
            throw new CannotCommitException(e);
        }
    }

    /** The fragment of a page; its id is the page's. */
    static class Fragment extends ModelNode implements ModifiableFragmentNode {

        /**
         * Visible to the outer class so that commit can write meta data to it and store it.
         */
        final FragmentInstance instance;

        private final ObjectID pageID;

        Fragment(FragmentInstance instance, ObjectID pageID) {
            this.instance = instance;
            this.pageID = pageID;
            // The inherited meta data map starts as a copy of the stored one; edits through the
            // node stay in that copy until commit.
            if (instance.getMetaData() != null) {
                metaData.putAll(instance.getMetaData());
            }
        }

        /**
         * Gives commit the live map, not a copy, so what the node was edited to is exactly what
         * gets written.
         */
        Map<String, String> values() {
            return metaData;
        }

        public ObjectID getObjectID() {
            return pageID;
        }

        public ObjectID getPageID() {
            return pageID;
        }

        public Date getCreated() {
            return instance.getCreated();
        }

        public Date getLastModified() {
            return instance.getLastModified();
        }

        /** @return <code>null</code>: the fragment has the access of its page */
        public Collection<AcPermission> getAllowedAccess() {
            return null;
        }

        /**
         * Markup streams go straight to the instance; only meta data is buffered in this node.
         */
        public Reader getReader() throws IOException {
            return instance.getReader();
        }

        public InputStream getInputStream() throws IOException {
            return instance.getInputStream();
        }

        public Writer getWriter() throws IOException {
            return instance.getWriter();
        }

        public OutputStream getOutputStream() throws IOException {
            return instance.getOutputStream();
        }
    }
}
