package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PDSAdminFed;

import java.util.Vector;

/**
 * DKUserMgmtFed processes commands that are issued to maintain a user list.
 */
public class DKUserMgmtFed extends dkSysAdminImpFed
                           implements dkUserManagement, DKConstantFed, DKMessageIdFed
{
  private static final String copyright =
			"IBM ContentConnect for Multiplatforms\n" +
			"(program number 5648-D03)\n" +
			"Version 3\n" +
			"Licensed Materials - Property of IBM\n" +
			"(C) Copyright IBM Corp. 1998, 1999\n" +
			"All Rights Reserved\n" +
			"US Government Users Restricted Rights -\n" +
			"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
			"Contract with IBM Corporation";

  private transient dkDatastore _ds;
  private int    _accessLevel;
  private String _userName = "";

  /**
   * super(admFed) runs first so _admFed is set and the shared default language is initialised. The
   * user name is then pushed to the admin interface before the access level is looked up for that
   * same name. The level is read once here and cached for the life of this object.
   */
  DKUserMgmtFed(dkDatastore ds, PDSAdminFed admFed)
		throws DKException, Exception 
  {
    super(admFed);
    _ds = ds;
    _userName = _ds.userName();		          /* save user name */
    super._admFed.setUserName(_userName);
    _accessLevel = super._admFed.getAccessLevel(_userName);
  }

  /**
   * Guard called at the start of every mutating method. Any access level other than 1 throws
   * DKException 2402 before the admin interface is reached.
   */
  private void adminOnly()
		throws DKException
  {
    if (_accessLevel != 1)
    {
      throw new DKException(DKMessageFed.getMessage(2402),
                            2402);
    }
  }

  //*************************************************************************

  /**
   * Sets the dkDatastore object to be used by
   * the dkUserMgmt class.
   * @param ds Instance of object implementing the dkDatastore interface
   */
  public void setDatastore(dkDatastore ds)
  {
    // _ds is replaced before the lookup. If getExtension or the cast fails, the exception is only
    // printed, so _ds points at the new datastore while _admFed keeps the previous interface.
    // _userName and _accessLevel are not recomputed here.
    _ds = ds; 
    try
    {
      super._admFed = (PDSAdminFed) ds.getExtension("PDSAdminFed");
    }
    catch (Exception e)
    {
       e.printStackTrace();
    }
  }

  /**
   * Gets the dkDatastore object used by the dkUserMgmt class.
   * @return Instance of object implementing the dkDatastore interface
   */
  public dkDatastore getDatastore()
  {
    return _ds;
  }

  /**
   * Retrieves a list of user names that represents all users defined
   * for the user list on a particular server.
   * @return A list of user names for a user list on a particular server.
   * @exception Exception When a repository exception occurs
   */
  public String[] listUsers()
		throws DKException, Exception
  {
    String[] list = null;
    // The result is never null: an empty vector gives a zero-length array. Every element must be a
    // String, or the cast throws ClassCastException.
    Vector v = super._admFed.listUsers();
    list = new String[v.size()];
    for (int i = 0; i < v.size(); i++)
    {
      list[i] = new String((String)v.elementAt(i));
    }
    return list;
  }

  /**
   * Adds user(s) to the user list.
   * @param user structure containing specifications of the user(s) to add.
   * @exception Exception When a repository exception occurs
   */
  public void addUser(DKUserDataFed user) 
		throws DKException, Exception
  {
    adminOnly();
    super._admFed.addUser(user);
  }

  /**
   * Updates user(s).
   * @param user structure containing specifications of the user(s) to update.
   * @exception Exception When a repository exception occurs
   */
  public void updateUser(DKUserDataFed user) 
		throws DKException, Exception
  {
    adminOnly();
    super._admFed.updateUser(user);
  }

  /**
   * Retrieves a structure containing the properties of a particular user.
   * @param userName Name of the user to retrieve properties for.
   * @return user structure containing the properties of the user.
   * @exception DKException When a input parameter or server exception occurs
   */
  public DKUserDataFed getUser(String userName) 
                throws DKException, Exception
  {
    // No adminOnly check, so any access level may read a user's properties.
    return super._admFed.getUser(userName);
  }

  /**
   * Removes a particular user from the user list.
   * @param userName Name of the user to remove.
   * @exception Exception When a repository exception occurs
   */
  public void removeUser(String userName) 
                throws DKException, Exception
  {
    adminOnly();
    super._admFed.removeUser(userName);
  }

  /**
   * Removes the user specified by name from the user list.
   * @param userName Name of the user to remove.
   * @exception Exception When a repository exception occurs
   */
  public void delUser(String userName) 
		throws DKException, Exception
  {
    // Delegates so that the admin check in removeUser applies.
    removeUser(userName);
  }
   
  /**
   * Retrieves a list of user group names that represents all user groups defined
   * for the user list on a particular server.
   * @return A list of user group names defined for the user list on a particular
   * server.
   * @exception Exception When a repository exception occurs
   */
  public String[] listUserGroups()
                throws DKException, Exception
  {
    String[] list = null;
    // Same copy rule as listUsers: a zero-length array when empty, and String elements only.
    Vector v = super._admFed.listUserGroups();
    list = new String[v.size()];
    for (int i = 0; i < v.size(); i++)
    {
      list[i] = new String((String)v.elementAt(i));
    }
    return list;
  }


  /**
   * Adds user group(s) to the user list.
   * @param group structure containing specifications of the user group(s) to add.
   * @exception Exception When a repository exception occurs
   */
  public void addUserGroup(DKUserGroupDataFed group)
                throws DKException, Exception
  {
    adminOnly();
    super._admFed.addUserGroup(group);
  }

  /**
   * Retrieves a structure containing the properties of a particular
   * user group.
   * @param groupName name of the user group to retrieve
   * @return group structure containing the properties of the user group.
   * @exception Exception When a repository exception occurs
   */
  public DKUserGroupDataFed getUserGroup(String groupName)
                throws DKException, Exception
  {
    return super._admFed.getUserGroup(groupName);
  }

  /**
   * Updates user group(s).
   * @param group structure containing specifications of the user group(s) to update.
   * @exception Exception When a repository exception occurs
   */
  public void updateUserGroup(DKUserGroupDataFed group) 
                throws DKException, Exception
  {
    adminOnly();
    super._admFed.updateUserGroup(group);
  }

  /**
   * Removes a particular user group from the user list.
   * @param groupName Name of the user group to remove.
   * @exception Exception When a repository exception occurs
   */
  public void removeUserGroup(String groupName)
                throws DKException, Exception
  {
    adminOnly();
    super._admFed.removeUserGroup(groupName);
  }

  /**
   * Removes the user group specified by name from the user list.
   * @param groupName Name of the user group to remove.
   * @exception Exception When a repository exception occurs
   */
  public void delUserGroup(String groupName)
                throws DKException, Exception
  {
    removeUserGroup(groupName);
  }

  /**
   * Adds one or more user members to a user group.
   * @param userGroupName Name of the user group to add users to.
   * @param userName array containing a list of users to add to the user group.
   * @exception Exception When a repository exception occurs
   */
  public void addUsersToGroup(String userGroupName, String[] userName)
                throws DKException, Exception
  {
    adminOnly();
    super._admFed.addUsersToGroup(userGroupName, userName);
  }

  /**
   * Removes one or more user members from a user group.
   * @param userGroupName name of user group to remove users from.
   * @param userName array containing a list of users to remove from the user group.
   * @exception Exception When a repository exception occurs
   */
  public void removeUsersFromGroup(String userGroupName, String[] userName)
                throws DKException, Exception
  {
    adminOnly();
    super._admFed.removeUsersFromGroup(userGroupName, userName);
    }

  /**
   * Retrieves a list of user names that represents all users that are members of 
   * a particular user group.
   * @param groupName name of user group to get members for.
   * @return A list of user names that are members of the user group.
   * @exception Exception When a repository exception occurs
   */
  public String[] listGroupUsers(String groupName)
                throws DKException, Exception
  {
    String[] list = null;
    // Same copy rule as listUsers.
    Vector v = super._admFed.listGroupUsers(groupName);
    list = new String[v.size()];
    for (int i = 0; i < v.size(); i++)
    {
      list[i] = new String((String)v.elementAt(i));
    }
    return list;
  }

  /**
   * Checks the specified user name and password.
   * @param userName Name of user to check
   * @param password the user's password
   * @return the result of the check.
   * @exception Exception When a repository exception occurs
   */
  public int checkUser(String userName, String password)
                        throws DKException, Exception
  {
    // No admin check; the int result is passed through from the admin interface unchanged.
    return (super._admFed.checkUser(userName, password));
  }
                                                
  /**
   * Returns the access level of the user specified for the <em>userName</em>
   * parameter on the connect method for the Datastore object.
   * @return the access level of the user; 1 designates administrator authority
   */

  public int getAccessLevel()
  {
    // Returns the value cached by the constructor. It does not change after setDatastore.
    return _accessLevel;
  }

  /**
   * Change a user's password. The old password must be supplied.
   * @param userName user id to log on with.
   * @param oldPassword previous user password
   * @param newPassword new password for this user.
   * @exception Exception When a repository exception occurs
   */
  public void changePassword(String userName, String oldPassword, String newPassword)
                throws DKException, Exception
  {
    adminOnly();
    super._admFed.changePassword(userName, oldPassword, newPassword);
  }

  /**
   * Change a user's password. The administrator can change the password without
   * knowing the old password.
   * @param user user name whose password is to be changed.
   * @param newPassword new password for this user.
   * @exception Exception When a repository exception occurs
   */
  public void changePassword(String user, String newPassword)
                throws DKException, Exception
  {
    adminOnly();
    super._admFed.changePassword(user, newPassword);
  }

  /**
   * Change a user's password without supplying the old password.
   * @param user new password for this user.
   * @exception Exception When a repository exception occurs
   */
  public void changePassword(String user)
                throws DKException, Exception
  {
    // Unlike the two other overloads, this one does not call adminOnly.
    super._admFed.changePassword(user);
  }

  /**
   * Convenience form: the authority is always 0 for users created this way. adminOnly runs here
   * and again inside addUser(DKUserDataFed).
   */
  public void addUser(String userName, String userPwd)
		throws DKException, Exception
  {
    adminOnly();
    DKUserDataFed userData = new DKUserDataFed();
    userData.setUserName(userName);
    userData.setUserPWD(userPwd);
    userData.setAuthority(0);
    addUser(userData);
    return;
  }

  public void addUserGroup(String groupName)
		throws DKException, Exception
  {
    adminOnly();
    DKUserGroupDataFed group = new DKUserGroupDataFed();
    group.setUserGroupName(groupName);
    // Groups created through this overload always get a description of three spaces.
    group.setDescription("   ");
    addUserGroup(group);
    return;
  }

  public void addToGroup(String userGroupName, String userName)
		throws DKException, Exception
  {
    // The single name is wrapped in a one-element array. The admin check still runs before any
    // server call and is repeated in addUsersToGroup.
    String[] userNames = new String[1];
    userNames[0] = userName;
    adminOnly();
    addUsersToGroup(userGroupName,(String [])userNames);
    return;

  }

  public void removeFromGroup(String userGroupName, String userName)
		throws DKException, Exception
  {
    // Same as addToGroup: a one-element array, checked here and again in removeUsersFromGroup.
    adminOnly();
    String[] userNames = new String[1];
    userNames[0] = userName;
    removeUsersFromGroup(userGroupName,
                        (String [])userNames);
    return;
  }

  public void addUser(String userName,
                            String userPWD, dkProfile theProfile)
                     throws DKException, Exception {
    // Profile-based creation is not available here; this always throws DKUsageError 341.
    throw new DKUsageError (DKMessage.getMessage(341) +
                        this.getClass().getName() + ".removeFromGroup ",
                        341);

  }

  /**
   * Creates a user group.  This method throws an exception always.
   * 
   * @param groupName The name of the user group to create.
   * @param theProfile the profile for the user group.
   * @exception DKUsageError always.
   */
  public void addUserGroup(String groupName, dkProfile theProfile)
		throws DKException, Exception
  {
    // Always throws DKUsageError 341, whatever the arguments.
    throw new DKUsageError (DKMessage.getMessage(341) +
                        this.getClass().getName() + ".removeFromGroup ",
                        341);
  }

  public dkCollection listMapUsers(String userName)
		throws DKException, Exception
  {
    // Listing mappings needs no admin level, while adding, updating or removing mappings by server
    // and user name does.
    return super._admFed.listMapUsers(userName);
  }

  public void addMapUser(DKUserMapDataFed mapUser)
		throws DKException, Exception
  {
    adminOnly();
    super._admFed.addMapUser(mapUser);
  }

  public void updateMapUser(DKUserMapDataFed mapUser)
		throws DKException, Exception
  {
    adminOnly();
    super._admFed.updateMapUser(mapUser);
  }

  public void removeMapUser(String serverName, String userName)
		throws DKException, Exception
  {
    adminOnly();
    super._admFed.removeMapUser(serverName, userName);
  }

  /**
   * Changes a mapped user's password.  
   *
   * @param userName The user name.
   * @param password The new password used with the user name.
   * @exception Exception When a repository exception occurs
   */
  public void changeMapPassword(String userName, String password)
		throws DKException, Exception
  {
    // No admin check, unlike addMapUser, updateMapUser and removeMapUser.
    super._admFed.changeMapPassword(userName, password);
  }

  //*************************************************************************

  public dkCollection listMapUsers()
                throws DKException, Exception
  {
    return super._admFed.listMapUsers();
  }

  /**
   * The "Own" variants and the single-argument removeMapUser skip adminOnly, so any connected user
   * may call them.
   */
  public void addOwnMapUser(DKUserMapDataFed mapUser)
                throws DKException, Exception
  {
    super._admFed.addOwnMapUser(mapUser);
  }

  public void updateOwnMapUser(DKUserMapDataFed mapUser)
                throws DKException, Exception
  {
    super._admFed.updateOwnMapUser(mapUser);
  }

  public void changeMapPassword(String serverName, String userName, String newPwd)
                throws DKException, Exception
  {
    super._admFed.changeMapPassword(serverName, userName, newPwd);
  }

  public void removeMapUser(String serverName)
                throws DKException, Exception
  {
    super._admFed.removeMapUser(serverName);
  }

  /**
   * Switching mapping on or off needs admin level; isUserMappingEnabled does not.
   */
  public void setUserMappingEnabled(boolean on)
                throws DKException, Exception
  {
    adminOnly();
    super._admFed.setUserMappingEnabled(on);
  }

  public boolean isUserMappingEnabled()
                throws DKException, Exception
  {
    return super._admFed.isUserMappingEnabled();
  }
}
