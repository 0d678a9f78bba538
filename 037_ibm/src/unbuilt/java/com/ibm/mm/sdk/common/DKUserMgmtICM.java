package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PUserMgmtICM;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

/** 
 * This class provides the methods to manage user accounts for the library server.
 * 
 * An account defines a user of the library server system.
 * 
 * <pre>
 * 
 * Usage: 
 *  dkDatastoreICM dsICM = null;
 *  ...
 *  DKUserMgmtICM userMgmt = (DKUserMgmtICM) dsICM.userMgmt();
 * 
 * </pre>
 * 
 * @see dkDatastoreICM
 * @see DKAdministrationICM
 * @see DKDatastoreAdminICM
 * @see DKAuthorizationMgmtICM
 * @see DKConstant
 * 
 */

public class DKUserMgmtICM extends dkAbstractUserMgmt implements
		DKConstant, DKMessageId, DKMessageIdICM, DKConstantICM, Serializable
{
	
	/*
	 * Constructor. Performs all the necessary initialization of a DKUserMgmtICM
	 * object.
	 */
	public DKUserMgmtICM(dkDatastore ds)
	{
		super(ds);
		try
		{
			if (ds.datastoreType().equalsIgnoreCase("ICM"))
			{
				_dsAdmin = (DKDatastoreAdminICM) ds.datastoreDef()
						.datastoreAdmin();
				_aclMgmt = (DKAuthorizationMgmtICM) _dsAdmin.authorizationMgmt();
				_userMgmtImp = (PUserMgmtICM) ds.getExtension("PUserMgmtICM");
			} // if
		}
		catch (DKException e)
		{
			_traceMsg("_init", e);
		} // catch
		catch (Exception e)
		{
			_traceMsg("_init", e);
		} // catch

		clearCache();
	} // DKUserMgmtICM constructor


	/**
	 *  Sets the datastore handle for this object.
	 *  
	 * @param ds - dkDatastore object
	 * 
	 *  <pre>
	 *  Example:
	 * 
	 * 	dkDatastore datastore1 = (dkDatastore) new dkDatastoreICM();
	 *     ...
	 * 	datastore1.connect("DATASTORE1", "dbUser", "dbPassPhrase", "");
	 * 	DKUserMgmtICM usermgmt1 = (DKUserMgmtICM) new DKUserMgmtICM(datastore1);
	 * 	dkDatastore newDatastore = new dkDatastoreICM();
	 * 	newDatastore.connect("DATASTORE2", "dbUser", "dbPassPhrase", "");
	 * 	usermgmt1.setDatastore(newDatastore);
	 * </pre>
	 */
	public void setDatastore(dkDatastore ds)
	{
		_ds = ds;
		try
		{
			if (ds.datastoreType().equalsIgnoreCase("ICM"))
			{
				_dsAdmin = (DKDatastoreAdminICM) ds.datastoreDef()
						.datastoreAdmin();
				_aclMgmt = (DKAuthorizationMgmtICM) _dsAdmin.authorizationMgmt();
				_userMgmtImp = (PUserMgmtICM) ds.getExtension("PUserMgmtICM");
			} // if
		}
		catch (DKException e)
		{
			_traceMsg("_init", e);
		} // catch
		catch (Exception e)
		{
			_traceMsg("_init", e);
		} // catch
		clearCache();
	} // setDatastore
	
	
	/**
	 *  Returns the datastore handle of this object.
	 *  
	 *  @return dkDataStore object
	 *  
	 *  <pre>
	 *  Example:
	 * 
	 * 	dkDatastore datastore1 = (dkDatastore) new dkDatastoreICM();
	 *     ...
	 * 	datastore1.connect("DATASTORE1", "dbUser", "dbPassPhrase", "");
	 * 	DKUserMgmtICM usermgmt1 = (DKUserMgmtICM) new DKUserMgmtICM(datastore1);
	 * 	dkDatastore datastore2 = usermgmt1.getDatastore();
	 * </pre>
	 */

	public dkDatastore getDatastore()
	{
		return (dkDatastore) _ds;
	} // getDatastore


	static void setDefLanguage(String language) throws Exception
	{
		throw new DKUsageError(DKMessage.getMessage(482) + "DKUserMgmtICM.setLanguage",
				482);
	} // setDefLanguage


	/**
	 * Throws an exception if the connected user is not the system admin.
	 * 
	 * @exception DKException
	 */

	public void adminOnly() throws DKException, Exception
	{
		if (isAdminUser(getDatastore().userName()) == false)
		{
			throw new DKException(
					DKMessageICM.getMessage(3936),
					3936);
		} // if
	} // adminOnly


	/**
	 * Lists all user definitions.
	 * If caching is enabled, this result will be cached.
	 * 
	 * @param - none
	 * @return - A dkCollection of dkUserDef objects
	 * @exception DKException or Exception 
	 */
	public dkCollection listUserDefs() throws DKException, Exception
	{
		// First, check whether caching is on or off.
		// If it is off, then just return what the server send back
		// If it is on, then check to see if _userList is empty.
		int cached = isCached();
		dkCollection objs = null;
		if (cached == 0)
		{ // caching is off
			return _userMgmtImp.listUserDefs();
		}
		if (!_isUserListRetrieved)
		{ // caching is on, but _userList is empty

			objs = (dkCollection) _userMgmtImp.listUserDefs();
			dkIterator iter = objs
					.createIterator();
			_userList.clear();
			while (iter.more())
			{
				DKUserDefICM obj = (DKUserDefICM) iter.next();
				_userList.addElement(obj);
			}
			_isUserListRetrieved = true;
			return objs;

		}
		else
		{ // caching is on, _userList is already retrieved
			if (DEBUG1)
				System.out
						.println("In DKUserMgmtImpICM.listUserDef, cached is true and _userList is not null");
			Enumeration enum1 = _userList.elements();
			objs = new DKSequentialCollection();
			while (enum1.hasMoreElements())
				objs.addElement((DKUserDefICM) enum1.nextElement());
			return objs;
		} // if _isUserListRetrieived
	}


	/**
	 * Lists the names of the active users.
	 * If caching is enabled, this result will be cached.
	 * 
	 * @param - none
	 * @return - array of strings containing the active user names
	 * @exception DKException or Exception 
	 */
	public String[] listActiveUserNames() throws DKException, Exception
	{
		// First, check whether caching is on or off.
		// If it is off, then just return what the server send back
		// If it is on, then check to see if _userNameActiveList is empty.
		int cached = isCached();
		String names[] = null;
		if (cached == 0)
		{ // caching is off
			return _userMgmtImp.listActiveUserNames();
		}
		if (!_isUserNameActiveListRetrieved
				|| !sameDomain(_userNameActiveDomain, null))
		{ // caching is on, but _userNameActiveList is empty or holds another domain

			names = (String[]) _userMgmtImp.listActiveUserNames();
			_userNameActiveDomain = null;
			_userNameActiveList.clear();
			for (int i = 0; i < names.length; i++)
				_userNameActiveList.addElement(names[i]);
			_isUserNameActiveListRetrieved = true;
			return names;

		}
		else
		{ // caching is on, _userNameActiveList is already retrieved
			if (DEBUG1)
				System.out
						.println("In DKUserMgmtImpICM.listUserDef, cached is true and _userList is not null");
			Enumeration enm = _userNameActiveList.elements();
			String[] objs = new String[_userNameActiveList.size()];
			int i = 0;
			while (enm.hasMoreElements())
			{
				objs[i] = (String) enm.nextElement();
				i++;
			} // while
			return objs;
		} // if _isUserNameActiveListRetrieved	
	}


	/**
	 * Lists the names of the active users for a domain name.
	 * If caching is enabled, this result will be cached.
	 * 
	 * @param - domain name
	 * @return - array of strings containing the active user names
	 * @exception DKException or Exception 
	 */

	public String[] listActiveUserNames(String domainName) throws DKException,
			Exception
	{
		// First, check whether caching is on or off.
		// If it is off, then just return what the server send back
		// If it is on, then check to see if _userNameActiveList is empty.
		int cached = isCached();
		String names[] = null;
		if (cached == 0)
		{ // caching is off
			return _userMgmtImp.listActiveUserNames(domainName);
		}
		if (!_isUserNameActiveListRetrieved
				|| !sameDomain(_userNameActiveDomain, domainName))
		{ // caching is on, but _userNameActiveList is empty or holds another domain

			names = (String[]) _userMgmtImp.listActiveUserNames(domainName);
			_userNameActiveDomain = domainName;
			_userNameActiveList.clear();
			for (int i = 0; i < names.length; i++)
				_userNameActiveList.addElement(names[i]);
			_isUserNameActiveListRetrieved = true;
			return names;

		}
		else
		{ // caching is on, _userNameActiveList is already retrieved
			if (DEBUG1)
				System.out
						.println("In DKUserMgmtImpICM.listUserDef, cached is true and _userList is not null");
			Enumeration enm = _userNameActiveList.elements();
			String[] objs = new String[_userNameActiveList.size()];
			int i = 0;
			while (enm.hasMoreElements())
			{
				objs[i] = (String) enm.nextElement();
				i++;
			} // while
			return objs;
		} // if _isUserNameActiveListRetrieved
	}


	/**
	 * Lists the user ids.
	 * If caching is enabled, this result will be cached.
	 * 
	 * @param - none
	 * @return - array of strings containing the user ids
	 * @exception DKException or Exception 
	 */
	public String[] listUserNames() throws DKException, Exception
	{
		// First, check whether caching is on or off.
		// If it is off, then just return what the server send back
		// If it is on, then check to see if _userNameList is empty.
		int cached = isCached();
		String names[] = null;
		if (cached == 0)
		{ // caching is off
			if (DEBUG1)
				System.out
						.println("In DKUserMgmtImpICM.listUserNames, cached is false");
			return _userMgmtImp.listUserNames();
		}
		if (!_isUserNameListRetrieved)
		{
			// caching is on, but _userNameList is empty
			if (DEBUG1)
				System.out
						.println("In DKUserMgmtImpICM.listUserNames, cached is true and _userNameList is null");
			names = (String[]) _userMgmtImp.listUserNames();

			_userNameList.clear();
			for (int i = 0; i < names.length; i++)
				_userNameList.addElement(names[i]);
			_isUserNameListRetrieved = true;
			return names;

		}
		else
		{ // caching is on, _userNameList is already retrieved
			if (DEBUG1)
				System.out
						.println("In DKUserMgmtImpICM.listUserNames, cached is true and _userNameList is not null");
			Enumeration enm = _userNameList.elements();
			String[] objs = new String[_userNameList.size()];
			int i = 0;
			while (enm.hasMoreElements())
			{
				objs[i] = (String) enm.nextElement();
				i++;
			} // while
			return objs;
		} // if _isUserNameListRetrieved
	}


	/**
	 * Lists the user ids for a domain name.
	 * If caching is enabled, this result will be cached.
	 * 
	 * @param - domain name
	 * @return - array of strings containing the user ids in the domain
	 * @exception DKException or Exception 
	 */

	public String[] listUserNames(String domainName) throws DKException, Exception
	{
		// First, check whether caching is on or off.
		// If it is off, then just return what the server send back
		// If it is on, then check to see if _userNameDomainList is empty.
		int cached = isCached();
		String names[] = null;
		if (cached == 0)
		{ // caching is off
			return _userMgmtImp.listUserNames(domainName);
		}
		if (!_isUserNameDomainListRetrieved
				|| !sameDomain(_userNameDomainListName, domainName))
		{ // caching is on, but _userNameDomainList is empty or holds another domain

			names = (String[]) _userMgmtImp.listUserNames(domainName);
			_userNameDomainListName = domainName;
			_userNameDomainList.clear();
			for (int i = 0; i < names.length; i++)
				_userNameDomainList.addElement(names[i]);
			_isUserNameDomainListRetrieved = true;
			return names;

		}
		else
		{ // caching is on, _userNameDomainList is already retrieved
			if (DEBUG1)
				System.out
						.println("In DKUserMgmtImpICM.listUserDef, cached is true and _userList is not null");
			Enumeration enm = _userNameDomainList.elements();
			String[] objs = new String[_userNameDomainList.size()];
			int i = 0;
			while (enm.hasMoreElements())
			{
				objs[i] = (String) enm.nextElement();
				i++;
			} // while
			return objs;
		} // if _isUserNameDomainListRetrieved
	}


	/**
	 * Lists the user ids.
	 * 
	 * @param - none
	 * @return - array of strings containing the user ids
	 * @exception DKException or Exception 
	 */
	public String[] listUsers() throws DKException, Exception
	{		
		return listUserNames();
	} // listUsers


	/**
	 * Lists the user ids for a domain name.
	 * 
	 * @param - domain name
	 * @return - array of strings containing the user ids in the domain
	 * @exception DKException or Exception 
	 */
	public String[] listUsers(String domainName) throws DKException, Exception
	{
		return listUserNames(domainName);
	} // listUsers


	/**
	 * Adds a new user to the library server definition with the user definition information: user description,
	 * active flag, password, system domain and domain name
	 * 
	 * @param - the user definition that can hold the user definition information which will be added
	 * @exception DKAlreadyExistException or DKException or Exception 
	 * @see DKUserDefICM
	 */
	public void add(dkUserDef userDef) throws DKAlreadyExistException,
			DKException, Exception
	{
		DKUserDefICM obj = (DKUserDefICM) userDef;

		if (DEBUG1)
			System.out.println("****   the receive userDef 1 is " + userDef
					+ obj);

		String name = obj.getName();
		name = name.toUpperCase();
		obj.setName(name);

		// User names are stored in upper case
		if (name != null && name.length() > 32)
		{
			name = DKMessage.getMessage(590) + ": " + obj.getName();
			throw new DKException(name, 590);
		}

		// Validate userName containing only any combination of alphabetical
		// characters (A-Z) uppercase and lowercase, digits (0-9), blanks (), or
		// the special characters “.” period, “@” at sign, “_” underscore,
		// “-“hyphen, “$” dollar-sign, “#” number/pound-sign, “%” percent sign
		boolean validName = validateUserNameOK(name.trim());
		if (validName == false)
		{
			name = DKMessageICM.getMessage(4150) + ": "
					+ obj.getName();
			throw new DKException(name, 4150);
		}

		_userMgmtImp.addUserDef(obj);
		if (DEBUG1)
			System.out.println("This is test DKUserMgmtICM 2" + obj.getName());

		// Check if the _userList and _userNameList are retrieved
		// if either one is retrieved, we should update the list too	
		int cached = isCached();
		if (cached == 0)
			return; // caching is off
		if (!_isUserListRetrieved && !_isUserNameListRetrieved)
			return;

		int i, j;
		boolean found = false;
		boolean nameFound = false;
						
		obj.getDescription();		
		name = obj.getName();

		if (_isUserListRetrieved)
		{
			i = _userList.size();
			for (j = 0; j < i; j++)
			{
				if (((DKUserDefICM) _userList.elementAt(j)).getName()
						.equalsIgnoreCase(name))
				{
					found = true;
					break;
				} // if
			} // for
			if (!found)
			{
				_userList.addElement(obj);
			} // if
		}
		if (_isUserNameListRetrieved)
		{
			nameFound = false;
			i = _userNameList.size();
			for (j = 0; j < i; j++)
			{
				if (((String) _userNameList.elementAt(j))
						.equalsIgnoreCase(name))
				{
					nameFound = true;
					break;
				} // if
			} // for
			if (!nameFound)
				_userNameList.addElement(name);
		} // if

	} // addUserDef


	/**
	 * Update an existing of a specific user with User Description, Active Flag, Password, system
	 * domains
	 * 
	 * @param - The user definition information that will be updated
	 * @exception DKNotExistException or DKException or Exception 
	 * @see DKUserDefICM
	 */
	public void update(dkUserDef userDef) throws DKNotExistException,
			DKException, Exception
	{
		DKUserDefICM obj = (DKUserDefICM) userDef;
		try
		{
			String name = obj.getName();
			name = name.toUpperCase();

			obj.setName(name);
			if (name == null || name.length() == 0)
			{
				String message = (DKMessage.getMessage(303));
				throw new DKUsageError(message, 303);
			}			
			DKUserDefICM user = (DKUserDefICM) retrieveUserDef(obj.getName());
			String userPswd = user.getUserPWD();
			String pswd = obj.getUserPWD();

			boolean sysPswd = obj.isSysPswd();
			_userMgmtImp.updateUserDef(obj);

			// Reset the user password on the definition
			// if it was not changed
			if (!sysPswd)
			{
				if (pswd.equals(userPswd))
					obj.setUserPWD(pswd);
			} // if (!sysPswd)
			
			// Check if the _userList and _userNameList are retrieved
			// if either one is retrieved, we should update the list too
			int cached = isCached();
			if (cached == 0)
				return; // caching is off
			if (!_isUserListRetrieved && !_isUserNameListRetrieved)
				return;
			
			int i, j;
			if (_isUserListRetrieved)
			{
				i = _userList.size();
				for (j = 0; j < i; j++)
				{
					if (((DKUserDefICM) _userList.elementAt(j)).getName()
							.equalsIgnoreCase(obj.getName()))
					{
						_userList.removeElementAt(j);
						_userList.addElement(obj);
						break;
					} // if
				} // for
			}
			if (_isUserNameListRetrieved)
			{
				if (obj.isNameChanged())
				{
					i = _userNameList.size();
					for (j = 0; j < i; j++)
					{
						if (((String) _userNameList.elementAt(j))
								.equalsIgnoreCase(obj.getOldName()))
						{
							_userNameList.removeElementAt(j);
							_userNameList.addElement(obj.getName());
							break;
						} // if
					} // for
				} // if 
	
			} // if
		} // try
		catch (DKException e)
		{
			throw e;
		} // catch
		catch (Exception e)
		{
			_traceMsg("updateUser", e);

			String message = DKMessageICM.getMessage(3735)
					+ ": " + obj.getName() + " - " + e.getMessage();
			DKLogAccessor.getInstance().error(
					PDKLogUtil.format_msg_exception(e));
			throw new DKException(message, 3735);
		} // catch

	} // updateUserDef


	/**
	 *  retrieves the user definition of a specific user name
	 * 
	 * @param - a user name
	 * @return - A dkUserDef object
	 * @exception DKException or Exception 
	 * @see DKUserDefICM
	 */
	public dkUserDef retrieveUserDef(String userName) throws DKException,
			Exception
	{
		dkUserDef objs = null;
		userName = userName.toUpperCase();
		try
		{
			objs = (dkUserDef) _userMgmtImp.retrieveUserDef(userName);
		} // try
		catch (DKException e)
		{
			throw e;
		} // catch
		catch (Exception e)
		{
			_traceMsg("retrieveUser", e);

			String message = DKMessageICM
					.getMessage(3742)
					+ ": " + userName + " - " + e.getMessage();
			DKLogAccessor.getInstance().error(
					PDKLogUtil.format_msg_exception(e));
			throw new DKException(message, 3742);
		} // catch
		return objs;
	} // retrieveUserDef
	
	
	/**
	 * Returns the cached user definition of a specific user name
	 * 
	 * @param - user name
	 * @return - The user definition information, or null if it is not cached
	 * @exception DKException or Exception 
	 * @see DKUserDefICM
	 */
	public dkUserDef getUserDef(String userName) throws DKException, Exception
	{
		DKUserDefICM obj = null;

		int i, j;
		i = _userList.size();
		for (j = 0; j < i; j++)
		{
			obj = (DKUserDefICM) _userList.elementAt(j);
			if (obj.getName().equalsIgnoreCase(userName))
			{
				return obj;
			} // if
		} // for
		return null;
	} // getUserDef


	/**
	 * Deletes a specific user
	 *  
	 * @param - user definition
	 * @exception DKException or Exception 
	 * @see DKUserDefICM
	 */
	public void del(dkUserDef userDef) throws DKNotExistException, DKException,
			Exception
	{
		DKUserDefICM obj = (DKUserDefICM) userDef;
		obj.setName(obj.getName().toUpperCase());
		try
		{
			_userMgmtImp.delUserDef(obj);
			
			// Check if the _userList and _userNameList are retrieved
			// if either one is retrieved, we should update the list too
			int cached = isCached();
			if (cached == 0)
				return; // caching is off
			if (!_isUserListRetrieved && !_isUserNameListRetrieved)
				return;	
			
			int i, j;
			i = j = 0;
			String name = "";
			if (_isUserListRetrieved)
			{
				i = _userList.size();
				obj.getDescription();				
				name = obj.getName();
	
				for (j = 0; j < i; j++)
				{
					if (((DKUserDefICM) _userList.elementAt(j)).getName()
							.trim().equalsIgnoreCase(name))
					{
						_userList.removeElementAt(j);
						break;
					} // if
				} // for
			}
			if (_isUserNameListRetrieved)
			{			
				i = _userNameList.size();
				name = obj.getName().trim();
				for (j = 0; j < i; j++)
				{
					if (((String) _userNameList.elementAt(j)).trim()
							.equalsIgnoreCase(name))
					{
						_userNameList.removeElementAt(j);
						break;
					} // if
				} // for
			} // if	
		} // try
		catch (DKException e)
		{
			throw e;
		} // catch
		catch (Exception e)
		{
			_traceMsg("deleteUserDef", e);

			String message = DKMessageICM
					.getMessage(3736)
					+ ": " + obj.getName() + " - " + e.getMessage();
			DKLogAccessor.getInstance().error(
					PDKLogUtil.format_msg_exception(e));
			throw new DKException(message, 3736);
		} // catch
	}
	

	/**
	 * Deletes a particular user from the library server
	 * 
	 * @param - The user name that will be deleted
	 * @exception DKNotExistException or DKException or Exception if a particular user name is not found
	 * @see DKUserDefICM
	 */
	public void delUser(String userName) throws DKNotExistException,
			DKException, Exception
	{
		if (DEBUG1)
			System.out.println("This is delete user def by name");
		
		try
		{
			userName = userName.toUpperCase();
			_userMgmtImp.delUserDef(userName);
			
			// Check if the _userList and _userNameList are retrieved
			// if either one is retrieved, we should update the list too
			int cached = isCached();
			if (cached == 0)
				return; // caching is off
			if (!_isUserListRetrieved && !_isUserNameListRetrieved)
				return;	
			
			int i, j;
			i = j = 0;
			if (_isUserListRetrieved)
			{
				i = _userList.size();

				for (j = 0; j < i; j++)
				{
					if (((DKUserDefICM) _userList.elementAt(j)).getName()
							.trim().equalsIgnoreCase(userName))
					{
						_userList.removeElementAt(j);
						break;
					} // if
				} // for
			} // if
			if (_isUserNameListRetrieved)
			{
				i = _userNameList.size();
				for (j = 0; j < i; j++)
				{
					if (((String) _userNameList.elementAt(j)).trim()
							.equalsIgnoreCase(userName))
					{
						_userNameList.removeElementAt(j);
						break;
					} // if
				} // for
			} // if
		} // try
		catch (DKException e)
		{
			throw e;
		} // catch
		catch (Exception e)
		{
			_traceMsg("deleteUserDef", e);

			String message = DKMessageICM
					.getMessage(3736)
					+ ": " + userName + " - " + e.getMessage();
			DKLogAccessor.getInstance().error(
					PDKLogUtil.format_msg_exception(e));
			throw new DKException(message, 3736);
		} // catch	
		
	}


	/**
	 * Removes a particular user from the cache.
	 * It calls retrieveUserDef() to get the user definition and then removes the user from the cached lists.
	 * 
	 * @param - The user name to be removed
	 * @exception DKNotExistException or DKException or Exception 
	 * @see DKUserDefICM
	 */
	public void removeUserDef(String userName) throws DKNotExistException,
			DKException, Exception
	{
		int i, j;
		i = j = 0;
		DKUserDefICM objs = (DKUserDefICM) retrieveUserDef(userName);

		// Updating _userList
		i = _userList.size();
		objs.getDescription();		
		String name = objs.getName();
		for (j = 0; j < i; j++)
		{
			if (((DKUserDefICM) _userList.elementAt(j)).getName()
					.equalsIgnoreCase(name))
			{
				_userList.removeElementAt(j);
				break;
			} // if
		} // for

		// Updating _userNameList
		i = _userNameList.size();
		for (j = 0; j < i; j++)
		{
			if (((String) _userNameList.elementAt(j))
					.equalsIgnoreCase(name))
			{
				_userNameList.removeElementAt(j);
				break;
			} // if
		} // for	
	}


	/**
	 * Retrieves the privilege set code of a user.
	 * 
	 * @param - a user name
	 * @return - The privilege set code of the user
	 * @exception DKException or Exception
	 * @see DKUserDefICM
	 */
	public long getUserPrivilege(String userName) throws DKException,
			Exception
	{
		DKUserDefICM userDef = (DKUserDefICM) retrieveUserDef(userName);

		// getPrivSetCode
		return userDef.getPrivSetCode();

	} // getUserPrivilege


	/**
	 * Returns the domain of a particular user name.
	 * 
	 * @param - a user name
	 * @return - the domain of a particular user name
	 * @exception DKException or Exception
	 * @see DKUserDefICM
	 */
	public String getUserDomain(String userName) throws DKException, Exception
	{
		DKUserDefICM objs = null;
		objs = (DKUserDefICM) retrieveUserDef(userName);
		return objs.getDomainName();
	} // getUserDomain


	/**
	 * Lists all user group definitions
	 * If caching is enabled, this result will be cached.
	 * 
	 * @param - none		
	 * @return - a dkCollection of dkUserGroupDef objects
	 * @exception DKException or Exception 
	 */

	public dkCollection listUserGroupDefs() throws DKException, Exception
	{
		// First, check whether caching is on or off.
		// If it is off, then just return what the server send back
		// If it is on, then check to see if _userGroupList is empty.
		dkIterator iter = null;
		int cached = isCached();
		dkCollection objs = null;
		if (cached == 0)
		{ // caching is off
			return _userMgmtImp.listUserGroupDefs();
		}
		if (!_isUserGroupListRetrieved
				|| !sameDomain(_userGroupListDomain, null))
		{ // caching is on, but _userGroupList is empty or holds another domain

			objs = (dkCollection) _userMgmtImp.listUserGroupDefs();
			_userGroupListDomain = null;
			iter = objs.createIterator();
			_userGroupList = new Vector();
			while (iter.more())
			{
				DKUserGroupDefICM obj = (DKUserGroupDefICM) iter.next();
				_userGroupList.addElement(obj);
			}
			_isUserGroupListRetrieved = true;
			return objs;

		}
		else
		{ // caching is on, _userGroupList is already retrieved
			if (_isUserGroupListRetrieved)
			{
				Enumeration enm = _userGroupList.elements();
				objs = new DKSequentialCollection();
				while (enm.hasMoreElements())
					objs.addElement((DKUserGroupDefICM) enm.nextElement());
				return objs;
			} // if
		} // if _isUserGroupListRetrieved
		return objs;
	}
	

	/**
	 *  Lists user group definitions in a particular domain
	 *  
	 *  @param - domain name
	 *  @return - a dkCollection of dkUserGroupDef objects
	 *  @exception DKException or Exception
	 */
	public dkCollection listUserGroupDefs(String domainName)
			throws DKException, Exception
	{
		// First, check whether caching is on or off.
		// If it is off, then just return what the server send back
		// If it is on, then check to see if _userGroupList is empty.
		int cached = isCached();
		dkCollection objs = null;
		if (cached == 0)
		{ // caching is off
			return _userMgmtImp.listUserGroupDefs(domainName);
		}
		if (!_isUserGroupListRetrieved
				|| !sameDomain(_userGroupListDomain, domainName))
		{ // caching is on, but _userGroupList is empty or holds another domain

			objs = (dkCollection) _userMgmtImp.listUserGroupDefs(domainName);
			_userGroupListDomain = domainName;
			dkIterator iter = (dkIterator) objs.createIterator();
			_userGroupList = new Vector();
			while (iter.more())
			{
				DKUserGroupDefICM obj = (DKUserGroupDefICM) iter.next();
				_userGroupList.addElement(obj);
			}
			_isUserGroupListRetrieved = true;
			return objs;

		}
		else
		{ // caching is on, _userGroupList is already retrieved
			if (_isUserGroupListRetrieved)
			{
				Enumeration enm = _userGroupList.elements();
				objs = new DKSequentialCollection();
				while (enm.hasMoreElements())
					objs.addElement((DKUserGroupDefICM) enm.nextElement());
				return objs;
			} // if
		} // if _isUserGroupListRetrieved
		return objs;
	}
	

	/**
	 * Lists the user group names
	 * 
	 * @param - none
	 * @return - array of strings containing the user group names
	 * @exception DKException or Exception
	 */
	public String[] listUserGroupNames() throws DKException, Exception
	{
		// First, check whether caching is on or off.
		// If it is off, then just return what the server send back
		// If it is on, then check to see if _userGroupNameList is empty.
		int cached = isCached();
		if (DEBUG1)
			System.out.println("DkUserMgmt - listUserGroupNmaes" + cached);
		String names[] = null;
		if (cached == 0)
		{ // caching is off
			return _userMgmtImp.listUserGroupNames();
		}
		if (!_isUserGroupNameListRetrieved
				|| !sameDomain(_userGroupNameListDomain, null))
		{ // caching is on, but _userGroupNameList is empty or holds another domain
			_userGroupNameList.clear();
			names = _userMgmtImp.listUserGroupNames();
			_userGroupNameListDomain = null;
			for (int i = 0; i < names.length; i++)
				_userGroupNameList.addElement(names[i]);
			_isUserGroupNameListRetrieved = true;
			return names;

		}
		else
		{ // caching is on, _userGroupNameList is already retrieved
			if (_isUserGroupNameListRetrieved)
			{
				Enumeration enm = _userGroupNameList.elements();
				if (DEBUG1)
					System.out.println("DkuserMgmt - listUserGroupNmaes 3"
							+ cached);
				names = new String[_userGroupNameList.size()];
				int i = 0;
				while (enm.hasMoreElements())
				{
					if (DEBUG1)
						System.out
								.println("DkuserMgmt - listUserGroupNmaes 4"
										+ cached);
					names[i] = (String) enm.nextElement();
					i++;
				} // while
				return names;
			} // if
		} // if _isUserGroupNameListRetrieved
		return names;
	}


	/**
	 * Lists the user group names in a particular domain
	 * 
	 * @param - domain name
	 * @return - array of strings containing the user group names in a particular domain
	 * @exception DKException or Exception
	 */
	public String[] listUserGroupNames(String domainName)
			throws DKException, Exception
	{
		// First, check whether caching is on or off.
		// If it is off, then just return what the server send back
		// If it is on, then check to see if _userGroupNameList is empty.
		int cached = isCached();
		if (DEBUG1)
			System.out.println("DkUserMgmt - listUserGroupNmaes" + cached);
		String names[] = null;
		if (cached == 0)
		{ // caching is off
			return _userMgmtImp.listUserGroupNames(domainName);
		}
		if (!_isUserGroupNameListRetrieved
				|| !sameDomain(_userGroupNameListDomain, domainName))
		{ // caching is on, but _userGroupNameList is empty or holds another domain

			_userGroupNameList.clear();
			names = _userMgmtImp.listUserGroupNames(domainName);
			_userGroupNameListDomain = domainName;
			for (int i = 0; i < names.length; i++)
				_userGroupNameList.addElement(names[i]);
			_isUserGroupNameListRetrieved = true;
			return names;

		}
		else
		{ // caching is on, _userGroupNameList is already retrieved
			if (_isUserGroupNameListRetrieved)
			{
				Enumeration enm = _userGroupNameList.elements();
				if (DEBUG1)
					System.out.println("DkuserMgmt - listUserGroupNmaes 3"
							+ cached);
				names = new String[_userGroupNameList.size()];
				int i = 0;
				while (enm.hasMoreElements())
				{
					if (DEBUG1)
						System.out
								.println("DkuserMgmt - listUserGroupNmaes 4"
										+ cached);
					names[i] = (String) enm.nextElement();
					i++;
				} // while
				return names;
			} // if
		} // if _isUserGroupNameListRetrieved
		return names;
	}


	/**
	 * Lists the user group names
	 * 
	 * @param - none
	 * @return - array of strings containing the user group names
	 * @exception DKException or Exception
	 */

	public String[] listUserGroups() throws DKException, Exception
	{
		if (DEBUG1)
			System.out.println("DKUserMgmt- listUserGroups");
		return listUserGroupNames();
	}


	/**
	 * Lists the user group names in a particular domain
	 * 
	 * @param - domain name
	 * @return - array of strings containing the user group names in a particular domain
	 * @exception DKException or Exception
	 */
	public String[] listUserGroups(String domainName)
			throws DKException, Exception
	{
		if (DEBUG1)
			System.out.println("DKUserMgmt- listUserGroups");
		return listUserGroupNames(domainName);
	}


	/**
	 * Adds a new user group to the library server system with the user group definition information: user group
	 * description, active flag,  system domain and domain name
	 * 
	 * @param - the user group definition which will be added to the server
	 * @exception DKAlreadyExistException or DKException or Exception 
	 * @see DKUserGroupDefICM
	 */
	public void add(dkUserGroupDef userGroupDef)
			throws DKAlreadyExistException, DKException, Exception
	{
		DKUserGroupDefICM obj = (DKUserGroupDefICM) userGroupDef;
		String name = obj.getName();
		name = name.toUpperCase();

		obj.setName(name);
		try
		{
			if (name != null && name.length() > 32)
			{
				name = DKMessage.getMessage(591) + ": " + obj.getName();
				throw new DKException(name, 591);
			} // if
			_userMgmtImp.addUserGroupDef(obj);
			
			// Check if the _userGroupList and _userGroupNameList are retrieved
			// if either one is retrieved, we should update the list too
			int cached = isCached();	
			
			if (cached == 0)
				return; // caching is off
			if (!_isUserGroupListRetrieved && !_isUserGroupNameListRetrieved)
				return;			
						
			boolean found = false;
			int i, j;
			i = j = 0;
									
			name = obj.getName();			
			
			if (_isUserGroupListRetrieved)
			{
				i = _userGroupList.size();
				for (j = 0; j < i; j++)
				{
					if (((DKUserGroupDefICM) _userGroupList.elementAt(j))
							.getName().equalsIgnoreCase(name))
					{
						found = true;
						break;
					} // if
				} // for
				if (!found)
				{
					_userGroupList.addElement(obj);
				} // if
			} // if
			if (_isUserGroupNameListRetrieved)
			{
				found = false;
				i = _userGroupNameList.size();
				for (j = 0; j < i; j++)
				{
					if (((String) _userGroupNameList.elementAt(j))
							.equalsIgnoreCase(name))
					{
						found = true;
						break;
					} // if
				} // for
				if (!found)
					_userGroupNameList.addElement(name);
			} // if	
		} // try

		catch (DKException e)
		{
			if (DEBUG1)
				System.out.println("DKUserMgmt DKEexception" + e.getMessage());
			throw e;
		} // catch
		catch (Exception e)
		{
			DKLogAccessor
					.getInstance()
					.error("DKUserMgmt exception" + e.getMessage());
			DKLogAccessor.getInstance().error(
					PDKLogUtil.format_msg_exception(e));
			throw e;
		} // catch

	}


	/**
	 * Deletes a particular user group from the library server
	 * 
	 * @param - the user group definition which will be delete
	 * @exception DKNotExistException or DKException or Exception 
	 * @see DKUserGroupDefICM
	 */
	public void del(dkUserGroupDef userGroupDef)
			throws DKNotExistException, DKException, Exception
	{
		DKUserGroupDefICM obj = (DKUserGroupDefICM) userGroupDef;
		int i, j;
		i = j = 0;
		String name = "";
		try
		{
			if (DEBUG1)
				System.out.println("DKUserMgmtICM -- del user group");
			name = obj.getName().trim().toUpperCase();
			obj.setName(name);
			obj.getDescription().trim();
			_userMgmtImp.delUserGroupDef(obj);
			
			// Check if the _userGroupList and _userGroupNameList are retrieved
			// if either one is retrieved, we should update the list too
			int cached = isCached();
							
			if (cached == 0)
				return; // caching is off
			if (!_isUserGroupListRetrieved && !_isUserGroupNameListRetrieved)
				return;	
			
			if (_isUserGroupListRetrieved)
			{
				i = _userGroupList.size();
				for (j = 0; j < i; j++)
				{
					if (DEBUG1)
						System.out.println("DKUserMgmtICM -- del 6");
					if (((DKUserGroupDefICM) _userGroupList.elementAt(j))
							.getName().trim().equalsIgnoreCase(name))
					{
						_userGroupList.removeElementAt(j);
						break;
					} // if
				} // for
			} // if
			if (DEBUG1)
				System.out.println("DKUserMgmtICM -- del 7 xxxx"
						+ _isUserGroupNameListRetrieved);
			if (_isUserGroupNameListRetrieved)
			{
				i = _userGroupNameList.size();
				for (j = 0; j < i; j++)
				{
					if (((String) _userGroupNameList.elementAt(j)).trim()
							.equalsIgnoreCase(name))
					{
						_userGroupNameList.removeElementAt(j);
						break;
					} // if
				} // for
			} // if	
		} // try

		catch (DKException e)
		{
			throw e;
		} // catch
		catch (Exception e)
		{
			_traceMsg("delUserGroup", e);

			String message = DKMessageICM
					.getMessage(3806)
					+ ": " + obj.getName() + " - " + e.getMessage();
			DKLogAccessor.getInstance().error(
					PDKLogUtil.format_msg_exception(e));
			throw new DKException(message, 3806);
		} // catch

	}


	/**
	 * Retrieves the user group definition
	 * 
	 * @param - the user group name
	 * @return - The dkUserGroupDef object
	 * @exception DKException or Exception 
	 * @see DKUserGroupDefICM
	 */
	public dkUserGroupDef retrieveUserGroupDef(String userGroupName)
			throws DKException, Exception
	{
		dkUserGroupDef objs = null;
		userGroupName = userGroupName.toUpperCase();
		if (DEBUG1)
			System.out.println("UserGroup retrieve" + userGroupName);
		try
		{
			objs = (dkUserGroupDef) _userMgmtImp
					.retrieveUserGroupDef(userGroupName);
		} // try
		catch (DKException e)
		{
			throw e;
		} // catch
		catch (Exception e)
		{
			_traceMsg("retrieveUser", e);

			String message = DKMessageICM
					.getMessage(3742)
					+ ": "
					+ userGroupName + " - " + e.getMessage();
			DKLogAccessor.getInstance().error(
					PDKLogUtil.format_msg_exception(e));
			throw new DKException(message, 3742);
		} // catch
		return objs;
	} // retrieveUserGroupDef


	/**
	 * Updates a user group with user group description, the active flag and system domain
	 * 
	 * @param - the user group definition which will be updated
	 * @exception DKNotExistException or DKException or Exception 
	 * @see DKUserGroupDefICM
	 */
	public void update(dkUserGroupDef userGroupDef)
			throws DKNotExistException, DKException, Exception
	{
		DKUserGroupDefICM obj = (DKUserGroupDefICM) userGroupDef;
		try
		{
			String name = obj.getName();
			String oldName = obj.getOldName();
			name = name.toUpperCase();

			if (name == null || name.length() == 0)
			{
				String message = (DKMessage.getMessage(303));
				throw new DKUsageError(message, 303);
			} // if
			if (name.equalsIgnoreCase(sysUserGrp))
			{
				String message = DKMessageICM
						.getMessage(3816)
						+ ": " + name;
				throw new DKException(message, 3816);
			} // if
			if (DEBUG1)
				System.out.println("DKUserMgmtImpICM -- update group" + obj);
			obj.setName(name); 
			_userMgmtImp.updateUserGroupDef(obj);
			
			// Check if the _userGroupList and _userGroupNameList are retrieved
			// if either one is retrieved, we should update the list too
			int cached = isCached();
							
			if (cached == 0)
				return; // caching is off
			if (!_isUserGroupListRetrieved && !_isUserGroupNameListRetrieved)
				return;	
			
			int i, j;
			i = j = 0;
			if (_isUserGroupListRetrieved)
			{				
				i = _userGroupList.size();
				for (j = 0; j < i; j++)
				{				
					if (((DKUserGroupDefICM) _userGroupList.elementAt(j))
							.getName().equalsIgnoreCase(name))
					{							
						_userGroupList.removeElementAt(j);
						_userGroupList.addElement(obj);
						break;
					} // if
				} // for
			} // if
			if (_isUserGroupNameListRetrieved)
			{
				if (oldName != null && !oldName.equalsIgnoreCase(name))
				{
					i = _userGroupNameList.size();
					for (j = 0; j < i; j++)
					{
						if (((String) _userGroupNameList.elementAt(j))
								.equalsIgnoreCase(oldName))
						{							
							_userGroupNameList.removeElementAt(j);
							_userGroupNameList.addElement(obj.getName());
							break;
						} // if
					} // for
				} // if 	
			} // if
		} // try
		catch (DKException e)
		{
			throw (e);
		} // catch
		catch (Exception e)
		{
			_traceMsg("updateUserGroupDef", e);

			String message = DKMessageICM
					.getMessage(3738)
					+ ": " + obj.getName() + " - " + e.getMessage();
			DKLogAccessor.getInstance().error(
					PDKLogUtil.format_msg_exception(e));
			throw new DKException(message, 3738);
		} // catch

	}


	/**
	 * Deletes the user group from server and cache
	 * 
	 * @param - the name of the user group
	 * @exception DKNotExistException or DKException or Exception 
	 * @see DKUserGroupDefICM
	 */
	public void delUserGroup(String userGroupName) throws DKNotExistException,
			DKException, Exception
	{
		int i, j;
		i = j = 0;
		try
		{
			if (DEBUG1)
				System.out
						.println("*** DKUserMgmtICM -- This is delete user group def by name");
			userGroupName = userGroupName.toUpperCase();
			_userMgmtImp.delUserGroupDef(userGroupName);					
			
			// Check if the _userGroupList and _userGroupNameList are retrieved
			// if either one is retrieved, we should update the list too
			int cached = isCached();		
			
			if (cached == 0)
				return; // caching is off
			if (!_isUserGroupListRetrieved && !_isUserGroupNameListRetrieved)
				return;	
			
			if (_isUserGroupListRetrieved)
			{
				i = _userGroupList.size();
				for (j = 0; j < i; j++)
				{
					if (DEBUG1)
						System.out.println("DKUserMgmtICM -- del 6");
					if (((DKUserGroupDefICM) _userGroupList.elementAt(j))
							.getName().trim().equalsIgnoreCase(userGroupName))
					{
						_userGroupList.removeElementAt(j);
						break;
					} // if
				} // for	
			} // if
			if (DEBUG1)
				System.out.println("DKUserMgmtICM -- del 7 xxxx"
						+ _isUserGroupNameListRetrieved);
			if (_isUserGroupNameListRetrieved)
			{
				i = _userGroupNameList.size();			
				for (j = 0; j < i; j++)
				{
					if (((String) _userGroupNameList.elementAt(j)).trim()
							.equalsIgnoreCase(userGroupName))
					{					
						_userGroupNameList.removeElementAt(j);
						break;
					} // if 
				} // for
			} // if
		} // try
		catch (DKException e)
		{
			throw e;
		} // catch
		catch (Exception e)
		{
			_traceMsg("delUserGroup", e);

			String message = DKMessageICM
					.getMessage(3806)
					+ ": " + userGroupName + " - " + e.getMessage();
			DKLogAccessor.getInstance().error(
					PDKLogUtil.format_msg_exception(e));
			throw new DKException(message, 3806);
		} // catch

	}
	

	/**
	 * Returns the cached user group definition of a specific user group name
	 * 
	 * @param - the name of the user group
	 * @return - The user group definition, or null if it is not cached
	 * @exception DKException or Exception 
	 */

	public dkUserGroupDef getUserGroupDef(String userGroupName)
			throws DKException, Exception
	{
		DKUserGroupDefICM obj = null;
		int i, j;
		i = _userGroupList.size();
		for (j = 0; j < i; j++)
		{
			obj = (DKUserGroupDefICM) _userGroupList.elementAt(j);
			if (obj.getName().equalsIgnoreCase(userGroupName))
			{
				return obj;
			} // if
		} // for
		return null;
	}


	/**
	 * Lists all user names that assign to an user group
	 * 
	 * @param - the user group name
	 * @return - A dkCollection objects containing user names
	 * @exception DKException or Exception
	 */
	public dkCollection listUsersInGroup(String groupName)
			throws DKException, Exception
	{
		dkCollection users = null;
		groupName = groupName.toUpperCase();
		try
		{
			users = (dkCollection) _userMgmtImp.listUsersInGroup(groupName);
		} // try
		catch (DKException e)
		{
			throw e;
		} // catch
		catch (Exception e)
		{
			_traceMsg("listUsersInGroup", e);

			String message = DKMessageICM
					.getMessage(5122)
					+ ": "
					+ groupName + " - " + e.getMessage();
			DKLogAccessor.getInstance().error(
					PDKLogUtil.format_msg_exception(e));
			throw new DKException(message, 5122);
		} // catch
		return users;
	} // listUsersInGroup


	/**
	 * Returns the collection of user groups that a specific user is assigned to
	 * 
	 * @param - the user name
	 * @return - a dkCollection of the user groups of the user
	 * @exception DKException or Exception
	 */
	public dkCollection listGroupsForUser(String userName)
			throws DKException, Exception
	{
		return listGroupsForUser(userName, false);		
	}
	
	
	/**
	 * Returns the collection of user group names that a specific user is assigned to
	 * 
	 * @param - the user name
	 * @return - a dkCollection of the user group names of the user
	 * @exception DKException or Exception
	 */
	public dkCollection listGroupNamesForUser(String userName)
		    throws DKException, Exception
	{
		return listGroupsForUser(userName, true);
	}
	
	
	private dkCollection listGroupsForUser(String userName, boolean bNamesOnly)
		    throws DKException, Exception
	{
		dkCollection groups = null;
		userName = userName.toUpperCase();
		try
		{
			groups = (dkCollection) _userMgmtImp.listGroupsForUser(userName, bNamesOnly);

			if (DEBUG1)
				System.out
						.println("*** DKUserMgmtICM -- after call listGrouFor User");
		} // try
		catch (DKException e)
		{
			throw e;
		} // catch
		catch (Exception e)
		{
			e.printStackTrace();
			_traceMsg("listGroupsForUser", e);

			String message = DKMessageICM
					.getMessage(5123)
					+ ": "
					+ userName + " - " + e.getMessage();
			DKLogAccessor.getInstance().error(
					PDKLogUtil.format_msg_exception(e));
			throw new DKException(message, 5123);
		} // catch

		return groups;
	}
	

	/**
	 * Changes the password for a given user
	 *  
	 * @param - the user name
	 * @param - the old password
	 * @param - the new password
	 * @exception DKException or Exception 
	 */
	public void changePassword(String name, String oldPwd, String newPwd)
			throws DKException, Exception
	{
		changePassword(name, newPwd);
	}


	/**
	 * Changes the password for a given user
	 * 
	 * @param - the user name
	 * @param - the new password of a user
	 * @exception DKException or Exception 
	 */
	public void changePassword(String name, String newPwd)
			throws DKException, Exception
	{
		_ds.userName();
		DKUserDefICM userDef = (DKUserDefICM)retrieveUserDef(name); 
		String oldPwd = userDef.getUserPWD();
		String pwd = newPwd;

		// if no password in existing definition 
		// or system password flag is set,
		// then, throw error 7175
		boolean sysPswd = userDef.isSysPswd();
		if (oldPwd == null || oldPwd.length() == 0 || sysPswd)
		{
			String message = DKMessageICM.getMessage(7175)
					+ ": " + name;
			throw new DKException(message, 7175);
		} // if
		else 
		{
			// Check if old password is not null but the new password is null
			if (oldPwd != null && pwd == null){
				String message = DKMessageICM.getMessage(7175)
						+ ": " + name;
				throw new DKException(message, 7175);
			} // if
			_userMgmtImp.changePassword(name, newPwd);
		} // else
	}


	/**
	 * Changes the password for the current connected user
	 * @param - the new password for the current connected user
	 * @exception DKException or Exception 
	 */
	public void changePassword(String newPwd) throws DKException, Exception
	{
		String name = _ds.userName();
		changePassword(name, newPwd);
	}


	/**
	 * Checks for the existence of a user and its password.
	 *        
	 * @param - name - The user name
	 * @param - passPhrase 	
	 * @exception DKNotExistException or DKException or Exception 
	 */
	public void validateUser(String name, String passPhrase)
			throws DKNotExistException, DKException, Exception
	{
		DKUserDefICM userDef;

		userDef = (DKUserDefICM) retrieveUserDef(name);
		if (userDef == null)
		{
			String message = DKMessageICM
					.getMessage(3723);
			throw new DKNotExistException(message,
					3723);
		} // if
		if (passPhrase == null || !passPhrase.equals(userDef.getUserPWD()))
			throw new DKInvalidPasswordException(DKMessage.getMessage(466), 466);
	} // validateUser


	/**
	 * Returns the access level of the currently connected user.
	 * 
	 * @param - none
	 * @return 1 if user has admin right.
	 *         0 if user does not have admin right.
	 * @exception Exception
	 */
	public int getAccessLevel() throws Exception
	{
		if (isAdminUser(getDatastore().userName()))
			return 1;
		return 0;
	} // getAccessLevel	


	/**
	 * Determines if a named user has administration rights
	 * 
	 * @param - The user name		
	 * @return - true if the user has admin right, otherwise false
	 * @exception Exception
	 * 
	 */
	public boolean isAdminUser(String userName) throws DKNotExistException,
			DKException, Exception
	{
		DKUserDefICM userDef = null;
		long privSet = 0;
		userDef = (DKUserDefICM) retrieveUserDef(userName);
		long privCode = 0;
		privCode = userDef.getPrivSetCode();
		privSet = privCode;
		if (privCode == SYSTEM_ADMIN_PRIV_SET || privCode == ALL_PRIV_SET)
			return true;

		// Check if all privileges in system admin privilege set are contained
		// in user's privilege set
		dkCollection adminPrivs = (dkCollection) _aclMgmt
				.listPrivInSet(SYSTEM_ADMIN_PRIV_SET);
		// List all privileges granted to the user
		dkCollection userPrivs = (dkCollection) _aclMgmt.listPrivInSet(privSet);

		if (contains(userPrivs, adminPrivs))
			return true;
		else
			return false;

	} // isAdminUser of a named user


	private boolean contains(dkCollection userPrivs, dkCollection adminPrivs)
			throws DKException, Exception
	{
		boolean contains = true;
		
		dkIterator iterAdm = ( dkIterator )adminPrivs.createIterator();
		dkIterator iterUReg = ( dkIterator )userPrivs.createIterator();
		
		// Check if each admin privilege in the system privilege set is contained 
		// in user's privilege list
		while( iterAdm.more() )
		{
			contains = false;	
			DKPrivilegeICM priv1 = ( DKPrivilegeICM )iterAdm.next();
			int priv1ID = (int )(priv1.getID());	
			String priv1Nm = priv1.getName();
			
			iterUReg.reset();
			while( iterUReg.more() )
			{
				DKPrivilegeICM priv2 = ( DKPrivilegeICM )iterUReg.next();
				if((priv1ID == priv2.getID()) || priv1Nm.equalsIgnoreCase(priv2.getName()) )
				{
					contains = true;
					break;
				} // if
			} // while

			//termination check
			if(contains == false) //reqd priv not found!
				break;
		} // while
		
		return contains;
	} // contains


	// Purpose
	/*
	 * To clear cache / caches of this object.
	 */

	public void clearCache()
	{
		if (_userList != null)
			_userList.clear();
		if (_userGroupList != null)
			_userGroupList.clear();
		if (_userNameList != null)
			_userNameList.clear();
		if (_userGroupNameList != null)
			_userGroupNameList.clear();
		if (_userNameList != null)
			_userNameList.clear();
		_isUserListRetrieved = false;
		_isUserGroupListRetrieved = false;
		_isUserListRetrieved = false;
		_isUserNameListRetrieved = false;
		_isUserGroupNameListRetrieved = false;
		if (_userNameActiveList != null)
			_userNameActiveList.clear();
		if (_userNameDomainList != null)
			_userNameDomainList.clear();
		_isUserNameActiveListRetrieved = false;
		_isUserNameDomainListRetrieved = false;
	} // clearCache


	// Purpose
	/*
	 * To set the message type to be traced.
	 * 
	 * @param boolean Value of Enable Trace
	 */
	public void setTraceEnabled(boolean value)
	{
		_traceEnabled = value;
	}


	// Purpose
	/*
	 * To check whether tracing is enabled.
	 */
	public boolean isTraceEnabled()
	{
		return _traceEnabled;
	}


	private void _traceMsg(String methodName, String message)
	{
		if (_traceEnabled)
		{
			String traceMsg = methodName + ": " + message;
			PUtil.logTraceMessage(traceMsg);
		} // if
	}


	private void _traceMsg(String methodName, Exception e)
	{
		if (_traceEnabled)
		{
			DKLogAccessor.getInstance().error(
					methodName + ": " + e.getMessage());
			DKLogAccessor.getInstance().error(
					PDKLogUtil.format_msg_exception(e));
		} // if
	}


	// Purpose
	/*
	 * Check to understand if caching is enabled or disabled.
	 * Option 71 is set to 0 if caching is disabled.
	 * Option 71 is set to 1 if caching is enabled.
	 * 
	 * @return 1 if caching is enabled
	 * @return 0 if caching is disabled
	 * 
	 */
	private int isCached() throws DKException, Exception
	{
		Object obj = getDatastore().getOption(71);
		int iOption;
		if ((obj instanceof Integer))
			iOption = ((Integer) obj).intValue();
		else
		{
			String message = (DKMessage.getMessage(313));
			throw new DKUsageError(message, 313);
		} // else
		if ((iOption == 1)
				|| (iOption == 0))
			return iOption;
		String message = (DKMessage.getMessage(314));
		throw new DKUsageError(message, 314);
	} // isCached


	/**
	 * Allocates a new Library Server user definition object 
	 * 
	 * @param-none
	 * @return DKUserDefICM - The allocated object
	 */

	public dkUserDef createUserDef()
	{
		return new DKUserDefICM(_ds);
	} // createUserDef()


	/**
	 * Allocates a new user group definition object
	 * 
	 * @param-none
	 * @return DKUserGroupDefICM - The allocated object.
	 */
	public dkUserGroupDef createUserGroupDef()
	{
		return new DKUserGroupDefICM(_ds);
	} // createUserGroupDef()


	private static boolean sameDomain(String cached, String requested)
	{
		return cached == null ? requested == null : cached.equals(requested);
	}

	// Validate userName containing only any combination of alphabetical
	// characters (A-Z) uppercase and lowercase,
	// digits (0-9), blanks (), or the special characters “.” period, “@” at
	// sign, “_” underscore, “-“hyphen, “$” dollar-sign,
	// “#” number/pound-sign, “%” percent sign	
	private boolean validateUserNameOK(String userName)
	{
		for (int i = 0; i < userName.length(); i++)
		{
			if (VALID_USERNAME_CHARS.indexOf(userName.charAt(i)) < 0)
				return false;
		}
		return true;
	}

	//
	// ====================================================================
	// Fields
	// ====================================================================
	//
	transient private PUserMgmtICM _userMgmtImp = null; // inner proxy class.
	private dkAdminDomainsMgmt _admDomainsMgmt = null;
	private DKAuthorizationMgmtICM _aclMgmt = null;
	private DKDatastoreAdminICM _dsAdmin = null;
	private dkConfigurationMgmt cfgMgmt = null;
	private dkAccessControlList _aclObj = null;
	private boolean _traceEnabled = true;
	private Vector _userList = new Vector();
	private Vector _userGroupList = new Vector();
	private Vector _userNameActiveList = new Vector();
	private boolean _isUserListRetrieved = false;
	private boolean _isUserGroupListRetrieved = false;
	private Vector _userNameList = new Vector();
	private Vector _userGroupNameList = new Vector();
	private Vector _userNameDomainList = new Vector();
	private Vector _userGroupNameDomainList = new Vector();
	private boolean _isUserNameListRetrieved = false;
	private boolean _isUserGroupNameListRetrieved = false;
	private boolean _isUserNameActiveListRetrieved = false;
	private boolean _isUserNameDomainListRetrieved = false;
	private String _userNameActiveDomain = null;
	private String _userNameDomainListName = null;
	private String _userGroupListDomain = null;
	private String _userGroupNameListDomain = null;
	private static final short LIST_ALL = 1;
	private static final short RETRIEVE_BY_NAME = 2;
	private static final short RETRIEVE_BY_DESC = 3;
	private static final short LIST_NAMES = 4;
	private static final short LIST_ACTIVE_NAMES = 5;
	private static final short LIST_DOMAIN_USERS = 6;
	private static final short ACTION_ADD = 1;
	private static final short ACTION_UPDATE = 2;
	private static final short ACTION_DELETE = 3;
	private static final long SYSTEM_ADMIN_PRIV_SET = 3;
	private static final long ALL_PRIV_SET = 1;
	private static final long NO_PRIV_SET = 2;
	public static final String VALID_USERNAME_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789 _-$#%.@";

	private boolean DEBUG1 = false;
	private boolean DEBUG2 = false;
	private boolean _isRetrieved = false;
	private String sysAdmin = "ICMADMIN"; // System admin group
	private String sysUserGrp = "ICMPUBLC"; // system user group
} // DKUserMgmt
