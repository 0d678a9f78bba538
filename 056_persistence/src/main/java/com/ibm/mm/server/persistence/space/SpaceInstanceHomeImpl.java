/*
 * Stores and looks up spaces as files under a root directory: space nodes sit in "spacenodes", and
 * per-user and per-group space lists sit in the "users" and "groups" directories. Lookups map an
 * identifier to a file under spacenodes, load it through SpaceInstanceImpl.loadSpaceFile, and keep
 * it only if the requester has some allowed access. updateAC keeps each member's sharedspaces.xml
 * in step with role membership changes and rewrites the space owner when it changes. Shared-space
 * files are read and written under a per-path ReadWriteLock from LockManager. The page and
 * access-control homes are fetched from the persistence Activator on first use and cached in
 * static fields.
 */
package com.ibm.mm.server.persistence.space;

import com.ibm.mashups.ObjectID;
import com.ibm.mashups.ac.AcPermission;
import com.ibm.mashups.service.IdentificationService;
import com.ibm.mashups.user.AdminUser;
import com.ibm.mashups.user.Group;
import com.ibm.mashups.user.User;
import com.ibm.mm.framework.persistence.Activator;
import com.ibm.mm.framework.persistence.PersistenceProvider;
import com.ibm.mm.framework.persistence.Resource;
import com.ibm.mm.framework.persistence.ResourceHome;
import com.ibm.mm.framework.persistence.ac.AcHandler;
import com.ibm.mm.framework.persistence.ac.AcInstance;
import com.ibm.mm.framework.persistence.ac.MemberData;
import com.ibm.mm.framework.persistence.ac.RoleInstance;
import com.ibm.mm.framework.persistence.exceptions.ConcurrentModificationException;
import com.ibm.mm.framework.persistence.exceptions.DataBackendException;
import com.ibm.mm.framework.persistence.space.SpaceInstance;
import com.ibm.mm.framework.persistence.space.SpaceInstanceHome;
import com.ibm.mm.server.persistence.ObjectIDImpl;
import com.ibm.mm.server.persistence.ac.AcInstanceHomeImpl;
import com.ibm.mm.server.persistence.locks.LockManager;
import com.ibm.mm.server.persistence.navigation.PageInstanceHomeImpl;
import com.ibm.mm.server.persistence.space.xml.OwnedSpacesBean;
import com.ibm.mm.server.persistence.space.xml.SharedSpacesParser;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.locks.ReadWriteLock;

import javax.xml.transform.TransformerException;

import org.xml.sax.SAXException;

public class SpaceInstanceHomeImpl implements SpaceInstanceHome, AcHandler {
	/**
	 * Used to build string paths; falls back to "/" when the system property is not set.
	 */
	private static final String FILE_SEPERATOR = System.getProperty("file.separator", "/"); 

	/**
	 * Base of the "spacenodes", "users" and "groups" directories that every lookup and store in
	 * this class resolves against.
	 */
	private final File rootDir;
	
	public SpaceInstanceHomeImpl(File rootDir, IdentificationService idService) {
		this.rootDir = rootDir; 
	}

	public SpaceInstance create(User requester,
			List<Group> requesterGroups) {
		return new SpaceInstanceImpl(this, requester, requesterGroups, rootDir);
	}

