package com.ibm.mm.server.persistence.navigation;

import com.ibm.mashups.ModifiableObjectID;
import com.ibm.mashups.ObjectID;
import com.ibm.mashups.ResourceType;
import com.ibm.mashups.ac.AcBlockType;
import com.ibm.mashups.ac.AcPermission;
import com.ibm.mashups.ac.RoleBlock;
import com.ibm.mashups.exceptions.CannotModifyPropertyException;
import com.ibm.mashups.user.AdminUser;
import com.ibm.mm.framework.log.Log;
import com.ibm.mm.framework.log.LogMgr;
import com.ibm.mm.framework.persistence.ac.AcInstance;
import com.ibm.mm.framework.persistence.community.CommunityInstanceHome;
import com.ibm.mm.framework.persistence.exceptions.ConcurrentModificationException;
import com.ibm.mm.framework.persistence.exceptions.DataBackendException;
import com.ibm.mm.framework.persistence.navigation.PageInstance;
import com.ibm.mm.framework.persistence.navigation.SpacePageInstance;
import com.ibm.mm.framework.persistence.space.SpaceInstance;
import com.ibm.mm.server.persistence.ObjectIDImpl;
import com.ibm.mm.server.persistence.TypedObjectIDImpl;
import com.ibm.mm.server.persistence.ac.AcInstanceImpl;
import com.ibm.mm.server.persistence.locks.LockManager;
import com.ibm.mm.server.persistence.navigation.model.CompositeNode;
import com.ibm.mm.server.persistence.navigation.model.Factory;
import com.ibm.mm.server.persistence.navigation.model.NavigationHierarchySpaceCache;
import com.ibm.mm.server.persistence.navigation.model.Node;
import com.ibm.mm.server.persistence.navigation.parser.MetaDataParser;
import com.ibm.mm.server.persistence.navigation.parser.MyNavigationBean;
import com.ibm.mm.server.persistence.navigation.parser.PageMetaData;
import com.ibm.mm.server.persistence.space.SpaceInstanceImpl;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.locks.ReadWriteLock;

import javax.xml.transform.TransformerException;

/**
 * <code>SpacePageInstanceImpl</code> is associated with a space
 * in particular. Its methods for storing and deleting a node on
 * disk reflect that. Besides that, it implements the actual logic
 * of inheriting access control permissions and themes from parents.
 */
public class SpacePageInstanceImpl extends PageInstanceImpl implements SpacePageInstance {

    private static final String COPYRIGHT = "Licensed Materials - Property of IBM, "
        + ", (C) 5724-U69 Copyright IBM Corp. 2008, 2010 - All Rights reserved. US Government Users "
        + "Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract "
        + "with IBM Corp.";  //$NON-NLS-1$

    protected static final LogMgr logger = Log.get("com.ibm.mm.server.persistence.resources.Messages",
        SpacePageInstanceImpl.class);

    private ObjectID spaceId;

    public SpacePageInstanceImpl(int type, PageInstanceHomeImpl home, CommunityInstanceHome communityHome,
        File userRoot, File groupRoot) {
        this(type, home, communityHome, null, null, null, null, userRoot, groupRoot);
    }

    public SpacePageInstanceImpl(int type, PageInstanceHomeImpl home, CommunityInstanceHome communityHome,
        ObjectID id, ObjectID parentId, ObjectID userId, ObjectID groupId, File userRoot, File groupRoot) {
        super(type, home, communityHome, id, parentId, userId, groupId, userRoot, groupRoot);
    }

    /**
     * Converts a plain page into a space page with a fixed type. The title and description maps
     * are shared with the source page, not copied.
     */
    public SpacePageInstanceImpl (PageInstanceImpl page, String spaceID) {
        this(3, page.home, page.communityHome,
            page.id, page.parentId, page.userId, page.groupId,
            page.rootDirUser, page.rootDirGroup);
        this.requester = page.requester;
        this.requesterGroups = page.requesterGroups;
        this.spaceId = new ObjectIDImpl(spaceID);
        this.themeId = page.themeId;
        this.visible = page.visible;
        this.ordinal = page.ordinal;
        this.dateCreated = page.dateCreated;
        this.dateLastModified = page.dateLastModified;
        this.locale2Title = page.locale2Title;
        this.locale2Desc = page.locale2Desc;
    }
    
