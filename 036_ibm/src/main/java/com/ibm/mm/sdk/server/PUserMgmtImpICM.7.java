package com.ibm.mm.sdk.server;
import com.ibm.mm.sdk.common.DKAlreadyExistException;
import com.ibm.mm.sdk.common.DKConstantICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageIdICM;
import com.ibm.mm.sdk.common.DKUserDefICM;
import com.ibm.mm.sdk.common.DKUserGroupDefICM;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkUserDef;
import com.ibm.mm.sdk.internal.PUserMgmtICM;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Server-side user and user-group management over a DKDatastoreICM. Group and user definitions are
 * cached in _groupTable and _userTable; writes run in the datastore's implicit transaction and
 * then patch both caches.
 */
public class PUserMgmtImpICM implements PUserMgmtICM, DKConstantICM, DKMessageIdICM {

	private DKDatastoreICM _ds;

	private boolean DEBUG1 = false;
	private boolean DEBUG2 = false;

	private boolean _commitFlag = true;

	private boolean fCallByCS = false;
	private boolean fCallByClient = false;

	// for prefetch group information
	private DKUserGroupDefICM saveGroup = null;
	private boolean oracleDB = false;

	public Hashtable _userTable = new Hashtable();
	public Hashtable _groupTable = new Hashtable();
	/**
	 * Static, so every instance shares it. It holds the description from the most recent retrieve
	 * on any instance, and updateUserGroupDef compares against it to decide whether the group row
	 * needs updating.
	 */
	private static String saveDescription = null;

	public boolean _userCached = true;

