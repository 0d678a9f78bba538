package com.ibm.mm.sdk.client;

import com.ibm.mm.sdk.common.DKAlreadyExistException;
import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKFDLFed;
import com.ibm.mm.sdk.common.DKMessageFed;
import com.ibm.mm.sdk.common.DKMessageIdFed;
import com.ibm.mm.sdk.common.DKNotExistException;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKUserDataFed;
import com.ibm.mm.sdk.common.DKUserGroupDataFed;
import com.ibm.mm.sdk.common.DKUserMapDataFed;
import com.ibm.mm.sdk.common.DKGroupMapDataFed;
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
import com.ibm.mm.sdk.internal.PUserMgmtFed;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.remote.PRemoteUserMgmtExtFed;
import com.ibm.mm.sdk.remote.dkRemoteMain;

import java.rmi.Naming;
import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.Vector;

public class PUserMgmtImpFed implements PUserMgmtFed, DKConstantFed, DKMessageIdFed
{
	/**
	 *  @param aDS the database to be worked on.
	 */
	public PUserMgmtImpFed(dkDatastore aDS) throws RemoteException, Exception
	{
		// aDS must be a DKDatastoreFed; any other datastore type fails on this cast, before any
		// remote lookup is tried.
		int dsId = ((DKDatastoreFed) aDS).get_datastoreId();
		PClientUtil clientUtil = (PClientUtil) ((DKDatastoreFed) aDS).get_clientUtil();

		try
		{
			// The registry URL has the form "//host:port/DKPortalMain". For example, host h and
			// port 1099 give "//h:1099/DKPortalMain".
			_main = (dkRemoteMain) Naming.lookup("//" + clientUtil.getRemoteHostName() + ":" + clientUtil.getRemotePort() + "/DKPortalMain");
			_remoteUserMgmt =
				(PRemoteUserMgmtExtFed) _main.createDSExtension(
					"com.ibm.mm.sdk.remote.PRemoteUserMgmtImpFed",
					"Fed",
					dsId);
			_remoteUserMgmt.callByClient();

		}
		catch (Exception e)
		{
			// A failure in the lookup or in creating the extension is logged and passed on.
			DKLogAccessor.getInstance().error("PRemoteUserMgmtImpFed creation error: " + e.getMessage());
			DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
			throw e;

		}
		_ds = aDS;

	}
	/**
	 *
	 * @return A System logon ID.
	 */
	public String getName() throws RemoteException, Exception
	{
		return _remoteUserMgmt.getName();
	}

	/**
	 * Sets a user name.
	 * @param userName the user name.
	 */
	public void setName(String userName) throws RemoteException, Exception
	{
		_remoteUserMgmt.setName(userName);
	}

	/**
	 * Sets the user name.
	 * @param userName the user name.
	 */
	public void setUserName(String userName) throws RemoteException, Exception
	{
		_remoteUserMgmt.setUserName(userName);
	}

	public String getUserName() throws RemoteException, Exception
	{
		return _remoteUserMgmt.getUserName();
	}

	/**
	 * This method returns all definitions of users.
	 *
	 * @return collection of instance of DKUserDataFed.
	 * Parameters:
	 * @exception DKException a problem occurred for this datastore action.
	 * @see com.ibm.mm.sdk.common.DKException
	 */
	public dkCollection listUserDefs() throws RemoteException, DKException, Exception
	{

		// Elements returned from the remote side are attached to this client's datastore before
		// the collection is handed back.
		dkCollection collection = _remoteUserMgmt.listUserDefs();
		dkIterator iterator = collection.createIterator();
		while (iterator.more())
		{
			((DKUserDataFed) iterator.next()).setDatastore(_ds);
		}
		return collection;
	}

	/**
	 * This method returns restricted definitions of users.
	 *
	 * @return collection of instance of DKUserDataFed.
	 * Parameters:
	 * @param predicate The filter condition for the list.
	 * @exception DKException a problem occurred for this datastore action.
	 * @see com.ibm.mm.sdk.common.DKException
	 */
	public dkCollection listUserDefs(String predicate) throws RemoteException, DKException, Exception
	{
		dkCollection collection = _remoteUserMgmt.listUserDefs(predicate);
		dkIterator iterator = collection.createIterator();
		while (iterator.more())
		{
			((DKUserDataFed) iterator.next()).setDatastore(_ds);
		}
		return collection;
	}

	/**
	 * This method returns ids of users for a given range.
	 *
	 * @return list of users ids.
	 * Parameters:
	 * @exception DKException a problem occurred for this datastore action.
	 * @see com.ibm.mm.sdk.common.DKException
	 */
	public String[] listUserIds(int startNo, boolean byBlock) throws RemoteException, DKException, Exception
	{
		return _remoteUserMgmt.listUserIds(startNo, byBlock);
	}

	public boolean isMoreUData() throws RemoteException, DKException, Exception
	{
		return _remoteUserMgmt.isMoreUData();
	}
	public boolean isMoreUGData() throws RemoteException, DKException, Exception
	{
		return _remoteUserMgmt.isMoreUGData();
	}

	/**
	 * This method returns all ids of users.
	 *
	 * @return list of users ids.
	 * Parameters:
	 * @exception DKException a problem occurred for this datastore action.
	 * @see com.ibm.mm.sdk.common.DKException
	 */
	public String[] listUserIds() throws RemoteException, DKException, Exception
	{
		String[] userIds;
		userIds = _remoteUserMgmt.listUserIds();
		return userIds;
	}

	/**
	 * This method returns all ids for a given user name and user description.
	 *
	 * @return list of string arrays which represent user name and user description respectively.
	 * Parameters:
	 * @exception DKException a problem occurred for this datastore action.
	 * @see com.ibm.mm.sdk.common.DKException
	 */
	public Vector listUserIdDomainDesc(String userNameFilter) throws RemoteException, DKException, Exception
	{
		return _remoteUserMgmt.listUserIdDomainDesc(userNameFilter);
	}

	/**
	 * This method returns all ids for a given user name and user description.
	 *
	 * @return list of string arrays which represent user name and user description respectively.
	 * Parameters:
	 * @exception DKException a problem occurred for this datastore action.
	 * @see com.ibm.mm.sdk.common.DKException
	 */
	public Vector listUserIdDomainDesc() throws RemoteException, DKException, Exception
	{
		return _remoteUserMgmt.listUserIdDomainDesc();
	}

	/**
	 * This method returns restricted ids of users.
	 *
	 * @return list of users ids.
	 * Parameters:<br>
	 * @param predicate The filter condition for the list.
	 * @exception DKException a problem occurred for this datastore action.
	 * @see com.ibm.mm.sdk.common.DKException
	 */
	public String[] listUserIds(String predicate) throws RemoteException, DKException, Exception
	{
		return _remoteUserMgmt.listUserIds(predicate);
	}

	/**
	 * This method adds a user definition.
	 *
	 * @return none.
	 * Parameters:
	 * @param userData The user definition object.
	 */

	public void addUserDef(DKUserDataFed userData) throws RemoteException, DKAlreadyExistException, DKException, Exception
	{

		boolean isWFAdmin = false;
		int controlFlag = 0;
		// Bit value 2 of the control flag selects the workflow path. A flag of 3 gives 3 & 2 = 2
		// and enables it; a flag of 1 gives 0 and skips it. isWFAdmin is asked before the remote
		// add.
		if (!fCallByCS)
		{
			controlFlag = getControlFlag();
			if ((controlFlag & 2) > 0)
				isWFAdmin = isWFAdmin(userData);

		}

		//keep the users of each group before the user is added
		Vector oldGroups = userData.getGroups();
		// The snapshot is keyed by group name, so a later group with the same name replaces the
		// earlier entry.
		int size = oldGroups.size();
		java.util.Hashtable usersInGroups = new java.util.Hashtable();
		for (int j = 0; j < size; j++)
		{
			dkUserGroupDef thisUserGroup = (dkUserGroupDef) oldGroups.elementAt(j);
			Vector thisUsers = ((DKUserGroupDataFed) thisUserGroup).getUsers();
			usersInGroups.put(thisUserGroup.getName(), thisUsers);
		}

		// The remote add runs first. The workflow steps and the commit follow, and any failure in
		// those steps rolls back the remote change before rethrowing.
		_remoteUserMgmt.addUserDef(userData);

		if (!fCallByCS)
		{
			if ((controlFlag & 2) > 0)
			{ //workflow
				try
				{

					addWFUser(userData, isWFAdmin);
					for (int i = 0; i < oldGroups.size(); i++)
					{

						DKUserGroupDataFed oneGroup = (DKUserGroupDataFed) oldGroups.elementAt(i);
						// Each role is rewritten by a delete followed by an add, because the add
						// throws DKAlreadyExistException while the role still exists. Each group
						// must therefore already exist as a workflow role, or the delete throws
						// DKNotExistException.
						removeWFRole(oneGroup.getName());
						Vector users = (Vector) usersInGroups.get(oneGroup.getName());
						// The new membership is the pre-add member list plus this user. For
						// example, group G with [u1] becomes [u1, user].
						users.addElement(userData);
						oneGroup.setUsers(users);
						addWFRole(oneGroup);

					}
					remoteCommit();
				}
				catch (java.rmi.RemoteException e)
				{
					remoteRollback();
					throw e;
				}
				catch (DKAlreadyExistException e)
				{
					remoteRollback();
					throw e;
				}
				catch (DKException e)
				{
					remoteRollback();
					throw e;
				}
				catch (Exception e)
				{
					remoteRollback();
					throw e;
				}

			}
			else
			{
				// Without the workflow bit, the remote change is committed right away.
				remoteCommit();
			}
		}

	}

