package com.ibm.mm.server.persistence.navigation;

import com.ibm.mashups.ModifiableObjectID;
import com.ibm.mashups.ObjectID;
import com.ibm.mashups.ac.AcPermission;
import com.ibm.mashups.exceptions.CannotModifyPropertyException;
import com.ibm.mashups.model.UserModel;
import com.ibm.mashups.model.provider.UserModelProvider;
import com.ibm.mashups.service.IdentificationService;
import com.ibm.mashups.user.Entity;
import com.ibm.mashups.user.Group;
import com.ibm.mashups.user.User;
import com.ibm.mm.framework.Platform;
import com.ibm.mm.framework.log.Log;
import com.ibm.mm.framework.log.LogMgr;
import com.ibm.mm.framework.persistence.Activator;
import com.ibm.mm.framework.persistence.PersistenceProvider;
import com.ibm.mm.framework.persistence.Resource;
import com.ibm.mm.framework.persistence.ResourceHome;
import com.ibm.mm.framework.persistence.ac.AcHandler;
import com.ibm.mm.framework.persistence.ac.AcInstance;
import com.ibm.mm.framework.persistence.ac.MemberData;
import com.ibm.mm.framework.persistence.ac.RoleInstance;
import com.ibm.mm.framework.persistence.community.CommunityInstanceHome;
import com.ibm.mm.framework.persistence.exceptions.ConcurrentModificationException;
import com.ibm.mm.framework.persistence.exceptions.DataBackendException;
import com.ibm.mm.framework.persistence.navigation.PageInstance;
import com.ibm.mm.framework.persistence.navigation.PageInstanceHome;
import com.ibm.mm.framework.persistence.navigation.SpacePageInstance;
import com.ibm.mm.framework.services.IConfigService;
import com.ibm.mm.server.persistence.ObjectIDImpl;
import com.ibm.mm.server.persistence.Util;
import com.ibm.mm.server.persistence.ac.AcInstanceHomeImpl;
import com.ibm.mm.server.persistence.community.CommunityInstanceHomeImpl;
import com.ibm.mm.server.persistence.community.xml.CommunityBean;
import com.ibm.mm.server.persistence.locks.LockManager;
import com.ibm.mm.server.persistence.navigation.model.CompositeNode;
import com.ibm.mm.server.persistence.navigation.model.Factory;
import com.ibm.mm.server.persistence.navigation.model.NavigationHierarchyCache;
import com.ibm.mm.server.persistence.navigation.model.NavigationHierarchyEntityCache;
import com.ibm.mm.server.persistence.navigation.model.NavigationHierarchySpaceCache;
import com.ibm.mm.server.persistence.navigation.model.Node;
import com.ibm.mm.server.persistence.navigation.model.SharedNode;
import com.ibm.mm.server.persistence.navigation.parser.MetaDataParser;
import com.ibm.mm.server.persistence.navigation.parser.MyNavigationBean;
import com.ibm.mm.server.persistence.navigation.parser.MyNavigationParser;
import com.ibm.mm.server.persistence.navigation.parser.PageMetaData;
import com.ibm.mm.server.persistence.navigation.parser.SharedNavigationBean;
import com.ibm.mm.server.persistence.navigation.parser.SharedNavigationParser;
import com.ibm.mm.server.persistence.space.SpaceInstanceHomeImpl;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReadWriteLock;

import javax.xml.transform.TransformerException;

import org.xml.sax.SAXException;

/**
 * PageInstance handler bound to the file system.
 */
public class PageInstanceHomeImpl implements PageInstanceHome, PageInstanceFileHome, AcHandler
{
    /**
     * Cache owning all navigation hierarchies
     */
    private NavigationHierarchyCache navigationHierarchyCache = new NavigationHierarchyCache(this);

    /** map pageIDs to spaceIDs */
    public HashMap<String, String> pageID2spaceID = new HashMap<String, String>();
    /** map spaceLocation to spaceCache */
    public HashMap<String, NavigationHierarchySpaceCache> spaceHierarchyCache = new HashMap<String, NavigationHierarchySpaceCache>();

    /**
     * Community instance home persistence provider to be linked up to the PageInstance implementations.
     */
    private final CommunityInstanceHome communityInstanceHome;

    /**
     * {@link IdentificationService} for generating new <code>ObjectID</code>s.
     */
    private final IdentificationService idService;

    /** reference to the UserModelProvider service */
    private final UserModelProvider userModelProvider;

    /**
     * Root directory under which all navigational hierarchies are stored - for user.
     */
    private final File rootDirUser;

    /**
     * Root directory under which all navigational hierarchies are stored - for group.
     */
    private final File rootDirGroup;

    /**
     * Length of the user root path. Does not include trailing (back)slash.
     */
    private final int rootDirUserPathLength;

    /**
     * Used to synchronize top-level operations on a specific user or group using the login name.
     */
    private Map<String, Object> syncObjectsPerEntityLoginName = new Hashtable<String, Object>();
    /**
     * Used to synchronize top-level operations on a specific space.
     */
    private Map<String, Object> syncObjectsPerSpace = new Hashtable<String, Object>();
    /**
     * Used to translate an entity ID into the login name used for the entity ID's context
     */
    private Map<String, String> entityID2LoginName = new Hashtable<String, String>();

    /** Logger instance. */
    private static final LogMgr logger = Log.get("com.ibm.mm.server.persistence.resources.Messages",
            PageInstanceHomeImpl.class);

    /**
     * Creates and initializes an instance of the file home.
     * 
     * @param rootDirUser Root directory under which the navigational hierarchies for users are stored.
     * @param rootDirGroup Root directory under which the navigational hierarchies for groups are stored.
     * @param communityInstanceHome This file home object is linked up to the created <code>PageInstance</code> objects.
     * @param idService {@link IdentificationService} used to generate IDs.
     * @param userModelProvider reference to the userModelProvider service
     */
    public PageInstanceHomeImpl(File rootDirUser, File rootDirGroup, CommunityInstanceHome communityInstanceHome,
            IdentificationService idService, UserModelProvider userModelProvider)
    {
        super();

        this.rootDirUser = rootDirUser;
        this.rootDirGroup = rootDirGroup;
        this.communityInstanceHome = communityInstanceHome;
        this.idService = idService;
        this.userModelProvider = userModelProvider;
        // translateToUN strips exactly this many characters, so every path it is given must start
        // with the absolute user root path. Example: root "/data/user" has length 10, and
        // "/data/user/alice/p1" becomes "/alice/p1" before the leading slash is dropped.
        this.rootDirUserPathLength = rootDirUser.getAbsolutePath().length();

        // Links the community home back to this instance before any hierarchy is loaded.
        assert (communityInstanceHome instanceof CommunityInstanceHomeImpl);
        ((CommunityInstanceHomeImpl) communityInstanceHome).initPageInstanceHome(this);

        initNavigationHierarchy();
        initSpaceHierarchy();
    }

    /**
     * Loads all navigation files, and initialized the navigationHierarchyCache.
     */
    private synchronized void initNavigationHierarchy()
    {
        // list all user dirs
        if (logger.isTraceEntryExitEnabled())
        {
            logger.traceEntry("initNavigationHierarchy");
        }

        File targetDir = new File(rootDirUser, "");
        if (targetDir.exists())
        {
            File[] subDirs = targetDir.listFiles();
            for (int i = 0; i < subDirs.length; i++)
            {
                if (subDirs[i].isDirectory())
                {
                    // force is false, so at startup only entities without a navigation.xml get one
                    // generated from their directory tree.
                    initNavigationHierarchyForEntity(subDirs[i], false, false);

                    // The directory name, which is the encoded login name, gets its lock object
                    // created up front.
                    String userName = subDirs[i].getName();
                    getLockObjectForEntityLoginName(userName);
                }
            }
        }

        // list all group dirs
        targetDir = new File(rootDirGroup, "");
        if (targetDir.exists())
        {
            File[] subDirs = targetDir.listFiles();
            for (int i = 0; i < subDirs.length; i++)
            {
                if (subDirs[i].isDirectory())
                {
                    initNavigationHierarchyForEntity(subDirs[i], true, false);

                    String groupName = subDirs[i].getName();
                    getLockObjectForEntityLoginName(groupName);
                }
            }
        }
        if (logger.isTraceEntryExitEnabled())
        {
            logger.traceExit("initNavigationHierarchy");
        }
    }

