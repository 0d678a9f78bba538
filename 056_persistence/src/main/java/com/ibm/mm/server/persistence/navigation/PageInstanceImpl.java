package com.ibm.mm.server.persistence.navigation;

import com.ibm.mashups.ModifiableObjectID;
import com.ibm.mashups.ObjectID;
import com.ibm.mashups.ac.AcPermission;
import com.ibm.mashups.exceptions.CannotModifyPropertyException;
import com.ibm.mashups.user.AdminUser;
import com.ibm.mashups.user.Group;
import com.ibm.mashups.user.User;
import com.ibm.mm.framework.log.Log;
import com.ibm.mm.framework.log.LogMgr;
import com.ibm.mm.framework.persistence.ac.AcInstance;
import com.ibm.mm.framework.persistence.community.CommunityInstance;
import com.ibm.mm.framework.persistence.community.CommunityInstanceHome;
import com.ibm.mm.framework.persistence.exceptions.ConcurrentModificationException;
import com.ibm.mm.framework.persistence.exceptions.DataBackendException;
import com.ibm.mm.framework.persistence.navigation.PageInstance;
import com.ibm.mm.server.persistence.Util;
import com.ibm.mm.server.persistence.ac.AcInstanceImpl;
import com.ibm.mm.server.persistence.community.CommunityInstanceHomeImpl;
import com.ibm.mm.server.persistence.fragment.FragmentResourceHomeImpl;
import com.ibm.mm.server.persistence.fragment.xml.FragmentBean;
import com.ibm.mm.server.persistence.locks.LockManager;
import com.ibm.mm.server.persistence.navigation.model.CompositeNode;
import com.ibm.mm.server.persistence.navigation.model.Factory;
import com.ibm.mm.server.persistence.navigation.model.NavigationHierarchyEntityCache;
import com.ibm.mm.server.persistence.navigation.model.NavigationHierarchySpaceCache;
import com.ibm.mm.server.persistence.navigation.model.Node;
import com.ibm.mm.server.persistence.navigation.model.SharedCompositeRoot;
import com.ibm.mm.server.persistence.navigation.model.SharedNode;
import com.ibm.mm.server.persistence.navigation.parser.MetaDataParser;
import com.ibm.mm.server.persistence.navigation.parser.PageMetaData;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.locks.ReadWriteLock;

import javax.xml.transform.TransformerException;

public class PageInstanceImpl implements PageInstance {

	private static final String COPYRIGHT = 
		"Licensed Materials - Property of IBM" + 				", " + 				", " 
		+ "(C) 5724-U69 Copyright IBM Corp. 2008, 2010 - All Rights reserved. "
		+ "US Government Users Restricted Rights -"
		+ " Use, duplication or disclosure restricted by"
		+ " GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * reference for the home object
	 */
	protected final PageInstanceHomeImpl home;
	protected final CommunityInstanceHomeImpl communityHome;

	/** type of page; 2 denotes the shared root
	 */
	protected int type;
	
	/**
	 * relates a locale to the I18n title of this nav node
	 */
	protected Map<Locale, String> locale2Title;
	/**
	 * relates a locale to the I18n description of this nav node
	 */
	protected Map<Locale, String> locale2Desc;
	
	/**
	 * reference to the parent node
	 */
	protected ObjectID parentId;
	
	/**
	 * position of the node in composite
	 */
	protected int ordinal;

	protected ObjectID communityId;
	/**
	 * ID of theme used for this node
	 */
	protected ObjectID themeId;
	/**
	 * Unique identifier for this nav node
	 */
	protected ObjectID id;
	/**
	 * User identifier of the owner of this nav node
	 */
	protected ObjectID userId;
	/** root dir for the user */
	protected File rootDirUser;
	/**
	 * Group identifier which is the owner of this nav node
	 */
	protected ObjectID groupId;
	/** root dir for group */
	protected File rootDirGroup;
	
	protected Date dateCreated, dateLastModified;
	
	protected boolean visible;
	
