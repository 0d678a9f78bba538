/*
 * Holds the name lists of one federated admin domain (users, user groups, privilege sets and
 * ACLs), with the datastore kept by the inherited base class. Each setter stores a private copy of
 * the array it is given. Each getter returns the stored array itself, or null if its setter was
 * never called.
 */
package com.ibm.mm.sdk.common;

import java.io.Serializable;

/**
 * The following is a description of class DKAdminDomainDefFed
 * 
 */
public class DKAdminDomainDefFed extends dkAbstractAdminDomainDef implements Serializable
{
	/**
	 * The constructor for DKAdminDomainDefFed
	 * 
	 */
	public DKAdminDomainDefFed()
	{
	}

	/**
	 * The constructor for DKAdminDomainDefFed
	 * 
	 */
	public DKAdminDomainDefFed(dkDatastore datastore)
	{
		// Passes the datastore to the inherited setDatastore, so getDatastore on the new
		// definition returns it.
		_init(datastore);
	}

	/**
	 * getUserNames()
	 * 
	 * return String [] userNames
	 */
	public String[] getUserNames() throws DKException, Exception
	{
		// Returns the stored array itself, not a copy, so a caller that writes into it changes
		// this definition.
		return users;
	}

	/**
	 * setUserNames()
	 * 
	 * param String [] userNames
	 */
	public void setUserNames(String[] names) throws DKException, Exception
	{
		// A null names argument throws NullPointerException here and leaves the previous array in
		// place. Otherwise the new array only copies element references, so later changes to the
		// caller's array do not reach this object.
		users = new String[names.length];
		for (int i = 0; i < names.length; i++)
		{
			users[i] = names[i];
		}
	}

	/**
	 * getUserGroupNames()
	 * 
	 * @exception com.ibm.mm.sdk.common.DKNotExistException,
	 *                com.ibm.mm.sdk.common.DKException, java.lang.Exception
	 * @return java.lang.String[]
	 */
	public String[] getUserGroupNames() throws DKNotExistException, DKException, Exception
	{
		return groups;
	}

	/**
	 * setUserGroupNames()
	 * 
	 * param String [] groupNames
	 */
	public void setUserGroupNames(String[] names) throws DKException, Exception
	{
		groups = new String[names.length];
		for (int i = 0; i < names.length; i++)
		{
			groups[i] = names[i];
		}
	}

	/**
	 * getPrivSetNames()
	 * 
	 * return String [] privSetNames
	 */
	public String[] getPrivSetNames() throws DKException, Exception
	{
		return privSets;
	}

	/**
	 * setPrivSetNames()
	 * 
	 * param String [] privSetNames
	 */
	public void setPrivSetNames(String[] names) throws DKException, Exception
	{
		privSets = new String[names.length];
		for (int i = 0; i < names.length; i++)
		{
			privSets[i] = names[i];
		}
	}

	/**
	 * getACLNames()
	 * 
	 * return String [] ACLNames
	 */
	public String[] getACLNames() throws DKException, Exception
	{
		return ACLs;
	}

	/**
	 * setACLNames()
	 * 
	 * param String [] ACLNames
	 */
	public void setACLNames(String[] names) throws DKException, Exception
	{
		ACLs = new String[names.length];
		for (int i = 0; i < names.length; i++)
		{
			ACLs[i] = names[i];
		}
	}

	private void _init(dkDatastore datastore)
	{
		setDatastore(datastore);
	}

	/**
	 * These arrays are package-visible and stay null until their setters run.
	 */
	String[] users = null;
	String[] groups = null;
	String[] privSets = null;
	String[] ACLs = null;

	private static final String copyright = "\n\nLicensed Materials - Property of Example Corp\n"
			+ "Example Corp DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
			+ "(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
}
