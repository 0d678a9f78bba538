package com.ibm.stlsa.common;

/**
 *  SajCmnUser class
 *  
 *
 *  <p>This class contains the userID and password associated with an EIP connection.
 */


public class SajCmnUser
{
	private static final String copyright =
		"Acme Enterprise Information Portal for Multiplatforms V6.1  (program number 5648-D03)\n"
		+ "(c ) Copyright Acme Corp. 1998, 1999.\n"
		+ "Acme Content Manager for Multiplatforms V6.1  (program number 5648-D04)\n"
		+ "(c ) Copyright Acme Corp. 1994, 1999.\n\n"
		+ "Licensed Materials - Property of Acme\n"
		+ "All Rights Reserved.\n"
		+ "US Government Users Restricted Rights -\n"
		+ "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
		+ "Contract with Acme Corporation";

	public static String IBM_Copyright() {
		return copyright;
	}
 		/**
 		 * Both fields are stored exactly as given, with no null or empty checks, and subclasses
 		 * may read them directly.
 		 */
 		protected String	_userID;
   		protected String 	_password;

	/**
	 * SajCmnUser constructor
	 *
	 * @param	userID		User ID
	 * @param	password	Password
	 */
	public SajCmnUser( String userID, String password )
	{
		_userID = userID;
		_password = password;
	}

	/**
	 * Get the user ID
	 *
	 * @return	User ID
	 */
	public String getUserID()
	{
		return _userID;
	}

	/**
	 * Get the password
	 *
	 * @return	Password
	 */
	public String getPassword()
	{
		return _password;
	}

	/**
	 * Set user ID
	 *
	 * @param	userID	User ID
	 */
	public void setUserID( String userID )
	{
		_userID = userID;
	}

	/**
	 * Set password
	 *
	 * @param	password	Password
	 */
	public void setPassword( String password )
	{
		_password = password;
	}

	/**
	 * The output includes both fields as they are, and a null value prints as "null".
	 */
	public String toString()
	{
		return ( "User ID: " + "" + _userID + "  Password: " + "" + _password );
	}
}