	/**
	 * user object which requires the page
	 */
	protected User requester;
	
	/**
	 * Groups which the user is in
	 */
	protected List<Group> requesterGroups;
	
	protected static final LogMgr logger = Log.get(
			"com.ibm.mm.server.persistence.resources.Messages", PageInstanceImpl.class);

	/**
	 * constructor
	 * 
	 * @param type
	 * @param home
	 *            reference back to the home object which created this instance
	 * @param rootDirUser 
	 * @param rootDirGroup 
	 */
	public PageInstanceImpl(final int type, final PageInstanceHomeImpl home, 
			CommunityInstanceHome communityHome, final File rootDirUser, final File rootDirGroup) {
		this(type, home, communityHome, null, null, null, null, rootDirUser, rootDirGroup);
	}

	/**
	 * Constructor for instantiating a completely created node.
	 * 
	 * If no unique name is set yet, the store() method defines one and adds
	 * the newly created node to the right position within the navigation
	 * hierarchy.
	 * 
	 * @param home
	 *            backreference to the home which has created this instance
	 * @param id
	 *            ID of the modified node
	 * @param parentId
	 *            ID of the new parent node
	 * @param userId
	 *            ID of the new owner of the node
	 */
	public PageInstanceImpl(final int type, final PageInstanceHomeImpl home, 
			CommunityInstanceHome communityHome, final ObjectID id, final ObjectID parentId,
			final ObjectID userId, final ObjectID groupId, File rootDirUser, File rootDirGroup) {
		this.type = type;
		this.home = home;
		assert(communityHome instanceof CommunityInstanceHomeImpl);
		this.communityHome = (CommunityInstanceHomeImpl) communityHome;
		this.id = id;
		this.userId = userId;
		this.groupId = groupId;
		this.parentId = parentId;
		this.rootDirUser = rootDirUser;
		this.rootDirGroup = rootDirGroup;
		this.dateCreated = this.dateLastModified = new Date();

		this.locale2Title = new HashMap<Locale, String>();
		this.locale2Desc = new HashMap<Locale, String>();
	}

	/**
	 * Set the name for the given locale. If the locale is not previously
	 * supported it is added.
	 * 
	 * @param locale
	 *            the locale for which the name is to be set.
	 * @param name
	 *            the name for the given locale.
	 */
	@Override
	public void setTitle(final Locale locale, final String name) {
		this.locale2Title.put(locale, name);
	}

	/**
	 * Set the description for the given locale.
	 * 
	 * @param locale
	 *            the locale for which the description is to be set.
	 * @param description
	 *            the description for the given locale
	 */
	public void setDescription(Locale locale, String description) {
		this.locale2Desc.put(locale, description);
	}

	public String getTitle(Locale locale) {
		return this.locale2Title.get(locale);
	}

	public String getDescription(Locale locale) {
		return this.locale2Desc.get(locale);
	}

	/**
	 * @see PersonalLayoutNode#setUser(ObjectID)
	 */
	@Override
	public void setUser(final ObjectID user) {
		this.userId = user;
	}

	/**
	 * @see PersonalLayoutNode#getUser()
	 */
	@Override
	public ObjectID getUser() {
		return userId;
	}

	@Override
	public void setGroup(ObjectID group) {
		this.groupId = group;
	}

	@Override
	public ObjectID getGroup() {
		return groupId;
	}

	/**
	 * @see NavigationNode#getObjectID()
	 */
	@Override
	public ObjectID getObjectID() {
		return id;
	}

	/**
	 * @see NavigationNode#setObjectID(ObjectID)
	 */
	@Override
	public void setObjectID(ObjectID oid) {
		id = oid;
	}
	
	public ObjectID getCommunityId() {
		return communityId;
	}
	
	public void setCommunityId(ObjectID communityId) {
		this.communityId = communityId;
	}

