/*
 * Loads community configurations stored as community.xml files in per-user directory trees under a
 * root directory and turns them into CommunityInstanceImpl objects. The constructor walks every
 * user directory once and records each community's identifier, with a unique name taken from its
 * path, in a per-user lookup cache that find uses to locate a community by ID. Listing and lookup
 * also follow the shared nodes in the navigation hierarchies of the user and their groups,
 * obtained from the page instance home, to load communities stored in other users' trees. The page
 * instance home must be set through initPageInstanceHome before creating, finding or listing.
 * Files are parsed under a per-path read lock from LockManager.
 */
package com.ibm.mm.server.persistence.community;

import com.ibm.mashups.ObjectID;
import com.ibm.mashups.service.IdentificationService;
import com.ibm.mashups.user.Entity;
import com.ibm.mashups.user.Group;
import com.ibm.mashups.user.User;
import com.ibm.mm.framework.log.Log;
import com.ibm.mm.framework.log.LogMgr;
import com.ibm.mm.framework.persistence.Resource;
import com.ibm.mm.framework.persistence.community.CommunityInstance;
import com.ibm.mm.framework.persistence.community.CommunityInstanceHome;
import com.ibm.mm.framework.persistence.exceptions.ConcurrentModificationException;
import com.ibm.mm.framework.persistence.exceptions.DataBackendException;
import com.ibm.mm.framework.persistence.navigation.PageInstance;
import com.ibm.mm.framework.persistence.navigation.PageInstanceHome;
import com.ibm.mm.server.persistence.ObjectIDImpl;
import com.ibm.mm.server.persistence.cache.UserObjectIDLookupCache;
import com.ibm.mm.server.persistence.community.xml.CommunityBean;
import com.ibm.mm.server.persistence.community.xml.CommunityParser;
import com.ibm.mm.server.persistence.locks.LockManager;
import com.ibm.mm.server.persistence.navigation.PageInstanceHomeImpl;
import com.ibm.mm.server.persistence.navigation.model.NavigationHierarchyEntityCache;
import com.ibm.mm.server.persistence.navigation.model.SharedNode;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReadWriteLock;

import org.xml.sax.SAXException;

/**
 * <code>CommunityInstanceHomeImpl</code> is the implementation of
 * <code>CommunityInstanceHome</code>. Its main tasks are manage Community
 * Instances in the filesystem.
 */

public class CommunityInstanceHomeImpl implements CommunityInstanceHome {
    private static final String COPYRIGHT = "Licensed Materials - Property of IBM, , (C) 5724-U69 Copyright IBM Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    /**
     * Set after construction by initPageInstanceHome; the navigation lookups cast it to
     * PageInstanceHomeImpl, so it must be that implementation.
     */
    private PageInstanceHome pageInstanceHome; // initialized later

    private final IdentificationService idService;

    /**
     * Falls back to "/" when the property is absent; used to find the last separator when cutting
     * the directory part out of a community file path.
     */
    private static final String FILE_SEPERATOR = System
            .getProperty("file.separator",
                    "/");

    /**
     * Its direct subdirectories are named by user login name, and unique names are paths relative
     * to it with "/" separators.
     */
    private final File rootDir;

    private static final LogMgr logger = Log
            .get("com.ibm.mm.server.persistence.resources.Messages",
                    CommunityInstanceHomeImpl.class);

    /**
     * Per-user map from community identifier to an ObjectID carrying its unique name; filled by
     * buildLookupCache in the constructor, read by find, and reachable from package code through
     * getIdCache.
     */
    private final UserObjectIDLookupCache cache = new UserObjectIDLookupCache();

    public CommunityInstanceHomeImpl(File rDir, IdentificationService idService) {
        this.rootDir = rDir;
        this.idService = idService;
        // The cache is built eagerly, so constructing this home scans the whole tree on disk; a
        // parse failure during the scan is logged, not thrown.
        buildLookupCache();
    }

    /**
     * Must be called before create, the find methods or any listing, since they pass this field on
     * or cast it.
     */
    public void initPageInstanceHome(PageInstanceHome pageInstanceHome) {
        this.pageInstanceHome = pageInstanceHome;
    }

