/*
 * A datastore access error reporting that a value's data type did not match what was expected. The
 * constructors only forward their arguments to DKDatastoreAccessError, and some of them also pass
 * DKLogMessageInserts along for logging. name() and exceptionId() return fixed values that
 * identify the type.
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

  public DKDataTypeMismatchException(String message, int errorId)
  {
    super(message, errorId);
  }

  public DKDataTypeMismatchException(String message, int errorId, int errorCode)
  {
    super(message, errorId, errorCode);
  }

  public DKDataTypeMismatchException(String message, int errorId, String errorState, int errorCode)
  {
    super(message, errorId, errorState, errorCode);
  }

  public String name()
  {
    return "DKDataTypeMismatchException";
  }

  public short exceptionId()
  {
    // The fixed id 18 separates this type from sibling errors such as DKDataObjectNotFound with 8.
    return 18;
  }

  /**
   * These overloads mirror the ones above, but they also hand a DKLogMessageInserts to the parent
   * constructor of the same shape.
   */
  public DKDataTypeMismatchException(String message, DKLogMessageInserts inserts)
  {
    super(message, inserts);
  }

  public DKDataTypeMismatchException(String message, int errorId, DKLogMessageInserts inserts)
  {
    super(message, errorId, inserts);
  }

  public DKDataTypeMismatchException(String message, int errorId, int errorCode, DKLogMessageInserts inserts)
  {
    super(message, errorId, errorCode, inserts);
  }

  public DKDataTypeMismatchException(String message, int errorId, String errorState, int errorCode, DKLogMessageInserts inserts)
  {
    super(message, errorId, errorState, errorCode, inserts);
  }

  private static final String copyright =
    "\n\nLicensed Materials - Property of IBM\nIBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
}