	/**
	 * This method deletes a user definition.
	 *
	 * @return none.
	 * Parameters:
	 * @param userName the name of the user.
	 */
	public void delUserDef(String userName) throws RemoteException, DKNotExistException, DKException, Exception
	{
		// The remote delete runs first. The workflow person is then deleted and both are committed
		// together; otherwise the remote delete is rolled back.
		_remoteUserMgmt.delUserDef(userName);

		if (!fCallByCS)
		{
			int controlFlag = getControlFlag();
			if ((controlFlag & 2) > 0)
			{ //workflow
				try
				{
					// Throws DKNotExistException when the workflow export holds no matching
					// person, which rolls back the remote delete.
					removeWFUser(userName);
					remoteCommit();
				}
				catch (java.rmi.RemoteException e)
				{
					remoteRollback();
					throw e;
				}
				catch (DKNotExistException e)
				{
					remoteRollback();
					throw e;
				}
				catch (DKException e)
				{
					remoteRollback();
					throw e;
				}
				catch (Exception e)
				{
					remoteRollback();
					throw e;
				}

			}
			else
			{
				remoteCommit();
			}
		}

	}

	/**
	 * This method updates a user definition.
	 *
	 * @return none.
	 * Parameters:
	 * @param userData The user definition object.
	 */
	public void updateUserDef(DKUserDataFed userData) throws RemoteException, DKAlreadyExistException, DKException, Exception
	{
		dkCollection ugColl = null;
		int controlFlag = 0;
		boolean isWFAdmin = false;
		Hashtable users = new Hashtable();
		Hashtable usersInGroups = new Hashtable();
		if (!fCallByCS)
		{
			controlFlag = getControlFlag();
			if ((controlFlag & 2) > 0)
			{ //workflow
				// The old groups, their members, and the members of each requested group are all
				// captured before the remote update. The role rewrites below are computed from
				// this earlier state.
				ugColl = listGroupsForUser(userData.getName(), false);
				isWFAdmin = isWFAdmin(userData);
				// A null list is treated as no old groups.
				if (ugColl == null)
					ugColl = new DKSequentialCollection();
				dkIterator iter = ugColl.createIterator();
				while (iter.more())
				{
					DKUserGroupDataFed oneGroup = (DKUserGroupDataFed) iter.next();
					Vector vGroup = oneGroup.getUsers();
					users.put(oneGroup.getName(), vGroup);
				}

				//save [ usersInGroup, group ] before update
				Vector localUserGroups = userData.getGroups();
				int size = localUserGroups.size();

				for (int j = 0; j < size; j++)
				{
					dkUserGroupDef thisUserGroup = (dkUserGroupDef) localUserGroups.elementAt(j);
					dkCollection vector = listUsersInGroup(thisUserGroup.getName());
					usersInGroups.put(thisUserGroup.getName(), vector);
				}

			}
		}
		_remoteUserMgmt.updateUserDef(userData);

		if (!fCallByCS)
		{

			if ((controlFlag & 2) > 0)
			{ //workflow
				try
				{
					updateWFUser(userData, isWFAdmin);

					Vector newGroups = userData.getGroups();
					Vector oldGroups = new Vector();
					Vector doNotCareRoles = new Vector();
					Vector removeRoles = new Vector();
					Vector addRoles = new Vector();
					int size = 0;

					//find out which roles to be added and removed
					dkIterator iter = ugColl.createIterator();
					while (iter.more())
					{
						DKUserGroupDataFed role = (DKUserGroupDataFed) iter.next();
						oldGroups.addElement(role);
					}

					// Groups are matched by name, ignoring case. For example, old {A, B, ICMPUBLC}
					// and new {b, C} give unchanged {B}, removed {A} and added {C}.
					for (int i = 0; i < oldGroups.size(); i++)
					{
						DKUserGroupDataFed oldGroup = (DKUserGroupDataFed) oldGroups.elementAt(i);
						boolean bChanged = false;
						for (int j = 0; j < newGroups.size(); j++)
						{
							DKUserGroupDataFed newGroup = (DKUserGroupDataFed) newGroups.elementAt(j);
							if (oldGroup.getName().equalsIgnoreCase(newGroup.getName()))
							{
								bChanged = true;
								doNotCareRoles.addElement(oldGroup);
							}
						}

						if (!bChanged)
						{
							// ICMPUBLC is never removed here, even when the user leaves that
							// group.
							if (!oldGroup.getName().equalsIgnoreCase("ICMPUBLC"))
								removeRoles.addElement(oldGroup);
						}
					}

					for (int i = 0; i < newGroups.size(); i++)
					{
						DKUserGroupDataFed newGroup = (DKUserGroupDataFed) newGroups.elementAt(i);
						boolean bChanged = false;
						for (int j = 0; j < oldGroups.size(); j++)
						{
							DKUserGroupDataFed oldGroup = (DKUserGroupDataFed) oldGroups.elementAt(j);
							if (oldGroup.getName().equalsIgnoreCase(newGroup.getName()))
								bChanged = true;
						}

						if (!bChanged)
							addRoles.addElement(newGroup);
					}

					for (int i = 0; i < removeRoles.size(); i++)
					{
						DKUserGroupDataFed removeRole = (DKUserGroupDataFed) removeRoles.elementAt(i);
						removeWFRole(removeRole.getName());

						//remove this user from the RELATED_PERSON
						Vector existUsers = (Vector) users.get(removeRole.getName());
						int count = existUsers.size();
						for (int j = 0; j < count; j++)
						{
							dkUserDef thisUser = (dkUserDef) existUsers.elementAt(j);
							if (thisUser.getName().equals(userData.getName()))
							{
								existUsers.removeElement(thisUser);
								break;
							}
						}

						removeRole.setUsers(existUsers);
						addWFRole(removeRole);
					}
					for (int i = 0; i < addRoles.size(); i++)
					{
						DKUserGroupDataFed addRole = (DKUserGroupDataFed) addRoles.elementAt(i);
						removeWFRole(addRole.getName());
						// Members come from listUsersInGroup before the update, with this user
						// appended. The map key is the group name taken from userData.getGroups(),
						// which holds the same objects as addRoles.
						dkCollection usersInGroup0 = (dkCollection) (usersInGroups.get(addRole.getName()));
						usersInGroup0.addElement(userData);

						iter = usersInGroup0.createIterator();
						Vector vGroup = new Vector();
						while (iter.more())
							vGroup.addElement(iter.next());
						addRole.setUsers(vGroup);
						addWFRole(addRole);
					}
					// Unchanged roles are still deleted and re-added, using the member lists
					// captured before the update.
					for (int i = 0; i < doNotCareRoles.size(); i++)
					{
						DKUserGroupDataFed doNotCareRole = (DKUserGroupDataFed) doNotCareRoles.elementAt(i);
						removeWFRole(doNotCareRole.getName());
						addWFRole(doNotCareRole);
					}
					remoteCommit();
				}
				catch (Exception e)
				{
					// Any failure in the workflow steps rolls back the remote update and rethrows
					// the exception.
					remoteRollback();
					throw e;
				}

			}
			else
			{
				remoteCommit();
			}
		}

	}

	/**
	 * This method retrieves a user definition.
	 *
	 * @return a user object.
	 * Parameters:
	 * @param userName the name of the user.
	 */
	public DKUserDataFed retrieveUserDef(String userName) throws RemoteException, DKNotExistException, DKException, Exception
	{
		// A null result is returned as is; only a non-null object is attached to the datastore.
		DKUserDataFed dkUserData = _remoteUserMgmt.retrieveUserDef(userName);
		if (dkUserData != null)
			dkUserData.setDatastore(_ds);
		return dkUserData;
	}

