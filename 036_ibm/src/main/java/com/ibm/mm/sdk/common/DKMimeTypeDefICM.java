/*
 * Holds one definition as a serializable bean whose getters and setters read and write its fields
 * with no checks or conversions; the datastore it was built with is kept apart from the values and
 * does not travel with them.
 */
package com.ibm.mm.sdk.common;

import java.io.Serializable;

/**
 * MIME type definition of the library server: id, MIME type string, name, display name, file
 * suffixes, flags and the application that opens it. DKMimeTypeMgmtICM adds, updates, deletes
 * and lists these definitions.
 */
public class DKMimeTypeDefICM implements Serializable
{
	/**
	 * Leaves the datastore unset, so getDatastore returns null for an object built this way.
	 */
	public DKMimeTypeDefICM()
	{
	}

	public DKMimeTypeDefICM(dkDatastore datastore)
	{
		_ds = datastore;
	}

	public dkDatastore getDatastore()
	{
		return _ds;
	}

	public int getId()
	{
		return _id;
	}

	public void setId(int id)
	{
		_id = id;
	}

	public String getName()
	{
		return _name;
	}

	public void setName(String name)
	{
		_name = name;
	}

	public String getDisplayName()
	{
		return _displayName;
	}

	public void setDisplayName(String displayName)
	{
		_displayName = displayName;
	}

	public String getMimeType()
	{
		return _mimeType;
	}

	public void setMimeType(String mimeType)
	{
		_mimeType = mimeType;
	}

	public int getMimeTypeFlag()
	{
		return _mimeTypeFlag;
	}

	public void setMimeTypeFlag(int mimeTypeFlag)
	{
		_mimeTypeFlag = mimeTypeFlag;
	}

	public String getApplicationName()
	{
		return _applicationName;
	}

	public void setApplicationName(String applicationName)
	{
		_applicationName = applicationName;
	}

	public String getApplicationFlags()
	{
		return _applicationFlags;
	}

	public void setApplicationFlags(String applicationFlags)
	{
		_applicationFlags = applicationFlags;
	}

	public String getSuffixes()
	{
		return _suffixes;
	}

	public void setSuffixes(String suffixes)
	{
		_suffixes = suffixes;
	}

	/**
	 * Transient, so serialization drops the datastore, and a deserialized copy returns null from
	 * getDatastore.
	 */
	private transient dkDatastore _ds = null;
	private int _id = 0;
	/**
	 * String fields start empty and ints at zero, so getters return "" or 0 until set, unless a
	 * setter stores null.
	 */
	private String _name = "";
	private String _displayName = "";
	private String _mimeType = "";
	private int _mimeTypeFlag = 0;
	private String _applicationName = "";
	private String _applicationFlags = "";
	private String _suffixes = "";
}