    /**
     * Writes the page metadata into the space directory, updates the in-memory
     * index and navigation hierarchy of the space and creates AC data for new pages.
     */
    @Override
    public void store() throws DataBackendException, ConcurrentModificationException {
        // A page can only be stored inside a space; without a space identifier nothing is written
        // and NO_SPACE_ID is thrown.
        if (this.spaceId != null && this.spaceId.getIdentifier() != null) {

            this.dateLastModified = new Date();
            // Set only when the page enters the hierarchy for the first time; it decides whether
            // AC data is created at the end.
            boolean creatingNode = false;
            // One lock object per space identifier serialises hierarchy changes within a space
            // while other spaces proceed independently.
            Object lockObject = home.getLockObjectForSpace(spaceId.getIdentifier());

            synchronized (lockObject) {
                final File spaceDir = home.getSpaceHome().getAcResourceLocation(null, spaceId);
                String pageDir = "page [" + getObjectID().getIdentifier() + "]";

                // Calculate the uniquename; required to load AC data
                if (getObjectID().getUniqueName() == null) {
                    String uniquename = "../space/spacenodes/" + spaceId.getIdentifier() + "/" + pageDir;
                    ModifiableObjectID mOID = (ModifiableObjectID) this.getObjectID();
                    try {
                        mOID.setUniqueName(uniquename);
                    } catch (CannotModifyPropertyException e) {
                        throw new DataBackendException("PROBLEM_SAVING_NAV_NODE_1", new Object[] {getObjectID()}, e,
                            "com.ibm.mm.server.persistence.resources.Messages", this.getClass().getClassLoader());
                    }
                }

                File targetDir = new File(spaceDir.getAbsolutePath(), pageDir);
                // java.io.File resolves the leading separator of the child against the parent, so
                // the file lands inside targetDir.
                File metaDataFile = new File(targetDir, "/metadata.xml");

                // A per-file write lock guards the metadata file against concurrent readers and
                // writers of the same path, in addition to the space lock.
                ReadWriteLock rwl = LockManager.getLock(metaDataFile.getAbsolutePath());

                try {
                    rwl.writeLock().lock();
                    // Create the metadata file if necessary and save the page
                    if (!metaDataFile.exists()) {
                        targetDir.mkdirs();
                        metaDataFile.createNewFile();
                    }

                    PageMetaData metadata = new PageMetaData(this);
                    MetaDataParser parser = new MetaDataParser(metadata);
                    parser.writeStream(metaDataFile.toString());
                } catch (IOException e) {
                    throw new DataBackendException("PROBLEM_SAVING_NAV_NODE_1", new Object[] {getObjectID()}, e,
                                        "com.ibm.mm.server.persistence.resources.Messages",
                                        this.getClass().getClassLoader());
                } catch (TransformerException e) {
                    throw new DataBackendException("PROBLEM_SAVING_NAV_NODE_1", new Object[] {getObjectID()}, e,
                                        "com.ibm.mm.server.persistence.resources.Messages",
                                        this.getClass().getClassLoader());
                } finally {
                    rwl.writeLock().unlock();
                }


                // Add an entry to the in-memory index for pages of this space
                // if it is not already there
                if (!home.pageID2spaceID.containsKey(id.getIdentifier())) {
                    synchronized (home.pageID2spaceID) {
                        home.pageID2spaceID.put(id.getIdentifier(), spaceId.getIdentifier());
                    }
                }

                NavigationHierarchySpaceCache cache = home.spaceHierarchyCache.get(spaceId.getIdentifier());

                // Without a cache for the space, this page becomes the root of a new hierarchy,
                // and it still counts as a new node, so AC data is created for it.
                if (cache == null) {
                    // There is no navigation hierarchy cache yet, so this page becomes the root
                    //   of a new hierarchy for the space.
                    creatingNode = true;
                    final CompositeNode root = Factory.createCompositeNode();
                    root.setRootDir(spaceDir.getAbsolutePath());
                    root.setId(this.getObjectID().getIdentifier());
                    root.setLocation(pageDir);
                    MyNavigationBean bean = new MyNavigationBean(root);
                    cache = new NavigationHierarchySpaceCache(spaceDir.getAbsolutePath(), bean);
                } else {
                    //  First check to see if this node is already in the navigation hierarchy cache.
                    Node node = cache.findById(this.id.getIdentifier());
                    if (node == null) {
                        creatingNode = true;
                        // This node is not in the navigation hierarchy cache, so let's add it.
                        Node parentNode = cache.findById(this.getParentObjectID().getIdentifier());
                        Node nextNode = null;
                        if (parentNode != null) {
                            // A leaf parent is converted so it can hold children; the converted
                            // node replaces the reference before the ordinal lookup.
                            if (parentNode instanceof CompositeNode == false) {
                                parentNode = cache.transformIntoComposite(parentNode);
                            }
                            nextNode = cache.findNextForOrdinal((CompositeNode)parentNode, this.getOrdinal());
                        }
                        Node newNode = Factory.createNode();
                        newNode.setId(this.getObjectID().getIdentifier());
                        newNode.setLocation(pageDir);
                        newNode.setRootDir(spaceDir.getAbsolutePath());
                        // The node must not be changed after insertion. A missing parent gives a
                        // null parent and a null successor for the insert.
                        cache.insert(newNode, parentNode, nextNode);
                        // DO NOT MODIFY THE NODE AFTER INSERTING IT
                    } else {
                        // An existing node with a parent is reinserted at the position its ordinal
                        // gives below that parent; an unknown parent leaves the node where it is.
                        if (parentId != null) {
                            //  This node is already in the navigation hierarchy cache and has a parent ID,
                            //  so reinsert it below that parent to reflect its current position.
                            Node parentNode = cache.findById(parentId.getIdentifier());
                            if (parentNode != null) {
                                // now insert it
                                Node nextNode = null;
                                if (parentNode instanceof CompositeNode == false) {
                                    parentNode = cache.transformIntoComposite(parentNode);
                                }

                                if (parentNode instanceof CompositeNode) {
                                    nextNode = cache.findNextForOrdinal((CompositeNode)parentNode, this.getOrdinal());
                                }
                                cache.insert(node, parentNode, nextNode);
                            }
                        }
                    }
                }

                home.saveSpaceNavigationHierarchy(spaceId.getIdentifier(), cache);

                // Create AC data for the new page
                if (creatingNode) {
                    AcInstance ac = home.getAcHome().create();
                    ac.setLinkedResourceID(new TypedObjectIDImpl(id.getIdentifier(), id.getUniqueName(), ResourceType.PAGE));
                    ac.setOwner(getUser().getIdentifier());
                    ac.setOwnerLoginName(home.getLoginNameForEntityID(getUser().getIdentifier()));
                    ac.store();
                }
            } // synchronized (lockObject)
        } else {
            throw new DataBackendException("NO_SPACE_ID");
        }
    }

