/*
 * Error type raised as a datastore access error, with its own fixed name and id. Each constructor
 * forwards message, return code, datastore name and message id unchanged to
 * DKDatastoreAccessError.
 */
package com.ibm.mm.sdk.common;

import java.io.Serializable;

public class DKDataObjectNotFound extends DKDatastoreAccessError
  implements Serializable
{
  public DKDataObjectNotFound()
  {
  }
  
  public DKDataObjectNotFound(String message)
  {
    super(message);
  }
  
  public DKDataObjectNotFound(String message,
                              int rc)
  {
    super(message, rc);
  }
  
  public DKDataObjectNotFound(String message,
                              int rc,
                              int messageId)
  {
    super(message, rc, messageId);
  }
  
  public DKDataObjectNotFound(String message,
                              int rc,
                              String dsName,
                              int messageId)
  {
    super(message, rc, dsName, messageId);
  }
  
  public String name()
  {
    return "DKDataObjectNotFound";
  }
  
  /**
   * Returns 8, where the parent returns 6 and the sibling already-exists error returns 9.
   */
  public short exceptionId()
  {
    return 8;
  }
}