    /**
     * Build the lookup cache of ObjectIDs mapped to their unique names
     */
    private synchronized void buildLookupCache() {
        if (logger.isTraceEntryExitEnabled())
            logger.traceEntry("buildLookupCache");

        try {
            // Scan all user directories to build up a lookup cache of all of
            // the
            // community configurations within the filesystem
            File targetFile = new File(rootDir, "");
            // A missing root leaves the cache empty instead of failing.
            if (targetFile.exists()) {
                File subDirs[] = targetFile.listFiles();
                // Each top-level directory name becomes the user key for every community found
                // anywhere below it.
                for (int i = 0; i < subDirs.length; i++) {
                    if (subDirs[i].isDirectory()) {
                        internalBuildLookupCache(subDirs[i].getName(),
                                subDirs[i]);
                    }
                }
            }
        } catch (DataBackendException e) {
            // A parse failure stops the scan at that point; entries added before it stay, so
            // construction continues with a partial cache.
            logger.error("buildLookupCache", "ERROR_CREATING_CACHE", null, e);
        }

        if (logger.isTraceEntryExitEnabled())
            logger.traceExit("buildLookupCache");
    }

    /**
     * Build the lookup cache of ObjectIDs mapped to their unique names
     */
    private void internalBuildLookupCache(String user, File dir)
            throws DataBackendException {
        // Scan for subDirs first
        File[] subDirs = dir.listFiles();
        // Children are visited before the directory itself, so nested communities enter the cache
        // before their parents.
        for (int i = 0; i < subDirs.length; i++) {
            if (subDirs[i].isDirectory()) {
                internalBuildLookupCache(user, subDirs[i]);
            }
        }

        // Scan this folder for community.xml file
        CommunityBean bean = loadCommunityFile(user, dir);
        // Directories without a community.xml are only traversed, never cached.
        if (bean == null)
            return;

        // Construct a uniquename from the file directory path
        String uniqueName = translateToUN(dir.toString());

        // Report ids that occur more than once in this user's
        // community tree
        ObjectID id = new ObjectIDImpl(bean.getIdentifier(), uniqueName);

        // A duplicate identifier is only reported at debug level; the put below still runs, so how
        // the earlier entry is affected depends on UserObjectIDLookupCache.
        if (cache.containsKey(user, id.getIdentifier())) {
            if (logger.isTraceDebugEnabled()) {
                logger.traceDebug("buildLookupCache",
                        "DUPLICATE_ENTRY_IN_CACHE_1",
                        new Object[] { id.getIdentifier() });
            }
        }

        // Add entry to the cache
        cache.put(user, id);
    }

    /**
     * Gives other classes in this package the same cache instance this home reads from.
     */
    UserObjectIDLookupCache getIdCache() {
        return cache;
    }

    public CommunityInstance create() {
        // The new instance has no owner ID yet; it receives this home, the page home and the root
        // so it can locate its files later.
        return new CommunityInstanceImpl(this, pageInstanceHome, null, rootDir);
    }

    public Iterator<CommunityInstance> getAllCommunityInstancesByOwner(
            User user, List<Group> aGroupList) throws DataBackendException {
        // Results are collected in a fixed order: the user's own communities, then those shared
        // with the user, then those shared with each group; no duplicates are removed, so a
        // community shared with both the user and a group appears twice.
        List<CommunityInstance> communityList = new ArrayList<CommunityInstance>();
        File _rootDir = new File(this.rootDir,
                user.getLoginName());
        // A user with no directory of their own still gets the shared communities.
        if (_rootDir.exists()) {
            internalGetAllCommunityInstance(user, this.rootDir, _rootDir,
                    communityList);
        }
        internalGetAllSharedCommunities(user, aGroupList, this.rootDir,
                _rootDir, communityList);
        return communityList.iterator();
    }

