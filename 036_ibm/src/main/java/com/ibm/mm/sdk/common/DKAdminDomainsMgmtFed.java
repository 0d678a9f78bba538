/*
 * Manages federated admin domains for one datastore, splitting the work among three delegates. The
 * PAdminDomainsMgmt extension lists, adds, updates, retrieves, deletes and resolves IDs of
 * domains. User management moves users and groups in or out of a domain by rewriting each one's
 * domain name. The ACL manager handles privilege sets and ACLs per domain. Both delete methods
 * first check isDomainEmpty, which asks the user and ACL sides for the domain's members.
 */
package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PAdminDomainsMgmt;

import java.io.Serializable;

/**
 * The following is a description of class DKAdminDomainsMgmtFed
 * 
 */
public class DKAdminDomainsMgmtFed extends dkAbstractAdminDomainsMgmt implements Serializable
{
	/**
	 * 
	 * The constructor for DKAdminDomainsMgmtFed
	 * 
	 * @param datastore
	 */
	public DKAdminDomainsMgmtFed(dkDatastore datastore) throws DKException, Exception
	{
		// If _init fails, the constructor throws a RuntimeException that wraps the cause, so no
		// half-initialised instance is returned.
		_init(datastore);
	}

	/**
	 * getDatastore()
	 */
	public dkDatastore getDatastore()
	{
		return _ds;
	}

	/**
	 * setDatastore(dkDatastore ds)
	 * 
	 * @param ds
	 */
	public void setDatastore(dkDatastore ds)
	{
		_ds = ds;
	}

	/**
	 * listAdminDomains()
	 * 
	 * @return dkCollection
	 */
	public dkCollection listAdminDomains() throws DKException, Exception
	{
		return _admDomainMgmt.listAdminDomains();
	}

	/**
	 * listAdminDomainNames()
	 * 
	 * @return String []
	 */
	public String[] listAdminDomainNames() throws DKException, Exception
	{
		return _admDomainMgmt.listAdminDomainNames();
	}

	/**
	 * add(ddd)
	 * 
	 * @param ddd
	 * @exception com.ibm.mm.sdk.common.DKAlreadyExistException,
	 *                com.ibm.mm.sdk.common.DKException, java.lang.Exception
	 */
	public void add(dkAdminDomainDef ddd) throws DKAlreadyExistException, DKException, Exception
	{
		// Any definition that is not a DKAdminDomainDefFed throws ClassCastException here, before
		// anything reaches the extension.
		DKAdminDomainDefFed admDomain = (DKAdminDomainDefFed) ddd;
		_admDomainMgmt.add(admDomain);
	}

	/**
	 * del(ddd)
	 * 
	 * @param ddd
	 * @exception com.ibm.mm.sdk.common.DKException,
	 *                java.lang.Exception
	 */
	public void del(dkAdminDomainDef ddd) throws DKException, Exception
	{
		DKAdminDomainDefFed admin = (DKAdminDomainDefFed) ddd;
		String name = admin.getName();
		// This emptiness check runs again inside del(String), so a successful delete queries the
		// domain's lists twice.
		if (isDomainEmpty(name))
		{
			del(name);
		}
		else
		{
			// Error 2670 carries the domain name in parentheses, for example "(Sales)" for a
			// domain named Sales.
			throw new DKException(DKMessageFed.getMessage(2670) + " (" + name + ")",
					2670);
		}
	}

	/**
	 * del(String name)
	 * 
	 * @param name
	 * @exception com.ibm.mm.sdk.common.DKException,
	 *                java.lang.Exception
	 */
	public void del(String name) throws DKException, Exception
	{
		dkAdminDomainDef def = createAdminDomain();
		((DKAdminDomainDefFed) def).setName(name);
		// The domain is deleted only if it has no users, groups, privilege sets or ACLs. Otherwise
		// the same 2670 exception is thrown.
		if (isDomainEmpty(name))
		{
			_admDomainMgmt.del(name);
		}
		else
		{
			throw new DKException(DKMessageFed.getMessage(2670) + " (" + name + ")",
					2670);
		}
	}