	/**
	 * This method retrieves a user definition from the underlying datastore.
	 * @return a user object.
	 * Parameters:
	 * @param userName the name of the user.
	 */
	public DKUserDataFed retrieveUserFromDB(String userName) throws RemoteException, DKNotExistException, DKException, Exception
	{
		DKUserDataFed dkUserData = _remoteUserMgmt.retrieveUserFromDB(userName);
		if (dkUserData != null)
			dkUserData.setDatastore(_ds);
		return dkUserData;
	}

	/**
	 * This method returns the privileges defined for a given user
	 * or group.
	 *
	 * @return DKPrivilegeSet.
	 * Parameters:
	 * @param userOrGroupName a user or group name.
	 * @exception DKException an problem occurred for this the action.
	 * @see DKException
	 */
	public dkPrivilegeSet retrievePrivSet(String userOrGroupName) throws RemoteException, DKException, Exception
	{
		dkPrivilegeSet dkPS = _remoteUserMgmt.retrievePrivSet(userOrGroupName);
		if (dkPS != null)
			dkPS.setDatastore(_ds);
		return dkPS;
	}

	/**
	 * This method changes the password for a given user name.
	 *
	 * @return none.
	 * Parameters:
	 * @param userName  the name of the user.
	 * @param newPassword new password of the current user
	 */
	public void changePassword(String userName, String newPassword) throws DKException, RemoteException, Exception
	{
		_remoteUserMgmt.changePassword(userName, newPassword);
	}

	/**
	 * This method returns all definitions of user groups.
	 * @return list of instance of DKUserGroupDataFed.
	 *  @param none.
	 * @exception DKException problem occurred for action.
	 * @see com.ibm.mm.sdk.common.DKException
	 */
	public dkCollection listUserGroupDefs() throws RemoteException, DKException, Exception
	{

		dkCollection collection = _remoteUserMgmt.listUserGroupDefs();
		dkIterator iterator = collection.createIterator();
		while (iterator.more())
		{
			((DKUserGroupDataFed) iterator.next()).setDatastore(_ds);
		}
		return collection;
	}

	/**
	 * This method returns restriced definitions of user groups.
	 * @return list of instance of DKUserGroupDataFed.
	 *  @param predicate the filter condition for the list.
	 * @exception DKException problem occurred for action.
	 * @see com.ibm.mm.sdk.common.DKException
	 */
	public dkCollection listUserGroupDefs(String predicate) throws RemoteException, DKException, Exception
	{

		dkCollection collection;
		collection = _remoteUserMgmt.listUserGroupDefs(predicate);
		dkIterator iterator = collection.createIterator();
		while (iterator.more())
		{
			((DKUserGroupDataFed) iterator.next()).setDatastore(_ds);
		}
		return collection;
	}

	/**
	 * This method returns all ids and descriptions of
	 * user groups for a given restriction condition.
	 *
	 * @return list of string arrays which represent user group name and user group description respectively.
	 * Parameters:
	 * @param predicate the filter condition for the list.
	 * @exception DKException problem occurred for action.
	 * @see com.ibm.mm.sdk.common.DKException
	 */
	public Vector listUsrGrpIdDomain(String predicate) throws RemoteException, DKException, Exception
	{
		return _remoteUserMgmt.listUsrGrpIdDomain(predicate);
	}

	/**
	 * This method returns all ids and descriptions of
	 * user groups.
	 *
	 * @return list of string arrays which represent user group name and user group description respectively.
	 * Parameters:
	 * @exception DKException problem occurred for action.
	 * @see com.ibm.mm.sdk.common.DKException
	 */
	public Vector listUsrGrpIdDomain() throws RemoteException, DKException, Exception
	{
		return _remoteUserMgmt.listUsrGrpIdDomain();
	}

	/**
	 * This method returns a list of all ids of user groups.
	 * @return list of user groups ids.
	 * @exception DKException problem occurred for action.
	 * @see com.ibm.mm.sdk.common.DKException
	 */
	public String[] listUserGroupIds() throws RemoteException, DKException, Exception
	{
		return _remoteUserMgmt.listUserGroupIds();
	}

	/**
	 * This method returns a list of ids of user groups for
	 * a given range.
	 * @return list of user groups ids.
	 * @param startNo an starting number.
	 * @param byBlock a boolean switch.
	 * @exception DKException problem occurred for action.
	 * @see com.ibm.mm.sdk.common.DKException
	 */
	public String[] listUserGroupIds(int startNo, boolean byBlock) throws RemoteException, DKException, Exception
	{
		return _remoteUserMgmt.listUserGroupIds(startNo, byBlock);
	}

	/**
	 * This method returns a list of ids of user groups for
	 * a given restriction condition.
	 * @return list of user groups ids.
	 * Parameters:
	 * @param predicate the filter condition for the list.
	 * @exception DKException problem occurred for action.
	 * @see com.ibm.mm.sdk.common.DKException
	 */
	public String[] listUserGroupIds(String predicate) throws RemoteException, DKException, Exception
	{
		return _remoteUserMgmt.listUserGroupIds(predicate);
	}

	/**
	 * This method adds a user group definition.
	 * @return none.
	 * @exception DKException problem occurred for action.
	 * @see com.ibm.mm.sdk.common.DKException
	 */
	public void addUserGroupDef(DKUserGroupDataFed userGroupData) throws RemoteException, DKAlreadyExistException, DKException, Exception
	{
		_remoteUserMgmt.addUserGroupDef(userGroupData);

		if (!fCallByCS)
		{
			int controlFlag = getControlFlag();
			if ((controlFlag & 2) > 0)
			{ //workflow
				try
				{
					addWFRole(userGroupData);
					remoteCommit();
				}
				catch (java.rmi.RemoteException e)
				{
					remoteRollback();
					throw e;
				}
				catch (DKAlreadyExistException e)
				{
					remoteRollback();
					throw e;
				}
				catch (DKException e)
				{
					remoteRollback();
					throw e;
				}
				catch (Exception e)
				{
					remoteRollback();
					throw e;
				}

			}
			else
			{
				remoteCommit();
			}
		}

	}

	/**
	 * This method deletes a user group definition.
	 * @return none.
	 * @exception DKException problem occurred for action.
	 * @see com.ibm.mm.sdk.common.DKException
	 */
	public void delUserGroupDef(String userGroupName) throws RemoteException, DKNotExistException, DKException, Exception
	{
		_remoteUserMgmt.delUserGroupDef(userGroupName);

		if (!fCallByCS)
		{
			int controlFlag = getControlFlag();
			if ((controlFlag & 2) > 0)
			{ //workflow
				try
				{
					removeWFRole(userGroupName);
					remoteCommit();
				}
				catch (java.rmi.RemoteException e)
				{
					remoteRollback();
					throw e;
				}
				catch (DKNotExistException e)
				{
					remoteRollback();
					throw e;
				}
				catch (DKException e)
				{
					remoteRollback();
					throw e;
				}
				catch (Exception e)
				{
					remoteRollback();
					throw e;
				}

			}
			else
			{
				remoteCommit();
			}
		}

	}

	/**
	 * This method updates a user group definition.
	 * @return none.
	 * @exception DKException problem occurred for action.
	 * @see com.ibm.mm.sdk.common.DKException
	 */
	public void updateUserGroupDef(DKUserGroupDataFed userGroupData, Vector theUsers, int userControl) throws RemoteException, DKAlreadyExistException, DKException, Exception
	{
		// newUsers is built from the group's current users before the remote call and is used only
		// for the workflow role.
		Vector oldUsers = userGroupData.getUsers();
		Vector newUsers = new Vector();

		//get a copy of opld users
		int size = oldUsers.size();
		for (int j = 0; j < size; j++)
		{
			newUsers.addElement(oldUsers.elementAt(j));
		}

		//new users vector
		if (userControl == 1)
		{
			// userControl 1 appends theUsers. For example, [u1, u2] with theUsers [u3] becomes
			// [u1, u2, u3].
			for (int j = 0; j < theUsers.size(); j++)
			{
				newUsers.addElement(theUsers.elementAt(j));
			}
		}
		// userControl 3 removes the first equal entry for each of theUsers, so [u1, u2] with [u2]
		// becomes [u1]. Any other value leaves the copy unchanged.
		if (userControl == 3)
		{
			for (int j = 0; j < theUsers.size(); j++)
			{
				newUsers.removeElement(theUsers.elementAt(j));
			}
		}

		_remoteUserMgmt.updateUserGroupDef(userGroupData, theUsers, userControl);

		if (!fCallByCS)
		{
			int controlFlag = getControlFlag();
			if ((controlFlag & 2) > 0)
			{ //workflow
				try
				{
					removeWFRole(userGroupData.getName());
					// After this call, the caller's group object holds the computed member list.
					userGroupData.setUsers(newUsers);
					addWFRole(userGroupData);
					remoteCommit();
				}
				catch (java.rmi.RemoteException e)
				{
					remoteRollback();
					throw e;
				}
				catch (DKNotExistException e)
				{
					remoteRollback();
					throw e;
				}
				catch (DKException e)
				{
					remoteRollback();
					throw e;
				}
				catch (Exception e)
				{
					remoteRollback();
					throw e;
				}

			}
			else
			{
				remoteCommit();
			}
		}

	}

