package com.ibm.mm.sdk.common;

import java.io.Serializable;

/**
 * The OnDemand server locator Java class implements the <tt>dkServerDef</tt> interface and can be
 * used to define an OnDemand server. This server has its own name space, that is, the attributes
 * in this server does not have to be mapped to the DKEntityDef object.
 *
 * <p>
 * The locator class can be used to select a specific object store. The locator class provides
 * access functions to set and get the server properties.
 *
 */
public class DKServerDefOD implements dkServerDef, DKMessageIdOD, Serializable
{

	/**
	 * Unlike the other locators, this class implements dkServerDef directly, so it keeps its own
	 * name, type and datastore fields. _name stays null until setName is called.
	 */
	private String _name; // OD collection name
	private String _serverType; // the OD collection type
	private String _dsType; // the datastore type
	/**
	 * Transient, so a deserialized locator has no datastore and datastoreType falls back to the
	 * cached _dsType.
	 */
	private transient dkDatastore _ds; // parent datastore

	/**
	 * <pre>
	 * Constructs a default DKServerDefOD object with a specific datastore. 
	 * </pre>
	 *
	 * @param datastore
	 *            The parent dkDatastore object
	 * @throws Exception
	 */
	public DKServerDefOD(dkDatastore datastore) throws Exception
	{
		super();

		_ds = datastore;
		_serverType = "";
		_dsType = "";
		// With a null datastore the type stays the empty string rather than null.
		if (_ds != null)
			_dsType = _ds.datastoreType();
	}

	/**
	 * <pre>
	 * Sets the parent datastore object.
	 * </pre>
	 *
	 * @param datastore
	 *            The parent dkDatastore object
	 */
	public void setDatastore(dkDatastore datastore)
	{
		_ds = datastore;
	}

	/**
	 * Returns the datastore object that is the parent of the locator object.
	 *
	 * @return The parent datastore object
	 */
	public dkDatastore getDatastore()
	{
		return _ds;
	}

	/**
	 * Retrieves the OnDemand collection name.
	 *
	 * @return The OnDemand collection name.
	 */
	public String getName()
	{
		return _name;
	}

	/**
	 * Sets the OnDemand collection name.
	 *
	 * @param name
	 *            The collection name.
	 */
	public void setName(String name)
	{
		_name = name;
	}

	/**
	 * Returns the datastore type, taken from the parent datastore if one is set.
	 *
	 * @return String The datastore type.
	 *
	 */
	public String datastoreType() throws Exception
	{
		// While a datastore is attached, the type is refreshed from it on each call, so a later
		// setDatastore changes the answer.
		if (_ds != null)
			_dsType = _ds.datastoreType();
		return _dsType;
	}

	/**
	 * Retrieves the OnDemand server type.
	 *
	 * @return The OnDemand collection type.
	 */
	public String getServerType()
	{
		return _serverType;
	}

	/**
	 * Sets the OnDemand server type.
	 *
	 * @param serverType
	 *            The collection type.
	 */
	public void setServerType(String serverType)
	{
		_serverType = serverType;
	}

	private final static java.lang.String copyright = "\n\nLicensed Materials - Property of Example Corp.\nExample Content Manager V8  (program number 0000-000)\n(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
}
