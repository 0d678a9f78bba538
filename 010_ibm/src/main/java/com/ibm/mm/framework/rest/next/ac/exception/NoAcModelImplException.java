/*
 * Same shape as the controller-implementation exception: an unchecked resolution exception,
 * optionally wrapping a cause, whose locale-specific title Helper fetches by a fixed key.
 */
package com.ibm.mm.framework.rest.next.ac.exception;

import com.ibm.mm.framework.rest.next.exception.Helper;
import com.ibm.mm.framework.rest.next.exception.ResolutionRuntimeException;

public class NoAcModelImplException extends ResolutionRuntimeException {

  private static final String COPYRIGHT = 
   "Licensed Materials - Property of Acme Holdings,"
  +" , (C) 5724-U69 Copyright Acme Holdings 2008, 2010 - All Rights reserved. US Government Users Restricted Rights "
  +"- Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Holdings";
  
  private static final long serialVersionUID = -678318888432135728L;

  /**
   * Only this key sets it apart from the controller variant; changing it changes which title
   * Helper returns.
   */
  private static final java.lang.String messageKey = "NO_COMMUNITY_MODEL_IMPL";

  public NoAcModelImplException() {
    super();
  }

  public NoAcModelImplException(Throwable cause) {
    super(cause);
  }

  /**
   * Called with the locale of whoever renders the error; the null argument supplies no extra
   * values.
   */
  public java.lang.String getTitle(java.util.Locale locale) {
      return Helper.getTitle(messageKey, null, locale);
  }

}
