package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKException;

import java.rmi.RemoteException;

/**
 * Remote interface for administering users, user groups and user mappings of a datastore. Every
 * method declares RemoteException so that a transport failure reaches the caller apart from the
 * DKException raised for a failed operation. PRemoteUserMgmtImpFed forwards each call unchanged to
 * PUserMgmtFed, so argument rules, pattern syntax and results are those of that class.
 */
public interface PRemoteUserMgmtExtFed extends dkRemoteDSExtension
{

	/**
	 * Gets the name of this extension.
	 * 
	 * @return name of the extension.
	 * @exception RemoteException
	 * @exception Exception
	 */
	public java.lang.String getName() throws RemoteException, Exception;

	/**
	 * Sets the name of this extension.
	 * 
	 * @param extName
	 *            name of the user management extension.
	 * @exception RemoteException
	 * @exception Exception
	 */
	public void setName(java.lang.String extName) throws RemoteException, Exception;

	/**
	 * Sets properties of the remote datastore extension.
	 * 
	 * @param ds
	 *            Remote datastore.
	 * @exception DKException
	 * @exception Exception
	 */
	public void setDatastore(dkRemoteDatastore ds) throws DKException, RemoteException, Exception;

	/**
	 * Gets the remote datastore for this extension.
	 * 
	 * @return Remote datastore.
	 * @exception DKException
	 * @exception Exception
	 */
	public dkRemoteDatastore getDatastore() throws DKException, RemoteException, Exception;

	/**
	 * Sets the user name that is used to access the datastore.
	 * 
	 * @param userName
	 *            User name.
	 * @exception RemoteException
	 * @exception Exception
	 */
	public void setUserName(java.lang.String userName) throws RemoteException, Exception;

	/**
	 * Returns the caller userName.
	 * 
	 * @return caller user name that was used to access the datastore.
	 * @exception RemoteException
	 * @exception Exception
	 */
	public java.lang.String getUserName() throws RemoteException, Exception;

	/**
	 * Lists every user definition. When called through an RMI stub, the collection arrives as a
	 * serialized copy, so changing it leaves the datastore untouched; use addUserDef,
	 * updateUserDef or delUserDef for that.
	 */
	public com.ibm.mm.sdk.common.dkCollection listUserDefs() throws RemoteException,
			com.ibm.mm.sdk.common.DKException, java.lang.Exception;

	/**
	 * Same as listUserDefs() but narrowed by pattern. The pattern is passed through unchanged and
	 * its syntax is not checked on this side.
	 */
	public com.ibm.mm.sdk.common.dkCollection listUserDefs(java.lang.String pattern)
			throws RemoteException, com.ibm.mm.sdk.common.DKException, java.lang.Exception;

	/**
	 * mode and refresh are forwarded as given; no range is checked for mode at this layer.
	 */
	public java.lang.String[] listUserIds(int mode, boolean refresh) throws RemoteException,
			com.ibm.mm.sdk.common.DKException, java.lang.Exception;

	/**
	 * Answered from state held by the server-side extension; the implementation keeps no listing
	 * state of its own.
	 */
	public boolean isMoreUData() throws RemoteException, com.ibm.mm.sdk.common.DKException,
			java.lang.Exception;

	/**
	 * Group counterpart of isMoreUData, answered the same way.
	 */
	public boolean isMoreUGData() throws RemoteException, com.ibm.mm.sdk.common.DKException,
			java.lang.Exception;

	/**
	 * Raw Vector: the element type is not declared here, so callers must cast elements to whatever
	 * the server-side extension stores.
	 */
	public java.util.Vector listUserIdDomainDesc(java.lang.String pattern) throws RemoteException,
			com.ibm.mm.sdk.common.DKException, java.lang.Exception;

	/**
	 * Overload without a pattern; see the pattern form for the element type.
	 */
	public java.util.Vector listUserIdDomainDesc() throws RemoteException,
			com.ibm.mm.sdk.common.DKException, java.lang.Exception;