	/**
	 * This method updates a user group definition.
	 * @return none.
	 * @exception DKException a problem occurred for this the action.
	 * @see com.ibm.mm.sdk.common.DKException
	 */
	public void updateUserGroupDef(DKUserGroupDataFed userGroupData) throws RemoteException, DKAlreadyExistException, DKException, Exception
	{

		// The role is rewritten with the member list the group held before the remote call.
		Vector oldUsers = userGroupData.getUsers();
		Vector newUsers = new Vector();

		//get a copy of opld users
		int size = oldUsers.size();
		for (int j = 0; j < size; j++)
		{
			newUsers.addElement(oldUsers.elementAt(j));
		}

		_remoteUserMgmt.updateUserGroupDef(userGroupData);

		if (!fCallByCS)
		{
			int controlFlag = getControlFlag();
			if ((controlFlag & 2) > 0)
			{ //workflow
				try
				{
					removeWFRole(userGroupData.getName());
					userGroupData.setUsers(newUsers);
					addWFRole(userGroupData);
					remoteCommit();
				}
				catch (java.rmi.RemoteException e)
				{
					remoteRollback();
					throw e;
				}
				catch (DKNotExistException e)
				{
					remoteRollback();
					throw e;
				}
				catch (DKException e)
				{
					remoteRollback();
					throw e;
				}
				catch (Exception e)
				{
					remoteRollback();
					throw e;
				}

			}
			else
			{
				remoteCommit();
			}
		}

	}
	/**
	 * This method retrieves a user group definition.
	 *
	 * @return a user group object.
	 * Parameters:
	 * @param userGroupName the name of the user group.
	 */
	public DKUserGroupDataFed retrieveUserGroupDef(String userGroupName) throws RemoteException, DKNotExistException, DKException, Exception
	{
		DKUserGroupDataFed dkUserGroupData = _remoteUserMgmt.retrieveUserGroupDef(userGroupName);
		if (dkUserGroupData != null)
			dkUserGroupData.setDatastore(_ds);
		return dkUserGroupData;
	}

	/**
	 * This method retrieves a user group definition from the underlying datastore.
	 * @return a user group object.
	 * Parameters:
	 * @param userGroupName the name of the user group.
	 */
	public DKUserGroupDataFed retrieveUserGroupFromDB(String userGroupName) throws RemoteException, DKNotExistException, DKException, Exception
	{
		DKUserGroupDataFed dkUserGroupData = _remoteUserMgmt.retrieveUserGroupFromDB(userGroupName);
		if (dkUserGroupData != null)
			dkUserGroupData.setDatastore(_ds);
		return dkUserGroupData;
	}

	public dkCollection listUsersInGroup(String gName) throws RemoteException, DKException, Exception
	{
		dkCollection ulColl = _remoteUserMgmt.listUsersInGroup(gName);
		dkIterator iter = ulColl.createIterator();
		while (iter.more())
		{
			((DKUserDataFed) iter.next()).setDatastore(_ds);
		}
		return ulColl;
	}

	/** list groups for the given user.
	 * @exception DKException - let parent to handle exception
	 */
	public dkCollection listGroupsForUser(String userName, boolean refresh) throws RemoteException, DKException, Exception
	{
		dkCollection ugl = _remoteUserMgmt.listGroupsForUser(userName, refresh);
		dkIterator iter = ugl.createIterator();
		while (iter.more())
		{
			((DKUserGroupDataFed) iter.next()).setDatastore(_ds);
		}
		return ugl;
	}

	/** list group names for the given user.
	 * @exception DKException - let parent to handle exception
	 */
	public String[] listGroupNamesForUser(String userName) throws RemoteException, DKException, Exception
	{
		return _remoteUserMgmt.listGroupNamesForUser(userName);
	}

	/**
	 * Returns member names only, not user objects.
	 */
	public Vector listGroupUsers(String groupName) throws DKException, Exception
	{
		dkCollection collection = listUsersInGroup(groupName);
		Vector users = new Vector();
		dkIterator iter = collection.createIterator();
		while (iter.more())
		{
			DKUserDataFed user = (DKUserDataFed) iter.next();
			user.setDatastore(_ds);
			users.addElement(user.getName());
		}
		return users;
	}
	/**
	 * This method returns all mapping users definitions for the given logon id.
	 *
	 * @return list of mapping users.
	 * @exception DKException      problem occurred for this method.
	 * @see com.ibm.mm.sdk.common.DKException
	 */
	public dkCollection listMapUsers(String self) throws RemoteException, DKException, Exception
	{
		return _remoteUserMgmt.listMapUsers(self);
	}
	/**
	 * Adds a mapping user for the given logon.
	 *
	 * @return none.
	 * Parameters:
	 * @exception DKException      problem occurred for this method.
	 * @see com.ibm.mm.sdk.common.DKException
	 */
	public void addMapUser(DKUserMapDataFed map) throws RemoteException, DKException, Exception
	{
		_remoteUserMgmt.addMapUser(map);
	}

	/**
	 * Updates a mapping user for the given logon.
	 * @see com.ibm.mm.sdk.common.DKException
	 */
	public void updateMapUser(DKUserMapDataFed map) throws RemoteException, DKException, Exception
	{
		_remoteUserMgmt.updateMapUser(map);
	}

	/**
	 * Deletes a mapping user for the given logon.
	 * @see com.ibm.mm.sdk.common.DKException
	 */
	public void removeMapUser(String self, String mapUser) throws RemoteException, DKException, Exception
	{
		_remoteUserMgmt.removeMapUser(self, mapUser);
	}

	/**
	 * Updates the password of a mapping user for the given logon.
	 * @see com.ibm.mm.sdk.common.DKException
	 */
	public void changeMapPassword(String self, String mapUser) throws RemoteException, DKException, Exception
	{
		_remoteUserMgmt.changeMapPassword(self, mapUser);
	}
	/**
	 * This method return all the userMapping users for the current logonId.
	 *
	 * @return list of mapping users.
	 * @exception DKException      problem occurred for this method.
	 * @see com.ibm.mm.sdk.common.DKException
	 */
	public dkCollection listMapUsers() throws RemoteException, DKException, Exception
	{
		return _remoteUserMgmt.listMapUsers();
	}

	public dkCollection listGroupMapping(String groupName) throws RemoteException, DKException, Exception
	{
		return _remoteUserMgmt.listGroupMapping(groupName);
	}

	public void addGroupMapping(DKGroupMapDataFed groupMap) throws RemoteException, DKException, Exception
	{
		_remoteUserMgmt.addGroupMapping(groupMap);
	}

	public void updateGroupMapping(DKGroupMapDataFed groupMap) throws RemoteException, DKException, Exception
	{
		_remoteUserMgmt.updateGroupMapping(groupMap);
	}

