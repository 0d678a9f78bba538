package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PSysAdminUtilFed;
import com.ibm.mm.sdk.internal.PUserMgmtFed;

/**
 * This class represents the meta-data of a user group that is to be
 * created in and retrieved from the datastore.
 *
 * @visibility	external
 */

public class DKUserGroupDataFed
    extends dkAbstractUserGroupDef
    implements DKConstantFed, DKMessageIdFed, java.io.Serializable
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
	private transient PUserMgmtFed _userMgmtImp = null;
	private String 		_newName;

	/**
	 * Cache of DKUserDataFed members. It is filled by setUsers, addUser or listUsers in option 1,
	 * and emptied by clearCache. _isRetrieved records whether listUsers has filled it from the
	 * server.
	 */
	private java.util.Vector      _vList ;
	private boolean               _isRetrieved ;
	private String                _domainName ;
	/**
	 * -1 stands for the default domain, as does a null _domainName. Every constructor starts from
	 * these values.
	 */
	private long                  _domainId ;

	//////////////////////////
	// Constructors
	//////////////////////////

    //  default constructor
	public DKUserGroupDataFed()
	{
		_vList			=	new java.util.Vector();
		_isRetrieved	=	false;
		_domainName		=	null ;
		_domainId		=	-1 ;
	}
	public DKUserGroupDataFed(String name)
	{
		_vList = new java.util.Vector();

		setName(name);

		_isRetrieved	=	false;
		_domainName = null ;
		_domainId = -1 ;
	}

	/**
	 * Only this constructor obtains _userMgmtImp up front. The other constructors leave it null
	 * until listUsers looks it up.
	 */
	public DKUserGroupDataFed(dkDatastore ds)
	{
		super();

		_vList = new java.util.Vector();
		_init(ds);
		_isRetrieved	=	false;
		_domainName = null ;
		_domainId = -1 ;

	}

	//////////////////////////
	// Public Methods
	//////////////////////////

	/**
	 * get the name of the usergroup
	 *
	 * @return      the group name
	 * @visibility  external
	 */

	public String getUserGroupName()
	{
		return getName();
	}

	/**
	 * set the name of the usergroup.
	 *
	 * @param       name 	New name for the usergroup
	 * @visibility  external
	 */

	public void setUserGroupName( String name )
	{
		setName(name);
	}

	/**
	 * get the new name of the usergroup
	 *
	 * @return      String 		the new group name
	 * @visibility	external
	 */
	public String getNewUserGroupName() throws Exception
	{
		// A null or empty new name falls back to the current name, so a group that is not being
		// renamed reports its own name.
		if ((null == _newName) ||
			(_newName.length() <= 0))
			return getName();
		else
			return _newName;
	}

	/**
	 * set the new name of the usergroup.
	 *
	 * @param       name 	new name for the usergroup
	 * @visibility	external
	 */

	public void setNewUserGroupName(String newName) throws Exception
	{
		_newName = newName;
	}

	/**
	 * get usergroup's ID; not supported.
	 *
	 * @exception   DKUsageError always, the usergroup data does not support this function
	 * @visibility	external
	 */
	public int getUserGroupID()  throws Exception
	{
            // Always throws DKUsageError 482. This class keeps no numeric group id.
            throw new DKUsageError(DKMessage.getMessage(482)+this.getClass().getName()+".getUserGroupID "  , 482);
	}

	/**
	 * set usergroup's ID; not supported.
	 *
	 * @param      	int id
	 * @exception   DKUsageError always, the usergroup data does not support this function
	 * @visibility	external
	 */
	public void setUserGroupID(int id)  throws Exception
	{
            throw new DKUsageError(DKMessage.getMessage(482)+this.getClass().getName()+".setUserGroupID "  , 482);
	}

	/** @exclude
	 * get usergroup's retrieval status from the dkUserGroupData
	 *
	 * @return      boolean defining the retrieval status
	 * @visibility	internal
	 */
	public boolean isRetrieved()
	{
		return _isRetrieved;
	}

	/** @exclude
	 * set usergroup's retrieval status in the dkUserGroupData.
	 *
	 * @param      	boolean retrieved defining the retrieval status
	 * @visibility	internal
	 */
	public void setRetrieved(boolean retrieved)
	{
		_isRetrieved = retrieved;
	}

	/**
	 * set users in the dkUserGroupData
	 *
	 * @param users collection of userdef objects
	 * @visibility	external
	 */
	public void setUsers(java.util.Vector users)
  		throws DKException, Exception
	{
		// The old contents are dropped first. Every element must be a DKUserDataFed; entries
		// copied before a failing cast stay in the list.
		_vList.clear();
		int nNoofElements = users.size() ;
		for(int i=0; i < nNoofElements; i++){
			DKUserDataFed tmp = (DKUserDataFed)users.elementAt(i);
	    	_vList.addElement(tmp);
        }
	}

	/**
	 * get users the dkUserGroupData
	 *
	 * @return collection of userdef objects
	 * @visibility	external
	 */
	public java.util.Vector getUsers()
	{
		// This is the live cache vector, so changes made through it change what listUsers returns
		// in option 1.
		return _vList;
	}

	/** @exclude
	 * This method lists the users in this user group from the server
	 *
	 *@visibility	internal
	 */
	public dkCollection listUsers()
		throws DKException, Exception
	{
		// Option 71 selects the listing mode. It must be an Integer, else DKUsageError 313. It
		// must be 0 or 1, else DKUsageError 314.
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

		DKUserDataFed tmp = null ;

		dkCollection users = null ;
		// The user management extension is looked up lazily, and only for a "Fed" datastore.
		if(_userMgmtImp == null)
		{
			dkDatastore tempds = this.getDatastore();
         	if(tempds.datastoreType().equals("Fed")) {
				_userMgmtImp = (PUserMgmtFed)tempds.getExtension("PUserMgmtFed");
			}
		}
		// mode 0 always asks the server, mode 1 caches the users in _vList
		if(option == 0)
		{
			return users = _userMgmtImp.listUsersInGroup(getName());
		}
		else if(option == 1)
		{
			if(!_isRetrieved)
			{
				// The first option 1 call returns the server's collection and appends its users to
				// _vList as it stands. Call clearCache first to start from an empty list.
				users = _userMgmtImp.listUsersInGroup(getName());
				dkIterator iter = users.createIterator();

				while(iter.more())
				{
					tmp = (DKUserDataFed)iter.next();
					_vList.addElement(tmp);
				}
				_isRetrieved = true;
			}
			else if(_isRetrieved)
			{
				// List all the Users to the DKSequentialCollection
				java.util.Enumeration is = _vList.elements();
				// Later calls build a new collection from _vList, so the server is not contacted
				// again until clearCache resets _isRetrieved.
				users = new DKSequentialCollection();
				while(is.hasMoreElements())
				{
					tmp = (DKUserDataFed)is.nextElement();
					users.addElement(tmp) ;
				}
			}

		}
		return users ;
	}

	/** @exclude
	 * This method lists the names of users in this user group.
	 *
	 * @visibility	internal
	 */
	public String[] listUserNames()
		throws DKException, Exception
	{
		dkCollection users = listUsers();
		dkIterator iter = users.createIterator();
		// The array is sized from cardinality, so an empty group yields a zero-length array.
		String[] names =  new String[users.cardinality()];
		int i = 0;
		while (iter.more()) {
			names[i] = ((DKUserDataFed)iter.next()).getName();
			i++;
		}
		return names;
	}

	/**
	 * add the user to the dkUserGroupData
	 *
	 * @param user         DKUserDataFed we want to add
     * @exception   DKAlreadyExistException    exception if user is already there
	 * @visibility  external
	 */
	public void addUser( dkUserDef user )
		throws DKAlreadyExistException, DKException, Exception
	{
		DKUserDataFed itmp = (DKUserDataFed)user ;

	  	int nNoofElements = _vList.size() ;
	  	DKUserDataFed tmp 			= null ;
	  	String userName = itmp.getName() ;

	  	for(int i=0; i < nNoofElements; i++)
	  	{
	      	tmp = (DKUserDataFed)_vList.elementAt(i);
		  	String oname= tmp.getName() ;
		  	// Duplicates are found by exact, case-sensitive name comparison and raise
		  	// DKAlreadyExistException 2601.
		  	if(oname.equals( userName ))
		  	{
		    	throw new DKAlreadyExistException( DKMessageFed.getMessage(2601), 2601);
		  	}
	  	}
	  	_vList.addElement(itmp);
	}

	/**
	 * remove the user from the dkUserGroupData
	 *
	 * @param name        user name we want to remove.
	 * @exception   DKNotExistException    exception if can't find the user
	 * @visibility  external
	 */
	public void removeUser( String userName)
		throws DKNotExistException, DKException
	{
		DKUserDataFed tmp 			= null ;
		// The argument is upper-cased before comparing, so only entries stored with upper-case
		// names can match. Only the first match is removed. A null name throws
		// NullPointerException.
		userName     = userName.toUpperCase();

		boolean b_contains = false ;
	  	int nNoofElements = _vList.size() ;

		for(int i=0; i < nNoofElements; i++)
	  	{
			tmp = (DKUserDataFed)_vList.elementAt(i);
	   		if(tmp.getName().equals( userName ))
		   	{
		    	b_contains = true ;
		    	_vList.removeElementAt(i) ;
		    	break ;
		   	}

	  	}
	  	// No entry matched, so DKNotExistException 2602 is thrown.
	  	if(b_contains == false)
	  	{
		  	throw new DKNotExistException( DKMessageFed.getMessage(2602), 2602);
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
	 *for default domain it will set to null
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
	 *-1 for default domain
	 *
	 *@visibility  internal
	 */
	public void setDomainId(long domainId)
    {
    	_domainId = domainId ;
    }


	/** @exclude
	 * clear the cache for collection of users
	 *
	 *@visibility  internal
	 */
	public void clearCache()
		throws DKException, Exception
	{
		// Resetting _isRetrieved makes the next option 1 listUsers call go back to the server.
		if( _vList != null )
			_vList.clear() ;

		_isRetrieved = false;
	}

	/**
	 * Common initialization methods.
	 */
	private void _init(dkDatastore ds)
	{
		// The datastore is set before the extension lookup, so getDatastore works even if the
		// lookup fails. A DKException leaves _userMgmtImp null without logging; other exceptions
		// are logged.
		setDatastore(ds);

		try
		{
			dkDatastore tempds = ds;
         	if(tempds.datastoreType().equals("Fed")) {
				_userMgmtImp = (PUserMgmtFed)tempds.getExtension("PUserMgmtFed");
			}
		}
		catch(DKException dke)
		{
		}
		catch(Exception ex)
		{
		  com.ibm.mm.sdk.logtool.DKLogAccessor.getInstance().error(com.ibm.mm.sdk.logtool.PDKLogUtil.format_msg_exception(ex));
		}
	}

  /**
   * Name and description are replaced in place by their PSysAdminUtilFed.mq results.
   */
  public void convertSQL(){
    setName(PSysAdminUtilFed.mq(this.getName()));
    setDescription(PSysAdminUtilFed.mq(this.getDescription()));
  }
};
