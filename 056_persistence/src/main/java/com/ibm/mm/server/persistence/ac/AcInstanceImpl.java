/*
 * Holds one linked resource's access-control record in memory, with its owner, roles with members
 * and permissions, and role blocks. It also moves the record to and from an access.xml file.
 * loadAcFile parses the file under a read lock. store and delete first hand the record to the
 * resource type's AcHandler, then write or remove the file under a write lock. After each load,
 * store and delete, the current roles and owner are copied into originalRoles and originalOwner,
 * so those fields hold the last persisted state.
 */
package com.ibm.mm.server.persistence.ac;

import com.ibm.mashups.ObjectID;
import com.ibm.mashups.ResourceType;
import com.ibm.mashups.TypedObjectID;
import com.ibm.mashups.ac.AcBlockType;
import com.ibm.mashups.ac.AcPermission;
import com.ibm.mashups.ac.RoleBlock;
import com.ibm.mashups.user.AdminUser;
import com.ibm.mashups.user.Group;
import com.ibm.mashups.user.User;
import com.ibm.mm.framework.persistence.Activator;
import com.ibm.mm.framework.persistence.PersistenceProvider;
import com.ibm.mm.framework.persistence.ResourceHome;
import com.ibm.mm.framework.persistence.ac.AcHandler;
import com.ibm.mm.framework.persistence.ac.AcInstance;
import com.ibm.mm.framework.persistence.ac.MemberData;
import com.ibm.mm.framework.persistence.ac.RoleInstance;
import com.ibm.mm.framework.persistence.exceptions.ConcurrentModificationException;
import com.ibm.mm.framework.persistence.exceptions.DataBackendException;
import com.ibm.mm.server.persistence.ac.xml.AcParser;
import com.ibm.mm.server.persistence.locks.LockManager;
import com.ibm.mm.server.persistence.space.SpaceInstanceImpl;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReadWriteLock;

import javax.xml.transform.TransformerException;

import org.xml.sax.SAXException;

public class AcInstanceImpl implements AcInstance {
	private static final String COPYRIGHT = "Licensed Materials - Property of Sample Software Ltd., , "
			+ "(C) 5724-U69 Copyright Sample Software Ltd. 2008, 2010 - "
			+ "All Rights reserved. US Government Users Restricted Rights - "
			+ "Use, duplication or disclosure restricted by GSA ADP Schedule "
			+ "Contract with Sample Software Ltd.";

	private Date dateCreated;

	private Date dateLastModified;

	private String owner;
	/**
	 * Owner as of the last load, store or delete. setOwner fills it only while it is null.
	 */
	private String originalOwner;

	private String ownerLogin;
	private TypedObjectID linkedResourceId;
	private ResourceType linkedResourceType;

	ArrayList<RoleInstance> roles = new ArrayList<RoleInstance>();
	/**
	 * Copies made by snapshotRoles; roles holds the current, possibly edited list.
	 */
	ArrayList<RoleInstance> originalRoles = new ArrayList<RoleInstance>();

	ArrayList<RoleBlock> roleBlocks = new ArrayList<RoleBlock>();

	private ObjectID requesterId;

	public AcInstanceImpl(AcInstanceHomeImpl providerHome,
			ObjectID providerHomeObjectID, File rootDirectory) {
		this();
		this.requesterId = providerHomeObjectID;
	}

	public AcInstanceImpl() {
		super();
		// Both dates start as the same Date object. The setters and writeAccessXML replace a date
		// rather than changing it, so the two stay independent.
		dateCreated = dateLastModified = new Date();
	}

	public void addRole(RoleInstance role) {
		roles.add(role);
	}

	public RoleInstance createRole(String roleName) {
		RoleInstanceImpl role = new RoleInstanceImpl();
		role.setName(roleName);
		// The role's resource ID is the linked resource ID. A role created before
		// setLinkedResourceID therefore has none, and its getObjectID throws DataBackendException.
		role.setResourceID(getObjectID());
		addRole(role);
		return role;
	}

	public TypedObjectID getLinkedResourceID() {
		return linkedResourceId;
	}

	public ResourceType getLinkedResourceType() {
		return linkedResourceType;
	}

