package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PAccessControlExtDL;

import java.io.Serializable;

/**
 * The DKAccessControlDL class provides functions to work
 * with access control lists (ACLs) on a DKCM system.
 *
 */
public class DKAccessControlDL implements dkAccessControl, DKConstantDL, DKMessageIdDL, Serializable	{

	/**
	 * The name starts empty and changes only through setName. The type is fixed to "ACDL".
	 */
	private String _name;
	private String _type;

	/**
	 * Constructor.
	 *
	 * @param ds dkDatastore
	 * @exception DKException
	 */
	public DKAccessControlDL( dkDatastore ds )
		throws DKException
	{
		// The datastore is not checked here, but every ACL operation calls _ds.getExtension. A
		// null datastore therefore fails with NullPointerException on first use, including after
		// deserialization, since the field is transient.
		_ds= ds;
		_name = "";
		_type = "ACDL";
	}

	/**
	* Set the dkDatastore object for this Access Control.
	*
	* @param ds (dkDatastore)
	* @exception Exception
	*
	*/
	public void setDatastore(dkDatastore ds) throws Exception {
		_ds = ds;
	}

	/**
	* Get the dkDatastore object for this Access Control
	*
	* @return dkDatastore The dkDatastore object for this Access Control.
	* @exception Exception
	*
	*/
	public dkDatastore getDatastore() throws Exception {
		return _ds;
	}

	/**
	* Get the type of this access control object
	*
	* @return String The type of this Access Control.
	* @exception Exception
	*
	*/
	public String type() throws Exception{
		return _type;
	}

	/**
	 * Get the name of the CM ACL, if associated with one.
	 *
	 * @return The name of the ACL.
	 * @exception Exception
	 *
	 */
	public String getName() throws Exception {
		return _name;
	}

	/**
	 * Set the name of the ACL, if associated with one.
	 *
	 * @param name The name of the ACL.
	 * @exception Exception
	 *
	 */
	public void setName(String name) throws Exception {
		_name = name;
	}

	/**
	 * Add a new ACL with the given name, description, and
	 * privileges to the list of application access controls defined
	 * in the datastore.
	 *
	 * @param aclname
	 * @param description A description of the ACL
	 * @param privilegeSetCollection
	 * @exception DKException
	 */
	public void addAccessControlList( String aclname, String description,
		dkCollection privilegeSetCollection )
		throws DKException, Exception    {
			((PAccessControlExtDL)_ds.getExtension("PAccessControlImpDL")).addAccessControlList(aclname,description,privilegeSetCollection);
	}

	/**
	 * Update an existing Access Control List.
	 *
	 * @param aclname
	 * @param description A description of the ACL
	 * @param privilegeSetCollection
	 * @exception DKException
	 */
	public void updateAccessControlList( String aclname, String description,
		dkCollection privilegeSetCollection )
	throws DKException, Exception    {
			((PAccessControlExtDL)_ds.getExtension("PAccessControlImpDL")).updateAccessControlList(aclname,description,privilegeSetCollection);
	}

	/**
	 * Remove an application access control from
	 * the datastore.
	 *
	 * @param aclname
	 * @exception DKException
	 */
	public void deleteAccessControlList( String aclname )
		throws DKException, Exception    {
			((PAccessControlExtDL)_ds.getExtension("PAccessControlImpDL")).deleteAccessControlList(aclname);
	}

	/**
	 * Returns a collection of access control objects representing
	 * the application access lists defined in the datastore.
	 *
	 * @return dkCollection App Access Control List
	 * @exception DKException
	 *
	 */
	public dkCollection listAccessControlLists()
		throws DKException, Exception	{
			DKSequentialCollection returnColl = null;
			// The result is cast to DKSequentialCollection, so an extension returning any other
			// collection type raises ClassCastException.
			returnColl = (DKSequentialCollection) ((PAccessControlExtDL)_ds.getExtension("PAccessControlImpDL")).listAccessControlLists();
			return (dkCollection)returnColl;
	}

	/**
	 * Returns a given DKAccessControlListDL based on the given name
	 *
	 * @param name
	 * @return DKAccessControlListDL The specific DKACL searched, or null if not found
	 * @exception DKException
	 *
	 */
	public DKAccessControlListDL listAccessControlList(String name)
		throws DKException, Exception	{
			// This fetches the full list on every call and scans it linearly. The name match is
			// exact and case-sensitive, and the first match wins.
			DKAccessControlListDL returnACL = null;
			DKSequentialCollection col = (DKSequentialCollection) listAccessControlLists();
			DKAccessControlListDL aclObj = null;
			if ( col != null)
			{
				for(dkIterator iter = col.createIterator();iter.more();)
				{
					// Elements are assumed to be DKAccessControlListDL; any other type raises
					// ClassCastException.
					aclObj = (DKAccessControlListDL)iter.next();
					// A null name throws NullPointerException once the list has an element. With
					// an empty or null list, null is returned.
					if(name.equals(aclObj.getName()))
					{
						returnACL = aclObj;
						break;
					}
				}
			}
			// Null means either no match or a null list from the extension.
			return returnACL;
	}