	/**
	 * update(ddd)
	 * 
	 * @exception com.ibm.mm.sdk.common.DKException,
	 *                java.lang.Exception
	 */
	public void update(dkAdminDomainDef ddd) throws DKException, Exception
	{
		DKAdminDomainDefFed admDomain = (DKAdminDomainDefFed) ddd;
		_admDomainMgmt.update(admDomain);
	}

	/**
	 * 
	 * retrieve(ddd)
	 * 
	 * @param ddd
	 * @exception com.ibm.mm.sdk.common.DKException,
	 *                java.lang.Exception
	 */
	public dkAdminDomainDef retrieve(dkAdminDomainDef ddd) throws DKException, Exception
	{
		// The lookup uses only the definition's name. Its other fields play no part.
		return retrieve(((DKAdminDomainDefFed) ddd).getName());
	}

	/**
	 * 
	 * retrieve(String name)
	 * 
	 * @param name
	 * @return dkAdminDomainDef
	 * @exception com.ibm.mm.sdk.common.DKException,
	 *                java.lang.Exception
	 */
	public dkAdminDomainDef retrieve(String name) throws DKException, Exception
	{
		return _admDomainMgmt.retrieve(name);
	}

	/**
	 * 
	 * listUserNames(String name)
	 * 
	 * @param name
	 * @return String []
	 * @exception com.ibm.mm.sdk.common.DKNotExistException,
	 *                com.ibm.mm.sdk.common.DKException,
	 *                java.lang.Exception
	 */
	public String[] listUserNames(String name) throws DKNotExistException, DKException, Exception
	{
		// Requires user management to be a DKUserMgmtFed, or the cast throws ClassCastException.
		return ((DKUserMgmtFed) _userMgmt).listUserNames(name);
	}

	/**
	 * 
	 * addUserNames(String domName, String [] users)
	 * 
	 * @exception com.ibm.mm.sdk.common.DKNotExistException,
	 *                com.ibm.mm.sdk.common.DKException,
	 *                java.lang.Exception
	 */
	public void addUserNames(String domName, String[] users) throws DKNotExistException, DKException, Exception
	{
		DKUserDataFed userDef = null;
		// Updates one user at a time. If an update fails partway, the users already processed keep
		// the new domain name. An empty array changes nothing.
		for (int i = 0; i < users.length; i++)
		{
			userDef = (DKUserDataFed) _userMgmt.retrieveUserDef(users[i]);
			userDef.setDomainName(domName);
			_userMgmt.update(userDef);
		}
	}

	/**
	 * 
	 * removeUserNames(String [] users)
	 * 
	 * @param users
	 * @exception com.ibm.mm.sdk.common.DKNotExistException,
	 *                com.ibm.mm.sdk.common.DKException,
	 *                java.lang.Exception
	 */
	public void removeUserNames(String[] users) throws DKNotExistException, DKException, Exception
	{
		DKUserDataFed userDef = null;
		for (int i = 0; i < users.length; i++)
		{
			userDef = (DKUserDataFed) _userMgmt.retrieveUserDef(users[i]);
			// Removed users are not left without a domain: each is reassigned to DEFAULT_DOMAIN.
			userDef.setDomainName(DEFAULT_DOMAIN);
			_userMgmt.update(userDef);
		}
	}

	/**
	 * 
	 * listGroupNames(String name)
	 * 
	 * @param name
	 * @return String []
	 * @exception com.ibm.mm.sdk.common.DKNotExistException,
	 *                com.ibm.mm.sdk.common.DKException,
	 *                java.lang.Exception
	 */
	public String[] listGroupNames(String name) throws DKNotExistException, DKException, Exception
	{
		return ((DKUserMgmtFed) _userMgmt).listUserGroupNames(name);
	}

