/*
 * Unchecked resolution exception signalling that a community could not be deleted. Its title comes
 * from one fixed message key, rendered for the caller's locale.
 */
package com.ibm.mm.framework.rest.next.community.exception;

import com.ibm.mm.framework.rest.next.exception.Helper;
import com.ibm.mm.framework.rest.next.exception.ResolutionRuntimeException;

import java.util.Locale;

public class CannotDeleteCommunityException extends ResolutionRuntimeException {

  private static final long   serialVersionUID = -1L;
  private static final String messageKey = "CANNOT_DELETE_COMMUINTY";

  public CannotDeleteCommunityException() {
    super();
  }

  public CannotDeleteCommunityException(Throwable cause) {
    super(cause);
  }

  /**
   * Passes null arguments because no values are inserted into this message.
   */
  public String getTitle(Locale loc){
    return Helper.getTitle(messageKey, null, loc);
  }
}
