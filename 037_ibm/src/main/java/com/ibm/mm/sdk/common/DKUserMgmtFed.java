package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PDSAdminFed;
import com.ibm.mm.sdk.internal.PUserMgmtFed;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

/**
 * DKUserMgmtFed provides methods to administer users, user groups, users in a user group, and the group coordinator.
 */

public class DKUserMgmtFed extends dkAbstractUserMgmt
	implements DKConstant, DKMessageId, DKMessageIdFed, DKConstantFed, Serializable
{
	DKUserMgmtFed(dkDatastore ds, PDSAdminFed pds) throws DKException, Exception {
		throw new DKUsageError(DKMessage.getMessage(482) + this.getClass().getName() + ".init (dkDatasore, PDSAdminFed)", 482);
	}

	/**
	 * Constructor.
	 * 	@param dkDatastore ds - datastore object.
	 */
	public DKUserMgmtFed(dkDatastore ds) {
		super(ds);
		try {
			if (ds.datastoreType().equalsIgnoreCase("Fed") ) {
				_userMgmtImp = (PUserMgmtFed) ds.getExtension("PUserMgmtFed");
			}
		}
		catch (DKException exc1) {
			_traceMsg("_init", exc1);
		}
		catch (Exception exc1) {
			_traceMsg("_init", exc1);
		}

		clearCache();

	}

	/**
	 * for inner use only
	 */
	public void setDatastore(dkDatastore ds) {
		super._ds = ds;
		try {
			if (ds.datastoreType().equalsIgnoreCase("Fed")) {
				_userMgmtImp = (PUserMgmtFed) ds.getExtension("PUserMgmtFed");
			}
		}
		catch (DKException exc1) {
			_traceMsg("_init", exc1);
		}
		catch (Exception exc1) {
			_traceMsg("_init", exc1);
		}

		clearCache();
	}

	static void setDefLanguage(String s) throws Exception
	{
		_defLanguage = s;

	}

	/**
	 * adminOnly
	 * @throws com.ibm.mm.sdk.common.DKException
	 * @throws java.lang.Exception
	 */
	public void adminOnly() throws DKException, Exception {
		String userName = getDatastore().userName();
		if (!isAdminUser(userName)) {
			throw new DKException(DKMessageFed.getMessage(2402), 2402);
		}
	}

	/**
	 *	Creates an empty data component object for <tt>Users</tt>. The returned object
	 * 	is of type <tt>DKUserDataFed</tt>. Objects of type: user data can be added to the library server datastore.
	 *
	 *	@return the new object.
	 *	@exception com.ibm.mm.sdk.common.DKException
	 *  @exception java.lang.Exception
	 */
	public dkUserDef createUserDef() throws DKException, Exception
	{
		return new DKUserDataFed();
	}

	/**
	 *	Creates a user group definition object. The returned object is of type: <tt>dkUserGroupDataFed<tt>.
	 * 	Objects of type: user group can be added to the library server datastore.
	 *
	 *	@return the new object.
	 *	@exception com.ibm.mm.sdk.common.DKException
	 *  @exception java.lang.Exception
	 */
	public dkUserGroupDef createUserGroupDef() throws DKException, Exception {
		return new DKUserGroupDataFed();
	}

	/**
	 * add a user.
	 * @param dkUserDef user user definition
	 * @exception com.ibm.mm.sdk.common.DKException
	 * @exception DKAlreadyExistException
	 * @exception java.lang.Exception
	 */
	public void add(dkUserDef user) throws DKAlreadyExistException, DKException, Exception {
		adminOnly();
		DKUserDataFed dk_user = (DKUserDataFed)user;
		String name = dk_user.getName().toUpperCase();
		dk_user.setName(name);
		if (name != null && (name.length() > 32)) {
			String msg_usr = DKMessage.getMessage(590) + ": " + dk_user.getName();
			throw new DKException(msg_usr, 590);
		}
		else if (!validateUserNameOK(name.trim())) {
			//users can be added with name that contains _, @, $, #, and % also
			String strByte1 = DKMessage.getMessage(303) + ": " + dk_user.getName();
			throw new DKException(strByte1, 303);
		}
		_userMgmtImp.addUserDef(dk_user);

		if (isCached() == 0)
			return;
		if ( (!_isUserListRetrieved) && (! _isUserNameListRetrieved) ) {
			return;
		}


		boolean found = false;
		boolean isLevel = false;
		int numUsers = 0;
		int i;
		String newUserName = dk_user.getName();

		if (_isUserListRetrieved) {



			numUsers = _userList.size();
			for (i=0; i<numUsers;i++) {
				DKUserDataFed user1 = (DKUserDataFed) _userList.elementAt(i);
				if ( user1.getName().equalsIgnoreCase(newUserName)) {
					found = true;
					break;
				}
			}
			if (!found) {
				_userList.addElement(dk_user);
			}

		} // end if userList

		if (_isUserNameListRetrieved) {
			found = false;
			numUsers = _userNameList.size();
			String usr;
			for (i=0; i<numUsers;i++) {
				usr = (String) _userNameList.elementAt(i);
				if (usr.equalsIgnoreCase(newUserName)) {
					found = true;
					break;
				}
			}
			if (!found) {
				_userNameList.addElement(newUserName);
			}
			return;
		} // end if isUserNameList

	} // end add DKUserDataFed

	/**
	 *	Add a new user.
	 *  @param DKUserDataFed userData
	 *	@exception com.ibm.mm.sdk.common.dkAlreadyExistException
	 * 	@exception com.ibm.mm.sdk.common.DKException
	 *  @exception java.lang.Exception
	 */
	public void addUser(DKUserDataFed userData) throws DKAlreadyExistException, DKException, Exception {
		add(userData);
	}

	/**
	* Update user information.
 	 *
	 * @param dkUserDef user definition object.
	 * @exception com.ibm.mm.sdk.common.DKException
	 * @exception java.lang.Exception
	 */
	public void update(dkUserDef user) throws DKException, Exception {
		adminOnly();
		DKUserDataFed dk_user = (DKUserDataFed)user;

		DKUserDataFed curr_user = null;
		String name = "";
		try {
			name = dk_user.getName().toUpperCase();
			dk_user.setName(name);
			if (name == null || name.length() == 0) {
				throw new DKUsageError(DKMessage.getMessage(303),303);
			}
			// Keep a back up of the current password.

			String thePwd = dk_user.getUserPWD();
			// check if syspwd.
			boolean isSYSPWD = dk_user.isSysPswd();
			curr_user = ((DKUserDataFed)retrieveUserDef(dk_user.getName()));

			String currentPWD = curr_user.getUserPWD();

			_userMgmtImp.updateUserDef(dk_user);

			// If the password is unchanged, restore it on the DKUserDataFed object
			if (!isSYSPWD && thePwd != null && thePwd.equals(currentPWD)) {
				dk_user.setUserPWD(thePwd);
			}

			if (isCached() == 0)
				return;
			if ( (!_isUserListRetrieved) && (! _isUserNameListRetrieved) )
				return;

			boolean found = false;
			int numUsers = 0;
			int i;
			String newUserName = dk_user.getName();
			if (_isUserListRetrieved) {

				numUsers = _userList.size();
				for (i=0; i<numUsers;i++) {
					DKUserDataFed user1 = (DKUserDataFed) _userList.elementAt(i);
					if ( user1.getName().equalsIgnoreCase(newUserName)) {
						_userList.removeElementAt(i);
						_userList.addElement(dk_user);
						break;
					}
				}

			} // end if userList

			if (_isUserNameListRetrieved) {
				found = false;
				numUsers = _userNameList.size();
				for (i=0; i<numUsers;i++) {
					String usr = (String) _userNameList.elementAt(i);
					if (usr.equalsIgnoreCase(newUserName)) {
						found = true;
						break;
					}
				}

				if (!found) {
					_userNameList.addElement(newUserName);
				}
			} // end if isUserNameList

		}
		  catch (Exception exc) {
		  	_traceMsg("update", exc);
			String msg = DKMessageFed.getMessage(2619) + ": " + dk_user.getName() + " - " + exc.getMessage();
			DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(exc));
			throw new DKException(msg,2619);
		}

	}	// end update ( DKUserDataFed )

	/**
	 * update information for a user.
	 *
	 * @param DKUserDataFed user data object.
	 * @exception com.ibm.mm.sdk.common.DKNotExistException
	 * @exception com.ibm.mm.sdk.common.DKException
	 * @exception java.lang.Exception.
	 */
	public void updateUser(DKUserDataFed user) throws DKNotExistException, DKException, Exception {
		update(user);
	}


	/**
	 * retrieve a user definition.
	 * @param java.lang.String user name
	 * @return com.ibm.mm.sdk.common.dkUserDef user definition
	 * @exception com.ibm.mm.sdk.common.DKException
	 * @exception java.lang.Exception
	 */
	public dkUserDef retrieveUserDef(String userName) throws DKException, Exception
	{
		dkUserDef user = null;
		String name = userName.toUpperCase();
		try {
			user = _userMgmtImp.retrieveUserDef(name);
		}
		  catch (Exception exc1) {
			_traceMsg("retrieveUserDef", exc1);
			String msg = DKMessageFed.getMessage(2618)  + ": " + name + " - " + exc1.getMessage();
			DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(exc1));
			throw new DKException(msg,2618);
		} // end exception trap

		return user;
	} // end retrieveUserDef

