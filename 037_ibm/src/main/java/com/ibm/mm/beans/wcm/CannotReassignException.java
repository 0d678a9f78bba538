package com.ibm.mm.beans.wcm;

import com.ibm.mm.sdk.logtool.DKLogException;

/**
 * The exception is raised when a task cannot be reassigned during a workflow step.
 */
public class CannotReassignException extends DKLogException {

  /**
   * CannotReassignException constructor.
   */
  public CannotReassignException() {
    super();
  }

  /**
   * CannotReassignException constructor.
   * param message java.lang.String
   */
  public CannotReassignException(String message) {
    // The message goes unchanged to DKLogException; nothing in this class adds task details.
    super(message);
  }
}