	/**
	 * addGroupNames(String domName, String [] groups)
	 * 
	 * @exception com.ibm.mm.sdk.common.DKNotExistException,
	 *                com.ibm.mm.sdk.common.DKException,
	 *                java.lang.Exception
	 */
	public void addGroupNames(String domName, String[] groups) throws DKNotExistException, DKException, Exception
	{
		DKUserGroupDataFed groupDef = null;
		for (int i = 0; i < groups.length; i++)
		{
			groupDef = (DKUserGroupDataFed) _userMgmt.retrieveUserGroupDef(groups[i]);
			groupDef.setDomainName(domName);
			_userMgmt.update(groupDef);
		}
	}

	/**
	 * removeGroupNames(String [] groups)
	 * 
	 * @param groups
	 * @exception com.ibm.mm.sdk.common.DKException,
	 *                java.lang.Exception
	 */
	public void removeGroupNames(String[] groups) throws DKException, Exception
	{
		// Always throws DKUsageError with code 341, naming this class and method, so groups cannot
		// be removed through this manager.
		throw new DKUsageError(DKMessage.getMessage(341) + this.getClass().getName() + ".removeGroupNames ",
				341);
	}

	/**
	 * 
	 * listPrivSetNames(String name)
	 * 
	 * @param name
	 * @return String []
	 * @exception com.ibm.mm.sdk.common.DKNotExistException,
	 *                com.ibm.mm.sdk.common.DKException,
	 *                java.lang.Exception
	 */
	public String[] listPrivSetNames(String name) throws DKNotExistException, DKException, Exception
	{
		// Requires the authorization manager to be a DKACLMgmtFed, as do the other privilege-set
		// and ACL methods.
		return ((DKACLMgmtFed) _authoMgmt).listPrivilegeSetNames(name);
	}

	/**
	 * addPrivSetNames(String domName, String [] privSets)
	 * 
	 * @exception com.ibm.mm.sdk.common.DKNotExistException,
	 *                com.ibm.mm.sdk.common.DKException,
	 *                java.lang.Exception
	 */
	public void addPrivSetNames(String domName, String[] privSets) throws DKNotExistException, DKException, Exception
	{
		((DKACLMgmtFed) _authoMgmt).addDomainPrivilegeSet(domName, privSets);
	}

	/**
	 * removePrivSetNames(String domName, String [] privSets)
	 * 
	 * 
	 * @exception com.ibm.mm.sdk.common.DKNotExistException,
	 *                com.ibm.mm.sdk.common.DKException,
	 *                java.lang.Exception
	 */
	public void removePrivSetNames(String domName, String[] privSets) throws DKNotExistException, DKException, Exception
	{
		((DKACLMgmtFed) _authoMgmt).removeDomainPrivilegeSet(domName, privSets);
	}

	/**
	 * listACLNames(String name)
	 * 
	 * @param name
	 * @return String []
	 * @exception com.ibm.mm.sdk.common.DKNotExistException,
	 *                com.ibm.mm.sdk.common.DKException, java.lang.Exception
	 */
	public String[] listACLNames(String name) throws DKNotExistException, DKException, Exception
	{
		return ((DKACLMgmtFed) _authoMgmt).listAccessControlListNames(name);
	}

	/**
	 * addACLNames(String domName, String [] ACLs)
	 * 
	 * @exception com.ibm.mm.sdk.common.DKNotExistException,
	 *                com.ibm.mm.sdk.common.DKException, java.lang.Exception
	 */
	public void addACLNames(String domName, String[] ACLs) throws DKNotExistException, DKException, Exception
	{
		((DKACLMgmtFed) _authoMgmt).addDomainACL(domName, ACLs);
	}

	/**
	 * removeACLNames(String domName, String [] ACLs)
	 * 
	 * 
	 * @exception com.ibm.mm.sdk.common.DKNotExistException,
	 *                com.ibm.mm.sdk.common.DKException, java.lang.Exception
	 */
	public void removeACLNames(String domName, String[] ACLs) throws DKNotExistException, DKException, Exception
	{
		((DKACLMgmtFed) _authoMgmt).removeDomainACL(domName, ACLs);
	}

