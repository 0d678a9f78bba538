/*
 * Declares a user group definition bound to a dkDatastore, with name, description, and members
 * listed as a dkUserDef collection or as names. addUser takes a whole dkUserDef, while removeUser
 * takes only a user name.
 */
package com.ibm.mm.sdk.common;

public abstract interface dkUserGroupDef
{
  public abstract void setDatastore(dkDatastore datastore);

  public abstract dkDatastore getDatastore();

  public abstract String getName();

  public abstract void setName(String name);

  public abstract String datastoreType()
    throws Exception;

  public abstract String getDescription();

  public abstract void setDescription(String description);

  public abstract dkCollection listUsers()
    throws DKException, Exception;

  public abstract String[] listUserNames()
    throws DKException, Exception;

  public abstract void addUser(dkUserDef userDef)
    throws DKException, Exception;

  public abstract void removeUser(String userName)
    throws DKException, Exception;

  public abstract void clearCache()
    throws DKException, Exception;
}