	/**
	 * Helper to get the best possible new name for the object
	 * @return the title for the default locale, else the first title found, else "page"
	 */
	protected String getNewFileNameTitle ()
	{
		String title = this.getTitle(com.ibm.mm.server.persistence.Constants.DEFAULT_LOCALE);
		
		if (title == null)
			for (Locale locale : this.getLocales())
			{
				title = this.getTitle(locale);
				
				if (title != null) break;
			}
		if (title == null) title = "page";
		
		return title;
	}
	
	/**
	 * @see NavigationNode#store()
	 */
	@Override
	public void store() throws DataBackendException,
			ConcurrentModificationException {
		//check if this page must belong to a space
		if (this.parentId != null)
		{
			String spaceID = this.home.pageID2spaceID.get(this.parentId.getIdentifier());
			if (spaceID != null)
			{
				this.storeInSpace(spaceID);
				return;
			}
		}
		boolean isGroup;
		// obtain the file path lock with which we will decide the update
		// operation
		{
			isGroup = getGroup() != null;
		}
		String entityIdentifier = isGroup ? getGroup().getIdentifier() : getUser()
				.getIdentifier();

		String entityLoginName = home.getLoginNameForEntityID(entityIdentifier);

		Object lockObject = home.getLockObjectForEntityLoginName(entityLoginName);
		dateLastModified = new Date();
		synchronized (lockObject) {
			// if unique name == null this is a new node, otherwise it's an
			// existing one
			String filenameToLoad;
			try {
				if (getObjectID().getUniqueName() == null) {
					// Only executed in case of node creation!!

					// build path relative to the entity root dir as follows:
					// encoded_login_name/subdir/subsubdir/filename
					String parentUN = Util
							.generateEncodedFilename(entityLoginName);
					NavigationHierarchyEntityCache cache = this.home.loadNavigationHierarchyByID(
							entityIdentifier, isGroup);
					if (cache != null) {
						String parentIdentifier = this.getParentObjectID()
								.getIdentifier();
						Node node = cache.findById(parentIdentifier);
						if (node != null) {
							while (node instanceof SharedNode) {
								node = node.getParent();
								if (node == null) {
									break;
								}
							}
						}
						if (node != null) {
							String location = node.getLocation();
							if (location.length() == 0) {
								parentUN = Util
										.generateEncodedFilename(entityLoginName);
							} else {
								parentUN = Util
										.generateEncodedFilename(entityLoginName) + '/' + location;
							}
						}
					}
					String filename = Util.addEncodedFilename(parentUN,
							getNewFileNameTitle());
					// append the uuid of this object to be sure that it is
					// unique
					filename += " [" + this.getObjectID().getIdentifier() + ']';

					((ModifiableObjectID) getObjectID())
							.setUniqueName(filename);

					if (logger.isTraceDebugEnabled())
						logger.traceDebug("store",
										"no unique name has been set. Therefore a new one has been defined: {0}",
										new Object[] { getObjectID()
												.getUniqueName() });
				}
				filenameToLoad = getObjectID().getUniqueName();
			} catch (CannotModifyPropertyException e) {
				throw new DataBackendException(
						"PROBLEM_SAVING_NAV_NODE_1",
						new Object[] { getObjectID() }, e,
						"com.ibm.mm.server.persistence.resources.Messages", this.getClass()
								.getClassLoader());
			}

			// filenameToLoad already defined in the upper try-catch block
			File targetDir = new File(isGroup ? rootDirGroup : rootDirUser,
					filenameToLoad);
			File targetFile = new File(targetDir, "/metadata.xml");
			ReadWriteLock rwl = LockManager.getLock(targetFile.getAbsolutePath());
			try {
				rwl.writeLock().lock();
				// create the directory for the file, if required
				if (!targetFile.exists()) {
					targetDir.mkdirs();
					targetFile.createNewFile();
				}

				PageMetaData metadata = new PageMetaData(this);
				MetaDataParser parser = new MetaDataParser(metadata);
				parser.writeStream(targetFile.toString());
			} catch (IOException e) {
				throw new DataBackendException("PROBLEM_SAVING_NAV_NODE_1",
						new Object[] { getObjectID() }, e,
						"com.ibm.mm.server.persistence.resources.Messages", this.getClass()
								.getClassLoader());
			} catch (TransformerException e) {
					throw new DataBackendException("PROBLEM_SAVING_NAV_NODE_1",
							new Object[] { getObjectID() }, e,
							"com.ibm.mm.server.persistence.resources.Messages", this.getClass()
									.getClassLoader());
			} finally {
				rwl.writeLock().unlock();
			}
			// this part of this method is about managing the cache and the
			// navigation hierarchy
			boolean root = home.extractLocation(getObjectID().getUniqueName()).length() < 1;
			
			if (!root) // root nodes are never added to the cache
			{
				NavigationHierarchyEntityCache cache = this.home.loadNavigationHierarchyByID(
						entityIdentifier, isGroup);
				if (cache != null) {

					Node node = cache.findById(id.getIdentifier());
					if (node == null) {
						if (getType() == 2) {
							node = cache.getSharedRoot();
							node.setId(this.getObjectID().getIdentifier());
							String loc = this.home.extractLocation(this.getObjectID().
									getUniqueName());
							node.setLocation(loc);
							cache.updateSharedRoot((SharedCompositeRoot) node);
							this.home.saveNavigationHierarchyByID(entityIdentifier, isGroup,
									cache);
						} else {
							Node parentNode = cache.findById(this
									.getParentObjectID().getIdentifier());
							if (!(parentNode instanceof CompositeNode)) {
								parentNode = cache
										.transformIntoComposite(parentNode);
							}
							Node nextNode = cache.findNextForOrdinal(
									(CompositeNode) parentNode, getOrdinal());
							Node newNode = Factory.createNode();
							newNode.setId(this.getObjectID().getIdentifier());
							String loc = this.home.extractLocation(this.getObjectID().
									getUniqueName());
							newNode.setLocation(loc);
							cache.insert(newNode, parentNode, nextNode);
								
							this.home.saveNavigationHierarchyByID(entityIdentifier, isGroup,
									cache);
						}
					} else {
						Node parentNode = cache.findById(this
								.getParentObjectID().getIdentifier());
						Node nextNode = null;
						if (parentNode != null
								&& !(parentNode instanceof CompositeNode)) {
							parentNode = cache.transformIntoComposite(parentNode);
						}
						if (parentNode != null
								&& parentNode instanceof CompositeNode) {
							nextNode = cache.findNextForOrdinal(
									(CompositeNode) parentNode, getOrdinal());
						}
						cache.insert(node, parentNode, nextNode);
							
						if (parentNode instanceof SharedCompositeRoot) {
							//delete owned pages (and communities) within shared node
							handleDeleteSharedPage(cache, node, (SharedCompositeRoot) parentNode);
						}
						
						this.home.saveNavigationHierarchyByID(entityIdentifier, isGroup,
								cache);
					}
				}
			}
		}
	}

