package com.ibm.mm.sdk.client;

import com.ibm.mm.sdk.common.DKAlreadyExistException;
import com.ibm.mm.sdk.common.DKConstantICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKFDLFed;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKMessageIdICM;
import com.ibm.mm.sdk.common.DKNotExistException;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKUserDefICM;
import com.ibm.mm.sdk.common.DKUserGroupDefICM;
import com.ibm.mm.sdk.common.DKUserMgmtICM;
import com.ibm.mm.sdk.common.PWorkflowUtil;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkPrivilegeSet;
import com.ibm.mm.sdk.common.dkService;
import com.ibm.mm.sdk.common.dkServiceMgr;
import com.ibm.mm.sdk.common.dkUserDef;
import com.ibm.mm.sdk.common.dkUserGroupDef;
import com.ibm.mm.sdk.common.dkWorkFlowServiceFed;
import com.ibm.mm.sdk.internal.PParseSeparatedString;
import com.ibm.mm.sdk.internal.PUserMgmtICM;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.remote.PRemoteUserMgmtExtICM;
import com.ibm.mm.sdk.remote.dkRemoteMain;

import java.rmi.Naming;
import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.Vector;

public class PUserMgmtImpICM implements PUserMgmtICM, DKConstantICM, DKMessageIdICM {

	private dkDatastore _ds = null;

	private PRemoteUserMgmtExtICM _remoteUserMgmt = null;
	private dkRemoteMain _main = null;
	private String _userName = "";

	/**
	 * Set only by callByCS. When true, mutating methods perform the remote change without workflow
	 * sync or commit.
	 */
	private boolean fCallByCS = false;
	/**
	 * Cached results of scanning the workflow export. They start false and only ever turn true.
	 */
	private boolean icmContainerExists = false; // EIP_CONTAINER data structure
	private boolean icmCategoryExists = false; // EIPMQSWF Process Category
	private boolean icmProgramExists = false; // EIP_PROGRAM real program name

	private boolean _isRetrieved = false;
	private boolean _isWFAdmin = false;

	private static final long SYSTEM_ADMIN_PRIV_SET = 3;
	private static final long ALL_PRIV_SET = 1;
	private static final long NO_PRIV_SET = 2;
	private int index = 0;

	/**
	 * Action codes shared by the person and role FDL builders.
	 */
	private static final short ACTION_ADD = 1;
	private static final short ACTION_UPDATE = 2;
	private static final short ACTION_DELETE = 3;
	private static final short ACTION_CHANGE_PSWD = 4;

	/**
	 * Looks up the RMI object at "//host:port/DKPortalMain" using host and port from the client
	 * util, then creates the server-side ICM extension for this datastore id. Failures are logged
	 * and passed on.
	 */
	public PUserMgmtImpICM(dkDatastore ds) throws RemoteException, Exception {
		int dsId = ((DKDatastoreICM) ds).get_datastoreId();
		_ds = ds;
		String serverName = null;
		String portNo = null;

		PClientUtil util = (PClientUtil) ((DKDatastoreICM) ds).get_clientUtil();

		try {
			serverName = util.getRemoteHostName();
			portNo = util.getRemotePort();
			_main = (dkRemoteMain) Naming.lookup("//" + serverName + ":"
					+ portNo + "/DKPortalMain");
			_remoteUserMgmt = (PRemoteUserMgmtExtICM) _main.createDSExtension(
					"com.ibm.mm.sdk.remote.PRemoteUserMgmtImpICM", "ICM", dsId);
			// Called once right after creation, on the remote object.
			_remoteUserMgmt.callByClient();
		} catch (Exception e) {
			DKLogAccessor.getInstance().error(
					"PRemoteUserMgmtImpICM creation error: " + e.getMessage());
			DKLogAccessor.getInstance().error(
					PDKLogUtil.format_msg_exception(e));
			throw e;
		}
	} // End PUserMgmtImpICM

	// ---------------------- User Interface Implementation ----------------//

	/**
	 * Returns a name of this object.
	 * 
	 * @return The name of this object.
	 * @exception RemoteException
	 *                If a communication error.
	 * @exception DKException
	 */

	public String getName() throws RemoteException, Exception {
		return _remoteUserMgmt.getName();
	}

	/**
	 * Sets a name of this object.
	 * 
	 * @exception RemoteException
	 *                If a communication error.
	 * @exception DKException
	 */
	public void setName(String name) throws RemoteException, Exception {
		_remoteUserMgmt.setName(name);
	}

	/**
	 * Sets the current user name of this object.
	 * 
	 * @exception RemoteException
	 *                If a communication error.
	 * @exception DKException
	 */
	public void setUserName(String name) throws RemoteException, Exception {
		_remoteUserMgmt.setUserName(name);
	}

	/**
	 * Returns the current user name of this object.
	 * 
	 * 
	 * @exception RemoteException
	 *                If a communication error.
	 * @exception DKException
	 */
	public String getUserName() throws RemoteException, Exception {
		return this._remoteUserMgmt.getUserName();
	}

	/**
	 * Returns the collection containing all users defined in the system
	 * 
	 * @return The collection of User Definitions.
	 * @exception RemoteException
	 *                If a communication error.
	 * @exception DKException
	 */
	public dkCollection listUserDefs() throws RemoteException, DKException,
			Exception {
		dkCollection coll = _remoteUserMgmt.listUserDefs();
		setDatastoreForUserCollection(coll);
		return coll;
	}

	/**
	 * Returns the collection containing all users defined in the system
	 * matching the given filter
	 * 
	 * @return The collection of User Definitions.
	 * @exception RemoteException
	 *                If a communication error.
	 * @exception DKException
	 */
	public dkCollection listUserDefs(String filter) throws RemoteException,
			DKException, Exception {
		dkCollection coll = _remoteUserMgmt.listUserDefs(filter);
		setDatastoreForUserCollection(coll);
		return coll;
	}

	/**
	 * Returns the collection containing all users defined in the system with
	 * specified option indicating the amount of user information to be
	 * retrieved
	 * 
	 * @return The collection of User Definitions.
	 * @exception RemoteException
	 *                If a communication error.
	 * @exception DKException
	 */

	public dkCollection listUserDefs(DKUserMgmtICM.DK_ICM_USER_RETRIEVAL_OPTION setOption)
			throws RemoteException, DKException, Exception {
		dkCollection coll = _remoteUserMgmt.listUserDefs(setOption);
		setDatastoreForUserCollection(coll);
		return coll;
	}

	/**
	 * Binds every returned user definition to this client's datastore before the collection is
	 * handed back. An empty collection is returned unchanged.
	 */
	private void setDatastoreForUserCollection(dkCollection coll)
			throws DKException, Exception {
		dkIterator iter = coll.createIterator();
		while (iter.more()) {
			DKUserDefICM userDef = (DKUserDefICM) iter.next();
			userDef.setDatastore(_ds);
		}

	}

	/**
	 * Returns the collection containing all users defined in the datastore with
	 * specified option that indicates the amount of the information to be
	 * retrieved and with name that matches the given filter
	 * 
	 * @return The collection of User Definitions.
	 * @exception RemoteException
	 *                If a communication error.
	 * @exception DKException
	 */
	public dkCollection listUserDefs(String filter,
			DKUserMgmtICM.DK_ICM_USER_RETRIEVAL_OPTION setOption) throws RemoteException,
			DKException, Exception {
		dkCollection coll = _remoteUserMgmt.listUserDefs(filter, setOption);
		setDatastoreForUserCollection(coll);
		return coll;
	}

	/**
	 * Returns the collection containing all users defined in the datastore with
	 * specified option that indicates the amount of the information to be
	 * retrieved and with name that matches the given filter
	 * 
	 * @return The collection of User Definitions.
	 * @exception DKException
	 */
	
	public dkCollection listFilteredUserDefs(String filter,
									 DKUserMgmtICM.DK_ICM_USER_RETRIEVAL_OPTION setOption) throws DKException, Exception {
	
		dkCollection coll = _remoteUserMgmt.listFilteredUserDefs(filter,setOption);
		setDatastoreForUserCollection(coll);
		return coll;
	}


	/**
	 * Returns a list of the defined active user names.
	 * 
	 * @return The list of active user names.
	 * @exception RemoteException
	 *                If a communication error.
	 * @exception DKException
	 */
	public String[] listActiveUserNames() throws RemoteException, DKException,
			Exception {
		return _remoteUserMgmt.listActiveUserNames();
	}

	/**
	 * Returns a list of the defined active user names matching the given
	 * pattern.
	 * 
	 * @param pattern
	 *            user name filter pattern
	 * 
	 * @return The list of active user names.
	 * @exception RemoteException
	 *                If a communication error.
	 * @exception DKException
	 */

	public String[] listActiveUserNames(String pattern)
			throws RemoteException, DKException, Exception {
		return _remoteUserMgmt.listActiveUserNames(pattern);
	}

	/**
	 * Returns a list of the defined user names matching the given pattern.
	 * 
	 * @param pattern
	 *            user name filter pattern
	 * @return The list of user names.
	 * @exception RemoteException
	 *                If a communication error.
	 * @exception DKException
	 */

	public String[] listUserNames(String pattern) throws RemoteException,
			DKException, Exception {
		return _remoteUserMgmt.listUserNames(pattern);
	}

	/**
	 * Returns a list of the defined user names.
	 * 
	 * @return The list of user names.
	 * @exception RemoteException
	 *                If a communication error.
	 * @exception DKException
	 */

	public String[] listUserNames() throws RemoteException, DKException,
			Exception {
		return _remoteUserMgmt.listUserNames();
	}

	/**
	 * Returns a list of the defined user names and domains.
	 * 
	 * @return The list of user names and domains.
	 * @exception RemoteException
	 *                If a communication error.
	 * @exception DKException
	 */

	public java.util.Vector listUserNameDomainDesc() throws RemoteException,
			DKException, Exception {
		return _remoteUserMgmt.listUserNameDomainDesc();
	}

	/**
	 * Returns a list of the defined user names and domains with its description.
	 * 
	 * @return The list of user names and domains with details.
	 * @exception RemoteException
	 *                If a communication error.
	 * @exception DKException
	 */