	public void removeGroupMapping(String groupName, String serverName) throws RemoteException, DKException, Exception
	{
		_remoteUserMgmt.removeGroupMapping(groupName, serverName);
	}
	/**
	 * Adds the caller's own userMapping.
	 *
	 * @return Nothing.
	 * @exception DKException      problem occurred for this method.
	 * @see com.ibm.mm.sdk.common.DKException
	 */
	public void addOwnMapUser(DKUserMapDataFed map) throws RemoteException, DKException, Exception
	{
		_remoteUserMgmt.addOwnMapUser(map);
	}
	/**
	 * Updates the caller's own userMapping.
	 *
	 * @return Nothing.
	 * @exception DKException      problem occurred for this method.
	 * @see com.ibm.mm.sdk.common.DKException
	 */
	public void updateOwnMapUser(DKUserMapDataFed map) throws RemoteException, DKException, Exception
	{
		_remoteUserMgmt.updateOwnMapUser(map);
	}
	/**
	 * Changes the caller's own mapping password.
	 *
	 * @param self - owner of this mapping password.
	 * @param oldPassword - old password of the current mapping user
	 * @param newPassword - new password of the current mapping user
	 * @return Nothing.
	 * @exception DKException      problem occurred for this method.
	 * @see com.ibm.mm.sdk.common.DKException
	 */
	public void changeMapPassword(String self, String oldPassword, String newPassword) throws RemoteException, DKException, Exception
	{
		_remoteUserMgmt.changeMapPassword(self, oldPassword, newPassword);
	}
	/**
	 * Deletes the caller's own userMapping.
	 *
	 * @param name - owner of this userMapping
	 * @return Nothing.
	 * @exception DKException      problem occurred for this method.
	 * @see com.ibm.mm.sdk.common.DKException
	 */
	public void removeMapUser(String name) throws RemoteException, DKException, Exception
	{
		_remoteUserMgmt.removeMapUser(name);
	}
	/**
	 * SET method to enable or disable usermapping
	 *
	 * @param flag   if it is true, the userMapping is turned on.
	 * @return Nothing.
	 * @exception DKException      problem occurred for this method.
	 * @see com.ibm.mm.sdk.common.DKException
	 */
	public void setUserMappingEnabled(boolean flag) throws RemoteException, DKException, Exception
	{
		_remoteUserMgmt.setUserMappingEnabled(flag);
	}
	/**
	 * GET method to return the status of user mapping.
	 *
	 * @return enabled   true means that the userMapping is turned on.
	 * @exception DKException      problem occurred for this method.
	 * @see com.ibm.mm.sdk.common.DKException
	 */
	public boolean isUserMappingEnabled() throws RemoteException, DKException, Exception
	{
		return _remoteUserMgmt.isUserMappingEnabled();
	}
	/**
	 * SET method to enable or disable groupmapping
	 *
	 * @param flag   if it is true, the groupMapping is turned on.
	 * @return Nothing.
	 * @exception DKException      problem occurred for this method.
	 * @see com.ibm.mm.sdk.common.DKException
	 */
	public void setGroupMappingEnabled(boolean flag) throws RemoteException, DKException, Exception
	{
		_remoteUserMgmt.setGroupMappingEnabled(flag);
	}
	/**
	 * GET method to return the status of group mapping.
	 *
	 * @return enabled   true means that the groupMapping is turned on.
	 * @exception DKException      problem occurred for this method.
	 * @see com.ibm.mm.sdk.common.DKException
	 */
	public boolean isGroupMappingEnabled() throws RemoteException, DKException, Exception
	{
		return _remoteUserMgmt.isGroupMappingEnabled();
	}
	private void addWFUser(DKUserDataFed userData, boolean isWFAdmin) throws DKAlreadyExistException, DKException, Exception
	{
		dkService ws = getWFService();
		// Every workflow operation exports the full FDL again, so its existence checks see the
		// state left by any earlier import in the same call.
		DKFDLFed fdl = new DKFDLFed((dkWorkFlowServiceFed) ws);
		String[] strArry = getFDLDataFromMQ(fdl);
		// The name is upper-cased before it is mapped to a workflow id.
		addUpdateOrDeletePersonData(strArry, userData.getUserName().toUpperCase(), userData.getUserPWD(), isWFAdmin, fdl, ACTION_ADD);
	}

	public void updateWFUser(DKUserDataFed userData, boolean isWFAdmin) throws DKNotExistException, DKException, Exception
	{
		dkService ws = getWFService();
		DKFDLFed fdl = new DKFDLFed((dkWorkFlowServiceFed) ws);
		String[] strArry = getFDLDataFromMQ(fdl);
		addUpdateOrDeletePersonData(strArry, userData.getUserName().toUpperCase(), userData.getUserPWD(), isWFAdmin, fdl, ACTION_UPDATE);
	}

	private void removeWFUser(String userName) throws DKNotExistException, DKException, Exception
	{
		boolean isWFAdmin = false;
		String name = userName.toUpperCase();
		dkService ws = getWFService();
		DKFDLFed fdl = new DKFDLFed((dkWorkFlowServiceFed) ws);
		String[] strArry = getFDLDataFromMQ(fdl);
		// The password and admin flag play no part in a delete; only the id is used.
		addUpdateOrDeletePersonData(strArry, name, "", isWFAdmin, fdl, ACTION_DELETE);
	}

	private void addWFRole(DKUserGroupDataFed y) throws DKAlreadyExistException, DKException, Exception
	{
		// getGroupCoordinator in this class always returns null. The coordinator therefore ends up
		// empty, and no COORDINATOR line is written.
		String coordinator = getGroupCoordinator(y.getUserGroupName());
		if (coordinator == null || coordinator.length() <= 0)
			coordinator = "";
		else
			coordinator = coordinator.toUpperCase();
		dkService ws = getWFService();
		DKFDLFed fdl = new DKFDLFed((dkWorkFlowServiceFed) ws);
		String[] strArry = getFDLDataFromMQ(fdl);
		addUpdateOrDeleteRoleData(strArry, y, coordinator, fdl, ACTION_ADD);
	}

	private void updateWFRole(DKUserGroupDataFed y) throws DKNotExistException, DKException, Exception
	{
		String coordinator = getGroupCoordinator(y.getUserGroupName());
		if (coordinator == null || coordinator.length() <= 0)
			coordinator = "";
		else
			coordinator = coordinator.toUpperCase();
		dkService ws = getWFService();
		DKFDLFed fdl = new DKFDLFed((dkWorkFlowServiceFed) ws);
		String[] strArry = getFDLDataFromMQ(fdl);
		addUpdateOrDeleteRoleData(strArry, y, coordinator, fdl, ACTION_UPDATE);
	}

	/**
	 * The group built here holds only the name, which is all a delete uses. If the export has no
	 * ROLE with exactly this name, the call throws DKNotExistException with message 2486.
	 */
	private void removeWFRole(String userGroupName) throws DKNotExistException, DKException, Exception
	{
		dkService ws = getWFService();
		DKFDLFed fdl = new DKFDLFed((dkWorkFlowServiceFed) ws);
		String[] strArry = getFDLDataFromMQ(fdl);
		DKUserGroupDataFed groupData = new DKUserGroupDataFed();
		groupData.setName(userGroupName);
		addUpdateOrDeleteRoleData(strArry, groupData, "", fdl, ACTION_DELETE);
	}

	public String getGroupCoordinator(String userGroupName) throws DKException, Exception
	{
		return null;
	}

	/**
	 * Returns the first connected service of type "MQWF", in the order the ids are listed. Throws
	 * with message 2521 when no service of that type exists, and with 2522 when none of them is
	 * connected.
	 */
	private dkService getWFService() throws DKException, Exception
	{
		dkService ws = null;
		dkServiceMgr serviceMgr = ((DKDatastoreFed) _ds).serviceMgr();
		String serviceIds[] = serviceMgr.listServiceIdsByType("MQWF");
		if (serviceIds == null || serviceIds.length == 0)
		{
			throw new DKException(DKMessageFed.getMessage(2521), 2521);
		}

		boolean fFound = false;
		for (int i = 0; i < serviceIds.length; i++)
		{
			ws = serviceMgr.getService(serviceIds[i]);
			if (ws.isConnected())
			{
				fFound = true;
				break;
			}
		}
		if (!fFound)
			throw new DKException(DKMessageFed.getMessage(2522), 2522);

		return ws;

	}

	/**
	 * Holds the person names read from one FDL export, both in export order and keyed by name. A
	 * name seen twice is listed twice but stored once.
	 */
	class PParsedFDLPersonData
	{

		//constructor
		PParsedFDLPersonData()
		{
			_hPersons = new Hashtable();
			_vPersonNames = new Vector();
		}

		//public methods
		void addPerson(String personName, String isAdministrator)
		{
			_hPersons.put(personName, isAdministrator);
			_vPersonNames.addElement(personName);
		}

		//check whether the user exists in the user list or not.
		boolean doesPersonExist(String personName)
		{
			String isAdministrator = (String) _hPersons.get(personName);

			if (isAdministrator == null)
				return false;
			else
				return true;
		}

		//check whether the user is an administrator or not
		boolean isPersonAdministrator(String personName)
		{
			String isAdministrator = (String) _hPersons.get(personName);

			if (isAdministrator == null)
				return false;
			else if (isAdministrator.equals("Y"))
				return true;
			else
				return false;
		}

		//get vector of user names in vector type
		Vector getPersons()
		{
			return _vPersonNames;
		}

		//private data members
		private Hashtable _hPersons = null;
		private Vector _vPersonNames = null;

	}

	/**
	 * Holds the role names read from one FDL export. Existence is checked by exact, case-sensitive
	 * name.
	 */
	class PParsedFDLRoleData
	{

