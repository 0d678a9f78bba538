package com.ibm.mm.sdk.common;

public interface dkImportUsers extends dkUserExit
{
	// get the userids for all users
	public String[] listUsers() throws DKException,Exception;

    // get the user private definitions
    public dkCollection listUserDefs() throws DKException,Exception;

	// get the groups for all the users
    public dkCollection listUserGroupDefs() throws DKException,Exception;
	/**
	 * Unlike listUserGroupDefs, this returns only the group names as strings.
	 */
	public String[] listUserGroups() throws DKException,Exception;
}
