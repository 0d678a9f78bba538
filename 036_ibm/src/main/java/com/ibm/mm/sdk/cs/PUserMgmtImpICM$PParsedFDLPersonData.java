package com.ibm.mm.sdk.cs;

import java.util.Hashtable;
import java.util.Vector;

/**
 * This is a class that is used when parsing an FDL file.
 * The class caches all the users that are currently in the system.
 * This is to be able to determine if a user in the FDL exists or not.
 */
class PParsedFDLPersonData
{
	/* Used for quick lookup to determine if a person exists in
	 * the system or not. */
	private	Hashtable	persons		= null;
	/* A vector of user names that are in the system. */
	private	Vector		personNames	= null;

	/**
	 * Constructor
	 */
	PParsedFDLPersonData()
	{
		// Both collections start empty, so lookups before any addPerson return false and
		// getPersons returns an empty Vector.
		persons		= new Hashtable();
		personNames	= new Vector();
	}

	/**
	 * adds the person to the cache
	 * @param personName the user's name
	 * @param adminFlag whether the user is an Administrator ("Y") or not.
	 */
	void addPerson(String personName, String adminFlag)
	{
		// Hashtable rejects nulls, so both the name and the flag must be non-null. Adding a name
		// twice keeps only the newer flag in the table but lists the name twice in the Vector.
		persons.put(personName, adminFlag);
		personNames.addElement(personName);
	}


	/**
	 * Checks if a user exists in the system.
	 * @param personName the name of the user to check
	 * @return <code>true</code> if the person exists.
	 * <code>false</code> otherwise.
	 */
	boolean	doesPersonExist(String personName)
	{
		// Every stored flag is non-null, so a null from get means the name was never added.
		if ((String)persons.get(personName) == null)
		{
			return false;
		}
		return true;
	}

	/**
	 * Returns whether a person is an administrator in the system or not.
	 * @param personName the name of the person to check
	 * @return <code>true</code> if the person is a system administrator.
	 * <code>false</code> otherwise.
	 */
	boolean	isPersonAdministrator(String personName)
	{
		String adminFlag = (String)persons.get(personName);
		if (adminFlag == null)
		{
			return false;
		}

		// Only the exact, case-sensitive string "Y" counts; "y" or "YES" return false.
		if (adminFlag.equals("Y"))
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * Returns a <code>Vector</code> of the names of the users in the system.
	 * @return a <code>Vector</code> of the names of the users in the system.
	 */
	Vector getPersons()
	{
		// Returns the live Vector, so changes made by the caller show up in this cache.
		return personNames;
	}

}
