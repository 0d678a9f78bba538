package com.ibm.mm.sdk.common;

import java.io.Serializable;
import java.util.Vector;

/**
The user DatastoreDef data management model
*/

public class DKUserDefICM extends dkAbstractUserDef implements DKMessageIdICM, Serializable {

    private static final String copyright =
        "\n\nLicensed Materials - Property of Samplesoft\n" +
        "Samplesoft DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
        "(C) Copyright Samplesoft 1998, 2004. All Rights Reserved.\n" +
        "US Government Users Restricted Rights - Use, duplication or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with Samplesoft.\n\n";

	/**
	 * getName, setName, getDescription and setDescription in this class read and write these
	 * fields.
	 */
	private String			_desc;
	private String			_name;
	/**
	 * _oldName starts empty and _isNameChanged false until setName replaces a non-empty name.
	 */
	private String			_oldName = "";
	private boolean			_isNameChanged = false;
	private String			_pwd;
	private int				_pwdExpire = 0;

	/**
	 * A code of -1 means not yet assigned.
	 */
	private long				_privSetCode = -1;
	private long				_grantPrivSetCode = -1;
	private long				_dflItemACLCode = -1;   
	private short				_objServerCode = -1;
	private short				_collCode = -1;
	private String			_privSetName = null;
	private String			_privSetDesc = null;
	private String			_grantPrivSetName = null;
	private Vector			_assignGroups = new Vector();

	private String			_collName = null;
	private String			_objServerName = null;
	private String			_dflItemACLName = null;
	private String			_domainName = null;
	private long				_domainId = -1;
	private String			_userDN = null;

	private boolean			_isSysPswd = false;
	/**
	Constructs a DKUserDefICM object.
	*/
	public DKUserDefICM()
	{
	}

	/**
	Constructs a DKUserDefICM associated with the given datastore.
	*/
	public DKUserDefICM(dkDatastore ds)
	{
		super(ds);
	}

	/**
	 * Copies every field. Groups go into this object's own Vector, so adding or removing groups on
	 * the copy leaves the source list untouched, though the elements are shared. A null source
	 * list gives an empty one.
	 */
	public DKUserDefICM(DKUserDefICM userDef)
	{
		_desc = userDef._desc;
		_name = userDef._name;
		_oldName = userDef._oldName;
		_isNameChanged = userDef._isNameChanged;
		_pwd = userDef._pwd;
		_pwdExpire = userDef._pwdExpire;

		_privSetCode = userDef._privSetCode;
		_grantPrivSetCode = userDef._grantPrivSetCode;
		_dflItemACLCode = userDef._dflItemACLCode;
		_objServerCode = userDef._objServerCode;
		_collCode = userDef._collCode;
		_privSetName = userDef._privSetName;
		_privSetDesc = userDef._privSetDesc;
		_grantPrivSetName = userDef._grantPrivSetName;
		_collName = userDef._collName;
		_objServerName = userDef._objServerName;
		_dflItemACLName = userDef._dflItemACLName;
		_domainName = userDef._domainName;
		_domainId = userDef._domainId;
		_userDN = userDef._userDN;

		_isSysPswd = userDef._isSysPswd;

		int cnt = 0;
		if(userDef._assignGroups != null)
			cnt = userDef._assignGroups.size();
		for(int i=0;i<cnt;i++)
		{
			_assignGroups.addElement(userDef._assignGroups.elementAt(i));
		}

		// Inherited state, including the datastore and _auth, is copied last.
		_ds = userDef._ds;
		_name = userDef._name;
		_fullName = userDef._fullName;
		_dsType = userDef._dsType;
		_desc = userDef._desc;
		_auth = userDef._auth;
	}

    /**
     * Constructs a DKUserDefICM associated with the given String.
     *
     * @param user the given user name 
    */
	public DKUserDefICM(String user) {
		// This is the first name assignment, so isNameChanged stays false.
		this.setName(user);
	}

    /**
     * Get the current user name.
     * 
     * @return name
     */
	public String getName()
	{
		return _name;
	}

    /**
     * Set the current user name.
     * 
     * @param name
     */
	public void setName(String name)
	{
		// The first non-empty name is not a rename. Later calls record the previous name and set
		// the flag even when the new name is the same; e.g. "A" then "B" gives old name "A". Once
		// the name is null or empty, the next call again counts as the first. The flag is never
		// cleared in this class.
		if (_name == null || _name.length() == 0) {
			_name = name;
			return;
		}

		_oldName = _name;
		_name = name;
		_isNameChanged = true;
	}

    /**
     * Get the user description.
     * 
     * @return _desc
     */
	public String getDescription()
	{
		return _desc;
	}

    /**
     * Set the user description.
     * 
     * @param desc
     */
	public void setDescription(String desc)
	{
		_desc = desc;
	}

    /**
     * Get the user password.
     * 
     * @return the password of the user
     */
	public String getUserPWD()
	{
		// Uses its own _pwd field, separate from the inherited _auth that the copy constructor
		// also copies.
		return _pwd;
	}

    /**
     * Set the user password.
     * 
     * @param pwd
     */
	public void setUserPWD(String pwd)
	{
		_pwd = pwd;
	}

    /**
     * Get the pwd expire days.
     * 
     * @return pwdExpire
     */
	public int getPwdExpire()
	{
		return _pwdExpire;
	}

    /**
     * Set the pwd expire days.
     * 
     * @param pwdExpire
     */
	public void setPwdExpire(int pwdExpire )
	{
		_pwdExpire=pwdExpire;
	}