    /**
     * Recursively collects the communities stored below the given directory
     * of the user.
     */
    private void internalGetAllCommunityInstance(User user, File rootDir,
            File dir, List<CommunityInstance> communityList)
            throws DataBackendException {

        // Only subdirectories and files named exactly community.xml pass, so any other file is
        // ignored.
        File[] list = dir.listFiles(new FilenameFilter() {
            public boolean accept(File dir, String name) {
                File file = new File(dir, name);
                if (name.equals("community.xml") || file.isDirectory()) {
                    return true;
                } else {
                    return false;
                }
            }
        });

        for (int i = 0; i < list.length; i++) {
            if (list[i].isDirectory()) {
                internalGetAllCommunityInstance(user, rootDir, list[i],
                        communityList);
            } else {
                // Example: rootDir "/data", login "bob", file "/data/bob/teams/a/community.xml":
                // the cut starts at 5+1+3=9 and ends at the last separator, giving "/teams/a",
                // then "teams/a" after the strip below; for "/data/bob/community.xml" both ends
                // are 9, giving an empty location.
                String filename = list[i].toString();
                filename = filename.substring(
                        rootDir.toString().length() + 1
                                + user.getLoginName().length(),
                        filename.lastIndexOf(FILE_SEPERATOR));
                // Top level is special case
                filename = filename.replace("\\", "/");
                if (filename.startsWith("/")) {
                    filename = filename.substring(1);
                }
                File userRoot = new File(this.rootDir, user.getLoginName());
                File targetFile = new File(userRoot, filename);
                // The location relative to the user's root is used both to load the node and to
                // find the navigation page at that location, whose ID becomes the linked object
                // ID.
                CommunityInstance inst = loadSingleCommunityNode(
                        user.getObjectID(), targetFile);
                inst.setLinkedObjectID(lookupNavigationPage(user, filename));
                communityList.add(inst);
            }
        }
    }

    /**
     * Collects the communities shared with the user and with the given groups.
     */
    private void internalGetAllSharedCommunities(User user,
            List<Group> aGroupList, File rootDir, File dir,
            List<CommunityInstance> communityList) throws DataBackendException {
        Collection<SharedNode> sharedNodes;
        // gets all shared communitynodes of requester
        sharedNodes = getAllSharedNodes(user, false);

        // Nodes shared with the user are loaded with the user as requester, so the instance's
        // owner ID is the user's.
        for (SharedNode sharedNode : sharedNodes) {
            CommunityInstance community = getSharedCommunity(user, sharedNode);
            // Null comes back for nodes without a user owner or whose path has no community file;
            // those are skipped.
            if (community != null) {
                communityList.add(community);
            }
        }

        // gets all shared communitynodes of the groups requester belongs to
        if (aGroupList != null) {
            for (Group group : aGroupList) {
                // For group nodes the group is the requester, so each loaded instance carries the
                // group's ID as owner.
                sharedNodes = getAllSharedNodes(group, true);
                for (SharedNode sharedNode : sharedNodes) {
                    CommunityInstance community = getSharedCommunity(group,
                            sharedNode);
                    if (community != null) {
                        communityList.add(community);
                    }
                }
            }
        }

    }

    /**
     * Builds an ID without touching disk or the cache, so it may name no stored community.
     */
    public ObjectID createObjectID(String id, String uniqueName) {
        return new ObjectIDImpl(id, uniqueName);
    }

    public void delete(ObjectID objectID) throws DataBackendException,
            ConcurrentModificationException {
        CommunityInstance instance = (CommunityInstance) find(objectID);
        if (instance != null) {
            instance.delete();
        }
    }

    public boolean exists(ObjectID objectID) throws DataBackendException {
        CommunityInstance instance = (CommunityInstance) find(objectID);
        if (instance != null) {
            return true;
        } else {
            return false;
        }
    }

    public Resource find(ObjectID objectID) throws DataBackendException {
        throw new UnsupportedOperationException();
    }