	/**
	 * Gathers candidate space IDs from three sources: the owned list under users/<login
	 * name>/ownedspaces.xml, the user's shared list, and each group's shared list. It then runs
	 * each ID through find so spaces without allowed access drop out.
	 */
	public Iterator<SpaceInstance> getAllSpaceInstancesByOwner(
			User user, List<Group> groups)
			throws DataBackendException {
		
		// we create a HashSet to find duplicate if the user is owner of a space
		// and has access to the same space by being a member of a group
		// (e.g. AllAuthenticated)
		HashSet<String> spaceIDs = new HashSet<String>();
		File userDirs = new File(rootDir, "users");
		File userDir = new File(userDirs, user.getLoginName());
		File ownedSpaceFile = new File(userDir, "ownedspaces.xml");
		// The owned list is located by the user's login name directly, while loadSharedSpaces maps
		// an entity identifier to a login name through the page home.
		OwnedSpacesBean resultsBean = SpaceInstanceImpl.readSpaceOwnerXML(ownedSpaceFile);
		for (OwnedSpacesBean.OwnedSpaceNode node: resultsBean.getSpaces()) {
			spaceIDs.add(node.getSpaceId());
		}
		
		// now get the shared spaces
		ArrayList<String> sharedSpaces = loadSharedSpaces(user.getObjectID().getIdentifier(), false);
		// The HashSet keeps one entry for an ID that is both owned and shared, so find runs once
		// per space.
		spaceIDs.addAll(sharedSpaces);
		for (Group group : groups) {
			sharedSpaces = loadSharedSpaces(group.getObjectID().getIdentifier(), true);
			spaceIDs.addAll(sharedSpaces);
		}
		
		List<SpaceInstance> spaceList = new ArrayList<SpaceInstance>();
		for (String space : spaceIDs) {
			ObjectID id = new ObjectIDImpl(space);
			SpaceInstance foundSpace = find(user, groups, id);
			if (foundSpace != null) {
				spaceList.add(foundSpace);
			}
		}
		return spaceList.iterator();
		
	}
	
	/**
	 * Allowed only for system admin
	 * @param requester the system admin
	 * @param requesterGroups the groups of the admin user
	 * @param start the index to start at within the found spaces (start index 0 as the first one)
	 * @param num the amount of items to retrieve (-1 = to the end)
	 * @return the found spaces, or null if the requester is not an admin
	 */
	public Iterator<SpaceInstance> getAllSystemSpaces(User requester,
			List<Group> requesterGroups, int start, int num)
			throws DataBackendException {
		// A non-admin caller gets null, not an empty iterator, so callers must check for null.
		if (!(requester instanceof AdminUser)) {
			return null;
		} 
		
		File spaceDir = new File(rootDir + FILE_SEPERATOR + "spacenodes");
		FileFilter dirFilter = new FileFilter() {
			@Override
			public boolean accept(File file) {
				if (file.isDirectory()) {
					return true;
				} 
				
				return false;
			}
		};
		List<SpaceInstance> results = new ArrayList<SpaceInstance>();
		// Paging below indexes this array in the order listFiles returns it, and File.listFiles
		// guarantees no order.
		File[] spaces = spaceDir.listFiles(dirFilter);
		// A missing spacenodes directory makes listFiles return null, which is treated the same as
		// an empty one.
		if (spaces == null || spaces.length == 0) {
			return results.iterator();
		}
		// A negative start counts as 0 and a negative num means "to the end". Example: with 4
		// space directories, start=2 and num=3 give begin=2 and end=5, which is clamped to 4, so
		// indices 2 and 3 are loaded. If start is at or past the length, the loop does not run.
		int begin = 0;
		if (start >= 0) {
			begin = start;
		}
		int end = spaces.length;
		if (num >= 0) {
			end = begin + num;
			if (end > spaces.length) {
				end = spaces.length;
			}
		}
		for (int i=begin; i < end; i++) {
			SpaceInstance space = SpaceInstanceImpl.loadSpaceFile(requester, requesterGroups, spaces[i], this.rootDir);
			// Spaces that loadSpaceFile cannot load are skipped, so a page can hold fewer than num
			// entries.
			if (space != null) {
				results.add(space);
			}
		}
		return results.iterator();
	}

	public void delete(ObjectID objectID) throws DataBackendException,
			ConcurrentModificationException {
		SpaceInstance instance = (SpaceInstance) this.find(objectID);
		if (instance != null) {
			instance.delete();
		}
	}

	public boolean exists(ObjectID objectID) throws DataBackendException {
		SpaceInstance instance = (SpaceInstance) this.find(objectID);
		if (instance != null) {
			return true;
		}
		return false;
	}

