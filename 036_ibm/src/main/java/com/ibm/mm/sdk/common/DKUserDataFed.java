package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PSysAdminUtilFed;

import java.io.Serializable;
import java.util.Vector;

/**
The user DatastoreDef data management model
*/

public class DKUserDataFed extends dkAbstractUserDef implements Serializable
{

    private static final String copyright = 
        "\n\nLicensed Materials - Property of Samplesoft\n" +
        "Samplesoft DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
        "(C) Copyright Samplesoft 1998, 2004. All Rights Reserved.\n" +
        "US Government Users Restricted Rights - Use, duplication or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with Samplesoft.\n\n";

	private int			_userID;
	private String		_newName;
	private String		_pwd;
	/**
	 * Password expiry defaults to 0 days.
	 */
	private int			_pwdExpire = 0;
	private int			_authority;

	/**
	 * A code or ID of -1 means not yet assigned. Names default to null and the group list to an
	 * empty Vector.
	 */
	private long			_privSetCode = -1;
	private String		_privSetName = null;
	private String		_lotusID;
	private String		_defaultGroupName = null;
	private Vector		_assignGroups = new Vector();

	private String		_domainName = null;
	private long			_domainId = -1;
	private String		_userDN = null;

	private boolean		_isSysPswd = false;

	/**
	Constructs a DKUserDataFed object.
	*/
	public DKUserDataFed()
	{
	}

	/**
	Constructs a DKUserDataFed associated with the given datastore.
	*/
	public DKUserDataFed(dkDatastore ds)
	{
		super(ds);
	}

    /**
     * Constructs a DKUserDataFed associated with the given String data
     *
     * @param user the given user name
     */
	public DKUserDataFed(String user)
	{
		// Stored through the inherited setName, so getUserName and getName return it.
		this.setName(user);
	}

    /**
     * Gets the current user name.
     *
     * @return the name of the user
     */
	public String getUserName()
	{
		return getName();
	}

    /**
     * Sets the current user name.
     *
     * @param user the given user name
     */
	public void setUserName(String user)
	{
		setName(user);
	}

    /**
     * Get the new user name, or the current name if no new one is set.
     *
     * @exception java.lang.Exception
     */
	public String getNewUserName() throws Exception
	{
		// A null or empty new name falls back to the current name, so callers always get the name
		// to use.
		if(_newName != null && _newName.length()>0) return _newName;
		else return getName();
	}

    /**
     * Set the new user name.
     *
     * @param newName the new user name
     *
     * @exception java.lang.Exception
     */
	public void setNewUserName(String newName) throws Exception
	{
		_newName = newName;
	}

    /**
     * Gets the user password.
     *
     * @return the password of the user
     */
	public String getPassword()
	{
		// Reads the inherited _auth field. setUserPWD stores through the inherited setPassword.
		return _auth;
	}

    /**
     * Gets the user password.
     *
     * @return password
     *
     * @exception java.lang.Exception
     */
	public String getUserPWD() throws Exception
	{
		return getPassword();
	}

    /**
     * Sets the user password.
     *
     * @param pwd the given password
     */
	public void setUserPWD(String pwd)
	{
		setPassword(pwd);
	}

    /**
     * Gets the pwd expire days.
     *
     * @return pwdExpire
     *
     */
	public int getPwdExpire()
	{
		return _pwdExpire;
	}

    /**
     * Sets the pwd expire days.
     *
     * @param pwdExpire
     *
     */
	public void setPwdExpire(int pwdExpire )
	{
		_pwdExpire=pwdExpire;
	}

    /**
     * Gets the user authority.
     *
     * @return the authority of the user
     *
     * @exception java.lang.Exception
     */
	public int getAuthority() throws Exception
	{
		return _authority;
	}

	/**
    * Set the user authority.
    *
    * Set the authority of the User. 
    *
    * @param authority the given authority
    * 
    * @exception java.lang.Exception 
    * 
    */
	public void setAuthority(int authority) throws Exception
	{
		_authority =  authority;
	}

    /**
    * Gets the lotusID.
    *
    * @return String lotusID
    * 
    * @exception java.lang.Exception
    * 
    */
	public String getLotusID() throws Exception
	{
		return _lotusID;
	}

    /**
    * Sets the lotusID.
    *
    * @param id the given lotusID
    * 
    * @exception java.lang.Exception
    * 
    */
	public void setLotusID(String id) throws Exception
	{
		_lotusID = id;
	}