	public java.util.Vector listUserNameDomainDesc(String pattern) throws RemoteException,
	DKException, Exception {
		return _remoteUserMgmt.listUserNameDomainDesc(pattern);
}

	/**
	 * Creates a user definition.
	 * 
	 * @param element
	 *            user definition to be added.
	 * @exception RemoteException
	 *                If a communication error.
	 * @exception DKAlreadyExistException
	 * @exception DKException
	 */

	public void addUserDef(com.ibm.mm.sdk.common.DKUserDefICM element)
			throws RemoteException, DKAlreadyExistException, DKException,
			Exception {

		Vector groups = element.getGroups();
		int iSize = groups.size();

		// Store the users of each group, before the new user is added
		Hashtable htKeptUsersForGrp = new Hashtable();
		for (int i = 0; i < iSize; i++) {
			dkUserGroupDef grpDef = (dkUserGroupDef) groups.elementAt(i);
			Vector grpVector = ((DKUserGroupDefICM) grpDef).getUsers();
			htKeptUsersForGrp.put(grpDef.getName(), grpVector);
		}

		_remoteUserMgmt.addUserDef(element);

		// When callByCS has been invoked, neither workflow sync nor remoteCommit runs, so the
		// caller owns the commit. The same rule holds in every mutating method below.
		if (!fCallByCS) {
			// Assume that add user and add role to fdl is atomic.
			if (((DKDatastoreICM) _ds).workflowEnabled()) {
				try {
					addWFUser(element);
					// remove role with the same name if past delete is not
					// committed.
					// then add role to FDL
					for (int i = 0; i < groups.size(); i++) {
						DKUserGroupDefICM groupDef = (DKUserGroupDefICM) groups
								.elementAt(i);

						// A role is rewritten by deleting it and adding it again.
						// addUpdateOrDeleteRoleData refuses ACTION_ADD for a role that already
						// exists, so the delete has to come first. The add then re-exports the FDL
						// and finds the role gone.
						removeWFRole(groupDef.getName());

						// Get the vector of users associated with this group
						// add the new user to this vector
						Vector vUsers = (Vector) htKeptUsersForGrp.get(groupDef
								.getName());
						// vUsers is the vector from the group's own getUsers, so the new user is
						// appended to the group definition's list before setUsers.
						vUsers.addElement(element);
						groupDef.setUsers(vUsers);

						addWFRole(groupDef);
					}
					// The remote add is committed only after the user and all roles were written
					// to workflow. Any exception thrown up to here rolls back the remote add and
					// is rethrown unchanged.
					remoteCommit();
				} catch (RemoteException e) {
					remoteRollback();
					throw e;

				} catch (DKAlreadyExistException e) {
					remoteRollback();
					throw e;
				} catch (DKException e) {
					remoteRollback();
					throw e;
				} catch (Exception e) {
					remoteRollback();
					throw e;
				}
			} else {
				remoteCommit();
			}
		}
	} // End addUserDef

	/**
	 * Deletes a user definition.
	 * 
	 * @param element
	 *            user definition to be deleted.
	 * @exception RemoteException
	 *                If a communication error.
	 * @exception DKNotExistException
	 * @exception DKException
	 */

	public void delUserDef(com.ibm.mm.sdk.common.DKUserDefICM element)
			throws RemoteException, DKNotExistException, DKException, Exception {
		// The remote delete runs first, and the commit follows the workflow person delete. Any
		// exception there rolls back and is rethrown.
		_remoteUserMgmt.delUserDef(element);

		if (!fCallByCS) {
			// Assume that delete user and delete role from fdl is atomic.
			if (((DKDatastoreICM) _ds).workflowEnabled()) {
				try {

					// Deleting the person does not rebuild the roles it belonged to.
					removeWFUser(element.getName());

					remoteCommit();

				} catch (RemoteException e) {
					remoteRollback();
					throw e;

				} catch (DKNotExistException e) {
					remoteRollback();
					throw e;
				} catch (DKException e) {
					remoteRollback();
					throw e;
				} catch (Exception e) {
					remoteRollback();
					throw e;
				}
			} else {
				remoteCommit();
			}
		}
	}

	/**
	 * Deletes a user definition.
	 * 
	 * @param name
	 *            user definition name to be deleted.
	 * @exception RemoteException
	 *                If a communication error.
	 * @exception DKNotExistException
	 * @exception DKException
	 */

	public void delUserDef(String name) throws RemoteException,
			DKNotExistException, DKException, Exception {

		_remoteUserMgmt.delUserDef(name);

		if (!fCallByCS) {
			if (((DKDatastoreICM) _ds).workflowEnabled()) {
				try {
					removeWFUser(name);

					remoteCommit();

				} catch (RemoteException e) {
					remoteRollback();
					throw e;
				} catch (DKNotExistException e) {
					remoteRollback();
					throw e;
				} catch (DKException e) {
					remoteRollback();
					throw e;
				} catch (Exception e) {
					remoteRollback();
					throw e;
				}

			} else {
				remoteCommit();
			}
		}
	}

	/**
	 * Updates an existing user with the given user definition.
	 * 
	 * @param element
	 *            user information which will replace old information.
	 * @exception RemoteException
	 *                If a communication error.
	 * @exception DKAlreadyExistException
	 * @exception DKException
	 */
	public void updateUserDef(com.ibm.mm.sdk.common.DKUserDefICM element)
			throws RemoteException, DKAlreadyExistException, DKException,
			Exception {

		dkCollection collOldGroups = null; // groups of the user before update
		Hashtable htKeptUsersForGrp = new Hashtable(); // users of each old
														// group

		// Hashtable for groups to which user belongs after update
		Hashtable htNewUsersForGrp = new Hashtable();

		// The old groups and the member lists of the target groups are read before the remote
		// update runs. Once the update is applied, listGroupsForUser would already return the new
		// membership, and the removed, added and kept sets could no longer be worked out.
		if (!fCallByCS) {
			if (((DKDatastoreICM) _ds).workflowEnabled()) {
				// The groups are fetched without users; each one then gets its members from
				// listUsersInGroup. A null result is treated as "member of no groups", so every
				// new group then counts as added.
				collOldGroups = listGroupsForUser(element.getName(), false); // without
																				// users
				if (collOldGroups == null) {
					collOldGroups = new DKSequentialCollection();
				}
				dkIterator iter = collOldGroups.createIterator();
				while (iter.more()) {
					DKUserGroupDefICM grp = (DKUserGroupDefICM) iter.next();
					Vector v = new Vector();
					dkIterator uIter = listUsersInGroup(grp.getName()).createIterator();
					while (uIter.more()) {
						v.addElement(uIter.next());
					}
					grp.setUsers(v);
					htKeptUsersForGrp.put(grp.getName(), v);
				}
				Vector vNewGroups = element.getGroups();
				int iSize = vNewGroups.size();
				for (int i = 0; i < iSize; i++) {
					dkUserGroupDef tmpGrpDef = (dkUserGroupDef) vNewGroups
							.elementAt(i);
					dkCollection gCollUsers = listUsersInGroup(tmpGrpDef
							.getName());
					htNewUsersForGrp.put(tmpGrpDef.getName(), gCollUsers);
				}
			}
		}

		_remoteUserMgmt.updateUserDef(element);

		// Workflow sync runs only when not called by CS and workflow is enabled. As in the add
		// and delete paths, a workflow failure rolls back and is rethrown. remoteCommit runs
		// whether or not workflow is enabled.
		if (!fCallByCS) {
			if (((DKDatastoreICM) _ds).workflowEnabled()) {
				// Assume that user and role will be updated atomicly.
				try {

				// update user data in WF
				updateWFUser(element);

				Vector vNewGroups = element.getGroups();
				Vector vOldGroups = new Vector();
				Vector vKeptGroups = new Vector();
				Vector vAddedGroups = new Vector();
				Vector vRemovedGroups = new Vector();
				boolean found = false;

				dkIterator countIter = collOldGroups.createIterator();
				while (countIter.more()) {
					DKUserGroupDefICM oldGroup = (DKUserGroupDefICM) countIter
							.next();
					vOldGroups.addElement(oldGroup);
				}

				// Calculate new groups which which user is associated and old
				// groups which
				// user was associated
				for (int i = 0; i < vOldGroups.size(); i++) {
					DKUserGroupDefICM oldGroup = (DKUserGroupDefICM) vOldGroups
							.elementAt(i);
					found = false;
					for (int k = 0; k < vNewGroups.size(); k++) {
						DKUserGroupDefICM newGroup = (DKUserGroupDefICM) vNewGroups
								.elementAt(k);
						if (oldGroup.getName().equalsIgnoreCase(
								newGroup.getName())) {
							// this group is kept. Just update users for this
							// group
							found = true;
							vKeptGroups.addElement(oldGroup);
						}
					}
					// not among the new groups: the user was removed from it
					if (!found
							&& !oldGroup.getName().equalsIgnoreCase("ICMPUBLC")) {
						vRemovedGroups.addElement(oldGroup);
					}
				}

				for (int i = 0; i < vNewGroups.size(); i++) {
					DKUserGroupDefICM newGroup = (DKUserGroupDefICM) vNewGroups
							.elementAt(i);
					found = false;
					for (int k = 0; k < vOldGroups.size(); k++) {
						if (((DKUserGroupDefICM) vOldGroups.elementAt(k))
								.getName().equalsIgnoreCase(newGroup.getName())) {
							found = true;
						}
					}
					if (!found) {
						vAddedGroups.addElement(newGroup);
					}
				}

				// At this point we have groups to remove, add and keep.

				for (int i = 0; i < vRemovedGroups.size(); i++) {
					DKUserGroupDefICM grpDef = (DKUserGroupDefICM) vRemovedGroups
							.elementAt(i);
					// The removed user is dropped from the snapshot of this group's members by
					// exact, case-sensitive name match. Only the first match is removed, and the
					// role is recreated with the remaining members.
					removeWFRole(grpDef.getName());

					// get the vector of users for this group
					Vector vUsers = (Vector) htKeptUsersForGrp.get(grpDef
							.getName());
					int iSize = vUsers.size();
					// update by taking off the user that has been removed from
					// the groups
					for (int j = 0; j < iSize; j++) {
						dkUserDef uInfo = (dkUserDef) vUsers.elementAt(j);
						if (uInfo.getName().equals(element.getName())) {
							vUsers.removeElement(uInfo);
							break;
						}
					}
					grpDef.setUsers(vUsers);
					addWFRole(grpDef);
				}

				for (int i = 0; i < vAddedGroups.size(); i++) {
					DKUserGroupDefICM grpDef = (DKUserGroupDefICM) vAddedGroups
							.elementAt(i);
					removeWFRole(grpDef.getName());
					// Get the vector of users associated with this group
					// add the new user to this vector

					dkCollection gCollUsers = (dkCollection) htNewUsersForGrp
							.get(grpDef.getName());
					gCollUsers.addElement(element);
					dkIterator gIterUsers = gCollUsers.createIterator();
					Vector vUsers = new Vector();
					while (gIterUsers.more()) {
						vUsers.addElement(gIterUsers.next());
					}
					grpDef.setUsers(vUsers);

					addWFRole(grpDef);

				}

				// Kept groups are recreated with the members read from listUsersInGroup before
				// the update.
				for (int i = 0; i < vKeptGroups.size(); i++) {
					DKUserGroupDefICM grpDef = (DKUserGroupDefICM) vKeptGroups
							.elementAt(i);
					removeWFRole(grpDef.getName());
					addWFRole(grpDef);
				}
				} catch (Exception e) {
					remoteRollback();
					throw e;
				}

			} // end if

			remoteCommit();
		}
	}

