/*
 * Declares a connectable service: connect takes service name, user name, password and connect
 * string, disconnect ends the session, and isConnected and connection report on it. Named
 * dkExtension objects can be added, fetched, removed and listed. connect, disconnect, destroy and
 * the extension calls declare DKException, while the identity and state queries declare only
 * Exception.
 */
package com.ibm.mm.sdk.common;

public abstract interface dkService
{
  public abstract void connect(String serviceName, String userName, String password, String connectString)
    throws DKException, Exception;

  public abstract void disconnect()
    throws DKException, Exception;

  public abstract String serviceName()
    throws Exception;

  public abstract String serviceType()
    throws Exception;

  public abstract String serviceId()
    throws Exception;

  public abstract String serviceCategory()
    throws Exception;

  public abstract String userName()
    throws Exception;

  public abstract DKHandle connection()
    throws Exception;

  public abstract boolean isConnected()
    throws Exception;

  public abstract void setServiceName(String serviceName)
    throws Exception;

  public abstract void setUserName(String userName)
    throws Exception;

  public abstract dkExtension getExtension(String extensionName)
    throws DKException, Exception;

  /**
   * The extension's name is passed apart from the extension object, and it is the key used by
   * getExtension and removeExtension.
   */
  public abstract void addExtension(String extensionName, dkExtension extension)
    throws DKException, Exception;

  public abstract void removeExtension(String extensionName)
    throws DKException, Exception;

  public abstract String[] listExtensionNames()
    throws DKException, Exception;

  public abstract void destroy()
    throws DKException, Exception;
}
