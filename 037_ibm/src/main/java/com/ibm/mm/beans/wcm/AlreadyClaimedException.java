package com.ibm.mm.beans.wcm;

import com.ibm.mm.sdk.logtool.DKLogException;

/** Exception is raised when the task has already been claimed by someone. */
public class AlreadyClaimedException extends DKLogException {

  /**
   * AlreadyClaimedException constructor.
   */
  public AlreadyClaimedException() {
    // Carries no message; use the String form so the log says which task was claimed.
    super();
  }

  /**
   * AlreadyClaimedException constructor.
   * param message java.lang.String
   */
  public AlreadyClaimedException(String message) {
    super(message);
  }
}
