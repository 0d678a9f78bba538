package com.ibm.mm.sdk.common;

import java.io.Serializable;

/**
 * The DKServerInfoDL Java class is used for the generic link server's configuration information.
 *
 */
public class DKServerInfoDL extends DKServerInfo implements Serializable
{
	/**
	 * Like the server name, the type is fixed at construction and has no setter; it is an
	 * arbitrary string and is not checked against known server types.
	 */
	private String _serverType;

	/**
	 * Constructs a DKServerInfoDL object. You can use this constructor to create a DKServerInfoDL
	 * object with the specific server name and the specific server type. The object can be then used
	 * to pass in as an argument to specify a search service.
	 *
	 * @param serverName
	 *            The name of the server.
	 * @param serverType
	 *            The type of the server.
	 */
	public DKServerInfoDL(String serverName, String serverType)
	{
		super(serverName);
		_serverType = serverType;
	}

	/**
	 * Returns the server type.
	 *
	 * @return The server type.
	 */
	public String serverType()
	{
		return _serverType;
	}

	private final static java.lang.String copyright = "\n\nLicensed Materials - Property of Example Corp.\nExample Content Manager V8  (program number 0000-000)\n(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
}