	public SpaceInstance find(User user, List<Group> groups, ObjectID objectID) throws DataBackendException {
		// A null file means the identifier resolves outside spacenodes, so the lookup reports not
		// found instead of reading that path.
		File spaceFile = getSpaceNodeFile(objectID.getIdentifier());
		if (spaceFile == null) {
			return null;
		}
		SpaceInstance space = SpaceInstanceImpl.loadSpaceFile(user, groups, spaceFile, this.rootDir);
		if (space == null) {
			return null;
		}
		Collection<AcPermission> access = space.getAllowedAccess();
		// A space the user has no permission on is hidden exactly like a missing one, so callers
		// cannot tell the two cases apart.
		if (access == null || access.size() == 0) {
			return null;
		}
		return space;
	}

	public List<Resource> find(Collection<ObjectID> ds) throws DataBackendException {
		throw new UnsupportedOperationException();
	}

	public Resource find(ObjectID objectID) throws DataBackendException {
		throw new UnsupportedOperationException();
	}

	// Access Control methods

	public void updateAC(AcInstance ac) throws DataBackendException {
		// store the shared links for each space
		// first collect the current and the original members,
		// then add the space to new members and remove it from dropped ones
		HashMap<String, MemberData> currentMembers = new HashMap<String, MemberData>();
    // Members are keyed by ID across all roles, so a member listed in several roles counts once.
    for (RoleInstance role : ac.getRoles()) {
			for (MemberData member : role.getMembers()) {
				currentMembers.put(member.getId(), member);
      }
    }
		
		HashMap<String, MemberData> oldMembers = new HashMap<String, MemberData>();
    for (RoleInstance role : ac.getOriginalRoles()) {
			for (MemberData member : role.getMembers()) {
				oldMembers.put(member.getId(), member);
      }
    }		
		
		// The linked resource ID is what goes into the shared lists, while the owner change below
		// locates the file by the AC instance's own object ID.
		String spaceID = ac.getLinkedResourceID().getIdentifier();
		
		// iterate over the current members and add anybody that's not in the old members to the list of new entities		
		
		for (MemberData currentMember : currentMembers.values()) {
			// A member counts as new only if its ID is absent from every original role, so moving
			// a member between roles writes no file.
			if (oldMembers.get(currentMember.getId()) == null) {
				// this is a new entity, add it
				ArrayList<String> spaces = loadSharedSpaces(currentMember.getId(), currentMember.isGroup());
				// The contains check stops the same space ID from being listed twice for one
				// member.
				if (!spaces.contains(spaceID)) {
					spaces.add(spaceID);
					storeSharedSpaces(currentMember.getId(), currentMember.isGroup(), spaces);
				}
			}						
		}
		
		// figure out if any of the old entities were removed
		for (MemberData oldMember : oldMembers.values()) {
			// Only members gone from all current roles lose the space; their shared list is
			// rewritten without it.
			if (currentMembers.get(oldMember.getId()) == null) {
				// this is an old entity that's gone now
				// remove the shared spaces
				ArrayList<String> spaces = loadSharedSpaces(oldMember.getId(), oldMember.isGroup());
				if (spaces.contains(spaceID)) {
					spaces.remove(spaceID);
					storeSharedSpaces(oldMember.getId(), oldMember.isGroup(), spaces);
				}
			}
		}
		
		// On an owner change, the space is loaded as the new owner with no groups, and its owner
		// ID is then set and stored. A ConcurrentModificationException from store is rethrown as a
		// DataBackendException.
		if (!ac.getOwner().equals(ac.getOriginalOwner())) {
			// get the requester
			User requester = (User) getPageHome().getUserModel().getLocator().findByID(new ObjectIDImpl(ac.getOwner()));
			// get the space file
			File spaceFile = getSpaceNodeFile(ac.getObjectID().getIdentifier());
			if (spaceFile == null) {
				throw new DataBackendException("Invalid space identifier: " + ac.getObjectID().getIdentifier());
			}
			SpaceInstance space = SpaceInstanceImpl.loadSpaceFile(requester, null, spaceFile, this.rootDir);
			if (space == null) {
				throw new DataBackendException("Unable to load space: " + ac.getObjectID().getIdentifier());
			}
			space.setOwnerID(ac.getOwner());
			try {
				space.store();
			} catch (ConcurrentModificationException e) {
				throw new DataBackendException(e.toString());
			}
		}
		
	}
	
