package com.ibm.mm.sdk.common;

import java.io.Serializable;

/**
 * The following is a description of class DKAdminDomainDefICM
 * 
 */
public class DKAdminDomainDefICM extends dkAbstractAdminDomainDef implements Serializable
{
	/**
	 * The constructor for DKAdminDomainDefICM
	 * 
	 */
	public DKAdminDomainDefICM()
	{
	}

	/**
	 * 
	 * The constructor for DKAdminDomainDefICM
	 * 
	 * @param icm
	 */
	public DKAdminDomainDefICM(DKAdminDomainDefICM icm)
	{
		// Copies the references, so this object shares its name arrays with icm. A setter on
		// either side replaces only its own array and ends the sharing, but an element changed
		// through a getter is seen by both. A null icm throws NullPointerException.
		users = icm.users;
		groups = icm.groups;
		privSets = icm.privSets;
		ACLs = icm.ACLs;
		RMs = icm.RMs;
		collections = icm.collections;
		// The datastore is taken from icm as well, so both objects refer to the same datastore.
		super.setDatastore(icm.getDatastore());
	}

	/**
	 * 
	 * The constructor for DKAdminDomainDefICM
	 * 
	 * @param datastore
	 */
	public DKAdminDomainDefICM(dkDatastore datastore)
	{
		// Only the datastore is recorded, so all name lists start as null.
		_init(datastore);
	}

	/**
	 * getUserNames()
	 * 
	 * return String [] userNames
	 */
	public String[] getUserNames() throws DKException, Exception
	{
		return users;
	}

	/**
	 * setUserNames()
	 * 
	 * param String [] userNames
	 */
	public void setUserNames(String[] names) throws DKException, Exception
	{
		// Builds a new array of the same length, so three names give a three-element copy. A null
		// argument throws NullPointerException, and an empty one stores an empty array.
		users = new String[names.length];
		for (int i = 0; i < names.length; i++)
		{
			users[i] = names[i];
		}
	}

	/**
	 * 
	 * getUserGroupNames()
	 * 
	 * @exception com.ibm.mm.sdk.common.DKException,
	 *                java.lang.Exception
	 * @return java.lang.String[]
	 */
	public String[] getUserGroupNames() throws DKException, Exception
	{
		return groups;
	}

	/**
	 * 
	 * setUserGroupNames()
	 * 
	 * @param names
	 * @exception com.ibm.mm.sdk.common.DKException,
	 *                java.lang.Exception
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

	/**
	 * getResourceMgrNames()
	 * 
	 * return String [] resourceMgrNames
	 */
	public String[] getResourceMgrNames() throws DKException, Exception
	{
		// Returns the stored array, or null if no resource manager names were ever set.
		return RMs;
	}

	/**
	 * setResourceMgrNames()
	 * 
	 * param String [] resourceMgrNames
	 */
	public void setResourceMgrNames(String[] names) throws DKException, Exception
	{
		RMs = new String[names.length];
		for (int i = 0; i < names.length; i++)
		{
			RMs[i] = names[i];
		}
	}

	/**
	 * getSMSCollectionNames()
	 * 
	 * return String [] SMSCollectionNames
	 */
	public String[] getSMSCollectionNames() throws DKException, Exception
	{
		return collections;
	}

	/**
	 * setSMSCollectionNames()
	 * 
	 * param String [] SMSCollectionNames
	 */
	public void setSMSCollectionNames(String[] names) throws DKException, Exception
	{
		collections = new String[names.length];
		for (int i = 0; i < names.length; i++)
		{
			collections[i] = names[i];
		}
	}

	private void _init(dkDatastore datastore)
	{
		setDatastore(datastore);
	}

	String[] users = null;
	String[] groups = null;
	String[] privSets = null;
	String[] ACLs = null;
	String[] RMs = null;
	/**
	 * All six lists start as null, meaning not set, and the getters return that unchanged.
	 */
	String[] collections = null;

	private static final String copyright = "\n\nLicensed Materials - Property of Example Corp\n"
			+ "Example Corp DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
			+ "(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
}
