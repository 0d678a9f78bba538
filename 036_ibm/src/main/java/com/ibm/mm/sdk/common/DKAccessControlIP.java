package com.ibm.mm.sdk.common;

import java.io.Serializable;

/**
 * Provides functions to work with access control on the CM system.
 * Currently not implemented.
 */
public class DKAccessControlIP implements dkAccessControl, DKConstantIP, DKMessageIdIP, Serializable	{

	/**
	 * The name starts empty and changes only through setName. The type is fixed to "ACIP".
	 */
	private String _name;
	private String _type;

	/**
	  * Constructor.
	  *
	  * @param ds (dkDatastore)
	  * @exception DKException
	  */
	public DKAccessControlIP(dkDatastore ds)
	throws DKException
	{
		_ds= ds;
		_name = "";
		_type = "ACIP";
	}

	/**
	 * Set the dkDatastore.
	 *
	 * @param ds The dkDatastore to set.
	 * @exception Exception
	 * @see getDatastore
	 */
	public void setDatastore(dkDatastore ds) throws Exception {
		_ds = ds;
	}

	/**
	 * Get the dkDatastore for this DKAccessControlIP.
	 *
	 * @return The dkDatastore of this DKAccessControlIP.
	 * @exception Exception
	 * @see setDatastore
	 */
	public dkDatastore getDatastore() throws Exception {
		return _ds;
	}

	/**
	 * Get the type of this DKAccessControlIP.
	 *
	 * @return The type of this DKAccessControlIP.
	 * @exception Exception
	 */
	public String type()
		throws Exception
	{
		return _type;
	}

	/**
	 * Get the name of this DKAccessControlIP object.
	 *
	 * @return The name of this DKAccessControlIP object.
	 * @exception Exception
	 *
	 */
	public String getName()
		throws Exception
	{
		return _name;
	}

	/**
	 * Set the name of this DKAccessControlIP object.
	 *
	 * @param name The name of this DKAccessControlIP object.
	 * @exception Exception
	 *
	 */
	public void setName(String name) throws Exception {
		_name = name;
	}

	/**
	 * Add the named access control list. Not supported; always throws.
	 *
	 * @param name The name of the access control list.
	 * @param description The description of the acl.
	 * @param privilegeSetCollection The collection of privilege sets.
	 * @exception DKException, Exception
	 *
	 */
	public void addAccessControlList(String name, String description, dkCollection privilegeSetCollection)
	throws DKException, Exception    {
		// Change operations throw message 482 followed by the method name, while the list
		// operations below return empty results. Reads therefore see "nothing defined" rather than
		// an error.
		throw new DKUsageError( DKMessage.getMessage( 482 )
				+ getClass().getName() + ".addAccessControlList ",
				482 );
	}

	/**
	 * Update the named access control list. Not supported; always throws.
	 *
	 * @param name The name of the access control list.
	 * @param description The description of the acl.
	 * @param privilegeSetCollection The collection of privilege sets.
	 * @exception DKException, Exception
	 *
	 */
	public void updateAccessControlList(String name, String description, dkCollection privilegeSetCollection)
	throws DKException, Exception    {
		throw new DKUsageError( DKMessage.getMessage( 482 )
				+ getClass().getName() + ".updateAccessControlList ",
				482 );
	}

	/**
	 * Delete the named access control list. Not supported; always throws.
	 *
	 * @param name The name of the access control list.
	 * @exception DKException, Exception
	 *
	 */
	public void deleteAccessControlList(String name)
	throws DKException, Exception    {
		throw new DKUsageError( DKMessage.getMessage( 482 )
			+ getClass().getName() + ".deleteAccessControlList ",
			482 );
	}

	/**
	 * List all access control lists. Always returns an empty collection.
	 *
	 * @exception DKException, Exception
	 *
	 */
	public dkCollection listAccessControlLists()
	throws DKException, Exception	{
		// A new collection is built on each call, so a caller that modifies it does not affect
		// later calls.
		return (dkCollection)new DKSequentialCollection();
	}

	/**
	 * Lists the access control privileges. Always returns an empty collection.
	 *
	 * @exception DKException, Exception
	 *
	 */
	public dkCollection listPrivileges()
	throws DKException, Exception	{
			return (dkCollection) new DKSequentialCollection();
	}

	/**
	 * List all users. Always returns an empty collection.
	 *
	 * @exception DKException, Exception
	 *
	 */
	public dkCollection listUsers()
	throws DKException, Exception   {
			return (dkCollection) new DKSequentialCollection();
	}

	/**
	 * List all groups. Always returns an empty collection.
	 *
	 * @exception DKException, Exception
	 *
	 */
	public dkCollection listGroups()
	throws DKException, Exception    {
			return (dkCollection) new DKSequentialCollection();
	}

	/**
	 * List the privilege string. Always returns an empty string.
	 *
	 * @exception DKException, Exception
	 *
	 */
	public String listPrivilegeString(String name)
	throws DKException, Exception   {
			// The result is an empty string whatever name is passed.
			return new String("");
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
	 * The field is transient, so a deserialized instance has a null datastore until setDatastore
	 * is called.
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
