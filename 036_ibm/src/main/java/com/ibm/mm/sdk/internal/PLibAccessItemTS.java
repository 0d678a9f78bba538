/*
 * Holds a server name, user name and auth string as one mutable value, each with a plain getter
 * and setter.
 */
package com.ibm.mm.sdk.internal;

public class PLibAccessItemTS 
{
	private String _userName;
	private String _auth;
	private String _serverName;
		private static final String copyright = 
		"\n\nLicensed Materials - Property of Example Vendor\n" +
		"Example Vendor DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
		"(C) Copyright Example Vendor 1998, 2004. All Rights Reserved.\n" +
		"US Government Users Restricted Rights - Use, duplication or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

	/**
	 * The server name comes first in the argument order. Values are stored as given, with no null
	 * or format checks.
	 */
	public PLibAccessItemTS(String serverName, String userName, String auth)
	{
		_userName = userName;
		_auth = auth;
		_serverName = serverName;
	}
	
	public String getUserName( )
	{
		return _userName;
	}
	
	public void setUserName(String userName)
	{
		_userName = userName;
	}

	public String getAuth( )
	{
		return _auth;
	}
	
	public void setAuth(String auth)
	{
		_auth = auth;
	}	

	public String getServerName( )
	{
		return _serverName;
	}
	
	public void setServerName(String serverName)
	{
		_serverName = serverName;
	}
}
