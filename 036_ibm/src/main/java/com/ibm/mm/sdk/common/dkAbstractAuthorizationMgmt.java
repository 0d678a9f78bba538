/*
 * Defines the authorization-management surface for a datastore: privilege sets, privileges,
 * privilege groups and access control lists, each with list, list-names, create, add, del,
 * delete-by-name, update and retrieve operations, plus an ACL search and clearCache. No operation
 * is implemented here. Each one throws DKUsageError carrying message 341 followed by the runtime
 * class name and an operation label, so a concrete subclass overrides what its datastore supports.
 * The only state is the transient datastore link, which is null after deserialization until
 * setDatastore is called again.
 */
package com.ibm.mm.sdk.common;

public abstract class dkAbstractAuthorizationMgmt implements dkAuthorizationMgmt, DKMessageId, java.io.Serializable
{
	public dkAbstractAuthorizationMgmt()
	{
		// The explicit null marks that no datastore is attached yet.
		_ds = null;
	}

	public dkAbstractAuthorizationMgmt(dkDatastore ds)
	{	
		// Routed through setDatastore so that an override in a subclass sees the datastore at
		// construction.
		setDatastore(ds);
	}

	public void setDatastore(dkDatastore ds)
	{
		_ds = ds;
	}
	
	public dkDatastore getDatastore()
	{
		return _ds;
	}
	
	// privilege sets
	public dkCollection listPrivilegeSets() throws DKException, java.lang.Exception
	{
		// getClass() gives the concrete subclass name, so the message names the class that lacks
		// the override rather than this base class.
		throw(new DKUsageError(
			DKMessage.getMessage(341)+
			getClass().getName()+
			".listPrivilegeSets ",341));
	}

	public String[] listPrivilegeSetNames() throws DKException, java.lang.Exception
	{
		throw(new DKUsageError(
			DKMessage.getMessage(341)+
			getClass().getName()+
			".listPrivilegeSetNames ",341));
	}

	public dkPrivilegeSet createPrivilegeSet() throws DKException, java.lang.Exception
	{
		throw(new DKUsageError(
			DKMessage.getMessage(341)+
			getClass().getName()+
			".createPrivilegeSet ",341));
	}

	/**
	 * add, del and update are overloaded by argument type. The label in each message (here
	 * ".addPrivilegeSet") tells which overload was reached, since the Java method name alone is
	 * ambiguous.
	 */
	public void add(dkPrivilegeSet dkPrivilegeSet) throws DKException, java.lang.Exception
	{
		throw(new DKUsageError(
			DKMessage.getMessage(341)+
			getClass().getName()+
			".addPrivilegeSet ",341));
	}

	public void del(dkPrivilegeSet dkPrivilegeSet) throws DKException, java.lang.Exception
	{
		throw(new DKUsageError(
			DKMessage.getMessage(341)+
			getClass().getName()+
			".delPrivilegeSet ",341));
	}

	/**
	 * Deletes by name, whereas del takes the object itself; neither is supported here.
	 */
	public void deletePrivilegeSet(String pvSetName) throws DKException, java.lang.Exception
	{
		throw(new DKUsageError(
			DKMessage.getMessage(341)+
			getClass().getName()+
			".deletePrivilegeSet ",341));
	}

	public void update(dkPrivilegeSet dkPrivilegeSet) throws DKException, java.lang.Exception
	{
		throw(new DKUsageError(
			DKMessage.getMessage(341)+
			getClass().getName()+
			".updatePrivilegeSet ",341));
	}

	public dkPrivilegeSet retrievePrivilegeSet(String name) throws DKException, java.lang.Exception
	{
		throw(new DKUsageError(
			DKMessage.getMessage(341)+
			getClass().getName()+
			".retrievePrivilegeSet ",341));
	}