    /**
     * Finds a community instance visible to an owner, either in the owner's
     * own tree or among the communities shared with the owner or the groups.
     * 
     * @param anOwner
     *            Loads community instance visible to this owner.
     * @param aGroupList
     *            Groups whose shared communities are searched as well.
     * @param objectID
     *            Objectid of this community instance.
     * 
     * @return CommunityInstance, or null if none is found
     * 
     * @exception DataBackendException
     */
    public CommunityInstance find(User anOwner, List<Group> aGroupList,
            ObjectID objectID) throws DataBackendException {
        // Fast path: the owner's own cache entry gives a unique name such as "bob/teams/a", whose
        // part after the first "/" ("teams/a") is the location inside the owner's tree.
        String filename = cache.getLocation(anOwner.getLoginName(),
                objectID.getIdentifier());

        if (filename != null) {
            return internalFind(anOwner, extractLocation(filename), objectID);
        } else {
            // Otherwise the shared nodes of the owner, then of each group, are tried; a node is
            // loaded only if the identifier is cached under the node owner's login, and the loaded
            // community must carry the requested identifier.
            assert pageInstanceHome instanceof PageInstanceHomeImpl;

            PageInstanceHomeImpl pageInstanceHomeImpl = (PageInstanceHomeImpl) pageInstanceHome;

            Collection<SharedNode> sharedNodes;
            sharedNodes = getAllSharedNodes(anOwner, false);

            for (SharedNode sharedNode : sharedNodes) {
                // A node with no user falls back to its group for the cache key, but
                // getSharedCommunity returns null for such nodes, so they never match.
                String ownerID = sharedNode.getUser();
                if (ownerID == null) {
                    ownerID = sharedNode.getGroup();
                }
                if (ownerID != null) {
                    String ownerLogin = pageInstanceHomeImpl
                            .getLoginNameForEntityID(ownerID);
                    String tempFile = cache.getLocation(ownerLogin,
                            objectID.getIdentifier());
                    if (tempFile != null) {
                        CommunityInstanceImpl community = getSharedCommunity(
                                anOwner, sharedNode);
                        if (community != null
                                && community.getObjectID().getIdentifier()
                                        .equals(objectID.getIdentifier())) {
                            return community;
                        }
                    }
                }
            }
            // gets all shared communitynodes of the groups requester belongs to
            if (aGroupList != null) {
                for (Group group : aGroupList) {
                    sharedNodes = getAllSharedNodes(group, true);
                    for (SharedNode sharedNode : sharedNodes) {
                        String ownerID = sharedNode.getUser();
                        if (ownerID == null) {
                            ownerID = sharedNode.getGroup();
                        }
                        if (ownerID != null) {
                            String ownerLogin = pageInstanceHomeImpl
                                    .getLoginNameForEntityID(ownerID);
                            String tempFile = cache.getLocation(ownerLogin,
                                    objectID.getIdentifier());
                            if (tempFile != null) {
                                CommunityInstanceImpl community = getSharedCommunity(
                                        group, sharedNode);
                                if (community != null
                                        && community
                                                .getObjectID()
                                                .getIdentifier()
                                                .equals(objectID.getIdentifier())) {
                                    return community;
                                }
                            }
                        }
                    }
                }
            }

            // Reached when neither the owner's tree nor any shared node yields the identifier.
            return null;

        }

    }

    /**
     * Returns the shared nodes of the navigation hierarchy of a user or group.
     */
    private Collection<SharedNode> getAllSharedNodes(Entity anOwner,
            boolean isGroup) throws DataBackendException {
        assert pageInstanceHome instanceof PageInstanceHomeImpl;
        PageInstanceHomeImpl pageInstanceHomeImpl = (PageInstanceHomeImpl) pageInstanceHome;
        // isGroup tells the page home whether the identifier names a group or a user hierarchy.
        NavigationHierarchyEntityCache requesternav = pageInstanceHomeImpl
                .loadNavigationHierarchyByID(anOwner.getObjectID()
                        .getIdentifier(), isGroup);
        Map<String, SharedNode> sharedNodesMap = requesternav
                .getAllSharedNodes();
        return sharedNodesMap.values();
    }