	/*
	 * Adds (op_type 1) or removes (op_type 3) the users in inList to or from the group, then
	 * refreshes the group table and the user table.
	 */
	public void updateUserGroupDef(DKUserGroupDefICM group_in, Vector inList,
			int op_type, int cso_op) throws DKAlreadyExistException,
			DKException, Exception {
		long time1 = 0;
		long time2 = 0;

		checkCached();
		oracleDB = isOracleDB();

		if (DEBUG1)
			System.out.println("PUserMgmtImpICM --update user group, vector's size= "
					+ inList.size());

		// in oracleDB, the description of userGroup can not be null
		if (oracleDB) {
			String desc = group_in.getDescription();
			// Oracle stores an empty string as NULL, so an empty description is replaced by the
			// group name as well.
			if ((desc == null) || (desc.equals("")))
				group_in.setDescription(group_in.getName());
		}

		_commitFlag = false;

		int rc = 0;

		time1 = System.currentTimeMillis();

		Vector oldVec = new Vector();

		// check the group is retrieved ?
		if ((saveGroup == null)
				|| (!saveGroup.getName().trim()
						.equalsIgnoreCase(group_in.getName().trim()))) {
			// saveGroup is reloaded from the database only when none is held or its name differs,
			// compared trimmed and case-insensitively. Otherwise the earlier copy supplies the old
			// user list.
			saveGroup = new DKUserGroupDefICM(_ds);
			saveGroup = retrieveUserGroupFromDB(group_in.getName());

		}

		oldVec = saveGroup.getUsers();
		if (DEBUG1)
			System.out
					.println("PUserMgmtImpICM --update user group 1 , user's size in this group");
		Vector newVec = group_in.getUsers();

		if (DEBUG2)
			System.out.println("the old user size in this group "
					+ oldVec.size() + " new user size in this group "
					+ newVec.size());

		// tmpnew is a separate Vector, so it still holds the full list after group_in's users are
		// replaced below. The user objects themselves are shared.
		Vector tmpnew = new Vector();
		int size = newVec.size();
		for (int i = 0; i < size; i++) {
			tmpnew.addElement(newVec.elementAt(i));
		}

		// For type = add, we have to get the current user group for adding.
		if (op_type == 1) {
			for (int i = 0; i < inList.size(); i++) {
				tmpnew.addElement(inList.elementAt(i));
			}
		}

		// For type = remove, we have to get the current user group for removing
		// and constructure a new vector_tmp as same as the new vector(not
		// removed).
		if (op_type == 3) {
			for (int i = 0; i < inList.size(); i++) {
				// Vector.removeElement drops only the first element equal to each entry, and an
				// entry not in the list is ignored.
				tmpnew.removeElement(inList.elementAt(i));
			}
		}

		if (DEBUG2)
			System.out.println("PUserMgmtImpICM --update user group 2 ");

		DKUserGroupDefICM groupIn = new DKUserGroupDefICM(_ds);
		groupIn.setName(group_in.getName());
		groupIn.setDescription(group_in.getDescription());
		groupIn.setDomainName(group_in.getDomainName());
		groupIn.setDomainId(group_in.getDomainId());
		groupIn.setUsers(inList);

		// The define calls below act on the users in the group object, so here it carries only the
		// delta list; tmpnew keeps the full list for workflow and the cache.
		group_in.setUsers(inList);

		PTxManagerICM tx = (PTxManagerICM) _ds.txManager();

		if (DEBUG1)
			System.out.println("PUserMgmtImpICM --update user group 5 ");

		Exception txException = null;
		try {

			tx.startImplicitTx();

			defineUserGroup(group_in, (short) 2);

			// For type = remove, remove the user/group from the user group.
			if (op_type == 3)
				defineUserGroup(group_in, (short) 3, cso_op);

			// For type = add, add the user/group to the user group.
			if (op_type == 1)
				defineUserGroup(group_in, (short) 1);

			// let workflow drop and re-add the role of this group
			if (fCallByCS == false && fCallByClient == false
					&& _ds.workflowEnabled()) {

				// Workflow gets the whole member list, not the delta, so the users are switched to
				// tmpnew between dropping and re-adding the role.
				removeWFRole(group_in.getName());
				group_in.setUsers(tmpnew);
				addWFRole(group_in);

			}

			// now ready to commit
			tx.commitImplicitTx();

		} catch (Exception e1) {
			txException = e1;
			// If the handler returns instead of throwing, the cache block below still runs, and
			// the saved exception is rethrown after it.
			defineUserGroupExceptionHandle((short) op_type, cso_op, e1);
		}

		try {
			// update the cache
			group_in.setUsers(tmpnew);

			if (_userCached) {
				// groupTable : add the new user group with userlist
				saveToGroupTable(group_in.getName(), group_in);

				DKUserDefICM user = null;
				DKUserDefICM saveUser = new DKUserDefICM(_ds);

				if (op_type == 3) {

					Vector vDeleteUser = new Vector();
					for (int i = 0; i < inList.size(); i++) {

						user = (DKUserDefICM) inList.elementAt(i);

						if (DEBUG1)
							System.out
									.println(" remove this group from the user's group and update userTable, this user= "
											+ user.getName());

						saveUser = new DKUserDefICM(_ds);

						// Only users already in the cache are patched. Users not cached are left
						// alone.
						if (_userTable != null
								&& _userTable.containsKey(user.getName())) {

							saveUser = (DKUserDefICM) _userTable.get(user
									.getName());

							// remove the deleted group from the user group

							Vector vGroups = saveUser.getGroups();

							if (DEBUG1)
								System.out
										.println(" remove group from the user's group and group's size =  "
												+ vGroups.size());

							for (int j = 0; j < vGroups.size(); j++) {

								DKUserGroupDefICM gr = (DKUserGroupDefICM) vGroups
										.elementAt(j);

								if (DEBUG1)
									System.out
											.println(" the group in the vGroups is "
													+ gr.getName());

								// Only the first group with this name is removed. The break also
								// stops the loop from reading a shifted index after
								// removeElementAt.
								if (gr.getName().equalsIgnoreCase(
										group_in.getName())) {
									vGroups.removeElementAt(j);
									break;
								}
							}

							saveUser.setGroups(vGroups);
							saveToUserTable(user.getName(), saveUser);
						}
					}
				}

				if (op_type == 1) {
					Vector vAddUser = new Vector();
					for (int i = 0; i < inList.size(); i++) {

						if (DEBUG1)
							System.out
									.println(" add user group into the user's group and update userTable ");

						user = (DKUserDefICM) inList.elementAt(i);
						saveUser = new DKUserDefICM(_ds);

						if (_userTable != null
								&& _userTable.containsKey(user.getName())) {

							saveUser = (DKUserDefICM) _userTable.get(user
									.getName());

							Vector vGroups = saveUser.getGroups();

							if (DEBUG1)
								System.out
										.println(" add user into this group, the old group's size for this user = "
												+ vGroups.size());

							vGroups.addElement(group_in);
							saveUser.setGroups(vGroups);
							if (DEBUG1)
								System.out
										.println(" add user into this group, the new group size for this user = "
												+ vGroups.size());

							saveToUserTable(user.getName(), saveUser);
						}

					}
				}
			}

			if (txException != null)
				throw txException;

		} catch (Exception ee) {
			// A DKException passes through unchanged. Any other exception is logged and rethrown
			// as a DKException carrying only its message.
			if (ee instanceof DKException)
				throw ee;
			String ermsg = PDKLogUtil.format_msg_exception(ee);
			this.logger.error(ermsg);
			throw new DKException(ee.getMessage());
		}

	}

