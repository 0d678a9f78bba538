package com.ibm.mm.webservices;

import java.io.PrintStream;
import java.io.PrintWriter;

/**
 * This class is used to wrap many of the exceptions that can occur
 * during execution of the code.
 * It also contains the original Throwable object
 */
public class CMBWebservicesException extends Exception
{

  /** The original Throwable that caused this exception object to raised */
  private Throwable _previousThrowable;

  public CMBWebservicesException()
  {
  }

  public CMBWebservicesException(String message)
  {
    super(message);
  }

  /**
   * The message stays null. The wrapped Throwable is not passed to super, so getCause() returns
   * null and only the overrides below print it.
   */
  public CMBWebservicesException(Throwable previousThrowable)
  {
    _previousThrowable = previousThrowable;
  }

  public CMBWebservicesException(String message, Throwable previousThrowable)
  {
    super(message);
    _previousThrowable = previousThrowable;
  }

  /**
   * Prints this exception's trace first, then the wrapped Throwable's trace, to the same
   * destination.
   */
  public void printStackTrace()
  {
    super.printStackTrace();
    if (_previousThrowable != null)
      _previousThrowable.printStackTrace();
  }

  public void printStackTrace(PrintStream ps)
  {
    super.printStackTrace(ps);
    if (_previousThrowable != null)
      _previousThrowable.printStackTrace(ps);
  }

  public void printStackTrace(PrintWriter pw)
  {
    super.printStackTrace(pw);
    if (_previousThrowable != null)
      _previousThrowable.printStackTrace(pw);
  }

}
