package com.ibm.mm.sdk.common;

import java.io.Serializable;

/**
 * The Abstract User Management Class.
 * It is a factory for the UserDef and GroupDef user management functions.
 *
 */

public class dkAbstractUserMgmt
    implements dkUserManagement, DKMessageId, DKConstant, Serializable
{
	/**
	 * Transient, so it is not serialized. After deserialization every call that needs a datastore
	 * sees null until setDatastore is called again.
	 */
	protected transient dkDatastore _ds = null;
	
	/**
	 * Constructor.
	 */
	public dkAbstractUserMgmt() {}

	/**
	 * Constructor.
	 *
	 * @param ds the data store.
	 */
	public dkAbstractUserMgmt(dkDatastore ds)
	{
		// Same as calling setDatastore. A null ds is accepted.
		setDatastore(ds);
	}

    /** 
     * Associates this user management with a datastore.
     *
     *  @param ds the datastore.
     */
	public void setDatastore(dkDatastore ds)
	{
		// No check is made here. Any value, null included, is returned unchanged by getDatastore.
		_ds = ds;
	}

	/**
	 * Returns the datastore which the user management 
	 * is associated to. 
	 *
	 *  @return datastore
	 */
	public dkDatastore getDatastore()
	{
		return _ds;
	}


	/*****************************************************************
	 * Wrapper Methods for Management of User Definition Objects
	 ****************************************************************/

	/**
	 * (Not implemented). Creates a user definition object.
	 * 
	 * @return a user definition object
	 * @throws DKException
	 * @throws Exception
	 */
	public dkUserDef createUserDef() 
	    throws DKException, Exception 
	{
		// Every user and group operation from here on throws DKUsageError. This class only holds
		// the datastore, and a subclass provides each operation by overriding it. The message is
		// message 341, then the runtime class name, then an operation name with a trailing space.
		// For a subclass named X that does not override createUserDef, the text ends in
		// "X.createUserDef ".
		throw new DKUsageError(DKMessage.getMessage(341) + this.getClass().getName() +".createUserDef ", 341);
	}

	/**
	 * (Not implemented). Retrieves a user definition object.
	 * 
	 * @param name name of user
	 * @return a user definition object
	 * @throws DKException
	 * @throws Exception
	 */
	public dkUserDef retrieveUserDef(String name) 
	    throws DKException, Exception
	{
		// The name is not checked before the error, so null and unknown names get the same
		// DKUsageError.
		throw new DKUsageError(DKMessage.getMessage(341) + this.getClass().getName() +".retrieveUserDef ", 341);
	}

	/**
	 *  (Not implemented). Adds a user definition object to its datastore.
	 * 
	 * @param udef user definition object
	 * @throws DKException
	 * @throws Exception
	 */
	public void add(dkUserDef udef) 
	    throws DKException, Exception
	{
		// The message names addUser rather than add, so a failure here reads the same as one from
		// either addUser overload.
		throw new DKUsageError(DKMessage.getMessage(341) + this.getClass().getName() + ".addUser ", 341);
	}

	/**
	 * (Not implemented). Adds a user definition object with a 
	 * few information.
	 * 
	 * @param name user name
	 * @param pass user password
	 * @throws DKException
	 * @throws Exception
	 */
	public void addUser(String name, String pass)
	    throws DKException, Exception
	{
		throw new DKUsageError(DKMessage.getMessage(341) + this.getClass().getName() + ".addUser ", 341);
	}

	/**
	 * (Not implemented). Adds a user definition object with a 
	 * few information.

	 * @param name user name
	 * @param pass user password
	 * @param profile user profile
	 * @throws DKException
	 * @throws Exception
	 */
	public void addUser(String name, String pass, dkProfile profile)
	    throws DKException, Exception
	{
		// Same message as the two-argument addUser. The profile does not appear in it.
		throw new DKUsageError(DKMessage.getMessage(341) + this.getClass().getName() + ".addUser ", 341);
	}

	/**
	 * (Not implemented). Updates a user definition object 
	 * to the associated datastore.
	 * 
	 * @param udef user definition object
	 * @throws DKException
	 * @throws Exception
	 */
	public void update(dkUserDef udef) 
	    throws DKException, Exception
	{
		// The message names updateUserDef, not update, which separates it from the group update
		// below.
		throw new DKUsageError(DKMessage.getMessage(341) + this.getClass().getName() + ".updateUserDef ", 341);
	}

	/**
	 * (Not implemented). Updates a new password for the user
	 * associated user definition object.
	 * 
	 * @param name user name
	 * @param oldPass old password
	 * @param newPass new password
	 * @throws DKException
	 * @throws Exception
	 */
	public void changePassword(String name, String oldPass, String newPass) 
	    throws DKException, Exception
	{
		// Takes the user name. dkAbstractUserDef has its own changePassword without a name, and it
		// throws the same error.
		throw new DKUsageError(DKMessage.getMessage(341) + this.getClass().getName() + ".changePassword ", 341);
	}

	/**
	 *  (Not implemented). Deletes a user definition object 
	 *  from its datastore.
	 * 
	 * @param name user name
	 * @throws DKException
	 * @throws Exception
	 */
	public void delUser(String name) 
	    throws DKException, Exception
	{
		throw new DKUsageError(DKMessage.getMessage(341) + this.getClass().getName() + ".delUser ", 341);
	}

	/**
	 *  (Not implemented). Deletes a user definition object 
	 *  from its datastore.
	 * 
	 * @param udef user definition object
	 * @throws DKException
	 * @throws Exception
	 */
	public void del(dkUserDef udef) 
	    throws DKException, Exception
	{
		// del(dkUserDef) reports delUser, like delUser(String). deleteUserDef reports its own
		// name.
		throw new DKUsageError(DKMessage.getMessage(341) + this.getClass().getName() + ".delUser ", 341);
	}

	/**
	 *  (Not implemented). Deletes a user definition object 
	 *  from its datastore.
	 * 
	 * @param name user name
	 */
	public void deleteUserDef(String name) 
	    throws DKException, Exception
	{
		throw new DKUsageError(DKMessage.getMessage(341) + this.getClass().getName() + ".deleteUserDef ", 341);
	}

	/**
	 * (Not implemented). Lists user names in the current data source.
	 * 
	 * @return array of user names
	 * @throws DKException
	 * @throws Exception
	 */
	public String[] listUsers() 
	    throws DKException, Exception
	{
		throw new DKUsageError(DKMessage.getMessage(341) + this.getClass().getName() + ".listUsers ", 341);
	}
	
	/**
	 * (Not implemented). Lists user defs in the current data source.
	 * 
	 * @return collection of user definition
	 * @throws DKException
	 * @throws Exception
	 */
	public dkCollection listUserDefs() 
		throws DKException, Exception
	{
		// listUserDefs reports listUsers in its message, so both list calls read alike.
		throw new DKUsageError(DKMessage.getMessage(341) + this.getClass().getName() + ".listUsers ", 341);
	}

	/*****************************************************************
	 * Wrapper Methods for Management of User Group Definition Objects
	 ****************************************************************/

	/**
	 * (Not implemented). Lists user group names from datastore.
	 * 
	 * @return array of user group names
	 * @throws DKException
	 * @throws Exception
	 */
	public String[] listUserGroups() 
	    throws DKException, Exception
	{
		throw new DKUsageError(DKMessage.getMessage(341) + this.getClass().getName() + ".listUserGroups ", 341);
	}

	/**
	 * (Not implemented). Lists user group defs from datastore.
	 * 
	 * @return collection of user group definition
	 * @throws DKException
	 * @throws Exception
	 */
	public dkCollection listUserGroupDefs() 
	    throws DKException, Exception
	{
		// listUserGroupDefs reports listUserGroups in its message.
		throw new DKUsageError(DKMessage.getMessage(341) + this.getClass().getName() + ".listUserGroups ", 341);
	}

	/**
	 * (Not implemented). Creates an empty group definition.
	 * 
	 * @return a user group definition object
	 * @throws DKException
	 * @throws Exception
	 */
	public dkUserGroupDef createUserGroupDef() 
	    throws DKException, Exception 
	{
		throw new DKUsageError(DKMessage.getMessage(341) + this.getClass().getName() +".createUserGroupDef ", 341);
	}

	/**
	 * (Not implemented). Retrieves a user group definition object.
	 * 
	 * @param name group
	 * @param depth number of levels to return
	 * @return a user group definition object
	 * @throws DKException
	 * @throws Exception
	 */
	public dkUserGroupDef retrieveUserGroupDef(String name, int depth) 
	    throws DKException, Exception
	{
		// Both retrieveUserGroupDef overloads produce the same message, so the depth argument does
		// not appear in it.
		throw new DKUsageError(DKMessage.getMessage(341) + this.getClass().getName() +".retrieveUserGroupDef ", 341);
	}

	/**
	 * (Not implemented). Retrieves a user group definition object.
	 * 
	 * @param name group name
	 * @return a user group definition object
	 * @throws DKException
	 * @throws Exception
	 */
	public dkUserGroupDef retrieveUserGroupDef(String name) 
	    throws DKException, Exception
	{
		throw new DKUsageError(DKMessage.getMessage(341) + this.getClass().getName() +".retrieveUserGroupDef ", 341);
	}

	/**
	 * (Not implemented). Adds an empty group definition.
	 *
	 * @param name group name to be added
     * @throws DKException
     * @throws Exception
	 */
	public void addUserGroup(String name) 
	    throws DKException, Exception
	{
		throw new DKUsageError(DKMessage.getMessage(341) + this.getClass().getName() + ".addUserGroup ", 341);
	}

	/**
	 * (Not implemented). Adds an empty group definition.
	 *
	 * @param name group name to be added
	 * @param profile group profile
     * @throws DKException
     * @throws Exception
	 */
	public void addUserGroup(String name, dkProfile profile) 
	    throws DKException, Exception
	{
		throw new DKUsageError(DKMessage.getMessage(341) + this.getClass().getName() + ".addUserGroup ", 341);
	}

	/**
	 *  (Not implemented). Adds a group definition.
	 *
	 * @param gdef group definition object
	 * @throws DKException
	 * @throws Exception
	 */
	public void add(dkUserGroupDef gdef) 
	    throws DKException, Exception
	{
		// add(dkUserGroupDef) reports addUserGroup, like both addUserGroup overloads.
		throw new DKUsageError(DKMessage.getMessage(341) + this.getClass().getName() + ".addUserGroup ", 341);
	}

	/**
	 * (Not implemented). Updates the specified group definition object.
     * 
     * @param gdef group definition object
     * @throws DKException
     * @throws Exception
	 */
	public void update(dkUserGroupDef gdef) 
	    throws DKException, Exception
	{
		// The message names updateUserGroup, not update.
		throw new DKUsageError(DKMessage.getMessage(341) + this.getClass().getName() + ".updateUserGroup ", 341);
	}

	/**
	 *  (Not implemented). Deletes an empty group definition object.
	 * 
	 * @param name group
     * @throws DKException
     * @throws Exception
	 */
	public void delUserGroup(String name) 
	    throws DKException, Exception
	{
		throw new DKUsageError(DKMessage.getMessage(341) + this.getClass().getName() + ".delUserGroup ", 341);
	}

	/**
	 *  (Not implemented). Deletes an empty group definition object.
	 * 
	 * @param gdef group definition object
     * @throws DKException
     * @throws Exception
	 */
	public void del(dkUserGroupDef gdef) 
	    throws DKException, Exception
	{
		// del(dkUserGroupDef) reports delUserGroup. deleteUserGroupDef reports its own name.
		throw new DKUsageError(DKMessage.getMessage(341) + this.getClass().getName() + ".delUserGroup ", 341);
	}

	/**
	 *  (Not implemented). Deletes an empty group definition object.
	 * 
	 * @param name group
     * @throws DKException
     * @throws Exception
	 */
	public void deleteUserGroupDef(String name) 
	    throws DKException, Exception
	{
		throw new DKUsageError(DKMessage.getMessage(341) + this.getClass().getName() + ".deleteUserGroupDef ", 341);
	}

	/*****************************************************************
	 * Wrapper Methods for Adding or Removing Users to Groups 
	 ****************************************************************/

	/**
	 * (Not implemented). Adds a user to a group.
	 * 
     * @param user user name
     * @param groupName group name
     * @throws DKException
     * @throws Exception
	 */
	public void addToGroup(String user, String groupName) 
	    throws DKException, Exception
	{
		// Neither the user nor the group is looked up before the error is thrown.
		throw new DKUsageError(DKMessage.getMessage(341) + this.getClass().getName() + ".addToGroup ", 341);
	}

	/**
	 * (Not implemented). Remove a user from a group.
	 * 
     * @param user user name
     * @param groupName group name
     * @throws DKException
     * @throws Exception
	 */
	public void removeFromGroup(String user, String groupName) 
	    throws DKException, Exception
	{
		throw new DKUsageError(DKMessage.getMessage(341) + this.getClass().getName() + ".removeFromGroup ", 341);
	}

	/**
	 * (Not implemented). Clears the cached information from the wrapper classes.
	 * 
	 * @throws DKException
	 * @throws Exception
	 */
	public void clearCache() 
	throws DKException, Exception
	{
		throw new DKUsageError(DKMessage.getMessage(341) + this.getClass().getName() + ".clearCache ", 341);
	}

	 /**
	 * (Not implemented). Indicates if a user is an administrator
	 * or not.
	 * 
	 * @param userName name of the user to query
	 * @return true if the user is administrator of the datastore; 
	 * false if the user is not.
	 * @throws DKNotExistException
	 * @throws DKException
	 * @throws Exception
	 */		
	public boolean isAdminUser(String userName)
		throws DKNotExistException, DKException, Exception    
	{
		// This never returns. It throws DKUsageError rather than DKNotExistException, so callers
		// cannot read the error as a missing user.
		throw new DKUsageError(DKMessage.getMessage(341) + this.getClass().getName() + ".isAdminUser ", 341);
	}
	
	private static final String copyright = "\n\nLicensed Materials - Property of Example Corp.\nExample Content Manager Enterprise Edition V8  (program number 5724-B19)\n(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
}