    /**
     * Gets the PrivSet name.
     *
     * @return the name of PrivSet
     */
	public String getPrivSetName()
	{
		return _privSetName;
	}

    /**
     * Sets the PrivSet name.
     *
     * @param privSet the given PrivSet name
     */
	public void setPrivSetName(String privSet)
	{
		_privSetName = privSet;
	}

    /**
     * Gets the PrivSet code.
     *
     * @return the code of PrivSet
     */
	public long getPrivSetCode()
	{
		return _privSetCode;
	}

    /**
     * Sets the PrivSet code.
     *
     * @param code the given PrivSet code
     */
	public void setPrivSetCode(long code)
	{
		_privSetCode = code;
	}

    /**
     * Gets the PrivSet id.
     *
     * @return the id of PrivSet
     * 
     * @exception java.lang.Exception
     */
	public String getPrivSetId() throws Exception
	{
		// An unset code yields "-1".
		return Long.toString(_privSetCode);
	}

    /**
     * Sets the PrivSet id.
     *
     * @param code the given PrivSet Id
     * 
     * @exception java.lang.Exception
     */
	public void setPrivSetId(String code) throws Exception
	{
		// Long.parseLong throws NumberFormatException for null or non-numeric text, and the code
		// is then left unchanged.
		setPrivSetCode(Long.parseLong(code));
	}

    /**
     * Gets the default group name.
     *
     * @return the group name of default
     */
	public String getDefaultGroupName()
	{
		return _defaultGroupName;
	}

    /**
     * Sets the group name of default.
     *
     * @param defGroup the given default group name
     */
	public void setDefaultGroupName(String defGroup)
	{
		_defaultGroupName = defGroup;
	}
	/** 
	 * Get the groups of assigned a user.
	 * 
	 * @return the assigned groups
	 */
	public Vector getGroups()
	{
		// The live Vector is returned, so changes made by the caller change this object.
		return _assignGroups;
	}

	/** 
	 * Set the groups that assigned a user.
	 * 
	 * @param groups the given groups
	 */
	public void setGroups(Vector groups)
	{
		// The given Vector is stored as is, with no copy. Null is accepted.
		_assignGroups = groups;
	}

    /**
     * Gets the domain name.
     *
     * @return the name of domain
     */
	public String getDomainName()
	{
		return _domainName;
	}

    /**
     * Sets the domain name.
     *
     * @param domain the given domain name
     */
	public void setDomainName(String domain)
	{
		_domainName = domain;
	}

    /**
     * Gets the domain id.
     *
     * @return the id of domain
     */
	public long getDomainId()
	{
		return _domainId;
	}

    /**
     * Sets the domain id.
     *
     * @param domainId the given domain id
     */
	public void setDomainId(long domainId)
	{
		_domainId = domainId;
	}

    /**
     * Gets the user DN.
     *
     * @return _userDN
     */
	public String getUserDN()
	{
		return _userDN;
	}

    /**
     * Sets the user DN.
     *
     * @param userDN the given user DN
     */
	public void setUserDN(String userDN)
	{
		_userDN = userDN;
	}

    /**
     * Gets the user ID.
     *
     * @return userID
     * 
     * @exception java.lang.Exception
     */
	public int getUserID() throws Exception
	{
		return _userID;
	}

    /**
     * Sets the user ID.
     *
     * @param userID the given user ID
     * 
     * @exception java.lang.Exception
     */
	public void setUserID(int userID) throws Exception
	{
		_userID=userID;
	}

	/** 
	 * Can the password field be set using the System password?
	 * 
	 * @return true, if the System password is actually set.
	 */
	public boolean isSysPswd()
	{
		// Only a stored flag. getPassword and setUserPWD do not consult it.
		return _isSysPswd;
	}

	/** 
	 * Set the password flag to use System password.
	 * 
	 * @param setval true if the password field is using the System password, or false if not.  
	 */
	public void setSysPswd(boolean setval)
	{
		_isSysPswd = setval;
	}

    public void convertSQL() {
    	// Applies PSysAdminUtilFed.mq to the name, description, privilege set name and default
    	// group name only. Each call applies it again to the already converted values.
    	setName(PSysAdminUtilFed.mq(this.getName()));
    	setDescription(PSysAdminUtilFed.mq(getDescription()));
    	_privSetName = PSysAdminUtilFed.mq(_privSetName);
    	_defaultGroupName = PSysAdminUtilFed.mq(_defaultGroupName);
    }
}