	/**
	 * Lists every user ID; the pattern and mode/refresh overloads narrow or control the listing.
	 */
	public java.lang.String[] listUserIds() throws RemoteException,
			com.ibm.mm.sdk.common.DKException, java.lang.Exception;

	public java.lang.String[] listUserIds(java.lang.String pattern) throws RemoteException,
			com.ibm.mm.sdk.common.DKException, java.lang.Exception;

	/**
	 * Adds the specified DKUserDataFed object into the datastore.
	 * 
	 * @param userData
	 *            User.
	 * @return none.
	 * @exception DKAlreadyExistException,DKException
	 * @exception Exception
	 */
	public void addUserDef(com.ibm.mm.sdk.common.DKUserDataFed userData)
			throws RemoteException, com.ibm.mm.sdk.common.DKAlreadyExistException,
			com.ibm.mm.sdk.common.DKException, java.lang.Exception;

	/**
	 * Removes the specified user ID from the datastore.
	 * 
	 * @param userId
	 *            User ID.
	 * @return none.
	 * @exception DKNotExistException,DKException
	 * @exception Exception
	 */
	public void delUserDef(java.lang.String userId) throws RemoteException,
			com.ibm.mm.sdk.common.DKNotExistException, com.ibm.mm.sdk.common.DKException,
			java.lang.Exception;

	/**
	 * Updates the user ID and the associated information in the datastore
	 * with the contents of DKUserDataFed object.
	 * 
	 * @param userData
	 *            User.
	 * @return none.
	 * @exception DKAlreadyExistException,DKException
	 * @exception Exception
	 */
	public void updateUserDef(com.ibm.mm.sdk.common.DKUserDataFed userData)
			throws RemoteException, com.ibm.mm.sdk.common.DKAlreadyExistException,
			com.ibm.mm.sdk.common.DKException, java.lang.Exception;

	/**
	 * Returns a DKUserDataFed object associated with the requested user ID.
	 * 
	 * @param userId
	 *            User ID.
	 * @return DKUserDataFed object retrieved.
	 * @exception DKNotExistException,DKException
	 * @exception Exception
	 */
	public com.ibm.mm.sdk.common.DKUserDataFed retrieveUserDef(java.lang.String userId)
			throws RemoteException, com.ibm.mm.sdk.common.DKNotExistException,
			com.ibm.mm.sdk.common.DKException, java.lang.Exception;

	/**
	 * Retrieves a DKUserDataFed object from the database associated with the
	 * requested user ID.
	 * 
	 * @param userId
	 *            User ID.
	 * @return DKUserDataFed object retrieved.
	 * @exception DKNotExistException,DKException
	 * @exception Exception
	 */
	public com.ibm.mm.sdk.common.DKUserDataFed retrieveUserFromDB(java.lang.String userId)
			throws RemoteException, com.ibm.mm.sdk.common.DKNotExistException,
			com.ibm.mm.sdk.common.DKException, java.lang.Exception;

	/**
	 * Changes the specified user's password to the specified value.
	 * 
	 * @param userId
	 *            User ID.
	 * @param password
	 *            Password.
	 * @return none.
	 * @exception DKException
	 * @exception Exception
	 */
	public void changePassword(java.lang.String userId, java.lang.String password)
			throws RemoteException, com.ibm.mm.sdk.common.DKException, java.lang.Exception;

	/**
	 * Returns a collection of all user group definitions in the datastore.
	 * 
	 * @return Collection of user group definitions.
	 * @exception DKException
	 * @exception Exception
	 */
	public com.ibm.mm.sdk.common.dkCollection listUserGroupDefs() throws RemoteException,
			com.ibm.mm.sdk.common.DKException, java.lang.Exception;

	/**
	 * Returns a raw Vector whose element type is not declared here; callers cast elements to what
	 * the server-side extension stores.
	 */
	public java.util.Vector listUsrGrpIdDomain(java.lang.String pattern) throws RemoteException,
			com.ibm.mm.sdk.common.DKException, java.lang.Exception;

