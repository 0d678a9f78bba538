package com.ibm.mm.beans.wcm;

import com.ibm.mm.sdk.logtool.DKLogException;

/**
* The exception is raised when a stop request is issued to a Task but the
* request cannot be honored due to the state of the task.
*
*/
public class CannotStopException extends DKLogException {

  /**
   * CannotStopException constructor.
   */
  public CannotStopException() {
    super();
  }

  /**
   * CannotStopException constructor.
   * param message java.lang.String
   */
  public CannotStopException(String message) {
    // The message is passed straight to DKLogException; the task state is not recorded here.
    super(message);
  }
}