    /**
     * Loads all space navigation files, and initialized the spaceHierarchyCache and pageID2spaceID.
     */
    private synchronized void initSpaceHierarchy()
    {
        // list all space dirs
        File rootDir = new File(rootDirUser, "..");
        File spaceRootDir = new File(rootDir, "space");
        File spaceNodeDir = new File(spaceRootDir, "spacenodes");

        File[] spaceDirs = spaceNodeDir.listFiles();
        // listFiles returns null when spacenodes does not exist, and then no spaces are loaded.
        if (spaceDirs != null)
        {
            for (File spaceDir : spaceDirs)
            {
                // read space navigation.xml for every space
                MyNavigationBean bean = new MyNavigationBean();
                File navFile = new File(spaceDir, "/navigation.xml");
                try
                {
                    if (navFile.exists())
                    {
                        FileInputStream inputStream = new FileInputStream(navFile);
                        try
                        {
                            MyNavigationParser parser = new MyNavigationParser(bean);
                            parser.parseStream(inputStream);
                            bean = parser.getMyNavigationBean();
                        }
                        finally
                        {
                            inputStream.close();
                        }

                        // spaceLoc: relative path to spacename
                        String space = spaceDir.getAbsolutePath().substring(
                                spaceNodeDir.getAbsolutePath().length() + 1);
                        NavigationHierarchySpaceCache cache = new NavigationHierarchySpaceCache(spaceDir
                                .getAbsolutePath(), bean);
                        spaceHierarchyCache.put(space, cache);
                        for (String page : cache.getPageIDs())
                        {
                            // Every page ID of the space is mapped to its space key. find,
                            // findParent, getAcResourceLocation and updateAC use this map to
                            // decide between the space cache and the entity hierarchies.
                            pageID2spaceID.put(page, space);
                        }
                    }
                }
                catch (SAXException e)
                {
                    logger.error("initNavigationHierarchyForSpace", "ERROR_CREATING_NAV_CACHE_1",
                            new Object[] { spaceDir }, e);
                }
                catch (DataBackendException e)
                {
                    logger.error("initNavigationHierarchyForSpace", "ERROR_CREATING_NAV_CACHE_1",
                            new Object[] { spaceDir }, e);
                }
                catch (IOException e)
                {
                    logger.error("initNavigationHierarchyForSpace", "ERROR_CREATING_NAV_CACHE_1",
                            new Object[] { spaceDir }, e);
                }
            }
        }
    }

    /**
     * Initializes the navigation hierarchy file for the supplied entity.
     * 
     * @param dirToEntity points to the user/group directory
     * @param isGroup identifies if the entity is a user or a group
     * @param force indicates to rewrite the navigation hierarchy file
     */
    private synchronized void initNavigationHierarchyForEntity(File dirToEntity, boolean isGroup, boolean force)
    {
        if (logger.isTraceEntryExitEnabled())
        {
            logger.traceEntry("initNavigationHierarchyForEntity", new Object[] { dirToEntity, isGroup });
        }
        try
        {
            File navFile = new File(dirToEntity, "/navigation.xml");
            // Without force, an existing navigation.xml is kept and nothing is written.
            if (!navFile.exists() || force)
            {
                MyNavigationBean bean = new MyNavigationBean();
                // Passing the entity directory as rootDir makes the root's location "" and all
                // child locations relative to it.
                internalInitNavigationHierarchy(bean, dirToEntity, true, dirToEntity.toString());
                MyNavigationParser parser = new MyNavigationParser(bean);
                parser.writeStream(navFile.toString());
            }
        }
        catch (DataBackendException e)
        {
            logger.error("initNavigationHierarchyForEntity", "ERROR_CREATING_NAV_CACHE_1", new Object[] { dirToEntity },
                    e);
        }
        catch (TransformerException e)
        {
            logger.error("initNavigationHierarchyForEntity", "ERROR_CREATING_NAV_CACHE_1", new Object[] { dirToEntity },
                    e);
        }
        catch (IOException e)
        {
            logger.error("initNavigationHierarchyForEntity", "ERROR_CREATING_NAV_CACHE_1", new Object[] { dirToEntity },
                    e);
        }
        if (logger.isTraceEntryExitEnabled())
        {
            logger.traceExit("initNavigationHierarchyForEntity");
        }
    }

    /**
     * Initializes (possibly recursively) the navigation hierarchy for the supplied entity directory.
     * 
     * @param bean the navigation bean to be initialized with nodes associated with the entity directory.
     * @param dir points to the entity directory
     * @param first if true then the root node of the bean represents the entity directory
     * @param rootDir points to the root user dir
     * @return the {@link Node} associated with this entity directory (may recursively contain sub-nodes
     * for sub-directories of the entity directory).
     * @throws DataBackendException
     */
    private Node internalInitNavigationHierarchy(MyNavigationBean bean, File dir, boolean first, String rootDir)
            throws DataBackendException
    {
        // A directory without metadata.xml is left out together with its whole subtree.
        PageMetaData metaData = loadPageMetaData(dir);
        if (metaData == null)
        {
            return null;
        }

        // At top level the bean's own root node is filled in, so the caller can ignore the return
        // value.
        CompositeNode newCompositeNode = first ? bean.getRoot() : Factory.createCompositeNode();
        String location = translateToLocation(rootDir, dir.toString());
        newCompositeNode.setId(metaData.getID());
        newCompositeNode.setLocation(location);

        File[] subDirs = dir.listFiles();
        for (int i = 0; i < subDirs.length; i++)
        {
            if (subDirs[i].isDirectory())
            {
                Node node = internalInitNavigationHierarchy(bean, subDirs[i], false, rootDir);
                if (node != null)
                {
                    newCompositeNode.add(node);
                }
            }
        }
        // A directory with no page subdirectories becomes a plain Node with the same ID and
        // location instead of an empty composite.
        if (newCompositeNode.size() == 0)
        {
            Node node = Factory.createNode();
            node.setId(metaData.getID());
            node.setLocation(location);
            return node;
        }
        else
        {
            return newCompositeNode;
        }
    }

    /**
     * Initializes the root navigation page for a specific user.
     * 
     * @param entityID ObjectID to the user or group.
     * @param entityLoginName the login name of the user
     * @param isGroup indicates if initialization is done for a user or a group.
     * @throws DataBackendException
     */
    public synchronized void initRoot(String entityID, String entityLoginName, boolean isGroup)
            throws DataBackendException
    {
        try
        {
            getLockObjectForEntityLoginName(entityLoginName);

            PageInstance page;

            // Type 0 is the type used for root pages here; getRootByOwnerByID also forces it.
            page = create(null, null, 0);

            if (isGroup)
            {
                page.setGroup(idService.generateID(entityID, null));
            }
            else
            {
                page.setUser(idService.generateID(entityID, null));
            }

            page.setObjectID(idService.generateID());

            IConfigService config = (IConfigService) Platform.getInstance().getPlatformService(
                    "com.ibm.mashups.service.config");
            page.setThemeObjectID(idService.generateID(config.getString("com.ibm.mashups.theme.defaultThemeId"), null));
            ((ModifiableObjectID) page.getObjectID()).setUniqueName(Util.generateEncodedFilename(entityLoginName));
            page.setVisible(true);

            page.store();

        }
        catch (CannotModifyPropertyException e)
        {
            throw new DataBackendException("ERROR_INITIALIZING_ROOT_1", new Object[] { entityLoginName }, e,
                    "com.ibm.mm.server.persistence.resources.Messages", this.getClass().getClassLoader());

        }
        catch (ConcurrentModificationException e)
        {
            throw new DataBackendException("ERROR_INITIALIZING_ROOT_1", new Object[] { entityLoginName }, e,
                    "com.ibm.mm.server.persistence.resources.Messages", this.getClass().getClassLoader());

        }
    }

    /**
     * Initializes the navigation root for an entity by adding the shared navigation node.
     * 
     * @param entityID of the user or group whose Navigation needs to be initialized
     * @param isGroup indicates if initialization is done for a user or a group.
     * @throws DataBackendException
     */
    public synchronized void initSharedNavigationNode(String entityID, boolean isGroup) throws DataBackendException
    {
        // Returns early if the shared root already has an ID, so repeated calls create only one
        // shared navigation page.
        NavigationHierarchyEntityCache cache = loadNavigationHierarchyByID(entityID, isGroup);
        if (cache != null)
        {
            if (cache.getSharedRoot() != null && cache.getSharedRoot().getId() != null)
            {
                // already initialized
                return;
            }
        }

        PageInstance root = getRootByOwnerByID(entityID, isGroup);
        // Type 2 is the type used for the shared navigation page. It is a child of the entity's
        // root page.
        PageInstance instance = create(null, null, 2);
        instance.setObjectID(idService.generateID());
        if (isGroup)
        {
            instance.setGroup(idService.generateID(entityID, null));
        }
        else
        {
            instance.setUser(idService.generateID(entityID, null));
        }

        instance.setParentObjectID(root.getObjectID());
        instance.setTitle(com.ibm.mm.server.persistence.Constants.DEFAULT_LOCALE, "Shared Navigation");
        instance.setVisible(true);
        try
        {
            instance.store();
        }
        catch (ConcurrentModificationException e)
        {
            throw new DataBackendException("ERROR_INITIALIZING_SHARED_ROOT_1", new Object[] { entityID }, e,
                    "com.ibm.mm.server.persistence.resources.Messages", this.getClass().getClassLoader());
        }
    }