		//constructor
		PParsedFDLRoleData()
		{
			_hRoles = new Hashtable();
			_vRoleNames = new Vector();
		}

		//public methods
		void addRole(String roleName)
		{
			_hRoles.put(roleName, roleName);
			_vRoleNames.addElement(roleName);
		}

		boolean doesRoleExist(String roleName)
		{
			String name = (String) _hRoles.get(roleName);

			if (name == null)
				return false;
			else
				return true;
		}

		Vector getRoles()
		{
			return _vRoleNames;
		}

		//private data members
		private Hashtable _hRoles = null;
		private Vector _vRoleNames = null;
		private Hashtable _hPersonsRoles = null;

	}

	private void addUpdateOrDeletePersonData(String[] sFDL, String userName, String password, boolean isWFAdmin, DKFDLFed fdl, int action) throws DKNotExistException, DKAlreadyExistException, DKException, Exception
	{
		// The lookup key is the workflow id derived from the already upper-cased user name. It
		// must equal the quoted name in an exported PERSON line exactly, because the Hashtable
		// lookup is case sensitive.
		String personID = PWorkflowUtil.getWorkflowUserid(userName);
		String pswd = PWorkflowUtil.getWorkflowEncryptedPW(userName);
		String codepage = "";
		String fmRelease = "";
		String groupName = "";
		String systemName = "";
		int fdlSize = sFDL.length;
		PParsedFDLPersonData personData = new PParsedFDLPersonData();

		for (int i = 0; i < fdlSize; i++)
		{

			// These three flags are fields, not locals, and nothing in this class resets them.
			// Once a definition has been seen in an export, this object no longer looks for it or
			// generates it.
			if (eipContainerExists == false &&
				(sFDL[i].indexOf("STRUCTURE 'EIP_CONTAINER'") == 0 || sFDL[i].indexOf("UPDATE STRUCTURE 'EIP_CONTAINER'") == 0))
				eipContainerExists = true;

			if (eipCategoryExists == false &&
				(sFDL[i].indexOf("PROCESS_CATEGORY 'EIPMQSWF'") == 0 || sFDL[i].indexOf("UPDATE PROCESS_CATEGORY 'EIPMQSWF'") == 0))
				eipCategoryExists = true;

			if (eipProgramExists == false &&
				(sFDL[i].indexOf("PROGRAM 'EIP_PROGRAM'") == 0 || sFDL[i].indexOf("UPDATE PROGRAM 'EIP_PROGRAM'") == 0))
				eipProgramExists = true;

			// The whole line is kept and copied verbatim as a header line of every generated FDL.
			// If the export has no such line, an empty line is written instead.
			if (sFDL[i].indexOf("CODEPAGE ") == 0)
				codepage = sFDL[i];

			if (sFDL[i].indexOf("FM_RELEASE ") == 0)
				fmRelease = sFDL[i];

			// The value is the text between the first and the last single quote, so "UPDATE GROUP
			// 'G1'" gives G1. When several lines match, the last one wins. A test of indexOf(...)
			// == 0 means the line must start with the prefix, with no leading blanks.
			if (sFDL[i].indexOf("GROUP '") == 0 || sFDL[i].indexOf("UPDATE GROUP '") == 0)
				groupName = sFDL[i].substring(sFDL[i].indexOf("'") + 1, sFDL[i].lastIndexOf("'"));

			if (sFDL[i].indexOf("SYSTEM '") == 0 || sFDL[i].indexOf("UPDATE SYSTEM '") == 0)
				systemName = sFDL[i].substring(sFDL[i].indexOf("'") + 1, sFDL[i].lastIndexOf("'"));

			if (sFDL[i].indexOf("PERSON '") == 0 || sFDL[i].indexOf("UPDATE PERSON '") == 0)
			{
				// Every parsed person is stored with "N", so isPersonAdministrator always answers
				// false for data built here. Only existence is used.
				personData.addPerson(sFDL[i].substring(sFDL[i].indexOf("'") + 1, sFDL[i].lastIndexOf("'")), "N");
			}
		}

		// These checks depend on the scan above. When the export is empty, all three EIP
		// definitions are imported first, ahead of the person statement.
		if (eipContainerExists == false)
			generateAddEipContainerFDL(codepage, fmRelease, fdl);
		if (eipCategoryExists == false)
			generateAddEipCategoryFDL(codepage, fmRelease, fdl);
		if (eipProgramExists == false)
			generateAddEipProgramFDL(codepage, fmRelease, fdl);

		// The outcome depends on whether the person exists and on the action. Absent with ADD
		// writes a new PERSON. Absent with UPDATE or DELETE throws DKNotExistException with
		// message 2484. Present with ADD throws DKAlreadyExistException with 2485. Present with
		// UPDATE writes REPLACE PERSON. Present with DELETE writes DELETE PERSON.
		if (personData.doesPersonExist(personID) == false)
		{
			if (action == ACTION_ADD)
				generateAddOrUpdatePersonFDL(personID, pswd, isWFAdmin, codepage, fmRelease, systemName, groupName, 1, fdl);
			else if (action == ACTION_UPDATE || action == ACTION_DELETE)
				throw new DKNotExistException(DKMessageFed.getMessage(2484), 2484);
		}
		else
		{
			if (action == ACTION_ADD)
				throw new DKAlreadyExistException(DKMessageFed.getMessage(2485), 2485);
			else if (action == ACTION_UPDATE)
				generateAddOrUpdatePersonFDL(personID, pswd, isWFAdmin, codepage, fmRelease, systemName, groupName, 2, fdl);
			else if (action == ACTION_DELETE)
				generateDeletePersonFDL(personID, codepage, fmRelease, fdl);
		}
	}

	private void generateAddOrUpdatePersonFDL(String personID, String pswd, boolean isWFAdmin, String codepage, String fmRelease, String systemName, String groupName, int action, DKFDLFed fdl) throws DKException, Exception
	{
		Vector vStatements = new Vector();
		// Each generated FDL starts with the codepage and release lines copied from the export,
		// followed by a blank line.
		vStatements.addElement("//Generated by EIP");
		vStatements.addElement(codepage);
		vStatements.addElement(fmRelease);
		vStatements.addElement("\n");

		// Action 2 writes REPLACE PERSON and action 1 writes PERSON, matching the values of
		// ACTION_UPDATE and ACTION_ADD. Any other value writes neither header line.
		if (action == 2)
		{
			vStatements.addElement("REPLACE PERSON" + " '" + personID.toUpperCase() + "'");
			// The description embeds the name from getUserName, which is a remote call each time a
			// statement is built.
			vStatements.addElement("DESCRIPTION" + " \" Updated by EIP user " + getUserName() + " \" ");
		}
		else if (action == 1)
		{
			vStatements.addElement("PERSON" + " '" + personID.toUpperCase() + "'");
			vStatements.addElement("DESCRIPTION" + " \" Generated by EIP user " + getUserName() + "\" ");
		}

		vStatements.addElement("PERSON_ID" + " '" + personID.toUpperCase() + "'");
		vStatements.addElement("AUTHORIZED_FOR STAFF");
		// Administrators get the extra system authorities and administer the EIPMQSWF category.
		// Everyone else is only authorized for that category.
		if (isWFAdmin)
		{
			vStatements.addElement("AUTHORIZED_FOR AUTHORIZATION");
			vStatements.addElement("AUTHORIZED_FOR OPERATION");
			vStatements.addElement("AUTHORIZED_FOR TOPOLOGY");
			vStatements.addElement("AUTHORIZED_FOR PROCESS_MODELING");
			vStatements.addElement("AUTHORIZED_FOR WORKITEMS_OF ALL");
			vStatements.addElement("AUTHORIZED_FOR PROCESS_CATEGORY 'EIPMQSWF'" + " AS_ADMINISTRATOR");
		}
		else
			vStatements.addElement("AUTHORIZED_FOR PROCESS_CATEGORY 'EIPMQSWF'");

		vStatements.addElement("PASSWORD" + " '" + pswd + "'");
		vStatements.addElement("GROUP" + " '" + groupName + "'");
		vStatements.addElement("SYSTEM" + " '" + systemName + "'");
		vStatements.addElement("IS_NOT_ABSENT");
		vStatements.addElement("DO NOT RESET_ABSENT");
		vStatements.addElement("END" + " '" + personID.toUpperCase() + "'");

		writeUpdateFDL(vStatements, fdl);
	}