	/**
	 * Returns an empty list when the users or groups directory, the entity's directory or
	 * sharedspaces.xml is missing; in the first case it also creates the type directory. The user
	 * argument is an entity identifier, mapped to a directory name by getLoginNameForEntityID.
	 */
	private ArrayList<String> loadSharedSpaces(String user, boolean isGroup) throws DataBackendException {
		ArrayList<String> spaces = new ArrayList<String>();
		String typeDir = isGroup ? "groups" : "users";
		File dir = new File(rootDir, typeDir);
		if (!dir.exists()) {
			dir.mkdirs();
			return spaces;
		}
		File userDir = new File(dir, getLoginNameForEntityID(user));
		
		if (!userDir.exists()) {
			return spaces;
		} 
		
		File targetFile = new File(userDir, "sharedspaces.xml");
		if (!targetFile.exists()) {
			return spaces;
		}
		
		// The lock is keyed by absolute path, so this read and storeSharedSpaces share one lock
		// per file and a read never sees a half-written list.
		ReadWriteLock rwl = LockManager.getLock(targetFile.getAbsolutePath());
		try {
			rwl.readLock().lock();
		
			FileInputStream inputStream = new FileInputStream(targetFile);
			try {
				// The parser fills the passed list in place, which is why spaces is returned after
				// parsing.
				SharedSpacesParser parser = new SharedSpacesParser(spaces);
				parser.parseStream(inputStream);
			} finally {
				// The stream is closed in the inner finally, before the read lock is released in
				// the outer one.
				inputStream.close();
			}
		} catch (SAXException e) {
			throw new DataBackendException("PROBLEM_LOADING_AC_1", new Object[0], e,
					"com.ibm.mm.server.persistence.resources.Messages", SpaceInstanceImpl.class.getClassLoader());
		} catch (FileNotFoundException e) {
			throw new DataBackendException("PROBLEM_LOADING_AC_1", new Object[0], e,
					"com.ibm.mm.server.persistence.resources.Messages", SpaceInstanceImpl.class.getClassLoader());
		} catch (IOException e) {
			throw new DataBackendException("PROBLEM_LOADING_AC_1", new Object[0], e,
					"com.ibm.mm.server.persistence.resources.Messages", SpaceInstanceImpl.class.getClassLoader());
		} finally {
			rwl.readLock().unlock();
		}
		return spaces;
		
	}
	
	/**
	 * An empty list returns without touching the file, so nothing is written in that case.
	 * Otherwise the entity directory and file are created as needed and the whole list is
	 * rewritten under the write lock.
	 */
	private void storeSharedSpaces(String user, boolean isGroup, ArrayList<String> spaces) throws DataBackendException {
		if (spaces.size() == 0) {
			return;
		}
		String typeDir = isGroup ? "groups" : "users";
		File dir = new File(rootDir, typeDir);
		
		File userDir = new File(dir, getLoginNameForEntityID(user));
		
		if (!userDir.exists()) {
			userDir.mkdirs();
		}
		
		File targetFile = new File(userDir, "sharedspaces.xml");
		
		// Taking the write lock excludes readers of the same path while the file is rewritten.
		ReadWriteLock rwl = LockManager.getLock(targetFile.getAbsolutePath());
		try {
			rwl.writeLock().lock();
			if (!targetFile.exists()) {
				targetFile.createNewFile();
			}
			SharedSpacesParser parser = new SharedSpacesParser(spaces);
			parser.writeStream(targetFile.toString());
		} catch (IOException e) {
			throw new DataBackendException("PROBLEM_SAVING_SPACE_1", new Object[] {targetFile},
					e, "com.ibm.mm.server.persistence.resources.Messages", this.getClass().getClassLoader());
		} catch (TransformerException e) {
			throw new DataBackendException("PROBLEM_SAVING_SPACE_1", new Object[] {targetFile},
					e, "com.ibm.mm.server.persistence.resources.Messages", this.getClass().getClassLoader());
		} finally {
			rwl.writeLock().unlock();
		}
		
	}

