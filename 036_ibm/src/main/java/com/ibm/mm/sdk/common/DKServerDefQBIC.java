package com.ibm.mm.sdk.common;

import java.io.Serializable;

/**
 * The QBIC server locator Java class extends dkAbstractServerDef and is used to define a QBIC
 * server. The locator class can be used to select a specific QBIC server. Once the locator is
 * selected, you can invoke add() to add a QBIC server definition to the system administration. To
 * retrieve an existing QBIC server definition, you set the server name and then invoke retrieve().
 * The locator class provides access functions to set and get QBIC server properties.
 */
public class DKServerDefQBIC extends dkAbstractServerDef implements DKMessageIdDL,
		Serializable
{

	/**
	 * QBIC locator adding host and port to dkAbstractServerDef. Both are kept as strings; nothing
	 * here parses the port or checks its range, so a value like "abc" is stored as given.
	 */
	private String _hostName;
	private String _portNumber;

	/**
	 * Constructs a default DKServerDefQBIC object with a specific datastore.
	 *
	 * @param datastore
	 *            The dkDatastore object.
	 */
	public DKServerDefQBIC(dkDatastore datastore)
	{
		super(datastore);
		// Both start empty, never null, until a setter replaces them; the setters accept null
		// unchanged.
		_hostName = "";
		_portNumber = "";
	}

	/**
	 * Returns the host name of the QBIC server.
	 *
	 * @return The host name.
	 */
	public String getHostName()
	{
		return _hostName;
	}

	/**
	 * Sets the host name of the QBIC server.
	 *
	 * @param hostName
	 *            The host name.
	 */
	public void setHostName(String hostName)
	{
		_hostName = hostName;
	}

	/**
	 * Returns the port number of the QBIC server.
	 *
	 * @return The port number.
	 */
	public String getPortNumber()
	{
		return _portNumber;
	}

	/**
	 * Sets the port number of the QBIC server.
	 *
	 * @param portNumber
	 *            The port number.
	 */
	public void setPortNumber(String portNumber)
	{
		_portNumber = portNumber;
	}

	private final static java.lang.String copyright = "\n\nLicensed Materials - Property of Example Corp.\nExample Content Manager V8  (program number 0000-000)\n(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
}
