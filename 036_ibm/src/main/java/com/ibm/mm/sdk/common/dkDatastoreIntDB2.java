package com.ibm.mm.sdk.common;

/**
 * A DB2 datastore that exposes its environment handle.
 */
public interface dkDatastoreIntDB2 extends dkDatastore
{

  /**
   * Returns this datastore's environment handle and may throw any exception.
   */
  public DKHandle environment() throws Exception;

}
