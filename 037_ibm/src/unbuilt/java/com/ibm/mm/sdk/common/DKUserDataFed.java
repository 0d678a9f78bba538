package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PSysAdminUtilFed;

import java.io.Serializable;
import java.util.Vector;

/**
 * The public class DKUserDataFed is for the implementation of the abstract
 * class dkAbstractUserDef. This class provides access methods for 
 * creation or retrieval of user information, including user name, password, and group associations.
 *
 * 
 */

public class DKUserDataFed extends dkAbstractUserDef implements Serializable
{

    private static final String copyright = 
        "Sample Vendor Enterprise Information Portal for Multiplatforms V8.1 \n" +
            "(program number 5724-B43)\n" +
            "(C) Copyright Sample Vendor 1998, 2002\nLicensed Materials - Property of Sample Vendor\n" +
            "All Rights Reserved\nUS Government Users Restricted Rights -\n" +
            "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
            "Contract with Sample Vendor";

  /** User ID.
  *   Type: int
  **/
  private int      _userID ;

  /** User name.
  *   Type: String
  **/
  private String   _newName ;

  /** User password.
  *   Type: String
  **/
  private String   _pwd ;

  /**
   * Number of days after which the user password expires.
   */
  private int      _pwdExpire = 0 ;

  /** Authority the user who has created this user.
  *   Type: int
  **/
  private int      _authority ;

  /**
   * Privilege set code.
   */
  private long     _privSetCode = -1L;

  /**
   * Privilege set name.
   */
  private String    _privSetName = null ;

  /**
   * Lotus Notes ID File.
   */
  private String    _lotusID ;

  /**
   * User group to which user belongs.
   */
  private String    _defaultGroupName = null;

  /**
   * groups to which user belongs
   */
  private  Vector   _assignGroups = new Vector() ;

  /**
   * domain name associated with this user
   */
  private  String	_domainName = null;

  /**
   * domain ID associated with this user
   */
  private  long		_domainId = -1;

  /**
   * domain DN associated with this user
   */
  private  String	_userDN = null;

  /**
   * true if password provided by system, false otherwise
   */
  private boolean   _isSysPswd = false;

	/**
	 * public constructor: the default constructor
	*/
	public DKUserDataFed ()
	{

	}

	/**
	 * public constructor: given a user name.
	 *
	 * @param name user name
	 */
	public DKUserDataFed (String name)
	{
		// Stores the name through the inherited setName, the same way setUserName does.
		setName (name);
	}

	/**
	 * public constructor: given a datastore object.
	 *
	 * @param dsref reference to the connected datastore object 
	 */
	public DKUserDataFed (dkDatastore dsref)
	{
		super (dsref);
	}

	/**
	 * Gets the user name in user mapping table.
	 *
	 * @return The user name.
	 *
	 */
	public String getUserName ()
	{
		// No field of its own; this reads the inherited name.
		return getName();
	}

	/**
	 * Sets the user name in user mapping table.
	 *
	 * @param name The user name.
	 */
	public void setUserName (String name)
	{ 
		setName(name);
	}

	/**
	 * Gets the new creator name in user mapping table
	 * 
	 * @return The new creator name.
	 * @exception Exception Always thrown; use {@link DKUserDataFed#getUserName}.
	 */
        public String getNewUserName () throws Exception
	{
		// Always throws. The message is the lookup text for this code, followed by the class and
		// method name.
		int error = 482;
		throw new DKUsageError (DKMessage.getMessage(error)
                + this.getClass().getName() + ".getNewUserName ", error);
	}

	/**
	 * Sets the new user name in user mapping table
	 *
	 * @param name new user name
	 * @exception Exception Always thrown; use {@link DKUserDataFed#setUserName}.
	 */
	public void setNewUserName (String name) throws Exception
	{
		int error = 482;
		// Always throws and stores nothing. Use setUserName to change the name.
		throw new DKUsageError (DKMessage.getMessage(error)
                + this.getClass().getName() + ".setNewUserName ", error);
	}

	/** Gets the user password.
	*
	* @return user password
	*
	*/

	public String getPassword()
	{
		// Returns the inherited _auth field.
		return _auth;
	}

	/** Gets the user password.
	*
	* @return user password
	*
	*/
	public String getUserPWD () throws Exception
	{
		// Same value as getPassword. The declared Exception is never thrown.
		return getPassword();
	}

	/**
	 * Sets the user password.
	 *
	 * @param pwd user password.
	 */
	public void setUserPWD (String pwd)
	{
		// Delegates to the inherited setPassword.
		setPassword(pwd);
	}
	/**
	 * gets the pwd expiration days
	 * @return expiration days
	 */
	public int getPwdExpire()
	{
		return _pwdExpire;
	}
	/**
     * sets the pwd expiration days
	 * @param days the days to expire
	 */
	public void setPwdExpire(int days)
	{
		// No range check. Zero and negative counts are stored as given.
		_pwdExpire = days;
	}
	
	/**
	 * Gets the user authority in user mapping table
	 *
	 * @return int
	 * @exception Exception General exception.
	 */
	public int getAuthority () throws Exception
	{
		return _authority ;
	}

