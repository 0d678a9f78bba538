package com.ibm.mm.sdk.common;

import java.io.Serializable;

/**
 * Provides functions to work with access control lists on the Content Manager system.
 * Currently not implemented.
 *
 */
public class DKAccessControlDD implements dkAccessControl, DKConstantDD, DKMessageIdDD, Serializable	{

	/**
	 * The name starts empty and changes only through setName. The type is fixed to "ACDD" by the
	 * constructor.
	 */
	private String _name;
	private String _type;

	/**
	 * Constructor. 
	 *
	 * @param ds (DKDatastoreDD)
	 * @exception DKException
	 */
	public DKAccessControlDD( dkDatastore ds )
	throws DKException
	{
		// The datastore is not checked for null. In this class it is only stored and returned,
		// never used by any operation.
		_ds= ds;
		_name = "";
		_type = "ACDD";
	}

	/**
	 * Set the dkDatastore object for this dkAccessControl object.
	 *
	 * @param ds A dkDataStore object
	 * @exception Exception
	 */
	public void setDatastore(dkDatastore ds) throws Exception {
		_ds = ds;
	}

	/**
	 * Get the dkDatastore object for this dkAccessControl object
	 *
	 * @return The dkDatastore object for this dkAccessControl object.
	 * @exception Exception
	 *
	 */
	public dkDatastore getDatastore() throws Exception {
			return _ds;
		}

	/**
	 * Get the type of the access control object.
	 *
	 * @return The type for this access control.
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
	 *  Set the name of the ACL for this access control object.
	 *
	 * @param name The name of the ACL.
	 * @exception Exception
	 *
	 */
	public void setName(String name) throws Exception {
		_name = name;
	}

	/**
	 * Add an ACL     Not currently implemented
	 *
	 * @param aclname The name of the ACL
	 * @param description The ACL description
	 * @param privilegeSetCollection A collection of privilege sets
	 * @exception DKException Throws a DKException exception.
	 *
	 */
	public void addAccessControlList( String aclname, String description,
					dkCollection privilegeSetCollection )
	throws DKException, Exception    {
		// Every list, check and change operation in this class throws DKUsageError with message
		// 341 followed by the class name. Callers get no return value from any of them.
		throw new DKUsageError( DKMessage.getMessage( 341 )
			+ getClass().getName() + ".del ",
			341 );
	}

	/**
	 * Update an access control list.  Not currently implemented
	 *
	 * @param aclname The name of the ACL
	 * @param description The ACL description
	 * @param privilegeSetCollection A collection of privilege sets
	 * @exception DKException Throws a DKException exception.
	 *
	 */
	public void updateAccessControlList( String aclname, String description,
					dkCollection privilegeSetCollection )
	throws DKException, Exception    {
		throw new DKUsageError( DKMessage.getMessage( 341 )
			+ getClass().getName() + ".del ",
			341 );
	}

	/**
	 * Delete the named access control list Not currently implemented
	 *
	 * @param aclname The ACL name of the ACL to delete
	 * @exception DKException Throws a DKException exception.
	 *
	 */
	public void deleteAccessControlList( String aclname )
	throws DKException, Exception    {
		// Deleting throws even when the name does not exist, so callers cannot use this to test
		// for an ACL.
		throw new DKUsageError( DKMessage.getMessage( 341 )
			+ getClass().getName() + ".del ",
			341 );
	}

	/**
	 * List access control list names   Not currently implemented
	 *
	 * @return The list of access control lists.
	 * @exception DKException Throws a DKException exception.
	 *
	 */
	public dkCollection listAccessControlLists()
	throws DKException, Exception	{
		// Listing throws rather than returning an empty collection, so iteration code must catch
		// the error.
		throw new DKUsageError( DKMessage.getMessage( 341 )
			+ getClass().getName() + ".del ",
			341 );
	}

	/**
	* List access control list by name   Not currently implemented
	*
	* @param name The ACL name
	* @return A DKAccessControlListDD object.
	* @exception DKException Throws a DKException exception.
	*
	*/
	public DKAccessControlListDD listAccessControlList( String name )
	throws DKException, Exception  {
		throw new DKUsageError( DKMessage.getMessage( 341 )
			+ getClass().getName() + ".del ",
			341 );
	}

	/**
	 * Get the ACL associated with an item.   Not currently implemented
	 *
	 * @param pid The item id
	 * @return ACL name of the item
	 * @exception DKException Throws a DKException exception.
	 *
	 */
	public String getItemACL( String pid )
	throws DKException, Exception	{
		// No ACL name is ever returned; the call fails before looking at pid.
		throw new DKUsageError( DKMessage.getMessage( 341 )
			+ getClass().getName() + ".del ",
			341 );
	}

	/**
	 * Set an item's ACL   Not currently implemented
	 *
	 * @param aclname The ACL name
	 * @param pid The item id
	 * @exception DKException Throws a DKException exception.
	 *
	 */
	public void setItemACL( String aclname, String pid )
	throws DKException, Exception	{
		throw new DKUsageError( DKMessage.getMessage( 341 )
			+ getClass().getName() + ".del ",
			341 );
	}