	/**
	 * Retrieves a user definition.
	 * 
	 * @param name
	 *            name of the user to be retrieved.
	 * @return the user definition of the specified user.
	 * @exception RemoteException
	 *                If a communication error.
	 * @exception DKNotExistException
	 * @exception DKException
	 */
	public com.ibm.mm.sdk.common.DKUserDefICM retrieveUserDef(String name)
			throws RemoteException, DKNotExistException, DKException, Exception {
		DKUserDefICM uDef = _remoteUserMgmt.retrieveUserDef(name);
		// A null result is passed back as is. Only non-null definitions get the datastore. The
		// same rule holds for the other retrieve methods.
		if (uDef != null) {
			uDef.setDatastore(_ds);
		}
		return uDef;
	}

	/**
	 * Retrieve an existing user definition from a database
	 * 
	 * @param name
	 *            name of the user to be retrieved
	 * @return The user definition.
	 * @exception RemoteException
	 *                If a communication error.
	 * @exception DKNotExistException
	 * @exception DKException
	 */
	public com.ibm.mm.sdk.common.DKUserDefICM retrieveUserFromDB(String name)
			throws RemoteException, DKNotExistException, DKException, Exception {
		DKUserDefICM uDef = _remoteUserMgmt.retrieveUserFromDB(name);
		if (uDef != null) {
			uDef.setDatastore(_ds);
		}
		return uDef;
	}

	/**
	 * Changes the password for an administrator.
	 * 
	 * @param username
	 *            user name.
	 * @param newPassword
	 *            the new password.
	 * @exception RemoteException
	 *                If a communication error.
	 * @exception DKException
	 */
	public void changePassword(String username, String newPassword)
			throws RemoteException, DKException, Exception {

		_remoteUserMgmt.changePassword(username, newPassword);

	}

	/**
	 * Retrieves the privileges set for user
	 * 
	 * @return The privilege set.
	 * @exception RemoteException
	 *                If a communication error.
	 * @exception DKException
	 */
	public com.ibm.mm.sdk.common.dkPrivilegeSet retrievePrivSet(String psName)
			throws RemoteException, DKException, Exception {

		dkPrivilegeSet pSet = _remoteUserMgmt.retrievePrivSet(psName);
		if (pSet != null) {
			pSet.setDatastore(_ds);
		}
		return pSet;
	}

	

	/**
	 * Returns the collection containing all user groups defined in the system.
	 * 
	 * @return The list of user group definitions.
	 * @exception RemoteException
	 *                If a communication error.
	 * @exception DKException
	 */
	public dkCollection listUserGroupDefs() throws RemoteException,
			DKException, Exception {
		dkCollection coll = _remoteUserMgmt.listUserGroupDefs();
		setDatastoreForUserGroupCollection(coll);
		return coll;
	}

	private void setDatastoreForUserGroupCollection(dkCollection coll)
			throws DKException, Exception {

		dkCollection grpColl2 = coll;
		dkIterator iter = grpColl2.createIterator();
		while (iter.more()) {
			DKUserGroupDefICM grpDef = (DKUserGroupDefICM) iter.next();
			grpDef.setDatastore(_ds);
		}

	}

	/**
	 * With NAME_ONLY, the definitions are returned without a datastore attached. Every other
	 * option binds each one.
	 */
	private void setDatastoreForUserGroupCollection(dkCollection coll,
			DKUserMgmtICM.DK_ICM_USER_GROUP_RETRIEVAL_OPTION setOption) throws DKException,
			Exception {

		// no need to do setDatastore if only retrieving names
		if (setOption != DKUserMgmtICM.DK_ICM_USER_GROUP_RETRIEVAL_OPTION.DK_ICM_USER_GROUP_RETRIEVAL_OPTION_NAME_ONLY) {
			dkCollection grpColl2 = coll;
			dkIterator iter = grpColl2.createIterator();
			while (iter.more()) {
				DKUserGroupDefICM grpDef = (DKUserGroupDefICM) iter.next();
				grpDef.setDatastore(_ds);
			}
		}
	}

	/**
	 * Returns the collection containing all user groups defined in the system
	 * with specified option that indicates the amount of information to be
	 * retrieved
	 * 
	 * @return The list of user group definitions.
	 * @exception RemoteException
	 *                If a communication error.
	 * @exception DKException
	 */
	public dkCollection listUserGroupDefs(
			DKUserMgmtICM.DK_ICM_USER_GROUP_RETRIEVAL_OPTION setOption)
			throws RemoteException, DKException, Exception {
		dkCollection coll = _remoteUserMgmt.listUserGroupDefs(setOption);
		setDatastoreForUserGroupCollection(coll, setOption);

		return coll;
	}

	/**
	 * Returns a list of the defined user group names matching the given
	 * pattern.
	 * 
	 * @param pattern
	 *            used to match name values
	 * @return The list of user group definitions.
	 * @exception RemoteException
	 *                If a communication error.
	 * @exception DKException
	 */
	public dkCollection listUserGroupDefs(String pattern)
			throws RemoteException, DKException, Exception {
		dkCollection coll = _remoteUserMgmt.listUserGroupDefs(pattern);
		setDatastoreForUserGroupCollection(coll);
		return coll;
	}

	/**
	 * Returns the collection containing all user group definition defined in
	 * the system with specified option indicating the amount of information to
	 * be retrieved.
	 * 
	 * @param pattern
	 *            not used; all user groups are listed
	 * 
	 * @return The list of user group definitions.
	 * @exception RemoteException
	 *                If a communication error.
	 * @exception DKException
	 */
	public dkCollection listUserGroupDefs(String pattern,
			DKUserMgmtICM.DK_ICM_USER_GROUP_RETRIEVAL_OPTION setOption)
			throws RemoteException, DKException, Exception {
		dkCollection coll = _remoteUserMgmt.listUserGroupDefs(setOption);
		setDatastoreForUserGroupCollection(coll, setOption);
		return coll;
	}

	/**
	 * Returns the collection containing all user group defined in the system
	 * matching the given filter.
	 * 
	 * @param pattern
	 *            used to match name values
	 * @param setOption
	 *            indicating the type of DKUserGroupDefICM to return.  Note that the setOption is used on 
	 *            the remote call, then each DKUserGroupDefICM returned has the Datastore set.   
	 * @return The collection of User Group Definitions.
	 * @exception DKException
	 */

	public dkCollection listFilteredUserGroupDefs(String pattern,
			DKUserMgmtICM.DK_ICM_USER_GROUP_RETRIEVAL_OPTION setOption)
			throws DKException, Exception {

		dkCollection coll = _remoteUserMgmt.listFilteredUserGroupDefs(pattern,setOption);
		setDatastoreForUserGroupCollection(coll, setOption);
		return coll;
	}

	
	
	/**
	 * Returns a list of the defined user group names and domains with its description.
	 * 
	 * @return The list of grp names and domains with details.
	 * @exception RemoteException
	 *                If a communication error.
	 * @exception DKException
	 */

	public java.util.Vector listUsrGrpNameDomain() throws RemoteException,
	DKException, Exception {
		return _remoteUserMgmt.listUsrGrpNameDomain();
	}
	
	/**
	 * Returns a list of the grp user names and domains with its description that match the
	 * specified pattern.
	 * 
	 * @return The list of grp names and domains with details that match the patter supplied.
	 * @exception RemoteException
	 *                If a communication error.
	 * @exception DKException
	 */

	public java.util.Vector listUsrGrpNameDomain(String pattern) throws RemoteException,
	DKException, Exception {
		return _remoteUserMgmt.listUsrGrpNameDomain(pattern);
	}
	
	
	/**
	 * Returns a list of the defined user group names.
	 * 
	 * @return The list of user group names.
	 * @exception RemoteException
	 *                If a communication error.
	 * @exception DKException
	 */
	public String[] listUserGroupNames() throws RemoteException, DKException,
			Exception {
		return _remoteUserMgmt.listUserGroupNames();
	}

	/**
	 * Returns a list of the defined user group names matching the given
	 * pattern.
	 * 
	 * @param pattern
	 *            used to match name values
	 * @return The list of user group names.
	 * @exception RemoteException
	 *                If a communication error.
	 * @exception DKException
	 */
	public String[] listUserGroupNames(String pattern) throws RemoteException,
			DKException, Exception {
		return _remoteUserMgmt.listUserGroupNames(pattern);
	}

