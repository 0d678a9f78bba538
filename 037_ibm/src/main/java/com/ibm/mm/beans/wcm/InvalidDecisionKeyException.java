/*
 * Exception extending DKLogException, built with or without a message; it adds no behaviour.
 */
package com.ibm.mm.beans.wcm;

import com.ibm.mm.sdk.logtool.DKLogException;

public class InvalidDecisionKeyException extends DKLogException
{
  public InvalidDecisionKeyException()
  {
  super();
  }

  public InvalidDecisionKeyException(String message)
  {
  super(message);
  }
}
