/*
 * Error type raised as a datastore access error, carrying fixed identity values for this case.
 * Each constructor passes its message, return code, datastore name and message id straight to
 * DKDatastoreAccessError.
 */
package com.ibm.mm.sdk.common;

import java.io.Serializable;

public class DKDataObjectAlreadyExists extends DKDatastoreAccessError
  implements Serializable
{
  public DKDataObjectAlreadyExists()
  {
  }
  
  public DKDataObjectAlreadyExists(String message)
  {
    super(message);
  }
  
  public DKDataObjectAlreadyExists(String message,
                                   int rc)
  {
    super(message, rc);
  }
  
  public DKDataObjectAlreadyExists(String message,
                                   int rc,
                                   int messageId)
  {
    super(message, rc, messageId);
  }
  
  public DKDataObjectAlreadyExists(String message,
                                   int rc,
                                   String dsName,
                                   int messageId)
  {
    super(message, rc, dsName, messageId);
  }
  
  /**
   * Fixed name and exceptionId 9, distinct from the 6 of the parent and the 8 and 10 of sibling
   * data-object errors.
   */
  public String name()
  {
    return "DKDataObjectAlreadyExists";
  }
  
  public short exceptionId()
  {
    return 9;
  }
}