	/**
	 * Adds a new user group to the system.
	 * 
	 * @param element
	 *            user group information which will be added.
	 * @exception RemoteException
	 *                If a communication error.
	 * @exception DKAlreadyExistException
	 * @exception DKException
	 */
	public void addUserGroupDef(com.ibm.mm.sdk.common.DKUserGroupDefICM element)
			throws RemoteException, DKAlreadyExistException, DKException,
			Exception {

		// The group is added remotely, then added as a workflow role with its current users, then
		// committed. Exceptions trigger a rollback and are rethrown.
		_remoteUserMgmt.addUserGroupDef(element);

		if (!fCallByCS) {
			// Assume that add group and add group to fdl is atomic.
			if (((DKDatastoreICM) _ds).workflowEnabled()) {
				try {
					addWFRole(element);

					remoteCommit();

				} catch (RemoteException e) {
					remoteRollback();
					throw e;
				} catch (DKAlreadyExistException e) {
					remoteRollback();
					throw e;
				} catch (DKException e) {
					remoteRollback();
					throw e;
				} catch (Exception e) {
					remoteRollback();
					throw e;
				}
			} else {
				remoteCommit();
			}
		}
	}

	/**
	 * delUserGroupDef-deletes user group based on DKUserGroupDefICM object.
	 * 
	 * @param element -
	 *            DKUserGroupDefICM to be deleted.
	 * @exception RemoteException
	 *                If a communication error.
	 * @exception DKException
	 */
	public void delUserGroupDef(com.ibm.mm.sdk.common.DKUserGroupDefICM element)
			throws RemoteException, DKNotExistException, DKException,
			Exception {

		// The workflow role of the same name is removed before the commit. Both delete variants
		// follow the same order.
		_remoteUserMgmt.delUserGroupDef(element);

		if (!fCallByCS) {
			// Assume that delete group and delete role from fdl is atomic.
			if (((DKDatastoreICM) _ds).workflowEnabled()) {
				try {
					removeWFRole(element.getName());

					remoteCommit();

				} catch (RemoteException e) {
					remoteRollback();
					throw e;
				} catch (DKNotExistException e) {
					remoteRollback();
					throw e;
				} catch (DKException e) {
					remoteRollback();
					throw e;
				} catch (Exception e) {
					remoteRollback();
					throw e;
				}
			} else {
				remoteCommit();
			}
		}
	}

	/**
	 * delUserGroupDef- delete user group based on name.
	 * 
	 * @param name -
	 *            group name to delete from system.
	 * @exception RemoteException
	 *                If a communication error.
	 * @exception DKException
	 */
	public void delUserGroupDef(String name) throws RemoteException,
			DKNotExistException, DKException, Exception {

		_remoteUserMgmt.delUserGroupDef(name);

		if (!fCallByCS) {
			if (((DKDatastoreICM) _ds).workflowEnabled()) {
				try {
					removeWFRole(name);

					remoteCommit();

				} catch (RemoteException e) {
					remoteRollback();
					throw e;
				} catch (DKNotExistException e) {
					remoteRollback();
					throw e;
				} catch (DKException e) {
					remoteRollback();
					throw e;
				} catch (Exception e) {
					remoteRollback();
					throw e;
				}
			} else {
				remoteCommit();
			}
		}
	}

	/**
	 * Updates user group and associates users with type (Replace old users with
	 * new ones add given list to already existing or clear and add new users);
	 * 
	 * @param group -
	 *            user group to update
	 * @param users -
	 *            users to associate with group
	 * @param userListType -
	 *            type that indicates replacement of old users with new one,
	 *            addition of given users to existing, or clear all users and
	 *            add new ones.
	 * @exception RemoteException
	 *                If a communication error.
	 * @exception DKException
	 */
	public void updateUserGroupDef(DKUserGroupDefICM group, Vector users, int userListType)
			throws RemoteException, DKAlreadyExistException, DKException,
			Exception {
		// Delegates with recursiveFlag 0, which the four-argument form ignores.
		updateUserGroupDef(group, users, userListType, 0);

	}

	/**
	 * Updates user group and associates users with type (Replace old users with
	 * new ones; add given list to already existing; remove given list from
	 * already existing; or clear and add new users);
	 * 
	 * @param group -
	 *            user group to update
	 * @param users -
	 *            users to associate with group
	 * @param userListType -
	 *            type that indicates replacement of old users with new one,
	 *            addition of given users to existing, removal of given users,
	 *            or clear all users and add new ones.
	 * @param recursiveFlag -
	 *            currently not used
	 * @exception RemoteException
	 *                If a communication error.
	 * @exception DKAlreadyExistException
	 *                If the group already exists
	 * @exception DKException
	 */
	public void updateUserGroupDef(DKUserGroupDefICM group, Vector users, int userListType, int recursiveFlag)
			throws RemoteException, DKAlreadyExistException, DKException,
			Exception {

		// vNewUsers starts as a copy of the group's current users, so the workflow role reflects
		// the change without modifying the group's vector before the remote call. Type 1 appends
		// the given users, and type 3 removes the first equal element for each given user. Any
		// other type leaves the copy unchanged, so the role is recreated with the old members.
		// recursiveFlag is ignored.
		Vector vOldUsers = group.getUsers();
		Vector vNewUsers = new Vector();
		int iOldUsers = vOldUsers.size();
		for (int j = 0; j < iOldUsers; j++) {
			vNewUsers.addElement(vOldUsers.elementAt(j));
		}

		// Calculate the new user vector
		if (userListType == 1) { // append
			for (int k = 0; k < users.size(); k++) {
				vNewUsers.addElement(users.elementAt(k));
			}
		}

		if (userListType == 3) { // delete
			for (int k = 0; k < users.size(); k++) {
				vNewUsers.removeElement(users.elementAt(k));
			}
		}

		// The remote side receives the caller's users and type, not the computed list. The
		// computed list is used only for the workflow role.
		_remoteUserMgmt.updateUserGroupDef(group, users, userListType);

		if (!fCallByCS) {
			if (((DKDatastoreICM) _ds).workflowEnabled()) {
				try {
					// Assume that updategroup and update group from fdl is
					// atomic.
					removeWFRole(group.getName());
					group.setUsers(vNewUsers);
					addWFRole(group);

					remoteCommit();

				} catch (RemoteException e) {
					remoteRollback();
					throw e;
				} catch (DKNotExistException e) {
					remoteRollback();
					throw e;
				} catch (DKException e) {
					remoteRollback();
					throw e;
				} catch (Exception e) {
					remoteRollback();
					throw e;
				}
			} else {
				remoteCommit();
			}
		}

	} // End modify UserGroup

	/**
	 * Updates user group.
	 * 
	 * @param element -
	 *            user group to update
	 * @exception RemoteException
	 *                If a communication error.
	 * @exception DKAlreadyExistException
	 *                If the group already exists
	 * @exception DKException
	 */

	public void updateUserGroupDef(com.ibm.mm.sdk.common.DKUserGroupDefICM element)
			throws RemoteException, DKAlreadyExistException, DKException,
			Exception {

		// The member list is copied before the remote update. The copy is put back on the element
		// before the role is recreated, so the workflow role gets the members held before the
		// call.
		Vector vOldUsers = element.getUsers();
		Vector vNewUsers = new Vector();
		int iOldUsers = vOldUsers.size();
		for (int j = 0; j < iOldUsers; j++) {
			vNewUsers.addElement(vOldUsers.elementAt(j));
		}
		_remoteUserMgmt.updateUserGroupDef(element);

		if (!fCallByCS) {
			if (((DKDatastoreICM) _ds).workflowEnabled()) {
				try {
					// Assume that updategroup and update group from fdl is
					// atomic.
					removeWFRole(element.getName());
					element.setUsers(vNewUsers);
					addWFRole(element);
					remoteCommit();

				} catch (RemoteException e) {
					remoteRollback();
					throw e;
				} catch (DKNotExistException e) {
					remoteRollback();
					throw e;
				} catch (DKException e) {
					remoteRollback();
					throw e;
				} catch (Exception e) {
					remoteRollback();
					throw e;
				}
			} else {
				remoteCommit();
			}
		}
	} // End updateUserGroupDef

	/**
	 * Retrieves a user group definition.
	 * 
	 * @param name
	 *            name of user group
	 * @param isWithUsers
	 *            1 to retrieve group with users. 0 to retrieve group without
	 *            users.
	 * @return dkUserGroupDef group info object.
	 * @exception RemoteException
	 *                If a communication error.
	 * @exception DKNotExistException
	 * @exception DKException
	 */
	public com.ibm.mm.sdk.common.DKUserGroupDefICM retrieveUserGroupDef(
			String name, int isWithUsers) throws RemoteException,
			DKNotExistException, DKException, Exception {
		DKUserGroupDefICM grpDef = _remoteUserMgmt.retrieveUserGroupDef(name,
				isWithUsers);
		if (grpDef != null) {
			grpDef.setDatastore(_ds);
		}
		return grpDef;
	}

	/**
	 * Retrieves a user group definition.
	 * 
	 * @param name
	 *            name of user group
	 * @return dkUserGroupDef group info object.
	 * @exception RemoteException
	 *                If a communication error.
	 * @exception DKNotExistException
	 * @exception DKException
	 */
	public com.ibm.mm.sdk.common.DKUserGroupDefICM retrieveUserGroupDef(
			String name) throws RemoteException, DKNotExistException,
			DKException, Exception {
		DKUserGroupDefICM grpDef = _remoteUserMgmt.retrieveUserGroupDef(name);
		if (grpDef != null) {
			grpDef.setDatastore(_ds);
		}
		return grpDef;
	}

	/**
	 * Retrieves information for user group from backend. Round trip to backend
	 * to get group
	 * 
	 * @param name -
	 *            name of user group
	 * @param isWithUsers -
	 *            1 to retrieve group with users. 0 to retrieve group without
	 *            users.
	 * @return dkUserGroupDef group info object.
	 * @exception RemoteException
	 *                If a communication error.
	 * @exception DKNotExistException
	 * @exception DKException
	 */
	public com.ibm.mm.sdk.common.DKUserGroupDefICM retrieveUserGroupFromDB(
			String name, int isWithUsers) throws RemoteException,
			DKNotExistException, DKException, Exception {
		DKUserGroupDefICM grpDef = _remoteUserMgmt.retrieveUserGroupFromDB(
				name, isWithUsers);
		if (grpDef != null) {
			grpDef.setDatastore(_ds);
		}
		return grpDef;
	}

