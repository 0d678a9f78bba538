package com.ibm.mm.sdk.common;

import java.io.Serializable;

/**
 * <pre>
 * The DKServerInfoTS Java class contains TS server configuration information.
 * </pre>
 */
public class DKServerInfoTS extends DKServerInfo implements Serializable
{
	/**
	 * Fixed at construction. The char is stored as given, with no check against allowed locations
	 * and no default, unlike DKServerDefTS, which starts at ' '.
	 */
	private char _serverLoc;

	/**
	 * Creates a DKServerInfoTS object.
	 *
	 * <p>
	 * You can use this constructor to create a DKServerInfoTS object with a specific server name and
	 * a specific server location. The object can be used later to pass in as an argument when
	 * specifying a search service.
	 *
	 * @param serverName
	 *            The name of the server.
	 * @param serverLoc
	 *            The location of the server.
	 */
	public DKServerInfoTS(String serverName, char serverLoc)
	{
		super(serverName);
		_serverLoc = serverLoc;
	}

	/**
	 * <pre>
	 * Returns the server location.
	 * </pre>
	 *
	 * @return The server location.
	 */
	public char serverLocation()
	{
		return _serverLoc;
	}

	private final static java.lang.String copyright = "\n\nLicensed Materials - Property of Example Corp.\nExample Content Manager V8  (program number 0000-000)\n(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
}
