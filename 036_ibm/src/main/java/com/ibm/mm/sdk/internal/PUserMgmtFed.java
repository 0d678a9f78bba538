package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.DKAlreadyExistException;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKNotExistException;
import com.ibm.mm.sdk.common.DKUserDataFed;
import com.ibm.mm.sdk.common.DKUserGroupDataFed;
import com.ibm.mm.sdk.common.DKUserMapDataFed;
import com.ibm.mm.sdk.common.DKGroupMapDataFed;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkExtension;
import com.ibm.mm.sdk.common.dkPrivilegeSet;

import java.util.Vector;

/**
 * <p>
 * User management class for Federated DB.
 * </p>
 */

public interface PUserMgmtFed extends dkExtension
{

  /**
   * Sets the used name.
   *
   * @param userName
   *          A user name.
   * @exception java.lang.Exception
   *              Exception.
   */
  void setUserName(java.lang.String userName) throws java.lang.Exception;

  /**
   * Returns the user name.
   * 
   * @return The user name.
   * @exception java.lang.Exception
   *              All possible exceptions.
   */
  java.lang.String getUserName() throws java.lang.Exception;

  /**
   * Returns a collection of available user definitions.
   *
   * @return A collection of user definitions.
   * @exception DKException
   *              SQL exception.
   * @exception java.lang.Exception
   *              Exception.
   */
	dkCollection listUserDefs() throws DKException, java.lang.Exception;

  /**
   * Returns a list of user ids.
   * 
   * @param MaxUsers
   *          Maximum number of user ids.
   * @param fromWhichDomain
   *          Searches Domain.
   * @return A list of user Ids.
   * @exception DKException
   *              SQL exception.
   * @exception java.lang.Exception
   *              Exception.
   * 
   */
	 java.lang.String[] listUserIds(int MaxUsers, boolean fromWhichDomain) throws DKException, java.lang.Exception;

  /**
   * Indicates if there are more user data.
   *
   * @return true if there are more user data.
   * @exception DKException
   *              CM SQL database exception.
   * @exception java.lang.Exception
   *              Exception.
   */

  boolean isMoreUData() throws DKException, java.lang.Exception;

  /**
   * Returns true if there are more user group data, otherwise false.
   *
   * @return Returns true if there are more user group data, otherwise false.
   * @exception DKException
   *              CM SQL database exception.
   * @exception java.lang.Exception
   *              Exception..
   */

  boolean isMoreUGData() throws DKException, java.lang.Exception;

  /**
   * Returns the user definitions from a specified domain.
   * 
   * @param owningDomain
   *          The domain name where the user is from.
   * @return A collection of user definitions.
   * @exception DKException
   *              SQL exception.
   * @exception java.lang.Exception
   *              All possible exceptions
   * 
   */
	dkCollection listUserDefs(java.lang.String owningDomain) throws DKException, java.lang.Exception;

  /**
   * Returns a list of user IDs and user domains.
   * 
   * @param domainName Domain name.
   * @return A list of user IDs and user domains.
   * @exception DKException SQL exception.
   * @exception java.lang.Exception Exception.
   */

  java.util.Vector listUserIdDomainDesc(java.lang.String domainName)
    throws DKException, java.lang.Exception;

  /**
   * Returns a list of user Id, user domain and user real name.
   * 
   * @return A list of user IDs.
   * @exception DKException
   *              SQL exception.
   * @exception java.lang.Exception
   *              Exception.
   */

  java.util.Vector listUserIdDomainDesc() throws DKException,
    java.lang.Exception;

  /**
   * Returns a list of user IDs.
   * 
   * @return A list of user IDs.
   * @exception DKException SQL exception.
   * @exception java.lang.Exception Exception.
   */

  java.lang.String[] listUserIds() throws DKException, java.lang.Exception;

  /**
   * Returns a list of user IDs from a domain.
   * 
   * @param domainName Domain name that the user is from.
   * @return A list of user IDs.
   * @exception DKException SQL exception.
   * @exception java.lang.Exception Exception
   */

  java.lang.String[] listUserIds(java.lang.String domainName)
    throws DKException, java.lang.Exception;

  /**
   * Addes a user definition.
   * 
   * @param userData
   *          User data.
   * @exception DKException
   *              SQL exception.
   * @exception java.lang.Exception
   *              Exception.
   */

	void addUserDef(DKUserDataFed userData)
    throws DKAlreadyExistException, DKException, java.lang.Exception;

  /**
   * Deletes a user definition.
   * 
   * @param userId
   *          User id.
   * @exception DKException
   *              SQL exception.
   * @exception java.lang.Exception
   *              Exception.
   */