    @Override
    public void delete() throws DataBackendException, ConcurrentModificationException {
        // Delete the AC data of this page, then remove the page files from the space hierarchy
        String filenameToLoad = getObjectID().getUniqueName();
        File _pathToNode = new File (rootDirUser, filenameToLoad);
        AcInstance ac = AcInstanceImpl.loadAcFile(_pathToNode);
        if (ac != null) {
            ac.delete();
        }

        NavigationHierarchySpaceCache cache = home.spaceHierarchyCache.get(spaceId.getIdentifier());
        Object lockObject = home.getLockObjectForSpace(spaceId.getIdentifier());

        synchronized (lockObject) {


            Node node = cache.findById(this.id.getIdentifier());
            if (node != null) {
                // Files of the whole subtree are removed before the node leaves the cache, while
                // the cache can still resolve child locations.
                recursivelyDelete(node);
                cache.delete(node, true);
                home.saveSpaceNavigationHierarchy(spaceId.getIdentifier(), cache);
            }


            // The index entry is removed under the space lock, matching how store adds it.
            if (home.pageID2spaceID.containsKey(id.getIdentifier())) {
                synchronized (home.pageID2spaceID) {
                    home.pageID2spaceID.remove(id.getIdentifier());
                }
            }
        }
    }

    /**
     * Children are handled first, so their directories are gone before the parent directory is
     * considered for removal.
     */
    private void recursivelyDelete(Node node) throws DataBackendException {
        if (node instanceof CompositeNode) {
            CompositeNode cNode = (CompositeNode) node;
            for (Node node2 : cNode) {
                recursivelyDelete(node2);
            }
        }
        File targetDir = new File(node.getRootDir(), node.getLocation());

        ReadWriteLock rwl = LockManager.getLock(targetDir.getAbsolutePath());

        try {
            rwl.writeLock().lock();
            // Delete each file within the targetDir
            File[] subDirs = targetDir.listFiles();
            if (subDirs != null) {
                for (int i = 0; i < subDirs.length; i++) {
                    if (!subDirs[i].isDirectory()) {
                        subDirs[i].delete();
                    }
                }
            }

            deleteEmptyDirectories(targetDir);
        } finally {
            rwl.writeLock().unlock();
        }
    }

