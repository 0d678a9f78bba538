package com.ibm.mm.sdk.internal.ql;

/**
 * Options for specifying the execution of the query.
 */
public class PQueryOptionsICM
{
	/**
	 * All options default to zero or false. The setters store values as given with no range check,
	 * so a zero or negative maximum or timeout is kept as is.
	 */
	private int _maxResults = 0;
	private int _timeout = 0;
	/**
	 * This is a short flag rather than a boolean, and any value set is returned unchanged by
	 * getCloseCursor.
	 */
	private short _closeCursor = 0;
	private boolean _onlyUserDefinedCompTypes = false;


	private static final String copyright =
		"\n\nLicensed Materials - Property of Acme Software\n" +
		"Acme Software DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
		"(C) Copyright Acme Software 1998, 2004. All Rights Reserved.\n" +
		"US Government Users Restricted Rights - Use, duplication or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with Acme Software.\n\n";


	/**
	 * This method returns the optional maximum number of query results defined in the query options.
	 * The default value is zero.
	 *
	 * @return The maximum number of query results.
	 */

	public int getMaxResults()
	{
		return _maxResults;
	}

	/**
	 * This method sets the optional maximum number of query results in the query options.
	 *
	 * @param maxc The maximum number of query results.
	 */

	public void setMaxResults( int maxc )
	{
		_maxResults = maxc;
	}



	/**
	 * This method returns the optional timeout of the query options.
	 * The default value is zero.
	 *
	 * @return The query timeout.
	 */

	public int getTimeout()
	{
		return _timeout;
	}

	/**
	 * This method sets the optional timeout of the query options.
	 *
	 * @param tout The query timeout.
	 */

	public void setTimeout( int tout )
	{
		_timeout = tout;
	}



	/**
	 * This method returns whether the query cursor should be closed at the end of the query.
	 *
	 * @return The close cursor flag.
	 */

	public short getCloseCursor()
	{
		return _closeCursor;
	}

	/**
	 * This method specifies whether the query cursor should be closed at the end of the query.
	 *
	 * @param cursClose The close cursor flag.
	 */

	public void setCloseCursor( short cursClose )
	{
		_closeCursor = cursClose;
	}



	/**
	 * This method returns whether the search query should only return
	 * user-defined component types.
	 * The default value is false.
	 *
	 * @return A value of true or false.
	 */

	public boolean onlyUserDefineCompTypes()
	{
		return _onlyUserDefinedCompTypes;
	}

	/**
	 * This method specifies whether the search query should only return
	 * user-defined component types.
	 *
	 * @param userDefinedOnly A value of true or false.
	 */

	public void setOnlyUserDefineCompTypes( boolean userDefinedOnly )
	{
		// This only records the flag. Nothing in this class applies it to a query.
		_onlyUserDefinedCompTypes = userDefinedOnly;
	}

}			// end class PQueryOptionsICM
