package com.ibm.mm.beans.infomining;

import java.io.PrintStream;
import java.io.PrintWriter;

/**
 * Information Mining Runtime Exception.
 */
public class CMBInfoMiningRuntimeException extends RuntimeException {
  /**
   * Optional nested cause. When it is set, getMessage appends its toString, and the
   * printStackTrace methods print this exception's toString followed by the cause's trace instead
   * of this exception's own frames.
   */
  Throwable detail;
  private final static String sccsid = 
      "com/ibm/mm/beans/infomining/CMBInfoMiningRuntimeException.java, ikf_eipbeans, ikf3, IkfR3Fp1-7 1.2 02/01/23 11:04:19 @(#)";

  private final static String copyright = 
      "Licensed Materials - Property of IBM\n" + 
      "IBM Enterprise Information Portal "+
      " for Multiplatforms V8.1"+
      "(program number 5724-B43)\n"+
      "(c) Copyright IBM Corp. 1998, 2002."+
      "  All Rights Reserved.\n"+
      "US Government Users Restricted Rights -\n"+
      "Use, duplication or disclosure restricted by GSA ADP Schedule\n"+
      "Contract with IBM Corporation\n";

  /**
   * Constructs a CMBInfoMiningRuntimeException.
   */
  public CMBInfoMiningRuntimeException(String s) {
    super(s);
  }

  /**
   * Constructs a CMBInfoMiningRuntimeException with a specified nested exception.
   *
   * @param ex The detail exception
   */
  public CMBInfoMiningRuntimeException(Throwable ex) {
    // The message is empty, so getMessage returns text that starts with "; nested exception is:"
    // followed by the cause.
    super("");
    detail = ex;
  }

  /**
   * Constructs a CMBInfoMiningRuntimeException.
   *
   * @param s The exception message
   * @param ex The detail exception
   */
  public CMBInfoMiningRuntimeException(String s, Throwable ex) {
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
      // Example: message "load failed" with a cause gives "load failed; nested exception is:",
      // then a newline, a tab and the cause's toString.
      return super.getMessage() + "; nested exception is: \n\t" +
        detail.toString();
    }
  }

  /**
   * Prints the stack trace to the specified ps.
   * <br>
   * If there is a nested exception, it also prints the stack trace 
   * of the nested exception.
   */
  public void printStackTrace(PrintStream ps) {
    if (detail == null)
      super.printStackTrace(ps);
    else {
      // Holding the stream's lock keeps the header line and the cause's trace together when other
      // threads print to the same stream.
      synchronized (ps) {
	ps.println(this);
        detail.printStackTrace(ps);
      }
    }
  }

  /**
   * Prints the stack trace to the standard error stream.
   * <br>
   * If there is a nested exception, it also prints the stack trace 
   * of the nested exception.
   */
  public void printStackTrace() {
    printStackTrace(System.err);
  }

  /**
   * Prints the stack trace to the specified PrintWriter.
   * <br>
   * If there is a nested exception, it also prints the stack trace 
   * of the nested exception.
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
