package com.ibm.mm.beans.wcm;

import com.ibm.mm.sdk.logtool.DKLogException;

/** Exception is raised when a start task request is called on the task and it cannot be started . */
public class CannotStartException extends DKLogException {

  /**
   * CannotStartException constructor.
   */
  public CannotStartException() {
    // No-argument form; only the String constructor passes a message to DKLogException.
    super();
  }

  /**
   * CannotStartException constructor.
   * param message java.lang.String
   */
  public CannotStartException(String message) {
    super(message);
  }
}