    /**
     * Loads the community a shared node points to, as seen by the requester.
     */
    private CommunityInstanceImpl getSharedCommunity(Entity requester,
            SharedNode sharedNode) throws DataBackendException {

        assert pageInstanceHome instanceof PageInstanceHomeImpl;
        PageInstanceHomeImpl pageInstanceHomeImpl = (PageInstanceHomeImpl) pageInstanceHome;
        String ownerID = sharedNode.getUser();
        if (ownerID == null) {
            return null; // only nodes owned by a user are resolved
        }
        // The node's location is relative to the owner's directory: owner login "alice" with
        // location "teams/a" gives rootDir/alice/teams/a, loaded with the requester's ID as owner
        // rather than the storing user's.
        String ownerLogin = pageInstanceHomeImpl.getLoginNameForEntityID(ownerID);
        String userPath = new File(rootDir, ownerLogin).toString();

        File communityPath = new File(userPath, sharedNode.getLocation());
        CommunityInstanceImpl community = loadSingleCommunityNode(
                requester.getObjectID(), communityPath);
        return community;

    }

    /**
     * Maps the location to the owner's navigation page and loads the community from the unique
     * name of that page's ID, so the page's unique name must be a path relative to rootDir.
     */
    public CommunityInstance internalFind(User anOwner, String filename,
            ObjectID objectID) throws DataBackendException {
        ObjectID linkedOID = lookupNavigationPage(anOwner, filename);
        return findByLinkedOID(anOwner, null, linkedOID);
    }

    public CommunityInstance findByLinkedOID(User anOwnerID,
            List<Group> aGroupList, ObjectID linkedOID)
            throws DataBackendException {
        // The linked page's unique name doubles as a path relative to rootDir.
        String filename = linkedOID.getUniqueName();
        File targetFile = new File(rootDir, filename);
        // Names that resolve outside rootDir, for example through ".." segments, give null instead
        // of reading a file.
        if (!isBelowRootDir(targetFile))
            return null;
        CommunityInstance inst = loadSingleCommunityNode(
                anOwnerID.getObjectID(), targetFile);
        if (inst == null)
            return null;
        // The instance is tied back to the navigation page it was found through.
        inst.setLinkedObjectID(linkedOID);
        return inst;
    }

    /**
     * Both paths are made absolute and normalized before the check, so "a/../../x" is compared by
     * its resolved form; Path.startsWith compares whole name elements, so "/data2" is not below
     * "/data".
     */
    private boolean isBelowRootDir(File file) {
        Path root = rootDir.toPath().toAbsolutePath().normalize();
        Path target = file.toPath().toAbsolutePath().normalize();
        return target.startsWith(root);
    }

    /**
     * Same lookup as the User variant, but takes the owner's ObjectID directly.
     */
    public CommunityInstance findByLinkedOID(ObjectID anOwnerID,
            ObjectID linkedOID) throws DataBackendException {
        String filename = linkedOID.getUniqueName();
        File targetFile = new File(rootDir, filename);
        if (!isBelowRootDir(targetFile))
            return null;
        CommunityInstance inst = loadSingleCommunityNode(anOwnerID,
                targetFile);
        if (inst == null)
            return null;
        inst.setLinkedObjectID(linkedOID);
        return inst;
    }

    /**
     * This method is used to load a single community node
     * 
     * @param user
     * @param _pathToNode
     * @return the loaded community, or null if there is none at the path
     * @throws DataBackendException
     */
    public CommunityInstanceImpl loadSingleCommunityNode(ObjectID user,
            File _pathToNode) throws DataBackendException {
        // A missing path gives null, and so does a directory without community.xml, through
        // loadCommunityFile.
        if (!_pathToNode.exists())
            return null;
        // The owner identifier is passed only as the message argument for load errors.
        CommunityBean bean = loadCommunityFile(user.getIdentifier(),
                _pathToNode);
        if (bean == null)
            return null;

        CommunityInstanceImpl inst = new CommunityInstanceImpl(this,
                pageInstanceHome, user, this.rootDir);
        // Example with rootDir "/data": node path "/data/bob/teams/a" becomes unique name
        // "bob/teams/a".
        String uniqueName = translateToUN(_pathToNode.toString());

        // Apply - will load into the object
        bean.apply(inst, uniqueName, idService);

        assert inst.getObjectID() != null;
        return inst;
    }