	private void generateDeletePersonFDL(String personID, String codepage, String fmRelease, DKFDLFed fdl) throws DKException, Exception
	{
		Vector vStatements = new Vector();
		vStatements.addElement("//Generated by EIP");
		vStatements.addElement(codepage);
		vStatements.addElement(fmRelease);
		vStatements.addElement("\n");

		vStatements.addElement("DELETE PERSON" + " '" + personID.toUpperCase() + "'");
		writeUpdateFDL(vStatements, fdl);
	}

	private void addUpdateOrDeleteRoleData(String[] sFDL, DKUserGroupDataFed y, String coordinator, DKFDLFed fdl, int action) throws DKNotExistException, DKAlreadyExistException, DKException, Exception
	{
		String codepage = "";
		String fmRelease = "";
		String groupName = "";
		String systemName = "";
		int fdlSize = sFDL.length;

		PParsedFDLRoleData roleData = new PParsedFDLRoleData();

		for (int i = 0; i < fdlSize; i++)
		{

			if (eipContainerExists == false &&
				(sFDL[i].indexOf("STRUCTURE 'EIP_CONTAINER'") == 0 || sFDL[i].indexOf("UPDATE STRUCTURE 'EIP_CONTAINER'") == 0))
				eipContainerExists = true;

			if (eipCategoryExists == false &&
				(sFDL[i].indexOf("PROCESS_CATEGORY 'EIPMQSWF'") == 0 || sFDL[i].indexOf("UPDATE PROCESS_CATEGORY 'EIPMQSWF'") == 0))
				eipCategoryExists = true;

			if (eipProgramExists == false &&
				(sFDL[i].indexOf("PROGRAM 'EIP_PROGRAM'") == 0 || sFDL[i].indexOf("UPDATE PROGRAM 'EIP_PROGRAM'") == 0))
				eipProgramExists = true;

			if (sFDL[i].indexOf("CODEPAGE ") == 0)
				codepage = sFDL[i];

			if (sFDL[i].indexOf("FM_RELEASE ") == 0)
				fmRelease = sFDL[i];

			if (sFDL[i].indexOf("GROUP '") == 0 || sFDL[i].indexOf("UPDATE GROUP '") == 0)
				groupName = sFDL[i].substring(sFDL[i].indexOf("'") + 1, sFDL[i].lastIndexOf("'"));

			if (sFDL[i].indexOf("SYSTEM '") == 0 || sFDL[i].indexOf("UPDATE SYSTEM '") == 0)
				systemName = sFDL[i].substring(sFDL[i].indexOf("'") + 1, sFDL[i].lastIndexOf("'"));

			if (sFDL[i].indexOf("ROLE '") == 0 || sFDL[i].indexOf("UPDATE ROLE '") == 0)
			{
				roleData.addRole(sFDL[i].substring(sFDL[i].indexOf("'") + 1, sFDL[i].lastIndexOf("'")));
			}
		}

		if (eipContainerExists == false)
			generateAddEipContainerFDL(codepage, fmRelease, fdl);
		if (eipCategoryExists == false)
			generateAddEipCategoryFDL(codepage, fmRelease, fdl);
		if (eipProgramExists == false)
			generateAddEipProgramFDL(codepage, fmRelease, fdl);

		// The role outcomes mirror the person ones. Absent with ADD writes ROLE. Absent with
		// UPDATE or DELETE throws DKNotExistException (2486). Present with ADD throws
		// DKAlreadyExistException (2487). Present with UPDATE writes UPDATE ROLE. Present with
		// DELETE writes DELETE ROLE.
		if (roleData.doesRoleExist(y.getName()) == false)
		{
			if (action == ACTION_ADD)
				generateAddOrUpdateRoleFDL(y, coordinator, codepage, fmRelease, 1, fdl);
			else if (action == ACTION_UPDATE || action == ACTION_DELETE)
				throw new DKNotExistException(DKMessageFed.getMessage(2486), 2486);
		}
		else
		{
			if (action == ACTION_ADD)
				throw new DKAlreadyExistException(DKMessageFed.getMessage(2487), 2487);
			else if (action == ACTION_UPDATE)
				generateAddOrUpdateRoleFDL(y, coordinator, codepage, fmRelease, 2, fdl);
			else if (action == ACTION_DELETE)
				generateDeleteRoleFDL(y, codepage, fmRelease, fdl);
		}
	}

	private void generateAddOrUpdateRoleFDL(DKUserGroupDataFed y, String coordinator, String codepage, String fmRelease, int action, DKFDLFed fdl) throws DKException, Exception
	{
		String roleName = y.getName();
		Vector vStatements = new Vector();
		vStatements.addElement("//Generated by EIP");
		vStatements.addElement(codepage);
		vStatements.addElement(fmRelease);
		vStatements.addElement("\n");

		// Action 2 writes UPDATE ROLE and action 1 writes ROLE. Any other value writes neither
		// header line but still emits the members and the END line.
		if (action == 2)
		{
			vStatements.addElement("UPDATE ROLE" + " '" + roleName + "'");
			vStatements.addElement("DESCRIPTION" + " \" Updated by EIP user " + getUserName() + " \" ");
		}
		else if (action == 1)
		{
			vStatements.addElement("ROLE" + " '" + roleName + "'");
			vStatements.addElement("DESCRIPTION" + " \" Generated by EIP user " + getUserName() + " \" ");
		}

		if (coordinator != null && coordinator.length() != 0)
			vStatements.addElement("COORDINATOR" + " '" + PWorkflowUtil.getWorkflowUserid(coordinator.toUpperCase()) + "'");
		Vector users = y.getUsers();
		int size = users.size();
		String sMember = "";
		for (int j = 0; j < size; j++)
		{
			// Each member is the workflow id of the user name, upper-cased and quoted, with blanks
			// around it.
			sMember += " '" + PWorkflowUtil.getWorkflowUserid(((DKUserDataFed) users.elementAt(j)).getName()).toUpperCase() + "' ";
		}
		// With no users, sMember keeps its initial value and no RELATED_PERSON line is written.
		if (sMember != "")
			vStatements.addElement("RELATED_PERSON" + " " + sMember);
		vStatements.addElement("END" + " '" + roleName + "'");

		writeUpdateFDL(vStatements, fdl);
	}

	private void generateDeleteRoleFDL(DKUserGroupDataFed y, String codepage, String fmRelease, DKFDLFed fdl) throws DKException, Exception
	{
		Vector vStatements = new Vector();
		String roleName = y.getName();
		vStatements.addElement("//Generated by EIP");
		vStatements.addElement(codepage);
		vStatements.addElement(fmRelease);
		vStatements.addElement("\n");

		vStatements.addElement("DELETE ROLE" + " '" + roleName + "'");

		writeUpdateFDL(vStatements, fdl);
	}

	/**
	 * The program definition refers to this structure as both its input and output, and the
	 * structure is generated before the program.
	 */
	private void generateAddEipContainerFDL(String codepage, String fmRelease, DKFDLFed fdl) throws DKException, Exception
	{
		Vector vStatements = new Vector();
		vStatements.addElement("//Generated by EIP");
		vStatements.addElement(codepage);
		vStatements.addElement(fmRelease);
		vStatements.addElement("\n");
		vStatements.addElement("// ---------------------------------------------------------------------------");
		vStatements.addElement("// EIP Workflow DataStructure                                                                                       ");
		vStatements.addElement("// ---------------------------------------------------------------------------");
		vStatements.addElement("STRUCTURE 'EIP_CONTAINER'");
		vStatements.addElement(" DESCRIPTION \"EIP input and output container\"");
		vStatements.addElement(" 'ActivityNode'              : STRING       DESCRIPTION \"activity node\";");
		vStatements.addElement(" 'ActivityName'              : STRING       DESCRIPTION \"activity name\";");
		vStatements.addElement(" 'WorkPacketID'              : STRING       DESCRIPTION \"work packet id\";");
		vStatements.addElement(" 'PersistentID'              : STRING       DESCRIPTION \"Persistent item ID\";");
		vStatements.addElement(" 'SemanticClassification'        : LONG       DESCRIPTION \"SemanticClassification\";");
		vStatements.addElement(" 'ShowUserVariableDialog'        : STRING       DESCRIPTION \"Dialog display switch\";");
		vStatements.addElement(" 'EventFulfilled'        : STRING       DESCRIPTION \"Name of event fulfilled\";");
		vStatements.addElement(" 'EventSubScribed' : STRING       DESCRIPTION \"Name of event subscribed\";");
		vStatements.addElement(" 'EventType'           : STRING       DESCRIPTION \"Folder(F) or Search Template(S)\";");
		vStatements.addElement(" 'EventInterval'        : STRING       DESCRIPTION \"Interval to check event\";");
		vStatements.addElement(" 'CollectionTest'        : STRING       DESCRIPTION \"Collection point test\";");
		vStatements.addElement(" 'ActionList'              : STRING       DESCRIPTION \"action list\";");
		vStatements.addElement(" 'ActionPerformed'       : STRING       DESCRIPTION \"action performed by user\";");
		vStatements.addElement(" 'Priority'                     : LONG              DESCRIPTION \"Item Priority\";");
		vStatements.addElement(" 'UserVariablePrompt'       : STRING(5) DESCRIPTION \"user variable user prompt\";");
		vStatements.addElement(" 'UserVariableName'       : STRING(5) DESCRIPTION \"user variable name \";");
		vStatements.addElement(" 'UserVariableValue'       : STRING(5) DESCRIPTION \"user variable value\";");
		vStatements.addElement(" 'UserVariableShowUser'       : STRING(5) DESCRIPTION \"user variable show user flag\";");
		vStatements.addElement(" 'AdhocUserId'       : STRING DESCRIPTION \"Adhoc workflow userid\";");
		vStatements.addElement(" END 'EIP_CONTAINER'");
		vStatements.addElement("\n");
		writeUpdateFDL(vStatements, fdl);
	}

