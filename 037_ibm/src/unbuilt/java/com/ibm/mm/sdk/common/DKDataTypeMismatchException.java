/*
 * Error type raised as a datastore access error for mismatched data types. It has the same
 * constructor set as its parent: message, return code, datastore name and message id, each
 * optionally followed by DKLogMessageInserts, all forwarded unchanged to DKDatastoreAccessError.
 * Only name() and exceptionId() differ from the parent.
 */
package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.logtool.DKLogMessageInserts;

import java.io.Serializable;

public class DKDataTypeMismatchException extends DKDatastoreAccessError
  implements Serializable
{
  public DKDataTypeMismatchException()
  {
  }
  
  public DKDataTypeMismatchException(String message)
  {
    super(message);
  }
  
  public DKDataTypeMismatchException(String message,
                                     int rc)
  {
    super(message, rc);
  }
  
  public DKDataTypeMismatchException(String message,
                                     int rc,
                                     int messageId)
  {
    super(message, rc, messageId);
  }
  
  public DKDataTypeMismatchException(String message,
                                     int rc,
                                     String dsName,
                                     int messageId)
  {
    super(message, rc, dsName, messageId);
  }
  
  public String name()
  {
    return "DKDataTypeMismatchException";
  }
  
  /**
   * Returns 18, where the parent returns 6.
   */
  public short exceptionId()
  {
    return 18;
  }
  
  /**
   * The insert overloads mirror the plain ones above, adding only the DKLogMessageInserts argument
   * for the parent to carry.
   */
  public DKDataTypeMismatchException(String message,
                                     DKLogMessageInserts inserts)
  {
    super(message, inserts);
  }
  
  public DKDataTypeMismatchException(String message,
                                     int rc,
                                     DKLogMessageInserts inserts)
  {
    super(message, rc, inserts);
  }
  
  public DKDataTypeMismatchException(String message,
                                     int rc,
                                     int messageId,
                                     DKLogMessageInserts inserts)
  {
    super(message, rc, messageId, inserts);
  }
  
  public DKDataTypeMismatchException(String message,
                                     int rc,
                                     String dsName,
                                     int messageId,
                                     DKLogMessageInserts inserts)
  {
    super(message, rc, dsName, messageId, inserts);
  }
}