  void delUserDef(java.lang.String userId) throws DKNotExistException,
    DKException, java.lang.Exception;

  /**
   * Updates a user definition.
   * 
   * @param userData
   *          User data.
   * @exception DKException SQL exception.
   * @exception java.lang.Exception Exception.
   */

	void updateUserDef(DKUserDataFed userData)
    throws DKNotExistException, DKException, java.lang.Exception;

  /**
   * Retrieves a user definition.
   * 
   * @param userId
   *          User id.
   * @return User data.
   * @exception DKException SQL exception.
   * @exception java.lang.Exception Exception.
   */

	DKUserDataFed retrieveUserDef(java.lang.String userId)
    throws DKNotExistException, DKException, java.lang.Exception;

  /**
   * Retrieves a used definition from DB.
   * 
   * @param userId
   *          User id.
   * @return User data.
   * @exception DKException SQL exception.
   * @exception java.lang.Exception Exception.
   */

	DKUserDataFed retrieveUserFromDB(java.lang.String userId)
    throws DKNotExistException, DKException, java.lang.Exception;

  /**
   * Retrieves a user privilege set.
   * 
   * @param userId
   *          User id.
   * @return User privilege set.
   * @exception DKException
   *              SQL exception.
   * @exception java.lang.Exception
   *              Exception.
   */

	dkPrivilegeSet retrievePrivSet(java.lang.String userId) throws DKException,
    java.lang.Exception;

  /**
   * Returns a collection of available user group definitions.
   * 
   * @return A collection of user group definitions.
   * @exception DKException SQL exception.
   * @exception java.lang.Exception Exception.
   */

	dkCollection listUserGroupDefs() throws DKException, java.lang.Exception;

  /**
   * Returns a collection of available user group definitions of a domain.
   *
   * @param domainName
   *          Domain name.
   * @return A collection of user group definitions.
   * @exception DKException
   *              SQL exception.
   * @exception java.lang.Exception
   *              Exception.
   */
	dkCollection listUserGroupDefs(java.lang.String domainName) throws DKException,
    java.lang.Exception;

  /**
   * Returns a list of user group IDs and user domains.
   * 
   * @param domainName
   *          Domain name.
   * @return A list of user group IDs and user domains.
   * @exception DKException
   *              SQL exception.
   * @exception java.lang.Exception
   *              Exception.
   * 
   */

  java.util.Vector listUsrGrpIdDomain(java.lang.String domainName)
    throws DKException, java.lang.Exception;

  /**
   * Returns a list of user group IDs and user domains.
   * 
   * @return A list of user group IDs and user domains.
   * @exception DKException
   *              SQL exception.
   * @exception java.lang.Exception
   *              Exception.
   */

  java.util.Vector listUsrGrpIdDomain() throws DKException,
    java.lang.Exception;

  /**
   * Returns a list of user group IDs.
   * 
   * @return A list of user group IDs.
   * @exception DKException
   *              SQL exception.
   * @exception java.lang.Exception
   *              Exception.
   */

  java.lang.String[] listUserGroupIds() throws DKException,
    java.lang.Exception;

  /**
   * Returns a list of user group IDs.
   *
   * @param MaxGroups
   *          Maximum user group IDs to return.
   * @param fromWhichDomain
   *          Domain name.
   * @return A list of user group IDs.
   * @exception DKException
   *              SQL exception.
   * @exception java.lang.Exception
   *              Exception.
   */
	 java.lang.String[] listUserGroupIds(int MaxGroups, boolean fromWhichDomain)
    throws DKException, java.lang.Exception;

  /**
   * Returns a list of user group IDs.
   * 
   * @param domainName
   *          Domain name.
   * @return A list of user group IDs.
   * @exception DKException
   *              SQL exception.
   * @exception java.lang.Exception
   *              Exception.
   */

  java.lang.String[] listUserGroupIds(java.lang.String domainName)
    throws DKException, java.lang.Exception;

  /**
   * Addes a user group definition.
   * 
   * @param userGroup
   *          User group data.
   * @exception DKException
   *              SQL exception.
   * @exception java.lang.Exception
   *              Exception.
   */

	void addUserGroupDef(DKUserGroupDataFed userGroup)
    throws DKAlreadyExistException, DKException, java.lang.Exception;

  /**
   * Deletes a user group definition.
   * 
   * @param userGroupId
   *          User group id.
   * @exception DKException
   *              SQL exception.
   * @exception java.lang.Exception
   *              Exception.
   */

  void delUserGroupDef(java.lang.String userGroupId)
    throws DKNotExistException, DKException, java.lang.Exception;