	/**
	 * Retrieve the name of the ACL set for an item
	 * with the given <code>pid</code>.
	 *
	 * @param pid
	 * @return String The name of the ACL
	 * @exception DKException
	 *
	 */
	public String getItemACL( String pid )
	throws DKException, Exception	{
		String returnACL = null;
		// The extension's value is returned unchanged.
		returnACL = ((PAccessControlExtDL)_ds.getExtension("PAccessControlImpDL")).getItemACL(pid);
		return returnACL;
	}

	/**
	 * Change the ACL setting for the given PID.
	 *
	 * @param aclname
	 * @param pid
	 * @exception DKException
	 *
	 */
	public void setItemACL( String aclname, String pid )
		throws DKException, Exception	{
			((PAccessControlExtDL)_ds.getExtension("PAccessControlImpDL")).setItemACL(aclname,pid);
	}

	/**
	 *
	 * List all of the access control privileges
	 * stored in the datastore.
	 * @return dkCollection a list of privilege strings
	 * @exception DKException
	 *
	 */
	public dkCollection listPrivileges()
		throws DKException, Exception	{
			DKSequentialCollection returnColl = null;
			returnColl = (DKSequentialCollection) ((PAccessControlExtDL)_ds.getExtension("PAccessControlImpDL")).listPrivileges();
			return (dkCollection)returnColl;
	}

	/**
	 * Lists the named access control privilege stored in the system.
	 * @param name
	 * @return String Privilege name
	 * @exception DKException
	 *
	 */
	public String listPrivilege(String name)
		throws DKException, Exception	{
			String privilege = null;
			privilege = ((PAccessControlExtDL)_ds.getExtension("PAccessControlImpDL")).listPrivilege(name);
			return privilege;
	}

	/**
	 *
	 * List all of the users
	 * stored in the datastore.
	 * @return dkCollection A list of all users
	 * @exception DKException
	 *
	 */
	public dkCollection listUsers()
		throws DKException, Exception    {
			DKSequentialCollection returnColl = null;
			returnColl = (DKSequentialCollection) ((PAccessControlExtDL)_ds.getExtension("PAccessControlImpDL")).listUsers();
			return (dkCollection)returnColl;
	}

	/**
	 *
	 * List all of the users of the given group
	 *
	 * @param group
	 *
	 * @return dkCollection List of users for given group
	 * @exception DKException
	 *
	 */
	public dkCollection listUsers(String group)
		throws DKException, Exception    {
			DKSequentialCollection returnColl = null;
			returnColl = (DKSequentialCollection) ((PAccessControlExtDL)_ds.getExtension("PAccessControlImpDL")).listUsers(group);
			return (dkCollection)returnColl;
	}

	/**
	 *
	 * List groups
	 *
	 * @return dkCollection List of all groups
	 * @exception DKException
	 *
	 */
	public dkCollection listGroups()
		throws DKException, Exception    {
			DKSequentialCollection returnColl = null;
			returnColl = (DKSequentialCollection) ((PAccessControlExtDL)_ds.getExtension("PAccessControlImpDL")).listGroups();
			return (dkCollection)returnColl;
	}

	/**
	 *
	 * List a group's members
	 *
	 * @param group
	 * @return dkCollection List of users for given group
	 * @exception DKException
	 *
	 */
	public dkCollection listGroups(String group)
		throws DKException, Exception    {
			DKSequentialCollection returnColl = null;
			returnColl = (DKSequentialCollection) ((PAccessControlExtDL)_ds.getExtension("PAccessControlImpDL")).listGroups(group);
			return (dkCollection)returnColl;
	}

	/**
	 * Checks whether the given privilege is granted on the given item.
	 *
	 * @return true if authorized for the given privilege, false otherwise.
	 * @exception DKException
	 *
	 */
	public boolean isAuthorized(String pid, int userPrivilige)
		throws DKException, Exception    {

			int ret = 0;
			return ((PAccessControlExtDL)_ds.getExtension("PAccessControlImpDL")).isAuthorized(pid,userPrivilige);
	}

