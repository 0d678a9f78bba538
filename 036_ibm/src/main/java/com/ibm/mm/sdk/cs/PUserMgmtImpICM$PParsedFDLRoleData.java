package com.ibm.mm.sdk.cs;

import java.util.Hashtable;
import java.util.Vector;

/**
 * This is a class that is used when parsing an FDL file.
 * The class caches all the roles that are currently in the system.
 */
class PParsedFDLRoleData
{
	/* Used for quick lookup to determine if a role exists or not. */
	private	Hashtable	roles		= null;
	/* A vector of the role names that are in the system. */
	private	Vector		roleNames	= null;

	/* Not used by this class. */
	private	Hashtable	personsRoles	= null;

	/**
	 * Constructor
	 */
	PParsedFDLRoleData()
	{
		roles			= new Hashtable();
		roleNames		= new Vector();
	}

	/**
	 * Adds the role to the cache.
	 * @param roleName the name of the role to add.
	 */
	void addRole(String roleName)
	{
		// The name is stored as its own value, so get in doesRoleExist is non-null for every added
		// role. A null name throws, and a repeated name appears twice in the Vector.
		roles.put(roleName, roleName);
		roleNames.addElement(roleName);
	}

	/**
	 * Checks if a role exists in the system or not.
	 * @param roleName the name of the role to look for.
	 * @return <code>true</code> if the given role exists in the system.
	 * <code>false</code> otherwise.
	 */
	boolean	doesRoleExist(String roleName)
	{
		if ((String)roles.get(roleName) == null)
		{
			return false;
		}
		return true;
	}

	/**
	 * Returns a <code>Vector</code> of the roles in the system.
	 * @return a <code>Vector</code> of the roles in the system.
	 */
	Vector getRoles()
	{
		// Returns the live Vector; changes made by the caller show up in this cache.
		return roleNames;
	}

}
