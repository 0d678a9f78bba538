package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PSysAdminUtilFed;
import com.ibm.mm.sdk.internal.PUserMgmtFed;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

/**
 * public class handling user group free form in user group mapping table
 *
 */

public class DKUserGroupDataFed extends dkAbstractUserGroupDef
 	implements DKConstantFed, DKMessageIdFed, Serializable

{

    private static final String copyright = 
        "Sample Vendor Enterprise Information Portal for Multiplatforms V8.1 \n" +
            "(program number 5724-B43)\n" +
            "(C) Copyright Sample Vendor 1998, 2002\nLicensed Materials - Property of Sample Vendor\n" +
            "All Rights Reserved\nUS Government Users Restricted Rights -\n" +
            "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
            "Contract with Sample Vendor";

private String _newName;
/**
 * Transient, so it is null after deserialization. listUsers looks it up again when it finds it
 * null.
 */
private transient PUserMgmtFed _userMgmtImp=null;
/**
 * Member list filled by setUsers, addUser and the cached mode of listUsers.
 */
private Vector _vList = new Vector();
/**
 * True once listUsers has loaded members into _vList. Reset by clearCache.
 */
private boolean _isRetrieved = false;
private String _domainName = null;

/**
 * Stays -1 until an id is set.
 */
private long _domainId = -1L;

	/**
	 * public constructor
	*/
	public DKUserGroupDataFed ()
	{

	}

	/**
	 * public constructor :  given a user group name
	 *
	 * @param groupname group name.
	 */
	public DKUserGroupDataFed (String groupname)
	{
		setName (groupname);
	}

	/**
	 * public constructor:  given a datastore reference
	 *
	 * @param dsref datastore reference
	 */
	public DKUserGroupDataFed (dkDatastore dsref)
	{
		// Unlike the other constructors, this one connects the user management extension right
		// away.
		_init(dsref);
	}

	/**
	 * Gets the user Group name in the user mapping table.
	 *
	 * @return The user Group name.
	 *
	 */
	public String getUserGroupName ()
	{
		return getName();
	}

	/**
	 * Sets the user Group name in the user mapping table.
	 *
	 * @param name The user Group name.
	 */
	public void setUserGroupName (String name)
	{
		setName(name);
	}

	/**
	 * Gets the new user group name in the user mapping table, or the current name if none is set.
	 *
	 * @return The new user Group name.
	 * @exception Exception General exception.
	 */

    public String getNewUserGroupName () throws Exception
	{
		// A null or empty new name falls back to the current name.
		if (_newName != null && _newName.length() > 0)
			return _newName;
		else
			return getName();
	}

	/**
	 * Sets a new user group name
	 *
	 * @param name new user group name
	 * @exception Exception General exception.
	 */
	public void setNewUserGroupName (String name) throws Exception
	{
		_newName = name;
	}

	/**
	 * Gets the user group ID
	 *
	 * @return int user group ID
	 * @exception Exception Always thrown; use {@link DKUserGroupDataFed#getUserGroupName}.
	 */
	public int getUserGroupID () throws Exception
	{
		int error = 482;
		// Always throws. Groups are identified by name here, not by a numeric id.
		throw new DKUsageError (DKMessage.getMessage(error)
                + this.getClass().getName() + ".getUserGroupID ", error);
		
	}

	/**
	 * Sets the user group ID
	 *
	 * @param id user group ID
	 * @exception Exception Always thrown; use {@link DKUserGroupDataFed#setUserGroupName}.
	 */
	public void setUserGroupID (int id) throws Exception
	{
		int error = 482;
		throw new DKUsageError (DKMessage.getMessage(error)
                + this.getClass().getName() + ".setUserGroupID ", error);
	}
   

    /**
     * Check if user list has been retrieved
     *
	 * @return true if retrieved; false if not
     */
	
    public boolean isRetrieved ()
	{
		return _isRetrieved;
	}
    
    /**
     * This method is for internal used
     * application code should not use this API
     */
    
    public void setRetrieved (boolean isRetrieved)
	{
		// Setting true without filling the list makes listUsers serve whatever _vList holds at
		// that moment.
		_isRetrieved = isRetrieved;
	}

	/**
	 * Defines the list of Users in this group.
	 *
	 * Note: Each user must be a DKUserDataFed object.
	 *
	 * @param users a vector that contains DKUserDataFed objects
	 */
	public void setUsers (Vector users) throws DKException, Exception
	{
		// The list is cleared before the input is read. A null vector, a non-DKUserDataFed element
		// or a duplicate name throws after this, leaving the list empty or partly filled.
		_vList.clear();

		int size=users.size();

		for (int i=0;i<size;i++)
		{
			// Goes through addUser, so a name repeated in the input raises
			// DKAlreadyExistException.
			addUser ((DKUserDataFed) users.elementAt(i));
		}

	}

	/**
	 * Gets the list of Users in this group.
	 *
	 * Note: To create/define a user id for this list, get the initial user id
	 * from {@link DKUserDataFed#DKUserDataFed DKUserDataFed} class.
	 * Then use {@link dkEntityDef dkEntityDef} method to add user id to
	 * the data store.
	 *
	 * @return a vector that contains dkUserDef object(s).
	 */
	public java.util.Vector getUsers()
	{
		// Returns the live Vector, not a copy.
		return _vList;
	}

	/**
	 * Retrieve a dkCollection of user objects currently defined as part of this group
	 *
	 * @return an dkCollection of {@link DKUserDataFed user} objects belonging to
	 * this group
	 * @exception DKException Indicates that retrieval failed. Additional information from listed classes may also be
	 *          obtained by calling <code>DKException::getErrorId</code>. Currently, the listed classes are:
	 *   <ul>
	 *      <li><code>DKConstant</code>.dkErrorIdUserMissing</li>
	 *      <li><code>DKConstant</code>.dkErrorIdPrivilegeMismatch</li>
	 *                }
	 *   </ul>
	 * @exception Exception General exception.
	 */
	public dkCollection listUsers() throws DKException, Exception
	{
		// This option must be an Integer equal to 0 or 1. Any other type or value is a usage
		// error. In mode 0 every call reads from the server; in mode 1 the result is cached in
		// _vList.
		Object lstMode =  getDatastore().getOption(71);
		if (!(lstMode instanceof Integer))
		{   
			int error = 313;
			throw new DKUsageError (DKMessage.getMessage(error), error);
		}

		int iValue=((Integer)lstMode).intValue();

		if (!(iValue == 1 ||
				iValue == 0))
		{
			int error = 314;
			throw new DKUsageError (DKMessage.getMessage(error), error);
		}

		// Looked up lazily, also after deserialization. The lookup happens only for a "Fed"
		// datastore; otherwise the field stays null.
		if (_userMgmtImp == null)
		{
			dkDatastore dsref = getDatastore();
			String type = dsref.datastoreType();
			if (type.equals("Fed")) {
				_userMgmtImp = (PUserMgmtFed) dsref.getExtension("PUserMgmtFed");
			}
		}

		dkCollection iUsers = null;

		// always retrieve from database and not from cache
		if (iValue==0)
		{
			// Mode 0 reads through without touching _vList or _isRetrieved.
			return _userMgmtImp.listUsersInGroup(this.getName());
		}
		else if (iValue==1 && !_isRetrieved)
		{
			// The first cached call appends the fetched users to _vList without clearing it or
			// checking for duplicates, so users added earlier with addUser remain.
			dkCollection cUsers =  _userMgmtImp.listUsersInGroup(this.getName());

			dkIterator iterator = cUsers.createIterator();
			while (iterator.more())
			{
				DKUserDataFed user = (DKUserDataFed) iterator.next();
				_vList.addElement(user);

			}

			_isRetrieved = true;
			// Returns the fetched collection, not _vList.
			return cUsers;
		}
		else if (iValue==1 && _isRetrieved)
		{
			// Later cached calls build a new collection from _vList, so local addUser and
			// removeUser changes are reflected.
			Enumeration iter = _vList.elements();
			iUsers = new  DKSequentialCollection();
			while (iter.hasMoreElements())
			{
				DKUserDataFed user = (DKUserDataFed) iter.nextElement();
				iUsers.addElement(user);
			}
		}

		// iValue is 0 or 1 by now, so one branch always runs and this is never the initial null.
		return iUsers;
	}

	/**
	 * Retrieve a String[] of user names belonging to this group
	 *
	 * @return an array of {@link DKUserDataFed user} objects belonging to
	 * this group.
	 * @exception DKException Indicates that retrieval failed. Additional information from listed classes may also be
	 *          obtained by calling <code>DKException::getErrorId</code>. Currently, the listed classes are:
	 *  * <ul>
	 *      <li><code>DKConstant</code>.dkErrorIdUserMissing</li>
	 *      <li><code>DKConstant</code>.dkErrorIdPrivilegeMismatch</li>
	 *                }
	 *   </ul>
	 * @exception Exception general exception.
	 */
	public java.lang.String[] listUserNames() throws DKException, Exception
	{
		dkCollection cUsers = this.listUsers();
		dkIterator iterator = cUsers.createIterator();
		// The array is sized from cardinality() and filled in iteration order.
		String[] userList = new String[cUsers.cardinality()];
		int i=0;
		while (iterator.more())
		{
			DKUserDataFed user = (DKUserDataFed) iterator.next();
			userList[i] = user.getName();
			i++;
		}

		return userList;
	}

	/**
	 *  Add user to this group.  If the group does exist, it does not impact the group list.
	 *
	 * @param user the user to be added as a member of this group.
	 * @exception DKAlreadyExistException The new user has already been added.
	 * @exception DKException Indicates that creation failed. Additional information from listed classes may also be
	 *          obtained by calling <code>DKException::getErrorId</code>. Currently, the listed classes are:
	 *   <ul>
	 *      <li><code>DKConstant</code>.dkErrorIdUserMissing</li>
	 *                }
	 *   </ul>
	 * nested exception
	 */
	public void addUser(dkUserDef user) throws DKAlreadyExistException, DKException, Exception
	{
		// A non-DKUserDataFed argument throws ClassCastException before any check.
		DKUserDataFed iuser = (DKUserDataFed) user;
		int size = _vList.size();
		String uname = iuser.getName();
		DKUserDataFed ituser = null;
		for (int i=0;i<size;i++)
		{
			ituser = (DKUserDataFed) _vList.elementAt(i);
			// Duplicates are found by exact, case-sensitive name equality. A match throws and the
			// list is left unchanged.
			if (ituser.getName().equals(uname))
			{
				int error = 2601;
				throw new DKAlreadyExistException (DKMessageFed.getMessage(error), error);
			}
		}

		_vList.addElement(iuser);
	}

	/**
	 *  Remove user from membership in this group.  If the group does not exist, it does not impact the group list.
	 *  If the group does exist and the user is successfully removed it will no longer appear in the user list.
	 *
	 * @param userName user will be removed from the user group
	 * @exception DKNotExistException user does not exist in the user list.
	 * @exception DKException Indicates that deletion failed. Additional information from listed classes may also be
	 *          obtained by calling <code>DKException::getErrorId</code>. Currently, the listed classes are:
	 *   <ul>
	 *      <li><code>DKConstant</code>.dkErrorIdUserMissing</li>
	 *      <li><code>DKConstant</code>.dkErrorIdPrivilegeMismatch</li>
	 *                }
	 *   </ul>
	 * nested exception
	 */
	public void removeUser(String userName) throws DKNotExistException, DKException
	{
		int size = _vList.size();
		System.out.println("remove user start the vector of user list is "+size+userName);
		DKUserDataFed iuser = null;
		for (int i=0;i<size;i++)
		{
			iuser = (DKUserDataFed) _vList.elementAt(i);
			// Only the first case-sensitive match is removed. The method returns at once, so the
			// index shift after removal never affects the loop.
			if (iuser.getName().equals(userName))
			{
				_vList.removeElementAt(i);
				return;
			}	
		}

		// Reached only when no member has that name.
		int error = 2602;
		throw new DKNotExistException (DKMessageFed.getMessage(error), error);
	}

	/**
	 * Gets the domain name.
	 *
	 * @return The domain name.
	 */
	public String getDomainName() 
	{
		return _domainName;
	}

	/**
	 * Sets the domain name.
	 *
	 * @param dname domain name.
	 */
	public void setDomainName(String dname) 
	{
		_domainName = dname;
	}

	/**
	 * Sets the domain ID.
	 *
	 * @param id domain ID.
	 */
	public void setDomainId(long id) 
	{
		_domainId = id;
	}

	/**
	 * Gets the domain ID.
	 *
	 * @return The domain ID.
	 */
	public long getDomainId() 
	{
		return _domainId;
	}

	/**
	* Clear cached data and reset all flags: isRetrieved = false
	*/

	public void clearCache() throws DKException, Exception
	{
		// Empties the existing Vector instead of replacing it, so callers holding the result of
		// getUsers see it empty too.
		if (_vList != null)
			_vList.clear();

		_isRetrieved = false;
	}

	/**
	 * Sets the datastore and initializes the internal reference to the user management extension.
	 *
	 * @param dsref the connected Datastore object.
	 */
	private void _init(dkDatastore dsref)
	{
		// The datastore is set before the lookup, so it stays set even if the lookup fails.
		setDatastore(dsref);

		try
		{
			// A DKException is dropped silently and any other exception is logged. Either way
			// _userMgmtImp stays null until listUsers tries again.
			String type = dsref.datastoreType();
			if (type.equals("Fed")) {
				_userMgmtImp = (PUserMgmtFed) dsref.getExtension("PUserMgmtFed");
			}
		}
		catch (DKException e)
		{
		}
		catch (Exception e2)
		{
			DKLogAccessor.getInstance().error (PDKLogUtil.format_msg_exception(e2));
		}


	}

	/**
	 * Passes the name and description through PSysAdminUtilFed.mq.
	 */
	public void convertSQL()
	{
		// Applied in place to the name and description only. Members, domain and the new name are
		// left as they are.
		setName(PSysAdminUtilFed.mq(getName()));
		setDescription(PSysAdminUtilFed.mq(getDescription()));
	}
}
