/*
 * Unchecked resolution exception raised when a community's sink content handler cannot be reset.
 * It optionally wraps a cause and builds its title from one fixed message key.
 */
package com.ibm.mm.framework.rest.next.community.exception;

import com.ibm.mm.framework.rest.next.exception.Helper;
import com.ibm.mm.framework.rest.next.exception.ResolutionRuntimeException;

import java.util.Locale;

public class CannotResetSinkContentHandlerException extends ResolutionRuntimeException {

  private static final long   serialVersionUID = -678318888432135728L;
  private static final String messageKey = "CANNOT_RESET_COMMUINTY_SINK";

  public CannotResetSinkContentHandlerException() {
    super();
  }

  public CannotResetSinkContentHandlerException(Throwable cause) {
    super(cause);
  }

  /**
   * No message arguments are supplied, so the title depends only on the locale.
   */
  @Override
  public String getTitle(Locale loc){
    return Helper.getTitle(messageKey, null, loc);
  }

}