	/**
	 * callup for storing nodes in a space
	 * @param spaceID
	 * @throws DataBackendException 
	 */
	
	private void storeInSpace(String spaceID) throws DataBackendException, ConcurrentModificationException {
		SpacePageInstanceImpl spacePage = new SpacePageInstanceImpl(this, spaceID);
		spacePage.store();
		
		//now delete the old page (move dirs)
		File sourceDir = null;
		File targetDir = null;
		boolean isGroup = getGroup() != null;
		String entityIdentifier = isGroup ? getGroup().getIdentifier() : getUser()
				.getIdentifier();
		String entityLoginName = home.getLoginNameForEntityID(entityIdentifier);

		NavigationHierarchyEntityCache cache = this.home.loadNavigationHierarchyByID(
				entityIdentifier, isGroup);

		Object lockObject = this.home.getLockObjectForEntityLoginName(entityLoginName);
		synchronized (lockObject) {
			Node node = cache.findById(id.getIdentifier());
			if (node != null) {
				sourceDir =  new File(node.getAbsoluteLocation());
			}
		}
		NavigationHierarchySpaceCache spacecache = this.home.spaceHierarchyCache.get(spaceID);
		lockObject = this.home.getLockObjectForSpace(spaceID);
		synchronized (lockObject) {
			Node node = spacecache.findById(id.getIdentifier());
			if (node != null) {
				targetDir =  new File(node.getRootDir(), node.getLocation());
			}
		}
		if (sourceDir != null && targetDir != null && sourceDir.exists() && targetDir.exists())
		{
			for (File f : sourceDir.listFiles())
			{
				if (!f.getName().contains("metadata"))
					f.renameTo(new File(targetDir, f.getName()));
			}
		}
		else throw new DataBackendException("STORE_IN_SPACE_DIRS");
		//delete the original dir
		this.delete();
	}