    /**
     * Merges the navigation nodes of the group into the user Navigation, for the specified group.
     * 
     * @param user
     * @param group
     */
    private void updateGroupParticipation(User user, Group group) throws DataBackendException
    {
        updateInternalUserMap(user);
        updateInternalUserMap(group);
        NavigationHierarchyEntityCache userCache = loadNavigationHierarchy(user);
        if (userCache == null)
        {
            return;
        }

        NavigationHierarchyEntityCache groupCache = loadNavigationHierarchy(group);
        if (groupCache == null)
        {
            return;
        }

        String groupID = group.getObjectID().getIdentifier();

        // The user's navigation.xml is rewritten only when the merge reports a change.
        boolean updated = userCache.mergeGroupWithUserNodes(groupCache, groupID);

        if (updated)
        {
            saveNavigationHierarchyByID(user.getObjectID().getIdentifier(), false, userCache);
        }
    }

    /**
     * Shunt off the root path from an absolute path name.
     * <p>
     * Converts the file system assumed root directory into a location string with unix/"/" separators.
     * 
     * @param rootDir full qualified root directory path.
     * @param path full qualified path, starting with the <code>rootDir</code> string.
     * @return the location string.
     */
    private String translateToLocation(String rootDir, String path)
    {
        // The path must begin with rootDir, since the first rootDir.length() characters are
        // dropped unchecked. Example: rootDir "/u/alice" with path "/u/alice\p1\p2" gives "p1/p2".
        // A path equal to rootDir gives "".
        String subPart = path.substring(rootDir.length());
        if (subPart.length() == 0)
        {
            return "";
        }
        String ret = subPart.replace("\\", "/");
        if (ret.startsWith("/"))
        {
            ret = ret.substring(1);
        }
        return ret;
    }

    /**
     * Find content children for the specified page instance. For space pages only children the requester has access
     * to are returned.
     * 
     * @param requester {@link User} instance whose content children are returned
     * @param requesterGroups {@link Group}s for which to return content children
     * @param page the parent page.
     * @return the requested {@link List} of content children
     * @throws DataBackendException if there is a problem with the persistence layer
     */
    public List<PageInstance> findContentChildren(User requester, List<Group> requesterGroups, PageInstance page)
            throws DataBackendException
    {
        List<PageInstance> children = new ArrayList<PageInstance>();

        // Space pages are read from the space cache under the per-space lock. A child is returned
        // only if the requester has at least one allowed permission on it.
        if (page instanceof SpacePageInstance)
        {
            SpacePageInstance spacePage = (SpacePageInstance) page;
            String space = spacePage.getSpaceID().getIdentifier();
            Object lockObject = getLockObjectForSpace(space);
            synchronized (lockObject)
            {
                NavigationHierarchySpaceCache cache = spaceHierarchyCache.get(space);
                Node node = cache.findById(page.getObjectID().getIdentifier());

                if (node != null && node instanceof CompositeNode)
                {
                    CompositeNode composite = (CompositeNode) node;

                    for (Node childNode : composite)
                    {
                        PageInstanceImpl childPage = (PageInstanceImpl) loadSingleSpacePage(childNode);
                        // Requester and groups are set before getAllowedAccess, so the check is
                        // made for this requester.
                        childPage.setRequester(requester);
                        childPage.setRequesterGroups(requesterGroups);

                        Collection<AcPermission> access = childPage.getAllowedAccess();
                        if (access != null && access.size() > 0)
                            children.add(childPage);
                    }
                }
            }
            return children;
        }

        // Refreshes the ID-to-login-name map so that the lock and the page loads below resolve to
        // this requester's directory.
        updateInternalUserMap(requester);
        for (Group group : requesterGroups)
        {
            updateInternalUserMap(group);
        }

        String loginName = requester.getLoginName();
        String entityID = requester.getObjectID().getIdentifier();
        Object lockObject = getLockObjectForEntity(requester);
        synchronized (lockObject)
        {
            Node node = null;

            NavigationHierarchyEntityCache cache = loadNavigationHierarchyByID(entityID, false);
            if (cache != null)
            {
                node = cache.findById(page.getObjectID().getIdentifier());
            }

            // A null node, where the cache or the page is unknown, gives an empty list.
            findContentChildrenInternal(entityID, loginName, node, children);

            for (PageInstance pInst : children)
            {
                PageInstanceImpl p = (PageInstanceImpl) pInst;
                p.setRequester(requester);
                p.setRequesterGroups(requesterGroups);
            }

            return children;
        }
    }

    /**
     * Iterates over all children of the specified parent node, converts each node object into a page object and
     * stores the result in the specified {@link List}. Shared nodes whose pages cannot be loaded are removed, their
     * children are collected instead.
     * 
     * @param entityID ObjectID of user whose navigation nodes are to be returned
     * @param entityLoginName login name of the user
     * @param node parent node
     * @param children {@link List} in which the child pages are to be returned
     * @throws DataBackendException if there is a problem with the persistence layer
     * @return list of page instances
     */
    public List<PageInstance> findContentChildrenInternal(String entityID, String entityLoginName, Node node,
            List<PageInstance> children) throws DataBackendException
    {
        if (logger.isTraceEntryExitEnabled())
        {
            logger.traceEntry("findContentChildrenInternal", new Object[] { entityLoginName, node, children });
        }

        // Shared nodes whose page cannot be loaded are collected and removed only after the loop,
        // so the composite is not changed while it is being iterated. Non-shared nodes that fail
        // to load are skipped and left in the hierarchy.
        ArrayList<Node> lazyRemoveList = null;

        if (node != null && node instanceof CompositeNode)
        {
            CompositeNode composite = (CompositeNode) node;

            // check whether all children are valid
            for (Node currentNode : composite)
            {
                PageInstance page = loadSinglePageNode(entityLoginName, currentNode);
                if (page == null)
                {
                    // here something is wrong in the navigation XML file.
                    // it may have inconsistent data or non existing pages
                    // mark these navigation for lazy removal
                    if (currentNode instanceof SharedNode)
                    {
                        if (lazyRemoveList == null)
                            lazyRemoveList = new ArrayList<Node>();
                        lazyRemoveList.add(currentNode);
                    }
                    // do not add
                    continue;
                }

                if (logger.isTraceDebugEnabled())
                {
                    logger.traceDebug("findContentChildrenInternal", ("Adding page node. ID: " + page.getObjectID()));
                }
                children.add(page);
                // A child with no parent ID gets the ID of the node being listed as its parent.
                if (page.getParentObjectID() == null)
                    page.setParentObjectID(new ObjectIDImpl(node.getId()));
            }
        }

        if (lazyRemoveList != null)
        {
            // pages with shared navigation nodes are disappeared or wrong. remove the navigation nodes
            for (Node child : lazyRemoveList)
            {
                // The children of a stale shared node are promoted into the result in its place.
                // They are appended after all regular children. Then the link is removed through
                // the four-argument overload, which passes moveToSharedRoot = true.
                List<PageInstance> grandchildren = new ArrayList<PageInstance>();
                findContentChildrenInternal(entityID, entityLoginName, child, grandchildren);
                for (PageInstance grandchild : grandchildren)
                {
                    children.add(grandchild);
                }
                // remove the stale shared navigation node
                removeSharedNavigation(entityID, false, new ObjectIDImpl(child.getOwnerId(), null), new ObjectIDImpl(
                        child.getId(), null));
            }
        }

        if (logger.isTraceEntryExitEnabled())
        {
            logger.traceExit("findContentChildrenInternal", children);
        }
        return children;
    }