    public List<Resource> find(Collection<ObjectID> ds)
            throws DataBackendException {
        throw new UnsupportedOperationException();
    }

    private ObjectID lookupNavigationPage(User anOwner, String location)
            throws DataBackendException {

        // The page's ObjectID found at a location is what communities carry as their linked object
        // ID.
        PageInstance pInst = ((PageInstanceHomeImpl) pageInstanceHome)
                .findByLocation(anOwner, location);
        return pInst.getObjectID();
    }

    /**
     * 
     * @param dir
     * @return the CommunityBean
     * @throws DataBackendException
     *             if a problem occurs during loading of the community bean.
     *             Information on the cause of the error can be found in the
     *             linked exception.
     */
    public static CommunityBean loadCommunityFile(String user, File dir)
            throws DataBackendException {
        // File's parent-and-child constructor resolves the child relative to dir, so this always
        // names dir/community.xml.
        File targetFile = new File(dir, "/community.xml");
        if (!targetFile.exists())
            return null;

        CommunityBean bean = new CommunityBean();
        // Locks are keyed by absolute path, so any reader or writer of this file that asks
        // LockManager with the same key gets the same lock.
        ReadWriteLock rwl = LockManager.getLock(targetFile.getAbsolutePath());

        try {
            // Held across the whole parse so a holder of the write lock for this path cannot
            // change the file mid-read; the finally block releases it on every path out.
            rwl.readLock().lock();
            // Parse the XML as a stream
            try (FileInputStream inputStream = new FileInputStream(targetFile)) {
                // The parser fills the bean as it reads the stream; the stream is closed by
                // try-with-resources before the lock is released.
                CommunityParser parser = new CommunityParser(bean);
                parser.parseStream(inputStream);
            }
        } catch (SAXException e) {
            // Parse, missing-file and I/O failures are wrapped with the same message key and the
            // user as argument; the cause carries the detail.
            throw new DataBackendException(
                    "PROBLEM_LOADING_COMMUNITY_1", new Object[] { user },
                    e,
                    "com.ibm.mm.server.persistence.resources.Messages",
                    CommunityInstanceHomeImpl.class.getClassLoader());
        } catch (FileNotFoundException e) {
            throw new DataBackendException(
                    "PROBLEM_LOADING_COMMUNITY_1", new Object[] { user },
                    e,
                    "com.ibm.mm.server.persistence.resources.Messages",
                    CommunityInstanceHomeImpl.class.getClassLoader());
        } catch (IOException e) {
            throw new DataBackendException(
                    "PROBLEM_LOADING_COMMUNITY_1", new Object[] { user },
                    e,
                    "com.ibm.mm.server.persistence.resources.Messages",
                    CommunityInstanceHomeImpl.class.getClassLoader());
        } finally {
            rwl.readLock().unlock();
        }

        return bean;
    }

    /*
     * Pathing
     */

    private String translateToUN(String path) {
        // Cut off the root directory part and normalize the separators
        String subPart = path.substring(rootDir.getAbsolutePath().length());
        // Example with rootDir "/data": "/data/bob/teams/a" leaves "/bob/teams/a", then
        // "bob/teams/a"; Windows backslashes become "/" first.
        String ret = subPart.replace("\\", "/");

        // Strip a leading separator
        if (ret.charAt(0) == '/')
            return ret.substring(1);
        else
            return ret;
    }

    /**
     * "bob/teams/a" gives "bob"; a name without "/" is returned whole.
     */
    String extractUserId(String uniquename) {
        String user = uniquename;
        if (user.indexOf("/") != -1) {
            user = user.substring(0, user.indexOf("/"));
        }
        return user;
    }

    /**
     * "bob/teams/a" gives "teams/a", while "bob" gives "", the location of a user's top-level
     * community.
     */
    String extractLocation(String uniquename) {
        String location = uniquename;
        if (location.indexOf("/") != -1) {
            return location = location.substring(location.indexOf("/") + 1);
        }
        return "";
    }

}
