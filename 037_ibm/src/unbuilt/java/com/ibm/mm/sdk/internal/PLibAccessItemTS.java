/*
 * Holds the server name, user name and authentication string for one library as three mutable
 * fields with plain getters and setters. No value is checked.
 */
package com.ibm.mm.sdk.internal;

/**
 * This class holds access info (server name, user name and authentication) for a library.
 */

public class PLibAccessItemTS {

  private String _userName;
  private String _auth;
  private String _serverName;



  /**
   * Parameters arrive in server, user, auth order, which differs from the field declaration order.
   */
  public PLibAccessItemTS (String serverName, String userName, String auth) 
  {
    _userName = userName;
    _auth = auth;
    _serverName = serverName;
  }
  
  
  public String getUserName() {
    return _userName;
  }

  public void setUserName(String value) {
    _userName = value;
  }

  public String getAuth() {
    return _auth;
  }

  public void setAuth(String value) {
    _auth = value;
  }

public String getServerName() {
	return _serverName;
}

public void setServerName(String serverName) {
	_serverName = serverName;
}

}