    /**
     * Recursively delete any empty directories starting from the given target directory.
     * @param target
     */
    private void deleteEmptyDirectories(File target) {
        if (! target.exists()) {
            return;
        }

        if (target.isDirectory()) {
            File[] subDirs = target.listFiles();
            boolean onlyDirectories = true;
            for (int i = 0; i < subDirs.length; i++) {
                if (target.isDirectory() == false) {
                    onlyDirectories = false;
                    break;
                } else {
                    deleteEmptyDirectories(subDirs[i]);
                }
            }

            if (onlyDirectories) {
                // Delete this subdirectory
                target.delete();
            }
        }
    }

    /**
     * Gets the object id for the space holding this page.
     *
     * @return the space id
     */
    @Override
    public ObjectID getSpaceID() {
        return spaceId;
    }

    /**
     * Sets the spaces object id for the space holding this page.
     *
     * @param id the new space id
     */
    @Override
    public void setSpaceID(ObjectID id) {
        spaceId = id;
    }

    /**
     * Returns the number of child navigation elements of this node. This does not recursively calculate
     * the number of children, so a return value of 0 does not imply that
     * there are no element at all in the space, but only that the current
     * page does not have any children
     */
    @Override
    public int getNumChildren() {
        NavigationHierarchySpaceCache cache = home.spaceHierarchyCache.get(spaceId.getIdentifier());
        String id = this.id.getIdentifier();
        Node node = cache.findById(id);
        if (node instanceof CompositeNode) {
            CompositeNode compositeNode = (CompositeNode) node;
            return compositeNode.size();
        } else {
            return 0;
        }
    }

    /**
     * Get the object ID for the applied theme. If this page has no theme of its own,
     * the theme of the root page of the space is used.
     *
     * @return the object id of the theme or null, if the page does
     * not have a theme associated with it
     */
    @Override
    public ObjectID getThemeObjectID() {
        // An empty identifier counts as no theme, the same as a null one.
        if ((themeId != null) && (themeId.getIdentifier() != null) && (themeId.getIdentifier().length() > 0)) {
            return themeId;
        }

        // No theme is set, but maybe a parent has one?
        if (parentId == null) {
            return themeId;
        }

        // This is not a root node -> try and get the space

        try {
            SpaceInstance space = home.getSpaceHome().find(requester,
                                                                                    requesterGroups,
                                                                                    spaceId);
            ObjectID rootNavID = space.getRootNavigationID();
            if (rootNavID == null) {
                return themeId;
            }
            // The root page's own lookup decides the theme, so a root without a theme yields that
            // root's value.
            PageInstance rootPage = home.find(requester,
                                                                                      requesterGroups,
                                                                                      space.getRootNavigationID());
            return rootPage.getThemeObjectID();
        } catch (DataBackendException e1) {
            logger.error("getThemeObjectID", "CANNOT_INHERIT_ROOT_THEME_1", new Object[] {}, e1);
        }

        return themeId; // in any case the old themeId is the best we have for the moment

    }

    /** This calculates the aggregate of the access this user has passed
     * to him by his parents. If the user is the owner or an administrator,
     * the corresponding permission is granted directly.
     */
    @Override
    public Collection<AcPermission> getAllowedAccess() throws DataBackendException {
        // Check to see if we have already loaded the aces
        if (this.loadedAccess) {
            return allowedAccess;
        }

        // Access is computed relative to a requester, so one must be set.
        if (requester == null) {
            throw new DataBackendException("NO_USER_GROUP_CONTEXT");
        }

        Collection<AcPermission> access = getAggregateAccess(false);
        // The aggregated permissions are expanded into the permissions they imply before caching.
        allowedAccess = AcPermission.getImplicitPermissions(access);
        this.loadedAccess = true;
        return allowedAccess;
    }


