package com.ibm.mm.sdk.common;

import java.io.Serializable;

/**
 * The V4 server locator Java class extends dkAbstractServerDef and can be used to define V4
 * servers. The locator class can be used to select a specific V4 server. Once the locator is
 * selected, you can invoke add() to add a V4 server definition to the system administration. To
 * retrieve an existing V4 server definition, you set the server name and then invoke retrieve().
 * The locator class provides access functions to set and get V4 server properties.
 */

public class DKServerDefV4 extends dkAbstractServerDef implements DKMessageIdV4,
		Serializable
{

	/**
	 * Free-form type string; no list of allowed values is checked here.
	 */
	private String _serverType;

	/**
	 * Constructs a default DKServerDefV4 object with a specific datastore.
	 *
	 * @param datastore
	 *            The dkDatastore object.
	 */
	public DKServerDefV4(dkDatastore datastore)
	{
		super(datastore);
		// Empty, never null, until setServerType is called; the setter accepts null as given.
		_serverType = "";
	}

	/**
	 * Returns a string that specifies the V4 server type.
	 *
	 * @return The V4 server type.
	 */
	public String getServerType()
	{
		return _serverType;
	}

	/**
	 * Sets a string that specifies the V4 server type.
	 *
	 * @param serverType
	 *            The V4 server type.
	 */
	public void setServerType(String serverType)
	{
		_serverType = serverType;
	}

	private final static java.lang.String copyright = "\n\nLicensed Materials - Property of Example Corp.\nExample Content Manager V8  (program number 0000-000)\n(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
}
