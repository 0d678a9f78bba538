/*
 * An exception type that adds only a fixed name and identifier to DKDatastoreAccessError. Each
 * constructor forwards its arguments to the superclass constructor of the same shape, so messages,
 * error codes and log message inserts are all stored and reported there.
 */
package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.logtool.DKLogMessageInserts;

import java.io.Serializable;

public
class DKSizeOutOfBoundsException extends DKDatastoreAccessError
  implements Serializable
{
  public DKSizeOutOfBoundsException()
  {
    super();
  }

  public DKSizeOutOfBoundsException( String primaryMsg )
  {
    super(primaryMsg);
  }

  public DKSizeOutOfBoundsException( String primaryMsg, int primaryErrCode )
  {
    super(primaryMsg,primaryErrCode);
  }

  public DKSizeOutOfBoundsException( String primaryMsg, int primaryErrCode, int secondaryErrCode )
  {
    super(primaryMsg,primaryErrCode,secondaryErrCode);
  }

  public DKSizeOutOfBoundsException( String primaryMsg, int primaryErrCode, String secondaryMsg, int secondaryErrCode )
  {
    super(primaryMsg,primaryErrCode,secondaryMsg,secondaryErrCode);
  }

  /**
   * The variants that take inserts mirror the plain ones, adding a DKLogMessageInserts value that
   * the superclass takes together with the message.
   */
  public DKSizeOutOfBoundsException( String primaryMsg, DKLogMessageInserts inserts )
  {
    super( primaryMsg, inserts );
  }

  public DKSizeOutOfBoundsException( String primaryMsg, int primaryErrCode, DKLogMessageInserts inserts )
  {
    super( primaryMsg, primaryErrCode, inserts );
  }

  public DKSizeOutOfBoundsException( String primaryMsg, int primaryErrCode, int secondaryErrCode, DKLogMessageInserts inserts )
  {
    super( primaryMsg, primaryErrCode, secondaryErrCode, inserts );
  }

  public DKSizeOutOfBoundsException( String primaryMsg, int primaryErrCode
		, String secondaryMsg, int secondaryErrCode
		, DKLogMessageInserts inserts )
  {
    super( primaryMsg, primaryErrCode, secondaryMsg, secondaryErrCode, inserts );
  }

  /**
   * Returns a literal rather than getClass().getName(), so the name stays the same for any
   * subclass that does not override this method.
   */
  public String name()
  {
    return "DKSizeOutOfBoundsException";
  }

  /**
   * Fixed identifier for this exception type; DKServerNotAvailable returns 13.
   */
  public short exceptionId()
  {
    return 17;
  }

  private static final String copyright =
           "\n\nLicensed Materials - Property of IBM\nIBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
}