    /**
     * Finds and returns a resource instance by ObjectID.
     * <p>
     * This method is not appropriate for <code>PageInstance</code> objects.
     * 
     * @param objectID Resource's ID.
     * @return never returns.
     * @throws UnsupportedOperationException always thrown by this method because it is not feasible for
     * page instances.
     * @throws DataBackendException if there was a problem accessing the back end data store.
     */
    public Resource find(ObjectID objectID) throws DataBackendException
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Deletes the resource with the specified ObjectID.
     * <p>
     * <b>Method not supported.</b>
     * 
     * @param objectID ObjectID of the resource to be removed from the data store.
     * @throws UnsupportedOperationException always.
     * @throws ConcurrentModificationException in case the resource had been concurrently modified in the data store.
     * @throws DataBackendException in case the persistence operation failed for other reasons.
     */
    public void delete(ObjectID objectID) throws DataBackendException, ConcurrentModificationException
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Returns the parent page of the page with the specified ObjectID.
     * 
     * @param requester {@link User} instance
     * @param requesterGroups {@link Group} instances
     * @param objectID ID of the page whose parent is sought
     * @return the parent page instance. Or <code>null</code> if the parent is not in the persistence layer.
     * @throws DataBackendException if there is a problem with the persistence layer
     */
    public PageInstance findParent(User requester, List<Group> requesterGroups, ObjectID objectID)
            throws DataBackendException
    {
        PageInstance result = null;
        // Pages registered as space pages are resolved in their space. All other pages are
        // resolved only in the requester's own hierarchy.
        String space = pageID2spaceID.get(objectID.getIdentifier());

        if (space != null)
        {
            NavigationHierarchySpaceCache cache = spaceHierarchyCache.get(space);
            Node node = cache.findById(objectID.getIdentifier());
            // A page with no parent node, such as a root page, has no parent page, and null is
            // returned.
            if (node == null || node.getParent() == null)
            {
                return null;
            }
            result = loadSingleSpacePage(node.getParent());
        }
        else
        {
            NavigationHierarchyEntityCache cache = loadNavigationHierarchyByID(requester.getObjectID().getIdentifier(),
                    false);
            if (cache == null)
            {
                return null;
            }

            Node node = cache.findById(objectID.getIdentifier());
            if (node == null || node.getParent() == null)
            {
                return null; // could not find a node with the specified objectID or has no parent
            }

            result = internalFindByID(requester.getObjectID().getIdentifier(), node.getParent());
        }

        if (result != null)
        {
            ((PageInstanceImpl) result).setRequester(requester);
            ((PageInstanceImpl) result).setRequesterGroups(requesterGroups);
        }
        return result;
    }

    /**
     * Returns the page instance for the specified ObjectID for the specified requester and his groups - without any
     * leftover context.
     * 
     * @param requester {@link User} instance
     * @param requesterGroups {@link Group} instances
     * @param objectID ID of the sought page
     * @return the page instance. Or <code>null</code> if the page is not in the persistence layer.
     * @throws DataBackendException if there is a problem with the persistence layer
     */
    public PageInstance find(User requester, List<Group> requesterGroups, ObjectID objectID) throws DataBackendException
    {
        PageInstance result = null;
        String space = pageID2spaceID.get(objectID.getIdentifier());
        // Non-space pages are returned without an access check. Space pages are dropped when the
        // requester has no allowed permission on them.
        if (space == null)
        {
            updateInternalUserMap(requester);
            for (Group group : requesterGroups)
            {
                updateInternalUserMap(group);
            }

            result = findByID(requester.getObjectID().getIdentifier(), false, objectID);

            if (result != null)
            {
                ((PageInstanceImpl) result).setRequester(requester);
                ((PageInstanceImpl) result).setRequesterGroups(requesterGroups);
            }
        }
        else
        {
            NavigationHierarchySpaceCache cache = spaceHierarchyCache.get(space);
            Node node = cache.findById(objectID.getIdentifier());
            result = loadSingleSpacePage(node);

            if (result != null)
            {
                ((PageInstanceImpl) result).setRequester(requester);
                ((PageInstanceImpl) result).setRequesterGroups(requesterGroups);
                Collection<AcPermission> access = result.getAllowedAccess();
                // null and an empty permission set are both treated as no access.
                if (access == null || (access != null && access.size() == 0))
                    result = null;
            }
        }
        return result;
    }

    /**
     * Returns the page instance for the specified ObjectID.
     * 
     * @param entityID ObjectID of user whose navigation nodes are to be returned
     * @param isGroup indicates if the entity is a group
     * @param objectID ID of the sought page
     * @return the page instance. Or <code>null</code> if the page is not in the persistence layer.
     * @throws DataBackendException if there is a problem with the persistence layer
     */
    public PageInstance findByID(String entityID, boolean isGroup, ObjectID objectID) throws DataBackendException
    {
        NavigationHierarchyEntityCache cache = loadNavigationHierarchyByID(entityID, isGroup);
        if (cache == null)
        {
            return null;
        }

        Node node = cache.findById(objectID.getIdentifier());
        if (node == null)
        {
            return null; // could not find a node with the specified objectID
        }
        PageInstance ret = internalFindByID(entityID, node);

        return ret;
    }

    /**
     * Returns the page instance for the specified unique name (relative path to page/directory) for the specified
     * requester and his groups - without any leftover context.
     * 
     * @param anOwner {@link User} identifying whose navigational hierarchy is searched
     * @param location unique name/relative path to page/directory (using unix/"/" separators irrespective of the file
     * system's separator format)
     * @return the page instance. Or <code>null</code> if the page is not in the persistence layer.
     * @throws DataBackendException if there is a problem with the persistence layer
     */
    public PageInstance findByLocation(User anOwner, String location) throws DataBackendException
    {
        String entityID = anOwner.getObjectID().getIdentifier();
        NavigationHierarchyEntityCache cache = loadNavigationHierarchyByID(entityID, false);
        if (cache == null)
        {
            return null;
        }
        Node node = cache.findByLocation(location);
        if (node == null)
        {
            return null;
        }
        return internalFindByID(entityID, node);
    }

    public PageInstance internalFindByID(String entityID, Node node) throws DataBackendException
    {
        String loginName = getLoginNameForEntityID(entityID);
        return loadSinglePageNode(loginName, node);
    }

    /**
     * Creates and initializes a new page instance object of the specified type.
     * <p>
     * This new object has not been stored to the data store.
     * 
     * @param requester {@link User} instance
     * @param requesterGroups {@link Group} instances
     * @param type new page type
     * @return a new page instance.
     */
    public PageInstance create(User requester, List<Group> requesterGroups, int type)
    {
        PageInstanceImpl newPage = null;
        // Type 3 yields a SpacePageInstanceImpl; every other type yields a plain PageInstanceImpl.
        if (type == 3)
        {
            newPage = new SpacePageInstanceImpl(type, this, communityInstanceHome, rootDirUser, rootDirGroup);
        }
        else
        {
            newPage = new PageInstanceImpl(type, this, communityInstanceHome, rootDirUser, rootDirGroup);
        }

        newPage.setRequester(requester);
        newPage.setRequesterGroups(requesterGroups);

        return newPage;
    }

    /**
     * Fetches the root page for the specified requester and merges the navigation of his groups.
     * 
     * @param requester {@link User} instance
     * @param requesterGroups {@link Group} instances
     * @return the root page for the specified requester
     * @throws DataBackendException if there is a problem with the persistence layer
     */
    public PageInstance getRootByOwner(User requester, List<Group> requesterGroups) throws DataBackendException
    {
        updateInternalUserMap(requester);
        for (Group group : requesterGroups)
        {
            updateInternalUserMap(group);
        }
        Object lockObject = getLockObjectForEntity(requester);
        synchronized (lockObject)
        {
            String entityID = requester.getObjectID().getIdentifier();
            // The root is fetched first because fetching it may create the user's hierarchy. The
            // group merges below need that hierarchy.
            PageInstance root = getRootByOwnerByID(entityID, false);
            if (root == null)
            {
                return null;
            }

            // Every group's nodes are merged into the user's navigation on each call, under the
            // user's lock.
            for (Group group : requesterGroups)
            {
                updateGroupParticipation(requester, group);
            }

            ((PageInstanceImpl) root).setRequester(requester);
            ((PageInstanceImpl) root).setRequesterGroups(requesterGroups);

            return root;
        }
    }

    /**
     * Fetches the root page for the specified owner (user or group).
     * 
     * @param entityID of the user or group whose root is to be returned
     * @param isGroup
     * @return the root page for the specified owner (user or group)
     * @throws DataBackendException if there is a problem with the persistence layer
     */
    public PageInstance getRootByOwnerByID(String entityID, boolean isGroup) throws DataBackendException
    {
        String loginName = getLoginNameForEntityID(entityID);
        NavigationHierarchyEntityCache cache = loadNavigationHierarchyByID(entityID, isGroup);
        if (cache == null)
        {
            // A hierarchy that is not cached is created here on first use. null comes back only if
            // that also fails.
            cache = initNavigationHierarchyByID(entityID, isGroup);
            if (cache == null)
            {
                return null;
            }
        }
        Node node = cache.getRoot();

        PageInstance page = loadSinglePageNode(loginName, node);
        ((PageInstanceImpl) page).setType(0);
        return page;
    }