	/**
	 * Overload without a pattern, answered the same way as the pattern form.
	 */
	public java.util.Vector listUsrGrpIdDomain() throws RemoteException,
			com.ibm.mm.sdk.common.DKException, java.lang.Exception;

	/**
	 * Returns a list of all the user group identifiers that are stored in
	 * datastore.
	 * 
	 * @return A list of user group identifiers found in datastore.
	 * @exception DKException,Exception
	 */
	public java.lang.String[] listUserGroupIds() throws RemoteException,
			com.ibm.mm.sdk.common.DKException, java.lang.Exception;

	/**
	 * Pattern form of listUserGroupDefs(); the pattern is forwarded unchanged.
	 */
	public com.ibm.mm.sdk.common.dkCollection listUserGroupDefs(java.lang.String pattern)
			throws RemoteException, com.ibm.mm.sdk.common.DKException, java.lang.Exception;

	/**
	 * Returns a list of user group identifiers from the datastore.
	 * 
	 * @param mode
	 *            Listing mode.
	 * @param refresh
	 *            Whether the list is refreshed.
	 * @return A list of user group identifiers found in datastore.
	 * @exception DKException,Exception
	 */
	public java.lang.String[] listUserGroupIds(int mode, boolean refresh) throws RemoteException,
			com.ibm.mm.sdk.common.DKException, java.lang.Exception;

	/**
	 * Returns a collection of user group identifiers that match the specified
	 * pattern for user group IDs from the datastore.
	 * 
	 * @param pattern
	 *            Pattern of the user group ID to match.
	 * @return A list of user group identifiers found in datastore.
	 * @exception DKException
	 * @exception Exception
	 */
	public java.lang.String[] listUserGroupIds(java.lang.String pattern) throws RemoteException,
			com.ibm.mm.sdk.common.DKException, java.lang.Exception;

	/**
	 * Adds the specified DKUserGroupDataFed object to the datastore.
	 * 
	 * @param userGrp
	 *            User group.
	 * @return none.
	 * @exception DKAlreadyExistException,DKException
	 * @exception Exception
	 */
	public void addUserGroupDef(com.ibm.mm.sdk.common.DKUserGroupDataFed userGrp)
			throws RemoteException, com.ibm.mm.sdk.common.DKAlreadyExistException,
			com.ibm.mm.sdk.common.DKException, java.lang.Exception;

	/**
	 * Removes the specified user group from the datastore.
	 * 
	 * @param userGrpId
	 *            User group ID.
	 * @return none.
	 * @exception DKNotExistException,DKException
	 * @exception Exception
	 */
	public void delUserGroupDef(java.lang.String userGrpId) throws RemoteException,
			com.ibm.mm.sdk.common.DKNotExistException, com.ibm.mm.sdk.common.DKException,
			java.lang.Exception;

	/**
	 * Updates the user group in the datastore based on state of the
	 * DKUserGroupDataFed object.
	 * 
	 * @param userGrp
	 *            User group.
	 * @return none.
	 * @exception DKAlreadyExistException,DKException
	 * @exception Exception
	 */
	public void updateUserGroupDef(com.ibm.mm.sdk.common.DKUserGroupDataFed userGrp)
			throws RemoteException, com.ibm.mm.sdk.common.DKAlreadyExistException,
			com.ibm.mm.sdk.common.DKException, java.lang.Exception;

	/**
	 * dlCol and opt are forwarded unchanged and are not interpreted on this side. Through an RMI
	 * stub dlCol is serialized, so its elements must be Serializable, and any change the server
	 * makes to it is not seen by the caller.
	 */
	public void updateUserGroupDef(com.ibm.mm.sdk.common.DKUserGroupDataFed userGrp,
			java.util.Vector dlCol, int opt) throws RemoteException,
			com.ibm.mm.sdk.common.DKAlreadyExistException, com.ibm.mm.sdk.common.DKException,
			java.lang.Exception;

