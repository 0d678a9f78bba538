/*
 * Within this package, this simple name resolves to this DKLogException subclass, not
 * java.lang.NoSuchFieldException.
 */
package com.ibm.mm.beans.wcm;

import com.ibm.mm.sdk.logtool.DKLogException;

public class NoSuchFieldException extends DKLogException
{
  public NoSuchFieldException()
  {
  super();
  }

  public NoSuchFieldException(String message)
  {
  super(message);
  }
}