    /**
     * Fetches the shared navigation root page for the specified owner (user or group).
     * 
     * @param requester {@link User} instance
     * @param requesterGroups {@link Group} instances
     * @return the shared navigation root page for the specified owner (user or group)
     * @throws DataBackendException if there is a problem with the persistence layer
     */
    public PageInstance getSharedRootByOwner(User requester, List<Group> requesterGroups) throws DataBackendException
    {
        updateInternalUserMap(requester);
        for (Group group : requesterGroups)
        {
            updateInternalUserMap(group);
        }
        String loginName = requester.getLoginName();
        NavigationHierarchyEntityCache cache = loadNavigationHierarchyByID(requester.getObjectID().getIdentifier(),
                false);
        if (cache == null)
        {
            return null;
        }

        Node node = cache.getSharedRoot();
        PageInstance page = loadSinglePageNode(loginName, node);

        ((PageInstanceImpl) page).setRequester(requester);
        ((PageInstanceImpl) page).setRequesterGroups(requesterGroups);

        return page;
    }

    /**
     * Adds a link to a shared page instance to a navigation hierarchy. The accessControls are not handled at this
     * layer.
     * 
     * @param entityID reference to entity whose navigation hierarchy the link is to be added
     * @param isGroup indicates if the entity is a group
     * @param linkedOwnerId reference to entity from which linked page originates
     * @param linkedOID reference to the page to be linked
     * @throws DataBackendException
     */
    @Override
    public void addSharedNavigation(String entityID, boolean isGroup, ObjectID linkedOwnerId, ObjectID linkedOID)
            throws DataBackendException
    {
        // Linking a page into its own owner's navigation is ignored.
        if (entityID.equals(linkedOwnerId.getIdentifier()))
        {
            return;
        }
        // Called only for its side effect: it creates the entity's hierarchy and root page on
        // first use. The returned page is discarded.
        getRootByOwnerByID(entityID, isGroup);

        String linkedOwner = linkedOwnerId.getIdentifier();
        SharedNode newNode = Factory.createSharedNode(navigationHierarchyCache);
        newNode.setId(linkedOID.getIdentifier());
        newNode.setUser(linkedOwner);
        newNode.setOwnerId(linkedOwner);
        newNode.setOwnerLoginName(getLoginNameForEntityID(linkedOwner));

        // The location is the unique name after its first "/". Example: "alice/p1/p2" gives
        // "p1/p2".
        String location = extractLocation(linkedOID.getUniqueName());
        newNode.setLocation(location);

        Object lockObject = getLockObjectForEntityID(entityID);
        synchronized (lockObject)
        {
            NavigationHierarchyEntityCache cache = loadNavigationHierarchyByID(entityID, isGroup);
            if (cache == null)
                return;
            // The link always goes directly under the shared root, and only shared-navigation.xml
            // is rewritten, not navigation.xml.
            cache.insert(newNode, cache.getSharedRoot(), null);
            saveSharedNavigationHierarchy(entityID, isGroup, cache);
        }
    }

    /**
     * Removes a link to a shared page instance from a navigation hierarchy.
     * 
     * @param entityID reference to entity whose navigation hierarchy the link is to be removed
     * @param isGroup indicates if the entity is a group
     * @param linkedOwnerId reference to entity from which linked page originates
     * @param linkedOID reference to the linked page
     * @throws DataBackendException
     */
    @Override
    public void removeSharedNavigation(String entityID, boolean isGroup, ObjectID linkedOwnerId, ObjectID linkedOID)
            throws DataBackendException
    {
        removeSharedNavigation(entityID, isGroup, linkedOwnerId, linkedOID, true);
    }

    @Override
    public void removeSharedNavigation(String entityID, boolean isGroup, ObjectID linkedOwnerId, ObjectID linkedOID,
            boolean moveToSharedRoot) throws DataBackendException
    {
        // linkedOwnerId may be null, as from loadSinglePageNode; the check against linking an
        // entity's own page is then skipped.
        if (linkedOwnerId != null)
        {
            if (entityID.equals(linkedOwnerId.getIdentifier()))
            {
                return;
            }
        }
        getRootByOwnerByID(entityID, isGroup);
        NavigationHierarchyEntityCache cache = loadNavigationHierarchyByID(entityID, isGroup);
        if (cache == null)
            return;

        // The lookup happens before the lock is taken. A missing node makes the call a no-op, with
        // no file written.
        Node node = cache.findById(linkedOID.getIdentifier());

        if (node == null)
        {
            // nothing to remove -- update not required
            return;
        }

        Object lockObject = getLockObjectForEntityID(entityID);
        synchronized (lockObject)
        {
            // With moveToSharedRoot the node is first inserted under the shared root and then
            // deleted. updateAC passes false, so the node is only deleted.
            if (moveToSharedRoot)
            {
                cache.insert(node, cache.getSharedRoot(), null);
            }
            cache.delete(node, false);

            saveSharedNavigationHierarchy(entityID, isGroup, cache);
        }
    }

    /**
     * Load a single page node of a space.
     * 
     * @param node {@link Node} which information is to be converted into a {@link PageInstance} object.
     * @return a new page instance object containing the property values specified by the node and the node's meta data.
     * @throws DataBackendException in case there isn't any data for the page's metadata.
     */
    private PageInstance loadSingleSpacePage(Node node) throws DataBackendException
    {
        // Space node paths are the node's root dir plus its location, with no user or group owner
        // lookup.
        File pathToNode = new File(node.getRootDir(), node.getLocation());
        PageMetaData metaData = loadPageMetaData(pathToNode);
        if (metaData == null)
        {
            return null;
        }

        ObjectID userId = idService.generateID(node.getOwnerId(), null);
        String uniqueName = pathToNode.toString();
        // Cuts the absolute path at the space/spacenodes directory and prefixes "../", so the
        // unique name is relative to the user root, whose sibling is the space root. Example:
        // "/d/space/spacenodes/s1/p1" becomes "../space/spacenodes/s1/p1".
        uniqueName = uniqueName.substring(uniqueName.indexOf(File.separator + "space" + File.separator
                + "spacenodes" + File.separator) + 1); // -> space/spacenodes/spacename/...
        uniqueName = "../" + uniqueName;
        if (uniqueName.endsWith("/") || uniqueName.endsWith("\\"))
        {
            uniqueName = uniqueName.substring(0, uniqueName.length() - 1);
        }

        // A node without a parent gives a page with a null parent ID.
        PageInstanceImpl page = new SpacePageInstanceImpl(metaData.getType(), this, communityInstanceHome, idService
                .generateID(metaData.getID(), uniqueName), (node.getParent() == null) ? null : idService.generateID(
                node.getParent().getId(), null), userId, null, rootDirUser, rootDirGroup);

        metaData.apply(page, idService);
        page.setOrdinal(node.getOrdinal());
        return page;
    }

    /**
     * Load a single page node from the supplied user.
     * <p>
     * Shared nodes are resolved to the node of the originating user or group.
     * 
     * @param loginName
     * @param node {@link Node} which information is to be converted into a
     * {@link PageInstance} object.
     * @return a new page instance object containing the property values specified by the node and the node's meta data.
     * @throws DataBackendException in case there isn't any data for the page's metadata.
     */
    private PageInstance loadSinglePageNode(String loginName, Node node) throws DataBackendException
    {
        PageInstanceImpl page = null;
        boolean isGroup = false;

        Node resolved = node;
        // Follows a chain of shared nodes until it reaches a node that is not shared, which is the
        // node in the originating user's or group's hierarchy. isGroup ends up describing the last
        // hop taken. If the owning hierarchy is not available, the loop stops and resolved stays
        // on the shared node.
        do
        {
            NavigationHierarchyEntityCache cache = null;
            if (resolved instanceof SharedNode)
            {
                SharedNode snode = (SharedNode) resolved;
                if (snode.getUser() != null)
                {
                    cache = navigationHierarchyCache.getByID(snode.getUser(), false);
                    isGroup = false;
                }
                else
                {
                    cache = navigationHierarchyCache.getByID(snode.getGroup(), true);
                    isGroup = true;
                }
                if (cache == null)
                {
                    break;
                }

                resolved = cache.findById(resolved.getId());
            }
        }
        while (resolved instanceof SharedNode);

        // resolved is null only when a shared link points to a page ID that its owner's hierarchy
        // no longer holds. The dangling link is dropped, with a null linkedOwnerId so the own-page
        // check is skipped, and the caller gets null.
        if (resolved == null)
        {
            removeSharedNavigation(node.getOwnerId(), false, null, new ObjectIDImpl(node.getId(), null));
            return null;
        }

        File pathToNode = new File(resolved.getAbsoluteLocation());

        PageMetaData metaData = loadPageMetaData(pathToNode);
        if (metaData == null)
        {
            return null;
        }
        ObjectID userId;
        ObjectID groupId;
        // Exactly one of userId and groupId is set, chosen by whether the last resolved owner was
        // a group.
        if (resolved instanceof SharedNode)
        {
            userId = isGroup ? null : idService.generateID(((SharedNode) resolved).getUser(), null);
            groupId = !isGroup ? null : idService.generateID(((SharedNode) resolved).getGroup(), null);
        }
        else
        {
            userId = isGroup ? null : idService.generateID(resolved.getOwnerId(), null);
            groupId = !isGroup ? null : idService.generateID(resolved.getOwnerId(), null);
        }

        // The unique name is relative to the user root directory.
        String uniqueName = translateToUN(pathToNode.toString());
        page = new PageInstanceImpl(metaData.getType(), this, communityInstanceHome, idService.generateID(metaData
                .getID(), uniqueName),
                (node.getParent() == null) ? null : idService.generateID(node.getParent().getId(), null), userId,
                groupId, rootDirUser, rootDirGroup);

        metaData.apply(page, idService);
        page.setOrdinal(node.getOrdinal());

        // The community link is optional; a page without a community file keeps no community ID.
        CommunityBean bean = CommunityInstanceHomeImpl.loadCommunityFile(loginName, pathToNode);
        if (bean != null)
        {
            page.setCommunityId(new ObjectIDImpl(bean.getIdentifier(), null));
        }
        assert page.getObjectID() != null;
        return page;
    }

