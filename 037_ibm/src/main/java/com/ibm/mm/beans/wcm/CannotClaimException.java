package com.ibm.mm.beans.wcm;

import com.ibm.mm.sdk.logtool.DKLogException;

/**
 * Exception is raised when a claim request is made to the task, but the task is not in a state that can be claimed.
 * 
 */
public class CannotClaimException extends DKLogException {

  /**
   * CannotClaimException constructor.
   */
  public CannotClaimException() {
    super();
  }

  /**
   * CannotClaimException constructor.
   * param message java.lang.String
   */
  public CannotClaimException(String message) {
    // The message is handed to DKLogException unchanged; the no-argument form carries none.
    super(message);
  }
}
