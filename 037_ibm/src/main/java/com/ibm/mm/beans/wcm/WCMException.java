/*
 * Exception used by this package's beans and connection to carry failure text as a DKLogException
 * message.
 */
package com.ibm.mm.beans.wcm;

import com.ibm.mm.sdk.logtool.DKLogException;

public class WCMException extends DKLogException
{
  public WCMException()
  {
  super();
  }

  public WCMException(String message)
  {
  super(message);
  }
}