	/**
	 * Retrieves information for user group from backend. Round trip to backend
	 * to get group
	 * 
	 * @param name -
	 *            name of user group
	 * @return dkUserGroupDef group info object.
	 * @exception RemoteException
	 *                If a communication error.
	 * @exception DKNotExistException
	 * @exception DKException
	 */
	public com.ibm.mm.sdk.common.DKUserGroupDefICM retrieveUserGroupFromDB(
			String name) throws RemoteException, DKNotExistException,
			DKException, Exception {
		DKUserGroupDefICM grp = _remoteUserMgmt.retrieveUserGroupFromDB(name);
		if (grp != null) {
			grp.setDatastore(_ds);
		}
		return grp;
	}

	/**
	 * Get List of users in group
	 * 
	 * @param groupname -
	 *            name of user group
	 * @return Collection of users in group
	 * @exception RemoteException
	 *                If a communication error.
	 * @exception DKException
	 */
	public dkCollection listUsersInGroup(String groupname)
			throws RemoteException, DKException, Exception {

		dkCollection users = _remoteUserMgmt.listUsersInGroup(groupname);
		// Each returned user is bound to this client's datastore. listGroupUsers relies on this
		// and returns only the names.
		dkIterator iter = users.createIterator();
		while (iter.more()) {
			DKUserDefICM user = (DKUserDefICM) iter.next();
			user.setDatastore(_ds);
		}
		return users;
	}

	/**
	 * Get groups associated with user
	 * 
	 * @param user -
	 *            name of user
	 * @param withUsers -
	 *            false to retrieve groups without users associated
	 * @return Collection of groups for user
	 * @exception RemoteException
	 *                If a communication error.
	 * @exception DKException
	 */
	public dkCollection listGroupsForUser(String user, boolean withUsers)
			throws RemoteException, DKException, Exception {
		dkCollection usergroups = this._remoteUserMgmt.listGroupsForUser(user,
				withUsers);
		// Each returned group is bound to this client's datastore. updateUserDef iterates this
		// collection to find old memberships.
		dkIterator iter = usergroups.createIterator();
		while (iter.more()) {
			DKUserGroupDefICM group = (DKUserGroupDefICM) iter.next();
			group.setDatastore(_ds);
		}
		return usergroups;
	}

	/**
	 * Get vector of the names of the users in a group
	 * 
	 * @param groupname -
	 *            group to take users from
	 * @return Vector of the names of the users in the group
	 * @throws DKException
	 */
	public Vector listGroupUsers(String groupname) throws DKException,
			Exception {
		dkCollection users = this.listUsersInGroup(groupname);
		Vector groupUsers = new Vector();

		dkIterator iter = users.createIterator();
		while (iter.more()) {
			DKUserDefICM user = (DKUserDefICM) iter.next();
			user.setDatastore(_ds);
			groupUsers.addElement(user.getName());
		}
		return groupUsers;
	}

	/**
	 * addWFUser
	 * 
	 * @param DKUserDefICM
	 *            user
	 * @throws DKAlreadyExistException
	 *             , DKException , Exception
	 */
	private void addWFUser(DKUserDefICM dkUser) throws DKAlreadyExistException,
			DKException, Exception {
		try {

			// Generate and submit FDL to workflow backend
			dkService svc = getWFService();
			DKFDLFed fdlFed = new DKFDLFed((dkWorkFlowServiceFed) svc);
			int iAction = ACTION_ADD;
			String[] inputFDL = getFDLDataFromMQ(fdlFed);

			// The workflow server uses uppercase names, so the name is uppercased before mapping
			// to a workflow id.
			String wfUserName = dkUser.getName().toUpperCase(); // WF server use
																// uppercase
			String pwd = dkUser.getUserPWD();
			boolean isAdmin = isWFAdmin(dkUser);
			addUpdateOrDeletePersonData(inputFDL, wfUserName, pwd, isAdmin,
					fdlFed, iAction);
		} catch (Exception e) {
			throw e;
		} // workflow errors are passed to the caller
	}

	/**
	 * updateWFUser
	 * 
	 * @param DKUserDefICM
	 *            user
	 * @throws DKNotExistException
	 *             , DKException , Exception
	 */
	public void updateWFUser(DKUserDefICM dkUser) throws DKNotExistException,
			DKException, Exception {
		try {

			// Generate and submit FDL to workflow backend
			dkService svc = getWFService();
			DKFDLFed fdlFed = new DKFDLFed((dkWorkFlowServiceFed) svc);
			int iAction = ACTION_UPDATE;
			String[] inputFDL = getFDLDataFromMQ(fdlFed);

			String wfUserName = dkUser.getName().toUpperCase(); // WF server use
																// upper case
																// for names
			String pwd = dkUser.getUserPWD();
			boolean isAdmin = isWFAdmin(dkUser);
			addUpdateOrDeletePersonData(inputFDL, wfUserName, pwd, isAdmin,
					fdlFed, iAction);
		} catch (Exception e) {
			throw e;
		} // workflow errors are passed to the caller
	}

	/**
	 * deleteWFUser
	 * 
	 * @param user
	 *            name
	 * @throws DKNotExistException
	 *             , DKException , Exception
	 */
	private void removeWFUser(String user) throws DKNotExistException,
			DKException, Exception {
		try {

			// For delete only the id matters: the password and admin flag are placeholders, and
			// generateDeletePersonFDL ignores them.
			String wfUserName = user.toUpperCase();

			// Generate and submit FDL to workflow backend

			dkService svc = getWFService();
			DKFDLFed fdlFed = new DKFDLFed((dkWorkFlowServiceFed) svc);
			int iAction = ACTION_DELETE;
			String[] inputFDL = getFDLDataFromMQ(fdlFed);

			String pwd = "";
			boolean isAdmin = false;
			addUpdateOrDeletePersonData(inputFDL, wfUserName, pwd, isAdmin,
					fdlFed, iAction);

		} catch (DKNotExistException e) {
			// no workflow person to remove
		} catch (Exception e) {
			throw e;
		} // workflow errors are passed to the caller
	}

	/**
	 * addWFRole
	 * 
	 * @param DKUserGroupDefICM
	 *            group
	 * @throws DKAlreadyExistException
	 *             , DKException , Exception
	 */
	private void addWFRole(DKUserGroupDefICM grpDef)
			throws DKAlreadyExistException, DKException, Exception {
		// The coordinator is uppercased only if non-empty. Every failure in building or importing
		// the role FDL is passed to the caller.
		try {
			String coordinator = "";
			String tmp = getGroupCoordinator(grpDef.getName());
			if (tmp != null && tmp.length() > 0) {
				coordinator = tmp.toUpperCase();
			}

			// Generate and submit FDL to workflow backend

			dkService svc = getWFService();
			DKFDLFed fdlFed = new DKFDLFed((dkWorkFlowServiceFed) svc);
			int iAction = ACTION_ADD;
			String[] inputFDL = getFDLDataFromMQ(fdlFed);

			addUpdateOrDeleteRoleData(inputFDL, grpDef, coordinator, fdlFed,
					iAction);

		} catch (Exception e) {
			throw e;
		} // workflow errors are passed to the caller
	}

	/**
	 * updateWFRole
	 * 
	 * @param DKUserGroupDefICM
	 *            group
	 * @throws DKNotExistException
	 *             , DKException , Exception
	 */
	private void updateWFRole(DKUserGroupDefICM grpDef)
			throws DKNotExistException, DKException, Exception {
		try {
			String coordinator = "";
			String tmp = getGroupCoordinator(grpDef.getName());
			if (tmp != null && tmp.length() > 0)
				coordinator = tmp.toUpperCase();

			// Generate and submit FDL to workflow backend

			dkService svc = getWFService();
			DKFDLFed fdlFed = new DKFDLFed((dkWorkFlowServiceFed) svc);
			int iAction = ACTION_UPDATE;
			String[] inputFDL = getFDLDataFromMQ(fdlFed);

			addUpdateOrDeleteRoleData(inputFDL, grpDef, coordinator, fdlFed,
					iAction);
		} catch (Exception e) {
			throw e;
		} // workflow errors are passed to the caller
	}

	/**
	 * deleteWFRole
	 * 
	 * @param group
	 *            name
	 * @throws DKNotExistException
	 *             , DKException , Exception
	 */
	private void removeWFRole(String groupName) throws DKNotExistException,
			DKException, Exception {
		try {
			// generate and submit FDL to workflow backend
			dkService svc = getWFService();
			DKFDLFed fdlFed = new DKFDLFed((dkWorkFlowServiceFed) svc);
			int iAction = ACTION_DELETE;
			String[] inputFDL = getFDLDataFromMQ(fdlFed);

			String coordinator = "";
			// A bare definition carrying only the name is enough for the delete branch. Its users
			// are not read.
			DKUserGroupDefICM grpDef = new DKUserGroupDefICM();
			grpDef.setName(groupName);

			addUpdateOrDeleteRoleData(inputFDL, grpDef, coordinator, fdlFed,
					iAction);

		} catch (DKNotExistException e) {
			// no workflow role to remove
		} catch (Exception e) {
			throw e;
		} // workflow errors are passed to the caller
	}

	/**
	 * Get the coordinator of the group specified
	 * 
	 * @param name -
	 *            of the group
	 * @return coordinator of group (for ICM always null)
	 * @exception DKException
	 * @deprecated
	 */
	public String getGroupCoordinator(String name) throws DKException,
			Exception {
		String role = null;
		return role;
	}

	/**
	 * Get WF dkService; throw exception if not found
	 * 
	 * @return dkService - workflow service
	 * @throws - DKException
	 * @throws - Exception
	 */
	private dkService getWFService() throws DKException, Exception {

		String wfUserId = "";
		String wfPwd = "";
		dkService svc = null;

		dkDatastore ds = _ds;
		// The datastore is cast to DKDatastoreFed here, although other methods cast it to
		// DKDatastoreICM.
		dkServiceMgr svcMgr = ((DKDatastoreFed) ds).serviceMgr();

		String svcType = "MQWF";
		// Only the first MQWF service id is used. No MQWF service throws 5104. An already
		// connected service is returned as is; otherwise it is connected with this datastore's
		// name and user first.
		String[] svcId = svcMgr.listServiceIdsByType(svcType);

		int iIndex = 0;
		if (svcId == null || svcId.length == 0) {
			throw new DKException(DKMessageICM.getMessage(5104), 5104);

		} else {

			if (iIndex < svcId.length) {

				svc = svcMgr.getService(svcId[iIndex]);
				if (svc.isConnected()) {
					return svc;
				}

				svc.connect(_ds.datastoreName(), _ds.userName(), wfUserId,
						wfPwd);
				return svc;
			} else {
				throw new DKException(DKMessageICM.getMessage(5105), 5105);
			}
		}
	}

