/*
 * Base error for failed datastore access, extending DKException. It has constructors for a
 * message, return code, datastore name and message id, each with and without DKLogMessageInserts,
 * all passed straight to DKException. name() and exceptionId() give the fixed identity of this
 * type, and the data-object, logon and type-mismatch errors that extend it override both.
 */
package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.logtool.DKLogMessageInserts;

import java.io.Serializable;

public class DKDatastoreAccessError extends DKException
  implements Serializable
{
  public DKDatastoreAccessError()
  {
  }
  
  public DKDatastoreAccessError(String message)
  {
    super(message);
  }
  
  public DKDatastoreAccessError(String message,
                                int rc)
  {
    super(message, rc);
  }
  
  public DKDatastoreAccessError(String message,
                                int rc,
                                int messageId)
  {
    super(message, rc, messageId);
  }
  
  public DKDatastoreAccessError(String message,
                                int rc,
                                String dsName,
                                int messageId)
  {
    super(message, rc, dsName, messageId);
  }
  
  public String name()
  {
    return "DKDatastoreAccessError";
  }
  
  /**
   * Returns 6; the subclasses shown return 8, 9, 10 and 18 instead.
   */
  public short exceptionId()
  {
    return 6;
  }
  
  /**
   * The insert overloads mirror the plain constructors above, adding only the DKLogMessageInserts
   * argument, which DKException receives unchanged.
   */
  public DKDatastoreAccessError(String message,
                                DKLogMessageInserts inserts)
  {
    super(message, inserts);
  }
  
  public DKDatastoreAccessError(String message,
                                int rc,
                                DKLogMessageInserts inserts)
  {
    super(message, rc, inserts);
  }
  
  public DKDatastoreAccessError(String message,
                                int rc,
                                int messageId,
                                DKLogMessageInserts inserts)
  {
    super(message, rc, messageId, inserts);
  }
  
  public DKDatastoreAccessError(String message,
                                int rc,
                                String dsName,
                                int messageId,
                                DKLogMessageInserts inserts)
  {
    super(message, rc, dsName, messageId, inserts);
  }
}
