/*
 * Declares a store of user mappings keyed by server name, user name and server type, each mapping
 * to a mapped user name and password. addMapping declares DKAlreadyExistException, and update,
 * retrieve and delete declare DKNotExistException. retrieveMapping returns a String array.
 * Authentication data and an authenticated flag are set separately and declare no exceptions.
 */
package com.ibm.mm.sdk.common;

public abstract interface dkUMapMgmt
{
  public abstract void addMapping(String serverName, String userName, String serverType, String mappedUserName, String mappedPassword)
    throws DKAlreadyExistException, DKException, Exception;

  public abstract void updateMapping(String serverName, String userName, String serverType, String mappedUserName, String mappedPassword)
    throws DKNotExistException, DKException, Exception;

  public abstract String[] retrieveMapping(String serverName, String userName, String serverType)
    throws DKNotExistException, DKException, Exception;

  public abstract void deleteMapping(String serverName, String userName, String serverType)
    throws DKNotExistException, DKException, Exception;

  public abstract void setAuthenticationData(Object authenticationData);

  public abstract boolean isAuthenticated();

  public abstract void setAuthenticated(boolean authenticated);
}