	public String getOwner() {
		return owner;
	}

	public String getOriginalOwner() {
		return originalOwner;
	}

	public List<RoleInstance> getRoles() {
		return roles;
	}

	public List<RoleInstance> getOriginalRoles() {
		return originalRoles;
	}

	public boolean removeRole(RoleInstance role) {
		return roles.remove(role);
	}

	public void removeRoles() {
		roles.clear();
	}

	public void setLinkedResourceID(TypedObjectID linkedid) {
		linkedResourceId = linkedid;
		// The type is taken from the ID so that store and delete can pick a handler.
		// setLinkedResourceType can later change it on its own.
		linkedResourceType = linkedid == null ? null : linkedid.getResourceType();

	}

	public void setLinkedResourceType(ResourceType type) {
		linkedResourceType = type;

	}

	public void setOwner(String owner) {
		// Example: with owner "a" and no original owner, setOwner("b") records "a". A further
		// setOwner("c") keeps "a" until store or delete sets the original owner to the current
		// owner.
		if (originalOwner == null)
			this.originalOwner = this.owner;
		this.owner = owner;
	}

	public void setOwnerLoginName(String login) {
		this.ownerLogin = login;
	}

	public String getOwnerLoginName() {
		return this.ownerLogin;
	}

	public boolean existsInDB() {
		// always reported as persisted
		return true;
	}

	public Date getCreated() {
		return dateCreated;
	}

	public Date getLastModified() {
		return dateLastModified;
	}

	public void setCreated(Date dateCreated) {
		this.dateCreated = dateCreated;
	}

	public void setLastModified(Date dateLastModified) {
		this.dateLastModified = dateLastModified;
	}

	public ObjectID getUser() {
		return requesterId;
	}

	public void setObjectID(ObjectID objectID) {
		throw new UnsupportedOperationException();
	}

	public void setUser(ObjectID id) {
		this.requesterId = id;
	}

	public ObjectID getObjectID() {
		return linkedResourceId;
	}

	public RoleBlock createRoleBlock(AcBlockType blockType,
			AcPermission permission) {
		RoleBlock block = new RoleBlockImpl(blockType, permission);
		roleBlocks.add(block);
		return block;
	}

	public List<RoleBlock> getRoleBlocks() {
		return roleBlocks;
	}

	public void removeRoleBlock(RoleBlock roleblock) {
		roleBlocks.remove(roleblock);
	}

	public void removeRoleBlocks() {
		roleBlocks.clear();
	}

	/**
	 * Admin users get the implicit admin permissions and the owner gets the implicit manager
	 * permissions, without any role lookup. Everyone else is matched against role members and may
	 * get null.
	 */
	public Collection<AcPermission> getMemberAccess(User userInRequest,
			List<Group> enclosingGroups) {
		if (userInRequest instanceof AdminUser) {
			return AcPermission.getImplicitPermissions(AcPermission.ADMIN);
		}

		String userId = userInRequest.getObjectID().getIdentifier();

		if (userId.equals(owner)) {
			return AcPermission.getImplicitPermissions(AcPermission.MANAGER);
		}

		return getMemberAccessSkipOwnership(userInRequest, enclosingGroups);
	}

	/**
	 * Like {@link #getMemberAccess}, but without the admin and owner checks.
	 */
	public Collection<AcPermission> getMemberAccessSkipOwnership(
			User userInRequest, List<Group> enclosingGroups) {
		String userId = userInRequest.getObjectID().getIdentifier();
		HashSet<AcPermission> permSet = new HashSet<AcPermission>();

		/*
		 * We need to process all roles for the user, so collect any
		 * permissions.
		 */
		HashMap<String, Group> groups = new HashMap<String, Group>();
		// The caller's groups are indexed by identifier so each group member of a role costs one
		// map lookup. enclosingGroups must not be null.
		for (Group currGroup : enclosingGroups) {
			ObjectID groupId = currGroup.getObjectID();
			groups.put(groupId.getIdentifier(), currGroup);
		}

		for (RoleInstance currRole : roles) {
			Collection<MemberData> currMembers = currRole.getMembers();
			for (MemberData currMember : currMembers) {
				// A role adds all its permissions once any member matches the user's identifier or
				// one of the caller's groups. Example: role A has group g1 with P1 and role B has
				// user u with P2. For user u in g1 the result is {P1, P2}, and duplicates collapse
				// in the set.
				if (currMember.isGroup()) {
					Group currGroup = groups.get(currMember.getId());
					if (currGroup != null) {
						// Add current group permissions to overall
						// result.
						permSet.addAll(currRole.getPermissions());
					}
				} else {
					if (currMember.getId().equals(userId)) {
						permSet.addAll(currRole.getPermissions());
					}
				}
			}
		}
		// No permissions found.
		if (permSet.size() == 0) {
			// Callers get null, not an empty set, when nothing matched.
			permSet = null;
		}

		return permSet;
	}