    /**
     * Translates a file name to unique name as it is contained in ObjectIDs, relative to the user root dir.
     * 
     * @param path full qualified path to be translate to a unique name string
     * @return unique name string.
     */
    private String translateToUN(String path)
    {
        // Example with rootDirUserPathLength 10: "/data/user/alice/p1/" becomes "alice/p1".
        // Backslashes become "/", and one leading and one trailing separator are removed.
        String subPart = new File(path).getAbsolutePath().substring(rootDirUserPathLength);
        String ret = subPart.replace("\\", "/");
        if (ret.startsWith("/") || ret.startsWith("\\"))
        {
            ret = ret.substring(1);
        }
        if (ret.endsWith("/") || ret.endsWith("\\"))
        {
            ret = ret.substring(0, ret.length() - 1);
        }
        return ret;
    }

    /**
     * Loads the page metadata for the supplied page nodes.
     * 
     * @param targetDir file pointing to the directory for which the metadata is to be loaded
     * @return a new PageMetaData object representing the metadata of the directory suppliedPage.
     * @throws DataBackendException
     */
    private PageMetaData loadPageMetaData(File targetDir) throws DataBackendException
    {
        File metaDataFile = new File(targetDir, "/metadata.xml");
        // A directory without metadata.xml is not a page, and null is returned.
        if (!metaDataFile.exists())
        {
            return null;
        }
        // Locks are keyed by absolute path, so every access to the same file through LockManager
        // shares one read/write lock.
        ReadWriteLock rwl = LockManager.getLock(metaDataFile.getAbsolutePath());

        if (!metaDataFile.exists())
        {
            try
            {
                rwl.writeLock().lock();
                metaDataFile.createNewFile();
                PageMetaData metadata = Constants.getDefaultMetaData(idService.generateID(), targetDir,
                        com.ibm.mm.server.persistence.Constants.DEFAULT_LOCALE);
                MetaDataParser parser = new MetaDataParser(metadata);
                parser.writeStream(metaDataFile.toString());
            }
            catch (IOException e)
            {
                throw new DataBackendException("PROBLEM_LOADING_NAV_NODE_1", new Object[] { metaDataFile.toString() },
                        e, "com.ibm.mm.server.persistence.resources.Messages", this.getClass().getClassLoader());
            }
            catch (TransformerException e)
            {
                throw new DataBackendException("PROBLEM_LOADING_NAV_NODE_1", new Object[] { metaDataFile.toString() },
                        e, "com.ibm.mm.server.persistence.resources.Messages", this.getClass().getClassLoader());
            }
            finally
            {
                rwl.writeLock().unlock();
            }
        }
        // The parse happens under the read lock, so it cannot overlap a writer holding the same
        // path's lock.
        try
        {
            rwl.readLock().lock();
            PageMetaData pageMetaData = new PageMetaData();
            FileInputStream inputStream = new FileInputStream(metaDataFile);
            try
            {
                MetaDataParser parser = new MetaDataParser(pageMetaData);
                parser.parseStream(inputStream);
                pageMetaData = parser.getPageMetaData();
            }
            finally
            {
                inputStream.close();
            }
            return pageMetaData;
        }
        catch (IOException e)
        {
            throw new DataBackendException("PROBLEM_LOADING_NAV_NODE_1", new Object[] { metaDataFile.toString() }, e,
                    "com.ibm.mm.server.persistence.resources.Messages", this.getClass().getClassLoader());
        }
        catch (SAXException e)
        {
            throw new DataBackendException("PROBLEM_LOADING_NAV_NODE_1", new Object[] { metaDataFile.toString() }, e,
                    "com.ibm.mm.server.persistence.resources.Messages", this.getClass().getClassLoader());
        }
        finally
        {
            rwl.readLock().unlock();
        }
    }

    /**
     * Invalidates a navigation hierarchy for a specific user/group
     * 
     * @param user ID of the user or group whose hierarchy is to be invalidated
     */
    void invalidateNavigationHierarchy(String user)
    {
        // After the invalidate call, any entry still present is also removed from the cache.
        navigationHierarchyCache.invalidate(user);
        if (navigationHierarchyCache.contains(user))
        {
            navigationHierarchyCache.remove(user);
        }
    }

    /**
     * Returns the navigation hierarchy cache starting from the user dir.
     * 
     * @param entityID ObjectID of user whose navigation hierarchy cache is to be returned
     * @param isGroup indicates if initialization is done for a user or a group.
     * @return the navigation hierarchy cache.
     * @throws DataBackendException
     */
    public NavigationHierarchyEntityCache loadNavigationHierarchyByID(String entityID, boolean isGroup)
            throws DataBackendException
    {
        NavigationHierarchyEntityCache cache = navigationHierarchyCache.getByID(entityID, isGroup);
        return cache;
    }

    /**
     * Returns the navigation hierarchy cache starting from the user dir.
     * 
     * @param entity {@link Entity} whose navigation hierarchy shall be loaded
     * @return the navigation hierarchy cache.
     * @throws DataBackendException
     */
    public NavigationHierarchyEntityCache loadNavigationHierarchy(Entity entity) throws DataBackendException
    {
        return loadNavigationHierarchyByID(entity.getObjectID().getIdentifier(), entity instanceof Group);
    }

