package com.ibm.mm.sdk.common;

/**
 * This interface is used to manage the dkUserDef and dkUserGroupDef objects.
 */
public interface dkUserManagement
{

	 /**
	  * Sets the dkDataStore associated with dkUserManagement.
	  * @param ds dkDataStore
	  */
	 public void setDatastore( dkDatastore ds );

	 /**
	  * Gets the dkDataStore associated with this dkUserManagement object.
	  */
	 public dkDatastore getDatastore();
	 
	 /**
	  * Returns the User object from Datastore. Raise exception if the user does not exist.
	  * @param userName Name of user to retrieve.
	  * @return user dkUserDef
	  * @exception DKException
     * @exception Exception
	  */
	 public dkUserDef retrieveUserDef( String userName )
	                         throws DKException, Exception;

	 /**
	  * Adds a new User to Datastore. Raise exception if the user already exists.
	  * @param userName Name of user to add.
	  * @param password User's password.
	  * @exception DKException
     * @exception Exception
	  */
	 public void addUser( String userName, String password )
	                         throws DKException, Exception;

	 /**
	  * Adds a new User to Datastore. Raise exception if the user already exists.
	  * @param userName Name of user to add.
	  * @param password User's password.
	  * @param extensions Extra information.
	  * @exception DKException
     * @exception Exception
	  */
	 public void addUser( String userName, String password, dkProfile extensions )
	                         throws DKException, Exception;

	 /**
	  * Creates a new User definition.
	  * @return User definition.
     * @exception DKException
     * @exception Exception
	  */
	 public dkUserDef createUserDef()
	                         throws DKException, Exception;

	 /**
	  * Adds the User definition to Datastore. Raise exception if the user
	  * already exists.
	  * @param userDef User(dkUserDef) to add.
	  * @exception DKException
	  * @exception Exception
	  */
	 public void add( dkUserDef userDef )
	                         throws DKException, Exception;
	                         
	 /**
	  * Updates the User definition in Datastore.
	  * @param userDef User definition to update.
	  * @exception DKException
	  * @exception Exception
	  */
	 public void update( dkUserDef userDef ) throws DKException, Exception;	                         

   /**
    * Changes the password for the specified user.
    * @param userName Name of user to change password.
    * @param oldPassword old password.
    * @param newPassword new password.
    * @exception DKException
    * @exception Exception
    */
   public void changePassword( String userName, String oldPassword, String newPassword ) 
	                   throws DKException, Exception;

	 /**
	  * Deletes the User from Datastore.
	  * @param userName Name of user to delete.
	  * @exception DKException
     * @exception Exception
	  */
	 public void delUser( String userName )
	                         throws DKException, Exception;

	 /**
	  * Deletes the User definition from Datastore. Raise exception if the user
	  *	does not exist.
	  * @param userDef User to delete (dkUserDef).
	  * @exception DKException
	  * @exception Exception
	  */
	 public void del( dkUserDef userDef )
	                         throws DKException, Exception;
	                         
	 /**
	  * Deletes the User definition from Datastore. Raise exception if the user
	  *	does not exist.
	  * @param userName Name of user to delete.
	  * @exception DKException
     * @exception Exception	  
	  */
	 public void deleteUserDef( String userName )
	                         throws DKException, Exception;

	 /**
	  * Checks if a user is an administrator. Returns True if the user is an
	  * Administrator. Raise exception if the user does not exist.
	  * @param userName User Name to check.
	  * @return Returns True if the user is an administrator.
	  * @exception DKNotExistException
	  * @exception DKException
     * @exception Exception
	  */
	 public boolean isAdminUser( String userName )
	                         throws DKNotExistException, DKException, Exception;

	 /**
	  * List all User Name. Returns an array of String.
	  * @return Array of user names.
	  * @exception DKException
     * @exception Exception
	  */
	 public String[] listUsers()
	                         throws DKException, Exception;

	 /**
	  * List all User definition object. Returns a collection of dkUserDef.
	  * @return dkCollection of user definitions.
     * @exception DKException
     * @exception Exception
	  */
	 public dkCollection listUserDefs()
	                         throws DKException, Exception;

