package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKAlreadyExistException;
import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdFed;
import com.ibm.mm.sdk.common.DKNotExistException;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKUserDataFed;
import com.ibm.mm.sdk.common.DKUserGroupDataFed;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkUserDef;
import com.ibm.mm.sdk.internal.PConnectHandleICM;
import com.ibm.mm.sdk.internal.PUserMgmtFed;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import java.sql.Connection;
import java.util.Hashtable;
import java.util.Vector;

/**
 * This class provides functions for user management.
 */

public class PUserMgmtImpFed implements PUserMgmtFed, DKConstantFed,
		DKMessageIdFed {

	private DKDatastoreFed _ds = null;
	private String _extName = "PUserMgmtFed";
	private PConnectHandleICM _fedHandle;
	private boolean DEBUG1 = false;
	private boolean DEBUG2 = false;
	private String _userName = "";

	private boolean fCallByCS = false;
	private boolean fCallByClient = false;
	private String currentLSVersion = null;
	private boolean lsVer8209OrHigher = false;

	private boolean lsVer8301OrHigher = false;
	private short pswdDurTime = 0;

	// userTable is full user table
	public java.util.Hashtable _userTable = new java.util.Hashtable();

	private java.util.Hashtable _groupTable = new java.util.Hashtable();

	/**
	 * One copy is shared by every instance. updateUserDef reads it as the last known state of a
	 * user and writes it back to the cache on failure.
	 */
	private static DKUserDataFed saveUser = null;

	private java.sql.Connection _con = null;

	/**
	 * Create a new instance of PUserMgmtImpFed.
	 * 
	 * @param ds
	 *            main class for accessing the connection
	 */

	public PUserMgmtImpFed(dkDatastore ds) throws Exception {

		_ds = (DKDatastoreFed) ds;
		try {
			_fedHandle = (PConnectHandleICM) _ds.handle("DSFED").handle();
			lsVer8209OrHigher = isLSVersionEqualtoOrAbove(_fedHandle, 8, 2, 0,
					900);
			lsVer8301OrHigher = isLSVersionEqualtoOrAbove(_fedHandle, 8, 3, 0,
					100);

			currentLSVersion = _fedHandle.getLSVersion();

			// The logon name is kept upper-case, as setUserName also does.
			_userName = ds.userName().toUpperCase();
		} catch (DKException e) {
			throw e;
		} catch (Exception e) {
			logger.error(PDKLogUtil.format_msg_exception(e));
			throw new DKException(e.getMessage());
		}
		_extName = "PUserMgmtFed";
	}

	public String getName() throws Exception {
		return _extName;
	}

	public void setName(String name) throws Exception {
		_extName = name;
	}

	/**
	 * This method sets name of current logon user.
	 * 
	 * @param userName
	 *            name of current logon user
	 */
	public void setUserName(String userName) throws Exception {
		_userName = userName.toUpperCase();
	}

	/**
	 * This method returns name of current logon user
	 * 
	 * @return name of current logon user
	 */
	public String getUserName() throws Exception {
		return _userName;
	}

	/**
	 * This method returns a collection of user definitions for all users.
	 * 
	 * @return a collection of user definitions for all users
	 */

	public dkCollection listUserDefs() throws DKException, Exception {

		dkIterator iter = null;
		dkCollection users = null;
		DKUserDataFed u = null;

		users = (DKSequentialCollection) listOrRetrieveUsers(null, null, -1,
				(short) 1);
		iter = users.createIterator();

		// This variant empties the cache and refills it with every user. The group variant below
		// only merges into it.
		if (_userTable != null) {
			_userTable.clear();
		} else {
			_userTable = new java.util.Hashtable();
		}

		while (iter.more()) {
			u = (DKUserDataFed) iter.next();
			_userTable.put(u.getName().toUpperCase().trim(), u);
		}
		return users;
	}

	/**
	 * This method returns a collection of user definitions for a specific
	 * group.
	 * 
	 * @param groupName
	 *            the name of a group
	 * @return a collection of user definitions for a specific group
	 */
	public dkCollection listUserDefs(String groupName) throws DKException,
			Exception {

		dkIterator iter = null;
		int groupId = -1;
		dkCollection users = null;
		DKUserDataFed u = null;

		// retrieve group Id
		groupId = retrieveID((short) 17, groupName);
		// retrieveID returns -1 when the group is not found, which is reported as message 2655.
		if (groupId == -1) {
			String errorMsg = PUtilFed.makeErrorMsg(2655, groupName);
			throw new DKNotExistException(errorMsg, 2655);
		}

		users = (DKSequentialCollection) listOrRetrieveUsers(null, null,
				groupId, (short) 1);
		if (_userTable == null) {
			_userTable = new java.util.Hashtable();
		}

		iter = users.createIterator();

		while (iter.more()) {
			u = (DKUserDataFed) iter.next();

			// An existing entry for the same upper-cased, trimmed name is replaced by the newer
			// definition.
			if (_userTable.containsKey(u.getName().toUpperCase().trim())) {
				_userTable.remove(u.getName().toUpperCase().trim());
			}
			_userTable.put(u.getName().toUpperCase().trim(), u);
		}

		return users;
	}

	/**
	 * Returns an array with user IDs. If the parameter refresh is set to true,
	 * the method reads the user IDs out of the library server. If the parameter
	 * is not set, the method returns the contents from a cache.
	 * 
	 * @param refresh
	 *            if set to true, the method fetches the user IDs from the
	 *            library server
	 * @return String array with user IDs
	 */
	public String[] listUserIds(int domainId, boolean refresh)
			throws DKException, Exception {

		dkCollection users = (DKSequentialCollection) listAllUserIds(domainId,
				refresh);

		String[] ret = null;
		// When listAllUserIds yields no collection, the result is null rather than an empty array.
		if (users != null) {
			ret = new String[users.cardinality()];
			dkIterator iter = users.createIterator();
			int i = 0;
			while (iter.more()) {
				ret[i] = (String) iter.next();
				i++;
			}
		}
		return ret;
	}

	/**
	 * This method returns user IDs. The information is retrieved from the
	 * library server.
	 * 
	 * @return String array of user IDs
	 */

	public String[] listUserIds() throws DKException, Exception {

		dkCollection users = null;

		users = (DKSequentialCollection) listOrRetrieveUsers(null, null, -1,
				(short) 3);

		String[] ret = new String[users.cardinality()];
		dkIterator iter = users.createIterator();

		int i = 0;
		while (iter.more()) {
			ret[i] = (String) iter.next();
			i++;
		}
		return ret;
	}

	/**
	 * This method returns a String array with user IDs.
	 * 
	 * @param groupName
	 *            the name of a group
	 * @return String array with user IDs that belong to an object of the
	 *         type dkUserGroupDef, or null if there are none
	 */

	public String[] listUserIds(String groupName) throws DKException, Exception {
		dkCollection users = null;
		int groupId = -1;

		// retrieve group Id
		groupId = retrieveID((short) 17, groupName);
		if (groupId == -1) {

			String errorMsg = PUtilFed.makeErrorMsg(2655, groupName);
			throw new DKNotExistException(errorMsg, 2655);
		}

		users = (DKSequentialCollection) listOrRetrieveUsers(null, null,
				groupId, (short) 3);

		// An empty group gives null, not an empty array, unlike listUserIds().
		if (users.cardinality() == 0) {
			return null;
		} else {
			String[] ret = new String[users.cardinality()];
			dkIterator iter = users.createIterator();

			int i = 0;
			while (iter.more()) {
				ret[i] = (String) iter.next();
				i++;
			}
			return ret;
		}
	}

	/**
	 * This method returns a Vector with user Ids and descriptions.
	 * 
	 * @param domainName
	 *            domain name
	 * @return a Vector with user Ids and descriptions
	 */

	public Vector listUserIdDomainDesc(String domainName) throws DKException,
			Exception {

		Vector userIds = new Vector();
		// A domain name of "-1", in any case, means no domain filter; it is treated like the
		// method without arguments.
		if (domainName.equalsIgnoreCase("-1")) {
			userIds = (Vector) listOrRetrieveUsers(null, null, -1, (short) 5);
		} else {
			userIds = (Vector) listOrRetrieveUsers(null, domainName, -1,
					(short) 5);
		}
		return userIds;
	}

	/**
	 * This method returns the name of a user and the description,domain name of
	 * the user belong to an object of the type dkUserDef.
	 * 
	 * @return a Vector with user Ids and descriptions
	 */
	public Vector listUserIdDomainDesc() throws DKException, Exception {

		Vector userIds = new Vector();
		userIds = (Vector) listOrRetrieveUsers(null, null, -1, (short) 5);
		return userIds;
	}

	/**
	 * This method provides for adding a User definition to the Library Server.
	 * 
	 * @param usr
	 *            user definition
	 */

	public void addUserDef(DKUserDataFed usr) throws DKAlreadyExistException,
			DKException, Exception {

		logger.trace("In PUserMgmtImpFed + addUserDef()");

		// An empty or null description defaults to the user name, and the user object passed in is
		// changed.
		String desc = usr.getDescription();
		if (desc == null || desc.equals(""))
			usr.setDescription(usr.getName());
		Vector vUserGroups = usr.getGroups();

		Vector vKidUsers = new Vector();
		vKidUsers.addElement(usr);

		// special check, validate pswd, domains
		validatePswd(usr, (short) 1);

		// special check, validate pswd, domains
		validateDomains(usr, 1);
		// The system password duration is refreshed before defineUser uses it.
		pswdDurTime = getSysPswdDurationTime();

		java.sql.Connection conn = null;
		conn = _ds.getConnection();

		try {
			// look for if the box has workflow system
			boolean wfAdmin = false;
			int _iControlFlag = 0;

			// Workflow is checked only when neither caller flag is set. Bit 2 of the control flag
			// enables it. For example, a flag of 3 has that bit, and a flag of 1 does not.
			if (!fCallByCS && !fCallByClient) { // workflow is handled only when
												// not called by CS or client
				_iControlFlag = getControlFlag();
				if ((_iControlFlag & 2) > 0) {
					wfAdmin = isWFAdmin(usr);
				}
			}

			defineUser(usr, (short) 1);

			// The user's group list must not be null; each group gets this user added on the
			// server.
			for (int i = 0; i < vUserGroups.size(); i++) {
				DKUserGroupDataFed group = (DKUserGroupDataFed) vUserGroups
						.elementAt(i);

				Vector groupUsers = group.getUsers();

				Vector v1 = new Vector();
				// save current users in the group
				int currUserSize = groupUsers.size();
				for (int j = 0; j < currUserSize; j++) {
					v1.addElement(groupUsers.elementAt(j));
				}
				v1.addElement(usr); // add current user to this group
				// The group is defined with only this user so that action 1 adds just that member.
				// The full list (old members plus this user) is put back afterwards for the group
				// cache. Swapping these two steps would resend every existing member.
				group.setUsers(vKidUsers);
				defineUserGroup(group, (short) 1);
				group.setUsers(v1);
				saveToGroupTable(group.getName(), group);
			}

			// The connection is handed to _con without commit or return. conn is cleared so an
			// exception later in this method cannot roll it back; finishing the work is left to
			// whoever reads _con.
			if (fCallByCS || fCallByClient) {
				_con = conn;
				conn = null;
			} else {
				// Each workflow role is rebuilt by removing it and adding it again from the group,
				// which now includes the new user.
				if ((_iControlFlag & 2) > 0) {
					addWFUser(usr, wfAdmin);

					for (int i = 0; i < vUserGroups.size(); i++) {
						DKUserGroupDataFed group = (DKUserGroupDataFed) vUserGroups
								.elementAt(i);
						removeWFRole(group.getName());
						addWFRole(group);
					}
				}

				// The work is committed and the connection returned only on this path.
				if (conn != null) {
					_ds.returnConnection(true);
					conn = null;
				}
			}

			saveToUserTable(usr.getName(), usr);
			if (DEBUG2)
				System.out.println("add to userTable " + usr.getName().toUpperCase().trim());

		} catch (Exception e) {
			// Any failure rolls back the connection. Errors that are not DKException are logged
			// and wrapped.
			if (conn != null) {
				_ds.returnConnection(false);
				conn = null;
			}
			if (e instanceof DKException) {
				throw e;
			} else {
				logger.error(PDKLogUtil.format_msg_exception(e));
				throw new DKException(e.getMessage());
			}
		}
		logger.trace("- addUserDef()");
	}

	/**
	 * This method provides support for updating a user definition in the
	 * Library Server.
	 * 
	 * @param usr
	 *            user definition
	 */
	public void updateUserDef(DKUserDataFed usr) throws DKNotExistException,
			DKException, Exception {
		int i = 0;
		logger.trace("In PUserMgmtImpFed + updateUserDef()");
		String desc = usr.getDescription();
		if (desc == null || desc.equals(""))
			usr.setDescription(usr.getName());

		Vector vUserSelectGroups = usr.getGroups();

		dkCollection oldGroups = null;
		Vector vOldGroups = new Vector();
		Vector v0 = new Vector();
		Vector v1 = new Vector();
		Vector v2 = new Vector();
		Vector vKidUsers = new Vector();

		dkIterator iter = null;

		// saveUser is static and shared by all instances. When it holds the same user, trimmed and
		// compared without case, its groups are taken as the old groups and the server is not
		// queried.
		if (saveUser != null
				&& saveUser.getName().trim().equalsIgnoreCase(
						usr.getName().trim())) {
			vOldGroups = saveUser.getGroups();
		} else {
			oldGroups = listGroupsForUser(usr.getName(), false);
			if (oldGroups == null) {
				oldGroups = new DKSequentialCollection();
			}
			iter = oldGroups.createIterator();
			while (iter.more()) // get old groups from db
			{
				vOldGroups.addElement((DKUserGroupDataFed) iter.next());
			}
			if (DEBUG2)
				System.out.println(" *****************   get old groups in user ");
		}
		vKidUsers.addElement(usr);

		// special check, validate pswd, domains
		String savePwd = validatePswd(usr, (short) 2);

		// special check, validate pswd, domains
		validateDomains(usr, 2);
		pswdDurTime = getSysPswdDurationTime();

		Hashtable htRmUsersInGroup = new Hashtable();

		// The old groups are split by name, ignoring case. v1 holds groups that stay selected. v0
		// holds groups the user leaves, but ICMPUBLC is never put in v0, so the user is never
		// removed from it here.
		for (i = 0; i < vOldGroups.size(); i++) {
			DKUserGroupDataFed oldGroup = (DKUserGroupDataFed) vOldGroups
					.elementAt(i);
			boolean bExist = false;
			for (int j = 0; j < vUserSelectGroups.size(); j++) {
				// for each old group, run the following to see if need tp
				// remove or not
				DKUserGroupDataFed selectGroup = (DKUserGroupDataFed) vUserSelectGroups
						.elementAt(j);

				if (DEBUG1)
					System.out.println("**** the new select group "
							+ selectGroup.getName() + oldGroup.getName() + j);
				if (oldGroup.getName().equalsIgnoreCase(selectGroup.getName())) {
					bExist = true;
					v1.addElement(oldGroup);
					break;
				}
			}
			if (!bExist) {
				// remove current user from this group
				if (!oldGroup.getName().equalsIgnoreCase("ICMPUBLC"))
					v0.addElement(oldGroup);
			}
		}

		Hashtable htAddUsersInGroup = new Hashtable();
		// v2 collects selected groups that are not among the old groups; the user is added to
		// these.
		for (i = 0; i < vUserSelectGroups.size(); i++) {

			DKUserGroupDataFed selectGroup = (DKUserGroupDataFed) vUserSelectGroups
					.elementAt(i);
			boolean bExist = false;

			for (int j = 0; j < vOldGroups.size(); j++) {
				DKUserGroupDataFed oldGroup = (DKUserGroupDataFed) vOldGroups
						.elementAt(j);
				if (oldGroup.getName().equalsIgnoreCase(selectGroup.getName())) {
					bExist = true;
					break;
				}
			}

			if (!bExist) {
				v2.addElement(selectGroup);
			}
		}

		java.sql.Connection conn = null;
		conn = _ds.getConnection();

		try {
			// look for if the box has workflow system
			boolean wfAdmin = false;
			int _iControlFlag = 0;

			if (!fCallByCS && !fCallByClient) { // workflow is handled only when
												// not called by CS or client
				_iControlFlag = getControlFlag();
				if ((_iControlFlag & 2) > 0) {
					wfAdmin = isWFAdmin(usr);
				}
			}

			defineUser(usr, (short) 2);

			// validatePswd returned the stored password. After defineUser, an empty password on a
			// user without a system password is set back to it, so the object passed in keeps its
			// password.
			if (!usr.isSysPswd() && usr.getUserPWD().equals(""))
				usr.setUserPWD(savePwd);

			for (i = 0; i < v0.size(); i++) {
				DKUserGroupDataFed group = (DKUserGroupDataFed) v0.elementAt(i);

				if (DEBUG2)
					System.out.println(" process remove user from group"
							+ group.getUsers().size() + "user group name = "
							+ group.getName());

				// get the group info from lib server, because the user to be
				// deleted in the client may not full info
				DKUserGroupDataFed group1 = new DKUserGroupDataFed();
				// get the group users from removeGroup
				group1 = (DKUserGroupDataFed) retrieveUserGroupDef(group
						.getName());

				Vector vUserInGr1 = group1.getUsers();

				if (DEBUG2)
					System.out.println("the group to be remove from user "
							+ group1.getName() + " the user in this group size="
							+ group1.getUsers().size());

				int currSize = vUserInGr1.size();
				for (int z = 0; z < currSize; z++) {
					dkUserDef user1 = (dkUserDef) vUserInGr1.elementAt(z);
					if (user1.getName().equals(usr.getName())) {
						vUserInGr1.removeElement(user1);
						break;
					}
				}
				Vector v1UInGr1 = new Vector();
				for (int b = 0; b < vUserInGr1.size(); b++) {
					v1UInGr1.addElement((dkUserDef) vUserInGr1.elementAt(b));
				}

				if (DEBUG2)
					System.out
							.println("the user vector size for this remove group "
									+ v1UInGr1.size()
									+ " v= "
									+ vUserInGr1.size());
				if (htRmUsersInGroup.containsKey(group1.getName().trim())) {
					htRmUsersInGroup.remove(group1.getName().trim());
				}
				htRmUsersInGroup.put(group1.getName().trim(), v1UInGr1);

				group.setDescription(group1.getDescription());
				group.setDomainId(group1.getDomainId());
				group.setDomainName(group1.getDomainName());
				// As with adding, only this user is sent, so action 3 removes just that member
				// from the group.
				group.setUsers(vKidUsers);
				defineUserGroup(group, (short) 3);
			}

			for (i = 0; i < v2.size(); i++) {
				// isert user into v2 groups, get the group info from lib
				// server, because the user to be updated in the client may not
				// full info

				DKUserGroupDataFed group1 = null;
				DKUserGroupDataFed group = (DKUserGroupDataFed) v2.elementAt(i);
				group1 = (DKUserGroupDataFed) retrieveUserGroupDef(group
						.getName());
				if (DEBUG2)
					System.out
							.println(" process add user to group and retrieve it , groupName= "
									+ group.getName()
									+ "user's size = "
									+ group1.getUsers().size());

				Vector vUserInAddGr = group1.getUsers();
				Vector v1UInAddGr = new Vector();
				for (int r = 0; r < vUserInAddGr.size(); r++) {
					v1UInAddGr.addElement((dkUserDef) vUserInAddGr.elementAt(r));
				}

				// The full member list plus this user is kept for the workflow role and the group
				// cache. It is keyed by the name exactly as given.
				v1UInAddGr.addElement(usr);

				htAddUsersInGroup.put(group.getName(), v1UInAddGr);

				group.setDescription(group1.getDescription());
				group.setDomainId(group1.getDomainId());
				group.setDomainName(group1.getDomainName());
				group.setUsers(vKidUsers);

				defineUserGroup(group, (short) 1);
			}

			if (DEBUG2)
				System.out
						.println("******   PUserMgmtImpFed -- Update user after call defineUser"
								+ usr.getName());

			if (fCallByCS || fCallByClient) {
				_con = conn;
				conn = null;
			} else {
				if ((_iControlFlag & 2) > 0) {

					try {
						updateWFUser(usr, wfAdmin);

						// Each workflow role is dropped and rebuilt from the current member list.
						// For the groups the user left, the list excludes the user; for the new
						// groups, it includes the user.
						for (i = 0; i < v0.size(); i++) {
							DKUserGroupDataFed group = (DKUserGroupDataFed) v0
									.elementAt(i);
							removeWFRole(group.getName());
							// restore the group's remaining users for workflow

							group.setUsers((Vector) htRmUsersInGroup.get(group
									.getName()));
							addWFRole(group);
						}
						for (i = 0; i < v2.size(); i++) {
							DKUserGroupDataFed group = (DKUserGroupDataFed) v2
									.elementAt(i);
							removeWFRole(group.getName());
							// restore the group's full user list for workflow

							group.setUsers((Vector) htAddUsersInGroup.get(group
									.getName()));
							addWFRole(group);
						}
						// for keep groups
						for (i = 0; i < v1.size(); i++) {
							DKUserGroupDataFed group = (DKUserGroupDataFed) v1
									.elementAt(i);
							removeWFRole(group.getName());
							addWFRole(group);
						}
					} catch (Exception e) {
						// If the workflow update fails, the cached entry for saveUser is restored
						// and the connection is rolled back before rethrowing.
						saveToUserTable(saveUser.getName(), saveUser);
						if (conn != null) {
							_ds.returnConnection(false);
							conn = null;
						}
						throw e;
					}
				}
				if (conn != null) {
					_ds.returnConnection(true);
					conn = null;
				}
			}

			saveToUserTable(usr.getName(), usr);

			// The group cache gets the remaining member lists for left groups and the extended
			// lists for joined groups.
			for (i = 0; i < v0.size(); i++) {
				DKUserGroupDataFed group = new DKUserGroupDataFed(_ds);
				group = (DKUserGroupDataFed) v0.elementAt(i);
				String Key = group.getName().trim();
				group.setUsers((Vector) htRmUsersInGroup.get(Key));
				saveToGroupTable(group.getName(), group);
			}

			for (i = 0; i < v2.size(); i++) {
				// insert user into v2 group, save its users into the table
				DKUserGroupDataFed group = new DKUserGroupDataFed(_ds);
				group = (DKUserGroupDataFed) v2.elementAt(i);
				Vector vUserInAddGr = new Vector();

				vUserInAddGr = (Vector) htAddUsersInGroup.get(group.getName()
						.trim());
				if (DEBUG2)
					System.out
							.println(" add user into the group,updagte group table, user in group size "
									+ group.getName()
									+ " "
									+ vUserInAddGr.size());

				group.setUsers(vUserInAddGr);
				saveToGroupTable(group.getName(), group);
			}

			if (conn != null) {
				_ds.returnConnection(true);
				conn = null;
			}

		} catch (Exception e) {
			// Every failure puts saveUser back in the user cache. Non-DKException errors are
			// logged and wrapped, so callers only see DKException.
			saveToUserTable(saveUser.getName(), saveUser);
			if (conn != null) {
				_ds.returnConnection(false);
				conn = null;
			}

			if (e instanceof DKException) {
				throw e;
			} else {
				logger.error(PDKLogUtil.format_msg_exception(e));
				throw new DKException(e.getMessage());
			}
		}
		logger.trace("- updateUserDef()");

	}

	/**
	 * Rolls back and returns the datastore connection when conn is non-null. Clearing conn affects
	 * only this parameter, so callers must clear their own reference.
	 */
	private void rollbackReturnConnect(java.sql.Connection conn)
			throws DKException, Exception {
		if (conn != null) {
			_ds.returnConnection(false);
			conn = null;
		}
	}

	/**
	 * Commits and returns the connection when conn is non-null. As above, the caller's reference
	 * is not cleared.
	 */
	private void commitReturnConnect(java.sql.Connection conn)
			throws DKException, Exception {
		if (conn != null) {
			_ds.returnConnection(true);
			conn = null;
		}
	}

	/**
	 * Remove a user definition from Library Server.
	 * 
	 * @param userName
	 *            name of the user to remove
	 */
	public void delUserDef(String userName) throws DKNotExistException,
			DKException, Exception {
		DKUserDataFed usr = new DKUserDataFed(_ds);
		// The name is upper-cased and trimmed so it matches the _userTable keys, which
		// listUserDefs builds the same way.
		userName = userName.toUpperCase().trim();
		usr = retrieveUserDef(userName);

		// The logged-on user cannot be deleted; this throws message 592. The comparison ignores
		// case.
		if (userName.equalsIgnoreCase(_ds.userName())) {
			String msg = DKMessage.getMessage(592) + ": " + userName;
			throw new DKException(msg, 592);
		}
		Vector vv = usr.getGroups();
		DKUserGroupDataFed group = null;
		int i = 0;
		if (DEBUG2)
			System.out
					.println(" PUserMgmtImpFed -- delete user, the group size for this user = "
							+ vv.size());
		java.sql.Connection conn = null;
		conn = _ds.getConnection();
		try {
			defineUser(usr, (short) 3);

			if (fCallByCS || fCallByClient) {
				_con = conn;
				conn = null;
			} else {
				if ((getControlFlag() & 2) > 0) {
					removeWFUser(userName);
				}
				if (conn != null) {
					_ds.returnConnection(true);
					conn = null;
				}
			}

			if (_userTable != null && _userTable.containsKey(userName)) {
				_userTable.remove(userName);
			}

			for (i = 0; i < vv.size(); i++) {
				if (DEBUG2)
					System.out
							.println("delete user, process user group for this user");
				group = (DKUserGroupDataFed) vv.elementAt(i);

				// remove current user from the group's users
				Vector vUsers1 = group.getUsers();
				int currSize = vUsers1.size();
				if (DEBUG2)
					System.out
							.println(" remove the users in the gorup 2 , user in group size "
									+ currSize);

				// Only the first matching member is removed. The break is needed because
				// removeElementAt shifts later elements while currSize stays fixed.
				for (int z = 0; z < currSize; z++) {
					DKUserDataFed user1 = (DKUserDataFed) vUsers1.elementAt(z);
					if (user1.getName().equalsIgnoreCase(usr.getName())) {
						vUsers1.removeElementAt(z);
						break;
					}
				}
				if (DEBUG2)
					System.out.println(" the remove the users from the group  "
							+ group.getName() + " its user size should be ="
							+ vUsers1.size() + " "
							+ group.getUsers().size());

				// The group's cache entry is dropped rather than updated, so the group is fetched
				// again on its next use.
				if (_groupTable != null
						&& _groupTable.containsKey(group.getName()
								.toUpperCase())) {
					_groupTable.remove(group.getName().toUpperCase());
				}
			}
		} catch (Exception e) {
			if (conn != null) {
				_ds.returnConnection(false);
				conn = null;
			}
			if (e instanceof DKException) {
				throw e;
			} else {
				logger.error(PDKLogUtil.format_msg_exception(e));
				throw new DKException(e.getMessage());
			}
		}
	}

}
