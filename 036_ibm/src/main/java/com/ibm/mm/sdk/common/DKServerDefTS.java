package com.ibm.mm.sdk.common;

import java.io.Serializable;

/**
 * The TS server locator Java class extends dkAbstractServerDef and is used to define a TS server.
 * The locator class can be used to select a specific TS server. Once the locator is selected, you
 * can invoke add() to add a TS server definition to the system administration. To retrieve an
 * existing TS server definition, you set the server name and then invoke retrieve(). The locator
 * class provides access functions to set and get TS server properties.
 */
public class DKServerDefTS extends dkAbstractServerDef implements DKMessageIdDL,
		Serializable
{
	/**
	 * The only property this locator adds to dkAbstractServerDef is a single-character server
	 * location.
	 */
	private char _serverLoc;

	/**
	 * Constructs a default DKServerDefTS object with a specific datastore.
	 *
	 * @param datastore
	 *            The dkDatastore object.
	 */
	public DKServerDefTS(dkDatastore datastore)
	{
		super(datastore);
		// Defaults to a blank ' ' rather than '\0', so an unset location reads back as ' ';
		// setServerLocation stores any char without checking it.
		_serverLoc = ' ';
	}

	/**
	 * <pre>
	 * Returns a character that specifies the server location of the TS server.
	 * </pre>
	 *
	 * @return The server location.
	 */
	public char getServerLocation()
	{
		return _serverLoc;
	}

	/**
	 * <pre>
	 * Sets a character that specifies the server location of the TS server.
	 * </pre>
	 *
	 * @param serverLoc
	 *            The server location.
	 */
	public void setServerLocation(char serverLoc)
	{
		_serverLoc = serverLoc;
	}

	private final static java.lang.String copyright = "\n\nLicensed Materials - Property of Example Corp.\nExample Content Manager V8  (program number 0000-000)\n(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
}