	/**
	 * Validate User Def against all WF data. If invalid adds missing WF data
	 * 
	 * @param String[]
	 *            originalFDL
	 * @param String
	 *            wfUserName
	 * @param String
	 *            password - not used; the workflow encrypted password is used
	 * @param boolean isAdmin
	 * @param DKFDLFed
	 *            fdlFed
	 * @param int action
	 * @throws DKNotExistException
	 *             ,DKAlreadyExistException, DKException , Exception
	 */
	private void addUpdateOrDeletePersonData(String[] originalFDL,
			String wfUserName, String password, boolean isAdmin,
			DKFDLFed fdlFed, int action) throws DKNotExistException,
			DKAlreadyExistException, DKException, Exception {

		// The person is identified by the workflow user id mapped from the uppercased name. The
		// password argument is not used; the encrypted password comes from PWorkflowUtil.
		String userId = PWorkflowUtil.getWorkflowUserid(wfUserName);
		String encryptedPWD = PWorkflowUtil.getWorkflowEncryptedPW(wfUserName);
		int iNumLines = originalFDL.length;
		String codePage = "";
		String fmRelease = "";
		String system = "";
		String group = "";

		PParsedFDLPersonData fdlPersList = new PParsedFDLPersonData();

		// Scan the exported FDL for existing definitions
		for (int i = 0; i < iNumLines; i++) {
			// The three exists flags are instance fields and are never reset. Once any scan has
			// seen a definition, later calls skip both the check and the generation for the
			// lifetime of this object. A generated definition does not set its flag; the next
			// export sets it.
			if (!icmContainerExists
					&& (originalFDL[i].indexOf("STRUCTURE 'EIP_CONTAINER'") == 0 || originalFDL[i]
							.indexOf("UPDATE STRUCTURE 'EIP_CONTAINER'") == 0)) {
				icmContainerExists = true;
			}
			if (!icmCategoryExists
					&& (originalFDL[i]
							.indexOf("PROCESS_CATEGORY 'EIPMQSWF'") == 0 || originalFDL[i]
							.indexOf("UPDATE PROCESS_CATEGORY 'EIPMQSWF'") == 0)) {
				icmCategoryExists = true;
			}
			if (!icmProgramExists
					&& (originalFDL[i].indexOf("PROGRAM 'EIP_PROGRAM'") == 0 || originalFDL[i]
							.indexOf("UPDATE PROGRAM 'EIP_PROGRAM'") == 0)) {
				icmProgramExists = true;
			}
			if ((originalFDL[i].indexOf("CODEPAGE ") == 0)) {
				codePage = originalFDL[i];
			}
			if ((originalFDL[i].indexOf("FM_RELEASE ") == 0)) {
				fmRelease = originalFDL[i];
			}

			if ((originalFDL[i].indexOf("GROUP '") == 0 || originalFDL[i]
					.indexOf("UPDATE GROUP '") == 0)) {

				group = originalFDL[i].substring(
						originalFDL[i].indexOf("'") + 1, originalFDL[i]
								.lastIndexOf("'"));
			}
			if ((originalFDL[i].indexOf("SYSTEM '") == 0 || originalFDL[i]
					.indexOf("UPDATE SYSTEM '") == 0)) {

				system = originalFDL[i].substring(
						originalFDL[i].indexOf("'") + 1, originalFDL[i]
								.lastIndexOf("'"));
			}

			if ((originalFDL[i].indexOf("PERSON '") == 0 || originalFDL[i]
					.indexOf("UPDATE PERSON '") == 0)) {

				String persId = originalFDL[i].substring(
						originalFDL[i].indexOf("'") + 1, originalFDL[i]
								.lastIndexOf("'"));
				fdlPersList.addPerson(persId, "N");
			}
		}

		// Missing base definitions are imported before the person or role, so the category and
		// program it refers to already exist. Order: container and adhoc process, then category,
		// then program.
		if (!icmContainerExists) {
			generateAddEipContainerFDL(codePage, fmRelease, fdlFed);
		}

		if (!icmCategoryExists) {
			generateAddEipCategoryFDL(codePage, fmRelease, fdlFed);
		}

		if (!icmProgramExists) {
			generateAddEipProgramFDL(codePage, fmRelease, fdlFed);
		}

		// Action rules: an absent person with ADD is generated, and an absent person with UPDATE
		// or DELETE throws 5100. A present person with ADD throws 5101, with UPDATE is replaced,
		// and with DELETE is deleted. Any other action does nothing.
		if (!fdlPersList.doesPersonExist(userId)) {

			if (action == ACTION_ADD) {
				generateAddOrUpdatePersonFDL(userId, encryptedPWD, isAdmin,
						codePage, fmRelease, system, group, ACTION_ADD, fdlFed);
			} else if (action == ACTION_UPDATE || action == ACTION_DELETE) {
				throw new DKNotExistException(DKMessageICM.getMessage(5100),
						5100);
			}
		} else {
			if (action == ACTION_ADD) {
				throw new DKAlreadyExistException(DKMessageICM.getMessage(5101),
						5101);
			} else if (action == ACTION_UPDATE) {
				generateAddOrUpdatePersonFDL(userId, encryptedPWD, isAdmin,
						codePage, fmRelease, system, group, ACTION_UPDATE,
						fdlFed);
			} else if (action == ACTION_DELETE) {
				generateDeletePersonFDL(userId, codePage, fmRelease, fdlFed);
			}
		}
	}

	/**
	 * generateAddOrUpdatePersonFDL
	 * 
	 * @param userId
	 * @param password
	 * @param isAdmin -
	 *            administrator
	 * @param codePage -
	 *            code page
	 * @param fmRelease -
	 *            Folder Management release
	 * @param system -
	 *            system
	 * @param group
	 * @param action -
	 *            action
	 * @param DKFDLFed
	 *            fdlFed
	 * @throws DKException, Exception
	 */
	private void generateAddOrUpdatePersonFDL(String userId, String password,
			boolean isAdmin, String codePage, String fmRelease, String system,
			String group, int action, DKFDLFed fdlFed) throws DKException,
			Exception {
		// Every FDL block starts with a marker comment, then the CODEPAGE and FM_RELEASE lines
		// copied verbatim from the export, then a blank line.
		Vector vBuffer = new Vector();

		vBuffer.addElement("//Generated by ICM");
		vBuffer.addElement(codePage);
		vBuffer.addElement(fmRelease);
		vBuffer.addElement("\n");

		// UPDATE writes REPLACE PERSON, so the whole person definition is replaced by the lines
		// that follow. ADD writes PERSON. Any other action writes neither header, yet the
		// remaining lines are still emitted.
		if (action == ACTION_UPDATE) {
			vBuffer.addElement("REPLACE PERSON '" + userId.toUpperCase() + "'");
			vBuffer.addElement("DESCRIPTION \" Updated by ICM user " + getUserName() + " \" ");
		} else if (action == ACTION_ADD) {
			vBuffer.addElement("PERSON '" + userId.toUpperCase() + "'");
			vBuffer.addElement("DESCRIPTION \" Generated by ICM user " + getUserName() + "\" ");
		}

		vBuffer.addElement("PERSON_ID '" + userId.toUpperCase() + "'");
		vBuffer.addElement("AUTHORIZED_FOR STAFF"); // workitem functions

		// Every person gets STAFF and the EIPMQSWF category. Admins get every listed authority
		// plus the category as administrator.
		if (isAdmin) {

			vBuffer.addElement("AUTHORIZED_FOR AUTHORIZATION");
			vBuffer.addElement("AUTHORIZED_FOR OPERATION");
			vBuffer.addElement("AUTHORIZED_FOR TOPOLOGY");
			vBuffer.addElement("AUTHORIZED_FOR PROCESS_MODELING");
			vBuffer.addElement("AUTHORIZED_FOR WORKITEMS_OF ALL");
			vBuffer
					.addElement("AUTHORIZED_FOR PROCESS_CATEGORY 'EIPMQSWF' AS_ADMINISTRATOR");
		} else {
			vBuffer.addElement("AUTHORIZED_FOR PROCESS_CATEGORY 'EIPMQSWF'");
		}

		vBuffer.addElement("PASSWORD '" + password + "'");
		// GROUP and SYSTEM are the last values seen in the export. If the export had none, empty
		// quotes are written.
		vBuffer.addElement("GROUP '" + group + "'");
		vBuffer.addElement("SYSTEM '" + system + "'");
		vBuffer.addElement("IS_NOT_ABSENT");
		vBuffer.addElement("DO NOT RESET_ABSENT");
		vBuffer.addElement("END '" + userId.toUpperCase() + "'");

		writeUpdateFDL(vBuffer, fdlFed);
	}

	/**
	 * generateDeletePersonFDL
	 * 
	 * @param userId
	 * @param codePage -
	 *            code page
	 * @param fmRelease -
	 *            Folder Management Release
	 * @param DKFDLFed
	 *            fdlFed
	 * @throws DKException, Exception
	 */
	private void generateDeletePersonFDL(String userId, String codePage,
			String fmRelease, DKFDLFed fdlFed) throws DKException, Exception {
		Vector vBuffer = new Vector();

		vBuffer.addElement("//Generated by ICM");
		vBuffer.addElement(codePage);
		vBuffer.addElement(fmRelease);
		vBuffer.addElement("\n");

		vBuffer.addElement("DELETE PERSON '" + userId.toUpperCase() + "'");

		writeUpdateFDL(vBuffer, fdlFed);
	}

