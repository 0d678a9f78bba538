package com.ibm.mm.sdk.common;

import java.io.Serializable;

/**
 * The JDBC server locator Java class extends dkAbstractServerDef and can be used to define a JDBC
 * server. The locator class can be used to select a specific database. Once the locator is
 * selected, you can invoke add() to add a JDBC server definition to the system administration. To
 * retrieve an existing JDBC server definition, you set the server name and then invoke retrieve().
 * The locator class provides access functions to set and get the server properties.
 */

public class DKServerDefJDBC extends dkAbstractServerDef implements DKMessageIdJDBC,
		Serializable
{
	/**
	 * JDBC locator that adds only a driver name to the common server definition; the name, add and
	 * retrieve behaviour all come from dkAbstractServerDef.
	 */
	private String _jdbcDriver;

	/**
	 * Constructs a default DKServerDefJDBC object with a specific datastore.
	 *
	 * @param datastore
	 *            The dkDatastore object.
	 */
	public DKServerDefJDBC(dkDatastore datastore)
	{
		super(datastore);
		// Starts as an empty string, so getJDBCDriver never returns null until a caller sets it;
		// setJDBCDriver stores whatever it is given, null included.
		_jdbcDriver = "";
	}

	/**
	 * Returns the JDBC driver name.
	 *
	 * @return JDBC driver name.
	 */
	public String getJDBCDriver()
	{
		return _jdbcDriver;
	}

	/**
	 * Sets the JDBC driver name.
	 *
	 * @param jdbcDriver
	 *            JDBC driver name.
	 */
	public void setJDBCDriver(String jdbcDriver)
	{
		_jdbcDriver = jdbcDriver;
	}

	private final static java.lang.String copyright = "\n\nLicensed Materials - Property of Example Corp.\nExample Content Manager V8  (program number 0000-000)\n(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

};