	/**
	 * Separate lookups exist by user id and by user-group id, and both throw until overridden.
	 */
	public dkPrivilegeSet retrieveUserPrivilegeSet(String id) throws DKException, java.lang.Exception
	{
		throw(new DKUsageError(
			DKMessage.getMessage(341)+
			getClass().getName()+
			".retrieveUserPrivilegeSet ",341));
	}

	public dkPrivilegeSet retrieveUserGroupPrivilegeSet(String id) throws DKException, java.lang.Exception
	{
		throw(new DKUsageError(
			DKMessage.getMessage(341)+
			getClass().getName()+
			".retrieveUserGroupPrivilegeSet ",341));
	}

	// privileges
	public dkCollection listPrivileges() throws DKException, java.lang.Exception
	{
		// The privilege operations mirror the privilege-set ones, each with its own label.
		throw(new DKUsageError(
			DKMessage.getMessage(341)+
			getClass().getName()+
			".listPrivileges ",341));
	}
	
	public String[] listPrivilegeNames() throws DKException, java.lang.Exception
	{
		throw(new DKUsageError(
			DKMessage.getMessage(341)+
			getClass().getName()+
			".listPrivilegeNames ",341));
	}

	public dkPrivilege createPrivilege() throws DKException, java.lang.Exception
	{
		throw(new DKUsageError(
			DKMessage.getMessage(341)+
			getClass().getName()+
			".createPrivilege ",341));
	}

	public void add(dkPrivilege dkPrivilege) throws DKException, java.lang.Exception
	{
		throw(new DKUsageError(
			DKMessage.getMessage(341)+
			getClass().getName()+
			".addPrivilege ",341));
	}

	public void del(dkPrivilege dkPrivilege) throws DKException, java.lang.Exception
	{
		throw(new DKUsageError(
			DKMessage.getMessage(341)+
			getClass().getName()+
			".delPrivilege ",341));
	}

	public void deletePrivilege(String pvName) throws DKException, java.lang.Exception
	{
		throw(new DKUsageError(
			DKMessage.getMessage(341)+
			getClass().getName()+
			".deletePrivilege ",341));
	}

	public void update(dkPrivilege dkPrivilege) throws DKException, java.lang.Exception
	{
		throw(new DKUsageError(
			DKMessage.getMessage(341)+
			getClass().getName()+
			".updatePrivilege ",341));
	}

	public dkPrivilege retrievePrivilege(String name) throws DKException, java.lang.Exception
	{
		throw(new DKUsageError(
			DKMessage.getMessage(341)+
			getClass().getName()+
			".retrievePrivilege ",341));
	}

	/**
	 * The privilege group operations follow the same list, create, add, del, delete, update and
	 * retrieve pattern.
	 */
	public dkCollection listPrivilegeGroups() throws DKException, java.lang.Exception
	{
		throw(new DKUsageError(
			DKMessage.getMessage(341)+
			getClass().getName()+
			".listPrivilegeGroup ",341));
	}
	public String[] listPrivilegeGroupNames() throws DKException, java.lang.Exception
	{
		throw(new DKUsageError(
			DKMessage.getMessage(341)+
			getClass().getName()+
			".listPrivilegeGroup ",341));
	}

	public dkPrivilegeGroup createPrivilegeGroup() throws DKException, java.lang.Exception
	{
		throw(new DKUsageError(
			DKMessage.getMessage(341)+
			getClass().getName()+
			".createPrivilegeGroup ",341));
	}

	public void add(dkPrivilegeGroup dkPrivilegeGroup) throws DKException, java.lang.Exception
	{
		throw(new DKUsageError(
			DKMessage.getMessage(341)+
			getClass().getName()+
			".addPrivilegeGroup ",341));
	}

	public void del(dkPrivilegeGroup dkPrivilegeGroup) throws DKException, java.lang.Exception
	{
		throw(new DKUsageError(
			DKMessage.getMessage(341)+
			getClass().getName()+
			".delPrivilegeGroup ",341));
	}

	public void deletePrivilegeGroup(String pvGroupName) throws DKException, java.lang.Exception
	{
		throw(new DKUsageError(
			DKMessage.getMessage(341)+
			getClass().getName()+
			".deletePrivilegeGroup ",341));
	}

