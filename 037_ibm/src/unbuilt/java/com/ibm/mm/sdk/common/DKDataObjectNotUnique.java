/*
 * Error type raised as a datastore access error, with its own fixed name and id. Each constructor
 * forwards message, return code, datastore name and message id to DKDatastoreAccessError without
 * change.
 */
package com.ibm.mm.sdk.common;

import java.io.Serializable;

public class DKDataObjectNotUnique extends DKDatastoreAccessError
  implements Serializable
{
  public DKDataObjectNotUnique()
  {
  }
  
  public DKDataObjectNotUnique(String message)
  {
    super(message);
  }
  
  public DKDataObjectNotUnique(String message,
                               int rc)
  {
    super(message, rc);
  }
  
  public DKDataObjectNotUnique(String message,
                               int rc,
                               int messageId)
  {
    super(message, rc, messageId);
  }
  
  public DKDataObjectNotUnique(String message,
                               int rc,
                               String dsName,
                               int messageId)
  {
    super(message, rc, dsName, messageId);
  }
  
  public String name()
  {
    return "DKDataObjectNotUnique";
  }
  
  /**
   * Returns 10, where the parent returns 6 and the not-found error returns 8.
   */
  public short exceptionId()
  {
    return 10;
  }
}
