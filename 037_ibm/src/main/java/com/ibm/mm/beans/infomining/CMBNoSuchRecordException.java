package com.ibm.mm.beans.infomining;

import com.ibm.mm.beans.CMBException;

import java.io.PrintStream;
import java.io.PrintWriter;

/**
 * No such Record Exception.
 */
public class CMBNoSuchRecordException extends CMBException {
  /**
   * Optional nested cause. When it is set, getMessage appends its toString, and the
   * printStackTrace methods print this exception's toString followed by the cause's trace instead
   * of this exception's own frames.
   */
  private Throwable detail;

  /**
   * Constructs a CMBNoSuchRecordException.
   *
   * @param s The exception message
   */
  public CMBNoSuchRecordException(String s) {
    super(s);
  }

  /**
   * Constructs a CMBNoSuchRecordException with a specified nested exception.
   *
   * @param ex The detail exception
   */
  public CMBNoSuchRecordException(Throwable ex) {
    // The message is empty, so getMessage begins with "; nested exception is:".
    super("");
    detail = ex;
  }

  /**
   * Constructs a CMBNoSuchRecordException.
   *
   * @param s The exception message
   * @param ex The detail exception
   */
  public CMBNoSuchRecordException(String s, Throwable ex) {
    super(s);
    detail = ex;
  }

  /**
   * Returns the error message.
   */
  public String getMessage() {
    if (detail == null)
      return super.getMessage();
    else {
      return super.getMessage() + "; nested exception is: \n\t" +
        detail.toString();
    }
  }

  /**
   * Prints the stack trace, and that of the nested exception if any,
   * to the specified PrintStream.
   */
  public void printStackTrace(PrintStream ps) {
    if (detail == null)
      super.printStackTrace(ps);
    else {
      // Locking the stream keeps the header and the cause's trace together when other threads
      // write to it.
      synchronized (ps) {
	ps.println(this);
        detail.printStackTrace(ps);
      }
    }
  }

  /**
   * Prints the stack trace to the standard error stream.
   */
  public void printStackTrace() {
    printStackTrace(System.err);
  }

  /**
   * Prints the stack trace, and that of the nested exception if any,
   * to the specified PrintWriter.
   */
  public void printStackTrace(PrintWriter pw) {
    if (detail == null)
      super.printStackTrace(pw);
    else {
      synchronized (pw) {
	pw.println(this);
        detail.printStackTrace(pw);
      }
    }
  }
}
