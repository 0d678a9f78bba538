/*
 * Declares a configuration manager bound to a dkDatastore, with cache clearing.
 */
package com.ibm.mm.sdk.common;

public interface dkConfigurationMgmt
{
  public void setDatastore(dkDatastore ds);
  public dkDatastore getDatastore();

  public void clearCache()
    throws DKException, Exception;
}
