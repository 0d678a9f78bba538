package com.ibm.mm.sdk.common;

import java.io.Serializable;

/**
 * The base class for user group definition.
 *
 */

public abstract class dkAbstractUserGroupDef
	implements dkUserGroupDef, DKMessageId, Serializable
{
    /**
     * Transient, so it is not serialized. A deserialized group has no datastore until setDatastore
     * is called.
     */
    protected transient dkDatastore _ds = null;
    
	/**
	 * Constructor.
	 */
	public dkAbstractUserGroupDef() {}

	/**
	 * Constructor.
	 * 
	 * @param ds datastore
	 */
	public dkAbstractUserGroupDef(dkDatastore ds)
	{
		// Same as calling setDatastore. A null ds is accepted.
		setDatastore(ds);
	}

    /** 
     * Associates this user group with a datastore.
     *
     * @param ds datastore.
     */
	public void setDatastore (dkDatastore ds)
	{
		_ds = ds;
	}

	/**
	 * Returns the datastore which the user group definition is associated to. 
	 *
	 * @return datastore
	 */
	public dkDatastore getDatastore ()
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
		// Caches the datastore's type in the serialized _dsType. With no datastore attached, the
		// last value read is returned, or "" if none was ever read.
		if (_ds != null) 
			_dsType = _ds.datastoreType();
		return _dsType;
	}

	/**
	 * Returns name of user group.
	 * 
	 * @return name of user group
	 */
	public String getName() 
	{
		return _name;
	}

	/**
	 * Sets name of user group.
	 *
	 * @param newName new name
	 */
	public void setName(String newName) 
	{
		_name = newName;
	}
    
    /**
     * Returns description of user group.
     * 
     * @return description of user group
     */
	public String getDescription() 
	{
		return _desc;
	}
	
	/**
	 * Sets description.
	 *
	 * @param newDesc new description.
	 */
    public void setDescription(String newDesc)
	{
	    _desc = newDesc;
    }
    
	/**
	 * (Not implemented). Gets users of the group.
	 * 
	 * @return users
	 * @throws DKException
	 * @throws Exception
	 */
	public dkCollection listUsers() 
	    throws DKException, Exception
	{
		// Every membership and cache method in this class throws DKUsageError with message 341,
		// followed by the runtime class name and the method name. A subclass must override each
		// one it supports.
		throw new DKUsageError(DKMessage.getMessage(341) + this.getClass().getName() + ".listUsers ", 341);
	}

	/**
	 * (Not implemented). Gets names of users in a group.
	 * 
	 * @return array of names
	 * @throws DKException
	 * @throws Exception
	 */
	public String[] listUserNames() 
	    throws DKException, Exception
	{
		throw new DKUsageError(DKMessage.getMessage(341) + this.getClass().getName() + ".listUserNames ", 341);
	}

	/**
	 * (Not implemented). Adds users to a group.
	 * 
	 * @param udef user definition object
	 * @throws DKException
	 * @throws Exception
	 */
	public void addUser(dkUserDef udef) 
	    throws DKException, Exception
	{
		throw new DKUsageError(DKMessage.getMessage(341) + this.getClass().getName() + ".addUser ", 341);
	}

	/**
	 * (Not implemented). Removes users from a group.
	 * 
	 * @param name name of user
	 * @throws DKException
	 * @throws Exception
	 */
	public void removeUser(String name) 
	    throws DKException, Exception
	{
		throw new DKUsageError(DKMessage.getMessage(341) + this.getClass().getName() + ".removeUser ", 341);
	}
	
	/**
	 * (Not implemented). Clears cache for the group.
	 * 
	 * @throws DKException
	 * @throws Exception
	 */
    public void clearCache() 
        throws DKException, Exception
    {
        // clearCache also throws, so callers that clear the cache unconditionally must handle
        // DKUsageError.
        throw new DKUsageError(DKMessage.getMessage(341) + this.getClass().getName() + ".clearCache ", 341);
    }

	/**
	 * Fields start as "" and 0 rather than null.
	 */
	protected String _name = "";
	protected String _dsType = "";
	protected String _desc = "";
	protected short _id = 0;
	
	private static final String copyright = "\n\nLicensed Materials - Property of Example Corp.\nExample Content Manager Enterprise Edition V8  (program number 5724-B19)\n(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
}