    /**
     * Initializes the navigation root for a specific user.
     * <p>
     * Will try to find the navigation hierarchy cache starting from the user dir. When found the initialization process
     * starts from the navigation.xml file of the user, otherwise a new navigation.xml will be created first.
     * 
     * @param entityID of the user or group whose Navigation needs to be initialized
     * @param isGroup indicates if initialization is done for a user or a group.
     * @throws DataBackendException
     * 
     * @return the navigation cache object.
     */
    public synchronized NavigationHierarchyEntityCache initNavigationHierarchyByID(String entityID, boolean isGroup)
            throws DataBackendException
    {
        // A cached hierarchy is returned as is, without checking the files again.
        if (navigationHierarchyCache.contains(entityID))
        {
            return navigationHierarchyCache.getByIDDirect(entityID);
        }
        String entityLoginName = getLoginNameForEntityID(entityID);
        boolean initNavigationFile = false;
        // The entity directory is named by the encoded login name. This is the same name initRoot
        // sets as the root page's unique name.
        File targetDir = new File(isGroup ? rootDirGroup : rootDirUser, Util
                .generateEncodedFilename(entityLoginName));
        // A missing entity directory or root metadata.xml triggers initRoot and forces
        // navigation.xml to be rebuilt from the directory tree.
        if (!targetDir.exists())
        {
            initRoot(entityID, entityLoginName, isGroup);
            initNavigationFile = true;
        }
        File rootPage = new File(targetDir, "/metadata.xml");
        if (!rootPage.exists())
        {
            initRoot(entityID, entityLoginName, isGroup);
            initNavigationFile = true;
        }
        File navigationFile = new File(targetDir, "/navigation.xml");
        ReadWriteLock rwl = LockManager.getLock(navigationFile.getAbsolutePath());
        if (!navigationFile.exists())
        {
            initNavigationFile = true;
        }
        // The rebuild scans the whole entity directory tree and overwrites navigation.xml under
        // the file's write lock.
        if (initNavigationFile)
        {
            try
            {
                rwl.writeLock().lock();
                initNavigationHierarchyForEntity(targetDir, isGroup, true);
            }
            finally
            {
                rwl.writeLock().unlock();
            }
        }

        MyNavigationBean bean = new MyNavigationBean();
        SharedNavigationBean sharedBean = new SharedNavigationBean();

        try
        {
            rwl.readLock().lock();

            FileInputStream inputStream = new FileInputStream(navigationFile);
            try
            {
                MyNavigationParser parser = new MyNavigationParser(bean);
                parser.parseStream(inputStream);
                bean = parser.getMyNavigationBean();
            }
            finally
            {
                inputStream.close();
            }
        }
        catch (IOException e)
        {
            throw new DataBackendException("PROBLEM_LOADING_NAVIGATION_1", new Object[] { entityLoginName }, e,
                    "com.ibm.mm.server.persistence.resources.Messages", this.getClass().getClassLoader());
        }
        catch (SAXException e)
        {
            throw new DataBackendException("PROBLEM_LOADING_NAVIGATION_1", new Object[] { entityLoginName }, e,
                    "com.ibm.mm.server.persistence.resources.Messages", this.getClass().getClassLoader());
        }
        finally
        {
            rwl.readLock().unlock();
        }

        File sharedNavigationFile = new File(targetDir, "/shared-navigation.xml");
        ReadWriteLock rwl2 = LockManager.getLock(sharedNavigationFile.getAbsolutePath());
        // shared-navigation.xml is optional. Without it the cache gets an empty shared bean.
        if (sharedNavigationFile.exists())
        {
            try
            {
                rwl2.readLock().lock();

                FileInputStream inputStream = new FileInputStream(sharedNavigationFile);
                try
                {
                    SharedNavigationParser parser = new SharedNavigationParser(sharedBean);
                    parser.parseStream(inputStream);
                    sharedBean = parser.getSharedNavigationBean();
                }
                finally
                {
                    inputStream.close();
                }
            }
            catch (IOException e)
            {
                throw new DataBackendException("PROBLEM_LOADING_NAVIGATION_1", new Object[] { entityLoginName }, e,
                        "com.ibm.mm.server.persistence.resources.Messages", this.getClass().getClassLoader());
            }
            catch (SAXException e)
            {
                throw new DataBackendException("PROBLEM_LOADING_NAVIGATION_1", new Object[] { entityLoginName }, e,
                        "com.ibm.mm.server.persistence.resources.Messages", this.getClass().getClassLoader());
            }
            finally
            {
                rwl2.readLock().unlock();
            }
        }
        NavigationHierarchyEntityCache cache = new NavigationHierarchyEntityCache(
                (isGroup ? rootDirGroup.toString() : rootDirUser.toString()), entityID, entityLoginName, bean,
                sharedBean, navigationHierarchyCache);
        // The new cache is put into the shared cache before initSharedNavigationNode runs, because
        // that method looks this hierarchy up again through loadNavigationHierarchyByID and
        // getRootByOwnerByID. Without the put, the lookup would find nothing and start a second
        // initialization of the same entity.
        navigationHierarchyCache.put(entityID, cache);

        // A shared root without an ID has not been created on disk yet. initSharedNavigationNode
        // creates it and returns early once it has an ID.
        if (cache.getSharedRoot() != null && cache.getSharedRoot().getId() == null)
        {
            // is not initialized yet
            initSharedNavigationNode(entityID, isGroup);
        }
        return cache;
    }

    /**
     * Saves a navigation hierarchy to the navigation file.
     * 
     * @param entityID ID of the entity to whom the hierarchy belongs
     * @param isGroup indicates if the entity is a group
     * @param cache the navigation hierarchy cache object to be written to the navigation file.
     * @throws DataBackendException
     */
    void saveNavigationHierarchyByID(String entityID, boolean isGroup, NavigationHierarchyEntityCache cache)
            throws DataBackendException
    {
        String entityLoginName = getLoginNameForEntityID(entityID);
        File targetDir = new File(isGroup ? rootDirGroup : rootDirUser, Util
                .generateEncodedFilename(entityLoginName));
        // If the entity directory does not exist, nothing is saved and the cache is not replaced.
        if (!targetDir.exists())
        {
            return;
        }

        File navigationFile = new File(targetDir, "/navigation.xml");
        ReadWriteLock rwl = LockManager.getLock(navigationFile.getAbsolutePath());

        try
        {
            rwl.writeLock().lock();
            MyNavigationBean bean = new MyNavigationBean(cache);
            MyNavigationParser parser = new MyNavigationParser(bean);

            parser.writeStream(navigationFile.toString());
        }
        catch (TransformerException e)
        {
            throw new DataBackendException("PROBLEM_SAVING_NAVIGATION_1", new Object[] { entityLoginName }, e,
                    "com.ibm.mm.server.persistence.resources.Messages", this.getClass().getClassLoader());
        }
        catch (IOException e)
        {
            throw new DataBackendException("PROBLEM_SAVING_NAVIGATION_1", new Object[] { entityLoginName }, e,
                    "com.ibm.mm.server.persistence.resources.Messages", this.getClass().getClassLoader());
        }
        finally
        {
            rwl.writeLock().unlock();
        }

        // Both navigation files are rewritten. The cache entry is then replaced by the saved
        // instance.
        saveSharedNavigationHierarchy(entityID, isGroup, cache);

        invalidateNavigationHierarchy(entityID);
        navigationHierarchyCache.put(entityID, cache);
    }

    /**
     * Saves a space navigation hierarchy to the navigation file.
     * 
     * @param space relative path from spacenodes to space name
     * @param cache the navigation hierarchy cache object to be written to the navigation file.
     * @throws DataBackendException
     */
    void saveSpaceNavigationHierarchy(String space, NavigationHierarchySpaceCache cache) throws DataBackendException
    {
        File targetDir = new File(cache.getRootDir());
        File navigationFile = new File(targetDir, "/navigation.xml");
        ReadWriteLock rwl = LockManager.getLock(navigationFile.getAbsolutePath());

        try
        {
            rwl.writeLock().lock();
            MyNavigationBean bean = new MyNavigationBean(cache);
            MyNavigationParser parser = new MyNavigationParser(bean);

            parser.writeStream(navigationFile.toString());
        }
        catch (TransformerException e)
        {
            throw new DataBackendException("PROBLEM_SAVING_NAVIGATION_1");
        }
        catch (IOException e)
        {
            throw new DataBackendException("PROBLEM_SAVING_NAVIGATION_1");
        }
        finally
        {
            rwl.writeLock().unlock();
        }

        // The in-memory space cache is replaced only after the file has been written.
        spaceHierarchyCache.put(space, cache);
    }

    /**
     * Saves the shared navigation hierarchy to the shared navigation file.
     * 
     * @param entityID ID of the entity to whom the hierarchy belongs
     * @param isGroup indicates if the entity is a group
     * @param cache the navigation hierarchy cache object to be written to the shared navigation file.
     * @throws DataBackendException
     */
    void saveSharedNavigationHierarchy(String entityID, boolean isGroup, NavigationHierarchyEntityCache cache)
            throws DataBackendException
    {
        String entityLoginName = getLoginNameForEntityID(entityID);
        File targetDir = new File(isGroup ? rootDirGroup : rootDirUser, Util
                .generateEncodedFilename(entityLoginName));
        if (!targetDir.exists())
        {
            return;
        }

        File sharedNavigationFile = new File(targetDir, "/shared-navigation.xml");
        ReadWriteLock rwl2 = LockManager.getLock(sharedNavigationFile.getAbsolutePath());

        try
        {
            rwl2.writeLock().lock();
            SharedNavigationBean sharedBean = new SharedNavigationBean(cache);
            SharedNavigationParser parser = new SharedNavigationParser(sharedBean);
            parser.writeStream(sharedNavigationFile.toString());
        }
        catch (TransformerException e)
        {
            throw new DataBackendException("PROBLEM_SAVING_NAVIGATION_1", new Object[] { entityLoginName }, e,
                    "com.ibm.mm.server.persistence.resources.Messages", this.getClass().getClassLoader());
        }
        catch (IOException e)
        {
            throw new DataBackendException("PROBLEM_SAVING_NAVIGATION_1", new Object[] { entityLoginName }, e,
                    "com.ibm.mm.server.persistence.resources.Messages", this.getClass().getClassLoader());
        }
        finally
        {
            rwl2.writeLock().unlock();
        }
        // The saved cache becomes the cached hierarchy for the entity.
        navigationHierarchyCache.put(entityID, cache);
    }

    /**
     * Checks if a resource with the specified ObjectID exists in the data store. Not supported.
     * 
     * @param objectID ObjectID of the sought resource.
     * @return never returns.
     * @throws UnsupportedOperationException always.
     * @throws DataBackendException in case the persistence operation failed.
     */
    public boolean exists(ObjectID objectID) throws DataBackendException
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Finds the resources for a collection of <code>ObjectID</code>s. Not supported.
     * 
     * @param objectIDs the list of <code>ObjectID</code>s to search for.
     * @return never returns.
     * @throws UnsupportedOperationException always.
     * @throws DataBackendException in case the persistence operation failed.
     */
    public List<Resource> find(Collection<ObjectID> objectIDs) throws DataBackendException
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Returns the part before the first "/", or the whole string if there is none. Example:
     * "alice/p1" gives "alice".
     */
    String extractUserId(String uniquename)
    {
        String user = uniquename;
        if (user.indexOf("/") != -1)
        {
            user = user.substring(0, user.indexOf("/"));
        }
        return user;
    }

