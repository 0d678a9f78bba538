/*
 * Logon error that also records the server name and user id involved. Both are empty strings
 * unless the six-argument constructor or the setters supply them. The other arguments go unchanged
 * to DKLogonFailure.
 */
package com.ibm.mm.sdk.common;

import java.io.Serializable;

public class DKDatabaseLogonFailure extends DKLogonFailure
  implements Serializable
{
  private String _serverName = "";
  private String _userId = "";
  
  public DKDatabaseLogonFailure()
  {
  }
  
  public DKDatabaseLogonFailure(String message)
  {
    super(message);
  }
  
  public DKDatabaseLogonFailure(String message,
                                int rc)
  {
    super(message, rc);
  }
  
  public DKDatabaseLogonFailure(String message,
                                int rc,
                                int messageId)
  {
    super(message, rc, messageId);
  }
  
  public DKDatabaseLogonFailure(String message,
                                int rc,
                                String dsName,
                                int messageId)
  {
    super(message, rc, dsName, messageId);
  }
  
  /**
   * Passes the first four arguments to the parent and keeps the server name and user id here.
   */
  public DKDatabaseLogonFailure(String message,
                                int rc,
                                String dsName,
                                int messageId,
                                String serverName,
                                String userId)
  {
    super(message, rc, dsName, messageId);
    this._serverName = serverName;
    this._userId = userId;
  }
  
  public String name()
  {
    return "DKDatabaseLogonFailure";
  }
  
  /**
   * Returns 16 as this type's fixed exception id.
   */
  public short exceptionId()
  {
    return 16;
  }
  
  public String getServerName()
  {
    return this._serverName;
  }
  
  public void setServerName(String serverName)
  {
    this._serverName = serverName;
  }
  
  public String getUserId()
  {
    return this._userId;
  }
  
  public void setUserId(String userId)
  {
    this._userId = userId;
  }
}
