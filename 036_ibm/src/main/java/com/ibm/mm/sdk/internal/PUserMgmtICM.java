package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.DKAlreadyExistException;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKNotExistException;
import com.ibm.mm.sdk.common.DKUserDefICM;
import com.ibm.mm.sdk.common.DKUserGroupDefICM;
import com.ibm.mm.sdk.common.DKUserMgmtICM;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkExtension;
import com.ibm.mm.sdk.common.dkPrivilegeSet;

import java.util.Vector;

/**
 * User and group management extension. Every method also declares a bare Exception, so callers
 * must handle more than DKException.
 */
public interface PUserMgmtICM extends dkExtension	{

    /**
     * Returns the name held by the user management object.
     */
	public String getName() throws Exception; 

    /**
     * Sets the name held by the user management object.
     */
	public void setName(String name) throws Exception;

    /**
     * Sets user name value in dkUserMgmt class.
     */
	public void setUserName(String n) throws Exception;

    /**
     * Returns user name present in dkUserMgmt class 
     */
	public String getUserName() throws Exception;

	/**
		 * ListUserDefs lists User Definition. Returns dkCollection class object 
		 * The dkCollection class is an interface so it cannot be instantiated
		 *
		 * @return dkCollection Class Object
		 * @exception DKException
		*/
	dkCollection listUserDefs() throws DKException, Exception;
     /**
      * ListUserDefs lists User Definition. Returns dkCollection class object
      * The dkCollection class is an interface so it cannot be instantiated
      *
      * @param sSearchString Character String filter to limit user list
      * @return dkCollection Class Object
      * @exception DKException
     */
	dkCollection listUserDefs(String sSearchString) throws DKException, Exception;
     /**
      * ListUserDefs lists User Definition. Returns dkCollection class object
      * The dkCollection class is an interface so it cannot be instantiated
      *
      * @param option value indicating if user with PRIV or without PRIV
      * @return dkCollection Class Object
      * @exception DKException
     */
	dkCollection listUserDefs( DKUserMgmtICM.DK_ICM_USER_RETRIEVAL_OPTION option
		 ) throws DKException, Exception;
	/**
	 * Applies both the search-string filter and the retrieval option in one call.
	 */
	dkCollection listUserDefs( String sSearchString, 
		DKUserMgmtICM.DK_ICM_USER_RETRIEVAL_OPTION option
		 ) throws DKException, Exception;
	/**
	 * Returns names only, not full definitions. The overload that takes a string narrows the list
	 * by sSearchString.
	 */
	String[] listActiveUserNames()
		throws DKException, Exception;
	String[] listActiveUserNames( String sSearchString)
		throws DKException, Exception;
	String[] listUserNames( String sSearchString)
		throws DKException, Exception;
	String [] listUserNames()
		throws DKException, Exception;
	/**
	 * Returns a raw Vector, so the signature does not fix the element type.
	 */
	public Vector listUserNameDomainDesc()
		throws DKException, Exception;
	public Vector listUserNameDomainDesc(String sSearchString)
		throws DKException, Exception;
	/**
	 * Declared to throw DKAlreadyExistException when the definition to be added already exists.
	 */
	void addUserDef(DKUserDefICM userDefData)
		throws DKAlreadyExistException, DKException, Exception;
	/**
	 * Deletes by definition object. The next overload deletes by name, and both declare
	 * DKNotExistException.
	 */
	void delUserDef(DKUserDefICM userDefData)
		throws DKNotExistException, DKException, Exception;
	void delUserDef(String userDefName)
		throws DKNotExistException, DKException, Exception;
	void updateUserDef(DKUserDefICM userDefData)
		throws DKNotExistException, DKException, Exception;
	DKUserDefICM retrieveUserDef(String userName)
		throws DKNotExistException, DKException, Exception;
	/**
	 * Has the same signature and declared exceptions as retrieveUserDef.
	 */
	DKUserDefICM retrieveUserFromDB(String userName)
		throws DKNotExistException, DKException, Exception;
	void changePassword(String userName, String newPassword) 
		throws DKException, Exception;
	dkPrivilegeSet retrievePrivSet(String userName)
		throws DKException, Exception;
	dkCollection listUserGroupDefs()
		throws DKException, Exception;
	/**
	 * Returns a raw Vector, like listUserNameDomainDesc.
	 */
	public Vector listUsrGrpNameDomain() 
		throws DKException, Exception;
	public Vector listUsrGrpNameDomain(String sSearchString)
		throws DKException, Exception;
	public String[] listUserGroupNames()
		throws DKException, Exception;
	dkCollection listUserGroupDefs(String sSearchString) 
		throws DKException, Exception;
	String[] listUserGroupNames(String sSearchString) 
		throws DKException, Exception;
	dkCollection listUserGroupDefs(
		DKUserMgmtICM.DK_ICM_USER_GROUP_RETRIEVAL_OPTION option) 
		throws DKException, Exception;
	dkCollection listUserGroupDefs(
		String sSearchString, DKUserMgmtICM.DK_ICM_USER_GROUP_RETRIEVAL_OPTION option)
		throws DKException, Exception;
	public void addUserGroupDef(DKUserGroupDefICM userGroupData)
		throws DKAlreadyExistException, DKException, Exception;
	public void delUserGroupDef(DKUserGroupDefICM userGroupData) 
		throws DKNotExistException, DKException, Exception;
	public void delUserGroupDef(String userGroupName)
		throws DKNotExistException, DKException, Exception;
	/**
	 * Unlike updateUserDef, each updateUserGroupDef overload declares DKAlreadyExistException
	 * rather than DKNotExistException.
	 */
	public void updateUserGroupDef(DKUserGroupDefICM userGroupData)
		throws DKAlreadyExistException, DKException, Exception;
	/**
	 * usersToJoin is a raw Vector, and optionForUsers is a plain int.
	 */
	public void updateUserGroupDef(DKUserGroupDefICM userGroupData, Vector usersToJoin, 
		int optionForUsers)
		throws DKAlreadyExistException, DKException, Exception;
	/**
	 * Adds optionForWFActions to the three-argument form.
	 */
	public void updateUserGroupDef(DKUserGroupDefICM userGroupData, Vector usersToJoin, 
		int optionForUsers, int optionForWFActions)
		throws DKAlreadyExistException, DKException, Exception;
	/**
	 * The single-argument overloads of retrieveUserGroupDef and retrieveUserGroupFromDB take no
	 * option value.
	 */
	public DKUserGroupDefICM retrieveUserGroupDef
		(String userGroupName, int option) 
		throws DKNotExistException, DKException, Exception;
	DKUserGroupDefICM retrieveUserGroupDef(String userGroupName)
		throws DKNotExistException, DKException, Exception;
	DKUserGroupDefICM retrieveUserGroupFromDB
		(String userGroupName, int option)
		throws DKNotExistException, DKException, Exception;
	DKUserGroupDefICM retrieveUserGroupFromDB(String userGroupName)
		throws DKNotExistException, DKException, Exception;
	dkCollection listUsersInGroup(String userGroupName) 
		throws DKException, Exception;
	/**
	 * The search string is combined with the boolean optionForUser.
	 */
	dkCollection listGroupsForUser(String sSearchString, boolean optionForUser)
		throws DKException, Exception;
	/**
	 * Takes the same arguments as the filtered forms of listUserGroupDefs, and the next method
	 * does the same for listUserDefs.
	 */
	dkCollection listFilteredUserGroupDefs(String sSearchString,
			DKUserMgmtICM.DK_ICM_USER_GROUP_RETRIEVAL_OPTION option)
			throws DKException, Exception;
	dkCollection listFilteredUserDefs(String sSearchString,
			DKUserMgmtICM.DK_ICM_USER_RETRIEVAL_OPTION option)
			throws DKException, Exception;
	