	/**
	 * Deletes the pages (and their communities) within the given node that
	 * are owned by this page's entity, then flattens the node.
	 * @param cache Cache with all nodes
	 * @param node node in shared root
	 * @param parent parent node
	 */
	private void handleDeleteSharedPage(NavigationHierarchyEntityCache cache, Node node,
			CompositeNode parent) throws DataBackendException, ConcurrentModificationException {
		//delete owned pages (and communities) within shared node
		if (!(parent instanceof SharedCompositeRoot)) {
			cache.insert(node, cache.getSharedRoot(), null);
			parent = node.getParent();
		}
		boolean isGroup = this.getGroup() != null;
		String entityIdentifier = isGroup 
		? this.getGroup().getIdentifier() : this.getUser().getIdentifier();
		List<Node> deleted = new ArrayList<Node>();
		deleted = cache.deleteOwnedBy(node, entityIdentifier, deleted);
		for (Node deletedNode : deleted) {
			PageInstance page = this.home.internalFindByID(entityIdentifier, deletedNode);
			if (page != null) {
				CommunityInstance comm = this.communityHome.findByLinkedOID(isGroup
						? page.getGroup() : page.getUser(), page.getObjectID());
				if (comm != null) {
					comm.delete();
				}
			}
			recursivelyDelete(deletedNode);
		}
		
		cache.flatten(node);
	}

	/**
	 * @see PersonalLayoutNode#delete()
	 */
	@Override
	public void delete() throws DataBackendException,
			ConcurrentModificationException {
		boolean isGroup = getGroup() != null;
		String entityIdentifier = isGroup ? getGroup().getIdentifier() : getUser()
				.getIdentifier();

		String entityLoginName = this.home.getLoginNameForEntityID(entityIdentifier);
		
		CommunityInstance comm = this.communityHome.findByLinkedOID(isGroup ? getGroup() : getUser(), getObjectID());
		if (comm != null) {
			comm.delete();
		}

			// check for existence of ac.xml -> delete
			String filenameToLoad = getObjectID().getUniqueName();
			File pathToNode = new File(isGroup ? this.rootDirGroup : this.rootDirUser, filenameToLoad);
			AcInstance ac = AcInstanceImpl.loadAcFile(pathToNode);
			if (ac != null) {
				ac.delete();
			}

			NavigationHierarchyEntityCache cache = this.home.loadNavigationHierarchyByID(
					entityIdentifier, isGroup);

			if (cache != null) {
				
				Object lockObject = this.home.getLockObjectForEntityLoginName(entityLoginName);
				synchronized (lockObject) {

					Node node = cache.findById(id.getIdentifier());
					if (node != null) {
						//delete owned pages and communities within shared root
						this.recursivelyDelete(node);
						this.handleDeleteSharedPage(cache, node, node.getParent());
						this.home.saveNavigationHierarchyByID(entityIdentifier, isGroup,
								cache);
					}
				}
			}
	}
	
