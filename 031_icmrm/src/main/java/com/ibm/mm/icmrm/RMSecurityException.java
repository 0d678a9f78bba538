/*
 * Checked exception for security failures that logs itself when it is built. Each constructor
 * writes a debug entry with the new exception attached, so creating one leaves a stack trace in
 * the log even if it is never thrown.
 */
package com.ibm.mm.icmrm;

import com.ibm.mm.icmrm.util.ICMRMCategory;

public class RMSecurityException extends java.lang.Exception
{
  /** Logger */
  private static final ICMRMCategory log =
      (ICMRMCategory) ICMRMCategory.getInstance(RMSecurityException.class.getName());

    static final String copyright =
        "Licensed Materials-Property of Corvane \n" +
        "Corvane Content Manager for Multiplatforms V8.1  (program number 5724-B19) \n" +
        "(c ) Copyright Corvane Ltd. 1994, 2002. All Rights Reserved. \n" +
        "US Government Users Restricted Rights - \n" +
        "Use, duplication or disclosure restricted by GSA ADP Schedule \n" +
        "Contract with Corvane Ltd\n";

  public RMSecurityException(String msg)
  {
    super(msg);
    // The exception is passed as the throwable, so the debug log records the stack trace from the
    // point where it was created.
    log.debug("RMSecurityException: ", this);
  }

  public RMSecurityException()
  {
    super();
    log.debug("RMSecurityException: ", this);
  }
}