  /**
   * Updates a user group definition.
   * 
   * @param userGroup
   *          User group data.
   * @exception DKException
   *              SQL exception.
   * @exception java.lang.Exception
   *              Exception.
   */

  void updateUserGroupDef(DKUserGroupDataFed userGroup)
    throws DKAlreadyExistException, DKException, java.lang.Exception;
 
  /**
   * Updates a user group definition.
   * 
   * @param userGroup
   *          User group data.
   * @param userList
   *              a vector with a list of users.
   * @param flag
   *              modification flag.
   * @exception DKException
   *              SQL exception.
   * @exception java.lang.Exception
   *              Exception.
   */

  void updateUserGroupDef(DKUserGroupDataFed userGroup, java.util.Vector userList, int flag)
    throws DKAlreadyExistException, DKException, java.lang.Exception;
  
  /**
   * Retrieves a user group definition.
   * 
   * @param userGroupId
   *          User group id.
   * @return User group data.
   * @exception DKException
   *              SQL exception.
   * @exception java.lang.Exception
   *              Exception.
   */

	DKUserGroupDataFed retrieveUserGroupDef(java.lang.String userGroupId)
    throws DKNotExistException, DKException, java.lang.Exception;

  /**
   * Retrieves a user group definition from DB.
   * 
   * @param userGroupId
   *          User Group Id.
   * @return User group data.
   * @exception DKException
   *              SQL exception.
   * @exception java.lang.Exception
   *              Exception.
   */

	DKUserGroupDataFed retrieveUserGroupFromDB(java.lang.String userGroupId)
    throws DKNotExistException, DKException, java.lang.Exception;

  /**
   * Returns a collection of user definitions that belong to a specific user group.
   * 
   * @param userGroupId
   *          User group id.
   * @return A collection of users.
   * @exception DKException
   *              SQL exception.
   * @exception java.lang.Exception
   *              Exception.
   */

	dkCollection listUsersInGroup(java.lang.String userGroupId)
    throws DKException, java.lang.Exception;

  /**
   * Returns a list of user groups that contain a specific user.
   * 
   * @param userId
   *          User id.
   * @param bLevelOnly
   *          Specifies the scope of the search criterion.
   * @return A collection of user group IDs.
   * @exception DKException
   *              SQL exception.
   * @exception java.lang.Exception
   *              Exception.
   */
  dkCollection listGroupsForUser(java.lang.String userId, boolean bLevelOnly)
    throws DKException, java.lang.Exception;

  /**
   * Returns all the groups that a specified user belong to.
   * 
   * @param userId
   *          User id.
   * @return A list of group names that a user belong to.
   * @exception DKException
   *              SQL exception.
   * @exception java.lang.Exception
   *              Exception.
   */

  java.lang.String[] listGroupNamesForUser(java.lang.String userId)
    throws DKException, java.lang.Exception;

  /**
   * Changes a password of a user.
   * 
   * @param userId
   *          User id.
   * @param oldPassword
   *          Old password.
   * @exception DKException
   *              SQL exception.
   * @exception java.lang.Exception
   *              Exception.
   */

  void changePassword(java.lang.String userId, java.lang.String oldPassword)
    throws DKException, java.lang.Exception;

  /**
   * Returns a list of mappable user.
   *
   * @param userDomain
   *          User domain.
   * @return A collection of mapped user.
   * @exception DKException
   *              SQL exception.
   * @exception java.lang.Exception
   *              Exception.
   */

	dkCollection listMapUsers(java.lang.String userDomain) throws DKException,
    java.lang.Exception;

  /**
   * Adds a mappable user.
   *
   * @param userMap
   *          A mapped user object.
   * @exception DKException
   *              SQL exception.
   * @exception java.lang.Exception
   *              Exception.
   */

	void addMapUser(DKUserMapDataFed userMap) throws DKException, java.lang.Exception;

  /**
   * Updates a mapped user.
   *
   * @param userMap
   *          A mapped user object.
   *
   * @exception DKException
   *              SQL exception.
   * @exception java.lang.Exception
   *              Exception.
   */

	void updateMapUser(DKUserMapDataFed userMap) throws DKException, java.lang.Exception;

  /**
   * Removes a mapped user.
   *
   * @param userId
   *          User id.
   * @param userDomain
   *          A domain that a mapped user is defined.
   * @exception DKException
   *              SQL exception.
   * @exception java.lang.Exception
   *              Exception.
   */

  void removeMapUser(java.lang.String userId, java.lang.String userDomain)
    throws DKException, java.lang.Exception;

  /**
   * Changes a password for a mapped user.
   *
   * @param userId
   *          User id.
   * @param password
   *          Password.
   * @exception DKException
   *              SQL exception.
   * @exception java.lang.Exception
   *              Exception.
   */