	public void update(dkPrivilegeGroup dkPrivilegeGroup) throws DKException, java.lang.Exception
	{
		throw(new DKUsageError(
			DKMessage.getMessage(341)+
			getClass().getName()+
			".updatePrivilegeGroup ",341));
	}

	public dkPrivilegeGroup retrievePrivilegeGroup(String name) throws DKException, java.lang.Exception
	{
		throw(new DKUsageError(
			DKMessage.getMessage(341)+
			getClass().getName()+
			".retrievePrivilegeGroup ",341));
	}

	/**
	 * The access control list operations follow the same pattern, keyed by ACL name for deletion
	 * and retrieval.
	 */
	public dkCollection listAccessControlLists() throws DKException, java.lang.Exception
	{
		throw(new DKUsageError(
			DKMessage.getMessage(341)+
			getClass().getName()+
			".listAccessControlLists ",341));
	}

	public String[] listAccessControlListNames() throws DKException, java.lang.Exception
	{
		throw(new DKUsageError(
			DKMessage.getMessage(341)+
			getClass().getName()+
			".listAccessControlListNames ",341));
	}

	public dkAccessControlList createAccessControlList() throws DKException, java.lang.Exception
	{
		throw(new DKUsageError(
			DKMessage.getMessage(341)+
			getClass().getName()+
			".createAccessControlList ",341));
	}

	public void add(dkAccessControlList dkAccessControlList) throws DKException, java.lang.Exception
	{
		throw(new DKUsageError(
			DKMessage.getMessage(341)+
			getClass().getName()+
			".addAccessControlList ",341));
	}

	public void del(dkAccessControlList dkAccessControlList) throws DKException, java.lang.Exception
	{
		throw(new DKUsageError(
			DKMessage.getMessage(341)+
			getClass().getName()+
			".delAccessControlList ",341));
	}

	public void deleteAccessControlList(String aclName) throws DKException, java.lang.Exception
	{
		throw(new DKUsageError(
			DKMessage.getMessage(341)+
			getClass().getName()+
			".deleteAccessControlList ",341));
	}

	public void update(dkAccessControlList dkAccessControlList) throws DKException, java.lang.Exception
	{
		throw(new DKUsageError(
			DKMessage.getMessage(341)+
			getClass().getName()+
			".updateAccessControlList ",341));
	}

	public dkAccessControlList retrieveAccessControlList(String aclName) throws DKException, java.lang.Exception
	{
		throw(new DKUsageError(
			DKMessage.getMessage(341)+
			getClass().getName()+
			".retrieveAccessControlList ",341));
	}


	/**
	 * Declared to return a String array for a search driven by an ACL; here it throws like the
	 * rest.
	 */
	public String[] search(dkAccessControlList dkAccessControlList)	throws DKException, java.lang.Exception
	{
		throw(new DKUsageError(
			DKMessage.getMessage(341)+
			getClass().getName()+
			".searchAccessControlList ",341));
	}

	/**
	 * Cache clearing is also left to subclasses, and calling it on this base class throws rather
	 * than doing nothing.
	 */
	public void clearCache() throws DKException, java.lang.Exception
	{
		throw(new DKUsageError(
			DKMessage.getMessage(341)+
			getClass().getName()+
			".clearCache ",341));
	}
	
	// member fields, derived classes would access these directly
	protected transient dkDatastore _ds;

	private final static String copyright = 
        "\n" +
        "\n" + "Licensed Materials - Property of ExampleSoft" +
        "\n" + "ExampleSoft DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)" +
        "\n" + "(C) Copyright ExampleSoft Corp. 1998, 2004. All Rights Reserved." +
        "\n" + "US Government Users Restricted Rights - Use, duplication or" +
        "\n" + "disclosure restricted by GSA ADP Schedule Contract with ExampleSoft Corp." +
        "\n" + "\n";
	
}
