/*
 * Checked exception that carries only a caller-supplied message. Methods that throw it must
 * declare it, and callers must catch it or declare it in turn.
 */
package com.ibm.mm.framework.rest.next.user.exception;

public class UserRESTInputException extends Exception
{
  private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp, , " //$NON-NLS-1$
      + "(C) 5724-U69 Copyright Example Corp. 2008, 2010 - All Rights reserved. " //$NON-NLS-1$
      + "US Government Users Restricted Rights - Use, duplication or disclosure " //$NON-NLS-1$
      + "restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

  public UserRESTInputException(String msg)
  {
    super(msg);
  }

}