	/**
	 * Returns a DKUserGroupDataFed object that matches the specified group ID.
	 * 
	 * @param groupId
	 *            User group ID retrieved.
	 * @return DKUserGroupDataFed object.
	 * @exception DKNotExistException,DKException
	 * @exception Exception
	 */
	public com.ibm.mm.sdk.common.DKUserGroupDataFed retrieveUserGroupDef(java.lang.String groupId)
			throws RemoteException, com.ibm.mm.sdk.common.DKNotExistException,
			com.ibm.mm.sdk.common.DKException, java.lang.Exception;

	/**
	 * Retrieves a DKUserGroupDataFed object from the database that matches the
	 * specified group ID.
	 * 
	 * @param groupId
	 *            User group ID retrieved.
	 * @return DKUserGroupDataFed object.
	 * @exception DKNotExistException,DKException
	 * @exception Exception
	 */
	public com.ibm.mm.sdk.common.DKUserGroupDataFed retrieveUserGroupFromDB(java.lang.String groupId)
			throws RemoteException, com.ibm.mm.sdk.common.DKNotExistException,
			com.ibm.mm.sdk.common.DKException, java.lang.Exception;

	/**
	 * Returns a list of users that belong to the specified user group ID.
	 * 
	 * @param groupId
	 *            User group ID.
	 * @return Collection containing users that belong to the specified group.
	 * @exception DKException
	 * @exception Exception
	 */
	public com.ibm.mm.sdk.common.dkCollection listUsersInGroup(java.lang.String groupId)
			throws RemoteException, com.ibm.mm.sdk.common.DKException, java.lang.Exception;

	/**
	 * Returns a list of user groups that a specified ID belongs to.
	 * 
	 * @param id
	 *            User ID.
	 * @return Collection that contains all the groups the specified user
	 *         belongs to.
	 * @exception DKException
	 * @exception Exception
	 */
	public com.ibm.mm.sdk.common.dkCollection listGroupsForUser(java.lang.String id, boolean isUser)
			throws RemoteException, com.ibm.mm.sdk.common.DKException, java.lang.Exception;

	/**
	 * Returns a list of user group names that a specified user ID belongs to.
	 * 
	 * @param userId
	 *            User ID.
	 * @return list of group names the user belongs to.
	 * @exception DKException
	 * @exception Exception
	 */
	public java.lang.String[] listGroupNamesForUser(java.lang.String userId) throws RemoteException,
			com.ibm.mm.sdk.common.DKException, java.lang.Exception;

	/**
	 * Returns the privilege set that belongs to the specified ID.
	 * 
	 * @param id
	 *            User ID.
	 * @return dkPrivilegeSet object.
	 * @exception DKException
	 * @exception Exception
	 */
	public com.ibm.mm.sdk.common.dkPrivilegeSet retrievePrivSet(java.lang.String id)
			throws RemoteException, com.ibm.mm.sdk.common.DKException, java.lang.Exception;

	/**
	 * Mapping entries are passed as DKUserMapDataFed; the no-argument overload lists them without
	 * a pattern.
	 */
	public com.ibm.mm.sdk.common.dkCollection listMapUsers(java.lang.String pattern)
			throws RemoteException, com.ibm.mm.sdk.common.DKException, java.lang.Exception;

	public void addMapUser(com.ibm.mm.sdk.common.DKUserMapDataFed mapData) throws RemoteException,
			com.ibm.mm.sdk.common.DKException, java.lang.Exception;

	public void updateMapUser(com.ibm.mm.sdk.common.DKUserMapDataFed mapData)
			throws RemoteException, com.ibm.mm.sdk.common.DKException, java.lang.Exception;

	/**
	 * Two-argument form. The single-argument removeMapUser(pattern) is a separate remote call that
	 * takes no id.
	 */
	public void removeMapUser(java.lang.String id, java.lang.String pattern) throws RemoteException,
			com.ibm.mm.sdk.common.DKException, java.lang.Exception;

	/**
	 * Two-argument form. The three-argument overload also takes the current password alongside the
	 * new one.
	 */
	public void changeMapPassword(java.lang.String id, java.lang.String password)
			throws RemoteException, com.ibm.mm.sdk.common.DKException, java.lang.Exception;