	private void generateAddEipCategoryFDL(String codepage, String fmRelease, DKFDLFed fdl) throws DKException, Exception
	{
		Vector vStatements = new Vector();
		vStatements.addElement("//Generated by EIP");
		vStatements.addElement(codepage);
		vStatements.addElement(fmRelease);
		vStatements.addElement("\n");
		vStatements.addElement("PROCESS_CATEGORY 'EIPMQSWF'");
		vStatements.addElement("END 'EIPMQSWF'");
		writeUpdateFDL(vStatements, fdl);
	}

	private void generateAddEipProgramFDL(String codepage, String fmRelease, DKFDLFed fdl) throws DKException, Exception
	{
		Vector vStatements = new Vector();
		vStatements.addElement("//Generated by EIP");
		vStatements.addElement(codepage);
		vStatements.addElement(fmRelease);
		vStatements.addElement("\n");
		vStatements.addElement("PROGRAM 'EIP_PROGRAM' ( 'EIP_CONTAINER', 'EIP_CONTAINER' )");
		vStatements.addElement("  WINNT EXE PATH_AND_FILENAME \"notepad.exe\" ");
		vStatements.addElement("END 'EIP_PROGRAM'");
		writeUpdateFDL(vStatements, fdl);
	}

	private String[] getFDLDataFromMQ(DKFDLFed fdl) throws DKException, Exception
	{
		String fdlName = "temp.fdl";
		String msgName = "temp.log";
		int opts = 0;
		String export = "";

		// Each kind exported here is needed by the parsers. Structures, categories and programs
		// reveal the EIP definitions. Persons and roles drive the existence checks. Groups and
		// systems supply the names copied into new PERSON statements.
		export = "EXPORT STRUCTURE * " +
			"EXPORT PROCESS_CATEGORY * " +
			"EXPORT PROGRAM * " +
			"EXPORT PERSON * " +
			"EXPORT ROLE * " +
			"EXPORT GROUP * " +
			"EXPORT SYSTEM*";

		// Export and import use the same fixed file names.
		fdl.exportFDL(fdlName, msgName, export);
		String fdlString = fdl.getFDL();

		// Lines are split on '\n', and the parser is read with 1-based indexes. For three lines,
		// sFDL[0], sFDL[1] and sFDL[2] hold string(1), string(2) and string(3).
		PParseSeparatedString parsedFDL = new PParseSeparatedString(fdlString, '\n');
		int fdlSize = parsedFDL.numberOfStrings();

		// An empty export returns a zero-length array, not null. Callers then treat every person
		// and role as absent and every EIP definition as missing.
		if (fdlSize == 0)
		{
			return new String[0];
		}

		else
		{
			String[] sFDL = new String[fdlSize];
			for (int i = 0; i < fdlSize; i++)
			{
				int j = i + 1;
				sFDL[i] = parsedFDL.string(j);
			}
			return sFDL;
		}
	}

	private void writeUpdateFDL(Vector vStatements, DKFDLFed fdl) throws DKException, Exception
	{
		try
		{
			String fdlName = "temp.fdl";
			String msgName = "temp.log";
			StringBuffer statements = getBuffer();
			int size = vStatements.size();
			for (int i = 0; i < size; i++)
			{
				statements.append((String) vStatements.elementAt(i));
				// Every statement is followed by a newline, including the "\n" separator entries,
				// so each separator yields a blank line.
				statements.append(('\n'));
			}
			// The pooled buffer is emptied and returned to the pool right after toString, before
			// the import runs. The caller's statement vector is cleared as well, so its contents
			// are gone after this call.
			String fdlStatements = statements.toString();
			releaseBuffer(statements);
			vStatements.removeAllElements();
			statements = null;
			fdl.setFDL(fdlStatements);
			// The option string is passed through unchanged. Import errors propagate, since the
			// catch below only rethrows.
			fdl.importFDL(fdlName, msgName, " -o -f");
		}
		catch (Exception e)
		{
			throw e;
		}
	}

	/**
	 * The flag is read from the remote side on every call, and callers test its bit value 2.
	 */
	public int getControlFlag() throws RemoteException, DKException, Exception
	{
		return _remoteUserMgmt.getControlFlag();
	}

	public void updateControlFlag(int controlFlag) throws RemoteException, DKException, Exception
	{
		_remoteUserMgmt.updateControlFlag(controlFlag);
	}

	public void clearUserMapping() throws RemoteException, DKException, Exception
	{
		((DKDatastoreFed) _ds).clearUserMapping();
	}

	/**
	 * Buffers are cleared before pooling, so getBuffer always hands out an empty one. The pool has
	 * no upper bound; the 10 is only the vector's initial capacity.
	 */
	private void releaseBuffer(StringBuffer buffer)
	{
		int len = buffer.length();
		if (len > 0)
			buffer.delete(0, len);
		_bufferTable.addElement(buffer);
	}

	/**
	 * Takes the most recently released buffer first (last in, first out). When the pool is empty,
	 * a new buffer with an initial capacity of 1024 chars is created.
	 */
	private StringBuffer getBuffer()
	{
		StringBuffer s = null;
		int size = _bufferTable.size();
		if (size > 0)
		{
			s = (StringBuffer) _bufferTable.elementAt(size - 1);
			_bufferTable.removeElementAt(size - 1);
		}
		if (s == null)
		{
			s = new StringBuffer(1024);
		}
		return s;
	}

	private Vector _bufferTable = new Vector(10);

	/**
	 * Once called, fCallByCS stays true for this object. From then on, add, update and delete skip
	 * the workflow sync and issue no commit or rollback.
	 */
	public void callByCS() {
		fCallByCS = true;
	}

	/**
	 * This is a no-op on the client. The constructor calls callByClient on the remote extension,
	 * not on this object.
	 */
	public void callByClient() {}
	
	public void remoteCommit() throws RemoteException, DKException, Exception
	{
		_remoteUserMgmt.remoteCommit();
	}

	public void remoteRollback() throws RemoteException, DKException, Exception
	{
		_remoteUserMgmt.remoteRollback();
	}
	
	public boolean isWFAdmin(DKUserDataFed UserData) throws RemoteException, DKException, Exception
	{
		return _remoteUserMgmt.isWFAdmin(UserData);
	}

	private dkDatastore _ds = null;
	private PRemoteUserMgmtExtFed _remoteUserMgmt = null;
	private dkRemoteMain _main = null;
	private String _userName = "";
	private boolean fCallByCS = false;

	private boolean eipContainerExists = false;
	private boolean eipCategoryExists = false;
	private boolean eipProgramExists = false;
	private boolean _isRetrieved = false;
	private boolean _isWFAdmin = false;

	//DK privilege set
	private static final long SYSTEM_ADMIN_PRIV_SET = 3;
	private static final long ALL_PRIV_SET = 1;
	private static final long NO_PRIV_SET = 2;

	//ACTION definition
	private static final short ACTION_ADD = 1;
	private static final short ACTION_UPDATE = 2;
	private static final short ACTION_DELETE = 3;
	private static final short ACTION_CHANGE_PSWD = 4;

	private static final String copyright = "\n\n" + "Licensed Materials - Property of Northwind Software\n" + "DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" + "(C) Copyright Northwind Software 1998, 2004. All Rights Reserved.\n" + "US Government Users Restricted Rights - Use, duplication or\n" + "disclosure restricted by GSA ADP Schedule Contract with Northwind Software.\n\n";

}