    /**
     * Returns the part after the first "/", or "" if there is none. Example: "alice/p1/p2" gives
     * "p1/p2", and "alice" gives "".
     */
    public String extractLocation(String uniquename)
    {
        String location = uniquename;
        if (location.indexOf("/") != -1)
        {
            location = location.substring(location.indexOf("/") + 1);
            return location;
        }
        return ("");
    }

    /**
     * This method stores the association between a userID and the loginName of the user (needed to create the folder
     * for the navigation files)
     * 
     * @param entity
     */
    void updateInternalUserMap(Entity entity)
    {
        // Users map to their login name and groups to their ObjectID's unique name. That value is
        // used as the directory name source and as the lock key.
        if (entity instanceof User)
        {
            User user = (User) entity;

            entityID2LoginName.put(user.getObjectID().getIdentifier(), user.getLoginName());
        }
        else
        {
            entityID2LoginName.put(entity.getObjectID().getIdentifier(), entity.getObjectID().getUniqueName());
        }
    }

    /**
     * The map is refreshed first, so later lookups by entity ID find the same name as the lock
     * key.
     */
    Object getLockObjectForEntity(Entity entity)
    {
        updateInternalUserMap(entity);
        if (entity instanceof User)
        {
            User user = (User) entity;
            return getLockObjectForEntityLoginName(user.getLoginName());
        }
        else
        {
            // must be group
            return getLockObjectForEntityLoginName(entity.getObjectID().getUniqueName());
        }
    }

    /**
     * Creates the lock object on first request; later requests for the same name get that same
     * object.
     */
    Object getLockObjectForEntityLoginName(String entityLogin)
    {
        synchronized (syncObjectsPerEntityLoginName)
        {
            if (!syncObjectsPerEntityLoginName.containsKey(entityLogin))
            {
                syncObjectsPerEntityLoginName.put(entityLogin, new Object());
            }
            return syncObjectsPerEntityLoginName.get(entityLogin);
        }
    }

    Object getLockObjectForSpace(String space)
    {
        synchronized (syncObjectsPerSpace)
        {
            if (!syncObjectsPerSpace.containsKey(space))
            {
                syncObjectsPerSpace.put(space, new Object());
            }
            return syncObjectsPerSpace.get(space);
        }
    }

    /**
     * @param entityID
     * @return object for locking specific entity
     * @throws DataBackendException
     */
    Object getLockObjectForEntityID(String entityID) throws DataBackendException
    {
        return getLockObjectForEntityLoginName(getLoginNameForEntityID(entityID));
    }

    /**
     * Returns the loginName of a user for the supplied userID or for the supplied groupID
     * 
     * @param entityID the user or group ID
     * @return the loginName
     * @exception DataBackendException
     */
    public String getLoginNameForEntityID(String entityID) throws DataBackendException
    {
        // On a cache miss the user model is consulted. This never returns null: an entity that
        // cannot be found raises UNKNOWN_USER_1.
        if (!entityID2LoginName.containsKey(entityID))
        {
            ObjectID id = idService.generateID(entityID, null);
            Entity entity = getUserModel().getLocator().findByID(id);

            if (entity != null)
            {
                updateInternalUserMap(entity);
            }
        }

        String loginName = this.entityID2LoginName.get(entityID);

        if (loginName != null)
            return loginName;
        throw new DataBackendException("UNKNOWN_USER_1", new Object[] { entityID });
    }

    /**
     * @return the reference to the UserModel provided through the UserModelProvider service reference
     */
    public UserModel getUserModel()
    {
        return userModelProvider.getUserModel();
    }

    SpaceInstanceHomeImpl spaceHome = null;

    public SpaceInstanceHomeImpl getSpaceHome()
    {
        // Looked up once through the persistence provider and kept for later calls.
        if (spaceHome == null)
        {
            PersistenceProvider pp = Activator.getPersistenceHandlerProvider("com.ibm.mm.framework.model.space");
            ResourceHome persistHome = pp.getResourceHome();
            assert (persistHome instanceof SpaceInstanceHomeImpl);
            spaceHome = (SpaceInstanceHomeImpl) persistHome;
        }
        return spaceHome;
    }

    AcInstanceHomeImpl acHome = null;

    public AcInstanceHomeImpl getAcHome()
    {
        // Looked up once through the persistence provider and kept for later calls.
        if (acHome == null)
        {
            PersistenceProvider pp = Activator.getPersistenceHandlerProvider("com.ibm.mm.framework.model.ac");
            ResourceHome persistHome = pp.getResourceHome();
            assert (persistHome instanceof AcInstanceHomeImpl);
            acHome = (AcInstanceHomeImpl) persistHome;
        }
        return acHome;
    }

    @Override
    public File getAcResourceLocation(String owner, ObjectID objectID) throws DataBackendException
    {
        String space = pageID2spaceID.get(objectID.getIdentifier());

        // Space pages map to their space directory plus the node location.
        if (space != null)
        {
            NavigationHierarchySpaceCache cache = spaceHierarchyCache.get(space);
            Node node = cache.findById(objectID.getIdentifier());
            String location = node.getRootDir() + "/" + node.getLocation();
            return new File(location);
        }
        // Entity pages are looked up in the owner's hierarchy and followed through shared nodes to
        // the originating file location. null is returned when the page or the origin hierarchy is
        // not found.
        NavigationHierarchyEntityCache cache = navigationHierarchyCache.getByID(owner, false);
        Node node = cache.findById(objectID.getIdentifier());
        if (node == null)
        {
            return null;
        }

        // follow shared nodes to the node of the originating entity
        do
        {
            if (node instanceof SharedNode)
            {
                SharedNode snode = (SharedNode) node;
                if (snode.getUser() != null)
                {
                    cache = navigationHierarchyCache.getByID(snode.getUser(), false);
                }
                else
                {
                    cache = navigationHierarchyCache.getByID(snode.getGroup(), true);
                }
                if (cache == null)
                {
                    return null;
                }
                node = cache.findById(node.getId());
            }
        }
        while (node instanceof SharedNode);

        if (node == null)
        {
            return null;
        }
        String location = node.getAbsoluteLocation();
        return new File(location);
    }

    @Override
    public void updateAC(AcInstance ac) throws DataBackendException
    {
        // The unique name is built as "<ownerLoginName>/unusedpart". addSharedNavigation passes it
        // to extractLocation, which keeps only the text after the first "/", here "unusedpart".
        ObjectID pageID = new ObjectIDImpl(ac.getLinkedResourceID().getIdentifier(), ac.getOwnerLoginName()
                + "/unusedpart");
        ObjectID ownerID = new ObjectIDImpl(ac.getOwner());

        String space = pageID2spaceID.get(pageID.getIdentifier());

        // Returning here means space pages never touch per-entity shared navigation.
        if (space != null)
        {
            // pages in a space do not update other users' navigation files
            return;
        }

        // Members are keyed by ID across all roles, so a member in several roles counts once and
        // the last role read wins for isGroup.
        HashMap<String, MemberData> currentMembers = new HashMap<String, MemberData>();
        for (RoleInstance role : ac.getRoles())
        {
            for (MemberData member : role.getMembers())
            {
                currentMembers.put(member.getId(), member);
            }
        }

        /* collect the members of the original roles */
        HashMap<String, MemberData> oldMembers = new HashMap<String, MemberData>();
        for (RoleInstance role : ac.getOriginalRoles())
        {
            for (MemberData member : role.getMembers())
            {
                oldMembers.put(member.getId(), member);
            }
        }

        // Only the difference between the original and current members is applied. Members added
        // gain a shared link, and members dropped lose it with moveToSharedRoot = false.
        for (String currentMember : currentMembers.keySet())
        {
            if (oldMembers.get(currentMember) == null)
            {
                // This user has to see the page, add it
                addSharedNavigation(currentMember, currentMembers.get(currentMember).isGroup(), ownerID, pageID);
            }
        }

        for (String oldMember : oldMembers.keySet())
        {
            if (currentMembers.get(oldMember) == null)
            {
                // This user has no longer permissions, remove it
                removeSharedNavigation(oldMember, oldMembers.get(oldMember).isGroup(), ownerID, pageID, false);
            }
        }
    }

    public List<String> readAllPages() throws DataBackendException
    {
        return null;
    }

    public List<String> readAllPages(int skip, int max) throws DataBackendException
    {
        return null;
    }
}
