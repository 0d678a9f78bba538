/*
 * Unchecked resolution exception thrown when no community model controller implementation is
 * available. Its title is a fixed message rendered for the requested locale.
 */
package com.ibm.mm.framework.rest.next.community.exception;

import com.ibm.mm.framework.rest.next.exception.Helper;
import com.ibm.mm.framework.rest.next.exception.ResolutionRuntimeException;

import java.util.Locale;

public class NoCommunityModelControllerImplException extends ResolutionRuntimeException {

  private static final long   serialVersionUID = -678318888432135728L;
  private static final String messageKey = "NO_COMMUNITY_MODEL_CONTROLLER_IMPL";

  public NoCommunityModelControllerImplException() {
    super();
  }

  public NoCommunityModelControllerImplException(Throwable cause) {
    super(cause);
  }

  /**
   * Passes null as the argument array because no values are inserted into the message.
   */
  @Override
  public String getTitle(Locale loc){
    return Helper.getTitle(messageKey, null, loc);
  }

}