	/**
	 * Validate UserGroup Def against all WF data. If invalid adds missing WF
	 * data
	 * 
	 * @param String[]
	 *            originalFDL
	 * @param DKUserGroupDefICM
	 *            grpDef
	 * @param String
	 *            coordinator - user id for coordinator
	 * @param DKFDLFed
	 *            fdlFed
	 * @param int action
	 * @throws DKNotExistException
	 *             ,DKAlreadyExistException, DKException , Exception
	 */
	private void addUpdateOrDeleteRoleData(String[] originalFDL,
			DKUserGroupDefICM grpDef, String coordinator, DKFDLFed fdlFed,
			int action) throws DKNotExistException, DKAlreadyExistException,
			DKException, Exception {

		String roleName = grpDef.getName();
		int iNumLines = originalFDL.length;
		String codePage = "";
		String fmRelease = "";
		String group = "";
		String system = "";

		PParsedFDLRoleData fdlRoleList = new PParsedFDLRoleData();

		// Scan the exported FDL for existing definitions
		for (int i = 0; i < iNumLines; i++) {

			if (!icmContainerExists
					&& (originalFDL[i].indexOf("STRUCTURE 'EIP_CONTAINER'") == 0 || originalFDL[i]
							.indexOf("UPDATE STRUCTURE 'EIP_CONTAINER'") == 0)) {
				icmContainerExists = true;
			}

			if (!icmCategoryExists
					&& (originalFDL[i]
							.indexOf("PROCESS_CATEGORY 'EIPMQSWF'") == 0 || originalFDL[i]
							.indexOf("UPDATE PROCESS_CATEGORY 'EIPMQSWF'") == 0)) {
				icmCategoryExists = true;
			}

			if (!icmProgramExists
					&& (originalFDL[i].indexOf("PROGRAM 'EIP_PROGRAM'") == 0 || originalFDL[i]
							.indexOf("UPDATE PROGRAM 'EIP_PROGRAM'") == 0)) {
				icmProgramExists = true;
			}
			if ((originalFDL[i].indexOf("CODEPAGE ") == 0)) {
				codePage = originalFDL[i];
			}
			if ((originalFDL[i].indexOf("FM_RELEASE ") == 0)) {
				fmRelease = originalFDL[i];
			}

			if ((originalFDL[i].indexOf("GROUP '") == 0 || originalFDL[i]
					.indexOf("UPDATE GROUP '") == 0)) {

				group = originalFDL[i].substring(
						originalFDL[i].indexOf("'") + 1, originalFDL[i]
								.lastIndexOf("'"));
			}

			if ((originalFDL[i].indexOf("SYSTEM '") == 0 || originalFDL[i]
					.indexOf("UPDATE SYSTEM '") == 0)) {

				system = originalFDL[i].substring(
						originalFDL[i].indexOf("'") + 1, originalFDL[i]
								.lastIndexOf("'"));
			}

			if ((originalFDL[i].indexOf("ROLE '") == 0 || originalFDL[i]
					.indexOf("UPDATE ROLE '") == 0)) {
				String roleId = originalFDL[i].substring(
						originalFDL[i].indexOf("'") + 1, originalFDL[i]
								.lastIndexOf("'"));
				fdlRoleList.addRole(roleId);
			}
		}

		if (!icmContainerExists) {
			generateAddEipContainerFDL(codePage, fmRelease, fdlFed);
		}

		if (!icmCategoryExists) {
			generateAddEipCategoryFDL(codePage, fmRelease, fdlFed);
		}

		if (!icmProgramExists) {
			generateAddEipProgramFDL(codePage, fmRelease, fdlFed);
		}

		// The same rules apply to roles, with messages 5102 for missing and 5103 for already
		// existing. The name is checked as given, without uppercasing.
		if (!fdlRoleList.doesRoleExist(roleName)) {
			if (action == ACTION_ADD) {
				generateAddOrUpdateRoleFDL(grpDef, coordinator, codePage,
						fmRelease, ACTION_ADD, fdlFed);
			} else if (action == ACTION_UPDATE || action == ACTION_DELETE) {
				throw new DKNotExistException(DKMessageICM.getMessage(5102),
						5102);
			}
		} else {
			if (action == ACTION_ADD) {
				throw new DKAlreadyExistException(
						DKMessageICM.getMessage(5103),
						5103);
			} else if (action == ACTION_UPDATE) {
				generateAddOrUpdateRoleFDL(grpDef, coordinator, codePage,
						fmRelease, ACTION_UPDATE, fdlFed);
			} else if (action == ACTION_DELETE) {
				generateDeleteRoleFDL(grpDef, codePage, fmRelease, fdlFed);
			}
		}
	}

	private void generateAddOrUpdateRoleFDL(DKUserGroupDefICM grpDef,
			String coordinator, String codePage, String fmRelease, int action,
			DKFDLFed fdlFed) throws DKException, Exception {
		String roleName = grpDef.getName();
		Vector vBuffer = new Vector();

		vBuffer.addElement("//Generated by ICM");
		vBuffer.addElement(codePage);
		vBuffer.addElement(fmRelease);
		vBuffer.addElement("\n");

		if (action == ACTION_UPDATE) {
			vBuffer.addElement("UPDATE ROLE '" + roleName + "'");
			vBuffer.addElement("DESCRIPTION \" Updated by ICM user " + getUserName() + " \" ");
		} else if (action == ACTION_ADD) {
			vBuffer.addElement("ROLE '" + roleName + "'");
			vBuffer.addElement("DESCRIPTION \" Generated by ICM user " + getUserName() + " \" ");
		}

		// getGroupCoordinator always returns null here, so callers pass an empty coordinator and
		// this line is never emitted from the shown paths.
		if (coordinator != null && coordinator.length() != 0) {
			vBuffer.addElement("COORDINATOR '"
					+ PWorkflowUtil.getWorkflowUserid(coordinator.toUpperCase())
					+ "'");
		}

		Vector vUsers = grpDef.getUsers();
		int usize = vUsers.size();
		String wiUserID = "";

		for (int i = 0; i < usize; i++) {
			DKUserDefICM user = (DKUserDefICM) vUsers.elementAt(i);

			// Person ids are uppercased here, but the role name is written as given.
			wiUserID = wiUserID + " '"
					+ PWorkflowUtil.getWorkflowUserid(user.getName()).toUpperCase()
					+ "' ";
		}

		// The reference comparison holds here because wiUserID is still the initial literal when
		// no users were appended. With users whose workflow ids are X and Y, the line becomes
		// "RELATED_PERSON  'X'  'Y' ". With no users, no RELATED_PERSON line is written.
		if (wiUserID != "") {
			vBuffer.addElement("RELATED_PERSON " + wiUserID);
		}

		vBuffer.addElement("END '" + roleName + "'");

		writeUpdateFDL(vBuffer, fdlFed);
	}

	/**
	 * @param grpDef
	 * @param codePage
	 * @param fmRelease
	 * @param fdlFed
	 * @throws DKException, Exception
	 */
	private void generateDeleteRoleFDL(DKUserGroupDefICM grpDef,
			String codePage, String fmRelease, DKFDLFed fdlFed)
			throws DKException, Exception {

		Vector vBuffer = new Vector();
		String roleName = grpDef.getName();

		vBuffer.addElement("//Generated by ICM");
		vBuffer.addElement(codePage);
		vBuffer.addElement(fmRelease);
		vBuffer.addElement("\n");

		vBuffer.addElement("DELETE ROLE '" + roleName + "'");

		writeUpdateFDL(vBuffer, fdlFed);

	}

	/**
	 * Add EIP_CONTAINER, ADHOC process and activity to FDL buffer
	 * 
	 * @param codePage
	 * @param fmRelease
	 * @param fdlFed
	 * @throws DKException, Exception
	 */
	private void generateAddEipContainerFDL(String codePage, String fmRelease,
			DKFDLFed fdlFed) throws DKException, Exception {

		// Declares EIP_CONTAINER and the adhoc process whose single activity uses EIP_PROGRAM and
		// category EIPMQSWF. The process refers to both, so all three must end up defined.
		Vector vBuffer = new Vector();

		vBuffer.addElement("//Generated by ICM");
		vBuffer.addElement(codePage);
		vBuffer.addElement(fmRelease);
		vBuffer.addElement("\n");

		vBuffer
				.addElement("// ---------------------------------------------------------------------------");
		vBuffer
				.addElement("// EIP Workflow DataStructure                                                 ");
		vBuffer
				.addElement("// ---------------------------------------------------------------------------");
		vBuffer.addElement("STRUCTURE 'EIP_CONTAINER'");
		vBuffer
				.addElement(" DESCRIPTION \"EIP input and output container\"");
		vBuffer
				.addElement(" 'ActivityNode'        : STRING    DESCRIPTION \"activity node\";");
		vBuffer
				.addElement(" 'ActivityName'        : STRING    DESCRIPTION \"activity name\";");
		vBuffer
				.addElement(" 'ActivityDescription' : STRING    DESCRIPTION \"Activity Description\";");
		vBuffer
				.addElement(" 'WorkPacketID'        : STRING    DESCRIPTION \"work packet id\";");
		vBuffer
				.addElement(" 'ActionList'          : STRING    DESCRIPTION \"action list\";");
		vBuffer
				.addElement(" 'ActionPerformed'     : STRING    DESCRIPTION \"action performed by user\";");
		vBuffer
				.addElement(" 'Priority'            : LONG      DESCRIPTION \"Item Priority\";");
		vBuffer
				.addElement(" 'UserVariablePrompt'  : STRING(5) DESCRIPTION \"user variable user prompt for Dec. Pt. & Assign Value\";");
		vBuffer
				.addElement(" 'UserVariableName'    : STRING(5) DESCRIPTION \"user variable name for Dec. Pt. & Assign Value\";");
		vBuffer
				.addElement(" 'UserVariableValue'   : STRING(5) DESCRIPTION \"user variable value for Dec. Pt. & Assign Value\";");
		vBuffer.addElement(" END 'EIP_CONTAINER'");
		vBuffer.addElement("\n");

		vBuffer
				.addElement("// ---------------------------------------------------------------------------");
		vBuffer
				.addElement("// EIP Person Adhoc Workflow                                                  ");
		vBuffer
				.addElement("// ---------------------------------------------------------------------------");
		vBuffer
				.addElement("PROCESS 'EIP_ADHOC_PERSON_WORKFLOW' ('EIP_CONTAINER', 'EIP_CONTAINER')");
		vBuffer.addElement(" CATEGORY 'EIPMQSWF'");
		vBuffer.addElement(" SOURCE 1 XPOS -800 YPOS 400");
		vBuffer
				.addElement(" PROGRAM_ACTIVITY 'EIP_ADHOC_PERSON_ACTIVITY' ('EIP_CONTAINER', 'EIP_CONTAINER')");
		vBuffer
				.addElement(" DESCRIPTION '%ActivityName%:%WorkPacketID%'");
		vBuffer.addElement(" PROGRAM 'EIP_PROGRAM'");
		vBuffer.addElement(" START MANUAL WHEN AT_LEAST_ONE CONNECTOR TRUE");
		vBuffer.addElement(" EXIT AUTOMATIC");
		vBuffer.addElement(" LAYOUT XPOS 6 YPOS 159");
		vBuffer.addElement(" NAME_POSITION XPOS 6 YPOS 84");
		vBuffer
				.addElement(" DONE_BY PERSON TAKEN_FROM 'ActivityName'");
		vBuffer.addElement(" END 'EIP_ADHOC_PERSON_ACTIVITY'");
		vBuffer.addElement(" END 'EIP_ADHOC_PERSON_WORKFLOW'");

		writeUpdateFDL(vBuffer, fdlFed);
	}

