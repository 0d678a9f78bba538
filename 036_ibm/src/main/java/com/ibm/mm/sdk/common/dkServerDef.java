/*
 * Declares a named server definition bound to a dkDatastore, with datastoreType as the one member
 * that may throw.
 */
package com.ibm.mm.sdk.common;

public abstract interface dkServerDef
{
  public abstract void setDatastore(dkDatastore datastore);

  public abstract dkDatastore getDatastore();

  public abstract String getName();

  public abstract void setName(String name);

  public abstract String datastoreType()
    throws Exception;
}
