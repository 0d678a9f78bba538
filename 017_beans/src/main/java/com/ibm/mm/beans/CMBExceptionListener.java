/*
 * Callback interface through which CMBExceptionEvent objects reach listeners.
 */
package com.ibm.mm.beans;

import java.util.EventListener;

public interface CMBExceptionListener extends EventListener
{
  public abstract void onCMBException(CMBExceptionEvent exceptionEvent);
}
