/*
 * Exception for a failed connect, carrying a numeric id, the server name and optionally the user
 * id. It overrides getErrorData and getErrorExtraData so that generic handlers receive the server
 * name and user id without casting to this class.
 */
package com.ibm.mm.beans;

public class CMBConnectFailedException
	extends CMBException
{
	/**
	 * Connect failure reasons run from 1 to 4.
	 */
	public static final int CMB_CONNECT_INVALID_USERID_PASSWD = 1;
	public static final int CMB_CONNECT_SERVER_UNAVAILABLE = 2;
	public static final int CMB_CONNECT_PASSWORD_EXPIRED = 3;
	public static final int CMB_CONNECT_SERVER_EXCEPTION = 4;
	
	
	public CMBConnectFailedException(String message, int id, Object serverName)
	{
		super(message, id, serverName);
		// Field initializers run before this body, so the cast value replaces the initializer's
		// "". A non-String argument throws ClassCastException.
		_serverName = (String)serverName;
	}
	
	public CMBConnectFailedException(String message, int id, Object serverName, Object userid)
	{
		super(message, id, serverName, userid);
		_serverName = (String)serverName;
		_userid = (String)userid;
	}
	
	@Override
	public Object getErrorData()
	{
		// Returns the same value as getServerName.
		return _serverName;
	}
	
	@Override
	public Object getErrorExtraData()
	{
		// Returns "" when the three-argument constructor was used.
		return _userid;
	}
	
	public String getServerName()
	{
		return _serverName;
	}
	
	public String getUserid()
	{
		return _userid;
	}
	
	@Override
	public String name()
	{
		return "CMBConnectFailedException";
	}
	
    private String _serverName = "";
    private String _userid = "";
    
	private static final String copyright =
		"IBM Confidential\nOCO Source Materials\n\nIBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
		"(c ) Copyright IBM Corp. 1998,2004.\n\n" +
		"The source code for this program is not published or otherwise divested of its trade secrets, \n" +
		"irrespective of what has been deposited with the U.S. Copyright Office.\n";
}