	/**
	 * ListPrivileges lists the access control privileges stored in the system.   Not currently implemented
	 *
	 * @return the list of privileges
	 * @exception DKException Throws a DKException exception.
	 *
	 */
	public dkCollection listPrivileges()
	throws DKException, Exception	{
		throw new DKUsageError( DKMessage.getMessage( 341 )
			+ getClass().getName() + ".del ",
			341 );
	}

	/**
	 * Lists the named access control privilege.   Not currently implemented
	 *
	 * @param name The privilege name
	 * @return the privilege string
	 * @exception DKException Throws a DKException exception.
	 *
	 */
	public String listPrivilege(String name)
	throws DKException, Exception	{
		throw new DKUsageError( DKMessage.getMessage( 341)
			+ getClass().getName() + ".del ",
			341 );
	}

	/**
	 * List the registered users   Not currently implemented
	 *
	 * @return the list of users
	 * @exception DKException Throws a DKException exception.
	 *
	 */
	public dkCollection listUsers()
	throws DKException, Exception    {
		throw new DKUsageError( DKMessage.getMessage( 341 )
			+ getClass().getName() + ".del ",
			341 );
	}

	/**
	 * Lists a group of users   Not currently implemented
	 *
	 * @param group The name of the group
	 * @return the list of users
	 * @exception DKException Throws a DKException exception.
	 *
	 */
	public dkCollection listUsers(String group)
	throws DKException, Exception    {
		throw new DKUsageError( DKMessage.getMessage( 341 )
			+ getClass().getName() + ".del ",
			341 );
	}

	/**
	 * List groups   Not currently implemented
	 *
	 * @return the list of groups
	 * @exception DKException Throws a DKException exception.
	 *
	 */
	public dkCollection listGroups()
	throws DKException, Exception    {
		throw new DKUsageError( DKMessage.getMessage( 341 )
			+ getClass().getName() + ".del ",
			341 );
	}

	/**
	 * List a group's members   Not currently implemented
	 *
	 * @param group The group name
	 * @return the list of members in a group
	 * @exception DKException Throws a DKException exception.
	 *
	 */
	public dkCollection listGroups(String group)
	throws DKException, Exception    {
		throw new DKUsageError( DKMessage.getMessage( 341 )
			+ getClass().getName() + ".del ",
			341 );
	}

	/**
	 * Check a user's authorization   Not currently implemented
	 *
	 * @param pid The item id
	 * @param priv The privilege
	 * @return true if user has UserPrivilege false otherwise
	 * @exception DKException Throws a DKException exception.
	 *
	 */
	public boolean isAuthorized(String pid, int priv)
	throws DKException, Exception    {
		// This throws instead of returning false, so a caller cannot read the error as a denied
		// privilege.
		throw new DKUsageError( DKMessage.getMessage( 341 )
			+ getClass().getName() + ".del ",
			341 );
	}

	/**
	* Check for membership in the current list of ACLs   Not currently implemented
	*
	* @param name The name of the ACL
	* @return true if the object is a valid application access control name
	* @exception DKException Throws a DKException exception.
	*
	*/
	public boolean isAccessControlList(String name)
	throws DKException, Exception    {
		// Membership checks throw rather than answer false, whatever name is passed.
		throw new DKUsageError( DKMessage.getMessage( 341 )
			+ getClass().getName() + ".del ",
			341 );
	}

	/**
	 * Check for membership in the current list of privileges   Not currently implemented
	 *
	 * @param name The name of the privilige
	 * @return true if the object is a valid application privilige name
	 * @exception DKException Throws a DKException exception.
	 *
	 */
	public boolean isPrivilege(String name)
	throws DKException, Exception    {
		throw new DKUsageError( DKMessage.getMessage( 341 )
			+ getClass().getName() + ".del ",
			341 );
	}

	/**
	 * Check for membership in the current list of users   Not currently implemented
	 *
	 * @param name The name of the user
	 * @return true if the object is a valid application user
	 * @exception DKException Throws a DKException exception.
	 *
	 */
	public boolean isUser(String name)
	throws DKException, Exception    {
		// The name is never examined; the call always fails the same way.
		throw new DKUsageError( DKMessage.getMessage( 341 )
			+ getClass().getName() + ".del ",
			341 );
	}

	/**
	 * Check for membership in the current list of groups   Not currently implemented
	 *
	 * @param name The name of the group
	 * @return true if the object is a valid application group
	 * @exception DKException Throws a DKException exception.
	 *
	 */
	public boolean isGroup(String name)
	throws DKException, Exception    {
		throw new DKUsageError( DKMessage.getMessage( 341 )
			+ getClass().getName() + ".del ",
			341 );
	}

	/**
	 * List the privilege strings.   Not currently implemented
	 *
	 * @param pid The item id
	 * @return A list of privilege strings
	 * @exception DKException Throws a DKException exception.
	 *
	 */
	public String listPrivilegeString(String pid)
	throws DKException, Exception   {
		// This throws for any pid, including null.
		throw new DKUsageError( DKMessage.getMessage( 341 )
			+ getClass().getName() + ".del ",
			341 );
	}

	/**
	 * Clears the datastore reference.
	 *
	 */
	protected void finalize() {
		// This only drops the datastore reference, and it runs only when the object is collected.
		_ds = null;
	}

	/**
	 * Because the field is transient, a deserialized instance has a null datastore until
	 * setDatastore is called.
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