	/**
	 * Replaces the group's members with group_in's user list. It works out which users to remove
	 * and add against the stored group, applies both in one implicit transaction, then patches the
	 * caches.
	 */
	public void updateUserGroupDef(DKUserGroupDefICM group_in)
			throws DKAlreadyExistException, DKException, Exception {
		oracleDB = isOracleDB();

		if (DEBUG1)
			System.out.println("PUserMgmtImpICM --update user group ");

		// in oracleDB, the description of userGroup can not be null
		if (oracleDB) {
			String desc = group_in.getDescription();
			if ((desc == null) || (desc.equals("")))
				group_in.setDescription(group_in.getName());
		}

		checkCached();

		_commitFlag = false;

		int rc = 0;

		Vector oldVec = new Vector();

		// check the group is retrieved ?
		if ((saveGroup == null)
				|| (!saveGroup.getName().trim()
						.equalsIgnoreCase(group_in.getName().trim()))) {
			saveGroup = new DKUserGroupDefICM(_ds);
			saveGroup = retrieveUserGroupFromDB(group_in.getName());

		}

		oldVec = saveGroup.getUsers();
		String oldDesc = saveGroup.getDescription();
		if (DEBUG1)
			System.out
					.println("PUserMgmtImpICM --update user group 1 , user's size in this group");
		Vector newVec = group_in.getUsers();

		if (DEBUG2)
			System.out.println("the old user size in this group "
					+ oldVec.size() + " new user size in this group "
					+ newVec.size());

		// newVec is the new user vector; removeVec and addVec hold the difference
		// between newVec and oldVec
		Vector tmpnew = new Vector();
		int size = newVec.size();
		for (int i = 0; i < size; i++) {
			tmpnew.addElement(newVec.elementAt(i));
		}

		if (DEBUG2)
			System.out.println("PUserMgmtImpICM --update user group 2 ");

		// collect the old users that are no longer in the new list
		Vector removeVec = new Vector();
		// Example: old users {A, B} and new users {b, C} give removeVec {A} and addVec {C}. B
		// stays because names are compared case-insensitively.
		for (int i = 0; i < oldVec.size(); i++) {
			DKUserDefICM oldUser = (DKUserDefICM) oldVec.elementAt(i);
			if (DEBUG1)
				System.out
						.println(" PUserMgmtImpICM -- updateUserGroup --- update the user group remove old name is ");
			String oldName = oldUser.getName();

			// Check that the old name is still found in the new list. If not,
			// then it was a remove
			boolean nameFound = false;
			for (int j = 0; j < newVec.size(); j++) {
				String newName = ((dkUserDef) newVec.elementAt(j)).getName();
				if (DEBUG1)
					System.out
							.println("CsaUserGroupModel --- update the user group remove old name, new name is "
									+ newName + oldName);
				if (oldName.trim().equalsIgnoreCase(newName.trim())) {
					nameFound = true;
					break;
				}
			}

			if (nameFound == false) {
				if (oldUser != null)
					removeVec.addElement(oldUser);
				if (DEBUG1)
					System.out
							.println("not found the remove user name is"
									+ oldName);
			}
		}

		DKUserGroupDefICM group = new DKUserGroupDefICM(_ds);
		group.setName(group_in.getName());
		group.setDescription(group_in.getDescription());
		group.setUsers(removeVec);

		// collect the new users that are not yet in the old list
		Vector addVec = new Vector();
		Object temp = null;
		for (int j = 0; j < newVec.size(); j++) {
			boolean newInOldVec = false;

			if (DEBUG2)
				System.out.println("PUserMgmtImpICM --- update the user group "
						+ "the new select list is " + newVec.size());

			DKUserDefICM newUser = (DKUserDefICM) newVec.elementAt(j);
			String newName = newUser.getName();

			if (DEBUG2)
				System.out.println("the new user name is " + newName);

			for (int i = 0; i < oldVec.size(); i++) {
				DKUserDefICM oldUser = (DKUserDefICM) oldVec.elementAt(i);

				if (oldUser.getName().equalsIgnoreCase(newName)) {
					newInOldVec = true;
					break;
				}

			}
			if (!newInOldVec)
				addVec.addElement(newUser);
		}

		// From here group_in carries only the added users, so the add call does not re-add
		// existing members. Its full list is restored from tmpnew after commit.
		group_in.setUsers(addVec);

		if (DEBUG1)
			System.out.println("PUserMgmtImpICM --update user group 5 ");

		PTxManagerICM tx = (PTxManagerICM) _ds.txManager();

		try {

			tx.startImplicitTx();

			// With no saved description the update always runs. Otherwise it runs only when the
			// description differs from the one last retrieved.
			if (saveDescription != null) {
				// update the group only if its description changed
				if (!saveDescription.equals(group_in.getDescription()))
					defineUserGroup(group_in, (short) 2); // update
			} else {
				defineUserGroup(group_in, (short) 2); // update
			}

			if (removeVec.size() > 0) {
				defineUserGroup(group, (short) 3); // remove
			}
			if (addVec.size() > 0) {
				defineUserGroup(group_in, (short) 1); // add
			}

			// let workflow drop and re-add the role of this group
			if (fCallByCS == false && fCallByClient == false
					&& _ds.workflowEnabled()) {

				removeWFRole(group_in.getName());
				group_in.setUsers(tmpnew);
				addWFRole(group_in);

			}

			tx.commitImplicitTx();

			group_in.setUsers(tmpnew);

			if (DEBUG1)
				System.out.println(" the user group vector size = "
						+ tmpnew.size());

			// update the cache
			if (_userCached) {
				saveToGroupTable(group_in.getName(), group_in);

				DKUserDefICM user = null;
				DKUserDefICM tmpuser = new DKUserDefICM(_ds);

				// if there are removed users, iterate through them updating the
				// cache
				if (removeVec.size() > 0) {
					Vector vDeleteUser = new Vector();
					for (int i = 0; i < removeVec.size(); i++) {
						user = (DKUserDefICM) removeVec.elementAt(i);
						if (DEBUG1)
							System.out
									.println(" remove this group from the user's group and update userTable, this user= "
											+ user.getName());
						tmpuser = new DKUserDefICM(_ds);

						if (_userTable != null
								&& _userTable.containsKey(user.getName())) {

							tmpuser = (DKUserDefICM) _userTable.get(user
									.getName()); // get the old user

							// remove the deleted group from the user group

							Vector vGroups = tmpuser.getGroups();

							if (DEBUG1)
								System.out
										.println(" remove group from the user's group and group's size =  "
												+ vGroups.size());

							// Same rule as the remove loop in the other overload: only the first
							// matching group is removed, and the break keeps the index valid.
							for (int j = 0; j < vGroups.size(); j++) {
								DKUserGroupDefICM gr = (DKUserGroupDefICM) vGroups
										.elementAt(j);

								if (DEBUG1)
									System.out
											.println(" the group in the vGroups is "
													+ gr.getName());

								if (gr.getName().equalsIgnoreCase(
										group_in.getName())) {
									vGroups.removeElementAt(j);
									break;
								}
							}

							tmpuser.setGroups(vGroups);
							saveToUserTable(user.getName(), tmpuser);
						}
					} // end for loop
				} // end if

				// if there are users added, iterate through them updating cache
				if (addVec.size() > 0) {
					Vector vAddUser = new Vector();
					for (int i = 0; i < addVec.size(); i++) {

						if (DEBUG1)
							System.out
									.println(" add user group into the user's group and update userTable ");

						user = (DKUserDefICM) addVec.elementAt(i);
						tmpuser = new DKUserDefICM(_ds);

						if (_userTable != null
								&& _userTable.containsKey(user.getName())) {
							tmpuser = (DKUserDefICM) _userTable.get(user
									.getName());
							Vector vGroups = tmpuser.getGroups();

							if (DEBUG1)
								System.out
										.println(" add user into this group, the old group's size for this user = "
												+ vGroups.size());

							vGroups.addElement(group_in);
							tmpuser.setGroups(vGroups);
							if (DEBUG1)
								System.out
										.println(" add user into this group, the new group size for this user = "
												+ vGroups.size());

							saveToUserTable(user.getName(), tmpuser);
						}

					}
				}
			}
		} catch (Exception e) {
			// Rolls back the implicit transaction for any failure in the block. DKException is
			// rethrown as is; others are logged and wrapped.
			tx.rollbackImplicitTx();

			if (e instanceof DKException)
				throw e;
			String ermsg = PDKLogUtil.format_msg_exception(e);
			this.logger.error(ermsg);
			throw new DKException(e.getMessage());
		}

	}