	public File getAcResourceLocation(String user, ObjectID id) {
		// A bad identifier becomes an IllegalArgumentException here, where find turns the same
		// case into a null result.
		File spaceFile = getSpaceNodeFile(id.getIdentifier());
		if (spaceFile == null) {
			throw new IllegalArgumentException("Invalid space identifier: " + id.getIdentifier());
		}
		return spaceFile;
	}

	/**
	 * Both paths are made canonical so that "." and ".." segments are resolved before the prefix
	 * check. Example: "abc" resolves to <root>/spacenodes/abc and is returned, while "../users/x"
	 * resolves outside spacenodes and yields null. The file is not required to exist.
	 */
	private File getSpaceNodeFile(String identifier) {
		File spaceDir = new File(rootDir + FILE_SEPERATOR + "spacenodes");
		File file = new File(rootDir + FILE_SEPERATOR + "spacenodes" + FILE_SEPERATOR + identifier);
		try {
			String base = spaceDir.getCanonicalPath();
			String path = file.getCanonicalPath();
			// Comparing against base plus a separator also rejects a sibling such as "spacenodes2"
			// that only shares the prefix.
			if (!path.startsWith(base + File.separator)) {
				return null;
			}
		} catch (IOException e) {
			return null;
		}
		return file;
	}
	
	/**
	 * Cached on first call for every instance; the assert runs only when assertions are enabled,
	 * and otherwise a wrong type fails at the cast with a ClassCastException.
	 */
	private static PageInstanceHomeImpl pageHome = null;
	public static PageInstanceHomeImpl getPageHome() {
		if (pageHome == null) {
			PersistenceProvider pp = Activator.getPersistenceHandlerProvider("com.ibm.mm.framework.model.navigation");
			
        	// presumes the persistence provider does NOT have multiple resources associated
			ResourceHome persistHome = pp.getResourceHome();
			assert persistHome instanceof PageInstanceHomeImpl;
			pageHome = (PageInstanceHomeImpl)persistHome;
		}
		return pageHome;
	}
	
	/**
	 * Filled on first call to getAcHome from the AC persistence provider and shared by every
	 * instance of this class.
	 */
	private static AcInstanceHomeImpl acHome = null;
	public static AcInstanceHomeImpl getAcHome() {
		if (acHome == null) {
			PersistenceProvider pp = Activator.getPersistenceHandlerProvider("com.ibm.mm.framework.model.ac");
			
        	// presumes the persistence provider does NOT have multiple resources associated
			ResourceHome persistHome = pp.getResourceHome();
			assert persistHome instanceof AcInstanceHomeImpl;
			acHome = (AcInstanceHomeImpl)persistHome;
		}
		return acHome;
}
	
	/**
	 * Delegates to the page home, so the navigation persistence provider must be available before
	 * any shared-space file is read or written.
	 */
	public String getLoginNameForEntityID(String user) throws DataBackendException {
		return getPageHome().getLoginNameForEntityID(user);
	}
	
	/**
	 * IDs that fail the path or access checks in find are skipped, and results keep the
	 * collection's iteration order.
	 */
	public Iterator<SpaceInstance> find(User user, List<Group> groups,
			Collection<ObjectID> ids) throws DataBackendException {
		
		ArrayList<SpaceInstance> results = new ArrayList<SpaceInstance>();
		for (ObjectID id : ids) {
			SpaceInstance instance = find(user, groups, id);
			if (instance != null) {
				results.add(instance);
			}
		}
		return results.iterator();
	}
}