	public com.ibm.mm.sdk.common.dkCollection listMapUsers() throws RemoteException,
			com.ibm.mm.sdk.common.DKException, java.lang.Exception;

	public com.ibm.mm.sdk.common.dkCollection listGroupMapping(java.lang.String groupName) throws RemoteException,
			com.ibm.mm.sdk.common.DKException, java.lang.Exception;

	public void addGroupMapping(com.ibm.mm.sdk.common.DKGroupMapDataFed groupMap) throws RemoteException,
			com.ibm.mm.sdk.common.DKException, java.lang.Exception;

	public void updateGroupMapping(com.ibm.mm.sdk.common.DKGroupMapDataFed groupMap) throws RemoteException,
			com.ibm.mm.sdk.common.DKException, java.lang.Exception;

	public void removeGroupMapping(java.lang.String groupName, java.lang.String serverName) throws RemoteException,
			com.ibm.mm.sdk.common.DKException, java.lang.Exception;

	/**
	 * The Own variants are separate entry points from addMapUser and updateMapUser and are
	 * forwarded to separate server methods; any difference in who may call them is decided there.
	 */
	public void addOwnMapUser(com.ibm.mm.sdk.common.DKUserMapDataFed mapData)
			throws RemoteException, com.ibm.mm.sdk.common.DKException, java.lang.Exception;

	public void updateOwnMapUser(com.ibm.mm.sdk.common.DKUserMapDataFed mapData)
			throws RemoteException, com.ibm.mm.sdk.common.DKException, java.lang.Exception;

	public void changeMapPassword(java.lang.String domain, java.lang.String current,
			java.lang.String newPassword) throws RemoteException,
			com.ibm.mm.sdk.common.DKException, java.lang.Exception;

	public void removeMapUser(java.lang.String pattern) throws RemoteException,
			com.ibm.mm.sdk.common.DKException, java.lang.Exception;

	/**
	 * The flag is stored by the server-side extension; isUserMappingEnabled reads it back from
	 * there.
	 */
	public void setUserMappingEnabled(boolean enabled) throws RemoteException,
			com.ibm.mm.sdk.common.DKException, java.lang.Exception;

	public boolean isUserMappingEnabled() throws RemoteException,
			com.ibm.mm.sdk.common.DKException, java.lang.Exception;

	/**
	 * Group counterpart of setUserMappingEnabled, stored and read back the same way.
	 */
	public void setGroupMappingEnabled(boolean enabled) throws RemoteException,
			com.ibm.mm.sdk.common.DKException, java.lang.Exception;

	public boolean isGroupMappingEnabled() throws RemoteException,
			com.ibm.mm.sdk.common.DKException, java.lang.Exception;

	/**
	 * The int is passed through as is; no bit or range checks are made at this layer.
	 */
	public int getControlFlag() throws RemoteException, com.ibm.mm.sdk.common.DKException,
			java.lang.Exception;

	public void updateControlFlag(int flag) throws RemoteException,
			com.ibm.mm.sdk.common.DKException, java.lang.Exception;

	/**
	 * Takes and returns nothing; its whole effect lies in the server-side extension.
	 */
	public void callByClient() throws RemoteException, com.ibm.mm.sdk.common.DKException,
			java.lang.Exception;

	/**
	 * Commit and rollback are their own remote calls. The implementation keeps no transaction
	 * state, so the server-side extension decides what they cover.
	 */
	public void remoteCommit() throws RemoteException, com.ibm.mm.sdk.common.DKException,
			java.lang.Exception;

	public void remoteRollback() throws RemoteException, com.ibm.mm.sdk.common.DKException,
			java.lang.Exception;

	/**
	 * Through an RMI stub userDef is serialized, so the check runs on the server's copy and
	 * nothing done to that copy returns to the caller's object.
	 */
	public boolean isWFAdmin(com.ibm.mm.sdk.common.DKUserDataFed userDef) throws RemoteException,
			com.ibm.mm.sdk.common.DKException, java.lang.Exception;
}