	public void store() throws DataBackendException,
			ConcurrentModificationException {
		AcHandler acHandler = null;
		// A null or unmapped type gives no handler, so the instance must be linked to a page,
		// space or WebDAV resource before storing.
		acHandler = getPluginByType(linkedResourceType);

		if (acHandler == null) {
			throw new UnsupportedOperationException();
		}

		// The handler is updated first. If it throws, access.xml is not rewritten and no snapshot
		// is taken.
		acHandler.updateAC(this);

		// Determine the resource containing the access/AccessItem information.
		File acResource = acHandler.getAcResourceLocation(owner,
				linkedResourceId);
		if (acResource == null) {
			throw new DataBackendException("NO_RESOURCE_FOR_ACCESS_CONTROL");
		}

		File accessXml = new File(acResource, ACCESS_XML_FILE);
		this.writeAccessXML(accessXml);

		// Snapshot roles after load and store, so original values
		// are current. Also snapshot original owner.
		snapshotRoles();
		originalOwner = owner;

	}

	public void delete() throws DataBackendException,
			ConcurrentModificationException {
		AcHandler acHandler = null;
		acHandler = getPluginByType(this.linkedResourceType);

		if (acHandler == null) {
			throw new UnsupportedOperationException();
		}

		// Need to clear all roles/memberIDs before calling updateAC
		roles = new ArrayList<RoleInstance>();
		// A new empty list replaces roles instead of clearing the old one, so lists already
		// returned by getRoles keep their contents. The snapshot below then leaves originalRoles
		// empty.
		acHandler.updateAC(this);

		// Determine the resource containing the access/AccessItem information.
		File acResource = acHandler.getAcResourceLocation(owner,
				linkedResourceId);
		if (acResource == null) {
			throw new DataBackendException("NO_RESOURCE_FOR_ACCESS_CONTROL");
		}

		// Remove the ACCESS_XML_FILE from the acResource
		File accessXml = new File(acResource, ACCESS_XML_FILE);
		// The lock is keyed by the file's absolute path, the same key that writeAccessXML and
		// loadAcFile use.
		ReadWriteLock rwl = LockManager.getLock(accessXml.getAbsolutePath());
		rwl.writeLock().lock();
		accessXml.delete();
		rwl.writeLock().unlock();

		snapshotRoles();
		originalOwner = owner;

	}

	public void writeAccessXML(final File accessFile)
			throws DataBackendException {
		// The time is stamped before the lock is taken, so it changes even when writing fails.
		dateLastModified = new java.util.Date();
		ReadWriteLock rwl = LockManager.getLock(accessFile.getAbsolutePath());
		try {
			rwl.writeLock().lock();
			if (!accessFile.exists()) {
				accessFile.createNewFile();
			}

			AcParser parser = new AcParser(this);
			parser.writeStream(accessFile.toString());

		} catch (IOException e) {
			// IO and transformer failures are wrapped alike, with the file as the message
			// argument. The finally block releases the write lock in every case.
			throw new DataBackendException("PROBLEM_SAVING_SPACE_1",
					new Object[] { accessFile }, e,
					"com.ibm.mm.server.persistence.resources.Messages",
					this.getClass().getClassLoader());
		} catch (TransformerException e) {
			throw new DataBackendException("PROBLEM_SAVING_SPACE_1",
					new Object[] { accessFile }, e,
					"com.ibm.mm.server.persistence.resources.Messages",
					this.getClass().getClassLoader());
		}

		finally {
			rwl.writeLock().unlock();
		}
	}