	/**
	 * getIDfromName(String name)
	 * 
	 * @exception com.ibm.mm.sdk.common.DKException, java.lang.Exception
	 */
	public int getIDfromName(String name) throws DKException, Exception
	{
		// The name-to-ID mapping comes entirely from the PAdminDomainsMgmt extension.
		return _admDomainMgmt.getIDfromName(name);
	}

	/**
	 * createAdminDomain()
	 */
	public dkAdminDomainDef createAdminDomain()
	{
		// The new definition is bound to this manager's current datastore.
		return new DKAdminDomainDefFed(_ds);
	}

	/**
	 * isDomainEmpty(String domainName)
	 * 
	 * @param domainName
	 * @exception com.ibm.mm.sdk.common.DKNotExistException,
	 *                com.ibm.mm.sdk.common.DKException, java.lang.Exception
	 */
	public boolean isDomainEmpty(String domainName) throws DKNotExistException, DKException, Exception
	{

		try
		{
			boolean isEmpty = true;
			// The checks run in order (users, groups, privilege sets, ACLs) and stop at the first
			// non-empty list. A null result counts as empty, the same as a zero-length array. Each
			// list call runs twice per check. For example, if users return null and groups return
			// {"g1"}, the result is false and privilege sets and ACLs are never queried.
			if (listUserNames(domainName) != null && listUserNames(domainName).length > 0)
				isEmpty = false;
			else
			{
				if (listGroupNames(domainName) != null && listGroupNames(domainName).length > 0)
					isEmpty = false;
				else
				{
					if (listPrivSetNames(domainName) != null && listPrivSetNames(domainName).length > 0)
						isEmpty = false;
					else
					{
						if (listACLNames(domainName) != null && listACLNames(domainName).length > 0)
							isEmpty = false;
					}
				}
			}
			return isEmpty;
		}
		catch (Exception e)
		{
			// Rethrows the original exception unchanged, so callers see the delegate's exception
			// type.
			throw e;
		}
	}

	// ----------------------------------------------------------------------
	// Methods that are not part of the public api
	/**
	 * _init
	 * 
	 * @param ds
	 */
	private void _init(dkDatastore ds)
	{
		_ds = ds;
		try
		{
			// Both management objects come from the datastore definition's admin object, so the
			// datastore must support admin access.
			dkDatastoreAdmin dsAdmin = ds.datastoreDef().datastoreAdmin();
			_userMgmt = dsAdmin.userManagement();
			_authoMgmt = dsAdmin.authorizationMgmt();
			if (_admDomainMgmt == null)
			{
				// Obtained by name from the datastore's extensions. The cast fails if the
				// extension registered under that name is of another type.
				_admDomainMgmt = (PAdminDomainsMgmt) ds.getExtension("PAdminDomainsMgmt");
			}
		}
		catch (Exception e)
		{
			// Wrapping lets this private helper report checked failures without declaring them.
			// The original exception stays available as the cause.
			throw new RuntimeException(e);
		}
	}

	/**
	 * Transient, so a deserialized instance has no datastore or domain extension. Its user and
	 * authorization managers are still serialized.
	 */
	private transient dkDatastore _ds = null;
	private transient PAdminDomainsMgmt _admDomainMgmt = null;
	private dkUserManagement _userMgmt = null;
	private dkAuthorizationMgmt _authoMgmt = null;
	/**
	 * removeUserNames uses this as the target domain for users taken out of a domain.
	 */
	final String DEFAULT_DOMAIN = "DefaultDomain";
	final String PUBLIC_DOMAIN = "PublicDomain";

	private static final String copyright = "\n\nLicensed Materials - Property of Example Corp\n"
			+ "Example Corp DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
			+ "(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
}
