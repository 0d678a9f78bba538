/*
 * Declares user and user-group administration against a dkDatastore. Users and groups each come in
 * two styles: direct calls by name such as addUser, delUser, addUserGroup and delUserGroup, and
 * definition objects made by createUserDef or createUserGroupDef, then passed to add, update or
 * del. addToGroup and removeFromGroup link a user name to a group name. Listing methods return
 * either names or dkCollection objects.
 */
package com.ibm.mm.sdk.common;

public abstract interface dkUserManagement
{
  public abstract void setDatastore(dkDatastore datastore);

  public abstract dkDatastore getDatastore();

  public abstract dkUserDef retrieveUserDef(String userName)
    throws DKException, Exception;

  /**
   * Two addUser overloads, with and without a dkProfile; addUserGroup below follows the same
   * pattern.
   */
  public abstract void addUser(String userName, String password)
    throws DKException, Exception;

  public abstract void addUser(String userName, String password, dkProfile profile)
    throws DKException, Exception;

  public abstract dkUserDef createUserDef()
    throws DKException, Exception;

  /**
   * add, update and del are overloaded on dkUserDef and dkUserGroupDef, so the argument's static
   * type picks which overload runs.
   */
  public abstract void add(dkUserDef userDef)
    throws DKException, Exception;

  public abstract void update(dkUserDef userDef)
    throws DKException, Exception;

  public abstract void changePassword(String userName, String oldPassword, String newPassword)
    throws DKException, Exception;

  /**
   * delUser, del(dkUserDef) and deleteUserDef are three removal entry points; two take a name and
   * one a definition object.
   */
  public abstract void delUser(String userName)
    throws DKException, Exception;

  public abstract void del(dkUserDef userDef)
    throws DKException, Exception;

  public abstract void deleteUserDef(String userName)
    throws DKException, Exception;

  /**
   * The one call here that declares DKNotExistException, keyed by a user name.
   */
  public abstract boolean isAdminUser(String userName)
    throws DKNotExistException, DKException, Exception;

  public abstract String[] listUsers()
    throws DKException, Exception;

  public abstract dkCollection listUserDefs()
    throws DKException, Exception;

  public abstract String[] listUserGroups()
    throws DKException, Exception;

  public abstract dkCollection listUserGroupDefs()
    throws DKException, Exception;

  public abstract dkUserGroupDef createUserGroupDef()
    throws DKException, Exception;

  /**
   * The int option has no meaning set by this interface; the one-argument overload below omits it.
   */
  public abstract dkUserGroupDef retrieveUserGroupDef(String groupName, int option)
    throws DKException, Exception;

  public abstract dkUserGroupDef retrieveUserGroupDef(String groupName)
    throws DKException, Exception;

  public abstract void addUserGroup(String groupName)
    throws DKException, Exception;

  public abstract void addUserGroup(String groupName, dkProfile profile)
    throws DKException, Exception;

  public abstract void add(dkUserGroupDef groupDef)
    throws DKException, Exception;

  public abstract void update(dkUserGroupDef groupDef)
    throws DKException, Exception;

  public abstract void delUserGroup(String groupName)
    throws DKException, Exception;

  public abstract void del(dkUserGroupDef groupDef)
    throws DKException, Exception;

  public abstract void deleteUserGroupDef(String groupName)
    throws DKException, Exception;

  public abstract void addToGroup(String userName, String groupName)
    throws DKException, Exception;

  public abstract void removeFromGroup(String userName, String groupName)
    throws DKException, Exception;

  public abstract void clearCache()
    throws DKException, Exception;
}
