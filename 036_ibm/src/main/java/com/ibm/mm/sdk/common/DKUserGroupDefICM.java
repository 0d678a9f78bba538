package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PLogAccessorICM;
import com.ibm.mm.sdk.internal.PUserMgmtICM;
import com.ibm.mm.sdk.logtool.dkLog;

/**
 * This class represents the meta-data of a user group that is to be
 * created in and retrieved from the datastore.
 *
 * @visibility	external
 */

public class DKUserGroupDefICM
    extends dkAbstractUserGroupDef
    implements DKConstant, DKMessageIdICM, java.io.Serializable
{
	////////////////////////////////
	// private methods and members
	////////////////////////////////

  private static final String copyright =
    "\n\n" +
    "Licensed Materials - Property of Examplesoft\n" +
    "Examplesoft DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
    "(C) Copyright Examplesoft 1998, 2004. All Rights Reserved.\n" +
    "US Government Users Restricted Rights - Use, duplication or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with Examplesoft.\n\n";

	// reference to the user management implementation
	private transient PUserMgmtICM                 _userMgmtImp =	null;
	private java.util.Vector      _vList ;
	private boolean               _isRetrieved ;

	private String                _groupDesc ;
	private String                _groupName ;

	/**
	 * This class keeps its own _name, _oldName and _description. setName, getName, getDescription
	 * and setDescription use these fields, not the base class state.
	 */
	private String                _name 		= null;
	private String                _desc 		= null;
	private String                _newId 		= null;
	private String                _newName		= null;
	private String                _description 	= null;
	/**
	 * The first setName moves the null _name into _oldName. Example: new DKUserGroupDefICM("A")
	 * gives _oldName null, so isNameChanged is true. A second setName("A") gives _oldName "A", so
	 * it is false.
	 */
	private String                _oldName		= "";
	private String                _domainName ;
	private long                  _domainId ;

	private boolean DEBUG1 = false;

	/**
	 * This runs as a field initializer, before any constructor body calls _init. getDatastore()
	 * therefore returns whatever the base class holds at that point.
	 */
	private dkLog logger = (new PLogAccessorICM(getDatastore(), DKUserGroupDefICM.class.getName())).getLogger();


	//////////////////////////
	// Constructors
	//////////////////////////

	//Default constructor. Domain does not have to be set unless
    //user wants to specify a different domain.
	public DKUserGroupDefICM()
	{
            super();
            _vList = new java.util.Vector();
            _domainName = null ;
            _domainId = -1 ;
	}

    /**
     * listUsers needs _userMgmtImp, and only this constructor obtains it, through _init.
     */
    public DKUserGroupDefICM( dkDatastore ds)
	{
            super();
            _vList = new java.util.Vector();
            _init(ds);
            _domainName = null ;
            _domainId = -1 ;

       }

	/*
	 * Class specific constructor
	 *
	 */
	public DKUserGroupDefICM(String name)
	{
                super();
		_vList = new java.util.Vector();

		setName(name) ;
		_domainName = null ;
		_domainId = -1 ;
	}

	//////////////////////////
	// Public Methods
	//////////////////////////

	/**
	 * get new name of usergroup
	 *
	 * @return      String 		the new name, or the current name if no new name is set
	 * @visibility  external
	 */
	public String getNewName()
	{
            // A null or empty new name falls back to the current name.
            if ((null == _newName) ||
                        (_newName.length() <= 0) )
                    return getName();
            else
                    return _newName;
	}

	/**
	 * set new name of usergroup
	 *
	 * @param       name 	new name for the group
	 * @visibility  external
	 */
	public void setNewName(String name)
	{
		_newName = name ;

	}

	//  getDescription
	public String getDescription()
	{
		// This reads this class's own field, so the base class description is not consulted.
		return _description;
	}

	//  setDescription
	public void setDescription(String description)
	{
		_description = description;
	}

	/**
	 * set users in the dkUserGroupDef
	 *
	 * @param users collection of userdef objects
	 * @visibility  external
	 */
	public void setUsers(java.util.Vector users)
		throws DKException, Exception
	{
		_vList.clear();
		int nNoofElements = users.size() ;
		if(DEBUG1)
			System.out.println("DKUserGroupDefICM -- setUsers " + nNoofElements );
		for(int i=0; i < nNoofElements; i++){
		    // Every element must be a DKUserDefICM; entries copied before a failing cast stay in
		    // the list.
		    DKUserDefICM tmp = (DKUserDefICM)users.elementAt(i);
	    	_vList.addElement(tmp);
		}
	}

	/**
	 * get users the dkUserGroupDef
	 *
	 * @return collection of userdef objects
	 * @visibility	external
	 */
	public java.util.Vector getUsers()
	{
		// This is the live cache vector, not a copy.
		return _vList;
	}

	/** @exclude
	 * This method lists the users in this user group
	 *
	 *@visibility  internal
	 */
	public dkCollection listUsers()
		throws DKException, Exception
	{
		// Option 71 must be Integer 0 or 1, else DKUsageError 313 or 314 is thrown.
		Object optionValue = getDatastore().getOption(71);

		if(!(optionValue instanceof Integer))
		{
			throw new DKUsageError(DKMessage.getMessage(313), 313) ;
		}
		int option = ((Integer)optionValue).intValue();
		if (option != 1 && option != 0)
		{
			throw new DKUsageError(DKMessage.getMessage(314), 314) ;
		}

		DKUserDefICM tmp = null ;

		dkCollection users = null ;
		// mode 0 always asks the server, mode 1 caches the users in _vList
		if(option == 0)
		{
			return users = _userMgmtImp.listUsersInGroup(getName());
		}
		else if(option == 1)
		{
			if(!_isRetrieved)
			{
				// The first option 1 call clears _vList, so users added earlier through setUsers
				// or addUser are replaced by the server's list.
				_vList.clear();
				users = _userMgmtImp.listUsersInGroup(getName());
				dkIterator iter = users.createIterator();

				while(iter.more())
				{
					tmp = (DKUserDefICM)iter.next();
					_vList.addElement(tmp);
				}
				_isRetrieved = true;
			}
			else if(_isRetrieved)
			{
				// List all the Users to the DKSequentialCollection
				java.util.Enumeration is = _vList.elements();
				// Once retrieved, a new collection is built from _vList each time, and the server
				// is not contacted until clearCache.
				users = new DKSequentialCollection();
				while(is.hasMoreElements())
				{
					tmp = (DKUserDefICM)is.nextElement();
					users.addElement(tmp) ;
				}
			}

		}
		return users ;
	}

	/** @exclude
	 * This method lists the names of users in this user group
	 *
	 *@visibility  internal
	 */
	public String[] listUserNames()
		throws DKException, Exception
	{
		dkCollection users     = listUsers();
		dkIterator iter		   = users.createIterator();
		String[] names =  new String[users.cardinality()];
		int i = 0;
		while (iter.more())
		{
			names[i] = ((DKUserDefICM)iter.next()).getName();
			i++;
		}
		return names;
	}

	/**
	 * add the user to the dkUserGroupDef
	 *
	 * @param userDef      DKUserDefICM we want to add
     * @exception   DKAlreadyExistException    exception if user is already there
	 * @visibility  external
	 */
	public void addUser( dkUserDef userDef)
		throws DKAlreadyExistException, DKException, Exception
	{
		DKUserDefICM user = ((DKUserDefICM)userDef);

		if(DEBUG1)
			System.out.println("addUser in DKUserGroupDefICM"+ user);
		int nNoofElements = _vList.size() ;
	  	DKUserDefICM tmp 			= null ;
	  	String userName = user.getName() ;
	  	String description = user.getDescription() ;

	  	if(DEBUG1)
		System.out.println("_vList in DKUserGroupDefICM"+ nNoofElements);

	  	for(int i=0; i < nNoofElements; i++)
	  	{
			if(DEBUG1)
			System.out.println("_vList in DKUserGroupDefICM 1 "+ _vList.size());
			tmp = (DKUserDefICM)_vList.elementAt(i);
			String oname= tmp.getName() ;
			// The duplicate check is skipped when the new user's name is null or empty, so such
			// users are always added. Otherwise the comparison is case-sensitive and throws 3809.
			if(userName != null && userName.length() != 0)
          	                if(userName.equals(oname)) {
				throw new DKAlreadyExistException( DKMessageICM.getMessage(3809), 3809);
			}

	  	}

		if(DEBUG1)
		System.out.println("_vList in DKUserGroupDefICM 2 "+ _vList.size());
	  	_vList.addElement(user);

		if(DEBUG1)
		System.out.println("_vList in DKUserGroupDefICM 3 "+ _vList.size());

	}

	/**
	 * remove the user from the dkUserGroupDef
	 *
	 * @param name        user name we want to remove
	 * @exception   DKNotExistException    exception if can't find the user
	 * @visibility  external
	 */
	public void removeUser( String userName)
		throws DKNotExistException, DKException
	{
		DKUserDefICM tmp 			= null ;

		boolean b_contains = false ;
	  	int nNoofElements = _vList.size() ;

		for(int i=0; i < nNoofElements; i++)
	  	{
			tmp = (DKUserDefICM)_vList.elementAt(i);
	   		// The argument is upper-cased before comparing. Only the first match is removed, and
	   		// DKNotExistException 3810 is thrown when none matches.
	   		if(tmp.getName().equals( userName.toUpperCase() ))
		   	{
		    	b_contains = true ;
		    	_vList.removeElementAt(i) ;
		    	break ;
		   	}

	  	}

		if(b_contains == false)
	  	{
		  	throw new DKNotExistException( DKMessageICM.getMessage(3810), 3810);
	  	}

	}



	/** @exclude
	 * get the name of the domain that owns the usergroup
	 *
	 *@visibility  internal
	 */
	public String getDomainName()
	{
		return _domainName ;
	}

	/** @exclude
	 * set the name of the domain that owns the usergroup.
         * The default value is null
	 *
	 *@visibility  internal
	 */
	public void setDomainName( String domain )
	{
		_domainName = domain ;
	}

	/** @exclude
	 * get id of the domain to which this usergroup belongs
	 *
	 *@visibility  internal
	 */
	public long getDomainId()
    {
    	return _domainId ;
    }

	/** @exclude
	 * set id of the domain to which this usergroup belongs
	 * -1 denotes default domain
	 *
	 *@visibility  internal
	 */
	public void setDomainId(long domainId)
    {
    	_domainId = domainId ;
    }

	/** @exclude
	 *return the retrieve status of collection of users
	 *
	 *@visibility  internal
	 */
	public boolean isRetrieved()
	{
    	return _isRetrieved ;
    }

	/** @exclude
	 *set the retrieve status of collection of users
	 *
	 *@visibility  internal
	 */
	public void setRetrieved(boolean retrieved)
	{
		_isRetrieved = retrieved ;
	}


	/** @exclude
	 * clear the cache for collection of users
	 *
	 *@visibility  internal
	 */
	public void clearCache()
		throws DKException, Exception
	{
		// Resetting _isRetrieved forces the next option 1 listUsers call to refill _vList from the
		// server.
		if( _vList != null )
			_vList.clear() ;

		_isRetrieved = false;
	}


	/**
	 * Common initialization methods.
	 */
	private void _init(dkDatastore ds)
	{
		setDatastore(ds);

		try
		{
		   // The extension is only looked up for an "ICM" datastore. A DKException leaves
		   // _userMgmtImp null and is logged.
		   if(ds.datastoreType().equals("ICM")){
           DKDatastoreAdminICM dsAdminTemp = (DKDatastoreAdminICM)ds.datastoreDef().datastoreAdmin();
	  	   _userMgmtImp = (PUserMgmtICM)ds.getExtension("PUserMgmtICM");
		   }
		}
            	catch(DKException dke)
		{
		  com.ibm.mm.sdk.logtool.DKLogAccessor.getInstance().error(com.ibm.mm.sdk.logtool.PDKLogUtil.format_msg_exception(dke));
		}
		catch(Exception ex)
		{
		  com.ibm.mm.sdk.logtool.DKLogAccessor.getInstance().error(com.ibm.mm.sdk.logtool.PDKLogUtil.format_msg_exception(ex));
		}
	}

	//override dkAbstractUserGroupDef
	public void setName(String name)
	{
		// Each call shifts the current name into _oldName, so _oldName reflects only the previous
		// call.
		_oldName = _name ;
		_name    = name ;
	}

	public String getName()
	{
		return _name;
	}

	/** @exclude
	 * Return if name was changed
	 *  @exclude
	 */

	public boolean isNameChanged()
	{
		// A null _name throws NullPointerException here. A null _oldName with a non-null name
		// counts as changed.
		if (_name.equals(_oldName)) {
			return(false);
		}
		return(true);
	}

	/** @exclude
	 * Return old name
	 *  @exclude
	 */

	public String getOldName()
	{
		return(_oldName);
	}

	/**
	 * Returns the same flag as isRetrieved.
	 */
	public boolean usersRetrieved()
	{
		return _isRetrieved;
	}

};
