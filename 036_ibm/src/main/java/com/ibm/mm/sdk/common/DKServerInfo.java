package com.ibm.mm.sdk.common;

import java.io.Serializable;

/**
 * The DKServerInfo Java class contains configuration information of a configured service.
 *
 */
public class DKServerInfo implements Serializable
{
	/**
	 * Set only in the constructor and never changed, so a DKServerInfo keeps the name it was built
	 * with; null is accepted and returned as is.
	 */
	private String _serverName;

	/**
	 * Constructs a DKServerInfo object. A user uses this constructor to create a DKServerInfo object
	 * with a specific server name. The object is then be used to pass in as an argument to specify a
	 * search service.
	 *
	 * @param serverName
	 *            The name of the server.
	 */
	public DKServerInfo(String serverName)
	{
		super();
		_serverName = serverName;
	}

	/**
	 * Returns the server name.
	 *
	 * @return The server name.
	 */
	public String serverName()
	{
		return _serverName;
	}

	private final static java.lang.String copyright = "\n\nLicensed Materials - Property of Example Corp.\nExample Content Manager V8  (program number 0000-000)\n(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
}
