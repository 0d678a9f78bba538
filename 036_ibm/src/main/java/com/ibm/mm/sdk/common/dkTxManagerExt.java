/*
 * Extension bound to a dkDatastore whose setter declares DKUsageError; checkTxManagerState is a
 * separate check that may throw DKException.
 */
package com.ibm.mm.sdk.common;

public abstract interface dkTxManagerExt extends dkExtension
{
  public abstract dkDatastore getDatastore()
    throws Exception;

  public abstract void setDatastore(dkDatastore datastore)
    throws DKUsageError, Exception;

  public abstract void checkTxManagerState()
    throws DKException, Exception;
}