/**
	 * get information for a user.
	 *
	 * @param java.lang.String user name.
	 * @return com.ibm.mm.sdk.common.DKUserDataFed user information.
	 * @exception com.ibm.mm.sdk.common.DKException
	 * @exception java.lang.Exception.
	 */
	public DKUserDataFed getUser(String userName) throws DKException, Exception
	{
		DKUserDataFed user1 = null;
		// listUserDefs fills the cache first where caching is on, or asks the server where it is off
		dkIterator iter = listUserDefs().createIterator();
		while (iter.more()) {
			user1 = (DKUserDataFed) iter.next();
			if ( user1.getName().equalsIgnoreCase(userName)) {
				return user1;
			}
		}
		return null;


	} // end getUser
 	/**
	 * remove a user.
	 *
	 * @param java.lang.String user name.
	 * @exception com.ibm.mm.sdk.common.DKNotExistException
 	 * @exception com.ibm.mm.sdk.common.DKException
 	 * @exception java.lang.Exception.
	 */
	public void removeUser(String userName) throws DKNotExistException, DKException, Exception
	{
		delUser(userName);

	} // end removeUser

	/**
	 * delete a user.
	 * @param java.lang.String user name.
	 * @exception com.ibm.mm.sdk.common.DKNotExistException
	 * @exception com.ibm.mm.sdk.common.DKException
	 * @exception java.lang.Exception
	 */
	public void delUser(String userName) throws DKNotExistException, DKException, Exception
	{
		adminOnly();
		String name = null;
		try {
			name = userName.toUpperCase();
			_userMgmtImp.delUserDef(name);

			if (isCached() == 0)
				return;
			if ( (!_isUserListRetrieved) && (! _isUserNameListRetrieved)  )
				return;

			boolean found = false;
			int numUsers = 0;
			int i;
			if (_isUserListRetrieved) {

				numUsers = _userList.size();
				for (i=0;i<numUsers;i++) {
					DKUserDataFed user = (DKUserDataFed) _userList.elementAt(i);
					if ( user.getName().equalsIgnoreCase(name)) {
						_userList.removeElementAt(i);
						break;
					}
				}
			} // end if userList

			if (_isUserNameListRetrieved) {

				numUsers = _userNameList.size();
				for (i=0; i<numUsers;i++) {
					String usr = (String) _userNameList.elementAt(i);
					if (usr.equalsIgnoreCase(name)) {
						_userNameList.removeElementAt(i);
						break;
					}
				}

			} // end if isUserNameList
			return;
		}
		  catch (Exception exc1) {
		  	_traceMsg("deleteUserDef", exc1);
			String msg = DKMessageFed.getMessage(2617)  +  ": " + name + " - " + exc1.getMessage();
			DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(exc1));
			throw new DKException(msg,2617);
		} // end exception trap

	} // end delUser

	public void del(dkUserDef user) throws DKException, Exception {
			delUser(((DKUserDataFed) user).getName());
	}

	/**
	 * list all the users.
	 * @return java.lang.String[] users
	 * @exception com.ibm.mm.sdk.common.DKException
	 * @exception java.lang.Exception
	 */
	public String[] listUsers() throws DKException, Exception {
		return listUserNames();
	}

	public String[] listUsers(String wildCard) throws DKException, Exception {
		return listUserNames(wildCard);
	}

	public String[] listUserNames() throws DKException, Exception {
		if (isCached() == 0)
			return _userMgmtImp.listUserIds();
		else {

			if (!_isUserNameListRetrieved) {
				String allUsers[] = _userMgmtImp.listUserIds();
				_userNameList.clear();
				for (int i = 0; i<allUsers.length; i++) {
					_userNameList.addElement(allUsers[i]);
				}
				_isUserNameListRetrieved = true;
				return allUsers;
			}  // end if no userNameList loop
	 		if (_isUserNameListRetrieved) {
				Enumeration enum_usr = _userNameList.elements();
				String users[] = new String[_userNameList.size()];
				int i = 0;
				while (enum_usr.hasMoreElements()) {
					users[i] = (String) enum_usr.nextElement();
					i++;
				}
				return users;
			} // end if
	 		return null;
		} // end if cached


	} // end listUserNames()

	public String[] listUserNames(String wildCard) throws DKException, Exception {
		if (isCached() == 0 || wildCard != null)
			return _userMgmtImp.listUserIds(wildCard);
		else {
			if (!_isUserNameListRetrieved) {
				String allUsers[] = _userMgmtImp.listUserIds(wildCard);
				_userNameList.clear();
				for (int i = 0; i<allUsers.length; i++) {
					_userNameList.addElement(allUsers[i]);
				}
				_isUserNameListRetrieved = true;
				return allUsers;
			}  // end if no userNameList loop
			if (_isUserNameListRetrieved) {
				Enumeration enum_usr = _userNameList.elements();
				String users[] = new String[_userNameList.size()];
				int i = 0;
				while (enum_usr.hasMoreElements()) {
					users[i] = (String) enum_usr.nextElement();
					i++;
				}
				return users;
			} // end if

			return null;
		} // end if cached


	} // end listUserNames(String wildCard)

	public dkCollection listUserDefs() throws DKException, Exception {
		if (isCached() == 0)  {
			return _userMgmtImp.listUserDefs();
		}
		else {
			if (!_isUserListRetrieved) {
				dkCollection coll =  _userMgmtImp.listUserDefs();
				dkIterator iter = coll.createIterator();

				_userList.clear();
				while (iter.more()) {
					DKUserDataFed user = (DKUserDataFed) iter.next();
					_userList.addElement(user);
				}
				_isUserListRetrieved = true;
				return coll;
   			}  // end if no userList loop

	 		if (_isUserListRetrieved) {
				Enumeration enum_usr = _userList.elements();

				dkCollection users = new DKSequentialCollection();

				while (enum_usr.hasMoreElements()) {
					DKUserDataFed user = (DKUserDataFed) enum_usr.nextElement();
					users.addElement(user);
				}
				return users;
			} // end if

			return null;
		} // end if cached

	}	// end listUserDefs

	public dkCollection listUserDefs(String wildcard) throws DKException, Exception {
		if (isCached() == 0 || wildcard != null)
			return _userMgmtImp.listUserDefs(wildcard);
		else {
			if (!_isUserListRetrieved) {
				dkCollection coll = _userMgmtImp.listUserDefs(wildcard);
				dkIterator iter = coll.createIterator();

				_userList.clear();
				while (iter.more()) {
					DKUserDataFed user = (DKUserDataFed) iter.next();
					_userList.addElement(user);
				}
				_isUserListRetrieved = true;
				return coll;
			}   // end if no userList loop

			if (_isUserListRetrieved) {
				Enumeration enum_usr = _userList.elements();

				dkCollection users =  new DKSequentialCollection();

				while (enum_usr.hasMoreElements()) {
					DKUserDataFed user = (DKUserDataFed) enum_usr.nextElement();
					users.addElement(user);
				}
				return users;
			} // end if

			return null;	// shouldn't have to come here;
		} // end if cached
	}	// end listUserDefs

	/**
 	 * list the user data.
 	 * @return  com.ibm.mm.sdk.common.dkCollection
 	 * @exception com.ibm.mm.sdk.common.DKException
 	 * @exception java.lang.Exception
 	 */
	public dkCollection listUserData() throws DKException, Exception {
		return listUserDefs();
	}

	public dkCollection listUserData(String wildCard) throws DKException, Exception {
			return listUserDefs(wildCard);
	}

	/**
	 * change un-encrypted password.
	 * @param java.lang.String user name
	 * @param java.lang.String current password (not used)
	 * @param java.lang.String new password (do not encrypt)
	 * @exception com.ibm.mm.sdk.common.DKException
	 * @exception java.lang.Exception
	 */
	public void changePassword(String userName, String oldPwd, String newPwd) throws DKException, Exception {
		changePassword(userName, newPwd);
	}

	public void changePassword(String userName, String newPwd) throws DKException, Exception {
		String logonUser = _ds.userName();
		if (logonUser == null || userName == null || !logonUser.equalsIgnoreCase(userName)) {
			adminOnly();
		}

		DKUserDataFed fedUser = (DKUserDataFed)retrieveUserDef(userName);
		String currentPWD = fedUser.getUserPWD();
		String newPWD = newPwd;
		String theMsg = "";
		boolean isSysPwd = fedUser.isSysPswd();
		if ((currentPWD == null) || "".equals(currentPWD) || isSysPwd) {
			String msg = theMsg + DKMessageFed.getMessage(2675)  +  ": " + userName;
			throw new DKException(msg,2675);
		}

		if (  (currentPWD != null)  &&  (newPWD == null) )  {
			String msg = theMsg + DKMessageFed.getMessage(2675)  +  ": " + userName;
			throw new DKException(msg,2675);
		}
		_userMgmtImp.changePassword(userName, newPwd);
	}

	public void changePassword(String newPwd) throws DKException, Exception {
			String userName = _ds.userName();
			changePassword(userName, newPwd);

		}	// end changePassword(String newPwd)

	public String getCurrentLogonUser() throws DKException, Exception {
			String curUser = _ds.userName();

			return curUser;
	} // end getCurrentLogonUser
	/**
	 * list all the user groups.
	 * @return java.lang.String[] user group names
	 * @exception com.ibm.mm.sdk.common.DKException
	 * @exception java.lang.Exception
	 */
	public String[] listUserGroups() throws DKException, Exception {
		return listUserGroupNames();
	} // end listUserGroups()


	public String[] listUserGroupNames() throws DKException, Exception {
		String users[] = null;
		if (isCached() == 0) {
			return _userMgmtImp.listUserGroupIds();
		}
		else {
			if (!_isUserGroupNameListRetrieved) {
				_userGroupNameList.clear();
				String allUsers[] = _userMgmtImp.listUserGroupIds();
				for (int i = 0; i<allUsers.length; i++) {
					_userGroupNameList.addElement(allUsers[i]);
				}
				_isUserGroupNameListRetrieved = true;
				return allUsers;
			}  // end if no userGroupNameList loop
			if (_isUserGroupNameListRetrieved) {
				Enumeration enum_usr = _userGroupNameList.elements();
				users = new String[_userGroupNameList.size()];
				int i = 0;
				while (enum_usr.hasMoreElements()) {
					users[i] = (String) enum_usr.nextElement();
					i++;
				}
				return users;
			} // end if
			return users;
		} // end if cached
	} // end listUserGroupNames()
	
	public String[] listUserGroups(String wildCard) throws DKException, Exception {
		return listUserGroupNames(wildCard);
	}
	public String[] listUserGroupNames(String wildCard) throws DKException, Exception {
		String users[] = null;
		if (isCached() == 0 || wildCard != null) {
			return _userMgmtImp.listUserGroupIds(wildCard);
		}
		else {
			if (!_isUserGroupNameListRetrieved) {
				_userGroupNameList.clear();
				String allUsers[] = _userMgmtImp.listUserGroupIds(wildCard);

				for (int i = 0; i<allUsers.length; i++) {
					_userGroupNameList.addElement(allUsers[i]);
				}
				_isUserGroupNameListRetrieved = true;
				return allUsers;
			}  // end if no userGroupNameList loop
			if (_isUserGroupNameListRetrieved) {
				Enumeration enum_usr = _userGroupNameList.elements();
				users = new String[_userGroupNameList.size()];
				int i = 0;
				while (enum_usr.hasMoreElements()) {
					users[i] = (String) enum_usr.nextElement();
					i++;
				}
				return users;
			} // end if
			return users;
		} // end if cached
	} // end listUserGroupNames(wildCard)

	public dkCollection listUserGroupDefs() throws DKException, Exception {

		if (isCached() == 0) {
			return _userMgmtImp.listUserGroupDefs();
		}

		else {
			if (!_isUserGroupListRetrieved) {
				dkCollection coll = _userMgmtImp.listUserGroupDefs();
				dkIterator iter = coll.createIterator();

				_userGroupList.clear();
				while (iter.more()) {
					DKUserGroupDataFed usergroup = (DKUserGroupDataFed) iter.next();
					_userGroupList.addElement(usergroup);
				}
				_isUserGroupListRetrieved = true;
				return coll;
			}   // end if no userGroupList loop

			if (_isUserGroupListRetrieved) {
				Enumeration enum_usr = _userGroupList.elements();

				dkCollection users = new DKSequentialCollection();

				while (enum_usr.hasMoreElements()) {
					DKUserGroupDataFed user = (DKUserGroupDataFed) enum_usr.nextElement();
					users.addElement(user);
				}
				return users;
			} // end if
			return null;
		} // end if cached

	}	// end listUserGroupDefs


	public dkCollection listUserGroupDefs(String wildCard) throws DKException, Exception {

		if (isCached() == 0 || wildCard != null) {
			return _userMgmtImp.listUserGroupDefs(wildCard);
		}

		else {
			if (!_isUserGroupListRetrieved) {
				dkCollection coll = _userMgmtImp.listUserGroupDefs(wildCard);
				dkIterator iter = coll.createIterator();

				_userGroupList.clear();
				while (iter.more()) {
					DKUserGroupDataFed usergroup = (DKUserGroupDataFed) iter.next();
					_userGroupList.addElement(usergroup);
				}
				_isUserGroupListRetrieved = true;
				return coll;
			}   // end if no userGroupList loop

			if (_isUserGroupListRetrieved) {
				Enumeration enum_usr = _userGroupList.elements();

				dkCollection users = new DKSequentialCollection();

				while (enum_usr.hasMoreElements()) {
					DKUserGroupDataFed user = (DKUserGroupDataFed) enum_usr.nextElement();
					users.addElement(user);
				}
				return users;
			} // end if

			return null;	// shouldn't have to come here
		} // end if cached

	}	// end listUserGroupDefs

	/**
	 * retrieve user group definition.
	 *
	 * @param userGroupName
	 * @return dkUserGroupDef object of user group.
	 */
	public dkUserGroupDef retrieveUserGroupDef(String userGroupName)
		throws DKException, Exception
	{
		dkUserGroupDef userGroup = null;
		try {
			userGroupName = userGroupName.toUpperCase();
			userGroup = _userMgmtImp.retrieveUserGroupDef(userGroupName);
		}
		  catch (Exception exc1) {
		  	_traceMsg("retrieveUserGroupDef", exc1);
			String msg = DKMessageFed.getMessage(2599)  +  ": " + userGroupName + " - " + exc1.getMessage();
			DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(exc1));
			throw new DKException(msg,2599);
		} // end exception trap

		return userGroup;
	} // end retrieveUserGroupDef (String )

	/**
	 * returns the user group.
	 */
	public DKUserGroupDataFed getUserGroup(String groupName) throws DKException, Exception
	{

		return (DKUserGroupDataFed)retrieveUserGroupDef(groupName);
	} // end getUserGroup (String )

	/**
	 * add a user group
	 *
	 * @param dkUserGroupDef user group definition object.
	 * @return void
	 * @exception com.ibm.mm.sdk.common.DKException.
	 * @exception java.lang.Exception
	 */
	public void add(dkUserGroupDef group) throws DKException, Exception
	{
		adminOnly();
		DKUserGroupDataFed fedGroup = (DKUserGroupDataFed)group;

		String name = fedGroup.getName().toUpperCase();
		fedGroup.setName(name);
		if ( name != null && (fedGroup.getName().length() > 32)) {
			String msg_usr = DKMessage.getMessage(591) + ": " + fedGroup.getName();
			throw new DKException(msg_usr, 591);
		}
		_userMgmtImp.addUserGroupDef(fedGroup);

		if (isCached() == 0)
			return;
		if ( (!_isUserGroupListRetrieved) && (! _isUserGroupNameListRetrieved) ) {
			return;
		}


		boolean found = false;
		boolean isLevel = false;
		int numUsers = 0;
		int i;
		String newUserGroupName = fedGroup.getName();
		if (_isUserGroupListRetrieved) {



			numUsers = _userGroupList.size();
			for (i=0; i<numUsers;i++) {
				DKUserGroupDataFed user1 = (DKUserGroupDataFed) _userGroupList.elementAt(i);
				if ( user1.getName().equalsIgnoreCase(newUserGroupName)) {
					found = true;
					break;
				}
			}
			if (!found) {
				_userGroupList.addElement(fedGroup);
			}

		} // end if userGroupList

		if (_isUserGroupNameListRetrieved) {
			found = false;
			numUsers = _userGroupNameList.size();
			String usr;
			for (i=0; i<numUsers;i++) {
				usr = (String) _userGroupNameList.elementAt(i);
				if (usr.equalsIgnoreCase(newUserGroupName)) {
					found = true;
					break;
				}
			}
			if (!found) {
				_userGroupNameList.addElement(newUserGroupName);
			}
			return;
		} // end if isUserGroupNameList

	}	// end add ( dkUserGroupDef)

	/**
	 * add user group
	 *
	 * @param DKUserGroupDataFed user group  data object.
	 * @return void
	 * @exception com.ibm.mm.sdk.common.DKException.
 	 * @exception com.ibm.mm.sdk.common.DKAlreadyExistException
	 * @exception java.lang.Exception
 	 */
	public void addUserGroup(DKUserGroupDataFed group) throws DKAlreadyExistException, DKException, Exception {
		add(group);
	}

	/**
	 * update user group information
	 *
	 * @param dkUserGroupDef user group definition object.
	 * @exception com.ibm.mm.sdk.common.DKException.
	 * @exception java.lang.Exception.
	 */
	public void update(dkUserGroupDef userGroup)
		throws DKException, Exception
	{
		adminOnly();
		DKUserGroupDataFed fedUserGroup = (DKUserGroupDataFed)userGroup;
		try {
			String name = userGroup.getName().toUpperCase();
			fedUserGroup.setName(name);
			if (name == null || name.length() == 0) {
				throw new DKUsageError(DKMessage.getMessage(303),303);
			}
			_userMgmtImp.updateUserGroupDef(fedUserGroup);

			if (isCached() == 0)
				return;
			if ( (!_isUserGroupListRetrieved) && (! _isUserGroupNameListRetrieved) )
				return;

			boolean found = false;
			int numUsers = 0;
			int i;
			String newUserGroupName = fedUserGroup.getName();
			if (_isUserGroupListRetrieved) {

				numUsers = _userGroupList.size();
				for (i=0; i<numUsers;i++) {
					DKUserGroupDataFed user = (DKUserGroupDataFed) _userGroupList.elementAt(i);
					if ( user.getName().equalsIgnoreCase(newUserGroupName)) {
						_userGroupList.removeElementAt(i);
						_userGroupList.addElement(fedUserGroup);
						break;
					}
				}

			} // end if userGroupList

			if (_isUserGroupNameListRetrieved) {
				found = false;
				numUsers = _userGroupNameList.size();
				for (i=0; i<numUsers;i++) {
					String usr = (String) _userGroupNameList.elementAt(i);
					if (usr.equalsIgnoreCase(newUserGroupName)) {
						found = true;
						break;
					}
				}

				if (!found) {
					_userGroupNameList.addElement(newUserGroupName);
				}
			} // end if isUserGroupNameList

		}
		  catch (Exception exc1) {
		  	_traceMsg("updateUserGroupDef", exc1);
			String msg = DKMessageFed.getMessage(2598) + ": " + fedUserGroup.getName() + " - " + exc1.getMessage();
			DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(exc1));
			throw new DKException(msg,2598);
		} // end exception trap

	} // end update ( dkUserGroupDef)

	/**
	* Updates user group information.
 	 *
 	 * @param user userGroup DKUserGroupDataFed object.
 	 * @exception com.ibm.mm.sdk.common.DKNotExistException
 	 * @exception com.ibm.mm.sdk.common.DKException
 	 * @exception java.lang.Exception
 	 */
	public void updateUserGroup(DKUserGroupDataFed userGroup)
		throws DKNotExistException, DKException, Exception
	{
	    DKUserGroupDataFed  user = userGroup;
		update(userGroup);
	}

	/**
	* delete a user group.
	 *
	 * @param java.lang.String user group name.
	 * @exception com.ibm.mm.sdk.common.DKException.
	 * @exception java.lang.Exception.
	 */
	public void delUserGroup(String userGroupName)
		throws DKException, Exception
	{
		try {
			adminOnly();
			userGroupName = userGroupName.toUpperCase();
			_userMgmtImp.delUserGroupDef(userGroupName);

			if (isCached() == 0)
				return;
			if ( (!_isUserGroupListRetrieved) && (! _isUserGroupNameListRetrieved)  )
				return;

			boolean found = false;
			int numUsers = 0;
			int i;
			if (_isUserGroupListRetrieved) {

				numUsers = _userGroupList.size();
				for (i=0;i<numUsers;i++) {
					DKUserGroupDataFed user = (DKUserGroupDataFed) _userGroupList.elementAt(i);
					if ( user.getName().equalsIgnoreCase(userGroupName)) {
						_userGroupList.removeElementAt(i);
						break;
					}
				}
			} // end if userGroupList

			if (_isUserGroupNameListRetrieved) {

				numUsers = _userGroupNameList.size();
				for (i=0; i<numUsers;i++) {
					String usr = (String) _userGroupNameList.elementAt(i);
					if (usr.equalsIgnoreCase(userGroupName)) {
						_userGroupNameList.removeElementAt(i);
						break;
					}
				}

			} // end if isUserGroupNameList
			return;
		}
		   catch (Exception exc1) {
		  _traceMsg("delUserGroup", exc1);
			String msg = DKMessageFed.getMessage(2597)  +  ": " + userGroupName + " - " + exc1.getMessage();
			DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(exc1));
			throw new DKException(msg,2597);
		} // end exception trap

	} // end delUserGroup

	public void del(dkUserGroupDef userGroup) throws DKException, Exception {
			delUserGroup(((DKUserGroupDataFed) userGroup).getName());
	}	// end del (dkUserGroupDef)

	/**
	* removes a user group.
	*
	* @param userGroupName
	*/
	public void removeUserGroup(String userGroupName)
		throws DKNotExistException, DKException, Exception
	{
		delUserGroup(userGroupName);

	} // end remove UserGroup

	/**
	 * add user to group.
	 *
	 * @param java.lang.String userGroupName
	 * @param java.lang.String userName
	 * @return void
	 * @exception com.ibm.mm.sdk.common.DKException
	 * @exception java.lang.Exception
	 */
	public void addToGroup(String groupName, String userName) throws DKException, Exception
	{
		adminOnly();

		DKUserGroupDataFed group = (DKUserGroupDataFed)retrieveUserGroupDef(groupName);

		dkAbstractUserDef user = new DKUserDataFed(this.getDatastore());
		user.setName(userName.toUpperCase());
		group.addUser(user);
		update(group);
		return;

	} // end addToGroup

	/**
	* Adds the users in an array of String to a user group.
	*
	* @param groupName java.lang.String the user group name.
 	* @param userList array of String the users to be added to the user group.
	* @exception com.ibm.mm.sdk.common.DKException
	* @exception java.lang.Exception
 	*/
	public void addUsersToGroup(String groupName, String[] userList) throws DKException, Exception
	{
		adminOnly();

		DKUserGroupDataFed group = (DKUserGroupDataFed)retrieveUserGroupDef(groupName);

		for (int i = 0; i < userList.length; i++) {
			dkAbstractUserDef user = new DKUserDataFed(this.getDatastore());
			user.setName(userList[i].toUpperCase());

			group.addUser(user);
		}
		update(group);
		return;

	} // end addUsersToGroup

	/**
	 * remove user from group.
	 *
	 * @param java.lang.String userGroupName
	 * @param java.lang.String userName
	 * @return void
	 * @exception com.ibm.mm.sdk.common.DKException
	 * @exception java.lang.Exception
	 */
	public void removeFromGroup(String groupName, String userName) throws DKException, Exception
	{
		adminOnly();

		DKUserGroupDataFed group = (DKUserGroupDataFed)retrieveUserGroupDef(groupName);

		group.removeUser(userName.toUpperCase());
		update(group);
		return;

	} // end removeFromGroup

	/**
	* Removes the users in an array of String from a user group.
	*
	* @param groupName java.lang.String the user group name.
 	* @param userList array of String the users to be removed from the user group.
	* @exception com.ibm.mm.sdk.common.DKException
	* @exception java.lang.Exception
 	*/
	public void removeUsersFromGroup(String groupName, String[] userList) throws DKException, Exception
	{
		adminOnly();

		DKUserGroupDataFed group = (DKUserGroupDataFed)retrieveUserGroupDef(groupName);

		for (int i = 0; i < userList.length; i++) {
			group.removeUser(userList[i].toUpperCase());
		}
		update(group);
		return;

	} // end removeUsersFromGroup

	/**
	 * list group users.
	 *
	 * @param java.lang.String user group name
	 * @return java.lang.String[] users.
	 * @exception com.ibm.mm.sdk.common.DKException
	 * @exception java.lang.Exception.
	 */
	public String[] listGroupUsers(String groupName)
		throws DKException, Exception
	{
		String retArray[] = null;

		dkCollection users = listUsersInGroup(groupName.toUpperCase());

		retArray = new String[(users.cardinality())];
		dkIterator iter = users.createIterator();
		int i = 0;
		while (iter.more()) {
			DKUserDataFed user = (DKUserDataFed)iter.next();
			retArray[i] = user.getName();
			i++;
		}

		return retArray;
	} // end listGroupUsers

	/**
	 * retrieve user data of a specific group.
	 *
	 * @param userGroupName
	 * @return com.ibm.mm.sdk.common.dkCollection user information.
	 */
	public dkCollection listUsersInGroup(String userGroupName)
		throws DKNotExistException, DKException, Exception
	{
		dkCollection users = null;

		try {
			users = _userMgmtImp.listUsersInGroup(userGroupName.toUpperCase());
		}
		  catch (Exception exc1) {
		  	_traceMsg("listUsersInGroup", exc1);
			String msg = DKMessageFed.getMessage(2599)  +  ": " + userGroupName + " - " + exc1.getMessage();
			DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(exc1));
			throw new DKException(msg,2599);
		} // end exception trap

		return users;
	} // end listUsersInGroups

	/**
	 * list groups for user
	 *
	 * @param java.lang.String user id
	 * @return com.ibm.mm.sdk.common.dkCollection groups.
	 * @exception com.ibm.mm.sdk.common.DKException
	 * @exception java.lang.Exception.
	 */
	public dkCollection listGroupsForUser(String userId) throws DKNotExistException, DKException, Exception {
		return listGroupsForUser(userId, false);
	}

	/**
	 * list groups for user
	 *
	 * @param java.lang.String user id.
	 * @param boolean withtype.
	 * @return com.ibm.mm.sdk.common.dkCollection groups.
	 * @exception com.ibm.mm.sdk.common.DKException
	 * @exception java.lang.Exception.
	 */
	private dkCollection listGroupsForUser(String userId,boolean withtype)
		throws DKNotExistException, DKException, Exception
	{
		dkCollection groups = null;

		try {
			groups = _userMgmtImp.listGroupsForUser(userId.toUpperCase(), withtype);
		}
		  catch (Exception exc1) 
		  {
			exc1.printStackTrace();	
			_traceMsg("listUsersInGroup", exc1);
			String msg = DKMessageFed.getMessage(2599)  +  ": " + userId + " - " + exc1.getMessage();
			DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(exc1));
			throw new DKException(msg,2599);
		} // end exception trap

		return groups;
	} // end listGroupsForUser

		/**
	 * list group names for user.
	 *
	 * @param java.lang.String user id.
	 * @return java.lang.String[] groups.
	 * @exception com.ibm.mm.sdk.common.DKException
	 * @exception java.lang.Exception.
	 */
	public String[] listGroupNamesForUser(String userId)
		throws DKException, Exception
	{
		String[] groups = null;

	    try {
	        groups = _userMgmtImp.listGroupNamesForUser(userId.toUpperCase());
	    }
		  catch (Exception exc1) {
		  	_traceMsg("listGroupNamesForUser", exc1);
			String msg = DKMessageFed.getMessage(2604)  +  ": " + userId + " - " + exc1.getMessage();
			DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(exc1));
			throw new DKException(msg,2604);
		} // end exception trap

		return groups;
	} // end listGroupNamesForUser(String userId)


		/**
	 * Add a user to group coordinators. Not supported.
	 *
	 * @param java.lang.String coordinatorName
	 * @param java.lang.String group
	 * @exception com.ibm.mm.sdk.common.DKException
	 * @exception java.lang.Exception
	 */
	public void addGroupCoordinator(String coordinatorName, String group) throws DKAlreadyExistException, DKException, Exception
	{
		throw new DKUsageError(DKMessage.getMessage(482)+this.getClass().getName() + ".addGroupCoordinator", 482);
	} // end addGroupCoordinator

	/**
		 * Update a user into group coordinators. Not supported.
		 *
		 * @param java.lang.String coordinatorName
		 * @param java.lang.String group
		 * @exception com.ibm.mm.sdk.common.DKException
		 * @exception java.lang.Exception
		 */
		public void updateGroupCoordinator(String coordinatorName, String group) throws DKNotExistException, DKException, Exception
		{
			throw new DKUsageError(DKMessage.getMessage(482)+this.getClass().getName() + ".updateGroupCoordinator", 482);
		} // end updateGroupCoordinator


	/**
	 * Remove the group coordinators. Not supported.
	 *
	 * @param java.lang.String groupName
	 * @exception com.ibm.mm.sdk.common.DKException
	 * @exception java.lang.Exception
	 */
	public void removeGroupCoordinator(String groupName) throws DKNotExistException, DKException, Exception
	{
		throw new DKUsageError(DKMessage.getMessage(482)+this.getClass().getName() + ".removeGroupCoordinator", 482);
	} // end removeGroupCoordinator


	/**
		 * Retrieve the group coordinators. Not supported.
		 *
		 * @param java.lang.String groupName
		 * @exception com.ibm.mm.sdk.common.DKException
		 * @exception java.lang.Exception
		 */
		public String getGroupCoordinator(String groupName) throws DKException, Exception
		{
			throw new DKUsageError(DKMessage.getMessage(482)+this.getClass().getName() + ".getGroupCoordinator", 482);
		} // end getGroupCoordinater


	/**
		 * Retrieve the potential coordinators for the group. Not supported.
		 *
		 * @exception com.ibm.mm.sdk.common.DKException
		 * @exception java.lang.Exception
		 */
		public String[] getWFPotentialCoordinators() throws DKException, Exception
		{
			throw new DKUsageError(DKMessage.getMessage(482)+this.getClass().getName() + ".getWFPotentialCoordinator", 482);
		} // end getWFPotentialCoordinators


	// check if user is admin user
	public boolean isAdminUser(String userName) throws DKNotExistException, DKException, Exception {
		DKPrivilegeSetFed priSet = (DKPrivilegeSetFed)getUserPrivilege(userName);
		dkCollection list = priSet.listPrivileges();

		dkIterator iter = list.createIterator();
		DKPrivilegeFed pri;
		long priID;

		while (iter.more()) {
			pri = (DKPrivilegeFed)iter.next();
			priID = pri.getID();
			if (priID == 800 || (priID >= 900 && priID <= 908)) {
				return true;
			}

		}
		return false;
	}

	public dkPrivilegeSet getUserPrivilege(String userId) throws DKException, Exception {
		return _userMgmtImp.retrievePrivSet(userId);
	}

	public DKCommonPrivilege getCommonPrivilege(String userId) throws DKException, Exception {
		if (userId == null || userId.length() == 0) {
			userId = _ds.userName();
		}
		DKPrivilegeSetFed priSet = (DKPrivilegeSetFed)new DKACLMgmtFed(_ds).retrieveUserPrivilegeSet(userId);
		return priSet.getPrivilege();
	}

	public int checkUser(String user, String pwd) throws DKNotExistException, DKInvalidPasswordException, DKException, Exception {
		validateUser(user, pwd);
		if (isAdminUser(user)	 == true) {
			return 1;
		}

		return 0;
	} // end checkUser(String, String)


	public void validateUser(String user, String pwd) throws DKNotExistException, DKInvalidPasswordException, DKException, Exception {
		DKUserDataFed userData = (DKUserDataFed)retrieveUserDef(user);
		if (userData == null) {
			throw new DKNotExistException(DKMessageFed.getMessage(2404), 2404);
		}
		if (pwd == null || !pwd.equals(userData.getUserPWD())) {
			throw new DKInvalidPasswordException(DKMessage.getMessage(466), 466);
		}
	} // ennd validateUser (String, String)

	public int getAccessLevel() throws Exception {
		String user = getDatastore().userName();

		if (isAdminUser(user)) {
			return 1;
		}

		return 0;
	}

		public dkCollection listMapUsers(String userName) throws DKException, Exception {
			return _userMgmtImp.listMapUsers(userName);
		}

		public void addMapUser(DKUserMapDataFed userData) throws DKException, Exception {
			adminOnly();
			_userMgmtImp.addMapUser(userData);
		}

		public void updateMapUser(DKUserMapDataFed userData) throws DKException, Exception {
			adminOnly();
			_userMgmtImp.updateMapUser(userData);
		}

		public void removeMapUser(String userName, String dsName) throws DKException, Exception {
			adminOnly();
			_userMgmtImp.removeMapUser(userName, dsName);
		}

		public void changeMapPassword(String userName, String dsName) throws DKException, Exception {
		_userMgmtImp.changeMapPassword(userName, dsName);
		}

		public dkCollection listMapUsers() throws DKException, Exception {
			return _userMgmtImp.listMapUsers();
		}

		public dkCollection listGroupMapping(String groupName) throws DKException, Exception {
			return _userMgmtImp.listGroupMapping(groupName);
		}

		public void addGroupMapping(DKGroupMapDataFed groupData) throws DKException, Exception {
			adminOnly();
			_userMgmtImp.addGroupMapping(groupData);
		}

		public void updateGroupMapping(DKGroupMapDataFed groupData) throws DKException, Exception {
			adminOnly();
			_userMgmtImp.updateGroupMapping(groupData);
		}

		public void removeGroupMapping(String groupName, String dsName) throws DKException, Exception {
			adminOnly();
			_userMgmtImp.removeGroupMapping(groupName, dsName);
		}

		public void addOwnMapUser(DKUserMapDataFed userData) throws DKException, Exception {
			_userMgmtImp.addOwnMapUser(userData);
		}

		public void updateOwnMapUser(DKUserMapDataFed userData) throws DKException, Exception {
			_userMgmtImp.updateOwnMapUser(userData);
		}

		public void changeMapPassword(String userName, String dsName, String pwd) throws DKException, Exception {
			_userMgmtImp.changeMapPassword(userName, dsName, pwd);
		}

		public void removeMapUser(String dsName) throws DKException, Exception {
			_userMgmtImp.removeMapUser(dsName);
		}

		public void setUserMappingEnabled (boolean enableStatus) throws DKException, Exception {
			adminOnly();
			_userMgmtImp.setUserMappingEnabled(enableStatus);
		}

		public boolean isUserMappingEnabled() throws DKException, Exception {
			return _userMgmtImp.isUserMappingEnabled();
		}

		public void setGroupMappingEnabled (boolean enableStatus) throws DKException, Exception {
			adminOnly();
			_userMgmtImp.setGroupMappingEnabled(enableStatus);
		}

		public boolean isGroupMappingEnabled() throws DKException, Exception {
			return _userMgmtImp.isGroupMappingEnabled();
		}

	public void clearCache() {
		if (_userList != null) {
			_userList.clear();
		}
		if (_userGroupList != null) {
			_userGroupList.clear();
		}

		if (_userGroupNameList != null) {
			_userGroupNameList.clear();
		}

		if (_userNameList != null) {
			_userNameList.clear();
		}

		_isUserListRetrieved = 	false;
		_isUserGroupListRetrieved = false;
		_isUserNameListRetrieved = false;
		_isUserGroupNameListRetrieved = false;

	}

	public void setTraceEnabled(boolean traceEnabledFlag) {
		_traceEnabled = traceEnabledFlag;
	}

	public boolean isTraceEnabled() {
		return _traceEnabled;
	}

	private void _traceMsg(String methodName, String msg) {
			if (_traceEnabled) {
				msg = methodName + ": " + msg;
				PUtil.logTraceMessage(msg);
			}
			return;
	}

	private void _traceMsg(String methodName, Exception exc) {
			if (_traceEnabled) {
				String excMsg = methodName + ": " + exc.getMessage();
				DKLogAccessor.getInstance().error(excMsg);
				excMsg = PDKLogUtil.format_msg_exception(exc);
				DKLogAccessor.getInstance().error(excMsg);
			}
	}

	// returns the user cache option of the datastore (0 or 1)
	private int isCached() throws DKException, Exception {

		dkDatastore ds = getDatastore();
		Object cache = ds.getOption(71);
		if (!(cache instanceof Integer)) {
			throw new DKUsageError(DKMessage.getMessage(313), 313);
		}

		int retval =  ((Integer)cache).intValue();
		if (retval == 1 || retval == 0) {
			return retval;
		}
		throw new DKUsageError(DKMessage.getMessage(314), 314);


	}


	public Vector listUsersI()
		throws DKException, Exception
	{
		return null;

	} // end listUsers


	/**
	 * validate user name for invalid characters
	 *
	 * @param java.lang.String inString
	 * @return true if every character is a valid user name character
	 */

	private boolean validateUserNameOK(String inString)
	{
		boolean ok = true;
		for(int i = 0; i < inString.length(); i++)
		{
		  if( VALID_USERNAME_CHARS.indexOf( inString.charAt(i) ) < 0 )
		    return false;
		}
		return ok;
	}

	//
	//  Start Data Members
	//
	private transient PUserMgmtFed _userMgmtImp = null;
	private DKACLMgmtFed 		_aclMgmt  = null;

	private boolean		_traceEnabled = true;

	private Vector	_userList 						= new Vector();
	private Vector	_userGroupList 					= new Vector();
	private boolean _isUserListRetrieved 			= false;
	private boolean _isUserGroupListRetrieved 		= false;

	private Vector	_userNameList 					= new Vector();
	private Vector 	_userGroupNameList				= new Vector();
	private boolean _isUserNameListRetrieved 		= false;
	private boolean _isUserGroupNameListRetrieved 	= false;

	public static final String VALID_USERNAME_CHARS="ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789 _-$#%.@";

	private static String _defLanguage;

	private static final String copyright =
		"Acme Enterprise Information Portal for Multiplatforms V8.1 \n" +
		"(program number 5724-B43)\n" +
		"(C) Copyright Acme Corp. 1998, 2002\n" +
		"Licensed Materials - Property of Acme\n" +
		"All Rights Reserved\n" +
		"US Government Users Restricted Rights -\n" +
		"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
		"Contract with Acme Corporation";
}