    /**
     * Get the PrivSet name.
     * 
     * @return the name of PrivSet
     */
	public String getPrivSetName()
	{
		return _privSetName;
	}

    /**
     * Set the PrivSet name.
     * 
     * @param privSet
     */
	public void setPrivSetName(String privSet)
	{
		_privSetName = privSet;
	}

    /**
     * Get the PrivSet code.
     * 
     * @return the code of PrivSet
     */
	public long getPrivSetCode()
	{
		return _privSetCode;
	}

    /**
     * Set the PrivSet code.
     * 
     * @param code
     */
	public void setPrivSetCode(long code)
	{
		_privSetCode = code;
	}

    /**
     * Get the PrivSet Desc.
     * 
     * @return the description of PrivSet
     */
	public String getPrivSetDesc()
	{
		return _privSetDesc;
	}

    /**
     * Set the PrivSet Desc.
     * 
     * @param desc
     */
	public void setPrivSetDesc(String desc)
	{
		_privSetDesc = desc;
	}

    /**
     * Get the GrantPrivSet name.
     * 
     * @return the name of GrantPrivSet
     */
	public String getGrantPrivSetName()
	{
		return _grantPrivSetName;
	}

    /**
     * Set the GrantPrivSet name.
     * 
     * @param grantPrivSet
     */
	public void setGrantPrivSetName(String grantPrivSet)
	{
		_grantPrivSetName = grantPrivSet;
	}

    /**
     * Get the DflItemACL name.
     * 
     * @return item name
     */
	public String getDflItemACLName()
	{
		return _dflItemACLName;
	}

    /**
     * Set the DflItemACL name.
     * 
     *@param itemAclName
     */
	public void setDflItemACLName(String itemAclName)
	{
		_dflItemACLName = itemAclName;
	}

    /**
     * Get the GrantPrivSet code.
     * 
     * @return code
     */
	public long getGrantPrivSetCode()
	{
		return _grantPrivSetCode;
	}

    /**
     * Set the GrantPrivSet code.
     * 
     * @param code
     */
	public void setGrantPrivSetCode(long code)
	{
		_grantPrivSetCode = code;
	}

    /**
     * Get the DflItemACL code.
     * 
     * @return code
     */
	public long getDflItemACLCode()
	{
		return _dflItemACLCode;
	}

    /**
     * Set the DflItemACL code.
     * 
     * @param code
     */
	public void setDflItemACLCode(long code)
	{
		_dflItemACLCode = code;
	}

    /**
     * Get the ObjServer code.
     * 
     * @return code
     */
	public short getObjServerCode()
	{
		return _objServerCode;
	}

    /**
     * Set the ObjServer code.
     * 
     * @param code
     */
	public void setObjServerCode(short code)
	{
		_objServerCode = code;
	}

    /**
     * Get the collection code.
     * 
     * @return code
     */
	public short getCollCode()
	{
		return _collCode;
	}

    /**
     * Set the collection code.
     * 
     * @param code
     */
	public void setCollCode(short code)
	{
		_collCode = code;
	}

	/** 
	 * Get the groups of assigned a user.
	 * 
	 * @return groups
     */
	public Vector getGroups()
	{
		// Returns the live Vector, so changes made by the caller affect this object.
		return _assignGroups;
	}

	/** 
	 * Set the groups that assigned a user.
	 * 
	 * @param groups
     */
	public void setGroups(Vector groups)
	{
		// Stores the given Vector with no copy. A null list makes a later copy constructor start
		// with no groups.
		_assignGroups = groups;
	}

    /**
     * Get the ObjServer name.
     * 
     * @return the name of ObjServer
     */
	public String getObjServerName()
	{
		return _objServerName;
	}

    /**
     * Set the ObjServer name.
     * 
     * @param objServer
     */
	public void setObjServerName(String objServer)
	{
		_objServerName = objServer;
	}

    /**
     * Get the collection name.
     * 
     * @return the name of collection
     */
	public String getCollName()
	{
		return _collName;
	}

    /**
     * Set the collection name.
     * 
     * @param collName
     */
	public void setCollName(String collName)
	{
		_collName = collName;
	}

    /**
     * Get the domain name.
     * 
     * @return the name of domain
     */
	public String getDomainName()
	{
		return _domainName;
	}

    /**
     * Set the domain name.
     * 
     * @param domain
     */
	public void setDomainName(String domain)
	{
		_domainName = domain;
	}

    /**
     * Get the domain ID.
     * 
     * @return domain ID
     */
	public long getDomainId()
	{
		return _domainId;
	}

    /**
     * Set the domain ID.
     * 
     * @param domainId
     */
	public void setDomainId(long domainId)
	{
		_domainId = domainId;
	}

    /**
     * Get the user DN.
     * 
     * @return _userDN
     */
	public String getUserDN()
	{
		return _userDN;
	}

    /**
     * Set the user DN.
     * 
     * @param userDN
     */
	public void setUserDN (String userDN)
	{
		_userDN = userDN;
	}

    /**
     * Is the name changed?
     * 
     * @return boolean
     */
	public boolean isNameChanged()
	{
		// Stays true after any setName that replaced a non-empty name.
		return _isNameChanged;
	}

    /**
     * Get the old name.
     * 
     * @return _oldName
     */
	public String getOldName()
	{
		// Empty until a rename has happened.
		return _oldName;
	}

	/** 
	 * Can the password field be set using the System password?
	 * 
	 * @return true, if the System password is actually set.
     */
	public boolean isSysPswd()
	{
		// Only a stored flag. getUserPWD does not consult it.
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
}
