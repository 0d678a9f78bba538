package com.ibm.mm.sdk.common;

import java.io.Serializable;

/**
 * The DKServerInfoQBIC Java class is used for the QBIC server's configuration information.
 *
 */
public class DKServerInfoQBIC extends DKServerInfo implements Serializable
{
	/**
	 * Fixed at construction, with no setters. The port is a string, as in DKServerDefQBIC, so no
	 * parsing or range check happens and null or empty values pass through.
	 */
	private String _hostName;
	private String _portNumber;

	/**
	 * Constructs a DKServerInfoQBIC object. You can use this constructor to create a
	 * DKServerInfoQBIC object with the specific server name and the specific host name and the
	 * specific port number. The object can be then used to pass in as an argument to specify a search
	 * service.
	 *
	 * @param serverName
	 *            The name of the server.
	 * @param hostName
	 *            The host name of the QBIC server.
	 * @param portNumber
	 *            The port number of the QBIC server
	 */
	public DKServerInfoQBIC(String serverName, String hostName, String portNumber)
	{
		super(serverName);
		_hostName = hostName;
		_portNumber = portNumber;
	}

	/**
	 * Returns the host name of the QBIC server.
	 *
	 * @return The host name of the QBIC server.
	 */
	public String hostName()
	{
		return _hostName;
	}

	/**
	 * Returns the port number of the QBIC server.
	 *
	 * @return The port number of the QBIC server.
	 */
	public String portNumber()
	{
		return _portNumber;
	}

	private final static java.lang.String copyright = "\n\nLicensed Materials - Property of Example Corp.\nExample Content Manager V8  (program number 0000-000)\n(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
}
