package com.ibm.mm.sdk.common;

import java.io.Serializable;

/**
 * A logon exception thrown when the system fails to log on to a database.
 * It can carry the name of the server and the user id involved.
 */
public class DKDatabaseLogonFailure extends DKLogonFailure implements Serializable 
{
	/**
	 *  Empty constructor.
	 */
	public DKDatabaseLogonFailure()
	{
		super();
	}

	/**
	 *  Constructor includes message text.
	 */
	public DKDatabaseLogonFailure(String message)
	{
		super(message);
	}

	/**
	 *  Constructor includes message text and reason code.
	 */
	public DKDatabaseLogonFailure(String message, int reason_code)
	{
		super(message, reason_code);
	}

	/**
	 *  Constructor includes message text and reason code and subcode.
	 */
	public DKDatabaseLogonFailure(String message, int reason_code, int subcode)
	{
		super(message, reason_code, subcode);
	}

	/**
	 *  Constructor includes message text, reason code, system message and system return code.
	 */
	public DKDatabaseLogonFailure(String message, int reason_code, String system_message, int system_return_code)
	{
		super(message, reason_code, system_message, system_return_code);
	}

	/**
	 *  Constructor includes message text, reason code, system message, system return code,
	 *  server name and user id.
	 */
	public DKDatabaseLogonFailure(String message, int reason_code, String system_message, int system_return_code,
									String server_name, String user_id)
	{
		// The server name and user id are set only by this constructor. Every other constructor
		// leaves both as the empty-string defaults.
		super(message, reason_code, system_message, system_return_code);
		_serverName = server_name;    // name of server to which logon failed
		_userId = user_id;            // user id required by logon process
	}

	// Typed data overriding base class methods
	public String name()
	{
		return "DKDatabaseLogonFailure";
	}

	public short exceptionId()
	{
		// A fixed value for this class. It does not vary with the reason code or subcode.
		return 16;
	}

	/**
	 * Retrieve name of server to which logon failed
	 * @return Name of server to which logon failed.
	 */
	public String getServerName()
	{
		return _serverName;
	}

	/**
	 * Set name of server to which logon failed
	 * @param server_name  Name of server to which logon failed.
	 */
	public void setServerName(String server_name)
	{
		// Stores the value as given, so passing null makes getServerName return null.
		_serverName = server_name;
	}

	/**
	 * Get the User id required by logon process
	 * @return User id required by logon process
	 */
	public String getUserId()
	{
		return _userId;
	}

	/**
	 * Set the User id required by logon process
	 * @param user_id User id required by logon process
	 */
	public void setUserId(String user_id)
	{
		// Stores the value as given, so passing null makes getUserId return null.
		_userId = user_id;
	}

//-- internal data members
	private    String       _serverName = "";           // name of server to which logon failed
	/**
	 * Both fields default to "", so the getters return null only after an explicit null was
	 * supplied.
	 */
	private    String       _userId     = "";           // user id required by logon
//-- end internal data members

	private static final String copyright =
		"\n"
		+ "\n" + "Licensed Materials - Property of Example Vendor"
		+ "\n" + "Example Vendor DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)"
		+ "\n" + "(C) Copyright Example Vendor Inc. 1998, 2004. All Rights Reserved."
		+ "\n" + "US Government Users Restricted Rights - Use, duplication or"
		+ "\n" + "disclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc."
		+ "\n"
		+ "\n";

}