    //methods for CallByClient,CallByCS
    /**
     * Tells the system to use client mode to get a connection and RM.
     *
     */	
    public void callByClient();
    
    /**
     * Tells the system to call by CS mode to get a connection and RM.
     *
     */	    
    public void callByCS();
    
    /**
     * passes remote commit
     * in CallByCS mode, it sends the tx commit to remote CS to process
     * in CallByClient mode, it process commit locally
     *
     */  
    public void remoteCommit() throws DKException ,Exception;
    
    /**
     * passes remote rollback
     * in CallByCS mode, it sends the tx rollback to remote CS to process
     * in CallByClient mode, it process rollback locally
     *
     */  
    public void remoteRollback() throws DKException ,Exception;
    
    /**
     * isWFAdmin
     * Test to see if a user is a workflow admin. 
     * Applies to ICM only. 
	 * @param mUserInfo the user definition to test
	 * @return bool, true or false
	 */
	public boolean isWFAdmin( DKUserDefICM mUserInfo )
	throws DKException, Exception;

    /**
     * checkCached
     * Check if RM info is cached
     * Applies to ICM only. 
     */
	public void checkCached()
	throws DKException, Exception;

    /**
     * clearCache
     * clear RM info cache
     * Applies to ICM only. 
     */
	public void clearCache()
	throws DKException, Exception;
		
}