  void changeMapPassword(java.lang.String userId,
    java.lang.String password)
      throws DKException, java.lang.Exception;

  /**
   * Returns a list of mapped users.
   * 
   * @return A list of mapped users
   * @exception DKException
   *              SQL exception.
   * @exception java.lang.Exception
   *              Exception.
   */
  dkCollection listMapUsers() throws DKException, java.lang.Exception;

  dkCollection listGroupMapping(String groupName) throws DKException, java.lang.Exception;

  void addGroupMapping(DKGroupMapDataFed groupMap) throws DKException, java.lang.Exception;

  void updateGroupMapping(DKGroupMapDataFed groupMap) throws DKException, java.lang.Exception;

  void removeGroupMapping(String groupName, String serverName) throws DKException, java.lang.Exception;


  /**
   * Adds a mappable user own by the host system.
   *
   * @param userMap
   *          A mapped user object.
   * @exception DKException
   *              SQL exception.
   * @exception java.lang.Exception
   *              Exception.
   */

	void addOwnMapUser(DKUserMapDataFed userMap) throws DKException, java.lang.Exception;

  /**
   * Updates a mapped user own by the host system.
   *
   * @param userMap
   *          A mapped user object.
   *
   * @exception DKException
   *              SQL exception.
   * @exception java.lang.Exception
   *              Exception.
   */

	void updateOwnMapUser(DKUserMapDataFed userMap) throws DKException, java.lang.Exception;


  /**
   * Changes a password for a mapped user own by the host system.
   *
   * @param userId
   *          User id.
   * @param oldPassword
   *          Old password.
   * @param newPassword
   *          New password.
   * @exception DKException
   *              SQL exception.
   * @exception java.lang.Exception
   *              Exception.
   */

  void changeMapPassword(java.lang.String userId,
    java.lang.String oldPassword, java.lang.String newPassword)
      throws DKException, java.lang.Exception;


  /**
   * Removes a mapped user own by the host system.
   *
   * @param userId
   *          User id.
   * @exception DKException
   *              SQL exception.
   * @exception java.lang.Exception
   *              Exception.
   */
  void removeMapUser(java.lang.String userId)
    throws DKException, java.lang.Exception;


  /**
   * Enables or disables user mapping.
   *  
   * @param bEnabled
   *          true if enable user mapping.
   */
  void setUserMappingEnabled(boolean bEnabled)
    throws DKException, java.lang.Exception;

  /**
   * Indicates if user mapping is enabled.
   * 
   * @return true if user mapping is enable.
   */

  boolean isUserMappingEnabled() throws DKException, java.lang.Exception;

  /**
   * Enables or disables group mapping.
   *  
   * @param bEnabled
   *          true if enable group mapping.
   */
  void setGroupMappingEnabled(boolean bEnabled)
    throws DKException, java.lang.Exception;

  /**
   * Indicates if group mapping is enabled.
   * 
   * @return true if group mapping is enable.
   */

  boolean isGroupMappingEnabled() throws DKException, java.lang.Exception;

  /**
   * Obtain flag.
   * 
   * @return The control flag.
   */

  int getControlFlag() throws DKException, java.lang.Exception;

  /**
   * Updates mapped user information.
   * 
   * @param flag
   *          Control flag.
   * @exception DKException
   *              SQL exception.
   * @exception java.lang.Exception
   *              Exception.
   * 
   */
  void updateControlFlag(int flag) throws DKException, java.lang.Exception;

  /**
   * Client code is called, allow usermanager to commit transaction.
   */
  void callByClient();

  /**
   * Server commit, disable user manager to commit transaction.
   */
  void callByCS();

  /**
   * Commit a transaction.
   * 
   * @exception DKException
   *              SQL exception.
   * @exception java.lang.Exception
   *              Exception.
   */
  void remoteCommit() throws DKException, java.lang.Exception;

  /**
   * Rollback a transaction.
   * 
   * @exception DKException
   *              SQL exception.
   * @exception java.lang.Exception
   *              Exception.
   */
  void remoteRollback() throws DKException, java.lang.Exception;

  /*
   * Checks if a user is an admin.
   * 
   * @param userData
   *          User data object.
   * @return true if the user is an admin, otherwise return false.
   * @exception DKException
   *              SQL exception.
   * @exception java.lang.Exception
   *              Exception.
   */

  boolean isWFAdmin(DKUserDataFed userData) throws DKException, java.lang.Exception;
  
  /*
   * Clears the user mapping cache.
   * 
   */

  public void clearUserMapping()
		  throws java.lang.Exception;

}
