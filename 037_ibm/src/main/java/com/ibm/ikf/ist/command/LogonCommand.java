package com.ibm.ikf.ist.command;

/**
 * This is the command that will facilitate a user's logon to an IKF library.
 * In order to successfully log onto IKF the user's name and password must be specified.
 */

public class LogonCommand extends Command {

	// user information
	public String   userName;
	/**
	 * Both user fields are public, so they can be set directly as well as through the setters;
	 * specificReset clears both.
	 */
	public String   userPass;

	// the unique string identifier used by the server to retrieve the session created with each user.
	private String sessionID;
	/**
	 * Constructor 
	 */
	public LogonCommand() {
		super();
		specificReset();
	}

	/**
	 * Returns false because this command is the one that performs the logon.
	 */
	public boolean requiresLogon()
	{
		 return false;
	}

	/**
	  * Determine if this command needs to perform a precondition check before
	  * executing it's specificExecute method. This command does not use one.
	  */
	public boolean requiresPreconditionCheck() {
		return false;
	}

	/**
	 * Set the logon user name for this command.
	 * @param uName the user name
	 */
	public void setUserName(String uName) {
		userName = uName;
	}

	/**
	 * Set the logon password for this command.
	 * @param pass the user password
	 */
	public void setUserPassword(String pass) {
		userPass = pass;
	}

	/**
	  * Set the login name and login password for this command.
	  * @param uName the user name
	  * @param pass  the user password
	  */
	public void setNameAndPassword(String uName, String pass) {
		// Sets both values in one call; either may be null, and nothing here checks them.
		userName = uName;
		userPass = pass;
	}

	/**
	 * Set the session ID of the session object created on the server for this client
	 * 
	 * @param sessionID the session ID
	 */
	public void setSessionID(String sessionID) {
		// Null until this is called, and again after a reset.
		this.sessionID = sessionID;
	}

	/**
	  * Get the session ID of the session object created on the server for this client
	  * @return String the session ID 
	  */
	public String getSessionID() {
		return sessionID;
	}

	/**
	 * Clears the password together with the name and session ID, so a reset command holds no
	 * credentials.
	 */
	protected void specificReset() {
		userName = null;
		userPass = null;
		sessionID = null;
	}

	private static final String sccsid = "com/ibm/ikf/ist/command/LogonCommand.java, ikf_ist, ikf3, IkfR3Fp1-7 1.4 02/01/18 11:04:47 @(#)";
	private static final String copyright = "Licensed Materials - Property of Examplesoft\n" +
											 "Examplesoft Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n" +
											 "(c) Copyright Examplesoft 1998, 2002.  All Rights Reserved.\n" +
											 "US Government Users Restricted Rights -\n" +
											 "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
											 "Contract with Examplesoft\n";

}