	/**
	 * Retrieves a user group definition object. If the user group is not found then the return value is
	 * null.
	 * 
	 * @param group_in
	 *            String - The name of the user group to be retrieved
	 * @param type
	 *            int - Determines where the group is queried: 0 means to query the group from the cache
	 *            first, 1 means to query the group from the database, -1 means to use the default value
	 *            (1)
	 * @return DKUserGroupDefICM
	 * @exception DKException
	 * @exception Exception
	 */
	public DKUserGroupDefICM retrieveUserGroupDef(String group_in, int type)
			throws DKException, Exception {
		DKUserGroupDefICM group = new DKUserGroupDefICM(_ds);

		// the default value for the second parameter is 1
		if (type == -1)
			type = 1;

		// A type other than 0, 1 or -1 matches neither branch and returns the empty group created
		// above.
		if (type == 1) {
			group = retrieveUserGroupDef(group_in);
		} else if (type == 0) {
			checkCached();

			if (DEBUG2)
				System.out
						.println(" retrieve User group def 1 from group table ");

			if (_userCached
					&& (_groupTable != null && _groupTable
							.containsKey(group_in.toUpperCase()))) {
				group = (DKUserGroupDefICM) _groupTable.get(group_in
						.toUpperCase());

				copyUserGroupObject(group);

				if (DEBUG1)
					System.out
							.println(" retrieve User group from groupTable, user's size in this group "
									+ group.getUsers().size());
			} else {
				if (DEBUG1)
					System.out
							.println("PUserMgmtImpICM -- retrieve user group def from db ");

				// Unlike the cache-miss path of retrieveUserGroupDef(String), this does not load
				// the group's member list.
				group = (DKUserGroupDefICM) listRetrieveUserGroups(null,
						group_in, -1, (short) 2);

				copyUserGroupObject(group);

				if (_userCached)
					saveToGroupTable(group_in, group);
			}
		}

		if (group == null)
			return null;

		if (DEBUG1)
			System.out
					.println("retrieve userGroupDef beforre call listUsersInGroup");

		// Every successful retrieve overwrites the shared saved description, including a hit
		// served from the cache.
		saveDescription = group.getDescription(); // save the original
		// description

		return group;
	}