	/**
	 * Sets the user authority in user mapping table
	 *
	 * @param auth user authority
	 * @exception Exception General exception.
	 */
	public void setAuthority (int auth) throws Exception
	{
		_authority = auth;	
	}

	/**
	 *   Gets the user id (lotus id from notes)
	 *   @exception Exception General exception.
	 */
	public String getLotusID() throws Exception
	{
		return _lotusID;
	}

	/**
	 * Sets the user id (lotus id) in user mapping table
	 *
	 * @param id user mapping ID
	 * @exception Exception General exception.
	 */
	public void setLotusID (String id) throws Exception
	{
		_lotusID = id;
	}

	/**
	 *   Gets the privilege name if a privilege set is defined
	 **/
	public String getPrivSetName () 
	{
		return _privSetName;
	}

	/**
	 * Sets the privilege set name
	 *
	 * @param name privilege set name
	 */
	public void setPrivSetName (String name)
	{
		_privSetName =  name;
	}
	/**
	 *   Gets the privilege set code if a privilege set is defined
	 *   @return privilege set code
	 */
	public long getPrivSetCode ()
	{
		// Stays -1 until a code is set.
		return _privSetCode;
	}

	/**
	 * Sets the privilege set code 
	 *
	 * @param code privilege set code
	 */
	public void setPrivSetCode (long code)
	{
		_privSetCode = code;
	}

	/**
	 *   Gets the privilege set ID if a privilege set is defined
	 *   @return privilege set ID in string representation
	 */
	public String getPrivSetId () throws Exception
	{
		// An unset code is reported as "-1".
		return Long.toString(_privSetCode);
	}

	/**
	 * Sets the privilege set Id
	 *
	 * @param id privilege set ID in string representation
	 */
	public void setPrivSetId (String id) throws Exception
	{
		// Long.parseLong throws NumberFormatException for null or non-numeric text, and the stored
		// code is then left unchanged.
		setPrivSetCode((long) Long.parseLong(id));	
		
	}

	/**
	 *   Gets the default user group
	 */
	public String getDefaultGroupName() 
	{
		return _defaultGroupName;
	}

	/**
	 * Sets the default user group name
	 *
	 * @param groupname group name
	 */
	public void setDefaultGroupName (String groupname)
	{
		_defaultGroupName = groupname;
	}

	/**
	 * gets the groups to which a user belongs
	 *
	 * @return vector of user group name(s)
	 */
	public java.util.Vector getGroups()
	{
		// Returns the live Vector, so changes made by the caller change this user's groups.
		return _assignGroups;
	}
	/**
	 * Sets the defined groups to which a user belongs
	 *
	 * @param groupsv vector of group names
	 */
	public void setGroups(java.util.Vector groupsv)
	{
		// Keeps the caller's Vector by reference. A null is stored and later returned by
		// getGroups.
		_assignGroups = groupsv;
	}

	/**
	 * Gets the domain name
	 *
	 * @return java.lang.String the domain name
	 */
	public String getDomainName()
	{
		return _domainName;
	}

	/**
	 * Sets the domain name
	 *
	 * @param dname domain name
	 */
	public void setDomainName(String dname)
	{
		_domainName = dname;
	}
	public long getDomainId()
	{
		// Stays -1 until an id is set.
		return _domainId;
	}

    /** 
     *  sets the domain id
     */
	public void setDomainId(long id)
	{
		_domainId = id;
	}
    
	/**
	 * Gets the domain DN if applicable
	 *
	 * @return domain DN
     */
	public String getUserDN()
	{
		return _userDN;
	}

	/**
	 * Sets the domain DN
	 *
	 * @param dn domain distinguished name
     */
	public void setUserDN(String dn)
	{
		_userDN = dn;
	}

	/**
	 * Gets the internal ID
	 *
	 * @return internal user id
	 */
	public int getUserID() throws Exception
	{
		return _userID;
	}

	/**
	 * Sets the internal user id
	 *
	 * @param id internal user id
	 */
	public void setUserID(int id) throws Exception
	{
		_userID = id;
	}

	/**
	 * is system provided password
	 *
	 * @return true if the password was provided by the system
	 */
	public boolean isSysPswd()
	{
		return _isSysPswd;
	}

	/**
	 * Sets whether the password is provided by the system.
	 */
	public void setSysPswd(boolean isIt)
	{
	_isSysPswd = isIt;
	}

	/**
	 * Passes the name, description, privilege set name and default group name
	 * through PSysAdminUtilFed.mq.
	 */
	public void convertSQL()
	{
		// Applied in place, in this order: name, description, privilege set name, default group
		// name. Each call passes the current values again. Password, domain fields and groups are
		// left as they are.
		setName(PSysAdminUtilFed.mq(getName()));
		setDescription(PSysAdminUtilFed.mq(getDescription()));
		_privSetName = PSysAdminUtilFed.mq(_privSetName);
		_defaultGroupName = PSysAdminUtilFed.mq(_defaultGroupName);
	}
    

} //user mapping data class
