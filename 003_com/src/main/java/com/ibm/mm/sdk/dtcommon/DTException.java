package com.ibm.mm.sdk.dtcommon;

/**
 * Error raised by the demo classes, carrying a message for the message box
 */
public class DTException extends Exception
{
  public DTException(String msg)
  {
    super(msg);
  }
}
