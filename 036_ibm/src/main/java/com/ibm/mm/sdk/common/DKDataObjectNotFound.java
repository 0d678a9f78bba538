/*
 * A datastore access error reporting that a data object was not found. Every constructor passes
 * its arguments to DKDatastoreAccessError unchanged, and name() and exceptionId() identify the
 * type.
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

  public DKDataObjectNotFound(String message, int errorId)
  {
    super(message, errorId);
  }

  public DKDataObjectNotFound(String message, int errorId, int errorCode)
  {
    super(message, errorId, errorCode);
  }

  public DKDataObjectNotFound(String message, int errorId, String errorState, int errorCode)
  {
    super(message, errorId, errorState, errorCode);
  }

  public String name()
  {
    return "DKDataObjectNotFound";
  }

  /**
   * The fixed id 8 separates this type from its siblings, such as DKDataObjectNotUnique with 10.
   */
  public short exceptionId()
  {
    return 8;
  }

  private static final String copyright =
    "\n\nLicensed Materials - Property of IBM\nIBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
}
