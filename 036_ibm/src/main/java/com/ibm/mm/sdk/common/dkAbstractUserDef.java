package com.ibm.mm.sdk.common;

import java.io.Serializable;

/**
 * The base class for user definition.
 *
 */

public abstract class dkAbstractUserDef
	implements dkUserDef, DKMessageId, Serializable
{
    /**
     * It has an associated data store class.
     */
	protected transient dkDatastore _ds = null;
	
	/**
	 * Constructor.
	 */
	public dkAbstractUserDef() {}

	/**
	 * Constructor.
	 *
	 * @param ds the data store
	 */
	public dkAbstractUserDef(dkDatastore ds)
	{
		// Same as calling setDatastore. A null ds leaves the definition without a datastore.
		setDatastore(ds);
	}

    /** 
     * Associates this user definition with a datastore.
     *
     *  @param ds datastore
     */
	public void setDatastore(dkDatastore ds)
	{
		// _ds is transient, so it is not written on serialization. A deserialized copy has no
		// datastore until this is called again.
		_ds = ds;
	}

	/**
	 * Returns the datastore which the user definition is associated to. 
	 *
	 * @return datastore
	 */
	public dkDatastore getDatastore()
	{
		return _ds;
	}

	/**
	 * Returns datastore type.
	 * 
	 * @return datastore type
	 * @throws Exception
	 */
	public String datastoreType() throws Exception
	{
		// The type is read from the datastore whenever one is attached and kept in _dsType, which
		// is serialized. With no datastore attached, the last value read is returned, or "" if
		// none was ever read.
		if (_ds != null)
			_dsType = _ds.datastoreType();
		return _dsType;
	}

	/**
	 * Returns user name.
	 * 
	 * @return user name
	 */
	public String getName() 
	{
		return _name;
	}

	/**
	 * Sets user name.
	 *
	 * @param newName user name
	 */
	public void setName(String newName)
	{
		_name = newName;
	}
    
    /**
     * Returns description of user.
     * 
     * @return description of user
     */
	public String getDescription() 
	{
		return _desc;
	}
	
	/**
	 * Sets description.
	 *
	 * @param newDesc description.
	 */
    public void setDescription(String newDesc)
	{
	    _desc = newDesc;
	}

    /**
     * Returns full name of user.
     * 
     * @return full name of user
     */
	public String getFullName() 
	{
		return _fullName;
	}
	
   /**
    * Sets full name for user.
    *
    * @param newFullName full name
    */
	public void setFullName(String newFullName)
	{
	    String fullName = _fullName;
	    _fullName = newFullName;
    }
    
	/**
	 * Resets password of a user.
	 * 
	 * @param newPass new password
	 */
	public void setPassword(String newPass) 
	{
		// The value is stored as given. changePassword below never uses it.
		_auth = newPass;
	}

	/**
	 * (Not implemented). Changes password of a user.
	 * 
	 * @param oldPass old password
	 * @param newPass new password
	 * @throws DKException
	 * @throws Exception
	 */
	public void changePassword(String oldPass, String newPass)
	    throws DKException, Exception
	{
	    // This always throws DKUsageError (message 341 plus the class name and ".changePassword
	    // "). A subclass must override this to change a password.
	    throw new DKUsageError(DKMessage.getMessage(341) + this.getClass().getName() + ".changePassword ", 341);
	}

	/**
	 * Text fields start as "" rather than null, so the getters return "" until they are set.
	 */
	protected String _name = "";
	protected String _fullName = "";
	protected String _dsType = "";
	protected String _desc = "";
	protected String _auth = "";
	
	private static final String copyright = "\n\nLicensed Materials - Property of Example Corp.\nExample Content Manager Enterprise Edition V8  (program number 5724-B19)\n(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
}
