package com.ibm.mm.beans.wcm;

import com.ibm.mm.sdk.logtool.DKLogException;

/** Exception is raised when a complete request is made of the task but the task is not in a state where complete can be honored. */
public class CannotCompleteException extends DKLogException {

  /**
   * CannotCompleteException constructor.
   */
  public CannotCompleteException() {
    // Carries no message; use the String form to say which task could not be completed.
    super();
  }

  /**
   * CannotCompleteException constructor.
   * param message java.lang.String
   */
  public CannotCompleteException(String message) {
    super(message);
  }
}