	/**
	 * Add EIPMQSWF process category to FDL buffer
	 * 
	 * @param String
	 *            codePage
	 * @param String
	 *            fmRelease
	 * @param DKFDLFed
	 *            fdlFed
	 * @throws DKException
	 * @throws Exception
	 */
	private void generateAddEipCategoryFDL(String codePage, String fmRelease,
			DKFDLFed fdlFed) throws DKException, Exception {

		// Contains only the category header and its END line.
		Vector vBuffer = new Vector();

		vBuffer.addElement("//Generated by ICM");
		vBuffer.addElement(codePage);
		vBuffer.addElement(fmRelease);
		vBuffer.addElement("\n");

		vBuffer.addElement("PROCESS_CATEGORY 'EIPMQSWF'");
		vBuffer.addElement("END 'EIPMQSWF'");

		writeUpdateFDL(vBuffer, fdlFed);
	}

	/**
	 * Add EIP program to FDL buffer
	 * 
	 * @param String
	 *            codePage
	 * @param String
	 *            fmRelease
	 * @param DKFDLFed
	 *            fdlFed
	 * @throws DKException
	 * @throws Exception
	 */
	private void generateAddEipProgramFDL(String codePage, String fmRelease,
			DKFDLFed fdlFed) throws DKException, Exception {

		// The program takes EIP_CONTAINER as both input and output, so the container structure
		// must also be present.
		Vector vBuffer = new Vector();

		vBuffer.addElement("//Generated by ICM");
		vBuffer.addElement(codePage);
		vBuffer.addElement(fmRelease);
		vBuffer.addElement("\n");

		vBuffer
				.addElement("PROGRAM 'EIP_PROGRAM' ( 'EIP_CONTAINER', 'EIP_CONTAINER' )");
		vBuffer.addElement("  WINNT EXE PATH_AND_FILENAME \"notepad.exe\" ");
		vBuffer.addElement("END 'EIP_PROGRAM'");

		writeUpdateFDL(vBuffer, fdlFed);
	}

	/**
	 * Get FDL data from MQWF, one line per element
	 * 
	 * @param DKFDLFed
	 *            fdlFed
	 * @throws DKException
	 * @throws Exception
	 */
	private String[] getFDLDataFromMQ(DKFDLFed fdlFed) throws DKException,
			Exception {

		// Every call exports to the same temp.fdl and temp.log names. The exported types are the
		// ones the scans look for: structures, categories, programs, persons, roles, groups and
		// systems.
		String tempFDL = "temp.fdl";
		String tempLog = "temp.log";

		String activity;
		activity = "EXPORT STRUCTURE * EXPORT PROCESS_CATEGORY * EXPORT PROGRAM * EXPORT PERSON * ";
		activity = activity
				+ "EXPORT ROLE * EXPORT GROUP * EXPORT SYSTEM*";

		fdlFed.exportFDL(tempFDL, tempLog, activity);
		String data = fdlFed.getFDL();

		// The text is split on newline. PParseSeparatedString is indexed from 1, hence i + 1. An
		// empty export yields a zero-length array, so the scans find nothing and all three base
		// definitions are generated.
		PParseSeparatedString splitVal = new PParseSeparatedString(data, '\n');
		int iNumEnt = splitVal.numberOfStrings();
		if (iNumEnt == 0) {
			String[] lines = new String[0];
			return lines;
		} else {
			String lines[] = new String[iNumEnt];
			for (int i = 0; i < iNumEnt; i++) {
				lines[i] = splitVal.string((i + 1));
			}
			return lines;
		}
	}

	/**
	 * Submits the given FDL statements to the workflow server.
	 * 
	 * @param Vector
	 *            buffer - fdl statements (one fdl statement per element)
	 * @param DKFDLFed
	 *            fdlFed
	 * @exception DKException
	 * @exception Exception
	 */
	private void writeUpdateFDL(Vector vBuffer, DKFDLFed fdlFed)
			throws DKException, Exception {
		try {
			// Each write gets its own file pair, temp0.fdl/temp0.log, then temp1, and so on. The
			// counter is per instance and keeps growing for the object's lifetime.
			String curFilename = "temp" + index + ".fdl";
			String stmtLogFileName = "temp" + index + ".log";

			index++;

			StringBuffer fdlStringBuffer = getBuffer();

			// loop through buffer and add each line to FDL String Buffer
			int iVectorSize = vBuffer.size();
			for (int i = 0; i < iVectorSize; i++) {
				fdlStringBuffer.append((String) vBuffer.elementAt(i));
				fdlStringBuffer.append("\n");
			}

			// set the fdl statement to be executed
			String filename1 = fdlStringBuffer.toString();

			// The buffer can go back to the pool before import because its contents were already
			// copied into filename1. vBuffer is cleared, so the caller's vector is empty
			// afterwards.
			releaseBuffer(fdlStringBuffer);
			vBuffer.removeAllElements();
			fdlStringBuffer = null; // be nice to gc

			fdlFed.setFDL(filename1);
			// The statements are handed over through setFDL, and the file names are passed to
			// importFDL together with the import options.
			fdlFed.importFDL(curFilename, stmtLogFileName, " -o -f");

		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Returns a StringBuffer to the pool
	 */
	private void releaseBuffer(StringBuffer sb) {

		// The pooled buffer is emptied before reuse, so getBuffer always returns an empty buffer.
		int iBufferSize = sb.length();
		if (iBufferSize > 0) {
			sb.delete(0, iBufferSize);
		}
		_bufferTable.addElement(sb);
	}

	/**
	 * Returns a StringBuffer
	 */
	private StringBuffer getBuffer() {

		// The pool is last-in first-out. When it is empty, a new buffer with 1024 capacity is
		// made.
		StringBuffer sb = null;
		int iBufferTabSize = _bufferTable.size();
		if (iBufferTabSize > 0) {
			sb = (StringBuffer) (_bufferTable.elementAt(iBufferTabSize - 1));
			_bufferTable.removeElementAt(iBufferTabSize - 1);
		}
		if (sb == null) {
			sb = new StringBuffer(1024);
		}
		return sb;
	}

	/**
	 * Table of java.lang.StringBuffer.
	 */
	private Vector _bufferTable = new Vector(10);

	/**
	 * Internal use only.
	 * 
	 * @deprecated
	 */
	public void callByCS() {

		// Internal switch that hands workflow sync and commit responsibility to the caller.
		fCallByCS = true;
	}

	/**
	 * Internal use only.
	 * 
	 * @deprecated
	 */
	public void callByClient() {
		// nothing to do on the client side
	}

	/**
	 * Internal use only.
	 * 
	 * @exception RemoteException
	 * @exception DKException
	 * @deprecated
	 */
	public void remoteCommit() throws RemoteException, DKException, Exception {

		// Commits the pending remote user management changes. Mutating methods call it after
		// workflow sync succeeds, or right away when workflow is disabled.
		_remoteUserMgmt.remoteCommit();
	}

	/**
	 * Internal use only.
	 * 
	 * @exception RemoteException
	 * @exception DKException
	 * @deprecated
	 */
	public void remoteRollback() throws RemoteException, DKException, Exception {
		_remoteUserMgmt.remoteRollback();
	}

	/**
	 * Internal use only.
	 * 
	 * @exception RemoteException
	 * @exception DKException
	 * @deprecated
	 */
	public boolean isWFAdmin(DKUserDefICM user) throws RemoteException,
			DKException, Exception {

		// Decides the admin authorities written into the workflow person definition.
		return _remoteUserMgmt.isWFAdmin(user);
	}

	/**
	 * Internal use only.
	 * 
	 * @exception RemoteException
	 * @exception DKException
	 * @deprecated
	 */
	public void checkCached() throws RemoteException, DKException, Exception {
		_remoteUserMgmt.checkCached();
	}

	/**
	 * Internal use only.
	 * 
	 * @exception RemoteException
	 * @exception DKException
	 * @deprecated
	 */
	public void clearCache() throws RemoteException, DKException, Exception {
		_remoteUserMgmt.clearCache();
	}

	/**
	 * Holds the person names read from one FDL export, keyed by name.
	 */
	class PParsedFDLPersonData
	{
		PParsedFDLPersonData()
		{
			_hPersons = new Hashtable();
		}

		void addPerson(String personName, String isAdministrator)
		{
			_hPersons.put(personName, isAdministrator);
		}

		boolean doesPersonExist(String personName)
		{
			return _hPersons.get(personName) != null;
		}

		private Hashtable _hPersons = null;
	}

	/**
	 * Holds the role names read from one FDL export.
	 */
	class PParsedFDLRoleData
	{
		PParsedFDLRoleData()
		{
			_hRoles = new Hashtable();
		}

		void addRole(String roleName)
		{
			_hRoles.put(roleName, roleName);
		}

		boolean doesRoleExist(String roleName)
		{
			return _hRoles.get(roleName) != null;
		}

		private Hashtable _hRoles = null;
	}

} // end of class