	/**
	 * Serves the group from the cache when caching is on and the upper-cased name is a key.
	 * Otherwise it loads the group and its member list from the database and caches it.
	 */
	public DKUserGroupDefICM retrieveUserGroupDef(String p_groupName)
			throws DKException, Exception {
		DKUserGroupDefICM group = null;

		if (DEBUG2)
			System.out.println(" retrieve User group def, groupTable size"
					+ _groupTable.size());

		checkCached();
		group = new DKUserGroupDefICM(_ds);

		if (_userCached
				&& (_groupTable != null && _groupTable
						.containsKey(p_groupName.toUpperCase()))) {
			group = (DKUserGroupDefICM) _groupTable.get(p_groupName
					.toUpperCase());

			copyUserGroupObject(group);

			if (DEBUG1)
				System.out
						.println(" retrieve User group from groupTable, user's size in this group "
								+ group.getUsers().size());

		} else {
			if (DEBUG1)
				System.out
						.println("PUserMgmtImpICM -- retrieve user group def from db ");

			group = (DKUserGroupDefICM) listRetrieveUserGroups(null,
					p_groupName, -1, (short) 2);

			// The member list comes from listUsersInGroup, so a group read from the database
			// carries its current users.
			dkIterator iter = listUsersInGroup(group.getName()).createIterator();
			Vector vec = new Vector();
			while (iter.more()) {
				DKUserDefICM tmp = (DKUserDefICM) iter.next();
				vec.addElement(tmp);
			}
			if (DEBUG1)
				System.out
						.println("In PUserMgmtImpICM **** retrieve user group -- listUsersInGroup's size= "
								+ vec.size());

			group.setUsers(vec);

			group.setRetrieved(true);

			copyUserGroupObject(group);

			if (_userCached)
				saveToGroupTable(p_groupName, group);
		}
		if (group == null)
			return null;

		if (DEBUG1)
			System.out
					.println("retrieve userGroupDef beforre call listUsersInGroup");

		saveDescription = group.getDescription(); // save the original
		// description

		return group;
	}