	 /**
	  * List all User group name. Returns an array of String.
	  * @return Array of User group names.
	  * @exception DKException
     * @exception Exception
	  */
	 public String[] listUserGroups()
	                         throws DKException, Exception;

	 /**
	  * List all User group definition objects. Returns a collection of dkUserGroupDef.
	  * @return dkCollection of user group definitions.
	  * @exception DKException
     * @exception Exception
	  */
	 public dkCollection listUserGroupDefs()
	                         throws DKException, Exception;

	 /**
	  * Creates a User group object to be associated with this datastore.
	  * @return Created User group object.
     * @exception DKException
     * @exception Exception
	  */
	 public dkUserGroupDef createUserGroupDef()
	                         throws DKException, Exception;

	 /**
	  * Retrieve a User group definition object from the datastore.
	  * @param userGroupName Group name.
	  * @return User group definition.
     * @exception DKException
     * @exception Exception
	  */
	 public dkUserGroupDef retrieveUserGroupDef( String userGroupName )
	                         throws DKException, Exception;

	 /**
	  * Adds a new user group to Datastore. Raise exception if the user group
	  * already exists.
	  * @param userGroupName Group name.
	  * @exception DKException
     * @exception Exception
	  */
	 public void addUserGroup( String userGroupName )
	                         throws DKException, Exception;

	 /**
	  * Adds a new user group to Datastore. Raise exception if the user group already exists.
	  * @param userGroupName Group name.
	  * @param extensions Extra information.
     * @exception DKException
     * @exception Exception
	  */
	 public void addUserGroup( String userGroupName, dkProfile extensions )
	                         throws DKException, Exception;

	 /**
	  * Adds the User group definition to Datastore. Raise exception if the user
	  * group already exists.
	  * @param userGroupDef Group definition to add.
	  * @exception DKException
	  * @exception Exception
	  */
	 public void add( dkUserGroupDef userGroupDef )
	                         throws DKException, Exception;
	                         
   /**
	  * Updates the User group definition in Datastore. 
	  * @param userGroupDef Group definition to update.
	  * @exception DKException
	  * @exception Exception
	  */
	 public void update( dkUserGroupDef userGroupDef )
	                         throws DKException, Exception;	                         

	 /**
	  * Removes a user group from Datastore. Raise exception if the user group does not exist.
	  * @param userGroupName Group name to delete.
	  * @exception DKException
     * @exception Exception
	  */
	 public void delUserGroup( String userGroupName )
	                         throws DKException, Exception;

	 /**
	  * Removes a userGroup from Datastore. Raise exception if the user group does not exist.
	  * @param userGroupDef Group definition to delete.
	  * @exception DKException
	  * @exception Exception
	  */
	 public void del( dkUserGroupDef userGroupDef )
	                         throws DKException, Exception;

   /**
	  * Removes a userGroup from Datastore. Raise exception if the user group does not exist.
	  * @param userGroupName Group name to delete.
	  * @exception DKException
	  * @exception Exception
	  */
	 public void deleteUserGroupDef( String userGroupName )
	                         throws DKException, Exception;        

	 /**
	  * Adds a User to a User group. Will not pick up additions until the user
	  * logs in again.
	  * @param userName User name.
	  * @param userGroupName User group name.
	  * @exception DKException
     * @exception Exception
	  */
	 public void addToGroup( String userName, String userGroupName )
	                         throws DKException, Exception;

	 /**
	  * Removes a User from a User group. Will not pick up deletions until the user
	  * logs in again.
	  * @param userName User name.
	  * @param userGroupName User group name.
	  * @exception DKException
     * @exception Exception
	  */
	 public void removeFromGroup(String userName, String userGroupName)
	                         throws DKException, Exception;

	 /**
	  * Clear the user definition cache. Reload user definition
	  * on next retrieve.
	  * @exception DKException
     * @exception Exception
	  */
	 public void clearCache()
	                         throws DKException, Exception;
}