	/**
	 * Recursively deletes all files in a node's or decendant's directories and
	 * decendant's directories.
	 * 
	 * For each node encountered the {@link Node#getAbsoluteLocation()} is used
	 * as the absolute path. Then it will delete all files within that directory
	 * which are files. Afterwards it checks if the directory itself is empty and
	 * deletes it in that case.
	 * 
	 * @param node
	 *            the node for which the directory and all sub nodes' directories
	 *            shall be deleted.
	 * @throws DataBackendException
	 *             in case of problems during delete.
	 */
	private void recursivelyDelete(final Node node) throws DataBackendException {
		if (node instanceof CompositeNode) {
			CompositeNode cNode = (CompositeNode) node;
			for (final Node child : cNode) {
				recursivelyDelete(child);
			}
		}
		if (node instanceof SharedNode) {
			// directories of shared nodes are not deleted here
			return;
		}
		File targetDir = new File(node.getAbsoluteLocation());
		ReadWriteLock rwl = LockManager.getLock(targetDir.getAbsolutePath());
		// fetch the write lock for this specific path
		try {
			rwl.writeLock().lock();
			// delete all plain files in the node's directory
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
	 * Helper method for deleting empty directories. This method recursively
	 * checks for empty directories and deletes them.
	 * 
	 * @param target
	 *            the directory which shall be checked.
	 */
	private void deleteEmptyDirectories(final File target) {
		if (!target.exists()) {
			return;
		}
		if (target.isDirectory()) {
			File[] subDirs = target.listFiles();
			boolean onlyDirectories = true;
			for (int i = 0; i < subDirs.length; i++) {
				if (!target.isDirectory()) {
					onlyDirectories = false;
					break;
				}
				deleteEmptyDirectories(subDirs[i]);
			}
			if (onlyDirectories) {
				target.delete();
			}
		} else {
			return;
		}
	}

	public ObjectID getLayoutObjectID() {
		return id;
	}

	/**
	 * @see PersonalLayoutNode#setThemeObjectID(ObjectID)
	 */
	@Override
	public void setThemeObjectID(final ObjectID themeDescriptorObjectID) {
		themeId = themeDescriptorObjectID;
	}

	/**
	 * @see PersonalLayoutNode#getThemeObjectID()
	 */
	@Override
	public ObjectID getThemeObjectID() {
		return this.themeId;
	}

	/**
	 * @see PersonalLayoutNode#getRealThemeObjectID()
	 */
	public ObjectID getRealThemeObjectID() {
		return this.themeId;
	}

	public void addLocale(Locale locale, String title, String description) {
		this.locale2Title.put(locale, title);
		this.locale2Desc.put(locale, description);
	}

	public void addLocale(Locale locale) {
		this.locale2Title.put(locale, "");
		this.locale2Desc.put(locale, "");
	}

	/**
	 * @see NavigationNode#getParentObjectID()
	 */
	@Override
	public ObjectID getParentObjectID() {
		return parentId;
	}

	/**
	 * @see NavigationNode#setParentObjectID(ObjectID)
	 */
	@Override
	public void setParentObjectID(final ObjectID parentOID) {
		parentId = parentOID;
	}

	public int getOrdinal() {
		return ordinal;
	}

	public void setOrdinal(int ordinal) {
		this.ordinal = ordinal;
	}

	public boolean isVisible() {
		return visible;
	}

	@Override
	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public boolean alliWidgetsAllowed() {
		return false;
	}

	public Iterable<Locale> getLocales() {
		return locale2Title.keySet();
	}

	public Iterable<String> getParameterNames() {
		return null;
	}

	public String getParameterValue(String name) {
		return null;
	}

	public void removeLocale(Locale locale) {
		locale2Title.remove(locale);
		locale2Desc.remove(locale);

	}

	public void removeLocales() {
		locale2Title.clear();
		locale2Desc.clear();
	}

	public void removeMarkup(String markupName) {
		
	}

	public void removeMarkups() {

	}

	public void removeParameter(String name) {
		
	}

	public void removeParameters() {
		
	}

	public void setParameter(String name, String value) {
		
	}

	public boolean fragmentExists() {
		String filenameToLoad = getObjectID().getUniqueName();
		File pathToNode = new File(this.rootDirUser, filenameToLoad);
		File targetFile = new File(pathToNode, "/fragment.xml");
		return targetFile.exists();
	}

	public boolean supportsLocale(Locale locale) {
		return this.locale2Title.containsKey(locale);
	}

	public boolean existsInDB() {
		return false;
	}

	public Date getCreated() {
		return dateCreated;
	}

	public void setCreated(Date created) {
		this.dateCreated = (Date) created.clone();
	}

	public Date getLastModified() {
		return dateLastModified;
	}

	public void setLastModified(Date lastModified) {
		this.dateLastModified = (Date) lastModified.clone();
	}

	public String getResourceType() {
		return null;
	}

	public void setResourceType(String rType) {
		
	}

	public int getNumChildren() {
		boolean isGroup = getGroup() != null;
		String entityIdentifier = isGroup ? getGroup()
				.getIdentifier() : getRequester().getObjectID().getIdentifier();

		NavigationHierarchyEntityCache cache = null;
		try {
			cache = this.home.loadNavigationHierarchyByID(entityIdentifier, isGroup);
			if (cache == null) {
				return -1;
			}
			String id = this.id.getIdentifier();
			Node node = cache.findById(id);
			if (node == null || !(node instanceof CompositeNode)) {
				return 0;
			}
			CompositeNode compositeNode = (CompositeNode) node;
			return compositeNode.size();
		} catch (DataBackendException e) {
			return -2;
		}
	}

	public User getRequester() {
		return requester;
	}

	public void setRequester(User user) {
		this.requester = user;
	}

	public List<Group> getRequesterGroups() {
		return requesterGroups;
	}

	public void setRequesterGroups(List<Group> requesterGroups) {
		this.requesterGroups = requesterGroups;
	}

	protected Map<String,String> metadata = null;
	protected boolean loadedMetadata = false;
	
	public Map<String, String> getMetaData() throws DataBackendException {
		if (!loadedMetadata) {
			String filenameToLoad = getObjectID().getUniqueName();
			File pathToNode = new File(this.rootDirUser, filenameToLoad);

			if (pathToNode.exists()) {
				FragmentBean bean = FragmentResourceHomeImpl.loadFragmentFile(this.id.getUniqueName(), pathToNode);
				if (bean != null) {
					metadata = bean.getMetaData();
				}
			}
			loadedMetadata = true;
		}
		return metadata;
	}
	
	protected Collection<AcPermission> allowedAccess = null;
	protected boolean loadedAccess = false;

	@Override
	public Collection<AcPermission> getAllowedAccess()
			throws DataBackendException {
		// /restrict allowed access (private serverside):/
		// view = user+group.view
		// manage = user+group.view+user+group.manage
		// admin = user+group.view+user+group.manage+user+group.admin

		if (loadedAccess) {
			return this.allowedAccess;
		}
		if (requester == null) {
			throw new DataBackendException("NO_USER_GROUP_CONTEXT");
		}

		if (requester instanceof AdminUser) {
			allowedAccess = AcPermission.getImplicitPermissions(AcPermission.ADMIN);
			loadedAccess = true;
			return allowedAccess;
		}
		if ((getUser() != null)
				&& (getUser().getIdentifier().equals(requester.getObjectID().getIdentifier()))) {
			allowedAccess = AcPermission.getImplicitPermissions(AcPermission.MANAGER);
			loadedAccess = true;
			return allowedAccess;
		}

		String filenameToLoad = getObjectID().getUniqueName();

		File accessXmlDir = new File(rootDirUser, filenameToLoad);
		AcInstance acInstance = AcInstanceImpl.loadAcFile(accessXmlDir);
		if (acInstance == null) {
			// no ac.xml: manage rights
			allowedAccess = AcPermission.getImplicitPermissions(AcPermission.MANAGER);
			loadedAccess = true;
			return allowedAccess;
		} else {
			// use the ac.xml profile to check the permissions
			Collection<AcPermission> access = acInstance.getMemberAccess(requester,
					requesterGroups);
			allowedAccess = AcPermission.getImplicitPermissions(access);
			loadedAccess = true;
			return allowedAccess;
		}
	}

}