	public DKUserGroupDefICM retrieveUserGroupFromDB(String group_in, int type)
			throws DKException, Exception {
		DKUserGroupDefICM group = new DKUserGroupDefICM(_ds);

		// any value other than 0 means to query the database
		if (type != 0)
			type = 1;

		if (type == 1) {
			group = retrieveUserGroupFromDB(group_in);
		} else if (type == 0) {
			checkCached();

			if (DEBUG2)
				System.out
						.println(" retrieve User group def 1 from group table ");

			if (_userCached
					&& (_groupTable != null && _groupTable
							.containsKey(group_in.toUpperCase()))) {
				group = (DKUserGroupDefICM) _groupTable.get(group_in
						.toUpperCase());

				copyUserGroupObject(group);

				if (DEBUG1)
					System.out
							.println(" retrieve User group from groupTable, user's size in this group "
									+ group.getUsers().size());
			} else {
				if (DEBUG1)
					System.out
							.println("PUserMgmtImpICM -- retrieve user group def from db ");

				// As in retrieveUserGroupDef(String, int), this path returns the group without its
				// member list.
				group = (DKUserGroupDefICM) listRetrieveUserGroups(null,
						group_in, -1, (short) 2);
			}
		}

		if (group == null)
			return null;

		if (DEBUG1)
			System.out
					.println("retrieve userGroupDef beforre call listUsersInGroup");

		if (group != null)
			saveDescription = group.getDescription(); // save the original
		// description

		return group;
	}

	/**
	 * Always reads the group and its members from the database, without consulting the cache. It
	 * then stores the result in the group cache when caching is on.
	 */
	public DKUserGroupDefICM retrieveUserGroupFromDB(String p_groupName)
			throws DKException, Exception {
		DKUserGroupDefICM group = null;
		checkCached();
		group = new DKUserGroupDefICM(_ds);

		if (DEBUG1)
			System.out
					.println("PUserMgmtImpICM -- retrieve user group def from db ");

		group = (DKUserGroupDefICM) listRetrieveUserGroups(null, p_groupName,
				-1, (short) 2);

		dkIterator iter = listUsersInGroup(group.getName()).createIterator();
		Vector vec = new Vector();
		while (iter.more()) {
			DKUserDefICM tmp = (DKUserDefICM) iter.next();
			vec.addElement(tmp);
		}
		if (DEBUG1)
			System.out
					.println("In PUserMgmtImpICM **** retrieve user group -- "
							+ "listUsersInGroup's size= " + vec.size());

		group.setUsers(vec);
		group.setRetrieved(true);

		copyUserGroupObject(group);

		if (_userCached)
			saveToGroupTable(p_groupName, group);

		if (group == null)
			return null;

		if (DEBUG1)
			System.out
					.println("retrieve userGroupDef beforre call listUsersInGroup");

		saveDescription = group.getDescription(); // save the original
		// description

		return group;
	}

}
