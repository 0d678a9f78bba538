package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.logtool.DKLogMessageInserts;

import java.io.Serializable;

/**
 * This exception signals that a logon prompt is needed for a datastore
 * connection.  It can carry the name of the server and the user id.
 */
public class DKLogonPromptException extends DKDatastoreAccessError implements Serializable {


	/**
	 * Pass-through constructors. Server name and user id stay "" unless the six- or seven-argument
	 * form or a setter sets them.
	 */
	public DKLogonPromptException ()                
	{                                       
		super();
	}
	
	/**
	 * constructor.
	 * @param msg the exception description
	 */
	public DKLogonPromptException (String msg)
	{
		super(msg);
	}

	public DKLogonPromptException (String msg, int retCode)
	{
		super(msg, retCode);
	}
	
	public DKLogonPromptException (String msg, int retCode, int reasonCode)
	{
		super(msg, retCode, reasonCode);
	}
	
	public DKLogonPromptException (String msg, int retCode, String pseudoRetCode, int reasonCode)
	{
		super(msg, retCode, pseudoRetCode, reasonCode);
	}
	
	public DKLogonPromptException (String msg, int retCode, String pseudoRetCode, int reasonCode, 
				String serverName, String userId)
	{
		super(msg, retCode, pseudoRetCode, reasonCode);
		_serverName = serverName;
		_userId = userId;
	}
	

	/**
	 * get the exception name.
	 *
	 * @return exception name.
	 */
	public String name()
	{
		return "DKLogonPromptException";
	}

	
	/** 
	 * get the exception id.
	 *
	 * @return exception id.
	 */
	public short exceptionId()
	{
		// Fixed per class and distinct from DKLogonFailure's 11.
		return 12;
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
	private String _serverName 	= "" ;
	private String _userId 		= "" ; 

	/**
	 * constructor.
	 * @param msgText the message text message
	 * @param msgInserts the inserts for the internal text
	 */
	public DKLogonPromptException(String msgText, DKLogMessageInserts msgInserts) {
		// These message-insert constructors leave server name and user id at "".
		super(msgText, msgInserts);
	}

	public DKLogonPromptException (String msgText, int retCode, DKLogMessageInserts msgInserts)
	{
		super(msgText, retCode, msgInserts);
	}

	public DKLogonPromptException (String msgText, int retCode, int reasonCode, DKLogMessageInserts msgInserts)
	{
		super(msgText, retCode, reasonCode, msgInserts);
	}

	public DKLogonPromptException (String msgText, int retCode, String pseudoRetCode, int reasonCode, DKLogMessageInserts msgInserts)
	{
		super(msgText, retCode, pseudoRetCode, reasonCode, msgInserts);
	}

	/**
	 * The insert variant of the six-argument constructor. Only this one and the one above take
	 * server and user.
	 */
	public DKLogonPromptException(String msg, int retCode, String pseudoRetCode, int reasonCode, String serverName, String userId, DKLogMessageInserts msgInserts)
	{
		super(msg, retCode, pseudoRetCode, reasonCode, msgInserts);
		_serverName = serverName;
		_userId = userId;
	}

	private static final String copyright =
		"\n"   +
		"\nLicensed Materials - Property of Acme Software"  +
		"\nAcme Software DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)"  +
		"\n(C) Copyright Acme Software Inc. 1998, 2004. All Rights Reserved."  +
		"\nUS Government Users Restricted Rights - Use, duplication or"  +
		"\ndisclosure restricted by GSA ADP Schedule Contract with Acme Software Inc."  +
		"\n\n";
}
