/*
 * Checked exception that holds nothing but a caller-supplied message. Any method throwing it must
 * declare it, and every caller must catch or rethrow it.
 */
package com.ibm.mm.framework.rest.next.user.exception;

public class UserRESTMalformedUriException extends Exception
{
  private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp, , " //$NON-NLS-1$
      + "(C) 5724-U69 Copyright Example Corp. 2008, 2010 - All Rights reserved. " //$NON-NLS-1$
      + "US Government Users Restricted Rights - Use, duplication or disclosure " //$NON-NLS-1$
      + "restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

  public UserRESTMalformedUriException(String msg)
  {
    super(msg);
  }
}
