/*
 * Holds one user mapping: a federated user name paired with a mapped user name, password, server
 * name and server type, plus integer user and server IDs. Each field has a plain getter and
 * setter. convertSQL passes the mapped user name, password, server name and federated user name
 * through PSysAdminUtilFed.mq, and leaves the server type and both IDs untouched.
 */
package com.ibm.mm.sdk.common;

/**
 * This class represent user mapping data structure.
 *
 */

public class DKUserMapDataFed
	implements java.io.Serializable
{
	//////////////////////////
	// private members
	//////////////////////////

  private static final String copyright =
    "\n\n" +
    "Licensed Materials - Property of Examplesoft\n" +
    "Examplesoft DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
    "(C) Copyright Examplesoft 1998, 2004. All Rights Reserved.\n" +
    "US Government Users Restricted Rights - Use, duplication or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with Examplesoft.\n\n";



	/**
	 * No constructor assigns these, so both IDs read as 0 and every String as null until their
	 * setters run.
	 */
	private int		_userID;
	private int 		_serverID;
	private String		_mUserName;
	private String 		_mPassword;
	private String 		_mServerName;
	private String 		_mServerType;
	private String 		_fUserName;


	//////////////////////////
	// Public Methods
	//////////////////////////



	/**
	 * get the federated user name
	 *
	 * @return      String 		the federated user name
	 * @visibility  external
	 */

	public String getFedUserName()
	{
		// Returns null if setFedUserName was never called.
		return(_fUserName);
	}


	public void setFedUserName(String fedUser)
	{
		_fUserName = fedUser;
	}


	public String getMapUserName()
	{
		return(_mUserName);
	}


	public void setMapUserName(String mapUser)
	{
		_mUserName = mapUser;
	}


	public String getMapPassword()
	{
		return(_mPassword);
	}


	public void setMapPassword(String mapPass)
	{
		_mPassword = mapPass;
	}

	public String getMapServerName()
	{
		return(_mServerName);
	}

	public void setMapServerName(String mapServerName)
	{
		_mServerName = mapServerName;
	}


	public String getMapServerType()
	{
		return(_mServerType);
	}

	public void setMapServerType(String mapServerType)
	{
		_mServerType = mapServerType;
	}

	public int getUserID()
	{
		return(_userID);
	}

	public void setUserID(int userID)
	{
		_userID = userID;
	}

	public int getServerID()
	{
		return(_serverID);
	}

	public void setServerID(int serverID)
	{
		_serverID = serverID;
	}

	/** @exclude Handle special DB2 characters
    */
    public void convertSQL() {
      // Each field is overwritten with the mq result, so a second call applies mq again to values
      // it already changed.
      _mUserName = com.ibm.mm.sdk.internal.PSysAdminUtilFed.mq(_mUserName);
      _mPassword = com.ibm.mm.sdk.internal.PSysAdminUtilFed.mq(_mPassword);
      _mServerName = com.ibm.mm.sdk.internal.PSysAdminUtilFed.mq(_mServerName);
      _fUserName = com.ibm.mm.sdk.internal.PSysAdminUtilFed.mq(_fUserName);
    }


}