	public static final String ACCESS_XML_FILE = "access.xml";

	/*
	 * maps ResourceTypes to providers.
	 */
	public static final Map<ResourceType, String> TYPE_PLUGIN_MAP = new HashMap<ResourceType, String>() {
		// The map is an anonymous HashMap subclass filled by an instance initializer. Because
		// HashMap is serializable, the subclass declares a serial version ID.
		static final long serialVersionUID = 1L;

		{
			put(ResourceType.PAGE, "com.ibm.mm.framework.model.navigation");
			put(ResourceType.SPACE, "com.ibm.mm.framework.model.space");
			put(ResourceType.WEBDAV, "com.ibm.mm.framework.model.filestore");
		}
	};

	/**
	 * Maps the type to a provider ID and returns that provider's resource home as the handler. It
	 * returns null for an unmapped or null type.
	 */
	public static AcHandler getPluginByType(ResourceType type) {
		String id = TYPE_PLUGIN_MAP.get(type);

		if (id == null) {
			return null;
		}

		PersistenceProvider pp = Activator.getPersistenceHandlerProvider(id);
		ResourceHome persistHome = pp.getResourceHome();
		assert (persistHome instanceof AcHandler);
		AcHandler acHandler = (AcHandler) persistHome;
		return acHandler;
	}

	public static AcInstance loadAcFile(File acDir) throws DataBackendException {
		// parse xml
		AcInstance acInstance = null;

		// A missing directory and a missing access.xml both give null; the caller decides whether
		// to create a record.
		if (!acDir.exists()) {
			return null;
		}

		File targetFile = new File(acDir, AcInstanceImpl.ACCESS_XML_FILE);
		if (!targetFile.exists()) {
			return null;
		}
		ReadWriteLock rwl = LockManager.getLock(targetFile.getAbsolutePath());
		FileInputStream inputStream = null;
		try {
			rwl.readLock().lock();
			inputStream = new FileInputStream(targetFile);
			AcParser parser = new AcParser();
			// The result is cast to AcInstanceImpl below to take the snapshot, so the parser must
			// return that class.
			acInstance = parser.parseStream(inputStream);
			inputStream.close();

			// Snapshot roles after load and store, so original
			// values
			// are current. Also snapshot original owner.
			((AcInstanceImpl) acInstance).snapshotRoles();
			((AcInstanceImpl) acInstance).originalOwner = acInstance.getOwner();

		} catch (SAXException e) {
			throw new DataBackendException("PROBLEM_LOADING_AC_1", new Object[] {},
					e, "com.ibm.mm.server.persistence.resources.Messages",
					SpaceInstanceImpl.class.getClassLoader());
		} catch (FileNotFoundException e) {
			throw new DataBackendException("PROBLEM_LOADING_AC_1", new Object[] {},
					e, "com.ibm.mm.server.persistence.resources.Messages",
					SpaceInstanceImpl.class.getClassLoader());
		} catch (IOException e) {
			throw new DataBackendException("PROBLEM_LOADING_AC_1", new Object[] {},
					e, "com.ibm.mm.server.persistence.resources.Messages",
					SpaceInstanceImpl.class.getClassLoader());
		} finally {
			if (inputStream != null) {
				try {
					// The stream was already closed after parsing. This close covers the failure
					// paths and does nothing on a closed FileInputStream.
					inputStream.close();
				} catch (IOException e) {
					// nothing more to do
				}
			}
			rwl.readLock().unlock();
		}

		return acInstance;
	}

	/**
	 * Copies the current roles into the original roles.
	 */
	public void snapshotRoles() {
		// Each role is copied into a new RoleInstanceImpl with its own lists, so later edits to
		// member or permission lists in roles leave the snapshot unchanged. The member and
		// permission objects are still shared.
		this.originalRoles = new ArrayList();
		for (RoleInstance role : this.roles) {
			this.originalRoles.add(new RoleInstanceImpl(role));
		}
	}
}
