/*
 * Declares a user definition bound to a dkDatastore with name, description and full name;
 * setPassword takes only the new value, while changePassword takes old and new and may throw
 * DKException.
 */
package com.ibm.mm.sdk.common;

public abstract interface dkUserDef
{
  public abstract void setDatastore(dkDatastore datastore);

  public abstract dkDatastore getDatastore();

  public abstract String getName();

  public abstract void setName(String name);

  public abstract String datastoreType()
    throws Exception;

  public abstract String getDescription();

  public abstract void setDescription(String description);

  public abstract String getFullName();

  public abstract void setFullName(String fullName);

  public abstract void setPassword(String password);

  public abstract void changePassword(String oldPassword, String newPassword)
    throws DKException, Exception;
}
