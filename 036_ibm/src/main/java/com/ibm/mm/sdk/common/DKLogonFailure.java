package com.ibm.mm.sdk.common;

import java.io.Serializable;

/**
 * This exception specifies that a logon to a datastore failed.
 * It can carry the name of the server and the user id of the
 * failed logon.
 */
public class DKLogonFailure extends DKDatastoreAccessError implements Serializable {
	/**
	 * constructor.
	 */
	public DKLogonFailure ()
	{
		super();
	}


	/**
	 * constructor.
	 * @param msg the exception description
	 */
	public DKLogonFailure (String msg)
	{
		super(msg);
	}

	/**
	 * These constructors pass straight to the superclass. Server name and user id stay "" unless
	 * set.
	 */
	public DKLogonFailure (String msg, int retCode)
	{
		super(msg, retCode);
	}

	public DKLogonFailure (String msg, int retCode, int reasonCode)
	{
		super(msg, retCode, reasonCode);
	}

	public DKLogonFailure (String msg, int retCode, String pseudoRetCode, int reasonCode)
	{
		super(msg, retCode, pseudoRetCode, reasonCode);
	}

	public DKLogonFailure (String msg, int retCode, String pseudoRetCode, int reasonCode,
				String serverName, String userId)
	{
		// Only this constructor or the setters set server and user. A null passed here replaces
		// the "" default.
		super(msg, retCode, pseudoRetCode, reasonCode);
		_serverName = serverName;
		_userId = userId;
	}


	/**
	 * get the exception name.
	 *
   @return exception name.
	 */
	public String name()
	{
		return "DKLogonFailure";
	}


	/**
	 * get the exception id.
	 *
	 * @return exception id.
	 */
	public short exceptionId()
	{
		// Fixed per class. DKLogonPromptException uses 12.
		return 11;
	}

	/**
	 * Get server name.
	 * @return		serverName
	 */
	public String getServerName(){
		return _serverName ;
	}

	/**
	 * Set the server name.
	 * @param 		serverName
	 */
	public void	setServerName(String serverName){
		_serverName = serverName ;
	}

	/**
	 * Get the user id.
	 * @return		userId
	 */
	public String getUserId(){
		return _userId ;
	}

	/**
	 * Set the user ID.
	 * @param userId
	 */
	public void	setUserId(String userId){
		_userId = userId ;
	}



	/**
	 * Defaults are "" rather than null.
	 */
	private String _serverName	= "" ;
	private String _userId		= "" ;



	private static final String copyright =
		"\n"   +
		"\nLicensed Materials - Property of Acme Software"  +
		"\nAcme Software DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)"  +
		"\n(C) Copyright Acme Software Inc. 1998, 2004. All Rights Reserved."  +
		"\nUS Government Users Restricted Rights - Use, duplication or"  +
		"\ndisclosure restricted by GSA ADP Schedule Contract with Acme Software Inc."  +
		"\n\n";
}