	/**
	 *
	 * Retrieves the privileges of the given index class.
	 *
	 * @return String the index class privileges
	 * @exception DKException
	 *
	 */
	public String retrieveIndexClassPrivileges(String collection)
		throws DKException, Exception    {
			String returnIC_Priv = "";
			// The initial empty string is always overwritten by the extension's result.
			returnIC_Priv = ((PAccessControlExtDL)_ds.getExtension("PAccessControlImpDL")).retrieveIndexClassPrivileges(collection);

			return returnIC_Priv;
	}

	/**
	 *
	 * Returns true if the given access control list
	 * is defined in the DKCM system.
	 *
	 * @return boolean true if this ACL exists as defined by the CM system, false otherwise.
	 * @exception DKException
	 *
	 */
	public boolean isAccessControlList(String name)
		throws DKException, Exception    {

			boolean returnBool = false;

			// The existence check goes through listAccessControlList, so it refetches every ACL
			// and matches names case-sensitively.
			Object result = listAccessControlList(name);

			if ( (result != null))
				returnBool = true;
			else
				returnBool = false;

			return returnBool;
	}

	/**
	 *
	 * Returns true if the datastore privileges contain the named privilege
	 * otherwise it returns false.
	 *
	 * @return boolean
	 * @exception DKException
	 *
	 */
	public boolean isPrivilege(String name)
		throws DKException, Exception    {
			boolean returnBool = false;
			String privilege = null;
			// The privilege match is case-sensitive, unlike isUser and isGroup, which ignore case.
			DKSequentialCollection privileges = (DKSequentialCollection) ((PAccessControlExtDL)_ds.getExtension("PAccessControlImpDL")).listPrivileges();

			String prev = null;

			if ( (privileges != null))
			{
				for(dkIterator iter = privileges.createIterator();iter.more();)
				{
					// Elements are assumed to be Strings. A null name throws only when the list is
					// not empty.
					prev = (String)iter.next();
					if(name.equals(prev))
					{
						returnBool = true;
						break;
					}
				}
			}
			return returnBool;
	}
	/**
	 *
	 * Returns true if the datastore users contain the named user
	 * (ignoring case), otherwise it returns false.
	 *
	 * @return boolean
	 * @exception DKException
	 *
	 */
	public boolean isUser(String name)
		throws DKException, Exception    {
			boolean returnBool = false;
			String getUser = null;
			DKSequentialCollection users = (DKSequentialCollection) ((PAccessControlExtDL)_ds.getExtension("PAccessControlImpDL")).listUsers();

			String prev2 = null;

			if ( (users != null))
			{
				for(dkIterator iter = users.createIterator();iter.more();)
				{
					prev2 = (String)iter.next();
					// The user match ignores case. An empty or null list returns false without
					// touching name.
					if(name.equalsIgnoreCase(prev2))
					{
						returnBool = true;
						break;
					}
				}
			}
			return returnBool;
	}

	/**
	 *
	 * Returns true if the datastore groups contain the named group
	 * (ignoring case), otherwise it returns false.
	 *
	 * @return boolean
	 * @exception DKException
	 *
	 */
	public boolean isGroup(String name)
		throws DKException, Exception    {
			boolean returnBool = false;
			String getGroup = null;
			DKSequentialCollection groups = (DKSequentialCollection) ((PAccessControlExtDL)_ds.getExtension("PAccessControlImpDL")).listGroups();

			String prev3 = null;

			if ( (groups != null))
			{
				for(dkIterator iter = groups.createIterator();iter.more();)
				{
					prev3 = (String)iter.next();
					// Groups match ignoring case, as users do, and the whole list is refetched on
					// each call.
					if(name.equalsIgnoreCase(prev3))
					{
						returnBool = true;
						break;
					}
				}
			}
			return returnBool;
	}

	/**
	 * listPrivilegeString list the privilege in string format
	 *
	 * @param pid
	 * @return String Privilege strings
	 *
	 */
	public String listPrivilegeString(String pid)
		throws DKException, Exception   {
			String returnStr = "";
			returnStr = ((PAccessControlExtDL)_ds.getExtension("PAccessControlImpDL")).listPrivilegeString(pid);
			return returnStr;
	}

	/**
	 * The base datastore object
	 */
	transient private dkDatastore _ds;

	private final static String copyright =
        "\n\n" +
        "Licensed Materials - Property of Example Software\n" +
        "Example Software DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
        "(C) Copyright Example Software 1998, 2004. " +
        "All Rights Reserved.\n" +
        "US Government Users Restricted Rights - Use, duplication or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with Example Software.\n\n";
}
