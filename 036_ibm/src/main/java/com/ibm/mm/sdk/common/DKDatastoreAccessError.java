package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.logtool.DKLogMessageInserts;

import java.io.Serializable;

/**
 * An exception that signals an error while accessing the datastore.
 */
public class DKDatastoreAccessError extends DKException
  implements Serializable
{

  /**
   * Constructor.
   */
  public DKDatastoreAccessError()
  {
    super();
  }

  /**
   * Constructor.
   *
   * @param s String, The detail message.
   */
  public DKDatastoreAccessError(String s)
  {
    // The error ID and code stay 0 and the error state stays empty, as DKException sets them.
    super(s);
  }

  /**
   * Constructor.
   *
   * @param s String, The detail message.
   * @param errorId int, The error ID.
   */
  public DKDatastoreAccessError(String s, int errorId)
  {
    super(s, errorId);
  }

  /**
   * Constructor.
   *
   * @param s String, The detail message.
   * @param errorId int, The error ID.
   * @param errorCode int, The error code.
   */
  public DKDatastoreAccessError(String s, int errorId, int errorCode)
  {
    super(s, errorId, errorCode);
  }

  /**
   * Constructor.
   *
   * @param s String, The detail message.
   * @param errorId int, The error ID.
   * @param errorState String, The error state.
   * @param errorCode int, The error code.
   */
  public DKDatastoreAccessError(String s, int errorId, String errorState,
                                int errorCode)
  {
    super(s, errorId, errorState, errorCode);
  }

  /** The variants taking DKLogMessageInserts forward them to DKException. */
  public DKDatastoreAccessError(String s, DKLogMessageInserts msgInserts)
  {
    super(s, msgInserts);
  }

  public DKDatastoreAccessError(String s, int errorId, DKLogMessageInserts msgInserts)
  {
    super(s, errorId, msgInserts);
  }

  public DKDatastoreAccessError(String s, int errorId, int errorCode,
                                DKLogMessageInserts msgInserts)
  {
    super(s, errorId, errorCode, msgInserts);
  }

  public DKDatastoreAccessError(String s, int errorId, String errorState,
                                int errorCode, DKLogMessageInserts msgInserts)
  {
    super(s, errorId, errorState, errorCode, msgInserts);
  }

  /**
   * A unique ID of this exception.
   *
   * @return The unique exception ID; short.
   */
  public short exceptionId()
  {
    // Subclasses return 8, 9 and 10. A catch of this type also receives them, so check exceptionId
    // for the exact kind.
    return 6;
  }

  /**
   * The name of this exception.
   *
   * @return The name of this exception; String.
   */
  public String name()
  {
    // A subclass that does not override this reports this name.
    return "DKDatastoreAccessError";
  }
}