    /**
     * This method will gather up the access rights from the parents node's up
     * the hierarchy. On complex spaces, this can be a huge computation.
     */
    private Collection<AcPermission> getAggregateAccess(boolean calledByChild) throws DataBackendException {
        String requesterName = requester.getObjectID().getIdentifier();
        HashSet<AcPermission> result = new HashSet<AcPermission>();
        if (requester instanceof AdminUser) {
            // An administrator gains admin access.
            result.add(AcPermission.ADMIN);
            return result;
        } else if (requesterName.equals(this.getUser().getIdentifier()) && calledByChild == false) {
            // If the requester is the owner of this page then they gain manager access.
            result.add(AcPermission.MANAGER);
            return result;
        }

        // If the parentId is not null then we need to get the parent page instance so that we can
        //   get the aggregate access from the parent page that will be passed to this page.
        if (this.getParentObjectID() != null && this.getParentObjectID().getIdentifier() != null) {
            PageInstance parentInstance = this.home.find(requester, requesterGroups, this.getParentObjectID());
            if (parentInstance != null) {
                assert parentInstance instanceof SpacePageInstanceImpl;
                SpacePageInstanceImpl parentSpacePage = (SpacePageInstanceImpl) parentInstance;
                Collection<AcPermission> access = parentSpacePage.getAggregateAccess(true);
                if (access != null) {
                    result.addAll(access);
                }
            }
        } else {
            // In this case we have no parent nor is the requester an admin or the page owner.
            //   We should check to see if the requester is in the space ac to get the permissions
            //   that will flow down to this page instance.
            SpaceInstance space = home.getSpaceHome().find(requester, requesterGroups, this.getSpaceID());
            if (space != null) {
                assert space instanceof SpaceInstanceImpl;
                SpaceInstanceImpl spaceImpl = (SpaceInstanceImpl) space;
                Collection<AcPermission> access = spaceImpl.getAccess(true);
                if (access != null) {
                    result.addAll(access);
                }
            }
        }

        // Now, that we have accumulated the permissions from parent nodes, we need to look to see if there is
        // a direct inheritance block on this page, so that any permissions from the parent are removed. If there
        // is no page level access control info on this page instance then we just need to return the permissions
        // granted from the parent page and/or the space role.
        NavigationHierarchySpaceCache cache = home.spaceHierarchyCache.get(getSpaceID().getIdentifier());
        Node node = cache.findById(this.getObjectID().getIdentifier());
        String filenameToLoad = node.getRootDir() + "/" + node.getLocation();
        AcInstance acInstance = AcInstanceImpl.loadAcFile(new File(filenameToLoad));
        if (acInstance != null) {
            // Inheritance blocks are applied before this page's own member access is added, so
            // they strip only permissions passed down from the parent or the space; permissions
            // granted directly on this page survive them.
            List<? extends RoleBlock> blocks = acInstance.getRoleBlocks();
            // First, remove all the permissions from the result that are
            //   blocked through inheritance blocks
            if (blocks != null) {
                for (RoleBlock block : blocks) {
                    AcBlockType blockType = block.getBlockType();
                    AcPermission permission = block.getAcPermission();
                    if (blockType.equals(AcBlockType.INHERITANCE)) {
                        if (result.contains(permission)) {
                            result.remove(permission);
                        }
                    }
                }
            }

            Collection<AcPermission> access = null;
            // A child's walk skips ownership, consistent with the owner shortcut above being
            // limited to the requested page.
            if (calledByChild) {
                access = acInstance.getMemberAccessSkipOwnership(this.getRequester(), this.getRequesterGroups());
            } else {
                access = acInstance.getMemberAccess(this.getRequester(), this.getRequesterGroups());
            }

            if (access != null) {
                result.addAll(access);
            }

            // Now, we must check to see if the permission from the parent
            //   is being blocked from the children via a propagation block
            if (calledByChild) {
                if (blocks != null) {
                    for (RoleBlock block : blocks) {
                        AcBlockType blockType = block.getBlockType();
                        AcPermission permission = block.getAcPermission();
                        if (blockType.equals(AcBlockType.PROPAGATION)) {
                            result.remove(permission);
                        }
                    }
                }
            }
        }

        return result;
    }
}
